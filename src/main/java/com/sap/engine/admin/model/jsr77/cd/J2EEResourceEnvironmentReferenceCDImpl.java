/*
 * Holds a resource environment reference as JMX composite data whose items can be changed after
 * construction through typed getters and setters for Name, Type, Description and JNDIName. Each of
 * these items has a partner item named with the suffix "MetaData", and one more "MetaData" item
 * belongs to the whole record. getMyType builds this widened CompositeType once from the
 * interface's open type and caches it in a static field. The no-argument and value constructors
 * start from that type, while the copy constructor starts from the given data. The static create
 * methods and clone wrap the constructors and rethrow OpenDataException as an unchecked
 * RuntimeException.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEResourceEnvironmentReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEResourceEnvironmentReferenceCDImpl extends ChangeableCompositeData implements Cloneable, J2EEResourceEnvironmentReference {
  /**
   * Item keys. Each *_META_DATA key is its base key followed by the "MetaData" suffix that
   * getMyType appends, so these constants and the generated type must stay in step.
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
   * Key of the single record-level meta-data item, which getMyType puts in the last slot.
   */
  private static final String      META_DATA = "MetaData";
  
  /**
   * Cached widened type. It is null until the first successful getMyType call and is then reused
   * by every later instance.
   */
  private static CompositeType myType;
  
  /**
   * Builds an empty record. The checked OpenDataException from building the type is rethrown as a
   * RuntimeException, with the original exception as its cause.
   */
  public static J2EEResourceEnvironmentReferenceCDImpl create() {
    try {
      return new J2EEResourceEnvironmentReferenceCDImpl();
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
  /**
   * Copies existing composite data through the copy constructor and rethrows OpenDataException the
   * same way.
   */
  public static J2EEResourceEnvironmentReferenceCDImpl create(CompositeData cd) {
    try {
      return new J2EEResourceEnvironmentReferenceCDImpl(cd);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEResourceEnvironmentReferenceCDImpl create(String name, String type, String description, String jNDIName) {
    try {
      return new J2EEResourceEnvironmentReferenceCDImpl(name, type, description, jNDIName);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
  /**
   * Stores the four given values and sets all five meta-data items to null.
   */
  public J2EEResourceEnvironmentReferenceCDImpl(String name, String type, String description, String jNDIName) throws OpenDataException {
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
   * Starts with every item, values and meta-data alike, set to null.
   */
  public J2EEResourceEnvironmentReferenceCDImpl() throws OpenDataException {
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
   * After super(data), each non-null meta-data item is read as plain CompositeData and replaced
   * with a MetaDataCDImpl built from it, so the (MetaData) casts in the meta-data getters can be
   * applied to data that came from elsewhere. Items that are null stay null.
   */
  public J2EEResourceEnvironmentReferenceCDImpl(CompositeData data) throws OpenDataException {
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
   * Widens the interface's type. For n items it allocates 2n+1 slots: item k goes at index 2k with
   * its own description and type, its partner goes at 2k+1, and MetaData goes at the end. For
   * example, with four items the arrays hold 9 entries: indexes 0, 2, 4 and 6 hold the items, 1,
   * 3, 5 and 7 hold their partners, and 8 holds MetaData.
   */
  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    // The type is built only while nothing is cached.
    if (type == null) {
      type = OpenTypeFactory.getCompositeType(J2EEResourceEnvironmentReference.class);
      
      Set keys = type.keySet();
      String[] itemNames = new String[2*keys.size() + 1];
      String[] itemDescriptions = new String[2*keys.size() + 1];
      OpenType[] itemTypes = new OpenType[2*keys.size() + 1];
      OpenType metaDataType;
      try {
        // One open type for the MetaData interface is shared by every meta-data slot. A missing
        // class is reported as an OpenDataException that carries only the message.
        metaDataType = OpenTypeFactory.getOpenTypeFor(Class.forName("com.sap.engine.admin.model.jsr77.MetaData"));
      } catch (ClassNotFoundException cnfException) {
        throw new OpenDataException(cnfException.getMessage());
      }
      
      int offset = 0;
      // offset advances once per source item, so the slots 2*offset and 2*offset+1 fill the arrays
      // in pairs with no gaps.
      for (Iterator iter = keys.iterator(); iter.hasNext(); offset++) {
        itemNames[2*offset] = (String) iter.next();
        itemDescriptions[2*offset] = type.getDescription(itemNames[2*offset]);
        itemTypes[2*offset] = type.getType(itemNames[2*offset]);
        itemNames[2*offset + 1] = itemNames[2*offset] + "MetaData";
        // Each partner's description is the item's own description with "MetaData" appended.
        itemDescriptions[2*offset + 1] = itemDescriptions[2*offset] + "MetaData";
        itemTypes[2*offset + 1] = metaDataType;
      }
      itemNames[itemNames.length - 1] = META_DATA;
      itemDescriptions[itemDescriptions.length - 1] = "attribute MetaData";
      itemTypes[itemTypes.length - 1] = metaDataType;
      
      // The new type keeps the interface type's name and description. CompositeType's constructor
      // throws OpenDataException if a generated name duplicates another name.
      type = new CompositeType(type.getTypeName(), type.getDescription(), itemNames, itemDescriptions, itemTypes);
      // The cache is written only after construction succeeds, so a failed build is tried again on
      // the next call.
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
   * Goes through the copy constructor, so the meta-data items are wrapped again in the copy. This
   * body never throws CloneNotSupportedException; it converts OpenDataException into
   * RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEResourceEnvironmentReferenceCDImpl(this);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
  
}
