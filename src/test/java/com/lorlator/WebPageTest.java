/*
 * Drives the SDK's web pages by calling their JavaScript bridge directly from Java, as a page
 * script would. Each check covers what a call loads, starts, stores or shows. Pages are opened
 * from the float menu after a login, from a bridge call on another page, or by building the
 * activity from an intent. The payment notice dialog is opened from the game's pay button after
 * init.
 */
package com.lorlator;

import static com.lorlator.FloatMenuTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyPaymentActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.JsInterface;
import com.lorlator.utils.Seference;
import com.lorlator.view.Noticedialog;
import com.lorlator.view.YYFloatView;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's web pages and the bridge their scripts call. */
public class WebPageTest extends SdkTestCase {

	/**
	 * Looks the view up by its resource name, through AppConfig.resourceId.
	 */
	static WebView web(Activity page, String id) {
		return page.findViewById(AppConfig.resourceId(page, id, "id"));
	}

	/**
	 * The page registers its bridge under the name AndroidWebView, and Robolectric's shadow
	 * returns that object.
	 */
	static JsInterface bridge(WebView web) {
		return (JsInterface) shadowOf(web).getJavascriptInterface("AndroidWebView");
	}

	private static YyUserinfoActivity openAccountPage(MainActivity game) {
		YYFloatView fv = FloatMenuTest.resume(game);
		tap(fv.getChildAt(0));
		tap(item(fv, "tv_account"));
		return launchNext(YyUserinfoActivity.class);
	}

