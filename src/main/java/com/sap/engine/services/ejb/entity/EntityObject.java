/*
 * Remote entity object base, exported as a portable remote object and holding the primary key and
 * container. It hands out handles, returns the container's remote home and builds an ID from the
 * JNDI name. It compares itself with other remote objects by home interface and key.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.handle.HandleImpl;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

public abstract class EntityObject extends PortableRemoteObject implements EJBSerializable, EJBComponent, EntityExceptionConstants {

  protected Object pk = null;
  protected Container container;

  public EntityObject(Container container, Object pk) throws RemoteException {
    this.pk = pk;
    this.container = container;
  }
  
  public Object getPrimaryKey() throws RemoteException {
    return pk;
  }
	
  public Handle getHandle() throws RemoteException {
    return new HandleImpl((EJBObject) this);
  }
  
  /**
   * Two objects count as identical only when their homes report the same home interface class name
   * and the other object's primary key equals this one's. Each call fetches metadata from both
   * homes.
   */
  public boolean isIdentical(EJBObject obj) throws RemoteException {
    String objHomeName = obj.getEJBHome().getEJBMetaData().getHomeInterfaceClass().getName();
    String myHomeName = container.getEJBHome().getEJBMetaData().getHomeInterfaceClass().getName();
    if (!objHomeName.equals(myHomeName)) {
      return false;
    }
    return obj.getPrimaryKey().equals(pk);
  }

  public EJBHome getEJBHome() throws RemoteException {
    return (EJBHome) container.remoteHome;
  }
  
  protected void setEJBObjectTo(Context ctx) {
	ctx.setEJBObject((EJBObject)this);	
  }
  
  protected void unexportEntity() {
    try {
      // An object that is not exported is only logged.
      PortableRemoteObject.unexportObject((EJBObject) this);
    } catch (NoSuchObjectException nsoe) {
      container.logInfo(nsoe);
    }
  }

  public String ejbGetID() {
    String jndiName = ((DeploymentDescriptor) container.descriptor).getJndiName();
    // The JNDI name Order gives &ENTITY&Order*.
    return "&ENTITY&" + jndiName + "*";
  }

  public Object getResourceSet() {
    return container.getNoConnectionResourceSet();
  }

}
