/*
 * Method invocation for entity creation that carries two methods: the create method passed first,
 * and the post-create method, which is kept as the base invocation method.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.MethodInvocation;

import java.lang.reflect.Method;

class CreateMethodInvocation extends MethodInvocation {

  private Method createMethod;

  public CreateMethodInvocation(Method cm, Method m, int txAttribute) {
    super(m, txAttribute);
    createMethod = cm;
    // The null check runs after the base constructor, so a null cm fails only once super has
    // completed.
    if (cm == null) {
      throw new NullPointerException("cm");
    }
  }

  public CreateMethodInvocation(Method cm, Method m, int txAttribute, Object[] arguments, int security) {
    super(m, txAttribute, arguments, security);
    createMethod = cm;
    if (cm == null) {
      throw new NullPointerException("cm");
    }
  }

  public final Method getCreateMethod() {
    return createMethod;
  }

  public final Method getPostCreateMethod() {
    return getMethod();
  }

}
