/*
 * Gives a view controller typed access to its Web Dynpro context, and declares the plugs, actions
 * and controller lookups that the view implementation provides. The root IContextNode acts as the
 * factory: its createNode and doCreateElement compare each node info by identity with the info
 * fields held by the InternalPcdObjResultView delegate, and build the matching typed node or
 * element there. The tree runs root → InputForm → Columns, root → ContentRecord, and root →
 * WS_getPcdObjectData → Response_getPcdObjData. Element getters and setters address attributes by
 * fixed numeric index. A few attributes (day, truncatedPcdUrl, DownloadData) live in element
 * fields, while the rest go to the superclass or to lazily built MappedAttribute objects.
 * WDActionEventHandler names the two action handler methods so that actions can be created against
 * them.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getPcdObjectData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getPcdObjectData;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.List;

/**
 * Interface class for view controller <code>PcdObjResultView</code>.
 */
public interface IPrivatePcdObjResultView {
	
	/**
	 * Returns the framework's API object for this view controller; the typed context is reached
	 * separately through wdGetContext.
	 */
	IWDViewController wdGetAPI();
	
	/**
	 * Returns the typed root node; from its node… accessors every other node declared in this
	 * interface can be reached.
	 */
	IContextNode wdGetContext();
	
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>ContentRecord</code>.
	 */
	static class IContentRecordElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
	
		/**
		 * Set by the constructor; IContextNode.doCreateElement passes in its own delegate, the
		 * object whose info fields decide which typed class gets built.
		 */
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * The name constants appear in the same order as the indexes the accessors use, day 0
		 * through dateTime 8, and that index is the attribute's position in the node info, so
		 * reordering attributes there shifts every accessor below.
		 */
		public final static String DAY = "day";
		/**
		 * Held in this element's own field instead of being passed to the superclass; getDay,
		 * wdGetObject and wdGetString all read this same field for index 0.
		 */
		private java.lang.String _day;
		
		public final static String TITLE = "title";
		
		public final static String REQUESTS = "requests";
		
		public final static String USER_VISITS = "userVisits";
		
		public final static String PCD_URL = "pcdUrl";
		
		public final static String CODE_LINK = "codeLink";
		
		public final static String TIMESTAMP = "timestamp";
		
		public final static String TRUNCATED_PCD_URL = "truncatedPcdUrl";
		/**
		 * Second locally held attribute, index 7, handled the same way as _day in every override
		 * below.
		 */
		private java.lang.String _truncatedPcdUrl;
		
		public final static String DATE_TIME = "dateTime";
		
		/**
		 * reference goes to the superclass as the element's backing object; the root node's
		 * createContentRecordElement passes null here.
		 */
		public IContentRecordElement( InternalPcdObjResultView delegate, IGCINodeInfo info, Object reference ) {
			super( info, reference );
			gen_delegate = delegate;
		}
	
