/*
 * Holds one imported file's name, path, creation date and an s_name string. All four are set once
 * by the constructor, since the class has no setters.
 */
package com.sap.sup.admin.upload.bean;

import java.io.Serializable;

public class FileImportBean
    implements Serializable {


    private long fi_creation_date;
    private String fi_name, fi_path, s_name;


    /**
     * Stores each argument as given, null included, with no checks.
     */
    public FileImportBean(String aFi_name, long aFi_creation_date, String aFi_path, String aS_name)
    {
        fi_name = aFi_name;
        fi_creation_date = aFi_creation_date;
        fi_path = aFi_path;
        s_name = aS_name;
    }

    public long getFi_creation_date() {
        return fi_creation_date;
    }

    public String getFi_name() {
        return fi_name;
    }

    public String getFi_path() {
        return fi_path;
    }

    public String getS_name() {
        return s_name;
    }
}
