/*
 * Backs a form view for one scheduler task. It declares a context tree in which a root Context
 * node holds a Task node mapped to ".SchedulerComp.Task", and Task holds a TaskFreq node mapped to
 * ".SchedulerComp.Task.TaskFreq". It registers the Submit and CheckCustomFrequency actions and
 * builds a UI tree of labeled fields bound to Task attributes, a frequency drop-down and a submit
 * button. Lifecycle calls, view modification and named event handlers are passed to a TaskForm
 * delegate, which is built with this instance so it can reach the context and actions. The
 * constructor order matters: the context node exists before the delegate is made, and actions
 * exist before the UI tree looks them up by name.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.TaskForm;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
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

public class InternalTaskForm implements IPrivateTaskForm, IGCIViewDelegate {
	/**
	 * The class handed to Location comes from the selfClass cache. selfClass is declared further
	 * down without an initializer, so it is still null when this runs, is set here through
	 * loadClass, and keeps that value afterwards.
	 */
	private static final Location logger = Location.getLocation(InternalTaskForm.selfClass == null ? (InternalTaskForm.selfClass = loadClass("com.sap.sup.admin.scheduler.wdp.InternalTaskForm")) : InternalTaskForm.selfClass);
	/**
	 * The framework-side view, fixed at construction. Every action, UI element, localized text,
	 * component lookup and navigation in this class goes through it.
	 */
	private final IGCIView	wdAlterEgo;
	/**
	 * Receives all lifecycle and event calls this class forwards. It is created in the constructor
	 * after the context node, so the delegate can see a ready context while it is constructed.
	 */
	private final TaskForm 	delegate;
	/**
	 * Describes the TaskFreq node, mapped to the Task's TaskFreq child with CustomEnabled, Name
	 * and Value attributes. Name supplies the drop-down texts and CustomEnabled switches the
	 * custom frequency label and field on or off. It has no child nodes.
	 */
	IGCINodeInfo infoTaskFreq = GCIContext.createMappedNode("TaskFreq", null, false, true, false, ".SchedulerComp.Task.TaskFreq", true, true, null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("CustomEnabled", "CustomEnabled", false), GCIContext.createMappedAttribute("Name", "Name", false), GCIContext.createMappedAttribute("Value", "Value", false)}, (IGCINodeInfo[])null);
	/**
	 * Describes the Task node, mapped to ".SchedulerComp.Task", with nine attributes, each mapped
	 * to the same-named attribute, and TaskFreq as its only child. Instance initializers run in
	 * textual order, so infoTaskFreq must stay declared above this line; moved below, it would
	 * still be null here.
	 */
	IGCINodeInfo infoTask = GCIContext.createMappedNode("Task", null, true, false, true, ".SchedulerComp.Task", true, true, null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("Name", "Name", false), GCIContext.createMappedAttribute("Trial", "Trial", false), GCIContext.createMappedAttribute("Description", "Description", false), GCIContext.createMappedAttribute("Parameter", "Parameter", false), GCIContext.createMappedAttribute("ExecutionDate", "ExecutionDate", false), GCIContext.createMappedAttribute("ExecutionTime", "ExecutionTime", false), GCIContext.createMappedAttribute("FrequencyInternal", "FrequencyInternal", false), GCIContext.createMappedAttribute("FrequencyCustom", "FrequencyCustom", false), GCIContext.createMappedAttribute("Host", "Host", false)}, new IGCINodeInfo[]{infoTaskFreq});
	/**
	 * Describes the root Context node, which has no attributes of its own and Task as its only
	 * child. For the same ordering reason it must follow infoTask.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[]{infoTask});
	/**
	 * Set once by wdInitContextNode. wdGetRootNode and wdGetContext both return this same object.
	 */
	private IContextNode contextNode;
	/**
	 * Builds the root node from infoContext with no parent node. Field initializers finish before
	 * any constructor body runs, so infoContext is complete when the constructor calls this.
	 */
	private void wdInitContextNode() {
		this.contextNode = new IContextNode(this, this.infoContext, (Node)null);
	}

	/**
	 * Returns the root under the general node type the framework expects. It is the same object
	 * wdGetContext returns with its own node type.
	 */
	public IWDNode wdGetRootNode() {
		return this.contextNode;
	}

	public IContextNode wdGetContext() {
		return this.contextNode;
	}

	/**
	 * Looks up the action by the name the constructor registered. Renaming one place without the
	 * other breaks the lookup.
	 */
	public IWDAction wdGetSubmitAction() {
		return this.wdAlterEgo.getAction("Submit");
	}

	public IWDAction wdGetCheckCustomFrequencyAction() {
		return this.wdAlterEgo.getAction("CheckCustomFrequency");
	}

	/**
	 * Creates an action with no name, so it cannot be found later through getAction. The caller
	 * must keep the returned object.
	 */
	public IWDAction wdCreateAction(IPrivateTaskForm.WDActionEventHandler eventHandler, String text) {
		return this.wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	/**
	 * Same as wdCreateAction, but the given name lets getAction find the action afterwards.
	 */
	public IWDAction wdCreateNamedAction(IPrivateTaskForm.WDActionEventHandler eventHandler, String name, String text) {
		return this.wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The order is context node first, then delegate, then the two named actions. wdCreateUITree
	 * later binds the button and drop-down to these action names, so both must be registered
	 * before the UI tree is built.
	 */
	public InternalTaskForm(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		this.wdInitContextNode();
		this.delegate = new TaskForm(this);
		this.wdAlterEgo.createAction("Submit", IPrivateTaskForm.WDActionEventHandler.SUBMIT, "", "");
		this.wdAlterEgo.createAction("CheckCustomFrequency", IPrivateTaskForm.WDActionEventHandler.CHECK_CUSTOM_FREQUENCY, "", "");
	}

	public IWDViewController wdGetAPI() {
		return this.wdAlterEgo;
	}

	public void wdDoInit() {
		// Trace messages bracket the delegate call. There is no finally here, so the exit message
		// is written only when the delegate returns normally.
		logger.pathT("entering: wdDoInit");
		this.delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit() {
		// Same tracing as wdDoInit. The exit trace is skipped if the delegate throws.
		logger.pathT("entering: wdDoExit");
		this.delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Dispatches an event by handler name to one of three delegate methods and returns null after
	 * any match. Any other name raises NoSuchMethodException whose message holds the handler name
	 * and the event's name. For example, "onActionFoo" fails with "Eventhandler onActionFoo not
	 * found for event " followed by the event name.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });

		try {
			if ("onActionSubmit".equals(handlerName)) {
				this.delegate.onActionSubmit(event);
				return null;
			}

			if ("onActionCheckCustomFrequency".equals(handlerName)) {
				this.delegate.onActionCheckCustomFrequency(event);
				return null;
			}

			if ("onPlugFromSchedulerView".equals(handlerName)) {
				this.delegate.onPlugFromSchedulerView(event);
				return null;
			}

			// This is reached only when none of the three names matched. The exception passes
			// through the finally block below.
			throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
		} finally {
			// Runs on both normal return and exception, so every entry trace gets a matching exit
			// trace.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Calls the delegate directly, without the tracing that wdInvokeEventHandler adds.
	 */
	public void onActionSubmit(IWDCustomEvent wdEvent) {
		this.delegate.onActionSubmit(wdEvent);
	}

	public void onActionCheckCustomFrequency(IWDCustomEvent wdEvent) {
		this.delegate.onActionCheckCustomFrequency(wdEvent);
	}

	public void onPlugFromSchedulerView(IWDCustomEvent wdEvent) {
		this.delegate.onPlugFromSchedulerView(wdEvent);
	}

	/**
	 * Asks the component for the public interface registered under "SchedulerComp" and casts it.
	 * If the returned object is of another type, the cast raises ClassCastException.
	 */
	public IPublicSchedulerComp wdGetSchedulerCompController() {
		return (IPublicSchedulerComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp");
	}

	/**
	 * Builds the root container with a grid layout and adds the field container, then the button
	 * container. The order of addChild calls sets the order in which they are laid out.
	 */
	public IWDViewElement wdCreateUITree() {
		// Each element type's Class is loaded by name on first use, stored in a static field and
		// reused on later calls and instances. Every createElement, createLayout and
		// createLayoutData call in this file follows this pattern.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "RootUIElementContainer");
		_RootUIElementContainer.setTooltip(this.wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
		IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
		_RootUIElementContainer.addChild(this.wdCreateUITreeForTransparentContainer1());
		_RootUIElementContainer.addChild(this.wdCreateUITreeForTransparentContainer2());
		return _RootUIElementContainer;
	}

	/**
	 * Builds a matrix of label and field pairs for the Task attributes. Each label gets matrix
	 * head data, and each field gets plain matrix data placed after it. Every label's setLabelFor
	 * names the element id of the field created right after it.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer1() {
		IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)this.wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "TransparentContainer1");
		_TransparentContainer1.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.tooltip"));
		IWDGridData _TransparentContainer1__LayoutData = (IWDGridData)_TransparentContainer1.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
		IWDMatrixLayout _TransparentContainer1__Layout = (IWDMatrixLayout)_TransparentContainer1.createLayout(classIWDMatrixLayout == null ? (classIWDMatrixLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")) : classIWDMatrixLayout);
		// The matrix takes only the room its cells need, neither horizontally nor vertically
		// filling its container.
		_TransparentContainer1__Layout.setStretchedHorizontally(false);
		_TransparentContainer1__Layout.setStretchedVertically(false);
		IWDLabel _Name_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "Name_label");
		// Refers to the element id "Name" created below, not to a context attribute. The two must
		// stay in step if either is renamed.
		_Name_label.setLabelFor("Name");
		_Name_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Name_label.text"));
		_Name_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Name_label.tooltip"));
		IWDMatrixHeadData _Name_label__LayoutData = (IWDMatrixHeadData)_Name_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		// Labels sit at the top of their row so they line up with the first line of taller cells,
		// such as the text edits.
		_Name_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_Name_label);
		IWDInputField _Name = (IWDInputField)this.wdAlterEgo.createElement(classIWDInputField == null ? (classIWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : classIWDInputField, "Name");
		_Name.setWidth("220px");
		// Value and tooltip are bound to the same attribute, so hovering shows the current name.
		// The same pairing is used for the other fields below.
		_Name.bindValue("Task.Name");
		_Name.bindTooltip("Task.Name");
		IWDMatrixData _Name__LayoutData = (IWDMatrixData)_Name.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_Name);
		IWDLabel _Host_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "Host_label");
		_Host_label.setLabelFor("Host");
		_Host_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Host_label.text"));
		_Host_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Host_label.tooltip"));
		IWDMatrixHeadData _Host_label__LayoutData = (IWDMatrixHeadData)_Host_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_Host_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_Host_label);
		IWDInputField _Host = (IWDInputField)this.wdAlterEgo.createElement(classIWDInputField == null ? (classIWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : classIWDInputField, "Host");
		// The Host value is shown but cannot be edited here.
		_Host.setReadOnly(true);
		_Host.setWidth("220px");
		_Host.bindValue("Task.Host");
		_Host.bindTooltip("Task.Host");
		IWDMatrixData _Host__LayoutData = (IWDMatrixData)_Host.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_Host);
		IWDLabel _Description_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "Description_label");
		_Description_label.setLabelFor("Description");
		_Description_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Description_label.text"));
		_Description_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Description_label.tooltip"));
		IWDMatrixHeadData _Description_label__LayoutData = (IWDMatrixHeadData)_Description_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_Description_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_Description_label);
		// A text edit rather than an input field, so the description can span several lines.
		IWDTextEdit _Description = (IWDTextEdit)this.wdAlterEgo.createElement(classIWDTextEdit == null ? (classIWDTextEdit = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit")) : classIWDTextEdit, "Description");
		_Description.bindValue("Task.Description");
		_Description.bindTooltip("Task.Description");
		IWDMatrixData _Description__LayoutData = (IWDMatrixData)_Description.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_Description);
		IWDLabel _Parameter_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "Parameter_label");
		_Parameter_label.setLabelFor("Parameter");
		_Parameter_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Parameter_label.text"));
		_Parameter_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Parameter_label.tooltip"));
		IWDMatrixHeadData _Parameter_label__LayoutData = (IWDMatrixHeadData)_Parameter_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_Parameter_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_Parameter_label);
		// Parameter is also a multi-line text edit bound to Task.Parameter.
		IWDTextEdit _Parameter = (IWDTextEdit)this.wdAlterEgo.createElement(classIWDTextEdit == null ? (classIWDTextEdit = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit")) : classIWDTextEdit, "Parameter");
		_Parameter.bindValue("Task.Parameter");
		_Parameter.bindTooltip("Task.Parameter");
		IWDMatrixData _Parameter__LayoutData = (IWDMatrixData)_Parameter.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_Parameter);
		IWDLabel _DateExecution_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "DateExecution_label");
		// The element id is "DateExecution", while the bound attribute is Task.ExecutionDate.
		// Labels refer to ids, so renaming the attribute does not touch this line.
		_DateExecution_label.setLabelFor("DateExecution");
		_DateExecution_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.DateExecution_label.text"));
		_DateExecution_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.DateExecution_label.tooltip"));
		IWDMatrixHeadData _DateExecution_label__LayoutData = (IWDMatrixHeadData)_DateExecution_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_DateExecution_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_DateExecution_label);
		IWDInputField _DateExecution = (IWDInputField)this.wdAlterEgo.createElement(classIWDInputField == null ? (classIWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : classIWDInputField, "DateExecution");
		_DateExecution.bindValue("Task.ExecutionDate");
		_DateExecution.bindTooltip("Task.ExecutionDate");
		IWDMatrixData _DateExecution__LayoutData = (IWDMatrixData)_DateExecution.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_DateExecution);
		IWDLabel _TimeExecution_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "TimeExecution_label");
		// Likewise the id "TimeExecution" is linked to the Task.ExecutionTime attribute only
		// through the field below.
		_TimeExecution_label.setLabelFor("TimeExecution");
		_TimeExecution_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.TimeExecution_label.text"));
		_TimeExecution_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.TimeExecution_label.tooltip"));
		IWDMatrixHeadData _TimeExecution_label__LayoutData = (IWDMatrixHeadData)_TimeExecution_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_TimeExecution_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_TimeExecution_label);
		IWDInputField _TimeExecution = (IWDInputField)this.wdAlterEgo.createElement(classIWDInputField == null ? (classIWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : classIWDInputField, "TimeExecution");
		_TimeExecution.bindValue("Task.ExecutionTime");
		_TimeExecution.bindTooltip("Task.ExecutionTime");
		IWDMatrixData _TimeExecution__LayoutData = (IWDMatrixData)_TimeExecution.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_TimeExecution);
		IWDLabel _Frequency_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "Frequency_label");
		_Frequency_label.setLabelFor("Frequency");
		_Frequency_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Frequency_label.text"));
		_Frequency_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Frequency_label.tooltip"));
		IWDMatrixHeadData _Frequency_label__LayoutData = (IWDMatrixHeadData)_Frequency_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_Frequency_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_Frequency_label);
		// Shows one entry per TaskFreq element, with texts taken from each element's Name. By
		// index, the selected entry follows the TaskFreq node's lead selection.
		IWDDropDownByIndex _Frequency = (IWDDropDownByIndex)this.wdAlterEgo.createElement(classIWDDropDownByIndex == null ? (classIWDDropDownByIndex = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : classIWDDropDownByIndex, "Frequency");
		_Frequency.bindTooltip("Task.TaskFreq.Name");
		_Frequency.bindTexts("Task.TaskFreq.Name");
		// Choosing an entry fires the CheckCustomFrequency action registered in the constructor.
		// Its handler runs in the delegate.
		_Frequency.setOnSelect(this.wdAlterEgo.getAction("CheckCustomFrequency"));
		IWDMatrixData _Frequency__LayoutData = (IWDMatrixData)_Frequency.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_Frequency);
		IWDLabel _CustomFrequency_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "CustomFrequency_label");
		_CustomFrequency_label.setLabelFor("CustomFrequency");
		_CustomFrequency_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.CustomFrequency_label.text"));
		_CustomFrequency_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.CustomFrequency_label.tooltip"));
		// Enabled from the CustomEnabled value of the currently selected TaskFreq element. The
		// label and its field are therefore switched together when the selection changes.
		_CustomFrequency_label.bindEnabled("Task.TaskFreq.CustomEnabled");
		IWDMatrixHeadData _CustomFrequency_label__LayoutData = (IWDMatrixHeadData)_CustomFrequency_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_CustomFrequency_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_CustomFrequency_label);
		IWDInputField _CustomFrequency = (IWDInputField)this.wdAlterEgo.createElement(classIWDInputField == null ? (classIWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : classIWDInputField, "CustomFrequency");
		// The custom value is stored on Task.FrequencyCustom, while the enabled state comes from
		// the TaskFreq child. The two paths are independent.
		_CustomFrequency.bindValue("Task.FrequencyCustom");
		_CustomFrequency.bindEnabled("Task.TaskFreq.CustomEnabled");
		_CustomFrequency.bindTooltip("Task.FrequencyCustom");
		IWDMatrixData _CustomFrequency__LayoutData = (IWDMatrixData)_CustomFrequency.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_CustomFrequency);
		IWDLabel _Trial_label = (IWDLabel)this.wdAlterEgo.createElement(classIWDLabel == null ? (classIWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : classIWDLabel, "Trial_label");
		_Trial_label.setLabelFor("Trial");
		_Trial_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Trial_label.text"));
		_Trial_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer1.Trial_label.tooltip"));
		IWDMatrixHeadData _Trial_label__LayoutData = (IWDMatrixHeadData)_Trial_label.createLayoutData(classIWDMatrixHeadData == null ? (classIWDMatrixHeadData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : classIWDMatrixHeadData);
		_Trial_label__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_TransparentContainer1.addChild(_Trial_label);
		IWDInputField _Trial = (IWDInputField)this.wdAlterEgo.createElement(classIWDInputField == null ? (classIWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : classIWDInputField, "Trial");
		// Trial is the last row. The container is returned to wdCreateUITree, which places it
		// first in the root grid.
		_Trial.bindValue("Task.Trial");
		_Trial.bindTooltip("Task.Trial");
		IWDMatrixData _Trial__LayoutData = (IWDMatrixData)_Trial.createLayoutData(classIWDMatrixData == null ? (classIWDMatrixData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : classIWDMatrixData);
		_TransparentContainer1.addChild(_Trial);
		return _TransparentContainer1;
	}

	/**
	 * Builds the second container in the root grid, a flow layout holding the single submit
	 * button.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer2() {
		IWDTransparentContainer _TransparentContainer2 = (IWDTransparentContainer)this.wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "TransparentContainer2");
		_TransparentContainer2.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer2.tooltip"));
		IWDGridData _TransparentContainer2__LayoutData = (IWDGridData)_TransparentContainer2.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
		// 15px of top padding separates the button row from the field matrix above it.
		_TransparentContainer2__LayoutData.setPaddingTop("15px");
		IWDFlowLayout _TransparentContainer2__Layout = (IWDFlowLayout)_TransparentContainer2.createLayout(classIWDFlowLayout == null ? (classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : classIWDFlowLayout);
		IWDButton _Button1 = (IWDButton)this.wdAlterEgo.createElement(classIWDButton == null ? (classIWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : classIWDButton, "Button1");
		_Button1.setText(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer2.Button1.text"));
		// The icon comes from the platform's built-in icon set, addressed by the "~sapicons"
		// prefix.
		_Button1.setImageSource("~sapicons/s_f_okay.gif");
		_Button1.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskForm.TransparentContainer2.Button1.tooltip"));
		// Pressing the button fires the Submit action registered in the constructor, whose handler
		// is the delegate's onActionSubmit.
		_Button1.setOnAction(this.wdAlterEgo.getAction("Submit"));
		IWDFlowData _Button1__LayoutData = (IWDFlowData)_Button1.createLayoutData(classIWDFlowData == null ? (classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData);
		_TransparentContainer2.addChild(_Button1);
		return _TransparentContainer2;
	}

	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// Passes this controller, its context, the view and the first-time flag to a static
		// TaskForm method, not to the delegate instance.
		TaskForm.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	public void wdFirePlugToSchedulerView() {
		// The navigation carries no parameters. The immutable empty map is shared and is never
		// meant to be written to.
		Map parameters = Collections.EMPTY_MAP;
		// Fires the outbound plug named "ToSchedulerView". The target depends on navigation links
		// outside this class.
		this.wdAlterEgo.navigate("ToSchedulerView", parameters);
	}

	/**
	 * The static fields below cache Class objects. Each starts null, is filled by the first
	 * expression that needs it, and is then shared by all instances.
	 */
	static Class classIWDTransparentContainer;
	static Class classIWDGridLayout;
	static Class classIWDGridData;
	static Class classIWDMatrixLayout;
	static Class classIWDLabel;
	static Class classIWDMatrixHeadData;
	static Class classIWDInputField;
	static Class classIWDMatrixData;
	static Class classIWDTextEdit;
	static Class classIWDDropDownByIndex;
	static Class classIWDFlowLayout;
	static Class classIWDButton;
	static Class classIWDFlowData;
	/**
	 * Filled during static initialization by the logger's initializer above.
	 */
	static Class selfClass;
	// Resolves a class by name, turning a missing class into a linkage error.
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// Class.forName throws the checked ClassNotFoundException, which a static field
			// initializer cannot let through. Rethrowing it as the unchecked NoClassDefFoundError
			// keeps only the message text, and the original cause is dropped.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
