/*
 * Adapts a Web Dynpro view runtime object (IGCIView) to the FilterView class, which holds the
 * view's real behaviour. At construction it builds the context tree (a root node with a mapped
 * threadfilter attribute and the Filter, ThreadStates and mapped FTD child nodes), creates the
 * FilterView delegate, and then registers three actions. The runtime then calls back through
 * IGCIViewDelegate. wdCreateUITree builds a two-column form whose fields are bound to Filter and
 * ThreadStates, plus a row of buttons wired to the actions. Lifecycle calls, view modification and
 * action events are all forwarded to FilterView, with entry and exit trace messages around most of
 * them.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.FilterView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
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

/**
 * Serves as the IPrivateFilterView handed to FilterView and as the IGCIViewDelegate through which
 * the IGCIView calls back into this view.
 */
public class InternalFilterView implements IPrivateFilterView, IGCIViewDelegate { 

  /**
   * Trace location keyed by this class's Class object, fetched through the lazily filled
   * internalFilterViewClass cache. A ClassNotFoundException here surfaces as NoClassDefFoundError
   * during static initialisation.
   */
  private final static Location logger = Location.getLocation(((InternalFilterView.internalFilterViewClass == null) ? (internalFilterViewClass = loadClass("com.sap.sup.admin.dumpscan.wdp.InternalFilterView")) : InternalFilterView.internalFilterViewClass));
  /**
   * Runtime view set once in the constructor; it is the source of actions, UI elements, localized
   * texts and the component's public interfaces.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives every lifecycle call, the view-modify call and every action event from this class.
   */
  private final FilterView delegate; 

