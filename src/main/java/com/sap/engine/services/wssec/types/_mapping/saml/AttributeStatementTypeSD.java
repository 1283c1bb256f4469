/*
 * Describes how the SAML 1.0 assertion AttributeStatementType maps onto a Java bean: it has no XML
 * attributes and two child elements, a single required Subject and one or more Attribute entries
 * held in an array. Class loading runs the static blocks, which fill the shared ATTRIBUTEINFO and
 * FIELDINFO tables once. On its first call, _getFields replaces FIELDINFO with its combination
 * with the superclass's fields, and every instance reads the same static tables.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AttributeStatementTypeSD extends GeneratedComplexType {
    static private AttributeInfo[ ] ATTRIBUTEINFO;

    static {
        initAttribs();
    }

    static private synchronized void initAttribs ( ) {

       if (ATTRIBUTEINFO != null) return ;
       // An empty table rather than null, so _getNumberOfAttributes returns 0 and _getAttributes
       // hands back an array that needs no null check.
       ATTRIBUTEINFO = new AttributeInfo[0];
    }

    public int _getNumberOfAttributes ( ) {
        return ATTRIBUTEINFO.length;
    }

    public AttributeInfo[ ] _getAttributes ( ) {
        return  ATTRIBUTEINFO;
    }
    
    static private FieldInfo[ ] FIELDINFO;

    static {
        initFields();
    }

    static private synchronized void initFields ( ) {
        if (FIELDINFO != null) return ;
        // Index 0 describes Subject and index 1 describes Attribute. Each slot needs its own
        // FieldInfo object before its properties are assigned.
        FIELDINFO = new FieldInfo[2];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();

           FIELDINFO[0].defaultValue = null;
           FIELDINFO[0].fieldJavaName = "Subject";
           FIELDINFO[0].fieldLocalName = "Subject";
           FIELDINFO[0].fieldModel = 1;
           FIELDINFO[0].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
           FIELDINFO[0].isSoapArray = false;
           FIELDINFO[0].maxOccurs = 1;
           FIELDINFO[0].minOccurs = 1;
           FIELDINFO[0].nillable = false;
           FIELDINFO[0].soapArrayDimensions = 0;
           FIELDINFO[0].soapArrayItemTypeJavaName = null;
           FIELDINFO[0].soapArrayItemTypeLocalName = null;
           FIELDINFO[0].soapArrayItemTypeUri = null;
           FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.saml.SubjectType";
           FIELDINFO[0].typeLocalName = "SubjectType";
           FIELDINFO[0].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
	   FIELDINFO[0].getterMethod = "getSubject";
	   FIELDINFO[0].setterMethod = "setSubject";
           FIELDINFO[0].checkMethod = null;

           FIELDINFO[1].defaultValue = null;
           FIELDINFO[1].fieldJavaName = "Attribute";
           FIELDINFO[1].fieldLocalName = "Attribute";
           FIELDINFO[1].fieldModel = 1;
           FIELDINFO[1].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
           FIELDINFO[1].isSoapArray = false;
           // With minOccurs 1 and Integer.MAX_VALUE as the upper bound, Attribute may repeat,
           // which is why its Java type is an AttributeType array rather than a single
           // AttributeType.
           FIELDINFO[1].maxOccurs = Integer.MAX_VALUE;
           FIELDINFO[1].minOccurs = 1;
           FIELDINFO[1].nillable = false;
           FIELDINFO[1].soapArrayDimensions = 0;
           FIELDINFO[1].soapArrayItemTypeJavaName = null;
           FIELDINFO[1].soapArrayItemTypeLocalName = null;
           FIELDINFO[1].soapArrayItemTypeUri = null;
           FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.saml.AttributeType[]";
           FIELDINFO[1].typeLocalName = "AttributeType";
           FIELDINFO[1].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
	   FIELDINFO[1].getterMethod = "getAttribute";
	   FIELDINFO[1].setterMethod = "setAttribute";
           FIELDINFO[1].checkMethod = null;
    }
    
    private static boolean init = false;
    public synchronized FieldInfo[ ] _getFields ( ) {
        // The static flag makes the merge with super._getFields() run once for the class.
        // Afterwards FIELDINFO is the array returned by _insertFieldInfo instead of the two local
        // entries, and later calls return it unchanged.
        if (init == false) {
	    FieldInfo[] parent = super._getFields();
	    FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
	    init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields ( ) {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public int _getModelType ( ) {
        return 3;
    }

    public String _d_originalUri ( ) {
        return "urn:oasis:names:tc:SAML:1.0:assertion";
    }

    public String _d_originalLocalName ( ) {
        return "AttributeStatementType";
    }
}
