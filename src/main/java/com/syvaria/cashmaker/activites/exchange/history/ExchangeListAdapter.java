/*
 * Builds one list row per past exchange. Each getView call inflates a fresh row and looks up the
 * row's item id in RewardsItems to pick the title text and icon. It then appends the order date,
 * recipient and status to the text the layout already holds. The list passed in is kept by
 * reference and read by getCount and getView, so a caller can refill it and call
 * notifyDataSetChanged to redraw.
 */
package com.syvaria.cashmaker.activites.exchange.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.activites.exchange.rewards.RewardsItems;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeListAdapter extends ArrayAdapter<ExchangeHistory> {

    private Activity activity;
    private int layoutResourceId;
    private List<ExchangeHistory> exchangeHistories = null;
    /**
     * One formatter is used both to parse the stored date string and to print it again, so the
     * date is shown in the same pattern it is read with.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");


    public ExchangeListAdapter(Activity context, int layoutResourceId,
                               List<ExchangeHistory> exchangeHistories) {
        super(context, layoutResourceId, exchangeHistories);
        this.layoutResourceId = layoutResourceId;
        this.activity = context;
        this.exchangeHistories = exchangeHistories;
    }

    @Override
    public int getCount() {
        return exchangeHistories.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position comes from the ListView and lies in 0..getCount()-1 of the shared list.
        ExchangeHistory rowBean = exchangeHistories.get(position);

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call and convertView is not used, so each append below
        // adds to the layout's own starting text exactly once.
        View row = inflater.inflate(layoutResourceId, parent, false);
        RowBeanHolder holder = new RowBeanHolder();
        holder.index = position;

        holder.titleTextView = row.findViewById(R.id.rewardTitle);
        holder.sendToTextView = row.findViewById(R.id.sendTo);
        holder.icon = row.findViewById(R.id.rewardItemIcon);
        holder.date = row.findViewById(R.id.exchangeDate);
        holder.state = row.findViewById(R.id.exchange_state);

        // An id with no catalogue entry, such as PAYPAL_2, gets the "currently unavailable" title.
        // It still gets an icon, chosen by getRewardIconId from the raw id.
        RewardsItems.RewardItem rewardItem = RewardsItems.getRewardItem(rowBean.getItemId());
        if (rewardItem != null) {
            holder.titleTextView.append(" " + activity.getResources().getString(rewardItem.nameId));
            holder.icon.setImageResource(rewardItem.imageId);
        } else {
            holder.titleTextView.append(" " + activity.getResources().getString(R.string.currentlyUnavailable));
            holder.icon.setImageResource(RewardsItems.getRewardIconId(rowBean.getItemId()));
        }

        // A null or unparsable date string makes parse throw, and the catch then shows the unknown
        // text instead of a date.
        try {
            Date date = dateFormat.parse(rowBean.getOrderDate());
            holder.date.append(" " + dateFormat.format(date));
        } catch (Exception e) {
            holder.date.append(" " + activity.getResources().getString(R.string.unknown));
        }


        holder.sendToTextView.append(" " + rowBean.getSendTo());
        holder.state.append(" " + rowBean.getStatus());

        row.setTag(holder);
        return row;
    }

    static class RowBeanHolder {
        int index;
        TextView titleTextView;
        ImageView icon;
        TextView sendToTextView;
        TextView date;
        TextView state;
    }
}
