/*
 * Deployment descriptor for BMP entity beans and the base of the CMP descriptor. It adds
 * reentrancy, the entity container boot class (which both kinds share), the BMP type code and the
 * primary key class from the BMP model.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;

/**
 * Entity descriptor class used for deployment.
 */
public class EntityDescriptor extends DeploymentDescriptor {

  public EntityDescriptor(EJBJarDescriptor ejbJarDescriptor, EntityBean bean) {
    super(ejbJarDescriptor, bean);
  }	

  /**
   * Entities are not reentrant by default.
   */
  public boolean isReentrant() {
    if (getBean().reentrant() == null) {
      return false;
    } else {
      return getBean().reentrant().booleanValue();
    }
  }

  public String getBootClassName() {
    return "com.sap.engine.services.ejb.entity70.EntityContainer";
  }

  public int getBeanType() {
    return BT_BMP;
  }

  /**
   * Casts to BMPEntityBean, so it serves BMP beans only; CMPEntityDescriptor overrides it.
   */
  public String getPrimaryKeyClass() {
    return ((BMPEntityBean)getBean()).getPrimKeyClass();
  }

}
