package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateFileDisplayView;
import com.sap.sup.admin.remote.api.ILogFileReader;
import com.sap.sup.admin.remote.factory.ProxyFactory;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

/**
 * This class contains the reusable coded logic for the FileDisplayView UI view, the popup
 * that shows the content of the log file the component's context names (host and file, set
 * by the view that opened the FileDisplayWindow), read through the host's agent. It
 * represents the counterpart for the view controller for this view.
 */
public class FileDisplayView {

	private static final Location logger = Location.getLocation( FileDisplayView.class );

    private final IPrivateFileDisplayView wdThis;

    private final IPrivateFileDisplayView.IContextNode wdContext;

    private final IWDViewController wdControllerAPI;

    private final IWDComponent wdComponentAPI;

	static {
		final String id = "$Id$";
		Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
    }

    public FileDisplayView( final IPrivateFileDisplayView wdThis ) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * Takes the host and file the component's context names into the view's own fields and
     * shows the file.
     */
    public void wdDoInit() {
		wdContext.currentContextElement().setHostnamelocal( wdContext.currentContextElement().getHostname() );
		wdContext.currentContextElement().setFilenamelocal( wdContext.currentContextElement().getFilename() );
		readFile();
    }

    public void wdDoExit() {
    }

    public static void wdDoModifyView( final IPrivateFileDisplayView wdThis,
    		final IPrivateFileDisplayView.IContextNode wdContext,
    		final IWDView view,
    		boolean firstTime ) {
    	wdContext.currentContextElement().setFileNameLength(96);
    }

    /**
     * Reads the file named in the view's host and file fields: its lines into the text shown
     * ("datafile") and the download ("data", offered under the file's own name). A file that
     * cannot be read is reported and leaves both empty.
     */
    private void readFile() {
    	String hostname = wdContext.currentContextElement().getHostnamelocal();
    	String filename = wdContext.currentContextElement().getFilenamelocal();
    	wdContext.currentContextElement().setDatafile("");
    	wdContext.currentContextElement().setData(null);
    	if ( hostname == null || hostname.equals("") || filename == null || filename.equals("") ) {
    		return;
    	}
    	try {
    		ILogFileReader reader = ProxyFactory.getProxy( hostname ).createFileReaderHandler( filename );
    		StringBuffer text = new StringBuffer();
    		while ( reader.hasMoreRows() ) {
    			text.append( reader.readNext() ).append( '\n' );
    		}
    		wdContext.currentContextElement().setDatafile( text.toString() );
    		wdContext.currentContextElement().setData( text.toString().getBytes() );
    		IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType)
    			wdContext.getNodeInfo().getAttribute("data").getModifiableSimpleType();
    		binaryType.setFileName( filename.substring( Math.max( filename.lastIndexOf('/'), filename.lastIndexOf('\\') ) + 1 ) );
    		binaryType.setMimeType( WDWebResourceType.TXT );
    	} catch ( Exception ex ) {
    		Log.errorT( " ", "display file content failed" + ex );
    		wdComponentAPI.getMessageManager().reportException( "File " + filename + " on " + hostname + " can not be read: " + ex.getMessage(), false );
    	}
    }

    /**
     * Closes the popup: the component's views that opened it destroy its window.
     */
    public void onActionFileContentBack( final IWDCustomEvent wdEvent ) {
    	wdThis.wdGetLogManagerStartController().fireFileContentBackEvent();
    }

    /**
     * Reads the file again, the host and file as now entered in the view's fields, which the
     * component's context then names.
     */
    public void onActionrefersh( final IWDCustomEvent wdEvent ) {
    	wdContext.currentContextElement().setHostname( wdContext.currentContextElement().getHostnamelocal() );
    	wdContext.currentContextElement().setFilename( wdContext.currentContextElement().getFilenamelocal() );
    	readFile();
    }

    public void onActionFileListBack( final IWDCustomEvent wdEvent ) {
    }

    public void onActionshowFileList( final IWDCustomEvent wdEvent ) {
    }

    /**
     * Opens the file list popup for the shown file, as the log overview does: one window in
     * WindowInstance02.
     */
    public void onActionshowDirectoryList( final IWDCustomEvent wdEvent ) {
    	wdContext.currentContextElement().setHostname( wdContext.currentContextElement().getHostnamelocal() );
    	wdContext.currentContextElement().setFilename( wdContext.currentContextElement().getFilenamelocal() );
    	IWDWindowInfo windowInfo = wdComponentAPI.getComponentInfo().findInWindows("FileListWindow");
    	if ( wdContext.currentPopupElement().getWindowInstance02() != null ) {
    		IWDWindow window = wdContext.currentPopupElement().getWindowInstance02();
    		window.destroy();
    		wdContext.currentPopupElement().setWindowInstance02(null);
    	}
    	IWDWindow window = wdComponentAPI.getWindowManager().createWindow( windowInfo, true );
    	window.setWindowPosition(50, 0);
    	window.setWindowSize(400, 500);
    	window.open();
    	wdContext.currentPopupElement().setWindowInstance02( window );
    }
}
