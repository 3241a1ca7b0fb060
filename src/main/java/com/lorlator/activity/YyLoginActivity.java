/*
 * Login screen that places a new YyUserLoginFragment in the "sycontent" container. The back key
 * finishes the activity and reports a cancelled login through wrapaLoginInfo with "fail" and
 * "back".
 */
package com.lorlator.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lorlator.config.AppConfig;
import com.lorlator.fragment.YyUserLoginFragment;

public class YyLoginActivity extends YyBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "yysdkloginbase", "layout"));
		initView();
	}
	/**
	 * super is not called, so no fragment state is saved; a re-created activity does not restore
	 * the old fragment on top of the one initView adds.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
	private void initView(){
		YyUserLoginFragment myysdkUserLoginFragment = new YyUserLoginFragment();
        addFragmentToActivity(getFragmentManager(),myysdkUserLoginFragment, AppConfig.resourceId(this, "sycontent", "id"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish runs before the cancellation is reported, and the event then still goes to
			// super.
			this.finish();
			wrapaLoginInfo("fail", "back", "", "", "", "","");//登录取消
		}
		return super.onKeyDown(keyCode, event);
	}
}
