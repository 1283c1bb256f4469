package com.sap.sup.admin.httpana.wdp;

import com.sap.sup.admin.httpana.connection.LocalFilePlug;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Interface giving access to the private API of the view 'Form'.
 */
public interface IPrivateFormView
{
  /**
   * Private API of the context node 'Context'.
   */
  public class IContextNode extends Node
  {
    /**
     * Every wrapper keeps the view's internal controller so it can compare node infos by identity
     * and build the matching typed wrapper.
     */
    private InternalFormView gen_delegate;
    
    /**
     * Package-private, so only the view's own code can build the root wrapper; other callers get
     * it through wdGetContext.
     */
    IContextNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    /**
     * Node infos are compared by reference, not by name, so each branch matches only the exact
     * info objects held by the delegate. Any other info falls back to the untyped base node.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext)
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      if (nodeInfo == gen_delegate.infoInputForm)
        return new IInputFormNode(gen_delegate, nodeInfo, parentNode);
      if (nodeInfo == gen_delegate.infoSystemInfo)
        return new ISystemInfoNode(gen_delegate, nodeInfo, parentNode);
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
    /**
     * Mirrors createNode: the root element is built without a reference, while InputForm and
     * SystemInfo elements take the reference they are mapped to. The branches here and in
     * createNode must stay in step.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
        return new IContextElement(gen_delegate, nodeInfo);
      if (nodeInfo == gen_delegate.infoInputForm)
        return new IInputFormElement(gen_delegate, nodeInfo, reference);
      if (nodeInfo == gen_delegate.infoSystemInfo)
        return new ISystemInfoElement(gen_delegate, nodeInfo, reference);
      return super.doCreateElement(nodeInfo, reference);
    }
    /**
     * Returns the public API of the node.
     */
    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * Creates a new node element filled with default values to be used
     * for adding a new element.
     */
    public IContextElement createContextElement()
    {
      // The cast holds only because doCreateElement returns an IContextElement for this node's
      // info.
      return (IContextElement) createElement();
    }

    /**
     * Binds the node to the given element, or to an empty list if it is null.
     */
    public void bind(IContextElement element)
    {
       // A null element binds an empty list and clears the node, rather than binding a list that
       // holds null.
       this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns the current node element.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }
  /**
   * The typed child wrapper is looked up by name on first call and cached. A later call returns
   * the same object even if the child is replaced, so the cache assumes the child node stays
   * fixed.
   */
  private IInputFormNode gen_nodeInputForm;
    
      /**
       * Returns the accessor to the child node 'InputForm'.
       * @return  wrapper to access the context node 'InputForm'
       */
      public IInputFormNode nodeInputForm()
      {
        if (gen_nodeInputForm == null)
        {
          gen_nodeInputForm = (IInputFormNode) getChildNode("InputForm");
        }      
        return gen_nodeInputForm;
      }
  
      /**
       * Returns the current element associated with the node 'InputForm'.
       * @return current node element of input form
       */      
      public IInputFormElement currentInputFormElement()      
      {
        // Returns the current element of the InputForm child, not of this root node.
        return (IInputFormElement) nodeInputForm().getCurrentElement();
      }
  
      /**
       * Creates a new element based on default values ready to be added to
       * the node 'InputForm'.
       * @return new input form element
       */      
      public IInputFormElement createInputFormElement()
      {
        // Builds the element through this root node's doCreateElement with a null reference, so it
        // is not mapped to a controller element until the framework attaches one.
        return (IInputFormElement) doCreateElement(gen_delegate.infoInputForm, null);
      }
  /**
   * Cached in the same way as the InputForm child, under the name "SystemInfo".
   */
  private ISystemInfoNode gen_nodeSystemInfo;
    
      /**
       * Returns the accessor to the child node 'SystemInfo'.
       * @return  wrapper to access the context node 'SystemInfo'
       */
      public ISystemInfoNode nodeSystemInfo()
      {
        if (gen_nodeSystemInfo == null)
        {
          gen_nodeSystemInfo = (ISystemInfoNode) getChildNode("SystemInfo");
        }      
        return gen_nodeSystemInfo;
      }
  
      /**
       * Returns the current element associated with the node 'SystemInfo'.
       * @return current node element of system info
       */      
      public ISystemInfoElement currentSystemInfoElement()      
      {
        return (ISystemInfoElement) nodeSystemInfo().getCurrentElement();
      }
  
