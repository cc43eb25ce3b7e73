/*
 * Robolectric tests of the shopping flow: choosing a category, browsing its products, filling the
 * cart, editing it and placing an order. At each step they check the shown views, toasts and
 * dialogs, and the cart rows stored through SqlOperations. Several tests seed the cart directly,
 * so the cart screen opens with known lines totalling 95 (80 + 15). The edit test changes the
 * static Variable.delivery_day while its cart screen is open, and the outcome follows the value at
 * that moment. Because that field is shared state, any test that depends on the order day sets it
 * itself.
 */
package com.evsara.greenbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evsara.greenbasket.activity.DetailListActivity;
import com.evsara.greenbasket.activity.FeedBackActivity;
import com.evsara.greenbasket.activity.HistoryActivity;
import com.evsara.greenbasket.activity.HomeActivity;
import com.evsara.greenbasket.activity.LogInActivity;
import com.evsara.greenbasket.activity.VegetablelistActivity;
import com.evsara.greenbasket.activity.Variable;
import com.evsara.greenbasket.asyncrequest.JSONParser;
import com.evsara.greenbasket.db.SqlOperations;
import com.evsara.greenbasket.model.DetailListModel;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShoppingTest extends ShopTestBase {

    /**
     * Home, product and cart screens all keep their list under the id recycler_view, so this one
     * lookup serves all three.
     */
    private static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** Opens the products of the Vegetables category, as tapping it on Home does. */
    private static VegetablelistActivity vegetables() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VegetablelistActivity.class);
        // Category 1 goes in both extras, matching what Home sends for its first row; the next
        // test checks that row 1 gives "2".
        intent.putExtra("TAG_SRNO", "1").putExtra("groupid", "1");
        VegetablelistActivity screen = start(VegetablelistActivity.class, intent);
        // Reads the third row before returning the screen; later tests use rows 0 and 2 of this
        // list, Tomato and Spinach.
        row(list(screen), 2);
        return screen;
    }

    private static List<DetailListModel> cart() {
        // Opens a new connection on each call and closes it before returning, so each call sees
        // the table as it stands after the latest change.
        SqlOperations db = new SqlOperations(RuntimeEnvironment.getApplication());
        db.open();
        List<DetailListModel> lines = db.getOrder();
        db.close();
        return lines;
    }

    /** Puts two lines in the cart, as the product list's add button does: 2 x 40 and 1 x 15. */
    private static DetailListActivity cartScreen() {
        SqlOperations db = new SqlOperations(RuntimeEnvironment.getApplication());
        db.open();
        // As the cart test below shows, the third argument is the quantity and the sixth the unit
        // price, giving 2 x 40 = 80 and 1 x 15 = 15, a total of 95. The fourth argument, 1 or
        // 0.25, shows as 1 Kg or 250 gm.
        db.AddOrSubstractProduct(1, 0, 2, 1, "Tomato", 40, 1);
        db.AddOrSubstractProduct(1, 2, 1, 0.25f, "Spinach", 15, 1);
        db.close();
        // The screen starts only after both rows are written and the connection is closed.
        return start(DetailListActivity.class, new Intent());
    }

    /**
     * If the app answers with a dialog instead of a toast, as it does off the order day, the
     * caller reads the dialog and ignores this return value.
     */
    private static String addToCart(View row, String quantity) {
        ((EditText) row.findViewById(R.id.txt_value)).setText(quantity);
        row.findViewById(R.id.btn_addcart).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void homeListsCategoriesAndOpensTheTappedOne() {
        HomeActivity home = start(HomeActivity.class, signIn(true));
        RecyclerView categories = list(home);
        assertEquals("Vegetables", text(row(categories, 0), R.id.name));
        // Row index 1 is Fruits, and both extras are expected to be "2", one more than the row
        // index, as with "1" for row 0 above.
        tapRow(categories, 1);
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals(VegetablelistActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("TAG_SRNO"));
        assertEquals("2", products.getStringExtra("groupid"));
        VegetablelistActivity fruits = start(VegetablelistActivity.class, products);
        // The product screen gets only the intent's extras and is still expected to title itself
        // Fruits.
        assertEquals("Fruits", fruits.getSupportActionBar().getTitle());
        assertEquals("Banana", text(row(list(fruits), 0), R.id.txt_name));
        assertEquals("Apple", text(row(list(fruits), 1), R.id.txt_name)); // Mango has no package size
    }

    @Test
    public void homeMenuOpensHistoryFeedbackAndSignsOut() {
        HomeActivity home = start(HomeActivity.class, signIn(true));
        shadowOf(home).clickMenuItem(R.id.action_history);
        assertEquals(HistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_feedback);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Signing out must both open the login screen and finish Home.
        shadowOf(home).clickMenuItem(R.id.action_logout);
        assertEquals(LogInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The stored login must be gone as well; otherwise the login screen would sign in again by
        // itself, as SignInTest's storedLoginSignsInByItself shows.
        SqlOperations db = new SqlOperations(home);
        db.open();
        assertEquals(0, db.getLoginData().size());
        db.close();
    }

    @Test
    public void productsShowPriceSizeAndUnit() {
        RecyclerView products = list(vegetables());
        View tomato = row(products, 0);
        assertEquals("Tomato", text(tomato, R.id.txt_name));
        // Row 0 shows Tomato's first package: 1 kg at 40.
        assertEquals("40", text(tomato, R.id.txt_price));
        assertEquals("1", text(tomato, R.id.txt_qty));
        assertEquals("kg", text(tomato, R.id.txt_weight));
        View spinach = row(products, 2);
        // Spinach's package shows as 250 gm; the cart later stores it as a weight of 0.25.
        assertEquals("250", text(spinach, R.id.txt_qty));
        assertEquals("gm", text(spinach, R.id.txt_weight));
    }

    @Test
    public void pickingAPackageSizeUpdatesTheRow() {
        RecyclerView products = list(vegetables());
        // Tapping the size area opens a list dialog of the product's package sizes.
        row(products, 0).findViewById(R.id.layout).performClick();
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // The list is expected to be the first child of the dialog's own view; this cast fails if
        // that layout changes.
        ListView choices = (ListView) ((android.view.ViewGroup) shadowOf(sizes).getView()).getChildAt(0);
        assertEquals(2, choices.getAdapter().getCount());
        // Index 1 is the second package, 500 gm; picking it must change the row's size, price and
        // unit together.
        assertEquals("500", text(choices.getAdapter().getView(1, null, choices), R.id.tv_city_name));
        shadowOf(choices).performItemClick(1);
        // The row updates only after the click is handled, so the test waits for the new quantity
        // before reading the price.
        waitFor(() -> text(row(products, 0), R.id.txt_qty).equals("500"));
        // 22 is the price of the 500 gm package, in place of 40 for 1 kg.
        assertEquals("22", text(row(products, 0), R.id.txt_price));
        assertEquals("gm", text(row(products, 0), R.id.txt_weight));
        assertTrue(!sizes.isShowing());
    }

    @Test
    public void addToCartStoresTheLineAndChecksTheQuantity() {
        signIn(true);
        RecyclerView products = list(vegetables());
        View tomato = row(products, 0);
        // A zero quantity and a non-numeric one both give the same toast and add nothing, as the
        // empty cart below confirms.
        assertEquals("Add Quantity", addToCart(tomato, "0"));
        assertEquals("Add Quantity", addToCart(tomato, "abc"));
        assertEquals(0, cart().size());
        assertEquals("Product add to cart successfully", addToCart(tomato, "2"));
        List<DetailListModel> lines = cart();
        assertEquals(1, lines.size());
        assertEquals("Tomato", lines.get(0).getFood_name());
        // A delta of 0 demands exact values; the stored strings must parse back to exactly 2 and
        // 40.
        assertEquals(2f, Float.parseFloat(lines.get(0).getQuantity()), 0);
        assertEquals(40f, Float.parseFloat(lines.get(0).getPrice()), 0);
        addToCart(row(products, 2), "1"); // Spinach, shown as 250 gm
        // 250 gm is stored as 0.25 (and 1 kg as 1), so the weight is kept in kilograms. Spinach is
        // the second cart line.
        assertEquals(0.25f, Float.parseFloat(cart().get(1).getWeight()), 0);

        // Adding the same size again updates its line, also for a size with no exact binary form.
        SqlOperations db = new SqlOperations(RuntimeEnvironment.getApplication());
        db.open();
        db.AddOrSubstractProduct(1, 1, 1, 0.1f, "Onion", 3, 1);
        db.AddOrSubstractProduct(1, 1, 4, 0.1f, "Onion", 3, 1);
        db.close();
        // The cart still has three lines, and the Onion line holds 4 rather than 1 + 4 = 5. So the
        // second call replaces the quantity instead of adding to it.
        assertEquals(3, cart().size());
        assertEquals(4f, Float.parseFloat(cart().get(2).getQuantity()), 0);
    }

    @Test
    public void addToCartOffTheOrderDayNamesTheOrderDay() {
        signIn(false);
        // signIn(false) is expected to leave delivery_day at "0", the off-day case this test
        // needs.
        assertEquals("0", Variable.delivery_day);
        addToCart(row(list(vegetables()), 0), "2");
        // The expected day is the one before pre_delivery_day. For Wednesday, WEDNESDAY.minus(1)
        // gives TUESDAY, which the next line formats as Tuesday.
        String orderDay = java.time.DayOfWeek.valueOf(Variable.pre_delivery_day.toUpperCase()).minus(1).toString();
        assertEquals("You can order on " + orderDay.charAt(0) + orderDay.substring(1).toLowerCase(), dialogMessage());
        // Nothing is stored when the order day is refused.
        assertEquals(0, cart().size());
    }

    @Test
    public void fabOpensTheCart() {
        VegetablelistActivity products = vegetables();
        products.findViewById(R.id.fab).performClick();
        assertEquals(DetailListActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartListsLinesAndTotal() {
        DetailListActivity cart = cartScreen();
        View tomato = row(list(cart), 0);
        assertEquals("Tomato", text(tomato, R.id.order_pro_name));
        assertEquals("1 Kg", text(tomato, R.id.order_pro_weight));
        // Each line shows its total with two decimals, then the unit price times the quantity:
        // 40.00 * 2 = 80.00.
        assertEquals("80.00\n(40.00*2)", text(tomato, R.id.order_price));
        assertEquals("250 gm", text(row(list(cart), 1), R.id.order_pro_weight));
        // The total sits outside the list, so it is read from the window; 80 + 15 = 95 is shown
        // with one decimal.
        assertEquals("Total : 95.0", text(cart.getWindow().getDecorView(), R.id.total));
    }

    @Test
    public void editingAQuantityUpdatesTheLineAndTotalOnOrderDaysOnly() {
        DetailListActivity cart = cartScreen();
        // Set after the screen has opened, yet it still decides the edit below, so the value at
        // edit time is what counts.
        Variable.delivery_day = "0";
        editFirstLine(cart, "3");
        assertEquals("Today is not your order day", dialogMessage());
        assertEquals("Total : 95.0", text(cart.getWindow().getDecorView(), R.id.total));
        Variable.delivery_day = "1";
        // A lone dot is not a quantity, so the total stays at 95.
        editFirstLine(cart, ".");
        assertEquals("Total : 95.0", text(cart.getWindow().getDecorView(), R.id.total));
        editFirstLine(cart, "3");
        // 3 x 40 = 120, plus 15, gives 135.
        assertEquals("Total : 135.0", text(cart.getWindow().getDecorView(), R.id.total));
        // Waits until the adapter reports both lines again before reading row 0's new price.
        waitFor(() -> list(cart).getAdapter().getItemCount() == 2);
        assertEquals("120.00\n(40.00*3)", text(row(list(cart), 0), R.id.order_price));
    }

    private static void editFirstLine(DetailListActivity cart, String quantity) {
        row(list(cart), 0).findViewById(R.id.edit).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the dialog belongs to Tomato, so a totals check cannot pass on the wrong
        // line.
        assertEquals("Tomato", ((android.widget.TextView) form.findViewById(R.id.child_name)).getText().toString());
        ((EditText) form.findViewById(R.id.quantity)).setText(quantity);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work posted by the OK click, so the total is updated before the
        // caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void removingALineAfterConfirmingUpdatesTheTotal() {
        Variable.delivery_day = "1";
        DetailListActivity cart = cartScreen();
        // Row 1 is Spinach, worth 15, so removing it should leave 95 - 15 = 80.
        row(list(cart), 1).findViewById(R.id.order_remove).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cart.getString(R.string.delete_item_message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Product deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Total : 80.0", text(cart.getWindow().getDecorView(), R.id.total));
        waitFor(() -> list(cart).getAdapter().getItemCount() == 1);
    }

    @Test
    public void placingTheOrderSendsItAndEmptiesTheCart() throws Exception {
        signIn(true);
        DetailListActivity cart = cartScreen();
        cart.findViewById(R.id.place_order).performClick();
        // Placing the order finishes asynchronously, so the test waits for the result dialog.
        waitFor(() -> dialogMessage() != null);
        assertEquals(cart.getString(R.string.order_success), dialogMessage());
        // The emptied cart shows its total with two decimals, unlike the one-decimal totals above.
        assertEquals("Total : 0.00", text(cart.getWindow().getDecorView(), R.id.total));
        assertEquals(0, list(cart).getAdapter().getItemCount());
        // Reads the customer's history back; index 0 is expected to be the order just placed.
        JSONObject order = new JSONParser().getJSONFromUrl(Constants.CUSTOMER_HISTORY_URL + "customers_id="
                + Variable.customer_id).getJSONArray("cust").getJSONObject(0);
        // 95.00 is the cart's 2 x 40 + 1 x 15, and the order's two detail lines are the two cart
        // lines.
        assertEquals("95.00", order.getString("customers_purchase_amout"));
        assertEquals("1", order.getString("customer_purchase_status"));
        assertEquals("Unpaid", order.getString("customers_payment_status"));
        assertEquals(2, order.getJSONArray("order_details").length());

        // A second tap, now with an empty cart, is expected to end in the order_fail message.
        cart.findViewById(R.id.place_order).performClick();
        waitFor(() -> cart.getString(R.string.order_fail).equals(dialogMessage()));
    }
}
