/*
 * Declares the typed view of the scheduler component's context that using components receive,
 * together with the operations the component offers. The context holds task definitions, tasks,
 * temporary tasks, log entries, hosts, a popup window, filter flags and a selected tab. Each Node
 * subclass turns generic context calls into typed ones. Each Element subclass keeps its attribute
 * values in private fields, reached both through typed getters and setters and through index-based
 * wdGet/wdSet overrides. Every wrapper holds the same InternalSchedulerComp delegate, whose info
 * fields decide which wrapper is built and whose supply methods fill several nodes.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.sql.Date;
import java.sql.Time;

/**
 * The interface is used for type safe access from using components.
 */
public interface IPublicSchedulerComp {

  // ============ Component Type Hooks =========================================
  
  /**
   * Returns the Generic Component Interface (GCI) API for this component.
   * 
   * @return the GCI interface of this component type 
   */
  IWDComponent wdGetAPI();

  /**
   * Returns the root node of this component's context.
   */
  IContextNode wdGetContext();
  
  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.
   */
  class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * The component object shared by every wrapper in this tree. Its info fields are compared by
     * identity in createNode and doCreateElement, so one delegate must back the whole tree.
     * Comparing against info objects from another delegate would match nothing, and every request
     * would fall through to the base class.
     */
    private InternalSchedulerComp gen_delegate;

    /**
     * These fields cache each top-level child node after its first lookup by name. Each stays null
     * until its nodeX accessor runs. If getChildNode returns null, the field stays null and the
     * next call looks the node up again.
     */
    private ITaskDefNode gen_nodeTaskDef;
    private ITaskNode gen_nodeTask;
    private ILogNode gen_nodeLog;
    private IPopupNode gen_nodePopup;
    private ITempTaskNode gen_nodeTempTask;
    private IFilterNode gen_nodeFilter;
    private IHostNode gen_nodeHost;
    private IUiNode gen_nodeUi;

