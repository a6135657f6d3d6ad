/*
 * Turns the reward catalogue into clickable rows. Each getView call inflates a fresh row and fills
 * the title, description, icon and coin cost from its RewardItem. It stores a RowBeanHolder
 * carrying the reward id as the row's tag. The single click listener passed in is set on every
 * row, so the handler tells rows apart only through that tag.
 */
package com.syvaria.cashmaker.activites.exchange.rewards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.utils.listener.OnTouchListener;

import java.util.List;

public class RewardsListAdapter extends ArrayAdapter<RewardsItems.RewardItem> {

    private Activity activity;
    private int layoutResourceId;
    private List<RewardsItems.RewardItem> rewardItems = null;
    /**
     * Shared by all rows; ExchangeActivity passes itself here.
     */
    private View.OnClickListener listener;

    public RewardsListAdapter(Activity context, int layoutResourceId,
                              List<RewardsItems.RewardItem> rewardItems, View.OnClickListener listener) {
        super(context, layoutResourceId, rewardItems);
        this.layoutResourceId = layoutResourceId;
        this.activity = context;
        this.rewardItems = rewardItems;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rewardItems.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RewardsItems.RewardItem rowBean = rewardItems.get(position);

        LayoutInflater inflater = activity.getLayoutInflater();
        View row = inflater.inflate(layoutResourceId, parent, false);
        RowBeanHolder holder = new RowBeanHolder();
        // The click handler reads this id from the tag to decide which reward to exchange.
        holder.rewardTypeId = rowBean.id;
        holder.index = position;

        holder.titleTextView = row.findViewById(R.id.rewardTitle);
        holder.descriptionTextView = row.findViewById(R.id.rewardDescription);
        holder.icon = row.findViewById(R.id.rewardItemIcon);
        holder.starsCost = row.findViewById(R.id.coinsCost);

        holder.titleTextView.setText(rowBean.nameId);
        holder.descriptionTextView.setText(rowBean.descriptionId);
        holder.icon.setImageResource(rowBean.imageId);
        // coinsCost is an int, so it is turned into text first; passing the int straight to
        // setText would make it be read as a string resource id.
        holder.starsCost.setText(String.valueOf(rowBean.coinsCost));

        row.setTag(holder);
        row.setOnClickListener(listener);
        row.setOnTouchListener(new OnTouchListener());
        return row;
    }

    static class RowBeanHolder {
        int index;
        String rewardTypeId;
        TextView titleTextView;
        TextView descriptionTextView;
        ImageView icon;
        TextView starsCost;
    }

}
