/*
 * Holds the component controller's typed context. The root node's element carries twelve
 * attributes: five strings, one boolean, two ints, two java.sql.Date values and two WDVisibility
 * values. A child node partialModes has elements that each hold one string. createNode and
 * doCreateElement compare the given node info by reference with the delegate's infoContext and
 * infoPartialModes to return the typed classes, and every cast in the accessors depends on that
 * choice. Each attribute has a fixed index that its setter passes to changed and that every
 * index-based accessor switches on, so these numbers must stay in step across all methods.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.sql.Date;
import java.util.Collections;

/**
* Interface of the component controller for component: LogviewerComp
*/
public interface IPublicLogviewerComp	{
	public com.sap.tc.webdynpro.progmodel.api.IWDComponent wdGetAPI();
	public IContextNode wdGetContext();
  	/**
  	 * Typed root node; the casts in its accessors hold only when the nodes and elements involved
  	 * come from the two factory overrides below.
  	 */
  	public class IContextNode extends Node {
  		IContextNode(InternalLogviewerComp gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentNode)
  		{
  			super(gen_nodeInfo, gen_parentNode);
  			this.gen_delegate = gen_delegate;
  		}
  		/**
  		 * Node info is matched by reference, not by name: only the exact infoContext or
  		 * infoPartialModes objects held by the delegate select a typed node, and any other info
  		 * falls through to the generic Node.
  		 */
  		protected Node createNode(IGCINodeInfo gen_nodeInfo, Node gen_parentNode, NodeElement gen_referencingElement)
  		{
  			if(gen_nodeInfo == gen_delegate.infoContext)
  				return new IContextNode(gen_delegate, gen_nodeInfo, gen_parentNode);
  			// The first branch returns, so this plain if is reached only when the info is not
  			// infoContext.
  			if(gen_nodeInfo == gen_delegate.infoPartialModes)
  				return new IPartialModesNode(gen_delegate, gen_nodeInfo, gen_parentNode);
  			else
  				return super.createNode(gen_nodeInfo, gen_parentNode, gen_referencingElement);
  		}
  			/**
  			 * Mirrors createNode for elements; the key argument is passed on only in the generic
  			 * fallback and is ignored for the two typed element classes.
  			 */
  			protected NodeElement doCreateElement(IGCINodeInfo gen_nodeInfo, Object gen_key)
  		{
  			if(gen_nodeInfo == gen_delegate.infoContext)
  				return new IContextElement(gen_delegate, gen_nodeInfo);
  			if(gen_nodeInfo == gen_delegate.infoPartialModes)
  				return new IPartialModesElement(gen_delegate, gen_nodeInfo);
  			else
  				return super.doCreateElement(gen_nodeInfo, gen_key);
  		}
  			public IWDContext wdGetAPI() { return getContext(); }
  		/**
  		 * Casts whatever createElement returns; this works when the element was made by
  		 * doCreateElement's infoContext branch and otherwise throws ClassCastException.
  		 */
  		public IContextElement createContextElement()
  		{
  			return (IContextElement) createElement();
  		}
  			public void bind(IContextElement gen_element)
  		{
  			// A null argument binds an empty list; a non-null one is wrapped in an immutable
  			// one-element list.
  			bind(gen_element==null? Collections.EMPTY_LIST : Collections.singletonList(gen_element));
  		}
  			public IContextElement currentContextElement() {
  			return (IContextElement) getCurrentElement();
  		}
  		/**
  		 * Looks the child up by the name partialModes on the first call and caches it. If the
  		 * lookup returns null the field stays null and the lookup repeats on the next call. The
  		 * cast needs the child to have come from createNode's infoPartialModes branch.
  		 */
  		public IPartialModesNode nodePartialModes()
  		{
  			if (gen_nodePartialModes == null)
  			{
  				gen_nodePartialModes = (IPartialModesNode) getChildNode("partialModes");
  			}
  			return gen_nodePartialModes;
  		}
  			    	/**
  			    	 * Goes through nodePartialModes, so a null child node leads to a
  			    	 * NullPointerException here.
  			    	 */
  			    	public IPartialModesElement currentPartialModesElement()
  	    	{
  	    		return (IPartialModesElement) nodePartialModes().getCurrentElement();
  	    	}
  	    	
  	    	/**
  	    	 * Calls doCreateElement directly with infoPartialModes and a null key, not
  	    	 * createElement. The result is a new IPartialModesElement that this call only
  	    	 * constructs and does not add to the partialModes node.
  	    	 */
  	    	public IPartialModesElement createPartialModesElement()
  	    	{
  	    		return (IPartialModesElement) doCreateElement(gen_delegate.infoPartialModes, null);
  	    	}
  			private InternalLogviewerComp gen_delegate;
  		/**
  		 * Cache for nodePartialModes; null until the first successful lookup.
  		 */
  		private IPartialModesNode gen_nodePartialModes;
  	}
  	
