/*
 * Defines the typed data context for a view that displays log content: a root node whose single
 * element holds fifteen attributes (file and host names, raw bytes, field and date ranges,
 * visibility values, check strings, an exception text) and a child node, LogFileTable, whose
 * elements hold one table-selection attribute. The node classes pick which node or element class
 * to build by comparing the incoming node info by identity with info objects held by an
 * InternalDisplayContentView, and hand anything else to the base class. Each element class serves
 * values two ways: through named typed getters and setters, and through index-keyed wd* overrides.
 * Both ways share the same backing fields, so a value written one way is read back the other. The
 * interface methods at the end expose the controller, the typed context, an inbound plug handler
 * and action creation.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.sql.Date;
import java.util.Collections;

/**
 * Types nested in an interface are implicitly public and static, so every class below is reachable
 * as IPrivateDisplayContentView.X, while the node constructors keep package access.
 */
public interface IPrivateDisplayContentView
{
	/**
	 * Root node of the view context, which builds typed child nodes and elements and caches its
	 * LogFileTable child.
	 */
	static class IContextNode extends Node
	{
		/**
		 * Supplies infoContext and infoLogFileTable, the two info objects used as identity keys in
		 * createNode and doCreateElement.
		 */
		private InternalDisplayContentView gen_delegate;
		
		/**
		 * Null until nodeLogFileTable first runs, then reused on every later call without being
		 * looked up again.
		 */
		private ILogFileTableNode gen_nodeLogFileTable;
		
		IContextNode( final InternalDisplayContentView delegate, final IGCINodeInfo nodeInfo, final Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
		
		/**
		 * Chooses the node class for a new node: the root info yields another IContextNode, the
		 * LogFileTable info yields an ILogFileTableNode, and any other info falls back to the
		 * plain base Node.
		 */
		protected Node createNode( final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement )
		{
			// The == test matches only the exact info instances held by the delegate; a distinct
			// but equal info object falls through to the super call.
			if( nodeInfo == gen_delegate.infoContext )
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			if( nodeInfo == gen_delegate.infoLogFileTable )
				return new ILogFileTableNode( gen_delegate, nodeInfo, parentNode );
			return super.createNode( nodeInfo, parentNode, parentElement );
		}
		
		/**
		 * Chooses the element class in the same way createNode chooses the node class, so elements
		 * for these two infos always carry the typed accessors below.
		 */
		protected NodeElement doCreateElement( final IGCINodeInfo nodeInfo, final Object reference )
		{
			if( nodeInfo == gen_delegate.infoContext )
				return new IContextElement( gen_delegate, nodeInfo );
			if( nodeInfo == gen_delegate.infoLogFileTable )
				return new ILogFileTableElement( gen_delegate, nodeInfo );
			return super.doCreateElement( nodeInfo, reference );
		}
		
		public IWDContext wdGetAPI()
		{
			return getContext();
		}
		
		/**
		 * The cast holds only when the new element is an IContextElement, which doCreateElement
		 * gives for infoContext; any other element type throws ClassCastException.
		 */
		public IContextElement createContextElement()
		{
			return ( IContextElement )createElement();
		}
		
		public void bind( final IContextElement element )
		{
			// A null element binds an empty list, leaving the node with no elements; otherwise the
			// node is bound to a one-element list holding just that element.
			bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
		}
		
		public IContextElement currentContextElement()
		{
			return ( IContextElement )getCurrentElement();
		}
		
		public ILogFileTableNode nodeLogFileTable()
		{
			// Looks the child up by the literal name "LogFileTable", which must match the child
			// node's name; the cast fails if that child was not built through the infoLogFileTable
			// branch of createNode.
			if( gen_nodeLogFileTable == null )
				gen_nodeLogFileTable = ( ILogFileTableNode )getChildNode( "LogFileTable" );
			return gen_nodeLogFileTable;
		}
		
		public ILogFileTableElement currentLogFileTableElement()
		{
			// Goes through nodeLogFileTable, so the first call also performs and caches the child
			// lookup.
			return ( ILogFileTableElement )nodeLogFileTable().getCurrentElement();
		}
		
		public ILogFileTableElement createLogFileTableElement()
		{
			// Builds the element by calling this root node's own doCreateElement with the child's
			// info, so it comes from the ILogFileTableElement branch above rather than from the
			// child node's createElement.
			return ( ILogFileTableElement )doCreateElement( gen_delegate.infoLogFileTable, null );
		}
		
	}
	
