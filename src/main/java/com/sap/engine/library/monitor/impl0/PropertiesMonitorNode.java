package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;

/**
 * Use this monitor to monitor properties, given as a two-dimensional
 * <code>String</code> array.
 */
public class PropertiesMonitorNode extends AttributeMonitorNode implements IPropertiesMonitorNode {
    private static final long serialVersionUID = 1L;

    private String[][] properties;

    /**
     * 
     * @param name
     */
    public PropertiesMonitorNode(String name) throws InvalidNameException {
        super(name);
    }

    /**
     * 
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#
     *      buildXmlStructures()
     */
    protected String buildXmlStructures() {
	    String result = "<properties>";
	    // Null properties produce an empty properties element. Each row becomes a tr, and each cell
	    // a td whose text starts with a space.
	    for (int i = 0; properties != null && i < properties.length; i++) {
	        result += "<tr>";
	        for (int j = 0; j < properties[i].length; j++) {
		        result += "<td> " + properties[i][j] + "</td>";		        
	        }
	        result += "</tr>";
	    }
	    result += "</properties>";
	    return result;
    }

    /**
     * 
     * @see com.sap.engine.library.monitor.impl0.AbstractMonitorNode#buildXmlAttributes()
     */
    protected String buildXmlAttributes() {
	    String result = "<attributes>";
	    result += "</attributes>";
	    return result;
    }
    
    /**
     * Return the type of this monitor node.
     */
    public int getTyp() {
	    // Type 16 identifies this node kind.
	    return 16;
    }

    /**
     * 
     * @see com.sap.engine.library.monitor.IPropertiesMonitorNode#
     *      setProperties(String[][])
     */
    public void setProperties(String[][] value) throws IllegalArgumentException {
	    // The array is kept by reference, not copied. It is reported to CCMS only when a connector
	    // exists and the group state is above 0.
	    hasReportedValue = true;
	    properties = value;
	    m_lastChangeDate = System.currentTimeMillis();
        CcmsConnector connector = CcmsConnector.getInstance();
        if (connector != null) {
            if ((getGroupState() > 0)){
	            connector.reportProperty(this, properties);
            }
        }
    }
    
    /**
     * Returns the transposed array of the <code>String[][]</code> passed to
     * {@link #setProperties(String[][] value)}, or <code>null</code> if there
     * are no properties.
     * 
     * @see com.sap.engine.library.monitor.IPropertiesMonitorNode#
     *      getProperties()
     */
    public String[][] getProperties() {
	    String[][] revertedArray = null;
        // The result is transposed, and every row is assumed to be as long as row 0. For example,
        // 2 rows of 3 cells give 3 rows of 2. An empty or null array yields null.
        if (properties != null && properties.length > 0 && properties[0] != null) {
            revertedArray = new String[properties[0].length][properties.length]; 
	        for (int i = 0; i < properties.length; i++) {
	            for (int j = 0; j < properties[0].length; j++) {
	                revertedArray[j][i] = properties[i][j];
	            }
	        }
        }
	    return revertedArray;
    }

    // this is the empty impl
    public String getMostSignificantValueAsString() {
	    // Once any value is set this returns "", because properties have no single significant
	    // value.
	    if (hasReportedValue) {
            return "";
        }
	    return "No value has been reported yet";
    }
}
