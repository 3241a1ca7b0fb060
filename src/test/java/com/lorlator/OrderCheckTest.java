/*
 * Checks that the SDK re-checks an order left pending after the player went to a web pay page, and
 * reports the purchase once the test server marks it paid. Each test builds a pending order with
 * the PaymentTest helpers, which stores its billno in AppConfig.billno. It then sets off a check
 * by resuming the game, by destroying a pay page, by a role report or by the next payment. A
 * reported purchase appears as an "AppLog" line starting with "purchase", and AppConfig.billno
 * must then be empty.
 */
package com.lorlator;

import static com.lorlator.PaymentTest.closed;
import static com.lorlator.PaymentTest.js;
import static com.lorlator.PaymentTest.ownPayPage;
import static com.lorlator.PaymentTest.pay;
import static com.lorlator.PaymentTest.payPage;
import static com.lorlator.PaymentTest.result;
import static com.lorlator.PaymentTest.webPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import com.lorlator.activity.YyCenterTopayNewPayActivity;
import com.lorlator.activity.YyPaymentActivity;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

/** The SDK checks a pending order with the server, and reports the player's role. */
public class OrderCheckTest extends SdkTestCase {
	/** A purchase of 6.5 yuan, reported as a whole number of yuan. */
	private static final String PURCHASE = "purchase type=元宝 name=元宝 id=6.5 number=1 channel=%s currency=RMB success=true amount=7";
	/**
	 * Robolectric's instrumentation, used to call activity lifecycle callbacks by hand, as the
	 * system would when the player leaves and returns.
	 */
	private final Instrumentation android = ShadowInstrumentation.getInstrumentation();

	private static List<String> purchases() {
		// Keeps only "AppLog" messages that begin with "purchase", in logged order. An empty list
		// means nothing was reported yet, and comparing with a one-element list proves exactly one
		// report.
		return ShadowLog.getLogsForTag("AppLog").stream().map(l -> l.msg).filter(m -> m.startsWith("purchase")).collect(Collectors.toList());
	}

	/** The player leaves the activity and comes back to it. */
	private void comeBack(Activity activity) {
		// Pause must come before resume; the check under test starts from the resume.
		android.callActivityOnPause(activity);
		android.callActivityOnResume(activity);
	}

	/** Pays by the method's web page, whose script hands over the order's billno. */
	private static String pendingOrder(MainActivity game, int method) {
		// The method is the grid position. Per the tests below, 0 ends in a purchase with channel
		// "支付宝支付" and 1 with "微信支付".
		Activity web = webPage(payPage(game, "6.50"), method);
		// The order the server received last is the one this page created, so its billno is what
		// the page's script would hand over.
		String billno = server.lastOrder().get("billno");
		js(web).JavaScriptGetBillno(billno);
		// The script call is what records the pending order; without it there is nothing to check.
		assertEquals(billno, AppConfig.billno);
		return billno;
	}

	@Test
	public void orderCheckedUnpaidThenPaid() {
		MainActivity game = initAndLogin();
		String billno = pendingOrder(game, 0);
		comeBack(game);
		// Idles long enough for the check set off by the resume to run. While the order is unpaid,
		// the billno is kept and no purchase is logged.
		idleFor(6500);
		waitUntil("first check", () -> YyApi.checkPay_num == 1);
		assertEquals(billno, AppConfig.billno);
		assertTrue(purchases().isEmpty());

		// A null channel leaves the report with the channel of method 0, as the expected string
		// below shows.
		server.markPaid(billno, null);
		// A long idle lets a later, repeated check see the order as paid.
		idleFor(180000);
		waitUntil("purchase", () -> !purchases().isEmpty());
		assertEquals(List.of(String.format(PURCHASE, "支付宝支付")), purchases());
		assertEquals("", AppConfig.billno);
		idleFor(8000);
		// After the report the server's journal for this billno gains two entries in turn,
		// "YyApi_1" then "YyApi_2", each with a true result. Idling between the waits lets the
		// second one be sent.
		waitUntil("first journal", () -> server.journal(billno).size() == 1);
		idleFor(8000);
		waitUntil("second journal", () -> server.journal(billno).size() == 2);
		assertTrue(server.journal(billno).get(0).startsWith("YyApi_1:{\"result\":true"));
		assertTrue(server.journal(billno).get(1).startsWith("YyApi_2:{\"result\":true"));
	}

