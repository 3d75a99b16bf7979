/*
 * Holds an Integer SiteId with a code and name as Strings, each set and read through accessors.
 * SiteId is boxed, so an unset one is null rather than zero.
 */
package com.dorvevio.hrms.Model;

public class GetSites {
    private Integer SiteId;
    private String SiteCode,SiteName;

    public Integer getSiteId() {
        return SiteId;
    }

    public void setSiteId(Integer siteId) {
        SiteId = siteId;
    }

    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String siteCode) {
        SiteCode = siteCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String siteName) {
        SiteName = siteName;
    }
}
