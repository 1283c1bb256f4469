/*
 * Remote stub interface for the document port, where each method is one service operation. The
 * operations that take arg1_suid and arg2_sessToken also declare WcrWsException for faults raised
 * by the service.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies;

public interface WcrSessWsViDocument extends java.rmi.Remote, javax.xml.rpc.Stub {
  public java.util.List getColumns(String arg1_dspName) throws java.rmi.RemoteException;
  public java.util.List getAggLevels() throws java.rmi.RemoteException;
  /**
   * Returns a raw List, so the element type is set by the service response, not by this signature.
   */
  public java.util.List getPcdObjectData(String arg1_suid,String arg2_sessToken,long arg3_clientGroupId,long arg4_collectionId,String arg5_language,String arg6_type) throws java.rmi.RemoteException,com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException;
  public java.util.List getTypes() throws java.rmi.RemoteException;
  public java.util.List getUserData(String arg1_suid,String arg2_sessToken,long arg3_clientGroupId,long arg4_userphoneId,String arg5_language) throws java.rmi.RemoteException,com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException;
  /**
   * Returns the date as a primitive long, not as a date object, so callers must convert it
   * themselves.
   */
  public long getDbDate(String arg1_suid,String arg2_sessToken) throws java.rmi.RemoteException,com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException;
}
