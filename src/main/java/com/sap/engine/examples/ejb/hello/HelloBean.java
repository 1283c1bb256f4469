package com.sap.engine.examples.ejb.hello;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The stateless session bean behind HelloHome and Hello: getMessage answers a greeting.
 */
public class HelloBean implements SessionBean {

  public void ejbCreate() {
  }

  public String getMessage() {
    return "Hello World!";
  }

  public void setSessionContext(SessionContext context) {
  }

  public void ejbRemove() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }
}
