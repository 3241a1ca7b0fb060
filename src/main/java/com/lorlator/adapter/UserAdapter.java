/*
 * Lists saved account names, each row with a delete button. Deleting removes the name from the
 * list passed in, since the adapter holds that same list, and from Seference. When
 * Utils.hasPermission allows it, the SD copy is rewritten through YyApi.saveUserToSd. It then
 * clears the name field if it showed that account and closes the popup.
 */
package com.lorlator.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.Seference;
import com.lorlator.utils.UserInfo;
import com.lorlator.utils.Utils;

import java.util.List;

/**
 * 已保存账号列表，可删除
 */
public class UserAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<String> mList;
	private EditText mNameEt;
	private PopupWindow mPopupWindow;
	private Seference mSeference;

	public UserAdapter(Activity activity, List<String> list, EditText nameEt, PopupWindow popupWindow, Seference seference, UserInfo userInfo) {
		mActivity = activity;
		mList = list;
		mNameEt = nameEt;
		mPopupWindow = popupWindow;
		mSeference = seference;
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(AppConfig.resourceId(mActivity, "yysdkitemcountlist", "layout"), parent, false);
		}
		TextView username = (TextView) convertView.findViewById(AppConfig.resourceId(mActivity, "tv_username", "id"));
		ImageView delete = (ImageView) convertView.findViewById(AppConfig.resourceId(mActivity, "iv_delete", "id"));
		username.setText(mList.get(position));
		// The listener captures this row's position when bound. notifyDataSetChanged after a
		// deletion rebinds the rows, so each keeps a current index.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAccount(position);
			}
		});
		return convertView;
	}

	private void deleteAccount(int position) {
		String account = mList.remove(position);
		mSeference.removeAccount(account);
		if (Utils.hasPermission(mActivity)) {
			YyApi.saveUserToSd(mActivity);
		}
		// Compared after trimming, so " bob " in the field matches the deleted account "bob".
		if (mNameEt.getText().toString().trim().equals(account)) {
			mNameEt.setText("");
		}
		notifyDataSetChanged();
		// Closed after every deletion, so the user reopens it to delete another account.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
