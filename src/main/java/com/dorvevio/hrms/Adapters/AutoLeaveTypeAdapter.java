/*
 * Binds the shared lookup adapter to leave types: each row and each picked value shows the leave
 * description, and a typed prefix matches the description or the leave code.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;

import com.dorvevio.hrms.Model.GetLeaveTypes;

import java.util.List;

/**
 * Autocomplete adapter for leave types: shows LeaveDesc, matches it or LeaveCode.
 */
public class AutoLeaveTypeAdapter extends LookupAdapter<GetLeaveTypes> {

    public AutoLeaveTypeAdapter(Context context, List<GetLeaveTypes> leaveTypes) {
        super(context, leaveTypes);
    }

    @Override
    protected String getName(GetLeaveTypes item) {
        return item.getLeaveDesc();
    }

    @Override
    protected String getCode(GetLeaveTypes item) {
        return item.getLeaveCode();
    }
}
