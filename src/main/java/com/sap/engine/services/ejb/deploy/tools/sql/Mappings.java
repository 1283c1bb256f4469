/*
 * Generates Java source fragments for CMP persistence code and picks JDBC type codes for Java
 * field classes. getDefaultSqlTypeForJavaType chooses a type code. The setter and getter builders
 * turn a type code and a field class into PreparedStatement calls or ejb_rs read expressions. Each
 * builder first tests special cases in a fixed order (booleans, dates, serialized objects,
 * streams, readers) and then falls back to a static table keyed by JDBC type. Smaller tables,
 * filled once in static initializers, supply boxing and unboxing snippets. An unknown JDBC type
 * raises EJBDeploymentException "ejb_2441".
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.entity.pm.holders.HolderUtils;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.util.ClassUtils;
import com.sap.sql.types.CommonTypes;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.sql.Types;
import java.util.Date;
import java.util.Hashtable;

/**
 * The class contains mapping of java types to objects that represent them,
 * Methods for creation of objects, and methods for getting instructions for
 * creation of objects.
 * Also it contains list of mappings of Java types to database types
 * for CMP sql statements generation.
 *
 */
public class Mappings {

    /**
     * Type code for java.util.Date fields; innerGetSetMethod writes them through a Timestamp, and
     * getters read them with getTimestamp.
     */
    public static final int JDBC_UTIL_DATE = 93;
    /**
     * Type code for fields stored as serialized bytes; the setter and getter builders turn it into
     * binary-stream calls.
     */
    public static final int JDBC_SERIALIZED_OBJ = 2004;
    /**
     * Every member is static, so instances are not needed.
     */
    private Mappings() {}


    /**
     * Returns the default JDBC type for a java type, based on CommonTypes.defaultMapping.
     * Types without a default mapping are handled as follows:
     * char and Character are mapped like java.lang.String;
     * java.util.Date subclasses are JDBC_UTIL_DATE;
     * types settable from more than one JDBC type use the second of them;
     * all other types are stored as serialized objects (JDBC_SERIALIZED_OBJ).
     * A default mapping to Types.BIT is replaced by Types.SMALLINT.
     */

    public static int getDefaultSqlTypeForJavaType(Class javaClass) {
        String methodSign = "getDefaultSqlTypeForJavaType(Class javaClass)";
        // A result of 0 means there is no default mapping, and the class goes through the
        // fallbacks below in order.
        int jdbcType = CommonTypes.defaultMapping(javaClass);
        if (jdbcType == 0) {
            // char and Character are stored like a String; the setter wraps the value in a
            // one-character String and the getters take charAt(0).
            if (isCharOrCharacter(javaClass)) {
                return CommonTypes.defaultMapping(String.class);
            }
            if (Date.class.isAssignableFrom(javaClass)) {
                return JDBC_UTIL_DATE;
            }

            // When more than one JDBC type can set the class, the second one is used: for {A, B,
            // C} the result is B. A single candidate falls through to serialization.
            int[] jdbcTypes = CommonTypes.setableFrom(javaClass);
            if (jdbcTypes.length > 1) {
                return jdbcTypes[1];
            }
            // A class that is not Serializable is still mapped to serialized storage; it only
            // produces a trace at severity 500.
            if (!Serializable.class.isAssignableFrom(javaClass)) {
              SimpleLogger.trace(500, LOCATION,
                  "ASJ.ejb.000002", "Java class {0} will be stored as byte[] in the database but it does not implement java.io.Serializable. It should implement java.io.Serializable runtime.", new Object[]{javaClass.getName()});
            }
            return JDBC_SERIALIZED_OBJ;
        } else {
            // BIT is never returned; booleans are written with setShort of Persistent.TRUE or
            // FALSE, and getSetNull makes the same substitution.
            if (jdbcType == Types.BIT) {
                return Types.SMALLINT;
            }
            return jdbcType;
        }
    }
    /*
    *Usually most of the methods here are used for creating method invocations for ResultSet and PreparedStatement.
    *But this method is used when generating updateableDependentValueClass code.
    */
    public static String getSetMethodForDependentValue(int jdbcType, Class fieldClass, int columnIndex, String fieldName) throws  DeploymentException {
      // Same as getSetMethod, except that transformToSimpleType does not append getData() for
      // simple Java types.
      boolean isCalledFromFindMethod = false;
      boolean isCalledBecauseDependentValue = true;
      return innerGetSetMethod(jdbcType, fieldClass, columnIndex, fieldName, isCalledFromFindMethod, isCalledBecauseDependentValue);
    }


