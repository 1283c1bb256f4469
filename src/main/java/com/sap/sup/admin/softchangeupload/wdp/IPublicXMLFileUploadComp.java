package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Public interface of the component. Its root context has no child nodes or attributes beyond the
 * root itself.
 */
public interface IPublicXMLFileUploadComp {
	/**
	 * Typed root node. Only the delegate's root info gets a typed node or element. Any other info
	 * falls back to the base classes.
	 */
	class IContextNode extends Node {

		IContextNode(InternalXMLFileUploadComp delegate,
				IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		@Override
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode,
				NodeElement parentElement) {
			// Comparison is by reference to the delegate's info object, not by equal content.
			if (nodeInfo == this.gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);

		}

		@Override
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo,
				Object sourceValueOrReference) {
			if (nodeInfo == this.gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo,
					sourceValueOrReference);
		}

		/**
		 * Quick access method for retrieving the context that owns this node.
		 * 
		 * @return the owning context of this node
		 */
		public IWDContext wdGetAPI() {
			return this.getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) this.createElement();
		}

		/**
		 * A null element clears the node by binding an empty list. Otherwise the node holds one
		 * element.
		 */
		public void bind(IContextElement element) {
			this.bind(element == null ? Collections.EMPTY_LIST
					: Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) this.getCurrentElement();
		}

		private InternalXMLFileUploadComp gen_delegate;

	}

	/**
	 * Root element with no typed attributes. It keeps the delegate only to tie it to its
	 * controller.
	 */
	class IContextElement extends NodeElement {

		public IContextElement(InternalXMLFileUploadComp gen_ctxDelegate,
				IGCINodeInfo info) {
			super(info);
			this.gen_delegate = gen_ctxDelegate;
		}

		private InternalXMLFileUploadComp gen_delegate;

	}

	/**
	 * Quick-access method for retrieving the component's root context node.
	 * 
	 * @return the root context node
	 */
	public IContextNode wdGetContext();

	/**
	 * Quick access method for retrieving this component's API.
	 * 
	 * @return the component API
	 */
	public IWDComponent wdGetAPI();

}
