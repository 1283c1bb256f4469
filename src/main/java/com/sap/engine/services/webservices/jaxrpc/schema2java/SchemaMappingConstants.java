/*
 * Holds the lookup data for mapping between XML Schema built-in type names and Java type names, in
 * both directions and for several mapping styles. Parallel arrays tie each schema type name, by
 * index, to a Java type name and a serializer class name. Static blocks fill Hashtables and a
 * HashMap when the class initializes, some of them from those arrays or from another map. Static
 * initializers run in textual order, so each derived map relies on its sources being filled
 * earlier. getWrapperType is the only method; it turns a primitive type name into its wrapper
 * class name.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import java.awt.Image;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;

/**
 * The arrays below are read by position. BUILTIN_TYPES, BUILTIN_JAVA_TYPES and DEFAULT_SERIALIZERS
 * hold 46 entries each, so index 2 pairs anyURI with java.lang.String and AnyUriSD. The two
 * JAXRPC11 arrays also hold 46 entries and differ only on the Java side: anyURI gives
 * java.net.URI, gDay gives java.lang.String instead of java.util.Calendar, and NMTOKENS gives
 * java.lang.String[]. The three collection arrays hold 6 entries each. Inserting or removing one
 * entry shifts every later pairing.
 */
public class SchemaMappingConstants {

  //xml types as java class reference
  public static final String[] BUILTIN_JAVA_TYPES = {
    "java.lang.Object", "java.lang.Object", "java.lang.String",
    "byte[]", "boolean", "byte", "java.util.Calendar",
    "java.util.Calendar", "java.math.BigDecimal", "double", "java.util.Calendar",
    "java.lang.String", "java.lang.String", "float", "java.util.Calendar",
    "java.util.Calendar", "java.util.Calendar", "java.util.Calendar", "java.util.Calendar",
    "byte[]", "java.lang.String", "java.lang.String", "java.lang.String",
    "int", "java.math.BigInteger", "java.lang.String", "long",
    "java.lang.String", "java.lang.String", "java.math.BigInteger", "java.lang.String",
    "java.lang.String", "java.math.BigInteger", "java.math.BigInteger", "java.lang.String",
    "java.lang.String", "java.math.BigInteger", "javax.xml.namespace.QName", "short",
    "java.lang.String", "java.util.Calendar", "java.lang.String", "short",
    "long", "java.math.BigInteger", "int"
  };

  //xml types //the same one as BUILTIN_JAVA_TYPES
  public static final String[] BUILTIN_TYPES = {
    "anySimpleType", "anyType", "anyURI", "base64Binary", "boolean", "byte",
    "date", "dateTime", "decimal", "double", "duration", "ENTITIES", "ENTITY",
    "float", "gDay", "gMonth", "gMonthDay", "gYear", "gYearMonth", "hexBinary",
    "ID", "IDREF", "IDREFS", "int", "integer", "language", "long", "Name", "NCName",
    "negativeInteger", "NMTOKEN","NMTOKENS", "nonNegativeInteger", "nonPositiveInteger",
    "normalizedString", "NOTATION", "positiveInteger", "QName", "short", "string",
    "time", "token", "unsignedByte",  "unsignedInt", "unsignedLong", "unsignedShort"
  };

  //xml types as java class reference
  public static final String[] BUILTIN_JAVA_TYPES_JAXRPC11 = {
    "java.lang.String", "java.lang.Object", "java.net.URI", "byte[]", "boolean", "byte",
    "java.util.Calendar", "java.util.Calendar", "java.math.BigDecimal", "double", "java.lang.String",
    "java.lang.String", "java.lang.String", "float", "java.lang.String", "java.lang.String",
    "java.lang.String", "java.lang.String", "java.lang.String", "byte[]", "java.lang.String",
    "java.lang.String", "java.lang.String", "int", "java.math.BigInteger", "java.lang.String",
    "long", "java.lang.String", "java.lang.String", "java.math.BigInteger", "java.lang.String",
    "java.lang.String[]", "java.math.BigInteger", "java.math.BigInteger", "java.lang.String",
    "java.lang.String", "java.math.BigInteger", "javax.xml.namespace.QName", "short", "java.lang.String",
    "java.util.Calendar", "java.lang.String", "short", "long", "java.math.BigInteger", "int"
  };

