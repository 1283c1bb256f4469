/*
 * Declares a view controller contract: the view API, a typed root context node and two action
 * factories. The root element has no attributes, so IContextElement holds only the delegate.
 * IContextNode chooses which class to build by comparing node info with the delegate's infoContext
 * by identity.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivate_EntryViewSet_TdaComp_TDAWindow {

	IWDViewController wdGetAPI();

	IContextNode wdGetContext();

	IWDAction wdCreateAction(WDActionEventHandler handler, String aId);

	IWDAction wdCreateNamedAction(WDActionEventHandler handler, String aId, String aName);

	class IContextElement extends NodeElement {

		private Internal_EntryViewSet_TdaComp_TDAWindow gen_delegate;

		public IContextElement(Internal_EntryViewSet_TdaComp_TDAWindow gen_delegate, IGCINodeInfo gen_info) {
			super(gen_info);
			this.gen_delegate = gen_delegate;
		}

	}

	class IContextNode extends Node {

		private Internal_EntryViewSet_TdaComp_TDAWindow gen_delegate;

		IContextNode(Internal_EntryViewSet_TdaComp_TDAWindow gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentContextNode) {
			super(gen_nodeInfo, gen_parentContextNode);
			this.gen_delegate = gen_delegate;
		}

		/**
		 * Only node info that is the very same object as infoContext gets an IContextNode; equal
		 * but distinct info objects fall through to Node's default.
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
		 * The cast holds only while doCreateElement returns an IContextElement for this node's
		 * info.
		 */
		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * Null becomes Collections.EMPTY_LIST, leaving the node empty; a non-null element is
		 * wrapped in an immutable one-item list.
		 */
		public void bind(IContextElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

	}

	final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		/**
		 * Private, so only code inside this class can create handler values.
		 */
		private WDActionEventHandler(String s, boolean isShortcut, Object[] parameterModel) {
			super(s, isShortcut, parameterModel);
		}
	}

}
