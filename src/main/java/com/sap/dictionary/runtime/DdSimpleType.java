/*
 * Base class for simple dictionary data types described by an XmlMap. Static tables map each
 * built-in type name and Java attribute class to the public constructor of a concrete DdTypeXxx
 * class, and makeNew uses the builtInType and an optional Java language hint from the XML to pick
 * one and call it reflectively. The constructor copies facets, external-representation flags and
 * texts from the XML while modification is briefly allowed, then locks the instance. Text and
 * value services are fetched lazily from the provider and cached behind tri-state flags. Most
 * format, parse and isValid methods here throw, leaving real conversions to overriding classes;
 * toString(Object) and valueOf go through a lazily built clone whose locale is "xml".
 */
package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;
import com.sap.typeservices.ITextServices;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * SIMPLE_TYPE_NOT_CREATED and NO_EXTERNAL_REPRESENTATION are used unqualified below, so they come
 * from the implemented interfaces or the superclass. Instances start unmodifiable after
 * construction; clones start modifiable.
 */
public abstract class DdSimpleType extends DdDataType implements ISimpleTypeModifiable, DdConstants {
  
  // -----------------------------------------------------------------------------
  // ISimpleTypeModifiable

  /**
   * XML suffix to get a DdType for XML export.
   */
  public static final String XML="xml";

  private ISimpleTypeModifiable modSi = null;

  /**
   * Needed because Class.forName cannot resolve Java source names of primitive types such as "int"
   * or the array name "byte[]", which may appear as the Java language hint in the XML.
   */
  private static final HashMap PRIMITIVES;
  /**
   * Several rows share one builtInType, so one builtInType can map to more than one constructor.
   * For example "integer" and "integerObject" both have builtInType "integer", with attribute
   * classes int and Integer.
   */
  static final Object[][] CONST;
  /**
   * Every typeClass in CONST must declare a public constructor with exactly these parameter types
   * in this order, matching the {p, l, xm} array passed to newInstance in makeNew.
   */
  static final Class[] ARGS;
  static final HashMap CONSTRUCTORS;
  static {
    PRIMITIVES = new HashMap();
    PRIMITIVES.put("boolean", Boolean.TYPE);
    PRIMITIVES.put("char", Character.TYPE);
    PRIMITIVES.put("byte", Byte.TYPE);
    PRIMITIVES.put("short", Short.TYPE);
    PRIMITIVES.put("int", Integer.TYPE);
    PRIMITIVES.put("long", Long.TYPE);
    PRIMITIVES.put("float", Float.TYPE);
    PRIMITIVES.put("double", Double.TYPE);
    PRIMITIVES.put("byte[]", byte[].class);

    // Column order is fixed: type name, builtInType, attribute class, implementing class. The
    // static loop below reads each row by these indexes, so a new row must keep all four entries.
    CONST = new Object[][] {
      {"string", "string", java.lang.String.class, DdTypeString.class}
      , {"binary", "binary", byte[].class, DdTypeBinary.class}
      , {"boolean", "boolean", Boolean.TYPE, DdTypeBoolean.class}
      , {"booleanObject", "boolean", java.lang.Boolean.class, DdTypeBooleanObject.class}
      , {"decimal", "decimal", java.math.BigDecimal.class, DdTypeDecimal.class}
      , {"byte", "byte", Byte.TYPE, DdTypeByte.class}
      , {"byteObject", "byte", java.lang.Byte.class, DdTypeByteObject.class}
      , {"double", "double", Double.TYPE, DdTypeDouble.class}
      , {"doubleObject", "double", java.lang.Double.class, DdTypeDoubleObject.class}
      , {"float", "float", Float.TYPE, DdTypeFloat.class}
      , {"floatObject", "float", java.lang.Float.class, DdTypeFloatObject.class}
      , {"integer", "integer", Integer.TYPE, DdTypeInt.class}
      , {"integerObject", "integer", java.lang.Integer.class, DdTypeInteger.class}
      , {"long", "long", Long.TYPE, DdTypeLong.class}
      , {"longObject", "long", java.lang.Long.class, DdTypeLongObject.class}
      , {"short", "short", Short.TYPE, DdTypeShort.class}
      , {"shortObject", "short", java.lang.Short.class, DdTypeShortObject.class}
      , {"date", "date", java.sql.Date.class, DdTypeDate.class}
      , {"time", "time", java.sql.Time.class, DdTypeTime.class}
      , {"timestamp", "timestamp", java.sql.Timestamp.class, DdTypeTimestamp.class}
    };

    ARGS = new Class[] {IDataProvider.class, Locale.class, XmlMap.class};    
    CONSTRUCTORS = new HashMap();
    // Builds, for each builtInType, a map from attribute class to constructor, plus an optional
    // null key that acts as the default when the XML gives no usable Java class.
    for (int i = 0; i < CONST.length; i++) {
      Object[] line = CONST[i];
      String typeName = (String)line[0];
      String builtInType = (String)line[1];
      Class attrClass = (Class)line[2];
      Class typeClass = (Class)line[3];
      Constructor constructor = null;
      try {
        // getConstructor only finds public constructors. If lookup fails the exception is printed
        // and null is still stored under the key, so a later makeNew for that class reaches
        // newInstance on null and ends in its catch block as a DdException.
        constructor = typeClass.getConstructor(ARGS);
      } catch (Exception e) {
        System.out.println(e.getMessage());
        e.printStackTrace();
      }
      // The inner map is created on the first row for a builtInType and reused by later rows with
      // the same builtInType.
      HashMap hm = (HashMap)CONSTRUCTORS.get(builtInType);
      if (hm == null) {
        hm = new HashMap();
        CONSTRUCTORS.put(builtInType, hm);
      }
      // Only a row whose type name equals its builtInType, or the "string" row, becomes the
      // null-key default. Tracing "integer": the "integer" row stores null and int.class mapped to
      // DdTypeInt, while the "integerObject" row adds only Integer.class mapped to DdTypeInteger,
      // so a type without a hint gets DdTypeInt.
      if (builtInType.equals(typeName) || typeName.equals("string")) { // for XML
        hm.put(null, constructor);
      }
      // Every row is also reachable by its exact attribute class, which is what the Java hint
      // resolves to.
      hm.put(attrClass, constructor);
    }
  }  
  /*
   * CONST 
   * is a two dimensional array
   * each line defines a type name, its builtInType, and the corresponding attrClass and typeClass
   * CONSTRUCTORS 
   * is a hash map from builtInType to a hash map, filled with the constructors of the classes DdTypeXxx
   * keyed by attribute class.
   */
   
