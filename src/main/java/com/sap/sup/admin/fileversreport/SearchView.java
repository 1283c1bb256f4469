package com.sap.sup.admin.fileversreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IMessageFvrTreeComp;
import com.sap.sup.admin.fileversreport.wdp.IPrivateSearchView;
import com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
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

    /**
     * Logger for error, internal debugging and tracing purposes, using the log
     * location of this class.
     * 
     * @see com.sap.tc.logging.Location
     */
    private static final Location logger = Location.getLocation(SearchView.class);

    // log version

    static {
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    /**
     * Reference to the generated public wrapper interface of the view
     * controller.
     */
    private final IPrivateSearchView wdThis;

    /**
     * Reference to the context of this view controller.
     */
    private final IPrivateSearchView.IContextNode wdContext;

    /**
     * Reference to the API of the generated view controller.
     */
    private final IWDViewController wdControllerAPI;

    /**
     * Reference to the API of the component controller.
     */
    private final IWDComponent wdComponentAPI;

    String m_solutionName;

    String m_landscapeName;

    /**
     * Controller constructor. Called by the Application Controller when the
     * view controller instance is created.
     * @param wdThis
     *                view controller proxy
     */
    public SearchView(IPrivateSearchView wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * Hook method called to initialize the view controller instance. Sets the
     * file name and MIME type of the download data attribute.
     * @see #wdDoExit()
     */
    public void wdDoInit() {
        // The download attribute's binary type is set once at init so every download is offered as
        // an XLS file with a fixed name.
        IWDAttributeInfo attInfo = this.wdContext.getNodeInfo().getAttribute("DownloadData");
        ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
        IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
        binaryType.setFileName("searchresult.xls");
        binaryType.setMimeType(WDWebResourceType.XLS);
    }

    /**
     * Hook method called to clean up the view controller instance. Called by
     * the Application Controller directly before the view controller instance
     * is destroyed. @see #wdDoInit()
     */
    public void wdDoExit() {

    }

    /**
     * Hook method called to modify the view. On the first call, maps the tree
     * item's action and load-children events to their element parameters.
     * 
     * @param wdThis -
     *                reference to the wrapper
     * @param wdContext -
     *                reference to the parent View controller context
     * @param view -
     *                reference to the generated View API class
     * @param firstTime -
     *                is true when controller is executed the first time after
     *                event occured
     */
    public static void wdDoModifyView(final IPrivateSearchView wdThis,
                                      final IPrivateSearchView.IContextNode wdContext, IWDView view, boolean firstTime) {
        // Parameter mappings are added only on the first call; adding them on every call would
        // register the same mapping again.
        if (firstTime) {
            IWDTreeNodeType treeNode = (IWDTreeNodeType) view.getElement("TreeItem");
            // Passes the clicked tree element to onActionSelect as selectedElement and to
            // onActionLoadChildren as element; these names must match the handler parameters.
            treeNode.mappingOfOnAction().addSourceMapping("path", "selectedElement");
            treeNode.mappingOfOnLoadChildren().addSourceMapping("path", "element");
        }

    }

    /**
     * Event handler for the onPlugFromLandscapeView event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     */
    public void onPlugFromLandscapeView(IWDCustomEvent wdEvent) {

        // Each monitored handler opens a request and component here and closes both at the end. An
        // exception in between skips the end calls.
        IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.SearchView");
        monitor.startComponent("SUP:ADMIN:FileVersionReporting.SearchView.onPlugFromLandscapeView");

        TreeNode selectedTreeNode = wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().getSelectedTreeNode();
        // The subtitle is built from the selected node before it is cloned, so it shows the path
        // within the full tree; after setParent(null) the copy no longer has that path.
        wdThis.wdGetContext().currentContextElement().setSubtitle("Searched in node " + Utils.getPath(selectedTreeNode));
        try {
            // The search tree is built from a copy so that detaching the parent and resetting
            // expand state and icons leave the shared tree shown in the landscape view untouched.
            // If clone throws, the exception is swallowed and the original node is used, so the
            // steps below then change the shared tree.
            selectedTreeNode = (TreeNode) selectedTreeNode.clone();
        } catch (Exception e) {
        }
        // Detaching the copy makes it the root of the search tree. This line throws a
        // NullPointerException if the tree controller holds no selected node.
        selectedTreeNode.setParent(null);
        Utils.resetTreeToDefaultExtendValue(selectedTreeNode);
        Utils.resetTreeToDefaultIcon(selectedTreeNode);
        String searchString = wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().getSearch();
        wdThis.wdGetTreeCustController().buildSearchTree(selectedTreeNode, searchString);
        // buildSearchTree is expected to have stored the hit count in this view's context; the
        // title reads it only after that call.
        if (wdContext.currentContextElement().getSearchElementFound() == 0) {
            wdContext.currentContextElement().setTitle("Found no occurences for '" + searchString + "'!");
        } else {
            wdContext.currentContextElement().setTitle(
                                                       "Found "
                                                               + wdThis.wdGetContext().currentContextElement().getSearchElementFound() + " occurence(s) for '"
                                                               + searchString + "'.");
        }
        // Clears any previously prepared download, so a file from an earlier search cannot be
        // fetched for the new result.
        wdContext.currentContextElement().setDownloadData(null);
        monitor.endComponent("SUP:ADMIN:FileVersionReporting.SearchView.onPlugFromLandscapeView");
        monitor.endRequest("SUP:ADMIN:FileVersionReporting.SearchView");
    }

    /**
     * Event handler for the onActionBack event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     */
    public void onActionBack(IWDCustomEvent wdEvent) {

        wdThis.wdFirePlugToLandscapeView();
    }

    /**
     * Event handler for the onActionLoadChildren event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     * @param element
     *                Tree element whose children are loaded.
     */
    public void onActionLoadChildren(IWDCustomEvent wdEvent, IPrivateSearchView.ITreeElement element) {
        wdThis.wdGetTreeCustController().addChildrenFromSearch(element);
    }

    /**
     * Event handler for the onActionSelect event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     * @param selectedElement
     *                Tree element that was selected.
     */
    public void onActionSelect(IWDCustomEvent wdEvent, IPrivateSearchView.ITreeElement selectedElement) {
        // A null element is ignored and the current selection stays as it is.
        if (selectedElement != null) {
            // Only one element is marked selected at a time: the previous selection held by the
            // tree controller is cleared before the new one is set.
            IPublicTreeCust.ITreeElement oldElem = wdThis.wdGetTreeCustController().getSelectedElement();
            if (oldElem != null) {
                oldElem.setIsSelected(false);
            }
            wdThis.wdGetContext().currentContextElement().setSelectedTreeNode(selectedElement.getNodeObject());
            selectedElement.setIsSelected(true);
        }
    }

    /**
     * Event handler for the onActionExpand event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     */
    public void onActionExpand(IWDCustomEvent wdEvent) {

        IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.SearchView");
        monitor.startComponent("SUP:ADMIN:FileVersionReporting.SearchView.onActionExpand");

        TreeNode parentNode = wdThis.wdGetContext().currentContextElement().getSelectedTreeNode();
        IPublicTreeCust.ITree2Node currentNode = wdThis.wdGetTreeCustController().getSelectedNode2();
        // Sub-nodes are added only when this view has a selected tree node; otherwise expanding
        // does nothing.
        if (parentNode != null) {
            wdThis.wdGetTreeCustController().addSubNodes2(parentNode, currentNode, false, 0);
        }

        monitor.endComponent("SUP:ADMIN:FileVersionReporting.SearchView.onActionExpand");
        monitor.endRequest("SUP:ADMIN:FileVersionReporting.SearchView");
    }

    /**
     * Event handler for the onActionHome event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     */
    public void onActionHome(IWDCustomEvent wdEvent) {
        wdThis.wdFirePlugToEntryView();
    }

    /**
     * Event handler for the onActionPrepareDownLoad event.
     * @param wdEvent
     *                Event object, use it to access the event parameters.
     */
    public void onActionPrepareDownLoad(IWDCustomEvent wdEvent) {
        IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:FileVersionReporting.SearchView");
        monitor.startComponent("SUP:ADMIN:FileVersionReporting.SearchView.onActionPrepareDownLoad");

        // The file holds title, subtitle, a blank line and then the tree text from the controller.
        StringBuffer data = new StringBuffer();
        data.append(wdContext.currentContextElement().getTitle());
        data.append("\n");
        data.append(wdContext.currentContextElement().getSubtitle());
        data.append("\n\n");
        data.append(wdThis.wdGetTreeCustController().getDownLoadTree2());
        IPrivateSearchView.IContextElement el3 = wdContext.currentContextElement();
        // getBytes() uses the platform default charset, so the encoding of the file depends on the
        // server.
        el3.setDownloadData(data.toString().getBytes());
        ComponentResource.reportMessage(IMessageFvrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL, null);
        monitor.endComponent("SUP:ADMIN:FileVersionReporting.SearchView.onActionPrepareDownLoad");
        monitor.endRequest("SUP:ADMIN:FileVersionReporting.SearchView");
    }
}
