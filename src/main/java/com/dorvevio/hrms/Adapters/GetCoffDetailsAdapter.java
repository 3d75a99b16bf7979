/*
 * Shows each GetCoffDetailsResponse as a row with its EW date, its CrCoff value and a checkbox,
 * and writes each tick back onto the model object. The adapter keeps no selection state of its
 * own: the isSelected flag on each list element is read on every bind and written on every click.
 * Callers read selections by walking the list returned from getGetCoffDetailsResponseist or
 * getSearchResult, which both return the list the constructor received.
 */
package com.dorvevio.hrms.Adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevio.hrms.Model.GetCoffDetailsResponse;
import com.dorvevio.hrms.R;

import java.util.List;

public class GetCoffDetailsAdapter extends RecyclerView.Adapter<GetCoffDetailsAdapter.ViewHolder> {
    Typeface Font;
    Typeface FontBold;
    private List<GetCoffDetailsResponse> stList;
    /**
     * Points to the same list object as stList; every read in this adapter goes through this
     * field.
     */
    private List<GetCoffDetailsResponse> mFilteredList;

    public GetCoffDetailsAdapter(List<GetCoffDetailsResponse> arrayList) {
        this.stList = arrayList;
        mFilteredList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.coff_row, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        GetCoffDetailsResponse item = mFilteredList.get(i);

        viewHolder.lbl_txt_Against_Date.setText(mFilteredList.get(i).getEWDate());
        // Appending "" turns getCrCoff() into a String, so a numeric value is shown as text rather
        // than passed to setText(int) as a resource id.
        viewHolder.lbl_txt_Day_Staus.setText(mFilteredList.get(i).getCrCoff() + "");


        // Restoring the checked state from the model on each bind keeps a recycled row from
        // showing the previous item's tick.
        viewHolder.chkSelected.setChecked(mFilteredList.get(i).isSelected());
        // The tag carries the bound element to the click listener, so a click updates whichever
        // item the view holds when it is tapped.
        viewHolder.chkSelected.setTag(mFilteredList.get(i));

        viewHolder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;
                GetCoffDetailsResponse coffDetail = (GetCoffDetailsResponse) checkBox.getTag();

                coffDetail.setSelected(checkBox.isChecked());
                // When the list has not changed since this row was bound, the tag and
                // mFilteredList.get(i) are the same element, so this repeats the update.
                mFilteredList.get(i).setSelected(checkBox.isChecked());

            }
        });

        GetCoffDetailsResponse list = mFilteredList.get(i);

    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Returns the live list, so each item's isSelected flag reflects the user's ticks.
     */
    public List<GetCoffDetailsResponse> getGetCoffDetailsResponseist() {
        return mFilteredList;
    }

    public List<GetCoffDetailsResponse> getSearchResult() {
        return mFilteredList;
    }

    public interface OnItemClickedListner {
        void DetailedViewClicked(GetCoffDetailsResponse singleResent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public Button btn_view;
        public GetCoffDetailsResponse singleGetCoffDetailsResponse;
        public LinearLayout lyt_trnsmode;
        public LinearLayout lyt_vehicleno;
        public TextView txt_header_PartyName;
        public TextView txt_header_SubDoc;
        public TextView txt_header_ChallanNo;
        public TextView txt_lbl_TrnModeDesc;
        public TextView txt_lbl_VehicleNo;
        public TextView txt_lbl_SubDoc;
        public TextView txt_lbl_PartyName;
        public TextView txt_lbl_ChallanNo;
        public TextView txt_ChallanType;
        public TextView tvPartyNo;
        public CheckBox chkSelected;
        public TextView lbl_txt_Against_Date, lbl_txt_Day_Staus;

        public ViewHolder(View view) {
            super(view);

            lbl_txt_Against_Date = view.findViewById(R.id.lbl_txt_Against_Date);
            lbl_txt_Day_Staus = view.findViewById(R.id.lbl_txt_Day_Staus);
            chkSelected = (CheckBox) view.findViewById(R.id.chkSelected);

        }
    }
}
