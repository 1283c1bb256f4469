/*
 * Declares the private controller API of the calendar view: its context, actions for day
 * selection, apply and cancel, and typed classes for the root context and its Calendar child node.
 * The root IContextNode routes node and element creation by comparing node info against the
 * delegate's infoContext and infoCalendar. The framework thus produces ICalendarNode and
 * ICalendarElement instances that the typed getters can cast. ICalendarElement is a mapped
 * element: from and to live in the base class's attribute slots 0 and 1, while startsWith is kept
 * in a local field at index 2 behind overridden accessors.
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

import java.sql.Date;
import java.util.Collections;

public interface IPrivateCalendarView {

	IWDViewController wdGetAPI();

	IContextNode wdGetContext();

	void onActionDaySelected( IWDCustomEvent wdEvent );

	void onActionApplyButtonClicked( IWDCustomEvent wdEvent );

	void onActionCancelButtonClicked( IWDCustomEvent wdEvent );

	public class IContextNode extends Node {

		/*package*/ IContextNode( InternalCalendarView delegate, IGCINodeInfo gen_info, Node gen_parent ) {
			super(gen_info, gen_parent);
			// The field initializer runs after super() and before this assignment, so gen_delegate
			// is set only once the constructor body has run.
			gen_delegate = delegate;
		}
		private InternalCalendarView gen_delegate = null;
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement ) {
			// Identity checks against the two node infos pick the typed class. Any other info gets
			// the base class's plain node or element.
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == gen_delegate.infoCalendar ) {
			    return new ICalendarNode(gen_delegate, nodeInfo, parentNode );
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference ) {
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextElement(gen_delegate, nodeInfo );
			}
			else if ( nodeInfo == gen_delegate.infoCalendar ) {
			    return new ICalendarElement(gen_delegate, nodeInfo, reference );
			}
			return super.doCreateElement(nodeInfo, reference);
		}
		public IWDContext wdGetAPI() {
			return getContext();
		}
		public IContextElement createContextElement() {
			/* call constructor for individual element class */
			return (IContextElement)createElement();
		}

		public void bind(IContextElement element) {
			/* call bind with single-element list */
			bind((element==null)?Collections.EMPTY_LIST:Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			/* return current node element as modeled class */
			return (IContextElement)getCurrentElement();
		}

		/**
		 * The Calendar child node is cached after its first lookup. If getChildNode yields null,
		 * the lookup is simply repeated on the next call.
		 */
		private ICalendarNode gen_nodeCalendar = null;
		public ICalendarNode nodeCalendar() {
			/* return registered node for Calendar */
			if ( gen_nodeCalendar == null ) {
				gen_nodeCalendar = ((ICalendarNode)getChildNode("Calendar"));
			}
			return gen_nodeCalendar;
		}
		/**
		 * Goes through nodeCalendar(), so the first call also fills the cache.
		 */
		public ICalendarElement currentCalendarElement() {
			/* return current element of child node as modeled class */
			return nodeCalendar().currentCalendarElement();
		}

		/**
		 * Unlike ICalendarNode.createCalendarElement, this builds the element directly from the
		 * delegate's infoCalendar through the override above, with a null reference element.
		 */
		public ICalendarElement createCalendarElement() {
			/* call constructor for individual element class */
			return (ICalendarElement)doCreateElement(gen_delegate.infoCalendar, null );
		}

	}
	public class IContextElement extends NodeElement {

		public IContextElement(InternalCalendarView delegate, IGCINodeInfo nodeInfo ) {
			super(nodeInfo);
			gen_delegate = delegate;
		}

		private InternalCalendarView gen_delegate = null;
	}
	public class ICalendarElement extends MappedNodeElement {

		public ICalendarElement(InternalCalendarView delegate, IGCINodeInfo nodeInfo, Object refElement) {
			super(nodeInfo, refElement);
			gen_delegate = delegate;
		}

		/**
		 * Casts the element this one is mapped to into the component controller's typed Calendar
		 * element.
		 */
		public IPublicWCRApp.ICalendarElement mappedCalendarElement() {
			/* return mapped element as modeled class */
			return (IPublicWCRApp.ICalendarElement)wdGetMappedElement();
		}

		public static final String FROM = "from";

		/**
		 * Index 0 hits the default branch of wdGetObject below, so from is read from the base
		 * class's storage. The same holds for to at index 1.
		 */
		public Date getFrom() {
			return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setFrom(Date from) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), from);
		}
		public static final String TO = "to";

		public Date getTo() {
			return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setTo(Date to) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), to);
		}
		public static final String STARTS_WITH = "startsWith";

		/**
		 * Held locally rather than in the mapped element; wdGetObject and wdSetObject serve it at
		 * attribute index 2.
		 */
		private Date _startsWith;
		public Date getStartsWith() {
			return _startsWith;
		}

		/**
		 * Notifies by index 2 here, while wdSetObject notifies by attribute info. Both paths store
		 * into the same field.
		 */
		public void setStartsWith(Date startsWith) {
			_startsWith = startsWith;
			changed(2);
		}

		private InternalCalendarView gen_delegate = null;

		/**
		 * Only index 2 is answered from the local field; every other index is delegated. Attribute
		 * indices in the getters, setters and both switches must stay in step with the node info's
		 * attribute order.
		 */
		protected Object wdGetObject(IGCIAttributeInfo gen_attrinfo) {
			/* accessor method to attributes*/
			switch ( gen_attrinfo.getIndex() ) {
				case /*STARTS_WITH*/2:
					return _startsWith;
				default:
					return super.wdGetObject(gen_attrinfo);
			}
		}
		/**
		 * A value that is not a Date makes the cast for index 2 throw ClassCastException before
		 * the field changes.
		 */
		protected void wdSetObject(IGCIAttributeInfo gen_attrinfo, Object value) {
			/* accessor method to fields */
			switch ( gen_attrinfo.getIndex() ) {
				case /*STARTS_WITH*/2:
					_startsWith = (Date)value;
					changed(gen_attrinfo);
					break;
				default:
					super.wdSetObject(gen_attrinfo, value);
			};
		}
	}
	public class ICalendarNode extends Node {

		/*package*/ ICalendarNode( InternalCalendarView delegate, IGCINodeInfo gen_info, Node gen_parent ) {
			super(gen_info, gen_parent);
			gen_delegate = delegate;
		}
		private InternalCalendarView gen_delegate = null;

		public ICalendarElement createCalendarElement() {
			/* call constructor for individual element class */
			return (ICalendarElement)createElement();
		}

		public void bind( ICalendarElement element) {
			/* call bind with single-element list */
			bind((element==null)?Collections.EMPTY_LIST:Collections.singletonList(element));
		}

		public ICalendarElement currentCalendarElement() {
			/* return current node element as modeled class */
			return (ICalendarElement)getCurrentElement();
		}

		/**
		 * Returns the element at the given position in this node, cast to the typed Calendar
		 * element.
		 */
		public ICalendarElement getCalendarElementAt(int index) {
			/* return specified node element as modeled class */
			return (ICalendarElement)getElementAt(index);
		}

	}
	/**Action bound to action event handler {@link #onActionDaySelected(IWDCustomEvent)}.*/
	IWDAction wdGetDaySelectedAction();
	/**Action bound to action event handler {@link #onActionApplyButtonClicked(IWDCustomEvent)}.*/
	IWDAction wdGetApplyButtonClickedAction();
	/**Action bound to action event handler {@link #onActionCancelButtonClicked(IWDCustomEvent)}.*/
	IWDAction wdGetCancelButtonClickedAction();
	/**Returns the interface controller of the component WCRApp.
	 */
	IPublicWCRApp wdGetWCRAppController();

	/**
	 * The private constructor limits instances to the three constants. Each names its handler
	 * method, is validating and declares no parameters.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {

		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value,  isValidating,  declaredParameters);
		}

		public static final WDActionEventHandler DAY_SELECTED = new WDActionEventHandler("onActionDaySelected", true, NO_PARAMETERS);
		public static final WDActionEventHandler APPLY_BUTTON_CLICKED = new WDActionEventHandler("onActionApplyButtonClicked", true, NO_PARAMETERS);
		public static final WDActionEventHandler CANCEL_BUTTON_CLICKED = new WDActionEventHandler("onActionCancelButtonClicked", true, NO_PARAMETERS);	}
	IWDAction wdCreateAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix);
	IWDAction wdCreateNamedAction(WDActionEventHandler wdActionEventHandler, String pwda_prefix, String pwda_eventid);
}
