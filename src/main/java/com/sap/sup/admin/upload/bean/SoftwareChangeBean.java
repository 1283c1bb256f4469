package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

/**
 * A software change of a software change report (BC_WA_SCR_SWCHANGE), keyed by its SCID.
 */
public class SoftwareChangeBean
    implements Serializable {

    private long datetime, css_id, file_datetime;
    private int status;
    private String scid, sctype, sc_name, file_name, file_path;


    public SoftwareChangeBean(String aScid, long aDateTime, String aSctype, int aStatus, long aCss_id,
                              String aSc_name, long aFile_datetime, String aFile_name, String aFile_path)
    {
        scid = aScid;
        datetime = aDateTime;
        sctype = aSctype;
        status = aStatus;
        css_id = aCss_id;
        sc_name = aSc_name;
        file_datetime = aFile_datetime;
        file_name = aFile_name;
        file_path = aFile_path;
    }

    public String getScid() {
        return scid;
    }

}