  //xml types //the same one as BUILTIN_JAVA_TYPES
  public static final String[] BUILTIN_TYPES_JAXRPC11 = {
    "anySimpleType", "anyType", "anyURI", "base64Binary", "boolean", "byte",
    "date", "dateTime", "decimal", "double", "duration", "ENTITIES", "ENTITY",
    "float", "gDay", "gMonth", "gMonthDay", "gYear", "gYearMonth", "hexBinary",
    "ID", "IDREF", "IDREFS", "int", "integer", "language", "long", "Name", "NCName",
    "negativeInteger", "NMTOKEN","NMTOKENS", "nonNegativeInteger", "nonPositiveInteger",
    "normalizedString", "NOTATION", "positiveInteger", "QName", "short", "string",
    "time", "token", "unsignedByte",  "unsignedInt", "unsignedLong", "unsignedShort"
  };

  //default serializes     //must have equal length to BUILTIN_JAVA_TYPES
  public static final String[] DEFAULT_SERIALIZERS = {
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnySimpleTypeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyTypeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnyUriSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.Base64BinarySD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.BooleanSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ByteSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DateTimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DecimalSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.DoubleSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TokenSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.FloatSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.HexBinarySD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TokenSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.AnySimpleTypeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TokenSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TokenSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TokenSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.QNameSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TimeSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.TokenSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD"
  };

  //standard Java collection types
  public static final String[] JAVA_STANDART_TYPES = {
    "java.util.ArrayList",
    "java.util.List",
    "java.util.LinkedList",
    "java.util.Stack",
    "java.util.HashSet",
    "java.util.Vector"
  };

  //Special "SAP Standart types"
  public static final String[] SCHEMA_STANDART_TYPES = {
    "ArrayList",  //the same to number of types as JAVA_STANDART_TYPES
    "List",
    "LinkedList",
    "Stack",
    "HashSet",
    "Vector"
  };

  //Special "Schema standart types serializers";
  public static final String[] SCHEMA_STANDART_SERIALIZERS = {
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct", //the same to number of types as JAVA_STANDART_TYPES
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
    "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct"};

  //name space of schema
  public static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

  //name space of soap encoding
  public static final String SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";

  /**
   * A static final String set from a literal is a compile-time constant, so other classes that
   * read it compile its value in and must be recompiled if it changes.
   */
  public static final String SAP_STANDART    = "java:sap/standard";

  /**
   * Also the second entry of SOAP_ENCODING_BYPASSED_TYPE_NAMES, so "Array" is one of the names in
   * the bypass set.
   */
  public static final String SOAP_ENCODING_ARRAY_TYPE_NAME = "Array";

   //type already mapped by soap encoding -  skip those when generating the java classes
  public static String[] SOAP_ENCODING_BYPASSED_TYPE_NAMES = new String[] {"arrayCoordinate", SOAP_ENCODING_ARRAY_TYPE_NAME, "Struct"};

  /**
   * Filled once from the array during class initialization, so lookups are by exact,
   * case-sensitive string. Later changes to the public array are not copied into this set.
   */
  public static HashSet SOAP_ENCODING_BYPASSED_TYPE_NAMES_HASH = new HashSet();
  static {
    // Adds each of the three names; a duplicate name would just collapse into one set entry.
    for (int i = 0; i < SOAP_ENCODING_BYPASSED_TYPE_NAMES.length; i++) {
      SOAP_ENCODING_BYPASSED_TYPE_NAMES_HASH.add(SOAP_ENCODING_BYPASSED_TYPE_NAMES[i]);
    }
  }

  /**
   * Maps the seven Java primitive type names to their wrapper class names and backs
   * getWrapperType. Hashtable rejects null keys, which is why getWrapperType checks for null
   * first.
   */
  public static Hashtable JAXRPC_WRAPPER_CLASS;
  static {
    JAXRPC_WRAPPER_CLASS = new Hashtable();
    JAXRPC_WRAPPER_CLASS.put("long", "java.lang.Long");
    JAXRPC_WRAPPER_CLASS.put("int", "java.lang.Integer");
    JAXRPC_WRAPPER_CLASS.put("short", "java.lang.Short");
    JAXRPC_WRAPPER_CLASS.put("byte", "java.lang.Byte");
    JAXRPC_WRAPPER_CLASS.put("boolean", "java.lang.Boolean");
    JAXRPC_WRAPPER_CLASS.put("float", "java.lang.Float");
    JAXRPC_WRAPPER_CLASS.put("double", "java.lang.Double");
  }

  //Transformation for JAXRPC sturctures to optimal one.
  public static Hashtable JAXRPC_WRAPPER_TO_SIMPLE;
  static {
    // Inverse of JAXRPC_WRAPPER_CLASS over the same seven pairs, e.g. "java.lang.Integer" gives
    // "int". Any other name has no entry, and get returns null.
    JAXRPC_WRAPPER_TO_SIMPLE = new Hashtable();
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Long", "long");
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Integer", "int");
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Short", "short");
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Byte", "byte");
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Boolean", "boolean");
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Float", "float");
    JAXRPC_WRAPPER_TO_SIMPLE.put("java.lang.Double", "double");

  }

