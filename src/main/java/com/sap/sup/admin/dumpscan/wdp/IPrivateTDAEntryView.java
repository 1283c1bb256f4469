package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.List;

/**
 * View controller contract for the dump-entry view: the context node classes, the action handler
 * constants and the accessors the runtime uses to fire plugs and reach the used component
 * controllers.
 */
public interface IPrivateTDAEntryView
{
	public IWDViewController wdGetAPI();
	public IContextNode wdGetContext();
	public void wdFirePlugAnalyzeDump();
	public void wdFirePlugSelfTestOut();
	/**
	 * The anaSource parameter must keep the name and type declared in HANDLE_ANALYZE_DUMP, because
	 * the runtime matches event parameters to this signature by that declaration.
	 */
	public void onActionHandleAnalyzeDump( IWDCustomEvent wdEvent, String anaSource );
	public void onPlugback( IWDCustomEvent wdEvent );
	public void onActiontriggerDump( IWDCustomEvent wdEvent );
	public void onActionscheduleDump( IWDCustomEvent wdEvent );
	public void onActionstopDump( IWDCustomEvent wdEvent );
	public void onActiontriggerDumpByTimer( IWDCustomEvent wdEvent );
	public void onActionselfTestOut( IWDCustomEvent wdEvent );
	public IPublicTdaComp wdGetTdaCompController();
	public IPublicUploadData wdGetUploadDataController();
	public IWDAction wdGetHandleAnalyzeDumpAction();
	public IWDAction wdGetTriggerDumpAction();
	public IWDAction wdGetScheduleDumpAction();
	public IWDAction wdGetStopDumpAction();
	public IWDAction wdGetTriggerDumpByTimerAction();
	public IWDAction wdGetSelfTestOutAction();
	/**
	 * Creates an action bound to one of the WDActionEventHandler constants; actionType is passed
	 * through unchanged.
	 */
	public IWDAction wdCreateAction( WDActionEventHandler eventHandler, String actionType );
	public IWDAction wdCreateNamedAction( WDActionEventHandler eventHandler, String actionType, String name );

