/*
 * Defines the typed context of the WCRAppInterface controller, extending IExternalWCRAppInterface
 * with a wdGetContext that returns the typed root. The context has only a root node, whose element
 * carries no attributes. The root's createNode and doCreateElement build these typed classes when
 * given the delegate's infoContext, matched by reference, and leave every other info to the
 * superclass.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicWCRAppInterface extends IExternalWCRAppInterface {

	IPublicWCRAppInterface.IContextNode wdGetContext();

	/**
	 * Carries no attributes; it keeps only the delegate passed by IContextNode.doCreateElement.
	 */
	public class IContextElement extends NodeElement {
		private InternalWCRAppInterface gen_delegate;
		public IContextElement(InternalWCRAppInterface delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
	}

	public class IContextNode extends Node {
		private InternalWCRAppInterface gen_delegate;

		IContextNode(InternalWCRAppInterface delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IPublicWCRAppInterface.IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IPublicWCRAppInterface.IContextElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IPublicWCRAppInterface.IContextElement createContextElement() {
			return (IPublicWCRAppInterface.IContextElement)createElement();
		}

		public void bind(IPublicWCRAppInterface.IContextElement element) {
			// A null element binds an empty list instead of a one-element list.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPublicWCRAppInterface.IContextElement currentContextElement() {
			return (IPublicWCRAppInterface.IContextElement)getCurrentElement();
		}
	}
}
