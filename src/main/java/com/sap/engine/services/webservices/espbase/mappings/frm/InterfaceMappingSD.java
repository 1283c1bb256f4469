/*
 * Describes a complex type with two child elements on top of those its superclass declares:
 * operation, which is optional and may repeat, and implementation-link, which is optional and
 * single. Class loading runs initFields and then initAttribs. Each is guarded by a null check, so
 * the static arrays are filled only once. The first _getFields call replaces FIELDINFO with the
 * superclass descriptors merged with these two and sets init. _getNumberOfFields chooses its
 * formula from that flag. No attributes are declared.
 */
package com.sap.engine.services.webservices.espbase.mappings.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class InterfaceMappingSD extends MappingContextSD
{
	public String _d_originalUri() {
		return "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
	}

	public String _d_originalLocalName() {
		return "InterfaceMapping";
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
		// Both slots get fresh FieldInfo objects before any property is set, because the
		// assignments below dereference them.
		FIELDINFO = new FieldInfo[2];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[1] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "Operation";
		FIELDINFO[0].fieldLocalName = "operation";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "";
		FIELDINFO[0].isSoapArray = false;
		// 2147483647 is Integer.MAX_VALUE. Together with minOccurs 0, it lets the operation
		// element be absent or repeat without limit, which is why the Java type is an array.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.espbase.mappings.frm.OperationMapping[]";
		FIELDINFO[0].typeLocalName = "OperationMapping";
		FIELDINFO[0].typeUri = "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
		FIELDINFO[0].getterMethod = "getOperation";
		FIELDINFO[0].setterMethod = "setOperation";
		FIELDINFO[0].checkMethod = null;
		FIELDINFO[1].defaultValue = null;
		FIELDINFO[1].fieldJavaName = "ImplementationLink";
		FIELDINFO[1].fieldLocalName = "implementation-link";
		FIELDINFO[1].fieldModel = 1;
		FIELDINFO[1].fieldUri = "";
		FIELDINFO[1].isSoapArray = false;
		// maxOccurs 1 with minOccurs 0 makes this element optional and single, so its Java type is
		// a plain class rather than an array.
		FIELDINFO[1].maxOccurs = 1;
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = false;
		FIELDINFO[1].soapArrayDimensions = 0;
		FIELDINFO[1].soapArrayItemTypeJavaName = null;
		FIELDINFO[1].soapArrayItemTypeLocalName = null;
		FIELDINFO[1].soapArrayItemTypeUri = null;
		FIELDINFO[1].typeJavaName = "com.sap.engine.services.webservices.espbase.mappings.frm.ImplementationLink";
		FIELDINFO[1].typeLocalName = "ImplementationLink";
		FIELDINFO[1].typeUri = "http://www.sap.com/webas/710/ws/ws-mapping-descriptor";
		FIELDINFO[1].getterMethod = "getImplementationLink";
		FIELDINFO[1].setterMethod = "setImplementationLink";
		FIELDINFO[1].checkMethod = null;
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
		// A first call from another instance also waits here, because the method-level lock only
		// covers one instance.
		synchronized (InterfaceMappingSD.class) {
			if (!init) {
				FieldInfo[] infos = super._getFields();
				FIELDINFO= _insertFieldInfo(infos, FIELDINFO);
				init = true;
			}
			return FIELDINFO; 
		}
	}

	/**
	 * Until init is set, the result is 2 plus the superclass count. After the merge, it is the
	 * merged array's length alone.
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
