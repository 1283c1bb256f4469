/*
 * Represents a message destination as JMX open data, as a ChangeableCompositeData with Name,
 * JNDIName and a nested J2EEDescriptionGroup item. Each of these is paired with a meta-data item,
 * and there is one overall MetaData item. getMyType derives the layout once from the
 * J2EEMessageDestination interface and shares it across instances. The create factories and
 * constructors fill or copy the items. Meta-data for the description group is routed through the
 * nested group object whenever one is present, so that value lives in one of two places depending
 * on state.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEDescriptionGroup;
import com.sap.engine.admin.model.jsr77.J2EEMessageDestination;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEMessageDestinationCDImpl extends ChangeableCompositeData implements Cloneable, J2EEMessageDestination {

  /**
   * Item keys. Each meta-data key is its attribute key plus "MetaData", matching the names
   * getMyType generates.
   */
  private static final String NAME = "Name";
  private static final String NAME_META_DATA = "NameMetaData";
  private static final String JNDINAME = "JNDIName";
  private static final String JNDINAME_META_DATA = "JNDINameMetaData";
  private static final String J2EEDESCRIPTIONGROUP = "J2EEDescriptionGroup";
  private static final String J2EEDESCRIPTIONGROUP_META_DATA = "J2EEDescriptionGroupMetaData";
  private static final String META_DATA = "MetaData";

  /**
   * Composite type built lazily by getMyType on first construction and shared by every instance.
   */
  private static CompositeType myType = null;

  /**
   * The factories mirror the constructors but wrap the checked OpenDataException in a
   * RuntimeException.
   */
  public static J2EEMessageDestinationCDImpl create() {
    try {
      return new J2EEMessageDestinationCDImpl();
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEMessageDestinationCDImpl create(CompositeData cd) {
    try {
      return new J2EEMessageDestinationCDImpl(cd);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEMessageDestinationCDImpl create(String name, String jNDIName, J2EEDescriptionGroup j2EEDescriptionGroup) {
    try {
      return new J2EEMessageDestinationCDImpl(name, jNDIName, j2EEDescriptionGroup);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Sets the three given values and null for all four meta-data items.
   */
  public J2EEMessageDestinationCDImpl(String name, String jNDIName, J2EEDescriptionGroup j2EEDescriptionGroup) throws OpenDataException {
    super(getMyType());
    this.set(NAME, name);
    this.set(NAME_META_DATA, null);
    this.set(JNDINAME, jNDIName);
    this.set(JNDINAME_META_DATA, null);
    this.set(J2EEDESCRIPTIONGROUP, j2EEDescriptionGroup);
    this.set(J2EEDESCRIPTIONGROUP_META_DATA, null);

    this.set(META_DATA, null);
  }

  public J2EEMessageDestinationCDImpl() throws OpenDataException {
    super(getMyType());
    this.set(NAME, null);
    this.set(NAME_META_DATA, null);
    this.set(JNDINAME, null);
    this.set(JNDINAME_META_DATA, null);
    this.set(J2EEDESCRIPTIONGROUP, null);
    this.set(J2EEDESCRIPTIONGROUP_META_DATA, null);

    this.set(META_DATA, null);
  }

  /**
   * Copies data, then wraps the nested group item in a J2EEDescriptionGroupCDImpl and each
   * non-null meta-data item in a MetaDataCDImpl, so the getters' casts see those classes; null
   * items stay null.
   */
  public J2EEMessageDestinationCDImpl(CompositeData data) throws OpenDataException {
    super(data);

    CompositeData cd = (CompositeData)this.get(NAME_META_DATA);
    if ( cd != null) {
      this.set(NAME_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(JNDINAME_META_DATA);
    if ( cd != null) {
      this.set(JNDINAME_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(J2EEDESCRIPTIONGROUP);
    if ( cd != null) {
      this.set(J2EEDESCRIPTIONGROUP, new J2EEDescriptionGroupCDImpl(cd));
    }

    cd = (CompositeData)this.get(J2EEDESCRIPTIONGROUP_META_DATA);
    if ( cd != null) {
      this.set(J2EEDESCRIPTIONGROUP_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(META_DATA);
    if ( cd != null) {
      this.set(META_DATA, new MetaDataCDImpl(cd));
    }
  }

  /**
   * Turns the interface's n keys into 2n+1 items, with key+"MetaData" at each odd index and the
   * overall "MetaData" last. With three keys that makes 7 items, the last at index 6. A
   * ClassNotFoundException for MetaData becomes an OpenDataException with the same message.
   */
  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    if (type == null) {
      type = OpenTypeFactory.getCompositeType(J2EEMessageDestination.class);
      Set keys = type.keySet();
      String[] itemNames = new String[(2 * keys.size()) +1];
      String[] itemDescriptions = new String[(2 * keys.size())+1];
      OpenType[] itemTypes = new OpenType[(2 * keys.size())+1];
      int offset = 0;
      OpenType metaDataType = null;
      try { metaDataType = OpenTypeFactory.getOpenTypeFor(Class.forName("com.sap.engine.admin.model.jsr77.MetaData")); } catch ( ClassNotFoundException cnfException) { throw new OpenDataException(cnfException.getMessage());}
      Iterator iter = keys.iterator();
      while (iter.hasNext()) {
        itemNames[(2 * offset)] = (String) iter.next();
        itemDescriptions[(2 * offset)] = type.getDescription(itemNames[(2 * offset)]);
        itemTypes[(2 * offset)] = type.getType(itemNames[(2 * offset)]);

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

  public MetaData getMetaData() { return (MetaData) this.get(META_DATA); } 
    	public void setMetaData(MetaData metaData) {
      this.set(META_DATA, metaData); 
    }
  public java.lang.String getName() { return (java.lang.String) this.get(NAME); } 
    	public void setName(java.lang.String name) {
      this.set(NAME, name); 
    }
  public MetaData getNameMetaData() { return (MetaData) this.get(NAME_META_DATA); } 
    	public void setNameMetaData(MetaData metaData) {
      this.set(NAME_META_DATA, metaData); 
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
   * Each accessor reads or writes one item by key. Getters cast the stored value, so storing a
   * different type under a key makes the later read throw ClassCastException.
   */
  public J2EEDescriptionGroup getJ2EEDescriptionGroup() { return (J2EEDescriptionGroup) this.get(J2EEDESCRIPTIONGROUP); } 
    	public void setJ2EEDescriptionGroup(J2EEDescriptionGroup j2EEDescriptionGroup) {
      this.set(J2EEDESCRIPTIONGROUP, j2EEDescriptionGroup); 
    }
  /**
   * While a group is stored, its own MetaData is returned and the J2EEDescriptionGroupMetaData
   * item is ignored; the item is read only when there is no group. The stored group must be a
   * J2EEDescriptionGroupCDImpl, since the cast fails for any other J2EEDescriptionGroup.
   */
  public MetaData getJ2EEDescriptionGroupMetaData() { 
    J2EEDescriptionGroupCDImpl cd = (J2EEDescriptionGroupCDImpl)this.get(J2EEDESCRIPTIONGROUP);
    if (cd != null) {
      return cd.getMetaData();
    }
    else {
      return (MetaData)this.get(J2EEDESCRIPTIONGROUP_META_DATA);
    }

   } 
    	/**
    	 * Mirrors the getter: writes into the group when one is present, otherwise into this
    	 * object's item. A value stored while the group is null stays in the item and is hidden by
    	 * the getter once a group is set.
    	 */
    	public void setJ2EEDescriptionGroupMetaData(MetaData metaData) {
      J2EEDescriptionGroupCDImpl cd = (J2EEDescriptionGroupCDImpl)this.get(J2EEDESCRIPTIONGROUP);
      if (cd != null) {
        cd.setMetaData(metaData);
      }
      else {
        this.set(J2EEDESCRIPTIONGROUP_META_DATA, metaData);
      }
    }

  /**
   * Copies through the CompositeData constructor, so the nested group and meta-data items are
   * rewrapped; an OpenDataException becomes a RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEMessageDestinationCDImpl(this);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
}
