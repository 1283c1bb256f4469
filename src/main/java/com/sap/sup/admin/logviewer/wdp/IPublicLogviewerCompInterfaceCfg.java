/*
 * Declares the context of the configuration interface controller: a root IContextNode and an
 * IContextElement that holds nothing but the delegate reference. The node's createNode and
 * doCreateElement pick the typed classes only when the given node info is the very infoContext
 * object of the delegate, and otherwise fall back to Node. The cast-based helpers
 * createContextElement and currentContextElement rely on that choice.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
* Configuration interface controller for component: LogviewerComp
*/
public interface IPublicLogviewerCompInterfaceCfg	extends com.sap.sup.admin.logviewer.wdp.IExternalLogviewerCompInterfaceCfg {
	public IContextNode wdGetContext();
  	public class IContextNode extends Node {
  		IContextNode(InternalLogviewerCompInterfaceCfg gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentNode)
  		{
  			super(gen_nodeInfo, gen_parentNode);
  			this.gen_delegate = gen_delegate;
  		}
  		protected Node createNode(IGCINodeInfo gen_nodeInfo, Node gen_parentNode, NodeElement gen_referencingElement)
  		{
  			// Matched with ==, so an info object other than the delegate's infoContext always gets
  			// a generic node.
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
  			public IWDContext wdGetAPI() { return getContext(); }
  		public IContextElement createContextElement()
  		{
  			// Throws ClassCastException if createElement yields anything but an IContextElement.
  			return (IContextElement) createElement();
  		}
  			public void bind(IContextElement gen_element)
  		{
  			// Null binds an empty list; a given element is bound as an immutable singleton list.
  			bind(gen_element==null? Collections.EMPTY_LIST : Collections.singletonList(gen_element));
  		}
  			public IContextElement currentContextElement() {
  			return (IContextElement) getCurrentElement();
  		}
  			private InternalLogviewerCompInterfaceCfg gen_delegate;
  	}
  	
  	/**
  	 * Declares no attributes and overrides no accessors, so attribute access is left entirely to
  	 * NodeElement.
  	 */
  	public class IContextElement extends NodeElement {
  		public IContextElement(InternalLogviewerCompInterfaceCfg gen_delegate, IGCINodeInfo gen_nodeInfo)
  		{
  			super(gen_nodeInfo);
  			this.gen_delegate = gen_delegate;
  		}
  		private InternalLogviewerCompInterfaceCfg gen_delegate;
  	}
  
}
