/*
 * Runs the parent interceptor's shared transaction logic with the NotSupported handler, whatever
 * attribute the chain declares.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;

/**
 * Handles unspecified transaction attributes as NotSupported.
 * 
 */
public class Interceptors_UnspecifiedTransactionAttribute extends Interceptors_Transaction {

  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    // A fixed handler replaces the parent's lookup through the chain's transaction attribute.
    TransactionAttributeHandler handler = TransactionAttributeHandler.getHandler(TransactionAttribute.NotSupported);
    return doWorkWithAttribute(handler, ctx);
   }
}
