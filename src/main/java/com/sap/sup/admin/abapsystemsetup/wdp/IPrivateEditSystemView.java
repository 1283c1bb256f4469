/*
 * Exposes the typed context and actions of a Web Dynpro view with four string attributes: host
 * name, system number, system local and client number. The root IContextNode makes the framework
 * build IContextElement instances whenever the requested node info is the delegate's infoContext,
 * matched by identity. Each element keeps its values in private fields, reachable by typed
 * accessors or by attribute index from 0 to 3. Two handler constants name the back and save
 * methods that the framework invokes.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateEditSystemView
{

  public IWDViewController wdGetAPI();

  public IPrivateEditSystemView.IContextNode wdGetContext();

  public void wdFirePlugToSetupView();

  public void initialize();

  public void onPlugfromSystemSetupView(final IWDCustomEvent wdEvent);

  public void onActionBack(final IWDCustomEvent wdEvent);

  public void onActionsave(final IWDCustomEvent wdEvent);

  public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController();

  public IWDAction wdGetBackAction();

  public IWDAction wdGetSaveAction();

  /**
   * Actions can only be created for the BACK and SAVE handler constants, since the handler class
   * has a private constructor.
   */
  public IWDAction wdCreateAction(final IPrivateEditSystemView.WDActionEventHandler handler, 
    final String text);

  public IWDAction wdCreateNamedAction(final IPrivateEditSystemView.WDActionEventHandler handler, 
    final String name, final String text);


  /**
   * Root element holding four string attributes. The indexes 0 to 3 passed to changed by the
   * setters must match the cases in the wdGet/wdSet overrides and the attribute order in the node
   * info.
   */
  public class IContextElement extends NodeElement
  {

    public static final String HOST_NAME = "HostName";

    private String _hostName;

    public static final String SYSTEM_NUMBER = "SystemNumber";

    private String _systemNumber;

    public static final String SYSTEM_LOCAL = "SystemLocal";

    private String _systemLocal;

    public static final String CLIENT_NUMBER = "ClientNumber";

    private String _clientNumber;

    /**
     * Kept from construction. None of the element's accessors read it.
     */
    private InternalEditSystemView gen_delegate;


    public IContextElement(final InternalEditSystemView delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }


    public String getHostName()
    {
      return this._hostName;
    }


    public void setHostName(final String value)
    {
      this._hostName = value;
      // Index 0 ties this setter to the _hostName case in every override below.
      this.changed(0);
    }


    public String getSystemNumber()
    {
      return this._systemNumber;
    }


    public void setSystemNumber(final String value)
    {
      this._systemNumber = value;
      this.changed(1);
    }


    public String getSystemLocal()
    {
      return this._systemLocal;
    }


    public void setSystemLocal(final String value)
    {
      this._systemLocal = value;
      this.changed(2);
    }


    public String getClientNumber()
    {
      return this._clientNumber;
    }


    public void setClientNumber(final String value)
    {
      this._clientNumber = value;
      this.changed(3);
    }


    /**
     * Generic read by index. All four attributes are strings, so no boxing is needed, and unknown
     * indexes go to the superclass.
     */
    @Override
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          return this._hostName;
        }

        case 1 :
        {
          return this._systemNumber;
        }

        case 2 :
        {
          return this._systemLocal;
        }

        case 3 :
        {
          return this._clientNumber;
        }

        default :
        {
          return super.wdGetObject(info);
        }
      }
    }


    /**
     * Casts to String, so null is stored as is while a value of another type throws. Every case
     * reports the change through changed(info).
     */
    @Override
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          this._hostName = (String)value;
          this.changed(info);
          break;
        }

        case 1 :
        {
          this._systemNumber = (String)value;
          this.changed(info);
          break;
        }

        case 2 :
        {
          this._systemLocal = (String)value;
          this.changed(info);
          break;
        }

        case 3 :
        {
          this._clientNumber = (String)value;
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
     * String read by index, returning the same fields as wdGetObject.
     */
    @Override
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          return this._hostName;
        }

        case 1 :
        {
          return this._systemNumber;
        }

        case 2 :
        {
          return this._systemLocal;
        }

        case 3 :
        {
          return this._clientNumber;
        }

        default :
        {
          return super.wdGetString(info);
        }
      }
    }


    /**
     * String write by index. It mirrors wdSetObject without the cast.
     */
    @Override
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch( info.getIndex() )
      {
        case 0 :
        {
          this._hostName = value;
          this.changed(info);
          break;
        }

        case 1 :
        {
          this._systemNumber = value;
          this.changed(info);
          break;
        }

        case 2 :
        {
          this._systemLocal = value;
          this.changed(info);
          break;
        }

        case 3 :
        {
          this._clientNumber = value;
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
   * Typed root node. It only recognizes infoContext, so any other node info is handled by the
   * superclass.
   */
  public class IContextNode extends Node
  {

    private InternalEditSystemView gen_delegate;


    IContextNode(final InternalEditSystemView delegate, final IGCINodeInfo nodeInfo, 
      final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }


    /**
     * Node-info objects are compared by reference with the delegate's infoContext, not by
     * equality.
     */
    @Override
    protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, 
      final NodeElement parentElement)
    {
      if( nodeInfo == this.gen_delegate.infoContext )
      {
        return new IPrivateEditSystemView.IContextNode(this.gen_delegate, nodeInfo, parentNode);
      }

      return super.createNode(nodeInfo, parentNode, parentElement);
    }


    /**
     * Builds the typed element for infoContext and ignores the reference argument.
     */
    @Override
    protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
    {
      if( nodeInfo == this.gen_delegate.infoContext )
      {
        return new IPrivateEditSystemView.IContextElement(this.gen_delegate, nodeInfo);
      }

      return super.doCreateElement(nodeInfo, reference);
    }


    @Override
    public IWDContext wdGetAPI()
    {
      return this.getContext();
    }


    public IPrivateEditSystemView.IContextElement createContextElement()
    {
      return (IPrivateEditSystemView.IContextElement)this.createElement();
    }


    public void bind(final IPrivateEditSystemView.IContextElement element)
    {
      // A null element binds an empty list; otherwise a one-element list is bound.
      this.bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }


    public IPrivateEditSystemView.IContextElement currentContextElement()
    {
      return (IPrivateEditSystemView.IContextElement)this.getCurrentElement();
    }
  }

  /**
   * Closed set of handlers for this view, each validating and without parameters.
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {

    public static final IPrivateEditSystemView.WDActionEventHandler BACK = new IPrivateEditSystemView.WDActionEventHandler( 
        "onActionBack", true, IPrivateEditSystemView.WDActionEventHandler.NO_PARAMETERS);

    /**
     * The lowercase spelling onActionsave matches the interface method exactly and must stay in
     * step with it.
     */
    public static final IPrivateEditSystemView.WDActionEventHandler SAVE = new IPrivateEditSystemView.WDActionEventHandler( 
        "onActionsave", true, IPrivateEditSystemView.WDActionEventHandler.NO_PARAMETERS);


    private WDActionEventHandler(final String value, final boolean isValidating, final Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }

  }

}
