/*
 * Presents an account-and-password login screen that, on start, either fills in a saved account
 * (from preferences or a user file) and opens a countdown dialog that logs in automatically, or
 * registers a visitor account when nothing is stored. Network callbacks never touch views; they
 * post handler messages with codes 4 (visitor registered), 5 (login succeeded) or 20 (error text),
 * and the handler updates the UI, chains visitor registration into the auto-login dialog and
 * finishes the activity after success. The three parallel account lists are refilled by the two
 * insertData methods before the account popup is built. intView reads getView(), so it runs from
 * onActivityCreated, after the view exists.
 */
package com.lorlator.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.GameReportHelper;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.adapter.UserAdapter;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.LoginMessage;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.SaveScreenshotUtils;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;
import com.lorlator.view.AutiLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 账号密码登录
 */
public class YyUserLoginFragment extends YyBaseFragment implements View.OnClickListener{
	
	
	/*子控件声明*/
	private EditText mNameEt;// 用户名
	private EditText mPasswordEt;// 密码
	private TextView mForgetpassword;// 忘记密码
	private Button mBlogin;// 点击登录
	private LinearLayout mBphoneregister;// 点击跳转手机登录
	private LinearLayout mBuserregister;// 点击跳转账号注册
	private RelativeLayout mIuserlist;// 点击跳转账号列表
	private RelativeLayout mPwddisplay;// 点击显示密码，隐藏密码
	/**
	 * Built by inipopWindow, shown only when handler message 14 arrives, and dismissed by a touch
	 * on its content, by picking a row, or in onDestroy.
	 */
	private PopupWindow popupWindow;
	private LinearLayout mLinearUl;
	/**
	 * Used only to post message 14 five milliseconds after the popup is built, so showAtLocation
	 * runs from the handler rather than inside the click.
	 */
	private Timer timer;

	/**
	 * Screen rectangle of the name field; its width sets the popup width and its bottom-left
	 * corner is the popup anchor.
	 */
	private Rect mRectSrc;
	private String path = "";
	
	public YyUserLoginFragment() {
		
	}

	/**
	 * Created on the first showAutoDialog call and reused afterwards; its cancel button stops the
	 * countdown.
	 */
	private AutiLoginDialog mAutodialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resources are looked up by name at runtime through AppConfig.resourceId; a clickable
		// root consumes touches so they do not reach views behind the fragment.
		View view = inflater.inflate(AppConfig.resourceId(mActivity, "yysdklogin_main", "layout"), container, false);
		view.setClickable(true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intView();
	}

	/**
	 * 初始化子控件
	 */
	private void intView() {
		mNameEt = (EditText)getView().findViewById(AppConfig.resourceId(mActivity, "sy_edit_user", "id"));
		mPasswordEt = (EditText) getView().findViewById(AppConfig.resourceId(mActivity, "sy_edit_pwd", "id"));
		mForgetpassword = (TextView) getView().findViewById(AppConfig.resourceId(mActivity, "sy_forgetpassword", "id"));
		mForgetpassword.setOnClickListener(this);
		mBlogin = (Button) getView().findViewById(AppConfig.resourceId(mActivity, "sy_login", "id"));
		mBlogin.setOnClickListener(this);
		mBphoneregister = (LinearLayout) getView().findViewById(AppConfig.resourceId(mActivity, "sy_phonerregister", "id"));
		mBphoneregister.setOnClickListener(this);
		mBuserregister = (LinearLayout) getView().findViewById(AppConfig.resourceId(mActivity, "sy_userregister", "id"));
		mBuserregister.setOnClickListener(this);
		mIuserlist = (RelativeLayout) getView().findViewById(AppConfig.resourceId(mActivity, "sy_userlist", "id"));
		mIuserlist.setOnClickListener(this);
		
		mPwddisplay = (RelativeLayout) getView().findViewById(AppConfig.resourceId(mActivity, "sy_pwddisplay", "id"));
		mPwddisplay.setOnClickListener(this);
		
		mLinearUl = (LinearLayout) getView().findViewById(AppConfig.resourceId(mActivity, "linear", "id"));
		timer = new Timer();
		// Order of sources: preferences first, then the user file only when permission is granted
		// and at least one valid entry parses; otherwise a visitor is registered with empty name
		// and password and visitor flag "1".
		if (mSeference.isExitData()) {
			String temUser=mSeference.getPreferenceData("yyaccount_file_name", "yyaccount_1");
			String temPwd=mSeference.getContentPW("yypassword_1");
			String temUid=mSeference.getPreferenceData("yyaccount_file_name", "yyuid_1");
			mNameEt.setText(temUser);
			mPasswordEt.setText(temPwd);
			AppConfig.saveMap(temUser, temPwd, temUid);
			showAutoDialog();
		}else if(mUserinfo.isFile(mActivity)){
			if(Utils.hasPermission(mActivity) && insertDataFromFile()){
				// Index 0 is the first valid entry found while reading keys user0 upward.
				String temUser=moreCountList.get(0);
				String temPwd=morePwdList.get(0);
				String temUid=moreUidList.get(0);
				mNameEt.setText(temUser);
				mPasswordEt.setText(temPwd);
				AppConfig.saveMap(temUser, temPwd, temUid);
				showAutoDialog();
			}else {
				isVisitor = true;
				getRegister("", "", "", "1");
			}
		}else {
			isVisitor = true;
			getRegister("", "", "", "1");
		}
	}

