/*
 * Turns a set of property edits and deletions into changes on a configuration property sheet. The
 * edits are read from task Properties or supplied directly. setTaskProperties parses del., prop.,
 * prefix., suffix. and flags. keys into a PropertiesMap and a set of names to delete, and
 * getTaskProperties writes them back in the same form. go opens the configuration at the map's
 * path, runs editProperties, then commits and closes. editProperties is public and also takes a
 * ComponentProperties, which lets slash-separated names reach nested sheets; each call records
 * human-readable change messages that getChangesMap returns afterwards.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchConstants;
import com.sap.engine.configtool.console.ComponentsLib;
import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.lib.Calculator;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The target class for the <code>edit properties</code> task. 
 *
 */
public class EditPropertiesTask extends Task implements BatchConstants, ScannerConstants {

  public static final String NAME = "edit.properties";
  public static final String INSTANCE_ID = "instance.id";
  public static final String TEMPLATE_NAME = "template.name";
  public static final String NAME_PATH = "path";
  public static final String NAME_FLAGS = "flags.";
  public static final String NAME_PROP = "prop.";
  public static final String NAME_DELETE = "del.";
  public static final String NAME_PREFIX = "prefix.";
  public static final String NAME_SUFFIX = "suffix.";
  public static final String FLAG_LINK = "link";
  public static final String FLAG_FINAL = "final";
  public static final String FLAG_COMPUTED = "computed";
  public static final String FLAG_PARAMETERIZED = "parameterized";
  public static final char FLAG_SEPARATOR = '.';

  /**
   * Keys keep their prefix, such as "prop.x" or "suffix.x", and the map also carries the
   * configuration path that go opens.
   */
  protected PropertiesMap properties;
  
  /**
   * Bare property names, without the "del." prefix, that editProperties deletes before it applies
   * any edit.
   */
  protected Set<String> forDelete;
  
  /**
   * Rebuilt by every editProperties call and null before the first one; TRUE marks a deletion
   * message, FALSE an edit message.
   */
  private TreeMap<String, Boolean> changesMap = null;

  /**
   * Creates an instance of the task. Gives it the name <code>'edit properties'</code>.
   */
  public EditPropertiesTask() {
    super(NAME);
  }

  /**
   * Creates an instance of the task.
   * 
   * @param name the name of the task
   */
  protected EditPropertiesTask(String name) {
    super(name);
  }

  /**
   * Needs both properties and forDelete to be set. Flag words are concatenated with no separator,
   * so a link and final property gives "linkfinal"; setTaskProperties finds each word with
   * indexOf, so their order does not matter.
   */
  public Properties getTaskProperties() {
    Properties result = new Properties();
    String path = properties.getPath();
    if (path != null) {
      result.setProperty(NAME_PATH, properties.getPath());
    }
    // Deletions are written as "del.x" keys with empty values, because setTaskProperties looks
    // only at the key prefix.
    for (String name: forDelete) {
      result.setProperty(NAME_DELETE + name, "");
    }
    for (String name : properties.getProperties().keySet()) {
      Property prop = properties.getProperty(name); 
      result.setProperty(name, prop.getValue());
      // The value keeps the full key, but the prefix is stripped so the flags key becomes
      // "flags.x", which is the form setTaskProperties looks up.
      if (name.startsWith(NAME_PREFIX)) {
        name = name.substring(NAME_PREFIX.length());
      } else if (name.startsWith(NAME_PROP)) {
        name = name.substring(NAME_PROP.length());
      } else if (name.startsWith(NAME_SUFFIX)) {
        name = name.substring(NAME_SUFFIX.length());
      }
      String flags = "";
      if (prop.isLink()) {
        flags += FLAG_LINK;
      }
      if (prop.isFinal()) {
        flags += FLAG_FINAL;
      }
      if (prop.isComputed()) {
        flags += FLAG_COMPUTED;
      }
      if (prop.isParameterized()) {
        flags += FLAG_PARAMETERIZED;
      }
      result.setProperty(NAME_FLAGS + name, flags);
    }
    return result;
  }