  static ISimpleType makeNew(Constructor constructor, IDataProvider p, Locale l, XmlMap xm) throws DdException {
    // Any failure, including a null constructor or an exception inside the subclass constructor,
    // is turned into a DdException carrying xm as its message argument; the original exception is
    // not kept as the cause.
    try {
      return (ISimpleType)constructor.newInstance(new Object[] {p, l, xm});
    } catch (Exception e) {
      throw new DdException(SIMPLE_TYPE_NOT_CREATED, new Object[] {xm});
    }
  }

  /**
   * Makes a new simple data type for given provider, locale, and XML object.
   * Determines attribute class, and sets corresponding constructor.
   */
  public static ISimpleType makeNew(IDataProvider p, Locale l, XmlMap xm) throws DdException {
    // The XML must contain a SimpleType section whose builtInType is one of the builtInType names
    // in CONST; otherwise the CONSTRUCTORS lookup below yields null and hm.get fails.
    XmlMap map1 = xm.getXmlMap("SimpleType");
    String builtInType = map1.getString("builtInType"); 
    HashMap hm = map1.getStringMap("Hint", "softwareLanguage", "languageDataType"); 

    Object cl = null;
    String className = null;
    // For string types the Java hint is ignored, so they always use the null-key default; for
    // other types the value under the "java" key of the languageDataType hint map names the
    // attribute class.
    if (hm != null && !builtInType.equalsIgnoreCase("string")) {
      cl = hm.get("java");
    }   
    if (cl != null) {
      className = (String)cl;
    }
    hm = (HashMap)CONSTRUCTORS.get(builtInType);
    // Examples: hint "int" resolves through PRIMITIVES to int.class and picks DdTypeInt; hint
    // "java.lang.Integer" resolves through Class.forName to Integer.class and picks DdTypeInteger;
    // no hint or an unknown class name gives null and picks the default row. A hint class that
    // exists but is not in the table finds no constructor and ends as a DdException.
    Class argClass = getArgClass(className);
    return makeNew((Constructor)hm.get(argClass), p, l, xm);
  }

  /**
   * Resolution order is PRIMITIVES first, then Class.forName. A null name or a class that cannot
   * be found yields null, so the caller falls back to the null-key default constructor instead of
   * failing.
   */
  protected static Class getArgClass(String name) {
    if (name == null) return null;
    Object obj = PRIMITIVES.get(name);
    if (obj != null) return (Class)obj;
    try {
      return name != null ? Class.forName(name) : null; 
    } catch (ClassNotFoundException e) {
      System.out.println(new StringBuffer().append("class ").append(name).append(" not found").toString());
    }
    return null;
  }

  /**
   * Read once from the XML. The setters use it to refuse some changes (pattern, format and
   * external length for "boolean"; uppercase and translate flag for anything but "string"), and
   * the constructor derives builtInTypeEnum from it.
   */
  private String builtInType = null;
  /**
   * These text fields hold the XML values and are only printed by toString(); the public getters
   * for description and labels read the text service instead.
   */
  private String description = null;
  private String fieldLabel = null;
  private String columnLabel = null;
  private String quickInfo = null;
  private String docuUrl = null;
  private String textLocale = null;
  private Locale locale = null;
 
  private String format = null;

  private boolean uppercase = false;
  private boolean readOnly = false;
  private boolean translateFlag = false;
  private int maxExternalLength = 0;
  private String defaultValue = null;

