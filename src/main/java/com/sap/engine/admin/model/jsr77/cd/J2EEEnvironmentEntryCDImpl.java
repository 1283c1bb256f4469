/*
 * Represents one environment entry as JMX open data, as a ChangeableCompositeData whose items are
 * read and written through typed getters and setters keyed by the string constants below.
 * getMyType supplies the item layout. It takes the composite type derived from the
 * J2EEEnvironmentEntry interface and adds a MetaData-typed companion item for every key, plus one
 * overall MetaData item. The layout is built once and shared by all instances. Instances come from
 * the create factories, which turn the checked OpenDataException into a RuntimeException, or from
 * the three constructors. The CompositeData constructor, which clone also uses, rewraps meta-data
 * items so the typed getters can cast them.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEEnvironmentEntry;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEEnvironmentEntryCDImpl extends ChangeableCompositeData implements Cloneable, J2EEEnvironmentEntry {

  /**
   * Item keys. Each attribute key has a companion key equal to it plus "MetaData", the same naming
   * getMyType uses when it adds the meta-data items, so the two must stay in step.
   */
  private static final String VALUE = "Value";
  private static final String VALUE_META_DATA = "ValueMetaData";
  private static final String NAME = "Name";
  private static final String NAME_META_DATA = "NameMetaData";
  private static final String TYPE = "Type";
  private static final String TYPE_META_DATA = "TypeMetaData";
  private static final String DESCRIPTION = "Description";
  private static final String DESCRIPTION_META_DATA = "DescriptionMetaData";
  private static final String JNDINAME = "JNDIName";
  private static final String JNDINAME_META_DATA = "JNDINameMetaData";
  private static final String META_DATA = "MetaData";

  /**
   * Composite type built lazily by getMyType and shared by every instance; it stays null until the
   * first constructor call that goes through getMyType.
   */
  private static CompositeType myType = null;

  /**
   * The factories mirror the constructors but rethrow OpenDataException wrapped in an unchecked
   * RuntimeException, so callers need no checked-exception handling.
   */
  public static J2EEEnvironmentEntryCDImpl create() {
    try {
      return new J2EEEnvironmentEntryCDImpl();
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEEnvironmentEntryCDImpl create(CompositeData cd) {
    try {
      return new J2EEEnvironmentEntryCDImpl(cd);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEEnvironmentEntryCDImpl create(String value, String name, String type, String description, String jNDIName) {
    try {
      return new J2EEEnvironmentEntryCDImpl(value, name, type, description, jNDIName);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Fills all eleven items: the five given strings, and null for every meta-data item including
   * the overall MetaData.
   */
  public J2EEEnvironmentEntryCDImpl(String value, String name, String type, String description, String jNDIName) throws OpenDataException {
    super(getMyType());
    this.set(VALUE, value);
    this.set(VALUE_META_DATA, null);
    this.set(NAME, name);
    this.set(NAME_META_DATA, null);
    this.set(TYPE, type);
    this.set(TYPE_META_DATA, null);
    this.set(DESCRIPTION, description);
    this.set(DESCRIPTION_META_DATA, null);
    this.set(JNDINAME, jNDIName);
    this.set(JNDINAME_META_DATA, null);

    this.set(META_DATA, null);
  }

  /**
   * Starts with every item null; values are filled in later through the setters.
   */
  public J2EEEnvironmentEntryCDImpl() throws OpenDataException {
    super(getMyType());
    this.set(VALUE, null);
    this.set(VALUE_META_DATA, null);
    this.set(NAME, null);
    this.set(NAME_META_DATA, null);
    this.set(TYPE, null);
    this.set(TYPE_META_DATA, null);
    this.set(DESCRIPTION, null);
    this.set(DESCRIPTION_META_DATA, null);
    this.set(JNDINAME, null);
    this.set(JNDINAME_META_DATA, null);

    this.set(META_DATA, null);
  }

  /**
   * Copies the items of data, then replaces each non-null meta-data item with a MetaDataCDImpl
   * built from it. The MetaData getters cast what they read, so they get that class rather than
   * whatever CompositeData the caller supplied. The plain string items are left as copied. A
   * meta-data item that is not a CompositeData makes the cast here throw ClassCastException.
   */
  public J2EEEnvironmentEntryCDImpl(CompositeData data) throws OpenDataException {
    super(data);

    CompositeData cd = (CompositeData)this.get(VALUE_META_DATA);
    if ( cd != null) {
      this.set(VALUE_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(NAME_META_DATA);
    if ( cd != null) {
      this.set(NAME_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(TYPE_META_DATA);
    if ( cd != null) {
      this.set(TYPE_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(DESCRIPTION_META_DATA);
    if ( cd != null) {
      this.set(DESCRIPTION_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(JNDINAME_META_DATA);
    if ( cd != null) {
      this.set(JNDINAME_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(META_DATA);
    if ( cd != null) {
      this.set(META_DATA, new MetaDataCDImpl(cd));
    }
  }

  /**
   * Builds a type with 2n+1 items from the interface's n keys. Each key goes at even index 2i, its
   * companion key+"MetaData" with the meta-data open type goes at 2i+1, and the overall "MetaData"
   * item takes the last slot. For example, with five keys the arrays hold 11 entries: the third
   * key lands at index 4, its companion at 5, and "MetaData" at 10. The result keeps the interface
   * type's name and description and is cached in myType.
   */
  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    if (type == null) {
      type = OpenTypeFactory.getCompositeType(J2EEEnvironmentEntry.class);
      Set keys = type.keySet();
      String[] itemNames = new String[(2 * keys.size()) +1];
      String[] itemDescriptions = new String[(2 * keys.size())+1];
      OpenType[] itemTypes = new OpenType[(2 * keys.size())+1];
      int offset = 0;
      OpenType metaDataType = null;
      // A missing MetaData class surfaces as an OpenDataException carrying only the original
      // message.
      try { metaDataType = OpenTypeFactory.getOpenTypeFor(Class.forName("com.sap.engine.admin.model.jsr77.MetaData")); } catch ( ClassNotFoundException cnfException) { throw new OpenDataException(cnfException.getMessage());}
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        itemNames[(2 * offset)] = (String) iter.next();
        itemDescriptions[(2 * offset)] = type.getDescription(itemNames[(2 * offset)]);
        itemTypes[(2 * offset)] = type.getType(itemNames[(2 * offset)]);

        // Companion descriptions are the base description plus "MetaData". If a generated name
        // equaled an existing key, the CompositeType constructor would reject the duplicate with
        // OpenDataException.
        itemNames[(2 * offset)+1] = itemNames[(2 * offset)] + "MetaData";
        itemDescriptions[(2 * offset)+1] = itemDescriptions[(2 * offset)] + "MetaData";
        itemTypes[(2 * offset)+1] = metaDataType;
        offset++;
      }

        itemNames[(itemNames.length-1)] = "MetaData";
        itemDescriptions[(itemDescriptions.length-1)] = "attribute MetaData";
        itemTypes[(itemTypes.length-1)] = metaDataType;

      type = new CompositeType(type.getTypeName(), type.getDescription(), itemNames, itemDescriptions, itemTypes);
      myType = type;
    }
    return type;
  }

  /**
   * Each accessor reads or writes one item by its key constant. Getters cast the stored value, so
   * a value of another type under that key throws ClassCastException on read.
   */
  public MetaData getMetaData() { return (MetaData) this.get(META_DATA); } 
    	public void setMetaData(MetaData metaData) {
      this.set(META_DATA, metaData); 
    }
  public java.lang.String getValue() { return (java.lang.String) this.get(VALUE); } 
    	public void setValue(java.lang.String value) {
      this.set(VALUE, value); 
    }
  public MetaData getValueMetaData() { return (MetaData) this.get(VALUE_META_DATA); } 
    	public void setValueMetaData(MetaData metaData) {
      this.set(VALUE_META_DATA, metaData); 
    }
  public java.lang.String getName() { return (java.lang.String) this.get(NAME); } 
    	public void setName(java.lang.String name) {
      this.set(NAME, name); 
    }
  public MetaData getNameMetaData() { return (MetaData) this.get(NAME_META_DATA); } 
    	public void setNameMetaData(MetaData metaData) {
      this.set(NAME_META_DATA, metaData); 
    }
  public java.lang.String getType() { return (java.lang.String) this.get(TYPE); } 
    	public void setType(java.lang.String type) {
      this.set(TYPE, type); 
    }
  public MetaData getTypeMetaData() { return (MetaData) this.get(TYPE_META_DATA); } 
    	public void setTypeMetaData(MetaData metaData) {
      this.set(TYPE_META_DATA, metaData); 
    }
  public java.lang.String getDescription() { return (java.lang.String) this.get(DESCRIPTION); } 
    	public void setDescription(java.lang.String description) {
      this.set(DESCRIPTION, description); 
    }
  public MetaData getDescriptionMetaData() { return (MetaData) this.get(DESCRIPTION_META_DATA); } 
    	public void setDescriptionMetaData(MetaData metaData) {
      this.set(DESCRIPTION_META_DATA, metaData); 
    }
  public java.lang.String getJNDIName() { return (java.lang.String) this.get(JNDINAME); } 
    	public void setJNDIName(java.lang.String jNDIName) {
      this.set(JNDINAME, jNDIName); 
    }
  public MetaData getJNDINameMetaData() { return (MetaData) this.get(JNDINAME_META_DATA); } 
    	public void setJNDINameMetaData(MetaData metaData) {
      this.set(JNDINAME_META_DATA, metaData); 
    }

  /**
   * Builds the copy through the CompositeData constructor instead of Object.clone, so the copy
   * gets freshly wrapped meta-data items; an OpenDataException becomes a RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEEnvironmentEntryCDImpl(this);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
}
