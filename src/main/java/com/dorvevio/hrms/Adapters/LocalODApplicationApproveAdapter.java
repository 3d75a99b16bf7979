/*
 * Shows a list of local on-duty applications awaiting approval in a RecyclerView, one card per
 * GetLocalODApplicationForApproval item. onCreateViewHolder inflates od_localod_list_row, and
 * NewsViewHolder looks up its views once. onBindViewHolder then fills the texts, colours the
 * status and chooses which action buttons appear from the item's status code. Taps on Delete,
 * Approve and Reject are passed, with the row's item, to the OnItemClickedListner given to the
 * constructor. The approval flag is read from DataHandler under the key "ApprovalAuth" on each
 * bind.
 */
package com.dorvevio.hrms.Adapters;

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

public class LocalODApplicationApproveAdapter extends RecyclerView.Adapter<LocalODApplicationApproveAdapter.NewsViewHolder> {

    Context mContext;
    List<GetLocalODApplicationForApproval> mData;

    /**
     * Both constructors make this the same list object as mData, so binding and getItemCount read
     * the caller's list directly. The caller has to notify the adapter after changing that list.
     */
    List<GetLocalODApplicationForApproval> mDataFiltered;
    boolean isDark;
    OnItemClickedListner onItemClickedListner;
    /**
     * Holds the "ApprovalAuth" value from DataHandler; every bind overwrites the empty start value
     * before the comparison reads it.
     */
    String lStrpstrApprovalAuth="";
    DataHandler dataHandler;



    /**
     * Implemented by the owner of the list. Each callback receives the model object of the row
     * whose button was tapped, not its position.
     */
    public interface OnItemClickedListner {

        public void DeleteCliked(GetLocalODApplicationForApproval responseGetLocalODApplications);
        public void ApproveCliked(GetLocalODApplicationForApproval responseGetLocalODApplications);
        public void RejectCliked(GetLocalODApplicationForApproval responseGetLocalODApplications);

    }

    /**
     * Keeps the list by reference and builds a DataHandler from the same Context so that
     * onBindViewHolder can read the approval flag; isDark starts false.
     */
    public LocalODApplicationApproveAdapter(Context mContext, List<GetLocalODApplicationForApproval> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;
        isDark = false;
        mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;
        dataHandler = new DataHandler(mContext);

    }


    /**
     * This constructor sets no listener, so the click handlers do nothing.
     */
    public LocalODApplicationApproveAdapter(Context mContext, List<GetLocalODApplicationForApproval> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
        dataHandler = new DataHandler(mContext);
    }


    /**
     * Every row uses the same layout, so viewType is ignored. Passing parent with false gives the
     * row the parent's layout params without attaching it, which RecyclerView does itself.
     */
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        View view;
        view = mInflater.inflate(R.layout.od_localod_list_row, parent, false);

