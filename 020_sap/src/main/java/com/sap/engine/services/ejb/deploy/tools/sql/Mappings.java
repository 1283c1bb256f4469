/*
 * Builds Java source fragments as strings: PreparedStatement setter calls, ResultSet getter
 * expressions and setNull calls for persistent fields, each chosen from a JDBC type code and the
 * field's class. The static initializer fills lookup tables before any method runs: primitive name
 * to wrapper name, wrapper name to unboxing suffix or constructor prefix, and type code to setter
 * or getter prefix. A type code usually comes from getDefaultSqlTypeForJavaType, and the setter,
 * getter and setNull methods then turn it into code. The lazily resolved Class fields are shared
 * by every method. The emitted text refers to ejb_rs, Persistent, ejb_persistent and helpers such
 * as objectToInputStream, which must exist where the generated code is compiled.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.util.ClassUtils;
import com.sap.sql.types.CommonTypes;

import java.util.Hashtable;

public class Mappings {

  /**
   * Type code given to Serializable classes that have no other mapping; with a Serializable field
   * class, setters and getters emit binary-stream code instead of the setBlob/getBlob table
   * entries.
   */
  public static final int JDBC_SERIALIZED_OBJ = 2004;

  /**
   * Type code given to java.util.Date and its subclasses; for such fields the setter wraps the
   * value in a Timestamp built from getTime().
   */
  public static final int JDBC_UTIL_DATE      = 93;

  /**
   * Maps a primitive type name to its wrapper class name, which is then the key into valueToObj
   * when boxing code is emitted; it is public and mutable.
   */
  public static Hashtable objectMap = null;

  /**
   * Has no "char" entry, so getPrimitiveClass returns null for it.
   */
  private static Hashtable primitiveTypeToClass = null;

  /**
   * Unboxing suffix appended after the parenthesized field name by transformToSimpleType.
   */
  private static Hashtable objValue = null;

  /**
   * Constructor prefix ending in "("; callers append the argument and the closing ")".
   */
  private static Hashtable valueToObj = null;
                    
  /**
   * Setter name ending in "(" with no receiver; callers append column index, value and ")".
   */
  private static HashMapIntObject jdbcTypeToSetMethod = null;

  /**
   * Getter prefixed with ejb_rs and ending in "("; callers append a column index or a quoted
   * column name and ")".
   */
  private static HashMapIntObject jdbcTypeToGetMethod = null;

  static{

    objectMap = new Hashtable();
    objectMap.put("int", "java.lang.Integer");
    objectMap.put("byte", "java.lang.Byte");
    objectMap.put("double", "java.lang.Double");
    objectMap.put("short", "java.lang.Short");
    objectMap.put("long", "java.lang.Long");
    objectMap.put("boolean", "java.lang.Boolean");
    objectMap.put("float", "java.lang.Float");
    // char has a wrapper name here and a constructor prefix in valueToObj, but no entry in
    // objValue.
    objectMap.put("char", "java.lang.Character");

    primitiveTypeToClass = new Hashtable();
    primitiveTypeToClass.put("int", int.class);
    primitiveTypeToClass.put("long", long.class); 
    primitiveTypeToClass.put("byte", byte.class);
    primitiveTypeToClass.put("short", short.class);
    primitiveTypeToClass.put("boolean", boolean.class);
    primitiveTypeToClass.put("float", float.class);
    primitiveTypeToClass.put("double", double.class);

    objValue = new Hashtable();
    objValue.put("java.lang.Integer", ".intValue()");
    objValue.put("java.lang.Byte", ".byteValue()");
    objValue.put("java.lang.Double", ".doubleValue()");
    objValue.put("java.lang.Short", ".shortValue()");
    objValue.put("java.lang.Long", ".longValue()");
    objValue.put("java.lang.Boolean", ".booleanValue()");
    objValue.put("java.lang.Float", ".floatValue()");

    valueToObj = new Hashtable();
    valueToObj.put("java.lang.Integer","new Integer(");
    valueToObj.put("java.lang.Byte","new Byte(");
    valueToObj.put("java.lang.Double","new Double(");
    valueToObj.put("java.lang.Short","new Short(");
    valueToObj.put("java.lang.Long","new Long(");
    valueToObj.put("java.lang.Boolean","new Boolean(");
    valueToObj.put("java.lang.Float","new Float(");
    valueToObj.put("java.lang.Character","new Character(");

    jdbcTypeToSetMethod = new HashMapIntObject();
    jdbcTypeToSetMethod.put(java.sql.Types.VARCHAR, "setString(");
    jdbcTypeToSetMethod.put(java.sql.Types.VARBINARY, "setBytes(");
    jdbcTypeToSetMethod.put(java.sql.Types.SMALLINT, "setShort(");
    jdbcTypeToSetMethod.put(java.sql.Types.INTEGER, "setInt(");
    jdbcTypeToSetMethod.put(java.sql.Types.BIGINT, "setLong(");
    jdbcTypeToSetMethod.put(java.sql.Types.DECIMAL, "setBigDecimal(");
    jdbcTypeToSetMethod.put(java.sql.Types.DOUBLE, "setDouble(");
    jdbcTypeToSetMethod.put(java.sql.Types.DATE, "setDate(");
    jdbcTypeToSetMethod.put(java.sql.Types.TIME, "setTime(");
    jdbcTypeToSetMethod.put(JDBC_UTIL_DATE, "setTimestamp(");
    jdbcTypeToSetMethod.put(java.sql.Types.CLOB, "setClob(");
    jdbcTypeToSetMethod.put(JDBC_SERIALIZED_OBJ, "setBlob(");
    jdbcTypeToSetMethod.put(java.sql.Types.REAL, "setFloat(");


    jdbcTypeToGetMethod = new HashMapIntObject();
    jdbcTypeToGetMethod.put(java.sql.Types.VARCHAR, "ejb_rs.getString(");
    jdbcTypeToGetMethod.put(java.sql.Types.VARBINARY, "ejb_rs.getBytes(");
    jdbcTypeToGetMethod.put(java.sql.Types.SMALLINT, "ejb_rs.getShort(");
    jdbcTypeToGetMethod.put(java.sql.Types.INTEGER, "ejb_rs.getInt(");
    jdbcTypeToGetMethod.put(java.sql.Types.BIGINT, "ejb_rs.getLong(");
    jdbcTypeToGetMethod.put(java.sql.Types.DECIMAL, "ejb_rs.getBigDecimal(");
    jdbcTypeToGetMethod.put(java.sql.Types.DOUBLE, "ejb_rs.getDouble(");
    jdbcTypeToGetMethod.put(java.sql.Types.DATE, "ejb_rs.getDate(");
    jdbcTypeToGetMethod.put(java.sql.Types.TIME, "ejb_rs.getTime(");
    jdbcTypeToGetMethod.put(JDBC_UTIL_DATE, "ejb_rs.getTimestamp(");
    jdbcTypeToGetMethod.put(JDBC_SERIALIZED_OBJ, "ejb_rs.getBlob(");
    jdbcTypeToGetMethod.put(java.sql.Types.CLOB, "ejb_rs.getClob(");
    jdbcTypeToGetMethod.put(java.sql.Types.REAL, "ejb_rs.getFloat(");
  }
                                             
  /**
   * Only static members are used, so instances are never made.
   */
  private Mappings() {}

  // Lazily resolved classes used for assignability checks
  static Class dateClass = null;
  static Class serializableClass = null;
  static Class inputStreamClass = null;
  static Class readerClass = null;
  static Class byteClass = null;

  /**
   * Uses CommonTypes.defaultMapping when it gives a nonzero code; otherwise it tries Date, then
   * the second code from setableFrom, then Serializable, and throws ejb_2440 with the class name
   * if none applies.
   */
  public static int getDefaultSqlTypeForJavaType(Class javaClass) throws DeploymentException{
    int jdbcType = CommonTypes.defaultMapping(javaClass);

    if (jdbcType == 0){
      // Date must come before the Serializable check because java.util.Date implements
      // Serializable; swapping them would store dates as serialized binary.
      if ((dateClass == null ? dateClass = classForName("java.util.Date") : dateClass).isAssignableFrom(javaClass)){
        return JDBC_UTIL_DATE;
      }
      int jdbcTypes[] = CommonTypes.setableFrom(javaClass);
      // Only a list of two or more codes is used; an empty or one-element list falls through to
      // the Serializable check.
      if (jdbcTypes.length > 1){
        return jdbcTypes[1];
      }else if ((serializableClass == null ? serializableClass = classForName("java.io.Serializable") : serializableClass).isAssignableFrom(javaClass)){
        return JDBC_SERIALIZED_OBJ;
      }
      EJBDeploymentException toThrow = new EJBDeploymentException("ejb_2440", new String[]{
        javaClass.getName()
      });

      throw toThrow;
    }

    return jdbcType;
  }

  /**
   * The stream helpers in the emitted code are called unqualified, so the generated code must be
   * compiled where objectToInputStream and getInputStreamLength can be called directly.
   */
  public static String getSetMethod(int jdbcType, Class fieldClass, int columnIndex, String fieldName) throws DeploymentException{
    boolean findMethod = false;
    return innerGetSetMethod( jdbcType, fieldClass, columnIndex, fieldName, findMethod);
  }

  /**
   * Same result as getSetMethod, except that the stream helpers are reached through ejb_persistent
   * for select statements in find methods.
   */
  public static String getSetMethodForSelectStInFindMethod(int jdbcType, Class fieldClass, int columnIndex, String fieldName) throws DeploymentException{
    boolean findMethod = true;
    return innerGetSetMethod(jdbcType, fieldClass, columnIndex, fieldName, findMethod);
  }

  /**
   * Tries BIT, util date, serialized object, InputStream, Reader and then the setter table, in
   * that order, and returns the first match; e.g. INTEGER, Integer, column 3, field "f" gives
   * "setInt(3, (f).intValue())", with no receiver or semicolon.
   */
  private static String innerGetSetMethod(int jdbcType, Class fieldClass, int columnIndex, String fieldName, boolean findMethod) throws DeploymentException{
    // BIT values are stored as SMALLINT
    if (jdbcType == java.sql.Types.BIT){
      // BIT is written as a short flag; a Boolean field "b" in column 2 gives "setShort(2,
      // (b).booleanValue()?Persistent.TRUE:Persistent.FALSE)", and a primitive boolean gives
      // "setShort(2, b?Persistent.TRUE:Persistent.FALSE)".
      return new StringBuffer().
        append("setShort(").
        append(columnIndex).
        append(", ").
        append(transformToSimpleType(fieldName, fieldClass)).
        append("?Persistent.TRUE:Persistent.FALSE)").toString();


    }
    // Column 4, field "d" gives "setTimestamp(4, new Timestamp(d.getTime()))".
    if (isUtilDate(jdbcType, fieldClass)){
      return new StringBuffer().
        append("setTimestamp(").
        append(columnIndex).
        append(", new Timestamp(").
        append(fieldName).
        append(".getTime()))").toString();
    }
    if (isSerializedDV(jdbcType, fieldClass)){
      if (findMethod){
        return new StringBuffer().
          append("setBinaryStream(").
          append(columnIndex).
          append(", ejb_persistent.objectToInputStream(").
          append(fieldName).
          append("), ejb_persistent.getInputStreamLength())").toString();					 
      }
      return new StringBuffer().
        append("setBinaryStream(").
        append(columnIndex).
        append(", objectToInputStream(").
        append(fieldName).
        append("), getInputStreamLength())").toString(); 
    }
    // Stream length is read at run time through available() on the same field.
    if ((inputStreamClass == null ? inputStreamClass = classForName("java.io.InputStream") : inputStreamClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
            append("setBinaryStream(").
            append(columnIndex).
            append(", ").
            append(fieldName).
            append(",").
            append(fieldName).
            append(".available())").toString();
    }	
    // A Reader is read into a String by readerToString and bound with setString.
    if ((readerClass == null ? readerClass = classForName("java.io.Reader") : readerClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("setString(").
        append(columnIndex).
        append(", readerToString(").
        append(fieldName).
        append("))").toString();
    }	
                       
    // A type code with no table entry stops deployment with ejb_2441 and the field class name.
    String setMethod = (String)jdbcTypeToSetMethod.get(jdbcType);
    if (setMethod == null ){
      throw new EJBDeploymentException("ejb_2441", new String[]{
        fieldClass.getName()
      });
    }

    // Wrapper fields are unboxed first, so the JDBC setter receives the primitive value.
    return new StringBuffer().
      append(setMethod).
      append(columnIndex).
      append(", ").
      append(transformToSimpleType(fieldName, fieldClass)).
      append(")").toString();
				
  }

  /**
   * Applies checks in the same order as the index version below but quotes the column name; a Byte
   * field is matched first, whatever the type code, and gives "new
   * Byte((byte)ejb_rs.getShort(\"C\"))".
   */
  public static String getGetMethod(int jdbcType, Class fieldClass, String columnName) throws DeploymentException{

    if ((byteClass == null ? byteClass = classForName("java.lang.Byte") : byteClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("new Byte((byte)ejb_rs.getShort(\"").
        append(columnName).
        append("\"").
        append("))").toString();				
    }
				
    // For column "C", a Boolean field gives "new Boolean(ejb_rs.getShort(\"C\") ==
    // Persistent.TRUE)", and a primitive boolean gets the bare comparison.
    if (jdbcType == java.sql.Types.BIT){
      String getMethod = new StringBuffer().append("ejb_rs.getShort(\"").
        append(columnName).
        append("\") == Persistent.TRUE").toString();					

      String fObj = (String)valueToObj.get(fieldClass.getName());
      if (fObj != null){
        return new StringBuffer().
          append(fObj).
          append(getMethod).
          append(")").toString();
      }

      return getMethod;
    }
    if (isSerializedDV(jdbcType, fieldClass)){

      // The raw stream result is cast to the field's type, whose name is first passed through
      // ClassUtils.unfixClassName.
      return new StringBuffer().
        append("(").
        append(ClassUtils.unfixClassName(fieldClass.getName())).
        append(")").
        append("readObjectFromInputStream(").
        append("ejb_rs.getBinaryStream(").
        append("\"").
        append(columnName).
        append("\"))").toString();
				
    }

			
    if ((inputStreamClass == null ? inputStreamClass = classForName("java.io.InputStream") : inputStreamClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("ejb_rs.getBinaryStream(").
        append("\"").
        append(columnName).
        append("\")").toString();
    }	
    if ((readerClass == null ? readerClass = classForName("java.io.Reader") : readerClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("ejb_rs.getCharacterStream(").
        append("\"").
        append(columnName).
        append("\")").toString();
    }	            
			
			
    // For DOUBLE and column "PRICE", a Double field gives "new
    // Double(ejb_rs.getDouble(\"PRICE\"))", and a primitive double gives
    // "ejb_rs.getDouble(\"PRICE\")".
    String getMethod = (String)jdbcTypeToGetMethod.get(jdbcType);
		
    if (getMethod == null ){
      throw new EJBDeploymentException("ejb_2441", new String[]{
        fieldClass.getName()
      });
    }
    String fObj = (String)valueToObj.get(fieldClass.getName());

    String result = null;
    if (fObj != null){
      result = new StringBuffer().
        append(fObj).
        append(getMethod).
        append("\"").
        append(columnName).
        append("\"))").toString();
    }else{
      result = new StringBuffer().
        append(getMethod).
        append("\"").
        append(columnName).
        append("\")").toString();
    }
    // A primitive byte is not assignable to Byte, so it reaches this point; e.g. SMALLINT with
    // byte gives "(byte)ejb_rs.getShort(\"C\")".
    if (fieldClass.equals(byte.class)){
      return new StringBuffer().append("(byte)").append(result).toString();
    }

    return result;
  }

  /**
   * Same checks as the column-name version, with the column index written unquoted into each
   * getter call.
   */
  public static String getGetMethod(int jdbcType, Class fieldClass, int columnIndex)  throws DeploymentException{


    if ((byteClass == null ? byteClass = classForName("java.lang.Byte") : byteClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("new Byte((byte)ejb_rs.getShort(").
        append(columnIndex).
        append("))").toString();		
    }	
				
    if (jdbcType == java.sql.Types.BIT){
      String getMethod = new StringBuffer().append("ejb_rs.getShort(").
        append(columnIndex).
        append(") == Persistent.TRUE").toString();					

      // With column 1, a Boolean field gives "new Boolean(ejb_rs.getShort(1) == Persistent.TRUE)".
      String fObj = (String)valueToObj.get(fieldClass.getName());
      if (fObj != null){
        return new StringBuffer().
          append(fObj).
          append(getMethod).
          append(")").toString();
      }


      return getMethod;
    }
				
    if (isSerializedDV(jdbcType, fieldClass)){

      return new StringBuffer().
        append("(").
        append(ClassUtils.unfixClassName(fieldClass.getName())).
        append(")").
        append("readObjectFromInputStream(").
        append("ejb_rs.getBinaryStream(").
        append(columnIndex).
        append("))").toString();
				
    }
			
			
    if ((inputStreamClass == null ? inputStreamClass = classForName("java.io.InputStream") : inputStreamClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("ejb_rs.getBinaryStream(").
        append(columnIndex).
        append(")").toString();
    }	
    if ((readerClass == null ? readerClass = classForName("java.io.Reader") : readerClass).isAssignableFrom(fieldClass)){
      return new StringBuffer().
        append("ejb_rs.getCharacterStream(").
        append(columnIndex).
        append(")").toString();
    }	            
			
			
    String getMethod = (String)jdbcTypeToGetMethod.get(jdbcType);
		
    if (getMethod == null ){
      throw new EJBDeploymentException("ejb_2441", new String[]{
        fieldClass.getName()
      });
    }
    // With a wrapper class the getter is nested in the constructor, so two closing parentheses are
    // needed; e.g. INTEGER, Integer, column 2 gives "new Integer(ejb_rs.getInt(2))".
    String fObj = (String)valueToObj.get(fieldClass.getName());

    String result = null;
    if (fObj != null){
      result = new StringBuffer().
        append(fObj).
        append(getMethod).
        append(columnIndex).
        append("))").toString();
    }else{
      result = new StringBuffer().
        append(getMethod).
        append(columnIndex).
        append(")").toString();
    }
    // With a primitive byte field and a SMALLINT column at index 1, this gives
    // "(byte)ejb_rs.getShort(1)".
    if (fieldClass.equals(byte.class)){
      return new StringBuffer().append("(byte)").append(result).toString();
    }

    return result;
  }
  
  /**
   * Class int and name "x" give "new Integer(x)"; a class with no objectMap entry makes the key
   * null, and Hashtable.get then throws NullPointerException.
   */
  public static String createObjectFromPrimitiveType(Class primClass, String primFieldName){
    Object objClassName = objectMap.get(primClass.getName());
    String newInstance = (String)valueToObj.get(objClassName);
    return new StringBuffer().
      append(newInstance).
      append(primFieldName).
      append(")").toString();

  }

  /**
   * Type names without a wrapper are returned unchanged as the field name; "char" with "c" gives
   * "new Character(c)".
   */
  public static String createObjectFromType(String fieldType, String fieldName){
    Object objClassName = objectMap.get(fieldType);
    if (objClassName == null){
      return fieldName;
    }
    String newInstance = (String)valueToObj.get(objClassName);
    return new StringBuffer().
      append(newInstance).
      append(fieldName).
      append(")").toString();
  }

  /**
   * BIT is sent as SMALLINT to match its setShort setter; the emitted call holds the numeric type
   * code, e.g. "setNull(7, " followed by that code and ")".
   */
  public static String getSetNull(int jdbcType, int columnIndex){
    if (jdbcType == java.sql.Types.BIT){
      return getSetNull(java.sql.Types.SMALLINT, columnIndex);
    }


    return new StringBuffer().append("setNull(").
      append(columnIndex).
      append(", ").
      append(jdbcType).
      append(")").toString();
  }				

  /**
   * Both conditions are needed: a non-Serializable class with this code falls through to the plain
   * setBlob/getBlob table entries.
   */
  public static boolean isSerializedDV(int jdbcType, Class fieldClass){
    if (	jdbcType == JDBC_SERIALIZED_OBJ &&	(serializableClass == null ? serializableClass = classForName("java.io.Serializable") : serializableClass).isAssignableFrom(fieldClass)){
      return true;
    }
    return false;
  }

  /**
   * Requires the util-date code and a java.util.Date-assignable class together; a Date field
   * mapped to another code is handled through the table.
   */
  public static boolean isUtilDate(int jdbcType, Class fieldClass){
    if (	jdbcType == JDBC_UTIL_DATE &&	(dateClass == null ? dateClass = classForName("java.util.Date") : dateClass).isAssignableFrom(fieldClass)){
      return true;
    }
    return false;
  }

  /**
   * Returns null for any name not among the seven stored primitives, "char" included.
   */
  public static Class getPrimitiveClass(String primitiveType){
    return (Class)primitiveTypeToClass.get(primitiveType);
  }
				
  /**
   * A Long field "id" gives "(id).longValue()"; primitives, Character and other classes are
   * returned as the bare field name.
   */
  private static String transformToSimpleType(String fieldName, Class fieldClass){
    String fValue = (String)objValue.get(fieldClass.getName());
    if (fValue != null){
      return new StringBuffer().
        append("(").
        append(fieldName).
        append(")").					
        append(fValue).toString();
    }
    return fieldName;
  }
	
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookups inside
   * conditional expressions need no try block or throws clause.
   */
  static Class classForName(String className){
    try{
      return Class.forName(className);
    }catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
