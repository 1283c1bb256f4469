/*
 * Declares the public context of the scheduler component's configuration interface, using the same
 * root-only layout typed to InternalSchedulerCompInterfaceCfg. Only the delegate's infoContext
 * produces the typed node and element; every other node info goes to the base Node implementation.
 * wdGetContext hands callers the typed root.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public interface IPublicSchedulerCompInterfaceCfg extends IExternalSchedulerCompInterfaceCfg
{

    public static class IContextElement extends NodeElement
    {
        private InternalSchedulerCompInterfaceCfg gen_delegate;

        public IContextElement(InternalSchedulerCompInterfaceCfg delegate, IGCINodeInfo info)
        {
            super(info);
            gen_delegate = delegate;
        }
    }

    public static class IContextNode extends Node
    {
        protected Node createNode(IGCINodeInfo info, Node parent, NodeElement parentElement)
        {
            // The info is matched by reference identity with the delegate's infoContext; any other
            // info falls back to the base createNode.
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
                // The element argument is not used here, because the root element has no mapped
                // source.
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
            // Passing null unbinds all elements; a non-null element becomes the node's only
            // element.
            this.bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
        }

        public IContextElement currentContextElement()
        {
            return (IContextElement) this.getCurrentElement();
        }

        private InternalSchedulerCompInterfaceCfg gen_delegate;

        IContextNode(InternalSchedulerCompInterfaceCfg delegate, IGCINodeInfo info, Node parent)
        {
            super(info, parent);
            gen_delegate = delegate;
        }

    }

    public IContextNode wdGetContext();
}