  /**
   * Maps a Java type name to an unprefixed XML Schema local name. Boxed and primitive forms share
   * a target, so "java.lang.Integer" and "int" both give "int".
   */
  public static Hashtable JAVA_TO_SCHEMA_SIMPLE;

  /**
   * Built from a copy of JAVA_TO_SCHEMA_SIMPLE plus JAXB-specific overrides and additions, in the
   * same static block.
   */
  public static Hashtable JAVA_TO_SCHEMA_JAXB;

static {
    JAVA_TO_SCHEMA_SIMPLE = new Hashtable();
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Long", "long");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Integer", "int");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Short", "short");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Byte", "byte");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Boolean", "boolean");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Float", "float");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Double", "double");

    // Primitive names map to themselves, so a lookup succeeds whether or not the caller has boxed
    // the type.
    JAVA_TO_SCHEMA_SIMPLE.put("long", "long");
    JAVA_TO_SCHEMA_SIMPLE.put("int", "int");
    JAVA_TO_SCHEMA_SIMPLE.put("short", "short");
    JAVA_TO_SCHEMA_SIMPLE.put("byte", "byte");
    JAVA_TO_SCHEMA_SIMPLE.put("boolean", "boolean");
    JAVA_TO_SCHEMA_SIMPLE.put("float", "float");
    JAVA_TO_SCHEMA_SIMPLE.put("double", "double");

    // byte[] always goes to base64Binary here, never hexBinary, even though both schema types map
    // back to byte[].
    JAVA_TO_SCHEMA_SIMPLE.put("byte[]", "base64Binary");
    // java.util.Calendar, GregorianCalendar and java.util.Date all map to dateTime, so the reverse
    // direction cannot be recovered from this map alone.
    JAVA_TO_SCHEMA_SIMPLE.put("java.util.Calendar", "dateTime");
    // getName() yields the binary name "java.util.GregorianCalendar", which matches the string
    // keys used elsewhere in this map.
    JAVA_TO_SCHEMA_SIMPLE.put(GregorianCalendar.class.getName(), "dateTime");
    JAVA_TO_SCHEMA_SIMPLE.put("java.util.Date", "dateTime");
    JAVA_TO_SCHEMA_SIMPLE.put("java.lang.String", "string");
    // BigInteger maps to the unbounded schema integer rather than long, because its values can
    // exceed 64 bits.
    JAVA_TO_SCHEMA_SIMPLE.put(BigInteger.class.getName(), "integer");
    JAVA_TO_SCHEMA_SIMPLE.put(BigDecimal.class.getName(), "decimal");
    JAVA_TO_SCHEMA_SIMPLE.put(QName.class.getName(), "QName");
    // URI maps to anyURI here; the JAXB copy overrides this entry.
    JAVA_TO_SCHEMA_SIMPLE.put(URI.class.getName(), "anyURI");

  //JAXB TYPES

  JAVA_TO_SCHEMA_JAXB = new Hashtable();
  // putAll copies the entries as they stand now. It must come after the SIMPLE entries above, and
  // later puts into the JAXB map leave JAVA_TO_SCHEMA_SIMPLE unchanged.
  JAVA_TO_SCHEMA_JAXB.putAll(JAVA_TO_SCHEMA_SIMPLE);

  // put replaces the copied URI entry, so in the JAXB map java.net.URI gives string instead of
  // anyURI.
  JAVA_TO_SCHEMA_JAXB.put(URI.class.getName(), "string");
  // Evaluating a class literal loads that class, so XMLGregorianCalendar, Duration, Image,
  // DataHandler and Source must all be loadable. Otherwise this class fails to initialize.
  JAVA_TO_SCHEMA_JAXB.put(XMLGregorianCalendar.class.getName(), "anySimpleType");
  JAVA_TO_SCHEMA_JAXB.put(javax.xml.datatype.Duration.class.getName(), "duration");
  // Object maps to anyType, while the JAXB reverse map below sends both anyType and anySimpleType
  // back to java.lang.Object.
  JAVA_TO_SCHEMA_JAXB.put(Object.class.getName(), "anyType");
  // Image, DataHandler and Source all map to base64Binary, so binary content is written the same
  // way whatever its Java wrapper type.
  JAVA_TO_SCHEMA_JAXB.put(Image.class.getName(), "base64Binary");
  JAVA_TO_SCHEMA_JAXB.put(DataHandler.class.getName(), "base64Binary");
  JAVA_TO_SCHEMA_JAXB.put(Source.class.getName(), "base64Binary");
  // UUID becomes a plain schema string.
  JAVA_TO_SCHEMA_JAXB.put(UUID.class.getName(), "string");
}

