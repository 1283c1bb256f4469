/*
 * Declares the typed context and controller contract for the view GCGraphView. Nested node and
 * element classes wrap the generic Web Dynpro context tree, so view code reads and writes
 * attributes through named getters and setters instead of attribute indexes. The root IContextNode
 * builds the tree: its createNode and doCreateElement compare each requested node info with the
 * info objects held by the InternalGCGraphView delegate and return the matching wrapper, and each
 * wrapper keeps that delegate. Elements either store values in their own fields or forward them to
 * mapped elements and mapped attributes. The interface methods at the end expose the view
 * controller, its event handlers and its actions.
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

import java.util.Collections;
import java.util.Date;

/**
 * Callers reach the context tree through wdGetContext and the typed accessors of IContextNode, and
 * reach actions through the action getters, which pair with the WDActionEventHandler constants
 * declared at the end.
 */
public interface IPrivateGCGraphView {

    // Node "Context" with elements and attributes
    class IContextNode extends Node {

        /**
         * Delegate shared with every wrapper this node creates. Its info fields are the identity
         * keys tested in createNode and doCreateElement, and IContextElement asks it for the
         * computed numgclines value.
         */
        private InternalGCGraphView gen_delegate;

        /**
         * Package-private, so only code in this package, such as createNode below, builds this
         * wrapper. The node info and parent go unchanged to the Node constructor before the
         * delegate is stored.
         */
        IContextNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Create the node type wrappers
        protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
            // Matching uses reference equality (==) against the delegate's info objects, not
            // equals. A node info that is equal but not the same instance falls through every
            // branch to the untyped result of super.createNode, and the casting accessors below
            // expect the typed wrapper instead.
            if (nodeInfo == gen_delegate.infoContext) {
                // A node info identical to infoContext yields another IContextNode, so such a node
                // gets the same typed child accessors as the root.
                return new IContextNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoGCtypes) {
                return new IGCtypesNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoVmMemory) {
                return new IVmMemoryNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoRestarts) {
                return new IRestartsNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoGCstatistics) {
                return new IGCstatisticsNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoVM) {
                return new IVMNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoGC) {
                return new IGCNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoDownloadDetails) {
                return new IDownloadDetailsNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoGCSeries) {
                return new IGCSeriesNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoPoints) {
                return new IPointsNode(gen_delegate, nodeInfo, parentNode);
            } else if (nodeInfo == gen_delegate.infoVisibility) {
                return new IVisibilityNode(gen_delegate, nodeInfo, parentNode);
            }
            // Reached only for node info objects that match none of the eleven delegate fields
            // tested above; the caller then gets a plain Node with none of the typed accessors.
            return super.createNode(nodeInfo, parentNode, parentElement);
        }

