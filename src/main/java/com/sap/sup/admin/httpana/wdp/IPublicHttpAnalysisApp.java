package com.sap.sup.admin.httpana.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Typed view of the component's context tree: a root "Context" node with an "InputForm" and a
 * "SystemInfo" child node, each reached through its own node and element classes.
 */
public interface IPublicHttpAnalysisApp
{

  /**
   * Value node "Context".
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    /**
     * Creates a new node object.
     */
    IContextNode( InternalHttpAnalysisApp component, IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      // The node keeps the component only to compare node infos by identity in createNode and
      // doCreateElement.
      super( info, parent );
      gen_delegate = component;
    }

    /**
     * Creates a new node for the given node info and parent. <br>
     * This method provides an implementation for typed nodes. It may be overwritten in
     * subclasses if necessary.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode( IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement )
    {
      // Node infos are matched by reference, not by name, so an info built anywhere other than the
      // component's own fields falls through to the untyped base behaviour.
      if( info == gen_delegate.infoContext ) {
        return new IContextNode( gen_delegate, info, parentNode );
      } else if( info == gen_delegate.infoInputForm ) {
        return new IInputFormNode( gen_delegate, info, parentNode );
      } else if( info == gen_delegate.infoSystemInfo ) {
        return new ISystemInfoNode( gen_delegate, info, parentNode );
      } else {
        // Infos that are not this component's own get the generic node of the base class.
        return super.createNode( info, parentNode, parentElement );
      }
    }

    /**
     * Creates a new node element for the given node info.<br>
     * This method provides an implementation for typed nodes. It may be overwritten in
     * subclasses if necessary.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement( IGCINodeInfo info, Object reference )
    {
      // Here the typed element class is chosen, so the casts in createContextElement,
      // createInputFormElement and createSystemInfoElement hold only for infos matched here.
      if( info == gen_delegate.infoContext ) {
        return new IContextElement( gen_delegate, info );
      } else if( info == gen_delegate.infoInputForm ) {
        return new IInputFormElement( gen_delegate, info );
      } else if( info == gen_delegate.infoSystemInfo ) {
        return new ISystemInfoElement( gen_delegate, info );
      } else {
        return super.doCreateElement( info, reference );
      }
    }

    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * Creates a new element for this node.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }

    /**
     * Binds the given element to this node. <br>
     * A null value removes the binding.
     */
    public void bind( IContextElement value )
    {
      // A null element binds the empty list, which leaves the node with no elements; otherwise the
      // node holds exactly this one element.
      bind( value == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( value ) );
    }

    /**
     * Returns the current context element.
     * 
     * @return context element or null if not available
     */
    public IContextElement currentContextElement()
    {
      // Yields null when the node has no current element.
      return (IContextElement) getCurrentElement();
    }

    private IInputFormNode gen_nodeInputForm;

    public IInputFormNode nodeInputForm()
    {
      // The child is looked up by name once and then cached; the cache is never cleared, so it
      // assumes the child node object stays the same for the life of this node.
      if( gen_nodeInputForm == null )
        gen_nodeInputForm = (IInputFormNode) getChildNode( "InputForm" );
      return gen_nodeInputForm;
    }

    public IInputFormElement currentInputFormElement()
    {
      // Throws a NullPointerException if the "InputForm" child cannot be found, since
      // nodeInputForm then returns null.
      return (IInputFormElement) nodeInputForm().getCurrentElement();
    }

    public IInputFormElement createInputFormElement()
    {
      // Builds an element for the child info directly through doCreateElement, without adding it
      // to the child node; the caller still has to bind or add it.
      return (IInputFormElement) doCreateElement( gen_delegate.infoInputForm, null );
    }

    private ISystemInfoNode gen_nodeSystemInfo;

    public ISystemInfoNode nodeSystemInfo()
    {
      // Same one-time lookup and cache as for "InputForm", here by the name "SystemInfo".
      if( gen_nodeSystemInfo == null )
        gen_nodeSystemInfo = (ISystemInfoNode) getChildNode( "SystemInfo" );
      return gen_nodeSystemInfo;
    }

    public ISystemInfoElement currentSystemInfoElement()
    {
      return (ISystemInfoElement) nodeSystemInfo().getCurrentElement();
    }

    public ISystemInfoElement createSystemInfoElement()
    {
      // Like createInputFormElement, the element is created but not attached to any node.
      return (ISystemInfoElement) doCreateElement( gen_delegate.infoSystemInfo, null );
    }

