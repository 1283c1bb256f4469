/*
 * Runs a thread dump analysis and shows its results in a Web Dynpro view. When the analyzedDump
 * plug fires, a new ClusterModel is built from uploaded bytes or from selected remote nodes and
 * stored in the context element; the custom code list, the per-VM attributes of the Events node
 * and the merged event rows are then filled from it in that order. On first render, wdDoModifyView
 * adds one table column per VM, bound to those attributes by the suffix from getCanonicContextId.
 * Clicking a cell runs clickSummary, which either moves to the single dump tab or opens a download
 * window with deadlock text.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.util.ThreadDumpUtils;
import com.sap.sup.admin.dumpscan.wdp.IPrivateTDAAnalysisOverview;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.GCTrace;
import com.sap.sup.dumpscan.model.VMModel;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class TDAAnalysisOverview {
	private final IPrivateTDAAnalysisOverview			wdThis; // own typed IPrivateComp
	private final IPrivateTDAAnalysisOverview.IContextNode	wdContext; // own typed IContext

	/**
      * Provides access to the generic Java API of this controller.
      */
	private final IWDViewController wdControllerAPI;

	/**
      * Provides access to the generic Java API of the component.
      */
	private final IWDComponent wdComponentAPI;

  /**
   * Caches the context node and the controller and component APIs from wdThis, so later methods
   * reach them without further lookups.
   */
  public TDAAnalysisOverview(IPrivateTDAAnalysisOverview wdThis) {
      this.wdThis = wdThis;
      this.wdContext = wdThis.wdGetContext();
      this.wdControllerAPI = wdThis.wdGetAPI();
      this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
    * Standard logger of this component.
    */
  private static final Location logger = Location.getLocation(TDAAnalysisOverview.ownClass == null ? (TDAAnalysisOverview.ownClass = classForName("com.sap.sup.admin.dumpscan.TDAAnalysisOverview")) : TDAAnalysisOverview.ownClass);

  static {
    // Logs the id string once, at info level, when the class is initialized.
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Read by the logger initializer above; it is still null at that point, so classForName runs
   * once during class initialization and stores the result here.
   */
  static Class ownClass;
  
  //method wdDoInit
  public void wdDoInit()
  {
    final String _methodname = "wdDoInit";
	logger.entering(_methodname);
	// Passes "Summary" to the component controller's resetVisibility when the view is initialized.
	wdThis.wdGetTdaCompController().resetVisibility("Summary");	                      
	logger.exiting();      
  }
  
  //method wdDoExit
  public void wdDoExit()
  {
    
  }
  
  //method wdDoModifyView
  public static void wdDoModifyView(IPrivateTDAAnalysisOverview wdThis, IPrivateTDAAnalysisOverview.IContextNode wdContext, IWDView view, boolean firstTime)
  {
       // Columns are built only on the first render; each VM element at that time gets one column.
       if (firstTime) {
           IWDNodeInfo           ninfo           = wdContext.nodeEvents().getNodeInfo();                                 
           IWDTable              table           = (IWDTable)             view.getElement("Table_Events");    
           IPrivateTDAAnalysisOverview.IVMNode                 vmnode          = wdContext.nodeVM();                             
	       ClusterModel          cluster         = wdContext.currentContextElement().getClusterModel();   
           
           for (int i = 0; i < vmnode.size(); ++i) {      
			    IPrivateTDAAnalysisOverview.IVMElement vmelem = vmnode.getVMElementAt(i);	           
	            // Needs the cluster model to be set in the context element and to know every name
	            // in the VM node, otherwise vm is null here.
	            VMModel vm = cluster.getVM(vmelem.getName());
                // The canonical id is the suffix for element ids and for the attribute names that
                // adaptAttributes adds, so column X binds desc_X, icon_X and tooltip_X.
                String colname = ThreadDumpUtils.getCanonicContextId(vm.getId());
                IWDTableColumn col = (IWDTableColumn) view.getElement("tabcol_"+colname);
                // View element ids must be unique, so a column that already exists under this id
                // is left as it is.
                if (col==null) {
                    // Class objects are looked up lazily through classForName and kept in the
                    // static fields at the end of the class.
                    col = (IWDTableColumn) view.createElement( iwdTableColumnClass==null?(iwdTableColumnClass=classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):iwdTableColumnClass, "tabcol_"+colname);
                    IWDCaption header = (IWDCaption) view.createElement( iwdCaptionClass==null?(iwdCaptionClass=classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):iwdCaptionClass, "tabhead_"+colname);
                    header.setText(vmelem.getDisplayName());
                    col.setHeader(header);
                    IWDLinkToAction cell = (IWDLinkToAction) view.createElement( iwdLinkToActionClass==null?(iwdLinkToActionClass=classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):iwdLinkToActionClass, "tabcell_"+colname);
                    col.setTableCellEditor(cell);
                    cell.setOnAction(view.getAction("clickSummary"));
                    // The column suffix travels with the action as parameter "column", so
                    // onActionclickSummary can read the matching event_<suffix> attribute of the
                    // clicked row.
                    cell.mappingOfOnAction().addParameter("column",colname);
                    // Binds text, image and tooltip of the link to the Events node attributes
                    // filled per VM by populateEvents.
                    IWDAttributeInfo  att_desc          = ninfo.getAttribute("desc_"+colname);
                    cell.bindText(att_desc);
                    IWDAttributeInfo  att_icon          = ninfo.getAttribute("icon_"+colname);
                    cell.bindImageSource(att_icon);
                    IWDAttributeInfo  att_tooltip          = ninfo.getAttribute("tooltip_"+colname);
                    cell.bindTooltip(att_tooltip);
                    table.addColumn(col);
                }
           }
       }
  }
  
  //method getDumpSummary
  public String getDumpSummary(IPrivateTDAAnalysisOverview.IContextElement element)
  {
    // Counts the elements of the FTD node, one per full thread dump.
    return "Number of full thread dumps found: " + wdContext.nodeFTD().size();
  }
  
  //method getGcSummary
  public String getGcSummary(IPrivateTDAAnalysisOverview.IContextElement element)
  {
	  ClusterModel cluster = wdContext.currentContextElement().getClusterModel();	 	     
      // Uses the VM at the lead selection of the VM node; a gcCount of zero means no GC output was
      // found in its data.
      VMModel              vm      = cluster.getVM(wdContext.currentVMElement().getName());           
      GCTrace	           gc      = vm.getGCTrace();                  
	  int gccount = gc.gcCount();
	  if (gccount==0)
		  return "no -verbose:gc output found";
	  else
	      return "-verbose:gc evaluated";
  }
  
  public void onPluganalyzedDump(IWDCustomEvent wdEvent)
  {
    logger.entering("onPluganalyzedDump");
    String vmid = wdContext.currentVMElement().getName();    
    String analyzeSource = wdContext.currentContextElement().getAnalyzeSource();
    MessageManager msgMgr = (MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager(); 
    boolean goBack = false;
    boolean enableDownload = true;
    
    // Chooses the data source from analyzeSource: "upload" scans the uploaded bytes,
    // "selectednodes" scans remote nodes, and any other value raises an error through the message
    // manager.
    if ("upload".equals(analyzeSource)) {
        // uploaded files
	    ClusterModel cluster = new ClusterModel("upload");
	    wdContext.currentContextElement().setClusterModel(cluster);	    
	    // Uploaded data has no remote node behind it, so the download button is hidden for this
	    // source.
	    enableDownload = false;
	    byte[]   data        = wdContext.currentContextElement().getUploadData();
	    // A null or zero-length upload gives a warning and sends the user back to the entry view
	    // instead of scanning.
	    if (data==null || data.length==0) {
	        msgMgr.reportWarning("Please select a file for upload first");
	        goBack = true;	        
	    } else {
            // The bytes are decoded with the platform default charset and read line by line by the
            // component controller's doScan.
            LineNumberReader r       = new LineNumberReader(new InputStreamReader(new ByteArrayInputStream(data)));
            wdThis.wdGetTdaCompController().doScan(cluster, vmid, r);
            // Clears the upload after the scan, so a later analysis without a new file hits the
            // empty-upload warning above.
            wdContext.currentContextElement().setUploadData(new byte[0]);
	    }
    } else if ("selectednodes".equals(analyzeSource)) {    
	    ClusterModel cluster = new ClusterModel("selectednodes");
	    wdContext.currentContextElement().setClusterModel(cluster);
        wdThis.wdGetTdaCompController().doScanRemoteSome(cluster);
    } else {
        msgMgr.raiseException("Internal Error in AnalysisOverview: AnalyzeSource="+analyzeSource, true);
    }
   
    // VISIBLE shows the download element and NONE hides it.
    wdContext.currentContextElement().setEnableDownload(enableDownload?WDVisibility.VISIBLE:WDVisibility.NONE);
    
    // Results are filled only when no exception was reported and no warning asked to go back;
    // adaptAttributes must run before populateEvents because populateEvents writes desc_, icon_,
    // tooltip_ and event_ attributes that adaptAttributes adds.
    if (msgMgr.hasExceptions() || goBack) {
        wdThis.wdFirePlugBackToEntry();
    } else {
        fillCustomCode();    
        adaptAttributes();
        populateEvents();
    }
  }

  public void onActionbackToEntry(IWDCustomEvent wdEvent)
  {
      // Drops the cluster model before returning to the entry view, so the next analysis starts
      // from a new one.
      wdContext.currentContextElement().setClusterModel(null);
      wdThis.wdFirePlugBackToEntry();
  }

  public void onActionselectOtherNode(IWDCustomEvent wdEvent)
  {
      wdThis.wdGetTdaCompController().fireNodeChangedEvent();
  }
  
  public void onActiondownload(IWDCustomEvent wdEvent)
  {
      // The download window is opened first and its data is set by the following lines of this
      // handler.
      wdThis.wdGetTdaCompController().openDownloadWindow();
      IPrivateTDAAnalysisOverview.IInstancesElement ielem = findInstanceForVm();                   
      MessageManager msgMgr = (MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager();
      // The negated flag is the sixth argument to calcVmLogFileName, which builds the log file
      // name from the instance data.
      boolean           is620       = wdContext.currentContextElement().getIsSapJ2ee620();
      String hostname = ielem.getHostname();
	  String filename = ThreadDumpUtils.calcVmLogFileName(ielem.getHostname(), ielem.getMainpath(), ielem.getPath(), ielem.getDir(), ielem.getNodeindex(), !is620, msgMgr, ielem.getServiceIniName());
      ClusterModel    cluster     = wdContext.currentContextElement().getClusterModel();                                         
      // The bytes returned by doScanRemote with false become the download content, offered as
      // console.log of type TXT.
      byte[] conslog = wdThis.wdGetTdaCompController().doScanRemote(cluster, hostname, filename, ielem.getNodeid(), false);
      wdContext.currentContextElement().setDownloadData(conslog);
      wdContext.currentDownloadDetailsElement().setFilename("console.log");
      wdContext.currentDownloadDetailsElement().setFiletype(WDWebResourceType.TXT);      
  }
  
  public void handleCloseDownloadWindowEvent(IWDCustomEvent wdEvent)
  {
  }

  public void onActionselectOtherTab(IWDCustomEvent wdEvent, String tab )
  {
	// The tab argument is replaced by the selected tab from the context, so callers must set that
	// value before calling.
	tab = wdContext.currentContextElement().getSelectedAnalysisTab();
	logger.debugT("onActionselectOtherTab: go to tab "+tab);
	
	/* Mapping of tab names (without the "Tab_" prefix) to the views to recalculate */	
	String targetview = tab.substring(4);
	// substring(4) strips the "Tab_" prefix, e.g. "Tab_GCGraphView" gives "GCGraphView"; a value
	// shorter than four characters throws StringIndexOutOfBoundsException.
	if (targetview.equals("StateOverview")) {
		wdThis.wdGetTdaCompController().fireRecalcEvent("StateOverview");		
	    logger.debugT("Goto view StateOverview");
	} else if (targetview.equals("SingleDumpOverview")) {
		wdThis.wdGetTdaCompController().fireRecalcEvent("SingleDumpOverview");		
	} else if (targetview.equals("ThreadListView")) {
		wdThis.wdGetTdaCompController().fireRecalcEvent("ThreadListView");
	} else if (targetview.equals("GCGraphView")) {
		wdThis.wdGetTdaCompController().fireRecalcEvent("GCGraphView");		
	} else {
		// Tabs without a recalculation target are only logged as an error.
		logger.errorT("Support for Tab not complete: "+tab);
	} 	
  }
  
  public void onActionclickSummary(IWDCustomEvent wdEvent, String column )
  {
	    logger.debugT("onActionclickSummary: col="+column);
	    // Reads the Event object that populateEvents stored for this column's VM in the current
	    // Events row.
	    VMModel.Event e = (VMModel.Event) wdContext.currentEventsElement().getAttributeValue("event_"+column);
	    // Only event codes 2 (dump) and 4 (deadlock) lead to an action, and only when the event
	    // has a dump; other codes are just logged.
	    switch (e.event) {
	        case 2: // dump
	            if (e.dump != null) {
	                displayDump(e.getVM().getId(), e.dump.getDumpNo());
	            }
	            break;
	        case 4: // deadlock
	            if (e.dump != null) {
	                displayDeadlock(e);
	            }
	            break;
	    default:
	        logger.debugT("no action defined for Event "+e.event);
	    }    
  }
  
  /**
   * Scans the Instances node linearly for the first element whose nodeid equals the current VM
   * name; when none matches, it logs and reports an error and returns null.
   */
  private IPrivateTDAAnalysisOverview.IInstancesElement findInstanceForVm() {
      IPrivateTDAAnalysisOverview.IInstancesElement ielem_found = null;
      String vmid = wdContext.currentVMElement().getName();     
      for (int i=0; i<wdContext.nodeInstances().size(); i++) {
          IPrivateTDAAnalysisOverview.IInstancesElement ielem = wdContext.nodeInstances().getInstancesElementAt(i);
          if (ielem.getNodeid().equals(vmid)) {
              ielem_found = ielem;
              break;
          }
      }
      if (ielem_found == null) {
          logger.errorT("internal error: Instance not found for VMid="+vmid);
          MessageManager msgMgr = (MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager(); 
          msgMgr.reportException("internal error: Instance not found for VMid="+vmid, true);
      }
      return ielem_found;
  }
  
  /**
   * Find all non-SAP package names mentioned in the dumps and store 
   * them in context node CustomCodeLines. 
   */
  private void fillCustomCode() {
       // A TreeSet keeps the package names sorted and drops duplicates found in several dumps or
       // VMs.
       Collection c = new TreeSet();
       int numVMs = wdContext.nodeVM().size();
       // The SAP package list is passed to findNonSapPackages to filter the threads of every dump
       // of every VM.
       String[] sappkg = VMModel.getSapPackages();
       for (int vmi=0; vmi<numVMs; ++vmi) {                   
	       ClusterModel  cluster	   = wdContext.currentContextElement().getClusterModel();
           VMModel vm = cluster.getVM(wdContext.nodeVM().getVMElementAt(vmi).getName());
           
           for (Iterator it= vm.dumpIterator(); it.hasNext();) {
               FullThreadDump ftd = (FullThreadDump) it.next();
               c.addAll(ftd.getAllThreads().findNonSapPackages(sappkg));
           }
       }
       IPrivateTDAAnalysisOverview.ICustomCodeLinesNode cusnode = wdContext.nodeCustomCodeLines();
       // Old elements are removed first, so each call shows only the current analysis.
       cusnode.invalidate(); // deletes old elements
       for (Iterator it= c.iterator(); it.hasNext();) {
           IPrivateTDAAnalysisOverview.ICustomCodeLinesElement cuselem = cusnode.createCustomCodeLinesElement();
           cuselem.setCodeline((String) it.next());
           cusnode.addElement(cuselem);         
       }
  }
  
  /**
   * Create the global Events node from the merged events of all VMs. Each VM
   * has its own icon, description and tooltip columns. Events of different VMs
   * that happened within the same minute are merged into one row.
   */
  private void populateEvents() {
	  // Events come from the merged VM of the cluster and are processed in the iteration order of
	  // its Set.
	  ClusterModel  cluster	   = wdContext.currentContextElement().getClusterModel(); 
      VMModel   mvm =   cluster.getMergedVM();
      Set events = mvm.getEvents();
      logger.debugT("number of merged events="+events.size());
      IPrivateTDAAnalysisOverview.IEventsNode enode = wdContext.nodeEvents();
      enode.invalidate(); // deletes old elements
      // Timestamps are shown with medium date and time style in the default locale.
      DateFormat      df          = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM);
      IPrivateTDAAnalysisOverview.IEventsElement preveelem                 = null;
      IPrivateTDAAnalysisOverview.IEventsElement eelem                     = null;
      for (Iterator it= events.iterator(); it.hasNext();) {
          VMModel.Event e = (VMModel.Event) it.next();
          eelem = null;
          String vmid = ThreadDumpUtils.getCanonicContextId(e.getVM().getId());
          logger.debugT("Event={0} Time={1} vmid={2}", new Object[]{new Integer(e.event),df.format(e.timestamp),vmid});          
          // An event joins the previous row when it lies within 60 seconds (60 * 1000 ms) of that
          // row's first timestamp and the row has no description yet for this VM; e.g. VM A at
          // 12:00:00 opens a row, VM B at 12:00:40 joins it, and a second A event at 12:00:50
          // opens a new row because desc_A is already set.
          if ((preveelem != null) && 
              (Math.abs(e.timestamp.getTime()-preveelem.getTimestamp_date()) <= 60 * 1000) &&
              (preveelem.getAttributeAsText("desc_"+vmid).length() <= 0)) {
              eelem = preveelem;
          } else {
              eelem = enode.createEventsElement();
              // Timestamps under 100 seconds after the epoch are shown as "(no timestamp)"; the
              // raw milliseconds are kept for the merge test.
              eelem.setTimestamp(e.timestamp.getTime()<100*1000?"(no timestamp)":df.format(e.timestamp));
              eelem.setTimestamp_date(e.timestamp.getTime());              
          }
          eelem.setAttributeValue("event_"+vmid, e);
          String desc = e.eventName();
          // The bits are tested in the order 1, 2, 4, 8, 0x10, so the lowest set bit decides icon
          // and description.
          if ((e.event & 1) > 0) {
              eelem.setAttributeValue("icon_"+vmid, "~sapIcons/s_s_crit.gif");
              // For bit 1, the description gets the delta from the event returned by
              // getPreviousEvent(e, 1), when there is one.
              VMModel.Event prev = e.getVM().getPreviousEvent(e, 1);
              if (prev != null)
                  desc += " "+ e.delta(prev.timestamp);
              eelem.setAttributeValue("desc_"+vmid, desc);
          } else if ((e.event & 2) > 0) {
              eelem.setAttributeValue("icon_"+vmid, "~sapIcons/s_n_info.gif");
              eelem.setAttributeValue("desc_"+vmid, (e.dump==null)?"(no dump found)":"Dump "+e.dump.getDumpNo());              
              eelem.setAttributeValue("tooltip_"+vmid, "Click here to display the dump");
          } else if ((e.event & 4) > 0) {
              eelem.setAttributeValue("icon_"+vmid, "~sapIcons/s_n_erro.gif");
              eelem.setAttributeValue("desc_"+vmid, "Deadlock in Dump "+((e.dump==null)?"(unknown)":(""+e.dump.getDumpNo())));              
              eelem.setAttributeValue("tooltip_"+vmid, "Click here to display deadlock info");
          } else if ((e.event & 8) > 0) {
              // Bit 8 sets only the icon and no description, so a later event of the same VM
              // within a minute can still join this row.
              eelem.setAttributeValue("icon_"+vmid, "~sapIcons/s_n_erro.gif");              
          } else if ((e.event & 0x10) > 0) {
              // For bit 0x10 the delta to the previous event is appended as uptime.
              eelem.setAttributeValue("icon_"+vmid, "~sapIcons/s_b_disp.gif");
              VMModel.Event prev = e.getVM().getPreviousEvent(e, 1);
              if (prev != null)
                  desc += " uptime: "+e.delta(prev.timestamp);
              eelem.setAttributeValue("desc_"+vmid, desc);              
          }
          // A reused row is already in the node, so only newly created rows are added.
          if (eelem != preveelem)
              enode.addElement(eelem);
          preveelem = eelem;          
      }
  }

  /* Add the per-VM attributes (desc, icon, tooltip, event) to the Events
   * context node if they don't exist yet.
   */
  private void adaptAttributes() {        
      IPrivateTDAAnalysisOverview.IEventsNode enode    = wdContext.nodeEvents();
      IWDNodeInfo                            nodeinfo = enode.getNodeInfo();
	  ClusterModel  cluster	   = wdContext.currentContextElement().getClusterModel(); 
	      
      IPrivateTDAAnalysisOverview.IVMNode                 vmnode          = wdContext.nodeVM();                             
      for (int i = 0; i < vmnode.size(); ++i) {
          VMModel vm = cluster.getVM(vmnode.getVMElementAt(i).getName());
          String attname = ThreadDumpUtils.getCanonicContextId(vm.getId());
          // desc_ serves as the marker for all four attributes, which are added together when it
          // is missing.
          IWDAttributeInfo attinfo = nodeinfo.getAttribute("desc_"+attname);
          if (attinfo==null) {
              nodeinfo.addAttribute("desc_"+attname, "ddic:com.sap.dictionary.string");
              nodeinfo.addAttribute("icon_"+attname, "ddic:com.sap.dictionary.string");
              nodeinfo.addAttribute("tooltip_"+attname, "ddic:com.sap.dictionary.string");
              // The event_ attribute holds the VMModel.Event object itself, which
              // onActionclickSummary reads back.
              nodeinfo.addAttribute("event_"+attname, "java:com.sap.sup.dumpscan.model.VMModel$Event");
          }
      }      
  }

  private void displayDump(String vmid, int dumpno) {
      boolean foundvm = false;
      IPrivateTDAAnalysisOverview.IVMNode vmnode = wdContext.nodeVM();         
      // Sets the lead selection of the VM node to the element named vmid, so the dump index below
      // refers to that VM's FTD node.
      for (int i=0; i<wdContext.nodeVM().size(); i++) {
          if (vmnode.getVMElementAt(i).getName().equals(vmid)) {        
              vmnode.setLeadSelection(i);                 
              foundvm = true;
              break;
          }
      }
      // If no VM matches, the error is only logged and the dump is selected in the VM that stays
      // selected.
      if (! foundvm) {
          logger.errorT("Could not find VM for "+vmid);
      }
      // Dump numbers are taken as starting at 1, so dump 3 selects index 2.
      wdContext.nodeFTD().setLeadSelection(dumpno-1);	        
      logger.debugT("Display dump {} of VM {}", new Object[]{new Integer(dumpno), vmid});
      // The tab is stored in the context before the call because onActionselectOtherTab reads it
      // from there and ignores its argument.
      wdContext.currentContextElement().setSelectedAnalysisTab("Tab_SingleDumpOverview");
      onActionselectOtherTab(null, "Tab_SingleDumpOverview");
  }
  
  private void displayDeadlock(VMModel.Event e) {
      // The deadlock text becomes download data using the default charset, and is offered as
      // deadlock.txt of type TXT before the window opens.
      wdContext.currentContextElement().setDownloadData(e.dump.getDeadlockInfo().getBytes());
      wdContext.currentContextElement().setDownloadDescription("Java level deadlock found in dump number "+e.dump.getDumpNo()+" of node "+e.getVM().getId());
      wdContext.currentDownloadDetailsElement().setFilename("deadlock.txt");
      wdContext.currentDownloadDetailsElement().setFiletype(WDWebResourceType.TXT);
      wdThis.wdGetTdaCompController().openDownloadWindow();
  }
  
  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError, so callers in field initializers
   * need no checked exception handling.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError (e.getMessage());
      }
  }
  /**
   * Lazily filled caches of the UI element classes used by wdDoModifyView.
   */
  static Class iwdTableColumnClass;
  static Class iwdCaptionClass;
  static Class iwdLinkToActionClass;
}
