/*
 * Declares the typed API of a simple task view that has one Back action and a plug firing method
 * leading to the scheduler view. Its context has only a root node. The factory overrides in
 * IContextNode match the node info by identity against the delegate's root info, and every other
 * info falls back to the base Node behaviour. The root element declares no attributes of its own.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateSimpleTaskView
{

	public IWDViewController wdGetAPI();

	public IPrivateSimpleTaskView.IContextNode wdGetContext();

	/**
	 * Fires the outbound plug toward the scheduler view.
	 */
	public void wdFirePlugToSchedulerView();

	public void onActionBack( IWDCustomEvent wdEvent );

	public IPublicSchedulerComp wdGetSchedulerCompController();

	public IWDAction wdGetBackAction();

	public IWDAction wdCreateAction(WDActionEventHandler actionHandler, String actionId);

	public IWDAction wdCreateNamedAction(WDActionEventHandler actionHandler, String actionId, String actionName);

	// <ssdoc> packageScope
	public class IContextNode extends Node 
	{
		private InternalSimpleTaskView gen_delegate;

		IContextNode(InternalSimpleTaskView delegate, IGCINodeInfo nodeInfo, Node parent) 
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		@Override
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Compared with ==, so only the delegate's own root info object yields the typed node.
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		@Override
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				// The reference argument is ignored here because the root element is not mapped.
				return new IContextElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			 return getContext();
		}

		public IContextElement createContextElement() 
		{
			return (IContextElement) createElement();
		}

		public void bind(IContextElement element) 
		{
			// Null binds an empty list, leaving the root node with no elements; otherwise the
			// given element is its only element.
			bind((element == null) ? Collections.EMPTY_LIST: Collections.singletonList(element));
		}

		public IContextElement currentContextElement() 
		{
			return (IContextElement) getCurrentElement();
		}

	} // end of IContextNode
	// </ssdoc>


	// <ssdoc> packageScope
	public class IContextElement extends NodeElement 
	{

		private InternalSimpleTaskView gen_delegate;


		public IContextElement( InternalSimpleTaskView delegate, IGCINodeInfo info )
		{
				super(info);
				gen_delegate = delegate;
		}

	} // end of IContextElement
	// </ssdoc>



	// <ssdoc> packageScope
	public final static class WDActionEventHandler extends GCIActionEventHandlerEnum
	{

		/**
		 * The only handler constant: it names onActionBack, turns validation on and declares no
		 * parameters.
		 */
		public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionBack",true,NO_PARAMETERS);
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
		super(value, isValidating, declaredParameters);
	}
	}
	// </ssdoc>

}
