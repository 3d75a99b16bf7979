package com.dorvevio.hrms.Model;

/**
 * One language of the exit interview, as listed in the languages.json asset.
 */
public class LanguageModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
