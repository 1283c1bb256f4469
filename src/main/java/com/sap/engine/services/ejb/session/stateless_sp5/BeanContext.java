package com.sap.engine.services.ejb.session.stateless_sp5;

import java.security.Identity;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;
import javax.ejb.TimerService;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

/**
 * The session context a pooled stateless bean is given: it passes each call on to the bean's
 * StatelessContext, whose state checks apply, without handing the container's context itself to the
 * bean.
 */
class BeanContext implements SessionContext {

  private final SessionContext context;

  BeanContext(StatelessContext bean) {
    this.context = bean;
  }

  public EJBLocalObject getEJBLocalObject() {
    return context.getEJBLocalObject();
  }

  public EJBObject getEJBObject() {
    return context.getEJBObject();
  }

  public MessageContext getMessageContext() {
    return context.getMessageContext();
  }

  public Object getBusinessObject(Class businessInterface) {
    return context.getBusinessObject(businessInterface);
  }

  public Class getInvokedBusinessInterface() {
    return context.getInvokedBusinessInterface();
  }

  public EJBHome getEJBHome() {
    return context.getEJBHome();
  }

  public EJBLocalHome getEJBLocalHome() {
    return context.getEJBLocalHome();
  }

  public Properties getEnvironment() {
    return context.getEnvironment();
  }

  public Identity getCallerIdentity() {
    return context.getCallerIdentity();
  }

  public Principal getCallerPrincipal() {
    return context.getCallerPrincipal();
  }

  public boolean isCallerInRole(Identity role) {
    return context.isCallerInRole(role);
  }

  public boolean isCallerInRole(String roleName) {
    return context.isCallerInRole(roleName);
  }

  public UserTransaction getUserTransaction() {
    return context.getUserTransaction();
  }

  public void setRollbackOnly() {
    context.setRollbackOnly();
  }

  public boolean getRollbackOnly() {
    return context.getRollbackOnly();
  }

  public TimerService getTimerService() {
    return context.getTimerService();
  }

  public Object lookup(String name) {
    return context.lookup(name);
  }
}
