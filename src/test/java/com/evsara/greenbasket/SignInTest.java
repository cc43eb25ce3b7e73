/*
 * Robolectric tests of the login screen. They cover its fields, a successful sign-in that fills
 * the static Variable fields and stores one login row, and the error dialogs for a wrong password,
 * blank fields and no network. They also cover automatic sign-in from stored credentials and the
 * two-press Back exit. The tests expect signIn(phone, password) to give the intent of the screen
 * it opened, or null when login fails.
 */
package com.evsara.greenbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.evsara.greenbasket.activity.HomeActivity;
import com.evsara.greenbasket.activity.LogInActivity;
import com.evsara.greenbasket.activity.Variable;
import com.evsara.greenbasket.db.SqlOperations;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends ShopTestBase {

    @Test
    public void launcherShowsPhonePasswordAndLogin() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.memail) instanceof EditText);
        assertTrue(login.findViewById(R.id.mpass) instanceof EditText);
        assertEquals("Login", ((Button) login.findViewById(R.id.login)).getText().toString());
    }

    @Test
    public void signInOpensHomeAndStoresTheLogin() {
        // Customer 3's phone and password; a success is expected to open Home.
        Intent home = signIn("9000000003", "green3");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The login answer fills these static fields with customer 3's id, name, delivery day and
        // time.
        assertEquals("3", Variable.customer_id);
        assertEquals("Meera Joshi", Variable.name);
        assertEquals("Wednesday", Variable.pre_delivery_day);
        assertEquals("11:00 AM", Variable.customer_time);
        SqlOperations db = new SqlOperations(RuntimeEnvironment.getApplication());
        db.open();
        // One sign-in leaves exactly one stored login row.
        assertEquals(1, db.getLoginData().size());
        assertEquals("9000000003", Variable.login);
        assertEquals("green3", Variable.password);
        db.close();
    }

    @Test
    public void wrongPasswordShowsLoginFail() {
        assertNull(signIn("9000000003", "wrong"));
        assertEquals("LogIn fail.", dialogMessage());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        Context app = RuntimeEnvironment.getApplication();
        assertNull(signIn("", "green3"));
        assertEquals(app.getString(R.string.invalid_email_id_or_phone_error_msg), dialogMessage());
        // A password of a single space counts as empty and gives the password error.
        assertNull(signIn("9000000003", " "));
        assertEquals(app.getString(R.string.password_error_msg), dialogMessage());
    }

    @Test
    public void noNetworkShowsTheNetworkDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, signing in is expected to show the network dialog and open
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(signIn("9000000003", "green3"));
        assertEquals(app.getString(R.string.network_error_msg), dialogMessage());
    }

    @Test
    public void storedLoginSignsInByItself() {
        SqlOperations db = new SqlOperations(RuntimeEnvironment.getApplication());
        db.open();
        db.insertLoginData("9000000005", "green5");
        db.close();
        // Cleared first, so the "5" checked at the end can only come from the automatic sign-in.
        Variable.customer_id = "";
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // peek leaves the intent in place; the get call below then consumes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", Variable.customer_id);
    }

    @Test
    public void backOnceAsksForASecondPress() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // A single Back press only warns; the activity keeps running.
        assertTrue(!login.isFinishing());
    }
}
