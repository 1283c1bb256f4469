package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

/**
 * A log store of a log stores group (BC_WA_CCT_LOGSTR); ls_id stays 0 until setLs_id is called.
 */
public class LogStoreBean
    implements Serializable {

    private long ls_id, lss_id;
    private int ls_state;
    private String ls_name;


    public LogStoreBean(String aLs_name, long aLss_id)
    {
        ls_name = aLs_name;
        lss_id = aLss_id;
    }

    public void setLs_id(long value) {
        ls_id = value;
    }

    public void setLs_state(int value) {
        ls_state = value;
    }

}
