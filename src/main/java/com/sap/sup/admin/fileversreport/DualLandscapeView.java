/*
 * A Web Dynpro view controller that shows two file-version trees side by side, one per landscape
 * or the same landscape at two dates, and compares them either whole or by one selected subtree on
 * each side. The entry plug reads the solution and the selected landscapes from the landscape
 * controller. It has the date controller build the date lists, then has the tree controller build
 * both trees. Landscape and date selection handlers clear that side's selected tree node and raise
 * the NewSelection flag, which onActionCompare uses to choose between a subtree comparison and a
 * full rebuild. The download handlers write tab-separated text into two binary context attributes
 * that wdDoInit labels as spreadsheet files.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IMessageFvrTreeComp;
import com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView;
import com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust;
import com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DualLandscapeView
{

    /**
     * Generated controller interface through which every handler reaches the view context, the
     * landscape, date and tree controllers, and the outbound plug.
     */
    private final IPrivateDualLandscapeView            wdThis;
    private final IPrivateDualLandscapeView.IContextNode wdContext;
    private final IWDViewController                    wdControllerAPI;
    private final IWDComponent                         wdComponentAPI;
    /**
     * Set only in onPlugFromEntryView and passed again to the full rebuild in onActionCompare.
     */
    String m_solutionName;
    /**
     * Set on entry and replaced by onActionLandscape1Select; onActionCompare reads this field
     * rather than the current list element.
     */
    String m_landscapeName1;
    /**
     * Set on entry and replaced by onActionLandscape2Select; equals m_landscapeName1 when only one
     * landscape was selected.
     */
    String m_landscapeName2;

    static
    {
      // Runs once when the class is loaded and writes this keyword string at info level to the Web
      // Dynpro location.
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

   private static final Location logger = Location.getLocation(DualLandscapeView.class);

   public DualLandscapeView(IPrivateDualLandscapeView wdThis)
   {
       // The context and API handles are taken once here and kept final, so the instance stays
       // bound to the controller it was created for.
       this.wdThis = wdThis;
       this.wdContext = wdThis.wdGetContext();
       this.wdControllerAPI = this.wdThis.wdGetAPI();
       this.wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
   }

    public void wdDoInit() {
        // Each download attribute gets a file name and the XLS MIME type, so the browser offers
        // the bytes later stored by the PrepareDownLoad handlers as a spreadsheet file. The cast
        // fails with ClassCastException unless the attribute's type is binary.
        IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData1");    
        ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
        IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;  
        binaryType.setFileName("landscape1.xls");
        binaryType.setMimeType(WDWebResourceType.XLS);
          
        attInfo = wdContext.getNodeInfo().getAttribute("DownloadData2");    
        type = attInfo.getModifiableSimpleType();
        binaryType = (IWDModifiableBinaryType) type;  
        binaryType.setFileName("landscape2.xls");
        binaryType.setMimeType(WDWebResourceType.XLS);
    }
    

    public void wdDoExit() {
    }

    /**
    * Hook method called to modify the view prior to its rendering.
    * On the first call, maps the tree item action parameters.
    */
    public static void wdDoModifyView(IPrivateDualLandscapeView wdThis, IPrivateDualLandscapeView.IContextNode wdContext, IWDView view, boolean firstTime)
    {
        // The mappings are added on the first render only, so they are not registered again on
        // later roundtrips. The tree item's "path" event parameter reaches the select handlers as
        // selectedElement and the load-children handlers as element, so those parameter names must
        // match. TreeItem1 and TreeItem2 must exist in the layout as tree node types.
        if ( firstTime )
        {
        	IWDTreeNodeType treeNode1 =(IWDTreeNodeType)view.getElement("TreeItem1");
        	IWDTreeNodeType treeNode2 =(IWDTreeNodeType)view.getElement("TreeItem2");
        	treeNode1.mappingOfOnAction().addSourceMapping("path", "selectedElement");
        	treeNode2.mappingOfOnAction().addSourceMapping("path", "selectedElement");
        	treeNode1.mappingOfOnLoadChildren().addSourceMapping("path", "element");
        	treeNode2.mappingOfOnLoadChildren().addSourceMapping("path", "element");
        	
        }	
    }


  public void onPlugFromEntryView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
  	// The request monitor is opened per call, and the component is ended before the request, at
  	// the bottom of the method.
  	IMonitor monitor= TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onPlugFromEntryView" );
	
	// get current solution
	m_solutionName =wdThis.wdGetLandscapeCustController().wdGetContext().currentSolutionListElement().getSolution();
    wdContext.currentContextElement().setSelectedSolution(m_solutionName);
	// get first selected landscape
	IWDNodeElement []nodes = Utils.getSelectedNodes(wdThis.wdGetLandscapeCustController().wdGetContext().nodeLandscapeList());
    wdContext.nodeLandscapeList1().setLeadSelection(nodes[0].index());
    m_landscapeName1 = ((IPublicLandscapeCust.ILandscapeListElement)nodes[0]).getLandscape();
	wdThis.wdGetDateCustController().buildDateList1(m_landscapeName1);
	// A plain comparison is requested when two landscapes are selected; any selection beyond the
	// second is ignored.
	boolean bCompare = false;
	// With a single selection, both sides show the same landscape. A comparison can still be
	// switched on below if the two dates differ.
	if(nodes.length <= 1)
	{
		wdContext.nodeLandscapeList2().setLeadSelection(nodes[0].index());
		m_landscapeName2 = m_landscapeName1;
    }
	else
	{
		bCompare = true;
		wdContext.nodeLandscapeList2().setLeadSelection(nodes[1].index());
        m_landscapeName2 = ((IPublicLandscapeCust.ILandscapeListElement)nodes[1]).getLandscape();
	}
	// Both date lists are built before the current date elements are read below, so the dates
	// belong to the landscapes just chosen.
	wdThis.wdGetDateCustController().buildDateList2(m_landscapeName2);
	// get current dates
	Date latestFileImportDate1 = null;
   	Date latestFileImportDate2 = null;
	// The first date list decides the branch; a missing second date alone falls back to the current
	// time. When the first list has no current element, both sides fall
	// back to the current time, so the two dates can differ by milliseconds.
	if(wdThis.wdGetDateCustController().wdGetContext().currentDateList1Element() != null)
	{
		latestFileImportDate1 = wdThis.wdGetDateCustController().wdGetContext().currentDateList1Element().getDate();
		latestFileImportDate2 = wdThis.wdGetDateCustController().wdGetContext().currentDateList2Element() != null
			? wdThis.wdGetDateCustController().wdGetContext().currentDateList2Element().getDate() : new Date();
	}else
  {
  	latestFileImportDate1 = new Date();
   	latestFileImportDate2 = new Date();
   }
	// the same landscape at two different dates is compared as well
   	if(m_landscapeName1.compareTo(m_landscapeName2) == 0 && latestFileImportDate1.compareTo(latestFileImportDate2) != 0 )
 		 bCompare = true;
	// display enhanced tree
	wdThis.wdGetTreeCustController().buildTree1And2(m_solutionName, m_landscapeName1, latestFileImportDate1, false, true,
			m_landscapeName2, latestFileImportDate2,false, true, bCompare);
  	monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onPlugFromEntryView" );
	monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
  }
  
