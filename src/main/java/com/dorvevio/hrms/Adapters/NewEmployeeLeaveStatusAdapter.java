/*
 * Shows a list of leave applications in a RecyclerView, one list_row card per
 * ResponseGetLeaveApplications item. onBindViewHolder fills each card and chooses which of Delete,
 * Approve and Reject appear from the status code. It also loads the employee photo from a Base64
 * string, falling back to the default avatar. Button taps go to the OnItemClickedListner passed to
 * the constructor, together with that row's item. The adapter holds the caller's list itself, so
 * the caller must notify it after changing that list.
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
import com.dorvevio.hrms.Model.ResponseGetLeaveApplications;
import com.dorvevio.hrms.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class NewEmployeeLeaveStatusAdapter extends RecyclerView.Adapter<NewEmployeeLeaveStatusAdapter.NewsViewHolder> {

    Context mContext;
    List<ResponseGetLeaveApplications> mData;

    /**
     * Both constructors make this the same list object as mData, and both getItemCount and binding
     * read it.
     */
    List<ResponseGetLeaveApplications> mDataFiltered;
    boolean isDark;
    OnItemClickedListner onItemClickedListner;



    /**
     * Each callback receives the model object captured at bind time, so the handler need not map a
     * position back to an item.
     */
    public interface OnItemClickedListner {
        public void DeleteCliked(ResponseGetLeaveApplications responseGetLeaveApplications);
        public void ApproveCliked(ResponseGetLeaveApplications responseGetLeaveApplications);
        public void RejectCliked(ResponseGetLeaveApplications responseGetLeaveApplications);

    }

    /**
     * isDark starts false. If the listener passed here is null, the null checks in the click
     * handlers make taps do nothing.
     */
    public NewEmployeeLeaveStatusAdapter(Context mContext, List<ResponseGetLeaveApplications> mData, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.mData = mData;
        isDark = false;
        mDataFiltered = mData;
        this.onItemClickedListner = onItemClickedListner;

    }


    /**
     * No listener is set here, so the click handlers do nothing.
     */
    public NewEmployeeLeaveStatusAdapter(Context mContext, List<ResponseGetLeaveApplications> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }


    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        View view;
        // Every row inflates list_row whatever the viewType. Passing false leaves attaching the
        // row to RecyclerView.
        view = mInflater.inflate(R.layout.list_row, parent, false);

        return new NewsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {


        final ResponseGetLeaveApplications responseGetLeaveApplications = mDataFiltered.get(position);
        // Concatenating with an empty string turns the application number into text whatever its
        // type.
        holder.ApplicationNo.setText(""+ mDataFiltered.get(position).getApplicationNo());
        holder.txt_name.setText(mDataFiltered.get(position).getEmpName());
        holder.txt_from_date.setText("From Date "+ mDataFiltered.get(position).getFromDate());
        holder.txt_To_date.setText("To Date "+mDataFiltered.get(position).getToDate());
        holder.LeaveDays.setText("Leave Days " + mDataFiltered.get(position).getLeaveDays());
        holder.LeaveType.setText(mDataFiltered.get(position).getLeaveType());
        holder.txt_reason.setText("Reason ( " + mDataFiltered.get(position).getReasons() + " ) ");
        holder.txt_ApplicationDate.setText( mDataFiltered.get(position).getApplicationDate());
        holder.txt_status.setText(mDataFiltered.get(position).getStatus());

        // The status code is compared ignoring case and must not be null. "D" shows Delete along
        // with the status, "A" shows Approve and Reject and hides the status, and any other code
        // shows only the status. Each branch sets all four views, so a recycled holder does not
        // keep the previous row's buttons.
        if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("D")){
            holder.txt_Delete.setVisibility(View.VISIBLE);
            holder.txt_Approve.setVisibility(View.GONE);
            holder.txt_Reject.setVisibility(View.GONE);
            holder.txt_status.setVisibility(View.VISIBLE);

        }else if(responseGetLeaveApplications.getStatusCode().equalsIgnoreCase("A")){
            holder.txt_Delete.setVisibility(View.GONE);
            holder.txt_status.setVisibility(View.GONE);
            holder.txt_Approve.setVisibility(View.VISIBLE);
            holder.txt_Reject.setVisibility(View.VISIBLE);

        }else{
            holder.txt_Delete.setVisibility(View.GONE);
            holder.txt_Approve.setVisibility(View.GONE);
            holder.txt_Reject.setVisibility(View.GONE);
            // The VISIBLE on the next line overrides this, so the status ends up shown.
            holder.txt_status.setVisibility(View.GONE);
            holder.txt_status.setVisibility(View.VISIBLE);
        }


        // Listeners are set on each bind so they close over the item now bound to this holder.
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

        // load employee image sent as a Base64 string

        String receivedImage = mDataFiltered.get(position).getEmpImage();

        // A null string and an empty string both take the default-avatar path.
        if (receivedImage != null && ! receivedImage.isEmpty()) {
            // Base64.DEFAULT accepts line breaks in the input. A string that is not valid Base64
            // makes decode throw IllegalArgumentException.
            byte[] imageAsBytes = Base64.decode(receivedImage, Base64.DEFAULT);

            // thumbnail(0.5f) shows a half-size version while the full image loads, crossFade
            // fades the image in, and DiskCacheStrategy.ALL keeps both the source and the resized
            // result in the disk cache.
            Glide.with(mContext)
                    .load(imageAsBytes)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.UserimageView);
        } else {
            // A recycled holder must not keep the previous row's photo.
            Glide.with(mContext).load(R.drawable.user_avatar).asBitmap()
                    .placeholder(R.drawable.user_avatar)
                    .into(holder.UserimageView);
        }




    }



    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return mDataFiltered.size();
    }


    /**
     * The constructor looks up the row's views once, using ids that must exist in list_row.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        CircleImageView UserimageView;
        ImageView imag_url;
        TextView txt_name, txt_status ,txt_from_date,txt_To_date;
        TextView LeaveDays,LeaveType;
        TextView ApplicationNo;
        TextView txt_Approve,txt_Reject,txt_Delete,txt_reason,txt_ApplicationDate;


        ImageView minus;



        public NewsViewHolder(View itemView) {
            super(itemView);

            ApplicationNo = (TextView) itemView.findViewById(R.id.ApplicationNo);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_from_date = (TextView) itemView.findViewById(R.id.txt_from_date);
            txt_To_date = (TextView) itemView.findViewById(R.id.txt_To_date);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            LeaveDays = (TextView) itemView.findViewById(R.id.LeaveDays);
            LeaveType = (TextView) itemView.findViewById(R.id.LeaveType);
            txt_Approve = (TextView) itemView.findViewById(R.id.txt_Approve);
            txt_Reject = (TextView) itemView.findViewById(R.id.txt_Reject);
            txt_Delete = (TextView) itemView.findViewById(R.id.txt_Delete);
            txt_reason = (TextView) itemView.findViewById(R.id.txt_reason);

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
