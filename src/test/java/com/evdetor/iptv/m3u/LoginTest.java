package com.evdetor.iptv.m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static void submit(Activity activity, int button, String expectedToast) throws InterruptedException {
        // Toasts are reset before the click, so the wait ends on this click's toast; a null
        // expectedToast just waits for any toast.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        idleUntil(() -> toast() != null);
        if (expectedToast != null) {
            assertEquals(expectedToast, toast());
        }
    }

    private static void networkOff() {
        // A null active network is what the app treats as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private Login_java login() throws InterruptedException {
        launch();
        return Robolectric.buildActivity(Login_java.class).setup().get();
    }

    private register_java register() throws InterruptedException {
        launch();
        return Robolectric.buildActivity(register_java.class).setup().get();
    }

    @Test
    public void aNewUserRegistersThenLogsInWithTheCodeAndIsRemembered() throws Exception {
        Login_java login = login();
        login.findViewById(R.id.txt_register).performClick();
        register_java register = next(login, register_java.class);
        type(register, R.id.editTextEmail, "new@user.test");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            submit(register, R.id.Submit, "Your code was sent to new@user.test");
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile("code for new@user.test: (\\d+)").matcher(printed.toString());
        assertTrue(code.find());

        register.findViewById(R.id.Login).performClick();
        login = next(register, Login_java.class);
        type(login, R.id.email, "new@user.test");
        type(login, R.id.password, code.group(1));
        AppLauncher.touch(login.findViewById(R.id.Login)); // on its word, which passes the touch to the button
        // login is reassigned above, so the lambda needs this copy that is never reassigned.
        Login_java loggingIn = login;
        idleUntil(loggingIn::isFinishing);
        // A successful login finishes this screen and starts first_java.
        next(login, first_java.class);

        Login_java again = Robolectric.buildActivity(Login_java.class).setup().get();
        assertEquals("new@user.test", ((EditText) again.findViewById(R.id.email)).getText().toString());
        // A new Login_java fills in the saved e-mail and code.
        assertEquals(code.group(1), ((EditText) again.findViewById(R.id.password)).getText().toString());
        for (File prefs : new File(app().getApplicationInfo().dataDir, "shared_prefs").listFiles()) {
            // Shared preferences are XML, so a value stored as plain text would appear as >code<;
            // no file may hold it that way.
            assertFalse("the code in plain text in " + prefs, Files.readString(prefs.toPath()).contains(">" + code.group(1) + "<"));
        }
    }

    @Test
    public void credentialsThatAnEarlierVersionSavedInPlainTextMoveToTheEncryptedOnes() {
        // Writes the e-mail and code in plain text under mypref as emailKey and codeKey.
        app().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("emailKey", "old@user.test").putString("codeKey", "654321").commit();
        Login_java login = Robolectric.buildActivity(Login_java.class).setup().get();
        assertEquals("old@user.test", ((EditText) login.findViewById(R.id.email)).getText().toString());
        assertEquals("654321", ((EditText) login.findViewById(R.id.password)).getText().toString());
        assertTrue(app().getSharedPreferences("mypref", Context.MODE_PRIVATE).getAll().isEmpty());
        // After the move, mypref is emptied and the code is read from the screen's prefs under the
        // same key.
        assertEquals("654321", login.prefs.getString("codeKey", null));
    }

    @Test
    public void registerWantsAnEmailAndTheNetwork() throws Exception {
        register_java register = register();
        // With the e-mail empty, the click only toasts the fill-fields message.
        submit(register, R.id.Submit, "Please fill all form fields.");
        type(register, R.id.editTextEmail, "some@user.test");
        networkOff();
        register.findViewById(R.id.Submit).performClick();
        // Offline, the click shows a Connection Error dialog instead of a toast, so it is clicked
        // directly rather than through submit.
        assertTrue(dialog().isShowing());
        assertEquals("Connection Error", dialogTitle());
    }

    @Test
    public void aWrongCodeIsToastedAndOpensNothing() throws Exception {
        Login_java login = login();
        type(login, R.id.email, "nobody@user.test");
        type(login, R.id.password, "123456");
        submit(login, R.id.Login, "Wrong e-mail or code");
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aBadFormIsRefused() throws Exception {
        Login_java login = login();
        // The forms are: no e-mail; no code; an address without @; and one without a dot after @.
        for (String[] form : new String[][]{{"", "123456"}, {"some@user.test", ""}, {"user.test", "123456"}, {"some@user", "123456"}}) {
            type(login, R.id.email, form[0]);
            type(login, R.id.password, form[1]);
            submit(login, R.id.Login, "Please fill all fields correctly.");
        }
    }

    @Test
    public void withoutSettingsLoginShowsTheConnectionErrorWhoseOkGoesBackToSplash() {
        // Without launch() the settings are not loaded, so the screen shows the error at once.
        Login_java login = Robolectric.buildActivity(Login_java.class).setup().get();
        assertEquals("Connection Error", dialogTitle());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
        // OK on that error finishes the screen and starts splash again.
        assertEquals(splash.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkLoginShowsTheConnectionError() throws Exception {
        Login_java login = login();
        type(login, R.id.email, "some@user.test");
        type(login, R.id.password, "123456");
        networkOff();
        login.findViewById(R.id.Login).performClick();
        assertEquals("Connection Error", dialogTitle());
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        Login_java login = login();
        // Back is simulated by calling onBackPressed directly on each screen.
        login.onBackPressed();
        assertEquals("Are you sure to Exit ?", dialogTitle());
        register_java register = Robolectric.buildActivity(register_java.class).setup().get();
        register.onBackPressed();
        assertEquals("Are you sure to Exit ?", dialogTitle());
    }
}
