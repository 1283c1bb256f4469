/*
 * Provides the typed context tree of the LandscapeCust controller: a root node with two child list
 * nodes, SolutionList and LandscapeList, whose elements each hold one String attribute. The root
 * node's factory overrides compare incoming node info by identity against the info objects held by
 * InternalLandscapeCust, so the runtime builds these typed subclasses rather than generic nodes.
 * Each element keeps its attribute in a private field, routes generic access at attribute index 0
 * to that field, and calls changed after every write. The two build methods at the end are
 * implemented by InternalLandscapeCust, which forwards them to LandscapeCust.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Public interface of controller LandscapeCust.
 */
public interface IPublicLandscapeCust  {

  /**
   * InternalLandscapeCust returns the root node it creates in its constructor, so this is non-null
   * once the controller exists.
   */
  IContextNode wdGetContext() ;

  /**
   * InternalLandscapeCust returns the framework controller object it was constructed with.
   */
  IWDController wdGetAPI() ;

  /**
   * Element of the root context node.
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement  {

    private InternalLandscapeCust gen_delegate;

    /**
     * Built by IContextNode.doCreateElement when the node info is the delegate's infoContext.
     */
    public IContextElement(InternalLandscapeCust delegate,com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }

  }

  /**
   * Root context node, giving access to the child nodes SolutionList and LandscapeList.
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node  {

    /**
     * Source of the node-info objects that createNode and doCreateElement match against.
     */
    private InternalLandscapeCust gen_delegate;

    /**
     * Package-private; created by InternalLandscapeCust with a null parent for the root, and by
     * createNode for any further node built from infoContext.
     */
    IContextNode(InternalLandscapeCust delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(nodeInfo,parent);
      this.gen_delegate = delegate;
    }

    /**
     * The checks use == rather than equals, so only the exact info objects held by the delegate
     * produce typed nodes. For example, infoSolutionList yields an ISolutionListNode, which the
     * cast in nodeSolutionList depends on. Any other info falls back to a generic Node.
     */
    @Override
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,com. sap.tc.webdynpro.progmodel.context.Node parentNode,com. sap.tc.webdynpro.progmodel.context.NodeElement parentElement) {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoSolutionList) {
        return new ISolutionListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoLandscapeList) {
        return new ILandscapeListNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Uses the same identity dispatch for elements; the casts in createContextElement,
     * createSolutionListElement and createLandscapeListElement hold only because of these
     * branches.
     */
    @Override
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo,Object reference) {
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoSolutionList) {
        return new ISolutionListElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoLandscapeList) {
        return new ILandscapeListElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    /**
     * Returns the context that owns this node, not the node itself.
     */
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
      // A null argument binds an empty list and clears the node; otherwise the node holds exactly
      // this one element.
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    /**
     * Returns the current selected element
     */
    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }

    /**
     * Filled on the first call to nodeSolutionList by looking up the child by name; the name must
     * match the one given to the SolutionList info in InternalLandscapeCust, or the cast fails.
     */
    private ISolutionListNode gen_nodeSolutionList;
    public ISolutionListNode nodeSolutionList() {
      if (gen_nodeSolutionList == null) {
        gen_nodeSolutionList = (ISolutionListNode) getChildNode("SolutionList");
      }
      return gen_nodeSolutionList;
    }

    public ISolutionListElement currentSolutionListElement() {
      // Goes through nodeSolutionList, so the first call here also resolves and caches the child
      // node.
      return (ISolutionListElement) nodeSolutionList().getCurrentElement();
    }

    public ISolutionListElement createSolutionListElement() {
      // Calls this root node's own doCreateElement with the SolutionList info and no reference, so
      // the element is built but not added to the SolutionList node.
      return (ISolutionListElement) doCreateElement(gen_delegate.infoSolutionList, null);
    }

    private ILandscapeListNode gen_nodeLandscapeList;
    /**
     * Cached like nodeSolutionList, using the name "LandscapeList".
     */
    public ILandscapeListNode nodeLandscapeList() {
      if (gen_nodeLandscapeList == null) {
        gen_nodeLandscapeList = (ILandscapeListNode) getChildNode("LandscapeList");
      }
      return gen_nodeLandscapeList;
    }

    public ILandscapeListElement currentLandscapeListElement() {
      // Resolves the child through nodeLandscapeList, caching it on the first call.
      return (ILandscapeListElement) nodeLandscapeList().getCurrentElement();
    }

    public ILandscapeListElement createLandscapeListElement() {
      // Builds a detached LandscapeList element through the root node's factory, as
      // createSolutionListElement does.
      return (ILandscapeListElement) doCreateElement(gen_delegate.infoLandscapeList, null);
    }

  }

  /**
   * Context node LandscapeList; creates, binds and returns its elements.
   */
  public static class ILandscapeListNode extends com.sap.tc.webdynpro.progmodel.context.Node  {

    private InternalLandscapeCust gen_delegate;

    /**
     * Built only by IContextNode.createNode when the info is the delegate's infoLandscapeList.
     */
    ILandscapeListNode(InternalLandscapeCust delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(nodeInfo,parent);
      this.gen_delegate = delegate;
    }

    /**
     * Creates a new element for this node. The new element is not added to the node
     */
    public ILandscapeListElement createLandscapeListElement() {
      return (ILandscapeListElement) createElement();
    }

    /**
     * Convenience method to bind the node to a single element
     */
    public void bind(ILandscapeListElement element) {
      // Replaces the node's elements: with none for null, otherwise with this single element.
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    /**
     * Returns the current selected element
     */
    public ILandscapeListElement currentLandscapeListElement() {
      return (ILandscapeListElement) getCurrentElement();
    }

    /**
     * Returns the element with given index
     */
    public ILandscapeListElement getLandscapeListElementAt(int index) {
      return (ILandscapeListElement) getElementAt(index);
    }

  }

  /**
   * Element of the node LandscapeList, holding the attribute Landscape.
   */
  public static class ILandscapeListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement  {

    private InternalLandscapeCust gen_delegate;

    /**
     * Equals the attribute name declared for LandscapeList in InternalLandscapeCust, so it can
     * address the attribute by name.
     */
    public final static java.lang.String LANDSCAPE = "Landscape";

    /**
     * Backing field for attribute index 0, the only attribute of this element.
     */
    private java.lang.String _landscape;

    public java.lang.String getLandscape() {
      return this._landscape;
    }

    public void setLandscape(java.lang.String value) {
      this._landscape = value;
      // Notifies by index 0, whereas the generic setters below pass the attribute info.
      changed(0);
    }

    public ILandscapeListElement(InternalLandscapeCust delegate,com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }

    @Override
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      // Generic attribute access dispatches on the attribute index. Index 0 is Landscape; any
      // other index goes to the superclass.
      switch (info.getIndex()) {
        case 0: {
          return this.getLandscape();
        }
        default:
        return super.wdGetObject(info);
      }
    }

    @Override
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info,Object value) {
      switch (info.getIndex()) {
        case 0: {
          // A value that is not a String throws ClassCastException before the field changes or any
          // change notice is sent.
          this._landscape= (java.lang.String) value;
          changed(info);
          return;
        }
        default:
        super.wdSetObject(info,value);
      }
    }

    @Override
    protected java.lang.String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0: {
          // Reads the field directly, giving the same result as getLandscape.
          return this._landscape;
        }
        default:
        return super.wdGetString(info);
      }
    }

    @Override
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info,java.lang.String value) {
      switch (info.getIndex()) {
        case 0: {
          // Stores the value without conversion, then notifies, exactly as the object setter does.
          this._landscape = value;
          changed(info);
          return;
        }
        default:
        super.wdSetString(info,value);
      }
    }

  }

  /**
   * Context node SolutionList; creates, binds and returns its elements.
   */
  public static class ISolutionListNode extends com.sap.tc.webdynpro.progmodel.context.Node  {

    private InternalLandscapeCust gen_delegate;

    ISolutionListNode(InternalLandscapeCust delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(nodeInfo,parent);
      this.gen_delegate = delegate;
    }

    /**
     * Creates a new element for this node. The new element is not added to the node
     */
    public ISolutionListElement createSolutionListElement() {
      return (ISolutionListElement) createElement();
    }

    /**
     * Convenience method to bind the node to a single element
     */
    public void bind(ISolutionListElement element) {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
    }

    /**
     * Returns the current selected element
     */
    public ISolutionListElement currentSolutionListElement() {
      return (ISolutionListElement) getCurrentElement();
    }

    /**
     * Returns the element with given index
     */
    public ISolutionListElement getSolutionListElementAt(int index) {
      return (ISolutionListElement) getElementAt(index);
    }

  }

  /**
   * Element of the node SolutionList, holding the attribute Solution.
   */
  public static class ISolutionListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement  {

    private InternalLandscapeCust gen_delegate;

    /**
     * Equals the attribute name declared for SolutionList in InternalLandscapeCust.
     */
    public final static java.lang.String SOLUTION = "Solution";

    /**
     * Backing field for attribute index 0, the only attribute of this element.
     */
    private java.lang.String _solution;

    public java.lang.String getSolution() {
      return this._solution;
    }

    public void setSolution(java.lang.String value) {
      this._solution = value;
      // Notifies by index 0; the generic setters pass the attribute info instead.
      changed(0);
    }

    public ISolutionListElement(InternalLandscapeCust delegate,com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
      super(info);
      this.gen_delegate = delegate;
    }

    @Override
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      // Index 0 maps to Solution; every other index is handled by the superclass.
      switch (info.getIndex()) {
        case 0: {
          return this.getSolution();
        }
        default:
        return super.wdGetObject(info);
      }
    }

    @Override
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info,Object value) {
      switch (info.getIndex()) {
        case 0: {
          // A non-String value throws ClassCastException before the field is written.
          this._solution= (java.lang.String) value;
          changed(info);
          return;
        }
        default:
        super.wdSetObject(info,value);
      }
    }

    @Override
    protected java.lang.String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0: {
          // Returns the raw field, the same value as getSolution.
          return this._solution;
        }
        default:
        return super.wdGetString(info);
      }
    }

    @Override
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info,java.lang.String value) {
      switch (info.getIndex()) {
        case 0: {
          // Same store-then-notify order as wdSetObject.
          this._solution = value;
          changed(info);
          return;
        }
        default:
        super.wdSetString(info,value);
      }
    }

  }

  /**
   * Forwarded unchanged by InternalLandscapeCust to LandscapeCust.buildLandscapeList, together
   * with the solution name.
   */
  void buildLandscapeList(String _solutionName);
  /**
   * Forwarded by InternalLandscapeCust to LandscapeCust.buildSolutionList.
   */
  void buildSolutionList();

}
