package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.sql.Date;
import java.util.Collections;

/**
 * Public face of the component's controller: callers get the framework component, the typed root
 * context and five parameterless event triggers, while the nested classes make up the context tree
 * that this interface's users read and write.
 */
public interface IPublicLogManagerStart
{
  /**
   * Returns the framework's own component handle, for services that the typed context classes
   * below do not wrap.
   */
  public IWDComponent wdGetAPI();

  /**
   * Returns the root node; every other node and element in this file is reached from it through
   * the node… and current… accessors, so this is the single entry point to the shared state.
   */
  public IContextNode wdGetContext();

  /**
   * The fire methods take no arguments, so any detail a handler needs, such as which file was
   * chosen, has to be written into the context before the call.
   */
  public void fireFileSelectedEvent();

  /**
   * Takes no parameters and returns nothing, so the caller gets no result back from any handler of
   * this event.
   */
  public void fireCancelSelection();

  /**
   * Like the other triggers it carries no payload; state such as the content being shown has to be
   * in the context before the call.
   */
  public void fireFileContentBackEvent();

  /**
   * A parameterless trigger; list data it concerns has to be placed in the context, for example in
   * the NodeList or ClusterNodes node, before or after the call as the handlers expect.
   */
  public void fireDirectoryListEvent();

  /**
   * A parameterless trigger; pattern rows it concerns live in the PatternList node rather than in
   * the call.
   */
  public void firePatternListEvent();

  /**
   * Root node class: it holds the single element with the root's own attributes, acts as the
   * factory for every typed node and element in the tree, and offers shortcut accessors that walk
   * down to nested nodes.
   */
  public static class IContextNode extends Node
  {
    /**
     * Holds the node-info objects that createNode and doCreateElement compare against; every node
     * and element built here receives this same delegate, so the whole tree shares one set of info
     * references.
     */
    private InternalLogManagerStart gen_delegate;
    /**
     * This field and the ones after it cache the direct children of the root, each set by the
     * first call of its node… accessor and returned as is afterwards; the chain below Solutions
     * has no cache here because it is resolved through a parent on every call.
     */
    private ILandscapesNode gen_nodeLandscapes;
    private ITabHeaderNode gen_nodeTabHeader;
    private ICurrentNodeNode gen_nodeCurrentNode;
    private ICurrentSolutionsNode gen_nodeCurrentSolutions;
    /**
     * Caches only the Solutions node itself; SystemLandscapes and the levels under it belong to
     * elements of Solutions and are looked up afresh each time.
     */
    private ISolutionsNode gen_nodeSolutions;
    private IClusterNodesNode gen_nodeClusterNodes;
    private IFileSelectionNode gen_nodeFileSelection;
    private IContentDisplayNode gen_nodeContentDisplay;
    private ISelectedFilesNode gen_nodeSelectedFiles;
    private INodeListNode gen_nodeNodeList;
    private IPatternListNode gen_nodePatternList;
    /**
     * Caches the Popup node, whose single element holds window handles rather than text.
     */
    private IPopupNode gen_nodePopup;
    private ISolutionTransferNode gen_nodeSolutionTransfer;

