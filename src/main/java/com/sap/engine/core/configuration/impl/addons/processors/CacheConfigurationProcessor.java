/*
 * Moves a cache setup between an XML document and a configuration subtree named
 * "cache-configuration". _write parses the XML into nested maps through CacheXML and rebuilds the
 * subtree: an optional global property sheet, then one sub configuration per region holding
 * eviction, storage and region sheets, each possibly linked to the same sheet of a parent region.
 * _read turns the subtree back into nested TreeMaps. read falls back to a "CENTRAL_CACHE_CONFIG"
 * layout when _read fails. write and read wrap the underscored methods so that no checked
 * exceptions escape.
 */
package com.sap.engine.core.configuration.impl.addons.processors;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.addons.processors.ConfigurationProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.xml.sax.SAXException;

public class CacheConfigurationProcessor implements ConfigurationProcessor {

  private static PrintStream m_sysOut = System.out;

  /**
   * Each region map must contain a "region-configuration" map, or the lookup below throws
   * NullPointerException. Regions are split on _INHERITABLE being exactly "TRUE" into two
   * name-sorted maps.
   */
  private void storeRegions(Configuration cfg, Map regions, Configuration inheritFrom) throws ConfigurationException {

    Map inheritable = new TreeMap();
    Map terminal = new TreeMap();

    Set regionsSet = regions.keySet();
    for (Object region : regionsSet) {
      String regionName = (String) region;
      Map cacheRegion = (Map) regions.get(regionName);
      String isInheritableString = (String) ((Map) cacheRegion.get("region-configuration")).get("_INHERITABLE");
      if ("TRUE".equals(isInheritableString))
        inheritable.put(regionName, regions.get(regionName));
      else
        terminal.put(regionName, regions.get(regionName));
    }

    // inheritable regions are stored before the terminal ones
    _storeRegions(cfg, inheritable, inheritFrom);
    // Inheritable regions are stored first so that a terminal region can find its parent in the
    // same call. Example: A has _INHERITABLE "TRUE" and B has _PARENT "A"; A is created before B
    // looks it up.
    _storeRegions(cfg, terminal, inheritFrom);
  }

  private void _storeRegions(Configuration rootCfg, Map regions, Configuration inheritFrom) throws ConfigurationException {
    Set regionsSet = regions.keySet();
    for (Object region : regionsSet) {
      String regionName = (String) region;

      // A region that already exists is deleted and rebuilt, not merged.
      if (rootCfg.existsSubConfiguration(regionName)) {
        rootCfg.deleteSubConfigurations(new String[]{regionName});
      }

      Configuration cfg = rootCfg.createSubConfiguration(regionName);
      Map cacheRegion = (Map) regions.get(regionName);
      Configuration pConfig = null;

      String parent = (String) ((Map) cacheRegion.get("region-configuration")).get("_PARENT");

      // A missing or empty _PARENT means the region is stored without links.
      if ((parent != null) && (!"".equals(parent))) {
        // inheriting from parent region configuration
        if (!inheritFrom.existsSubConfiguration(parent))
          throw new ConfigurationException(new IllegalArgumentException("The inherited region configuration [" + parent + "] does not exist!"));

        // The parent is looked up under inheritFrom, which is the regions node itself unless
        // _write was given another configuration.
        pConfig = inheritFrom.getSubConfiguration(parent);

        Configuration regionProps = pConfig.getSubConfiguration("region-configuration");

        boolean bInheritable = true;
        try {
          PropertySheet sheet = regionProps.getPropertySheetInterface();
          String inheritable = (String) sheet.getPropertyEntry("_INHERITABLE").getValue();

          // The parent's own region sheet must have _INHERITABLE exactly "TRUE". A missing
          // property also counts as not inheritable.
          if (!"TRUE".equals(inheritable)) {
            bInheritable = false;
          }
        } catch (NameNotFoundException nnfe) {
          bInheritable = false;
        }

        if (!bInheritable) {
          throw new ConfigurationException(new IllegalArgumentException("Tried to inherit from non-inheritable region configuration [" + parent + "] !"));
        }
      }

      // All three sheets are always created. When the region has no map for a sheet, that sheet
      // stays empty apart from what its link provides.
      storeSinglePropertySheet(cfg, (Map) cacheRegion.get("eviction-configuration"), "eviction-configuration", (pConfig == null) ? null : pConfig.getSubConfiguration("eviction-configuration"),
          false);
      storeSinglePropertySheet(cfg, (Map) cacheRegion.get("storage-configuration"), "storage-configuration", (pConfig == null) ? null : pConfig.getSubConfiguration("storage-configuration"),
          false);
      storeSinglePropertySheet(cfg, (Map) cacheRegion.get("region-configuration"), "region-configuration", (pConfig == null) ? null : pConfig.getSubConfiguration("region-configuration"), false);

    }
  }

