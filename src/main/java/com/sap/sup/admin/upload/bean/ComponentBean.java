/*
 * Holds one component record: name, version, date and the l_id given at construction, plus c_id,
 * css_id and lss_id filled by setters afterwards. hasConfigStores and hasLogStores treat 0 in
 * css_id or lss_id as no link, so a nonzero value must be set for either check to return true.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class ComponentBean
    implements Serializable {

    private long c_id, c_date, css_id, lss_id, l_id;
    private String c_name, c_version;


    /**
     * c_id, css_id and lss_id start at 0, so both has checks return false until setCss_id or
     * setLss_id sets a nonzero value.
     */
    public ComponentBean(long aC_date, String aC_name, String aC_version, long aL_id)
    {
        c_date = aC_date;
        c_name = aC_name;
        c_version = aC_version;
        l_id = aL_id;
    }

    public long getC_date() {
        return c_date;
    }

    public long getC_id() {
        return c_id;
    }

    public String getC_name() {
        return c_name;
    }

    public String getC_version() {
        return c_version;
    }

    public long getCss_id() {
        return css_id;
    }

    public long getLss_id() {
        return lss_id;
    }

    public long getL_id() {
        return l_id;
    }

    public void setCss_id(long value) {
        this.css_id = value;
    }

    public void setLss_id(long value) {
        this.lss_id = value;
    }

    public void setL_id(long value) {
        this.l_id = value;
    }

    public void setC_id(long value) {
        this.c_id = value;
    }

    /**
     * Prints every field, starting with c_id. A new bean with date 7, name n, version v and l_id 3
     * prints ComponentBean(0,7,n,v,3,0,0).
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("ComponentBean(" + this.c_id + ",");
        buf.append(this.c_date + "," + this.c_name + ",");
        buf.append(this.c_version + "," + this.l_id + ",");
        buf.append(this.css_id + "," + this.lss_id + ")");
        return buf.toString();
    }

    /**
     * Any nonzero css_id counts, negative values included.
     */
    public boolean hasConfigStores() {
        if (css_id != 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasLogStores() {
        if (lss_id != 0) {
            return true;
        } else {
            return false;
        }
    }
}
