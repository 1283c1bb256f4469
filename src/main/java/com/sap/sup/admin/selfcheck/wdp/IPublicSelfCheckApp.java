/*
 * Models a context whose root node holds one element type with four string attributes: solution
 * name, landscape name, product name and product sid. IContextNode decides which concrete node and
 * element classes get built. It compares the node info by identity with the delegate's
 * infoContext, building IContextNode and IContextElement on a match and leaving every other info
 * to the base class. IContextElement keeps each attribute in a private field and exposes it two
 * ways, through typed getters and setters and through index-based generic accessors. Both ways
 * write the same field and report the change by that attribute's index.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicSelfCheckApp
{
	public IWDComponent wdGetAPI();

	public IContextNode wdGetContext();

	public class IContextNode extends Node
	{
		private InternalSelfCheckApp gen_delegate;

		IContextNode(InternalSelfCheckApp delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// The match is by reference, not equals, so only the exact info object held by the
			// delegate produces the typed node; any other info goes to the base Node.
			if (nodeInfo == gen_delegate.infoContext) return new IContextNode(gen_delegate, nodeInfo, parentNode);
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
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
			// The cast relies on this node producing IContextElement for the root info in
			// doCreateElement; any other element type would fail here with ClassCastException.
			return (IContextElement)this.createElement();
		}

		public void bind(IContextElement element)
		{
			// A null element binds an empty list, which leaves the node with no elements;
			// otherwise the node holds exactly this one element.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement)this.getCurrentElement();
		}
	}

	public class IContextElement extends NodeElement
	{
		private InternalSelfCheckApp gen_delegate;
		/**
		 * Attribute indexes follow the declaration order: solution_name is 0, landscape_name 1,
		 * product_name 2 and product_sid 3. The changed calls in the setters and every switch
		 * below use these numbers.
		 */
		public static final String SOLUTION__NAME = "solution_name";
		private String _solution_name;
		public static final String LANDSCAPE__NAME = "landscape_name";
		private String _landscape_name;
		public static final String PRODUCT__NAME = "product_name";
		private String _product_name;
		public static final String PRODUCT__SID = "product_sid";
		private String _product_sid;

		public IContextElement(InternalSelfCheckApp delegate, IGCINodeInfo info)
		{
			super(info);
			this.gen_delegate = delegate;
		}

		public String getSolution_name()
		{
			return this._solution_name;
		}

		public void setSolution_name(String value)
		{
			this._solution_name = value;
			// Index 0 is the same one wdGetObject and wdSetString map to _solution_name, so the
			// typed setter and the generic path report the same attribute.
			changed(0);
		}

		public String getLandscape_name()
		{
			return this._landscape_name;
		}

		public void setLandscape_name(String value)
		{
			this._landscape_name = value;
			changed(1);
		}

		public String getProduct_name()
		{
			return this._product_name;
		}

		public void setProduct_name(String value)
		{
			this._product_name = value;
			changed(2);
		}

		public String getProduct_sid()
		{
			return this._product_sid;
		}

		public void setProduct_sid(String value)
		{
			this._product_sid = value;
			changed(3);
		}

		/**
		 * Dispatches on the attribute index. Any index outside 0 to 3 goes to the base class, so
		 * these cases must stay in step with the field order when an attribute is added.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return this._solution_name;
				case 1:
					return this._landscape_name;
				case 2:
					return this._product_name;
				case 3:
					return this._product_sid;
			}
			return super.wdGetObject(info);
		}

		/**
		 * value is cast to String without a check, so a non-String for indexes 0 to 3 raises
		 * ClassCastException. Unlike the typed setters, this path passes the info object to
		 * changed rather than a number.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch(info.getIndex())
			{
				case 0:
					this._solution_name = (String)value;
					changed(info);
					break;
				case 1:
					this._landscape_name = (String)value;
					changed(info);
					break;
				case 2:
					this._product_name = (String)value;
					changed(info);
					break;
				case 3:
					this._product_sid = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return this._solution_name;
				case 1:
					return this._landscape_name;
				case 2:
					return this._product_name;
				case 3:
					return this._product_sid;
			}
			return super.wdGetString(info);
		}

		/**
		 * Same index mapping as wdSetObject, but with no cast, since the value already arrives as
		 * a String.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch(info.getIndex())
			{
				case 0:
					this._solution_name = value;
					changed(info);
					break;
				case 1:
					this._landscape_name = value;
					changed(info);
					break;
				case 2:
					this._product_name = value;
					changed(info);
					break;
				case 3:
					this._product_sid = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}
}