  /**
   * The sheet is always recreated. With a parent it is made as type 3 and linked to the parent's
   * path, otherwise as type 1. When computed is true, values are written with the extra argument
   * 6.
   */
  private void storeSinglePropertySheet(Configuration cfg, Map map, String sheetName, Configuration parent, boolean computed) throws ConfigurationException {

    if (cfg.existsSubConfiguration(sheetName)) {
      cfg.deleteSubConfigurations(new String[] {sheetName});
    }

    if (parent != null) {
      // derived sheet linked to the parent region's sheet
      cfg = cfg.createSubConfiguration(sheetName, 3);
      ((DerivedConfiguration) cfg).setLink(parent.getPath());
    } else {
      cfg = cfg.createSubConfiguration(sheetName, 1);
    }

    PropertySheet sheetInterface = null;

    if (map != null) {
      sheetInterface = cfg.getPropertySheetInterface();

      Iterator entries = map.entrySet().iterator();
      Map props = sheetInterface.getPropertyMap();
      while (entries.hasNext()) {
        Map.Entry entry = (Map.Entry) entries.next();
        String key = (String) entry.getKey();
        String value = (String) entry.getValue();

        // Keys already in the sheet's property map get a new value. All other keys are created as
        // new entries.
        if (props.containsKey(key)) {
          // trying to overwrite the value of an already present property
          PropertyEntry propertyEntry = sheetInterface.getPropertyEntry(key);
          if (computed) {
            propertyEntry.setValue(value, 6);
          } else {
            propertyEntry.setValue(value);
          }
        } else {
          if (computed) {
            sheetInterface.createPropertyEntry(key, value, "", 6);
          } else {
            sheetInterface.createPropertyEntry(key, value, "");
          }
        }
      }
    }
  }

  public void _write(InputStream input, Configuration rootConfiguration, Configuration inheritFrom, String compName, String compType, boolean allowGlobalConfiguration) throws SAXException,
      IOException, ConfigurationException {
    // Fails before any existing data is deleted.
    if (input == null) {
      throw new IOException("No cache-configuration.xml file found!");
    }

    // parse and store the cache-configuration.xml file to the config system
    Map cacheConfiguration = CacheXML.XMLToMap(CacheXML.getDocument(input, compName, compType));

    // The old TOTAL_SIZE entry and the whole cache-configuration subtree are removed before
    // anything new is created.
    if (rootConfiguration.existsConfigEntry("TOTAL_SIZE")) {
      rootConfiguration.deleteConfigEntry("TOTAL_SIZE");
    }

    if (rootConfiguration.existsSubConfiguration("cache-configuration")) {
      rootConfiguration.deleteSubConfigurations(new String[] {"cache-configuration"});
    }
    // cache config

    rootConfiguration = rootConfiguration.createSubConfiguration("cache-configuration");

    // If global configuration is present but not allowed, the exception comes after the old
    // subtree has already been replaced by an empty one.
    Map globalMap = (Map) cacheConfiguration.get("global-configuration");
    if (globalMap != null) {
      // global config is optional
      if (!allowGlobalConfiguration) {
        throw new SAXException("Global configuration is not allowed");
      }
      // Global properties have no parent and are written as computed.
      storeSinglePropertySheet(rootConfiguration, globalMap, "global-configuration", null, true);
    }

    if (rootConfiguration.existsSubConfiguration("regions")) {
      rootConfiguration.deleteSubConfigurations(new String[]{"regions"});
    }

    Configuration regionsConfiguration = rootConfiguration.createSubConfiguration("regions");

    Map regionsMap = (Map) cacheConfiguration.get("regions");
    if (regionsMap != null) {

      // Without inheritFrom, a region can inherit only from regions stored earlier in this same
      // call.
      if (inheritFrom != null) {
        storeRegions(regionsConfiguration, regionsMap, inheritFrom);
      } else {
        storeRegions(regionsConfiguration, regionsMap, regionsConfiguration);
      }
    }
  }

