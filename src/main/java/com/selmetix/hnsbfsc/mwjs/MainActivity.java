/*
 * A demo game screen that drives the YyApi SDK through five buttons: init, login, pay, exit and
 * role report. Each callback writes its outcome into the info text, with a Chinese prefix per
 * action. The uid from a successful login is kept in mUid and sent with payments, and an SDK
 * logout clears it. Every lifecycle callback, plus onNewIntent and onActivityResult, is forwarded
 * to YyApi after the super call.
 */
package com.selmetix.hnsbfsc.mwjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlator.common.ApiListenerInfo;
import com.lorlator.common.ExitListener;
import com.lorlator.common.InitListener;
import com.lorlator.common.UserApiListenerInfo;
import com.lorlator.common.YyApi;
import com.lorlator.model.LoginMessageinfo;
import com.lorlator.model.PaymentInfo;

/**
 * 示例游戏：接入 YyApi 的各个接口
 */
public class MainActivity extends Activity implements View.OnClickListener {
	// 游戏在平台申请的 appid、appkey
	public static final int APPID = 1001;
	public static final String APPKEY = "yydemokey";

	private TextView mInfo;
	private TextView mAccount;
	private EditText mPayamount;
	/**
	 * Empty until a login succeeds; a payment sends whatever it holds, even "".
	 */
	private String mUid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mInfo = (TextView) findViewById(R.id.info);
		mAccount = (TextView) findViewById(R.id.account);
		mPayamount = (EditText) findViewById(R.id.payamount);
		findViewById(R.id.initbt).setOnClickListener(this);
		findViewById(R.id.loginbt).setOnClickListener(this);
		findViewById(R.id.paybt).setOnClickListener(this);
		findViewById(R.id.exitbt).setOnClickListener(this);
		findViewById(R.id.cesibt).setOnClickListener(this);
		// Registered before YyApi.onCreate; besides a new login, it is the only path that changes
		// mUid.
		YyApi.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object obj) {
				mUid = "";
				mAccount.setText("");
				mInfo.setText("已注销：" + obj);
			}
		});
		YyApi.onCreate(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.initbt) {
			YyApi.initInterface(this, APPID, APPKEY, new InitListener() {
				@Override
				public void Success(String msg) {
					mInfo.setText("初始化：" + msg);
				}

				@Override
				public void fail(String msg) {
					mInfo.setText("初始化失败：" + msg);
				}
			});
		} else if (id == R.id.loginbt) {
			YyApi.login(this, APPID, APPKEY, new ApiListenerInfo() {
				@Override
				public void onSuccess(Object obj) {
					LoginMessageinfo info = (LoginMessageinfo) obj;
					// The login callback also reports failures, so the result must be checked;
					// only "success" stores the uid.
					if ("success".equals(info.getResult())) {
						mUid = info.getUid();
						mAccount.setText("uid：" + info.getUid());
						mInfo.setText("登录成功");
					} else {
						mInfo.setText("登录失败：" + info.getMsg());
					}
				}
			});
		} else if (id == R.id.paybt) {
			PaymentInfo payInfo = new PaymentInfo();
			payInfo.setAppid(APPID);
			payInfo.setAppKey(APPKEY);
			payInfo.setUid(mUid);
			// The amount is sent as typed text, trimmed, with no number check here.
			payInfo.setAmount(mPayamount.getText().toString().trim());
			// The bill number is "game" plus the millisecond time, e.g. game1700000000000, so each
			// tap gives a new one unless two land in the same millisecond.
			payInfo.setBillno("game" + System.currentTimeMillis());
			payInfo.setExtrainfo("demo");
			payInfo.setSubject("元宝");
			payInfo.setServerid("1");
			payInfo.setIstest("0");
			payInfo.setRolename("测试角色");
			payInfo.setRolelevel("1");
			payInfo.setRoleid("1");
			YyApi.payment(this, payInfo, new ApiListenerInfo() {
				@Override
				public void onSuccess(Object obj) {
					mInfo.setText("支付：" + obj);
				}
			});
		} else if (id == R.id.exitbt) {
			YyApi.exit(this, new ExitListener() {
				@Override
				public void ExitSuccess(String msg) {
					mInfo.setText("退出：" + msg);
					// The activity closes only on ExitSuccess; fail leaves the game running.
					finish();
				}

				@Override
				public void fail(String msg) {
					mInfo.setText("取消退出：" + msg);
				}
			});
		} else if (id == R.id.cesibt) {
			// Seconds since the epoch, reused for the last two time arguments.
			String now = String.valueOf(System.currentTimeMillis() / 1000);
			YyApi.setExtData(this, "enterServer", "1", "测试角色", "1", "1", "一区", "0", "0", "", now, now);
			mInfo.setText("已上报角色");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		YyApi.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YyApi.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YyApi.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YyApi.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YyApi.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Unlike the other forwards, only the intent is passed on, not the activity.
		YyApi.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YyApi.onActivityResult(this, requestCode, resultCode, data);
	}
}
