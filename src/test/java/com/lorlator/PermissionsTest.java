/*
 * Tests PermissionsUtils' request flow and the OAID observer set by TtOaid. askAndAnswer makes a
 * storage request, checks it reached the activity's shadow, then passes that request code back
 * with the chosen result. The listener appends "success " or "fail " to heard, so the string
 * records both the order and the count of callbacks. A refusal shows a dialog: its negative button
 * fails, and its positive button opens the app's settings and finishes the game. With showSetting
 * false, a refusal fails at once.
 */
package com.lorlator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.lorlator.utils.PermissionsUtils;
import com.lorlator.utils.TtOaid;
import com.selmetix.hnsbfsc.mwjs.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The permission request and the OAID observer. */
public class PermissionsTest extends SdkTestCase {
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * JUnit makes a new instance for each test, so heard starts empty in each.
	 */
	private final StringBuilder heard = new StringBuilder();
	private final PermissionsUtils.OnPermissionListener listener = new PermissionsUtils.OnPermissionListener() {
		@Override
		public void permissionSuccess() {
			heard.append("success ");
		}

		@Override
		public void permissionFail() {
			heard.append("fail ");
		}
	};

	/** The game asks, the player answers with the given result. */
	private void askAndAnswer(MainActivity game, int result) {
		PermissionsUtils.getInstance().requestPermission(game, STORAGE, listener);
		PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// Answers with the shadow's request code and one result per requested permission.
		PermissionsUtils.getInstance().onRequestPermissionsResult(request.requestCode, STORAGE, new int[] { result });
	}

	private static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the main looper so work posted by the click has finished before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void grantedPermissionSucceedsAndOaidObserverIsKept() throws Exception {
		MainActivity game = startGame();
		askAndAnswer(game, PackageManager.PERMISSION_GRANTED);
		shadowOf(game.getApplication()).grantPermissions(STORAGE);
		// Once the shadow application holds the permission, a second request succeeds with no
		// answer needed, giving two successes.
		PermissionsUtils.getInstance().requestPermission(game, STORAGE, listener);
		assertEquals("success success ", heard.toString());

		new TtOaid().setOaid();
		assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.equals("setOaidObserver true")));
		// Reads AppLog's private static oaidObserver by reflection, to call the observer TtOaid
		// registered as the library would when the OAID loads.
		Field kept = AppLog.class.getDeclaredField("oaidObserver");
		kept.setAccessible(true);
		((IOaidObserver) kept.get(null)).onOaidLoaded(new IOaidObserver.Oaid("oaid-1"));
		assertEquals("oaid-1", TtOaid.oaid);
	}

	@Test
	public void refusedPermissionShowsSettingsOrFails() {
		MainActivity game = startGame();
		askAndAnswer(game, PackageManager.PERMISSION_DENIED);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("fail ", heard.toString());
		assertFalse(game.isFinishing());

		askAndAnswer(game, PackageManager.PERMISSION_DENIED);
		press(AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + game.getPackageName(), settings.getDataString());
		// Opening settings also finishes the game activity.
		assertTrue(game.isFinishing());

		// showSetting is static, so the finally block sets it back to true for other tests.
		PermissionsUtils.showSetting = false;
		try {
			askAndAnswer(game, PackageManager.PERMISSION_DENIED);
			assertEquals("fail fail ", heard.toString());
		} finally {
			PermissionsUtils.showSetting = true;
		}
	}
}
