package com.sap.engine.frame.core.load.gui;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * Name and type of one component or resource; the full name is the key that tells parsed items
 * apart.
 */
public final class ItemInfo implements Serializable {

  static final long serialVersionUID = -5934073764120926044L;

  /**
   * Full name is unique key for parsed items.
   */
  private String fullName;
  private String csnComponent;
  private String shortName;
  private byte type;

  private ItemInfo() {
  } // end of ItemInfo

  ItemInfo(String fullName, String shortName, byte type) {
    this.fullName = fullName;
    // Two-argument form leaves the CSN component null.
    this.csnComponent = null;
    this.shortName = shortName;
    this.type = type;
  } // end of ItemInfo

  ItemInfo(String fullName, String csnComponent, String shortName, byte type) {
    this.fullName = fullName;
    this.csnComponent = csnComponent;
    this.shortName = shortName;
    this.type = type;
  } // end of ItemInfo

  /**
   * Returns full name of the item.
   * @return full name of the item.
   */
  public String getFullName() {
    return fullName;
  } // end of getFullName

  /**
   * Returns CSN component name
   * @return CSN component name
   */
  public String getCsnComponent() {
    return csnComponent;
  }

  /**
   * Returns short name of the item. For example:
   * <pre>
   * Full name is
   *   file:/c:/MyProjects/fraim/servers/server_1/bin/system/sap-core/sap-core.jar/Magic.class
   *
   * Short name is
   *   Magic.class
   * </pre>
   * @return short name of the item.
   */
  public String getShortName() {
    return shortName;
  } // end of getShortName

  /**
   * Returns type of the item. It can be Component or Resource and can have some subtypes.
   * @return type of the item.
   */
  public byte getType() {
    return type;
  } // end of getType

  /**
   * Resource types 10 and 11 and NOT_KNOWN all give false.
   */
  public boolean isComponent() {
    if ((type == ComponentInfo.COMPONENT_INTERFACE)
      || (type == ComponentInfo.COMPONENT_LIBRARY)
      || (type == ComponentInfo.COMPONENT_SERVICE)
      || (type == ComponentInfo.COMPONENT_COMMON)
      || (type == ComponentInfo.COMPONENT_APPLICATION)
      || (type == ComponentInfo.COMPONENT_SYSTEM)
      || (type == ComponentInfo.COMPONENT_HEAVY)) {
      return true;
    }
    return false;
  } // end of isComponent

  public boolean isResource() {
    if ((type == ComponentInfo.RESOURCE_JAR)
      || (type == ComponentInfo.RESOURCE_OTHER)) {
      return true;
    }
    return false;
  } // end of isResource

  /**
   * Null in gives null out; null elements stay null in the result array, which has the same
   * length.
   */
  public static ItemInfo[] parseComponents(String[] listNames) {
    if (listNames == null) {
      return null;
    }
    ItemInfo[] items = new ItemInfo[listNames.length];
    for (int i = 0; i < listNames.length; i++) {
      items[i] = parseComponent(listNames[i]);
    }
    return items;
  } // end of parseComponents

  /**
   * Prefix is matched case-sensitively and stripped for the short name; a name without a known
   * prefix is taken as an application and keeps the whole string, e.g. "service:log" gives short
   * name "log", "myApp" gives "myApp".
   */
  public static ItemInfo parseComponent(String fullName) {
    if (fullName == null) {
      return null;
    }
    ItemInfo item = new ItemInfo();
    item.fullName = fullName;

    if (fullName.startsWith("system:")) {
      item.type = ComponentInfo.COMPONENT_SYSTEM;
      item.shortName = fullName.substring("system:".length());
    } else if (fullName.startsWith("service:")) {
      item.type = ComponentInfo.COMPONENT_SERVICE;
      item.shortName = fullName.substring("service:".length());
    } else if (fullName.startsWith("library:")) {
      item.type = ComponentInfo.COMPONENT_LIBRARY;
      item.shortName = fullName.substring("library:".length());
    } else if (fullName.startsWith("interface:")) {
      item.type = ComponentInfo.COMPONENT_INTERFACE;
      item.shortName = fullName.substring("interface:".length());
    } else if (fullName.startsWith("common:")) {
      item.type = ComponentInfo.COMPONENT_COMMON;
      item.shortName = fullName.substring("common:".length());
    } else if (fullName.startsWith("heavy:")) {
      item.type = ComponentInfo.COMPONENT_HEAVY;
      item.shortName = fullName.substring("heavy:".length());
    } else {
      item.type = ComponentInfo.COMPONENT_APPLICATION;
      item.shortName = fullName;
    }

    return item;
  } // end of parseComponent

  /**
   * Null list and null elements pass through as for parseComponents.
   */
  public static ItemInfo[] parseResources(String[] listNames) {
    if (listNames == null) {
      return null;
    }
    ItemInfo[] items = new ItemInfo[listNames.length];
    for (int i = 0; i < listNames.length; i++) {
      items[i] = parseResource(listNames[i]);
    }
    return items;
  } // end of parseResources

  public static ItemInfo parseResource(String fullName) {
    if (fullName == null) {
      return null;
    }

    // Only the last path element counts, e.g. "lib/a.JAR" has short name "a.JAR" and is a jar
    // resource.
    File file = new File(fullName);

    ItemInfo item = new ItemInfo();
    item.shortName = file.getName();
    item.fullName = fullName;

    // English locale keeps lower-casing of the extension independent of the default locale.
    String lowerCaseName = item.shortName.toLowerCase(Locale.ENGLISH);
    if (lowerCaseName.endsWith(".jar") ||
        lowerCaseName.endsWith(".zip")) {
      item.type = ComponentInfo.RESOURCE_JAR;
    } else {
      item.type = ComponentInfo.RESOURCE_OTHER;
    }

    return item;
  } // end of parseResource


  /**
   * Inverse of the prefixes in parseComponent; applications and unknown types both get an empty
   * prefix.
   */
  public static String getComponentPrefix(byte type) {
    switch (type) {
      case ComponentInfo.COMPONENT_INTERFACE:    return "interface:";
      case ComponentInfo.COMPONENT_LIBRARY:      return "library:";
      case ComponentInfo.COMPONENT_SERVICE:      return "service:";
      case ComponentInfo.COMPONENT_APPLICATION:  return "";
      case ComponentInfo.COMPONENT_SYSTEM:       return "system:";
      case ComponentInfo.COMPONENT_HEAVY:        return "heavy:";
      case ComponentInfo.COMPONENT_COMMON:       return "common:";
    }
    return "";
  } // end of getComponentPrefix

} // end of ItemInfo