  /**
   * Builds a fresh map and set and assigns the fields only after the loop. Keys with no recognised
   * prefix, including path and flags. keys, are not turned into properties themselves.
   */
  public void setTaskProperties(Properties taskProperties) {
    PropertiesMap properties = new PropertiesMap(taskProperties.getProperty(NAME_PATH));
    TreeSet<String> forDelete = new TreeSet<String>();
    for (Object key: taskProperties.keySet()) {
      String name = (String)key;
      if (name.startsWith(NAME_DELETE)) {
        name = name.substring(NAME_DELETE.length());
        forDelete.add(name);
      } else if (name.startsWith(NAME_PREFIX) || name.startsWith(NAME_PROP) || name.startsWith(NAME_SUFFIX)) {
        String value = taskProperties.getProperty(name);
        // The flags key is looked up with the bare name, "flags.x" for "prop.x", as written by
        // getTaskProperties.
        String propFlags = taskProperties.getProperty(NAME_FLAGS + name.substring(name.indexOf('.') + 1));
        int flags = 0;
        // When no flags key exists for the name, the fixed value 256 is used instead of a sum of
        // flag bits.
        if (propFlags == null) {
          flags = 256;
        } else {
          // Each flag word found adds its bit; for example "linkcomputed" gives 8 + 4 = 12.
          flags += propFlags.indexOf(FLAG_LINK) != -1 ? 8 : 0;
          flags += propFlags.indexOf(FLAG_FINAL) != -1 ? 16 : 0;
          flags += propFlags.indexOf(FLAG_COMPUTED) != -1 ? 4 : 0;
          flags += propFlags.indexOf(FLAG_PARAMETERIZED) != -1 ? 2 : 0;
        }
        Property prop = new Property();
        prop.setValue(value);
        prop.setFlags(flags);
        properties.addProperty(name, prop);
      }
    }
    this.properties = properties;
    this.forDelete = forDelete;
  }

  /**
   * Sets the collection of the changes made to the properties.
   * 
   * @param properties the collection of the properties changes
   * @param forDelete the names of the properties to delete
   */
  public void setTaskProperties(PropertiesMap properties, Set<String> forDelete) {
    // Keeps the given map and set objects themselves, so later changes to them through
    // addTaskProperties also reach the caller's objects.
    this.properties = properties;
    this.forDelete = forDelete;
  }

  /**
   * Adds the collection of the changes made to the properties.
   * 
   * @param properties the collection of the properties changes
   * @param forDelete the names of the properties to delete
   */
  public void addTaskProperties(PropertiesMap properties, Set<String> forDelete) {
    // Later additions replace earlier entries under the same key. An added "prop.x" also cancels a
    // pending deletion of "x", because everything up to the first dot is stripped.
    for (String name : properties.getProperties().keySet()) {
      this.properties.addProperty(name, properties.getProperty(name));
      this.forDelete.remove(name.substring(name.indexOf('.') + 1));    	
    }
    // A deletion of "x" removes only the "prop.x" edit; "prefix.x" and "suffix.x" entries stay and
    // are applied after the deletion.
    for (String name: forDelete) {
      this.forDelete.add(name);
      this.properties.removeProperty(NAME_PROP + name);
    }
  }

  /**
   * Adds the changes made to the properties by another task.
   * 
   * @param task the task whose changes are added
   */
  public void addTaskProperties(EditPropertiesTask task) {
    addTaskProperties(task.properties, task.forDelete);
  }

