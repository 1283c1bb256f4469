package com.sap.sup.admin.fileversupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * <b>For external use only.</b><br> Interface declaration for component's external interface.
 */
public interface IPublicFVTComponentInterface extends IExternalFVTComponentInterface {

   /**
    * Returns the context wrapper of this external name space.
    * 
    * @return Context wrapper of this external name space, never <code>null</code>.
    */
   IContextNode wdGetContext();

   /**
    * Typed context wrapper, governing the context structure of this external name space.
    * Offers access to all context elements of the underlying collection.
    * Proprietary public interface. Should not be used by external model consumers.
    */
   public static class IContextNode extends Node {

      /**
       * The owning interface controller supplies infoContext, which the identity checks below
       * compare against.
       */
      private InternalFVTComponentInterface gen_delegate;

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
      IContextNode(InternalFVTComponentInterface delegate, IGCINodeInfo nodeInfo, Node parent) {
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
         // Typed element only for the context info, so the casts in the accessors below hold.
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
       * Proprietary public interface. Should not be used by external model consumers.
       * @return A wrapper for new <code>NodeElement</code> of node <b>Context</b>, never <code>null</code>.
       */
      public IContextElement createContextElement() {
         return (IContextElement) createElement();
      }

      /**
       * Replaces all children in this node with given element.
       * Proprietary public interface. Should not be used by external model consumers.
       * 
       * @param element Element to bind to.
       */
      public void bind(IContextElement element) {
         // Passing null binds an empty list and so clears the node.
         bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
      }

      /**
       * Returns wrapper of the element that is bound to this context node.
       * Proprietary public interface. Should not be used by external model consumers.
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

      private InternalFVTComponentInterface gen_delegate;

      public IContextElement(InternalFVTComponentInterface delegate, IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
   }

}
