/*
 * Runs the Android runtime-permission flow through one lazily created shared instance.
 * requestPermission stores the Activity and listener, and reports success at once if everything is
 * already granted. Otherwise it asks the system for the missing permissions using request code
 * 500. The Activity must forward its onRequestPermissionsResult here. If all are granted,
 * permissionSuccess fires. If not, a non-cancelable dialog offers the system settings when
 * showSetting is true; when it is false, permissionFail is called directly. Because the listener
 * and Activity are single fields, a newer request replaces an older one's callback.
 */
package com.lorlator.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtils {

    public static PermissionsUtils permissionsUtils;
    private int REQUEST_CODE_PERMISSION = 500;
    private OnPermissionListener onPermissionListener;
    private Activity context;
    public static boolean showSetting = true;

    /**
     * Created on the first call and shared afterwards, so every caller uses the same listener and
     * Activity fields.
     */
    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void requestPermission(Activity context, String[] permissions, OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
        this.context=context;
        // Below API 23, checkPermissions always returns true, so success is reported without
        // asking the system.
        if (checkPermissions(context, permissions)) {
            onPermissionListener.permissionSuccess();
        } else {
            List<String> needPermissions = getDeniedPermissions(context, permissions);
            // Whenever checkPermissions returned false, at least one permission is ungranted, so
            // this list is non-empty and a request is always made.
            if (!needPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(context, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
            }
        }
    }

    public boolean checkPermissions(Activity context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private List<String> getDeniedPermissions(Activity context, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is requested again if it is not granted, or if the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with other request codes are ignored, so an Activity can forward every result
        // here.
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (verifyPermissions(grantResults)) {
                onPermissionListener.permissionSuccess();
            } else {
               if(showSetting){
                showTipsDialog();
               }else{
            	   onPermissionListener.permissionFail();
               }
            }
        }
    }


    /**
     * An empty grantResults array, as delivered when a request is interrupted, counts as all
     * granted and returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showTipsDialog() {
        new AlertDialog.Builder(context).setTitle("提示")
        		.setCancelable(false)
                .setMessage("为了更好的游戏体验，请授予相关权限。\n如果需要重新授权，您可以点击“确定”按钮进入系统设置进行授权")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
                        onPermissionListener.permissionFail();
						
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 // Opens this app's details page in the system settings and then finishes
						 // the stored Activity. Neither listener method is called on this path.
						 startAppSettings();
						
					}
				}).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
        context.finish();
    }


    /**
     * Callback for the flow's outcome. permissionSuccess fires after a full grant, and
     * permissionFail fires on a denial or when the dialog is cancelled.
     */
    public interface OnPermissionListener {
        void permissionSuccess();

        void permissionFail();
    }
}
