/*
 * Describes the ElementaryState schema type, a subtype of TypeState that carries nine XML
 * attributes and no child elements of its own. Each ATTRIBUTEINFO entry gives an attribute's XML
 * name, schema type, Java type and default, plus the names of its setter, getter and has-method.
 * Every attribute below stores a value and a has-flag that the setter raises and the clear method
 * lowers. The static block fills the descriptors when the class loads. The first _getFields call
 * then merges the inherited field descriptors into FIELDINFO under the class lock, and every
 * instance sees the merged array afterwards.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

import java.math.BigInteger;

public class ElementaryState extends TypeState {

	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}

	public String _d_originalLocalName() {
		return "ElementaryState";
	}
	private static AttributeInfo[] ATTRIBUTEINFO;
	private synchronized static void initAttribs() {
		if (ATTRIBUTEINFO != null) return;

		// There are nine entries, one for each value-and-flag pair below, and only name at index 0
		// is marked required. Accessor names are kept as strings, so a renamed accessor must be
		// renamed in its entry too.
		ATTRIBUTEINFO = new AttributeInfo[9];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[2] = new AttributeInfo();
		ATTRIBUTEINFO[3] = new AttributeInfo();
		ATTRIBUTEINFO[4] = new AttributeInfo();
		ATTRIBUTEINFO[5] = new AttributeInfo();
		ATTRIBUTEINFO[6] = new AttributeInfo();
		ATTRIBUTEINFO[7] = new AttributeInfo();
		ATTRIBUTEINFO[8] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "name";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "Name";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = true;
		ATTRIBUTEINFO[0].setterMethod = "setName";
		ATTRIBUTEINFO[0].getterMethod = "getName";
		ATTRIBUTEINFO[0].checkMethod = "hasName";
		ATTRIBUTEINFO[1].fieldLocalName = "length";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Length";
		// Schema integer has no fixed bound, so it maps to BigInteger rather than an int that
		// could overflow; decimals at index 5 uses the same mapping.
		ATTRIBUTEINFO[1].typeName = "integer";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.math.BigInteger";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = false;
		ATTRIBUTEINFO[1].setterMethod = "setLength";
		ATTRIBUTEINFO[1].getterMethod = "getLength";
		ATTRIBUTEINFO[1].checkMethod = "hasLength";
		ATTRIBUTEINFO[2].fieldLocalName = "kind";
		ATTRIBUTEINFO[2].fieldUri = "";
		ATTRIBUTEINFO[2].fieldJavaName = "Kind";
		// The schema type is ElementaryTypeKinds from this type's own namespace, while the Java
		// type is String, so setKind accepts any text.
		ATTRIBUTEINFO[2].typeName = "ElementaryTypeKinds";
		ATTRIBUTEINFO[2].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
		ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[2].defaultValue = "java_type";
		ATTRIBUTEINFO[2].required = false;
		ATTRIBUTEINFO[2].setterMethod = "setKind";
		ATTRIBUTEINFO[2].getterMethod = "getKind";
		ATTRIBUTEINFO[2].checkMethod = "hasKind";
		ATTRIBUTEINFO[3].fieldLocalName = "isInterface";
		ATTRIBUTEINFO[3].fieldUri = "";
		ATTRIBUTEINFO[3].fieldJavaName = "IsInterface";
		ATTRIBUTEINFO[3].typeName = "boolean";
		ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[3].typeJavaName = "boolean";
		// The default is kept as the string "false"; isAbstract has the same, while signed at
		// index 7 has no default at all.
		ATTRIBUTEINFO[3].defaultValue = "false";
		ATTRIBUTEINFO[3].required = false;
		ATTRIBUTEINFO[3].setterMethod = "setIsInterface";
		ATTRIBUTEINFO[3].getterMethod = "getIsInterface";
		ATTRIBUTEINFO[3].checkMethod = "hasIsInterface";
		ATTRIBUTEINFO[4].fieldLocalName = "builtInType";
		ATTRIBUTEINFO[4].fieldUri = "";
		ATTRIBUTEINFO[4].fieldJavaName = "BuiltInType";
		ATTRIBUTEINFO[4].typeName = "string";
		ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[4].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[4].defaultValue = null;
		ATTRIBUTEINFO[4].required = false;
		ATTRIBUTEINFO[4].setterMethod = "setBuiltInType";
		ATTRIBUTEINFO[4].getterMethod = "getBuiltInType";
		ATTRIBUTEINFO[4].checkMethod = "hasBuiltInType";
		ATTRIBUTEINFO[5].fieldLocalName = "decimals";
		ATTRIBUTEINFO[5].fieldUri = "";
		ATTRIBUTEINFO[5].fieldJavaName = "Decimals";
		ATTRIBUTEINFO[5].typeName = "integer";
		ATTRIBUTEINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[5].typeJavaName = "java.math.BigInteger";
		ATTRIBUTEINFO[5].defaultValue = null;
		ATTRIBUTEINFO[5].required = false;
		ATTRIBUTEINFO[5].setterMethod = "setDecimals";
		ATTRIBUTEINFO[5].getterMethod = "getDecimals";
		ATTRIBUTEINFO[5].checkMethod = "hasDecimals";
		ATTRIBUTEINFO[6].fieldLocalName = "isAbstract";
		ATTRIBUTEINFO[6].fieldUri = "";
		ATTRIBUTEINFO[6].fieldJavaName = "IsAbstract";
		ATTRIBUTEINFO[6].typeName = "boolean";
		ATTRIBUTEINFO[6].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[6].typeJavaName = "boolean";
		ATTRIBUTEINFO[6].defaultValue = "false";
		ATTRIBUTEINFO[6].required = false;
		ATTRIBUTEINFO[6].setterMethod = "setIsAbstract";
		ATTRIBUTEINFO[6].getterMethod = "getIsAbstract";
		ATTRIBUTEINFO[6].checkMethod = "hasIsAbstract";
		ATTRIBUTEINFO[7].fieldLocalName = "signed";
		ATTRIBUTEINFO[7].fieldUri = "";
		ATTRIBUTEINFO[7].fieldJavaName = "Signed";
		ATTRIBUTEINFO[7].typeName = "boolean";
		ATTRIBUTEINFO[7].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[7].typeJavaName = "boolean";
		ATTRIBUTEINFO[7].defaultValue = null;
		ATTRIBUTEINFO[7].required = false;
		ATTRIBUTEINFO[7].setterMethod = "setSigned";
		ATTRIBUTEINFO[7].getterMethod = "getSigned";
		ATTRIBUTEINFO[7].checkMethod = "hasSigned";
		ATTRIBUTEINFO[8].fieldLocalName = "parentTypeName";
		ATTRIBUTEINFO[8].fieldUri = "";
		ATTRIBUTEINFO[8].fieldJavaName = "ParentTypeName";
		ATTRIBUTEINFO[8].typeName = "string";
		ATTRIBUTEINFO[8].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[8].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[8].defaultValue = null;
		ATTRIBUTEINFO[8].required = false;
		ATTRIBUTEINFO[8].setterMethod = "setParentTypeName";
		ATTRIBUTEINFO[8].getterMethod = "getParentTypeName";
		ATTRIBUTEINFO[8].checkMethod = "hasParentTypeName";
	}
	private static FieldInfo[] FIELDINFO;
	private synchronized static void initFields(){
		if (FIELDINFO != null) return;
		// Empty array, since this type declares no elements; any entries FIELDINFO holds later
		// come from the merge in _getFields.
		FIELDINFO = new FieldInfo[0];
	}
	static {
		// Both calls run at class load, so the arrays are never null when read; their null checks
		// make any second call do nothing.
		initFields();
		initAttribs();
	}
	/**
	 * Returns 3, the same model code as the other state classes here.
	 */
	public int _getModelType() {
		return 3;
	}
	private String _a_Name;
	private boolean _a_hasName;
	/**
	 * Raises the presence flag even when the argument is null, so hasName can be true while
	 * getName returns null.
	 */
	public void setName(String _Name) {
		_a_Name = _Name;
		_a_hasName = true;
	}
	/**
	 * Lowers only the flag: the stored value is kept and still returned by getName, and the
	 * argument is not read.
	 */
	public void clearName(String _Name) {
		_a_hasName = false;
	}
	public String getName() {
		return _a_Name;
	}
	public boolean hasName() {
		return _a_hasName;
	}
	/**
	 * Length is optional; getLength returns null until setLength runs, and after a clear it still
	 * returns the last value set.
	 */
	private BigInteger _a_Length;
	private boolean _a_hasLength;
	public void setLength(BigInteger _Length) {
		_a_Length = _Length;
		_a_hasLength = true;
	}
	public void clearLength(BigInteger _Length) {
		_a_hasLength = false;
	}
	public BigInteger getLength() {
		return _a_Length;
	}
	public boolean hasLength() {
		return _a_hasLength;
	}
	/**
	 * Starts null even though the descriptor default is "java_type", which is never assigned to
	 * this field, so getKind returns null until setKind runs.
	 */
	private String _a_Kind;
	private boolean _a_hasKind;
	public void setKind(String _Kind) {
		_a_Kind = _Kind;
		_a_hasKind = true;
	}
	public void clearKind(String _Kind) {
		_a_hasKind = false;
	}
	public String getKind() {
		return _a_Kind;
	}
	public boolean hasKind() {
		return _a_hasKind;
	}
	/**
	 * A primitive starts false, so getIsInterface returns false both when unset and when set to
	 * false; only hasIsInterface tells the two apart.
	 */
	private boolean _a_IsInterface;
	private boolean _a_hasIsInterface;
	public void setIsInterface(boolean _IsInterface) {
		_a_IsInterface = _IsInterface;
		_a_hasIsInterface = true;
	}
	public void clearIsInterface(boolean _IsInterface) {
		_a_hasIsInterface = false;
	}
	public boolean getIsInterface() {
		return _a_IsInterface;
	}
	public boolean hasIsInterface() {
		return _a_hasIsInterface;
	}
	private String _a_BuiltInType;
	private boolean _a_hasBuiltInType;
	public void setBuiltInType(String _BuiltInType) {
		_a_BuiltInType = _BuiltInType;
		_a_hasBuiltInType = true;
	}
	public void clearBuiltInType(String _BuiltInType) {
		_a_hasBuiltInType = false;
	}
	public String getBuiltInType() {
		return _a_BuiltInType;
	}
	public boolean hasBuiltInType() {
		return _a_hasBuiltInType;
	}
	private BigInteger _a_Decimals;
	private boolean _a_hasDecimals;
	public void setDecimals(BigInteger _Decimals) {
		_a_Decimals = _Decimals;
		_a_hasDecimals = true;
	}
	public void clearDecimals(BigInteger _Decimals) {
		_a_hasDecimals = false;
	}
	public BigInteger getDecimals() {
		return _a_Decimals;
	}
	public boolean hasDecimals() {
		return _a_hasDecimals;
	}
	private boolean _a_IsAbstract;
	private boolean _a_hasIsAbstract;
	public void setIsAbstract(boolean _IsAbstract) {
		_a_IsAbstract = _IsAbstract;
		_a_hasIsAbstract = true;
	}
	public void clearIsAbstract(boolean _IsAbstract) {
		_a_hasIsAbstract = false;
	}
	public boolean getIsAbstract() {
		return _a_IsAbstract;
	}
	public boolean hasIsAbstract() {
		return _a_hasIsAbstract;
	}
	/**
	 * Same pattern as IsInterface: an unset signed reads as false, and only hasSigned shows that
	 * it was never given.
	 */
	private boolean _a_Signed;
	private boolean _a_hasSigned;
	public void setSigned(boolean _Signed) {
		_a_Signed = _Signed;
		_a_hasSigned = true;
	}
	public void clearSigned(boolean _Signed) {
		_a_hasSigned = false;
	}
	public boolean getSigned() {
		return _a_Signed;
	}
	public boolean hasSigned() {
		return _a_hasSigned;
	}
	private String _a_ParentTypeName;
	private boolean _a_hasParentTypeName;
	public void setParentTypeName(String _ParentTypeName) {
		_a_ParentTypeName = _ParentTypeName;
		_a_hasParentTypeName = true;
	}
	public void clearParentTypeName(String _ParentTypeName) {
		_a_hasParentTypeName = false;
	}
	public String getParentTypeName() {
		return _a_ParentTypeName;
	}
	public boolean hasParentTypeName() {
		return _a_hasParentTypeName;
	}

	/**
	 * A static flag guarded by the class lock, so separate instances do not merge at the same
	 * time.
	 */
	private static boolean init = false;
	// Prepends the inherited field descriptors once, on first call.
	public synchronized FieldInfo[] _getFields() {
		// If the base class's _getFields throws, init stays false and the next call retries the
		// merge; once init is true the base class is not asked again.
		synchronized (ElementaryState.class) {
			if (init) 
				return FIELDINFO;
			FieldInfo[] fields = super._getFields();
			FIELDINFO = _insertFieldInfo(fields, FIELDINFO);
			init = true;
			return FIELDINFO;
		}
	}
	public int _getNumberOfFields() {
		// Once _getFields has run, FIELDINFO already holds the inherited entries, so super's
		// count is added only before that.
		synchronized (ElementaryState.class) {
			return init ? FIELDINFO.length : FIELDINFO.length+super._getNumberOfFields();
		}
	}
	/**
	 * Returns the shared nine-entry static array itself, so a caller writing into it changes what
	 * every instance reports.
	 */
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
