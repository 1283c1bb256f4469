/*
 * Defines the typed Web Dynpro context of the User controller, plus its one operation,
 * prepareUserResultByDayData. The tree runs root, then UserRecord, then ByDay. UserRecord elements
 * carry anonymous and named counts, timestamp, dateTime, day and timescatter_string; ByDay
 * elements carry anonymous, day and named; the root element holds a single Caption string. The
 * root IContextNode builds the typed nodes and elements by matching node info by reference against
 * the delegate's infoContext, infoUserRecord and infoByDay, and the typed accessors' casts depend
 * on this. ByDay can be reached from the root, which looks it up through UserRecord on every call,
 * or from a UserRecord node, which caches it.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicUserController {

	/**
	  * Returns the interface controller api to access controller specific
	  * methods and events. The returned object allows to leave out any
	  * generic coding.
	  */
	IWDController wdGetAPI();
	/**
	  * Returns the root node of the context. The context is a data container for
	  * all data to be displayed on the view. The context can contain arbitrary
	  * data structures (trees, list, scalars) and is not limited to a specific
	  * format. The root node of the context can be compared to an internal table
	  * variable from ABAP.
	  */
	IPublicUserController.IContextNode wdGetContext();
	/**
	 * The only controller-specific operation in this interface. It takes no arguments and returns
	 * nothing, so its work shows only through side effects on state such as this controller's
	 * context.
	 */
	public void prepareUserResultByDayData();

	/**
	 * One per-day row with indexes anonymous 0, day 1 and named 2. The numbers passed to changed
	 * in the setters match those indexes in the switches below.
	 */
	public class IByDayElement extends NodeElement {
		private InternalUserController gen_delegate;
		public IByDayElement(InternalUserController delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		public static final String ANONYMOUS = "anonymous"; //$NON-NLS-1$
		private int _anonymous;
		public int getAnonymous() {
			return this._anonymous;
		}
		public void setAnonymous(int value) {
			this._anonymous = value;
			changed(0);
		}
		public static final String DAY = "day"; //$NON-NLS-1$
		private String _day;
		public String getDay() {
			return this._day;
		}
		public void setDay(String value) {
			this._day = value;
			changed(1);
		}
		public static final String NAMED = "named"; //$NON-NLS-1$
		private int _named;
		public int getNamed() {
			return this._named;
		}
		public void setNamed(int value) {
			this._named = value;
			changed(2);
		}
		/**
		 * Boxes the two int counts into new Integer objects and returns day as held; unknown
		 * indexes go to the superclass.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return new Integer(this._anonymous);
				case 1: 
					return this._day;
				case 2: 
					return new Integer(this._named);
				default:
					return super.wdGetObject(info);
			}
		}
		/**
		 * Counts accept any Number through intValue, so a Double of 3.9 written as named is stored
		 * as 3. A null count throws NullPointerException, and a value of the wrong type throws
		 * ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
				case 0: 
					this._anonymous = ((Number)value).intValue();
					changed(info);
					break;
				case 1: 
					this._day = (String)value;
					changed(info);
					break;
				case 2: 
					this._named = ((Number)value).intValue();
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}
		/**
		 * int path for anonymous (0) and named (2) only; day at index 1 is not converted here.
		 */
		protected int wdGetInt(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return this._anonymous;
				case 2: 
					return this._named;
				default:
					return super.wdGetInt(info);
			}
		}
		protected void wdSetInt(IGCIAttributeInfo info, int value) {
			switch (info.getIndex()) {
				case 0: 
					this._anonymous = value;
					changed(info);
					break;
				case 2: 
					this._named = value;
					changed(info);
					break;
				default:
					super.wdSetInt(info, value);
			}
		}
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 1: 
					return this._day;
				default:
					return super.wdGetString(info);
			}
		}
		/**
		 * Only day (index 1) is a string attribute; other indexes are handed to the superclass
		 * unchanged.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch (info.getIndex()) {
				case 1: 
					this._day = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Typed wrapper over the ByDay node. It casts results of the untyped Node API to
	 * IByDayElement, relying on the root's doCreateElement mapping infoByDay to that class.
	 */
	public class IByDayNode extends Node {
		private InternalUserController gen_delegate;

		IByDayNode(InternalUserController delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IPublicUserController.IByDayElement createByDayElement() {
			return (IPublicUserController.IByDayElement)createElement();
		}

		public void bind(IPublicUserController.IByDayElement element) {
			// A null element becomes an empty list instead of a one-element list.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPublicUserController.IByDayElement currentByDayElement() {
			return (IPublicUserController.IByDayElement)getCurrentElement();
		}

		/**
		 * The index is a position in this node's element list; range checking is done by
		 * getElementAt.
		 */
		public IPublicUserController.IByDayElement getByDayElementAt(int index) {
			return (IPublicUserController.IByDayElement)getElementAt(index);
		}
	}

	/**
	 * Root element holding only the Caption string at index 0. All four hooks handle index 0
	 * themselves and forward every other index to the superclass.
	 */
	public class IContextElement extends NodeElement {
		private InternalUserController gen_delegate;
		public IContextElement(InternalUserController delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		public static final String CAPTION = "Caption"; //$NON-NLS-1$
		private String _caption;
		public String getCaption() {
			return this._caption;
		}
		public void setCaption(String value) {
			this._caption = value;
			changed(0);
		}
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return this._caption;
				default:
					return super.wdGetObject(info);
			}
		}
		/**
		 * A value that is not a String throws ClassCastException; null is stored as given.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
				case 0: 
					this._caption = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return this._caption;
				default:
					return super.wdGetString(info);
			}
		}
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch (info.getIndex()) {
				case 0: 
					this._caption = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Root node; it holds the factory overrides for the three node infos of this context and the
	 * shortcuts to UserRecord and ByDay.
	 */
	public class IContextNode extends Node {
		private InternalUserController gen_delegate;

		IContextNode(InternalUserController delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * In this file only this method maps infoUserRecord and infoByDay to typed nodes. The
		 * casts in nodeUserRecord and in both nodeByDay accessors depend on those nodes being
		 * built here.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IPublicUserController.IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoUserRecord) {
				return new IPublicUserController.IUserRecordNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoByDay) {
				return new IPublicUserController.IByDayNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Element counterpart of createNode with the same reference checks; the reference argument
		 * is used only by the superclass fallback.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IPublicUserController.IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoUserRecord) {
				return new IPublicUserController.IUserRecordElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoByDay) {
				return new IPublicUserController.IByDayElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IPublicUserController.IContextElement createContextElement() {
			return (IPublicUserController.IContextElement)createElement();
		}

		public void bind(IPublicUserController.IContextElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPublicUserController.IContextElement currentContextElement() {
			return (IPublicUserController.IContextElement)getCurrentElement();
		}

		/**
		 * Cache for the UserRecord child, set by the first non-null lookup; while it stays null
		 * every call asks getChildNode again.
		 */
		private IPublicUserController.IUserRecordNode gen_nodeUserRecord;
		public IPublicUserController.IUserRecordNode nodeUserRecord() {
			if (gen_nodeUserRecord == null) {
				gen_nodeUserRecord = (IPublicUserController.IUserRecordNode)getChildNode("UserRecord"); //$NON-NLS-1$
			}
			return gen_nodeUserRecord;
		}

		public IPublicUserController.IUserRecordElement currentUserRecordElement() {
			// Uses nodeUserRecord's result without a check, so a missing UserRecord node throws
			// NullPointerException here.
			return (IPublicUserController.IUserRecordElement)nodeUserRecord().getCurrentElement();
		}

		public IPublicUserController.IUserRecordElement createUserRecordElement() {
			// doCreateElement for infoUserRecord only constructs the element; it is not added to
			// the UserRecord node by this call.
			return (IPublicUserController.IUserRecordElement)doCreateElement(gen_delegate.infoUserRecord, null);
		}

		/**
		 * Unlike nodeUserRecord, this is not cached. Each call asks the UserRecord node for its
		 * ByDay child, passing -1 rather than a fixed element position, and it returns null when
		 * UserRecord itself cannot be found.
		 */
		public IPublicUserController.IByDayNode nodeByDay() {
			IPublicUserController.IUserRecordNode parentNode = nodeUserRecord();
			return (IPublicUserController.IByDayNode)(parentNode != null ? parentNode.getChildNode("ByDay", -1) : null); //$NON-NLS-1$
		}

		public IPublicUserController.IByDayElement currentByDayElement() {
			IPublicUserController.IByDayNode node = nodeByDay();
			// Returns null when the ByDay node is missing, whereas currentUserRecordElement throws
			// in the matching case.
			return (IPublicUserController.IByDayElement)(node != null ? node.getCurrentElement() : null);
		}

		public IPublicUserController.IByDayElement createByDayElement() {
			// Throws NullPointerException when nodeByDay returns null. Unlike
			// createUserRecordElement, it calls createElement on the node itself rather than
			// doCreateElement.
			return (IPublicUserController.IByDayElement)nodeByDay().createElement();
		}
	}

	/**
	 * Indexes are anonymous 0, dateTime 1, named 2, timestamp 3, day 4 and timescatter_string 5.
	 * This order differs from IByDayElement's, where day is 1 rather than 4, so index-based
	 * handling cannot be shared between the two element types.
	 */
	public class IUserRecordElement extends NodeElement {
		private InternalUserController gen_delegate;
		public IUserRecordElement(InternalUserController delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		public static final String ANONYMOUS = "anonymous"; //$NON-NLS-1$
		private int _anonymous;
		public int getAnonymous() {
			return this._anonymous;
		}
		public void setAnonymous(int value) {
			this._anonymous = value;
			changed(0);
		}
		public static final String DATE_TIME = "dateTime"; //$NON-NLS-1$
		private String _dateTime;
		public String getDateTime() {
			return this._dateTime;
		}
		public void setDateTime(String value) {
			this._dateTime = value;
			changed(1);
		}
		public static final String NAMED = "named"; //$NON-NLS-1$
		private int _named;
		public int getNamed() {
			return this._named;
		}
		public void setNamed(int value) {
			this._named = value;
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
		public static final String DAY = "day"; //$NON-NLS-1$
		private String _day;
		public String getDay() {
			return this._day;
		}
		public void setDay(String value) {
			this._day = value;
			changed(4);
		}
		/**
		 * The constant name doubles the underscore that appears once in the attribute name
		 * timescatter_string.
		 */
		public static final String TIMESCATTER__STRING = "timescatter_string"; //$NON-NLS-1$
		private String _timescatter_string;
		public String getTimescatter_string() {
			return this._timescatter_string;
		}
		public void setTimescatter_string(String value) {
			this._timescatter_string = value;
			changed(5);
		}
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return new Integer(this._anonymous);
				case 1: 
					return this._dateTime;
				case 2: 
					return new Integer(this._named);
				case 3: 
					return new Long(this._timestamp);
				case 4: 
					return this._day;
				case 5: 
					return this._timescatter_string;
				default:
					return super.wdGetObject(info);
			}
		}
		/**
		 * Numeric slots narrow any Number: an Integer of 42 written at index 3 becomes the long
		 * 42, and a Long at index 0 or 2 is cut down by intValue. A null for those slots throws
		 * NullPointerException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
				case 0: 
					this._anonymous = ((Number)value).intValue();
					changed(info);
					break;
				case 1: 
					this._dateTime = (String)value;
					changed(info);
					break;
				case 2: 
					this._named = ((Number)value).intValue();
					changed(info);
					break;
				case 3: 
					this._timestamp = ((Number)value).longValue();
					changed(info);
					break;
				case 4: 
					this._day = (String)value;
					changed(info);
					break;
				case 5: 
					this._timescatter_string = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}
		/**
		 * int path for anonymous (0) and named (2) only; every other index goes to the superclass.
		 */
		protected int wdGetInt(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: 
					return this._anonymous;
				case 2: 
					return this._named;
				default:
					return super.wdGetInt(info);
			}
		}
		protected void wdSetInt(IGCIAttributeInfo info, int value) {
			switch (info.getIndex()) {
				case 0: 
					this._anonymous = value;
					changed(info);
					break;
				case 2: 
					this._named = value;
					changed(info);
					break;
				default:
					super.wdSetInt(info, value);
			}
		}
		/**
		 * timestamp (3) is the only long attribute of this element.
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
		 * String path for dateTime (1), day (4) and timescatter_string (5); numeric indexes are
		 * not converted here.
		 */
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 1: 
					return this._dateTime;
				case 4: 
					return this._day;
				case 5: 
					return this._timescatter_string;
				default:
					return super.wdGetString(info);
			}
		}
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch (info.getIndex()) {
				case 1: 
					this._dateTime = value;
					changed(info);
					break;
				case 4: 
					this._day = value;
					changed(info);
					break;
				case 5: 
					this._timescatter_string = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node holding the user records. Its typed helpers cast results of the untyped Node API, and
	 * it also gives access to the nested ByDay node.
	 */
	public class IUserRecordNode extends Node {
		private InternalUserController gen_delegate;

		IUserRecordNode(InternalUserController delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IPublicUserController.IUserRecordElement createUserRecordElement() {
			return (IPublicUserController.IUserRecordElement)createElement();
		}

		public void bind(IPublicUserController.IUserRecordElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPublicUserController.IUserRecordElement currentUserRecordElement() {
			return (IPublicUserController.IUserRecordElement)getCurrentElement();
		}

		public IPublicUserController.IUserRecordElement getUserRecordElementAt(int index) {
			return (IPublicUserController.IUserRecordElement)getElementAt(index);
		}

		/**
		 * Caches the ByDay child after the first non-null lookup. The lookup uses only the name,
		 * without the -1 argument used by the root's nodeByDay.
		 */
		private IPublicUserController.IByDayNode gen_nodeByDay;
		public IPublicUserController.IByDayNode nodeByDay() {
			if (gen_nodeByDay == null) {
				gen_nodeByDay = (IPublicUserController.IByDayNode)getChildNode("ByDay"); //$NON-NLS-1$
			}
			return gen_nodeByDay;
		}
	}
}
