/*
 * Runs the top-up screen for one order. It reads the order fields from the launching intent, asks
 * PayRequest for the allowed pay methods, and lists them in a grid. Every PayRequest call gets the
 * same order fields plus this handler, and replies come back as messages whose what code picks the
 * next step: fill the grid, open a web pay page, show a result dialog, or close. The close paths
 * call callBack, which clears AppConfig.ispay and posts message 2 to YyApi.handler. On destroy, a
 * pending AppConfig.billno is checked through LorlaTor, and a confirmed purchase is reported.
 */
package com.lorlator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.GameReportHelper;
import com.lorlator.adapter.PaymethodAdapter;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.MsmPay;
import com.lorlator.model.PayConfig;
import com.lorlator.model.PayData;
import com.lorlator.model.PayResult;
import com.lorlator.model.PaymentInfo;
import com.lorlator.sdk.PayRequest;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.Utils;
import com.lorlator.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 充值界面
 */
public class YyPaymentActivity extends YyBaseActivity 
{
	
	
	private String level;
	private String gameuid;
	private String rolename;
	private String roleid;
	public String  appKey="";
	public String  agent="";
	public String  serverId="";
	public String  billNo="";
	public String  amount="";
	public String  extraInfo="";
	public String  subject="";
	public String  uid="";
	public String  isTest="";
	public String  oritation="";
	public String  pt="";
	public String  gudinjine="";
	/**
	 * Lets only one web pay activity start at a time; turnToActivity clears it and
	 * onActivityResult sets it again.
	 */
	private Boolean ispay = true;
	/**
	 * Application context saved in onCreate so the static Journal can still call checkPay after
	 * this activity is gone.
	 */
	static Context context;
	//返回按钮
	private  ImageView mIvback;
	//中间关于充值的界面
  	//充值用户名
	private TextView mQusername;
	//充值的金额
	private TextView mQmoeny;
	//客服qq
	private TextView mQqq;
	//客服电话
	private TextView mQihpone;
	//充值的可用充值方式的grid
	private GridView mCardgrid;
	//充值方式选择后的跟踪的适配器
	private PaymethodAdapter mPaymethodAdapter;
	//充值方式的list
	private List<PayData> mSypaydataList;
	//固定充值
	private Button mBFflatpay;
	//固定充值金额
	private TextView mTeflat;
	//    支付结果的dialog
	private ResultDialog mQresultdialog;
	public PaymentInfo payInfo;
	//是否为竖屏--默认是竖屏
	private Boolean isportrait = true;
	
	
	
