/*
 * Defines the component's public API and a typed context whose elements hold two string
 * attributes, solution and landscape. When the runtime asks a node to build a child node or
 * element, the node compares the node info by identity with the delegate's infoContext and builds
 * the typed subclass only for that info, deferring to the generic Node otherwise. Elements serve
 * attribute access by index 0 or 1 straight from their own fields and call changed after every
 * write, whether it comes through a typed setter or a generic one.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicScrTreeComp
{

	/**
	 * The reference to the public API
	 * of this component.
	 */
	IWDComponent wdGetAPI ();

	/**
	 * The runtime context node.
	 */
	IContextNode wdGetContext ();
	/**
	 * Typed context node; it keeps the delegate so it can recognise its own node info when the
	 * runtime creates children and elements.
	 */
	static class IContextNode
		extends Node
	{
	
		/**
		 * The delegate for the generated hook methods.
		 */
		private InternalScrTreeComp gen_delegate;
	
		/**
		 * Package-private, so only code in this package, such as createNode below, can build these
		 * nodes.
		 */
		IContextNode (InternalScrTreeComp delegate,
		              IGCINodeInfo nodeInfo,
		              Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
	
		// --- Internal method to create child nodes.
	
		protected Node createNode (IGCINodeInfo nodeInfo,
		                           Node parentNode,
		                           NodeElement parentElement)
		{
			// Identity comparison: only the exact node info held in infoContext gets a typed
			// IContextNode, and any other info is built by the superclass.
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
	
		// --- Internal method to create child elements.
	
		protected NodeElement doCreateElement (IGCINodeInfo nodeInfo,
		                                       Object reference)
		{
			// Elements of infoContext are always typed IContextElement; the casts in
			// createContextElement and currentContextElement depend on this.
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}
	
		// --- Convenience methods with explicitly typed arguments.
	
		public IWDContext wdGetAPI ()
		{
			return getContext();
		}

		public IContextElement createContextElement ()
		{
			return (IContextElement)createElement();
		}

		public void bind (IContextElement element)
		{
			// A null element binds an empty list, leaving the node with no elements; otherwise the
			// node is bound to a list holding just that element.
			bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
		}

		public IContextElement currentContextElement ()
		{
			return (IContextElement)getCurrentElement();
		}

	}
	/**
	 * Typed element holding the solution and landscape values in plain fields rather than a
	 * generic store.
	 */
	static class IContextElement
		extends NodeElement
	{
	
		/**
		 * The delegate for the generated hook methods.
		 */
		private InternalScrTreeComp gen_delegate;
	
	
		public IContextElement (InternalScrTreeComp delegate,
		                        IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}
	
		// --- Getters and setters for all attributes.
		// Attribute indexes: 0 = solution, 1 = landscape.
	
		public static final String SOLUTION = "solution";

		private String _solution;

		public String getSolution ()
		{
			return _solution;
		}

		public void setSolution (String value)
		{
			_solution = value;
			// Index 0 must match the solution case in the switches below; the typed setter reports
			// by index, while the generic setters pass the attribute info.
			changed(0);
		}

		public static final String LANDSCAPE = "landscape";

		private String _landscape;

		public String getLandscape ()
		{
			return _landscape;
		}

		public void setLandscape (String value)
		{
			_landscape = value;
			// Index 1 must match the landscape case in the switches below.
			changed(1);
		}


		// --- Internal method to return an attribute.
	
		protected Object wdGetObject (IGCIAttributeInfo info)
		{
			// Generic reads by attribute info land here; any index other than 0 or 1 goes to the
			// superclass.
			switch (info.getIndex()) {
			case 0:
				return _solution;
			case 1:
				return _landscape;
			default:
				return super.wdGetObject(info);
			}
		}
	
		// --- Internal method to set an attribute.
	
		protected void wdSetObject (IGCIAttributeInfo info,
		                            Object value)
		{
			// The cast means a non-String value for index 0 or 1 throws ClassCastException before
			// the field or change state is touched.
			switch (info.getIndex()) {
			case 0:
				_solution = (String)value;
				changed(info);
				break;
			case 1:
				_landscape = (String)value;
				changed(info);
				break;
			default:
				super.wdSetObject(info, value);
			}
		}
	
		protected String wdGetString (IGCIAttributeInfo info)
		{
			// A field never set returns null here, since the strings start out null.
			switch (info.getIndex()) {
			case 0:
				return _solution;
			case 1:
				return _landscape;
			default:
				return super.wdGetString(info);
			}
		}
	
		protected void wdSetString (IGCIAttributeInfo info,
		                            String value)
		{
			// Same index mapping as wdSetObject, without a cast, because the value already arrives
			// as a String.
			switch (info.getIndex()) {
			case 0:
				_solution = value;
				changed(info);
				break;
			case 1:
				_landscape = value;
				changed(info);
				break;
			default:
				super.wdSetString(info, value);
			}
		}

	}
}