		/**
		 * Casts the element this one is mapped to, as returned by wdGetMappedElement, to
		 * PcdObjController's public type; a mapping to any other element type makes the cast throw
		 * ClassCastException.
		 */
		public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicPcdObjController.IContentRecordElement mappedContentRecordElement() {
			return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicPcdObjController.IContentRecordElement)wdGetMappedElement();
		}
	
		public String getDay() {
			return _day;
		}
		
		/**
		 * The write bypasses the superclass setter, so changed(0) is needed to report the change
		 * of attribute index 0 to the framework.
		 */
		public void setDay( String value ) {
			_day = value;
			changed( 0 );
		}
		
		/**
		 * Index 1 is not handled by the overrides at the end of this class, so the read falls
		 * through to the superclass; the same holds for indexes 2 to 6 and 8.
		 */
		public String getTitle() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setTitle( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
		}
		
		/**
		 * wdGetInt is not overridden here, so int attributes such as requests (2) and userVisits
		 * (3) always come from the superclass.
		 */
		public int getRequests() {
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setRequests( int value ) {
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
		}
		
		public int getUserVisits() {
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}
		
		public void setUserVisits( int value ) {
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
		}
		
		public String getPcdUrl() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}
		
		public void setPcdUrl( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
		}
		
		public String getCodeLink() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}
		
		public void setCodeLink( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), value );
		}
		
		/**
		 * timestamp is a long at index 6, while dateTime at index 8 is a separate string
		 * attribute; setting one does not update the other.
		 */
		public long getTimestamp() {
			return wdGetLong( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
		}
		
		public void setTimestamp( long value ) {
			wdSetLong( wdGetNodeInfoGCI().getAttributeGCI( 6 ), value );
		}
		
		public String getTruncatedPcdUrl() {
			return _truncatedPcdUrl;
		}
		
		/**
		 * Like setDay, writes the field and then reports index 7 via changed(7).
		 */
		public void setTruncatedPcdUrl( String value ) {
			_truncatedPcdUrl = value;
			changed( 7 );
		}
		
		public String getDateTime() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 8 ) );
		}
		
		public void setDateTime( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 8 ), value );
		}
		
		/**
		 * Generic read path used by the framework. Example: an attribute info with index 7 returns
		 * _truncatedPcdUrl, while one with index 4 (pcdUrl) goes to super.wdGetObject.
		 */
		protected java.lang.Object wdGetObject( IGCIAttributeInfo info ) {
			switch ( info.getIndex() ) {
				case 0:
					return _day;
				case 7:
					return _truncatedPcdUrl;
				default:
					return super.wdGetObject( info );
			}
		}
		
		/**
		 * Casts value to String for indexes 0 and 7, so any other type for those attributes throws
		 * ClassCastException; changed(info) reports the change just as the typed setters do with
		 * their index.
		 */
		protected void wdSetObject( IGCIAttributeInfo info, java.lang.Object value ) {
			switch ( info.getIndex() ) {
				case 0:
					_day = (java.lang.String)value;
					changed( info );
					break;
				case 7:
					_truncatedPcdUrl = (java.lang.String)value;
					changed( info );
					break;
				default:
					super.wdSetObject( info, value );
			}
		}
		
		/**
		 * Must cover the same indexes as wdGetObject; otherwise a string read of day or
		 * truncatedPcdUrl would reach the superclass instead of the local field.
		 */
		protected java.lang.String wdGetString( IGCIAttributeInfo info ) {
			switch ( info.getIndex() ) {
				case 0:
					return _day;
				case 7:
					return _truncatedPcdUrl;
				default:
					return super.wdGetString( info );
			}
		}
		
		/**
		 * Mirror of wdSetObject for string writes, keeping both write paths on the same local
		 * fields for indexes 0 and 7.
		 */
		protected void wdSetString( IGCIAttributeInfo info, String value ) {
			switch ( info.getIndex() ) {
				case 0:
					_day = value;
					changed( info );
					break;
				case 7:
					_truncatedPcdUrl = value;
					changed( info );
					break;
				default:
					super.wdSetString( info, value );
			}
		}
						
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>ContentRecord</code>.
	 */
	static class IContentRecordNode extends com.sap.tc.webdynpro.progmodel.context.Node {
	
		private InternalPcdObjResultView gen_delegate;
		
		
		/**
		 * IContextNode.createNode builds this node when the framework passes it the ContentRecord
		 * node info.
		 */
		IContentRecordNode( InternalPcdObjResultView delegate, IGCINodeInfo nodeInfo, Node parent ) {
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
	
	    /**
	     * Casts whatever createElement returns; the cast only succeeds if the element was built as
	     * an IContentRecordElement.
	     */
	    public IContentRecordElement createContentRecordElement() {
	    	return (IContentRecordElement)createElement();
	    }
	    
	    /**
	     * Replaces the node's elements with exactly this one element, or with an empty list when
	     * element is null.
	     */
	    public void bind( IContentRecordElement element ) {
	        bind( element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( element ) );
	    }
	    
	    public IContentRecordElement currentContentRecordElement() {
	    	return (IContentRecordElement)getCurrentElement();
	    }
	    
	
	    /**
	     * index is passed unchanged to getElementAt; the result is cast to the typed element.
	     */
	    public IContentRecordElement getContentRecordElementAt( int index ) {
	        return (IContentRecordElement)getElementAt( index );
	    }
	
	
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>WS_getPcdObjectData</code>.
	 */
	static class IWS_getPcdObjectDataElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * Order matches the attribute indexes used below: to 0, type 1, aggLevel 2, from 3, uId 4,
		 * version 5.
		 */
		public final static String TO = "to";
		public final static String TYPE = "type";
		public final static String AGG_LEVEL = "aggLevel";
		public final static String FROM = "from";
		public final static String U_ID = "uId";
		public final static String VERSION = "version";
		
		public IWS_getPcdObjectDataElement( InternalPcdObjResultView delegate, IGCINodeInfo info, Object reference ) {
			super( info, reference );
			gen_delegate = delegate;
		}
	
		/**
		 * Casts the mapped element to the type declared by the WCRApp controller's public
		 * interface.
		 */
		public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IWS_getPcdObjectDataElement mappedWS_getPcdObjectDataElement() {
			return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IWS_getPcdObjectDataElement)wdGetMappedElement();
		}
	
		/**
		 * Casts the element's model object to the request type; the element is created around such
		 * a request in createWS_getPcdObjectDataElement.
		 */
		public Request_WcrSessWsViDocument_getPcdObjectData modelObject() {
	    	return (Request_WcrSessWsViDocument_getPcdObjectData)model();
	    }
		/**
		 * from and to are long values here, while the InputForm element exposes its from and to as
		 * strings.
		 */
		public long getTo() {
			return wdGetLong( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setTo( long value ) {
			wdSetLong( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
		}
		
		public String getType() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setType( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
		}
		
		public String getAggLevel() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setAggLevel( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
		}
		
		public long getFrom() {
			return wdGetLong( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}
		
		public void setFrom( long value ) {
			wdSetLong( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
		}
		
		public String getUId() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}
		
		public void setUId( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
		}
		
		public String getVersion() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}
		
		public void setVersion( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), value );
		}
		
	
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>WS_getPcdObjectData</code>.
	 */
	static class IWS_getPcdObjectDataNode extends com.sap.tc.webdynpro.progmodel.context.Node {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * Cache for the Response_getPcdObjData child, filled on the first call to
		 * nodeResponse_getPcdObjData.
		 */
		private IResponse_getPcdObjDataNode gen_nodeResponse_getPcdObjData; 
		
		IWS_getPcdObjectDataNode( InternalPcdObjResultView delegate, IGCINodeInfo nodeInfo, Node parent ) {
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
	
	    /**
	     * The request model is handed to createElement so the new element is built around it.
	     */
	    public IWS_getPcdObjectDataElement createWS_getPcdObjectDataElement( Request_WcrSessWsViDocument_getPcdObjectData model ) {
	    	return (IWS_getPcdObjectDataElement)createElement( model );
	    }
	    
	    /**
	     * Binds a single typed element, or clears the node when element is null.
	     */
	    public void bind( IWS_getPcdObjectDataElement element ) {
	        bind( element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( element ) );
	    }
	    /**
	     * Same as the element overload, but binds the request model object itself; null also
	     * yields an empty list.
	     */
	    public void bind( Request_WcrSessWsViDocument_getPcdObjectData model ) {
	        bind( model == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( model ) );
	    }
	    
	    public IWS_getPcdObjectDataElement currentWS_getPcdObjectDataElement() {
	    	return (IWS_getPcdObjectDataElement)getCurrentElement();
	    }
	    
	
	    public IWS_getPcdObjectDataElement getWS_getPcdObjectDataElementAt( int index ) {
	        return (IWS_getPcdObjectDataElement)getElementAt( index );
	    }
	
		/**
		 * Looks the child up by name once and caches it; if the lookup returns null, the field
		 * stays null and the lookup repeats on the next call.
		 */
		public IResponse_getPcdObjDataNode nodeResponse_getPcdObjData() {
		 	if ( gen_nodeResponse_getPcdObjData == null ) {
				gen_nodeResponse_getPcdObjData = (IResponse_getPcdObjDataNode)getChildNode( "Response_getPcdObjData" );
			}
			return gen_nodeResponse_getPcdObjData;
		}
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>Response_getPcdObjData</code>.
	 */
	static class IResponse_getPcdObjDataElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * The only attribute of this element, at index 0; note the capitalised name.
		 */
		public final static String RESULT = "Result";
		
		public IResponse_getPcdObjDataElement( InternalPcdObjResultView delegate, IGCINodeInfo info, Object reference ) {
			super( info, reference );
			gen_delegate = delegate;
		}
	
		public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IResponse_getPcdObjDataElement mappedResponse_getPcdObjDataElement() {
			return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IResponse_getPcdObjDataElement)wdGetMappedElement();
		}
	
		/**
		 * Casts the model object to the response type paired with the request above.
		 */
		public Response_WcrSessWsViDocument_getPcdObjectData modelObject() {
	    	return (Response_WcrSessWsViDocument_getPcdObjectData)model();
	    }
		/**
		 * Read through wdGetObject, which this class does not override, and cast to a raw List;
		 * the element type of the list is not checked here.
		 */
		public List getResult() {
			return (List)wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setResult( List value ) {
			wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
		}
		
	
	    
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>Response_getPcdObjData</code>.
	 */
	static class IResponse_getPcdObjDataNode extends com.sap.tc.webdynpro.progmodel.context.Node {
	
		private InternalPcdObjResultView gen_delegate;
		
		
		IResponse_getPcdObjDataNode( InternalPcdObjResultView delegate, IGCINodeInfo nodeInfo, Node parent ) {
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
	
	    /**
	     * Builds an element around the given response model object.
	     */
	    public IResponse_getPcdObjDataElement createResponse_getPcdObjDataElement( Response_WcrSessWsViDocument_getPcdObjectData model ) {
	    	return (IResponse_getPcdObjDataElement)createElement( model );
	    }
	    
	    public void bind( IResponse_getPcdObjDataElement element ) {
	        bind( element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( element ) );
	    }
	    /**
	     * Binds the response model directly; null clears the node.
	     */
	    public void bind( Response_WcrSessWsViDocument_getPcdObjectData model ) {
	        bind( model == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( model ) );
	    }
	    
	    public IResponse_getPcdObjDataElement currentResponse_getPcdObjDataElement() {
	    	return (IResponse_getPcdObjDataElement)getCurrentElement();
	    }
	    
	
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>InputForm</code>.
	 */
	static class IInputFormElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * Index order here is aggLevel 0, type 1, from 2, to 3, uniqueId 4, which differs from the
		 * request element: aggLevel is 2 there and to is 0, so copying attributes between the two
		 * by index would mix fields.
		 */
		public final static String AGG_LEVEL = "aggLevel";
		public final static String TYPE = "type";
		public final static String FROM = "from";
		public final static String TO = "to";
		public final static String UNIQUE_ID = "uniqueId";
		
		public IInputFormElement( InternalPcdObjResultView delegate, IGCINodeInfo info, Object reference ) {
			super( info, reference );
			gen_delegate = delegate;
		}
	
		public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IInputFormElement mappedInputFormElement() {
			return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IInputFormElement)wdGetMappedElement();
		}
	
		public String getAggLevel() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setAggLevel( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
		}
		
		public String getType() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setType( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
		}
		
		/**
		 * from and to are kept as strings in this form element, unlike the long values of the
		 * request element.
		 */
		public String getFrom() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}
		
		public void setFrom( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
		}
		
		public String getTo() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}
		
		public void setTo( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
		}
		
		public String getUniqueId() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}
		
		public void setUniqueId( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
		}
		
	
	    
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>InputForm</code>.
	 */
	static class IInputFormNode extends com.sap.tc.webdynpro.progmodel.context.Node {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * Cache for the Columns child node, filled by nodeColumns.
		 */
		private IColumnsNode gen_nodeColumns; 
		
		IInputFormNode( InternalPcdObjResultView delegate, IGCINodeInfo nodeInfo, Node parent ) {
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
	
	    public IInputFormElement createInputFormElement() {
	    	return (IInputFormElement)createElement();
	    }
	    
	    public void bind( IInputFormElement element ) {
	        bind( element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( element ) );
	    }
	    
	    public IInputFormElement currentInputFormElement() {
	    	return (IInputFormElement)getCurrentElement();
	    }
	    
	
	    public IInputFormElement getInputFormElementAt( int index ) {
	        return (IInputFormElement)getElementAt( index );
	    }
	
		/**
		 * Same lazy lookup as the other child accessors: cached once found, looked up again while
		 * it is still null.
		 */
		public IColumnsNode nodeColumns() {
		 	if ( gen_nodeColumns == null ) {
				gen_nodeColumns = (IColumnsNode)getChildNode( "Columns" );
			}
			return gen_nodeColumns;
		}
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>Columns</code>.
	 */
	static class IColumnsElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * text is index 0 and checked is index 1.
		 */
		public final static String TEXT = "text";
		public final static String CHECKED = "checked";
		
		public IColumnsElement( InternalPcdObjResultView delegate, IGCINodeInfo info, Object reference ) {
			super( info, reference );
			gen_delegate = delegate;
		}
	
		public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IColumnsElement mappedColumnsElement() {
			return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IColumnsElement)wdGetMappedElement();
		}
	
		public String getText() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}
		
		public void setText( String value ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
		}
		
		/**
		 * Read through wdGetBoolean on index 1, which comes from the superclass.
		 */
		public boolean getChecked() {
			return wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}
		
		public void setChecked( boolean value ) {
			wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
		}
		
	
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>Columns</code>.
	 */
	static class IColumnsNode extends com.sap.tc.webdynpro.progmodel.context.Node {
	
		private InternalPcdObjResultView gen_delegate;
		
		
		IColumnsNode( InternalPcdObjResultView delegate, IGCINodeInfo nodeInfo, Node parent ) {
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
	
	    public IColumnsElement createColumnsElement() {
	    	return (IColumnsElement)createElement();
	    }
	    
	    public void bind( IColumnsElement element ) {
	        bind( element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( element ) );
	    }
	    
	    public IColumnsElement currentColumnsElement() {
	    	return (IColumnsElement)getCurrentElement();
	    }
	    
	
	    public IColumnsElement getColumnsElementAt( int index ) {
	        return (IColumnsElement)getElementAt( index );
	    }
	
	
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>root</code>.
	 */
	static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * DownloadData is index 0 and is kept in this element's own field.
		 */
		public final static String DOWNLOAD_DATA = "DownloadData";
		private byte[] _downloadData;
		
		/**
		 * j2eeVersion (index 1) and webServiceUrl (index 2) go through MappedAttribute objects
		 * that are built on first access from the attribute info looked up by name.
		 */
		public final static String J2EE_VERSION = "j2eeVersion";
		private MappedAttribute _j2eeVersion;
		
		public final static String WEB_SERVICE_URL = "webServiceUrl";
		private MappedAttribute _webServiceUrl;
						
		/**
		 * The root element has no backing reference, so only the node info goes to the superclass.
		 */
		public IContextElement( InternalPcdObjResultView delegate, IGCINodeInfo info ) {
			super( info );
			gen_delegate = delegate;
		}
	
		/**
		 * Returns the stored array itself, so changing its contents does not go through
		 * changed(0).
		 */
		public byte[] getDownloadData() {
			return _downloadData;
		}
		
		public void setDownloadData( byte[] value ) {
			_downloadData = value;
			changed( 0 );
		}
		
		/**
		 * Creates the MappedAttribute on first use; getter, setter and the generic overrides all
		 * share this one instance.
		 */
		public String getJ2eeVersion() {
			if ( _j2eeVersion == null ) {
				_j2eeVersion = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( J2EE_VERSION ), this );
			}
			return _j2eeVersion.getString();
		}
		
		public void setJ2eeVersion( String value ) {
			if ( _j2eeVersion == null ) {
				_j2eeVersion = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( J2EE_VERSION ), this );
			}
			_j2eeVersion.setString( value );
		}
		
		public String getWebServiceUrl() {
			if ( _webServiceUrl == null ) {
				_webServiceUrl = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( WEB_SERVICE_URL ), this );
			}
			return _webServiceUrl.getString();
		}
		
		public void setWebServiceUrl( String value ) {
			if ( _webServiceUrl == null ) {
				_webServiceUrl = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( WEB_SERVICE_URL ), this );
			}
			_webServiceUrl.setString( value );
		}
		
		/**
		 * Index 0 returns the byte array, indexes 1 and 2 create the mapped attribute if needed
		 * and read it as an object, and anything else goes to the superclass.
		 */
		protected java.lang.Object wdGetObject( IGCIAttributeInfo info ) {
			switch ( info.getIndex() ) {
				case 0:
					return _downloadData;
				case 1:
					if ( _j2eeVersion == null ) {
						_j2eeVersion = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( J2EE_VERSION ), this );
					}
					return _j2eeVersion.getObject();
				case 2:
					if ( _webServiceUrl == null ) {
						_webServiceUrl = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( WEB_SERVICE_URL ), this );
					}
					return _webServiceUrl.getObject();
				default:
					return super.wdGetObject( info );
			}
		}
		
		/**
		 * Index 0 casts to byte[] and calls changed(info); indexes 1 and 2 hand the value to the
		 * MappedAttribute without calling changed here.
		 */
		protected void wdSetObject( IGCIAttributeInfo info, java.lang.Object value ) {
			switch ( info.getIndex() ) {
				case 0:
					_downloadData = (byte[])value;
					changed( info );
					break;
				case 1:
					if ( _j2eeVersion == null ) {
						_j2eeVersion = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( J2EE_VERSION ), this );
					}
					_j2eeVersion.setObject( value );
					break;
				case 2:
					if ( _webServiceUrl == null ) {
						_webServiceUrl = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( WEB_SERVICE_URL ), this );
					}
					_webServiceUrl.setObject( value );
					break;
				default:
					super.wdSetObject( info, value );
			}
		}
		
		/**
		 * Index 0 is not listed, so a string read of DownloadData falls through to the superclass
		 * rather than to the byte array.
		 */
		protected java.lang.String wdGetString( IGCIAttributeInfo info ) {
			switch ( info.getIndex() ) {
				case 1:
					if ( _j2eeVersion == null ) {
						_j2eeVersion = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( J2EE_VERSION ), this );
					}
					return _j2eeVersion.getString();
				case 2:
					if ( _webServiceUrl == null ) {
						_webServiceUrl = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( WEB_SERVICE_URL ), this );
					}
					return _webServiceUrl.getString();
				default:
					return super.wdGetString( info );
			}
		}
		
		/**
		 * String writes for indexes 1 and 2 go to the mapped attributes; every other index,
		 * DownloadData included, goes to the superclass.
		 */
		protected void wdSetString( IGCIAttributeInfo info, String value ) {
			switch ( info.getIndex() ) {
				case 1:
					if ( _j2eeVersion == null ) {
						_j2eeVersion = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( J2EE_VERSION ), this );
					}
					_j2eeVersion.setString( value );
					break;
				case 2:
					if ( _webServiceUrl == null ) {
						_webServiceUrl = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( WEB_SERVICE_URL ), this );
					}
					_webServiceUrl.setString( value );
					break;
				default:
					super.wdSetString( info, value );
			}
		}
						
	}
	
	/**
	 * Interface class of <code>PcdObjResultView</code> context node <code>root</code>.
	 */
	static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node {
	
		private InternalPcdObjResultView gen_delegate;
		
		/**
		 * Caches for the direct child nodes; Columns and Response_getPcdObjData are grandchildren
		 * and are not cached at this level.
		 */
		private IInputFormNode gen_nodeInputForm; 
		private IContentRecordNode gen_nodeContentRecord; 
		private IWS_getPcdObjectDataNode gen_nodeWS_getPcdObjectData; 
		
		IContextNode( InternalPcdObjResultView delegate, IGCINodeInfo nodeInfo, Node parent ) {
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
		
		/**
		 * Compares nodeInfo by reference with the delegate's info fields in the order root,
		 * InputForm, Columns, ContentRecord, WS_getPcdObjectData, Response_getPcdObjData, and
		 * returns the typed node for the first match; an unknown info gets the superclass's node.
		 * The delegate's fields must therefore be the very instances the framework passes in.
		 */
		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement ) {
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			}
			if ( nodeInfo == gen_delegate.infoInputForm ) {
				return new IInputFormNode( gen_delegate, nodeInfo, parentNode );
			}
			if ( nodeInfo == gen_delegate.infoColumns ) {
				return new IColumnsNode( gen_delegate, nodeInfo, parentNode );
			}
			if ( nodeInfo == gen_delegate.infoContentRecord ) {
				return new IContentRecordNode( gen_delegate, nodeInfo, parentNode );
			}
			if ( nodeInfo == gen_delegate.infoWS_getPcdObjectData ) {
				return new IWS_getPcdObjectDataNode( gen_delegate, nodeInfo, parentNode );
			}
			if ( nodeInfo == gen_delegate.infoResponse_getPcdObjData ) {
				return new IResponse_getPcdObjDataNode( gen_delegate, nodeInfo, parentNode );
			}
			return super.createNode( nodeInfo, parentNode, parentElement );
		}
		
		/**
		 * Same identity dispatch for elements. Example: infoContentRecord with a null reference
		 * yields a new IContentRecordElement whose superclass gets null; the root element ignores
		 * reference because its constructor takes none.
		 */
		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference ) {
			if ( nodeInfo == gen_delegate.infoContext ) {
				return new IContextElement( gen_delegate, nodeInfo );
			}
			if ( nodeInfo == gen_delegate.infoInputForm ) {
				return new IInputFormElement( gen_delegate, nodeInfo, reference );
			}
			if ( nodeInfo == gen_delegate.infoColumns ) {
				return new IColumnsElement( gen_delegate, nodeInfo, reference );
			}
			if ( nodeInfo == gen_delegate.infoContentRecord ) {
				return new IContentRecordElement( gen_delegate, nodeInfo, reference );
			}
			if ( nodeInfo == gen_delegate.infoWS_getPcdObjectData ) {
				return new IWS_getPcdObjectDataElement( gen_delegate, nodeInfo, reference );
			}
			if ( nodeInfo == gen_delegate.infoResponse_getPcdObjData ) {
				return new IResponse_getPcdObjDataElement( gen_delegate, nodeInfo, reference );
			}
			return super.doCreateElement( nodeInfo, reference );
		}
		
	    /**
	     * Returns the framework context this node belongs to.
	     */
	    public IWDContext wdGetAPI() {
	    	return getContext(); 
	    }
	    
	    public IContextElement createContextElement() {
	    	return (IContextElement)createElement();
	    }
	    
	    public void bind( IContextElement element ) {
	        bind( element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( element ) );
	    }
	    
	    public IContextElement currentContextElement() {
	    	return (IContextElement)getCurrentElement();
	    }
	    
	
		public IInputFormNode nodeInputForm() {
		 	if ( gen_nodeInputForm == null ) {
				gen_nodeInputForm = (IInputFormNode)getChildNode( "InputForm" );
			}
			return gen_nodeInputForm;
		}
		
	    /**
	     * Current element of the InputForm node, reached through the cached child.
	     */
	    public IInputFormElement currentInputFormElement() {
	    	return (IInputFormElement)nodeInputForm().getCurrentElement();
	    }
	    
	    /**
	     * Calls this node's own doCreateElement with a null reference, so the result is a new
	     * InputForm element that this call does not add to any node.
	     */
	    public IInputFormElement createInputFormElement() {
	    	return (IInputFormElement)doCreateElement( gen_delegate.infoInputForm, null );
	    }
		
	
		/**
		 * Reached through the current InputForm child, with -1 passed as the index to
		 * getChildNode; returns null when there is no InputForm node, and is not cached.
		 */
		public IColumnsNode nodeColumns() {
			IInputFormNode child =  nodeInputForm();
			return (IColumnsNode)( child != null ? child.getChildNode( "Columns", -1 ) : null );
		}
			
	    /**
	     * Propagates a null Columns node as a null element instead of dereferencing it.
	     */
	    public IColumnsElement currentColumnsElement() {
		    IColumnsNode child = nodeColumns();
	    	return (IColumnsElement)( child != null ? child.getCurrentElement() : null );
	    }
	    
	    /**
	     * Unlike createInputFormElement, this goes through the Columns node's own
	     * createColumnsElement, so it depends on nodeColumns returning a node.
	     */
	    public IColumnsElement createColumnsElement() {
	    	return nodeColumns().createColumnsElement();
	    }
	
		public IContentRecordNode nodeContentRecord() {
		 	if ( gen_nodeContentRecord == null ) {
				gen_nodeContentRecord = (IContentRecordNode)getChildNode( "ContentRecord" );
			}
			return gen_nodeContentRecord;
		}
		
	    public IContentRecordElement currentContentRecordElement() {
	    	return (IContentRecordElement)nodeContentRecord().getCurrentElement();
	    }
	    
	    /**
	     * Built through doCreateElement with a null reference, like createInputFormElement, and
	     * likewise not added to a node here.
	     */
	    public IContentRecordElement createContentRecordElement() {
	    	return (IContentRecordElement)doCreateElement( gen_delegate.infoContentRecord, null );
	    }
		
	
		public IWS_getPcdObjectDataNode nodeWS_getPcdObjectData() {
		 	if ( gen_nodeWS_getPcdObjectData == null ) {
				gen_nodeWS_getPcdObjectData = (IWS_getPcdObjectDataNode)getChildNode( "WS_getPcdObjectData" );
			}
			return gen_nodeWS_getPcdObjectData;
		}
		
	    public IWS_getPcdObjectDataElement currentWS_getPcdObjectDataElement() {
	    	return (IWS_getPcdObjectDataElement)nodeWS_getPcdObjectData().getCurrentElement();
	    }
	    
	    /**
	     * The request model is passed as the element's reference, which modelObject later casts
	     * back.
	     */
	    public IWS_getPcdObjectDataElement createWS_getPcdObjectDataElement( Request_WcrSessWsViDocument_getPcdObjectData model ) {
	    	return (IWS_getPcdObjectDataElement)doCreateElement( gen_delegate.infoWS_getPcdObjectData, model );
	    }
		
	
		/**
		 * Found beneath the WS_getPcdObjectData node with -1 as the index; yields null if that
		 * parent node is missing.
		 */
		public IResponse_getPcdObjDataNode nodeResponse_getPcdObjData() {
			IWS_getPcdObjectDataNode child =  nodeWS_getPcdObjectData();
			return (IResponse_getPcdObjDataNode)( child != null ? child.getChildNode( "Response_getPcdObjData", -1 ) : null );
		}
			
	    public IResponse_getPcdObjDataElement currentResponse_getPcdObjDataElement() {
		    IResponse_getPcdObjDataNode child = nodeResponse_getPcdObjData();
	    	return (IResponse_getPcdObjDataElement)( child != null ? child.getCurrentElement() : null );
	    }
	    
	    /**
	     * Delegates to the Response node's factory, so nodeResponse_getPcdObjData must return a
	     * node for this call to succeed.
	     */
	    public IResponse_getPcdObjDataElement createResponse_getPcdObjDataElement( Response_WcrSessWsViDocument_getPcdObjectData model ) {
	    	return nodeResponse_getPcdObjData().createResponse_getPcdObjDataElement( model );
	    }
	
	
	}
		
	/**
	 * Fire the view's outbound plugs; each ShowBy plug carries one string parameter (year, month
	 * or day) to the plug's target.
	 */
	void wdFirePlugGoBack();
	void wdFirePlugShowByMonth( java.lang.String year );
	void wdFirePlugShowByDay( java.lang.String month );
	void wdFirePlugShowByHour( java.lang.String day );

	/**
	 * Handler for the inbound plug FormIn, called with the firing event.
	 */
	void onPlugFormIn( IWDCustomEvent wdEvent );

	/**
	 * Handlers invoked for the actions whose method names WDActionEventHandler holds.
	 */
	void onActionViewDefaultStatistics( IWDCustomEvent wdEvent );
	void onActionBackButtonClicked( IWDCustomEvent wdEvent );
	


	/**
	 * Access to the public interfaces of the two controllers this view uses, WCRApp and
	 * PcdObjController.
	 */
	IPublicWCRApp wdGetWCRAppController();
	

	IPublicPcdObjController wdGetPcdObjControllerController();
	
		
	
	/**
	 * Return the actions tied to the two handler constants below.
	 */
	IWDAction wdGetViewDefaultStatisticsAction();

	IWDAction wdGetBackButtonClickedAction();

	
	
	/**
	 * Create an action that calls the given handler; the named variant also assigns the action a
	 * name.
	 */
	IWDAction wdCreateAction( WDActionEventHandler eventHandler, String label );
	IWDAction wdCreateNamedAction( WDActionEventHandler eventHandler, String name, String label );
	/**
	 * Typesafe set of handler references; each constant carries the handler method name, the
	 * validating flag and its declared parameters.
	 */
	final static class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum {

		/**
		 * This is a constant that is used to reference the event handler for the <code>onActionViewDefaultStatistics</code> action defined in the view IF
		 */
		public static final WDActionEventHandler VIEW_DEFAULT_STATISTICS = 
			new WDActionEventHandler( "onActionViewDefaultStatistics", true, NO_PARAMETERS );
		/**
		 * This is a constant that is used to reference the event handler for the <code>onActionBackButtonClicked</code> action defined in the view IF
		 */
		public static final WDActionEventHandler BACK_BUTTON_CLICKED = 
			new WDActionEventHandler( "onActionBackButtonClicked", true, NO_PARAMETERS );
	
		/**
		 * Private, so the two constants above are the only instances; both are validating and
		 * declare no parameters.
		 */
		private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters ) {
		super( value, isValidating, declaredParameters );
		}
	}
	
	
}
