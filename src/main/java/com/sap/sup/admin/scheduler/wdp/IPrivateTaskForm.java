/*
 * Declares the controller API for a task form view and typed wrappers around its data context. The
 * root context node holds a Task node, and each Task element owns its own TaskFreq child node. The
 * node classes compare node info against fields of the InternalTaskForm delegate to decide which
 * typed node or element to build. Element accessors read and write attributes by their position in
 * the node info. A closed set of action handler constants ties the Submit and CheckCustomFrequency
 * actions to their handler methods.
 */
package com.sap.sup.admin.scheduler.wdp;

/**
 * Callers reach the view through this interface: the context through wdGetContext, navigation
 * through the plug method, and user input through the action handlers.
 */
public interface IPrivateTaskForm
{
  /**
   * View controller of TaskForm.<br>
   * 
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();

  // +++ BEGIN: Context mapping section (INSERT YOUR OWN CODE BELOW) +++

  public IContextNode wdGetContext();

  // +++ END: Context mapping section +++


  // +++ BEGIN: Plug declaration section (INSERT YOUR OWN CODE BELOW) +++

  public void wdFirePlugToSchedulerView();

  // +++ END: Plug declaration section +++


  // +++ BEGIN: Event/action handler declaration section (INSERT YOUR OWN CODE BELOW) +++

  public void onActionSubmit(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

  /**
   * Called for the action bound to WDActionEventHandler.CHECK_CUSTOM_FREQUENCY, which declares
   * NO_PARAMETERS, so the event carries no handler arguments.
   */
  public void onActionCheckCustomFrequency(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

  // +++ END: Event/action handler declaration section +++


  // +++ BEGIN: InboundPlug handler declaration section (INSERT YOUR OWN CODE BELOW) +++

  public void onPlugFromSchedulerView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

  // +++ END: InboundPlug handler declaration section +++


  // +++ BEGIN: Custom controller methods and types (SAVE YOUR OWN CODE BELOW) +++

  // view-proxy methods
  public IPublicSchedulerComp wdGetSchedulerCompController();

  // action-proxy methods
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSubmitAction();

  /**
   * Returns the action object for the CheckCustomFrequency handler, the one that UI elements bind
   * to.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCheckCustomFrequencyAction();

  /**
   * Builds a new action from one of the WDActionEventHandler constants, with the target node given
   * by name.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler eventHandler, String targetNode);

  /**
   * Works like wdCreateAction but also gives the action an explicit name.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String targetNode);

  // node typed view-controller classes
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Holds the node info objects (infoContext, infoTask, infoTaskFreq) that createNode and
     * doCreateElement compare by reference.
     */
    private InternalTaskForm gen_delegate;
    /**
     * Caches the Task child node; it stays null until nodeTask is first called.
     */
    private ITaskNode gen_nodeTask;

    IContextNode(InternalTaskForm gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node gen_parent)
    {
      super(gen_nodeInfo, gen_parent);
      this.gen_delegate = gen_delegate;
    }


    /**
     * Chooses the node class by reference identity (==) against the delegate's node infos; any
     * other info falls through to the superclass.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_childNodeInfo, com.sap.tc.webdynpro.progmodel.context.Node gen_parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement gen_parentElement)
    {
      if (gen_childNodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, gen_childNodeInfo, gen_parentNode);
      }
      else if (gen_childNodeInfo == gen_delegate.infoTask)
      {
        return new ITaskNode(gen_delegate, gen_childNodeInfo, gen_parentNode);
      }
      else if (gen_childNodeInfo == gen_delegate.infoTaskFreq)
      {
        // Unlike the Context and Task branches, this one passes the parent element and not the
        // parent node, because a TaskFreq node belongs to one Task element.
        return new ITaskFreqNode(gen_delegate, gen_childNodeInfo, gen_parentElement);
      }
      else
      {
        return super.createNode(gen_childNodeInfo, gen_parentNode, gen_parentElement);
      }
    }

    /**
     * Only the Task and TaskFreq elements wrap the mapped object passed in; the context element
     * ignores it because it maps nothing.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo, Object gen_mappedElement)
    {
      if (gen_nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, gen_nodeInfo);
      }
      else if (gen_nodeInfo == gen_delegate.infoTask)
      {
        return new ITaskElement(gen_delegate, gen_nodeInfo, gen_mappedElement);
      }
      else if (gen_nodeInfo == gen_delegate.infoTaskFreq)
      {
        return new ITaskFreqElement(gen_delegate, gen_nodeInfo, gen_mappedElement);
      }
      else
      {
        return super.doCreateElement(gen_nodeInfo, gen_mappedElement);
      }
    }


    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
    {
      return this.getContext();
    }


    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }

    public void bind(IContextElement gen_element)
    {
      // A null element binds an empty list, which clears the node; otherwise the node holds
      // exactly that one element.
      bind(gen_element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(gen_element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement)this.getCurrentElement();
    }

    public ITaskNode nodeTask()
    {
      if (gen_nodeTask == null)
      {
        // Looks the node up by the name "Task" once; later calls return the cached reference.
        gen_nodeTask = (ITaskNode)this.getChildNode("Task");
      }
      return gen_nodeTask;
    }

    public ITaskElement currentTaskElement()
    {
      return (ITaskElement)nodeTask().getCurrentElement();
    }

    public ITaskElement createTaskElement()
    {
      // Builds the element through doCreateElement with a null mapped object.
      // ITaskNode.createTaskElement goes through the node's createElement instead.
      return (ITaskElement)doCreateElement(gen_delegate.infoTask, null);
    }

    public ITaskFreqNode nodeTaskFreq()
    {
      ITaskNode gen_tmpParent = nodeTask();
      // Returns null when there is no Task node. Otherwise it asks the Task node for its TaskFreq
      // child with index -1.
      return (ITaskFreqNode)(gen_tmpParent == null ? null : gen_tmpParent.getChildNode("TaskFreq", -1));
    }

    public ITaskFreqElement currentTaskFreqElement()
    {
      ITaskFreqNode gen_tmpParent = nodeTaskFreq();
      // Returns null when no TaskFreq node can be resolved; otherwise returns that node's current
      // element.
      return (ITaskFreqElement)(gen_tmpParent == null ? null : gen_tmpParent.getCurrentElement());
    }

    public ITaskFreqElement createTaskFreqElement()
    {
      ITaskFreqNode gen_tmpParent = nodeTaskFreq();
      // Requires nodeTaskFreq() to be non-null. If it is null, this line throws a
      // NullPointerException, because this method has no null guard like the two above.
      return (ITaskFreqElement)gen_tmpParent.createElement();
    }


  }

  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalTaskForm gen_delegate;

    public IContextElement(InternalTaskForm gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo)
    {
      super(gen_nodeInfo);
      this.gen_delegate = gen_delegate;
    }


  }

  public static class ITaskNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    private InternalTaskForm gen_delegate;

    ITaskNode(InternalTaskForm gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node gen_parent)
    {
      super(gen_nodeInfo, gen_parent);
      this.gen_delegate = gen_delegate;
    }



    public ITaskElement createTaskElement()
    {
      return (ITaskElement)this.createElement();
    }

    public void bind(ITaskElement gen_element)
    {
      bind(gen_element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(gen_element));
    }

    public ITaskElement currentTaskElement()
    {
      return (ITaskElement)this.getCurrentElement();
    }

    public ITaskElement getTaskElementAt(int gen_index)
    {
      return (ITaskElement)this.getElementAt(gen_index);
    }


    public ITaskFreqNode nodeTaskFreq()
    {
      // Finds the TaskFreq node under the current Task element. It returns null when there is no
      // current element, for example when the Task node is empty.
      ITaskElement gen_tmpParent = currentTaskElement();
      return gen_tmpParent != null ? gen_tmpParent.nodeTaskFreq() : null;
    }

    public ITaskFreqNode nodeTaskFreq(int gen_elementIndex)
    {
      // Same as the no-argument version, but uses the Task element at the given index instead of
      // the current one.
      ITaskElement gen_tmpParent = getTaskElementAt(gen_elementIndex);
      return gen_tmpParent != null ? gen_tmpParent.nodeTaskFreq() : null;
    }

  }

  /**
   * A Task element backed by a mapped element. Its getters and setters address attributes by
   * position in the node info, not by name.
   */
  public static class ITaskElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    private InternalTaskForm gen_delegate;

    public ITaskElement(InternalTaskForm gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo, Object gen_modelObject)
    {
      super(gen_nodeInfo, gen_modelObject);
      this.gen_delegate = gen_delegate;
    }


    public IPublicSchedulerComp.ITaskElement mappedTaskElement()
    {
      // Casts the mapped element to the public component's Task element type. This holds only if
      // this node is mapped to that component node.
      return (IPublicSchedulerComp.ITaskElement)wdGetMappedElement();
    }

    /**
     * Cached per element, so each Task element keeps its own TaskFreq node reference once it has
     * been looked up.
     */
    private ITaskFreqNode gen_nodeTaskFreq;
    /**
     * These names follow the same order as the positional accessors below: Name 0, Trial 1,
     * Description 2, Parameter 3, ExecutionDate 4, ExecutionTime 5, FrequencyInternal 6,
     * FrequencyCustom 7, Host 8. Reordering the node attributes would silently switch which value
     * each accessor touches.
     */
    public static final String NAME = "Name";
    public static final String TRIAL = "Trial";
    public static final String DESCRIPTION = "Description";
    public static final String PARAMETER = "Parameter";
    public static final String EXECUTION_DATE = "ExecutionDate";
    public static final String EXECUTION_TIME = "ExecutionTime";
    public static final String FREQUENCY_INTERNAL = "FrequencyInternal";
    public static final String FREQUENCY_CUSTOM = "FrequencyCustom";
    public static final String HOST = "Host";

    
    public ITaskFreqNode nodeTaskFreq()
    {
      if (gen_nodeTaskFreq == null)
      {
        // Looked up by name on this element, not on the node, which matches createNode attaching
        // TaskFreq nodes to parent elements.
        gen_nodeTaskFreq = (ITaskFreqNode)wdGetChildNode("TaskFreq");
      }
      return gen_nodeTaskFreq;
    }

    
    public ITaskFreqElement currentTaskFreqElement()
    {
      // Fails with a NullPointerException if this element has no TaskFreq child node, because the
      // result of nodeTaskFreq() is used without a check.
      return (ITaskFreqElement)nodeTaskFreq().getCurrentElement();
    }

    
    public ITaskFreqElement getTaskFreqElementAt(int gen_index)
    {
      return (ITaskFreqElement)nodeTaskFreq().getElementAt(gen_index);
    }

    
    public String getName()
    {
      // Attribute position 0 is Name.
      return
         wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String Name)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), Name);
    }
    
    
    public int getTrial()
    {
      // Position 1 is read as an int; setTrial writes it back as an int.
      return
         wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setTrial(int Trial)
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(1), Trial);
    }
    
    
    public String getDescription()
    {
      return
         wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setDescription(String Description)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), Description);
    }
    
    
    public String getParameter()
    {
      return
         wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    public void setParameter(String Parameter)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), Parameter);
    }
    
    
    public java.sql.Date getExecutionDate()
    {
      // The value is stored as a plain object and cast on read, so a value of any other type at
      // position 4 throws a ClassCastException here.
      return
         (java.sql.Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
    public void setExecutionDate(java.sql.Date ExecutionDate)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(4), ExecutionDate);
    }
    
    
    public java.sql.Time getExecutionTime()
    {
      // Position 5 follows the same object-and-cast pattern as ExecutionDate, with java.sql.Time.
      return
         (java.sql.Time)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(5));
    }
    public void setExecutionTime(java.sql.Time ExecutionTime)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(5), ExecutionTime);
    }
    
    
    public long getFrequencyInternal()
    {
      // FrequencyInternal (position 6) and FrequencyCustom (position 7) are both long attributes,
      // read and written through wdGetLong and wdSetLong.
      return
         wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(6));
    }
    public void setFrequencyInternal(long FrequencyInternal)
    {
      wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(6), FrequencyInternal);
    }
    
    
    public long getFrequencyCustom()
    {
      return
         wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(7));
    }
    public void setFrequencyCustom(long FrequencyCustom)
    {
      wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(7), FrequencyCustom);
    }
    
    
    public String getHost()
    {
      // Position 8, the last attribute, is Host.
      return
         wdGetString(wdGetNodeInfoGCI().getAttributeGCI(8));
    }
    public void setHost(String Host)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(8), Host);
    }
    
    
  }

  public static class ITaskFreqNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    private InternalTaskForm gen_delegate;

    /**
     * The super call receives the owning Task element as parent, in line with the createNode
     * branch that builds this node.
     */
    ITaskFreqNode(InternalTaskForm gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement gen_parentElement)
    {
      super(gen_nodeInfo, gen_parentElement);
      this.gen_delegate = gen_delegate;
    }



    public ITaskFreqElement createTaskFreqElement()
    {
      // Creates the element through the node itself, so doCreateElement of the parent node decides
      // its class.
      return (ITaskFreqElement)this.createElement();
    }

    public void bind(ITaskFreqElement gen_element)
    {
      bind(gen_element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(gen_element));
    }

    public ITaskFreqElement currentTaskFreqElement()
    {
      return (ITaskFreqElement)this.getCurrentElement();
    }

    public ITaskFreqElement getTaskFreqElementAt(int gen_index)
    {
      return (ITaskFreqElement)this.getElementAt(gen_index);
    }



  }

  /**
   * A TaskFreq element with three positional attributes: CustomEnabled at 0, Name at 1 and Value
   * at 2.
   */
  public static class ITaskFreqElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    private InternalTaskForm gen_delegate;

    public ITaskFreqElement(InternalTaskForm gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gen_nodeInfo, Object gen_modelObject)
    {
      super(gen_nodeInfo, gen_modelObject);
      this.gen_delegate = gen_delegate;
    }


    /**
     * Casts the mapped element to the public component's TaskFreq element type, in the same way as
     * mappedTaskElement.
     */
    public IPublicSchedulerComp.ITaskFreqElement mappedTaskFreqElement()
    {
      return (IPublicSchedulerComp.ITaskFreqElement)wdGetMappedElement();
    }

    /**
     * The order here must match the accessor positions 0, 1 and 2 below.
     */
    public static final String CUSTOM_ENABLED = "CustomEnabled";
    public static final String NAME = "Name";
    public static final String VALUE = "Value";

    
    public boolean getCustomEnabled()
    {
      return
         wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setCustomEnabled(boolean CustomEnabled)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0), CustomEnabled);
    }
    
    
    public String getName()
    {
      return
         wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setName(String Name)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), Name);
    }
    
    
    public long getValue()
    {
      return
         wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setValue(long Value)
    {
      wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(2), Value);
    }
    
    
  }

  /**
   * A closed set of action handlers: each constant holds a handler method name, a validation flag
   * and a parameter signature.
   */
  public static final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {
      /**
       * The true flag marks the action as validating, and NO_PARAMETERS gives the handler an empty
       * signature; CHECK_CUSTOM_FREQUENCY below uses the same settings.
       */
      public static final WDActionEventHandler SUBMIT = new WDActionEventHandler("onActionSubmit", true, NO_PARAMETERS);
      public static final WDActionEventHandler CHECK_CUSTOM_FREQUENCY = new WDActionEventHandler("onActionCheckCustomFrequency", true, NO_PARAMETERS);

    /**
     * The constructor is private, so SUBMIT and CHECK_CUSTOM_FREQUENCY are the only instances.
     */
    private WDActionEventHandler(String gen_name, boolean gen_validates, Object[] gen_signature)
    {
      super(gen_name, gen_validates, gen_signature);
    }

  }


  // +++ END: Custom controller methods and types +++

}
