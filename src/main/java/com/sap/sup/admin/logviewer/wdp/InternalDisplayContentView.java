/*
 * Builds a Web Dynpro view for showing one log file and hands its behaviour to a
 * DisplayContentView instance. The constructor stores the framework view object, creates the root
 * context node from the node metadata held in fields, and only then creates the delegate.
 * wdCreateUITree builds two groups, each holding host and file labels and a download link. The
 * first group adds a read-only text area and the second adds a ten-column table, and each group's
 * visibility is bound to its own context attribute. Lifecycle calls, the single inbound plug event
 * and view modification are forwarded to DisplayContentView, with entry and exit logged. Element
 * classes are loaded on first use and cached in static fields.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer.DisplayContentView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextWrapping;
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

/**
 * Internal controller of the view DisplayContentView. Builds the context and the UI element
 * tree and forwards the lifecycle methods and event handlers to DisplayContentView.
 */
public class InternalDisplayContentView implements IPrivateDisplayContentView, IGCIViewDelegate
{
	/**
	 * Framework-side view object, assigned once in the constructor. Element creation, action
	 * creation, localized text lookup and component lookup all go through it, so every method here
	 * needs the constructor to have run.
	 */
	private final IGCIView wdAlterEgo;
	
	/**
	 * Receives wdDoInit, wdDoExit and onPlugDisplayContentIn, but not wdDoModifyView, which goes
	 * to a static method of the same class.
	 */
	private final DisplayContentView delegate;
	
	/* node structure */
	IGCINodeInfo infoLogFileTable = GCIContext.createNode("LogFileTable",null,true,false,true,false,false,true,null
	      , new IGCIAttributeInfo[]
	      { GCIContext.createAttribute("logFileRow","ddic:com.sap.ide.webdynpro.uielementdefinitions.TableSelectionMode",null,null,false,false)
	      }
	      , (IGCINodeInfo[]) null);

	
	/**
	 * Metadata for the root context node. data, datafile and listView are local attributes, while
	 * every attribute created with createMappedAttribute reads and writes the LogviewerComp
	 * attribute of the same name. The UI tree binds by these names: data feeds both downloads,
	 * datafile the text area, traceView and listView the two groups' visibility, and hostname and
	 * filename the text views. Field initializers run in text order, so infoLogFileTable must stay
	 * above this field; otherwise the child array would hold null.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null
	      , new IGCIAttributeInfo[]
	      { GCIContext.createAttribute("data","ddic:com.sap.dictionary.binary",null,null,false,false)
	      , GCIContext.createMappedAttribute("filename",".LogviewerComp.filename",false)
	      , GCIContext.createMappedAttribute("hostname",".LogviewerComp.hostname",false)
	      , GCIContext.createAttribute("datafile","ddic:com.sap.dictionary.string",null,null,false,false)
	      , GCIContext.createMappedAttribute("fromField",".LogviewerComp.fromField",false)
	      , GCIContext.createMappedAttribute("toField",".LogviewerComp.toField",false)
	      , GCIContext.createMappedAttribute("partialChecked",".LogviewerComp.partialChecked",false)
	      , GCIContext.createMappedAttribute("traceView",".LogviewerComp.traceView",false)
	      , GCIContext.createAttribute("listView","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false)
	      , GCIContext.createMappedAttribute("fromDate",".LogviewerComp.fromDate",false)
	      , GCIContext.createMappedAttribute("toDate",".LogviewerComp.toDate",false)
	      , GCIContext.createMappedAttribute("checkedAttribute",".LogviewerComp.checkedAttribute",false)
	      , GCIContext.createMappedAttribute("logFormat",".LogviewerComp.logFormat",false)
	      , GCIContext.createMappedAttribute("checkedFormat",".LogviewerComp.checkedFormat",false)
	      , GCIContext.createMappedAttribute("exception",".LogviewerComp.exception",false)
	      }
	      , new IGCINodeInfo[]
	      { infoLogFileTable
	      });

	
	/* root node */
	
