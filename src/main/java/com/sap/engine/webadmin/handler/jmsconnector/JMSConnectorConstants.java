/*
 * Names shared by the JMS connector admin pages: tree node labels, attribute keys prefixed
 * "jmsconnector.", and the file names of the JSP views.
 */
package com.sap.engine.webadmin.handler.jmsconnector;

public interface JMSConnectorConstants {
  
  /**
   * These node names are display labels, not attribute keys, so changing them changes what the
   * tree shows.
   */
  public static final String FACTORIES_NODE_NAME = "Factories";
  
  public static final String DESTINATIONS_NODE_NAME = "Destinations";
  
  public static final String LIBRARIES_NODE_NAME = "JMS Libraries";
  
  public static final String LIBRARIES_ROOT_NODE_NAME = "All";
  
  /**
   * Holds the same string, "runtime", that AliasesEventHandler uses as its session key.
   */
  public static final String RUNTIME_INTERFACE = "runtime";
  
  public static final String JMSCONNECTOR_TREE = "jmsconnector.tree";
  
  public static final String LIBRARIES_TREE = "jmsconnector.libraries.tree";
  
  public static final String LIBRARIES = "jmsconnector.libraries";
  
  public static final String SERVER_LIBRARIES = "jmsconnector.server.libraries";
  
  public static final String ALIASES = "jmsconnector.factory.aliases";
  
  public static final String CURRENT_ALIAS = "jmsconnector.factory.alias.current";
  
  public static final String CURRENT_APPLICATION = "jmsconnector.current.application";
  
  public static final String CURRENT_FACTORY = "jmsconnector.current.factory";
  
  public static final String CURRENT_DESTINATION = "jmsconnector.current.destination";

  public static final String LAST_TREE_NODE = "jmsconnector.current.tree.node";
  
  public static final String CREATE_FACTORY_PROPERTIES = "jmsconnector.factory.create.properties";

  /**
   * This is a key for the current view. The VIEW_PAGE_ constants below are JSP file names, not
   * keys.
   */
  public static final String CURRENT_VIEW_PAGE = "jmsconnector.current.view";
  
  public static final String VIEW_PAGE_LIBRARIES = "libraries.jsp";

  public static final String VIEW_PAGE_DESTINATIONS = "destinations.jsp";

  public static final String VIEW_PAGE_FACTORIES = "factories.jsp";
}
