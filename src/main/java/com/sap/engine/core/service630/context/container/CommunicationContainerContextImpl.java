/*
 * Gives communication services a container context that behaves exactly like the base service
 * container context, adding no members and only marking the type with the
 * CommunicationContainerContext interface.
 */
package com.sap.engine.core.service630.context.container;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.frame.container.CommunicationContainerContext;

public class CommunicationContainerContextImpl extends ServiceContainerContextImpl implements CommunicationContainerContext {

  public CommunicationContainerContextImpl(AbstractServiceContainer serviceContainer, ServiceWrapper wrapper) {
    super(serviceContainer, wrapper);
  }

}
