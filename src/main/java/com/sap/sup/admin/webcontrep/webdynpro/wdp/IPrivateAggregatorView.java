/*
 * Declares the private controller API of the aggregator view: its context root, the close-button
 * action and its handler, and typed node and element classes for that context. IContextNode
 * overrides node and element creation. When the framework builds the node or element whose info is
 * the delegate's infoContext, it therefore gets an IContextNode or IContextElement instead of a
 * plain Node or NodeElement, and the typed accessors rely on that when they cast.
 * WDActionEventHandler lists the one handler, and wdCreateAction and wdCreateNamedAction take it
 * to build actions.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateAggregatorView {

	IWDViewController wdGetAPI();

	IContextNode wdGetContext();

	void onActionCloseButtonClicked( IWDCustomEvent wdEvent );

	public class IContextNode extends Node {

		/*package*/ IContextNode( InternalAggregatorView delegate, IGCINodeInfo gen_info, Node gen_parent ) {
			super(gen_info, gen_parent);
			// The field initializer on gen_delegate runs after super() returns and before this
			// line. The delegate is therefore set only once the constructor body has run.
			gen_delegate = delegate;
		}
		private InternalAggregatorView gen_delegate = null;
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement ) {
			// Reference equality with the delegate's infoContext selects the typed class. Any
			// other node info falls through to the base class's plain node.
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode );
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference ) {
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextElement(gen_delegate, nodeInfo );
			}
			return super.doCreateElement(nodeInfo, reference);
		}
		public IWDContext wdGetAPI() {
			return getContext();
		}
		/**
		 * The cast succeeds because element creation for this node's info goes through the
		 * doCreateElement override above.
		 */
		public IContextElement createContextElement() {
			/* call constructor for individual element class */
			return (IContextElement)createElement();
		}

		/**
		 * A null element binds an empty list, leaving the node with no elements. Otherwise the
		 * node is bound to exactly that one element.
		 */
		public void bind(IContextElement element) {
			/* call bind with single-element list */
			bind((element==null)?Collections.EMPTY_LIST:Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			/* return current node element as modeled class */
			return (IContextElement)getCurrentElement();
		}

	}
	public class IContextElement extends NodeElement {

		public IContextElement(InternalAggregatorView delegate, IGCINodeInfo nodeInfo ) {
			super(nodeInfo);
			gen_delegate = delegate;
		}

		private InternalAggregatorView gen_delegate = null;
	}
	/**Action bound to action event handler {@link #onActionCloseButtonClicked(IWDCustomEvent)}.*/
	IWDAction wdGetCloseButtonClickedAction();
	/**Returns the interface controller of the component WCRApp.
	 */
	IPublicWCRApp wdGetWCRAppController();

	/**
	 * The constructor is private, so the constants declared here are the only instances.
	 * CLOSE_BUTTON_CLICKED names the handler method, is validating and takes no parameters.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {

		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value,  isValidating,  declaredParameters);
		}

		public static final WDActionEventHandler CLOSE_BUTTON_CLICKED = new WDActionEventHandler("onActionCloseButtonClicked", true, NO_PARAMETERS);	}
	IWDAction wdCreateAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix);
	/**
	 * Like wdCreateAction, but it also takes an event id for the new action.
	 */
	IWDAction wdCreateNamedAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix, String pwda_eventid);
}