    /**
     * Both flags are false, so a field whose type HolderUtils reports as a simple Java type is
     * read through fieldName.getData().
     */
    public static String getSetMethod(int jdbcType, Class fieldClass, int columnIndex, String fieldName) throws DeploymentException {
      boolean isCalledFromFindMethod = false;
      boolean isCalledBecauseDependentValue = false;
      return innerGetSetMethod(jdbcType, fieldClass, columnIndex, fieldName, isCalledFromFindMethod, isCalledBecauseDependentValue);
    }

    /**
     * Find-method code calls the serialization helpers through ejb_persistent and, as with
     * dependent values, skips the getData() step.
     */
    public static String getSetMethodForSelectStInFindMethod(int jdbcType, Class fieldClass, int columnIndex, String fieldName) throws  DeploymentException {
      boolean isCalledFromFindMethod = true;
      boolean isCalledBecauseDependentValue = false;
      return innerGetSetMethod(jdbcType, fieldClass, columnIndex, fieldName, isCalledFromFindMethod, isCalledBecauseDependentValue);
    }
    
    /**
     * Builds a setter call without a receiver. For INTEGER, Integer, column 3 and field "count" it
     * returns "setInt(3, (count).intValue())". The boolean test comes first, so it applies
     * whatever the JDBC type is.
     */
    private static String innerGetSetMethod(int jdbcType, Class fieldClass, int columnIndex, String fieldName, 
                                            boolean isCalledFromFindMethod, boolean isCalledBecauseDependentValue) throws  DeploymentException {
      if ((fieldClass.equals(boolean.class)) || Boolean.class.isAssignableFrom(fieldClass)) {
        // For a Boolean field "flag" at column 2 the result is "setShort(2,
        // (flag).booleanValue()?Persistent.TRUE:Persistent.FALSE)".
        return "setShort("+columnIndex+", " +
                transformToSimpleType(fieldName, fieldClass, isCalledFromFindMethod, isCalledBecauseDependentValue) +
                "?Persistent.TRUE:Persistent.FALSE)";
      }
      if (isUtilDate(jdbcType, fieldClass)) {
        // The generated code calls getTime() on the field, so it is only valid for a non-null
        // value.
        return "setTimestamp("+columnIndex+", new Timestamp("+fieldName+".getTime()))";
      }
      if (jdbcType == JDBC_SERIALIZED_OBJ) {
        if (isCalledFromFindMethod) {
          //generated find methods call the stream helpers through ejb_persistent
          return "setBinaryStream("+columnIndex+", ejb_persistent.writeObjectToInputStream("+fieldName+
                 "), ejb_persistent.getBytesInInputStream())";
        } else {
          // Java evaluates arguments left to right, so in the generated call
          // getBytesInInputStream() runs after writeObjectToInputStream(...).
          return "setBinaryStream("+columnIndex+", writeObjectToInputStream("+fieldName+"), getBytesInInputStream())";
        }
      }

      if (InputStream.class.isAssignableFrom(fieldClass)) {
        // The stream's available() count is passed as the length to read.
        return "setBinaryStream("+columnIndex+", "+fieldName+","+fieldName+".available())";
      }

      if (Reader.class.isAssignableFrom(fieldClass)) {
        // Reader fields are always set as a String, whatever the JDBC type.
        return "setString("+columnIndex+", readerToString("+fieldName+"))";
      }

      // This point is reached only by types that none of the special cases above handled; a type
      // missing from the table stops the deployment.
      String setMethod = (String) jdbcTypeToSetMethod.get(jdbcType);
      if (setMethod == null) {
        throw new EJBDeploymentException("ejb_2441", new String[]{fieldClass.getName()});
      }
      return setMethod+columnIndex+", " +
             transformToSimpleType(fieldName, fieldClass, isCalledFromFindMethod, isCalledBecauseDependentValue) + ")";
    }


