/*
 * Backs a log viewer screen that lets a user pick a log file, either by typing a host and path or
 * by drilling down from main instances, components and instances to stored file names. wdDoInit
 * reads the solution, landscape, product, system id and installation number from the request and
 * fills the fixed choice lists. Those values later let onActionListFiles fetch the main-instance,
 * component and instance lists through the log file name service. onActiongetFileNames turns the
 * user's selections in those lists into a file list, and the select handlers copy a chosen row
 * into the host and file name fields. Displaying either lists a remote directory through an agent
 * proxy or fires an outbound plug to show the file content.
 */
package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logmanager.api.ILogFileNames;
import com.sap.sup.admin.logmanager.impl.LogFileNamesImpl;
import com.sap.sup.admin.logviewer.wdp.IPrivateSelectFileView;
import com.sap.sup.admin.remote.api.IAgentProxy;
import com.sap.sup.admin.remote.api.IRemoteFile;
import com.sap.sup.admin.remote.exception.RemoteFileException;
import com.sap.sup.admin.remote.exception.RemoteInitializationException;
import com.sap.sup.admin.remote.factory.ProxyFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

public class SelectFileView {
  /**
   * Id information
   */
  static {
    // Logs the version id string at info level once, when the class is loaded.
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Reference to the location
   */
  private static final Location logger = Location.getLocation(SelectFileView.class);

  /**
   * Reference to the categories
   */
  private static final Category _category = Category.getCategory(
    Category.APPLICATIONS,
    "AdminConsole");

  /**
   * Generated private controller interface; the constructor derives the context, controller API
   * and component from it.
   */
  private final IPrivateSelectFileView wdThis;

  private final IPrivateSelectFileView.IContextNode wdContext;

  private final IWDViewController wdControllerAPI;

  private final IWDComponent wdComponentAPI;

  /**
   * Service that answers every lookup behind the selection lists: the landscape id, main
   * instances, components, instances and file names.
   */
  ILogFileNames ilfn = new LogFileNamesImpl();

  /**
   * Request parameters captured in wdDoInit; onActionListFiles passes all five to getSLPid, so
   * they stay null if wdDoInit returned early.
   */
  private String solution;
  private String landscape;
  private String product;
  private String sid;
  private String instnr;

  /**
   * Set in wdDoInit before any early return, so every action handler that reports an error depends
   * on wdDoInit having run first.
   */
  private IWDMessageManager _msgMgr;

  /**
   * Caches the context, controller API and component references once, so the handlers need not
   * look them up again on each event.
   */
  public SelectFileView(IPrivateSelectFileView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit() {
    IPrivateSelectFileView.IContextElement ctxem = wdContext.currentContextElement();

    _msgMgr = wdThis.wdGetAPI().getComponent().getMessageManager();

    // A non-null exception text in the context is shown and init stops, which skips reading
    // request parameters, filling the choice nodes and setting the default visibilities.
    String exception = ctxem.getException();
    if (exception != null) {
      _msgMgr.reportException(exception, false);
      return;
    }

    // Each parameter is read from the current request task; a missing parameter yields whatever
    // the adapter returns for it, with no check here.
    solution = TaskBinder.getCurrentTask().getWebContextAdapter()
      .getRequestParameter("solution_name");
    landscape = TaskBinder.getCurrentTask().getWebContextAdapter()
      .getRequestParameter("landscape_name");
    product = TaskBinder.getCurrentTask().getWebContextAdapter()
      .getRequestParameter("product_name");
    sid = TaskBinder.getCurrentTask().getWebContextAdapter()
      .getRequestParameter("product_sid");
    instnr = TaskBinder.getCurrentTask().getWebContextAdapter()
      .getRequestParameter("product_installnr");

    // Adds two display types, four formats and four partial download modes; the defaults set below
    // ("Line", "List Format") name entries added here.
    IPrivateSelectFileView.IDisplayTypeElement dtElem = this.wdContext.nodeDisplayType()
      .createDisplayTypeElement();
    dtElem.setDisplayName("File Content");
    this.wdContext.nodeDisplayType().addElement(dtElem);

    IPrivateSelectFileView.IDisplayTypeElement dtElem1 = this.wdContext.nodeDisplayType()
      .createDisplayTypeElement();
    dtElem1.setDisplayName("File List");
    this.wdContext.nodeDisplayType().addElement(dtElem1);

    IPrivateSelectFileView.IFormatTypeElement ftElem = this.wdContext.nodeFormatType()
      .createFormatTypeElement();
    ftElem.setFormatName("List Format");
    this.wdContext.nodeFormatType().addElement(ftElem);

    IPrivateSelectFileView.IFormatTypeElement ftElem1 = this.wdContext.nodeFormatType()
      .createFormatTypeElement();
    ftElem1.setFormatName("Trace Format");
    this.wdContext.nodeFormatType().addElement(ftElem1);

    IPrivateSelectFileView.IFormatTypeElement ftElem2 = this.wdContext.nodeFormatType()
      .createFormatTypeElement();
    ftElem2.setFormatName("SAT Format");
    this.wdContext.nodeFormatType().addElement(ftElem2);

    IPrivateSelectFileView.IFormatTypeElement ftElem3 = this.wdContext.nodeFormatType()
      .createFormatTypeElement();
    ftElem3.setFormatName("No Format");
    this.wdContext.nodeFormatType().addElement(ftElem3);

    IPrivateSelectFileView.IPartialModesElement pElem = this.wdContext.nodePartialModes()
      .createPartialModesElement();
    pElem.setModeNames("Line");
    this.wdContext.nodePartialModes().addElement(pElem);

    IPrivateSelectFileView.IPartialModesElement pElem2 = this.wdContext.nodePartialModes()
      .createPartialModesElement();
    pElem2.setModeNames("Start File");
    this.wdContext.nodePartialModes().addElement(pElem2);

    IPrivateSelectFileView.IPartialModesElement pElem3 = this.wdContext.nodePartialModes()
      .createPartialModesElement();
    pElem3.setModeNames("End File");
    this.wdContext.nodePartialModes().addElement(pElem3);

    IPrivateSelectFileView.IPartialModesElement pElem4 = this.wdContext.nodePartialModes()
      .createPartialModesElement();
    pElem4.setModeNames("Date");
    this.wdContext.nodePartialModes().addElement(pElem4);

    // Starts with partial download off and every optional panel hidden, so the screen shows only
    // the input fields until an action reveals a panel.
    this.wdContext.currentContextElement().setPartialChecked(false);
    this.wdContext.currentContextElement().setCheckedAttribute("Line");
    this.wdContext.currentContextElement().setCheckedFormat("List Format");
    this.wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.NONE);
    this.wdContext.currentContextElement().setShowHistoryTab(WDVisibility.NONE);
    this.wdContext.currentContextElement().setShowCheckBoxes(WDVisibility.NONE);
    this.wdContext.currentContextElement().setShowFileList(WDVisibility.NONE);
    this.wdContext.currentContextElement().setListFiles(WDVisibility.NONE);

  }

  /**
   * Nothing to release on exit; the view holds no resources beyond context references.
   */
  public void wdDoExit() {
  }

  /**
   * Runs on each rendering and refills each of the three choice nodes only when it is empty, so
   * the entries from wdDoInit are never duplicated but come back after a node has been emptied.
   */
  public static void wdDoModifyView(
    IPrivateSelectFileView wdThis,
    IPrivateSelectFileView.IContextNode wdContext,
    IWDView view,
    boolean firstTime) {

    // Same display type entries, in the same order, as in wdDoInit.
    IPrivateSelectFileView.IDisplayTypeNode idtn = wdContext.nodeDisplayType();
    // get the node DisplayType
    if (idtn.isEmpty()) {
      IPrivateSelectFileView.IDisplayTypeElement dtElem = wdContext.nodeDisplayType()
        .createDisplayTypeElement();
      dtElem.setDisplayName("File Content");
      wdContext.nodeDisplayType().addElement(dtElem);

      IPrivateSelectFileView.IDisplayTypeElement dtElem1 = wdContext.nodeDisplayType()
        .createDisplayTypeElement();
      dtElem1.setDisplayName("File List");
      wdContext.nodeDisplayType().addElement(dtElem1);
    }

    IPrivateSelectFileView.IFormatTypeNode iftn = wdContext.nodeFormatType();
    // get the node FormatType
    if (iftn.isEmpty()) {
      IPrivateSelectFileView.IFormatTypeElement ftElem = wdContext.nodeFormatType()
        .createFormatTypeElement();
      ftElem.setFormatName("List Format");
      wdContext.nodeFormatType().addElement(ftElem);

      IPrivateSelectFileView.IFormatTypeElement ftElem1 = wdContext.nodeFormatType()
        .createFormatTypeElement();
      ftElem1.setFormatName("Trace Format");
      wdContext.nodeFormatType().addElement(ftElem1);

      IPrivateSelectFileView.IFormatTypeElement ftElem2 = wdContext.nodeFormatType()
        .createFormatTypeElement();
      ftElem2.setFormatName("SAT Format");
      wdContext.nodeFormatType().addElement(ftElem2);

      IPrivateSelectFileView.IFormatTypeElement ftElem3 = wdContext.nodeFormatType()
        .createFormatTypeElement();
      ftElem3.setFormatName("No Format");
      wdContext.nodeFormatType().addElement(ftElem3);
    }

    IPrivateSelectFileView.IPartialModesNode ipmn = wdContext.nodePartialModes();
    // Partial mode names must match those in wdDoInit, because onActionChangeDownloadMode copies
    // the selected name into CheckedAttribute.
    if (ipmn.isEmpty()) {
      // Context node to store the different modes in which the file could be
      // downloaded
      IPrivateSelectFileView.IPartialModesElement pElem = wdContext.nodePartialModes()
        .createPartialModesElement();
      pElem.setModeNames("Line");
      wdContext.nodePartialModes().addElement(pElem);

      IPrivateSelectFileView.IPartialModesElement pElem2 = wdContext.nodePartialModes()
        .createPartialModesElement();
      pElem2.setModeNames("Start File");
      wdContext.nodePartialModes().addElement(pElem2);

      IPrivateSelectFileView.IPartialModesElement pElem3 = wdContext.nodePartialModes()
        .createPartialModesElement();
      pElem3.setModeNames("End File");
      wdContext.nodePartialModes().addElement(pElem3);

      IPrivateSelectFileView.IPartialModesElement pElem4 = wdContext.nodePartialModes()
        .createPartialModesElement();
      pElem4.setModeNames("Date");
      wdContext.nodePartialModes().addElement(pElem4);
    }
  }

  // ______ Display button ___
  public void onActionDisplayContent(IWDCustomEvent wdEvent) {
    // Uses the display type row the user selected; the match is case-insensitive, and any other
    // entry, such as "File Content", leaves the view through the outbound plug.
    IPrivateSelectFileView.IDisplayTypeElement idte = wdContext.nodeDisplayType()
      .currentDisplayTypeElement();
    String display_type = idte.getDisplayName();
    if (display_type.equalsIgnoreCase("File List")) {
      // Refresh for the table

      String hostname = this.wdContext.currentContextElement().getHostname();
      String filename = this.wdContext.currentContextElement().getFilename();
      // Host and path are both required; an empty or null value shows a message and returns before
      // any remote call.
      if (hostname == null || hostname.equals("")) {
        _msgMgr.reportException("Please enter the Source", false);
        return;
      }
      if (filename == null || filename.equals("")) {
        _msgMgr.reportException("Please enter the File Path", false);
        return;
      }
      try {

        // Invalidates the file index node and resets its context before refilling, so a new
        // listing replaces the previous rows instead of adding to them.
        IPrivateSelectFileView.IFileIndexNode _fln = wdContext.nodeFileIndex();
        _fln.invalidate();
        IWDContext _ficontext = _fln.getContext();
        _ficontext.reset();

        // Connection to the agent.Listing contents of the file on the agent
        IAgentProxy proxy = ProxyFactory.getProxy(hostname);
        // Connects to the agent on the given host and lists the entries under the given path;
        // proxy or remote file errors land in the catch blocks below.
        IRemoteFile[] filelist = proxy.listFiles(filename);
        String directory_name = filename;

        // Adds the platform file separator when it is missing, so names can be appended directly,
        // e.g. "/var/log" becomes "/var/log/" and the entry "app.log" becomes "/var/log/app.log".
        if (!filename.endsWith(System.getProperty("file.separator"))) {
          directory_name = directory_name + System.getProperty("file.separator");
        }
        for (int i = 0; i < filelist.length; i++) {
          IPrivateSelectFileView.IFileIndexElement fiElem = wdContext.nodeFileIndex()
            .createFileIndexElement();
          fiElem.setFileName(directory_name + filelist[i].getName());
          fiElem.setFileSize(filelist[i].getSize());
          // The last-modified value is taken as epoch milliseconds and formatted with the default
          // locale's date-time style.
          Date filechangeddate = new Date(filelist[i].getLastModified());
          fiElem.setFileChanged(
            DateFormat.getDateTimeInstance().format(filechangeddate));

          wdContext.nodeFileIndex().addElement(fiElem);

        }
      } catch (RemoteInitializationException ex) {
        // Each failure type is logged with its stack trace and its message is shown to the user;
        // the method then goes on to set the visibilities below.
        _category.logThrowableT(
          600,
          logger,
          "Can't connect to IAgentProxy",
          ex);
        this._msgMgr.reportException(ex.getMessage(), false);
      } catch (RemoteFileException ex) {
        _category.logThrowableT(
          600,
          logger,
          "Can't connect to RemoteFileException",
          ex);
        this._msgMgr.reportException(ex.getMessage(), false);
      } catch (SQLException ex) {
        _category.logThrowableT(
          600,
          logger,
          "Can't connect to SQLException",
          ex);
        this._msgMgr.reportException(ex.getMessage(), false);
      }

      // Reached after success or a caught failure: only the directory listing panel is made
      // visible, and every other panel is hidden.
      wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.NONE);
      wdContext.currentContextElement().setShowHistoryTab(WDVisibility.NONE);
      wdContext.currentContextElement().setShowCheckBoxes(WDVisibility.NONE);
      wdContext.currentContextElement().setShowFileList(WDVisibility.NONE);
      wdContext.currentContextElement().setListFiles(WDVisibility.VISIBLE);
    } else {
      // Any display type other than "File List" hands control to whatever is connected to the
      // DisplayContentOut plug.
      wdThis.wdFirePlugDisplayContentOut();
    }
  }

