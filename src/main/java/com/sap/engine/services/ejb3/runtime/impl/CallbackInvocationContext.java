/*
 * Invocation context for lifecycle-callback interceptor chains. The chain ends by returning the
 * context itself instead of invoking a bean method, and the InvocationContext it exposes rejects
 * parameter access.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;

import javax.ejb.EJBException;
import javax.interceptor.InvocationContext;

public class CallbackInvocationContext extends AbstractInvocationContext {

  protected CallbackInvocationContext( InvocationChainsManager chainsManager,
                                       InvocationChain chain ) {

    super( chainsManager, chain, null );
  }

  @Override
  protected Object proceedFinal() throws ApplicationException, EJBException {
    // No target method runs at the end of the chain, so the final result is this context.
    return this;
  }

  @Override
  protected InvocationContext newInvocationContextImpl( AbstractInvocationContext actx ) {
    return new CallbackInvocationContextImpl( actx );
  }



  protected static class CallbackInvocationContextImpl extends InvocationContextImpl {

    protected CallbackInvocationContextImpl( AbstractInvocationContext actx ) {
      super( actx );
    }

    @Override
    public Object[] getParameters() {
      // Callbacks carry no method arguments, so both reading and replacing parameters throw
      // IllegalStateException.
      throw new IllegalStateException();
    }

    @Override
    public void setParameters( Object[] args ) {
      throw new IllegalStateException();
    }

  }


}
