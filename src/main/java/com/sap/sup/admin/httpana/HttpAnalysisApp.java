/*
 * Component controller whose init reads five required request parameters and checks the user's
 * authentication against the deployed part. It stores the parameter values in a new SystemInfo
 * context element, from which FormView builds its agent connector. It then loads the bundled
 * HttpProxy.zip resource into the httpProxyDownloadData attribute and sets its file name and MIME
 * type for download. A missing parameter or failed authentication is not thrown further; its
 * message goes into the context's exception attribute, which FormView reports and uses to hide its
 * form.
 */
package com.sap.sup.admin.httpana;

import com.sap.sup.admin.httpana.businesslogic.AbortProcessingException;
import com.sap.sup.admin.httpana.wdp.IPrivateHttpAnalysisApp;
import com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisApp;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.url.api.WDURLGenerator;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class HttpAnalysisApp
{
    private static final Location logger = Location.getLocation(HttpAnalysisApp.class);

    private final IPrivateHttpAnalysisApp wdThis;
    private final IPublicHttpAnalysisApp.IContextNode wdContext;
    private final IWDComponent wdControllerAPI;
    private final IWDComponent wdComponentAPI;
    private static final Category _category;

    static {
	String id = "$Id$";
	Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	_category = Category.getCategory(Category.APPLICATIONS, "AdminConsole");
    }
    
    public HttpAnalysisApp( IPrivateHttpAnalysisApp wdThis )
    {
	this.wdThis = wdThis;
  this.wdContext = wdThis.wdGetContext();
	this.wdControllerAPI = wdThis.wdGetAPI();
	this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }
    
    //@@begin wdDoInit()
    
    public void wdDoInit()
    {
  wdThis.wdGetAPI().getComponent().getMessageManager();
  
  String solution = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("solution_name");
  String landscape = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("landscape_name");
  String product = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("product_name");
  String sid = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("product_sid");
  String instnr = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("product_installnr");
  logger.debugT("Solution={0}, Landscape={1}, Product={2}, Sid={3}",
	new Object[] {solution, landscape, product, sid});

  try {
    
    // All five values must be present. Only null is rejected, so an empty parameter value still
    // passes.
    if (solution == null || landscape == null || product == null || sid == null
      || instnr == null )
	throw new AbortProcessingException("At least one of the required URL parameters "
	  + "(solution_name, landscape_name, product_name, product_sid, product_installnr) is missing");
    
    final WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();

    try {
      // An authentication failure is logged and turned into AbortProcessingException, so it ends
      // up in the same exception attribute as a missing parameter.
      WebAdminUser.checkAuthentication(objPart);
    } 
    catch (AuthenticationException ex) {
      _category.logThrowableT(600, logger, ex.getMessage(), ex);
      throw new AbortProcessingException(ex.getMessage());
    }

    // The element is added before its attributes are set; the view reads it through
    // currentSystemInfoElement.
    final IPublicHttpAnalysisApp.ISystemInfoNode node = wdContext.nodeSystemInfo();
    final IPublicHttpAnalysisApp.ISystemInfoElement element = 
	wdContext.createSystemInfoElement();
      node.addElement(element);
      
    element.setSolutionName(solution);
    element.setSystemLandscapeName(landscape);
    element.setProductName(product);
    element.setSid(sid);
    element.setInstNr(instnr);
      
    
    String path = WDURLGenerator.getResourcePath(objPart);
  
    // The archive is looked up directly under the resource path of the deployed part.
    File file = new File(new StringBuffer().append(path).append("/HttpProxy.zip").toString());
  
    if(logger.beDebug())
      logger.debugT("wdDoInit()", "Filename: {0}, Size: {1}", 
      new Object[] {file.toString(), new Long(file.length())});
    
    FileInputStream in = null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      in = new FileInputStream(file);
      byte[] bytes = new byte[4096];
      int len = 0;
      // Copies in 4096-byte chunks until read returns -1, so the whole archive is held in memory.
      while ((len = in.read(bytes)) != -1)
        out.write(bytes, 0, len);
    }
    catch (IOException ex) {
      logger.traceThrowableT(600, "Possibly the resource HttpProxy.zip " +
        "is missing", ex);
      // The rest of the application works without the archive, so only its download is left out.
      wdThis.wdGetAPI().getComponent().getMessageManager().reportWarning("The resource HttpProxy.zip could not be read");
      // Returning here skips the download attribute and its file name and MIME type. The system
      // info element added above stays in place.
      return;
    } finally {
      if(in != null)
        try { in.close(); } catch (IOException ex) {}
    }
  
    final IPublicHttpAnalysisApp.IContextElement ctxElement = wdContext.currentContextElement();
    ctxElement.setHttpProxyDownloadData(out.toByteArray());
    
    com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo attInfo = 
      wdContext.getNodeInfo().getAttribute("httpProxyDownloadData");
    com.sap.dictionary.runtime.ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
    com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType binaryType =
      (com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType) type;
      
    binaryType.setFileName("HttpProxy.zip");
    binaryType.setMimeType(WDWebResourceType.UNKNOWN);
    
  }
  catch (AbortProcessingException ex) {
    // Any abort ends init here, so the system info and the archive loading after the failing step
    // are skipped.
    final IPublicHttpAnalysisApp.IContextElement element = wdContext.currentContextElement();
    element.setException(ex.getMessage());    
  }
    }
    //@@end

    
    //@@begin wdDoExit()
    
    public void wdDoExit()
    {
    }
    //@@end

    
    //@@begin wdDoPostProcessing()
    
    public void wdDoPostProcessing( boolean isCurrentRoot )
    {
    }
    //@@end

    
    //@@begin wdDoBeforeNavigation()
    
    public void wdDoBeforeNavigation( boolean isCurrentRoot )
    {
    }		
    //@@end

    
}
