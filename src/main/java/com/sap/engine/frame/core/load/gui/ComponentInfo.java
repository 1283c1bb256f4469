package com.sap.engine.frame.core.load.gui;

import java.io.Serializable;

/**
 * Serializable view of one loaded component: its own parsed name plus raw reference, referee and
 * resource names, parsed lazily on first request.
 */
public final class ComponentInfo implements Serializable {

  static final long serialVersionUID = 3513128007842261178L;

  public static final byte NOT_KNOWN              = (byte) 0;
  public static final byte COMPONENT_INTERFACE    = (byte) 1;
  public static final byte COMPONENT_LIBRARY      = (byte) 2;
  public static final byte COMPONENT_SERVICE      = (byte) 3;
  public static final byte COMPONENT_APPLICATION  = (byte) 4;
  public static final byte COMPONENT_SYSTEM       = (byte) 5;
  public static final byte COMPONENT_HEAVY        = (byte) 6;
  public static final byte COMPONENT_COMMON       = (byte) 20;
  public static final byte RESOURCE_JAR           = (byte) 10;
  public static final byte RESOURCE_OTHER         = (byte) 11;

  /**
   * Unlisted values, including the resource types, map to "not known".
   */
  public static String getComponentTypeAsString(byte type) {
    switch (type) {
      case COMPONENT_INTERFACE:       return "inteface";
      case COMPONENT_LIBRARY:         return "library";
      case COMPONENT_SERVICE:         return "service";
      case COMPONENT_APPLICATION:     return "application";
      case COMPONENT_SYSTEM:          return "system";
      case COMPONENT_HEAVY:           return "heavy";
      case COMPONENT_COMMON:          return "common";
    }
    return "not known";
  }

  // -------------------------------------------

  /**
   * Information about this component.
   */
  private ItemInfo mineInfo;
  /**
   * Initialized.
   */
  private boolean initialized;

  /**
   * Dependent components names.
   */
  private String parents[];
  /**
   * Components names.
   */
  private String children[];
  /**
   * Resources full names.
   */
  private String resources[];

  /**
   * Parsed parents components, references.
   */
  private ItemInfo parsedReferences[];

  /**
   * Parsed references from components, referees.
   */
  private ItemInfo parsedReferees[];

  /**
   * Parsed resources.
   */
  private ItemInfo parsedResources[];

  /**
   * Component information.
   * @param   name  component name.
   * @param   parent not used.
   * @param   references components which are references
   * @param   children components which are references from
   * @param   referencesFrom not used.
   * @param   resources where are contains resources.
   * @param   initialized if true container is initialized.
   */
  public ComponentInfo(String name, String parent, String[] references, String[] children, String[] referencesFrom, String[] resources, boolean initialized) {
    // Type and short name come from the prefix of the name, so no CSN component is set here.
    mineInfo = ItemInfo.parseComponent(name);
    // The references argument is stored as parents; the parent and referencesFrom arguments are
    // ignored.
    this.parents = references;
    this.children = children;
    this.resources = resources;
    this.initialized = initialized;
  }

  /**
   * Component information.
   * @param   name  component name.
   * @param   parent not used.
   * @param   references components which are references
   * @param   children components which are references from
   * @param   referencesFrom not used.
   * @param   resources where are contains resources.
   * @param   initialized if true container is initialized.
   * @param   componentCsnComponent CSN component.
   * @param   componentName component name.
   * @param   componentType component type: interface, library, service, application - see constants.
   */
  public ComponentInfo(String name, String parent, String[] references, String[] children, String[] referencesFrom, String[] resources, boolean initialized, String componentCsnComponent, String componentName, byte componentType) {
    // Type is taken as given rather than parsed from the name, so name and type may disagree.
    mineInfo = new ItemInfo(name, componentCsnComponent, componentName, componentType);
    this.parents = references;
    this.children = children;
    this.resources = resources;
    this.initialized = initialized;
  }

  /**
   * Component information.
   * @param   name  component name.
   * @param   parent not used.
   * @param   references components which are references
   * @param   children components which are references from
   * @param   referencesFrom not used.
   * @param   resources where are contains resources.
   * @param   initialized if true container is initialized.
   * @param   componentName component name.
   * @param   componentType component type: interface, library, service, application - see constants.
   */
  public ComponentInfo(String name, String parent, String[] references, String[] children, String[] referencesFrom, String[] resources, boolean initialized, String componentName, byte componentType) {
    mineInfo = new ItemInfo(name, componentName, componentType);
    this.parents = references;
    this.children = children;
    this.resources = resources;
    this.initialized = initialized;
  }

  public String getFullName() {
    return mineInfo.getFullName();
  }

  public String getCsnComponent() {
    return mineInfo.getCsnComponent();
  }

  public String getShortName() {
    return mineInfo.getShortName();
  }

  public byte getComponentType() {
    return mineInfo.getType();
  }

  public boolean isInitialized() {
    return initialized;
  }

  /**
   * Throws if there are no references, and NullPointerException if they were passed as null.
   */
  public String getParent() {
    return parents[0];
  }

  public String[] getParents() {
    return parents;
  }

  /**
   * Same array as getParents; callers share and can change it.
   */
  public String[] getReferences() {
    return parents;
  }

  public String[] getReferees() {
    return children;
  }

  public String[] getChildren() {
    return children;
  }

  public String[] getResources() {
    return resources;
  }

  /**
   * Parsed once and cached; while references are null the result stays null and parsing is retried
   * on each call.
   */
  public ItemInfo[] getParsedReferences() {
    if (parsedReferences == null) {
      String[] references = getReferences();
      parsedReferences = ItemInfo.parseComponents(references);
    }
    return parsedReferences;
  }

  /**
   * Same lazy caching as getParsedReferences, applied to the children array.
   */
  public ItemInfo[] getParsedReferees() {
    if (parsedReferees == null) {
      parsedReferees = ItemInfo.parseComponents(getReferees());
    }
    return parsedReferees;
  }

  /**
   * Resources are parsed by file name, not by component prefix.
   */
  public ItemInfo[] getParsedResources() {
    if (parsedResources == null) {
      parsedResources = ItemInfo.parseResources(resources);
    }
    return parsedResources;
  }

} // end of ComponentInfo
