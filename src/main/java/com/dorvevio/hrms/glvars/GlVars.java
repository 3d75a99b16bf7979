package com.dorvevio.hrms.glvars;

/**
 * Values shared between screens for the life of the process.
 */
public class GlVars {
    /** The coff dates picked against a leave; the coff picker and the entry forms clear it. */
    public static String Against_Date_Coff = "";
}
