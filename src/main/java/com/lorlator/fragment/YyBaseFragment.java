/*
 * Base class for the SDK's stacked fragments. It keeps the host Activity, a Seference and a
 * UserInfo for subclasses. It also gives them helpers to add fragments, report login results, post
 * Handler messages, show toasts and open YyUserinfoActivity or YyNoticePicActivity with a url
 * extra. mActivity is set in onAttach and cleared in onDetach, so the helpers check it or hasExist
 * before using it. Every fragment's root view swallows touches, so only the topmost fragment
 * reacts to taps.
 */
package com.lorlator.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.LoginMessageinfo;
import com.lorlator.utils.Seference;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.UserInfo;
import com.lorlator.utils.Utils;

/**
 * 该类用于界面切换时候的父类
 */

public class YyBaseFragment extends Fragment implements View.OnTouchListener {
    /**
     * Non-null only between onAttach and onDetach. onCreate builds mSeference from it, which works
     * because attach always comes before create.
     */
    public Activity mActivity;
    public UserInfo mUserinfo;
    public Seference mSeference;

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSeference = new Seference(mActivity);
        mUserinfo = new UserInfo();
        Utils.getSeferencegame(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // Does nothing once the host is gone or finishing. addToBackStack lets Back remove the new
        // fragment. commitAllowingStateLoss still commits after the activity has saved its state,
        // but the change is then lost if that state is restored.
        if (mActivity != null && !mActivity.isFinishing()) {
            Utils.checkNotNull(fragmentManager);
            Utils.checkNotNull(fragment);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment)
                    .addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * 发送给调用者的登陆结果信息
     */
    public void wrapaLoginInfo(String result, String msg, String name, String uid, String time, String gametoken,
                               String sessid) {
        // Only the exact string "success" sets AppConfig.isShow. A null result throws
        // NullPointerException here.
        if (result.equals("success")) {
            AppConfig.isShow = true;
        }
        LoginMessageinfo loginMessageinfo = new LoginMessageinfo();
        loginMessageinfo.setMsg(msg);
        loginMessageinfo.setResult(result);
        loginMessageinfo.setTime(time);
        loginMessageinfo.setGametoken(gametoken);
        loginMessageinfo.setUid(uid);
        loginMessageinfo.setSessid(sessid);

        Message mssg = new Message();
        mssg.obj = loginMessageinfo;
        mssg.what = 1;
        // The login result goes as obj with what = 1 to the static YyApi.handler. If that handler
        // is still null, this line throws.
        YyApi.handler.sendMessage(mssg);
    }

    public void sendData(int num, Object data, Handler handler) {
        // obtainMessage ties the message to the given handler, so sendToTarget delivers it there,
        // with num as what and data as obj.
        Message msg = handler.obtainMessage();
        msg.what = num;
        msg.obj = data;
        msg.sendToTarget();
    }

    public void showMsg(String msg) {
        // Shows nothing while the fragment is detached, and swallows any exception from building
        // or showing the toast.
        try {
            if (hasExist()) {
                ToastUtil toast = new ToastUtil(mActivity);
                toast.showToast(msg);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Together with onTouch returning true, this stops touches from reaching fragments stacked
        // underneath by addFragmentToActivity. A subclass that overrides onViewCreated must call
        // super to keep it.
        view.setOnTouchListener(this);
    }

    // 消费所有触摸事件
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    public void turnToIntent(String url, String type) {
        if (hasExist() && (!TextUtils.isEmpty(url))) {
            Intent intent = new Intent();
            // With SINGLE_TOP, if YyUserinfoActivity is already on top it is reused through
            // onNewIntent instead of a second copy being stacked. NEW_TASK allows starting from
            // any context.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            intent.setClass(mActivity, YyUserinfoActivity.class);
            mActivity.startActivity(intent);
        }

    }

    //通知页面跳转
    public void turnToNoticePicIntent(String url) {
        if (hasExist() && (!TextUtils.isEmpty(url))) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            // Unlike turnToIntent, no type extra is sent; JumpType is always the string "0".
            intent.putExtra("JumpType", "0");
            intent.setClass(mActivity, YyNoticePicActivity.class);
            mActivity.startActivity(intent);
        }

    }


    public boolean hasExist() {
        // isAdded is true only while attached to an activity. The isDetached check also rules out
        // a fragment removed from the UI by FragmentTransaction.detach but still managed.
        if (this.isAdded() && !this.isDetached()) {
            return true;
        } else {
            return false;
        }
    }


}
