/*
 * Declares the typed API of a tab view in a Web Dynpro component: a context tree and the
 * controller calls that the view offers. The root node holds download bytes and has three
 * children: Transaction, which holds Message rows with per-request timings; Summary, which holds
 * totals plus PieChartData and StatusCodes rows; and InputForm, whose elements are mapped to the
 * HttpAnalysisApp controller. Each node class asks the shared InternalTabView delegate, by
 * identity of node info, which typed child node or element to build. Element classes keep each
 * attribute in a field addressed by a fixed index, and every write calls changed so the framework
 * sees it. Last come the view's plug, action and controller accessors.
 */
package com.sap.sup.admin.httpana.wdp;

import com.sap.sup.admin.httpana.connection.LocalFilePlug;

import java.util.Collections;

public interface IPrivateTabView
{

  /**
   * Wrapper class for constants defining action event handler names.
   */
  final static class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {

    /**
     * The handler name string must equal the onActionBackButtonClicked method declared at the end
     * of this interface. True is passed for isValidating, and NO_PARAMETERS means the handler
     * takes no declared event parameters beyond the event itself.
     */
    public final static WDActionEventHandler BACK_BUTTON_CLICKED = new WDActionEventHandler( "onActionBackButtonClicked", true, NO_PARAMETERS ); //$NON-NLS-1$

    /**
     * The constructor is private, so the constants declared in this class are the only instances.
     * As a result, wdCreateAction and wdCreateNamedAction can only receive BACK_BUTTON_CLICKED.
     */
    private WDActionEventHandler( final String value, final boolean isValidating, final Object[] declaredParameters )
    {
      super( value, isValidating, declaredParameters );
    }
  };

  /**
   * Root context node of the view, returned by wdGetContext. Besides its own element it also
   * exposes typed access to every descendant node, so callers can reach Message or StatusCodes
   * without walking the tree by hand.
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    /**
     * The delegate owns the node info objects (infoContext, infoTransaction and so on). createNode
     * and doCreateElement compare against them to pick a typed class, so every node in this tree
     * must share one delegate.
     */
    private InternalTabView gen_delegate;
    /**
     * These three child-node caches start null and are filled on first access by nodeTransaction,
     * nodeSummary and nodeInputForm.
     */
    private ITransactionNode gen_nodeTransaction;
    private ISummaryNode gen_nodeSummary;
    private IInputFormNode gen_nodeInputForm;

    /**
     * Package-private, so only createNode in this interface's node classes builds it; the
     * framework reaches it through that factory.
     */
    IContextNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                  final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    /**
     * The framework calls this factory to build child nodes. The match uses == on the info object,
     * not equals, so it only works when the framework passes the very info instances held by the
     * delegate. Seven infos are checked in turn. Any other info falls through to super and yields
     * an untyped Node, and a later cast such as the one in nodeTransaction() would then throw
     * ClassCastException.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode( final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                                                                      final com.sap.tc.webdynpro.progmodel.context.Node parentNode,
                                                                      final com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement )
    {
      if( nodeInfo == gen_delegate.infoContext )
      {
        // The root's own info is also mapped here, so a node created with infoContext is always an
        // IContextNode.
        return new IContextNode( gen_delegate, nodeInfo, parentNode );
      }
      if( nodeInfo == gen_delegate.infoTransaction )
      {
        return new ITransactionNode( gen_delegate, nodeInfo, parentNode );
      }
      if( nodeInfo == gen_delegate.infoMessage )
      {
        return new IMessageNode( gen_delegate, nodeInfo, parentNode );
      }
      if( nodeInfo == gen_delegate.infoSummary )
      {
        return new ISummaryNode( gen_delegate, nodeInfo, parentNode );
      }
      if( nodeInfo == gen_delegate.infoPieChartData )
      {
        return new IPieChartDataNode( gen_delegate, nodeInfo, parentNode );
      }
      if( nodeInfo == gen_delegate.infoStatusCodes )
      {
        return new IStatusCodesNode( gen_delegate, nodeInfo, parentNode );
      }
      if( nodeInfo == gen_delegate.infoInputForm )
      {
        return new IInputFormNode( gen_delegate, nodeInfo, parentNode );
      }
      // This line is reached only for an info that none of the seven identity checks matched.
      return super.createNode( nodeInfo, parentNode, parentElement );
    }

    /**
     * The element counterpart of createNode, matching the same seven infos. Only the InputForm
     * branch passes reference on, because its element is a mapped element tied to another
     * controller's element; every other element class ignores reference.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement( final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                                                                                  final Object reference )
    {
      if( nodeInfo == gen_delegate.infoContext )
      {
        return new IContextElement( gen_delegate, nodeInfo );
      }
      if( nodeInfo == gen_delegate.infoTransaction )
      {
        return new ITransactionElement( gen_delegate, nodeInfo );
      }
      if( nodeInfo == gen_delegate.infoMessage )
      {
        return new IMessageElement( gen_delegate, nodeInfo );
      }
      if( nodeInfo == gen_delegate.infoSummary )
      {
        return new ISummaryElement( gen_delegate, nodeInfo );
      }
      if( nodeInfo == gen_delegate.infoPieChartData )
      {
        return new IPieChartDataElement( gen_delegate, nodeInfo );
      }
      if( nodeInfo == gen_delegate.infoStatusCodes )
      {
        return new IStatusCodesElement( gen_delegate, nodeInfo );
      }
      if( nodeInfo == gen_delegate.infoInputForm )
      {
        // The reference becomes the element that IInputFormElement maps to; see
        // mappedInputFormElement.
        return new IInputFormElement( gen_delegate, nodeInfo, reference );
      }
      return super.doCreateElement( nodeInfo, reference );
    }

    /**
     * Returns the owning context rather than this node, giving callers the untyped context API.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * The cast holds because doCreateElement turns infoContext into an IContextElement.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }

    /**
     * A null argument binds an empty list, which leaves the node with no elements; any other
     * element binds a one-element list. For example, bind(e) leaves exactly e in the node.
     */
    public void bind( final IContextElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }

    /**
     * The lookup result is kept, so later calls skip the name lookup. A null result is not kept,
     * so the lookup repeats until the child exists.
     */
    public ITransactionNode nodeTransaction()
    {
      if( gen_nodeTransaction == null )
      {
        gen_nodeTransaction = (ITransactionNode)getChildNode( "Transaction" ); //$NON-NLS-1$
      }
      return gen_nodeTransaction;
    }

