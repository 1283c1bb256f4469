/*
 * Declares the public context of an interface controller, adding to
 * IExternalNWAdminConsoleInterface a typed root context with no child nodes or attributes. The
 * root node builds its typed node and element only for the root info held by the
 * InternalNWAdminConsoleInterface delegate, compared by reference, and hands other infos to Node;
 * the only controller method here returns that root.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicNWAdminConsoleInterface extends IExternalNWAdminConsoleInterface
  {
    class IContextNode extends Node {
      IContextNode(InternalNWAdminConsoleInterface delegate,IGCINodeInfo nodeInfo   ,Node parent)
      {
        super(nodeInfo ,parent);
        gen_delegate = delegate;
      }
      private InternalNWAdminConsoleInterface gen_delegate;
      // structure node operations
      protected Node createNode(IGCINodeInfo nodeInfo ,Node parentNode,     NodeElement parentElement)
      {
        // Only the root info is matched; any other node info gets an untyped Node.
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
        // null clears the node with an empty list; a given element is bound as a one-element list.
        bind(element == null ? Collections.EMPTY_LIST :Collections.singletonList(element));
      }
      public IContextElement currentContextElement()
      {
        return (IContextElement)getCurrentElement();
      }
    }
  class IContextElement extends NodeElement {
    public IContextElement(InternalNWAdminConsoleInterface delegate,IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }
    private InternalNWAdminConsoleInterface gen_delegate;
  }
  public abstract IContextNode wdGetContext();

}