	/**
	 * Element of the root node. Three attributes (data, datafile, listView) live in plain fields
	 * and report changes themselves; the other twelve are wrapped in MappedAttribute objects
	 * created on first use.
	 */
	static class IContextElement extends NodeElement
	{
		private InternalDisplayContentView gen_delegate;
		
		/**
		 * Every switch below assumes this index order: data 0, filename 1, hostname 2, datafile 3,
		 * fromField 4, toField 5, partialChecked 6, traceView 7, listView 8, fromDate 9, toDate
		 * 10, checkedAttribute 11, logFormat 12, checkedFormat 13, exception 14. Adding or
		 * reordering attributes means updating each switch and each changed(n) call to match.
		 */
		public static final String DATA = "data";
		/**
		 * Holds the caller's array itself, since setData assigns the reference without copying.
		 */
		private byte[] _data;
		
		public static final String FILENAME = "filename";
		/**
		 * Each MappedAttribute field stays null until a getter, a setter or a wd* method touches
		 * that attribute. It is then built from the attribute info looked up by its name and
		 * reused from then on.
		 */
		private MappedAttribute _filename;
		
		public static final String HOSTNAME = "hostname";
		private MappedAttribute _hostname;
		
		public static final String DATAFILE = "datafile";
		private String _datafile;
		
		public static final String FROM_FIELD = "fromField";
		private MappedAttribute _fromField;
		
		public static final String TO_FIELD = "toField";
		private MappedAttribute _toField;
		
		public static final String PARTIAL_CHECKED = "partialChecked";
		private MappedAttribute _partialChecked;
		
		public static final String TRACE_VIEW = "traceView";
		private MappedAttribute _traceView;
		
		public static final String LIST_VIEW = "listView";
		private WDVisibility _listView;
		
		public static final String FROM_DATE = "fromDate";
		private MappedAttribute _fromDate;
		
		public static final String TO_DATE = "toDate";
		private MappedAttribute _toDate;
		
		public static final String CHECKED_ATTRIBUTE = "checkedAttribute";
		private MappedAttribute _checkedAttribute;
		
		public static final String LOG_FORMAT = "logFormat";
		private MappedAttribute _logFormat;
		
		public static final String CHECKED_FORMAT = "checkedFormat";
		private MappedAttribute _checkedFormat;
		
		public static final String EXCEPTION = "exception";
		private MappedAttribute _exception;
		
		public IContextElement( final InternalDisplayContentView delegate, final IGCINodeInfo info )
		{
			super( info );
			gen_delegate = delegate;
		}
		
		/**
		 * Returns the stored reference directly, so callers share the same array.
		 */
		public byte[] getData()
		{
			return _data;
		}
		
		public void setData( final byte[] value )
		{
			_data = value;
			// 0 is the index of data, so the change is reported for the right attribute; a wrong
			// number would flag a different attribute.
			changed( 0 );
		}
		
		/**
		 * Creates the filename wrapper on first use and reads the value as a string through it;
		 * the hostname, check and exception accessors follow the same pattern.
		 */
		public String getFilename()
		{
			if( _filename == null )
				_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "filename" ), this );
			return _filename.getString();
		}
		
