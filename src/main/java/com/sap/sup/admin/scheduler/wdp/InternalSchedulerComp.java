/*
 * Acts as the component controller for the scheduler: it builds the component context from node
 * metadata declared as fields and forwards almost all work to a SchedulerComp delegate.
 * Construction order matters. Field initializers build the infoX metadata first, then the
 * constructor turns infoContext into contextNode, and only then creates the delegate with this.
 * Lifecycle hooks, public operations, validity checks and context supply functions each forward
 * one-to-one to the delegate. The two wdFireEvent methods raise component events with no
 * parameters.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.SchedulerComp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.Map;

public class InternalSchedulerComp implements IPrivateSchedulerComp,IGCIComponentDelegate {
	
	private static final Location logger = Location.getLocation(InternalSchedulerComp.class);

	/**
	 * Framework-side component object; wdGetAPI returns it, and actions and component events go
	 * through it.
	 */
	private final IGCIComponent wdAlterEgo;




	public InternalSchedulerComp(IGCIComponent alterEgo) {
		wdAlterEgo = alterEgo;
		// The context must exist before the delegate is constructed, so contextNode is already set
		// when SchedulerComp receives this. The infoX field initializers have already run at this
		// point, because instance initializers execute before the rest of the constructor body.
		wdInitContextNode();
		delegate = new SchedulerComp(this);
	}

	public IWDComponent wdGetAPI() {
		return wdAlterEgo;
	}

	public void wdDoInit(){
		// Each lifecycle hook wraps the delegate call between entry and exit traces. There is no
		// finally block, so if the delegate throws, the exit trace is not written.
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit(){
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	public void wdDoPostProcessing(boolean isCurrentRoot){
		logger.pathT("entering: wdDoPostProcessing");
		delegate.wdDoPostProcessing(isCurrentRoot);
		logger.pathT("exiting: wdDoPostProcessing");
	}

	public void wdDoBeforeNavigation(boolean isCurrentRoot){
		logger.pathT("entering: wdDoBeforeNavigation");
		delegate.wdDoBeforeNavigation(isCurrentRoot);
		logger.pathT("exiting: wdDoBeforeNavigation");
	}

	/**
	 * No event handlers exist at component level: every call throws NoSuchMethodException, and the
	 * finally block still logs the exit trace.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws java.lang.NoSuchMethodException{
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
		try {
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Each public operation from here down to getTimeStamp forwards directly to the delegate. The
	 * boolean checks return the delegate's result unchanged, so any behaviour change belongs in
	 * SchedulerComp.
	 */
	public void fireComplexTaskViewEvent(){
		delegate.fireComplexTaskViewEvent();
	}

	public void refreshTempTaskList(){
		delegate.refreshTempTaskList();
	}

	public void refreshTaskList(){
		delegate.refreshTaskList();
	}

	public void refreshTaskDefList(){
		delegate.refreshTaskDefList();
	}

	public void updateTasks(){
		delegate.updateTasks();
	}

	public void updateTask(){
		delegate.updateTask();
	}

	public void refreshLogList(){
		delegate.refreshLogList();
	}

	public void enableTask(){
		delegate.enableTask();
	}

	public void disableTask(){
		delegate.disableTask();
	}

	public void deleteTask(){
		delegate.deleteTask();
	}

	public void refreshHostList(){
		delegate.refreshHostList();
	}

	public void fireTabChangedEvent(){
		delegate.fireTabChangedEvent();
	}

	public void selectCreatedHost(){
		delegate.selectCreatedHost();
	}

	public boolean isDefaultSetup(){
		return delegate.isDefaultSetup();
	}

	public void defaultSetup(){
		delegate.defaultSetup();
	}

	public void executeNow(){
		delegate.executeNow();
	}

	public void addTask(){
		delegate.addTask();
	}

	public boolean isTaskFormValid(){
		return delegate.isTaskFormValid();
	}

	public boolean isTaskDefFormValid(){
		return delegate.isTaskDefFormValid();
	}

	public boolean isTaskTableValid(){
		return delegate.isTaskTableValid();
	}

	public void updateTaskDef(){
		delegate.updateTaskDef();
	}

	public void enableAllTasks(){
		delegate.enableAllTasks();
	}

	public void showAdminTask(){
		delegate.showAdminTask();
	}

	public void revertCurrentTaskDef(){
		delegate.revertCurrentTaskDef();
	}

	public void updateTempTasks(){
		delegate.updateTempTasks();
	}

	public void addAllTasksOnHost(){
		delegate.addAllTasksOnHost();
	}

	public void showUnscheduledHost(){
		delegate.showUnscheduledHost();
	}

	public void setTaskDefNextExecution(){
		delegate.setTaskDefNextExecution();
	}

	public void disableAllTasks(){
		delegate.disableAllTasks();
	}

	/**
	 * Supply functions receive the node to fill and its parent element. Their parameter types
	 * follow the tree below: TempTaskFreq, TaskDefFreq and TaskFreq are children of TempTask,
	 * TaskDef and Task, so their parents are typed as those elements.
	 */
	public void supplyTaskDef(ITaskDefNode node, IContextElement parentElement){
		delegate.supplyTaskDef(node,parentElement);
	}

	public void supplyLog(ILogNode node, IContextElement parentElement){
		delegate.supplyLog(node,parentElement);
	}

	public void supplyTask(ITaskNode node, IContextElement parentElement){
		delegate.supplyTask(node,parentElement);
	}

	public void supplyHost(IHostNode node, IContextElement parentElement){
		delegate.supplyHost(node,parentElement);
	}

	public void supplyTempTaskFreq(ITempTaskFreqNode node, ITempTaskElement parentElement){
		delegate.supplyTempTaskFreq(node,parentElement);
	}

	public void supplyTaskDefFreq(ITaskDefFreqNode node, ITaskDefElement parentElement){
		delegate.supplyTaskDefFreq(node,parentElement);
	}

	public void supplyTaskFreq(ITaskFreqNode node, ITaskElement parentElement){
		delegate.supplyTaskFreq(node,parentElement);
	}

	/**
	 * Forwards the given context element to the delegate and returns its string unchanged.
	 */
	public String getTimeStamp(IContextElement element){
		return delegate.getTimeStamp(element);
	}

	public void wdFireEventComplexTaskViewEvent(){
		// Collections.EMPTY_MAP is the immutable raw empty map, so the event carries no
		// parameters. It is fired under the component name "SchedulerComp" with the event name as
		// the second argument.
		Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.getComponentGCI().fireEvent("SchedulerComp","ComplexTaskViewEvent",parameters);
	}

	public void wdFireEventTabChangedEvent(){
		// Same pattern as above, with "TabChangedEvent" as the event name.
		Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.getComponentGCI().fireEvent("SchedulerComp","TabChangedEvent",parameters);
	}

	/**
	 * Each createNode call takes a node name, a set of flags, the node's attributes (name plus
	 * dictionary or java type id) and its child node infos, or null for none. Declaration order is
	 * required: a parent's initializer reads its children by simple name, so each child must be
	 * declared above it, or the reference becomes an illegal forward reference.
	 */
	IGCINodeInfo infoTaskDefFreq = GCIContext.createNode("TaskDefFreq",null,false,true,true,true,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("CustomEnabled","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Value","ddic:com.sap.dictionary.long",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * TaskDef holds the definition's schedule fields and a TaskClass attribute typed as
	 * java.lang.Class. It has TaskDefFreq as its only child.
	 */
	IGCINodeInfo infoTaskDef = GCIContext.createNode("TaskDef",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Description","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("FrequencyCustom","ddic:com.sap.dictionary.long",null,null,false,false),GCIContext.createAttribute("ExecutionDate","ddic:com.sap.dictionary.date",null,null,false,false),GCIContext.createAttribute("ExecutionNext","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Parameter","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("ExecutionTime","ddic:com.sap.dictionary.time",null,null,false,false),GCIContext.createAttribute("Trial","ddic:com.sap.dictionary.integer",null,null,false,false),GCIContext.createAttribute("FrequencyInternal","ddic:com.sap.dictionary.long",null,null,false,false),GCIContext.createAttribute("TaskClass","java:java.lang.Class",null,null,false,false)},new IGCINodeInfo[] {infoTaskDefFreq});
	/**
	 * TaskFreq, TaskDefFreq and TempTaskFreq each declare the same three attributes:
	 * CustomEnabled, Name and Value.
	 */
	IGCINodeInfo infoTaskFreq = GCIContext.createNode("TaskFreq",null,false,true,true,true,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("CustomEnabled","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Value","ddic:com.sap.dictionary.long",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * Task carries per-task status, frequency and host attributes and has TaskFreq as its only
	 * child. Its flag list differs from TaskDef's in one position.
	 */
	IGCINodeInfo infoTask = GCIContext.createNode("Task",null,true,false,true,false,true,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("StatusImage","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("ExecutionNext","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Trial","ddic:com.sap.dictionary.integer",null,null,false,false),GCIContext.createAttribute("Description","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Parameter","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("ExecutionDate","ddic:com.sap.dictionary.date",null,null,false,false),GCIContext.createAttribute("ExecutionTime","ddic:com.sap.dictionary.time",null,null,false,false),GCIContext.createAttribute("FrequencyCustom","ddic:com.sap.dictionary.long",null,null,false,false),GCIContext.createAttribute("StatusTooltip","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Id","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("FrequencyInternal","ddic:com.sap.dictionary.long",null,null,false,false),GCIContext.createAttribute("FrequencyDisplayed","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("StatusValue","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Host","ddic:com.sap.dictionary.string",null,null,false,false)},new IGCINodeInfo[] {infoTaskFreq});
	/**
	 * Log is a leaf node with severity, date, name, message and host attributes.
	 */
	IGCINodeInfo infoLog = GCIContext.createNode("Log",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("SeverityImage","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Date","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Message","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("SeverityTooltip","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Host","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * Popup's single attribute stores an IWDWindow instance rather than a dictionary value.
	 */
	IGCINodeInfo infoPopup = GCIContext.createNode("Popup",null,true,true,false,false,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("Instance","java:com.sap.tc.webdynpro.services.session.api.IWDWindow",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * TempTaskFreq is declared before TempTask, which lists it as its child.
	 */
	IGCINodeInfo infoTempTaskFreq = GCIContext.createNode("TempTaskFreq",null,false,true,true,true,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("CustomEnabled","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Value","ddic:com.sap.dictionary.long",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * TempTask mirrors the TaskDef fields plus Host and Id, with TempTaskFreq as its child.
	 */
	IGCINodeInfo infoTempTask = GCIContext.createNode("TempTask",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Trial","ddic:com.sap.dictionary.integer",null,null,false,false),GCIContext.createAttribute("Description","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Parameter","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("ExecutionDate","ddic:com.sap.dictionary.date",null,null,false,false),GCIContext.createAttribute("ExecutionTime","ddic:com.sap.dictionary.time",null,null,false,false),GCIContext.createAttribute("Host","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("FrequencyInternal","ddic:com.sap.dictionary.long",null,null,false,false),GCIContext.createAttribute("FrequencyCustom","ddic:com.sap.dictionary.long",null,null,false,false),GCIContext.createAttribute("Id","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("TaskClass","java:java.lang.Class",null,null,false,false)},new IGCINodeInfo[] {infoTempTaskFreq});
	/**
	 * Filter holds five boolean attributes.
	 */
	IGCINodeInfo infoFilter = GCIContext.createNode("Filter",null,true,true,false,false,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("Task","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Log","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Admin","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("Host","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("HostInternal","ddic:com.sap.dictionary.boolean",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * Host has a single Name attribute and shares the same flag pattern as Task.
	 */
	IGCINodeInfo infoHost = GCIContext.createNode("Host",null,true,false,true,false,true,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("Name","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * Ui stores the SelectedTab string.
	 */
	IGCINodeInfo infoUi = GCIContext.createNode("Ui",null,true,true,false,false,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("SelectedTab","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	/**
	 * Root of the component context. It lists eight child nodes, so it must be declared after all
	 * of them. TimeStamp is its only attribute, and it is the only attribute here whose last two
	 * arguments are true.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null,new IGCIAttributeInfo[] {GCIContext.createAttribute("TimeStamp","ddic:com.sap.dictionary.string",null,null,true,true)},new IGCINodeInfo[] {infoTaskDef,infoTask,infoLog,infoPopup,infoTempTask,infoFilter,infoHost,infoUi});

	private void wdInitContextNode() {
		// Wraps the root metadata in the typed root node, with this as the first argument and null
		// as the third.
		contextNode = new IContextNode(this, infoContext , null);
	}

	private IContextNode contextNode;

	/**
	 * Both accessors return the same contextNode: this one through the generic IWDNode type, and
	 * wdGetContext through the typed IContextNode.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	public IContextNode wdGetContext() {
		return contextNode;
	}

	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null,eventHandler,text,null);
	}

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,String name, String text) {
		return wdAlterEgo.createAction(name,eventHandler,text,null);
	}

	/**
	 * No external controller interface is exposed; callers receive null.
	 */
	public IWDExternalControllerInterface wdGetExternalInterface() {
		return null;
	}

	/**
	 * Assigned in the constructor only after contextNode exists.
	 */
	private final SchedulerComp delegate;

}
