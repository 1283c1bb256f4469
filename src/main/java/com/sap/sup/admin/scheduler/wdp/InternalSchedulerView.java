/*
 * Defines one Web Dynpro view of a task scheduler. It describes the view context, whose child
 * nodes are mostly mapped onto nodes of the SchedulerComp component. It also registers twenty
 * named actions and builds a UI of three trays, for task definitions and hosts, for scheduled
 * tasks and for log entries. Lifecycle hooks, Ui attribute reads and events are all forwarded to a
 * SchedulerView instance created in the constructor. The constructor must run first:
 * wdCreateUITree binds elements to context paths and looks up actions by names that exist only
 * once the context and actions are set up. UI element classes are loaded once by name and cached
 * in static fields shared by all instances of this view.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.SchedulerView;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;

/**
 * Internal implementation of the <code>SchedulerView</code> controller; it builds the view's context and
 * UI tree and delegates the application logic to {@link SchedulerView}.
 */
public class InternalSchedulerView 
	implements IPrivateSchedulerView,
							com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate 
{
  // ---------------------------------------------------------------------------
  // The logger instance
  // ---------------------------------------------------------------------------
  private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(InternalSchedulerView.class);


  // ---------------------------------------------------------------------------
  // The private data members
  // ---------------------------------------------------------------------------
	private final com.sap.tc.webdynpro.progmodel.gci.IGCIView        wdAlterEgo;
	/**
	 * Holds the application logic. Every lifecycle hook, getUi accessor and event handler in this
	 * class forwards to it, except wdDoModifyView, which calls a static method of the same class
	 * instead. Built once in the constructor and never replaced.
	 */
	private final SchedulerView delegate;
	/**
	 * Describes the TaskDef child node, mapped onto the component node at path
	 * .SchedulerComp.TaskDef. Name, Description and TaskClass are each mapped to the component
	 * attribute of the same name. The task definition table on the first tab binds its rows to
	 * this node and its two columns to Name and Description.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoTaskDef = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"TaskDef",
			null,
			true,
			false,
			false,
			".SchedulerComp.TaskDef",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Name",
					"Name",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Description",
					"Description",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"TaskClass",
					"TaskClass",
					false
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Describes the Task child node, mapped onto .SchedulerComp.Task with eight attributes of the
	 * same names. It passes true as its fifth flag where TaskDef, Log, Filter, Popup and Ui pass
	 * false; Host is the only other node that does so. The task table in the TaskViewer tray binds
	 * its rows here and reads Name, Trial, StatusImage, StatusTooltip, FrequencyDisplayed, Host
	 * and ExecutionNext.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoTask = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"Task",
			null,
			true,
			false,
			true,
			".SchedulerComp.Task",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Name",
					"Name",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Trial",
					"Trial",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"StatusImage",
					"StatusImage",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"StatusTooltip",
					"StatusTooltip",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"FrequencyDisplayed",
					"FrequencyDisplayed",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Host",
					"Host",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"ExecutionNext",
					"ExecutionNext",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"StatusValue",
					"StatusValue",
					false
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Describes the Log child node, mapped onto .SchedulerComp.Log. The log table in the LogViewer
	 * tray binds its rows here and uses all six attributes. SeverityImage feeds the image column's
	 * source, and SeverityTooltip feeds both the tooltip and the alternate text of that image.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoLog = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"Log",
			null,
			true,
			false,
			false,
			".SchedulerComp.Log",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Date",
					"Date",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Name",
					"Name",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Message",
					"Message",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"SeverityImage",
					"SeverityImage",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"SeverityTooltip",
					"SeverityTooltip",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Host",
					"Host",
					false
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Describes the Filter child node, mapped onto .SchedulerComp.Filter with five attributes
	 * mapped by identical names. Any attribute added here must also exist under that name in the
	 * component node, because each attribute is declared only as a mapping.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoFilter = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"Filter",
			null,
			true,
			false,
			false,
			".SchedulerComp.Filter",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Task",
					"Task",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Log",
					"Log",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Admin",
					"Admin",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Host",
					"Host",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"HostInternal",
					"HostInternal",
					false
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Describes the Popup child node, mapped onto .SchedulerComp.Popup with the single attribute
	 * Instance.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoPopup = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"Popup",
			null,
			true,
			false,
			false,
			".SchedulerComp.Popup",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Instance",
					"Instance",
					false
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Describes the Ui node, which mixes two kinds of attribute. Only SelectedTab is mapped to the
	 * component; the tab strip binds its selected tab to it. The other eighteen are local
	 * attributes typed boolean or string through dictionary type names. Sixteen of them pass true
	 * for their last two flags, and each of those sixteen has a matching getUi accessor below that
	 * forwards to the delegate. Tab1 and Tab2 pass false for both flags and have no accessor; the
	 * popup menu uses them to enable its two items.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoUi = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"Ui",
			null,
			true,
			false,
			false,
			".SchedulerComp.Ui",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"SelectedTab",
					"SelectedTab",
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"ExecuteNow",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"UpdateTask",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"RemoveTask",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"AddTask",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"DefaultSetup",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"EnableAll",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"AdminText",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"EnableDisableText",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"EnableDisable",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"AddAllTaskOnHost",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"HostText",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"Tab1",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					false,
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"Tab2",
					"ddic:com.sap.dictionary.boolean",
					null,
					null,
					false,
					false
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"EnableDisableIcon",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"LogText",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"LogIcon",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"TaskText",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				),
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
					"TaskIcon",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					true,
					true
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Describes the Host child node, mapped onto .SchedulerComp.Host with the single attribute
	 * Name. The host table on the second tab binds its rows here. Like Task, it passes true as the
	 * fifth flag.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoHost = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
			"Host",
			null,
			true,
			false,
			true,
			".SchedulerComp.Host",
			true,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"Name",
					"Name",
					false
				)
			},
			(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
		);
	/**
	 * Root node description, built with createNode rather than createMappedNode. Its only own
	 * attribute is TimeStamp, mapped by the full path .SchedulerComp.TimeStamp with true as the
	 * flag that every child attribute sets to false. The read-only input fields of both tab
	 * toolbars bind to it by the bare path TimeStamp. Java runs instance field initializers in
	 * textual order, so this declaration must stay after the seven child descriptions it lists; if
	 * it came before them, the array would hold nulls.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoContext = 
		com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode(
			"Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
				com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
					"TimeStamp",
					".SchedulerComp.TimeStamp",
					true
				)
			},
			new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[] {
				infoTaskDef,
				infoTask,
				infoLog,
				infoFilter,
				infoPopup,
				infoUi,
				infoHost
			}
		);
	/**
	 * Root context node, created once by wdInitContextNode during construction. Both wdGetRootNode
	 * and wdGetContext return this same object under different static types.
	 */
	private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextNode contextNode;
	
	/**
	 * Wraps the root description in a concrete node. It must run after field initialization,
	 * because it reads infoContext, and before the delegate is built.
	 */
	private void wdInitContextNode() {
		// Passing null as the parent makes this node the root of the view context. Every binding
		// path in the UI tree, such as Ui.AddTask or TimeStamp, is resolved against it.
		this.contextNode = new com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextNode(
			/* view */ this,
			/* nodeInfo */ infoContext,
			/* parent */ (Node) null
		);
	}
	
	/**
	 * Untyped accessor for the root node, returning the same instance as wdGetContext.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode() {
		return this.contextNode;
	}
	
	/**
	 * Typed accessor for the root node. wdDoModifyView passes its result to the static
	 * SchedulerView hook.
	 */
	public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextNode wdGetContext() {
		return this.contextNode;
	}
	
	/**
	 * Looks the action up by the name registered in the constructor. The log toolbar's right-hand
	 * button, whose icon and text come from Ui.LogIcon and Ui.LogText, triggers it. If the name
	 * string here and the one in the constructor drift apart, the lookup no longer finds the
	 * registered action.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSetLogFilterAction() {
		return wdAlterEgo.getAction("SetLogFilter");
	}
	
	/**
	 * Returns the action behind the right-hand button of the task table toolbar, whose icon and
	 * text are bound to Ui.TaskIcon and Ui.TaskText.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSetTaskFilterAction() {
		return wdAlterEgo.getAction("SetTaskFilter");
	}
	
	/**
	 * Returns the action of the insert button in the task definition toolbar, which is enabled
	 * through Ui.AddTask.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetAddTaskAction() {
		return wdAlterEgo.getAction("AddTask");
	}
	
	/**
	 * Returns the action of the task toolbar button that is enabled through Ui.UpdateTask.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetUpdateTaskAction() {
		return wdAlterEgo.getAction("UpdateTask");
	}
	
	/**
	 * Returns the action fired on lead selection in the task table, which is bound to the Task
	 * node.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetTaskSelectedAction() {
		return wdAlterEgo.getAction("TaskSelected");
	}
	
	/**
	 * Returns the action of the task toolbar button whose icon, text, tooltip and enabled state
	 * all come from Ui attributes. That button is the only one in the view with no fixed label.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetEnableDisableTaskAction() {
		return wdAlterEgo.getAction("EnableDisableTask");
	}
	
	/**
	 * Returns the action of the task toolbar button enabled through Ui.RemoveTask. The attribute
	 * name and the action name differ, so a search for one does not find the other.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDeleteTaskAction() {
		return wdAlterEgo.getAction("DeleteTask");
	}
	
	/**
	 * Returns the action fired on lead selection in the task definition table.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetTaskDefSelectedAction() {
		return wdAlterEgo.getAction("TaskDefSelected");
	}
	
	/**
	 * Returns the action fired on lead selection in the host table on the second tab.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetHostSelectedAction() {
		return wdAlterEgo.getAction("HostSelected");
	}
	
	/**
	 * Returns the action the tab strip fires when its selection changes; the selected tab itself
	 * is held in Ui.SelectedTab.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetTabChangedAction() {
		return wdAlterEgo.getAction("TabChanged");
	}
	
	/**
	 * Returns the action shared by two toolbar buttons, one on each tab, both enabled through
	 * Ui.DefaultSetup.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDefaultSetupAction() {
		return wdAlterEgo.getAction("DefaultSetup");
	}
	
	/**
	 * Returns the action of the task toolbar button enabled through Ui.ExecuteNow.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetExecuteNowAction() {
		return wdAlterEgo.getAction("ExecuteNow");
	}
	
	/**
	 * Returns the refresh action shared by the toolbars of both tabs. The task and log tables have
	 * their own refresh actions below instead.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetRefreshAction() {
		return wdAlterEgo.getAction("Refresh");
	}
	
	/**
	 * Returns the refresh action used only by the task table toolbar.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetRefreshTaskTableAction() {
		return wdAlterEgo.getAction("RefreshTaskTable");
	}
	
	/**
	 * Returns the refresh action used only by the log table toolbar.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetRefreshLogTableAction() {
		return wdAlterEgo.getAction("RefreshLogTable");
	}
	
	/**
	 * Returns the action of one of the two task toolbar buttons enabled by the same attribute,
	 * Ui.EnableAll.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetEnableAllTaskAction() {
		return wdAlterEgo.getAction("EnableAllTask");
	}
	
	/**
	 * Returns the action of the first popup menu item of the TaskBrowser tray. That item is
	 * enabled through Ui.Tab1 and labelled from Ui.AdminText.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetShowAdminTaskAction() {
		return wdAlterEgo.getAction("ShowAdminTask");
	}
	
	/**
	 * Returns the action of the host toolbar insert button. That button is enabled through
	 * Ui.AddAllTaskOnHost, an attribute name without the s the action name has; both are used as
	 * spelled.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetAddAllTasksOnHostAction() {
		return wdAlterEgo.getAction("AddAllTasksOnHost");
	}
	
	/**
	 * Returns the action of the second popup menu item, enabled through Ui.Tab2 and labelled from
	 * Ui.HostText.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetShowUnscheduledHostAction() {
		return wdAlterEgo.getAction("ShowUnscheduledHost");
	}
	
	/**
	 * Returns the action of the second button gated by Ui.EnableAll, so enabling and disabling all
	 * tasks are always offered together.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDisableAllTaskAction() {
		return wdAlterEgo.getAction("DisableAllTask");
	}


  // ---------------------------------------------------------------------------
  // Methods to create actions
  // ---------------------------------------------------------------------------
	/**
	 * Create an action locally.
	 * 
	 * @param eventHandler
	 *          the event to create the action for
	 * @param text
	 *          the action's text
	 * @return the created action
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
		
		// Supplies no id and a null accessibility description. An action created this way is not
		// registered under a name chosen here, unlike those the wdGetXxxAction methods look up;
		// use wdCreateNamedAction when a later lookup by name is needed.
		return wdAlterEgo.createAction(
			/* id */ null,
			/* eventHandler */ eventHandler,
			/* text */ text,
			/* accessibilityDescription */ null
		);

	}
	
	/**
	 * Create an action with a distinct id locally.
	 * 
	 * @param eventHandler
	 *          the event to create the action for
	 * @param name
	 *          the action's id (see {@link IWDAction#getName})
	 * @param text
	 *          the action's text (see {@link IWDAction#getText})
	 * @return the created action
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
		
		// Same as wdCreateAction except that the caller's name becomes the id, so the action can
		// later be fetched with wdAlterEgo.getAction(name) in the same way as the actions
		// registered in the constructor.
		return wdAlterEgo.createAction(
			/* id */ name,
			/* eventHandler */ eventHandler,
			/* text */ text,
			/* accessibilityDescription */ null
		);

	}


  // ---------------------------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------------------------

	/**
	 * Creates the view, its context and its actions.
	 * 
	 * @param alterEgo -
	 *            the generic view controller this view works on
	 */
	public InternalSchedulerView(com.sap.tc.webdynpro.progmodel.gci.IGCIView alterEgo) {
		// The final alter ego is assigned first so that the delegate, which receives this below,
		// can reach wdAlterEgo through this object's methods.
		wdAlterEgo = alterEgo;
		// The context must exist before the delegate is built, so that wdGetContext already
		// returns the root node if the SchedulerView constructor reads it.
		this.wdInitContextNode();
		// The delegate is built before any action is registered, so the SchedulerView constructor
		// runs while none of the twenty actions below exist yet.
		this.delegate = new com.sap.sup.admin.scheduler.SchedulerView(this);
	    // Registers each action under a fixed name with an empty text and an empty accessibility
	    // description. The names must match the strings used by the wdGetXxxAction methods and by
	    // the getAction calls in the UI tree builders. The handler constant determines which
	    // onActionXxx name later reaches wdInvokeEventHandler.
	    this.wdAlterEgo.createAction(/* name */ "SetLogFilter", /* eventHandler */ WDActionEventHandler.SET_LOG_FILTER, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "SetTaskFilter", /* eventHandler */ WDActionEventHandler.SET_TASK_FILTER, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "AddTask", /* eventHandler */ WDActionEventHandler.ADD_TASK, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "UpdateTask", /* eventHandler */ WDActionEventHandler.UPDATE_TASK, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "TaskSelected", /* eventHandler */ WDActionEventHandler.TASK_SELECTED, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "EnableDisableTask", /* eventHandler */ WDActionEventHandler.ENABLE_DISABLE_TASK, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "DeleteTask", /* eventHandler */ WDActionEventHandler.DELETE_TASK, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "TaskDefSelected", /* eventHandler */ WDActionEventHandler.TASK_DEF_SELECTED, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "HostSelected", /* eventHandler */ WDActionEventHandler.HOST_SELECTED, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "TabChanged", /* eventHandler */ WDActionEventHandler.TAB_CHANGED, /* text */ "", /* accessibilityDescription */ "");
	    // One DefaultSetup action serves the toolbar buttons on both tabs, so creating it once
	    // here is enough.
	    this.wdAlterEgo.createAction(/* name */ "DefaultSetup", /* eventHandler */ WDActionEventHandler.DEFAULT_SETUP, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "ExecuteNow", /* eventHandler */ WDActionEventHandler.EXECUTE_NOW, /* text */ "", /* accessibilityDescription */ "");
	    // Refresh is reused by both tab toolbars, while the task and log tables use the two
	    // separate actions registered next.
	    this.wdAlterEgo.createAction(/* name */ "Refresh", /* eventHandler */ WDActionEventHandler.REFRESH, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "RefreshTaskTable", /* eventHandler */ WDActionEventHandler.REFRESH_TASK_TABLE, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "RefreshLogTable", /* eventHandler */ WDActionEventHandler.REFRESH_LOG_TABLE, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "EnableAllTask", /* eventHandler */ WDActionEventHandler.ENABLE_ALL_TASK, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "ShowAdminTask", /* eventHandler */ WDActionEventHandler.SHOW_ADMIN_TASK, /* text */ "", /* accessibilityDescription */ "");
	    // The action is AddAllTasksOnHost, while the Ui attribute that enables its button is
	    // AddAllTaskOnHost; neither name should be changed to match the other without also
	    // changing its users.
	    this.wdAlterEgo.createAction(/* name */ "AddAllTasksOnHost", /* eventHandler */ WDActionEventHandler.ADD_ALL_TASKS_ON_HOST, /* text */ "", /* accessibilityDescription */ "");
	    this.wdAlterEgo.createAction(/* name */ "ShowUnscheduledHost", /* eventHandler */ WDActionEventHandler.SHOW_UNSCHEDULED_HOST, /* text */ "", /* accessibilityDescription */ "");
	    // This is the last of the twenty registrations. No action named DeleteTaskConfirmed is
	    // registered, although the dispatcher accepts the handler name
	    // onActionDeleteTaskConfirmed.
	    this.wdAlterEgo.createAction(/* name */ "DisableAllTask", /* eventHandler */ WDActionEventHandler.DISABLE_ALL_TASK, /* text */ "", /* accessibilityDescription */ "");
	}


  // ---------------------------------------------------------------------------
  // Call API methods and convenience methods thereof
  // ---------------------------------------------------------------------------

	/**
	 * The instance of the view as {@link IWDViewController}.
	 * 
	 * @return the view as an {@link IWDViewController} instance.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI() {
		// Returns the alter ego itself rather than a wrapper, so callers reach the framework
		// controller behind this view directly.
		return wdAlterEgo;
	}


  // ---------------------------------------------------------------------------
  // Invoke controller hooks
  // ---------------------------------------------------------------------------

	/**
	 * Invoke <code>wdDoInit</code> on the view delegate.
	 */
	public void wdDoInit() {
		// Path trace on entry. Nothing is in a finally block here, so the exit trace is skipped if
		// the delegate throws.
		logger.pathT("entering: wdDoInit");
    
    	// Subscribes the handler name handleComplexTaskViewEvent to the ComplexTaskViewEvent event
    	// of the SchedulerComp controller. That name has its own branch in wdInvokeEventHandler,
    	// which routes it to the delegate. Subscribing before the delegate initializes means the
    	// subscription is already in place while the delegate sets itself up.
    	this.wdAlterEgo.subscribeSelfToEvent("handleComplexTaskViewEvent", null, "SchedulerComp", "ComplexTaskViewEvent");
		// Application initialization runs only after the subscription above.
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}


	/**
	 * Invoke <code>wdDoExit</code> on the view delegate.
	 */
	public void wdDoExit() {
		// Path trace on entry; as in wdDoInit, the exit trace is not guarded against exceptions.
		logger.pathT("entering: wdDoExit");
    	// Uses exactly the same four arguments as the subscription in wdDoInit. If either call
    	// changes, both must change together, or the unsubscribe will no longer refer to the same
    	// subscription.
    	this.wdAlterEgo.unsubscribeSelfFromEvent("handleComplexTaskViewEvent", null, "SchedulerComp", "ComplexTaskViewEvent");
		// The delegate is cleaned up after the subscription is removed, which mirrors the order in
		// wdDoInit.
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}


  // ---------------------------------------------------------------------------
  // Data binding---delegate getters
  // ---------------------------------------------------------------------------

	/**
	 * Get the value of attribute <code>ExecuteNow</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiExecuteNow(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.ExecuteNow, which enables the execute button in the task table toolbar. The
		// value is whatever the delegate computes for the given element; nothing is cached here.
		return delegate.getUiExecuteNow( element );
	}


	/**
	 * Get the value of attribute <code>UpdateTask</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiUpdateTask(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.UpdateTask, which enables the task toolbar button that fires UpdateTask.
		return delegate.getUiUpdateTask( element );
	}


	/**
	 * Get the value of attribute <code>RemoveTask</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiRemoveTask(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.RemoveTask, which enables the task toolbar button that fires the DeleteTask
		// action.
		return delegate.getUiRemoveTask( element );
	}


	/**
	 * Get the value of attribute <code>AddTask</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiAddTask(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.AddTask, which enables the insert button on the task definition tab.
		return delegate.getUiAddTask( element );
	}


	/**
	 * Get the value of attribute <code>DefaultSetup</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiDefaultSetup(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.DefaultSetup. This one value enables the DefaultSetup button on both tabs at
		// once.
		return delegate.getUiDefaultSetup( element );
	}


	/**
	 * Get the value of attribute <code>EnableAll</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiEnableAll(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.EnableAll, which enables both the EnableAllTask and the DisableAllTask
		// buttons. A single value therefore controls the two buttons together.
		return delegate.getUiEnableAll( element );
	}


	/**
	 * Get the value of attribute <code>AdminText</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiAdminText(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.AdminText, the label of the first popup menu item. That item's enabled state
		// comes from Tab1, which has no accessor here.
		return delegate.getUiAdminText( element );
	}


	/**
	 * Get the value of attribute <code>EnableDisableText</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiEnableDisableText(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.EnableDisableText, which serves as both the text and the tooltip of the
		// toggling task button.
		return delegate.getUiEnableDisableText( element );
	}


	/**
	 * Get the value of attribute <code>EnableDisable</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiEnableDisable(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.EnableDisable, which enables the toggling task button that fires
		// EnableDisableTask.
		return delegate.getUiEnableDisable( element );
	}


	/**
	 * Get the value of attribute <code>AddAllTaskOnHost</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return boolean
	 */
	public boolean getUiAddAllTaskOnHost(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.AddAllTaskOnHost, which enables the host tab button that fires
		// AddAllTasksOnHost.
		return delegate.getUiAddAllTaskOnHost( element );
	}


	/**
	 * Get the value of attribute <code>HostText</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiHostText(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.HostText, the label of the second popup menu item, which fires
		// ShowUnscheduledHost.
		return delegate.getUiHostText( element );
	}


	/**
	 * Get the value of attribute <code>EnableDisableIcon</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiEnableDisableIcon(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.EnableDisableIcon, the image source of the toggling task button. That button
		// has no fixed icon, so this value is all it shows as an image.
		return delegate.getUiEnableDisableIcon( element );
	}


	/**
	 * Get the value of attribute <code>TaskIcon</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiTaskIcon(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.TaskIcon, the image of the task filter button on the right of the task table
		// toolbar.
		return delegate.getUiTaskIcon( element );
	}


	/**
	 * Get the value of attribute <code>TaskText</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiTaskText(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.TaskText, which serves as both the text and the tooltip of the task filter
		// button.
		return delegate.getUiTaskText( element );
	}


	/**
	 * Get the value of attribute <code>LogIcon</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiLogIcon(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.LogIcon, the image of the log filter button on the right of the log table
		// toolbar.
		return delegate.getUiLogIcon( element );
	}


	/**
	 * Get the value of attribute <code>LogText</code> - invoke delegate.
	 * 
	 * @param element
	 *            the <code>Ui</code> element
	 * @return String
	 */
	public String getUiLogText(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element) {
		// Supplies Ui.LogText, which serves as both the text and the tooltip of the log filter
		// button.
		return delegate.getUiLogText( element );
	}


  // ---------------------------------------------------------------------------
  // Invoke event handlers and delegated default event handlers
  // ---------------------------------------------------------------------------

	/**
	 * Invoke an event handler or call a default delegate - invoke delegate.
	 * 
	 * @param handlerName
	 *            the name of the default delegate's method
	 * @param event
	 *            represents the event to be handled
	 * @throws NoSuchMethodException
	 *             if there is no default delegate for a particular event
	 */
	public Object wdInvokeEventHandler(String handlerName, com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent event)
		throws NoSuchMethodException 
	{
		// Traces entry with the handler name as its only parameter, so a trace shows which handler
		// was requested even when the lookup fails.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		// The try exists only so that the exit trace in finally runs both after a delegate call
		// and after the NoSuchMethodException thrown for an unknown name.
		try {
			
			    // Each branch compares a literal with the incoming name, so matching is exact and
			    // case-sensitive. Because equals is called on the literal, a null handler name
			    // matches no branch and reaches the exception instead of failing here. For
			    // example, onActionRefresh calls delegate.onActionRefresh and returns null. Every
			    // handler returns void, so the result is null whichever branch is taken. These
			    // branches call the delegate directly; the public onActionXxx methods further down
			    // form a separate path, so changing one path does not change the other.
			    if ("onActionSetLogFilter".equals(handlerName)) {
				delegate.onActionSetLogFilter(event);
				return null;
			} else if ("onPlugFromTaskView".equals(handlerName)) {
				// Inbound plug handler, reached when navigation arrives through FromTaskView. This
				// and the plug firing methods at the end of the class are the view's navigation
				// entry and exit points.
				delegate.onPlugFromTaskView(event);
				return null;
			} else if ("onActionSetTaskFilter".equals(handlerName)) {
				delegate.onActionSetTaskFilter(event);
				return null;
			} else if ("onActionAddTask".equals(handlerName)) {
				delegate.onActionAddTask(event);
				return null;
			} else if ("onActionUpdateTask".equals(handlerName)) {
				delegate.onActionUpdateTask(event);
				return null;
			} else if ("handleComplexTaskViewEvent".equals(handlerName)) {
				// Handler for the component event subscribed in wdDoInit. Its name here must stay
				// identical to the one passed to subscribeSelfToEvent and
				// unsubscribeSelfFromEvent.
				delegate.handleComplexTaskViewEvent(event);
				return null;
			} else if ("onActionTaskSelected".equals(handlerName)) {
				delegate.onActionTaskSelected(event);
				return null;
			} else if ("onActionEnableDisableTask".equals(handlerName)) {
				delegate.onActionEnableDisableTask(event);
				return null;
			} else if ("onActionDeleteTask".equals(handlerName)) {
				delegate.onActionDeleteTask(event);
				return null;
			} else if ("onActionTaskDefSelected".equals(handlerName)) {
				delegate.onActionTaskDefSelected(event);
				return null;
			} else if ("onActionHostSelected".equals(handlerName)) {
				delegate.onActionHostSelected(event);
				return null;
			} else if ("onActionTabChanged".equals(handlerName)) {
				delegate.onActionTabChanged(event);
				return null;
			} else if ("onActionDefaultSetup".equals(handlerName)) {
				delegate.onActionDefaultSetup(event);
				return null;
			} else if ("onActionExecuteNow".equals(handlerName)) {
				delegate.onActionExecuteNow(event);
				return null;
			} else if ("onActionDeleteTaskConfirmed".equals(handlerName)) {
				// Unlike the neighbouring handler names, this one has no action registered in the
				// constructor, but a request for it is still routed to the delegate.
				delegate.onActionDeleteTaskConfirmed(event);
				return null;
			} else if ("onActionRefresh".equals(handlerName)) {
				delegate.onActionRefresh(event);
				return null;
			} else if ("onActionRefreshTaskTable".equals(handlerName)) {
				delegate.onActionRefreshTaskTable(event);
				return null;
			} else if ("onActionRefreshLogTable".equals(handlerName)) {
				delegate.onActionRefreshLogTable(event);
				return null;
			} else if ("onActionEnableAllTask".equals(handlerName)) {
				delegate.onActionEnableAllTask(event);
				return null;
			} else if ("onActionShowAdminTask".equals(handlerName)) {
				delegate.onActionShowAdminTask(event);
				return null;
			} else if ("onActionAddAllTasksOnHost".equals(handlerName)) {
				delegate.onActionAddAllTasksOnHost(event);
				return null;
			} else if ("onActionShowUnscheduledHost".equals(handlerName)) {
				delegate.onActionShowUnscheduledHost(event);
				return null;
			} else if ("onActionDisableAllTask".equals(handlerName)) {
				delegate.onActionDisableAllTask(event);
				return null;
			} else {
			  // Raised for any name with no branch, including null. The message includes
			  // event.getName(), so an unknown name together with a null event raises a
			  // NullPointerException here instead.
			  throw new NoSuchMethodException(
                "Eventhandler " + handlerName
                    + " not found for event " + event.getName());
			
			}

		} finally {
			// Runs on every exit path, so entry and exit traces always come in pairs for this
			// method.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}


	/**
	 * Delegate the handling of event action <code>SetLogFilter</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionSetLogFilter(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry to the delegate for SetLogFilter. wdInvokeEventHandler does not pass
		// through here, so logic added only here would be skipped when that dispatcher is used.
		delegate.onActionSetLogFilter( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of inbound plug <code>FromTaskView</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onPlugFromTaskView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for the FromTaskView inbound plug; the dispatcher reaches the same delegate
		// method without calling this one.
		delegate.onPlugFromTaskView( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>SetTaskFilter</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionSetTaskFilter(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for SetTaskFilter, fired by the right-hand button of the task table
		// toolbar.
		delegate.onActionSetTaskFilter( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>AddTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionAddTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for AddTask, fired by the insert button on the task definition tab.
		delegate.onActionAddTask( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>UpdateTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionUpdateTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for UpdateTask, fired by the task toolbar button enabled through
		// Ui.UpdateTask.
		delegate.onActionUpdateTask( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of component event <code>ComplexTaskViewEvent</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void handleComplexTaskViewEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for the component event that wdDoInit subscribes to and wdDoExit
		// unsubscribes from.
		delegate.handleComplexTaskViewEvent( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>TaskSelected</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionTaskSelected(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for TaskSelected, fired on lead selection in the task table.
		delegate.onActionTaskSelected( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>EnableDisableTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionEnableDisableTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for EnableDisableTask, fired by the toggling task button.
		delegate.onActionEnableDisableTask( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>DeleteTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionDeleteTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for DeleteTask, fired by the button enabled through Ui.RemoveTask.
		delegate.onActionDeleteTask( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>TaskDefSelected</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionTaskDefSelected(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for TaskDefSelected, fired on lead selection in the task definition table.
		delegate.onActionTaskDefSelected( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>HostSelected</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionHostSelected(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for HostSelected, fired on lead selection in the host table.
		delegate.onActionHostSelected( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>TabChanged</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionTabChanged(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for TabChanged, fired by the tab strip, whose selected tab is bound to
		// Ui.SelectedTab.
		delegate.onActionTabChanged( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>DefaultSetup</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionDefaultSetup(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for DefaultSetup, which the buttons on both tabs share.
		delegate.onActionDefaultSetup( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>ExecuteNow</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionExecuteNow(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for ExecuteNow, fired by the task toolbar button enabled through
		// Ui.ExecuteNow.
		delegate.onActionExecuteNow( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>DeleteTaskConfirmed</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionDeleteTaskConfirmed(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for DeleteTaskConfirmed. It is the only handler here whose name matches
		// none of the actions registered in the constructor.
		delegate.onActionDeleteTaskConfirmed( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>Refresh</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionRefresh(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for Refresh, shared by the toolbars of both tabs.
		delegate.onActionRefresh( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>RefreshTaskTable</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionRefreshTaskTable(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for RefreshTaskTable, fired only from the task table toolbar.
		delegate.onActionRefreshTaskTable( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>RefreshLogTable</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionRefreshLogTable(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for RefreshLogTable, fired only from the log table toolbar.
		delegate.onActionRefreshLogTable( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>EnableAllTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionEnableAllTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for EnableAllTask, one of the two buttons enabled through Ui.EnableAll.
		delegate.onActionEnableAllTask( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>ShowAdminTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionShowAdminTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for ShowAdminTask, fired by the first popup menu item of the TaskBrowser
		// tray.
		delegate.onActionShowAdminTask( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>AddAllTasksOnHost</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionAddAllTasksOnHost(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for AddAllTasksOnHost, fired by the host tab insert button.
		delegate.onActionAddAllTasksOnHost( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>ShowUnscheduledHost</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionShowUnscheduledHost(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for ShowUnscheduledHost, fired by the second popup menu item.
		delegate.onActionShowUnscheduledHost( wdEvent);
	}

  // -----------------------------------------------------------------------------  
	/**
	 * Delegate the handling of event action <code>DisableAllTask</code> - invoke delegate.
	 * 
	 * @param wdEvent
	 *          instance representing the event's metadata and contained data
	 */
	public void onActionDisableAllTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Direct entry for DisableAllTask, the second button enabled through Ui.EnableAll.
		delegate.onActionDisableAllTask( wdEvent);
	}


  // ---------------------------------------------------------------------------
  // Public getter methods of used controllers
  // ---------------------------------------------------------------------------

	/**
	 * Get the {@link IPublicSchedulerComp} interface of the component controller.
	 * 
	 * @return {@link IPublicSchedulerComp} instance
	 */
	public IPublicSchedulerComp wdGetSchedulerCompController() {
			// Looks the component's public interface up by the name SchedulerComp, the same name
			// used in the event subscription and in every mapped node path. The cast fails with a
			// ClassCastException if the object returned is not an IPublicSchedulerComp.
			return (IPublicSchedulerComp) 
				wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp");
	}


  // ---------------------------------------------------------------------------
  // Create/init/wire methods UIElement trees
  // ---------------------------------------------------------------------------

	/**
	 * Create the UI element tree and return the root UI element
	 * 
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree() {
		// Root container of the view. Each createElement call in the builders goes through the
		// same lazy cache: a static Class field is used if already set; otherwise it is filled by
		// loadClass and then used. Later calls, in this or another instance, skip the lookup. Two
		// threads making the first call at the same moment may both run loadClass.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer
			_RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)
			wdAlterEgo.createElement(classIWDTransparentContainer != null ? classIWDTransparentContainer : (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")),
				"RootUIElementContainer"
			);
		// This text key has the bare form RootUIElementContainer.tooltip; every other key in the
		// view starts with view.SchedulerView.
		_RootUIElementContainer.setTooltip(
			wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip")
		);
		// Gives the root container a grid layout. The variable is not used again; the layout takes
		// effect by being created on the container.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout
			_RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)
			_RootUIElementContainer.createLayout(classIWDGridLayout != null ? classIWDGridLayout : (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")));
		// The three trays are added in this order, task browser, task viewer and log viewer, and
		// the grid layout places them in the order they are added. Reordering these three calls
		// reorders the screen.
		_RootUIElementContainer.addChild(this.wdCreateUITreeForTaskBrowser());
		_RootUIElementContainer.addChild(this.wdCreateUITreeForTaskViewer());
		_RootUIElementContainer.addChild(this.wdCreateUITreeForLogViewer());
		return _RootUIElementContainer;
	}

	/**
	 * Builds the first tray: a two-tab strip with a table of task definitions and a table of
	 * hosts, plus a popup menu attached to the tray.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTaskBrowser() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray
			_TaskBrowser = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray)
			wdAlterEgo.createElement(classIWDTray != null ? classIWDTray : (classIWDTray = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")),
				"TaskBrowser"
			);
		// Accessibility and tooltip texts come from localized resources. Each key must match a
		// text entry for the view, since the key string is the only link between them.
		_TaskBrowser.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.Property.accessibilityDescription.value")
		);
		_TaskBrowser.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.tooltip")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData
			_TaskBrowser__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)
			_TaskBrowser.createLayoutData(classIWDGridData != null ? classIWDGridData : (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout
			_TaskBrowser__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)
			_TaskBrowser.createLayout(classIWDGridLayout != null ? classIWDGridLayout : (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")));
		// The tab strip holds two tabs: TabTaskDef, then TabHost.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip
			_TabStrip1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip)
			wdAlterEgo.createElement(classIWDTabStrip != null ? classIWDTabStrip : (classIWDTabStrip = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip")),
				"TabStrip1"
			);
		_TabStrip1.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Property.accessibilityDescription.value")
		);
		// A fixed height of 210px, with the width stretching to 100% of the tray.
		_TabStrip1.setHeight("210px");
		_TabStrip1.setWidth("100%");
		_TabStrip1.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.tooltip")
		);
		// Binding the selected tab to Ui.SelectedTab, which is mapped to the component, keeps the
		// chosen tab in component state. TabChanged fires when the selection changes.
		_TabStrip1.bindSelectedTab(
			"Ui.SelectedTab"
		);
		_TabStrip1.setOnSelect(
			wdAlterEgo.getAction("TabChanged")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData
			_TabStrip1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)
			_TabStrip1.createLayoutData(classIWDGridData != null ? classIWDGridData : (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab
			_TabTaskDef = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab)
			wdAlterEgo.createElement(classIWDTab != null ? classIWDTab : (classIWDTab = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")),
				"TabTaskDef"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer
			_Tab1_content = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)
			wdAlterEgo.createElement(classIWDTransparentContainer != null ? classIWDTransparentContainer : (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")),
				"Tab1_content"
			);
		_Tab1_content.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Tab.TabTaskDef.Content.tooltip")
		);
		// The cast through Object converts the result of createLayout to IWDFlowLayout. The local
		// variable is not used afterwards.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout
			_Tab1_content__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) (Object)
			_Tab1_content.createLayout(classIWDFlowLayout != null ? classIWDFlowLayout : (classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")));
		// Task definition table. Its rows come from the TaskDef node, and lead selection fires
		// TaskDefSelected.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable
			_Table1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
			wdAlterEgo.createElement(classIWDTable != null ? classIWDTable : (classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")),
				"Table1"
			);
		_Table1.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.Property.accessibilityDescription.value")
		);
		// Hides the footer and stretches the table to full width; these three settings are
		// repeated for the host and task tables, while the log table also sets its selection mode.
		_Table1.setFooterVisible(false);
		_Table1.setVisibleRowCount(-1);
		_Table1.setWidth("100%");
		_Table1.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.tooltip")
		);
		_Table1.bindDataSource(
			"TaskDef"
		);
		_Table1.setOnLeadSelect(
			wdAlterEgo.getAction("TaskDefSelected")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData
			_Table1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
			_Table1.createLayoutData(classIWDFlowData != null ? classIWDFlowData : (classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")));
		// The column id Name is unique only in this tray. The task, log and host tables use
		// Name_0, Name_1 and Name_2 for their name columns, so every element id in the view stays
		// distinct.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Name = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Name"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Name_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Name_header"
			);
		_Name_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.Column.Name.Header.text")
		);
		_Name_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.Column.Name.Header.tooltip")
		);
		_Name.setHeader(
			_Name_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Name_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Name_editor"
			);
		// Text and tooltip bind to the same attribute, so a value cut off in the cell can still be
		// read in full as its tooltip. The other text columns follow the same pattern.
		_Name_editor.bindText(
			"TaskDef.Name"
		);
		_Name_editor.bindTooltip(
			"TaskDef.Name"
		);
		_Name.setTableCellEditor(
			_Name_editor
		);
		_Table1.addColumn(
			_Name
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Description = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Description"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Description_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Description_header"
			);
		_Description_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.Column.Description.Header.text")
		);
		_Description_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.Column.Description.Header.tooltip")
		);
		_Description.setHeader(
			_Description_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Description_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Description_editor"
			);
		_Description_editor.bindText(
			"TaskDef.Description"
		);
		_Description_editor.bindTooltip(
			"TaskDef.Description"
		);
		_Description.setTableCellEditor(
			_Description_editor
		);
		_Table1.addColumn(
			_Description
		);
		// Toolbar of the task definition table. Left items are added in order: refresh, separator,
		// insert, default setup. A read-only timestamp field is added as a right item.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar
			_ToolBar4 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar)
			wdAlterEgo.createElement(classIWDToolBar != null ? classIWDToolBar : (classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")),
				"ToolBar4"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton11 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton11"
			);
		_ToolBarButton11.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.ToolBar.ToolBarItem.ToolBarButton11.text")
		);
		// Fixed icon path. Only the buttons that bind their image source to a Ui attribute change
		// their icon at runtime.
		_ToolBarButton11.setImageSource(
			"~sapicons/s_b_refr.gif"
		);
		_ToolBarButton11.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.ToolBar.ToolBarItem.ToolBarButton11.tooltip")
		);
		_ToolBarButton11.setOnAction(
			wdAlterEgo.getAction("Refresh")
		);
		_ToolBar4.addToolBarItem(
			_ToolBarButton11
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator
			_ToolBarSeparator3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator)
			wdAlterEgo.createElement(classIWDToolBarSeparator != null ? classIWDToolBarSeparator : (classIWDToolBarSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")),
				"ToolBarSeparator3"
			);
		_ToolBar4.addToolBarItem(
			_ToolBarSeparator3
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton5 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton5"
			);
		_ToolBarButton5.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.ToolBar.ToolBarItem.ToolBarButton5.text")
		);
		_ToolBarButton5.setImageSource(
			"~sapicons/s_b_insr.gif"
		);
		_ToolBarButton5.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.ToolBar.ToolBarItem.ToolBarButton5.tooltip")
		);
		// The insert button is enabled through Ui.AddTask, whose value comes from getUiAddTask and
		// thus from the delegate.
		_ToolBarButton5.bindEnabled(
			"Ui.AddTask"
		);
		_ToolBarButton5.setOnAction(
			wdAlterEgo.getAction("AddTask")
		);
		_ToolBar4.addToolBarItem(
			_ToolBarButton5
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_DefaultSetup_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"DefaultSetup_0"
			);
		_DefaultSetup_0.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.ToolBar.ToolBarItem.DefaultSetup_0.text")
		);
		_DefaultSetup_0.setImageSource(
			"~sapicons/s_b_wiza.gif"
		);
		_DefaultSetup_0.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bTaskDef.t.Table1.ToolBar.ToolBarItem.DefaultSetup_0.tooltip")
		);
		// Enabled through Ui.DefaultSetup, like the matching DefaultSetup_1 button on the host
		// tab. The two buttons therefore switch on and off together.
		_DefaultSetup_0.bindEnabled(
			"Ui.DefaultSetup"
		);
		_DefaultSetup_0.setOnAction(
			wdAlterEgo.getAction("DefaultSetup")
		);
		_ToolBar4.addToolBarItem(
			_DefaultSetup_0
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField
			_ToolBarInputField1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField)
			wdAlterEgo.createElement(classIWDToolBarInputField != null ? classIWDToolBarInputField : (classIWDToolBarInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")),
				"ToolBarInputField1"
			);
		// The field only displays data: it is read-only, right-to-left, 150px wide, and bound by
		// the bare path TimeStamp. That path works without a node prefix because TimeStamp is an
		// attribute of the root node itself.
		_ToolBarInputField1.setReadOnly(true);
		_ToolBarInputField1.setTextDirection(
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextDirection.valueOf("rtl")
		);
		_ToolBarInputField1.setWidth("150px");
		_ToolBarInputField1.bindValue(
			"TimeStamp"
		);
		_ToolBarInputField1.bindTooltip(
			"TimeStamp"
		);
		// Added as a right item, so it sits apart from the buttons on the left.
		_ToolBar4.addToolBarRightItem(
			_ToolBarInputField1
		);
		_Table1.setToolBar(
			_ToolBar4
		);
		_Tab1_content.addChild(
			_Table1
		);
		// The table sits inside a transparent container with a flow layout, and that container
		// becomes the tab's content.
		_TabTaskDef.setContent(
			_Tab1_content
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Tab1_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Tab1_header"
			);
		_Tab1_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Tab.TabTaskDef.Header.text")
		);
		_Tab1_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Tab.TabTaskDef.Header.tooltip")
		);
		_TabTaskDef.setHeader(
			_Tab1_header
		);
		_TabStrip1.addTab(
			_TabTaskDef
		);
		// Second tab, listing hosts, built with the same structure as the first.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab
			_TabHost = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab)
			wdAlterEgo.createElement(classIWDTab != null ? classIWDTab : (classIWDTab = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")),
				"TabHost"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer
			_Tab2_content = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)
			wdAlterEgo.createElement(classIWDTransparentContainer != null ? classIWDTransparentContainer : (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")),
				"Tab2_content"
			);
		_Tab2_content.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Tab.TabHost.Content.tooltip")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout
			_Tab2_content__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) (Object)
			_Tab2_content.createLayout(classIWDFlowLayout != null ? classIWDFlowLayout : (classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")));
		// Host table. Its rows come from the Host node, and lead selection fires HostSelected.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable
			_Table_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
			wdAlterEgo.createElement(classIWDTable != null ? classIWDTable : (classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")),
				"Table_0"
			);
		_Table_0.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.Property.accessibilityDescription.value")
		);
		_Table_0.setFooterVisible(false);
		_Table_0.setVisibleRowCount(-1);
		_Table_0.setWidth("100%");
		_Table_0.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.tooltip")
		);
		_Table_0.bindDataSource(
			"Host"
		);
		_Table_0.setOnLeadSelect(
			wdAlterEgo.getAction("HostSelected")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData
			_Table_0__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
			_Table_0.createLayoutData(classIWDFlowData != null ? classIWDFlowData : (classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Name_2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Name_2"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Name_2_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Name_2_header"
			);
		_Name_2_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.Column.Name_2.Header.text")
		);
		_Name_2_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.Column.Name_2.Header.tooltip")
		);
		_Name_2.setHeader(
			_Name_2_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Name_2_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Name_2_editor"
			);
		_Name_2_editor.bindText(
			"Host.Name"
		);
		_Name_2_editor.bindTooltip(
			"Host.Name"
		);
		_Name_2.setTableCellEditor(
			_Name_2_editor
		);
		_Table_0.addColumn(
			_Name_2
		);
		// Toolbar of the host table: refresh, separator, add all tasks on host and default setup,
		// with the same timestamp field on the right.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar
			_ToolBar1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar)
			wdAlterEgo.createElement(classIWDToolBar != null ? classIWDToolBar : (classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")),
				"ToolBar1"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton11_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton11_0"
			);
		_ToolBarButton11_0.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.ToolBar.ToolBarItem.ToolBarButton11_0.text")
		);
		_ToolBarButton11_0.setImageSource(
			"~sapicons/s_b_refr.gif"
		);
		_ToolBarButton11_0.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.ToolBar.ToolBarItem.ToolBarButton11_0.tooltip")
		);
		// Fires the same Refresh action as the task definition tab's refresh button.
		_ToolBarButton11_0.setOnAction(
			wdAlterEgo.getAction("Refresh")
		);
		_ToolBar1.addToolBarItem(
			_ToolBarButton11_0
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator
			_ToolBarSeparator5 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator)
			wdAlterEgo.createElement(classIWDToolBarSeparator != null ? classIWDToolBarSeparator : (classIWDToolBarSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")),
				"ToolBarSeparator5"
			);
		_ToolBar1.addToolBarItem(
			_ToolBarSeparator5
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton2"
			);
		_ToolBarButton2.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.ToolBar.ToolBarItem.ToolBarButton2.text")
		);
		_ToolBarButton2.setImageSource(
			"~sapicons/s_b_insr.gif"
		);
		_ToolBarButton2.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.ToolBar.ToolBarItem.ToolBarButton2.tooltip")
		);
		// Enabled through Ui.AddAllTaskOnHost, but fires the action named AddAllTasksOnHost; both
		// spellings are in use and must stay as they are.
		_ToolBarButton2.bindEnabled(
			"Ui.AddAllTaskOnHost"
		);
		_ToolBarButton2.setOnAction(
			wdAlterEgo.getAction("AddAllTasksOnHost")
		);
		_ToolBar1.addToolBarItem(
			_ToolBarButton2
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_DefaultSetup_1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"DefaultSetup_1"
			);
		_DefaultSetup_1.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.ToolBar.ToolBarItem.DefaultSetup_1.text")
		);
		_DefaultSetup_1.setImageSource(
			"~sapicons/s_b_wiza.gif"
		);
		_DefaultSetup_1.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.bHost.t.Table_0.ToolBar.ToolBarItem.DefaultSetup_1.tooltip")
		);
		// Shares Ui.DefaultSetup and the DefaultSetup action with DefaultSetup_0.
		_DefaultSetup_1.bindEnabled(
			"Ui.DefaultSetup"
		);
		_DefaultSetup_1.setOnAction(
			wdAlterEgo.getAction("DefaultSetup")
		);
		_ToolBar1.addToolBarItem(
			_DefaultSetup_1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField
			_ToolBarInputField2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField)
			wdAlterEgo.createElement(classIWDToolBarInputField != null ? classIWDToolBarInputField : (classIWDToolBarInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")),
				"ToolBarInputField2"
			);
		_ToolBarInputField2.setReadOnly(true);
		_ToolBarInputField2.setTextDirection(
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextDirection.valueOf("rtl")
		);
		_ToolBarInputField2.setWidth("150px");
		// A second element bound to TimeStamp, so both tabs show the same value.
		_ToolBarInputField2.bindValue(
			"TimeStamp"
		);
		_ToolBarInputField2.bindTooltip(
			"TimeStamp"
		);
		_ToolBar1.addToolBarRightItem(
			_ToolBarInputField2
		);
		_Table_0.setToolBar(
			_ToolBar1
		);
		_Tab2_content.addChild(
			_Table_0
		);
		_TabHost.setContent(
			_Tab2_content
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Tab2_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Tab2_header"
			);
		_Tab2_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Tab.TabHost.Header.text")
		);
		_Tab2_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.TabStrip1.Tab.TabHost.Header.tooltip")
		);
		_TabHost.setHeader(
			_Tab2_header
		);
		_TabStrip1.addTab(
			_TabHost
		);
		// The tab strip is the tray's only child; the header and popup menu are attached to the
		// tray separately.
		_TaskBrowser.addChild(
			_TabStrip1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_TaskBrowser_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"TaskBrowser_Header"
			);
		_TaskBrowser_Header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.Header.text")
		);
		_TaskBrowser_Header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskBrowser.Header.tooltip")
		);
		_TaskBrowser.setHeader(
			_TaskBrowser_Header
		);
		// Popup menu of the TaskBrowser tray. Its two action items take their labels from Ui
		// attributes and their enabled state from Tab1 and Tab2, the only two Ui attributes with
		// no getUi accessor in this class.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenu
			_PopupMenu1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenu)
			wdAlterEgo.createElement(classIWDMenu != null ? classIWDMenu : (classIWDMenu = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenu")),
				"PopupMenu1"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuActionItem
			_MenuActionItem1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuActionItem)
			wdAlterEgo.createElement(classIWDMenuActionItem != null ? classIWDMenuActionItem : (classIWDMenuActionItem = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuActionItem")),
				"MenuActionItem1"
			);
		_MenuActionItem1.bindText(
			"Ui.AdminText"
		);
		// Enabled through Ui.Tab1, which this class never sets.
		_MenuActionItem1.bindEnabled(
			"Ui.Tab1"
		);
		_MenuActionItem1.setOnAction(
			wdAlterEgo.getAction("ShowAdminTask")
		);
		_PopupMenu1.addItem(
			_MenuActionItem1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuSeparator
			_MenuSeparator1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuSeparator)
			wdAlterEgo.createElement(classIWDMenuSeparator != null ? classIWDMenuSeparator : (classIWDMenuSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuSeparator")),
				"MenuSeparator1"
			);
		_PopupMenu1.addItem(
			_MenuSeparator1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuActionItem
			_MenuActionItem2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuActionItem)
			wdAlterEgo.createElement(classIWDMenuActionItem != null ? classIWDMenuActionItem : (classIWDMenuActionItem = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMenuActionItem")),
				"MenuActionItem2"
			);
		_MenuActionItem2.bindText(
			"Ui.HostText"
		);
		// Enabled through Ui.Tab2. It is handled like Tab1, so the two menu items are gated
		// separately.
		_MenuActionItem2.bindEnabled(
			"Ui.Tab2"
		);
		_MenuActionItem2.setOnAction(
			wdAlterEgo.getAction("ShowUnscheduledHost")
		);
		_PopupMenu1.addItem(
			_MenuActionItem2
		);
		// The menu belongs to the tray as a whole rather than to either table.
		_TaskBrowser.setPopupMenu(
			_PopupMenu1
		);
		return _TaskBrowser;
	}

	/**
	 * Builds the second tray: a table of scheduled tasks whose toolbar holds most of the task
	 * commands.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTaskViewer() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray
			_TaskViewer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray)
			wdAlterEgo.createElement(classIWDTray != null ? classIWDTray : (classIWDTray = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")),
				"TaskViewer"
			);
		_TaskViewer.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Property.accessibilityDescription.value")
		);
		_TaskViewer.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.tooltip")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData
			_TaskViewer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)
			_TaskViewer.createLayoutData(classIWDGridData != null ? classIWDGridData : (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
		// 15px of top padding separates this tray from the one above; the log tray uses the same
		// value.
		_TaskViewer__LayoutData.setPaddingTop(
			"15px"
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout
			_TaskViewer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)
			_TaskViewer.createLayout(classIWDGridLayout != null ? classIWDGridLayout : (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")));
		// Task table. Its rows come from the Task node, and lead selection fires TaskSelected, the
		// event that the task commands work on.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable
			_Table2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
			wdAlterEgo.createElement(classIWDTable != null ? classIWDTable : (classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")),
				"Table2"
			);
		_Table2.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Property.accessibilityDescription.value")
		);
		_Table2.setFooterVisible(false);
		_Table2.setVisibleRowCount(-1);
		_Table2.setWidth("100%");
		_Table2.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.tooltip")
		);
		_Table2.bindDataSource(
			"Task"
		);
		_Table2.setOnLeadSelect(
			wdAlterEgo.getAction("TaskSelected")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData
			_Table2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)
			_Table2.createLayoutData(classIWDGridData != null ? classIWDGridData : (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
		// Status column, centred and 10px wide. It shows an image rather than text.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Status = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Status"
			);
		_Status.setHAlign(
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("center")
		);
		_Status.setWidth("10px");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Status_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Status_header"
			);
		_Status_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Status.Header.text")
		);
		_Status_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Status.Header.tooltip")
		);
		_Status.setHeader(
			_Status_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage
			_Status_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage)
			wdAlterEgo.createElement(classIWDImage != null ? classIWDImage : (classIWDImage = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")),
				"Status_editor"
			);
		// The image takes its tooltip and alternate text from Task.StatusTooltip and its source
		// from Task.StatusImage.
		_Status_editor.bindTooltip(
			"Task.StatusTooltip"
		);
		_Status_editor.bindAlt(
			"Task.StatusTooltip"
		);
		_Status_editor.bindSource(
			"Task.StatusImage"
		);
		_Status.setTableCellEditor(
			_Status_editor
		);
		_Table2.addColumn(
			_Status
		);
		// Column ids do not always match attribute names: the id NextExecution binds
		// Task.ExecutionNext.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_NextExecution = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"NextExecution"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_NextExecution_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"NextExecution_header"
			);
		_NextExecution_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.NextExecution.Header.text")
		);
		_NextExecution_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.NextExecution.Header.tooltip")
		);
		_NextExecution.setHeader(
			_NextExecution_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_NextExecution_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"NextExecution_editor"
			);
		_NextExecution_editor.bindText(
			"Task.ExecutionNext"
		);
		_NextExecution_editor.bindTooltip(
			"Task.ExecutionNext"
		);
		_NextExecution.setTableCellEditor(
			_NextExecution_editor
		);
		_Table2.addColumn(
			_NextExecution
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Name_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Name_0"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Name_0_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Name_0_header"
			);
		_Name_0_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Name_0.Header.text")
		);
		_Name_0_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Name_0.Header.tooltip")
		);
		_Name_0.setHeader(
			_Name_0_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Name_0_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Name_0_editor"
			);
		_Name_0_editor.bindText(
			"Task.Name"
		);
		_Name_0_editor.bindTooltip(
			"Task.Name"
		);
		_Name_0.setTableCellEditor(
			_Name_0_editor
		);
		_Table2.addColumn(
			_Name_0
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Host_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Host_0"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Host_0_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Host_0_header"
			);
		_Host_0_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Host_0.Header.text")
		);
		_Host_0_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Host_0.Header.tooltip")
		);
		_Host_0.setHeader(
			_Host_0_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Host_0_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Host_0_editor"
			);
		_Host_0_editor.bindText(
			"Task.Host"
		);
		_Host_0_editor.bindTooltip(
			"Task.Host"
		);
		_Host_0.setTableCellEditor(
			_Host_0_editor
		);
		_Table2.addColumn(
			_Host_0
		);
		// The column id is Frequency, but the bound attribute is FrequencyDisplayed.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Frequency = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Frequency"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Frequency_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Frequency_header"
			);
		_Frequency_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Frequency.Header.text")
		);
		_Frequency_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Frequency.Header.tooltip")
		);
		_Frequency.setHeader(
			_Frequency_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Frequency_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Frequency_editor"
			);
		_Frequency_editor.bindText(
			"Task.FrequencyDisplayed"
		);
		_Frequency_editor.bindTooltip(
			"Task.FrequencyDisplayed"
		);
		_Frequency.setTableCellEditor(
			_Frequency_editor
		);
		_Table2.addColumn(
			_Frequency
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Trial = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Trial"
			);
		// The Trial column is left-aligned and fixed at 20px, unlike the centred status column.
		_Trial.setHAlign(
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("left")
		);
		_Trial.setWidth("20px");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Trial_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Trial_header"
			);
		_Trial_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Trial.Header.text")
		);
		_Trial_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.Column.Trial.Header.tooltip")
		);
		_Trial.setHeader(
			_Trial_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Trial_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Trial_editor"
			);
		_Trial_editor.bindText(
			"Task.Trial"
		);
		_Trial_editor.bindTooltip(
			"Task.Trial"
		);
		_Trial.setTableCellEditor(
			_Trial_editor
		);
		_Table2.addColumn(
			_Trial
		);
		// Toolbar of the task table. Left items run in order: refresh, execute, enable all,
		// disable all, toggle, update and delete, with separators between groups. The task filter
		// button is added as a right item.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar
			_ToolBar2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar)
			wdAlterEgo.createElement(classIWDToolBar != null ? classIWDToolBar : (classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")),
				"ToolBar2"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton12 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton12"
			);
		_ToolBarButton12.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton12.text")
		);
		_ToolBarButton12.setImageSource(
			"~sapicons/s_b_refr.gif"
		);
		_ToolBarButton12.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton12.tooltip")
		);
		// Uses RefreshTaskTable, not the Refresh action shared by the tab toolbars.
		_ToolBarButton12.setOnAction(
			wdAlterEgo.getAction("RefreshTaskTable")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton12
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator
			_ToolBarSeparator4 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator)
			wdAlterEgo.createElement(classIWDToolBarSeparator != null ? classIWDToolBarSeparator : (classIWDToolBarSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")),
				"ToolBarSeparator4"
			);
		_ToolBar2.addToolBarItem(
			_ToolBarSeparator4
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton10 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton10"
			);
		_ToolBarButton10.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton10.text")
		);
		_ToolBarButton10.setImageSource(
			"~sapicons/s_b_exec.gif"
		);
		_ToolBarButton10.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton10.tooltip")
		);
		_ToolBarButton10.bindEnabled(
			"Ui.ExecuteNow"
		);
		_ToolBarButton10.setOnAction(
			wdAlterEgo.getAction("ExecuteNow")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton10
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator
			_ToolBarSeparator2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator)
			wdAlterEgo.createElement(classIWDToolBarSeparator != null ? classIWDToolBarSeparator : (classIWDToolBarSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")),
				"ToolBarSeparator2"
			);
		_ToolBar2.addToolBarItem(
			_ToolBarSeparator2
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton13 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton13"
			);
		_ToolBarButton13.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton13.text")
		);
		_ToolBarButton13.setImageSource(
			"~sapicons/s_b_okay.gif"
		);
		_ToolBarButton13.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton13.tooltip")
		);
		// EnableAllTask and DisableAllTask are both enabled through Ui.EnableAll, so one value
		// controls the pair.
		_ToolBarButton13.bindEnabled(
			"Ui.EnableAll"
		);
		_ToolBarButton13.setOnAction(
			wdAlterEgo.getAction("EnableAllTask")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton13
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton14 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton14"
			);
		_ToolBarButton14.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton14.text")
		);
		_ToolBarButton14.setImageSource(
			"~sapicons/s_b_canc.gif"
		);
		_ToolBarButton14.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton14.tooltip")
		);
		_ToolBarButton14.bindEnabled(
			"Ui.EnableAll"
		);
		_ToolBarButton14.setOnAction(
			wdAlterEgo.getAction("DisableAllTask")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton14
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton1"
			);
		// This button has no fixed text or icon. Its image, text, tooltip and enabled state all
		// come from Ui attributes, so one button serves both states of EnableDisableTask.
		_ToolBarButton1.bindImageSource(
			"Ui.EnableDisableIcon"
		);
		_ToolBarButton1.bindText(
			"Ui.EnableDisableText"
		);
		_ToolBarButton1.bindEnabled(
			"Ui.EnableDisable"
		);
		_ToolBarButton1.bindTooltip(
			"Ui.EnableDisableText"
		);
		_ToolBarButton1.setOnAction(
			wdAlterEgo.getAction("EnableDisableTask")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator
			_ToolBarSeparator1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator)
			wdAlterEgo.createElement(classIWDToolBarSeparator != null ? classIWDToolBarSeparator : (classIWDToolBarSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")),
				"ToolBarSeparator1"
			);
		_ToolBar2.addToolBarItem(
			_ToolBarSeparator1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton6 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton6"
			);
		_ToolBarButton6.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton6.text")
		);
		_ToolBarButton6.setImageSource(
			"~sapicons/s_b_chng.gif"
		);
		_ToolBarButton6.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton6.tooltip")
		);
		_ToolBarButton6.bindEnabled(
			"Ui.UpdateTask"
		);
		_ToolBarButton6.setOnAction(
			wdAlterEgo.getAction("UpdateTask")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton6
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton9 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton9"
			);
		_ToolBarButton9.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton9.text")
		);
		_ToolBarButton9.setImageSource(
			"~sapicons/s_b_delr.gif"
		);
		_ToolBarButton9.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Table2.ToolBar.ToolBarItem.ToolBarButton9.tooltip")
		);
		// Enabled through Ui.RemoveTask, but fires the DeleteTask action.
		_ToolBarButton9.bindEnabled(
			"Ui.RemoveTask"
		);
		_ToolBarButton9.setOnAction(
			wdAlterEgo.getAction("DeleteTask")
		);
		_ToolBar2.addToolBarItem(
			_ToolBarButton9
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton3"
			);
		// Task filter button: its icon and text are bound to Ui.TaskIcon and Ui.TaskText. It has
		// no enabled binding, so nothing in this view sets its enabled state.
		_ToolBarButton3.bindImageSource(
			"Ui.TaskIcon"
		);
		_ToolBarButton3.bindText(
			"Ui.TaskText"
		);
		_ToolBarButton3.bindTooltip(
			"Ui.TaskText"
		);
		_ToolBarButton3.setOnAction(
			wdAlterEgo.getAction("SetTaskFilter")
		);
		// As a right item, it stands apart from the command buttons on the left.
		_ToolBar2.addToolBarRightItem(
			_ToolBarButton3
		);
		_Table2.setToolBar(
			_ToolBar2
		);
		_TaskViewer.addChild(
			_Table2
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_TaskViewer_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"TaskViewer_Header"
			);
		_TaskViewer_Header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Header.text")
		);
		_TaskViewer_Header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.TaskViewer.Header.tooltip")
		);
		_TaskViewer.setHeader(
			_TaskViewer_Header
		);
		return _TaskViewer;
	}

	/**
	 * Builds the third tray: a table of log entries with refresh and filter buttons.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForLogViewer() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray
			_LogViewer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray)
			wdAlterEgo.createElement(classIWDTray != null ? classIWDTray : (classIWDTray = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")),
				"LogViewer"
			);
		_LogViewer.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Property.accessibilityDescription.value")
		);
		_LogViewer.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.tooltip")
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData
			_LogViewer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)
			_LogViewer.createLayoutData(classIWDGridData != null ? classIWDGridData : (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
		_LogViewer__LayoutData.setPaddingTop(
			"15px"
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout
			_LogViewer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)
			_LogViewer.createLayout(classIWDGridLayout != null ? classIWDGridLayout : (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable
			_Table3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
			wdAlterEgo.createElement(classIWDTable != null ? classIWDTable : (classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")),
				"Table3"
			);
		_Table3.setAccessibilityDescription(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Property.accessibilityDescription.value")
		);
		_Table3.setFooterVisible(false);
		// Selection mode none, and no lead select action is set on this table, so the log table
		// fires no selection event.
		_Table3.setSelectionMode(
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("none")
		);
		_Table3.setVisibleRowCount(-1);
		_Table3.setWidth("100%");
		_Table3.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.tooltip")
		);
		_Table3.bindDataSource(
			"Log"
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData
			_Table3__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)
			_Table3.createLayoutData(classIWDGridData != null ? classIWDGridData : (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
		// Severity column, centred and 10px wide like the status column of the task table, showing
		// an image bound to Log.SeverityImage.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Severity = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Severity"
			);
		_Severity.setHAlign(
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("center")
		);
		_Severity.setWidth("10px");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Severity_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Severity_header"
			);
		_Severity_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Severity.Header.text")
		);
		_Severity_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Severity.Header.tooltip")
		);
		_Severity.setHeader(
			_Severity_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage
			_Severity_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage)
			wdAlterEgo.createElement(classIWDImage != null ? classIWDImage : (classIWDImage = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")),
				"Severity_editor"
			);
		_Severity_editor.bindTooltip(
			"Log.SeverityTooltip"
		);
		_Severity_editor.bindSource(
			"Log.SeverityImage"
		);
		_Severity_editor.bindAlt(
			"Log.SeverityTooltip"
		);
		_Severity.setTableCellEditor(
			_Severity_editor
		);
		_Table3.addColumn(
			_Severity
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Date = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Date"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Date_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Date_header"
			);
		_Date_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Date.Header.text")
		);
		_Date_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Date.Header.tooltip")
		);
		_Date.setHeader(
			_Date_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Date_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Date_editor"
			);
		_Date_editor.bindText(
			"Log.Date"
		);
		_Date_editor.bindTooltip(
			"Log.Date"
		);
		_Date.setTableCellEditor(
			_Date_editor
		);
		_Table3.addColumn(
			_Date
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Name_1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Name_1"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Name_1_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Name_1_header"
			);
		_Name_1_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Name_1.Header.text")
		);
		_Name_1_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Name_1.Header.tooltip")
		);
		_Name_1.setHeader(
			_Name_1_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Name_1_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Name_1_editor"
			);
		_Name_1_editor.bindText(
			"Log.Name"
		);
		_Name_1_editor.bindTooltip(
			"Log.Name"
		);
		_Name_1.setTableCellEditor(
			_Name_1_editor
		);
		_Table3.addColumn(
			_Name_1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Host_1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Host_1"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Host_1_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Host_1_header"
			);
		_Host_1_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Host_1.Header.text")
		);
		_Host_1_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Host_1.Header.tooltip")
		);
		_Host_1.setHeader(
			_Host_1_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Host_1_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Host_1_editor"
			);
		_Host_1_editor.bindText(
			"Log.Host"
		);
		_Host_1_editor.bindTooltip(
			"Log.Host"
		);
		_Host_1.setTableCellEditor(
			_Host_1_editor
		);
		_Table3.addColumn(
			_Host_1
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn
			_Message = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
			wdAlterEgo.createElement(classIWDTableColumn != null ? classIWDTableColumn : (classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")),
				"Message"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_Message_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"Message_header"
			);
		_Message_header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Message.Header.text")
		);
		_Message_header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.Column.Message.Header.tooltip")
		);
		_Message.setHeader(
			_Message_header
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView
			_Message_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
			wdAlterEgo.createElement(classIWDTextView != null ? classIWDTextView : (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")),
				"Message_editor"
			);
		// Only the message column wraps, so long messages grow the row in height instead of being
		// cut off in a single line.
		_Message_editor.setWrapping(true);
		_Message_editor.bindText(
			"Log.Message"
		);
		_Message_editor.bindTooltip(
			"Log.Message"
		);
		_Message.setTableCellEditor(
			_Message_editor
		);
		_Table3.addColumn(
			_Message
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar
			_ToolBar3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar)
			wdAlterEgo.createElement(classIWDToolBar != null ? classIWDToolBar : (classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")),
				"ToolBar3"
			);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton12_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton12_0"
			);
		_ToolBarButton12_0.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.ToolBar.ToolBarItem.ToolBarButton12_0.text")
		);
		_ToolBarButton12_0.setImageSource(
			"~sapicons/s_b_refr.gif"
		);
		_ToolBarButton12_0.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Table3.ToolBar.ToolBarItem.ToolBarButton12_0.tooltip")
		);
		// Uses RefreshLogTable, the refresh action dedicated to this table.
		_ToolBarButton12_0.setOnAction(
			wdAlterEgo.getAction("RefreshLogTable")
		);
		_ToolBar3.addToolBarItem(
			_ToolBarButton12_0
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton
			_ToolBarButton7 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)
			wdAlterEgo.createElement(classIWDToolBarButton != null ? classIWDToolBarButton : (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")),
				"ToolBarButton7"
			);
		// Log filter button: its icon and text are bound to Ui.LogIcon and Ui.LogText, and it
		// fires SetLogFilter.
		_ToolBarButton7.bindImageSource(
			"Ui.LogIcon"
		);
		_ToolBarButton7.bindText(
			"Ui.LogText"
		);
		_ToolBarButton7.bindTooltip(
			"Ui.LogText"
		);
		_ToolBarButton7.setOnAction(
			wdAlterEgo.getAction("SetLogFilter")
		);
		_ToolBar3.addToolBarRightItem(
			_ToolBarButton7
		);
		_Table3.setToolBar(
			_ToolBar3
		);
		_LogViewer.addChild(
			_Table3
		);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption
			_LogViewer_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
			wdAlterEgo.createElement(classIWDCaption != null ? classIWDCaption : (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")),
				"LogViewer_Header"
			);
		_LogViewer_Header.setText(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Header.text")
		);
		_LogViewer_Header.setTooltip(
			wdAlterEgo.getLocalizedText("view.SchedulerView.LogViewer.Header.tooltip")
		);
		_LogViewer.setHeader(
			_LogViewer_Header
		);
		return _LogViewer;
	}


  // ---------------------------------------------------------------------------
  // Invoke the view's modify hook
  // ---------------------------------------------------------------------------

	public void wdDoModifyView(com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime) {
		// Trace strings name doModifyView, not the method's full name.
		logger.pathT("entering: doModifyView");
		// Calls a static method of SchedulerView, not the delegate instance. It passes this view,
		// the typed root context, the framework view and the firstTime flag, so that hook keeps no
		// state of its own in the delegate.
		com.sap.sup.admin.scheduler.SchedulerView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}


  // ---------------------------------------------------------------------------
  // Plug-related methods
  // ---------------------------------------------------------------------------

	/**
	 * Fire plug-Event named "AddSimpleTask" without parameters.
	 */
	public void wdFirePlugAddSimpleTask() {
		// Parameters are the shared immutable empty map from java.util.Collections, so the
		// outbound plug fires with no values.
		java.util.Map parameters = java.util.Collections.EMPTY_MAP;
		// Navigates through the outbound plug named AddSimpleTask. The name must match a plug
		// defined for this view.
		wdAlterEgo.navigate("AddSimpleTask", parameters);
	}

	/**
	 * Fire plug-Event named "UpdateSimpleTask" without parameters.
	 */
	public void wdFirePlugUpdateSimpleTask() {
		// Same pattern as wdFirePlugAddSimpleTask, for the UpdateSimpleTask plug.
		java.util.Map parameters = java.util.Collections.EMPTY_MAP;
		wdAlterEgo.navigate("UpdateSimpleTask", parameters);
	}

	/**
	 * Fire plug-Event named "ToComplexTaskView" without parameters.
	 */
	public void wdFirePlugToComplexTaskView() {
		// Fires ToComplexTaskView. The way back into this view comes in through the FromTaskView
		// inbound plug, which is handled by onPlugFromTaskView.
		java.util.Map parameters = java.util.Collections.EMPTY_MAP;
		wdAlterEgo.navigate("ToComplexTaskView", parameters);
	}

  // ---------------------------------------------------------------------------
  // Cached classes of the WDP UI elements used in the createUI* methods
  // ---------------------------------------------------------------------------
  static Class classIWDTransparentContainer;
  /**
   * Each of these static fields starts null and is filled by the ternary at its first use in a
   * builder method. After that it is shared by every instance of this view in the same class
   * loader. They are package-private and not final, so any code in the package can also assign
   * them.
   */
  static Class classIWDGridLayout;
  static Class classIWDTray;
  static Class classIWDGridData;
  static Class classIWDTabStrip;
  static Class classIWDTab;
  static Class classIWDFlowLayout;
  static Class classIWDTable;
  static Class classIWDFlowData;
  static Class classIWDTableColumn;
  static Class classIWDCaption;
  static Class classIWDTextView;
  static Class classIWDToolBar;
  static Class classIWDToolBarButton;
  static Class classIWDToolBarSeparator;
  static Class classIWDToolBarInputField;
  static Class classIWDMenu;
  static Class classIWDMenuActionItem;
  static Class classIWDMenuSeparator;
  static Class classIWDImage;

  // ---------------------------------------------------------------------------
  // Class loading helper method
  // ---------------------------------------------------------------------------
  static Class loadClass(String className) {
    // Turns a failed lookup into an Error, so that the builder methods, none of which declares
    // checked exceptions, can use the lookup inline.
    try {
      // Class.forName with one argument loads through the class loader of this class, so the UI
      // element interfaces must be visible to that loader.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Only the exception's message is carried over. The ClassNotFoundException is not attached
      // as a cause, so its stack trace does not appear in the resulting error.
      throw new NoClassDefFoundError(e.getMessage());
    }
   }

}
