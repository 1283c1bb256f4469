/*
 * Describes a schema complex type that declares no elements or attributes of its own, so its field
 * list comes only from the superclass. Class loading builds two empty static arrays. The first
 * _getFields call merges the inherited field descriptors into FIELDINFO and sets init, and every
 * later call returns that same merged array.
 */
package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class ImplementationLinkSD extends MappingContextSD
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "ImplementationLink";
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
	 * Holds both the instance lock and the class lock, so the merge runs once even when different
	 * instances call at the same time.
	 */
	public synchronized FieldInfo[] _getFields() {
		synchronized (ImplementationLinkSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	/**
	 * Before the merge, FIELDINFO here has 0 entries, so the count is whatever the superclass
	 * reports.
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
