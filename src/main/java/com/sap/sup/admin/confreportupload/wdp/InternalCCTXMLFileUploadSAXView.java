/*
 * Connects the Web Dynpro framework's generic view (IGCIView) to the CCTXMLFileUploadSAXView
 * controller and builds the view's context metadata and UI tree. The context has a top "Context"
 * node holding errorReportTxt, with two children: "root", which holds the uploaded file's bytes
 * and name, and "Log", whose elements become table rows. The constructor stores the framework
 * view, creates the context node, creates the delegate controller and then registers the
 * UpLoadXMLFile action. Lifecycle callbacks and event dispatch are logged and forwarded to the
 * delegate. wdCreateUITree builds a group with a label, a file upload bound to the "root"
 * attributes, a button that fires the action, and a scrolling table bound to "Log". UI element
 * class objects are loaded by name on first use and cached in static fields.
 */
package com.sap.sup.admin.confreportupload.wdp;

import com.sap.sup.admin.confreportupload.CCTXMLFileUploadSAXView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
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

public class InternalCCTXMLFileUploadSAXView implements IPrivateCCTXMLFileUploadSAXView, IGCIViewDelegate
{
      /**
       * The class object comes from loadClass and is cached in internalViewClass. That field has
       * no initializer, so it is still null when this static initializer runs and is filled here.
       */
      private static final Location logger = Location.getLocation(
           (InternalCCTXMLFileUploadSAXView.internalViewClass == null? (InternalCCTXMLFileUploadSAXView.internalViewClass = loadClass("com.sap.sup.admin.confreportupload.wdp.InternalCCTXMLFileUploadSAXView")) : InternalCCTXMLFileUploadSAXView.internalViewClass));

      /**
       * Framework-side view used to look up and create actions, create UI elements and fetch
       * localized texts. Set once in the constructor.
       */
      private final IGCIView wdAlterEgo;
      /**
       * Controller that receives every forwarded lifecycle call and event. It is built with this
       * facade so it can reach the context and actions.
       */
      private final CCTXMLFileUploadSAXView delegate;

      /**
       * Metadata for the "root" node. Its two attributes are the targets of the file upload
       * bindings "root.XMLFileBinary" and "root.XMLFileName" in wdCreateUITreeForGroup1. Instance
       * fields initialize in textual order, so this must stay above infoContext, which refers to
       * it.
       */
      IGCINodeInfo infoRoot = 
             GCIContext.createNode(
                  /* name */ "root",
                  null,
                  true,
                  true,
                  false,
                  false,
                  false,
                  true,
                  null,
                  /* attributes infos */ new IGCIAttributeInfo[] {
                  	GCIContext.createAttribute(
                        /* name */	 "XMLFileBinary",
                        /* type */ "ddic:com.sap.dictionary.binary",
                        null,
                        null,
                        false,
                        false),
                  	GCIContext.createAttribute(
                        /* name */ "XMLFileName",
                        /* type */ "ddic:com.sap.dictionary.string",
                        null,
                        null,
                        false,
                        false)},
                  /* children */ (IGCINodeInfo[]) null);

      /**
       * Metadata for the "Log" node, whose elements the table shows as rows. The text views bind
       * to "Log.LogLine" and "Log.LogTimestamp", so these attribute names, including the
       * lower-case "stamp", must match those paths exactly.
       */
      IGCINodeInfo infoLog = 
             GCIContext.createNode(
                  /* name */ "Log",
                  null,
                  true,
                  false,
                  true,
                  false,
                  false,
                  true,
                  null,
                  /* attributes infos */ new IGCIAttributeInfo[] {
                  	GCIContext.createAttribute(
                        /* name */	 "LogLine",
                        /* type */ "ddic:com.sap.dictionary.string",
                        null,
                        null,
                        false,
                        false),
                  	GCIContext.createAttribute(
                        /* name */	 "LogTimestamp",
                        /* type */ "ddic:com.sap.dictionary.string",
                        null,
                        null,
                        false,
                        false)},
                  /* children */ (IGCINodeInfo[]) null);

