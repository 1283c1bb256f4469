package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

/**
 * An interceptor responsible for states transition of an EJB instance.
 * 
 * The bean context is switched to the new state for the rest of the call
 * and restored to its previous state afterwards.
 * 
 */
public class Interceptors_StatesTransition extends Interceptors_AbstractInterceptor {
  /*
   * The state the bean context is switched to during the call.
   */
  private final AllowedMethodsHolder.State newState;

//------------------------------------------------------------------------------------------------------------------
  /**
   * @param newState The state to set during the call.
   */
  public Interceptors_StatesTransition(AllowedMethodsHolder.State newState) {
    this.newState = newState;
  }
  
//------------------------------------------------------------------------------------------------------------------ 
  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
    AbstractEnterpriseBeanContext actx = (AbstractEnterpriseBeanContext)ctx.getEnterpriseBeanContext();
    AllowedMethodsHolder.State oldState = actx.getState();
    // The setter is inside the try block, so the old state is restored even if setting the new
    // state throws.
    try {
      actx.setState(newState);
      return ctx.proceed();
      
    } finally {
      //set the context to the old state
       actx.setState(oldState);
    }
    
    
  }

  
  /**
   * Allows correct interceptor compares.
   */
  @Override
  public boolean equals(Object other) {
    if (other == null || other.getClass() != this.getClass()) {
      //requirements for the same class information not satisfied.
      return false;
    }
    // States are compared by reference, so they must be singleton values such as enum constants.
    return ((Interceptors_StatesTransition)other).newState == this.newState;
  }
  
  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode(){
    //per semantics two interceptors are equal if both belong to the same class
    //and have the same member 'newState'
    return getClass().hashCode() + newState.ordinal();
  }

}
