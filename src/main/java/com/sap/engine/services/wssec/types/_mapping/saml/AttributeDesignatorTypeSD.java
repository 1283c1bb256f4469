/*
 * Describes the SAML 1.0 AttributeDesignatorType. It declares no child elements of its own and two
 * required attributes, kept in static arrays that the static block builds once. The first
 * _getFields call merges the superclass's fields into the empty element array, and the other
 * accessors return the shared arrays directly.
 */
package com.sap.engine.services.wssec.types._mapping.saml;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AttributeDesignatorTypeSD extends GeneratedComplexType {

    private static FieldInfo[] FIELDINFO;

    public String _d_originalUri() {
        return "urn:oasis:names:tc:SAML:1.0:assertion";
    }

    public String _d_originalLocalName() {
        return "AttributeDesignatorType";
    }

    /**
     * Both attributes are required, have an empty fieldUri and have no check method.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) return;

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
        // AttributeNamespace has schema type anyURI but is carried as a Java String.
        ATTRIBUTEINFO[1].typeName = "anyURI";
        ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[1].defaultValue = null;
        ATTRIBUTEINFO[1].required = true;
        ATTRIBUTEINFO[1].setterMethod = "setAttributeNamespace";
        ATTRIBUTEINFO[1].getterMethod = "getAttributeNamespace";
        ATTRIBUTEINFO[1].checkMethod = null;

    }

    private static synchronized void initFields() {
        if (FIELDINFO != null) return;

        // An empty array, not null. It stops the null check above from rebuilding the array, and
        // before the first _getFields call it makes _getNumberOfFields report only the superclass
        // count.
        FIELDINFO = new FieldInfo[0];
    }

    public int _getModelType() {
        return 3;
    }

	private static boolean init = false;
	static{
		initFields();
		initAttribs();
	}

    /**
     * The class lock guards the static init flag. The first call replaces the empty FIELDINFO with
     * what _insertFieldInfo returns for the superclass fields.
     */
    public synchronized FieldInfo[] _getFields() {
		synchronized (AttributeDesignatorTypeSD.class) {
		if(!init){
			FieldInfo info[] = super._getFields(); 
			FIELDINFO = _insertFieldInfo(info, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
		}
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    private static AttributeInfo[] ATTRIBUTEINFO;

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    /**
     * Reports just the two attributes declared here and nothing from the superclass.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
