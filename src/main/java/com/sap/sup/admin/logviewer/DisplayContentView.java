package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logviewer.wdp.IPrivateDisplayContentView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import java.util.Date;

/**
 * View controller for the content download view. It prepares the "data"
 * attribute as a text download and reports that the application is no
 * longer supported.
 */
public class DisplayContentView {

    private final IPrivateDisplayContentView wdThis;
    private final IPrivateDisplayContentView.IContextNode wdContext;

    final private IWDViewController wdControllerAPI;
    final private IWDComponent wdComponentAPI;	
	Date fromdate,todate;

	
	private static final Category _category = Category.getCategory(Category.APPLICATIONS,"AdminConsole"); 
	private static final Location logger = Location.getLocation(DisplayContentView.class);

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	public DisplayContentView(IPrivateDisplayContentView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
        wdControllerAPI = wdThis.wdGetAPI();
        wdComponentAPI = wdThis.wdGetAPI().getComponent();	
	}

	private IWDMessageManager _msgMgr;
	public void wdDoInit() {
		IPrivateDisplayContentView.IContextElement ctxem;
		_msgMgr = wdThis.wdGetAPI().getComponent().getMessageManager();

		ctxem = wdContext.currentContextElement();
		String exception = ctxem.getException();
		// The exception text is set by LogviewerComp.wdDoInit when the authentication check fails;
		// when present it is shown and the download setup is skipped.
		if(exception != null) {
			// false means the message is reported without cancelling navigation, so the view still
			// renders.
			_msgMgr.reportException(exception, false);
			return;
		}
	    /*  
	       Get a handle to the data attribute that holds the file.
	        - setFileName : Sets the file name associated with this type.
	        - setMimeType : Sets the mimetype for this type.
	     */
		 IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("data");  
	     // The cast assumes "data" is declared as a binary attribute; any other type fails here
	     // with a ClassCastException.
	     IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) 
		 attInfo.getModifiableSimpleType();
	     // The file name and MIME type are set on the attribute type, so they apply to every
	     // element of the node, not only the current one.
	     binaryType.setFileName("download.txt");
	     binaryType.setMimeType(WDWebResourceType.TXT);


	     // Both views start hidden; nothing shown here makes them visible again.
	     wdContext.currentContextElement().setTraceView(WDVisibility.NONE);
	     wdContext.currentContextElement().setListView(WDVisibility.NONE);
	}
    public void wdDoExit() {

    }


/**
 * wdDoModifyView allows to modify the view (adding views to dynamic areas for example) before
 * it is rendered.
 *
 * @param view The view
 * @param firstTime Views can be reused (e.g. if contained in a tab bar). If it is not reused, then
 * this parameter will be true, if it is reused, then it is false.
 */
public static void wdDoModifyView(IPrivateDisplayContentView wdThis, IPrivateDisplayContentView.IContextNode wdContext, IWDView view, boolean firstTime) {
    }
    /**
     * Every inbound navigation ends in the unsupported-application message, whatever the event
     * carries.
     */
    public void onPlugDisplayContentIn(IWDCustomEvent wdEvent )
    {	  
		 fetchFile();
    }
    
   /**
    * This relies on _msgMgr set in wdDoInit; it is null if the plug fires before init.
    */
   public void fetchFile()
   {
       // This is reported even after a failed authentication, so the user can see two messages.
       _msgMgr.reportException("This application is no longer supported as it has been integrated into the logmanager application. Please use this application instead.",false);
	   
   }
}
