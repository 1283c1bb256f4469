/*
 * Acts as the view controller for a side-by-side comparison screen: it builds the context
 * structure, passes lifecycle and event calls on to a QuickCompareView delegate, and builds the UI
 * element tree in code. Both the CompareTable node and the root Context node are built as instance
 * field initializers, so they exist before the constructor body runs. The constructor then creates
 * the root context node, the delegate and the two named actions. The UI-building methods bind
 * element properties to context attribute names and look up actions by name, so those strings must
 * match the node metadata and the constructor. Class objects for the UI element types are loaded
 * by name when first needed and cached in static fields through loadClass.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.QuickCompareView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Date;

/**
 * Serves two roles: the typed private view API the delegate works against, and the
 * IGCIViewDelegate that the generic view calls for context, event dispatch, UI creation and
 * lifecycle hooks.
 */
public class InternalQuickCompareView implements IPrivateQuickCompareView, IGCIViewDelegate {

	
	/**
	 * Runs during static initialization, before any instance exists. The ternary stores the loaded
	 * class in the static cache field declared near the end of the class. That field has no
	 * initializer, so the value set here is not reset afterwards; adding "= null" to that
	 * declaration would overwrite it after this line has run. A missing class surfaces as
	 * NoClassDefFoundError from loadClass.
	 */
	private static final Location logger = Location.getLocation(InternalQuickCompareView.internalQuickCompareViewClass == null ? (InternalQuickCompareView.internalQuickCompareViewClass = loadClass("com.sap.sup.admin.configreport.wdp.InternalQuickCompareView")) : InternalQuickCompareView.internalQuickCompareViewClass);
	/**
	 * The generic view passed to the constructor and never replaced. Action creation and lookup,
	 * element creation, localized texts, the public interfaces of other controllers and plug
	 * navigation all go through it.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Receives the lifecycle calls, the three event handlers, prepareDownload and the static
	 * wdDoModifyView call. It is built in the constructor with a reference to this view.
	 */
	private final QuickCompareView delegate;
	
