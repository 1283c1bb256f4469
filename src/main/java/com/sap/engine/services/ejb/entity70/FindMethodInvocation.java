package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.MethodInvocation;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;

/**
 * MethodInvocation for Find() methods of EntityBeans.
 */
public class FindMethodInvocation extends MethodInvocation {

  /** Possible return type of the invocation. Local collection. */
  public static final int RT_COLLECTION_LOCAL = 1;
  /** Possible return type of the invocation. Local enumeration. */
  public static final int RT_ENUMERATION_LOCAL = 2;
  /** Possible return type of the invocation. Local single ComponentInterface. */
  public static final int RT_SINGLE_LOCAL = 3;
  /** Possible return type of the invocation. Remote collection. */
  public static final int RT_COLLECTION_REMOTE = 4;
  /** Possible return type of the invocation. Remote enumeration. */
  public static final int RT_ENUMERATION_REMOTE = 5;
  /** Possible return type of the invocation. Remote single ComponentInterface. */
  public static final int RT_SINGLE_REMOTE = 6;

  /**
   * Defaults to RT_SINGLE_LOCAL until init runs from the constructor.
   */
  private int resultType = 3;
  private Class resultClass;
  private boolean isLocal;

  /**
   * Constructor for MethodInvocation for EntityBean finds, called with the method to be invoked and
   * transactional attribute.
   * @param m the implemetator's method to be invoked;
   * @param txAttribute transactional attribute property in the deployment descriptor for this method
   */
  public FindMethodInvocation(boolean local, Method m, int txAttribute) {
    super(m, txAttribute);
    this.isLocal = local;
    init(local);
  }

  /**
   * Constructor for MethodInvocation for EntityBean finds, called with the method to be invoked,
   * transactional attribute, arguments and security properties.
   * @param m the implemetator's method to be invoked;
   * @param txAttribute transactional attribute property in the deployment descriptor for this method
   */
  public FindMethodInvocation(boolean local, Method m, int txAttribute, Object[] arguments, int security) {
    super(m, txAttribute, arguments, security);
    this.isLocal = local;
    init(local);
  }

  /**
   * Classifies by the declared return type of the method: any Collection subtype, then any
   * Enumeration subtype, otherwise a single component interface. Collection is tested first, so a
   * type implementing both is treated as a collection. Each kind is split local or remote by the
   * flag, e.g. a remote finder returning Collection gives 4.
   */
  private void init(boolean local) {
    resultClass = getMethod().getReturnType();
    if (Collection.class.isAssignableFrom(resultClass)) {
      resultType = local ? RT_COLLECTION_LOCAL : RT_COLLECTION_REMOTE;
    } else if (Enumeration.class.isAssignableFrom(resultClass)) {
      resultType = local ? RT_ENUMERATION_LOCAL : RT_ENUMERATION_REMOTE;
    } else {
      resultType = local ? RT_SINGLE_LOCAL : RT_SINGLE_REMOTE;
    }
  }

  /**
   * Returns the possible type of result this method returns. Applicable for entity beans containers.
   */
  public final int getResultType() {
    return resultType;
  }

  /**
   * Returns the return type of the invoked method.
   */
  public final Class getResultClass() {
    return resultClass;
  }

  public final boolean isLocal() {
    return isLocal;
  }
}
