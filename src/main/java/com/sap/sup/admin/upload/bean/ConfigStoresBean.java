/*
 * Holds a css_path string and the css_id assigned to it after construction through setCss_id.
 * toString prints both.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class ConfigStoresBean
    implements Serializable {

    private long css_id;
    private String css_path;


    /**
     * css_id stays 0 until setCss_id runs.
     */
    public ConfigStoresBean(String aCss_path)
    {
        css_path = aCss_path;
    }

    public long getCss_id() {
        return css_id;
    }

    public String getCss_path() {
        return css_path;
    }

    public void setCss_id(long value) {
        this.css_id = value;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("ConfigStoresBean(" + this.css_id + ",");
        buf.append(this.css_path + ")");
        return buf.toString();
    }

}
