package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionPropertyGroup;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.Map;

/**
 * Utility class that represents a BI connection property group.
 */
public class XmlaConnectionPropertyGroup extends BIConnectionPropertyGroup 
implements IConnectionPropertyGroup {

    /**
     * Constructor.
     *
     * @param connectionProperties  The properties of the group.
     */
    public XmlaConnectionPropertyGroup(Map connectionProperties) {
      super(connectionProperties);
    }
    
}
