/*
 * Defines the typed data context of a view as a tree of nested node and element classes that wrap
 * the generic Node and NodeElement with named, typed accessors. The root IContextNode decides
 * which typed class to build by comparing the incoming node info, by identity, with the info
 * fields held by the shared InternalPcdObjResByDayGView delegate; unknown infos fall back to the
 * generic framework classes. The root holds a Caption, has a ContentRecord child whose elements
 * are mapped to the controller's elements, and under that a ByDay child whose elements keep their
 * values in local fields. The interface methods at the end give the view access to its controller
 * API, its context, a plug handler and action creation.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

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

public interface IPrivatePcdObjResByDayGView {

	/**
	 * Root node of the context; every node and element it creates receives the same delegate, so
	 * the whole tree compares against one set of node infos.
	 */
	public static class IContextNode extends Node {

		private InternalPcdObjResByDayGView gen_delegate;
		private IContentRecordNode gen_nodeContentRecord;

		IContextNode(InternalPcdObjResByDayGView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			// The checks use == rather than equals, so only the exact info objects held by the
			// delegate get typed nodes; any other info, even an equal copy, is built by the
			// superclass.
			if(nodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			} else
			if(nodeInfo == gen_delegate.infoContentRecord) {
				return new IContentRecordNode(gen_delegate, nodeInfo, parentNode);
			} else
			if(nodeInfo == gen_delegate.infoByDay) {
				return new IByDayNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if(nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			} else
			if(nodeInfo == gen_delegate.infoContentRecord) {
				// Only ContentRecord elements keep the reference argument, which MappedNodeElement
				// takes as its mapping target; the root and ByDay elements ignore it.
				return new IContentRecordElement(gen_delegate, nodeInfo, reference);
			} else
			if(nodeInfo == gen_delegate.infoByDay) {
				return new IByDayElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		public void bind(IContextElement element) {
			// A null element binds an empty list, leaving the node with no elements; otherwise the
			// node holds exactly this one element.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

		public IContentRecordNode nodeContentRecord() {
			// The child is fetched by name once and then cached in the field, which is assigned
			// nowhere else, so later calls skip the lookup.
			if(gen_nodeContentRecord == null) {
				gen_nodeContentRecord = (IContentRecordNode) getChildNode("ContentRecord");
			}
			return gen_nodeContentRecord;
		}

		public IContentRecordElement currentContentRecordElement() {
			return (IContentRecordElement) nodeContentRecord().getCurrentElement();
		}

		public IContentRecordElement createContentRecordElement() {
			// Calls doCreateElement directly with a null reference rather than createElement on
			// the ContentRecord node, so the result is built without a mapping target.
			return (IContentRecordElement) doCreateElement(gen_delegate.infoContentRecord, null);
		}

		public IByDayNode nodeByDay() {
			IContentRecordNode node = nodeContentRecord();
			// Returns null when there is no ContentRecord node, and currentByDayElement then
			// passes that null on instead of failing.
			return (IByDayNode) (node != null ? node.getChildNode("ByDay", -1) : null);
		}

		public IByDayElement currentByDayElement() {
			IByDayNode node = nodeByDay();
			return (IByDayElement) (node != null ? node.getCurrentElement() : null);
		}

		public IByDayElement createByDayElement() {
			// Requires nodeByDay() to return a node, since the result is dereferenced without a
			// null check.
			return (IByDayElement) nodeByDay().createElement();
		}
	}

	/**
	 * Root element; its only attribute, Caption, has attribute index 0 and is kept in the _caption
	 * field.
	 */
	public static class IContextElement extends NodeElement {

		private InternalPcdObjResByDayGView gen_delegate;

		public IContextElement(InternalPcdObjResByDayGView delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		private String _caption;

		public java.lang.String getCaption() {
			return _caption;
		}

		public void setCaption(java.lang.String value) {
			_caption = value;
			// The typed setter reports the change by attribute index 0, while the generic setters
			// below report it with the attribute info; both refer to the same Caption attribute.
			changed(0);
		}

		public static final String CAPTION = "Caption";

		protected Object wdGetObject(IGCIAttributeInfo info) {
			// Generic access dispatches on the attribute's index: 0 is Caption, and any other
			// index is left to NodeElement.
			switch(info.getIndex()) {
				case 0:
					return _caption;
				default:
					return super.wdGetObject(info);
			}
		}

		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0:
					_caption = (String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
					break;
			}
		}

		protected String wdGetString(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0:
					return _caption;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 0:
					_caption = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
					break;
			}
		}
	}

	/**
	 * Node for the ContentRecord list; its elements are IContentRecordElement instances created by
	 * the root's doCreateElement.
	 */
	public static class IContentRecordNode extends Node {

		private InternalPcdObjResByDayGView gen_delegate;

		IContentRecordNode(InternalPcdObjResByDayGView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Unlike the root's method of the same name, this goes through createElement on this node.
		 */
		public IContentRecordElement createContentRecordElement() {
			return (IContentRecordElement) createElement();
		}

		public void bind(IContentRecordElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContentRecordElement currentContentRecordElement() {
			return (IContentRecordElement) getCurrentElement();
		}

		public IContentRecordElement getContentRecordElementAt(int index) {
			return (IContentRecordElement) getElementAt(index);
		}

		private IByDayNode gen_nodeByDay;

		/**
		 * Looked up again on each call, since ByDay hangs under the current ContentRecord element.
		 */
		public IByDayNode nodeByDay() {
			gen_nodeByDay = (IByDayNode) getChildNode("ByDay", -1);
			return gen_nodeByDay;
		}
	}

	/**
	 * Element with no value fields of its own: each accessor looks up the attribute info by
	 * position (codeLink 0, pcdUrl 1, requests 2, timestamp 3, title 4, userVisits 5, dateTime 6)
	 * and reads or writes through the generic MappedNodeElement methods. For example, getRequests
	 * reads attribute 2 with wdGetInt.
	 */
	public static class IContentRecordElement extends MappedNodeElement {

		private InternalPcdObjResByDayGView gen_delegate;

		public IContentRecordElement(InternalPcdObjResByDayGView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		/**
		 * Casts the mapped element to the controller's ContentRecord element type, giving direct
		 * access to the element this one maps to.
		 */
		public IPublicPcdObjController.IContentRecordElement mappedContentRecordElement() {
			return (IPublicPcdObjController.IContentRecordElement) wdGetMappedElement();
		}

		public java.lang.String getCodeLink() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setCodeLink(java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public static final String CODE_LINK = "codeLink";

		public java.lang.String getPcdUrl() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setPcdUrl(java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public static final String PCD_URL = "pcdUrl";

		public int getRequests() {
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setRequests(int value) {
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public static final String REQUESTS = "requests";

		public long getTimestamp() {
			return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setTimestamp(long value) {
			wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public static final String TIMESTAMP = "timestamp";

		public java.lang.String getTitle() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setTitle(java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		public static final String TITLE = "title";

		public int getUserVisits() {
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setUserVisits(int value) {
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		public static final String USER_VISITS = "userVisits";

		public java.lang.String getDateTime() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setDateTime(java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

		public static final String DATE_TIME = "dateTime";
	}

	/**
	 * Node for the ByDay list that hangs below ContentRecord; the root's createNode builds it when
	 * the ByDay info is requested.
	 */
	public static class IByDayNode extends Node {

		private InternalPcdObjResByDayGView gen_delegate;

		IByDayNode(InternalPcdObjResByDayGView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IByDayElement createByDayElement() {
			return (IByDayElement) createElement();
		}

		public void bind(IByDayElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IByDayElement currentByDayElement() {
			return (IByDayElement) getCurrentElement();
		}

		public IByDayElement getByDayElementAt(int index) {
			return (IByDayElement) getElementAt(index);
		}
	}

	/**
	 * Element with three attributes held in local fields: day at index 0, requests at 1 and
	 * userVisits at 2. The typed setters report changes by these same numbers.
	 */
	public static class IByDayElement extends NodeElement {

		private InternalPcdObjResByDayGView gen_delegate;

		public IByDayElement(InternalPcdObjResByDayGView delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		private String _day;

		public java.lang.String getDay() {
			return _day;
		}

		public void setDay(java.lang.String value) {
			_day = value;
			changed(0);
		}

		public static final String DAY = "day";

		private int _requests;

		public int getRequests() {
			return _requests;
		}

		public void setRequests(int value) {
			_requests = value;
			changed(1);
		}

		public static final String REQUESTS = "requests";

		private int _userVisits;

		public int getUserVisits() {
			return _userVisits;
		}

		public void setUserVisits(int value) {
			_userVisits = value;
			changed(2);
		}

		public static final String USER_VISITS = "userVisits";

		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0:
					return _day;
				case 1:
					// The int fields are boxed because the object path must return an Object.
					return new Integer(_requests);
				case 2:
					return new Integer(_userVisits);
				default:
					return super.wdGetObject(info);
			}
		}

		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0:
					_day = (String) value;
					changed(info);
					break;
				case 1:
					// Any Number is accepted and narrowed with intValue, so a Long of 5 stores 5
					// and a Double of 2.7 stores 2; a null or non-Number value throws here.
					_requests = ((Number) value).intValue();
					changed(info);
					break;
				case 2:
					_userVisits = ((Number) value).intValue();
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
					break;
			}
		}

		protected int wdGetInt(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				// Only the two int attributes are handled; index 0, the string day, and unknown
				// indexes go to NodeElement.
				case 1:
					return _requests;
				case 2:
					return _userVisits;
				default:
					return super.wdGetInt(info);
			}
		}

		protected void wdSetInt(IGCIAttributeInfo info, int value) {
			switch(info.getIndex()) {
				case 1:
					_requests = value;
					changed(info);
					break;
				case 2:
					_userVisits = value;
					changed(info);
					break;
				default:
					super.wdSetInt(info, value);
					break;
			}
		}

		protected String wdGetString(IGCIAttributeInfo info) {
			// Only day, index 0, is a string; other indexes are left to NodeElement.
			switch(info.getIndex()) {
				case 0:
					return _day;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 0:
					_day = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
					break;
			}
		}
	}

	/**
	 * Gives the view its framework controller API.
	 */
	public IWDViewController wdGetAPI();

	/**
	 * Returns the typed root node described above, through which all context data is reached.
	 */
	public IContextNode wdGetContext();

	public void onPlugDisplayGraphics(IWDCustomEvent wdEvent,String plugName);

	/**
	 * The constructor is private, so only code inside this class can create handler values.
	 */
	public final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		private WDActionEventHandler(String ev, boolean dispatch, Object[] params) {
			super(ev, dispatch, params);
		}
	}

	/**
	 * Gives the view access to the PcdObjController's public interface, whose ContentRecord
	 * elements back this view's ContentRecord elements.
	 */
	public IPublicPcdObjController wdGetPcdObjControllerController();

	public IWDAction wdCreateAction(IPrivatePcdObjResByDayGView.WDActionEventHandler eventHandler, String description);

	/**
	 * Same as wdCreateAction, but with an explicit action name.
	 */
	public IWDAction wdCreateNamedAction(IPrivatePcdObjResByDayGView.WDActionEventHandler eventHandler, String actionName, String description);
}