  /**
   * Filter node metadata. In the UI tree, threadname is bound to InputField_name, stackline to
   * InputField_stackline and applicationOnly to CheckBox_AppOnly. The filter attribute holds a
   * ThreadListFilter Java object rather than a dictionary type.
   */
  IGCINodeInfo infoFilter = GCIContext.createNode("Filter",null,true,true,false,false,false,true,null,
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute("filter","java:com.sap.sup.dumpscan.model.ThreadListFilter",null,null,false,false),
      GCIContext.createAttribute("threadname","ddic:com.sap.dictionary.string",null,null,false,false),
      GCIContext.createAttribute("applicationOnly","ddic:com.sap.dictionary.boolean",null,null,false,false),
      GCIContext.createAttribute("state","ddic:com.sap.dictionary.string",null,null,false,false),
      GCIContext.createAttribute("stackline","ddic:com.sap.dictionary.string",null,null,false,false)
    } ,
    (IGCINodeInfo[]) null);

  /**
   * ThreadStates node metadata with a single statename attribute. Its elements supply the texts of
   * DropDownByIndex_state, so the dropdown offers one entry per element.
   */
  IGCINodeInfo infoThreadStates = GCIContext.createNode("ThreadStates",null,true,false,true,false,false,false,null,
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute("statename","ddic:com.sap.dictionary.string",null,null,false,false)
    } ,
    (IGCINodeInfo[]) null);

  /**
   * FTD node metadata, mapped to the path .TdaComp.VM.FTD. Each of its three attributes is mapped
   * to the attribute of the same name in that node.
   */
  IGCINodeInfo infoFTD = GCIContext.createMappedNode("FTD",null,true,true,false,".TdaComp.VM.FTD",true,true,null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("dumpno","dumpno",false),
      GCIContext.createMappedAttribute("displayname","displayname",true),
      GCIContext.createMappedAttribute("ref","ref",false)
    } ,
    (IGCINodeInfo[]) null);

  /**
   * Root node metadata. It must be declared after infoFilter, infoThreadStates and infoFTD,
   * because field initializers run in textual order and an earlier reference would put null into
   * the child array. Its threadfilter attribute is mapped to .TdaComp.threadfilter.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("threadfilter",".TdaComp.threadfilter",false)
    } ,
    new IGCINodeInfo [] { infoFilter , infoThreadStates , infoFTD });


  /**
   * Root context node, created once in the constructor and returned by both wdGetRootNode and
   * wdGetContext.
   */
  private IContextNode contextNode; 

  /**
   * Builds the root node from infoContext with no parent. This works because the info fields are
   * already initialised before the constructor body calls this method.
   */
  private void wdInitContextNode() {
    this.contextNode = new IContextNode(this, infoContext, (Node)null);
  } 

  /**
   * Returns the root context node of the Web Dynpro view.
   *
   * @see IPrivateFilterView.IContextNode
   */
  public IWDNode wdGetRootNode() {
    return this.contextNode;
  }

  public IContextNode wdGetContext() {
    return this.contextNode;
  }

  /**
   * Looks the action up by the name registered in the constructor, so the string here must match
   * the one passed to createAction there. The same holds for the two getters below.
   */
  public IWDAction wdGetClearFilterAction() {
    return wdAlterEgo.getAction("clearFilter");
  }

  public IWDAction wdGetSetFilterAction() {
    return wdAlterEgo.getAction("setFilter");
  }

  public IWDAction wdGetCancelAction() {
    return wdAlterEgo.getAction("cancel");
  }

  /**
   * Creates an action with no name, passing null as the name and as the last argument;
   * wdCreateNamedAction differs only in supplying a name.
   */
  public IWDAction wdCreateAction(IPrivateFilterView.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateFilterView.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Order matters here. The context node must exist before FilterView is constructed with this,
   * and the three actions are registered only after the delegate exists.
   */
  public InternalFilterView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new FilterView(this);
    // Each action is paired with a handler constant. wdInvokeEventHandler dispatches by the names
    // onAction plus the action name, for example clearFilter becomes onActionclearFilter.
    wdAlterEgo.createAction("clearFilter", IPrivateFilterView.WDActionEventHandler.CLEAR_FILTER, "", "");
    wdAlterEgo.createAction("setFilter", IPrivateFilterView.WDActionEventHandler.SET_FILTER, "", "");
    wdAlterEgo.createAction("cancel", IPrivateFilterView.WDActionEventHandler.CANCEL, "", "");
  }

  /**
   * Returns the <code>IWDViewController</code> interface of this view.
   *
   * @see IWDViewController
   */
  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

  /**
   * Forwards initialisation to the delegate, bracketed by entry and exit trace messages; wdDoExit
   * works the same way.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit"); 
    delegate.wdDoInit(); 
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit"); 
    delegate.wdDoExit(); 
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Routes a handler name to the matching delegate method by exact, case-sensitive string
   * comparison and returns null after it. Any other name throws NoSuchMethodException. The finally
   * block writes the exit trace whether the handler returns, throws or the name is unknown.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName }); 
    try {
      if ( "onActionclearFilter".equals(handlerName)) {
        delegate.onActionclearFilter(event);
        return null;
      }
      if ( "onActionsetFilter".equals(handlerName)) {
        delegate.onActionsetFilter(event);
        return null;
      }
      if ( "onActioncancel".equals(handlerName)) {
        delegate.onActioncancel(event);
        return null;
      }
      // The message carries the handler name and the event's name to help trace which event had no
      // handler.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName()); 
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }



  /**
   * Direct entry point doing the same forwarding as the onActionclearFilter branch of
   * wdInvokeEventHandler, as do the two methods below.
   */
  public void onActionclearFilter(IWDCustomEvent wdEvent ) {
    delegate.onActionclearFilter(wdEvent);
  }

  public void onActionsetFilter(IWDCustomEvent wdEvent ) {
    delegate.onActionsetFilter(wdEvent);
  }

  public void onActioncancel(IWDCustomEvent wdEvent ) {
    delegate.onActioncancel(wdEvent);
  }



  /**
   * Fetches the component's public interface registered under TdaComp and casts it. The cast fails
   * if that interface is not an IPublicTdaComp.
   */
  public IPublicTdaComp wdGetTdaCompController() {
    return (IPublicTdaComp) this.wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

  /**
   * Builds the form in a two-column grid, so children fill rows in pairs. The rows are name label
   * and field, state label and dropdown, stackline label and field, and app-only label and
   * checkbox. The ninth child, the button container, starts a fifth row alone in the first column.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement( ((iwdTransparentContainerClass == null) ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass) , "RootUIElementContainer"); 
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout( ( (iwdGridLayoutClass == null) ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass ));
    // Five units of padding and spacing around and between grid cells.
    _RootUIElementContainer__Layout.setCellPadding(5);
    _RootUIElementContainer__Layout.setCellSpacing(5);
    _RootUIElementContainer__Layout.setColCount(2);
    IWDLabel _Label_name = (IWDLabel) wdAlterEgo.createElement( ((iwdLabelClass == null) ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass) , "Label_name"); 
    _Label_name.setDesign(WDLabelDesign.valueOf("light"));
    // The target is the id string given to createElement for the input field below, so renaming
    // one requires renaming the other.
    _Label_name.setLabelFor("InputField_name");
    _Label_name.setText(wdAlterEgo.getLocalizedText("view.FilterView.Label_name.text"));
    _Label_name.setTooltip(wdAlterEgo.getLocalizedText("view.FilterView.Label_name.tooltip"));
    // Grid layout data is created for each child but left at its defaults.
    IWDGridData _Label_name__LayoutData = (IWDGridData) _Label_name.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_Label_name);
    IWDInputField _InputField_name = (IWDInputField) wdAlterEgo.createElement( ((iwdInputFieldClass == null) ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass) , "InputField_name"); 
    // Binding paths are relative to the root context, here the threadname attribute of the Filter
    // node.
    _InputField_name.bindValue("Filter.threadname");
    IWDGridData _InputField_name__LayoutData = (IWDGridData) _InputField_name.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_InputField_name);
    IWDLabel _Label_state = (IWDLabel) wdAlterEgo.createElement( ((iwdLabelClass == null) ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass) , "Label_state"); 
    _Label_state.setDesign(WDLabelDesign.valueOf("light"));
    _Label_state.setLabelFor("DropDownByIndex_state");
    _Label_state.setText(wdAlterEgo.getLocalizedText("view.FilterView.Label_state.text"));
    IWDGridData _Label_state__LayoutData = (IWDGridData) _Label_state.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_Label_state);
    IWDDropDownByIndex _DropDownByIndex_state = (IWDDropDownByIndex) wdAlterEgo.createElement( ((iwdDropDownByIndexClass == null) ? (iwdDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass) , "DropDownByIndex_state"); 
    // Only the entry texts are bound; no selection binding is set on this dropdown.
    _DropDownByIndex_state.bindTexts("ThreadStates.statename");
    IWDGridData _DropDownByIndex_state__LayoutData = (IWDGridData) _DropDownByIndex_state.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_DropDownByIndex_state);
    IWDLabel _Label_stackline = (IWDLabel) wdAlterEgo.createElement( ((iwdLabelClass == null) ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass) , "Label_stackline"); 
    _Label_stackline.setDesign(WDLabelDesign.valueOf("light"));
    _Label_stackline.setLabelFor("InputField_stackline");
    _Label_stackline.setText(wdAlterEgo.getLocalizedText("view.FilterView.Label_stackline.text"));
    IWDGridData _Label_stackline__LayoutData = (IWDGridData) _Label_stackline.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_Label_stackline);
    IWDInputField _InputField_stackline = (IWDInputField) wdAlterEgo.createElement( ((iwdInputFieldClass == null) ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass) , "InputField_stackline"); 
    _InputField_stackline.bindValue("Filter.stackline");
    IWDGridData _InputField_stackline__LayoutData = (IWDGridData) _InputField_stackline.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_InputField_stackline);
    IWDLabel _Label_AppOnly = (IWDLabel) wdAlterEgo.createElement( ((iwdLabelClass == null) ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass) , "Label_AppOnly"); 
    _Label_AppOnly.setDesign(WDLabelDesign.valueOf("light"));
    _Label_AppOnly.setLabelFor("CheckBox_AppOnly");
    _Label_AppOnly.setText(wdAlterEgo.getLocalizedText("view.FilterView.Label_AppOnly.text"));
    IWDGridData _Label_AppOnly__LayoutData = (IWDGridData) _Label_AppOnly.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_Label_AppOnly);
    IWDCheckBox _CheckBox_AppOnly = (IWDCheckBox) wdAlterEgo.createElement( ((iwdCheckBoxClass == null) ? (iwdCheckBoxClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : iwdCheckBoxClass) , "CheckBox_AppOnly"); 
    // Binds the checked state to the boolean applicationOnly attribute.
    _CheckBox_AppOnly.bindChecked("Filter.applicationOnly");
    IWDGridData _CheckBox_AppOnly__LayoutData = (IWDGridData) _CheckBox_AppOnly.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    _RootUIElementContainer.addChild(_CheckBox_AppOnly);
    // The button container becomes the last grid child.
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
    return _RootUIElementContainer;
  }

  /**
   * Lays out the buttons left to right in a flow layout: cancel, a hidden clear button, and
   * search.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1() {
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer) wdAlterEgo.createElement( ((iwdTransparentContainerClass == null) ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass) , "TransparentContainer1"); 
    IWDGridData _TransparentContainer1__LayoutData = (IWDGridData) _TransparentContainer1.createLayoutData(  ( (iwdGridDataClass == null) ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass ) );
    IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout) _TransparentContainer1.createLayout( ( (iwdFlowLayoutClass == null) ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass ) );
    IWDButton _Button_cancel = (IWDButton) wdAlterEgo.createElement( ((iwdButtonClass == null) ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass) , "Button_cancel"); 
    _Button_cancel.setText(wdAlterEgo.getLocalizedText("view.FilterView.TransparentContainer1.Button_cancel.text"));
    // Uses the action registered in the constructor under the name cancel.
    _Button_cancel.setOnAction( wdAlterEgo.getAction("cancel"));
    IWDFlowData _Button_cancel__LayoutData = (IWDFlowData) _Button_cancel.createLayoutData(  ( (iwdFlowDataClass == null) ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass ) );
    _TransparentContainer1.addChild(_Button_cancel);
    IWDButton _Button_Clear = (IWDButton) wdAlterEgo.createElement( ((iwdButtonClass == null) ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass) , "Button_Clear"); 
    _Button_Clear.setText(wdAlterEgo.getLocalizedText("view.FilterView.TransparentContainer1.Button_Clear.text"));
    // With visibility none, the clear button is neither shown nor given any space, so its
    // clearFilter action cannot be triggered from this button.
    _Button_Clear.setVisible(WDVisibility.valueOf("none"));
    _Button_Clear.setOnAction( wdAlterEgo.getAction("clearFilter"));
    IWDFlowData _Button_Clear__LayoutData = (IWDFlowData) _Button_Clear.createLayoutData(  ( (iwdFlowDataClass == null) ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass ) );
    _TransparentContainer1.addChild(_Button_Clear);
    IWDButton _Button_search = (IWDButton) wdAlterEgo.createElement( ((iwdButtonClass == null) ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass) , "Button_search"); 
    _Button_search.setText(wdAlterEgo.getLocalizedText("view.FilterView.TransparentContainer1.Button_search.text"));
    _Button_search.setOnAction( wdAlterEgo.getAction("setFilter"));
    IWDFlowData _Button_search__LayoutData = (IWDFlowData) _Button_search.createLayoutData(  ( (iwdFlowDataClass == null) ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass ) );
    // Puts 15 pixels of space to the left of the search button, separating it from the buttons
    // before it.
    _Button_search__LayoutData.setPaddingLeft("15px");
    _TransparentContainer1.addChild(_Button_search);
    return _TransparentContainer1;
  }

  /**
   * Passes this view, its root context, the runtime view and the first-time flag to the static
   * FilterView.wdDoModifyView.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    FilterView.wdDoModifyView( this , wdGetContext() ,  view , firstTime );
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Resolves a class by name and turns the checked ClassNotFoundException into
   * NoClassDefFoundError. Because that is an Error, the caching expressions and static
   * initialisers can call this without a try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className); 
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Class caches, each filled by loadClass on first use and reused afterwards by the conditional
   * expressions throughout this class.
   */
  static Class internalFilterViewClass;
  static Class iwdTransparentContainerClass;
  static Class iwdGridLayoutClass;
  static Class iwdLabelClass;
  static Class iwdGridDataClass;
  static Class iwdInputFieldClass;
  static Class iwdDropDownByIndexClass;
  static Class iwdCheckBoxClass;
  static Class iwdFlowLayoutClass;
  static Class iwdButtonClass;
  static Class iwdFlowDataClass;

}
