/*
 * A six-box entry view for a verification code, backed by a single EditText. Every text change,
 * and each release of the delete key, copies the EditText contents into codes. It then calls
 * showCode, which fills the six TextViews, moves the highlight to the next empty slot and notifies
 * the OnInputListener. The keyboard is hidden once six characters are present.
 */
package com.lorlator.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlator.config.AppConfig;

public class PhoneCode extends RelativeLayout {

	private Context context;

	private TextView tv_code1;
	private TextView tv_code2;
	private TextView tv_code3;
	private TextView tv_code4;
	private TextView tv_code5;
	private TextView tv_code6;

	private EditText et_code;

	/**
	 * Holds the last copy of the EditText text. It is null until the first change or delete, and
	 * only showCode and its helpers read it after it has been set.
	 */
	private char[] codes;

	private View v1;
	private View v2;
	private View v3;
	private View v4;
	private View v5;
	private View v6;

	private InputMethodManager imm;

	public PhoneCode(Context context) {
		super(context);
		this.context = context;
		loadView();
	}

	public PhoneCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadView();
	}

	private void loadView() {
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yysdkphone_code", "layout"), this);
		
		initView(view);
		initEvent();
	}
	
	private void initView(View view){
		tv_code1 = (TextView) view.findViewById(AppConfig.resourceId(context, "tv_code1", "id"));
		tv_code2 = (TextView) view.findViewById(AppConfig.resourceId(context, "tv_code2", "id"));
		tv_code3 = (TextView) view.findViewById(AppConfig.resourceId(context, "tv_code3", "id"));
		tv_code4 = (TextView) view.findViewById(AppConfig.resourceId(context, "tv_code4", "id"));
		tv_code5 = (TextView) view.findViewById(AppConfig.resourceId(context, "tv_code5", "id"));
		tv_code6 = (TextView) view.findViewById(AppConfig.resourceId(context, "tv_code6", "id"));
		
		et_code = (EditText) view.findViewById(AppConfig.resourceId(context, "et_code", "id"));
		
		v1 = view.findViewById(AppConfig.resourceId(context, "v1", "id"));
		v2 = view.findViewById(AppConfig.resourceId(context, "v2", "id"));
		v3 = view.findViewById(AppConfig.resourceId(context, "v3", "id"));
		v4 = view.findViewById(AppConfig.resourceId(context, "v4", "id"));
		v5 = view.findViewById(AppConfig.resourceId(context, "v5", "id"));
		v6 = view.findViewById(AppConfig.resourceId(context, "v6", "id"));
	}
	
	private void initEvent(){
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable != null) {
					// Example: typing "123" gives codes of length 3, so boxes one to three show 1,
					// 2 and 3, v4 is highlighted and onInput fires.
					codes = editable.toString().toCharArray();
					showCode();
					// Only an exact length of six hides the keyboard. This view itself sets no
					// limit, so longer input keeps the keyboard open.
					if (codes.length == 6) {
						imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
					}
				}
			}
		});

		et_code.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						// The text is re-read on key release so the boxes stay in step after a
						// delete.
						codes = et_code.getText().toString().toCharArray();
						showCode();
					}
				}
				// Returning false leaves the delete key unconsumed, so the EditText still removes
				// the character itself.
				return false;
			}
		});
	}
	
	private void showCode() {
		String code1 = "";
		String code2 = "";
		String code3 = "";
		String code4 = "";
		String code5 = "";
		String code6 = "";

		// Each box is filled only if codes is long enough, and empty boxes get "" so earlier
		// characters are cleared after a delete. Characters beyond the sixth are never shown.
		if (codes.length >= 1) {
			code1 = String.valueOf(codes[0]);
		}
		if (codes.length >= 2) {
			code2 = String.valueOf(codes[1]);
		}
		if (codes.length >= 3) {
			code3 = String.valueOf(codes[2]);
		}
		if (codes.length >= 4) {
			code4 = String.valueOf(codes[3]);
		}
		if (codes.length >= 5) {
			code5 = String.valueOf(codes[4]);
		}
		if (codes.length >= 6) {
			code6 = String.valueOf(codes[5]);
		}
		tv_code1.setText(code1);
		tv_code2.setText(code2);
		tv_code3.setText(code3);
		tv_code4.setText(code4);
		tv_code5.setText(code5);
		tv_code6.setText(code6);
		setColor();
		callBack();
	}
	
	private void setColor() {
		int color_default = Color.parseColor("#999999");
		int color_focus = Color.parseColor("#40CABA");
		v1.setBackgroundColor(color_default);
		v2.setBackgroundColor(color_default);
		v3.setBackgroundColor(color_default);
		v4.setBackgroundColor(color_default);
		v5.setBackgroundColor(color_default);
		v6.setBackgroundColor(color_default);

		// The highlighted underline marks the next slot to fill, at index codes.length. Example:
		// with two characters, v3 is highlighted.
		if (codes.length == 0) {
			v1.setBackgroundColor(color_focus);
		}
		if (codes.length == 1) {
			v2.setBackgroundColor(color_focus);
		}
		if (codes.length == 2) {
			v3.setBackgroundColor(color_focus);
		}
		if (codes.length == 3) {
			v4.setBackgroundColor(color_focus);
		}
		if (codes.length == 4) {
			v5.setBackgroundColor(color_focus);
		}
		// Five or more characters keep v6 highlighted, since there is no seventh slot to move to.
		if (codes.length >= 5) {
			v6.setBackgroundColor(color_focus);
		}
	}
	
	private void callBack(){
		if(onInputListener != null){
			// onSucess fires with the full code only at exactly six characters. Every other
			// length, including zero after clearing, reports onInput.
			if (codes.length == 6) {
				onInputListener.onSucess(getPhoneCode());
			}else{
				onInputListener.onInput();
			}
		}
	}
	
	private OnInputListener onInputListener;
    
    public void setOnInputListener(OnInputListener onInputListener){
    	this.onInputListener = onInputListener;
    }
    
	/**
	 * 输入监听器
	 * */
	public interface OnInputListener{
		
		/**
		 * 输入成功，验证码
		 * */
        public void onSucess(String code); 
        
		/**
		 * 正在输入验证码
		 * */
        public void onInput(); 

    }   
	/**
	 * 获取手机验证码
	 * */
	public String getPhoneCode(){
		StringBuilder phoneCode = new StringBuilder();
		// The null check lets this be called before any input, in which case it returns an empty
		// string.
		if(codes != null && codes.length > 0){
			for (char code : codes) {
				phoneCode.append(code);
			}
		}
		return phoneCode.toString();
	}

}
