/*
 * Declares the public context of the scheduler component interface and extends its external
 * interface with a root node and element typed to InternalSchedulerCompInterface. The root has no
 * typed children. createNode and doCreateElement recognise only the delegate's infoContext and
 * pass every other node info to the base Node implementation, while wdGetContext returns the typed
 * root.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public interface IPublicSchedulerCompInterface extends IExternalSchedulerCompInterface
{
    public static class IContextElement extends NodeElement
    {
        private InternalSchedulerCompInterface gen_delegate;

        public IContextElement(InternalSchedulerCompInterface delegate, IGCINodeInfo info)
        {
            super(info);
            gen_delegate = delegate;
        }
    }

    public static class IContextNode extends Node
    {
        protected Node createNode(IGCINodeInfo info, Node parent, NodeElement parentElement)
        {
            // The info is matched by reference identity against the delegate's infoContext;
            // anything else is built as a plain Node.
            if (info == gen_delegate.infoContext)
            {
                return new IContextNode(gen_delegate, info, parent);
            }
            else return super.createNode(info, parent, parentElement);
        }

        protected NodeElement doCreateElement(IGCINodeInfo info, Object element)
        {
            if (info == gen_delegate.infoContext)
            {
                // The element argument is ignored for the root element, which carries no mapped
                // data.
                return new IContextElement(gen_delegate, info);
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
            // A null element clears the node with an empty list; otherwise the node holds exactly
            // that single element.
            this.bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
        }

        public IContextElement currentContextElement()
        {
            return (IContextElement) this.getCurrentElement();
        }

        private InternalSchedulerCompInterface gen_delegate;

        IContextNode(InternalSchedulerCompInterface delegate, IGCINodeInfo info, Node parent)
        {
            super(info, parent);
            gen_delegate = delegate;
        }

    }

    public IContextNode wdGetContext();
}
