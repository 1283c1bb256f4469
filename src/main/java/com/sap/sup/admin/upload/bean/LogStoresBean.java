package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

/**
 * A group of log stores (BC_WA_CCT_LOGSTRS); lss_id stays 0 until setLss_id is called.
 */
public class LogStoresBean
    implements Serializable {

    private long lss_id;
    private String lss_path;


    public LogStoresBean(String aLss_path)
    {
        lss_path = aLss_path;
    }

    public long getLss_id() {
        return lss_id;
    }

    public String getLss_path() {
        return lss_path;
    }

    public void setLss_id(long value) {
        this.lss_id = value;
    }

}
