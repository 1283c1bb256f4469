/*
 * Holds a resource reference as changeable JMX composite data with typed accessors for AuthType,
 * SharingScope, Transactional, Name, Type, Description and JNDIName. Transactional is stored as a
 * boxed Boolean. Every value item has a partner item named with the suffix "MetaData", plus one
 * "MetaData" item for the whole record. getMyType derives this widened CompositeType from the
 * interface's open type on first use and caches it in a static field for later instances. The
 * static create methods and clone call the constructors and turn OpenDataException into an
 * unchecked RuntimeException.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEResourceReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEResourceReferenceCDImpl extends ChangeableCompositeData implements Cloneable, J2EEResourceReference {
  /**
   * Item keys. Each *_META_DATA constant is its base key plus the "MetaData" suffix that getMyType
   * generates, so renaming one side without the other would break the lookups.
   */
  private static final String      AUTHTYPE = "AuthType";
  private static final String      AUTHTYPE_META_DATA = "AuthTypeMetaData";
  private static final String      SHARINGSCOPE = "SharingScope";
  private static final String      SHARINGSCOPE_META_DATA = "SharingScopeMetaData";
  private static final String      TRANSACTIONAL = "Transactional";
  private static final String      TRANSACTIONAL_META_DATA = "TransactionalMetaData";
  private static final String      NAME = "Name";
  private static final String      NAME_META_DATA = "NameMetaData";
  private static final String      TYPE = "Type";
  private static final String      TYPE_META_DATA = "TypeMetaData";
  private static final String      DESCRIPTION = "Description";
  private static final String      DESCRIPTION_META_DATA = "DescriptionMetaData";
  private static final String      JNDINAME = "JNDIName";
  private static final String      JNDINAME_META_DATA = "JNDINameMetaData";
  
  /**
   * Key of the record-level meta-data item, which occupies the final slot of the generated type.
   */
  private static final String      META_DATA = "MetaData";
  
  /**
   * Type shared by all instances. It stays null until getMyType first builds it successfully.
   */
  private static CompositeType myType;
  
  /**
   * Empty record. The checked OpenDataException is rethrown unchecked, with the original exception
   * kept as the cause.
   */
  public static J2EEResourceReferenceCDImpl create() {
    try {
      return new J2EEResourceReferenceCDImpl();
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
  /**
   * Copies the given composite data through the copy constructor and rethrows OpenDataException in
   * the same way.
   */
  public static J2EEResourceReferenceCDImpl create(CompositeData cd) {
    try {
      return new J2EEResourceReferenceCDImpl(cd);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Takes transactional as a primitive, so the value handed to the constructor can never be null.
   */
  public static J2EEResourceReferenceCDImpl create(String authType, String sharingScope, boolean transactional, String name, String type, String description, String jNDIName) {
    try {
      return new J2EEResourceReferenceCDImpl(authType, sharingScope, transactional, name, type, description, jNDIName);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
  /**
   * Fills the seven values and sets all eight meta-data items to null. transactional is boxed
   * because composite data items are stored as objects.
   */
  public J2EEResourceReferenceCDImpl(String authType, String sharingScope, boolean transactional, String name, String type, String description, String jNDIName) throws OpenDataException {
    super(getMyType());
    set(AUTHTYPE, authType);
    set(AUTHTYPE_META_DATA, null);
    set(SHARINGSCOPE, sharingScope);
    set(SHARINGSCOPE_META_DATA, null);
    set(TRANSACTIONAL, new Boolean(transactional));
    set(TRANSACTIONAL_META_DATA, null);
    set(NAME, name);
    set(NAME_META_DATA, null);
    set(TYPE, type);
    set(TYPE_META_DATA, null);
    set(DESCRIPTION, description);
    set(DESCRIPTION_META_DATA, null);
    set(JNDINAME, jNDIName);
    set(JNDINAME_META_DATA, null);
    set(META_DATA, null);
  }
  
  /**
   * Every String item and every meta-data item starts as null, but Transactional starts as false.
   * This lets getTransactional unbox a value on a fresh record.
   */
  public J2EEResourceReferenceCDImpl() throws OpenDataException {
    super(getMyType());
    set(AUTHTYPE, null);
    set(AUTHTYPE_META_DATA, null);
    set(SHARINGSCOPE, null);
    set(SHARINGSCOPE_META_DATA, null);
    set(TRANSACTIONAL, new Boolean(false));
    set(TRANSACTIONAL_META_DATA, null);
    set(NAME, null);
    set(NAME_META_DATA, null);
    set(TYPE, null);
    set(TYPE_META_DATA, null);
    set(DESCRIPTION, null);
    set(DESCRIPTION_META_DATA, null);
    set(JNDINAME, null);
    set(JNDINAME_META_DATA, null);
    set(META_DATA, null);
  }

  /**
   * After super(data), each of the eight meta-data items that is not null is taken as plain
   * CompositeData and wrapped in a MetaDataCDImpl, which is what the getters' casts to MetaData
   * are applied to. Null items are left alone.
   */
  public J2EEResourceReferenceCDImpl(CompositeData data) throws OpenDataException {
    super(data);
    CompositeData cd = (CompositeData) get(AUTHTYPE_META_DATA);
    if (cd != null) {
      set(AUTHTYPE_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(SHARINGSCOPE_META_DATA);
    if (cd != null) {
      set(SHARINGSCOPE_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(TRANSACTIONAL_META_DATA);
    if (cd != null) {
      set(TRANSACTIONAL_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(NAME_META_DATA);
    if (cd != null) {
      set(NAME_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(TYPE_META_DATA);
    if (cd != null) {
      set(TYPE_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(DESCRIPTION_META_DATA);
    if (cd != null) {
      set(DESCRIPTION_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(JNDINAME_META_DATA);
    if (cd != null) {
      set(JNDINAME_META_DATA, new MetaDataCDImpl(cd));
    }
    cd = (CompositeData) get(META_DATA);
    if (cd != null) {
      set(META_DATA, new MetaDataCDImpl(cd));
    }
  }
  
  /**
   * Doubles the interface's item list and adds one slot. Item k sits at index 2k and its
   * "MetaData" partner at 2k+1. With seven source items the arrays have 15 entries: the even
   * indexes 0 to 12 hold the items, the odd indexes 1 to 13 hold the partners, and index 14 holds
   * MetaData.
   */
  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    // The type is built only when the cache is empty.
    if (type == null) {
      type = OpenTypeFactory.getCompositeType(J2EEResourceReference.class);
      
      Set keys = type.keySet();
      String[] itemNames = new String[2*keys.size() + 1];
      String[] itemDescriptions = new String[2*keys.size() + 1];
      OpenType[] itemTypes = new OpenType[2*keys.size() + 1];
      OpenType metaDataType;
      try {
        // Every meta-data slot, including the record-level one, uses the same open type for the
        // MetaData interface. ClassNotFoundException is rethrown as OpenDataException with just
        // its message.
        metaDataType = OpenTypeFactory.getOpenTypeFor(Class.forName("com.sap.engine.admin.model.jsr77.MetaData"));
      } catch (ClassNotFoundException cnfException) {
        throw new OpenDataException(cnfException.getMessage());
      }
      
      int offset = 0;
      // Each pass consumes one source key and writes two adjacent slots, so the loop ends with
      // exactly 2n slots filled and only the last slot left for MetaData.
      for (Iterator iter = keys.iterator(); iter.hasNext(); offset++) {
        itemNames[2*offset] = (String) iter.next();
        itemDescriptions[2*offset] = type.getDescription(itemNames[2*offset]);
        itemTypes[2*offset] = type.getType(itemNames[2*offset]);
        // A partner's name and description are the source item's name and description with
        // "MetaData" appended. For example, AuthType becomes AuthTypeMetaData.
        itemNames[2*offset + 1] = itemNames[2*offset] + "MetaData";
        itemDescriptions[2*offset + 1] = itemDescriptions[2*offset] + "MetaData";
        itemTypes[2*offset + 1] = metaDataType;
      }
      // The trailing slot gets a fixed description, because it has no source item to copy one
      // from.
      itemNames[itemNames.length - 1] = META_DATA;
      itemDescriptions[itemDescriptions.length - 1] = "attribute MetaData";
      itemTypes[itemTypes.length - 1] = metaDataType;
      
      // The interface type's name and description carry over. CompositeType's constructor throws
      // OpenDataException if two generated item names coincide.
      type = new CompositeType(type.getTypeName(), type.getDescription(), itemNames, itemDescriptions, itemTypes);
      // The type is cached only once construction has succeeded.
      myType = type;
    }
    return type;
  }
  
  public MetaData getMetaData() {
    return (MetaData) get(META_DATA);
  }
  
  public void setMetaData(MetaData metaData) {
    set(META_DATA, metaData);
  }
  
  public String getAuthType() {
    return (String) get(AUTHTYPE);
  }
  
  public void setAuthType(String authType) {
    set(AUTHTYPE, authType);
  }
  
  public MetaData getAuthTypeMetaData() {
    return (MetaData) get(AUTHTYPE_META_DATA);
  }
  
  public void setAuthTypeMetaData(MetaData metaData) {
    set(AUTHTYPE_META_DATA, metaData);
  }
  
  public String getSharingScope() {
    return (String) get(SHARINGSCOPE);
  }
  
  public void setSharingScope(String sharingScope) {
    set(SHARINGSCOPE, sharingScope);
  }
  
  public MetaData getSharingScopeMetaData() {
    return (MetaData) get(SHARINGSCOPE_META_DATA);
  }
  
  public void setSharingScopeMetaData(MetaData metaData) {
    set(SHARINGSCOPE_META_DATA, metaData);
  }
  
  /**
   * Unboxes the stored Boolean. The no-argument constructor and both setters store a non-null
   * Boolean.
   */
  public boolean getTransactional() {
    return ((Boolean) get(TRANSACTIONAL)).booleanValue();
  }
  
  /**
   * Boxes the primitive before storing it, so the item holds a Boolean object.
   */
  public void setTransactional(boolean transactional) {
    set(TRANSACTIONAL, new Boolean(transactional));
  }
  
  public MetaData getTransactionalMetaData() {
    return (MetaData) get(TRANSACTIONAL_META_DATA);
  }
  
  public void setTransactionalMetaData(MetaData metaData) {
    set(TRANSACTIONAL_META_DATA, metaData);
  }
  
  public String getName() {
    return (String) get(NAME);
  }
  
  public void setName(String name) {
    set(NAME, name);
  }
  
  public MetaData getNameMetaData() {
    return (MetaData) get(NAME_META_DATA);
  }
  
  public void setNameMetaData(MetaData metaData) {
    set(NAME_META_DATA, metaData);
  }
  
  public String getType() {
    return (String) get(TYPE);
  }
  
  public void setType(String type) {
    set(TYPE, type);
  }
  
  public MetaData getTypeMetaData() {
    return (MetaData) get(TYPE_META_DATA);
  }
  
  public void setTypeMetaData(MetaData metaData) {
    set(TYPE_META_DATA, metaData);
  }
  
  public String getDescription() {
    return (String) get(DESCRIPTION);
  }
  
  public void setDescription(String description) {
    set(DESCRIPTION, description);
  }
  
  public MetaData getDescriptionMetaData() {
    return (MetaData) get(DESCRIPTION_META_DATA);
  }
  
  public void setDescriptionMetaData(MetaData metaData) {
    set(DESCRIPTION_META_DATA, metaData);
  }
  
  public String getJNDIName() {
    return (String) get(JNDINAME);
  }
  
  public void setJNDIName(String jNDIName) {
    set(JNDINAME, jNDIName);
  }
  
  public MetaData getJNDINameMetaData() {
    return (MetaData) get(JNDINAME_META_DATA);
  }
  
  public void setJNDINameMetaData(MetaData metaData) {
    set(JNDINAME_META_DATA, metaData);
  }
  
  /**
   * Builds the copy through the copy constructor, so its meta-data items are wrapped anew.
   * OpenDataException is rethrown as RuntimeException, and CloneNotSupportedException is never
   * thrown here.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEResourceReferenceCDImpl(this);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
}
