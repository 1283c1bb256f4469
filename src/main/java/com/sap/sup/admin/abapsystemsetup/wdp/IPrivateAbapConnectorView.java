/*
 * Declares the typed context tree and the controller contract for a Web Dynpro view. A root node
 * has four named children: image, listener, user and action. Each child has its own node class and
 * element class. The root node's factory methods compare the incoming node info with the infos
 * held by the InternalAbapConnectorView delegate to pick which class to build, and pass that
 * delegate on. Element classes hold attribute values in fields, except the user element. Generic
 * framework reads and writes go through a switch on the attribute index, which must match the
 * declared attribute order.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * The view controller implements this. The nested static classes give typed access to its context,
 * and the methods below declare its plugs, action handlers and action factories.
 */
public interface IPrivateAbapConnectorView
{
   /**
    * Root of the view context. Besides typed accessors, it acts as the factory that turns
    * framework node infos into the typed node and element classes of this interface.
    */
   static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
   {
      /**
       * Holds the node infos used in the identity checks below, and is handed unchanged to every
       * node and element this factory builds.
       */
      private InternalAbapConnectorView gen_delegate;

      IContextNode(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI, com.sap.tc.webdynpro.progmodel.context.Node parentNode)
      {
         super(nodeGCI, parentNode);
         gen_delegate = _gen_delegate;
      }

      protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement contextElement)
      {
         // Comparison is by reference, so only the exact info objects held by the delegate match.
         // Any other info, even an equal one, falls through to the base factory and gets an
         // untyped node.
         if (nodeInfo == gen_delegate.infoContext) return new IContextNode(gen_delegate, nodeInfo, parentNode);
         if (nodeInfo == gen_delegate.infoImage) return new IImageNode(gen_delegate, nodeInfo, parentNode);
         if (nodeInfo == gen_delegate.infoListener) return new IListenerNode(gen_delegate, nodeInfo, parentNode);
         if (nodeInfo == gen_delegate.infoUser) return new IUserNode(gen_delegate, nodeInfo, parentNode);
         if (nodeInfo == gen_delegate.infoAction) return new IActionNode(gen_delegate, nodeInfo, parentNode);
         // Infos that are not recognised keep the framework's default node class, so the typed
         // accessors would fail their casts on such nodes.
         return super.createNode(nodeInfo, parentNode, contextElement);
      }

      protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
      {
         if (nodeInfo == gen_delegate.infoContext) return new IContextElement(gen_delegate, nodeInfo);
         if (nodeInfo == gen_delegate.infoImage) return new IImageElement(gen_delegate, nodeInfo);
         if (nodeInfo == gen_delegate.infoListener) return new IListenerElement(gen_delegate, nodeInfo);
         // Only the user element receives the reference, because it is a mapped element whose
         // values live in another element. The other element types ignore the reference.
         if (nodeInfo == gen_delegate.infoUser) return new IUserElement(gen_delegate, nodeInfo, reference);
         if (nodeInfo == gen_delegate.infoAction) return new IActionElement(gen_delegate, nodeInfo);
         return super.doCreateElement(nodeInfo, reference);
      }

      public IWDContext wdGetAPI()
      {
         return getContext();
      }

      public IContextElement createContextElement()
      {
         // The cast assumes the framework builds this node's elements through doCreateElement with
         // infoContext. Any other element class would throw ClassCastException here.
         return (IContextElement) createElement();
      }

      public void bind(IContextElement element)
      {
         // A null element binds an empty list, which leaves the node with no elements. Otherwise
         // the node is bound to exactly that one element.
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }

      public IContextElement currentContextElement()
      {
         return (IContextElement) getCurrentElement();
      }

      /**
       * Cache for the image child node, filled on the first call to nodeImage.
       */
      private IImageNode gen_nodeImage;

      public IImageNode nodeImage()
      {
         // The lookup by name happens once. After a non-null result is stored, later calls skip
         // getChildNode. A null result is fetched again on the next call.
         if (gen_nodeImage == null)
         {
            gen_nodeImage = (IImageNode) getChildNode("image");
         }
         return gen_nodeImage;
      }

