/*
 * Holds one config store record: its name, type text, date, alias, owning css_id, its own id and a
 * lifecycle state. The constructor fills every field except the id, which callers set afterwards
 * with setCs_id. The is* checks compare the String cs_type, ignoring case, against fixed words,
 * and compare cs_state against the int state constants. The int type constants are not used by
 * these checks.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class FVRConfigStoreBean
    implements Serializable {

    /**
     * NOT_MODIFIED_CS and NOT_DEFINED are both 0, so isNotModifiedConfigStore cannot tell an unset
     * state apart from an unmodified one.
     */
    final static public int NOT_MODIFIED_CS = 0, MODIFIED_CS = 1, NEW_CS = 2, NOT_DEFINED = 0;
    // Config Store Types
    final public static int XML = 1, PROPERTIES = 2, TXT = 3, JARDLL = 4;

    /**
     * cs_id keeps the default 0 until setCs_id is called; cs_date and css_id come from the
     * constructor and can be changed later only through their setters.
     */
    private long cs_id, cs_date, css_id;
    private String cs_name, cs_type, cs_alias;
    /**
     * setCs_state stores any int without checking it against the state constants.
     */
    private int cs_state;

    /**
     * The state always starts at NEW_CS (2); cs_id stays 0 until set.
     */
    public FVRConfigStoreBean(String aCs_name, String aCs_type, long aCs_date, String aCs_alias, long aCss_id)
    {
        cs_name = aCs_name;
        cs_type = aCs_type;
        cs_date = aCs_date;
        cs_alias = aCs_alias;
        css_id = aCss_id;
        cs_state = this.NEW_CS;
    }

    public long getCs_id() {
        return cs_id;
    }

    public String getCs_name() {
        return cs_name;
    }

    public String getCs_type() {
        return cs_type;
    }

    public long getCss_id() {
        return css_id;
    }

    public void setCs_id(long value) {
        cs_id = value;
    }

    /**
     * The output is labelled FVRConfigStoreBean, matching this class.
     */
    public String toString() {
        // With id 5, name "a", type "xml", alias null, date 10 and css_id 3, this builds
        // "FVRConfigStoreBean(5,a,xml,null,10,3)"; any null field prints as "null".
        StringBuffer buf = new StringBuffer();
        buf.append("FVRConfigStoreBean(" + this.cs_id + ",");
        buf.append(this.cs_name + "," + this.cs_type + ",");
        buf.append(this.cs_alias + ",");
        buf.append(this.cs_date + "," + this.css_id + ")");
        return buf.toString();
    }

    public long getCs_date() {
        return cs_date;
    }

    public void setCs_date(long value) {
        this.cs_date = value;
    }

    public int getCs_state() {
        return cs_state;
    }

    public void setCs_state(int value) {
        cs_state = value;
    }

    public String getCs_alias() {
        return cs_alias;
    }

    public void setCs_alias(String value) {
        cs_alias = value;
    }

    public boolean isTypeXML() {
        // "XML" and "Xml" both match here, and a null cs_type throws NullPointerException, the
        // same as in the other type checks.
        if (cs_type.equalsIgnoreCase("xml")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive match on "jardll"; a null cs_type throws NullPointerException.
     */
    public boolean isTypeJARDLL()
    {
      if (cs_type.equalsIgnoreCase("jardll")) {
          return true;
      } else {
          return false;
      }
    }

    public boolean isTypeProperties() {
        if (cs_type.equalsIgnoreCase("properties")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isTypeTxt() {
        if (cs_type.equalsIgnoreCase("txt")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares against MODIFIED_CS (1); values outside 0 to 2 make every state check false.
     */
    public boolean isModifiedConfigStore() {
        if (this.getCs_state() == this.MODIFIED_CS) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNotModifiedConfigStore()
    {
      // A freshly built bean returns false here, because the constructor sets NEW_CS; this becomes
      // true only after setCs_state(0).
      if (this.getCs_state() == this.NOT_MODIFIED_CS) {
          return true;
      } else {
          return false;
      }
    }

    public boolean isNewConfigStore()
    {
      // This is true straight after construction and stays true until setCs_state changes the
      // state.
      if (this.getCs_state() == this.NEW_CS) {
          return true;
      } else {
          return false;
      }
    }
}
