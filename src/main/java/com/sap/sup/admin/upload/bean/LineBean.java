/*
 * Holds one line record: a long datetime, an int status, and description, short message and scid
 * strings, plus a linekey set afterwards. Only scid and linekey have setters, and the other values
 * stay as given to the constructor.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class LineBean
    implements Serializable {

    /**
     * linekey is not a constructor parameter, so it stays 0 until setLinekey runs.
     */
    private long datetime, linekey;
    private int status;
    private String description, short_message, scid;


    public LineBean(long aDateTime, int aStatus, String aDescription, String aShort_message,
                    String aScid)
    {
        datetime = aDateTime;
        status = aStatus;
        description = aDescription;
        short_message = aShort_message;
        scid = aScid;
    }

    /**
     * Under JavaBeans naming this getter exposes dateTime, while the field is datetime.
     */
    public long getDateTime() {
        return datetime;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Exposed as shortMessage, while the field is short_message.
     */
    public String getShortMessage() {
        return short_message;
    }

    public String getScid() {
        return scid;
    }



    public void setScid(String aScid)
    {
        scid = aScid;
    }

    public long getLinekey() {
        return linekey;
    }

    public void setLinekey(long value) {
        linekey = value;
    }




}
