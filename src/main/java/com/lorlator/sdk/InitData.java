/*
 * Runs SDK start-up as a chain of messages on a private Handler. The constructor posts INIT, which
 * sends the init request, and a successful reply goes to setInit. setInit stores the reply and
 * posts FLAG_PUSH, which builds the floating view and then posts UPDATE to ask the server for a
 * newer version. That reply is compared in contrastUpdate, which may show an optional or forced
 * update dialog before reporting to the InitListener. Network callbacks only post messages through
 * sendData, so the dialogs, toasts and listener calls run in handleMessage. Codes 2 and 20 both
 * show the message as a toast and call listener.fail.
 */
package com.lorlator.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorlator.common.InitListener;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.InitMsg;
import com.lorlator.model.UpdateApp;
import com.lorlator.utils.FloatManager;
import com.lorlator.utils.Seference;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.UserInfo;
import com.lorlator.utils.Utils;
import com.lorlator.view.UpdataDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class InitData {
	private Context context;
	private String ver_id;
	private InitListener listener;
	private UserInfo userInfo;
	private Seference seference;
	/**
	 * When the server reports no newer version, listener.Success is called only if this flag and
	 * allSend are both true.
	 */
	private boolean isOpen=true;
	
	public static boolean clientIsTimeDisplay = false;
	private int isAutoReg;

	/**
	 * The latest dialogs are kept in fields so their own click listeners can dismiss them.
	 */
	public UpdataDialog select;
	public UpdataDialog coerce;
	private boolean isUpdate = false;

	/**
	 * These are the Handler's message codes. The literal codes 2 and 20 are used as well, for
	 * error text.
	 */
	private static final int UPDATE_FAILED = 33;// 更新失败
	private static final int UPDATE_SUCCESS = 32;// 更新成功
	private static final int INIT = 34;//Init初始化
	private static final int UPDATE=35;//version方法
	private static final int CACHE_APK=36;//把assets中的Apk缓存到cache目录
	private static final int WAIT=37;//等待Apk缓存完成
	private static final int INIT_SUCCESS=38;//初始化成功
	private static final int FLAG_PUSH = 103;

	/**
	 * Field initialisers, including handler, run before this body, so posting INIT here is valid.
	 * The init request starts only when the Handler's Looper processes INIT, not inside the
	 * constructor.
	 */
	public InitData(Context context, String ver_id, Boolean isOpen, InitListener listener) {
		this.context = context;
		this.ver_id = ver_id;
		this.listener = listener;
		this.isOpen = isOpen;

		seference = new Seference(context);
		userInfo = new UserInfo();

		// isAutoReg is 0 when either saved preference data or the user-info file exists, and 1
		// only when neither does.
		if (seference.isExitData() || userInfo.isFile(context)) {
			isAutoReg = 0;
		} else {
			isAutoReg = 1;
		}
		
		this.handler.sendEmptyMessage(INIT);
	}
	
	private boolean allSend=true;
	
	public void Init(){
		initHttp();
		
	}
	
	/**
	 * Copies an asset to path in 1024-byte chunks. It returns true only after the copy loop and
	 * both close calls finish. createNewFile returns false on an existing file, and
	 * FileOutputStream then truncates that file, so an old copy is overwritten. On IOException it
	 * shows a toast and returns false.
	 */
	public boolean retrieveApkFromAssets(Context context, String fileName, String path) {
		boolean bRet =false;

		try {
			File file = new File(path);
			InputStream is = context.getAssets().open(fileName);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which stops the loop.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			bRet = true;
		} catch (IOException e) {
			new ToastUtil(context).showToast("assets目录下缺失文件");
			e.printStackTrace();
		}
		return bRet;
	}

	/** 执行初始化 */
	public void initHttp() {
		LorlaTor.get().startInit(context, AppConfig.appId, AppConfig.appKey, ver_id, new CallBackString() {

			@Override
			public void onResponse(String response) {
				// A null body is treated the same as a network failure.
				if (response != null) {
					try {
						InitMsg result = (InitMsg) JSONParse.parseInitMsg(response);
						if (result.isResult()) {
							sendData(INIT_SUCCESS, result, handler);
						} else {
							// When the server refuses, its own message is posted under code 20.
							sendData(20, result.getMsg(), handler);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}
				} else {
					sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				}
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				// The failure code is appended to the text shown to the user.
				sendData(20, "网络连接失败，请检查您的网络连接!"+code, handler);
			}
		});
	}
	
	public void updateVersion(){
        try {  
	        	Utils.getSeferencegame(context);
	        	// An empty ver_id falls back to the agent from Utils.getAgent. For example, ver_id
	        	// "" sends the agent, while ver_id "v1" sends "v1". Exceptions are only logged, so
	        	// no listener callback follows from this step.
	        	if("".equals(ver_id)){
	                updateHttp(Utils.getAgent(context));
	        	}else{
	        		updateHttp(ver_id);
	        	}
        } catch (Exception e) {  
        	e.printStackTrace();
        }  
	}

	/** 执行更新 */
	public void updateHttp(String ver) {
		LorlaTor.get().startUpdateApp(context, AppConfig.appId, AppConfig.appKey, ver, new CallBackString() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					try {
						UpdateApp result = (UpdateApp) JSONParse.parseUpdateApp(response);
						if (result.getResult()) {
							sendData(UPDATE_SUCCESS, result, handler);
						} else {
							sendData(20, result.getMsg(), handler);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse error or null body here uses code 2, which is handled the same
						// way as 20.
						sendData(2, "更新失败!", handler);
					}
				} else {
					sendData(2, "更新失败!", handler);
				}
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				sendData(2, "网络连接失败，请检查您的网络连接!", handler);
			}
		});
	}

	/**
	 * The Handler is built without a Looper argument, so it binds to the Looper of the thread that
	 * constructs InitData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The floating view is set up before the version check is requested.
			case FLAG_PUSH:
				FloatManager.intview(context);
				handler.sendEmptyMessage(UPDATE);
				break;
			case UPDATE_SUCCESS:
				UpdateApp result = (UpdateApp) msg.obj;
				contrastUpdate(result.getNewversion(), result.getUpdatetype(), result.getVersionurl(), result.getUpdatecontent());
				break;
			case INIT_SUCCESS:
				InitMsg init = (InitMsg) msg.obj;
				setInit(init);
				break;
			case UPDATE:
				updateVersion();
				break;
			case 2:
				new ToastUtil(context).showToast((String) msg.obj);
				listener.fail("fail");
				break;
			case INIT:
				Init();
				break;
			case CACHE_APK:
				toCache();
				break;
			// WAIT re-posts itself until AppConfig.isApkCacheExit becomes true, and only then
			// continues to FLAG_PUSH.
			case WAIT:
				if(AppConfig.isApkCacheExit){
					handler.sendEmptyMessage(FLAG_PUSH);
				}else{
					handler.sendEmptyMessage(WAIT);
				}
				break;
			case 20:
				new ToastUtil(context).showToast((String) msg.obj);
				listener.fail("fail");
				break;
			}

		};
	};

	/**
	 * Copies the asset APK to cacheDir/temp.apk and records the outcome in
	 * AppConfig.isApkCacheExit. It then posts WAIT, which reads that flag.
	 */
	public void toCache(){
		File cacheDir = context.getCacheDir();
		String cachePath= cacheDir.getAbsolutePath()+"/temp.apk";
		boolean retrieveFlag = retrieveApkFromAssets(context, "HeepayService.apk", cachePath);
		AppConfig.isApkCacheExit = retrieveFlag;
		handler.sendEmptyMessage(WAIT);
	}
	
	public void setInit(InitMsg result) {
		try {
			// 保持数据
			AppConfig.initMap.put("token", String.valueOf(result.getToken()));
			AppConfig.initMap.put("sessid", String.valueOf(result.getSessid()));
			AppConfig.initMap.put("qq", String.valueOf(result.getQq()));
			AppConfig.initMap.put("phone", String.valueOf(result.getPhone()));

			AppConfig.Token = result.getToken();
			AppConfig.Sessid = result.getSessid();
			// Loginout blanks these same "game" keys on logout.
			seference.savePreferenceData("game", "sessid", result.getSessid());
			seference.savePreferenceData("game", "token", result.getToken());
			AppConfig.FPWD = result.getFpwd();
			AppConfig.USERFLOAT = result.getUserfloat();
			AppConfig.SERVICEFLOAT = result.getServicefloat();
			AppConfig.LIBAOFLOAT = result.getLibaofloat();
			AppConfig.TUIJIANFLOAT = result.getTuijianfloat();
			AppConfig.SHAREFLOAT = result.getSharefloat();
			AppConfig.ANNOUNCEMENTFLOAT = result.getAnnouncementfloat();

			AppConfig.SERVICENEW = result.getServicenew();
			AppConfig.LIBAONEW = result.getLibaonew();
			AppConfig.TERMSOFSERVICEURL = result.getTermsofservice();

			// This post comes last, so an exception in any copy above skips the floating view and
			// the update check.
			handler.sendEmptyMessage(FLAG_PUSH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 比较更新
	 */
	public void contrastUpdate(Boolean newversion,  String updatetype,String url, String updatecontent) {
		//是否有新版本
		if (newversion) {
			//判断更新类型
			if (updatetype.equals("2")) {
				//选择更新
				SelectUpdata(updatecontent, url);
				listener.Success("success");
			} else {
				//强制更新
				CoerceUpdata(updatecontent, url);
				listener.Success("update");
			}
		} else {
			if(isOpen && allSend){
				listener.Success("success");
			}
		}
		new ToastUtil(context).showToast("初始化成功");
	}
	
		/**
		 * 下载
		 */
		public void Downloadwebview(String url) {
			// The URL is handed to whatever app handles ACTION_VIEW for it, such as a browser.
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			context.startActivity(viewIntent);
	
		}
	
		/**
		 * 选择下载
		 */
		public void SelectUpdata(String text, final String app_url) {
			select = new UpdataDialog(context, AppConfig.resourceId(context, "lorlator_MyDialog", "style"), text, false, new UpdataDialog.UpdataListener() {
	
				@Override
				public void onClick(View v) {
					// Button ids are resolved by resource name on each click and compared with the
					// clicked view.
					if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
						Downloadwebview(app_url);
						// In the optional dialog, starting the download also closes the dialog.
						select.dismiss();
					} else if (v.getId() == AppConfig.resourceId(context, "next_button_updata", "id")) {
						select.dismiss();
					}
	
				}
			});
			select.setCancelable(false);
			select.show();
	
		}
	
		/**
		 * 强制升级
		 */
		public void CoerceUpdata(String text, final String app_url) {
			coerce = new UpdataDialog(context, AppConfig.resourceId(context, "lorlator_MyDialog", "style"), text, true, new UpdataDialog.UpdataListener() {
	
				@Override
				public void onClick(View v) {
					if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
						// In the forced dialog, starting the download leaves the dialog open.
						Downloadwebview(app_url);
					} else if (v.getId() == AppConfig.resourceId(context, "next_button_updata", "id")) {
						coerce.dismiss();
					}
	
				}
			});
			// Being not cancelable means the back key and outside taps do not close the dialog.
			coerce.setCancelable(false);
			coerce.show();
	
		}
	
		/**
		 * Takes a pooled Message from callback, sets the code and payload, and queues it on that
		 * same Handler.
		 */
		public void sendData(int num, Object data, Handler callback) {
			Message msg = callback.obtainMessage();
			msg.what = num;
			msg.obj = data;
			msg.sendToTarget();
		}

}
