/*
 * Shows leave applications awaiting approval, one card per GetLeaveApplicationForApproval, with
 * the employee photo, dates, day count, type and reason. Each card has delete, approve, reject and
 * return actions that pass the bound item to an OnItemClickedListner supplied by the caller, which
 * decides what the action does. The adapter only reads the list; mData and mDataFiltered refer to
 * the same list, so the caller must notify the adapter after changing it. Photos arrive as Base64
 * text and are decoded to bytes before Glide loads them.
 */
package com.dorvevio.hrms.Adapters;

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
import com.dorvevio.hrms.Model.GetLeaveApplicationForApproval;
import com.dorvevio.hrms.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class LeaveApplicationForApprovalAdapter extends RecyclerView.Adapter<LeaveApplicationForApprovalAdapter.NewsViewHolder> {
    boolean isDark = false;
    Context mContext;
    List<GetLeaveApplicationForApproval> mData;
    /**
     * Starts as the same list as mData; binding and counting read only this field.
     */
    List<GetLeaveApplicationForApproval> mDataFiltered;
    OnItemClickedListner onItemClickedListner;

    public LeaveApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;
    }

    /**
     * Sets isDark instead of a listener, so onItemClickedListner stays null with this constructor
     * and the action buttons do nothing.
     */
    public LeaveApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        View view = mInflater.inflate(R.layout.list_row, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {
        // Captured as final so each click listener below passes the item bound to this row, not
        // whatever sits at the position when the action is tapped.
        final GetLeaveApplicationForApproval item = mDataFiltered.get(position);

        // Appending "" makes the value a String so setText shows it as text; an int passed
        // straight to setText would be taken as a resource id.
        holder.ApplicationNo.setText(mDataFiltered.get(position).getApplicationNo() + "");


        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        // A null date is concatenated as the word null, giving "From Date null".
        holder.txt_from_date.setText("From Date " + mDataFiltered.get(position).getFromDate() + "");
        holder.txt_To_date.setText("To Date " + mDataFiltered.get(position).getToDate() + "");
        holder.LeaveDays.setText("Leave Days " + mDataFiltered.get(position).getLeaveDays());
        holder.LeaveType.setText(mDataFiltered.get(position).getLeaveType());
        // For example, reasons "Fever" gives the text "Reason ( Fever ) ".
        holder.txt_reason.setText("Reason ( " + mDataFiltered.get(position).getReasons() + " ) ");
        // INVISIBLE hides the remark but keeps its space in the layout.
        holder.txt_remark.setVisibility(View.INVISIBLE);
        holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());
        // Set to VISIBLE on every bind so a recycled view always shows the return action.
        holder.txt_Return.setVisibility(View.VISIBLE);

        holder.txt_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.DeleteCliked(item);
            }
        });

        holder.txt_Approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.ApproveCliked(item);
            }
        });

        holder.txt_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.RejectCliked(item);
            }
        });

        holder.txt_Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.ReturnCliked(item);
            }
        });


        String profilePic = mDataFiltered.get(position).getEmpImage();
        // Null and empty strings both fall through to the default avatar; anything else is treated
        // as Base64 image data.
        if ((profilePic != null) && (!profilePic.isEmpty())) {
            // Base64.decode throws IllegalArgumentException on malformed input, which would fail
            // this bind.
            byte[] decodedString = Base64.decode(profilePic, Base64.DEFAULT);
            Glide.with(mContext)
                    .load(decodedString)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.UserimageView);
        } else {
            // Loading the avatar into the view, with the same drawable as placeholder, replaces
            // any photo a recycled view was still showing.
            Glide.with(mContext)
                    .load(R.drawable.user_avatar).asBitmap()
                    .placeholder(R.drawable.user_avatar).into(holder.UserimageView);

        }

    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    /**
     * Implemented by the caller; each callback receives the item of the card whose action was
     * tapped.
     */
    public interface OnItemClickedListner {
        void ApproveCliked(GetLeaveApplicationForApproval singleResent);

        void DeleteCliked(GetLeaveApplicationForApproval singleResent);

        void RejectCliked(GetLeaveApplicationForApproval singleResent);

        void ReturnCliked(GetLeaveApplicationForApproval singleResent);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {


        TextView txt_name;
        TextView txt_remark;
        TextView txt_Return;
        TextView txt_from_date;
        TextView txt_To_date;
        TextView LeaveDays;
        TextView LeaveType;
        ImageView imag_url, minus;
        TextView txt_Approve;
        TextView txt_Reject;
        TextView txt_Delete;
        TextView txt_reason;
        TextView txt_ApplicationDate;
        TextView ApplicationNo;
        CircleImageView UserimageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ApplicationNo = (TextView) itemView.findViewById(R.id.ApplicationNo);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_remark = (TextView) itemView.findViewById(R.id.txt_remark);
            txt_Return = (TextView) itemView.findViewById(R.id.txt_Return);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_To_date = (TextView) itemView.findViewById(R.id.txt_To_date);
            LeaveDays = (TextView) itemView.findViewById(R.id.LeaveDays);
            LeaveType = (TextView) itemView.findViewById(R.id.LeaveType);
            txt_Approve = (TextView) itemView.findViewById(R.id.txt_Approve);
            txt_Reject = (TextView) itemView.findViewById(R.id.txt_Reject);
            txt_Delete = (TextView) itemView.findViewById(R.id.txt_Delete);
            txt_reason = (TextView) itemView.findViewById(R.id.txt_reason);
            txt_ApplicationDate = (TextView) itemView.findViewById(R.id.ApplicationDate);
            UserimageView = (CircleImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
