/*
 * Defines the typed context and action surface of a task table view: a root context node holds a
 * Task list node, and each task element owns its own TempTaskFreq child node. The node classes
 * choose which typed node or element to build by comparing the incoming node info with the
 * delegate's infoContext, infoTask and infoTempTaskFreq fields. The element classes read and write
 * attributes by fixed position in their node info. Two action handler constants pair with the
 * onAction methods declared at the end, next to the plug, controller and context accessors that
 * the view implementation supplies.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.sql.Date;
import java.sql.Time;

public interface IPrivateTaskTable
{
    /**
     * Root context element; it stores the delegate and declares no attributes of its own.
     */
    public static class IContextElement extends NodeElement
    {
        private InternalTaskTable gen_delegate;

        public IContextElement(InternalTaskTable delegate, IGCINodeInfo info)
        {
            super(info);
            gen_delegate = delegate;
        }
    }

    public static class IContextNode extends Node
    {
        /**
         * Dispatch compares node infos by reference identity, not equality. The TempTaskFreq node
         * is attached to parentElement rather than parent, so it belongs to one task element. Any
         * other info falls back to the base Node behaviour.
         */
        protected Node createNode(IGCINodeInfo info, Node parent, NodeElement parentElement)
        {
            if (info == gen_delegate.infoContext)
            {
                return new IContextNode(gen_delegate, info, parent);
            }
            else if (info == gen_delegate.infoTask)
            {
                return new ITaskNode(gen_delegate, info, parent);
            }
            else if (info == gen_delegate.infoTempTaskFreq)
            {
                return new ITempTaskFreqNode(gen_delegate, info, parentElement);
            }
            else return super.createNode(info, parent, parentElement);
        }

        /**
         * Uses the same identity dispatch for elements. The element argument goes to the mapped
         * Task and TempTaskFreq elements and is dropped for the root element.
         */
        protected NodeElement doCreateElement(IGCINodeInfo info, Object element)
        {
            if (info == gen_delegate.infoContext)
            {
                return new IContextElement(gen_delegate, info);
            }
            else if (info == gen_delegate.infoTask)
            {
                return new ITaskElement(gen_delegate, info, element);
            }
            else if (info == gen_delegate.infoTempTaskFreq)
            {
                return new ITempTaskFreqElement(gen_delegate, info, element);
            }
            else return super.doCreateElement(info, element);
        }

        public IWDContext wdGetAPI()
        {
            return this.getContext();
        }

        public IContextElement createContextElement()
        {
            return (IContextElement) this.createElement();
        }

        public void bind(IContextElement element)
        {
            // A null element clears the node by binding an empty list; otherwise the node holds
            // exactly that one element.
            this.bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
        }

        public IContextElement currentContextElement()
        {
            return (IContextElement) this.getCurrentElement();
        }

        private InternalTaskTable gen_delegate;

        IContextNode(InternalTaskTable delegate, IGCINodeInfo info, Node parent)
        {
            super(info, parent);
            gen_delegate = delegate;
        }

        private ITaskNode gen_nodeTask;

        public ITaskNode nodeTask()
        {
            // The child is looked up by name on the first call and cached, so later calls return
            // the same node object.
            if (gen_nodeTask == null)
            {
                gen_nodeTask = (ITaskNode) this.getChildNode("Task");
            }
            return gen_nodeTask;
        }

        public ITaskElement currentTaskElement()
        {
            return (ITaskElement) nodeTask().getCurrentElement();
        }

        public ITaskElement createTaskElement()
        {
            // Builds the element through the infoTask branch of doCreateElement with a null
            // element argument, rather than through createElement on the Task node.
            return (ITaskElement) this.doCreateElement(gen_delegate.infoTask, null);
        }

        public ITempTaskFreqNode nodeTempTaskFreq()
        {
            ITaskNode currentListNode = nodeTask();
            // Resolves the TempTaskFreq child through the Task node, passing -1 as the index, and
            // yields null when there is no Task node.
            return (ITempTaskFreqNode) (currentListNode != null ? currentListNode.getChildNode("TempTaskFreq", -1) : null);
        }

        public ITempTaskFreqElement currentTempTaskFreqElement()
        {
            ITempTaskFreqNode currentListNode = nodeTempTaskFreq();
            // Null propagates from nodeTempTaskFreq instead of throwing.
            return (ITempTaskFreqElement) (currentListNode != null ? currentListNode.getCurrentElement() : null);
        }

        public ITempTaskFreqElement createTempTaskFreqElement()
        {
            return (ITempTaskFreqElement) nodeTempTaskFreq().createElement();
        }
    }

    /**
     * Task row element that is mapped onto the scheduler component's TempTask element.
     */
    public static class ITaskElement extends MappedNodeElement
    {
        /**
         * The accessors below do not use these name constants; they address attributes by position
         * 0 to 8, in the same order the constants are listed.
         */
        public static final String NAME = "Name";
        public static final String TRIAL = "Trial";
        public static final String DESCRIPTION = "Description";
        public static final String PARAMETER = "Parameter";
        public static final String HOST = "Host";
        public static final String FREQUENCY_INTERNAL = "FrequencyInternal";
        public static final String FREQUENCY_CUSTOM = "FrequencyCustom";
        public static final String EXECUTION_DATE = "ExecutionDate";
        public static final String EXECUTION_TIME = "ExecutionTime";

        private InternalTaskTable gen_delegate;

        public ITaskElement(InternalTaskTable delegate, IGCINodeInfo info, Object element)
        {
            super(info, element);
            gen_delegate = delegate;
        }

        public IPublicSchedulerComp.ITempTaskElement mappedTempTaskElement()
        {
            // Casts the mapped element to the component's ITempTaskElement type; the cast throws
            // ClassCastException if the mapping points at another type.
            return (IPublicSchedulerComp.ITempTaskElement) this.wdGetMappedElement();
        }

        private ITempTaskFreqNode gen_nodeTempTaskFreq;

        public ITempTaskFreqNode nodeTempTaskFreq()
        {
            // The TempTaskFreq node is cached per task element, so each row keeps its own child
            // node.
            if (gen_nodeTempTaskFreq == null)
            {
                gen_nodeTempTaskFreq = (ITempTaskFreqNode) this.wdGetChildNode("TempTaskFreq");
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

        public String getName()
        {
            // Reads position 0 of the node info's attribute list. Each getter and setter pair
            // shares one index, so the attribute order in the node info decides what each accessor
            // touches.
            return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setName(String value)
        {
            this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

        public int getTrial()
        {
            return this.wdGetInt(this.wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setTrial(int value)
        {
            this.wdSetInt(this.wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }

        public String getDescription()
        {
            return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setDescription(String value)
        {
            this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(2), value);
        }

        public String getParameter()
        {
            return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setParameter(String value)
        {
            this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(3), value);
        }

        public String getHost()
        {
            return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setHost(String value)
        {
            this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(4), value);
        }

        public long getFrequencyInternal()
        {
            return this.wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(5));
        }

        public void setFrequencyInternal(long value)
        {
            this.wdSetLong(this.wdGetNodeInfoGCI().getAttributeGCI(5), value);
        }

        public long getFrequencyCustom()
        {
            return this.wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(6));
        }

        public void setFrequencyCustom(long value)
        {
            this.wdSetLong(this.wdGetNodeInfoGCI().getAttributeGCI(6), value);
        }

        public Date getExecutionDate()
        {
            // The stored Object is cast to java.sql.Date, so a value of another type throws
            // ClassCastException.
            return (Date) this.wdGetObject(this.wdGetNodeInfoGCI().getAttributeGCI(7));
        }

        public void setExecutionDate(Date value)
        {
            this.wdSetObject(this.wdGetNodeInfoGCI().getAttributeGCI(7), value);
        }

        public Time getExecutionTime()
        {
            return (Time) this.wdGetObject(this.wdGetNodeInfoGCI().getAttributeGCI(8));
        }

        public void setExecutionTime(Time value)
        {
            this.wdSetObject(this.wdGetNodeInfoGCI().getAttributeGCI(8), value);
        }
    }

    /**
     * List node holding task elements; its TempTaskFreq lookups go through an element rather than
     * through the node.
     */
    public static class ITaskNode extends Node
    {
        private InternalTaskTable gen_delegate;

        ITaskNode(InternalTaskTable delegate, IGCINodeInfo info, Node parent)
        {
            super(info, parent);
            gen_delegate = delegate;
        }

        public ITaskElement createTaskElement()
        {
            return (ITaskElement) this.createElement();
        }

        public void bind(ITaskElement element)
        {
            this.bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
        }

        public ITaskElement currentTaskElement()
        {
            return (ITaskElement) this.getCurrentElement();
        }

        public ITaskElement getTaskElementAt(int nIndex)
        {
            return (ITaskElement) this.getElementAt(nIndex);
        }

        public ITempTaskFreqNode nodeTempTaskFreq()
        {
            ITaskElement currentListElement = currentTaskElement();
            // Returns the current task's own TempTaskFreq node, or null when no task element is
            // current.
            return currentListElement != null ? currentListElement.nodeTempTaskFreq() : null;
        }

        public ITempTaskFreqNode nodeTempTaskFreq(int iTask)
        {
            // Does the same lookup for the task at position iTask, independent of which element is
            // current.
            ITaskElement listElement = getTaskElementAt(iTask);
            return listElement != null ? listElement.nodeTempTaskFreq() : null;
        }
    }

    /**
     * Frequency element mapped onto the component's TempTaskFreq element.
     */
    public static class ITempTaskFreqElement extends MappedNodeElement
    {
        /**
         * These names match the attribute positions used below: CustomEnabled 0, Name 1, Value 2.
         */
        public static final String CUSTOM_ENABLED = "CustomEnabled";
        public static final String NAME = "Name";
        public static final String VALUE = "Value";

        private InternalTaskTable gen_delegate;

        public ITempTaskFreqElement(InternalTaskTable delegate, IGCINodeInfo info, Object element)
        {
            super(info, element);
            gen_delegate = delegate;
        }

        public IPublicSchedulerComp.ITempTaskFreqElement mappedTempTaskFreqElement()
        {
            return (IPublicSchedulerComp.ITempTaskFreqElement) this.wdGetMappedElement();
        }

        public boolean getCustomEnabled()
        {
            return this.wdGetBoolean(this.wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setCustomEnabled(boolean value)
        {
            this.wdSetBoolean(this.wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

        public String getName()
        {
            return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setName(String value)
        {
            this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }

        public long getValue()
        {
            return this.wdGetLong(this.wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setValue(long value)
        {
            this.wdSetLong(this.wdGetNodeInfoGCI().getAttributeGCI(2), value);
        }
    }

    /**
     * Built with a parent element, so each instance belongs to a single task element.
     */
    public static class ITempTaskFreqNode extends Node
    {
        private InternalTaskTable gen_delegate;

        ITempTaskFreqNode(InternalTaskTable delegate, IGCINodeInfo info, NodeElement parentElement)
        {
            super(info, parentElement);
            gen_delegate = delegate;
        }

        public ITempTaskFreqElement createTempTaskFreqElement()
        {
            return (ITempTaskFreqElement) this.createElement();
        }

        public void bind(ITempTaskFreqElement element)
        {
            this.bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
        }

        public ITempTaskFreqElement currentTempTaskFreqElement()
        {
            return (ITempTaskFreqElement) this.getCurrentElement();
        }

        public ITempTaskFreqElement getTempTaskFreqElementAt(int nIndex)
        {
            return (ITempTaskFreqElement) this.getElementAt(nIndex);
        }
    }

    /**
     * Enum-style class: the private constructor means only the two constants below exist. Each
     * constant carries a handler method name, a validating flag and its parameter list.
     */
    final static class WDActionEventHandler extends GCIActionEventHandlerEnum
    {
        private WDActionEventHandler(String name, boolean validating, Object[] params)
        {
            super(name, validating, params);
        }

        /**
         * Both actions validate and take no parameters. Their name strings match onActionSubmit
         * and onActionCheckCustomFrequency declared below.
         */
        public static final WDActionEventHandler SUBMIT = new WDActionEventHandler("onActionSubmit", true,
            NO_PARAMETERS);

        public static final WDActionEventHandler CHECK_CUSTOM_FREQUENCY = new WDActionEventHandler("onActionCheckCustomFrequency", true,
            NO_PARAMETERS);

    }

	void onActionSubmit(IWDCustomEvent wdEvent);

	void onActionCheckCustomFrequency(IWDCustomEvent wdEvent);

	void handleTabChangedEvent(IWDCustomEvent wdEvent);

	void onPlugFromSchedulerView(IWDCustomEvent wdEvent);

	com.sap.sup.admin.scheduler.wdp.IPublicSchedulerComp wdGetSchedulerCompController();

	IWDAction wdGetSubmitAction();

	IWDAction wdGetCheckCustomFrequencyAction();

	void wdFirePlugToSchedulerView();

	/**
	 * Creates an action bound to one of the WDActionEventHandler constants; the named variant also
	 * takes an explicit action name.
	 */
	IWDAction wdCreateAction(WDActionEventHandler eventHandler, String description);

	IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String description);

	/**
	 * Returns the typed root node, whose accessors lead to the Task and TempTaskFreq nodes.
	 */
	IContextNode wdGetContext();

	IWDViewController wdGetAPI();

}
