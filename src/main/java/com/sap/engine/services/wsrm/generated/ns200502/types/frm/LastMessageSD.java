/*
 * Describes, for the encoding framework behind GeneratedComplexType, a type with no element fields
 * and no attributes of its own. The static block builds both descriptor arrays empty, so the
 * fields reported are only those the superclass supplies. On its first call, _getFields combines
 * those inherited fields with the empty local list and keeps the result in FIELDINFO.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LastMessageSD extends GeneratedComplexType {

	
static final long serialVersionUID = -1892392811937415814l;

public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2005/02/rm"; }
/**
 * The local name is empty while the namespace URI above is still set.
 */
public String _d_originalLocalName() { return ""; }

private static synchronized void initAttribs() {
	// The null check keeps a repeated call from replacing an array that already exists.
	// Synchronization stops two threads from both passing the check.
	if (ATTRIBUTEINFO != null) return;
	ATTRIBUTEINFO = new AttributeInfo[0];
}
private static synchronized void initFields() {
	if (FIELDINFO != null) return;

	/* FIELDS */
	FIELDINFO = new FieldInfo[0];
}
public int _getModelType() { return 3; }
public LastMessageSD() {}
private static AttributeInfo[] ATTRIBUTEINFO;
private static FieldInfo[] FIELDINFO;
static {
	initFields();
	initAttribs();
}
static private boolean init = false;
// Merges the inherited field descriptions in front on first use
synchronized public FieldInfo[] _getFields() {
	if (!init) {
		FieldInfo [] fi = super._getFields();
		FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
		init = true;
	}
	return FIELDINFO;
}
/**
 * The local count is zero, so the result equals the superclass count.
 */
public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
