/*
 * Defines the typed contract and context access classes of the LogConfigurationNW view controller
 * in a Web Dynpro application. The interface lists the controller's event handlers, plug methods
 * and action getters, and its nested classes wrap the controller's context tree. IContextNode is
 * the root: its createNode and doCreateElement overrides compare the node info the framework
 * passes against the info fields of an InternalLogConfigurationNW delegate, by identity, to choose
 * which node or element subclass to build. Element classes either keep attribute values in their
 * own fields and report writes through changed, or extend MappedNodeElement and reach attributes
 * by position.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

/**
 * Besides the handlers, the interface exposes framework access (wdGetAPI, wdGetContext,
 * wdGetLogManagerStartController) and factories for actions that are tied to WDActionEventHandler
 * constants.
 */
public interface IPrivateLogConfigurationNW {
   /**
    * Returns the framework-level view controller API, as opposed to the typed context root
    * returned by wdGetContext.
    */
   public abstract IWDViewController wdGetAPI();

   /**
    * Entry point into the typed context: callers start here and then use IContextNode's node and
    * current accessors instead of looking child nodes up by name themselves.
    */
   public abstract IContextNode wdGetContext();

   /**
    * No WDActionEventHandler constant names this method, and it takes no event, so it is not
    * reached through the action constants declared at the end of this interface.
    */
   public abstract void displayFileListContent();

   /**
    * Declares no parameters, so anything it passes on cannot come from arguments of this method.
    */
   public abstract void wdFirePlugToSolutionSelectView();

   /**
    * Signature must stay in step with TABLE_SELECT, which declares one parameter named "view" of
    * type IWDView; changing the parameter here without that constant's string array leaves the two
    * out of agreement.
    */
   public abstract void onActiontableSelect( IWDCustomEvent wdEvent, IWDView view );

   /**
    * Receives the same three landscape types, ISolution, ISystemLandscape and IProduct, that
    * ISolutionTransferElement stores in its solution, landscape and product attributes.
    */
   public abstract void onPlugFromSolutionSelectView( IWDCustomEvent wdEvent, ISolution selectedSolutionsElement, ISystemLandscape selectedSystemLandscapesElement, IProduct selectedProductElement );

   /**
    * Paired with the BACK constant, which, like TABLE_SELECT, declares a "view" parameter of type
    * IWDView matching the second argument here.
    */
   public abstract void onActionBack( IWDCustomEvent wdEvent, IWDView view );

   /**
    * From here on, the onAction methods take only the event, matching constants in
    * WDActionEventHandler that are built with NO_PARAMETERS.
    */
   public abstract void onActiontabSelect( IWDCustomEvent wdEvent );

   public abstract void onActiondisplayFileContent( IWDCustomEvent wdEvent );

   public abstract void onActionshowFileDisplayPopup( IWDCustomEvent wdEvent );

   /**
    * The handle...BackEvent methods have no WDActionEventHandler constant, so none of them is
    * bound to an action through that class.
    */
   public abstract void handleFileContentBackEvent( IWDCustomEvent wdEvent );

   public abstract void onActiontableFileListSelect( IWDCustomEvent wdEvent );

   public abstract void onActionshowDirectoryList( IWDCustomEvent wdEvent );

   public abstract void handleDirectoryListBackEvent( IWDCustomEvent wdEvent );

   /**
    * Named by the SHOW_LOG_PATTERN_POPUP constant, whose getter is wdGetShowLogPatternPopupAction;
    * the constant, getter and method names differ, so search by the handler string when renaming.
    */
   public abstract void onActionshowLogPattern( IWDCustomEvent wdEvent );

   public abstract void handlePatternListBackEvent( IWDCustomEvent wdEvent );

   public abstract void onActiontableSelectFile( IWDCustomEvent wdEvent );

   public abstract void onActionshowLogStorePattern( IWDCustomEvent wdEvent );

   /**
    * Returns the controller whose public interface, IPublicLogManagerStart, supplies the element
    * types that the mapped...Element methods of this interface's element classes cast to.
    */
   public abstract IPublicLogManagerStart wdGetLogManagerStartController();

   /**
    * Each action getter below pairs with one WDActionEventHandler constant of a matching name,
    * apart from wdGetShowLogPatternPopupAction, whose handler string is onActionshowLogPattern.
    */
   public abstract IWDAction wdGetTableSelectAction();

   public abstract IWDAction wdGetBackAction();

   public abstract IWDAction wdGetTabSelectAction();

   public abstract IWDAction wdGetDisplayFileContentAction();

   public abstract IWDAction wdGetShowFileDisplayPopupAction();

   public abstract IWDAction wdGetTableFileListSelectAction();

   public abstract IWDAction wdGetShowDirectoryListAction();

   /**
    * Pairs with SHOW_LOG_PATTERN_POPUP and so with onActionshowLogPattern, not with a method
    * called onActionshowLogPatternPopup.
    */
   public abstract IWDAction wdGetShowLogPatternPopupAction();

   public abstract IWDAction wdGetTableSelectFileAction();

   public abstract IWDAction wdGetShowLogStorePatternAction();

   /**
    * WDActionEventHandler has a private constructor, so the handler argument can only be one of
    * its static constants or null; actionProperty is passed through as given.
    */
   public abstract IWDAction wdCreateAction( WDActionEventHandler handler, String actionProperty );

   /**
    * Same as wdCreateAction but also takes a name string.
    */
   public abstract IWDAction wdCreateNamedAction( WDActionEventHandler handler, String actionProperty, String name );

   /**
    * Typed root of the controller context. It decides which subclass the framework instantiates
    * for every node and element in the tree, and gives typed, partly cached access to the child
    * nodes directly below the root and to the Solutions chain nested under them.
    */
   public static class IContextNode extends Node {
      /**
       * Supplies the info objects that createNode and doCreateElement compare against by
       * reference, and is handed on to every node and element this class creates.
       */
      private InternalLogConfigurationNW gen_delegate;
      /**
       * These fields cache child nodes found by name on first access. The Solutions chain below
       * (SystemLandscapes, Product, MainInstances, Component, InstanceTypes) has no field here,
       * because those accessors walk the chain on each call.
       */
      private ISolutionsNode gen_nodeSolutions;
      private IFileSelectionNode gen_nodeFileSelection;
      private ITREXHostsNode gen_nodeTREXHosts;
      private ITREXLoggingNode gen_nodeTREXLogging;
      private ITabHeaderNode gen_nodeTabHeader;
      private ITestNodeNode gen_nodeTestNode;
      private INodeTemplateNode gen_nodeNodeTemplate;
      private INode_1Node gen_nodeNode_1;
      private INode_2Node gen_nodeNode_2;
      private INode_3Node gen_nodeNode_3;
      private INode_4Node gen_nodeNode_4;
      private INode_5Node gen_nodeNode_5;
      private INode_6Node gen_nodeNode_6;
      private INode_7Node gen_nodeNode_7;
      private INode_8Node gen_nodeNode_8;
      private INode_0Node gen_nodeNode_0;
      private INode_9Node gen_nodeNode_9;
      private ITNode_0Node gen_nodeTNode_0;
      private ITNode_1Node gen_nodeTNode_1;
      private ITNode_2Node gen_nodeTNode_2;
      private ITNode_3Node gen_nodeTNode_3;
      private ITNode_4Node gen_nodeTNode_4;
      private ITNode_5Node gen_nodeTNode_5;
      private ITNode_6Node gen_nodeTNode_6;
      private ITNode_7Node gen_nodeTNode_7;
      private ITNode_8Node gen_nodeTNode_8;
      private ITNode_9Node gen_nodeTNode_9;
      private ISelectedFilesNode gen_nodeSelectedFiles;
      private INodeListNode gen_nodeNodeList;
      private IPatternListNode gen_nodePatternList;
      private IPopupNode gen_nodePopup;
      private ISolutionTransferNode gen_nodeSolutionTransfer;
      private ICurrentSolutionsNode gen_nodeCurrentSolutions;