  // _______Clear Button ____
  public void onActionClear(IWDCustomEvent wdEvent) {
    // Empties the four selection lists, then resets the input fields, range values and every panel
    // visibility to the state after init.
    this.clearContext();
    wdContext.currentContextElement().setPartialChecked(false);
    wdContext.currentContextElement().setFilename("");
    wdContext.currentContextElement().setHostname("");
    // Both range fields go back to zero along with partial download being unchecked.
    wdContext.currentContextElement().setFromField(0);
    wdContext.currentContextElement().setToField(0);
    wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.NONE);
    wdContext.currentContextElement().setShowHistoryTab(WDVisibility.NONE);
    wdContext.currentContextElement().setShowCheckBoxes(WDVisibility.NONE);
    wdContext.currentContextElement().setShowFileList(WDVisibility.NONE);
    wdContext.currentContextElement().setListFiles(WDVisibility.NONE);
    wdContext.currentContextElement().setTraceView(WDVisibility.NONE);
  }

  // _____Enable Partial Download ___
  public void onActionPartialFile(IWDCustomEvent wdEvent) {
    // Mirrors the checkbox state: the partial download options are shown only while partial
    // download is checked.
    boolean b = wdContext.currentContextElement().getPartialChecked();
    if (b) {
      wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.VISIBLE);
    } else {
      wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.NONE);
    }
  }

  // __Method to toggle between different modes _____
  public void onActionChangeDownloadMode(IWDCustomEvent wdEvent) {
    IPrivateSelectFileView.IPartialModesElement ipe = this.wdContext.nodePartialModes()
      .currentPartialModesElement();
    // Stores the name of the chosen partial mode ("Line", "Start File", "End File" or "Date") for
    // later use by the download step.
    wdContext.currentContextElement().setCheckedAttribute(ipe.getModeNames());
  }

  public void onActionFormatType(IWDCustomEvent wdEvent) {
    IPrivateSelectFileView.IFormatTypeElement ifte = wdContext.nodeFormatType()
      .currentFormatTypeElement();
    // Stores the chosen format name, one of the four added in init.
    wdContext.currentContextElement().setCheckedFormat(ifte.getFormatName());
  }

  // _________________  Create the combos to range the files ____
  public void onActionListFiles(IWDCustomEvent wdEvent) {
    // Method to show the elements in the different list
    try {
      // Clears the old lists first, so each call rebuilds them instead of appending to them.
      this.clearContext();

      // The five request values select one landscape id, and that id drives the whole chain: main
      // instances, then components of those, then instances of those components.
      long _id = this.ilfn.getSLPid(solution, landscape, product, sid, instnr);

      Vector _mivector = new Vector();
      // Each string holds semicolon-separated groups of three tokens: host, main instance id, main
      // instance name; e.g. "h1;42;MI1" adds host "h1" and main instance "MI1" with id 42.
      _mivector = (Vector) ilfn.getMainInstance(_id);
      int _mivector_size = _mivector.size();
      String str_check = "";
      LinkedList mi_ids = new LinkedList();

      for (int count = 0; count < _mivector_size; count++) {
        String str_temp = (String) _mivector.elementAt(count);
        // The loop reads three tokens per pass, so one string may hold several consecutive groups.
        StringTokenizer stk_token = new StringTokenizer(str_temp, ";");
        while (stk_token.hasMoreTokens()) {
          IPrivateSelectFileView.IHostListElement hlElem = wdContext.nodeHostList()
            .createHostListElement();
          IPrivateSelectFileView.IMiListElement mlElem = wdContext.nodeMiList()
            .createMiListElement();
          hlElem.setHostListNames(stk_token.nextToken());
          String temp_mi_ids = stk_token.nextToken();
          // Ids are parsed as longs; a non-numeric id throws NumberFormatException, which the
          // general catch below logs and reports.
          mi_ids.add(Long.valueOf(temp_mi_ids));
          mlElem.setMainInstanceID(temp_mi_ids);
          mlElem.setMIName(stk_token.nextToken());
          wdContext.nodeHostList().addElement(hlElem);
          wdContext.nodeMiList().addElement(mlElem);
        }
      }

      // When no main instance was found, the id list gets a single 0, so the component lookup
      // always receives a non-empty list.
      if (mi_ids.size() == 0) {
        Long mi_id = new Long(0);
        mi_ids.add(mi_id);
      }

      Vector _compvector = new Vector();
      // Component strings come in pairs of tokens, component name then id; e.g. "Core;7" adds
      // component "Core" with id 7.
      _compvector = (Vector) ilfn.getComponent(mi_ids);
      int _compvector_size = _compvector.size();
      LinkedList c_ids = new LinkedList();

      for (int count = 0; count < _compvector_size; count++) {
        String str_temp = (String) _compvector.elementAt(count);
        StringTokenizer stk_token = new StringTokenizer(str_temp, ";");
        // Each pass takes two tokens, so a string may list several components.
        while (stk_token.hasMoreTokens()) {
          IPrivateSelectFileView.IComponentListElement colElem = wdContext
            .nodeComponentList()
            .createComponentListElement();
          colElem.setComponentName(stk_token.nextToken());
          String temp_c_ids = stk_token.nextToken();
          c_ids.add(Long.valueOf(temp_c_ids));
          colElem.setComponentID(temp_c_ids);
          wdContext.nodeComponentList().addElement(colElem);

        }
      }

      // Same rule as for main instances: an empty id list gets a single 0 before the instance
      // lookup.
      if (c_ids.size() == 0) {
        Long c_id = new Long(0);
        c_ids.add(c_id);
      }
      Vector _instvector = new Vector();
      // Instance strings hold pairs of instance name and instance id; the ids stay strings here
      // and are parsed only when files are requested.
      _instvector = (Vector) ilfn.getInstance(c_ids);
      int _instvector_size = _instvector.size();

      for (int count = 0; count < _instvector_size; count++) {
        String str_temp = (String) _instvector.elementAt(count);
        StringTokenizer stk_token = new StringTokenizer(str_temp, ";");
        // Each pass adds one instance row from two tokens.
        while (stk_token.hasMoreTokens()) {
          IPrivateSelectFileView.IInstanceListElement instElem = wdContext
            .nodeInstanceList()
            .createInstanceListElement();
          instElem.setInstanceName(stk_token.nextToken());
          instElem.setInstanceID(stk_token.nextToken());
          wdContext.nodeInstanceList().addElement(instElem);
        }
      }
      // On success shows the selection tab and its checkboxes and hides the file list, partial
      // options and directory listing.
      wdContext.currentContextElement().setShowHistoryTab(WDVisibility.VISIBLE);
      wdContext.currentContextElement().setShowCheckBoxes(WDVisibility.VISIBLE);
      wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.NONE);
      wdContext.currentContextElement().setShowFileList(WDVisibility.NONE);
      wdContext.currentContextElement().setListFiles(WDVisibility.NONE);

    } catch (Exception ex) {
      // Any failure in the lookup chain, including parse errors, is logged and its message shown;
      // the visibilities are then left unchanged.
      _category.logThrowableT(
        600,
        logger,
        "Can't CREATE RECORD STOREFILE()",
        ex);
      this._msgMgr.reportException(ex.getMessage(), false);
    }

  }

  // ___________Put the file name
  public void onActionPutFileName(IWDCustomEvent wdEvent) {
    // Copies the path of the chosen directory listing row into the file name field, so the next
    // Display uses that file.
    IPrivateSelectFileView.IFileIndexElement ifie = wdContext.nodeFileIndex()
      .currentFileIndexElement();
    wdContext.currentContextElement().setFilename(ifie.getFileName());
  }

  public void onActiongetFileNames(IWDCustomEvent wdEvent) {
    // Lists the files of the selected main instances, components, instances and hosts
    try {
      // Invalidates the file list node so the result replaces earlier rows.
      IPrivateSelectFileView.IFileListNode _fln = wdContext.nodeFileList();
      _fln.invalidate();

      IPrivateSelectFileView.IComponentListNode compnode = wdContext
        .nodeComponentList();
      IPrivateSelectFileView.IMiListNode minode = wdContext.nodeMiList();
      IPrivateSelectFileView.IHostListNode hostnode = wdContext.nodeHostList();
      IPrivateSelectFileView.IInstanceListNode instnode = wdContext
        .nodeInstanceList();
      LinkedList mi_ids = new LinkedList();
      LinkedList c_ids = new LinkedList();
      LinkedList i_ids = new LinkedList();
      String host_name = "'0'";

      // Collects the ids of every selected main instance, parsed as longs from their stored
      // strings.
      for (int i = 0; i < minode.size(); i++) {
        if (minode.isMultiSelected(i)) {
          IPrivateSelectFileView.IMiListElement miElem = minode.getMiListElementAt(i);
          mi_ids.add(Long.valueOf(miElem.getMainInstanceID()));
        }
      }

      // An empty selection becomes a single 0, and the same holds for components and instances
      // below, so the lookup never gets an empty list.
      if (mi_ids.size() == 0) {
        Long mi_id = new Long(0);
        mi_ids.add(mi_id);
      }

      for (int j = 0; j < compnode.size(); j++) {
        if (compnode.isMultiSelected(j)) {
          IPrivateSelectFileView.IComponentListElement compElem = compnode
            .getComponentListElementAt(j);
          c_ids.add(Long.valueOf(compElem.getComponentID()));
        }
      }

      if (c_ids.size() == 0) {
        Long c_id = new Long(0);
        c_ids.add(c_id);
      }

      for (int k = 0; k < instnode.size(); k++) {
        if (instnode.isMultiSelected(k)) {
          IPrivateSelectFileView.IInstanceListElement ilElem = instnode
            .getInstanceListElementAt(k);
          i_ids.add(Long.valueOf(ilElem.getInstanceID()));
        }
      }

      if (i_ids.size() == 0) {
        Long i_id = new Long(0);
        i_ids.add(i_id);
      }

      // Builds a quoted, comma-separated host list that always starts with '0'; selecting hosts a
      // and o'k gives "'0','a','o''k'".
      for (int h = 0; h < hostnode.size(); h++) {
        if (hostnode.isMultiSelected(h)) {
          IPrivateSelectFileView.IHostListElement hostElem = hostnode
            .getHostListElementAt(h);
          // quoteLiteral doubles any single quote in the host name so it cannot end the quoted
          // value early.
          host_name = host_name + ",'" + quoteLiteral(hostElem.getHostListNames()) + "'";
        }
      }

      Vector _filevector = new Vector();
      // Looks up file names for the selected main instances, components, instances and hosts; each
      // result string holds pairs of host and file name.
      _filevector = (Vector) ilfn.getFileList(mi_ids, c_ids, i_ids, host_name);
      int _filevector_size = _filevector.size();
      String str_check = "";

      // Rows are added in the order the lookup returns them, so the host grouping below depends on
      // that order.
      for (int count = 0; count < _filevector_size; count++) {
        String str_temp = (String) _filevector.elementAt(count);
        StringTokenizer stk_token = new StringTokenizer(str_temp, ";");
        while (stk_token.hasMoreTokens()) {
          IPrivateSelectFileView.IFileListElement flElem = wdContext.nodeFileList()
            .createFileListElement();
          String temp_host = stk_token.nextToken();
          // show the host name only on the first row of each host
          if (!str_check.equals(temp_host)) {
            flElem.setHostName(temp_host);
            str_check = temp_host;
          }
          // InstanceHostName is set on every row, so selecting any row still yields its host even
          // when the visible HostName column is unset.
          flElem.setInstanceHostName(temp_host);
          String temp_filename = stk_token.nextToken();
          flElem.setFileName(temp_filename);
          wdContext.nodeFileList().addElement(flElem);
        }
      }

    } catch (Exception ex) {
      _category.logThrowableT(
        600,
        logger,
        "Displaying files from the DB",
        ex);
      this._msgMgr.reportException(ex.getMessage(), false);
    }

    // Runs after success or failure: shows the file list together with the selection tab and
    // checkboxes.
    wdContext.currentContextElement().setShowFileList(WDVisibility.VISIBLE);
    wdContext.currentContextElement().setPartialFileVisibility(WDVisibility.NONE);
    wdContext.currentContextElement().setShowHistoryTab(WDVisibility.VISIBLE);
    wdContext.currentContextElement().setShowCheckBoxes(WDVisibility.VISIBLE);
    wdContext.currentContextElement().setListFiles(WDVisibility.NONE);

  }

  public void onActionPutHostFileName(IWDCustomEvent wdEvent) {

    // Copies host and file name from the chosen file list row into the input fields, so the next
    // Display or download uses that file.
    IPrivateSelectFileView.IFileListElement ifle = wdContext.nodeFileList()
      .currentFileListElement();
    this.wdContext.currentContextElement().setHostname(ifle.getInstanceHostName());
    this.wdContext.currentContextElement().setFilename(ifle.getFileName());
  }

  /**
   * Returns an empty string for null and otherwise doubles each single quote; e.g. "it's" becomes
   * "it''s", and other characters pass through unchanged.
   */
  private static String quoteLiteral(String value) {
    if (value == null) {
      return "";
    }
    // Leaves room for a few doubled quotes beyond the original length; the buffer still grows if
    // more are needed.
    StringBuffer sb = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'') {
        sb.append("''");
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Invalidates the component, host, instance and main-instance nodes and resets the context each
   * belongs to; callers run this before refilling those nodes.
   */
  public void clearContext() {
    IPrivateSelectFileView.IComponentListNode _cln = wdContext.nodeComponentList();
    _cln.invalidate();
    IWDContext _compcontext = _cln.getContext();
    _compcontext.reset();

    IPrivateSelectFileView.IHostListNode _hln = wdContext.nodeHostList();
    _hln.invalidate();
    IWDContext _hostcontext = _hln.getContext();
    _hostcontext.reset();

    IPrivateSelectFileView.IInstanceListNode _iln = wdContext.nodeInstanceList();
    _iln.invalidate();
    IWDContext _instancecontext = _iln.getContext();
    _instancecontext.reset();

    IPrivateSelectFileView.IMiListNode _mln = wdContext.nodeMiList();
    _mln.invalidate();
    IWDContext _micontext = _mln.getContext();
    _micontext.reset();
  }

  /**
   * Loads a class by name and turns a missing class into NoClassDefFoundError carrying the
   * original message.
   */
  static Class class$(String className) {
    Class result = null;
    try {
      result = Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked exception is rethrown as an error, so callers need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
    return (result);
  }
}
