/*
 * Drives the main screen. On init it builds the agent connector from the SystemInfo context
 * element and loads the transaction list into the InputForm node. It then handles the upload,
 * display and delete actions. An upload is checked for MIME type, presence, size and name, and
 * written to a temporary file in the server user's home directory. After XmlReader extracts its
 * attributes, the file is renamed to <corrId>report.xml and passed with a <corrId>.log destination
 * to CcmsAgentPlug.extractRequests. Names built from the correlation id go through
 * fileInDirectory, and after each change getTransactions(true) rebuilds the table whose size
 * wdDoModifyView uses to enable the Display and Delete buttons.
 */
package com.sap.sup.admin.httpana;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.httpana.businesslogic.AbortProcessingException;
import com.sap.sup.admin.httpana.businesslogic.HttpAnalysisException;
import com.sap.sup.admin.httpana.businesslogic.MissingInfoException;
import com.sap.sup.admin.httpana.businesslogic.XmlReader;
import com.sap.sup.admin.httpana.businesslogic.model.RequestsXmlData;
import com.sap.sup.admin.httpana.businesslogic.model.Transaction;
import com.sap.sup.admin.httpana.connection.CcmsAgentPlug;
import com.sap.sup.admin.httpana.connection.LocalFilePlug;
import com.sap.sup.admin.httpana.wdp.IPrivateFormView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;
import com.sap.tc.webdynpro.services.session.api.IWDWindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
  * This is the basic view of the application.
  * It lets the user upload an aggregated report.xml file
  * and lists, displays and deletes the resulting transactions.
  */
public class FormView
{
    private static final Location logger = Location.getLocation(FormView.class);

    private final IPrivateFormView wdThis;
    private final IPrivateFormView.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;
    private static final Category _category;
    /**
     * Modifiable type of the logFileData attribute, set at the end of wdDoInit. It carries the
     * file name and MIME type of the uploaded file that checkMimeType, onActionUpload and
     * processUpload read, and it stays null when wdDoInit returns early on a context exception.
     */
    private IWDModifiableBinaryType _binaryType;
    private IWDMessageManager _msgMgr;
    /**
     * Built in wdDoInit from the SystemInfo element; processUpload uses it to pull matching
     * requests into the <corrId>.log file.
     */
    private CcmsAgentPlug _ccmsAgentPlug;
    /**
     * Source of the transaction map shown in the table; the Display action also hands it on. It is
     * null until instantiateLocalFilePlug succeeds.
     */
    private LocalFilePlug _localFilePlug;
    /* Directory on the server side where the files are located */
    private static final String _directory;

    static {
	String id = "$Id$";
	Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	_category = Category.getCategory(Category.APPLICATIONS, "AdminConsole");
	// Home directory of the server process followed by the platform separator, e.g. /home/app/ on
	// Unix. Both fileInDirectory and the temporary upload file resolve against it.
	_directory = new StringBuffer().append(System.getProperty("user.home")).append(	
	    System.getProperty("file.separator")).toString();
    }
    
    public FormView( IPrivateFormView wdThis )
    {
	this.wdThis = wdThis;
	this.wdContext = wdThis.wdGetContext();
	this.wdControllerAPI = wdThis.wdGetAPI();
	this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }
    
    //@@begin wdDoInit()

    public void wdDoInit()
    {
	_msgMgr = wdThis.wdGetAPI().getComponent().getMessageManager();
	
	final IPrivateFormView.IContextElement ctxEl = 
	    wdContext.currentContextElement();
	
	String exception = ctxEl.getException();
	
	// When the context holds an exception text, it is reported and initialisation stops here, so
	// the plugs and _binaryType stay null.
	if (exception != null) {
	    _msgMgr.reportException(exception, false);
	    return;
	}
	
	final IPrivateFormView.ISystemInfoElement sysInfo =
	    wdContext.currentSystemInfoElement();
	_ccmsAgentPlug = new CcmsAgentPlug(sysInfo.getSolutionName(),
	    sysInfo.getSystemLandscapeName(), sysInfo.getProductName(),
	    sysInfo.getSid(), sysInfo.getInstNr());
	
	// getTransactions(false) reads the map the new plug already holds instead of refreshing it. A
	// failure of either step is reported, but the binary type below is still set up.
	try {
	    instantiateLocalFilePlug();
	    getTransactions(false);
	} catch (AbortProcessingException ex) {
	    _msgMgr.reportException(ex.getMessage(), true);
	}
	
	final IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("logFileData");
	final ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
	_binaryType = (IWDModifiableBinaryType) type;
    }
    //@@end

    
    //@@begin wdDoExit()

    public void wdDoExit()
    {
    }
    //@@end

    
    //@@begin wdDoModifyView()

