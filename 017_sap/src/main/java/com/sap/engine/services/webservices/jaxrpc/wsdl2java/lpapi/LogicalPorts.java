/*
 * Models an XML complex type in the logicalports namespace that holds three optional string
 * attributes and an unbounded list of LogicalPortType entries. A static block builds one shared
 * table of AttributeInfo records and one of FieldInfo records. Each record gives the XML local
 * name, the schema type and the Java type, and names the accessor methods as strings that match
 * the methods below. Each attribute pairs a value with a presence flag, which its setter raises
 * and its clear method lowers. The LogicalPort array grows one element at a time through
 * addLogicalPort.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LogicalPorts extends GeneratedComplexType {
    /**
     * Built once in the static block and shared by every instance; _getAttributes returns this
     * array itself rather than a copy, so any change to it is seen by all instances.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;

    static {
        // Runs once when the class loads, so both tables are filled before any instance method can
        // return them.
        initFields();
        initAttribs();
    }

    protected String _d_originalUri() {
        return "http://www.sap.com/webservices/logicalports";
    }

    protected String _d_originalLocalName() {
        return "";
    }

    private static void initAttribs() {
        // Holds one entry per XML attribute; the order set here is the order that _getAttributes
        // exposes and _getNumberOfAttributes counts.
        ATTRIBUTEINFO = new AttributeInfo[3];
        ATTRIBUTEINFO[0] = new AttributeInfo();
        ATTRIBUTEINFO[1] = new AttributeInfo();
        ATTRIBUTEINFO[2] = new AttributeInfo();
        // attribute Name
        ATTRIBUTEINFO[0].fieldLocalName = "Name";
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Name";
        ATTRIBUTEINFO[0].typeName = "string";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // None of the three attributes is required; whether one was set is tracked by its matching
        // has flag, not by its value.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setName";
        ATTRIBUTEINFO[0].getterMethod = "getName";
        ATTRIBUTEINFO[0].checkMethod = "hasName";
        // attribute InterfaceName
        ATTRIBUTEINFO[1].fieldLocalName = "InterfaceName";
        ATTRIBUTEINFO[1].fieldUri = "";
        ATTRIBUTEINFO[1].fieldJavaName = "InterfaceName";
        ATTRIBUTEINFO[1].typeName = "string";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = false;
        ATTRIBUTEINFO[1].setterMethod = "setInterfaceName";
        ATTRIBUTEINFO[1].getterMethod = "getInterfaceName";
        ATTRIBUTEINFO[1].checkMethod = "hasInterfaceName";
        // attribute ImplementationName
        ATTRIBUTEINFO[2].fieldLocalName = "ImplementationName";
        ATTRIBUTEINFO[2].fieldUri = "";
        ATTRIBUTEINFO[2].fieldJavaName = "ImplementationName";
        ATTRIBUTEINFO[2].typeName = "string";
        ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[2].defaultValue = null;
        ATTRIBUTEINFO[2].required = false;
        ATTRIBUTEINFO[2].setterMethod = "setImplementationName";
        ATTRIBUTEINFO[2].getterMethod = "getImplementationName";
        ATTRIBUTEINFO[2].checkMethod = "hasImplementationName";
    }

    private static void initFields() {
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        // field LogicalPort specification
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "LogicalPort";
        FIELDINFO[0].fieldLocalName = "LogicalPort";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "";
        FIELDINFO[0].isSoapArray = false;
        // A minOccurs of 0 with a maxOccurs of Integer.MAX_VALUE lets the LogicalPort element
        // appear zero or more times, which is why the field is held as an array.
        FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType";
        FIELDINFO[0].typeLocalName = "LogicalPortType";
        FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
        FIELDINFO[0].getterMethod = "getLogicalPort";
        FIELDINFO[0].setterMethod = "setLogicalPort";
        FIELDINFO[0].checkMethod = "hasLogicalPort";

    }

    public int _getModelType() {
        return 3;
    }

    /**
     * Starts as an empty array rather than null, so getLogicalPort returns a zero-length array
     * before anything is added; setLogicalPort can still store null.
     */
    private LogicalPortType[] _f_LogicalPort = new LogicalPortType[0];

    public void setLogicalPort(LogicalPortType[] _LogicalPort) {
        // Stores the caller's array itself, so later changes the caller makes to that array show
        // up here.
        _f_LogicalPort = _LogicalPort;
    }

    public LogicalPortType[] getLogicalPort() {
        return _f_LogicalPort;
    }

    public FieldInfo[] _getFields() {
        return FIELDINFO;
    }

    /**
     * Appends by allocating an array one longer and copying the old entries, so each call costs
     * time in proportion to the current size. For example, with 2 ports a 3-element array is built
     * and the new port goes at index 2. A null array, which only setLogicalPort(null) can produce,
     * is replaced by a one-element array.
     */
    public void addLogicalPort(LogicalPortType logicalPort) {
        if (_f_LogicalPort == null) {
            _f_LogicalPort = new LogicalPortType[1];
            _f_LogicalPort[0] = logicalPort;
        } else {
            LogicalPortType[] perm = new LogicalPortType[_f_LogicalPort.length + 1];
            System.arraycopy(_f_LogicalPort, 0, perm, 0, _f_LogicalPort.length);
            perm[_f_LogicalPort.length] = logicalPort;
            _f_LogicalPort = perm;
        }
    }

    public void clearLogicalPort() {
        // Resets to an empty array rather than null, so the next addLogicalPort takes its copying
        // path.
        _f_LogicalPort = new LogicalPortType[0];
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length;
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

    // attribute Name
    private String _a_Name;
    /**
     * True only after setName has been called, even when the value passed was null.
     */
    private boolean _a_hasName;

    public void setName(String _Name) {
        _a_Name = _Name;
        _a_hasName = true;
    }

    /**
     * Only lowers the flag: the parameter is ignored and getName still returns the last value set,
     * so callers must test hasName rather than compare the value with null.
     */
    public void clearName(String _Name) {
        _a_hasName = false;
    }

    public String getName() {
        return _a_Name;
    }

    public boolean hasName() {
        return _a_hasName;
    }

    // attribute InterfaceName
    private String _a_InterfaceName;
    private boolean _a_hasInterfaceName;

    public void setInterfaceName(String _InterfaceName) {
        _a_InterfaceName = _InterfaceName;
        _a_hasInterfaceName = true;
    }

    public void clearInterfaceName(String _InterfaceName) {
        _a_hasInterfaceName = false;
    }

    public String getInterfaceName() {
        return _a_InterfaceName;
    }

    public boolean hasInterfaceName() {
        return _a_hasInterfaceName;
    }

    // attribute ImplementationName
    private String _a_ImplementationName;
    private boolean _a_hasImplementationName;

    public void setImplementationName(String _ImplementationName) {
        _a_ImplementationName = _ImplementationName;
        _a_hasImplementationName = true;
    }

    public void clearImplementationName(String _ImplementationName) {
        _a_hasImplementationName = false;
    }

    public String getImplementationName() {
        return _a_ImplementationName;
    }

    public boolean hasImplementationName() {
        return _a_hasImplementationName;
    }

}
