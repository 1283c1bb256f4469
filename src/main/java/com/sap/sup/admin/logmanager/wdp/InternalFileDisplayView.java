package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.FileDisplayView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit;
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
 * Internal class of the Web Dynpro view FileDisplayView.
 * <p>
 * Builds the context and UI tree of the view and forwards the hook methods
 * and event handlers to {@link FileDisplayView}.
 *
 * @see FileDisplayView
 */
public class InternalFileDisplayView implements IPrivateFileDisplayView, IGCIViewDelegate {

  /**
   * Logger instance.
   */
  private static final Location logger = Location.getLocation(InternalFileDisplayView.class);

  /**
   * Member variable for wrapping the alter ego controller.
   */
  private final IGCIView wdAlterEgo;

  /**
   * Holds the Implementation class of the view.
   */
  private final FileDisplayView delegate;

  /**
   * Child node whose formatName values become the labels of the log format radio buttons through
   * the "formatType.formatName" binding.
   */
  IGCINodeInfo infoFormatType = GCIContext.createNode(
    "formatType",
      null,
    true,
    false,
    true,
    false,
    false,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute(
        "formatName",
        "ddic:com.sap.dictionary.string",
        null,
        null,
        false,
        false)
    },
    (IGCINodeInfo[]) null
    );
   /**
    * Mapped child node; its five WindowInstance attributes follow the "Popup" node of
    * LogManagerStart, so both controllers see the same window instances.
    */
   IGCINodeInfo infoPopup = GCIContext.createMappedNode(
    "Popup",
      null,
    true,
    false,
    false,
    ".LogManagerStart.Popup",
    true,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute(
        "WindowInstance01",
        "WindowInstance01",
        false),
      GCIContext.createMappedAttribute(
        "WindowInstance02",
        "WindowInstance02",
        false),
      GCIContext.createMappedAttribute(
        "WindowInstance03",
        "WindowInstance03",
        false),
      GCIContext.createMappedAttribute(
        "WindowInstance04",
        "WindowInstance04",
        false),
      GCIContext.createMappedAttribute(
        "WindowInstance05",
        "WindowInstance05",
        false)
    },
    (IGCINodeInfo[]) null
    );
   /**
    * Root node of the view context. The mapped attributes point at ".LogManagerStart.*", so they
    * read and write the component controller's values; the attributes made with createAttribute
    * (listView, datafile, filesizeVisibility, hostnamelocal, filenamelocal, data) belong only to
    * this view.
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
      GCIContext.createMappedAttribute(
        "hostname",
        ".LogManagerStart.hostname",
        false),
      GCIContext.createMappedAttribute(
        "filename",
        ".LogManagerStart.filename",
        false),
      GCIContext.createMappedAttribute(
        "checkedAttribute",
        ".LogManagerStart.checkedAttribute",
        false),
      GCIContext.createMappedAttribute(
        "checkedFormat",
        ".LogManagerStart.checkedFormat",
        false),
      GCIContext.createMappedAttribute(
        "exception",
        ".LogManagerStart.exception",
        false),
      GCIContext.createMappedAttribute(
        "fromDate",
        ".LogManagerStart.fromDate",
        false),
      GCIContext.createMappedAttribute(
        "fromField",
        ".LogManagerStart.fromField",
        false),
      GCIContext.createMappedAttribute(
        "logFormat",
        ".LogManagerStart.logFormat",
        false),
      GCIContext.createMappedAttribute(
        "partialChecked",
        ".LogManagerStart.partialChecked",
        false),
      GCIContext.createMappedAttribute(
        "selectedTab",
        ".LogManagerStart.selectedTab",
        false),
      GCIContext.createMappedAttribute(
        "toDate",
        ".LogManagerStart.toDate",
        false),
      GCIContext.createMappedAttribute(
        "toField",
        ".LogManagerStart.toField",
        false),
      GCIContext.createMappedAttribute(
        "traceView",
        ".LogManagerStart.traceView",
        false),
      GCIContext.createAttribute(
        "listView",
        "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
        null,
        null,
        false,
        false),
      GCIContext.createAttribute(
        "datafile",
        "ddic:com.sap.dictionary.string",
        null,
        null,
        false,
        false),
      GCIContext.createMappedAttribute(
        "fileNameLength",
        ".LogManagerStart.fileNameLength",
        false),
      GCIContext.createAttribute(
        "filesizeVisibility",
        "java:com.sap.tc.webdynpro.progmodel.api.WDVisibility",
        null,
        null,
        false,
        false),
      GCIContext.createAttribute(
        "hostnamelocal",
        "ddic:com.sap.dictionary.string",
        null,
        null,
        false,
        false),
      GCIContext.createAttribute(
        "filenamelocal",
        "ddic:com.sap.dictionary.string",
        null,
        null,
        false,
        false),
      GCIContext.createAttribute(
        "data",
        "ddic:com.sap.dictionary.binary",
        null,
        null,
        false,
        false)
    },
    new IGCINodeInfo[] 
    {infoFormatType,
    infoPopup});

  /**
   * Context node {@link IContextNode Context}.
   */
   private IPrivateFileDisplayView.IContextNode contextNode;

   private void wdInitContextNode() {
     // A null parent Node makes this the root of the view context; it is built from infoContext,
     // which already holds infoFormatType and infoPopup as children.
     this.contextNode = new IPrivateFileDisplayView.IContextNode(this, infoContext, (Node) null);
   }

  /**
   * Returns the wrapping context node for the root data node.
   *
   * @return The wrapping context node for the root data node.
   */
  public IWDNode wdGetRootNode() {
    // Returns the same node as wdGetContext(), typed only as IWDNode.
    return this.contextNode;
  }

  /**
   * Accessor to get the strong-typed wrapping context node.
   *
   * @return The the strong-typed wrapping context node.
   * @see #wdGetRootNode()
   */
  public IPrivateFileDisplayView.IContextNode wdGetContext() {
    return this.contextNode;
  }
  
  /**
   * Gets the {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}
   * named <b>FileContentBack</b>.
   *
   * @return The requested {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   * @see IPrivateFileDisplayView.WDActionEventHandler.FILE_CONTENT_BACK
   */
  public IWDAction wdGetFileContentBackAction() {
    return this.wdAlterEgo.getAction("FileContentBack");
  }
  /**
   * Gets the {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}
   * named <b>refersh</b>.
   *
   * @return The requested {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   * @see IPrivateFileDisplayView.WDActionEventHandler.REFERSH
   */
  public IWDAction wdGetRefershAction() {
    return this.wdAlterEgo.getAction("refersh");
  }
  /**
   * Gets the {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}
   * named <b>FileListBack</b>.
   *
   * @return The requested {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   * @see IPrivateFileDisplayView.WDActionEventHandler.FILE_LIST_BACK
   */
  public IWDAction wdGetFileListBackAction() {
    return this.wdAlterEgo.getAction("FileListBack");
  }
  /**
   * Gets the {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}
   * named <b>showFileList</b>.
   *
   * @return The requested {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   * @see IPrivateFileDisplayView.WDActionEventHandler.SHOW_FILE_LIST
   */
  public IWDAction wdGetShowFileListAction() {
    return this.wdAlterEgo.getAction("showFileList");
  }
  /**
   * Gets the {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}
   * named <b>showDirectoryList</b>.
   *
   * @return The requested {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   * @see IPrivateFileDisplayView.WDActionEventHandler.SHOW_DIRECTORY_LIST
   */
  public IWDAction wdGetShowDirectoryListAction() {
    return this.wdAlterEgo.getAction("showDirectoryList");
  }
  /**
   * Creates a new unnamed {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   *
   * @param eventHandler The event handler instance.
   * @param text The action text.
   * @return The requested <code>IWDAction</code> instance.
   * @see IPrivateFileDisplayView.WDActionEventHandler
   */
  public IWDAction wdCreateAction(IPrivateFileDisplayView.WDActionEventHandler eventHandler, String text) {
    // A null action name yields an unnamed action, which getAction(String) cannot find later; the
    // caller has to keep the returned reference.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * Creates a new named {@link com.sap.tc.webdynpro.progmodel.api.IWDAction IWDAction}.
   *
   * @param eventHandler The event handler instance.
   * @param actionName The action name.
   * @param text The action text.
   * @return The requested <code>IWDAction</code> instance.
   * @see IPrivateFileDisplayView.WDActionEventHandler
   */
  public IWDAction wdCreateNamedAction(IPrivateFileDisplayView.WDActionEventHandler eventHandler, String actionName, String text) {
    return wdAlterEgo.createAction(actionName, eventHandler, text, null);
  }

 /**
  * Creates the view around the given alter ego controller and registers its actions.
  *
  * @param controller The alter ego controller.
  */
  public InternalFileDisplayView(IGCIView controller) {
    // The alter ego must be assigned before the context node and the delegate are built, because
    // both receive this instance and may reach the controller through it.
    this.wdAlterEgo = controller;
    // The context node is created before the delegate, so FileDisplayView can read wdGetContext()
    // from its own constructor without getting null.
    this.wdInitContextNode();
    this.delegate = new FileDisplayView(this);
    // Each action name registered here must match the literal passed to getAction in the accessors
    // and in wdCreateUITree; a renamed action makes getAction find nothing and leaves the button
    // without a handler.
    wdAlterEgo.createAction(
    	"FileContentBack",
    	IPrivateFileDisplayView.WDActionEventHandler.FILE_CONTENT_BACK,
    	"",
    	""
    );
    // The action is spelled "refersh" here, in wdGetRefershAction, in the refresh button binding
    // and in the handler name "onActionrefersh"; all four must keep the same spelling.
    wdAlterEgo.createAction(
    	"refersh",
    	IPrivateFileDisplayView.WDActionEventHandler.REFERSH,
    	"",
    	""
    );
    wdAlterEgo.createAction(
    	"FileListBack",
    	IPrivateFileDisplayView.WDActionEventHandler.FILE_LIST_BACK,
    	"",
    	""
    );
    wdAlterEgo.createAction(
    	"showFileList",
    	IPrivateFileDisplayView.WDActionEventHandler.SHOW_FILE_LIST,
    	"",
    	""
    );
    wdAlterEgo.createAction(
    	"showDirectoryList",
    	IPrivateFileDisplayView.WDActionEventHandler.SHOW_DIRECTORY_LIST,
    	"",
    	""
    );
  }

  /**
   * Returns the alter ego controller object.
   * @return The alter ego controller.
   */
  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Initialization hook; forwarded to the view implementation.
   */
  public void wdDoInit() {

  logger.pathT("entering: wdDoInit");
  // Entry and exit are logged around the delegate call; if wdDoInit throws, the exit line is never
  // logged.
  delegate.wdDoInit();
  logger.pathT("exiting: wdDoInit");

}

  /**
   * Exit hook; forwarded to the view implementation.
   */
  public void wdDoExit() {

  logger.pathT("entering: wdDoExit");
  // As in wdDoInit, the exit line is logged only when wdDoExit returns normally.
  delegate.wdDoExit();
  logger.pathT("exiting: wdDoExit");

}

  /**
   * Dispatches an event to the event handler method of the given name.
   *
   * @param handlerName The name of the event handler method to be invoked.
   * @param event The event object to be passed to the invoked event handler method.
   * @throws NoSuchMethodException Thrown if the event handler method named <code>handlerName</code> could not be found.
   * @return Always <code>null</code>, as all handlers return <code>void</code>.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    // The handler name is logged on entry; the finally block logs the exit on every path, thrown
    // exceptions included.
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
    try {
      // Handler names are compared exactly and are case sensitive, so "onActionrefersh" must keep
      // its spelling and lower-case tail to be found.
      if ("onActionFileContentBack".equals(handlerName)) {
        delegate.onActionFileContentBack(event);
        return null;
      }
      if ("onActionrefersh".equals(handlerName)) {
        delegate.onActionrefersh(event);
        return null;
      }
      if ("onActionFileListBack".equals(handlerName)) {
        delegate.onActionFileListBack(event);
        return null;
      }
      if ("onActionshowFileList".equals(handlerName)) {
        delegate.onActionshowFileList(event);
        return null;
      }
      if ("onActionshowDirectoryList".equals(handlerName)) {
        delegate.onActionshowDirectoryList(event);
        return null;
      }
      // Any name not listed here ends in NoSuchMethodException. A null event would make
      // event.getName() throw NullPointerException in its place.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Eventhandler to handle the event <b>onActionFileContentBack</b>.
   * <p>
   *
   * @param wdEvent The event object.
   *
   * @see IPrivateFileDisplayView.WDActionEventHandler.FILE_CONTENT_BACK
   * @see IPrivateFileDisplayView#onActionFileContentBack
   */
  public void onActionFileContentBack(IWDCustomEvent wdEvent) { delegate.onActionFileContentBack(wdEvent); }
  /**
   * Eventhandler to handle the event <b>onActionrefersh</b>.
   * <p>
   *
   * @param wdEvent The event object.
   *
   * @see IPrivateFileDisplayView.WDActionEventHandler.REFERSH
   * @see IPrivateFileDisplayView#onActionrefersh
   */
  public void onActionrefersh(IWDCustomEvent wdEvent) { delegate.onActionrefersh(wdEvent); }
  /**
   * Eventhandler to handle the event <b>onActionFileListBack</b>.
   * <p>
   *
   * @param wdEvent The event object.
   *
   * @see IPrivateFileDisplayView.WDActionEventHandler.FILE_LIST_BACK
   * @see IPrivateFileDisplayView#onActionFileListBack
   */
  public void onActionFileListBack(IWDCustomEvent wdEvent) { delegate.onActionFileListBack(wdEvent); }
  /**
   * Eventhandler to handle the event <b>onActionshowFileList</b>.
   * <p>
   *
   * @param wdEvent The event object.
   *
   * @see IPrivateFileDisplayView.WDActionEventHandler.SHOW_FILE_LIST
   * @see IPrivateFileDisplayView#onActionshowFileList
   */
  public void onActionshowFileList(IWDCustomEvent wdEvent) { delegate.onActionshowFileList(wdEvent); }
  /**
   * Eventhandler to handle the event <b>onActionshowDirectoryList</b>.
   * <p>
   *
   * @param wdEvent The event object.
   *
   * @see IPrivateFileDisplayView.WDActionEventHandler.SHOW_DIRECTORY_LIST
   * @see IPrivateFileDisplayView#onActionshowDirectoryList
   */
  public void onActionshowDirectoryList(IWDCustomEvent wdEvent) { delegate.onActionshowDirectoryList(wdEvent); }

  /**
   * Gets the public interface instance for component controller
   * {@link com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart LogManagerStart}.
   *
   * @return Public interface for component controller.
   */
  public IPublicLogManagerStart wdGetLogManagerStartController() {
    // The cast works only while the component registers "LogManagerStart" with an
    // IPublicLogManagerStart public interface; otherwise a ClassCastException is thrown.
    return (IPublicLogManagerStart) this.wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart");
  }

  /**
   * Creates the UI element tree of the view.
   *
   * @return The root container of the created UI element tree.
   */
  public IWDViewElement wdCreateUITree() {
    // generate RootUIElementContainer
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) this.wdAlterEgo.createElement(IWDTransparentContainer.class,"RootUIElementContainer");
    IWDFlowLayout RootUIElementContainer_Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout(IWDFlowLayout.class);
    
    // add child UI elements of RootUIElementContainer
    _RootUIElementContainer.addChild(this.wdCreateUITreeForTransparentContainer1());
    // Children of a flow layout show in the order they are added, so the toolbar comes before the
    // display group.
    _RootUIElementContainer.addChild(this.wdCreateUITreeForDisplayViewGroup());
    
    // return RootUIElementContainer
    return _RootUIElementContainer; 
  }

  /**
   * Creates the toolbar container with the log format selection, the
   * navigation buttons and the file download.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1() {
    // create ui element TransparentContainer1
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer) this.wdAlterEgo.createElement(IWDTransparentContainer.class,"TransparentContainer1");
    IWDFlowData TransparentContainer1_LayoutData = (IWDFlowData) _TransparentContainer1.createLayoutData(IWDFlowData.class);
    IWDFlowLayout TransparentContainer1_Layout = (IWDFlowLayout) _TransparentContainer1.createLayout(IWDFlowLayout.class);
    
    // add child UI Elements to TransparentContainer1
    IWDRadioButtonGroupByIndex _RadioButtonGroupByIndex_logformat = (IWDRadioButtonGroupByIndex) this.wdAlterEgo.createElement(IWDRadioButtonGroupByIndex.class,"RadioButtonGroupByIndex_logformat");
    // With six columns the format buttons take one row as long as formatType has six elements or
    // fewer.
    _RadioButtonGroupByIndex_logformat.setColCount(6);
    // Button texts come from formatType elements; the chosen button index is the element's
    // position in that node.
    _RadioButtonGroupByIndex_logformat.bindTexts("formatType.formatName");
    IWDFlowData RadioButtonGroupByIndex_logformat_LayoutData = (IWDFlowData) _RadioButtonGroupByIndex_logformat.createLayoutData(IWDFlowData.class);
    
    _TransparentContainer1.addChild(_RadioButtonGroupByIndex_logformat);
    IWDButton _backbutton = (IWDButton) this.wdAlterEgo.createElement(IWDButton.class,"backbutton");
    _backbutton.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.TransparentContainer1.backbutton.text"));
    // The back button fires FileContentBack, which wdInvokeEventHandler passes to
    // onActionFileContentBack.
    _backbutton.setOnAction(this.wdAlterEgo.getAction("FileContentBack"));
    IWDFlowData backbutton_LayoutData = (IWDFlowData) _backbutton.createLayoutData(IWDFlowData.class);
    backbutton_LayoutData.setPaddingLeft("7px");
    
    _TransparentContainer1.addChild(_backbutton);
    IWDButton _refresh = (IWDButton) this.wdAlterEgo.createElement(IWDButton.class,"refresh");
    _refresh.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.TransparentContainer1.refresh.text"));
    // The button's element name is "refresh", but its action is "refersh"; the two names are
    // separate and both are kept.
    _refresh.setOnAction(this.wdAlterEgo.getAction("refersh"));
    IWDFlowData refresh_LayoutData = (IWDFlowData) _refresh.createLayoutData(IWDFlowData.class);
    refresh_LayoutData.setPaddingLeft("7px");
    
    _TransparentContainer1.addChild(_refresh);
    IWDButton _Button1 = (IWDButton) this.wdAlterEgo.createElement(IWDButton.class,"Button1");
    _Button1.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.TransparentContainer1.Button1.text"));
    // Button1 opens the directory list through the showDirectoryList action.
    _Button1.setOnAction(this.wdAlterEgo.getAction("showDirectoryList"));
    IWDFlowData Button1_LayoutData = (IWDFlowData) _Button1.createLayoutData(IWDFlowData.class);
    Button1_LayoutData.setPaddingLeft("7px");
    
    _TransparentContainer1.addChild(_Button1);
    IWDFileDownload _FileDownload = (IWDFileDownload) this.wdAlterEgo.createElement(IWDFileDownload.class,"FileDownload");
    _FileDownload.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.TransparentContainer1.FileDownload.Property.text.value"));
    // The download offers the binary "data" attribute; this view fills it and it is not mapped to
    // the component.
    _FileDownload.bindData("data");
    IWDFlowData FileDownload_LayoutData = (IWDFlowData) _FileDownload.createLayoutData(IWDFlowData.class);
    FileDownload_LayoutData.setPaddingLeft("7px");
    
    _TransparentContainer1.addChild(_FileDownload);

    // return top-level ui element of sub tree

    return _TransparentContainer1;
  }

  /**
   * Creates the group showing the file information and the read-only file content.
   */
  private IWDUIElement wdCreateUITreeForDisplayViewGroup() {
    IWDGroup _DisplayViewGroup = (IWDGroup) this.wdAlterEgo.createElement(IWDGroup.class,"DisplayViewGroup");
    _DisplayViewGroup.setDesign(WDGroupDesign.valueOf("sapcolor"));
    IWDFlowData DisplayViewGroup_LayoutData = (IWDFlowData) _DisplayViewGroup.createLayoutData(IWDFlowData.class);
    IWDFlowLayout DisplayViewGroup_Layout = (IWDFlowLayout) _DisplayViewGroup.createLayout(IWDFlowLayout.class);
    
    _DisplayViewGroup.addChild(this.wdCreateUITreeForFileInfoContainer());
    IWDTextEdit _ContentTextEdit = (IWDTextEdit) this.wdAlterEgo.createElement(IWDTextEdit.class,"ContentTextEdit");
    _ContentTextEdit.setCols(140);
    // The text area is read-only and only displays the "datafile" attribute; edits do not come
    // back into the context.
    _ContentTextEdit.setReadOnly(true);
    _ContentTextEdit.setRows(35);
    // Wrapping off keeps long log lines whole; with 140 columns, longer lines scroll horizontally.
    _ContentTextEdit.setWrapping(WDTextWrapping.valueOf("off"));
    _ContentTextEdit.setTooltip(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.DisplayViewGroup.ContentTextEdit.tooltip"));
    _ContentTextEdit.bindValue("datafile");
    IWDFlowData ContentTextEdit_LayoutData = (IWDFlowData) _ContentTextEdit.createLayoutData(IWDFlowData.class);
    
    _DisplayViewGroup.addChild(_ContentTextEdit);
    IWDCaption _DisplayViewGroup_Header = (IWDCaption) this.wdAlterEgo.createElement(IWDCaption.class,"DisplayViewGroup_Header");
    _DisplayViewGroup_Header.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.DisplayViewGroup.Header.text"));
    
    // The header caption is set with setHeader and not addChild, so it shows in the group title
    // and not in the content flow.
    _DisplayViewGroup.setHeader(_DisplayViewGroup_Header);

    // return top-level ui element of sub tree

    return _DisplayViewGroup;
  }

  /**
   * Creates the container with the host and file name fields.
   */
  private IWDUIElement wdCreateUITreeForFileInfoContainer() {
    IWDTransparentContainer _FileInfoContainer = (IWDTransparentContainer) this.wdAlterEgo.createElement(IWDTransparentContainer.class,"FileInfoContainer");
    IWDFlowData FileInfoContainer_LayoutData = (IWDFlowData) _FileInfoContainer.createLayoutData(IWDFlowData.class);
    IWDFlowLayout FileInfoContainer_Layout = (IWDFlowLayout) _FileInfoContainer.createLayout(IWDFlowLayout.class);
    
    // add child UI Elements to FileInfoContainer
    IWDLabel _HostLabel = (IWDLabel) this.wdAlterEgo.createElement(IWDLabel.class,"HostLabel");
    // The label points to the ID "HostTextView", while the input field created below is named
    // "hostname".
    _HostLabel.setLabelFor("HostTextView");
    _HostLabel.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.DisplayViewGroup.FileInfoContainer.HostLabel.text"));
    IWDFlowData HostLabel_LayoutData = (IWDFlowData) _HostLabel.createLayoutData(IWDFlowData.class);
    
    _FileInfoContainer.addChild(_HostLabel);
    IWDInputField _hostname = (IWDInputField) this.wdAlterEgo.createElement(IWDInputField.class,"hostname");
    // The host field is bound to the local copy "hostnamelocal", not the mapped "hostname", so
    // edits here leave the component's value unchanged.
    _hostname.bindValue("hostnamelocal");
    IWDFlowData hostname_LayoutData = (IWDFlowData) _hostname.createLayoutData(IWDFlowData.class);
    
    _FileInfoContainer.addChild(_hostname);
    IWDLabel _FileLabel = (IWDLabel) this.wdAlterEgo.createElement(IWDLabel.class,"FileLabel");
    // The label points to the ID "FileTextView", while the input field is named "filename".
    _FileLabel.setLabelFor("FileTextView");
    _FileLabel.setText(this.wdAlterEgo.getLocalizedText("view.FileDisplayView.DisplayViewGroup.FileInfoContainer.FileLabel.text"));
    IWDFlowData FileLabel_LayoutData = (IWDFlowData) _FileLabel.createLayoutData(IWDFlowData.class);
    
    _FileInfoContainer.addChild(_FileLabel);
    IWDInputField _filename = (IWDInputField) this.wdAlterEgo.createElement(IWDInputField.class,"filename");
    _filename.bindValue("filenamelocal");
    // The field width follows "fileNameLength", mapped from LogManagerStart, so the component sets
    // how long the displayed name is.
    _filename.bindLength("fileNameLength");
    IWDFlowData filename_LayoutData = (IWDFlowData) _filename.createLayoutData(IWDFlowData.class);
    
    _FileInfoContainer.addChild(_filename);

    // return top-level ui element of sub tree

    return _FileInfoContainer;
  }



  /**
   * Modifies the view's UI elements.
   *
   * @param view The view instance.
   * @param firstTime Set to <code>true</code> if this method is called the first time for this view instance.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    // The modify hook is static on FileDisplayView; it receives this wrapper and the typed context
    // because it has no instance of its own.
    FileDisplayView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
	
  }
}
