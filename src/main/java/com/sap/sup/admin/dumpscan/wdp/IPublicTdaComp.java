/*
 * Declares the scan, trigger and event operations of a component, whose work is left to the
 * implementation, and defines the typed context tree that those operations and the views share.
 * The root IContextNode builds every typed node and element through createNode and doCreateElement
 * by matching node infos held by the delegate, so both factories must list the same infos. From
 * the root, VM leads per VM element to an FTD node, which carries Thread and GroupOverview, and GC
 * with GCstatistics hangs off the VM node. ThreadStates, Popup and Visibility are further root
 * branches, and Solutions leads per element to SystemLandscapes, Products and Instances. Each
 * element keeps its attributes in private fields, serves them through typed getters and setters
 * and through index-based wd* overrides, and reports each stored write by calling changed with the
 * attribute's index. Three attributes have no field: the delegate computes them on every read, and
 * their setters always throw.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.io.LineNumberReader;
import java.util.Collections;

/**
 * Public interface of the component: the scan and trigger operations plus the typed context tree
 * that views read and write. Every node and element class below holds the InternalTdaComp it was
 * created with, and reaches its node infos and derived values through it.
 */
public interface IPublicTdaComp
{
  /**
   * Returns the framework-level component handle. The typed context tree is reached separately,
   * through wdGetContext.
   */
  public IWDComponent wdGetAPI();

  /**
   * Hands out the typed root node. Its shortcut accessors reach every branch of the tree, so
   * callers need not make untyped getChildNode lookups and casts.
   */
  public IContextNode wdGetContext();

  /**
   * Returns the result as a byte array; what the three strings and the flag select is decided by
   * the implementing component.
   */
  public byte[] doScanRemote( ClusterModel paramClusterModel, String paramString1, String paramString2, String paramString3, boolean paramBoolean );

  /**
   * Takes the dump text as a LineNumberReader, so an implementation can report positions by line
   * number while parsing.
   */
  public void doScan( ClusterModel paramClusterModel, String paramString, LineNumberReader paramLineNumberReader );

  /**
   * Receives only the cluster model and returns nothing. Any result it produces therefore has to
   * reach callers through component state, such as the context tree, and not through a return
   * value.
   */
  public void doScanRemoteSome( ClusterModel paramClusterModel );

  /**
   * Returns an int. The meaning of both int parameters, the flag and the result is set by the
   * implementation, and nothing in this declaration limits their ranges.
   */
  public int doTrigger( int paramInt1, boolean paramBoolean, int paramInt2 );

  /**
   * Builds a String from one int argument. The format of the result and the valid range of the
   * argument are left to the implementation.
   */
  public String createTriggerCommand( int paramInt );

  /**
   * Closing the download window is signalled as an event, while opening goes through
   * openDownloadWindow. The Popup element below has an attribute that can hold a window handle
   * between the two calls.
   */
  public void fireCloseDownloadWindowEvent();

  /**
   * Takes no argument, so anything that reacts to it must read what changed from the context tree
   * itself.
   */
  public void fireNodeChangedEvent();

  /**
   * The String argument travels with the event. This declaration does not restrict its allowed
   * values, including null or empty.
   */
  public void fireRecalcEvent( String paramString );

  public void openDownloadWindow();

  /**
   * Delivers the chosen filter together with the close event. The root element also keeps a
   * ThreadListFilter of its own, in its threadfilter attribute at index 8.
   */
  public void fireCloseFilterWindowEvent( ThreadListFilter paramThreadListFilter );

  /**
   * The Visibility element below keeps five WDVisibility attributes, one per view. Which of them a
   * given String selects is decided by the implementation.
   */
  public void resetVisibility( String paramString );

  /**
   * Typed root node of the context. It creates the typed node and element subclasses, and it
   * offers shortcut accessors that walk down the tree through the current element at each level.
   */
  static class IContextNode extends Node
  {
    /**
     * Shared with every node and element this root creates. Its info fields are the keys that both
     * factory methods compare against.
     */
    private InternalTdaComp gen_delegate;
    /**
     * Lazy caches for the node-level children, each null until its accessor first runs. FTD and
     * the Solutions chain below the first level have no cache here, because they depend on which
     * element is current.
     */
    private IVMNode gen_nodeVM;
    private IThreadStatesNode gen_nodeThreadStates;
    private ISolutionsNode gen_nodeSolutions;
    private IPopupNode gen_nodePopup;
    private IVisibilityNode gen_nodeVisibility;

