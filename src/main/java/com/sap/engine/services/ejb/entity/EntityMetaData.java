package com.sap.engine.services.ejb.entity;

import java.io.Serializable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

/**
 * The meta data of an entity bean's EJBHome client view: its home, its home and remote interface
 * classes and its primary key class.
 */
public class EntityMetaData implements EJBMetaData, Serializable {

  private static final long serialVersionUID = 1L;

  private EJBHome home;
  private Class homeClass;
  private Class remoteClass;
  private Class pkClass;

  public EntityMetaData(EJBHome home, Class homeClass, Class remoteClass, Class pkClass) {
    this.home = home;
    this.homeClass = homeClass;
    this.remoteClass = remoteClass;
    this.pkClass = pkClass;
  }

  public EJBHome getEJBHome() {
    return home;
  }

  public Class getHomeInterfaceClass() {
    return homeClass;
  }

  public Class getRemoteInterfaceClass() {
    return remoteClass;
  }

  public Class getPrimaryKeyClass() {
    return pkClass;
  }

  public boolean isSession() {
    return false;
  }

  public boolean isStatelessSession() {
    return false;
  }

}
