/*
 * A dialog that asks whether to leave. Its layout is inflated in the constructor from a resource
 * found by name through AppConfig.resourceId, but it is attached only in onCreate. Both the exit
 * and cancel buttons forward their click to one listener, which tells them apart by the view.
 */
package com.lorlator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lorlator.config.AppConfig;

public class Exitdialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;

	private View mView;

	private Exitdialoglistener mListener;

	public interface Exitdialoglistener {
		void onClick(View v);
	}

	public Exitdialog(Context context, int theme, Exitdialoglistener mListener) {
		super(context, theme);
		this.mContext = context;
		this.mListener = mListener;
		// Inflating without a parent leaves the layout params to the dialog window once the view
		// is attached.
		mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yysdkexitdialog", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// A listener must be passed in, because it is called with no null check.
		mListener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the lookups below because the buttons live inside mView.
		setContentView(mView);
		((Button) findViewById(AppConfig.resourceId(mContext, "dialog_exit", "id"))).setOnClickListener(this);
		((Button) findViewById(AppConfig.resourceId(mContext, "dialog_cancel", "id"))).setOnClickListener(this);
	}
}
