/*
 * Shows one row per leave type from a GetLeaveSummary list, with its description and four figures:
 * opening balance, consumed, earned and closing balance. Rows reuse the sales_previous_row layout,
 * so the figures land in views whose ids carry other names, and the mapping is fixed in
 * onBindViewHolder. The list is only read, and mDataFiltered is the same list as mData.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevio.hrms.Model.GetLeaveSummary;
import com.dorvevio.hrms.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class LeaveBalanceAdapter extends RecyclerView.Adapter<LeaveBalanceAdapter.NewsViewHolder> {
    boolean isDark = false;
    Context mContext;
    List<GetLeaveSummary> mData;
    List<GetLeaveSummary> mDataFiltered;

    public LeaveBalanceAdapter(Context mContext, List<GetLeaveSummary> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        View view = mInflater.inflate(R.layout.sales_previous_row, parent, false);

        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, final int position) {
        // Fixed mapping: lbl_txt_Date shows OpBal, lbl_txt_QOD shows Consumed, lbl_txt_Course
        // shows Earned and lbl_txt_Balance shows ClBal.
        holder.txt_lbl_Assesment.setText(mDataFiltered.get(position).getLeaveDesc());
        // Appending "" turns each figure into its string form, so numbers appear as text and are
        // never taken as resource ids by setText.
        holder.lbl_txt_Date.setText(mDataFiltered.get(position).getOpBal() + "");
        holder.lbl_txt_QOD.setText(mDataFiltered.get(position).getConsumed() + "");
        holder.lbl_txt_Course.setText(mDataFiltered.get(position).getEarned() + "");
        holder.lbl_txt_Balance.setText(mDataFiltered.get(position).getClBal() + "");

    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    private String getFormatedAmount(int amount) {
        return NumberFormat.getNumberInstance(Locale.US).format(amount);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView releaseYear;
        ImageView imag_url, img_user;
        TextView txt_lbl_Assesment;
        TextView lbl_txt_Date;
        TextView lbl_txt_QOD;
        TextView lbl_txt_Course, lbl_txt_Balance;


        public NewsViewHolder(View itemView) {
            super(itemView);

            lbl_txt_Balance = (TextView) itemView.findViewById(R.id.lbl_txt_Balance);
            lbl_txt_Date = (TextView) itemView.findViewById(R.id.lbl_txt_Date);
            lbl_txt_QOD = (TextView) itemView.findViewById(R.id.lbl_txt_QOD);
            lbl_txt_Course = (TextView) itemView.findViewById(R.id.lbl_txt_Course);
            txt_lbl_Assesment = (TextView) itemView.findViewById(R.id.txt_lbl_Assesment);
        }
    }
}
