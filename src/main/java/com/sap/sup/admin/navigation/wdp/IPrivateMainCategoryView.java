/*
 * Defines the view's typed context: a root node holding a single element with categoryId and
 * categoryName, and a child node TopCategory whose elements are mapped elements carrying id, name
 * and tooltip. The node classes act as factories: createNode and doCreateElement compare the
 * incoming node info by identity against the delegate's infoContext and infoTopCategory to pick
 * the typed subclass, and fall back to the base Node otherwise. Attributes are reached by their
 * index in the node info. The root element keeps its values in fields and calls changed so the
 * framework sees updates. Top-category elements leave id and name to the mapped base element and
 * route tooltip to the delegate. The interface also declares the ShowDetail action, the outgoing
 * plug and the action factories.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Private interface of the MainCategoryView with its context node and element types.
 */
public interface IPrivateMainCategoryView
{

  /**
   * Provides access to the generic controller API.
   */
  public IWDViewController wdGetAPI();

  /**
   * Provides access to the context of this view.
   */
  public IContextNode wdGetContext();

  final public static class WDActionEventHandler extends GCIActionEventHandlerEnum
  {

    /**
     * Binds to onActionShowDetail as a public handler with one parameter, name of type String,
     * which matches the onActionShowDetail(IWDCustomEvent, String) signature declared below.
     */
    public final static WDActionEventHandler SHOW_DETAIL = new WDActionEventHandler("onActionShowDetail", //$NON-NLS-1$
      true, new Object[] { new String[] { "name", "java.lang.String" } }); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * The private constructor limits handlers to the constants declared in this class.
     */
    private WDActionEventHandler(String name, boolean isPublic, Object[] descrData)
    {
      super(name, isPublic, descrData);
    }
  }

  public static class IContextNode extends Node
  {

    /**
     * The delegate supplies the node infos used for identity checks and stores the computed
     * tooltip values.
     */
    private InternalMainCategoryView gen_delegate;

    IContextNode(InternalMainCategoryView delegate, IGCINodeInfo _nodeInfo, Node _parentNode)
    {
      super(_nodeInfo, _parentNode);
      gen_delegate = delegate;
    }

    /**
     * Uses reference comparison, not equals, so only the exact info objects held by the delegate
     * yield typed nodes; any other child node gets the base type.
     */
    protected Node createNode(IGCINodeInfo _nodeInfo, Node _parentNode, NodeElement _element)
    {
      if ( _nodeInfo == gen_delegate.infoContext )
      {
        return new IContextNode(gen_delegate, _nodeInfo, _parentNode);
      }
      if ( _nodeInfo == gen_delegate.infoTopCategory )
      {
        return new ITopCategoryNode(gen_delegate, _nodeInfo, _parentNode);
      }
      return super.createNode(_nodeInfo, _parentNode, _element);
    }

    /**
     * The model object is passed only to top-category elements; a root element is created without
     * one.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object modelObject)
    {
      if ( nodeInfo == gen_delegate.infoContext )
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      if ( nodeInfo == gen_delegate.infoTopCategory )
      {
        return new ITopCategoryElement(gen_delegate, nodeInfo, modelObject);
      }
      return super.doCreateElement(nodeInfo, modelObject);
    }

    /**
     * Filled lazily by nodeTopCategory, so the child lookup runs once per root node.
     */
    private ITopCategoryNode gen_nodeTopCategory;

    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }

    public void bind(IContextElement element)
    {
      // A null element binds an empty list; otherwise the node is bound to a list holding just
      // that element.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }

    public ITopCategoryNode nodeTopCategory()
    {
      // Looks up the child by the name TopCategory; the cast requires that child to have been
      // created by createNode as an ITopCategoryNode.
      if ( gen_nodeTopCategory == null )
        gen_nodeTopCategory = (ITopCategoryNode)getChildNode("TopCategory");
      return gen_nodeTopCategory;
    }

    public ITopCategoryElement currentTopCategoryElement()
    {
      return (ITopCategoryElement)nodeTopCategory().getCurrentElement();
    }

    public ITopCategoryElement createTopCategoryElement()
    {
      // Calls the element factory directly with a null model object, unlike
      // ITopCategoryNode.createTopCategoryElement, which goes through createElement.
      return (ITopCategoryElement)doCreateElement(gen_delegate.infoTopCategory, null);
    }
  }

  public static class IContextElement extends NodeElement
  {

    private InternalMainCategoryView gen_delegate;

    public IContextElement(InternalMainCategoryView delegate, IGCINodeInfo _nodeInfo)
    {
      super(_nodeInfo);
      gen_delegate = delegate;
    }

    private Object _categoryId;

    public Object getCategoryId()
    {
      return _categoryId;
    }

    public void setCategoryId(Object categoryId)
    {
      _categoryId = categoryId;
      // The setter reports the change by index 0, while wdSetObject reports it by attribute info;
      // both paths notify the framework.
      changed(0);
    }

    private String _categoryName;

    public String getCategoryName()
    {
      return _categoryName;
    }

    public void setCategoryName(String categoryName)
    {
      _categoryName = categoryName;
      changed(1);
    }

    // attribute indexes: 0 = categoryId, 1 = categoryName
    protected Object wdGetObject(IGCIAttributeInfo _attributeInfo)
    {
      // Index 0 is categoryId and index 1 is categoryName; any other index is handled by the base
      // element.
      switch ( _attributeInfo.getIndex() )
      {
        case 0:
          return _categoryId;
        case 1:
          return _categoryName;
      }
      return super.wdGetObject(_attributeInfo);
    }