    /**
     * This assumes nodeTransaction() returns a node; if it returned null, getCurrentElement would
     * throw NullPointerException.
     */
    public ITransactionElement currentTransactionElement()
    {
      return (ITransactionElement)nodeTransaction().getCurrentElement();
    }

    /**
     * This builds the element directly through doCreateElement with a null reference, bypassing
     * the Transaction node's createElement; the caller decides where the element goes.
     */
    public ITransactionElement createTransactionElement()
    {
      return (ITransactionElement)doCreateElement( this.gen_delegate.infoTransaction, null );
    }

    /**
     * Unlike Transaction, the Message node is not cached here and is looked up on each call. The
     * result is null when the Transaction node is missing.
     */
    public IMessageNode nodeMessage()
    {
      ITransactionNode nodeTransaction = nodeTransaction();
      return (IMessageNode)( nodeTransaction != null ? nodeTransaction.getChildNode( "Message", -1 ) : null ); //$NON-NLS-1$
    }

    /**
     * Null-safe along the whole path: a missing Transaction or Message node yields null, not an
     * exception.
     */
    public IMessageElement currentMessageElement()
    {
      IMessageNode nodeMessage = nodeMessage();
      return (IMessageElement)( nodeMessage != null ? nodeMessage.getCurrentElement() : null );
    }

    /**
     * Requires nodeMessage() to return a node; a null result throws NullPointerException at
     * createElement.
     */
    public IMessageElement createMessageElement()
    {
      return (IMessageElement)nodeMessage().createElement();
    }

    /**
     * Caching works the same way as in nodeTransaction: a found node is kept, a null result is
     * retried on the next call.
     */
    public ISummaryNode nodeSummary()
    {
      if( gen_nodeSummary == null )
      {
        gen_nodeSummary = (ISummaryNode)getChildNode( "Summary" ); //$NON-NLS-1$
      }
      return gen_nodeSummary;
    }

    public ISummaryElement currentSummaryElement()
    {
      // This assumes the Summary node exists, and it returns that node's current element, which
      // may be null.
      return (ISummaryElement)nodeSummary().getCurrentElement();
    }

    public ISummaryElement createSummaryElement()
    {
      // Like createTransactionElement, this passes a null reference and goes straight to
      // doCreateElement.
      return (ISummaryElement)doCreateElement( this.gen_delegate.infoSummary, null );
    }

    /**
     * PieChartData is fetched through Summary on every call without caching here; it is null if
     * Summary is missing.
     */
    public IPieChartDataNode nodePieChartData()
    {
      ISummaryNode nodeSummary = nodeSummary();
      return (IPieChartDataNode)( nodeSummary != null ? nodeSummary.getChildNode( "PieChartData", -1 ) : null ); //$NON-NLS-1$
    }

    /**
     * Returns null when either PieChartData or its parent Summary is absent.
     */
    public IPieChartDataElement currentPieChartDataElement()
    {
      IPieChartDataNode nodePieChartData = nodePieChartData();
      return (IPieChartDataElement)( nodePieChartData != null ? nodePieChartData.getCurrentElement() : null );
    }

    /**
     * Requires a non-null PieChartData node, otherwise NullPointerException.
     */
    public IPieChartDataElement createPieChartDataElement()
    {
      return (IPieChartDataElement)nodePieChartData().createElement();
    }

    /**
     * Follows the same pattern as nodePieChartData but with the StatusCodes child of Summary; no
     * caching at this level.
     */
    public IStatusCodesNode nodeStatusCodes()
    {
      ISummaryNode nodeSummary = nodeSummary();
      return (IStatusCodesNode)( nodeSummary != null ? nodeSummary.getChildNode( "StatusCodes", -1 ) : null ); //$NON-NLS-1$
    }

    /**
     * Returns null if StatusCodes or Summary is missing.
     */
    public IStatusCodesElement currentStatusCodesElement()
    {
      IStatusCodesNode nodeStatusCodes = nodeStatusCodes();
      return (IStatusCodesElement)( nodeStatusCodes != null ? nodeStatusCodes.getCurrentElement() : null );
    }

    /**
     * Requires nodeStatusCodes() to be non-null.
     */
    public IStatusCodesElement createStatusCodesElement()
    {
      return (IStatusCodesElement)nodeStatusCodes().createElement();
    }

    /**
     * InputForm hangs directly under the root and is cached like Transaction and Summary.
     */
    public IInputFormNode nodeInputForm()
    {
      if( gen_nodeInputForm == null )
      {
        gen_nodeInputForm = (IInputFormNode)getChildNode( "InputForm" ); //$NON-NLS-1$
      }
      return gen_nodeInputForm;
    }

    public IInputFormElement currentInputFormElement()
    {
      // This fails with NullPointerException if the InputForm node is not present.
      return (IInputFormElement)nodeInputForm().getCurrentElement();
    }