      /**
       * Package-private; createNode builds another IContextNode when the framework asks for a node
       * whose info is the delegate's infoContext.
       */
      IContextNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      /**
       * Chooses the node subclass by reference equality between nodeInfo and the delegate's info
       * fields, testing them in a fixed sequence and returning on the first match. Because == is
       * used, an equal but distinct info object does not match and falls through to the framework
       * default at the end.
       */
      protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement ) {
         // The root info maps back to this same class, sharing the delegate.
         if ( nodeInfo == gen_delegate.infoContext ) {
            return new IContextNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoSolutions ) {
            return new ISolutionsNode( gen_delegate, nodeInfo, parentNode );
         }
         // The one branch that passes parentElement instead of parentNode: ISystemLandscapesNode's
         // constructor takes a NodeElement, so each SystemLandscapes node hangs under a single
         // Solutions element.
         if ( nodeInfo == gen_delegate.infoSystemLandscapes ) {
            return new ISystemLandscapesNode( gen_delegate, nodeInfo, parentElement );
         }
         // Product and the nodes below it in the chain are built with the parent node, like the
         // top-level children.
         if ( nodeInfo == gen_delegate.infoProduct ) {
            return new IProductNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoMainInstances ) {
            return new IMainInstancesNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoComponent ) {
            return new IComponentNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoInstanceTypes ) {
            return new IInstanceTypesNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoFileSelection ) {
            return new IFileSelectionNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTREXHosts ) {
            return new ITREXHostsNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTREXLogging ) {
            return new ITREXLoggingNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTabHeader ) {
            return new ITabHeaderNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTestNode ) {
            return new ITestNodeNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNodeTemplate ) {
            return new INodeTemplateNode( gen_delegate, nodeInfo, parentNode );
         }
         // The Node_ and TNode_ branches map each numbered info field to its same-numbered class;
         // the tests run Node_1 through Node_8, then Node_0, then Node_9.
         if ( nodeInfo == gen_delegate.infoNode_1 ) {
            return new INode_1Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_2 ) {
            return new INode_2Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_3 ) {
            return new INode_3Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_4 ) {
            return new INode_4Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_5 ) {
            return new INode_5Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_6 ) {
            return new INode_6Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_7 ) {
            return new INode_7Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_8 ) {
            return new INode_8Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_0 ) {
            return new INode_0Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNode_9 ) {
            return new INode_9Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_0 ) {
            return new ITNode_0Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_1 ) {
            return new ITNode_1Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_2 ) {
            return new ITNode_2Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_3 ) {
            return new ITNode_3Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_4 ) {
            return new ITNode_4Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_5 ) {
            return new ITNode_5Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_6 ) {
            return new ITNode_6Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_7 ) {
            return new ITNode_7Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_8 ) {
            return new ITNode_8Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoTNode_9 ) {
            return new ITNode_9Node( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoSelectedFiles ) {
            return new ISelectedFilesNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoNodeList ) {
            return new INodeListNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoPatternList ) {
            return new IPatternListNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoPopup ) {
            return new IPopupNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoSolutionTransfer ) {
            return new ISolutionTransferNode( gen_delegate, nodeInfo, parentNode );
         }
         if ( nodeInfo == gen_delegate.infoCurrentSolutions ) {
            return new ICurrentSolutionsNode( gen_delegate, nodeInfo, parentNode );
         }
         // Info objects not matched above are handled by the framework's own Node.createNode,
         // producing an untyped node that the casts in this class's accessors would reject.
         return super.createNode( nodeInfo, parentNode, parentElement );
      }

      /**
       * Creates elements by the same identity test as createNode. Types that extend
       * MappedNodeElement receive the reference argument; types that keep their own values, like
       * IContextElement, are built without it, so reference is dropped for them.
       */
      protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference ) {
         // The root element keeps some attributes in its own fields and maps others, and is built
         // without the reference.
         if ( nodeInfo == gen_delegate.infoContext ) {
            return new IContextElement( gen_delegate, nodeInfo );
         }
         // Solutions through FileSelection are mapped element types, so the reference goes into
         // their MappedNodeElement constructor.
         if ( nodeInfo == gen_delegate.infoSolutions ) {
            return new ISolutionsElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoSystemLandscapes ) {
            return new ISystemLandscapesElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoProduct ) {
            return new IProductElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoMainInstances ) {
            return new IMainInstancesElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoComponent ) {
            return new IComponentElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoInstanceTypes ) {
            return new IInstanceTypesElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoFileSelection ) {
            return new IFileSelectionElement( gen_delegate, nodeInfo, reference );
         }
         // TREXHosts through TNode_9 build value elements from the info alone; whatever reference
         // the framework passes is ignored on these branches.
         if ( nodeInfo == gen_delegate.infoTREXHosts ) {
            return new ITREXHostsElement( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTREXLogging ) {
            return new ITREXLoggingElement( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTabHeader ) {
            return new ITabHeaderElement( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTestNode ) {
            return new ITestNodeElement( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNodeTemplate ) {
            return new INodeTemplateElement( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_1 ) {
            return new INode_1Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_2 ) {
            return new INode_2Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_3 ) {
            return new INode_3Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_4 ) {
            return new INode_4Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_5 ) {
            return new INode_5Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_6 ) {
            return new INode_6Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_7 ) {
            return new INode_7Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_8 ) {
            return new INode_8Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_0 ) {
            return new INode_0Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoNode_9 ) {
            return new INode_9Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_0 ) {
            return new ITNode_0Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_1 ) {
            return new ITNode_1Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_2 ) {
            return new ITNode_2Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_3 ) {
            return new ITNode_3Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_4 ) {
            return new ITNode_4Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_5 ) {
            return new ITNode_5Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_6 ) {
            return new ITNode_6Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_7 ) {
            return new ITNode_7Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_8 ) {
            return new ITNode_8Element( gen_delegate, nodeInfo );
         }
         if ( nodeInfo == gen_delegate.infoTNode_9 ) {
            return new ITNode_9Element( gen_delegate, nodeInfo );
         }
         // SelectedFiles through CurrentSolutions are mapped again and receive the reference.
         if ( nodeInfo == gen_delegate.infoSelectedFiles ) {
            return new ISelectedFilesElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoNodeList ) {
            return new INodeListElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoPatternList ) {
            return new IPatternListElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoPopup ) {
            return new IPopupElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoSolutionTransfer ) {
            return new ISolutionTransferElement( gen_delegate, nodeInfo, reference );
         }
         if ( nodeInfo == gen_delegate.infoCurrentSolutions ) {
            return new ICurrentSolutionsElement( gen_delegate, nodeInfo, reference );
         }
         // Unknown info objects get the framework's default element, which would then fail the
         // casts in the typed create and current accessors.
         return super.doCreateElement( nodeInfo, reference );
      }

      /**
       * Gives the framework context this node belongs to, through Node.getContext.
       */
      public IWDContext wdGetAPI() {
         return getContext();
      }

      /**
       * The cast succeeds when this node was built for infoContext, since doCreateElement returns
       * an IContextElement for that info.
       */
      public IContextElement createContextElement() {
         return (IContextElement) createElement();
      }

      /**
       * Turns the single-element form into the collection form of bind: null becomes an empty
       * list, anything else a one-element list, so the node is bound to either no element or
       * exactly this one.
       */
      public void bind( IContextElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      /**
       * Casts the framework's current element; returns null when the framework has none, since a
       * null reference passes any cast.
       */
      public IContextElement currentContextElement() {
         return (IContextElement) getCurrentElement();
      }

      /**
       * Looks the child up by the name "Solutions" once and keeps the result; if the lookup
       * returns null, nothing is cached and the next call looks again.
       */
      public ISolutionsNode nodeSolutions() {
         if ( gen_nodeSolutions == null ) {
            gen_nodeSolutions = (ISolutionsNode) getChildNode( "Solutions" );
         }
         return gen_nodeSolutions;
      }

      /**
       * Dereferences nodeSolutions() without a check, so a missing Solutions child raises
       * NullPointerException here.
       */
      public ISolutionsElement currentSolutionsElement() {
         return (ISolutionsElement) nodeSolutions().getCurrentElement();
      }

      /**
       * Goes straight to this class's doCreateElement with the Solutions info and a null
       * reference, instead of calling createElement on the Solutions node.
       */
      public ISolutionsElement createSolutionsElement() {
         return (ISolutionsElement) doCreateElement( gen_delegate.infoSolutions, null );
      }

      /**
       * Not cached: each call fetches nodeSolutions() and asks it for "SystemLandscapes" with -1
       * as the index argument, and returns null when Solutions is missing.
       */
      public ISystemLandscapesNode nodeSystemLandscapes() {
         ISolutionsNode node = nodeSolutions();
         return (ISystemLandscapesNode) ( node != null? node.getChildNode( "SystemLandscapes", -1 ) : null );
      }

      /**
       * Null-guarded on the node, so it yields null both when the chain is broken and when the
       * node has no current element.
       */
      public ISystemLandscapesElement currentSystemLandscapesElement() {
         ISystemLandscapesNode node = nodeSystemLandscapes();
         return (ISystemLandscapesElement) ( node != null? node.getCurrentElement() : null );
      }

      /**
       * Unlike the guarded accessors beside it, this dereferences nodeSystemLandscapes() directly,
       * so a null anywhere up the chain raises NullPointerException instead of returning null.
       */
      public ISystemLandscapesElement createSystemLandscapesElement() {
         return (ISystemLandscapesElement) nodeSystemLandscapes().createElement();
      }

      /**
       * One level deeper: SystemLandscapes, resolved afresh through Solutions, is asked for
       * "Product" with the same -1 index argument; a null at any level up the chain returns null.
       */
      public IProductNode nodeProduct() {
         ISystemLandscapesNode node = nodeSystemLandscapes();
         return (IProductNode) ( node != null? node.getChildNode( "Product", -1 ) : null );
      }

      public IProductElement currentProductElement() {
         IProductNode node = nodeProduct();
         return (IProductElement) ( node != null? node.getCurrentElement() : null );
      }

      /**
       * Unguarded like createSystemLandscapesElement, so it throws NullPointerException when any
       * node from Solutions to Product is missing.
       */
      public IProductElement createProductElement() {
         return (IProductElement) nodeProduct().createElement();
      }

      /**
       * Three levels down: Solutions, SystemLandscapes and Product are each looked up again on
       * every call before "MainInstances" is requested.
       */
      public IMainInstancesNode nodeMainInstances() {
         IProductNode node = nodeProduct();
         return (IMainInstancesNode) ( node != null? node.getChildNode( "MainInstances", -1 ) : null );
      }

      public IMainInstancesElement currentMainInstancesElement() {
         IMainInstancesNode node = nodeMainInstances();
         return (IMainInstancesElement) ( node != null? node.getCurrentElement() : null );
      }

      public IMainInstancesElement createMainInstancesElement() {
         return (IMainInstancesElement) nodeMainInstances().createElement();
      }

      /**
       * Walks four levels down to reach "Component"; callers using this in a loop repeat the whole
       * lookup chain on every iteration.
       */
      public IComponentNode nodeComponent() {
         IMainInstancesNode node = nodeMainInstances();
         return (IComponentNode) ( node != null? node.getChildNode( "Component", -1 ) : null );
      }

      public IComponentElement currentComponentElement() {
         IComponentNode node = nodeComponent();
         return (IComponentElement) ( node != null? node.getCurrentElement() : null );
      }

      public IComponentElement createComponentElement() {
         return (IComponentElement) nodeComponent().createElement();
      }

      /**
       * Deepest node of the chain; it resolves Solutions, SystemLandscapes, Product, MainInstances
       * and Component before requesting "InstanceTypes".
       */
      public IInstanceTypesNode nodeInstanceTypes() {
         IComponentNode node = nodeComponent();
         return (IInstanceTypesNode) ( node != null? node.getChildNode( "InstanceTypes", -1 ) : null );
      }

      public IInstanceTypesElement currentInstanceTypesElement() {
         IInstanceTypesNode node = nodeInstanceTypes();
         return (IInstanceTypesElement) ( node != null? node.getCurrentElement() : null );
      }

      /**
       * Same unguarded pattern: NullPointerException if any of the five ancestors is absent.
       */
      public IInstanceTypesElement createInstanceTypesElement() {
         return (IInstanceTypesElement) nodeInstanceTypes().createElement();
      }

      /**
       * Same lazy lookup as nodeSolutions, keyed by "FileSelection"; the string key must match the
       * declared node name exactly.
       */
      public IFileSelectionNode nodeFileSelection() {
         if ( gen_nodeFileSelection == null ) {
            gen_nodeFileSelection = (IFileSelectionNode) getChildNode( "FileSelection" );
         }
         return gen_nodeFileSelection;
      }

      public IFileSelectionElement currentFileSelectionElement() {
         return (IFileSelectionElement) nodeFileSelection().getCurrentElement();
      }

      /**
       * Like createSolutionsElement, builds a mapped element with a null reference through
       * doCreateElement rather than through the node.
       */
      public IFileSelectionElement createFileSelectionElement() {
         return (IFileSelectionElement) doCreateElement( gen_delegate.infoFileSelection, null );
      }

      /**
       * Cached on first non-null lookup of "TREXHosts".
       */
      public ITREXHostsNode nodeTREXHosts() {
         if ( gen_nodeTREXHosts == null ) {
            gen_nodeTREXHosts = (ITREXHostsNode) getChildNode( "TREXHosts" );
         }
         return gen_nodeTREXHosts;
      }

      public ITREXHostsElement currentTREXHostsElement() {
         return (ITREXHostsElement) nodeTREXHosts().getCurrentElement();
      }

      /**
       * TREXHosts is a value element type, so the null reference passed here is not used by
       * doCreateElement on this branch.
       */
      public ITREXHostsElement createTREXHostsElement() {
         return (ITREXHostsElement) doCreateElement( gen_delegate.infoTREXHosts, null );
      }

      /**
       * Cached on first non-null lookup of "TREXLogging".
       */
      public ITREXLoggingNode nodeTREXLogging() {
         if ( gen_nodeTREXLogging == null ) {
            gen_nodeTREXLogging = (ITREXLoggingNode) getChildNode( "TREXLogging" );
         }
         return gen_nodeTREXLogging;
      }

      public ITREXLoggingElement currentTREXLoggingElement() {
         return (ITREXLoggingElement) nodeTREXLogging().getCurrentElement();
      }

      public ITREXLoggingElement createTREXLoggingElement() {
         return (ITREXLoggingElement) doCreateElement( gen_delegate.infoTREXLogging, null );
      }

      /**
       * Cached on first non-null lookup of "TabHeader".
       */
      public ITabHeaderNode nodeTabHeader() {
         if ( gen_nodeTabHeader == null ) {
            gen_nodeTabHeader = (ITabHeaderNode) getChildNode( "TabHeader" );
         }
         return gen_nodeTabHeader;
      }

      public ITabHeaderElement currentTabHeaderElement() {
         return (ITabHeaderElement) nodeTabHeader().getCurrentElement();
      }

      public ITabHeaderElement createTabHeaderElement() {
         return (ITabHeaderElement) doCreateElement( gen_delegate.infoTabHeader, null );
      }

      /**
       * The lookup key is the lowercase "testNode", while the type and the cache field use
       * "TestNode"; the key has to match the declared node name, and the compiler does not check
       * it.
       */
      public ITestNodeNode nodeTestNode() {
         if ( gen_nodeTestNode == null ) {
            gen_nodeTestNode = (ITestNodeNode) getChildNode( "testNode" );
         }
         return gen_nodeTestNode;
      }

      public ITestNodeElement currentTestNodeElement() {
         return (ITestNodeElement) nodeTestNode().getCurrentElement();
      }

      public ITestNodeElement createTestNodeElement() {
         return (ITestNodeElement) doCreateElement( gen_delegate.infoTestNode, null );
      }

      /**
       * Cached on first non-null lookup of "NodeTemplate".
       */
      public INodeTemplateNode nodeNodeTemplate() {
         if ( gen_nodeNodeTemplate == null ) {
            gen_nodeNodeTemplate = (INodeTemplateNode) getChildNode( "NodeTemplate" );
         }
         return gen_nodeNodeTemplate;
      }

      public INodeTemplateElement currentNodeTemplateElement() {
         return (INodeTemplateElement) nodeNodeTemplate().getCurrentElement();
      }

      public INodeTemplateElement createNodeTemplateElement() {
         return (INodeTemplateElement) doCreateElement( gen_delegate.infoNodeTemplate, null );
      }

      /**
       * The Node_ and TNode_ accessors below all follow this shape: one cached lookup per name, a
       * current accessor that dereferences it unchecked, and a create method going through
       * doCreateElement with a null reference.
       */
      public INode_1Node nodeNode_1() {
         if ( gen_nodeNode_1 == null ) {
            gen_nodeNode_1 = (INode_1Node) getChildNode( "Node_1" );
         }
         return gen_nodeNode_1;
      }

      public INode_1Element currentNode_1Element() {
         return (INode_1Element) nodeNode_1().getCurrentElement();
      }

      public INode_1Element createNode_1Element() {
         return (INode_1Element) doCreateElement( gen_delegate.infoNode_1, null );
      }

      public INode_2Node nodeNode_2() {
         if ( gen_nodeNode_2 == null ) {
            gen_nodeNode_2 = (INode_2Node) getChildNode( "Node_2" );
         }
         return gen_nodeNode_2;
      }

      public INode_2Element currentNode_2Element() {
         return (INode_2Element) nodeNode_2().getCurrentElement();
      }

      public INode_2Element createNode_2Element() {
         return (INode_2Element) doCreateElement( gen_delegate.infoNode_2, null );
      }

      public INode_3Node nodeNode_3() {
         if ( gen_nodeNode_3 == null ) {
            gen_nodeNode_3 = (INode_3Node) getChildNode( "Node_3" );
         }
         return gen_nodeNode_3;
      }

      public INode_3Element currentNode_3Element() {
         return (INode_3Element) nodeNode_3().getCurrentElement();
      }

      public INode_3Element createNode_3Element() {
         return (INode_3Element) doCreateElement( gen_delegate.infoNode_3, null );
      }

      public INode_4Node nodeNode_4() {
         if ( gen_nodeNode_4 == null ) {
            gen_nodeNode_4 = (INode_4Node) getChildNode( "Node_4" );
         }
         return gen_nodeNode_4;
      }

      public INode_4Element currentNode_4Element() {
         return (INode_4Element) nodeNode_4().getCurrentElement();
      }

      public INode_4Element createNode_4Element() {
         return (INode_4Element) doCreateElement( gen_delegate.infoNode_4, null );
      }

      public INode_5Node nodeNode_5() {
         if ( gen_nodeNode_5 == null ) {
            gen_nodeNode_5 = (INode_5Node) getChildNode( "Node_5" );
         }
         return gen_nodeNode_5;
      }

      public INode_5Element currentNode_5Element() {
         return (INode_5Element) nodeNode_5().getCurrentElement();
      }

      public INode_5Element createNode_5Element() {
         return (INode_5Element) doCreateElement( gen_delegate.infoNode_5, null );
      }

      public INode_6Node nodeNode_6() {
         if ( gen_nodeNode_6 == null ) {
            gen_nodeNode_6 = (INode_6Node) getChildNode( "Node_6" );
         }
         return gen_nodeNode_6;
      }

      public INode_6Element currentNode_6Element() {
         return (INode_6Element) nodeNode_6().getCurrentElement();
      }

      public INode_6Element createNode_6Element() {
         return (INode_6Element) doCreateElement( gen_delegate.infoNode_6, null );
      }

      public INode_7Node nodeNode_7() {
         if ( gen_nodeNode_7 == null ) {
            gen_nodeNode_7 = (INode_7Node) getChildNode( "Node_7" );
         }
         return gen_nodeNode_7;
      }

      public INode_7Element currentNode_7Element() {
         return (INode_7Element) nodeNode_7().getCurrentElement();
      }

      public INode_7Element createNode_7Element() {
         return (INode_7Element) doCreateElement( gen_delegate.infoNode_7, null );
      }

      public INode_8Node nodeNode_8() {
         if ( gen_nodeNode_8 == null ) {
            gen_nodeNode_8 = (INode_8Node) getChildNode( "Node_8" );
         }
         return gen_nodeNode_8;
      }

      public INode_8Element currentNode_8Element() {
         return (INode_8Element) nodeNode_8().getCurrentElement();
      }

      public INode_8Element createNode_8Element() {
         return (INode_8Element) doCreateElement( gen_delegate.infoNode_8, null );
      }

      /**
       * Node_0 is placed after Node_8, in step with the field declarations and createNode; its
       * element class, unlike Node_1 to Node_9, carries the test and xtestx attributes.
       */
      public INode_0Node nodeNode_0() {
         if ( gen_nodeNode_0 == null ) {
            gen_nodeNode_0 = (INode_0Node) getChildNode( "Node_0" );
         }
         return gen_nodeNode_0;
      }

      public INode_0Element currentNode_0Element() {
         return (INode_0Element) nodeNode_0().getCurrentElement();
      }

      public INode_0Element createNode_0Element() {
         return (INode_0Element) doCreateElement( gen_delegate.infoNode_0, null );
      }

      public INode_9Node nodeNode_9() {
         if ( gen_nodeNode_9 == null ) {
            gen_nodeNode_9 = (INode_9Node) getChildNode( "Node_9" );
         }
         return gen_nodeNode_9;
      }

      public INode_9Element currentNode_9Element() {
         return (INode_9Element) nodeNode_9().getCurrentElement();
      }

      public INode_9Element createNode_9Element() {
         return (INode_9Element) doCreateElement( gen_delegate.infoNode_9, null );
      }

      /**
       * TNode_0 is likewise the numbered node whose element carries test and xtestx; the elements
       * of TNode_1 to TNode_9 declare no attributes of their own.
       */
      public ITNode_0Node nodeTNode_0() {
         if ( gen_nodeTNode_0 == null ) {
            gen_nodeTNode_0 = (ITNode_0Node) getChildNode( "TNode_0" );
         }
         return gen_nodeTNode_0;
      }

      public ITNode_0Element currentTNode_0Element() {
         return (ITNode_0Element) nodeTNode_0().getCurrentElement();
      }

      public ITNode_0Element createTNode_0Element() {
         return (ITNode_0Element) doCreateElement( gen_delegate.infoTNode_0, null );
      }

      public ITNode_1Node nodeTNode_1() {
         if ( gen_nodeTNode_1 == null ) {
            gen_nodeTNode_1 = (ITNode_1Node) getChildNode( "TNode_1" );
         }
         return gen_nodeTNode_1;
      }

      public ITNode_1Element currentTNode_1Element() {
         return (ITNode_1Element) nodeTNode_1().getCurrentElement();
      }

      public ITNode_1Element createTNode_1Element() {
         return (ITNode_1Element) doCreateElement( gen_delegate.infoTNode_1, null );
      }

      public ITNode_2Node nodeTNode_2() {
         if ( gen_nodeTNode_2 == null ) {
            gen_nodeTNode_2 = (ITNode_2Node) getChildNode( "TNode_2" );
         }
         return gen_nodeTNode_2;
      }

      public ITNode_2Element currentTNode_2Element() {
         return (ITNode_2Element) nodeTNode_2().getCurrentElement();
      }

      public ITNode_2Element createTNode_2Element() {
         return (ITNode_2Element) doCreateElement( gen_delegate.infoTNode_2, null );
      }

      public ITNode_3Node nodeTNode_3() {
         if ( gen_nodeTNode_3 == null ) {
            gen_nodeTNode_3 = (ITNode_3Node) getChildNode( "TNode_3" );
         }
         return gen_nodeTNode_3;
      }

      public ITNode_3Element currentTNode_3Element() {
         return (ITNode_3Element) nodeTNode_3().getCurrentElement();
      }

      public ITNode_3Element createTNode_3Element() {
         return (ITNode_3Element) doCreateElement( gen_delegate.infoTNode_3, null );
      }

      public ITNode_4Node nodeTNode_4() {
         if ( gen_nodeTNode_4 == null ) {
            gen_nodeTNode_4 = (ITNode_4Node) getChildNode( "TNode_4" );
         }
         return gen_nodeTNode_4;
      }

      public ITNode_4Element currentTNode_4Element() {
         return (ITNode_4Element) nodeTNode_4().getCurrentElement();
      }

      public ITNode_4Element createTNode_4Element() {
         return (ITNode_4Element) doCreateElement( gen_delegate.infoTNode_4, null );
      }

      public ITNode_5Node nodeTNode_5() {
         if ( gen_nodeTNode_5 == null ) {
            gen_nodeTNode_5 = (ITNode_5Node) getChildNode( "TNode_5" );
         }
         return gen_nodeTNode_5;
      }

      public ITNode_5Element currentTNode_5Element() {
         return (ITNode_5Element) nodeTNode_5().getCurrentElement();
      }

      public ITNode_5Element createTNode_5Element() {
         return (ITNode_5Element) doCreateElement( gen_delegate.infoTNode_5, null );
      }

      public ITNode_6Node nodeTNode_6() {
         if ( gen_nodeTNode_6 == null ) {
            gen_nodeTNode_6 = (ITNode_6Node) getChildNode( "TNode_6" );
         }
         return gen_nodeTNode_6;
      }

      public ITNode_6Element currentTNode_6Element() {
         return (ITNode_6Element) nodeTNode_6().getCurrentElement();
      }

      public ITNode_6Element createTNode_6Element() {
         return (ITNode_6Element) doCreateElement( gen_delegate.infoTNode_6, null );
      }

      public ITNode_7Node nodeTNode_7() {
         if ( gen_nodeTNode_7 == null ) {
            gen_nodeTNode_7 = (ITNode_7Node) getChildNode( "TNode_7" );
         }
         return gen_nodeTNode_7;
      }

      public ITNode_7Element currentTNode_7Element() {
         return (ITNode_7Element) nodeTNode_7().getCurrentElement();
      }

      public ITNode_7Element createTNode_7Element() {
         return (ITNode_7Element) doCreateElement( gen_delegate.infoTNode_7, null );
      }

      public ITNode_8Node nodeTNode_8() {
         if ( gen_nodeTNode_8 == null ) {
            gen_nodeTNode_8 = (ITNode_8Node) getChildNode( "TNode_8" );
         }
         return gen_nodeTNode_8;
      }

      public ITNode_8Element currentTNode_8Element() {
         return (ITNode_8Element) nodeTNode_8().getCurrentElement();
      }

      public ITNode_8Element createTNode_8Element() {
         return (ITNode_8Element) doCreateElement( gen_delegate.infoTNode_8, null );
      }

      public ITNode_9Node nodeTNode_9() {
         if ( gen_nodeTNode_9 == null ) {
            gen_nodeTNode_9 = (ITNode_9Node) getChildNode( "TNode_9" );
         }
         return gen_nodeTNode_9;
      }

      public ITNode_9Element currentTNode_9Element() {
         return (ITNode_9Element) nodeTNode_9().getCurrentElement();
      }

      public ITNode_9Element createTNode_9Element() {
         return (ITNode_9Element) doCreateElement( gen_delegate.infoTNode_9, null );
      }

      /**
       * Cached lookup of "SelectedFiles", whose elements map filename, hostname, destination and
       * nodeID.
       */
      public ISelectedFilesNode nodeSelectedFiles() {
         if ( gen_nodeSelectedFiles == null ) {
            gen_nodeSelectedFiles = (ISelectedFilesNode) getChildNode( "SelectedFiles" );
         }
         return gen_nodeSelectedFiles;
      }

      public ISelectedFilesElement currentSelectedFilesElement() {
         return (ISelectedFilesElement) nodeSelectedFiles().getCurrentElement();
      }

      public ISelectedFilesElement createSelectedFilesElement() {
         return (ISelectedFilesElement) doCreateElement( gen_delegate.infoSelectedFiles, null );
      }

      /**
       * Cached lookup of "NodeList", whose elements map nodeName, hostname and instancepath.
       */
      public INodeListNode nodeNodeList() {
         if ( gen_nodeNodeList == null ) {
            gen_nodeNodeList = (INodeListNode) getChildNode( "NodeList" );
         }
         return gen_nodeNodeList;
      }

      public INodeListElement currentNodeListElement() {
         return (INodeListElement) nodeNodeList().getCurrentElement();
      }

      public INodeListElement createNodeListElement() {
         return (INodeListElement) doCreateElement( gen_delegate.infoNodeList, null );
      }

      /**
       * Cached lookup of "PatternList", whose elements map pattern, area and pathoLogStore.
       */
      public IPatternListNode nodePatternList() {
         if ( gen_nodePatternList == null ) {
            gen_nodePatternList = (IPatternListNode) getChildNode( "PatternList" );
         }
         return gen_nodePatternList;
      }

      public IPatternListElement currentPatternListElement() {
         return (IPatternListElement) nodePatternList().getCurrentElement();
      }

      public IPatternListElement createPatternListElement() {
         return (IPatternListElement) doCreateElement( gen_delegate.infoPatternList, null );
      }

      /**
       * Cached lookup of "Popup", whose elements hold IWDWindow objects instead of strings.
       */
      public IPopupNode nodePopup() {
         if ( gen_nodePopup == null ) {
            gen_nodePopup = (IPopupNode) getChildNode( "Popup" );
         }
         return gen_nodePopup;
      }

      public IPopupElement currentPopupElement() {
         return (IPopupElement) nodePopup().getCurrentElement();
      }

      public IPopupElement createPopupElement() {
         return (IPopupElement) doCreateElement( gen_delegate.infoPopup, null );
      }

      /**
       * Cached lookup of "SolutionTransfer", whose elements hold ISolution, ISystemLandscape and
       * IProduct objects.
       */
      public ISolutionTransferNode nodeSolutionTransfer() {
         if ( gen_nodeSolutionTransfer == null ) {
            gen_nodeSolutionTransfer = (ISolutionTransferNode) getChildNode( "SolutionTransfer" );
         }
         return gen_nodeSolutionTransfer;
      }

      public ISolutionTransferElement currentSolutionTransferElement() {
         return (ISolutionTransferElement) nodeSolutionTransfer().getCurrentElement();
      }

      public ISolutionTransferElement createSolutionTransferElement() {
         return (ISolutionTransferElement) doCreateElement( gen_delegate.infoSolutionTransfer, null );
      }

      /**
       * Cached lookup of "CurrentSolutions", whose elements map nine string attributes naming the
       * current selection.
       */
      public ICurrentSolutionsNode nodeCurrentSolutions() {
         if ( gen_nodeCurrentSolutions == null ) {
            gen_nodeCurrentSolutions = (ICurrentSolutionsNode) getChildNode( "CurrentSolutions" );
         }
         return gen_nodeCurrentSolutions;
      }

      public ICurrentSolutionsElement currentCurrentSolutionsElement() {
         return (ICurrentSolutionsElement) nodeCurrentSolutions().getCurrentElement();
      }

      public ICurrentSolutionsElement createCurrentSolutionsElement() {
         return (ICurrentSolutionsElement) doCreateElement( gen_delegate.infoCurrentSolutions, null );
      }
   }

   /**
    * Root element mixing two storage styles. Attributes at indices 0, 5, 6, 7, 8, 11 and 12 go
    * through lazily built MappedAttribute objects; those at 1, 2, 3, 4, 9 and 10 live in plain
    * fields here. The index switches in the wd accessors must match the attribute order of the
    * node info.
    */
   public static class IContextElement extends NodeElement {
      /**
       * Held for symmetry with the node classes; no method of this element reads it.
       */
      private InternalLogConfigurationNW gen_delegate;
      /**
       * Mapped attribute at index 0; the _selectedTab field stays null until some accessor first
       * needs it.
       */
      public static final String SELECTED_TAB = "selectedTab";
      private MappedAttribute _selectedTab;
      public static final String TEMPLATE = "template";
      /**
       * Local attribute at index 1; the typed setter reports the write with changed(1).
       */
      private String _template;
      public static final String TEST = "test";
      private String _test;
      public static final String COUNTER_X = "counterX";
      /**
       * Local int at index 3; starts at 0 until set, and is boxed to Integer by wdGetObject.
       */
      private int _counterX;
      public static final String SELECTED_FILE = "selectedFile";
      private String _selectedFile;
      public static final String FILE_NAME_LENGTH = "fileNameLength";
      /**
       * Mapped int at index 5, read through MappedAttribute.getInt.
       */
      private MappedAttribute _fileNameLength;
      public static final String HOSTNAME = "hostname";
      /**
       * Mapped string at index 6, distinct from the local hostnamelocal at index 9.
       */
      private MappedAttribute _hostname;
      public static final String FILENAME = "filename";
      private MappedAttribute _filename;
      public static final String LOG_FORMAT = "logFormat";
      /**
       * Mapped attribute at index 8 holding a WDVisibility; it is read through getObject with a
       * cast, not through a string accessor.
       */
      private MappedAttribute _logFormat;
      public static final String HOSTNAMELOCAL = "hostnamelocal";
      /**
       * Local string at index 9; setting it leaves the mapped hostname at index 6 untouched, and
       * the reverse is also true.
       */
      private String _hostnamelocal;
      public static final String FILENAMELOCAL = "filenamelocal";
      private String _filenamelocal;
      public static final String PATTERN_TYPE = "patternType";
      /**
       * Mapped string at index 11.
       */
      private MappedAttribute _patternType;
      public static final String ACTION_SOURCE = "actionSource";
      /**
       * Mapped string at index 12, the highest index handled by the switches below.
       */
      private MappedAttribute _actionSource;

      /**
       * Value element: built from the info only, with no mapping reference, even though several of
       * its attributes are mapped individually.
       */
      public IContextElement( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      /**
       * Builds the MappedAttribute from this element and the attribute info found by name on first
       * use, then reads through it; the same check is repeated in every accessor touching this
       * attribute, so any of them may create it first.
       */
      public String getSelectedTab() {
         if ( _selectedTab == null ) {
            _selectedTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( SELECTED_TAB ), this );
         }
         return _selectedTab.getString();
      }

      /**
       * Writes through the MappedAttribute; no changed call appears here, unlike the setters of
       * local attributes, so any change reporting rests with MappedAttribute.
       */
      public void setSelectedTab( String value ) {
         if ( _selectedTab == null ) {
            _selectedTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( SELECTED_TAB ), this );
         }
         _selectedTab.setString( value );
      }

      public String getTemplate() {
         return _template;
      }

      /**
       * Stores locally and reports index 1; the number passed to changed must equal the
       * attribute's position in the node info.
       */
      public void setTemplate( String value ) {
         _template = value;
         changed( 1 );
      }

      public String getTest() {
         return _test;
      }

      /**
       * Reports index 2 for the local test attribute.
       */
      public void setTest( String value ) {
         _test = value;
         changed( 2 );
      }

      public int getCounterX() {
         return _counterX;
      }

      /**
       * Reports index 3; a value set here is returned as new Integer(value) by wdGetObject, for
       * example 42 comes back as Integer 42.
       */
      public void setCounterX( int value ) {
         _counterX = value;
         changed( 3 );
      }

      public String getSelectedFile() {
         return _selectedFile;
      }

      /**
       * Reports index 4 for the local selectedFile attribute.
       */
      public void setSelectedFile( String value ) {
         _selectedFile = value;
         changed( 4 );
      }

      /**
       * Returns the mapped value as an int through getInt, so conversion of whatever the mapped
       * attribute holds is left to MappedAttribute.
       */
      public int getFileNameLength() {
         if ( _fileNameLength == null ) {
            _fileNameLength = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_NAME_LENGTH ), this );
         }
         return _fileNameLength.getInt();
      }

      public void setFileNameLength( int value ) {
         if ( _fileNameLength == null ) {
            _fileNameLength = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_NAME_LENGTH ), this );
         }
         _fileNameLength.setInt( value );
      }

      /**
       * Mapped string read; the lazy creation looks the attribute info up by the HOSTNAME name,
       * not by index.
       */
      public String getHostname() {
         if ( _hostname == null ) {
            _hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( HOSTNAME ), this );
         }
         return _hostname.getString();
      }