	/**
	 * Typesafe set of action handlers. Each value string must equal the name of the matching
	 * onAction method in this interface, or the runtime cannot dispatch the event.
	 */
	public static final class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		/**
		 * Declares one parameter as a {name, type} pair. The name and the type name must stay in
		 * step with the anaSource argument of onActionHandleAnalyzeDump.
		 */
		public static final WDActionEventHandler HANDLE_ANALYZE_DUMP = new WDActionEventHandler( "onActionHandleAnalyzeDump", true, new Object[] { new String[] { "anaSource", "java.lang.String" } } );
		public static final WDActionEventHandler TRIGGER_DUMP = new WDActionEventHandler( "onActiontriggerDump", true, NO_PARAMETERS );
		public static final WDActionEventHandler SCHEDULE_DUMP = new WDActionEventHandler( "onActionscheduleDump", true, NO_PARAMETERS );
		public static final WDActionEventHandler STOP_DUMP = new WDActionEventHandler( "onActionstopDump", true, NO_PARAMETERS );
		public static final WDActionEventHandler TRIGGER_DUMP_BY_TIMER = new WDActionEventHandler( "onActiontriggerDumpByTimer", true, NO_PARAMETERS );
		public static final WDActionEventHandler SELF_TEST_OUT = new WDActionEventHandler( "onActionselfTestOut", true, NO_PARAMETERS );
		/**
		 * Private so the constants above remain the only instances, and identity comparison
		 * between handlers stays valid.
		 */
		private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters )
		{
			super( value, isValidating, declaredParameters );
		}
	}

	/**
	 * Root context node. It creates the typed subclasses for its own node info and for the VM and
	 * Instances child infos, and caches the child nodes after the first lookup.
	 */
	public static class IContextNode extends Node
	{
		private InternalTDAEntryView delegate;
		private IVMNode vmNode;
		private IInstancesNode instancesNode;

		IContextNode( InternalTDAEntryView delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super( nodeInfo, parent );
			this.delegate = delegate;
		}

		/**
		 * Node infos are compared by identity against the ones held by the delegate. Any other
		 * info falls back to the generic Node, so a cast to a typed node would fail for it.
		 */
		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement )
		{
			Node node;
			if ( nodeInfo == delegate.infoContext )
			{
				node = new IContextNode( delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == delegate.infoVM )
			{
				node = new IVMNode( delegate, nodeInfo, parentNode );
			}
			else if ( nodeInfo == delegate.infoInstances )
			{
				node = new IInstancesNode( delegate, nodeInfo, parentNode );
			}
			else
			{
				node = super.createNode( nodeInfo, parentNode, parentElement );
			}
			return node;
		}

		/**
		 * Same identity dispatch as createNode, but for elements. Only the VM and Instances
		 * elements receive referencedElement, because they wrap an element of a mapped node.
		 */
		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object referencedElement )
		{
			NodeElement element;
			if ( nodeInfo == delegate.infoContext )
			{
				element = new IContextElement( delegate, nodeInfo );
			}
			else if ( nodeInfo == delegate.infoVM )
			{
				element = new IVMElement( delegate, nodeInfo, referencedElement );
			}
			else if ( nodeInfo == delegate.infoInstances )
			{
				element = new IInstancesElement( delegate, nodeInfo, referencedElement );
			}
			else
			{
				element = super.doCreateElement( nodeInfo, referencedElement );
			}
			return element;
		}

		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		public IContextElement createContextElement()
		{
			return (IContextElement) createElement();
		}

		/**
		 * Passing null binds an empty list, which leaves the node with no elements rather than one
		 * null element.
		 */
		public void bind( IContextElement element )
		{
			List elementList = (element == null) ? Collections.EMPTY_LIST : Collections.singletonList( element );
			bind( elementList );
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		/**
		 * The child is looked up by its name "VM" only once; later calls return the cached node.
		 * Renaming the child node in the context requires changing this literal too.
		 */
		public IVMNode nodeVM()
		{
			if ( vmNode == null )
			{
				vmNode = (IVMNode) getChildNode( "VM" );
			}
			return vmNode;
		}

		public IVMElement currentVMElement()
		{
			return (IVMElement) nodeVM().getCurrentElement();
		}

		/**
		 * This builds the element directly through doCreateElement with no referenced element, so
		 * nothing is added to the VM node. IVMNode.createVMElement goes through createElement
		 * instead.
		 */
		public IVMElement createVMElement()
		{
			return (IVMElement) doCreateElement( delegate.infoVM, null );
		}

		/**
		 * Cached in the same way as nodeVM, under the child name "Instances".
		 */
		public IInstancesNode nodeInstances()
		{
			if ( instancesNode == null )
			{
				instancesNode = (IInstancesNode) getChildNode( "Instances" );
			}
			return instancesNode;
		}

		public IInstancesElement currentInstancesElement()
		{
			return (IInstancesElement) nodeInstances().getCurrentElement();
		}

		public IInstancesElement createInstancesElement()
		{
			return (IInstancesElement) doCreateElement( delegate.infoInstances, null );
		}

	}

	/**
	 * Element of the root node. Attributes named by a MappedAttribute field take their value from
	 * the mapped origin, and this element keeps no copy of it. All other attributes are stored in
	 * local fields.
	 */
	public static class IContextElement extends NodeElement
	{
		private InternalTDAEntryView delegate;
		/**
		 * Each constant is paired with the attribute index used in the switch statements below:
		 * filename 0, fileUploadData 1, triggerrepeatcount 2, triggerrepeatperiod 3,
		 * fileUploadDataMapped 4, timedTrigger_enabled 5, timedTrigger_delay 6, taskCommand 7,
		 * numMainInstances 8, stopButton_Enabled 9, isSapJ2ee620 10, analyzeSource 11,
		 * visible_self_test 12.
		 */
		public static final String FILENAME = "filename";
		private MappedAttribute _filename;
		public static final String FILE_UPLOAD_DATA = "fileUploadData";
		private byte[] _fileUploadData;
		public static final String TRIGGERREPEATCOUNT = "triggerrepeatcount";
		private int _triggerrepeatcount;
		public static final String TRIGGERREPEATPERIOD = "triggerrepeatperiod";
		private int _triggerrepeatperiod;
		public static final String FILE_UPLOAD_DATA_MAPPED = "fileUploadDataMapped";
		private MappedAttribute _fileUploadDataMapped;
		public static final String TIMED_TRIGGER__ENABLED = "timedTrigger_enabled";
		private boolean _timedTrigger_enabled;
		public static final String TIMED_TRIGGER__DELAY = "timedTrigger_delay";
		private int _timedTrigger_delay;
		public static final String TASK_COMMAND = "taskCommand";
		private String _taskCommand;
		public static final String NUM_MAIN_INSTANCES = "numMainInstances";
		private MappedAttribute _numMainInstances;
		public static final String STOP_BUTTON__ENABLED = "stopButton_Enabled";
		private boolean _stopButton_Enabled;
		public static final String IS_SAP_J2EE620 = "isSapJ2ee620";
		private MappedAttribute _isSapJ2ee620;
		public static final String ANALYZE_SOURCE = "analyzeSource";
		private MappedAttribute _analyzeSource;
		public static final String VISIBLE__SELF__TEST = "visible_self_test";
		private WDVisibility _visible_self_test;

		public IContextElement( InternalTDAEntryView delegate, IGCINodeInfo nodeInfo)
		{
			super( nodeInfo );
			this.delegate = delegate;
		}

		/**
		 * The MappedAttribute wrapper is created lazily on first get or set. Every mapped accessor
		 * below repeats this null check, so the wrapper exists before it is used.
		 */
		public String getFilename()
		{
			if ( _filename == null )
			{
				_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
			}
			return _filename.getString();
		}

		public void setFilename( String value )
		{
			if ( _filename == null )
			{
				_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
			}
			_filename.setString( value );
		}

		public byte[] getFileUploadData()
		{
			return _fileUploadData;
		}

		/**
		 * The literal passed to changed must equal this attribute's index, which is 1. If the
		 * attribute order in the node info changes, every literal in the local setters must change
		 * with it.
		 */
		public void setFileUploadData( byte[] value )
		{
			_fileUploadData = value;
			changed( 1 );
		}

		public int getTriggerrepeatcount()
		{
			return _triggerrepeatcount;
		}

		public void setTriggerrepeatcount( int value )
		{
			_triggerrepeatcount = value;
			changed( 2 );
		}

		public int getTriggerrepeatperiod()
		{
			return _triggerrepeatperiod;
		}

		public void setTriggerrepeatperiod( int value )
		{
			_triggerrepeatperiod = value;
			changed( 3 );
		}

		/**
		 * The value is cast to byte[], so the mapped origin attribute must hold a byte array or
		 * null.
		 */
		public byte[] getFileUploadDataMapped()
		{
			if ( _fileUploadDataMapped == null )
			{
				_fileUploadDataMapped = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_UPLOAD_DATA_MAPPED ), this );
			}
			return (byte[]) _fileUploadDataMapped.getObject();
		}

		public void setFileUploadDataMapped( byte[] value )
		{
			if ( _fileUploadDataMapped == null )
			{
				_fileUploadDataMapped = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_UPLOAD_DATA_MAPPED ), this );
			}
			_fileUploadDataMapped.setObject( value );
		}

		public boolean getTimedTrigger_enabled()
		{
			return _timedTrigger_enabled;
		}

		public void setTimedTrigger_enabled( boolean value )
		{
			_timedTrigger_enabled = value;
			changed( 5 );
		}

		public int getTimedTrigger_delay()
		{
			return _timedTrigger_delay;
		}

		public void setTimedTrigger_delay( int value )
		{
			_timedTrigger_delay = value;
			changed( 6 );
		}

		public String getTaskCommand()
		{
			return _taskCommand;
		}

		public void setTaskCommand( String value )
		{
			_taskCommand = value;
			changed( 7 );
		}

		public int getNumMainInstances()
		{
			if ( _numMainInstances == null )
			{
				_numMainInstances = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( NUM_MAIN_INSTANCES ), this );
			}
			return _numMainInstances.getInt();
		}

		public void setNumMainInstances( int value )
		{
			if ( _numMainInstances == null )
			{
				_numMainInstances = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( NUM_MAIN_INSTANCES ), this );
			}
			_numMainInstances.setInt( value );
		}

		public boolean getStopButton_Enabled()
		{
			return _stopButton_Enabled;
		}

		public void setStopButton_Enabled( boolean value )
		{
			_stopButton_Enabled = value;
			changed( 9 );
		}

		public boolean getIsSapJ2ee620()
		{
			if ( _isSapJ2ee620 == null )
			{
				_isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( IS_SAP_J2EE620 ), this );
			}
			return _isSapJ2ee620.getBoolean();
		}

		public void setIsSapJ2ee620( boolean value )
		{
			if ( _isSapJ2ee620 == null )
			{
				_isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( IS_SAP_J2EE620 ), this );
			}
			_isSapJ2ee620.setBoolean( value );
		}

		public String getAnalyzeSource()
		{
			if ( _analyzeSource == null )
			{
				_analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ANALYZE_SOURCE ), this );
			}
			return _analyzeSource.getString();
		}

		public void setAnalyzeSource( String value )
		{
			if ( _analyzeSource == null )
			{
				_analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ANALYZE_SOURCE ), this );
			}
			_analyzeSource.setString( value );
		}

		public WDVisibility getVisible_self_test()
		{
			return _visible_self_test;
		}

		public void setVisible_self_test( WDVisibility value )
		{
			_visible_self_test = value;
			changed( 12 );
		}

		/**
		 * Generic read by attribute index. Local primitives are returned boxed, so each call
		 * yields a new wrapper object, and identity comparison of the results is meaningless.
		 */
		protected Object wdGetObject( IGCIAttributeInfo attributeInfo )
		{
			Object attributeValue;
			switch ( attributeInfo.getIndex() )
			{
				case 0:
					if ( _filename == null )
					{
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
					}
					attributeValue = _filename.getObject();
					break;
				case 1:
					attributeValue = _fileUploadData;
					break;
				case 2:
					attributeValue = new Integer( _triggerrepeatcount );
					break;
				case 3:
					attributeValue = new Integer( _triggerrepeatperiod );
					break;
				case 4:
					if ( _fileUploadDataMapped == null )
					{
						_fileUploadDataMapped = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_UPLOAD_DATA_MAPPED ), this );
					}
					attributeValue = _fileUploadDataMapped.getObject();
					break;
				case 5:
					attributeValue = new Boolean( _timedTrigger_enabled );
					break;
				case 6:
					attributeValue = new Integer( _timedTrigger_delay );
					break;
				case 7:
					attributeValue = _taskCommand;
					break;
				case 8:
					if ( _numMainInstances == null )
					{
						_numMainInstances = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( NUM_MAIN_INSTANCES ), this );
					}
					attributeValue = _numMainInstances.getObject();
					break;
				case 9:
					attributeValue = new Boolean( _stopButton_Enabled );
					break;
				case 10:
					if ( _isSapJ2ee620 == null )
					{
						_isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( IS_SAP_J2EE620 ), this );
					}
					attributeValue = _isSapJ2ee620.getObject();
					break;
				case 11:
					if ( _analyzeSource == null )
					{
						_analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ANALYZE_SOURCE ), this );
					}
					attributeValue = _analyzeSource.getObject();
					break;
				case 12:
					attributeValue = _visible_self_test;
					break;
				default:
					attributeValue = super.wdGetObject( attributeInfo );
				}
			return attributeValue;
		}

		/**
		 * Generic write by attribute index. For int and boolean attributes, a null newValue throws
		 * NullPointerException when it is unboxed, and a value of the wrong type throws
		 * ClassCastException. Any Number is accepted for int attributes and truncated by intValue,
		 * so 3.9 is stored as 3.
		 */
		protected void wdSetObject( IGCIAttributeInfo attributeInfo, Object newValue )
		{
			switch ( attributeInfo.getIndex() )
			{
				case 0:
					if ( _filename == null )
					{
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
					}
					// Mapped attributes call no changed here; the write is handed over entirely to
					// the MappedAttribute.
					_filename.setObject( newValue );
					break;
				case 1:
					_fileUploadData = (byte[]) newValue;
					changed( attributeInfo );
					break;
				case 2:
					_triggerrepeatcount = ((Number) newValue).intValue();
					changed( attributeInfo );
					break;
				case 3:
					_triggerrepeatperiod = ((Number) newValue).intValue();
					changed( attributeInfo );
					break;
				case 4:
					if ( _fileUploadDataMapped == null )
					{
						_fileUploadDataMapped = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_UPLOAD_DATA_MAPPED ), this );
					}
					_fileUploadDataMapped.setObject( newValue );
					break;
				case 5:
					_timedTrigger_enabled = ((Boolean) newValue).booleanValue();
					changed( attributeInfo );
					break;
				case 6:
					_timedTrigger_delay = ((Number) newValue).intValue();
					changed( attributeInfo );
					break;
				case 7:
					_taskCommand = (String) newValue;
					changed( attributeInfo );
					break;
				case 8:
					if ( _numMainInstances == null )
					{
						_numMainInstances = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( NUM_MAIN_INSTANCES ), this );
					}
					_numMainInstances.setObject( newValue );
					break;
				case 9:
					_stopButton_Enabled = ((Boolean) newValue).booleanValue();
					changed( attributeInfo );
					break;
				case 10:
					if ( _isSapJ2ee620 == null )
					{
						_isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( IS_SAP_J2EE620 ), this );
					}
					_isSapJ2ee620.setObject( newValue );
					break;
				case 11:
					if ( _analyzeSource == null )
					{
						_analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ANALYZE_SOURCE ), this );
					}
					_analyzeSource.setObject( newValue );
					break;
				case 12:
					_visible_self_test = (WDVisibility) newValue;
					changed( attributeInfo );
					break;
				default:
					super.wdSetObject( attributeInfo, newValue );
					break;
			}
		}

		/**
		 * Only indexes 5, 9 and 10 are boolean attributes. Any other index goes to the superclass.
		 */
		protected boolean wdGetBoolean( IGCIAttributeInfo attributeInfo )
		{
			boolean attributeValue;
			switch ( attributeInfo.getIndex() )
			{
				case 5:
					attributeValue = _timedTrigger_enabled;
					break;
				case 9:
					attributeValue = _stopButton_Enabled;
					break;
				case 10:
					if ( _isSapJ2ee620 == null )
					{
						_isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( IS_SAP_J2EE620 ), this );
					}
					attributeValue = _isSapJ2ee620.getBoolean();
					break;
				default:
					attributeValue = super.wdGetBoolean( attributeInfo );
				}
			return attributeValue;
		}

		protected void wdSetBoolean( IGCIAttributeInfo attributeInfo, boolean newValue )
		{
			switch ( attributeInfo.getIndex() )
			{
				case 5:
					_timedTrigger_enabled = newValue;
					changed( attributeInfo );
					break;
				case 9:
					_stopButton_Enabled = newValue;
					changed( attributeInfo );
					break;
				case 10:
					if ( _isSapJ2ee620 == null )
					{
						_isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( IS_SAP_J2EE620 ), this );
					}
					_isSapJ2ee620.setBoolean( newValue );
					break;
				default:
					super.wdSetBoolean( attributeInfo, newValue );
					break;
			}
		}

		/**
		 * Only indexes 2, 3, 6 and 8 are int attributes. The others go to the superclass.
		 */
		protected int wdGetInt( IGCIAttributeInfo attributeInfo )
		{
			int attributeValue;
			switch ( attributeInfo.getIndex() )
			{
				case 2:
					attributeValue = _triggerrepeatcount;
					break;
				case 3:
					attributeValue = _triggerrepeatperiod;
					break;
				case 6:
					attributeValue = _timedTrigger_delay;
					break;
				case 8:
					if ( _numMainInstances == null )
					{
						_numMainInstances = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( NUM_MAIN_INSTANCES ), this );
					}
					attributeValue = _numMainInstances.getInt();
					break;
				default:
					attributeValue = super.wdGetInt( attributeInfo );
				}
			return attributeValue;
		}

		protected void wdSetInt( IGCIAttributeInfo attributeInfo, int newValue )
		{
			switch ( attributeInfo.getIndex() )
			{
				case 2:
					_triggerrepeatcount = newValue;
					changed( attributeInfo );
					break;
				case 3:
					_triggerrepeatperiod = newValue;
					changed( attributeInfo );
					break;
				case 6:
					_timedTrigger_delay = newValue;
					changed( attributeInfo );
					break;
				case 8:
					if ( _numMainInstances == null )
					{
						_numMainInstances = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( NUM_MAIN_INSTANCES ), this );
					}
					_numMainInstances.setInt( newValue );
					break;
				default:
					super.wdSetInt( attributeInfo, newValue );
					break;
			}
		}

		/**
		 * Only indexes 0, 7 and 11 are string attributes. The others go to the superclass.
		 */
		protected String wdGetString( IGCIAttributeInfo attributeInfo )
		{
			String attributeValue;
			switch ( attributeInfo.getIndex() )
			{
				case 0:
					if ( _filename == null )
					{
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
					}
					attributeValue = _filename.getString();
					break;
				case 7:
					attributeValue = _taskCommand;
					break;
				case 11:
					if ( _analyzeSource == null )
					{
						_analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ANALYZE_SOURCE ), this );
					}
					attributeValue = _analyzeSource.getString();
					break;
				default:
					attributeValue = super.wdGetString( attributeInfo );
				}
			return attributeValue;
		}

		protected void wdSetString( IGCIAttributeInfo attributeInfo, String newValue )
		{
			switch ( attributeInfo.getIndex() )
			{
				case 0:
					if ( _filename == null )
					{
						_filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
					}
					_filename.setString( newValue );
					break;
				case 7:
					_taskCommand = newValue;
					changed( attributeInfo );
					break;
				case 11:
					if ( _analyzeSource == null )
					{
						_analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ANALYZE_SOURCE ), this );
					}
					_analyzeSource.setString( newValue );
					break;
				default:
					super.wdSetString( attributeInfo, newValue );
					break;
			}
		}

	}

	/**
	 * Typed wrapper for the VM child node. Its elements are IVMElement instances because of the
	 * dispatch in IContextNode.doCreateElement.
	 */
	public static class IVMNode extends Node
	{
		private InternalTDAEntryView delegate;

		IVMNode( InternalTDAEntryView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.delegate = delegate;
		}

		public IVMElement createVMElement()
		{
			return (IVMElement) createElement();
		}

		public void bind( IVMElement element )
		{
			List elementList = (element == null) ? Collections.EMPTY_LIST : Collections.singletonList( element );
			bind( elementList );
		}

		public IVMElement currentVMElement()
		{
			return (IVMElement) getCurrentElement();
		}

		/**
		 * The index is passed straight to getElementAt, and no range check is made here.
		 */
		public IVMElement getVMElementAt( int index )
		{
			return (IVMElement) getElementAt( index );
		}

	}

	/**
	 * Element that reads and writes through a referenced element of the mapped node, which
	 * mappedVMElement exposes. Accessors address attributes by position: Name 0, numDumps 1,
	 * param_xmx 2, param_newsize 3, param_survivor 4, param_targetsurvivor 5, displayName 6, is620
	 * 7. This order must match the node info.
	 */
	public static class IVMElement extends MappedNodeElement
	{
		private InternalTDAEntryView delegate;
		public static final String NAME = "Name";
		public static final String NUM_DUMPS = "numDumps";
		public static final String PARAM__XMX = "param_xmx";
		public static final String PARAM__NEWSIZE = "param_newsize";
		public static final String PARAM__SURVIVOR = "param_survivor";
		public static final String PARAM__TARGETSURVIVOR = "param_targetsurvivor";
		public static final String DISPLAY_NAME = "displayName";
		public static final String IS620 = "is620";

		public IVMElement( InternalTDAEntryView delegate, IGCINodeInfo info, Object ref )
		{
			super( info, ref );
			this.delegate = delegate;
		}

		public IPublicTdaComp.IVMElement mappedVMElement()
		{
			return (IPublicTdaComp.IVMElement) wdGetMappedElement();
		}

		public String getName()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}

		public void setName( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
		}

		/**
		 * numDumps is held as a String, not an int.
		 */
		public String getNumDumps()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}

		public void setNumDumps( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
		}

		public int getParam_xmx()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}

		public void setParam_xmx( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
		}

		public int getParam_newsize()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}

		public void setParam_newsize( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
		}

		public int getParam_survivor()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}

		public void setParam_survivor( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
		}

		public int getParam_targetsurvivor()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}

		public void setParam_targetsurvivor( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 5 ), value );
		}

		public String getDisplayName()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
		}

		public void setDisplayName( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ), value );
		}

		public boolean getIs620()
		{
			return wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 7 ) );
		}

		public void setIs620( boolean value )
		{
			wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 7 ), value );
		}

	}

	/**
	 * Typed wrapper for the Instances child node. It mirrors IVMNode.
	 */
	public static class IInstancesNode extends Node
	{
		private InternalTDAEntryView delegate;

		IInstancesNode( InternalTDAEntryView delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			this.delegate = delegate;
		}

		public IInstancesElement createInstancesElement()
		{
			return (IInstancesElement) createElement();
		}

		public void bind( IInstancesElement element )
		{
			List elementList = (element == null) ? Collections.EMPTY_LIST : Collections.singletonList( element );
			bind( elementList );
		}

		public IInstancesElement currentInstancesElement()
		{
			return (IInstancesElement) getCurrentElement();
		}

		public IInstancesElement getInstancesElementAt( int index )
		{
			return (IInstancesElement) getElementAt( index );
		}

	}

	/**
	 * Mapped element for Instances, with positional accessors: instancename 0, nodeid 1, dir 2,
	 * type 3, hostname 4, path 5, mainpath 6, nodeindex 7, paramXmx 8, paramNewsize 9,
	 * paramSurvivor 10, mainInstanceIndex 11, is620 12. Reordering attributes in the node info
	 * silently redirects these accessors.
	 */
	public static class IInstancesElement extends MappedNodeElement
	{
		private InternalTDAEntryView delegate;
		public static final String INSTANCENAME = "instancename";
		public static final String NODEID = "nodeid";
		public static final String DIR = "dir";
		public static final String TYPE = "type";
		public static final String HOSTNAME = "hostname";
		public static final String PATH = "path";
		public static final String MAINPATH = "mainpath";
		public static final String NODEINDEX = "nodeindex";
		public static final String PARAM_XMX = "paramXmx";
		public static final String PARAM_NEWSIZE = "paramNewsize";
		public static final String PARAM_SURVIVOR = "paramSurvivor";
		public static final String MAIN_INSTANCE_INDEX = "mainInstanceIndex";
		public static final String IS620 = "is620";

		public IInstancesElement( InternalTDAEntryView delegate, IGCINodeInfo info, Object ref )
		{
			super( info, ref );
			this.delegate = delegate;
		}

		public IPublicTdaComp.IInstancesElement mappedInstancesElement()
		{
			return (IPublicTdaComp.IInstancesElement) wdGetMappedElement();
		}

		public String getInstancename()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}

		public void setInstancename( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
		}

		public String getNodeid()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}

		public void setNodeid( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
		}

		public String getDir()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}

		public void setDir( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
		}

		public String getType()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}

		public void setType( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
		}

		public String getHostname()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}

		public void setHostname( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
		}

		public String getPath()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}

		public void setPath( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), value );
		}

		public String getMainpath()
		{
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
		}

		public void setMainpath( String value )
		{
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ), value );
		}

		public int getNodeindex()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 7 ) );
		}

		public void setNodeindex( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 7 ), value );
		}

		public int getParamXmx()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 8 ) );
		}

		public void setParamXmx( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 8 ), value );
		}

		public int getParamNewsize()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 9 ) );
		}

		public void setParamNewsize( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 9 ), value );
		}

		public int getParamSurvivor()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 10 ) );
		}

		public void setParamSurvivor( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 10 ), value );
		}

		public int getMainInstanceIndex()
		{
			return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 11 ) );
		}

		public void setMainInstanceIndex( int value )
		{
			wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 11 ), value );
		}

		public boolean getIs620()
		{
			return wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 12 ) );
		}

		public void setIs620( boolean value )
		{
			wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 12 ), value );
		}

	}

}
