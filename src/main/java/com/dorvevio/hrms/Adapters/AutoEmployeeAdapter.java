/*
 * Binds the shared lookup adapter to employee records: rows and picked values show the employee
 * name, and a typed prefix matches either the name or the employee code.
 */
package com.dorvevio.hrms.Adapters;

import android.content.Context;

import com.dorvevio.hrms.Model.GetEmployees;

import java.util.List;

/**
 * Autocomplete adapter for employees: shows EmpName, matches it or EmpCode.
 */
public class AutoEmployeeAdapter extends LookupAdapter<GetEmployees> {

    public AutoEmployeeAdapter(Context context, List<GetEmployees> employees) {
        super(context, employees);
    }

    @Override
    protected String getName(GetEmployees item) {
        return item.getEmpName();
    }

    @Override
    protected String getCode(GetEmployees item) {
        return item.getEmpCode();
    }
}
