/*
 * Defines the typed context API of a navigation view: a root node whose children are a Category
 * tree, a Folder tree and a TopCategory list, each reached through its own node class and element
 * class. The root IContextNode chooses which node and element class to build by comparing node
 * info objects by identity with the info fields of an InternalDetailedNavigationView delegate, and
 * every typed accessor depends on those casts matching. Category (including SubCategories),
 * UrlElement and TopCategory elements are mapped to elements of IPublicNavigationController and
 * read their attributes through the framework. Their tooltips are the exception and are handed to
 * the delegate. Folder and UrlItem elements keep their values in fields and call changed on each
 * write. The outer interface then declares the view's plug firing methods, event handlers and
 * action factories, with SELECT_URL_ITEM naming the action handler and its element parameter.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;

import java.util.Collections;

public interface IPrivateDetailedNavigationView
{

  
  /**
   * Typed enumeration of the view's action handlers; each constant pairs a handler method name
   * with a validating flag and a list of declared parameters given as name and fully qualified
   * type pairs.
   */
  static final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  { 
    /**
     * Binds the select action to onActionSelectUrlItem with validation on and one parameter named
     * element of type IUrlElementElement, which matches the signature of onActionSelectUrlItem
     * declared further down in this interface.
     */
    public static final WDActionEventHandler SELECT_URL_ITEM = new WDActionEventHandler("onActionSelectUrlItem",true,new Object[]{new String[]{"element","com.sap.sup.admin.navigation.wdp.IPrivateDetailedNavigationView.IUrlElementElement"}});
    /**
     * Private, so the constants declared in this class are its only instances.
     */
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    { 
      super(value,isValidating,declaredParameters); 
    }
  }
  
  /**
   * Root context node of the view; besides holding its own IContextElement it builds every node
   * and element in the tree below it, and offers shortcuts into the Category, Folder and
   * TopCategory subtrees.
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    /**
     * Supplies the node info objects used to pick the typed classes, and is handed on to every
     * node and element created here.
     */
    private InternalDetailedNavigationView gen_delegate;
    
    IContextNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    { 
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
  
    /**
     * Picks the typed node class by identity comparison of nodeInfo against the delegate's info
     * fields, first match wins. Context, Category, Folder and TopCategory get parentNode, while
     * UrlElement, SubCategories, SubFolders and UrlItem get parentElement, so each category or
     * folder element owns its own copy of those nodes. SubCategories reuses ICategoryNode and
     * SubFolders reuses IFolderNode, which makes both trees recursive.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      } else if (nodeInfo == gen_delegate.infoCategory)
      {
        return new ICategoryNode(gen_delegate, nodeInfo, parentNode);
      } else if (nodeInfo == gen_delegate.infoUrlElement)
      {
        return new IUrlElementNode(gen_delegate, nodeInfo, parentElement);
      } else if (nodeInfo == gen_delegate.infoSubCategories)
      {
        return new ICategoryNode(gen_delegate, nodeInfo, parentElement);
      } else if (nodeInfo == gen_delegate.infoFolder)
      {
        return new IFolderNode(gen_delegate, nodeInfo, parentNode);
      } else if (nodeInfo == gen_delegate.infoSubFolders)
      {
        return new IFolderNode(gen_delegate, nodeInfo, parentElement);
      } else if (nodeInfo == gen_delegate.infoUrlItem)
      {
        return new IUrlItemNode(gen_delegate, nodeInfo, parentElement);
      } else if (nodeInfo == gen_delegate.infoTopCategory)
      {
        return new ITopCategoryNode(gen_delegate, nodeInfo, parentNode);
      }
      // Reached only when nodeInfo is none of the eight delegate infos tested above.
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
  
    /**
     * Same identity dispatch for elements. Category, SubCategories, UrlElement and TopCategory
     * elements receive the reference and pass it to their MappedNodeElement superclass; Context,
     * Folder, SubFolders and UrlItem elements are built without it and hold their own data.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      } else if (nodeInfo == gen_delegate.infoCategory)
      {
        return new ICategoryElement(gen_delegate, nodeInfo, reference);
      } else if (nodeInfo == gen_delegate.infoUrlElement)
      {
        return new IUrlElementElement(gen_delegate, nodeInfo, reference);
      } else if (nodeInfo == gen_delegate.infoSubCategories)
      {
        return new ICategoryElement(gen_delegate, nodeInfo, reference);
      } else if (nodeInfo == gen_delegate.infoFolder)
      {
        return new IFolderElement(gen_delegate, nodeInfo);
      } else if (nodeInfo == gen_delegate.infoSubFolders)
      {
        return new IFolderElement(gen_delegate, nodeInfo);
      } else if (nodeInfo == gen_delegate.infoUrlItem)
      {
        return new IUrlItemElement(gen_delegate, nodeInfo);
      } else if (nodeInfo == gen_delegate.infoTopCategory)
      {
        return new ITopCategoryElement(gen_delegate, nodeInfo, reference);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    /**
     * Returns the framework context that owns this node, giving access to the generic context API.
     */
    public IWDContext wdGetAPI()
    { 
      return getContext();
    }
    
    /**
     * The cast relies on doCreateElement returning an IContextElement for this node's infoContext.
     */
    public IContextElement createContextElement()
    { 
      return (IContextElement) createElement();
    }
    
    /**
     * Replaces the node's contents: a null element binds an empty list, clearing the node;
     * otherwise the node holds exactly that one element.
     */
    public void bind(IContextElement element)
    { 
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
    }
    
    public IContextElement currentContextElement()
    { 
      return (IContextElement) getCurrentElement();
    }  
    
    /**
     * Cache for the Category child node, set by the first nodeCategory call whose lookup finds it.
     */
    private ICategoryNode gen_nodeCategory;
    
    /**
     * Looks up the child node named Category and keeps it; if the lookup returns null nothing is
     * kept, and the next call looks it up again.
     */
    public ICategoryNode nodeCategory()
    { 
      if (gen_nodeCategory == null)
      { 
        gen_nodeCategory = (ICategoryNode) getChildNode("Category");
      }
      return gen_nodeCategory;
    }
    
    /**
     * Throws NullPointerException if nodeCategory returns null; otherwise casts that node's
     * current element to ICategoryElement.
     */
    public ICategoryElement currentCategoryElement()
    { 
      return (ICategoryElement) nodeCategory().getCurrentElement();
    }
    
    /**
     * Builds a Category element by calling doCreateElement directly with a null reference, so the
     * element is not added to any node here; the caller has to add or bind it.
     */
    public ICategoryElement createCategoryElement()
    { 
      return (ICategoryElement) doCreateElement(gen_delegate.infoCategory, null);
    }
    
    /**
     * Goes two levels down: asks the Category node for its UrlElement child, passing -1 as the
     * element index, and returns null when the Category node is missing.
     */
    public IUrlElementNode nodeUrlElement()
    { 
      ICategoryNode node = nodeCategory();
      return (IUrlElementNode) (node != null ? node.getChildNode("UrlElement", -1) : null);
    }
    
    /**
     * Returns null when either the Category node or the UrlElement node is missing, instead of
     * throwing.
     */
    public IUrlElementElement currentUrlElementElement()
    { 
      IUrlElementNode node = nodeUrlElement();
      return (IUrlElementElement) (node != null ? node.getCurrentElement() : null);
    }
    
    /**
     * Requires nodeUrlElement to be non-null; with no Category node or no UrlElement node the call
     * throws NullPointerException.
     */
    public IUrlElementElement createUrlElementElement()
    { 
      return (IUrlElementElement) nodeUrlElement().createElement();
    }
    
    /**
     * Cache for the Folder child node, set by the first nodeFolder call whose lookup finds it.
     */
    private IFolderNode gen_nodeFolder;
    
    /**
     * Same lazy lookup as nodeCategory, for the child node named Folder.
     */
    public IFolderNode nodeFolder()
    { 
      if (gen_nodeFolder == null)
      { 
        gen_nodeFolder = (IFolderNode) getChildNode("Folder");
      }
      return gen_nodeFolder;
    }
    
    /**
     * Throws NullPointerException if the Folder node cannot be found.
     */
    public IFolderElement currentFolderElement()
    { 
      return (IFolderElement) nodeFolder().getCurrentElement();
    }
    
    /**
     * Like createCategoryElement, builds a Folder element with no reference that is not added to
     * any node.
     */
    public IFolderElement createFolderElement()
    { 
      return (IFolderElement) doCreateElement(gen_delegate.infoFolder, null);
    }
    
    /**
     * Resolves UrlItem under the Folder node with index -1, or returns null when the Folder node
     * is missing.
     */
    public IUrlItemNode nodeUrlItem()
    { 
      IFolderNode node = nodeFolder();
      return (IUrlItemNode) (node != null ? node.getChildNode("UrlItem", -1) : null);
    }
    
    /**
     * Null-tolerant at both levels: a missing Folder or UrlItem node yields null.
     */
    public IUrlItemElement currentUrlItemElement()
    { 
      IUrlItemNode node = nodeUrlItem();
      return (IUrlItemElement) (node != null ? node.getCurrentElement() : null);
    }
    
    /**
     * Throws NullPointerException when the Folder or UrlItem node is missing.
     */
    public IUrlItemElement createUrlItemElement()
    { 
      return (IUrlItemElement) nodeUrlItem().createElement();
    }
    
    /**
     * Cache for the TopCategory child node; TopCategory has no child nodes, so unlike Category and
     * Folder there is no shortcut one level deeper.
     */
    private ITopCategoryNode gen_nodeTopCategory;
    
    public ITopCategoryNode nodeTopCategory()
    { 
      if (gen_nodeTopCategory == null)
      { 
        gen_nodeTopCategory = (ITopCategoryNode) getChildNode("TopCategory");
      }
      return gen_nodeTopCategory;
    }
    
    public ITopCategoryElement currentTopCategoryElement()
    { 
      return (ITopCategoryElement) nodeTopCategory().getCurrentElement();
    }
    
    /**
     * Builds a TopCategory element with a null reference; it is not added to any node here.
     */
    public ITopCategoryElement createTopCategoryElement()
    { 
      return (ITopCategoryElement) doCreateElement(gen_delegate.infoTopCategory, null);
    }

  }
  

  /**
   * Element of the root node holding the single attribute httpTest, reached through a lazily
   * created MappedAttribute rather than a plain field.
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalDetailedNavigationView gen_delegate;
  
    public IContextElement(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    { 
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Name used to look up the attribute info; the attribute sits at index 0, the index the switch
     * cases below test.
     */
    public final static String HTTP_TEST = "httpTest";
    
    /**
     * Created on first use by whichever accessor runs first; all four accessors repeat the same
     * null check, so none depends on another being called earlier.
     */
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _httpTest;
    
    public String getHttpTest()
    { 
      if (_httpTest == null)
      { 
        _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
      }
      return _httpTest.getString();
    }
    
    public void setHttpTest(String value)
    { 
      if (_httpTest == null)
      { 
        _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
      }
      _httpTest.setString(value);
    }

    /**
     * Untyped read path: index 0 answers from the MappedAttribute's object value, and any other
     * index goes to the superclass.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 0:
          if (_httpTest == null)
          { 
            _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
          }
          return _httpTest.getObject();
        default:
          return super.wdGetObject(info);
      }
    }
   
    /**
     * Untyped write for index 0 goes into the MappedAttribute; the break keeps it from falling
     * through to the superclass.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    { 
      switch (info.getIndex())
      {
        case 0:
          if (_httpTest == null)
          { 
            _httpTest = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
          }
          _httpTest.setObject(value);
        break;
        default:
          super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Typed string reads for index 0 go through getHttpTest, so the lazy creation there also
     * covers framework access.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 0:
          return getHttpTest();
        default:
          return super.wdGetString(info);
      }
    }
   
    /**
     * Typed string writes for index 0 go through setHttpTest, which creates the MappedAttribute if
     * needed before storing.
     */
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    { 
      switch (info.getIndex())
      {
        case 0:
          setHttpTest(value);
        break;
        default:
          super.wdSetString(info, value);
        break;
      }
    }
  
  }


  /**
   * Typed node for Category elements, used both for the top-level Category node and for each
   * element's SubCategories node, which is why it has one constructor for a parent node and one
   * for a parent element.
   */
  public static class ICategoryNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalDetailedNavigationView gen_delegate;
    
    /**
     * Used when the node hangs off a parent node, as for the top-level Category.
     */
    ICategoryNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    { 
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    /**
     * Used for SubCategories, which belong to a single Category element.
     */
    ICategoryNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    { 
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }
    
    public ICategoryElement createCategoryElement()
    { 
      return (ICategoryElement) createElement();
    }
    
    /**
     * A null element clears the node; a non-null element becomes its only content.
     */
    public void bind(ICategoryElement element)
    { 
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
    }
    
    public ICategoryElement currentCategoryElement()
    { 
      return (ICategoryElement) getCurrentElement();
    }  
    /**
     * Returns the element at the given position cast to ICategoryElement; how an out-of-range
     * index behaves is up to getElementAt.
     */
    public ICategoryElement getCategoryElementAt(int index)
    { 
      return (ICategoryElement) getElementAt(index);
    }
    
    /**
     * Returns the UrlElement node of the current element, or null when there is no current
     * element.
     */
    public IUrlElementNode nodeUrlElement()
    { 
      ICategoryElement element = currentCategoryElement();
      return element != null ? element.nodeUrlElement() : null;
    }
    
    /**
     * Same for element i; null when getCategoryElementAt returns null.
     */
    public IUrlElementNode nodeUrlElement(int i)
    { 
      ICategoryElement element = getCategoryElementAt(i);
      return element != null ? element.nodeUrlElement() : null;
    }
    /**
     * Steps one level down the tree; calling it on each result in turn walks the current path of
     * SubCategories.
     */
    public ICategoryNode nodeSubCategories()
    { 
      ICategoryElement element = currentCategoryElement();
      return element != null ? element.nodeSubCategories() : null;
    }
    
    public ICategoryNode nodeSubCategories(int i)
    { 
      ICategoryElement element = getCategoryElementAt(i);
      return element != null ? element.nodeSubCategories() : null;
    }
  
  }


  /**
   * Category element whose name, id and expanded values come from a mapped element of
   * IPublicNavigationController, while tooltip is computed by the delegate. Attribute indexes are
   * name 0, id 1, expanded 2 and tooltip 3.
   */
  public static class ICategoryElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    private InternalDetailedNavigationView gen_delegate;
  
    public ICategoryElement(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference)
    { 
      super(info, reference);
      gen_delegate = delegate;
    }

    /**
     * Returns the mirrored controller element; the cast requires the mapping to point at that
     * controller's Category element type.
     */
    public com.sap.sup.admin.navigation.wdp.IPublicNavigationController.ICategoryElement mappedCategoryElement()
    { 
      return (com.sap.sup.admin.navigation.wdp.IPublicNavigationController.ICategoryElement) wdGetMappedElement();
    }

    /**
     * This node provides the URL(s) that belong to the category.
     */
    private IUrlElementNode gen_nodeUrlElement;
    
    /**
     * Lazy child lookup kept per element, so each Category element holds its own UrlElement node
     * reference.
     */
    public IUrlElementNode nodeUrlElement()
    { 
      if (gen_nodeUrlElement == null)
      { 
        gen_nodeUrlElement = (IUrlElementNode) wdGetChildNode("UrlElement");
      }
      return gen_nodeUrlElement;
    }
    
    public IUrlElementElement currentUrlElementElement()
    { 
      // Throws NullPointerException when this element has no UrlElement child node.
      return (IUrlElementElement) nodeUrlElement().getCurrentElement();
    }
    
    public IUrlElementElement getUrlElementElementAt(int index)
    { 
      return (IUrlElementElement) nodeUrlElement().getElementAt(index);
    }

    /**
     * This node provides the sub categories that belong to the category.
     */
    private ICategoryNode gen_nodeSubCategories;
    
    /**
     * Returns this element's SubCategories node, which holds ICategoryElements again.
     */
    public ICategoryNode nodeSubCategories()
    { 
      if (gen_nodeSubCategories == null)
      { 
        gen_nodeSubCategories = (ICategoryNode) wdGetChildNode("SubCategories");
      }
      return gen_nodeSubCategories;
    }
    
    public ICategoryElement currentSubCategoriesElement()
    { 
      return (ICategoryElement) nodeSubCategories().getCurrentElement();
    }
    
    public ICategoryElement getSubCategoriesElementAt(int index)
    { 
      return (ICategoryElement) nodeSubCategories().getElementAt(index);
    }

    public final static String NAME = "name";
    
    /**
     * Reads attribute 0 through wdGetString; the override below only intercepts index 3, so the
     * read goes to the superclass and from there to the mapped element.
     */
    public String getName()
    { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    
    public void setName(String value)
    { 
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public final static String ID = "id";
    
    /**
     * Id is untyped: it is read and written as Object through wdGetObject and wdSetObject at index
     * 1.
     */
    public Object getId()
    { 
      return wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    
    public void setId(Object value)
    { 
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public final static String EXPANDED = "expanded";
    
    /**
     * Boolean attribute at index 2, read through wdGetBoolean, which this class does not override.
     */
    public boolean getExpanded()
    { 
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    
    public void setExpanded(boolean value)
    { 
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    public final static String TOOLTIP = "tooltip";
    
    /**
     * Computed attribute: the delegate produces the tooltip for this element on each read, and no
     * value is stored here.
     */
    public String getTooltip()
    { 
      return gen_delegate.getCategoryTooltip( this );
    }
    
    /**
     * Hands the value to the delegate; this element keeps no copy.
     */
    public void setTooltip(String value)
    { 
      gen_delegate.setCategoryTooltip( this, value );
    }

    /**
     * Index 3 is answered by the delegate, so framework reads see the same tooltip as getTooltip;
     * every other index goes to the mapped superclass.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 3:
          return getTooltip();
        default:
          return super.wdGetObject(info);
      }
    }
   
    /**
     * For index 3 the value is cast to String, so a non-String value throws ClassCastException,
     * while null passes through to the delegate.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    { 
      switch (info.getIndex())
      {
        case 3:
          setTooltip((String) value);
        break;
        default:
          super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Same split for typed string access; getName arrives here with index 0 and passes through to
     * the superclass.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 3:
          return getTooltip();
        default:
          return super.wdGetString(info);
      }
    }
   
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    { 
      switch (info.getIndex())
      {
        case 3:
          setTooltip(value);
        break;
        default:
          super.wdSetString(info, value);
        break;
      }
    }
  
  }


  /**
   * Node holding the URL elements of one Category element; it has only the per-element constructor
   * because UrlElement always belongs to an element.
   */
  public static class IUrlElementNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalDetailedNavigationView gen_delegate;
    
    IUrlElementNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    { 
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }
    
    public IUrlElementElement createUrlElementElement()
    { 
      return (IUrlElementElement) createElement();
    }
    
    /**
     * A null element clears the node; a non-null element becomes its only content.
     */
    public void bind(IUrlElementElement element)
    { 
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
    }
    
    public IUrlElementElement currentUrlElementElement()
    { 
      return (IUrlElementElement) getCurrentElement();
    }  
    public IUrlElementElement getUrlElementElementAt(int index)
    { 
      return (IUrlElementElement) getElementAt(index);
    }
  
  }


  /**
   * URL element mapped to the controller's UrlElement element; name at index 0 comes from the
   * mapping, and tooltip at index 1 is computed by the delegate. This type is also the declared
   * parameter of the select action.
   */
  public static class IUrlElementElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    private InternalDetailedNavigationView gen_delegate;
  
    public IUrlElementElement(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference)
    { 
      super(info, reference);
      gen_delegate = delegate;
    }

    public com.sap.sup.admin.navigation.wdp.IPublicNavigationController.IUrlElementElement mappedUrlElementElement()
    { 
      return (com.sap.sup.admin.navigation.wdp.IPublicNavigationController.IUrlElementElement) wdGetMappedElement();
    }

    public final static String NAME = "name";
    
    /**
     * Index 0 is not intercepted below, so the name is read from the mapped element.
     */
    public String getName()
    { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    
    public void setName(String value)
    { 
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public final static String TOOLTIP = "tooltip";
    
    /**
     * The delegate produces the tooltip for this element on every read.
     */
    public String getTooltip()
    { 
      return gen_delegate.getUrlElementTooltip( this );
    }
    
    public void setTooltip(String value)
    { 
      gen_delegate.setUrlElementTooltip( this, value );
    }

    /**
     * Routes index 1 to the delegate so that framework reads and getTooltip agree.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 1:
          return getTooltip();
        default:
          return super.wdGetObject(info);
      }
    }
   
    /**
     * A non-String value for index 1 throws ClassCastException at the cast.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    { 
      switch (info.getIndex())
      {
        case 1:
          setTooltip((String) value);
        break;
        default:
          super.wdSetObject(info, value);
        break;
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 1:
          return getTooltip();
        default:
          return super.wdGetString(info);
      }
    }
   
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    { 
      switch (info.getIndex())
      {
        case 1:
          setTooltip(value);
        break;
        default:
          super.wdSetString(info, value);
        break;
      }
    }
  
  }


  /**
   * Node of Folder elements, used for the top-level Folder node (parent-node constructor) and for
   * each folder's SubFolders (parent-element constructor), forming a recursive folder tree that
   * carries UrlItem nodes.
   */
  public static class IFolderNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalDetailedNavigationView gen_delegate;
    
    IFolderNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    { 
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    IFolderNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    { 
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }
    
    public IFolderElement createFolderElement()
    { 
      return (IFolderElement) createElement();
    }
    
    public void bind(IFolderElement element)
    { 
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
    }
    
    public IFolderElement currentFolderElement()
    { 
      return (IFolderElement) getCurrentElement();
    }  
    public IFolderElement getFolderElementAt(int index)
    { 
      return (IFolderElement) getElementAt(index);
    }
    
    /**
     * Returns the SubFolders node of the current folder, or null when there is no current folder.
     */
    public IFolderNode nodeSubFolders()
    { 
      IFolderElement element = currentFolderElement();
      return element != null ? element.nodeSubFolders() : null;
    }
    
    public IFolderNode nodeSubFolders(int i)
    { 
      IFolderElement element = getFolderElementAt(i);
      return element != null ? element.nodeSubFolders() : null;
    }
    /**
     * Returns the UrlItem node of the current folder, or null when there is no current folder.
     */
    public IUrlItemNode nodeUrlItem()
    { 
      IFolderElement element = currentFolderElement();
      return element != null ? element.nodeUrlItem() : null;
    }
    
    public IUrlItemNode nodeUrlItem(int i)
    { 
      IFolderElement element = getFolderElementAt(i);
      return element != null ? element.nodeUrlItem() : null;
    }
  
  }


  /**
   * Folder element holding its own values in fields: name at index 0, expanded at 1 and tooltip at
   * 2. Every write path, whether a typed setter or a framework setter, calls changed for the
   * written attribute.
   */
  public static class IFolderElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalDetailedNavigationView gen_delegate;
    
  
    public IFolderElement(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    { 
      super(info);
      gen_delegate = delegate;
    }
    
    /**
     * Lazily resolved SubFolders child node of this folder.
     */
    private IFolderNode gen_nodeSubFolders;
    
    public IFolderNode nodeSubFolders()
    { 
      if (gen_nodeSubFolders == null)
      { 
        gen_nodeSubFolders = (IFolderNode) wdGetChildNode("SubFolders");
      }
      return gen_nodeSubFolders;
    }
    
    /**
     * Throws NullPointerException when the SubFolders node cannot be found.
     */
    public IFolderElement currentSubFoldersElement()
    { 
      return (IFolderElement) nodeSubFolders().getCurrentElement();
    }
    
    public IFolderElement getSubFoldersElementAt(int index)
    { 
      return (IFolderElement) nodeSubFolders().getElementAt(index);
    }
    
    private IUrlItemNode gen_nodeUrlItem;
    
    public IUrlItemNode nodeUrlItem()
    { 
      if (gen_nodeUrlItem == null)
      { 
        gen_nodeUrlItem = (IUrlItemNode) wdGetChildNode("UrlItem");
      }
      return gen_nodeUrlItem;
    }
    
    public IUrlItemElement currentUrlItemElement()
    { 
      return (IUrlItemElement) nodeUrlItem().getCurrentElement();
    }
    
    public IUrlItemElement getUrlItemElementAt(int index)
    { 
      return (IUrlItemElement) nodeUrlItem().getElementAt(index);
    }
    
    public final static String NAME = "name";
    
    /**
     * Value of attribute index 0; it stays null until set.
     */
    private String _name;
    
    public String getName()
    { 
      return _name;
    }
    
    /**
     * Stores the value and then reports index 0 as changed; the number passed to changed has to
     * match the attribute's position.
     */
    public void setName(String value)
    { 
      _name = value;
      changed(0);
    }

    public final static String EXPANDED = "expanded";
    
    /**
     * Starts as false until set.
     */
    private boolean _expanded;
    
    public boolean getExpanded()
    { 
      return _expanded;
    }
    
    public void setExpanded(boolean value)
    { 
      _expanded = value;
      changed(1);
    }

    public final static String TOOLTIP = "tooltip";
    
    private String _tooltip;
    
    public String getTooltip()
    { 
      return _tooltip;
    }
    
    public void setTooltip(String value)
    { 
      _tooltip = value;
      changed(2);
    }


    /**
     * Untyped read of the field-backed attributes: expanded is boxed into a new Boolean, and
     * indexes above 2 go to the superclass.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 0:
          return getName();
        case 1:
          return new Boolean(getExpanded());
        case 2:
          return getTooltip();
        default:
          return super.wdGetObject(info);
      }
    }
   
    /**
     * Writes straight into the fields, bypassing the setters but still calling changed with the
     * attribute info. For index 1 the value is cast to Boolean and unboxed, so null throws
     * NullPointerException and a non-Boolean value throws ClassCastException.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    { 
      switch (info.getIndex())
      {
        case 0:
          _name = (String) value;
          changed(info);
        break;
        case 1:
          _expanded = (Boolean) value;
          changed(info);
        break;
        case 2:
          _tooltip = (String) value;
          changed(info);
        break;
        default:
          super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Typed boolean access knows only index 1; other indexes go to the superclass.
     */
    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 1:
          return getExpanded();
        default:
          return super.wdGetBoolean(info);
      }
    }
   
    /**
     * Stores expanded directly and reports the change through the attribute info, matching what
     * setExpanded does with index 1.
     */
    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    { 
      switch (info.getIndex())
      {
        case 1:
          _expanded = value;
          changed(info);
        break;
        default:
          super.wdSetBoolean(info, value);
        break;
      }
    }

    /**
     * Typed string access covers indexes 0 and 2; index 1 is boolean and is left to the
     * superclass.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 0:
          return getName();
        case 2:
          return getTooltip();
        default:
          return super.wdGetString(info);
      }
    }
   
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    { 
      switch (info.getIndex())
      {
        case 0:
          _name = value;
          changed(info);
        break;
        case 2:
          _tooltip = value;
          changed(info);
        break;
        default:
          super.wdSetString(info, value);
        break;
      }
    }
  
  }


  /**
   * Node of the URL items belonging to one folder element; it has only a per-element constructor.
   */
  public static class IUrlItemNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalDetailedNavigationView gen_delegate;
    
    IUrlItemNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    { 
      super(nodeInfo, parentElement);
      gen_delegate = delegate;
    }
    
    public IUrlItemElement createUrlItemElement()
    { 
      return (IUrlItemElement) createElement();
    }
    
    public void bind(IUrlItemElement element)
    { 
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
    }
    
    public IUrlItemElement currentUrlItemElement()
    { 
      return (IUrlItemElement) getCurrentElement();
    }  
    public IUrlItemElement getUrlItemElementAt(int index)
    { 
      return (IUrlItemElement) getElementAt(index);
    }
  
  }


  /**
   * Leaf element of the folder tree, holding name, url and tooltip as plain String fields at
   * indexes 0, 1 and 2.
   */
  public static class IUrlItemElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    private InternalDetailedNavigationView gen_delegate;
    
  
    public IUrlItemElement(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info)
    { 
      super(info);
      gen_delegate = delegate;
    }

    public final static String NAME = "name";
    
    private String _name;
    
    public String getName()
    { 
      return _name;
    }
    
    public void setName(String value)
    { 
      _name = value;
      changed(0);
    }

    public final static String URL = "url";
    
    private String _url;
    
    public String getUrl()
    { 
      return _url;
    }
    
    /**
     * Stores the URL and reports index 1 as changed.
     */
    public void setUrl(String value)
    { 
      _url = value;
      changed(1);
    }

    public final static String TOOLTIP = "tooltip";
    
    private String _tooltip;
    
    public String getTooltip()
    { 
      return _tooltip;
    }
    
    public void setTooltip(String value)
    { 
      _tooltip = value;
      changed(2);
    }


    /**
     * All three attributes are strings, so the object read returns the same values as the string
     * read below.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 0:
          return getName();
        case 1:
          return getUrl();
        case 2:
          return getTooltip();
        default:
          return super.wdGetObject(info);
      }
    }
   
    /**
     * Writes cast to String, so a non-String value throws ClassCastException; each case calls
     * changed with the attribute info.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    { 
      switch (info.getIndex())
      {
        case 0:
          _name = (String) value;
          changed(info);
        break;
        case 1:
          _url = (String) value;
          changed(info);
        break;
        case 2:
          _tooltip = (String) value;
          changed(info);
        break;
        default:
          super.wdSetObject(info, value);
        break;
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    { 
      switch (info.getIndex())
      {
        case 0:
          return getName();
        case 1:
          return getUrl();
        case 2:
          return getTooltip();
        default:
          return super.wdGetString(info);
      }
    }
   
    /**
     * Writes the fields directly rather than through the setters; both paths end in changed for
     * the same index.
     */
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    { 
      switch (info.getIndex())
      {
        case 0:
          _name = value;
          changed(info);
        break;
        case 1:
          _url = value;
          changed(info);
        break;
        case 2:
          _tooltip = value;
          changed(info);
        break;
        default:
          super.wdSetString(info, value);
        break;
      }
    }
  
  }


  /**
   * Node of the top-level categories directly under the root; it has only the parent-node
   * constructor and no child nodes.
   */
  public static class ITopCategoryNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    private InternalDetailedNavigationView gen_delegate;
    
    ITopCategoryNode(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    { 
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    public ITopCategoryElement createTopCategoryElement()
    { 
      return (ITopCategoryElement) createElement();
    }
    
    public void bind(ITopCategoryElement element)
    { 
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
    }
    
    public ITopCategoryElement currentTopCategoryElement()
    { 
      return (ITopCategoryElement) getCurrentElement();
    }  
    public ITopCategoryElement getTopCategoryElementAt(int index)
    { 
      return (ITopCategoryElement) getElementAt(index);
    }
  
  }


  /**
   * Top-level category mapped to the controller's TopCategory element, with id at index 0 and name
   * at index 1, the reverse of the order used by ICategoryElement.
   */
  public static class ITopCategoryElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    private InternalDetailedNavigationView gen_delegate;
  
    public ITopCategoryElement(InternalDetailedNavigationView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference)
    { 
      super(info, reference);
      gen_delegate = delegate;
    }

    public com.sap.sup.admin.navigation.wdp.IPublicNavigationController.ITopCategoryElement mappedTopCategoryElement()
    { 
      return (com.sap.sup.admin.navigation.wdp.IPublicNavigationController.ITopCategoryElement) wdGetMappedElement();
    }

    public final static String ID = "id";
    
    /**
     * Reads id untyped from the mapped element as an Object.
     */
    public Object getId()
    { 
      return wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    
    public void setId(Object value)
    { 
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public final static String NAME = "name";
    
    /**
     * Name is at index 1 here, not at index 0 as in the other element classes.
     */
    public String getName()
    { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    
    public void setName(String value)
    { 
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
  
  }

  /**
   * Returns the view's generic controller API.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();
  
  /**
   * Returns the typed root context of this view, the starting point for all node accessors above.
   */
  public IContextNode wdGetContext();
  
  /**
   * Fires the outbound plug named UrlSelectionOut.
   */
  public void wdFirePlugUrlSelectionOut();
  
  /**
   * Fires the outbound plug named EmptyOut.
   */
  public void wdFirePlugEmptyOut();
  
  /**
   * Handler named by SELECT_URL_ITEM; the element argument is the IUrlElementElement declared as
   * that action's parameter.
   */
  public void onActionSelectUrlItem(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, IUrlElementElement element);
  
  public void onPlugLandscapeSelection(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);
  
  /**
   * Inbound plug handler; its name and id parameters have the String and Object types of
   * ITopCategoryElement's name and id attributes.
   */
  public void onPlugTopLevelCategorySelected(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, String name, Object id);
  
  public void version(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);
  
  /**
   * Returns the used NavigationController, whose elements the mapped Category, UrlElement and
   * TopCategory elements mirror.
   */
  public IPublicNavigationController wdGetNavigationControllerController();
  
  /**
   * Returns the action bound to SELECT_URL_ITEM.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSelectUrlItemAction();
  
  /**
   * Creates an action for a handler constant from WDActionEventHandler; the named variant below
   * also takes an explicit event name.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler handler, String event);
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler handler, String eventName, String event);
  
}