      public IImageElement currentImageElement()
      {
         // Returns the image node's current element, typed. The result depends on that node's
         // current element, not on the root's.
         return (IImageElement) nodeImage().getCurrentElement();
      }

      public IImageElement createImageElement()
      {
         // Builds a detached element directly from infoImage with no reference. Nothing here adds
         // it to the image node, so the caller must bind or add it before the view shows it.
         return (IImageElement) doCreateElement(gen_delegate.infoImage, null);
      }

      private IListenerNode gen_nodeListener;

      public IListenerNode nodeListener()
      {
         if (gen_nodeListener == null)
         {
            gen_nodeListener = (IListenerNode) getChildNode("listener");
         }
         return gen_nodeListener;
      }

      public IListenerElement currentListenerElement()
      {
         return (IListenerElement) nodeListener().getCurrentElement();
      }

      public IListenerElement createListenerElement()
      {
         // Same pattern as createImageElement: the returned element belongs to no node until the
         // caller places it.
         return (IListenerElement) doCreateElement(gen_delegate.infoListener, null);
      }

      private IUserNode gen_nodeUser;

      public IUserNode nodeUser()
      {
         // Lazily caches the user child node, like nodeImage.
         if (gen_nodeUser == null)
         {
            gen_nodeUser = (IUserNode) getChildNode("user");
         }
         return gen_nodeUser;
      }

      public IUserElement currentUserElement()
      {
         return (IUserElement) nodeUser().getCurrentElement();
      }

      public IUserElement createUserElement()
      {
         // Passes a null reference, whereas framework-driven creation of user elements can pass
         // the element to map to.
         return (IUserElement) doCreateElement(gen_delegate.infoUser, null);
      }

      private IActionNode gen_nodeAction;

      public IActionNode nodeAction()
      {
         if (gen_nodeAction == null)
         {
            // Lazily caches the action child node, like nodeImage.
            gen_nodeAction = (IActionNode) getChildNode("action");
         }
         return gen_nodeAction;
      }

      public IActionElement currentActionElement()
      {
         return (IActionElement) nodeAction().getCurrentElement();
      }

