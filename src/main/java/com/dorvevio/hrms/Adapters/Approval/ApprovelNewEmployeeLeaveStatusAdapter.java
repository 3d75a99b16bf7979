/*
 * Shows leave applications as cards from leave_list_row, each with a strip of approver actions.
 * Each bind reads the item at the adapter position from mDataFiltered, fills the text fields and
 * colours the status by its text. The status code then decides which of Delete, Approve, Reject
 * and Return appear and whether the remark shows. A button tap passes the bound item to the
 * OnItemClickedListner given at construction, and rows from the isDark constructor have no
 * listener. The employee photo arrives as a Base64 string that Glide decodes and draws, with a
 * bundled avatar when the string is null or empty.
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
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ApprovelNewEmployeeLeaveStatusAdapter extends RecyclerView.Adapter<ApprovelNewEmployeeLeaveStatusAdapter.NewsViewHolder> {

    Context mContext;
    List<ResponseGetLeaveApplications> mData;
    /**
     * Starts as the same list reference as mData, and both hold the caller's list. Rows are
     * counted and read from this field, so changes the caller makes to that list show up after a
     * notify call.
     */
    List<ResponseGetLeaveApplications> mDataFiltered;
    boolean isDark = false;
    OnItemClickedListner onItemClickedListner;

    /**
     * Callbacks from the row buttons. Each one receives the application object bound to the tapped
     * row, not its position.
     */
    public interface OnItemClickedListner {
        void ApproveCliked(ResponseGetLeaveApplications responseGetLeaveApplications);
        void RejectCliked(ResponseGetLeaveApplications responseGetLeaveApplications);
        void ReturnCliked(ResponseGetLeaveApplications responseGetLeaveApplications);
        void DeleteCliked(ResponseGetLeaveApplications responseGetLeaveApplications);
    }

    /**
     * Use this constructor when row buttons must act. mDataFiltered aliases mData here rather than
     * copying it.
     */
    public ApprovelNewEmployeeLeaveStatusAdapter(Context mContext, List<ResponseGetLeaveApplications> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;

        this.mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;
    }

    /**
     * Leaves onItemClickedListner null, so the null checks in onBindViewHolder drop every button
     * tap in rows made by this adapter.
     */
    public ApprovelNewEmployeeLeaveStatusAdapter(Context mContext, List<ResponseGetLeaveApplications> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        mDataFiltered = mData;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves adding the row to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        view = inflater.inflate(R.layout.leave_list_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {
        // Held in a final local so the anonymous click listeners can refer to it. Every rebind
        // installs new listeners, so a tap reports the item most recently bound to that holder.
        final ResponseGetLeaveApplications responseGetLeaveApplications = mDataFiltered.get(position);

        // Concatenating with "" sends any type of application number through setText's
        // CharSequence overload. A null number prints as "null".
        holder.ApplicationNo.setText(""+mDataFiltered.get(position).getApplicationNo());
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        holder.txt_from_date.setText("From Date "+mDataFiltered.get(position).getFromDate());
        holder.txt_To_date.setText("To Date "+mDataFiltered.get(position).getToDate());
        holder.LeaveDays.setText("Leave Days "+mDataFiltered.get(position).getLeaveDays());
        holder.LeaveType.setText(mDataFiltered.get(position).getLeaveType());
        // For example, a reason of "Fever" displays as "Reason ( Fever ) ".
        holder.txt_reason.setText("Reason ( "+mDataFiltered.get(position).getReasons() + " ) ");
        holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());
        holder.txt_status.setText(mDataFiltered.get(position).getStatus());
        holder.txt_remark.setText("Remark ( "+mDataFiltered.get(position).getRemark() + " ) ");

        // The colour comes from the status text, compared case-insensitively. A null status throws
        // here and aborts the bind.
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

        // The status code picks the action set, and a null code throws. Each branch sets the
        // visibility of all four buttons and the remark, because a recycled holder keeps whatever
        // the previous row set.
        if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("D")){
            holder.txt_Delete.setVisibility(View.VISIBLE);
            holder.txt_Approve.setVisibility(View.GONE);
            holder.txt_Reject.setVisibility(View.GONE);
            holder.txt_Return.setVisibility(View.GONE);
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            // INVISIBLE, unlike GONE, keeps the remark's space in the card so the layout does not
            // shift.
            holder.txt_remark.setVisibility(View.INVISIBLE);

            // Under code D only Pending keeps colorIncomplete. Any other status, Approved
            // included, gets colorPrimaryDark.
            if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            } else {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            }


        }
        else if (responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("A")){
            holder.txt_Delete.setVisibility(View.GONE);
            holder.txt_Reject.setVisibility(View.VISIBLE);
            holder.txt_Approve.setVisibility(View.VISIBLE);
            holder.txt_Return.setVisibility(View.VISIBLE);
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            holder.txt_remark.setVisibility(View.INVISIBLE);

            if (mDataFiltered.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            } else {
                holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                holder.txt_status.setText(mDataFiltered.get(position).getStatus());
            }

        }
        else {
            holder.txt_remark.setVisibility(View.VISIBLE);
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());

            holder.txt_Delete.setVisibility(View.GONE);
            holder.txt_Approve.setVisibility(View.GONE);
            holder.txt_Reject.setVisibility(View.GONE);
            holder.txt_Return.setVisibility(View.GONE);

            // For rows without an action set, the full four-way colour mapping applies. For
            // example, "rejected" matches case-insensitively and gets colorExpired, while
            // "Cancelled" falls to colorPrimaryDark.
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

        }


        // Listeners are attached to all four buttons, even hidden ones. Each checks the listener
        // for null at tap time rather than at bind time.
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
        holder.txt_Return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListner != null) onItemClickedListner.ReturnCliked(responseGetLeaveApplications);
            }
        });

        // A null or empty string takes the avatar branch, and anything else is treated as Base64
        // image bytes.
        String EmpImage = mDataFiltered.get(position).getEmpImage();

        if ((EmpImage != null) && (!EmpImage.isEmpty())) {
            // Base64.DEFAULT accepts line breaks in the string. Input that is not valid Base64
            // makes decode throw IllegalArgumentException during the bind.
            byte[] bytes = Base64.decode(EmpImage, Base64.DEFAULT);
            // thumbnail(0.5f) first shows a half-size version while the full image loads.
            // DiskCacheStrategy.ALL caches both the source bytes and the resized result.
            Glide.with(mContext).load(bytes)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.UserimageView);
        }
        else{
            // Loading the avatar explicitly replaces any photo a recycled holder still shows from
            // its previous row.
            Glide.with(mContext).
                    load(R.drawable.user_avatar).
                    asBitmap()
                    .placeholder(R.drawable.user_avatar)
                    .into(holder.UserimageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current contents of mDataFiltered, so an empty list shows no rows.
        return mDataFiltered.size();
    }

    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    /**
     * Caches the row's views so each bind skips findViewById.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder{

        TextView txt_name,txt_status,txt_from_date,txt_To_date,LeaveDays,LeaveType, txt_Approve,
                txt_Reject,txt_Delete,txt_reason,ApplicationNo,txt_ApplicationDate,txt_Return,txt_remark;
        ImageView imag_url,minus;
        CircleImageView UserimageView;

        /**
         * Each view is looked up once per inflated row. The ids must exist in leave_list_row or
         * the field stays null and the next bind throws. The date comes from R.id.ApplicationDate
         * and the photo from R.id.thumbnail.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);

            ApplicationNo = (TextView) itemView.findViewById(R.id.ApplicationNo);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_remark = (TextView) itemView.findViewById(R.id.txt_remark);
            txt_Return = (TextView) itemView.findViewById(R.id.txt_Return);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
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
