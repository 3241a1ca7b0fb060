/*
 * Tests the login screen against the test server. The cases are visitor registration and auto
 * login on first open, auto login with a saved account, the emulator redirect, switching account,
 * typed-login checks, the saved-account popup and other controls, restoring accounts from storage,
 * and Seference ordering. heard collects the login callbacks the game receives. waitUntil polls
 * because server answers arrive later.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorlator.activity.YyLoginActivity;
import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.Seference;
import com.lorlator.utils.UserInfo;
import com.lorlator.view.AutiLoginDialog;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen, switching account, and saved accounts on storage. */
public class LoginTest extends SdkTestCase {

	@Test
	public void newPlayerGetsAVisitorAccountAndComesBackToIt() {
		MainActivity game = initialisedGame();
		YyLoginActivity login = openLogin(game);
		// A fresh install has no saved account, so opening login registers a visitor and fills the
		// name field.
		waitUntil("visitor registration", () -> field(login, R.id.sy_edit_user).length() > 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AutiLoginDialog);
		String name = field(login, R.id.sy_edit_user).getText().toString();
		// server.password gives the password the test server assigned to that name.
		assertEquals(server.password(name), field(login, R.id.sy_edit_pwd).getText().toString());

		waitUntil("auto login", () -> !heard.isEmpty());
		assertEquals("success", heard.get(0).getResult());
		assertEquals(AppConfig.uid, heard.get(0).getUid());
		assertEquals(AppConfig.Sessid, heard.get(0).getSessid());
		// The game token is 32 characters long.
		assertEquals(32, heard.get(0).getGametoken().length());
		// The new visitor is stored in the first account slot.
		assertEquals(name, new Seference(game).getPreferenceData("yyaccount_file_name", "yyaccount_1"));
		// The welcome toast starts with two spaces before the name.
		assertEquals("  " + name + ", 欢迎进入游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		// After login, a notice page opens with the activity url.
		Intent notice = nextStarted();
		assertEquals(YyNoticePicActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(server.base() + "/Wap/Activity", notice.getStringExtra("url"));

		// Cleared so only the second login's callback is counted.
		heard.clear();
		YyLoginActivity again = openLogin(game);
		// The saved name fills the field and is used for the next auto login.
		assertEquals(name, field(again, R.id.sy_edit_user).getText().toString());
		waitUntil("auto login with the saved account", () -> !heard.isEmpty());
		assertEquals(AppConfig.uid, heard.get(0).getUid());
	}

	@Test
	public void simulatorIsSentToItsPage() {
		// A fingerprint starting with "generic" makes InspectSimulator report an emulator.
		ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
		MainActivity game = initialisedGame();
		openLogin(game);
		waitUntil("login", () -> !heard.isEmpty());
		Intent next = nextStarted();
		assertEquals(YyUserinfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.base() + "/Wap/Simulator", next.getStringExtra("url"));
		// The page is opened with the type extra SIMULATORURL.
		assertEquals("SIMULATORURL", next.getStringExtra("type"));
	}

	@Test
	public void switchAccountLogsOutAndStopsTheNextAutoLogin() {
		MainActivity game = initAndLogin();
		YyApi.switchAccount();
		// switchAccount calls the game's onLogout with "logout".
		assertEquals("已注销：logout", text(game, R.id.info));
		assertFalse(AppConfig.isShow);
		assertEquals(View.GONE, StartTest.floatView(game).getVisibility());

		// The dialog count is taken first to show that reopening adds no auto-login dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		YyLoginActivity login = openLogin(game);
		assertEquals(AppConfig.userName, field(login, R.id.sy_edit_user).getText().toString());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertTrue(AppConfig.ISACCOUNT);
	}

	@Test
	public void typedLoginChecksNameAndPassword() {
		MainActivity game = initAndLogin();
		String name = AppConfig.userName;
		YyApi.switchAccount();
		YyLoginActivity login = openLogin(game);

		// An empty name is rejected locally, before any request is sent.
		field(login, R.id.sy_edit_user).setText("");
		tap(login, R.id.sy_login);
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
		field(login, R.id.sy_edit_user).setText(name);
		field(login, R.id.sy_edit_pwd).setText("");
		tap(login, R.id.sy_login);
		assertEquals("密码不为空！", ShadowToast.getTextOfLatestToast());
		field(login, R.id.sy_edit_pwd).setText("wrong");
		tap(login, R.id.sy_login);
		// The wrong password is refused by the server, so the toast arrives later.
		waitUntil("the server's refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Failed attempts never reach the game's callback.
		assertTrue(heard.isEmpty());

		field(login, R.id.sy_edit_pwd).setText(server.password(name));
		tap(login, R.id.sy_login);
		waitUntil("login", () -> !heard.isEmpty());
		assertEquals("success", heard.get(0).getResult());
	}

	@Test
	public void loginScreenControls() {
		MainActivity game = initialisedGame();
		Seference seference = new Seference(game);
		// The second save becomes the newest, so it is listed first.
		seference.saveAccount("alice", "pa", "1");
		seference.saveAccount("bob", "pb", "2");
		YyLoginActivity login = openLogin(game);
		cancelAutoLogin();
		// Three seconds from now; used at the end to show that the cancelled countdown never logs
		// in.
		long countdownOver = System.currentTimeMillis() + 3000;

		tap(login, R.id.sy_userlist);
		waitUntil("the saved accounts", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.poplist);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the older account because saveAccount puts the newest first.
		shadowOf(list).performItemClick(1);
		assertEquals("alice", field(login, R.id.sy_edit_user).getText().toString());
		assertEquals("pa", field(login, R.id.sy_edit_pwd).getText().toString());
		assertFalse(popup.isShowing());

		tap(login, R.id.sy_userlist);
		// Waits for a new popup object, not the one already closed.
		waitUntil("the list again", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
		ListView again = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poplist);
		// Deleting row 0, the newer account, leaves only the older one in storage.
		again.getAdapter().getView(0, null, again).findViewById(R.id.iv_delete).performClick();
		assertEquals(1, seference.getContentList().size());
		assertEquals("alice", seference.getContentList().get(0).get("account"));

		// The toggle switches between a visible and a hidden password input type.
		tap(login, R.id.sy_pwddisplay);
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field(login, R.id.sy_edit_pwd).getInputType());
		tap(login, R.id.sy_pwddisplay);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field(login, R.id.sy_edit_pwd).getInputType());

		tap(login, R.id.sy_forgetpassword);
		assertEquals(server.base() + "/Wap/Fpwd", nextStarted().getStringExtra("url"));

		waitUntil("the cancelled countdown's time", () -> System.currentTimeMillis() > countdownOver);
		assertTrue(heard.isEmpty());
		// Back reports fail with msg "back" to the game and closes the screen.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling the main looper runs the posted callback before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("fail", heard.get(0).getResult());
		assertEquals("back", heard.get(0).getMsg());
		assertTrue(login.isFinishing());
	}

	@Test
	public void savedAccountsComeBackFromStorageForAWeek() {
		Application app = RuntimeEnvironment.getApplication();
		// Write permission lets the SDK keep the account backup and screenshot on shared storage.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity game = initAndLogin();
		String name = AppConfig.userName;
		File file = new File(Environment.getExternalStorageDirectory(), "lorlator/lorlator");
		// The backup file holds name:password:uid followed by #.
		assertEquals(name + ":" + server.password(name) + ":" + AppConfig.uid + "#", new UserInfo().readUserInfo());
		// A screenshot of the visitor's credentials was saved under Pictures.
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lorlator").list().length > 0);

		// With the preferences cleared, only the storage backup can bring the account back.
		app.getSharedPreferences("yyaccount_file_name", 0).edit().clear().commit();
		YyLoginActivity login = openLogin(game);
		assertEquals(name, field(login, R.id.sy_edit_user).getText().toString());
		waitUntil("auto login with the restored account", () -> !heard.isEmpty());
		assertEquals("success", heard.get(0).getResult());

		app.getSharedPreferences("yyaccount_file_name", 0).edit().clear().commit();
		// Backdating the file eight days puts it past a week, so it is ignored and a new visitor
		// registers.
		assertTrue(file.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
		YyLoginActivity later = openLogin(game);
		waitUntil("a new visitor", () -> field(later, R.id.sy_edit_user).length() > 0);
		assertNotEquals(name, field(later, R.id.sy_edit_user).getText().toString());
		// A second callback proves the new visitor also logged in.
		waitUntil("the new visitor's login", () -> heard.size() == 2);
	}

	@Test
	public void savedAccountsKeepTheNewestFirst() {
		Seference seference = new Seference(RuntimeEnvironment.getApplication());
		// A fresh store reports no saved accounts.
		assertFalse(seference.isExitData());
		seference.saveAccount("a", "p1", "1");
		seference.saveAccount("b", "p2", "2");
		// Saving "a" again moves it to the front with the new password and no duplicate.
		seference.saveAccount("a", "p3", "1");
		List<HashMap<String, String>> list = seference.getContentList();
		assertEquals(2, list.size());
		assertEquals("a", list.get(0).get("account"));
		assertEquals("p3", list.get(0).get("password"));
		assertEquals("b", list.get(1).get("account"));
		// The stored value is encoded, not the plain password.
		assertNotEquals("p3", seference.getPreferenceData("yyaccount_file_name", "yypassword_1"));
		assertEquals("p3", seference.getContentPW("yypassword_1"));
		seference.removeAccount("a");
		// After the removal, "b" is renumbered into slot 1.
		assertEquals("b", seference.getPreferenceData("yyaccount_file_name", "yyaccount_1"));
		assertEquals(1, seference.getContentList().size());
	}
}
