/*
 * Defines the private contract of a download view: access to the component and download
 * controllers, a close-window action, and typed wrappers for the view context. IContextNode builds
 * the right node or element class by comparing node info objects held by the InternalDownloadView
 * delegate. IContextElement stores a byte array and a description string through lazily created
 * mapped attributes. The DownloadDetails node and element expose filename and filetype, and each
 * element can return the download controller element it is mapped to.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/***********************************************************************
 * internal interface for view
 ***********************************************************************
 */

public interface IPrivateDownloadView
{
  public IWDViewController wdGetAPI();

  public IPublicTdaComp wdGetTdaCompController();

  public IPublicDownloadController wdGetDownloadControllerController();

  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCloseWindowAction();

  public void onActioncloseWindow(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

  final class WDActionEventHandler
    extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {
    /**
     * The handler value is the name of the event method onActioncloseWindow; the true flag marks
     * it as validating, and it declares no parameters.
     */
    public static final WDActionEventHandler CLOSE_WINDOW = new WDActionEventHandler("onActioncloseWindow", true, NO_PARAMETERS);
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String actionName);
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String actionName);

  /**
   * Returns the root node typed as IContextNode, so the typed accessors below can be used.
   */
  public IContextNode wdGetContext();

  /**
   * Typed root context node; the delegate supplies the node info objects that decide which typed
   * class to build.
   */
  public class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
      private InternalDownloadView gen_delegate;

    IContextNode(InternalDownloadView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Node info is compared by identity, not by equality, so only the delegate's own info objects
     * select IContextNode or IDownloadDetailsNode; any other info gets the superclass's default
     * node.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement) {
      if(nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      } 
      if(nodeInfo == gen_delegate.infoDownloadDetails) {
        return new IDownloadDetailsNode(gen_delegate, nodeInfo, parentNode);
      } 
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Only DownloadDetails elements use the reference, because they are mapped elements that wrap
     * another element; root elements ignore it.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference) {
      if(nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      } 
      if(nodeInfo == gen_delegate.infoDownloadDetails) {
        return new IDownloadDetailsElement(gen_delegate, nodeInfo, reference);
      } 
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI()
    {
      return this.getContext();
    }
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }

    /**
     * A null element binds an empty list, which leaves the node without elements; otherwise the
     * node holds exactly that one element.
     */
    public void bind(IContextElement element)
    {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }

    /**
     * Cached result of the child lookup; it stays null, and the lookup repeats, until getChildNode
     * returns a node.
     */
    private IDownloadDetailsNode gen_nodeDownloadDetails;

    public IDownloadDetailsNode nodeDownloadDetails() {
      if (gen_nodeDownloadDetails == null) {
        gen_nodeDownloadDetails = (IDownloadDetailsNode)getChildNode("DownloadDetails");
      }
      return gen_nodeDownloadDetails;
    }
    /*
     * Return the current element in the internal node DownloadDetails.
     */
    public IDownloadDetailsElement currentDownloadDetailsElement() {
      // Goes through nodeDownloadDetails, so the child node is looked up and cached on first use.
      return (IDownloadDetailsElement)nodeDownloadDetails().getCurrentElement();
    }
    /*
     * Create a new element of the internal node DownloadDetails.
     */
    public IDownloadDetailsElement createDownloadDetailsElement() {
      // Builds the element directly through doCreateElement with a null mapping reference.
      // IDownloadDetailsNode.createDownloadDetailsElement goes through createElement instead.
      return (IDownloadDetailsElement)doCreateElement(gen_delegate.infoDownloadDetails, null);
    }
}

/**
 * Element of the root node with two attributes. Each MappedAttribute wrapper is created on first
 * access by any getter, setter or generic accessor and is reused afterwards.
 */
public class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
{
  private InternalDownloadView gen_delegate;

