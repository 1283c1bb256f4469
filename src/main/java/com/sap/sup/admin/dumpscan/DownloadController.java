/*
 * Sets up the binary context attribute behind a text download: on init it gives the downloadData
 * attribute a text MIME type and a fixed file name, so bytes later stored there are offered as a
 * text file. The constructor caches the controller handle, context and API objects, and exit does
 * nothing.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateDownloadController;
import com.sap.sup.admin.dumpscan.wdp.IPublicDownloadController;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

public class DownloadController {
  private final static
  String ID = "$Id$";
  static {
    // Logs the ID string once, when the class loads.
    Location impl = Location.getLocation("ID.com.sap.tc.webdynpro");
    impl.infoT(ID);
  }
  private final static
  Location logger =Location.getLocation(DownloadController.class);
  private final IPrivateDownloadController wdThis; // own typed reference to generated superclass
  private final IPublicDownloadController.IContextNode wdContext; // own typed context reference
  private final IWDController wdControllerAPI; // convenience
  private final IWDComponent wdComponentAPI; // convenience
  public DownloadController(IPrivateDownloadController wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit(){
    
    IWDAttributeInfo att = wdContext.getNodeInfo().getAttribute("downloadData");
    // The cast only succeeds if downloadData is declared with a binary type; otherwise
    // ClassCastException is thrown during init.
    IWDModifiableBinaryType bin = (IWDModifiableBinaryType)att.getModifiableSimpleType();
    bin.setMimeType(WDWebResourceType.TXT);
    bin.setFileName("vm_console.log");
  }

  public void wdDoExit() {
  }

 
}