  /**
   * Kept as the raw XML strings; the getters in this class return null for these facets.
   */
  private String minInclusive = null;
  private String maxInclusive = null;
  private String minExclusive = null;
  private String maxExclusive = null;
  private String pattern = null;
  
  /**
   * Filled only through setEnum or setEnumeration, never by the constructor. getEnumeration wraps
   * it read-only once the instance is locked.
   */
  private Set enum_ = null;
  /**
   * Loaded from the optional EnumerationValues section as value to description pairs; both stay
   * null when that section is absent.
   */
  private HashMap enumerationTexts = null;
  private ArrayList enumerationTextsAsList = null;

  /**
   * Reported by isValidationAfterParse and set only through setValidationAfterParse.
   */
  private boolean validation_on = false;
  private ITextServices textservices = null;
  private ISimpleValueServices svservices = null;
  /**
   * Tri-state cache flags: null means the provider has not been asked yet, TRUE means the matching
   * service field holds the answer, FALSE means there is none and the getter returns null without
   * asking again.
   */
  private Boolean textservicesAvailable = null;
  private Boolean valueservicesAvailable = null;
  private BuiltInTypeEnum builtInTypeEnum = null;

  /**
   * volatile so that the double-checked locking in getCloneForXml publishes a fully built clone to
   * other threads.
   */
  private volatile ISimpleType cloneForXml = null; 

  /**
   * Constructor for a simple type given by provider, locale and XML object.
   * Initializes all attributes of simple type with data from the XML object.
   * Sets text and value service, if given.
   *  
   * @param xm XML object for this simple type.
   */
  public DdSimpleType(IDataProvider p, Locale l, XmlMap xm) {
    // The superclass handles the provider, locale and XML first, and getName() below depends on
    // what it sets up.
    super(p, l, xm);
    // Must come before setTextServices and setSVServices, which ignore their argument while
    // modification is not allowed; it is switched off again once the XML has been read.
    setModifyAllowed(true);
    XmlMap map1 = xm.getXmlMap("SimpleType");

    builtInType = map1.getString("builtInType");

    // a simple type must have a name
    if (getName() == null || getName().trim().equalsIgnoreCase("")) throw new IllegalArgumentException();

    // SchemaType, ExternalRepresentation and TextObject must be present, because their maps are
    // used without a null check; only EnumerationValues is optional.
    XmlMap map2 = map1.getXmlMap("SchemaType");

    minInclusive = map2.getString("minInclusive");
    maxInclusive = map2.getString("maxInclusive");
    minExclusive = map2.getString("minExclusive");
    maxExclusive = map2.getString("maxExclusive");

    XmlMap map3 = map1.getXmlMap("EnumerationValues");
    if (map3 != null) {
      enumerationTexts = map3.getStringMap("EnumerationValue", "value", "description");
      enumerationTextsAsList = map3.getAuthenticStringList("EnumerationValue", "value", "description");
    }
    
    pattern = map2.getString("pattern");

    XmlMap map4 = map1.getXmlMap("ExternalRepresentation");
    format = map4.getString("format");
    uppercase = map4.getBoolean("uppercase");
    readOnly = map4.getBoolean("readOnly");
    translateFlag = map4.getBoolean("translateFlag");
    maxExternalLength = map4.getInt("maxExternalLength");
    defaultValue = map4.getString("defaultValue"); 

    XmlMap map5 = map1.getXmlMap("TextObject");
    description = map5.getString("description");
    fieldLabel = map5.getString("fieldLabel");
    columnLabel = map5.getString("columnLabel");
    quickInfo = map5.getString("quickInfo");
    docuUrl = map5.getString("docuUrl");
    textLocale = map5.getString("locale");

    // Services may be placed in the map as ready objects; when absent, the flags stay null and the
    // getters later ask the provider.
    Object obj = map1.get("textServices");
    if (obj != null) setTextServices((ITextServices)obj);

    obj = map1.get("simpleValueServices");
    if (obj != null) setSVServices((ISimpleValueServices)obj);

    setModifyAllowed(false);
    // Builds the lookup key by prefixing the upper-cased builtInType, for example "decimal"
    // becomes "TYPE_DECIMAL".
    String s = new StringBuffer("TYPE_").append(builtInType.toUpperCase()).toString();
    this.builtInTypeEnum = BuiltInTypeEnum.getInstance(s);

  }

  // Format: to get a string representation of an object in external format.
  // -----------------------------------------------------------------------

  Format getXmlFormatter() {
    // Returns null in this class; toString(Object) and valueOf do not use it and rely on the XML
    // clone instead.
    return null;
  }
  
  /**
   * Delegates to getAttributeClass, so it throws UnsupportedOperationException unless that method
   * is overridden.
   */
  public Class getAssociatedClass() {
    return getAttributeClass();
  }

  public Class getAttributeClass() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * A null value always formats to an empty string; any non-null value is rejected here.
   */
  public String format(Object obj) {
    if (obj == null) return "";
    throw new IllegalArgumentException(); 
  }

