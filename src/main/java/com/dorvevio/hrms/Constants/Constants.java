/*
 * Application-wide constants: the web API base address, HTTP header names such as x-api-key and
 * Cookie, lookup keys, progress-dialog messages, font asset file names, and single-letter status
 * codes.
 */
package com.dorvevio.hrms.Constants;

public class Constants {
    public static final String BASE_URL = "https://www.erp-api.example/erpwebapi";

    public final static int Valr = 0;

    public static final String Empty = "";
    public static final String No_Name = "No Name";
    public static final String Progress_Wait = "Please Wait....";
    public static final String Progress_Loading = "Loading....";
    public static final String Dosis_Medium = "DroidSerif-Regular.ttf";
    public static final String Dosis_SemiBold = "DroidSerif-Bold.ttf";
    /**
     * Points at the same file as Dosis_SemiBold, so both names load one font.
     */
    public static final String Dosis_ExtraBold = "DroidSerif-Bold.ttf";

    public static final String APP_CODE = "hrm";

    public static final String Key_Header = "x-api-key";
    public static final String Key_server_key = "x-server-key";
    public static final String Key_Server = "Cookie";
    public static final String Key_Employee = "employee";
    public static final String Key_Sites = "Sites";
    public static final String Key_sales = "Sales";

    public static final String Key_Customer = "userdeatils";
    public static final String Key_leave_type = "leave";
    public static final String Key_Status = "status";

    public static final String Key_OdStatus = "odstatus";

    public static final String pstrModuleCode = "STICKERPRINT";

    /**
     * Status codes are single-character strings, so comparisons against them must use string
     * equality.
     */
    public static final String STATUS_PEDNING = "E";

    public static final String STATUS_WORKDONE = "C";


}
