/*
 * Describes the XML schema type MessageAgeType, which has no child elements and two attributes: an
 * optional Direction string and a required Age number. The static initializer creates an empty
 * FIELDINFO array and a two-entry ATTRIBUTEINFO array when the class loads. On its first call,
 * _getFields still merges in the superclass field descriptors, with an empty list of its own.
 */
package com.sap.engine.services.wssec.types._mapping.wssp;

public class MessageAgeTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
    private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
    private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

    public java.lang.String _d_originalUri() {
        return "http://schemas.xmlsoap.org/ws/2002/12/secext";
    }

    public java.lang.String _d_originalLocalName() {
        return "MessageAgeType";
    }

    private static synchronized void initAttribs() {
        if (MessageAgeTypeSD.ATTRIBUTEINFO != null) {
            return;
        }
        // Two attribute slots, Direction and Age; _getNumberOfAttributes returns 2.
        MessageAgeTypeSD.ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[2];
        MessageAgeTypeSD.ATTRIBUTEINFO[0] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        MessageAgeTypeSD.ATTRIBUTEINFO[1] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
        MessageAgeTypeSD.ATTRIBUTEINFO[0].fieldLocalName = "Direction";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].fieldUri = "";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].fieldJavaName = "Direction";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].typeName = "string";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].defaultValue = null;
        MessageAgeTypeSD.ATTRIBUTEINFO[0].required = false;
        MessageAgeTypeSD.ATTRIBUTEINFO[0].setterMethod = "setDirection";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].getterMethod = "getDirection";
        MessageAgeTypeSD.ATTRIBUTEINFO[0].checkMethod = null;
        MessageAgeTypeSD.ATTRIBUTEINFO[1].fieldLocalName = "Age";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].fieldUri = "";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].fieldJavaName = "Age";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].typeName = "unsignedInt";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        // Age is an unsignedInt in the schema and a long in Java; a Java int cannot hold values
        // above 2147483647, while a long covers the full unsigned 32-bit range up to 4294967295.
        MessageAgeTypeSD.ATTRIBUTEINFO[1].typeJavaName = "long";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].defaultValue = null;
        // Age is the only required attribute in any of these descriptor classes; every other
        // attribute is optional.
        MessageAgeTypeSD.ATTRIBUTEINFO[1].required = true;
        MessageAgeTypeSD.ATTRIBUTEINFO[1].setterMethod = "setAge";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].getterMethod = "getAge";
        MessageAgeTypeSD.ATTRIBUTEINFO[1].checkMethod = null;
        return;
    }

    private static synchronized void initFields() {
        if (MessageAgeTypeSD.FIELDINFO != null) {
            return;
        }
        // A zero-length array, not null, so the null check, the length in _getNumberOfFields and
        // the merge in _getFields all work without a special case.
        MessageAgeTypeSD.FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
        return;
    }

    public int _getModelType() {
        return 3;
    }

    static {
        // Builds both arrays at class load, before any instance method can read them.
        MessageAgeTypeSD.initFields();
        MessageAgeTypeSD.initAttribs();
    }

    /**
     * Merges the superclass descriptors with the empty local array once, then returns the stored
     * result on every later call.
     */
    public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
        if (!MessageAgeTypeSD.init) {
            com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
            MessageAgeTypeSD.FIELDINFO = this._insertFieldInfo(parent, MessageAgeTypeSD.FIELDINFO);
            MessageAgeTypeSD.init = true;
        }
        return MessageAgeTypeSD.FIELDINFO;
    }

    /**
     * With no local elements this is 0 plus the superclass count.
     */
    public int _getNumberOfFields() {
        return MessageAgeTypeSD.FIELDINFO.length + super._getNumberOfFields();
    }

    public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
        return MessageAgeTypeSD.ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return MessageAgeTypeSD.ATTRIBUTEINFO.length;
    }

    /**
     * Becomes true after the first _getFields merge and stays true for every instance.
     */
    private static boolean init = false;
}
