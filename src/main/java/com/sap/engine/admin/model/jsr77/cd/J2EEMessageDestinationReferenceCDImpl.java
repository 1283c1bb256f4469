/*
 * Represents a message destination reference as JMX open data, as a ChangeableCompositeData
 * holding six string attributes. Each attribute has a meta-data companion item, and there is one
 * overall MetaData item. getMyType derives the item layout once from the
 * J2EEMessageDestinationReference interface and all instances share it. Objects come from the
 * create factories or the constructors and are read and written through key-based accessors. clone
 * copies them through the CompositeData constructor, which rewraps meta-data items so the
 * accessors' casts hold.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEMessageDestinationReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEMessageDestinationReferenceCDImpl extends ChangeableCompositeData implements Cloneable, J2EEMessageDestinationReference {

  /**
   * Item keys. Every meta-data key is its attribute key plus "MetaData", the same names getMyType
   * generates, so renaming one side alone breaks the match.
   */
  private static final String USAGE = "Usage";
  private static final String USAGE_META_DATA = "UsageMetaData";
  private static final String LINK = "Link";
  private static final String LINK_META_DATA = "LinkMetaData";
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
   * Composite type built lazily by getMyType and shared by every instance.
   */
  private static CompositeType myType = null;

  /**
   * The factories mirror the constructors but rethrow OpenDataException wrapped in an unchecked
   * RuntimeException.
   */
  public static J2EEMessageDestinationReferenceCDImpl create() {
    try {
      return new J2EEMessageDestinationReferenceCDImpl();
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEMessageDestinationReferenceCDImpl create(CompositeData cd) {
    try {
      return new J2EEMessageDestinationReferenceCDImpl(cd);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * The six strings are passed positionally in usage, link, name, type, description, JNDI-name
   * order; swapping two still compiles, since all are String.
   */
  public static J2EEMessageDestinationReferenceCDImpl create(String usage, String link, String name, String type, String description, String jNDIName) {
    try {
      return new J2EEMessageDestinationReferenceCDImpl(usage, link, name, type, description, jNDIName);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Fills all thirteen items: the six given strings, and null for each meta-data item and for the
   * overall MetaData.
   */
  public J2EEMessageDestinationReferenceCDImpl(String usage, String link, String name, String type, String description, String jNDIName) throws OpenDataException {
    super(getMyType());
    this.set(USAGE, usage);
    this.set(USAGE_META_DATA, null);
    this.set(LINK, link);
    this.set(LINK_META_DATA, null);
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
  public J2EEMessageDestinationReferenceCDImpl() throws OpenDataException {
    super(getMyType());
    this.set(USAGE, null);
    this.set(USAGE_META_DATA, null);
    this.set(LINK, null);
    this.set(LINK_META_DATA, null);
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
   * built from it, so the MetaData getters, which cast, receive that class. The six string items
   * are kept as copied, and null meta-data stays null. A meta-data item that is not a
   * CompositeData makes the cast here throw ClassCastException.
   */
  public J2EEMessageDestinationReferenceCDImpl(CompositeData data) throws OpenDataException {
    super(data);

    CompositeData cd = (CompositeData)this.get(USAGE_META_DATA);
    if ( cd != null) {
      this.set(USAGE_META_DATA, new MetaDataCDImpl(cd));
    }

    cd = (CompositeData)this.get(LINK_META_DATA);
    if ( cd != null) {
      this.set(LINK_META_DATA, new MetaDataCDImpl(cd));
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
   * Interleaves the interface's n keys with generated companions into 2n+1 items: key i at index
   * 2i, key i plus "MetaData" at 2i+1 with the meta-data open type, and "MetaData" in the last
   * slot. For example, with six keys the arrays hold 13 entries: the first key's companion sits at
   * index 1 and "MetaData" at 12. The new type keeps the interface type's name and description and
   * is stored in myType.
   */
  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    if (type == null) {
      type = OpenTypeFactory.getCompositeType(J2EEMessageDestinationReference.class);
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

        // Companion descriptions are the base description plus "MetaData". A generated name equal
        // to an existing key would make the CompositeType constructor throw OpenDataException for
        // the duplicate.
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
  public java.lang.String getUsage() { return (java.lang.String) this.get(USAGE); } 
    	public void setUsage(java.lang.String usage) {
      this.set(USAGE, usage); 
    }
  public MetaData getUsageMetaData() { return (MetaData) this.get(USAGE_META_DATA); } 
    	public void setUsageMetaData(MetaData metaData) {
      this.set(USAGE_META_DATA, metaData); 
    }
  public java.lang.String getLink() { return (java.lang.String) this.get(LINK); } 
    	public void setLink(java.lang.String link) {
      this.set(LINK, link); 
    }
  public MetaData getLinkMetaData() { return (MetaData) this.get(LINK_META_DATA); } 
    	public void setLinkMetaData(MetaData metaData) {
      this.set(LINK_META_DATA, metaData); 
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
   * Builds the copy through the CompositeData constructor instead of Object.clone, so meta-data
   * items are wrapped afresh; an OpenDataException becomes a RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEMessageDestinationReferenceCDImpl(this);
    } catch (OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
}
