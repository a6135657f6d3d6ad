/*
 * Turns a list of free-coins options into rows for a list view. getView inflates a fresh row for
 * each position and fills its text and icons from the option. It stores a RowBeanHolder with the
 * option as the row's tag, so the shared click listener can tell which option was tapped.
 * removeOpinionOption filters the backing list in place and refreshes the view.
 */
package com.syvaria.cashmaker.ads.options;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.utils.listener.OnTouchListener;

import java.util.ArrayList;
import java.util.List;

public class FreeCoinsOptionsListViewAdapter extends ArrayAdapter<FreeCoinsOption> {

        private static final int LAYOUT_ID = R.layout.free_stars_option_item;
        private Activity activity;
        /**
         * The same list object passed to the constructor; changes made here show up for anyone
         * else holding it.
         */
        private List<FreeCoinsOption> freeCoinsOptions = null;
        private View.OnClickListener onClickListener;

        public FreeCoinsOptionsListViewAdapter(Activity activity,
                                               List<FreeCoinsOption> freeCoinsOptions, View.OnClickListener onClickListener) {
            super(activity, LAYOUT_ID, freeCoinsOptions);
            this.activity = activity;
            this.freeCoinsOptions = freeCoinsOptions;
            this.onClickListener = onClickListener;
        }

        /**
         * Counted from the held list directly, so it follows in-place changes to that list.
         */
        @Override
        public int getCount() {
            return freeCoinsOptions.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder and a new inflated row are made on every call; convertView is not
            // reused.
            RowBeanHolder holder = new RowBeanHolder();

            FreeCoinsOption entry = freeCoinsOptions.get(position);

            LayoutInflater inflater = activity.getLayoutInflater();
            View row = inflater.inflate(LAYOUT_ID, parent, false);
            holder.index = position;
            holder.freeCoinsOption=entry;
            holder.descriptions = row.findViewById(R.id.freeStarsOptionDescription);
            holder.additionalDescriptions=row.findViewById(R.id.freeStarsAdditionalDesc);
            holder.freeCoinsOptionIcon=row.findViewById(R.id.freeCoinsOptionIcon);
            holder.flameIcon=row.findViewById(R.id.flame1);



            holder.descriptions.setText(activity.getString(entry.descriptionId));
            holder.additionalDescriptions.setText(activity.getString(entry.additionalDescId));
            holder.freeCoinsOptionIcon.setImageResource(entry.iconId);
            // Rows with a positive coin count hide the flame icon but keep its space, since
            // INVISIBLE still takes up layout.
            if(entry.freeCoinsCount>0){
                holder.flameIcon.setVisibility(View.INVISIBLE);
            }



            // The click listener finds the option through this tag; a row without it is ignored on
            // click.
            row.setTag(holder);

            row.setOnClickListener(onClickListener);
            row.setOnTouchListener(new OnTouchListener());

            return row;
        }

        /**
         * Per-row bundle of views and the option it shows; the click listener reads
         * freeCoinsOption from it.
         */
        static class RowBeanHolder {

            ImageView freeCoinsOptionIcon;
            TextView descriptions;
            TextView additionalDescriptions;
            TextView freeCoinsCount;
            ImageView flameIcon;
            int index;
            FreeCoinsOption freeCoinsOption;

        }

    /**
     * Keeps every entry whose type is not APP_OPINION and preserves their order. Clearing and
     * refilling the same list, rather than replacing it, keeps every holder of that list in step,
     * and notifyDataSetChanged then redraws the rows.
     */
    public void removeOpinionOption() {
            List<FreeCoinsOption> newList = new ArrayList<>();
            for (FreeCoinsOption freeCoinsOption : freeCoinsOptions) {
                if(freeCoinsOption.type!= FreeCoinsOptionType.APP_OPINION){
                    newList.add(freeCoinsOption);
                }
            }
            freeCoinsOptions.clear();
            freeCoinsOptions.addAll(newList);
            notifyDataSetChanged();
    }
}
