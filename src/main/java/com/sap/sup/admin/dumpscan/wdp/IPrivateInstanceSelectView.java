/*
 * Declares the private controller contract for a Web Dynpro view and typed wrappers over the
 * view's context. The view offers five actions (select all, deselect all, select server, trigger
 * single dump, analyze), one outbound plug and access to two used controllers. The root
 * IContextNode builds every typed node and element by comparing node infos by identity. The result
 * is a Solutions → SystemLandscapes → Products → Instances chain, where each lower node belongs to
 * an element of the node above, plus a VM node directly under the root. Typed getters and setters
 * reach attributes by fixed position or by lazily created MappedAttribute wrappers, so they depend
 * on the attribute order in the node metadata.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * The view's own controller code works against this interface. The nested classes give it
 * compile-time typed access to context nodes, elements and action handlers instead of generic node
 * and attribute lookups.
 */
public interface IPrivateInstanceSelectView 
{

  /**
   * Returns the framework's generic controller API for this view, for services the typed members
   * below do not cover.
   */
  public IWDViewController wdGetAPI();

  /**
   * Returns the root context node already typed as IContextNode, so callers reach Solutions, VM
   * and their descendants through its typed navigation methods.
   */
  public IContextNode wdGetContext();

  /**
   * Fires the outbound plug named AnalyzeOut. In Web Dynpro, firing a plug starts navigation along
   * whatever link the plug is wired to, which takes effect after the current request is handled.
   */
  public void wdFirePlugAnalyzeOut();

  /**
   * Each onAction method here matches by name one WDActionEventHandler constant at the end of the
   * interface. The framework calls the method when the bound action is triggered, passing the
   * client event.
   */
  public void onActiondeselectAll( IWDCustomEvent wdEvent );

  public void onActionselectAll( IWDCustomEvent wdEvent );

  public void onActionselectServer( IWDCustomEvent wdEvent );

  public void onActiontriggerSingleDump( IWDCustomEvent wdEvent );

  public void onActionanalyze( IWDCustomEvent wdEvent );


  /**
   * Gives access to the public interfaces of the two used controllers. The mapped elements below
   * cast their mapped counterparts to IPublicTdaComp types, so the Solutions, SystemLandscapes,
   * Products, Instances and VM data come from the TdaComp controller's context.
   */
  public IPublicTdaComp wdGetTdaCompController();

  public IPublicUploadData wdGetUploadDataController();


  /**
   * Each getter returns the action object bound to the matching onAction handler. The view can use
   * it, for example, to enable or disable the action.
   */
  public IWDAction wdGetDeselectAllAction();

  public IWDAction wdGetSelectAllAction();

  public IWDAction wdGetSelectServerAction();

  public IWDAction wdGetTriggerSingleDumpAction();

  public IWDAction wdGetAnalyzeAction();


  /**
   * Creates an action at runtime for one of the predefined WDActionEventHandler constants. The
   * named variant also lets the caller choose the action's id. The mapping string is passed
   * through to the framework unchanged.
   */
  public IWDAction wdCreateAction( WDActionEventHandler eventHandler, String mapping );

  public IWDAction wdCreateNamedAction( WDActionEventHandler eventHandler, String id, String mapping );


  /**
   * Typed root node of the view context. Besides typed navigation it acts as the factory for all
   * typed nodes and elements in this context, because the framework calls its createNode and
   * doCreateElement overrides when it builds children.
   */
  public class IContextNode extends Node
  {

    /**
     * Holds the view's internal controller, whose info fields are the metadata objects compared by
     * identity in the factory methods below.
     */
    private InternalInstanceSelectView gen_delegate;

    IContextNode( final InternalInstanceSelectView delegate, IGCINodeInfo info, Node parent )
    {
      super(info, parent);
      gen_delegate = delegate;
    }

    /**
     * Picks the typed node class by comparing the child's metadata with each known info object.
     * Solutions and VM (and the root itself) are built with the parent node. SystemLandscapes,
     * Products and Instances are built with the parent element, so each element one level up owns
     * its own instance of that child node.
     */
    protected Node createNode(IGCINodeInfo chilInfo, Node parentNode, NodeElement parentElement)
    {
      // Comparison uses == rather than equals: each node has exactly one metadata object, held by
      // the delegate, so reference identity is enough and avoids any custom equality.
      if ( chilInfo == gen_delegate.infoContext )
      {
        return new IContextNode( gen_delegate, chilInfo, parentNode );
      }

      if ( chilInfo == gen_delegate.infoSolutions )
      {
        return new ISolutionsNode( gen_delegate, chilInfo, parentNode );
      }

      if ( chilInfo == gen_delegate.infoSystemLandscapes )
      {
        // Passing parentElement here, instead of parentNode, is what ties a SystemLandscapes node
        // to one particular Solutions element. The same pattern is used for Products under a
        // SystemLandscapes element and Instances under a Products element.
        return new ISystemLandscapesNode( gen_delegate, chilInfo, parentElement );
      }

      if ( chilInfo == gen_delegate.infoProducts )
      {
        return new IProductsNode( gen_delegate, chilInfo, parentElement );
      }

      if ( chilInfo == gen_delegate.infoInstances )
      {
        return new IInstancesNode( gen_delegate, chilInfo, parentElement );
      }

      if ( chilInfo == gen_delegate.infoVM )
      {
        return new IVMNode( gen_delegate, chilInfo, parentNode );
      }

      // Metadata that matches none of the known infos falls back to the framework's generic node,
      // which the typed casts in this class would then reject with a ClassCastException.
      return super.createNode( chilInfo, parentNode, parentElement );
    }

