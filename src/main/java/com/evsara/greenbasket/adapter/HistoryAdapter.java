/*
 * Shows order history as a mixed list of three row kinds, date headers, order rows and payment
 * summaries, each HistoryModel choosing its kind through getHistory_type. getItemViewType passes
 * that type to RecyclerView, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder switches on the same type to cast the holder back and fill it. The adapter only
 * reads the list it is given.
 */
package com.evsara.greenbasket.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsara.greenbasket.R;
import com.evsara.greenbasket.model.HistoryModel;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HistoryModel> historyList;



    /**
     * Header row holder: shows only the order date.
     */
    public class HistoryHeader extends RecyclerView.ViewHolder {
        public TextView header;

        public HistoryHeader(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.txthistoryheader);

        }
    }

    public class ViewHolder {
    }

    /**
     * Payment summary row holder: shows the paid and balance amounts.
     */
    public class HistoryPayment extends RecyclerView.ViewHolder {
        public TextView paid_amt;
        public TextView bal_amt;

        public HistoryPayment(View itemView) {
            super(itemView);
            paid_amt =  itemView.findViewById(R.id.paid);
            bal_amt =  itemView.findViewById(R.id.balance);



        }
    }

    /**
     * Order row holder. statusColors keeps the status text's colours from the freshly inflated
     * layout, before any bind changes them, so a recycled row can be reset to them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNo, total, visittime, time, status,balamt,paidamt_status;
        public ColorStateList statusColors;

        public MyViewHolder(View view) {
            super(view);
            orderNo =  view.findViewById(R.id.name);
            total =  view.findViewById(R.id.address);
            visittime =  view.findViewById(R.id.visit_time);
            time =  view.findViewById(R.id.visit_fess);
            status =  view.findViewById(R.id.rating);
            statusColors = status.getTextColors();
            paidamt_status =  view.findViewById(R.id.payment_status);
        }
    }


    /**
     * Keeps the given list by reference; changes to it appear only after the caller notifies the
     * adapter.
     */
    public HistoryAdapter(List<HistoryModel> historyList) {
        this.historyList = historyList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Any type other than payment or header, including the 0 that getItemViewType returns for
        // a null entry, gets the order-row layout.
        if (viewType == HistoryModel.HISTORY_PAYMENT) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_payment, parent, false);

            holder = new HistoryPayment(itemView);
        } else if (viewType == HistoryModel.HISTORY_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_header, parent, false);

            holder = new HistoryHeader(itemView);
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_list_row, parent, false);

            holder = new MyViewHolder(itemView);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HistoryModel history = historyList.get(position);

        // Null entries are not bound, and a type outside the three cases binds nothing.
        if (history != null) {
            switch (history.getHistory_type()) {
                case HistoryModel.HISTORY_HEADER:
                    // The cast holds because onCreateViewHolder built this holder from the same
                    // history type.
                    HistoryHeader dateHeader = (HistoryHeader) holder;
                    dateHeader.header.setText(history.getOrder_date());

                    break;
                case HistoryModel.HISTORY_DATA:
                    MyViewHolder orderRow = (MyViewHolder) holder;
                    orderRow.orderNo.setText("order no : " + history.getPurchase_id());
                    orderRow.total.setText("Total cost : " + history.getPurchase_amount());
                    orderRow.time.setText(history.getCurrent_time());
                    // A recycled row may still show another order's status and colour.
                    orderRow.status.setText("");
                    orderRow.status.setTextColor(orderRow.statusColors);
                    // Status "1" shows Pending, "2" Delivered and "3" Completed in red
                    // (#ffcc0000); any other code leaves the text blank in the layout's colour.
                    if (history.getRequest_status().equals("1"))
                        orderRow.status.setText("Status : Pending");
                    else if (history.getRequest_status().equals("2"))
                        orderRow.status.setText("Status : Delivered");
                    else if (history.getRequest_status().equals("3")){
                        orderRow.status.setText("Status : Completed");
                        orderRow.status.setTextColor(Color.parseColor("#ffcc0000"));}


                    orderRow.paidamt_status.setText("Payment : " + history.getCustomers_payment_status());

                    // Only the exact value "Unpaid" is reworded to "Balance"; any other status is
                    // shown as given, e.g. "Paid" gives "Payment : Paid".
                    if (history.getCustomers_payment_status().equals("Unpaid")) {
                        orderRow.paidamt_status.setText("Payment : Balance");
                    }

                    break;
                case HistoryModel.HISTORY_PAYMENT:
                    HistoryPayment paymentRow = (HistoryPayment) holder;
                    // In payment rows, getRequest_status holds the balance.
                    paymentRow.paid_amt.setText("Paid : " + history.getPaid_amount());
                    paymentRow.bal_amt.setText("Balance : " + history.getRequest_status());


                    break;
            }

        }

    }




    @Override
    public int getItemCount() {
        Log.d("historyList.size()", String.valueOf(historyList.size()));
        return historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 when the list or the entry at position is null.
        if (historyList != null) {
            HistoryModel myType = historyList.get(position);
            if (myType != null) {
                return myType.getHistory_type();
            } else {
                return 0;
            }
        }

        return 0;
    }

}
