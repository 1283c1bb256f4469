/*
 * Static lookup tables for mapping XML Schema built-in types and a few collection classes to Java
 * type names and serializer class names, and Java names back to schema local names. Several string
 * arrays are positional: entry i of one array describes the same schema type as entry i of its
 * partner. The JAXRPC 1.1 pair is zipped into a Hashtable at class initialization. Three static
 * blocks fill the Hashtables in textual order, each after its field is declared. classForName
 * resolves a few classes during that initialization, and getWrapperType reads one of the tables to
 * box primitive names.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import java.util.Hashtable;

public class SchemaMappingConstants {

  /**
   * Java type names for the schema built-ins, 46 entries lined up by index with BUILTIN_TYPES, so
   * "unsignedByte" at index 42 pairs with "byte" here. Several schema types share one Java name;
   * duration, date, dateTime, time and the g* types all give java.util.Calendar.
   */
  public static final String[] BUILTIN_JAVA_TYPES = new String[]{
         "java.lang.Object",
         "java.lang.Object",
         "java.lang.String",
         "byte[]",
         "boolean",
         "byte",
         "java.util.Calendar",
         "java.util.Calendar",
         "java.math.BigDecimal", 
         "double",
         "java.util.Calendar",
         "java.lang.String",
         "java.lang.String",
         "float",
         "java.util.Calendar",
         "java.util.Calendar",
         "java.util.Calendar",
         "java.util.Calendar",
         "java.util.Calendar",
         "byte[]",
         "java.lang.String",
         "java.lang.String",
         "java.lang.String",
         "int",
         "java.math.BigInteger",
         "java.lang.String",
         "long",
         "java.lang.String",
         "java.lang.String",
         "java.math.BigInteger",
         "java.lang.String",
         "java.lang.String",
         "java.math.BigInteger",
         "java.math.BigInteger",
         "java.lang.String",
         "java.lang.String",
         "java.math.BigInteger",
         "javax.xml.namespace.QName",
         "short",
         "java.lang.String",
         "java.util.Calendar",
         "java.lang.String",
         "byte",
         "int",
         "long",
         "short"
    };

    /**
     * Local names of the 46 XML Schema built-in types, listed alphabetically with case ignored;
     * the list is the same as BUILTIN_TYPES_JAXRPC11.
     */
    public static final String[] BUILTIN_TYPES = new String[]{
        "anySimpleType",
		"anyType",
		"anyURI",
		"base64Binary",
		"boolean",
		"byte",
		"date",
		"dateTime",
		"decimal",
		"double",
		"duration",
		"ENTITIES",
		"ENTITY",
		"float",
		"gDay",
		"gMonth",
		"gMonthDay",
		"gYear",
		"gYearMonth",
		"hexBinary",
		"ID",
		"IDREF",
		"IDREFS",
		"int",
		"integer",
		"language",
		"long",
		"Name",
		"NCName",
		"negativeInteger",
		"NMTOKEN",
		"NMTOKENS",
		"nonNegativeInteger",
		"nonPositiveInteger",
		"normalizedString",
		"NOTATION",
		"positiveInteger",
		"QName",
		"short",
        "string",
		"time",
		"token",
		"unsignedByte",
		"unsignedInt",
		"unsignedLong",
		"unsignedShort"
    };
    
    /**
     * Java names for the JAXRPC 1.1 mapping, aligned by index with BUILTIN_TYPES_JAXRPC11.
     * Compared with BUILTIN_JAVA_TYPES, duration and the g* types map to String, NMTOKENS maps to
     * String[], and the unsigned types widen: unsignedInt at index 43 becomes long and
     * unsignedLong becomes BigInteger. Index 2 holds java.net.URI, but the map built from this
     * array ends up holding String for anyURI.
     */
    public static final String[] BUILTIN_JAVA_TYPES_JAXRPC11 = new String[]{
                "java.lang.String",
                "java.lang.Object",
                "java.net.URI",
                "byte[]",
                "boolean",
                "byte",
                "java.util.Calendar",
                "java.util.Calendar",
                "java.math.BigDecimal",
                "double",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "float",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "byte[]",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "int",
                "java.math.BigInteger",
                "java.lang.String",
                "long",
                "java.lang.String",
                "java.lang.String",
                "java.math.BigInteger",
                "java.lang.String",
                "java.lang.String[]",
                "java.math.BigInteger",
                "java.math.BigInteger",
                "java.lang.String",
                "java.lang.String",
                "java.math.BigInteger",
                "javax.xml.namespace.QName",
                "short",
                "java.lang.String",
                "java.util.Calendar",
                "java.lang.String",
                "short",
                "long",
                "java.math.BigInteger",
                "int"
        };

      /**
       * The last static block loops over this array's length, so it must not be longer than
       * BUILTIN_JAVA_TYPES_JAXRPC11, or class initialization throws
       * ArrayIndexOutOfBoundsException.
       */
      public static final String[] BUILTIN_TYPES_JAXRPC11 = new String[]{
         "anySimpleType",
         "anyType",
         "anyURI",
         "base64Binary",
         "boolean",
         "byte",
         "date",
         "dateTime",
         "decimal",
         "double",
         "duration",
         "ENTITIES",
         "ENTITY",
         "float",
         "gDay",
         "gMonth",
         "gMonthDay",
         "gYear",
         "gYearMonth",
         "hexBinary",
         "ID",
         "IDREF",
         "IDREFS",
         "int",
         "integer",
         "language",
         "long",
         "Name",
         "NCName",
         "negativeInteger",
         "NMTOKEN",
         "NMTOKENS",
         "nonNegativeInteger",
         "nonPositiveInteger",
         "normalizedString",
         "NOTATION",
         "positiveInteger",
         "QName",
         "short",
         "string",
         "time",
         "token",
         "unsignedByte",
         "unsignedInt",
         "unsignedLong",
         "unsignedShort"
             };
  
    /**
     * Serializer class names, 46 entries in the same order as the schema name arrays: index 3
     * (base64Binary) gives Base64BinarySD and index 19 (hexBinary) gives HexBinarySD. Many types,
     * such as duration and the g* types, use StringSD. integer, the four signed-range integer
     * types and unsignedLong share IntegerSD.
     */
    public static final String[] DEFAULT_SERIALIZERS = new String[]{
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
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
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.FloatSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.HexBinarySD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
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
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.StringSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ShortSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.LongSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntegerSD",
         "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.IntSD"
    };
    
    /**
     * Fully qualified collection class names; entry i has the simple name SCHEMA_STANDART_TYPES[i]
     * and the serializer SCHEMA_STANDART_SERIALIZERS[i].
     */
    static public final String[] JAVA_STANDART_TYPES = new String[]{
        "java.util.ArrayList",
        "java.util.List",
        "java.util.LinkedList",
        "java.util.Stack",
        "java.util.HashSet",
        "java.util.Vector"
    };
    
    /**
     * Simple names of the six JAVA_STANDART_TYPES classes, in the same order.
     */
    static public final String[] SCHEMA_STANDART_TYPES = new String[]{
        "ArrayList",
        "List",
        "LinkedList",
        "Stack",
        "HashSet",
        "Vector"
    };
    
    public static String[] SOAP_ENCODING_BYPASSED_TYPE_NAMES = new String[]{
                    "arrayCoordinate",
                    "Array",
                    "Struct"
    };

    /**
     * One entry per collection type above, all the same ArrayStruct class, so every listed
     * collection shares one serializer.
     */
    static public final String[] SCHEMA_STANDART_SERIALIZERS = new String[]{
        "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
        "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
        "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
        "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
        "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct",
        "com.sap.engine.services.webservices.jaxrpc.encoding.primitive.ArrayStruct"
    };
    
    /**
     * Set during class initialization through classForName. The static blocks use only their
     * getName(), which yields keys such as "java.math.BigInteger".
     */
    static Class bigIntegerClass;
    static Class bigDecimalClass;
    static Class qNameClass;
    static Class stringClass;

    public static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

  public static final String SOAP_ENCODING = "http://schemas.xmlsoap.org/soap/encoding/";

    public final static String SAP_STANDART = "java:sap/standard";

    /**
     * Maps seven primitive type names to their wrapper class names; char is not present. Filled by
     * the static block that follows.
     */
    public static Hashtable JAXRPC_WRAPPER_CLASS = new Hashtable();

    static {
        JAXRPC_WRAPPER_CLASS.put("long",       "java.lang.Long");
        JAXRPC_WRAPPER_CLASS.put("int",        "java.lang.Integer");
        JAXRPC_WRAPPER_CLASS.put("short",      "java.lang.Short");
        JAXRPC_WRAPPER_CLASS.put("byte",       "java.lang.Byte");
        JAXRPC_WRAPPER_CLASS.put("boolean",    "java.lang.Boolean");
        JAXRPC_WRAPPER_CLASS.put("float",      "java.lang.Float");
        JAXRPC_WRAPPER_CLASS.put("double",     "java.lang.Double");
    }

    /**
     * Boxes a primitive type name. "int" yields "java.lang.Integer", while a name that is not a
     * key, such as "java.lang.String", "char" or "int[]", comes back unchanged. Null is rejected
     * with IllegalArgumentException before it reaches Hashtable.get, which would throw
     * NullPointerException.
     */
    public static final String getWrapperType(String s){

        if ( s == null ){
            throw new IllegalArgumentException("NULL vallue parameter is not allowed.");
        }

        String type = (String)JAXRPC_WRAPPER_CLASS.get( s );
        if ( type != null ){
            return type;
        }
        return s;
    }
    
    /**
     * Java type name to schema local name. Primitive and wrapper names map to the same value, so
     * "int" and "java.lang.Integer" both give "int". java.util.Calendar and java.util.Date both
     * give "dateTime", so the table cannot be inverted to a single Java type.
     */
    static public Hashtable JAVA_TO_SCHEMA_SIMPLE = new Hashtable();
    
    /**
     * Schema local name to Java type name under the JAXRPC 1.1 arrays, built in the last static
     * block.
     */
    static public Hashtable JAXRPC_1_1_SCHEMA_TO_JAVA = new Hashtable();
    
    
  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError. Thrown from a static block,
   * that Error stops class initialization, and later uses of the class fail.
   */
  static Class classForName(String className)  {
    try {
      return Class.forName(className);
    }catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

    static {
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Long",    "long");
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Integer", "int");
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Short",   "short");
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Byte",    "byte");
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Boolean", "boolean");
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Float",   "float");
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.Double",  "double");
        JAVA_TO_SCHEMA_SIMPLE.put("long",              "long");
        JAVA_TO_SCHEMA_SIMPLE.put("int",               "int");
        JAVA_TO_SCHEMA_SIMPLE.put("short",             "short");
        JAVA_TO_SCHEMA_SIMPLE.put("byte",              "byte");
        JAVA_TO_SCHEMA_SIMPLE.put("boolean",           "boolean");
        JAVA_TO_SCHEMA_SIMPLE.put("float",             "float");
        JAVA_TO_SCHEMA_SIMPLE.put("double",            "double");
        
        // byte[] is keyed by its source spelling, not by the JVM name "[B" that
        // byte[].class.getName() returns.
        JAVA_TO_SCHEMA_SIMPLE.put("byte[]",            "base64Binary");
        JAVA_TO_SCHEMA_SIMPLE.put("java.util.Calendar", "dateTime");
        JAVA_TO_SCHEMA_SIMPLE.put("java.util.Date",     "dateTime");
        
        JAVA_TO_SCHEMA_SIMPLE.put("java.lang.String",     "string");
        bigIntegerClass = classForName("java.math.BigInteger");
        // getName() returns the plain dotted name, so these three keys match literal names like
        // "java.math.BigInteger".
        JAVA_TO_SCHEMA_SIMPLE.put(bigIntegerClass.getName(),     "integer");
        bigDecimalClass = classForName("java.math.BigDecimal");
        JAVA_TO_SCHEMA_SIMPLE.put(bigDecimalClass.getName(),     "decimal");
        qNameClass = classForName("javax.xml.namespace.QName");
        JAVA_TO_SCHEMA_SIMPLE.put(qNameClass.getName(),     "QName");
    }
    
    static { 
      // Zips the two arrays by index: i = 5 stores "byte" -> "byte" and i = 43 stores
      // "unsignedInt" -> "long".
      for (int i = 0; i < BUILTIN_TYPES_JAXRPC11.length; i++) {
        JAXRPC_1_1_SCHEMA_TO_JAVA.put(BUILTIN_TYPES_JAXRPC11[i], BUILTIN_JAVA_TYPES_JAXRPC11[i]);
      }
      // Must run after the loop. The loop stored "anyURI" -> "java.net.URI" from index 2, and this
      // put replaces that value, so lookups of "anyURI" return "java.lang.String".
      stringClass = classForName("java.lang.String");
      JAXRPC_1_1_SCHEMA_TO_JAVA.put("anyURI", stringClass.getName());
    }
    
}