        // Create the node element wrappers
        protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
            // Element factory paired with createNode. It tests the same info fields in the same
            // order, so each node info that gets a typed node also gets the matching typed
            // element.
            if (nodeInfo == gen_delegate.infoContext) {
                return new IContextElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoGCtypes) {
                return new IGCtypesElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoVmMemory) {
                return new IVmMemoryElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoRestarts) {
                return new IRestartsElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoGCstatistics) {
                return new IGCstatisticsElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoVM) {
                // VM, GC and DownloadDetails elements receive the reference argument because they
                // extend MappedNodeElement and pass it to its constructor. The other wrappers
                // extend NodeElement, and their branches drop the reference.
                return new IVMElement(gen_delegate, nodeInfo, reference);
            } else if (nodeInfo == gen_delegate.infoGC) {
                return new IGCElement(gen_delegate, nodeInfo, reference);
            } else if (nodeInfo == gen_delegate.infoDownloadDetails) {
                return new IDownloadDetailsElement(gen_delegate, nodeInfo, reference);
            } else if (nodeInfo == gen_delegate.infoGCSeries) {
                return new IGCSeriesElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoPoints) {
                return new IPointsElement(gen_delegate, nodeInfo);
            } else if (nodeInfo == gen_delegate.infoVisibility) {
                return new IVisibilityElement(gen_delegate, nodeInfo);
            }
            // Any other node info gets the base element; a typed cast applied to it, as in the
            // create methods of this file, would throw ClassCastException.
            return super.doCreateElement(nodeInfo, reference);
        }

        /**
         * Returns the generic Web Dynpro Context API.
         */
        public IWDContext wdGetAPI() {
            // Returns whatever getContext of the Node base class reports for this node, typed as
            // the generic IWDContext.
            return getContext();
        }

        // Node "Context" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node Context.
         * 
         * @return new contextelement
         */
        public IContextElement createContextElement() {
            // The cast relies on this node's elements coming from the infoContext branch of
            // doCreateElement; an element of another type throws ClassCastException here.
            return (IContextElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IContextElement element) {
            // A null element binds the shared empty list, leaving the node with no elements. Any
            // other element is wrapped in an immutable single-element list, so the node holds
            // exactly that one element afterwards.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node Context.
         * 
         * @return current context element
         */
        public IContextElement currentContextElement() {
            // The cast passes a null result from getCurrentElement through unchanged, so callers
            // should allow for a node with no current element.
            return (IContextElement)getCurrentElement();
        }
        
        // Child node GCtypes
        public IGCtypesNode nodeGCtypes() {
            // The child is looked up by its name once and kept in gen_nodeGCtypes. No code in this
            // class clears that field, so later calls return the first wrapper found.
            if (gen_nodeGCtypes == null) {
                gen_nodeGCtypes = (IGCtypesNode)getChildNode("GCtypes");
            }
            return gen_nodeGCtypes;
        }

        // Child node GCtypes -> Element 
        /**
         * Returns current element of child Node GCtypes 
         * (shortcut for nodeGCtypes().currentGCtypesElement()). 
         * 
         * @return current context element
         */
        public IGCtypesElement currentGCtypesElement() {
            // Goes through nodeGCtypes, so it shares its cached lookup. If that lookup returned
            // null, this line throws NullPointerException.
            return (IGCtypesElement)nodeGCtypes().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: GCtypes   
         * 
         * @return a node element not bound to any parent
         */
        public IGCtypesElement createGCtypesElement() {
            // Calls this root's own doCreateElement with infoGCtypes and a null reference, so the
            // child node is never touched. The element is detached; adding it is up to the caller,
            // for example through bind on nodeGCtypes().
            return (IGCtypesElement)doCreateElement(gen_delegate.infoGCtypes, null);
        }

        /**
         * Cache for nodeGCtypes; null until the first call.
         */
        private IGCtypesNode gen_nodeGCtypes;
        
        
        // Child node VmMemory
        public IVmMemoryNode nodeVmMemory() {
            // Same lazy lookup as nodeGCtypes, keyed by the child name VmMemory, which has to
            // match the child node's name in the node info.
            if (gen_nodeVmMemory == null) {
                gen_nodeVmMemory = (IVmMemoryNode)getChildNode("VmMemory");
            }
            return gen_nodeVmMemory;
        }

        // Child node VmMemory -> Element 
        /**
         * Returns current element of child Node VmMemory 
         * (shortcut for nodeVmMemory().currentVmMemoryElement()). 
         * 
         * @return current context element
         */
        public IVmMemoryElement currentVmMemoryElement() {
            // Reads the lead element of the cached VmMemory child and casts it; a null child node
            // throws NullPointerException before the cast.
            return (IVmMemoryElement)nodeVmMemory().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: VmMemory   
         * 
         * @return a node element not bound to any parent
         */
        public IVmMemoryElement createVmMemoryElement() {
            // Detached VmMemory element built with a null reference; its name and size fields
            // start as null until set.
            return (IVmMemoryElement)doCreateElement(gen_delegate.infoVmMemory, null);
        }

        /**
         * Filled on the first call of nodeVmMemory and reused afterwards.
         */
        private IVmMemoryNode gen_nodeVmMemory;
        
        
        // Child node Restarts
        public IRestartsNode nodeRestarts() {
            // The first call resolves the Restarts child by name and casts it; each later call
            // returns the stored wrapper without a new lookup.
            if (gen_nodeRestarts == null) {
                gen_nodeRestarts = (IRestartsNode)getChildNode("Restarts");
            }
            return gen_nodeRestarts;
        }

        // Child node Restarts -> Element 
        /**
         * Returns current element of child Node Restarts 
         * (shortcut for nodeRestarts().currentRestartsElement()). 
         * 
         * @return current context element
         */
        public IRestartsElement currentRestartsElement() {
            // Shortcut through nodeRestarts; a Restarts node with no current element yields null
            // after the cast.
            return (IRestartsElement)nodeRestarts().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: Restarts   
         * 
         * @return a node element not bound to any parent
         */
        public IRestartsElement createRestartsElement() {
            // Detached element whose int, long and double fields start at zero and whose String
            // and Date fields start at null, following Java field defaults, until the caller sets
            // them.
            return (IRestartsElement)doCreateElement(gen_delegate.infoRestarts, null);
        }

        /**
         * Cache for nodeRestarts.
         */
        private IRestartsNode gen_nodeRestarts;
        
        
        // Child node GCstatistics
        public IGCstatisticsNode nodeGCstatistics() {
            // Lazy lookup of the GCstatistics child, cached on first success in
            // gen_nodeGCstatistics.
            if (gen_nodeGCstatistics == null) {
                gen_nodeGCstatistics = (IGCstatisticsNode)getChildNode("GCstatistics");
            }
            return gen_nodeGCstatistics;
        }

        // Child node GCstatistics -> Element 
        /**
         * Returns current element of child Node GCstatistics 
         * (shortcut for nodeGCstatistics().currentGCstatisticsElement()). 
         * 
         * @return current context element
         */
        public IGCstatisticsElement currentGCstatisticsElement() {
            // Cast of the GCstatistics lead element; fails with NullPointerException only if the
            // child lookup returned null.
            return (IGCstatisticsElement)nodeGCstatistics().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: GCstatistics   
         * 
         * @return a node element not bound to any parent
         */
        public IGCstatisticsElement createGCstatisticsElement() {
            // The counts, durations and recycled values of the new element start at zero; only
            // gctype starts as null.
            return (IGCstatisticsElement)doCreateElement(gen_delegate.infoGCstatistics, null);
        }

        /**
         * Cache for nodeGCstatistics.
         */
        private IGCstatisticsNode gen_nodeGCstatistics;
        
        
        // Child node VM
        public IVMNode nodeVM() {
            // Returns the IVMNode wrapper. That wrapper keeps its own cache for its GC child,
            // separate from nodeGC of this class, which never caches.
            if (gen_nodeVM == null) {
                gen_nodeVM = (IVMNode)getChildNode("VM");
            }
            return gen_nodeVM;
        }

        // Child node VM -> Element 
        /**
         * Returns current element of child Node VM 
         * (shortcut for nodeVM().currentVMElement()). 
         * 
         * @return current context element
         */
        public IVMElement currentVMElement() {
            // VM elements are mapped, so the returned wrapper reads its attributes through the
            // element it is mapped to rather than from local fields.
            return (IVMElement)nodeVM().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: VM   
         * 
         * @return a node element not bound to any parent
         */
        public IVMElement createVMElement() {
            // Passes a null reference, which doCreateElement forwards to the MappedNodeElement
            // constructor of IVMElement.
            return (IVMElement)doCreateElement(gen_delegate.infoVM, null);
        }

        /**
         * Cache for nodeVM.
         */
        private IVMNode gen_nodeVM;
        
        // Child node GC of node VM
        
        public IGCNode nodeGC() {
            // Not cached: each call walks from nodeVM to its GC child through the two-argument
            // getChildNode, passing -1 unchanged, and yields null when nodeVM returns null.
            IVMNode parent = nodeVM();
            return (IGCNode)(parent != null ? parent.getChildNode("GC", -1) : null);
        }
        
        /**
         * Retrieve the current element of node VM>GC.
         *
         * @return the current element, or <code>null</code> if node GC is not available
         */
        public IGCElement currentGCElement() {
            // Checks for null at each step, so a missing VM or GC node gives null instead of an
            // exception.
            IGCNode node = nodeGC();
            return (IGCElement)(node != null ? node.getCurrentElement() : null);
        }
        
        /**
         * Create a new element for the parameter node: VM>GC   
         */
        public IGCElement createGCElement() {
            // There is no null check here, so this throws NullPointerException when nodeGC returns
            // null. The element comes from the GC node's own createElement, not from this root's
            // doCreateElement.
            return (IGCElement)nodeGC().createElement();
        }
        
        // Child node DownloadDetails
        public IDownloadDetailsNode nodeDownloadDetails() {
            if (gen_nodeDownloadDetails == null) {
                // Lazy lookup of DownloadDetails by name, stored for later calls.
                gen_nodeDownloadDetails = (IDownloadDetailsNode)getChildNode("DownloadDetails");
            }
            return gen_nodeDownloadDetails;
        }

        // Child node DownloadDetails -> Element 
        /**
         * Returns current element of child Node DownloadDetails 
         * (shortcut for nodeDownloadDetails().currentDownloadDetailsElement()). 
         * 
         * @return current context element
         */
        public IDownloadDetailsElement currentDownloadDetailsElement() {
            // Returns the lead element of DownloadDetails; its attributes are read through the
            // mapped download details element.
            return (IDownloadDetailsElement)nodeDownloadDetails().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: DownloadDetails   
         * 
         * @return a node element not bound to any parent
         */
        public IDownloadDetailsElement createDownloadDetailsElement() {
            // Built through doCreateElement with a null reference, which becomes the reference of
            // the MappedNodeElement constructor.
            return (IDownloadDetailsElement)doCreateElement(gen_delegate.infoDownloadDetails, null);
        }

        /**
         * Cache for nodeDownloadDetails.
         */
        private IDownloadDetailsNode gen_nodeDownloadDetails;
        
        // Child node GCSeries
        public IGCSeriesNode nodeGCSeries() {
            // Lazy lookup of GCSeries, reused by nodePoints and the Points helpers below.
            if (gen_nodeGCSeries == null) {
                gen_nodeGCSeries = (IGCSeriesNode)getChildNode("GCSeries");
            }
            return gen_nodeGCSeries;
        }

        // Child node GCSeries -> Element 
        /**
         * Returns current element of child Node GCSeries 
         * (shortcut for nodeGCSeries().currentGCSeriesElement()). 
         * 
         * @return current context element
         */
        public IGCSeriesElement currentGCSeriesElement() {
            // Casts the current GCSeries element; the element carries no attributes of its own.
            return (IGCSeriesElement)nodeGCSeries().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: GCSeries   
         * 
         * @return a node element not bound to any parent
         */
        public IGCSeriesElement createGCSeriesElement() {
            // The new element has no attributes of its own; it is built through doCreateElement
            // with a null reference.
            return (IGCSeriesElement)doCreateElement(gen_delegate.infoGCSeries, null);
        }

        /**
         * Cache for nodeGCSeries.
         */
        private IGCSeriesNode gen_nodeGCSeries;
        
        // Child node Points of node GCSeries
        
        public IPointsNode nodePoints() {
            // Same uncached pattern as nodeGC: it walks from GCSeries to Points on each call and
            // yields null when GCSeries is unavailable.
            IGCSeriesNode parent = nodeGCSeries();
            return (IPointsNode)(parent != null ? parent.getChildNode("Points", -1) : null);
        }
        
        /**
         * Retrieve the current element of node GCSeries>Points.
         *
         * @return the current element, or <code>null</code> if node Points is not available
         */
        public IPointsElement currentPointsElement() {
            // Null-safe like currentGCElement: a missing GCSeries or Points node yields null.
            IPointsNode node = nodePoints();
            return (IPointsElement)(node != null ? node.getCurrentElement() : null);
        }
        
        /**
         * Create a new element for the parameter node: GCSeries>Points   
         */
        public IPointsElement createPointsElement() {
            // Like createGCElement, it dereferences nodePoints() without a check, so GCSeries and
            // its Points child have to exist or NullPointerException follows.
            return (IPointsElement)nodePoints().createElement();
        }
        
        // Child node Visibility
        public IVisibilityNode nodeVisibility() {
            // Lazy lookup of the Visibility child, cached after the first call.
            if (gen_nodeVisibility == null) {
                gen_nodeVisibility = (IVisibilityNode)getChildNode("Visibility");
            }
            return gen_nodeVisibility;
        }

        // Child node Visibility -> Element 
        /**
         * Returns current element of child Node Visibility 
         * (shortcut for nodeVisibility().currentVisibilityElement()). 
         * 
         * @return current context element
         */
        public IVisibilityElement currentVisibilityElement() {
            // Casts the lead Visibility element, which holds the two WDVisibility values.
            return (IVisibilityElement)nodeVisibility().getCurrentElement();
        }
        
        /**
         * Create a new element for the parameter node: Visibility   
         * 
         * @return a node element not bound to any parent
         */
        public IVisibilityElement createVisibilityElement() {
            // Detached Visibility element; both visibility fields start as null until set.
            return (IVisibilityElement)doCreateElement(gen_delegate.infoVisibility, null);
        }

        /**
         * Cache for nodeVisibility.
         */
        private IVisibilityNode gen_nodeVisibility;
        
    }
    // Element "" of node Context: [ numgclines [int] , clusterModel [ClusterModel] , charttype [String] , downloadData [byte[]] , downloadDescription [String] , ]
    class IContextElement extends NodeElement {

        /**
         * Used only to compute numgclines; every read of that attribute asks the delegate.
         */
        private InternalGCGraphView gen_delegate;

        /**
         * Attribute index 0 in the node info. The switch statements below depend on this order: 0
         * numgclines, 1 clusterModel, 2 charttype, 3 downloadData, 4 downloadDescription.
         */
        public static final String NUMGCLINES = "numgclines";
        // calculated attribute, supplied by the controller
        public int getNumgclines() {
            return gen_delegate.getNumgclines(this);
        }
        /**
         * Always throws. wdSetObject and wdSetInt send index 0 here as well, so generic writes
         * fail the same way as this typed call.
         */
        public void setNumgclines(int value) {
            throw new WDRuntimeException("attribute numgclines is read only");
        }
         
        public static final String CLUSTER_MODEL = "clusterModel";
        /**
         * Created on first use by whichever accessor runs first; every access path repeats the
         * same null check so that none of them depends on another having run.
         */
        private MappedAttribute _clusterModel;
        /**
         * The value lives in the mapped attribute, not in this element. The cast throws
         * ClassCastException if some other type of object was stored there.
         */
        public ClusterModel getClusterModel() {
            if (_clusterModel == null) {
                _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
            }
            return (ClusterModel)_clusterModel.getObject();
        }
        
        /**
         * The write goes through the mapped attribute, so this method makes no changed call of its
         * own, unlike setCharttype.
         */
        public void setClusterModel(ClusterModel value) {
            if (_clusterModel == null) {
                _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
            }
            _clusterModel.setObject(value);
        }
         
        public static final String CHARTTYPE = "charttype";
        /**
         * The only attribute of this element held in a local field; the other writable ones go
         * through mapped attributes.
         */
        private String _charttype;
        public String getCharttype() {
            return _charttype;
        }
        
        /**
         * changed(2) has to use index 2, the position of charttype in the node info; a different
         * number would report a change to another attribute.
         */
        public void setCharttype(String value) {
            _charttype = value;
            changed(2);
        }
         
        public static final String DOWNLOAD_DATA = "downloadData";
        private MappedAttribute _downloadData;
        /**
         * Returns the object held by the mapped attribute, cast to byte[]; a value of another type
         * throws ClassCastException.
         */
        public byte[] getDownloadData() {
            if (_downloadData == null) {
                _downloadData = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
            }
            return (byte[])_downloadData.getObject();
        }
        
        /**
         * Creates the mapped attribute if needed and hands the array to setObject.
         */
        public void setDownloadData(byte[] value) {
            if (_downloadData == null) {
                _downloadData = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
            }
            _downloadData.setObject(value);
        }
         
        public static final String DOWNLOAD_DESCRIPTION = "downloadDescription";
        private MappedAttribute _downloadDescription;
        /**
         * Read through getString of the mapped attribute, the same path wdGetString uses for index
         * 4.
         */
        public String getDownloadDescription() {
            if (_downloadDescription == null) {
                _downloadDescription = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
            }
            return _downloadDescription.getString();
        }
        
        /**
         * Writes through setString, the same path as the String branch of wdSetString.
         */
        public void setDownloadDescription(String value) {
            if (_downloadDescription == null) {
                _downloadDescription = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
            }
            _downloadDescription.setString(value);
        }
        
        /**
         * Public constructor, unlike the package-private node constructors; doCreateElement of the
         * root calls it for infoContext.
         */
        public IContextElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Generic read by attribute index. Index 0 is computed and boxed, 1, 3 and 4 come from
         * mapped attributes created on demand, 2 returns the local field, and any other index goes
         * to the base class.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                // Boxes the delegate's int, so a result of 12 comes back as an Integer holding 12.
                return new Integer(gen_delegate.getNumgclines(this));
            case 1:
                if (_clusterModel == null) {
                    _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
                }
                return _clusterModel.getObject();
            case 2:
                return _charttype;
            case 3:
                if (_downloadData == null) {
                    _downloadData = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
                }
                return _downloadData.getObject();
            case 4:
                if (_downloadDescription == null) {
                    _downloadDescription = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
                }
                // Unlike getDownloadDescription, this untyped path uses getObject rather than
                // getString.
                return _downloadDescription.getObject();
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * Write counterpart of wdGetObject, using the same index order and the same lazy creation
         * of mapped attributes.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                // Any write to index 0 ends in the WDRuntimeException of setNumgclines. A null
                // value throws NullPointerException even earlier, when intValue is called on it.
                setNumgclines(((Number)value).intValue());
                break;
            case 1:
                if (_clusterModel == null) {
                    _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
                }
                _clusterModel.setObject(value);
                break;
            case 2:
                // A value that is not a String throws ClassCastException here, before the field
                // changes.
                _charttype = (String)value;
                // The attribute-info form of the changed call that setCharttype makes with index
                // 2.
                changed(attrInfo);
                break;
            case 3:
                if (_downloadData == null) {
                    _downloadData = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DATA), this);
                }
                _downloadData.setObject(value);
                break;
            case 4:
                if (_downloadDescription == null) {
                    _downloadDescription = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
                }
                // Uses setObject, while wdSetString below uses setString for the same attribute.
                _downloadDescription.setObject(value);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

        /**
         * Typed int read; only index 0 is an int here, and it again comes from the delegate.
         */
        protected int wdGetInt(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return gen_delegate.getNumgclines(this);
            default:
                return super.wdGetInt(attrInfo);
            }
        }

        /**
         * Index 0 goes to setNumgclines and so always throws; other indices go to the base class.
         */
        protected void wdSetInt(IGCIAttributeInfo attrInfo, int value) {
            switch(attrInfo.getIndex()) {
            case 0:
                setNumgclines(value);
                break;
            default:
                super.wdSetInt(attrInfo, value);
            }
        }

        /**
         * Only indices 2 and 4 are strings; any other index falls through to the base class.
         */
        protected String wdGetString(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 2:
                return _charttype;
            case 4:
                if (_downloadDescription == null) {
                    _downloadDescription = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
                }
                return _downloadDescription.getString();
            default:
                return super.wdGetString(attrInfo);
            }
        }

        /**
         * String write; index 2 updates the field and reports the change, while index 4 goes
         * through the mapped attribute with no changed call here.
         */
        protected void wdSetString(IGCIAttributeInfo attrInfo, String value) {
            switch(attrInfo.getIndex()) {
            case 2:
                _charttype = value;
                changed(attrInfo);
                break;
            case 4:
                if (_downloadDescription == null) {
                    _downloadDescription = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DOWNLOAD_DESCRIPTION), this);
                }
                _downloadDescription.setString(value);
                break;
            default:
                super.wdSetString(attrInfo, value);
            }
        }

    }
    
    // Node "GCtypes"
    class IGCtypesNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; IContextNode.createNode builds this wrapper when the node info is
         * infoGCtypes.
         */
        IGCtypesNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "GCtypes" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node GCtypes.
         * 
         * @return new contextelement
         */
        public IGCtypesElement createGCtypesElement() {
            // The cast relies on this node's elements coming from the infoGCtypes branch of the
            // root's doCreateElement.
            return (IGCtypesElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IGCtypesElement element) {
            // Null clears the node; a non-null element becomes its only element.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node GCtypes.
         * 
         * @return current context element
         */
        public IGCtypesElement currentGCtypesElement() {
            // The cast passes a null current element through as null.
            return (IGCtypesElement)getCurrentElement();
        }
        
        /**
         * Returns context element of node GCtypes at the specified index.
         * 
         * @return context element at the given index
         */
        public IGCtypesElement getGCtypesElementAt(int index) {
            // Index-based access. Whatever getElementAt of the base class does with an index
            // outside the element count applies here too.
            return (IGCtypesElement)getElementAt(index);
        }
        
    }
    
    // Element "" of node GCtypes: [ typename [String] , ]
    class IGCtypesElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * The only attribute of this element, at index 0.
         */
        public static final String TYPENAME = "typename";
        private String _typename;
        public String getTypename() {
            return _typename;
        }
        
        /**
         * Reports the write for index 0; the generic setters below report it through the attribute
         * info instead.
         */
        public void setTypename(String value) {
            _typename = value;
            changed(0);
        }
         
        public IGCtypesElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * The generic read and wdGetString return the same field, so typed and untyped reads
         * agree.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _typename;
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * A non-String value throws ClassCastException before the field is touched.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _typename = (String)value;
                changed(attrInfo);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

        protected String wdGetString(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _typename;
            default:
                return super.wdGetString(attrInfo);
            }
        }

        /**
         * The same update as setTypename, reported through the attribute info.
         */
        protected void wdSetString(IGCIAttributeInfo attrInfo, String value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _typename = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetString(attrInfo, value);
            }
        }

    }
    
    // Node "VmMemory"
    class IVmMemoryNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoVmMemory.
         */
        IVmMemoryNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "VmMemory" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node VmMemory.
         * 
         * @return new contextelement
         */
        public IVmMemoryElement createVmMemoryElement() {
            // The cast expects elements built by the infoVmMemory branch of doCreateElement.
            return (IVmMemoryElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IVmMemoryElement element) {
            // Null clears VmMemory; otherwise the element becomes its sole entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node VmMemory.
         * 
         * @return current context element
         */
        public IVmMemoryElement currentVmMemoryElement() {
            // Returns null when there is no current element, since the cast passes null through.
            return (IVmMemoryElement)getCurrentElement();
        }
        
        /**
         * Returns context element of node VmMemory at the specified index.
         * 
         * @return context element at the given index
         */
        public IVmMemoryElement getVmMemoryElementAt(int index) {
            // Typed access by position among the VmMemory elements.
            return (IVmMemoryElement)getElementAt(index);
        }
        
    }
    
    // Element "" of node VmMemory: [ name [String] , size [String] , ]
    class IVmMemoryElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * Index 0; size follows at index 1, and the changed calls and switch cases rely on this
         * order.
         */
        public static final String NAME = "name";
        private String _name;
        public String getName() {
            return _name;
        }
        
        /**
         * Stores the value and reports index 0.
         */
        public void setName(String value) {
            _name = value;
            changed(0);
        }
         
        /**
         * Held as a String like name, so wdGetString serves both indices.
         */
        public static final String SIZE = "size";
        private String _size;
        public String getSize() {
            return _size;
        }
        
        /**
         * Stores the value and reports index 1.
         */
        public void setSize(String value) {
            _size = value;
            changed(1);
        }
         
        public IVmMemoryElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Both attributes are Strings, so the generic read returns the fields without boxing.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _name;
            case 1:
                return _size;
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * Casts to String for both indices; any other type throws ClassCastException before
         * assignment.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _name = (String)value;
                changed(attrInfo);
                break;
            case 1:
                _size = (String)value;
                changed(attrInfo);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

        /**
         * Mirrors wdGetObject for typed String reads.
         */
        protected String wdGetString(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _name;
            case 1:
                return _size;
            default:
                return super.wdGetString(attrInfo);
            }
        }

        /**
         * Typed String write for indices 0 and 1, each reported through the attribute info.
         */
        protected void wdSetString(IGCIAttributeInfo attrInfo, String value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _name = value;
                changed(attrInfo);
                break;
            case 1:
                _size = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetString(attrInfo, value);
            }
        }

    }
    
    // Node "Restarts"
    class IRestartsNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoRestarts.
         */
        IRestartsNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "Restarts" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node Restarts.
         * 
         * @return new contextelement
         */
        public IRestartsElement createRestartsElement() {
            // The cast expects elements built by the infoRestarts branch of doCreateElement.
            return (IRestartsElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IRestartsElement element) {
            // Null clears Restarts; otherwise the node holds just this one element.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node Restarts.
         * 
         * @return current context element
         */
        public IRestartsElement currentRestartsElement() {
            // A null current element passes through the cast as null.
            return (IRestartsElement)getCurrentElement();
        }
        
        /**
         * Returns context element of node Restarts at the specified index.
         * 
         * @return context element at the given index
         */
        public IRestartsElement getRestartsElementAt(int index) {
            // Typed positional access to the Restarts elements.
            return (IRestartsElement)getElementAt(index);
        }
        
    }
    
    // Element "" of node Restarts: [ start [String] , end [String] , label [String] , event_start [Date] , gcrecord_start [int] , gcrestart [String] , percentgctime [double] , uptime [String] , uptime_sec [long] , gcrecord_end [int] , event_end [Date] , ]
    class IRestartsElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * Index 0. The eleven attributes run from 0 (start) to 10 (event_end) in the order
         * declared below, and every changed call and switch case uses those numbers.
         */
        public static final String START = "start";
        private String _start;
        public String getStart() {
            return _start;
        }
        
        public void setStart(String value) {
            _start = value;
            changed(0);
        }
         
        public static final String END = "end";
        private String _end;
        public String getEnd() {
            return _end;
        }
        
        public void setEnd(String value) {
            _end = value;
            changed(1);
        }
         
        /**
         * Index 2, a plain String like start, end, gcrestart and uptime.
         */
        public static final String LABEL = "label";
        private String _label;
        public String getLabel() {
            return _label;
        }
        
        public void setLabel(String value) {
            _label = value;
            changed(2);
        }
         
        /**
         * Index 3; the constant's double underscore corresponds to the single underscore in the
         * key event_start.
         */
        public static final String EVENT__START = "event_start";
        private Date _event_start;
        public Date getEvent_start() {
            return _event_start;
        }
        
        /**
         * Stores the given Date reference and reports index 3.
         */
        public void setEvent_start(Date value) {
            _event_start = value;
            changed(3);
        }
         
        public static final String GCRECORD__START = "gcrecord_start";
        /**
         * Primitive int at index 4, so reading it before any set yields 0.
         */
        private int _gcrecord_start;
        public int getGcrecord_start() {
            return _gcrecord_start;
        }
        
        public void setGcrecord_start(int value) {
            _gcrecord_start = value;
            changed(4);
        }
         
        public static final String GCRESTART = "gcrestart";
        private String _gcrestart;
        public String getGcrestart() {
            return _gcrestart;
        }
        
        public void setGcrestart(String value) {
            _gcrestart = value;
            changed(5);
        }
         
        public static final String PERCENTGCTIME = "percentgctime";
        /**
         * Index 6, a double; reads before any set yield 0.0.
         */
        private double _percentgctime;
        public double getPercentgctime() {
            return _percentgctime;
        }
        
        public void setPercentgctime(double value) {
            _percentgctime = value;
            changed(6);
        }
         
        public static final String UPTIME = "uptime";
        private String _uptime;
        public String getUptime() {
            return _uptime;
        }
        
        public void setUptime(String value) {
            _uptime = value;
            changed(7);
        }
         
        public static final String UPTIME__SEC = "uptime_sec";
        /**
         * Index 8, the only long of this element, served by wdGetLong.
         */
        private long _uptime_sec;
        public long getUptime_sec() {
            return _uptime_sec;
        }
        
        public void setUptime_sec(long value) {
            _uptime_sec = value;
            changed(8);
        }
         
        public static final String GCRECORD__END = "gcrecord_end";
        /**
         * Index 9, the second int of this element beside gcrecord_start.
         */
        private int _gcrecord_end;
        public int getGcrecord_end() {
            return _gcrecord_end;
        }
        
        public void setGcrecord_end(int value) {
            _gcrecord_end = value;
            changed(9);
        }
         
        public static final String EVENT__END = "event_end";
        /**
         * Index 10, the second Date beside event_start.
         */
        private Date _event_end;
        public Date getEvent_end() {
            return _event_end;
        }
        
        public void setEvent_end(Date value) {
            _event_end = value;
            changed(10);
        }
         
        /**
         * Public constructor called from the infoRestarts branch of doCreateElement.
         */
        public IRestartsElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * The primitives at indices 4, 6, 8 and 9 are boxed into new Integer, Double or Long
         * objects on each read; the other indices return the stored references.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _start;
            case 1:
                return _end;
            case 2:
                return _label;
            case 3:
                return _event_start;
            case 4:
                return new Integer(_gcrecord_start);
            case 5:
                return _gcrestart;
            case 6:
                return new Double(_percentgctime);
            case 7:
                return _uptime;
            case 8:
                return new Long(_uptime_sec);
            case 9:
                return new Integer(_gcrecord_end);
            case 10:
                return _event_end;
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * Numeric indices accept any Number and convert it. An Integer 3 written to index 6 is
         * stored as 3.0, and a Long 4294967297 written to index 4 is narrowed by intValue to 1.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _start = (String)value;
                changed(attrInfo);
                break;
            case 1:
                _end = (String)value;
                changed(attrInfo);
                break;
            case 2:
                _label = (String)value;
                changed(attrInfo);
                break;
            case 3:
                _event_start = (Date)value;
                changed(attrInfo);
                break;
            case 4:
                // A null value throws NullPointerException at intValue, leaving the field
                // unchanged.
                _gcrecord_start = ((Number)value).intValue();
                changed(attrInfo);
                break;
            case 5:
                _gcrestart = (String)value;
                changed(attrInfo);
                break;
            case 6:
                // Converts whatever Number arrives into the double field.
                _percentgctime = ((Number)value).doubleValue();
                changed(attrInfo);
                break;
            case 7:
                _uptime = (String)value;
                changed(attrInfo);
                break;
            case 8:
                // Converts to long; a Double 7.9 written here is stored as 7, since longValue
                // truncates.
                _uptime_sec = ((Number)value).longValue();
                changed(attrInfo);
                break;
            case 9:
                _gcrecord_end = ((Number)value).intValue();
                changed(attrInfo);
                break;
            case 10:
                _event_end = (Date)value;
                changed(attrInfo);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

        /**
         * Typed int read for the two int attributes, 4 and 9; other indices go to the base class.
         */
        protected int wdGetInt(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 4:
                return _gcrecord_start;
            case 9:
                return _gcrecord_end;
            default:
                return super.wdGetInt(attrInfo);
            }
        }

        /**
         * Typed int write for indices 4 and 9, each reported through the attribute info.
         */
        protected void wdSetInt(IGCIAttributeInfo attrInfo, int value) {
            switch(attrInfo.getIndex()) {
            case 4:
                _gcrecord_start = value;
                changed(attrInfo);
                break;
            case 9:
                _gcrecord_end = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetInt(attrInfo, value);
            }
        }

        /**
         * Typed long read; only index 8 is a long.
         */
        protected long wdGetLong(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 8:
                return _uptime_sec;
            default:
                return super.wdGetLong(attrInfo);
            }
        }

        /**
         * Typed long write for index 8.
         */
        protected void wdSetLong(IGCIAttributeInfo attrInfo, long value) {
            switch(attrInfo.getIndex()) {
            case 8:
                _uptime_sec = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetLong(attrInfo, value);
            }
        }

        /**
         * Typed double read; only index 6 is a double.
         */
        protected double wdGetDouble(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 6:
                return _percentgctime;
            default:
                return super.wdGetDouble(attrInfo);
            }
        }

        /**
         * Typed double write for index 6.
         */
        protected void wdSetDouble(IGCIAttributeInfo attrInfo, double value) {
            switch(attrInfo.getIndex()) {
            case 6:
                _percentgctime = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetDouble(attrInfo, value);
            }
        }

        /**
         * String reads cover indices 0, 1, 2, 5 and 7; the Date attributes at 3 and 10 are served
         * by wdGetObject only.
         */
        protected String wdGetString(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _start;
            case 1:
                return _end;
            case 2:
                return _label;
            case 5:
                return _gcrestart;
            case 7:
                return _uptime;
            default:
                return super.wdGetString(attrInfo);
            }
        }

        /**
         * String writes for the same five indices as wdGetString, each followed by a changed call.
         */
        protected void wdSetString(IGCIAttributeInfo attrInfo, String value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _start = value;
                changed(attrInfo);
                break;
            case 1:
                _end = value;
                changed(attrInfo);
                break;
            case 2:
                _label = value;
                changed(attrInfo);
                break;
            case 5:
                _gcrestart = value;
                changed(attrInfo);
                break;
            case 7:
                _uptime = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetString(attrInfo, value);
            }
        }

    }
    
    // Node "GCstatistics"
    class IGCstatisticsNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoGCstatistics.
         */
        IGCstatisticsNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "GCstatistics" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node GCstatistics.
         * 
         * @return new contextelement
         */
        public IGCstatisticsElement createGCstatisticsElement() {
            // The cast expects elements from the infoGCstatistics branch of doCreateElement.
            return (IGCstatisticsElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IGCstatisticsElement element) {
            // Null clears GCstatistics; any element becomes its sole entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node GCstatistics.
         * 
         * @return current context element
         */
        public IGCstatisticsElement currentGCstatisticsElement() {
            // A null current element passes through the cast.
            return (IGCstatisticsElement)getCurrentElement();
        }
        
        /**
         * Returns context element of node GCstatistics at the specified index.
         * 
         * @return context element at the given index
         */
        public IGCstatisticsElement getGCstatisticsElementAt(int index) {
            // Typed positional access to the GCstatistics elements.
            return (IGCstatisticsElement)getElementAt(index);
        }
        
    }
    
    // Element "" of node GCstatistics: [ gctype [String] , gccount [int] , totalduration [double] , avgduration [double] , recycledtotal [long] , recycledavg [long] , ]
    class IGCstatisticsElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * Index 0. The order is gctype 0, gccount 1, totalduration 2, avgduration 3, recycledtotal
         * 4, recycledavg 5.
         */
        public static final String GCTYPE = "gctype";
        private String _gctype;
        public String getGctype() {
            return _gctype;
        }
        
        public void setGctype(String value) {
            _gctype = value;
            changed(0);
        }
         
        public static final String GCCOUNT = "gccount";
        /**
         * int at index 1; zero until set.
         */
        private int _gccount;
        public int getGccount() {
            return _gccount;
        }
        
        public void setGccount(int value) {
            _gccount = value;
            changed(1);
        }
         
        public static final String TOTALDURATION = "totalduration";
        /**
         * double at index 2; setTotalduration reports index 2.
         */
        private double _totalduration;
        public double getTotalduration() {
            return _totalduration;
        }
        
        public void setTotalduration(double value) {
            _totalduration = value;
            changed(2);
        }
         
        public static final String AVGDURATION = "avgduration";
        /**
         * double at index 3; nothing in this class derives it from the count or the total.
         */
        private double _avgduration;
        public double getAvgduration() {
            return _avgduration;
        }
        
        public void setAvgduration(double value) {
            _avgduration = value;
            changed(3);
        }
         
        public static final String RECYCLEDTOTAL = "recycledtotal";
        /**
         * long at index 4.
         */
        private long _recycledtotal;
        public long getRecycledtotal() {
            return _recycledtotal;
        }
        
        public void setRecycledtotal(long value) {
            _recycledtotal = value;
            changed(4);
        }
         
        public static final String RECYCLEDAVG = "recycledavg";
        /**
         * long at index 5; like avgduration, it is stored as given, not computed here.
         */
        private long _recycledavg;
        public long getRecycledavg() {
            return _recycledavg;
        }
        
        public void setRecycledavg(long value) {
            _recycledavg = value;
            changed(5);
        }
         
        /**
         * Public constructor called from the infoGCstatistics branch of doCreateElement.
         */
        public IGCstatisticsElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Boxes the five numeric fields into new wrapper objects on each read; gctype is returned
         * as stored.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _gctype;
            case 1:
                return new Integer(_gccount);
            case 2:
                return new Double(_totalduration);
            case 3:
                return new Double(_avgduration);
            case 4:
                return new Long(_recycledtotal);
            case 5:
                return new Long(_recycledavg);
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * Write counterpart of wdGetObject; numeric indices accept any Number type.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _gctype = (String)value;
                changed(attrInfo);
                break;
            case 1:
                // Narrowed with intValue, so a Double 2.9 written to gccount is stored as 2.
                _gccount = ((Number)value).intValue();
                changed(attrInfo);
                break;
            case 2:
                _totalduration = ((Number)value).doubleValue();
                changed(attrInfo);
                break;
            case 3:
                _avgduration = ((Number)value).doubleValue();
                changed(attrInfo);
                break;
            case 4:
                // Converted with longValue; a null value throws NullPointerException before
                // assignment.
                _recycledtotal = ((Number)value).longValue();
                changed(attrInfo);
                break;
            case 5:
                _recycledavg = ((Number)value).longValue();
                changed(attrInfo);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

        /**
         * Typed int read for gccount only.
         */
        protected int wdGetInt(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 1:
                return _gccount;
            default:
                return super.wdGetInt(attrInfo);
            }
        }

        /**
         * Typed int write for gccount, reported through the attribute info.
         */
        protected void wdSetInt(IGCIAttributeInfo attrInfo, int value) {
            switch(attrInfo.getIndex()) {
            case 1:
                _gccount = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetInt(attrInfo, value);
            }
        }

        /**
         * Typed long read for indices 4 and 5.
         */
        protected long wdGetLong(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 4:
                return _recycledtotal;
            case 5:
                return _recycledavg;
            default:
                return super.wdGetLong(attrInfo);
            }
        }

        /**
         * Typed long write for the two recycled values.
         */
        protected void wdSetLong(IGCIAttributeInfo attrInfo, long value) {
            switch(attrInfo.getIndex()) {
            case 4:
                _recycledtotal = value;
                changed(attrInfo);
                break;
            case 5:
                _recycledavg = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetLong(attrInfo, value);
            }
        }

        /**
         * Typed double read for the two duration fields.
         */
        protected double wdGetDouble(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 2:
                return _totalduration;
            case 3:
                return _avgduration;
            default:
                return super.wdGetDouble(attrInfo);
            }
        }

        /**
         * Typed double write for indices 2 and 3.
         */
        protected void wdSetDouble(IGCIAttributeInfo attrInfo, double value) {
            switch(attrInfo.getIndex()) {
            case 2:
                _totalduration = value;
                changed(attrInfo);
                break;
            case 3:
                _avgduration = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetDouble(attrInfo, value);
            }
        }

        /**
         * The only String attribute is gctype at index 0.
         */
        protected String wdGetString(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _gctype;
            default:
                return super.wdGetString(attrInfo);
            }
        }

        /**
         * Typed String write for gctype; other indices go to the base class.
         */
        protected void wdSetString(IGCIAttributeInfo attrInfo, String value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _gctype = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetString(attrInfo, value);
            }
        }

    }
    
    // Node "VM"
    class IVMNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoVM.
         */
        IVMNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "VM" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node VM.
         * 
         * @return new contextelement
         */
        public IVMElement createVMElement() {
            // The cast expects elements from the infoVM branch of doCreateElement, which are
            // mapped elements.
            return (IVMElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IVMElement element) {
            // Null clears VM; otherwise the element becomes its only entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node VM.
         * 
         * @return current context element
         */
        public IVMElement currentVMElement() {
            // The returned wrapper reads its values through its mapping.
            return (IVMElement)getCurrentElement();
        }
        
        /**
         * Returns context element of node VM at the specified index.
         * 
         * @return context element at the given index
         */
        public IVMElement getVMElementAt(int index) {
            // Typed positional access to the VM elements.
            return (IVMElement)getElementAt(index);
        }
        
        // Child node GC
        public IGCNode nodeGC() {
            // Cached in gen_nodeGC, separately from IContextNode.nodeGC, which looks GC up anew on
            // each call through the two-argument getChildNode.
            if (gen_nodeGC == null) {
                gen_nodeGC = (IGCNode)getChildNode("GC");
            }
            return gen_nodeGC;
        }
        
        /**
         * Cache for nodeGC of this VM node.
         */
        private IGCNode gen_nodeGC;
        
    }
    
    // Element "" of node VM: [ Name [String] , numDumps [String] , param_xmx [int] , param_newsize [int] , param_survivor [int] , param_targetsurvivor [int] , displayName [String] , is620 [boolean] , ]
    class IVMElement extends MappedNodeElement {

        /**
         * Stored by the constructor; the accessors of this class do not read it.
         */
        private InternalGCGraphView gen_delegate;

        /**
         * No backing field. Each accessor below fetches the attribute info by its fixed index, so
         * indices 0 to 7 have to stay in step with the declared order.
         */
        public static final String NAME = "Name";
        public String getName() {
            // Reads through wdGetString with the attribute at index 0, so the value comes from the
            // MappedNodeElement base.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }
        public void setName(String value) {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }
        
        public static final String NUM_DUMPS = "numDumps";
        /**
         * Index 1, read as a String.
         */
        public String getNumDumps() {
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }
        public void setNumDumps(String value) {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }
        
        public static final String PARAM__XMX = "param_xmx";
        /**
         * Index 2, read through wdGetInt; param_newsize, param_survivor and param_targetsurvivor
         * follow at 3 to 5.
         */
        public int getParam_xmx() {
            return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(2));
        }
        public void setParam_xmx(int value) {
            wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(2), value);
        }
        
        public static final String PARAM__NEWSIZE = "param_newsize";
        public int getParam_newsize() {
            return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
        }
        public void setParam_newsize(int value) {
            wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
        }
        
        public static final String PARAM__SURVIVOR = "param_survivor";
        public int getParam_survivor() {
            return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(4));
        }
        public void setParam_survivor(int value) {
            wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(4), value);
        }
        
        public static final String PARAM__TARGETSURVIVOR = "param_targetsurvivor";
        public int getParam_targetsurvivor() {
            return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(5));
        }
        public void setParam_targetsurvivor(int value) {
            wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(5), value);
        }
        
        public static final String DISPLAY_NAME = "displayName";
        /**
         * Index 6, read as a String like Name and numDumps.
         */
        public String getDisplayName() {
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
        }
        public void setDisplayName(String value) {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
        }
        
        public static final String IS620 = "is620";
        /**
         * Index 7, the only boolean, read through wdGetBoolean.
         */
        public boolean getIs620() {
            return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(7));
        }
        public void setIs620(boolean value) {
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(7), value);
        }
        
        
        /**
         * The reference comes from doCreateElement and goes to the MappedNodeElement constructor.
         */
        public IVMElement(InternalGCGraphView delegate, IGCINodeInfo info, Object reference) {
            super(info, reference);
            gen_delegate = delegate;
        }

        /**
         * Returns the mapped element of the component controller's node VM.
         */
        public IPublicTdaComp.IVMElement mappedVMElement() {
            // Casts the mapped element to the IVMElement type of IPublicTdaComp; a mapped element
            // of another type throws ClassCastException.
            return (IPublicTdaComp.IVMElement)wdGetMappedElement();
        }

    }
    
    // Node "GC"
    class IGCNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoGC.
         */
        IGCNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "GC" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node GC.
         * 
         * @return new contextelement
         */
        public IGCElement createGCElement() {
            // The cast expects elements from the infoGC branch of doCreateElement.
            return (IGCElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IGCElement element) {
            // Null clears GC; otherwise the element becomes its only entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node GC.
         * 
         * @return current context element
         */
        public IGCElement currentGCElement() {
            // A null current element passes through the cast.
            return (IGCElement)getCurrentElement();
        }
        
    }
    
    // Element "" of node GC: []
    class IGCElement extends MappedNodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * Has no attributes of its own; it only carries the mapping given by the reference.
         */
        public IGCElement(InternalGCGraphView delegate, IGCINodeInfo info, Object reference) {
            super(info, reference);
            gen_delegate = delegate;
        }

        /**
         * Returns the mapped element of the component controller's node GC.
         */
        public IPublicTdaComp.IGCElement mappedGCElement() {
            // Casts the mapped element to the IGCElement type of IPublicTdaComp.
            return (IPublicTdaComp.IGCElement)wdGetMappedElement();
        }

    }
    
    // Node "DownloadDetails"
    class IDownloadDetailsNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoDownloadDetails.
         */
        IDownloadDetailsNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "DownloadDetails" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node DownloadDetails.
         * 
         * @return new contextelement
         */
        public IDownloadDetailsElement createDownloadDetailsElement() {
            // The cast expects elements from the infoDownloadDetails branch of doCreateElement.
            return (IDownloadDetailsElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IDownloadDetailsElement element) {
            // Null clears DownloadDetails; otherwise this element is bound alone.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node DownloadDetails.
         * 
         * @return current context element
         */
        public IDownloadDetailsElement currentDownloadDetailsElement() {
            // A null current element passes through the cast.
            return (IDownloadDetailsElement)getCurrentElement();
        }
        
    }
    
    // Element "" of node DownloadDetails: [ filename [String] , filetype [WDWebResourceType] , ]
    class IDownloadDetailsElement extends MappedNodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * Index 0. Neither attribute has a local field; both go through the mapped element.
         */
        public static final String FILENAME = "filename";
        public String getFilename() {
            // Reads the attribute at index 0 through wdGetString of the base class.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }
        public void setFilename(String value) {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }
        
        public static final String FILETYPE = "filetype";
        /**
         * Reads index 1 as an object and casts it to WDWebResourceType; an object of another type
         * throws ClassCastException.
         */
        public WDWebResourceType getFiletype() {
            return (WDWebResourceType)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
        }
        public void setFiletype(WDWebResourceType value) {
            // Writes index 1 through the untyped wdSetObject of the base class.
            wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }
        
        
        /**
         * The reference comes from doCreateElement and goes to the MappedNodeElement constructor.
         */
        public IDownloadDetailsElement(InternalGCGraphView delegate, IGCINodeInfo info, Object reference) {
            super(info, reference);
            gen_delegate = delegate;
        }

        /**
         * Returns the mapped element of the download controller's node DownloadDetails.
         */
        public IPublicDownloadController.IDownloadDetailsElement mappedDownloadDetailsElement() {
            // Mapped to the IDownloadDetailsElement type of IPublicDownloadController, whereas VM
            // and GC map to IPublicTdaComp.
            return (IPublicDownloadController.IDownloadDetailsElement)wdGetMappedElement();
        }

    }
    
    // Node "GCSeries"
    class IGCSeriesNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoGCSeries.
         */
        IGCSeriesNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "GCSeries" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node GCSeries.
         * 
         * @return new contextelement
         */
        public IGCSeriesElement createGCSeriesElement() {
            // The cast expects elements from the infoGCSeries branch of doCreateElement.
            return (IGCSeriesElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IGCSeriesElement element) {
            // Null clears GCSeries; otherwise the element becomes its only entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node GCSeries.
         * 
         * @return current context element
         */
        public IGCSeriesElement currentGCSeriesElement() {
            // A null current element passes through the cast.
            return (IGCSeriesElement)getCurrentElement();
        }
        
        // Child node Points
        public IPointsNode nodePoints() {
            // Cached in gen_nodePoints, apart from IContextNode.nodePoints, which looks Points up
            // anew on each call.
            if (gen_nodePoints == null) {
                gen_nodePoints = (IPointsNode)getChildNode("Points");
            }
            return gen_nodePoints;
        }
        
        /**
         * Cache for nodePoints of this GCSeries node.
         */
        private IPointsNode gen_nodePoints;
        
    }
    
    // Element "" of node GCSeries: []
    class IGCSeriesElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * No attributes, so the generic accessors are left to NodeElement.
         */
        public IGCSeriesElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

    }
    
    // Node "Points"
    class IPointsNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoPoints.
         */
        IPointsNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "Points" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node Points.
         * 
         * @return new contextelement
         */
        public IPointsElement createPointsElement() {
            // The cast expects elements from the infoPoints branch of doCreateElement.
            return (IPointsElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IPointsElement element) {
            // Null clears Points; otherwise the element becomes its only entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node Points.
         * 
         * @return current context element
         */
        public IPointsElement currentPointsElement() {
            // A null current element passes through the cast.
            return (IPointsElement)getCurrentElement();
        }
        
        /**
         * Returns context element of node Points at the specified index.
         * 
         * @return context element at the given index
         */
        public IPointsElement getPointsElementAt(int index) {
            // Typed positional access to the Points elements.
            return (IPointsElement)getElementAt(index);
        }
        
    }
    
    // Element "" of node Points: [ timestamp [String] , available [double] , duration [double] , difference [double] , ]
    class IPointsElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        /**
         * Index 0; available, duration and difference follow at 1 to 3.
         */
        public static final String TIMESTAMP = "timestamp";
        private String _timestamp;
        public String getTimestamp() {
            return _timestamp;
        }
        
        public void setTimestamp(String value) {
            _timestamp = value;
            changed(0);
        }
         
        public static final String AVAILABLE = "available";
        /**
         * double at index 1; zero until set.
         */
        private double _available;
        public double getAvailable() {
            return _available;
        }
        
        public void setAvailable(double value) {
            _available = value;
            changed(1);
        }
         
        public static final String DURATION = "duration";
        /**
         * double at index 2.
         */
        private double _duration;
        public double getDuration() {
            return _duration;
        }
        
        public void setDuration(double value) {
            _duration = value;
            changed(2);
        }
         
        public static final String DIFFERENCE = "difference";
        /**
         * double at index 3; stored as given, since nothing in this class derives it from the
         * other fields.
         */
        private double _difference;
        public double getDifference() {
            return _difference;
        }
        
        public void setDifference(double value) {
            _difference = value;
            changed(3);
        }
         
        /**
         * Public constructor called from the infoPoints branch of doCreateElement.
         */
        public IPointsElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Boxes the three doubles into new Double objects on each read; timestamp is returned as
         * stored.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _timestamp;
            case 1:
                return new Double(_available);
            case 2:
                return new Double(_duration);
            case 3:
                return new Double(_difference);
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * Numeric indices accept any Number, so an Integer 5 written to available is stored as
         * 5.0; null throws NullPointerException at doubleValue.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _timestamp = (String)value;
                changed(attrInfo);
                break;
            case 1:
                _available = ((Number)value).doubleValue();
                changed(attrInfo);
                break;
            case 2:
                _duration = ((Number)value).doubleValue();
                changed(attrInfo);
                break;
            case 3:
                _difference = ((Number)value).doubleValue();
                changed(attrInfo);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

        /**
         * Typed double read for indices 1 to 3.
         */
        protected double wdGetDouble(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 1:
                return _available;
            case 2:
                return _duration;
            case 3:
                return _difference;
            default:
                return super.wdGetDouble(attrInfo);
            }
        }

        /**
         * Typed double write for indices 1 to 3, each reported through the attribute info.
         */
        protected void wdSetDouble(IGCIAttributeInfo attrInfo, double value) {
            switch(attrInfo.getIndex()) {
            case 1:
                _available = value;
                changed(attrInfo);
                break;
            case 2:
                _duration = value;
                changed(attrInfo);
                break;
            case 3:
                _difference = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetDouble(attrInfo, value);
            }
        }

        /**
         * The only String attribute is timestamp at index 0.
         */
        protected String wdGetString(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _timestamp;
            default:
                return super.wdGetString(attrInfo);
            }
        }

        /**
         * Typed String write for timestamp; other indices go to the base class.
         */
        protected void wdSetString(IGCIAttributeInfo attrInfo, String value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _timestamp = value;
                changed(attrInfo);
                break;
            default:
                super.wdSetString(attrInfo, value);
            }
        }

    }
    
    // Node "Visibility"
    class IVisibilityNode extends Node {

        private InternalGCGraphView gen_delegate;

        /**
         * Package-private; created by createNode for infoVisibility.
         */
        IVisibilityNode(InternalGCGraphView delegate, IGCINodeInfo nodeInfo, Node parent) {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }

        // Node "Visibility" -> Element "" -------------------------------------------

        /**
         * Creates contextelement for node Visibility.
         * 
         * @return new contextelement
         */
        public IVisibilityElement createVisibilityElement() {
            // The cast expects elements from the infoVisibility branch of doCreateElement.
            return (IVisibilityElement)createElement();
        }

        /**
         * Binds the specified context element to this node, i.e. it is the only
         * element contained in this node after this call.
         * 
         * @param element context element to bind, if null no element is bound
         */
        public void bind(IVisibilityElement element) {
            // Null clears Visibility; otherwise the element becomes its only entry.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Returns current context element of node Visibility.
         * 
         * @return current context element
         */
        public IVisibilityElement currentVisibilityElement() {
            // A null current element passes through the cast.
            return (IVisibilityElement)getCurrentElement();
        }
        
    }
    
    // Element "" of node Visibility: [ visible_GCtime [WDVisibility] , visible_GC [WDVisibility] , ]
    class IVisibilityElement extends NodeElement {

        private InternalGCGraphView gen_delegate;

        public static final String VISIBLE__G_CTIME = "visible_GCtime";
        /**
         * Index 0; visible_GC follows at index 1. Both start as null until set.
         */
        private WDVisibility _visible_GCtime;
        public WDVisibility getVisible_GCtime() {
            return _visible_GCtime;
        }
        
        /**
         * Stores the value, including null, and reports index 0.
         */
        public void setVisible_GCtime(WDVisibility value) {
            _visible_GCtime = value;
            changed(0);
        }
         
        public static final String VISIBLE__GC = "visible_GC";
        private WDVisibility _visible_GC;
        public WDVisibility getVisible_GC() {
            return _visible_GC;
        }
        
        /**
         * Stores the value and reports index 1.
         */
        public void setVisible_GC(WDVisibility value) {
            _visible_GC = value;
            changed(1);
        }
         
        public IVisibilityElement(InternalGCGraphView delegate, IGCINodeInfo info) {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Only object access is overridden, because WDVisibility is neither a String nor a
         * primitive; typed String or numeric reads go to the base class.
         */
        protected Object wdGetObject(IGCIAttributeInfo attrInfo) {
            switch(attrInfo.getIndex()) {
            case 0:
                return _visible_GCtime;
            case 1:
                return _visible_GC;
            default: 
                return super.wdGetObject(attrInfo);
            }
        }

        /**
         * A value that is not a WDVisibility throws ClassCastException before the field changes.
         */
        protected void wdSetObject(IGCIAttributeInfo attrInfo, Object value) {
            switch(attrInfo.getIndex()) {
            case 0:
                _visible_GCtime = (WDVisibility)value;
                changed(attrInfo);
                break;
            case 1:
                _visible_GC = (WDVisibility)value;
                changed(attrInfo);
                break;
            default:
                super.wdSetObject(attrInfo, value);
            }
        }

    }

    /**
     * Interface for private part of view GCGraphView.
     */
    public IWDViewController wdGetAPI();

    /**
     * Returns the root node of the view context.
     */
    public IContextNode wdGetContext();

    /**
     * Triggers the outbound plug back.
     */
    public void wdFirePlugBack(); 

    /**
     * Event handler methods
     */
    public void onPlugdisplay(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string given to WDActionEventHandler.BACK.
     */
    public void onActionback(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string of UPDATE_DIAGRAM.
     */
    public void onActionupdateDiagram(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string of LEFT.
     */
    public void onActionleft(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string of RIGHT.
     */
    public void onActionright(IWDCustomEvent wdEvent );

    /**
     * The only handler with an extra argument; no WDActionEventHandler constant below names it.
     */
    public void handleRecalcEvent(IWDCustomEvent wdEvent, String buttonDirection);

    /**
     * Its name matches the string of ZOOMIN.
     */
    public void onActionzoomin(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string of ZOOMOUT.
     */
    public void onActionzoomout(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string of SELECT_NEW_TIMEFRAME.
     */
    public void onActionselectNewTimeframe(IWDCustomEvent wdEvent );

    /**
     * Its name matches the string of DOWNLOAD.
     */
    public void onActiondownload(IWDCustomEvent wdEvent );

    /**
     * Getters for component used controllers
     */
    public IPublicTdaComp wdGetTdaCompController();

    /**
     * Returns the controller whose IDownloadDetailsElement the DownloadDetails node is mapped to.
     */
    public IPublicDownloadController wdGetDownloadControllerController();

    /**
     * Actions of component view GCGraphView.
     */
    public IWDAction wdGetBackAction();

    /**
     * Each action getter from here on pairs with one WDActionEventHandler constant: update
     * diagram, left, right, zoom in, zoom out, select new timeframe and download.
     */
    public IWDAction wdGetUpdateDiagramAction();

    public IWDAction wdGetLeftAction();

    public IWDAction wdGetRightAction();

    public IWDAction wdGetZoominAction();

    public IWDAction wdGetZoomoutAction();

    public IWDAction wdGetSelectNewTimeframeAction();

    public IWDAction wdGetDownloadAction();

    /**
     * Creates an action bound to one of the handler constants, under the given id.
     */
    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String id);

    /**
     * Same as wdCreateAction, with an additional name argument.
     */
    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String id, String name);

    /**
     * Type-safe enumeration: with a private constructor in a final class, the constants declared
     * here are the only instances.
     */
    public final static class WDActionEventHandler extends GCIActionEventHandlerEnum {

        /**
         * Each parameter goes unchanged to GCIActionEventHandlerEnum.
         */
        private WDActionEventHandler(String name, boolean isValidating, Object[] declaredParameters) {
            super(name, isValidating, declaredParameters);
        }

        /**
         * Passes true as isValidating and NO_PARAMETERS, a name inherited from the superclass
         * hierarchy, as the declared parameters; each constant below does the same.
         */
        public final static WDActionEventHandler BACK = new WDActionEventHandler("onActionback", true, NO_PARAMETERS);
        public final static WDActionEventHandler UPDATE_DIAGRAM =
            new WDActionEventHandler("onActionupdateDiagram", true, NO_PARAMETERS);
        /**
         * The name string has to match onActionleft in the interface above.
         */
        public final static WDActionEventHandler LEFT = new WDActionEventHandler("onActionleft", true, NO_PARAMETERS);
        public final static WDActionEventHandler RIGHT = new WDActionEventHandler("onActionright", true, NO_PARAMETERS);
        public final static WDActionEventHandler ZOOMIN = new WDActionEventHandler("onActionzoomin", true, NO_PARAMETERS);
        public final static WDActionEventHandler ZOOMOUT = new WDActionEventHandler("onActionzoomout", true, NO_PARAMETERS);
        /**
         * The name string has to match onActionselectNewTimeframe in the interface above.
         */
        public final static WDActionEventHandler SELECT_NEW_TIMEFRAME =
            new WDActionEventHandler("onActionselectNewTimeframe", true, NO_PARAMETERS);
        /**
         * The name string has to match onActiondownload in the interface above.
         */
        public final static WDActionEventHandler DOWNLOAD = new WDActionEventHandler("onActiondownload", true, NO_PARAMETERS);
    }

}
