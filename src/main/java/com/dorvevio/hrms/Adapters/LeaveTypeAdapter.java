/*
 * Feeds GetLeaveTypes to a spinner, showing each type's leave description both in the closed
 * spinner and in its drop-down. Both views are plain TextViews built fresh on every call, so the
 * layout id given to the constructor plays no part in rendering. Count, items and ids all come
 * straight from the list held here, which is the same list reference handed to the base class.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvevio.hrms.Model.GetLeaveTypes;

import java.util.List;

public class LeaveTypeAdapter extends ArrayAdapter<GetLeaveTypes> {
    private Context context;
    private List<GetLeaveTypes> objects;

    public LeaveTypeAdapter(Context context, int textViewResourceId,
                            List<GetLeaveTypes> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    /**
     * Appends to the held list without notifying the spinner; the caller must refresh it.
     */
    public void add(GetLeaveTypes r) {
        objects.add(r);
    }

    public int getCount() {
        return objects.size();
    }

    public GetLeaveTypes getItem(int i) {
        return objects.get(i);
    }


    /**
     * The id is the position, so a selected id equals the index into the list.
     */
    public long getItemId(int i) {
        return i;
    }

    // Builds a plain TextView showing the leave description
    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        // convertView is ignored, so each call allocates a new TextView; size 15 is in sp, the
        // default unit of setTextSize.
        TextView v = new TextView(context);
        v.setText(objects.get(i).getLeaveDesc());
        v.setTextSize(15);
        // and return it
        return v;
    }
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        TextView v = new TextView(context);
        v.setText(objects.get(position).getLeaveDesc());
        v.setTextSize(15);
        // and return it
        return v;

    }
}