    public static void wdDoModifyView( IPrivateFormView wdThis, IPrivateFormView.IContextNode wdContext, IWDView view, boolean firstTime )
    {
	final String method = "wdDoModifyView(...)";
	// The context exception is checked only on the first rendering; if one is present, the
	// container TransparentContainer25 is hidden.
	if (firstTime) {
	    final IPrivateFormView.IContextElement ctxEl = wdContext.currentContextElement();
	    String exception = ctxEl.getException();
	    logger.debugT(method, "Exception message: {0}", new Object[] {exception});
	    if (exception != null) {
		IWDTransparentContainer container = 
		    (IWDTransparentContainer) view.getElement("TransparentContainer25");
		container.setVisible(WDVisibility.NONE);
	    }
	} 
	final IPrivateFormView.IInputFormNode node = wdContext.nodeInputForm();
	final IWDButton display = (IWDButton) view.getElement("DisplayButton");
	final IWDButton delete = (IWDButton) view.getElement("DeleteButton");
	
	// Display and Delete act on the current InputForm element, so they are enabled only while the
	// table has at least one row. Since this runs on every rendering, the buttons follow the list
	// after uploads and deletions.
	if (node.size() == 0) {
	    display.setEnabled(false);
	    delete.setEnabled(false);
	} else {
	    display.setEnabled(true);
	    delete.setEnabled(true);
	}
    }
    //@@end

    
    /**
	  * Event handler to process a Display Http Log button click.
	*/
    //@@begin onActionDisplayButtonClicked(ServerEvent)
    public void onActionDisplayButtonClicked( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {
	// Passes the correlation id of the selected row and the shared LocalFilePlug through the
	// DisplayResult outbound plug.
	wdThis.wdFirePlugDisplayResult(
	    wdContext.currentInputFormElement().getCorrelationId(),
	    _localFilePlug);
    }
    //@@end

    
    /**
	  * Uploads a report.xml file from the client machine and processes it.
	  */
    //@@begin onActionUpload(ServerEvent)
    public void onActionUpload( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {
	// The checks run in this order: MIME type, then presence and size, then exact name. Any
	// failure stops before anything is written to the server and is shown as an error message.
	try {
	    checkMimeType();
	    final byte[] data = getLogFileData(); 
	    final String filename = _binaryType.getFileName();
	    // Only the exact name report.xml is accepted, because processUpload builds
	    // <corrId>report.xml from it and deleteTransaction later looks for that same name.
	    if (!filename.equals("report.xml"))
		throw new AbortProcessingException("Invalid filename. You may upload a report.xml file only.");
	    
	    processUpload(data, filename);
	    _msgMgr.reportSuccess(new StringBuffer().append("File ").append(
		filename).append(" has been uploaded successfully.").toString());
	} 
	catch (AbortProcessingException ex) {
	    _msgMgr.reportException(ex.getMessage(), true);
	}
	
    }
    //@@end

    
    /**
	  * Event handler to process Select Transaction radiobutton selection change.
	*/
    //@@begin onActionSelectionChanged(ServerEvent)
    public void onActionSelectionChanged( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {
    }
    //@@end

    
    //@@begin onActionDeleteTransaction(ServerEvent)
    public void onActionDeleteTransaction(IWDCustomEvent wdEvent)
    {
      // The list is reloaded only after both file deletions succeeded; a failure skips the success
      // message and the reload.
      try {
	deleteTransaction();
	_msgMgr.reportSuccess("Transaction deleted successfully.");
	// update context table
	getTransactions(true);
      }
      catch (AbortProcessingException ex) {
	_msgMgr.reportException(ex.getMessage(), true);
      }
    }
    //@@end

    
    //@@begin onPlugRestart(ServerEvent)
    /**
	  * Retrieves a list with the current transactions.
	  */
    public void onPlugRestart(final IWDCustomEvent wdEvent)
    {
      // Forces a refresh from the plug, so the table reflects the plug's current state on
      // re-entry.
      try {
	getTransactions(true);
      }
      catch (AbortProcessingException ex) {
	_msgMgr.reportException(ex.getMessage(), true);
      }
    }
    //@@end

    
    //@@begin onActionConfirmDeleteTransaction(ServerEvent)
    public void onActionConfirmDeleteTransaction(IWDCustomEvent wdEvent)
    {
      final IWDWindowManager winMgr = 
	wdThis.wdGetHttpAnalysisAppController().wdGetAPI().getWindowManager();
      final String text = "Do you really want to delete the selected transaction?";
      // The Yes choice is bound to onActionDeleteTransaction, so deletion runs only after
      // confirmation. No is bound to the empty onActionSelectionChanged handler, which changes
      // nothing.
      final IWDEventHandlerInfo handler = wdThis.wdGetAPI().getViewInfo().
	getViewController().findInEventHandlers("onActionDeleteTransaction");
      final IWDConfirmationDialog dialog = 
	winMgr.createConfirmationWindow(text, handler, "Yes");
      dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().
	findInEventHandlers("onActionSelectionChanged"), "No");
      
      dialog.open();
    }
    //@@end

    
    //@@begin others
    
    private void instantiateLocalFilePlug() throws AbortProcessingException
    {
	try {
	    // A construction failure is logged and rethrown as AbortProcessingException so wdDoInit
	    // reports it like other errors; _localFilePlug then stays null.
	    _localFilePlug = new LocalFilePlug();   
	} catch (HttpAnalysisException ex) {
	    _category.logThrowableT(600, logger, "", ex);

	    throw new AbortProcessingException("Couldn't initialize list of transactions: " 
		+ ex.getMessage());
	}
    }

    /** Checks the MIME type of an uploaded file.
	  *
	  * @exception AbortProcessingException if MIME type is not "text/xml".
	*/
    private void checkMimeType()
    throws AbortProcessingException
    {
	final String method = "checkMimeType()";
	String type = _binaryType.getMimeType().getHtmlMime();
	logger.debugT(method, new StringBuffer().append("Type: ").append(type).toString());
	
	// The comparison is exact, so text/xml is the only HTML MIME type accepted.
	if (!type.equals("text/xml"))
	    throw new AbortProcessingException("This file type cannot be processed.");
    }

    private byte[] getLogFileData()
    throws AbortProcessingException
    {
	byte[] data = wdContext.currentContextElement().getLogFileData(); 
	// Null means no file was chosen in the upload control.
	if (data == null)
	    throw new AbortProcessingException("Please choose a file to upload.");
	// 104857600 bytes is 100 * 1024 * 1024, the 100 MB limit named in the message. A file of
	// exactly that size is still accepted.
	if (data.length > 104857600)
	    throw new AbortProcessingException("Maximum file length of 100 MB exceeded!");
	return data;
    }
    
    private void processUpload(final byte[] data, final String name) 
    throws AbortProcessingException
	{
	final String method = "processUpload(...)";
	
	// Every upload is first written to its own temporary file in the server directory and only
	// later renamed per correlation id.
	File file = null;
	
	FileOutputStream out = null;
	try {
	    // The directory must already exist; otherwise createTempFile throws IOException, which
	    // becomes the "Couldn't upload file" abort.
	    file = File.createTempFile("upload", ".tmp", new File(_directory));
	    out = new FileOutputStream(file);
	    out.write(data);
	} catch (IOException ex) {
	    logger.catching(ex);
	    throw new AbortProcessingException("Couldn't upload file: " + ex.getMessage());
	} finally {
	    // The stream is closed whether or not the write succeeded; an exception on close is
	    // ignored.
	    if (out != null) {
		try {
		out.close();
		} catch(IOException ex){
		}
	    }
	}
	
	final XmlReader xmlReader = new XmlReader(file.getPath());
	File renamedFile = null;
	File dest = null;
	
	try {
	    RequestsXmlData reqData = null;
	    // XmlReader parses the temporary file and supplies the correlation id, host, node id and
	    // messages used below.
	    reqData = xmlReader.extractAttributes();
	    
	    // report.xml => <corr_id>report.xml
	    renamedFile = fileInDirectory(new StringBuffer().
		append(reqData.getCorrId()).append(_binaryType.getFileName()).toString()); 
	    // A correlation id that would place the file outside the upload directory makes
	    // fileInDirectory return null, and the temporary file is removed.
	    if (renamedFile == null) {
		file.delete();
		throw new AbortProcessingException("Invalid correlation id in uploaded file.");
	    }
		
     	    // Rename file and add correlation id to file name
	    final boolean existed = renamedFile.exists();
	    // renameTo reports failure by returning false rather than throwing, so the result must be
	    // checked here.
	    if (!file.renameTo(renamedFile)) {
		file.delete();
		if (!existed)
	            renamedFile.delete();
		throw new AbortProcessingException("Couldn't rename file on server. Please try " 
		    + "to upload the file again.");
	    }
	    
	    // <corr_id>.log is created | output file
	    dest = fileInDirectory(new StringBuffer().
		    append(reqData.getCorrId()).append(".log").toString());
	    if (dest == null) {
		renamedFile.delete();
		throw new AbortProcessingException("Invalid correlation id in uploaded file.");
	    }
	    
	    // Stays false when extractRequests throws MissingInfoException. That case is shown as a
	    // warning and logged instead of aborting the upload.
	    boolean foundCorrId = false;
	    try {
		foundCorrId = _ccmsAgentPlug.extractRequests(reqData.getHost(), 
		    reqData.getCorrId(), reqData.getNodeId(), dest, reqData.getMessages());
	    }
	    catch(MissingInfoException ex) {
		_msgMgr.reportWarning(ex.getMessage());
		_category.logThrowableT(400, logger, method, 
		    "Non fatal exception occured {0}", new Object[] {ex.getMessage()}, ex);
	    }
	    // Without a matching log on the server, the .log output is deleted and only a warning is
	    // shown; the list is still refreshed below.
	    if(!foundCorrId){
		file.delete();
		dest.delete();
		_msgMgr.reportWarning("Cannot find log file on server-side that contains" 
		    + " a correlation id that matches this transaction.");
	    }
	    // Refreshing here makes the new transaction appear in the table, and wdDoModifyView then
	    // enables the buttons.
	    getTransactions(true);
	} 
	catch (HttpAnalysisException ex) {
	    // On a processing failure, whichever of the temporary, renamed and .log files were created
	    // are removed. Failed deletions are only logged as warnings before the abort is raised.
	    _category.logThrowableT(600, logger, "", ex);
	    file.delete();
	    if(renamedFile != null)
		if(!renamedFile.delete())
		    _category.warningT(logger, "File {0} could not be deleted", renamedFile.toString());
	    if(dest != null)
		if(!dest.delete())
		    _category.warningT(logger, "File {0} could not be deleted", dest.toString());
	    throw new AbortProcessingException("An exception occured during processing your request: "
		+ ex.getMessage());
	}
    }
    
    /**
     * Resolves name against the upload directory and returns it only if its canonical parent is
     * that directory itself. Names such as ../x or sub/x give null, as does an IOException while
     * canonicalising; the file need not exist.
     */
    private static File fileInDirectory(final String name)
    {
	final File base = new File(_directory);
	final File file = new File(base, name);
	try {
	    if (!base.getCanonicalFile().equals(file.getCanonicalFile().getParentFile()))
		return null;
	} catch (IOException ex) {
	    return null;
	}
	return file;
    }
    
    /**
	  * Retrieves a list with the current transactions.
	  *
	  * @param reload Specifies whether the list should be refreshed or not.
	  * @exception AbortProcessingException if an exception occured.
	  */
    private void getTransactions(boolean reload)
    throws AbortProcessingException
    {
	// With reload true the plug refreshes its map and may fail; with false the map it already
	// holds is used, as wdDoInit does right after creating the plug.
	Map transactions = null;
	if (reload) {
	    try {
		transactions = _localFilePlug.refreshTransactions();
	    } 
	    catch (HttpAnalysisException ex) {
		_category.logThrowableT(600, logger, 
		    "Couldn't initialize list of transactions", ex);
		throw new AbortProcessingException("Couldn't initialize list of transactions: " 
		    + ex.getMessage());
	    }
	} else
	    transactions = _localFilePlug.getTransactions();
	
	final IPrivateFormView.IInputFormNode node = wdContext.nodeInputForm();
	// invalidate empties the node first, so each call replaces the table rather than appending to
	// it. Each map value becomes one row, in the map's iteration order.
	node.invalidate();
	for (Iterator it = transactions.entrySet().iterator(); it.hasNext();) {
	    Map.Entry entry = (Map.Entry) it.next();
	    Transaction transaction = (Transaction) entry.getValue();
	    IPrivateFormView.IInputFormElement element = wdContext.createInputFormElement();
		element.setTransactionName(transaction.getName());
		element.setCorrelationId(transaction.getCorrId());
		element.setDateTime(transaction.getStartDate());
		element.setHostName(transaction.getHostName());
		node.addElement(element);
	}
    }
    
    /**
     * Deletes the files of the selected row, the xml first. <corrId>report.xml must exist and be
     * deleted or the action aborts, while <corrId>.log is optional and deleted only if present.
     */
    private void deleteTransaction()
    throws AbortProcessingException
    {
    //@@begin deleteTransaction
      String corrId = wdContext.currentInputFormElement().getCorrelationId();
      String fileName = null;
      File file = null;

      // Delete the original xml file <corr_id>report.xml
      fileName = new StringBuffer().append(corrId).append("report.xml").toString();
      file = fileInDirectory(fileName);
      if (file == null || !file.delete())
	throw new AbortProcessingException("Couldn't delete xml file on server");

      // Delete the log file <corr_id>.log if it exists
      fileName = new StringBuffer().append(corrId).append(".log").toString();
      file = fileInDirectory(fileName);
      if (file != null && file.exists())
	if (!file.delete())
	  throw new AbortProcessingException("Couldn't delete log file on server");
    }
    
    //@@end
}
