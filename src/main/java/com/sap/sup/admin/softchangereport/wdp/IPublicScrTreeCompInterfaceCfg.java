/*
 * Gives the configuration interface a typed context node, whose createNode and doCreateElement
 * build typed subclasses only when the node info is identical to the delegate's infoContext, and
 * defer to the generic Node otherwise. The casts in the convenience methods rely on that rule.
 * IContextElement declares no attributes and overrides none of NodeElement's access methods, so
 * all attribute handling stays with the superclass.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicScrTreeCompInterfaceCfg
	extends IExternalScrTreeCompInterfaceCfg
{

	/**
	 * The runtime context node.
	 */
	IContextNode wdGetContext ();
	/**
	 * The delegate is kept only to compare node infos when the runtime builds children and
	 * elements.
	 */
	static class IContextNode
		extends Node
	{
	
		/**
		 * The delegate for the generated hook methods.
		 */
		private InternalScrTreeCompInterfaceCfg gen_delegate;
	
		IContextNode (InternalScrTreeCompInterfaceCfg delegate,
		              IGCINodeInfo nodeInfo,
		              Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
	
		// --- Internal method to create child nodes.
	
		protected Node createNode (IGCINodeInfo nodeInfo,
		                           Node parentNode,
		                           NodeElement parentElement)
		{
			// Identity comparison: only the exact infoContext object yields a typed node; any
			// other info gets a generic one.
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
	
		// --- Internal method to create child elements.
	
		protected NodeElement doCreateElement (IGCINodeInfo nodeInfo,
		                                       Object reference)
		{
			// Elements of infoContext are always IContextElement, which the casts in
			// createContextElement and currentContextElement rely on.
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}
	
		// --- Convenience methods with explicitly typed arguments.
	
		public IWDContext wdGetAPI ()
		{
			return getContext();
		}

		public IContextElement createContextElement ()
		{
			return (IContextElement)createElement();
		}

		public void bind (IContextElement element)
		{
			// A null element binds an empty list, leaving the node with no elements; otherwise the
			// node holds just that element.
			bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
		}

		public IContextElement currentContextElement ()
		{
			return (IContextElement)getCurrentElement();
		}

	}
	/**
	 * Carries no attribute fields, so reads and writes by attribute info go to NodeElement's own
	 * handling.
	 */
	static class IContextElement
		extends NodeElement
	{
	
		/**
		 * The delegate for the generated hook methods.
		 */
		private InternalScrTreeCompInterfaceCfg gen_delegate;
	
	
		public IContextElement (InternalScrTreeCompInterfaceCfg delegate,
		                        IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

	}
}
