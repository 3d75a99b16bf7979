/*
 * Shows local on-duty applications awaiting approval as RecyclerView rows and passes Delete,
 * Approve and Reject taps to a listener the caller supplies. Each bind reads one application from
 * mDataFiltered, writes labelled text into the row's views, replaces the three click handlers and
 * loads the bundled avatar with Glide. Rows are inflated from localod_list_row, and the row count
 * follows mDataFiltered's size.
 */
package com.dorvevio.hrms.Adapters.Approval;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvevio.hrms.DataHolder.DataHandler;
import com.dorvevio.hrms.Model.GetLocalODApplicationForApproval;
import com.dorvevio.hrms.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class NENEWLocalODApplicationApproveAdapter extends RecyclerView.Adapter<NENEWLocalODApplicationApproveAdapter.NewsViewHolder> {

    boolean isDark = false;
    Context mContext;
    List<GetLocalODApplicationForApproval> mData;
    /**
     * This is the very same list object as mData, not a copy, so changes to the caller's list
     * appear here once the adapter is notified; binding and counting both read this field.
     */
    List<GetLocalODApplicationForApproval> mDataFiltered;
    /**
     * Stays null when the isDark constructor is used; every click handler checks for null, so taps
     * then do nothing.
     */
    OnItemClickedListner onItemClickedListner;

    /**
     * Both constructors build this from the context, and every bind reads the ApprovalAuth value
     * through it.
     */
    DataHandler dataHandler;
    String lStrpstrApprovalAuth = "";

    public NENEWLocalODApplicationApproveAdapter(Context mContext, List<GetLocalODApplicationForApproval> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;
        dataHandler = new DataHandler(mContext);

    }

    public NENEWLocalODApplicationApproveAdapter(Context mContext, List<GetLocalODApplicationForApproval> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
        dataHandler = new DataHandler(mContext);
    }


    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params take effect.
        view = mInflater.inflate(R.layout.localod_list_row, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Kept final so that each click handler reports the item bound to this row at bind time,
        // even after the holder is recycled.
        final GetLocalODApplicationForApproval responseGetLocalODApplications = mDataFiltered.get(position);

        // Getter results are joined into strings, so a null field shows as the literal text, for
        // example "Duty Date null".
        holder.txt_dutydate.setText("Duty Date " + mDataFiltered.get(position).getDutyDate());
        // The empty-string prefix turns the number into text whatever its type; if it were a bare
        // int, setText(int) would treat it as a string resource id.
        holder.ApplicationNo.setText("" + mDataFiltered.get(position).getApplicationNo());
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        holder.txt_from_date.setText("From Time " + mDataFiltered.get(position).getFromTime());
        holder.txt_To_date.setText("To Time " + mDataFiltered.get(position).getToTime());
        holder.LeaveDays.setText("Total Time " + mDataFiltered.get(position).getTotalTime());
        holder.LeaveType.setText("To Site " + mDataFiltered.get(position).getToSite());
        holder.txt_reason.setText("Reason ( " + mDataFiltered.get(position).getReasons() + " ) ");

        // This field is the only one set without a label; a null value leaves the TextView empty.
        holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());

        // INVISIBLE hides the remark but keeps its space in the row, unlike GONE.
        holder.txt_remark.setVisibility(View.INVISIBLE);

        // Handlers are set again on every bind, so a recycled holder never fires callbacks for the
        // item it showed before.
        holder.txt_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListner != null) onItemClickedListner.DeleteCliked(responseGetLocalODApplications);
            }
        });
        holder.txt_Approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListner != null) onItemClickedListner.ApproveCliked(responseGetLocalODApplications);
            }
        });
        holder.txt_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickedListner != null) onItemClickedListner.RejectCliked(responseGetLocalODApplications);
            }
        });

        // Read again on every bind and stored in one adapter-wide field, so it holds the value
        // from the most recent bind.
        lStrpstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        // Every row gets the bundled avatar drawable; asBitmap makes Glide decode it as a static
        // bitmap for the circular view.
        Glide.with(mContext).load(R.drawable.user_avatar).asBitmap()
                .placeholder(R.drawable.user_avatar)
                .into(holder.UserimageView);


    }

    /**
     * Uses US digit grouping, for example 1234567 becomes "1,234,567".
     */
    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    /**
     * Finds each row view by id once, when the holder is created, so each bind only sets text,
     * listeners and the image.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView txt_dutydate;
        TextView txt_remark;
        TextView txt_status;
        TextView ApplicationNo;
        TextView txt_name;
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

            ApplicationNo = (TextView) itemView.findViewById(R.id.ApplicationNo);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_extra = (TextView) itemView.findViewById(R.id.txt_extra);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_To_date = (TextView) itemView.findViewById(R.id.txt_To_date);
            txt_remark = (TextView) itemView.findViewById(R.id.txt_remark);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            LeaveDays = (TextView) itemView.findViewById(R.id.LeaveDays);
            LeaveType = (TextView) itemView.findViewById(R.id.LeaveType);
            txt_Approve = (TextView) itemView.findViewById(R.id.txt_Approve);
            txt_Reject = (TextView) itemView.findViewById(R.id.txt_Reject);
            txt_Delete = (TextView) itemView.findViewById(R.id.txt_Delete);
            txt_reason = (TextView) itemView.findViewById(R.id.txt_reason);
            txt_dutydate = (TextView) itemView.findViewById(R.id.txt_dutydate);
            // The field name and the layout id differ here: this binds R.id.ApplicationDate.
            txt_ApplicationDate = (TextView) itemView.findViewById(R.id.ApplicationDate);
            // The cast needs the layout's thumbnail to be a CircleImageView; any other type throws
            // ClassCastException when the holder is built.
            UserimageView = (CircleImageView) itemView.findViewById(R.id.thumbnail);


        }
    }

    /**
     * Each callback receives the bound model object itself rather than a position, so the host
     * acts directly on that application.
     */
    public interface OnItemClickedListner {
        void DeleteCliked(GetLocalODApplicationForApproval getMarkedLeave);

        void ApproveCliked(GetLocalODApplicationForApproval getMarkedLeave);

        void RejectCliked(GetLocalODApplicationForApproval getMarkedLeave);

    }

}
