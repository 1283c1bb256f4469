/*
 * Extends the external contract for this controller with a typed context wrapper. The tree has a
 * single Context node whose element has no attributes. IContextNode builds its own node and
 * element classes only when the given info is the delegate's infoContext, compared by identity,
 * and hands any other info to Node. Its wdGetAPI exposes the raw context.
 */
package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicCCTComponentInterfaceCfg
  extends IExternalCCTComponentInterfaceCfg {

  // context wrapper accessor
  IContextNode wdGetContext();

  /**
   * Controller Context wrapper class representing node "Context".
   */
  static class IContextNode extends Node {

    /**
     * Reference to the InternalCCTComponentInterfaceCfg which has created the node
     */
    private InternalCCTComponentInterfaceCfg delegate;


    IContextNode(InternalCCTComponentInterfaceCfg delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo,parent);
      this.delegate = delegate;
    }

    /**
     * The check is by reference, so an equal but distinct info object takes the Node fallback.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
      if (nodeInfo == delegate.infoContext) {
        return new IContextNode(delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
      if (nodeInfo == delegate.infoContext) {
        return new IContextElement(delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI() {
      return getContext();
    }

    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }

    /**
     * Null is replaced by an empty list rather than bound as a null entry. A real element becomes
     * a one-element list.
     */
    public void bind(IContextElement element) {
      bind(((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IContextElement currentContextElement() {
      return (IContextElement)getCurrentElement();
    }
  }

  /**
   * It has no attributes of its own and only keeps the delegate that created it.
   */
  static class IContextElement extends NodeElement {

    /**
     * Reference to the InternalCCTComponentInterfaceCfg which has created the node
     */
    private InternalCCTComponentInterfaceCfg delegate;

    public IContextElement(InternalCCTComponentInterfaceCfg delegate, IGCINodeInfo info) {
      super(info);
      this.delegate = delegate;
    }
  }

}
