/*
 * Base for named enumeration constants. The constructor throws if the name is already a key in the
 * shared static catalog, and toString returns the name.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.util.HashMap;
import java.util.Map;

public class BIEnumerationSupports 
{
    protected static Map catalog = new HashMap();

    protected final String name;

    protected BIEnumerationSupports(String name)
    {
        if (catalog.containsKey(name)) 
            throw new RuntimeException(new StringBuffer().append("Internal implementation error in ").append(getClass()).toString());
        
        this.name = name;
    }

    public final String toString()
    {
    	return name;
    }
}
