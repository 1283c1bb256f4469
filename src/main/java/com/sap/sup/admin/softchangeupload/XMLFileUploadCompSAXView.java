package com.sap.sup.admin.softchangeupload;

import com.sap.sup.admin.softchangeupload.resource.ComponentResource;
import com.sap.sup.admin.softchangeupload.wdp.IMessageXMLFileUploadComp;
import com.sap.sup.admin.softchangeupload.wdp.IPrivateXMLFileUploadCompSAXView;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.softchangereport.SoftwareChangeReportingSAXProcessor;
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

/**
 * WebDynpro View. The implementation of the view: - onActionXXX : the logic
 * for application defined actions. In addition, this class is a wrapper to
 * the API functionality of the corresponding view.
 */
public class XMLFileUploadCompSAXView
{

	private static final Location logger = Location.getLocation ( XMLFileUploadCompSAXView.class );

	static
	{
		String id = "$Id$";
		Location.getLocation ( "ID.com.sap.tc.webdynpro" ).infoT ( id );
	}

	/**
	 * Internal reference to the main interface
	 */
	private final IPrivateXMLFileUploadCompSAXView wdThis;

	/**
	 * Access to context data.
	 */
	private final IPrivateXMLFileUploadCompSAXView.IContextNode wdContext;

	/**
	 * Accessor to the WDView API instance
	 */
	private final IWDViewController wdControllerAPI;

	/**
	 * Accessor to the Component API instance
	 */
	private final IWDComponent wdComponentAPI;

	/**
	 * Constructor of this class.
	 * 
	 * @param wdThis
	 *            reference to the main-interface
	 */
	public XMLFileUploadCompSAXView ( IPrivateXMLFileUploadCompSAXView wdThis )
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext (  );
		this.wdControllerAPI = wdThis.wdGetAPI (  );
		this.wdComponentAPI = this.wdControllerAPI.getComponent (  );
	}

	/**
	 * Hook method called to initialize view.
	 */
	public void wdDoInit (  )
	{
		// initialization of resource access
		ComponentResource.initialize ( this.wdComponentAPI, ( MessageManager ) ( this.wdControllerAPI.getComponent (  ).getMessageManager (  ) ) );
		
		// add element to context
		this.wdContext.nodeRoot (  ).addElement ( this.wdContext.createRootElement (  ) );
		
		// get handle to attribute XMLFileBinary
		IWDAttributeInfo attInfo = this.wdContext.nodeRoot (  ).getNodeInfo (  ).getAttribute ( "XMLFileBinary" );
		// Only reads the modifiable type here; its result is discarded, and the upload handler
		// fetches it again.
		attInfo.getModifiableSimpleType (  );
		
	}

	/**
	 * Hook method called to de-initialize view.
	 */
	public void wdDoExit (  )
	{
	}

	/**
	 * Hook method called by the active window to assist the view to modify the
	 * view attributes for the current rendering.
	 */
	public static void wdDoModifyView ( IPrivateXMLFileUploadCompSAXView  wdThis, IPrivateXMLFileUploadCompSAXView.IContextNode wdContext, IWDView view, boolean firstTime )
	{
	}

	/**
	 * Event handler for the action "UpLoadXMLFile". Parses the uploaded XML
	 * file and writes the processor log into the context node Log.
	 */
	public void onActionUpLoadXMLFile ( IWDCustomEvent wdEvent )
	{
		// The request monitor is closed only at the end of this method, so both end calls must
		// stay after the try block.
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:SoftChangeReportingUpload.FileUploadView");
		monitor.startComponent("SUP:ADMIN:SoftChangeReportingUpload.FileUploadView.onActionUpLoadXMLFile");
		
		// get handle to attribute XMLFileBinary
		IWDAttributeInfo attInfo = this.wdContext.nodeRoot (  ).getNodeInfo (  ).getAttribute ( "XMLFileBinary" );
		IWDModifiableBinaryType binaryType = ( IWDModifiableBinaryType ) attInfo.getModifiableSimpleType (  );
		// Holds the whole uploaded file in memory; a null value makes the stream constructor fail
		// and ends in the generic error message.
		byte[] file = wdContext.nodeRoot().currentRootElement().getXMLFileBinary();
		String filename = wdContext.nodeRoot().currentRootElement().getXMLFileName();
		// The null first argument and true flag are passed as they stand; the file name is used
		// for the processor's own log.
		SoftwareChangeReportingSAXProcessor SAXProcessor = new SoftwareChangeReportingSAXProcessor( null, filename, true); 
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(file);
        	// The start entry is added before parsing, so it stays in the log even when parsing
        	// throws.
        	IPrivateXMLFileUploadCompSAXView.ILogElement _logStart = wdContext.createLogElement();
    		_logStart.setLogTimestamp( (new Date()).toString());
			_logStart.setLogLine( ComponentResource.getText ( "start_parsing" ) );
			wdContext.nodeLog().addElement( _logStart );
			InputSource input_source = new InputSource(is);
			SAXProcessor.processXMLDocument(input_source);
        	Iterator _ite = SAXProcessor.getLogIterator();
        	
        	while (_ite.hasNext()) {
        		IPrivateXMLFileUploadCompSAXView.ILogElement _logElement = wdContext.createLogElement();
        		String temp = (String) _ite.next();
        		// Processor lines are split at the first bar: the part before is the timestamp,
        		// the text starts two characters after it, skipping the bar and one following
        		// character. For "t|␣msg", the timestamp is "t" and the line is "msg".
        		int i = temp.indexOf("|");
        		
        		if ( i >= 0 ) {
        			_logElement.setLogTimestamp( temp.substring(0,i) );
        			// A line ending right after the bar makes i+2 exceed the length and throws,
        			// which ends in the parsing error message.
        			_logElement.setLogLine(temp.substring(i+2));
        		} else {
        			// Lines without a bar keep an empty timestamp and the full text.
        			_logElement.setLogLine( temp );
        		}
        			
        		wdContext.nodeLog().addElement( _logElement );
        	}

        	// The end entry is only written after a successful parse; on error the log stops after
        	// the processor lines already added.
        	IPrivateXMLFileUploadCompSAXView.ILogElement _logEnd =  wdContext.createLogElement();
			_logEnd.setLogTimestamp( (new Date()).toString());
			_logEnd.setLogLine( ComponentResource.getText ( "end_parsing" ) );
			wdContext.nodeLog().addElement( _logEnd);

			
			// The success message names the file name known to the binary type, not the name read
			// from the context.
			ComponentResource.reportMessage ( IMessageXMLFileUploadComp.LOADED__IN__CONTEXT, 
							new Object[] { binaryType.getFileName (  ) } );
		} catch (SAPException sap_ex ) {
			// Both processor exceptions and any other exception report the same message with the
			// exception and its cause.
			ComponentResource.reportMessage(IMessageXMLFileUploadComp.PARSING__ERROR, 
					new Object[] {sap_ex, sap_ex.getCause()});
		} catch (Exception ex) {
			ComponentResource.reportMessage(IMessageXMLFileUploadComp.PARSING__ERROR, 
											new Object[] {ex, ex.getCause()});
		}
		
		// Reached after either outcome because every exception is caught above.
		monitor.endComponent("SUP:ADMIN:SoftChangeReportingUpload.FileUploadView.onActionUpLoadXMLFile");
		monitor.endRequest("SUP:ADMIN:SoftChangeReportingUpload.FileUploadView");        	
	}
}
