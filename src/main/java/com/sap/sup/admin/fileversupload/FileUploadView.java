/*
 * Parses an uploaded XML file held as bytes in the view context and shows a log of the run in the
 * view. wdDoInit must run before the upload action: it sets up ComponentResource and adds the root
 * element from which the action reads the file bytes and name. The action wraps the bytes in a SAX
 * input source and passes them to FileVersionReportingSAXProcessor. It adds a start entry, the
 * processor's own log entries and an end entry to the Log node, then reports success or failure
 * through ComponentResource. A request monitor brackets the whole action.
 */
package com.sap.sup.admin.fileversupload;

import com.sap.sup.admin.fileversupload.resource.ComponentResource;
import com.sap.sup.admin.fileversupload.wdp.IMessageFVTComponent;
import com.sap.sup.admin.fileversupload.wdp.IPrivateFileUploadView;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.fileversreport.FileVersionReportingSAXProcessor;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Iterator;

import org.xml.sax.InputSource;

public class FileUploadView 
{
  private static final Location logger = Location.getLocation(FileUploadView.class);
	
	
	private final IPrivateFileUploadView wdThis;
	private final IPrivateFileUploadView.IContextNode  wdContext;    
	private final IWDViewController wdControllerAPI;	
	private final IWDComponent wdComponentAPI;

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Constructor.
	 */
	public FileUploadView(IPrivateFileUploadView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	

	/**
	 * Hook method called by Web Dynpro runtime when the instance of this view gets to display the first time.
	 * You may add view specific initialization code here.
	 */
	public void wdDoInit() {
    // ComponentResource must be initialized here because the upload action uses it for getText and
    // reportMessage.
    ComponentResource.initialize(wdComponentAPI, (MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager());            
		// The upload action reads the file through currentRootElement(), so this single root
		// element has to exist before any upload.
		wdContext.nodeRoot().addElement(wdContext.createRootElement());
    IWDAttributeInfo attInfo = wdContext.nodeRoot().getNodeInfo().getAttribute("XMLFileBinary");
    attInfo.getModifiableSimpleType();    		
	}

	/**
	 * Hook method called by Web Dynpro runtime when the instance of this view is released.
	 * You may add view specific freeing code here.
	 */
	public void wdDoExit() {
	}

	/**
	 * This hook method is called when the Web Dynpro runtime is ready to render the view.
	 * Put modifications, which are needed because of the changed context state.
	 */
	public static void wdDoModifyView(IPrivateFileUploadView wdThis, IPrivateFileUploadView.IContextNode wdContext, IWDView view, boolean firstTime) {
	}

	/**
	 * Action UpLoadXMLFile.
	 */
	public void onActionUpLoadXMLFile(IWDCustomEvent wdEvent )
	{
    // Every Exception is caught below, so the closing monitor calls at the end are reached whether
    // parsing succeeds or fails.
    IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:FileVersionReportingUpload.FileUploadView");              
    monitor.startComponent("SUP:ADMIN:FileVersionReportingUpload.FileUploadView.onActionUpLoadXMLFile");                           
    
    IWDAttributeInfo attInfo = wdContext.nodeRoot().getNodeInfo().getAttribute("XMLFileBinary");
    // The file name for the success message is taken from this binary type, while the XMLFileName
    // attribute goes to the processor.
    IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType)attInfo.getModifiableSimpleType();    
    
    // If no file was uploaded and this is null, the ByteArrayInputStream constructor throws
    // NullPointerException, which the general catch reports as a parsing error.
    byte[] file = wdContext.nodeRoot().currentRootElement().getXMLFileBinary();
    String filename = wdContext.nodeRoot().currentRootElement().getXMLFileName();
        
    FileVersionReportingSAXProcessor SAXProcessor = null;
    
    try{
      ByteArrayInputStream is = new ByteArrayInputStream(file);      
      
      SAXProcessor = new FileVersionReportingSAXProcessor(null,filename,true);
      
      // The start entry is added before parsing, so it stays in the log even when parsing throws
      // and no end entry follows.
      IPrivateFileUploadView.ILogElement _logStart = wdContext.createLogElement();
      _logStart.setLogTimestamp(new Date().toString());
      _logStart.setLogLine(ComponentResource.getText("start_parsing")); 
      wdContext.nodeLog().addElement(_logStart);
            
      InputSource input_source = new InputSource(is);
      SAXProcessor.processXMLDocument(input_source);
      
      // The processor's entries are copied only after processXMLDocument returns.
      Iterator _ite = SAXProcessor.getLogIterator();
      while (_ite.hasNext()) {
        IPrivateFileUploadView.ILogElement _logElement = wdContext.createLogElement();
        String temp = (String)_ite.next(); // entries are "<timestamp> | <message>"
        // Example: "12:00 | Found file" gives i = 6, timestamp "12:00 " and line "Found file",
        // because i+2 skips the bar and the space after it. An entry without a bar goes wholly
        // into the line and gets no timestamp.
        int i = temp.indexOf("|");        
        if(i>=0)
        {
          _logElement.setLogTimestamp(temp.substring(0,i));
         _logElement.setLogLine(temp.substring(i+2)); 
        }
        else
        {
          _logElement.setLogLine(temp);  
        }               
        wdContext.nodeLog().addElement(_logElement);                
      }      
      IPrivateFileUploadView.ILogElement _logEnd = wdContext.createLogElement();
      _logEnd.setLogTimestamp(new Date().toString());
      _logEnd.setLogLine(ComponentResource.getText("end_parsing")); 
      wdContext.nodeLog().addElement(_logEnd);
      
      ComponentResource.reportMessage(IMessageFVTComponent.LOADED__IN__CONTEXT, new Object[] {binaryType.getFileName()});
        
        
    } catch (SAPException sap_ex) {        
      // SAPException is caught before Exception so the specific type is handled first. Both
      // handlers report PARSING__ERROR with the exception and its cause.
      ComponentResource.reportMessage(IMessageFVTComponent.PARSING__ERROR, new Object[] {sap_ex, sap_ex.getCause()});
    } catch (Exception ex) {      
      ComponentResource.reportMessage(IMessageFVTComponent.PARSING__ERROR, new Object[] {ex, ex.getCause()});
    }               
    monitor.endComponent("SUP:ADMIN:FileVersionReportingUpload.FileUploadView.onActionUpLoadXMLFile");
    monitor.endRequest("SUP:ADMIN:FileVersionReportingUpload.FileUploadView");     
	}

	/**
	 * Event handler for the plug fromComponentView.
	 */
	public void onPlugfromComponentView(IWDCustomEvent wdEvent ) {
	}

  
}
