/*
 * Defines the typed Web Dynpro context of the PcdObj controller: a root node whose element has no
 * attributes, and a ContentRecord child node whose elements hold seven values (codeLink, pcdUrl,
 * requests, timestamp, title, userVisits, dateTime). The root IContextNode builds the typed nodes
 * and elements. Its createNode and doCreateElement compare each incoming node info by reference
 * with the delegate's infoContext and infoContentRecord, and the casts in the typed accessors rely
 * on that mapping. Each element keeps its values in private fields. Every write, through a typed
 * setter or a generic wdSet* hook, calls changed with the attribute's index, and indexes 0 to 6
 * are shared by the setters and the switch statements.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicPcdObjController {

	IWDController wdGetAPI();
	/**
	 * Returns the typed root node; the ContentRecord node and its elements are reached from it
	 * through nodeContentRecord.
	 */
	IPublicPcdObjController.IContextNode wdGetContext();

	/**
	 * Root element; it carries no attributes and keeps only the delegate passed in by
	 * IContextNode.doCreateElement.
	 */
	public class IContextElement extends NodeElement {
		private InternalPcdObjController gen_delegate;

		public IContextElement(InternalPcdObjController delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
	}

	public class IContentRecordElement extends NodeElement {
		private InternalPcdObjController gen_delegate;
		public IContentRecordElement(InternalPcdObjController delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		public static final String CODE_LINK = "codeLink"; //$NON-NLS-1$
		private String _codeLink;
		public String getCodeLink() {
			return this._codeLink;
		}
		public void setCodeLink(String value) {
			this._codeLink = value;
			// Reports attribute index 0 as changed; reordering the attributes means updating these
			// numbers and every switch case together.
			changed(0);
		}
		public static final String PCD_URL = "pcdUrl"; //$NON-NLS-1$
		private String _pcdUrl;
		public String getPcdUrl() {
			return this._pcdUrl;
		}
		public void setPcdUrl(String value) {
			this._pcdUrl = value;
			changed(1);
		}
		public static final String REQUESTS = "requests"; //$NON-NLS-1$
		private int _requests;
		public int getRequests() {
			return this._requests;
		}
		public void setRequests(int value) {
			this._requests = value;
			changed(2);
		}
		public static final String TIMESTAMP = "timestamp"; //$NON-NLS-1$
		private long _timestamp;
		public long getTimestamp() {
			return this._timestamp;
		}
		public void setTimestamp(long value) {
			this._timestamp = value;
			changed(3);
		}
		public static final String TITLE = "title"; //$NON-NLS-1$
		private String _title;
		public String getTitle() {
			return this._title;
		}
		public void setTitle(String value) {
			this._title = value;
			changed(4);
		}
		public static final String USER_VISITS = "userVisits"; //$NON-NLS-1$
		private int _userVisits;
		public int getUserVisits() {
			return this._userVisits;
		}
		public void setUserVisits(int value) {
			this._userVisits = value;
			changed(5);
		}
		public static final String DATE_TIME = "dateTime"; //$NON-NLS-1$
		private String _dateTime;
		public String getDateTime() {
			return this._dateTime;
		}
		public void setDateTime(String value) {
			this._dateTime = value;
			changed(6);
		}
		/**
		 * Generic read by attribute index: the int and long fields are boxed into new Integer or
		 * Long objects, strings are returned as held, and any index outside 0 to 6 goes to the
		 * superclass.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return this._codeLink;
				case 1: 
					return this._pcdUrl;
				case 2: 
					return new Integer(this._requests);
				case 3: 
					return new Long(this._timestamp);
				case 4: 
					return this._title;
				case 5: 
					return new Integer(this._userVisits);
				case 6: 
					return this._dateTime;
				default:
					return super.wdGetObject(info);
			}
		}
		/**
		 * Generic write by index: numeric slots accept any Number and narrow it with intValue or
		 * longValue. A Long of 5000000000 stored at index 2 becomes 705032704. A null for index 2,
		 * 3 or 5 throws NullPointerException, and a value of the wrong type throws
		 * ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
				case 0: 
					this._codeLink = (String)value;
					changed(info);
					break;
				case 1: 
					this._pcdUrl = (String)value;
					changed(info);
					break;
				case 2: 
					this._requests = ((Number)value).intValue();
					changed(info);
					break;
				case 3: 
					this._timestamp = ((Number)value).longValue();
					changed(info);
					break;
				case 4: 
					this._title = (String)value;
					changed(info);
					break;
				case 5: 
					this._userVisits = ((Number)value).intValue();
					changed(info);
					break;
				case 6: 
					this._dateTime = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}
		/**
		 * Primitive int path covering only requests (2) and userVisits (5); string and long
		 * indexes fall through to the superclass.
		 */
		protected int wdGetInt(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 2: 
					return this._requests;
				case 5: 
					return this._userVisits;
				default:
					return super.wdGetInt(info);
			}
		}
		protected void wdSetInt(IGCIAttributeInfo info, int value) {
			switch (info.getIndex()) {
				case 2: 
					this._requests = value;
					changed(info);
					break;
				case 5: 
					this._userVisits = value;
					changed(info);
					break;
				default:
					super.wdSetInt(info, value);
			}
		}
		/**
		 * Only timestamp (index 3) is a long here, so every other index is left to the superclass.
		 */
		protected long wdGetLong(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 3: 
					return this._timestamp;
				default:
					return super.wdGetLong(info);
			}
		}
		protected void wdSetLong(IGCIAttributeInfo info, long value) {
			switch (info.getIndex()) {
				case 3: 
					this._timestamp = value;
					changed(info);
					break;
				default:
					super.wdSetLong(info, value);
			}
		}
		/**
		 * String path for the four string attributes 0, 1, 4 and 6; numeric indexes are not
		 * converted here but passed to the superclass.
		 */
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return this._codeLink;
				case 1: 
					return this._pcdUrl;
				case 4: 
					return this._title;
				case 6: 
					return this._dateTime;
				default:
					return super.wdGetString(info);
			}
		}
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch (info.getIndex()) {
				case 0: 
					this._codeLink = value;
					changed(info);
					break;
				case 1: 
					this._pcdUrl = value;
					changed(info);
					break;
				case 4: 
					this._title = value;
					changed(info);
					break;
				case 6: 
					this._dateTime = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node holding the list of content-record elements. Its typed helpers only cast results of the
	 * untyped Node API and assume the element built for this node's info is an
	 * IContentRecordElement, as IContextNode.doCreateElement produces.
	 */
	public class IContentRecordNode extends Node {
		private InternalPcdObjController gen_delegate;

		IContentRecordNode(InternalPcdObjController delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IPublicPcdObjController.IContentRecordElement createContentRecordElement() {
			return (IPublicPcdObjController.IContentRecordElement)createElement();
		}

		public void bind(IPublicPcdObjController.IContentRecordElement element) {
			// A null element is turned into an empty list, so bind(null) passes no elements rather
			// than passing null to the list-based bind.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPublicPcdObjController.IContentRecordElement currentContentRecordElement() {
			return (IPublicPcdObjController.IContentRecordElement)getCurrentElement();
		}

		/**
		 * The index is a position in this node's element list; range checking is left to
		 * getElementAt.
		 */
		public IPublicPcdObjController.IContentRecordElement getContentRecordElementAt(int index) {
			return (IPublicPcdObjController.IContentRecordElement)getElementAt(index);
		}
	}

	/**
	 * Root node; its two factory overrides decide which typed class is built for each node info of
	 * this context.
	 */
	public class IContextNode extends Node {
		private InternalPcdObjController gen_delegate;

		IContextNode(InternalPcdObjController delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Node infos are matched by reference against the delegate's fields, so only those exact
		 * instances yield typed nodes; any other info gets whatever the superclass builds.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IPublicPcdObjController.IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoContentRecord) {
				return new IPublicPcdObjController.IContentRecordNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Same reference matching for elements. The reference argument is ignored in the two typed
		 * cases and only forwarded to the superclass.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IPublicPcdObjController.IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoContentRecord) {
				return new IPublicPcdObjController.IContentRecordElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IPublicPcdObjController.IContextElement createContextElement() {
			return (IPublicPcdObjController.IContextElement)createElement();
		}

		public void bind(IPublicPcdObjController.IContextElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPublicPcdObjController.IContextElement currentContextElement() {
			return (IPublicPcdObjController.IContextElement)getCurrentElement();
		}

		/**
		 * Cache for the ContentRecord child, filled by the first lookup in nodeContentRecord. A
		 * null result is not kept, so the lookup repeats on the next call.
		 */
		private IPublicPcdObjController.IContentRecordNode gen_nodeContentRecord;
		public IPublicPcdObjController.IContentRecordNode nodeContentRecord() {
			if (gen_nodeContentRecord == null) {
				gen_nodeContentRecord = (IPublicPcdObjController.IContentRecordNode)getChildNode("ContentRecord"); //$NON-NLS-1$
			}
			return gen_nodeContentRecord;
		}

		public IPublicPcdObjController.IContentRecordElement currentContentRecordElement() {
			// Uses nodeContentRecord's result without a check, so a missing ContentRecord child
			// throws NullPointerException here.
			return (IPublicPcdObjController.IContentRecordElement)nodeContentRecord().getCurrentElement();
		}

		public IPublicPcdObjController.IContentRecordElement createContentRecordElement() {
			// Calls doCreateElement directly with infoContentRecord, which for that info only
			// constructs a new IContentRecordElement. This call does not put the element into the
			// ContentRecord node; the caller has to bind or add it.
			return (IPublicPcdObjController.IContentRecordElement)doCreateElement(gen_delegate.infoContentRecord, null);
		}
	}
}
