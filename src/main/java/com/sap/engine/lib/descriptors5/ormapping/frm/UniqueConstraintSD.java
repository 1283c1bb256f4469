/*
 * Describes the schema shape of the unique-constraint element in the persistence orm namespace for
 * a generic XML encoding framework. It keeps class-level tables holding one repeated column-name
 * string field and no attributes. The static initializer fills the field table first and the
 * attribute table second. The first _getFields call then replaces the field table with the result
 * of _insertFieldInfo applied to the parent type's fields and this type's own.
 */
package com.sap.engine.lib.descriptors5.ormapping.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class UniqueConstraintSD extends GeneratedComplexType {

	/**
	 * Together with _d_originalLocalName, gives the namespace URI and local name that identify the
	 * described XML element.
	 */
	public String _d_originalUri() {
		return "http://java.sun.com/xml/ns/persistence/orm";
	}

	
	
	public String _d_originalLocalName() {
		return "unique-constraint";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	static {
		initFields();
		initAttribs();
	}

	/**
	 * The null check makes any later call a no-op, so the table is built only once; the empty
	 * array means this type has zero attributes.
	 */
	private static synchronized void initAttribs() {
		if(ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[0];
	}
	
	private static synchronized void initFields() {
		if(FIELDINFO != null) {
			return;
		}
		// The single entry describes element column-name in the orm namespace, mapped to the Java
		// type String[] through the getColumnName and setColumnName accessors.
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "ColumnName";
		FIELDINFO[0].fieldLocalName = "column-name";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "http://java.sun.com/xml/ns/persistence/orm";
		FIELDINFO[0].isSoapArray = false;
		// minOccurs 1 with maxOccurs Integer.MAX_VALUE lets the element appear one or more times,
		// which is why the Java type is an array.
		FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "java.lang.String[]";
		FIELDINFO[0].typeLocalName = "string";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "getColumnName";
		FIELDINFO[0].setterMethod = "setColumnName";
		FIELDINFO[0].checkMethod = null;
	}

	public int _getModelType() {
		return 3;
	}

	private static boolean init = false;
	/**
	 * The init flag makes the combining step run once; later calls return the stored array
	 * unchanged.
	 */
	public synchronized FieldInfo[] _getFields() {
		if(!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	/**
	 * Adds the current length of FIELDINFO to the count the parent type reports.
	 */
	public int _getNumberOfFields() {
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
