/*
 * Declares the public API of a component controller: its IWDComponent handle and a typed root
 * context. The context element stores two string attributes, solution at index 0 and landscape at
 * index 1, which are reachable through typed getters and setters or through the index-switched
 * wdGet and wdSet overrides. The context node creates these classes only for the delegate's
 * infoContext and defers every other node info to the framework defaults.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicCcrTreeComp
{

	public IWDComponent wdGetAPI();

	public IContextNode wdGetContext();

	/**
	 * The indices 0 and 1 passed to changed and used in the switches must match the attribute
	 * order of the node info.
	 */
	public class IContextElement extends NodeElement {

		public static final String SOLUTION = "solution";
		private String _solution;
		public static final String LANDSCAPE = "landscape";
		private String _landscape;
		private InternalCcrTreeComp gen_delegate;

		public IContextElement( InternalCcrTreeComp delegate,
				IGCINodeInfo nodeInfo )
		{
			super( nodeInfo );
			gen_delegate = delegate;
		}

		public String getSolution() {
			return _solution;
		}

		public void setSolution( String solution ) {
			_solution = solution;
			changed( 0 );
		}

		public String getLandscape() {
			return _landscape;
		}

		public void setLandscape( String landscape ) {
			_landscape = landscape;
			changed( 1 );
		}

		protected Object wdGetObject( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 0: {
				return _solution;
			}
			case 1: {
				return _landscape;
			}
			default: {
				return super.wdGetObject( attrInfo );
			}
			}
		}

		/**
		 * Both indices cast to String, so a non-string value throws ClassCastException, while null
		 * is stored as is.
		 */
		protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
		{
			switch( attrInfo.getIndex() ) {
			case 0:
				_solution = (String) value;
				changed( attrInfo );
				break;
			case 1:
				_landscape = (String) value;
				changed( attrInfo );
				break;
			default:
				super.wdSetObject( attrInfo, value );
			}
		}

		protected String wdGetString( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 0: {
				return _solution;
			}
			case 1: {
				return _landscape;
			}
			default: {
				return super.wdGetString( attrInfo );
			}
			}
		}

		protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
		{
			switch( attrInfo.getIndex() ) {
			case 0:
				_solution = value;
				changed( attrInfo );
				break;
			case 1:
				_landscape = value;
				changed( attrInfo );
				break;
			default:
				super.wdSetString( attrInfo, value );
			}
		}
	}

	public class IContextNode extends Node {

		private InternalCcrTreeComp gen_delegate;

		IContextNode( InternalCcrTreeComp delegate,
				IGCINodeInfo nodeInfo,
				Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}

		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode,
				NodeElement parentElement )
		{
			// Compares node info by identity, so only the delegate's own infoContext object
			// selects this class.
			if( nodeInfo == gen_delegate.infoContext ) {
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			}
			return super.createNode( nodeInfo, parentNode, parentElement );
		}

		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo,
				Object reference )
		{
			if( nodeInfo == gen_delegate.infoContext ) {
				return new IContextElement( gen_delegate, nodeInfo );
			}
			return super.doCreateElement( nodeInfo, reference );
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * A null element binds an empty list, otherwise a one-element list.
		 */
		public void bind( IContextElement element ) {
			bind( element == null ? Collections.EMPTY_LIST : Collections
					.singletonList( element ) );
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}
	}

}
