package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Typed view of the history view's context: a root node holding title, subtitle and download data,
 * with a child node "HistoryAttribute" whose elements are mapped from the history custom
 * controller.
 */
public interface IPrivateHistoryView
{
	// Internal Model Class
	public static class IContextElement extends NodeElement
	{
		public IContextElement(final InternalHistoryView delegate, final IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public static final String TITLE = "Title";
		private String _title;

		public String getTitle()
		{
			return _title;
		}

		public void setTitle(final String value)
		{
			_title = value;
			// The index passed to changed must match this attribute's position in wdGetObject and
			// wdSetObject (0 title, 1 subtitle, 2 download data); reordering one without the
			// others reports changes for the wrong attribute.
			changed(0);
		}

		public static final String SUBTITLE = "Subtitle";
		private String _subtitle;

		public String getSubtitle()
		{
			return _subtitle;
		}

		public void setSubtitle(final String value)
		{
			_subtitle = value;
			changed(1);
		}

		public static final String DOWNLOAD_DATA = "DownloadData";
		private byte[] _downloadData;

		public byte[] getDownloadData()
		{
			return _downloadData;
		}

		public void setDownloadData(final byte[] value)
		{
			_downloadData = value;
			changed(2);
		}

		/**
		 * Generic read by attribute position; an index outside 0 to 2 falls through to the
		 * superclass.
		 */
		protected Object wdGetObject(final IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0:
					return _title;
				case 1:
					return _subtitle;
				case 2:
					return _downloadData;
			}
			return super.wdGetObject(info);
		}

		/**
		 * The casts assume the value's type matches the attribute at that index; a wrong type
		 * throws ClassCastException here.
		 */
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
		{
			switch (info.getIndex())
			{
				case 0:
					_title = (String) value;
					changed(info);
					break;
				case 1:
					_subtitle = (String) value;
					changed(info);
					break;
				case 2:
					_downloadData = (byte[]) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Download data has no string form here, so index 2 is left to the superclass.
		 */
		protected String wdGetString(final IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0:
					return _title;
				case 1:
					return _subtitle;
			}
			return super.wdGetString(info);
		}

		protected void wdSetString(final IGCIAttributeInfo info, final String value)
		{
			switch (info.getIndex())
			{
				case 0:
					_title = value;
					changed(info);
					break;
				case 1:
					_subtitle = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalHistoryView gen_delegate;
	}

	public static class IContextNode extends Node
	{
		IContextNode(final InternalHistoryView delegate, final IGCINodeInfo nodeInfo, final Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement)
		{
			// Node infos are matched by identity, so only the exact info objects held by the
			// delegate get the typed node classes; any other info gets the superclass default.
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

		protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoHistoryAttribute)
			{
				return new IHistoryAttributeElement(gen_delegate, nodeInfo, reference);
			}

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

		public void bind(final IContextElement element)
		{
			// A null element binds an empty list and clears the node, rather than binding a list
			// with one null element.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		private IHistoryAttributeNode gen_nodeHistoryAttribute;

		public IHistoryAttributeNode nodeHistoryAttribute()
		{
			// The child node is looked up by name once and cached; the name must stay in step with
			// the context definition.
			if (gen_nodeHistoryAttribute == null)
			{
				gen_nodeHistoryAttribute = (IHistoryAttributeNode) getChildNode("HistoryAttribute");
			}
			return gen_nodeHistoryAttribute;
		}

		public IHistoryAttributeElement currentHistoryAttributeElement()
		{
			return (IHistoryAttributeElement) nodeHistoryAttribute().getCurrentElement();
		}

		public IHistoryAttributeElement createHistoryAttributeElement()
		{
			// Creates an element through doCreateElement with a null reference, so it is not
			// mapped to a custom controller element until the framework supplies one.
			return (IHistoryAttributeElement) doCreateElement(gen_delegate.infoHistoryAttribute, null);
		}

		private InternalHistoryView gen_delegate;
	}

	/**
	 * Holds no own fields; every getter and setter goes through attribute positions 0 to 3 of the
	 * mapped node info, so that order must match the mapped node's attributes.
	 */
	public static class IHistoryAttributeElement extends MappedNodeElement
	{
		public IHistoryAttributeElement(final InternalHistoryView delegate, final IGCINodeInfo info, final Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicHistoryCust.IHistoryAttributeElement mappedHistoryAttributeElement()
		{
			// The cast holds only while this node stays mapped to the history custom controller's
			// HistoryAttribute node.
			return (IPublicHistoryCust.IHistoryAttributeElement) wdGetMappedElement();
		}

		public static final String DATE = "Date";

		public String getDate()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setDate(final String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public static final String VALUE = "Value";

		public String getValue()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setValue(final String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public static final String IMAGE = "Image";

		public String getImage()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setImage(final String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public static final String IMAGE_TOOLTIP = "ImageTooltip";

		public String getImageTooltip()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setImageTooltip(final String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		private InternalHistoryView gen_delegate;
	}

	public static class IHistoryAttributeNode extends Node
	{
		IHistoryAttributeNode(final InternalHistoryView delegate, final IGCINodeInfo nodeInfo, final Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IHistoryAttributeElement createHistoryAttributeElement()
		{
			return (IHistoryAttributeElement) createElement();
		}

		public void bind(final IHistoryAttributeElement element)
		{
			// Null clears the node by binding an empty list.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IHistoryAttributeElement currentHistoryAttributeElement()
		{
			return (IHistoryAttributeElement) getCurrentElement();
		}

		public IHistoryAttributeElement getHistoryAttributeElementAt(final int index)
		{
			// Index is a position in this node's element list; the framework decides what happens
			// when it is out of range.
			return (IHistoryAttributeElement) getElementAt(index);
		}

		private InternalHistoryView gen_delegate;
	}

	// Event Handling
	public static final class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		/**
		 * Validating handlers with no parameters; the names must match the onActionBack and
		 * onActionHome methods declared below.
		 */
		public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionBack", true,
				WDActionEventHandler.NO_PARAMETERS);

		public static final WDActionEventHandler HOME = new WDActionEventHandler("onActionHome", true,
				WDActionEventHandler.NO_PARAMETERS);

		private WDActionEventHandler(final String value, final boolean isValidating, final Object[] declaredParameters)
		{
			super(value, isValidating, declaredParameters);
		}
	}

	// Controller Interface
	public void onActionBack(final IWDCustomEvent wdEvent);

	public void onActionHome(final IWDCustomEvent wdEvent);

	public void onPlugFromLandscapeView(final IWDCustomEvent wdEvent);

	public void wdFirePlugToLandscapeView();

	public void wdFirePlugToEntryView();

	// Context Access
	public IContextNode wdGetContext();

	// Controller Access
	public IPublicFvrTreeComp wdGetFvrTreeCompController();

	public IWDViewController wdGetAPI();

	public IPublicHistoryCust wdGetHistoryCustController();

	public IPublicLandscapeCust wdGetLandscapeCustController();

	public IPublicTreeCust wdGetTreeCustController();

	// Action Access
	public IWDAction wdGetBackAction();

	public IWDAction wdGetHomeAction();

	// Action Factory
	public IWDAction wdCreateAction(WDActionEventHandler eventHandlerId, String alternativeText);

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandlerId, String name, String alternativeText);
}