public void onActionHome(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
{
	// Navigates back without resetting the cached names or the tree state.
	wdThis.wdFirePlugToEntryView();
 }

public void onActionCompare(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
		IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionCompare" );
		
		// These nodes are stored by onActionSelect1 and onActionSelect2 and are cleared whenever
		// that side's landscape or date changes.
		TreeNode selectedNode1 = wdContext.currentContextElement().getSelectedTreeNode();
		TreeNode selectedNode2 = wdContext.currentContextElement().getSelectedTreeNode2();
		boolean newSelection = wdContext.currentContextElement().getNewSelection();
		// A subtree comparison runs only when both sides have a selected node and nothing has
		// changed since the last compare. Example: pick a node in each tree, then compare, and the
		// subtrees are compared. Change date 1 first, and the full trees are rebuilt with the new
		// dates.
		if(newSelection == false  && selectedNode1 != null && selectedNode2 != null)
		{
			// buildSubTree1And2 returns true when the two subtrees match, which only triggers the
			// informational message.
			boolean identic = wdThis.wdGetTreeCustController().buildSubTree1And2(selectedNode1,selectedNode2);
			if(identic)
			{
				ComponentResource.reportMessage(IMessageFvrTreeComp.SUBTREES__IDENTICAL, null);
			}
			
		} else if(wdContext.currentLandscapeList1Element() != null && wdContext.currentLandscapeList2Element() != null)
      {
          // Both date lists must have a current element; otherwise the user is asked for valid
          // dates and no tree is rebuilt.
          if(wdThis.wdGetDateCustController().wdGetContext().currentDateList1Element() != null &&
             wdThis.wdGetDateCustController().wdGetContext().currentDateList2Element() != null)
          {
  	        Date date1 = wdThis.wdGetDateCustController().wdGetContext().currentDateList1Element().getDate();
            Date date2 = wdThis.wdGetDateCustController().wdGetContext().currentDateList2Element().getDate();
    	    // The last argument forces comparison mode even when the landscape and date are equal
    	    // on both sides.
    	    boolean identic = wdThis.wdGetTreeCustController().buildTree1And2(m_solutionName, m_landscapeName1, date1, true, true,
        				m_landscapeName2, date2,true, true, true);
			if(identic)
				ComponentResource.reportMessage(IMessageFvrTreeComp.LANDSCAPE__IDENTICAL, null);
          }else
              ComponentResource.reportMessage(IMessageFvrTreeComp.VALID__DATE, null);
       }
       else
		  ComponentResource.reportMessage(IMessageFvrTreeComp.SELECT__LANDSCAPE, null);
		
		 // The flag is reset on every path, error messages included, so the next compare with two
		 // selected nodes compares subtrees.
		 wdContext.currentContextElement().setNewSelection(false);
  
    	monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionCompare" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

public void onActionLandscape2Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
		// With no current landscape, date list 2 is emptied, and m_landscapeName2 keeps its
		// previous value.
		if(wdContext.currentLandscapeList2Element() != null)
        {
         	 m_landscapeName2 = wdContext.currentLandscapeList2Element().getLandscape();
        	 wdThis.wdGetDateCustController().buildDateList2(m_landscapeName2);
        }else
          wdThis.wdGetDateCustController().clearDateList2();

		// A node selected in the old tree 2 no longer belongs to the new landscape, so it is
		// dropped, and the next compare rebuilds the full trees.
		wdContext.currentContextElement().setSelectedTreeNode2(null);
		wdContext.currentContextElement().setNewSelection(true);
    }

public void onActionLandscape1Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
        if(wdContext.currentLandscapeList1Element() != null)
        {
            m_landscapeName1 = wdContext.currentLandscapeList1Element().getLandscape();
        	wdThis.wdGetDateCustController().buildDateList1(m_landscapeName1);
        }else
          wdThis.wdGetDateCustController().clearDateList1();

		// Same reset as for landscape 2, applied to tree 1.
		wdContext.currentContextElement().setSelectedTreeNode(null);
		 wdContext.currentContextElement().setNewSelection(true);

    }

