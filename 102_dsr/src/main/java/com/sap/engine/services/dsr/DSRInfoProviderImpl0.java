/*
 * Supplies DSR record fields to the jdsr library through DsrIInfoProvider. User, component and
 * transaction id come first from the passport of the passport provider registered in DsrRegistry,
 * when both exist. Otherwise they come from the DSRContextObject that the context provider returns
 * for the current contextObjectID. Service type and action come only from that context object, and
 * the application name comes from the provider itself. setDSRContextObjectID changes which context
 * slot later calls read.
 */
package com.sap.engine.services.dsr;

import com.sap.jdsr.shared.DsrIInfoProvider;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DSRInfoProviderImpl0 implements DsrIInfoProvider{
  private static final String SID = "SAPSYSTEMNAME";


  /**
   * Resolved once when the class loads; stays null if the local host cannot be resolved, so
   * getHostName then returns null.
   */
  private static String LOCAL_HOST_NAME = null;


  /**
   * Key passed to service.getContextObject on every lookup.
   */
  private int contextObjectID = -1;
  
  private DSRContextProvider service = null;
  private GUIDFactory guidFactory = null;

  
  static{
    try{
      LOCAL_HOST_NAME = InetAddress.getLocalHost().getHostName();
    }catch(UnknownHostException e){
    }
  }


  public DSRInfoProviderImpl0(DSRContextProvider contextProvider, GUIDFactory guidProvider, int dsrContextObjectID){
    contextObjectID = dsrContextObjectID;
    service = contextProvider;
    guidFactory = guidProvider;
  }


  public String getSystemID(){
    return System.getProperty(SID);
  }


  public String getHostName(){
    return LOCAL_HOST_NAME;
  }


  /**
   * A passport's user id is returned even when it is null; "Guest" applies only when there is no
   * passport and the context object is missing or has no user.
   */
  public String getUserID(){
    DsrIPassport passport  = getDsrPassport();
    if (passport != null){
      return passport.getUserId();
    }

    DSRContextObject contextObject = getDSRContextObject();
    String user = null;
    if (contextObject != null){
      user = contextObject.getUserID();
    }

    if (user == null){
      user = "Guest";
    }

    return user;
  }


  public String getApplicationName(){
    return service.getApplicationName();
  }


  public String getComponentName(){
    DsrIPassport passport  = getDsrPassport();
    if (passport != null){
      return passport.getCompName();
    }
    return null;
  }

  public String getServiceType(){
    DSRContextObject contextObject = getDSRContextObject();
    if (contextObject == null){
      return null;
    }
    return contextObject.getServiceType();
  }

  public String getAction(){
    DSRContextObject contextObject = getDSRContextObject();
    if (contextObject == null){
      return null;
    }
    return contextObject.getAction();
  }

  public String getDSRTransactionID(){
    DsrIPassport passport  = getDsrPassport();
    if (passport != null){
      return passport.getTransId();
    }


    DSRContextObject contextObject = getDSRContextObject();
    if (contextObject == null){
      return null;
    }

    String guid = contextObject.getTransID();
    // The id is created lazily and stored back, so later calls on the same context object return
    // the same GUID instead of a new one.
    if (guid == null){
      guid = guidFactory.getGUID();
      contextObject.setTransID(guid);
    }
    return guid;
  }


  public void setDSRContextObjectID(int dsrContextObjectID){
    this.contextObjectID = dsrContextObjectID;
  }
  

  private DSRContextObject getDSRContextObject(){
    // The cast fails with ClassCastException if the slot holds another type.
    return (DSRContextObject)service.getContextObject(contextObjectID);
  }


  private DsrIPassport getDsrPassport(){
    DsrIPassportProvider passportProvider = DsrRegistry.getDsrPassportProvider();
    if (passportProvider == null){
      return null;
    }
    return passportProvider.getDSRPassport();
  }
}
