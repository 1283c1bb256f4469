/*
 * Groups log store names under one key: the constructor records the first name, addlogstore
 * appends more, and compareTo matches groups by key.
 */
package com.sap.sup.admin.logmanager;

import java.util.ArrayList;
import java.util.List;

public class InternalLogStores2  implements Comparable{
    
   
    private final String lskey;
    private final List logstorename = new ArrayList();
    
    public InternalLogStores2(final String lskey,
                           final String logstore) {
        this.lskey=lskey;
        logstorename.add(logstore);
    }
    
    /**
     * Appends without checking for duplicates, so the same name can appear twice.
     */
    public void addlogstore(final String logstore) {
        this.logstorename.add(logstore);
    }
    
	public int compareTo(Object anotherO) {
		InternalLogStores2 o = (InternalLogStores2) anotherO;
        if (!lskey.equals(o.lskey)) return -1;
        return 0;
	}
    
    public List getLogstorename() {
        return logstorename;
    }

    public String getLskey() {
        return lskey;
    }

}