  /*
   * Formats a boolean value.
   */
  public String format(boolean obj) {
    throw new IllegalArgumentException(); 
  }

  /*
   * Formats a byte value.
   */
  public String format(byte obj) {
    throw new IllegalArgumentException(); 
  }

  /*
   * Formats a double value.
   */
  public String format(double obj) {
    throw new IllegalArgumentException(); 
  }

  /*
   * Formats a float value.
   */
  public String format(float obj) {
    throw new IllegalArgumentException(); 
  }

  /*
   * Formats an int value.
   */
  public String format(int obj) {
    throw new IllegalArgumentException(); 
  }
  
  /*
   * Formats a long value.
   */
  public String format(long obj) {
    throw new IllegalArgumentException(); 
  }

  /*
   * Formats a short value.
   */
  public String format(short obj) {
    throw new IllegalArgumentException(); 
  }

  /**
   * Not supported here: this type has no external representation of the default value.
   */
  public String formatOfDefaultValue() {
    // The exception message is built from this type's name and builtInType.
    throw new UnsupportedOperationException(DdMsgHandler.get(NO_EXTERNAL_REPRESENTATION, new Object[] {getName(), builtInType}));
  }

  /**
   * Returns the format template, null if none.
   */
  public String getFormatTemplate() {return null;}

  // parse for Objects:
  // -----------------------------------------------------------------------

  /**
   * Parses a string representation of an object for this type and returns the object which corresponds to this type.
   * @param text the string to be parsed.
   * @return the object which is represented by the string.
   * @throws ParseException.
   */
  public Object parse(String text) throws ParseException {
    // Every parse variant in this class fails at error offset 0 with the message looked up under
    // the key "005".
    throw new ParseException(ExTexts.get("005"), 0);
  }
  
  // parse for primitive types:
  // -----------------------------------------------------------------------

  /** 
   * Parses to primitive type.
   * @param text the string to be parsed.
   * @return the parsed value.
   * @throws ParseException.
   */
  public boolean parseBoolean(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }

  public Integer parseInteger(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }

