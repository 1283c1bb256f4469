package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Schema descriptor for the EndpointMapping element; it declares no fields or attributes of its
 * own, so all its fields come from MappingContextSD.
 */
public class EndpointMappingSD extends MappingContextSD
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "EndpointMapping";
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

	/**
	 * Merges the inherited field list into FIELDINFO once, under the class lock; later calls
	 * return the merged array.
	 */
	public synchronized FieldInfo[] _getFields() {
		synchronized (EndpointMappingSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	/**
	 * Counts the merged list once _getFields has run, else the static list plus the superclass
	 * count, so it matches the length that _getFields returns.
	 */
	public int _getNumberOfFields() {
		return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields(); 
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

		
}
