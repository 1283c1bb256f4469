/*
 * Holds one instance record: a type string, an i_id2 string and the c_id passed in, plus i_id,
 * css_id and lss_id filled by setters after construction. hasConfigStores and hasLogStores read 0
 * as no link.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class InstanceBean
    implements Serializable {

    /**
     * i_id is a number that setI_id supplies later, while i_id2 is a separate string given to the
     * constructor.
     */
    private long i_id, c_id, css_id, lss_id;
    private String i_type, i_id2;


    public InstanceBean(String aI_type, String aI_id2, long aC_id)
    {
        i_type = aI_type;
        i_id2 = aI_id2;
        c_id = aC_id;
    }

    public long getI_id() {
        return i_id;
    }

    public String getI_type() {
        return i_type;
    }

    public long getC_id() {
        return c_id;
    }

    public long getCss_id() {
        return css_id;
    }

    public long getLss_id() {
        return lss_id;
    }

    public void setCss_id(long value) {
        this.css_id = value;
    }

    public void setLss_id(long value) {
        this.lss_id = value;
    }

    public void setI_id(long aI_id) {
        this.i_id = aI_id;
    }

    public String getI_id2() {
        return i_id2;
    }

    /**
     * Any nonzero css_id counts, negative included. The 0 left by the constructor does not.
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

    /**
     * Order is i_id, type, i_id2, c_id, css_id, lss_id. A new bean of type t, i_id2 x and c_id 4
     * prints InstanceBean(0,t,x,4,0,0).
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("InstanceBean(" + this.i_id + ",");
        buf.append(this.i_type + "," + this.i_id2 + "," + this.c_id + ",");
        buf.append(this.css_id + "," + this.lss_id + ")");
        return buf.toString();
    }
}
