/*
 * Typed context wrappers for a Web Dynpro configuration controller: IContextNode and
 * IContextElement subclass the framework's generic Node and NodeElement and hold an
 * InternalNWAdminConsoleInterfaceCfg delegate. When the framework builds child nodes or elements,
 * the node checks whether the metadata is the delegate's infoContext and, if so, creates these
 * typed classes instead of the generic ones. This is what lets createContextElement and
 * currentContextElement cast their results for that node.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public interface IPublicNWAdminConsoleInterfaceCfg extends com.sap.sup.admin.navigation.wdp.IExternalNWAdminConsoleInterfaceCfg
{
  public IPublicNWAdminConsoleInterfaceCfg.IContextNode wdGetContext();

  public static class IContextNode extends Node
  {
    private com.sap.sup.admin.navigation.wdp.InternalNWAdminConsoleInterfaceCfg gen_delegate;

    IContextNode(com.sap.sup.admin.navigation.wdp.InternalNWAdminConsoleInterfaceCfg delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      // Metadata is matched by reference, not by name; any other node info falls through to the
      // generic framework node.
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    public IPublicNWAdminConsoleInterfaceCfg.IContextElement createContextElement()
    {
      // The cast holds only when createElement reaches doCreateElement above with this node's own
      // infoContext metadata.
      return (IPublicNWAdminConsoleInterfaceCfg.IContextElement)createElement();
    }

    public void bind(IPublicNWAdminConsoleInterfaceCfg.IContextElement element)
    {
      // A null element binds an empty list, leaving the node with no elements; otherwise the
      // single element becomes the whole collection.
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    public IPublicNWAdminConsoleInterfaceCfg.IContextElement currentContextElement()
    {
      return (IPublicNWAdminConsoleInterfaceCfg.IContextElement)getCurrentElement();
    }
  }

  public static class IContextElement extends NodeElement
  {
    private com.sap.sup.admin.navigation.wdp.InternalNWAdminConsoleInterfaceCfg gen_delegate;

    public IContextElement(com.sap.sup.admin.navigation.wdp.InternalNWAdminConsoleInterfaceCfg delegate, IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }
  }
}
