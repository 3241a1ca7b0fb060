package com.lorlator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlator.activity.YyCenterTopayNewPayActivity;
import com.lorlator.activity.YyLoginActivity;
import com.lorlator.common.ApiListenerInfo;
import com.lorlator.common.WXShareManager;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.LoginMessageinfo;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.sdk.PayDataRequest;
import com.lorlator.utils.FloatManager;
import com.lorlator.utils.Utils;
import com.lorlator.view.AutiLoginDialog;
import com.selmetix.hnsbfsc.mwjs.MainActivity;
import com.selmetix.hnsbfsc.mwjs.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import platform.SdkServer;

/**
 * Runs the example game and the SDK against the platform server stand-in on 127.0.0.1 (one per test sandbox,
 * reached through the lorlator.host / lorlator.datahost settings). The SDK keeps its state in static fields, as
 * in one app process; each test starts from that state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	/**
	 * This must stay above initial. snapshot() reads the SDK's static fields, which initialises
	 * those classes, so the host properties have to be set first. Field initialisers run in
	 * textual order.
	 */
	protected static final SdkServer server = startServer();
	/**
	 * These classes have static fields that are reset before every test. A new SDK class that
	 * keeps static state belongs here.
	 */
	private static final Class<?>[] STATEFUL = { AppConfig.class, YyApi.class, PayDataRequest.class, FloatManager.class, Utils.class,
			WXShareManager.class, LorlaTor.class, YyCenterTopayNewPayActivity.class };
	private static final List<Object[]> initial = snapshot();

	private static SdkServer startServer() {
		try {
			// Port 0 lets the system pick a free port. base() reports the one actually bound.
			SdkServer s = new SdkServer(0, MainActivity.APPID, MainActivity.APPKEY, "yyshare");
			s.start();
			System.setProperty("lorlator.host", s.base());
			System.setProperty("lorlator.datahost", s.base());
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Object[]> snapshot() {
		List<Object[]> values = new ArrayList<Object[]>();
		try {
			for (Class<?> c : STATEFUL) {
				for (Field f : c.getDeclaredFields()) {
					// Only non-final statics can be set back with Field.set.
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						// This keeps the object each field held at class initialisation, not a
						// copy. A collection here is the very instance the SDK later fills.
						values.add(new Object[] { f, f.get(null) });
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	@Before
	public void freshProcess() throws Exception {
		for (Object[] v : initial) {
			Field f = (Field) v[0];
			// Maps and collections are emptied in place because the snapshot holds the same
			// instance that earlier tests filled. Other values, nulls included, are simply set
			// back.
			if (v[1] instanceof Map) {
				((Map<?, ?>) v[1]).clear();
			} else if (v[1] instanceof Collection) {
				((Collection<?>) v[1]).clear();
			}
			f.set(null, v[1]);
		}
	}

	/** The screens this test started. */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/**
	 * Destroys this test's screens, as Android destroys a finished one: that stops their countdown threads, which
	 * would otherwise lay out their windows in the next test before it is set up.
	 */
	@After
	public void destroyScreens() {
		for (ActivityController<?> screen : screens) {
			// Screens a test already destroyed are skipped.
			if (!screen.get().isDestroyed()) {
				screen.destroy();
			}
		}
		screens.clear();
	}

	/** Runs the main looper until the condition holds (answers come from the server on other threads). */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// The limit is 10 s. The main looper is idled before each check, so callbacks posted from
		// the network threads have run. The 20 ms sleep gives those threads time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static void idleFor(long millis) {
		// Advances the main looper's clock, running every post due within millis.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	protected static MainActivity startGame() {
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		screens.add(game);
		return game.get();
	}

	protected static MainActivity initialisedGame() {
		MainActivity game = startGame();
		click(game, R.id.initbt);
		// The prefix matches both "初始化：success" and "初始化失败：fail", so this waits for either
		// outcome.
		waitUntil("init", () -> text(game, R.id.info).startsWith("初始化"));
		return game;
	}

	protected static Intent nextStarted() {
		// Each call takes the intent off the queue. The next call returns the one after it, or
		// null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The game initialises and a new player logs in as a visitor through the login screen. */
	protected static MainActivity initAndLogin() {
		MainActivity game = initialisedGame();
		click(game, R.id.loginbt);
		// Lets posts due within 500 ms run, so the login screen's intent has been sent before
		// launchNext reads it.
		idleFor(500);
		YyLoginActivity login = launchNext(YyLoginActivity.class);
		// With no saved account, the login screen signs a visitor in by itself and finishes.
		waitUntil("visitor login", () -> login.isFinishing());
		waitUntil("the game hears the login", () -> text(game, R.id.info).equals("登录成功"));
		// Drops screens started during login, such as the notice page, so a test's nextStarted
		// sees only its own.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return game;
	}

	/** What the game's login listener heard, in order. */
	protected final List<LoginMessageinfo> heard = new ArrayList<LoginMessageinfo>();

	/** The game asks for the login screen, with a listener that records what it hears. */
	protected YyLoginActivity openLogin(Activity game) {
		YyApi.login(game, MainActivity.APPID, MainActivity.APPKEY, new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				heard.add((LoginMessageinfo) obj);
			}
		});
		idleFor(500);
		return launchNext(YyLoginActivity.class);
	}

	/** Stops the auto-login countdown with its cancel button, as a player would. */
	protected static void cancelAutoLogin() {
		waitUntil("the auto-login dialog", () -> ShadowDialog.getLatestDialog() instanceof AutiLoginDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
	}

	/** The view of the fragment on top of the login screen. */
	protected static View top(Activity login) {
		// The login, register and phone-register screens replace each other in R.id.sycontent.
		// field and tap look only in the one on top.
		return login.getFragmentManager().findFragmentById(R.id.sycontent).getView();
	}

	protected static EditText field(Activity login, int id) {
		return (EditText) top(login).findViewById(id);
	}

	protected static void tap(Activity login, int id) {
		top(login).findViewById(id).performClick();
		// Idling here runs what the click posted before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, String idName) {
		View view = activity.findViewById(AppConfig.resourceId(activity, idName, "id"));
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the SDK asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launchNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A null intent means nothing was started. A wrong intent is already taken off the queue
		// either way.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		// setup() creates, starts and resumes the screen. Recording the controller lets
		// destroyScreens end it.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}
}
