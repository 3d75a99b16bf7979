/*
 * Binds the shared lookup adapter to application statuses: rows and picked values show the status
 * description, and a typed prefix filters on either the description or the status code.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;

import com.dorvevio.hrms.Model.GetApplicationStatuses;

import java.util.List;

/**
 * Autocomplete adapter for application statuses: shows StatusDesc, matches it or StatusCode.
 */
public class AutoStatusAdapter extends LookupAdapter<GetApplicationStatuses> {

    public AutoStatusAdapter(Context context, List<GetApplicationStatuses> statuses) {
        super(context, statuses);
    }

    @Override
    protected String getName(GetApplicationStatuses item) {
        return item.getStatusDesc();
    }

    @Override
    protected String getCode(GetApplicationStatuses item) {
        return item.getStatusCode();
    }
}