	/**
	 * 支付界面初始化
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout follows the current orientation, and isportrait later picks the spacing of
		// the QQ label.
		int mCurrentOrientation=getResources().getConfiguration().orientation;
		if(mCurrentOrientation==Configuration.ORIENTATION_PORTRAIT)
	/*竖屏
	*/
		{
			setContentView(AppConfig.resourceId(this, "yysdkpay_portrait","layout"));
			isportrait =true;
		}
	else if(mCurrentOrientation==Configuration.ORIENTATION_LANDSCAPE)
//			横屏
	{
			setContentView(AppConfig.resourceId(this, "yysdkpay","layout"));
			isportrait = false;
	}
		// initData must run first because initView builds the adapter from mSypaydataList;
		// requestHttp runs last because its replies reach the handler and write to these views.
		context = getApplicationContext();
		initData();
		initView();
		requestHttp();
	
	}



	//    UI的初始化
	private void initView() {
		mIvback = (ImageView) findViewById(AppConfig.resourceId(this, "sy_backiv","id"));
		mQusername = (TextView) findViewById(AppConfig.resourceId(this, "usernametv","id"));
		mQmoeny = (TextView) findViewById(AppConfig.resourceId(this, "tvamount","id"));
		mQqq = (TextView) findViewById(AppConfig.resourceId(this, "tvqq","id"));
		mQihpone = (TextView) findViewById(AppConfig.resourceId(this, "tviphone","id"));
		mCardgrid = (GridView) findViewById(AppConfig.resourceId(this, "cardgrid","id"));
		// This adapter starts over the empty list from initData; initConfigData replaces both once
		// the pay config arrives.
		mPaymethodAdapter = new PaymethodAdapter(this, mSypaydataList);
		mCardgrid.setAdapter(mPaymethodAdapter);
		mCardgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rapid taps are ignored; each accepted tap clears the stored check data before
				// starting a new request.
				if(!Utils.isFastClick()){
				Utils.cleanCheckPayData("");
				PayData paData = mSypaydataList.get(position);
				// A paychar of "platform" sends target "2", "smspay" takes the SMS request with
				// "5", and any other value takes the normal request with "5"; for example, tapping
				// a "platform" item calls requestpayHttp("2","platform").
				if(paData.getPaychar().equals("platform")){
					requestpayHttp("2",paData.getPaychar()+"");
				}else if(paData.getPaychar().equals("smspay")){
					requestMSMpayHttp("5",paData.getPaychar()+"");
				}else{
					requestpayHttp("5",paData.getPaychar()+"");
				}
				
			 	}
				
			}
		});
		mIvback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Notifies the caller of the close before finishing, so the game side learns the
				// screen was dismissed.
				callBack("close");
				finish();
				
				
			}
		});
		mBFflatpay = (Button) findViewById(AppConfig.resourceId(this, "btptb","id"));
		mBFflatpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens AppConfig.PURL in an outside viewer, then reports the close and finishes
				// this screen.
				goTopay(AppConfig.PURL);
				callBack("close");
				finish();
			
		}
	});
		
		 mTeflat = (TextView)findViewById(AppConfig.resourceId(this, "syflatpaymoney","id"));
}
	
	public void initData()
	{
		
		if(getIntent()!=null)
		{
			// The order arrives as a parcelable under "pay_info"; appId is inherited from the base
			// activity.
			payInfo = getIntent().getParcelableExtra("pay_info");
			
			appId=payInfo.getAppid();
			appKey=payInfo.getAppKey();
			agent=payInfo.getAgent();
			serverId=payInfo.getServerid();
			billNo=payInfo.getBillno();
			amount = payInfo.getAmount();
			extraInfo=payInfo.getExtrainfo();
			subject=payInfo.getSubject();
			uid=payInfo.getUid();
			pt="0";
			// An empty or null uid in the order falls back to the logged-in AppConfig.uid.
			if(uid==null||uid.equals("")){
				uid = AppConfig.uid;
			}
			isTest=payInfo.getIstest();
			rolename= payInfo.getRolename();
			level=payInfo.getRolelevel();
			roleid=payInfo.getRoleid();
			// Created empty so initView has a list to bind before the server sends the real one.
			mSypaydataList = new ArrayList<PayData>();
		}
	}
	
	private void requestHttp(){
		
		// First request: target "5" with an empty paychar only asks for the config, which returns
		// as message 6.
		PayRequest.get().handleData( this, appId, appKey, agent, 
				 billNo,  uid,  amount,  "5", "",
				 serverId,  extraInfo,  subject,  isTest,  rolename,
				 level,  gameuid,  roleid, "", handler);
		PayRequest.get().initRequest();
	}
	/**
	 * Receives every PayRequest reply; msg.what selects the action and msg.obj carries the typed
	 * payload.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// The config fills the grid and the info labels.
			case 6://返回的支付的支持方式
				PayConfig payConfig = (PayConfig)msg.obj;
				initConfigData(payConfig);
				break;
			// A server message ends the flow: it is shown, the caller is told "close", and the
			// screen finishes.
			case 7://提示消息并关闭支付界面
				String textmsg = (String)msg.obj;
				showMsg(textmsg);
				callBack("close");
				finish();
				break;
			// The web pay page opens with request code 10, and its result returns through
			// onActivityResult.
			case 8://打开网页支付
				MsmPay  payMsg = (MsmPay)msg.obj;
				turnToActivity(10, payMsg.getPayurl());

				
				break;
			case 21://短信支付
				MsmPay msmPay = (MsmPay)msg.obj;
				msmPAY(msmPay);
				
				break;
			// Sends the user to the outside pay page and closes this screen.
			case 9://跳转到外部支付页面
				callBack("close");
				goTopay(AppConfig.PURL);
				
				finish();
				break;
			// The result text is shown in the single result dialog.
			case 18://派发支付结果接收的地方
				MsmPay msmResult = (MsmPay)msg.obj;
				showResult(msmResult.getMsg());
				
				break;

			
			}
		
		}
	};
	
	public void msmPAY(MsmPay msmPay){
	  	String mz =msmPay.getMz();
 		String oid =msmPay.getBillno();
		String spid =msmPay.getSpid();
		String md5 =msmPay.getSign();
		String url = msmPay.getSpurl()+"?mz="+mz+"&md5="+md5+"&uid="+uid+"&oid="+oid+"&spid="+spid;
		String wzm = msmPay.getWzm();
	}

	/**
	 * 初始化配置数据
	 * @param payConfig
	 */
	public void initConfigData(PayConfig payConfig){
		try {
			// A fresh adapter is set on the grid so it shows the server's list instead of the
			// empty one.
			mSypaydataList = payConfig.getPaylist();
			mPaymethodAdapter = new PaymethodAdapter(this, mSypaydataList);
			mPaymethodAdapter.notifyDataSetChanged();
			mCardgrid.setAdapter(mPaymethodAdapter);
			mQmoeny.setText(amount);
			if(isportrait){
				// The landscape label adds spaces after the prefix, apparently to line it up with
				// the phone label.
				mQqq.setText("客服QQ："+AppConfig.initMap.get("qq"));	
			}else{
				mQqq.setText("客服   QQ："+AppConfig.initMap.get("qq"));	
				
			}
			mQihpone.setText("客服电话："+AppConfig.initMap.get("phone"));
			// Shows the user name, or the uid when no name is stored.
			String name = AppConfig.userName;
			if(name == null||name.equals("")){
				name = AppConfig.uid;
			}
			mQusername.setText(name+"");
			// Fixed top-up amount from the config, shown beside the fixed-pay button.
			mTeflat.setText(payConfig.getMoney()+"");
				} catch (Exception e) {
		}

		}
	   
	/**
	 * 充值请求方法
	 * @param paytarget
	 * @param paychar
	 */
	  private void  requestpayHttp(String paytarget,String paychar){
			// Same order fields as the first request, but with the chosen target and paychar;
			// replies come back to the same handler.
			PayRequest.get().handleData( this, appId, appKey, agent, 
					 billNo,  uid,  amount,  paytarget, paychar,
					 serverId,  extraInfo,  subject,  isTest,  rolename,
					 level,  gameuid,  roleid, "", handler);
			PayRequest.get().CenterToPayRequest();
	  }
	  
	  /**
		 * 短信充值请求方法
		 * @param paytarget
		 * @param paychar
		 */
		  private void  requestMSMpayHttp(String paytarget,String paychar){
				PayRequest.get().handleData( this, appId, appKey, agent, 
						 billNo,  uid,  amount,  paytarget, paychar,
						 serverId,  extraInfo,  subject,  isTest,  rolename,
						 level,  gameuid,  roleid, "", handler);
				// SMS variant; it differs only in the PayRequest method it calls.
				PayRequest.get().CentertoMSMPayRequest();
		  }
	  
	  public void turnToActivity(int name,String url){
			// The request code equals name, so turnToActivity(10, ...) matches case 10 in
			// onActivityResult.
			if(ispay) {
				Intent intent = new Intent();
				intent.putExtra("url",url);
				intent.putExtra("type",name);
				intent.setClass(YyPaymentActivity.this, YyPaywebActivity.class);
				startActivityForResult(intent, name);
				ispay = false;
			}
		}
	  
		public void showResult(String text){
			// The dialog is built only once; while mQresultdialog is set, later calls do not
			// change its text. Its "close" action dismisses it, notifies the caller and finishes.
			if (mQresultdialog == null) {
		          mQresultdialog = new ResultDialog(YyPaymentActivity.this,getResources().getIdentifier("lorlator_MyDialog", "style", getPackageName()),text,
		          		new ResultDialog.ResultListener() {
							@Override
							public void onClick(String data) {
								if(data.equals("close")){
									if(mQresultdialog!=null){
										mQresultdialog.dismiss();
									}
									callBack("close");
									finish();
								}
							}
						});
		          if (mQresultdialog != null) {
		        	  mQresultdialog.setCancelable(false);
		        	  mQresultdialog.show();
		          }
		      }
		}
		
		/**
		 * Null-tolerant dismiss used by the onDestroy pay-check callbacks.
		 */
		public void CloseDialog(ResultDialog wxQresultdialog) {
		    if (wxQresultdialog != null) {
		      wxQresultdialog.dismiss();
		    }
		  }

	public void callBack(String billo)
	{
		// Every caller here passes "close" as obj under what code 2, and each call also clears the
		// global pay flag.
		Message mssg = new Message();
		mssg.obj = billo;
		mssg.what = 2;
		AppConfig.ispay = false;
		YyApi.handler.sendMessage(mssg);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reset even when data is null, so a cancelled web page still lets the user open another
		// one.
		ispay = true;

		if(data != null)
		{
			switch(requestCode)
			{
			case 10:
				showResult(data.getStringExtra("result"));
				break;
			default:
            	break;
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
		      // Returns the default result so normal back handling still closes the activity after
		      // the caller is notified.
		      callBack("close");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.ispay = false;
		if(!TextUtils.isEmpty(AppConfig.billno)){
			// Only a non-empty stored bill number triggers the check; the reply decides whether
			// the purchase is reported.
			LorlaTor.get().checkPay(this,AppConfig.appId,AppConfig.appKey,Utils.getAgent(this),AppConfig.billno,"", new CallBackString() {
				
				@Override
				public void onResponse(String response) {
					if(response!=null){
						try {
							PayResult parsePayResult = (PayResult)JSONParse.parsePayResult(response);
							// On success, a pay label is chosen by which of two substrings
							// pay_classic contains, two delayed logs are queued at 8 s and 16 s,
							// and the purchase is reported with the amount rounded to an int, so
							// 6.5 becomes 7.
							if(parsePayResult.getResult()){
								String payname = "";
								if (parsePayResult.getPay_classic().contains("alipay")) {
									payname = "支付宝支付";
								} else if (parsePayResult.getPay_classic().contains("wechat")) {
									payname = "微信支付";
								}
								Journal("YyPay_1:"+response,8000,AppConfig.billno);
								GameReportHelper.onEventPurchase(parsePayResult.getSubject(), parsePayResult.getSubject(), Utils.subZeroAndDot(parsePayResult.getAmount())+"", 1, payname, "RMB", true,   (int) Math.round(Double.parseDouble(Utils.subZeroAndDot(parsePayResult.getAmount()))));
								Log.i("kk", "-----yp--shangbao---------"+parsePayResult.getSubject()+"---------"+Utils.subZeroAndDot(amount)+"----------"+payname+"---------"+(int) Math.round(Double.parseDouble(Utils.subZeroAndDot(parsePayResult.getAmount()))));
								Journal("YyPay_2:"+response,16000,AppConfig.billno);
								// Clears the stored check data for this bill only after the
								// report, so a later check is not repeated.
								Utils.cleanCheckPayData(AppConfig.billno);
								CloseDialog(mQresultdialog);
							}else{
								CloseDialog(mQresultdialog);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						CloseDialog(mQresultdialog);
					}
				}
				
				@Override
				public void onFailure(int err_code, String err_msg) {

					CloseDialog(mQresultdialog);	
				}
			});
		}
		// Closes the dialog if it is still showing, so it does not outlive the activity.
		if (mQresultdialog != null && mQresultdialog.isShowing()) {
			mQresultdialog.dismiss();
		}
	}
	/**
	 * Waits time ms, then sends info with the bill number through checkPay and ignores the reply;
	 * because it uses the static context, it can run after the activity is destroyed.
	 */
	public static void Journal(final String info,long time,final String billno){
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
						LorlaTor.get().checkPay(context,AppConfig.appId,AppConfig.appKey,Utils.getAgent(context),billno,info, new CallBackString() {
				
				@Override
				public void onResponse(String response) {
				}
				
				@Override
				public void onFailure(int err_code, String err_msg) {	
				}
			});
			}
		}, time);
	}
	
	/**
	 * Hands the URL to any app that handles ACTION_VIEW, usually a browser.
	 */
	public void goTopay(String url){
		Intent intent = new Intent( "android.intent.action.VIEW", Uri.parse(url));
		startActivity(intent);
	}
}
