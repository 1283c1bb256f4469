/*
 * Base for view handlers. It keeps the controller that ViewController sets on creation and
 * provides a clearSession that removes the session attributes named by the handler's constants.
 */
package com.sap.engine.webadmin.control;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class ViewHandlerBase implements ViewHandler {

  protected ViewController controller;

  public ViewHandlerBase() {
  }

  public abstract String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException;

  public void setViewController(ViewController controller) {
    this.controller = controller;
  }

  // removes every session attribute named by a public static final field of the handler
  public void clearSession(HttpSession session) {
    // getFields returns public fields, including inherited ones. The modifier test then keeps only
    // static final ones, and each value is used as an attribute name.
    Field[] constants = getClass().getFields();
    try {
      for (int i = 0; i < constants.length; i++) {
        int modifier = constants[i].getModifiers();
        if (Modifier.isPublic(modifier) && Modifier.isStatic(modifier) && Modifier.isFinal(modifier)) {
          System.out.println("field = " + constants[i].get(this).toString());
          session.removeAttribute(constants[i].get(this).toString());
        }
      }
    }catch(IllegalAccessException iae) {
    }
  }
}