  /**
   * Metadata for the CompareTable child node, mapped to the TreeCust controller's node at
   * ".TreeCust.CompareTable". Each of its eight attributes maps to the attribute of the same name
   * there. The table binds its rows to this node. Instance initializers run in textual order, so
   * this field must stay above infoContext, which reads it. If it were moved below, infoContext
   * would receive null as its child.
   */
  IGCINodeInfo infoCompareTable = GCIContext.createMappedNode(
    "CompareTable",
    null, 
    true, 
    false, 
    false, 
    ".TreeCust.CompareTable",
    true,
    true, 
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("value1", "value1",false),
      GCIContext.createMappedAttribute("value2", "value2",false),
      GCIContext.createMappedAttribute("nodeName", "nodeName",false),
      GCIContext.createMappedAttribute("path1", "path1",false),
      GCIContext.createMappedAttribute("type", "type",false),
      GCIContext.createMappedAttribute("Image", "Image",false),
      GCIContext.createMappedAttribute("tooltip", "tooltip",false),
      GCIContext.createMappedAttribute("path2", "path2",false),
    },
    (IGCINodeInfo[]) null
  );
  /**
   * Metadata for the root node named "Context". Header1, Header2 and the two selectedTreeNode
   * attributes are mapped to TreeCust. The remaining attributes are local values typed by
   * dictionary type: strings, an integer, a Visibility, a boolean and binary data. The binding
   * strings in the wdCreateUITree methods ("Landscape1", "tableSize", "ShowPath",
   * "CompareTable.value1" and so on) are resolved against these names, so renaming an attribute
   * here requires updating every binding that uses it.
   */
  IGCINodeInfo infoContext = GCIContext.createNode(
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
      GCIContext.createMappedAttribute("Header1", ".TreeCust.Tree1.text",false),
      GCIContext.createMappedAttribute("Header2", ".TreeCust.Tree2.text",false),
      GCIContext.createAttribute("Landscape1", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("Landscape2", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("Solution", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("tableSize", "ddic:com.sap.dictionary.integer", null, null, false, false),
      GCIContext.createAttribute("Node1", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("Node2", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("ShowPath", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false),
      GCIContext.createAttribute("ShowPathFlag", "ddic:com.sap.dictionary.boolean", null, null, false, false),
      GCIContext.createAttribute("DownLoadData", "ddic:com.sap.dictionary.binary", null, null, false, false),
      GCIContext.createAttribute("DateString1", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("DateString2", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createMappedAttribute("selectedTreeNode1", ".TreeCust.selectedTreeNode",false),
      GCIContext.createMappedAttribute("selectedTreeNode2", ".TreeCust.selectedTreeNode2",false),
    },
    new IGCINodeInfo[] {
      infoCompareTable, 
    }
  );
  
  /**
   * Root context node. It is null until wdInitContextNode runs in the constructor, and after that
   * it is returned by both wdGetRootNode and wdGetContext.
   */
  private IContextNode contextNode;
	
	/**
	 * Creates the root node from infoContext with this view as owner and no parent node. The
	 * CompareTable child is part of that metadata, so it is not created separately here.
	 */
	private void wdInitContextNode() {
		this.contextNode = new IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * Returns the same object as wdGetContext, typed as the generic IWDNode.
	 */
	public IWDNode wdGetRootNode() {
    return this.contextNode;
  }
  
	/**
	 * Typed access to the root context; used by wdDoModifyView to hand the context to the
	 * delegate's static method.
	 */
	public IPrivateQuickCompareView.IContextNode wdGetContext() {
	    return this.contextNode;
	}
  
	/**
	 * Looks up the action the constructor registered under the name "Back"; the toolbar button
	 * uses the same name.
	 */
	public IWDAction wdGetBackAction() {
    return wdAlterEgo.getAction("Back");
  }
  
	/**
	 * Looks up the action registered under "ShowPath" in the constructor; the ShowPath checkbox
	 * triggers it on toggle.
	 */
	public IWDAction wdGetShowPathAction() {
    return wdAlterEgo.getAction("ShowPath");
  }
  
  /**
   * Creates an action with a null name, so it cannot later be found through getAction by name. The
   * fourth argument is passed as null, whereas the constructor passes an empty string.
   */
  public IWDAction wdCreateAction(IPrivateQuickCompareView.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction((String) null, eventHandler, text, null);
  }
  
  /**
   * Same as wdCreateAction, except that the caller supplies a name, which makes the action
   * reachable later through getAction(name).
   */
  public IWDAction wdCreateNamedAction(IPrivateQuickCompareView.WDActionEventHandler eventHandler, String name, String text) {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }
   

	/**
	 * Order matters here. The context node is built before the delegate, so the context already
	 * exists when the delegate is constructed with a reference to this view. The "Back" and
	 * "ShowPath" actions are registered by name after that. Those names must match the getAction
	 * calls in wdGetBackAction, wdGetShowPathAction and the UI tree builders.
	 */
	public InternalQuickCompareView(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		wdInitContextNode();
		this.delegate = new QuickCompareView(this);
		wdAlterEgo.createAction("Back", IPrivateQuickCompareView.WDActionEventHandler.BACK, "", "");
		wdAlterEgo.createAction("ShowPath", IPrivateQuickCompareView.WDActionEventHandler.SHOW_PATH, "", "");
	}
  
	/**
	 * The generic view also serves as the public controller API, so callers receive wdAlterEgo
	 * itself rather than a wrapper.
	 */
	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}        
    

	/**
	 * Logs around the delegate call. No finally block is used, so if the delegate throws, the
	 * "exiting" line is not logged. This differs from wdInvokeEventHandler.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}


	/**
	 * Same logging pattern as wdDoInit, forwarding the exit hook to the delegate.
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}



	/**
	 * Forwards straight to the delegate with no logging; the view itself does nothing with the
	 * download data here.
	 */
	public void prepareDownload() {
		delegate.prepareDownload();
	}


  
	/**
	 * Dispatches by exact handler name. Three names are recognized, and each forwards to the
	 * delegate and returns null; any other name throws NoSuchMethodException. The finally block
	 * logs "exiting" on both paths. For example, handlerName "onActionShowPath" calls
	 * delegate.onActionShowPath(event) and returns null, while "onActionshowpath" does not match
	 * (equals is case-sensitive) and throws.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {

		
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
      if ("onActionBack".equals(handlerName)) {
        delegate.onActionBack(event);
        return null;
      }
      
      // Unpacks the plug's parameters from the event by name: three strings, two objects cast to
      // Date, and the boolean "CC". The names must match the parameter names the sending view
      // uses.
      if ("onPlugFromDualLandscapeView".equals(handlerName)) {
        delegate.onPlugFromDualLandscapeView(
          event,
          event.getString("Solution"),
					event.getString("Landscape1"),
					event.getString("Landscape2"),
					(Date) event.getObject("Date1",(dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass)),
					(Date) event.getObject("Date2",(dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass)),
					event.getBoolean("CC")
        );
        return null;
      }
      
      if ("onActionShowPath".equals(handlerName)) {
        delegate.onActionShowPath(event);
        return null;
      }
      
      // The message names both the requested handler and the event, e.g. "Eventhandler onFoo not
      // found for event <event name>".
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ")
        .append(handlerName).append(" not found for event ").append(event.getName()).toString());
		}
		finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}
	

                /**
                 * Direct-call form of the Back handler. It reaches the same delegate method as the
                 * name-based dispatch above, but without the entry and exit logging.
                 */
                public void onActionBack(IWDCustomEvent wdEvent) {
        delegate.onActionBack(wdEvent);
    }
		
                
                
                /**
                 * Direct-call form of the plug handler, taking the already-typed parameters that
                 * wdInvokeEventHandler otherwise extracts from the event.
                 */
                public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent,
                    String _Solution, String _Landscape1, String _Landscape2,
                    Date _Date1,
                    Date _Date2,
                    boolean _CC) {
        delegate.onPlugFromDualLandscapeView(wdEvent, _Solution, _Landscape1, _Landscape2, _Date1, _Date2, _CC);
    }
		
                
                
                /**
                 * Direct-call form of the ShowPath handler, forwarding unchanged to the delegate.
                 */
                public void onActionShowPath(IWDCustomEvent wdEvent) {
        delegate.onActionShowPath(wdEvent);
    }
		
  /**
   * Fetches the public interface that the component registered under "TreeCust" and casts it. If
   * the registered object is not an IPublicTreeCust, the cast throws ClassCastException.
   */
  public IPublicTreeCust wdGetTreeCustController() {
    return (IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }

	/**
	 * Builds the root of the element tree. It is a transparent container with a flow layout, and
	 * its two children are added in the order they should appear: the toolbar group first, then
	 * the comparison group.
	 */
	public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) this.wdAlterEgo.createElement((transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass), "RootUIElementContainer");
    
    {
      // Gives the root container a flow layout with default settings, so its children are arranged
      // in the order addChild is called below.
      IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout((flowLayoutClass == null ? flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : flowLayoutClass));
    }
    
    _RootUIElementContainer.addChild(this.wdCreateUITreeForToolBarGroup());
    
    _RootUIElementContainer.addChild(this.wdCreateUITreeForDualLandscapeGroup());
    
	  return _RootUIElementContainer;
	}
  
  
  /**
   * Builds a full-width group whose caption header is hidden and which holds a single toolbar with
   * a Back button. Each element is created through wdAlterEgo under a fixed id, which becomes its
   * name in the view.
   */
  private IWDUIElement wdCreateUITreeForToolBarGroup() {
    IWDGroup _ToolBarGroup = (IWDGroup) this.wdAlterEgo.createElement((groupClass == null ? groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : groupClass), "ToolBarGroup");
    {
      _ToolBarGroup.setWidth("100%");
      _ToolBarGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.ToolBarGroup.tooltip"));
      {
        // Flow layout data is needed because this group is placed inside the root container's flow
        // layout.
        IWDFlowData _ToolBarGroup__LayoutData = (IWDFlowData) _ToolBarGroup.createLayoutData((flowDataClass == null ? flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : flowDataClass));
      }
      
      {
        IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout) _ToolBarGroup.createLayout((gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass));
      }
      
      
      {
        IWDCaption _ToolBar_Header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "ToolBar_Header");
        {
          // Hides the header caption, so the group shows only its toolbar.
          _ToolBar_Header.setVisible(WDVisibility.valueOf("none"));
        }
        
        _ToolBarGroup
        		.setHeader(_ToolBar_Header);
      }
      
      {
        IWDToolBar _ToolBar = (IWDToolBar) this.wdAlterEgo.createElement((toolBarClass == null ? toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar") : toolBarClass), "ToolBar");
        {
          // Turns off wrapping so the toolbar items stay on one line.
          _ToolBar.setWrapping(false);
        }
        
        
        {
          IWDToolBarButton _Back= (IWDToolBarButton) this.wdAlterEgo.createElement((toolBarButtonClass == null ? toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : toolBarButtonClass), "Back");
          {
            // Text and tooltip come from localized texts keyed by the element's path in the view,
            // not from the context.
            _Back.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.ToolBarGroup.ToolBar.ToolBarItem.Back.text"));
            _Back.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip"));
            // Wires the button to the action the constructor registered as "Back", whose handler
            // is WDActionEventHandler.BACK.
            _Back.setOnAction(this.wdAlterEgo.getAction("Back"));
          }
          
          _ToolBar
            .addToolBarItem(_Back);
        }
        
        _ToolBarGroup
        		.setToolBar(_ToolBar);
      }
      
    }
    
	  return _ToolBarGroup;
	}
  
  
  /**
   * Builds the main comparison group in a two-column grid. The two landscape groups come first and
   * sit side by side. Next comes the container with the checkbox and download link, then the
   * table, and both of those span the full width. The group's header caption is set last.
   */
  private IWDUIElement wdCreateUITreeForDualLandscapeGroup() {
    IWDGroup _DualLandscapeGroup = (IWDGroup) this.wdAlterEgo.createElement((groupClass == null ? groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : groupClass), "DualLandscapeGroup");
    {
      _DualLandscapeGroup.setWidth("100%");
      _DualLandscapeGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.tooltip"));
      {
        IWDFlowData _DualLandscapeGroup__LayoutData = (IWDFlowData) _DualLandscapeGroup.createLayoutData((flowDataClass == null ? flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : flowDataClass));
      }
      
      {
        IWDGridLayout _DualLandscapeGroup__Layout = (IWDGridLayout) _DualLandscapeGroup.createLayout((gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass));
        // With two columns, the children fill cells in the order they are added: Landscape1Group
        // in row 1 column 1, Landscape2Group in row 1 column 2, then TransparentContainer and
        // CompareTable each take a whole row through colSpan 2.
        _DualLandscapeGroup__Layout.setColCount(2);
      }
      
      _DualLandscapeGroup
      	.addChild(this.wdCreateUITreeForLandscape1Group());
      
      _DualLandscapeGroup
        .addChild(this.wdCreateUITreeForLandscape2Group());
      
      _DualLandscapeGroup
        .addChild(this.wdCreateUITreeForTransparentContainer());
      
      {
        // Read-only table without footer or row selection. One row is shown per element of the
        // CompareTable context node.
        IWDTable _CompareTable = (IWDTable) this.wdAlterEgo.createElement((tableClass == null ? tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : tableClass), "CompareTable");
        {
          _CompareTable.setFooterVisible(false);
          _CompareTable.setReadOnly(true);
          _CompareTable.setSelectionMode(WDTableSelectionMode.valueOf("none"));
          _CompareTable.setWidth("100%");
          // The number of visible rows comes from the integer context attribute tableSize, so
          // whatever sets that value controls the table height.
          _CompareTable.bindVisibleRowCount("tableSize");
          _CompareTable.bindDataSource("CompareTable");
          {
            IWDGridData _CompareTable__LayoutData = (IWDGridData) _CompareTable.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
            // Spans both grid columns so the table takes the full width below the two landscape
            // groups.
            _CompareTable__LayoutData.setColSpan(2);
          }
        }
        
        
        {
          // Columns appear in the order they are added, not in numeric order: Column3, Column1,
          // Column5, Column2, Column4, Column7, Column6. This first column has a fixed width of
          // 200px and cannot be resized.
          IWDTableColumn _Column3= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column3");
          {
            _Column3.setDesign(WDCellBackgroundDesign.valueOf("fill1"));
            _Column3.setResizable(false);
            _Column3.setWidth("200px");
            {
              IWDCaption _Column3_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column3_header");
              {
                _Column3_header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column3.Header.text"));
                _Column3_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column3.Header.tooltip"));
              }
              
              _Column3
              		.setHeader(_Column3_header);
            }
            
            {
              IWDTextView _TextView3= (IWDTextView) this.wdAlterEgo.createElement((textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass), "TextView3");
              {
                _TextView3.setWrapping(true);
                // A binding with the "CompareTable." prefix resolves per row, so each row shows
                // the nodeName attribute of its own element.
                _TextView3.bindText("CompareTable.nodeName");
                _TextView3.bindTooltip("CompareTable.nodeName");
              }
              
              _Column3
              		.setTableCellEditor(_TextView3);
            }
          }
          
          _CompareTable
          	.addColumn(_Column3);
        }
        
        
        {
          IWDTableColumn _Column1= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column1");
          {
            _Column1.setDesign(WDCellBackgroundDesign.valueOf("fill2"));
            {
              IWDCaption _Column1_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column1_header");
              {
                // Header text is bound to Header1 rather than taken from a localized text. Header1
                // maps to ".TreeCust.Tree1.text", so the column title follows that controller's
                // value.
                _Column1_header.bindText("Header1");
                _Column1_header.bindTooltip("Header1");
              }
              
              _Column1
              		.setHeader(_Column1_header);
            }
            
            {
              IWDTextView _TextView1= (IWDTextView) this.wdAlterEgo.createElement((textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass), "TextView1");
              {
                _TextView1.setWrapping(true);
                // Shows the first side's value for each row; text and tooltip are bound to the
                // same attribute, so long values remain readable in the tooltip.
                _TextView1.bindText("CompareTable.value1");
                _TextView1.bindTooltip("CompareTable.value1");
              }
              
              _Column1
              		.setTableCellEditor(_TextView1);
            }
          }
          
          _CompareTable
          	.addColumn(_Column1);
        }
        
        
        {
          IWDTableColumn _Column5= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column5");
          {
            _Column5.setDesign(WDCellBackgroundDesign.valueOf("fill3"));
            // Centers the image cell within this column.
            _Column5.setHAlign(WDTableColumnHAlign.valueOf("center"));
            {
              IWDCaption _Column5_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column5_header");
              {
                _Column5_header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column5.Header.text"));
                _Column5_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column5.Header.tooltip"));
              }
              
              _Column5
              		.setHeader(_Column5_header);
            }
            
            {
              // The cell editor is an image rather than text. Its source and tooltip come from the
              // row's Image and tooltip attributes.
              IWDImage _Image1= (IWDImage) this.wdAlterEgo.createElement((imageClass == null ? imageClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage") : imageClass), "Image1");
              {
                _Image1.bindTooltip("CompareTable.tooltip");
                _Image1.bindSource("CompareTable.Image");
              }
              
              _Column5
              		.setTableCellEditor(_Image1);
            }
          }
          
          _CompareTable
          	.addColumn(_Column5);
        }
        
        
        {
          IWDTableColumn _Column2= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column2");
          {
            _Column2.setDesign(WDCellBackgroundDesign.valueOf("plain"));
            {
              IWDCaption _Column2_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column2_header");
              {
                // Mirrors Column1 for the second side: the header is bound to Header2, which maps
                // to ".TreeCust.Tree2.text".
                _Column2_header.bindText("Header2");
                _Column2_header.bindTooltip("Header2");
              }
              
              _Column2
              		.setHeader(_Column2_header);
            }
            
            {
              IWDTextView _TextView2= (IWDTextView) this.wdAlterEgo.createElement((textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass), "TextView2");
              {
                _TextView2.setWrapping(true);
                _TextView2.bindText("CompareTable.value2");
                _TextView2.bindTooltip("CompareTable.value2");
              }
              
              _Column2
              		.setTableCellEditor(_TextView2);
            }
          }
          
          _CompareTable
          	.addColumn(_Column2);
        }
        
        
        {
          IWDTableColumn _Column4= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column4");
          {
            _Column4.setDesign(WDCellBackgroundDesign.valueOf("header"));
            _Column4.setResizable(false);
            _Column4.setWidth("150px");
            // Visibility is bound to the ShowPath attribute, which has the Visibility type.
            // Column7 binds the same attribute, so the two path columns appear and disappear
            // together. The checkbox binds the separate boolean ShowPathFlag, not this attribute.
            _Column4.bindVisible("ShowPath");
            {
              IWDCaption _Column4_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column4_header");
              {
                _Column4_header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column4.Header.text"));
                _Column4_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column4.Header.tooltip"));
              }
              
              _Column4
              		.setHeader(_Column4_header);
            }
            
            {
              IWDTextView _TextView4= (IWDTextView) this.wdAlterEgo.createElement((textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass), "TextView4");
              {
                _TextView4.setWrapping(true);
                // Shows the first side's path for each row.
                _TextView4.bindText("CompareTable.path1");
                _TextView4.bindTooltip("CompareTable.path1");
              }
              
              _Column4
              		.setTableCellEditor(_TextView4);
            }
          }
          
          _CompareTable
          	.addColumn(_Column4);
        }
        
        
        {
          IWDTableColumn _Column7= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column7");
          {
            _Column7.setResizable(false);
            _Column7.setWidth("150px");
            _Column7.bindVisible("ShowPath");
            {
              IWDCaption _Column7_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column7_header");
              {
                _Column7_header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column7.Header.text"));
                _Column7_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column7.Header.tooltip"));
              }
              
              _Column7
              		.setHeader(_Column7_header);
            }
            
            {
              IWDTextView _path2= (IWDTextView) this.wdAlterEgo.createElement((textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass), "path2");
              {
                _path2.setWrapping(true);
                // The cell editor's id is "path2", the same string as the row attribute it
                // displays; the id and the binding are separate settings.
                _path2.bindText("CompareTable.path2");
                _path2.bindTooltip("CompareTable.path2");
              }
              
              _Column7
              		.setTableCellEditor(_path2);
            }
          }
          
          _CompareTable
          	.addColumn(_Column7);
        }
        
        
        {
          IWDTableColumn _Column6= (IWDTableColumn) this.wdAlterEgo.createElement((tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass), "Column6");
          {
            _Column6.setDesign(WDCellBackgroundDesign.valueOf("border"));
            // This column is hidden through a fixed visibility of none, not through a binding. Its
            // input field still binds each row's type attribute.
            _Column6.setVisible(WDVisibility.valueOf("none"));
            {
              IWDCaption _Column6_header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Column6_header");
              {
                _Column6_header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.CompareTable.Column.Column6.Header.text"));
              }
              
              _Column6
              		.setHeader(_Column6_header);
            }
            
            {
              IWDInputField _type= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "type");
              {
                _type.bindValue("CompareTable.type");
              }
              
              _Column6
              		.setTableCellEditor(_type);
            }
          }
          
          _CompareTable
          	.addColumn(_Column6);
        }
        
        _DualLandscapeGroup
        	.addChild(_CompareTable);
      }
      
      {
        // The group header caption is disabled and takes its text and tooltip from localized
        // texts.
        IWDCaption _DualLandscapeHeader= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "DualLandscapeHeader");
        {
          _DualLandscapeHeader.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Header.text"));
          _DualLandscapeHeader.setEnabled(false);
          _DualLandscapeHeader.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Header.tooltip"));
          {
            IWDGridData _DualLandscapeHeader__LayoutData = (IWDGridData) _DualLandscapeHeader.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
          }
        }
        
        _DualLandscapeGroup
        		.setHeader(_DualLandscapeHeader);
      }
    }
    
    return _DualLandscapeGroup;
  }
                
                
                /**
                 * Builds the first side's information panel: a two-column grid padded 7px top and
                 * bottom and aligned to the top of its cell. Label and field pairs are added in
                 * order (landscape, date, node), so each label falls in column 1 and its read-only
                 * field in column 2 of the same row.
                 */
                private IWDUIElement wdCreateUITreeForLandscape1Group() {
                  IWDGroup _Landscape1Group = (IWDGroup) this.wdAlterEgo.createElement((groupClass == null ? groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : groupClass), "Landscape1Group");
                  {
                    _Landscape1Group.setDesign(WDGroupDesign.valueOf("secondarycolor"));
                    _Landscape1Group.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.tooltip"));
                    {
                      IWDGridData _Landscape1Group__LayoutData = (IWDGridData) _Landscape1Group.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                      {
                        _Landscape1Group__LayoutData.setPaddingBottom("7px");
                        _Landscape1Group__LayoutData.setPaddingTop("7px");
                        _Landscape1Group__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
                      }
                    }
                    
                    {
                      IWDGridLayout _Landscape1Group__Layout = (IWDGridLayout) _Landscape1Group.createLayout((gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass));
                      {
                        _Landscape1Group__Layout.setColCount(2);
                        // Turns off vertical stretching, so rows keep their natural height when
                        // the neighbouring group is taller.
                        _Landscape1Group__Layout.setStretchedVertically(false);
                      }
                    }
                    
                    {
                      IWDLabel _Landscape1= (IWDLabel) this.wdAlterEgo.createElement((labelClass == null ? labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : labelClass), "Landscape1");
                      {
                        _Landscape1.setDesign(WDLabelDesign.valueOf("light"));
                        // setLabelFor names the element id of the field below ("Landscape1Out");
                        // the two strings must be changed together.
                        _Landscape1.setLabelFor("Landscape1Out");
                        _Landscape1.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.Landscape1.text"));
                        _Landscape1.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.Landscape1.tooltip"));
                        {
                          IWDGridData _Landscape1__LayoutData = (IWDGridData) _Landscape1.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape1Group
                        .addChild(_Landscape1);
                    }
                    
                    {
                      IWDInputField _Landscape1Out= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "Landscape1Out");
                      {
                        _Landscape1Out.setReadOnly(true);
                        // Read-only display of the Landscape1 context string, with the same value
                        // as its tooltip.
                        _Landscape1Out.bindValue("Landscape1");
                        _Landscape1Out.bindTooltip("Landscape1");
                        {
                          IWDGridData _Landscape1Out__LayoutData = (IWDGridData) _Landscape1Out.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape1Group
                        .addChild(_Landscape1Out);
                    }
                    
                    {
                      IWDLabel _Date1= (IWDLabel) this.wdAlterEgo.createElement((labelClass == null ? labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : labelClass), "Date1");
                      {
                        _Date1.setDesign(WDLabelDesign.valueOf("light"));
                        _Date1.setLabelFor("Date1Out");
                        _Date1.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.Date1.text"));
                        _Date1.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.Date1.tooltip"));
                        {
                          IWDGridData _Date1__LayoutData = (IWDGridData) _Date1.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape1Group
                        .addChild(_Date1);
                    }
                    
                    {
                      IWDInputField _Date1Out= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "Date1Out");
                      {
                        _Date1Out.setReadOnly(true);
                        // Bound to DateString1, a string attribute, so the field shows whatever
                        // text the context holds rather than formatting a Date.
                        _Date1Out.bindValue("DateString1");
                        _Date1Out.bindTooltip("DateString1");
                        {
                          IWDGridData _Date1Out__LayoutData = (IWDGridData) _Date1Out.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape1Group
                        .addChild(_Date1Out);
                    }
                    
                    {
                      IWDLabel _LabelNode11= (IWDLabel) this.wdAlterEgo.createElement((labelClass == null ? labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : labelClass), "LabelNode11");
                      {
                        _LabelNode11.setDesign(WDLabelDesign.valueOf("light"));
                        // Refers to the input field whose element id is "Node1"; that id is also
                        // the name of the context attribute the field binds.
                        _LabelNode11.setLabelFor("Node1");
                        _LabelNode11.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.LabelNode11.text"));
                        {
                          IWDGridData _LabelNode11__LayoutData = (IWDGridData) _LabelNode11.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape1Group
                        .addChild(_LabelNode11);
                    }
                    
                    {
                      IWDInputField _Node1= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "Node1");
                      {
                        // Sets the field's length to 30; the field is read-only, so this affects
                        // only display.
                        _Node1.setLength(30);
                        _Node1.setReadOnly(true);
                        _Node1.bindValue("Node1");
                        _Node1.bindTooltip("Node1");
                        {
                          IWDGridData _Node1__LayoutData = (IWDGridData) _Node1.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape1Group
                        .addChild(_Node1);
                    }
                    
                    {
                      IWDCaption _Landscape1Group_Header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Landscape1Group_Header");
                      {
                        _Landscape1Group_Header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.Header.text"));
                        _Landscape1Group_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape1Group.Header.tooltip"));
                      }
                      
                      _Landscape1Group
                      		.setHeader(_Landscape1Group_Header);
                    }
                    
                  }
                  
                  return _Landscape1Group;
                }
                
                
                /**
                 * Same structure as wdCreateUITreeForLandscape1Group, bound to Landscape2,
                 * DateString2 and Node2 for the second side.
                 */
                private IWDUIElement wdCreateUITreeForLandscape2Group() {
                  IWDGroup _Landscape2Group = (IWDGroup) this.wdAlterEgo.createElement((groupClass == null ? groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : groupClass), "Landscape2Group");
                  {
                    _Landscape2Group.setDesign(WDGroupDesign.valueOf("secondarycolor"));
                    _Landscape2Group.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.tooltip"));
                    {
                      IWDGridData _Landscape2Group__LayoutData = (IWDGridData) _Landscape2Group.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                      {
                	    _Landscape2Group__LayoutData.setPaddingBottom("7px");
                        _Landscape2Group__LayoutData.setPaddingTop("7px");
                        _Landscape2Group__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
                      }
                    }
                    
                    {
                      IWDGridLayout _Landscape2Group__Layout = (IWDGridLayout) _Landscape2Group.createLayout((gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass));
                      {
                        _Landscape2Group__Layout.setColCount(2);
                        _Landscape2Group__Layout.setStretchedVertically(false);
                      }
                    }
                    
                    {
                      IWDLabel _Landscape2= (IWDLabel) this.wdAlterEgo.createElement((labelClass == null ? labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : labelClass), "Landscape2");
                      {
                        _Landscape2.setDesign(WDLabelDesign.valueOf("light"));
                        // The target id "Lanscape2Out" must match, character for character, the id
                        // used to create the field below; otherwise the label is linked to
                        // nothing.
                        _Landscape2.setLabelFor("Lanscape2Out");
                        _Landscape2.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.Landscape2.text"));
                        _Landscape2.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.Landscape2.tooltip"));
                        {
                          IWDGridData _Landscape2__LayoutData = (IWDGridData) _Landscape2.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape2Group
                        .addChild(_Landscape2);
                    }
                    
                    {
                      IWDInputField _Lanscape2Out= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "Lanscape2Out");
                      {
                        _Lanscape2Out.setReadOnly(true);
                        _Lanscape2Out.bindValue("Landscape2");
                        _Lanscape2Out.bindTooltip("Landscape2");
                        {
                          IWDGridData _Lanscape2Out__LayoutData = (IWDGridData) _Lanscape2Out.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape2Group
                        .addChild(_Lanscape2Out);
                    }
                    
                    {
                      IWDLabel _Date2= (IWDLabel) this.wdAlterEgo.createElement((labelClass == null ? labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : labelClass), "Date2");
                      {
                        _Date2.setDesign(WDLabelDesign.valueOf("light"));
                        _Date2.setLabelFor("Date2Out");
                        _Date2.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.Date2.text"));
                        _Date2.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.Date2.tooltip"));
                        {
                          IWDGridData _Date2__LayoutData = (IWDGridData) _Date2.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape2Group
                        .addChild(_Date2);
                    }
                    
                    {
                      IWDInputField _Date2Out= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "Date2Out");
                      {
                        _Date2Out.setReadOnly(true);
                        // Bound to the string attribute DateString2, like Date1Out on the first
                        // side.
                        _Date2Out.bindValue("DateString2");
                        _Date2Out.bindTooltip("DateString2");
                        {
                          IWDGridData _Date2Out__LayoutData = (IWDGridData) _Date2Out.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape2Group
                        .addChild(_Date2Out);
                    }
                    
                    {
                      IWDLabel _LabelNode2= (IWDLabel) this.wdAlterEgo.createElement((labelClass == null ? labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : labelClass), "LabelNode2");
                      {
                        _LabelNode2.setDesign(WDLabelDesign.valueOf("light"));
                        _LabelNode2.setLabelFor("Node2");
                        _LabelNode2.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.LabelNode2.text"));
                        {
                          IWDGridData _LabelNode2__LayoutData = (IWDGridData) _LabelNode2.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape2Group
                        .addChild(_LabelNode2);
                    }
                    
                    {
                      IWDInputField _Node2= (IWDInputField) this.wdAlterEgo.createElement((inputFieldClass == null ? inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : inputFieldClass), "Node2");
                      {
                        _Node2.setLength(30);
                        _Node2.setReadOnly(true);
                        // Read-only display of the Node2 context string, 30 characters long like
                        // Node1.
                        _Node2.bindValue("Node2");
                        _Node2.bindTooltip("Node2");
                        {
                          IWDGridData _Node2__LayoutData = (IWDGridData) _Node2.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _Landscape2Group
                        .addChild(_Node2);
                    }
                    
                    {
                      IWDCaption _Landscape2Group_Header= (IWDCaption) this.wdAlterEgo.createElement((captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass), "Landscape2Group_Header");
                      {
                        _Landscape2Group_Header.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.Header.text"));
                        _Landscape2Group_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.Landscape2Group.Header.tooltip"));
                      }
                      
                      _Landscape2Group
                      		.setHeader(_Landscape2Group_Header);
                    }
                    
                  }
                  
                  return _Landscape2Group;
                }
                
                
                /**
                 * Builds a full-width row holding the ShowPath checkbox and a right-aligned
                 * download link in a two-column grid.
                 */
                private IWDUIElement wdCreateUITreeForTransparentContainer() {
                  IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer) this.wdAlterEgo.createElement((transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass), "TransparentContainer");
                  {
                    _TransparentContainer.setEnabled(false);
                    {
                      IWDGridData _TransparentContainer__LayoutData = (IWDGridData) _TransparentContainer.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                      {
                        // Spans both columns of the parent grid, placing this container on its own
                        // row beneath the two landscape groups.
                        _TransparentContainer__LayoutData.setColSpan(2);
                      }
                    }
                    
                    {
                      IWDGridLayout _TransparentContainer__Layout = (IWDGridLayout) _TransparentContainer.createLayout((gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass));
                      {
                        _TransparentContainer__Layout.setColCount(2);
                      }
                    }
                    
                    {
                      IWDCheckBox _ShowPath= (IWDCheckBox) this.wdAlterEgo.createElement((checkBoxClass == null ? checkBoxClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox") : checkBoxClass), "ShowPath");
                      {
                        _ShowPath.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.TransparentContainer.ShowPath.text"));
                        _ShowPath.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.TransparentContainer.ShowPath.tooltip"));
                        // Checked state is read from and written to the boolean ShowPathFlag.
                        // Toggling fires the "ShowPath" action registered in the constructor. The
                        // visibility of the path columns is bound to the separate ShowPath
                        // attribute.
                        _ShowPath.bindChecked("ShowPathFlag");
                        _ShowPath.setOnToggle(this.wdAlterEgo.getAction("ShowPath"));
                        {
                          IWDGridData _ShowPath__LayoutData = (IWDGridData) _ShowPath.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                        }
                      }
                      
                      _TransparentContainer
                        .addChild(_ShowPath);
                    }
                    
                    {
                      IWDFileDownload _FileDownload= (IWDFileDownload) this.wdAlterEgo.createElement((fileDownloadClass == null ? fileDownloadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload") : fileDownloadClass), "FileDownload");
                      {
                        _FileDownload.setText(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.TransparentContainer.FileDownload.Property.text.value"));
                        _FileDownload.setTooltip(this.wdAlterEgo.getLocalizedText("view.QuickCompareView.DualLandscapeGroup.TransparentContainer.FileDownload.tooltip"));
                        // The link serves the bytes held in the binary context attribute
                        // DownLoadData.
                        _FileDownload.bindData("DownLoadData");
                        {
                          IWDGridData _FileDownload__LayoutData = (IWDGridData) _FileDownload.createLayoutData((gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass));
                          {
                            // Right-aligns the link within its cell, opposite the checkbox.
                            _FileDownload__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
                          }
                        }
                      }
                      
                      _TransparentContainer
                        .addChild(_FileDownload);
                    }
                    
                  }
                  
                  return _TransparentContainer;
                }
                
                
                /**
                 * Passes this view, its typed context, the view and the first-time flag to the
                 * static QuickCompareView.wdDoModifyView, wrapped in entry and exit log lines.
                 */
                public void wdDoModifyView(IWDView view, boolean firstTime) {
                	logger.pathT("entering: doModifyView");
                	QuickCompareView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
                	logger.pathT("exiting: doModifyView");
                }
                

/**
 * Fires the outbound plug "ToDualLandscapeView" with an empty, immutable parameter map, so no
 * values are passed along.
 */
public void wdFirePlugToDualLandscapeView() {
  java.util.Map parameters = java.util.Collections.EMPTY_MAP;
  wdAlterEgo.navigate("ToDualLandscapeView", parameters);
}


	// lazily resolved class literals
	static Class internalQuickCompareViewClass;
  /**
   * Class objects cached by the "x == null ? x = loadClass(...) : x" pattern throughout the file.
   * Each starts as null and is set on first use. Access is not synchronized, and two threads
   * arriving together may both call Class.forName for the same name.
   */
  static Class dateClass;
	static Class transparentContainerClass;
	static Class flowLayoutClass;
	static Class groupClass;
	static Class flowDataClass;
	static Class gridLayoutClass;
	static Class captionClass;
	static Class toolBarClass;
	static Class toolBarButtonClass;
	static Class tableClass;
	static Class gridDataClass;
	static Class tableColumnClass;
	static Class textViewClass;
	static Class imageClass;
	static Class inputFieldClass;
	static Class labelClass;
	static Class checkBoxClass;
	static Class fileDownloadClass;

	/**
	 * Loads a class by fully qualified name and rethrows ClassNotFoundException as the unchecked
	 * NoClassDefFoundError, keeping the message. This lets the cached lookups sit inside field
	 * initializers and expressions without try blocks.
	 */
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		}catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
