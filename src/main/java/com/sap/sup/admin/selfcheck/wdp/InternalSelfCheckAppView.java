/*
 * Defines the context metadata, actions, event routing and widget tree for the self-check view,
 * and hands the logic to a SelfCheckAppView delegate. The root context node holds a binary
 * DownLoadXML attribute and two attributes mapped from the SelfCheckApp controller. It also holds
 * a ResultTree node mapped from the TreeCust controller, which nests into itself through a
 * recursive child. The constructor builds the context, then the delegate, then the StartSelfCheck
 * and LoadChildren actions, which the widget tree later looks up by name. Lifecycle calls, both
 * action handlers, modify-view and the isLeaf accessors all forward to the delegate.
 * wdInvokeEventHandler routes string-named events to it.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.SelfCheckAppView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalSelfCheckAppView implements IPrivateSelfCheckAppView, IGCIViewDelegate{

    /**
     * Used only for path tracing on entry to and exit from the lifecycle, event dispatch and
     * modify-view methods.
     */
    private final static Location logger = Location.getLocation(InternalSelfCheckAppView.class);
    
	/**
	 * Framework view object behind this class; every action lookup, element creation, localized
	 * text and component interface lookup goes through it, so it must be set before anything else
	 * in the constructor.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Receives all lifecycle, event and isLeaf calls; it is built with this controller as its
	 * argument.
	 */
	private final SelfCheckAppView delegate;
	
	/* ******************************************************************
	 * node structure support
	 * ******************************************************************/

  IGCINodeInfo infoNode = GCIContext.createRecursiveNode("Node" , "ResultTree");

	/**
	 * Field initializers run in textual order: infoNode must come before this node that lists it
	 * as a child, and this node before infoContext that lists it. ResultTree is mapped to
	 * TreeCust's ResultTree, and the recursive child named Node lets each element hold a nested
	 * ResultTree. isLeaf is the only attribute declared here rather than mapped, matching the
	 * getResultTreeIsLeaf and setResultTreeIsLeaf accessors below.
	 */
	IGCINodeInfo infoResultTree = GCIContext.createMappedNode("ResultTree" , null , true , false , false , ".TreeCust.ResultTree" , true , true , null ,
              new IGCIAttributeInfo[] {
                 GCIContext.createMappedAttribute("name" , "name" , false) ,
                 GCIContext.createMappedAttribute("isExpanded" , "isExpanded" , false) ,
                 GCIContext.createAttribute("isLeaf" , "ddic:com.sap.dictionary.boolean" , null , null , false ,
                                            true) ,
                 GCIContext.createMappedAttribute("isLoaded" , "isLoaded" , false) ,
                 GCIContext.createMappedAttribute("nodeObject" , "nodeObject" , false) ,
                 GCIContext.createMappedAttribute("IconSource" , "IconSource" , false) ,
                 GCIContext.createMappedAttribute("comment" , "comment" , false) }, new IGCINodeInfo[]{ infoNode } );



	/* ******************************************************************
	 * context support
	 * ******************************************************************/
	
	IGCINodeInfo infoContext =
		GCIContext.createNode(
			"Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
                 GCIContext.createAttribute("DownLoadXML" , "ddic:com.sap.dictionary.binary" , null , null , false , false) ,
                 GCIContext.createMappedAttribute("solution_name" , ".SelfCheckApp.solution_name" , false) ,
                 GCIContext.createMappedAttribute("landscape_name" , ".SelfCheckApp.landscape_name" , false)},
			new IGCINodeInfo[] { infoResultTree } );


	/**
	 * Assigned once by wdInitContextNode during construction; stays null until then.
	 */
	private IPrivateSelfCheckAppView.IContextNode wdContext;
	
	private void wdInitContextNode()
	{
		// Builds the root node from the infoContext metadata with no parent node.
		wdContext = new IPrivateSelfCheckAppView.IContextNode(this,infoContext,(Node) null);
	}
	
	/**
	 * Returns the same object as wdGetContext, typed as a plain IWDNode.
	 */
	public IWDNode wdGetRootNode()
	{
		return wdContext; 
	}
	
	public IPrivateSelfCheckAppView.IContextNode wdGetContext()
	{
		return wdContext;
	}

    
    /**
     * Returns the action the constructor registered under this name; the name must match the one
     * passed to createAction.
     */
    public IWDAction wdGetStartSelfCheckAction()
    {
        return wdAlterEgo.getAction("StartSelfCheck");
    }
    
    public IWDAction wdGetLoadChildrenAction()
    {
        return wdAlterEgo.getAction("LoadChildren");
    }
    
    /**
     * Creates an unnamed action, so it cannot later be found with getAction; wdCreateNamedAction
     * passes a name instead.
     */
    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String caption)
    {
        return wdAlterEgo.createAction(null, eventHandler, caption, null);
    }

    public IWDAction wdCreateNamedAction(
        WDActionEventHandler eventHandler,
        String name,
        String caption)
    {
        return wdAlterEgo.createAction(name, eventHandler, caption, null);
    }

	/* ******************************************************************
	 * view/controller support
	 * ******************************************************************/
	
	public InternalSelfCheckAppView(IGCIView wdThisComponentUI)
	{	
		// Must be assigned first, because the remaining constructor steps and the delegate depend
		// on it.
		wdAlterEgo = wdThisComponentUI;
		// The context is built before the delegate, so wdGetContext already returns a node when
		// the delegate is constructed with this.
		wdInitContextNode();
		delegate = new SelfCheckAppView(this);
        
        
            // Registers both actions with empty text arguments; the names are the keys used by the
            // action getters and by the button and master column in the widget tree.
            wdAlterEgo.createAction("StartSelfCheck", IPrivateSelfCheckAppView.WDActionEventHandler.START_SELF_CHECK, "", "");
            wdAlterEgo.createAction("LoadChildren", IPrivateSelfCheckAppView.WDActionEventHandler.LOAD_CHILDREN, "", "");
    }

	/**
	 * Exposes the framework view object as the view controller API.
	 */
	public IWDViewController wdGetAPI()
	{
		return wdAlterEgo; 
	}



	/* ******************************************************************
	 * lifecycle support
	 * ******************************************************************/

	public void wdDoInit()
	{
		logger.pathT("entering: wdDoInit");

		// The trace lines on either side bracket the delegate call; an exception from the delegate
		// skips the exit trace here, unlike in wdInvokeEventHandler.
		delegate.wdDoInit();

		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit()
	{
		logger.pathT("entering: wdDoExit");

		delegate.wdDoExit();

		logger.pathT("exiting: wdDoExit");
	}

	/* ******************************************************************
	 * node support
	 * ******************************************************************/  
  
    public boolean getResultTreeIsLeaf(IPrivateSelfCheckAppView.IResultTreeElement node) {
        // Accessors for the isLeaf attribute declared on ResultTree; both pass the element
        // straight to the delegate.
        return delegate.getResultTreeIsLeaf(node);
    }
 
    public void setResultTreeIsLeaf(IPrivateSelfCheckAppView.IResultTreeElement node , boolean value) {
        delegate.setResultTreeIsLeaf(node , value);
    }
 

	
	/* ******************************************************************
	 * event handler support
	 * ******************************************************************/

	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException
	{
		// Records which handler name was requested before dispatching.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});

		try
		{
			// Dispatch is by exact handler name string, so each name here must match the event's
			// handler name exactly, including case.
			if ("onActionStartSelfCheck".equals(handlerName))
			{
				delegate.onActionStartSelfCheck(event);
				return null;
			}
			if ("onActionLoadChildren".equals(handlerName))
			{
				// The LoadChildren event carries the tree row as its element parameter, fetched
				// and cast to a ResultTree element before being passed on.
				delegate.onActionLoadChildren(event, (IPrivateSelfCheckAppView.IResultTreeElement)event.getObject("element", IPrivateSelfCheckAppView.IResultTreeElement.class));
				return null;
			}
			// Any other handler name throws, and the finally block still writes the exit trace.
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName() );
		}
		finally
		{
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Typed entry points that make the same delegate calls as the string dispatch above.
	 */
	public void onActionStartSelfCheck(final IWDCustomEvent wdEvent)
	{
		delegate.onActionStartSelfCheck(wdEvent);
	}
	public void onActionLoadChildren(final IWDCustomEvent wdEvent, final IPrivateSelfCheckAppView.IResultTreeElement _element)
	{
		delegate.onActionLoadChildren(wdEvent, _element);
	}


	/**
	 * Fetches the named component controller's public interface and casts it; the name must match
	 * the controller name in the component.
	 */
	public IPublicSelfCheckApp wdGetSelfCheckAppController()
	{
		return (IPublicSelfCheckApp)wdAlterEgo.getComponentGCI().getPublicInterface("SelfCheckApp");
	}
	public IPublicTreeCust wdGetTreeCustController()
	{
		return (IPublicTreeCust)wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
	}

	/**
	 * Builds the root flow container; its children are added in display order, the button row
	 * first and then the scrolling result table.
	 */
	public IWDViewElement wdCreateUITree()
	{

		/* TransparentContainer (Root UI Element Container) */
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
		
		/* Layout Flow (Flow Layout) */
		IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(IWDFlowLayout.class);
        
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());

		_RootUIElementContainer.addChild(wdCreateUITreeForScrollContainer1());

		return _RootUIElementContainer;
  	}

	private IWDUIElement wdCreateUITreeForTransparentContainer1()
	{
  
		/* TransparentContainer (Transparent Container 1) */
		IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "TransparentContainer1");
		// Full width, so the right-aligned download link sits at the far edge of the row.
		_TransparentContainer1.setWidth("100%");
		/* LayoutData Flow (Flow Layout Data) */
		IWDFlowData _TransparentContainer1__LayoutData = (IWDFlowData)_TransparentContainer1.createLayoutData(IWDFlowData.class);
		
		/* Layout Grid (Grid Layout) */
		IWDGridLayout _TransparentContainer1__Layout = (IWDGridLayout)_TransparentContainer1.createLayout(IWDGridLayout.class);
		// Two grid columns place the start button and the download link side by side in one row.
		_TransparentContainer1__Layout.setColCount(2);
		
		/* Button (Button) */
		IWDButton _StartCheck = (IWDButton)wdAlterEgo.createElement(IWDButton.class, "StartCheck");
		_StartCheck.setText(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.TransparentContainer1.StartCheck.text"));
		_StartCheck.setTooltip(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.TransparentContainer1.StartCheck.tooltip"));
		// Clicking the button fires the StartSelfCheck action, which reaches the delegate through
		// wdInvokeEventHandler.
		_StartCheck.setOnAction(wdAlterEgo.getAction("StartSelfCheck"));
		/* LayoutData Grid (Grid Layout Data) */
		IWDGridData _StartCheck__LayoutData = (IWDGridData)_StartCheck.createLayoutData(IWDGridData.class);
		
		_TransparentContainer1.addChild(_StartCheck);

    /* file download element */
    IWDFileDownload _FileDownloadXML = (IWDFileDownload)wdAlterEgo.createElement(IWDFileDownload.class, "FileDownloadXML");
    _FileDownloadXML.setText(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.TransparentContainer1.FileDownloadXML.Property.text.value"));
    // Downloads whatever bytes are stored in the root context attribute DownLoadXML.
    _FileDownloadXML.bindData("DownLoadXML");
    IWDGridData _FileDownloadXML__LayoutData = (IWDGridData)_FileDownloadXML.createLayoutData(IWDGridData.class);
    // Right-aligns the link within its grid cell.
    _FileDownloadXML__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
    _TransparentContainer1.addChild(_FileDownloadXML);

		return _TransparentContainer1;
  	}

	private IWDUIElement wdCreateUITreeForScrollContainer1()
	{
  
		/* ScrollContainer (Scroll Container 1) */
		IWDScrollContainer _ScrollContainer1 = (IWDScrollContainer)wdAlterEgo.createElement(IWDScrollContainer.class, "ScrollContainer1");
		
		/* LayoutData Flow (Flow Layout Data) */
		IWDFlowData _ScrollContainer1__LayoutData = (IWDFlowData)_ScrollContainer1.createLayoutData(IWDFlowData.class);
		
		/* Layout Flow (Flow Layout) */
		IWDFlowLayout _ScrollContainer1__Layout = (IWDFlowLayout)_ScrollContainer1.createLayout(IWDFlowLayout.class);
		
		/* Table (Table 1) */
		IWDTable _Table1 = (IWDTable)wdAlterEgo.createElement(IWDTable.class, "Table1");
		_Table1.setFooterVisible(false);
		// With no row selection, rows are used only for display and tree expansion.
		_Table1.setSelectionMode(WDTableSelectionMode.valueOf("none"));
		// A count of -1 makes the table show every row of the bound node instead of a fixed page.
		_Table1.setVisibleRowCount(-1);
		_Table1.setWidth("100%");
		// Each table row is one ResultTree element, so every cell binding below uses ResultTree
		// paths.
		_Table1.bindDataSource("ResultTree");
		/* LayoutData Flow (Flow Layout Data) */
		IWDFlowData _Table1__LayoutData = (IWDFlowData)_Table1.createLayoutData(IWDFlowData.class);
		
		/* TableColumn (Column) */
		IWDTableColumn _Column1 = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "Column1");
		/* Caption (Header) */
		IWDCaption _Column1_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Column1_header");
		_Column1_header.setText(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.ScrollContainer1.Table1.Column.Column1.Header.text"));
		_Column1_header.setTooltip(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.ScrollContainer1.Table1.Column.Column1.Header.tooltip"));
		_Column1.setHeader(_Column1_header);
		/* TextView (Text View 2) */
		IWDTextView _TextView2 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView2");
		_TextView2.setWrapping(true);
		// The comment attribute supplies both the wrapped cell text and its tooltip.
		_TextView2.bindText("ResultTree.comment");
		_TextView2.bindTooltip("ResultTree.comment");
		/* Set TableCellEditor (Table Cell Editor) */
		_Column1.setTableCellEditor(_TextView2);
		
		_Table1.addColumn(_Column1);
		/* Caption (Header 1) */
		IWDCaption _Header1 = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Header1");
		_Header1.setText(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.ScrollContainer1.Table1.Header.text"));
		_Header1.setTooltip(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.ScrollContainer1.Table1.Header.tooltip"));
		_Table1.setHeader(_Header1);
		/* TreeByNestingTableColumn (Master Column 1) */
		IWDTreeByNestingTableColumn _MasterColumn1 = (IWDTreeByNestingTableColumn)wdAlterEgo.createElement(IWDTreeByNestingTableColumn.class, "MasterColumn1");
		// The master column draws the tree: isExpanded holds the open state, isLoaded whether
		// children were fetched, and isLeaf whether an expander appears. LoadChildren fires when
		// an unloaded row is opened.
		_MasterColumn1.bindExpanded("ResultTree.isExpanded");
		_MasterColumn1.bindChildrenLoaded("ResultTree.isLoaded");
		_MasterColumn1.bindIsLeaf("ResultTree.isLeaf");
		_MasterColumn1.setOnLoadChildren(wdAlterEgo.getAction("LoadChildren"));
		/* Caption (Header 2) */
		IWDCaption _Header2 = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Header2");
		_Header2.setText(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.ScrollContainer1.Table1.OutgoingAggregation.MasterColumn.AggregatedObject.MasterColumn1.OutgoingAggregation.Header.AggregatedObject.Header2.text"));
		_Header2.setTooltip(wdAlterEgo.getLocalizedText("view.SelfCheckAppView.ScrollContainer1.Table1.OutgoingAggregation.MasterColumn.AggregatedObject.MasterColumn1.OutgoingAggregation.Header.AggregatedObject.Header2.tooltip"));
		_MasterColumn1.setHeader(_Header2);
		/* Caption (Caption 1) */
		IWDCaption _Caption1 = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Caption1");
		// Each tree row shows the element's icon, with its name as both label and tooltip.
		_Caption1.bindImageSource("ResultTree.IconSource");
		_Caption1.bindText("ResultTree.name");
		_Caption1.bindTooltip("ResultTree.name");
		/* Set TableCellEditor (Table Cell Editor) */
		_MasterColumn1.setTableCellEditor(_Caption1);
		// Makes this column the tree column that nests rows through the recursive ResultTree
		// child.
		_Table1.setMasterColumn(_MasterColumn1);
		
		_ScrollContainer1.addChild(_Table1);
		return _ScrollContainer1;
  	}

	public void wdDoModifyView(IWDView view, boolean firstTime)
	{
		logger.pathT("entering: doModifyView");

		// Modify-view logic lives in a static delegate method that receives this controller and
		// its context explicitly.
		SelfCheckAppView.wdDoModifyView(this,wdGetContext(),view, firstTime);

		logger.pathT("exiting: doModifyView");
	}
}
