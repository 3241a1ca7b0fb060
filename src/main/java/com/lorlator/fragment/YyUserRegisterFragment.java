/*
 * Registers a new account from an account name and password, shows the result, and moves on to the
 * next page. Tapping register checks both inputs and calls LorlaTor's startRegister, and the reply
 * is parsed by JSONParse.parseRegister. On success, the token, uid and server URLs go into
 * AppConfig statics and the account is saved. Success and failure are both posted to the handler
 * as message 4 or 20, and the handler does all UI work. Other taps go back, switch to phone
 * registration, or open the terms page.
 */
package com.lorlator.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.LoginMessage;
import com.lorlator.model.Msg;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;

import org.json.JSONException;

/**
 * @class:YyUserRegisterFragment
 * @descript:单独帐号注册界面
 */
@SuppressLint("HandlerLeak")
public class YyUserRegisterFragment extends  YyBaseFragment implements View.OnClickListener {
	private EditText mEtpwd;
	private EditText mEtusername;
	private Button mBtregister;
	private ImageView mIback;
	private TextView mTphonetv;
	private LinearLayout mLtermsofservice;

	/**
	 * Trimmed input from the last register tap; the success handler reads user for its welcome
	 * toast, so it must be set before getRegister runs.
	 */
	private String user;
	private String password;
	 @Override 
		public View onCreateView( 
				LayoutInflater inflater, ViewGroup container, 
				Bundle savedInstanceState) { 
		   // The layout and every view id are looked up by name through AppConfig.resourceId
		   // rather than R constants, so these names must match the host's resources.
		   View view=inflater.inflate(AppConfig.resourceId(mActivity, "yysdkuserregiseter", "layout"), container, false);
		   // A clickable root takes the taps itself, so they do not fall through to a fragment
		   // stacked under this one in the same container.
		   view.setClickable(true);
		 return view;

	 }
	  @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are bound here, after onCreateView has returned a view, because initView reads
		// getView().
		initView();
	} 
	 private void initView() {
		 mEtpwd=(EditText) getView().findViewById(AppConfig.resourceId(mActivity, "sy_edit_rgpwd", "id"));
		 mEtusername=(EditText) getView().findViewById(AppConfig.resourceId(mActivity, "sy_editrg_user", "id"));

		 mBtregister=(Button) getView().findViewById(AppConfig.resourceId(mActivity, "sy_userregiseter_bt", "id"));
		 mBtregister.setOnClickListener(this);
		 mIback=(ImageView) getView().findViewById(AppConfig.resourceId(mActivity, "sy_ivback", "id"));
		 mIback.setOnClickListener(this);
		 mTphonetv=(TextView) getView().findViewById(AppConfig.resourceId(mActivity, "sy_phonetv", "id"));
		 mTphonetv.setOnClickListener(this);
		 mLtermsofservice=(LinearLayout) getView().findViewById(AppConfig.resourceId(mActivity, "termsofservice", "id"));
		 mLtermsofservice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(hasExist()){
		int id=v.getId();
		 // Ids are matched by resolving the same resource names again, so this chain must use
		 // exactly the names bound in initView.
		 if (id==AppConfig.resourceId(mActivity, "sy_userregiseter_bt", "id")) {
		 user=mEtusername.getText().toString().trim();
		 password=mEtpwd.getText().toString().trim();
		// The checks run on trimmed text, so input made only of spaces counts as empty, and the
		// account is checked before the password.
		if(TextUtils.isEmpty(user)){
		showMsg("请输入账号");
		}else if(TextUtils.isEmpty(password)){
			showMsg("请输入密码");
		}else{getRegister(user, password, "","");}
		}else if(id==AppConfig.resourceId(mActivity, "sy_ivback", "id")){
		      mActivity.onBackPressed();
		} else if (id == AppConfig.resourceId(mActivity, "sy_phonetv", "id")) {
			YyPhoneRegisterFragment mSyPhoneRegisterFragment = new YyPhoneRegisterFragment();
			 // Phone registration is placed into the sycontent container in place of this screen.
			 addFragmentToActivity (
					 getFragmentManager(),
					 mSyPhoneRegisterFragment,
					 AppConfig.resourceId(mActivity, "sycontent", "id"));
		}else if (id == AppConfig.resourceId(mActivity, "termsofservice", "id")) {
			  Intent intent = new Intent();
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              intent.putExtra("url",AppConfig.TERMSOFSERVICEURL);
              intent.setClass(mActivity, YyUserinfoActivity.class);
              startActivity(intent);
	}
		}}

	/**
	 * Sends both credentials with empty verifycode and visitor values; the callback only posts
	 * results to handler, so views are never touched from the callback itself.
	 */
	public void getRegister(final String username,String password,String verifycode,String visitor){
		if(hasExist()){
		LorlaTor.get().startRegister(mActivity, AppConfig.appId, AppConfig.appKey,Utils.getAgent(mActivity), username, password, verifycode,visitor, new CallBackString() {

			@Override
			public void onResponse(String response) {
				// A null response, a JSONException and onFailure all end as message 20 with a
				// network error text; onFailure adds the code, so code 500 shows that text
				// followed by 500.
				if (null != response) {
					Object obj;
					com.lorlator.model.LoginMessage registerMsg;
					try {	
						obj=JSONParse.parseRegister(response);
						
						if(obj instanceof com.lorlator.model.LoginMessage )
						{
							registerMsg=(LoginMessage)obj;
							// On success, the token, time, uid and server URLs are copied into
							// AppConfig statics that other screens read later.
							if (registerMsg.getResult()) {

								AppConfig.gametoken=registerMsg.getGametoken();
								AppConfig.time=registerMsg.getTime();
								AppConfig.uid=registerMsg.getUid();	
								AppConfig.userName = username;
								AppConfig.USERURL=registerMsg.getUserurl();
								AppConfig.ORDERURL=registerMsg.getOrderurl();
								AppConfig.LIBAOURL=registerMsg.getLibaourl();
								AppConfig.SERVICEURL=registerMsg.getServiceurl();
								AppConfig.TUIJIANURL=registerMsg.getTuijianurl();
								AppConfig.SHAREURL=registerMsg.getShareurl();
								AppConfig.ANNOUNCEMENTURL=registerMsg.getAnnouncementurl();
								AppConfig.VISUALS=registerMsg.getVisuals();
								AppConfig.AUTHENTICATION=registerMsg.getAuthentication();
								AppConfig.BIRTHDAY=registerMsg.getBirthday();
							    AppConfig.ACTIVITYURL=registerMsg.getActivityurl();
							   
							    if(hasExist()){
										//保存登陆的用户信息
										Utils.saveSeferencegameuser(mActivity,registerMsg);		
										}
							    wrapaLoginInfo("success", registerMsg.getMsg(),username ,registerMsg.getUid(),registerMsg.getTime(),AppConfig.gametoken,AppConfig.Sessid);
							    // The account is stored twice, in mSeference and in AppConfig's
							    // map, with the typed password rather than any pwd from the reply.
							    mSeference.saveAccount(username, password, registerMsg.getUid());
								AppConfig.saveMap(username, password, registerMsg.getUid());
							    // Message 4 carries the whole LoginMessage so the handler can
							    // choose the follow-up page.
							    sendData(4,registerMsg,handler);

							} else {
								sendData(20,registerMsg.getMsg(), handler);
							
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendData(20,"网络连接失败，请检查您的网络连接!",handler);
					}
				}else{sendData(20,"网络连接失败，请检查您的网络连接!",handler);}
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				sendData(20, "网络连接失败，请检查您的网络连接!"+code, handler);
			}
		});
		}
	 }
	
	/**
	 * Built with no Looper argument, so it is bound to the thread that creates the fragment;
	 * sendData's first argument selects the case here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:// 显示返回消息
				 Msg getcodeMsg =(Msg)msg.obj;	
				 showMsg(getcodeMsg.getMsg());
				break;
			case 20:// 注册失败，显示失败消息
				 String resultmsg =(String)msg.obj;
				 showMsg(resultmsg);
				break;
			case 4:// 注册成功		
				if (hasExist()) {
				 LoginMessage registerresult =(LoginMessage)msg.obj;
				if(Utils.hasPermission(mActivity)){//检测是否有SD卡读写权限，如若有则将用户信息存入SD卡
					YyApi.saveUserToSd(mActivity);
				}
				// Only one page opens: the first non-empty of the simulator URL, valid and
				// authentication, or else the activity notice. For example, an empty simulatorurl
				// with valid set calls turnToIntent(valid, "").
				if(!TextUtils.isEmpty(registerresult.getSimulatorurl())){
					turnToIntent(registerresult.getSimulatorurl(), "SIMULATORURL");
				}else if(!TextUtils.isEmpty(registerresult.getValid())){			
					turnToIntent(registerresult.getValid(), "");
				}else if(!TextUtils.isEmpty(registerresult.getAuthentication())){		
					turnToIntent(registerresult.getAuthentication(), "AUTHENTICATION");
				}else{
					turnToNoticePicIntent(registerresult.getActivityurl());
				}
				   
				   // The toast names the user field set in onClick, and then the host activity is
				   // finished.
				   ToastUtil toast=new ToastUtil(mActivity);
				   toast.showToastWithImg("  "+user+", 欢迎进入游戏", getResources().getDrawable(AppConfig.resourceId(mActivity, "lorlator_usertip", "drawable")));  
				  if(mActivity!=null)
					  mActivity.finish();
				}
				break;	
			}
		}
	};
}
