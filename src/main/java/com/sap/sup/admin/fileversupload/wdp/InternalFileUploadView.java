/*
 * Connects a Web Dynpro file-upload view to its controller class FileUploadView. It declares the
 * view's context metadata: a root node with a binary and a file-name attribute, and a Log node
 * with line and timestamp attributes. It builds a UI tree whose upload control and log table bind
 * to those attributes, and it forwards lifecycle calls, the modify hook and named event-handler
 * calls to the delegate. The constructor depends on its order: the context node is built first,
 * then the delegate, then the UpLoadXMLFile action that the load button later looks up by name.
 * Static Class fields cache reflective class loads for the logger and the UI element factories.
 */
package com.sap.sup.admin.fileversupload.wdp;

import com.sap.sup.admin.fileversupload.FileUploadView;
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

/**
 * Implements the private view interface that the delegate is given, and the GCI delegate contract
 * through which the framework calls the init, exit, event, UI-tree and modify methods below.
 */
public class InternalFileUploadView implements IPrivateFileUploadView, IGCIViewDelegate
{
  /**
   * The Class argument comes from the static cache, filled by loadClass on first use.
   * internalFileUploadViewClass has no initializer of its own, so this assignment made during
   * static initialization is not overwritten later. A missing class surfaces as
   * NoClassDefFoundError while the class initializes.
   */
  private static final Location logger = Location.getLocation(InternalFileUploadView.internalFileUploadViewClass == null ? (InternalFileUploadView.internalFileUploadViewClass = loadClass("com.sap.sup.admin.fileversupload.wdp.InternalFileUploadView")) : InternalFileUploadView.internalFileUploadViewClass);
  /**
   * Framework-side view used for every action lookup, action creation, localized text and UI
   * element creation in this class; final and set once in the constructor.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Controller that receives every forwarded lifecycle and event call; it is built with this
   * object, so it can reach the context and actions through the private interface.
   */
  private final FileUploadView delegate;
  
  // ---------------------------------------------------------------------------
  // GCI representation
  // ---------------------------------------------------------------------------

