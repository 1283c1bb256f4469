/*
 * Declares the view controller for the FileDisplayViewSet: wdGetAPI gives the framework view
 * controller, wdGetContext gives a typed root node, and two factories build IWDAction objects from
 * a WDActionEventHandler plus names. The root IContextNode returns its own typed node and element
 * classes only when the node info is, by reference, the delegate's infoContext, and otherwise
 * defers to the generic Node. Its cast-based helpers rely on that choice. The context element
 * holds nothing beyond the delegate reference.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
* Interface of the view controller for the FileDisplayViewSet
*/
public interface IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp
{
	public IWDViewController wdGetAPI();
	public IContextNode wdGetContext();
	/**
	 * The plain variant takes one fully qualified name; the named variant takes an action name
	 * followed by the fully qualified name, so argument order matters.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String fullyQualifiedName);
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String actionName, String fullyQualifiedName);
	
	public class IContextElement extends NodeElement
	{
		public IContextElement(Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp gen_delegate, IGCINodeInfo gen_nodeInfo)
		{
			super(gen_nodeInfo);
			this.gen_delegate = gen_delegate;
		}
		private Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp gen_delegate;
	}
	
	public class IContextNode extends Node
	{
		IContextNode(Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentNode)
		{
			super(gen_nodeInfo, gen_parentNode);
			this.gen_delegate = gen_delegate;
		}
		protected Node createNode(IGCINodeInfo gen_nodeInfo, Node gen_parentNode, NodeElement gen_referencingElement)
		{
			// Compared with == rather than equals, so only the delegate's own infoContext object
			// selects the typed node.
			if(gen_nodeInfo == gen_delegate.infoContext)
				return new IContextNode(gen_delegate, gen_nodeInfo, gen_parentNode);
			else
				return super.createNode(gen_nodeInfo, gen_parentNode, gen_referencingElement);
		}
		protected NodeElement doCreateElement(IGCINodeInfo gen_nodeInfo, Object gen_key)
		{
			if(gen_nodeInfo == gen_delegate.infoContext)
				return new IContextElement(gen_delegate, gen_nodeInfo);
			else
				return super.doCreateElement(gen_nodeInfo, gen_key);
		}
		public IWDContext wdGetAPI()
		{
			return getContext();
		}
		public IContextElement createContextElement()
		{
			// The cast succeeds only when createElement yields an IContextElement; any other
			// element type throws ClassCastException.
			return (IContextElement) createElement();
		}
		public void bind(IContextElement gen_element)
		{
			// A null element binds an empty list; otherwise the element is wrapped in an immutable
			// one-element list.
			bind(gen_element==null? Collections.EMPTY_LIST : Collections.singletonList(gen_element));
		}
		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}
		private Internal_FileDisplayViewSet_LogviewerComp_LogviewerComp gen_delegate;
	}
	
	/**
	 * The private constructor means handler values can be created only inside this class.
	 */
	final public class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		private WDActionEventHandler(String name, boolean bIsBefore, Object[] gcv)
		{
			super(name, bIsBefore, gcv);
		}
	}
}