	/** The page's link to WeChat pay goes out only as a link a browser may open. */
	private static void assertPayLinkBrowsable(WebView web) {
		// Hands a weixin pay address to the page's WebViewClient, as if the page had navigated to
		// it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1");
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_BROWSABLE));
	}

	private static void assertOpened(String action, String url) {
		Intent intent = nextStarted();
		// The SDK's own pages carry no action and pass their address in the url extra. Outside
		// links use ACTION_VIEW with a data URI, so this one helper checks both kinds.
		assertEquals(action, intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName());
		assertEquals(url, intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("url"));
	}

	@Test
	public void accountPageRunsTheBridge() {
		MainActivity game = initAndLogin();
		YyUserinfoActivity page = openAccountPage(game);
		WebView web = web(page, "webview");
		// USERURL comes from the userurl that the server sends with the login answer.
		assertEquals(AppConfig.USERURL, shadowOf(web).getLastLoadedUrl());
		JsInterface js = bridge(web);
		js.JavaScriptSavepassword("yy123456", "secret", "10999");
		assertEquals("yy123456", new Seference(page).getContentList().get(0).get("account"));
		assertEquals("secret", AppConfig.userMap.get("pwd"));
		js.JavaScriptToJumppassword();
		// The password page opens as a second account screen on the same address.
		YyUserinfoActivity safety = launchNext(YyUserinfoActivity.class);
		assertEquals(AppConfig.USERURL, shadowOf(web(safety, "webview")).getLastLoadedUrl());
		bridge(web(safety, "webview")).JavaScriptToJumpLogin();
		assertTrue(safety.isFinishing());
		js.JavascriptShare("");
		assertOpened(YyNoticePicActivity.class.getName(), AppConfig.SHAREURL);
		js.JavascriptToDown("http://dl.example/game.apk");
		assertOpened(Intent.ACTION_VIEW, "http://dl.example/game.apk");
		js.JavascriptGoToout("http://www.example/");
		assertOpened(Intent.ACTION_VIEW, "http://www.example/");
		js.CopyToClipboard("yygame");
		assertEquals("yygame", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("公众号yygame已复制剪切板", ShadowToast.getTextOfLatestToast());
		// Called before installWeChat so that both branches of the install check are exercised.
		js.GoToWX("");
		assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
		ShareTest.installWeChat();
		js.GoToWX("");
		assertOpened(Intent.ACTION_VIEW, "weixin://");
		// Switching user logs the game out, hides the float view and closes the page.
		js.JavascriptSwitchUser();
		assertEquals("已注销：logout", text(game, R.id.info));
		assertEquals(View.GONE, StartTest.floatView(game).getVisibility());
		assertTrue(page.isFinishing());
	}

	@Test
	public void noticePagesFollowJumpTypeAndTheBridgeMovesOn() {
		MainActivity game = initAndLogin();
		YyUserinfoActivity account = openAccountPage(game);
		// Closing the identity check stores the birthday, finishes the account page and starts the
		// activity notice.
		bridge(web(account, "webview")).JavaScriptCloseAuthentication("2000-01-01");
		assertEquals("2000-01-01", AppConfig.BIRTHDAY);
		assertTrue(account.isFinishing());
		// JumpType 0: the activity notice
		YyNoticePicActivity notice = launchNext(YyNoticePicActivity.class);
		assertEquals(server.base() + "/Wap/Activity", shadowOf(web(notice, "webview")).getLastLoadedUrl());
		assertEquals(View.GONE, notice.findViewById(AppConfig.resourceId(notice, "rl_shareview", "id")).getVisibility());
		assertPayLinkBrowsable(web(notice, "webview"));
		JsInterface js = bridge(web(notice, "webview"));
		AppConfig.ispay = true; // a payment page is open
		// While a payment page is marked open, the bridge refuses to switch user. freshProcess
		// resets ispay before the next test.
		js.JavascriptSwitchUser();
		assertEquals("此处不支持切换账号", ShadowToast.getTextOfLatestToast());
		js.JavascriptActivityDetails("");
		// An empty detail address starts nothing.
		assertNull(nextStarted());
		js.JavascriptActivityDetails(server.base() + "/Wap/Detail");
		assertOpened(YyUserinfoActivity.class.getName(), server.base() + "/Wap/Detail");
		assertTrue(notice.isFinishing());
		// JumpType 2: a game page to share; tapping outside closes it
		Intent intent = new Intent(game, YyNoticePicActivity.class).putExtra("url", server.base() + "/Wap/Game").putExtra("JumpType", "2");
		YyNoticePicActivity share = Robolectric.buildActivity(YyNoticePicActivity.class, intent).setup().get();
		// JumpType 2 loads into the share web view, not the plain one.
		assertEquals(server.base() + "/Wap/Game", shadowOf(web(share, "share_webview")).getLastLoadedUrl());
		assertPayLinkBrowsable(web(share, "share_webview"));
		click(share, "ll_blank");
		assertTrue(share.isFinishing());
	}

	@Test
	public void paymentNoticeDialogLoadsItsPageAndClosesIntoPayment() {
		// The server returns this address from its Isshiming call and refuses when none is set.
		// The finally block clears it so later tests get the refusal.
		server.setNoticeUrl(server.base() + "/Wap/Notice");
		try {
			// No login is made here; only init comes before the pay button.
			MainActivity game = initialisedGame();
			click(game, R.id.paybt);
			waitUntil("notice", () -> ShadowDialog.getLatestDialog() instanceof Noticedialog);
			Noticedialog dialog = (Noticedialog) ShadowDialog.getLatestDialog();
			assertEquals(server.base() + "/Wap/Notice", shadowOf(dialog.mWebvView).getLastLoadedUrl());
			// The bridge call closes the dialog but leaves the game open. The payment screen
			// starts afterwards, so the test waits for it.
			bridge(dialog.mWebvView).JavaScriptToJumpLogin();
			assertFalse(dialog.isShowing());
			assertFalse(game.isFinishing());
			Intent[] pay = new Intent[1];
			waitUntil("payment", () -> (pay[0] = nextStarted()) != null);
			assertEquals(YyPaymentActivity.class.getName(), pay[0].getComponent().getClassName());
		} finally {
			server.setNoticeUrl(null);
		}
	}
}