      /**
       * Top context node with the errorReportTxt attribute and the children infoRoot and infoLog.
       * Both children must already be initialized above; if they were declared below, this array
       * would hold nulls.
       */
      IGCINodeInfo infoContext = 
             GCIContext.createNode(
                  /* name */ "Context",
                  null,
                  true,
                  true,
                  false,
                  true,
                  false,
                  true,
                  null,
                  /* attributes infos */ new IGCIAttributeInfo[] {
                  	GCIContext.createAttribute(
                        /* name */ "errorReportTxt",
                        /* type */ "ddic:com.sap.dictionary.string",
                        null,
                        null,
                        false,
                        false)},
                  /* children */ new IGCINodeInfo[] {
                  infoRoot, infoLog
                  });
      
      /**
       * Typed context node created once in the constructor. Both wdGetRootNode and wdGetContext
       * return it, and it is null until the constructor runs.
       */
      private IContextNode contextNode;
      

      
  	private void wdInitContextNode() {
  		// Builds the node from the infoContext metadata with no parent node, so it acts as the
  		// context's top node.
  		this.contextNode = new IContextNode(this, infoContext, (Node) null);
   	}
    
    public IWDNode wdGetRootNode() {
          // Returns the same object as wdGetContext, typed for framework callers.
          return contextNode;
    }
       
    public IContextNode wdGetContext() {
          return contextNode;
    }



