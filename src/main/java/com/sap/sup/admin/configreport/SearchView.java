package com.sap.sup.admin.configreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.configreport.util.Constants;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.sup.admin.configreport.util.Utils;
import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IMessageCcrTreeComp;
import com.sap.sup.admin.configreport.wdp.IPrivateSearchView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

public class SearchView {

	//default logger
	private static final Location logger = Location.getLocation(SearchView.class);
	
	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
		
	final private IPrivateSearchView wdThis;
	final private IPrivateSearchView.IContextNode wdContext;
	final private IWDViewController wdControllerAPI;
	final private IWDComponent wdComponentAPI;
  /**
   * @param wdThis - context and controller access for the coding in this view component
   */
	public SearchView(IPrivateSearchView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();		
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}
	//@@begin javadoc:wdDoInit()
  /** Initializes the view: sets up the download attribute as an Excel file. */
	//@@end
	public void wdDoInit(){
		//@@begin wdDoInit()
	    // Download link
	    IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData");
	    ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
	    IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
	    binaryType.setFileName("searchresult.xls");
	    binaryType.setMimeType(WDWebResourceType.XLS);
		//@@end
	}
	//@@begin javadoc:wdDoExit()
	//@@end
	public void wdDoExit(){
		//@@begin wdDoExit()
		//@@end
	}
	

	//@@begin javadoc:wdDoModifyView(IWDView)
  /** On first rendering, maps the load-children event parameter of the tree column. */
	//@@end
	public static void wdDoModifyView(IPrivateSearchView wdThis, IPrivateSearchView.IContextNode wdContext, IWDView view, boolean firstTime){
		//@@begin wdDoModifyView(IWDView)
		if (firstTime) {
			IWDTreeByNestingTableColumn masterColumn = (IWDTreeByNestingTableColumn) view.getElement("MasterColumn1");
			masterColumn.mappingOfOnLoadChildren().addSourceMapping("path", "element");
		}
		//@@end
	}


	
	/**
	 * Function to find the next search occurrence after the given node.
	 *
	 * @param startNode node to start
	 *
	 * @return next found element or null
	 */
	public IPrivateSearchView.ITreeElement getNextOccurence(IPrivateSearchView.ITreeElement startNode) {
		// Walks forward from startNode in tree order; the result is null when no found-icon
		// element follows it, with no wrap-around to the top.
		IPrivateSearchView.ITreeElement found = getNextOccurenceRec(startNode, 0);

		// if not found return null
		return found;
	}

	/**
	 * Function to get the value of the attribute TreeIsLeaf.
	 *
	 * @param element tree element
	 *
	 * @return attribute value
	 */
	public boolean getTreeIsLeaf(IPrivateSearchView.ITreeElement element) {
		// An element is a leaf exactly when it has no children, so the stored value is never
		// consulted.
		return ! element.getHasChildren();
	}
	
	/**
	 * Function to set the value of the attribute TreeIsLeaf.
	 *
	 * @param element tree element
	 */
	public void setTreeIsLeaf(IPrivateSearchView.ITreeElement element, boolean value) {
	}
	
