/*
 * Holds one reference from a bean to a server component: the name given at construction becomes
 * the element's unique name, and a JNDI name is set later and may stay null.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ServerComponentRef;

public class ServerComponentRefImpl extends LowLevelModelElementImpl implements ServerComponentRef {
  
	private static final long serialVersionUID = -2041029566957368369L;


	private String refJNDIName;
  
  public ServerComponentRefImpl(ModelElement _parent, String refName) {
    super(_parent, refName);
    
  }

  public Bean getBean() {
    // Throws ClassCastException if the element was built under a parent that is not a Bean.
    return (Bean) getParentElement();
  }

  public String getRefName() {
    return getLowLevelModelElementIdentity().getElementUniqueName();
  }

  public void setRefJNDIName(String _refJNDIName) {
    this.refJNDIName = _refJNDIName;
  }

  public String getRefJNDIName() {
    return refJNDIName;
  }

}
