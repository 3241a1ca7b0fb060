/*
 * Binds a list of PayData to rows holding an icon and a name. It inflates the row layout only when
 * no view is recycled and picks the icon from the payment tag.
 */
package com.lorlator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.config.AppConfig;
import com.lorlator.model.PayData;

import java.util.List;

/**
 * 充值方式列表
 */
public class PaymethodAdapter extends BaseAdapter {
	private Context mContext;
	private List<PayData> mList;

	public PaymethodAdapter(Context context, List<PayData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(AppConfig.resourceId(mContext, "lorlator_payitem", "layout"), parent, false);
		}
		PayData payData = mList.get(position);
		ImageView payimage = (ImageView) convertView.findViewById(AppConfig.resourceId(mContext, "payimage", "id"));
		TextView payname = (TextView) convertView.findViewById(AppConfig.resourceId(mContext, "payname", "id"));
		payname.setText(payData.getPayname());
		// A tag containing "wechat" anywhere gets lorlator_wechat, and exactly "platform" gets
		// lorlator_ptb; anything else falls back to lorlator_alipay. For example, "wechat_h5" gets
		// the WeChat icon, while "Platform" gets lorlator_alipay because the match is
		// case-sensitive.
		String icon = "lorlator_alipay";
		if (payData.getPaychar().contains("wechat")) {
			icon = "lorlator_wechat";
		} else if (payData.getPaychar().equals("platform")) {
			icon = "lorlator_ptb";
		}
		payimage.setImageResource(AppConfig.resourceId(mContext, icon, "drawable"));
		return convertView;
	}
}