    public IWDAction wdGetUpLoadXMLFileAction() {
          // Looks up the action that the constructor registered under this exact name. The same
          // lookup wires the load button in wdCreateUITreeForGroup1.
          return wdAlterEgo.getAction("UpLoadXMLFile");
    }



    
    /*
	 * Typed wrapper for wdAlterEgo.createAction()
     */
    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) 
    {
        // A null name gives an unnamed action. The last argument is passed as null.
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }


    /*
     * Typed wrapper for wdAlterEgo.createAction()
     */
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) 
	{
		// Same as wdCreateAction, but the action gets a name so it can later be found with
		// getAction.
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}
	


	/*
	 * Constructor
	 */
	public InternalCCTXMLFileUploadSAXView(IGCIView view) 
	{
		// The order matters. The alter ego must be set before anything uses wdAlterEgo, and the
		// context node is created before the delegate, so calls from the delegate's constructor
		// already see a non-null context. The action is registered last, under the name
		// "UpLoadXMLFile", which wdGetUpLoadXMLFileAction and the button wiring also use.
		this.wdAlterEgo = view;   // assign alter ego to field
  
		// create context
		wdInitContextNode();

		// put a reference to this view facade into viewcontroller     
		delegate = new CCTXMLFileUploadSAXView(this);

		// register all actions
		
		// Action 'UpLoadXMLFile'
		view.createAction("UpLoadXMLFile",WDActionEventHandler.UP_LOAD_XML_FILE,	
			            view.getLocalizedText("action.CCTXMLFileUploadSAXView.UpLoadXMLFile"), "");

	}
	


	/*
	 * Implementation of IGCIViewDelegate interface methods
	 */
	public IWDViewController wdGetAPI() {
		   // Returns the framework view as the controller API.
		   return wdAlterEgo;
	}



	public void wdDoInit() {
		// Entry and exit are traced at path level around the delegate's initialization.
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit(); 
		logger.pathT("exiting: wdDoInit");
	}
	


	public void wdDoExit() {
		// Same tracing pattern around the delegate's cleanup.
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}
	


	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent event) 
	                                               throws NoSuchMethodException {
		
		// Routes by exact, case-sensitive handler name string. Both handlers are void, so the
		// method returns null whenever a name matches.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { eventHandlerName });
		try {
			
	
	        // Handler for the UpLoadXMLFile action, fired by the load button.
	        if("onActionUpLoadXMLFile".equals(eventHandlerName))
			{
				delegate.onActionUpLoadXMLFile(event);
				return null;
			}

	        // The trailing else belongs only to this if. The first branch returns, so any name
	        // other than these two reaches the throw, and the message includes the event's name.
	        if("onPlugfromComponentView".equals(eventHandlerName))
			{
				delegate.onPlugfromComponentView(event);
				return null;
			}


			else throw new NoSuchMethodException("Eventhandler " + eventHandlerName +
                                                  " not found for event " + event.getName());
		} finally {
			// Runs on both the normal return and the thrown exception, so every entry trace has a
			// matching exit.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
    }
	
    /*
	 * Event handlers
	 */
	/*
	 * Handler for action 'UpLoadXMLFile'
	 */
	public void onActionUpLoadXMLFile(IWDCustomEvent wdEvent) {
		   // Typed entry point that reaches the same delegate method as the string dispatch above.
		   delegate.onActionUpLoadXMLFile(wdEvent);
	}
	/*
	 * Handler for inbound plug 'onPlugfromComponentView'
	 */
	public void onPlugfromComponentView(IWDCustomEvent wdEvent) {
		   // Typed entry point for the inbound plug, forwarded like the dispatch branch.
		   delegate.onPlugfromComponentView(wdEvent);
	}


	
    
    /*
	 * Creation of UI element tree
	 */
    public IWDViewElement wdCreateUITree() {
          
        /******
         * Create element tree
         */
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)
          wdAlterEgo.createElement(
           (transparentContainerClass == null? 
                (transparentContainerClass = InternalCCTXMLFileUploadSAXView.loadClass(
                  "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass), 
            "RootUIElementContainer");
        // The root container spans the full width. All visible content sits in Group1, added
        // below.
        _RootUIElementContainer.setWidth("100%");
        _RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
        
        // Creating the layout on the container is what assigns it; the returned object is not
        // configured further. The ternary caches the loaded Class in a static field, so loadClass
        // runs only on first use of each element type.
        IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)
            _RootUIElementContainer.createLayout(
              (flowLayoutClass == null? 
                (flowLayoutClass = InternalCCTXMLFileUploadSAXView.loadClass(
                  "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) :
                  flowLayoutClass));
                
        // The group subtree is built completely before being attached.
        _RootUIElementContainer.addChild(wdCreateUITreeForGroup1());
    
        // The framework renders this returned element as the view's root.
        return _RootUIElementContainer;
    }



    /**
     * Builds the group: a label, the file upload, the load button and the log scroll container.
     * The header caption is set last. Children appear in the order they are added.
     */
    private IWDUIElement wdCreateUITreeForGroup1() {
        IWDGroup _Group1= (IWDGroup) wdAlterEgo.createElement(
                                        (groupClass == null? 
                                            (groupClass = InternalCCTXMLFileUploadSAXView.loadClass(
                                                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) :
                                            groupClass), 
                                        "Group1");
        
        // The group fills the root container's width.
        _Group1.setWidth("100%");
        _Group1.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.tooltip"));
        // Layout data places the group in the root's flow layout with default settings.
        IWDFlowData _Group1__LayoutData  = (IWDFlowData)
            _Group1.createLayoutData(
              (flowDataClass == null? 
                (flowDataClass = InternalCCTXMLFileUploadSAXView.loadClass(
                  "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) :
                  flowDataClass));
        
        // The group's own flow layout arranges label, upload field, button and scroll container.
        IWDFlowLayout _Group1__Layout = (IWDFlowLayout)
              _Group1.createLayout(
                (flowLayoutClass == null? 
                  (flowLayoutClass = InternalCCTXMLFileUploadSAXView.loadClass(
                    "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) :
                    flowLayoutClass));
          
        // Label for the file upload field.
        IWDLabel _LabelXMLFileUpload = (IWDLabel) wdAlterEgo.createElement(
                (labelClass == null? 
					(labelClass = InternalCCTXMLFileUploadSAXView.loadClass(
									"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) :
                    labelClass), 
				"LabelXMLFileUpload");
        // The design is resolved from its string value, so the string must be a valid
        // WDLabelDesign value.
        _LabelXMLFileUpload.setDesign(WDLabelDesign.valueOf("light"));
        // Refers to the id of the file upload element created next, so the two ids must stay
        // identical.
        _LabelXMLFileUpload.setLabelFor("XMLFileUpload"); 
        _LabelXMLFileUpload.setText(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.LabelXMLFileUpload.text"));
        _LabelXMLFileUpload.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.LabelXMLFileUpload.tooltip"));
        IWDFlowData _LabelXMLFileUpload__LayoutData  = (IWDFlowData)
          _LabelXMLFileUpload.createLayoutData(
            (flowDataClass == null? 
              (flowDataClass = InternalCCTXMLFileUploadSAXView.loadClass(
                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) :
                flowDataClass));
        // Added first, so it shows before the upload field.
        _Group1.addChild(_LabelXMLFileUpload);
      
          
        // File chooser element. Its id matches the label's setLabelFor target.
        IWDFileUpload _XMLFileUpload = (IWDFileUpload) wdAlterEgo.createElement(
                (fileUploadClass == null? 
                    (fileUploadClass = InternalCCTXMLFileUploadSAXView.loadClass(
                        "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload")) :
                        fileUploadClass), 
                "XMLFileUpload");
        _XMLFileUpload.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.XMLFileUpload.tooltip"));
        // The uploaded bytes and the client file name are written to the "root" node's attributes,
        // where the delegate's action handler can read them. Paths are relative to the Context
        // node.
        _XMLFileUpload.bindData("root.XMLFileBinary");
        _XMLFileUpload.bindFileName("root.XMLFileName");
        IWDFlowData _XMLFileUpload__LayoutData  = (IWDFlowData)
            _XMLFileUpload.createLayoutData(
              (flowDataClass == null? 
                (flowDataClass = InternalCCTXMLFileUploadSAXView.loadClass(
                  "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) :
                  flowDataClass));
        // Placed after the label and before the button.
        _Group1.addChild(_XMLFileUpload);
      
          
        // Button that triggers the upload processing.
        IWDButton _ButtonLoad = (IWDButton) wdAlterEgo.createElement(
						(buttonClass == null? 
							(buttonClass = InternalCCTXMLFileUploadSAXView.loadClass(
											"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) :
                                    buttonClass), 
						"ButtonLoad");
        // Fixed 70px width, independent of text length.
        _ButtonLoad.setWidth("70px");
        _ButtonLoad.setText(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ButtonLoad.text"));
        _ButtonLoad.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ButtonLoad.tooltip"));
        // Fires the action registered in the constructor. If the action name differs from the
        // constructor's, the lookup does not find that action.
        _ButtonLoad.setOnAction(wdAlterEgo.getAction("UpLoadXMLFile"));
        IWDFlowData _ButtonLoad__LayoutData  = (IWDFlowData)
          _ButtonLoad.createLayoutData(
            (flowDataClass == null? 
              (flowDataClass = InternalCCTXMLFileUploadSAXView.loadClass(
                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) :
                flowDataClass));
        // Adds a 3px gap between the upload field and the button.
        _ButtonLoad__LayoutData.setPaddingLeft("3px");
        _Group1.addChild(_ButtonLoad);

        // The log table follows the button inside the group.
        _Group1.addChild(wdCreateUITreeForScrollContainer1());
        
        
        // Caption used as the group's title bar. It is built after the children but set as the
        // header, not added as a child.
        IWDCaption _Group1_Header = (IWDCaption)
            wdAlterEgo.createElement(
              (captionClass == null? 
                (captionClass = InternalCCTXMLFileUploadSAXView.loadClass(
                  "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) :
                    captionClass), 
              "Group1_Header");
          _Group1_Header.setText(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.Header.text"));
          _Group1_Header.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.Header.tooltip"));
          _Group1.setHeader(_Group1_Header);
        
        
        return _Group1;
    }



    private IWDUIElement wdCreateUITreeForScrollContainer1() {
    // Container that shows the log table with scroll bars.
    IWDScrollContainer _ScrollContainer1= (IWDScrollContainer) wdAlterEgo.createElement(
                                    (scrollContainerClass == null? 
                                        (scrollContainerClass = InternalCCTXMLFileUploadSAXView.loadClass(
                                            "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) :
                                            scrollContainerClass), 
                                    "ScrollContainer1");
    
    // Allows horizontal and vertical scrolling within a fixed 800px width, so a wide table scrolls
    // instead of widening the page.
    _ScrollContainer1.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainer1.setWidth("800px");
    _ScrollContainer1.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ScrollContainer1.tooltip"));
    IWDFlowData _ScrollContainer1__LayoutData  = (IWDFlowData)
        _ScrollContainer1.createLayoutData(
          (flowDataClass == null? 
            (flowDataClass = InternalCCTXMLFileUploadSAXView.loadClass(
              "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) :
                flowDataClass));
    
    // The grid layout is why the table's layout data below is grid data rather than flow data.
    IWDGridLayout _ScrollContainer1__Layout = (IWDGridLayout)
          _ScrollContainer1.createLayout(
            (gridLayoutClass == null? 
              (gridLayoutClass = InternalCCTXMLFileUploadSAXView.loadClass(
                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) :
                gridLayoutClass));
        
    // Table that lists the contents of the Log node.
    IWDTable _Table1 = (IWDTable) wdAlterEgo.createElement(
              (tableClass == null? 
                (tableClass = InternalCCTXMLFileUploadSAXView.loadClass(
                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) :
                tableClass), 
              "Table1");
    
    // Rows cannot be selected and 10 rows are visible at once. bindDataSource("Log") makes each
    // Log element one row, so the table is empty until Log holds elements.
    _Table1.setSelectionMode(WDTableSelectionMode.valueOf("none"));
    _Table1.setVisibleRowCount(10);
    _Table1.setWidth("100%");
    _Table1.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ScrollContainer1.Table1.tooltip"));
    _Table1.bindDataSource("Log");
    IWDGridData _Table1__LayoutData  = (IWDGridData)
          _Table1.createLayoutData(
            (gridDataClass == null? 
              (gridDataClass = InternalCCTXMLFileUploadSAXView.loadClass(
                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) :
                  gridDataClass));
    // Adds 7px of space above the table inside the scroll container.
    _Table1__LayoutData.setPaddingTop("7px");
    
    // First column shows each log entry's timestamp, at a fixed 150px. Its id "LogTimeStamp"
    // differs in case from the attribute name; only the binding paths must match the attribute.
    IWDTableColumn _LogTimeStamp = (IWDTableColumn) wdAlterEgo.createElement(
                            (tableColumnClass == null? 
                                (tableColumnClass = InternalCCTXMLFileUploadSAXView.loadClass(
                            					"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) :
                                tableColumnClass), 
                            "LogTimeStamp");
    _LogTimeStamp.setWidth("150px");
    IWDCaption _Columns0_header = (IWDCaption)
                      wdAlterEgo.createElement(
                        (captionClass == null? 
                          (captionClass = InternalCCTXMLFileUploadSAXView.loadClass(
                            "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) :
                              captionClass), 
                            "Columns0_header");
    _Columns0_header.setText(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ScrollContainer1.Table1.Column.LogTimeStamp.Header.text"));
    _Columns0_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ScrollContainer1.Table1.Column.LogTimeStamp.Header.tooltip"));
    _LogTimeStamp.setHeader(_Columns0_header);
    
    
    // Read-only text view used as the cell editor. Binding both text and tooltip to the same
    // attribute makes hovering show the full value.
    IWDTextView _LogTimestamp_editor = (IWDTextView)
                      wdAlterEgo.createElement(
                        (textViewClass == null? 
                          (textViewClass = InternalCCTXMLFileUploadSAXView.loadClass(
                            "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) :
                              textViewClass), 
                            "LogTimestamp_editor");
    
    _LogTimestamp_editor.bindText("Log.LogTimestamp");
    _LogTimestamp_editor.bindTooltip("Log.LogTimestamp");
                    
    // The text view renders every cell of this column, one per Log element.
    _LogTimeStamp.setTableCellEditor(_LogTimestamp_editor);
                       
    // Columns appear in the order added: timestamp, then log line.
    _Table1.addColumn(_LogTimeStamp);
    // Second column for the log message, with no width set.
    IWDTableColumn _LogLine = (IWDTableColumn) wdAlterEgo.createElement(
                        (tableColumnClass == null? 
                            (tableColumnClass = InternalCCTXMLFileUploadSAXView.loadClass(
                        					"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) :
                            tableColumnClass), 
                        "LogLine");
    
    
    // Header caption for the log line column.
    IWDCaption _LogLine_header = (IWDCaption)
                  wdAlterEgo.createElement(
                    (captionClass == null? 
                      (captionClass = InternalCCTXMLFileUploadSAXView.loadClass(
                        "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) :
                          captionClass), 
                        "LogLine_header");
    _LogLine_header.setText(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ScrollContainer1.Table1.Column.LogLine.Header.text"));
    _LogLine_header.setTooltip(wdAlterEgo.getLocalizedText("view.CCTXMLFileUploadSAXView.Group1.ScrollContainer1.Table1.Column.LogLine.Header.tooltip"));
    
    _LogLine.setHeader(_LogLine_header);
    
    
    IWDTextView _LogLine_editor = (IWDTextView)
                  wdAlterEgo.createElement(
                    (textViewClass == null? 
                      (textViewClass = InternalCCTXMLFileUploadSAXView.loadClass(
                        "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) :
                          textViewClass), 
                        "LogLine_editor");
    // Same binding pattern as the timestamp column, using the LogLine attribute.
    _LogLine_editor.bindText("Log.LogLine");
    _LogLine_editor.bindTooltip("Log.LogLine");
    
    
    // The text view renders every cell of the log line column.
    _LogLine.setTableCellEditor(_LogLine_editor);
                   
    // Added after the timestamp column, so it appears second.
    _Table1.addColumn(_LogLine);
    // The table is the scroll container's only child.
    _ScrollContainer1.addChild(_Table1);
    
    
    // The caller adds this container to Group1.
    return _ScrollContainer1;
    }
    
    
    /*
	 * @see IGCIViewDelegate#wdDoModifyView(IWDView, boolean)
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime)  {
		
		  // Forwards to the controller's static hook with this facade, the typed context, the view
		  // and the firstTime flag, wrapped in path traces.
		  logger.pathT("entering: doModifyView");
		
          CCTXMLFileUploadSAXView.wdDoModifyView(this, wdGetContext(), view, firstTime); 
		   
          logger.pathT("exiting: doModifyView");

	}
	
	
	/*
	 * Tools to load a class by name.
	 */
	static Class loadClass(String name) 
	{
		  // Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError. This
		  // lets the static logger initializer and the UI builders call it without a try block.
		  try {
			  	  return Class.forName(name);
				  } 
		  catch (ClassNotFoundException ex) {
				  //Should not happen: All mentioned classes exist
		   		   throw new NoClassDefFoundError(ex.getMessage()); 
		   }
	}
   
   /**
    * Holds this class's Class object for the logger. It is filled during static initialization by
    * the expression at the logger field.
    */
   static Class internalViewClass;

   /*
    * cached class objects, loaded lazily on first use
	*/
    static Class transparentContainerClass;
    /**
     * Each cache below stays null until the first element, layout or layout data of that type is
     * created. It then holds the loaded Class for every later use.
     */
    static Class flowLayoutClass;
    static Class groupClass;
    static Class flowDataClass;
    static Class labelClass;
    static Class fileUploadClass;
    static Class buttonClass;
    static Class captionClass;
    static Class scrollContainerClass;
    static Class gridLayoutClass;
    /**
     * Filled when wdCreateUITreeForScrollContainer1 first builds the log table.
     */
    static Class tableClass; 
    static Class gridDataClass;
    static Class tableColumnClass;
    static Class textViewClass;
}
