/*
 * Defines the public face of a controller that exposes two operations, building a history
 * attribute list for a context ID and producing download data as a StringBuffer, along with typed
 * wrappers for its context tree. The root node builds the typed child node and typed elements by
 * comparing node info objects against the delegate's info fields. Elements keep their four string
 * attributes in plain fields. The generic framework accessors reach those fields by attribute
 * index, and every write reports the change by that same index.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Public interface of the HistoryCust controller.
 */
public interface IPublicHistoryCust
{

	public IWDController wdGetAPI();

	public IContextNode wdGetContext();

	public void buildHistoryAttributeList(long currentContextID, boolean changedOnly);
	
	public StringBuffer buildDownloadData();

	/**
	 * Typed root node. Each child node and element it creates shares the same delegate, so that
	 * delegate's node info fields decide which typed wrapper is built.
	 */
	class IContextNode extends Node
	{
		private InternalHistoryCust gen_delegate;

		IContextNode(InternalHistoryCust delegate, IGCINodeInfo nodeInfo,Node parent)
		{
			super(nodeInfo,parent);
			gen_delegate=delegate;
		}
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Matching is by reference identity, so only the exact info objects held by the
			// delegate produce typed wrappers; an equal but distinct info object falls through to
			// the superclass.
			if(nodeInfo==gen_delegate.infoContext)
				return new IContextNode(gen_delegate, nodeInfo, parentNode);

			else if(nodeInfo==gen_delegate.infoHistoryAttribute)
				return new IHistoryAttributeNode(gen_delegate, nodeInfo, parentNode);

			// Any node info not owned by this controller gets the framework's untyped node.
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo,Object reference)
		{
			if(nodeInfo==gen_delegate.infoContext)
				return new IContextElement(gen_delegate, nodeInfo);

			else if(nodeInfo==gen_delegate.infoHistoryAttribute)
				return new IHistoryAttributeElement(gen_delegate, nodeInfo);

			return super.doCreateElement(nodeInfo,reference);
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
			// A null element binds an empty list, which leaves the node with no elements;
			// otherwise the node holds exactly that one element.
			bind(element==null? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		private IHistoryAttributeNode gen_nodeHistoryAttribute;

		public IHistoryAttributeNode nodeHistoryAttribute()
		{
			// The child is looked up by the literal name "HistoryAttribute" on first use and
			// cached in this field, so that name must match the child node's declared name.
			if (gen_nodeHistoryAttribute==null) gen_nodeHistoryAttribute = (IHistoryAttributeNode) getChildNode("HistoryAttribute");
			return gen_nodeHistoryAttribute;
		}

		public IHistoryAttributeElement currentHistoryAttributeElement()
		{
			return (IHistoryAttributeElement)nodeHistoryAttribute().getCurrentElement();
		}

		public IHistoryAttributeElement createHistoryAttributeElement()
		{
			// Builds the element straight from the attribute node info with a null reference,
			// rather than through the child node's own createElement.
			return (IHistoryAttributeElement)doCreateElement(gen_delegate.infoHistoryAttribute,null);
		}

	}

	class IContextElement extends NodeElement
	{
		private InternalHistoryCust gen_delegate;

		public IContextElement(InternalHistoryCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

	}

	/**
	 * Typed node for the history attribute list; its methods only cast the framework's element
	 * results to the typed element class.
	 */
	class IHistoryAttributeNode extends Node
	{
		private InternalHistoryCust gen_delegate;

		IHistoryAttributeNode(InternalHistoryCust delegate, IGCINodeInfo nodeInfo,Node parent)
		{
			super(nodeInfo,parent);
			gen_delegate = delegate;
		}

		public IHistoryAttributeElement createHistoryAttributeElement()
		{
			return (IHistoryAttributeElement)createElement();
		}

		public void bind(IHistoryAttributeElement element)
		{
			bind(element==null? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IHistoryAttributeElement currentHistoryAttributeElement()
		{
			return (IHistoryAttributeElement) getCurrentElement();
		}

		public IHistoryAttributeElement getHistoryAttributeElementAt(int index)
		{
			// Casts whatever element sits at the index; the range check is left to getElementAt.
			return (IHistoryAttributeElement) getElementAt(index);
		}
	}

	/**
	 * One row of history: date, value, image and image tooltip, each stored as a String field.
	 */
	class IHistoryAttributeElement extends NodeElement
	{
		private InternalHistoryCust gen_delegate;
		public IHistoryAttributeElement(InternalHistoryCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public static final String DATE = "Date";
		private String _date;
		public static final String VALUE = "Value";
		private String _value;
		public static final String IMAGE = "Image";
		private String _image;
		public static final String IMAGE_TOOLTIP = "ImageTooltip";
		private String _imageTooltip;

		//_date
		public String getDate()
		{
			return _date;
		}

		public void setDate(String value)
		{
			_date=value;
			// Each setter passes the attribute's index (0 date, 1 value, 2 image, 3 tooltip) to
			// changed, and this must agree with the indices the switch statements below use.
			changed(0);
		}

		//_value
		public String getValue()
		{
			return _value;
		}

		public void setValue(String value)
		{
			_value=value;
			changed(1);
		}

		//_image
		public String getImage()
		{
			return _image;
		}

		public void setImage(String value)
		{
			_image=value;
			changed(2);
		}

		//_imageTooltip
		public String getImageTooltip()
		{
			return _imageTooltip;
		}

		public void setImageTooltip(String value)
		{
			_imageTooltip=value;
			changed(3);
		}



		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			// Indices 0 to 3 map to the four fields; any other index is left to the superclass, so
			// the attribute order in the node info has to match this mapping.
			switch(info.getIndex())
			{
				case 0: return _date;
				case 1: return _value;
				case 2: return _image;
				case 3: return _imageTooltip;

				default: return super.wdGetObject(info);
			}
		}

		protected void wdSetObject(IGCIAttributeInfo info,Object value)
		{
			switch(info.getIndex())
			{
				// A non-String value raises ClassCastException before the field is touched, so no
				// change is reported.
				case 0: _date = (String) value;
						changed(info);
						break;
				case 1: _value = (String) value;
						changed(info);
						break;
				case 2: _image = (String) value;
						changed(info);
						break;
				case 3: _imageTooltip = (String) value;
						changed(info);
						break;

				default: super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0: return _date;
				case 1: return _value;
				case 2: return _image;
				case 3: return _imageTooltip;

				default: return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info,String value)
		{
			switch(info.getIndex())
			{
				case 0: _date = value;
						changed(info);
						break;
				case 1: _value = value;
						changed(info);
						break;
				case 2: _image = value;
						changed(info);
						break;
				case 3: _imageTooltip = value;
						changed(info);
						break;

				default: super.wdSetString(info, value);
			}
		}



	}


}
