package com.sap.engine.services.webservices.jaxrpc.java2schema;

import java.util.HashMap;

/**
 * The Java types that map to built-in XML Schema types (the JAX-RPC standard mappings), so the
 * schema generator writes no complex type of its own for them.
 */
public class StandardTypes 
{
	/** Java class name (as Class.getName gives it) to XML Schema type, with the "xs:" prefix */
	private static final HashMap TYPES = new HashMap();
	
	static
	{
		TYPES.put("boolean", "xs:boolean");
		TYPES.put("byte", "xs:byte");
		TYPES.put("short", "xs:short");
		TYPES.put("int", "xs:int");
		TYPES.put("long", "xs:long");
		TYPES.put("float", "xs:float");
		TYPES.put("double", "xs:double");
		TYPES.put("java.lang.Boolean", "xs:boolean");
		TYPES.put("java.lang.Byte", "xs:byte");
		TYPES.put("java.lang.Short", "xs:short");
		TYPES.put("java.lang.Integer", "xs:int");
		TYPES.put("java.lang.Long", "xs:long");
		TYPES.put("java.lang.Float", "xs:float");
		TYPES.put("java.lang.Double", "xs:double");
		TYPES.put("java.lang.String", "xs:string");
		TYPES.put("java.math.BigInteger", "xs:integer");
		TYPES.put("java.math.BigDecimal", "xs:decimal");
		TYPES.put("java.util.Calendar", "xs:dateTime");
		TYPES.put("java.util.Date", "xs:dateTime");
		TYPES.put("javax.xml.namespace.QName", "xs:QName");
		TYPES.put("java.net.URI", "xs:anyURI");
		TYPES.put("[B", "xs:base64Binary");
	}
	
	/** Checks whether the class maps to a built-in XML Schema type. */
	public static boolean isStandardType(Class cl)
	{
		return TYPES.containsKey(cl.getName());
	}
	
	/**
	 * Returns the XML Schema type of a standard Java type, e.g. "xs:int" for "int".
	 * @param className - the class name as Class.getName gives it
	 * @return the prefixed schema type, or <code>null</code> for a class that is not standard
	 */
	public static String getMapType(String className)
	{
		return (String) TYPES.get(className);
	}
	
	/**
	 * Checks whether a standard type may be nil: every standard type but the primitives (whose
	 * names have neither a package nor the array mark '[').
	 */
	public static boolean isNillableStandardType(String className)
	{
		return TYPES.containsKey(className) && (className.indexOf('.') != -1 || className.startsWith("["));
	}
}
