/*
 * Acts as the view controller for a task table inside the SchedulerComp component, adapting a
 * framework view (IGCIView) to a TaskTable delegate that holds the view's logic. It declares a
 * context tree in which a Task node mapped to the component's TempTask holds a TempTaskFreq child
 * node. The constructor builds that tree, then the delegate, then the Submit and
 * CheckCustomFrequency actions. The UI is a table of tasks above a submit button. Lifecycle calls
 * and event handler names arriving from the framework are routed to the delegate. wdDoInit
 * subscribes to the component's TabChangedEvent and wdDoExit removes that subscription with the
 * same arguments.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.TaskTable;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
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

import java.util.Collections;
import java.util.Map;

/**
 * Implements both the private view interface and the framework delegate interface, so framework
 * callbacks and calls made through the view API meet in one object that forwards them to
 * TaskTable.
 */
public class InternalTaskTable implements IPrivateTaskTable, IGCIViewDelegate {
   
  /**
   * Used only for entry and exit path traces around lifecycle and dispatch methods.
   */
  private static final Location logger = Location.getLocation(InternalTaskTable.class);
  
  /**
   * Framework-side view object through which every action, UI element, localized text, event
   * subscription and navigation in this class is created or looked up.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives this controller in the constructor and handles every lifecycle, action and event call
   * forwarded from here.
   */
  private final TaskTable delegate;

  /**
   * Metadata for a node mapped to the component context path
   * ".SchedulerComp.TempTask.TempTaskFreq", with three attributes whose local names equal their
   * source names. Name supplies the frequency dropdown entries and CustomEnabled drives whether
   * the custom frequency field can be edited. It is declared before infoTask because field
   * initializers run in textual order, and infoTask's child array would otherwise hold null.
   */
  IGCINodeInfo infoTempTaskFreq = GCIContext.createMappedNode("TempTaskFreq", null, false, true, false,
          ".SchedulerComp.TempTask.TempTaskFreq", true, true, null, 
          new IGCIAttributeInfo[] {
              GCIContext.createMappedAttribute("CustomEnabled", "CustomEnabled", false),
	      GCIContext.createMappedAttribute("Name", "Name", false),
	      GCIContext.createMappedAttribute("Value", "Value", false)    
          },
          (IGCINodeInfo[])null);
  
  /**
   * Metadata for the Task node, mapped to ".SchedulerComp.TempTask", with infoTempTaskFreq as its
   * only child. Each attribute listed here is what a table cell binds to through a
   * "Task.<attribute>" path in wdCreateUITreeForTransparentContainer1, so renaming one means
   * changing the binding string too.
   */
  IGCINodeInfo infoTask = GCIContext.createMappedNode("Task", null, true, false, false,
		    ".SchedulerComp.TempTask", true, true, null, 
		    new IGCIAttributeInfo[] {
				GCIContext.createMappedAttribute("Name", "Name", false),
				GCIContext.createMappedAttribute("Trial", "Trial", false),
				GCIContext.createMappedAttribute("Description", "Description", false),
				GCIContext.createMappedAttribute("Parameter", "Parameter", false),
				GCIContext.createMappedAttribute("Host", "Host", false),
				GCIContext.createMappedAttribute("FrequencyInternal", "FrequencyInternal", false),
				GCIContext.createMappedAttribute("FrequencyCustom", "FrequencyCustom", false),
				GCIContext.createMappedAttribute("ExecutionDate", "ExecutionDate", false),
				GCIContext.createMappedAttribute("ExecutionTime", "ExecutionTime", false)
		    },
		    new IGCINodeInfo[] { infoTempTaskFreq });
  
  /**
   * Root node metadata, built with createNode rather than createMappedNode, with no attributes of
   * its own and Task as its single child; it must come after infoTask for the same
   * initializer-order reason.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false,
    	    true, false, true, null, (IGCIAttributeInfo[])null, 
    	    new IGCINodeInfo[] { infoTask });

  /**
   * Set once by wdInitContextNode during construction; both wdGetRootNode and wdGetContext return
   * this same instance.
   */
  private IContextNode contextNode;

