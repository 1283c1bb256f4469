/*
 * Registers client view factories for a bean's EJB 2.x style component interfaces: a remote pair
 * (home and remote object) and a local pair (local home and local object). A pair is set up only
 * when both of its interfaces are declared. Home factories are wrapped in
 * SingletonComponentInterfaceFactory, while object factories are not. Remote factories carry the
 * bean's IOR security configs and a converter that maps EJB 3 exceptions to RMI and
 * javax.transaction exceptions. Local factories use a converter that maps them to the local EJB
 * exception types.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import javax.ejb.AccessLocalException;
import javax.ejb.EJBAccessException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EJBTransactionRequiredException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.NoSuchEJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TransactionRequiredLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

public class Actions_ComponentInterfaceProviderFactoriesInitialization extends Actions_BeanFactoriesInitialization {
  /**
   * These two converter instances are shared by every factory this action creates for the bean.
   */
  protected final ClientViewExceptionConverter oldStyleLocalViewConverter = new OldStyleLocalViewConverter();
  protected final ClientViewExceptionConverter oldStyleRemoteViewConverter = new OldStyleRemoteViewConverter();

  protected Actions_ComponentInterfaceProviderFactoriesInitialization(Bean bean) {
    super(bean);
  }

  public String getName() {
    return "Initalizes client view factories the component interfaces provided by component " + getBean().getBeanIdentity();
  }

  /**
   * home is set only when both hasHome and hasRemote are true, so a non-null home guarantees that
   * remote is set too; the local pair follows the same rule. A bean that declares a home without a
   * remote interface gets no remote factories at all.
   */
  public List perform() throws ActionException {
    DefaultEnterpriseBeanContainer container = getContainer();
    ComponentInterfacesProvider bean = (ComponentInterfacesProvider)getBean();

    String home = null;
    String remote = null;
    if(bean.hasHome() && bean.hasRemote()) {
      try {
        home = bean.getHome();
        remote = bean.getRemote();
      } catch(MissingOptionalDataException ex) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }
    if(home != null) {
      createHomeFactory(home, bean, container);
      createRemoteFactory(remote, bean, container);
    }

    String localHome = null;
    String local = null;
    if(bean.hasLocalHome() && bean.hasLocal()) {
      try {
        localHome = bean.getLocalHome();
        local = bean.getLocal();
      } catch(MissingOptionalDataException ex) {
        throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
      }
    }
    if(localHome != null) {
      createLocalHomeFactory(localHome, bean, container);
      createLocalFactory(local, bean, container);
    }

    return Collections.EMPTY_LIST;
  }

  /**
   * The home factory is a cross-component, remote-access factory typed against EJBHome. The
   * singleton wrapper sits around it, unlike the remote object factory below.
   */
  protected void createHomeFactory(String home, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container) throws ActionException {
    SingletonComponentInterfaceFactory cif =
        new SingletonComponentInterfaceFactory(new CrossComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(home), EJBHome.class, AccessType.REMOTE, getBean().getIORSecurityConfigs(), oldStyleRemoteViewConverter));
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  protected void createRemoteFactory(String remote, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container) throws ActionException {
    CrossComponentInterfaceFactory cif = null;
    cif = new CrossComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(remote), EJBObject.class, AccessType.REMOTE, getBean().getIORSecurityConfigs(), oldStyleRemoteViewConverter);
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  /**
   * The local factories use AbstractComponentInterfaceFactory with LOCAL access and no IOR
   * security configs, unlike their remote counterparts.
   */
  protected void createLocalHomeFactory(String localHome, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container) {
    SingletonComponentInterfaceFactory cif =
        new SingletonComponentInterfaceFactory(new AbstractComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(localHome), EJBLocalHome.class, AccessType.LOCAL, oldStyleLocalViewConverter));
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  protected void createLocalFactory(String local, ComponentInterfacesProvider bean, DefaultEnterpriseBeanContainer container) {
    AbstractComponentInterfaceFactory cif =
        new AbstractComponentInterfaceFactory(container, bean.getBeanIdentity(), container.getApplicationClass(local), EJBLocalObject.class, AccessType.LOCAL, oldStyleLocalViewConverter);
    getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
  }

  /**
   * Maps four EJB 3 client exceptions to their local-view types and hands any other throwable to
   * the superclass. Three of them keep the original as the cause, while
   * TransactionRequiredLocalException keeps only the message.
   */
  private static class OldStyleLocalViewConverter extends ClientViewExceptionConverter {
    public Throwable convertThrowable(Throwable t) {
      if(t instanceof EJBAccessException) {
        return new AccessLocalException("Error occurred: ", (Exception)t);
      } else if(t instanceof EJBTransactionRolledbackException) {
        return new TransactionRolledbackLocalException("Error occurred: ", (Exception)t);
      } else if(t instanceof EJBTransactionRequiredException) {
        return new TransactionRequiredLocalException(t.getMessage());
      } else if(t instanceof NoSuchEJBException) {
        return new NoSuchObjectLocalException("Error occurred: ", (Exception)t);
      }

      return super.convertThrowable(t);
    }
  }

  /**
   * Maps the same four types to java.rmi or javax.transaction exceptions, with the message built
   * by RuntimeUtils.exc2string. Every other throwable becomes a plain RemoteException, so the
   * superclass conversion is never used here.
   */
  private static class OldStyleRemoteViewConverter extends ClientViewExceptionConverter {
    public Throwable convertThrowable(Throwable t) {
      if(t instanceof EJBAccessException) {
        return new AccessException(RuntimeUtils.exc2string(t));
      } else if(t instanceof EJBTransactionRolledbackException) {
        return new TransactionRolledbackException(RuntimeUtils.exc2string(t));
      } else if(t instanceof EJBTransactionRequiredException) {
        return new TransactionRequiredException(RuntimeUtils.exc2string(t));
      } else if(t instanceof NoSuchEJBException) {
        return new NoSuchObjectException(RuntimeUtils.exc2string(t));
      }

      return new RemoteException(RuntimeUtils.exc2string(t));
    }
  }
}