    /**
     * 登陆方法
     * @param userName
     * @param passWord
     */
	private void login(final String userName,final String passWord) {
		// Does nothing when hasExist() is false; the response is handled off the UI and results go
		// to the handler.
		if (hasExist()) {
			LorlaTor.get().startLogon(mActivity, AppConfig.appId, AppConfig.appKey, Utils.getAgent(mActivity), 
                                   userName, passWord, "", new CallBackString() {
				@Override
				public void onResponse(String response) {
					if (response != null) {
						try {
							LoginMessage result = (LoginMessage) JSONParse.parseRegister(response);
							// On success every returned URL and flag is copied into static
							// AppConfig fields for other screens, then the account is saved and
							// message 5 is posted.
							if (result.getResult()) {
								AppConfig.gametoken = result.getGametoken();
								AppConfig.time = result.getTime();
								AppConfig.uid = result.getUid();
								AppConfig.userName = userName;
								AppConfig.USERURL=result.getUserurl();
								AppConfig.ORDERURL=result.getOrderurl();
								AppConfig.LIBAOURL=result.getLibaourl();
								AppConfig.SERVICEURL = result.getServiceurl();
								AppConfig.TUIJIANURL = result.getTuijianurl();
								AppConfig.SHAREURL = result.getShareurl();
								AppConfig.ANNOUNCEMENTURL = result.getAnnouncementurl();
								AppConfig.VISUALS=result.getVisuals();
								AppConfig.AUTHENTICATION=result.getAuthentication();
								AppConfig.BIRTHDAY=result.getBirthday();
								AppConfig.ACTIVITYURL = result.getActivityurl();
								
								AppConfig.CASHNEW = result.getCashnew();
								
								mSeference.saveAccount(userName, passWord, result.getUid());
								AppConfig.saveMap(userName, passWord, result.getUid());
								wrapaLoginInfo("success", result.getMsg(), userName, result.getUid(),
										 result.getTime(), result.getGametoken(), AppConfig.Sessid);
								// Checked again because this callback runs after the request
								// returns, when the fragment may be gone.
								if (hasExist()) {
									Utils.saveSeferencegameuser(mActivity, result);
									if(Utils.hasPermission(mActivity)){
										YyApi.saveUserToSd(mActivity);
									}
								}
 
								 sendData(5, result, handler);
							} else {
								sendData(20, result.getMsg(), handler);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A response that fails to parse is reported as a "fail" login with
							// empty fields and shown as a network error.
							wrapaLoginInfo("fail", "", "", "", "", "", "");
							sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						}
					} else {
						wrapaLoginInfo("fail", "", "", "", "", "", "");
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}

				}
				@Override
				public void onFailure(int code, String errorMessage) {
					// The failure code is appended to the message text for the user.
					sendData(20, "网络连接失败，请检查您的网络连接!"+code, handler);
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		if (hasExist()) {
			int id=v.getId();
			// IDs are resolved at runtime, so they are not constants and cannot be switch cases;
			// an if/else chain is used instead.
			if(id==AppConfig.resourceId(mActivity,"sy_login","id")){
				// Stored in fields because the success toast in message 5 reads username.
				username = mNameEt.getText().toString().trim();
				pwd = mPasswordEt.getText().toString().trim();
				if (TextUtils.isEmpty(username)) {
					showMsg("账号不能为空！");
				} else if (TextUtils.isEmpty(pwd)) {
					showMsg("密码不为空！");
				} else {
					login(username, pwd);
				}
			}else if (id == AppConfig.resourceId(mActivity, "sy_userregister", "id")) {
				YyUserRegisterFragment mSyRegisterFragment =new YyUserRegisterFragment();
				addFragmentToActivity(getFragmentManager(), mSyRegisterFragment,
									AppConfig.resourceId(mActivity, "sycontent", "id"));
			}else if (id == AppConfig.resourceId(mActivity, "sy_phonerregister", "id")) {
				YyPhoneLoginFragment mYyPhoneLoginFragment=new YyPhoneLoginFragment();
				addFragmentToActivity(getFragmentManager(), mYyPhoneLoginFragment,
									AppConfig.resourceId(mActivity, "sycontent", "id"));
			}else if(id==AppConfig.resourceId(mActivity,"sy_forgetpassword","id")){
				Intent intent=new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("url", AppConfig.FPWD);
				intent.setClass(mActivity,YyUserinfoActivity.class);
				startActivity(intent);
			}else if(id==AppConfig.resourceId(mActivity,"sy_userlist","id")){
			    if (mSeference.isExitData()) {
					inipopWindow();
					// The task posts message 14 from the Timer thread, so the popup is shown on
					// the handler's thread.
					timer.schedule(new myPopupWindow(), 5);
				}else if(mUserinfo.isFile(mActivity)){
					inipopWindow();
					timer.schedule(new myPopupWindow(), 5);
				}else{
					showMsg("亲,快点登陆吧!");
				}
			}else if(id==AppConfig.resourceId(mActivity,"sy_pwddisplay","id")){
				// Toggles on each tap; starting from false, the first tap makes the password
				// visible and sets the flag to true.
				if (isShowPwd) {
					mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isShowPwd = false;
				}else {
					mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isShowPwd=true;
				}
				
			}
		}
	}

	/**
	 * Parallel lists: the same index in all three refers to one account.
	 */
	List<String> moreCountList=new ArrayList<String>();
	List<String> morePwdList=new ArrayList<String>();
	List<String> moreUidList=new ArrayList<String>();
	List<HashMap<String,String>> contentList=new ArrayList<HashMap<String,String>>();
	/*<--获取文件保存的账号密码-->*/
	private boolean insertDataFromFile() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		Map<String,String> s=mUserinfo.userMap();
		// Keys user0 to user(size-1) are read; "a:b:c" gives name a, password b, uid c, while
		// "a:b" or "a:b:" (split drops the trailing empty part) has length 2 and is skipped.
		for (int i = 0; i < s.size(); i++) {
			String tempUser="empty";
			String tU=s.get("user"+i);
			if (tU != null && tU.split(":").length==3) {
				tempUser=tU.split(":")[0];
			}else {
				tempUser="empty";
			}
			String tempPwd="empty";
			if (tU != null && tU.split(":").length==3) {
				tempPwd=tU.split(":")[1];
			}else {
				tempPwd="empty";
			}
			String tempUid="empty";
			if (tU != null && tU.split(":").length==3) {
				tempUid=tU.split(":")[2];
			}else {
				tempUid="empty";
			}
			// The literal "empty" marks a missing part, so a real field equal to "empty" is also
			// dropped.
			if (!tempUid.equals("empty")) {
				if (!tempUser.equals("empty")) {
					if (!tempPwd.equals("empty")) {
						moreCountList.add(tempUser);
						morePwdList.add(tempPwd);
						moreUidList.add(tempUid);
					}
				}
			}
		}
		
		// Writes the same valid entries into preferences in reverse index order, so user0 is saved
		// last.
		for(int j = s.size()-1; j >=0; j--){
			String tempUser="empty";
			String tU=s.get("user"+j);
			if (tU != null && tU.split(":").length==3) {
				tempUser=tU.split(":")[0];
			}else {
				tempUser="empty";
			}
			String tempPwd="empty";
			if (tU != null && tU.split(":").length==3) {
				tempPwd=tU.split(":")[1];
			}else {
				tempPwd="empty";
			}
			String tempUid="empty";
			if (tU != null && tU.split(":").length==3) {
				tempUid=tU.split(":")[2];
			}else {
				tempUid="empty";
			}
			if (!tempUser.equals("empty")) {
				if (!tempPwd.equals("empty")) {
					if (!tempUid.equals("empty")) {
						mSeference.saveAccount(tempUser, tempPwd, tempUid);
					}
				}
			}
		}
		// True only when at least one entry had all three parts.
		return !moreCountList.isEmpty();
	}
	/*<--获取shareference保存的账号密码-->*/
	public boolean insertDataFromSerference() {
		moreCountList.clear();
		morePwdList.clear();
		moreUidList.clear();
		contentList=mSeference.getContentList();
		// A non-null but empty list still returns true; only null means no data.
		if (contentList != null) {
			for (int i = 0; i < contentList.size(); i++) {
				moreCountList.add(contentList.get(i).get("account"));
				morePwdList.add(contentList.get(i).get("password"));
				moreUidList.add(contentList.get(i).get("uid"));
			}
			return true;
		}else {
			return false;
		}
	}

	// popupWindow触发
	private class myPopupWindow extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts message 14 instead of touching views.
			Message message = new Message();
			message.what = 14;
			handler.sendMessage(message);
		}
	}

	private void inipopWindow() {
		mRectSrc = new Rect();
		mNameEt.getGlobalVisibleRect(mRectSrc);
		View contentView = LayoutInflater.from(mActivity).inflate(AppConfig.resourceId(mActivity, "yysdkpopwindow", "layout"), null);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false so the touch is not consumed after dismissing.
				if (hasExist() && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		// Same source order as intView; with no preferences data and no permission the lists keep
		// their previous contents.
		if (mSeference.isExitData()) {
			insertDataFromSerference();
		}else if(Utils.hasPermission(mActivity)){
			insertDataFromFile();
		}

		popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(AppConfig.resourceId(mActivity, "lorlator_popwindow_anim_style", "style"));
		// Makes the drop-down exactly as wide as the name field.
		popupWindow.setWidth(mRectSrc.width());

		ListView myListView = (ListView) contentView.findViewById(AppConfig.resourceId(mActivity, "poplist", "id"));
		myListView.setAdapter(new UserAdapter(mActivity, moreCountList, mNameEt, 
                                              popupWindow, mSeference, mUserinfo));
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Rows line up with the lists because the adapter is built on moreCountList; the
				// uid goes straight into AppConfig.uid.
				mNameEt.setText(moreCountList.get(position));
				mPasswordEt.setText(morePwdList.get(position));
				AppConfig.uid=moreUidList.get(position);
				if (hasExist()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Counts FLAG_AUTO_LOGIN messages; it starts at 1 and is not reset within this class.
	 */
	private int tickCount = 1;
	/**
	 * Message codes kept apart from 4, 5, 14 and 20 used by the handler.
	 */
	private final int FLAG_AUTO_LOGIN = 51;
	private final int FLAG_AUTO_LOGIN_HTTP = 52;
	/**
	 * Keeps the countdown thread posting; cleared by the dialog's cancel button or when the login
	 * is fired.
	 */
	private boolean flag = true;
	private String username = "";
	private String pwd;
	private boolean isVisitor = false;
    private boolean isShowPwd = false;

    /**
     * (快速注册或登录)
     * @param username
     * @param password
     * @param verifycode
     * @param visitor
     * **/
	public void getRegister(String username, String password, String verifycode, String visitor) {
		// With visitor "1" and empty fields this creates a visitor account; success posts message
		// 4 carrying the new name and password.
		if (hasExist()) {
			LorlaTor.get().startRegister(mActivity, AppConfig.appId, AppConfig.appKey, Utils.getAgent(mActivity), 
                                      username, password, verifycode, visitor, new CallBackString() {
				public void onResponse(String response) {
					if (response != null) {
						try {
							LoginMessage result = (LoginMessage) JSONParse.parseRegister(response);
							if (result.getResult()) {
								sendData(4, result, handler);
							} else {
								sendData(20,  result.getMsg(), handler);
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
					sendData(20, "网络连接失败，请检查您的网络连接!"+code, handler);
				}
			});
		}
	}

    /**
     * 自动登陆dialog
     */
	public void showAutoDialog() {
		 if (hasExist()){
			// When ISACCOUNT is false no dialog appears this time; it is only set to true, so the
			// next call shows the dialog.
			if(AppConfig.ISACCOUNT){
				if (mAutodialog==null) {
					mAutodialog = new AutiLoginDialog(mActivity, AppConfig.resourceId(mActivity, "lorlator_MyDialog", "style"), new AutiLoginDialog.CancelListener() {
					@Override
					    public void onClick(View v) {
							flag = false;
							mAutodialog.dismiss();
						}
					});
				}
				mAutodialog.setCancelable(false);
				mAutodialog.show();
				// Posts FLAG_AUTO_LOGIN every 900 ms while flag is true; the handler decides when
				// to log in.
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (flag) {
							handler.sendEmptyMessage(FLAG_AUTO_LOGIN);
							try {
								Thread.sleep(900);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			}else{
					AppConfig.ISACCOUNT=true;
				}
		 }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed here so neither window outlives the fragment's activity.
		if (mAutodialog!=null&&mAutodialog.isShowing()) {
			mAutodialog.dismiss();
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Created with no Looper argument, so it handles messages on the thread that creates the
	 * fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// Reports a visitor registration event before updating the fields.
				GameReportHelper.onEventRegister("visitor", true);
				if (hasExist()) {
					LoginMessage loginMessage = (LoginMessage) msg.obj;
					mNameEt.setText(loginMessage.getUname());
					mPasswordEt.setText(loginMessage.getPwd());
					// With permission, a visitor's password field is locked for input and the
					// screen, showing the new credentials, is saved to the gallery; the auto-login
					// dialog then logs in with them.
					if (Utils.hasPermission(mActivity)) {
						if (isVisitor) {
							mPasswordEt.setInputType(InputType.TYPE_NULL);
						}
						//截屏保存到相册
						SaveScreenshotUtils.saveImageToGallery(mActivity, SaveScreenshotUtils.captureScreen(mActivity));
					}
					showAutoDialog();
				}
				break;

			case 5:
				if (hasExist()) {
					if (mAutodialog != null) {
						mAutodialog.dismiss();
					}
					LoginMessage result = (LoginMessage) msg.obj;
					// Only one follow-up screen opens, by priority: simulator URL, then the valid
					// value, then authentication, otherwise the activity notice.
					if(!TextUtils.isEmpty(result.getSimulatorurl())){
						turnToIntent(result.getSimulatorurl(),"SIMULATORURL");
						}
					else if(!TextUtils.isEmpty(result.getValid())){
						turnToIntent(result.getValid(),"");
						}
					else if (!TextUtils.isEmpty(result.getAuthentication())) {
						turnToIntent(result.getAuthentication(),"AUTHENTICATION");
						}else{
						turnToNoticePicIntent(result.getActivityurl());
						}
					
					ToastUtil mToastUtil=new ToastUtil(mActivity);
					mToastUtil.showToastWithImg("  "+username+", "+"欢迎进入游戏",getResources().getDrawable(AppConfig.resourceId(mActivity, "lorlator_usertip", "drawable")));
					//关闭activity
					if (mActivity!=null) {
						// Finishing the host activity closes the login flow after the welcome
						// toast.
						mActivity.finish();
					}
				}
				break;

			case 20:
				if (hasExist()) {
					if (mAutodialog != null) {
						mAutodialog.dismiss();
					}
					String resultmsg = (String) msg.obj;
					showMsg(resultmsg);
				}
				break;
				
			case FLAG_AUTO_LOGIN:
				// Trace: tick 1 sees 1 and becomes 2, tick 2 sees 2 and becomes 3, tick 3 sees 3 >
				// 2 and fires the login, about 1.8 s after the dialog opens.
				if (tickCount > 2) {
					handler.sendEmptyMessage(FLAG_AUTO_LOGIN_HTTP);
					flag = false;
				}
				tickCount++;
				break;
				
			case FLAG_AUTO_LOGIN_HTTP:
				// Reads the fields when the login fires, so edits made during the countdown are
				// used.
				username = mNameEt.getText().toString().trim();
				pwd = mPasswordEt.getText().toString().trim();
				login(username, pwd);
				break;

			case 14:		
				if (hasExist()) {
					/*getGlobalVisibleRect(Rect r) 
					 * 的返回值表示此控件在屏幕中是否可见*/
					mNameEt.getGlobalVisibleRect(mRectSrc);
						int x;
						int y;
						// centerX minus half the width is the left edge and centerY plus half the
						// height is the bottom; for left 40, right 440, top 100, bottom 160 the
						// popup opens at (40, 160).
						x = mRectSrc.centerX() - (mRectSrc.width() / 2);
						y = mRectSrc.centerY()+ (mRectSrc.height() / 2);
						popupWindow.showAtLocation(mLinearUl, Gravity.NO_GRAVITY, x, y);
				}

			default:
				break;
			}
		};

	};
	
}
