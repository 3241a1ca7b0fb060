/*
 * Tests phone registration and phone login with a code on YyLoginActivity, against the test
 * server, which gives each phone's code and password. Each test takes a fresh number from
 * newPhone. Results of the SDK's login callback collect in heard and are checked for "success" and
 * matching uids. Saved credentials are read back through Seference.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lorlator.activity.YyLoginActivity;
import com.lorlator.common.YyApi;
import com.lorlator.fragment.YyPhoneCodeFragment;
import com.lorlator.utils.Seference;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Phone registration, and phone login with a six-digit code. */
public class PhoneTest extends SdkTestCase {
	/**
	 * Seeded from the clock modulo 100000000, so numbers differ between runs. It is shared and
	 * atomic, so every call in one run gives a new number.
	 */
	private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100000000L);

	private static String newPhone() {
		// "139" plus eight zero-padded digits: a counter of 12345 gives "13900012345". The modulo
		// keeps the result eleven digits long.
		return String.format("139%08d", phones.incrementAndGet() % 100000000L);
	}

	private YyLoginActivity loginScreen(MainActivity game) {
		YyLoginActivity login = openLogin(game);
		// Auto login is cancelled so the login screen stays for the taps below.
		cancelAutoLogin();
		return login;
	}

	private static void toast(String text) {
		// Waits because these toasts come after a server reply; asserts made right after a tap
		// check toasts the screen shows at once.
		waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void phoneRegistrationLogsIn() {
		MainActivity game = initialisedGame();
		YyLoginActivity login = loginScreen(game);
		tap(login, R.id.sy_userregister);
		tap(login, R.id.sy_phonetv);

		tap(login, R.id.sy_btcode);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		String phone = newPhone();
		field(login, R.id.sy_edit_phone).setText(phone);
		tap(login, R.id.sy_btcode);
		toast("验证码已发送");
		TextView button = (TextView) top(login).findViewById(R.id.sy_btcode);
		// After a send the button counts down from "发送59秒" and can't be clicked.
		waitUntil("the countdown", () -> button.getText().toString().equals("发送59秒"));
		assertTrue(!button.isClickable());

		tap(login, R.id.sy_phoneregister);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		String code = server.smsCode(phone);
		// Picks a wrong code that surely differs from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		field(login, R.id.sy_edit_code).setText(code.equals("000000") ? "111111" : "000000");
		tap(login, R.id.sy_phoneregister);
		toast("验证码错误");
		field(login, R.id.sy_edit_code).setText(code);
		tap(login, R.id.sy_phoneregister);
		waitUntil("registration", () -> !heard.isEmpty());

		assertEquals("success", heard.get(0).getResult());
		Seference seference = new Seference(game);
		// The phone is saved as account 1 and the server's password for it as password 1.
		assertEquals(phone, seference.getPreferenceData("yyaccount_file_name", "yyaccount_1"));
		assertEquals(server.password(phone), seference.getContentPW("yypassword_1"));
		assertEquals("  " + phone + ", 欢迎进入游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
	}

	/** From the phone login screen to the code screen, for a phone number. */
	private static EditText codeScreen(YyLoginActivity login, String phone) {
		tap(login, R.id.sy_phonerregister);
		field(login, R.id.sy_edit_user).setText(phone);
		tap(login, R.id.sy_login);
		waitUntil("the code screen", () -> login.getFragmentManager().findFragmentById(R.id.sycontent) instanceof YyPhoneCodeFragment);
		assertEquals("发送至" + phone, ((TextView) top(login).findViewById(R.id.phone_text)).getText().toString());
		return (EditText) top(login).findViewById(R.id.et_code);
	}

	@Test
	public void newPhoneRegistersWithItsCode() {
		MainActivity game = initialisedGame();
		YyLoginActivity login = loginScreen(game);
		String phone = newPhone();
		EditText code = codeScreen(login, phone);
		// typed, then wiped by a keyboard that sends no delete key
		code.setText(server.smsCode(phone));
		code.setText("");
		// Clearing the text must clear the first box too, and the empty code is then refused.
		assertEquals("", ((TextView) top(login).findViewById(R.id.tv_code1)).getText().toString());
		tap(login, R.id.sy_login);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		code.setText(server.smsCode(phone));
		for (int i = 0; i < 6; i++) {
			// The six boxes, in order, each show one digit of the code.
			TextView box = (TextView) top(login).findViewById(new int[] { R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4, R.id.tv_code5, R.id.tv_code6 }[i]);
			assertEquals(server.smsCode(phone).substring(i, i + 1), box.getText().toString());
		}
		tap(login, R.id.sy_login);
		waitUntil("registration", () -> !heard.isEmpty());
		assertEquals("success", heard.get(0).getResult());
		assertEquals(server.password(phone), new Seference(game).getContentPW("yypassword_1"));
		assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.equals("register method=mobile success=true")));
	}

	@Test
	public void knownPhoneLogsInWithItsCode() {
		MainActivity game = initialisedGame();
		YyLoginActivity login = loginScreen(game);
		tap(login, R.id.sy_phonerregister);
		tap(login, R.id.sy_login);
		assertEquals("请输入手机号码登录", ShadowToast.getTextOfLatestToast());
		// Returns from the empty-number toast to the screen before phone login, so codeScreen can
		// tap into it again.
		login.getFragmentManager().popBackStackImmediate();

		String phone = newPhone();
		EditText code = codeScreen(login, phone);
		code.setText(server.smsCode(phone));
		tap(login, R.id.sy_login);
		waitUntil("registration", () -> !heard.isEmpty());

		// Switching account and opening login again makes the same, now registered, phone log in.
		YyApi.switchAccount();
		YyLoginActivity again = openLogin(game);
		EditText second = codeScreen(again, phone);
		String first = server.smsCode(phone);
		// Counts toasts instead of reading the text, since the latest toast may already read
		// "验证码已发送".
		int shown = ShadowToast.shownToastCount();
		tap(again, R.id.sy_btcode);
		waitUntil("the resend's answer", () -> ShadowToast.shownToastCount() > shown);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// Resending gives the phone a new code.
		assertNotEquals(first, server.smsCode(phone));
		// Five digits are refused without reaching the server.
		second.setText(server.smsCode(phone).substring(0, 5));
		tap(again, R.id.sy_login);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		second.setText(server.smsCode(phone));
		tap(again, R.id.sy_login);
		waitUntil("login", () -> heard.size() == 2);
		assertEquals("success", heard.get(1).getResult());
		// Logging in with the code gives the same uid as the registration.
		assertEquals(heard.get(0).getUid(), heard.get(1).getUid());
	}
}