  /**
   * Runs the required changes to the properties.
   *
   * @param cfgFactory the factory which holds the connection to the configurations
   */
  public void go(ConfigurationHandlerFactory cfgFactory){

    Logger.logInfo("Starting edit properties task ...", "ASJ.cft.000092");

    Configuration cfg = null;
		ConfigurationHandler cfgHandler = null;
    PropertySheet sheet = null;
    try {
      cfgHandler = cfgFactory.getConfigurationHandler();
      String path = properties.getPath();
      // open property sheet
      int index = path.lastIndexOf('/');
      // The parent path is first opened directly. Any failure falls back to opening the first
      // segment and walking the rest as sub-configurations.
      try {
        cfg = cfgHandler.openConfiguration(path.substring(0, index), 1);
        sheet = cfg.getSubConfiguration(path.substring(index + 1)).getPropertySheetInterface();
      } catch (Exception ex) {
        // Closes the partly opened configuration before the fallback reopens from the first
        // segment, so the handler does not keep it open.
        if (cfg != null) {
          try {
            cfgHandler.closeConfiguration(cfg);
          } catch (ConfigurationException ce) {
            Logger.logWarning("Can't close configuration '" + path.substring(0, index) + "'.", "ASJ.cft.000095", ce);
          }
          cfg = null;
        }
        // For a parent "a/b" this opens "a", steps into "b", and then into the last segment of the
        // full path.
        StringTokenizer tokens = new StringTokenizer(path.substring(0, index), "/");
        cfg = cfgHandler.openConfiguration(tokens.nextToken(), 1);
        Configuration tmp = cfg;
        while (tokens.hasMoreTokens()) {
          tmp = tmp.getSubConfiguration(tokens.nextToken());
        }
        tmp = tmp.getSubConfiguration(path.substring(index + 1));
        sheet = tmp.getPropertySheetInterface();
      }
    } catch (ConfigurationException e) {
      Logger.logError("Can't open properties '" + properties.getPath() + "'.", "ASJ.cft.000093", e);
      if (cfg != null) {
        try {
          cfgHandler.closeConfiguration(cfg);
        } catch (ConfigurationException ce) {
          Logger.logWarning("Can't close configuration '" + properties.getPath() + "'.", "ASJ.cft.000095", ce);
        }
      }
      return;
    }

    // Passing null for the component properties makes editProperties use names containing slashes
    // literally on this sheet.
    editProperties(null, sheet, properties, forDelete);

    // commit changes
    try {
      // Commit runs even when single properties failed, since editProperties logs such failures
      // one by one and carries on.
      cfgHandler.commit();
    } catch (ConfigurationException e) {
      Logger.logError("Can't commit the transaction.", "ASJ.cft.000094", e);
    }

    // close configuration
    try {
      cfgHandler.closeConfiguration(cfg);
    } catch (ConfigurationException e) {
      Logger.logWarning("Can't close configuration '" + properties.getPath() + "'.", "ASJ.cft.000095", e);
    }

    Logger.logInfo("Edit properties completed.", "ASJ.cft.000096");
    Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000097");

  }
  
  /**
   * Secure values are masked with asterisks, so the change log never shows them; null stands for a
   * missing property.
   */
  private String getNewValue(Property property) {
  	if (property == null){
  		return null;
  	}
  	String value;
  	if (property.isSecure()) {
  		value = "**********";	
  	}
  	else {
  		value = property.getValue();
  	}
  	return value;
  }

  /**
   * Also used after a prefix or suffix edit to read the combined value back, which keeps the
   * masking of secure entries.
   */
  private String getOldValue(PropertyEntry entry) {
  	if (entry == null){
  		return null;
  	}
  	String value;
  	if (entry.isSecure()) {
  		value = "**********";	
  	}
  	else {
  		value = entry.getValue().toString();
  	}
  	return value;
  }

  /**
   * Returns null unless component properties are given and the name contains a slash; otherwise it
   * asks strRight for the characters after the last slash, for example 1 character for "a/b/x".
   */
  private String getPropertyName(ComponentProperties componentProperties, String name) {
  	String propName = null;
  	int seperator = name.lastIndexOf('/');
  	if (componentProperties != null && seperator > -1) {
      propName = ComponentsLib.strRight(name, name.length() - seperator - 1);
  	}
  	return propName;
  }
  
