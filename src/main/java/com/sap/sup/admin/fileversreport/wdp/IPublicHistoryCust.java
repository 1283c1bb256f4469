/*
 * Describes a controller whose typed context has one child node, HistoryAttribute, whose elements
 * each carry four string attributes. The controller offers two operations: one fills the history
 * list for a numeric id, and one returns download data as a StringBuffer. The root IContextNode
 * acts as a factory. When the framework asks it for a node or element, it compares the requested
 * node info by identity with the infos held by the InternalHistoryCust delegate and builds the
 * matching typed class. Each element keeps its values in private fields and serves them to the
 * framework through index switches that use the same indexes as its typed setters.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicHistoryCust
{
	public IWDController wdGetAPI();
	public IContextNode wdGetContext();


	public void buildHistoryAttributeList(long id);

	public StringBuffer buildDownloadData();

	/**
	 * Root node that holds the delegate, whose node-info fields decide which typed class gets
	 * built, and caches the HistoryAttribute child after the first lookup.
	 */
	public static class IContextNode extends Node
	{
		private InternalHistoryCust gen_delegate;
		/**
		 * Stays null until nodeHistoryAttribute runs. A null lookup result is not kept, so the
		 * lookup is repeated on the next call.
		 */
		private IHistoryAttributeNode gen_nodeHistoryAttribute;



		IContextNode(InternalHistoryCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * The checks use ==, so only the exact info instances held by the delegate select a typed
		 * node. Any other info, even an equal copy, falls through to the base class.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoHistoryAttribute)
			{
				return new IHistoryAttributeNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Uses the same identity dispatch for elements. The reference argument reaches only the
		 * base class and is ignored for the two typed elements.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoHistoryAttribute)
			{
				return new IHistoryAttributeElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		public IContextElement createContextElement()
		{
			return (IContextElement)createElement();
		}

		public void bind(IContextElement element)
		{
			// A null element binds an empty list and leaves the node without elements. Any other
			// element is bound as a one-element list.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement)getCurrentElement();
		}

		public IHistoryAttributeNode nodeHistoryAttribute()
		{
			if (gen_nodeHistoryAttribute == null)
			{
				gen_nodeHistoryAttribute = (IHistoryAttributeNode)getChildNode("HistoryAttribute");
			}
			return gen_nodeHistoryAttribute;
		}

		public IHistoryAttributeElement currentHistoryAttributeElement()
		{
			// Throws NullPointerException if the child lookup in nodeHistoryAttribute returned
			// null.
			return nodeHistoryAttribute().currentHistoryAttributeElement();
		}

		public IHistoryAttributeElement createHistoryAttributeElement()
		{
			// Calls this root's own factory with the child info and a null reference. The element
			// is built directly rather than through the child node's createElement, and nothing
			// here attaches it to a node.
			return (IHistoryAttributeElement)doCreateElement(gen_delegate.infoHistoryAttribute, null);
		}
	}

	public static class IContextElement extends NodeElement
	{
		private InternalHistoryCust gen_delegate;

		public IContextElement(InternalHistoryCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}
	}

	public static class IHistoryAttributeNode extends Node
	{
		private InternalHistoryCust gen_delegate;


		IHistoryAttributeNode(InternalHistoryCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IHistoryAttributeElement createHistoryAttributeElement()
		{
			return (IHistoryAttributeElement)createElement();
		}

		public void bind(IHistoryAttributeElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IHistoryAttributeElement currentHistoryAttributeElement()
		{
			return (IHistoryAttributeElement)getCurrentElement();
		}

		public IHistoryAttributeElement getHistoryAttributeElementAt(int index)
		{
			return (IHistoryAttributeElement)getElementAt(index);
		}
	}

	/**
	 * Each constant name is paired with a fixed attribute index: Date 0, Value 1, Image 2,
	 * ImageTooltip 3.
	 */
	public static class IHistoryAttributeElement extends NodeElement
	{
		private InternalHistoryCust gen_delegate;
		public static final String DATE = "Date";
		private String _date;

		public static final String VALUE = "Value";
		private String _value;

		public static final String IMAGE = "Image";
		private String _image;

		public static final String IMAGE_TOOLTIP = "ImageTooltip";
		private String _imageTooltip;

		public IHistoryAttributeElement(InternalHistoryCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getDate()
		{
			return _date;
		}

		public void setDate(String value)
		{
			_date = value;
			// Passes index 0, the same index wdGetObject maps to _date, so the typed setter and
			// the generic path report the same attribute.
			changed(0);
		}

		public String getValue()
		{
			return _value;
		}

		public void setValue(String value)
		{
			_value = value;
			changed(1);
		}

		public String getImage()
		{
			return _image;
		}

		public void setImage(String value)
		{
			_image = value;
			changed(2);
		}

		public String getImageTooltip()
		{
			return _imageTooltip;
		}

		public void setImageTooltip(String value)
		{
			_imageTooltip = value;
			changed(3);
		}

		/**
		 * Generic read used by the framework. info.getIndex() picks the field; for example, index
		 * 2 returns _image. Indexes outside 0 to 3 go to the base class.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _date;
				case 1:
					return _value;
				case 2:
					return _image;
				case 3:
					return _imageTooltip;
			}
			return super.wdGetObject(info);
		}

		/**
		 * Generic write. For indexes 0 to 3, the cast throws ClassCastException on a non-String
		 * value, while null is stored as is. The field is assigned before changed(info) is
		 * reported.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex()) {
				case 0:
					_date = (String)value;
					changed(info);
					break;
				case 1:
					_value = (String)value;
					changed(info);
					break;
				case 2:
					_image = (String)value;
					changed(info);
					break;
				case 3:
					_imageTooltip = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _date;
				case 1:
					return _value;
				case 2:
					return _image;
				case 3:
					return _imageTooltip;
			}
			return super.wdGetString(info);
		}

		/**
		 * String-typed counterpart of wdSetObject that needs no cast. Unknown indexes are passed
		 * on to the base class.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex()) {
				case 0:
					_date = value;
					changed(info);
					break;
				case 1:
					_value = value;
					changed(info);
					break;
				case 2:
					_image = value;
					changed(info);
					break;
				case 3:
					_imageTooltip = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}
}
