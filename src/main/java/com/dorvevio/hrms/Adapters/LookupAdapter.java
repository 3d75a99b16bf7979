package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorvevio.hrms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter over a lookup list, in the way of SitesAdapter: a row shows the item's
 * name, a typed prefix is matched against the name or the code, and a picked item puts its name
 * in the field. getItem gives the model.
 */
public abstract class LookupAdapter<T> extends ArrayAdapter<T> {

    private List<T> allItems;

    LookupAdapter(Context context, List<T> items) {
        super(context, 0, items);
        // A private copy, because publishResults clears and refills the adapter's own list.
        allItems = new ArrayList<>(items);
    }

    protected abstract String getName(T item);

    protected abstract String getCode(T item);

    @Override
    public Filter getFilter() {
        return lookupFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }
        TextView tvCustomer = (TextView) convertView.findViewById(R.id.tvCustomer);
        T item = getItem(position);
        if (item != null) {
            tvCustomer.setText(getName(item));
        }
        return convertView;
    }

    private Filter lookupFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<T> filteredItems = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredItems.addAll(allItems);
            } else {
                String searchKey = constraint.toString().toLowerCase().trim();
                for (T item : allItems) {
                    if (String.valueOf(getName(item)).toLowerCase().startsWith(searchKey)
                            || String.valueOf(getCode(item)).toLowerCase().startsWith(searchKey)) {
                        filteredItems.add(item);
                    }
                }
            }
            results.values = filteredItems;
            results.count = filteredItems.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((List) results.values);
            notifyDataSetChanged();
        }

        @Override
        @SuppressWarnings("unchecked")
        public CharSequence convertResultToString(Object resultValue) {
            return getName((T) resultValue);
        }
    };
}
