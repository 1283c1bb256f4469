package com.sap.engine.services.ejb.session;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * A session of a session bean in its container, kept under its session key: the remote and local
 * objects handed to its client, and its end, with or without the bean's remove, and the check of
 * the container's timeout sweep.
 */
public interface Session {

  public EJBObject getObject();

  public void setObject(EJBObject ejbObj);

  public void setLocalObject(EJBLocalObject ejbLocObj);

  public SessionContainer getContainer();

  public long getSessionKey();

  public void destroySession();

  public void destroySessionWithoutRemove();

  public void checkState();
}
