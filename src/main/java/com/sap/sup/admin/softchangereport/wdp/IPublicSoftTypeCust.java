package com.sap.sup.admin.softchangereport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicSoftTypeCust {

  /**
   * Returns the generic API wrapper of this controller
   *
   * @return API for component interaction
   */
  IWDController wdGetAPI();

  /**
   * Value context declaration: Controller context for typed context access
   *
   * @return {@link IContextNode} - context root node
   */
  IContextNode wdGetContext();

  /**
   * Declaration of custom controller method: buildList
   *
   */
  void buildList();

  /**
   * Value context node declaration: Root
   */
  static class IContextNode extends Node {
    private InternalSoftTypeCust gen_delegate;

    IContextNode( InternalSoftTypeCust delegate, IGCINodeInfo nodeInfo, Node parent ) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Delegation method, overrides the base node class method
     */
    protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement  ) {
      // Node infos are matched by identity against the delegate's metadata, so only the exact info
      // objects held by InternalSoftTypeCust produce typed nodes; any other info falls back to the
      // untyped base node.
      if (nodeInfo == gen_delegate.infoContext)
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      else if (nodeInfo == gen_delegate.infoSoftTypes)
        return new ISoftTypesNode(gen_delegate, nodeInfo, parentNode);
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Delegation method, overrides the base node class method
     */
    protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference ) {
      // Same identity test as createNode, so typed elements are created only for the root and
      // SoftTypes infos; any other info gets the base element.
      if (nodeInfo == gen_delegate.infoContext)
        return new IContextElement(gen_delegate, nodeInfo);
      else if (nodeInfo == gen_delegate.infoSoftTypes)
        return new ISoftTypesElement(gen_delegate, nodeInfo);
      return super.doCreateElement(nodeInfo, reference);
    }

    /**
     * Returns generic context API, see {@link com.sap.tc.webdynpro.progmodel.api.IWDContext}
     *
     * @return API class
     */
    public IWDContext wdGetAPI() {
      return getContext();
    }

    /**
     * Create a new element of type {@link IContextElement}
     *
     * @return element instance
     */
    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }

    /**
     * Binds the passed IContextElement instance (single element list) to the current node
     *
     * @param element of type {@link IContextElement}, <code>null</code> is allowed
     */
    public void bind( IContextElement element ) {
      // A null element binds an empty list, leaving the node with no elements rather than one null
      // element.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns a typed representation of current element
     *
     * @return {@link IContextElement} - current element or <code>null</code>
     */
    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }

    private ISoftTypesNode gen_nodeSoftTypes;

    /**
     * Value context node declaration: SoftTypes / SoftTypes
     */
    public ISoftTypesNode nodeSoftTypes() {
      // The child node is looked up by name once and cached; later calls return the same instance
      // without another lookup.
      if( gen_nodeSoftTypes == null )
        gen_nodeSoftTypes = (ISoftTypesNode) getChildNode("SoftTypes");
      return gen_nodeSoftTypes;
    }

    /**
     * Returns the current lead selection using a typed wrapper (might return <code>null</code>)
     *
     * @return a <code>ISoftTypesElement</code> instance of the current lead selection
     * or <code>null</code> if no lead selection exists.
     */
    public ISoftTypesElement currentSoftTypesElement() {
      // Goes through nodeSoftTypes, so the first call also fills the cache; returns null when
      // SoftTypes has no lead selection.
      return (ISoftTypesElement) nodeSoftTypes().getCurrentElement();
    }

    /**
     * Create a new element of type {@link ISoftTypesElement}
     *
     * @return element instance
     */
    public ISoftTypesElement createSoftTypesElement() {
      // Builds the element directly for the SoftTypes info without adding it to any node; the
      // caller has to bind or add it.
      return (ISoftTypesElement) doCreateElement(gen_delegate.infoSoftTypes, null);
    }
  }

  /**
   * Element class for node {@link IContextNode}
   */
  public static class IContextElement extends NodeElement {
    private InternalSoftTypeCust gen_delegate;

    public IContextElement(InternalSoftTypeCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

  }
  /**
   * Collection class for node {@link ISoftTypesNode}
   */
  public static class ISoftTypesNode extends Node {
    private InternalSoftTypeCust gen_delegate;

    ISoftTypesNode( InternalSoftTypeCust delegate, IGCINodeInfo nodeInfo, Node parent ) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Create a new element of type {@link ISoftTypesElement}
     *
     * @return element instance
     */
    public ISoftTypesElement createSoftTypesElement() {
      return (ISoftTypesElement) createElement();
    }

    /**
     * Binds the passed ISoftTypesElement instance (single element list) to the current node
     *
     * @param element of type {@link ISoftTypesElement}
     */
    public void bind( ISoftTypesElement element ) {
      // As with the root node, null binds an empty list, which clears every SoftTypes element.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns a typed representation of current element of type {@link ISoftTypesElement}
     */
    public ISoftTypesElement currentSoftTypesElement() {
      return (ISoftTypesElement) getCurrentElement();
    }

    /**
     * Returns a typed representation of element at position <code>index</code>  in the collection node
     */
    public ISoftTypesElement getSoftTypesElementAt( int index ) {
      // The index must lie within the node's current element count.
      return (ISoftTypesElement) getElementAt(index);
    }

  }
  /**
   * Element class for node {@link ISoftTypesNode}
   */
  public static class ISoftTypesElement extends NodeElement {
    private InternalSoftTypeCust gen_delegate;

    public ISoftTypesElement(InternalSoftTypeCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Static list of attribute names of node 'SoftTypes'
     */

    public static final String SOFT_TYPE = "SoftType";

    private String _softType;

    public String getSoftType() {
      return _softType;
    }

    /**
     * The index passed to changed must match the attribute's position in the node info, 0 for
     * SoftType, so the framework notifies the right attribute.
     */
    public void setSoftType(String value) {
      _softType = value;
      // attribute index 0: SoftType
      changed(0);
    }

    public static final String SOFT_TYPE_CODE = "SoftTypeCode";

    private String _softTypeCode;

    public String getSoftTypeCode() {
      return _softTypeCode;
    }

    /**
     * Index 1 here must stay in step with case 1 in the wdGet and wdSet switches below.
     */
    public void setSoftTypeCode(String value) {
      _softTypeCode = value;
      // attribute index 1: SoftTypeCode
      changed(1);
    }

    /**
     * Delegation method, overrides the base node class method
     */
    protected Object wdGetObject( IGCIAttributeInfo info ) {
      // Indexes 0 and 1 map to SoftType and SoftTypeCode; any other index goes to the base class.
      switch( info.getIndex() ) {
        case 0 :
          return _softType;
        case 1 :
          return _softTypeCode;
      }
      return super.wdGetObject(info);
    }

    /**
     * Delegation method, overrides the base node class method
     */
    protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
      switch( info.getIndex() ) {
        case 0 :
          // The cast means a non-String value for these attributes throws ClassCastException
          // before anything is stored.
          _softType = (String) value;
          // Notifies using the attribute info itself rather than a number, so it always matches
          // the attribute being set.
          changed(info);
          return ;
        case 1 :
          _softTypeCode = (String) value;
          changed(info);
          return ;
      }
      super.wdSetObject(info, value);
    }

    /**
     * Delegation method, overrides the base node class method
     */
    protected String wdGetString( IGCIAttributeInfo info ) {
      // Both attributes are already Strings, so the raw field is returned as is, null included.
      switch( info.getIndex() ) {
        case 0 :
          return _softType;
        case 1 :
          return _softTypeCode;
      }
      return super.wdGetString(info);
    }

    /**
     * Delegation method, overrides the base node class method
     */
    protected void wdSetString( IGCIAttributeInfo info, String value ) {
      // Stores the string unconverted and notifies the change, the same as wdSetObject but with no
      // cast.
      switch( info.getIndex() ) {
        case 0 :
          _softType = value;
          changed(info);
          return ;
        case 1 :
          _softTypeCode = value;
          changed(info);
          return ;
      }
      super.wdSetString(info, value);
    }

  }

}