  public IContextElement(InternalDownloadView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
  {
    super(info);
    gen_delegate = delegate;
  }

  public static final String DOWNLOAD_DATA = "downloadData";
  private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _downloadData;

  /**
   * The stored object is cast to byte[], so a value of another type set through wdSetObject fails
   * here with ClassCastException.
   */
  public byte[] getDownloadData()
  {
    if (_downloadData == null)
    {
      _downloadData = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
    }
    return (byte[])_downloadData.getObject();
  }

  public void setDownloadData(byte[] value)
  {
    if (_downloadData == null)
    {
      _downloadData = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
    }
    _downloadData.setObject(value);
  }

  public static final String DOWNLOAD_DESCRIPTION = "downloadDescription";
  private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _downloadDescription;

  public String getDownloadDescription()
  {
    if (_downloadDescription == null)
    {
      _downloadDescription = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
    }
    return _downloadDescription.getString();
  }

  public void setDownloadDescription(String value)
  {
    if (_downloadDescription == null)
    {
      _downloadDescription = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
    }
    _downloadDescription.setString(value);
  }

  /**
   * Attribute index 0 is downloadData and index 1 is downloadDescription, so this order has to
   * match the attribute order in the node info; any other index is passed to the superclass.
   */
  protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
  {
    switch(info.getIndex())
    {
      case 0 : 
        if (_downloadData == null)
        {
          _downloadData = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
        }
        return _downloadData.getObject();
      case 1 : 
        if (_downloadDescription == null)
        {
          _downloadDescription = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
        }
        return _downloadDescription.getObject();
      // An unknown index leaves the switch and falls through to the superclass call.
      default : 
    }
    return super.wdGetObject(info);
  }

  protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
  {
    switch(info.getIndex())
    {
      case 0 : 
        if (_downloadData == null)
        {
          _downloadData = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
        }
        _downloadData.setObject(value);
        return;
      case 1 : 
        if (_downloadDescription == null)
        {
          _downloadDescription = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
        }
        _downloadDescription.setObject(value);
        return;
      default : 
    }
    super.wdSetObject(info, value);
  }

  /**
   * Only index 1 is handled because downloadDescription is the string attribute; index 0 and all
   * others go to the superclass.
   */
  protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
  {
    switch(info.getIndex())
    {
      case 1 : 
        if (_downloadDescription == null)
        {
          _downloadDescription = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
        }
        return _downloadDescription.getString();
      default : 
    }
    return super.wdGetString(info);
  }

  protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
  {
    switch(info.getIndex())
    {
      case 1 : 
        if (_downloadDescription == null)
        {
          _downloadDescription = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
        }
        _downloadDescription.setString(value);
        return;
      default : 
    }
    super.wdSetString(info, value);
  }
}

/**
 * Typed node for DownloadDetails, created by IContextNode.createNode.
 */
public class IDownloadDetailsNode extends com.sap.tc.webdynpro.progmodel.context.Node
{
  private InternalDownloadView gen_delegate;

  IDownloadDetailsNode(InternalDownloadView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
  {
    super(nodeInfo, parent);
    gen_delegate = delegate;
  }

  public IDownloadDetailsElement createDownloadDetailsElement()
  {
    return (IDownloadDetailsElement)createElement();
  }

  /**
   * Same rule as IContextNode.bind: null clears the node, otherwise it binds a single element.
   */
  public void bind(IDownloadDetailsElement element)
  {
    bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
  }

  public IDownloadDetailsElement currentDownloadDetailsElement()
  {
    return (IDownloadDetailsElement)getCurrentElement();
  }

}

/**
 * Element that wraps the mapped element passed in as the reference. Its attributes are read and
 * written by position in the node info rather than through cached wrappers.
 */
public class IDownloadDetailsElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
{
  private InternalDownloadView gen_delegate;

  public IDownloadDetailsElement(InternalDownloadView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference)
  {
    super(info, reference);
    gen_delegate = delegate;
  }

  /**
   * Returns the element this one is mapped to, cast to the download controller's DownloadDetails
   * element type.
   */
  public IPublicDownloadController.IDownloadDetailsElement mappedDownloadDetailsElement()
  {
    return (IPublicDownloadController.IDownloadDetailsElement)wdGetMappedElement();
  }

  public static final String FILENAME = "filename";
  /**
   * Reads attribute index 0, so the filename attribute must stay first in the node info; FILENAME
   * only holds the attribute's name.
   */
  public String getFilename()
  {
    return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
  }

  public void setFilename(String value)
  {
    wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
  }

  public static final String FILETYPE = "filetype";
  /**
   * Attribute index 1 is cast to WDWebResourceType, so it must stay second and hold that type.
   */
  public com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType getFiletype()
  {
    return (com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
  }

  public void setFiletype(com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType value)
  {
    wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
  }
}

}