      /**
       * Creates a new element based on default values ready to be added to
       * the node 'SystemInfo'.
       * @return new system info element
       */      
      public ISystemInfoElement createSystemInfoElement()
      {
        // Like createInputFormElement, this passes a null reference.
        return (ISystemInfoElement) doCreateElement(gen_delegate.infoSystemInfo, null);
      }
  }
  /**
   * Private API of the context node element 'Context'.
   */
  public class IContextElement extends NodeElement
  {
    private InternalFormView gen_delegate;
    
    public IContextElement(InternalFormView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }
    /** 
     * Binary attribute 'logFileData'.
     */
    public static final String LOG_FILE_DATA = "logFileData";
      
    /**
     * Held locally, not mapped. Its index is 0, which setLogFileData and wdGetObject rely on.
     */
    private byte[] _logFileData;
    
    /**
     * Returns the value of the 'logFileData' attribute.
     * @return value of the 'logFileData' attribute
     */              
    public byte[] getLogFileData()
    {
      return _logFileData;
    }
    
    /**
     * Sets the value of the 'logFileData' attribute.
     * @param value the new value of the 'logFileData' attribute
     */              
    public void setLogFileData(byte[] value)
    {
      _logFileData = value;
      // Index 0 must match the attribute position of logFileData in the node info, or change
      // notifications go to the wrong attribute.
      changed(0);
    }
    /** 
     * Binary attribute 'httpProxyDownloadData'.
     */
    public static final String HTTP_PROXY_DOWNLOAD_DATA = "httpProxyDownloadData";
      
    /**
     * Mapped attribute at index 1. The MappedAttribute is created lazily, and every accessor below
     * repeats the same null check so it works whichever path is called first.
     */
    private MappedAttribute _httpProxyDownloadData;
    
