package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateTaskDefForm 
{
  
  
	//@generated wdp
	public IWDViewController wdGetAPI();
	
	//@generated wdp
	public IContextNode wdGetContext();
	
	//@generated wdp
	public void wdFirePlugToSchedulerView();
	
	//@generated wdp
	public void onActionSubmit(IWDCustomEvent wdEvent);
	
	//@generated wdp
	public void onActionCheckCustomFrequency(IWDCustomEvent wdEvent);
	
	//@generated wdp
	public void handleTabChangedEvent(IWDCustomEvent wdEvent);
	
	//@generated wdp
	public void onPlugFromSchedulerAddTask(IWDCustomEvent wdEvent);
	
	//@generated wdp
	public void onPlugFromSchedulerUpdateTask(IWDCustomEvent wdEvent);
	
	//@generated wdp
	public void onActionSubmitConfirmed(IWDCustomEvent wdEvent);
	
	//@generated wdp
	public void onActionRefresh(IWDCustomEvent wdEvent);
	
	// Controller accessor
	
	//@generated wdp
	public IPublicSchedulerComp wdGetSchedulerCompController();
	
	// Action accessor
	
	//@generated wdp
	public IWDAction wdGetSubmitAction();
	
	//@generated wdp
	public IWDAction wdGetCheckCustomFrequencyAction();
	
	//@generated wdp
	public IWDAction wdGetSubmitConfirmedAction();
	
	//@generated wdp
	public IWDAction wdGetRefreshAction();
	
	// Action creator
	
	//@generated wdp
	public IWDAction wdCreateAction(WDActionEventHandler handler, String name);
	
	//@generated wdp
	public IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionName, String handlerName);
	
  
  //############################################
	//   context node: Context
	//############################################
	//@generated wdp
	public static class IContextNode extends Node
	{
		//@generated wdp
				private InternalTaskDefForm gen_delegate;
		
		IContextNode(InternalTaskDefForm delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			if (nodeInfo == gen_delegate.infoContext) 
			{
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoTask) 
			{
				return new ITaskNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoTaskDefFreq) 
			{
				return new ITaskDefFreqNode(gen_delegate, nodeInfo, parentElement);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
		
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext) 
			{
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoTask) 
			{
				return new ITaskElement(gen_delegate, nodeInfo, reference);
			}
			if (nodeInfo == gen_delegate.infoTaskDefFreq) 
			{
				return new ITaskDefFreqElement(gen_delegate, nodeInfo, reference);
			}
			return super.doCreateElement(nodeInfo, reference);
		}
		
		public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
		{
			return getContext();
		}

		public IContextElement createContextElement()
		{
			return (IContextElement) createElement();
		}

		public void bind(IContextElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement)getCurrentElement();
		}

		private ITaskNode gen_nodeTask;

		public ITaskNode nodeTask()
		{
			if (gen_nodeTask == null) {
				gen_nodeTask = (ITaskNode)getChildNode("Task");
			}
			return gen_nodeTask;
		}

		public ITaskElement currentTaskElement()
		{
			return (ITaskElement)nodeTask().getCurrentElement();
		}

		public ITaskElement createTaskElement()
		{
			return (ITaskElement)doCreateElement(gen_delegate.infoTask, null);
		}

		//Shortcut for node
		//Task.TaskDefFreq
		public ITaskDefFreqNode nodeTaskDefFreq()
		{	
			ITaskNode node = nodeTask();		
			if (node == null)
				return null;
			
			return (ITaskDefFreqNode)node.getChildNode("TaskDefFreq", -1);
			
		}
		
		//Task.TaskDefFreq
		public ITaskDefFreqElement currentTaskDefFreqElement()
		{
			ITaskDefFreqNode node = nodeTaskDefFreq();		
			if (node == null)
				return null;
			
			return (ITaskDefFreqElement)node.getCurrentElement();
			
		}
		//Task.TaskDefFreq
		public ITaskDefFreqElement createTaskDefFreqElement()
		{
			return (ITaskDefFreqElement)nodeTaskDefFreq().createElement();
		}
	}		
		
	
	//############################################	
	//   context node element: Context
	//############################################
	//@generated wdp
	public static class IContextElement extends NodeElement
	{
		//@generated wdp
				private InternalTaskDefForm gen_delegate;
		
	  // attribute fields
	  
		//@generated wdp
		public final static String UPDATE_MODE = "UpdateMode";
	  private boolean _updateMode;
		// constructors
		
		//@generated wdp
		public IContextElement(InternalTaskDefForm delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}
		
  
	  // Strongly typed property accessors
	  // UpdateMode
	  
		//@generated wdp
		public boolean getUpdateMode()
		{
			return _updateMode;
		}
		
		//@generated wdp
		
		public void setUpdateMode(boolean value)
		{
			_updateMode = value;
			this.changed(0);
		}
		
  
  	// Generic accessors
  
		//@generated wdp
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return new Boolean(_updateMode);
				default:
					return super.wdGetObject(info);
			}
		}
		
		//@generated wdp
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch(info.getIndex())
			{
				case 0:
					_updateMode = ((Boolean)value).booleanValue();
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}
  
		//@generated wdp
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return _updateMode;
				default:
					return super.wdGetBoolean(info);
			}
		}
		
		//@generated wdp
		
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch(info.getIndex())
			{
				case 0:
					_updateMode = value;
					changed(info);
					break;
				default:
					super.wdSetBoolean(info, value);
			}
		}
		
	}
	//############################################
	//   context node: Task
	//############################################
	//@generated wdp
	public static class ITaskNode extends Node
	{
		//@generated wdp
				private InternalTaskDefForm gen_delegate;
		
		//@generated wdp
		ITaskNode(InternalTaskDefForm delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ITaskElement createTaskElement()
		{
			return (ITaskElement) createElement();
		}

		public void bind(ITaskElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITaskElement currentTaskElement()
		{
			return (ITaskElement)getCurrentElement();
		}

		public ITaskElement getTaskElementAt(int index)
		{
			return (ITaskElement)getElementAt(index);
		}

		//Shortcut for node
		//Task.TaskDefFreq
		public ITaskDefFreqNode nodeTaskDefFreq()
		{
			ITaskElement element = currentTaskElement();		
			return (element != null ? element.nodeTaskDefFreq() : null);
		}
		
		public ITaskDefFreqNode nodeTaskDefFreq(int i)
		{
			ITaskElement element = (ITaskElement)getElementAt(i);		
			return (element != null ? element.nodeTaskDefFreq() : null);
		}
		
	}		
		
	
	//############################################	
	//   context node element: Task
	//############################################
	//@generated wdp
	public static class ITaskElement extends MappedNodeElement
	{
		//@generated wdp
				private InternalTaskDefForm gen_delegate;
		
	  // attribute fields
	  
		//@generated wdp
		public final static String NAME = "Name";
		//@generated wdp
		public final static String DESCRIPTION = "Description";
		//@generated wdp
		public final static String PARAMETER = "Parameter";
		//@generated wdp
		public final static String TRIAL = "Trial";
		//@generated wdp
		public final static String FREQUENCY_CUSTOM = "FrequencyCustom";
		//@generated wdp
		public final static String FREQUENCY_INTERNAL = "FrequencyInternal";
		//@generated wdp
		public final static String EXECUTION_DATE = "ExecutionDate";
		//@generated wdp
		public final static String EXECUTION_TIME = "ExecutionTime";
		
		// constructors
		
		//@generated wdp
		public ITaskElement(InternalTaskDefForm delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
  		// Type-safe accessor for mapped element
      
		
		//@generated wdp
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskDefElement mappedTaskDefElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskDefElement) wdGetMappedElement();
		}
	  // TaskDefFreq
	  
      // Child node getter
		private ITaskDefFreqNode gen_nodeTaskDefFreq;
		//@generated wdp
		public ITaskDefFreqNode nodeTaskDefFreq()
		{
			if (gen_nodeTaskDefFreq == null) {
				gen_nodeTaskDefFreq = (ITaskDefFreqNode)wdGetChildNode("TaskDefFreq");
			}
			return gen_nodeTaskDefFreq;
		}

		public ITaskDefFreqElement currentTaskDefFreqElement()
		{
			return (ITaskDefFreqElement)nodeTaskDefFreq().getCurrentElement();
		}

		public ITaskDefFreqElement getTaskDefFreqElementAt(int index)
		{
			return (ITaskDefFreqElement)nodeTaskDefFreq().getElementAt(index);
		}

	  // Strongly typed property accessors
		
		//@generated wdp
		public java.lang.String getName()
		{
			return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		//@generated wdp
		public 
		void setName(java.lang.String value)
		{
			wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		
  
		//@generated wdp
		public java.lang.String getDescription()
		{
			return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		//@generated wdp
		public 
		void setDescription(java.lang.String value)
		{
			wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		
  
		//@generated wdp
		public java.lang.String getParameter()
		{
			return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		
		//@generated wdp
		public 
		void setParameter(java.lang.String value)
		{
			wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		
  
		//@generated wdp
		public int getTrial()
		{
			return wdGetInt(this.wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		
		//@generated wdp
		public 
		void setTrial(int value)
		{
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}
		
  
		//@generated wdp
		public long getFrequencyCustom()
		{
			return wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(4));
		}
		
		//@generated wdp
		public 
		void setFrequencyCustom(long value)
		{
			wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}
		
  
		//@generated wdp
		public long getFrequencyInternal()
		{
			return wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(5));
		}
		
		//@generated wdp
		public 
		void setFrequencyInternal(long value)
		{
			wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}
		
  
		//@generated wdp
		public java.sql.Date getExecutionDate()
		{
			return (java.sql.Date)this.wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(6));
		}
		
		//@generated wdp
		public 
		void setExecutionDate(java.sql.Date value)
		{
			wdSetObject(this.wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}
		
  
		//@generated wdp
		public java.sql.Time getExecutionTime()
		{
			return (java.sql.Time)this.wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(7));
		}
		
		//@generated wdp
		public 
		void setExecutionTime(java.sql.Time value)
		{
			wdSetObject(this.wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}
		
	}
	//############################################
	//   context node: TaskDefFreq
	//############################################
	//@generated wdp
	public static class ITaskDefFreqNode extends Node
	{
		//@generated wdp
				private InternalTaskDefForm gen_delegate;
		
		//@generated wdp
		ITaskDefFreqNode(InternalTaskDefForm delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public ITaskDefFreqElement createTaskDefFreqElement()
		{
			return (ITaskDefFreqElement) createElement();
		}

		public void bind(ITaskDefFreqElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITaskDefFreqElement currentTaskDefFreqElement()
		{
			return (ITaskDefFreqElement)getCurrentElement();
		}

		public ITaskDefFreqElement getTaskDefFreqElementAt(int index)
		{
			return (ITaskDefFreqElement)getElementAt(index);
		}

	}		
		
	
	//############################################	
	//   context node element: TaskDefFreq
	//############################################
	//@generated wdp
	public static class ITaskDefFreqElement extends MappedNodeElement
	{
		//@generated wdp
				private InternalTaskDefForm gen_delegate;
		
	  // attribute fields
	  
		//@generated wdp
		public final static String CUSTOM_ENABLED = "CustomEnabled";
		//@generated wdp
		public final static String NAME = "Name";
		//@generated wdp
		public final static String VALUE = "Value";
		
		// constructors
		
		//@generated wdp
		public ITaskDefFreqElement(InternalTaskDefForm delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
  		// Type-safe accessor for mapped element
      
		
		//@generated wdp
		public com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskDefFreqElement mappedTaskDefFreqElement()
		{
			return (com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp.ITaskDefFreqElement) wdGetMappedElement();
		}
	  // Strongly typed property accessors
	  // CustomEnabled
	  
		//@generated wdp
		public boolean getCustomEnabled()
		{
			return wdGetBoolean(this.wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		//@generated wdp
		public 
		void setCustomEnabled(boolean value)
		{
			wdSetBoolean(this.wdGetNodeInfoGCI().getAttributeGCI(0), (value));
		}
		
  
		//@generated wdp
		public java.lang.String getName()
		{
			return this.wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		//@generated wdp
		public 
		void setName(java.lang.String value)
		{
			wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		
  
		//@generated wdp
		public long getValue()
		{
			return wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		
		//@generated wdp
		public 
		void setValue(long value)
		{
			wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		
	}
//@generated wdp
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
		{
			super(value, isValidating, declaredParameters);
		}

    //@generated wdp
		public final static WDActionEventHandler SUBMIT = new WDActionEventHandler("onActionSubmit",true,NO_PARAMETERS);
    //@generated wdp
		public final static WDActionEventHandler CHECK_CUSTOM_FREQUENCY = new WDActionEventHandler("onActionCheckCustomFrequency",true,NO_PARAMETERS);
    //@generated wdp
		public final static WDActionEventHandler SUBMIT_CONFIRMED = new WDActionEventHandler("onActionSubmitConfirmed",true,NO_PARAMETERS);
    //@generated wdp
		public final static WDActionEventHandler REFRESH = new WDActionEventHandler("onActionRefresh",true,NO_PARAMETERS);
	}
}
