/*
 * First step of phone sign-in: reads a phone number, asks the SDK to send an SMS code and, on
 * success, adds YyPhoneCodeFragment with the number and the server's is_register value as
 * arguments. The SMS callback does not touch views. It posts code 3 (sent, with the CodeMsg) or 20
 * (error text) to the handler, which shows the message and swaps the fragment on the handler's
 * thread.
 */
package com.lorlator.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.CodeMsg;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.ToastUtil;

import org.json.JSONException;

public class YyPhoneLoginFragment extends YyBaseFragment implements View.OnClickListener {
	private ImageView mIvback;
	private EditText mNameEt;
	private Button mBlogin;
	/**
	 * Trimmed number from the last login click; the handler forwards it, so it must be set before
	 * getCode runs.
	 */
	private String username = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(com.lorlator.config.AppConfig.resourceId(mActivity, "yysdkphonelogin", "layout"), container, false);
		// A clickable root consumes touches on empty areas instead of letting them reach views
		// behind this fragment.
		view.setClickable(true);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		intView();
	}

	private void intView() {
		mIvback = (ImageView) getView().findViewById(com.lorlator.config.AppConfig.resourceId(mActivity, "sy_ivback", "id"));
		mIvback.setOnClickListener(this);

		mNameEt = (EditText) getView().findViewById(com.lorlator.config.AppConfig.resourceId(mActivity, "sy_edit_user", "id"));
		mBlogin = (Button) getView().findViewById(com.lorlator.config.AppConfig.resourceId(mActivity, "sy_login", "id"));
		mBlogin.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		if(hasExist()){
			int id=v.getId();
			if (id == AppConfig.resourceId(mActivity, "sy_ivback", "id")) {
				mActivity.onBackPressed();
			}  else if (id == AppConfig.resourceId(mActivity, "sy_login", "id")) {
				username = mNameEt.getText().toString().trim();
				// Empty or whitespace-only input only shows a toast; no request is sent.
				if (TextUtils.isEmpty(username)) {
					new ToastUtil(mActivity).showToast("请输入手机号码登录");
				} else {
					getCode(username);
				}
			}
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				CodeMsg coderesult = (CodeMsg) msg.obj;
				YyPhoneLoginFragment.this.showMsg(coderesult.getMsg());
				// The next screen gets username and is_register through its arguments bundle and
				// is added to the sycontent container.
				YyPhoneCodeFragment mYyPhoneCodeFragment = new YyPhoneCodeFragment();
				Bundle bundle=new Bundle();
				bundle.putString("username", username);
				bundle.putString("is_register", coderesult.getIs_register());
				mYyPhoneCodeFragment.setArguments(bundle);
				addFragmentToActivity(getFragmentManager(), mYyPhoneCodeFragment, AppConfig.resourceId(mActivity,"sycontent","id"));
				break;
			case 20:
				if(hasExist()){
					String resultmsg = (String) msg.obj;
					showMsg(resultmsg);
				}
				
				break;

			default:
				break;
			}
		}
	};

	public void getCode(String mobile) {
		if(hasExist()){
			// Repeats the empty check because getCode is public and can be called without going
			// through onClick.
			if(TextUtils.isEmpty(mobile)){
				showMsg("请输入手机号");
			}else{
				LorlaTor.get().startSMSSEND(mActivity, AppConfig.appId,
						AppConfig.appKey, com.lorlator.utils.Utils.getAgent(mActivity), mobile, AppConfig.verifytype , new CallBackString() {

							@Override
							public void onResponse(String response) {
								if (response != null) {
									try {
										CodeMsg result = (CodeMsg) JSONParse
												.parseRequestSMS(response);
										if (result.getResult()) {
											sendData(3, result, handler);

										} else {
											sendData(20,
													result.getMsg(), handler);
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
								sendData(20,
										"网络连接失败，请检查您的网络连接!", handler);
							}
						});
			}
		}
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
