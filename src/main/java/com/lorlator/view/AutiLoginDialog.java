/*
 * A dialog that shows a fixed layout with one cancel button, looked up by resource name through
 * AppConfig. It hands every button click to the CancelListener given at construction and does not
 * dismiss itself.
 */
package com.lorlator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lorlator.config.AppConfig;

public class AutiLoginDialog extends Dialog implements android.view.View.OnClickListener{

	private Context mContext;
	
	private Button button;
	
	private View mView;
	
	private CancelListener mListener;
	
	public interface CancelListener{
		void onClick(View v);
	}
	
	public AutiLoginDialog(Context context, int theme,CancelListener mListener) {
		super(context, theme);
		this.mContext = context;
		this.mListener = mListener;
		// The view is inflated here with no parent and only attached in onCreate, so the layout is
		// built once per dialog instance.
		mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yysdklogindialog", "layout"), null);
	}
	
	@Override
	public void onClick(View v) {
		// mListener is used without a null check, so the constructor must receive a non-null
		// listener or a click throws.
		mListener.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		button = (Button) findViewById(AppConfig.resourceId(mContext, "button_cancel", "id"));
		button.setOnClickListener(this);
	}
}