	/**
	 * Looks up the nested sheet named by the part before the last slash. It returns null when no
	 * component properties are given, when there is no slash, when the slash is the first
	 * character (an empty path), or when getting the sheet fails.
	 */
	private PropertySheet getPropertySheet(ComponentProperties componentProperties, 
			PropertySheet sheet, String name) {
  	int seperator = name.lastIndexOf('/');
  	if (componentProperties != null && seperator > -1) {
      String path = name.substring(0, seperator);
      if (path.length() > 0) {
        ComponentProperties ncp = null;
				try {
					ncp = componentProperties.getNestedProperties(path);
				} catch (NameNotFoundException e) {
		      Logger.logError("Can't create nested property '" + path + "'.", "ASJ.cft.000256", e);
				} catch (ClusterConfigurationException e) {
		      Logger.logError("Can't create nested property '" + path + "'.", "ASJ.cft.000256", e);
				}
				try {
					return ncp.getPropertySheet();
	      } catch (ClusterConfigurationException e) {
	      	Logger.logError("Can't get nested property '" + path + "'.", "ASJ.cft.000257", e);
	      	return null;
        }
      }
    }
    return null; 
	}
	
  /**
   * Deletions run before edits, so a name that is both deleted and set with "prop." ends up
   * recreated with the new value.
   */
  public void editProperties(ComponentProperties componentProperties, 
  		PropertySheet sheet, PropertiesMap properties, Set<String> forDelete) {
  	// A new map on each call means getChangesMap reflects only the most recent call.
  	changesMap = new TreeMap<String, Boolean>();
    // delete properties
    for (String name: forDelete) {
      try { 
        PropertySheet nameSheet = sheet;
        String propName = getPropertyName(componentProperties, name);
        if (propName != null) {
          PropertySheet newSheet = getPropertySheet(componentProperties, sheet, name);
          if (newSheet != null) {
          	// A nested sheet is used for this name only; later names use the main sheet.
          	nameSheet = newSheet;
          }
          name = propName; 
        }
        // getPropertyEntry creates a missing entry, so deleting a name that does not exist still
        // records a change message.
        PropertyEntry entry = getPropertyEntry(nameSheet, name);
        String oldValue = getOldValue(entry);
        nameSheet.deletePropertyEntry(name);
    	  // The deletion message ends in "to", and its TRUE value is passed on by the subclasses
    	  // as the reset argument of Logger.getPath.
    	  changesMap.put("Value of property " + name + " was changed from " + oldValue + " to", Boolean.TRUE);
      } catch (ConfigurationException e) {
        Logger.logError("Can't delete property '" + name + "'.", "ASJ.cft.000098", e);
      }
    }

    // edit properties
    for (String name: properties.getProperties().keySet()) {
      try {
        // Only "prop." names can reach nested sheets; prefix and suffix edits always work on the
        // sheet that was passed in.
        if (name.startsWith(NAME_PROP)) {
          Property property = properties.getProperty(name);
          name = name.substring(NAME_PROP.length());
          PropertySheet nameSheet = sheet;
          String propName = getPropertyName(componentProperties, name);
          if (propName != null) {
            PropertySheet newSheet = getPropertySheet(componentProperties, sheet, name);
            if (newSheet != null) {
            	nameSheet = newSheet;
            }
            name = propName; 
          }
          PropertyEntry entry = getPropertyEntry(nameSheet, name);
          String oldValue = getOldValue(entry);
          // Value and flags are set in one call, so the flags parsed in setTaskProperties replace
          // the entry's flags.
          entry.setValue(property.getValue(), property.getFlags());
          entry.setShortDescription(property.getShortDescription());
    	  changesMap.put("Value of property " + name + " was changed from " + oldValue + " to " +
    	  		getNewValue(property), Boolean.FALSE);
        } else if (name.startsWith(NAME_PREFIX)) {
          Property property = properties.getProperty(name);
          name = name.substring(NAME_PREFIX.length());
          PropertyEntry entry = getPropertyEntry(sheet, name);
          String oldValue = getOldValue(entry);
          // Prepends to the current value; for example prefix "a" on an existing "b" gives "ab".
          entry.setValue(property.getValue() + entry.getValue(), property.getFlags());
          entry.setShortDescription(property.getShortDescription());
    	  changesMap.put("Value of property " + name + " was changed from " + oldValue + " to " +
    	  		getOldValue(entry), Boolean.FALSE);
        } else if (name.startsWith(NAME_SUFFIX)) {
          Property property = properties.getProperty(name);
          name = name.substring(NAME_SUFFIX.length());
       	  PropertyEntry entry = getPropertyEntry(sheet, name);
          String oldValue = getOldValue(entry);
          // Appends to the current value; for example an existing "b" with suffix "c" gives "bc".
          entry.setValue(entry.getValue() + property.getValue(), property.getFlags());
          entry.setShortDescription(property.getShortDescription());
    	  changesMap.put("Value of property " + name + " was changed from " + oldValue + " to " +
    	  		getOldValue(entry), Boolean.FALSE);
        } else {
          // Names without a prop., prefix. or suffix. prefix are logged and skipped.
          Logger.logError("Incorrect property '" + name + "'.", "ASJ.cft.000099");
        }
      } catch (ConfigurationException e) {
        String message = e.getMessage();
        // The message text singles out expression errors, which arise for properties flagged as
        // computed.
        if (message != null && message.startsWith("Cannot calculate Expression")) {
          Logger.logError("Can't edit property '" + name + "' - the formula is wrong. " +
              "Please check whether the computed flag is necessary.", "ASJ.cft.000100", e);
        } else {
          Logger.logError("Can't edit property '" + name + "'.", "ASJ.cft.000100", e);
        }
      } catch (NullPointerException ex) {
        Logger.logError("Property '" + name + "' doesn't exist.", "ASJ.cft.000101", ex);
      }
    }
  }

