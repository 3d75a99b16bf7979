/*
 * Binds the shared lookup adapter to company entries: rows and picked values show the company
 * name, and a typed prefix matches either the company name or its server name.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;

import com.dorvevio.hrms.Model.GetCompanyServers;

import java.util.List;

/**
 * Autocomplete adapter for companies: shows CompanyName, matches it or ServerName.
 */
public class CompanyNameAdapter extends LookupAdapter<GetCompanyServers> {

    public CompanyNameAdapter(Context context, List<GetCompanyServers> companies) {
        super(context, companies);
    }

    @Override
    protected String getName(GetCompanyServers item) {
        return item.getCompanyName();
    }

    @Override
    protected String getCode(GetCompanyServers item) {
        return item.getServerName();
    }
}
