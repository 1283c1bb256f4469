/*
 * Local entity object base holding the primary key and container; it can register itself as a
 * context's local object and builds its ID from the JNDI name.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.ejb.serialization.EJBSerializable;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;

import javax.ejb.EJBLocalObject;

public abstract class EntityLocalObject  implements EJBSerializable, EntityExceptionConstants {
  
  protected Object pk = null;
  protected Container container;

  public EntityLocalObject(Container container, Object pk) {
    this.pk = pk;
    this.container = container;
  }
  
  protected void setEJBLocalObjectTo(Context ctx) {
    ctx.setEJBLocalObject((EJBLocalObject) this);
  }

  public String ejbGetID() {
    String jndiName = ((DeploymentDescriptor) container.descriptor).getJndiName();
    // The JNDI name Order gives &ENTITY&Order*&LOCAL&.
    return "&ENTITY&" + jndiName + "*" + "&LOCAL&";
  }

}