public void onActionLoadChildren1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element element )
{
  	// Called through the load-children mapping set in wdDoModifyView; the tree controller fills
  	// the element's children on demand.
  	wdThis.wdGetTreeCustController().addChildrenFromDualLandscape1(element);

    }
   
public void onActionLoadChildren2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element element )
{
  	// Counterpart of onActionLoadChildren1 for tree 2.
  	wdThis.wdGetTreeCustController().addChildrenFromDualLandscape2(element);

    }

public void onActionExpand1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
		IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionExpand1" );
	
    // The parent comes from the view context, while the node to extend comes from the tree
    // controller. Without a selection, the user is asked to select a node and nothing is added.
    TreeNode parentNode = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode();
    IPublicTreeCust.ITreeNode currentNode = wdThis.wdGetTreeCustController().getSelectedNode();
	if(parentNode != null)
	    wdThis.wdGetTreeCustController().addSubNodes(parentNode, currentNode, false, 1);
    else
    	 ComponentResource.reportMessage(IMessageFvrTreeComp.SELECT__A__NODE, null);
   
   monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionExpand1" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

   public void onActionExpand2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
   {
   		IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
		monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionExpand2" );
	
	   	// Same as onActionExpand1 for the second tree, using the tree controller's second-tree
	   	// node and addSubNodes2.
	   	TreeNode parentNode = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode2();
        IPublicTreeCust.ITree2Node currentNode = wdThis.wdGetTreeCustController().getSelectedNode2();
		if(parentNode != null)
	    	wdThis.wdGetTreeCustController().addSubNodes2(parentNode,currentNode, false, 1);
		else
    	 	ComponentResource.reportMessage(IMessageFvrTreeComp.SELECT__A__NODE, null);
   		
      	 monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionExpand2" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

    public void onActionSelect1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element selectedElement )
    {
    	// A null element, as when the event carries no path, leaves the selection unchanged.
    	if(selectedElement != null)
        {
           	// The previous element's flag is cleared first, so at most one element per tree is
           	// marked selected. Its node object is kept in the view context for the expand and
           	// compare actions.
           	IPublicTreeCust.ITreeElement oldElem =  wdThis.wdGetTreeCustController().getSelectedElement();
           	if(oldElem != null)
    		  oldElem.setIsSelected(false);
          	wdThis.wdGetContext().currentContextElement().setSelectedTreeNode(selectedElement.getNodeObject());
          	selectedElement.setIsSelected(true);
         }

    }

    public void onActionSelect2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element selectedElement )
    {
    	if(selectedElement != null)
		{
           	// Same single-selection rule as onActionSelect1, applied to the second tree and
           	// SelectedTreeNode2.
           	IPublicTreeCust.ITree2Element oldElem =  wdThis.wdGetTreeCustController().getSelectedElement2();
           	if(oldElem != null)
    		  oldElem.setIsSelected(false);
			wdThis.wdGetContext().currentContextElement().setSelectedTreeNode2(selectedElement.getNodeObject());
			selectedElement.setIsSelected(true);
		}
    }

