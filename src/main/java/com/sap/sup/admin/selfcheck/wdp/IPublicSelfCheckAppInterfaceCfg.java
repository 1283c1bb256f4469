/*
 * Describes the root context of the configuration interface, which carries no attributes.
 * IContextNode compares each node info by identity with the delegate's infoContext: on a match it
 * creates the typed IContextNode or IContextElement, otherwise it defers to the base Node. The
 * typed accessors cast the base results to these classes, and bind accepts null as an empty list.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public abstract interface IPublicSelfCheckAppInterfaceCfg extends IExternalSelfCheckAppInterfaceCfg
{
	public abstract IContextNode wdGetContext();

	public class IContextNode extends Node
	{
		private InternalSelfCheckAppInterfaceCfg gen_delegate;

		IContextNode(InternalSelfCheckAppInterfaceCfg delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Identity check against the delegate's info; any other info, even an equal one,
			// produces a plain base node.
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
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			// The cast holds only while this node's elements come from doCreateElement with the
			// root info.
			return (IContextElement)this.getCurrentElement();
		}
	}

	public class IContextElement extends NodeElement
	{
		private InternalSelfCheckAppInterfaceCfg gen_delegate;

		public IContextElement(InternalSelfCheckAppInterfaceCfg delegate, IGCINodeInfo info)
		{
			super(info);
			this.gen_delegate = delegate;
		}
	}
}