    private InternalHttpAnalysisApp gen_delegate;

  }

  /**
   * Value element of node "Context".
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Creates a new element.
     */
    public IContextElement( InternalHttpAnalysisApp component, IGCINodeInfo info )
    {
      super( info );
      gen_delegate = component;
    }

    public static final String HTTP_PROXY_DOWNLOAD_DATA = "httpProxyDownloadData";

    private byte[] _httpProxyDownloadData;

    public byte[] getHttpProxyDownloadData()
    {
      return _httpProxyDownloadData;
    }

    public void setHttpProxyDownloadData( byte[] value )
    {
      this._httpProxyDownloadData = value;
      // The index passed to changed must match the attribute's position in the component's node
      // info: 0 is "httpProxyDownloadData".
      changed( 0 );
    }

    public static final String EXCEPTION = "exception";

    private String _exception;

    public String getException()
    {
      return _exception;
    }

    public void setException( String value )
    {
      this._exception = value;
      // Index 1 is "exception", the second attribute in the node info.
      changed( 1 );
    }

    /**
     * Gets the attribute value indicated by attrInfo.
     * 
     * @param attrInfo the attribute description
     * @return the attribute information
     */
    protected Object wdGetObject( IGCIAttributeInfo attrInfo )
    {
      // The case numbers follow the order of attributes in the node info, so reordering that array
      // shifts every index here and in the setters.
      switch( attrInfo.getIndex() ) {
        case 0:
          return _httpProxyDownloadData;
        case 1:
          return _exception;
        default:
          return super.wdGetObject( attrInfo );
      }
    }

    /**
     * Sets the attribute value indicated by attrInfo.
     * 
     * @param attrInfo the attribute description
     * @param value the attribute value
     */
    protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
    {
      switch( attrInfo.getIndex() ) {
        case 0:
          // A value that is not a byte array fails with a ClassCastException before the field
          // changes.
          this._httpProxyDownloadData = (byte[]) value;
          changed( attrInfo );
          break;
        case 1:
          this._exception = (String) value;
          changed( attrInfo );
          break;
        default:
          super.wdSetObject( attrInfo, value );
      }
    }

    /**
     * Gets the attribute value indicated by attrInfo as a string.
     * 
     * @param attrInfo the attribute description
     * @return the attribute information as string
     */
    protected String wdGetString( IGCIAttributeInfo attrInfo )
    {
      // Only "exception" has a string form here; the binary attribute at index 0 is left to the
      // base class.
      switch( attrInfo.getIndex() ) {
        case 1:
          return _exception;
        default:
          return super.wdGetString( attrInfo );
      }
    }

    /**
     * Sets the attribute value indicated by attrInfo as a string.
     * 
     * @param attrInfo the attribute description
     * @param value the attribute value
     */
    protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
    {
      // Index 0, the binary attribute, is not set from a string here and goes to the base class.
      switch( attrInfo.getIndex() ) {
        case 1:
          this._exception = value;
          changed( attrInfo );
          break;
        default:
          super.wdSetString( attrInfo, value );
      }
    }

    private InternalHttpAnalysisApp gen_delegate;

  }

  /**
   * Value node "InputForm".
   */
  public static class IInputFormNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    /**
     * Creates a new node object.
     */
    IInputFormNode( InternalHttpAnalysisApp component, IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( info, parent );
      gen_delegate = component;
    }

    /**
     * Creates a new element for this node.
     */
    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement) createElement();
    }

    /**
     * Binds the given element to this node. <br>
     * A null value removes the binding.
     */
    public void bind( IInputFormElement value )
    {
      // A null element binds the empty list; any other element becomes the node's only element.
      bind( value == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( value ) );
    }

    /**
     * Returns the current context element.
     * 
     * @return context element or null if not available
     */
    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement) getCurrentElement();
    }

    /**
     * Returns the context element at the given index.
     * 
     * @param index the index is 0 based
     * @return node element
     */
    public IInputFormElement getInputFormElementAt( int index )
    {
      // The index is 0 based; the range check is left to getElementAt.
      return (IInputFormElement) getElementAt( index );
    }

    private InternalHttpAnalysisApp gen_delegate;

  }

  /**
   * Value element of node "InputForm".
   */
  public static class IInputFormElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Creates a new element.
     */
    public IInputFormElement( InternalHttpAnalysisApp component, IGCINodeInfo info )
    {
      super( info );
      gen_delegate = component;
    }

    public static final String CORRELATION_ID = "correlationId";

    private String _correlationId;

    public String getCorrelationId()
    {
      return _correlationId;
    }

    public void setCorrelationId( String value )
    {
      this._correlationId = value;
      // Indexes 0, 1 and 2 follow the order correlationId, transactionName, dateTime in the node
      // info.
      changed( 0 );
    }

    public static final String TRANSACTION_NAME = "transactionName";

    private String _transactionName;

    public String getTransactionName()
    {
      return _transactionName;
    }

    public void setTransactionName( String value )
    {
      this._transactionName = value;
      changed( 1 );
    }

    public static final String DATE_TIME = "dateTime";

    private String _dateTime;

    public String getDateTime()
    {
      return _dateTime;
    }

    public void setDateTime( String value )
    {
      this._dateTime = value;
      changed( 2 );
    }

    /**
     * Gets the attribute value indicated by attrInfo.
     * 
     * @param attrInfo the attribute description
     * @return the attribute information
     */
    protected Object wdGetObject( IGCIAttributeInfo attrInfo )
    {
      // Each case number must stay equal to the attribute's position in the node info for
      // "InputForm".
      switch( attrInfo.getIndex() ) {
        case 0:
          return _correlationId;
        case 1:
          return _transactionName;
        case 2:
          return _dateTime;
        default:
          return super.wdGetObject( attrInfo );
      }
    }

    /**
     * Sets the attribute value indicated by attrInfo.
     * 
     * @param attrInfo the attribute description
     * @param value the attribute value
     */
    protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
    {
      // A value that is not a String fails the cast before the field is assigned or a change is
      // reported.
      switch( attrInfo.getIndex() ) {
        case 0:
          this._correlationId = (String) value;
          changed( attrInfo );
          break;
        case 1:
          this._transactionName = (String) value;
          changed( attrInfo );
          break;
        case 2:
          this._dateTime = (String) value;
          changed( attrInfo );
          break;
        default:
          super.wdSetObject( attrInfo, value );
      }
    }

    /**
     * Gets the attribute value indicated by attrInfo as a string.
     * 
     * @param attrInfo the attribute description
     * @return the attribute information as string
     */
    protected String wdGetString( IGCIAttributeInfo attrInfo )
    {
      switch( attrInfo.getIndex() ) {
        case 0:
          return _correlationId;
        case 1:
          return _transactionName;
        case 2:
          return _dateTime;
        default:
          return super.wdGetString( attrInfo );
      }
    }

    /**
     * Sets the attribute value indicated by attrInfo as a string.
     * 
     * @param attrInfo the attribute description
     * @param value the attribute value
     */
    protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
    {
      switch( attrInfo.getIndex() ) {
        case 0:
          this._correlationId = value;
          changed( attrInfo );
          break;
        case 1:
          this._transactionName = value;
          changed( attrInfo );
          break;
        case 2:
          this._dateTime = value;
          changed( attrInfo );
          break;
        default:
          super.wdSetString( attrInfo, value );
      }
    }

    private InternalHttpAnalysisApp gen_delegate;

  }

  /**
   * Value node "SystemInfo".
   */
  public static class ISystemInfoNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    /**
     * Creates a new node object.
     */
    ISystemInfoNode( InternalHttpAnalysisApp component, IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( info, parent );
      gen_delegate = component;
    }

    /**
     * Creates a new element for this node.
     */
    public ISystemInfoElement createSystemInfoElement()
    {
      return (ISystemInfoElement) createElement();
    }

    /**
     * Binds the given element to this node. <br>
     * A null value removes the binding.
     */
    public void bind( ISystemInfoElement value )
    {
      // A null element binds the empty list; any other element becomes the node's only element.
      bind( value == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( value ) );
    }

    /**
     * Returns the current context element.
     * 
     * @return context element or null if not available
     */
    public ISystemInfoElement currentSystemInfoElement()
    {
      return (ISystemInfoElement) getCurrentElement();
    }

    /**
     * Returns the context element at the given index.
     * 
     * @param index the index is 0 based
     * @return node element
     */
    public ISystemInfoElement getSystemInfoElementAt( int index )
    {
      return (ISystemInfoElement) getElementAt( index );
    }

    private InternalHttpAnalysisApp gen_delegate;

  }

  /**
   * Value element of node "SystemInfo".
   */
  public static class ISystemInfoElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Creates a new element.
     */
    public ISystemInfoElement( InternalHttpAnalysisApp component, IGCINodeInfo info )
    {
      super( info );
      gen_delegate = component;
    }

    public static final String SOLUTION_NAME = "solutionName";

    private String _solutionName;

    public String getSolutionName()
    {
      return _solutionName;
    }

    public void setSolutionName( String value )
    {
      this._solutionName = value;
      // Indexes 0 to 4 follow the order solutionName, systemLandscapeName, productName, sid,
      // instNr in the node info.
      changed( 0 );
    }

    public static final String SYSTEM_LANDSCAPE_NAME = "systemLandscapeName";

    private String _systemLandscapeName;

    public String getSystemLandscapeName()
    {
      return _systemLandscapeName;
    }

    public void setSystemLandscapeName( String value )
    {
      this._systemLandscapeName = value;
      changed( 1 );
    }

    public static final String PRODUCT_NAME = "productName";

    private String _productName;

    public String getProductName()
    {
      return _productName;
    }

    public void setProductName( String value )
    {
      this._productName = value;
      changed( 2 );
    }

    public static final String SID = "sid";

    private String _sid;

    public String getSid()
    {
      return _sid;
    }

    public void setSid( String value )
    {
      this._sid = value;
      changed( 3 );
    }

    public static final String INST_NR = "instNr";

    private String _instNr;

    public String getInstNr()
    {
      return _instNr;
    }

    public void setInstNr( String value )
    {
      this._instNr = value;
      changed( 4 );
    }

    /**
     * Gets the attribute value indicated by attrInfo.
     * 
     * @param attrInfo the attribute description
     * @return the attribute information
     */
    protected Object wdGetObject( IGCIAttributeInfo attrInfo )
    {
      // Each case number must stay equal to the attribute's position in the node info for
      // "SystemInfo".
      switch( attrInfo.getIndex() ) {
        case 0:
          return _solutionName;
        case 1:
          return _systemLandscapeName;
        case 2:
          return _productName;
        case 3:
          return _sid;
        case 4:
          return _instNr;
        default:
          return super.wdGetObject( attrInfo );
      }
    }

    /**
     * Sets the attribute value indicated by attrInfo.
     * 
     * @param attrInfo the attribute description
     * @param value the attribute value
     */
    protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
    {
      // All five attributes are strings, so wdSetObject and wdSetString assign the same fields in
      // the same way.
      switch( attrInfo.getIndex() ) {
        case 0:
          this._solutionName = (String) value;
          changed( attrInfo );
          break;
        case 1:
          this._systemLandscapeName = (String) value;
          changed( attrInfo );
          break;
        case 2:
          this._productName = (String) value;
          changed( attrInfo );
          break;
        case 3:
          this._sid = (String) value;
          changed( attrInfo );
          break;
        case 4:
          this._instNr = (String) value;
          changed( attrInfo );
          break;
        default:
          super.wdSetObject( attrInfo, value );
      }
    }

    /**
     * Gets the attribute value indicated by attrInfo as a string.
     * 
     * @param attrInfo the attribute description
     * @return the attribute information as string
     */
    protected String wdGetString( IGCIAttributeInfo attrInfo )
    {
      switch( attrInfo.getIndex() ) {
        case 0:
          return _solutionName;
        case 1:
          return _systemLandscapeName;
        case 2:
          return _productName;
        case 3:
          return _sid;
        case 4:
          return _instNr;
        default:
          return super.wdGetString( attrInfo );
      }
    }

    /**
     * Sets the attribute value indicated by attrInfo as a string.
     * 
     * @param attrInfo the attribute description
     * @param value the attribute value
     */
    protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
    {
      switch( attrInfo.getIndex() ) {
        case 0:
          this._solutionName = value;
          changed( attrInfo );
          break;
        case 1:
          this._systemLandscapeName = value;
          changed( attrInfo );
          break;
        case 2:
          this._productName = value;
          changed( attrInfo );
          break;
        case 3:
          this._sid = value;
          changed( attrInfo );
          break;
        case 4:
          this._instNr = value;
          changed( attrInfo );
          break;
        default:
          super.wdSetString( attrInfo, value );
      }
    }

    private InternalHttpAnalysisApp gen_delegate;

  }

  /**
   * Returns the runtime component this class was built on.
   */
  IWDComponent wdGetAPI();

  /**
   * The context instance provides access to all global data for this component.
   */
  IContextNode wdGetContext();

}
