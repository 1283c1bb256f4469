/*
 * Declares a public context for a component interface whose element has no attributes of its own.
 * The node factory methods return IContextNode and IContextElement only when the node info is the
 * delegate's infoContext, and defer to the framework for any other node info.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicCcrTreeCompInterface extends IExternalCcrTreeCompInterface
{

	public IContextNode wdGetContext();

	public class IContextElement extends NodeElement {

		private InternalCcrTreeCompInterface gen_delegate;

		public IContextElement( InternalCcrTreeCompInterface delegate,
				IGCINodeInfo nodeInfo )
		{
			super( nodeInfo );
			gen_delegate = delegate;
		}
	}

	public class IContextNode extends Node {

		private InternalCcrTreeCompInterface gen_delegate;

		IContextNode( InternalCcrTreeCompInterface delegate,
				IGCINodeInfo nodeInfo,
				Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}

		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement )
		{
			// Identity comparison: an equal but distinct node info object falls through to the
			// default node class.
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			}
			return super.createNode( nodeInfo, parentNode, parentElement );
		}

		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference )
		{
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextElement( gen_delegate, nodeInfo );
			}
			return super.doCreateElement( nodeInfo, reference ) ;
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}


		public IContextElement createContextElement() {
			return (IContextElement)createElement();
		}

		/**
		 * Binding null clears the node through an empty list; otherwise the node holds exactly
		 * this one element.
		 */
		public void bind( IContextElement element ) {
			bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
		}

		public IContextElement currentContextElement(){
			return (IContextElement)getCurrentElement();
		}


	}

}
