/*
 * Carries one transaction attribute edit: the name, attribute, isolation level and description,
 * plus the method selection it applies to. Unlike the other events it implements Event directly
 * instead of extending EventBase. Exactly one constructor runs, so either the single Method or the
 * Vector of methods is set and the other stays null. The "All Methods" name selects the Vector
 * form.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.webadmin.control.Event;

import java.lang.reflect.Method;
import java.util.Vector;

public class TransactionEvent implements Event {

  public static final int SET_TRANSACTION_ATTR = 0;

  private int type;
  private String name;
  private String attribute;
  private String isolation;
  private String description;
  /**
   * Set only by the Vector constructor; getMethod returns null in that case.
   */
  private Vector methods;
  private Method meth;

  public TransactionEvent(int type, String name, String attribute, String isolation, Method meth, String description) {
    this.type = type;
    this.name = name;
    this.attribute = attribute;
    this.isolation = isolation;
    this.meth = meth;
    this.description = description;
  }

  public TransactionEvent(int type, String name, String attribute, String isolation, Vector methods, String description) {
    this.type = type;
    this.name = name;
    this.attribute = attribute;
    this.isolation = isolation;
    this.methods = methods;
    this.description = description;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBEventHandler";
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public String getAttribute() {
    return attribute;
  }

  public String getIsolation() {
    return isolation;
  }

  public String getDescription() {
    return description;
  }

  public Method getMethod() {
    return meth;
  }

  public Vector getMethods() {
    return methods;
  }
 
}
