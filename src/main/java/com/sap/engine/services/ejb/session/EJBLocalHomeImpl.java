/*
 * Base class for session-bean local homes that stores the session container given at construction,
 * builds an identifier from that container's descriptor, refuses removal and leaves local-object
 * creation to subclasses; unexportSession clears the container, so ejbGetID must run before it.
 */
package com.sap.engine.services.ejb.session;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseRemoveException;
import com.sap.engine.services.ejb.exceptions.SessionExceptionConstants;
import com.sap.tc.logging.Location;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

/**
 * This class is superclass for all local home implementations
 * for session beans.
 */
public abstract class EJBLocalHomeImpl implements EJBSerializable, SessionExceptionConstants
{
  protected SessionContainer container = null;
  protected final static Location LOCATION = Location.getLocation(EJBLocalHomeImpl.class);

  public EJBLocalHomeImpl(SessionContainer sesContainer)
  {
    container = sesContainer;
  }

  /**
   * A <code>RemoveException</code> will be always thrown from 
   * invocation of this method.
   */
  public void remove(Object obj) throws EJBException, javax.ejb.RemoveException 
  {
    // Removal through the local home is always refused, whatever object is passed.
    BaseRemoveException e = new BaseRemoveException("ejb_1081");
    // Traces the exception before throwing it.
    LOCATION.traceThrowableT(100, "", e);
    throw e;
  }

  public String ejbGetID() {
    // The cast requires the container's descriptor to be a DeploymentDescriptor, or a
    // ClassCastException results.
    String jndiName = ((DeploymentDescriptor) container.getDescriptor()).getJndiName();
    // For example, JNDI name "Cart" yields "Cart*&LOCAL_HOME&".
    return jndiName + "*" + "&LOCAL_HOME&";
  }

  public void unexportSession() {
    container = null;
  }
  
  public abstract EJBLocalObject createEJBLocalObject(Session session);
}
