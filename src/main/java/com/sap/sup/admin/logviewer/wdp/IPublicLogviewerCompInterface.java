/*
 * Declares the context of the component interface controller: a root IContextNode whose
 * IContextElement carries no attributes, only the delegate reference. createNode and
 * doCreateElement return these typed classes when the node info is, by reference, the delegate's
 * infoContext, and otherwise defer to the generic Node. createContextElement and
 * currentContextElement cast to IContextElement and so depend on that choice.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
* Interface of the component interface controller for component: LogviewerComp
*/
public interface IPublicLogviewerCompInterface	extends com.sap.sup.admin.logviewer.wdp.IExternalLogviewerCompInterface {
	public IContextNode wdGetContext();
  	public class IContextNode extends Node {
  		IContextNode(InternalLogviewerCompInterface gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentNode)
  		{
  			super(gen_nodeInfo, gen_parentNode);
  			this.gen_delegate = gen_delegate;
  		}
  		protected Node createNode(IGCINodeInfo gen_nodeInfo, Node gen_parentNode, NodeElement gen_referencingElement)
  		{
  			// Reference comparison: only the delegate's own infoContext object selects the typed
  			// node.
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
  			// A null element binds an empty list; otherwise the element is wrapped in an immutable
  			// one-element list.
  			bind(gen_element==null? Collections.EMPTY_LIST : Collections.singletonList(gen_element));
  		}
  			public IContextElement currentContextElement() {
  			return (IContextElement) getCurrentElement();
  		}
  			private InternalLogviewerCompInterface gen_delegate;
  	}
  	
  	/**
  	 * Overrides no attribute accessors, so every attribute read or write is handled by
  	 * NodeElement.
  	 */
  	public class IContextElement extends NodeElement {
  		public IContextElement(InternalLogviewerCompInterface gen_delegate, IGCINodeInfo gen_nodeInfo)
  		{
  			super(gen_nodeInfo);
  			this.gen_delegate = gen_delegate;
  		}
  		private InternalLogviewerCompInterface gen_delegate;
  	}
  
}
