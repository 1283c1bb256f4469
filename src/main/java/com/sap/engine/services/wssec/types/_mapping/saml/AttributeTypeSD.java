/*
 * Describes the Java mapping of the SAML 1.0 AttributeType, built on the descriptors of
 * AttributeDesignatorTypeSD. It adds one repeating AttributeValue child element of any schema type
 * and lists two required string attributes, AttributeName and AttributeNamespace. Static blocks
 * fill ATTRIBUTEINFO and FIELDINFO once at class load. On the first _getFields call the
 * superclass's field table is fetched and combined with the local one through _insertFieldInfo,
 * and the result replaces FIELDINFO for every instance.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class AttributeTypeSD extends AttributeDesignatorTypeSD {
    static private AttributeInfo[ ] ATTRIBUTEINFO;

    static {
        initAttribs();
    }

    static private synchronized void initAttribs ( ) {

       if (ATTRIBUTEINFO != null) return ;
       // Two entries, each with its own AttributeInfo object. Both are required and both use
       // java.lang.String, although the schema type of AttributeNamespace is anyURI rather than
       // string, so both values are handled as plain strings on the Java side.
       ATTRIBUTEINFO = new AttributeInfo[2];
       ATTRIBUTEINFO[0] = new AttributeInfo();
       ATTRIBUTEINFO[1] = new AttributeInfo();
       ATTRIBUTEINFO[0].fieldLocalName = "AttributeName";
       ATTRIBUTEINFO[0].fieldUri = "";
       ATTRIBUTEINFO[0].fieldJavaName = "AttributeName";
       ATTRIBUTEINFO[0].typeName = "string";
       ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
       ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
       ATTRIBUTEINFO[0].defaultValue = null;
       ATTRIBUTEINFO[0].required = true;
       ATTRIBUTEINFO[0].setterMethod = "setAttributeName";
       ATTRIBUTEINFO[0].getterMethod = "getAttributeName";
       ATTRIBUTEINFO[0].checkMethod = null;
       ATTRIBUTEINFO[1].fieldLocalName = "AttributeNamespace";
       ATTRIBUTEINFO[1].fieldUri = "";
       ATTRIBUTEINFO[1].fieldJavaName = "AttributeNamespace";
       ATTRIBUTEINFO[1].typeName = "anyURI";
       ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
       ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
       ATTRIBUTEINFO[1].defaultValue = null;
       ATTRIBUTEINFO[1].required = true;
       ATTRIBUTEINFO[1].setterMethod = "setAttributeNamespace";
       ATTRIBUTEINFO[1].getterMethod = "getAttributeNamespace";
       ATTRIBUTEINFO[1].checkMethod = null;
    }

    public int _getNumberOfAttributes ( ) {
        return ATTRIBUTEINFO.length;
    }

    /**
     * Returns the shared static array itself, which holds only the two attributes declared here. A
     * caller that writes into it changes what every instance returns.
     */
    public AttributeInfo[ ] _getAttributes ( ) {
        return  ATTRIBUTEINFO;
    }
    
    static private FieldInfo[ ] FIELDINFO;

    static {
        initFields();
    }

    static private synchronized void initFields ( ) {
        if (FIELDINFO != null) return ;
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();

           FIELDINFO[0].defaultValue = null;
           FIELDINFO[0].fieldJavaName = "AttributeValue";
           FIELDINFO[0].fieldLocalName = "AttributeValue";
           FIELDINFO[0].fieldModel = 1;
           FIELDINFO[0].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
           FIELDINFO[0].isSoapArray = false;
           FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
           FIELDINFO[0].minOccurs = 1;
           FIELDINFO[0].nillable = false;
           FIELDINFO[0].soapArrayDimensions = 0;
           FIELDINFO[0].soapArrayItemTypeJavaName = null;
           FIELDINFO[0].soapArrayItemTypeLocalName = null;
           FIELDINFO[0].soapArrayItemTypeUri = null;
           // AttributeValue maps to schema anyType, so each value is an Object. With
           // Integer.MAX_VALUE as the upper bound and minOccurs 1, the values are held in an
           // Object array with at least one entry expected.
           FIELDINFO[0].typeJavaName = "java.lang.Object[]";
           FIELDINFO[0].typeLocalName = "anyType";
           FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
	   FIELDINFO[0].getterMethod = "getAttributeValue";
	   FIELDINFO[0].setterMethod = "setAttributeValue";
           FIELDINFO[0].checkMethod = null;
    }
    
    private static boolean init = false;
    /**
     * The merge with the parent fields runs once under the flag. The flag is static, so the merge
     * is guarded by the class lock as well as the instance lock.
     */
    public synchronized FieldInfo[ ] _getFields ( ) {
      synchronized (AttributeTypeSD.class) {
        if (init == false) {
	    // The parent table comes from the AttributeDesignatorTypeSD side of the hierarchy.
	    // FIELDINFO is then overwritten with the combined array, and the flag is set so the
	    // combination is not applied a second time to a table that is already combined.
	    FieldInfo[] parent = super._getFields();
	    FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
	    init = true;
        }
        return FIELDINFO;
      }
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
        return "AttributeType";
    }
}
