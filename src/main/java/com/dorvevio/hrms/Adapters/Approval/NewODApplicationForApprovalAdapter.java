/*
 * Renders approval rows in a RecyclerView. Each row shows the applicant's number, name, dates, day
 * count, site, reason and application date, a colour-coded status, and a photo decoded from Base64
 * or a default avatar. onBindViewHolder reads each row from mDataFiltered and reads the
 * ApprovalAuth flag through DataHandler. The row's status code then decides which of the Delete,
 * Approve and Reject buttons, status and remark views are visible. Taps on those buttons go to the
 * caller's OnItemClickedListner, which receives the row's model object and performs the action
 * itself.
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

public class NewODApplicationForApprovalAdapter extends RecyclerView.Adapter<NewODApplicationForApprovalAdapter.NewsViewHolder> {
        boolean isDark = false;
        DataHandler dataHandler;
        /**
         * Holds the ApprovalAuth value read during the latest bind. It is overwritten for every
         * row, so no row depends on the value left by another.
         */
        String lStrpstrApprovalAuth="";
        Context mContext;
        List<GetLeaveApplicationForApproval> mData;
        /**
         * Rows actually shown and counted. It starts as the same list object as mData, so
         * positions index the caller's list until this reference is replaced.
         */
        List<GetLeaveApplicationForApproval> mDataFiltered;
        OnItemClickedListner onItemClickedListner;


        /**
         * Used when rows need working buttons: it stores the listener that receives Delete,
         * Approve and Reject taps.
         */
        public NewODApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData,OnItemClickedListner onItemClickedListner) {
            this.mContext = mContext;
            this.mData = mData;
            this.mDataFiltered = mData;
            this.onItemClickedListner=onItemClickedListner;
            dataHandler=new DataHandler(mContext);
        }
        /**
         * Leaves onItemClickedListner and dataHandler unset. Rows still bind because
         * onBindViewHolder creates its own DataHandler and the click handlers check the listener
         * for null, but button taps then do nothing.
         */
        public NewODApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, boolean isDark) {
            this.mContext = mContext;
            this.mData = mData;
            this.isDark = isDark;
            this.mDataFiltered = mData;
        }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.localod_list_row,parent,false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
            // Captured once so the click listeners below act on this row's object. It is
            // effectively final, which Java requires for use inside the anonymous listeners.
            GetLeaveApplicationForApproval responseGetLeaveApplications=mDataFiltered.get(position);
            // Created on every bind, so binding works even when the adapter came from the
            // constructor that leaves dataHandler unset.
            dataHandler=new DataHandler(mContext);
            // Concatenating with an empty string turns the value into text, so setText never
            // receives an int, which TextView would read as a string resource id.
            holder.ApplicationNo.setText(""+mDataFiltered.get(position).getApplicationNo());
            holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
            holder.txt_from_date.setText("From Date "+mDataFiltered.get(position).getFromDate());
            holder.txt_To_date.setText("To Date "+ mDataFiltered.get(position).getToDate());
            holder.LeaveDays.setText("Total Days "+mDataFiltered.get(position).getTotalDays());
            // In this layout the LeaveType view carries the destination site.
            holder.LeaveType.setText("To Site "+mDataFiltered.get(position).getToSite());
            holder.txt_reason.setText("Reason ( "+mDataFiltered.get(position).getReasons()+" ) ");
            holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());
             lStrpstrApprovalAuth=dataHandler.getData("ApprovalAuth");
            // Matching ignores case, so "approved" and "APPROVED" both get colorComplete, and any
            // value other than the three known ones gets colorPrimaryDark. getStatus() must not be
            // null here, because equalsIgnoreCase is called on it.
            if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Approved"))
            {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorComplete));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            }
            else if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Rejected"))
            {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            }
            else if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Pending"))
            {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            }
            else
            {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            }
            // Both branches apply the same status-code rules. Code "D" shows Delete with a
            // "Pending" label and the remark. Code "A" shows Approve and Reject and hides the
            // status and remark. Any other code shows only the status and remark. getStatusCode()
            // must be non-null for these comparisons.
            if (lStrpstrApprovalAuth.equalsIgnoreCase("true")){
                holder.txt_remark.setText("Remark ( "+mDataFiltered.get(position).getRemark()+" ) ");
                // Each case sets the visibility of every view because holders are recycled.
                // Without that, a holder that last showed Delete would keep showing it for an "A"
                // row.
                if (responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("D")) {
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText("Pending");
                    holder.txt_Delete.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.VISIBLE);
                    holder.txt_Approve.setVisibility(View.GONE);
                    holder.txt_Reject.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.VISIBLE);
                }else if (responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("A")){
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText(mDataFiltered.get(position).getStatus());
                    holder.txt_Delete.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.GONE);
                    holder.txt_Approve.setVisibility(View.VISIBLE);
                    holder.txt_Reject.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.GONE);
                }
                else {
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText(mDataFiltered.get(position).getStatus());
                    holder.txt_Delete.setVisibility(View.GONE);
                    holder.txt_Approve.setVisibility(View.GONE);
                    holder.txt_Reject.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.VISIBLE);
                    holder.txt_status.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.VISIBLE);
                }
            }else {
                holder.txt_remark.setText("Remark ( "+mDataFiltered.get(position).getRemark()+" ) ");
                if (responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("D")) {
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText("Pending");
                    holder.txt_Delete.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.VISIBLE);
                    holder.txt_Approve.setVisibility(View.GONE);
                    holder.txt_Reject.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.VISIBLE);
                }else if (responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("A")){
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText(mDataFiltered.get(position).getStatus());
                    holder.txt_Delete.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.GONE);
                    holder.txt_Approve.setVisibility(View.VISIBLE);
                    holder.txt_Reject.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.GONE);
                }
                else {
                    holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                    holder.txt_extra.setText(mDataFiltered.get(position).getStatus());
                    holder.txt_Delete.setVisibility(View.GONE);
                    holder.txt_Approve.setVisibility(View.GONE);
                    holder.txt_Reject.setVisibility(View.GONE);
                    holder.txt_status.setVisibility(View.VISIBLE);
                    holder.txt_status.setVisibility(View.VISIBLE);
                    holder.txt_extra.setVisibility(View.GONE);
                    holder.txt_remark.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are replaced on every bind, so a recycled holder never reports the row it
            // showed before.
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

            // A null or empty string falls through to the bundled avatar instead of being decoded.
            String lStrpstrImageBase64 = mDataFiltered.get(position).getEmpImage();
            if (lStrpstrImageBase64 != null && !lStrpstrImageBase64.isEmpty()) {
                // Android's Base64.decode throws IllegalArgumentException when the string is not
                // valid Base64.
                byte[] decodedString = Base64.decode(lStrpstrImageBase64, Base64.DEFAULT);
                // Glide loads the raw bytes. thumbnail(0.5f) first shows a half-size version while
                // the full image loads, and DiskCacheStrategy.ALL caches both the source and the
                // transformed result.
                Glide.with(mContext).load(decodedString).crossFade().thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.UserimageView);
            } else {
                // The avatar goes through Glide rather than a direct setImageResource. into() then
                // clears any earlier request on this recycled view, so a previous employee's photo
                // cannot arrive late and replace it.
                Glide.with(mContext)
                        .load(R.drawable.user_avatar) // Resource ID
                        .asBitmap()
                        .placeholder(R.drawable.user_avatar)
                        .into(holder.UserimageView);
            }
    }

    @Override
        public int getItemCount() {
            return mDataFiltered.size();
        }
        public class NewsViewHolder extends RecyclerView.ViewHolder {
            ImageView minus, imag_url;
            TextView txt_extra,txt_status;
            TextView txt_name,
                            ApplicationNo,
                            txt_remark;
            TextView txt_from_date;
            TextView txt_To_date;
            TextView LeaveDays;
            TextView LeaveType,
                    txt_Approve,
                    txt_Reject,
                    txt_Delete,
                    txt_reason,
                    txt_ApplicationDate;
            CircleImageView UserimageView;

            /**
             * Looks up each view once per holder, so binds avoid repeated findViewById. The
             * ApplicationDate and thumbnail ids feed the fields txt_ApplicationDate and
             * UserimageView.
             */
            public NewsViewHolder(View itemView) {
                super(itemView);
                txt_extra = itemView.findViewById(R.id.txt_extra);
                ApplicationNo = itemView.findViewById(R.id.ApplicationNo);
                txt_status = itemView.findViewById(R.id.txt_status);
                txt_remark = itemView.findViewById(R.id.txt_remark);
                txt_name = itemView.findViewById(R.id.txt_name);
                txt_from_date = itemView.findViewById(R.id.txt_from_date);
                txt_To_date = itemView.findViewById(R.id.txt_To_date);
                LeaveDays = itemView.findViewById(R.id.LeaveDays);
                LeaveType  =itemView.findViewById(R.id.LeaveType);
                txt_Approve = itemView.findViewById(R.id.txt_Approve);
                txt_Reject = itemView.findViewById(R.id.txt_Reject);
                txt_Delete = itemView.findViewById(R.id.txt_Delete);
                txt_reason = itemView.findViewById(R.id.txt_reason);
                txt_ApplicationDate = itemView.findViewById(R.id.ApplicationDate);
                UserimageView = itemView.findViewById(R.id.thumbnail);
            }
        }
    /**
     * Groups digits the US way: 1234567 becomes "1,234,567".
     */
    private String getFormatedAmount(int price1)
    {
        return NumberFormat.getNumberInstance(Locale.US).format(price1);
    }
    /**
     * Callbacks for the row buttons. Each receives the model object captured at the tapped row's
     * latest bind.
     */
    public interface OnItemClickedListner
    {
        public void DeleteCliked(GetLeaveApplicationForApproval responseGetLeaveApplications);
        public void ApproveCliked(GetLeaveApplicationForApproval responseGetLeaveApplications);
        public void RejectCliked(GetLeaveApplicationForApproval responseGetLeaveApplications);
    }
}
