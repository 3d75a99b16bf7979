package com.dorvevio.hrms.Adapters;

import android.content.Context;

import com.dorvevio.hrms.Model.GetEmployeeList;

import java.util.ArrayList;

/**
 * Autocomplete adapter for the company's employees: shows EmpName, matches it or EmpCode.
 */
public class EmployeesAdapter extends LookupAdapter<GetEmployeeList> {

    public EmployeesAdapter(Context context, ArrayList<GetEmployeeList> employees) {
        super(context, employees);
    }

    @Override
    protected String getName(GetEmployeeList item) {
        return item.getEmpName();
    }

    @Override
    protected String getCode(GetEmployeeList item) {
        return item.getEmpCode();
    }
}
