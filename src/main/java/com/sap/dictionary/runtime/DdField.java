package com.sap.dictionary.runtime;

import com.sap.tc.logging.Location;

import java.util.Locale;

/**
 * Implementation of IField.
 * Stores field and type identifiers and field properties of components in a structure.
 */
public class DdField
  implements IField, DdConstants, IConstants {

  private static final Location loc 
    = Location.getLocation(DdField.ddFieldClass == null ? (DdField.ddFieldClass = loadClass("com.sap.dictionary.runtime.DdField")) : DdField.ddFieldClass);

  static
  {
    // The version id is logged at info level once, when the class is loaded.
    loc.infoT("$Id: //tc/DictionaryTypes/630_VAL_REL/src/_dictionary_runtime/java/com/sap/dictionary/runtime/DdField.java#3 $");
  }

  /** Field properties.*/
  String name = null;
  String backendName = null;
  IDataProvider provider = null;
  IStructure structure = null;
  Locale locale = null;
  /**
   * This starts as an empty string and is never set in this class. getDataType depends on it
   * staying empty and otherwise throws.
   */
  String ddicNameOfType = "";
  String nameOfType = null;
  String backendNameOfType = null;
  IDataType  embeddedType = null;
  int position = 0;
  boolean belongsToAppend = false;
  boolean isScalar = true;
  UnitServiceKind unitServiceKind = null;
  boolean hasReferenceField = false;
  String ddicNameOfReferenceStructure = "";
  String referenceStructureName = null; 
  String referenceFieldName = null;
  

  /** Constructor.
   * Stores the properties in the XML map.
   *
   * @param provider The data provider.
   * @param locale The language format with which the properties are returned.
   * @param  fieldMap description of the structure component from the data provider.
   * @param structure the enclosing structure.
   * @exception DdException
   */
  public DdField(IDataProvider provider,
                         Locale locale,
                         XmlMap fieldMap,
                         DdStructure structure)
    throws DdException {

    this.locale = locale;
    XmlMap  simpleType = null;
    XmlMap  schemaType = null;
    
    this.provider = provider;
    this.structure = structure;

    name = fieldMap.getString("name");
    backendName = fieldMap.getString("backendName");
    position = fieldMap.getInt("position");
    belongsToAppend = fieldMap.getBoolean("belongsToAppend");
    // isScalar defaults to true and is overwritten only when the map contains the key.
    if (fieldMap.get("isScalar") != null) {
      isScalar = fieldMap.getBoolean("isScalar");
    }
    // get the unitServicKind
    Object obj = fieldMap.get("unitServiceKind");
    // Only a value that is already a UnitServiceKind object is accepted. Any other value leaves
    // the kind null, so it may be derived from the type name below.
    if (obj instanceof UnitServiceKind)
      unitServiceKind = (UnitServiceKind) obj;
			  
    nameOfType = fieldMap.getString("typeName");
    backendNameOfType = fieldMap.getString("backendTypeName");
	  
    // Get current preliminary unit service kind by type name
    if (unitServiceKind == null && nameOfType != null) {
      // An explicit unitServiceKind takes precedence. When none is given, the four predefined
      // currency and quantity type names map to a kind. Any other type name leaves the kind null.
      if (nameOfType.equals("com.sap.dictionary.predefined.currency.currency")) {
        unitServiceKind = UnitServiceKind.CURRENCY;
      }
      else if (nameOfType.equals("com.sap.dictionary.predefined.currency.currencyNormalized")) {
        unitServiceKind = UnitServiceKind.CURRENCY_NORMALIZED;
      }
      else if (nameOfType.equals("com.sap.dictionary.predefined.quantity.quantity")) {
        unitServiceKind = UnitServiceKind.QUANTITY;
      }
      else if (nameOfType.equals("com.sap.dictionary.predefined.quantity.quantityNormalized")) {
        unitServiceKind = UnitServiceKind.QUANTITY_NORMALIZED;
      }
    }
	   	  
    // Build the embedded type from the embedded type map.
    XmlMap embeddedTypeMap = fieldMap.getXmlMap("embeddedType");
    // An embedded type is built only when its map contains a non-empty SimpleType section. The
    // section's name is forced to "Embedded" before the type is created.
    if (!embeddedTypeMap.isEmpty()) {
      simpleType = embeddedTypeMap.getXmlMap("SimpleType");
      if (!simpleType.isEmpty()) {
        simpleType.put("name", "Embedded");
        embeddedType = DdSimpleType.makeNew(provider, locale, embeddedTypeMap);
      }
    }
    
    // Without type name and embedded type, build an embedded type from the built-in type.
    if (embeddedType == null && nameOfType == null) {
      // A built-in field is expected to provide builtIn-type. A missing value fails at the equals
      // calls below when length is positive.
      String builtInType = fieldMap.getString("builtIn-type");
      int length = fieldMap.getInt("length");
      schemaType = new XmlMap();
      // Facets are added only for a positive length. For string, length 10 becomes maxLength 10.
      // For decimal, length 15 with decimals 2 becomes totalDigits 15 and fractionDigits 2. Other
      // built-in types get no facets.
      if (length > 0) {
        if(builtInType.equals("string")){
          schemaType.put("maxLength",fieldMap.getString("length"));
        }
        if(builtInType.equals("decimal")){
          schemaType.put("totalDigits", fieldMap.getString("length"));
          schemaType.put("fractionDigits", fieldMap.getString("decimals"));
        }
      }
      simpleType = new XmlMap();
      if(!schemaType.isEmpty()){
        simpleType.put("SchemaType", schemaType);
      }
      simpleType.put("name", "Embedded");
      simpleType.put("builtInType", builtInType);
      embeddedTypeMap = new XmlMap();
      embeddedTypeMap.put("SimpleType", simpleType);
      embeddedType = DdSimpleType.makeNew(provider, locale, embeddedTypeMap);	      
    }

    XmlMap refFieldMap = fieldMap.getXmlMap("referenceFieldInfo");
    // The reference is kept only when it points into the enclosing structure, compared
    // case-insensitively. References to other structures are ignored, and hasReferenceField stays
    // false.
    if (!refFieldMap.isEmpty() 
         && structure.getName().equalsIgnoreCase(refFieldMap.getString("referenceStructureName")) ) 
    {
      referenceStructureName = refFieldMap.getString("referenceStructureName");         
      referenceFieldName = refFieldMap.getString("referenceFieldName");
      hasReferenceField = true;
    }
  }

  /** Access method.*/
  public IDataProvider getProvider() { return provider; }
  /** Returns the enclosing structure. */
  public IStructure getStructure() { return structure; }
  /** Access method.*/
  public String getName() { return name; }
  /** Access method.*/
  public String getBackendName() { return backendName; }
  /** Access method.*/
  int getPosition() { return position; }
  /** Access method.*/
  public IDataType getEmbeddedType() { return embeddedType; }
  /** Access method.*/
  public boolean hasEmbeddedType() { 
    if (embeddedType != null)
      return true;
    else
      return false;
  }

  /**
   * Access method.
   */
  public IDataType getDataType(IBroker broker) throws DdException {
    return ((DdBroker) broker).getDataType(this);
  }


  /**
   * Internal method for getting the data type of this field.
   * 1) If there is an embedded type, this type is returned.
   * 2) Otherwise the data type is taken from the cache of the provider
   *    or read by the provider.
   * @return the data type of this field.
   * @exception DdException
   */
  public IDataType getDataType() throws DdException {
    if (embeddedType!=null) 
      return embeddedType;
    else {
      if (loc.beInfo()) {
        loc.infoT("from field; search for {0} locale {1} thread {2}",
                           new Object[] {nameOfType, locale, Thread.currentThread()});
      }
      // A field whose type is named in a dictionary other than the provider's cannot be resolved
      // here. In that case an exception is thrown.
      if (StringUtil.isEmptyAfterTrim(ddicNameOfType)) {
        IDataType dataType = null;
        // The provider cache is checked first. The log entry then tells whether the type came from
        // the cache or from the backend.
        dataType = provider.getDataTypeFromCache(nameOfType, locale);
        if (dataType != null){
          if (loc.beInfo()) {
            loc.infoT("from field; found in cache {0} locale {1} thread {2}",
                               new Object[] {nameOfType, locale, Thread.currentThread()});
          }
          return dataType;
        }
        // Providers that talk to a backend receive both the Java and the backend type names, so
        // they can translate between them.
        if (provider.needsTranslator()) { // to provide communcication with the backend
          dataType = provider.getDataType(nameOfType, locale, new DdNameTranslator(nameOfType, backendNameOfType));
        } else { // no translator needed
          dataType = provider.getDataType(nameOfType, locale);
        }
        if (loc.beInfo()) {
          loc.infoT("from field; found in backend {0} locale {1} thread {2}",
                             new Object[] {nameOfType, locale, Thread.currentThread()});
        }
        return dataType;
      }
      else
        throw new DdException(DdConstants.NO_DATATYPE_IN_FIELD, new Object[]{name});
    }
  }

  /**
   * Access method for reference field as IField.
   * The broker is not used; the field is taken from the enclosing structure.
   * @param broker the calling dictionary broker.
   * @return the referece field of this field.
   * @throws DdException
   */
  public IField getReferenceField(IBroker broker) throws DdException {
    return getReferenceField();
  }
  
  /**
   * Internal method for getting the reference field of this field.
   * Get the reference field from the structure 
   * using the name of the reference field.
   * @return the reference field of this field.
   * @exception DdException
   */
  public IField getReferenceField() throws DdException {
    if (!hasReferenceField()) {
      throw new DdException(DdConstants.REFERENCE_FIELD_DOES_NOT_EXIST, new Object[] {name});
    }
    
    // This may return whatever structure.getField yields for the stored name. Only the presence
    // flag is checked here.
    return structure.getField(referenceFieldName);
  }


  public UnitServiceKind getUnitServiceKind() { return unitServiceKind; }
  public String getNameOfType() { return nameOfType; }
  public String getBackendNameOfType() { return backendNameOfType; }
  public String getDdicNameOfType() { return ddicNameOfType; }
  public String getDdicNameOfRefStructure() { return ddicNameOfReferenceStructure; }
  public boolean hasReferenceField() { return hasReferenceField; }
  public String getReferenceStructureName() { return referenceStructureName; }
  public String getReferenceFieldName() { return referenceFieldName; }
  public boolean belongsToAppend() { return belongsToAppend; }
  public boolean isScalar() { return isScalar; }

  public String toString() {
    String s = 
      "Field = " + name + "\n"
        + "BackendName       : " + backendName + "\n"
        + "Type Name         : " + nameOfType + "\n"
        + "BackendNameOfType : " + backendNameOfType + "\n"
        + "Position          : " + position + "\n";
    if (hasReferenceField)
      s = s +
        "referenceStructureName   :" + referenceStructureName + "\n" +
        "referenceFieldName       :" + referenceFieldName + "\n";
    
    if (unitServiceKind!=null) {
      s = s +
        "unitServiceKind = " + unitServiceKind + "\n";
    }
    if (embeddedType!=null) {
      s = s +
        "embeddedType = " + embeddedType + "\n";
    }
    return s;
  }
  
  
  static Class ddFieldClass;
  
  static Class loadClass(String className) {
  	try
  	{
  		return Class.forName(className);
  	}
  	catch (ClassNotFoundException ex)
  	{
  		throw new NoClassDefFoundError(ex.getMessage());		
  	}
  }

}