    /**
     * Package-private, so typed roots are only built from this package, as createNode does when it
     * meets the root info.
     */
    IContextNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    /**
     * Picks the node subclass by comparing the node info by reference with the infos held by the
     * delegate, so an info built anywhere else falls through to the generic Node. FTD,
     * SystemLandscapes, Products and Instances are built under a parent element rather than a
     * parent node. This means each element of their parent node owns its own instance of them.
     */
    protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement )
    {
      // The root info is matched first, so a node built from it is typed as IContextNode and
      // shares this same delegate.
      if( nodeInfo == this.gen_delegate.infoContext )
        return new IContextNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoVM )
        return new IVMNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoFTD )
        return new IFTDNode( this.gen_delegate, nodeInfo, parentElement );
      // Thread and GroupOverview receive the parent node, not the parent element, so each attaches
      // to an FTD node as a whole. IFTDNode relies on that when it keeps them in fields.
      if( nodeInfo == this.gen_delegate.infoThread )
        return new IThreadNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoGroupOverview )
        return new IGroupOverviewNode( this.gen_delegate, nodeInfo, parentNode );
      // GC and GCstatistics also attach to their parent node. That is why IVMNode and IGCNode can
      // keep them in a field without tracking any selection.
      if( nodeInfo == this.gen_delegate.infoGC )
        return new IGCNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoGCstatistics )
        return new IGCstatisticsNode( this.gen_delegate, nodeInfo, parentNode );
      // ThreadStates, Solutions, Popup and Visibility are built with the parent node. The root
      // caches each of them in its own field.
      if( nodeInfo == this.gen_delegate.infoThreadStates )
        return new IThreadStatesNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoSolutions )
        return new ISolutionsNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoSystemLandscapes )
        return new ISystemLandscapesNode( this.gen_delegate, nodeInfo, parentElement );
      if( nodeInfo == this.gen_delegate.infoProducts )
        return new IProductsNode( this.gen_delegate, nodeInfo, parentElement );
      if( nodeInfo == this.gen_delegate.infoInstances )
        return new IInstancesNode( this.gen_delegate, nodeInfo, parentElement );
      // Popup and Visibility are the last two typed infos. Anything after them falls through to
      // the generic node below.
      if( nodeInfo == this.gen_delegate.infoPopup )
        return new IPopupNode( this.gen_delegate, nodeInfo, parentNode );
      if( nodeInfo == this.gen_delegate.infoVisibility ) {
        return new IVisibilityNode( this.gen_delegate, nodeInfo, parentNode );
      }
      // Infos not listed here get an untyped node, and casts in the accessors below would then
      // fail with ClassCastException.
      return super.createNode( nodeInfo, parentNode, parentElement );
    }

    /**
     * Uses the same identity dispatch as createNode. Any info added to one of the two methods must
     * be added to the other, or nodes and elements of that kind will not match.
     */
    protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference )
    {
      if( nodeInfo == this.gen_delegate.infoContext )
        return new IContextElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoVM )
        return new IVMElement( this.gen_delegate, nodeInfo );
      // FTD, Products and Instances elements call back into the delegate for a computed attribute,
      // so they need the delegate passed in here. An element built by the superclass fallback
      // would not hold it.
      if( nodeInfo == this.gen_delegate.infoFTD )
        return new IFTDElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoThread )
        return new IThreadElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoGroupOverview )
        return new IGroupOverviewElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoGC )
        return new IGCElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoGCstatistics )
        return new IGCstatisticsElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoThreadStates )
        return new IThreadStatesElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoSolutions )
        return new ISolutionsElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoSystemLandscapes )
        return new ISystemLandscapesElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoProducts )
        return new IProductsElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoInstances )
        return new IInstancesElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoPopup )
        return new IPopupElement( this.gen_delegate, nodeInfo );
      if( nodeInfo == this.gen_delegate.infoVisibility ) {
        return new IVisibilityElement( this.gen_delegate, nodeInfo );
      }
      // The reference argument is used only on this fallback path; the typed elements ignore it.
      return super.doCreateElement( nodeInfo, reference );
    }

    /**
     * Gives the framework-level context behind this typed root, for calls that take IWDContext
     * instead of the typed classes.
     */
    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    public IPublicTdaComp.IContextElement createContextElement() {
      // The cast assumes the element built for this node's info is an IContextElement, which the
      // infoContext branch of doCreateElement supplies. Any other kind throws ClassCastException.
      return (IPublicTdaComp.IContextElement)super.createElement();
    }

    /**
     * A null element clears the node by binding an empty list. Otherwise the node holds exactly
     * this one element.
     */
    public void bind( IPublicTdaComp.IContextElement element ) {
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IContextElement currentContextElement() {
      // The result may be null. Several accessors below test the current element for null before
      // they use it, and callers of this one should do the same.
      return (IPublicTdaComp.IContextElement)super.getCurrentElement();
    }

    /**
     * The child node is looked up once and cached in a field. This holds only because VM hangs
     * directly off this node, so the same instance stays valid for the node's lifetime.
     */
    public IPublicTdaComp.IVMNode nodeVM() {
      if( this.gen_nodeVM == null )
        this.gen_nodeVM = ((IPublicTdaComp.IVMNode)getChildNode( "VM" ));
      return this.gen_nodeVM;
    }

    public IPublicTdaComp.IVMElement currentVMElement() {
      // Unlike the FTD and deeper accessors, this calls nodeVM() with no null test and
      // dereferences the result directly.
      return (IPublicTdaComp.IVMElement)nodeVM().getCurrentElement();
    }

    public IPublicTdaComp.IVMElement createVMElement() {
      // Builds the element straight from the root's own factory and not through the VM node, so it
      // starts detached. Bind it, or add it to the VM node, before views can see it.
      return (IPublicTdaComp.IVMElement)doCreateElement( this.gen_delegate.infoVM, null );
    }

    /**
     * Not cached, because FTD lives under the current VM element and changes when the lead
     * selection moves. The -1 asks for the child of the current element. This returns null when
     * there is no VM node.
     */
    public IPublicTdaComp.IFTDNode nodeFTD() {
      IPublicTdaComp.IVMNode node = nodeVM();
      return (IPublicTdaComp.IFTDNode)(node != null ? node.getChildNode( "FTD", -1 ) : null);
    }

    public IPublicTdaComp.IFTDElement currentFTDElement() {
      IPublicTdaComp.IFTDNode node = nodeFTD();
      // A null node from nodeFTD is passed on as null, not dereferenced. This makes the method
      // safe to call before any VM is bound.
      return (IPublicTdaComp.IFTDElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Unlike the current-element accessors, this does not check for null. With no current VM
     * element, nodeFTD() is null and this throws NullPointerException.
     */
    public IPublicTdaComp.IFTDElement createFTDElement() {
      return (IPublicTdaComp.IFTDElement)nodeFTD().createElement();
    }

    /**
     * Walks VM, then the current FTD element, then Thread. A null at any level gives null, not an
     * exception.
     */
    public IPublicTdaComp.IThreadNode nodeThread() {
      IPublicTdaComp.IFTDNode node = nodeFTD();
      return (IPublicTdaComp.IThreadNode)(node != null ? node.getChildNode( "Thread", -1 ) : null);
    }

    public IPublicTdaComp.IThreadElement currentThreadElement() {
      IPublicTdaComp.IThreadNode node = nodeThread();
      // Gives the current thread of the current dump of the current VM. Three separate lead
      // selections decide which element comes back.
      return (IPublicTdaComp.IThreadElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Throws NullPointerException when there is no current FTD element to hold the Thread node.
     */
    public IPublicTdaComp.IThreadElement createThreadElement() {
      return (IPublicTdaComp.IThreadElement)nodeThread().createElement();
    }

    public IPublicTdaComp.IGroupOverviewNode nodeGroupOverview() {
      IPublicTdaComp.IFTDNode node = nodeFTD();
      // GroupOverview sits beside Thread under the same FTD node. Moving the VM lead selection
      // therefore changes both results together.
      return (IPublicTdaComp.IGroupOverviewNode)(node != null ? node.getChildNode( "GroupOverview", -1 ) : null);
    }

    public IPublicTdaComp.IGroupOverviewElement currentGroupOverviewElement() {
      IPublicTdaComp.IGroupOverviewNode node = nodeGroupOverview();
      return (IPublicTdaComp.IGroupOverviewElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Throws NullPointerException when nodeGroupOverview() is null.
     */
    public IPublicTdaComp.IGroupOverviewElement createGroupOverviewElement() {
      return (IPublicTdaComp.IGroupOverviewElement)nodeGroupOverview().createElement();
    }

    /**
     * GC is looked up fresh on each call through the VM node, with the -1 index. The VM node
     * itself caches it.
     */
    public IPublicTdaComp.IGCNode nodeGC() {
      IPublicTdaComp.IVMNode node = nodeVM();
      return (IPublicTdaComp.IGCNode)(node != null ? node.getChildNode( "GC", -1 ) : null);
    }

    public IPublicTdaComp.IGCElement currentGCElement() {
      IPublicTdaComp.IGCNode node = nodeGC();
      return (IPublicTdaComp.IGCElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Throws NullPointerException when nodeGC() is null.
     */
    public IPublicTdaComp.IGCElement createGCElement() {
      return (IPublicTdaComp.IGCElement)nodeGC().createElement();
    }

    public IPublicTdaComp.IGCstatisticsNode nodeGCstatistics() {
      IPublicTdaComp.IGCNode node = nodeGC();
      // GCstatistics is found two steps below VM, through GC. Each step uses index -1, so the
      // current element is used at every level.
      return (IPublicTdaComp.IGCstatisticsNode)(node != null ? node.getChildNode( "GCstatistics", -1 ) : null);
    }

    public IPublicTdaComp.IGCstatisticsElement currentGCstatisticsElement() {
      IPublicTdaComp.IGCstatisticsNode node = nodeGCstatistics();
      return (IPublicTdaComp.IGCstatisticsElement)(node != null ? node.getCurrentElement() : null);
    }

    /**
     * Throws NullPointerException when nodeGCstatistics() is null.
     */
    public IPublicTdaComp.IGCstatisticsElement createGCstatisticsElement() {
      return (IPublicTdaComp.IGCstatisticsElement)nodeGCstatistics().createElement();
    }

    public IPublicTdaComp.IThreadStatesNode nodeThreadStates() {
      if( this.gen_nodeThreadStates == null )
        this.gen_nodeThreadStates = ((IPublicTdaComp.IThreadStatesNode)getChildNode( "ThreadStates" ));
      return this.gen_nodeThreadStates;
    }

    public IPublicTdaComp.IThreadStatesElement currentThreadStatesElement() {
      // No null guard: the result of nodeThreadStates() is dereferenced directly.
      return (IPublicTdaComp.IThreadStatesElement)nodeThreadStates().getCurrentElement();
    }

    /**
     * Builds the element directly through doCreateElement. It is not added to the node; bind it or
     * add it to make it visible.
     */
    public IPublicTdaComp.IThreadStatesElement createThreadStatesElement() {
      return (IPublicTdaComp.IThreadStatesElement)doCreateElement( this.gen_delegate.infoThreadStates, null );
    }

    public IPublicTdaComp.ISolutionsNode nodeSolutions() {
      // Cached once. The levels of the chain below it are not cached here, because they hang off
      // current elements.
      if( this.gen_nodeSolutions == null )
        this.gen_nodeSolutions = ((IPublicTdaComp.ISolutionsNode)getChildNode( "Solutions" ));
      return this.gen_nodeSolutions;
    }

    public IPublicTdaComp.ISolutionsElement currentSolutionsElement() {
      return (IPublicTdaComp.ISolutionsElement)nodeSolutions().getCurrentElement();
    }

    /**
     * Only creates the element; it is not attached to the Solutions node.
     */
    public IPublicTdaComp.ISolutionsElement createSolutionsElement() {
      return (IPublicTdaComp.ISolutionsElement)doCreateElement( this.gen_delegate.infoSolutions, null );
    }

    /**
     * SystemLandscapes, Products and Instances each hang under the current element of their
     * parent. Changing the lead selection higher up therefore changes which node these accessors
     * return.
     */
    public IPublicTdaComp.ISystemLandscapesNode nodeSystemLandscapes() {
      IPublicTdaComp.ISolutionsNode node = nodeSolutions();
      return (IPublicTdaComp.ISystemLandscapesNode)(node != null ? node.getChildNode( "SystemLandscapes", -1 ) : null);
    }

    public IPublicTdaComp.ISystemLandscapesElement currentSystemLandscapesElement() {
      IPublicTdaComp.ISystemLandscapesNode node = nodeSystemLandscapes();
      // Null when either the Solutions node is missing or it has no current landscapes node.
      return (IPublicTdaComp.ISystemLandscapesElement)(node != null ? node.getCurrentElement() : null);
    }

    public IPublicTdaComp.ISystemLandscapesElement createSystemLandscapesElement() {
      // Throws NullPointerException when no Solutions element is current.
      return (IPublicTdaComp.ISystemLandscapesElement)nodeSystemLandscapes().createElement();
    }

    public IPublicTdaComp.IProductsNode nodeProducts() {
      IPublicTdaComp.ISystemLandscapesNode node = nodeSystemLandscapes();
      // Products is two lead selections below Solutions: the current solution, and then that
      // solution's current landscape.
      return (IPublicTdaComp.IProductsNode)(node != null ? node.getChildNode( "Products", -1 ) : null);
    }

    public IPublicTdaComp.IProductsElement currentProductsElement() {
      IPublicTdaComp.IProductsNode node = nodeProducts();
      return (IPublicTdaComp.IProductsElement)(node != null ? node.getCurrentElement() : null);
    }

    public IPublicTdaComp.IProductsElement createProductsElement() {
      // Throws NullPointerException when no SystemLandscapes element is current.
      return (IPublicTdaComp.IProductsElement)nodeProducts().createElement();
    }

    public IPublicTdaComp.IInstancesNode nodeInstances() {
      IPublicTdaComp.IProductsNode node = nodeProducts();
      // Three lead selections pick this node: solution, landscape, then product. A null at any of
      // them gives null here.
      return (IPublicTdaComp.IInstancesNode)(node != null ? node.getChildNode( "Instances", -1 ) : null);
    }

    public IPublicTdaComp.IInstancesElement currentInstancesElement() {
      IPublicTdaComp.IInstancesNode node = nodeInstances();
      return (IPublicTdaComp.IInstancesElement)(node != null ? node.getCurrentElement() : null);
    }

    public IPublicTdaComp.IInstancesElement createInstancesElement() {
      // Throws NullPointerException when no Products element is current.
      return (IPublicTdaComp.IInstancesElement)nodeInstances().createElement();
    }

    public IPublicTdaComp.IPopupNode nodePopup() {
      if( this.gen_nodePopup == null )
        this.gen_nodePopup = ((IPublicTdaComp.IPopupNode)getChildNode( "Popup" ));
      return this.gen_nodePopup;
    }

    public IPublicTdaComp.IPopupElement currentPopupElement() {
      // Reads through the cache with no null check. The Popup node must have a current element
      // before a window handle can be read from it.
      return (IPublicTdaComp.IPopupElement)nodePopup().getCurrentElement();
    }

    public IPublicTdaComp.IPopupElement createPopupElement() {
      // Only creates the element; it is not attached to the Popup node.
      return (IPublicTdaComp.IPopupElement)doCreateElement( this.gen_delegate.infoPopup, null );
    }

    public IPublicTdaComp.IVisibilityNode nodeVisibility() {
      if( this.gen_nodeVisibility == null )
        this.gen_nodeVisibility = ((IPublicTdaComp.IVisibilityNode)getChildNode( "Visibility" ));
      return this.gen_nodeVisibility;
    }

    public IPublicTdaComp.IVisibilityElement currentVisibilityElement() {
      // No null guard. Callers that read a visibility flag through this need the Visibility node
      // bound to an element first.
      return (IPublicTdaComp.IVisibilityElement)nodeVisibility().getCurrentElement();
    }

    public IPublicTdaComp.IVisibilityElement createVisibilityElement() {
      // Only creates the element; it is not attached to the Visibility node.
      return (IPublicTdaComp.IVisibilityElement)doCreateElement( this.gen_delegate.infoVisibility, null );
    }
  }

  /**
   * Single root element holding the component-wide state. Each attribute index must equal its
   * position in the attribute info: filename 0 up to selectedAnalysisTab 9.
   */
  static class IContextElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    /**
     * Attribute name constants sit next to the field they name. The number used by changed and by
     * the switches is the attribute's position, and it is not derived from this name.
     */
    public static final String FILENAME = "filename";
    private String _filename;
    public static final String CLUSTER_MODEL = "clusterModel";
    private ClusterModel _clusterModel;
    public static final String SOLUTION__NAME = "solution_name";
    private String _solution_name;
    public static final String LANDSCAPE__NAME = "landscape_name";
    private String _landscape_name;
    public static final String PRODUCT__NAME = "product_name";
    private String _product_name;
    public static final String PRODUCT__SID = "product_sid";
    private String _product_sid;
    public static final String PRODUCT__INSTALLNR = "product_installnr";
    private String _product_installnr;
    public static final String SELF__TEST = "self_test";
    private String _self_test;
    public static final String THREADFILTER = "threadfilter";
    private ThreadListFilter _threadfilter;
    public static final String SELECTED_ANALYSIS_TAB = "selectedAnalysisTab";
    private String _selectedAnalysisTab;

    public IContextElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public String getFilename()
    {
      return this._filename;
    }

    public void setFilename( String value ) {
      this._filename = value;
      // The number passed to changed must equal the index used in the switch blocks below. A
      // mismatch would report a change on the wrong attribute.
      changed( 0 );
    }

    public ClusterModel getClusterModel() {
      return this._clusterModel;
    }

    public void setClusterModel( ClusterModel value ) {
      // Stores the caller's model reference. Mutations made inside that model are not reported,
      // only this reassignment.
      this._clusterModel = value;
      changed( 1 );
    }

    public String getSolution_name() {
      return this._solution_name;
    }

    public void setSolution_name( String value ) {
      this._solution_name = value;
      changed( 2 );
    }

    public String getLandscape_name() {
      return this._landscape_name;
    }

    public void setLandscape_name( String value ) {
      this._landscape_name = value;
      changed( 3 );
    }

    public String getProduct_name() {
      return this._product_name;
    }

    public void setProduct_name( String value ) {
      this._product_name = value;
      changed( 4 );
    }

    public String getProduct_sid() {
      return this._product_sid;
    }

    public void setProduct_sid( String value ) {
      this._product_sid = value;
      changed( 5 );
    }

    public String getProduct_installnr() {
      return this._product_installnr;
    }

    public void setProduct_installnr( String value ) {
      this._product_installnr = value;
      changed( 6 );
    }

    public String getSelf_test() {
      return this._self_test;
    }

    public void setSelf_test( String value ) {
      this._self_test = value;
      changed( 7 );
    }

    public ThreadListFilter getThreadfilter() {
      return this._threadfilter;
    }

    public void setThreadfilter( ThreadListFilter value ) {
      // Stores the reference itself, so later changes made inside the same filter object are not
      // reported. Only reassigning through this setter calls changed(8).
      this._threadfilter = value;
      changed( 8 );
    }

    public String getSelectedAnalysisTab() {
      return this._selectedAnalysisTab;
    }

    public void setSelectedAnalysisTab( String value ) {
      this._selectedAnalysisTab = value;
      changed( 9 );
    }

    /**
     * Generic read path used by the framework by attribute index. Unknown indexes are passed to
     * the superclass.
     */
    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._filename;
      case 1:
        return this._clusterModel;
      case 2:
        return this._solution_name;
      case 3:
        return this._landscape_name;
      case 4:
        return this._product_name;
      case 5:
        return this._product_sid;
      case 6:
        return this._product_installnr;
      case 7:
        return this._self_test;
      case 8:
        return this._threadfilter;
      case 9:
        return this._selectedAnalysisTab;
      }
      // Reached for any index outside 0 to 9, including a negative one.
      return super.wdGetObject( info );
    }

    /**
     * Casts without checking. A value of the wrong type throws ClassCastException before any field
     * changes.
     */
    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._filename = ((String)value);
        // Passing info here lets the index that the framework supplied drive the report, so there
        // is no literal number to keep in step with the typed setters.
        changed( info );
        break;
      case 1:
        // Null passes the cast and is stored, which clears the model.
        this._clusterModel = ((ClusterModel)value);
        changed( info );
        break;
      case 2:
        this._solution_name = ((String)value);
        changed( info );
        break;
      case 3:
        this._landscape_name = ((String)value);
        changed( info );
        break;
      case 4:
        this._product_name = ((String)value);
        changed( info );
        break;
      case 5:
        this._product_sid = ((String)value);
        changed( info );
        break;
      case 6:
        this._product_installnr = ((String)value);
        changed( info );
        break;
      case 7:
        this._self_test = ((String)value);
        changed( info );
        break;
      case 8:
        // Null passes the cast here as well and clears the filter.
        this._threadfilter = ((ThreadListFilter)value);
        changed( info );
        break;
      case 9:
        this._selectedAnalysisTab = ((String)value);
        changed( info );
        break;
      default:
        // Unknown indexes fall through to NodeElement, which decides how to handle them.
        super.wdSetObject( info, value );
      }
    }

    /**
     * Leaves out clusterModel (1) and threadfilter (8), which are not strings. String access to
     * them goes to the superclass.
     */
    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._filename;
      case 2:
        return this._solution_name;
      case 3:
        return this._landscape_name;
      case 4:
        return this._product_name;
      case 5:
        return this._product_sid;
      case 6:
        return this._product_installnr;
      case 7:
        return this._self_test;
      case 9:
        return this._selectedAnalysisTab;
      }
      // Indexes 1 and 8, as well as anything above 9, reach the superclass from here.
      return super.wdGetString( info );
    }

    /**
     * Skips indexes 1 and 8 for the same reason as wdGetString.
     */
    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._filename = value;
        changed( info );
        break;
      case 2:
        this._solution_name = value;
        changed( info );
        break;
      case 3:
        this._landscape_name = value;
        changed( info );
        break;
      case 4:
        this._product_name = value;
        changed( info );
        break;
      case 5:
        this._product_sid = value;
        changed( info );
        break;
      case 6:
        this._product_installnr = value;
        changed( info );
        break;
      case 7:
        this._self_test = value;
        changed( info );
        break;
      case 9:
        this._selectedAnalysisTab = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Node of VM elements. It can hold several elements, indexed by position.
   */
  static class IVMNode extends Node
  {
    private InternalTdaComp gen_delegate;
    /**
     * Cache for the GC child. It is filled on the first nodeGC() call and is never reset.
     */
    private IGCNode gen_nodeGC;

    IVMNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IVMElement createVMElement() {
      // Creates through this node, so the cast depends on doCreateElement mapping infoVM to
      // IVMElement.
      return (IPublicTdaComp.IVMElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IVMElement element ) {
      // Through this overload, the node ends up with zero or one VM element and never more.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IVMElement currentVMElement() {
      // Null when no VM element is current, which nodeFTD() below tests for.
      return (IPublicTdaComp.IVMElement)super.getCurrentElement();
    }

    /**
     * The index is a position in this node's element list.
     */
    public IPublicTdaComp.IVMElement getVMElementAt( int index ) {
      return (IPublicTdaComp.IVMElement)super.getElementAt( index );
    }

    /**
     * The FTD node of the current VM element, or null when none is selected.
     */
    public IPublicTdaComp.IFTDNode nodeFTD() {
      IPublicTdaComp.IVMElement element = currentVMElement();
      return element != null ? element.nodeFTD() : null;
    }

    /**
     * The FTD node of the VM element at the given position, or null when the superclass returns no
     * element there.
     */
    public IPublicTdaComp.IFTDNode nodeFTD( int index ) {
      // Skips the lead selection entirely, so the dumps of any VM can be reached by position
      // without moving the selection.
      IPublicTdaComp.IVMElement element = (IPublicTdaComp.IVMElement)super.getElementAt( index );
      return element != null ? element.nodeFTD() : null;
    }

    /**
     * Cached for the same reason as the root's cached children: GC is a child of this node, not of
     * an element.
     */
    public IPublicTdaComp.IGCNode nodeGC() {
      if( this.gen_nodeGC == null )
        this.gen_nodeGC = ((IPublicTdaComp.IGCNode)getChildNode( "GC" ));
      return this.gen_nodeGC;
    }
  }

  /**
   * One VM. Its FTD child node is owned per element. Attribute indexes run from name 0 to is620 7,
   * and numDumps is held as a String.
   */
  static class IVMElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    /**
     * Cache for this element's own FTD node. Each VM element fills it on its own.
     */
    private IPublicTdaComp.IFTDNode gen_nodeFTD;
    public static final String NAME = "Name";
    private String _name;
    public static final String NUM_DUMPS = "numDumps";
    private String _numDumps;
    public static final String PARAM__XMX = "param_xmx";
    /**
     * Stored as a primitive int, so it reads 0 until set, and generic Object reads box it.
     */
    private int _param_xmx;
    public static final String PARAM__NEWSIZE = "param_newsize";
    private int _param_newsize;
    public static final String PARAM__SURVIVOR = "param_survivor";
    private int _param_survivor;
    public static final String PARAM__TARGETSURVIVOR = "param_targetsurvivor";
    private int _param_targetsurvivor;
    public static final String DISPLAY_NAME = "displayName";
    private String _displayName;
    public static final String IS620 = "is620";
    /**
     * Primitive boolean, so it reads false until set. An unset value cannot be told apart from an
     * explicit false.
     */
    private boolean _is620;

    public IVMElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    /**
     * Cached per element, since each VM element owns its own FTD node.
     */
    public IPublicTdaComp.IFTDNode nodeFTD() {
      if( this.gen_nodeFTD == null )
        this.gen_nodeFTD = ((IPublicTdaComp.IFTDNode)wdGetChildNode( "FTD" ));
      return this.gen_nodeFTD;
    }

    public IPublicTdaComp.IFTDElement currentFTDElement() {
      // Throws NullPointerException if the element has no FTD node.
      return (IPublicTdaComp.IFTDElement)nodeFTD().getCurrentElement();
    }

    public IPublicTdaComp.IFTDElement getFTDElementAt( int index ) {
      // Dereferences nodeFTD() without a check, in the same way as currentFTDElement.
      return (IPublicTdaComp.IFTDElement)nodeFTD().getElementAt( index );
    }

    public String getName()
    {
      return this._name;
    }

    public void setName( String value ) {
      this._name = value;
      changed( 0 );
    }

    public String getNumDumps() {
      return this._numDumps;
    }

    public void setNumDumps( String value ) {
      this._numDumps = value;
      changed( 1 );
    }

    public int getParam_xmx() {
      return this._param_xmx;
    }

    public void setParam_xmx( int value ) {
      this._param_xmx = value;
      changed( 2 );
    }

    public int getParam_newsize() {
      return this._param_newsize;
    }

    public void setParam_newsize( int value ) {
      this._param_newsize = value;
      changed( 3 );
    }

    public int getParam_survivor() {
      return this._param_survivor;
    }

    public void setParam_survivor( int value ) {
      this._param_survivor = value;
      changed( 4 );
    }

    public int getParam_targetsurvivor() {
      return this._param_targetsurvivor;
    }

    public void setParam_targetsurvivor( int value ) {
      this._param_targetsurvivor = value;
      changed( 5 );
    }

    public String getDisplayName() {
      return this._displayName;
    }

    public void setDisplayName( String value ) {
      this._displayName = value;
      changed( 6 );
    }

    public boolean getIs620() {
      return this._is620;
    }

    public void setIs620( boolean value ) {
      this._is620 = value;
      changed( 7 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      // Indexes 2 to 5 and 7 are primitives and come back boxed. The String attributes come back
      // as the stored references.
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      case 1:
        return this._numDumps;
      case 2:
        // Boxes a new wrapper on each call, so callers must compare the result with equals, not
        // ==.
        return new Integer( this._param_xmx );
      case 3:
        return new Integer( this._param_newsize );
      case 4:
        return new Integer( this._param_survivor );
      case 5:
        return new Integer( this._param_targetsurvivor );
      case 6:
        return this._displayName;
      case 7:
        // A fresh Boolean is created on each call, so compare it with equals or booleanValue().
        return new Boolean( this._is620 );
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // A value of another type throws ClassCastException before the field changes. Null passes
        // the cast and is stored.
        this._name = ((String)value);
        changed( info );
        break;
      case 1:
        this._numDumps = ((String)value);
        changed( info );
        break;
      case 2:
        // Accepts any Number and truncates it to int. For example, a Long of 5000000000 becomes
        // 705032704. A null value throws NullPointerException.
        this._param_xmx = ((Number)value).intValue();
        changed( info );
        break;
      case 3:
        this._param_newsize = ((Number)value).intValue();
        changed( info );
        break;
      case 4:
        this._param_survivor = ((Number)value).intValue();
        changed( info );
        break;
      case 5:
        this._param_targetsurvivor = ((Number)value).intValue();
        changed( info );
        break;
      case 6:
        this._displayName = ((String)value);
        changed( info );
        break;
      case 7:
        // A null value throws NullPointerException here.
        this._is620 = ((Boolean)value).booleanValue();
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    /**
     * Only is620 is boolean; every other index is passed to the superclass.
     */
    protected boolean wdGetBoolean( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 7:
        return this._is620;
      }
      return super.wdGetBoolean( info );
    }

    protected void wdSetBoolean( IGCIAttributeInfo info, boolean value )
    {
      switch( info.getIndex() ) {
      case 7:
        this._is620 = value;
        changed( info );
        break;
      default:
        super.wdSetBoolean( info, value );
      }
    }

    /**
     * Only the four param fields (indexes 2 to 5) are read as int here.
     */
    protected int wdGetInt( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 2:
        return this._param_xmx;
      case 3:
        return this._param_newsize;
      case 4:
        return this._param_survivor;
      case 5:
        return this._param_targetsurvivor;
      }
      return super.wdGetInt( info );
    }

    protected void wdSetInt( IGCIAttributeInfo info, int value )
    {
      // Stores the value with no range check, so a negative or zero heap figure is kept as given.
      switch( info.getIndex() ) {
      case 2:
        this._param_xmx = value;
        changed( info );
        break;
      case 3:
        this._param_newsize = value;
        changed( info );
        break;
      case 4:
        this._param_survivor = value;
        changed( info );
        break;
      case 5:
        this._param_targetsurvivor = value;
        changed( info );
        break;
      default:
        super.wdSetInt( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      // Only indexes 0, 1 and 6 are Strings. numDumps is served here because it is stored as text
      // and not as an int.
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      case 1:
        return this._numDumps;
      case 6:
        return this._displayName;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._name = value;
        changed( info );
        break;
      case 1:
        this._numDumps = value;
        changed( info );
        break;
      case 6:
        this._displayName = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Node of full thread dumps. It is created under a VM element, so each VM has its own list.
   */
  static class IFTDNode extends Node
  {
    private InternalTdaComp gen_delegate;
    /**
     * Caches for the two node-level children. They stay valid for the life of this node instance.
     */
    private IPublicTdaComp.IThreadNode gen_nodeThread;
    private IPublicTdaComp.IGroupOverviewNode gen_nodeGroupOverview;

    IFTDNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
    {
      // The parent here is a VM element, so this node belongs to that element and not to the VM
      // node.
      super( nodeInfo, parentElement );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IFTDElement createFTDElement() {
      return (IPublicTdaComp.IFTDElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IFTDElement element ) {
      // Leaves the dump list of this one VM element with zero or one entry.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IFTDElement currentFTDElement() {
      return (IPublicTdaComp.IFTDElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IFTDElement getFTDElementAt( int index ) {
      // Reads a dump by position without moving the lead selection.
      return (IPublicTdaComp.IFTDElement)super.getElementAt( index );
    }

    /**
     * Thread and GroupOverview are cached here because they belong to this node instance.
     */
    public IPublicTdaComp.IThreadNode nodeThread() {
      if( this.gen_nodeThread == null )
        this.gen_nodeThread = ((IPublicTdaComp.IThreadNode)getChildNode( "Thread" ));
      return this.gen_nodeThread;
    }

    public IPublicTdaComp.IGroupOverviewNode nodeGroupOverview() {
      if( this.gen_nodeGroupOverview == null )
        this.gen_nodeGroupOverview = ((IPublicTdaComp.IGroupOverviewNode)getChildNode( "GroupOverview" ));
      return this.gen_nodeGroupOverview;
    }
  }

  /**
   * One thread dump. Index 1, displayname, has no field: it is computed by the delegate on every
   * read. That is why setRef reports index 2.
   */
  static class IFTDElement extends NodeElement
  {
    /**
     * Used on every displayname read. The delegate receives this element and derives the text from
     * it.
     */
    private InternalTdaComp gen_delegate;
    public static final String DUMPNO = "dumpno";
    /**
     * A primitive, so an element that was never given a number reads as dump 0.
     */
    private int _dumpno;
    public static final String DISPLAYNAME = "displayname";
    public static final String REF = "ref";
    /**
     * The dump object this row stands for. Generic and typed reads both return this same
     * reference.
     */
    private FullThreadDump _ref;

    public IFTDElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public int getDumpno()
    {
      return this._dumpno;
    }

    public void setDumpno( int value ) {
      this._dumpno = value;
      changed( 0 );
    }

    public String getDisplayname() {
      // Computed on every call, so it reflects the delegate's current logic rather than a stored
      // value.
      return this.gen_delegate.getFTDDisplayname( this );
    }

    /**
     * Always throws. Framework writes to index 1 through wdSetObject or wdSetString end here as
     * well.
     */
    public void setDisplayname( String value )
    {
      throw new WDRuntimeException( "attribute displayname is read only" );
    }

    public FullThreadDump getRef() {
      return this._ref;
    }

    public void setRef( FullThreadDump value ) {
      this._ref = value;
      changed( 2 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        // dumpno is boxed anew on each generic read.
        return new Integer( this._dumpno );
      case 1:
        // Same delegate call as getDisplayname, so typed and generic reads cannot disagree.
        return this.gen_delegate.getFTDDisplayname( this );
      case 2:
        return this._ref;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Truncates any Number to int. A null value throws NullPointerException.
        this._dumpno = ((Number)value).intValue();
        changed( info );
        break;
      case 1:
        // Routed to the setter so that generic writes fail the same way as typed ones. No
        // changed() call is needed.
        setDisplayname( (String)value );
        break;
      case 2:
        // Unchecked cast. Null clears the reference and is still reported as a change.
        this._ref = ((FullThreadDump)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected int wdGetInt( IGCIAttributeInfo info )
    {
      // Only dumpno is an int. displayname and ref go to the superclass on this path.
      switch( info.getIndex() ) {
      case 0:
        return this._dumpno;
      }
      return super.wdGetInt( info );
    }

    protected void wdSetInt( IGCIAttributeInfo info, int value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._dumpno = value;
        changed( info );
        break;
      default:
        super.wdSetInt( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 1:
        // The String path also derives displayname, so there is no stored copy that could go
        // stale.
        return this.gen_delegate.getFTDDisplayname( this );
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 1:
        // String writes to displayname throw, in the same way as Object writes and the typed
        // setter.
        setDisplayname( value );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Holds the threads of one dump and is attached to the FTD node itself, not to an FTD element.
   * Its create, bind and positional accessors follow the same pattern as the other nodes.
   */
  static class IThreadNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IThreadNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IThreadElement createThreadElement() {
      return (IPublicTdaComp.IThreadElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IThreadElement element ) {
      // Leaves at most one thread in the node.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IThreadElement currentThreadElement() {
      return (IPublicTdaComp.IThreadElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IThreadElement getThreadElementAt( int index ) {
      // Reads a thread by position without moving the lead selection.
      return (IPublicTdaComp.IThreadElement)super.getElementAt( index );
    }
  }

  /**
   * One thread of a dump. All four attributes are strings, with indexes name 0 to stack 3.
   */
  static class IThreadElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    public static final String NAME = "name";
    /**
     * All four fields are Strings and stay null until set.
     */
    private String _name;
    public static final String NID = "nid";
    private String _nid;
    public static final String STATE = "state";
    private String _state;
    public static final String STACK = "stack";
    private String _stack;

    public IThreadElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public String getName()
    {
      return this._name;
    }

    public void setName( String value ) {
      this._name = value;
      changed( 0 );
    }

    public String getNid() {
      return this._nid;
    }

    public void setNid( String value ) {
      this._nid = value;
      changed( 1 );
    }

    public String getState() {
      return this._state;
    }

    public void setState( String value ) {
      this._state = value;
      changed( 2 );
    }

    public String getStack() {
      return this._stack;
    }

    public void setStack( String value ) {
      this._stack = value;
      changed( 3 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      case 1:
        return this._nid;
      case 2:
        return this._state;
      case 3:
        return this._stack;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Unchecked casts: a non-String value throws ClassCastException before the field changes,
        // and null is stored.
        this._name = ((String)value);
        changed( info );
        break;
      case 1:
        this._nid = ((String)value);
        changed( info );
        break;
      case 2:
        this._state = ((String)value);
        changed( info );
        break;
      case 3:
        this._stack = ((String)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      // Every index from 0 to 3 is a String, so this matches wdGetObject case for case.
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      case 1:
        return this._nid;
      case 2:
        return this._state;
      case 3:
        return this._stack;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._name = value;
        changed( info );
        break;
      case 1:
        this._nid = value;
        changed( info );
        break;
      case 2:
        this._state = value;
        changed( info );
        break;
      case 3:
        this._stack = value;
        changed( info );
        break;
      default:
        // Indexes beyond 3 reach the superclass.
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Holds the per-group summary rows. It sits beside the Thread node under the same FTD node.
   */
  static class IGroupOverviewNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IGroupOverviewNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IGroupOverviewElement createGroupOverviewElement() {
      return (IPublicTdaComp.IGroupOverviewElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IGroupOverviewElement element ) {
      // Leaves at most one group row.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IGroupOverviewElement currentGroupOverviewElement() {
      return (IPublicTdaComp.IGroupOverviewElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IGroupOverviewElement getGroupOverviewElementAt( int index ) {
      return (IPublicTdaComp.IGroupOverviewElement)super.getElementAt( index );
    }
  }

  /**
   * Group totals per state. The counts are stored as Strings, so any arithmetic on them needs
   * parsing first.
   */
  static class IGroupOverviewElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    public static final String GROUP_NAME = "groupName";
    /**
     * A group name plus four count fields. Nothing here ties the counts to the Thread rows or
     * checks their sum.
     */
    private String _groupName;
    public static final String COUNT_WOM = "countWOM";
    /**
     * Kept as text. A value such as 12 must be parsed before it can be added, and a non-numeric
     * value would only fail at that parse.
     */
    private String _countWOM;
    public static final String COUNT_WFME = "countWFME";
    private String _countWFME;
    public static final String COUNT_SUS = "countSUS";
    private String _countSUS;
    public static final String COUNT_RUN = "countRUN";
    private String _countRUN;

    public IGroupOverviewElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public String getGroupName()
    {
      return this._groupName;
    }

    public void setGroupName( String value ) {
      this._groupName = value;
      changed( 0 );
    }

    public String getCountWOM() {
      return this._countWOM;
    }

    public void setCountWOM( String value ) {
      this._countWOM = value;
      changed( 1 );
    }

    public String getCountWFME() {
      return this._countWFME;
    }

    public void setCountWFME( String value ) {
      this._countWFME = value;
      changed( 2 );
    }

    public String getCountSUS() {
      return this._countSUS;
    }

    public void setCountSUS( String value ) {
      this._countSUS = value;
      changed( 3 );
    }

    public String getCountRUN() {
      return this._countRUN;
    }

    public void setCountRUN( String value ) {
      this._countRUN = value;
      changed( 4 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._groupName;
      case 1:
        return this._countWOM;
      case 2:
        return this._countWFME;
      case 3:
        return this._countSUS;
      case 4:
        return this._countRUN;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Unchecked casts to String. Null is stored, and any other type throws ClassCastException.
        this._groupName = ((String)value);
        changed( info );
        break;
      case 1:
        this._countWOM = ((String)value);
        changed( info );
        break;
      case 2:
        this._countWFME = ((String)value);
        changed( info );
        break;
      case 3:
        this._countSUS = ((String)value);
        changed( info );
        break;
      case 4:
        this._countRUN = ((String)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._groupName;
      case 1:
        return this._countWOM;
      case 2:
        return this._countWFME;
      case 3:
        return this._countSUS;
      case 4:
        return this._countRUN;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._groupName = value;
        changed( info );
        break;
      case 1:
        this._countWOM = value;
        changed( info );
        break;
      case 2:
        this._countWFME = value;
        changed( info );
        break;
      case 3:
        this._countSUS = value;
        changed( info );
        break;
      case 4:
        this._countRUN = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * GC node. Its element has no attributes of its own, and it only serves as parent of
   * GCstatistics.
   */
  static class IGCNode extends Node
  {
    /**
     * The delegate is held here as in every node. The only child of this node is GCstatistics.
     */
    private InternalTdaComp gen_delegate;
    /**
     * Cache for the GCstatistics child, null until the first nodeGCstatistics() call.
     */
    private IPublicTdaComp.IGCstatisticsNode gen_nodeGCstatistics;

    IGCNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IGCElement createGCElement() {
      // The element this returns carries no attributes of its own. It only serves as the owner of
      // GCstatistics under this node.
      return (IPublicTdaComp.IGCElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IGCElement element ) {
      // Leaves zero or one GC element in the node.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IGCElement currentGCElement() {
      return (IPublicTdaComp.IGCElement)super.getCurrentElement();
    }

    /**
     * Cached because GCstatistics is a child of this node.
     */
    public IPublicTdaComp.IGCstatisticsNode nodeGCstatistics() {
      if( this.gen_nodeGCstatistics == null )
        this.gen_nodeGCstatistics = ((IPublicTdaComp.IGCstatisticsNode)getChildNode( "GCstatistics" ));
      return this.gen_nodeGCstatistics;
    }
  }

  /**
   * Has no attributes. All access goes to NodeElement.
   */
  static class IGCElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;

    public IGCElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }
  }

  /**
   * Holds rows of GC figures under the GC node, each of them an IGCstatisticsElement.
   */
  static class IGCstatisticsNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IGCstatisticsNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IGCstatisticsElement createGCstatisticsElement() {
      return (IPublicTdaComp.IGCstatisticsElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IGCstatisticsElement element ) {
      // Leaves at most one statistics row.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IGCstatisticsElement currentGCstatisticsElement() {
      return (IPublicTdaComp.IGCstatisticsElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IGCstatisticsElement getGCstatisticsElementAt( int index ) {
      // Reads a row by position without moving the lead selection.
      return (IPublicTdaComp.IGCstatisticsElement)super.getElementAt( index );
    }
  }

  /**
   * GC figures per dump type, indexed dumptype 0 to avgDuration 4. avgDuration is stored
   * separately and is not derived here from duration and count.
   */
  static class IGCstatisticsElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    public static final String DUMPTYPE = "dumptype";
    private String _dumptype;
    public static final String DURATION = "duration";
    /**
     * A double, so fractional durations are kept. The unit is not fixed by this code.
     */
    private double _duration;
    public static final String COUNT = "count";
    private int _count;
    public static final String RECYCLED_BYTES = "recycledBytes";
    /**
     * A long, so byte totals above 2147483647 fit. For example, 3000000000 would overflow an int
     * but is exact here.
     */
    private long _recycledBytes;
    public static final String AVG_DURATION = "avgDuration";
    /**
     * A caller that fills this from duration and count must handle a count of 0 itself. In double
     * arithmetic, 12.5 / 0 gives Infinity and 0.0 / 0 gives NaN, and neither throws an exception.
     */
    private double _avgDuration;

    public IGCstatisticsElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public String getDumptype()
    {
      return this._dumptype;
    }

    public void setDumptype( String value ) {
      this._dumptype = value;
      changed( 0 );
    }

    public double getDuration() {
      return this._duration;
    }

    public void setDuration( double value ) {
      this._duration = value;
      changed( 1 );
    }

    public int getCount() {
      return this._count;
    }

    public void setCount( int value ) {
      this._count = value;
      changed( 2 );
    }

    public long getRecycledBytes() {
      return this._recycledBytes;
    }

    public void setRecycledBytes( long value ) {
      this._recycledBytes = value;
      changed( 3 );
    }

    public double getAvgDuration() {
      return this._avgDuration;
    }

    public void setAvgDuration( double value ) {
      this._avgDuration = value;
      changed( 4 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._dumptype;
      case 1:
        // duration and avgDuration are boxed as Double, count as Integer and recycledBytes as
        // Long, each new on every call.
        return new Double( this._duration );
      case 2:
        return new Integer( this._count );
      case 3:
        return new Long( this._recycledBytes );
      case 4:
        return new Double( this._avgDuration );
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._dumptype = ((String)value);
        changed( info );
        break;
      case 1:
        // Accepts any Number. A null value throws NullPointerException.
        this._duration = ((Number)value).doubleValue();
        changed( info );
        break;
      case 2:
        // intValue truncates: a Double of 7.9 becomes a count of 7, and a Long outside the int
        // range wraps around.
        this._count = ((Number)value).intValue();
        changed( info );
        break;
      case 3:
        // longValue keeps the full range of a Long. An Integer is widened, and a Double is
        // truncated toward zero.
        this._recycledBytes = ((Number)value).longValue();
        changed( info );
        break;
      case 4:
        // Same conversion as duration, so an Integer of 3 becomes 3.0.
        this._avgDuration = ((Number)value).doubleValue();
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    /**
     * Only count (index 2) is an int. Duration and avgDuration go through wdGetDouble, and
     * recycledBytes goes through wdGetLong.
     */
    protected int wdGetInt( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 2:
        return this._count;
      }
      return super.wdGetInt( info );
    }

    protected void wdSetInt( IGCIAttributeInfo info, int value )
    {
      switch( info.getIndex() ) {
      case 2:
        this._count = value;
        changed( info );
        break;
      default:
        super.wdSetInt( info, value );
      }
    }

    /**
     * Only recycledBytes is a long. Other indexes go to the superclass.
     */
    protected long wdGetLong( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 3:
        return this._recycledBytes;
      }
      return super.wdGetLong( info );
    }

    protected void wdSetLong( IGCIAttributeInfo info, long value )
    {
      switch( info.getIndex() ) {
      case 3:
        this._recycledBytes = value;
        changed( info );
        break;
      default:
        super.wdSetLong( info, value );
      }
    }

    /**
     * The two double attributes, at indexes 1 and 4, are served here.
     */
    protected double wdGetDouble( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 1:
        return this._duration;
      case 4:
        return this._avgDuration;
      }
      return super.wdGetDouble( info );
    }

    protected void wdSetDouble( IGCIAttributeInfo info, double value )
    {
      switch( info.getIndex() ) {
      case 1:
        this._duration = value;
        changed( info );
        break;
      case 4:
        this._avgDuration = value;
        changed( info );
        break;
      default:
        super.wdSetDouble( info, value );
      }
    }

    /**
     * dumptype is the only String attribute.
     */
    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._dumptype;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._dumptype = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Holds a list of state names. It is a direct child of the root node and is cached there by
   * nodeThreadStates().
   */
  static class IThreadStatesNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IThreadStatesNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IThreadStatesElement createThreadStatesElement() {
      return (IPublicTdaComp.IThreadStatesElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IThreadStatesElement element ) {
      // Leaves zero or one state name in the node.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IThreadStatesElement currentThreadStatesElement() {
      return (IPublicTdaComp.IThreadStatesElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IThreadStatesElement getThreadStatesElementAt( int index ) {
      // Positional read that leaves the lead selection alone.
      return (IPublicTdaComp.IThreadStatesElement)super.getElementAt( index );
    }
  }

  /**
   * One thread state name per element.
   */
  static class IThreadStatesElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    public static final String STATE_NAME = "stateName";
    /**
     * Null until set.
     */
    private String _stateName;

    public IThreadStatesElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public String getStateName()
    {
      return this._stateName;
    }

    public void setStateName( String value ) {
      this._stateName = value;
      changed( 0 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._stateName;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Unchecked String cast. Null is stored.
        this._stateName = ((String)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._stateName;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._stateName = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Top level of the Solutions, SystemLandscapes, Products, Instances chain. Each lower level is
   * owned by one element of the level above.
   */
  static class ISolutionsNode extends Node
  {
    private InternalTdaComp gen_delegate;

    ISolutionsNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.ISolutionsElement createSolutionsElement() {
      return (IPublicTdaComp.ISolutionsElement)super.createElement();
    }

    public void bind( IPublicTdaComp.ISolutionsElement element ) {
      // Leaves zero or one solution in the node.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.ISolutionsElement currentSolutionsElement() {
      return (IPublicTdaComp.ISolutionsElement)super.getCurrentElement();
    }

    public IPublicTdaComp.ISolutionsElement getSolutionsElementAt( int index ) {
      return (IPublicTdaComp.ISolutionsElement)super.getElementAt( index );
    }

    /**
     * Follows the lead selection; null when no Solutions element is current.
     */
    public IPublicTdaComp.ISystemLandscapesNode nodeSystemLandscapes() {
      IPublicTdaComp.ISolutionsElement element = currentSolutionsElement();
      return element != null ? element.nodeSystemLandscapes() : null;
    }

    /**
     * Returns null when the superclass returns no element at the index.
     */
    public IPublicTdaComp.ISystemLandscapesNode nodeSystemLandscapes( int index ) {
      IPublicTdaComp.ISolutionsElement element = (IPublicTdaComp.ISolutionsElement)super.getElementAt( index );
      return element != null ? element.nodeSystemLandscapes() : null;
    }
  }

  /**
   * One solution with a name. It owns the SystemLandscapes node that the lower levels of the chain
   * hang from.
   */
  static class ISolutionsElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    /**
     * A cache per element, so two solution elements never share a landscapes node.
     */
    private IPublicTdaComp.ISystemLandscapesNode gen_nodeSystemLandscapes;
    public static final String NAME = "name";
    private String _name;

    public ISolutionsElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    /**
     * Cached per element, since each Solutions element owns its own landscapes node.
     */
    public IPublicTdaComp.ISystemLandscapesNode nodeSystemLandscapes() {
      if( this.gen_nodeSystemLandscapes == null )
        this.gen_nodeSystemLandscapes = ((IPublicTdaComp.ISystemLandscapesNode)wdGetChildNode( "SystemLandscapes" ));
      return this.gen_nodeSystemLandscapes;
    }

    public IPublicTdaComp.ISystemLandscapesElement currentSystemLandscapesElement() {
      // No null check on nodeSystemLandscapes().
      return (IPublicTdaComp.ISystemLandscapesElement)nodeSystemLandscapes().getCurrentElement();
    }

    public IPublicTdaComp.ISystemLandscapesElement getSystemLandscapesElementAt( int index ) {
      return (IPublicTdaComp.ISystemLandscapesElement)nodeSystemLandscapes().getElementAt( index );
    }

    public String getName()
    {
      return this._name;
    }

    public void setName( String value ) {
      this._name = value;
      changed( 0 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._name = ((String)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._name = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Created under a Solutions element.
   */
  static class ISystemLandscapesNode extends Node
  {
    private InternalTdaComp gen_delegate;

    ISystemLandscapesNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
    {
      // super receives the owning Solutions element. That is how each solution gets its own
      // landscapes.
      super( nodeInfo, parentElement );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.ISystemLandscapesElement createSystemLandscapesElement() {
      return (IPublicTdaComp.ISystemLandscapesElement)super.createElement();
    }

    public void bind( IPublicTdaComp.ISystemLandscapesElement element ) {
      // Leaves zero or one landscape under the owning solution.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.ISystemLandscapesElement currentSystemLandscapesElement() {
      return (IPublicTdaComp.ISystemLandscapesElement)super.getCurrentElement();
    }

    public IPublicTdaComp.ISystemLandscapesElement getSystemLandscapesElementAt( int index ) {
      return (IPublicTdaComp.ISystemLandscapesElement)super.getElementAt( index );
    }

    public IPublicTdaComp.IProductsNode nodeProducts() {
      // Null when no landscape is current.
      IPublicTdaComp.ISystemLandscapesElement element = currentSystemLandscapesElement();
      return element != null ? element.nodeProducts() : null;
    }

    public IPublicTdaComp.IProductsNode nodeProducts( int index ) {
      // Reaches the Products of a landscape by position, without touching the lead selection.
      IPublicTdaComp.ISystemLandscapesElement element = (IPublicTdaComp.ISystemLandscapesElement)super.getElementAt( index );
      return element != null ? element.nodeProducts() : null;
    }
  }

  /**
   * Caches its own Products node, as the Solutions element does for its landscapes.
   */
  static class ISystemLandscapesElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    /**
     * Filled on the first nodeProducts() call and kept for as long as this element exists.
     */
    private IPublicTdaComp.IProductsNode gen_nodeProducts;
    public static final String NAME = "name";
    private String _name;

    public ISystemLandscapesElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IProductsNode nodeProducts() {
      if( this.gen_nodeProducts == null )
        this.gen_nodeProducts = ((IPublicTdaComp.IProductsNode)wdGetChildNode( "Products" ));
      return this.gen_nodeProducts;
    }

    public IPublicTdaComp.IProductsElement currentProductsElement() {
      // No null guard here.
      return (IPublicTdaComp.IProductsElement)nodeProducts().getCurrentElement();
    }

    public IPublicTdaComp.IProductsElement getProductsElementAt( int index ) {
      return (IPublicTdaComp.IProductsElement)nodeProducts().getElementAt( index );
    }

    public String getName()
    {
      return this._name;
    }

    public void setName( String value ) {
      this._name = value;
      changed( 0 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._name = ((String)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._name;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._name = value;
        changed( info );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Created under a SystemLandscapes element.
   */
  static class IProductsNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IProductsNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
    {
      // The parent is a landscape element, so products are kept per landscape.
      super( nodeInfo, parentElement );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IProductsElement createProductsElement() {
      return (IPublicTdaComp.IProductsElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IProductsElement element ) {
      // Leaves zero or one product under the owning landscape.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IProductsElement currentProductsElement() {
      return (IPublicTdaComp.IProductsElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IProductsElement getProductsElementAt( int index ) {
      return (IPublicTdaComp.IProductsElement)super.getElementAt( index );
    }

    public IPublicTdaComp.IInstancesNode nodeInstances() {
      // Follows the product lead selection, and gives null when no product is current.
      IPublicTdaComp.IProductsElement element = currentProductsElement();
      return element != null ? element.nodeInstances() : null;
    }

    public IPublicTdaComp.IInstancesNode nodeInstances( int index ) {
      IPublicTdaComp.IProductsElement element = (IPublicTdaComp.IProductsElement)super.getElementAt( index );
      return element != null ? element.nodeInstances() : null;
    }
  }

  /**
   * One product. Index 4, displayname, has no field and is computed by the delegate. That is why
   * isSapJ2ee620 reports index 5.
   */
  static class IProductsElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    /**
     * Cache for this product's own Instances node, filled on first use.
     */
    private IPublicTdaComp.IInstancesNode gen_nodeInstances;
    public static final String PRODNAME = "prodname";
    private String _prodname;
    public static final String SID = "SID";
    /**
     * The field is named _sID while the constant is SID. Attribute index 1 is what links them to
     * the switches.
     */
    private String _sID;
    public static final String INSTALL_NR = "InstallNr";
    private String _installNr;
    public static final String NUM_MAIN_INSTANCES = "numMainInstances";
    /**
     * A primitive, reading 0 until set. Generic reads box it.
     */
    private int _numMainInstances;
    public static final String DISPLAYNAME = "displayname";
    public static final String IS_SAP_J2EE620 = "isSapJ2ee620";
    /**
     * Primitive, false until set.
     */
    private boolean _isSapJ2ee620;

    public IProductsElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IInstancesNode nodeInstances() {
      if( this.gen_nodeInstances == null )
        this.gen_nodeInstances = ((IPublicTdaComp.IInstancesNode)wdGetChildNode( "Instances" ));
      return this.gen_nodeInstances;
    }

    public IPublicTdaComp.IInstancesElement currentInstancesElement() {
      return (IPublicTdaComp.IInstancesElement)nodeInstances().getCurrentElement();
    }

    public IPublicTdaComp.IInstancesElement getInstancesElementAt( int index ) {
      return (IPublicTdaComp.IInstancesElement)nodeInstances().getElementAt( index );
    }

    public String getProdname()
    {
      return this._prodname;
    }

    public void setProdname( String value ) {
      this._prodname = value;
      changed( 0 );
    }

    public String getSID() {
      return this._sID;
    }

    public void setSID( String value ) {
      this._sID = value;
      changed( 1 );
    }

    public String getInstallNr() {
      return this._installNr;
    }

    public void setInstallNr( String value ) {
      this._installNr = value;
      changed( 2 );
    }

    public int getNumMainInstances() {
      return this._numMainInstances;
    }

    public void setNumMainInstances( int value ) {
      this._numMainInstances = value;
      changed( 3 );
    }

    public String getDisplayname() {
      // Asks the delegate on each call and passes this element, so the text follows whatever the
      // delegate reads from it.
      return this.gen_delegate.getProductsDisplayname( this );
    }

    /**
     * Always throws. Generic writes to index 4 end here too.
     */
    public void setDisplayname( String value )
    {
      throw new WDRuntimeException( "attribute displayname is read only" );
    }

    public boolean getIsSapJ2ee620() {
      return this._isSapJ2ee620;
    }

    public void setIsSapJ2ee620( boolean value ) {
      this._isSapJ2ee620 = value;
      changed( 5 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._prodname;
      case 1:
        return this._sID;
      case 2:
        return this._installNr;
      case 3:
        // numMainInstances is boxed anew on each generic read.
        return new Integer( this._numMainInstances );
      case 4:
        // Same delegate call as getDisplayname.
        return this.gen_delegate.getProductsDisplayname( this );
      case 5:
        // A new Boolean on each call, so compare it by value.
        return new Boolean( this._isSapJ2ee620 );
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Unchecked casts to String. Null is stored.
        this._prodname = ((String)value);
        changed( info );
        break;
      case 1:
        this._sID = ((String)value);
        changed( info );
        break;
      case 2:
        this._installNr = ((String)value);
        changed( info );
        break;
      case 3:
        // Truncates any Number to int. A null value throws NullPointerException.
        this._numMainInstances = ((Number)value).intValue();
        changed( info );
        break;
      case 4:
        // Always throws through the read-only setter. No field changes, and changed is not called.
        setDisplayname( (String)value );
        break;
      case 5:
        // A null value throws NullPointerException.
        this._isSapJ2ee620 = ((Boolean)value).booleanValue();
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected boolean wdGetBoolean( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 5:
        return this._isSapJ2ee620;
      }
      return super.wdGetBoolean( info );
    }

    protected void wdSetBoolean( IGCIAttributeInfo info, boolean value )
    {
      switch( info.getIndex() ) {
      case 5:
        this._isSapJ2ee620 = value;
        changed( info );
        break;
      default:
        super.wdSetBoolean( info, value );
      }
    }

    protected int wdGetInt( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 3:
        // Only numMainInstances is an int.
        return this._numMainInstances;
      }
      return super.wdGetInt( info );
    }

    protected void wdSetInt( IGCIAttributeInfo info, int value )
    {
      switch( info.getIndex() ) {
      case 3:
        this._numMainInstances = value;
        changed( info );
        break;
      default:
        super.wdSetInt( info, value );
      }
    }

    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._prodname;
      case 1:
        return this._sID;
      case 2:
        return this._installNr;
      case 4:
        // String reads of displayname are derived as well, and never cached.
        return this.gen_delegate.getProductsDisplayname( this );
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._prodname = value;
        changed( info );
        break;
      case 1:
        this._sID = value;
        changed( info );
        break;
      case 2:
        this._installNr = value;
        changed( info );
        break;
      case 4:
        // String writes to displayname throw, like the typed setter.
        setDisplayname( value );
        break;
      default:
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Created under a Products element.
   */
  static class IInstancesNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IInstancesNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
    {
      // The parent is a product element, so instances are kept per product.
      super( nodeInfo, parentElement );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IInstancesElement createInstancesElement() {
      return (IPublicTdaComp.IInstancesElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IInstancesElement element ) {
      // Leaves zero or one instance under the owning product.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IInstancesElement currentInstancesElement() {
      return (IPublicTdaComp.IInstancesElement)super.getCurrentElement();
    }

    public IPublicTdaComp.IInstancesElement getInstancesElementAt( int index ) {
      // Reads an instance by position without moving the lead selection.
      return (IPublicTdaComp.IInstancesElement)super.getElementAt( index );
    }
  }

  /**
   * One instance. Index 0, instancename, is computed by the delegate and read only, so the stored
   * fields start at nodeid 1 and run to ServiceIniName 13.
   */
  static class IInstancesElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    /**
     * A name constant with no field behind it. Reads go to the delegate.
     */
    public static final String INSTANCENAME = "instancename";
    public static final String NODEID = "nodeid";
    private String _nodeid;
    public static final String DIR = "dir";
    private String _dir;
    public static final String TYPE = "type";
    private String _type;
    public static final String HOSTNAME = "hostname";
    private String _hostname;
    public static final String PATH = "path";
    private String _path;
    public static final String MAINPATH = "mainpath";
    private String _mainpath;
    public static final String NODEINDEX = "nodeindex";
    /**
     * The five int fields, from nodeindex to mainInstanceIndex, read 0 until set. An unset index
     * therefore cannot be told apart from index 0.
     */
    private int _nodeindex;
    public static final String PARAM_XMX = "paramXmx";
    private int _paramXmx;
    public static final String PARAM_NEWSIZE = "paramNewsize";
    private int _paramNewsize;
    public static final String PARAM_SURVIVOR = "paramSurvivor";
    private int _paramSurvivor;
    public static final String MAIN_INSTANCE_INDEX = "mainInstanceIndex";
    private int _mainInstanceIndex;
    public static final String IS620 = "is620";
    /**
     * Primitive, false until set.
     */
    private boolean _is620;
    public static final String SERVICE_INI_NAME = "ServiceIniName";
    /**
     * The field _serviceIniName backs the constant ServiceIniName at index 13.
     */
    private String _serviceIniName;

    public IInstancesElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public String getInstancename() {
      // Asks the delegate on each call, passing this element. Nothing is stored.
      return this.gen_delegate.getInstancesInstancename( this );
    }

    /**
     * Always throws. Generic writes to index 0 land here.
     */
    public void setInstancename( String value )
    {
      throw new WDRuntimeException( "attribute instancename is read only" );
    }

    public String getNodeid() {
      return this._nodeid;
    }

    public void setNodeid( String value ) {
      this._nodeid = value;
      // Stored attributes start at 1, because index 0 is the derived instancename.
      changed( 1 );
    }

    public String getDir() {
      return this._dir;
    }

    public void setDir( String value ) {
      this._dir = value;
      changed( 2 );
    }

    public String getType() {
      return this._type;
    }

    public void setType( String value ) {
      this._type = value;
      changed( 3 );
    }

    public String getHostname() {
      return this._hostname;
    }

    public void setHostname( String value ) {
      this._hostname = value;
      changed( 4 );
    }

    public String getPath() {
      return this._path;
    }

    public void setPath( String value ) {
      this._path = value;
      changed( 5 );
    }

    public String getMainpath() {
      return this._mainpath;
    }

    public void setMainpath( String value ) {
      this._mainpath = value;
      changed( 6 );
    }

    public int getNodeindex() {
      return this._nodeindex;
    }

    public void setNodeindex( int value ) {
      this._nodeindex = value;
      changed( 7 );
    }

    public int getParamXmx() {
      return this._paramXmx;
    }

    public void setParamXmx( int value ) {
      this._paramXmx = value;
      changed( 8 );
    }

    public int getParamNewsize() {
      return this._paramNewsize;
    }

    public void setParamNewsize( int value ) {
      this._paramNewsize = value;
      changed( 9 );
    }

    public int getParamSurvivor() {
      return this._paramSurvivor;
    }

    public void setParamSurvivor( int value ) {
      this._paramSurvivor = value;
      changed( 10 );
    }

    public int getMainInstanceIndex() {
      return this._mainInstanceIndex;
    }

    public void setMainInstanceIndex( int value ) {
      this._mainInstanceIndex = value;
      changed( 11 );
    }

    public boolean getIs620() {
      return this._is620;
    }

    public void setIs620( boolean value ) {
      this._is620 = value;
      changed( 12 );
    }

    public String getServiceIniName() {
      return this._serviceIniName;
    }

    public void setServiceIniName( String value ) {
      this._serviceIniName = value;
      // 13 is the last index, and the switches below end there too.
      changed( 13 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        // Generic reads of index 0 derive the name, like the typed getter.
        return this.gen_delegate.getInstancesInstancename( this );
      case 1:
        return this._nodeid;
      case 2:
        return this._dir;
      case 3:
        return this._type;
      case 4:
        return this._hostname;
      case 5:
        return this._path;
      case 6:
        return this._mainpath;
      case 7:
        // Indexes 7 to 11 are ints and 12 is a boolean. Each is boxed anew.
        return new Integer( this._nodeindex );
      case 8:
        return new Integer( this._paramXmx );
      case 9:
        return new Integer( this._paramNewsize );
      case 10:
        return new Integer( this._paramSurvivor );
      case 11:
        return new Integer( this._mainInstanceIndex );
      case 12:
        return new Boolean( this._is620 );
      case 13:
        return this._serviceIniName;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Routed to the read-only setter, so this write always throws WDRuntimeException.
        setInstancename( (String)value );
        break;
      case 1:
        // Unchecked casts for the String slots 1 to 6 and 13. Null is stored.
        this._nodeid = ((String)value);
        changed( info );
        break;
      case 2:
        this._dir = ((String)value);
        changed( info );
        break;
      case 3:
        this._type = ((String)value);
        changed( info );
        break;
      case 4:
        this._hostname = ((String)value);
        changed( info );
        break;
      case 5:
        this._path = ((String)value);
        changed( info );
        break;
      case 6:
        this._mainpath = ((String)value);
        changed( info );
        break;
      case 7:
        // Indexes 7 to 11 truncate any Number to int. A null value throws NullPointerException.
        this._nodeindex = ((Number)value).intValue();
        changed( info );
        break;
      case 8:
        this._paramXmx = ((Number)value).intValue();
        changed( info );
        break;
      case 9:
        this._paramNewsize = ((Number)value).intValue();
        changed( info );
        break;
      case 10:
        this._paramSurvivor = ((Number)value).intValue();
        changed( info );
        break;
      case 11:
        this._mainInstanceIndex = ((Number)value).intValue();
        changed( info );
        break;
      case 12:
        // A null value throws NullPointerException, and any non-Boolean throws ClassCastException.
        this._is620 = ((Boolean)value).booleanValue();
        changed( info );
        break;
      case 13:
        this._serviceIniName = ((String)value);
        changed( info );
        break;
      default:
        super.wdSetObject( info, value );
      }
    }

    protected boolean wdGetBoolean( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      // Only is620 is a boolean.
      case 12:
        return this._is620;
      }
      return super.wdGetBoolean( info );
    }

    protected void wdSetBoolean( IGCIAttributeInfo info, boolean value )
    {
      switch( info.getIndex() ) {
      case 12:
        this._is620 = value;
        changed( info );
        break;
      default:
        super.wdSetBoolean( info, value );
      }
    }

    protected int wdGetInt( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      // The same five int indexes as in wdGetObject, 7 to 11.
      case 7:
        return this._nodeindex;
      case 8:
        return this._paramXmx;
      case 9:
        return this._paramNewsize;
      case 10:
        return this._paramSurvivor;
      case 11:
        return this._mainInstanceIndex;
      }
      return super.wdGetInt( info );
    }

    protected void wdSetInt( IGCIAttributeInfo info, int value )
    {
      switch( info.getIndex() ) {
      case 7:
        // No range check, so a negative nodeindex or mainInstanceIndex is stored as given.
        this._nodeindex = value;
        changed( info );
        break;
      case 8:
        this._paramXmx = value;
        changed( info );
        break;
      case 9:
        this._paramNewsize = value;
        changed( info );
        break;
      case 10:
        this._paramSurvivor = value;
        changed( info );
        break;
      case 11:
        this._mainInstanceIndex = value;
        changed( info );
        break;
      default:
        super.wdSetInt( info, value );
      }
    }

    /**
     * Index 0 is derived on every read, like the typed getter.
     */
    protected String wdGetString( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this.gen_delegate.getInstancesInstancename( this );
      case 1:
        return this._nodeid;
      case 2:
        return this._dir;
      case 3:
        return this._type;
      case 4:
        return this._hostname;
      case 5:
        return this._path;
      case 6:
        return this._mainpath;
      case 13:
        return this._serviceIniName;
      }
      return super.wdGetString( info );
    }

    protected void wdSetString( IGCIAttributeInfo info, String value )
    {
      switch( info.getIndex() ) {
      case 0:
        // String writes to instancename throw through the read-only setter.
        setInstancename( value );
        break;
      case 1:
        this._nodeid = value;
        changed( info );
        break;
      case 2:
        this._dir = value;
        changed( info );
        break;
      case 3:
        this._type = value;
        changed( info );
        break;
      case 4:
        this._hostname = value;
        changed( info );
        break;
      case 5:
        this._path = value;
        changed( info );
        break;
      case 6:
        this._mainpath = value;
        changed( info );
        break;
      case 13:
        this._serviceIniName = value;
        changed( info );
        break;
      default:
        // Indexes 7 to 12, which are not Strings, reach the superclass here.
        super.wdSetString( info, value );
      }
    }
  }

  /**
   * Holds the handle of the download window, so that a later event can reach the same window.
   */
  static class IPopupNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IPopupNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IPopupElement createPopupElement() {
      return (IPublicTdaComp.IPopupElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IPopupElement element ) {
      // Leaves zero or one popup element, so at most one window handle is held.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IPopupElement currentPopupElement() {
      // Null when nothing is bound. The root's currentPopupElement passes that null on.
      return (IPublicTdaComp.IPopupElement)super.getCurrentElement();
    }
  }

  /**
   * Stores the window object as is. Closing or releasing the window is left to whoever reads it.
   */
  static class IPopupElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    public static final String DOWNLOAD_WINDOW_INSTANCE = "downloadWindowInstance";
    /**
     * Null until a window is stored, so reading it first gives null.
     */
    private IWDWindow _downloadWindowInstance;

    public IPopupElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public IWDWindow getDownloadWindowInstance()
    {
      return this._downloadWindowInstance;
    }

    public void setDownloadWindowInstance( IWDWindow value ) {
      this._downloadWindowInstance = value;
      // Reported as index 0, the only attribute.
      changed( 0 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        return this._downloadWindowInstance;
      }
      return super.wdGetObject( info );
    }

    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        // Unchecked cast. Null clears the handle and is still reported as a change.
        this._downloadWindowInstance = ((IWDWindow)value);
        changed( info );
        break;
      default:
        // Every other index goes to NodeElement. This class has no typed String or boolean
        // overrides.
        super.wdSetObject( info, value );
      }
    }
  }

  /**
   * Holds one WDVisibility per analysis view. Views bind their visibility to these attributes.
   */
  static class IVisibilityNode extends Node
  {
    private InternalTdaComp gen_delegate;

    IVisibilityNode( InternalTdaComp delegate, IGCINodeInfo nodeInfo, Node parent )
    {
      super( nodeInfo, parent );

      this.gen_delegate = delegate;
    }

    public IPublicTdaComp.IVisibilityElement createVisibilityElement() {
      return (IPublicTdaComp.IVisibilityElement)super.createElement();
    }

    public void bind( IPublicTdaComp.IVisibilityElement element ) {
      // Leaves zero or one Visibility element, so all views read the same five flags.
      super.bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
    }

    public IPublicTdaComp.IVisibilityElement currentVisibilityElement() {
      // The root's currentVisibilityElement reaches this without a null check.
      return (IPublicTdaComp.IVisibilityElement)super.getCurrentElement();
    }
  }

  /**
   * Five visibility flags, indexed GCGraphView 0 to Summary 4. Until set, they are null.
   */
  static class IVisibilityElement extends NodeElement
  {
    private InternalTdaComp gen_delegate;
    public static final String VISIBLE__GC_GRAPH_VIEW = "visible_GCGraphView";
    /**
     * Each field is an object reference, so unlike a primitive it can be null, meaning that no
     * visibility has been chosen yet.
     */
    private WDVisibility _visible_GCGraphView;
    public static final String VISIBLE__SINGLE_DUMP_OVERVIEW = "visible_SingleDumpOverview";
    private WDVisibility _visible_SingleDumpOverview;
    public static final String VISIBLE__THREAD_LIST_VIEW = "visible_ThreadListView";
    private WDVisibility _visible_ThreadListView;
    public static final String VISIBLE__STATE_OVERVIEW = "visible_StateOverview";
    private WDVisibility _visible_StateOverview;
    public static final String VISIBLE__SUMMARY = "visible_Summary";
    private WDVisibility _visible_Summary;

    public IVisibilityElement( InternalTdaComp delegate, IGCINodeInfo info )
    {
      super( info );

      this.gen_delegate = delegate;
    }

    public WDVisibility getVisible_GCGraphView()
    {
      return this._visible_GCGraphView;
    }

    public void setVisible_GCGraphView( WDVisibility value ) {
      this._visible_GCGraphView = value;
      // Indexes follow field order, from 0 here up to 4 for Summary.
      changed( 0 );
    }

    public WDVisibility getVisible_SingleDumpOverview() {
      return this._visible_SingleDumpOverview;
    }

    public void setVisible_SingleDumpOverview( WDVisibility value ) {
      this._visible_SingleDumpOverview = value;
      changed( 1 );
    }

    public WDVisibility getVisible_ThreadListView() {
      return this._visible_ThreadListView;
    }

    public void setVisible_ThreadListView( WDVisibility value ) {
      this._visible_ThreadListView = value;
      changed( 2 );
    }

    public WDVisibility getVisible_StateOverview() {
      return this._visible_StateOverview;
    }

    public void setVisible_StateOverview( WDVisibility value ) {
      this._visible_StateOverview = value;
      changed( 3 );
    }

    public WDVisibility getVisible_Summary() {
      return this._visible_Summary;
    }

    public void setVisible_Summary( WDVisibility value ) {
      this._visible_Summary = value;
      changed( 4 );
    }

    protected Object wdGetObject( IGCIAttributeInfo info )
    {
      switch( info.getIndex() ) {
      case 0:
        // Returns the stored reference, which may be null.
        return this._visible_GCGraphView;
      case 1:
        return this._visible_SingleDumpOverview;
      case 2:
        return this._visible_ThreadListView;
      case 3:
        return this._visible_StateOverview;
      case 4:
        return this._visible_Summary;
      }
      return super.wdGetObject( info );
    }

    /**
     * Casts without checking, so a non-WDVisibility value throws ClassCastException. Null is
     * stored as is.
     */
    protected void wdSetObject( IGCIAttributeInfo info, Object value )
    {
      switch( info.getIndex() ) {
      case 0:
        this._visible_GCGraphView = ((WDVisibility)value);
        changed( info );
        break;
      case 1:
        this._visible_SingleDumpOverview = ((WDVisibility)value);
        changed( info );
        break;
      case 2:
        this._visible_ThreadListView = ((WDVisibility)value);
        changed( info );
        break;
      case 3:
        this._visible_StateOverview = ((WDVisibility)value);
        changed( info );
        break;
      case 4:
        this._visible_Summary = ((WDVisibility)value);
        changed( info );
        break;
      default:
        // Indexes beyond 4 reach the superclass.
        super.wdSetObject( info, value );
      }
    }
  }
}
