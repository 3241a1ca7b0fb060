/*
 * Shares a web page to WeChat through one lazily created instance that registers the app id read
 * from the "WXSHARE_ID" entry. Each share builds a webpage message with an optional scaled
 * thumbnail and sends it either to a chat or to the timeline.
 */
package com.lorlator.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorlator.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享，appid 取 metaData 中的 WXSHARE_ID
 */
public class WXShareManager {

	private static final int THUMB_SIZE = 120;
	private static WXShareManager mInstance;
	private IWXAPI mWXApi;

	private WXShareManager(Context context) {
		String appId = Utils.getWxShareAppid(context, "WXSHARE_ID");
		// Uses the application context, so the held API does not keep the first caller's activity
		// alive.
		mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
		mWXApi.registerApp(appId);
	}

	public static WXShareManager getInstance(Context context) {
		// Only the first call's context is used; later calls return the same instance.
		if (mInstance == null) {
			mInstance = new WXShareManager(context);
		}
		return mInstance;
	}

	/**
	 * 分享网页
	 * 
	 * @param timeline true朋友圈，false好友
	 */
	public void shareUrlToWX(boolean timeline, String url, Bitmap thumb, String title, String desc) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		if (thumb != null) {
			// Scaled to 120 by 120 with filtering, whatever the source aspect ratio.
			msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond suffix gives each request a distinct transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		mWXApi.sendReq(req);
	}
}