    /**
     * Returns the generated code that reads the field value from ejb_rs
     * by column name.
     */
    public static String getGetMethod(int jdbcType, Class fieldClass, String columnName) throws DeploymentException {
        // Byte wrappers are read as a short and narrowed: column "AGE" gives new
        // Byte((byte)ejb_rs.getShort("AGE")).
        if (Byte.class.isAssignableFrom(fieldClass)) {
            return new StringBuilder().append("new Byte((byte)").append("ejb_rs.getShort(" + "\"")//$JL-SIG_441_446$
                 .append(columnName).append("\"").append("))").toString(); //$JL-SIG$
        }
        if ((fieldClass.equals(boolean.class)) || Boolean.class.isAssignableFrom(fieldClass)) {
            String getMethod =  "ejb_rs.getShort("+"\""+columnName+"\") == Persistent.TRUE";

            // valueToObj has keys only for wrapper names. A Boolean field gives new
            // Boolean(ejb_rs.getShort("F") == Persistent.TRUE), while a primitive boolean gets the
            // bare comparison.
            String fObj = (String) valueToObj.get(fieldClass.getName());
            if (fObj != null) {
                return fObj + getMethod +")";
            } else {
                return getMethod;
            }
        }
        if (jdbcType == JDBC_SERIALIZED_OBJ) {
            // The stored object is cast to the field's class name as returned by
            // ClassUtils.unfixClassName.
            return "("+ClassUtils.unfixClassName(fieldClass.getName())+")readObjectFromInputStream(ejb_rs.getBinaryStream("+"\""+columnName+"\"))";
        }
        if (InputStream.class.isAssignableFrom(fieldClass)) {
            return "ejb_rs.getBinaryStream("+"\""+columnName+"\")";
        }
        if (Reader.class.isAssignableFrom(fieldClass)) {
            return "ejb_rs.getCharacterStream("+"\""+columnName+"\")";
        }
        String getMethod = (String) jdbcTypeToGetMethod.get(jdbcType);
        if (getMethod == null) {
            throw new EJBDeploymentException("ejb_2441", new String[]{fieldClass.getName()});
        }
        // fObj is non-null only for wrapper classes, and it is then used to box the value that was
        // read.
        String fObj = (String) valueToObj.get(fieldClass.getName());
        String result = getMethod + "\"" + columnName + "\")"; //$JL-SIG$
        if (isCharOrCharacter(fieldClass)) {
            if (fObj != null) {
                // The generated expression calls the getter twice: first to test for null, then to
                // take the first character. A null column gives null for Character and '?' for
                // char.
                return result+" == null ? null : "+fObj+result+".charAt(0))";
            } else {
                return result+" == null ? '?' : "+result+".charAt(0)";
            }
        }
        // For Integer with INTEGER and column "N" this yields new Integer(ejb_rs.getInt("N")).
        if (fObj != null) {result = fObj +result+")";}
        // A primitive byte field is narrowed from whatever the table getter returns, e.g.
        // (byte)ejb_rs.getShort("B") for SMALLINT.
        if (fieldClass.equals(byte.class)) {return "(byte)"+result;}
        return result;
    }

