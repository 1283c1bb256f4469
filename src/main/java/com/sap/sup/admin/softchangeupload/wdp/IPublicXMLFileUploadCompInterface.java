/*
 * Typed context node and element classes for a component interface controller whose context has
 * only a root node, plus the accessor that returns that root node. The node's two factory
 * overrides compare node info by identity with the delegate's infoContext, so the root node and
 * its elements are built as these typed classes. The casts in createContextElement and
 * currentContextElement rely on this.
 */
package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicXMLFileUploadCompInterface
   extends IExternalXMLFileUploadCompInterface 
{
   class IContextNode
      extends Node
   {
      /**
       * The controller's delegate; its infoContext identifies the root node info in the factory
       * methods.
       */
      private InternalXMLFileUploadCompInterface gen_delegate;
      IContextNode(
         InternalXMLFileUploadCompInterface delegate,
         IGCINodeInfo nodeInfo,
         Node parent)
      {
         super(nodeInfo, parent);
         this.gen_delegate = delegate;
      }
      protected Node createNode(
         IGCINodeInfo nodeInfo,
         Node parentNode,
         NodeElement parentElement)
      {
         if (nodeInfo == this.gen_delegate.infoContext) {
            return new IContextNode(gen_delegate,nodeInfo,parentNode);
         }
         // Node infos other than infoContext fall back to the plain Node from the superclass.
         return super.createNode(nodeInfo, parentNode, parentElement);
         
      }
      protected NodeElement doCreateElement(
         IGCINodeInfo nodeInfo,
         Object sourceValueOrReference)
      {
         if (nodeInfo == this.gen_delegate.infoContext) {
            return new IContextElement(gen_delegate,nodeInfo);
         }
         return super.doCreateElement(
            nodeInfo, 
            sourceValueOrReference);
      }
      /**
       * Quick access method for retrieving the context that owns this 
       * node.
       * @return the owning context of this node
       */
      public IWDContext wdGetAPI() {
         return this.getContext();
      }
      public IContextElement createContextElement() {
         return (IContextElement) this.createElement();
      }
      public void bind(IContextElement element) {
         // Null binds an empty list and leaves the node with no elements; a non-null element
         // becomes the node's only element.
         this.bind(element == null 
                   ? Collections.EMPTY_LIST 
                   : Collections.singletonList(element));
      }
      public IContextElement currentContextElement() {
         return (IContextElement) this.getCurrentElement();
      }
   }
   /**
    * Root element of this context; it stores the delegate but declares no attributes.
    */
   class IContextElement
      extends NodeElement
   {
      private InternalXMLFileUploadCompInterface gen_delegate;
      public IContextElement(
         InternalXMLFileUploadCompInterface gen_ctxDelegate,
         IGCINodeInfo info)
      {
         super(info);
         this.gen_delegate= gen_ctxDelegate;
      }
   }

   /**
    * Quick-access method for retrieving the controller's 
    * root context node.
    * @return the root context node
    */
   public IContextNode wdGetContext();

}
