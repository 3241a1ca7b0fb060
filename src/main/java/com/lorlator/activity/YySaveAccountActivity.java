/*
 * Shows a saved-account screen: it loads the layout, reads and prints the "account" extra, and
 * after 2.5 seconds tints the layout background to a mostly transparent white. Closing with the
 * back key takes two presses within 2 seconds.
 */
package com.lorlator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.lorlator.config.AppConfig;
import com.lorlator.utils.ToastUtil;

public class YySaveAccountActivity extends YyBaseActivity {
	private long exitTime;
	private boolean isBackExit = true;
	private LinearLayout ll_saveaccount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "yysdksaveaccount","layout"));
		initView();
	}
	
	private void initView()
	{
		ll_saveaccount = (LinearLayout)findViewById(AppConfig.resourceId(this, "ll_saveaccount","id"));
		Bundle bundle = this.getIntent().getExtras();
		String account = bundle.getString("account");
		System.out.println("---账号----"+account);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ll_saveaccount.setBackgroundColor(Color.parseColor("#26FFFFFF"));
			}
		}, 2500);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isBackExit) {

				// exitTime starts at 0, so the first press always shows the toast and records the
				// time; a second press within 2000 ms finishes the screen. Every back key-down is
				// consumed by returning true.
				if (System.currentTimeMillis() - exitTime > 2000) {
					ToastUtil toastUtil = new ToastUtil(getApplicationContext());

					toastUtil.showToast("再按一次关闭页面");
					exitTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
