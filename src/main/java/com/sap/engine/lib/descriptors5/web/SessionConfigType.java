/*
 * Holds an optional id and an optional session timeout value, and bases equality and hashing on
 * both. In equals, two null fields match and a null against a non-null differs. hashCode adds up
 * the non-null hashes, so a null field contributes 0. get__ID uses Object's identity hash instead,
 * so equal instances still get distinct ids.
 */
package com.sap.engine.lib.descriptors5.web;

import java.io.Serializable;

public class SessionConfigType
  implements Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{

  private java.lang.String id;
  public void setId(java.lang.String _Id) { id = _Id; }
  public java.lang.String getId() { return id; }

  /**
   * The session-timeout element defines the default session timeout interval for all sessions created in this web application.
   */
  private com.sap.engine.lib.descriptors5.javaee.XsdIntegerType sessionTimeout;
  public void setSessionTimeout(com.sap.engine.lib.descriptors5.javaee.XsdIntegerType _SessionTimeout) { sessionTimeout = _SessionTimeout; }
  public com.sap.engine.lib.descriptors5.javaee.XsdIntegerType getSessionTimeout() { return sessionTimeout; }



  /**
   * Checks id first, then sessionTimeout, returning false at the first field that differs.
   */
  public boolean equals(java.lang.Object object)
  {
    if (object == null) return false;
    if (!(object instanceof SessionConfigType)) return false;

    SessionConfigType typed = (SessionConfigType) object;
    if (id != null)
    {
      if (typed.id == null) return false;
      if (!(id.equals(typed.id))) return false;
    }
    else
      if (typed.id != null) return false;
    if (sessionTimeout != null)
    {
      if (typed.sessionTimeout == null) return false;
      if (!(sessionTimeout.equals(typed.sessionTimeout))) return false;
    }
    else
      if (typed.sessionTimeout != null) return false;
    return true;
  }

  /**
   * For example, with a null id, the result is just the timeout's hash, or 0 when both fields are
   * null.
   */
  public int hashCode()
  {
    int result = 0;

    if (id != null)
      result += id.hashCode();
    if (sessionTimeout != null)
      result += sessionTimeout.hashCode();
    return result;
  }
  
  public String get__ID()
  {
  	return String.valueOf(super.hashCode());
  }

}
