/*
 * Shows OD applications awaiting approval, one row per GetLeaveApplicationForApproval with its
 * dates, days, site, reason, status and employee photo. Each bind colours the status text, then
 * uses the item's status code to decide which of the Delete, Approve and Reject actions and which
 * labels are visible. Taps on those actions go to the OnItemClickedListner with the item bound to
 * the row. The ApprovalAuth value is read from DataHandler on every bind. The photo comes from a
 * Base64 string, with a default avatar when none is given.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class ODApplicationForApprovalAdapter extends RecyclerView.Adapter<ODApplicationForApprovalAdapter.NewsViewHolder> {
    List<GetLeaveApplicationForApproval> mData;
    Context mContext;
    boolean isDark = false;
    /**
     * Points at the same list as mData. Nothing here filters it, and both the rows and the item
     * count come from it.
     */
    List<GetLeaveApplicationForApproval> mDataFiltered;
    /**
     * Null when the isDark constructor is used. Each click checks it, so rows then ignore taps.
     */
    OnItemClickedListner onItemClickedListner;
    /**
     * Set by the listener constructor and recreated on every bind, so binding works with either
     * constructor.
     */
    DataHandler dataHandler;

    /**
     * Holds ApprovalAuth as read in the latest bind. DataHandler.getData must not return null
     * here, since equalsIgnoreCase is called on the result.
     */
    String lStrpstrApprovalAuth="";
    /**
     * Each callback receives the item object captured when its row was bound.
     */
    public interface OnItemClickedListner{
        void DeleteCliked(GetLeaveApplicationForApproval lObjGetLeaveApplications);
        void RejectCliked(GetLeaveApplicationForApproval lObjGetLeaveApplications);
        void ApproveCliked(GetLeaveApplicationForApproval lObjGetLeaveApplications);
    }

    public ODApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
        this.onItemClickedListner=onItemClickedListner;
        dataHandler =new DataHandler(mContext);
    }
    /**
     * Leaves the listener null, so Delete, Approve and Reject taps do nothing.
     */
    public ODApplicationForApprovalAdapter(Context mContext, List<GetLeaveApplicationForApproval> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;

        this.isDark = isDark;
        this.mDataFiltered = mData;

    }


    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.od_localod_list_row, parent, false);
        return new NewsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final NewsViewHolder holder, final int position) {
        // Kept final so the click listeners below can pass this exact item to the callbacks.
        final GetLeaveApplicationForApproval responseGetLeaveApplications = mDataFiltered.get(position);
        dataHandler =new DataHandler(mContext);


        // Concatenating with "" always hands setText text. An int passed directly would be taken
        // by TextView as a string resource id.
        holder.ApplicationNo.setText(""+mDataFiltered.get(position).getApplicationNo() );
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());

        holder.txt_from_date.setText("From Date " +  mDataFiltered.get(position).getFromDate());
        holder.txt_To_date.setText("To Date " + mDataFiltered.get(position).getToDate());
        holder.LeaveDays.setText("Total Days " + mDataFiltered.get(position).getTotalDays());
        // The LeaveType view is reused here to show the destination site.
        holder.LeaveType.setText("To Site " +  mDataFiltered.get(position).getToSite());
        holder.txt_reason.setText("Reason ( " +  mDataFiltered.get(position).getReasons()+" ) ");
        holder.txt_ApplicationDate.setText(mDataFiltered.get(position).getApplicationDate());


       lStrpstrApprovalAuth = dataHandler.getData("ApprovalAuth");

        // Status colour is matched ignoring case. Approved, Rejected and Pending each get their
        // own colour, and any other value gets colorPrimaryDark. The text is always the status as
        // given and must be non-null.
        if(mDataFiltered.get(position).getStatus().equalsIgnoreCase("Approved"))
        {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorComplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());
        }
        else     if(mDataFiltered.get(position).getStatus().equalsIgnoreCase("Rejected"))
        {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
            holder.txt_status.setText( mDataFiltered.get(position).getStatus());
        }
        else if(mDataFiltered.get(position).getStatus().equalsIgnoreCase("Pending"))
        {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
            holder.txt_status.setText(mDataFiltered.get(position).getStatus());
        }
        else
        {
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            holder.txt_status.setText( mDataFiltered.get(position).getStatus());
        }

        // Whichever way ApprovalAuth reads, the status code sets the same visibility. "D" shows
        // Delete, a "Pending" label and the remark. "A" shows only Approve and Reject and hides
        // status and remark. Any other code shows the status and remark with no actions. Every
        // view is set in each case, so a recycled row keeps nothing from its last item.
        if(lStrpstrApprovalAuth.equalsIgnoreCase("true"))
        {
            holder.txt_remark.setText("Remark ( " +  mDataFiltered.get(position).getRemark()+" ) ");
            // getStatusCode must be non-null. The comparison ignores case, so "d" also counts as
            // D.
            if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("D")) {
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText("Pending");
                holder.txt_Delete.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.VISIBLE);
                holder.txt_Approve.setVisibility(View.GONE);
                holder.txt_Reject.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.VISIBLE);
            }
            else if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("A")){
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText( mDataFiltered.get(position).getStatus());
                holder.txt_Delete.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);
                holder.txt_Approve.setVisibility(View.VISIBLE);
                holder.txt_Reject.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.GONE);
            }
            else
            {
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText( mDataFiltered.get(position).getStatus());
                holder.txt_Delete.setVisibility(View.GONE);
                holder.txt_Approve.setVisibility(View.GONE);
                holder.txt_Reject.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.VISIBLE);

            }
        }
        else
        {
            holder.txt_remark.setText("Remark ( " +  mDataFiltered.get(position).getRemark()+" ) ");
            if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("D")) {
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText("Pending");
                holder.txt_Delete.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.VISIBLE);
                holder.txt_Approve.setVisibility(View.GONE);
                holder.txt_Reject.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.VISIBLE);
            }
            else if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("A")){
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText( mDataFiltered.get(position).getStatus());
                holder.txt_Delete.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);
                holder.txt_Approve.setVisibility(View.VISIBLE);
                holder.txt_Reject.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.GONE);
            }
            else
            {
                holder.txt_extra.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
                holder.txt_extra.setText( mDataFiltered.get(position).getStatus());
                holder.txt_Delete.setVisibility(View.GONE);
                holder.txt_Approve.setVisibility(View.GONE);
                holder.txt_Reject.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_extra.setVisibility(View.GONE);
                holder.txt_remark.setVisibility(View.VISIBLE);

            }
        }

        // Listeners are replaced on every bind, so a recycled row always reports the item it
        // currently shows.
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
        String base64Image = mDataFiltered.get(position).getEmpImage();

        // A non-empty Base64 string is decoded to image bytes. Base64.decode throws
        // IllegalArgumentException on malformed input, which would stop the bind. Glide loads the
        // bytes with a half-size thumbnail first and a cross-fade. DiskCacheStrategy.ALL caches
        // both the source and the resized result.
        if (base64Image != null && !base64Image.isEmpty()) {
            // Decode the Base64 string to a byte array
            byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);

            // Use the decoded bytes directly with Glide
            Glide.with(mContext)
                    .load(decodedString)  // Pass the byte array to Glide
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.UserimageView);  // Set the decoded image into the ImageView
        } else {
            // With no image, the default avatar is also loaded through Glide. This replaces the
            // request a recycled row may still hold for an earlier photo.
            Glide.with(mContext)
                    .load(R.drawable.user_avatar)
                    .asBitmap()
                    .placeholder(R.drawable.user_avatar)
                    .into(holder.UserimageView);

        }


    }


    @Override
    public int getItemCount() {
        // Counts mDataFiltered, the same list the rows are bound from.
        return mDataFiltered.size();
    }


    /**
     * Looks up the row's text views and the circular photo view once per inflated row.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {


        TextView txt_extra, ApplicationNo,txt_status,txt_remark, txt_name, txt_from_date, txt_To_date, LeaveDays, LeaveType,txt_Approve,txt_Reject,txt_Delete;
        TextView txt_reason, txt_ApplicationDate;
        CircleImageView UserimageView;
        ImageView imag_url, minus;


        public NewsViewHolder(View itemView) {
            super(itemView);
            txt_extra =itemView.findViewById(R.id.txt_extra);
            ApplicationNo = itemView.findViewById(R.id.ApplicationNo);
            txt_status =itemView.findViewById(R.id.txt_status);
            txt_remark = itemView.findViewById(R.id.txt_remark);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_from_date = itemView.findViewById(R.id.txt_from_date);
            txt_To_date =  itemView.findViewById(R.id.txt_To_date);
            LeaveDays =  itemView.findViewById(R.id.LeaveDays);
            LeaveType = itemView.findViewById(R.id.LeaveType);
            txt_Approve =itemView.findViewById(R.id.txt_Approve);
            txt_Reject = itemView.findViewById(R.id.txt_Reject);
            txt_Delete =  itemView.findViewById(R.id.txt_Delete);
            txt_reason = itemView.findViewById(R.id.txt_reason);
            txt_ApplicationDate = itemView.findViewById(R.id.ApplicationDate);
            UserimageView=itemView.findViewById(R.id.thumbnail);
        }
    }


    /**
     * Formats a whole number with US digit grouping, so 1234567 becomes "1,234,567".
     */
    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);

    }



}