	private IPrivateDisplayContentView.IContextNode contextNode;
	
	/**
	 * Creates the root node with this controller and infoContext and no parent node. The
	 * constructor calls it before creating the delegate, so contextNode is already set when
	 * DisplayContentView is constructed.
	 */
	private void wdInitContextNode()
	{
		// The null parent marks this node as the view's root, and wdGetRootNode and wdGetContext
		// both return this same object.
		contextNode = new IPrivateDisplayContentView.IContextNode(this, infoContext, (Node) null);
	}
	
	/**
	 * Returns the root node of the view context.
	 */
	public IWDNode wdGetRootNode()
	{
		// Gives the framework the same node as wdGetContext, typed as the generic IWDNode.
		return this.contextNode;
	}

	
	
	/**
	 * Typed accessor for the root node; wdDoModifyView passes its result to the static modify
	 * method.
	 */
	public IPrivateDisplayContentView.IContextNode wdGetContext()
	{
		return contextNode;
	}
	
	/**
	 * Creates an action without a name by passing null as the first argument to createAction, so
	 * the action is tied only to the handler and its display text.
	 */
	public IWDAction wdCreateAction(IPrivateDisplayContentView.WDActionEventHandler eventHandler, String text)
	{
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
	
	/**
	 * Same as wdCreateAction, except that actionName is passed through so the action carries a
	 * name.
	 */
	public IWDAction wdCreateNamedAction(IPrivateDisplayContentView.WDActionEventHandler eventHandler, String actionName, String text)
	{
		return wdAlterEgo.createAction(actionName, eventHandler, text, null);
	}
	
 /**
  * The order matters: the alter ego must be set before the context is built, and the context must
  * exist before the delegate is constructed with a reference to this controller.
  */
 public InternalDisplayContentView(IGCIView alterEgo) {
  wdAlterEgo = alterEgo;
  this.wdInitContextNode();
  // The delegate gets this controller, so it reaches the context, action factories and component
  // controller through the methods above.
  this.delegate= new DisplayContentView(this);
 }
  
 /**
  * Returns the API of the alter ego controller.
  */
 public IWDViewController wdGetAPI() {
  // Returns the framework view object itself as the public controller API, with no wrapper.
  return wdAlterEgo;
 }
 
    
    /**
     * Logs entry, runs the delegate's init and logs exit. No finally block is used here, so an
     * exception from the delegate skips the exit entry.
     */
    public void wdDoInit()
    {
        final String METHOD_NAME = "wdDoInit";
        logger.pathT("entering: " + METHOD_NAME);
        this.delegate.wdDoInit();
        logger.pathT("exiting: " + METHOD_NAME);
    }
    /**
     * Same pattern as wdDoInit for teardown: the exit entry is written only when the delegate
     * returns normally.
     */
    public void wdDoExit()
    {
        final String METHOD_NAME = "wdDoExit";
        logger.pathT("entering: " + METHOD_NAME);
        this.delegate.wdDoExit();
        logger.pathT("exiting: " + METHOD_NAME);
    }
    
    /**
     * Dispatches framework events by name. The only recognized name is onPlugDisplayContentIn,
     * which runs the delegate and returns null; any other name, including null, ends in
     * NoSuchMethodException. The finally block logs exit on both paths.
     */
    public Object wdInvokeEventHandler(java.lang.String eventName,IWDCustomEvent wdEvent)
            throws NoSuchMethodException
    {
        final String METHOD_NAME = "wdInvokeEventHandler";
        // The event name is passed as a log parameter, so each entry record shows which event
        // arrived.
        logger.pathT("entering: " + METHOD_NAME, new Object[]{eventName});
        try
        {
            // The constant is on the left of equals, so a null eventName does not throw here and
            // instead falls through to the exception.
            if("onPlugDisplayContentIn".equals(eventName))
            {
                this.delegate.onPlugDisplayContentIn(wdEvent);
                return null;
            }
            // The message combines the requested handler name with wdEvent.getName(). With a null
            // wdEvent this line throws NullPointerException instead of NoSuchMethodException.
            throw new NoSuchMethodException("Eventhandler " + eventName + " not found for event " + wdEvent.getName());
        }
        finally
        {
            logger.pathT("exiting: " + METHOD_NAME);
        }
    }
    
    /**
     * Typed entry point for the same plug handler. Unlike the name-based dispatch above, it calls
     * the delegate without any logging.
     */
    public void onPlugDisplayContentIn(IWDCustomEvent wdEvent)
    {
        this.delegate.onPlugDisplayContentIn(wdEvent);
    }
    
    public com.sap.sup.admin.logviewer.wdp.IPublicLogviewerComp wdGetLogviewerCompController()
    {
        // Looks up the component's public interface under the name LogviewerComp and casts it. If
        // the returned object is not an IPublicLogviewerComp, the cast throws ClassCastException.
        return (com.sap.sup.admin.logviewer.wdp.IPublicLogviewerComp) this.wdAlterEgo.getComponentGCI().getPublicInterface("LogviewerComp");
    }
    
    /* UI Element Tree Creation */
    
    public IWDViewElement wdCreateUITree()
    {
        // Each createElement call passes a Class taken from a static cache: if the field is still
        // null, loadClass fills it, otherwise the stored value is reused. Every element type is
        // therefore resolved through Class.forName at most once per field in ordinary use.
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "RootUIElementContainer");
        IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
        // Keeps the root grid from stretching across the full width, so it takes only the width of
        // its content.
        _RootUIElementContainer__Layout.setStretchedHorizontally(false);
        // Children are added in this order, so the grid places the trace text group before the
        // table group.
        _RootUIElementContainer.addChild(this.wdCreateUITreeForDisplayViewGroup());
        _RootUIElementContainer.addChild(this.wdCreateUITreeForDisplayLogGroup());
        return _RootUIElementContainer;
    }
    