  /**
   * Builds the root context node from infoContext with no parent node; it runs from the
   * constructor body, after all field initializers have filled in the node metadata.
   */
  private void wdInitContextNode() {
    this.contextNode = new IContextNode(this, infoContext, (Node)null);
  }
  
  @Override
public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IContextNode wdGetContext() {
    return this.contextNode;
  }

  /**
   * Looks up by name the action registered in the constructor; the string must match the one
   * passed to createAction there.
   */
  public IWDAction wdGetSubmitAction() {
    return wdAlterEgo.getAction("Submit");
  }
  
  public IWDAction wdGetCheckCustomFrequencyAction() {
      return wdAlterEgo.getAction("CheckCustomFrequency");
  }

  /**
   * Creates an action with no name, so it cannot later be found through getAction; the named
   * variant below passes the caller's name instead.
   */
  public IWDAction wdCreateAction(IPrivateTaskTable.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateTaskTable.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Order matters here: wdAlterEgo is assigned before wdInitContextNode passes this to the context
   * node, and the context exists before TaskTable receives this. The actions are registered after
   * the delegate is built, so they exist from wdDoInit onward but not while TaskTable's
   * constructor runs.
   */
  public InternalTaskTable(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();

    this.delegate = new TaskTable(this);
    
    // Registers the action that the submit button fires and that wdGetSubmitAction returns by the
    // name "Submit".
    this.wdAlterEgo.createAction("Submit",
      IPrivateTaskTable.WDActionEventHandler.SUBMIT, "", "");
    
    // Registers the action that the frequency dropdown fires on selection and that
    // wdGetCheckCustomFrequencyAction returns.
    this.wdAlterEgo.createAction("CheckCustomFrequency",
	IPrivateTaskTable.WDActionEventHandler.CHECK_CUSTOM_FREQUENCY, "", "");
  }

  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Subscribes before delegating, so the handler name "handleTabChangedEvent" is registered for
   * the SchedulerComp TabChangedEvent by the time the delegate's init runs; that name is matched
   * as a string in wdInvokeEventHandler.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");

    wdAlterEgo.subscribeSelfToEvent("handleTabChangedEvent", null, "SchedulerComp", "TabChangedEvent");
    
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Removes the subscription made in wdDoInit with identical arguments, then lets the delegate
   * clean up.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");

    wdAlterEgo.unsubscribeSelfFromEvent("handleTabChangedEvent", null, "SchedulerComp", "TabChangedEvent");
    
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches by comparing the handler name with four known strings and forwarding the event to
   * the matching delegate method; every handled case returns null. Any other name ends in
   * NoSuchMethodException naming both the handler and the event.
   */
  public Object wdInvokeEventHandler(String handler, IWDCustomEvent eventObject) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handler});
    try {
      if ("onActionSubmit".equals(handler)) {
        this.delegate.onActionSubmit(eventObject);
        return null;
      }
      
      if ("onActionCheckCustomFrequency".equals(handler)) {
          this.delegate.onActionCheckCustomFrequency(eventObject);
          return null;
      } 
      
      if ("handleTabChangedEvent".equals(handler)) {
    	  this.delegate.handleTabChangedEvent(eventObject);
    	  return null;
      }
      
      if ("onPlugFromSchedulerView".equals(handler)) {
    	  this.delegate.onPlugFromSchedulerView(eventObject);
    	  return null;
      }
      
      // Reached only when no handler name matched; the message reads, for example, "Eventhandler
      // onFoo not found for event <event name>".
      throw new NoSuchMethodException(
        new StringBuffer().append("Eventhandler ").append(handler).append(" not found for event ").append(eventObject.getName()).toString());
    } finally {
      // Runs in finally, so the exit trace is written whether a handler returned, the delegate
      // threw, or no handler matched.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * This and the next three public handlers forward straight to the delegate, the same target
   * wdInvokeEventHandler reaches for these names.
   */
  public void onActionSubmit(IWDCustomEvent wdEvent) {
    this.delegate.onActionSubmit(wdEvent);
  }

  public void onActionCheckCustomFrequency(IWDCustomEvent wdEvent) {
      this.delegate.onActionCheckCustomFrequency(wdEvent);
  }
  
  public void handleTabChangedEvent(IWDCustomEvent wdEvent) {
	  this.delegate.handleTabChangedEvent(wdEvent);
  }
  
  public void onPlugFromSchedulerView(IWDCustomEvent wdEvent) {
	  this.delegate.onPlugFromSchedulerView(wdEvent);
  }
  
  public IPublicSchedulerComp wdGetSchedulerCompController() {
    // Fetches the public interface of the SchedulerComp component controller by name and casts it,
    // so a different registered type would fail here with ClassCastException.
    return ((IPublicSchedulerComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp"));
  }

  // UI element classes, resolved by name on first use
  private static Class transparentContainerClass;
  /**
   * These fields are static, so one Class object is shared by every instance of this view; after
   * the first UI build each lookup reads the cached value instead of calling loadClass again.
   */
  private static Class gridLayoutClass;
  private static Class gridDataClass;
  private static Class flowLayoutClass;
  private static Class tableClass;
  private static Class flowDataClass;
  private static Class tableColumnClass;
  private static Class captionClass;
  private static Class inputFieldClass;
  private static Class textViewClass;
  private static Class dropDownByIndexClass;
  private static Class buttonClass;

  /**
   * Builds the root container with a grid layout and adds two children in this order: the table
   * container, then the button container below it; swapping the addChild calls swaps their
   * positions.
   */
  public IWDViewElement wdCreateUITree() {
	    // Each element creation uses the same pattern: load the class through loadClass only while
	    // the static field is null, store it, and reuse it afterwards.
	    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
    _RootUIElementContainer.setTooltip(this.wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer2());
    return _RootUIElementContainer;
  }

  /**
   * Builds a flow-layout container holding one table bound to the Task node. Columns appear in the
   * order of the addColumn calls, which differs from the attribute order in infoTask.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1() {
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)this.wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer1");
    _TransparentContainer1.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.tooltip"));
    IWDGridData _TransparentContainer1__LayoutData = (IWDGridData)_TransparentContainer1.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout)_TransparentContainer1.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
    IWDTable _Table = (IWDTable)this.wdAlterEgo.createElement(tableClass == null ? (tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : tableClass, "Table");
    _Table.setAccessibilityDescription(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Property.accessibilityDescription.value"));
    _Table.setFooterVisible(false);
    _Table.setVisibleRowCount(-1);
    _Table.setWidth("100%");
    _Table.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.tooltip"));
    // Binds table rows to elements of the Task node; the cell editors below use paths from the
    // context root, such as "Task.Name", to read the attributes of each row.
    _Table.bindDataSource("Task");
    IWDFlowData _Table__LayoutData = (IWDFlowData)_Table.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDTableColumn _Name = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Name");
    IWDCaption _Name_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Name_header");
    _Name_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Name.Header.text"));
    _Name_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Name.Header.tooltip"));
    _Name.setHeader(_Name_header);
    IWDInputField _Name_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "Name_editor");
    // Value and tooltip are bound to the same attribute, so hovering shows the full cell content;
    // the other columns follow the same scheme.
    _Name_editor.bindValue("Task.Name");
    _Name_editor.bindTooltip("Task.Name");
    _Name.setTableCellEditor(_Name_editor);
    _Table.addColumn(_Name);
    IWDTableColumn _Description = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Description");
    IWDCaption _Description_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Description_header");
    _Description_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Description.Header.text"));
    _Description_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Description.Header.tooltip"));
    _Description.setHeader(_Description_header);
    IWDInputField _Description_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "Description_editor");
    _Description_editor.setWidth("150px");
    _Description_editor.bindValue("Task.Description");
    _Description_editor.bindTooltip("Task.Description");
    _Description.setTableCellEditor(_Description_editor);
    _Table.addColumn(_Description);
    IWDTableColumn _Host = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Host");
    IWDCaption _Host_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Host_header");
    _Host_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Host.Header.text"));
    _Host_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Host.Header.tooltip"));
    _Host.setHeader(_Host_header);
    // The Host column uses a text view bound with bindText, so host values are shown but cannot be
    // typed into.
    IWDTextView _Host_editor = (IWDTextView)this.wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "Host_editor");
    _Host_editor.bindText("Task.Host");
    _Host_editor.bindTooltip("Task.Host");
    _Host.setTableCellEditor(_Host_editor);
    _Table.addColumn(_Host);
    IWDTableColumn _Parameter = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Parameter");
    IWDCaption _Parameter_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Parameter_header");
    _Parameter_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Parameter.Header.text"));
    _Parameter_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Parameter.Header.tooltip"));
    _Parameter.setHeader(_Parameter_header);
    IWDInputField _Parameter_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "Parameter_editor");
    _Parameter_editor.setWidth("150px");
    _Parameter_editor.bindValue("Task.Parameter");
    _Parameter_editor.bindTooltip("Task.Parameter");
    _Parameter.setTableCellEditor(_Parameter_editor);
    _Table.addColumn(_Parameter);
    IWDTableColumn _ExecutionDate = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "ExecutionDate");
    IWDCaption _ExecutionDate_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "ExecutionDate_header");
    _ExecutionDate_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.ExecutionDate.Header.text"));
    _ExecutionDate_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.ExecutionDate.Header.tooltip"));
    _ExecutionDate.setHeader(_ExecutionDate_header);
    IWDInputField _ExecutionDate_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "ExecutionDate_editor");
    _ExecutionDate_editor.bindValue("Task.ExecutionDate");
    _ExecutionDate_editor.bindTooltip("Task.ExecutionDate");
    _ExecutionDate.setTableCellEditor(_ExecutionDate_editor);
    _Table.addColumn(_ExecutionDate);
    IWDTableColumn _ExecutionTime = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "ExecutionTime");
    IWDCaption _ExecutionTime_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "ExecutionTime_header");
    _ExecutionTime_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.ExecutionTime.Header.text"));
    _ExecutionTime_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.ExecutionTime.Header.tooltip"));
    _ExecutionTime.setHeader(_ExecutionTime_header);
    IWDInputField _ExecutionTime_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "ExecutionTime_editor");
    _ExecutionTime_editor.bindValue("Task.ExecutionTime");
    _ExecutionTime_editor.bindTooltip("Task.ExecutionTime");
    _ExecutionTime.setTableCellEditor(_ExecutionTime_editor);
    _Table.addColumn(_ExecutionTime);
    IWDTableColumn _FrequencyInternal = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "FrequencyInternal");
    IWDCaption _FrequencyInternal_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "FrequencyInternal_header");
    _FrequencyInternal_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.FrequencyInternal.Header.text"));
    _FrequencyInternal_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.FrequencyInternal.Header.tooltip"));
    _FrequencyInternal.setHeader(_FrequencyInternal_header);
    // The frequency editor takes its entries from the Name attribute of every TempTaskFreq element
    // under the row's Task element; it reads TempTaskFreq.Name, not the Task.FrequencyInternal
    // attribute.
    IWDDropDownByIndex _Frequency_editor = (IWDDropDownByIndex)this.wdAlterEgo.createElement(dropDownByIndexClass == null ? (dropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : dropDownByIndexClass, "Frequency_editor");
    _Frequency_editor.bindTooltip("Task.TempTaskFreq.Name");
    _Frequency_editor.bindTexts("Task.TempTaskFreq.Name");
    // Picking an entry fires CheckCustomFrequency, which wdInvokeEventHandler sends to the
    // delegate's onActionCheckCustomFrequency; the action exists because the constructor
    // registered it before any UI build.
    _Frequency_editor.setOnSelect(this.wdAlterEgo.getAction("CheckCustomFrequency"));
    _FrequencyInternal.setTableCellEditor(_Frequency_editor);
    _Table.addColumn(_FrequencyInternal);
    IWDTableColumn _FrequencyCustom = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "FrequencyCustom");
    IWDCaption _FrequencyCustom_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "FrequencyCustom_header");
    _FrequencyCustom_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.FrequencyCustom.Header.text"));
    _FrequencyCustom_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.FrequencyCustom.Header.tooltip"));
    _FrequencyCustom.setHeader(_FrequencyCustom_header);
    IWDInputField _FrequencyCustom_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "FrequencyCustom_editor");
    _FrequencyCustom_editor.bindValue("Task.FrequencyCustom");
    // Editing of the custom frequency cell follows CustomEnabled of the TempTaskFreq node, so the
    // field is enabled only while that attribute is true for the frequency entry it reads.
    _FrequencyCustom_editor.bindEnabled("Task.TempTaskFreq.CustomEnabled");
    _FrequencyCustom_editor.bindTooltip("Task.FrequencyCustom");
    _FrequencyCustom.setTableCellEditor(_FrequencyCustom_editor);
    _Table.addColumn(_FrequencyCustom);
    IWDTableColumn _Trial = (IWDTableColumn)this.wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Trial");
    IWDCaption _Trial_header = (IWDCaption)this.wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Trial_header");
    _Trial_header.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Trial.Header.text"));
    _Trial_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer1.Table.Column.Trial.Header.tooltip"));
    _Trial.setHeader(_Trial_header);
    IWDInputField _Trial_editor = (IWDInputField)this.wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "Trial_editor");
    _Trial_editor.bindValue("Task.Trial");
    _Trial_editor.bindTooltip("Task.Trial");
    _Trial.setTableCellEditor(_Trial_editor);
    _Table.addColumn(_Trial);
    // The table joins its container only after all nine columns have been added.
    _TransparentContainer1.addChild(_Table);
    return _TransparentContainer1;
  }

  /**
   * Builds the container for the submit button; its grid data adds 15px of top padding to separate
   * the button from the table above.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer2() {
    IWDTransparentContainer _TransparentContainer2 = (IWDTransparentContainer)this.wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer2");
    _TransparentContainer2.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer2.tooltip"));
    IWDGridData _TransparentContainer2__LayoutData = (IWDGridData)_TransparentContainer2.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _TransparentContainer2__LayoutData.setPaddingTop("15px");
    IWDFlowLayout _TransparentContainer2__Layout = (IWDFlowLayout)_TransparentContainer2.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
    IWDButton _Button1 = (IWDButton)this.wdAlterEgo.createElement(buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "Button1");
    _Button1.setText(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer2.Button1.text"));
    _Button1.setImageSource("~sapicons/s_f_okay.gif");
    _Button1.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskTable.TransparentContainer2.Button1.tooltip"));
    // Binds the button to the Submit action registered in the constructor, so a click ends in the
    // delegate's onActionSubmit.
    _Button1.setOnAction(this.wdAlterEgo.getAction("Submit"));
    IWDFlowData _Button1__LayoutData = (IWDFlowData)_Button1.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    _TransparentContainer2.addChild(_Button1);
    return _TransparentContainer2;
  }

  /**
   * Hands view modification to a static TaskTable method, passing this controller and its context
   * along with the framework's view and first-time flag.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    TaskTable.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }
  
  /**
   * Fires the outbound navigation "ToSchedulerView" with no parameters; Collections.EMPTY_MAP is
   * an immutable shared map, so nothing can be added to it here.
   */
  public void wdFirePlugToSchedulerView() {
	    Map parameters = Collections.EMPTY_MAP;
	    
	    this.wdAlterEgo.navigate("ToSchedulerView", parameters);
	  }

  /**
   * Resolves a UI element class by name with Class.forName, which uses this class's loader. A
   * ClassNotFoundException is turned into NoClassDefFoundError, an unchecked Error, so the caching
   * expressions above need no try block; only the message is carried over, not the exception
   * itself.
   */
  static Class loadClass(String classname)
  {
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
