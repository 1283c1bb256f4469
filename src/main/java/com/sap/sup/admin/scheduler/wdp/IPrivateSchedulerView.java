/*
 * Defines the private contract of a Web Dynpro view controller for a scheduler screen, together
 * with typed wrappers over the view's context tree. The interface methods are the view's plug
 * firers, event and action handlers and action getters, and WDActionEventHandler names the handler
 * methods that actions built through wdCreateAction or wdCreateNamedAction refer to. IContextNode
 * is the root node: its createNode and doCreateElement compare each node info by identity against
 * the delegate's info fields to pick the typed node or element class. Typed elements read and
 * write attributes by position in their node info, while IUiElement computes most of its
 * attributes through the delegate and keeps two flags locally.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

/**
 * Besides the handlers, the view exposes wdGetAPI for the framework controller object,
 * wdGetContext for the typed root node below, and wdGetSchedulerCompController for the component
 * controller whose context types the mapped elements in this interface cast to.
 */
public interface IPrivateSchedulerView
{
	public IWDViewController wdGetAPI();
	public IContextNode wdGetContext();
	/**
	 * The three wdFirePlug methods take no parameters, so any data a navigation target needs is
	 * not passed through these calls.
	 */
	public void wdFirePlugAddSimpleTask();
	public void wdFirePlugUpdateSimpleTask();
	public void wdFirePlugToComplexTaskView();
	/**
	 * Each onAction method receives the framework's custom event; the WDActionEventHandler
	 * constants at the end carry these method names as strings.
	 */
	public void onActionSetLogFilter( IWDCustomEvent wdEvent );
	public void onPlugFromTaskView( IWDCustomEvent wdEvent );
	public void onActionSetTaskFilter( IWDCustomEvent wdEvent );
	public void onActionAddTask( IWDCustomEvent wdEvent );
	public void onActionUpdateTask( IWDCustomEvent wdEvent );
	public void handleComplexTaskViewEvent( IWDCustomEvent wdEvent );
	public void onActionTaskSelected( IWDCustomEvent wdEvent );
	public void onActionEnableDisableTask( IWDCustomEvent wdEvent );
	public void onActionDeleteTask( IWDCustomEvent wdEvent );
	public void onActionTaskDefSelected( IWDCustomEvent wdEvent );
	public void onActionHostSelected( IWDCustomEvent wdEvent );
	public void onActionTabChanged( IWDCustomEvent wdEvent );
	public void onActionDefaultSetup( IWDCustomEvent wdEvent );
	public void onActionExecuteNow( IWDCustomEvent wdEvent );
	/**
	 * onActionDeleteTaskConfirmed, like onPlugFromTaskView and handleComplexTaskViewEvent, has no
	 * matching WDActionEventHandler constant, so no action built from that class names it.
	 */
	public void onActionDeleteTaskConfirmed( IWDCustomEvent wdEvent );
	public void onActionRefresh( IWDCustomEvent wdEvent );
	public void onActionRefreshTaskTable( IWDCustomEvent wdEvent );
	public void onActionRefreshLogTable( IWDCustomEvent wdEvent );
	public void onActionEnableAllTask( IWDCustomEvent wdEvent );
	public void onActionShowAdminTask( IWDCustomEvent wdEvent );
	public void onActionAddAllTasksOnHost( IWDCustomEvent wdEvent );
	public void onActionShowUnscheduledHost( IWDCustomEvent wdEvent );
	public void onActionDisableAllTask( IWDCustomEvent wdEvent );
	/**
	 * The mapped element accessors further down cast to types nested in IPublicSchedulerComp, the
	 * interface this method returns, so the view's mapped nodes take their data from that
	 * controller's context.
	 */
	public IPublicSchedulerComp wdGetSchedulerCompController();
	/**
	 * Twenty action getters, one for each WDActionEventHandler constant and listed in the same
	 * order as those constants.
	 */
	public IWDAction wdGetSetLogFilterAction();
	public IWDAction wdGetSetTaskFilterAction();
	public IWDAction wdGetAddTaskAction();
	public IWDAction wdGetUpdateTaskAction();
	public IWDAction wdGetTaskSelectedAction();
	public IWDAction wdGetEnableDisableTaskAction();
	public IWDAction wdGetDeleteTaskAction();
	public IWDAction wdGetTaskDefSelectedAction();
	public IWDAction wdGetHostSelectedAction();
	public IWDAction wdGetTabChangedAction();
	public IWDAction wdGetDefaultSetupAction();
	public IWDAction wdGetExecuteNowAction();
	public IWDAction wdGetRefreshAction();
	public IWDAction wdGetRefreshTaskTableAction();
	public IWDAction wdGetRefreshLogTableAction();
	public IWDAction wdGetEnableAllTaskAction();
	public IWDAction wdGetShowAdminTaskAction();
	public IWDAction wdGetAddAllTasksOnHostAction();
	public IWDAction wdGetShowUnscheduledHostAction();
	public IWDAction wdGetDisableAllTaskAction();
	/**
	 * Builds an action bound to one handler constant; because the parameter is typed to the nested
	 * handler class, only its twenty constants or null can be passed.
	 */
	public IWDAction wdCreateAction( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.WDActionEventHandler handler, String name  );
	/**
	 * Same as wdCreateAction, plus an alias string as a third argument.
	 */
	public IWDAction wdCreateNamedAction( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.WDActionEventHandler handler, String name, String alias  );
	
	
	/**
	 * Root of the typed context tree. It holds the factory hooks for all eight typed node and
	 * element pairs in this interface and caches each direct child node after its first lookup by
	 * name.
	 */
	public static class IContextNode extends Node
	{
		/**
		 * Source of the info objects that the factory hooks compare against; every node and
		 * element created here receives this same delegate.
		 */
		private InternalSchedulerView gen_delegate;
		/**
		 * Child-node caches, each null until its matching nodeX accessor first runs.
		 */
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefNode gen_nodeTaskDef;
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskNode gen_nodeTask;
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogNode gen_nodeLog;
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterNode gen_nodeFilter;
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupNode gen_nodePopup;
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiNode gen_nodeUi;
		private com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostNode gen_nodeHost;
		