    /**
     * Returns the generated code that reads the field value from ejb_rs
     * by column index.
     */
    public static String getGetMethod(int jdbcType, Class fieldClass, int columnIndex) throws DeploymentException {
        // Same rules as the name-based overload, with the column index passed as the argument
        // instead of a quoted column name.
        if (Byte.class.isAssignableFrom(fieldClass)) {
            return "new Byte((byte)ejb_rs.getShort("+columnIndex+"))";
        }
        // Booleans are recognized by the field class, as well as by a BIT JDBC type.
        if ((fieldClass.equals(boolean.class)) || Boolean.class.isAssignableFrom(fieldClass) || jdbcType == Types.BIT) {
            // For a Boolean field at column 1 the result is new Boolean(ejb_rs.getShort(1) ==
            // Persistent.TRUE).
            String getMethod = "ejb_rs.getShort("+columnIndex+") == Persistent.TRUE";

            String fObj = (String) valueToObj.get(fieldClass.getName());
            if (fObj != null) {
                return fObj + getMethod +")";
            } else {
                return getMethod;
            }
        }
        if (jdbcType == JDBC_SERIALIZED_OBJ) {
            return "("+ClassUtils.unfixClassName(fieldClass.getName())+")readObjectFromInputStream(ejb_rs.getBinaryStream("+columnIndex+"))";
        }
        if (InputStream.class.isAssignableFrom(fieldClass)) {
            return "ejb_rs.getBinaryStream("+columnIndex+")";
        }
        if (Reader.class.isAssignableFrom(fieldClass)) {
            return "ejb_rs.getCharacterStream("+columnIndex+")";
        }
        String getMethod = (String) jdbcTypeToGetMethod.get(jdbcType);
        if (getMethod == null) {
            throw new EJBDeploymentException("ejb_2441", new String[]{fieldClass.getName()});
        }
        String fObj = (String) valueToObj.get(fieldClass.getName());
        String result = null;
        // Wrapper fields are boxed. A Long field with BIGINT at column 4 gives new
        // Long(ejb_rs.getLong(4)).
        if (fObj != null) {
            if (isCharOrCharacter(fieldClass)) {
                // Character fields get null for a null column, while primitive char fields below
                // get '?'.
                return getMethod+columnIndex+") == null ? null : "+fObj+getMethod+columnIndex+").charAt(0))";
            }
            result = fObj+getMethod+columnIndex+"))";
        } else {
            if (isCharOrCharacter(fieldClass)) {
                return getMethod+columnIndex+") == null ? '?' : "+getMethod+columnIndex+").charAt(0)";
            }
            result = getMethod+columnIndex+")";
        }
        if (fieldClass.equals(byte.class)) {return "(byte)"+result;}
        return result;
    }



    /**
     * Needed for creating original code in bean. E.g. for a long field "val" the result
     * is "new Long(val)"
     */
    public static String createObjectFromPrimitiveType (Class primClass, String primFieldName) {
        // A class missing from objectMap makes objClassName null, and Hashtable.get(null) throws
        // NullPointerException, so only the eight primitive classes are accepted.
        Object objClassName = objectMap.get(primClass.getName());
        String newInstance = (String) valueToObj.get(objClassName); //e.g. new Short(
        return newInstance+primFieldName+")";
    }



    public static String getSetNull(int jdbcType, int columnIndex) {
      // BIT is written as SMALLINT, in line with booleans being stored as shorts. Other types give
      // setNull with the numeric type code, e.g. setNull(2, <code>).
      if (jdbcType == Types.BIT) {
        return getSetNull(Types.SMALLINT, columnIndex);
      } else {
        return "setNull("+columnIndex+", "+jdbcType+")";
      }
    }



    /**
     * Tells whether the field is a java.util.Date (or subclass) mapped to
     * JDBC_UTIL_DATE, which is set through a Timestamp, e.g.:
     *
     * ps.setTimestamp (index, new Timestamp(date.getTime()))
     *
     */
    public static boolean isUtilDate(int jdbcType, Class fieldClass) {
        // Both conditions must hold: a Date field mapped to Types.DATE fails this test and gets
        // setDate from the table instead.
        if (jdbcType == JDBC_UTIL_DATE && Date.class.isAssignableFrom(fieldClass)) {
            return true;
        }
        return false;
    }


    public static Class getPrimitiveClass(String primitiveType) {
        // Returns null for any name that is not one of the eight primitive types.
        return (Class) primitiveTypeToClass.get(primitiveType);
    }

