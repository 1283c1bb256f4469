/*
 * Holds one landscape record: name, product name, sid and inst nbr, instance name, host and path,
 * and s_name. All of these are fixed by the constructor. l_id, css_id and lss_id start at 0 and
 * change only through setters. hasConfigStores and hasLogStores treat 0 in css_id or lss_id as
 * unset, and toString prints every field.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class LandscapeBean
    implements Serializable {

    /**
     * All three start at 0, which the has checks read as unset, until setL_id, setCss_id or
     * setLss_id runs.
     */
    private long l_id, css_id, lss_id;
    private String l_name, product_name, product_sid, product_inst_nbr,
        instance_name, instance_host, instance_path, s_name;


    /**
     * Takes eight strings in a fixed order. Because they share one type, swapped arguments still
     * compile, so callers must match the order of the parameters.
     */
    public LandscapeBean(String aL_name, String aProduct_name, String aProduct_sid,
                         String aProduct_inst_nbr, String aInstance_name, String aInstance_host,
                         String aInstance_path, String aS_name) {
        l_name = aL_name;
        product_name = aProduct_name;
        product_sid = aProduct_sid;
        product_inst_nbr = aProduct_inst_nbr;
        instance_name = aInstance_name;
        instance_host = aInstance_host;
        instance_path = aInstance_path;
        s_name = aS_name;
    }

    public String getInstance_host() {
        return instance_host;
    }

    public String getInstance_name() {
        return instance_name;
    }

    public String getInstance_path() {
        return instance_path;
    }

    public String getL_name() {
        return l_name;
    }

    public String getProduct_inst_nbr() {
        return product_inst_nbr;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_sid() {
        return product_sid;
    }

    public String getS_name() {
        return s_name;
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

    /**
     * Returns true for any nonzero css_id, negative included.
     */
    public boolean hasConfigStores() {
        if (css_id != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as hasConfigStores, applied to lss_id.
     */
    public boolean hasLogStores() {
        if (lss_id != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prints l_id, l_name, the three product strings, instance name, host and path, s_name, then
     * css_id and lss_id. A new bean begins with LandscapeBean(0, and ends with ,0,0).
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("LandscapeBean(" + this.l_id + ",");
        buf.append(this.l_name + "," + this.product_name + ",");
        buf.append(this.product_sid + "," + this.product_inst_nbr + ",");
        buf.append(this.instance_name + "," + this.instance_host + ",");
        buf.append(this.instance_path + "," + this.s_name + "," + this.css_id +
                   "," + this.lss_id + ")");
        return buf.toString();
    }

}