  	/**
  	 * Element of the root node. Each attribute has a private field, a name constant, a getter and
  	 * a setter. The setter calls changed with the attribute's fixed index, and the same index
  	 * selects the field in the wd* accessors below, running from filename at 0 to exception at 11.
  	 */
  	public class IContextElement extends NodeElement {
  		public IContextElement(InternalLogviewerComp gen_delegate, IGCINodeInfo gen_nodeInfo)
  		{
  			super(gen_nodeInfo);
  			this.gen_delegate = gen_delegate;
  		}
  		/**
  		 * The name constants hold attribute names as strings; the dispatch below uses the numeric
  		 * index, never these names.
  		 */
  		public static final String FILENAME = "filename";
  		private String _filename;
  			public String getFilename()
  		{
  			return _filename;
  		}
  		public void setFilename(String value)
  		{
  			// Setters store the value before calling changed, so code reacting to the notice sees
  			// the new value.
  			_filename = value;
  			changed(0);
  		}
  			public static final String HOSTNAME = "hostname";
  		private String _hostname;
  			public String getHostname()
  		{
  			return _hostname;
  		}
  		public void setHostname(String value)
  		{
  			_hostname = value;
  			changed(1);
  		}
  			public static final String PARTIAL_CHECKED = "partialChecked";
  		/**
  		 * Primitive field, so it starts false and can never be null; wdGetObject boxes it.
  		 */
  		private boolean _partialChecked;
  			public boolean getPartialChecked()
  		{
  			return _partialChecked;
  		}
  		public void setPartialChecked(boolean value)
  		{
  			_partialChecked = value;
  			changed(2);
  		}
  			public static final String FROM_FIELD = "fromField";
  		/**
  		 * Any int is accepted; no range check and no ordering against toField is applied here.
  		 */
  		private int _fromField;
  			public int getFromField()
  		{
  			return _fromField;
  		}
  		public void setFromField(int value)
  		{
  			// Example: setFromField(5) stores 5 and reports index 3, after which wdGetObject
  			// returns Integer 5 for index 3 and wdGetInt returns 5.
  			_fromField = value;
  			changed(3);
  		}
  			public static final String TO_FIELD = "toField";
  		private int _toField;
  			public int getToField()
  		{
  			return _toField;
  		}
  		public void setToField(int value)
  		{
  			_toField = value;
  			changed(4);
  		}
  			public static final String FROM_DATE = "fromDate";
  		/**
  		 * Stored as java.sql.Date, so passing a plain java.util.Date to wdSetObject fails with
  		 * ClassCastException.
  		 */
  		private Date _fromDate;
  			public Date getFromDate()
  		{
  			return _fromDate;
  		}
  		public void setFromDate(Date value)
  		{
  			_fromDate = value;
  			changed(5);
  		}
  			public static final String TO_DATE = "toDate";
  		private Date _toDate;
  			public Date getToDate()
  		{
  			return _toDate;
  		}
  		public void setToDate(Date value)
  		{
  			_toDate = value;
  			changed(6);
  		}
  			public static final String CHECKED_ATTRIBUTE = "checkedAttribute";
  		private String _checkedAttribute;
  			public String getCheckedAttribute()
  		{
  			return _checkedAttribute;
  		}
  		public void setCheckedAttribute(String value)
  		{
  			_checkedAttribute = value;
  			changed(7);
  		}
  			public static final String LOG_FORMAT = "logFormat";
  		/**
  		 * Holds a WDVisibility value, as traceView does; both are readable through wdGetObject,
  		 * but wdGetString does not handle them.
  		 */
  		private WDVisibility _logFormat;
  			public WDVisibility getLogFormat()
  		{
  			return _logFormat;
  		}
  		public void setLogFormat(WDVisibility value)
  		{
  			_logFormat = value;
  			changed(8);
  		}
  			public static final String CHECKED_FORMAT = "checkedFormat";
  		private String _checkedFormat;
  			public String getCheckedFormat()
  		{
  			return _checkedFormat;
  		}
  		public void setCheckedFormat(String value)
  		{
  			_checkedFormat = value;
  			changed(9);
  		}
  			public static final String TRACE_VIEW = "traceView";
  		private WDVisibility _traceView;
  			public WDVisibility getTraceView()
  		{
  			return _traceView;
  		}
  		public void setTraceView(WDVisibility value)
  		{
  			_traceView = value;
  			changed(10);
  		}
  			public static final String EXCEPTION = "exception";
  		private String _exception;
  			public String getException()
  		{
  			return _exception;
  		}
  		public void setException(String value)
  		{
  			_exception = value;
  			changed(11);
  		}
  			/**
  			 * Generic read by index. Reference fields are returned as stored, and primitives are
  			 * boxed, so index 3 yields an Integer for fromField. Any index outside 0 to 11 goes to
  			 * the superclass.
  			 */
  			protected Object wdGetObject(IGCIAttributeInfo gen_attributeInfo)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					return _filename;
  				case 1:
  					return _hostname;
  				case 2:
  					// A new box is made on each call, so two reads are equal under equals but not
  					// under ==.
  					return new Boolean(_partialChecked);
  				case 3:
  					return new Integer(_fromField);
  				case 4:
  					return new Integer(_toField);
  				case 5:
  					return _fromDate;
  				case 6:
  					return _toDate;
  				case 7:
  					return _checkedAttribute;
  				case 8:
  					return _logFormat;
  				case 9:
  					return _checkedFormat;
  				case 10:
  					return _traceView;
  				case 11:
  					return _exception;
  				default:
  					return super.wdGetObject(gen_attributeInfo);
  			}
  		}
  		/**
  		 * Generic write by index. Each case casts value to the field's type, so a wrong type
  		 * throws ClassCastException before the field is assigned, and changed is reached only
  		 * after a completed store. Null is stored as is for reference fields.
  		 */
  		protected void wdSetObject(IGCIAttributeInfo gen_attributeInfo, Object value)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					_filename = (String)value;
  					changed(gen_attributeInfo);
  					break;
  				case 1:
  					_hostname = (String)value;
  					changed(gen_attributeInfo);
  					break;
  				case 2:
  					// Unboxing means a null value throws NullPointerException and leaves the field
  					// unchanged.
  					_partialChecked = ((Boolean)value).booleanValue();
  					changed(gen_attributeInfo);
  					break;
  				case 3:
  					// Any Number is accepted and narrowed by intValue: a Double 7.9 stores 7, and
  					// a Long 3000000000 wraps to -1294967296.
  					_fromField = ((Number)value).intValue();
  					changed(gen_attributeInfo);
  					break;
  				case 4:
  					_toField = ((Number)value).intValue();
  					changed(gen_attributeInfo);
  					break;
  				case 5:
  					_fromDate = (Date)value;
  					changed(gen_attributeInfo);
  					break;
  				case 6:
  					_toDate = (Date)value;
  					changed(gen_attributeInfo);
  					break;
  				case 7:
  					_checkedAttribute = (String)value;
  					changed(gen_attributeInfo);
  					break;
  				case 8:
  					// Indexes 8 and 10 accept only a WDVisibility or null.
  					_logFormat = (WDVisibility)value;
  					changed(gen_attributeInfo);
  					break;
  				case 9:
  					_checkedFormat = (String)value;
  					changed(gen_attributeInfo);
  					break;
  				case 10:
  					_traceView = (WDVisibility)value;
  					changed(gen_attributeInfo);
  					break;
  				case 11:
  					_exception = (String)value;
  					changed(gen_attributeInfo);
  					break;
  				default:
  					super.wdSetObject(gen_attributeInfo, value);
  			}
  		}
  			/**
  			 * Typed boolean read; only index 2 is handled here, and every other index is left to
  			 * the superclass.
  			 */
  			protected boolean wdGetBoolean(IGCIAttributeInfo gen_attributeInfo)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 2:
  					return _partialChecked;
  				default:
  					return super.wdGetBoolean(gen_attributeInfo);
  			}
  		}
  		protected void wdSetBoolean(IGCIAttributeInfo gen_attributeInfo, boolean value)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 2:
  					_partialChecked = value;
  					changed(gen_attributeInfo);
  					break;
  				default:
  					super.wdSetBoolean(gen_attributeInfo, value);
  			}
  		}
  			/**
  			 * Only indexes 3 and 4 are ints; the Date and WDVisibility attributes have no typed
  			 * accessor and are reached through wdGetObject and wdSetObject.
  			 */
  			protected int wdGetInt(IGCIAttributeInfo gen_attributeInfo)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 3:
  					return _fromField;
  				case 4:
  					return _toField;
  				default:
  					return super.wdGetInt(gen_attributeInfo);
  			}
  		}
  		/**
  		 * Typed int write; like the generic path, it reports the change with the attribute info
  		 * rather than a bare index.
  		 */
  		protected void wdSetInt(IGCIAttributeInfo gen_attributeInfo, int value)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 3:
  					_fromField = value;
  					changed(gen_attributeInfo);
  					break;
  				case 4:
  					_toField = value;
  					changed(gen_attributeInfo);
  					break;
  				default:
  					super.wdSetInt(gen_attributeInfo, value);
  			}
  		}
  			/**
  			 * Covers only the five String attributes at 0, 1, 7, 9 and 11; the Date and
  			 * WDVisibility indexes 5, 6, 8 and 10 fall to the superclass.
  			 */
  			protected String wdGetString(IGCIAttributeInfo gen_attributeInfo)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					return _filename;
  				case 1:
  					return _hostname;
  				case 7:
  					return _checkedAttribute;
  				case 9:
  					return _checkedFormat;
  				case 11:
  					return _exception;
  				default:
  					return super.wdGetString(gen_attributeInfo);
  			}
  		}
  		protected void wdSetString(IGCIAttributeInfo gen_attributeInfo, String value)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					_filename = value;
  					changed(gen_attributeInfo);
  					break;
  				case 1:
  					_hostname = value;
  					changed(gen_attributeInfo);
  					break;
  				case 7:
  					_checkedAttribute = value;
  					changed(gen_attributeInfo);
  					break;
  				case 9:
  					_checkedFormat = value;
  					changed(gen_attributeInfo);
  					break;
  				case 11:
  					_exception = value;
  					changed(gen_attributeInfo);
  					break;
  				default:
  					super.wdSetString(gen_attributeInfo, value);
  			}
  		}
  			private InternalLogviewerComp gen_delegate;
  	}
  	
  	/**
  	 * Typed node for partialModes; unlike the root node, it overrides neither createNode nor
  	 * doCreateElement.
  	 */
  	public class IPartialModesNode extends Node {
  		IPartialModesNode(InternalLogviewerComp gen_delegate, IGCINodeInfo gen_nodeInfo, Node gen_parentNode)
  		{
  			super(gen_nodeInfo, gen_parentNode);
  			this.gen_delegate = gen_delegate;
  		}
  			public IPartialModesElement createPartialModesElement()
  		{
  			// The cast succeeds only if createElement yields an IPartialModesElement.
  			return (IPartialModesElement) createElement();
  		}
  			public void bind(IPartialModesElement gen_element)
  		{
  			// Null binds an empty list; otherwise a single-element immutable list is bound.
  			bind(gen_element==null? Collections.EMPTY_LIST : Collections.singletonList(gen_element));
  		}
  			public IPartialModesElement currentPartialModesElement() {
  			return (IPartialModesElement) getCurrentElement();
  		}
  			public IPartialModesElement getPartialModesElementAt(int index)
  		{
  			// Returns the element at the given position, cast to IPartialModesElement.
  			return (IPartialModesElement) getElementAt(index);
  		}
  			private InternalLogviewerComp gen_delegate;
  	}
  	
  	/**
  	 * Element with a single String attribute, modeNames, at index 0. Its setter and all four
  	 * index-based accessors use that index, and any other index goes to the superclass.
  	 */
  	public class IPartialModesElement extends NodeElement {
  		public IPartialModesElement(InternalLogviewerComp gen_delegate, IGCINodeInfo gen_nodeInfo)
  		{
  			super(gen_nodeInfo);
  			this.gen_delegate = gen_delegate;
  		}
  		public static final String MODE_NAMES = "modeNames";
  		private String _modeNames;
  			public String getModeNames()
  		{
  			return _modeNames;
  		}
  		public void setModeNames(String value)
  		{
  			_modeNames = value;
  			changed(0);
  		}
  			protected Object wdGetObject(IGCIAttributeInfo gen_attributeInfo)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					return _modeNames;
  				default:
  					return super.wdGetObject(gen_attributeInfo);
  			}
  		}
  		protected void wdSetObject(IGCIAttributeInfo gen_attributeInfo, Object value)
  		{
  			// A non-String value throws ClassCastException before the field changes; null is
  			// stored as is.
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					_modeNames = (String)value;
  					changed(gen_attributeInfo);
  					break;
  				default:
  					super.wdSetObject(gen_attributeInfo, value);
  			}
  		}
  			protected String wdGetString(IGCIAttributeInfo gen_attributeInfo)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					return _modeNames;
  				default:
  					return super.wdGetString(gen_attributeInfo);
  			}
  		}
  		protected void wdSetString(IGCIAttributeInfo gen_attributeInfo, String value)
  		{
  			switch(gen_attributeInfo.getIndex())
  			{
  				case 0:
  					_modeNames = value;
  					changed(gen_attributeInfo);
  					break;
  				default:
  					super.wdSetString(gen_attributeInfo, value);
  			}
  		}
  			private InternalLogviewerComp gen_delegate;
  	}
  
}
