/*
 * Holds eight string attributes of a remote EJB reference as mutable open-MBean composite data.
 * Each attribute has its own MetaData item, and one more MetaData item covers the whole object.
 * getMyType builds the shared CompositeType once: it takes the factory type for
 * J2EEEJBRemoteReference and adds a companion metadata slot per item plus the overall slot.
 * Constructors either fill every item from that type or take existing data and wrap its metadata
 * in MetaDataCDImpl. The create methods turn checked OpenDataException into RuntimeException, and
 * clone reuses the copying constructor.
 */
package com.sap.engine.admin.model.jsr77.cd;

import com.sap.engine.admin.model.jsr77.J2EEEJBRemoteReference;
import com.sap.engine.admin.model.jsr77.MetaData;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import java.util.Iterator;
import java.util.Set;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;

public class J2EEEJBRemoteReferenceCDImpl extends ChangeableCompositeData implements Cloneable, J2EEEJBRemoteReference {

  /**
   * Item names used with the inherited get and set; every "...MetaData" constant must equal its
   * item name plus "MetaData", the name getMyType generates for the companion slot.
   */
  private final static String EJBNAME = "EJBName";
  private final static String EJBNAME_META_DATA = "EJBNameMetaData";
  private final static String REMOTE = "Remote";
  private final static String REMOTE_META_DATA = "RemoteMetaData";
  private final static String REMOTEHOME = "RemoteHome";
  private final static String REMOTEHOME_META_DATA = "RemoteHomeMetaData";
  private final static String EJBLINK = "EJBLink";
  private final static String EJBLINK_META_DATA = "EJBLinkMetaData";
  private final static String NAME = "Name";
  private final static String NAME_META_DATA = "NameMetaData";
  private final static String TYPE = "Type";
  private final static String TYPE_META_DATA = "TypeMetaData";
  private final static String DESCRIPTION = "Description";
  private final static String DESCRIPTION_META_DATA = "DescriptionMetaData";
  private final static String JNDINAME = "JNDIName";
  private final static String JNDINAME_META_DATA = "JNDINameMetaData";
  private final static String META_DATA = "MetaData";
  /**
   * Widened type cached by getMyType; null until the first successful build.
   */
  private static CompositeType myType;

