package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.HierarchicalPropertySheet;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.PropertySheetEntry;
import com.sap.engine.frame.core.configuration.admin.PropertySheetExtension;
import com.sap.engine.frame.core.configuration.admin.ProtectedConfigEntry;
import com.sap.engine.frame.core.configuration.admin.ProtectedPropertyEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The property sheet view of a configuration. A property entry "name" is kept in config entries of
 * the configuration: its default value in "#~name", its custom value in "#@name" and its meta data
 * in "##name" (see PropertyName); PropertyEntryImpl reads and writes one such entry. Nested
 * property sheets are the property sheets of the sub-configurations.
 */
public class PropertySheetImpl implements PropertySheetExtension {

  private final Configuration m_config;
  /**
   * The entries read from a configuration opened for reading, by name: they answer getPropertyEntry
   * and getAllPropertyEntries once the configuration is closed (the configuration library reads a sheet and closes it).
   */
  private Map<String, PropertyEntry> m_readEntries;

  public PropertySheetImpl(Configuration config) {
    m_config = config;
  }

  /**
   * The configuration the property entries are stored in.
   */
  public Configuration getConfiguration() {
    return m_config;
  }

  public String[] getAllPropertyEntryNames() throws ConfigurationException {
    String[] names = m_config.getAllConfigEntryNames();
    ArrayList<String> result = new ArrayList<String>();
    for (int i = 0; i < names.length; i++) {
      PropertyName pName = new PropertyName(names[i]);
      if (pName.isDefaultValue()) {
        result.add(pName.getName());
      }
    }
    return result.toArray(new String[result.size()]);
  }

  public PropertyEntry[] getAllPropertyEntries() throws ConfigurationException {
    if (m_readEntries != null) {
      return m_readEntries.values().toArray(new PropertyEntry[m_readEntries.size()]);
    }
    String[] names = getAllPropertyEntryNames();
    PropertyEntry[] entries = new PropertyEntry[names.length];
    for (int i = 0; i < names.length; i++) {
      entries[i] = PropertyEntryImpl.readPropertyEntry(names[i], this);
    }
    if (m_config instanceof ReadAccessConfiguration) {
      Map<String, PropertyEntry> read = new LinkedHashMap<String, PropertyEntry>();
      for (int i = 0; i < names.length; i++) {
        read.put(names[i], entries[i]);
      }
      m_readEntries = read;
    }
    return entries;
  }

  public PropertySheetEntry[] getAllEntries() throws ConfigurationException {
    return PropertySheetEntry.createCopy(getAllPropertyEntries());
  }

  /** The current value of each entry by its name (the JMS connector reads its JNDI names so). */
  public Map getPropertyMap() throws ConfigurationException {
    PropertyEntry[] entries = getAllPropertyEntries();
    HashMap map = new HashMap(entries.length * 2 + 1);
    for (int i = 0; i < entries.length; i++) {
      map.put(entries[i].getName(), entries[i].getValue());
    }
    return map;
  }

  /**
   * The current value (the custom value if there is one, else the default) of each entry as a
   * string.
   */
  public Properties getProperties() throws ConfigurationException {
    PropertyEntry[] entries = getAllPropertyEntries();
    Properties props = new Properties();
    for (int i = 0; i < entries.length; i++) {
      Object value = entries[i].getValue();
      if (value != null) {
        props.setProperty(entries[i].getName(), value.toString());
      }
    }
    return props;
  }

  public PropertyEntry getPropertyEntry(String aName) throws ConfigurationException, NameNotFoundException {
    if (m_readEntries != null) {
      PropertyEntry entry = m_readEntries.get(aName);
      if (entry == null) {
        throw new NameNotFoundException("kernel_1603", new Object[] { aName, m_config.getPath() });
      }
      return entry;
    }
    return PropertyEntryImpl.readPropertyEntry(aName, this);
  }

  public boolean existsPropertyEntry(String aName) throws ConfigurationException {
    return m_config.existsConfigEntry(new PropertyName(aName).getDefaultName());
  }

