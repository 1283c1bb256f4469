package com.sap.sup.admin.fileversupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Interface declaration for component's public interface.
 * 
 */
public interface IPublicFVTComponent {

   /**
    * Returns the context wrapper of this component.
    * 
    * @return Context wrapper of this component, never <code>null</code>.
    */
   IContextNode wdGetContext();

   /**
    * Returns the IWDComponent API instance of this component.
    * 
    * @return API instance of this component, never <code>null</code>.
    */
   public IWDComponent wdGetAPI();

   /**
    * Typed context wrapper, governing the context structure of this component.
    * Offers access to all context elements of the underlying collection.
    * Proprietary interface.
    */
   public static class IContextNode extends Node {

      /**
       * The owning component supplies infoContext, which the identity checks below compare
       * against.
       */
      private InternalFVTComponent gen_delegate;

      /**
       * Wrapper constructor, wraps a node of this context structure.
       * 
       * @param delegate
       *           The owner of this wrapper.
       * @param nodeInfo
       *           The structural representation of this node.
       * @param parent
       *           The parental wrapper nod.
       */
      IContextNode(InternalFVTComponent delegate, IGCINodeInfo nodeInfo, Node parent) {
         super(nodeInfo, parent);
         gen_delegate = delegate;
      }

      @Override
      protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
         // Only the context node info gets a typed wrapper; other infos fall back to the base
         // class.
         if (nodeInfo == gen_delegate.infoContext) {
            return new IContextNode(gen_delegate, nodeInfo, parentNode);
         }
         return super.createNode(nodeInfo, parentNode, parentElement);
      }

      @Override
      protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
         // Typed element only for the context info, which is what makes the cast in
         // createContextElement and currentContextElement hold.
         if (nodeInfo == gen_delegate.infoContext) {
            return new IContextElement(gen_delegate, nodeInfo);
         }
         return super.doCreateElement(nodeInfo, reference);
      }

      /**
       * Returns the IWDContext API instance of the context structure.
       * 
       * @return API instance of the underlying context structure governed by this wrapper, never <code>null</code>.
       */
      public IWDContext wdGetAPI() {
         return getContext();
      }

      /**
       * Creates a wrapper for <code>NodeElement</code>s of node <b>Context</b>,
       * but does not create a new Element.
       * Proprietary interface.
       * @return A wrapper for new <code>NodeElement</code> of node <b>Context</b>, never <code>null</code>.
       */
      public IContextElement createContextElement() {
         return (IContextElement) createElement();
      }

      /**
       * Replaces all children in this node with given element.
       * Proprietary interface.
       * 
       * @param element Element to bind to.
       */
      public void bind(IContextElement element) {
         // Passing null binds an empty list and so clears the node.
         bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
      }

      /**
       * Returns wrapper of the element that is bound to this context node.
       * Proprietary interface.
       * 
       * @return Wraped <code>IContextElement</code> currently bound to this node, can be <code>null</code>.
       */
      public IContextElement currentContextElement() {
         // Returns null when the node has no lead selection.
         return (IContextElement) getCurrentElement();
      }

   }

   /**
    * Data representation class of context.
    */
   public static class IContextElement extends NodeElement {

      private InternalFVTComponent gen_delegate;

      public IContextElement(InternalFVTComponent delegate, IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
   }

}
