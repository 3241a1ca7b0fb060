/*
 * Tests the exit flow. answerExitDialog taps the game's exit button, expects the newest dialog to
 * be a showing Exitdialog, taps the named button in it and checks that the dialog closed.
 * Confirming must finish the game and, with a live session, clear the saved token and sessid.
 * Cancelling reports fail and keeps playing, and a session the server refuses still lets the game
 * exit.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lorlator.config.AppConfig;
import com.lorlator.utils.Seference;
import com.lorlator.view.Exitdialog;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the game through the SDK's exit dialog. */
public class ExitTest extends SdkTestCase {

	private static void answerExitDialog(MainActivity game, String button) {
		click(game, R.id.exitbt);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Exitdialog && dialog.isShowing());
		// Button ids are found by name, as the dialog itself does.
		tap(dialog.findViewById(AppConfig.resourceId(game, button, "id")));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitSignsOutAndClosesTheGame() {
		MainActivity game = initAndLogin();
		answerExitDialog(game, "dialog_exit");
		// The exit answer arrives later, so the info text is polled before its full value is
		// checked.
		waitUntil("exit", () -> text(game, R.id.info).startsWith("退出"));
		assertEquals("退出：exit", text(game, R.id.info));
		assertTrue(game.isFinishing());
		Seference saved = new Seference(game);
		// The "game" preference file holds the session; both values must be gone after a clean
		// sign-out.
		assertEquals("", saved.getPreferenceData("game", "token"));
		assertEquals("", saved.getPreferenceData("game", "sessid"));
	}

	@Test
	public void cancelKeepsPlayingAndARefusedSignOutStillExits() {
		MainActivity game = initialisedGame();
		answerExitDialog(game, "dialog_cancel");
		// The game's fail callback receives the string "fail".
		assertEquals("取消退出：fail", text(game, R.id.info));
		assertFalse(game.isFinishing());
		// the platform no longer knows the session: the game exits, the saved session stays
		AppConfig.Token = "stale";
		answerExitDialog(game, "dialog_exit");
		waitUntil("exit", () -> text(game, R.id.info).startsWith("退出"));
		assertTrue(game.isFinishing());
		// The stored sessid still equals the in-memory one, so the refused sign-out left the saved
		// session alone.
		assertEquals(AppConfig.Sessid, new Seference(game).getPreferenceData("game", "sessid"));
	}
}
