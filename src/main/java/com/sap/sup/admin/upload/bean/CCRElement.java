/*
 * Holds one element record: e_id, date, name, value, e_parent, cs_id, a status string, a mod
 * string and an int mod flag. At most one CCRAttribute hangs off it through setE_attribute, and
 * hasAttribute reports whether that reference is set. The constants NA_ELEMENT to
 * NOT_MODIFIED_ELEMENT name the flag values 0 to 4. Like the attribute constants, they are static
 * but not final.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class CCRElement
    implements Serializable {

    public static int NA_ELEMENT = 0, NEW_ELEMENT = 1, MODIFIED_ELEMENT = 2, DELETED_ELEMENT = 3, NOT_MODIFIED_ELEMENT = 4;

    /**
     * e_parent is a plain long, so links between elements are by number and nothing in this class
     * resolves them.
     */
    private long e_id, e_date, e_parent, cs_id;
    private String e_name, e_value, e_status, e_mod;
    private CCRAttribute e_attribute;
    /**
     * Begins at 0, which equals NA_ELEMENT.
     */
    private int e_mod_flag = 0;


    public CCRElement(long aE_id, long aE_date, String aE_name, String aE_value, long aE_parent, long aCs_id) {
        e_id = aE_id;
        e_date = aE_date;
        e_name = aE_name;
        e_value = aE_value;
        e_parent = aE_parent;
        cs_id = aCs_id;
        e_attribute = null;
    }

    /**
     * Leaves e_id at 0 until setE_id fills it in. e_status and e_mod stay null until their setters
     * run.
     */
    public CCRElement(long aE_date, String aE_name, String aE_value, long aE_parent, long aCs_id)
    {
        e_date = aE_date;
        e_name = aE_name;
        e_value = aE_value;
        e_parent = aE_parent;
        cs_id = aCs_id;
        e_attribute = null;
    }

    public long getCs_id() {
        return cs_id;
    }

    public long getE_date() {
        return e_date;
    }

    public long getE_id() {
        return e_id;
    }

    public String getE_mod() {
        return e_mod;
    }

    public String getE_name() {
        return e_name;
    }

    public long getE_parent() {
        return e_parent;
    }

    public String getE_status() {
        return e_status;
    }

    public String getE_value() {
        return e_value;
    }

    public void setE_mod(String value) {
        this.e_mod = value;
    }

    public void setE_status(String value) {
        this.e_status = value;
    }

    public void setE_id(long value) {
        this.e_id = value;
    }



    public CCRAttribute getE_attribute() {
        return e_attribute;
    }

    public void setE_attribute(CCRAttribute attribute) {
        this.e_attribute = attribute;
    }

    /**
     * Checks only for null, so an attached attribute whose e_id differs from this element's e_id
     * still makes this true.
     */
    public boolean hasAttribute()
    {
      if (e_attribute == null) {
          return false;
      } else {
          return true;
      }
    }

    public int getE_mod_flag() {
        return e_mod_flag;
    }

    public void setE_mod_flag(int value) {
        this.e_mod_flag = value;
    }

    public void setE_value(String value) {
        e_value = value;
    }




}
