/*
 * Runs the login SDK's screens under Robolectric against a PassportServer, covering email login,
 * sign-up, quick play, the fb_login and vk_login sign-ins, the silent login on the next start,
 * switch user, input checks and the events the SDK posts. setUp resets SdkConfig's static fields
 * and gives the device a new ANDROID_ID, and logins collects each login result. Requests run on
 * AsyncTask's serial executor and their answers return through the main looper, so settle()
 * alternates between draining the executor and idling the looper. Events are read back from the
 * server by polling in awaitEvent.
 */
package com.lormebex.sdk.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormebex.sdk.AccountManager2;
import com.lormebex.sdk.PushService;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.model.LoginEvent;
import com.lormebex.sdk.ui.login.FragmentContainer;
import com.lormebex.sdk.ui.login.LoginActivity;
import com.willoffire.hetu.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubserver.PassportServer;

/**
 * The login SDK's flows, run from the login Activity against the passport server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {
	/**
	 * Shared by all tests; started on port 0, and the port in use is read through port().
	 */
	private static PassportServer server;
	/**
	 * Filled by SdkConfig.loginListener; assertLoggedIn clears it after each check.
	 */
	private final List<LoginEvent> logins = new ArrayList<LoginEvent>();
	private Context context;

	@BeforeClass
	public static void startServer() {
		server = PassportServer.start(0);
		// The event threads name http://events.example; the proxy setting sends it here.
		System.setProperty("http.proxyHost", "127.0.0.1");
		// These properties apply to the whole JVM and stay set after stopServer.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// A new id per test from nanoTime, so each test presents a different device;
		// pushServiceAcknowledgesThePush checks that the ack carries it.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-" + System.nanoTime());
		// refusedLoginsShowTheirMessage moves this to port 1, so it is reset before each test.
		SdkConfig.passportUrl = "http://127.0.0.1:" + server.port();
		SdkConfig.appId = "game-1";
		SdkConfig.appKey = "key-1";
		SdkConfig.showLogo = true;
		SdkConfig.fbLoginEnabled = true;
		SdkConfig.vkLoginEnabled = true;
		SdkConfig.thirdPartyLoginEnabled = true;
		SdkConfig.loginListener = logins::add;
		// A static flag, reset so no test starts with a value another left.
		PassportManager.autoLoginCancelled = false;
	}

	/** Runs the pending tasks, their answers and the delayed steps that they post. */
	private static void settle() throws Exception {
		// Four rounds cover a request, its answer and steps posted from that answer.
		for (int i = 0; i < 4; i++) {
			FutureTask<Object> mark = new FutureTask<Object>(() -> null);
			// The serial executor runs tasks one at a time in order, so the marker completes only
			// after every task queued before it.
			AsyncTask.SERIAL_EXECUTOR.execute(mark);
			// Ten seconds per round bounds a stuck task: get throws TimeoutException instead of
			// hanging.
			mark.get(10, TimeUnit.SECONDS);
			// Three seconds of looper time also runs delayed posts due within that span.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
	}

	private static Map<String, String> awaitEvent(String event, String module) throws Exception {
		// Up to 200 polls 50 ms apart, about ten seconds, since events reach the server from other
		// threads at no fixed moment.
		for (int i = 0; i < 200; i++) {
			for (Map<String, String> e : server.events()) {
				String payload = e.get("payload");
				// A null module matches any payload; otherwise the quoted name must appear, so
				// "sign" does not match a payload that only mentions SignupFragment.
				if (event.equals(e.get("event")) && (module == null || payload.contains("\"" + module + "\""))) {
					return e;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + event + " " + module);
	}

	private LoginActivity startLogin() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Runs what create, start and resume posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void type(Activity activity, String username, String pwd) {
		((EditText) activity.findViewById(R.id.username)).setText(username);
		((EditText) activity.findViewById(R.id.pwd)).setText(pwd);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void signUpOnServer(String email, String pwd) {
		// Registers through ApiClient without the screens; the test requires code 100000 in the
		// JSON answer.
		assertEquals(100000, ApiClient.getInstance(context).setPath("/gump/reg.do")
				.param("email", email).param("passwd", pwd).execute().getJson().getInt("code"));
	}

	private void assertLoggedIn(Activity activity, int loginType) {
		// One login of the expected type with a user id, and the activity finishing; the list is
		// then cleared so a later check in the same test starts empty.
		assertEquals(1, logins.size());
		assertEquals(loginType, logins.get(0).loginType);
		assertNotNull(logins.get(0).userId);
		assertTrue(activity.isFinishing());
		logins.clear();
	}

	/** Signs in through the stand-in sign-in screen and hands its result back to the login. */
	private static void signInThroughStandIn(Activity activity) {
		// Runs the activity the login screen started for a result with that intent, checks it
		// finished during create, and delivers its result code and intent back to the login
		// screen.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity signIn = Robolectric.buildActivity(signin.SignInActivity.class, request).create().get();
		assertTrue(signIn.isFinishing());
		shadowOf(activity).receiveResult(request, shadowOf(signIn).getResultCode(),
				shadowOf(signIn).getResultIntent());
	}

	@Test
	public void signChoiceScreenFollowsSdkConfig() {
		// With vk off and fb on, only fb_login stays visible; vk_login is GONE and takes no space.
		SdkConfig.vkLoginEnabled = false;
		LoginActivity activity = startLogin();
		ImageView logo = activity.findViewById(R.id.log);
		assertEquals(View.VISIBLE, logo.getVisibility());
		assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// On the first screen the back button is hidden but still laid out.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_back).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.vk_login).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_login).getVisibility());

		// recreated, as on rotation, the frame keeps its one restored sign-choice screen
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment frame = controller.get().getSupportFragmentManager().findFragmentById(R.id.login_root);
		assertEquals(1, frame.getChildFragmentManager().getFragments().size());
	}

	@Test
	public void emailLoginIsStoredAndLogsInAgainOnTheNextStart() throws Exception {
		signUpOnServer("ann@example.com", "secret1");
		LoginActivity activity = startLogin();
		type(activity, "ann@example.com", "secret1");
		click(activity, R.id.gump_login);
		// Lets the login request run and its answer reach the screen.
		settle();
		assertLoggedIn(activity, 1);
		// With type and email stored, the next start needs no input.
		assertEquals(1, AccountManager2.getInstance(context).getLoginType());
		assertEquals("ann@example.com", AccountManager2.getInstance(context).getEmail());

		// No typing or clicks: the stored account logs in once settle runs.
		LoginActivity again = startLogin();
		settle();
		assertLoggedIn(again, 1);
	}

	@Test
	public void refusedLoginsShowTheirMessage() throws Exception {
		signUpOnServer("bob@example.com", "secret1");
		// Each case is email, password and the string resource name whose text the toast must
		// show.
		String[][] cases = {{"bob@example.com", "wrong12", "illegal_pwd_invalid"},
				{"nobody@example.com", "secret1", "illegal_user_not_exist"},
				{"bob@example.com", "secret1", "login_fail"}};
		for (String[] c : cases) {
			// The last case points the SDK at port 1, so the login fails with login_fail rather
			// than a server refusal.
			if (c[2].equals("login_fail")) {
				SdkConfig.passportUrl = "http://127.0.0.1:1";
			}
			LoginActivity activity = startLogin();
			type(activity, c[0], c[1]);
			click(activity, R.id.gump_login);
			settle();
			// Looked up by name, so the text compared is the app's own message.
			assertEquals(context.getString(context.getResources().getIdentifier(c[2], "string",
					context.getPackageName())), ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		}
		assertTrue(logins.isEmpty());
	}

	@Test
	public void loginAndSignupCheckTheirInputInOrder() throws Exception {
		// A name that is not an email, a 5-character and a 21-character password; "not-an-email"
		// with "x" gets invalid_email, so the email is checked before the password.
		String[][] cases = {{"abc", "secret1", "illegal_uname_tip"}, {"not-an-email", "x", "invalid_email"},
				{"cat@example.com", "12345", "illegal_pwd_tip"},
				{"cat@example.com", "123456789012345678901", "illegal_pwd_tip"}};
		// The login and sign-up buttons apply the same checks; sign-up is reached through gump_reg
		// first.
		for (int button : new int[] {R.id.gump_login, R.id.signup}) {
			for (String[] c : cases) {
				LoginActivity activity = startLogin();
				if (button == R.id.signup) {
					click(activity, R.id.gump_reg);
				}
				type(activity, c[0], c[1]);
				click(activity, button);
				// No settle: the check fails before any request, so the toast is already shown.
				assertEquals(context.getString(context.getResources().getIdentifier(c[2], "string",
						context.getPackageName())), ShadowToast.getTextOfLatestToast());
				assertFalse(activity.isFinishing());
			}
		}
	}

	@Test
	public void signupLogsInWithTheNewAccountAndLogsItsEvents() throws Exception {
		// A single device account fills in the sign-up email.
		shadowOf(AccountManager.get(context)).addAccount(new Account("dan@example.com", "com.example"));
		LoginActivity activity = startLogin();
		click(activity, R.id.gump_reg);
		assertEquals(context.getString(R.string.signup), ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals("dan@example.com", ((EditText) activity.findViewById(R.id.username)).getText().toString());
		// Back returns to the login form, whose gump_login button is found again.
		click(activity, R.id.btn_back);
		assertNotNull(activity.findViewById(R.id.gump_login));

		click(activity, R.id.gump_reg);
		type(activity, "dan@example.com", "secret1");
		click(activity, R.id.signup);
		settle();
		assertLoggedIn(activity, 1);
		// A page view of the sign-up fragment, then a submit and submit_success for both the sign
		// and login modules, each success carrying the app id.
		awaitEvent("page_view", "com.lormebex.sdk.ui.login.SignupFragment");
		for (String module : new String[] {"sign", "login"}) {
			awaitEvent("submit", module);
			assertEquals("game-1", awaitEvent("submit_success", module).get("sdk_app_id"));
		}

		// Type 0 lets the next start show the screens the clicks below need.
		AccountManager2.getInstance(context).setLoginType(0);
		LoginActivity taken = startLogin();
		click(taken, R.id.gump_reg);
		type(taken, "dan@example.com", "secret2");
		click(taken, R.id.signup);
		settle();
		// A second sign-up with the same email fails with signup_fail and no login.
		assertEquals(context.getString(R.string.signup_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(logins.isEmpty());
	}

	@Test
	public void signupOffersAChoiceOfSeveralDeviceAccounts() {
		shadowOf(AccountManager.get(context)).addAccount(new Account("eve@example.com", "com.example"));
		// With two device accounts sign-up offers a list; item 1 puts the second address in the
		// username field.
		shadowOf(AccountManager.get(context)).addAccount(new Account("eve@work.example", "com.example"));
		LoginActivity activity = startLogin();
		click(activity, R.id.gump_reg);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1);
		assertEquals("eve@work.example", ((EditText) activity.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void quickPlayRegistersThenLogsInAgainOnTheNextStart() throws Exception {
		LoginActivity activity = startLogin();
		// Quick play needs no input and logs in with type 4.
		click(activity, R.id.play);
		settle();
		assertLoggedIn(activity, 4);
		assertEquals(4, AccountManager2.getInstance(context).getLoginType());

		LoginActivity again = startLogin();
		settle();
		assertLoggedIn(again, 4);
	}

	/** Signs in through the icon's stand-in, then logs in silently on the next start. */
	private void signInThenLogInSilentlyOnTheNextStart(int icon, int loginType) throws Exception {
		LoginActivity activity = startLogin();
		// The icon starts the sign-in activity; its result is delivered before settle lets the
		// login reach the server.
		click(activity, icon);
		signInThroughStandIn(activity);
		settle();
		assertLoggedIn(activity, loginType);

		LoginActivity again = startLogin();
		settle();
		assertLoggedIn(again, loginType);
	}

	@Test
	public void facebookLoginThenSilentTokenLogin() throws Exception {
		// fb_login gives login type 5.
		signInThenLogInSilentlyOnTheNextStart(R.id.fb_login, 5);
	}

	@Test
	public void vkLoginThenSilentLoginWhichSwitchUserInterrupts() throws Exception {
		// vk_login gives type 6; the start after it is interrupted.
		signInThenLogInSilentlyOnTheNextStart(R.id.vk_login, 6);

		LoginActivity interrupted = startLogin();
		// holds the silent login's task back until switch user is clicked
		CountDownLatch hold = new CountDownLatch(1);
		// Queued first, this task blocks the serial executor, so the silent login's task queued
		// during the idle below waits behind it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		// Three seconds of looper time let the screen queue its silent login, which cannot run
		// yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Switch user is clicked while that task waits; opening the latch lets it run, and no
		// login may come of it.
		click(interrupted, R.id.switch_user);
		hold.countDown();
		settle();
		assertTrue(logins.isEmpty());
		assertFalse(interrupted.isFinishing());
		// The login form shows and the activity stays open.
		assertNotNull(interrupted.findViewById(R.id.gump_login));
	}

	@Test
	public void switchUserCancelsQuickAutoLogin() throws Exception {
		LoginActivity activity = startLogin();
		// This first start stores the quick-play account that the next start logs in with.
		click(activity, R.id.play);
		settle();
		logins.clear();

		LoginActivity again = startLogin();
		// Clicked before settle, so before the silent login's request has run.
		click(again, R.id.switch_user);
		settle();
		assertTrue(logins.isEmpty());
		assertFalse(again.isFinishing());
		// The login screens' FragmentContainer stays at the root.
		assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.login_root) instanceof FragmentContainer);
	}

	@Test
	public void pushServiceAcknowledgesThePush() throws Exception {
		// Flags 0 and start id 1 run the service once.
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		Map<String, String> ack = awaitEvent("push_ack", null);
		assertEquals("game-1", ack.get("sdk_app_id"));
		// The ack's device_id is the ANDROID_ID set in setUp.
		assertEquals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
				ack.get("device_id"));
	}
}
