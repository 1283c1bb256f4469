/*
 * Carries one EJB runtime update from EJBRequestHandler to EJBEventHandler. The constructor stores
 * the owning application name and the bean's changes. getEventHandlerMapping returns the name of
 * the class the controller should dispatch the event to.
 */
package com.sap.engine.webadmin.handler.ejb;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.webadmin.control.EventBase;

public class EJBEvent extends EventBase {

  /**
   * The only type code defined here. EJBEventHandler processes the event whatever type it carries.
   */
  public static final int UPDATE = 0;

  private String applicationName;
  private EJBRuntimeChanges changes;

  public EJBEvent(int type, String _applicationName, EJBRuntimeChanges _changes) {
    super(type);

    applicationName = _applicationName;
    changes = _changes;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public EJBRuntimeChanges getChanges() {
    return changes;
  }

  /**
   * Stays null until the first getEventHandlerMapping call. It is then shared by every EJBEvent
   * instance.
   */
  static Class ejbEventHandlerClass;

  public String getEventHandlerMapping() {
    // the handler class is resolved lazily and cached
    if (ejbEventHandlerClass == null) {
      ejbEventHandlerClass = loadClass("com.sap.engine.webadmin.handler.ejb.EJBEventHandler");
    }
    return ejbEventHandlerClass.getName();
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
   * getEventHandlerMapping needs no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
