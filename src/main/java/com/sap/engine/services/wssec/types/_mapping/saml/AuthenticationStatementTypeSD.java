/*
 * Describes the Java mapping of the SAML 1.0 AuthenticationStatementType. It has two required
 * string attributes, AuthenticationMethod and AuthenticationInstant, and three child elements: a
 * required Subject, an optional SubjectLocality and any number of AuthorityBinding entries. The
 * static blocks build both descriptor tables once when the class loads. On its first call,
 * _getFields takes the superclass's fields, combines them with the three local ones through
 * _insertFieldInfo and stores the result back in FIELDINFO, which every instance then shares; the
 * class lock around that step covers the static flag, which the instance lock alone does not.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AuthenticationStatementTypeSD extends GeneratedComplexType {
    static private AttributeInfo[ ] ATTRIBUTEINFO;

    static {
        initAttribs();
    }

    static private synchronized void initAttribs ( ) {

       if (ATTRIBUTEINFO != null) return ;
       // In the schema AuthenticationMethod is anyURI and AuthenticationInstant is string, yet
       // both map to java.lang.String. Both are required, so a value for each is expected on the
       // bean through the named getter and setter.
       ATTRIBUTEINFO = new AttributeInfo[2];
       ATTRIBUTEINFO[0] = new AttributeInfo();
       ATTRIBUTEINFO[1] = new AttributeInfo();
       ATTRIBUTEINFO[0].fieldLocalName = "AuthenticationMethod";
       ATTRIBUTEINFO[0].fieldUri = "";
       ATTRIBUTEINFO[0].fieldJavaName = "AuthenticationMethod";
       ATTRIBUTEINFO[0].typeName = "anyURI";
       ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
       ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
       ATTRIBUTEINFO[0].defaultValue = null;
       ATTRIBUTEINFO[0].required = true;
       ATTRIBUTEINFO[0].setterMethod = "setAuthenticationMethod";
       ATTRIBUTEINFO[0].getterMethod = "getAuthenticationMethod";
       ATTRIBUTEINFO[0].checkMethod = null;
       ATTRIBUTEINFO[1].fieldLocalName = "AuthenticationInstant";
       ATTRIBUTEINFO[1].fieldUri = "";
       ATTRIBUTEINFO[1].fieldJavaName = "AuthenticationInstant";
       ATTRIBUTEINFO[1].typeName = "string";
       ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
       ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
       ATTRIBUTEINFO[1].defaultValue = null;
       ATTRIBUTEINFO[1].required = true;
       ATTRIBUTEINFO[1].setterMethod = "setAuthenticationInstant";
       ATTRIBUTEINFO[1].getterMethod = "getAuthenticationInstant";
       ATTRIBUTEINFO[1].checkMethod = null;
    }

    public int _getNumberOfAttributes ( ) {
        return ATTRIBUTEINFO.length;
    }

    /**
     * Returns the static two-entry array itself, shared by all instances.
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
        // Three descriptors in a fixed order: Subject at 0, SubjectLocality at 1 and
        // AuthorityBinding at 2. Each slot gets a new FieldInfo before its properties are
        // assigned.
        FIELDINFO = new FieldInfo[3];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();
        FIELDINFO[2] = new FieldInfo();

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
           FIELDINFO[1].fieldJavaName = "SubjectLocality";
           FIELDINFO[1].fieldLocalName = "SubjectLocality";
           FIELDINFO[1].fieldModel = 1;
           FIELDINFO[1].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
           FIELDINFO[1].isSoapArray = false;
           FIELDINFO[1].maxOccurs = 1;
           // minOccurs 0 with maxOccurs 1 makes SubjectLocality optional and single, so it maps to
           // one SubjectLocalityType object that may be absent.
           FIELDINFO[1].minOccurs = 0;
           FIELDINFO[1].nillable = false;
           FIELDINFO[1].soapArrayDimensions = 0;
           FIELDINFO[1].soapArrayItemTypeJavaName = null;
           FIELDINFO[1].soapArrayItemTypeLocalName = null;
           FIELDINFO[1].soapArrayItemTypeUri = null;
           FIELDINFO[1].typeJavaName = "com.sap.engine.services.wssec.types.saml.SubjectLocalityType";
           FIELDINFO[1].typeLocalName = "SubjectLocalityType";
           FIELDINFO[1].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
	   FIELDINFO[1].getterMethod = "getSubjectLocality";
	   FIELDINFO[1].setterMethod = "setSubjectLocality";
           FIELDINFO[1].checkMethod = null;

           FIELDINFO[2].defaultValue = null;
           FIELDINFO[2].fieldJavaName = "AuthorityBinding";
           FIELDINFO[2].fieldLocalName = "AuthorityBinding";
           FIELDINFO[2].fieldModel = 1;
           FIELDINFO[2].fieldUri = "urn:oasis:names:tc:SAML:1.0:assertion";
           FIELDINFO[2].isSoapArray = false;
           // AuthorityBinding may be absent or may repeat up to Integer.MAX_VALUE, so it is typed
           // as an AuthorityBindingType array.
           FIELDINFO[2].maxOccurs = Integer.MAX_VALUE;
           FIELDINFO[2].minOccurs = 0;
           FIELDINFO[2].nillable = false;
           FIELDINFO[2].soapArrayDimensions = 0;
           FIELDINFO[2].soapArrayItemTypeJavaName = null;
           FIELDINFO[2].soapArrayItemTypeLocalName = null;
           FIELDINFO[2].soapArrayItemTypeUri = null;
           FIELDINFO[2].typeJavaName = "com.sap.engine.services.wssec.types.saml.AuthorityBindingType[]";
           FIELDINFO[2].typeLocalName = "AuthorityBindingType";
           FIELDINFO[2].typeUri = "urn:oasis:names:tc:SAML:1.0:assertion";
	   FIELDINFO[2].getterMethod = "getAuthorityBinding";
	   FIELDINFO[2].setterMethod = "setAuthorityBinding";
           FIELDINFO[2].checkMethod = null;
    }
    
    private static boolean init = false;
    public synchronized FieldInfo[ ] _getFields ( ) {
      // Locking the class object as well as the instance makes the check and the setting of the
      // static flag exclusive across all instances. Only one thread runs the combination, and no
      // thread sees the flag set before FIELDINFO has been replaced.
      synchronized (AuthenticationStatementTypeSD.class) {
        if (init == false) {
	    FieldInfo[] parent = super._getFields();
	    FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
	    init = true;
        }
        // Returned inside the class lock, so a caller always gets the array as it stands after the
        // combination step.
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
        return "AuthenticationStatementType";
    }
}