    /**
     * The constructor is package-private, so code outside this package cannot build a root wrapper
     * directly. The delegate is stored only after super returns. Any base-class work done during
     * super(nodeInfo, parent) therefore runs while gen_delegate is still null.
     */
    IContextNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Factory hook for child nodes. The nodeInfo object is checked in turn against each info field
     * of the delegate, and the matching typed wrapper is built, so a node found later through
     * getChildNode can be cast to its wrapper type. Adding a node to the context model needs a new
     * branch here and a matching one in doCreateElement. Without them the base class builds a
     * plain Node, and the typed casts in the nodeX accessors would throw ClassCastException.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      // The == comparison tests object identity, not equality. It matches only the exact info
      // instances held by gen_delegate. An equal but separate info object falls through to the
      // base class.
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoTaskDef)
      {
        return new ITaskDefNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoTaskDefFreq)
      {
        // The three frequency nodes (TaskDefFreq, TaskFreq, TempTaskFreq) get parentElement rather
        // than parentNode, because their constructors take a NodeElement. Each element of the
        // parent node therefore owns its own frequency child. The other child nodes hang off the
        // parent node itself.
        return new ITaskDefFreqNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoTask)
      {
        return new ITaskNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoTaskFreq)
      {
        return new ITaskFreqNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoLog)
      {
        return new ILogNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoTempTask)
      {
        return new ITempTaskNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoTempTaskFreq)
      {
        return new ITempTaskFreqNode(gen_delegate, nodeInfo, parentElement);
      }
      else if (nodeInfo == gen_delegate.infoFilter)
      {
        return new IFilterNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoHost)
      {
        return new IHostNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoUi)
      {
        return new IUiNode(gen_delegate, nodeInfo, parentNode);
      }
      else
      {
        // Any info not listed above goes to the base class, so nodes unknown to this interface are
        // still built, only without a typed wrapper.
        return super.createNode(nodeInfo, parentNode, parentElement);
      }
    }

    /**
     * Element factory, dispatching on the same info fields as createNode. The reference argument
     * is ignored in every typed branch and reaches only the base implementation in the fallback.
     * Every typed element receives the shared delegate, which IContextElement needs for its
     * TimeStamp value.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoTaskDef)
      {
        return new ITaskDefElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoTaskDefFreq)
      {
        return new ITaskDefFreqElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoTask)
      {
        return new ITaskElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoTaskFreq)
      {
        return new ITaskFreqElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoLog)
      {
        return new ILogElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoTempTask)
      {
        return new ITempTaskElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoTempTaskFreq)
      {
        return new ITempTaskFreqElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoFilter)
      {
        return new IFilterElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoHost)
      {
        return new IHostElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoUi)
      {
        return new IUiElement(gen_delegate, nodeInfo);
      }
      else
      {
        // Unmatched info is handed to the base element factory together with the reference, so
        // only unknown node types can make use of it.
        return super.doCreateElement(nodeInfo, reference);
      }
    }

    /**
     * Gives callers the context this node belongs to, as returned by the base getContext.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * The cast succeeds only because doCreateElement maps infoContext to IContextElement. A root
     * built with some other info would make this cast throw.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(IContextElement element)
    {
      // The ternary produces a List. Because a List is not an IContextElement, the call resolves
      // to the base bind overload rather than recursing into this method. For example, bind(null)
      // passes Collections.EMPTY_LIST and leaves the node with no elements. Both lists are
      // immutable.
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }

    /**
     * Looks up the child by the literal name "TaskDef" once and reuses the result. The name must
     * match the context model, or the lookup returns a node of another type and the cast fails.
     */
    public ITaskDefNode nodeTaskDef()
    {
      if (gen_nodeTaskDef == null)
      {
        gen_nodeTaskDef = (ITaskDefNode) getChildNode("TaskDef");
      }
      return gen_nodeTaskDef;
    }

    /**
     * Reaches nodeTaskDef() without a null check. If the TaskDef child cannot be found, this
     * throws NullPointerException instead of returning null.
     */
    public ITaskDefElement currentTaskDefElement()
    {
      return (ITaskDefElement) nodeTaskDef().getCurrentElement();
    }

    /**
     * Calls doCreateElement directly with infoTaskDef instead of asking the TaskDef node to create
     * the element. The result is a fresh ITaskDefElement built by this factory, and nothing in
     * this method adds it to any node. Callers must still add or bind it before it appears in the
     * TaskDef node.
     */
    public ITaskDefElement createTaskDefElement()
    {
      return (ITaskDefElement) doCreateElement(gen_delegate.infoTaskDef, null);
    }

    /**
     * The nested node is not cached here, unlike the top-level children. It is read through the
     * TaskDef node with index argument -1 on every call, so which TaskDefFreq node comes back can
     * change as the TaskDef node changes. A missing TaskDef node yields null.
     */
    public ITaskDefFreqNode nodeTaskDefFreq()
    {
      ITaskDefNode node = nodeTaskDef();
      return (ITaskDefFreqNode) (node != null ? node.getChildNode("TaskDefFreq", -1) : null);
    }

    /**
     * Null-safe at both steps. A missing TaskDef node or a missing TaskDefFreq child returns null
     * rather than throwing.
     */
    public ITaskDefFreqElement currentTaskDefFreqElement()
    {
      ITaskDefFreqNode node = nodeTaskDefFreq();
      return (ITaskDefFreqElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * Has no null guard, unlike currentTaskDefFreqElement. It therefore requires nodeTaskDefFreq()
     * to find a node, and throws NullPointerException when it returns null.
     */
    public ITaskDefFreqElement createTaskDefFreqElement()
    {
      return (ITaskDefFreqElement) nodeTaskDefFreq().createElement();
    }

    /**
     * Same lazy, name-based lookup as nodeTaskDef, here for the child named "Task", cached in
     * gen_nodeTask after the first non-null result.
     */
    public ITaskNode nodeTask()
    {
      if (gen_nodeTask == null)
      {
        gen_nodeTask = (ITaskNode) getChildNode("Task");
      }
      return gen_nodeTask;
    }

    public ITaskElement currentTaskElement()
    {
      return (ITaskElement) nodeTask().getCurrentElement();
    }

    public ITaskElement createTaskElement()
    {
      return (ITaskElement) doCreateElement(gen_delegate.infoTask, null);
    }

    /**
     * Reads the TaskFreq child through the Task node with index -1 on each call, with no caching.
     * It yields null when the Task node is absent.
     */
    public ITaskFreqNode nodeTaskFreq()
    {
      ITaskNode node = nodeTask();
      return (ITaskFreqNode) (node != null ? node.getChildNode("TaskFreq", -1) : null);
    }

    public ITaskFreqElement currentTaskFreqElement()
    {
      ITaskFreqNode node = nodeTaskFreq();
      return (ITaskFreqElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * Needs a TaskFreq node to exist. A null from nodeTaskFreq() makes this throw
     * NullPointerException.
     */
    public ITaskFreqElement createTaskFreqElement()
    {
      return (ITaskFreqElement) nodeTaskFreq().createElement();
    }

    /**
     * Log follows the same cached lookup as the other top-level nodes. currentLogElement below
     * depends on this returning non-null.
     */
    public ILogNode nodeLog()
    {
      if (gen_nodeLog == null)
      {
        gen_nodeLog = (ILogNode) getChildNode("Log");
      }
      return gen_nodeLog;
    }

    public ILogElement currentLogElement()
    {
      return (ILogElement) nodeLog().getCurrentElement();
    }

    public ILogElement createLogElement()
    {
      return (ILogElement) doCreateElement(gen_delegate.infoLog, null);
    }

    /**
     * The Popup node is looked up once by name and cached. Its elements hold window references,
     * described at IPopupElement.
     */
    public IPopupNode nodePopup()
    {
      if (gen_nodePopup == null)
      {
        gen_nodePopup = (IPopupNode) getChildNode("Popup");
      }
      return gen_nodePopup;
    }

    public IPopupElement currentPopupElement()
    {
      return (IPopupElement) nodePopup().getCurrentElement();
    }

    public IPopupElement createPopupElement()
    {
      return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
    }

    /**
     * The TempTask child is cached like Task. The nested TempTaskFreq lookup below is not cached
     * and goes through this node on each call.
     */
    public ITempTaskNode nodeTempTask()
    {
      if (gen_nodeTempTask == null)
      {
        gen_nodeTempTask = (ITempTaskNode) getChildNode("TempTask");
      }
      return gen_nodeTempTask;
    }

    public ITempTaskElement currentTempTaskElement()
    {
      return (ITempTaskElement) nodeTempTask().getCurrentElement();
    }

    public ITempTaskElement createTempTaskElement()
    {
      return (ITempTaskElement) doCreateElement(gen_delegate.infoTempTask, null);
    }

    /**
     * Mirrors nodeTaskFreq for temporary tasks: index -1 through the TempTask node, and null when
     * that node is missing.
     */
    public ITempTaskFreqNode nodeTempTaskFreq()
    {
      ITempTaskNode node = nodeTempTask();
      return (ITempTaskFreqNode) (node != null ? node.getChildNode("TempTaskFreq", -1) : null);
    }

    public ITempTaskFreqElement currentTempTaskFreqElement()
    {
      ITempTaskFreqNode node = nodeTempTaskFreq();
      return (ITempTaskFreqElement) (node != null ? node.getCurrentElement() : null);
    }

    public ITempTaskFreqElement createTempTaskFreqElement()
    {
      return (ITempTaskFreqElement) nodeTempTaskFreq().createElement();
    }

    /**
     * The Filter node is cached after its first lookup. Its single element type carries only
     * boolean flags.
     */
    public IFilterNode nodeFilter()
    {
      if (gen_nodeFilter == null)
      {
        gen_nodeFilter = (IFilterNode) getChildNode("Filter");
      }
      return gen_nodeFilter;
    }

    public IFilterElement currentFilterElement()
    {
      return (IFilterElement) nodeFilter().getCurrentElement();
    }

    public IFilterElement createFilterElement()
    {
      return (IFilterElement) doCreateElement(gen_delegate.infoFilter, null);
    }

    /**
     * The Host node is cached after its first lookup by the name "Host". Its elements are filled
     * through the delegate's supplyHost.
     */
    public IHostNode nodeHost()
    {
      if (gen_nodeHost == null)
      {
        gen_nodeHost = (IHostNode) getChildNode("Host");
      }
      return gen_nodeHost;
    }

    public IHostElement currentHostElement()
    {
      return (IHostElement) nodeHost().getCurrentElement();
    }

    public IHostElement createHostElement()
    {
      return (IHostElement) doCreateElement(gen_delegate.infoHost, null);
    }

    /**
     * The Ui node is cached after its first lookup by the name "Ui". Its element holds the
     * SelectedTab string.
     */
    public IUiNode nodeUi()
    {
      if (gen_nodeUi == null)
      {
        gen_nodeUi = (IUiNode) getChildNode("Ui");
      }
      return gen_nodeUi;
    }

    public IUiElement currentUiElement()
    {
      return (IUiElement) nodeUi().getCurrentElement();
    }

    public IUiElement createUiElement()
    {
      return (IUiElement) doCreateElement(gen_delegate.infoUi, null);
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.
   */
  class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Kept so that getTimeStamp can ask the component for the value on every read. It is the only
     * element wrapper here whose attribute values come from the delegate rather than from a field.
     */
    private InternalSchedulerComp gen_delegate;

    public IContextElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * The constant is the attribute's name in the context, while the wdGet/wdSet switches below
     * identify the same attribute by index 0. Both must refer to the same attribute.
     */
    public static final String TIME_STAMP = "TimeStamp";

    /**
     * Nothing is stored in this element. Each read calls the delegate and passes this element, so
     * the value can differ between two reads.
     */
    public String getTimeStamp()
    {
      return gen_delegate.getTimeStamp(this);
    }

    /**
     * Every write fails, whatever the value, including null. Typed code and generic writes through
     * wdSetObject and wdSetString all end here with a WDRuntimeException whose message names the
     * attribute.
     */
    public void setTimeStamp(String value)
    {
      throw new com.sap.tc.webdynpro.services.exceptions.WDRuntimeException("attribute TimeStamp is read only");
    }

    /**
     * The generic read of index 0 asks the delegate, exactly like getTimeStamp. Other indices fall
     * to the base class.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return gen_delegate.getTimeStamp(this); // Attribute TimeStamp 
        default: return super.wdGetObject(info);
      }
    }

    /**
     * Index 0 is routed through setTimeStamp instead of writing a field. The cast to String runs
     * first, so a non-String value fails with ClassCastException before the read-only exception is
     * reached.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : setTimeStamp((String) value); break; // Attribute TimeStamp 
        default: super.wdSetObject(info, value);
      }
    }

    /**
     * The string read of TimeStamp also asks the delegate, so the string and object reads return
     * the same value.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return gen_delegate.getTimeStamp(this); // Attribute TimeStamp 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : setTimeStamp(value); break; // Attribute TimeStamp 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.TaskDef.
   */
  class ITaskDefNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Kept so that doSupplyElements can hand this node to the delegate's supplyTaskDef.
     */
    private InternalSchedulerComp gen_delegate;

    ITaskDefNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Unlike the root's createTaskDefElement, this goes through the node's own createElement. The
     * base class is then expected to dispatch back to the root's doCreateElement factory.
     */
    public ITaskDefElement createTaskDefElement()
    {
      return (ITaskDefElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ITaskDefElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ITaskDefElement currentTaskDefElement()
    {
      return (ITaskDefElement) getCurrentElement();
    }

    /**
     * The cast assumes every element of this node was built by the root factory, which maps
     * infoTaskDef to ITaskDefElement.
     */
    public ITaskDefElement getTaskDefElementAt(int index)
    {
      return (ITaskDefElement) getElementAt(index);
    }

    /**
     * The base class triggers this hook when it needs this node's elements. The parent element is
     * cast to IContextElement, so this node must sit directly under the root. Under any other
     * parent the cast throws ClassCastException.
     */
    protected void doSupplyElements()
    {
      gen_delegate.supplyTaskDef(this, (IContextElement) getParentElement());
    }

    /**
     * Get sub-node <code>TaskDefFreq</code> of the element at the given index, or null if there is none.
     *
     * @param i index of the element in this node
     */
    public ITaskDefFreqNode nodeTaskDefFreq(int i)
    {
      // A null from getElementAt is passed on as null rather than dereferenced. A real element
      // returns the TaskDefFreq node cached on that element.
      ITaskDefElement element = (ITaskDefElement) getElementAt(i);
      return element != null ? element.nodeTaskDefFreq() : null;
    }

    /**
     * Get sub-node <code>TaskDefFreq</code> of the current node element, or null if there is none.
     */
    public ITaskDefFreqNode nodeTaskDefFreq()
    {
      // Same as the indexed form, but it starts from the current element. With no current TaskDef
      // element, the result is null.
      ITaskDefElement element = currentTaskDefElement();
      return element != null ? element.nodeTaskDefFreq() : null; // get sub-node for element
    }  // end of method

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.TaskDef.
   */
  class ITaskDefElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Each TaskDef element owns its own TaskDefFreq child and caches it here after the first
     * lookup. Two elements never share this field.
     */
    private InternalSchedulerComp gen_delegate;
    private ITaskDefFreqNode gen_nodeTaskDefFreq;

    public ITaskDefElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * wdGetChildNode is read on the element itself, matching createNode's choice of parentElement
     * for frequency nodes. The result is cached per element.
     */
    public ITaskDefFreqNode nodeTaskDefFreq()
    {
      if (gen_nodeTaskDefFreq == null)
      {
        gen_nodeTaskDefFreq = (ITaskDefFreqNode) wdGetChildNode("TaskDefFreq");
      }
      return gen_nodeTaskDefFreq;
    }

    /**
     * Calls nodeTaskDefFreq() without a null check. If the element has no TaskDefFreq child, this
     * throws NullPointerException.
     */
    public ITaskDefFreqElement currentTaskDefFreqElement()
    {
      return (ITaskDefFreqElement) nodeTaskDefFreq().getCurrentElement();
    }

    public ITaskDefFreqElement getTaskDefFreqElementAt(int index)
    {
      return (ITaskDefFreqElement) nodeTaskDefFreq().getElementAt(index);
    }

    /**
     * In every element class, each attribute has an index fixed by its order: the typed setter's
     * changed(n) and the switch cases use the same n. For TaskDef, Name is 0, and the numbers run
     * through TaskClass at 9. Reordering or inserting attributes needs all of these numbers
     * updated together.
     */
    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    /**
     * changed(0) reports a change to attribute index 0 (Name) after the field is written. It is
     * called even when the new value equals the old one.
     */
    public void setName(String value)
    {
      _name = value;
      changed(0);    }

    private String _name;

    public static final String DESCRIPTION = "Description";

    public String getDescription()
    {
      return _description;
    }

    public void setDescription(String value)
    {
      _description = value;
      changed(1);    }

    private String _description;

    public static final String FREQUENCY_CUSTOM = "FrequencyCustom";

    public long getFrequencyCustom()
    {
      return _frequencyCustom;
    }

    /**
     * Stored as a primitive long, so it can never be null. A new element reads 0 until it is set.
     */
    public void setFrequencyCustom(long value)
    {
      _frequencyCustom = value;
      changed(2);    }

    private long _frequencyCustom;

    public static final String EXECUTION_DATE = "ExecutionDate";

    public Date getExecutionDate()
    {
      return _executionDate;
    }

    /**
     * java.sql.Date rather than java.util.Date. The generic wdSetObject path casts to this exact
     * class, so passing a plain java.util.Date there throws ClassCastException.
     */
    public void setExecutionDate(Date value)
    {
      _executionDate = value;
      changed(3);    }

    private Date _executionDate;

    public static final String EXECUTION_NEXT = "ExecutionNext";

    public String getExecutionNext()
    {
      return _executionNext;
    }

    public void setExecutionNext(String value)
    {
      _executionNext = value;
      changed(4);    }

    private String _executionNext;

    public static final String PARAMETER = "Parameter";

    public String getParameter()
    {
      return _parameter;
    }

    public void setParameter(String value)
    {
      _parameter = value;
      changed(5);    }

    private String _parameter;

    public static final String EXECUTION_TIME = "ExecutionTime";

    public Time getExecutionTime()
    {
      return _executionTime;
    }

    public void setExecutionTime(Time value)
    {
      _executionTime = value;
      changed(6);    }

    private Time _executionTime;

    public static final String TRIAL = "Trial";

    public int getTrial()
    {
      return _trial;
    }

    /**
     * Trial is an int at index 7. It is the only attribute of this element handled by wdGetInt and
     * wdSetInt.
     */
    public void setTrial(int value)
    {
      _trial = value;
      changed(7);    }

    private int _trial;

    public static final String FREQUENCY_INTERNAL = "FrequencyInternal";

    public long getFrequencyInternal()
    {
      return _frequencyInternal;
    }

    public void setFrequencyInternal(long value)
    {
      _frequencyInternal = value;
      changed(8);    }

    private long _frequencyInternal;

    public static final String TASK_CLASS = "TaskClass";

    public Class getTaskClass()
    {
      return _taskClass;
    }

    /**
     * TaskClass holds a java.lang.Class reference at index 9. It has no string or primitive
     * accessor, so generic access goes only through wdGetObject and wdSetObject.
     */
    public void setTaskClass(Class value)
    {
      _taskClass = value;
      changed(9);    }

    private Class _taskClass;

    /**
     * Primitive attributes are boxed into new wrapper objects on every call. For example,
     * FrequencyCustom 3600 comes back as a new Long(3600), so two reads give equal but not
     * identical objects. Reference attributes are returned as stored.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _name; // Attribute Name 
        case 1 : return _description; // Attribute Description 
        case 2 : return new Long(_frequencyCustom); // Attribute FrequencyCustom 
        case 3 : return _executionDate; // Attribute ExecutionDate 
        case 4 : return _executionNext; // Attribute ExecutionNext 
        case 5 : return _parameter; // Attribute Parameter 
        case 6 : return _executionTime; // Attribute ExecutionTime 
        case 7 : return new Integer(_trial); // Attribute Trial 
        case 8 : return new Long(_frequencyInternal); // Attribute FrequencyInternal 
        case 9 : return _taskClass; // Attribute TaskClass 
        default: return super.wdGetObject(info);
      }
    }

    /**
     * Numeric attributes accept any Number and convert it, so an Integer 5 written to
     * FrequencyCustom is stored as 5L. A null value for a numeric index throws
     * NullPointerException during unboxing. Reference attributes accept null. Any value of the
     * wrong type throws ClassCastException before the field changes.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _name = (String)value; changed(info); break; // Attribute Name 
        case 1 : _description = (String)value; changed(info); break; // Attribute Description 
        case 2 : _frequencyCustom = ((Number) value).longValue(); changed(info); break; // Attribute FrequencyCustom 
        case 3 : _executionDate = (Date)value; changed(info); break; // Attribute ExecutionDate 
        case 4 : _executionNext = (String)value; changed(info); break; // Attribute ExecutionNext 
        case 5 : _parameter = (String)value; changed(info); break; // Attribute Parameter 
        case 6 : _executionTime = (Time)value; changed(info); break; // Attribute ExecutionTime 
        // intValue() keeps only the low 32 bits. A Long of 4294967297 (2^32 + 1) therefore stores
        // Trial as 1, with no error.
        case 7 : _trial = ((Number) value).intValue(); changed(info); break; // Attribute Trial 
        case 8 : _frequencyInternal = ((Number) value).longValue(); changed(info); break; // Attribute FrequencyInternal 
        case 9 : _taskClass = (Class)value; changed(info); break; // Attribute TaskClass 
        default: super.wdSetObject(info, value);
      }
    }

    /**
     * Only index 7 (Trial) is served here. An int read of any other attribute, even a long one,
     * goes to the base class.
     */
    protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 7 : return _trial; // Attribute Trial 
        default: return super.wdGetInt(info);
      }
    }

    protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value)
    {
      switch (info.getIndex())
      {
        case 7 : _trial = value; changed(info); break; // Attribute Trial 
        default: super.wdSetInt(info, value);
      }
    }

    /**
     * Both long attributes, FrequencyCustom (2) and FrequencyInternal (8), are returned directly.
     * All other indices fall through.
     */
    protected long wdGetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 2 : return _frequencyCustom; // Attribute FrequencyCustom 
        case 8 : return _frequencyInternal; // Attribute FrequencyInternal 
        default: return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, long value)
    {
      switch (info.getIndex())
      {
        case 2 : _frequencyCustom = value; changed(info); break; // Attribute FrequencyCustom 
        case 8 : _frequencyInternal = value; changed(info); break; // Attribute FrequencyInternal 
        default: super.wdSetLong(info, value);
      }
    }

    /**
     * Only the four String attributes appear here. Date, Time, Class and numeric attributes get no
     * string form from this class and fall to the base wdGetString.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _name; // Attribute Name 
        case 1 : return _description; // Attribute Description 
        case 4 : return _executionNext; // Attribute ExecutionNext 
        case 5 : return _parameter; // Attribute Parameter 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : _name = value;  changed(info); break; // Attribute Name 
        case 1 : _description = value;  changed(info); break; // Attribute Description 
        case 4 : _executionNext = value;  changed(info); break; // Attribute ExecutionNext 
        case 5 : _parameter = value;  changed(info); break; // Attribute Parameter 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.TaskDef.TaskDefFreq.
   */
  class ITaskDefFreqNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    private InternalSchedulerComp gen_delegate;

    /**
     * Built only by createNode with the owning TaskDef element as parent. Its lifetime and content
     * follow that element, not the TaskDef node.
     */
    ITaskDefFreqNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public ITaskDefFreqElement createTaskDefFreqElement()
    {
      return (ITaskDefFreqElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ITaskDefFreqElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ITaskDefFreqElement currentTaskDefFreqElement()
    {
      return (ITaskDefFreqElement) getCurrentElement();
    }

    public ITaskDefFreqElement getTaskDefFreqElementAt(int index)
    {
      return (ITaskDefFreqElement) getElementAt(index);
    }

    /**
     * Fills the frequency list for one TaskDef element. The cast requires the parent element to be
     * an ITaskDefElement, which createNode guarantees for nodes it builds.
     */
    protected void doSupplyElements()
    {
      gen_delegate.supplyTaskDefFreq(this, (ITaskDefElement) getParentElement());
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.TaskDef.TaskDefFreq.
   */
  class ITaskDefFreqElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    /**
     * Frequency elements keep the delegate but read no values through it. Their three attributes
     * live in the fields below.
     */
    public ITaskDefFreqElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * CustomEnabled is index 0, Name index 1 and Value index 2. The same layout is repeated in
     * ITaskFreqElement and ITempTaskFreqElement.
     */
    public static final String CUSTOM_ENABLED = "CustomEnabled";

    public boolean getCustomEnabled()
    {
      return _customEnabled;
    }

    public void setCustomEnabled(boolean value)
    {
      _customEnabled = value;
      changed(0);    }

    private boolean _customEnabled;

    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(1);    }

    private String _name;

    public static final String VALUE = "Value";

    public long getValue()
    {
      return _value;
    }

    public void setValue(long value)
    {
      _value = value;
      changed(2);    }

    private long _value;

    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        // The boolean is boxed into a new Boolean on every read. For example, true comes back as
        // new Boolean(true), equal to Boolean.TRUE but not the same object.
        case 0 : return new Boolean(_customEnabled); // Attribute CustomEnabled 
        case 1 : return _name; // Attribute Name 
        case 2 : return new Long(_value); // Attribute Value 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        // The value must be a non-null Boolean. null throws NullPointerException and a String such
        // as "true" throws ClassCastException, both before the field changes.
        case 0 : _customEnabled = ((Boolean)value).booleanValue(); changed(info); break; // Attribute CustomEnabled 
        case 1 : _name = (String)value; changed(info); break; // Attribute Name 
        case 2 : _value = ((Number) value).longValue(); changed(info); break; // Attribute Value 
        default: super.wdSetObject(info, value);
      }
    }

    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _customEnabled; // Attribute CustomEnabled 
        default: return super.wdGetBoolean(info);
      }
    }

    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    {
      switch (info.getIndex())
      {
        case 0 : _customEnabled = value; changed(info); break; // Attribute CustomEnabled 
        default: super.wdSetBoolean(info, value);
      }
    }

    protected long wdGetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 2 : return _value; // Attribute Value 
        default: return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, long value)
    {
      switch (info.getIndex())
      {
        case 2 : _value = value; changed(info); break; // Attribute Value 
        default: super.wdSetLong(info, value);
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 1 : return _name; // Attribute Name 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 1 : _name = value;  changed(info); break; // Attribute Name 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Task.
   */
  class ITaskNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Kept so that doSupplyElements can call the delegate's supplyTask with this node.
     */
    private InternalSchedulerComp gen_delegate;

    ITaskNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ITaskElement createTaskElement()
    {
      return (ITaskElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ITaskElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ITaskElement currentTaskElement()
    {
      return (ITaskElement) getCurrentElement();
    }

    public ITaskElement getTaskElementAt(int index)
    {
      return (ITaskElement) getElementAt(index);
    }

    protected void doSupplyElements()
    {
      // Task elements come from the delegate's supplyTask. The parent must be the root element, or
      // the IContextElement cast throws.
      gen_delegate.supplyTask(this, (IContextElement) getParentElement());
    }

    /**
     * Get sub-node <code>TaskFreq</code> of the element at the given index, or null if there is none.
     *
     * @param i index of the element in this node
     */
    public ITaskFreqNode nodeTaskFreq(int i)
    {
      // Resolves the indexed Task element and returns its own cached TaskFreq child, or null when
      // getElementAt gives null.
      ITaskElement element = (ITaskElement) getElementAt(i);
      return element != null ? element.nodeTaskFreq() : null;
    }

    /**
     * Get sub-node <code>TaskFreq</code> of the current node element, or null if there is none.
     */
    public ITaskFreqNode nodeTaskFreq()
    {
      ITaskElement element = currentTaskElement();
      return element != null ? element.nodeTaskFreq() : null; // get sub-node for element
    }  // end of method

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Task.
   */
  class ITaskElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;
    /**
     * The per-element cache of the TaskFreq child, filled on the first call to nodeTaskFreq and
     * reused afterwards.
     */
    private ITaskFreqNode gen_nodeTaskFreq;

    public ITaskElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    public ITaskFreqNode nodeTaskFreq()
    {
      if (gen_nodeTaskFreq == null)
      {
        gen_nodeTaskFreq = (ITaskFreqNode) wdGetChildNode("TaskFreq");
      }
      return gen_nodeTaskFreq;
    }

    public ITaskFreqElement currentTaskFreqElement()
    {
      return (ITaskFreqElement) nodeTaskFreq().getCurrentElement();
    }

    public ITaskFreqElement getTaskFreqElementAt(int index)
    {
      return (ITaskFreqElement) nodeTaskFreq().getElementAt(index);
    }

    /**
     * Task attribute indices differ from TaskDef ones: Name is 2 here but 0 in ITaskDefElement,
     * and Trial is 3 here but 7 there. Code that copies values between the two must go by
     * attribute name, not by index.
     */
    public static final String STATUS_IMAGE = "StatusImage";

    public String getStatusImage()
    {
      return _statusImage;
    }

    public void setStatusImage(String value)
    {
      _statusImage = value;
      changed(0);    }

    private String _statusImage;

    public static final String EXECUTION_NEXT = "ExecutionNext";

    public String getExecutionNext()
    {
      return _executionNext;
    }

    public void setExecutionNext(String value)
    {
      _executionNext = value;
      changed(1);    }

    private String _executionNext;

    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(2);    }

    private String _name;

    public static final String TRIAL = "Trial";

    public int getTrial()
    {
      return _trial;
    }

    public void setTrial(int value)
    {
      _trial = value;
      changed(3);    }

    private int _trial;

    public static final String DESCRIPTION = "Description";

    public String getDescription()
    {
      return _description;
    }

    public void setDescription(String value)
    {
      _description = value;
      changed(4);    }

    private String _description;

    public static final String PARAMETER = "Parameter";

    public String getParameter()
    {
      return _parameter;
    }

    public void setParameter(String value)
    {
      _parameter = value;
      changed(5);    }

    private String _parameter;

    public static final String EXECUTION_DATE = "ExecutionDate";

    public Date getExecutionDate()
    {
      return _executionDate;
    }

    public void setExecutionDate(Date value)
    {
      _executionDate = value;
      changed(6);    }

    private Date _executionDate;

    public static final String EXECUTION_TIME = "ExecutionTime";

    public Time getExecutionTime()
    {
      return _executionTime;
    }

    public void setExecutionTime(Time value)
    {
      _executionTime = value;
      changed(7);    }

    private Time _executionTime;

    public static final String FREQUENCY_CUSTOM = "FrequencyCustom";

    public long getFrequencyCustom()
    {
      return _frequencyCustom;
    }

    public void setFrequencyCustom(long value)
    {
      _frequencyCustom = value;
      changed(8);    }

    private long _frequencyCustom;

    public static final String STATUS_TOOLTIP = "StatusTooltip";

    public String getStatusTooltip()
    {
      return _statusTooltip;
    }

    public void setStatusTooltip(String value)
    {
      _statusTooltip = value;
      changed(9);    }

    private String _statusTooltip;

    public static final String ID = "Id";

    public String getId()
    {
      return _id;
    }

    public void setId(String value)
    {
      _id = value;
      changed(10);    }

    private String _id;

    public static final String FREQUENCY_INTERNAL = "FrequencyInternal";

    public long getFrequencyInternal()
    {
      return _frequencyInternal;
    }

    public void setFrequencyInternal(long value)
    {
      _frequencyInternal = value;
      changed(11);    }

    private long _frequencyInternal;

    public static final String FREQUENCY_DISPLAYED = "FrequencyDisplayed";

    public String getFrequencyDisplayed()
    {
      return _frequencyDisplayed;
    }

    public void setFrequencyDisplayed(String value)
    {
      _frequencyDisplayed = value;
      changed(12);    }

    private String _frequencyDisplayed;

    public static final String STATUS_VALUE = "StatusValue";

    public boolean getStatusValue()
    {
      return _statusValue;
    }

    /**
     * StatusValue is the only boolean of a Task element, at index 13, and is the one case in the
     * boolean accessors.
     */
    public void setStatusValue(boolean value)
    {
      _statusValue = value;
      changed(13);    }

    private boolean _statusValue;

    public static final String HOST = "Host";

    public String getHost()
    {
      return _host;
    }

    public void setHost(String value)
    {
      _host = value;
      changed(14);    }

    private String _host;

    /**
     * All fifteen attributes, indices 0 to 14, are reachable here. The switch must list exactly
     * the indices the setters pass to changed.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _statusImage; // Attribute StatusImage 
        case 1 : return _executionNext; // Attribute ExecutionNext 
        case 2 : return _name; // Attribute Name 
        case 3 : return new Integer(_trial); // Attribute Trial 
        case 4 : return _description; // Attribute Description 
        case 5 : return _parameter; // Attribute Parameter 
        case 6 : return _executionDate; // Attribute ExecutionDate 
        case 7 : return _executionTime; // Attribute ExecutionTime 
        case 8 : return new Long(_frequencyCustom); // Attribute FrequencyCustom 
        case 9 : return _statusTooltip; // Attribute StatusTooltip 
        // From index 10 on, the case labels have two digits. Their order still follows the field
        // order used by the setters.
        case 10: return _id; // Attribute Id 
        case 11: return new Long(_frequencyInternal); // Attribute FrequencyInternal 
        case 12: return _frequencyDisplayed; // Attribute FrequencyDisplayed 
        case 13: return new Boolean(_statusValue); // Attribute StatusValue 
        case 14: return _host; // Attribute Host 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _statusImage = (String)value; changed(info); break; // Attribute StatusImage 
        case 1 : _executionNext = (String)value; changed(info); break; // Attribute ExecutionNext 
        case 2 : _name = (String)value; changed(info); break; // Attribute Name 
        case 3 : _trial = ((Number) value).intValue(); changed(info); break; // Attribute Trial 
        case 4 : _description = (String)value; changed(info); break; // Attribute Description 
        case 5 : _parameter = (String)value; changed(info); break; // Attribute Parameter 
        case 6 : _executionDate = (Date)value; changed(info); break; // Attribute ExecutionDate 
        case 7 : _executionTime = (Time)value; changed(info); break; // Attribute ExecutionTime 
        case 8 : _frequencyCustom = ((Number) value).longValue(); changed(info); break; // Attribute FrequencyCustom 
        case 9 : _statusTooltip = (String)value; changed(info); break; // Attribute StatusTooltip 
        case 10: _id = (String)value; changed(info); break; // Attribute Id 
        case 11: _frequencyInternal = ((Number) value).longValue(); changed(info); break; // Attribute FrequencyInternal 
        case 12: _frequencyDisplayed = (String)value; changed(info); break; // Attribute FrequencyDisplayed 
        // A null or non-Boolean value for StatusValue throws during the cast or unboxing. String
        // attributes, by contrast, accept null.
        case 13: _statusValue = ((Boolean)value).booleanValue(); changed(info); break; // Attribute StatusValue 
        case 14: _host = (String)value; changed(info); break; // Attribute Host 
        default: super.wdSetObject(info, value);
      }
    }

    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 13: return _statusValue; // Attribute StatusValue 
        default: return super.wdGetBoolean(info);
      }
    }

    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    {
      switch (info.getIndex())
      {
        case 13: _statusValue = value; changed(info); break; // Attribute StatusValue 
        default: super.wdSetBoolean(info, value);
      }
    }

    protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 3 : return _trial; // Attribute Trial 
        default: return super.wdGetInt(info);
      }
    }

    protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value)
    {
      switch (info.getIndex())
      {
        case 3 : _trial = value; changed(info); break; // Attribute Trial 
        default: super.wdSetInt(info, value);
      }
    }

    protected long wdGetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 8 : return _frequencyCustom; // Attribute FrequencyCustom 
        case 11: return _frequencyInternal; // Attribute FrequencyInternal 
        default: return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, long value)
    {
      switch (info.getIndex())
      {
        case 8 : _frequencyCustom = value; changed(info); break; // Attribute FrequencyCustom 
        case 11: _frequencyInternal = value; changed(info); break; // Attribute FrequencyInternal 
        default: super.wdSetLong(info, value);
      }
    }

    /**
     * Nine String attributes are covered here. Trial, the two frequencies, StatusValue,
     * ExecutionDate and ExecutionTime have no string form in this class.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _statusImage; // Attribute StatusImage 
        case 1 : return _executionNext; // Attribute ExecutionNext 
        case 2 : return _name; // Attribute Name 
        case 4 : return _description; // Attribute Description 
        case 5 : return _parameter; // Attribute Parameter 
        case 9 : return _statusTooltip; // Attribute StatusTooltip 
        case 10: return _id; // Attribute Id 
        case 12: return _frequencyDisplayed; // Attribute FrequencyDisplayed 
        case 14: return _host; // Attribute Host 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : _statusImage = value;  changed(info); break; // Attribute StatusImage 
        case 1 : _executionNext = value;  changed(info); break; // Attribute ExecutionNext 
        case 2 : _name = value;  changed(info); break; // Attribute Name 
        case 4 : _description = value;  changed(info); break; // Attribute Description 
        case 5 : _parameter = value;  changed(info); break; // Attribute Parameter 
        case 9 : _statusTooltip = value;  changed(info); break; // Attribute StatusTooltip 
        case 10: _id = value;  changed(info); break; // Attribute Id 
        case 12: _frequencyDisplayed = value;  changed(info); break; // Attribute FrequencyDisplayed 
        case 14: _host = value;  changed(info); break; // Attribute Host 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Task.TaskFreq.
   */
  class ITaskFreqNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Kept so that doSupplyElements can call the delegate's supplyTaskFreq for the owning Task
     * element.
     */
    private InternalSchedulerComp gen_delegate;

    ITaskFreqNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public ITaskFreqElement createTaskFreqElement()
    {
      return (ITaskFreqElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ITaskFreqElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ITaskFreqElement currentTaskFreqElement()
    {
      return (ITaskFreqElement) getCurrentElement();
    }

    public ITaskFreqElement getTaskFreqElementAt(int index)
    {
      return (ITaskFreqElement) getElementAt(index);
    }

    protected void doSupplyElements()
    {
      // The parent element must be an ITaskElement, which holds for nodes built by createNode
      // under a Task element.
      gen_delegate.supplyTaskFreq(this, (ITaskElement) getParentElement());
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Task.TaskFreq.
   */
  class ITaskFreqElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public ITaskFreqElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Same three-attribute layout as the TaskDef frequency element: CustomEnabled 0, Name 1, Value
     * 2.
     */
    public static final String CUSTOM_ENABLED = "CustomEnabled";

    public boolean getCustomEnabled()
    {
      return _customEnabled;
    }

    public void setCustomEnabled(boolean value)
    {
      _customEnabled = value;
      changed(0);    }

    private boolean _customEnabled;

    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(1);    }

    private String _name;

    public static final String VALUE = "Value";

    public long getValue()
    {
      return _value;
    }

    public void setValue(long value)
    {
      _value = value;
      changed(2);    }

    private long _value;

    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return new Boolean(_customEnabled); // Attribute CustomEnabled 
        case 1 : return _name; // Attribute Name 
        case 2 : return new Long(_value); // Attribute Value 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _customEnabled = ((Boolean)value).booleanValue(); changed(info); break; // Attribute CustomEnabled 
        case 1 : _name = (String)value; changed(info); break; // Attribute Name 
        case 2 : _value = ((Number) value).longValue(); changed(info); break; // Attribute Value 
        default: super.wdSetObject(info, value);
      }
    }

    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _customEnabled; // Attribute CustomEnabled 
        default: return super.wdGetBoolean(info);
      }
    }

    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    {
      switch (info.getIndex())
      {
        case 0 : _customEnabled = value; changed(info); break; // Attribute CustomEnabled 
        default: super.wdSetBoolean(info, value);
      }
    }

    protected long wdGetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 2 : return _value; // Attribute Value 
        default: return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, long value)
    {
      switch (info.getIndex())
      {
        case 2 : _value = value; changed(info); break; // Attribute Value 
        default: super.wdSetLong(info, value);
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 1 : return _name; // Attribute Name 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 1 : _name = value;  changed(info); break; // Attribute Name 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Log.
   */
  class ILogNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Kept so that doSupplyElements can call the delegate's supplyLog.
     */
    private InternalSchedulerComp gen_delegate;

    ILogNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ILogElement createLogElement()
    {
      return (ILogElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ILogElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ILogElement currentLogElement()
    {
      return (ILogElement) getCurrentElement();
    }

    public ILogElement getLogElementAt(int index)
    {
      return (ILogElement) getElementAt(index);
    }

    protected void doSupplyElements()
    {
      // Log entries are produced by the delegate's supplyLog with the root element as parent.
      gen_delegate.supplyLog(this, (IContextElement) getParentElement());
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Log.
   */
  class ILogElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public ILogElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Every Log attribute is a String, including Date. Sorting Log entries by Date therefore
     * compares text, not java.sql.Date values as in Task elements.
     */
    public static final String SEVERITY_IMAGE = "SeverityImage";

    public String getSeverityImage()
    {
      return _severityImage;
    }

    public void setSeverityImage(String value)
    {
      _severityImage = value;
      changed(0);    }

    private String _severityImage;

    public static final String DATE = "Date";

    public String getDate()
    {
      return _date;
    }

    public void setDate(String value)
    {
      _date = value;
      changed(1);    }

    private String _date;

    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(2);    }

    private String _name;

    public static final String MESSAGE = "Message";

    public String getMessage()
    {
      return _message;
    }

    public void setMessage(String value)
    {
      _message = value;
      changed(3);    }

    private String _message;

    public static final String SEVERITY_TOOLTIP = "SeverityTooltip";

    public String getSeverityTooltip()
    {
      return _severityTooltip;
    }

    public void setSeverityTooltip(String value)
    {
      _severityTooltip = value;
      changed(4);    }

    private String _severityTooltip;

    public static final String HOST = "Host";

    public String getHost()
    {
      return _host;
    }

    public void setHost(String value)
    {
      _host = value;
      changed(5);    }

    private String _host;

    /**
     * All six attributes are Strings, so the object and string accessors cover the same indices 0
     * to 5.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _severityImage; // Attribute SeverityImage 
        case 1 : return _date; // Attribute Date 
        case 2 : return _name; // Attribute Name 
        case 3 : return _message; // Attribute Message 
        case 4 : return _severityTooltip; // Attribute SeverityTooltip 
        case 5 : return _host; // Attribute Host 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _severityImage = (String)value; changed(info); break; // Attribute SeverityImage 
        case 1 : _date = (String)value; changed(info); break; // Attribute Date 
        case 2 : _name = (String)value; changed(info); break; // Attribute Name 
        case 3 : _message = (String)value; changed(info); break; // Attribute Message 
        case 4 : _severityTooltip = (String)value; changed(info); break; // Attribute SeverityTooltip 
        case 5 : _host = (String)value; changed(info); break; // Attribute Host 
        default: super.wdSetObject(info, value);
      }
    }

    /**
     * The string read covers every attribute and returns the same references as wdGetObject.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _severityImage; // Attribute SeverityImage 
        case 1 : return _date; // Attribute Date 
        case 2 : return _name; // Attribute Name 
        case 3 : return _message; // Attribute Message 
        case 4 : return _severityTooltip; // Attribute SeverityTooltip 
        case 5 : return _host; // Attribute Host 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : _severityImage = value;  changed(info); break; // Attribute SeverityImage 
        case 1 : _date = value;  changed(info); break; // Attribute Date 
        case 2 : _name = value;  changed(info); break; // Attribute Name 
        case 3 : _message = value;  changed(info); break; // Attribute Message 
        case 4 : _severityTooltip = value;  changed(info); break; // Attribute SeverityTooltip 
        case 5 : _host = value;  changed(info); break; // Attribute Host 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Popup.
   */
  class IPopupNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Popup has no doSupplyElements override and no indexed getter. No supply call reaches the
     * delegate for it, so its element must be created and bound by callers.
     */
    private InternalSchedulerComp gen_delegate;

    IPopupNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IPopupElement createPopupElement()
    {
      return (IPopupElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(IPopupElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IPopupElement currentPopupElement()
    {
      return (IPopupElement) getCurrentElement();
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Popup.
   */
  class IPopupElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public IPopupElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Instance holds an IWDWindow reference as its only attribute, at index 0.
     */
    public static final String INSTANCE = "Instance";

    public IWDWindow getInstance()
    {
      return _instance;
    }

    public void setInstance(IWDWindow value)
    {
      _instance = value;
      changed(0);    }

    private IWDWindow _instance;

    /**
     * Only object access is defined, since a window has no string or primitive form here. Other
     * typed reads go to the base class.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _instance; // Attribute Instance 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _instance = (IWDWindow)value; changed(info); break; // Attribute Instance 
        default: super.wdSetObject(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.TempTask.
   */
  class ITempTaskNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Unlike Task, this node makes no supply call to the delegate. Its elements appear only
     * through explicit creation or bind calls.
     */
    private InternalSchedulerComp gen_delegate;

    ITempTaskNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ITempTaskElement createTempTaskElement()
    {
      return (ITempTaskElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ITempTaskElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ITempTaskElement currentTempTaskElement()
    {
      return (ITempTaskElement) getCurrentElement();
    }

    public ITempTaskElement getTempTaskElementAt(int index)
    {
      return (ITempTaskElement) getElementAt(index);
    }

    /**
     * Get sub-node <code>TempTaskFreq</code> of the element at the given index, or null if there is none.
     *
     * @param i index of the element in this node
     */
    public ITempTaskFreqNode nodeTempTaskFreq(int i)
    {
      // A null element gives a null result. Otherwise the element's own cached TempTaskFreq child
      // is returned.
      ITempTaskElement element = (ITempTaskElement) getElementAt(i);
      return element != null ? element.nodeTempTaskFreq() : null;
    }

    /**
     * Get sub-node <code>TempTaskFreq</code> of the current node element, or null if there is none.
     */
    public ITempTaskFreqNode nodeTempTaskFreq()
    {
      ITempTaskElement element = currentTempTaskElement();
      return element != null ? element.nodeTempTaskFreq() : null; // get sub-node for element
    }  // end of method

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.TempTask.
   */
  class ITempTaskElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;
    private ITempTaskFreqNode gen_nodeTempTaskFreq;

    public ITempTaskElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Caches the TempTaskFreq child of this element after the first lookup. Its content comes from
     * the delegate's supplyTempTaskFreq.
     */
    public ITempTaskFreqNode nodeTempTaskFreq()
    {
      if (gen_nodeTempTaskFreq == null)
      {
        gen_nodeTempTaskFreq = (ITempTaskFreqNode) wdGetChildNode("TempTaskFreq");
      }
      return gen_nodeTempTaskFreq;
    }

    public ITempTaskFreqElement currentTempTaskFreqElement()
    {
      return (ITempTaskFreqElement) nodeTempTaskFreq().getCurrentElement();
    }

    public ITempTaskFreqElement getTempTaskFreqElementAt(int index)
    {
      return (ITempTaskFreqElement) nodeTempTaskFreq().getElementAt(index);
    }

    /**
     * TempTask uses its own index layout: Name 0, Trial 1, Host 6, Id 9, TaskClass 10. These
     * differ from both Task and TaskDef.
     */
    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(0);    }

    private String _name;

    public static final String TRIAL = "Trial";

    public int getTrial()
    {
      return _trial;
    }

    public void setTrial(int value)
    {
      _trial = value;
      changed(1);    }

    private int _trial;

    public static final String DESCRIPTION = "Description";

    public String getDescription()
    {
      return _description;
    }

    public void setDescription(String value)
    {
      _description = value;
      changed(2);    }

    private String _description;

    public static final String PARAMETER = "Parameter";

    public String getParameter()
    {
      return _parameter;
    }

    public void setParameter(String value)
    {
      _parameter = value;
      changed(3);    }

    private String _parameter;

    public static final String EXECUTION_DATE = "ExecutionDate";

    public Date getExecutionDate()
    {
      return _executionDate;
    }

    public void setExecutionDate(Date value)
    {
      _executionDate = value;
      changed(4);    }

    private Date _executionDate;

    public static final String EXECUTION_TIME = "ExecutionTime";

    public Time getExecutionTime()
    {
      return _executionTime;
    }

    public void setExecutionTime(Time value)
    {
      _executionTime = value;
      changed(5);    }

    private Time _executionTime;

    public static final String HOST = "Host";

    public String getHost()
    {
      return _host;
    }

    public void setHost(String value)
    {
      _host = value;
      changed(6);    }

    private String _host;

    public static final String FREQUENCY_INTERNAL = "FrequencyInternal";

    public long getFrequencyInternal()
    {
      return _frequencyInternal;
    }

    public void setFrequencyInternal(long value)
    {
      _frequencyInternal = value;
      changed(7);    }

    private long _frequencyInternal;

    public static final String FREQUENCY_CUSTOM = "FrequencyCustom";

    public long getFrequencyCustom()
    {
      return _frequencyCustom;
    }

    public void setFrequencyCustom(long value)
    {
      _frequencyCustom = value;
      changed(8);    }

    private long _frequencyCustom;

    public static final String ID = "Id";

    public String getId()
    {
      return _id;
    }

    public void setId(String value)
    {
      _id = value;
      changed(9);    }

    private String _id;

    public static final String TASK_CLASS = "TaskClass";

    public Class getTaskClass()
    {
      return _taskClass;
    }

    public void setTaskClass(Class value)
    {
      _taskClass = value;
      changed(10);    }

    private Class _taskClass;

    /**
     * Eleven attributes, indices 0 to 10. Trial and the two frequencies are boxed on read.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _name; // Attribute Name 
        case 1 : return new Integer(_trial); // Attribute Trial 
        case 2 : return _description; // Attribute Description 
        case 3 : return _parameter; // Attribute Parameter 
        case 4 : return _executionDate; // Attribute ExecutionDate 
        case 5 : return _executionTime; // Attribute ExecutionTime 
        case 6 : return _host; // Attribute Host 
        case 7 : return new Long(_frequencyInternal); // Attribute FrequencyInternal 
        case 8 : return new Long(_frequencyCustom); // Attribute FrequencyCustom 
        case 9 : return _id; // Attribute Id 
        case 10: return _taskClass; // Attribute TaskClass 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _name = (String)value; changed(info); break; // Attribute Name 
        case 1 : _trial = ((Number) value).intValue(); changed(info); break; // Attribute Trial 
        case 2 : _description = (String)value; changed(info); break; // Attribute Description 
        case 3 : _parameter = (String)value; changed(info); break; // Attribute Parameter 
        case 4 : _executionDate = (Date)value; changed(info); break; // Attribute ExecutionDate 
        case 5 : _executionTime = (Time)value; changed(info); break; // Attribute ExecutionTime 
        case 6 : _host = (String)value; changed(info); break; // Attribute Host 
        case 7 : _frequencyInternal = ((Number) value).longValue(); changed(info); break; // Attribute FrequencyInternal 
        case 8 : _frequencyCustom = ((Number) value).longValue(); changed(info); break; // Attribute FrequencyCustom 
        case 9 : _id = (String)value; changed(info); break; // Attribute Id 
        case 10: _taskClass = (Class)value; changed(info); break; // Attribute TaskClass 
        default: super.wdSetObject(info, value);
      }
    }

    protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 1 : return _trial; // Attribute Trial 
        default: return super.wdGetInt(info);
      }
    }

    protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value)
    {
      switch (info.getIndex())
      {
        case 1 : _trial = value; changed(info); break; // Attribute Trial 
        default: super.wdSetInt(info, value);
      }
    }

    protected long wdGetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 7 : return _frequencyInternal; // Attribute FrequencyInternal 
        case 8 : return _frequencyCustom; // Attribute FrequencyCustom 
        default: return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, long value)
    {
      switch (info.getIndex())
      {
        case 7 : _frequencyInternal = value; changed(info); break; // Attribute FrequencyInternal 
        case 8 : _frequencyCustom = value; changed(info); break; // Attribute FrequencyCustom 
        default: super.wdSetLong(info, value);
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _name; // Attribute Name 
        case 2 : return _description; // Attribute Description 
        case 3 : return _parameter; // Attribute Parameter 
        case 6 : return _host; // Attribute Host 
        case 9 : return _id; // Attribute Id 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : _name = value;  changed(info); break; // Attribute Name 
        case 2 : _description = value;  changed(info); break; // Attribute Description 
        case 3 : _parameter = value;  changed(info); break; // Attribute Parameter 
        case 6 : _host = value;  changed(info); break; // Attribute Host 
        case 9 : _id = value;  changed(info); break; // Attribute Id 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.TempTask.TempTaskFreq.
   */
  class ITempTaskFreqNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    private InternalSchedulerComp gen_delegate;

    /**
     * Built under one TempTask element, with a parentElement constructor argument like the other
     * frequency nodes.
     */
    ITempTaskFreqNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }

    public ITempTaskFreqElement createTempTaskFreqElement()
    {
      return (ITempTaskFreqElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(ITempTaskFreqElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public ITempTaskFreqElement currentTempTaskFreqElement()
    {
      return (ITempTaskFreqElement) getCurrentElement();
    }

    public ITempTaskFreqElement getTempTaskFreqElementAt(int index)
    {
      return (ITempTaskFreqElement) getElementAt(index);
    }

    protected void doSupplyElements()
    {
      // The parent element must be an ITempTaskElement, or the cast throws ClassCastException.
      gen_delegate.supplyTempTaskFreq(this, (ITempTaskElement) getParentElement());
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.TempTask.TempTaskFreq.
   */
  class ITempTaskFreqElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public ITempTaskFreqElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Same CustomEnabled, Name and Value layout, at indices 0, 1 and 2, as the other two frequency
     * elements.
     */
    public static final String CUSTOM_ENABLED = "CustomEnabled";

    public boolean getCustomEnabled()
    {
      return _customEnabled;
    }

    public void setCustomEnabled(boolean value)
    {
      _customEnabled = value;
      changed(0);    }

    private boolean _customEnabled;

    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(1);    }

    private String _name;

    public static final String VALUE = "Value";

    public long getValue()
    {
      return _value;
    }

    public void setValue(long value)
    {
      _value = value;
      changed(2);    }

    private long _value;

    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return new Boolean(_customEnabled); // Attribute CustomEnabled 
        case 1 : return _name; // Attribute Name 
        case 2 : return new Long(_value); // Attribute Value 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _customEnabled = ((Boolean)value).booleanValue(); changed(info); break; // Attribute CustomEnabled 
        case 1 : _name = (String)value; changed(info); break; // Attribute Name 
        case 2 : _value = ((Number) value).longValue(); changed(info); break; // Attribute Value 
        default: super.wdSetObject(info, value);
      }
    }

    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _customEnabled; // Attribute CustomEnabled 
        default: return super.wdGetBoolean(info);
      }
    }

    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    {
      switch (info.getIndex())
      {
        case 0 : _customEnabled = value; changed(info); break; // Attribute CustomEnabled 
        default: super.wdSetBoolean(info, value);
      }
    }

    protected long wdGetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 2 : return _value; // Attribute Value 
        default: return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, long value)
    {
      switch (info.getIndex())
      {
        case 2 : _value = value; changed(info); break; // Attribute Value 
        default: super.wdSetLong(info, value);
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 1 : return _name; // Attribute Name 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 1 : _name = value;  changed(info); break; // Attribute Name 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Filter.
   */
  class IFilterNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Filter has no supply hook and no indexed getter. Its single flag element is created and
     * bound by callers.
     */
    private InternalSchedulerComp gen_delegate;

    IFilterNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IFilterElement createFilterElement()
    {
      return (IFilterElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(IFilterElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IFilterElement currentFilterElement()
    {
      return (IFilterElement) getCurrentElement();
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Filter.
   */
  class IFilterElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public IFilterElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * All five Filter attributes are primitive booleans and default to false on a new element.
     */
    public static final String TASK = "Task";

    public boolean getTask()
    {
      return _task;
    }

    public void setTask(boolean value)
    {
      _task = value;
      changed(0);    }

    private boolean _task;

    public static final String LOG = "Log";

    public boolean getLog()
    {
      return _log;
    }

    public void setLog(boolean value)
    {
      _log = value;
      changed(1);    }

    private boolean _log;

    public static final String ADMIN = "Admin";

    public boolean getAdmin()
    {
      return _admin;
    }

    public void setAdmin(boolean value)
    {
      _admin = value;
      changed(2);    }

    private boolean _admin;

    public static final String HOST = "Host";

    /**
     * Here Host is a boolean flag, while Task, Log and TempTask elements store Host as a String.
     * The HOST constant is the same text in each class, but the value types differ.
     */
    public boolean getHost()
    {
      return _host;
    }

    public void setHost(boolean value)
    {
      _host = value;
      changed(3);    }

    private boolean _host;

    public static final String HOST_INTERNAL = "HostInternal";

    public boolean getHostInternal()
    {
      return _hostInternal;
    }

    public void setHostInternal(boolean value)
    {
      _hostInternal = value;
      changed(4);    }

    private boolean _hostInternal;

    /**
     * Each flag is boxed into a new Boolean per read. Indices run from Task (0) to HostInternal
     * (4).
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return new Boolean(_task); // Attribute Task 
        case 1 : return new Boolean(_log); // Attribute Log 
        case 2 : return new Boolean(_admin); // Attribute Admin 
        case 3 : return new Boolean(_host); // Attribute Host 
        case 4 : return new Boolean(_hostInternal); // Attribute HostInternal 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _task = ((Boolean)value).booleanValue(); changed(info); break; // Attribute Task 
        case 1 : _log = ((Boolean)value).booleanValue(); changed(info); break; // Attribute Log 
        case 2 : _admin = ((Boolean)value).booleanValue(); changed(info); break; // Attribute Admin 
        case 3 : _host = ((Boolean)value).booleanValue(); changed(info); break; // Attribute Host 
        case 4 : _hostInternal = ((Boolean)value).booleanValue(); changed(info); break; // Attribute HostInternal 
        default: super.wdSetObject(info, value);
      }
    }

    /**
     * The boolean path serves all five flags without boxing, so these indices match wdGetObject
     * exactly.
     */
    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _task; // Attribute Task 
        case 1 : return _log; // Attribute Log 
        case 2 : return _admin; // Attribute Admin 
        case 3 : return _host; // Attribute Host 
        case 4 : return _hostInternal; // Attribute HostInternal 
        default: return super.wdGetBoolean(info);
      }
    }

    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    {
      switch (info.getIndex())
      {
        case 0 : _task = value; changed(info); break; // Attribute Task 
        case 1 : _log = value; changed(info); break; // Attribute Log 
        case 2 : _admin = value; changed(info); break; // Attribute Admin 
        case 3 : _host = value; changed(info); break; // Attribute Host 
        case 4 : _hostInternal = value; changed(info); break; // Attribute HostInternal 
        default: super.wdSetBoolean(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Host.
   */
  class IHostNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Kept so that doSupplyElements can call the delegate's supplyHost.
     */
    private InternalSchedulerComp gen_delegate;

    IHostNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IHostElement createHostElement()
    {
      return (IHostElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(IHostElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IHostElement currentHostElement()
    {
      return (IHostElement) getCurrentElement();
    }

    public IHostElement getHostElementAt(int index)
    {
      return (IHostElement) getElementAt(index);
    }

    protected void doSupplyElements()
    {
      // Host elements come from the delegate's supplyHost with the root element as parent.
      gen_delegate.supplyHost(this, (IContextElement) getParentElement());
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Host.
   */
  class IHostElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public IHostElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * A Host element carries only its Name, at index 0.
     */
    public static final String NAME = "Name";

    public String getName()
    {
      return _name;
    }

    public void setName(String value)
    {
      _name = value;
      changed(0);    }

    private String _name;

    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _name; // Attribute Name 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _name = (String)value; changed(info); break; // Attribute Name 
        default: super.wdSetObject(info, value);
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _name; // Attribute Name 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : _name = value;  changed(info); break; // Attribute Name 
        default: super.wdSetString(info, value);
      }
    }

  }

  // ============ Node Structure Class ===========================================
  

  /**
   * Wrapper class for context node class SchedulerComp.Context.Ui.
   */
  class IUiNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /**
     * Ui has no supply hook and is expected to hold a single element, bound through bind or
     * created by callers.
     */
    private InternalSchedulerComp gen_delegate;

    IUiNode(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IUiElement createUiElement()
    {
      return (IUiElement) createElement();
    }

    /**
     * Binds this node to <code>element</code> as its only element, or to no elements if it is null.
     * @param element The element to bind
     */
    public void bind(IUiElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IUiElement currentUiElement()
    {
      return (IUiElement) getCurrentElement();
    }

  }

  // ============ Node Element Class ===========================================
  

  /**
   * Wrapper class for context node element class SchedulerComp.Context.Ui.
   */
  class IUiElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalSchedulerComp gen_delegate;

    public IUiElement(InternalSchedulerComp delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * SelectedTab is a String at index 0 and is readable through both the object and the string
     * paths.
     */
    public static final String SELECTED_TAB = "SelectedTab";

    public String getSelectedTab()
    {
      return _selectedTab;
    }

    public void setSelectedTab(String value)
    {
      _selectedTab = value;
      changed(0);    }

    private String _selectedTab;

    /**
     * Returns the stored tab value. Null is possible until a value is set.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _selectedTab; // Attribute SelectedTab 
        default: return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 : _selectedTab = (String)value; changed(info); break; // Attribute SelectedTab 
        default: super.wdSetObject(info, value);
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 : return _selectedTab; // Attribute SelectedTab 
        default: return super.wdGetString(info);
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 : _selectedTab = value;  changed(info); break; // Attribute SelectedTab 
        default: super.wdSetString(info, value);
      }
    }

  }

  /**
   * These operations take no arguments and, apart from the is... queries, return nothing. Any
   * input they use and any result they produce must pass through shared state, such as the context
   * reached by wdGetContext.
   */
  public void fireComplexTaskViewEvent();
  
  public void refreshTempTaskList();
  
  public void refreshTaskList();
  
  public void refreshTaskDefList();
  
  public void updateTasks();
  
  public void updateTask();
  
  public void refreshLogList();
  
  public void enableTask();
  
  public void disableTask();
  
  public void deleteTask();
  
  public void refreshHostList();
  
  public void fireTabChangedEvent();
  
  public void selectCreatedHost();

  /**
   * The only query among these that is not a form or table check. Its answer comes from the
   * implementing component, not from this interface.
   */
  public boolean isDefaultSetup();

  public void defaultSetup();

  public void executeNow();

  public void addTask();

  /**
   * The three validity checks return a boolean and take no arguments. What they inspect is decided
   * by the implementing component.
   */
  public boolean isTaskFormValid();

  public boolean isTaskDefFormValid();

  public boolean isTaskTableValid();

  public void updateTaskDef();

  public void enableAllTasks();

  public void showAdminTask();

  public void revertCurrentTaskDef();

  public void updateTempTasks();

  public void addAllTasksOnHost();

  public void showUnscheduledHost();

  public void setTaskDefNextExecution();

  public void disableAllTasks();

}
