/*
 * Declares the contract of an analysis overview view: its plug and action handlers, accessors for
 * the three controllers it uses, and a typed context tree rooted at IContextNode. The root holds
 * VM, Instances, Events, Popup, Visibility and DownloadDetails nodes; CustomCodeLines sits under
 * the VM node, and an FTD node sits under each VM element. The typed nodes and elements are built
 * by IContextNode.createNode and doCreateElement, which match node info against fields of a shared
 * InternalTDAAnalysisOverview delegate. That delegate is passed to each node and element. Elements
 * store values in their own fields, in lazily built MappedAttribute wrappers, or by attribute
 * index as MappedNodeElement subclasses.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

/**
 * The handler names declared below match the value strings of the WDActionEventHandler constants
 * at the end of the interface, so renaming a handler here also means changing the matching
 * constant.
 */
public interface IPrivateTDAAnalysisOverview
{
    /**
     * Returns the untyped view controller API, as opposed to wdGetContext, which returns the typed
     * root node.
     */
    public  IWDViewController wdGetAPI();

    /**
     * Entry point for all typed context access: every node accessor below, such as nodeVM or
     * nodePopup, is reached from the IContextNode returned here.
     */
    public  IContextNode wdGetContext();

    /**
     * Takes no arguments, so firing this plug passes no values along with it.
     */
    void wdFirePlugBackToEntry();

    /**
     * Inbound plug handler; it receives only the IWDCustomEvent, so any data it needs must come
     * from that event or from the context.
     */
    public  void onPluganalyzedDump( IWDCustomEvent wdEvent );

    /**
     * Bound to WDActionEventHandler.BACK_TO_ENTRY through the value string "onActionbackToEntry",
     * which declares no parameters.
     */
    public  void onActionbackToEntry( IWDCustomEvent wdEvent );

    /**
     * Bound to WDActionEventHandler.SELECT_OTHER_NODE by its value string; it declares no
     * parameters beyond the event.
     */
    public  void onActionselectOtherNode( IWDCustomEvent wdEvent );

    /**
     * Bound to WDActionEventHandler.DOWNLOAD by its value string; it declares no parameters beyond
     * the event.
     */
    public  void onActiondownload( IWDCustomEvent wdEvent );

    /**
     * No WDActionEventHandler constant names this handler, so wdCreateAction cannot create an
     * IWDAction for it; it is reached only as an event handler.
     */
    public  void handleCloseDownloadWindowEvent( IWDCustomEvent wdEvent );

    /**
     * The tab argument corresponds to the single "tab" parameter of type java.lang.String declared
     * in WDActionEventHandler.SELECT_OTHER_TAB.
     */
    public  void onActionselectOtherTab( IWDCustomEvent wdEvent,String tab );

    /**
     * The column argument corresponds to the single "column" parameter of type java.lang.String
     * declared in WDActionEventHandler.CLICK_SUMMARY.
     */
    public  void onActionclickSummary( IWDCustomEvent wdEvent,String column );

       /**
        * Returns the IPublicTdaComp controller; the mapped VM, FTD, Instances and Visibility
        * elements below cast their mapped elements to that controller's element types.
        */
       public IPublicTdaComp wdGetTdaCompController();

       /**
        * Returns the IPublicDownloadController controller;
        * IDownloadDetailsElement.mappedDownloadDetailsElement casts to its element type.
        */
       public IPublicDownloadController wdGetDownloadControllerController();

    public IPublicUploadData wdGetUploadDataController();

    /**
     * This class is used to represent the root context node of this view
     * and gives typed access to its child nodes and elements.
     */
    class IContextNode
        extends Node
    {

        /**
         * Shared delegate whose info fields createNode and doCreateElement compare against; it is
         * passed unchanged to each typed node and element they build.
         */
        private InternalTDAAnalysisOverview gen_delegate;
        
        /**
         * Lazily filled by nodeVM(); it stays null until the first call. After that, the same node
         * object is returned without looking it up again.
         */
        private IVMNode                                         gen_nodeVM;

        private IInstancesNode                                  gen_nodeInstances;

        private IEventsNode                                     gen_nodeEvents;

        private IPopupNode                                      gen_nodePopup;

        private IVisibilityNode                                 gen_nodeVisibility;

        private IDownloadDetailsNode                            gen_nodeDownloadDetails;

        /**
         * Package-private: instances come from createNode when the node info is the delegate's
         * infoContext, and the delegate is stored before any accessor can use it.
         */
        IContextNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent ) {
            super( nodeInfo, parent );
            gen_delegate = delegate;
        }

