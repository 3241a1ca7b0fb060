/*
 * Runs sharing from the float menu and from YyApi.shareToWX. It follows the link handed to WeChat
 * and the report the SDK posts back to the server. A logged-in game is needed, since both the link
 * and the report carry AppConfig.uid. WeChat counts as installed only after installWeChat, so each
 * test chooses which branch of the install check it meets.
 */
package com.lorlator;

import static com.lorlator.FloatMenuTest.item;
import static com.lorlator.WebPageTest.bridge;
import static com.lorlator.WebPageTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.common.ApiListenerInfo;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.Msg;
import com.lorlator.view.YYFloatView;
import com.selmetix.hnsbfsc.mwjs.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing the game to WeChat. */
public class ShareTest extends SdkTestCase {

	/**
	 * Registers a package under WeChat's name with Robolectric's package manager so that the SDK's
	 * install check finds it; WebPageTest uses this as well.
	 */
	static void installWeChat() {
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
	}

	@Test
	public void floatShareGoesThroughWeChatAndIsReported() {
		MainActivity game = initAndLogin();
		installWeChat();
		YYFloatView fv = FloatMenuTest.resume(game);
		tap(fv.getChildAt(0));
		tap(item(fv, "tv_share"));
		YyNoticePicActivity page = launchNext(YyNoticePicActivity.class);
		assertEquals(server.base() + "/Wap/Share", shadowOf(web(page, "share_webview")).getLastLoadedUrl());
		bridge(web(page, "share_webview")).JavascriptWXSceneSession("");
		assertTrue(page.isFinishing());
		// the OpenSDK starts WeChat with the link (after a 200 ms post)
		Intent[] sent = new Intent[1];
		// Each poll also advances the looper clock by 250 ms so the 200 ms post can run. The array
		// lets the lambda keep the intent it found.
		waitUntil("WeChat", () -> {
			idleFor(250);
			return (sent[0] = nextStarted()) != null;
		});
		assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
		assertEquals(server.base() + "/Share/Index?share_id=1&rid=&shareType=1&username=" + AppConfig.uid,
				sent[0].getStringExtra("_wxwebpageobject_webpageUrl"));
		// Scene 0 is the OpenSDK's session scene, which JavascriptWXSceneSession picks.
		assertEquals(0, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("一起来玩", sent[0].getStringExtra("_wxobject_title"));
		// WeChat answers: shared
		int before = server.shares().size();
		// Feeds WeChat's answer into the SDK, which then sends its signed report to the server's
		// shareSucc call.
		YyApi.sendMsg(true, "分享成功");
		waitUntil("report", () -> server.shares().size() > before);
		// The server stores only the appid, username and stype of each report whose signature
		// matches.
		assertEquals(Map.of("appid", "1001", "username", AppConfig.uid, "stype", "1"), server.shares().get(before));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noWeChatCancelAndNoShareUrlAreTold() {
		MainActivity game = initAndLogin();
		int before = server.shares().size();
		// The listener keeps only the latest message, held in an array so the anonymous class can
		// set it.
		Msg[] heard = new Msg[1];
		ApiListenerInfo listener = new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				heard[0] = (Msg) obj;
			}
		};
		YyApi.shareToWX(game, AppConfig.uid, "r1", "2", "x", listener);
		YyNoticePicActivity page = launchNext(YyNoticePicActivity.class);
		bridge(web(page, "share_webview")).JavascriptWXSceneTimeline("");
		// The timeline button sets this flag even though WeChat is not installed.
		assertTrue(YyApi.WXSceneTimeline);
		waitUntil("no WeChat", () -> heard[0] != null);
		assertEquals("请安装微信", heard[0].getMsg());
		assertFalse(heard[0].getResult());
		// tapping outside the share page cancels
		YyApi.shareToWX(game, AppConfig.uid, "r1", "1", "", listener);
		page = launchNext(YyNoticePicActivity.class);
		click(page, "ll_blank");
		assertTrue(page.isFinishing());
		assertEquals("取消分享", heard[0].getMsg());
		// no share page from the platform
		AppConfig.SHAREURL = "";
		YyApi.shareToWX(game, AppConfig.uid, "r1", "1", "", listener);
		assertNull(nextStarted());
		assertEquals("此功能暂未开通", ShadowToast.getTextOfLatestToast());
		// None of the three attempts reached WeChat, so no report was sent.
		assertEquals(before, server.shares().size());
	}
}
