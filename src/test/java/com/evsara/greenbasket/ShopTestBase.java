package com.evsara.greenbasket;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evsara.greenbasket.activity.LogInActivity;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopstub.ShopServer;

/**
 * Runs each test class against a fresh stub shop server, loaded from stubs/shop-data.txt.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer shop;

    @BeforeClass
    public static void startShop() throws Exception {
        shop = ShopServer.start();
    }

    @AfterClass
    public static void stopShop() {
        shop.stop();
    }

    /** Runs the main looper until the condition holds; the app's requests run on real threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The phone of the stub customer whose order day is today (or, with false, one whose isn't). */
    protected static String phone(boolean orderDay) {
        int weekday = LocalDate.now().plusDays(orderDay ? 1 : 2).getDayOfWeek().getValue();
        return "900000000" + weekday;
    }

    protected static String password(String phone) {
        return "green" + phone.charAt(phone.length() - 1);
    }

    /** Signs in through the login screen as a user does and returns the screen it opens. */
    protected static Intent signIn(String phone, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.memail)).setText(phone);
        ((TextView) login.findViewById(R.id.mpass)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || dialogMessage() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    protected static Intent signIn(boolean orderDay) {
        String phone = phone(orderDay);
        Intent home = signIn(phone, password(phone));
        assertNotNull(home);
        return home;
    }

    /** The message of the latest dialog that is showing, or null. */
    protected static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog instanceof android.app.ProgressDialog) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps a row of a list as a finger does: down, then up. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getRight() - 2;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view of a list's row, scrolled to and laid out once the list has it. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> {
            if (list.getAdapter().getItemCount() > position) {
                list.scrollToPosition(position);
            }
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
