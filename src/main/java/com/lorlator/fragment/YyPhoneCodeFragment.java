/*
 * Second step of phone sign-in: shows where the SMS code was sent, runs a resend countdown, and
 * submits the entered code to either the register call or the login call depending on the
 * is_register value. Network callbacks never touch views. They pass results to the shared handler
 * with message codes 3 (code sent), 4 (signed in) and 20 (error text), and the countdown thread
 * posts 19 for each tick. The flag field is shared between the UI thread and the countdown thread,
 * and clearing it is the only thing that ends the loop. On success the server result is copied
 * into AppConfig's static fields, then the handler opens the next screen and finishes the
 * activity.
 */
package com.lorlator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.GameReportHelper;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.CodeMsg;
import com.lorlator.model.LoginMessage;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.ToastUtil;
import com.lorlator.view.PhoneCode;

import org.json.JSONException;

public class YyPhoneCodeFragment extends YyBaseFragment implements
		View.OnClickListener {

	private ImageView mIvback;
	private TextView mBtcode, phone_text;
	private LinearLayout mLtermsofservice;
	private Button mBtlogin;

	/**
	 * Keeps the countdown thread looping; cleared by the back button, by the end of the countdown
	 * and by onDestroy.
	 */
	private boolean flag = true;
	private String phone;
	private String codeet;
	private PhoneCode view_phonecode;
	/**
	 * Countdown ticks handled so far; reset to 0 when the countdown ends.
	 */
	private int j = 0;
	/**
	 * Equals "1" when the number must be registered rather than logged in; it starts from the
	 * arguments and is overwritten by each successful resend.
	 */
	private String Is_register;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(com.lorlator.config.AppConfig.resourceId(mActivity,
				"yysdkphone_coderegister", "layout"), container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before onActivityCreated, so phone is already set when initView writes it into
		// phone_text.
		if (getArguments() != null) {
			phone = getArguments().getString("username");
			Is_register = getArguments().getString("is_register");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		mIvback = (ImageView) getView().findViewById(
				com.lorlator.config.AppConfig.resourceId(mActivity, "sy_ivback", "id"));
		phone_text = (TextView) getView().findViewById(
				com.lorlator.config.AppConfig.resourceId(mActivity, "phone_text", "id"));

		mIvback.setOnClickListener(this);
		mBtcode = (TextView) getView().findViewById(
				com.lorlator.config.AppConfig.resourceId(mActivity, "sy_btcode", "id"));
		mBtcode.setOnClickListener(this);
		mLtermsofservice = (LinearLayout) getView().findViewById(
				com.lorlator.config.AppConfig.resourceId(mActivity, "termsofservice", "id"));
		mLtermsofservice.setOnClickListener(this);
		mBtlogin = (Button) getView().findViewById(
				com.lorlator.config.AppConfig.resourceId(mActivity, "sy_login", "id"));
		mBtlogin.setOnClickListener(this);

		phone_text.setText("发送至" + phone);
		view_phonecode = (PhoneCode) getView().findViewById(
				com.lorlator.config.AppConfig.resourceId(mActivity, "view_phonecode", "id"));
		// Starts the countdown without sending an SMS, because arriving here means the previous
		// screen already requested a code.
		setbtcode(false);
	}

	@Override
	public void onClick(View v) {
		if (hasExist()) {
			int id = v.getId();
			if (id == AppConfig.resourceId(mActivity, "sy_ivback", "id")) {
				// Stops the countdown thread before leaving the screen.
				flag = false;
				mActivity.onBackPressed();
			} else if (id == AppConfig.resourceId(mActivity, "sy_btcode", "id")) {
				setbtcode(true);
			} else if (id == AppConfig.resourceId(mActivity, "sy_login", "id")) {
				codeet = view_phonecode.getPhoneCode();

				// Codes shorter than six characters are rejected locally, and no request is made.
				if (TextUtils.isEmpty(codeet)
						|| codeet.toString().toCharArray().length < 6) {
					showMsg("请输入正确的验证码");
					return;
				}
				// Registration passes empty password and visitor values, so only the phone number
				// and the code carry data.
				if (TextUtils.equals(Is_register, "1")) {
					getRegister(phone, "", codeet, "");
				} else {
					login(phone, codeet);
				}
			} else if (id == AppConfig.resourceId(mActivity, "termsofservice", "id")) {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("url", AppConfig.TERMSOFSERVICEURL);
				intent.setClass(mActivity, YyUserinfoActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * With isSmsSend true a new code is requested first. Either way the button is disabled and a
	 * background thread posts message 19 about every 900 ms until flag goes false, so the label
	 * changes happen on the handler's thread, not on this one.
	 */
	private void setbtcode(boolean isSmsSend) {
		if (isSmsSend)
			getCode(phone);
		flag = true;
		mBtcode.setClickable(false);
		mBtcode.setText("60秒");
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (flag) {
					handler.sendEmptyMessage(19);
					try {
						Thread.sleep(900);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dispatches on the codes sent through sendData in this file and on the countdown
			// thread's tick code.
			switch (msg.what) {
			case 3:
				CodeMsg result = (CodeMsg) msg.obj;
				YyPhoneCodeFragment.this.showMsg(result.getMsg());
				break;
			case 4:
				// The registration event is reported only for numbers flagged "1", and before the
				// hasExist check, so it is sent even if the fragment is gone.
				if (TextUtils.equals(Is_register, "1")) {
					GameReportHelper.onEventRegister("mobile", true);
				}
				if (hasExist()) {
					LoginMessage loginMessage = (LoginMessage) msg.obj;
					if (com.lorlator.utils.Utils.hasPermission(mActivity)) {
						YyApi.saveUserToSd(mActivity);
					}

					// Only one follow-up screen is opened, in this priority: simulator URL, then
					// valid, then authentication, then the activity notice picture.
					if (!TextUtils.isEmpty(loginMessage.getSimulatorurl())) {
						turnToIntent(loginMessage.getSimulatorurl(), "SIMULATORURL");
					} else {
						if (!TextUtils.isEmpty(loginMessage.getValid())) {
							turnToIntent(loginMessage.getValid(), "");
						} else {
							if (!TextUtils
									.isEmpty(loginMessage.getAuthentication())) {
								turnToIntent(loginMessage.getAuthentication(),
										"AUTHENTICATION");
							} else {
								turnToNoticePicIntent(loginMessage
										.getActivityurl());
							}
						}

					}
					new ToastUtil(mActivity).showToastWithImg("  " + phone
							+ ", 欢迎进入游戏", getResources().getDrawable(
							com.lorlator.config.AppConfig.resourceId(mActivity, "lorlator_usertip",
									"drawable")));

					// Closes the host activity after the welcome toast, which ends the login flow.
					if (mActivity != null) {
						mActivity.finish();
					}
				}
				break;
			case 20:
				if (hasExist()) {
					String resultmsg = (String) msg.obj;
					showMsg(resultmsg);
				}
				break;
			case 19:
				// Trace: the first tick shows 60秒 and sets j to 1, and the sixtieth shows 1秒 and
				// sets j to 60. The next tick sees 60 - 60 == 0, re-enables the button and stops
				// the thread. A full countdown is therefore 61 ticks, about 55 seconds at 900 ms
				// each.
				if (60 - j == 0) {
					mBtcode.setClickable(true);
					flag = false;
					mBtcode.setText("获取验证码");
					j = 0;
				} else {
					mBtcode.setText((60 - j) + "秒");
					j++;
				}
				break;
			default:
				break;
			}
		}

	};

	public void getCode(String mobile) {
		if (hasExist()) {
			if (TextUtils.isEmpty(mobile)) {
				showMsg("请输入手机号");
			} else {
				LorlaTor.get().startSMSSEND(mActivity, AppConfig.appId,
						AppConfig.appKey, com.lorlator.utils.Utils.getAgent(mActivity),
						mobile, AppConfig.verifytype,
						new CallBackString() {
							@Override
							public void onResponse(String response) {
								if (response != null) {
									try {
										CodeMsg result = (CodeMsg) JSONParse.parseRequestSMS(response);
										if (result.getResult()) {
											sendData(3, result, handler);
											// Stores the server's latest is_register, so the next
											// login click chooses register or login from it.
											Is_register = result.getIs_register();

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
								sendData(20,
										"网络连接失败，请检查您的网络连接!", handler);
							}
						});
			}
		}

	}

	public void getRegister(String username, String password, String verifycode,
			String visitor) {
		if (hasExist()) {
			LorlaTor.get().startRegister(mActivity, AppConfig.appId,
					AppConfig.appKey, com.lorlator.utils.Utils.getAgent(mActivity), username,
					password, verifycode, visitor,
					new CallBackString() {
						@Override
						public void onResponse(String response) {
							if (response != null) {
								try {
									LoginMessage result = (LoginMessage) JSONParse.parseRegister(response);
									if (result.getResult()) {
										// Copies the token, uid, time and service URLs into static
										// AppConfig fields before message 4 is posted, so they are
										// in place when the handler runs.
										AppConfig.gametoken = result.getGametoken();
										AppConfig.time = result.getTime();
										AppConfig.uid = result.getUid();
										AppConfig.userName = username;
										AppConfig.USERURL = result.getUserurl();
										AppConfig.ORDERURL = result.getOrderurl();
										AppConfig.LIBAOURL = result.getLibaourl();
										AppConfig.SERVICEURL = result
												.getServiceurl();
										AppConfig.TUIJIANURL = result
												.getTuijianurl();
										AppConfig.SHAREURL = result.getShareurl();
										AppConfig.ANNOUNCEMENTURL = result.getAnnouncementurl();
										AppConfig.AUTHENTICATION = result.getAuthentication();
										AppConfig.BIRTHDAY = result.getBirthday();
										AppConfig.ACTIVITYURL = result.getActivityurl();
										AppConfig.CASHNEW = result.getCashnew();
										if (hasExist()) {
											com.lorlator.utils.Utils.saveSeferencegameuser(
													mActivity, result);
										}
										wrapaLoginInfo("success",
												result.getMsg(), username,
												result.getUid(),
												result.getTime(),
												result.getGametoken(),
												AppConfig.Sessid);
										// Saves the account with the password returned by the
										// server, both through mSeference and in AppConfig's map.
										mSeference.saveAccount(username, result.getPwd(),result.getUid());
										AppConfig.saveMap(username,result.getPwd(),result.getUid());
										sendData(4, result, handler);
									} else {
										sendData(20, result.getMsg(), handler);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									sendData(20, "网络连接失败，请检查您的网络连接!", handler);
								}
							} else {
								sendData(20,
										"网络连接失败，请检查您的网络连接!", handler);
							}
						}

						@Override
						public void onFailure(int code, String errorMessage) {
							// Unlike the other error paths, this one appends the failure code to
							// the message.
							sendData(20,
									"网络连接失败，请检查您的网络连接!" + code, handler);
						}
					});
		}
	}

	private void login(String userName, String verifycode) {
		if (hasExist()) {
			LorlaTor.get().startLogon(mActivity, AppConfig.appId,
					AppConfig.appKey, com.lorlator.utils.Utils.getAgent(mActivity),
					userName, "", verifycode, new CallBackString() {
						@Override
						public void onResponse(String response) {
							if (response != null) {
								try {
									LoginMessage result = (LoginMessage) JSONParse.parseRegister(response);
									if (result.getResult()) {
										// Same copying as in getRegister, plus VISUALS, which only
										// this path sets.
										AppConfig.gametoken = result.getGametoken();
										AppConfig.time = result.getTime();
										AppConfig.uid = result.getUid();
										AppConfig.userName = userName;
										AppConfig.USERURL = result.getUserurl();
										AppConfig.ORDERURL = result.getOrderurl();
										AppConfig.LIBAOURL = result.getLibaourl();
										AppConfig.SERVICEURL = result.getServiceurl();
										AppConfig.TUIJIANURL = result.getTuijianurl();
										AppConfig.SHAREURL = result.getShareurl();
										AppConfig.ANNOUNCEMENTURL = result.getAnnouncementurl();
										AppConfig.VISUALS = result.getVisuals();
										AppConfig.AUTHENTICATION = result.getAuthentication();
										AppConfig.BIRTHDAY = result.getBirthday();
										AppConfig.ACTIVITYURL = result
												.getActivityurl();
										AppConfig.CASHNEW = result.getCashnew();
										mSeference.saveAccount(userName, result.getPwd(),result.getUid());
										AppConfig.saveMap(userName,result.getPwd(),result.getUid());
										wrapaLoginInfo("success",
												result.getMsg(), userName,
												result.getUid(),
												result.getTime(),
												result.getGametoken(),
												AppConfig.Sessid);
										if (hasExist()) {
											com.lorlator.utils.Utils.saveSeferencegameuser(
													mActivity, result);
										}
										sendData(4, result, handler);
									} else {
										sendData(20, result.getMsg(), handler);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// On parse errors and empty responses, login reports a failed
									// result through wrapaLoginInfo, which getRegister does not
									// do; transport failures in onFailure only show a message.
									wrapaLoginInfo("fail", "", "", "", "", "", "");
									sendData(20, "网络连接失败，请检查您的网络连接!", handler);
								}
							} else {
								wrapaLoginInfo("fail", "", "", "",
										"", "", "");
								sendData(20,
										"网络连接失败，请检查您的网络连接!", handler);
							}
						}

						@Override
						public void onFailure(int code, String errorMessage) {
							sendData(20,
									"网络连接失败，请检查您的网络连接!" + code, handler);
						}
					});
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown thread so it does not keep posting ticks after the fragment is
		// destroyed.
		flag = false;
	}

}
