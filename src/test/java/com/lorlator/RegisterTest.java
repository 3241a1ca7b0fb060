/*
 * Drives the login screen's register form against the local server. Results are read back from the
 * game's login listener, the server's account store, the saved preferences and the toasts. Each
 * test opens the login screen, stops the auto-login countdown, then switches to the register form.
 * That order matters because the form's fields are looked up inside whichever fragment is on top.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorlator.activity.YyLoginActivity;
import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.fragment.YyPhoneRegisterFragment;
import com.lorlator.utils.Seference;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account registration from the login screen. */
public class RegisterTest extends SdkTestCase {

	private YyLoginActivity registerScreen(MainActivity game) {
		YyLoginActivity login = openLogin(game);
		// Must come after openLogin, since the login screen it opens is what shows the countdown
		// dialog this waits for.
		cancelAutoLogin();
		tap(login, R.id.sy_userregister);
		return login;
	}

	private static void register(YyLoginActivity login, String name, String password) {
		field(login, R.id.sy_editrg_user).setText(name);
		field(login, R.id.sy_edit_rgpwd).setText(password);
		tap(login, R.id.sy_userregiseter_bt);
	}

	@Test
	public void registeredAccountIsLoggedIn() {
		MainActivity game = initialisedGame();
		YyLoginActivity login = registerScreen(game);
		// The server keeps accounts for the whole run and refuses a taken name, so the name varies
		// with the clock; for example, a nanoTime ending in 4123456 gives player123456.
		String name = "player" + System.nanoTime() % 1000000;
		register(login, name, "secret1");
		// The server answers on another thread, so this runs the main looper until the game's
		// listener has heard something.
		waitUntil("registration", () -> !heard.isEmpty());

		assertEquals("success", heard.get(0).getResult());
		assertEquals("secret1", server.password(name));
		Seference seference = new Seference(game);
		assertEquals(name, seference.getPreferenceData("yyaccount_file_name", "yyaccount_1"));
		assertEquals("secret1", seference.getContentPW("yypassword_1"));
		assertEquals("  " + name + ", 欢迎进入游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals(YyNoticePicActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void registerScreenRules() {
		MainActivity game = initialisedGame();
		YyLoginActivity login = openLogin(game);
		cancelAutoLogin();
		// Read before the register link is tapped, because afterwards field() searches the
		// register fragment instead. This field already holds a name the server knows, which is
		// why the server refuses it below.
		String visitor = field(login, R.id.sy_edit_user).getText().toString();
		tap(login, R.id.sy_userregister);

		// These two empty-field refusals are checked right after the tap, with no wait for a
		// server answer.
		register(login, "", "secret1");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		register(login, "someone", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		register(login, visitor, "secret1");
		waitUntil("the server's refusal", () -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		// The server's refusal shows only as a toast; the game's login listener hears nothing.
		assertTrue(heard.isEmpty());

		tap(login, R.id.termsofservice);
		Intent terms = nextStarted();
		assertEquals(YyUserinfoActivity.class.getName(), terms.getComponent().getClassName());
		// The terms link opens the agree address that the server sends at init.
		assertEquals(server.base() + "/Wap/Agree", terms.getStringExtra("url"));

		tap(login, R.id.sy_phonetv);
		assertTrue(login.getFragmentManager().findFragmentById(R.id.sycontent) instanceof YyPhoneRegisterFragment);
	}
}