    /**
     * Package-private, so only code in this package, such as the createNode branch for
     * infoContext, can build a root; the info and parent go straight to Node.
     */
    IContextNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      // Kept so the factory methods and lazy accessors can reach the delegate's info fields.
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * Called whenever a child node must be built: it returns the typed subclass whose info object
     * is identical to the requested one, testing the known infos in order and falling back to the
     * plain Node from super for any other. A node added to the metadata without a branch here
     * would come back untyped and make its typed accessor throw ClassCastException on the cast.
     */
    protected Node createNode(IGCINodeInfo paramIGCINodeInfo, Node paramNode, NodeElement paramNodeElement)
    {
      // Identity (==) is compared, not equals, so the delegate must hold the very info objects the
      // framework passes in; the root's own info maps back to IContextNode.
      if (paramIGCINodeInfo == this.gen_delegate.infoContext)
        return new IContextNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoLandscapes)
        return new ILandscapesNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoTabHeader)
        return new ITabHeaderNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoCurrentNode)
        return new ICurrentNodeNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoCurrentSolutions)
        return new ICurrentSolutionsNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoCurrentInstanceTypeNames)
        return new ICurrentInstanceTypeNamesNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoSolutions)
        return new ISolutionsNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      // SystemLandscapes is the one node built with the parent element instead of the parent node,
      // matching ISolutionsElement, which fetches it with wdGetChildNode; so each Solutions
      // element owns a SystemLandscapes list of its own.
      if (paramIGCINodeInfo == this.gen_delegate.infoSystemLandscapes)
        return new ISystemLandscapesNode(this.gen_delegate, paramIGCINodeInfo, paramNodeElement);
      if (paramIGCINodeInfo == this.gen_delegate.infoProduct)
        return new IProductNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoMainInstances)
        return new IMainInstancesNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoComponent)
        return new IComponentNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoInstanceTypes)
        return new IInstanceTypesNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoClusterNodes)
        return new IClusterNodesNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoFileSelection)
        return new IFileSelectionNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoContentDisplay)
        return new IContentDisplayNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoSelectedFiles)
        return new ISelectedFilesNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoNodeList)
        return new INodeListNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoPatternList)
        return new IPatternListNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoPopup)
        return new IPopupNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      if (paramIGCINodeInfo == this.gen_delegate.infoSolutionTransfer)
        return new ISolutionTransferNode(this.gen_delegate, paramIGCINodeInfo, paramNode);
      // Infos not listed above get a generic Node, which none of the typed accessors in this file
      // can cast.
      return super.createNode(paramIGCINodeInfo, paramNode, paramNodeElement);
    }

    /**
     * Element factory mirroring createNode: each known info maps to its element class, built with
     * the delegate and info only, so paramObject is ignored by every typed branch and reaches only
     * super for unknown infos. The create…Element methods of this class call it directly with a
     * null object.
     */
    protected NodeElement doCreateElement(IGCINodeInfo paramIGCINodeInfo, Object paramObject)
    {
      if (paramIGCINodeInfo == this.gen_delegate.infoContext)
        return new IContextElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoLandscapes)
        return new ILandscapesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoTabHeader)
        return new ITabHeaderElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoCurrentNode)
        return new ICurrentNodeElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoCurrentSolutions)
        return new ICurrentSolutionsElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoCurrentInstanceTypeNames)
        return new ICurrentInstanceTypeNamesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoSolutions)
        return new ISolutionsElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoSystemLandscapes)
        return new ISystemLandscapesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoProduct)
        return new IProductElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoMainInstances)
        return new IMainInstancesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoComponent)
        return new IComponentElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoInstanceTypes)
        return new IInstanceTypesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoClusterNodes)
        return new IClusterNodesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoFileSelection)
        return new IFileSelectionElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoContentDisplay)
        return new IContentDisplayElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoSelectedFiles)
        return new ISelectedFilesElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoNodeList)
        return new INodeListElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoPatternList)
        return new IPatternListElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoPopup)
        return new IPopupElement(this.gen_delegate, paramIGCINodeInfo);
      if (paramIGCINodeInfo == this.gen_delegate.infoSolutionTransfer)
        return new ISolutionTransferElement(this.gen_delegate, paramIGCINodeInfo);
      // The fallback passes paramObject on, so only elements of unmapped nodes can be built around
      // a supplied object.
      return super.doCreateElement(paramIGCINodeInfo, paramObject);
    }

    /**
     * Returns the framework context that owns this node, viewed from the root.
     */
    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * createElement builds an element for the root's own info, which doCreateElement maps to
     * IContextElement, so the cast holds.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }

    /**
     * A null argument becomes an empty list and any other value a one-element list, so through
     * this method the root is bound to at most one element.
     */
    public void bind(IContextElement paramIContextElement)
    {
      bind(paramIContextElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIContextElement));
    }

    /**
     * Returns the root's current element; the cast depends on that element having come from
     * doCreateElement with infoContext.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }

    /**
     * Looks the child up by its metadata name on first use and keeps the reference; the string
     * must equal the node name in the metadata, and the cast relies on createNode having built the
     * ILandscapesNode for it.
     */
    public IPublicLogManagerStart.ILandscapesNode nodeLandscapes()
    {
      if (this.gen_nodeLandscapes == null)
        this.gen_nodeLandscapes = ((IPublicLogManagerStart.ILandscapesNode)getChildNode("Landscapes"));
      return this.gen_nodeLandscapes;
    }

    /**
     * Goes through nodeLandscapes, so a first call here also fills the cache before the child's
     * current element is read.
     */
    public IPublicLogManagerStart.ILandscapesElement currentLandscapesElement()
    {
      return (IPublicLogManagerStart.ILandscapesElement)nodeLandscapes().getCurrentElement();
    }

    public IPublicLogManagerStart.ILandscapesElement createLandscapesElement()
    {
      // Builds a detached Landscapes element straight through the factory with a null object;
      // nothing here adds it to the node, so the caller still has to bind or add it.
      return (IPublicLogManagerStart.ILandscapesElement)doCreateElement(this.gen_delegate.infoLandscapes, null);
    }

    /**
     * Cached like Landscapes; the name TabHeader must match the metadata exactly for getChildNode
     * to find the child.
     */
    public IPublicLogManagerStart.ITabHeaderNode nodeTabHeader()
    {
      if (this.gen_nodeTabHeader == null)
        this.gen_nodeTabHeader = ((IPublicLogManagerStart.ITabHeaderNode)getChildNode("TabHeader"));
      return this.gen_nodeTabHeader;
    }

    /**
     * Returns whichever TabHeader element the child node currently points at, with its four labels
     * and four flags.
     */
    public IPublicLogManagerStart.ITabHeaderElement currentTabHeaderElement()
    {
      return (IPublicLogManagerStart.ITabHeaderElement)nodeTabHeader().getCurrentElement();
    }

    /**
     * Creates a TabHeader element without placing it in any node; binding it is left to the
     * caller.
     */
    public IPublicLogManagerStart.ITabHeaderElement createTabHeaderElement()
    {
      return (IPublicLogManagerStart.ITabHeaderElement)doCreateElement(this.gen_delegate.infoTabHeader, null);
    }

    /**
     * Cached lookup of the CurrentNode child, resolved and cast once, then served from the field.
     */
    public IPublicLogManagerStart.ICurrentNodeNode nodeCurrentNode()
    {
      if (this.gen_nodeCurrentNode == null)
        this.gen_nodeCurrentNode = ((IPublicLogManagerStart.ICurrentNodeNode)getChildNode("CurrentNode"));
      return this.gen_nodeCurrentNode;
    }

    /**
     * Reads the CurrentNode node's current element, whose only attribute is ID.
     */
    public IPublicLogManagerStart.ICurrentNodeElement currentCurrentNodeElement()
    {
      return (IPublicLogManagerStart.ICurrentNodeElement)nodeCurrentNode().getCurrentElement();
    }

    /**
     * Same detached creation as the other top-level children, keyed by infoCurrentNode.
     */
    public IPublicLogManagerStart.ICurrentNodeElement createCurrentNodeElement()
    {
      return (IPublicLogManagerStart.ICurrentNodeElement)doCreateElement(this.gen_delegate.infoCurrentNode, null);
    }

    /**
     * Cached lookup of CurrentSolutions, which is also the parent that
     * nodeCurrentInstanceTypeNames walks through.
     */
    public IPublicLogManagerStart.ICurrentSolutionsNode nodeCurrentSolutions()
    {
      if (this.gen_nodeCurrentSolutions == null)
        this.gen_nodeCurrentSolutions = ((IPublicLogManagerStart.ICurrentSolutionsNode)getChildNode("CurrentSolutions"));
      return this.gen_nodeCurrentSolutions;
    }

    /**
     * Returns the CurrentSolutions element currently selected in that node, holding the nine
     * current… name strings.
     */
    public IPublicLogManagerStart.ICurrentSolutionsElement currentCurrentSolutionsElement()
    {
      return (IPublicLogManagerStart.ICurrentSolutionsElement)nodeCurrentSolutions().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoCurrentSolutions; the caller decides where it goes.
     */
    public IPublicLogManagerStart.ICurrentSolutionsElement createCurrentSolutionsElement()
    {
      return (IPublicLogManagerStart.ICurrentSolutionsElement)doCreateElement(this.gen_delegate.infoCurrentSolutions, null);
    }

    /**
     * Not cached: resolved on every call through the CurrentSolutions node, and null only when
     * that node is null. The -1 passed with the name, in place of an element index, is handed to
     * the framework unchanged; ICurrentSolutionsNode offers a cached one-argument variant of the
     * same lookup.
     */
    public IPublicLogManagerStart.ICurrentInstanceTypeNamesNode nodeCurrentInstanceTypeNames()
    {
      IPublicLogManagerStart.ICurrentSolutionsNode localICurrentSolutionsNode = nodeCurrentSolutions();
      return (IPublicLogManagerStart.ICurrentInstanceTypeNamesNode)(localICurrentSolutionsNode != null ? localICurrentSolutionsNode.getChildNode("currentInstanceTypeNames" , -1) : null);
    }

    public IPublicLogManagerStart.ICurrentInstanceTypeNamesElement currentCurrentInstanceTypeNamesElement()
    {
      // Null-safe: if the child node cannot be resolved this returns null instead of dereferencing
      // it.
      IPublicLogManagerStart.ICurrentInstanceTypeNamesNode localICurrentInstanceTypeNamesNode = nodeCurrentInstanceTypeNames();
      return (IPublicLogManagerStart.ICurrentInstanceTypeNamesElement)(localICurrentInstanceTypeNamesNode != null ? localICurrentInstanceTypeNamesNode.getCurrentElement() : null);
    }

    /**
     * Unlike the current… accessor above, this dereferences the node without a check, so it
     * requires the currentInstanceTypeNames child to resolve; the element comes from that node's
     * own createElement, not from the root's doCreateElement.
     */
    public IPublicLogManagerStart.ICurrentInstanceTypeNamesElement createCurrentInstanceTypeNamesElement()
    {
      return (IPublicLogManagerStart.ICurrentInstanceTypeNamesElement)nodeCurrentInstanceTypeNames().createElement();
    }

    /**
     * Cached lookup of Solutions, the top of the nested chain whose lower levels are resolved per
     * call.
     */
    public IPublicLogManagerStart.ISolutionsNode nodeSolutions()
    {
      if (this.gen_nodeSolutions == null)
        this.gen_nodeSolutions = ((IPublicLogManagerStart.ISolutionsNode)getChildNode("Solutions"));
      return this.gen_nodeSolutions;
    }

    /**
     * Returns the Solutions element currently selected, whose SystemLandscapes list the nested
     * accessors below reach.
     */
    public IPublicLogManagerStart.ISolutionsElement currentSolutionsElement()
    {
      return (IPublicLogManagerStart.ISolutionsElement)nodeSolutions().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoSolutions; like the other top-level create methods it leaves
     * binding to the caller.
     */
    public IPublicLogManagerStart.ISolutionsElement createSolutionsElement()
    {
      return (IPublicLogManagerStart.ISolutionsElement)doCreateElement(this.gen_delegate.infoSolutions, null);
    }

    /**
     * First step of the nested chain: asks the Solutions node for its SystemLandscapes child with
     * -1 and yields null when Solutions itself is null. Each deeper level repeats this on the
     * level above, so a null anywhere passes down as null.
     */
    public IPublicLogManagerStart.ISystemLandscapesNode nodeSystemLandscapes()
    {
      IPublicLogManagerStart.ISolutionsNode localISolutionsNode = nodeSolutions();
      return (IPublicLogManagerStart.ISystemLandscapesNode)(localISolutionsNode != null ? localISolutionsNode.getChildNode("SystemLandscapes" , -1) : null);
    }

    /**
     * Returns null rather than throwing when the SystemLandscapes node cannot be resolved.
     */
    public IPublicLogManagerStart.ISystemLandscapesElement currentSystemLandscapesElement()
    {
      IPublicLogManagerStart.ISystemLandscapesNode localISystemLandscapesNode = nodeSystemLandscapes();
      return (IPublicLogManagerStart.ISystemLandscapesElement)(localISystemLandscapesNode != null ? localISystemLandscapesNode.getCurrentElement() : null);
    }

    /**
     * Needs nodeSystemLandscapes to return a node, since its result is dereferenced without a null
     * check.
     */
    public IPublicLogManagerStart.ISystemLandscapesElement createSystemLandscapesElement()
    {
      return (IPublicLogManagerStart.ISystemLandscapesElement)nodeSystemLandscapes().createElement();
    }

    /**
     * Walks Solutions, SystemLandscapes, then Product on every call; for example, if
     * nodeSystemLandscapes returns null this returns null as well, without calling getChildNode.
     */
    public IPublicLogManagerStart.IProductNode nodeProduct()
    {
      IPublicLogManagerStart.ISystemLandscapesNode localISystemLandscapesNode = nodeSystemLandscapes();
      return (IPublicLogManagerStart.IProductNode)(localISystemLandscapesNode != null ? localISystemLandscapesNode.getChildNode("Product" , -1) : null);
    }

    /**
     * Null-safe read of the current Product element through the chain.
     */
    public IPublicLogManagerStart.IProductElement currentProductElement()
    {
      IPublicLogManagerStart.IProductNode localIProductNode = nodeProduct();
      return (IPublicLogManagerStart.IProductElement)(localIProductNode != null ? localIProductNode.getCurrentElement() : null);
    }

    /**
     * Requires the whole chain down to Product to resolve; a null node at any level ends in a
     * NullPointerException here.
     */
    public IPublicLogManagerStart.IProductElement createProductElement()
    {
      return (IPublicLogManagerStart.IProductElement)nodeProduct().createElement();
    }

    /**
     * Adds a MainInstances lookup under Product, again with -1 and with no caching.
     */
    public IPublicLogManagerStart.IMainInstancesNode nodeMainInstances()
    {
      IPublicLogManagerStart.IProductNode localIProductNode = nodeProduct();
      return (IPublicLogManagerStart.IMainInstancesNode)(localIProductNode != null ? localIProductNode.getChildNode("MainInstances" , -1) : null);
    }

    /**
     * Returns null when any level from Solutions down to MainInstances is missing.
     */
    public IPublicLogManagerStart.IMainInstancesElement currentMainInstancesElement()
    {
      IPublicLogManagerStart.IMainInstancesNode localIMainInstancesNode = nodeMainInstances();
      return (IPublicLogManagerStart.IMainInstancesElement)(localIMainInstancesNode != null ? localIMainInstancesNode.getCurrentElement() : null);
    }

    /**
     * Dereferences nodeMainInstances directly, so it needs every level above to exist.
     */
    public IPublicLogManagerStart.IMainInstancesElement createMainInstancesElement()
    {
      return (IPublicLogManagerStart.IMainInstancesElement)nodeMainInstances().createElement();
    }

    /**
     * Adds a Component lookup under MainInstances; each call repeats the getChildNode steps from
     * SystemLandscapes downward.
     */
    public IPublicLogManagerStart.IComponentNode nodeComponent()
    {
      IPublicLogManagerStart.IMainInstancesNode localIMainInstancesNode = nodeMainInstances();
      return (IPublicLogManagerStart.IComponentNode)(localIMainInstancesNode != null ? localIMainInstancesNode.getChildNode("Component" , -1) : null);
    }

    /**
     * Null-safe read of the current Component element.
     */
    public IPublicLogManagerStart.IComponentElement currentComponentElement()
    {
      IPublicLogManagerStart.IComponentNode localIComponentNode = nodeComponent();
      return (IPublicLogManagerStart.IComponentElement)(localIComponentNode != null ? localIComponentNode.getCurrentElement() : null);
    }

    /**
     * Requires the chain down to Component to resolve before createElement can be called on it.
     */
    public IPublicLogManagerStart.IComponentElement createComponentElement()
    {
      return (IPublicLogManagerStart.IComponentElement)nodeComponent().createElement();
    }

    /**
     * Deepest level of the chain: each call makes five getChildNode calls (SystemLandscapes to
     * InstanceTypes), with Solutions served from its cache after its first lookup.
     */
    public IPublicLogManagerStart.IInstanceTypesNode nodeInstanceTypes()
    {
      IPublicLogManagerStart.IComponentNode localIComponentNode = nodeComponent();
      return (IPublicLogManagerStart.IInstanceTypesNode)(localIComponentNode != null ? localIComponentNode.getChildNode("InstanceTypes" , -1) : null);
    }

    /**
     * Returns null if any of the six levels is absent, otherwise the current element of
     * InstanceTypes.
     */
    public IPublicLogManagerStart.IInstanceTypesElement currentInstanceTypesElement()
    {
      IPublicLogManagerStart.IInstanceTypesNode localIInstanceTypesNode = nodeInstanceTypes();
      return (IPublicLogManagerStart.IInstanceTypesElement)(localIInstanceTypesNode != null ? localIInstanceTypesNode.getCurrentElement() : null);
    }

    /**
     * Like the other nested create methods, it needs every level above to resolve, since the
     * result of nodeInstanceTypes is used without a check.
     */
    public IPublicLogManagerStart.IInstanceTypesElement createInstanceTypesElement()
    {
      return (IPublicLogManagerStart.IInstanceTypesElement)nodeInstanceTypes().createElement();
    }

    /**
     * Cached lookup of the ClusterNodes child, whose elements each carry twenty ID slots.
     */
    public IPublicLogManagerStart.IClusterNodesNode nodeClusterNodes()
    {
      if (this.gen_nodeClusterNodes == null)
        this.gen_nodeClusterNodes = ((IPublicLogManagerStart.IClusterNodesNode)getChildNode("ClusterNodes"));
      return this.gen_nodeClusterNodes;
    }

    /**
     * Returns the ClusterNodes element the node currently points at.
     */
    public IPublicLogManagerStart.IClusterNodesElement currentClusterNodesElement()
    {
      return (IPublicLogManagerStart.IClusterNodesElement)nodeClusterNodes().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoClusterNodes; the element starts with all twenty IDs null.
     */
    public IPublicLogManagerStart.IClusterNodesElement createClusterNodesElement()
    {
      return (IPublicLogManagerStart.IClusterNodesElement)doCreateElement(this.gen_delegate.infoClusterNodes, null);
    }

    /**
     * Cached lookup of FileSelection by its metadata name.
     */
    public IPublicLogManagerStart.IFileSelectionNode nodeFileSelection()
    {
      if (this.gen_nodeFileSelection == null)
        this.gen_nodeFileSelection = ((IPublicLogManagerStart.IFileSelectionNode)getChildNode("FileSelection"));
      return this.gen_nodeFileSelection;
    }

    /**
     * Returns the current FileSelection element with its server, location and type strings.
     */
    public IPublicLogManagerStart.IFileSelectionElement currentFileSelectionElement()
    {
      return (IPublicLogManagerStart.IFileSelectionElement)nodeFileSelection().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoFileSelection.
     */
    public IPublicLogManagerStart.IFileSelectionElement createFileSelectionElement()
    {
      return (IPublicLogManagerStart.IFileSelectionElement)doCreateElement(this.gen_delegate.infoFileSelection, null);
    }

    /**
     * Cached lookup of ContentDisplay; its node class has no index accessor, so current… is the
     * typed way in.
     */
    public IPublicLogManagerStart.IContentDisplayNode nodeContentDisplay()
    {
      if (this.gen_nodeContentDisplay == null)
        this.gen_nodeContentDisplay = ((IPublicLogManagerStart.IContentDisplayNode)getChildNode("ContentDisplay"));
      return this.gen_nodeContentDisplay;
    }

    /**
     * Returns the ContentDisplay node's current element, carrying displayTarget.
     */
    public IPublicLogManagerStart.IContentDisplayElement currentContentDisplayElement()
    {
      return (IPublicLogManagerStart.IContentDisplayElement)nodeContentDisplay().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoContentDisplay.
     */
    public IPublicLogManagerStart.IContentDisplayElement createContentDisplayElement()
    {
      return (IPublicLogManagerStart.IContentDisplayElement)doCreateElement(this.gen_delegate.infoContentDisplay, null);
    }

    /**
     * Cached lookup of the SelectedFiles child.
     */
    public IPublicLogManagerStart.ISelectedFilesNode nodeSelectedFiles()
    {
      if (this.gen_nodeSelectedFiles == null)
        this.gen_nodeSelectedFiles = ((IPublicLogManagerStart.ISelectedFilesNode)getChildNode("SelectedFiles"));
      return this.gen_nodeSelectedFiles;
    }

    /**
     * Returns the SelectedFiles element currently pointed at; other rows are reachable through
     * ISelectedFilesNode.getSelectedFilesElementAt.
     */
    public IPublicLogManagerStart.ISelectedFilesElement currentSelectedFilesElement()
    {
      return (IPublicLogManagerStart.ISelectedFilesElement)nodeSelectedFiles().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoSelectedFiles; all four string attributes start null.
     */
    public IPublicLogManagerStart.ISelectedFilesElement createSelectedFilesElement()
    {
      return (IPublicLogManagerStart.ISelectedFilesElement)doCreateElement(this.gen_delegate.infoSelectedFiles, null);
    }

    /**
     * Cached lookup of NodeList.
     */
    public IPublicLogManagerStart.INodeListNode nodeNodeList()
    {
      if (this.gen_nodeNodeList == null)
        this.gen_nodeNodeList = ((IPublicLogManagerStart.INodeListNode)getChildNode("NodeList"));
      return this.gen_nodeNodeList;
    }

    /**
     * Returns the current NodeList element, with nodeName, hostname and instancepath.
     */
    public IPublicLogManagerStart.INodeListElement currentNodeListElement()
    {
      return (IPublicLogManagerStart.INodeListElement)nodeNodeList().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoNodeList.
     */
    public IPublicLogManagerStart.INodeListElement createNodeListElement()
    {
      return (IPublicLogManagerStart.INodeListElement)doCreateElement(this.gen_delegate.infoNodeList, null);
    }

    /**
     * Cached lookup of PatternList.
     */
    public IPublicLogManagerStart.IPatternListNode nodePatternList()
    {
      if (this.gen_nodePatternList == null)
        this.gen_nodePatternList = ((IPublicLogManagerStart.IPatternListNode)getChildNode("PatternList"));
      return this.gen_nodePatternList;
    }

    /**
     * Returns the current PatternList element.
     */
    public IPublicLogManagerStart.IPatternListElement currentPatternListElement()
    {
      return (IPublicLogManagerStart.IPatternListElement)nodePatternList().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoPatternList.
     */
    public IPublicLogManagerStart.IPatternListElement createPatternListElement()
    {
      return (IPublicLogManagerStart.IPatternListElement)doCreateElement(this.gen_delegate.infoPatternList, null);
    }

    /**
     * Cached lookup of Popup.
     */
    public IPublicLogManagerStart.IPopupNode nodePopup()
    {
      if (this.gen_nodePopup == null)
        this.gen_nodePopup = ((IPublicLogManagerStart.IPopupNode)getChildNode("Popup"));
      return this.gen_nodePopup;
    }

    /**
     * Returns the current Popup element, the holder of the five window handles.
     */
    public IPublicLogManagerStart.IPopupElement currentPopupElement()
    {
      return (IPublicLogManagerStart.IPopupElement)nodePopup().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoPopup; its window slots start null.
     */
    public IPublicLogManagerStart.IPopupElement createPopupElement()
    {
      return (IPublicLogManagerStart.IPopupElement)doCreateElement(this.gen_delegate.infoPopup, null);
    }

    /**
     * Cached lookup of SolutionTransfer, the last direct child of the root.
     */
    public IPublicLogManagerStart.ISolutionTransferNode nodeSolutionTransfer()
    {
      if (this.gen_nodeSolutionTransfer == null)
        this.gen_nodeSolutionTransfer = ((IPublicLogManagerStart.ISolutionTransferNode)getChildNode("SolutionTransfer"));
      return this.gen_nodeSolutionTransfer;
    }

    /**
     * Returns the current SolutionTransfer element with its solution, landscape, product and
     * version.
     */
    public IPublicLogManagerStart.ISolutionTransferElement currentSolutionTransferElement()
    {
      return (IPublicLogManagerStart.ISolutionTransferElement)nodeSolutionTransfer().getCurrentElement();
    }

    /**
     * Detached creation keyed by infoSolutionTransfer.
     */
    public IPublicLogManagerStart.ISolutionTransferElement createSolutionTransferElement()
    {
      return (IPublicLogManagerStart.ISolutionTransferElement)doCreateElement(this.gen_delegate.infoSolutionTransfer, null);
    }
  }

  /**
   * Holds the root's eighteen attributes, indexed 0 to 17 in declaration order; the literal each
   * typed setter passes to changed is the same index the wd… switches use, so both access paths
   * read and write one field.
   */
  public class IContextElement extends NodeElement
  {
    /**
     * Set once in the constructor from the root's factory; the element methods below work only on
     * their own fields.
     */
    private InternalLogManagerStart gen_delegate;
    /**
     * Each public constant is the attribute's name in the context metadata, for name-based
     * lookups, while the private field after it holds the value.
     */
    public static final String CHECKED_ATTRIBUTE = "checkedAttribute";
    private String _checkedAttribute;
    public static final String CHECKED_FORMAT = "checkedFormat";
    private String _checkedFormat;
    public static final String EXCEPTION = "exception";
    private String _exception;
    public static final String FILENAME = "filename";
    private String _filename;
    public static final String FROM_DATE = "fromDate";
    /**
     * java.sql.Date as imported, not java.util.Date; wdSetObject casts to it, so a plain
     * java.util.Date instance passed in raises ClassCastException.
     */
    private Date _fromDate;
    public static final String FROM_FIELD = "fromField";
    /**
     * Primitive int, so it starts at 0 rather than null and can never be unset; the same holds for
     * toField and fileNameLength.
     */
    private int _fromField;
    public static final String HOSTNAME = "hostname";
    private String _hostname;
    public static final String LOG_FORMAT = "logFormat";
    /**
     * A visibility value rather than text; only the object accessors reach it through the
     * framework, since no string override covers index 7.
     */
    private WDVisibility _logFormat;
    public static final String PARTIAL_CHECKED = "partialChecked";
    /**
     * Primitive boolean starting at false; it is the only attribute served by wdGetBoolean.
     */
    private boolean _partialChecked;
    public static final String TO_DATE = "toDate";
    private Date _toDate;
    public static final String TO_FIELD = "toField";
    private int _toField;
    public static final String TRACE_VIEW = "traceView";
    private WDVisibility _traceView;
    public static final String DATA = "data";
    /**
     * Raw bytes kept by reference: getter and setter hand over the same array, so edits made to it
     * after setData are not reported through changed.
     */
    private byte[] _data;
    public static final String DATAFILE = "datafile";
    private String _datafile;
    public static final String SELECTED_TAB = "selectedTab";
    private String _selectedTab;
    public static final String FILE_NAME_LENGTH = "fileNameLength";
    private int _fileNameLength;
    public static final String PATTERN_TYPE = "patternType";
    private String _patternType;
    public static final String ACTION_SOURCE = "actionSource";
    private String _actionSource;

    /**
     * Public, but the root's doCreateElement is where the framework gets these from; the info
     * passed to super defines the attribute indices used below.
     */
    public IContextElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getCheckedAttribute()
    {
      return this._checkedAttribute;
    }

    public void setCheckedAttribute(String elem)
    {
      this._checkedAttribute = elem;
      // Reports index 0; this literal has to stay equal to case 0 in the switches below, or change
      // notices would name the wrong attribute.
      changed(0);
    }

    public String getCheckedFormat()
    {
      return this._checkedFormat;
    }

    public void setCheckedFormat(String elem)
    {
      this._checkedFormat = elem;
      // Index 1, the second declared attribute, matching case 1 of each switch.
      changed(1);
    }

    public String getException()
    {
      return this._exception;
    }

    public void setException(String elem)
    {
      this._exception = elem;
      // Index 2 for exception, as text rather than a Throwable.
      changed(2);
    }

    public String getFilename()
    {
      return this._filename;
    }

    public void setFilename(String elem)
    {
      this._filename = elem;
      // Index 3; the same name filename is reused by ISelectedFilesElement at index 0, a separate
      // field in a separate element.
      changed(3);
    }

    public Date getFromDate()
    {
      return this._fromDate;
    }

    public void setFromDate(Date elem)
    {
      this._fromDate = elem;
      // Index 4; the stored Date is the caller's object itself.
      changed(4);
    }

    public int getFromField()
    {
      return this._fromField;
    }

    public void setFromField(int elem)
    {
      this._fromField = elem;
      // Index 5: setFromField(30) stores 30 and reports index 5, which wdGetInt and wdGetObject
      // both map back to _fromField.
      changed(5);
    }

    public String getHostname()
    {
      return this._hostname;
    }

    public void setHostname(String elem)
    {
      this._hostname = elem;
      // Index 6 for hostname, also a string case in wdGetString and wdSetString.
      changed(6);
    }

    public WDVisibility getLogFormat()
    {
      return this._logFormat;
    }

    public void setLogFormat(WDVisibility elem)
    {
      this._logFormat = elem;
      // Index 7; visibility values pass only through the object path, so changed reports an
      // attribute that no string accessor serves.
      changed(7);
    }

    public boolean getPartialChecked()
    {
      return this._partialChecked;
    }

    public void setPartialChecked(boolean elem)
    {
      this._partialChecked = elem;
      // Index 8, the one boolean, also handled by wdSetBoolean with the same index.
      changed(8);
    }

    public Date getToDate()
    {
      return this._toDate;
    }

    public void setToDate(Date elem)
    {
      this._toDate = elem;
      // Index 9, the second Date, mirroring fromDate at index 4.
      changed(9);
    }

    public int getToField()
    {
      return this._toField;
    }

    public void setToField(int elem)
    {
      this._toField = elem;
      // Index 10, the second int, shared with wdSetInt's case 10.
      changed(10);
    }

    public WDVisibility getTraceView()
    {
      return this._traceView;
    }

    public void setTraceView(WDVisibility elem)
    {
      this._traceView = elem;
      // Index 11, the second visibility value, mirroring logFormat at 7.
      changed(11);
    }

    public byte[] getData()
    {
      return this._data;
    }

    public void setData(byte[] elem)
    {
      this._data = elem;
      // Index 12 for the byte array; assigning a new array is what triggers a change notice.
      changed(12);
    }

    public String getDatafile()
    {
      return this._datafile;
    }

    public void setDatafile(String elem)
    {
      this._datafile = elem;
      // Index 13; in wdSetString this case appears before case 6, which changes nothing because
      // every case breaks.
      changed(13);
    }

    public String getSelectedTab()
    {
      return this._selectedTab;
    }

    public void setSelectedTab(String elem)
    {
      this._selectedTab = elem;
      // Index 14 for selectedTab.
      changed(14);
    }

    public int getFileNameLength()
    {
      return this._fileNameLength;
    }

    public void setFileNameLength(int elem)
    {
      this._fileNameLength = elem;
      // Index 15, the third and last int attribute.
      changed(15);
    }

    public String getPatternType()
    {
      return this._patternType;
    }

    public void setPatternType(String elem)
    {
      this._patternType = elem;
      // Index 16 for patternType.
      changed(16);
    }

    public String getActionSource()
    {
      return this._actionSource;
    }

    public void setActionSource(String elem)
    {
      this._actionSource = elem;
      // Index 17, the highest index of this element; anything above it goes to super in every
      // switch.
      changed(17);
    }

    /**
     * Generic read used when the framework has only the attribute's info: the index picks the
     * field, primitive ints and the boolean are boxed into new wrapper objects, and any index
     * outside 0 to 17 goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._checkedAttribute;
      case 1:
        return this._checkedFormat;
      case 2:
        return this._exception;
      case 3:
        return this._filename;
      case 4:
        return this._fromDate;
      case 5:
        // Boxing builds a fresh Integer on each call, so for fromField 30 two calls return equal
        // objects that need not be the same instance.
        return new Integer(this._fromField);
      case 6:
        return this._hostname;
      case 7:
        return this._logFormat;
      case 8:
        // The boolean is wrapped with new Boolean, so comparing results by identity is not
        // reliable; equals works.
        return new Boolean(this._partialChecked);
      case 9:
        return this._toDate;
      case 10:
        return new Integer(this._toField);
      case 11:
        return this._traceView;
      case 12:
        return this._data;
      case 13:
        return this._datafile;
      case 14:
        return this._selectedTab;
      case 15:
        return new Integer(this._fileNameLength);
      case 16:
        return this._patternType;
      case 17:
        return this._actionSource;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Generic write: casts the incoming object to the field's type, stores it and reports the
     * change with the info object rather than an int. A wrong type throws ClassCastException
     * before the field changes, and a null for an int or boolean attribute throws
     * NullPointerException while unboxing.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._checkedAttribute = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._checkedFormat = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._exception = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._filename = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._fromDate = ((Date)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        // Accepts any Number and truncates through intValue; a Long of 4294967301 becomes 5, since
        // only the low 32 bits survive.
        this._fromField = ((Number)paramObject).intValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._hostname = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._logFormat = ((WDVisibility)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 8:
        // Requires a Boolean; unlike the int cases, no other wrapper type is accepted.
        this._partialChecked = ((Boolean)paramObject).booleanValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 9:
        this._toDate = ((Date)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 10:
        this._toField = ((Number)paramObject).intValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 11:
        this._traceView = ((WDVisibility)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 12:
        // Stores the array reference unchanged; no copy is made here.
        this._data = ((byte[])paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 13:
        this._datafile = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 14:
        this._selectedTab = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 15:
        this._fileNameLength = ((Number)paramObject).intValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 16:
        this._patternType = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 17:
        this._actionSource = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        // Indices this element does not own are left to the base class.
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * Only index 8 is a boolean here; every other index goes to super.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 8:
        return this._partialChecked;
      }
      return super.wdGetBoolean(paramIGCIAttributeInfo);
    }

    /**
     * Writes the boolean without boxing and still reports the change, so the framework path and
     * setPartialChecked behave alike.
     */
    protected void wdSetBoolean(IGCIAttributeInfo paramIGCIAttributeInfo, boolean paramBoolean)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 8:
        this._partialChecked = paramBoolean;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetBoolean(paramIGCIAttributeInfo, paramBoolean);
      }
    }

    /**
     * Primitive path for the three ints at 5, 10 and 15, avoiding the boxing done in wdGetObject.
     */
    protected int wdGetInt(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 5:
        return this._fromField;
      case 10:
        return this._toField;
      case 15:
        return this._fileNameLength;
      }
      return super.wdGetInt(paramIGCIAttributeInfo);
    }

    /**
     * Stores the int as given with no range check, so negative values are kept as well.
     */
    protected void wdSetInt(IGCIAttributeInfo paramIGCIAttributeInfo, int paramInt)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 5:
        this._fromField = paramInt;
        changed(paramIGCIAttributeInfo);
        break;
      case 10:
        this._toField = paramInt;
        changed(paramIGCIAttributeInfo);
        break;
      case 15:
        this._fileNameLength = paramInt;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetInt(paramIGCIAttributeInfo, paramInt);
      }
    }

    /**
     * Covers the nine String attributes (0 to 3, 6, 13, 14, 16, 17); dates, ints, the boolean,
     * visibility values and bytes go to super instead.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._checkedAttribute;
      case 1:
        return this._checkedFormat;
      case 2:
        return this._exception;
      case 3:
        return this._filename;
      case 6:
        return this._hostname;
      case 13:
        return this._datafile;
      case 14:
        return this._selectedTab;
      case 16:
        return this._patternType;
      case 17:
        return this._actionSource;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * Same nine String attributes as wdGetString, each assignment followed by changed with the
     * info.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._checkedAttribute = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._checkedFormat = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._exception = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._filename = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 13:
        this._datafile = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._hostname = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 14:
        this._selectedTab = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 16:
        this._patternType = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 17:
        this._actionSource = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over the root's Landscapes child: its methods only narrow the inherited Node
   * calls to ILandscapesElement.
   */
  public class ILandscapesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    /**
     * Package-private; IContextNode.createNode builds it when the requested info is
     * infoLandscapes.
     */
    ILandscapesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public IPublicLogManagerStart.ILandscapesElement createLandscapesElement()
    {
      // The cast assumes the element built for this node's info is an ILandscapesElement, as
      // IContextNode.doCreateElement maps infoLandscapes.
      return (IPublicLogManagerStart.ILandscapesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ILandscapesElement paramILandscapesElement)
    {
      // Null binds an empty list and anything else a one-element list, the same rule every typed
      // node here follows.
      bind(paramILandscapesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramILandscapesElement));
    }

    public IPublicLogManagerStart.ILandscapesElement currentLandscapesElement()
    {
      return (IPublicLogManagerStart.ILandscapesElement)getCurrentElement();
    }

    /**
     * Index-based access; the range check, and what an index outside the node's size gives, are
     * left to getElementAt.
     */
    public IPublicLogManagerStart.ILandscapesElement getLandscapesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ILandscapesElement)getElementAt(paramInt);
    }
  }

  /**
   * Holds one String at index 0 under the metadata name Landscape, starting with a capital unlike
   * most attribute names here.
   */
  public class ILandscapesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String LANDSCAPE = "Landscape";
    private String _landscape;

    public ILandscapesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getLandscape()
    {
      return this._landscape;
    }

    public void setLandscape(String elem)
    {
      this._landscape = elem;
      // Index 0, the only attribute, so changed(0) and case 0 below must refer to the same field.
      changed(0);
    }

    /**
     * Object path for index 0; any other index goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._landscape;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts to String, so a non-String value for the landscape throws ClassCastException before
     * the field is touched.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._landscape = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._landscape;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String path, equivalent to setLandscape except that the change is reported with the info
     * instead of the index.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._landscape = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over the TabHeader child of the root, narrowing create, bind, current and index
   * access to ITabHeaderElement.
   */
  public class ITabHeaderNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    ITabHeaderNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoTabHeader mapping to ITabHeaderElement in the root's factory.
     */
    public IPublicLogManagerStart.ITabHeaderElement createTabHeaderElement()
    {
      return (IPublicLogManagerStart.ITabHeaderElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ITabHeaderElement paramITabHeaderElement)
    {
      bind(paramITabHeaderElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramITabHeaderElement));
    }

    public IPublicLogManagerStart.ITabHeaderElement currentTabHeaderElement()
    {
      return (IPublicLogManagerStart.ITabHeaderElement)getCurrentElement();
    }

    /**
     * Returns the element at the given position; bounds handling is left to getElementAt.
     */
    public IPublicLogManagerStart.ITabHeaderElement getTabHeaderElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ITabHeaderElement)getElementAt(paramInt);
    }
  }

  /**
   * Eight attributes: tab01 to tab04 as Strings at indices 0 to 3 and isTab01 to isTab04 as
   * booleans at 4 to 7, so each flag sits four above the label with the same number, e.g. isTab03
   * at 6 and tab03 at 2.
   */
  public class ITabHeaderElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String TAB01 = "tab01";
    private String _tab01;
    public static final String TAB02 = "tab02";
    private String _tab02;
    public static final String TAB03 = "tab03";
    private String _tab03;
    public static final String TAB04 = "tab04";
    private String _tab04;
    public static final String IS_TAB01 = "isTab01";
    private boolean _isTab01;
    public static final String IS_TAB02 = "isTab02";
    private boolean _isTab02;
    public static final String IS_TAB03 = "isTab03";
    private boolean _isTab03;
    public static final String IS_TAB04 = "isTab04";
    private boolean _isTab04;

    public ITabHeaderElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getTab01()
    {
      return this._tab01;
    }

    public void setTab01(String elem)
    {
      this._tab01 = elem;
      // Index 0, the first label.
      changed(0);
    }

    public String getTab02()
    {
      return this._tab02;
    }

    public void setTab02(String elem)
    {
      this._tab02 = elem;
      changed(1);
    }

    public String getTab03()
    {
      return this._tab03;
    }

    public void setTab03(String elem)
    {
      this._tab03 = elem;
      changed(2);
    }

    public String getTab04()
    {
      return this._tab04;
    }

    public void setTab04(String elem)
    {
      this._tab04 = elem;
      // Index 3, the last String of this element.
      changed(3);
    }

    public boolean getIsTab01()
    {
      return this._isTab01;
    }

    public void setIsTab01(boolean elem)
    {
      this._isTab01 = elem;
      // Index 4 is the first flag; the jump from 3 to 4 is where Strings end and booleans begin.
      changed(4);
    }

    public boolean getIsTab02()
    {
      return this._isTab02;
    }

    public void setIsTab02(boolean elem)
    {
      this._isTab02 = elem;
      changed(5);
    }

    public boolean getIsTab03()
    {
      return this._isTab03;
    }

    public void setIsTab03(boolean elem)
    {
      this._isTab03 = elem;
      changed(6);
    }

    public boolean getIsTab04()
    {
      return this._isTab04;
    }

    public void setIsTab04(boolean elem)
    {
      this._isTab04 = elem;
      // Index 7, the last flag and highest index of this element.
      changed(7);
    }

    /**
     * Labels come back as is, flags boxed into new Boolean objects; indices above 7 go to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._tab01;
      case 1:
        return this._tab02;
      case 2:
        return this._tab03;
      case 3:
        return this._tab04;
      case 4:
        return new Boolean(this._isTab01);
      case 5:
        return new Boolean(this._isTab02);
      case 6:
        return new Boolean(this._isTab03);
      case 7:
        return new Boolean(this._isTab04);
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Flags at 4 to 7 must arrive as Boolean; a null there throws NullPointerException while
     * unboxing.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._tab01 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._tab02 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._tab03 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._tab04 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._isTab01 = ((Boolean)paramObject).booleanValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        this._isTab02 = ((Boolean)paramObject).booleanValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._isTab03 = ((Boolean)paramObject).booleanValue();
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._isTab04 = ((Boolean)paramObject).booleanValue();
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * Serves only the four flags; a label index passed here is left to super.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 4:
        return this._isTab01;
      case 5:
        return this._isTab02;
      case 6:
        return this._isTab03;
      case 7:
        return this._isTab04;
      }
      return super.wdGetBoolean(paramIGCIAttributeInfo);
    }

    /**
     * Stores the primitive directly and reports the change, matching the named setIsTab… setters.
     */
    protected void wdSetBoolean(IGCIAttributeInfo paramIGCIAttributeInfo, boolean paramBoolean)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 4:
        this._isTab01 = paramBoolean;
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        this._isTab02 = paramBoolean;
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._isTab03 = paramBoolean;
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._isTab04 = paramBoolean;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetBoolean(paramIGCIAttributeInfo, paramBoolean);
      }
    }

    /**
     * Serves only the four labels at 0 to 3.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._tab01;
      case 1:
        return this._tab02;
      case 2:
        return this._tab03;
      case 3:
        return this._tab04;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String writes for the labels; the flags cannot be set through this path.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._tab01 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._tab02 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._tab03 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._tab04 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over the CurrentNode child, whose element carries a single ID string.
   */
  public class ICurrentNodeNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    ICurrentNodeNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoCurrentNode mapping to ICurrentNodeElement in the root's factory.
     */
    public IPublicLogManagerStart.ICurrentNodeElement createCurrentNodeElement()
    {
      return (IPublicLogManagerStart.ICurrentNodeElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ICurrentNodeElement paramICurrentNodeElement)
    {
      bind(paramICurrentNodeElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramICurrentNodeElement));
    }

    public IPublicLogManagerStart.ICurrentNodeElement currentCurrentNodeElement()
    {
      return (IPublicLogManagerStart.ICurrentNodeElement)getCurrentElement();
    }

    /**
     * Typed positional read; an element of another class at that position would make the cast
     * fail.
     */
    public IPublicLogManagerStart.ICurrentNodeElement getCurrentNodeElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ICurrentNodeElement)getElementAt(paramInt);
    }
  }

  /**
   * Holds one String, ID, at index 0; the field is spelled _iD.
   */
  public class ICurrentNodeElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String ID = "ID";
    private String _iD;

    public ICurrentNodeElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getID()
    {
      return this._iD;
    }

    public void setID(String elem)
    {
      this._iD = elem;
      // Index 0, matching case 0 of the switches below.
      changed(0);
    }

    /**
     * Object read for index 0; anything else goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._iD;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts the value to String before storing it and reporting the change.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._iD = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read of ID, the same field as getID.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._iD;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write of ID, reporting through the info rather than the index.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._iD = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over CurrentSolutions that also owns the currentInstanceTypeNames child; the
   * root reaches the same child with -1 and without caching.
   */
  public class ICurrentSolutionsNode extends Node
  {
    private InternalLogManagerStart gen_delegate;
    /**
     * Cache for the currentInstanceTypeNames child of this node, filled on the first call of
     * nodeCurrentInstanceTypeNames.
     */
    private IPublicLogManagerStart.ICurrentInstanceTypeNamesNode gen_nodeCurrentInstanceTypeNames;

    ICurrentSolutionsNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoCurrentSolutions mapping to ICurrentSolutionsElement.
     */
    public IPublicLogManagerStart.ICurrentSolutionsElement createCurrentSolutionsElement()
    {
      return (IPublicLogManagerStart.ICurrentSolutionsElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ICurrentSolutionsElement paramICurrentSolutionsElement)
    {
      bind(paramICurrentSolutionsElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramICurrentSolutionsElement));
    }

    public IPublicLogManagerStart.ICurrentSolutionsElement currentCurrentSolutionsElement()
    {
      return (IPublicLogManagerStart.ICurrentSolutionsElement)getCurrentElement();
    }

    /**
     * Positional access to the CurrentSolutions elements; bounds handling is left to getElementAt.
     */
    public IPublicLogManagerStart.ICurrentSolutionsElement getCurrentSolutionsElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ICurrentSolutionsElement)getElementAt(paramInt);
    }

    /**
     * Looks the child up by its lowercase-initial name once and keeps it; the cast relies on
     * createNode building ICurrentInstanceTypeNamesNode for that info.
     */
    public IPublicLogManagerStart.ICurrentInstanceTypeNamesNode nodeCurrentInstanceTypeNames()
    {
      if (this.gen_nodeCurrentInstanceTypeNames == null)
        this.gen_nodeCurrentInstanceTypeNames = ((IPublicLogManagerStart.ICurrentInstanceTypeNamesNode)getChildNode("currentInstanceTypeNames"));
      return this.gen_nodeCurrentInstanceTypeNames;
    }
  }

  /**
   * Nine String attributes at indices 0 to 8 naming the current solution, landscape, product, main
   * instance, component, config stores, sid, instnr and j2ee version.
   */
  public class ICurrentSolutionsElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String CURRENT_SOLUTION_NAME = "currentSolutionName";
    private String _currentSolutionName;
    public static final String CURRENT_LANDSCAPE_NAME = "currentLandscapeName";
    private String _currentLandscapeName;
    public static final String CURRENT_PRODUCT_NAME = "currentProductName";
    private String _currentProductName;
    public static final String CURRENT_MAIN_INSTANCE_NAME = "currentMainInstanceName";
    private String _currentMainInstanceName;
    public static final String CURRENT_COMPONENT_NAME = "currentComponentName";
    private String _currentComponentName;
    public static final String CURRENT_CONFIG_STORES_NAME = "currentConfigStoresName";
    private String _currentConfigStoresName;
    public static final String CURRENT_SID = "currentSid";
    private String _currentSid;
    public static final String CURRENT_INSTNR = "currentInstnr";
    private String _currentInstnr;
    public static final String CURRENTJ2EE_VERSION = "currentj2eeVersion";
    private String _currentj2eeVersion;

    public ICurrentSolutionsElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getCurrentSolutionName()
    {
      return this._currentSolutionName;
    }

    public void setCurrentSolutionName(String elem)
    {
      this._currentSolutionName = elem;
      // Index 0, the first of the nine strings.
      changed(0);
    }

    public String getCurrentLandscapeName()
    {
      return this._currentLandscapeName;
    }

    public void setCurrentLandscapeName(String elem)
    {
      this._currentLandscapeName = elem;
      changed(1);
    }

    public String getCurrentProductName()
    {
      return this._currentProductName;
    }

    public void setCurrentProductName(String elem)
    {
      this._currentProductName = elem;
      changed(2);
    }

    public String getCurrentMainInstanceName()
    {
      return this._currentMainInstanceName;
    }

    public void setCurrentMainInstanceName(String elem)
    {
      this._currentMainInstanceName = elem;
      // Index 3, between product at 2 and component at 4.
      changed(3);
    }

    public String getCurrentComponentName()
    {
      return this._currentComponentName;
    }

    public void setCurrentComponentName(String elem)
    {
      this._currentComponentName = elem;
      changed(4);
    }

    public String getCurrentConfigStoresName()
    {
      return this._currentConfigStoresName;
    }

    public void setCurrentConfigStoresName(String elem)
    {
      this._currentConfigStoresName = elem;
      changed(5);
    }

    public String getCurrentSid()
    {
      return this._currentSid;
    }

    public void setCurrentSid(String elem)
    {
      this._currentSid = elem;
      changed(6);
    }

    public String getCurrentInstnr()
    {
      return this._currentInstnr;
    }

    public void setCurrentInstnr(String elem)
    {
      this._currentInstnr = elem;
      changed(7);
    }

    public String getCurrentj2eeVersion()
    {
      return this._currentj2eeVersion;
    }

    public void setCurrentj2eeVersion(String elem)
    {
      this._currentj2eeVersion = elem;
      // Index 8, the last attribute of this element.
      changed(8);
    }

    /**
     * Every attribute is a String, so this returns the same field as wdGetString for each index 0
     * to 8.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._currentSolutionName;
      case 1:
        return this._currentLandscapeName;
      case 2:
        return this._currentProductName;
      case 3:
        return this._currentMainInstanceName;
      case 4:
        return this._currentComponentName;
      case 5:
        return this._currentConfigStoresName;
      case 6:
        return this._currentSid;
      case 7:
        return this._currentInstnr;
      case 8:
        return this._currentj2eeVersion;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts to String; any other object type throws ClassCastException.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._currentSolutionName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._currentLandscapeName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._currentProductName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._currentMainInstanceName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._currentComponentName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        this._currentConfigStoresName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._currentSid = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._currentInstnr = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 8:
        this._currentj2eeVersion = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over all nine indices; anything else goes to super.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._currentSolutionName;
      case 1:
        return this._currentLandscapeName;
      case 2:
        return this._currentProductName;
      case 3:
        return this._currentMainInstanceName;
      case 4:
        return this._currentComponentName;
      case 5:
        return this._currentConfigStoresName;
      case 6:
        return this._currentSid;
      case 7:
        return this._currentInstnr;
      case 8:
        return this._currentj2eeVersion;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over all nine indices, reporting each change with the info.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._currentSolutionName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._currentLandscapeName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._currentProductName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._currentMainInstanceName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._currentComponentName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        this._currentConfigStoresName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._currentSid = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._currentInstnr = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 8:
        this._currentj2eeVersion = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over currentInstanceTypeNames, a child of CurrentSolutions rather than of the
   * root.
   */
  public class ICurrentInstanceTypeNamesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    ICurrentInstanceTypeNamesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoCurrentInstanceTypeNames mapping to ICurrentInstanceTypeNamesElement.
     */
    public IPublicLogManagerStart.ICurrentInstanceTypeNamesElement createCurrentInstanceTypeNamesElement()
    {
      return (IPublicLogManagerStart.ICurrentInstanceTypeNamesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ICurrentInstanceTypeNamesElement paramICurrentInstanceTypeNamesElement)
    {
      bind(paramICurrentInstanceTypeNamesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramICurrentInstanceTypeNamesElement));
    }

    public IPublicLogManagerStart.ICurrentInstanceTypeNamesElement currentCurrentInstanceTypeNamesElement()
    {
      return (IPublicLogManagerStart.ICurrentInstanceTypeNamesElement)getCurrentElement();
    }

    /**
     * Positional typed access; out-of-range behaviour comes from getElementAt.
     */
    public IPublicLogManagerStart.ICurrentInstanceTypeNamesElement getCurrentInstanceTypeNamesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ICurrentInstanceTypeNamesElement)getElementAt(paramInt);
    }
  }

  /**
   * Two Strings: currentTypeName at index 0 and currentNodeID at 1.
   */
  public class ICurrentInstanceTypeNamesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String CURRENT_TYPE_NAME = "currentTypeName";
    private String _currentTypeName;
    public static final String CURRENT_NODE_ID = "currentNodeID";
    private String _currentNodeID;

    public ICurrentInstanceTypeNamesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getCurrentTypeName()
    {
      return this._currentTypeName;
    }

    public void setCurrentTypeName(String elem)
    {
      this._currentTypeName = elem;
      // Index 0; changed(1) in the next setter belongs to currentNodeID.
      changed(0);
    }

    public String getCurrentNodeID()
    {
      return this._currentNodeID;
    }

    public void setCurrentNodeID(String elem)
    {
      this._currentNodeID = elem;
      changed(1);
    }

    /**
     * Object read for indices 0 and 1; anything else goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._currentTypeName;
      case 1:
        return this._currentNodeID;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts to String before storing; both cases report with the info.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._currentTypeName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._currentNodeID = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read, returning the same fields as the object path.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._currentTypeName;
      case 1:
        return this._currentNodeID;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write for both attributes.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._currentTypeName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._currentNodeID = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over Solutions; each of its elements owns a SystemLandscapes node, reachable
   * through the current element or through one at a given index.
   */
  public class ISolutionsNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    ISolutionsNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoSolutions mapping to ISolutionsElement.
     */
    public IPublicLogManagerStart.ISolutionsElement createSolutionsElement()
    {
      return (IPublicLogManagerStart.ISolutionsElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ISolutionsElement paramISolutionsElement)
    {
      bind(paramISolutionsElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramISolutionsElement));
    }

    public IPublicLogManagerStart.ISolutionsElement currentSolutionsElement()
    {
      return (IPublicLogManagerStart.ISolutionsElement)getCurrentElement();
    }

    /**
     * Positional typed access to the Solutions elements.
     */
    public IPublicLogManagerStart.ISolutionsElement getSolutionsElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ISolutionsElement)getElementAt(paramInt);
    }

    /**
     * Returns null when the node has no current element, otherwise that element's own
     * SystemLandscapes node.
     */
    public IPublicLogManagerStart.ISystemLandscapesNode nodeSystemLandscapes()
    {
      IPublicLogManagerStart.ISolutionsElement localISolutionsElement = currentSolutionsElement();
      return localISolutionsElement != null ? localISolutionsElement.nodeSystemLandscapes() : null;
    }

    /**
     * Reaches the SystemLandscapes node of any Solutions element; e.g. index 2 gives the list
     * under the third element, whichever element is current.
     */
    public IPublicLogManagerStart.ISystemLandscapesNode nodeSystemLandscapes(int paramInt)
    {
      IPublicLogManagerStart.ISolutionsElement localISolutionsElement = (IPublicLogManagerStart.ISolutionsElement)getElementAt(paramInt);
      return localISolutionsElement != null ? localISolutionsElement.nodeSystemLandscapes() : null;
    }
  }

  /**
   * A Solutions entry with a name at index 0 that also owns its own SystemLandscapes child node.
   */
  public class ISolutionsElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    /**
     * Per-element cache of the SystemLandscapes child, so each element keeps its own reference.
     */
    private IPublicLogManagerStart.ISystemLandscapesNode gen_nodeSystemLandscapes;
    public static final String NAME = "name";
    private String _name;

    public ISolutionsElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * Uses the element-level wdGetChildNode, so the child belongs to this element; this pairs with
     * IContextNode.createNode building SystemLandscapes from a NodeElement parent.
     */
    public IPublicLogManagerStart.ISystemLandscapesNode nodeSystemLandscapes()
    {
      if (this.gen_nodeSystemLandscapes == null)
        this.gen_nodeSystemLandscapes = ((IPublicLogManagerStart.ISystemLandscapesNode)wdGetChildNode("SystemLandscapes"));
      return this.gen_nodeSystemLandscapes;
    }

    public IPublicLogManagerStart.ISystemLandscapesElement currentSystemLandscapesElement()
    {
      // Dereferences the child node without a check, so it needs wdGetChildNode to have found it.
      return (IPublicLogManagerStart.ISystemLandscapesElement)nodeSystemLandscapes().getCurrentElement();
    }

    public IPublicLogManagerStart.ISystemLandscapesElement getSystemLandscapesElementAt(int paramInt)
    {
      // Positional read inside this element's SystemLandscapes list, not across all solutions.
      return (IPublicLogManagerStart.ISystemLandscapesElement)nodeSystemLandscapes().getElementAt(paramInt);
    }

    public String getName()
    {
      return this._name;
    }

    public void setName(String elem)
    {
      this._name = elem;
      // Index 0, the only attribute of a Solutions entry.
      changed(0);
    }

    /**
     * Object read for the name; anything else goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._name;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts to String before storing the name.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._name = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read of the name.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._name;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write of the name, reporting through the info.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._name = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over SystemLandscapes, the only node in this tree whose parent is an element; it
   * caches its Product child.
   */
  public class ISystemLandscapesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;
    /**
     * Cache for the Product child, filled on the first call of nodeProduct.
     */
    private IPublicLogManagerStart.IProductNode gen_nodeProduct;

    /**
     * Takes a NodeElement as parent, which is why the root's createNode passes paramNodeElement
     * for this info.
     */
    ISystemLandscapesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, NodeElement paramNodeElement)
    {
      super(paramIGCINodeInfo, paramNodeElement);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoSystemLandscapes mapping to ISystemLandscapesElement.
     */
    public IPublicLogManagerStart.ISystemLandscapesElement createSystemLandscapesElement()
    {
      return (IPublicLogManagerStart.ISystemLandscapesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ISystemLandscapesElement paramISystemLandscapesElement)
    {
      bind(paramISystemLandscapesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramISystemLandscapesElement));
    }

    public IPublicLogManagerStart.ISystemLandscapesElement currentSystemLandscapesElement()
    {
      return (IPublicLogManagerStart.ISystemLandscapesElement)getCurrentElement();
    }

    /**
     * Positional read within this one landscape list.
     */
    public IPublicLogManagerStart.ISystemLandscapesElement getSystemLandscapesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ISystemLandscapesElement)getElementAt(paramInt);
    }

    /**
     * Looks up the Product child once and keeps it; the root's nodeProduct instead resolves it on
     * each call with -1.
     */
    public IPublicLogManagerStart.IProductNode nodeProduct()
    {
      if (this.gen_nodeProduct == null)
        this.gen_nodeProduct = ((IPublicLogManagerStart.IProductNode)getChildNode("Product"));
      return this.gen_nodeProduct;
    }
  }

  /**
   * A landscape entry holding only a name at index 0.
   */
  public class ISystemLandscapesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String NAME = "name";
    private String _name;

    public ISystemLandscapesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getName()
    {
      return this._name;
    }

    public void setName(String elem)
    {
      this._name = elem;
      // Index 0, matching the single case of each switch below.
      changed(0);
    }

    /**
     * Object read for the name; any other index goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._name;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts the value to String and reports the change.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._name = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read of the name.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._name;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write of the name.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._name = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over Product, caching its MainInstances child.
   */
  public class IProductNode extends Node
  {
    private InternalLogManagerStart gen_delegate;
    /**
     * Cache for MainInstances, set on the first call of nodeMainInstances.
     */
    private IPublicLogManagerStart.IMainInstancesNode gen_nodeMainInstances;

    IProductNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoProduct mapping to IProductElement.
     */
    public IPublicLogManagerStart.IProductElement createProductElement()
    {
      return (IPublicLogManagerStart.IProductElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IProductElement paramIProductElement)
    {
      bind(paramIProductElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIProductElement));
    }

    public IPublicLogManagerStart.IProductElement currentProductElement()
    {
      return (IPublicLogManagerStart.IProductElement)getCurrentElement();
    }

    /**
     * Positional typed read of a Product element.
     */
    public IPublicLogManagerStart.IProductElement getProductElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IProductElement)getElementAt(paramInt);
    }

    /**
     * Single lookup of MainInstances, kept for later calls.
     */
    public IPublicLogManagerStart.IMainInstancesNode nodeMainInstances()
    {
      if (this.gen_nodeMainInstances == null)
        this.gen_nodeMainInstances = ((IPublicLogManagerStart.IMainInstancesNode)getChildNode("MainInstances"));
      return this.gen_nodeMainInstances;
    }
  }

  /**
   * Three Strings: name at 0, installation at 1 and sid at 2.
   */
  public class IProductElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String NAME = "name";
    private String _name;
    public static final String INSTALLATION = "installation";
    private String _installation;
    public static final String SID = "sid";
    private String _sid;

    public IProductElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getName()
    {
      return this._name;
    }

    public void setName(String elem)
    {
      this._name = elem;
      // Index 0 for the name; installation uses 1 and sid 2.
      changed(0);
    }

    public String getInstallation()
    {
      return this._installation;
    }

    public void setInstallation(String elem)
    {
      this._installation = elem;
      changed(1);
    }

    public String getSid()
    {
      return this._sid;
    }

    public void setSid(String elem)
    {
      this._sid = elem;
      changed(2);
    }

    /**
     * Object read for the three strings; any other index goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._name;
      case 1:
        return this._installation;
      case 2:
        return this._sid;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Each case casts to String, so a non-String throws ClassCastException before any field
     * changes.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._name = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._installation = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._sid = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 2.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._name;
      case 1:
        return this._installation;
      case 2:
        return this._sid;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 2.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._name = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._installation = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._sid = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over MainInstances, caching its Component child.
   */
  public class IMainInstancesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;
    /**
     * Cache for Component, set on the first call of nodeComponent.
     */
    private IPublicLogManagerStart.IComponentNode gen_nodeComponent;

    IMainInstancesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoMainInstances mapping to IMainInstancesElement.
     */
    public IPublicLogManagerStart.IMainInstancesElement createMainInstancesElement()
    {
      return (IPublicLogManagerStart.IMainInstancesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IMainInstancesElement paramIMainInstancesElement)
    {
      bind(paramIMainInstancesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIMainInstancesElement));
    }

    public IPublicLogManagerStart.IMainInstancesElement currentMainInstancesElement()
    {
      return (IPublicLogManagerStart.IMainInstancesElement)getCurrentElement();
    }

    /**
     * Positional typed read of a MainInstances element.
     */
    public IPublicLogManagerStart.IMainInstancesElement getMainInstancesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IMainInstancesElement)getElementAt(paramInt);
    }

    /**
     * Single lookup of Component, then served from the field.
     */
    public IPublicLogManagerStart.IComponentNode nodeComponent()
    {
      if (this.gen_nodeComponent == null)
        this.gen_nodeComponent = ((IPublicLogManagerStart.IComponentNode)getChildNode("Component"));
      return this.gen_nodeComponent;
    }
  }

  /**
   * Three Strings: mhostname at 0, minstancename at 1 and mpath at 2.
   */
  public class IMainInstancesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String MHOSTNAME = "mhostname";
    private String _mhostname;
    public static final String MINSTANCENAME = "minstancename";
    private String _minstancename;
    public static final String MPATH = "mpath";
    private String _mpath;

    public IMainInstancesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getMhostname()
    {
      return this._mhostname;
    }

    public void setMhostname(String elem)
    {
      this._mhostname = elem;
      // Index 0; the other two setters report 1 and 2.
      changed(0);
    }

    public String getMinstancename()
    {
      return this._minstancename;
    }

    public void setMinstancename(String elem)
    {
      this._minstancename = elem;
      changed(1);
    }

    public String getMpath()
    {
      return this._mpath;
    }

    public void setMpath(String elem)
    {
      this._mpath = elem;
      changed(2);
    }

    /**
     * Object read over the three indices.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._mhostname;
      case 1:
        return this._minstancename;
      case 2:
        return this._mpath;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts each value to String before storing it.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._mhostname = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._minstancename = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._mpath = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 2.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._mhostname;
      case 1:
        return this._minstancename;
      case 2:
        return this._mpath;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 2.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._mhostname = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._minstancename = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._mpath = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over Component, caching its InstanceTypes child.
   */
  public class IComponentNode extends Node
  {
    private InternalLogManagerStart gen_delegate;
    /**
     * Cache for InstanceTypes, the deepest node of the chain.
     */
    private IPublicLogManagerStart.IInstanceTypesNode gen_nodeInstanceTypes;

    IComponentNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoComponent mapping to IComponentElement.
     */
    public IPublicLogManagerStart.IComponentElement createComponentElement()
    {
      return (IPublicLogManagerStart.IComponentElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IComponentElement paramIComponentElement)
    {
      bind(paramIComponentElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIComponentElement));
    }

    public IPublicLogManagerStart.IComponentElement currentComponentElement()
    {
      return (IPublicLogManagerStart.IComponentElement)getCurrentElement();
    }

    /**
     * Positional typed read of a Component element.
     */
    public IPublicLogManagerStart.IComponentElement getComponentElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IComponentElement)getElementAt(paramInt);
    }

    /**
     * Single lookup of InstanceTypes, kept afterwards.
     */
    public IPublicLogManagerStart.IInstanceTypesNode nodeInstanceTypes()
    {
      if (this.gen_nodeInstanceTypes == null)
        this.gen_nodeInstanceTypes = ((IPublicLogManagerStart.IInstanceTypesNode)getChildNode("InstanceTypes"));
      return this.gen_nodeInstanceTypes;
    }
  }

  /**
   * Two Strings: cpath at index 0 and componentname at 1.
   */
  public class IComponentElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String CPATH = "cpath";
    private String _cpath;
    public static final String COMPONENTNAME = "componentname";
    private String _componentname;

    public IComponentElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getCpath()
    {
      return this._cpath;
    }

    public void setCpath(String elem)
    {
      this._cpath = elem;
      // Index 0 for cpath; componentname reports 1.
      changed(0);
    }

    public String getComponentname()
    {
      return this._componentname;
    }

    public void setComponentname(String elem)
    {
      this._componentname = elem;
      changed(1);
    }

    /**
     * Object read for both attributes; anything else goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._cpath;
      case 1:
        return this._componentname;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts to String before storing either value.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._cpath = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._componentname = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read of cpath or componentname.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._cpath;
      case 1:
        return this._componentname;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write of cpath or componentname.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._cpath = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._componentname = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over InstanceTypes, the bottom of the chain: unlike the levels above, it has no
   * child accessor.
   */
  public class IInstanceTypesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    IInstanceTypesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoInstanceTypes mapping to IInstanceTypesElement.
     */
    public IPublicLogManagerStart.IInstanceTypesElement createInstanceTypesElement()
    {
      return (IPublicLogManagerStart.IInstanceTypesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IInstanceTypesElement paramIInstanceTypesElement)
    {
      bind(paramIInstanceTypesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIInstanceTypesElement));
    }

    public IPublicLogManagerStart.IInstanceTypesElement currentInstanceTypesElement()
    {
      return (IPublicLogManagerStart.IInstanceTypesElement)getCurrentElement();
    }

    /**
     * Positional typed read of an InstanceTypes element.
     */
    public IPublicLogManagerStart.IInstanceTypesElement getInstanceTypesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IInstanceTypesElement)getElementAt(paramInt);
    }
  }

  /**
   * Three Strings: iNodeID at 0, iNodeType at 1 and ipath at 2.
   */
  public class IInstanceTypesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String I_NODE_ID = "iNodeID";
    private String _iNodeID;
    public static final String I_NODE_TYPE = "iNodeType";
    private String _iNodeType;
    public static final String IPATH = "ipath";
    private String _ipath;

    public IInstanceTypesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getINodeID()
    {
      return this._iNodeID;
    }

    public void setINodeID(String elem)
    {
      this._iNodeID = elem;
      // Index 0; the type and path setters report 1 and 2.
      changed(0);
    }

    public String getINodeType()
    {
      return this._iNodeType;
    }

    public void setINodeType(String elem)
    {
      this._iNodeType = elem;
      changed(1);
    }

    public String getIpath()
    {
      return this._ipath;
    }

    public void setIpath(String elem)
    {
      this._ipath = elem;
      changed(2);
    }

    /**
     * Object read over the three indices.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._iNodeID;
      case 1:
        return this._iNodeType;
      case 2:
        return this._ipath;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts each incoming value to String.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._iNodeID = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._iNodeType = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._ipath = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 2.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._iNodeID;
      case 1:
        return this._iNodeType;
      case 2:
        return this._ipath;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 2.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._iNodeID = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._iNodeType = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._ipath = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over ClusterNodes, narrowing the inherited calls to IClusterNodesElement.
   */
  public class IClusterNodesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    IClusterNodesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoClusterNodes mapping to IClusterNodesElement.
     */
    public IPublicLogManagerStart.IClusterNodesElement createClusterNodesElement()
    {
      return (IPublicLogManagerStart.IClusterNodesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IClusterNodesElement paramIClusterNodesElement)
    {
      bind(paramIClusterNodesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIClusterNodesElement));
    }

    public IPublicLogManagerStart.IClusterNodesElement currentClusterNodesElement()
    {
      return (IPublicLogManagerStart.IClusterNodesElement)getCurrentElement();
    }

    /**
     * Positional typed read of a ClusterNodes element.
     */
    public IPublicLogManagerStart.IClusterNodesElement getClusterNodesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IClusterNodesElement)getElementAt(paramInt);
    }
  }

  /**
   * Twenty fixed String slots, CLUSTERID01 to CLUSTERID20; each index is one less than the number
   * in the name, e.g. CLUSTERID13 is index 12, so one element holds at most twenty IDs.
   */
  public class IClusterNodesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String CLUSTERID01 = "CLUSTERID01";
    private String _cLUSTERID01;
    public static final String CLUSTERID02 = "CLUSTERID02";
    private String _cLUSTERID02;
    public static final String CLUSTERID03 = "CLUSTERID03";
    private String _cLUSTERID03;
    public static final String CLUSTERID04 = "CLUSTERID04";
    private String _cLUSTERID04;
    public static final String CLUSTERID05 = "CLUSTERID05";
    private String _cLUSTERID05;
    public static final String CLUSTERID06 = "CLUSTERID06";
    private String _cLUSTERID06;
    public static final String CLUSTERID07 = "CLUSTERID07";
    private String _cLUSTERID07;
    public static final String CLUSTERID08 = "CLUSTERID08";
    private String _cLUSTERID08;
    public static final String CLUSTERID09 = "CLUSTERID09";
    private String _cLUSTERID09;
    public static final String CLUSTERID10 = "CLUSTERID10";
    private String _cLUSTERID10;
    public static final String CLUSTERID11 = "CLUSTERID11";
    private String _cLUSTERID11;
    public static final String CLUSTERID12 = "CLUSTERID12";
    private String _cLUSTERID12;
    public static final String CLUSTERID13 = "CLUSTERID13";
    private String _cLUSTERID13;
    public static final String CLUSTERID14 = "CLUSTERID14";
    private String _cLUSTERID14;
    public static final String CLUSTERID15 = "CLUSTERID15";
    private String _cLUSTERID15;
    public static final String CLUSTERID16 = "CLUSTERID16";
    private String _cLUSTERID16;
    public static final String CLUSTERID17 = "CLUSTERID17";
    private String _cLUSTERID17;
    public static final String CLUSTERID18 = "CLUSTERID18";
    private String _cLUSTERID18;
    public static final String CLUSTERID19 = "CLUSTERID19";
    private String _cLUSTERID19;
    public static final String CLUSTERID20 = "CLUSTERID20";
    private String _cLUSTERID20;

    public IClusterNodesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getCLUSTERID01()
    {
      return this._cLUSTERID01;
    }

    public void setCLUSTERID01(String elem)
    {
      this._cLUSTERID01 = elem;
      // Index 0 for CLUSTERID01, the first slot.
      changed(0);
    }

    public String getCLUSTERID02()
    {
      return this._cLUSTERID02;
    }

    public void setCLUSTERID02(String elem)
    {
      this._cLUSTERID02 = elem;
      changed(1);
    }

    public String getCLUSTERID03()
    {
      return this._cLUSTERID03;
    }

    public void setCLUSTERID03(String elem)
    {
      this._cLUSTERID03 = elem;
      changed(2);
    }

    public String getCLUSTERID04()
    {
      return this._cLUSTERID04;
    }

    public void setCLUSTERID04(String elem)
    {
      this._cLUSTERID04 = elem;
      changed(3);
    }

    public String getCLUSTERID05()
    {
      return this._cLUSTERID05;
    }

    public void setCLUSTERID05(String elem)
    {
      this._cLUSTERID05 = elem;
      changed(4);
    }

    public String getCLUSTERID06()
    {
      return this._cLUSTERID06;
    }

    public void setCLUSTERID06(String elem)
    {
      this._cLUSTERID06 = elem;
      changed(5);
    }

    public String getCLUSTERID07()
    {
      return this._cLUSTERID07;
    }

    public void setCLUSTERID07(String elem)
    {
      this._cLUSTERID07 = elem;
      // Index 6 for CLUSTERID07, one below the number in its name.
      changed(6);
    }

    public String getCLUSTERID08()
    {
      return this._cLUSTERID08;
    }

    public void setCLUSTERID08(String elem)
    {
      this._cLUSTERID08 = elem;
      changed(7);
    }

    public String getCLUSTERID09()
    {
      return this._cLUSTERID09;
    }

    public void setCLUSTERID09(String elem)
    {
      this._cLUSTERID09 = elem;
      changed(8);
    }

    public String getCLUSTERID10()
    {
      return this._cLUSTERID10;
    }

    public void setCLUSTERID10(String elem)
    {
      this._cLUSTERID10 = elem;
      changed(9);
    }

    public String getCLUSTERID11()
    {
      return this._cLUSTERID11;
    }

    public void setCLUSTERID11(String elem)
    {
      this._cLUSTERID11 = elem;
      changed(10);
    }

    public String getCLUSTERID12()
    {
      return this._cLUSTERID12;
    }

    public void setCLUSTERID12(String elem)
    {
      this._cLUSTERID12 = elem;
      changed(11);
    }

    public String getCLUSTERID13()
    {
      return this._cLUSTERID13;
    }

    public void setCLUSTERID13(String elem)
    {
      this._cLUSTERID13 = elem;
      // Index 12 for CLUSTERID13, the example used above.
      changed(12);
    }

    public String getCLUSTERID14()
    {
      return this._cLUSTERID14;
    }

    public void setCLUSTERID14(String elem)
    {
      this._cLUSTERID14 = elem;
      changed(13);
    }

    public String getCLUSTERID15()
    {
      return this._cLUSTERID15;
    }

    public void setCLUSTERID15(String elem)
    {
      this._cLUSTERID15 = elem;
      changed(14);
    }

    public String getCLUSTERID16()
    {
      return this._cLUSTERID16;
    }

    public void setCLUSTERID16(String elem)
    {
      this._cLUSTERID16 = elem;
      changed(15);
    }

    public String getCLUSTERID17()
    {
      return this._cLUSTERID17;
    }

    public void setCLUSTERID17(String elem)
    {
      this._cLUSTERID17 = elem;
      changed(16);
    }

    public String getCLUSTERID18()
    {
      return this._cLUSTERID18;
    }

    public void setCLUSTERID18(String elem)
    {
      this._cLUSTERID18 = elem;
      changed(17);
    }

    public String getCLUSTERID19()
    {
      return this._cLUSTERID19;
    }

    public void setCLUSTERID19(String elem)
    {
      this._cLUSTERID19 = elem;
      changed(18);
    }

    public String getCLUSTERID20()
    {
      return this._cLUSTERID20;
    }

    public void setCLUSTERID20(String elem)
    {
      this._cLUSTERID20 = elem;
      // Index 19 for CLUSTERID20, the last slot; nothing above 19 is handled by this element.
      changed(19);
    }

    /**
     * Only Strings, so for each index 0 to 19 this returns the same field as wdGetString.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._cLUSTERID01;
      case 1:
        return this._cLUSTERID02;
      case 2:
        return this._cLUSTERID03;
      case 3:
        return this._cLUSTERID04;
      case 4:
        return this._cLUSTERID05;
      case 5:
        return this._cLUSTERID06;
      case 6:
        return this._cLUSTERID07;
      case 7:
        return this._cLUSTERID08;
      case 8:
        return this._cLUSTERID09;
      case 9:
        return this._cLUSTERID10;
      case 10:
        return this._cLUSTERID11;
      case 11:
        return this._cLUSTERID12;
      case 12:
        return this._cLUSTERID13;
      case 13:
        return this._cLUSTERID14;
      case 14:
        return this._cLUSTERID15;
      case 15:
        return this._cLUSTERID16;
      case 16:
        return this._cLUSTERID17;
      case 17:
        return this._cLUSTERID18;
      case 18:
        return this._cLUSTERID19;
      case 19:
        return this._cLUSTERID20;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts every value to String; a non-String throws ClassCastException before the slot changes.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._cLUSTERID01 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._cLUSTERID02 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._cLUSTERID03 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._cLUSTERID04 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._cLUSTERID05 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        this._cLUSTERID06 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._cLUSTERID07 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._cLUSTERID08 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 8:
        this._cLUSTERID09 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 9:
        this._cLUSTERID10 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 10:
        this._cLUSTERID11 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 11:
        this._cLUSTERID12 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 12:
        this._cLUSTERID13 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 13:
        this._cLUSTERID14 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 14:
        this._cLUSTERID15 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 15:
        this._cLUSTERID16 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 16:
        this._cLUSTERID17 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 17:
        this._cLUSTERID18 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 18:
        this._cLUSTERID19 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 19:
        this._cLUSTERID20 = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over all twenty slots; any other index goes to super.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._cLUSTERID01;
      case 1:
        return this._cLUSTERID02;
      case 2:
        return this._cLUSTERID03;
      case 3:
        return this._cLUSTERID04;
      case 4:
        return this._cLUSTERID05;
      case 5:
        return this._cLUSTERID06;
      case 6:
        return this._cLUSTERID07;
      case 7:
        return this._cLUSTERID08;
      case 8:
        return this._cLUSTERID09;
      case 9:
        return this._cLUSTERID10;
      case 10:
        return this._cLUSTERID11;
      case 11:
        return this._cLUSTERID12;
      case 12:
        return this._cLUSTERID13;
      case 13:
        return this._cLUSTERID14;
      case 14:
        return this._cLUSTERID15;
      case 15:
        return this._cLUSTERID16;
      case 16:
        return this._cLUSTERID17;
      case 17:
        return this._cLUSTERID18;
      case 18:
        return this._cLUSTERID19;
      case 19:
        return this._cLUSTERID20;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over all twenty slots, each reported with the info.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._cLUSTERID01 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._cLUSTERID02 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._cLUSTERID03 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._cLUSTERID04 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._cLUSTERID05 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 5:
        this._cLUSTERID06 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 6:
        this._cLUSTERID07 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 7:
        this._cLUSTERID08 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 8:
        this._cLUSTERID09 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 9:
        this._cLUSTERID10 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 10:
        this._cLUSTERID11 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 11:
        this._cLUSTERID12 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 12:
        this._cLUSTERID13 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 13:
        this._cLUSTERID14 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 14:
        this._cLUSTERID15 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 15:
        this._cLUSTERID16 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 16:
        this._cLUSTERID17 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 17:
        this._cLUSTERID18 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 18:
        this._cLUSTERID19 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 19:
        this._cLUSTERID20 = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over FileSelection, narrowing the inherited calls to IFileSelectionElement.
   */
  public class IFileSelectionNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    IFileSelectionNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoFileSelection mapping to IFileSelectionElement.
     */
    public IPublicLogManagerStart.IFileSelectionElement createFileSelectionElement()
    {
      return (IPublicLogManagerStart.IFileSelectionElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IFileSelectionElement paramIFileSelectionElement)
    {
      bind(paramIFileSelectionElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIFileSelectionElement));
    }

    public IPublicLogManagerStart.IFileSelectionElement currentFileSelectionElement()
    {
      return (IPublicLogManagerStart.IFileSelectionElement)getCurrentElement();
    }

    /**
     * Positional typed read of a FileSelection element.
     */
    public IPublicLogManagerStart.IFileSelectionElement getFileSelectionElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IFileSelectionElement)getElementAt(paramInt);
    }
  }

  /**
   * Three Strings: server_ID at 0, fileLocation at 1 and type at 2.
   */
  public class IFileSelectionElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String SERVER__ID = "server_ID";
    private String _server_ID;
    public static final String FILE_LOCATION = "fileLocation";
    private String _fileLocation;
    public static final String TYPE = "type";
    private String _type;

    public IFileSelectionElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getServer_ID()
    {
      return this._server_ID;
    }

    public void setServer_ID(String elem)
    {
      this._server_ID = elem;
      // Index 0; the location and type setters report 1 and 2.
      changed(0);
    }

    public String getFileLocation()
    {
      return this._fileLocation;
    }

    public void setFileLocation(String elem)
    {
      this._fileLocation = elem;
      changed(1);
    }

    public String getType()
    {
      return this._type;
    }

    public void setType(String elem)
    {
      this._type = elem;
      changed(2);
    }

    /**
     * Object read over the three indices.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._server_ID;
      case 1:
        return this._fileLocation;
      case 2:
        return this._type;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts each value to String before storing it.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._server_ID = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._fileLocation = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._type = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 2.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._server_ID;
      case 1:
        return this._fileLocation;
      case 2:
        return this._type;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 2.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._server_ID = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._fileLocation = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._type = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over ContentDisplay with create, bind and current accessors but no index
   * accessor; reading by position needs the inherited getElementAt and a cast.
   */
  public class IContentDisplayNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    IContentDisplayNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoContentDisplay mapping to IContentDisplayElement.
     */
    public IPublicLogManagerStart.IContentDisplayElement createContentDisplayElement()
    {
      return (IPublicLogManagerStart.IContentDisplayElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IContentDisplayElement paramIContentDisplayElement)
    {
      bind(paramIContentDisplayElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIContentDisplayElement));
    }

    public IPublicLogManagerStart.IContentDisplayElement currentContentDisplayElement()
    {
      return (IPublicLogManagerStart.IContentDisplayElement)getCurrentElement();
    }
  }

  /**
   * Holds one String, displayTarget, at index 0.
   */
  public class IContentDisplayElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String DISPLAY_TARGET = "displayTarget";
    private String _displayTarget;

    public IContentDisplayElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getDisplayTarget()
    {
      return this._displayTarget;
    }

    public void setDisplayTarget(String elem)
    {
      this._displayTarget = elem;
      // Index 0, the only attribute here.
      changed(0);
    }

    /**
     * Object read for displayTarget; anything else goes to super.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._displayTarget;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts the value to String and reports the change.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._displayTarget = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read of displayTarget.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._displayTarget;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write of displayTarget.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._displayTarget = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over SelectedFiles, narrowing the inherited calls to ISelectedFilesElement.
   */
  public class ISelectedFilesNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    ISelectedFilesNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoSelectedFiles mapping to ISelectedFilesElement.
     */
    public IPublicLogManagerStart.ISelectedFilesElement createSelectedFilesElement()
    {
      return (IPublicLogManagerStart.ISelectedFilesElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ISelectedFilesElement paramISelectedFilesElement)
    {
      bind(paramISelectedFilesElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramISelectedFilesElement));
    }

    public IPublicLogManagerStart.ISelectedFilesElement currentSelectedFilesElement()
    {
      return (IPublicLogManagerStart.ISelectedFilesElement)getCurrentElement();
    }

    /**
     * Positional typed read, the usual way to walk every selected file row.
     */
    public IPublicLogManagerStart.ISelectedFilesElement getSelectedFilesElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ISelectedFilesElement)getElementAt(paramInt);
    }
  }

  /**
   * Four Strings: filename at 0, nodeID at 1, hostname at 2 and destination at 3; the names
   * filename and hostname also appear in the root element with different indices.
   */
  public class ISelectedFilesElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String FILENAME = "filename";
    private String _filename;
    public static final String NODE_ID = "nodeID";
    private String _nodeID;
    public static final String HOSTNAME = "hostname";
    private String _hostname;
    public static final String DESTINATION = "destination";
    private String _destination;

    public ISelectedFilesElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getFilename()
    {
      return this._filename;
    }

    public void setFilename(String elem)
    {
      this._filename = elem;
      // Index 0 here, whereas the root element's filename is index 3.
      changed(0);
    }

    public String getNodeID()
    {
      return this._nodeID;
    }

    public void setNodeID(String elem)
    {
      this._nodeID = elem;
      changed(1);
    }

    public String getHostname()
    {
      return this._hostname;
    }

    public void setHostname(String elem)
    {
      this._hostname = elem;
      // Index 2 here, whereas the root element's hostname is index 6.
      changed(2);
    }

    public String getDestination()
    {
      return this._destination;
    }

    public void setDestination(String elem)
    {
      this._destination = elem;
      changed(3);
    }

    /**
     * Object read over the four indices.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._filename;
      case 1:
        return this._nodeID;
      case 2:
        return this._hostname;
      case 3:
        return this._destination;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts each value to String before storing.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._filename = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._nodeID = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._hostname = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._destination = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 3.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._filename;
      case 1:
        return this._nodeID;
      case 2:
        return this._hostname;
      case 3:
        return this._destination;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 3.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._filename = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._nodeID = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._hostname = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._destination = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over NodeList, narrowing the inherited calls to INodeListElement.
   */
  public class INodeListNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    INodeListNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoNodeList mapping to INodeListElement.
     */
    public IPublicLogManagerStart.INodeListElement createNodeListElement()
    {
      return (IPublicLogManagerStart.INodeListElement)createElement();
    }

    public void bind(IPublicLogManagerStart.INodeListElement paramINodeListElement)
    {
      bind(paramINodeListElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramINodeListElement));
    }

    public IPublicLogManagerStart.INodeListElement currentNodeListElement()
    {
      return (IPublicLogManagerStart.INodeListElement)getCurrentElement();
    }

    /**
     * Positional typed read of a NodeList element.
     */
    public IPublicLogManagerStart.INodeListElement getNodeListElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.INodeListElement)getElementAt(paramInt);
    }
  }

  /**
   * Three Strings: nodeName at 0, hostname at 1 and instancepath at 2.
   */
  public class INodeListElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String NODE_NAME = "nodeName";
    private String _nodeName;
    public static final String HOSTNAME = "hostname";
    private String _hostname;
    public static final String INSTANCEPATH = "instancepath";
    private String _instancepath;

    public INodeListElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getNodeName()
    {
      return this._nodeName;
    }

    public void setNodeName(String elem)
    {
      this._nodeName = elem;
      // Index 0; hostname here reports 1, unlike in the root or SelectedFiles elements.
      changed(0);
    }

    public String getHostname()
    {
      return this._hostname;
    }

    public void setHostname(String elem)
    {
      this._hostname = elem;
      changed(1);
    }

    public String getInstancepath()
    {
      return this._instancepath;
    }

    public void setInstancepath(String elem)
    {
      this._instancepath = elem;
      changed(2);
    }

    /**
     * Object read over the three indices.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._nodeName;
      case 1:
        return this._hostname;
      case 2:
        return this._instancepath;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts each value to String.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._nodeName = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._hostname = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._instancepath = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 2.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._nodeName;
      case 1:
        return this._hostname;
      case 2:
        return this._instancepath;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 2.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._nodeName = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._hostname = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._instancepath = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over PatternList, narrowing the inherited calls to IPatternListElement.
   */
  public class IPatternListNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    IPatternListNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoPatternList mapping to IPatternListElement.
     */
    public IPublicLogManagerStart.IPatternListElement createPatternListElement()
    {
      return (IPublicLogManagerStart.IPatternListElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IPatternListElement paramIPatternListElement)
    {
      bind(paramIPatternListElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIPatternListElement));
    }

    public IPublicLogManagerStart.IPatternListElement currentPatternListElement()
    {
      return (IPublicLogManagerStart.IPatternListElement)getCurrentElement();
    }

    /**
     * Positional typed read of a PatternList element.
     */
    public IPublicLogManagerStart.IPatternListElement getPatternListElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.IPatternListElement)getElementAt(paramInt);
    }
  }

  /**
   * Three Strings: pattern at 0, area at 1 and pathoLogStore at 2.
   */
  public class IPatternListElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String PATTERN = "pattern";
    private String _pattern;
    public static final String AREA = "area";
    private String _area;
    public static final String PATHO_LOG_STORE = "pathoLogStore";
    private String _pathoLogStore;

    public IPatternListElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public String getPattern()
    {
      return this._pattern;
    }

    public void setPattern(String elem)
    {
      this._pattern = elem;
      // Index 0; area and pathoLogStore report 1 and 2.
      changed(0);
    }

    public String getArea()
    {
      return this._area;
    }

    public void setArea(String elem)
    {
      this._area = elem;
      changed(1);
    }

    public String getPathoLogStore()
    {
      return this._pathoLogStore;
    }

    public void setPathoLogStore(String elem)
    {
      this._pathoLogStore = elem;
      changed(2);
    }

    /**
     * Object read over the three indices.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._pattern;
      case 1:
        return this._area;
      case 2:
        return this._pathoLogStore;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts each value to String before storing.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._pattern = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._area = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._pathoLogStore = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * String read over indices 0 to 2.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._pattern;
      case 1:
        return this._area;
      case 2:
        return this._pathoLogStore;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write over indices 0 to 2.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._pattern = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._area = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._pathoLogStore = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }

  /**
   * Typed wrapper over Popup with create, bind and current accessors but, like ContentDisplay, no
   * index accessor.
   */
  public class IPopupNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    IPopupNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoPopup mapping to IPopupElement.
     */
    public IPublicLogManagerStart.IPopupElement createPopupElement()
    {
      return (IPublicLogManagerStart.IPopupElement)createElement();
    }

    public void bind(IPublicLogManagerStart.IPopupElement paramIPopupElement)
    {
      bind(paramIPopupElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramIPopupElement));
    }

    public IPublicLogManagerStart.IPopupElement currentPopupElement()
    {
      return (IPublicLogManagerStart.IPopupElement)getCurrentElement();
    }
  }

  /**
   * Five window handles at indices 0 to 4 stored as IWDWindow objects; with no string or primitive
   * overrides, the framework reaches them only through wdGetObject and wdSetObject.
   */
  public class IPopupElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String WINDOW_INSTANCE01 = "WindowInstance01";
    private IWDWindow _windowInstance01;
    public static final String WINDOW_INSTANCE02 = "WindowInstance02";
    private IWDWindow _windowInstance02;
    public static final String WINDOW_INSTANCE03 = "WindowInstance03";
    private IWDWindow _windowInstance03;
    public static final String WINDOW_INSTANCE04 = "WindowInstance04";
    private IWDWindow _windowInstance04;
    public static final String WINDOW_INSTANCE05 = "WindowInstance05";
    private IWDWindow _windowInstance05;

    public IPopupElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public IWDWindow getWindowInstance01()
    {
      return this._windowInstance01;
    }

    public void setWindowInstance01(IWDWindow elem)
    {
      this._windowInstance01 = elem;
      // Index 0 for the first window slot; the others report 1 to 4.
      changed(0);
    }

    public IWDWindow getWindowInstance02()
    {
      return this._windowInstance02;
    }

    public void setWindowInstance02(IWDWindow elem)
    {
      this._windowInstance02 = elem;
      changed(1);
    }

    public IWDWindow getWindowInstance03()
    {
      return this._windowInstance03;
    }

    public void setWindowInstance03(IWDWindow elem)
    {
      this._windowInstance03 = elem;
      changed(2);
    }

    public IWDWindow getWindowInstance04()
    {
      return this._windowInstance04;
    }

    public void setWindowInstance04(IWDWindow elem)
    {
      this._windowInstance04 = elem;
      changed(3);
    }

    public IWDWindow getWindowInstance05()
    {
      return this._windowInstance05;
    }

    public void setWindowInstance05(IWDWindow elem)
    {
      this._windowInstance05 = elem;
      // Index 4, the fifth and last window slot.
      changed(4);
    }

    /**
     * Returns the stored window reference itself for indices 0 to 4.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._windowInstance01;
      case 1:
        return this._windowInstance02;
      case 2:
        return this._windowInstance03;
      case 3:
        return this._windowInstance04;
      case 4:
        return this._windowInstance05;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Casts to IWDWindow, so any other object throws ClassCastException; a null is accepted and
     * clears the slot.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._windowInstance01 = ((IWDWindow)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._windowInstance02 = ((IWDWindow)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._windowInstance03 = ((IWDWindow)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._windowInstance04 = ((IWDWindow)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 4:
        this._windowInstance05 = ((IWDWindow)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }
  }

  /**
   * Typed wrapper over SolutionTransfer, narrowing the inherited calls to
   * ISolutionTransferElement.
   */
  public class ISolutionTransferNode extends Node
  {
    private InternalLogManagerStart gen_delegate;

    ISolutionTransferNode(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo, Node paramNode)
    {
      super(paramIGCINodeInfo, paramNode);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    /**
     * The cast relies on infoSolutionTransfer mapping to ISolutionTransferElement.
     */
    public IPublicLogManagerStart.ISolutionTransferElement createSolutionTransferElement()
    {
      return (IPublicLogManagerStart.ISolutionTransferElement)createElement();
    }

    public void bind(IPublicLogManagerStart.ISolutionTransferElement paramISolutionTransferElement)
    {
      bind(paramISolutionTransferElement == null ? Collections.EMPTY_LIST : Collections.singletonList(paramISolutionTransferElement));
    }

    public IPublicLogManagerStart.ISolutionTransferElement currentSolutionTransferElement()
    {
      return (IPublicLogManagerStart.ISolutionTransferElement)getCurrentElement();
    }

    /**
     * Positional typed read of a SolutionTransfer element.
     */
    public IPublicLogManagerStart.ISolutionTransferElement getSolutionTransferElementAt(int paramInt)
    {
      return (IPublicLogManagerStart.ISolutionTransferElement)getElementAt(paramInt);
    }
  }

  /**
   * Carries landscape API objects (ISolution, ISystemLandscape, IProduct) at indices 0 to 2 and a
   * String at 3; the references are stored as given, so this element shares those objects with
   * whoever set them.
   */
  public class ISolutionTransferElement extends NodeElement
  {
    private InternalLogManagerStart gen_delegate;
    public static final String SOLUTION = "solution";
    private ISolution _solution;
    public static final String LANDSCAPE = "landscape";
    private ISystemLandscape _landscape;
    public static final String PRODUCT = "product";
    private IProduct _product;
    public static final String J2EEVERSION = "j2eeversion";
    private String _j2eeversion;

    public ISolutionTransferElement(InternalLogManagerStart paramInternalLogManagerStart, IGCINodeInfo paramIGCINodeInfo)
    {
      super(paramIGCINodeInfo);
      this.gen_delegate = paramInternalLogManagerStart;
    }

    public ISolution getSolution()
    {
      return this._solution;
    }

    public void setSolution(ISolution elem)
    {
      this._solution = elem;
      // Index 0 for the solution object.
      changed(0);
    }

    public ISystemLandscape getLandscape()
    {
      return this._landscape;
    }

    public void setLandscape(ISystemLandscape elem)
    {
      this._landscape = elem;
      changed(1);
    }

    public IProduct getProduct()
    {
      return this._product;
    }

    public void setProduct(IProduct elem)
    {
      this._product = elem;
      changed(2);
    }

    public String getJ2eeversion()
    {
      return this._j2eeversion;
    }

    public void setJ2eeversion(String elem)
    {
      this._j2eeversion = elem;
      // Index 3, the only textual attribute of this element.
      changed(3);
    }

    /**
     * Returns the stored references for 0 to 2 and the version string for 3.
     */
    protected Object wdGetObject(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        return this._solution;
      case 1:
        return this._landscape;
      case 2:
        return this._product;
      case 3:
        return this._j2eeversion;
      }
      return super.wdGetObject(paramIGCIAttributeInfo);
    }

    /**
     * Each case casts to its own interface type, so passing, for example, a product where the
     * landscape is expected throws ClassCastException.
     */
    protected void wdSetObject(IGCIAttributeInfo paramIGCIAttributeInfo, Object paramObject)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 0:
        this._solution = ((ISolution)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 1:
        this._landscape = ((ISystemLandscape)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 2:
        this._product = ((IProduct)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      case 3:
        this._j2eeversion = ((String)paramObject);
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetObject(paramIGCIAttributeInfo, paramObject);
      }
    }

    /**
     * Only index 3 is textual; the three API objects at 0 to 2 are reachable only through the
     * object path.
     */
    protected String wdGetString(IGCIAttributeInfo paramIGCIAttributeInfo)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 3:
        return this._j2eeversion;
      }
      return super.wdGetString(paramIGCIAttributeInfo);
    }

    /**
     * String write for the version only; other indices go to super.
     */
    protected void wdSetString(IGCIAttributeInfo paramIGCIAttributeInfo, String paramString)
    {
      switch (paramIGCIAttributeInfo.getIndex())
      {
      case 3:
        this._j2eeversion = paramString;
        changed(paramIGCIAttributeInfo);
        break;
      default:
        super.wdSetString(paramIGCIAttributeInfo, paramString);
      }
    }
  }
}
