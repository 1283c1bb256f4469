/*
 * Exposes the typed context of the component interface: a root node and an element that have no
 * attributes of their own. IContextNode builds its own node or element class only when the given
 * node info is the same object as the delegate's infoContext, and otherwise leaves creation to
 * Node.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicTdaCompInterface extends IExternalTdaCompInterface {

	IContextNode wdGetContext();

	class IContextElement extends NodeElement {

		private InternalTdaCompInterface gen_delegate;

		public IContextElement(InternalTdaCompInterface gen_delegate, IGCINodeInfo gen_info) {
			super(gen_info);
			this.gen_delegate = gen_delegate;
		}
	}

	class IContextNode extends Node {

		private InternalTdaCompInterface gen_delegate;

		IContextNode(InternalTdaCompInterface gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentContextNode) {
			super(gen_nodeInfo, gen_parentContextNode);
			this.gen_delegate = gen_delegate;
		}

		/**
		 * Identity, not equals: a distinct info object describing the same node falls through to
		 * super.createNode.
		 */
		protected Node createNode(IGCINodeInfo gen_childNodeInfo, Node gen_childContextNode, NodeElement gen_element) {
			if (gen_childNodeInfo == this.gen_delegate.infoContext) {
				return new IContextNode(this.gen_delegate, gen_childNodeInfo, gen_childContextNode);
			}
			return super.createNode(gen_childNodeInfo, gen_childContextNode, gen_element);
		}

		protected NodeElement doCreateElement(IGCINodeInfo gen_childNodeInfo, Object gen_contextElement) {
			if (gen_childNodeInfo == this.gen_delegate.infoContext) {
				return new IContextElement(this.gen_delegate, gen_childNodeInfo);
			}
			return super.doCreateElement(gen_childNodeInfo, gen_contextElement);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		/**
		 * The cast holds as long as this node's info is the delegate's infoContext, for which
		 * doCreateElement returns an IContextElement.
		 */
		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * bind(null) binds an empty list instead of a list holding null.
		 */
		public void bind(IContextElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

	}

}