		/**
		 * Package-private, so code outside this package cannot construct a root node directly.
		 */
		IContextNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		/**
		 * Chooses the node class by reference equality (==) against the delegate's info fields,
		 * not by equals. An info object that matches none of the eight falls through to a generic
		 * Node, and a later cast in an accessor such as nodeTask would then throw
		 * ClassCastException.
		 */
		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement )
		{
			if ( nodeInfo == gen_delegate.infoContext )
			{
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoTaskDef )
			{
				return new ITaskDefNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoTask )
			{
				return new ITaskNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoLog )
			{
				return new ILogNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoFilter )
			{
				return new IFilterNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoPopup )
			{
				return new IPopupNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoUi )
			{
				return new IUiNode( gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoHost )
			{
				return new IHostNode( gen_delegate, nodeInfo, parentNode );
			}
			else
			{
				// Any other node info is left to the framework's own node creation.
				return super.createNode( nodeInfo, parentNode, parentElement );
			}
		}
		
		/**
		 * Element factory with the same identity dispatch as createNode. Every branch except the
		 * root passes the reference on to a MappedNodeElement subclass; the root element is a
		 * plain NodeElement and the reference is dropped.
		 */
		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference )
		{
			if ( nodeInfo == gen_delegate.infoContext )
			{
				return new IContextElement( gen_delegate, nodeInfo );
			}
			else if ( nodeInfo == gen_delegate.infoTaskDef )
			{
				return new ITaskDefElement( gen_delegate, nodeInfo, reference );
			}
			else if ( nodeInfo == gen_delegate.infoTask )
			{
				return new ITaskElement( gen_delegate, nodeInfo, reference );
			}
			else if ( nodeInfo == gen_delegate.infoLog )
			{
				return new ILogElement( gen_delegate, nodeInfo, reference );
			}
			else if ( nodeInfo == gen_delegate.infoFilter )
			{
				return new IFilterElement( gen_delegate, nodeInfo, reference );
			}
			else if ( nodeInfo == gen_delegate.infoPopup )
			{
				return new IPopupElement( gen_delegate, nodeInfo, reference );
			}
			else if ( nodeInfo == gen_delegate.infoUi )
			{
				return new IUiElement( gen_delegate, nodeInfo, reference );
			}
			else if ( nodeInfo == gen_delegate.infoHost )
			{
				return new IHostElement( gen_delegate, nodeInfo, reference );
			}
			else
			{
				return super.doCreateElement( nodeInfo, reference );
			}
		}
		
		/**
		 * Returns the context object this node belongs to rather than the node itself, for callers
		 * that need the framework-level context API.
		 */
		public IWDContext wdGetAPI()
		{
			return this.getContext();
		}
		
