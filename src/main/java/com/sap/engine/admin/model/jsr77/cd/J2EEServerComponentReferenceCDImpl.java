/*
 * Holds a server component reference as changeable JMX composite data with typed getters and
 * setters for Name, Type, Description and JNDIName. Each value item carries a partner item named
 * with the suffix "MetaData", and one more "MetaData" item covers the whole record. getMyType
 * widens the interface's open type into that layout on first use and keeps it in a static field.
 * The value and no-argument constructors start from this type, and the copy constructor starts
 * from supplied data. The static create methods and clone wrap the constructors so that
 * OpenDataException surfaces as RuntimeException.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEServerComponentReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEServerComponentReferenceCDImpl extends ChangeableCompositeData implements Cloneable, J2EEServerComponentReference {
  /**
   * Keys of the items. Every *_META_DATA key equals its base key plus the "MetaData" suffix that
   * getMyType appends to each source item.
   */
  private static final String      NAME = "Name";
  private static final String      NAME_META_DATA = "NameMetaData";
  private static final String      TYPE = "Type";
  private static final String      TYPE_META_DATA = "TypeMetaData";
  private static final String      DESCRIPTION = "Description";
  private static final String      DESCRIPTION_META_DATA = "DescriptionMetaData";
  private static final String      JNDINAME = "JNDIName";
  private static final String      JNDINAME_META_DATA = "JNDINameMetaData";
  
  /**
   * Key of the record-level meta-data item that getMyType appends after all the pairs.
   */
  private static final String      META_DATA = "MetaData";
  
  /**
   * Lazily built type. It is null before the first successful getMyType call and is reused
   * afterwards.
   */
  private static CompositeType myType;
  
  /**
   * Empty record. OpenDataException is wrapped in a RuntimeException with it as the cause.
   */
  public static J2EEServerComponentReferenceCDImpl create() {
    try {
      return new J2EEServerComponentReferenceCDImpl();
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
  /**
   * Copies given composite data through the copy constructor and wraps OpenDataException the same
   * way.
   */
  public static J2EEServerComponentReferenceCDImpl create(CompositeData cd) {
    try {
      return new J2EEServerComponentReferenceCDImpl(cd);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEServerComponentReferenceCDImpl create(String name, String type, String description, String jNDIName) {
    try {
      return new J2EEServerComponentReferenceCDImpl(name, type, description, jNDIName);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
  /**
   * Stores the four values and clears every meta-data item to null.
   */
  public J2EEServerComponentReferenceCDImpl(String name, String type, String description, String jNDIName) throws OpenDataException {
    super(getMyType());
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
   * All nine items, values and meta-data, start as null.
   */
  public J2EEServerComponentReferenceCDImpl() throws OpenDataException {
    super(getMyType());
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
   * Once super(data) has run, each meta-data item that is not null is read as CompositeData and
   * replaced by a MetaDataCDImpl built from it, so the getters' casts to MetaData have a wrapped
   * value to work on. Null items stay null.
   */
  public J2EEServerComponentReferenceCDImpl(CompositeData data) throws OpenDataException {
    super(data);
    CompositeData cd = (CompositeData) get(NAME_META_DATA);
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
   * Builds 2n+1 slots from the interface's n items: item k at index 2k, its "MetaData" partner at
   * 2k+1, and the record-level MetaData last. For example, four items give 9 slots, with index 8
   * holding MetaData.
   */
  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    // The type is only built while the cache is empty.
    if (type == null) {
      type = OpenTypeFactory.getCompositeType(J2EEServerComponentReference.class);
      
      Set keys = type.keySet();
      String[] itemNames = new String[2*keys.size() + 1];
      String[] itemDescriptions = new String[2*keys.size() + 1];
      OpenType[] itemTypes = new OpenType[2*keys.size() + 1];
      OpenType metaDataType;
      try {
        // A single open type for the MetaData interface serves every meta-data slot. A missing
        // class becomes an OpenDataException with only the message.
        metaDataType = OpenTypeFactory.getOpenTypeFor(Class.forName("com.sap.engine.admin.model.jsr77.MetaData"));
      } catch (ClassNotFoundException cnfException) {
        throw new OpenDataException(cnfException.getMessage());
      }
      
      int offset = 0;
      // offset counts the source items, so slots 2*offset and 2*offset+1 are written as a pair on
      // each pass.
      for (Iterator iter = keys.iterator(); iter.hasNext(); offset++) {
        itemNames[2*offset] = (String) iter.next();
        itemDescriptions[2*offset] = type.getDescription(itemNames[2*offset]);
        itemTypes[2*offset] = type.getType(itemNames[2*offset]);
        itemNames[2*offset + 1] = itemNames[2*offset] + "MetaData";
        // A partner's description is the item's description followed by "MetaData".
        itemDescriptions[2*offset + 1] = itemDescriptions[2*offset] + "MetaData";
        itemTypes[2*offset + 1] = metaDataType;
      }
      itemNames[itemNames.length - 1] = META_DATA;
      itemDescriptions[itemDescriptions.length - 1] = "attribute MetaData";
      itemTypes[itemTypes.length - 1] = metaDataType;
      
      // Keeps the source type's name and description. The CompositeType constructor throws
      // OpenDataException on a duplicate item name.
      type = new CompositeType(type.getTypeName(), type.getDescription(), itemNames, itemDescriptions, itemTypes);
      // The cache is set only after a successful build, so a failure leaves it null and the next
      // call tries again.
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
   * Copies through the copy constructor, which wraps the meta-data items again. OpenDataException
   * becomes RuntimeException, and CloneNotSupportedException is never thrown by this body.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEServerComponentReferenceCDImpl(this);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
}
