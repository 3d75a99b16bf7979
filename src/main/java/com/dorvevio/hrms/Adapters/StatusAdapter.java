/*
 * Supplies GetApplicationStatuses items to a spinner-style view, with each item's status
 * description as its label. Count, item lookup and add all go through the list reference held by
 * this adapter. The closed and drop-down views are each a new TextView with 15-unit text.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvevio.hrms.Model.GetApplicationStatuses;

import java.util.List;

public class StatusAdapter extends ArrayAdapter<GetApplicationStatuses> {

    private List<GetApplicationStatuses> objects;
    private Context context;

    public StatusAdapter(Context context, int textViewResourceId,
                         List<GetApplicationStatuses> objects) {
        // The textViewResourceId reaches ArrayAdapter, but getView and getDropDownView build their
        // own TextView.
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    /**
     * Counting from objects directly keeps the count in step with add, which appends to the same
     * list.
     */
    public int getCount(){
        return objects.size();
    }

    public GetApplicationStatuses getItem(int position){
        return objects.get(position);
    }

    /**
     * The position doubles as the id, so ids move when items are inserted earlier in the list.
     */
    public long getItemId(int position){
        return position;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must notify before the view shows the
     * new status.
     */
    @Override
    public void add(GetApplicationStatuses object) {
        objects.add(object);
    }

    public View getView(int position, View view, ViewGroup parent) {

        // A new TextView is made on every call, whatever view is passed in. setTextSize(15) is in
        // scaled pixels.
        TextView txtView = new TextView(context);
        txtView.setText(objects.get(position).getStatusDesc());
        txtView.setTextSize(15);

        return txtView;
    }

    /**
     * Drop-down rows are built the same way as the closed view, so both show only the status
     * description.
     */
    public View getDropDownView(int position, View view, ViewGroup parent) {
        TextView txtView = new TextView(context);
        txtView.setText(objects.get(position).getStatusDesc());
        txtView.setTextSize(15);
        return txtView;
    }
}
