/*
 * Serializable pair of an advertiser id and a company name. It is built either empty and filled by
 * setters, or in one step through the two-argument constructor.
 */
package com.beltevel.model;

import java.io.Serializable;

public class CompanyEntity implements Serializable {
    private String companyName;
    private String Advid;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setAdvid(String advid) {
        Advid = advid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAdvid() {
        return Advid;
    }

    /**
     * The argument order is id first, then name.
     */
    public CompanyEntity(String advid, String companyName) {
        Advid = advid;
        this.companyName = companyName;
    }

    public CompanyEntity() {
    }
}
