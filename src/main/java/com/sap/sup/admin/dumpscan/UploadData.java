package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateUploadData;
import com.sap.sup.admin.dumpscan.wdp.IPublicUploadData;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Controller holding shared context for uploaded data; it adds no logic beyond framework lifecycle
 * hooks.
 */
public class UploadData
  { // public UploadData
  // the logger instance
  private final static Location logger = Location.getLocation( UploadData.class );
  // the reference to the private interface of the controller
  private final IPrivateUploadData wdThis;
  // the reference to the context node of the private interface
  private final IPublicUploadData.IContextNode wdContext;
  // the reference to the public interface of the controller
  private final IWDController wdControllerAPI;
  // the reference to the public interface of the component
  private final IWDComponent wdComponentAPI;

          static
  { // static_1
  // This version marker allows us to identify which version of the generated
  // class is really deployed on the server.
          final String version = "$Id$";

  Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( version );

  } // static_1


  /** public UploadData(IPrivateUploadData wdThis)
   * 
   * @param wdThis the private interface controller instance
   */

  public UploadData(IPrivateUploadData wdThis)
      {
    this.wdThis = wdThis;
    // Context and API references are read once here; the private interface must already be
    // initialised by the framework.
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
      }

  public void wdDoInit()
      {
    //@@begin wdDoInit()
    //end wdDoInit()
      }

  public void wdDoExit()
      {
    //@@begin wdDoExit()
    //end wdDoExit()
      }
} // End public UploadData
