package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateFileListView;
import com.sap.sup.admin.remote.api.IAgentProxy;
import com.sap.sup.admin.remote.api.IRemoteFile;
import com.sap.sup.admin.remote.factory.ProxyFactory;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.sql.Date;
import java.text.DateFormat;

/**
 * This class contains the reusable coded logic for the FileListView UI
 * view. It represents the counterpart for the view controller for this view.
 */
public class FileListView  {

    /**
	 * The log location.
	 */
	private static final Location logger = Location.getLocation( FileListView.class );
    /**
     * The reference to the view controller.
     */
    private final IPrivateFileListView wdThis;
    /**
     * An easy access to the <code>IContextNode</code> belonging to this view.
     */
    private final IPrivateFileListView.IContextNode wdContext;

    /**
     * An easy access to the <code>API</code> interface of the view controller.
     */
    private final IWDViewController wdControllerAPI;

    /**
     * An easy access to the <code>IComponent</code> API implementation that 
     * belongs to the <code>Component</code> associated with this 
     * <code>Controller</code>
     */
    private final IWDComponent wdComponentAPI;
    /**
     * Kept static, so these values are shared by every instance of this view in the JVM, not held
     * per user session. wdDoInit writes them and wdDoModifyView and onActiontableSelectFileList
     * read them later.
     */
    private static int 	   	   _counter = 0;
    private static String      _actionSource = "";
    private static String      _path = "";
    private static String      _comparename = "";
    private static String      _file = "";
    /**
	* The version info for this class. Displayed in the log.
	*/
	static {
		// Logged once at class load through the shared location, not through this class's own
		// logger.
		final String id = "$Id$";
		Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
    }

