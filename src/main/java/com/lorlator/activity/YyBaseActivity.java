/*
 * Base for the SDK's screens. It adds fragments only while the activity is alive, and it shows
 * toasts only while the activity is not finishing. It also turns a login outcome into a
 * LoginMessageinfo, which it posts to YyApi.handler with what = 1.
 */
package com.lorlator.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Message;

import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.LoginMessageinfo;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;

/**
 * sdk 界面的父类
 */
public class YyBaseActivity extends Activity {

	protected int appId;

	public void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
		// Skipped once the activity is finishing, so a late callback cannot attach a fragment to a
		// dying screen.
		if (!isFinishing()) {
			Utils.checkNotNull(fragmentManager);
			Utils.checkNotNull(fragment);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(frameId, fragment);
			// Commits even after state was saved, without throwing; the add is lost if the
			// activity is later restored from that state.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 发送给调用者的登陆结果信息
	 */
	public void wrapaLoginInfo(String result, String msg, String name, String uid, String time, String gametoken, String sessid) {
		// result must not be null. Only the exact, case-sensitive "success" turns on
		// AppConfig.isShow, and any other value leaves the flag as it was.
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
		YyApi.handler.sendMessage(mssg);
	}

	public void showMsg(String msg) {
		if (!isFinishing()) {
			new ToastUtil(this).showToast(msg);
		}
	}
}