      public IActionElement createActionElement()
      {
         return (IActionElement) doCreateElement(gen_delegate.infoAction, null);
      }
   }

   /**
    * Element of the root node. It declares no attributes of its own, so every attribute access
    * uses the base class.
    */
   static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
   {
      private InternalAbapConnectorView gen_delegate;

      public IContextElement(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI)
      {
         super(nodeGCI);
         gen_delegate = _gen_delegate;
      }
   }

   /**
    * Typed wrapper for the image node. createElement and getCurrentElement are cast to
    * IImageElement, so the node's info must be the delegate's infoImage.
    */
   static class IImageNode extends com.sap.tc.webdynpro.progmodel.context.Node
   {
      private InternalAbapConnectorView gen_delegate;

      IImageNode(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI, com.sap.tc.webdynpro.progmodel.context.Node parentNode)
      {
         super(nodeGCI, parentNode);
         gen_delegate = _gen_delegate;
      }

      public IImageElement createImageElement()
      {
         return (IImageElement) createElement();
      }

      public void bind(IImageElement element)
      {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }

      public IImageElement currentImageElement()
      {
         return (IImageElement) getCurrentElement();
      }
   }

   /**
    * Element with three string attributes, src, alt and tooltip, at indices 0, 1 and 2. Typed
    * setters and the generic wdSet methods write the same fields, so both paths stay in step.
    */
   static class IImageElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
   {
      private InternalAbapConnectorView gen_delegate;

      public IImageElement(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI)
      {
         super(nodeGCI);
         gen_delegate = _gen_delegate;
      }

      public static final java.lang.String SRC  = "src";
      private java.lang.String             _src;

      public java.lang.String getSrc()
      {
         return _src;
      }

      public void setSrc(java.lang.String value)
      {
         _src = value;
         // Typed setters report the change by attribute index, while the generic paths below pass
         // the attribute info. Index 0 here must match case 0 in the switches.
         changed(0);
      }

      public static final java.lang.String ALT  = "alt";
      private java.lang.String             _alt;

      public java.lang.String getAlt()
      {
         return _alt;
      }

      public void setAlt(java.lang.String value)
      {
         _alt = value;
         changed(1);
      }

      public static final java.lang.String TOOLTIP = "tooltip";
      private java.lang.String             _tooltip;

      public java.lang.String getTooltip()
      {
         return _tooltip;
      }

      public void setTooltip(java.lang.String value)
      {
         _tooltip = value;
         changed(2);
      }

      /**
       * Maps the attribute index to a field. For example, an info with index 1 returns _alt.
       * Indices above 2 go to the base class.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               return _src;

            case 1 :
               return _alt;

            case 2 :
               return _tooltip;

            default :
               return super.wdGetObject(attributeGCI);
         }
      }

      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI, Object value)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               // The cast throws ClassCastException for a value that is not a String. A null value
               // is stored as null.
               _src = (java.lang.String) value;
               changed(attributeGCI);
               return;

            case 1 :
               _alt = (java.lang.String) value;
               changed(attributeGCI);
               return;

            case 2 :
               _tooltip = (java.lang.String) value;
               changed(attributeGCI);
               return;

            default :
               super.wdSetObject(attributeGCI, value);
               return;
         }
      }

      /**
       * Returns the stored strings unchanged, so a null attribute reads as null rather than as an
       * empty string.
       */
      protected java.lang.String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               return _src;

            case 1 :
               return _alt;

            case 2 :
               return _tooltip;

            default :
               return super.wdGetString(attributeGCI);
         }
      }

      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI, java.lang.String value)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               _src = value;
               changed(attributeGCI);
               return;

            case 1 :
               _alt = value;
               changed(attributeGCI);
               return;

            case 2 :
               _tooltip = value;
               changed(attributeGCI);
               return;

            default :
               super.wdSetString(attributeGCI, value);
               return;
         }
      }
   }

   /**
    * Typed wrapper for the listener node. Its casts assume elements built from the delegate's
    * infoListener.
    */
   static class IListenerNode extends com.sap.tc.webdynpro.progmodel.context.Node
   {
      private InternalAbapConnectorView gen_delegate;

      IListenerNode(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI, com.sap.tc.webdynpro.progmodel.context.Node parentNode)
      {
         super(nodeGCI, parentNode);
         gen_delegate = _gen_delegate;
      }

      public IListenerElement createListenerElement()
      {
         return (IListenerElement) createElement();
      }

      public void bind(IListenerElement element)
      {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }

      public IListenerElement currentListenerElement()
      {
         return (IListenerElement) getCurrentElement();
      }
   }

   /**
    * Element with two string attributes, name at index 0 and tooltip at index 1. The index layout
    * differs from IImageElement, where tooltip is index 2.
    */
   static class IListenerElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
   {
      private InternalAbapConnectorView gen_delegate;

      public IListenerElement(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI)
      {
         super(nodeGCI);
         gen_delegate = _gen_delegate;
      }

      public static final java.lang.String NAME    = "name";
      private java.lang.String             _name;

      public java.lang.String getName()
      {
         return _name;
      }

      public void setName(java.lang.String value)
      {
         _name = value;
         changed(0);
      }

      public static final java.lang.String TOOLTIP = "tooltip";
      private java.lang.String             _tooltip;

      public java.lang.String getTooltip()
      {
         return _tooltip;
      }

      public void setTooltip(java.lang.String value)
      {
         _tooltip = value;
         changed(1);
      }

      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               return _name;

            case 1 :
               return _tooltip;

            default :
               return super.wdGetObject(attributeGCI);
         }
      }

      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI, Object value)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               // A value that is not a String throws ClassCastException before any field changes.
               _name = (java.lang.String) value;
               changed(attributeGCI);
               return;

            case 1 :
               _tooltip = (java.lang.String) value;
               changed(attributeGCI);
               return;

            default :
               super.wdSetObject(attributeGCI, value);
               return;
         }
      }

      protected java.lang.String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               return _name;

            case 1 :
               return _tooltip;

            default :
               return super.wdGetString(attributeGCI);
         }
      }

      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI, java.lang.String value)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               _name = value;
               changed(attributeGCI);
               return;

            case 1 :
               _tooltip = value;
               changed(attributeGCI);
               return;

            default :
               super.wdSetString(attributeGCI, value);
               return;
         }
      }
   }

   /**
    * Typed wrapper for the user node. It also adds indexed access, unlike the other child nodes.
    */
   static class IUserNode extends com.sap.tc.webdynpro.progmodel.context.Node
   {
      private InternalAbapConnectorView gen_delegate;

      IUserNode(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI, com.sap.tc.webdynpro.progmodel.context.Node parentNode)
      {
         super(nodeGCI, parentNode);
         gen_delegate = _gen_delegate;
      }

      public IUserElement createUserElement()
      {
         return (IUserElement) createElement();
      }

      public void bind(IUserElement element)
      {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }

      public IUserElement currentUserElement()
      {
         return (IUserElement) getCurrentElement();
      }

      public IUserElement getUserElementAt(int index)
      {
         // Delegates to getElementAt, so out-of-range indices behave as the base node defines. The
         // cast assumes user elements built by doCreateElement.
         return (IUserElement) getElementAt(index);
      }
   }

   /**
    * Mapped element with no fields of its own. Login and password are read and written through the
    * base class, which works on the element passed in as reference.
    */
   static class IUserElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
   {
      private InternalAbapConnectorView gen_delegate;

      public IUserElement(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI, Object reference)
      {
         super(nodeGCI, reference);
         gen_delegate = _gen_delegate;
      }

      public com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupApp.IAbapSystemListElement mappedAbapSystemListElement()
      {
         // Casts the mapped element to the application controller's system list element. It fails
         // if the mapping points to any other element type.
         return (com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupApp.IAbapSystemListElement) wdGetMappedElement();
      }

      public static final java.lang.String LOGIN = "login";

      public java.lang.String getLogin()
      {
         // Attribute index 0 of this element's node info is taken as login and index 1 as
         // password. Reordering the attributes in the node info swaps what these methods return.
         return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
      }

      public void setLogin(java.lang.String value)
      {
         wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
      }

      public static final java.lang.String PASSWORD = "password";

      public java.lang.String getPassword()
      {
         return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
      }

      public void setPassword(java.lang.String value)
      {
         wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
      }
   }

   /**
    * Typed wrapper for the action node. Its casts assume elements built from the delegate's
    * infoAction.
    */
   static class IActionNode extends com.sap.tc.webdynpro.progmodel.context.Node
   {
      private InternalAbapConnectorView gen_delegate;

      IActionNode(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI, com.sap.tc.webdynpro.progmodel.context.Node parentNode)
      {
         super(nodeGCI, parentNode);
         gen_delegate = _gen_delegate;
      }

      public IActionElement createActionElement()
      {
         return (IActionElement) createElement();
      }

      public void bind(IActionElement element)
      {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }

      public IActionElement currentActionElement()
      {
         return (IActionElement) getCurrentElement();
      }
   }

   /**
    * Element with three boolean flags, start, stop and delete, at indices 0, 1 and 2. Each flag is
    * false until set.
    */
   static class IActionElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
   {
      private InternalAbapConnectorView gen_delegate;

      public IActionElement(InternalAbapConnectorView _gen_delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeGCI)
      {
         super(nodeGCI);
         gen_delegate = _gen_delegate;
      }

      public static final java.lang.String START = "start";
      private boolean                      _start;

      public boolean getStart()
      {
         return _start;
      }

      public void setStart(boolean value)
      {
         _start = value;
         changed(0);
      }

      public static final java.lang.String STOP = "stop";
      private boolean                      _stop;

      public boolean getStop()
      {
         return _stop;
      }

      public void setStop(boolean value)
      {
         _stop = value;
         changed(1);
      }

      public static final java.lang.String DELETE = "delete";
      private boolean                      _delete;

      public boolean getDelete()
      {
         return _delete;
      }

      public void setDelete(boolean value)
      {
         _delete = value;
         changed(2);
      }

      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               // Each generic read wraps the flag in a new Boolean object.
               return new Boolean(_start);

            case 1 :
               return new Boolean(_stop);

            case 2 :
               return new Boolean(_delete);

            default :
               return super.wdGetObject(attributeGCI);
         }
      }

      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI, Object value)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               // A null value throws NullPointerException when unboxed, and a value that is not a
               // Boolean throws ClassCastException. In both cases the flag keeps its old value.
               _start = ((Boolean) value).booleanValue();
               changed(attributeGCI);
               return;

            case 1 :
               _stop = ((Boolean) value).booleanValue();
               changed(attributeGCI);
               return;

            case 2 :
               _delete = ((Boolean) value).booleanValue();
               changed(attributeGCI);
               return;

            default :
               super.wdSetObject(attributeGCI, value);
               return;
         }
      }

      /**
       * Primitive read path. It returns the same fields as wdGetObject without boxing.
       */
      protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               return _start;

            case 1 :
               return _stop;

            case 2 :
               return _delete;

            default :
               return super.wdGetBoolean(attributeGCI);
         }
      }

      protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attributeGCI, boolean value)
      {
         switch (attributeGCI.getIndex())
         {
            case 0 :
               _start = value;
               changed(attributeGCI);
               return;

            case 1 :
               _stop = value;
               changed(attributeGCI);
               return;

            case 2 :
               _delete = value;
               changed(attributeGCI);
               return;

            default :
               super.wdSetBoolean(attributeGCI, value);
               return;
         }
      }
   }

   /**
    * Framework handle of this view controller.
    */
   public IWDViewController wdGetAPI();

   /**
    * Typed root of this view's context tree, the entry point to the accessors above.
    */
   public IContextNode wdGetContext();

   /**
    * Fire the two navigation plugs leaving this view, toward the CCMS setup view and the login
    * view.
    */
   public void wdFirePlugToCCMSSetupView();

   public void wdFirePlugToLoginView();

   /**
    * Handlers for the four actions listed in WDActionEventHandler. Each receives the framework's
    * custom event.
    */
   public void onActionHome(IWDCustomEvent wdEvent);

   public void onActionCloseConnection(IWDCustomEvent wdEvent);

   public void onActionDeleteConnection(IWDCustomEvent wdEvent);

   public void onActionStartConnection(IWDCustomEvent wdEvent);

   /**
    * Handlers for inbound navigation from the CCMS setup and login views. The login view has two
    * separate entries.
    */
   public void onPlugfromCCMSSetupView(IWDCustomEvent wdEvent);

   public void onPlugfromLoginView(IWDCustomEvent wdEvent);

   public void onPlugbackFromLoginView(IWDCustomEvent wdEvent);

   /**
    * Access to the application component controller, whose public interface also supplies the
    * mapped system list element used by IUserElement.
    */
   public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController();

   public IWDAction wdGetHomeAction();

   public IWDAction wdGetCloseConnectionAction();

   public IWDAction wdGetDeleteConnectionAction();

   public IWDAction wdGetStartConnectionAction();

   /**
    * Closed set of action handlers for this view. The constructor is private, so only the four
    * constants exist. Each one names a handler method declared above, marks the action as
    * submitting, and takes no parameters.
    */
   public static final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
   {
      public static final WDActionEventHandler HOME               = new WDActionEventHandler("onActionHome", true, WDActionEventHandler.NO_PARAMETERS);
      public static final WDActionEventHandler CLOSE_CONNECTION   = new WDActionEventHandler("onActionCloseConnection", true, WDActionEventHandler.NO_PARAMETERS);
      public static final WDActionEventHandler DELETE_CONNECTION  = new WDActionEventHandler("onActionDeleteConnection", true, WDActionEventHandler.NO_PARAMETERS);
      public static final WDActionEventHandler START_CONNECTION   = new WDActionEventHandler("onActionStartConnection", true, WDActionEventHandler.NO_PARAMETERS);

      private WDActionEventHandler(String name, boolean isSubmit, Object[] paramMetaInfo)
      {
         super(name, isSubmit, paramMetaInfo);
      }
   }

   /**
    * Creates an action bound to one of the four handler constants, under the given unique name.
    * The named variant also takes a non-unique name.
    */
   public IWDAction wdCreateAction(WDActionEventHandler handler, String uniqueName);

   public IWDAction wdCreateNamedAction(WDActionEventHandler handler, String uniqueName, String nonUniqueName);
}
