/*
 * Opens the save-account screen directly with an account extra. It checks the screen's delayed
 * background and its back-key rule: a second back press closes the screen only within two seconds
 * of the first.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.lorlator.activity.YySaveAccountActivity;
import com.lorlator.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The save-account screen. */
public class SaveAccountTest extends SdkTestCase {

	private static YySaveAccountActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YySaveAccountActivity.class).putExtra("account", "yy123");
		return Robolectric.buildActivity(YySaveAccountActivity.class, intent).setup().get();
	}

	private static void back(YySaveAccountActivity screen) {
		// onKeyDown returning true shows that the screen handles each back press itself.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void screenShowsThenClosesOnSecondBack() {
		YySaveAccountActivity screen = open();
		View layout = screen.findViewById(AppConfig.resourceId(screen, "ll_saveaccount", "id"));
		assertNull(layout.getBackground());
		// Advances the main looper's clock so that the delayed background change runs.
		idleFor(2500);
		assertEquals(0x26FFFFFF, ((ColorDrawable) layout.getBackground()).getColor());

		back(screen);
		assertEquals("再按一次关闭页面", ShadowToast.getTextOfLatestToast());
		// the screen times the presses by the wall clock
		long first = System.currentTimeMillis();
		waitUntil("two seconds", () -> System.currentTimeMillis() - first > 2000);
		// Past the two-second window this press counts as a new first press, giving a second toast
		// and no finish.
		back(screen);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(screen.isFinishing());
		back(screen);
		assertTrue(screen.isFinishing());
	}
}