      public void setHostname( String value ) {
         if ( _hostname == null ) {
            _hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( HOSTNAME ), this );
         }
         _hostname.setString( value );
      }

      public String getFilename() {
         if ( _filename == null ) {
            _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
         }
         return _filename.getString();
      }

      public void setFilename( String value ) {
         if ( _filename == null ) {
            _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
         }
         _filename.setString( value );
      }

      /**
       * Cast to WDVisibility; a mapped value of another type raises ClassCastException here, while
       * null passes the cast and is returned.
       */
      public WDVisibility getLogFormat() {
         if ( _logFormat == null ) {
            _logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( LOG_FORMAT ), this );
         }
         return (WDVisibility) _logFormat.getObject();
      }

      public void setLogFormat( WDVisibility value ) {
         if ( _logFormat == null ) {
            _logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( LOG_FORMAT ), this );
         }
         _logFormat.setObject( value );
      }

      public String getHostnamelocal() {
         return _hostnamelocal;
      }

      /**
       * Reports index 9 for the local hostnamelocal attribute.
       */
      public void setHostnamelocal( String value ) {
         _hostnamelocal = value;
         changed( 9 );
      }

      public String getFilenamelocal() {
         return _filenamelocal;
      }

      /**
       * Reports index 10 for the local filenamelocal attribute.
       */
      public void setFilenamelocal( String value ) {
         _filenamelocal = value;
         changed( 10 );
      }

      /**
       * Same lazy MappedAttribute pattern, keyed by PATTERN_TYPE, for the attribute at index 11.
       */
      public String getPatternType() {
         if ( _patternType == null ) {
            _patternType = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( PATTERN_TYPE ), this );
         }
         return _patternType.getString();
      }

      public void setPatternType( String value ) {
         if ( _patternType == null ) {
            _patternType = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( PATTERN_TYPE ), this );
         }
         _patternType.setString( value );
      }

      public String getActionSource() {
         if ( _actionSource == null ) {
            _actionSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ACTION_SOURCE ), this );
         }
         return _actionSource.getString();
      }

      public void setActionSource( String value ) {
         if ( _actionSource == null ) {
            _actionSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ACTION_SOURCE ), this );
         }
         _actionSource.setString( value );
      }

      /**
       * Generic read path used when attributes are reached by info rather than by typed getter. It
       * switches on the attribute's index, creating MappedAttribute objects on demand for mapped
       * cases, and leaves indices above 12 to NodeElement.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               if ( _selectedTab == null ) {
                  _selectedTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( SELECTED_TAB ), this );
               }
               return _selectedTab.getObject();
            }
            case 1 : {
               return _template;
            }
            case 2 : {
               return _test;
            }
            case 3 : {
               // Boxes the primitive on each call, so two reads return equal but possibly distinct
               // Integer objects.
               return new Integer( _counterX );
            }
            case 4 : {
               return _selectedFile;
            }
            case 5 : {
               if ( _fileNameLength == null ) {
                  _fileNameLength = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_NAME_LENGTH ), this );
               }
               return _fileNameLength.getObject();
            }
            case 6 : {
               if ( _hostname == null ) {
                  _hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( HOSTNAME ), this );
               }
               return _hostname.getObject();
            }
            case 7 : {
               if ( _filename == null ) {
                  _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
               }
               return _filename.getObject();
            }
            case 8 : {
               if ( _logFormat == null ) {
                  _logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( LOG_FORMAT ), this );
               }
               return _logFormat.getObject();
            }
            case 9 : {
               return _hostnamelocal;
            }
            case 10 : {
               return _filenamelocal;
            }
            case 11 : {
               if ( _patternType == null ) {
                  _patternType = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( PATTERN_TYPE ), this );
               }
               return _patternType.getObject();
            }
            case 12 : {
               if ( _actionSource == null ) {
                  _actionSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ACTION_SOURCE ), this );
               }
               return _actionSource.getObject();
            }
            // Indices outside 0 to 12 go to the framework's own handling.
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      /**
       * Generic write path. Local cases cast the value to the field's type and call changed(info);
       * mapped cases pass the raw object to MappedAttribute.setObject with no cast here.
       */
      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               if ( _selectedTab == null ) {
                  _selectedTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( SELECTED_TAB ), this );
               }
               _selectedTab.setObject( value );
               break;
            }
            case 1 : {
               // A non-String value raises ClassCastException here; null is accepted and stored.
               _template = (String) value;
               changed( info );
               break;
            }
            case 2 : {
               _test = (String) value;
               changed( info );
               break;
            }
            case 3 : {
               // Accepts any Number and narrows with intValue, so a Long of 4294967297 stores 1;
               // null raises NullPointerException and a non-Number raises ClassCastException.
               _counterX = ((Number) value).intValue();
               changed( info );
               break;
            }
            case 4 : {
               _selectedFile = (String) value;
               changed( info );
               break;
            }
            case 5 : {
               if ( _fileNameLength == null ) {
                  _fileNameLength = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_NAME_LENGTH ), this );
               }
               // The value is forwarded uncast, so any type checking for the mapped int is left to
               // MappedAttribute.
               _fileNameLength.setObject( value );
               break;
            }
            case 6 : {
               if ( _hostname == null ) {
                  _hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( HOSTNAME ), this );
               }
               _hostname.setObject( value );
               break;
            }
            case 7 : {
               if ( _filename == null ) {
                  _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
               }
               _filename.setObject( value );
               break;
            }
            case 8 : {
               if ( _logFormat == null ) {
                  _logFormat = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( LOG_FORMAT ), this );
               }
               _logFormat.setObject( value );
               break;
            }
            case 9 : {
               _hostnamelocal = (String) value;
               changed( info );
               break;
            }
            case 10 : {
               _filenamelocal = (String) value;
               changed( info );
               break;
            }
            case 11 : {
               if ( _patternType == null ) {
                  _patternType = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( PATTERN_TYPE ), this );
               }
               _patternType.setObject( value );
               break;
            }
            case 12 : {
               if ( _actionSource == null ) {
                  _actionSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ACTION_SOURCE ), this );
               }
               _actionSource.setObject( value );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      /**
       * Only indices 3 and 5 hold ints; every other index is passed to NodeElement.wdGetInt.
       */
      protected int wdGetInt( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 3 : {
               return _counterX;
            }
            case 5 : {
               if ( _fileNameLength == null ) {
                  _fileNameLength = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_NAME_LENGTH ), this );
               }
               return _fileNameLength.getInt();
            }
            default : {
               return super.wdGetInt( info );
            }
         }
      }

      /**
       * Index 3 updates the local field and reports the change; index 5 writes through the
       * MappedAttribute with setInt.
       */
      protected void wdSetInt( IGCIAttributeInfo info, int value ) {
         switch ( info.getIndex() ) {
            case 3 : {
               _counterX = value;
               changed( info );
               break;
            }
            case 5 : {
               if ( _fileNameLength == null ) {
                  _fileNameLength = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILE_NAME_LENGTH ), this );
               }
               _fileNameLength.setInt( value );
               break;
            }
            default : {
               super.wdSetInt( info, value );
            }
         }
      }

      /**
       * Covers the string attributes only; indices 3 and 5 (ints) and 8 (WDVisibility) fall to the
       * default branch.
       */
      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               if ( _selectedTab == null ) {
                  _selectedTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( SELECTED_TAB ), this );
               }
               return _selectedTab.getString();
            }
            case 1 : {
               return _template;
            }
            case 2 : {
               return _test;
            }
            case 4 : {
               return _selectedFile;
            }
            case 6 : {
               if ( _hostname == null ) {
                  _hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( HOSTNAME ), this );
               }
               return _hostname.getString();
            }
            case 7 : {
               if ( _filename == null ) {
                  _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
               }
               return _filename.getString();
            }
            case 9 : {
               return _hostnamelocal;
            }
            case 10 : {
               return _filenamelocal;
            }
            case 11 : {
               if ( _patternType == null ) {
                  _patternType = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( PATTERN_TYPE ), this );
               }
               return _patternType.getString();
            }
            case 12 : {
               if ( _actionSource == null ) {
                  _actionSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ACTION_SOURCE ), this );
               }
               return _actionSource.getString();
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      /**
       * Mirror of wdGetString: local strings are stored and reported, mapped strings are written
       * with setString.
       */
      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               if ( _selectedTab == null ) {
                  _selectedTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( SELECTED_TAB ), this );
               }
               _selectedTab.setString( value );
               break;
            }
            case 1 : {
               _template = value;
               changed( info );
               break;
            }
            case 2 : {
               _test = value;
               changed( info );
               break;
            }
            case 4 : {
               _selectedFile = value;
               changed( info );
               break;
            }
            case 6 : {
               if ( _hostname == null ) {
                  _hostname = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( HOSTNAME ), this );
               }
               _hostname.setString( value );
               break;
            }
            case 7 : {
               if ( _filename == null ) {
                  _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( FILENAME ), this );
               }
               _filename.setString( value );
               break;
            }
            case 9 : {
               _hostnamelocal = value;
               changed( info );
               break;
            }
            case 10 : {
               _filenamelocal = value;
               changed( info );
               break;
            }
            case 11 : {
               if ( _patternType == null ) {
                  _patternType = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( PATTERN_TYPE ), this );
               }
               _patternType.setString( value );
               break;
            }
            case 12 : {
               if ( _actionSource == null ) {
                  _actionSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( ACTION_SOURCE ), this );
               }
               _actionSource.setString( value );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node holding the Solutions elements; it also reaches the SystemLandscapes node owned by a
    * given element of its own.
    */
   public static class ISolutionsNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      /**
       * Package-private; built by IContextNode.createNode for infoSolutions.
       */
      ISolutionsNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ISolutionsElement createSolutionsElement() {
         return (ISolutionsElement) createElement();
      }

      /**
       * Same null-to-empty-list conversion as IContextNode.bind, typed for Solutions elements.
       */
      public void bind( ISolutionsElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ISolutionsElement currentSolutionsElement() {
         return (ISolutionsElement) getCurrentElement();
      }

      /**
       * Casts whatever the framework returns at that index, so a valid index yields an
       * ISolutionsElement built by doCreateElement.
       */
      public ISolutionsElement getSolutionsElementAt( int index ) {
         return (ISolutionsElement) getElementAt( index );
      }

      /**
       * Follows the current element down to its own SystemLandscapes node; returns null when no
       * element is current.
       */
      public ISystemLandscapesNode nodeSystemLandscapes() {
         ISolutionsElement element = currentSolutionsElement();
         return element != null? element.nodeSystemLandscapes() : null;
      }

      /**
       * Same as above but for the element at index i; getElementAt decides what happens for an
       * index out of range.
       */
      public ISystemLandscapesNode nodeSystemLandscapes( int i ) {
         ISolutionsElement element = (ISolutionsElement) getElementAt( i );
         return element != null? element.nodeSystemLandscapes() : null;
      }
   }

   /**
    * Mapped element of the Solutions node; its single attribute, name, is read by position, and
    * each element owns a separate SystemLandscapes child node.
    */
   public static class ISolutionsElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      /**
       * Per-element cache: different Solutions elements hold different SystemLandscapes nodes.
       */
      private ISystemLandscapesNode gen_nodeSystemLandscapes;
      public static final String NAME = "name";

      public ISolutionsElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      /**
       * Returns the element of the start controller that this one is mapped to; a mapping to
       * another element type would raise ClassCastException.
       */
      public IPublicLogManagerStart.ISolutionsElement mappedSolutionsElement() {
         return (IPublicLogManagerStart.ISolutionsElement) wdGetMappedElement();
      }

      /**
       * Uses wdGetChildNode on the element, not getChildNode on a node, because SystemLandscapes
       * is created per Solutions element, as the parentElement branch in createNode shows.
       */
      public ISystemLandscapesNode nodeSystemLandscapes() {
         if ( gen_nodeSystemLandscapes == null ) {
            gen_nodeSystemLandscapes = (ISystemLandscapesNode) wdGetChildNode( "SystemLandscapes" );
         }
         return gen_nodeSystemLandscapes;
      }

      /**
       * Dereferences the child node unchecked, so a missing SystemLandscapes node raises
       * NullPointerException.
       */
      public ISystemLandscapesElement currentSystemLandscapesElement() {
         return (ISystemLandscapesElement) nodeSystemLandscapes().getCurrentElement();
      }

      public ISystemLandscapesElement getSystemLandscapesElementAt( int index ) {
         return (ISystemLandscapesElement) nodeSystemLandscapes().getElementAt( index );
      }

      /**
       * Reads attribute 0 by position; the NAME constant is not used here, so reordering the
       * node's attributes would silently change what this getter returns.
       */
      public String getName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }
   }

   /**
    * Node whose parent is a Solutions element rather than a node; it leads on to the Product node.
    */
   public static class ISystemLandscapesNode extends Node {
      private InternalLogConfigurationNW gen_delegate;
      private IProductNode gen_nodeProduct;

      /**
       * Takes the owning element, which it hands to the Node constructor.
       */
      ISystemLandscapesNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, NodeElement parentElement ) {
         super( nodeInfo, parentElement );
         gen_delegate = delegate;
      }

      public ISystemLandscapesElement createSystemLandscapesElement() {
         return (ISystemLandscapesElement) createElement();
      }

      public void bind( ISystemLandscapesElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ISystemLandscapesElement currentSystemLandscapesElement() {
         return (ISystemLandscapesElement) getCurrentElement();
      }

      public ISystemLandscapesElement getSystemLandscapesElementAt( int index ) {
         return (ISystemLandscapesElement) getElementAt( index );
      }

      /**
       * Cached lookup of "Product" from this particular SystemLandscapes node, unlike
       * IContextNode.nodeProduct, which resolves the path from the root afresh on every call.
       */
      public IProductNode nodeProduct() {
         if ( gen_nodeProduct == null ) {
            gen_nodeProduct = (IProductNode) getChildNode( "Product" );
         }
         return gen_nodeProduct;
      }
   }

   /**
    * Mapped element with one attribute, name, at position 0.
    */
   public static class ISystemLandscapesElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String NAME = "name";

      public ISystemLandscapesElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      /**
       * Casts the mapped element to the start controller's SystemLandscapes element type.
       */
      public IPublicLogManagerStart.ISystemLandscapesElement mappedSystemLandscapesElement() {
         return (IPublicLogManagerStart.ISystemLandscapesElement) wdGetMappedElement();
      }

      public String getName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }
   }

   /**
    * Node of Product elements, leading on to MainInstances.
    */
   public static class IProductNode extends Node {
      private InternalLogConfigurationNW gen_delegate;
      private IMainInstancesNode gen_nodeMainInstances;

      IProductNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IProductElement createProductElement() {
         return (IProductElement) createElement();
      }

      public void bind( IProductElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IProductElement currentProductElement() {
         return (IProductElement) getCurrentElement();
      }

      public IProductElement getProductElementAt( int index ) {
         return (IProductElement) getElementAt( index );
      }

      /**
       * Caches the MainInstances child after the first non-null lookup.
       */
      public IMainInstancesNode nodeMainInstances() {
         if ( gen_nodeMainInstances == null ) {
            gen_nodeMainInstances = (IMainInstancesNode) getChildNode( "MainInstances" );
         }
         return gen_nodeMainInstances;
      }
   }

   /**
    * Mapped element with name at position 0, installation at 1 and sid at 2; the constants give
    * the names, but the accessors rely on the positions.
    */
   public static class IProductElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String NAME = "name";
      public static final String INSTALLATION = "installation";
      public static final String SID = "sid";

      public IProductElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IProductElement mappedProductElement() {
         return (IPublicLogManagerStart.IProductElement) wdGetMappedElement();
      }

      public String getName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      /**
       * Position 1 of the Product node's attributes.
       */
      public String getInstallation() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setInstallation( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      /**
       * Position 2 of the Product node's attributes.
       */
      public String getSid() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setSid( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Node of MainInstances elements, leading on to Component.
    */
   public static class IMainInstancesNode extends Node {
      private InternalLogConfigurationNW gen_delegate;
      private IComponentNode gen_nodeComponent;

      IMainInstancesNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IMainInstancesElement createMainInstancesElement() {
         return (IMainInstancesElement) createElement();
      }

      public void bind( IMainInstancesElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IMainInstancesElement currentMainInstancesElement() {
         return (IMainInstancesElement) getCurrentElement();
      }

      public IMainInstancesElement getMainInstancesElementAt( int index ) {
         return (IMainInstancesElement) getElementAt( index );
      }

      /**
       * Caches the Component child after the first non-null lookup.
       */
      public IComponentNode nodeComponent() {
         if ( gen_nodeComponent == null ) {
            gen_nodeComponent = (IComponentNode) getChildNode( "Component" );
         }
         return gen_nodeComponent;
      }
   }

   /**
    * Mapped element with mhostname at position 0, minstancename at 1 and mpath at 2.
    */
   public static class IMainInstancesElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String MHOSTNAME = "mhostname";
      public static final String MINSTANCENAME = "minstancename";
      public static final String MPATH = "mpath";

      public IMainInstancesElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IMainInstancesElement mappedMainInstancesElement() {
         return (IPublicLogManagerStart.IMainInstancesElement) wdGetMappedElement();
      }

      public String getMhostname() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setMhostname( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      /**
       * Position 1; the index, not the MINSTANCENAME constant, selects the attribute.
       */
      public String getMinstancename() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setMinstancename( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getMpath() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setMpath( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Node of Component elements, leading on to InstanceTypes.
    */
   public static class IComponentNode extends Node {
      private InternalLogConfigurationNW gen_delegate;
      private IInstanceTypesNode gen_nodeInstanceTypes;

      IComponentNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IComponentElement createComponentElement() {
         return (IComponentElement) createElement();
      }

      public void bind( IComponentElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IComponentElement currentComponentElement() {
         return (IComponentElement) getCurrentElement();
      }

      public IComponentElement getComponentElementAt( int index ) {
         return (IComponentElement) getElementAt( index );
      }

      /**
       * Caches the InstanceTypes child after the first non-null lookup.
       */
      public IInstanceTypesNode nodeInstanceTypes() {
         if ( gen_nodeInstanceTypes == null ) {
            gen_nodeInstanceTypes = (IInstanceTypesNode) getChildNode( "InstanceTypes" );
         }
         return gen_nodeInstanceTypes;
      }
   }

   /**
    * Mapped element with cpath at position 0 and componentname at position 1.
    */
   public static class IComponentElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String CPATH = "cpath";
      public static final String COMPONENTNAME = "componentname";

      public IComponentElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IComponentElement mappedComponentElement() {
         return (IPublicLogManagerStart.IComponentElement) wdGetMappedElement();
      }

      public String getCpath() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setCpath( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getComponentname() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setComponentname( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }
   }

   /**
    * Last node of the chain; it offers no accessor for further child nodes.
    */
   public static class IInstanceTypesNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      IInstanceTypesNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IInstanceTypesElement createInstanceTypesElement() {
         return (IInstanceTypesElement) createElement();
      }

      public void bind( IInstanceTypesElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IInstanceTypesElement currentInstanceTypesElement() {
         return (IInstanceTypesElement) getCurrentElement();
      }

      public IInstanceTypesElement getInstanceTypesElementAt( int index ) {
         return (IInstanceTypesElement) getElementAt( index );
      }
   }

   /**
    * Mapped element with iNodeID at position 0, iNodeType at 1 and ipath at 2.
    */
   public static class IInstanceTypesElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String I_NODE_ID = "iNodeID";
      public static final String I_NODE_TYPE = "iNodeType";
      public static final String IPATH = "ipath";

      public IInstanceTypesElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IInstanceTypesElement mappedInstanceTypesElement() {
         return (IPublicLogManagerStart.IInstanceTypesElement) wdGetMappedElement();
      }

      public String getINodeID() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setINodeID( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getINodeType() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setINodeType( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getIpath() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setIpath( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Top-level node of FileSelection elements, with no child accessors.
    */
   public static class IFileSelectionNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      IFileSelectionNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IFileSelectionElement createFileSelectionElement() {
         return (IFileSelectionElement) createElement();
      }

      public void bind( IFileSelectionElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IFileSelectionElement currentFileSelectionElement() {
         return (IFileSelectionElement) getCurrentElement();
      }

      public IFileSelectionElement getFileSelectionElementAt( int index ) {
         return (IFileSelectionElement) getElementAt( index );
      }
   }

   /**
    * Mapped element with server_ID at position 0, fileLocation at 1 and type at 2.
    */
   public static class IFileSelectionElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String SERVER__ID = "server_ID";
      public static final String FILE_LOCATION = "fileLocation";
      public static final String TYPE = "type";

      public IFileSelectionElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IFileSelectionElement mappedFileSelectionElement() {
         return (IPublicLogManagerStart.IFileSelectionElement) wdGetMappedElement();
      }

      public String getServer_ID() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setServer_ID( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getFileLocation() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setFileLocation( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getType() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setType( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Node of TREXHosts value elements.
    */
   public static class ITREXHostsNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITREXHostsNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITREXHostsElement createTREXHostsElement() {
         return (ITREXHostsElement) createElement();
      }

      public void bind( ITREXHostsElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITREXHostsElement currentTREXHostsElement() {
         return (ITREXHostsElement) getCurrentElement();
      }

      public ITREXHostsElement getTREXHostsElementAt( int index ) {
         return (ITREXHostsElement) getElementAt( index );
      }
   }

   /**
    * Value element keeping six strings in its own fields: hostname at index 0 and host01 to host05
    * at indices 1 to 5. Unlike the root element, hostname here is a local field, not a mapped
    * attribute.
    */
   public static class ITREXHostsElement extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String HOSTNAME = "hostname";
      private String _hostname;
      public static final String HOST01 = "host01";
      private String _host01;
      public static final String HOST02 = "host02";
      private String _host02;
      public static final String HOST03 = "host03";
      private String _host03;
      public static final String HOST04 = "host04";
      private String _host04;
      public static final String HOST05 = "host05";
      private String _host05;

      public ITREXHostsElement( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getHostname() {
         return _hostname;
      }

      /**
       * Reports index 0; each host setter below reports the index matching its number, for example
       * setHost03 reports 3.
       */
      public void setHostname( String value ) {
         _hostname = value;
         changed( 0 );
      }

      public String getHost01() {
         return _host01;
      }

      public void setHost01( String value ) {
         _host01 = value;
         changed( 1 );
      }

      public String getHost02() {
         return _host02;
      }

      public void setHost02( String value ) {
         _host02 = value;
         changed( 2 );
      }

      public String getHost03() {
         return _host03;
      }

      public void setHost03( String value ) {
         _host03 = value;
         changed( 3 );
      }

      public String getHost04() {
         return _host04;
      }

      public void setHost04( String value ) {
         _host04 = value;
         changed( 4 );
      }

      public String getHost05() {
         return _host05;
      }

      public void setHost05( String value ) {
         _host05 = value;
         changed( 5 );
      }

      /**
       * Returns the local string for indices 0 to 5 and defers any other index to NodeElement.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _hostname;
            }
            case 1 : {
               return _host01;
            }
            case 2 : {
               return _host02;
            }
            case 3 : {
               return _host03;
            }
            case 4 : {
               return _host04;
            }
            case 5 : {
               return _host05;
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      /**
       * Casts to String before storing, so a non-String value raises ClassCastException before
       * changed is reached.
       */
      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _hostname = (String) value;
               changed( info );
               break;
            }
            case 1 : {
               _host01 = (String) value;
               changed( info );
               break;
            }
            case 2 : {
               _host02 = (String) value;
               changed( info );
               break;
            }
            case 3 : {
               _host03 = (String) value;
               changed( info );
               break;
            }
            case 4 : {
               _host04 = (String) value;
               changed( info );
               break;
            }
            case 5 : {
               _host05 = (String) value;
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      /**
       * Same mapping of indices to fields as wdGetObject.
       */
      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _hostname;
            }
            case 1 : {
               return _host01;
            }
            case 2 : {
               return _host02;
            }
            case 3 : {
               return _host03;
            }
            case 4 : {
               return _host04;
            }
            case 5 : {
               return _host05;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      /**
       * Stores the string and reports through changed(info) for indices 0 to 5.
       */
      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _hostname = value;
               changed( info );
               break;
            }
            case 1 : {
               _host01 = value;
               changed( info );
               break;
            }
            case 2 : {
               _host02 = value;
               changed( info );
               break;
            }
            case 3 : {
               _host03 = value;
               changed( info );
               break;
            }
            case 4 : {
               _host04 = value;
               changed( info );
               break;
            }
            case 5 : {
               _host05 = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of TREXLogging value elements.
    */
   public static class ITREXLoggingNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITREXLoggingNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITREXLoggingElement createTREXLoggingElement() {
         return (ITREXLoggingElement) createElement();
      }

      public void bind( ITREXLoggingElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITREXLoggingElement currentTREXLoggingElement() {
         return (ITREXLoggingElement) getCurrentElement();
      }

      public ITREXLoggingElement getTREXLoggingElementAt( int index ) {
         return (ITREXLoggingElement) getElementAt( index );
      }
   }

   /**
    * Value element with LOGGER at index 0 and NODE01 to NODE05 at indices 1 to 5, stored in fields
    * named _lOGGER and _nODE01 to _nODE05.
    */
   public static class ITREXLoggingElement extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String LOGGER = "LOGGER";
      private String _lOGGER;
      public static final String NODE01 = "NODE01";
      private String _nODE01;
      public static final String NODE02 = "NODE02";
      private String _nODE02;
      public static final String NODE03 = "NODE03";
      private String _nODE03;
      public static final String NODE04 = "NODE04";
      private String _nODE04;
      public static final String NODE05 = "NODE05";
      private String _nODE05;

      public ITREXLoggingElement( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getLOGGER() {
         return _lOGGER;
      }

      /**
       * Reports index 0; the NODE setters report 1 to 5 in order.
       */
      public void setLOGGER( String value ) {
         _lOGGER = value;
         changed( 0 );
      }

      public String getNODE01() {
         return _nODE01;
      }

      public void setNODE01( String value ) {
         _nODE01 = value;
         changed( 1 );
      }

      public String getNODE02() {
         return _nODE02;
      }

      public void setNODE02( String value ) {
         _nODE02 = value;
         changed( 2 );
      }

      public String getNODE03() {
         return _nODE03;
      }

      public void setNODE03( String value ) {
         _nODE03 = value;
         changed( 3 );
      }

      public String getNODE04() {
         return _nODE04;
      }

      public void setNODE04( String value ) {
         _nODE04 = value;
         changed( 4 );
      }

      public String getNODE05() {
         return _nODE05;
      }

      public void setNODE05( String value ) {
         _nODE05 = value;
         changed( 5 );
      }

      /**
       * Returns the field for indices 0 to 5; other indices go to NodeElement.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _lOGGER;
            }
            case 1 : {
               return _nODE01;
            }
            case 2 : {
               return _nODE02;
            }
            case 3 : {
               return _nODE03;
            }
            case 4 : {
               return _nODE04;
            }
            case 5 : {
               return _nODE05;
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      /**
       * String cast first, then store and report the change.
       */
      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _lOGGER = (String) value;
               changed( info );
               break;
            }
            case 1 : {
               _nODE01 = (String) value;
               changed( info );
               break;
            }
            case 2 : {
               _nODE02 = (String) value;
               changed( info );
               break;
            }
            case 3 : {
               _nODE03 = (String) value;
               changed( info );
               break;
            }
            case 4 : {
               _nODE04 = (String) value;
               changed( info );
               break;
            }
            case 5 : {
               _nODE05 = (String) value;
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      /**
       * Same index-to-field mapping as wdGetObject.
       */
      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _lOGGER;
            }
            case 1 : {
               return _nODE01;
            }
            case 2 : {
               return _nODE02;
            }
            case 3 : {
               return _nODE03;
            }
            case 4 : {
               return _nODE04;
            }
            case 5 : {
               return _nODE05;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      /**
       * Stores and reports for indices 0 to 5.
       */
      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _lOGGER = value;
               changed( info );
               break;
            }
            case 1 : {
               _nODE01 = value;
               changed( info );
               break;
            }
            case 2 : {
               _nODE02 = value;
               changed( info );
               break;
            }
            case 3 : {
               _nODE03 = value;
               changed( info );
               break;
            }
            case 4 : {
               _nODE04 = value;
               changed( info );
               break;
            }
            case 5 : {
               _nODE05 = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of TabHeader value elements.
    */
   public static class ITabHeaderNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITabHeaderNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITabHeaderElement createTabHeaderElement() {
         return (ITabHeaderElement) createElement();
      }

      public void bind( ITabHeaderElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITabHeaderElement currentTabHeaderElement() {
         return (ITabHeaderElement) getCurrentElement();
      }

      public ITabHeaderElement getTabHeaderElementAt( int index ) {
         return (ITabHeaderElement) getElementAt( index );
      }
   }

   /**
    * Value element with four strings, tab01 to tab04 at indices 0 to 3, and four booleans, isTab01
    * to isTab04 at indices 4 to 7; the generic accessors split along that boundary.
    */
   public static class ITabHeaderElement extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String TAB01 = "tab01";
      private String _tab01;
      public static final String TAB02 = "tab02";
      private String _tab02;
      public static final String TAB03 = "tab03";
      private String _tab03;
      public static final String TAB04 = "tab04";
      private String _tab04;
      public static final String IS_TAB01 = "isTab01";
      /**
       * Primitive boolean, so it reads false until set.
       */
      private boolean _isTab01;
      public static final String IS_TAB02 = "isTab02";
      private boolean _isTab02;
      public static final String IS_TAB03 = "isTab03";
      private boolean _isTab03;
      public static final String IS_TAB04 = "isTab04";
      private boolean _isTab04;

      public ITabHeaderElement( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getTab01() {
         return _tab01;
      }

      public void setTab01( String value ) {
         _tab01 = value;
         changed( 0 );
      }

      public String getTab02() {
         return _tab02;
      }

      public void setTab02( String value ) {
         _tab02 = value;
         changed( 1 );
      }

      public String getTab03() {
         return _tab03;
      }

      public void setTab03( String value ) {
         _tab03 = value;
         changed( 2 );
      }

      public String getTab04() {
         return _tab04;
      }

      public void setTab04( String value ) {
         _tab04 = value;
         changed( 3 );
      }

      public boolean getIsTab01() {
         return _isTab01;
      }

      /**
       * Reports index 4; the boolean setters report 4 to 7, offset by four from their tab numbers.
       */
      public void setIsTab01( boolean value ) {
         _isTab01 = value;
         changed( 4 );
      }

      public boolean getIsTab02() {
         return _isTab02;
      }

      public void setIsTab02( boolean value ) {
         _isTab02 = value;
         changed( 5 );
      }

      public boolean getIsTab03() {
         return _isTab03;
      }

      public void setIsTab03( boolean value ) {
         _isTab03 = value;
         changed( 6 );
      }

      public boolean getIsTab04() {
         return _isTab04;
      }

      public void setIsTab04( boolean value ) {
         _isTab04 = value;
         changed( 7 );
      }

      /**
       * Boxes the booleans with new Boolean for indices 4 to 7 and returns the strings for 0 to 3.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _tab01;
            }
            case 1 : {
               return _tab02;
            }
            case 2 : {
               return _tab03;
            }
            case 3 : {
               return _tab04;
            }
            case 4 : {
               return new Boolean( _isTab01 );
            }
            case 5 : {
               return new Boolean( _isTab02 );
            }
            case 6 : {
               return new Boolean( _isTab03 );
            }
            case 7 : {
               return new Boolean( _isTab04 );
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _tab01 = (String) value;
               changed( info );
               break;
            }
            case 1 : {
               _tab02 = (String) value;
               changed( info );
               break;
            }
            case 2 : {
               _tab03 = (String) value;
               changed( info );
               break;
            }
            case 3 : {
               _tab04 = (String) value;
               changed( info );
               break;
            }
            case 4 : {
               // A Boolean value is unboxed; null raises NullPointerException and a String such as
               // "true" raises ClassCastException.
               _isTab01 = ((Boolean) value).booleanValue();
               changed( info );
               break;
            }
            case 5 : {
               _isTab02 = ((Boolean) value).booleanValue();
               changed( info );
               break;
            }
            case 6 : {
               _isTab03 = ((Boolean) value).booleanValue();
               changed( info );
               break;
            }
            case 7 : {
               _isTab04 = ((Boolean) value).booleanValue();
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      /**
       * Only indices 4 to 7 hold booleans here; lower indices go to NodeElement.wdGetBoolean.
       */
      protected boolean wdGetBoolean( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 4 : {
               return _isTab01;
            }
            case 5 : {
               return _isTab02;
            }
            case 6 : {
               return _isTab03;
            }
            case 7 : {
               return _isTab04;
            }
            default : {
               return super.wdGetBoolean( info );
            }
         }
      }

      /**
       * Stores and reports for indices 4 to 7.
       */
      protected void wdSetBoolean( IGCIAttributeInfo info, boolean value ) {
         switch ( info.getIndex() ) {
            case 4 : {
               _isTab01 = value;
               changed( info );
               break;
            }
            case 5 : {
               _isTab02 = value;
               changed( info );
               break;
            }
            case 6 : {
               _isTab03 = value;
               changed( info );
               break;
            }
            case 7 : {
               _isTab04 = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetBoolean( info, value );
            }
         }
      }

      /**
       * Covers the tab strings at 0 to 3 and defers the booleans to NodeElement.
       */
      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _tab01;
            }
            case 1 : {
               return _tab02;
            }
            case 2 : {
               return _tab03;
            }
            case 3 : {
               return _tab04;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      /**
       * Stores and reports for the string indices 0 to 3.
       */
      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _tab01 = value;
               changed( info );
               break;
            }
            case 1 : {
               _tab02 = value;
               changed( info );
               break;
            }
            case 2 : {
               _tab03 = value;
               changed( info );
               break;
            }
            case 3 : {
               _tab04 = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of TestNode value elements.
    */
   public static class ITestNodeNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITestNodeNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITestNodeElement createTestNodeElement() {
         return (ITestNodeElement) createElement();
      }

      public void bind( ITestNodeElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITestNodeElement currentTestNodeElement() {
         return (ITestNodeElement) getCurrentElement();
      }

      public ITestNodeElement getTestNodeElementAt( int index ) {
         return (ITestNodeElement) getElementAt( index );
      }
   }

   /**
    * Value element with a single local string, test, at index 0.
    */
   public static class ITestNodeElement extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String TEST = "test";
      private String _test;

      public ITestNodeElement( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getTest() {
         return _test;
      }

      public void setTest( String value ) {
         _test = value;
         changed( 0 );
      }

      /**
       * Only index 0 is handled locally.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = (String) value;
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of NodeTemplate value elements.
    */
   public static class INodeTemplateNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INodeTemplateNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INodeTemplateElement createNodeTemplateElement() {
         return (INodeTemplateElement) createElement();
      }

      public void bind( INodeTemplateElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INodeTemplateElement currentNodeTemplateElement() {
         return (INodeTemplateElement) getCurrentElement();
      }

      public INodeTemplateElement getNodeTemplateElementAt( int index ) {
         return (INodeTemplateElement) getElementAt( index );
      }
   }

   /**
    * Same shape as ITestNodeElement: one local string, test, at index 0.
    */
   public static class INodeTemplateElement extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String TEST = "test";
      private String _test;

      public INodeTemplateElement( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getTest() {
         return _test;
      }

      public void setTest( String value ) {
         _test = value;
         changed( 0 );
      }

      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      /**
       * Casts to String, stores at index 0 and reports the change.
       */
      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = (String) value;
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of Node_1 elements; Node_1 to Node_8 and Node_9 repeat this shape.
    */
   public static class INode_1Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_1Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_1Element createNode_1Element() {
         return (INode_1Element) createElement();
      }

      public void bind( INode_1Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_1Element currentNode_1Element() {
         return (INode_1Element) getCurrentElement();
      }

      public INode_1Element getNode_1ElementAt( int index ) {
         return (INode_1Element) getElementAt( index );
      }
   }

   /**
    * Declares no attributes and no wd accessor overrides, so reads and writes by info go straight
    * to NodeElement.
    */
   public static class INode_1Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_1Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_2 elements.
    */
   public static class INode_2Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_2Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_2Element createNode_2Element() {
         return (INode_2Element) createElement();
      }

      public void bind( INode_2Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_2Element currentNode_2Element() {
         return (INode_2Element) getCurrentElement();
      }

      public INode_2Element getNode_2ElementAt( int index ) {
         return (INode_2Element) getElementAt( index );
      }
   }

   /**
    * Attribute-less element, like INode_1Element.
    */
   public static class INode_2Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_2Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_3 elements.
    */
   public static class INode_3Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_3Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_3Element createNode_3Element() {
         return (INode_3Element) createElement();
      }

      public void bind( INode_3Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_3Element currentNode_3Element() {
         return (INode_3Element) getCurrentElement();
      }

      public INode_3Element getNode_3ElementAt( int index ) {
         return (INode_3Element) getElementAt( index );
      }
   }

   public static class INode_3Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_3Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_4 elements.
    */
   public static class INode_4Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_4Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_4Element createNode_4Element() {
         return (INode_4Element) createElement();
      }

      public void bind( INode_4Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_4Element currentNode_4Element() {
         return (INode_4Element) getCurrentElement();
      }

      public INode_4Element getNode_4ElementAt( int index ) {
         return (INode_4Element) getElementAt( index );
      }
   }

   public static class INode_4Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_4Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_5 elements.
    */
   public static class INode_5Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_5Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_5Element createNode_5Element() {
         return (INode_5Element) createElement();
      }

      public void bind( INode_5Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_5Element currentNode_5Element() {
         return (INode_5Element) getCurrentElement();
      }

      public INode_5Element getNode_5ElementAt( int index ) {
         return (INode_5Element) getElementAt( index );
      }
   }

   public static class INode_5Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_5Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_6 elements.
    */
   public static class INode_6Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_6Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_6Element createNode_6Element() {
         return (INode_6Element) createElement();
      }

      public void bind( INode_6Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_6Element currentNode_6Element() {
         return (INode_6Element) getCurrentElement();
      }

      public INode_6Element getNode_6ElementAt( int index ) {
         return (INode_6Element) getElementAt( index );
      }
   }

   public static class INode_6Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_6Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_7 elements.
    */
   public static class INode_7Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_7Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_7Element createNode_7Element() {
         return (INode_7Element) createElement();
      }

      public void bind( INode_7Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_7Element currentNode_7Element() {
         return (INode_7Element) getCurrentElement();
      }

      public INode_7Element getNode_7ElementAt( int index ) {
         return (INode_7Element) getElementAt( index );
      }
   }

   public static class INode_7Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_7Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_8 elements.
    */
   public static class INode_8Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_8Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_8Element createNode_8Element() {
         return (INode_8Element) createElement();
      }

      public void bind( INode_8Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_8Element currentNode_8Element() {
         return (INode_8Element) getCurrentElement();
      }

      public INode_8Element getNode_8ElementAt( int index ) {
         return (INode_8Element) getElementAt( index );
      }
   }

   public static class INode_8Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_8Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of Node_0 elements, the numbered node whose elements carry attributes.
    */
   public static class INode_0Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_0Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_0Element createNode_0Element() {
         return (INode_0Element) createElement();
      }

      public void bind( INode_0Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_0Element currentNode_0Element() {
         return (INode_0Element) getCurrentElement();
      }

      public INode_0Element getNode_0ElementAt( int index ) {
         return (INode_0Element) getElementAt( index );
      }
   }

   /**
    * Value element with test at index 0 and xtestx at index 1, both stored locally.
    */
   public static class INode_0Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String TEST = "test";
      private String _test;
      public static final String XTESTX = "xtestx";
      private String _xtestx;

      public INode_0Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getTest() {
         return _test;
      }

      /**
       * Reports index 0; setXtestx reports 1.
       */
      public void setTest( String value ) {
         _test = value;
         changed( 0 );
      }

      public String getXtestx() {
         return _xtestx;
      }

      public void setXtestx( String value ) {
         _xtestx = value;
         changed( 1 );
      }

      /**
       * Returns test for index 0 and xtestx for index 1; higher indices go to NodeElement.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            case 1 : {
               return _xtestx;
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      /**
       * Casts to String before storing either attribute.
       */
      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = (String) value;
               changed( info );
               break;
            }
            case 1 : {
               _xtestx = (String) value;
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            case 1 : {
               return _xtestx;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      /**
       * Stores and reports indices 0 and 1.
       */
      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = value;
               changed( info );
               break;
            }
            case 1 : {
               _xtestx = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of Node_9 elements.
    */
   public static class INode_9Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INode_9Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INode_9Element createNode_9Element() {
         return (INode_9Element) createElement();
      }

      public void bind( INode_9Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INode_9Element currentNode_9Element() {
         return (INode_9Element) getCurrentElement();
      }

      public INode_9Element getNode_9ElementAt( int index ) {
         return (INode_9Element) getElementAt( index );
      }
   }

   /**
    * Attribute-less element, like INode_1Element.
    */
   public static class INode_9Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public INode_9Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_0 elements.
    */
   public static class ITNode_0Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_0Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_0Element createTNode_0Element() {
         return (ITNode_0Element) createElement();
      }

      public void bind( ITNode_0Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_0Element currentTNode_0Element() {
         return (ITNode_0Element) getCurrentElement();
      }

      public ITNode_0Element getTNode_0ElementAt( int index ) {
         return (ITNode_0Element) getElementAt( index );
      }
   }

   /**
    * Same fields and indices as INode_0Element: test at 0 and xtestx at 1.
    */
   public static class ITNode_0Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String TEST = "test";
      private String _test;
      public static final String XTESTX = "xtestx";
      private String _xtestx;

      public ITNode_0Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }

      public String getTest() {
         return _test;
      }

      public void setTest( String value ) {
         _test = value;
         changed( 0 );
      }

      public String getXtestx() {
         return _xtestx;
      }

      public void setXtestx( String value ) {
         _xtestx = value;
         changed( 1 );
      }

      /**
       * Index 0 returns test, index 1 xtestx.
       */
      protected Object wdGetObject( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            case 1 : {
               return _xtestx;
            }
            default : {
               return super.wdGetObject( info );
            }
         }
      }

      /**
       * A non-String value raises ClassCastException before the change is reported.
       */
      protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = (String) value;
               changed( info );
               break;
            }
            case 1 : {
               _xtestx = (String) value;
               changed( info );
               break;
            }
            default : {
               super.wdSetObject( info, value );
            }
         }
      }

      protected String wdGetString( IGCIAttributeInfo info ) {
         switch ( info.getIndex() ) {
            case 0 : {
               return _test;
            }
            case 1 : {
               return _xtestx;
            }
            default : {
               return super.wdGetString( info );
            }
         }
      }

      protected void wdSetString( IGCIAttributeInfo info, String value ) {
         switch ( info.getIndex() ) {
            case 0 : {
               _test = value;
               changed( info );
               break;
            }
            case 1 : {
               _xtestx = value;
               changed( info );
               break;
            }
            default : {
               super.wdSetString( info, value );
            }
         }
      }
   }

   /**
    * Node of TNode_1 elements; TNode_1 to TNode_9 repeat this shape.
    */
   public static class ITNode_1Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_1Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_1Element createTNode_1Element() {
         return (ITNode_1Element) createElement();
      }

      public void bind( ITNode_1Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_1Element currentTNode_1Element() {
         return (ITNode_1Element) getCurrentElement();
      }

      public ITNode_1Element getTNode_1ElementAt( int index ) {
         return (ITNode_1Element) getElementAt( index );
      }
   }

   /**
    * Declares no attributes; generic access falls through to NodeElement.
    */
   public static class ITNode_1Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_1Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_2 elements.
    */
   public static class ITNode_2Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_2Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_2Element createTNode_2Element() {
         return (ITNode_2Element) createElement();
      }

      public void bind( ITNode_2Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_2Element currentTNode_2Element() {
         return (ITNode_2Element) getCurrentElement();
      }

      public ITNode_2Element getTNode_2ElementAt( int index ) {
         return (ITNode_2Element) getElementAt( index );
      }
   }

   public static class ITNode_2Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_2Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_3 elements.
    */
   public static class ITNode_3Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_3Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_3Element createTNode_3Element() {
         return (ITNode_3Element) createElement();
      }

      public void bind( ITNode_3Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_3Element currentTNode_3Element() {
         return (ITNode_3Element) getCurrentElement();
      }

      public ITNode_3Element getTNode_3ElementAt( int index ) {
         return (ITNode_3Element) getElementAt( index );
      }
   }

   public static class ITNode_3Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_3Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_4 elements.
    */
   public static class ITNode_4Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_4Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_4Element createTNode_4Element() {
         return (ITNode_4Element) createElement();
      }

      public void bind( ITNode_4Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_4Element currentTNode_4Element() {
         return (ITNode_4Element) getCurrentElement();
      }

      public ITNode_4Element getTNode_4ElementAt( int index ) {
         return (ITNode_4Element) getElementAt( index );
      }
   }

   public static class ITNode_4Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_4Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_5 elements.
    */
   public static class ITNode_5Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_5Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_5Element createTNode_5Element() {
         return (ITNode_5Element) createElement();
      }

      public void bind( ITNode_5Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_5Element currentTNode_5Element() {
         return (ITNode_5Element) getCurrentElement();
      }

      public ITNode_5Element getTNode_5ElementAt( int index ) {
         return (ITNode_5Element) getElementAt( index );
      }
   }

   public static class ITNode_5Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_5Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_6 elements.
    */
   public static class ITNode_6Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_6Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_6Element createTNode_6Element() {
         return (ITNode_6Element) createElement();
      }

      public void bind( ITNode_6Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_6Element currentTNode_6Element() {
         return (ITNode_6Element) getCurrentElement();
      }

      public ITNode_6Element getTNode_6ElementAt( int index ) {
         return (ITNode_6Element) getElementAt( index );
      }
   }

   public static class ITNode_6Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_6Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_7 elements.
    */
   public static class ITNode_7Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_7Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_7Element createTNode_7Element() {
         return (ITNode_7Element) createElement();
      }

      public void bind( ITNode_7Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_7Element currentTNode_7Element() {
         return (ITNode_7Element) getCurrentElement();
      }

      public ITNode_7Element getTNode_7ElementAt( int index ) {
         return (ITNode_7Element) getElementAt( index );
      }
   }

   public static class ITNode_7Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_7Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_8 elements.
    */
   public static class ITNode_8Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_8Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_8Element createTNode_8Element() {
         return (ITNode_8Element) createElement();
      }

      public void bind( ITNode_8Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_8Element currentTNode_8Element() {
         return (ITNode_8Element) getCurrentElement();
      }

      public ITNode_8Element getTNode_8ElementAt( int index ) {
         return (ITNode_8Element) getElementAt( index );
      }
   }

   public static class ITNode_8Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_8Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of TNode_9 elements.
    */
   public static class ITNode_9Node extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ITNode_9Node( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ITNode_9Element createTNode_9Element() {
         return (ITNode_9Element) createElement();
      }

      public void bind( ITNode_9Element element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ITNode_9Element currentTNode_9Element() {
         return (ITNode_9Element) getCurrentElement();
      }

      public ITNode_9Element getTNode_9ElementAt( int index ) {
         return (ITNode_9Element) getElementAt( index );
      }
   }

   public static class ITNode_9Element extends NodeElement {
      private InternalLogConfigurationNW gen_delegate;

      public ITNode_9Element( InternalLogConfigurationNW delegate, IGCINodeInfo info ) {
         super( info );
         gen_delegate = delegate;
      }
   }

   /**
    * Node of SelectedFiles mapped elements.
    */
   public static class ISelectedFilesNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ISelectedFilesNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ISelectedFilesElement createSelectedFilesElement() {
         return (ISelectedFilesElement) createElement();
      }

      public void bind( ISelectedFilesElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ISelectedFilesElement currentSelectedFilesElement() {
         return (ISelectedFilesElement) getCurrentElement();
      }

      public ISelectedFilesElement getSelectedFilesElementAt( int index ) {
         return (ISelectedFilesElement) getElementAt( index );
      }
   }

   /**
    * Mapped element with filename at position 0, hostname at 1, destination at 2 and nodeID at 3.
    */
   public static class ISelectedFilesElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String FILENAME = "filename";
      public static final String HOSTNAME = "hostname";
      public static final String DESTINATION = "destination";
      public static final String NODE_ID = "nodeID";

      public ISelectedFilesElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      /**
       * Casts to the start controller's SelectedFiles element type.
       */
      public IPublicLogManagerStart.ISelectedFilesElement mappedSelectedFilesElement() {
         return (IPublicLogManagerStart.ISelectedFilesElement) wdGetMappedElement();
      }

      public String getFilename() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setFilename( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getHostname() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setHostname( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getDestination() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setDestination( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }

      /**
       * Position 3, the last of this node's attributes.
       */
      public String getNodeID() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
      }

      public void setNodeID( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
      }
   }

   /**
    * Node of NodeList mapped elements.
    */
   public static class INodeListNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      INodeListNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public INodeListElement createNodeListElement() {
         return (INodeListElement) createElement();
      }

      public void bind( INodeListElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public INodeListElement currentNodeListElement() {
         return (INodeListElement) getCurrentElement();
      }

      public INodeListElement getNodeListElementAt( int index ) {
         return (INodeListElement) getElementAt( index );
      }
   }

   /**
    * Mapped element with nodeName at position 0, hostname at 1 and instancepath at 2.
    */
   public static class INodeListElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String NODE_NAME = "nodeName";
      public static final String HOSTNAME = "hostname";
      public static final String INSTANCEPATH = "instancepath";

      public INodeListElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.INodeListElement mappedNodeListElement() {
         return (IPublicLogManagerStart.INodeListElement) wdGetMappedElement();
      }

      public String getNodeName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setNodeName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getHostname() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setHostname( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getInstancepath() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setInstancepath( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Node of PatternList mapped elements.
    */
   public static class IPatternListNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      IPatternListNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IPatternListElement createPatternListElement() {
         return (IPatternListElement) createElement();
      }

      public void bind( IPatternListElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IPatternListElement currentPatternListElement() {
         return (IPatternListElement) getCurrentElement();
      }

      public IPatternListElement getPatternListElementAt( int index ) {
         return (IPatternListElement) getElementAt( index );
      }
   }

   /**
    * Mapped element with pattern at position 0, area at 1 and pathoLogStore at 2.
    */
   public static class IPatternListElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String PATTERN = "pattern";
      public static final String AREA = "area";
      public static final String PATHO_LOG_STORE = "pathoLogStore";

      public IPatternListElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IPatternListElement mappedPatternListElement() {
         return (IPublicLogManagerStart.IPatternListElement) wdGetMappedElement();
      }

      public String getPattern() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setPattern( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getArea() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setArea( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getPathoLogStore() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setPathoLogStore( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Unlike its sibling node classes, it offers no typed getPopupElementAt; index access has to
    * use the inherited getElementAt and cast.
    */
   public static class IPopupNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      IPopupNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public IPopupElement createPopupElement() {
         return (IPopupElement) createElement();
      }

      public void bind( IPopupElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public IPopupElement currentPopupElement() {
         return (IPopupElement) getCurrentElement();
      }
   }

   /**
    * Mapped element holding window objects at positions 0 to 4, read and written through
    * wdGetObject and wdSetObject rather than the string accessors.
    */
   public static class IPopupElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String WINDOW_INSTANCE01 = "WindowInstance01";
      public static final String WINDOW_INSTANCE02 = "WindowInstance02";
      public static final String WINDOW_INSTANCE03 = "WindowInstance03";
      public static final String WINDOW_INSTANCE04 = "WindowInstance04";
      public static final String WINDOW_INSTANCE05 = "WindowInstance05";

      public IPopupElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.IPopupElement mappedPopupElement() {
         return (IPublicLogManagerStart.IPopupElement) wdGetMappedElement();
      }

      /**
       * Casts the stored object to IWDWindow; a value of another type raises ClassCastException,
       * while null is returned unchanged.
       */
      public IWDWindow getWindowInstance01() {
         return (IWDWindow) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      /**
       * Passes the window object through wdSetObject at position 0; the setters for 02 to 05 use
       * positions 1 to 4.
       */
      public void setWindowInstance01( IWDWindow value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public IWDWindow getWindowInstance02() {
         return (IWDWindow) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setWindowInstance02( IWDWindow value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public IWDWindow getWindowInstance03() {
         return (IWDWindow) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setWindowInstance03( IWDWindow value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }

      public IWDWindow getWindowInstance04() {
         return (IWDWindow) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
      }

      public void setWindowInstance04( IWDWindow value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
      }

      public IWDWindow getWindowInstance05() {
         return (IWDWindow) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
      }

      public void setWindowInstance05( IWDWindow value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
      }
   }

   /**
    * Node of SolutionTransfer mapped elements.
    */
   public static class ISolutionTransferNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ISolutionTransferNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ISolutionTransferElement createSolutionTransferElement() {
         return (ISolutionTransferElement) createElement();
      }

      public void bind( ISolutionTransferElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ISolutionTransferElement currentSolutionTransferElement() {
         return (ISolutionTransferElement) getCurrentElement();
      }

      public ISolutionTransferElement getSolutionTransferElementAt( int index ) {
         return (ISolutionTransferElement) getElementAt( index );
      }
   }

   /**
    * Mapped element holding landscape objects: solution at position 0, landscape at 1 and product
    * at 2, each cast to its own type when read.
    */
   public static class ISolutionTransferElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String SOLUTION = "solution";
      public static final String LANDSCAPE = "landscape";
      public static final String PRODUCT = "product";

      public ISolutionTransferElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.ISolutionTransferElement mappedSolutionTransferElement() {
         return (IPublicLogManagerStart.ISolutionTransferElement) wdGetMappedElement();
      }

      /**
       * Cast to ISolution; an object of another type at position 0 raises ClassCastException.
       */
      public ISolution getSolution() {
         return (ISolution) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setSolution( ISolution value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      /**
       * Cast to ISystemLandscape at position 1.
       */
      public ISystemLandscape getLandscape() {
         return (ISystemLandscape) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setLandscape( ISystemLandscape value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      /**
       * Cast to IProduct at position 2.
       */
      public IProduct getProduct() {
         return (IProduct) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setProduct( IProduct value ) {
         wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }
   }

   /**
    * Node of CurrentSolutions mapped elements.
    */
   public static class ICurrentSolutionsNode extends Node {
      private InternalLogConfigurationNW gen_delegate;

      ICurrentSolutionsNode( InternalLogConfigurationNW delegate, IGCINodeInfo nodeInfo, Node parent ) {
         super( nodeInfo, parent );
         gen_delegate = delegate;
      }

      public ICurrentSolutionsElement createCurrentSolutionsElement() {
         return (ICurrentSolutionsElement) createElement();
      }

      public void bind( ICurrentSolutionsElement element ) {
         bind( element == null? Collections.EMPTY_LIST : Collections.singletonList( element ) );
      }

      public ICurrentSolutionsElement currentCurrentSolutionsElement() {
         return (ICurrentSolutionsElement) getCurrentElement();
      }

      public ICurrentSolutionsElement getCurrentSolutionsElementAt( int index ) {
         return (ICurrentSolutionsElement) getElementAt( index );
      }
   }

   /**
    * Mapped element with nine string attributes at positions 0 to 8, in the order of the constants
    * below, from currentSolutionName to currentj2eeVersion.
    */
   public static class ICurrentSolutionsElement extends MappedNodeElement {
      private InternalLogConfigurationNW gen_delegate;
      public static final String CURRENT_SOLUTION_NAME = "currentSolutionName";
      public static final String CURRENT_LANDSCAPE_NAME = "currentLandscapeName";
      public static final String CURRENT_PRODUCT_NAME = "currentProductName";
      public static final String CURRENT_MAIN_INSTANCE_NAME = "currentMainInstanceName";
      public static final String CURRENT_COMPONENT_NAME = "currentComponentName";
      public static final String CURRENT_CONFIG_STORES_NAME = "currentConfigStoresName";
      public static final String CURRENT_SID = "currentSid";
      public static final String CURRENT_INSTNR = "currentInstnr";
      public static final String CURRENTJ2EE_VERSION = "currentj2eeVersion";

      public ICurrentSolutionsElement( InternalLogConfigurationNW delegate, IGCINodeInfo info, Object reference ) {
         super( info, reference );
         gen_delegate = delegate;
      }

      public IPublicLogManagerStart.ICurrentSolutionsElement mappedCurrentSolutionsElement() {
         return (IPublicLogManagerStart.ICurrentSolutionsElement) wdGetMappedElement();
      }

      public String getCurrentSolutionName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
      }

      public void setCurrentSolutionName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
      }

      public String getCurrentLandscapeName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
      }

      public void setCurrentLandscapeName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
      }

      public String getCurrentProductName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
      }

      public void setCurrentProductName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
      }

      public String getCurrentMainInstanceName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
      }

      public void setCurrentMainInstanceName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
      }

      public String getCurrentComponentName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
      }

      public void setCurrentComponentName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
      }

      public String getCurrentConfigStoresName() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
      }

      public void setCurrentConfigStoresName( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), value );
      }

      /**
       * Position 6, after the six current...Name attributes.
       */
      public String getCurrentSid() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
      }

      public void setCurrentSid( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ), value );
      }

      public String getCurrentInstnr() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 7 ) );
      }

      public void setCurrentInstnr( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 7 ), value );
      }

      /**
       * Position 8, the last attribute of this element.
       */
      public String getCurrentj2eeVersion() {
         return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 8 ) );
      }

      public void setCurrentj2eeVersion( String value ) {
         wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 8 ), value );
      }
   }

   /**
    * Fixed set of action handler descriptors. Each constant passes a handler method name, a
    * validating flag (true for all ten) and the declared handler parameters to
    * GCIActionEventHandlerEnum; the names are plain strings, so the compiler does not check them
    * against the interface's methods.
    */
   static final class WDActionEventHandler extends GCIActionEventHandlerEnum {
      /**
       * Declares one parameter as a pair of strings, the name "view" and the type name of IWDView,
       * matching onActiontableSelect's second argument.
       */
      public static final WDActionEventHandler TABLE_SELECT = new WDActionEventHandler( "onActiontableSelect", true, new Object[]{ new String[]{ "view", "com.sap.tc.webdynpro.progmodel.api.IWDView" } } );
      /**
       * Declares the same "view" parameter as TABLE_SELECT, matching onActionBack.
       */
      public static final WDActionEventHandler BACK = new WDActionEventHandler( "onActionBack", true, new Object[]{ new String[]{ "view", "com.sap.tc.webdynpro.progmodel.api.IWDView" } } );
      /**
       * Built with NO_PARAMETERS, matching onActiontabSelect, which takes only the event.
       */
      public static final WDActionEventHandler TAB_SELECT = new WDActionEventHandler( "onActiontabSelect", true, NO_PARAMETERS );
      public static final WDActionEventHandler DISPLAY_FILE_CONTENT = new WDActionEventHandler( "onActiondisplayFileContent", true, NO_PARAMETERS );
      public static final WDActionEventHandler SHOW_FILE_DISPLAY_POPUP = new WDActionEventHandler( "onActionshowFileDisplayPopup", true, NO_PARAMETERS );
      public static final WDActionEventHandler TABLE_FILE_LIST_SELECT = new WDActionEventHandler( "onActiontableFileListSelect", true, NO_PARAMETERS );
      public static final WDActionEventHandler SHOW_DIRECTORY_LIST = new WDActionEventHandler( "onActionshowDirectoryList", true, NO_PARAMETERS );
      /**
       * The handler string is "onActionshowLogPattern", although the constant and its getter say
       * PatternPopup.
       */
      public static final WDActionEventHandler SHOW_LOG_PATTERN_POPUP = new WDActionEventHandler( "onActionshowLogPattern", true, NO_PARAMETERS );
      public static final WDActionEventHandler TABLE_SELECT_FILE = new WDActionEventHandler( "onActiontableSelectFile", true, NO_PARAMETERS );
      /**
       * Last constant; like the others from TAB_SELECT on, it declares no parameters.
       */
      public static final WDActionEventHandler SHOW_LOG_STORE_PATTERN = new WDActionEventHandler( "onActionshowLogStorePattern", true, NO_PARAMETERS );

      /**
       * Private, so no handler descriptors beyond the constants above can be created, which limits
       * what wdCreateAction and wdCreateNamedAction can be given.
       */
      private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters ) {
         super( value, isValidating, declaredParameters );
      }
   }
}
