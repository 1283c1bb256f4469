/*
 * Types the context of a view set that declares no attributes or child nodes of its own: the root
 * IContextNode and IContextElement only carry the delegate. Nodes and elements are created through
 * the createNode and doCreateElement overrides, which compare node infos by identity with the
 * delegate's infoContext and otherwise fall back to the base Node. The interface also declares
 * context, API and action-creation calls.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivate_UserResultViewSet_WCRApp_WCRApp  
{

	public abstract IContextNode wdGetContext();

	public abstract IWDViewController wdGetAPI();

	public abstract IWDAction wdCreateAction(final WDActionEventHandler eventHandler, final String name);

	public abstract IWDAction wdCreateNamedAction(final WDActionEventHandler eventHandler, final String name, final String caption);

	/**
	 * Root node typed for this view set; the delegate supplies infoContext for the identity
	 * checks.
	 */
	public static class IContextNode extends Node
	{	

		IContextNode(final Internal_UserResultViewSet_WCRApp_WCRApp delegate, final IGCINodeInfo gen_info, final Node gen_parent)
		{
			super(gen_info, gen_parent);
			gen_delegate = delegate;
		}

		/**
		 * Only an info identical (==) to infoContext gets the typed node; any other info is built
		 * by the base Node.
		 */
		protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement)
		{
			if (nodeInfo == gen_delegate.infoContext) return new IContextNode(gen_delegate,nodeInfo,parentNode);
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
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
			return (IContextElement) createElement();
		}

		/**
		 * Null binds an empty list and clears the node; a non-null element becomes its only
		 * element.
		 */
		public void bind(final IContextElement nodeElement)
		{
			this.bind(nodeElement==null ? Collections.EMPTY_LIST : Collections.singletonList(nodeElement));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		private Internal_UserResultViewSet_WCRApp_WCRApp gen_delegate;

	}

	/**
	 * Root element with no attributes; its only state is the delegate reference.
	 */
	public static class IContextElement extends NodeElement
	{	

		public IContextElement(final Internal_UserResultViewSet_WCRApp_WCRApp delegate, final IGCINodeInfo gen_info)
		{
			super(gen_info);
			gen_delegate = delegate;
		}

		private Internal_UserResultViewSet_WCRApp_WCRApp gen_delegate;

	}
	/**
	 * Handler type whose private constructor keeps instances inside this interface.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean hasParameters, Object[] theParameters) {
			super(name,hasParameters,theParameters);
		}
	}

}
