package com.sap.sup.admin.management.wdp;

/**
 * Public interface of the component interface controller WebAdminManagementInterface.
 */
public interface IPublicWebAdminManagementInterface extends IExternalWebAdminManagementInterface {

  IContextNode wdGetContext() ;

  /**
   * Element of the root context node.
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement  {

    private InternalWebAdminManagementInterface gen_delegate;

    public IContextElement(InternalWebAdminManagementInterface delegate,com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }

  }

  /**
   * Root context node; creates, binds and returns its elements.
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node  {

    private InternalWebAdminManagementInterface gen_delegate;

    IContextNode(InternalWebAdminManagementInterface delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(nodeInfo,parent);
      this.gen_delegate = delegate;
    }

    @Override
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,com. sap.tc.webdynpro.progmodel.context.Node parentNode,com. sap.tc.webdynpro.progmodel.context.NodeElement parentElement) {
      // Root has no child nodes, so only the context info itself gets the typed node; matching is
      // by identity.
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    @Override
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,Object reference) {
      // Only the root info yields the typed element; any other info gets the generic element from
      // the base class.
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI() {
      return this.getContext();
    }

    /**
     * Creates a new element for this node. The new element is not added to the node
     */
    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }

    /**
     * Convenience method to bind the node to a single element
     */
    public void bind(IContextElement element) {
      // A null element binds an empty list, leaving the root node with no elements.
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    /**
     * Returns the current selected element
     */
    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }

  }

}
