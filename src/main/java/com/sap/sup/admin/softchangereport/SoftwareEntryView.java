/*
 * View controller for the software entry screen. On init it sets up resource texts, the change
 * type list, the last import date and an Excel download attribute, and it routes tree and button
 * events to the tree custom controller. Tree expansion reaches onActionLoadChildren through the
 * parameter mapping set in wdDoModifyView and is passed on to addChildrenVersion. Selecting change
 * types and pressing the display action rebuilds the tree filtered to those codes. The download
 * action writes tab-separated text, built from the context and the controller's tree text, into
 * the binary DownloadData attribute.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.softchangereport.util.resource.ComponentResource;
import com.sap.sup.admin.softchangereport.wdp.IMessageScrTreeComp;
import com.sap.sup.admin.softchangereport.wdp.IPrivateSoftwareEntryView;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Web Dynpro ViewController.
 */
public class SoftwareEntryView {

    private final static Location logger = Location.getLocation(SoftwareEntryView.class);

    private final IPrivateSoftwareEntryView wdThis;
    private final IPrivateSoftwareEntryView.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public SoftwareEntryView(IPrivateSoftwareEntryView wdThis) {
      this.wdThis = wdThis;
      this.wdContext = wdThis.wdGetContext();
      this.wdControllerAPI = wdThis.wdGetAPI();
      this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    // This action  is invoked before the first rendering of the view happens.
    public void wdDoInit(){
    
    	// The request monitor brackets the whole init; the component and the request are closed at
    	// the end of the method.
    	IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView");
		monitor.startComponent("SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView.wdDoInit");
    	//initialize message manager
    	ComponentResource.initialize(wdComponentAPI, (MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager());
			// ComponentResource is initialized just above, before any text lookup in this view.
			// The import date starts at the current time and is kept if the table has no rows or
			// the query fails.
			Date importDate = new Date(System.currentTimeMillis());
			try {
				// Newest creation time comes first, so only the first row is used, read as
				// milliseconds.
				ResultSet rs = DatabaseHandler.query("SELECT FI_CREATION_DATE FROM BC_WA_SCR_FILE_IMP ORDER BY FI_CREATION_DATE DESC");
				if (rs.next()) {
					importDate = new Date(rs.getLong("FI_CREATION_DATE"));
				}
        // The change type list is built inside the try, so a failed date query also skips filling
        // the SoftTypes list.
        wdThis.wdGetSoftTypeCustController().buildList();
			}
			catch (SQLException e) {
				Log.warning(this, "AdminConsole/SoftwareChangeReporting", "Cannot retrieve the date from the file import tasble!", e);
			}
			// This is set in every case; onActionPrepareDownload and onActionDisplayTransportLogs
			// later read it.
			wdContext.currentContextElement().setLastDateImport(importDate);
    	
       // DownloadData's binary type is adjusted so the file is offered as systemlandscape.xls with
       // the Excel MIME type, while onActionPrepareDownload fills it with tab-separated text.
       IWDAttributeInfo attInfo  = wdContext.getNodeInfo().getAttribute("DownloadData");
			ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
			IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
			binaryType.setFileName("systemlandscape.xls");
			binaryType.setMimeType(WDWebResourceType.XLS);
			wdContext.currentContextElement().setInputTrayExpand(true);
			monitor.endComponent("SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView.wdDoInit");
     	monitor.endRequest("SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView");
    }

    public void wdDoExit(){
    	//@@begin wdDoExit()
        //@@end
    }


	/**
	 * Static hook called with the view; work is done only on the first call, so the parameter
	 * mappings are added once.
	 */
	public static void wdDoModifyView(IPrivateSoftwareEntryView wdThis, IPrivateSoftwareEntryView.IContextNode wdContext, IWDView view, boolean firstTime) {
		IWDTabStrip tabStrip = (IWDTabStrip) view.getElement("TabStrip");
		if (firstTime) {
			// Mapping the tree node's event parameter path to the handler parameters
			// selectedElement and element is what hands onActionLoadChildren the expanded tree
			// element.
			IWDTreeNodeType treeNode = (IWDTreeNodeType)view.getElement("Node");
				treeNode.mappingOfOnAction()
					.addSourceMapping("path", "selectedElement");
				treeNode.mappingOfOnLoadChildren()
					.addSourceMapping("path", "element");
			}
	}




    //called on click of "download" button
    public void onActionPrepareDownload(IWDCustomEvent wdEvent){
    	
			IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView");
			monitor.startComponent("SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView.onActionPrepareDownLoad");

			// Builds label TAB value lines for solution, landscape and import time, then a blank
			// line, then the tree controller's tree text. For example, solution S1 gives a first
			// line of the solution label, a tab, S1 and a newline.
			StringBuffer data = new StringBuffer();
			data.append(ComponentResource.getText("Downloadtext_solution"));
			data.append("\t");
			data.append(wdContext.currentContextElement().getSolution());
			data.append("\n");
			data.append(ComponentResource.getText("Downloadtext_landscape"));
			data.append("\t");
			data.append(wdContext.currentContextElement().getLandscape());
			data.append("\n");
			data.append(ComponentResource.getText("Downloadtext_timestamp"));
			data.append("\t");
			// The date pattern comes from the resource texts, and LastDateImport is the value
			// wdDoInit stored.
			SimpleDateFormat dateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
			Date dateTime = wdContext.currentContextElement().getLastDateImport();
			data.append(dateFormat.format(dateTime));
			data.append("\n\n");
			data.append(wdThis.wdGetTreeCustController().getDownLoadTree());

			// getBytes uses the platform default charset, so the file's encoding depends on the
			// server.
			wdContext.currentContextElement().setDownloadData(data.toString().getBytes());
			ComponentResource.reportMessage(IMessageScrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL, null);
		monitor.endComponent("SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView.onActionPrepareDownLoad");
    	monitor.endRequest("SUP:ADMIN:SoftwareChangeReporting.SystemLandscapeView");
    	
    }

    public void onActionSelect(IWDCustomEvent wdEvent){
    }
    
    
    /**
     * Called with the expanded element through the mapping set in wdDoModifyView; the children
     * themselves are added by the tree controller.
     */
    public void onActionLoadChildren(IWDCustomEvent wdEvent, IPrivateSoftwareEntryView.ITreeElement element){
				// Event fired when a parent node is expanded and the server should return more data
				
				addChildren(element);			  

    }
    
    public void onActionselectTab(IWDCustomEvent wdEvent, String tab) {
		
	}
    
    
    public void onActionDisplayTransportLogs(IWDCustomEvent wdEvent) {
	
	// getSelectedNodes returns null rather than an empty array when nothing is selected, hence the
	// null check. With no selection the tree is left as it is.
	IWDNodeElement [] nodes = getSelectedNodes(wdThis.wdGetContext().nodeSoftwareTypes());
	if (nodes == null || nodes.length < 1)  return;
	// Collects the softTypeCode text of each selected row in index order; the list is created as
	// an ArrayList, so the cast below holds.
	List SoftTypeCodes = new ArrayList ();
	for (int i=0; i < nodes.length; i++) {
			SoftTypeCodes.add(nodes[i].getAttributeAsText("softTypeCode"));
	}
	wdThis.wdGetTreeCustController().setSoftTypeList((ArrayList) SoftTypeCodes);
	// Rebuilds the tree with the stored solution, landscape and import date and false as the last
	// argument, where the default plug passes true.
	wdThis.wdGetTreeCustController().buildTree(wdContext.currentContextElement().getSolution(),wdContext.currentContextElement().getLandscape() ,wdContext.currentContextElement().getLastDateImport(), false);
      
   }

   public void onActionloadDetails(IWDCustomEvent wdEvent){
	
		// Loads details for the software change of the current transport log element.
		wdThis.wdGetTreeCustController().buildLine(wdThis.wdGetContext().currentTransportLogsElement().getSoftwarechangeId());	
	
  }
  
  
  
    private void addChildren(IPrivateSoftwareEntryView.ITreeElement parent) {
		  // Hands the expanded element to the tree controller's addChildrenVersion, which adds its
		  // children.
		  wdThis.wdGetTreeCustController().addChildrenVersion(parent);
    }

  // Collects the multi-selected elements; the loop ends when the index runs past the node's size.
  public static final IWDNodeElement[] getSelectedNodes(IWDNode node)  {
      List selectedNodeElementsList = new ArrayList();
      IWDNodeElement[] selectedNodeElements = null;
      try {
    	  // The loop has no bound and leaves only through the exception caught below; any
    	  // exception ends it the same way.
    	  for (int i = 0;true;i++) {
    		  if (node.isMultiSelected(i)) {
    			  selectedNodeElementsList.add(node.getElementAt(i));
    		  }        
    	  }
      } catch(Exception ex) {
    	  // Example: with three elements and indexes 0 and 2 selected, index 3 throws and the
    	  // result is element 0 then element 2. With none selected the method returns null, not an
    	  // empty array.
    	  if (selectedNodeElementsList.size() > 0) {
    		  selectedNodeElements = new IWDNodeElement[selectedNodeElementsList.size()];
    		  System.arraycopy(selectedNodeElementsList.toArray(),0,selectedNodeElements,0,selectedNodeElementsList.size());
    	  }  
    	  return selectedNodeElements;       
      }    
  }
    
}
