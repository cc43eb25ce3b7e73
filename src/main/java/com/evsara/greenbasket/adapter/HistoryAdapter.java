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

/**
 * Holds three row kinds picked by HistoryModel.getHistory_type(): 0 is a date header, 1 is an
 * order row, and 2 is the paid and balance row.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HistoryModel> veggiesList;



    public class HistoryHeader extends RecyclerView.ViewHolder {
        public TextView header;

        public HistoryHeader(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.txthistoryheader);

        }
    }

    /**
     * Not referenced by this adapter.
     */
    public class ViewHolder {
    }

    public class HistoryPayment extends RecyclerView.ViewHolder {
        public TextView paid_amt;
        public TextView bal_amt;

        public HistoryPayment(View itemView) {
            super(itemView);
            paid_amt =  itemView.findViewById(R.id.paid);
            bal_amt =  itemView.findViewById(R.id.balance);



        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * balamt is never bound, and visittime is looked up but never set.
         */
        public TextView name, address, visittime, visitfees, status,balamt,paidamt_status;
        public ColorStateList statusColors;

        public MyViewHolder(View view) {
            super(view);
            name =  view.findViewById(R.id.name);
            address =  view.findViewById(R.id.address);
            visittime =  view.findViewById(R.id.visit_time);
            visitfees =  view.findViewById(R.id.visit_fess);
            status =  view.findViewById(R.id.rating);
            statusColors = status.getTextColors();
            paidamt_status =  view.findViewById(R.id.payment_status);
        }
    }


    public HistoryAdapter(List<HistoryModel> veggiesList) {
        this.veggiesList = veggiesList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Any type other than 0 or 2 falls back to the order row, but onBindViewHolder only binds
        // type 1, so such rows stay blank.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_payment, parent, false);

            holder = new HistoryPayment(itemView);
        } else if (viewType == 0) {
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

        final HistoryModel history = veggiesList.get(position);

        if (history != null) {
            switch (history.getHistory_type()) {
                case 0:
                    // These casts rely on getItemViewType returning the same history type; a null
                    // model maps to type 0 and the bind step skips it.
                    HistoryHeader earningHeader = (HistoryHeader) holder;
                    earningHeader.header.setText(history.getOrder_date());

                    break;
                case 1:
                    MyViewHolder mov = (MyViewHolder) holder;
                    // The labels follow the model's fields loosely: the order number comes from
                    // getUser_id and the total cost from getUser_name.
                    mov.name.setText("order no : " + history.getUser_id());
                    mov.address.setText("Total cost : " + history.getUser_name());
                    mov.visitfees.setText(history.getCurrent_time());
                    // A recycled row may still show another order's status and colour.
                    mov.status.setText("");
                    mov.status.setTextColor(mov.statusColors);
                    if (history.getRequest_status().equals("1"))
                        mov.status.setText("Status : Pending");
                    else if (history.getRequest_status().equals("2"))
                        mov.status.setText("Status : Delivered");
                    else if (history.getRequest_status().equals("3")){
                        mov.status.setText("Status : Completed");
                        mov.status.setTextColor(Color.parseColor("#ffcc0000"));}


                    mov.paidamt_status.setText("Payment : " + history.getCustomers_payment_status());

                    // "Unpaid" is shown as "Balance"; any other status is shown as it is.
                    if (history.getCustomers_payment_status().equals("Unpaid")) {
                        mov.paidamt_status.setText("Payment : Balance");
                    }

                    break;
                case 2:
                    HistoryPayment paybalance = (HistoryPayment) holder;
                    // In payment rows, getReq_id holds the paid amount and getRequest_status holds
                    // the balance.
                    paybalance.paid_amt.setText("Paid : " + history.getReq_id());
                    paybalance.bal_amt.setText("Balance : " + history.getRequest_status());


                    break;
            }

        }

    }




    @Override
    public int getItemCount() {
        Log.d("veggiesList.size()", String.valueOf(veggiesList.size()));
        return veggiesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (veggiesList != null) {
            HistoryModel myType = veggiesList.get(position);
            if (myType != null) {
                return myType.getHistory_type();
            } else {
                return 0;
            }
        }

        return 0;
    }

}