        /**
         * Maps node info to the typed node class by identity (==), not equals, so only the exact
         * info objects held by the delegate match; for example, passing gen_delegate.infoEvents
         * yields an IEventsNode, and any other info falls through to super.createNode.
         */
        protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement ) {
            if ( nodeInfo == gen_delegate.infoContext ) {
                return new IContextNode( gen_delegate, nodeInfo, parentNode );
            }

            if ( nodeInfo == gen_delegate.infoVM ) {
                return new IVMNode( gen_delegate, nodeInfo, parentNode );
            }

            // FTD is the only node built with the parent element instead of the parent node,
            // because each VM element owns its own FTD child, as IVMElement.nodeFTD shows.
            if ( nodeInfo == gen_delegate.infoFTD ) {
                return new IFTDNode( gen_delegate, nodeInfo, parentElement );
            }

            if ( nodeInfo == gen_delegate.infoCustomCodeLines ) {
                return new ICustomCodeLinesNode( gen_delegate, nodeInfo, parentNode );
            }

            if ( nodeInfo == gen_delegate.infoInstances ) {
                return new IInstancesNode( gen_delegate, nodeInfo, parentNode );
            }

            if ( nodeInfo == gen_delegate.infoEvents ) {
                return new IEventsNode( gen_delegate, nodeInfo, parentNode );
            }

            if ( nodeInfo == gen_delegate.infoPopup ) {
                return new IPopupNode( gen_delegate, nodeInfo, parentNode );
            }

            if ( nodeInfo == gen_delegate.infoVisibility ) {
                return new IVisibilityNode( gen_delegate, nodeInfo, parentNode );
            }

            if ( nodeInfo == gen_delegate.infoDownloadDetails ) {
                return new IDownloadDetailsNode( gen_delegate, nodeInfo, parentNode );
            }

            return super.createNode( nodeInfo, parentNode, parentElement );
        }

        /**
         * Uses the same identity dispatch as createNode, but for elements. Types extending
         * MappedNodeElement (VM, FTD, Instances, Visibility, DownloadDetails) receive the
         * reference argument, while those that keep values locally (root, CustomCodeLines, Events,
         * Popup) ignore it.
         */
        protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference ) {
            if ( nodeInfo == gen_delegate.infoContext ) {
                // The root element takes no reference; its attributes are either held in fields or
                // read through MappedAttribute wrappers.
                return new IContextElement(gen_delegate, nodeInfo );
            }

            if ( nodeInfo == gen_delegate.infoVM ) {
                // The reference is passed through to MappedNodeElement, which mappedVMElement
                // later returns through wdGetMappedElement.
                return new IVMElement( gen_delegate, nodeInfo, reference );
            }

            if ( nodeInfo == gen_delegate.infoFTD ) {
                return new IFTDElement( gen_delegate, nodeInfo, reference );
            }

            if ( nodeInfo == gen_delegate.infoCustomCodeLines ) {
                return new ICustomCodeLinesElement( gen_delegate, nodeInfo );
            }

            if ( nodeInfo == gen_delegate.infoInstances ) {
                return new IInstancesElement( gen_delegate, nodeInfo, reference );
            }

            if ( nodeInfo == gen_delegate.infoEvents ) {
                return new IEventsElement( gen_delegate, nodeInfo );
            }

            if ( nodeInfo == gen_delegate.infoPopup ) {
                return new IPopupElement( gen_delegate, nodeInfo );
            }

            if ( nodeInfo == gen_delegate.infoVisibility ) {
                return new IVisibilityElement( gen_delegate, nodeInfo, reference );
            }

            if ( nodeInfo == gen_delegate.infoDownloadDetails ) {
                return new IDownloadDetailsElement( gen_delegate, nodeInfo, reference );
            }

            // Any info not owned by this delegate is left to the base class, so adding a node to
            // the context also requires a branch here and one in createNode.
            return super.doCreateElement( nodeInfo, reference );
        }

        /**
         * Returns getContext() typed as IWDContext; it does not expose this node itself.
         */
        public IWDContext wdGetAPI() {
            return getContext();
        }

        /**
         * The cast holds only because createElement dispatches to doCreateElement, which returns
         * an IContextElement when the node info is infoContext.
         */
        public IContextElement createContextElement() {
            return (IContextElement) createElement();
        }

        /**
         * A null element binds an empty list, which leaves the node with no elements; any other
         * element is bound as a one-element list, replacing the previous content.
         */
        public void bind( IContextElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        /**
         * Casts the current element; if getCurrentElement returns null, the cast yields null, and
         * no exception is thrown.
         */
        public IContextElement currentContextElement() {
            return (IContextElement) getCurrentElement();
        }

        /**
         * Looks up the child by the literal name "VM" only on the first call, which assumes the
         * child node object stays the same for the life of this root node.
         */
        public IVMNode nodeVM() {
            if ( gen_nodeVM == null ) {
                gen_nodeVM = (IVMNode) getChildNode( "VM" );
            }
            return gen_nodeVM;
        }

        /**
         * Calls nodeVM() first, so this also fills the VM node cache if it is still empty.
         */
        public IVMElement currentVMElement() {
            return (IVMElement) nodeVM().getCurrentElement();
        }

        /**
         * Builds the element directly through doCreateElement with infoVM and a null reference,
         * not through createElement on the VM node.
         */
        public IVMElement createVMElement() {
            return (IVMElement) doCreateElement(gen_delegate.infoVM, null );
        }

        /**
         * Reaches FTD through the VM node, passing the index argument -1 to getChildNode. If the
         * VM node is null, the result is null rather than an exception.
         */
        public IFTDNode nodeFTD() {
            IVMNode node = nodeVM();
            return (IFTDNode) (node != null ? node.getChildNode( "FTD", -1 ) : null );
        }

        /**
         * Null-tolerant like nodeFTD: a missing FTD node gives a null element instead of a
         * NullPointerException.
         */
        public IFTDElement currentFTDElement() {
            IFTDNode node = nodeFTD();
            return (IFTDElement) (node != null ? node.getCurrentElement() : null );
        }

        /**
         * Precondition: nodeFTD() must be non-null here, because its result is dereferenced
         * without a check.
         */
        public IFTDElement createFTDElement() {
            return (IFTDElement) nodeFTD().createElement();
        }

        /**
         * Unlike the cached accessors, this looks up CustomCodeLines under the VM node on every
         * call, using the same -1 index argument as nodeFTD, and returns null if there is no VM
         * node.
         */
        public ICustomCodeLinesNode nodeCustomCodeLines() {
            IVMNode node = nodeVM();
            return (ICustomCodeLinesNode) (node != null ? node.getChildNode( "CustomCodeLines", -1 ) : null );
        }

        /**
         * Returns null when the CustomCodeLines node is missing, mirroring currentFTDElement.
         */
        public ICustomCodeLinesElement currentCustomCodeLinesElement() {
            ICustomCodeLinesNode node = nodeCustomCodeLines();
            return (ICustomCodeLinesElement) (node != null ? node.getCurrentElement() : null );
        }

        /**
         * Precondition: nodeCustomCodeLines() must be non-null, since its result is dereferenced
         * directly.
         */
        public ICustomCodeLinesElement createCustomCodeLinesElement() {
            return (ICustomCodeLinesElement) nodeCustomCodeLines().createElement();
        }

        /**
         * Same lazy caching as nodeVM: the child named "Instances" is looked up once and then
         * reused.
         */
        public IInstancesNode nodeInstances() {
            if ( gen_nodeInstances == null ) {
                gen_nodeInstances = (IInstancesNode) getChildNode( "Instances" );
            }
            return gen_nodeInstances;
        }

        /**
         * Goes through nodeInstances(), so it relies on the "Instances" child existing; the cast
         * passes a null current element through as null.
         */
        public IInstancesElement currentInstancesElement() {
            return (IInstancesElement) nodeInstances().getCurrentElement();
        }

        /**
         * Like createVMElement, this builds the element through doCreateElement with a null
         * reference instead of through the node's createElement.
         */
        public IInstancesElement createInstancesElement() {
            return (IInstancesElement) doCreateElement(gen_delegate.infoInstances, null );
        }

        /**
         * Caches the "Events" child on the first call; later calls return the cached node even if
         * the lookup first returned null, because null leaves the cache empty and the lookup is
         * repeated.
         */
        public IEventsNode nodeEvents() {
            if ( gen_nodeEvents == null ) {
                gen_nodeEvents = (IEventsNode) getChildNode( "Events" );
            }
            return gen_nodeEvents;
        }

        public IEventsElement currentEventsElement() {
            return (IEventsElement) nodeEvents().getCurrentElement();
        }

        /**
         * The null reference does not matter here, because IEventsElement does not accept one and
         * keeps its values in fields.
         */
        public IEventsElement createEventsElement() {
            return (IEventsElement) doCreateElement(gen_delegate.infoEvents, null );
        }

        /**
         * Caches the "Popup" child node on the first non-null lookup, following the same pattern
         * as the other root-level accessors.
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

        /**
         * The resulting IPopupElement holds its window reference in a plain field, so nothing is
         * mapped from another controller.
         */
        public IPopupElement createPopupElement() {
            return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null );
        }

        /**
         * Caches the "Visibility" child; its elements are mapped elements whose values are read
         * and written by attribute index.
         */
        public IVisibilityNode nodeVisibility() {
            if ( gen_nodeVisibility == null ) {
                gen_nodeVisibility = (IVisibilityNode) getChildNode( "Visibility" );
            }
            return gen_nodeVisibility;
        }

        public IVisibilityElement currentVisibilityElement() {
            return (IVisibilityElement) nodeVisibility().getCurrentElement();
        }

        /**
         * Passes a null reference into the mapped IVisibilityElement constructor, unlike
         * createElement on the node, whose reference is decided by the base class.
         */
        public IVisibilityElement createVisibilityElement() {
            return (IVisibilityElement) doCreateElement(gen_delegate.infoVisibility, null );
        }

        /**
         * Caches the "DownloadDetails" child node, whose elements map to IPublicDownloadController
         * element types.
         */
        public IDownloadDetailsNode nodeDownloadDetails() {
            if ( gen_nodeDownloadDetails == null ) {
                gen_nodeDownloadDetails = (IDownloadDetailsNode) getChildNode( "DownloadDetails" );
            }
            return gen_nodeDownloadDetails;
        }

        public IDownloadDetailsElement currentDownloadDetailsElement() {
            return (IDownloadDetailsElement) nodeDownloadDetails().getCurrentElement();
        }

        /**
         * Builds an IDownloadDetailsElement with a null reference through the shared
         * doCreateElement dispatch.
         */
        public IDownloadDetailsElement createDownloadDetailsElement() {
            return (IDownloadDetailsElement) doCreateElement(gen_delegate.infoDownloadDetails, null );
        }
    }

    /**
     *
     * This class is used to represent node elements for the context
     * structure associated with the root node.
     */
    class IContextElement
        extends NodeElement
    {
        /**
         * Used only for the two computed, read-only attributes dumpSummary and gcSummary, which
         * the delegate calculates from this element.
         */
        private InternalTDAAnalysisOverview gen_delegate;

        /**
         * The constant value equals the literal passed to getAttributeGCI in the filename
         * accessors, so both must change together.
         */
        public static final String  FILENAME                             = "filename";

        /**
         * Builds the MappedAttribute wrapper on first use from the node info's "filename"
         * attribute, then reads the value as a String through it.
         */
        public String getFilename() {
            if ( _filename == null ) {
                _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
            }
            return this._filename.getString();
        }

        /**
         * Creates the wrapper if needed, so a set that comes before any get still works.
         */
        public void setFilename( String value ) {
            if ( _filename == null ) {
                _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
            }
            this._filename.setString(value);
        }

        /**
         * Null until the first get or set of filename; the generic wdGet/wdSet methods fill it in
         * the same way.
         */
        private MappedAttribute _filename;

        public static final String  DUMP_SUMMARY                         = "dumpSummary";

        /**
         * Not stored anywhere: each call asks the delegate to compute the value for this element,
         * so it reflects the current state every time.
         */
        public String getDumpSummary() {
            return gen_delegate.getDumpSummary( this );
        }

        /**
         * Always throws, so generic writes to index 1 through wdSetObject or wdSetString also
         * fail, since those paths call this setter.
         */
        public void setDumpSummary( String value ) {
            throw new WDRuntimeException( "attribute dumpSummary is read only" );
        }

        public static final String  GC_SUMMARY                           = "gcSummary";

        public String getGcSummary() {
            return gen_delegate.getGcSummary( this );
        }

        /**
         * Read-only, like dumpSummary: writes through the typed setter or through index 2 on the
         * generic paths always throw a WDRuntimeException.
         */
        public void setGcSummary( String value ) {
            throw new WDRuntimeException( "attribute gcSummary is read only" );
        }

        public static final String  CLUSTER_MODEL                        = "clusterModel";

        /**
         * Returns the wrapper's object cast to ClusterModel; a value of another type stored
         * through wdSetObject with index 3 would cause a ClassCastException here.
         */
        public ClusterModel getClusterModel() {
            if ( _clusterModel == null ) {
                _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("clusterModel"), this);
            }
            return (ClusterModel) this._clusterModel.getObject();
        }

        public void setClusterModel( ClusterModel value ) {
            if ( _clusterModel == null ) {
                _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("clusterModel"), this);
            }
            this._clusterModel.setObject(value);
        }

        private MappedAttribute _clusterModel;

        public static final String  UPLOAD_DATA                          = "uploadData";

        /**
         * Returns the stored array reference as it is held in the wrapper, cast to byte[].
         */
        public byte[] getUploadData() {
            if ( _uploadData == null ) {
                _uploadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("uploadData"), this);
            }
            return (byte[]) this._uploadData.getObject();
        }

        public void setUploadData( byte[] value ) {
            if ( _uploadData == null ) {
                _uploadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("uploadData"), this);
            }
            this._uploadData.setObject(value);
        }

        private MappedAttribute _uploadData;

        public static final String  ANALYZE_SOURCE                       = "analyzeSource";

        /**
         * Read lazily through its MappedAttribute, like filename; wdGetString also serves it,
         * under index 5.
         */
        public String getAnalyzeSource() {
            if ( _analyzeSource == null ) {
                _analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("analyzeSource"), this);
            }
            return this._analyzeSource.getString();
        }

        public void setAnalyzeSource( String value ) {
            if ( _analyzeSource == null ) {
                _analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("analyzeSource"), this);
            }
            this._analyzeSource.setString(value);
        }

        private MappedAttribute _analyzeSource;

        public static final String  IS_SAP_J2EE620                       = "isSapJ2ee620";

        /**
         * Reads through getBoolean on the wrapper; wdGetBoolean also handles this attribute, under
         * index 6.
         */
        public boolean getIsSapJ2ee620() {
            if ( _isSapJ2ee620 == null ) {
                _isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("isSapJ2ee620"), this);
            }
            return this._isSapJ2ee620.getBoolean();
        }

        public void setIsSapJ2ee620( boolean value ) {
            if ( _isSapJ2ee620 == null ) {
                _isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("isSapJ2ee620"), this);
            }
            this._isSapJ2ee620.setBoolean(value);
        }

        private MappedAttribute _isSapJ2ee620;

        public static final String  ENABLE_DOWNLOAD                      = "enableDownload";

        /**
         * Kept in a plain field rather than a MappedAttribute, so it is null until set and is not
         * shared with any other context.
         */
        public WDVisibility getEnableDownload() {
          return _enableDownload;
        }

        /**
         * Calls changed(7) because 7 is this attribute's index in the wdGetObject and wdSetObject
         * switches; this is how value changes are reported for a field-backed attribute.
         */
        public void setEnableDownload( WDVisibility value ) {
          _enableDownload = value;
          changed(7);
        }

        private WDVisibility _enableDownload;

        public static final String  SELECTED_ANALYSIS_TAB                = "selectedAnalysisTab";

        /**
         * Read through its lazily created MappedAttribute; wdGetString also serves it, under index
         * 8.
         */
        public String getSelectedAnalysisTab() {
            if ( _selectedAnalysisTab == null ) {
                _selectedAnalysisTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("selectedAnalysisTab"), this);
            }
            return this._selectedAnalysisTab.getString();
        }

        public void setSelectedAnalysisTab( String value ) {
            if ( _selectedAnalysisTab == null ) {
                _selectedAnalysisTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("selectedAnalysisTab"), this);
            }
            this._selectedAnalysisTab.setString(value);
        }

        private MappedAttribute _selectedAnalysisTab;

        public static final String  DOWNLOAD_DATA                        = "downloadData";

        /**
         * Same byte[] cast and lazy wrapper as uploadData; wdGetObject serves it under index 9.
         */
        public byte[] getDownloadData() {
            if ( _downloadData == null ) {
                _downloadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadData"), this);
            }
            return (byte[]) this._downloadData.getObject();
        }

        public void setDownloadData( byte[] value ) {
            if ( _downloadData == null ) {
                _downloadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadData"), this);
            }
            this._downloadData.setObject(value);
        }

        private MappedAttribute _downloadData;

        public static final String  DOWNLOAD_DESCRIPTION                 = "downloadDescription";

        /**
         * String attribute read through its lazily built wrapper; it is index 10 in the generic
         * switches.
         */
        public String getDownloadDescription() {
            if ( _downloadDescription == null ) {
                _downloadDescription = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadDescription"), this);
            }
            return this._downloadDescription.getString();
        }

        public void setDownloadDescription( String value ) {
            if ( _downloadDescription == null ) {
                _downloadDescription = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadDescription"), this);
            }
            this._downloadDescription.setString(value);
        }

        private MappedAttribute _downloadDescription;

        /**
         * Keeps the delegate for the computed summaries; the MappedAttribute fields are left null
         * until first access.
         */
        public IContextElement(InternalTDAAnalysisOverview delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Generic read by attribute index, in declaration order: 0 filename, 1 dumpSummary, 2
         * gcSummary, 3 clusterModel, up to 10 downloadDescription. For example, index 3 creates
         * the clusterModel wrapper if needed and returns its object, and an unknown index goes to
         * super.
         */
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    if ( _filename == null ) {
                        _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
                    }
                    return _filename.getObject();
                case 1:
                    // Computed indexes bypass any stored value and call the delegate, exactly as
                    // getDumpSummary does.
                    return gen_delegate.getDumpSummary( this );
                case 2:
                    return gen_delegate.getGcSummary( this );
                case 3:
                    if ( _clusterModel == null ) {
                        _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("clusterModel"), this);
                    }
                    return _clusterModel.getObject();
                case 4:
                    if ( _uploadData == null ) {
                        _uploadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("uploadData"), this);
                    }
                    return _uploadData.getObject();
                case 5:
                    if ( _analyzeSource == null ) {
                        _analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("analyzeSource"), this);
                    }
                    return _analyzeSource.getObject();
                case 6:
                    if ( _isSapJ2ee620 == null ) {
                        _isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("isSapJ2ee620"), this);
                    }
                    return _isSapJ2ee620.getObject();
                case 7:
                    // Returns the field directly, which may be null when the attribute has never
                    // been set.
                    return _enableDownload;
                case 8:
                    if ( _selectedAnalysisTab == null ) {
                        _selectedAnalysisTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("selectedAnalysisTab"), this);
                    }
                    return _selectedAnalysisTab.getObject();
                case 9:
                    if ( _downloadData == null ) {
                        _downloadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadData"), this);
                    }
                    return _downloadData.getObject();
                case 10:
                    if ( _downloadDescription == null ) {
                        _downloadDescription = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadDescription"), this);
                    }
                    return _downloadDescription.getObject();
                default:
                    return super.wdGetObject( info );
            }
        }

        /**
         * Mirror of wdGetObject for writes. Indexes 1 and 2 call the read-only setters and
         * therefore throw, while the others create their wrapper on demand, inside the conditional
         * expression, before storing the value.
         */
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            switch ( info.getIndex() ) {
                case 0:
                     (_filename == null ? _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("filename"), this) : _filename).setObject( value );
                    break;
                case 1:
                    setDumpSummary( (String) value );
                    break;
                case 2:
                    setGcSummary( (String) value );
                    break;
                case 3:
                     (_clusterModel == null ? _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("clusterModel"), this) : _clusterModel).setObject( value );
                    break;
                case 4:
                     (_uploadData == null ? _uploadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("uploadData"), this) : _uploadData).setObject( value );
                    break;
                case 5:
                     (_analyzeSource == null ? _analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("analyzeSource"), this) : _analyzeSource).setObject( value );
                    break;
                case 6:
                     (_isSapJ2ee620 == null ? _isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("isSapJ2ee620"), this) : _isSapJ2ee620).setObject( value );
                    break;
                case 7:
                    // The cast throws a ClassCastException for any non-null value that is not a
                    // WDVisibility; changed(info) then reports the update like setEnableDownload
                    // does.
                    _enableDownload = (WDVisibility) value;
                    changed( info );
                    break;
                case 8:
                     (_selectedAnalysisTab == null ? _selectedAnalysisTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("selectedAnalysisTab"), this) : _selectedAnalysisTab).setObject( value );
                    break;
                case 9:
                     (_downloadData == null ? _downloadData = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadData"), this) : _downloadData).setObject( value );
                    break;
                case 10:
                     (_downloadDescription == null ? _downloadDescription = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadDescription"), this) : _downloadDescription).setObject( value );
                    break;
                default:
                    super.wdSetObject( info, value );
            }
        }

        /**
         * Only index 6 (isSapJ2ee620) is a boolean attribute here; every other index is passed to
         * the base class.
         */
        protected boolean wdGetBoolean( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 6:
                    if ( _isSapJ2ee620 == null ) {
                        _isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("isSapJ2ee620"), this);
                    }
                    return _isSapJ2ee620.getBoolean();
                default:
                    return super.wdGetBoolean( info );
            }
        }

        /**
         * Writes index 6 through the wrapper's setBoolean, creating the wrapper first if no
         * earlier access did.
         */
        protected void wdSetBoolean( IGCIAttributeInfo info, boolean value ) {
            switch ( info.getIndex() ) {
                case 6:
                     (_isSapJ2ee620 == null ? _isSapJ2ee620 = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("isSapJ2ee620"), this) : _isSapJ2ee620).setBoolean( value );
                    break;
                default:
                    super.wdSetBoolean( info, value );
            }
        }

        /**
         * Covers only the String-typed indexes 0, 1, 2, 5, 8 and 10. Index 3 (clusterModel) or 9
         * (downloadData), for example, goes to super.wdGetString rather than being converted here.
         */
        protected String wdGetString( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    if ( _filename == null ) {
                        _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
                    }
                    return _filename.getString();
                case 1:
                    return gen_delegate.getDumpSummary( this );
                case 2:
                    return gen_delegate.getGcSummary( this );
                case 5:
                    if ( _analyzeSource == null ) {
                        _analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("analyzeSource"), this);
                    }
                    return _analyzeSource.getString();
                case 8:
                    if ( _selectedAnalysisTab == null ) {
                        _selectedAnalysisTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("selectedAnalysisTab"), this);
                    }
                    return _selectedAnalysisTab.getString();
                case 10:
                    if ( _downloadDescription == null ) {
                        _downloadDescription = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadDescription"), this);
                    }
                    return _downloadDescription.getString();
                default:
                    return super.wdGetString( info );
            }
        }

        /**
         * Same String index set as wdGetString; indexes 1 and 2 reach the throwing setters, so
         * string writes to the summaries fail as well.
         */
        protected void wdSetString( IGCIAttributeInfo info, String value ) {
            switch ( info.getIndex() ) {
                case 0:
                     (_filename == null ? _filename = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("filename"), this) : _filename).setString( value );
                    break;
                case 1:
                    setDumpSummary( value );
                    break;
                case 2:
                    setGcSummary( value );
                    break;
                case 5:
                     (_analyzeSource == null ? _analyzeSource = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("analyzeSource"), this) : _analyzeSource).setString( value );
                    break;
                case 8:
                     (_selectedAnalysisTab == null ? _selectedAnalysisTab = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("selectedAnalysisTab"), this) : _selectedAnalysisTab).setString( value );
                    break;
                case 10:
                     (_downloadDescription == null ? _downloadDescription = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("downloadDescription"), this) : _downloadDescription).setString( value );
                    break;
                default:
                    super.wdSetString( info, value );
            }
        }
    }

    /**
     *
     * This class is used to represent the VM-node of the context structure
     * associated with the root node.
     */
    class IVMNode
        extends Node
    {
        /**
         * Kept for symmetry with the other nodes; the node's own methods shown here do not read
         * it.
         */
        private InternalTDAAnalysisOverview gen_delegate;
        /**
         * Lazily cached by nodeCustomCodeLines(), separately from the uncached lookup that
         * IContextNode.nodeCustomCodeLines performs.
         */
        private ICustomCodeLinesNode                            gen_nodeCustomCodeLines;

        IVMNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because the root's doCreateElement returns an IVMElement for infoVM.
         */
        public IVMElement createVMElement() {
            return (IVMElement) createElement();
        }

        /**
         * A null element clears the node by binding an empty list; otherwise the node holds just
         * that one element.
         */
        public void bind( IVMElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IVMElement currentVMElement() {
            return (IVMElement) getCurrentElement();
        }

        /**
         * Casts whatever getElementAt returns for the index, so index range handling is left to
         * the base class.
         */
        public IVMElement getVMElementAt( int index ) {
            return (IVMElement) getElementAt( index );
        }

        /**
         * The FTD node belongs to an element, so this returns the current VM element's FTD node,
         * or null when there is no current element.
         */
        public IFTDNode nodeFTD() {
          IVMElement element = currentVMElement();
          return element != null ? element.nodeFTD() : null;
        }

        /**
         * Same as nodeFTD(), but for the element at index i; a null element at that index gives
         * null.
         */
        public IFTDNode nodeFTD( int i )
        {
          IVMElement element = (IVMElement) getElementAt( i );
          return element != null ? element.nodeFTD() : null;
        }

        /**
         * Looks up "CustomCodeLines" on this VM node once and then reuses it.
         */
        public ICustomCodeLinesNode nodeCustomCodeLines() {
            if ( gen_nodeCustomCodeLines == null ) {
                gen_nodeCustomCodeLines = (ICustomCodeLinesNode) getChildNode( "CustomCodeLines" );
            }
            return gen_nodeCustomCodeLines;
        }
    }

    /**
     * Attributes are not held in fields: each accessor reads or writes through wdGetString,
     * wdGetInt and their setters, using the attribute's position, from 0 (Name) to 6
     * (displayName).
     */
    class IVMElement
        extends MappedNodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  NAME                                 = "Name";

        /**
         * Reads attribute position 0 of this element's node info; the NAME constant holds the same
         * attribute's name, "Name".
         */
        public String getName() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
        }

        public void setName( String name ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), name );
        }

        public static final String  NUM_DUMPS                            = "numDumps";

        /**
         * Stored as a String, not a number, at attribute position 1.
         */
        public String getNumDumps() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
        }

        public void setNumDumps( String numDumps ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), numDumps );
        }

        public static final String  PARAM__NEWSIZE                       = "param_newsize";

        /**
         * Int-valued attributes at positions 2 to 5 use wdGetInt and wdSetInt instead of the
         * string accessors.
         */
        public int getParam_newsize() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
        }

        public void setParam_newsize( int param_newsize ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 2 ), param_newsize );
        }

        public static final String  PARAM__XMX                           = "param_xmx";

        public int getParam_xmx() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
        }

        public void setParam_xmx( int param_xmx ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 3 ), param_xmx );
        }

        public static final String  PARAM__SURVIVOR                      = "param_survivor";

        public int getParam_survivor() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
        }

        public void setParam_survivor( int param_survivor ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 4 ), param_survivor );
        }

        public static final String  PARAM__TARGETSURVIVOR                = "param_targetsurvivor";

        public int getParam_targetsurvivor() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
        }

        public void setParam_targetsurvivor( int param_targetsurvivor ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 5 ), param_targetsurvivor );
        }

        public static final String  DISPLAY_NAME                         = "displayName";

        /**
         * Position 6 is the last VM attribute; adding one means extending the position numbering
         * that these accessors hard-code.
         */
        public String getDisplayName() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
        }

        public void setDisplayName( String displayName ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ), displayName );
        }

        /**
         * Per-element cache: each VM element holds its own FTD node, filled the first time
         * nodeFTD() is called on that element.
         */
        private IFTDNode gen_nodeFTD;

        /**
         * The reference is handed to MappedNodeElement, and mappedVMElement returns it later
         * through wdGetMappedElement.
         */
        public IVMElement( InternalTDAAnalysisOverview delegate, IGCINodeInfo info, Object reference ) {
            super(info, reference );
            gen_delegate = delegate;
        }

        /**
         * The cast assumes this element was mapped to an IPublicTdaComp.IVMElement; any other
         * mapped type causes a ClassCastException.
         */
        public IPublicTdaComp.IVMElement mappedVMElement() {
            return (IPublicTdaComp.IVMElement) wdGetMappedElement();
        }

        /**
         * Calls nodeFTD(), so it depends on wdGetChildNode("FTD") finding this element's child
         * node.
         */
        public IFTDElement currentFTDElement() {
            return (IFTDElement) nodeFTD().getCurrentElement();
        }

        public IFTDElement getFTDElementAt( int index ) {
            return (IFTDElement) nodeFTD().getElementAt( index );
        }

        /**
         * Uses wdGetChildNode on the element, not getChildNode on a node, which is why IFTDNode is
         * constructed with a parent element in createNode.
         */
        public IFTDNode nodeFTD() {
            if ( gen_nodeFTD == null ) {
                gen_nodeFTD = (IFTDNode) wdGetChildNode( "FTD" );
            }
            return gen_nodeFTD;
        }
    }

    /**
     * Each instance belongs to one VM element, so the FTD list differs from one VM element to the
     * next.
     */
    class IFTDNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        /**
         * Takes the parent element rather than a parent node, matching the parentElement argument
         * that createNode passes only for FTD.
         */
        IFTDNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, NodeElement parentElement )
        {
          super( nodeInfo, parentElement );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because the root's doCreateElement returns an IFTDElement for infoFTD.
         */
        public IFTDElement createFTDElement() {
            return (IFTDElement) createElement();
        }

        public void bind( IFTDElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IFTDElement currentFTDElement() {
            return (IFTDElement) getCurrentElement();
        }

        public IFTDElement getFTDElementAt( int index ) {
            return (IFTDElement) getElementAt( index );
        }
    }

    /**
     * Holds a single int attribute, dumpno, at position 0, and can return the element it is mapped
     * to in IPublicTdaComp.
     */
    class IFTDElement
        extends MappedNodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  DUMPNO                               = "dumpno";

        /**
         * Read through wdGetInt at attribute position 0, not from a field.
         */
        public int getDumpno() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
        }

        public void setDumpno( int dumpno ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 0 ), dumpno );
        }

        public IFTDElement( InternalTDAAnalysisOverview delegate, IGCINodeInfo info, Object reference ) {
            super( info, reference );
            gen_delegate = delegate;
        }

        /**
         * The cast assumes the mapped element is an IPublicTdaComp.IFTDElement.
         */
        public IPublicTdaComp.IFTDElement mappedFTDElement() {
            return (IPublicTdaComp.IFTDElement) wdGetMappedElement();
        }
    }

    /**
     * Sits under the VM node; it is reached from the root through IContextNode.nodeCustomCodeLines
     * and from the VM node through its cached accessor.
     */
    class ICustomCodeLinesNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        ICustomCodeLinesNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The element returned is field-backed, since doCreateElement creates
         * ICustomCodeLinesElement without a reference.
         */
        public ICustomCodeLinesElement createCustomCodeLinesElement() {
            return (ICustomCodeLinesElement) createElement();
        }

        public void bind( ICustomCodeLinesElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public ICustomCodeLinesElement currentCustomCodeLinesElement() {
            return (ICustomCodeLinesElement) getCurrentElement();
        }

        public ICustomCodeLinesElement getCustomCodeLinesElementAt( int index ) {
            return (ICustomCodeLinesElement) getElementAt( index );
        }
    }

    /**
     * The one attribute, codeline, lives in the _codeline field, so reads and writes never go
     * through a mapping.
     */
    class ICustomCodeLinesElement
        extends NodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  CODELINE                             = "codeline";

        /**
         * Null until set.
         */
        public String getCodeline() {
            return this._codeline;
        }

        /**
         * changed(0) matches codeline's position 0 in the generic switches below.
         */
        public void setCodeline( String value ) {
            this._codeline = value;
            changed(0);
        }

        private String _codeline;

        public ICustomCodeLinesElement(InternalTDAAnalysisOverview delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Index 0 returns the field; any other index goes to the base class.
         */
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    return _codeline;
                default:
                    return super.wdGetObject( info );
            }
        }

        /**
         * Casts the value to String, so a non-String value throws a ClassCastException before the
         * field changes; changed(info) then reports the update.
         */
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            switch ( info.getIndex() ) {
                case 0:
                    _codeline = (String) value;
                    changed( info );
                    break;
                default:
                    super.wdSetObject( info, value );
            }
        }

        /**
         * Same single-index dispatch as wdGetObject, returning the field as a String.
         */
        protected String wdGetString( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    return _codeline;
                default:
                    return super.wdGetString( info );
            }
        }

        /**
         * Typed string write for index 0; it sets the field and reports the change exactly as
         * setCodeline does.
         */
        protected void wdSetString( IGCIAttributeInfo info, String value ) {
            switch ( info.getIndex() ) {
                case 0:
                    _codeline = value;
                    changed( info );
                    break;
                default:
                    super.wdSetString( info, value );
            }
        }
    }

    /**
     * A root-level node whose elements are mapped IInstancesElement objects.
     */
    class IInstancesNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        IInstancesNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because the root's doCreateElement returns an IInstancesElement for
         * infoInstances.
         */
        public IInstancesElement createInstancesElement() {
            return (IInstancesElement) createElement();
        }

        /**
         * A null element empties the node; a non-null one becomes its only element.
         */
        public void bind( IInstancesElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IInstancesElement currentInstancesElement() {
            return (IInstancesElement) getCurrentElement();
        }

        public IInstancesElement getInstancesElementAt( int index ) {
            return (IInstancesElement) getElementAt( index );
        }
    }

    /**
     * Twelve attributes, at positions 0 (instancename) to 11 (ServiceIniName), all read and
     * written by position through the mapped element; none is stored in a field of this class.
     */
    class IInstancesElement
        extends MappedNodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  INSTANCENAME                         = "instancename";

        public String getInstancename() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
        }

        public void setInstancename( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
        }

        public static final String  NODEID                               = "nodeid";

        /**
         * String attribute at position 1, read through wdGetString like the other string
         * attributes.
         */
        public String getNodeid() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
        }

        public void setNodeid( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
        }

        public static final String  DIR                                  = "dir";

        public String getDir() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
        }

        public void setDir( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
        }

        public static final String  TYPE                                 = "type";

        public String getType() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
        }

        public void setType( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
        }

        public static final String  HOSTNAME                             = "hostname";

        public String getHostname() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
        }

        public void setHostname( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
        }

        public static final String  PATH                                 = "path";

        public String getPath() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
        }

        public void setPath( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), value );
        }

        public static final String  MAINPATH                             = "mainpath";

        public String getMainpath() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ) );
        }

        public void setMainpath( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 6 ), value );
        }

        public static final String  NODEINDEX                            = "nodeindex";

        /**
         * Positions 7 to 10 are int attributes and use wdGetInt and wdSetInt; the other positions
         * use string accessors.
         */
        public int getNodeindex() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 7 ) );
        }

        public void setNodeindex( int value ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 7 ), value );
        }

        public static final String  PARAM_XMX                            = "paramXmx";

        public int getParamXmx() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 8 ) );
        }

        public void setParamXmx( int value ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 8 ), value );
        }

        public static final String  PARAM_NEWSIZE                        = "paramNewsize";

        public int getParamNewsize() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 9 ) );
        }

        public void setParamNewsize( int value ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 9 ), value );
        }

        public static final String  PARAM_SURVIVOR                       = "paramSurvivor";

        public int getParamSurvivor() {
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 10 ) );
        }

        public void setParamSurvivor( int value ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 10 ), value );
        }

        /**
         * The constant's value starts with an upper-case letter, unlike the other attribute names,
         * so lookups by this name must keep that case.
         */
        public static final String  SERVICE_INI_NAME                     = "ServiceIniName";

        /**
         * Position 11 is the highest index used in this class.
         */
        public String getServiceIniName() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 11 ) );
        }

        public void setServiceIniName( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 11 ), value );
        }

        /**
         * The reference goes to MappedNodeElement and is returned later by mappedInstancesElement.
         */
        public IInstancesElement( InternalTDAAnalysisOverview delegate, IGCINodeInfo info, Object reference ) {
            super( info, reference );
            gen_delegate = delegate;
        }

        /**
         * The cast assumes the mapped element is an IPublicTdaComp.IInstancesElement.
         */
        public IPublicTdaComp.IInstancesElement mappedInstancesElement() {
            return (IPublicTdaComp.IInstancesElement) wdGetMappedElement();
        }
    }

    /**
     * A root-level node whose elements hold their two values locally in fields.
     */
    class IEventsNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        IEventsNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because doCreateElement returns an IEventsElement for infoEvents.
         */
        public IEventsElement createEventsElement() {
            return (IEventsElement) createElement();
        }

        public void bind( IEventsElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IEventsElement currentEventsElement() {
            return (IEventsElement) getCurrentElement();
        }

        public IEventsElement getEventsElementAt( int index ) {
            return (IEventsElement) getElementAt( index );
        }
    }

    /**
     * Two field-backed attributes: timestamp as a String at index 0 and timestamp_date as a long
     * at index 1, with change notifications tied to those indexes.
     */
    class IEventsElement
        extends NodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  TIMESTAMP                            = "timestamp";

        /**
         * Null until set.
         */
        public String getTimestamp() {
            return this._timestamp;
        }

        /**
         * changed(0) reports a change at timestamp's index 0.
         */
        public void setTimestamp( String value ) {
            this._timestamp = value;
            changed(0);
        }

        private String _timestamp;

        public static final String  TIMESTAMP__DATE                      = "timestamp_date";

        /**
         * Defaults to 0 until set, since the backing field is a primitive long.
         */
        public long getTimestamp_date() {
            return this._timestamp_date;
        }

        /**
         * changed(1) reports a change at timestamp_date's index 1.
         */
        public void setTimestamp_date( long value ) {
            this._timestamp_date = value;
            changed(1);
        }

        private long _timestamp_date;

        public IEventsElement(InternalTDAAnalysisOverview delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Index 1 returns the primitive boxed as a new Long, so each call returns a fresh object;
         * for example, 1500 comes back as Long 1500.
         */
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    return _timestamp;
                case 1:
                    return new Long( _timestamp_date );
                default:
                    return super.wdGetObject( info );
            }
        }

        /**
         * Index 1 accepts any Number and keeps its longValue(). For example, an Integer 42 is
         * stored as 42L, and a Double 3.9 becomes 3L by truncation. A null or non-Number value
         * throws before the field changes.
         */
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            switch ( info.getIndex() ) {
                case 0:
                    _timestamp = (String) value;
                    changed( info );
                    break;
                case 1:
                    _timestamp_date = ( (Number) value ).longValue();
                    changed( info );
                    break;
                default:
                    super.wdSetObject( info, value );
            }
        }

        /**
         * Only index 1 is long-typed; any other index goes to the base class.
         */
        protected long wdGetLong( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 1:
                    return _timestamp_date;
                default:
                    return super.wdGetLong( info );
            }
        }

        /**
         * Primitive write for index 1, with the same change notification as setTimestamp_date.
         */
        protected void wdSetLong( IGCIAttributeInfo info, long value ) {
            switch ( info.getIndex() ) {
                case 1:
                    _timestamp_date = value;
                    changed( info );
                    break;
                default:
                    super.wdSetLong( info, value );
            }
        }

        /**
         * Only index 0 is a String attribute here.
         */
        protected String wdGetString( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    return _timestamp;
                default:
                    return super.wdGetString( info );
            }
        }

        /**
         * String write for index 0; it updates the field and reports the change.
         */
        protected void wdSetString( IGCIAttributeInfo info, String value ) {
            switch ( info.getIndex() ) {
                case 0:
                    _timestamp = value;
                    changed( info );
                    break;
                default:
                    super.wdSetString( info, value );
            }
        }
    }

    /**
     * Offers only the current element and no indexed access, unlike the other list nodes here.
     */
    class IPopupNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        IPopupNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because doCreateElement returns an IPopupElement for infoPopup.
         */
        public IPopupElement createPopupElement() {
            return (IPopupElement) createElement();
        }

        public void bind( IPopupElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IPopupElement currentPopupElement() {
            return (IPopupElement) getCurrentElement();
        }
    }

    /**
     * Holds one IWDWindow reference in a field, at index 0; the window object is stored as given,
     * not copied.
     */
    class IPopupElement
        extends NodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  DOWNLOAD_WINDOW_INSTANCE             = "downloadWindowInstance";

        /**
         * Null until a window has been stored.
         */
        public IWDWindow getDownloadWindowInstance() {
            return this._downloadWindowInstance;
        }

        /**
         * changed(0) reports the change at index 0.
         */
        public void setDownloadWindowInstance( IWDWindow value ) {
            this._downloadWindowInstance = value;
            changed(0);
        }

        private IWDWindow _downloadWindowInstance;

        public IPopupElement(InternalTDAAnalysisOverview delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Index 0 returns the stored window; any other index goes to the base class.
         */
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    return _downloadWindowInstance;
                default:
                    return super.wdGetObject( info );
            }
        }

        /**
         * A non-null value that is not an IWDWindow fails the cast with a ClassCastException.
         */
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            switch ( info.getIndex() ) {
                case 0:
                    _downloadWindowInstance = (IWDWindow) value;
                    changed( info );
                    break;
                default:
                    super.wdSetObject( info, value );
            }
        }
    }

    /**
     * A root-level node whose single element type is the mapped IVisibilityElement.
     */
    class IVisibilityNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        IVisibilityNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because doCreateElement returns an IVisibilityElement for infoVisibility.
         */
        public IVisibilityElement createVisibilityElement() {
            return (IVisibilityElement) createElement();
        }

        public void bind( IVisibilityElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IVisibilityElement currentVisibilityElement() {
            return (IVisibilityElement) getCurrentElement();
        }
    }

    /**
     * Five WDVisibility attributes, at positions 0 to 4, each read through wdGetObject with a cast
     * and written through wdSetObject.
     */
    class IVisibilityElement
        extends MappedNodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        public static final String  VISIBLE__GC_GRAPH_VIEW               = "visible_GCGraphView";

        /**
         * Position 0; the cast fails if something other than a WDVisibility is stored there.
         */
        public WDVisibility getVisible_GCGraphView() {
            return (WDVisibility) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
        }

        public void setVisible_GCGraphView( WDVisibility value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
        }

        public static final String  VISIBLE__SINGLE_DUMP_OVERVIEW        = "visible_SingleDumpOverview";

        /**
         * Position 1; it follows the same object-cast pattern as position 0.
         */
        public WDVisibility getVisible_SingleDumpOverview() {
            return (WDVisibility) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
        }

        public void setVisible_SingleDumpOverview( WDVisibility value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
        }

        public static final String  VISIBLE__THREAD_LIST_VIEW            = "visible_ThreadListView";

        public WDVisibility getVisible_ThreadListView() {
            return (WDVisibility) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
        }

        public void setVisible_ThreadListView( WDVisibility value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
        }

        public static final String  VISIBLE__STATE_OVERVIEW              = "visible_StateOverview";

        public WDVisibility getVisible_StateOverview() {
            return (WDVisibility) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
        }

        public void setVisible_StateOverview( WDVisibility value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 3 ), value );
        }

        public static final String  VISIBLE__SUMMARY                     = "visible_Summary";

        /**
         * Position 4 is the last visibility attribute in this element.
         */
        public WDVisibility getVisible_Summary() {
            return (WDVisibility) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
        }

        public void setVisible_Summary( WDVisibility value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 4 ), value );
        }

        /**
         * The reference is kept by MappedNodeElement and returned later by
         * mappedVisibilityElement.
         */
        public IVisibilityElement( InternalTDAAnalysisOverview delegate, IGCINodeInfo info, Object reference ) {
            super( info, reference );
            gen_delegate = delegate;
        }

        /**
         * The cast assumes the mapped element is an IPublicTdaComp.IVisibilityElement.
         */
        public IPublicTdaComp.IVisibilityElement mappedVisibilityElement() {
            return (IPublicTdaComp.IVisibilityElement) wdGetMappedElement();
        }
    }

    /**
     * A root-level node whose element maps into IPublicDownloadController rather than
     * IPublicTdaComp.
     */
    class IDownloadDetailsNode
        extends Node
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        IDownloadDetailsNode(InternalTDAAnalysisOverview delegate,
           IGCINodeInfo nodeInfo, Node parent )
        {
          super( nodeInfo, parent );
          gen_delegate = delegate;
        }

        /**
         * The cast holds because doCreateElement returns an IDownloadDetailsElement for
         * infoDownloadDetails.
         */
        public IDownloadDetailsElement createDownloadDetailsElement() {
            return (IDownloadDetailsElement) createElement();
        }

        public void bind( IDownloadDetailsElement element ) {
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
        }

        public IDownloadDetailsElement currentDownloadDetailsElement() {
            return (IDownloadDetailsElement) getCurrentElement();
        }
    }

    /**
     * Two mapped attributes: filename as a String at position 0 and filetype as a
     * WDWebResourceType at position 1.
     */
    class IDownloadDetailsElement
        extends MappedNodeElement
    {
        private InternalTDAAnalysisOverview gen_delegate;
        
        /**
         * Same value as IContextElement.FILENAME, but this one names position 0 of the download
         * details node, not the root attribute.
         */
        public static final String  FILENAME                             = "filename";

        public String getFilename() {
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
        }

        public void setFilename( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
        }

        public static final String  FILETYPE                             = "filetype";

        /**
         * Read through wdGetObject and cast, so a value of another type at position 1 fails with a
         * ClassCastException.
         */
        public WDWebResourceType getFiletype() {
            return (WDWebResourceType) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
        }

        public void setFiletype( WDWebResourceType value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
        }

        /**
         * The reference is kept by MappedNodeElement and later returned by
         * mappedDownloadDetailsElement.
         */
        public IDownloadDetailsElement( InternalTDAAnalysisOverview delegate, IGCINodeInfo info, Object reference ) {
            super( info, reference );
            gen_delegate = delegate;
        }

        /**
         * The cast assumes the mapped element comes from IPublicDownloadController.
         */
        public IPublicDownloadController.IDownloadDetailsElement mappedDownloadDetailsElement() {
            return (IPublicDownloadController.IDownloadDetailsElement) wdGetMappedElement();
        }
    }

    /**
     *
     * This type-safe enumeration class represents the action event handler IDs
     * for which an IWDAction object can be created.
     */
    final class WDActionEventHandler extends GCIActionEventHandlerEnum
    {
      /**
       * Private, so the five constants below are the only instances, and wdCreateAction can be
       * given only those.
       */
      private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters )
      {
        super( value, isValidating, declaredParameters );
      }
      /**
       * Each constant passes true as isValidating, and its value string must match a handler
       * method name declared in this interface.
       */
      public static final WDActionEventHandler BACK_TO_ENTRY = new WDActionEventHandler( "onActionbackToEntry", true, WDActionEventHandler.NO_PARAMETERS );
      public static final WDActionEventHandler SELECT_OTHER_NODE = new WDActionEventHandler( "onActionselectOtherNode", true, WDActionEventHandler.NO_PARAMETERS );
      public static final WDActionEventHandler DOWNLOAD = new WDActionEventHandler( "onActiondownload", true, WDActionEventHandler.NO_PARAMETERS );
      /**
       * Declares one parameter, "tab" of type java.lang.String, matching the extra String argument
       * of onActionselectOtherTab; CLICK_SUMMARY below does the same for "column".
       */
      public static final WDActionEventHandler SELECT_OTHER_TAB = new WDActionEventHandler( "onActionselectOtherTab", true, new Object[] { new String[] { "tab", "java.lang.String" } } );
      public static final WDActionEventHandler CLICK_SUMMARY = new WDActionEventHandler( "onActionclickSummary", true, new Object[] { new String[] { "column", "java.lang.String" } } );
    }

    /**
     * One action getter exists for each WDActionEventHandler constant;
     * handleCloseDownloadWindowEvent has none.
     */
    public IWDAction wdGetBackToEntryAction();

    public IWDAction wdGetSelectOtherNodeAction();

    public IWDAction wdGetDownloadAction();

    public IWDAction wdGetSelectOtherTabAction();

    public IWDAction wdGetClickSummaryAction();

    /**
     * Takes one of the five constants, so actions can only be created for handlers that
     * WDActionEventHandler declares.
     */
    public IWDAction wdCreateAction( WDActionEventHandler actionEventHandler, String parameterList );

    /**
     * Same as wdCreateAction, but it also takes a displayText for the created action.
     */
    public IWDAction wdCreateNamedAction( WDActionEventHandler actionEventHandler, String parameterList, String displayText );

}
