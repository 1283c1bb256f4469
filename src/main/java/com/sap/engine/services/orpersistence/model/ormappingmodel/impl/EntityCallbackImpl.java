/*
 * Immutable, serializable pair that names a callback method and the class declaring it. Both
 * values are fixed by the constructor and returned unchanged.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityCallback;

import java.io.Serializable;

public final class EntityCallbackImpl implements EntityCallback, Serializable {

  private final String m_declaringClassName;
  private final String m_callbackMethodName;
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Neither argument is checked, so null names are stored as given.
   */
  public EntityCallbackImpl(String declaringClassName, String callbackMethodName) {
    m_declaringClassName = declaringClassName;
    m_callbackMethodName = callbackMethodName;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.EntityCallback#getDeclaringClassName()
   */
  @Override
  public String getDeclaringClassName() {
    return m_declaringClassName;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.orpersistence.model.ormappingmodel.EntityCallback#getCallbackMethodName()
   */
  @Override
  public String getCallbackMethodName() {
    return m_callbackMethodName;
  }

}
