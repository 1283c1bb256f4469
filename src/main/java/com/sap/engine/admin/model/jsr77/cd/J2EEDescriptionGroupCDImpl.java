/*
 * Holds a display name and a description as mutable open-MBean composite data, each with its own
 * MetaData item, plus one overall MetaData item. getMyType builds the shared CompositeType lazily:
 * it takes the factory type for J2EEDescriptionGroup and adds the metadata slots. Every
 * constructor passes either that type or existing data to the superclass and then fills or wraps
 * the items. The create methods turn the constructors' checked OpenDataException into a
 * RuntimeException, and clone reuses the CompositeData constructor.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEDescriptionGroup;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEDescriptionGroupCDImpl extends ChangeableCompositeData implements Cloneable, J2EEDescriptionGroup {

  /**
   * Item names used with get and set; each "...MetaData" constant must match an item name with
   * "MetaData" appended, because that is how getMyType names the companion slots.
   */
  private final static String DISPLAYNAME = "DisplayName";
  private final static String DISPLAYNAME_META_DATA = "DisplayNameMetaData";
  private final static String DESCRIPTION = "Description";
  private final static String DESCRIPTION_META_DATA = "DescriptionMetaData";
  private final static String META_DATA = "MetaData";
  /**
   * Type built on the first getMyType call and reused by all later constructions.
   */
  private static CompositeType myType;

  public static J2EEDescriptionGroupCDImpl create() {
    try {
      return new J2EEDescriptionGroupCDImpl();
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEDescriptionGroupCDImpl create(CompositeData cd) {
    try {
      return new J2EEDescriptionGroupCDImpl(cd);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Arguments are taken in the order display name, then description; each is stored under its own
   * item, and its metadata is left null.
   */
  public static J2EEDescriptionGroupCDImpl create(String displayName, String description) {
    try {
      return new J2EEDescriptionGroupCDImpl(displayName, description);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Sets all five items of the widened type: the two strings given, then both per-item metadata
   * items and the overall metadata, all null.
   */
  public J2EEDescriptionGroupCDImpl(String displayName, String description) throws OpenDataException {
    super(getMyType());
    set(DISPLAYNAME, displayName);
    set(DISPLAYNAME_META_DATA, null);
    set(DESCRIPTION, description);
    set(DESCRIPTION_META_DATA, null);
    set(META_DATA, null);
  }

  public J2EEDescriptionGroupCDImpl() throws OpenDataException {
    super(getMyType());
    set(DISPLAYNAME, null);
    set(DISPLAYNAME_META_DATA, null);
    set(DESCRIPTION, null);
    set(DESCRIPTION_META_DATA, null);
    set(META_DATA, null);
  }

  /**
   * Starts from existing data, then replaces each of the three metadata items, when non-null, with
   * a MetaDataCDImpl built from it, so the MetaData casts in the getters apply to that class; null
   * items are left as they are.
   */
  public J2EEDescriptionGroupCDImpl(CompositeData data) throws OpenDataException {
    super(data);
    CompositeData cd = null;
    cd = (CompositeData)get(DISPLAYNAME_META_DATA);
    if(cd != null) set(DISPLAYNAME_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(DESCRIPTION_META_DATA);
    if(cd != null) set(DESCRIPTION_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(META_DATA);
    if(cd != null) set(META_DATA, new MetaDataCDImpl(cd));
  }

  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    if(type == null) {
      type = (OpenTypeFactory.getCompositeType(J2EEDescriptionGroup.class));
      Set keys = type.keySet();
      // With the two keys DisplayName and Description, the arrays get 2*2+1 = 5 slots: each key
      // and its "MetaData" companion fill index pairs 0–1 and 2–3 in keySet iteration order, and
      // index 4 takes the overall MetaData.
      String[] itemNames = new String[2 * keys.size() + 1];
      String[] itemDescriptions = new String[2 * keys.size() + 1];
      OpenType[] itemTypes = new OpenType[2 * keys.size() + 1];
      OpenType metaDataType = null;
      try {
        // The MetaData open type is resolved by class name; a ClassNotFoundException becomes an
        // OpenDataException that carries only its message.
        metaDataType = OpenTypeFactory.getOpenTypeFor(Class.forName("com.sap.engine.admin.model.jsr77.MetaData"));
      } catch(ClassNotFoundException cnfException) {
        throw new OpenDataException(cnfException.getMessage());
      }

      // every item is followed by its own "<name>MetaData" item; the last slot holds the overall MetaData
      int offset = 0;
      for(Iterator iter = keys.iterator(); iter.hasNext(); offset++) {
        itemNames[2*offset] = (String)iter.next();
        itemDescriptions[2*offset] = type.getDescription(itemNames[2*offset]);
        itemTypes[2*offset] = type.getType(itemNames[2*offset]);
        itemNames[2*offset+1] = itemNames[2*offset] + "MetaData";
        itemDescriptions[2*offset+1] = itemDescriptions[2*offset] + "MetaData";
        itemTypes[2*offset+1] = metaDataType;
      }
      itemNames[itemNames.length - 1] = META_DATA;
      // The overall slot is described as "attribute MetaData", while each companion slot's
      // description is its item's description with "MetaData" appended.
      itemDescriptions[itemDescriptions.length - 1] = "attribute " + META_DATA;
      itemTypes[itemTypes.length - 1] = metaDataType;
      // The result keeps the factory type's name and description; CompositeType throws
      // OpenDataException on duplicate item names, for example if the factory already yields a key
      // named MetaData.
      type = new CompositeType(type.getTypeName(),
                                type.getDescription(),
                                itemNames,
                                itemDescriptions,
                                itemTypes);
      // Caching means later calls skip the factory and the reflection lookup.
      myType = type;
    }
    return type;
  }

  /**
   * Returns the overall metadata item, which is separate from the two per-item metadata items.
   */
  public MetaData getMetaData() {
    return (MetaData)get(META_DATA);
  }

  public void setMetaData(MetaData metaData) {
    set(META_DATA, metaData);
  }

  /**
   * Both string getters cast the stored item and return null while it is unset.
   */
  public String getDisplayName() {
    return (String)get(DISPLAYNAME);
  }

  public void setDisplayName(String displayName) {
    set(DISPLAYNAME, displayName);
  }

  /**
   * Returns null until a value is set, or until the item is copied in by the CompositeData
   * constructor.
   */
  public MetaData getDisplayNameMetaData() {
    return (MetaData)get(DISPLAYNAME_META_DATA);
  }

  public void setDisplayNameMetaData(MetaData metaData) {
    set(DISPLAYNAME_META_DATA, metaData);
  }

  public String getDescription() {
    return (String)get(DESCRIPTION);
  }

  public void setDescription(String description) {
    set(DESCRIPTION, description);
  }

  public MetaData getDescriptionMetaData() {
    return (MetaData)get(DESCRIPTION_META_DATA);
  }

  public void setDescriptionMetaData(MetaData metaData) {
    set(DESCRIPTION_META_DATA, metaData);
  }

  /**
   * The copy is made through the CompositeData constructor, so non-null metadata items are wrapped
   * again in new MetaDataCDImpl objects; an OpenDataException becomes a RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEDescriptionGroupCDImpl(this);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
}