		public void setFilename( final String value )
		{
			if( _filename == null )
				_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "filename" ), this );
			_filename.setString( value );
		}
		
		public String getHostname()
		{
			if( _hostname == null )
				_hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "hostname" ), this );
			return _hostname.getString();
		}
		
		public void setHostname( final String value )
		{
			if( _hostname == null )
				_hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "hostname" ), this );
			_hostname.setString( value );
		}
		
		public String getDatafile()
		{
			return _datafile;
		}
		
		public void setDatafile( final String value )
		{
			_datafile = value;
			// 3 is the index of datafile in the order listed above.
			changed( 3 );
		}
		
		/**
		 * fromField and toField are read and written as int through their wrappers, matching cases
		 * 4 and 5 of wdGetInt and wdSetInt.
		 */
		public int getFromField()
		{
			if( _fromField == null )
				_fromField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromField" ), this );
			return _fromField.getInt();
		}
		
		public void setFromField( final int value )
		{
			if( _fromField == null )
				_fromField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromField" ), this );
			_fromField.setInt( value );
		}
		
		public int getToField()
		{
			if( _toField == null )
				_toField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toField" ), this );
			return _toField.getInt();
		}
		
		public void setToField( final int value )
		{
			if( _toField == null )
				_toField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toField" ), this );
			_toField.setInt( value );
		}
		
		/**
		 * partialChecked is the only boolean attribute, so it is the only case handled by
		 * wdGetBoolean and wdSetBoolean.
		 */
		public boolean getPartialChecked()
		{
			if( _partialChecked == null )
				_partialChecked = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "partialChecked" ), this );
			return _partialChecked.getBoolean();
		}
		
		public void setPartialChecked( final boolean value )
		{
			if( _partialChecked == null )
				_partialChecked = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "partialChecked" ), this );
			_partialChecked.setBoolean( value );
		}
		
		public WDVisibility getTraceView()
		{
			if( _traceView == null )
				_traceView = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "traceView" ), this );
			// The wrapper stores a plain Object, so the cast throws ClassCastException if
			// something other than a WDVisibility was written through wdSetObject.
			return ( WDVisibility )_traceView.getObject();
		}
		
		public void setTraceView( final WDVisibility value )
		{
			if( _traceView == null )
				_traceView = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "traceView" ), this );
			_traceView.setObject( value );
		}
		
		public WDVisibility getListView()
		{
			// listView, unlike traceView and logFormat, is held in a plain field and not in a
			// wrapper.
			return _listView;
		}
		
		public void setListView( final WDVisibility value )
		{
			_listView = value;
			// 8 is the index of listView in the order listed above.
			changed( 8 );
		}
		
		public Date getFromDate()
		{
			if( _fromDate == null )
				_fromDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromDate" ), this );
			// Cast to java.sql.Date as imported, not java.util.Date; a value of another type
			// stored through wdSetObject fails here.
			return ( Date )_fromDate.getObject();
		}
		
		public void setFromDate( final Date value )
		{
			if( _fromDate == null )
				_fromDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromDate" ), this );
			_fromDate.setObject( value );
		}
		
		public Date getToDate()
		{
			if( _toDate == null )
				_toDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toDate" ), this );
			return ( Date )_toDate.getObject();
		}
		
		public void setToDate( final Date value )
		{
			if( _toDate == null )
				_toDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toDate" ), this );
			_toDate.setObject( value );
		}
		
		public String getCheckedAttribute()
		{
			if( _checkedAttribute == null )
				_checkedAttribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedAttribute" ), this );
			return _checkedAttribute.getString();
		}
		
		public void setCheckedAttribute( final String value )
		{
			if( _checkedAttribute == null )
				_checkedAttribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedAttribute" ), this );
			_checkedAttribute.setString( value );
		}
		
		/**
		 * logFormat is typed as WDVisibility, like traceView, and goes through the same Object
		 * cast.
		 */
		public WDVisibility getLogFormat()
		{
			if( _logFormat == null )
				_logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "logFormat" ), this );
			return ( WDVisibility )_logFormat.getObject();
		}
		
		public void setLogFormat( final WDVisibility value )
		{
			if( _logFormat == null )
				_logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "logFormat" ), this );
			_logFormat.setObject( value );
		}
		
		public String getCheckedFormat()
		{
			if( _checkedFormat == null )
				_checkedFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedFormat" ), this );
			return _checkedFormat.getString();
		}
		
		public void setCheckedFormat( final String value )
		{
			if( _checkedFormat == null )
				_checkedFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedFormat" ), this );
			_checkedFormat.setString( value );
		}
		
		public String getException()
		{
			if( _exception == null )
				_exception = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "exception" ), this );
			return _exception.getString();
		}
		
		public void setException( final String value )
		{
			if( _exception == null )
				_exception = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "exception" ), this );
			_exception.setString( value );
		}
		
		/**
		 * Generic read path keyed by attribute index. Plain fields are returned as they are,
		 * wrapped attributes through getObject after lazy creation, and any index outside 0 to 14
		 * goes to the base class.
		 */
		protected Object wdGetObject( final IGCIAttributeInfo info )
		{
			switch( info.getIndex() )
			{
				case( 0 ):
					// Returns the raw field without any change notice, as getData does.
					return _data;
				case( 1 ):
					if( _filename == null )
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "filename" ), this );
					return _filename.getObject();
				case( 2 ):
					if( _hostname == null )
						_hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "hostname" ), this );
					return _hostname.getObject();
				case( 3 ):
					return _datafile;
				case( 4 ):
					if( _fromField == null )
						_fromField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromField" ), this );
					return _fromField.getObject();
				case( 5 ):
					if( _toField == null )
						_toField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toField" ), this );
					return _toField.getObject();
				case( 6 ):
					if( _partialChecked == null )
						_partialChecked = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "partialChecked" ), this );
					return _partialChecked.getObject();
				case( 7 ):
					if( _traceView == null )
						_traceView = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "traceView" ), this );
					return _traceView.getObject();
				case( 8 ):
					return _listView;
				case( 9 ):
					if( _fromDate == null )
						_fromDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromDate" ), this );
					return _fromDate.getObject();
				case( 10 ):
					if( _toDate == null )
						_toDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toDate" ), this );
					return _toDate.getObject();
				case( 11 ):
					if( _checkedAttribute == null )
						_checkedAttribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedAttribute" ), this );
					return _checkedAttribute.getObject();
				case( 12 ):
					if( _logFormat == null )
						_logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "logFormat" ), this );
					return _logFormat.getObject();
				case( 13 ):
					if( _checkedFormat == null )
						_checkedFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedFormat" ), this );
					return _checkedFormat.getObject();
				case( 14 ):
					if( _exception == null )
						_exception = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "exception" ), this );
					return _exception.getObject();
				default:
					return super.wdGetObject( info );
			}
		}
		
		/**
		 * Generic write path keyed by attribute index. Plain fields are assigned and reported with
		 * changed(info); wrapped attributes get the value through setObject.
		 */
		protected void wdSetObject( final IGCIAttributeInfo info, final Object value )
		{
			switch( info.getIndex() )
			{
				case( 0 ):
					// The unchecked cast throws ClassCastException for a value that is not a byte
					// array, before the field is touched or any change is reported.
					_data = ( byte[] )value;
					changed( info );
					break;
				case( 1 ):
					if( _filename == null )
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "filename" ), this );
					_filename.setObject( value );
					break;
				case( 2 ):
					if( _hostname == null )
						_hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "hostname" ), this );
					_hostname.setObject( value );
					break;
				case( 3 ):
					// Same effect as setDatafile, but reports the change through the info object
					// instead of the literal index 3.
					_datafile = ( String )value;
					changed( info );
					break;
				case( 4 ):
					if( _fromField == null )
						_fromField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromField" ), this );
					_fromField.setObject( value );
					break;
				case( 5 ):
					if( _toField == null )
						_toField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toField" ), this );
					_toField.setObject( value );
					break;
				case( 6 ):
					if( _partialChecked == null )
						_partialChecked = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "partialChecked" ), this );
					_partialChecked.setObject( value );
					break;
				case( 7 ):
					if( _traceView == null )
						_traceView = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "traceView" ), this );
					_traceView.setObject( value );
					break;
				case( 8 ):
					// A value that is not a WDVisibility fails this cast and leaves _listView
					// unchanged.
					_listView = ( WDVisibility )value;
					changed( info );
					break;
				case( 9 ):
					if( _fromDate == null )
						_fromDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromDate" ), this );
					_fromDate.setObject( value );
					break;
				case( 10 ):
					if( _toDate == null )
						_toDate = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toDate" ), this );
					_toDate.setObject( value );
					break;
				case( 11 ):
					if( _checkedAttribute == null )
						_checkedAttribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedAttribute" ), this );
					_checkedAttribute.setObject( value );
					break;
				case( 12 ):
					if( _logFormat == null )
						_logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "logFormat" ), this );
					_logFormat.setObject( value );
					break;
				case( 13 ):
					if( _checkedFormat == null )
						_checkedFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedFormat" ), this );
					_checkedFormat.setObject( value );
					break;
				case( 14 ):
					if( _exception == null )
						_exception = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "exception" ), this );
					_exception.setObject( value );
					break;
				default:
					super.wdSetObject( info, value );
					break;
			}
		}
		
		/**
		 * Only index 6 is handled here; any other index, including attributes of other types,
		 * falls through to the base class.
		 */
		protected boolean wdGetBoolean( final IGCIAttributeInfo info )
		{
			switch( info.getIndex() )
			{
				case( 6 ):
					if( _partialChecked == null )
						_partialChecked = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "partialChecked" ), this );
					return _partialChecked.getBoolean();
				default:
					return super.wdGetBoolean( info );
			}
		}
		
		protected void wdSetBoolean( final IGCIAttributeInfo info, final boolean value )
		{
			switch( info.getIndex() )
			{
				case( 6 ):
					if( _partialChecked == null )
						_partialChecked = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "partialChecked" ), this );
					_partialChecked.setBoolean( value );
					break;
				default:
					super.wdSetBoolean( info, value );
					break;
			}
		}
		
		/**
		 * Only the two int attributes, indexes 4 and 5, are handled; every other index goes to the
		 * base class.
		 */
		protected int wdGetInt( final IGCIAttributeInfo info )
		{
			switch( info.getIndex() )
			{
				case( 4 ):
					if( _fromField == null )
						_fromField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromField" ), this );
					return _fromField.getInt();
				case( 5 ):
					if( _toField == null )
						_toField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toField" ), this );
					return _toField.getInt();
				default:
					return super.wdGetInt( info );
			}
		}
		
		protected void wdSetInt( final IGCIAttributeInfo info, final int value )
		{
			switch( info.getIndex() )
			{
				case( 4 ):
					if( _fromField == null )
						_fromField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "fromField" ), this );
					_fromField.setInt( value );
					break;
				case( 5 ):
					if( _toField == null )
						_toField = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "toField" ), this );
					_toField.setInt( value );
					break;
				default:
					super.wdSetInt( info, value );
					break;
			}
		}
		
		/**
		 * Covers only the six string attributes (1, 2, 3, 11, 13, 14); date, visibility, byte and
		 * number attributes are left to the base class.
		 */
		protected String wdGetString( final IGCIAttributeInfo info )
		{
			switch( info.getIndex() )
			{
				case( 1 ):
					if( _filename == null )
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "filename" ), this );
					return _filename.getString();
				case( 2 ):
					if( _hostname == null )
						_hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "hostname" ), this );
					return _hostname.getString();
				case( 3 ):
					// datafile comes straight from its field, matching getDatafile.
					return _datafile;
				case( 11 ):
					if( _checkedAttribute == null )
						_checkedAttribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedAttribute" ), this );
					return _checkedAttribute.getString();
				case( 13 ):
					if( _checkedFormat == null )
						_checkedFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedFormat" ), this );
					return _checkedFormat.getString();
				case( 14 ):
					if( _exception == null )
						_exception = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "exception" ), this );
					return _exception.getString();
				default:
					return super.wdGetString( info );
			}
		}
		
		/**
		 * Mirrors wdGetString with the same six indexes; only the datafile case reports a change
		 * itself, since it has no wrapper.
		 */
		protected void wdSetString( final IGCIAttributeInfo info, final String value )
		{
			switch( info.getIndex() )
			{
				case( 1 ):
					if( _filename == null )
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "filename" ), this );
					_filename.setString( value );
					break;
				case( 2 ):
					if( _hostname == null )
						_hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "hostname" ), this );
					_hostname.setString( value );
					break;
				case( 3 ):
					_datafile = value;
					changed( info );
					break;
				case( 11 ):
					if( _checkedAttribute == null )
						_checkedAttribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedAttribute" ), this );
					_checkedAttribute.setString( value );
					break;
				case( 13 ):
					if( _checkedFormat == null )
						_checkedFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "checkedFormat" ), this );
					_checkedFormat.setString( value );
					break;
				case( 14 ):
					if( _exception == null )
						_exception = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "exception" ), this );
					_exception.setString( value );
					break;
				default:
					super.wdSetString( info, value );
					break;
			}
		}
		
	}
	
	/**
	 * Child node that holds the log file table rows. It does not override createNode or
	 * doCreateElement, so the elements it creates come from the base Node implementation.
	 */
	static class ILogFileTableNode extends Node
	{
		private InternalDisplayContentView gen_delegate;
		
		ILogFileTableNode( final InternalDisplayContentView delegate, final IGCINodeInfo nodeInfo, final Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
		
		public ILogFileTableElement createLogFileTableElement()
		{
			// The cast succeeds only if the base class yields an ILogFileTableElement for this
			// node; otherwise it throws ClassCastException.
			return ( ILogFileTableElement )createElement();
		}
		
		public void bind( final ILogFileTableElement element )
		{
			// Null clears the node's elements by binding an empty list; a non-null element becomes
			// the only element.
			bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
		}
		
		public ILogFileTableElement currentLogFileTableElement()
		{
			return ( ILogFileTableElement )getCurrentElement();
		}
		
		public ILogFileTableElement getLogFileTableElementAt( final int index )
		{
			// Fetches the row at the given position and casts it to the typed element class.
			return ( ILogFileTableElement )getElementAt( index );
		}
		
	}
	
	/**
	 * Row element of the LogFileTable node with a single attribute, logFileRow, at index 0, held
	 * in a plain field.
	 */
	static class ILogFileTableElement extends NodeElement
	{
		private InternalDisplayContentView gen_delegate;
		
		public static final String LOG_FILE_ROW = "logFileRow";
		/**
		 * Plain field, so every write reports its own change and no wrapper is involved.
		 */
		private WDTableSelectionMode _logFileRow;
		
		public ILogFileTableElement( final InternalDisplayContentView delegate, final IGCINodeInfo info )
		{
			super( info );
			gen_delegate = delegate;
		}
		
		public WDTableSelectionMode getLogFileRow()
		{
			return _logFileRow;
		}
		
		public void setLogFileRow( final WDTableSelectionMode value )
		{
			_logFileRow = value;
			// 0 is the only attribute index of this element, so the change always refers to
			// logFileRow.
			changed( 0 );
		}
		
		protected Object wdGetObject( final IGCIAttributeInfo info )
		{
			switch( info.getIndex() )
			{
				case( 0 ):
					return _logFileRow;
				default:
					return super.wdGetObject( info );
			}
		}
		
		protected void wdSetObject( final IGCIAttributeInfo info, final Object value )
		{
			switch( info.getIndex() )
			{
				case( 0 ):
					// Throws ClassCastException for a value that is not a WDTableSelectionMode,
					// before any change is reported.
					_logFileRow = ( WDTableSelectionMode )value;
					changed( info );
					break;
				default:
					super.wdSetObject( info, value );
					break;
			}
		}
		
	}
	
	/**
	 * Returns the view controller API, which is distinct from the context API returned by
	 * IContextNode.wdGetAPI.
	 */
	public IWDViewController wdGetAPI();
	
	/**
	 * Gives the root context as the typed IContextNode, so callers reach the attributes and the
	 * LogFileTable child without casting.
	 */
	public IContextNode wdGetContext();
	
	/**
	 * Receives the custom event that enters the view through the DisplayContentIn plug.
	 */
	public void onPlugDisplayContentIn( final IWDCustomEvent wdEvent );
	
	/**
	 * Returns the component controller as the public IPublicLogviewerComp type.
	 */
	public IPublicLogviewerComp wdGetLogviewerCompController();
	
	/**
	 * Creates an action tied to one WDActionEventHandler value under the given name.
	 */
	public IWDAction wdCreateAction( final WDActionEventHandler handler, final String name );
	
	/**
	 * Same as wdCreateAction, but also passes a text for the action.
	 */
	public IWDAction wdCreateNamedAction( final WDActionEventHandler handler, final String name, final String text );
	
	/**
	 * Type-safe handler values for actions. The private constructor means only this class can
	 * create them, each with a name, a validating flag and its declared parameters passed to
	 * GCIActionEventHandlerEnum.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		private WDActionEventHandler( final String value, final boolean isValidating, final Object[] declaredParameters )
		{
			super( value, isValidating, declaredParameters );
		}
		
	}
}