    /**
     * Transforms a complex type to its simple form
     */
    private static String transformToSimpleType(String fieldName, Class fieldClass, boolean isCalledFromFindMethod, boolean isCalledBecauseDependentValue) {
      // Wrapper values are unboxed, so an Integer "x" becomes (x).intValue(). Other types stay
      // unchanged unless getData() applies.
      String fieldType = fieldClass.getName();
      String fValue = (String) objValue.get(fieldType);
      String result = fieldName;
      if (fValue != null) {
        result = "(" + fieldName+")" + fValue;
      } else {
        if ((!isCalledFromFindMethod && !isCalledBecauseDependentValue) &&
            HolderUtils.isSimpleJavaType(fieldType)) {
          result = fieldName+"."+"getData()";
        }
      }
      // Characters are wrapped into a one-character String to match the String type used for them;
      // a Character "c" becomes new String(new char[]{(c).charValue()}).
      if (isCharOrCharacter(fieldClass)) {
        result = "new String(new char[]{" + result +"})";
      }
      return result;
    }

    private static boolean isCharOrCharacter(Class clazz) {
        // The primitive is matched by its class name "char"; wrappers are matched through the
        // assignability test.
        return clazz.getName().equals("char") || Character.class.isAssignableFrom(clazz);
    }

    public static String createObjectFromType(String fieldType, String fieldName) { //e.g. int gives new Integer(fieldName)
        // objectMap has keys only for primitive names, so a wrapper or reference type name returns
        // fieldName unchanged. ("int", "x") gives "new Integer(x)".
        Object objClassName = objectMap.get(fieldType);
        if (objClassName == null) { //e.g. java.lang.String
            return fieldName;
        } else {
            String newInstance = (String)valueToObj.get(objClassName); //e.g. new Short(
            return newInstance+fieldName+")";
        }
    }

    /**
     * Maps each primitive type name to its wrapper class name; it is the only one of these tables
     * that is public.
     */
    public static Hashtable objectMap;

    static {
        objectMap = new Hashtable();
        objectMap.put("int", "java.lang.Integer");
        objectMap.put("byte", "java.lang.Byte");
        objectMap.put("double", "java.lang.Double");
        objectMap.put("short", "java.lang.Short");
        objectMap.put("long", "java.lang.Long");
        objectMap.put("boolean", "java.lang.Boolean");
        objectMap.put("float", "java.lang.Float");
        objectMap.put("char", "java.lang.Character");
    }
    private static Hashtable primitiveTypeToClass = null;
    static {
        // Maps primitive type names to their Class objects for getPrimitiveClass.
        primitiveTypeToClass = new Hashtable();
        primitiveTypeToClass.put("int", int.class);
        primitiveTypeToClass.put("byte",byte.class);
        primitiveTypeToClass.put("double",double.class);
        primitiveTypeToClass.put("short",short.class);
        primitiveTypeToClass.put("long",long.class);
        primitiveTypeToClass.put("boolean",boolean.class);
        primitiveTypeToClass.put("float",float.class);
        primitiveTypeToClass.put("char",char.class);
    }
    //key is obj type, value is method to get values.
    private static Hashtable objValue = null;
    static {
        // transformToSimpleType appends these suffixes after the field name in parentheses;
        // primitive names have no entry, so primitive fields are used as they are.
        objValue = new Hashtable();
        objValue.put("java.lang.Integer", ".intValue()");
        objValue.put("java.lang.Byte", ".byteValue()");
        objValue.put("java.lang.Double", ".doubleValue()");
        objValue.put("java.lang.Short", ".shortValue()");
        objValue.put("java.lang.Long", ".longValue()");
        objValue.put("java.lang.Boolean", ".booleanValue()");
        objValue.put("java.lang.Float", ".floatValue()");
        objValue.put("java.lang.Character", ".charValue()");
    }
    private static Hashtable valueToObj = null;
    static {
        // Values are open constructor calls; callers append the argument and the closing
        // parenthesis. Only wrapper names are keys, so a primitive field class is never boxed
        // here.
        valueToObj = new Hashtable();
        valueToObj.put("java.lang.Integer", "new Integer(");
        valueToObj.put("java.lang.Byte", "new Byte(");
        valueToObj.put("java.lang.Double", "new Double(");
        valueToObj.put("java.lang.Short", "new Short(");
        valueToObj.put("java.lang.Long", "new Long(");
        valueToObj.put("java.lang.Boolean", "new Boolean(");
        valueToObj.put("java.lang.Float", "new Float(");
        valueToObj.put("java.lang.Character", "new Character(");
    }

