/*
 * Drives payments from the example game's pay button through the SDK's pay pages, with static
 * helpers that OrderCheckTest also imports. pay() types an amount and clicks; payPage() and
 * methods() launch the method page and wait for its three methods. webPage() chooses one and
 * launches the web page, and js() fetches the object the page's script calls, so a test can act as
 * the script. Pages are launched from Robolectric's record of started intents. Every way a page
 * closes must tell the game "close" through its info text, which closed() checks and then clears.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorlator.activity.YyCenterTopayNewPayActivity;
import com.lorlator.activity.YyPaymentActivity;
import com.lorlator.activity.YyPaywebActivity;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.JsInterface;
import com.lorlator.view.Noticedialog;
import com.lorlator.view.ResultDialog;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment from the example game's pay button, through the SDK's pay pages. */
public class PaymentTest extends SdkTestCase {
	/**
	 * Text of the result dialog shown when a pay page closes without a known result.
	 */
	static final String CLOSED = "支付页面关闭，支付结果请查看订单记录!";

	static Intent next() {
		// Peeking leaves the intent queued, so launchNext can still take it afterwards; null while
		// nothing has been started.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Types the amount and presses the game's pay button until the SDK asks for a page. */
	static void pay(MainActivity game, String amount) {
		((EditText) game.findViewById(R.id.payamount)).setText(amount);
		click(game, R.id.paybt);
		// Waits for the started intent rather than a page, since the request goes to the server
		// before any page is asked for.
		waitUntil("a pay page", () -> next() != null);
	}

	static YyPaymentActivity payPage(MainActivity game, String amount) {
		pay(game, amount);
		return methods();
	}

	/** Pays with the server answering "payself", and opens the SDK's own pay page that it asks for. */
	static YyCenterTopayNewPayActivity ownPayPage(MainActivity game, String amount) {
		// Payself is on only for this one order. The finally block turns it off even if pay fails,
		// so later orders in the same test reach the method page.
		server.setPayself(true);
		try {
			pay(game, amount);
		} finally {
			server.setPayself(false);
		}
		return launchNext(YyCenterTopayNewPayActivity.class);
	}

	/** Opens the pay page the SDK asked for and waits for its pay methods. */
	static YyPaymentActivity methods() {
		YyPaymentActivity page = launchNext(YyPaymentActivity.class);
		// Exactly three methods are expected; tests use position 0 and 1 for web pages and 2 for
		// platform coins.
		waitUntil("pay methods", () -> grid(page).getAdapter().getCount() == 3);
		return page;
	}

	static GridView grid(Activity page) {
		return page.findViewById(R.id.cardgrid);
	}

	static void choose(YyPaymentActivity page, int item) {
		// Passes the child view with position and id both equal to item, so the grid's listener
		// sees what a tap on that child gives.
		grid(page).performItemClick(grid(page).getChildAt(item), item, item);
	}

	/** Chooses a method whose answer is a web pay page. */
	static YyPaywebActivity webPage(YyPaymentActivity page, int item) {
		choose(page, item);
		waitUntil("web pay page", () -> next() != null);
		return launchNext(YyPaywebActivity.class);
	}

	static String url(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** What the page's script calls. */
	static JsInterface js(Activity page) {
		// "AndroidWebView" is the name the script calls the interface by; it is cast to
		// JsInterface to call its methods directly.
		return (JsInterface) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("AndroidWebView");
	}

	static void back(Activity page) {
		// Sends both down and up, so a handler on either action of the back key runs.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The page is closing and the game heard "close". */
	static void closed(MainActivity game, Activity page) {
		waitUntil("the game hears close", () -> text(game, R.id.info).equals("支付：close"));
		assertTrue(page.isFinishing());
		((TextView) game.findViewById(R.id.info)).setText("");
	}

	/** The latest dialog is a shown ResultDialog with this text. */
	static Dialog result(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails unless the latest dialog is both a ResultDialog and still showing.
		assertTrue(dialog instanceof ResultDialog && dialog.isShowing());
		assertEquals(text, ((TextView) dialog.findViewById(R.id.result)).getText().toString());
		return dialog;
	}

	@Test
	public void payThroughWebPageAndClose() {
		MainActivity game = initAndLogin();
		YyPaymentActivity page = payPage(game, "6");
		assertEquals("6", text(page, R.id.tvamount));
		assertEquals("客服QQ：800000000", text(page, R.id.tvqq));
		assertEquals("客服电话：400-000-0000", text(page, R.id.tviphone));
		assertEquals(AppConfig.userName, text(page, R.id.usernametv));
		assertEquals("微信支付", ((TextView) grid(page).getChildAt(1).findViewById(R.id.payname)).getText().toString());

		YyPaywebActivity web = webPage(page, 0);
		Map<String, String> order = server.lastOrder();
		// The server records which method was chosen in pay_classic; position 0 gives the value
		// checked here.
		assertEquals("alipay", order.get("pay_classic"));
		assertEquals("6", order.get("amount"));
		// The web page loads the server's /Pay/Web page for this order's billno.
		assertEquals(server.base() + "/Pay/Web?billno=" + order.get("billno"), url(web.findViewById(R.id.webview)));

		// the page closes itself; its result comes back to the pay page as Android would deliver it
		js(web).JavaScriptgetCheckPay(order.get("billno"));
		// Robolectric does not deliver activity results itself, so the web page's result code and
		// intent are handed to the pay page by hand.
		shadowOf(page).receiveResult(web.getIntent(), shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		tap(result(CLOSED).findViewById(R.id.resultbutton));
		closed(game, page);
	}

	@Test
	public void noticeComesBeforePaying() {
		// The notice URL is set before login; the finally block resets it to null so other tests
		// see no notice.
		server.setNoticeUrl(server.base() + "/Wap/Notice");
		try {
			MainActivity game = initAndLogin();
			click(game, R.id.paybt);
			waitUntil("notice", () -> ShadowDialog.getLatestDialog() instanceof Noticedialog);
			Dialog notice = ShadowDialog.getLatestDialog();
			assertEquals(server.base() + "/Wap/Notice", url(notice.findViewById(R.id.webview)));
			// No pay page is started while the notice is showing.
			assertNull(next());
			tap(notice.findViewById(R.id.iphoneback));
			assertFalse(notice.isShowing());
			waitUntil("pay page", () -> next() != null);
			methods();

			// the next payment shows its own notice, and the back key also goes on to pay
			server.setNoticeUrl(server.base() + "/Wap/Notice2");
			click(game, R.id.paybt);
			// Waits for a different dialog object, since the first notice stays the latest dialog
			// until the second appears.
			waitUntil("second notice", () -> ShadowDialog.getLatestDialog() != notice);
			Dialog second = ShadowDialog.getLatestDialog();
			assertEquals(server.base() + "/Wap/Notice2", url(second.findViewById(R.id.webview)));
			second.onBackPressed();
			waitUntil("pay page", () -> next() != null);
			// The back key must not have cancelled the payment.
			assertFalse(AppConfig.isnopay);
			methods();
		} finally {
			server.setNoticeUrl(null);
		}
	}

	@Test
	public void closingEitherPayPageTellsTheGame() {
		MainActivity game = initAndLogin();
		YyCenterTopayNewPayActivity own = ownPayPage(game, "6");
		// The SDK's own page loads /Pay/Self for the order's billno.
		assertEquals(server.base() + "/Pay/Self?billno=" + server.lastOrder().get("billno"), url(own.findViewById(R.id.webview)));
		// Four ways to close are covered in turn: the close icon and back key on the own page,
		// then the back icon and back key on the method page.
		click(own, R.id.ivclose);
		closed(game, own);
		own = ownPayPage(game, "6");
		back(own);
		closed(game, own);
		YyPaymentActivity page = payPage(game, "6");
		click(page, R.id.sy_backiv);
		closed(game, page);
		page = payPage(game, "6");
		back(page);
		closed(game, page);
	}

	@Test
	public void ownPayPageHandsPayLinksToApps() {
		YyCenterTopayNewPayActivity own = ownPayPage(initAndLogin(), "6");
		WebView web = own.findViewById(R.id.webview);
		// Returning true means the page does not load the link itself; it starts a browsable
		// intent with the link as its data instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
		Intent wechat = nextStarted();
		assertEquals("weixin://wap/pay?prepayid=wx1", wechat.getDataString());
		assertTrue(wechat.hasCategory(Intent.CATEGORY_BROWSABLE));
		// a link that no installed app opens leaves the page open
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mqqwpa://im/chat?uin=1");
		assertFalse(own.isFinishing());
	}

	@Test
	public void platformCoinsPayOrOpenTheCoinPage() {
		MainActivity game = initAndLogin();
		String coinPage = server.base() + "/Pay/Coin?uid=" + AppConfig.uid;
		YyPaymentActivity page = payPage(game, "6");
		// The coin button opens the coin page for this uid, and the pay page closes.
		click(page, R.id.btptb);
		assertEquals(coinPage, shadowOf(page).getNextStartedActivity().getDataString());
		closed(game, page);

		// not enough coins: the coin page opens and the pay page closes
		page = payPage(game, "6");
		// A zero balance is shown. Choosing coins then opens the coin page instead of paying.
		assertEquals("0", text(page, R.id.syflatpaymoney));
		choose(page, 2);
		waitUntil("coin page", () -> next() != null);
		assertEquals(coinPage, shadowOf(page).getNextStartedActivity().getDataString());
		closed(game, page);

		server.addCoins(AppConfig.uid, 100);
		YyPaymentActivity paid = payPage(game, "6");
		// After 100 coins are added on the server, the page shows "10".
		assertEquals("10", text(paid, R.id.syflatpaymoney));
		long shown = System.currentTimeMillis();
		// Uses the real clock, not the idled looper: the choice is made only after more than a
		// second has passed since the page appeared.
		waitUntil("a second for the next click", () -> System.currentTimeMillis() - shown > 1000);
		choose(paid, 2);
		waitUntil("answer", () -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
		tap(result("支付成功").findViewById(R.id.resultbutton));
		closed(game, paid);
		// The order is marked paid with pay_classic "platform".
		assertEquals("1", server.lastOrder().get("paid"));
		assertEquals("platform", server.lastOrder().get("pay_classic"));
	}

	@Test
	public void refusedOrderShowsMessageAndClosesPage() {
		MainActivity game = initAndLogin();
		YyPaymentActivity page = payPage(game, "6");
		// the server has dropped the session meanwhile
		AppConfig.Token = "expired";
		choose(page, 0);
		closed(game, page);
		assertEquals("会话已失效，请重新初始化", ShadowToast.getTextOfLatestToast());
	}
}
