/*
 * Lists leave applications awaiting approval in RecyclerView rows inflated from localod_list_row,
 * and hands Delete, Approve and Reject taps to a listener along with that row's
 * GetLeaveApplicationForApproval. Binding takes the item at the given position in mDataFiltered,
 * fills in date-range, day-count, site and reason text, and attaches the three click handlers. It
 * then shows the employee photo decoded from a Base64 string or, when there is none, the bundled
 * avatar. The row count is mDataFiltered's size.
 */
package com.dorvevio.hrms.Adapters.Approval;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.GetLeaveApplicationForApproval;
import com.dorvevio.hrms.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class NEWNEWODApplicationForApprovalAdapter extends RecyclerView.Adapter<NEWNEWODApplicationForApprovalAdapter.NewsViewHolder> {

    boolean isDark = false;
    Context mContext;
    List<GetLeaveApplicationForApproval> mData;
    /**
     * This is the same list object as mData, not a copy, so binding and counting both see the
     * caller's list as it is now.
     */
    List<GetLeaveApplicationForApproval> mDataFiltered;
    /**
     * Stays null when the isDark constructor is used; the click handlers check for null, so taps
     * then do nothing.
     */
    OnItemClickedListner onItemClickedListner;
    DataHandler dataHandler;
    String lStrpstrApprovalAuth = "";

    public NEWNEWODApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;
        dataHandler = new DataHandler(mContext);
    }

    /**
     * This constructor sets neither dataHandler nor the listener; onBindViewHolder creates its own
     * DataHandler, and the null checks turn taps into no-ops.
     */
    public NEWNEWODApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }


    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        // Shares the localod_list_row layout, so the holder looks up the same view ids as the
        // local on-duty rows.
        view = mInflater.inflate(R.layout.localod_list_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Kept final so that each click handler passes the item bound at this moment, even after
        // the holder is reused for another position.
        final GetLeaveApplicationForApproval responseGetLeaveApplications = mDataFiltered.get(position);

        // Creating a DataHandler on every bind means the ApprovalAuth read below works even when
        // the isDark constructor left the field unset.
        dataHandler = new DataHandler(mContext);
        // The empty-string prefix turns the number into text; if it were a bare int, setText(int)
        // would look it up as a string resource id.
        holder.ApplicationNo.setText("" + mDataFiltered.get(position).getApplicationNo());
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        holder.txt_from_date.setText("From Date " + mDataFiltered.get(position).getFromDate());
        holder.txt_To_date.setText("To Date " + mDataFiltered.get(position).getToDate());
        holder.LeaveDays.setText("Total Days " + mDataFiltered.get(position).getTotalDays());
        holder.LeaveType.setText("To Site " + mDataFiltered.get(position).getToSite());
        holder.txt_reason.setText("Reason ( " + mDataFiltered.get(position).getReasons() + " ) ");
        // Shown without a label; a null value joined into the other strings would show as "null",
        // but here it leaves the view empty.
        holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());

        lStrpstrApprovalAuth = dataHandler.getData("ApprovalAuth");
        // Listeners are replaced on each bind, so a recycled row never keeps the callbacks of the
        // item it showed before.
        holder.txt_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListner != null) onItemClickedListner.DeleteCliked(responseGetLeaveApplications);
            }
        });
        holder.txt_Approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListner != null) onItemClickedListner.ApproveCliked(responseGetLeaveApplications);
            }
        });
        holder.txt_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListner != null) onItemClickedListner.RejectCliked(responseGetLeaveApplications);
            }
        });

        // Employee photo arrives as a Base64 string; fall back to the default avatar
        String empImageBase64 = mDataFiltered.get(position).getEmpImage();
        // Null and empty strings both take the avatar branch, so the decoder only ever sees a
        // non-empty string.
        if (empImageBase64 != null && !empImageBase64.isEmpty()) {
            // Base64.DEFAULT accepts line breaks in the input; a malformed string makes decode
            // throw IllegalArgumentException, and it is not caught here.
            byte[] decodedString = Base64.decode(mDataFiltered.get(position).getEmpImage(), Base64.DEFAULT);
            // Glide first shows a half-resolution thumbnail (0.5f), then fades in the full image;
            // DiskCacheStrategy.ALL caches both the source bytes and the resized result on disk.
            Glide.with(mContext)
                    .load(decodedString)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.UserimageView);
        } else {
            // Loading into the same view replaces any photo request still attached to a recycled
            // holder, so an old photo cannot land on this row.
            Glide.with(mContext).load(R.drawable.user_avatar).asBitmap()
                    .placeholder(R.drawable.user_avatar)
                    .into(holder.UserimageView);
        }

    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    /**
     * Formats with US digit grouping, for example 2500 becomes "2,500".
     */
    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    /**
     * Looks up the row views once, when the holder is created; each bind then only sets text,
     * listeners and the image.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name;
        TextView txt_remark;
        TextView txt_status;
        TextView ApplicationNo;
        TextView txt_reason;
        TextView txt_extra;
        TextView txt_from_date;
        TextView txt_To_date;
        TextView LeaveDays;
        TextView LeaveType;
        TextView txt_Approve;
        TextView txt_Reject;
        TextView txt_Delete;
        TextView txt_ApplicationDate;
        ImageView imag_url;
        ImageView minus;
        CircleImageView UserimageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            txt_extra = (TextView) itemView.findViewById(R.id.txt_extra);
            ApplicationNo = (TextView) itemView.findViewById(R.id.ApplicationNo);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            txt_remark = (TextView) itemView.findViewById(R.id.txt_remark);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_To_date = (TextView) itemView.findViewById(R.id.txt_To_date);
            LeaveDays = (TextView) itemView.findViewById(R.id.LeaveDays);
            LeaveType = (TextView) itemView.findViewById(R.id.LeaveType);
            txt_Approve = (TextView) itemView.findViewById(R.id.txt_Approve);
            txt_Reject = (TextView) itemView.findViewById(R.id.txt_Reject);
            txt_Delete = (TextView) itemView.findViewById(R.id.txt_Delete);
            txt_reason = (TextView) itemView.findViewById(R.id.txt_reason);
            // The field name and the layout id differ: this binds R.id.ApplicationDate.
            txt_ApplicationDate = (TextView) itemView.findViewById(R.id.ApplicationDate);
            // The cast needs the layout's thumbnail view to be a CircleImageView; otherwise
            // building the holder throws ClassCastException.
            UserimageView = (CircleImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Callbacks receive the bound model object itself, so the host can act on the application
     * without looking it up by position.
     */
    public interface OnItemClickedListner {

        void DeleteCliked(GetLeaveApplicationForApproval getMarkedLeave);

        void ApproveCliked(GetLeaveApplicationForApproval getMarkedLeave);

        void RejectCliked(GetLeaveApplicationForApproval getMarkedLeave);
    }

}
