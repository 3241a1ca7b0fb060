/*
 * Phone-number registration screen. The user requests an SMS code, which disables the code button
 * for a countdown, then submits the code to register. Network replies and countdown ticks all
 * arrive as messages on one Handler: 3 shows the SMS result, 4 finishes a successful registration,
 * 19 advances the countdown and 20 shows an error text. The countdown thread and the handler share
 * the flag and j fields. flag is cleared on back press, when the count ends and in onDestroy,
 * which makes the thread's loop exit.
 */
package com.lorlator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.CodeMsg;
import com.lorlator.model.LoginMessage;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;

import org.json.JSONException;

/**
 * 手机注册
 */

public class YyPhoneRegisterFragment extends YyBaseFragment implements View.OnClickListener {

	private ImageView mIvback;
	private EditText mEtphone ;
	private EditText mEtcode;
	private Button mBtcode;
	private Button mBtrercode;
	private LinearLayout mLtermsofservice ;
	/**
	 * Set on each code request or register tap and reused in the welcome toast after registration.
	 */
	private String phone;
	private String code;
	private String codeet;
	/**
	 * Keeps the countdown thread looping; it is set true before the thread starts and false to
	 * stop it.
	 */
	private boolean flag = true;
	/**
	 * Countdown step, shown as 60 - j seconds; reset to 0 when it reaches 60.
	 */
	private int j = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(AppConfig.resourceId(mActivity, "yysdkphoneregister", "layout"), container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreateView because initView reads getView(),
		// which is set only after onCreateView returns.
		initView();
	}

	private void initView() {
		mIvback = (ImageView) getView().findViewById(AppConfig.resourceId(mActivity, "sy_ivback", "id"));
		mIvback.setOnClickListener(this);
		mEtphone = (EditText) getView().findViewById(AppConfig.resourceId(mActivity, "sy_edit_phone", "id"));
		mEtcode = (EditText) getView().findViewById(AppConfig.resourceId(mActivity, "sy_edit_code", "id"));
		mBtcode = (Button) getView().findViewById(AppConfig.resourceId(mActivity, "sy_btcode", "id"));
		mBtcode.setOnClickListener(this);
		mBtrercode = (Button) getView().findViewById(AppConfig.resourceId(mActivity, "sy_phoneregister", "id"));
		mBtrercode.setOnClickListener(this);
		mLtermsofservice = (LinearLayout) getView().findViewById(AppConfig.resourceId(mActivity, "termsofservice", "id"));
		mLtermsofservice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (hasExist()) {
			int id = v.getId();
			if (id == AppConfig.resourceId(mActivity, "sy_ivback", "id")) {
				// Stops the countdown thread before leaving.
				flag = false ;
				mActivity.onBackPressed();
			} else if (id == AppConfig.resourceId(mActivity, "sy_btcode", "id")) {  // send phone requestCode
				phone = mEtphone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					showMsg("请输入手机号");
				} else {
					getCode(phone);
					flag = true ;
					// The button stays disabled until case 19 counts down to zero.
					mBtcode.setClickable(false);
					mBtcode.setText("发送60秒");
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (flag) {
								handler.sendEmptyMessage(19);
								try {
									// The first tick is sent at once and each later one after 900
									// ms, so the reset tick comes after 60 sleeps, about 54
									// seconds rather than 60.
									Thread.sleep(900);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
				}
			} else if (id == AppConfig.resourceId(mActivity, "sy_phoneregister", "id")) { // mobile register
				phone = mEtphone.getText().toString().trim();
				codeet = mEtcode.getText().toString().trim();
				// Only the code is checked for emptiness; the phone number is sent as typed.
				if (TextUtils.isEmpty(codeet)) {
					showMsg("请输入验证码");
				} else {
					// Phone registration sends the phone as user name with an empty password and
					// an empty visitor value.
					getRegister(phone, "", codeet, "");
				}
			} else if (id == AppConfig.resourceId(mActivity, "termsofservice", "id")) { // open web url
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("url", AppConfig.TERMSOFSERVICEURL);
				intent.setClass(mActivity, YyUserinfoActivity.class);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * @param mobile
	 */
	public void getCode(String mobile) {
		if (hasExist()) {
			// start requestCode
			LorlaTor.get().startRequestSMS(mActivity, AppConfig.appId, AppConfig.appKey, Utils.getAgent(mActivity),
					mobile, "1", new CallBackString() {
						@Override
						public void onResponse(String response) {
							if (response != null) {
								try {
									CodeMsg result = (CodeMsg) JSONParse.parseRequestSMS(response);
									if (result.getResult()) {
										sendData(3, result, handler);
									} else {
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
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}
					});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the countdown loop so its thread stops sending messages after the fragment is
		// destroyed.
		flag = false ;
	}
	
	/**
	 * @param username
	 * @param password
	 * @param verifycode
	 * @param visitor
	 */
	public void getRegister(String username, String password, String verifycode, String visitor) {
		if (hasExist()) {
			LorlaTor.get().startRegister(mActivity, AppConfig.appId, AppConfig.appKey, Utils.getAgent(mActivity),
					username, password, verifycode, visitor, new YyPhoneRegisterCallBack(this, username));
		}
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * fragment, and the view updates below rely on that being the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				CodeMsg result = (CodeMsg) msg.obj;
				// Stores the verification code returned with the SMS reply.
				code = result.getCode();
				showMsg(result.getMsg());
				break;
			case 4:
				if (hasExist()) {
					final LoginMessage result1 = (LoginMessage) msg.obj;
					// user info saved at sd card
					if (Utils.hasPermission(mActivity)) {
						YyApi.saveUserToSd(mActivity);
					}
					// auto login
					if (!TextUtils.isEmpty(result1.getSimulatorurl())) {
						turnToIntent(result1.getSimulatorurl(), "SIMULATORURL");
					} else if (!TextUtils.isEmpty(result1.getValid())) {
						turnToIntent(result1.getValid(), "");
					} else if (!TextUtils.isEmpty(result1.getAuthentication())) {
						turnToIntent(result1.getAuthentication(), "AUTHENTICATION");
					} else {
						turnToNoticePicIntent(result1.getActivityurl());
					}
					ToastUtil mToastUtil = new ToastUtil(mActivity);
					mToastUtil.showToastWithImg("  " + phone + ", 欢迎进入游戏", 
							getResources().getDrawable(AppConfig.resourceId(mActivity, "lorlator_usertip", "drawable")));
					if (mActivity != null) {
						// The hosting activity is closed only after the next screen is started and
						// the toast is shown.
						mActivity.finish();
					}
				}
				break;
			case 19:
				// Example: after the first tap j is 0 and the label reads 60; on the tick where j
				// is 60 the button is re-enabled, the label is restored and flag is cleared, which
				// ends the thread.
				if (60-j == 0) {
					mBtcode.setClickable(true);
					flag = false ;
					mBtcode.setText("获取验证码");
					j = 0 ;
				} else {
					mBtcode.setText("发送"+(60-j)+"秒");
					j++;
				}
				break;
			case 20:
				String resultmsg = (String) msg.obj;
				showMsg(resultmsg);
				break;
			}
		};
	};

}
