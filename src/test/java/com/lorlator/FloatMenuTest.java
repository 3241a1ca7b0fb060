/*
 * Tests the floating menu. It shows only after login while the game is resumed and hides on pause.
 * Each item opens its page url or shows a toast when no page exists. Init flags in AppConfig hide
 * single items, one item removes the whole view, and a drag snaps the view to the nearer screen
 * edge. resume runs the activity through onResume and then fetches the current view with
 * StartTest.floatView.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.FloatManager;
import com.lorlator.utils.Seference;
import com.lorlator.view.YYFloatView;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The float menu over the game. */
public class FloatMenuTest extends SdkTestCase {

	static View item(View root, String name) {
		return root.findViewById(AppConfig.resourceId(root.getContext(), name, "id"));
	}

	/** The game comes to the front again (as when the login screen closes). */
	static YYFloatView resume(MainActivity game) {
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
		return StartTest.floatView(game);
	}

	@Test
	public void menuShowsAfterLoginAndOpensTheAccountPage() {
		MainActivity game = initAndLogin();
		YYFloatView fv = resume(game);
		assertEquals(View.VISIBLE, fv.getVisibility());
		View menu = item(fv, "ll_menu");
		// Child 0 is the floating root; tapping it opens ll_menu.
		tap(fv.getChildAt(0));
		assertEquals(View.VISIBLE, menu.getVisibility());
		tap(item(fv, "tv_account"));
		// Picking an item closes the menu before its page starts.
		assertEquals(View.GONE, menu.getVisibility());
		Intent page = nextStarted();
		assertEquals(YyUserinfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/Wap/User?uid=" + AppConfig.uid, page.getStringExtra("url"));
		// Pausing the game hides the float view again.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
		assertEquals(View.GONE, fv.getVisibility());
	}

	@Test
	public void itemsOpenTheirPagesOrSayNotOpen() {
		MainActivity game = initAndLogin();
		YYFloatView fv = resume(game);
		String[][] items = { { "tv_kefu", "/Wap/Service" }, { "tv_libao", "/Wap/Libao" }, { "tv_tuijian", "/Wap/Tuijian" },
				{ "tv_activity", "/Wap/Announcement" } };
		for (String[] i : items) {
			// The menu closes after each pick, so it is reopened on every round.
			tap(fv.getChildAt(0));
			tap(item(fv, i[0]));
			// The item name is the failure message, so a bad url names the item at fault.
			assertEquals(i[0], server.base() + i[1], nextStarted().getStringExtra("url"));
		}
		// the platform gave no recommend page
		AppConfig.TUIJIANURL = "";
		// The saved copy is cleared as well, so neither source can supply a page.
		new Seference(game).savePreferenceData("gameuser", "tuijianurl", "");
		tap(fv.getChildAt(0));
		tap(item(fv, "tv_tuijian"));
		// null means no activity was started; the toast is shown instead.
		assertNull(nextStarted());
		assertEquals("此功能暂未开通", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void waitsForLoginFollowsInitFlagsAndCanBeRemoved() throws Exception {
		MainActivity game = initialisedGame();
		// Before login the view exists but stays hidden.
		assertEquals(View.GONE, resume(game).getVisibility());
		String[][] flags = { { "USERFLOAT", "tv_account" }, { "SERVICEFLOAT", "tv_kefu" }, { "LIBAOFLOAT", "tv_libao" },
				{ "TUIJIANFLOAT", "tv_tuijian" }, { "SHAREFLOAT", "tv_share" }, { "ANNOUNCEMENTFLOAT", "tv_activity" } };
		for (String[] f : flags) {
			// Flags are set by name through reflection; "0" hides the item, and "1" restores it
			// for the next round.
			AppConfig.class.getField(f[0]).set(null, "0");
			FloatManager.intview(game); // as init builds it
			for (String[] g : flags) {
				// Each round expects exactly the cleared flag's item to be gone; g == f compares
				// array references, so only that row matches.
				assertEquals(f[0] + " " + g[1], g == f ? View.GONE : View.VISIBLE, item(StartTest.floatView(game), g[1]).getVisibility());
			}
			AppConfig.class.getField(f[0]).set(null, "1");
		}
		// tv_fudian removes the float view entirely.
		tap(item(StartTest.floatView(game), "tv_fudian"));
		assertNull(StartTest.floatView(game));
		AppConfig.isShow = true;
		// Even with isShow set, resuming doesn't rebuild a removed view.
		assertNull(resume(game));
	}

	@Test
	public void dragSnapsToTheNearerEdge() {
		MainActivity game = initialisedGame();
		YYFloatView fv = StartTest.floatView(game);
		DisplayMetrics dm = new DisplayMetrics();
		game.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Three quarters of the width is past the middle, so the view snaps to x equal to the full
		// width; one quarter snaps it to 0.
		drag(fv, dm.widthPixels * 3 / 4);
		assertEquals(dm.widthPixels, ((WindowManager.LayoutParams) fv.getLayoutParams()).x);
		drag(fv, dm.widthPixels / 4);
		assertEquals(0, ((WindowManager.LayoutParams) fv.getLayoutParams()).x);
	}

	private static void drag(YYFloatView fv, int x) {
		View root = fv.getChildAt(0);
		// Down at x 10 and then a move to x: the view follows by the difference, so x - 10 while
		// dragging, e.g. 800 gives 790.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 300, 0));
		assertEquals(x - 10, ((WindowManager.LayoutParams) fv.getLayoutParams()).x);
		// The snap to an edge happens on the up event.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 300, 0));
	}
}
