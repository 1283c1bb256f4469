package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionProperty;
import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.metadata.primitives.IPrimitive;

import java.util.Set;

/**
 * Utility class that represents a BI connection property.
 */
public class XmlaConnectionProperty extends BIConnectionProperty implements
    IConnectionProperty {
    
    /**
     * Constructor.
     *
     * @param metaData  The meta data of the property.
     * @param type  The type of the property.
     * @param mandatory  Whether the property is mandatory.
     * @param validValues  The valid values of the property.
     * @param defaultValue  The default value of the property.
     */
    public XmlaConnectionProperty(IPrimitive metaData,
                                           String type,
                                           boolean mandatory, 
                                           Set    validValues,
                                           String defaultValue) 
    {
        super(metaData,type,mandatory, validValues,defaultValue);
    }
    

}