    /**
     * Constructor: Initializes some very basic context data structures and 
     * local fields.
     * <b>Note:</b> The run time system of the Web Dynpro framework
     * generates once in a lifetime (at the first request for this
     * view) more instances of the controller and assigns them to 
     * the user sessions. The constructor is called for every instance 
     * independently.
     * 
     * @param wdThis Implictly passed composite <code>api</code>,
     * 		  <code>component</code> and <code>context</code> context.
     */
    public FileListView(
    		  final IPrivateFileListView wdThis ) {
        this.wdThis = wdThis;
        // The context and API references are taken once here, so every later method reads the same
        // controller's context.
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
    * It is called as first step of the initialization for this 
    * view. In this hook method all context data structures are
    * setup and the context-based services are initialized. The 
    * implictly generated method call <code>wdInit</code> triggers
    * the execution of the initialization logic for this view.
    * <b>Note:</b> The run time system of the Web Dynpro framework
    * generates once in a lifetime (at the first request for this
    * view) more instances of the controller and assigns them to 
    * the user sessions. Method wdDoInit is called for every controller 
    * instance independently.
    * 
    *
    */
    public void wdDoInit() {

    	int index=0;
    	int suffixlength=0;
		// The action source decides the mode: "tableSelectFile" opens the view read-only with the
		// button hidden and lists matching files only. Any other value lists the whole directory
		// in edit mode.
		_actionSource = wdContext.currentContextElement().getActionSource();
		if (_actionSource.equals("tableSelectFile")) {
			String pathandfile = wdContext.currentContextElement().getFilename();
			wdContext.currentContextElement().setReadOnlyFlag(true);
			wdContext.currentContextElement().setButtonVisibility( WDVisibility.NONE);
			// If the filename holds no "/", or only a leading one, index is 0 or -1 and the else
			// branch keeps the whole string as the file.
			index = pathandfile.lastIndexOf("/");
	
			if (index > 0) 
			{
				_file = pathandfile.substring(index+1);
				// With names of three characters or fewer no suffix is cut, so the compare name is
				// the whole file name.
				if ( _file.length()>3 ) {
					// A "%" marks where the varying part of the name starts. Without one, the last
					// three characters are dropped, e.g. "trace.log" gives "trace.".
					suffixlength = _file.indexOf("%");
					if ( suffixlength>0 ) {
						// This turns the "%" position into a suffix length, e.g. "app%1.log"
						// (length 9, "%" at 3) gives 6 and compare name "app".
						suffixlength = _file.length()-suffixlength;
					} else {
						suffixlength = 3;
					}
					_comparename = _file.substring(0,_file.length()-suffixlength);
				} else {
					_comparename = _file.substring(0,_file.length());
				}
				// The path keeps its trailing "/", e.g. "/usr/log/app.log" gives "/usr/log/".
				_path = pathandfile.substring(0,index+1);
				wdContext.currentContextElement().setFilenamelocal( _path );
			} else {
				_file  = pathandfile;
				_path  = "";
				wdContext.currentContextElement().setFilenamelocal(  pathandfile);
			}
		} else {
			// Outside file-select mode the full filename is shown as entered.
			wdContext.currentContextElement().setFilenamelocal(  wdContext.currentContextElement().getFilename() );
			wdContext.currentContextElement().setReadOnlyFlag(false);
			wdContext.currentContextElement().setButtonVisibility( WDVisibility.VISIBLE);
		}
		wdContext.currentContextElement().setHostnamelocal( wdContext.currentContextElement().getHostname() );
    }

    /**
     * It is called as last step of the termination for this view. In 
     * this hook method all context resources must be deleted. Exceptions
     * thrown in this method are caught by the Web Dynpro runtime framework!
     * <b>Note:</b> The run time system of the Web Dynpro framework
     * generates once in a lifetime (at the first request for this
     * view) more instances of the controller and assigns them to 
     * the user sessions. The <code>wdDoExit</code> method is called for every 
     * controller instance independently.
     */
    public void wdDoExit() {

    }

    
    /**
     * Static, so it reads the shared static fields rather than any instance state. The info texts
     * and table visibility are reset first, so messages from the last pass do not linger when this
     * returns early.
     */
    public static void wdDoModifyView( final IPrivateFileListView wdThis,
    		final IPrivateFileListView.IContextNode wdContext, 
    		final IWDView view, 
    		boolean firstTime ) {
    	
    	wdContext.currentContextElement().setFileNameLength(96);
    	wdContext.currentContextElement().setInfoText("");
    	wdContext.currentContextElement().setInfoText2("");
    	wdContext.currentContextElement().setInfoText3("");
    	wdContext.currentContextElement().setTableVisibility(WDVisibility.VISIBLE);  
   	
        IWDMessageManager _msgMgr=null;
    	
    	wdContext.currentContextElement().setHostname( wdContext.currentContextElement().getHostnamelocal() );
    	wdContext.currentContextElement().setFilename( wdContext.currentContextElement().getFilenamelocal() );

    	String filenamex ="";
    	String hostnamex ="";
        if (_actionSource.equals("tableSelectFile")) {
        	// In file-select mode the directory comes from wdDoInit's _path, not from the shown
        	// field.
        	filenamex = _path;
        } else {
        	filenamex = wdContext.currentContextElement().getFilenamelocal();  
        }
        
        hostnamex = wdContext.currentContextElement().getHostnamelocal();
        // With no host or no path nothing is listed, and the node is left as it was.
        if ( hostnamex == null || hostnamex.equals("") ) 
        { 
        	return; 
        }
        
        if ( filenamex == null || filenamex.equals("") ) 
        { 
        	return; 
        }
        
        IPrivateFileListView.IFileIndexNode fln = wdContext.nodeFileIndex();
         		
   		// Old rows are dropped before the new listing is built.
   		fln.invalidate();          	
   		
        try { 
        	if ( filenamex.endsWith("/") ) {
        	} else {
        		filenamex = filenamex.concat("/");
        	}
        	IAgentProxy proxy = ProxyFactory.getProxy( hostnamex );
	      	IRemoteFile[] filelist = proxy.listFiles(filenamex);
	      	// The separator is added to this copy, which is used to build each full file name,
	      	// e.g. "/log" + "app.log" gives "/log/app.log".
	      	String directory_name = filenamex;
	      	if ( filenamex.endsWith("/") ) {
	        } else {
	        	directory_name = directory_name.concat("/");
	        }
	      	// Reset before each listing, so it counts only the rows shown this pass.
	      	_counter = 0;
	      	for (int i=0;i<filelist.length;i++){ 
	      		IPrivateFileListView.IFileIndexElement fiElem = fln.createFileIndexElement();
	      		final String file = directory_name + filelist[i].getName();

	      		if (_actionSource.equals("tableSelectFile")) {
	      			// Only files whose name starts with the compare name from wdDoInit are kept.
	      			if ( (filelist[i].getName()).startsWith(_comparename) ) {
	            		fiElem.setFileName(file);
	     	      		fiElem.setFileSize(filelist[i].getSize());
	     	      		Date filechangeddate= new Date(filelist[i].getLastModified());	 	      			
	     	      		// The date is formatted with the JVM default locale and time zone.
	     	      		fiElem.setFileChanged(DateFormat.getDateTimeInstance().format(filechangeddate));
	     	      		fln.addElement(fiElem);
	     	      		_counter = _counter + 1;
	      			} 
	      		}
	      		else {
	        		fiElem.setFileName(file);
	 	      		fiElem.setFileSize(filelist[i].getSize());
	 	      		Date filechangeddate= new Date(filelist[i].getLastModified());	 	      			
	 	      		fiElem.setFileChanged(DateFormat.getDateTimeInstance().format(filechangeddate));
	 	      		fln.addElement(fiElem);
	 	      		_counter = _counter + 1;
	      		}
	      		
	      	}
	      	//It is possible that folder known, but it is empty
	      	if ( _counter == 0 || filelist.length <= 0  ) 
			{
	    	    wdContext.currentContextElement().setInfoText(" No files available, which correspond to the following pattern:  ".concat(_comparename));
	    	    wdContext.currentContextElement().setTableVisibility(WDVisibility.NONE);
			}
      	
        }catch(Exception ex){
        	// Any failure, including an unreachable host or a path that names a file, leaves the
        	// table with whatever rows were added before the error.
        	Log.errorT(" ", "display file List failed"+ex);
    	    wdContext.currentContextElement().setInfoText("No more files available within the selected path:   Possible reasons:"  );
    	    wdContext.currentContextElement().setInfoText2("  1. Path+[FileName] already shows the final file name.   --> Action: Display File" );
    	    wdContext.currentContextElement().setInfoText3("  2. Path and/or host is not reachable.   -->Action: check path and Agent-Configuration" );
        } 
   		
    }

      
    public void getDirContent() {
    	
    	
    }
 

    
    public void onActionFileListBack( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    }
    
    
    public void onActionDirectoryListBack( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    	// The local fields are copied back so the directory view gets the current host and path
    	// before the event is fired.
    	wdContext.currentContextElement().setHostname( wdContext.currentContextElement().getHostnamelocal() );
    	wdContext.currentContextElement().setFilename( wdContext.currentContextElement().getFilenamelocal() );
    	// Clearing the action source means the next file-list open starts in directory mode.
    	wdContext.currentContextElement().setActionSource( "" );
    	wdThis.wdGetLogManagerStartController().fireDirectoryListEvent();
    }

    
    public void onActiontableSelect( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
     }
    
    
    public void onActiontableSelectFileList( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
      	// Skipped when the last listing was empty, so no stale row is read.
      	if ( _counter != 0) {
  			IPrivateFileListView.IFileIndexNode finode = wdContext.nodeFileIndex();
  			IPrivateFileListView.IFileIndexElement fielem = finode.currentFileIndexElement();
  			if ( fielem.getFileName() != null ) 
  			{
  				wdContext.currentContextElement().setFilenamelocal(fielem.getFileName());
  				// Files are opened directly only in file-select mode and only when the size is
  				// above zero. In every other case the selection just updates the shown name.
  				if (_actionSource.equals("tableSelectFile") && fielem.getFileSize() > 0) {
  					wdContext.currentContextElement().setFilename(fielem.getFileName());
  					wdContext.currentContextElement().setHostname( wdContext.currentContextElement().getHostnamelocal() );
  					wdThis.onActionshowFileContent(wdEvent);
  				}
  			}
  		}
      	// Always run, so Filename and Hostname match the local fields even when nothing was
      	// selected.
      	wdContext.currentContextElement().setFilename( wdContext.currentContextElement().getFilenamelocal() );
      	wdContext.currentContextElement().setHostname( wdContext.currentContextElement().getHostnamelocal() );
    }
    

    
    public void onActionshowDisplayFile( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    }
    

    
    public void onActionshowFileContent( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    	wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal() );
		wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal() );

        IWDWindowInfo windowInfo = wdThis.wdGetAPI().getComponent().getComponentInfo().findInWindows("FileDisplayWindow");
		
        // Any earlier display window is destroyed first, so only one is kept in the popup context.
        if (wdContext.currentPopupElement().getWindowInstance01() != null)
        {
        	IWDWindow window = wdContext.currentPopupElement().getWindowInstance01();
        	window.destroy();
        }			
		// The window comes from "FileDisplayWindow" info. It is created modal (true) and placed at
		// position 0,0.
		IWDWindow window = wdThis.wdGetAPI().getComponent().getWindowManager().createWindow( windowInfo, true );		
		wdContext.currentPopupElement().setWindowInstance01( window );
		window.setWindowPosition(0,0);
		window.open();
		
		
    	
    }
    
    
    public void onActionfilenameChange( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    }

}