  /**
   * Any exception from the lookup, not only a missing name, leads to creating the entry with two
   * empty strings.
   */
  private PropertyEntry getPropertyEntry(PropertySheet sheet, String propertyName) throws ConfigurationException {
    try {
      return sheet.getPropertyEntry(propertyName);
    } catch (Exception ex) {
      return sheet.createPropertyEntry(propertyName, "", "");
    }
  }

  /**
   * Gets the unique name of the current task, built from its name and path.
   *
   * @return the unique name of the task
   */
  public String getUniqueName() {
    // For example, the name "edit.properties" and the path "p" give "edit.properties.p"; the
    // properties must already be set.
    return name + FLAG_SEPARATOR + properties.getPath();
  }

  /**
   * Sets the path of the properties from the template name or the instance ID.
   * 
   * @param props the properties that name the template or the instance
   * @param subPath the path appended to the template or instance path
   */
  protected void setPath(Properties props, String subPath) {	
    // template.name takes precedence over instance.id, which takes precedence over the box number
    // and system id pair.
    String templateName = props.getProperty(TEMPLATE_NAME);
    if (templateName != null) {
      setTemplatePath(templateName, subPath);
    } else {
      String instanceID = props.getProperty(INSTANCE_ID);
      if (instanceID == null) {
        setInstancePath(props.getProperty("instance.box.number"),
            props.getProperty("instance.system.id"), subPath);
      } else {
        setInstancePath(instanceID, subPath);
      }
    }
  }

  private void setInstancePath(String boxNumber, String systemID, String subPath) {
    // new Integer throws NumberFormatException when the system id is absent or not numeric.
    String instanceID = Calculator.getInstanceID(boxNumber, new Integer(systemID));
    setInstancePath(instanceID, subPath);
  }

  private void setInstancePath(String instanceID, String subPath) {
    // subPath is appended exactly as given, so any slash before it must be part of subPath.
    properties.setPath("cluster_config/system/instances/" + instanceID + subPath);
  }

  private void setTemplatePath(String templateName, String subPath) {
    properties.setPath("cluster_config/system/custom_templates/" + templateName + subPath);
  }
  
  /**
   * Returns the live map from the last editProperties call, or null if none has run yet.
   */
  public TreeMap<String, Boolean> getChangesMap() {
  	return changesMap;	
  }
}
