package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.visual.images.ImageHolder;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Class ClusterTreeNode is a {@link DefaultMutableTreeNode} extension. It represents a node in the cluster tree.
 */
public class ClusterTreeNode extends DefaultMutableTreeNode {
  
  public static final int NODE_TYPE_ROOT = 0;
  
  public static final int NODE_TYPE_CLUSTER_DATA = 1;
  
  public static final int NODE_TYPE_SEC_STORE = 2;
  
  public static final int NODE_TYPE_UME = 3;
  
  public static final int NODE_TYPE_TEMPLATE = 4;
  
  public static final int NODE_TYPE_INSTANCES = 5;
  
  public static final int NODE_TYPE_INSTANCE = 6;
  
  public static final int NODE_TYPE_MANAGERS = 7;
  
  public static final int NODE_TYPE_SERVICES = 8;
  
  public static final int NODE_TYPE_MANAGER = 9;
  
  public static final int NODE_TYPE_SERVICE = 10;
  
  public static final int NODE_TYPE_SECSTORE = 11;
  
  public static final int NODE_TYPE_APPLICATIONS = 12;
  
  public static final int NODE_TYPE_APP_VENDOR = 13;
  
  public static final int NODE_TYPE_APPLICATION = 14;
  
  public static final int NODE_TYPE_LOG_CONFIGURATION = 15;
  
  public static final int NODE_TYPE_LOG_CATEGORIES = 16;
  
  public static final int NODE_TYPE_LOG_LOCATIONS = 17;
  
  public static final int NODE_TYPE_LOG_CONTROLLER = 18;
  
  public static final int NODE_TYPE_LOG_DESTINATIONS = 19;
  
  public static final int NODE_TYPE_LOG_DESTINATION = 20;
  
  public static final int NODE_TYPE_LOG_FORMATTERS = 21;
  
  public static final int NODE_TYPE_LOG_FORMATTER = 22;
  
  /** The Constant CLUSTER_DATA_NODE_NAME. */
  protected static final String CLUSTER_DATA_NODE_NAME = "cluster-data";
  /** The Constant ROOT_NODE_NAME. */
  protected static final String ROOT_NODE_NAME = "config tool";
  /** The Constant TEMPLATE_NODE_NAME. */
  public static final String TEMPLATE_NODE_NAME = "template";
  /** The Constant INSTANCE_NODE_NAME. */
  public static final String INSTANCE_NODE_NAME = "instance";
  /** The Constant MANAGERS_NODE_NAME. */
  public static final String MANAGERS_NODE_NAME = "managers";
  /** The Constant APPLICATIONS_NODE_NAME. */
  public static final String APPLICATIONS_NODE_NAME = "applications";
  /** The Constant SERVICES_NODE_NAME. */
  public static final String SERVICES_NODE_NAME = "services";
  /** The Constant SEC_STORE_NODE_NAME. */
  protected static final String SEC_STORE_NODE_NAME = "secure store";
  /** The Constant UME_CONFIG_NODE_NAME. */
  protected static final String UME_CONFIG_NODE_NAME = "UME data";

  /** The Constant APPLICATIONS_NAME. */
  private static final String APPLICATIONS_NAME = "applications";

  /** The Constant LOG_CONFIGURATION_NODE_NAME. */
  private static final String LOG_CONFIGURATION_NODE_NAME = "log configuration";
  
  /** The Constant LOG_CATEGORIES_NODE_NAME. */
  private static final String LOG_CATEGORIES_NODE_NAME = "categories";
  
  /** The Constant LOG_LOCATIONS_NODE_NAME. */
  private static final String LOG_LOCATIONS_NODE_NAME = "locations";
  
  /** The Constant LOG_DESTINATIONS_NODE_NAME. */
  private static final String LOG_DESTINATIONS_NODE_NAME = "destinations";
  
  /** The Constant LOG_FORMATTERS_NODE_NAME. */
  private static final String LOG_FORMATTERS_NODE_NAME = "formatters";
  
  /** The type. */
  private int type;

  /** The name of the node. */
  private String name;
  
  /** The visual name of the node. */
  private String visualName;
  
  /**
   * Instantiates a new cluster tree node.
   *
   * @param userObject the user object for this node
   * @param type the node type
   */
  public ClusterTreeNode(Object userObject, int type) {
    this(userObject, type, null);
  }
  