  public PropertyEntry createSecurePropertyEntry(String aName, Object aDefaultValue, String aRange) throws ConfigurationException, NameAlreadyExistsException {
    return createPropertyEntry(aName, aDefaultValue, aRange, PropertyEntry.ENTRY_TYPE_SECURE);
  }

  /**
   * The string argument is the entry's description (callers give "" or a text); an entry of data
   * type any allows the range "*" alone.
   */
  public PropertyEntry createPropertyEntry(String aName, Object aDefaultValue, String aRange, int aTypeMask) throws ConfigurationException, NameAlreadyExistsException {
    return PropertyEntryImpl.createPropertyEntry(aName, aDefaultValue, (aRange == null) ? "" : aRange, "", this,
        new PropertyEntryMetaData(aTypeMask, PropertyEntry.DATA_TYPE_ANY, PropertyEntry.VISIBILITY_ANY, PropertyEntry.RANGE_ANY));
  }

  public PropertyEntry createPropertyEntry(String aName, Object aDefaultValue, String aRange) throws ConfigurationException, NameAlreadyExistsException {
    return createPropertyEntry(aName, aDefaultValue, aRange, PropertyEntry.ENTRY_TYPE_STANDARD);
  }

  /**
   * The further string argument is the description of the entry.
   */
  public PropertyEntry createPropertyEntry(String aName, Object aDefaultValue, String aValue, String aRange, PropertyEntryMetaData aMetaData) throws ConfigurationException, NameAlreadyExistsException {
    return PropertyEntryImpl.createPropertyEntry(aName, aDefaultValue, aValue, "", this, aMetaData);
  }

