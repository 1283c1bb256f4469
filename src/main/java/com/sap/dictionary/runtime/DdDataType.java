package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.IBackendConversionRule;

import java.util.Locale;

/**
 * Base implementation of a Dd data type.
 * This class implements the part of the IDataType interface which is independent from the concrete type implementation.
 */

public abstract class DdDataType implements IDataType, IConstants {

  private IDataProvider provider = null;
  private String name = null;
  private String backendName = null;
  
  private IBackendConversionRule conversionRule;
  private String prefix = null;
  private Locale locale = null;
  private boolean modifyAllowed = false;
 
  public DdDataType(IDataProvider provider, Locale locale, XmlMap xml) {
    this.provider = provider;
    this.locale = locale;
    // A SimpleType entry wins. The Structure entry is only used when SimpleType is missing or
    // empty; if both are missing, the map is null and the next line throws.
    XmlMap map = xml.getXmlMap("SimpleType");
    if (map==null || map.isEmpty())
      // fall back to the structure entry
      map =  xml.getXmlMap("Structure");
    name = map.getString("name");
    backendName = map.getString("backendName");
    Object o = map.get("backendConversionRule");
    // A value of any other type, or no value, leaves conversionRule null.
    if (o instanceof IBackendConversionRule)
    	conversionRule = (IBackendConversionRule)o;
    prefix = map.getString("prefix");
    if (prefix != null)
      // Set the prefixed name of the data type
      name = prefix + "." + name;
  }
  
  public String getName() {
    return name;
  }

  public String getLocalName() {
    return StringUtil.getUnqualifiedClassName(name);    
  }

  public String getPrefix() {
    return StringUtil.getPackageName(name); 
  }
  
  public String getBackendName(){
  	return backendName;
  }

  public IBackendConversionRule getBackendConversionRule(){
  	return conversionRule;
  }

  /**
   * Special method to modify the data type name.
   * @param name new name of the data type
   */
  void setName(String name) {
    // The hash code depends on the name, so renaming a type that is already in a hash-based cache
    // moves its bucket.
    this.name = name;
  }
  
  /**
   * Returns the qualified name of the data type, which is the same as getName().
   * @see IDataType#getQualifiedName()
   */
  public String getQualifiedName() {
    return getName();  
  }

  public Object clone() {
    try {
      // The clone is shallow: provider, locale and conversionRule are shared with the original.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError();  // should never occur
    }
  }
  
  /**
   * Special method for dictionary internal use to set the locale of this data type without calling
   * back the backend.
   * @param locale new locale for this data type.
   */
  public void setLocale(Locale locale) {
    // The locale takes part in equals and hashCode, so changing it changes the identity of a type
    // that is already cached.
    this.locale = locale;
  }
  
  /** 
   * Special method for dictionary internal use to get the locale of this data
   * type.
   * @return the locale for this data type
   */
  public Locale getLocale() {
    return locale;
  }
  
  /**
   * Special method for dictionary internal use to indicate if modifying this type should be allowed.
   * @param allowed flag indicating if modifying this type should be allowed.
   */
  void setModifyAllowed(boolean allowed) {
    modifyAllowed = allowed;
  }
  
  /**
   * Checks if one is allowed to modify this type.
   */
  public boolean isModifyAllowed() {
    return modifyAllowed;
  }
  
  /**
   * Implementation of equals method in order to allow usage of the generic dictionary cache.
   */
  public boolean equals(Object blubber) {
    // Equality needs the same provider and locale instance (compared by reference) and an equal
    // name. Types open for modification are never equal to another instance.
    if (blubber == null || !(blubber instanceof DdDataType))
      return false;
    
    if (this == blubber)
      return true;
    
    // union types: different instances: not equal 
    if (name != null && name.equalsIgnoreCase("embedded") && (this != blubber))
      return false;
    
    DdDataType b = (DdDataType)blubber;
    if (isModifyAllowed() || b.isModifyAllowed())
        return false;
        
    String bName = b.getName();
    IDataProvider bProvider = b.getProvider();
    Locale bLocale = b.getLocale();

    if (provider != bProvider)
      return false;
    
    if (locale != bLocale)
        return false;
    
    if ( name==null) {
      if ( bName !=null)
          return false;
    } else if  (!name.equals(bName))
          return false;
    
    return true;
  }

  public int hashCode() {
    // union types: different instances: not equal 
    if (name != null && name.equalsIgnoreCase("embedded"))
      return super.hashCode();
    
    int h = 0;
    if (name != null)
      h += name.hashCode();
    if (locale != null)
      h += locale.hashCode();
    if (provider != null)
      h += provider.hashCode();
    return h;
  }

  /**
   * Returns the data provider of this data type.
   */

  public IDataProvider getProvider() {
    return provider;
  }
  
  public abstract boolean isStructure();

  public abstract boolean isSimpleType();

  public abstract Class getAssociatedClass (); 

}
