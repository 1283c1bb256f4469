/*
 * Declares the typed context and controller contract for a top-level frame view with an empty
 * context, holding no child nodes and no attributes. The root IContextNode builds its own typed
 * node and element when the framework passes the root info of the
 * Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole delegate, so the casts in its accessors
 * succeed; other infos go to Node. The view controller must supply its API, its typed context and
 * action creation.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole
  {
    class IContextNode extends Node {
      IContextNode(Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole delegate,IGCINodeInfo nodeInfo   ,Node parent)
      {
        super(nodeInfo ,parent);
        gen_delegate = delegate;
      }
      private Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole gen_delegate;
      // structure node operations
      protected Node createNode(IGCINodeInfo nodeInfo ,Node parentNode,     NodeElement parentElement)
      {
        // Reference equality against the delegate's root info decides the class; an unmatched info
        // yields a plain Node.
        if (nodeInfo == gen_delegate.infoContext) {
          return new IContextNode(gen_delegate,nodeInfo,parentNode);
        }
        return super.createNode(nodeInfo,parentNode,parentElement );
      }
      // structure node operations
      protected NodeElement doCreateElement(IGCINodeInfo nodeInfo,  Object reference)
      {
        if (nodeInfo == gen_delegate.infoContext) {
          return new IContextElement(gen_delegate,nodeInfo);
        }
        return super.doCreateElement(nodeInfo,reference );
      }
      // type-casted access to API
      public IWDContext wdGetAPI()
      {
        return getContext();
      }
      public IContextElement createContextElement()
      {
        return (IContextElement)createElement();
      }
      public void bind(IContextElement element)
      {
        // An element of null clears the node by binding an empty list; otherwise exactly that one
        // element is bound.
        bind(element == null ? Collections.EMPTY_LIST :Collections.singletonList(element));
      }
      public IContextElement currentContextElement()
      {
        // Valid only while the current element came from the factory above; another element type
        // throws ClassCastException.
        return (IContextElement)getCurrentElement();
      }
    }
  class IContextElement extends NodeElement {
    public IContextElement(Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole delegate,IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }
    private Internal_TopLevelFrame_NWAdminConsole_NWAdminConsole gen_delegate;
  }
  public abstract IWDViewController wdGetAPI();

  public abstract IContextNode wdGetContext();

  public abstract IWDAction wdCreateAction(WDActionEventHandler handler   , String name);

  public abstract IWDAction wdCreateNamedAction(WDActionEventHandler handler   , String name , String actionName);

  final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    /**
     * The private constructor keeps handler instances inside this class.
     */
    private WDActionEventHandler(String value, boolean isValidating    , Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }

}
