/*
 * Declares the typed context for a view that shows figures per month: a root node with a Caption
 * attribute, a ContentRecord node whose elements map to the PcdObjController's ContentRecord
 * elements, and a ByMonth child holding month, requests and visits. IContextNode builds child
 * nodes and elements by comparing the requested node info by identity against the delegate's
 * infoContext, infoContentRecord and infoByMonth, and returns the matching typed class. Every
 * typed cast below depends on that dispatch. Root and ByMonth elements keep their values in
 * private fields and route the framework's index-based get and set calls to them. ContentRecord
 * elements keep no fields and read and write through the inherited accessors by fixed attribute
 * index.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Private controller interface of the PcdObjResByMonthGView view, including its typed context nodes and elements.
 */
public interface IPrivatePcdObjResByMonthGView {
    IWDViewController wdGetAPI();
    IContextNode wdGetContext();
    void onPlugDisplayGraphics(IWDCustomEvent wdEvent, String caption);
	
	/**
	 * Returns the used PcdObjController, whose ContentRecord elements back this view's mapped
	 * ContentRecord elements.
	 */
	IPublicPcdObjController wdGetPcdObjControllerController();
	
	IWDAction wdCreateAction(WDActionEventHandler eventHandler, String displayText);
	
	/**
	 * Same as wdCreateAction, but also takes an explicit action name.
	 */
	IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String displayText);
	
	/**
	 * Action handler values; the private constructor keeps creation inside this class, and the
	 * validating flag and declared parameters are passed unchanged to GCIActionEventHandlerEnum.
	 */
	public final static class WDActionEventHandler extends GCIActionEventHandlerEnum  {
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value, isValidating, declaredParameters);
		}
	}
	
    public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
    {
    	/**
    	 * Passed on to every node and element this node creates, so all of them compare against
    	 * the same node info objects.
    	 */
    	private InternalPcdObjResByMonthGView gen_delegate;
    	IContextNode(InternalPcdObjResByMonthGView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
    		super(nodeInfo, parent);
	    	gen_delegate = delegate;
		}
	    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(IGCINodeInfo childNodeInfo, com.sap.tc.webdynpro.progmodel.context.Node childParent, NodeElement parentElement) {
			// Node infos are compared by identity, not equality; a child info that matches none of
			// the three falls through to the superclass, and no typed class is created for it.
			if (childNodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, childNodeInfo, childParent);
			}
			 else if (childNodeInfo == gen_delegate.infoContentRecord) {
				return new IContentRecordNode(gen_delegate, childNodeInfo, childParent);
			}
			 else if (childNodeInfo == gen_delegate.infoByMonth) {
				return new IByMonthNode(gen_delegate, childNodeInfo, childParent);
			}
			return super.createNode(childNodeInfo, childParent, parentElement);
		}
		
		/**
		 * Only ContentRecord elements receive mappedData; root and ByMonth elements hold their
		 * values in their own fields.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object mappedData) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			}
			 else if (nodeInfo == gen_delegate.infoContentRecord) {
				return new IContentRecordElement(gen_delegate, nodeInfo, mappedData);
			}
			 else if (nodeInfo == gen_delegate.infoByMonth) {
				return new IByMonthElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, mappedData);
		}
		
		public IWDContext wdGetAPI() {
			return getContext();
		}
		
		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}
		
		/**
		 * Passing null binds an empty list, which clears the node; any other element becomes its
		 * only element.
		 */
		public void bind(IContextElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}
		
		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}
		
		/**
		 * Cached after the first lookup that finds a node; a null result is not kept, so the next
		 * call looks it up again.
		 */
		private IContentRecordNode gen_nodeContentRecord;
		public IContentRecordNode nodeContentRecord() {
			if (gen_nodeContentRecord == null) {
				gen_nodeContentRecord = (IContentRecordNode) getChildNode("ContentRecord");
			}
			return gen_nodeContentRecord;
		}
		
		public IContentRecordElement currentContentRecordElement() {
			return (IContentRecordElement) nodeContentRecord().getCurrentElement();
		}
		
		/**
		 * Builds the element directly through doCreateElement with no mapped data, so this call
		 * does not add it to the ContentRecord node.
		 */
		public IContentRecordElement createContentRecordElement() {
			return (IContentRecordElement) doCreateElement(gen_delegate.infoContentRecord, null);
		}
		
		/**
		 * Resolved again through nodeContentRecord on each call, and null when there is no
		 * ContentRecord node.
		 */
		public IByMonthNode nodeByMonth() {
			IContentRecordNode contentRecordNode = nodeContentRecord();
			return (IByMonthNode) ((contentRecordNode != null) ? contentRecordNode.getChildNode("ByMonth", -1) : null);
		}
		
		public IByMonthElement currentByMonthElement() {
			IByMonthNode byMonthNode = nodeByMonth();
			return (IByMonthElement) ((byMonthNode != null) ? byMonthNode.getCurrentElement() : null);
		}
		
		/**
		 * Unlike currentByMonthElement, this does not check for a missing ByMonth node, so one
		 * must exist when it is called.
		 */
		public IByMonthElement createByMonthElement() {
			return (IByMonthElement) nodeByMonth().createElement();
		}
	}
	
    public static class IContextElement extends NodeElement {
    	private InternalPcdObjResByMonthGView gen_delegate;
		public IContextElement(InternalPcdObjResByMonthGView delegate, IGCINodeInfo nodeInfo) {
			super(nodeInfo);
			gen_delegate = delegate;
		}
		
		/**
		 * Caption is attribute index 0 in every switch of this element.
		 */
		public final static String CAPTION = "Caption";
		
		private String _caption;
		public String getCaption() {
			return _caption;
		}
		/**
		 * changed(0) reports the change by attribute index, while the index-based setters below
		 * report it with the attribute info.
		 */
		public void setCaption(String value) {
			_caption = value;
			changed(0);
		}
		
		/**
		 * The framework calls these four methods with attribute info; index 0 maps to the caption
		 * field and any other index goes to the superclass, so a new attribute needs a case in
		 * each.
		 */
		protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
			switch(attributeInfo.getIndex()) {
				case 0:
					return _caption;
				default:
					return super.wdGetObject(attributeInfo);
			}
		}
		
		protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
			switch(attributeInfo.getIndex()) {
				case 0:
					_caption = (String) object;
					changed(attributeInfo);
					break;
				default:
					super.wdSetObject(attributeInfo, object);
			}
		}
		
		protected String wdGetString(IGCIAttributeInfo attributeInfo) {
			switch(attributeInfo.getIndex()) {
				case 0:
					return _caption;
				default:
					return super.wdGetString(attributeInfo);
			}
		}
		
		protected void wdSetString(IGCIAttributeInfo attributeInfo, String value) {
			switch(attributeInfo.getIndex()) {
				case 0:
					_caption = value;
					changed(attributeInfo);
					break;
				default:
					super.wdSetString(attributeInfo, value);
			}
		}
		
    }
	
    public static class IContentRecordNode extends com.sap.tc.webdynpro.progmodel.context.Node
    {
    	/**
    	 * Unlike the root node's createContentRecordElement, this goes through createElement on
    	 * this node.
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
		
		/**
		 * Returns the element at the given position, cast to the typed element.
		 */
		public IContentRecordElement getContentRecordElementAt(int position) {
			return (IContentRecordElement) getElementAt(position);
		}
		
    	private InternalPcdObjResByMonthGView gen_delegate;
    	IContentRecordNode(InternalPcdObjResByMonthGView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
    		super(nodeInfo, parent);
	    	gen_delegate = delegate;
		}
	    /**
	     * Overwritten on every nodeByMonth call, so it holds only the most recent lookup.
	     */
	    private IByMonthNode gen_nodeByMonth;
		/**
		 * Looked up again on each call, since ByMonth hangs under the current ContentRecord element.
		 */
		public IByMonthNode nodeByMonth() {
			gen_nodeByMonth = (IByMonthNode) getChildNode("ByMonth", -1);
			return gen_nodeByMonth;
		}
		
    }
	
    /**
     * Keeps no attribute fields of its own: each accessor passes the attribute at a fixed index to
     * the inherited typed accessors. The order 0 codeLink, 1 pcdUrl, 2 requests, 3 timestamp, 4
     * title, 5 userVisits, 6 dateTime must match the attribute order in the node info.
     */
    public static class IContentRecordElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
    	private InternalPcdObjResByMonthGView gen_delegate;
		public IContentRecordElement(InternalPcdObjResByMonthGView delegate, IGCINodeInfo nodeInfo, Object mappedData) {
			super(nodeInfo, mappedData);
			gen_delegate = delegate;
		}
		
		/**
		 * Returns the controller element this one is mapped to, cast to the PcdObjController's
		 * typed element.
		 */
		public IPublicPcdObjController.IContentRecordElement mappedContentRecordElement() {
			return (IPublicPcdObjController.IContentRecordElement) wdGetMappedElement();
		}
		
		public final static String CODE_LINK = "codeLink";
		
		public String getCodeLink() {
			 return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		public void setCodeLink(String value) {
			 wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		
		public final static String PCD_URL = "pcdUrl";
		
		public String getPcdUrl() {
			 return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		public void setPcdUrl(String value) {
			 wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		
		public final static String REQUESTS = "requests";
		
		public int getRequests() {
			 return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		
		public void setRequests(int value) {
			 wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		
		public final static String TIMESTAMP = "timestamp";
		
		/**
		 * Timestamp is read as a long through wdGetLong, while requests and userVisits are ints.
		 */
		public long getTimestamp() {
			 return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		
		public void setTimestamp(long value) {
			 wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}
		
		public final static String TITLE = "title";
		
		public String getTitle() {
			 return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}
		
		public void setTitle(String value) {
			 wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}
		
		public final static String USER_VISITS = "userVisits";
		
		public int getUserVisits() {
			 return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(5));
		}
		
		public void setUserVisits(int value) {
			 wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}
		
		public final static String DATE_TIME = "dateTime";
		
		/**
		 * dateTime is kept as a string next to the numeric timestamp; nothing here converts
		 * between the two.
		 */
		public String getDateTime() {
			 return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}
		
		public void setDateTime(String value) {
			 wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}
		
    }
	
    public static class IByMonthNode extends com.sap.tc.webdynpro.progmodel.context.Node
    {
    	private InternalPcdObjResByMonthGView gen_delegate;
    	IByMonthNode(InternalPcdObjResByMonthGView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
    		super(nodeInfo, parent);
	    	gen_delegate = delegate;
		}
	    
		/**
		 * Elements come from the root node's doCreateElement, which returns an IByMonthElement for
		 * the ByMonth info, so this cast holds.
		 */
		public IByMonthElement createByMonthElement() {
			return (IByMonthElement) createElement();
		}
		
		/**
		 * As with the other typed nodes, null clears the node and any other element becomes its
		 * only element.
		 */
		public void bind(IByMonthElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}
		
		public IByMonthElement currentByMonthElement() {
			return (IByMonthElement) getCurrentElement();
		}
		
		public IByMonthElement getByMonthElementAt(int position) {
			return (IByMonthElement) getElementAt(position);
		}
		
    }
	
    /**
     * Stores month at index 0, requests at 1 and visits at 2 in private fields; the setters and
     * every switch below use the same numbers.
     */
    public static class IByMonthElement extends NodeElement {
    	private InternalPcdObjResByMonthGView gen_delegate;
		public IByMonthElement(InternalPcdObjResByMonthGView delegate, IGCINodeInfo nodeInfo) {
			super(nodeInfo);
			gen_delegate = delegate;
		}
		
		public final static String MONTH = "month";
		
		private String _month;
		public String getMonth() {
			return _month;
		}
		public void setMonth(String value) {
			_month = value;
			changed(0);
		}
		
		public final static String REQUESTS = "requests";
		
		private int _requests;
		public int getRequests() {
			return _requests;
		}
		public void setRequests(int value) {
			_requests = value;
			changed(1);
		}
		
		public final static String VISITS = "visits";
		
		private int _visits;
		public int getVisits() {
			return _visits;
		}
		public void setVisits(int value) {
			_visits = value;
			changed(2);
		}
		
		/**
		 * Int attributes are boxed into a new Integer on each call, so two reads of the same value
		 * return different objects.
		 */
		protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
			switch(attributeInfo.getIndex()) {
				case 0:
					return _month;
				case 1:
					return new Integer(_requests);
				case 2:
					return new Integer(_visits);
				default:
					return super.wdGetObject(attributeInfo);
			}
		}
		
		/**
		 * Numbers are cast to Number and narrowed with intValue, so a Long of 12 stores 12. A
		 * value that is not a Number throws ClassCastException, and null throws
		 * NullPointerException.
		 */
		protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
			switch(attributeInfo.getIndex()) {
				case 0:
					_month = (String) object;
					changed(attributeInfo);
					break;
				case 1:
					_requests = ((Number) object).intValue();
					changed(attributeInfo);
					break;
				case 2:
					_visits = ((Number) object).intValue();
					changed(attributeInfo);
					break;
				default:
					super.wdSetObject(attributeInfo, object);
			}
		}
		
		/**
		 * Only indexes 1 and 2 are ints here; a call for month at index 0 goes to the superclass.
		 */
		protected int wdGetInt(IGCIAttributeInfo attributeInfo) {
			switch(attributeInfo.getIndex()) {
				case 1:
					return _requests;
				case 2:
					return _visits;
				default:
					return super.wdGetInt(attributeInfo);
			}
		}
		
		protected void wdSetInt(IGCIAttributeInfo attributeInfo, int value) {
			switch(attributeInfo.getIndex()) {
				case 1:
					_requests = value;
					changed(attributeInfo);
					break;
				case 2:
					_visits = value;
					changed(attributeInfo);
					break;
				default:
					super.wdSetInt(attributeInfo, value);
			}
		}
		
		/**
		 * Only month at index 0 is a string here; requests and visits go to the superclass.
		 */
		protected String wdGetString(IGCIAttributeInfo attributeInfo) {
			switch(attributeInfo.getIndex()) {
				case 0:
					return _month;
				default:
					return super.wdGetString(attributeInfo);
			}
		}
		
		protected void wdSetString(IGCIAttributeInfo attributeInfo, String value) {
			switch(attributeInfo.getIndex()) {
				case 0:
					_month = value;
					changed(attributeInfo);
					break;
				default:
					super.wdSetString(attributeInfo, value);
			}
		}
		
    }
	
}