  IGCINodeInfo infoRoot = GCIContext.createNode("root", null, true, true, false, false, false, true, null, new IGCIAttributeInfo[] {
    GCIContext.createAttribute("XMLFileBinary", "ddic:com.sap.dictionary.binary", null, null, false, false),
    GCIContext.createAttribute("XMLFileName", "ddic:com.sap.dictionary.string", null, null, false, false)
  }, (IGCINodeInfo[]) null  );
  /**
   * Log node with two string attributes; the log table uses this node as its data source, so each
   * element becomes one table row.
   */
  IGCINodeInfo infoLog = GCIContext.createNode("Log", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
    GCIContext.createAttribute("LogLine", "ddic:com.sap.dictionary.string", null, null, false, false),
    GCIContext.createAttribute("LogTimestamp", "ddic:com.sap.dictionary.string", null, null, false, false)
  }, (IGCINodeInfo[]) null  );
  /**
   * Top-level node that groups root and Log as children. Instance initializers run in text order,
   * so infoRoot and infoLog must be declared above this one, or the child array would hold nulls.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null  , new IGCINodeInfo[] {
    infoRoot,
    infoLog
  } 
  );
  
  // ---------------------------------------------------------------------------
  // context node
  // ---------------------------------------------------------------------------
  private IPrivateFileUploadView.IContextNode contextNode;

  /**
   * Field initializers run before the constructor body, so infoContext is already built when the
   * constructor calls this method.
   */
  private void wdInitContextNode()
  {
    // A null parent node makes this the top of the context tree that both getters below return.
    this.contextNode = new IPrivateFileUploadView.IContextNode(this, this.infoContext, (Node)null);
  }
  
  /**
   * Returns the same object as wdGetContext, typed as the generic node interface for framework
   * callers.
   */
  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }
  
  public IPrivateFileUploadView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }  
  
  // ---------------------------------------------------------------------------
  // pre-defined actions
  // ---------------------------------------------------------------------------
  public IWDAction wdGetUpLoadXMLFileAction()
  {
    // Looks the action up by the name registered in the constructor; the string must match
    // exactly.
    return this.wdAlterEgo.getAction("UpLoadXMLFile");
  }
  
  // ---------------------------------------------------------------------------
  // create action
  // ---------------------------------------------------------------------------
  public IWDAction wdCreateAction(IPrivateFileUploadView.WDActionEventHandler eventHandler, String text)
  {
    // A null name yields an unnamed action, which can be wired to an element but not fetched later
    // with getAction.
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateFileUploadView.WDActionEventHandler eventHandler, String name, String text)
  {
    // Named variant; the name lets getAction find the action later, as wdGetUpLoadXMLFileAction
    // does for UpLoadXMLFile.
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  // ---------------------------------------------------------------------------
  // constructor
  // ---------------------------------------------------------------------------
  public InternalFileUploadView(IGCIView alterEgo)
  {
    // Must be assigned first, since every later step, including action creation, goes through the
    // alter ego.
    this.wdAlterEgo = alterEgo;
    // Builds the context before the delegate exists, so FileUploadView's constructor receives a
    // view whose context is already set.
    this.wdInitContextNode();
    this.delegate = new FileUploadView(this);
    // Registers UpLoadXMLFile with its event-handler constant and localized text; wdCreateUITree
    // and wdGetUpLoadXMLFileAction later fetch it by this name.
    this.wdAlterEgo.createAction("UpLoadXMLFile", IPrivateFileUploadView.WDActionEventHandler.UP_LOAD_XML_FILE, this.wdAlterEgo.getLocalizedText("action.FileUploadView.UpLoadXMLFile"), "");
  }
  
  /**
   * Exposes the framework view as the controller API that the delegate and the framework use.
   */
  public IWDViewController wdGetAPI()
  {
    return this.wdAlterEgo;
  }

  // ---------------------------------------------------------------------------
  // forward wdDoInit to delegate
  // ---------------------------------------------------------------------------
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");  //$JL-LOG_GEN$
    // The trace lines around this call bracket only the delegate's own init work.
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");  //$JL-LOG_GEN$
  }
  
  // ---------------------------------------------------------------------------
  // forward wdDoExit to delegate
  // ---------------------------------------------------------------------------
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");  //$JL-LOG_GEN$
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");  //$JL-LOG_GEN$
  }

  // ---------------------------------------------------------------------------
  // event handling part
  // ---------------------------------------------------------------------------
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException
  {
    // Logs the requested handler name on entry; the finally block logs the exit on every path,
    // including the NoSuchMethodException below.
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName }); //$JL-LOG_GEN$
    try
    {
      // The constant is the receiver of equals, so a null handler name does not fail here and
      // falls through to the exception.
      if ("onActionUpLoadXMLFile".equals(handlerName)) {
        this.delegate.onActionUpLoadXMLFile(wdEvent);
        // Both handlers are void, so the dispatcher returns null as its result.
        return null;
      }
      if ("onPlugfromComponentView".equals(handlerName)) {
        this.delegate.onPlugfromComponentView(wdEvent);
        return null;
      }
      // Any name other than the two above is reported to the framework with the handler and event
      // names in the message.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");  //$JL-LOG_GEN$
    }
  }
  
  /**
   * Direct entry point that reaches the same delegate method as the dispatcher, but without the
   * trace logging.
   */
  public void onActionUpLoadXMLFile(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionUpLoadXMLFile(wdEvent);
  }

  /**
   * Direct counterpart of the onPlugfromComponentView branch in wdInvokeEventHandler.
   */
  public void onPlugfromComponentView(IWDCustomEvent wdEvent)
  {
    this.delegate.onPlugfromComponentView(wdEvent);
  }

  // ---------------------------------------------------------------------------
  // create UI tree part
  // ---------------------------------------------------------------------------
  public IWDViewElement wdCreateUITree()
  {
    // The root container spans the full width and holds only Group1, which carries all visible
    // content.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) this.wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
    _RootUIElementContainer.setWidth("100%");
    _RootUIElementContainer.setTooltip(this.wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
    // A flow layout places the container's children one after another in the order they are added.
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
    _RootUIElementContainer.addChild(wdCreateUITreeForGroup1());
    return _RootUIElementContainer;
  }

  private IWDUIElement wdCreateUITreeForGroup1()
  {
    IWDGroup _Group1 = (IWDGroup) this.wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "Group1");
    _Group1.setWidth("100%");
    _Group1.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.tooltip"));
    IWDFlowData _Group1__LayoutData = (IWDFlowData) _Group1.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDFlowLayout _Group1__Layout = (IWDFlowLayout) _Group1.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);

    // Children of Group1 appear in the order they are added: label, upload field, load button,
    // then the scroll container with the log table.
    IWDLabel _LabelXMLFileUpload = (IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "LabelXMLFileUpload");
    _LabelXMLFileUpload.setDesign(WDLabelDesign.valueOf("light"));
    // Refers to the upload element by its id "XMLFileUpload", created just below; the two ids must
    // stay equal for the label to stay attached.
    _LabelXMLFileUpload.setLabelFor("XMLFileUpload");
    _LabelXMLFileUpload.setText(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.LabelXMLFileUpload.text"));
    _LabelXMLFileUpload.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.LabelXMLFileUpload.tooltip"));
    IWDFlowData _LabelXMLFileUpload__LayoutData = (IWDFlowData) _LabelXMLFileUpload.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    _Group1.addChild(_LabelXMLFileUpload);

    IWDFileUpload _XMLFileUpload = (IWDFileUpload) this.wdAlterEgo.createElement(fileUploadClass == null ? (fileUploadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload")) : fileUploadClass, "XMLFileUpload");
    _XMLFileUpload.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.XMLFileUpload.tooltip"));
    // Binds the uploaded content and the file name to the root node's two attributes, so a
    // submitted file lands in the context where code holding the context can read it.
    _XMLFileUpload.bindData("root.XMLFileBinary");
    _XMLFileUpload.bindFileName("root.XMLFileName");
    IWDFlowData _XMLFileUpload__LayoutData = (IWDFlowData) _XMLFileUpload.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    _Group1.addChild(_XMLFileUpload);

    IWDButton _ButtonLoad = (IWDButton) this.wdAlterEgo.createElement(buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "ButtonLoad");
    _ButtonLoad.setWidth("70px");
    _ButtonLoad.setText(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ButtonLoad.text"));
    _ButtonLoad.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ButtonLoad.tooltip"));
    // Attaches the action registered in the constructor, so a click fires the UP_LOAD_XML_FILE
    // handler that the action was created with.
    _ButtonLoad.setOnAction(this.wdAlterEgo.getAction("UpLoadXMLFile"));
    IWDFlowData _ButtonLoad__LayoutData = (IWDFlowData) _ButtonLoad.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    // The 3px left padding separates the fixed 70px button from the upload field before it.
    _ButtonLoad__LayoutData.setPaddingLeft("3px");
    _Group1.addChild(_ButtonLoad);

    _Group1.addChild(wdCreateUITreeForScrollContainer1());

    // The caption becomes the group's title through setHeader, not addChild, so it is not one of
    // the flowing children.
    IWDCaption _Group1_Header = (IWDCaption) this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Group1_Header");
    _Group1_Header.setText(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.Header.text"));
    _Group1_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.Header.tooltip"));
    _Group1.setHeader(_Group1_Header);
    return _Group1;
  }

  private IWDUIElement wdCreateUITreeForScrollContainer1()
  {
    IWDScrollContainer _ScrollContainer1 = (IWDScrollContainer) this.wdAlterEgo.createElement(scrollContainerClass == null ? (scrollContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : scrollContainerClass, "ScrollContainer1");
    // Scrolling in both directions, with a fixed 800px width, lets a wide log table scroll inside
    // the group instead of stretching the page.
    _ScrollContainer1.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainer1.setWidth("800px");
    _ScrollContainer1.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ScrollContainer1.tooltip"));
    IWDFlowData _ScrollContainer1__LayoutData = (IWDFlowData) _ScrollContainer1.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDGridLayout _ScrollContainer1__Layout = (IWDGridLayout) _ScrollContainer1.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);

    IWDTable _Table1 = (IWDTable) this.wdAlterEgo.createElement(tableClass == null ? (tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : tableClass, "Table1");
    // The log table is display only: read-only, with no row selection and ten visible rows.
    _Table1.setReadOnly(true);
    _Table1.setSelectionMode(WDTableSelectionMode.valueOf("none"));
    _Table1.setVisibleRowCount(10);
    _Table1.setWidth("100%");
    _Table1.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ScrollContainer1.Table1.tooltip"));
    // Rows come from the Log node, one row per element; the cell editors below bind to
    // Log.LogTimestamp and Log.LogLine within each row.
    _Table1.bindDataSource("Log");
    IWDGridData _Table1__LayoutData = (IWDGridData) _Table1.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Table1__LayoutData.setPaddingTop("7px");
    // The column id is spelled LogTimeStamp, but its editor binds to the attribute LogTimestamp;
    // the bindings must follow the attribute name declared in infoLog.
    IWDTableColumn _LogTimeStamp = (IWDTableColumn) this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "LogTimeStamp");
    _LogTimeStamp.setWidth("150px");
    IWDCaption _Columns0_header = (IWDCaption) this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Columns0_header");
    _Columns0_header.setText(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ScrollContainer1.Table1.Column.LogTimeStamp.Header.text"));
    _Columns0_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ScrollContainer1.Table1.Column.LogTimeStamp.Header.tooltip"));
    _LogTimeStamp.setHeader(_Columns0_header);
    IWDTextView _LogTimestamp_editor = (IWDTextView) this.wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "LogTimestamp_editor");
    // Text and tooltip are bound to the same attribute, so hovering a cell shows the same
    // timestamp value.
    _LogTimestamp_editor.bindText("Log.LogTimestamp");
    _LogTimestamp_editor.bindTooltip("Log.LogTimestamp");
    _LogTimeStamp.setTableCellEditor(_LogTimestamp_editor);
    // Columns appear in the order they are added: timestamp first at a fixed 150px, then the log
    // line with no set width.
    _Table1.addColumn(_LogTimeStamp);
    IWDTableColumn _LogLine = (IWDTableColumn) this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "LogLine");
    IWDCaption _LogLine_header = (IWDCaption) this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "LogLine_header");
    _LogLine_header.setText(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ScrollContainer1.Table1.Column.LogLine.Header.text"));
    _LogLine_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileUploadView.Group1.ScrollContainer1.Table1.Column.LogLine.Header.tooltip"));
    _LogLine.setHeader(_LogLine_header);
    IWDTextView _LogLine_editor = (IWDTextView) this.wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "LogLine_editor");
    // The log line text is also its tooltip, so hovering a cell repeats its full content.
    _LogLine_editor.bindText("Log.LogLine");
    _LogLine_editor.bindTooltip("Log.LogLine");
    _LogLine.setTableCellEditor(_LogLine_editor);
    _Table1.addColumn(_LogLine);

    // The table is the only child of the scroll container, placed by its grid layout with 7px of
    // top padding.
    _ScrollContainer1.addChild(_Table1);
    return _ScrollContainer1;
  }
  
  // ---------------------------------------------------------------------------
  // forward doModify View to delegate
  // ---------------------------------------------------------------------------
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");  //$JL-LOG_GEN$
    // Dynamic UI changes go to a static method on FileUploadView, which gets this view, its
    // context and the framework's firstTime flag instead of calling through the delegate instance.
    FileUploadView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");  //$JL-LOG_GEN$
  }
  
  // ---------------------------------------------------------------------------
  // cached classes
  // ---------------------------------------------------------------------------
  static Class internalFileUploadViewClass;
  /**
   * Per-type Class caches; each stays null until the first UI build or logger setup loads it
   * through loadClass, and later uses reuse the stored value.
   */
  static Class transparentContainerClass;
  static Class flowLayoutClass;
  static Class groupClass;
  static Class flowDataClass;
  static Class labelClass;
  static Class fileUploadClass;
  static Class buttonClass;
  static Class captionClass;
  static Class scrollContainerClass;
  static Class gridLayoutClass;
  static Class tableClass;
  static Class gridDataClass;
  static Class tableColumnClass;
  static Class textViewClass;

  // ---------------------------------------------------------------------------
  // loadClass helper
  // ---------------------------------------------------------------------------
  static Class loadClass(String className)
  {
    try
    {
      // Class.forName loads by fully qualified name using this class's own loader.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The checked ClassNotFoundException becomes an unchecked Error, so the field initializer
      // and UI builder callers need no throws clause; only the message is kept.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
