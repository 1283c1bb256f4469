package com.sap.sup.admin.confreportupload;

import com.sap.sup.admin.confreportupload.wdp.IPrivateCCTXMLFileUploadSAXView;
import com.sap.sup.admin.upload.configreport.ConfigurationChangeReportingSAXProcessor;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.xml.sax.InputSource;

/*
* This class is used for the XML file upload by SAX.
*/


public class CCTXMLFileUploadSAXView
{
	static
	{
		final String version = "$Id$"; //$NON-NLS-1$
		final Location location = Location.getLocation("ID." + "com.sap.tc.webdynpro"); //$NON-NLS-1$ //$NON-NLS-2$
		location.infoT(version);
	}

	// @@begin common:CCTXMLFileUploadSAXView()
	// @@end

	private static final Location logger = Location.getLocation(CCTXMLFileUploadSAXView.cachedClass == null ? (CCTXMLFileUploadSAXView.cachedClass = CCTXMLFileUploadSAXView.classForName("com.sap.sup.admin.confreportupload.CCTXMLFileUploadSAXView")) : CCTXMLFileUploadSAXView.cachedClass); //$NON-NLS-1$
	private final IPrivateCCTXMLFileUploadSAXView wdThis;
	private final IPrivateCCTXMLFileUploadSAXView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	/**
	 * Default constructor. Stores a reference to a private instance of a generated public interface
	 * in its private representation. Enables access to all declared context elements and
	 * methods of the public interface.
	 * @param wdThis - the private reference to the public interface available inside the component
	 */
	public CCTXMLFileUploadSAXView(IPrivateCCTXMLFileUploadSAXView wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		// @@begin wdInit:CCTXMLFileUploadSAXView()
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
		// @@end
	}