    private IWDUIElement wdCreateUITreeForDisplayViewGroup()
    {
        IWDGroup _DisplayViewGroup = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? (classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : classIWDGroup, "DisplayViewGroup");
        // The design is obtained from its string name through valueOf, not through a constant.
        _DisplayViewGroup.setDesign(WDGroupDesign.valueOf("sapcolor"));
        // Visibility comes from the traceView attribute, which maps to LogviewerComp, so the
        // component controls whether this group is shown.
        _DisplayViewGroup.bindVisible("traceView");
        IWDGridData _DisplayViewGroup__LayoutData = (IWDGridData) _DisplayViewGroup.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        // Adds seven pixels of space above this group inside the root grid.
        _DisplayViewGroup__LayoutData.setPaddingTop("7px");
        IWDGridLayout _DisplayViewGroup__Layout = (IWDGridLayout) _DisplayViewGroup.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
        // The host and file info container becomes the first child, so it appears above the
        // download link and the text area.
        _DisplayViewGroup.addChild(this.wdCreateUITreeForFileInfoContainer());
        IWDFileDownload _FileDownload = (IWDFileDownload) wdAlterEgo.createElement(classIWDFileDownload == null ? (classIWDFileDownload = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : classIWDFileDownload, "FileDownload");
        _FileDownload.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayViewGroup.FileDownload.Property.text.value"));
        // Bound to the binary data attribute. The download in the other group binds the same
        // attribute, so both offer the same bytes.
        _FileDownload.bindData("data");
        IWDGridData _FileDownload__LayoutData = (IWDGridData) _FileDownload.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _DisplayViewGroup.addChild(_FileDownload);
        IWDTextEdit _ContentTextEdit = (IWDTextEdit) wdAlterEgo.createElement(classIWDTextEdit == null ? (classIWDTextEdit = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit")) : classIWDTextEdit, "ContentTextEdit");
        // The text area is 140 columns by 20 rows and read-only. With wrapping off, long lines
        // scroll sideways instead of breaking.
        _ContentTextEdit.setCols(140);
        _ContentTextEdit.setReadOnly(true);
        _ContentTextEdit.setRows(20);
        _ContentTextEdit.setWrapping(WDTextWrapping.valueOf("off"));
        _ContentTextEdit.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayViewGroup.ContentTextEdit.tooltip"));
        // Shows the string attribute datafile, which is local to this view's context.
        _ContentTextEdit.bindValue("datafile");
        IWDGridData _ContentTextEdit__LayoutData = (IWDGridData) _ContentTextEdit.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _DisplayViewGroup.addChild(_ContentTextEdit);
        IWDCaption _DisplayViewGroup_Header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "DisplayViewGroup_Header");
        _DisplayViewGroup_Header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayViewGroup.Header.text"));
        // Sets the caption as the group's header, not as a child, so it does not take a grid cell.
        _DisplayViewGroup.setHeader(_DisplayViewGroup_Header);
        return _DisplayViewGroup;
    }
    
    private IWDUIElement wdCreateUITreeForDisplayLogGroup()
    {
        IWDGroup _DisplayLogGroup = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? (classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : classIWDGroup, "DisplayLogGroup");
        _DisplayLogGroup.setDesign(WDGroupDesign.valueOf("sapcolor"));
        // Visibility comes from listView, a local attribute of type Visibility, so this view
        // decides whether the table group is shown.
        _DisplayLogGroup.bindVisible("listView");
        IWDGridData _DisplayLogGroup__LayoutData = (IWDGridData) _DisplayLogGroup.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _DisplayLogGroup__LayoutData.setPaddingTop("7px");
        IWDGridLayout _DisplayLogGroup__Layout = (IWDGridLayout) _DisplayLogGroup.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
        // Adds its own container instance with separate element IDs instead of reusing the first
        // group's container. It shows the same hostname and filename values.
        _DisplayLogGroup.addChild(this.wdCreateUITreeForFileInfoContainer_0());
        // The ID FileDownload_11 keeps this link apart from the FileDownload element in the other
        // group.
        IWDFileDownload _FileDownload_11 = (IWDFileDownload) wdAlterEgo.createElement(classIWDFileDownload == null ? (classIWDFileDownload = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : classIWDFileDownload, "FileDownload_11");
        _FileDownload_11.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.FileDownload_11.Property.text.value"));
        _FileDownload_11.bindData("data");
        IWDGridData _FileDownload_11__LayoutData = (IWDGridData) _FileDownload_11.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _DisplayLogGroup.addChild(_FileDownload_11);
        IWDTable _LogFileData = (IWDTable) wdAlterEgo.createElement(classIWDTable == null ? (classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : classIWDTable, "LogFileData");
        // Cells cannot be edited, and fifteen rows are shown at a time.
        _LogFileData.setReadOnly(true);
        _LogFileData.setVisibleRowCount(15);
        IWDGridData _LogFileData__LayoutData = (IWDGridData) _LogFileData.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        // Each column is built the same way: a column element, a caption with localized header
        // text, a TextView as the cell editor, and then addColumn. The order of the addColumn
        // calls is the left-to-right column order, from time through severity, ten columns in all.
        IWDTableColumn _LogTime_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogTime_Column");
        IWDCaption _LogTime_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogTime_header");
        _LogTime_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogTime_Column.Header.text"));
        _LogTime_Column.setHeader(_LogTime_header);
        IWDTextView _LogTime = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogTime");
        _LogTime_Column.setTableCellEditor(_LogTime);
        _LogFileData.addColumn(_LogTime_Column);
        IWDTableColumn _LogDate_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogDate_Column");
        IWDCaption _LogDate_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogDate_header");
        _LogDate_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogDate_Column.Header.text"));
        _LogDate_Column.setHeader(_LogDate_header);
        IWDTextView _LogDate = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogDate");
        _LogDate_Column.setTableCellEditor(_LogDate);
        _LogFileData.addColumn(_LogDate_Column);
        IWDTableColumn _LogLocation_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogLocation_Column");
        IWDCaption _LogLocation_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogLocation_header");
        _LogLocation_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogLocation_Column.Header.text"));
        _LogLocation_Column.setHeader(_LogLocation_header);
        IWDTextView _LogLocation = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogLocation");
        _LogLocation_Column.setTableCellEditor(_LogLocation);
        _LogFileData.addColumn(_LogLocation_Column);
        IWDTableColumn _LogMessage_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogMessage_Column");
        IWDCaption _LogMessage_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogMessage_header");
        _LogMessage_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogMessage_Column.Header.text"));
        _LogMessage_Column.setHeader(_LogMessage_header);
        IWDTextView _LogMessage = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogMessage");
        _LogMessage_Column.setTableCellEditor(_LogMessage);
        _LogFileData.addColumn(_LogMessage_Column);
        IWDTableColumn _LogApplication_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogApplication_Column");
        IWDCaption _LogApplication_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogApplication_header");
        _LogApplication_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogApplication_Column.Header.text"));
        _LogApplication_Column.setHeader(_LogApplication_header);
        IWDTextView _LogApplication = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogApplication");
        _LogApplication_Column.setTableCellEditor(_LogApplication);
        _LogFileData.addColumn(_LogApplication_Column);
        IWDTableColumn _LogUser_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogUser_Column");
        IWDCaption _LogUser_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogUser_header");
        _LogUser_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogUser_Column.Header.text"));
        _LogUser_Column.setHeader(_LogUser_header);
        IWDTextView _LogUser = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogUser");
        _LogUser_Column.setTableCellEditor(_LogUser);
        _LogFileData.addColumn(_LogUser_Column);
        IWDTableColumn _LogSourceName_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogSourceName_Column");
        IWDCaption _LogSourceName_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogSourceName_header");
        _LogSourceName_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogSourceName_Column.Header.text"));
        _LogSourceName_Column.setHeader(_LogSourceName_header);
        // This column's cell editor has the ID LogSource while the column is LogSourceName_Column,
        // so code that finds the editor by ID must use LogSource.
        IWDTextView _LogSource = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogSource");
        _LogSourceName_Column.setTableCellEditor(_LogSource);
        _LogFileData.addColumn(_LogSourceName_Column);
        IWDTableColumn _LogSession_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogSession_Column");
        IWDCaption _LogSession_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogSession_header");
        _LogSession_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogSession_Column.Header.text"));
        _LogSession_Column.setHeader(_LogSession_header);
        IWDTextView _LogSession = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogSession");
        _LogSession_Column.setTableCellEditor(_LogSession);
        _LogFileData.addColumn(_LogSession_Column);
        IWDTableColumn _LogThreadName_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogThreadName_Column");
        IWDCaption _LogThreadName_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogThreadName_header");
        _LogThreadName_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogThreadName_Column.Header.text"));
        _LogThreadName_Column.setHeader(_LogThreadName_header);
        IWDTextView _LogThreadName = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogThreadName");
        _LogThreadName_Column.setTableCellEditor(_LogThreadName);
        _LogFileData.addColumn(_LogThreadName_Column);
        IWDTableColumn _LogSeverity_Column = (IWDTableColumn) wdAlterEgo.createElement(classIWDTableColumn == null ? (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : classIWDTableColumn, "LogSeverity_Column");
        IWDCaption _LogSeverity_header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "LogSeverity_header");
        _LogSeverity_header.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Column.LogSeverity_Column.Header.text"));
        _LogSeverity_Column.setHeader(_LogSeverity_header);
        IWDTextView _LogSeverity = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "LogSeverity");
        _LogSeverity_Column.setTableCellEditor(_LogSeverity);
        _LogFileData.addColumn(_LogSeverity_Column);
        // Caption shown as the table's own title, separate from the group header set below.
        IWDCaption _Header2_27_38_66 = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "Header2_27_38_66");
        _Header2_27_38_66.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.LogFileData.Header.text"));
        _LogFileData.setHeader(_Header2_27_38_66);
        _DisplayLogGroup.addChild(_LogFileData);
        // Although its ID is DisplayViewGroup_Header_68, this caption takes its text from the
        // DisplayLogGroup key and becomes the header of DisplayLogGroup.
        IWDCaption _DisplayViewGroup_Header_68 = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "DisplayViewGroup_Header_68");
        _DisplayViewGroup_Header_68.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.Header.text"));
        _DisplayLogGroup.setHeader(_DisplayViewGroup_Header_68);
        return _DisplayLogGroup;
    }
    
    /**
     * Builds a label and value grid for the trace group. With a column count of 2, the four
     * children fill row by row: HostLabel and HostTextView form the first row, FileLabel and
     * FileTextView the second.
     */
    private IWDUIElement wdCreateUITreeForFileInfoContainer()
    {
        IWDTransparentContainer _FileInfoContainer = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "FileInfoContainer");
        IWDGridData _FileInfoContainer__LayoutData = (IWDGridData) _FileInfoContainer.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        IWDGridLayout _FileInfoContainer__Layout = (IWDGridLayout) _FileInfoContainer.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
        _FileInfoContainer__Layout.setColCount(2);
        // Not stretched, so the label and value pairs stay as narrow as their content.
        _FileInfoContainer__Layout.setStretchedHorizontally(false);
        IWDLabel _HostLabel = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "HostLabel");
        // The target is given as an element ID string, so it must stay equal to the ID created for
        // the host text view below.
        _HostLabel.setLabelFor("HostTextView");
        _HostLabel.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayViewGroup.FileInfoContainer.HostLabel.text"));
        IWDGridData _HostLabel__LayoutData = (IWDGridData) _HostLabel.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer.addChild(_HostLabel);
        IWDTextView _HostTextView = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "HostTextView");
        // Shows hostname, a mapped attribute, so the value set in LogviewerComp appears here
        // without copying.
        _HostTextView.bindText("hostname");
        IWDGridData _HostTextView__LayoutData = (IWDGridData) _HostTextView.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer.addChild(_HostTextView);
        IWDLabel _FileLabel = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "FileLabel");
        // Must match the ID of the file text view created just below.
        _FileLabel.setLabelFor("FileTextView");
        _FileLabel.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayViewGroup.FileInfoContainer.FileLabel.text"));
        IWDGridData _FileLabel__LayoutData = (IWDGridData) _FileLabel.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer.addChild(_FileLabel);
        IWDTextView _FileTextView = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "FileTextView");
        // Shows filename, which is also mapped to LogviewerComp.
        _FileTextView.bindText("filename");
        IWDGridData _FileTextView__LayoutData = (IWDGridData) _FileTextView.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer.addChild(_FileTextView);
        return _FileInfoContainer;
    }
    
    /**
     * Same two-by-two label and value grid as wdCreateUITreeForFileInfoContainer, used by the
     * table group. Every ID here carries a suffix so it differs from the first container's IDs,
     * and the text keys come from the DisplayLogGroup branch.
     */
    private IWDUIElement wdCreateUITreeForFileInfoContainer_0()
    {
        IWDTransparentContainer _FileInfoContainer_0 = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "FileInfoContainer_0");
        IWDGridData _FileInfoContainer_0__LayoutData = (IWDGridData) _FileInfoContainer_0.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        IWDGridLayout _FileInfoContainer_0__Layout = (IWDGridLayout) _FileInfoContainer_0.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
        _FileInfoContainer_0__Layout.setColCount(2);
        _FileInfoContainer_0__Layout.setStretchedHorizontally(false);
        IWDLabel _HostLabel_2 = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "HostLabel_2");
        // Points at HostTextView_4; renaming either ID requires changing the other.
        _HostLabel_2.setLabelFor("HostTextView_4");
        _HostLabel_2.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.FileInfoContainer_0.HostLabel_2.text"));
        IWDGridData _HostLabel_2__LayoutData = (IWDGridData) _HostLabel_2.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer_0.addChild(_HostLabel_2);
        IWDTextView _HostTextView_4 = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "HostTextView_4");
        _HostTextView_4.bindText("hostname");
        IWDGridData _HostTextView_4__LayoutData = (IWDGridData) _HostTextView_4.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer_0.addChild(_HostTextView_4);
        IWDLabel _FileLabel_6 = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "FileLabel_6");
        // Points at FileTextView_8, the suffixed ID created below.
        _FileLabel_6.setLabelFor("FileTextView_8");
        _FileLabel_6.setText(wdAlterEgo.getLocalizedText("view.DisplayContentView.DisplayLogGroup.FileInfoContainer_0.FileLabel_6.text"));
        IWDGridData _FileLabel_6__LayoutData = (IWDGridData) _FileLabel_6.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer_0.addChild(_FileLabel_6);
        IWDTextView _FileTextView_8 = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "FileTextView_8");
        _FileTextView_8.bindText("filename");
        IWDGridData _FileTextView_8__LayoutData = (IWDGridData) _FileTextView_8.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
        _FileInfoContainer_0.addChild(_FileTextView_8);
        return _FileInfoContainer_0;
    }
    
    /* Check Modification of the active UI Element Tree */
 
    /**
     * Forwards the view modification to DisplayContentView.
     * 
     * @param view A reference to the view
     * @param firstTime true if the view is modified for the first time
     */
 public void wdDoModifyView(IWDView view, boolean firstTime) {
  // Log entries for this method use the text doModifyView, so searches in the trace should use
  // that string.
  final String METHOD_NAME = "doModifyView";
  logger.pathT("entering: " + METHOD_NAME);
 
  // Calls a static method, not the delegate instance, so the modify code receives its state only
  // through these arguments. It gets this controller, the typed root node, the view and the
  // firstTime flag unchanged.
  DisplayContentView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
 
  logger.pathT("exiting: " + METHOD_NAME);
 }

 /**
  * Static variables and helper methods
  */
 private static final Location logger =
   Location.getLocation(InternalDisplayContentView.class);

    /**
     * Resolves an element class by its fully qualified name. A missing class becomes
     * NoClassDefFoundError, which keeps only the original message, so the caller sees an Error and
     * not a checked exception.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            // Class.forName uses the loader of this class and initializes the class it loads.
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException cne)
        {
            // The ClassNotFoundException is not attached as the cause, so its stack trace does not
            // appear in the new error.
            throw new java.lang.NoClassDefFoundError(cne.getMessage());
        }
    }
    
    /**
     * Lazily filled cache of element classes shared by all instances of this controller. The
     * fields are neither volatile nor guarded, so two threads racing on first use may each call
     * loadClass, and both store what Class.forName returns for that name.
     */
    static java.lang.Class classIWDTransparentContainer;
    static java.lang.Class classIWDGridLayout;
    static java.lang.Class classIWDGroup;
    static java.lang.Class classIWDGridData;
    /**
     * Used by both download links, so the second lookup reuses the class stored by the first.
     */
    static java.lang.Class classIWDFileDownload;
    /**
     * Used only for the read-only text area in the trace group.
     */
    static java.lang.Class classIWDTextEdit;
    static java.lang.Class classIWDCaption;
    /**
     * Used only for the LogFileData table; the cell editors use classIWDTextView and the columns
     * use classIWDTableColumn.
     */
    static java.lang.Class classIWDTable;
    static java.lang.Class classIWDTableColumn;
    static java.lang.Class classIWDTextView;
    /**
     * Used by the four labels in the two info containers.
     */
    static java.lang.Class classIWDLabel;
    
}
