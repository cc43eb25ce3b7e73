/*
 * Robolectric tests of the order-history, order-detail and feedback screens, run against
 * ShopTestBase's stub shop server. Each test signs in through the real login screen as a stub
 * customer, then drives the screen and reads back its views. history() signs in as customer 1 and
 * waits until row 5 exists; the row layout the assertions expect is row 0 for the paid and balance
 * sums, followed by date headers and orders. The feedback test also checks what the stub server
 * received.
 */
package com.evsara.greenbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evsara.greenbasket.activity.FeedBackActivity;
import com.evsara.greenbasket.activity.HistoryActivity;
import com.evsara.greenbasket.activity.HistoryDetailActivity;
import com.evsara.greenbasket.activity.Variable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HistoryFeedbackTest extends ShopTestBase {

    /** Customer 1's history: unpaid order 2 of 2026-12-08, then paid orders 1 and 3 of 2026-12-01. */
    private static RecyclerView history() {
        signIn("9000000001", "green1");
        HistoryActivity screen = start(HistoryActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waiting for row 5 ensures the whole reply has been loaded and bound before any assertion
        // reads a row.
        row(list, 5);
        return list;
    }

    @Test
    public void historyShowsSumsDateHeadersAndOrders() {
        RecyclerView list = history();
        // Paid adds up orders 1 and 3 (110.00, as the detail test shows, plus 50.00 for order 3),
        // and Balance is unpaid order 2's 30.00.
        assertEquals("Paid : 160.00", text(row(list, 0), R.id.paid));
        assertEquals("Balance : 30.00", text(row(list, 0), R.id.balance));
        // The newer date comes first: the 2026-12-08 header and its order precede the 2026-12-01
        // header and its two orders.
        assertEquals("2026-12-08", text(row(list, 1), R.id.txthistoryheader));
        View unpaid = row(list, 2);
        assertEquals("order no : 2", text(unpaid, R.id.name));
        assertEquals("Total cost : 30.00", text(unpaid, R.id.address));
        // The order's time is read from the visit_fess view and its status from rating; the tests
        // locate them by those ids.
        assertEquals("18:40:00", text(unpaid, R.id.visit_fess));
        assertEquals("Status : Pending", text(unpaid, R.id.rating));
        assertEquals("Payment : Balance", text(unpaid, R.id.payment_status));
        assertEquals("2026-12-01", text(row(list, 3), R.id.txthistoryheader));
        assertEquals("Status : Delivered", text(row(list, 4), R.id.rating));
        assertEquals("Payment : Paid", text(row(list, 4), R.id.payment_status));
        assertEquals("order no : 3", text(row(list, 5), R.id.name));
        assertEquals("Status : Completed", text(row(list, 5), R.id.rating));

        // A row recycled from the completed order to the delivered one loses the completed colour.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // View type 1 is the order-row type here, the type used for positions 2, 4 and 5.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 1);
        // Binding position 5 (Completed) and then 4 (Delivered) into one holder mimics recycling,
        // so a colour left over from the first bind would show.
        adapter.bindViewHolder(recycled, 5);
        adapter.bindViewHolder(recycled, 4);
        TextView status = recycled.itemView.findViewById(R.id.rating);
        assertEquals("Status : Delivered", status.getText().toString());
        // Matching the payment text's colour shows that the status colour was reset.
        assertEquals(((TextView) recycled.itemView.findViewById(R.id.payment_status)).getCurrentTextColor(),
                status.getCurrentTextColor());
    }

    @Test
    public void historyWithoutOrdersToastsTheStatus() {
        // Customer 2 has no orders in the stub data.
        signIn("9000000002", "green2");
        start(HistoryActivity.class, new Intent());
        // The reply arrives on another thread, so the test pumps the main looper until a toast
        // appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No orders yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAnOrderOpensItsDetail() {
        RecyclerView list = history();
        HistoryActivity screen = (HistoryActivity) list.getContext();
        // Row 1 is a date header, so tapping it must start nothing.
        tapRow(list, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Row 4 is order 1, dated 2026-12-01 and delivered.
        tapRow(list, 4);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The captured intent starts the screen, but its fields come from Variable, which
        // HistoryDetailActivity reads instead of the intent.
        HistoryDetailActivity order = start(HistoryDetailActivity.class, detail);
        View page = order.getWindow().getDecorView();
        assertEquals("order no : 1", text(page, R.id.order_no));
        assertEquals("Total cost : 110.00", text(page, R.id.order_total));
        assertEquals("Status : Delivered", text(page, R.id.order_status));
        assertEquals("Payment : Paid", text(page, R.id.order_payment));
        ListView items = order.findViewById(R.id.item_list);
        assertEquals(2, items.getAdapter().getCount());
        View tomato = items.getAdapter().getView(0, null, items);
        assertEquals("Tomato", text(tomato, R.id.item_name));
        assertEquals("2", text(tomato, R.id.quantity));
        // The edit icon is hidden in the detail screen's item rows.
        assertEquals(View.GONE, tomato.findViewById(R.id.img_edit).getVisibility());
    }

    @Test
    public void feedbackIsSentAndTheFieldClears() {
        signIn("9000000004", "green4");
        FeedBackActivity screen = start(FeedBackActivity.class, new Intent());
        EditText text = screen.findViewById(R.id.txtFeedBackDiscription);
        // Saving with an empty field only shows the empty_feedback dialog, and the server receives
        // nothing.
        screen.findViewById(R.id.button_save).performClick();
        assertEquals(screen.getString(R.string.empty_feedback), dialogMessage());
        assertEquals(0, shop.feedback().size());

        text.setText("Fresh spinach, thanks");
        screen.findViewById(R.id.button_save).performClick();
        // The thank-you dialog appears only after the request completes, so the test waits for it.
        waitFor(() -> "Thank you for your feedback.".equals(dialogMessage()));
        assertEquals("", text.getText().toString());
        String[] sent = shop.feedback().get(0);
        // The server received the customer's name, the text and the customer id; they are joined
        // with | here so one comparison checks all three.
        assertEquals("Sunil Deshmukh|Fresh spinach, thanks|4", String.join("|", sent));
        // Signing in as customer 4 left "4" in Variable.customer_id.
        assertEquals("4", Variable.customer_id);
    }
}
