/*
 * Exposes the typed context and actions of a Web Dynpro view that holds view flags, an agent list
 * and a connection list. The interface declares the view's handlers, plug firing and action
 * getters, and nested classes wrap the framework's generic Node and NodeElement. The root
 * IContextNode compares node-info objects by identity with the delegate's infoContext,
 * infoAgentList and infoConnectionList to choose which typed class the framework builds. Local
 * attributes live in private fields, reached through typed accessors or index-based wdGet/wdSet
 * overrides that report changes with the same index, while agent-list elements read and write
 * through a mapped element.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateCCMSAgentView
{

  public IWDViewController wdGetAPI();

  public IPrivateCCMSAgentView.IContextNode wdGetContext();

  public boolean connect(final String hostName, final String gwHost, final String gwServ, 
    final String programId);

  public void onActionTestConnectivity(final IWDCustomEvent wdEvent);

  public void onactionUpdate(final IWDCustomEvent wdEvent);

  public void onPlugfromSetupView(final IWDCustomEvent wdEvent);

  public void wdFirePlugToSetupView();

  public void wdFirePlugToCCMSAllView();

  public void onActionEnableAll(final IWDCustomEvent wdEvent);

  public void onActionDisableAll(final IWDCustomEvent wdEvent);

  public void ping(final String hostName);

  public void onActionHome(final IWDCustomEvent wdEvent);

  public void onActionShowSavedHosts(final IWDCustomEvent wdEvent);

  public void onActionHandleCheckBox(final IWDCustomEvent wdEvent);

  public void onPlugfromLoginView(final IWDCustomEvent wdEvent);

  public void onActionDelete(final IWDCustomEvent wdEvent);

  public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController();

  public IWDAction wdGetHomeAction();

  public IWDAction wdGetTestConnectivityAction();

  public IWDAction wdGetUpdateAction();

  public IWDAction wdGetShowSavedHostsAction();

  public IWDAction wdGetHandleCheckBoxAction();

  public IWDAction wdGetEnableAllAction();

  public IWDAction wdGetDisableAllAction();

  public IWDAction wdGetDeleteAction();

  /**
   * The handler parameter limits new actions to the WDActionEventHandler constants declared below,
   * because that class's constructor is private.
   */
  public IWDAction wdCreateAction(final IPrivateCCMSAgentView.WDActionEventHandler handler, 
    final String text);

  public IWDAction wdCreateNamedAction(final IPrivateCCMSAgentView.WDActionEventHandler handler, 
    final String name, final String text);


  /**
   * Root element of the view context, holding six attributes in private fields. Each attribute has
   * a fixed index from 0 to 5, used both by its setter's changed call and by the switch statements
   * in the wdGet/wdSet overrides. The attribute order in the node info must match these indexes,
   * or index-based access reaches the wrong field.
   */
  public class IContextElement extends NodeElement
  {

    /**
     * Each String constant gives an attribute's name for name-based access, and the private field
     * that follows it stores that attribute's value.
     */
    public static final String TEST_CONN_ENABLE = "TestConnEnable";

    private boolean _testConnEnable;

    public static final String UPDATE_ENABLE = "UpdateEnable";

    private boolean _updateEnable;

    public static final String RESULT_CONN_AVAILABLE = "resultConnAvailable";

    private boolean _resultConnAvailable;

    public static final String VISIBILITY = "Visibility";

    /**
     * The only attribute that is not boolean, so the boolean overrides have no case for index 3.
     * It stays null until a value is set.
     */
    private WDVisibility _visibility;

    public static final String ENABLE_ENABLED = "enableEnabled";

    private boolean _enableEnabled;

    public static final String ENABLE_SHOW_BUTTON = "enableShowButton";

    private boolean _enableShowButton;

    /**
     * Stored by the constructor. None of the element's accessors read it.
     */
    private InternalCCMSAgentView gen_delegate;


    public IContextElement(final InternalCCMSAgentView delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }


    public boolean getTestConnEnable()
    {
      return this._testConnEnable;
    }


    public void setTestConnEnable(final boolean value)
    {
      this._testConnEnable = value;
      // The index passed to changed identifies the attribute that was modified. Index 0 here must
      // stay equal to the case that handles _testConnEnable in wdGetObject and wdSetObject.
      this.changed(0);
    }


    public boolean getUpdateEnable()
    {
      return this._updateEnable;
    }


    public void setUpdateEnable(final boolean value)
    {
      this._updateEnable = value;
      this.changed(1);
    }


    public boolean getResultConnAvailable()
    {
      return this._resultConnAvailable;
    }


    public void setResultConnAvailable(final boolean value)
    {
      this._resultConnAvailable = value;
      this.changed(2);
    }


    public WDVisibility getVisibility()
    {
      return this._visibility;
    }


    public void setVisibility(final WDVisibility value)
    {
      this._visibility = value;
      // Index 3 also selects this field in wdGetObject and wdSetObject, but not in the boolean
      // overrides.
      this.changed(3);
    }


    public boolean getEnableEnabled()
    {
      return this._enableEnabled;
    }


    public void setEnableEnabled(final boolean value)
    {
      this._enableEnabled = value;
      this.changed(4);
    }


    public boolean getEnableShowButton()
    {
      return this._enableShowButton;
    }


    public void setEnableShowButton(final boolean value)
    {
      this._enableShowButton = value;
      this.changed(5);
    }


    /**
     * Generic read by attribute index, boxing booleans into new Boolean objects. For example,
     * after setUpdateEnable(true) a read with index 1 returns a Boolean holding true. Indexes
     * outside 0 to 5 fall through to the superclass.
     */
    @Override
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          return new Boolean(this._testConnEnable);
        }

        case 1 :
        {
          return new Boolean(this._updateEnable);
        }

        case 2 :
        {
          return new Boolean(this._resultConnAvailable);
        }

        case 3 :
        {
          return this._visibility;
        }

        case 4 :
        {
          return new Boolean(this._enableEnabled);
        }

        case 5 :
        {
          return new Boolean(this._enableShowButton);
        }

        default :
        {
          return super.wdGetObject(info);
        }
      }
    }


    /**
     * Generic write by attribute index. Boolean slots unbox the value, so they need a non-null
     * Boolean, or the cast or the booleanValue call throws. Each case calls changed(info), just as
     * the typed setters call changed with the matching number.
     */
    @Override
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          this._testConnEnable = ((Boolean)value).booleanValue();
          this.changed(info);
          break;
        }

        case 1 :
        {
          this._updateEnable = ((Boolean)value).booleanValue();
          this.changed(info);
          break;
        }

        case 2 :
        {
          this._resultConnAvailable = ((Boolean)value).booleanValue();
          this.changed(info);
          break;
        }

        case 3 :
        {
          // Unlike the boolean cases, this slot accepts null, and any non-WDVisibility value fails
          // the cast.
          this._visibility = (WDVisibility)value;
          this.changed(info);
          break;
        }

        case 4 :
        {
          this._enableEnabled = ((Boolean)value).booleanValue();
          this.changed(info);
          break;
        }

        case 5 :
        {
          this._enableShowButton = ((Boolean)value).booleanValue();
          this.changed(info);
          break;
        }

        default :
        {
          super.wdSetObject(info, value);
        }
      }
    }


    /**
     * Primitive boolean read, which avoids boxing. It skips index 3 because Visibility is a
     * WDVisibility, so a boolean read of that index goes to the superclass along with any unknown
     * index.
     */
    @Override
    protected boolean wdGetBoolean(final IGCIAttributeInfo info)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          return this._testConnEnable;
        }

        case 1 :
        {
          return this._updateEnable;
        }

        case 2 :
        {
          return this._resultConnAvailable;
        }

        case 4 :
        {
          return this._enableEnabled;
        }

        case 5 :
        {
          return this._enableShowButton;
        }

        default :
        {
          return super.wdGetBoolean(info);
        }
      }
    }


    /**
     * Primitive boolean write, covering the same indexes as wdGetBoolean. Index 3 is delegated to
     * the superclass, so this override never changes _visibility.
     */
    @Override
    protected void wdSetBoolean(final IGCIAttributeInfo info, final boolean value)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          this._testConnEnable = value;
          this.changed(info);
          break;
        }

        case 1 :
        {
          this._updateEnable = value;
          this.changed(info);
          break;
        }

        case 2 :
        {
          this._resultConnAvailable = value;
          this.changed(info);
          break;
        }

        case 4 :
        {
          this._enableEnabled = value;
          this.changed(info);
          break;
        }

        case 5 :
        {
          this._enableShowButton = value;
          this.changed(info);
          break;
        }

        default :
        {
          super.wdSetBoolean(info, value);
        }
      }
    }

  }

  /**
   * Typed root node of the view context. It acts as the factory through which the framework
   * creates the typed child nodes and elements, and it gives typed shortcuts to the AgentList and
   * ConnectionList children.
   */
  public class IContextNode extends Node
  {

    /**
     * Child node references, looked up by name on first use and cached after that.
     */
    private IPrivateCCMSAgentView.IAgentListNode gen_nodeAgentList;

    private IPrivateCCMSAgentView.IConnectionListNode gen_nodeConnectionList;

    private InternalCCMSAgentView gen_delegate;


    IContextNode(final InternalCCMSAgentView delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }


    /**
     * The framework calls this for each node it creates. The match is by reference identity on
     * node-info objects held by the delegate, so a different but equal info object would not match
     * and would fall through to the superclass.
     */
    @Override
    protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement)
    {
      if( nodeInfo == this.gen_delegate.infoContext )
      {
        return new IPrivateCCMSAgentView.IContextNode(this.gen_delegate, nodeInfo, parentNode);
      }

      if( nodeInfo == this.gen_delegate.infoAgentList )
      {
        return new IPrivateCCMSAgentView.IAgentListNode(this.gen_delegate, nodeInfo, parentNode);
      }

      if( nodeInfo == this.gen_delegate.infoConnectionList )
      {
        return new IPrivateCCMSAgentView.IConnectionListNode(this.gen_delegate, nodeInfo, 
          parentNode);
      }

      return super.createNode(nodeInfo, parentNode, parentElement);
    }


    /**
     * Same identity dispatch as createNode, but for elements. Only AgentList elements get the
     * reference argument, which is passed on to MappedNodeElement; context and ConnectionList
     * elements ignore it.
     */
    @Override
    protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
    {
      if( nodeInfo == this.gen_delegate.infoContext )
      {
        return new IPrivateCCMSAgentView.IContextElement(this.gen_delegate, nodeInfo);
      }

      if( nodeInfo == this.gen_delegate.infoAgentList )
      {
        return new IPrivateCCMSAgentView.IAgentListElement(this.gen_delegate, nodeInfo, 
          reference);
      }

      if( nodeInfo == this.gen_delegate.infoConnectionList )
      {
        return new IPrivateCCMSAgentView.IConnectionListElement(this.gen_delegate, 
          nodeInfo);
      }

      return super.doCreateElement(nodeInfo, reference);
    }


    /**
     * Returns the context that owns this node through the public context interface.
     */
    @Override
    public IWDContext wdGetAPI()
    {
      return this.getContext();
    }


    public IPrivateCCMSAgentView.IContextElement createContextElement()
    {
      return (IPrivateCCMSAgentView.IContextElement)this.createElement();
    }


    /**
     * Wraps a single element as a one-element list for the collection-based bind. A null element
     * binds an empty list instead.
     */
    public void bind(final IPrivateCCMSAgentView.IContextElement element)
    {
      this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }


    public IPrivateCCMSAgentView.IContextElement currentContextElement()
    {
      return (IPrivateCCMSAgentView.IContextElement)this.getCurrentElement();
    }


    /**
     * Uses the child node name "AgentList"; if that name changes in the node info, the lookup and
     * the cast here break together.
     */
    public IPrivateCCMSAgentView.IAgentListNode nodeAgentList()
    {
      if( this.gen_nodeAgentList == null )
      {
        this.gen_nodeAgentList = (IPrivateCCMSAgentView.IAgentListNode)this.getChildNode("AgentList");
      }

      return this.gen_nodeAgentList;
    }


    public IPrivateCCMSAgentView.IAgentListElement currentAgentListElement()
    {
      return (IPrivateCCMSAgentView.IAgentListElement)this.nodeAgentList().getCurrentElement();
    }


    /**
     * Builds an AgentList element directly through doCreateElement with the AgentList info and a
     * null reference, rather than through the child node's createElement.
     */
    public IPrivateCCMSAgentView.IAgentListElement createAgentListElement()
    {
      return (IPrivateCCMSAgentView.IAgentListElement)this.doCreateElement( 
          this.gen_delegate.infoAgentList, null);
    }


    public IPrivateCCMSAgentView.IConnectionListNode nodeConnectionList()
    {
      if( this.gen_nodeConnectionList == null )
      {
        this.gen_nodeConnectionList = (IPrivateCCMSAgentView.IConnectionListNode)this.getChildNode(
            "ConnectionList");
      }

      return this.gen_nodeConnectionList;
    }


    public IPrivateCCMSAgentView.IConnectionListElement currentConnectionListElement()
    {
      return (IPrivateCCMSAgentView.IConnectionListElement)this.nodeConnectionList().getCurrentElement();
    }


    /**
     * Same direct construction for a ConnectionList element. The null reference is unused for this
     * type.
     */
    public IPrivateCCMSAgentView.IConnectionListElement createConnectionListElement()
    {
      return (IPrivateCCMSAgentView.IConnectionListElement)this.doCreateElement( 
         this.gen_delegate.infoConnectionList, null);
    }

  }

  /**
   * AgentList element backed by a mapped element rather than local fields. Every getter and setter
   * fetches the attribute info by index from 0 to 6 and calls the generic wdGetString,
   * wdSetString, wdGetBoolean or wdSetBoolean inherited from MappedNodeElement.
   */
  public class IAgentListElement extends MappedNodeElement
  {

    public static final String HOST_NAME = "HostName";

    public static final String GW_HOST = "GwHost";

    public static final String GW_SERV = "GwServ";

    public static final String PROGRAM_ID = "ProgramId";

    public static final String ICON_SOURCE = "iconSource";

    public static final String IS_ENABLED = "isEnabled";

    public static final String STATUSICON_TOOLTIP = "statusiconTooltip";

    private InternalCCMSAgentView gen_delegate;


    public IAgentListElement(final InternalCCMSAgentView delegate, final IGCINodeInfo info, 
      final Object reference)
    {
      super(info, reference);
      this.gen_delegate = delegate;
    }


    /**
     * Casts the underlying mapped element to the typed CCMSAgentList element of the app
     * controller, whose values these accessors read and write.
     */
    public IPublicAbapsystemSetupApp.ICCMSAgentListElement mappedCCMSAgentListElement()
    {
      return (IPublicAbapsystemSetupApp.ICCMSAgentListElement)this.wdGetMappedElement();
    }


    public String getHostName()
    {
      // Index 0 corresponds to HOST_NAME; the indexes 0 to 6 follow the order of the String
      // constants above.
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(0));
    }


    public void setHostName(final String value)
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }


    public String getGwHost()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(1));
    }


    public void setGwHost(final String value)
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }


    public String getGwServ()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(2));
    }


    public void setGwServ(final String value)
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }


    public String getProgramId()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(3));
    }


    public void setProgramId(final String value)
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }


    public String getIconSource()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(4));
    }


    public void setIconSource(final String value)
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }


    public boolean getIsEnabled()
    {
      // The only boolean attribute of this element, at index 5, so it uses the boolean accessors
      // rather than the string ones.
      return this.wdGetBoolean(this.wdGetNodeInfoGCI().getAttributeGCI(5));
    }


    public void setIsEnabled(final boolean value)
    {
      this.wdSetBoolean(this.wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }


    public String getStatusiconTooltip()
    {
      return this.wdGetString(this.wdGetNodeInfoGCI().getAttributeGCI(6));
    }


    public void setStatusiconTooltip(final String value)
    {
      this.wdSetString(this.wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }

  }

  /**
   * Typed wrapper for the AgentList child node, adding casts for creation, binding, the current
   * element and positional access.
   */
  public class IAgentListNode extends Node
  {

    private InternalCCMSAgentView gen_delegate;


    IAgentListNode(final InternalCCMSAgentView delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }


    public IPrivateCCMSAgentView.IAgentListElement createAgentListElement()
    {
      return (IPrivateCCMSAgentView.IAgentListElement)this.createElement();
    }


    public void bind(final IPrivateCCMSAgentView.IAgentListElement element)
    {
      this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }


    public IPrivateCCMSAgentView.IAgentListElement currentAgentListElement()
    {
      return (IPrivateCCMSAgentView.IAgentListElement)this.getCurrentElement();
    }


    /**
     * Casts the element at the given position; range handling is left to getElementAt.
     */
    public IPrivateCCMSAgentView.IAgentListElement getAgentListElementAt(
      final int index)
    {
      return (IPrivateCCMSAgentView.IAgentListElement)this.getElementAt(index);
    }

  }

  /**
   * ConnectionList element holding four string attributes in private fields, with indexes 0 to 3
   * shared by the setters' changed calls and the switch statements below.
   */
  public class IConnectionListElement extends NodeElement
  {

    public static final String CONNECTIVITY_RESULT = "ConnectivityResult";

    private String _connectivityResult;

    public static final String CONNECTIVITY_ICON = "connectivityIcon";

    private String _connectivityIcon;

    public static final String HOST_NAME = "hostName";

    private String _hostName;

    public static final String CONNECTIVITY_TOOLTIP = "connectivityTooltip";

    private String _connectivityTooltip;

    private InternalCCMSAgentView gen_delegate;


    public IConnectionListElement(final InternalCCMSAgentView delegate, 
      final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }


    public String getConnectivityResult()
    {
      return this._connectivityResult;
    }


    /**
     * Index 0 must match the case for _connectivityResult in all four overrides.
     */
    public void setConnectivityResult(final String value)
    {
      this._connectivityResult = value;
      this.changed(0);
    }


    public String getConnectivityIcon()
    {
      return this._connectivityIcon;
    }


    public void setConnectivityIcon(final String value)
    {
      this._connectivityIcon = value;
      this.changed(1);
    }


    public String getHostName()
    {
      return this._hostName;
    }


    public void setHostName(final String value)
    {
      this._hostName = value;
      this.changed(2);
    }


    public String getConnectivityTooltip()
    {
      return this._connectivityTooltip;
    }


    public void setConnectivityTooltip(final String value)
    {
      this._connectivityTooltip = value;
      this.changed(3);
    }


    @Override
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          return this._connectivityResult;
        }

        case 1 :
        {
          return this._connectivityIcon;
        }

        case 2 :
        {
          return this._hostName;
        }

        case 3 :
        {
          return this._connectivityTooltip;
        }

        default :
        {
          return super.wdGetObject(info);
        }
      }
    }


    /**
     * Every slot is a String, so any non-String value fails the cast, while null is stored as is.
     */
    @Override
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          this._connectivityResult = (String)value;
          this.changed(info);
          break;
        }

        case 1 :
        {
          this._connectivityIcon = (String)value;
          this.changed(info);
          break;
        }

        case 2 :
        {
          this._hostName = (String)value;
          this.changed(info);
          break;
        }

        case 3 :
        {
          this._connectivityTooltip = (String)value;
          this.changed(info);
          break;
        }

        default :
        {
          super.wdSetObject(info, value);
        }
      }
    }


    /**
     * String read by index, returning the same fields as wdGetObject without a cast. Other indexes
     * go to the superclass.
     */
    @Override
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          return this._connectivityResult;
        }

        case 1 :
        {
          return this._connectivityIcon;
        }

        case 2 :
        {
          return this._hostName;
        }

        case 3 :
        {
          return this._connectivityTooltip;
        }

        default :
        {
          return super.wdGetString(info);
        }
      }
    }


    /**
     * String write by index. Each case stores the value and calls changed(info), matching the
     * typed setters.
     */
    @Override
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          this._connectivityResult = value;
          this.changed(info);
          break;
        }

        case 1 :
        {
          this._connectivityIcon = value;
          this.changed(info);
          break;
        }

        case 2 :
        {
          this._hostName = value;
          this.changed(info);
          break;
        }

        case 3 :
        {
          this._connectivityTooltip = value;
          this.changed(info);
          break;
        }

        default :
        {
          super.wdSetString(info, value);
        }
      }
    }

  }

  /**
   * Typed wrapper for the ConnectionList child node, with the same casting helpers as
   * IAgentListNode.
   */
  public class IConnectionListNode extends Node
  {

    private InternalCCMSAgentView gen_delegate;


    IConnectionListNode(final InternalCCMSAgentView delegate, final IGCINodeInfo nodeInfo, 
      final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }


    public IPrivateCCMSAgentView.IConnectionListElement createConnectionListElement()
    {
      return (IPrivateCCMSAgentView.IConnectionListElement)this.createElement();
    }


    public void bind(final IPrivateCCMSAgentView.IConnectionListElement element)
    {
      this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }


    public IPrivateCCMSAgentView.IConnectionListElement currentConnectionListElement()
    {
      return (IPrivateCCMSAgentView.IConnectionListElement)this.getCurrentElement();
    }


    public IPrivateCCMSAgentView.IConnectionListElement getConnectionListElementAt(
      final int index)
    {
      return (IPrivateCCMSAgentView.IConnectionListElement)this.getElementAt(index);
    }

  }

  /**
   * Closed set of action handlers for this view, built only by the private constructor below. Each
   * constant carries a handler method name, a validating flag set to true, and no declared
   * parameters.
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {

    /**
     * The string must match the handler method name exactly, here onActionHome as declared in the
     * interface.
     */
    public static final IPrivateCCMSAgentView.WDActionEventHandler HOME = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionHome", true, IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    public static final IPrivateCCMSAgentView.WDActionEventHandler TEST_CONNECTIVITY = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionTestConnectivity", true, 
        IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    /**
     * Uses the lowercase spelling onactionUpdate to match the interface method of that name;
     * changing one without the other breaks the match.
     */
    public static final IPrivateCCMSAgentView.WDActionEventHandler UPDATE = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onactionUpdate", true, IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    public static final IPrivateCCMSAgentView.WDActionEventHandler SHOW_SAVED_HOSTS = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionShowSavedHosts", true, 
        IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    public static final IPrivateCCMSAgentView.WDActionEventHandler HANDLE_CHECK_BOX = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionHandleCheckBox", true, 
        IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    public static final IPrivateCCMSAgentView.WDActionEventHandler ENABLE_ALL = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionEnableAll", true, IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    public static final IPrivateCCMSAgentView.WDActionEventHandler DISABLE_ALL = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionDisableAll", true, 
        IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);

    public static final IPrivateCCMSAgentView.WDActionEventHandler DELETE = new IPrivateCCMSAgentView.WDActionEventHandler( 
        "onActionDelete", true, IPrivateCCMSAgentView.WDActionEventHandler.NO_PARAMETERS);


    /**
     * The private constructor stops code outside this class from adding handlers, so
     * wdCreateAction only accepts the constants above.
     */
    private WDActionEventHandler(final String value, final boolean isValidating, final Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }

  }

}
