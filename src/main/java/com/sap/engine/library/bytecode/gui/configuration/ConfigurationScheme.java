/*
 * Parses a flat Properties table into a tree of ConfigurationEntry objects hanging from a
 * synthetic "root" entry. Each property whose name does not start with "~" is parsed into meta
 * data, with names listed in "~order" taken first and the rest following in enumeration order. A
 * first pass creates one entry per name and records its parent and dependency names in
 * entriesByName. A second pass links each entry under its parent, or under the root, and resolves
 * its dependencies, so a property may refer to one described later. When "~debug" is present,
 * problems are collected and printed to standard output; without it they are skipped silently.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import com.sap.engine.library.bytecode.misc.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Describes, but does not contain, a configuration GUI.<br>
 * A configuration scheme is comprised of a hierarchy of configuration
 * entries, held together by the {@link #root}.
 */
public final class ConfigurationScheme implements Serializable {

 /**
  * Comma-separated list of property names that fixes their order in the tree.
  */
 private static final String SPECIAL_PROPERTY_ORDER = "~order";
 private static final String SPECIAL_PROPERTY_DEBUG = "~debug"; // Checks the scheme for errors.

 private static final String META_PROPERTY_TYPE = "type";
 private static final String META_PROPERTY_TEXT = "text";
 private static final String META_PROPERTY_DESCRIPTION = "description";
 private static final String META_PROPERTY_PARENT = "parent";
 private static final String META_PROPERTY_DEPENDENCIES = "dependencies";
 /**
  * In debug mode these keys are removed from each property's meta data, so whatever remains is
  * reported as unrecognized.
  */
 private static final String[] ALL_META_PROPERTIES = new String[] { META_PROPERTY_TYPE, META_PROPERTY_TEXT, META_PROPERTY_DESCRIPTION, META_PROPERTY_PARENT, META_PROPERTY_DEPENDENCIES };
 private ConfigurationEntry root;

 public ConfigurationScheme() {}