    /**
     * Returns the value of the mapped 'httpProxyDownloadData' attribute;
     * the mapping is created on first access.
     * @return value of the 'httpProxyDownloadData' attribute
     */              
    public byte[] getHttpProxyDownloadData()
    {
      if (_httpProxyDownloadData == null)
      {
        _httpProxyDownloadData =
            new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_PROXY_DOWNLOAD_DATA), this);    
      }
      // The value is stored through the mapping, so the cast only holds if the mapped source keeps
      // a byte array.
      return (byte[]) _httpProxyDownloadData.getObject();
    }
    
    /**
     * Sets the value of the 'httpProxyDownloadData' attribute.
     * @param value the new value of the 'httpProxyDownloadData' attribute
     */              
    public void setHttpProxyDownloadData(byte[] value)
    {
      if (_httpProxyDownloadData == null)
      {
        _httpProxyDownloadData =
            new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_PROXY_DOWNLOAD_DATA), this);    
      }
      _httpProxyDownloadData.setObject(value);
    }
    /** 
     * String attribute 'exception'.
     */
    public static final String EXCEPTION = "exception";
      
    /**
     * Mapped string attribute at index 2, created lazily the same way.
     */
    private MappedAttribute _exception;
    
    /**
     * Returns the value of the mapped 'exception' attribute;
     * the mapping is created on first access.
     * @return value of the 'exception' attribute
     */              
    public String getException()
    {
      if (_exception == null)
      {
        _exception =
            new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION), this);    
      }
      return _exception.getString();
    }
    
    /**
     * Sets the value of the 'exception' attribute.
     * @param value the new value of the 'exception' attribute
     */              
    public void setException(String value)
    {
      if (_exception == null)
      {
        _exception =
            new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION), this);    
      }
      _exception.setString(value);
    }
    /**
     * Generic attribute accessor by attribute index.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      // The case numbers are the attribute indexes fixed by the node info: 0 is logFileData, 1 is
      // httpProxyDownloadData and 2 is exception. Reordering the attributes without updating these
      // cases mixes up the values.
      switch (info.getIndex())
      {
        case 0:
          return _logFileData;
        case 1:
          if (_httpProxyDownloadData == null)
          {
            _httpProxyDownloadData = new MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI(HTTP_PROXY_DOWNLOAD_DATA), this);    
          }
          return _httpProxyDownloadData.getObject();
        case 2:
          if (_exception == null)
          {
            _exception = new MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION), this);    
          }
          return _exception.getObject();
        default:
          return super.wdGetObject(info);
      }
    }                           

    /**
     * Generic attribute setter by attribute index.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0:
          // A value that is not a byte array throws ClassCastException here, before changed is
          // called.
          _logFileData = (byte[]) value;
          changed(info);
          break;
        case 1:
          if (_httpProxyDownloadData == null)
          {
            _httpProxyDownloadData = new MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI(HTTP_PROXY_DOWNLOAD_DATA), this);    
          }
          // Mapped attributes report changes through the mapping, so there is no changed call in
          // this case.
          _httpProxyDownloadData.setObject(value);
          break;
        case 2:
          if (_exception == null)
          {
            _exception = new MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION), this);    
          }
          _exception.setObject(value);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }

    /**
     * Generic string attribute accessor by attribute index.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      // Only exception is a string attribute, so only index 2 is handled; other indexes go to the
      // base class.
      switch (info.getIndex())
      {
        case 2:
          if (_exception == null)
          {
            _exception = new MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION), this);    
          }
          return _exception.getString();
        default:
          return super.wdGetString(info);
      }
    }                           

    /**
     * Generic string attribute setter by attribute index.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 2:
          if (_exception == null)
          {
            _exception = new MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION), this);    
          }
          _exception.setString(value);
          break;
        default:
          super.wdSetString(info, value);
      }
    }

  }

  /**
   * Private API of the context node 'InputForm'.
   */
  public class IInputFormNode extends Node
  {
    /**
     * Kept for symmetry with the other wrappers; nothing in this node reads it.
     */
    private InternalFormView gen_delegate;
    
    IInputFormNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Creates a new node element filled with default values to be used
     * for adding a new element.
     */
    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement) createElement();
    }

    /**
     * Binds the node to the given element, or to an empty list if it is null.
     */
    public void bind(IInputFormElement element)
    {
       // A null element clears the node, the same as in the root node's bind.
       this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns the current node element.
     */
    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement) getCurrentElement();
    }

    /**
     * Returns the node element by specified index.
     */
    public IInputFormElement getInputFormElementAt(int index)
    {
      // Element positions are zero-based, and out-of-range handling is left to the base Node.
      return (IInputFormElement) getElementAt(index);
    }
  }

  /**
   * Private API of the context node element 'InputForm'.
   */
  public class IInputFormElement extends MappedNodeElement
  {
    /**
     * This element is mapped to the controller's InputForm element. Attributes 0 to 2 are read and
     * written through that mapping, while hostName at index 3 is local to the view.
     */
    private InternalFormView gen_delegate;
    
    public IInputFormElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    /** 
     * Returns the object this element is mapped to {@link com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisApp.IInputFormElement}
     */
    public IPublicHttpAnalysisApp.IInputFormElement mappedInputFormElement()
    {
      return (IPublicHttpAnalysisApp.IInputFormElement) wdGetMappedElement();
    }

    /** 
     * String attribute 'correlationId'.
     */
    public static final String CORRELATION_ID = "correlationId";
      
    /**
     * Returns the value of the 'correlationId' attribute.
     * @return value of the 'correlationId' attribute
     */              
    public String getCorrelationId()
    {
      // Index 0 must match the position of correlationId in the node info; transactionName and
      // dateTime use 1 and 2.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    
    /**
     * Sets the value of the 'correlationId' attribute.
     * @param value the new value of the 'correlationId' attribute
     */              
    public void setCorrelationId(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    /** 
     * String attribute 'transactionName'.
     */
    public static final String TRANSACTION_NAME = "transactionName";
      
    /**
     * Returns the value of the 'transactionName' attribute.
     * @return value of the 'transactionName' attribute
     */              
    public String getTransactionName()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    
    /**
     * Sets the value of the 'transactionName' attribute.
     * @param value the new value of the 'transactionName' attribute
     */              
    public void setTransactionName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    /** 
     * String attribute 'dateTime'.
     */
    public static final String DATE_TIME = "dateTime";
      
    /**
     * Returns the value of the 'dateTime' attribute.
     * @return value of the 'dateTime' attribute
     */              
    public String getDateTime()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    
    /**
     * Sets the value of the 'dateTime' attribute.
     * @param value the new value of the 'dateTime' attribute
     */              
    public void setDateTime(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
    /** 
     * String attribute 'hostName'.
     */
    public static final String HOST_NAME = "hostName";
      
    /**
     * hostName is stored only in this view element and does not reach the mapped controller
     * element.
     */
    private String _hostName;
    
    /**
     * Returns the value of the 'hostName' attribute.
     * @return value of the 'hostName' attribute
     */              
    public String getHostName()
    {
      return _hostName;
    }
    
    /**
     * Sets the value of the 'hostName' attribute.
     * @param value the new value of the 'hostName' attribute
     */              
    public void setHostName(String value)
    {
      _hostName = value;
      // Index 3 must match the position of hostName in the node info, or the change is recorded on
      // the wrong attribute.
      changed(3);
    }
    /**
     * Generic attribute accessor by attribute index.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        // Only index 3 is local; all other indexes go to the mapped element through super.
        case 3:
          return _hostName;
        default:
          return super.wdGetObject(info);
      }
    }                           

    /**
     * Generic attribute setter by attribute index.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 3:
          // A value that is not a String throws ClassCastException here.
          _hostName = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }

    /**
     * Generic string attribute accessor by attribute index.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 3:
          return _hostName;
        default:
          return super.wdGetString(info);
      }
    }                           

    /**
     * Generic string attribute setter by attribute index.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 3:
          _hostName = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }

  }

  /**
   * Private API of the context node 'SystemInfo'.
   */
  public class ISystemInfoNode extends Node
  {
    private InternalFormView gen_delegate;
    
    ISystemInfoNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Creates a new node element filled with default values to be used
     * for adding a new element.
     */
    public ISystemInfoElement createSystemInfoElement()
    {
      return (ISystemInfoElement) createElement();
    }

    /**
     * Binds the node to the given element, or to an empty list if it is null.
     */
    public void bind(ISystemInfoElement element)
    {
       this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns the current node element.
     */
    public ISystemInfoElement currentSystemInfoElement()
    {
      return (ISystemInfoElement) getCurrentElement();
    }

    /**
     * Returns the node element by specified index.
     */
    public ISystemInfoElement getSystemInfoElementAt(int index)
    {
      return (ISystemInfoElement) getElementAt(index);
    }
  }

  /**
   * Private API of the context node element 'SystemInfo'.
   */
  public class ISystemInfoElement extends MappedNodeElement
  {
    /**
     * Every attribute of this element is mapped: indexes 0 to 4 are solutionName,
     * systemLandscapeName, productName, sid and instNr. None are stored locally.
     */
    private InternalFormView gen_delegate;
    
    public ISystemInfoElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }
    /** 
     * Returns the object this element is mapped to {@link com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisApp.ISystemInfoElement}
     */
    public IPublicHttpAnalysisApp.ISystemInfoElement mappedSystemInfoElement()
    {
      return (IPublicHttpAnalysisApp.ISystemInfoElement) wdGetMappedElement();
    }

    /** 
     * String attribute 'solutionName'.
     */
    public static final String SOLUTION_NAME = "solutionName";
      
    /**
     * Returns the value of the 'solutionName' attribute.
     * @return value of the 'solutionName' attribute
     */              
    public String getSolutionName()
    {
      // The index must stay in step with the attribute order in the node info, as with the other
      // index-based getters.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    
    /**
     * Sets the value of the 'solutionName' attribute.
     * @param value the new value of the 'solutionName' attribute
     */              
    public void setSolutionName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    /** 
     * String attribute 'systemLandscapeName'.
     */
    public static final String SYSTEM_LANDSCAPE_NAME = "systemLandscapeName";
      
    /**
     * Returns the value of the 'systemLandscapeName' attribute.
     * @return value of the 'systemLandscapeName' attribute
     */              
    public String getSystemLandscapeName()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    
    /**
     * Sets the value of the 'systemLandscapeName' attribute.
     * @param value the new value of the 'systemLandscapeName' attribute
     */              
    public void setSystemLandscapeName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    /** 
     * String attribute 'productName'.
     */
    public static final String PRODUCT_NAME = "productName";
      
    /**
     * Returns the value of the 'productName' attribute.
     * @return value of the 'productName' attribute
     */              
    public String getProductName()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    
    /**
     * Sets the value of the 'productName' attribute.
     * @param value the new value of the 'productName' attribute
     */              
    public void setProductName(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
    /** 
     * String attribute 'sid'.
     */
    public static final String SID = "sid";
      
    /**
     * Returns the value of the 'sid' attribute.
     * @return value of the 'sid' attribute
     */              
    public String getSid()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    
    /**
     * Sets the value of the 'sid' attribute.
     * @param value the new value of the 'sid' attribute
     */              
    public void setSid(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }
    /** 
     * String attribute 'instNr'.
     */
    public static final String INST_NR = "instNr";
      
    /**
     * Returns the value of the 'instNr' attribute.
     * @return value of the 'instNr' attribute
     */              
    public String getInstNr()
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
    
    /**
     * Sets the value of the 'instNr' attribute.
     * @param value the new value of the 'instNr' attribute
     */              
    public void setInstNr(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }
  }

  /**
   * Each constant names the handler method that the framework calls. The string must match an
   * onAction method declared below, and true marks the action as validating.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
    public final static WDActionEventHandler DISPLAY_BUTTON_CLICKED = new WDActionEventHandler("onActionDisplayButtonClicked", true, NO_PARAMETERS);
    public final static WDActionEventHandler UPLOAD = new WDActionEventHandler("onActionUpload", true, NO_PARAMETERS);
    public final static WDActionEventHandler SELECTION_CHANGED = new WDActionEventHandler("onActionSelectionChanged", true, NO_PARAMETERS);
    public final static WDActionEventHandler DELETE_TRANSACTION = new WDActionEventHandler("onActionDeleteTransaction", true, NO_PARAMETERS);
    public final static WDActionEventHandler CONFIRM_DELETE_TRANSACTION = new WDActionEventHandler("onActionConfirmDeleteTransaction", true, NO_PARAMETERS);
  }
  /**
   * Fires the outbound plug 'DisplayResult'.
   */
  public void wdFirePlugDisplayResult(String logFileData, LocalFilePlug embeddedComponent);
  /**
   * Returns the IWDViewController instance of the view 'Form'.
   */  
  public IWDViewController wdGetAPI();
  /**
   * Returns the root node of the view context.
   */
  public IContextNode wdGetContext();
  /**
   * Returns the public API of the component controller 'HttpAnalysisApp'.
   */  
  public IPublicHttpAnalysisApp wdGetHttpAnalysisAppController();
  /**
   * Event handler for the execution of action DisplayButtonClicked.
   */
  public void onActionDisplayButtonClicked(IWDCustomEvent wdEvent);
  /**
   * Event handler for the execution of action Upload.
   */
  public void onActionUpload(IWDCustomEvent wdEvent);
  /**
   * Event handler for the execution of action SelectionChanged.
   */
  public void onActionSelectionChanged(IWDCustomEvent wdEvent);
  /**
   * Event handler for the execution of action DeleteTransaction.
   */
  public void onActionDeleteTransaction(IWDCustomEvent wdEvent);
  /**
   * Event handler for the inbound plug 'Restart'.
   */
  public void onPlugRestart(IWDCustomEvent wdEvent);
  /**
   * Event handler for the execution of action ConfirmDeleteTransaction.
   */
  public void onActionConfirmDeleteTransaction(IWDCustomEvent wdEvent);
  /**
   * Returns the IWDAction instance associated with the action 'DisplayButtonClicked'.
   */
  public IWDAction wdGetDisplayButtonClickedAction();
  /**
   * Returns the IWDAction instance associated with the action 'Upload'.
   */
  public IWDAction wdGetUploadAction();
  /**
   * Returns the IWDAction instance associated with the action 'SelectionChanged'.
   */
  public IWDAction wdGetSelectionChangedAction();
  /**
   * Returns the IWDAction instance associated with the action 'DeleteTransaction'.
   */
  public IWDAction wdGetDeleteTransactionAction();
  /**
   * Returns the IWDAction instance associated with the action 'ConfirmDeleteTransaction'.
   */
  public IWDAction wdGetConfirmDeleteTransactionAction();
  /**
   * Returns a new IWDAction instance registered with the indicated event handler.
   * @param eventHandler the event handler of the new action
   * @param text the text of the new action
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text);
  /**
   * Returns a new named IWDAction instance registered with the indicated event handler.
   * @param eventHandler the event handler of the new action
   * @param name the logical name of the new action
   * @param text the text of the new action
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text);
}