  /**
   * Instantiates a new cluster tree node.
   *
   * @param userObject the user object for this node
   * @param type the node type
   * @param data the node name
   */
  public ClusterTreeNode(Object userObject, int type, String data) {
    // The short constructor passes null as the name, so for the template and instance types the
    // visual name ends in " - null" and for unlisted types it is null.
    super(userObject);
    this.setType(type);
    setName(data);
    // Types without a case here, such as manager, service, vendor, application, log controller,
    // destination and formatter, show their name unchanged as the visual name.
    switch(type) {
    case NODE_TYPE_ROOT:
      setVisualName(ROOT_NODE_NAME);
      break;
    case NODE_TYPE_CLUSTER_DATA:
      setVisualName(CLUSTER_DATA_NODE_NAME);
      break;
    case NODE_TYPE_SEC_STORE:
      setVisualName(SEC_STORE_NODE_NAME);
      break;
    case NODE_TYPE_UME:
      setVisualName(UME_CONFIG_NODE_NAME);
      break;
    case NODE_TYPE_TEMPLATE:
      // Template and instance nodes append the name to a fixed label, e.g. data "J00" gives
      // "template - J00".
      setVisualName(TEMPLATE_NODE_NAME + " - " + data);
      break;
    case NODE_TYPE_INSTANCES:
      setVisualName(INSTANCE_NODE_NAME);
      break;
    case NODE_TYPE_INSTANCE:
      setVisualName(INSTANCE_NODE_NAME + " - " + data);
      break;
    case NODE_TYPE_MANAGERS:
      setVisualName(MANAGERS_NODE_NAME);
      break;
    case NODE_TYPE_SERVICES:
      setVisualName(SERVICES_NODE_NAME);
      break;
    case NODE_TYPE_LOG_DESTINATIONS:
      setVisualName(LOG_DESTINATIONS_NODE_NAME);
      break;
    case NODE_TYPE_LOG_FORMATTERS:
      setVisualName(LOG_FORMATTERS_NODE_NAME);
      break;
    case NODE_TYPE_APPLICATIONS:
      // This uses APPLICATIONS_NAME, which holds the same text as the public
      // APPLICATIONS_NODE_NAME.
      setVisualName(APPLICATIONS_NAME);
      break;
    case NODE_TYPE_LOG_CONFIGURATION:
      setVisualName(LOG_CONFIGURATION_NODE_NAME);
      break;
    case NODE_TYPE_LOG_CATEGORIES:
      setVisualName(LOG_CATEGORIES_NODE_NAME);
      break;
    case NODE_TYPE_LOG_LOCATIONS:
      setVisualName(LOG_LOCATIONS_NODE_NAME);
      break;
    default:
      setVisualName(data);
      break;
    }
  }

  /**
   * Sets the type of the node.
   *
   * @param type the new node type
   */
  public void setType(int type) {
    this.type = type;
  }
  
  /**
   * Sets the name of the node.
   *
   * @param data the new node name 
   */
  public void setName(String data) {
    this.name = data;
  }
  
  /**
   * Sets the visual name of the node.
   *
   * @param data the new visual name 
   */
  public void setVisualName(String data) {
    this.visualName = data;
  }
  
  /**
   * Gets the node type.
   *
   * @return the node type
   */
  public int getType() {
    return type;
  }

  /**
   * Gets the node name.
   *
   * @return the node name
   */
  public String getName() {
    return name;
  }
  
  /**
   * Gets the visual name of this node.
   *
   * @return the visual name of this node
   */
  public String getVisualName() {
    return visualName;
  }
  
  /**
   * Gets the node icon.
   *
   * @return the node icon
   */
  public Icon getIcon() {
    // Root, instances, log destination and log formatter nodes have no case here and get a null
    // icon.
    switch(type) {
    case NODE_TYPE_CLUSTER_DATA:
      return ImageHolder.CLUSTER_ICON;
    case NODE_TYPE_SEC_STORE:
      return ImageHolder.SECURE_STORE_ICON;
    case NODE_TYPE_UME:
      return ImageHolder.UME_ICON;
    case NODE_TYPE_TEMPLATE:
      return ImageHolder.TEMPLATE_ICON;
    case NODE_TYPE_INSTANCE:
      return ImageHolder.INSTANCE_ICON;
    case NODE_TYPE_MANAGERS:
      return ImageHolder.MANAGERS_ICON;
    case NODE_TYPE_SERVICES:
      return ImageHolder.SERVICES_ICON;
    case NODE_TYPE_MANAGER:
      return ImageHolder.ONE_MANAGER_ICON;
    case NODE_TYPE_SERVICE:
      return ImageHolder.ONE_SERVICE_ICON;
    case NODE_TYPE_APPLICATIONS:
      return ImageHolder.APPLICATIONS_ICON;
    case NODE_TYPE_APP_VENDOR:
      return ImageHolder.VENDOR_ICON;
    case NODE_TYPE_APPLICATION:
      return ImageHolder.APPLICATION_ICON;
    case NODE_TYPE_LOG_CONFIGURATION:
      return ImageHolder.LOGGING_ICON;
    // Categories, locations and controllers share one icon pair, and the choice depends only on
    // whether a user object was given. A node made with a null user object shows the unconfigured
    // icon.
    case NODE_TYPE_LOG_CATEGORIES:
    case NODE_TYPE_LOG_LOCATIONS:
    case NODE_TYPE_LOG_CONTROLLER:
    	if (getUserObject()!=null){
    		return ImageHolder.LOG_CONTROLLER_ICON;
    	} else {
    		return ImageHolder.LOG_CONTROLLER_UNCONFIGURED_ICON;
    	}
    case NODE_TYPE_LOG_DESTINATIONS:
      return ImageHolder.DESTINATIONS_ICON;
    case NODE_TYPE_LOG_FORMATTERS:
      return ImageHolder.FORMATTERS_ICON;
    default:
      return null;
    }
  }
}