  public byte parseByte(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  
  public double parseDouble(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }

  public float parseFloat(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }

  public int parseInt(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  
  public long parseLong(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  
  public short parseShort(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  
  /**
   * Returns true if the parse methods validate the parsed text.
   */   
  public boolean isValidationAfterParse() {
    // False unless setValidationAfterParse(true) has been called.
    return validation_on;
  }

  /**
   * Returns the string representation of the given object for this type.
   * @throws IllegalArgumentException, if the object doesn't belong to this type.
   */
   
  // Java version
  public String toString(Object obj) {
    // Formats through the clone whose locale is "xml", so the result depends on how that locale
    // sets up the formatter rather than on this instance's locale. The first call builds the
    // clone.
    return getCloneForXml().format(obj);
  }

  /**
   * Returns the object for the given string representation of this type.
   */
   
  // Java version
  public Object valueOf(String stringValue) throws ParseException {
    // Mirror of toString(Object): parses with the "xml" clone, so any text produced by
    // toString(Object) goes back through the same locale.
    return getCloneForXml().parse(stringValue);
  }

  /**
   * Returns the object for the given string representation of this type.
   * @throws ParseException.
   */
  // parseForEnum: for use in enumerations
  // Java version
  protected Object parseForEnum(String stringValue) throws ParseException {
    // Enumeration values are read in the same locale-neutral form as valueOf.
    return valueOf(stringValue);
  }

  // isValid methods: test if given value is valid
  // for all parameter types
  // -----------------------------------------------------------------------
  /**
   * Tests if the object is valid for this type.
   * @throws IllegalArgumentException, if the type of the object does not match this simple type.
   */
   
  public boolean isValid(Object value) {
    throw new IllegalArgumentException();
  }

  public void checkValid(Object value) throws DdCheckException {
      throw new DdCheckException();
  }
  
  public String getBuiltInType() {
    return builtInType;
  }
  
  public Object getBuiltInTypeEnum() {
    return builtInTypeEnum;
  }
  
  public int getLength() {
    return 0;
  }

  // Getting values: do not delegate to modifiable definition
  // --------------------------------------------------------

  /**
   * Gets the minimal length of the external representation. Default is 0.
   */
  public int getMinLength() {
    return 0;
  }
  /**
   * Gets the maximal length of the external representation. Default is 0.
   */
  public int getMaxLength() {
    return 0;
  }

  /**
   * Get appropriate length for external representation.
   * First priority: external_length.
   * Second priority: length.
   * Third priority: max_length.
   * Returns 0 if nothing is known about the allowed length.
   */
  public int resolveLength() {
    // Example: with maxExternalLength 0, getLength() 10 and getMaxLength() 40 the result is 10. In
    // this class getLength and getMaxLength both return 0, so only maxExternalLength counts unless
    // a subclass overrides them.
    if (getMaxExternalLength() > 0) {
      return getMaxExternalLength();
    }
    if (getLength() > 0) {
      return getLength();
    }
    if (getMaxLength() > 0) {
      return getMaxLength();
    }
    return 0;
  }

  public int getTotalDigits() {
    return 0;
  }
  public int getFractionDigits() {
    return 0;
  }
  public Object getMinInclusive() {
    return null;
  }
  public Object getMaxInclusive() {
    return null;
  }
  public Object getMinExclusive() {
    return null;
  }
  public Object getMaxExclusive() {
    return null;
  }
  public String getPattern() {
    return pattern;
  }
  public boolean getReadOnly() {
    return readOnly;
  }
  public boolean getUppercase() {
    return uppercase;
  }
  public boolean getTranslateFlag() {
    return translateFlag;
  }
  public int getMaxExternalLength() {
    return maxExternalLength;
  }
  public Object getDefaultValue() {
    return null;
  }
  public String getFormat(){
    return format;
  }
  
  public String getDescription() {
    // Texts come only from the text service, which may trigger the provider lookup; without a
    // service the result is an empty string rather than null.
    ITextServices tS = getTextServices();
    if (tS != null) return tS.getDescription();
    return "";
  }
  public String getFieldLabel() {
    ITextServices tS = getTextServices();
    if (tS != null) return tS.getFieldLabel();
    return "";
  }
  public String getColumnLabel() {
    ITextServices tS = getTextServices();
    if (tS != null) return tS.getColumnLabel();
    return "";
  }
  public String getQuickInfo() {
    ITextServices tS = getTextServices();
    if (tS != null) return tS.getQuickInfo();
    return "";
  }
  /**
   * Unlike the labels, the documentation URL and text locale are the stored fields, not values
   * from the text service.
   */
  public String getDocuUrl() {
    return docuUrl;
  }
  public String getTextLocale() {
    return textLocale;
  }

  /**
   * Package-private raw access: returns the live set even when the instance is locked.
   */
  Set getEnum() {
    return enum_;
  }
  
  /**
   * Gets the enumeration values for this datatype.
   * If modification is allowed, then the set itself is returned,
   * otherwise an unmodifiable view of it.
   */
  public Set getEnumeration() {
    // While modification is allowed callers get the live set and can change it directly;
    // afterwards they get a read-only view that still reflects the underlying set.
    if (enum_ == null) {
      return null;
    } else {
      if (isModifyAllowed()) {
        return enum_;
      } else {
        return Collections.unmodifiableSet(enum_);
      }
    }
  }

  /**
   * Gets the enumeration values and texts for this datatype
   * as an unmodifiable map, null if none.
   */
  public Map getEnumerationTexts() {
    // Returns a read-only view over the stored map, not a copy.
    return enumerationTexts == null ? null : Collections.unmodifiableMap(enumerationTexts);
  }

  /**
   * Gets the enumeration values and texts for this datatype
   * as an unmodifiable list, null if none.
   */
  public List getEnumerationTextsAsList() {
    return enumerationTextsAsList == null ? null : Collections.unmodifiableList(enumerationTextsAsList);
  }

  /**
   * Gets the text service.
   */
  public ITextServices getTextServices() {
    // The first call decides the cache state. A type named "embedded" (any case) and a type
    // without a provider never ask the provider. A DdException is rethrown unchecked before the
    // flag is set, so the next call tries again.
    if (textservicesAvailable == null) {  
      IDataProvider provider = getProvider();
      if ((textservices == null) && (provider != null) && (!getName().equalsIgnoreCase("embedded"))) {
        try {
          textservices = provider.getTextService(this);
        } catch (DdException ex) {
          throw new DdRuntimeException(ex.getMessage());
        }
      }
      if (textservices == null) {
        textservicesAvailable = Boolean.FALSE;
      } else {
        textservicesAvailable = Boolean.TRUE;
      }
      return textservices;
    } else if (textservicesAvailable == Boolean.TRUE) {
      return textservices;
    } else { //textservicesAvailable == Boolean.FALSE
      return null;
    }
  }

  /**
   * Gets the value services.
   * simpleValueService may be null.
   */
  public ISimpleValueServices getSVServices() {
    // Same caching scheme as getTextServices, applied to the value service and its own flag.
    if (valueservicesAvailable == null) {
      IDataProvider provider = getProvider();
      if ((svservices == null) && (provider != null) && (!getName().equalsIgnoreCase("embedded"))) {
        try {
          svservices = provider.getValueService(this);
        } catch (DdException ex) {
          throw new DdRuntimeException(ex.getMessage());
        }
      }
      if (svservices == null) {
        valueservicesAvailable = Boolean.FALSE;
      } else {
        valueservicesAvailable = Boolean.TRUE;
      }
      return svservices;
    } else if (valueservicesAvailable == Boolean.TRUE) {
      return svservices;
    } else { //valueservicesAvailable == Boolean.FALSE
      return null;
    }
  }

  /**
   * Tests if there is any value service available (valueservice).
   */
  public boolean hasSVService() {
    // Forces the lazy lookup, after which the flag is TRUE or FALSE unless the lookup threw.
    if (valueservicesAvailable == null) {
      getSVServices();
    }
    if (valueservicesAvailable == Boolean.TRUE) {
      return true;
    } else if (valueservicesAvailable == Boolean.FALSE) {
      return false;
    }
    // is never reached, but needed by compiler.
    return false;
  }

  public boolean isNumeric() {
    return false;
  }
  public boolean isSimpleType() {
    return true;
  }
  public boolean isStructure() {
    return false;
  }
  
  /**
   * Checks if null is a valid value for this type. Returns true.
   */
  protected boolean isValidNull(Object obj) {
    // Always true in this class.
    return true;
  }

// -----------------------------------------------------------------------------
// ISimpleTypeModifiable

  /**
   * Generates a printable string representation of the simple type.
   */
  public String toString() {

    // Prints the stored XML fields directly, so labels here can differ from the text-service
    // values returned by the getters.
    return new StringBuffer()
          .append("SimpleType = ").append(getName()).append("\n")
          .append("backendName          : ").append(getBackendName()).append("\n")
          .append("builtInType          : ").append(builtInType).append("\n")
          .append("  ExternalRepresentation").append("\n")
          .append("    format               : ").append(format).append("\n")
          .append("    uppercase            : ").append(uppercase).append("\n")
          .append("    readOnly             : ").append(readOnly).append("\n")
          .append("    externalLength       : ").append(maxExternalLength).append("\n")
          .append("  Texts").append("\n")
          .append("    description          : ").append(description).append("\n")
          .append("    fieldLabel           : ").append(fieldLabel).append("\n")
          .append("    columnLabel          : ").append(columnLabel).append("\n")
          .append("    quickInfo            : ").append(quickInfo).append("\n")
          .append("    docuUrl              : ").append(docuUrl).append("\n").toString();

  }

  public ISimpleTypeModifiable cloneType() {
    // Same result as clone(), typed for the modifiable interface.
    return (ISimpleTypeModifiable)clone();
  }
  
  /**
   * Clones the simple type: The clone is modifiable and has an empty name,
   * a new modifiable text service and no value service.
   * Redefinition from Object.
   */
  public Object clone() {
    // The superclass clone is the starting point; every step after it needs modification unlocked,
    // which is why setModifyAllowed(true) comes first.
    DdSimpleType clone = (DdSimpleType)super.clone();
    clone.setModifyAllowed(true);
    clone.setName(""); 
    clone.setFormatter(); 
    // Reset so the clone builds its own XML clone instead of sharing this one.
    clone.cloneForXml = null;
    // The map and the enumeration set are copied so that edits on the clone leave this instance
    // unchanged; HashMap.clone copies the map but not its keys and values.
    if (enumerationTexts != null) {
      clone.enumerationTexts = (HashMap)enumerationTexts.clone();
    }
    if (enum_ != null) {
      clone.setEnum(new HashSet(enum_));
    }
    // Wraps this type's current text service, which may be null, so the clone's labels can be
    // changed through its own setters. setSVServices(null) sets the flag to FALSE, so the clone
    // never asks the provider for a value service.
    clone.setTextServices(new DdModifiableTextService(getTextServices(), this.locale)); 
    clone.setSVServices(null); 

    return clone;
  }

  public ISimpleTypeModifiable cloneType(Locale newLocale) {
    return (ISimpleTypeModifiable)clone(newLocale);
  }
  
  /**
   * Clones the simple type for the given locale: The clone is modifiable and has an empty name,
   * the new locale, a new modifiable text service for that locale and no value service.
   */
  public Object clone(Locale newLocale) {
    // Same steps as clone(), except that the locale is set after modification is unlocked, because
    // setLocale ignores calls on a locked instance.
    DdSimpleType clone = (DdSimpleType)super.clone();
    clone.setModifyAllowed(true);
    clone.setName(""); 
    clone.setLocale(newLocale);
    clone.setFormatter(); 
    clone.cloneForXml = null;
    if (enumerationTexts != null) {
      clone.enumerationTexts = (HashMap)enumerationTexts.clone();
    }
    if (enum_ != null) {
      clone.setEnum(new HashSet(enum_));
    }    
    clone.setTextServices(new DdModifiableTextService(getTextServices(), newLocale)); 
    clone.setSVServices(null); 

    return clone;
  }
  
  /**
   * Silently does nothing on a locked instance. Otherwise it rebuilds the formatter so formatting
   * follows the new locale.
   */
  public void setLocale(Locale l) {
    if (isModifyAllowed()) {
      super.setLocale(l);
      setFormatter(); 
    }
  }
  
  /**
   * For display in connection with XML.
   */
  public ISimpleType getCloneForXml() {
    // Double-checked locking: the unsynchronized read serves later calls, and the second check
    // inside the lock keeps two threads from each building a clone. The result is a modifiable
    // clone with an empty name and the "xml" locale.
    if (cloneForXml == null) {
      synchronized (this) {
        if (cloneForXml == null) cloneForXml = cloneType(new Locale(XML, ""));
      }
    }
    return cloneForXml;
  }

  /**
   * Empty hook; it is called after locale or format changes and on every clone so that overriding
   * classes can rebuild their formatter.
   */
  void setFormatter() {
  }
  
  // Setting values: always busines logic
  // --------------------------------------------------------

  public void setLength(int value) {
    // The length, digit and range setters reject every value in this class.
    throw new IllegalArgumentException();
  }

  /**
   * Sets minimal Length of the text representation.
   */
  public void setMinLength(int value) {
    throw new IllegalArgumentException();
  }
  /**
   * Sets maximal Length of the text representation.
   */
  public void setMaxLength(int value) {
    throw new IllegalArgumentException();
  }
  public void setTotalDigits(int value) {
    throw new IllegalArgumentException();
  }
  public void setFractionDigits(int value) {
    throw new IllegalArgumentException();
  }
  public void setMinInclusive(Object value){
    throw new IllegalArgumentException();
  }
  public void setMaxInclusive(Object value){
    throw new IllegalArgumentException();
  }
  public void setMinExclusive(Object value){
    throw new IllegalArgumentException();
  }
  public void setMaxExclusive(Object value){
    throw new IllegalArgumentException();
  }
  public void setPattern(String s){
    // A boolean type rejects any pattern regardless of lock state; for other types the call is
    // silently ignored while locked.
    if (builtInType.equalsIgnoreCase("boolean")) throw new IllegalArgumentException(); 
    if (isModifyAllowed()) {
      pattern = s;
    }
  }
  /**
   * Unlike most setters here, a locked instance throws instead of ignoring the call.
   */
  public void setReadOnly(boolean value) {
    if (isModifyAllowed()) {
      readOnly = value;
    } else throw new UnsupportedOperationException();
  }
  public void setUppercase(boolean value) {
    // The builtInType check ignores case and does not look at the lock state, so a locked string
    // type still accepts a new value.
    if (builtInType.equalsIgnoreCase("String")) {
      uppercase = value;
    } else throw new UnsupportedOperationException();
  }

  public void setTranslateFlag(boolean value) {
    if (builtInType.equalsIgnoreCase("String")) {
      translateFlag = value;
    } else throw new UnsupportedOperationException();
  }

  /**
   * Boolean types always throw; other types ignore the call while locked.
   */
  public void setMaxExternalLength(int value) {
    if (builtInType.equalsIgnoreCase("boolean")) throw new UnsupportedOperationException(); 
    if (isModifyAllowed()) {
      maxExternalLength = value;
    }
  }

  /**
   * Stores the text without any lock or type check; getDefaultValue in this class still returns
   * null.
   */
  public void setDefaultValue(String value) {
    defaultValue = value;
  }
  
  /**
   * setFormatter runs even when the new format was ignored because the instance is locked.
   */
  public void setFormat(String value) {
    if (builtInType.equalsIgnoreCase("boolean")) throw new UnsupportedOperationException(); 
    if (isModifyAllowed()) {
      format = value;
    }
    setFormatter(); // New formatter can be created.
  }

  /*
   * Sets the text service for getting language dependent information.
   */
  public void setTextServices(ITextServices tS) {
    // Null does not clear the stored service: it only sets the flag to FALSE, and because
    // getTextServices checks the flag first it then returns null. Calls on a locked instance are
    // ignored.
    if (isModifyAllowed()) {
      if (tS == null) {
        textservicesAvailable = Boolean.FALSE;
      } else {
        textservices = tS;
        textservicesAvailable = Boolean.TRUE;
      }
    }
  }


  /**
   * Same handling as setTextServices: null only marks the value service as absent, and calls on a
   * locked instance are ignored.
   */
  public void setSVServices(ISimpleValueServices sVS) {
    if (isModifyAllowed()) {
      if (sVS == null) {
        valueservicesAvailable = Boolean.FALSE;
      } else {
        valueservicesAvailable = Boolean.TRUE;
        svservices = sVS;
      }
    }
  }
  
  /**
   * Sets the description.
   */
  public void setDescription(String value) {
      // Takes effect only when the instance is unlocked and its text service implements
      // IModifiableTextService; otherwise the value is dropped without error.
      if (isModifyAllowed()){
    ITextServices tS = getTextServices();
        if (tS instanceof IModifiableTextService) ((IModifiableTextService)tS).setDescription(value); 
  }
  }
  public void setFieldLabel(String value) {
      if (isModifyAllowed()){
    ITextServices tS = getTextServices();
        if (tS instanceof IModifiableTextService) ((IModifiableTextService)tS).setFieldLabel(value); 
  }
  }
  public void setColumnLabel(String value) {
      if (isModifyAllowed()){
    ITextServices tS = getTextServices();
        if (tS instanceof IModifiableTextService) ((IModifiableTextService)tS).setColumnLabel(value); 
  }
  }
  public void setQuickInfo(String value) {
      if (isModifyAllowed()){
    ITextServices tS = getTextServices();
        if (tS instanceof IModifiableTextService) ((IModifiableTextService)tS).setQuickInfo(value); 
  }
  }

  public void setDocuUrl(String value) {
    if (isModifyAllowed()) docuUrl = value;
  }

  public void setTextLocale(String value) {
    if (isModifyAllowed()) textLocale = value;
  }

  /**
   * Package-private and unguarded by the lock, so clone can install its copied set on the new
   * instance.
   */
  void setEnum(Set value) {    
    enum_ = value;
  }

  /**
   * Stores the caller's set itself, without a copy, so later changes by the caller show through
   * getEnumeration.
   */
  public void setEnumeration(Set value) {
    if (isModifyAllowed()) {
      enum_ = value;
    }
  }

  /**
   * The argument must be a HashMap or null; any other Map implementation fails the cast with
   * ClassCastException.
   */
  public void setEnumerationTexts(Map value) {
    if (isModifyAllowed()) {
      enumerationTexts = (HashMap)value;
    }
  }

  /**
   * The object form always throws, unlike the String form above, which always stores its argument.
   */
  public void setDefaultValue(Object value) {
    throw new IllegalArgumentException();
  }

  // -----------------------------------------------------------------------

  protected void setValidationAfterParse(boolean onOff) {
    // Protected so overriding classes can decide whether their parse methods validate.
    validation_on = onOff;
  }

  // Format: to convert objects in external format to strings
  // -----------------------------------------------------------------------

  public String format(String value) {
// Every boxed and date overload in this group formats null to an empty string and rejects any
// other value.
if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Boolean value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Object value, TimeZone tz) {
if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(BigDecimal value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(BigInteger value){
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Byte value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Double value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Float value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Integer value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Long value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Short value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Date value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(java.sql.Date value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(java.sql.Time value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }
  public String format(Timestamp value) {
    if (value == null) return "";
    throw new IllegalArgumentException();
  }

  // Parse: to convert strings in external format to objects and primitives
  // -----------------------------------------------------------------------
  public String parseString(String text) throws ParseException {
    // These typed parse methods all fail with the same ParseException as parse(String).
    throw new ParseException(ExTexts.get("005"), 0);
  }

  public Boolean parseBooleanObject(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public BigDecimal parseDecimal(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public BigInteger parseBigInteger(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Byte parseByteObject(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Double parseDoubleObject(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Float parseFloatObject(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Long parseLongObject(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Short parseShortObject(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Date parseUtilDate(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Date parseDate(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Date parseDate(String text, TimeZone tz) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Time parseTime(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Time parseTime(String text, TimeZone tz) throws ParseException{
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Timestamp parseTimestamp(String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Timestamp parseTimestamp(String text, TimeZone tz) throws ParseException{
    throw new ParseException(ExTexts.get("005"), 0);
  }


  /**
   * In the two-argument forms the first argument only selects the overload by its type; each one
   * fails without reading either argument.
   */
  public boolean parse(boolean value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public String parse(String value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Boolean parse(Boolean value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public BigDecimal parse(BigDecimal value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public BigInteger parse(BigInteger value, String text) throws ParseException{
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Byte parse(Byte value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Double parse(Double value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Float parse(Float value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Integer parse(Integer value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Long parse(Long value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Short parse(Short value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public byte parse(byte value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public double parse(double value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public float parse(float value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public int parse(int value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public long parse(long value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public short parse(short value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public Date parse(Date value, String text) throws ParseException{
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Date parse(java.sql.Date value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Time parse(java.sql.Time value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }
  public java.sql.Timestamp parse(java.sql.Timestamp value, String text) throws ParseException {
    throw new ParseException(ExTexts.get("005"), 0);
  }

  // isValid: for checking if value belongs to this type and corresponds to restrictions
  // -----------------------------------------------------------------------

  public boolean isValid (boolean value) {
    // Each isValid overload throws IllegalArgumentException for every argument, including null.
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (int value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (double value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (String value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (java.sql.Date value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (java.sql.Time value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (java.sql.Timestamp value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (BigDecimal value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (Boolean value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (Integer value) {
    throw new IllegalArgumentException(); 
  }
  public boolean isValid (Double value) {
    throw new IllegalArgumentException(); 
  }
  
  /**
   * Each matchesPattern and matchesEnumeration overload below throws IllegalArgumentException for
   * every argument.
   */
  private boolean matchesPattern(Object obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(boolean obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(int obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(double obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(String obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(java.sql.Date obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(java.sql.Time obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(java.sql.Timestamp obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(BigDecimal obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(Boolean obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(Integer obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesPattern(Double obj) {
    throw new IllegalArgumentException();
  }
  
  private boolean matchesEnumeration(Object obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(boolean obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(int obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(double obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(String obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(java.sql.Date obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(java.sql.Time obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(java.sql.Timestamp obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(BigDecimal obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(Boolean obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(Integer obj) {
    throw new IllegalArgumentException();
  }
  private boolean matchesEnumeration(Double obj) {
    throw new IllegalArgumentException();
  }
}
