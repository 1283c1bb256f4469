/*
 * Local home base for entity beans: it keeps the container, leaves creating a local object for a
 * primary key to subclasses, and can attach such an object to a context.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;

import javax.ejb.EJBLocalObject;

public abstract class EntityLocalHome implements EJBSerializable, EntityExceptionConstants {
  
  protected Container container;

  public EntityLocalHome(Container container) {
    this.container = container;
  }

  public abstract EJBLocalObject createEJBLocalObject(Object pk);

  protected void setEJBLocalObjectToContext(EJBLocalObject ejbLocalObject, Context ctx) {
    ctx.setEJBLocalObject(ejbLocalObject);
  }


  public String ejbGetID() {
    String jndiName = ((DeploymentDescriptor) container.getDescriptor()).getJndiName();
    // The JNDI name Order gives Order**ENTITY_LOCAL_HOME, distinct from the remote home's
    // Order**ENTITY_HOME.
    return jndiName + "*" + "*ENTITY_LOCAL_HOME";
  }

}