	//@@begin javadoc:onActionBack(ServerEvent)
  /** Navigates back to the display view. */
	//@@end
	public void onActionBack(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ){
		//@@begin onActionBack(ServerEvent)
		wdThis.wdFirePlugToDisplayView();
		//@@end
	}
	
	
	//@@begin javadoc:onActionLoadChildren(ServerEvent)
  /** Event handler onActionLoadChildren; does nothing. */
	//@@end
	public void onActionLoadChildren(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ,com.sap.sup.admin.configreport.wdp.IPrivateSearchView.ITreeElement element){
		//@@begin onActionLoadChildren(ServerEvent)
		//@@end
	}
	
	
	//@@begin javadoc:onActionExpand(ServerEvent)
  /** Adds the search sub nodes of the deepest selected tree element. */
	//@@end
	public void onActionExpand(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ){
		//@@begin onActionExpand(ServerEvent)
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.SearchView");
		monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.SearchView.onActionExpand");
	  
		IPrivateSearchView.IContextElement context = wdContext.currentContextElement();
	    
	    IPrivateSearchView.ITreeElement last_object = null;
	    IPrivateSearchView.ITreeElement current;
	    
	    // Follows the lead selection down through each nested level; last_object ends as the
	    // deepest selected element, or null when the tree has no lead selection.
	    for (current = wdContext.currentTreeElement(); null != current; current = current.currentNodeElement()) {
	    	last_object = current;
	    }
   
	    if (last_object != null) {
	    	// Only the deepest selected element is expanded, using the display flags stored when
	    	// the search tree was built.
	    	wdThis.wdGetTreeCustController().addSubSearchNodes(
	    			last_object.getNodeObject(),
	    			last_object.mappedSearchTreeElement().nodeSearchNode(),
	    			context.getFlagDisplayDeleted(),
	    			context.getFlagDisplayWithoutAlias());
	    }
		monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.SearchView.onActionExpand");
		monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.SearchView");
		//@@end
	}
	
	
	//@@begin javadoc:onActionPrepareDownLoad(ServerEvent)
  /** Prepares the search result for download. */
	//@@end
	public void onActionPrepareDownLoad(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ){
		//@@begin onActionPrepareDownLoad(ServerEvent)
	    IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.SearchView");
		monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.SearchView.onActionPrepareDownLoad");
	  
		IPrivateSearchView.IContextElement context = wdContext.currentContextElement();
//		 Add title and SubTitle
	    StringBuffer data = new StringBuffer();
		data.append(context.getTitle());
		data.append("\n");
		data.append(context.getSubtitle());
		data.append("\n\n");
		data.append(wdThis.wdGetTreeCustController().getDownLoadSearchTree());
		// Uses the platform default charset, so non-ASCII titles or node text may be encoded
		// differently on other servers.
		context.setDownloadData(data.toString().getBytes());
		ComponentResource.reportMessage(IMessageCcrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL, null);
	    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.SearchView.onActionPrepareDownLoad");
		monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.SearchView");
	    
		//@@end
	}
	
	
	//@@begin javadoc:onPlugFromDisplayView(ServerEvent)
  /** Inbound plug from the display view: builds the search tree for the selected node. */
	//@@end
	public void onPlugFromDisplayView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ,com.sap.sup.admin.configreport.util.TreeNode SelectedNode,String SearchString,boolean displayDeleted,boolean displayWithoutAlias,boolean CC){
		//@@begin onPlugFromDisplayView(ServerEvent)
		IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.SearchView");
		// The start and end component names must match, otherwise the monitor pairs this request
		// with the wrong component.
		monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.SearchView.onPlugFromLandscapeView");
		
		IPrivateSearchView.IContextElement context = wdContext.currentContextElement();
		context.setSubtitle("Searched in node " + Utils.getPath(SelectedNode));
	    TreeNode clonedNode = null;
	    
	    try {
	    	// Children are loaded before cloning so the clone holds the full subtree to search in.
	    	wdThis.wdGetTreeCustController().loadMissingChildren(SelectedNode, CC, displayWithoutAlias);// Load missing children
	    	clonedNode = (TreeNode)SelectedNode.clone();
	    	// Detaching the clone from its parent makes it a search root, so the next-occurrence
	    	// walk stops at it.
	    	clonedNode.setParent(null);
	    	Utils.collapseTree(clonedNode);
	    	Utils.resetTreeToDefaultIcon(clonedNode);
		    
	    	context.setFlagDisplayDeleted(displayDeleted);
	    	context.setFlagDisplayWithoutAlias(displayWithoutAlias);
		    // A null SearchString throws here; the catch below reports it and resets the title and
		    // found count.
		    SearchString = SearchString.trim();

		    wdThis.wdGetTreeCustController().buildSearchTree(clonedNode, SearchString, displayDeleted, displayWithoutAlias);
		    
		    if (context.getSearchElementFound()  > 0) {
		    	// Clearing the selection makes the first next-occurrence step start from the root.
		    	wdContext.nodeTree().nodeNode().setTreeSelection(null);		    	
		    }

		    if (context.getSearchElementFound()  == 0) {
		    	context.setTitle("Found no occurences for '" + SearchString + "'!");
		    } else {
		    	context.setTitle("Found " + context.getSearchElementFound()  + " occurence(s) for '" + SearchString + "'.");		    	
		    }
	    } catch (Exception e) {
	    	logger.errorT("Search failed: " + e.toString());
	    	context.setTitle("Search failed.");
	    	context.setSearchElementFound(0);
	    	wdComponentAPI.getMessageManager().reportException("Search failed: " + e.toString(), false);
	    }
	    // Runs even after a failure, so a stale file from an earlier search is never offered for
	    // download.
	    context.setDownloadData(null);
		monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.SearchView.onPlugFromLandscapeView");
		monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.SearchView");
		//@@end
	}
	
	//@@begin javadoc:onActionNextOccurrence(ServerEvent)
  /** Selects the next search occurrence in the tree. */
	//@@end
	public void onActionNextOccurrence(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ){
		//@@begin onActionNextOccurrence(ServerEvent)
		if (wdContext.currentContextElement().getSearchElementFound() > 0) {
		    IPrivateSearchView.ITreeElement last_object = null;
		    IPrivateSearchView.ITreeElement current;
	  
		    for (current = wdContext.currentTreeElement(); null != current; current = current.currentNodeElement()) {
		    	last_object = current;
		    }
		    
		    // With no selection last_object is null and the search throws a NullPointerException.
		    IPrivateSearchView.ITreeElement element = getNextOccurence(last_object);
		    
		    if (element == null) {
		    	ComponentResource.reportMessage(IMessageCcrTreeComp.NO_OCCURRENCE, null);
		    }
			// A null element clears the selection, so the next call starts again from the root.
			wdContext.nodeTree().nodeNode().setTreeSelection(element);
		}
		//@@end
	}
	
	
	//@@begin javadoc:getNextOccurenceRec(ITreeElement, int)
  /** Searches depth first from the child at startIndex, then continues with the parent's following children. */
	//@@end
	private IPrivateSearchView.ITreeElement getNextOccurenceRec(IPrivateSearchView.ITreeElement startNode, int startIndex) {
	
		IPrivateSearchView.ITreeElement leaf;
		IPrivateSearchView.ITreeElement found = null;
	
		int i = startIndex;
	
		// has the node children
		if (startNode.getHasChildren()) {
			try {
				// Children are read by index until getNodeElementAt throws
				// IndexOutOfBoundsException; that exception is the only loop end when nothing
				// matches.
				do {
					leaf = startNode.getNodeElementAt(i++);
		
					// Icons are compared by reference, so they must be set from these same
					// constants, not from equal strings built elsewhere.
					if (leaf.getIconSource() == Constants.FOLDER_FOUND_ICON ||
							leaf.getIconSource() == Constants.FILE_FOUND_ICON) {
							found = leaf;
					    	break;
					}
		
					// Searches the whole subtree below this child before moving to its next
					// sibling.
					found = getNextOccurenceRec(leaf, 0);
				} while (found == null);
			} catch (IndexOutOfBoundsException ioobex) {
			}
		}
	
		// nothing found below this node
		if (found == null && startNode.node().getParentElement() instanceof IPrivateSearchView.ITreeElement) {
			IPrivateSearchView.ITreeElement parent = (IPrivateSearchView.ITreeElement) startNode.node().getParentElement();
		
			// Finds startNode's position in the parent; after the loop i points one past it, so
			// the parent resumes with the next sibling. Example: startNode at index 2 gives i = 3.
			i = 0;
			try {
				do {
					leaf = parent.getNodeElementAt(i++);
				} while (leaf != startNode);
			} catch (IndexOutOfBoundsException ex) {
			
			}
			// get from parent next 
			found = getNextOccurenceRec(parent, i);
		} 
		return found;
	}
}