	@Test
	public void closingOwnPayPageAfterPayingReportsPurchase() {
		MainActivity game = initAndLogin();
		YyCenterTopayNewPayActivity page = ownPayPage(game, "6.5");
		String billno = server.lastOrder().get("billno");
		js(page).JavaScriptGetBillno(billno);
		// back from the pay app, the page asks the player to close it
		comeBack(page);
		// Marked paid with channel "wechat", which the SDK reports as "微信支付".
		server.markPaid(billno, "wechat");
		tap(result(PaymentTest.CLOSED).findViewById(R.id.resultbutton));
		closed(game, page);
		// Destroying the page is what runs the check. Both the global billno and the page's own
		// static billno must then be cleared.
		android.callActivityOnDestroy(page);
		waitUntil("purchase", () -> !purchases().isEmpty());
		assertEquals(List.of(String.format(PURCHASE, "微信支付")), purchases());
		assertEquals("", AppConfig.billno);
		assertEquals("", YyCenterTopayNewPayActivity.billno);
	}

	@Test
	public void closingPayPageAfterPayingReportsPurchase() {
		MainActivity game = initAndLogin();
		YyPaymentActivity page = payPage(game, "6.50");
		Activity web = webPage(page, 0);
		String billno = server.lastOrder().get("billno");
		js(web).JavaScriptGetBillno(billno);
		server.markPaid(billno, null);
		// No close dialog is involved here: destroying the pay page alone, with its web page still
		// open, checks and reports the order.
		android.callActivityOnDestroy(page);
		waitUntil("purchase", () -> !purchases().isEmpty());
		assertEquals(List.of(String.format(PURCHASE, "支付宝支付")), purchases());
		assertEquals("", AppConfig.billno);
	}

	@Test
	public void roleReportGoesWithLaterPayment() {
		MainActivity game = initAndLogin();
		int before = server.roles().size();
		// Reads the entry added after "before", so role reports made earlier by login or other
		// tests don't matter.
		click(game, R.id.cesibt);
		waitUntil("role report", () -> server.roles().size() > before);
		Map<String, String> role = server.roles().get(before);
		assertEquals(AppConfig.uid, role.get("uid"));
		assertEquals("一区", role.get("servername"));
		assertEquals("测试角色", role.get("rolename"));
		pay(game, "6");
		// The order made after the report carries the server name from it.
		assertEquals("一区", server.lastOrder().get("serverName"));
	}

	@Test
	public void roleReportAndPaymentCheckPendingOrder() {
		MainActivity game = initAndLogin();
		String billno = pendingOrder(game, 1);
		int before = server.roles().size();
		// each field in its place
		YyApi.setExtData(game, "levelUp", "r9", "剑客", "30", "s7", "七区", "0", "5", "", "100", "200");
		waitUntil("role report", () -> server.roles().size() > before);
		Map<String, String> role = server.roles().get(before);
		assertEquals(List.of("s7", "七区", "r9", "剑客", "30", "5", "100", "200"), List.of(role.get("serverid"), role.get("servername"),
				role.get("roleid"), role.get("rolename"), role.get("rolelevel"), role.get("viplevel"), role.get("roleCTime"), role.get("roleLevelMTime")));
		idleFor(10000);
		// The role report sets off its own check, counted separately from the one after a resume.
		waitUntil("check after the role report", () -> YyApi.RoleinfocheckPay_num == 1);
		assertEquals(billno, AppConfig.billno);
		assertTrue(purchases().isEmpty());

		server.markPaid(billno, null);
		// The new payment checks the paid pending order first. The purchase is reported with
		// method 1's channel before the new order's page matters.
		pay(game, "6");
		waitUntil("check before paying", () -> !purchases().isEmpty());
		assertEquals(List.of(String.format(PURCHASE, "微信支付")), purchases());
		assertEquals("", AppConfig.billno);
	}
}