  /**
   * Each create overload calls the matching constructor and rethrows OpenDataException as a
   * RuntimeException with it as the cause.
   */
  public static J2EEEJBRemoteReferenceCDImpl create() {
    try {
      return new J2EEEJBRemoteReferenceCDImpl();
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  public static J2EEEJBRemoteReferenceCDImpl create(CompositeData cd) {
    try {
      return new J2EEEJBRemoteReferenceCDImpl(cd);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Arguments map onto items by position; all eight are Strings, so swapping two of them still
   * compiles but stores each value under the other's item.
   */
  public static J2EEEJBRemoteReferenceCDImpl create(String eJBName, String remote, String remoteHome, String eJBLink, String name, String type, String description, String jNDIName) {
    try {
      return new J2EEEJBRemoteReferenceCDImpl(eJBName, remote, remoteHome, eJBLink, name, type, description, jNDIName);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }

  /**
   * Sets all 17 items: the eight values given, with each per-item metadata and the overall
   * metadata set to null.
   */
  public J2EEEJBRemoteReferenceCDImpl(String eJBName, String remote, String remoteHome, String eJBLink, String name, String type, String description, String jNDIName) throws OpenDataException {
    super(getMyType());
    set(EJBNAME, eJBName);
    set(EJBNAME_META_DATA, null);
    set(REMOTE, remote);
    set(REMOTE_META_DATA, null);
    set(REMOTEHOME, remoteHome);
    set(REMOTEHOME_META_DATA, null);
    set(EJBLINK, eJBLink);
    set(EJBLINK_META_DATA, null);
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
   * Same 17 items as the other constructor, every one null.
   */
  public J2EEEJBRemoteReferenceCDImpl() throws OpenDataException {
    super(getMyType());
    set(EJBNAME, null);
    set(EJBNAME_META_DATA, null);
    set(REMOTE, null);
    set(REMOTE_META_DATA, null);
    set(REMOTEHOME, null);
    set(REMOTEHOME_META_DATA, null);
    set(EJBLINK, null);
    set(EJBLINK_META_DATA, null);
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
   * Starts from existing data, then checks all nine metadata items (eight per-item and the overall
   * one) and replaces each non-null one with a MetaDataCDImpl built from it, since the getters
   * cast these items to MetaData.
   */
  public J2EEEJBRemoteReferenceCDImpl(CompositeData data) throws OpenDataException {
    super(data);
    CompositeData cd = null;
    cd = (CompositeData)get(EJBNAME_META_DATA);
    if(cd != null) set(EJBNAME_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(REMOTE_META_DATA);
    if(cd != null) set(REMOTE_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(REMOTEHOME_META_DATA);
    if(cd != null) set(REMOTEHOME_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(EJBLINK_META_DATA);
    if(cd != null) set(EJBLINK_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(NAME_META_DATA);
    if(cd != null) set(NAME_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(TYPE_META_DATA);
    if(cd != null) set(TYPE_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(DESCRIPTION_META_DATA);
    if(cd != null) set(DESCRIPTION_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(JNDINAME_META_DATA);
    if(cd != null) set(JNDINAME_META_DATA, new MetaDataCDImpl(cd));
    cd = (CompositeData)get(META_DATA);
    if(cd != null) set(META_DATA, new MetaDataCDImpl(cd));
  }

  private static CompositeType getMyType() throws OpenDataException {
    CompositeType type = myType;
    if(type == null) {
      type = (OpenTypeFactory.getCompositeType(J2EEEJBRemoteReference.class));
      Set keys = type.keySet();
      // With the eight factory keys, each array has 2*8+1 = 17 slots. The key iterated k-th
      // (counting from 0) sits at index 2k and its companion at 2k+1, so the last pair fills 14
      // and 15. Index 16 holds the overall MetaData.
      String[] itemNames = new String[2 * keys.size() + 1];
      String[] itemDescriptions = new String[2 * keys.size() + 1];
      OpenType[] itemTypes = new OpenType[2 * keys.size() + 1];
      OpenType metaDataType = null;
      try {
        // The MetaData open type is found by class name; a ClassNotFoundException is turned into
        // an OpenDataException that keeps only its message.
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
      // Written after the loop into the last index, which the loop never reaches because its
      // highest index is 2*(keys-1)+1.
      itemNames[itemNames.length - 1] = META_DATA;
      itemDescriptions[itemDescriptions.length - 1] = "attribute " + META_DATA;
      itemTypes[itemTypes.length - 1] = metaDataType;
      // Keeps the factory type's name and description; CompositeType throws OpenDataException if
      // two item names are equal, such as a factory key called MetaData.
      type = new CompositeType(type.getTypeName(),
                                type.getDescription(),
                                itemNames,
                                itemDescriptions,
                                itemTypes);
      // Later constructions reuse this type and skip the factory and the class lookup.
      myType = type;
    }
    return type;
  }

  /**
   * Returns the overall metadata, not the metadata of any single item.
   */
  public MetaData getMetaData() {
    return (MetaData)get(META_DATA);
  }

  public void setMetaData(MetaData metaData) {
    set(META_DATA, metaData);
  }

  /**
   * Each string getter casts its stored item to String and returns null while the item is unset.
   */
  public String getEJBName() {
    return (String)get(EJBNAME);
  }

  public void setEJBName(String eJBName) {
    set(EJBNAME, eJBName);
  }

  /**
   * Each per-item metadata getter returns null until a setter stores a value or the copying
   * constructor finds one in the source data.
   */
  public MetaData getEJBNameMetaData() {
    return (MetaData)get(EJBNAME_META_DATA);
  }

  /**
   * Any MetaData instance is stored as is, and passing null clears the item.
   */
  public void setEJBNameMetaData(MetaData metaData) {
    set(EJBNAME_META_DATA, metaData);
  }

  public String getRemote() {
    return (String)get(REMOTE);
  }

  public void setRemote(String remote) {
    set(REMOTE, remote);
  }

  public MetaData getRemoteMetaData() {
    return (MetaData)get(REMOTE_META_DATA);
  }

  public void setRemoteMetaData(MetaData metaData) {
    set(REMOTE_META_DATA, metaData);
  }

  public String getRemoteHome() {
    return (String)get(REMOTEHOME);
  }

  public void setRemoteHome(String remoteHome) {
    set(REMOTEHOME, remoteHome);
  }

  public MetaData getRemoteHomeMetaData() {
    return (MetaData)get(REMOTEHOME_META_DATA);
  }

  public void setRemoteHomeMetaData(MetaData metaData) {
    set(REMOTEHOME_META_DATA, metaData);
  }

  public String getEJBLink() {
    return (String)get(EJBLINK);
  }

  public void setEJBLink(String eJBLink) {
    set(EJBLINK, eJBLink);
  }

  public MetaData getEJBLinkMetaData() {
    return (MetaData)get(EJBLINK_META_DATA);
  }

  public void setEJBLinkMetaData(MetaData metaData) {
    set(EJBLINK_META_DATA, metaData);
  }

  /**
   * Returns the item stored under "Name".
   */
  public String getName() {
    return (String)get(NAME);
  }

  public void setName(String name) {
    set(NAME, name);
  }

  public MetaData getNameMetaData() {
    return (MetaData)get(NAME_META_DATA);
  }

  public void setNameMetaData(MetaData metaData) {
    set(NAME_META_DATA, metaData);
  }

  /**
   * Returns the string item stored under "Type", not the CompositeType of this object.
   */
  public String getType() {
    return (String)get(TYPE);
  }

  public void setType(String type) {
    set(TYPE, type);
  }

  public MetaData getTypeMetaData() {
    return (MetaData)get(TYPE_META_DATA);
  }

  public void setTypeMetaData(MetaData metaData) {
    set(TYPE_META_DATA, metaData);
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
   * Returns the item stored under "JNDIName", which is set through the constructor argument
   * jNDIName or through setJNDIName.
   */
  public String getJNDIName() {
    return (String)get(JNDINAME);
  }

  public void setJNDIName(String jNDIName) {
    set(JNDINAME, jNDIName);
  }

  public MetaData getJNDINameMetaData() {
    return (MetaData)get(JNDINAME_META_DATA);
  }

  public void setJNDINameMetaData(MetaData metaData) {
    set(JNDINAME_META_DATA, metaData);
  }

  /**
   * The copy goes through the copying constructor, which wraps every non-null metadata item again
   * in a new MetaDataCDImpl; an OpenDataException is rethrown as a RuntimeException.
   */
  protected Object clone() throws CloneNotSupportedException {
    try {
      return new J2EEEJBRemoteReferenceCDImpl(this);
    } catch(OpenDataException odException) {
      throw new RuntimeException(odException);
    }
  }
}
