/*
 * Shows GetLeaveApplicationForApproval items as rows of delete_od_list_row, each with Approve,
 * Reject and Delete buttons. Each bind reads the item at the position from mDataFiltered, writes
 * labelled text into the views and wires the three buttons to pass that item to the
 * OnItemClickedListner. The adapter never changes button visibility, so every row shows whatever
 * the layout declares. The photo is decoded from Base64 by Glide, or replaced by the bundled
 * avatar when the string is null or empty.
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

public class ODDeleteApplicationForApprovalAdapter extends RecyclerView.Adapter<ODDeleteApplicationForApprovalAdapter.NewsViewHolder> {

    Context mContext;
    List<GetLeaveApplicationForApproval> mData;
    /**
     * Starts as the same reference as mData, and getItemCount and binding both read from it.
     */
    List<GetLeaveApplicationForApproval> mDataFiltered;
    boolean isDark = false;
    OnItemClickedListner onItemClickedListner;

    /**
     * Each callback receives the item bound to the tapped row.
     */
    public interface OnItemClickedListner {
        void ApproveCliked(GetLeaveApplicationForApproval responseGetLeaveApplications);
        void RejectCliked(GetLeaveApplicationForApproval responseGetLeaveApplications);
        void DeleteCliked(GetLeaveApplicationForApproval responseGetLeaveApplications);
    }

    /**
     * The listener given here is the only way button taps leave the adapter.
     */
    public ODDeleteApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;

        this.mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;
    }

    /**
     * No listener is set, so taps on rows from this constructor are dropped by the null checks.
     */
    public ODDeleteApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        mDataFiltered = mData;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        view = inflater.inflate(R.layout.delete_od_list_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {
        // Held in a final local so the click listeners can refer to it. Each rebind replaces them
        // with listeners for the newly bound item.
        final GetLeaveApplicationForApproval responseGetLeaveApplications = mDataFiltered.get(position);

        holder.ApplicationNo.setText(""+mDataFiltered.get(position).getApplicationNo());
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        holder.txt_from_date.setText("From Date "+mDataFiltered.get(position).getFromDate());
        holder.txt_To_date.setText("To Date "+mDataFiltered.get(position).getToDate());
        // The LeaveDays view shows the total day count, for example "Total Days 3".
        holder.LeaveDays.setText("Total Days "+mDataFiltered.get(position).getTotalDays());
        // The LeaveType view shows the destination site, for example "To Site Plant A".
        holder.LeaveType.setText("To Site "+mDataFiltered.get(position).getToSite());
        holder.txt_reason.setText("Reason ( "+mDataFiltered.get(position).getReasons() + " ) ");
        holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());

        // Every bind wires all three buttons, so a recycled row never keeps its old item's
        // listener.
        holder.txt_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.DeleteCliked(responseGetLeaveApplications);
            }
        });
        holder.txt_Approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.ApproveCliked(responseGetLeaveApplications);
            }
        });
        holder.txt_Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.RejectCliked(responseGetLeaveApplications);
            }
        });

        // A null or empty string falls through to the avatar.
        String EmpImage = mDataFiltered.get(position).getEmpImage();

        if ((EmpImage != null) && (!EmpImage.isEmpty())) {
            // Malformed Base64 makes decode throw IllegalArgumentException and aborts the bind.
            byte[] bytes = Base64.decode(EmpImage, Base64.DEFAULT);
            Glide.with(mContext).load(bytes)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.UserimageView);
        }
        else{
            // Loading the avatar explicitly clears a photo left in a recycled holder.
            Glide.with(mContext).
                    load(R.drawable.user_avatar).
                    asBitmap()
                    .placeholder(R.drawable.user_avatar)
                    .into(holder.UserimageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows mDataFiltered, so an empty list gives an empty list view.
        return mDataFiltered.size();
    }

    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder{

        TextView txt_name,txt_from_date,txt_To_date,LeaveDays,LeaveType, txt_Approve,
                txt_Reject,txt_Delete,txt_reason,ApplicationNo,txt_ApplicationDate;
        ImageView imag_url,minus;
        CircleImageView UserimageView;

        /**
         * The ids must exist in delete_od_list_row. The date uses R.id.ApplicationDate and the
         * photo uses R.id.thumbnail.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);

            ApplicationNo = (TextView) itemView.findViewById(R.id.ApplicationNo);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_To_date = (TextView) itemView.findViewById(R.id.txt_To_date);
            LeaveDays = (TextView)itemView.findViewById(R.id.LeaveDays);
            LeaveType = (TextView)itemView.findViewById(R.id.LeaveType);
            txt_Approve = (TextView)itemView.findViewById(R.id.txt_Approve);
            txt_Reject = (TextView)itemView.findViewById(R.id.txt_Reject);
            txt_Delete = (TextView)itemView.findViewById(R.id.txt_Delete);
            txt_reason = (TextView)itemView.findViewById(R.id.txt_reason);
            txt_ApplicationDate = (TextView) itemView.findViewById(R.id.ApplicationDate);
            UserimageView = (CircleImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
