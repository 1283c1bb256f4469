/*
 * Default base for reversible actions tied to one bean: commit returns an empty list, and the
 * reverse action wraps this action in a ReverseActionAdapter.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;

import java.util.Collections;
import java.util.List;

/**
 * 
 * Implements a default behavior of ReversableAction (see Command design pattern)
 * 
 * @see ReversableAction
 *
 */
public abstract class ReversableActionAdapter implements ReversableAction {
 
 Bean bean;
  
  protected ReversableActionAdapter(Bean bean) {
    this.bean = bean;
  }
  /* (non-Javadoc)
   * @see com.sap.engine.services.ejb3.runtime.impl.RuntimeReversableAction#getReverseAction()
   */
  public Action getReverseAction() {
    // A new wrapper is created on each call.
    return new ReverseActionAdapter(this);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.ejb3.container.Action#commit()
   */
  @SuppressWarnings("unchecked")
  public List commit() {
    return Collections.EMPTY_LIST;
  }
  
  public Bean getBean(){
   return this.bean;
  }
  
  public DefaultEnterpriseBeanContainer getContainer(){
   // The container is looked up by bean identity on each call rather than cached, and it must be a
   // DefaultEnterpriseBeanContainer for the cast to succeed.
   return (DefaultEnterpriseBeanContainer) ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(getBean().getBeanIdentity());
  }

}
