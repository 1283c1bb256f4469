/*
 * Holds one attribute record as plain serializable data. Each record has a long a_id, a long date,
 * a chain string, and the e_id and cs_id it belongs to, plus a status string, a mod string and an
 * int mod flag. The constants NA_ATTRIBUTE through NOT_MODIFIED_ATTRIBUTE name the values 0 to 4
 * that callers store with setA_mod_flag, and nothing here checks that range.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class CCRAttribute
    implements Serializable {

    /**
     * These are static but not final, so a reassignment anywhere changes the value every reader
     * compares against.
     */
    public static int NA_ATTRIBUTE = 0, NEW_ATTRIBUTE = 1, MODIFIED_ATTRIBUTE = 2, DELETED_ATTRIBUTE = 3, NOT_MODIFIED_ATTRIBUTE = 4;

    private long a_id, a_date, e_id, cs_id;
    private String a_chain, a_status, a_mod;
    /**
     * Starts at 0, the same value as NA_ATTRIBUTE, until setA_mod_flag runs.
     */
    private int a_mod_flag = 0;


    public CCRAttribute(long aA_id, long aA_date, String aA_chain, long aE_id, long aCs_id) {
        a_id = aA_id;
        a_date = aA_date;
        a_chain = aA_chain;
        e_id = aE_id;
        cs_id = aCs_id;
    }

    /**
     * Leaves a_id, e_id and cs_id at 0 and a_status and a_mod at null. cs_id can be filled later
     * through setCs_id, but a_id and e_id have no setter.
     */
    public CCRAttribute(long aA_date, String aA_chain) {
        a_date = aA_date;
        a_chain = aA_chain;
    }

    public String getA_chain() {
        return a_chain;
    }

    public long getA_date() {
        return a_date;
    }

    public long getA_id() {
        return a_id;
    }

    public String getA_mod() {
        return a_mod;
    }

    public String getA_status() {
        return a_status;
    }

    public long getE_id() {
        return e_id;
    }

    public long getCs_id() {
        return cs_id;
    }

    public void setCs_id(long value) {
        this.cs_id = value;
    }

    public void setA_mod(String value) {
        this.a_mod = value;
    }

    public void setA_status(String value) {
        this.a_status = value;
    }

    public int getA_mod_flag() {
        return a_mod_flag;
    }

    public void setA_mod_flag(int value) {
        this.a_mod_flag = value;
    }

    /**
     * Leaves out cs_id and a_mod_flag, and unset strings print as null. For example, the short
     * constructor with date 5 and chain x gives CCRAttribute(0,5,x,null,null,0).
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("CCRAttribute(" + this.a_id + ",");
        buf.append(this.a_date + "," + this.a_chain + ",");
        buf.append(this.a_status + "," + this.a_mod + ",");
        buf.append(this.e_id + ")");
        return buf.toString();
    }




}