    /**
     * Same identity dispatch as createNode, but for elements. Every element class except the
     * root's receives the data object, which mapped elements use to reach their counterpart in the
     * mapped context.
     */
    protected NodeElement doCreateElement(IGCINodeInfo info, Object data)
    {
      if ( info == gen_delegate.infoContext )
      {
        // The root element takes no data argument because its attributes are reached through
        // MappedAttribute wrappers created on demand, not through a backing object.
        return new IContextElement( gen_delegate, info );
      }

      if ( info == gen_delegate.infoSolutions )
      {
        return new ISolutionsElement( gen_delegate, info, data );
      }

      if ( info == gen_delegate.infoSystemLandscapes )
      {
        return new ISystemLandscapesElement( gen_delegate, info, data );
      }

      if ( info == gen_delegate.infoProducts )
      {
        return new IProductsElement( gen_delegate, info, data );
      }

      if ( info == gen_delegate.infoInstances )
      {
        return new IInstancesElement( gen_delegate, info, data );
      }

      if ( info == gen_delegate.infoVM )
      {
        return new IVMElement( gen_delegate, info, data );
      }

      // Unknown metadata again falls back to the framework's generic element.
      return super.doCreateElement( info, data );
    }


    /**
     * Exposes the framework context that owns this root node, for operations the typed wrapper
     * does not cover.
     */
    public IWDContext wdGetAPI()
    {
      return getContext();
    }


    /**
     * The cast is safe only because createElement ends up in doCreateElement above, which returns
     * an IContextElement for the root's metadata.
     */
    public IContextElement createContextElement() 
    {
      return (IContextElement) createElement();
    }

    /**
     * A null argument binds an empty list and clears the node. Any other element is wrapped in a
     * one-element list, so after the call the node holds either zero or one element.
     */
    public void bind( IContextElement element )
    {
      bind( element==null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }


    /**
     * Caches the Solutions node after the first lookup. Solutions sits directly under the root
     * node and not under a changing element, so the same node object stays valid.
     */
    private ISolutionsNode gen_nodeSolutions;

    public ISolutionsNode nodeSolutions()
    {
      if ( gen_nodeSolutions == null )
      {
        // Child nodes are looked up by their context name string, which must match the name in the
        // node metadata exactly; the cast relies on createNode having built an ISolutionsNode for
        // it.
        gen_nodeSolutions = (ISolutionsNode) getChildNode( "Solutions" );
      }

      return gen_nodeSolutions;
    }

    public ISolutionsElement currentSolutionsElement()
    {
      // Delegates to the cached Solutions node, so it returns whichever Solutions element is
      // current at call time.
      return (ISolutionsElement) nodeSolutions().getCurrentElement();
    }

    /**
     * Builds a Solutions element directly through the dispatch method with no data, instead of
     * asking the Solutions node to create one. The element is therefore not tied to data from the
     * mapped context at creation.
     */
    public ISolutionsElement createSolutionsElement()
    {
      return (ISolutionsElement) doCreateElement( gen_delegate.infoSolutions, null );
    }


    /**
     * Not cached, unlike Solutions and VM: this node hangs off a Solutions element, so the node
     * returned can differ from call to call as the Solutions node's contents change. A null
     * Solutions node makes the result null.
     */
    public ISystemLandscapesNode nodeSystemLandscapes()
    {
      ISolutionsNode parentNode = nodeSolutions();
      // The index argument is passed through to the framework's child lookup unchanged; the null
      // guard keeps the chain from failing when the parent is missing.
      return (ISystemLandscapesNode) ( parentNode != null ? parentNode.getChildNode( "SystemLandscapes", -1 ) : null );
    }

    public ISystemLandscapesElement currentSystemLandscapesElement()
    {
      ISystemLandscapesNode targetNode = nodeSystemLandscapes();
      // Returns null both when the SystemLandscapes node cannot be reached and when that node has
      // no current element.
      return (ISystemLandscapesElement) ( targetNode != null ? targetNode.getCurrentElement() : null );
    }

    /**
     * Unlike the lookup methods, there is no null check here. The Solutions → SystemLandscapes
     * chain has to resolve before calling, otherwise targetNode is null and the call fails with a
     * NullPointerException.
     */
    public ISystemLandscapesElement createSystemLandscapesElement()
    {
      ISystemLandscapesNode targetNode = nodeSystemLandscapes();

      return (ISystemLandscapesElement) targetNode.createElement();
    }


    /**
     * Walks one level further: Solutions, then SystemLandscapes, then Products. A null result at
     * any level propagates as null, so the caller only needs to check the final value.
     */
    public IProductsNode nodeProducts()
    {
      ISystemLandscapesNode parentNode = nodeSystemLandscapes();
      return (IProductsNode) ( parentNode != null ? parentNode.getChildNode( "Products", -1 ) : null );
    }

    public IProductsElement currentProductsElement()
    {
      IProductsNode targetNode = nodeProducts();
      return (IProductsElement) ( targetNode != null ? targetNode.getCurrentElement() : null );
    }

    /**
     * Same precondition as createSystemLandscapesElement: the whole chain down to the Products
     * node has to resolve, since targetNode is used without a null check.
     */
    public IProductsElement createProductsElement()
    {
      IProductsNode targetNode = nodeProducts();

      return (IProductsElement) targetNode.createElement();
    }


    /**
     * Deepest step of the chain (Solutions → SystemLandscapes → Products → Instances); null if any
     * ancestor node is missing.
     */
    public IInstancesNode nodeInstances()
    {
      IProductsNode parentNode = nodeProducts();
      return (IInstancesNode) ( parentNode != null ? parentNode.getChildNode( "Instances", -1 ) : null );
    }

    public IInstancesElement currentInstancesElement()
    {
      IInstancesNode targetNode = nodeInstances();
      return (IInstancesElement) ( targetNode != null ? targetNode.getCurrentElement() : null );
    }

    /**
     * Requires every level down to Instances to resolve, since the target node is not null-checked
     * before createElement.
     */
    public IInstancesElement createInstancesElement()
    {
      IInstancesNode targetNode = nodeInstances();

      return (IInstancesElement) targetNode.createElement();
    }


    /**
     * Cached like the Solutions node because VM is built with the root node as parent (see
     * createNode), so its identity does not depend on a current element.
     */
    private IVMNode gen_nodeVM;

    public IVMNode nodeVM()
    {
      if ( gen_nodeVM == null )
      {
        gen_nodeVM = (IVMNode) getChildNode( "VM" );
      }

      return gen_nodeVM;
    }

    public IVMElement currentVMElement()
    {
      // Returns the VM element that is current at call time; the node itself comes from the cache.
      return (IVMElement) nodeVM().getCurrentElement();
    }

    /**
     * Like createSolutionsElement on this class, this builds the element through the dispatch
     * method with null data rather than through the VM node.
     */
    public IVMElement createVMElement()
    {
      return (IVMElement) doCreateElement( gen_delegate.infoVM, null );
    }

  }

