/*
 * Declares POST and GET handlers whose request, response and context are untyped Objects,
 * identified by the name WSDispatcher.
 */
package com.sap.engine.interfaces.webservices.runtime;

public interface ServletDispatcher {

  public static final String NAME = "WSDispatcher";
  
  public void doPost(Object req, Object resp, Object wsCtx) throws Exception;

  public void doGet(Object req, Object resp, Object wsCtx) throws Exception;

}