    private static HashMapIntObject jdbcTypeToSetMethod = null;
    static {
        // Values carry no receiver and end with "(". innerGetSetMethod appends "index, value)".
        // BIT has no entry; booleans are handled before the lookup, and the default mapping
        // replaces BIT with SMALLINT.
        jdbcTypeToSetMethod = new HashMapIntObject();
        jdbcTypeToSetMethod.put(Types.VARCHAR, "setString(");
        jdbcTypeToSetMethod.put(Types.VARBINARY, "setBytes(");

        jdbcTypeToSetMethod.put(Types.SMALLINT, "setShort(");
        jdbcTypeToSetMethod.put(Types.INTEGER, "setInt(");
        jdbcTypeToSetMethod.put(Types.BIGINT, "setLong(");
        jdbcTypeToSetMethod.put(Types.DECIMAL, "setBigDecimal(");

        jdbcTypeToSetMethod.put(Types.DOUBLE, "setDouble(");

        jdbcTypeToSetMethod.put(Types.DATE, "setDate(");
        jdbcTypeToSetMethod.put(Types.TIME, "setTime(");
        jdbcTypeToSetMethod.put(JDBC_UTIL_DATE, "setTimestamp(");
        jdbcTypeToSetMethod.put(Types.CLOB, "setClob(");
        jdbcTypeToSetMethod.put(JDBC_SERIALIZED_OBJ, "setBlob(");

        jdbcTypeToSetMethod.put(Types.REAL, "setFloat(");

    }

    private static HashMapIntObject jdbcTypeToGetMethod = null;
    static {
        // Unlike the setter table, these values include the ejb_rs receiver. The getters append
        // the column index or a quoted name, followed by ")".
        jdbcTypeToGetMethod = new HashMapIntObject();
        jdbcTypeToGetMethod.put(Types.VARCHAR, "ejb_rs.getString(");
        jdbcTypeToGetMethod.put(Types.VARBINARY, "ejb_rs.getBytes(");

        jdbcTypeToGetMethod.put(Types.SMALLINT, "ejb_rs.getShort(");
        jdbcTypeToGetMethod.put(Types.INTEGER, "ejb_rs.getInt(");
        jdbcTypeToGetMethod.put(Types.BIGINT, "ejb_rs.getLong(");
        jdbcTypeToGetMethod.put(Types.DECIMAL, "ejb_rs.getBigDecimal(");

        jdbcTypeToGetMethod.put(Types.DOUBLE, "ejb_rs.getDouble(");

        jdbcTypeToGetMethod.put(Types.DATE, "ejb_rs.getDate(");
        jdbcTypeToGetMethod.put(Types.TIME, "ejb_rs.getTime(");
        jdbcTypeToGetMethod.put(JDBC_UTIL_DATE, "ejb_rs.getTimestamp(");

        jdbcTypeToGetMethod.put(JDBC_SERIALIZED_OBJ, "ejb_rs.getBlob(");
        jdbcTypeToGetMethod.put(Types.CLOB, "ejb_rs.getClob(");

        jdbcTypeToGetMethod.put(Types.REAL, "ejb_rs.getFloat(");

        //important! we are looking for method of type ResultSet.getXXXX

    }

    /**
     * Logging location for the trace about classes that are not Serializable.
     */
    private static final Location LOCATION = Location.getLocation(Mappings.class);
}