 /**
  * Builds a scheme from meta properties. Each property value holds the meta data
  * "type", "text", "description", "parent" and "dependencies" (separated by ';').
  * The special property "~order" lists the property names in display order and
  * "~debug" enables reporting of errors in the scheme.
  */
 public ConfigurationScheme(Properties properties) {
  // Debug is switched on by the key being present at all, whatever its value.
  boolean isDebug = properties.getProperty(SPECIAL_PROPERTY_DEBUG) != null;
  ArrayList errors = isDebug ? new ArrayList() : null;

  String orderString = properties.getProperty(SPECIAL_PROPERTY_ORDER);
  ArrayList propertyNamesList = new ArrayList();
  // Names in "~order" come first. Without debug, unknown or duplicate names are skipped silently.
  if (orderString != null) {
   String[] orderArray = StringUtils.split(orderString, ',');
   for (int i = 0; i < orderArray.length; ++i) {
    String propertyName = orderArray[i];
    if (isDebug) {
     if (!properties.containsKey(propertyName)) errors.add("The property name '" + propertyName + "' mentioned in " + SPECIAL_PROPERTY_ORDER + " is not described.");
     else if (propertyNamesList.contains(propertyName)) errors.add("Property name '" + propertyName + "' mentioned more than once in " + SPECIAL_PROPERTY_ORDER + ".");
     else propertyNamesList.add(propertyName);
    }
    else if (properties.containsKey(propertyName) && !propertyNamesList.contains(propertyName)) propertyNamesList.add(propertyName);
   }
  }
  Enumeration enumeration;
  // Names not listed in "~order" are appended in the order the Properties enumeration yields them,
  // and special "~" names are skipped.
  for (enumeration = properties.propertyNames(); enumeration.hasMoreElements(); ) {
   String propertyName = (String)enumeration.nextElement();
   if (!propertyNamesList.contains(propertyName) && !propertyName.startsWith("~")) propertyNamesList.add(propertyName);
  }
  String[] propertyNames = (String[])propertyNamesList.toArray(new String[propertyNamesList.size()]);

  Hashtable entriesByName = new Hashtable();
  String[] typeParameters;
  for (int i = 0; i < propertyNames.length; ++i) {
   String propertyName = propertyNames[i];
   Properties metaProperties = StringUtils.parseProperties((String)properties.get(propertyName));

   String type = metaProperties.getProperty(META_PROPERTY_TYPE);
   typeParameters = null;
   if (type != null) {
    // "enumeration(a;b)" yields type "enumeration" with parameters split on ';'. If the closing
    // ')' is missing, as in "enumeration(a;b", everything after '(' is taken as the parameters.
    int typeIndexOfBracket = type.indexOf('(');
    if (typeIndexOfBracket != -1) {
     String typeParametersString;
     if (type.charAt(type.length() - 1) != ')') {
      if (isDebug) errors.add("'(' not closed with ')'. Check if there are any accidental ','-s in between.");
      typeParametersString = type.substring(typeIndexOfBracket + 1);
     } else typeParametersString = type.substring(typeIndexOfBracket + 1, type.length() - 1);
     typeParameters = StringUtils.split(typeParametersString, ';');
     type = type.substring(0, typeIndexOfBracket);
    }
    boolean found = false;
    // An unrecognized type is replaced by "string".
    for (int j = 0; j < ConfigurationEntry.ALL_TYPES.length; ++j)
     if (type.equals(ConfigurationEntry.ALL_TYPES[j])) {
      found = true;
      break;
     }
    if (!found) {
     if (isDebug) errors.add("Type '" + type + "' of property '" + propertyName + "' not recognized.");
     type = "string";
    }
   } else type = "string";

   String description = metaProperties.getProperty(META_PROPERTY_DESCRIPTION);

   String text = metaProperties.getProperty(META_PROPERTY_TEXT);
   // Without a "text" entry, the property name itself is shown.
   if (text == null) text = propertyName;

   String parentName = metaProperties.getProperty(META_PROPERTY_PARENT);
   String dependenciesString = metaProperties.getProperty(META_PROPERTY_DEPENDENCIES);
   String[] dependenciesArray = (dependenciesString == null) ? null : StringUtils.split(dependenciesString, ';');

   // Label entries get a null property name, so they are bound to no property value.
   ConfigurationEntry entry = new ConfigurationEntry(text, type.equals("label") ? null : propertyName, type, typeParameters, description, null);

   // Parent and dependency names are stored here unresolved, because the entries they name may not
   // exist until later in this loop.
   entriesByName.put(propertyName, new Object[] { entry, parentName, dependenciesArray });

   if (isDebug) {
    for (int j = 0; j < ALL_META_PROPERTIES.length; ++j) metaProperties.remove(ALL_META_PROPERTIES[j]);
    if (metaProperties.size() != 0) errors.add("Unrecognized meta data for property '" + propertyName + "': " + metaProperties);
   }
  }

  // The "root" entry is shown as a label, and ConfigurationPanel hides it.
  ConfigurationEntry rootEntry = new ConfigurationEntry("", null, "root", null, null, null);
  for (int i = 0; i < propertyNames.length; ++i) {
   String propertyName = propertyNames[i];
   Object[] data = (Object[])entriesByName.get(propertyName);
   ConfigurationEntry entry = (ConfigurationEntry)data[0];

   ConfigurationEntry parentEntry = null;
   String parentName = (String)data[1];
   if (parentName != null) {
    Object[] parentData = (Object[])entriesByName.get(parentName);
    if (parentData != null) {
     parentEntry = (ConfigurationEntry)parentData[0];
    } else if (isDebug) errors.add("Parent '" + parentName + "' of property '" + propertyName + "' is not described.");
   }
   // An entry with no parent, or with a parent that is not described, is attached to the root.
   if (parentEntry == null) parentEntry = rootEntry;
   // Siblings are added in propertyNames order, so "~order" also decides their order under each
   // parent.
   parentEntry.addChild(entry);

   String[] dependencyNames = (String[])data[2];
   if (dependencyNames != null) {
    // Unknown dependency names are dropped, so the array can end up empty, and the panel then
    // attaches no dependency listener.
    ArrayList dependencyEntryList = new ArrayList();
    for (int j = 0; j < dependencyNames.length; ++j) {
     String dependencyName = dependencyNames[j];
     Object[] dependencyData = (Object[])entriesByName.get(dependencyName);
     if (dependencyData != null) {
      dependencyEntryList.add(dependencyData[0]);
     } else if (isDebug) errors.add("Dependency '" + dependencyName + "' of property '" + propertyName + "' is not described.");
    }
    ConfigurationEntry[] dependencyEntries = (ConfigurationEntry[])dependencyEntryList.toArray(new ConfigurationEntry[dependencyEntryList.size()]);
    entry.setDependencies(dependencyEntries);
   }
  }
  this.setRoot(rootEntry);

  if (isDebug) {
   String[] errorsArray = (String[])errors.toArray(new String[errors.size()]);
   // The scheme is still built; errors are only reported.
   for (int i = 0; i < errorsArray.length; ++i) System.out.println("Bad configuration: " + errorsArray[i]);
  }
 }

 public ConfigurationEntry getRoot() {
  return this.root;
 }

 public void setRoot(ConfigurationEntry root) {
  this.root = root;
 }

 /**
  * Loads the meta description from "sample-meta.properties" next to this class; an IOException is
  * printed, and the scheme is built from whatever was read.
  */
 public static ConfigurationScheme createSampleScheme() {
  Properties p = new Properties();
  InputStream in = null;
  try {
   in = ConfigurationScheme.class.getResourceAsStream("sample-meta.properties");
   p.load(in);
  } catch (IOException e) {
   e.printStackTrace();
  } finally {
   if (in != null) try { in.close(); } catch (IOException e) {}
  }
  return new ConfigurationScheme(p);
 }

 /**
  * Loads matching sample values from "sample.properties" the same way.
  */
 public static Properties createSampleData() {
  Properties p = new Properties();
  InputStream in = null;
  try {
   in = ConfigurationScheme.class.getResourceAsStream("sample.properties");
   p.load(in);
  } catch (IOException e) {
   e.printStackTrace();
  } finally {
   if (in != null) try { in.close(); } catch (IOException e) {}
  }
  return p;
 }
}
