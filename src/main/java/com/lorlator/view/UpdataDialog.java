/*
 * Shows an update prompt with the change text, an update button and a later button. Both buttons
 * forward their click to one listener, which tells them apart by the view. When forced is true,
 * the later button is hidden, leaving only the update path. The layout is inflated in the
 * constructor but attached only in onCreate.
 */
package com.lorlator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlator.config.AppConfig;

/**
 * 更新提示，强制更新时没有"下次再说"
 */
public class UpdataDialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;

	private View mView;

	private String mText;

	private boolean mForced;

	private UpdataListener mListener;

	public interface UpdataListener {
		void onClick(View v);
	}

	public UpdataDialog(Context context, int theme, String text, boolean forced, UpdataListener mListener) {
		super(context, theme);
		this.mContext = context;
		this.mText = text;
		this.mForced = forced;
		this.mListener = mListener;
		mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yysdkupdatedialog", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// Both buttons land here, so the listener must check the view's id to know which was
		// pressed.
		mListener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		((TextView) findViewById(AppConfig.resourceId(mContext, "result_updata", "id"))).setText(mText);
		((Button) findViewById(AppConfig.resourceId(mContext, "button_updata", "id"))).setOnClickListener(this);
		Button next = (Button) findViewById(AppConfig.resourceId(mContext, "next_button_updata", "id"));
		next.setOnClickListener(this);
		// GONE rather than INVISIBLE also frees the button's space, so the update button stands
		// alone.
		next.setVisibility(mForced ? View.GONE : View.VISIBLE);
	}
}
