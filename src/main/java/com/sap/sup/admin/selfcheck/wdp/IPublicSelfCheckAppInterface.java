/*
 * Declares the context of a component interface whose root node has no attributes of its own.
 * IContextNode builds IContextNode and IContextElement only when the node info is the very object
 * the delegate holds as infoContext, and leaves every other info to the base Node. IContextElement
 * only keeps the delegate, and the bind helper turns a null element into an empty binding.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public abstract interface IPublicSelfCheckAppInterface extends IExternalSelfCheckAppInterface
{
	public abstract IContextNode wdGetContext();

	public class IContextNode extends Node
	{
		private InternalSelfCheckAppInterface gen_delegate;

		IContextNode(InternalSelfCheckAppInterface delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// The match is by reference, so an equal but distinct info object still goes to the
			// base class.
			if (nodeInfo == gen_delegate.infoContext) return new IContextNode(gen_delegate, nodeInfo, parentNode);
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext) return new IContextElement(gen_delegate, nodeInfo);
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		public IContextElement createContextElement()
		{
			return (IContextElement)this.createElement();
		}

		public void bind(IContextElement element)
		{
			// Null clears the node to an empty list; a non-null element becomes its only element.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement)this.getCurrentElement();
		}
	}

	public class IContextElement extends NodeElement
	{
		private InternalSelfCheckAppInterface gen_delegate;

		public IContextElement(InternalSelfCheckAppInterface delegate, IGCINodeInfo info)
		{
			super(info);
			this.gen_delegate = delegate;
		}
	}
}
