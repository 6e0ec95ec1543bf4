package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brarinix.fenrinia.api.prefs.SettingsFactory;
import com.brarinix.fenrinia.api.prefs.SettingsStore;
import com.fenrinia.familysafety.base.UserRegistrar;
import com.fenrinia.phoneLocator.R;

import familyserver.FamilyServer;

import java.util.function.BooleanSupplier;

import com.brarinix.fenrinia.api.store.FreshDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign up, sign in and password recovery, through the screens and the family server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public final FreshDatabase freshDatabase = new FreshDatabase();
	private FamilyServer server;

	@Before
	public void startServer() throws Exception {
		// One server per test on the fixed port. Stopping it in stopServer frees the port for the
		// next start.
		server = FamilyServer.start(FamilyServer.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void signUpThenSignInAsAnotherDevice() throws Exception {
		SelectSignScreen choice = Robolectric.buildActivity(SelectSignScreen.class).setup().get();
		choice.findViewById(R.id.btnDoSignUp).performClick();
		// The sign-up screen is built from the intent the choice screen started, with whatever
		// extras it carries.
		SignUpScreen signUp = Robolectric.buildActivity(SignUpScreen.class, shadowOf(choice).getNextStartedActivity()).setup().get();
		type(signUp, R.id.etLogin, "ann@example.com");
		type(signUp, R.id.etPassword, "secret1");
		type(signUp, R.id.etPasswordConfirm, "secret1");
		signUp.findViewById(R.id.btnSignUp).performClick();
		assertEquals(MainScreen.class.getName(), awaitNextScreen(signUp).getComponent().getClassName());
		SettingsStore settings = SettingsFactory.create(RuntimeEnvironment.getApplication());
		// Kept to show that the later sign-in gets a different device id.
		String firstDevice = settings.get("deviceId");

		// The settings DB cannot be emptied here, so the sign-in runs on the same Robolectric phone;
		// the server still makes it a new device of the account, as for a fresh phone.
		SignInScreen signIn = Robolectric.buildActivity(SignInScreen.class).setup().get();
		type(signIn, R.id.etLogin, "ann@example.com");
		type(signIn, R.id.etPassword, "secret1");
		signIn.findViewById(R.id.btnSignIn).performClick();
		assertEquals(MainScreen.class.getName(), awaitNextScreen(signIn).getComponent().getClassName());
		assertNotEquals(firstDevice, settings.get("deviceId"));
		assertEquals("ann@example.com", settings.get("deviceEmail"));
	}

	@Test
	public void wrongPasswordShowsAuthError() throws Exception {
		new UserRegistrar(RuntimeEnvironment.getApplication()).signUp("bob@example.com", "secret1");
		SignInScreen signIn = Robolectric.buildActivity(SignInScreen.class).setup().get();
		type(signIn, R.id.etLogin, "bob@example.com");
		type(signIn, R.id.etPassword, "wrong-password");
		signIn.findViewById(R.id.btnSignIn).performClick();
		// The reply comes on a worker thread, so the dialog field is only set after polling.
		await(() -> signIn.errorDialog != null);
		assertEquals(signIn.getString(R.string.signin_auth_error_title), shadowOf(signIn.errorDialog).getTitle().toString());
		// A failed sign-in must not move to another screen.
		assertNull(shadowOf(signIn).getNextStartedActivity());
	}

	@Test
	public void fullFreeAccountOffersTheUpgrade() throws Exception {
		UserRegistrar registrar = new UserRegistrar(RuntimeEnvironment.getApplication());
		registrar.signUp("dan@example.com", "secret1");
		// The sign-up and this sign-in already add two devices to the account. The screen's
		// sign-in below is expected to get the upgrade offer instead of MainScreen.
		registrar.signIn("dan@example.com", "secret1");
		SignInScreen signIn = Robolectric.buildActivity(SignInScreen.class).setup().get();
		type(signIn, R.id.etLogin, "dan@example.com");
		type(signIn, R.id.etPassword, "secret1");
		signIn.findViewById(R.id.btnSignIn).performClick();
		await(() -> signIn.infoDialog != null);
		signIn.infoDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(signIn).getNextStartedActivity();
		assertEquals(upgrade.class.getName(), next.getComponent().getClassName());
		// The upgrade screen is expected to receive the activation id.
		assertNotNull(next.getStringExtra("activationId"));
	}

	@Test
	public void accessStaysLimitedUntilAPaidPeriodRuns() throws Exception {
		UserRegistrar registrar = new UserRegistrar(RuntimeEnvironment.getApplication());
		registrar.signUp("cy@example.com", "secret1");
		assertTrue(registrar.isFreeAccount());
		assertTrue(UserRegistrar.isAccessLimited());
		assertTrue(UserRegistrar.needsPaywall());

		// A paid period of 0 counts as expired. The change is only seen after a new sign-in
		// fetches the account.
		server.accounts.makePaid("cy@example.com", 0);
		registrar.signIn("cy@example.com", "secret1");
		assertTrue(registrar.isTrialExpired());
		assertFalse(UserRegistrar.isPremiumActive());

		// A period of 30 is running, so access is no longer limited.
		server.accounts.makePaid("cy@example.com", 30);
		registrar.signIn("cy@example.com", "secret1");
		assertTrue(UserRegistrar.isPremiumActive());
		assertFalse(UserRegistrar.isAccessLimited());
	}

	@Test
	public void invalidEmailKeepsSignInDisabled() {
		SignInScreen signIn = Robolectric.buildActivity(SignInScreen.class).setup().get();
		// No "@" keeps the button disabled, and so does "ann@examplecom", which has no dot after
		// it.
		type(signIn, R.id.etLogin, "not-an-email");
		type(signIn, R.id.etPassword, "secret1");
		assertFalse(signIn.findViewById(R.id.btnSignIn).isEnabled());
		type(signIn, R.id.etLogin, "ann@examplecom");
		assertFalse(signIn.findViewById(R.id.btnSignIn).isEnabled());
		type(signIn, R.id.etLogin, "ann@example.com");
		assertTrue(signIn.findViewById(R.id.btnSignIn).isEnabled());
	}

	@Test
	public void recoveryForUnknownEmailShowsError() throws Exception {
		SignInScreen signIn = Robolectric.buildActivity(SignInScreen.class).setup().get();
		signIn.findViewById(R.id.btnForgotPassword).performClick();
		ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
		type(forgot, R.id.etLogin, "nobody@example.com");
		forgot.findViewById(R.id.btnContinue).performClick();
		await(() -> forgot.dialog != null);
		assertEquals(forgot.getString(R.string.recovery_error_message), shadowOf(forgot.dialog).getMessage().toString());
		// The error leaves the recovery screen open for another try.
		assertFalse(forgot.isFinishing());
	}

	private static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	private static Intent awaitNextScreen(Activity screen) throws InterruptedException {
		// peek leaves the intent in place, and getNextStartedActivity then takes it.
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The request runs on a worker thread, which posts its result to the main looper. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds. Each round runs whatever the worker
		// posted.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a timeout fails with "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}
}
