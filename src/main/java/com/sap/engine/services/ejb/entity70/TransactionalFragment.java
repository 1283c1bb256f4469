package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.MethodInvocation;

import java.io.Serializable;

/**
 * A 'piece' of transactional work. It may complete normally (ok) or abnormally (fail).
 * The methods are exec(), ok(), and fail().
 */
public interface TransactionalFragment {

  /**
   * Executes the method of the specified invocation on a bean in the context of the specified transaction association.
   * @param ta used transaction association to perform this operation.
   * @param fc the fragment context provided.
   * @param methodInvocation invoked method
   * @param args arguments with which the method was invoked
   * @param key primary key of the bean, if any
   * @param handler the interface to associate with the bean, if any
   */
  public Object exec(EntityTransactionAssociation ta, FragmentContext fc, MethodInvocation methodInvocation, Object[] args, Serializable key, Object handler) throws Exception;

  /**
   * Called when the fragment failed.
   * @param fc the fragment context
   */
  public void fail(FragmentContext fc);

  /**
   * Called when the fragment completed normally.
   * @param fc the fragment context
   */
  public void ok(FragmentContext fc);
}
