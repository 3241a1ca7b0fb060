/*
 * Robolectric tests of values the SDK derives once logged in: the agent channel, the game channel
 * id, the game page url and the request sign. agentFrom builds a temporary zip with one entry and
 * a comment, points the application's sourceDir at it, and reads Utils.getAgent. The expected
 * order is the trimmed zip comment first, then the text after META-INF/Yytxchannel_ in an entry
 * name, then the default 1001.
 */
package com.lorlator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.Utils;
import com.selmetix.hnsbfsc.mwjs.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The channel, the game channel id, the saved game url and the request sign. */
public class AgentTest extends SdkTestCase {

	@Test
	public void settingsAfterLogin() {
		MainActivity game = initAndLogin();
		assertEquals("1001", Utils.getAgent(game));
		assertEquals(1, YyApi.getGcid(game));
		// The game url carries the uid that login stored in AppConfig.
		assertEquals(server.base() + "/Wap/Game?uid=" + AppConfig.uid, YyApi.getGameurl(game));

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", "7");
		map.put("appid", "1001");
		map.put("time", "100");
		// md5("1001" + "100" + "7" + appKey): values sorted by key
		assertEquals("62b42fadf998c92787a29a8d758e6192", Utils.getSign(map, MainActivity.APPKEY));
	}

	/** Writes a stand-in APK with the given comment and entry and points the application at it. */
	private static String agentFrom(String comment, String entry) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = File.createTempFile("game", ".apk");
		// The temporary archive is removed when the test JVM exits.
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.closeEntry();
			// The comment is written into the zip's end record when the stream closes at the end
			// of the try block.
			zip.setComment(comment);
		}
		// Changing sourceDir on the live ApplicationInfo makes getAgent open this file instead of
		// the real package.
		app.getApplicationInfo().sourceDir = apk.getPath();
		return Utils.getAgent(app);
	}

	@Test
	public void agentComesFromCommentThenEntryThenProperties() throws Exception {
		assertEquals("2002", agentFrom(" 2002 ", "META-INF/Yytxchannel_3003"));
		// With an empty comment, the whole text after the entry prefix is kept, underscore
		// included.
		assertEquals("3003_x", agentFrom("", "META-INF/Yytxchannel_3003_x"));
		// With neither a comment nor a channel entry, the agent falls back to 1001.
		assertEquals("1001", agentFrom("", "META-INF/MANIFEST.MF"));
	}
}
