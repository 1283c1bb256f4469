/*
 * Presents a javax.ejb.EntityContext to the bean that forwards each call except lookup to the
 * package's EntityContext given at construction. EntityContext builds one of these per instance,
 * and BeanFactory hands it to the bean's setEntityContext call, so the bean sees only these
 * methods while the state checks stay in the wrapped context.
 */
package com.sap.engine.services.ejb.entity70;

import java.security.Identity;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.TimerService;
import javax.transaction.UserTransaction;

public class BeanContext implements javax.ejb.EntityContext {

  /**
   * Wrapped context; calls such as getEJBObject and getPrimaryKey throw IllegalStateException
   * there when its current state lacks the matching method bit.
   */
  private EntityContext ctx;

  BeanContext(EntityContext ctx) {
    this.ctx = ctx;
  }

  public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
    return ctx.getEJBLocalObject();
  }

  public EJBObject getEJBObject() throws IllegalStateException {
    return ctx.getEJBObject();
  }

  public Identity getCallerIdentity() {
    return ctx.getCallerIdentity();
  }

  public Principal getCallerPrincipal() {
    return ctx.getCallerPrincipal();
  }

  public EJBHome getEJBHome() {
    return ctx.getEJBHome();
  }

  public EJBLocalHome getEJBLocalHome() {
    return ctx.getEJBLocalHome();
  }

  public Properties getEnvironment() {
    return ctx.getEnvironment();
  }

  public boolean getRollbackOnly() {
    return ctx.getRollbackOnly();
  }

  public UserTransaction getUserTransaction() {
    return ctx.getUserTransaction();
  }

  public boolean isCallerInRole(Identity role) {
    return ctx.isCallerInRole(role);
  }

  public boolean isCallerInRole(String roleName) {
    return ctx.isCallerInRole(roleName);
  }

  public void setRollbackOnly() {
    ctx.setRollbackOnly();
  }

  public TimerService getTimerService() {
    return ctx.getTimerService();
  }

  public Object getPrimaryKey() {
    return ctx.getPrimaryKey();
  }

  /**
   * Not forwarded: lookup always throws UnsupportedOperationException.
   */
  public Object lookup(String name) {
    throw new UnsupportedOperationException();
  }

}
