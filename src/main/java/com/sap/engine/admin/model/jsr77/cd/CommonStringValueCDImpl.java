/*
 * Holds one string value as mutable open-MBean composite data, next to a MetaData item for that
 * value and an overall MetaData item. All constructors share one CompositeType. getMyType builds
 * it lazily from the type the factory derives for CommonStringValue and adds the metadata slots to
 * it. The static create methods call the constructors and turn their checked OpenDataException
 * into an unchecked one. clone goes through the CompositeData constructor, so its metadata items
 * come back wrapped in MetaDataCDImpl.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.CommonStringValue;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class CommonStringValueCDImpl extends ChangeableCompositeData implements Cloneable, CommonStringValue {

  /**
   * Item names passed to the inherited get and set; the two metadata names must equal the names
   * getMyType generates by appending "MetaData" to an item name.
   */
  private final static String VALUE = "Value";
  private final static String VALUE_META_DATA = "ValueMetaData";
  private final static String META_DATA = "MetaData";
  /**
   * Extended type cached after the first successful getMyType call; null before that.
   */
  private static CompositeType myType;

  /**
   * Any OpenDataException from building the type or setting items is rethrown as a
   * RuntimeException with it as the cause; the other create overloads behave the same way.
   */
  public static CommonStringValueCDImpl create() {
    try {
      return new CommonStringValueCDImpl();
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static CommonStringValueCDImpl create(String value) {
    try {
      return new CommonStringValueCDImpl(value);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static CommonStringValueCDImpl create(CompositeData cd) {
    try {
      return new CommonStringValueCDImpl(cd);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Every item of the type is set here, and both metadata items start as null.
   */
  public CommonStringValueCDImpl(String value) throws OpenDataException {
    super(getMyType());
    set(VALUE, value);
    set(VALUE_META_DATA, null);
    set(META_DATA, null);
  }

  public CommonStringValueCDImpl() throws OpenDataException {
    super(getMyType());
    set(VALUE, null);
    set(VALUE_META_DATA, null);
    set(META_DATA, null);
  }

  /**
   * Takes existing composite data, then swaps each non-null metadata item for a MetaDataCDImpl
   * built from it, because the getters cast these items to MetaData; a null metadata item stays
   * null.
   */
  public CommonStringValueCDImpl(CompositeData data) throws OpenDataException {
    super(data);
    CompositeData cd = null;
    cd = (CompositeData)get(VALUE_META_DATA);
    if(cd != null) set(VALUE_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(META_DATA);
    if(cd != null) set(META_DATA, new MetaDataCDImpl(cd));
  }

  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    if(type == null) {
      type = (OpenTypeFactory.getCompositeType(CommonStringValue.class));
      Set keys = type.keySet();
      // One slot per factory key, one metadata slot per key and one overall slot; if the factory
      // yields only the key Value, that is 2*1+1 = 3 slots: Value, ValueMetaData, MetaData.
      String[] itemNames = new String[2 * keys.size() + 1];
      String[] itemDescriptions = new String[2 * keys.size() + 1];
      OpenType[] itemTypes = new OpenType[2 * keys.size() + 1];
      OpenType metaDataType = null;
      try {
        // A ClassNotFoundException is rethrown as an OpenDataException that keeps only its
        // message.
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
      itemDescriptions[itemDescriptions.length - 1] = "attribute " + META_DATA;
      itemTypes[itemTypes.length - 1] = metaDataType;
      // The widened type keeps the factory type's name and description; CompositeType rejects
      // duplicate item names with OpenDataException, so a factory key named MetaData, or one equal
      // to another key plus "MetaData", fails here.
      type = new CompositeType(type.getTypeName(),
                                type.getDescription(),
                                itemNames,
                                itemDescriptions,
                                itemTypes);
      myType = type;
    }
    return type;
  }

  public MetaData getMetaData() {
    return (MetaData)get(META_DATA);
  }

  public void setMetaData(MetaData metaData) {
    set(META_DATA, metaData);
  }

  public String getValue() {
    return (String)get(VALUE);
  }

  public void setValue(String value) {
    set(VALUE, value);
  }

  public MetaData getValueMetaData() {
    return (MetaData)get(VALUE_META_DATA);
  }

  public void setValueMetaData(MetaData metaData) {
    set(VALUE_META_DATA, metaData);
  }

  /**
   * Builds the copy with the CompositeData constructor, which wraps each non-null metadata item
   * again in a new MetaDataCDImpl; an OpenDataException becomes a RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new CommonStringValueCDImpl(this);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
}
