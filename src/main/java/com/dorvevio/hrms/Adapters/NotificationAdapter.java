/*
 * Lists notifications with a title, an HTML message, a send date and a fixed icon, and filters
 * them by title. mData holds the list passed in. mDataFiltered holds the rows actually shown and
 * starts as a copy of it. getFilter returns a Filter: performFiltering builds a new matching list
 * from mData, and publishResults swaps it in and redraws every row.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevio.hrms.Model.NotificationResponse;
import com.dorvevio.hrms.R;
import com.dorvevio.hrms.Utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NewsViewHolder> implements Filterable {

    private final Context mContext;
    private List<NotificationResponse> mData;
    private final boolean isDark;
    /**
     * Positions in onBindViewHolder and getItemCount index this list, not mData.
     */
    private List<NotificationResponse> mDataFiltered;

    public NotificationAdapter(Context context, List<NotificationResponse> list, boolean isDark) {
        this.mContext = context;
        this.mData = list;
        this.isDark = isDark;
        // A separate copy, so a filter result can replace what is shown without touching the
        // caller's list. mData keeps the caller's reference and is what each search scans.
        this.mDataFiltered = new ArrayList<>(list);
    }

    public NotificationAdapter(Context context, List<NotificationResponse> list) {
        this(context, list, false);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layoutDate;
        RelativeLayout container;
        TextView tv_title, releaseYear, tv_content, tv_date;
        TextView publishedAt;
        ImageView img_user, imag_url;

        public NewsViewHolder(View itemView) {
            super(itemView);
            layoutDate = itemView.findViewById(R.id.layoutDate);
            container = itemView.findViewById(R.id.container);
            tv_title = itemView.findViewById(R.id.tv_title);
            releaseYear = itemView.findViewById(R.id.releaseYear);
            tv_content = itemView.findViewById(R.id.tv_description);
            tv_date = itemView.findViewById(R.id.tv_date);
            publishedAt = itemView.findViewById(R.id.publishedAt);
            img_user = itemView.findViewById(R.id.img_user);
            imag_url = itemView.findViewById(R.id.imag_url);
        }
    }

    @Override
    public NotificationAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_notification_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.NewsViewHolder holder, int position) {
        NotificationResponse notificationResponse = mDataFiltered.get(position);
        // Animations are set again on every bind, so each row fades in as it is bound.
        holder.img_user.setAnimation(android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.fade_transition_animation));
        holder.container.setAnimation(android.view.animation.AnimationUtils.loadAnimation(mContext, R.anim.fade_scale_animation));
        holder.tv_title.setText(notificationResponse.getTitle());
        // The message is rendered as HTML, so tags in it become formatting rather than visible
        // text.
        holder.tv_content.setText(Html.fromHtml(notificationResponse.getMessage()));
        // Both date views are cleared first so a recycled row does not keep the previous item's
        // date when sentOn is null or empty.
        holder.publishedAt.setText("");
        holder.tv_date.setText("");

        // Populate date fields with sentOn
        String sentOn = notificationResponse.getSentOn();
        Log.d("NotificationAdapter", "sentOn for position " + position + ": " + sentOn);

        // The same sentOn string goes into both date views unchanged.
        if (sentOn != null && !sentOn.isEmpty()) {
            holder.publishedAt.setText(sentOn);
            holder.tv_date.setText(sentOn);
        } else {

            DateUtils.getCurrentDateTime();

            Log.d("NotificationAdapter", "sentOn for position " + position + ": Empty" );
        }

        holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_notifications_yellow_800_48dp));

    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                // Runs off the main thread, so it builds its own list; publishResults shows it.
                List<NotificationResponse> filteredList = new ArrayList<>();
                // An empty query restores every item. Otherwise a title matches if it contains the
                // query ignoring case, so "pay" matches "Payroll Update". Titles must be non-null.
                if (searchString.isEmpty()) {
                    filteredList.addAll(mData);
                } else {
                    for (NotificationResponse notificationResponse : mData) {
                        if (notificationResponse.getTitle().toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(notificationResponse);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread. notifyDataSetChanged redraws everything
                // because the new list may differ in size and content.
                mDataFiltered = (List<NotificationResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