    public IInputFormElement createInputFormElement()
    {
      // The InputForm element is built with a null reference here, so it has no mapped element
      // until the framework supplies one.
      return (IInputFormElement)doCreateElement( this.gen_delegate.infoInputForm, null );
    }

  }

  /**
   * The root element carries a single attribute, DownloadData, at index 0.
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {

    private InternalTabView gen_delegate;

    public final static String DOWNLOAD_DATA = "DownloadData";//$NON-NLS-1$
    /**
     * The array reference is stored and returned as is, without copying, so changes to a caller's
     * array after setDownloadData show up in later reads.
     */
    private byte[] _downloadData;

    public IContextElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info )
    {
      super( info );
      gen_delegate = delegate;
    }

    public byte[] getDownloadData()
    {
      return _downloadData;
    }

    /**
     * changed(0) uses the attribute index and must match case 0 in wdGetObject and wdSetObject.
     */
    public void setDownloadData( final byte[] value )
    {
      _downloadData = value;
      changed( 0 );
    }

    /**
     * The framework calls this for generic reads. Index 0 returns the byte array and any other
     * index is handed to the base element.
     */
    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _downloadData;
        default:
          return super.wdGetObject( info );
      }
    }

    /**
     * The value is cast to byte[], so a value of another type throws ClassCastException; null is
     * stored as null.
     */
    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _downloadData = (byte[])value;
          changed( info );
          break;
        default:
          super.wdSetObject( info, value );
          break;
      }
    }
  }

  /**
   * Node holding Transaction elements, with a cached child Message node.
   */
  public static class ITransactionNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalTabView gen_delegate;
    /**
     * Null until nodeMessage() first finds the Message child; a null lookup result is not cached.
     */
    private IMessageNode gen_nodeMessage;

    ITransactionNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                      final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    public ITransactionElement createTransactionElement()
    {
      return (ITransactionElement)createElement();
    }

    /**
     * A null argument clears the node by binding an empty list; any other element becomes its only
     * element.
     */
    public void bind( final ITransactionElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public ITransactionElement currentTransactionElement()
    {
      return (ITransactionElement)getCurrentElement();
    }

    /**
     * Cast access by position; the index range is checked by getElementAt, not here.
     */
    public ITransactionElement getTransactionElementAt( final int index )
    {
      return (ITransactionElement)getElementAt( index );
    }

    /**
     * Caches the child the same way the root caches its children. Note that the root's own
     * nodeMessage() does not use this cache.
     */
    public IMessageNode nodeMessage()
    {
      if( gen_nodeMessage == null )
      {
        gen_nodeMessage = (IMessageNode)getChildNode( "Message" ); //$NON-NLS-1$
      }
      return gen_nodeMessage;
    }

  }

  /**
   * Transaction elements declare no attributes of their own; they exist to own Message child
   * nodes.
   */
  public static class ITransactionElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {

    private InternalTabView gen_delegate;

    public ITransactionElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info )
    {
      super( info );
      gen_delegate = delegate;
    }

  }

  /**
   * Node holding Message elements, one per recorded request, each with its timing and size
   * attributes.
   */
  public static class IMessageNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalTabView gen_delegate;

    IMessageNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                  final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    public IMessageElement createMessageElement()
    {
      return (IMessageElement)createElement();
    }

    /**
     * Binding null empties the node; binding an element makes it the single element.
     */
    public void bind( final IMessageElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IMessageElement currentMessageElement()
    {
      return (IMessageElement)getCurrentElement();
    }

    /**
     * Positional, cast access to the node's elements.
     */
    public IMessageElement getMessageElementAt( final int index )
    {
      return (IMessageElement)getElementAt( index );
    }

  }

  /**
   * Message element with 21 attributes at indexes 0 to 20. Indexes 2, 10, 12 and 13 are ints, 11
   * and 18 are longs, and the other 15 are Strings. Each typed accessor switch below covers
   * exactly its own type's indexes.
   */
  public static class IMessageElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {

    private InternalTabView gen_delegate;

    /**
     * Each constant is an attribute name. Its order in this list gives the index used by
     * changed(n) and by the switch cases; for example, csUri is index 8.
     */
    public final static String REQUEST_TIMESTAMP = "requestTimestamp";//$NON-NLS-1$
    private String _requestTimestamp;
    public final static String ID = "id";//$NON-NLS-1$
    private String _id;
    public final static String TIME_TAKEN = "timeTaken";//$NON-NLS-1$
    private int _timeTaken;
    public final static String CS_BYTES = "csBytes";//$NON-NLS-1$
    private String _csBytes;
    public final static String STATUS = "status";//$NON-NLS-1$
    private String _status;
    public final static String SC_BYTES = "scBytes";//$NON-NLS-1$
    private String _scBytes;
    public final static String PACKETS = "packets";//$NON-NLS-1$
    private String _packets;
    public final static String CS_METHOD = "csMethod";//$NON-NLS-1$
    private String _csMethod;
    public final static String CS_URI = "csUri";//$NON-NLS-1$
    private String _csUri;
    public final static String CS_VERSION = "csVersion";//$NON-NLS-1$
    private String _csVersion;
    public final static String RELATIVE_START = "relativeStart";//$NON-NLS-1$
    private int _relativeStart;
    public final static String POST_PROCESSING_TIME = "postProcessingTime";//$NON-NLS-1$
    private long _postProcessingTime;
    public final static String SERVER_TIME = "serverTime";//$NON-NLS-1$
    private int _serverTime;
    public final static String NETWORK_TIME = "networkTime";//$NON-NLS-1$
    private int _networkTime;
    public final static String NETWORK_TIME__STRING = "networkTime_string";//$NON-NLS-1$
    private String _networkTime_string;
    public final static String RENDER_TIME__STRING = "renderTime_string";//$NON-NLS-1$
    private String _renderTime_string;
    public final static String SERVER_TIME__STRING = "serverTime_string";//$NON-NLS-1$
    private String _serverTime_string;
    public final static String CS_URI_TRUNCATED = "csUriTruncated";//$NON-NLS-1$
    private String _csUriTruncated;
    public final static String PRE_PROCESSING_TIME = "preProcessingTime";//$NON-NLS-1$
    private long _preProcessingTime;
    public final static String PRE_PROCESSING_TIME__STRING = "preProcessingTime_string";//$NON-NLS-1$
    private String _preProcessingTime_string;
    public final static String POST_PROCESSING_TIME__STRING = "postProcessingTime_string";//$NON-NLS-1$
    private String _postProcessingTime_string;

    public IMessageElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info )
    {
      super( info );
      gen_delegate = delegate;
    }

    public String getRequestTimestamp()
    {
      return _requestTimestamp;
    }

    /**
     * Every setter stores its field and then calls changed with that attribute's fixed index, here
     * 0, so bound UI picks up the new value.
     */
    public void setRequestTimestamp( final String value )
    {
      _requestTimestamp = value;
      changed( 0 );
    }

    public String getId()
    {
      return _id;
    }

    public void setId( final String value )
    {
      _id = value;
      changed( 1 );
    }

    public int getTimeTaken()
    {
      return _timeTaken;
    }

    /**
     * Index 2 is an int attribute, so wdGetInt and wdSetInt handle it, not wdGetString.
     */
    public void setTimeTaken( final int value )
    {
      _timeTaken = value;
      changed( 2 );
    }

    public String getCsBytes()
    {
      return _csBytes;
    }

    public void setCsBytes( final String value )
    {
      _csBytes = value;
      changed( 3 );
    }

    public String getStatus()
    {
      return _status;
    }

    public void setStatus( final String value )
    {
      _status = value;
      changed( 4 );
    }

    public String getScBytes()
    {
      return _scBytes;
    }

    public void setScBytes( final String value )
    {
      _scBytes = value;
      changed( 5 );
    }

    public String getPackets()
    {
      return _packets;
    }

    public void setPackets( final String value )
    {
      _packets = value;
      changed( 6 );
    }

    public String getCsMethod()
    {
      return _csMethod;
    }

    public void setCsMethod( final String value )
    {
      _csMethod = value;
      changed( 7 );
    }

    public String getCsUri()
    {
      return _csUri;
    }

    public void setCsUri( final String value )
    {
      _csUri = value;
      changed( 8 );
    }

    public String getCsVersion()
    {
      return _csVersion;
    }

    public void setCsVersion( final String value )
    {
      _csVersion = value;
      changed( 9 );
    }

    public int getRelativeStart()
    {
      return _relativeStart;
    }

    public void setRelativeStart( final int value )
    {
      _relativeStart = value;
      changed( 10 );
    }

    public long getPostProcessingTime()
    {
      return _postProcessingTime;
    }

    /**
     * Index 11 is a long attribute, served by wdGetLong and wdSetLong.
     */
    public void setPostProcessingTime( final long value )
    {
      _postProcessingTime = value;
      changed( 11 );
    }

    public int getServerTime()
    {
      return _serverTime;
    }

    public void setServerTime( final int value )
    {
      _serverTime = value;
      changed( 12 );
    }

    public int getNetworkTime()
    {
      return _networkTime;
    }

    public void setNetworkTime( final int value )
    {
      _networkTime = value;
      changed( 13 );
    }

    public String getNetworkTime_string()
    {
      return _networkTime_string;
    }

    /**
     * The *_string attributes at 14, 15, 16, 19 and 20 are separate String fields. No setter here
     * derives them from the numeric fields, so whoever fills a row must set both.
     */
    public void setNetworkTime_string( final String value )
    {
      _networkTime_string = value;
      changed( 14 );
    }

    public String getRenderTime_string()
    {
      return _renderTime_string;
    }

    public void setRenderTime_string( final String value )
    {
      _renderTime_string = value;
      changed( 15 );
    }

    public String getServerTime_string()
    {
      return _serverTime_string;
    }

    public void setServerTime_string( final String value )
    {
      _serverTime_string = value;
      changed( 16 );
    }

    public String getCsUriTruncated()
    {
      return _csUriTruncated;
    }

    /**
     * csUriTruncated (index 17) is held apart from csUri (index 8); setting one leaves the other
     * unchanged.
     */
    public void setCsUriTruncated( final String value )
    {
      _csUriTruncated = value;
      changed( 17 );
    }

    public long getPreProcessingTime()
    {
      return _preProcessingTime;
    }

    public void setPreProcessingTime( final long value )
    {
      _preProcessingTime = value;
      changed( 18 );
    }

    public String getPreProcessingTime_string()
    {
      return _preProcessingTime_string;
    }

    public void setPreProcessingTime_string( final String value )
    {
      _preProcessingTime_string = value;
      changed( 19 );
    }

    public String getPostProcessingTime_string()
    {
      return _postProcessingTime_string;
    }

    public void setPostProcessingTime_string( final String value )
    {
      _postProcessingTime_string = value;
      changed( 20 );
    }

    /**
     * Generic read used by the framework. Primitive fields are boxed: a _timeTaken of 250 returns
     * Integer 250, and index 11 or 18 returns a Long. Unknown indexes go to the base element.
     */
    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _requestTimestamp;
        case 1:
          return _id;
        case 2:
          return new Integer( _timeTaken );
        case 3:
          return _csBytes;
        case 4:
          return _status;
        case 5:
          return _scBytes;
        case 6:
          return _packets;
        case 7:
          return _csMethod;
        case 8:
          return _csUri;
        case 9:
          return _csVersion;
        case 10:
          return new Integer( _relativeStart );
        case 11:
          return new Long( _postProcessingTime );
        case 12:
          return new Integer( _serverTime );
        case 13:
          return new Integer( _networkTime );
        case 14:
          return _networkTime_string;
        case 15:
          return _renderTime_string;
        case 16:
          return _serverTime_string;
        case 17:
          return _csUriTruncated;
        case 18:
          return new Long( _preProcessingTime );
        case 19:
          return _preProcessingTime_string;
        case 20:
          return _postProcessingTime_string;
        default:
          return super.wdGetObject( info );
      }
    }

    /**
     * Numeric cases accept any Number and convert it. For example, a Long 3000000000 written to
     * index 2 becomes the int -1294967296 through intValue. A null value for a numeric index
     * throws NullPointerException, and a non-String for a String index throws ClassCastException.
     */
    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _requestTimestamp = (String)value;
          changed( info );
          break;
        case 1:
          _id = (String)value;
          changed( info );
          break;
        case 2:
          _timeTaken = ( (Number)value ).intValue();
          changed( info );
          break;
        case 3:
          _csBytes = (String)value;
          changed( info );
          break;
        case 4:
          _status = (String)value;
          changed( info );
          break;
        case 5:
          _scBytes = (String)value;
          changed( info );
          break;
        case 6:
          _packets = (String)value;
          changed( info );
          break;
        case 7:
          _csMethod = (String)value;
          changed( info );
          break;
        case 8:
          _csUri = (String)value;
          changed( info );
          break;
        case 9:
          _csVersion = (String)value;
          changed( info );
          break;
        case 10:
          _relativeStart = ( (Number)value ).intValue();
          changed( info );
          break;
        case 11:
          _postProcessingTime = ( (Number)value ).longValue();
          changed( info );
          break;
        case 12:
          _serverTime = ( (Number)value ).intValue();
          changed( info );
          break;
        case 13:
          _networkTime = ( (Number)value ).intValue();
          changed( info );
          break;
        case 14:
          _networkTime_string = (String)value;
          changed( info );
          break;
        case 15:
          _renderTime_string = (String)value;
          changed( info );
          break;
        case 16:
          _serverTime_string = (String)value;
          changed( info );
          break;
        case 17:
          _csUriTruncated = (String)value;
          changed( info );
          break;
        case 18:
          _preProcessingTime = ( (Number)value ).longValue();
          changed( info );
          break;
        case 19:
          _preProcessingTime_string = (String)value;
          changed( info );
          break;
        case 20:
          _postProcessingTime_string = (String)value;
          changed( info );
          break;
        default:
          super.wdSetObject( info, value );
          break;
      }
    }

    /**
     * Only the four int indexes are served here; asking for any other index falls through to the
     * base element.
     */
    protected int wdGetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 2:
          return _timeTaken;
        case 10:
          return _relativeStart;
        case 12:
          return _serverTime;
        case 13:
          return _networkTime;
        default:
          return super.wdGetInt( info );
      }
    }

    /**
     * Typed int write, which avoids boxing and reports changed the same way as the generic setter.
     */
    protected void wdSetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final int value )
    {
      switch( info.getIndex() )
      {
        case 2:
          _timeTaken = value;
          changed( info );
          break;
        case 10:
          _relativeStart = value;
          changed( info );
          break;
        case 12:
          _serverTime = value;
          changed( info );
          break;
        case 13:
          _networkTime = value;
          changed( info );
          break;
        default:
          super.wdSetInt( info, value );
          break;
      }
    }

    /**
     * Only indexes 11 and 18 hold longs; all others are delegated.
     */
    protected long wdGetLong( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 11:
          return _postProcessingTime;
        case 18:
          return _preProcessingTime;
        default:
          return super.wdGetLong( info );
      }
    }

    /**
     * Typed long write for the two long attributes.
     */
    protected void wdSetLong( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final long value )
    {
      switch( info.getIndex() )
      {
        case 11:
          _postProcessingTime = value;
          changed( info );
          break;
        case 18:
          _preProcessingTime = value;
          changed( info );
          break;
        default:
          super.wdSetLong( info, value );
          break;
      }
    }

    /**
     * Covers the 15 String indexes and skips 2, 10, 11, 12, 13 and 18, which are numeric and go to
     * the base element.
     */
    protected String wdGetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _requestTimestamp;
        case 1:
          return _id;
        case 3:
          return _csBytes;
        case 4:
          return _status;
        case 5:
          return _scBytes;
        case 6:
          return _packets;
        case 7:
          return _csMethod;
        case 8:
          return _csUri;
        case 9:
          return _csVersion;
        case 14:
          return _networkTime_string;
        case 15:
          return _renderTime_string;
        case 16:
          return _serverTime_string;
        case 17:
          return _csUriTruncated;
        case 19:
          return _preProcessingTime_string;
        case 20:
          return _postProcessingTime_string;
        default:
          return super.wdGetString( info );
      }
    }

    /**
     * Typed String write, mirroring wdGetString case for case.
     */
    protected void wdSetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final String value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _requestTimestamp = value;
          changed( info );
          break;
        case 1:
          _id = value;
          changed( info );
          break;
        case 3:
          _csBytes = value;
          changed( info );
          break;
        case 4:
          _status = value;
          changed( info );
          break;
        case 5:
          _scBytes = value;
          changed( info );
          break;
        case 6:
          _packets = value;
          changed( info );
          break;
        case 7:
          _csMethod = value;
          changed( info );
          break;
        case 8:
          _csUri = value;
          changed( info );
          break;
        case 9:
          _csVersion = value;
          changed( info );
          break;
        case 14:
          _networkTime_string = value;
          changed( info );
          break;
        case 15:
          _renderTime_string = value;
          changed( info );
          break;
        case 16:
          _serverTime_string = value;
          changed( info );
          break;
        case 17:
          _csUriTruncated = value;
          changed( info );
          break;
        case 19:
          _preProcessingTime_string = value;
          changed( info );
          break;
        case 20:
          _postProcessingTime_string = value;
          changed( info );
          break;
        default:
          super.wdSetString( info, value );
          break;
      }
    }
  }

  /**
   * Node holding Summary elements, with cached PieChartData and StatusCodes children.
   */
  public static class ISummaryNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalTabView gen_delegate;
    /**
     * Both caches start null and are filled by nodePieChartData and nodeStatusCodes.
     */
    private IPieChartDataNode gen_nodePieChartData;
    private IStatusCodesNode gen_nodeStatusCodes;

    ISummaryNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                  final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    public ISummaryElement createSummaryElement()
    {
      return (ISummaryElement)createElement();
    }

    /**
     * Null binds an empty list; an element becomes the node's only element.
     */
    public void bind( final ISummaryElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public ISummaryElement currentSummaryElement()
    {
      return (ISummaryElement)getCurrentElement();
    }

    public ISummaryElement getSummaryElementAt( final int index )
    {
      return (ISummaryElement)getElementAt( index );
    }

    /**
     * Kept after the first successful lookup; the root's nodePieChartData does not use this cache.
     */
    public IPieChartDataNode nodePieChartData()
    {
      if( gen_nodePieChartData == null )
      {
        gen_nodePieChartData = (IPieChartDataNode)getChildNode( "PieChartData" ); //$NON-NLS-1$
      }
      return gen_nodePieChartData;
    }

    /**
     * Cached in the same way as nodePieChartData.
     */
    public IStatusCodesNode nodeStatusCodes()
    {
      if( gen_nodeStatusCodes == null )
      {
        gen_nodeStatusCodes = (IStatusCodesNode)getChildNode( "StatusCodes" ); //$NON-NLS-1$
      }
      return gen_nodeStatusCodes;
    }

  }

  /**
   * Summary element with 19 attributes at indexes 0 to 18. Only requests (index 3) is an int, and
   * every time, byte count and percentage is held as a String, so no arithmetic is done on them
   * here.
   */
  public static class ISummaryElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {

    private InternalTabView gen_delegate;

    public final static String TOTAL_DURATION = "totalDuration";//$NON-NLS-1$
    private String _totalDuration;
    public final static String TOTAL_CS_BYTES = "totalCsBytes";//$NON-NLS-1$
    private String _totalCsBytes;
    public final static String TOTAL_SC_BYTES = "totalScBytes";//$NON-NLS-1$
    private String _totalScBytes;
    public final static String REQUESTS = "requests";//$NON-NLS-1$
    private int _requests;
    public final static String PRE_PROC_TIME = "preProcTime";//$NON-NLS-1$
    private String _preProcTime;
    /**
     * This shares the name networkTime with the Message element, but here it is a String at index
     * 5, whereas in IMessageElement it is an int at index 13.
     */
    public final static String NETWORK_TIME = "networkTime";//$NON-NLS-1$
    private String _networkTime;
    public final static String SERVER_TIME = "serverTime";//$NON-NLS-1$
    private String _serverTime;
    public final static String PRE_PROC_TIME_PER_CENT = "preProcTimePerCent";//$NON-NLS-1$
    private String _preProcTimePerCent;
    public final static String NETWORK_TIME_PER_CENT = "networkTimePerCent";//$NON-NLS-1$
    private String _networkTimePerCent;
    public final static String SERVER_TIME_PER_CENT = "serverTimePerCent";//$NON-NLS-1$
    private String _serverTimePerCent;
    public final static String NODE_ID = "nodeId";//$NON-NLS-1$
    private String _nodeId;
    public final static String HOSTNAME = "hostname";//$NON-NLS-1$
    private String _hostname;
    public final static String CPU_TIME = "cpuTime";//$NON-NLS-1$
    private String _cpuTime;
    public final static String GAP_TIME = "gapTime";//$NON-NLS-1$
    private String _gapTime;
    public final static String GAP_TIME_PER_CENT = "gapTimePerCent";//$NON-NLS-1$
    private String _gapTimePerCent;
    public final static String POST_PROC_TIME = "postProcTime";//$NON-NLS-1$
    private String _postProcTime;
    public final static String POST_PROC_TIME_PER_CENT = "postProcTimePerCent";//$NON-NLS-1$
    private String _postProcTimePerCent;
    public final static String TIME_TO_FIRST_REQ = "timeToFirstReq";//$NON-NLS-1$
    private String _timeToFirstReq;
    public final static String REND_TIME_AFTER_LAST_RESP = "rendTimeAfterLastResp";//$NON-NLS-1$
    private String _rendTimeAfterLastResp;

    public ISummaryElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info )
    {
      super( info );
      gen_delegate = delegate;
    }

    public String getTotalDuration()
    {
      return _totalDuration;
    }

    public void setTotalDuration( final String value )
    {
      _totalDuration = value;
      changed( 0 );
    }

    public String getTotalCsBytes()
    {
      return _totalCsBytes;
    }

    public void setTotalCsBytes( final String value )
    {
      _totalCsBytes = value;
      changed( 1 );
    }

    public String getTotalScBytes()
    {
      return _totalScBytes;
    }

    public void setTotalScBytes( final String value )
    {
      _totalScBytes = value;
      changed( 2 );
    }

    public int getRequests()
    {
      return _requests;
    }

    /**
     * requests is the only numeric attribute, so it is the only one handled by wdGetInt and
     * wdSetInt.
     */
    public void setRequests( final int value )
    {
      _requests = value;
      changed( 3 );
    }

    public String getPreProcTime()
    {
      return _preProcTime;
    }

    public void setPreProcTime( final String value )
    {
      _preProcTime = value;
      changed( 4 );
    }

    public String getNetworkTime()
    {
      return _networkTime;
    }

    public void setNetworkTime( final String value )
    {
      _networkTime = value;
      changed( 5 );
    }

    public String getServerTime()
    {
      return _serverTime;
    }

    public void setServerTime( final String value )
    {
      _serverTime = value;
      changed( 6 );
    }

    public String getPreProcTimePerCent()
    {
      return _preProcTimePerCent;
    }

    public void setPreProcTimePerCent( final String value )
    {
      _preProcTimePerCent = value;
      changed( 7 );
    }

    public String getNetworkTimePerCent()
    {
      return _networkTimePerCent;
    }

    public void setNetworkTimePerCent( final String value )
    {
      _networkTimePerCent = value;
      changed( 8 );
    }

    public String getServerTimePerCent()
    {
      return _serverTimePerCent;
    }

    /**
     * Percentages are stored as given strings; nothing here checks that they add up or lie in any
     * range.
     */
    public void setServerTimePerCent( final String value )
    {
      _serverTimePerCent = value;
      changed( 9 );
    }

    public String getNodeId()
    {
      return _nodeId;
    }

    public void setNodeId( final String value )
    {
      _nodeId = value;
      changed( 10 );
    }

    public String getHostname()
    {
      return _hostname;
    }

    public void setHostname( final String value )
    {
      _hostname = value;
      changed( 11 );
    }

    public String getCpuTime()
    {
      return _cpuTime;
    }

    public void setCpuTime( final String value )
    {
      _cpuTime = value;
      changed( 12 );
    }

    public String getGapTime()
    {
      return _gapTime;
    }

    public void setGapTime( final String value )
    {
      _gapTime = value;
      changed( 13 );
    }

    public String getGapTimePerCent()
    {
      return _gapTimePerCent;
    }

    public void setGapTimePerCent( final String value )
    {
      _gapTimePerCent = value;
      changed( 14 );
    }

    public String getPostProcTime()
    {
      return _postProcTime;
    }

    public void setPostProcTime( final String value )
    {
      _postProcTime = value;
      changed( 15 );
    }

    public String getPostProcTimePerCent()
    {
      return _postProcTimePerCent;
    }

    public void setPostProcTimePerCent( final String value )
    {
      _postProcTimePerCent = value;
      changed( 16 );
    }

    public String getTimeToFirstReq()
    {
      return _timeToFirstReq;
    }

    public void setTimeToFirstReq( final String value )
    {
      _timeToFirstReq = value;
      changed( 17 );
    }

    public String getRendTimeAfterLastResp()
    {
      return _rendTimeAfterLastResp;
    }

    public void setRendTimeAfterLastResp( final String value )
    {
      _rendTimeAfterLastResp = value;
      changed( 18 );
    }

    /**
     * Generic read. Only index 3 is boxed, giving an Integer; the rest return their String fields
     * directly.
     */
    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _totalDuration;
        case 1:
          return _totalCsBytes;
        case 2:
          return _totalScBytes;
        case 3:
          return new Integer( _requests );
        case 4:
          return _preProcTime;
        case 5:
          return _networkTime;
        case 6:
          return _serverTime;
        case 7:
          return _preProcTimePerCent;
        case 8:
          return _networkTimePerCent;
        case 9:
          return _serverTimePerCent;
        case 10:
          return _nodeId;
        case 11:
          return _hostname;
        case 12:
          return _cpuTime;
        case 13:
          return _gapTime;
        case 14:
          return _gapTimePerCent;
        case 15:
          return _postProcTime;
        case 16:
          return _postProcTimePerCent;
        case 17:
          return _timeToFirstReq;
        case 18:
          return _rendTimeAfterLastResp;
        default:
          return super.wdGetObject( info );
      }
    }

    /**
     * Index 3 accepts any Number and is truncated by intValue. A null there throws
     * NullPointerException, and non-Strings for the other indexes throw ClassCastException.
     */
    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _totalDuration = (String)value;
          changed( info );
          break;
        case 1:
          _totalCsBytes = (String)value;
          changed( info );
          break;
        case 2:
          _totalScBytes = (String)value;
          changed( info );
          break;
        case 3:
          _requests = ( (Number)value ).intValue();
          changed( info );
          break;
        case 4:
          _preProcTime = (String)value;
          changed( info );
          break;
        case 5:
          _networkTime = (String)value;
          changed( info );
          break;
        case 6:
          _serverTime = (String)value;
          changed( info );
          break;
        case 7:
          _preProcTimePerCent = (String)value;
          changed( info );
          break;
        case 8:
          _networkTimePerCent = (String)value;
          changed( info );
          break;
        case 9:
          _serverTimePerCent = (String)value;
          changed( info );
          break;
        case 10:
          _nodeId = (String)value;
          changed( info );
          break;
        case 11:
          _hostname = (String)value;
          changed( info );
          break;
        case 12:
          _cpuTime = (String)value;
          changed( info );
          break;
        case 13:
          _gapTime = (String)value;
          changed( info );
          break;
        case 14:
          _gapTimePerCent = (String)value;
          changed( info );
          break;
        case 15:
          _postProcTime = (String)value;
          changed( info );
          break;
        case 16:
          _postProcTimePerCent = (String)value;
          changed( info );
          break;
        case 17:
          _timeToFirstReq = (String)value;
          changed( info );
          break;
        case 18:
          _rendTimeAfterLastResp = (String)value;
          changed( info );
          break;
        default:
          super.wdSetObject( info, value );
          break;
      }
    }

    /**
     * Serves only index 3; any other index is left to the base element.
     */
    protected int wdGetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 3:
          return _requests;
        default:
          return super.wdGetInt( info );
      }
    }

    protected void wdSetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final int value )
    {
      switch( info.getIndex() )
      {
        case 3:
          _requests = value;
          changed( info );
          break;
        default:
          super.wdSetInt( info, value );
          break;
      }
    }

    /**
     * Covers every index except 3, the single int attribute.
     */
    protected String wdGetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _totalDuration;
        case 1:
          return _totalCsBytes;
        case 2:
          return _totalScBytes;
        case 4:
          return _preProcTime;
        case 5:
          return _networkTime;
        case 6:
          return _serverTime;
        case 7:
          return _preProcTimePerCent;
        case 8:
          return _networkTimePerCent;
        case 9:
          return _serverTimePerCent;
        case 10:
          return _nodeId;
        case 11:
          return _hostname;
        case 12:
          return _cpuTime;
        case 13:
          return _gapTime;
        case 14:
          return _gapTimePerCent;
        case 15:
          return _postProcTime;
        case 16:
          return _postProcTimePerCent;
        case 17:
          return _timeToFirstReq;
        case 18:
          return _rendTimeAfterLastResp;
        default:
          return super.wdGetString( info );
      }
    }

    /**
     * The String write counterpart; index 3 is left to the base element.
     */
    protected void wdSetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final String value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _totalDuration = value;
          changed( info );
          break;
        case 1:
          _totalCsBytes = value;
          changed( info );
          break;
        case 2:
          _totalScBytes = value;
          changed( info );
          break;
        case 4:
          _preProcTime = value;
          changed( info );
          break;
        case 5:
          _networkTime = value;
          changed( info );
          break;
        case 6:
          _serverTime = value;
          changed( info );
          break;
        case 7:
          _preProcTimePerCent = value;
          changed( info );
          break;
        case 8:
          _networkTimePerCent = value;
          changed( info );
          break;
        case 9:
          _serverTimePerCent = value;
          changed( info );
          break;
        case 10:
          _nodeId = value;
          changed( info );
          break;
        case 11:
          _hostname = value;
          changed( info );
          break;
        case 12:
          _cpuTime = value;
          changed( info );
          break;
        case 13:
          _gapTime = value;
          changed( info );
          break;
        case 14:
          _gapTimePerCent = value;
          changed( info );
          break;
        case 15:
          _postProcTime = value;
          changed( info );
          break;
        case 16:
          _postProcTimePerCent = value;
          changed( info );
          break;
        case 17:
          _timeToFirstReq = value;
          changed( info );
          break;
        case 18:
          _rendTimeAfterLastResp = value;
          changed( info );
          break;
        default:
          super.wdSetString( info, value );
          break;
      }
    }
  }

  /**
   * Node holding the rows that feed a pie chart: a value and its label type.
   */
  public static class IPieChartDataNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalTabView gen_delegate;

    IPieChartDataNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                       final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    public IPieChartDataElement createPieChartDataElement()
    {
      return (IPieChartDataElement)createElement();
    }

    /**
     * Null clears the node; otherwise the element becomes its single entry.
     */
    public void bind( final IPieChartDataElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPieChartDataElement currentPieChartDataElement()
    {
      return (IPieChartDataElement)getCurrentElement();
    }

    public IPieChartDataElement getPieChartDataElementAt( final int index )
    {
      return (IPieChartDataElement)getElementAt( index );
    }

  }

  /**
   * Two attributes: aValue, an int at index 0, and type, a String at index 1.
   */
  public static class IPieChartDataElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {

    private InternalTabView gen_delegate;

    public final static String A_VALUE = "aValue";//$NON-NLS-1$
    private int _aValue;
    public final static String TYPE = "type";//$NON-NLS-1$
    private String _type;

    public IPieChartDataElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info )
    {
      super( info );
      gen_delegate = delegate;
    }

    public int getAValue()
    {
      return _aValue;
    }

    /**
     * Notifies with index 0, which matches the int case in every switch below.
     */
    public void setAValue( final int value )
    {
      _aValue = value;
      changed( 0 );
    }

    public String getType()
    {
      return _type;
    }

    public void setType( final String value )
    {
      _type = value;
      changed( 1 );
    }

    /**
     * aValue is boxed into an Integer; type is returned as stored.
     */
    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return new Integer( _aValue );
        case 1:
          return _type;
        default:
          return super.wdGetObject( info );
      }
    }

    /**
     * aValue takes any Number through intValue, so a Double 2.9 is stored as 2. A null there
     * throws NullPointerException.
     */
    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _aValue = ( (Number)value ).intValue();
          changed( info );
          break;
        case 1:
          _type = (String)value;
          changed( info );
          break;
        default:
          super.wdSetObject( info, value );
          break;
      }
    }

    /**
     * Only index 0 is an int here.
     */
    protected int wdGetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _aValue;
        default:
          return super.wdGetInt( info );
      }
    }

    protected void wdSetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final int value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _aValue = value;
          changed( info );
          break;
        default:
          super.wdSetInt( info, value );
          break;
      }
    }

    /**
     * Only index 1 is a String here.
     */
    protected String wdGetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 1:
          return _type;
        default:
          return super.wdGetString( info );
      }
    }

    protected void wdSetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final String value )
    {
      switch( info.getIndex() )
      {
        case 1:
          _type = value;
          changed( info );
          break;
        default:
          super.wdSetString( info, value );
          break;
      }
    }
  }

  /**
   * Node holding one element per status code together with its count.
   */
  public static class IStatusCodesNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalTabView gen_delegate;

    IStatusCodesNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                      final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    public IStatusCodesElement createStatusCodesElement()
    {
      return (IStatusCodesElement)createElement();
    }

    /**
     * A null argument binds an empty list, clearing the node.
     */
    public void bind( final IStatusCodesElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IStatusCodesElement currentStatusCodesElement()
    {
      return (IStatusCodesElement)getCurrentElement();
    }

    public IStatusCodesElement getStatusCodesElementAt( final int index )
    {
      return (IStatusCodesElement)getElementAt( index );
    }

  }

  /**
   * Two attributes: statusCode, a String at index 0, and count, an int at index 1. This is the
   * reverse of the PieChartData layout.
   */
  public static class IStatusCodesElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {

    private InternalTabView gen_delegate;

    public final static String STATUS_CODE = "statusCode";//$NON-NLS-1$
    private String _statusCode;
    public final static String COUNT = "count";//$NON-NLS-1$
    private int _count;

    public IStatusCodesElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info )
    {
      super( info );
      gen_delegate = delegate;
    }

    public String getStatusCode()
    {
      return _statusCode;
    }

    public void setStatusCode( final String value )
    {
      _statusCode = value;
      changed( 0 );
    }

    public int getCount()
    {
      return _count;
    }

    /**
     * Notifies with index 1, which must match the int cases below.
     */
    public void setCount( final int value )
    {
      _count = value;
      changed( 1 );
    }

    /**
     * count is boxed into an Integer; statusCode is returned as stored.
     */
    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _statusCode;
        case 1:
          return new Integer( _count );
        default:
          return super.wdGetObject( info );
      }
    }

    /**
     * count accepts any Number and truncates it through intValue; null throws
     * NullPointerException.
     */
    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _statusCode = (String)value;
          changed( info );
          break;
        case 1:
          _count = ( (Number)value ).intValue();
          changed( info );
          break;
        default:
          super.wdSetObject( info, value );
          break;
      }
    }

    /**
     * Only index 1, count, is served as an int.
     */
    protected int wdGetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 1:
          return _count;
        default:
          return super.wdGetInt( info );
      }
    }

    protected void wdSetInt( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final int value )
    {
      switch( info.getIndex() )
      {
        case 1:
          _count = value;
          changed( info );
          break;
        default:
          super.wdSetInt( info, value );
          break;
      }
    }

    /**
     * Only index 0, statusCode, is served as a String.
     */
    protected String wdGetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
    {
      switch( info.getIndex() )
      {
        case 0:
          return _statusCode;
        default:
          return super.wdGetString( info );
      }
    }

    protected void wdSetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final String value )
    {
      switch( info.getIndex() )
      {
        case 0:
          _statusCode = value;
          changed( info );
          break;
        default:
          super.wdSetString( info, value );
          break;
      }
    }
  }

  /**
   * Node holding InputForm elements, created through the root's doCreateElement with a reference
   * to the element they map to.
   */
  public static class IInputFormNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalTabView gen_delegate;

    IInputFormNode( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,
                    final com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( nodeInfo, parent );
      gen_delegate = delegate;
    }

    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement)createElement();
    }

    /**
     * Null empties the node; an element becomes its only element.
     */
    public void bind( final IInputFormElement element )
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement)getCurrentElement();
    }

    public IInputFormElement getInputFormElementAt( final int index )
    {
      return (IInputFormElement)getElementAt( index );
    }

  }

  /**
   * Element whose attributes are mapped to the HttpAnalysisApp controller's InputForm node.
   */
  class IInputFormElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {

    /**
     * No value fields are declared for the three attributes; every getter and setter goes through
     * wdGetString and wdSetString on the mapped base element.
     */
    private InternalTabView gen_delegate;

    /**
     * These names sit at attribute positions 0, 1 and 2, the same numbers the accessors pass to
     * getAttributeGCI.
     */
    public final static String CORRELATION_ID = "correlationId";
    public final static String TRANSACTION_NAME = "transactionName";
    public final static String DATE_TIME = "dateTime";

    /**
     * The reference is passed to the mapped base element, which uses it as the element it maps to.
     */
    public IInputFormElement( final InternalTabView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info,
                              final Object reference )
    {
      super( info, reference );
      gen_delegate = delegate;
    }

    /**
     * Casts the mapped element to the HttpAnalysisApp controller's InputForm element type; this
     * fails with ClassCastException if the mapping points elsewhere.
     */
    public IPublicHttpAnalysisApp.IInputFormElement mappedInputFormElement()
    {
      return (IPublicHttpAnalysisApp.IInputFormElement)wdGetMappedElement();
    }

    /**
     * Looks up the attribute info at position 0 on each call and reads it as a String through the
     * base element.
     */
    public String getCorrelationId()
    {
      return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
    }

    /**
     * Writes position 0 through the base element's string write, so notification is left to that
     * method.
     */
    public void setCorrelationId( final String value )
    {
      wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
    }

    /**
     * Reads position 1, the transaction name.
     */
    public String getTransactionName()
    {
      return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
    }

    public void setTransactionName( final String value )
    {
      wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
    }

    /**
     * Reads position 2; the date and time is kept as a String, not parsed here.
     */
    public String getDateTime()
    {
      return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
    }

    public void setDateTime( final String value )
    {
      wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
    }

  }

  /**
   * Returns the framework view controller API for this view.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();

  /**
   * Returns the root node, the entry point for all typed node and element access above.
   */
  public IContextNode wdGetContext();

  /**
   * Fires the BackButtonClicked plug of this view.
   */
  public void wdFirePlugBackButtonClicked();

  /**
   * The action handler whose method name is the string held by
   * WDActionEventHandler.BACK_BUTTON_CLICKED; the two must stay equal.
   */
  public void onActionBackButtonClicked( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );

  /**
   * Receives the ShowTab plug event together with the active tab name and a LocalFilePlug.
   */
  public void onPlugShowTab( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, final String activeTabName, final LocalFilePlug plug );

  /**
   * Gives access to the HttpAnalysisApp controller, whose InputForm elements back this view's
   * InputForm node.
   */
  public IPublicHttpAnalysisApp wdGetHttpAnalysisAppController();

  /**
   * Returns the action object bound to the back-button handler.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetBackButtonClickedAction();

  /**
   * Creates an action for the given handler constant. Since WDActionEventHandler has a private
   * constructor, only BACK_BUTTON_CLICKED can be passed.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction( final WDActionEventHandler eventHandler, final String componentAlias );

  /**
   * Same as wdCreateAction, but the action is also given a description.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction( final WDActionEventHandler eventHandler, final String componentAlias, final String description );
}
