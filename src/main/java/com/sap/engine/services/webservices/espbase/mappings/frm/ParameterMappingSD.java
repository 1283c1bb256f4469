/*
 * Describes a complex type that adds no elements or attributes, so its fields are exactly those
 * merged in from MappingContextSD. The first _getFields call builds that merged array under both
 * locks and sets init. Later calls return it unchanged.
 */
package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class ParameterMappingSD extends MappingContextSD
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "ParameterMapping";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;

	private static FieldInfo[] FIELDINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[0];
	}


	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		FIELDINFO = new FieldInfo[0];
	}

	public int _getModelType() {
		return 3;
	}

	private static boolean init = false;
	
	static {
		initFields();
		initAttribs();
	}

	public synchronized FieldInfo[] _getFields() {
		synchronized (ParameterMappingSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	public int _getNumberOfFields() {
		// Counting goes through _getFields, so the first count also performs the merge and takes
		// the same instance and class locks.
		return _getFields().length; 
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

		
}