        return new NewsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {


        // The item is held in a final local so the listeners below can close over it. Each rebind
        // replaces those listeners, so a tap always reports the item last bound to this holder.
        final GetLocalODApplicationForApproval responseGetLocalODApplications = mDataFiltered.get(position);

        holder.txt_dutydate.setText("Duty Date "+ mDataFiltered.get(position).getDutyDate());
        // Concatenating with an empty string turns the application number into text whatever its
        // type; an int passed straight to setText would be read as a string resource id.
        holder.ApplicationNo.setText(""+ mDataFiltered.get(position).getApplicationNo());
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        holder.txt_from_date.setText("From Time "+ mDataFiltered.get(position).getFromTime());
        holder.txt_To_date.setText("To Time "+mDataFiltered.get(position).getToTime());
        holder.LeaveDays.setText("Total Time " + mDataFiltered.get(position).getTotalTime());
        holder.LeaveType.setText("To Site " + mDataFiltered.get(position).getToSite());
        holder.txt_reason.setText("Reason ( " + mDataFiltered.get(position).getReasons() + " ) ");
        holder.txt_ApplicationDate.setText( mDataFiltered.get(position).getApplicationDate());

        holder.txt_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.DeleteCliked(responseGetLocalODApplications);
            }
        });
        holder.txt_Approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.ApproveCliked(responseGetLocalODApplications);
            }
        });
        holder.txt_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.RejectCliked(responseGetLocalODApplications);
            }
        });

        // The flag is read again on every bind, so a changed value shows on rows bound afterwards.
        // The equalsIgnoreCase call below needs it to be non-null.
        lStrpstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        // default avatar for every row
        Glide.with(mContext)
                .load(R.drawable.user_avatar)
                .asBitmap()
                .placeholder(R.drawable.user_avatar)
                .into(holder.UserimageView);


        // getStatus() must not be null. Matching ignores case, so "APPROVED" gets colorComplete,
        // "Rejected" gets colorExpired and "Pending" gets colorIncomplete, while any other text,
        // such as "Cancelled", gets colorPrimaryDark. Every branch sets a colour, so a recycled
        // holder drops the previous row's colour.
        if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Approved")) {

            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorComplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());

        } else if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Rejected")) {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());

        } else if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());

        } else {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());

        }

        // Only "true", in any case, takes this branch. Both branches set the remark text and pick
        // visibility from the status code.
        if (lStrpstrApprovalAuth.equalsIgnoreCase("true")) {
            holder.txt_remark.setText("Remark ( " + mDataFiltered.get(position).getRemark() + " ) ");


                // Status code "D", case ignored, shows Delete and a "Pending" label in txt_extra,
                // and hides Approve, Reject and txt_status; getStatusCode() must not be null. Each
                // branch sets the visibility of all six views, so a recycled holder never keeps
                // the previous row's buttons.
                if (responseGetLocalODApplications.getStatusCode().equalsIgnoreCase("D")) {
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText("Pending");

                    holder.txt_Delete.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.VISIBLE);
                    holder.txt_Approve.setVisibility(View.GONE);
                    holder.txt_Reject.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.GONE);

                    holder.txt_remark.setVisibility(View.VISIBLE);
                } else if(responseGetLocalODApplications.getStatusCode().equalsIgnoreCase("A")) {
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText( mDataFiltered.get(position).getStatus() );

                    holder.txt_Delete.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.GONE);
                    holder.txt_Approve.setVisibility(View.VISIBLE);
                    holder.txt_Reject.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.GONE);

                    holder.txt_remark.setVisibility(View.GONE);
                }else{
                    // Any other code, including an empty one, hides the three buttons and
                    // txt_extra, leaving txt_status and the remark shown.
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText( mDataFiltered.get(position).getStatus() );

                    holder.txt_Delete.setVisibility(View.GONE);
                    holder.txt_Approve.setVisibility(View.GONE);
                    holder.txt_Reject.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.VISIBLE);
                    holder.txt_status.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.VISIBLE);
                }


        } else {
            holder.txt_remark.setText("Remark ( " + mDataFiltered.get(position).getRemark() + " ) ");

            // The same three-way choice applies: "D" gives Delete and the Pending label, "A" gives
            // Approve and Reject, and anything else shows only the status and remark.
            if (responseGetLocalODApplications.getStatusCode().equalsIgnoreCase("D")) {
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText("Pending");

                holder.txt_Delete.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.VISIBLE);
                holder.txt_Approve.setVisibility(View.GONE);
                holder.txt_Reject.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);

                holder.txt_remark.setVisibility(View.VISIBLE);
            } else if(responseGetLocalODApplications.getStatusCode().equalsIgnoreCase("A")) {
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText( mDataFiltered.get(position).getStatus() );

                holder.txt_Delete.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);
                holder.txt_Approve.setVisibility(View.VISIBLE);
                holder.txt_Reject.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.GONE);

                holder.txt_remark.setVisibility(View.GONE);
            }else{
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText( mDataFiltered.get(position).getStatus() );

                holder.txt_Delete.setVisibility(View.GONE);
                holder.txt_Approve.setVisibility(View.GONE);
                holder.txt_Reject.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * An empty list gives zero rows, and the count follows whatever the caller's list holds at the
     * time of the call.
     */
    @Override
    public int getItemCount() {


        return mDataFiltered.size();
    }


    /**
     * Looks up each view once when the holder is created, so binding does no lookups. An id
     * missing from od_localod_list_row leaves its field null and makes binding throw.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        CircleImageView UserimageView;
        ImageView imag_url;
        TextView txt_name, txt_status ,txt_from_date,txt_To_date, txt_extra;
        TextView LeaveDays,LeaveType;
        TextView ApplicationNo;
        TextView txt_Approve,txt_Reject,txt_Delete,txt_remark,txt_reason,txt_ApplicationDate, txt_dutydate;



        ImageView minus;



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

            // This field is bound to the layout id ApplicationDate, not to an id of its own name.
            txt_ApplicationDate = (TextView) itemView.findViewById(R.id.ApplicationDate);

            UserimageView = (CircleImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    // format number with US digit grouping
    private String getFormatedAmount(int price) {
        // Groups digits with commas in the US style, so 1234567 becomes "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(price);
    }


}
