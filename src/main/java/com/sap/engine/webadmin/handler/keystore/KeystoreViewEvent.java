package com.sap.engine.webadmin.handler.keystore;

import com.sap.engine.webadmin.control.Event;

import java.util.Properties;

/**
 * Event used for adding, removing and creating keystore views.
 *
 */
public class KeystoreViewEvent implements Event{

  /**
   * The type codes are plain ints, and setType accepts any value without checking it.
   */
  public static final int DELETE = 0;
  public static final int CREATE = 1;
  public static final int ADD_PROPERTY = 2;
  public static final int REMOVE_PROPERTY = 3;
  private int type;
  private String view;
  private String propertyKey;
  private String propertyValue;

 /**
  * Creates event with given type and view.
  * @param type The event type.
  * @param view The keystore view to operate event for.
  */
  public KeystoreViewEvent(int type ,String view){
    this.type=type;
    this.view = view;
  }

  /**
   * Gets the package and name of the event handler class that defines how this event will be processed.
   *
   * @return The event class handler name.
   */
  public String getEventHandlerMapping(){
    //returns keystore event handler mapping.
    return "com.sap.engine.webadmin.handler.keystore.KeystoreEventHandler";
  }

  /**
   * Sets the type of the handled event.
   *
   * @param type The event type.
   */
  public void setType(int type){
    this.type=type;
  }

  /**
   * Gets the type of the handled event.
   *
   * @return The event type.
   */
  public int getType(){
    return type;
  }

  /**
   * Sets keystore view.
   *
   * @param view The view to operate event for.
   */
  public void setView(String view) {
    this.view = view;
  }

  /**
   * Gets view for the event.
   *
   * @return The view.
   */
  public String getView() {
    return view;
  }

  /**
   * Sets property pair.
   *
   * @param propertyKey The key of property.
   * @param propertyValue The value of the property.
   */
  public void setProperty(String propertyKey, String propertyValue) {
    this.propertyKey = propertyKey;
    this.propertyValue = propertyValue;
  }

  /**
   * Gets property as a pair.
   *
   * @return The property pair.
   */
  public Properties getProperty() {
    Properties props = new Properties();
    // The property is only added when both key and value are set. Otherwise an empty Properties
    // object is returned, never null.
    if(propertyKey != null && propertyValue != null) {
      props.setProperty(propertyKey, propertyValue);
    }
    return props;
  }
}
