/*
 * Declares the public context contract of a configuration controller, whose only member hands out
 * its typed root node. The nested node class makes typed child nodes and elements only for the
 * metadata object held in the delegate's infoContext field, and lets the generic Web Dynpro
 * context build all others. The typed accessors cast what that generic machinery returns, so they
 * depend on that check matching.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

public interface IPublicWCRAppInterfaceCfg extends com.sap.sup.admin.webcontrep.webdynpro.wdp.IExternalWCRAppInterfaceCfg 
{
  public IContextNode wdGetContext();
  static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node 
  {
    private com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterfaceCfg delegate;
    IContextNode(com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterfaceCfg delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parentNode)
    {
      super(info, parentNode);
      this.delegate = delegate;
    }
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      // Compares by identity, not by name, so only the exact metadata object held by the delegate
      // gets the typed node class.
      if (info == delegate.infoContext)
      {
        return new IContextNode(delegate, info, parentNode);
      }
      return super.createNode(info, parentNode, parentElement);
    }
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo iNodeInfo, java.lang.Object elementRef)
    {
      // Same identity check as in createNode; elements for any other node info come from the
      // generic factory and are not IContextElement.
      if (iNodeInfo == delegate.infoContext)
      {
        return new IContextElement(delegate, iNodeInfo);
      }
      return super.doCreateElement(iNodeInfo, elementRef);
    }
    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
    {
      return getContext();
    }
    public IContextElement createContextElement()
    {
      // The cast holds because doCreateElement builds an IContextElement whenever this node's info
      // is the delegate's infoContext.
      return (IContextElement) createElement();
    }
    public void bind(IContextElement element)
    {
      // A null element binds an empty list, leaving the node with no elements; otherwise a
      // one-element list makes the given element the node's only content.
      bind((element==null) ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }
    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }
  }
  static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement 
  {
    private com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterfaceCfg delegate;
    public IContextElement(com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterfaceCfg delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo)
    {
      super(nodeInfo);
      this.delegate = delegate;
    }
  }
}
