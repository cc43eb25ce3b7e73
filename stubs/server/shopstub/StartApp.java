// Starts the app as its host does here: under Robolectric, with the stub shop server running. It
// opens the launcher activity that the manifest names and prints what its screen shows. Given
// -Dphone=... -Dpassword=..., it types them, taps Login and prints the screen that opens next.
// Run it with the README's start command; the normal test run leaves it out.
package shopstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false);
        ShopServer shop = ShopServer.start();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                    .asSubclass(Activity.class), main).setup().get();
            print(screen);
            String phone = System.getProperty("phone");
            if (phone == null) {
                return;
            }
            ((TextView) screen.findViewById(id("memail"))).setText(phone);
            ((TextView) screen.findViewById(id("mpass"))).setText(System.getProperty("password", ""));
            screen.findViewById(id("login")).performClick();
            Intent next = null;
            for (int i = 0; i < 250 && next == null && !dialogShowing(); i++) {
                settle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
                return;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 50; i++) {
                settle();
            }
            print(screen);
        } finally {
            shop.stop();
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(40);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "");
    }

    /** Prints each shown view that has text, a hint or an id, indented by its depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view.getId()) : "";
        String line = view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line += " \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " (hint: " + text.getHint() + ")");
        }
        if (!id.isEmpty() || view instanceof TextView) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