  /**
   * Single element of the root node. Each attribute is read and written through a MappedAttribute
   * wrapper that is created on first use and then kept, whichever accessor (typed or generic)
   * touches it first.
   */
  public class IContextElement extends NodeElement
  {

    /**
     * Attribute names in declaration order. The switch statements below assume this order equals
     * the attribute index: solution_name is 0, through analyzeSource at 6.
     */
    public static final String SOLUTION__NAME = "solution_name";
    public static final String LANDSCAPE__NAME = "landscape_name";
    public static final String PRODUCT__NAME = "product_name";
    public static final String PRODUCT__SID = "product_sid";
    public static final String PRODUCT__INSTALLNR = "product_installnr";
    public static final String IS_SAP_J2EE620 = "isSapJ2ee620";
    public static final String ANALYZE_SOURCE = "analyzeSource";

    /**
     * Unused by the accessors in this class; kept for parity with the other typed classes, which
     * all carry the same delegate.
     */
    private InternalInstanceSelectView gen_delegate;

    public IContextElement(final InternalInstanceSelectView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Each typed accessor follows the same two-step pattern: create the wrapper for this attribute
     * if it does not exist yet, then read or write through it. The wrapper is looked up by name,
     * so it does not depend on the index order the switch methods use.
     */
    public String getSolution_name() 
    {
      if ( _solution_name == null )
      {
        _solution_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION__NAME), this);
      }
      return _solution_name.getString();
    }
    public void setSolution_name(String value) 
    {
      if ( _solution_name == null )
      {
        _solution_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION__NAME), this);
      }
      _solution_name.setString(value);
    }
    /**
     * Shared by getSolution_name, setSolution_name and the index-based switch methods, so all of
     * them act on the same wrapper once it exists.
     */
    private MappedAttribute _solution_name;

    public String getLandscape_name() 
    {
      if ( _landscape_name == null )
      {
        _landscape_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE__NAME), this);
      }
      return _landscape_name.getString();
    }
    public void setLandscape_name(String value) 
    {
      if ( _landscape_name == null )
      {
        _landscape_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE__NAME), this);
      }
      _landscape_name.setString(value);
    }
    private MappedAttribute _landscape_name;

    public String getProduct_name() 
    {
      if ( _product_name == null )
      {
        _product_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__NAME), this);
      }
      return _product_name.getString();
    }
    public void setProduct_name(String value) 
    {
      if ( _product_name == null )
      {
        _product_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__NAME), this);
      }
      _product_name.setString(value);
    }
    private MappedAttribute _product_name;

    public String getProduct_sid() 
    {
      if ( _product_sid == null )
      {
        _product_sid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__SID), this);
      }
      return _product_sid.getString();
    }
    public void setProduct_sid(String value) 
    {
      if ( _product_sid == null )
      {
        _product_sid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__SID), this);
      }
      _product_sid.setString(value);
    }
    private MappedAttribute _product_sid;

    public String getProduct_installnr() 
    {
      if ( _product_installnr == null )
      {
        _product_installnr = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__INSTALLNR), this);
      }
      return _product_installnr.getString();
    }
    public void setProduct_installnr(String value) 
    {
      if ( _product_installnr == null )
      {
        _product_installnr = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__INSTALLNR), this);
      }
      _product_installnr.setString(value);
    }
    private MappedAttribute _product_installnr;

    /**
     * Reads the attribute through the boolean accessor of the wrapper; this is the only non-string
     * attribute of the root element.
     */
    public boolean getIsSapJ2ee620() 
    {
      if ( _isSapJ2ee620 == null )
      {
        _isSapJ2ee620 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IS_SAP_J2EE620), this);
      }
      return _isSapJ2ee620.getBoolean();
    }
    public void setIsSapJ2ee620(boolean value) 
    {
      if ( _isSapJ2ee620 == null )
      {
        _isSapJ2ee620 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IS_SAP_J2EE620), this);
      }
      _isSapJ2ee620.setBoolean(value);
    }
    private MappedAttribute _isSapJ2ee620;

    public String getAnalyzeSource() 
    {
      if ( _analyzeSource == null )
      {
        _analyzeSource = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANALYZE_SOURCE), this);
      }
      return _analyzeSource.getString();
    }
    public void setAnalyzeSource(String value) 
    {
      if ( _analyzeSource == null )
      {
        _analyzeSource = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANALYZE_SOURCE), this);
      }
      _analyzeSource.setString(value);
    }
    private MappedAttribute _analyzeSource;


    /**
     * Generic accessor the framework calls with attribute metadata. It maps the metadata's index
     * to one of the seven wrappers, creating that wrapper on demand. For example, the metadata of
     * analyzeSource has index 6 and goes to the last case.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      // Dispatch is on the index only, so a reordering of attributes in the metadata would
      // silently route requests to the wrong wrapper.
      final int attrId = info.getIndex();
      switch ( attrId )
      {
        case 0 :
          if ( _solution_name == null )
          {
            _solution_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION__NAME), this);
          }
          // getObject returns the value as an Object, which for boolean attributes such as index 5
          // would be the boxed value.
          return _solution_name.getObject();

        case 1 :
          if ( _landscape_name == null )
          {
            _landscape_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE__NAME), this);
          }
          return _landscape_name.getObject();

        case 2 :
          if ( _product_name == null )
          {
            _product_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__NAME), this);
          }
          return _product_name.getObject();

        case 3 :
          if ( _product_sid == null )
          {
            _product_sid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__SID), this);
          }
          return _product_sid.getObject();

        case 4 :
          if ( _product_installnr == null )
          {
            _product_installnr = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__INSTALLNR), this);
          }
          return _product_installnr.getObject();

        case 5 :
          if ( _isSapJ2ee620 == null )
          {
            _isSapJ2ee620 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IS_SAP_J2EE620), this);
          }
          return _isSapJ2ee620.getObject();

        case 6 :
          if ( _analyzeSource == null )
          {
            _analyzeSource = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANALYZE_SOURCE), this);
          }
          return _analyzeSource.getObject();

        // Indices outside 0 to 6 are handled by the framework's base element.
        default:
          return super.wdGetObject( info );
      }
    }

    /**
     * Write counterpart of wdGetObject, with the same index mapping; each case returns right after
     * writing so it never falls through to the default.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      final int attrId = info.getIndex();
      switch ( attrId )
      {
        case 0 :
          if ( _solution_name == null )
          {
            _solution_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION__NAME), this);
          }
          _solution_name.setObject(value);
          return;

        case 1 :
          if ( _landscape_name == null )
          {
            _landscape_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE__NAME), this);
          }
          _landscape_name.setObject(value);
          return;

        case 2 :
          if ( _product_name == null )
          {
            _product_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__NAME), this);
          }
          _product_name.setObject(value);
          return;

        case 3 :
          if ( _product_sid == null )
          {
            _product_sid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__SID), this);
          }
          _product_sid.setObject(value);
          return;

        case 4 :
          if ( _product_installnr == null )
          {
            _product_installnr = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__INSTALLNR), this);
          }
          _product_installnr.setObject(value);
          return;

        case 5 :
          if ( _isSapJ2ee620 == null )
          {
            _isSapJ2ee620 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IS_SAP_J2EE620), this);
          }
          _isSapJ2ee620.setObject(value);
          return;

        case 6 :
          if ( _analyzeSource == null )
          {
            _analyzeSource = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANALYZE_SOURCE), this);
          }
          _analyzeSource.setObject(value);
          return;

        default:
          super.wdSetObject( info, value );
      }
    }

    /**
     * Only index 5 (isSapJ2ee620) is handled as a boolean here; any other index, including the
     * string attributes, goes to the base class.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo info)
    {
      final int attrId = info.getIndex();
      switch ( attrId )
      {
        case 5 :
          if ( _isSapJ2ee620 == null )
          {
            _isSapJ2ee620 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IS_SAP_J2EE620), this);
          }
          return _isSapJ2ee620.getBoolean();

        default:
          return super.wdGetBoolean( info );
      }
    }

    /**
     * Mirror of wdGetBoolean: index 5 writes through the boolean wrapper, anything else is left to
     * the base class.
     */
    protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
    {
      final int attrId = info.getIndex();
      switch ( attrId )
      {
        case 5 :
          if ( _isSapJ2ee620 == null )
          {
            _isSapJ2ee620 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IS_SAP_J2EE620), this);
          }
          _isSapJ2ee620.setBoolean(value);
          return;

        default:
          super.wdSetBoolean( info, value );
      }
    }

    /**
     * String access covers indices 0 to 4 and 6. Index 5 is skipped because it is the boolean
     * attribute, so a string request for it reaches the base class.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      final int attrId = info.getIndex();
      switch ( attrId )
      {
        case 0 :
          if ( _solution_name == null )
          {
            _solution_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION__NAME), this);
          }
          return _solution_name.getString();

        case 1 :
          if ( _landscape_name == null )
          {
            _landscape_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE__NAME), this);
          }
          return _landscape_name.getString();

        case 2 :
          if ( _product_name == null )
          {
            _product_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__NAME), this);
          }
          return _product_name.getString();

        case 3 :
          if ( _product_sid == null )
          {
            _product_sid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__SID), this);
          }
          return _product_sid.getString();

        case 4 :
          if ( _product_installnr == null )
          {
            _product_installnr = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__INSTALLNR), this);
          }
          return _product_installnr.getString();

        // Jumps from case 4 to case 6 on purpose, matching the gap left by the boolean at index 5.
        case 6 :
          if ( _analyzeSource == null )
          {
            _analyzeSource = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANALYZE_SOURCE), this);
          }
          return _analyzeSource.getString();

        default:
          return super.wdGetString( info );
      }
    }

    /**
     * String write counterpart of wdGetString, with the same index set (0 to 4 and 6) and the same
     * on-demand wrapper creation.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      final int attrId = info.getIndex();
      switch ( attrId )
      {
        case 0 :
          if ( _solution_name == null )
          {
            _solution_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION__NAME), this);
          }
          _solution_name.setString(value);
          return;

        case 1 :
          if ( _landscape_name == null )
          {
            _landscape_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE__NAME), this);
          }
          _landscape_name.setString(value);
          return;

        case 2 :
          if ( _product_name == null )
          {
            _product_name = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__NAME), this);
          }
          _product_name.setString(value);
          return;

        case 3 :
          if ( _product_sid == null )
          {
            _product_sid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__SID), this);
          }
          _product_sid.setString(value);
          return;

        case 4 :
          if ( _product_installnr == null )
          {
            _product_installnr = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(PRODUCT__INSTALLNR), this);
          }
          _product_installnr.setString(value);
          return;

        case 6 :
          if ( _analyzeSource == null )
          {
            _analyzeSource = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANALYZE_SOURCE), this);
          }
          _analyzeSource.setString(value);
          return;

        default:
          super.wdSetString( info, value );
      }
    }

  }

  /**
   * Typed node holding the Solutions list. It is a child of the root node; each of its elements
   * owns its own SystemLandscapes child node.
   */
  public class ISolutionsNode extends Node
  {

    private InternalInstanceSelectView gen_delegate;

    /**
     * Package-private constructor: nodes are expected to come from IContextNode.createNode, not
     * from callers.
     */
    ISolutionsNode( final InternalInstanceSelectView delegate, IGCINodeInfo info, Node parent )
    {
      super(info, parent);
      gen_delegate = delegate;
    }


    public ISolutionsElement createSolutionsElement() 
    {
      return (ISolutionsElement) createElement();
    }

    public void bind( ISolutionsElement element )
    {
      // null clears the node; otherwise the node ends up with exactly this one element.
      bind( element==null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public ISolutionsElement currentSolutionsElement()
    {
      return (ISolutionsElement) getCurrentElement();
    }

    /**
     * The index is passed straight to the framework; the cast assumes every element of this node
     * was built as an ISolutionsElement by the root's factory.
     */
    public ISolutionsElement getSolutionsElementAt(int index) 
    {
      return (ISolutionsElement) getElementAt(index);
    }


    /**
     * Returns the SystemLandscapes node owned by the current Solutions element, or null if there
     * is no current element.
     */
    public ISystemLandscapesNode nodeSystemLandscapes()
    {
      ISolutionsElement parentElement = currentSolutionsElement();
      return parentElement != null ? parentElement.nodeSystemLandscapes() : null;
    }

    /**
     * Same as the no-argument form but for the element at a given index, so callers can reach the
     * landscapes of a Solutions entry that is not current.
     */
    public ISystemLandscapesNode nodeSystemLandscapes( int index )
    {
      ISolutionsElement parentElement = (ISolutionsElement) getElementAt(index);
      return parentElement != null ? parentElement.nodeSystemLandscapes() : null;
    }


  }

  /**
   * Element of the Solutions node, backed by a mapped element in the TdaComp controller's context.
   * Its one attribute, name, is read by position 0.
   */
  public class ISolutionsElement extends MappedNodeElement
  {

    public static final String NAME = "name";

    private InternalInstanceSelectView gen_delegate;

    public ISolutionsElement(final InternalInstanceSelectView delegate, IGCINodeInfo info, Object data)
    {
      super(info, data);
      gen_delegate = delegate;
    }

    /**
     * Returns the backing element from the mapped context, cast to the TdaComp controller's typed
     * element.
     */
    public IPublicTdaComp.ISolutionsElement mappedSolutionsElement()
    {
      return (IPublicTdaComp.ISolutionsElement) wdGetMappedElement();
    }


    /**
     * Caches the child node per element. Because the node is built with this element as parent, it
     * stays the same for the element's lifetime.
     */
    public ISystemLandscapesNode nodeSystemLandscapes()
    {
      if ( gen_nodeSystemLandscapes == null )
      {
        gen_nodeSystemLandscapes = (ISystemLandscapesNode) wdGetChildNode( "SystemLandscapes" );
      }
      return gen_nodeSystemLandscapes;
    }
    private ISystemLandscapesNode gen_nodeSystemLandscapes;

    /**
     * Assumes the child node exists; a null from wdGetChildNode would make this call fail.
     */
    public ISystemLandscapesElement currentSystemLandscapesElement() 
    {
      return (ISystemLandscapesElement) nodeSystemLandscapes().getCurrentElement();
    }

    public ISystemLandscapesElement getSystemLandscapesElementAt( int index ) 
    {
      return (ISystemLandscapesElement) nodeSystemLandscapes().getElementAt(index);
    }


    /**
     * Reads attribute 0 by position, not by the NAME constant, so the name attribute has to remain
     * first in the node metadata.
     */
    public String getName() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

  }

  /**
   * Typed node for system landscapes. One instance exists per Solutions element, because
   * createNode builds it with the parent element.
   */
  public class ISystemLandscapesNode extends Node
  {

    private InternalInstanceSelectView gen_delegate;

    ISystemLandscapesNode(final InternalInstanceSelectView delegate, IGCINodeInfo info, NodeElement parentElement)
    {
      super(info, parentElement);
      gen_delegate = delegate;
    }

    public ISystemLandscapesElement createSystemLandscapesElement() 
    {
      return (ISystemLandscapesElement) createElement();
    }

    public void bind( ISystemLandscapesElement element )
    {
      bind( element==null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public ISystemLandscapesElement currentSystemLandscapesElement()
    {
      return (ISystemLandscapesElement) getCurrentElement();
    }

    public ISystemLandscapesElement getSystemLandscapesElementAt(int index) 
    {
      return (ISystemLandscapesElement) getElementAt(index);
    }


    /**
     * Follows the current landscape element down to its Products node; null when no landscape is
     * current.
     */
    public IProductsNode nodeProducts()
    {
      ISystemLandscapesElement parentElement = currentSystemLandscapesElement();
      return parentElement != null ? parentElement.nodeProducts() : null;
    }

    /**
     * Index form: resolves the Products node of the landscape element at the given position, or
     * null if getElementAt yields null.
     */
    public IProductsNode nodeProducts( int index )
    {
      ISystemLandscapesElement parentElement = (ISystemLandscapesElement) getElementAt(index);
      return parentElement != null ? parentElement.nodeProducts() : null;
    }


  }

  /**
   * Element of a SystemLandscapes node, mapped to the TdaComp controller's element of the same
   * name. It caches its own Products child node.
   */
  public class ISystemLandscapesElement extends MappedNodeElement
  {

    public static final String NAME = "name";

    private InternalInstanceSelectView gen_delegate;

    public ISystemLandscapesElement(final InternalInstanceSelectView delegate, IGCINodeInfo info, Object data)
    {
      super(info, data);
      gen_delegate = delegate;
    }

    public IPublicTdaComp.ISystemLandscapesElement mappedSystemLandscapesElement()
    {
      return (IPublicTdaComp.ISystemLandscapesElement) wdGetMappedElement();
    }


    /**
     * Cached per element for the same reason as in ISolutionsElement: the Products node is created
     * with this element as its parent.
     */
    public IProductsNode nodeProducts()
    {
      if ( gen_nodeProducts == null )
      {
        gen_nodeProducts = (IProductsNode) wdGetChildNode( "Products" );
      }
      return gen_nodeProducts;
    }
    private IProductsNode gen_nodeProducts;

    public IProductsElement currentProductsElement() 
    {
      return (IProductsElement) nodeProducts().getCurrentElement();
    }

    public IProductsElement getProductsElementAt( int index ) 
    {
      return (IProductsElement) nodeProducts().getElementAt(index);
    }


    /**
     * Attribute 0 is the landscape name; access by position means metadata order matters here too.
     */
    public String getName() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

  }

  /**
   * Typed node for products, owned by one SystemLandscapes element; each of its elements in turn
   * owns an Instances node.
   */
  public class IProductsNode extends Node
  {

    private InternalInstanceSelectView gen_delegate;

    IProductsNode(final InternalInstanceSelectView delegate, IGCINodeInfo info, NodeElement parentElement)
    {
      super(info, parentElement);
      gen_delegate = delegate;
    }


    public IProductsElement createProductsElement() 
    {
      return (IProductsElement) createElement();
    }

    public void bind( IProductsElement element )
    {
      bind( element==null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IProductsElement currentProductsElement()
    {
      return (IProductsElement) getCurrentElement();
    }

    public IProductsElement getProductsElementAt( int index)
    {
      return (IProductsElement) getElementAt(index);
    }

    /**
     * Resolves the Instances node through the current product element, returning null when none is
     * current.
     */
    public IInstancesNode nodeInstances()
    {
      IProductsElement parentElement = currentProductsElement();
      return parentElement != null ? parentElement.nodeInstances() : null;
    }

    public IInstancesNode nodeInstances( int index )
    {
      IProductsElement parentElement = (IProductsElement) getElementAt(index);
      return parentElement != null ? parentElement.nodeInstances() : null;
    }


  }

  /**
   * Element of a Products node, mapped to the TdaComp controller's product element. The six
   * attributes are read by positions 0 to 5, in the order of the constants below.
   */
  public class IProductsElement extends MappedNodeElement
  {

    /**
     * Names of the six product attributes. The typed getters do not use them and instead pass
     * positions 0 to 5 in this same order.
     */
    public static final String PRODNAME = "prodname";
    public static final String SID = "SID";
    public static final String INSTALL_NR = "InstallNr";
    public static final String NUM_MAIN_INSTANCES = "numMainInstances";
    public static final String DISPLAYNAME = "displayname";
    public static final String IS_SAP_J2EE620 = "isSapJ2ee620";

    private InternalInstanceSelectView gen_delegate;

    public IProductsElement(final InternalInstanceSelectView delegate, IGCINodeInfo info, Object data) 
    {
      super(info, data);
      gen_delegate = delegate;
    }

    public IPublicTdaComp.IProductsElement mappedProductsElement()
    {
      return (IPublicTdaComp.IProductsElement) wdGetMappedElement();
    }


    /**
     * Caches this product's Instances node, which is bound to this element for its whole lifetime.
     */
    public IInstancesNode nodeInstances()
    {
      if ( gen_nodeInstances == null )
      {
        gen_nodeInstances = (IInstancesNode) wdGetChildNode( "Instances" );
      }
      return gen_nodeInstances;
    }
    private IInstancesNode gen_nodeInstances;

    public IInstancesElement currentInstancesElement() 
    {
      return (IInstancesElement) nodeInstances().getCurrentElement();
    }

    public IInstancesElement getInstancesElementAt( int index ) 
    {
      return (IInstancesElement) nodeInstances().getElementAt(index);
    }


    /**
     * Prodname, SID, InstallNr and displayname are strings at positions 0, 1, 2 and 4.
     * numMainInstances at 3 is an int and isSapJ2ee620 at 5 is a boolean.
     */
    public String getProdname() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setProdname(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public String getSID() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setSID(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public String getInstallNr() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setInstallNr(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    /**
     * Uses the int accessor, so attribute 3 is expected to be an integer type in the metadata.
     */
    public int getNumMainInstances() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    public void setNumMainInstances(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    public String getDisplayname() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
    public void setDisplayname(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

    /**
     * Position 5 holds the boolean; calling a string accessor on it would not match its type.
     */
    public boolean getIsSapJ2ee620() 
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5));
    }
    public void setIsSapJ2ee620(boolean value) 
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }

  }

  /**
   * Typed node for the instances of one product. It is the last level of the chain and declares no
   * child node.
   */
  public class IInstancesNode extends Node
  {

    private InternalInstanceSelectView gen_delegate;

    IInstancesNode(final InternalInstanceSelectView delegate, IGCINodeInfo info, NodeElement parentElement)
    {
      super(info, parentElement);
      gen_delegate = delegate;
    }


    public IInstancesElement createInstancesElement() 
    {
      return (IInstancesElement) createElement();
    }

    /**
     * Binding a single element or null leaves the node with at most one instance.
     */
    public void bind( IInstancesElement element )
    {
      bind( element==null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IInstancesElement currentInstancesElement()
    {
      return (IInstancesElement) getCurrentElement();
    }

    public IInstancesElement getInstancesElementAt( int index)
    {
      return (IInstancesElement) getElementAt(index);
    }


  }

  /**
   * Element of an Instances node, mapped to the TdaComp controller's instance element. Its
   * fourteen attributes are reached by positions 0 to 13, in the order of the constants below.
   */
  public class IInstancesElement extends MappedNodeElement
  {

    /**
     * Attribute names in positional order. Positions 0 to 6 and 13 are strings, 7 to 11 are ints
     * and 12 is a boolean, matching the accessor each getter uses.
     */
    public static final String INSTANCENAME = "instancename";
    public static final String NODEID = "nodeid";
    public static final String DIR = "dir";
    public static final String TYPE = "type";
    public static final String HOSTNAME = "hostname";
    public static final String PATH = "path";
    public static final String MAINPATH = "mainpath";
    public static final String NODEINDEX = "nodeindex";
    public static final String PARAM_XMX = "paramXmx";
    public static final String PARAM_NEWSIZE = "paramNewsize";
    public static final String PARAM_SURVIVOR = "paramSurvivor";
    public static final String MAIN_INSTANCE_INDEX = "mainInstanceIndex";
    public static final String IS620 = "is620";
    public static final String SERVICE_INI_NAME = "ServiceIniName";

    private InternalInstanceSelectView gen_delegate;

    public IInstancesElement(final InternalInstanceSelectView delegate, IGCINodeInfo info, Object data)
    {
      super(info, data);
      gen_delegate = delegate;
    }

    /**
     * Returns the backing instance element of the TdaComp controller's context.
     */
    public IPublicTdaComp.IInstancesElement mappedInstancesElement()
    {
      return (IPublicTdaComp.IInstancesElement) wdGetMappedElement();
    }


    /**
     * Every getter and setter of this class goes through wdGetString, wdGetInt or wdGetBoolean
     * with a fixed position. Changing the attribute order in the metadata would therefore shift
     * values between fields without any compile error.
     */
    public String getInstancename() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setInstancename(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public String getNodeid() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setNodeid(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public String getDir() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setDir(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    public String getType() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    public void setType(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    public String getHostname() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
    public void setHostname(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

    public String getPath() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
    }
    public void setPath(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }

    public String getMainpath() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
    }
    public void setMainpath(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }

    /**
     * Positions 7 through 11 (nodeindex, paramXmx, paramNewsize, paramSurvivor, mainInstanceIndex)
     * all use the int accessors.
     */
    public int getNodeindex() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(7));
    }
    public void setNodeindex(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(7), value);
    }

    public int getParamXmx() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(8));
    }
    public void setParamXmx(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(8), value);
    }

    public int getParamNewsize() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(9));
    }
    public void setParamNewsize(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(9), value);
    }

    public int getParamSurvivor() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(10));
    }
    public void setParamSurvivor(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(10), value);
    }

    public int getMainInstanceIndex() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(11));
    }
    public void setMainInstanceIndex(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(11), value);
    }

    /**
     * Position 12 is the element's only boolean attribute.
     */
    public boolean getIs620() 
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(12));
    }
    public void setIs620(boolean value) 
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(12), value);
    }

    /**
     * ServiceIniName at position 13 is the last attribute, which gives the element fourteen
     * attributes in all.
     */
    public String getServiceIniName() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(13));
    }
    public void setServiceIniName(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(13), value);
    }

  }

  /**
   * Typed node for VM entries. It sits directly under the root node (built with the parent node),
   * so there is one instance for the whole view.
   */
  public class IVMNode extends Node
  {

    private InternalInstanceSelectView gen_delegate;

    IVMNode( final InternalInstanceSelectView delegate, IGCINodeInfo info, Node parent )
    {
      super(info, parent);
      gen_delegate = delegate;
    }


    public IVMElement createVMElement() 
    {
      return (IVMElement) createElement();
    }

    public void bind( IVMElement element )
    {
      bind( element==null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IVMElement currentVMElement()
    {
      return (IVMElement) getCurrentElement();
    }

    public IVMElement getVMElementAt(int index) 
    {
      return (IVMElement) getElementAt(index);
    }


  }

  /**
   * Element of the VM node, mapped to the TdaComp controller's VM element. Its eight attributes
   * are reached by positions 0 to 7.
   */
  public class IVMElement extends MappedNodeElement
  {

    /**
     * Attribute names in positional order. Name, numDumps and displayName are strings, the four
     * param_ attributes are ints and is620 is a boolean.
     */
    public static final String NAME = "Name";
    public static final String NUM_DUMPS = "numDumps";
    public static final String PARAM__XMX = "param_xmx";
    public static final String PARAM__NEWSIZE = "param_newsize";
    public static final String PARAM__SURVIVOR = "param_survivor";
    public static final String PARAM__TARGETSURVIVOR = "param_targetsurvivor";
    public static final String DISPLAY_NAME = "displayName";
    public static final String IS620 = "is620";

    private InternalInstanceSelectView gen_delegate;

    public IVMElement( final InternalInstanceSelectView delegate, IGCINodeInfo info, Object data)
    {
      super(info, data);
      gen_delegate = delegate;
    }

    public IPublicTdaComp.IVMElement mappedVMElement()
    {
      return (IPublicTdaComp.IVMElement) wdGetMappedElement();
    }


    public String getName() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    /**
     * numDumps is read with the string accessor even though its name suggests a count, so callers
     * get and set it as text.
     */
    public String getNumDumps() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setNumDumps(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    /**
     * Positions 2 to 5 are the four int parameters (xmx, newsize, survivor, targetsurvivor), in
     * that order.
     */
    public int getParam_xmx() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setParam_xmx(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    public int getParam_newsize() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    public void setParam_newsize(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    public int getParam_survivor() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(4));
    }
    public void setParam_survivor(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

    public int getParam_targetsurvivor() 
    {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(5));
    }
    public void setParam_targetsurvivor(int value) 
    {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }

    public String getDisplayName() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
    }
    public void setDisplayName(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }

    /**
     * Position 7, the last attribute, is the only boolean of the VM element.
     */
    public boolean getIs620() 
    {
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(7));
    }
    public void setIs620(boolean value) 
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(7), value);
    }

  }


  /**
   * Closed set of event handlers for this view. The private constructor means only the five
   * constants below exist, and these are what wdCreateAction and wdCreateNamedAction accept.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {

    /**
     * Each constant names its onAction method exactly as declared above; the true flag is passed
     * as the sync argument, and NO_PARAMETERS means the handler receives no action parameters
     * beyond the event.
     */
    public static final WDActionEventHandler DESELECT_ALL = new WDActionEventHandler( "onActiondeselectAll", true, NO_PARAMETERS );

    public static final WDActionEventHandler SELECT_ALL = new WDActionEventHandler( "onActionselectAll", true, NO_PARAMETERS );

    public static final WDActionEventHandler SELECT_SERVER = new WDActionEventHandler( "onActionselectServer", true, NO_PARAMETERS );

    public static final WDActionEventHandler TRIGGER_SINGLE_DUMP = new WDActionEventHandler( "onActiontriggerSingleDump", true, NO_PARAMETERS );

    public static final WDActionEventHandler ANALYZE = new WDActionEventHandler( "onActionanalyze", true, NO_PARAMETERS );


    /**
     * Private so the set of handlers cannot grow outside this class. All values go straight to the
     * framework's enum base class.
     */
    private WDActionEventHandler( String eventHandlerName, boolean sync, Object[] parameters)
    {
      super( eventHandlerName, sync, parameters);
    }
  }

}
