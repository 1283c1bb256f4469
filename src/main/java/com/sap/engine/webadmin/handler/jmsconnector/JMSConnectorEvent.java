/*
 * Carries one JMS connector admin action, identified by a type code, to the handler class named by
 * getEventHandlerMapping. It implements Event directly instead of extending EventBase, so it keeps
 * its own type field and getType. Each constructor fills only the fields its action needs: a name,
 * an application, a factory or destination descriptor, or a key/value pair. The other fields stay
 * null, so a consumer must read only the getters that match the constructor used.
 */
package com.sap.engine.webadmin.handler.jmsconnector;

import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.webadmin.control.Event;

public class JMSConnectorEvent implements Event {

  /**
   * There are twenty-two consecutive codes, 0 to 21, in alphabetical order of action name;
   * inserting a new action in order would shift every later value.
   */
  public static final int ADD_ALIAS = 0;
  public static final int ADD_PROPERTY = 1;
  public static final int DEFINE_LIBRARY = 2;
  public static final int EXPORT_DESTINATION = 3;
  public static final int EXPORT_DESTINATION_APPLICATION = 4;
  public static final int EXPORT_FACTORY = 5;
  public static final int EXPORT_FACTORY_APPLICATION = 6;
  public static final int IMPORT_XML = 7;
  public static final int REFRESH_TREE = 8;
  public static final int REMOVE_ALIAS = 9;
  public static final int REMOVE_APPLICATION = 10;
  public static final int REMOVE_COMPONENT = 11;
  public static final int REMOVE_LIBRARY = 12;
  public static final int REMOVE_PROPERTY = 13;
  public static final int RESET_FACTORY = 14;
  public static final int SAVE_DESTINATION = 15;
  public static final int SAVE_FACTORY = 16;
  public static final int START_APPLICATION_GLOBALLY = 17;
  public static final int START_APPLICATION_LOCALLY = 18;
  public static final int STOP_APPLICATION_GLOBALLY = 19;
  public static final int STOP_APPLICATION_LOCALLY = 20;
  public static final int UNDEFINE_LIBRARY = 21;
  
  private int type;
  private String key;
  private String value;
  private String name;
  private DestinationDescriptor destination;
  private ApplicationInfo appInfo;
  private ConnectionFactoryDescriptor factory;

  /**
   * This overload and the next differ only in descriptor type, so passing a literal null as the
   * third argument needs a cast to choose one.
   */
  public JMSConnectorEvent(int type, String _name, ConnectionFactoryDescriptor factory) {
    this.type = type;
    this.name = _name;
    this.factory = factory;
  }
  
  public JMSConnectorEvent(int type, String _name, DestinationDescriptor destination) {
    this.type = type;
    this.name = _name;
    this.destination = destination;
  }
  
  /**
   * Sets the application and a factory; name, key and value stay null.
   */
  public JMSConnectorEvent(int type, ApplicationInfo appInfo, ConnectionFactoryDescriptor factory) {
    this.type = type;
    this.appInfo = appInfo;
    this.factory = factory;
  }
  
  public JMSConnectorEvent(int type, ApplicationInfo appInfo, DestinationDescriptor destination) {
    this.type = type;
    this.appInfo = appInfo;
    this.destination = destination;
  }
  
  /**
   * Only the application is set; every descriptor and string field stays null.
   */
  public JMSConnectorEvent(int type, ApplicationInfo appInfo) {
    this.type = type;
    this.appInfo = appInfo;
  }
  
  /**
   * Only the name is set, with no application or descriptor attached.
   */
  public JMSConnectorEvent(int type, String name) {
    this.type = type;
    this.name = name;
  }
  
  /**
   * This is the only constructor that sets key and value. The factory comes first, before the key
   * and value strings.
   */
  public JMSConnectorEvent(int type, ConnectionFactoryDescriptor factory, String key, String value) {
    this.type = type;
    this.key = key;
    this.value = value;
    this.factory = factory;
  }
  
  public ApplicationInfo getApplicationInfo() {
    return appInfo;
  }
  
  public DestinationDescriptor getDestinationDescriptor() {
    return destination;
  }
  
  /**
   * Names the handler class as a fully qualified string, so it must be kept in step with that
   * class's package and name.
   */
  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.jmsconnector.JMSConnectorEventHandler";
  }
  
  public ConnectionFactoryDescriptor getFactoryDescriptor() {
    return factory;
  }
  
  public String getKey() {
    return key;
  }

  public String getName() {
    return name;
  }
  
  /**
   * Returns the code fixed at construction; no setter exists, so an event cannot change its type.
   */
  public int getType() {
    return type;
  }
  
  public String getValue() {
    return value;
  }
}