		/**
		 * The cast expects the element built for this node to be an IContextElement, which
		 * doCreateElement returns for infoContext.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextElement createContextElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextElement) this.createElement();
		}
		
		/**
		 * Bridges one typed element to the inherited list-based bind so callers do not build
		 * lists; a null argument binds an empty list instead of a list that contains null.
		 */
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextElement currentContextElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IContextElement) this.getCurrentElement();
		}
		
		/**
		 * Looks up the child named TaskDef once and keeps it. If getChildNode returns null the
		 * field stays null and the lookup repeats on the next call. The cast requires createNode
		 * to have built that child as an ITaskDefNode.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefNode nodeTaskDef()
		{
			if ( gen_nodeTaskDef == null )
			{
				gen_nodeTaskDef = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefNode) this.getChildNode( "TaskDef" );
			}
			return gen_nodeTaskDef;
		}
		
		/**
		 * Goes through nodeTaskDef, so a first call also fills the cache, and returns the element
		 * the child node holds as current.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement currentTaskDefElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement) nodeTaskDef().getCurrentElement();
		}
		
		/**
		 * Builds an element straight through doCreateElement with infoTaskDef and a null reference
		 * instead of asking the TaskDef node; the element is only returned, and this method does
		 * not add it to any node.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement createTaskDefElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement) this.doCreateElement( gen_delegate.infoTaskDef, null );
		}
		
		/**
		 * Same lazy lookup as nodeTaskDef, keyed by the name Task.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskNode nodeTask()
		{
			if ( gen_nodeTask == null )
			{
				gen_nodeTask = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskNode) this.getChildNode( "Task" );
			}
			return gen_nodeTask;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement currentTaskElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement) nodeTask().getCurrentElement();
		}
		
		/**
		 * Like createTaskDefElement: built from infoTask with a null reference and not attached to
		 * a node by this call.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement createTaskElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement) this.doCreateElement( gen_delegate.infoTask, null );
		}
		
		/**
		 * Lazy lookup keyed by Log; the cached node is reused on every later call.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogNode nodeLog()
		{
			if ( gen_nodeLog == null )
			{
				gen_nodeLog = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogNode) this.getChildNode( "Log" );
			}
			return gen_nodeLog;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement currentLogElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement) nodeLog().getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement createLogElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement) this.doCreateElement( gen_delegate.infoLog, null );
		}
		
		/**
		 * Lazy lookup keyed by Filter.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterNode nodeFilter()
		{
			if ( gen_nodeFilter == null )
			{
				gen_nodeFilter = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterNode) this.getChildNode( "Filter" );
			}
			return gen_nodeFilter;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement currentFilterElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement) nodeFilter().getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement createFilterElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement) this.doCreateElement( gen_delegate.infoFilter, null );
		}
		
		/**
		 * Lazy lookup keyed by Popup.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupNode nodePopup()
		{
			if ( gen_nodePopup == null )
			{
				gen_nodePopup = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupNode) this.getChildNode( "Popup" );
			}
			return gen_nodePopup;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement currentPopupElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement) nodePopup().getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement createPopupElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement) this.doCreateElement( gen_delegate.infoPopup, null );
		}
		
		/**
		 * Lazy lookup keyed by Ui; most values read from its IUiElement are computed by the
		 * delegate rather than stored.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiNode nodeUi()
		{
			if ( gen_nodeUi == null )
			{
				gen_nodeUi = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiNode) this.getChildNode( "Ui" );
			}
			return gen_nodeUi;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement currentUiElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement) nodeUi().getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement createUiElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement) this.doCreateElement( gen_delegate.infoUi, null );
		}
		
		/**
		 * Lazy lookup keyed by Host.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostNode nodeHost()
		{
			if ( gen_nodeHost == null )
			{
				gen_nodeHost = (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostNode) this.getChildNode( "Host" );
			}
			return gen_nodeHost;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement currentHostElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement) nodeHost().getCurrentElement();
		}
		
		/**
		 * Like the other create shortcuts on the root, it passes the matching info field so the
		 * identity dispatch in doCreateElement returns the right element class.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement createHostElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement) this.doCreateElement( gen_delegate.infoHost, null );
		}
	}
	
	/**
	 * Element of the root node. Its single attribute, TimeStamp, is held through a lazily created
	 * MappedAttribute instead of the position-based calls that the mapped element classes use.
	 */
	public static class IContextElement extends NodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		/**
		 * Attribute name used to fetch the attribute info that _timeStamp wraps.
		 */
		public static final java.lang.String TIME_STAMP = "TimeStamp";
		/**
		 * Created by whichever of the six accessors runs first; each repeats the null check so any
		 * entry point works as the first call.
		 */
		private MappedAttribute _timeStamp;
		
		public IContextElement( InternalSchedulerView delegate, IGCINodeInfo info )
		{
			super( info );
			this.gen_delegate = delegate;
		}
		
		/**
		 * Reads the attribute as a string through the shared wrapper.
		 */
		public String getTimeStamp()
		{
			if ( _timeStamp == null )
			{
				_timeStamp = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( TIME_STAMP ), this );
			}
			return _timeStamp.getString();
		}
		
		public void setTimeStamp( String newValue )
		{
			if ( _timeStamp == null )
			{
				_timeStamp = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( TIME_STAMP ), this );
			}
			_timeStamp.setString( newValue );
		}
		
		/**
		 * Position 0 is TimeStamp, the only attribute this element handles itself; any other index
		 * goes to NodeElement. The object and string paths share one wrapper, so a value written
		 * through one is read back through the same MappedAttribute.
		 */
		protected Object wdGetObject( IGCIAttributeInfo info )
		{
			switch ( info.getIndex() )
			{
				case 0:
					if ( _timeStamp == null )
					{
						_timeStamp = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( TIME_STAMP ), this );
					}
					return _timeStamp.getObject();
				default:
					return super.wdGetObject( info );
			}
		}
		
		/**
		 * Object write for position 0; values for any other index are handed to the superclass
		 * unchanged.
		 */
		protected void wdSetObject( IGCIAttributeInfo info, Object newValue )
		{
			switch ( info.getIndex() )
			{
				case 0:
					if ( _timeStamp == null )
					{
						_timeStamp = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( TIME_STAMP ), this );
					}
					_timeStamp.setObject( newValue );
					break;
				default:
					super.wdSetObject( info, newValue );
					break;
			}			
		}
		
		/**
		 * String read counterpart of wdGetObject, with the same index split.
		 */
		protected String wdGetString( IGCIAttributeInfo info )
		{
			switch ( info.getIndex() )
			{
				case 0:
					if ( _timeStamp == null )
					{
						_timeStamp = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( TIME_STAMP ), this );
					}
					return _timeStamp.getString();
				default:
					return super.wdGetString( info );
			}
		}
		
		/**
		 * String write counterpart; only position 0 is handled here.
		 */
		protected void wdSetString( IGCIAttributeInfo info, String newValue )
		{
			switch ( info.getIndex() )
			{
				case 0:
					if ( _timeStamp == null )
					{
						_timeStamp = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( TIME_STAMP ), this );
					}
					_timeStamp.setString( newValue );
					break;
				default:
					super.wdSetString( info, newValue );
					break;
			}			
		}
	}
	
	/**
	 * Typed wrapper over the TaskDef child node; it adds no state beyond the delegate and only
	 * narrows element types with casts.
	 */
	public static class ITaskDefNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		ITaskDefNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		/**
		 * Creates through this node's own createElement, whereas the root's createTaskDefElement
		 * goes straight to doCreateElement with a null reference.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement createTaskDefElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement) this.createElement();
		}
		
		/**
		 * Same single-element bind bridge as on the root; null binds an empty list.
		 */
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement currentTaskDefElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement) this.getCurrentElement();
		}
		
		/**
		 * Casts the result of getElementAt; the valid index range and out-of-range behaviour come
		 * from Node.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement getTaskDefElementAt( int index )
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskDefElement) this.getElementAt( index );
		}
	}
	
	/**
	 * Mapped TaskDef element. Values are read and written by position in the node's attribute
	 * infos, and mappedTaskDefElement returns the component controller element it maps to.
	 */
	public static class ITaskDefElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		/**
		 * Names are listed in attribute-position order, so Name is 0, Description 1 and TaskClass
		 * 2, matching the positions the accessors pass to getAttributeGCI.
		 */
		public static final java.lang.String NAME = "Name";
		public static final java.lang.String DESCRIPTION = "Description";
		public static final java.lang.String TASK_CLASS = "TaskClass";
		
		public ITaskDefElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		/**
		 * Casts the mapped element to the component controller's TaskDef element type.
		 */
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskDefElement mappedTaskDefElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskDefElement) this.wdGetMappedElement();
		}
		
		/**
		 * Reads position 0, so the node info must keep Name as its first attribute.
		 */
		public java.lang.String getName()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setName( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
		
		public java.lang.String getDescription()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setDescription( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), newValue );
		}
		
		/**
		 * TaskClass holds a java.lang.Class object; any other stored type makes this cast throw
		 * ClassCastException.
		 */
		public java.lang.Class getTaskClass()
		{
			return (Class) this.wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setTaskClass( java.lang.Class newValue )
		{
			this.wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ), newValue );
		}
	}
	
	/**
	 * Typed wrapper over the Task child node, with current-element and indexed accessors.
	 */
	public static class ITaskNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		ITaskNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement createTaskElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement) this.createElement();
		}
		
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement currentTaskElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement) this.getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement getTaskElementAt( int index )
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ITaskElement) this.getElementAt( index );
		}
	}
	
	/**
	 * Mapped Task element with eight attributes at positions 0 to 7, in the order of the constants
	 * below; each getter uses the typed read that fits its attribute (wdGetString, wdGetInt or
	 * wdGetBoolean).
	 */
	public static class ITaskElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		public static final java.lang.String NAME = "Name";
		public static final java.lang.String TRIAL = "Trial";
		public static final java.lang.String STATUS_IMAGE = "StatusImage";
		public static final java.lang.String STATUS_TOOLTIP = "StatusTooltip";
		public static final java.lang.String FREQUENCY_DISPLAYED = "FrequencyDisplayed";
		public static final java.lang.String HOST = "Host";
		public static final java.lang.String EXECUTION_NEXT = "ExecutionNext";
		public static final java.lang.String STATUS_VALUE = "StatusValue";
		
		public ITaskElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskElement mappedTaskElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskElement) this.wdGetMappedElement();
		}
		
		public java.lang.String getName()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setName( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
		
		/**
		 * Trial sits at position 1 and is read as an int.
		 */
		public int getTrial()
		{
			return this.wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setTrial( int newValue )
		{
			this.wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 1 ), newValue );
		}
		
		public java.lang.String getStatusImage()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setStatusImage( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), newValue );
		}
		
		public java.lang.String getStatusTooltip()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}
		
		public void setStatusTooltip( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), newValue );
		}
		
		public java.lang.String getFrequencyDisplayed()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}
		
		public void setFrequencyDisplayed( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), newValue );
		}
		
		public java.lang.String getHost()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}
		
		public void setHost( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), newValue );
		}
		
		public java.lang.String getExecutionNext()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
		}
		
		public void setExecutionNext( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ), newValue );
		}
		
		/**
		 * StatusValue sits at position 7 and is the only boolean attribute of this element.
		 */
		public boolean getStatusValue()
		{
			return this.wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 7 ) );
		}
		
		public void setStatusValue( boolean newValue )
		{
			this.wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 7 ), newValue );
		}
	}
	
	/**
	 * Typed wrapper over the Log child node.
	 */
	public static class ILogNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		ILogNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement createLogElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement) this.createElement();
		}
		
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement currentLogElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement) this.getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement getLogElementAt( int index )
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.ILogElement) this.getElementAt( index );
		}
	}
	
	/**
	 * Mapped Log element whose six attributes, Date included, are all strings at positions 0 to 5.
	 */
	public static class ILogElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		public static final java.lang.String DATE = "Date";
		public static final java.lang.String NAME = "Name";
		public static final java.lang.String MESSAGE = "Message";
		public static final java.lang.String SEVERITY_IMAGE = "SeverityImage";
		public static final java.lang.String SEVERITY_TOOLTIP = "SeverityTooltip";
		public static final java.lang.String HOST = "Host";
		
		public ILogElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ILogElement mappedLogElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ILogElement) this.wdGetMappedElement();
		}
		
		/**
		 * Date is stored and returned as a string, not as a date type.
		 */
		public java.lang.String getDate()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setDate( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
		
		public java.lang.String getName()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setName( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), newValue );
		}
		
		public java.lang.String getMessage()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setMessage( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), newValue );
		}
		
		public java.lang.String getSeverityImage()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}
		
		public void setSeverityImage( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), newValue );
		}
		
		public java.lang.String getSeverityTooltip()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}
		
		public void setSeverityTooltip( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), newValue );
		}
		
		public java.lang.String getHost()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}
		
		public void setHost( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), newValue );
		}
	}
	
	/**
	 * Typed wrapper over the Filter child node. Unlike the TaskDef, Task, Log and Host wrappers,
	 * it has no indexed accessor, only the current element.
	 */
	public static class IFilterNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		IFilterNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement createFilterElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement) this.createElement();
		}
		
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement currentFilterElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IFilterElement) this.getCurrentElement();
		}
	}
	
	/**
	 * Mapped Filter element with five boolean flags at positions 0 to 4. Its HOST constant names a
	 * boolean, while ITaskElement.HOST and ILogElement.HOST name strings, so each constant only
	 * makes sense with its own class.
	 */
	public static class IFilterElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		public static final java.lang.String TASK = "Task";
		public static final java.lang.String LOG = "Log";
		public static final java.lang.String ADMIN = "Admin";
		public static final java.lang.String HOST = "Host";
		public static final java.lang.String HOST_INTERNAL = "HostInternal";
		
		public IFilterElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IFilterElement mappedFilterElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IFilterElement) this.wdGetMappedElement();
		}
		
		public boolean getTask()
		{
			return this.wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setTask( boolean newValue )
		{
			this.wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
		
		public boolean getLog()
		{
			return this.wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setLog( boolean newValue )
		{
			this.wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 1 ), newValue );
		}
		
		public boolean getAdmin()
		{
			return this.wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setAdmin( boolean newValue )
		{
			this.wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 2 ), newValue );
		}
		
		public boolean getHost()
		{
			return this.wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}
		
		public void setHost( boolean newValue )
		{
			this.wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 3 ), newValue );
		}
		
		public boolean getHostInternal()
		{
			return this.wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}
		
		public void setHostInternal( boolean newValue )
		{
			this.wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 4 ), newValue );
		}
	}
	
	/**
	 * Typed wrapper over the Popup child node.
	 */
	public static class IPopupNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		IPopupNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement createPopupElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement) this.createElement();
		}
		
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement currentPopupElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IPopupElement) this.getCurrentElement();
		}
	}
	
	/**
	 * Mapped Popup element holding a single object attribute, Instance, of type IWDWindow.
	 */
	public static class IPopupElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		public static final java.lang.String INSTANCE = "Instance";
		
		public IPopupElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IPopupElement mappedPopupElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IPopupElement) this.wdGetMappedElement();
		}
		
		/**
		 * Stored as a plain object at position 0; anything other than an IWDWindow makes the cast
		 * throw ClassCastException.
		 */
		public IWDWindow getInstance()
		{
			return (IWDWindow) this.wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setInstance( IWDWindow newValue )
		{
			this.wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
	}
	
	/**
	 * Typed wrapper over the Ui child node.
	 */
	public static class IUiNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		IUiNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement createUiElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement) this.createElement();
		}
		
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement currentUiElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IUiElement) this.getCurrentElement();
		}
	}
	
	/**
	 * Ui element with three kinds of storage. SelectedTab (position 0) goes to the mapped
	 * superclass, Tab1 and Tab2 live in fields of this object, and the other sixteen positions are
	 * computed on every read by calling the delegate with this element. Writes to those sixteen
	 * throw WDRuntimeException.
	 */
	public static class IUiElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		/**
		 * The constant order fixes the positions used by the switches below: SelectedTab is 0,
		 * ExecuteNow is 1, and so on up to TaskIcon at 18. The readOnly notes mark the computed
		 * attributes.
		 */
		public static final java.lang.String SELECTED_TAB = "SelectedTab";	// readOnly=false
		public static final java.lang.String EXECUTE_NOW = "ExecuteNow";	// readOnly=true
		public static final java.lang.String UPDATE_TASK = "UpdateTask";	// readOnly=true
		public static final java.lang.String REMOVE_TASK = "RemoveTask";	// readOnly=true
		public static final java.lang.String ADD_TASK = "AddTask";	// readOnly=true
		public static final java.lang.String DEFAULT_SETUP = "DefaultSetup";	// readOnly=true
		public static final java.lang.String ENABLE_ALL = "EnableAll";	// readOnly=true
		public static final java.lang.String ADMIN_TEXT = "AdminText";	// readOnly=true
		public static final java.lang.String ENABLE_DISABLE_TEXT = "EnableDisableText";	// readOnly=true
		public static final java.lang.String ENABLE_DISABLE = "EnableDisable";	// readOnly=true
		public static final java.lang.String ADD_ALL_TASK_ON_HOST = "AddAllTaskOnHost";	// readOnly=true
		public static final java.lang.String HOST_TEXT = "HostText";	// readOnly=true
		public static final java.lang.String TAB1 = "Tab1";	// readOnly=false
		/**
		 * Local value of Tab1 (position 12); it starts false and is not taken from the mapped
		 * element.
		 */
		private boolean _tab1;
		public static final java.lang.String TAB2 = "Tab2";	// readOnly=false
		/**
		 * Local value of Tab2 (position 13), false until it is set.
		 */
		private boolean _tab2;
		public static final java.lang.String ENABLE_DISABLE_ICON = "EnableDisableIcon";	// readOnly=true
		public static final java.lang.String LOG_TEXT = "LogText";	// readOnly=true
		public static final java.lang.String LOG_ICON = "LogIcon";	// readOnly=true
		public static final java.lang.String TASK_TEXT = "TaskText";	// readOnly=true
		public static final java.lang.String TASK_ICON = "TaskIcon";	// readOnly=true
		
		public IUiElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IUiElement mappedUiElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IUiElement) this.wdGetMappedElement();
		}
		
		/**
		 * SelectedTab is the only attribute that the overridden wdGetString leaves to the
		 * superclass, so it is read from the mapped source.
		 */
		public java.lang.String getSelectedTab()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setSelectedTab( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
		
		/**
		 * Computed by the delegate on each call; nothing is cached, so the result reflects
		 * whatever state the delegate reads at that moment.
		 */
		public boolean getExecuteNow()
		{
			return gen_delegate.getUiExecuteNow(this);
		}
		
		/**
		 * Throws every time. Every computed attribute has a setter like this, so typed writes and
		 * generic writes to it fail in the same way.
		 */
		public void setExecuteNow( boolean newValue )
		{
			throw new WDRuntimeException( "attribute ExecuteNow is read only" );
		}
		
		public boolean getUpdateTask()
		{
			return gen_delegate.getUiUpdateTask(this);
		}
		
		public void setUpdateTask( boolean newValue )
		{
			throw new WDRuntimeException( "attribute UpdateTask is read only" );
		}
		
		public boolean getRemoveTask()
		{
			return gen_delegate.getUiRemoveTask(this);
		}
		
		public void setRemoveTask( boolean newValue )
		{
			throw new WDRuntimeException( "attribute RemoveTask is read only" );
		}
		
		public boolean getAddTask()
		{
			return gen_delegate.getUiAddTask(this);
		}
		
		public void setAddTask( boolean newValue )
		{
			throw new WDRuntimeException( "attribute AddTask is read only" );
		}
		
		public boolean getDefaultSetup()
		{
			return gen_delegate.getUiDefaultSetup(this);
		}
		
		public void setDefaultSetup( boolean newValue )
		{
			throw new WDRuntimeException( "attribute DefaultSetup is read only" );
		}
		
		public boolean getEnableAll()
		{
			return gen_delegate.getUiEnableAll(this);
		}
		
		public void setEnableAll( boolean newValue )
		{
			throw new WDRuntimeException( "attribute EnableAll is read only" );
		}
		
		/**
		 * Computed string, returned exactly as the delegate produces it.
		 */
		public java.lang.String getAdminText()
		{
			return gen_delegate.getUiAdminText(this);
		}
		
		public void setAdminText( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute AdminText is read only" );
		}
		
		public java.lang.String getEnableDisableText()
		{
			return gen_delegate.getUiEnableDisableText(this);
		}
		
		public void setEnableDisableText( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute EnableDisableText is read only" );
		}
		
		public boolean getEnableDisable()
		{
			return gen_delegate.getUiEnableDisable(this);
		}
		
		public void setEnableDisable( boolean newValue )
		{
			throw new WDRuntimeException( "attribute EnableDisable is read only" );
		}
		
		public boolean getAddAllTaskOnHost()
		{
			return gen_delegate.getUiAddAllTaskOnHost(this);
		}
		
		public void setAddAllTaskOnHost( boolean newValue )
		{
			throw new WDRuntimeException( "attribute AddAllTaskOnHost is read only" );
		}
		
		public java.lang.String getHostText()
		{
			return gen_delegate.getUiHostText(this);
		}
		
		public void setHostText( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute HostText is read only" );
		}
		
		public boolean getTab1()
		{
			return _tab1;
		}
		
		/**
		 * Stores the value locally and reports the change with the literal position 12, which must
		 * stay equal to Tab1's place in the constant order; the generic write paths report through
		 * the info object instead.
		 */
		public void setTab1( boolean newValue )
		{
			this._tab1 = newValue;
			this.changed( 12 );
		}
		
		public boolean getTab2()
		{
			return _tab2;
		}
		
		/**
		 * Same as setTab1, but reports position 13.
		 */
		public void setTab2( boolean newValue )
		{
			this._tab2 = newValue;
			this.changed( 13 );
		}
		
		public java.lang.String getEnableDisableIcon()
		{
			return gen_delegate.getUiEnableDisableIcon(this);
		}
		
		public void setEnableDisableIcon( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute EnableDisableIcon is read only" );
		}
		
		public java.lang.String getLogText()
		{
			return gen_delegate.getUiLogText(this);
		}
		
		public void setLogText( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute LogText is read only" );
		}
		
		public java.lang.String getLogIcon()
		{
			return gen_delegate.getUiLogIcon(this);
		}
		
		public void setLogIcon( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute LogIcon is read only" );
		}
		
		public java.lang.String getTaskText()
		{
			return gen_delegate.getUiTaskText(this);
		}
		
		public void setTaskText( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute TaskText is read only" );
		}
		
		public java.lang.String getTaskIcon()
		{
			return gen_delegate.getUiTaskIcon(this);
		}
		
		public void setTaskIcon( java.lang.String newValue )
		{
			throw new WDRuntimeException( "attribute TaskIcon is read only" );
		}
		
		/**
		 * Generic read: computed booleans are boxed with new Boolean and strings are returned as
		 * they are. For example, index 12 with _tab1 true yields a Boolean holding true. Position
		 * 0 and any unknown index fall to the superclass.
		 */
		protected Object wdGetObject( IGCIAttributeInfo info )
		{
			switch ( info.getIndex() )
			{
				case 1:	// ExecuteNow
					return new Boolean( gen_delegate.getUiExecuteNow(this) );
				case 2:	// UpdateTask
					return new Boolean( gen_delegate.getUiUpdateTask(this) );
				case 3:	// RemoveTask
					return new Boolean( gen_delegate.getUiRemoveTask(this) );
				case 4:	// AddTask
					return new Boolean( gen_delegate.getUiAddTask(this) );
				case 5:	// DefaultSetup
					return new Boolean( gen_delegate.getUiDefaultSetup(this) );
				case 6:	// EnableAll
					return new Boolean( gen_delegate.getUiEnableAll(this) );
				case 7:	// AdminText
					return gen_delegate.getUiAdminText(this);
				case 8:	// EnableDisableText
					return gen_delegate.getUiEnableDisableText(this);
				case 9:	// EnableDisable
					return new Boolean( gen_delegate.getUiEnableDisable(this) );
				case 10:	// AddAllTaskOnHost
					return new Boolean( gen_delegate.getUiAddAllTaskOnHost(this) );
				case 11:	// HostText
					return gen_delegate.getUiHostText(this);
				case 12:	// Tab1
					return new Boolean( this._tab1 );
				case 13:	// Tab2
					return new Boolean( this._tab2 );
				case 14:	// EnableDisableIcon
					return gen_delegate.getUiEnableDisableIcon(this);
				case 15:	// LogText
					return gen_delegate.getUiLogText(this);
				case 16:	// LogIcon
					return gen_delegate.getUiLogIcon(this);
				case 17:	// TaskText
					return gen_delegate.getUiTaskText(this);
				case 18:	// TaskIcon
					return gen_delegate.getUiTaskIcon(this);
				default:
					return super.wdGetObject( info );
			}
		}
		
		/**
		 * Generic write: read-only positions call their typed setters, which throw. For boolean
		 * positions the value is cast and unboxed first, so a null fails with NullPointerException
		 * before the setter runs, and a non-Boolean fails with ClassCastException.
		 */
		protected void wdSetObject( IGCIAttributeInfo info, Object newValue )
		{
			switch ( info.getIndex() )
			{
				case 1:	// ExecuteNow
					setExecuteNow( ((Boolean) newValue).booleanValue() );
					break;
				case 2:	// UpdateTask
					setUpdateTask( ((Boolean) newValue).booleanValue() );
					break;
				case 3:	// RemoveTask
					setRemoveTask( ((Boolean) newValue).booleanValue() );
					break;
				case 4:	// AddTask
					setAddTask( ((Boolean) newValue).booleanValue() );
					break;
				case 5:	// DefaultSetup
					setDefaultSetup( ((Boolean) newValue).booleanValue() );
					break;
				case 6:	// EnableAll
					setEnableAll( ((Boolean) newValue).booleanValue() );
					break;
				case 7:	// AdminText
					setAdminText( (String) newValue );
					break;
				case 8:	// EnableDisableText
					setEnableDisableText( (String) newValue );
					break;
				case 9:	// EnableDisable
					setEnableDisable( ((Boolean) newValue).booleanValue() );
					break;
				case 10:	// AddAllTaskOnHost
					setAddAllTaskOnHost( ((Boolean) newValue).booleanValue() );
					break;
				case 11:	// HostText
					setHostText( (String) newValue );
					break;
				case 12:	// Tab1
					// Tab1 is written directly and reported with the info object, the by-info
					// counterpart of setTab1's numbered report.
					this._tab1 = ((Boolean) newValue).booleanValue();
					this.changed( info );
					break;
				case 13:	// Tab2
					this._tab2 = ((Boolean) newValue).booleanValue();
					this.changed( info );
					break;
				case 14:	// EnableDisableIcon
					setEnableDisableIcon( (String) newValue );
					break;
				case 15:	// LogText
					setLogText( (String) newValue );
					break;
				case 16:	// LogIcon
					setLogIcon( (String) newValue );
					break;
				case 17:	// TaskText
					setTaskText( (String) newValue );
					break;
				case 18:	// TaskIcon
					setTaskIcon( (String) newValue );
					break;
				default:
					super.wdSetObject( info, newValue );
					break;
			}			
		}
		
		/**
		 * Handles only the ten boolean positions; a string position such as 7 goes to the
		 * superclass here rather than to the delegate.
		 */
		protected boolean wdGetBoolean( IGCIAttributeInfo info )
		{
			switch ( info.getIndex() )
			{
				case 1:	// ExecuteNow
					return gen_delegate.getUiExecuteNow(this);
				case 2:	// UpdateTask
					return gen_delegate.getUiUpdateTask(this);
				case 3:	// RemoveTask
					return gen_delegate.getUiRemoveTask(this);
				case 4:	// AddTask
					return gen_delegate.getUiAddTask(this);
				case 5:	// DefaultSetup
					return gen_delegate.getUiDefaultSetup(this);
				case 6:	// EnableAll
					return gen_delegate.getUiEnableAll(this);
				case 9:	// EnableDisable
					return gen_delegate.getUiEnableDisable(this);
				case 10:	// AddAllTaskOnHost
					return gen_delegate.getUiAddAllTaskOnHost(this);
				case 12:	// Tab1
					return this._tab1;
				case 13:	// Tab2
					return this._tab2;
				default:
					return super.wdGetBoolean( info );
			}
		}
		
		/**
		 * Boolean write counterpart: eight positions throw through their read-only setters, Tab1
		 * and Tab2 store and report the change, and every other index goes to the superclass.
		 */
		protected void wdSetBoolean( IGCIAttributeInfo info, boolean newValue )
		{
			switch ( info.getIndex() )
			{
				case 1:	// ExecuteNow
					setExecuteNow( newValue );
					break;
				case 2:	// UpdateTask
					setUpdateTask( newValue );
					break;
				case 3:	// RemoveTask
					setRemoveTask( newValue );
					break;
				case 4:	// AddTask
					setAddTask( newValue );
					break;
				case 5:	// DefaultSetup
					setDefaultSetup( newValue );
					break;
				case 6:	// EnableAll
					setEnableAll( newValue );
					break;
				case 9:	// EnableDisable
					setEnableDisable( newValue );
					break;
				case 10:	// AddAllTaskOnHost
					setAddAllTaskOnHost( newValue );
					break;
				case 12:	// Tab1
					this._tab1 = newValue;
					this.changed( info );
					break;
				case 13:	// Tab2
					this._tab2 = newValue;
					this.changed( info );
					break;
				default:
					super.wdSetBoolean( info, newValue );
					break;
			}			
		}
		
		/**
		 * String read covering the eight computed string positions; SelectedTab at position 0 goes
		 * to the superclass.
		 */
		protected java.lang.String wdGetString( IGCIAttributeInfo info )
		{
			switch ( info.getIndex() )
			{
				case 7:	// AdminText
					return gen_delegate.getUiAdminText(this);
				case 8:	// EnableDisableText
					return gen_delegate.getUiEnableDisableText(this);
				case 11:	// HostText
					return gen_delegate.getUiHostText(this);
				case 14:	// EnableDisableIcon
					return gen_delegate.getUiEnableDisableIcon(this);
				case 15:	// LogText
					return gen_delegate.getUiLogText(this);
				case 16:	// LogIcon
					return gen_delegate.getUiLogIcon(this);
				case 17:	// TaskText
					return gen_delegate.getUiTaskText(this);
				case 18:	// TaskIcon
					return gen_delegate.getUiTaskIcon(this);
				default:
					return super.wdGetString( info );
			}
		}
		
		/**
		 * Every case here ends in a read-only setter that throws, so only positions not listed
		 * here, such as SelectedTab, can be written as strings.
		 */
		protected void wdSetString( IGCIAttributeInfo info, java.lang.String newValue )
		{
			switch ( info.getIndex() )
			{
				case 7:	// AdminText
					setAdminText( newValue );
					break;
				case 8:	// EnableDisableText
					setEnableDisableText( newValue );
					break;
				case 11:	// HostText
					setHostText( newValue );
					break;
				case 14:	// EnableDisableIcon
					setEnableDisableIcon( newValue );
					break;
				case 15:	// LogText
					setLogText( newValue );
					break;
				case 16:	// LogIcon
					setLogIcon( newValue );
					break;
				case 17:	// TaskText
					setTaskText( newValue );
					break;
				case 18:	// TaskIcon
					setTaskIcon( newValue );
					break;
				default:
					super.wdSetString( info, newValue );
					break;
			}			
		}
	}
	
	/**
	 * Typed wrapper over the Host child node.
	 */
	public static class IHostNode extends Node
	{
		private InternalSchedulerView gen_delegate;
		
		IHostNode( InternalSchedulerView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement createHostElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement) this.createElement();
		}
		
		public void bind( com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement element )
		{
			this.bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList( element )) );
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement currentHostElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement) this.getCurrentElement();
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement getHostElementAt( int index )
		{
			return (com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerView.IHostElement) this.getElementAt( index );
		}
	}
	
	/**
	 * Mapped Host element with a single string attribute, Name, at position 0.
	 */
	public static class IHostElement extends MappedNodeElement
	{
		private InternalSchedulerView gen_delegate;
		
		public static final java.lang.String NAME = "Name";
		
		public IHostElement( InternalSchedulerView delegate, IGCINodeInfo info, Object reference )
		{
			super( info, reference );
			this.gen_delegate = delegate;
		}
		
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IHostElement mappedHostElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.IHostElement) this.wdGetMappedElement();
		}
		
		public java.lang.String getName()
		{
			return this.wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setName( java.lang.String newValue )
		{
			this.wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), newValue );
		}
	}
	
	/**
	 * Type-safe set of action handlers for this view. Because it is declared inside an interface,
	 * the class is implicitly public and static, and its private constructor makes the twenty
	 * constants below its only instances.
	 */
	final class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters )
		{
			// Hands the handler method name, the validating flag and the declared parameter list
			// to the framework enum base class.
			super( value, isValidating, declaredParameters );
		}
		
		/**
		 * Each constant's string equals the name of a handler method declared in this interface;
		 * for example, SET_LOG_FILTER carries onActionSetLogFilter. All twenty pass true for
		 * isValidating and pass NO_PARAMETERS, so none of them declares parameters.
		 */
		public final static WDActionEventHandler SET_LOG_FILTER = new WDActionEventHandler( "onActionSetLogFilter", true, NO_PARAMETERS );
		public final static WDActionEventHandler SET_TASK_FILTER = new WDActionEventHandler( "onActionSetTaskFilter", true, NO_PARAMETERS );
		public final static WDActionEventHandler ADD_TASK = new WDActionEventHandler( "onActionAddTask", true, NO_PARAMETERS );
		public final static WDActionEventHandler UPDATE_TASK = new WDActionEventHandler( "onActionUpdateTask", true, NO_PARAMETERS );
		public final static WDActionEventHandler TASK_SELECTED = new WDActionEventHandler( "onActionTaskSelected", true, NO_PARAMETERS );
		public final static WDActionEventHandler ENABLE_DISABLE_TASK = new WDActionEventHandler( "onActionEnableDisableTask", true, NO_PARAMETERS );
		public final static WDActionEventHandler DELETE_TASK = new WDActionEventHandler( "onActionDeleteTask", true, NO_PARAMETERS );
		public final static WDActionEventHandler TASK_DEF_SELECTED = new WDActionEventHandler( "onActionTaskDefSelected", true, NO_PARAMETERS );
		public final static WDActionEventHandler HOST_SELECTED = new WDActionEventHandler( "onActionHostSelected", true, NO_PARAMETERS );
		public final static WDActionEventHandler TAB_CHANGED = new WDActionEventHandler( "onActionTabChanged", true, NO_PARAMETERS );
		public final static WDActionEventHandler DEFAULT_SETUP = new WDActionEventHandler( "onActionDefaultSetup", true, NO_PARAMETERS );
		public final static WDActionEventHandler EXECUTE_NOW = new WDActionEventHandler( "onActionExecuteNow", true, NO_PARAMETERS );
		public final static WDActionEventHandler REFRESH = new WDActionEventHandler( "onActionRefresh", true, NO_PARAMETERS );
		public final static WDActionEventHandler REFRESH_TASK_TABLE = new WDActionEventHandler( "onActionRefreshTaskTable", true, NO_PARAMETERS );
		public final static WDActionEventHandler REFRESH_LOG_TABLE = new WDActionEventHandler( "onActionRefreshLogTable", true, NO_PARAMETERS );
		public final static WDActionEventHandler ENABLE_ALL_TASK = new WDActionEventHandler( "onActionEnableAllTask", true, NO_PARAMETERS );
		public final static WDActionEventHandler SHOW_ADMIN_TASK = new WDActionEventHandler( "onActionShowAdminTask", true, NO_PARAMETERS );
		public final static WDActionEventHandler ADD_ALL_TASKS_ON_HOST = new WDActionEventHandler( "onActionAddAllTasksOnHost", true, NO_PARAMETERS );
		public final static WDActionEventHandler SHOW_UNSCHEDULED_HOST = new WDActionEventHandler( "onActionShowUnscheduledHost", true, NO_PARAMETERS );
		public final static WDActionEventHandler DISABLE_ALL_TASK = new WDActionEventHandler( "onActionDisableAllTask", true, NO_PARAMETERS );
	}
}