//JAXB_SCHEMA_TO_JAVA
public static final HashMap<String, String> JAXB_SCHEMA_TO_JAVA_BUILTIN = new HashMap<String, String>();

static{
    // Schema local name to JAXB Java type name. The final modifier fixes only the reference; the
    // contents remain mutable. Schema types with no entry, such as language, NCName, IDREFS or
    // NMTOKENS, make get return null.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("string", "java.lang.String");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("integer", "java.math.BigInteger");
    // int, long, short, float, double, boolean and byte map to primitive names, not wrappers;
    // getWrapperType can box them when needed.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("int", "int");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("long", "long");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("short", "short");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("decimal", "java.math.BigDecimal");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("float", "float");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("double", "double");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("boolean", "boolean");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("byte", "byte");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("QName", "javax.xml.namespace.QName");
    // dateTime, date, time and every g-type share XMLGregorianCalendar, so the generated Java type
    // does not tell these schema types apart.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("dateTime", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("base64Binary", "byte[]");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("hexBinary", "byte[]");
    // Each unsigned type widens to the next larger signed type to hold its range. The unsignedInt
    // maximum 4294967295 exceeds the int maximum 2147483647, so it becomes long.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("unsignedInt", "long");
    // The unsignedShort maximum 65535 exceeds the short maximum 32767, so it becomes int.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("unsignedShort", "int");
    // The unsignedByte maximum 255 exceeds the byte maximum 127, so it becomes short.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("unsignedByte", "short");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("time", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("date", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("gYearMonth", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("gYear", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("gMonthDay", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("gDay", "javax.xml.datatype.XMLGregorianCalendar");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("gMonth", "javax.xml.datatype.XMLGregorianCalendar");
    // anySimpleType has no fixed value form here, so it becomes Object.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("anySimpleType", "java.lang.Object");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("duration", "javax.xml.datatype.Duration");

    // NOTATION values are qualified names, so they share QName's Java type.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("NOTATION", "javax.xml.namespace.QName");
    // In this map anyURI becomes a String, not java.net.URI.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("anyURI", "java.lang.String");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("normalizedString", "java.lang.String");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("token", "java.lang.String");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("ID", "java.lang.String");
    // IDREF maps to Object while ID maps to String, so a reference field is typed more loosely
    // than the identifier it points to.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("IDREF", "java.lang.Object");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("NMTOKEN", "java.lang.String");

    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("anyType", "java.lang.Object");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("negativeInteger", "java.math.BigInteger");
    // The unsignedLong maximum 18446744073709551615 exceeds the long maximum, so only BigInteger
    // can hold it.
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("unsignedLong", "java.math.BigInteger");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("positiveInteger", "java.math.BigInteger");
    JAXB_SCHEMA_TO_JAVA_BUILTIN.put("ENTITY", "java.lang.String");

}

  //JAX-RPC 1.1 schema to java mapping, with anyURI mapped to String
  public static Hashtable JAXRPC_1_1_SCHEMA_TO_JAVA;

  static{
    // Built from the JAXRPC11 arrays declared above; their initializers run before this block
    // because of textual order.
    JAXRPC_1_1_SCHEMA_TO_JAVA = new Hashtable();

    for (int i = 0; i < BUILTIN_TYPES_JAXRPC11.length; i++) {
      // Pairs each schema name with the Java name at the same index. If the Java array were
      // shorter, this would throw ArrayIndexOutOfBoundsException during class initialization.
      JAXRPC_1_1_SCHEMA_TO_JAVA.put(BUILTIN_TYPES_JAXRPC11[i], BUILTIN_JAVA_TYPES_JAXRPC11[i]);
    }

   // Overrides the pair taken from index 2: anyURI first maps to "java.net.URI" and ends as
   // "java.lang.String".
   JAXRPC_1_1_SCHEMA_TO_JAVA.put("anyURI", String.class.getName());

  }



  /**
   * Boxes a primitive type name. "int" gives "java.lang.Integer", while any name not among the
   * seven primitives, such as "java.lang.String" or "int[]", comes back unchanged.
   */
  public static final String getWrapperType(String javaType) {
    // Rejects null with an explicit message; without this check Hashtable.get would throw a
    // NullPointerException.
    if (javaType == null) throw new IllegalArgumentException("NULL vallue parameter is not allowed.");

    String newType = (String)JAXRPC_WRAPPER_CLASS.get(javaType);

    // A hit means javaType was one of the seven primitive names.
    if (newType != null) return newType;

    // A miss returns the same String instance that was passed in.
    return javaType;
  }
}