	/**
	 * Hook method called to initialize controller.
	 * Is called before the first rendering of any view associated to this controller.
	 * <p>
	 */
	public void wdDoInit()
	{
		// @@begin wdDoInit:CCTXMLFileUploadSAXView()

		com.sap.sup.admin.confreportupload.resource.ComponentResource.initialize(wdComponentAPI,(MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());
		// Exactly one root element is created so that currentRootElement() in the upload action
		// has a lead element to read from.
		wdContext.nodeRoot().addElement(wdContext.createRootElement());

		// Looks up the binary attribute once at init; the upload action reads it again to get the
		// file name.
		IWDAttributeInfo attInfo = wdContext.nodeRoot().getNodeInfo().getAttribute("XMLFileBinary");
		attInfo.getModifiableSimpleType();

		// @@end
	}

	/**
	 * Hook method called to destroy/exit component.
	 * Is called when the controller is destroyed (at application/component shutdown).
	 * <p>
	 */
	public void wdDoExit()
	{
		// @@begin wdDoExit:CCTXMLFileUploadSAXView()
		// @@end
	}

	/**
	 * Hook method called to modify the view before it is rendered.
	 * @param wdThis - the private reference to this view controller
	 * @param wdContext - the context of this view
	 * @param view - the view to modify
	 * @param firstTime - indicates whether this is the first rendering of the view
	 */
	public static void wdDoModifyView(IPrivateCCTXMLFileUploadSAXView wdThis, IPrivateCCTXMLFileUploadSAXView.IContextNode wdContext, IWDView view, boolean firstTime)
	{
		// @@begin wdDoModifyView:CCTXMLFileUploadSAXView()
		// @@end
	}
	// @@begin others:CCTXMLFileUploadSAXView()
	public void onActionUpLoadXMLFile(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)
	{

		// start the JARM monitoring
		com.sap.util.monitor.jarm.IMonitor monitor = com.sap.util.monitor.jarm.TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:ConfigReportingUpload.FileUploadView");
		monitor.startComponent("SUP:ADMIN:ConfigReportingUpload.FileUploadView.onActionUpLoadXMLFile");

		// get the contents of the binary file to file.
		IWDAttributeInfo attInfo = wdContext.nodeRoot().getNodeInfo().getAttribute("XMLFileBinary");
		// The cast assumes the XMLFileBinary attribute has a binary simple type; any other type
		// throws ClassCastException outside the try block.
		IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType)attInfo.getModifiableSimpleType();
		// If no file was uploaded this can be null, and the ByteArrayInputStream constructor then
		// throws NullPointerException inside the try, so the error path reports it.
		byte[] file = wdContext.nodeRoot().currentRootElement().getXMLFileBinary();
		String filename = wdContext.nodeRoot().currentRootElement().getXMLFileName();

		//--------------------------- SAX parser starts here -------------------------------//

		boolean Test = true;

		// The processor is created before the try so the catch block can still read the log it
		// collected before failing.
		ConfigurationChangeReportingSAXProcessor SAXProcessor = new ConfigurationChangeReportingSAXProcessor(null,filename,Test);


		// Any exception from reading or parsing is caught here, so the monitor end calls below
		// always run.
		try{
			ByteArrayInputStream is = new ByteArrayInputStream(file);

			// The start entry goes into the log node before parsing, so it still appears when
			// parsing throws.
			IPrivateCCTXMLFileUploadSAXView.ILogElement _logStart = wdContext.createLogElement();
			_logStart.setLogTimestamp(new java.util.Date().toString());
			_logStart.setLogLine(com.sap.sup.admin.confreportupload.resource.ComponentResource.getText("start_parsing"));
			wdContext.nodeLog().addElement(_logStart);


			InputSource input_source = new InputSource(is);

			SAXProcessor.processXMLDocument(input_source);

			// to get the parsing result
			Iterator _ite = SAXProcessor.getLogIterator();

			// Copies each line of the processor log into the view log node in the order the
			// iterator returns them.
			while (_ite.hasNext())
			{
				IPrivateCCTXMLFileUploadSAXView.ILogElement _logElement = wdContext.createLogElement();
				String _temp = (String)_ite.next();
				// A line with "|" is split into timestamp and text; the text starts two characters
				// after the bar, skipping one separator character. For example, "t1| done" gives
				// timestamp "t1" and text "done".
				int i = _temp.indexOf("|");
				if (i>=0)
				{
					_logElement.setLogTimestamp(_temp.substring(0,i));
					_logElement.setLogLine(_temp.substring(i+2));
				}
				else
				{
					// Lines without a bar keep an empty timestamp and the whole line as text.
					_logElement.setLogLine(_temp);
				}
				wdContext.nodeLog().addElement(_logElement);

			}

			IPrivateCCTXMLFileUploadSAXView.ILogElement _logEnd = wdContext.createLogElement();
			_logEnd.setLogTimestamp(new java.util.Date().toString());
			_logEnd.setLogLine(com.sap.sup.admin.confreportupload.resource.ComponentResource.getText("end_parsing"));
			wdContext.nodeLog().addElement(_logEnd);

			// The success message is reported only after the whole document has been processed
			// without an exception.
			com.sap.sup.admin.confreportupload.resource.ComponentResource.reportMessage(com.sap.sup.admin.confreportupload.wdp.IMessageCCTComponent.LOADED__IN__CONTEXT,new Object[]{binaryType.getFileName()});


		}

		catch ( Exception _ex)
		{

			// On failure the partial processor log is joined with no separator, then the stack
			// trace follows with one frame per line.
			Iterator _ite = SAXProcessor.getLogIterator();
			// to get the parsing result
			StringBuffer _buf = new StringBuffer();


			while ( _ite.hasNext()){

				String _temp = (String)_ite.next();
				_buf.append(_temp);

			}

			StackTraceElement[] strace = _ex.getStackTrace();

			for (int i=0; i< strace.length; i++)
			{
				_buf.append(strace[i]+"\n");
			}

			// The message gets the exception, its cause (possibly null) and the combined log and
			// trace text.
			com.sap.sup.admin.confreportupload.resource.ComponentResource.reportMessage(com.sap.sup.admin.confreportupload.wdp.IMessageCCTComponent.PARSING__ERROR,new Object[]{_ex,_ex.getCause(),_buf});

		}


		// end JARM monitoring
		monitor.endComponent("SUP:ADMIN:ConfigReportingUpload.FileUploadView.onActionUpLoadXMLFile");
		// The request monitor is ended on both the success and the failure path, since every
		// exception is caught above.
		monitor.endRequest("SUP:ADMIN:ConfigReportingUpload.FileUploadView");

	}

	/**
	 * Inbound plug handler; it has no logic, so entering the view keeps the context as it was.
	 */
	public void onPlugfromComponentView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)
	{
	}
		    static Class cachedClass; //generated for class usage optimization

	    /**
	     * Used by the static logger field; a missing class becomes an Error during class
	     * initialization.
	     */
	    static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException ex) {
		    throw new NoClassDefFoundError(ex.getMessage());
		}
	    }
	// @@end
}