public void onActionCompareSubTrees(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
		IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionCompareSubTrees" );
	
 	// Unlike onActionCompare, this ignores NewSelection, discards the identity result and reports
 	// no identical message. It needs a node selected in both trees.
 	TreeNode selectedNode1 = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode();
	TreeNode selectedNode2 = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode2();

	if(selectedNode1 != null && selectedNode2 != null)
		wdThis.wdGetTreeCustController().buildSubTree1And2(selectedNode1,selectedNode2);
	else
		ComponentResource.reportMessage(IMessageFvrTreeComp.SELECT__TWO__NODES, null);
     
   monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionCompareSubTrees" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

public void onActionPrepareDownLoad1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
	
	IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionPrepareDownLoad1" );
	
	// The text has three label-tab-value header lines, a blank line and then the tree text.
	// Example: "Solution\tS\nLandscape\tA\nTimestamp\t<date>\n\n<tree>".
	StringBuffer data = new StringBuffer();
	data.append(ComponentResource.getText("Downloadtext_solution"));
	data.append("\t");
	data.append(wdContext.currentContextElement().getSelectedSolution());
	data.append("\n");
	data.append(ComponentResource.getText("Downloadtext_landscape"));
	data.append("\t");
	// The landscape is read from the customs controller, which must have a current element,
	// otherwise this throws NullPointerException; without a selected date the current time is used.
	data.append(wdThis.wdGetLandscapeCustController().wdGetContext().currentLandscapeList1Element().getLandscape());
	data.append("\n");
	data.append(ComponentResource.getText("Downloadtext_timestamp"));
	data.append("\t");
    // The date pattern is read from the resource texts, so the timestamp layout follows the
    // localized "date_format" entry.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
    Date dateTime = new Date();
    if (wdThis.wdGetDateCustController().wdGetContext().currentDateList1Element() != null)
        dateTime = wdThis.wdGetDateCustController().wdGetContext().currentDateList1Element().getDate();
	data.append(simpleDateFormat.format(dateTime));
	data.append("\n\n");
	data.append(wdThis.wdGetTreeCustController().getDownLoadTree());
    IPrivateDualLandscapeView.IContextElement el3 = wdContext.currentContextElement();
    // getBytes uses the platform default charset. The bytes are what the DownloadData1 attribute,
    // typed in wdDoInit, offers as landscape1.xls.
    el3.setDownloadData1(data.toString().getBytes());


    	monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionPrepareDownLoad1" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

public void onActionPrepareDownLoad2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
	
   IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent(  "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionPrepareDownLoad2" );
	
	// Mirrors onActionPrepareDownLoad1 for side 2, with the same precondition on the landscape
	// controller's current element, here in its second landscape list.
	StringBuffer data = new StringBuffer();
	data.append(ComponentResource.getText("Downloadtext_solution"));
	data.append("\t");
	data.append(wdContext.currentContextElement().getSelectedSolution());
	data.append("\n");
	data.append(ComponentResource.getText("Downloadtext_landscape"));
	data.append("\t");
	data.append(wdThis.wdGetLandscapeCustController().wdGetContext().currentLandscapeList2Element().getLandscape());
	data.append("\n");
	data.append(ComponentResource.getText("Downloadtext_timestamp"));
	data.append("\t");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
    Date dateTime = new Date();
    if (wdThis.wdGetDateCustController().wdGetContext().currentDateList2Element() != null)
        dateTime = wdThis.wdGetDateCustController().wdGetContext().currentDateList2Element().getDate();
	data.append(simpleDateFormat.format(dateTime));
	data.append("\n\n");
	data.append(wdThis.wdGetTreeCustController().getDownLoadTree2());
    IPrivateDualLandscapeView.IContextElement el3 = wdContext.currentContextElement();
    // The result lands in DownloadData2, which wdDoInit names landscape2.xls.
    el3.setDownloadData2(data.toString().getBytes());


    	monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionPrepareDownLoad2" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

public void onActionSynchronizeTree1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
	
	IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionSynchronizeTree1" );
	
	// Delegates entirely to the tree controller; this view keeps no tree state that needs updating
	// here.
	wdThis.wdGetTreeCustController().synchronizeTree1();
  
    	monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionSynchronizeTree1" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

public void onActionSynchronizeTree2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
	
	IMonitor monitor = TaskMonitor.getRequestMonitor( "Administrator", "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
	monitor.startComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionSynchronizeTree2" );
	
	// Side-2 counterpart of onActionSynchronizeTree1.
	wdThis.wdGetTreeCustController().synchronizeTree2();
  
    	monitor.endComponent( "SUP:ADMIN:FileVersionReporting.DualLandscapeView.onActionSynchronizeTree2" );
		monitor.endRequest( "SUP:ADMIN:FileVersionReporting.DualLandscapeView" );
    }

  
    public void onActionDate1Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {

		// The chosen date itself is read later from the date controller by onActionCompare. Only
		// the stale node selection and the flag need resetting here.
		wdContext.currentContextElement().setSelectedTreeNode(null);
		wdContext.currentContextElement().setNewSelection(true);
    }

     public void onActionDate2Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    {

		// Same reset for the second date list, tree 2 and SelectedTreeNode2.
		wdContext.currentContextElement().setSelectedTreeNode2(null);
		wdContext.currentContextElement().setNewSelection(true);
    }
}