  /**
   * Errors from _write are rethrown as a RuntimeException, so the caller can tell that the write
   * did not succeed.
   */
  public void write(InputStream input, Configuration rootConfiguration) {
    // Passes null component name and type and always allows a global configuration. Each checked
    // exception becomes a RuntimeException wrapping it as the cause.
    if (input == null) {
      throw new RuntimeException("No cache-configuration.xml file found!");
    }

    try {
      _write(input, rootConfiguration, null, null, null, true);
    } catch (ConfigurationException e) {
      throw new RuntimeException(e);
    } catch (SAXException e) {
      throw new RuntimeException(e);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The result contains "global-configuration" and "regions" only when those nodes exist. Each
   * region must have all three sheets, otherwise the ConfigurationException propagates. Example
   * result: {regions={r1={eviction-configuration={…}, region-configuration={…},
   * storage-configuration={…}}}}.
   */
  public Map _read(Configuration cfg) throws ConfigurationException {
    // initialize main structures
    Map rootMap = new TreeMap();

    cfg = cfg.getSubConfiguration("cache-configuration");

    if (cfg.existsSubConfiguration("global-configuration")) {
      Map globalMap = new TreeMap();

      Properties globalProperties = cfg.getSubConfiguration("global-configuration").getPropertySheetInterface().getProperties();
      globalMap.putAll(globalProperties);
      rootMap.put("global-configuration", globalMap);
    }

    if (cfg.existsSubConfiguration("regions")) {
      Map regionsMap = new TreeMap();
      cfg = cfg.getSubConfiguration("regions");
      rootMap.put("regions", regionsMap);

      String[] regionNames = cfg.getAllSubConfigurationNames();
      // process them
      for (String regionName : regionNames) {
        Configuration regionConfiguration = cfg.getSubConfiguration(regionName);

        Map regionMap = new TreeMap();
        Map storageMap = new TreeMap();
        Map evictionMap = new TreeMap();

        regionMap.putAll(regionConfiguration.getSubConfiguration("region-configuration").getPropertySheetInterface().getProperties());
        storageMap.putAll(regionConfiguration.getSubConfiguration("storage-configuration").getPropertySheetInterface().getProperties());
        evictionMap.putAll(regionConfiguration.getSubConfiguration("eviction-configuration").getPropertySheetInterface().getProperties());

        Map regionEntry = new TreeMap();
        regionEntry.put("region-configuration", regionMap);
        regionEntry.put("storage-configuration", storageMap);
        regionEntry.put("eviction-configuration", evictionMap);

        regionsMap.put(regionName, regionEntry);
      }
    }

    return rootMap;
  }

  /**
   * The prepared maps are used only on the fallback path. A successful _read returns its own map.
   */
  public Object read(Configuration cfg) {
    boolean exception = false;

    // initialize main structures
    Map rootMap = new TreeMap();
    Map globalMap = new TreeMap();
    Map regionsMap = new TreeMap();

    rootMap.put("global-configuration", globalMap);
    rootMap.put("regions", regionsMap);

    try {
      return _read(cfg);
    } catch (ConfigurationException e) {
      e.printStackTrace();
      exception = true;
    }

    // The fallback reads a GlobalConfig sheet, or else a TOTAL_SIZE entry, into "total_size". It
    // maps the sheets CacheRegion, StoragePlugin and EvictionPolicy to the current sheet names.
    if (exception) {
      // try to load it from the old cache configuration
      try {
        cfg = cfg.getSubConfiguration("CENTRAL_CACHE_CONFIG");

        if (cfg.existsSubConfiguration("GlobalConfig")) {
          Properties total_size = cfg.getSubConfiguration("GlobalConfig").getPropertySheetInterface().getProperties();
          globalMap.put("total_size", total_size.get("TOTAL_SIZE"));
        } else {
          String total_size = (String) cfg.getConfigEntry("TOTAL_SIZE");
          globalMap.put("total_size", total_size);
        }

        String[] regionNames = cfg.getAllSubConfigurationNames();
        // process them
        for (String regionName : regionNames) {
          // skip the old global config
          if (!(regionName.indexOf("GlobalConfig") == 0)) {
            // region-configuration(CacheRegion), storage-configuration(StoragePlugin),
            // eviction-configuration(EvictionPolicy)
            Configuration regionConfiguration = cfg.getSubConfiguration(regionName);

            Map regionMap = new TreeMap();
            Map storageMap = new TreeMap();
            Map evictionMap = new TreeMap();

            regionMap.putAll(regionConfiguration.getSubConfiguration("CacheRegion").getPropertySheetInterface().getProperties());
            storageMap.putAll(regionConfiguration.getSubConfiguration("StoragePlugin").getPropertySheetInterface().getProperties());
            evictionMap.putAll(regionConfiguration.getSubConfiguration("EvictionPolicy").getPropertySheetInterface().getProperties());

            Map regionEntry = new TreeMap();
            regionEntry.put("region-configuration", regionMap);
            regionEntry.put("storage-configuration", storageMap);
            regionEntry.put("eviction-configuration", evictionMap);

            regionsMap.put(regionName, regionEntry);
          }
        }

      } catch (InconsistentReadException e) {
        // Errors are printed and swallowed, so the partly filled map is still returned.
        e.printStackTrace();
      } catch (ConfigurationException e) {
        e.printStackTrace();
      }
    }
    // Even when both paths fail, the caller gets a map with "global-configuration" and "regions"
    // entries, possibly empty.
    return rootMap;
  }

  public String getObjectName() {
    return "CACHE_SETUP";
  }

  /**
   * Removes the whole cache subtree that _write builds.
   */
  public void remove(Configuration cfg) throws ConfigurationException {
    cfg.deleteConfiguration("cache-configuration");
  }
}