    protected void wdSetObject(IGCIAttributeInfo _attributeInfo, Object _value)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 0:
          _categoryId = _value;
          changed(_attributeInfo);
          break;
        case 1:
          // A non-String value for categoryName throws ClassCastException here.
          _categoryName = (String)_value;
          changed(_attributeInfo);
          break;
        default:
          super.wdSetObject(_attributeInfo, _value);
      }
    }

    /**
     * Only categoryName has string access, because categoryId is an untyped Object and falls
     * through to the base class.
     */
    protected String wdGetString(IGCIAttributeInfo _attributeInfo)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 1:
          return _categoryName;
      }
      return super.wdGetString(_attributeInfo);
    }

    protected void wdSetString(IGCIAttributeInfo _attributeInfo, String _value)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 1:
          _categoryName = _value;
          changed(_attributeInfo);
          break;
        default:
          super.wdSetString(_attributeInfo, _value);
      }
    }

    public static final String CATEGORY_ID = "categoryId";

    public static final String CATEGORY_NAME = "categoryName";
  }

  public static class ITopCategoryNode extends Node
  {

    private InternalMainCategoryView gen_delegate;

    ITopCategoryNode(InternalMainCategoryView delegate, IGCINodeInfo _nodeInfo, Node _parentNode)
    {
      super(_nodeInfo, _parentNode);
      gen_delegate = delegate;
    }

    public ITopCategoryElement createTopCategoryElement()
    {
      return (ITopCategoryElement)createElement();
    }

    public void bind(ITopCategoryElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public ITopCategoryElement currentTopCategoryElement()
    {
      return (ITopCategoryElement)getCurrentElement();
    }

    public ITopCategoryElement getTopCategoryElementAt(int index)
    {
      // Reads by position within this node's element list and casts to the typed element.
      return (ITopCategoryElement)getElementAt(index);
    }
  }

  public static class ITopCategoryElement extends MappedNodeElement
  {

    private InternalMainCategoryView gen_delegate;

    public ITopCategoryElement(InternalMainCategoryView delegate, IGCINodeInfo _nodeInfo,
      Object modelObject)
    {
      super(_nodeInfo, modelObject);
      gen_delegate = delegate;
    }

    public IPublicNavigationController.ITopCategoryElement mappedTopCategoryElement()
    {
      // The cast assumes the mapping target is the NavigationController's TopCategory node.
      return (IPublicNavigationController.ITopCategoryElement)wdGetMappedElement();
    }

    // attribute indexes: 0 = id, 1 = name (mapped), 2 = tooltip (calculated by the view)
    public Object getId()
    {
      // Index 0 is not overridden below, so the read reaches the base mapped element and returns
      // its mapped id.
      return wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setId(Object id)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), id);
    }

    public String getName()
    {
      // Index 1 also falls through to the base, so name reads and writes follow the mapping as
      // well.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setName(String name)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), name);
    }

    public String getTooltip()
    {
      // Tooltip is not held in this element; the delegate computes or stores it per element
      // instance.
      return gen_delegate.getTopCategoryTooltip(this);
    }

    public void setTooltip(String tooltip)
    {
      gen_delegate.setTopCategoryTooltip(this, tooltip);
    }

    protected Object wdGetObject(IGCIAttributeInfo _attributeInfo)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 2:
          // Index 2 is intercepted so that generic attribute access, such as from UI binding, also
          // goes through the delegate.
          return gen_delegate.getTopCategoryTooltip(this);
      }
      return super.wdGetObject(_attributeInfo);
    }

    protected void wdSetObject(IGCIAttributeInfo _attributeInfo, Object _value)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 2:
          // A value that is not a String throws ClassCastException before it reaches the delegate.
          setTooltip((String)_value);
          break;
        default:
          super.wdSetObject(_attributeInfo, _value);
      }
    }

    protected String wdGetString(IGCIAttributeInfo _attributeInfo)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 2:
          return gen_delegate.getTopCategoryTooltip(this);
      }
      return super.wdGetString(_attributeInfo);
    }

    protected void wdSetString(IGCIAttributeInfo _attributeInfo, String _value)
    {
      switch ( _attributeInfo.getIndex() )
      {
        case 2:
          setTooltip(_value);
          break;
        default:
          super.wdSetString(_attributeInfo, _value);
      }
    }

    /**
     * Attribute names in the same order as the indexes 0, 1 and 2 used above.
     */
    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String TOOLTIP = "tooltip";
  }

  /**
   * Fires the outgoing plug <code>CategorySelectionOut</code>.
   */
  public void wdFirePlugMainCategoryCategorySelectionOut(java.lang.String selectedId,
    java.lang.Object selectedName);

  /**
   * Action handler for event ShowDetail.
   */
  public void onActionShowDetail(IWDCustomEvent wdEvent,
    java.lang.String name);

  /**
   * Gives the view access to the controller that owns the node TopCategory is mapped to.
   */
  public IPublicNavigationController wdGetNavigationControllerController();

  public IWDAction wdGetShowDetailAction();

  /**
   * Factory method for actions.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String objectName);

  /**
   * Factory method for actions with explicit action names.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String objectName, String actionName);
}