  /**
   * Each property becomes an entry with that default value, allowing any value.
   */
  public void createPropertyEntries(Properties aMap) throws ConfigurationException, NameAlreadyExistsException {
    Enumeration names = aMap.propertyNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      createPropertyEntry(name, aMap.getProperty(name), "");
    }
  }

  /**
   * aMap holds a properties file (the format of java.util.Properties), as a deployed component
   * brings it: its values are defaults. An entry that exists gets the value as its new default
   * (a custom value set on it stays), the others are created with it as default. Returns the
   * names of the existing entries whose default changed.
   */
  public String[] updatePropertyEntries(byte[] aMap) throws ConfigurationException {
    Properties props = readProperties(aMap);
    ArrayList<String> updated = new ArrayList<String>();
    Enumeration names = props.propertyNames();
    while (names.hasMoreElements()) {
      String name = (String) names.nextElement();
      if (existsPropertyEntry(name)) {
        PropertyEntry entry = getPropertyEntry(name);
        if (!props.getProperty(name).equals(entry.getDefault())) {
          entry.setDefault(props.getProperty(name));
          updated.add(name);
        }
      } else {
        createPropertyEntry(name, props.getProperty(name), "*");
      }
    }
    return updated.toArray(new String[updated.size()]);
  }

  public void createPropertyEntries(byte[] aMap) throws ConfigurationException, NameAlreadyExistsException {
    createPropertyEntries(readProperties(aMap));
  }

  private Properties readProperties(byte[] aMap) throws ConfigurationException {
    Properties props = new Properties();
    try {
      props.load(new ByteArrayInputStream(aMap));
    } catch (IOException e) {
      throw new ConfigurationException(e);
    }
    return props;
  }

  /**
   * Deletes the default, custom and meta data entries of the property entry.
   */
  public void deletePropertyEntry(String name) throws ConfigurationException {
    PropertyName pName = new PropertyName(name);
    if (!m_config.existsConfigEntry(pName.getDefaultName())) {
      throw new NameNotFoundException("kernel_1603", new Object[] {name, m_config.getPath()});
    }
    m_config.deleteConfigEntry(pName.getDefaultName());
    if (m_config.existsConfigEntry(pName.getCustomName())) {
      m_config.deleteConfigEntry(pName.getCustomName());
    }
    if (m_config.existsConfigEntry(pName.getMetaDataName())) {
      m_config.deleteConfigEntry(pName.getMetaDataName());
    }
  }

  public void deleteAllPropertyEntries() throws ConfigurationException {
    String[] names = getAllPropertyEntryNames();
    for (int i = 0; i < names.length; i++) {
      deletePropertyEntry(names[i]);
    }
  }

  public void restoreDefaults() throws ConfigurationException {
    PropertyEntry[] entries = getAllPropertyEntries();
    for (int i = 0; i < entries.length; i++) {
      entries[i].restoreDefault();
    }
  }

  public String[] getProtectedEntryNames() throws ConfigurationException {
    PropertyEntry[] entries = getAllPropertyEntries();
    ArrayList<String> result = new ArrayList<String>();
    for (int i = 0; i < entries.length; i++) {
      if (entries[i].isProtected()) {
        result.add(entries[i].getName());
      }
    }
    return result.toArray(new String[result.size()]);
  }

  /**
   * Every entry of the given sheet is set here: an existing entry gets the other's current value
   * as its value, a missing one is created with the other's default, description and meta data.
   */
  public void setProperties(PropertySheet aVampireProperties) throws ConfigurationException {
    PropertyEntry[] entries = aVampireProperties.getAllPropertyEntries();
    for (int i = 0; i < entries.length; i++) {
      PropertyEntry other = entries[i];
      if (existsPropertyEntry(other.getName())) {
        getPropertyEntry(other.getName()).setValue(other.getValue());
      } else {
        PropertyEntry created = createPropertyEntry(other.getName(), other.getDefault(), other.getDescription(), other.getRange(),
            new PropertyEntryMetaData(other.getDefaultFlags(), other.getType(), other.getVisibility(), other.getRange()));
        if (other.getCustom() != null) {
          created.setValue(other.getCustom());
        }
      }
    }
  }

  public long getLastModificationTimeStamp() throws ConfigurationException {
    return m_config.getLastModificationTimeStamp();
  }

  public HierarchicalPropertySheet getNestedPropertySheet(String aName) throws ConfigurationException {
    return (HierarchicalPropertySheet) m_config.getSubConfiguration(aName).getPropertySheetInterface();
  }

  public String[] getAllNestedPropertySheetNames() throws ConfigurationException {
    return m_config.getAllSubConfigurationNames();
  }

  /**
   * The protected form (as stored, not decrypted) of the default, custom and meta data entries.
   */
  public ProtectedPropertyEntry getProtectedPropertyEntry(String name) throws ConfigurationException {
    PropertyName pName = new PropertyName(name);
    ConfigurationExtension ext = (ConfigurationExtension) m_config;
    ProtectedConfigEntry def = ext.getProtectedConfigEntry(pName.getDefaultName());
    ProtectedConfigEntry cust = m_config.existsConfigEntry(pName.getCustomName()) ? ext.getProtectedConfigEntry(pName.getCustomName()) : null;
    byte[] metaData = m_config.existsConfigEntry(pName.getMetaDataName()) ? (byte[]) m_config.getConfigEntry(pName.getMetaDataName()) : null;
    return new ProtectedPropertyEntryImpl(def, cust, metaData);
  }

  public void createProtectedPropertyEntry(String name, ProtectedPropertyEntry entry) throws ConfigurationException {
    PropertyName pName = new PropertyName(name);
    ProtectedPropertyEntryImpl impl = (ProtectedPropertyEntryImpl) entry;
    ConfigurationExtension ext = (ConfigurationExtension) m_config;
    ext.addProtectedConfigEntry(pName.getDefaultName(), impl.getDefaultProtectedConfigEntry());
    if (impl.getCustomProtectedConfigEntry() != null) {
      ext.addProtectedConfigEntry(pName.getCustomName(), impl.getCustomProtectedConfigEntry());
    }
    if (impl.getMetaDataConfigEntry() != null) {
      m_config.addConfigEntry(pName.getMetaDataName(), impl.getMetaDataConfigEntry(), PropertyEntryImpl.META_DATA_FLAGS);
    }
  }
}
