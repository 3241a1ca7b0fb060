/*
 * Starts the example game and checks initialisation against the local server. It covers a good
 * init, a refused signature, unreadable answers from either of the two init calls, and optional
 * and forced updates. All tests share one server, so any test that sets a fault or a version
 * clears it in a finally block.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorlator.common.InitListener;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.Seference;
import com.lorlator.view.UpdataDialog;
import com.lorlator.view.YYFloatView;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The example game starts, and initialising goes through the platform server. */
public class StartTest extends SdkTestCase {

	private static String info(MainActivity game) {
		return text(game, R.id.info);
	}

	/**
	 * Searches the views that Robolectric records as added to the game's window manager and
	 * returns the first float view. Returns null when none was added.
	 */
	static YYFloatView floatView(MainActivity game) {
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			if (view instanceof YYFloatView) {
				return (YYFloatView) view;
			}
		}
		return null;
	}

	@Test
	public void gameStartsAndInitialises() {
		MainActivity game = startGame();
		// The AppLog class here only logs its calls, so the game's analytics start is checked in
		// the log under the tag AppLog.
		assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.equals("init appid=1001 channel=1001")));

		click(game, R.id.initbt);
		// Both the success and the failure text begin with this prefix, so the wait ends on either
		// answer.
		waitUntil("init", () -> info(game).startsWith("初始化"));
		System.out.println("游戏显示: " + info(game) + " | 账号: " + ((TextView) game.findViewById(R.id.account)).getText());

		assertEquals("初始化：success", info(game));
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
		// The server's init token is 32 random hex characters.
		assertEquals(32, AppConfig.Token.length());
		assertEquals(AppConfig.Sessid, new Seference(game).getPreferenceData("game", "sessid"));
		assertEquals("800000000", AppConfig.initMap.get("qq"));
		assertEquals("1", AppConfig.USERFLOAT);
		// The float view exists after init but stays hidden until a login.
		assertEquals(View.GONE, floatView(game).getVisibility());
	}

	@Test
	public void refusedInitFails() {
		MainActivity game = startGame();
		String[] heard = new String[1];
		YyApi.initInterface(game, MainActivity.APPID, "wrongkey", new InitListener() {
			@Override
			public void Success(String msg) {
				heard[0] = "Success:" + msg;
			}

			@Override
			public void fail(String msg) {
				heard[0] = "fail:" + msg;
			}
		});
		waitUntil("refusal", () -> heard[0] != null);
		// The server checks an MD5 signature built with the app key, so the wrong key is refused
		// before any session is made. The listener hears fail, and the toast shows the server's
		// message.
		assertEquals("fail:fail", heard[0]);
		assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableOrFailedAnswersFailInit() {
		MainActivity game = startGame();
		// Each pair is a path and a status: HTML with status 200 on either init call, and a 502 on
		// the update call, which init makes after SdkInit.
		String[][] faults = { { "/Api/Common/SdkInit", "200" }, { "/Api/Common/SdkUpdate", "200" }, { "/Api/Common/SdkUpdate", "502" } };
		for (String[] fault : faults) {
			server.setFault(fault[0], Integer.parseInt(fault[1]), "<html>Bad Gateway</html>");
			try {
				((TextView) game.findViewById(R.id.info)).setText("");
				click(game, R.id.initbt);
				waitUntil("init's answer", () -> !info(game).isEmpty());
				assertEquals(fault[0] + " " + fault[1], "初始化失败：fail", info(game));
			} finally {
				server.setFault(fault[0], 0, null);
			}
		}
	}

	@Test
	public void newerVersionShowsUpdateDialog() {
		// The server compares versions part by part as numbers. Here 1.1 counts as newer than the
		// version the app sends, and with forced off the server sends update type 2.
		server.setLatestVersion("1.1", false, "新版本");
		try {
			MainActivity game = startGame();
			click(game, R.id.initbt);
			waitUntil("optional update", () -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("初始化：success", info(game));
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.next_button_updata).getVisibility());
			assertEquals("新版本", ((TextView) dialog.findViewById(R.id.result_updata)).getText().toString());

			// With forced on, the server sends update type 1. The wait is for a different dialog,
			// because the optional one is still the latest.
			server.setLatestVersion("1.1", true, "必须更新");
			click(game, R.id.initbt);
			waitUntil("forced update", () -> ShadowDialog.getLatestDialog() != dialog);
			assertEquals("初始化：update", info(game));
			assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.next_button_updata).getVisibility());
		} finally {
			server.setLatestVersion(null, false, null);
		}
	}
}
