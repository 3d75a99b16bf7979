/*
 * Feeds site suggestions to a text view that asks for filtered results. The adapter keeps a
 * private copy of every site. Its Filter matches a typed prefix against site name or code on that
 * copy, then replaces the adapter's shown items with the matches. A chosen suggestion is written
 * back into the text box as its site name.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorvevio.hrms.Model.GetSites;
import com.dorvevio.hrms.R;

import java.util.ArrayList;
import java.util.List;

public class SitesAdapter extends ArrayAdapter<GetSites> {

    private List<GetSites> allGetSitessList;
    private List<GetSites> filteredGetSitessList;

    public SitesAdapter(Context context, List<GetSites> GetSitesList ) {
        super(context,0 , GetSitesList);
        // Copied so that clear() in publishResults cannot empty the master list used for later
        // searches.
        allGetSitessList = new ArrayList<>(GetSitesList);
    }

    @Override
    public Filter getFilter() {
        return placeFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates my_auto_row only when no recycled view is offered.
        if(convertView==null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row,parent,false);
        }
        TextView tvCustomer = (TextView) convertView.findViewById(R.id.tvCustomer);
        // A null item leaves the recycled row's old text in place.
        GetSites GetSites = getItem(position);
        if(GetSites!=null){
            tvCustomer.setText(GetSites.getSiteName());
        }
        return convertView;
    }
    private Filter placeFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Each run builds a fresh list rather than reusing the previous one's results.
            filteredGetSitessList = new ArrayList<>();
            // A null or empty constraint returns every site.
            if(constraint==null || constraint.length()==0){
                filteredGetSitessList.addAll(allGetSitessList);
            }
            else{
                // The key is lowercased and trimmed but the site fields are only lowercased. For
                // example, " ab " becomes "ab" and matches the name "Abbey Road" or the code
                // "AB12".
                String searchKey = constraint.toString().toLowerCase().trim();
                for(GetSites GetSites : allGetSitessList){
                    // A null site name or code throws here.
                    if(GetSites.getSiteName().toLowerCase().startsWith(searchKey)||
                            GetSites.getSiteCode().toLowerCase().startsWith(searchKey)){
                        filteredGetSitessList.add(GetSites);
                    }
                }
            }
            results.values = filteredGetSitessList;
            results.count = filteredGetSitessList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering, which Filter runs on a worker thread.
            // It swaps the shown items for the results.
            clear();
            addAll((List) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((GetSites) resultValue).getSiteName();
        }
    };
}
