/*
 * Declares the private API of the StateOverview view and a typed wrapper for each node and element
 * of its context tree, plus the action and plug methods its handlers use. The root IContextNode
 * acts as the factory. Its createNode and doCreateElement compare each node-info object, by
 * reference, with the info fields held by InternalStateOverview, and build the matching typed
 * class. Root, StateOverviewLines and filterMode elements keep their values in Java fields, and
 * their typed setters and generic index-based writers both call changed(index). The VM and FTD
 * elements extend MappedNodeElement and read and write attributes by position through the generic
 * accessors. An FTD node hangs under each VM element, not under the VM node.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadListFilter;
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
 * Provide actions of view <code>StateOverview</code> and defines internal view output plugs.
 */
public interface IPrivateStateOverview
 {

    public IWDViewController wdGetAPI();
    /**
     * Returns the root node of this view's context; the typed accessors for StateOverviewLines,
     * VM, FTD and filterMode all start from it.
     */
    public IContextNode wdGetContext();

    /**
     * Fires the outbound back plug; it carries no parameters.
     */
    public void wdFirePlugBackOut();

    /**
     * Fires the outbound display-threads plug, passing a VM name and a ThreadListFilter as plug
     * parameters.
     */
    public void wdFirePlugDisplayThreads(String vM, ThreadListFilter filter);

    // inbound plugs
    public void onPlugdisplay(IWDCustomEvent wdEvent );
    // actions
    public void onActionback( IWDCustomEvent wdEvent );
    
    /**
     * The int column parameter matches the single parameter that DISPLAY_THREADS declares
     * ("column" of type "int"), so the name and type here must stay in step with that declaration.
     */
    public void onActiondisplayThreads( IWDCustomEvent wdEvent, int column );
    
    public void onActionupdateFilter( IWDCustomEvent wdEvent );

    public void handleNodeChangeEvent(IWDCustomEvent wdEvent);

    public void handleRecalcEvent( IWDCustomEvent wdEvent, String vMName );


    /**
     * The VM and FTD elements of this view are mapped onto IPublicTdaComp.IVMElement and
     * IPublicTdaComp.IFTDElement, which are the element types of this controller's interface.
     */
    public IPublicTdaComp wdGetTdaCompController();


    // action accessors
    public IWDAction wdGetBackAction();
    
    /**
     * Each action accessor belongs to one WDActionEventHandler constant below: back to BACK,
     * displayThreads to DISPLAY_THREADS and updateFilter to UPDATE_FILTER.
     */
    public IWDAction wdGetDisplayThreadsAction();
    
    public IWDAction wdGetUpdateFilterAction();



    // public interface of internal context node
    public static class IContextNode extends Node {
        
        /*package*/ IContextNode( InternalStateOverview delegate, IGCINodeInfo nodeInfo, Node parent ) {
            super( nodeInfo, parent );
            // The delegate supplies the node-info objects that createNode and doCreateElement
            // compare against, so every child node gets the same delegate.
            this.gen_delegate = delegate;
        }
    
        /**
         * Factory hook that picks a typed node class for a child node. It compares nodeInfo by
         * identity (==) with the delegate's info fields; for example, when nodeInfo is infoVM it
         * returns an IVMNode. Infos that match none of the five fall through to the base class,
         * which returns an untyped Node, and the typed casts in the accessors below would then
         * fail.
         */
        protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement ) {
            if ( nodeInfo == gen_delegate.infoContext )
                return new IContextNode( gen_delegate, nodeInfo, parentNode );
            if ( nodeInfo == gen_delegate.infoStateOverviewLines )
                return new IStateOverviewLinesNode( gen_delegate, nodeInfo, parentNode );
            if ( nodeInfo == gen_delegate.infoVM )
                return new IVMNode( gen_delegate, nodeInfo, parentNode );
            // FTD is the only node built with parentElement instead of parentNode, because its
            // constructor takes a NodeElement: each VM element owns its own FTD node.
            if ( nodeInfo == gen_delegate.infoFTD )
                return new IFTDNode( gen_delegate, nodeInfo, parentElement );
            if ( nodeInfo == gen_delegate.infoFilterMode )
                return new IFilterModeNode( gen_delegate, nodeInfo, parentNode );
            return super.createNode( nodeInfo, parentNode, parentElement );
        }
    
        /**
         * Element factory with the same identity dispatch as createNode. Only the VM and FTD
         * elements receive the reference argument, because they are MappedNodeElements; the other
         * three keep their values in local fields and ignore it.
         */
        protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference ) {
            if ( nodeInfo == gen_delegate.infoContext )
                return new IContextElement( gen_delegate, nodeInfo );
            if ( nodeInfo == gen_delegate.infoStateOverviewLines )
                return new IStateOverviewLinesElement( gen_delegate, nodeInfo );
            if ( nodeInfo == gen_delegate.infoVM )
                return new IVMElement( gen_delegate, nodeInfo, reference );
            if ( nodeInfo == gen_delegate.infoFTD )
                return new IFTDElement( gen_delegate, nodeInfo, reference );
            if ( nodeInfo == gen_delegate.infoFilterMode )
                return new IFilterModeElement( gen_delegate, nodeInfo );
            return super.doCreateElement( nodeInfo, reference );
        }
    
        public IWDContext wdGetAPI() {
            return getContext();
        }
    
        public IContextElement createContextElement() {
            // The cast relies on the new element coming from doCreateElement for this node's info,
            // which yields an IContextElement for infoContext.
            return ( IContextElement ) createElement();
        }
    
        public void bind( IContextElement element ) {
            // Passing null binds an empty list and so clears the node; otherwise the node is bound
            // to a one-element list holding exactly that element.
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ));
        }
    
        public IContextElement currentContextElement() {
            return ( IContextElement ) getCurrentElement();
        }
    
        public IStateOverviewLinesNode nodeStateOverviewLines() {
            // The child node is looked up by its name "StateOverviewLines" on the first call only,
            // then kept in gen_nodeStateOverviewLines, so later calls return that same instance.
            if ( gen_nodeStateOverviewLines == null )
                gen_nodeStateOverviewLines = ( IStateOverviewLinesNode ) getChildNode( "StateOverviewLines" );
            return gen_nodeStateOverviewLines;
        }

        public IStateOverviewLinesElement currentStateOverviewLinesElement() {
            return ( IStateOverviewLinesElement ) nodeStateOverviewLines().getCurrentElement();
        }

        public IStateOverviewLinesElement createStateOverviewLinesElement() {
            // Calls doCreateElement directly with the child's info and a null reference, so the
            // returned element is only constructed and not added to the StateOverviewLines node;
            // the caller has to bind or add it.
            return ( IStateOverviewLinesElement ) doCreateElement( gen_delegate.infoStateOverviewLines, null );
        }

        public IVMNode nodeVM() {
            // Same lazy lookup-and-cache pattern as nodeStateOverviewLines, for the child named
            // "VM".
            if ( gen_nodeVM == null )
                gen_nodeVM = ( IVMNode ) getChildNode( "VM" );
            return gen_nodeVM;
        }

        public IVMElement currentVMElement() {
            return ( IVMElement ) nodeVM().getCurrentElement();
        }

        public IVMElement createVMElement() {
            return ( IVMElement ) doCreateElement( gen_delegate.infoVM, null );
        }

        public IFTDNode nodeFTD() {
            IVMNode node = nodeVM();
            // Not cached, because the FTD node depends on the VM node's state and is fetched again
            // on every call through getChildNode with the name "FTD"; if nodeVM() gives null, null
            // is returned instead of throwing.
            return ( IFTDNode ) ( node != null ? node.getChildNode( "FTD", -1 ) : null );
        }

        public IFTDElement currentFTDElement() {
            IFTDNode node = nodeFTD();
            // Null-safe chain: returns null when either the FTD node or the VM node is missing.
            return ( IFTDElement ) ( node != null ? node.getCurrentElement() : null );
        }

        public IFTDElement createFTDElement() {
            // Unlike the other create methods, this goes through the node's own createElement and
            // has no null check, so it throws NullPointerException when nodeFTD() returns null.
            return ( IFTDElement ) nodeFTD().createElement();
        }

        public IFilterModeNode nodeFilterMode() {
            if ( gen_nodeFilterMode == null )
                gen_nodeFilterMode = ( IFilterModeNode ) getChildNode( "filterMode" );
            return gen_nodeFilterMode;
        }

        public IFilterModeElement currentFilterModeElement() {
            return ( IFilterModeElement ) nodeFilterMode().getCurrentElement();
        }

        public IFilterModeElement createFilterModeElement() {
            return ( IFilterModeElement ) doCreateElement( gen_delegate.infoFilterMode, null );
        }
    
        /**
         * Holds the info objects used by the identity checks in createNode and doCreateElement.
         */
        private InternalStateOverview gen_delegate;
        /**
         * These three cached children start as null and are filled on first access; FTD has no
         * cache field here because it lives per VM element.
         */
        private IStateOverviewLinesNode gen_nodeStateOverviewLines;
        private IVMNode gen_nodeVM;
        private IFilterModeNode gen_nodeFilterMode;
    
    } // end of class IContextNode


    // public interface of internal context element
    public static class IContextElement extends NodeElement {
        
        /**
         * Root element. Name, clusterModel and threadfilter are reached through lazily created
         * MappedAttribute objects, while mustModifyView and currentlyDisplayedNode are plain
         * fields of this element.
         */
        public IContextElement( InternalStateOverview delegate, IGCINodeInfo info ) {
            super( info );
            this.gen_delegate = delegate;
        }
    
        public static final String NAME = "Name";
    
        public String getName() {
            // On the first read a MappedAttribute is built for the "Name" attribute of this
            // element and kept in _name, so each later read reuses it. The value itself is read
            // through that attribute rather than from a field of this class.
            if ( _name != null )
                return _name.getString();
            MappedAttribute attribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "Name" ), this );
            _name = attribute;
            return attribute.getString();
        }
    
        public void setName( String value ) {
            // Creates the MappedAttribute lazily, just like the getter. No changed(...) call is
            // made here, in contrast to the attributes stored in local fields.
            if ( _name == null ) {
                _name = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "Name" ), this );
            }
            _name.setString( value );
        }
    
        public static final String CLUSTER_MODEL = "clusterModel";
    
        public ClusterModel getClusterModel() {
            // Same lazy MappedAttribute pattern as Name; the stored object is cast to
            // ClusterModel, so any other type there raises ClassCastException.
            if ( _clusterModel != null )
                return ( ClusterModel ) _clusterModel.getObject();
            MappedAttribute attribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "clusterModel" ), this );
            _clusterModel = attribute;
            return ( ClusterModel ) attribute.getObject();
        }
    
        public void setClusterModel( ClusterModel value ) {
            if ( _clusterModel == null ) {
                _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "clusterModel" ), this );
            }
            // Stores the object through the mapped attribute; a null value is passed on unchanged.
            _clusterModel.setObject( value );
        }
    
        public static final String MUST_MODIFY_VIEW = "mustModifyView";
    
        public boolean getMustModifyView() {
            // Kept as a primitive field, so it reads false until it is set.
            return _mustModifyView;
        }
    
        public void setMustModifyView( boolean value ) {
            _mustModifyView = value;
            // The 2 passed to changed is this attribute's index, the same index that case 2
            // handles in the generic readers and writers below. Those numbers have to follow the
            // attribute order in the node info.
            changed( 2 );
        }
    
        public static final String CURRENTLY_DISPLAYED_NODE = "currentlyDisplayedNode";
    
        public String getCurrentlyDisplayedNode() {
            return _currentlyDisplayedNode;
        }
    
        public void setCurrentlyDisplayedNode( String value ) {
            _currentlyDisplayedNode = value;
            // Index 3 marks currentlyDisplayedNode as changed, matching case 3 in wdGetObject,
            // wdSetObject, wdGetString and wdSetString.
            changed( 3 );
        }
    
        public static final String THREADFILTER = "threadfilter";
    
        public ThreadListFilter getThreadfilter() {
            // Follows the same lazy MappedAttribute pattern as clusterModel, casting the object to
            // ThreadListFilter.
            if ( _threadfilter != null )
                return ( ThreadListFilter ) _threadfilter.getObject();
            MappedAttribute attribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "threadfilter" ), this );
            _threadfilter = attribute;
            return ( ThreadListFilter ) attribute.getObject();
        }
    
        public void setThreadfilter( ThreadListFilter value ) {
            if ( _threadfilter == null ) {
                _threadfilter = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "threadfilter" ), this );
            }
            // Stored through the mapped attribute with no changed(...) call, as with the other
            // mapped attributes of this element.
            _threadfilter.setObject( value );
        }
    
        // readers / writers
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            // Generic reader keyed by attribute index: 0 Name, 1 clusterModel, 2 mustModifyView, 3
            // currentlyDisplayedNode, 4 threadfilter. Any other index goes to the base class.
            switch ( info.getIndex() ) {
                case 0:
                    if ( _name == null ) {
                        _name = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "Name" ), this );
                    }
                    return _name.getObject();
                case 1:
                    if ( _clusterModel == null ) {
                        _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "clusterModel" ), this );
                    }
                    return _clusterModel.getObject();
                case 2:
                    // Boxes the primitive flag, creating a new Boolean object on each call.
                    return new Boolean( _mustModifyView );
                case 3:
                    return _currentlyDisplayedNode;
                case 4:
                    if ( _threadfilter == null ) {
                        _threadfilter = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "threadfilter" ), this );
                    }
                    return _threadfilter.getObject();
                default:
                    return super.wdGetObject( info );
            }
        }
    
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            // Generic writer with the same index map as wdGetObject. The mapped attributes (0, 1,
            // 4) are set through their MappedAttribute. The local ones (2, 3) are stored in fields
            // and marked with changed(info).
            switch ( info.getIndex() ) {
                case 0:
                    if ( _name == null ) {
                        _name = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "Name" ), this );
                    }
                    _name.setObject( value );
                    break;
                case 1:
                    if ( _clusterModel == null ) {
                        _clusterModel = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "clusterModel" ), this );
                    }
                    _clusterModel.setObject( value );
                    break;
                case 2:
                    // A null value throws NullPointerException during unboxing, and a value that
                    // is not a Boolean throws ClassCastException.
                    _mustModifyView = ( ( Boolean ) value ).booleanValue();
                    changed( info );
                    break;
                case 3:
                    // A value that is not a String throws ClassCastException; null is accepted and
                    // stored.
                    _currentlyDisplayedNode = ( String ) value;
                    changed( info );
                    break;
                case 4:
                    if ( _threadfilter == null ) {
                        _threadfilter = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "threadfilter" ), this );
                    }
                    _threadfilter.setObject( value );
                    break;
                default:
                    super.wdSetObject( info, value );
                    break;
            }
        }
    
        protected boolean wdGetBoolean( IGCIAttributeInfo info ) {
            // Only index 2 is a boolean attribute of this element; every other index is left to
            // the base implementation.
            switch ( info.getIndex() ) {
                case 2:
                    return _mustModifyView;
                default:
                    return super.wdGetBoolean( info );
            }
        }
    
        protected void wdSetBoolean( IGCIAttributeInfo info, boolean value ) {
            switch ( info.getIndex() ) {
                case 2:
                    _mustModifyView = value;
                    changed( info );
                    break;
                default:
                    super.wdSetBoolean( info, value );
                    break;
            }
        }
    
        protected String wdGetString( IGCIAttributeInfo info ) {
            // Typed string reader. It covers only the two String attributes, 0 and 3. Name is
            // created lazily as in getName, while currentlyDisplayedNode comes straight from its
            // field.
            switch ( info.getIndex() ) {
                case 0:
                    if ( _name != null )
                        return _name.getString();
                    MappedAttribute attribute = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "Name" ), this );
                    _name = attribute;
                    return attribute.getString();
                case 3:
                    return _currentlyDisplayedNode;
                default:
                    return super.wdGetString( info );
            }
        }
    
        protected void wdSetString( IGCIAttributeInfo info, String value ) {
            // String writer for indexes 0 and 3. Only the local attribute 3 calls changed(info);
            // Name is written through its MappedAttribute.
            switch ( info.getIndex() ) {
                case 0:
                    if ( _name == null ) {
                        _name = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI( "Name" ), this );
                    }
                    _name.setString( value );
                    break;
                case 3:
                    _currentlyDisplayedNode = value;
                    changed( info );
                    break;
                default:
                    super.wdSetString( info, value );
                    break;
            }
        }
    
        private InternalStateOverview gen_delegate;
        /**
         * Each MappedAttribute field stays null until first read or written, through either the
         * typed accessors or the generic index-based methods.
         */
        private MappedAttribute _name;
        private MappedAttribute _clusterModel;
        private boolean _mustModifyView;
        private String _currentlyDisplayedNode;
        private MappedAttribute _threadfilter;
    
    } // end of class IContextElement


    // public interface of internal node StateOverviewLines
    public static class IStateOverviewLinesNode extends Node {
        
        /*package*/ IStateOverviewLinesNode( InternalStateOverview delegate, IGCINodeInfo nodeInfo, Node parent ) {
            super( nodeInfo, parent );
            // Table node for the overview lines; its elements are built by the root node's
            // doCreateElement.
            this.gen_delegate = delegate;
        }
    
        public IStateOverviewLinesElement createStateOverviewLinesElement() {
            // The element comes from the base createElement and is cast to the typed element that
            // doCreateElement produces for infoStateOverviewLines.
            return ( IStateOverviewLinesElement ) createElement();
        }
    
        public void bind( IStateOverviewLinesElement element ) {
            // Null clears the table by binding an empty list; otherwise the table holds that
            // single element.
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ));
        }
    
        public IStateOverviewLinesElement currentStateOverviewLinesElement() {
            return ( IStateOverviewLinesElement ) getCurrentElement();
        }
    
        public IStateOverviewLinesElement getStateOverviewLinesElementAt( int index ) {
            // Typed wrapper around getElementAt; the cast assumes every element of this node is an
            // IStateOverviewLinesElement.
            return ( IStateOverviewLinesElement ) getElementAt( index );
        }
    
        private InternalStateOverview gen_delegate;
    
    } // end of class IStateOverviewLinesNode


    // public interface of internal node element StateOverviewLines
    public static class IStateOverviewLinesElement extends NodeElement {
        
        /**
         * Element of one overview line; all four attributes are Strings kept in local fields.
         */
        public IStateOverviewLinesElement( InternalStateOverview delegate, IGCINodeInfo info ) {
            super( info );
            this.gen_delegate = delegate;
        }
    
        public static final String GROUP_PREFIX = "GroupPrefix";
    
        public String getGroupPrefix() {
            return _groupPrefix;
        }
    
        public void setGroupPrefix( String value ) {
            _groupPrefix = value;
            // Index map for this element: 0 GroupPrefix, 1 state, 2 stackline, 3 total. Each
            // setter passes its own index to changed.
            changed( 0 );
        }
    
        public static final String STATE = "state";
    
        public String getState() {
            return _state;
        }
    
        public void setState( String value ) {
            _state = value;
            changed( 1 );
        }
    
        public static final String STACKLINE = "stackline";
    
        public String getStackline() {
            return _stackline;
        }
    
        public void setStackline( String value ) {
            _stackline = value;
            changed( 2 );
        }
    
        public static final String TOTAL = "total";
    
        public String getTotal() {
            // The total is held as a String, so callers format any count before setting it.
            return _total;
        }
    
        public void setTotal( String value ) {
            _total = value;
            changed( 3 );
        }
    
        // readers / writers
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            // Generic reader using the same 0 to 3 index map as the setters; any other index goes
            // to the base class.
            switch ( info.getIndex() ) {
                case 0:
                    return _groupPrefix;
                case 1:
                    return _state;
                case 2:
                    return _stackline;
                case 3:
                    return _total;
                default:
                    return super.wdGetObject( info );
            }
        }
    
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            // Each case casts to String, so a value that is not a String throws
            // ClassCastException; after storing, it calls changed(info) just as the typed setters
            // do.
            switch ( info.getIndex() ) {
                case 0:
                    _groupPrefix = ( String ) value;
                    changed( info );
                    break;
                case 1:
                    _state = ( String ) value;
                    changed( info );
                    break;
                case 2:
                    _stackline = ( String ) value;
                    changed( info );
                    break;
                case 3:
                    _total = ( String ) value;
                    changed( info );
                    break;
                default:
                    super.wdSetObject( info, value );
                    break;
            }
        }
    
        /**
         * Returns the same fields as wdGetObject, without boxing, since every attribute here is a
         * String.
         */
        protected String wdGetString( IGCIAttributeInfo info ) {
            switch ( info.getIndex() ) {
                case 0:
                    return _groupPrefix;
                case 1:
                    return _state;
                case 2:
                    return _stackline;
                case 3:
                    return _total;
                default:
                    return super.wdGetString( info );
            }
        }
    
        protected void wdSetString( IGCIAttributeInfo info, String value ) {
            // Mirrors wdSetObject for String values and notifies with changed(info) for each of
            // the four indexes.
            switch ( info.getIndex() ) {
                case 0:
                    _groupPrefix = value;
                    changed( info );
                    break;
                case 1:
                    _state = value;
                    changed( info );
                    break;
                case 2:
                    _stackline = value;
                    changed( info );
                    break;
                case 3:
                    _total = value;
                    changed( info );
                    break;
                default:
                    super.wdSetString( info, value );
                    break;
            }
        }
    
        private InternalStateOverview gen_delegate;
        private String _groupPrefix;
        private String _state;
        private String _stackline;
        private String _total;
    
    } // end of class IStateOverviewLinesElement


    // public interface of internal node VM
    public static class IVMNode extends Node {
        
        /*package*/ IVMNode( InternalStateOverview delegate, IGCINodeInfo nodeInfo, Node parent ) {
            super( nodeInfo, parent );
            // Node of VM elements; each of its elements is an IVMElement mapped onto the component
            // controller's VM element.
            this.gen_delegate = delegate;
        }
    
        public IVMElement createVMElement() {
            return ( IVMElement ) createElement();
        }
    
        public void bind( IVMElement element ) {
            // Null clears the node by binding an empty list.
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ));
        }
    
        public IVMElement currentVMElement() {
            return ( IVMElement ) getCurrentElement();
        }
    
        public IVMElement getVMElementAt( int index ) {
            return ( IVMElement ) getElementAt( index );
        }
    
        public IFTDNode nodeFTD() {
            // Resolves the FTD node of the current VM element and returns null when no element is
            // current.
            IVMElement element = currentVMElement();
            return element != null ? element.nodeFTD() : null;
        }
    
        public IFTDNode nodeFTD( int i ) { // call with parameter "i" only if required
            // Looks up the VM element at index i rather than the current one; a null element gives
            // a null FTD node.
            IVMElement element = ( IVMElement ) getElementAt( i );
            return element != null ? element.nodeFTD() : null;
        }
    
        private InternalStateOverview gen_delegate;
    
    } // end of class IVMNode


    // public interface of internal element VM
    public static class IVMElement extends MappedNodeElement {
        
        /**
         * The reference is handed to MappedNodeElement as the element this one maps onto;
         * mappedVMElement reads it back.
         */
        public IVMElement( InternalStateOverview delegate, IGCINodeInfo info, Object reference ) {
            super( info, reference );
            this.gen_delegate = delegate;
        }
    
        public IPublicTdaComp.IVMElement mappedVMElement() {
            // The cast assumes the mapped element belongs to the VM node of IPublicTdaComp.
            return ( IPublicTdaComp.IVMElement ) wdGetMappedElement();
        }
    
        public static final String NAME = "Name";
    
        public static final String NUM_DUMPS = "numDumps";
    
        public IFTDNode nodeFTD() {
            // Each VM element caches its own FTD child node on first access, through
            // wdGetChildNode on this element.
            if ( gen_nodeFTD == null )
                gen_nodeFTD = ( IFTDNode ) wdGetChildNode( "FTD" );
            return gen_nodeFTD;
        }
    
        public IFTDElement currentFTDElement() {
            // Throws NullPointerException if this element has no FTD child node.
            return ( IFTDElement ) nodeFTD().getCurrentElement();
        }
    
        public IFTDElement getFTDElementAt( int index ) {
            return ( IFTDElement ) nodeFTD().getElementAt( index );
        }
    
        public String getName() {
            // Reads attribute position 0 (Name) by index rather than by name; positions 0 and 1
            // follow the order Name, numDumps in the node info.
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ));
        }
    
        public void setName( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
        }
    
        public String getNumDumps() {
            // numDumps is position 1 and is held as a String.
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ));
        }
    
        public void setNumDumps( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
        }
    
        private InternalStateOverview gen_delegate;
        private IFTDNode gen_nodeFTD;
    
    } // end of class IVMElement


    // public interface of internal node FTD
    public static class IFTDNode extends Node {
        
        /*package*/ IFTDNode( InternalStateOverview delegate, IGCINodeInfo nodeInfo, NodeElement parentElement ) {
            // The parent is a VM element, not a node, so there is one FTD node for each VM
            // element.
            super( nodeInfo, parentElement );
            this.gen_delegate = delegate;
        }
    
        public IFTDElement createFTDElement() {
            return ( IFTDElement ) createElement();
        }
    
        public void bind( IFTDElement element ) {
            // Null clears the FTD node by binding an empty list.
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ));
        }
    
        public IFTDElement currentFTDElement() {
            return ( IFTDElement ) getCurrentElement();
        }
    
        public IFTDElement getFTDElementAt( int index ) {
            return ( IFTDElement ) getElementAt( index );
        }
    
        private InternalStateOverview gen_delegate;
    
    } // end of class IFTDNode


    // public interface of internal element FTD
    public static class IFTDElement extends MappedNodeElement {
        
        /**
         * Mapped like IVMElement, with the reference giving the component controller's FTD
         * element.
         */
        public IFTDElement( InternalStateOverview delegate, IGCINodeInfo info, Object reference ) {
            super( info, reference );
            this.gen_delegate = delegate;
        }
    
        public IPublicTdaComp.IFTDElement mappedFTDElement() {
            return ( IPublicTdaComp.IFTDElement ) wdGetMappedElement();
        }
    
        public static final String DUMPNO = "dumpno";
    
        public int getDumpno() {
            // Attribute position 0 is read as an int through wdGetInt.
            return wdGetInt( wdGetNodeInfoGCI().getAttributeGCI( 0 ));
        }
    
        public void setDumpno( int value ) {
            wdSetInt( wdGetNodeInfoGCI().getAttributeGCI( 0 ), value );
        }
    
        public static final String DISPLAYNAME = "displayname";
    
        public String getDisplayname() {
            // Position 1 holds the dump's display text.
            return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ));
        }
    
        public void setDisplayname( String value ) {
            wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), value );
        }
    
        public static final String REF = "ref";
    
        public FullThreadDump getRef() {
            // Position 2 holds the FullThreadDump object; anything else stored there raises
            // ClassCastException on read.
            return ( FullThreadDump ) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ));
        }
    
        public void setRef( FullThreadDump value ) {
            wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 2 ), value );
        }
    
        private InternalStateOverview gen_delegate;
    
    } // end of class IFTDElement


    // public interface of internal node filterMode
    public static class IFilterModeNode extends Node {
        
        /*package*/ IFilterModeNode( InternalStateOverview delegate, IGCINodeInfo nodeInfo, Node parent ) {
            super( nodeInfo, parent );
            // Node of filterMode elements, one String attribute per element.
            this.gen_delegate = delegate;
        }
    
        public IFilterModeElement createFilterModeElement() {
            return ( IFilterModeElement ) createElement();
        }
    
        public void bind( IFilterModeElement element ) {
            // Null clears the node by binding an empty list.
            bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ));
        }
    
        public IFilterModeElement currentFilterModeElement() {
            return ( IFilterModeElement ) getCurrentElement();
        }
    
        public IFilterModeElement getFilterModeElementAt( int index ) {
            return ( IFilterModeElement ) getElementAt( index );
        }
    
        private InternalStateOverview gen_delegate;
    
    } // end of class IFilterModeNode


    // public interface of internal node element filterMode
    public static class IFilterModeElement extends NodeElement {
        
        /**
         * Its only attribute, name, is kept in a local field at index 0.
         */
        public IFilterModeElement( InternalStateOverview delegate, IGCINodeInfo info ) {
            super( info );
            this.gen_delegate = delegate;
        }
    
        /**
         * The constant is lowercase "name", unlike the root element's "Name"; each constant names
         * the attribute of its own node.
         */
        public static final String NAME = "name";
    
        public String getName() {
            return _name;
        }
    
        public void setName( String value ) {
            _name = value;
            // Index 0 is the only attribute, so changed(0) marks it.
            changed( 0 );
        }
    
        // readers / writers
        protected Object wdGetObject( IGCIAttributeInfo info ) {
            // Index 0 is served from the local field; any other index goes to the base class.
            switch ( info.getIndex() ) {
                case 0:
                    return _name;
                default:
                    return super.wdGetObject( info );
            }
        }
    
        protected void wdSetObject( IGCIAttributeInfo info, Object value ) {
            // A value that is not a String throws ClassCastException; a stored value is marked
            // with changed(info).
            switch ( info.getIndex() ) {
                case 0:
                    _name = ( String ) value;
                    changed( info );
                    break;
                default:
                    super.wdSetObject( info, value );
                    break;
            }
        }
    
        protected String wdGetString( IGCIAttributeInfo info ) {
            // Typed string read of the single attribute.
            switch ( info.getIndex() ) {
                case 0:
                    return _name;
                default:
                    return super.wdGetString( info );
            }
        }
    
        protected void wdSetString( IGCIAttributeInfo info, String value ) {
            // Stores the string and marks it changed; other indexes are passed to the base class.
            switch ( info.getIndex() ) {
                case 0:
                    _name = value;
                    changed( info );
                    break;
                default:
                    super.wdSetString( info, value );
                    break;
            }
        }
    
        private InternalStateOverview gen_delegate;
        private String _name;
    
    } // end of class IFilterModeElement


    // actions
    public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    
        /**
         * Each constant gives the handler method name, sets the validating flag to true and
         * declares the action's parameters. BACK declares none.
         */
        public static final WDActionEventHandler BACK = new WDActionEventHandler( "onActionback", true, NO_PARAMETERS );
        
        /**
         * The parameter list holds one name/type pair, "column" of type "int", which matches the
         * int argument of onActiondisplayThreads.
         */
        public static final WDActionEventHandler DISPLAY_THREADS = new WDActionEventHandler( "onActiondisplayThreads", true, new Object[] { new String[] {"column", "int"} } );
        
        /**
         * Validating action with no parameters, handled by onActionupdateFilter.
         */
        public static final WDActionEventHandler UPDATE_FILTER = new WDActionEventHandler( "onActionupdateFilter", true, NO_PARAMETERS );
    
        private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters ) {
            // The constructor is private, so the three constants above are the only handler values
            // of this type.
            super( value, isValidating, declaredParameters );
        }
    }
    /**
     * Creates an action that calls the handler named by the given constant.
     */
    public IWDAction wdCreateAction( WDActionEventHandler actionEventHandler, String name );
    /**
     * Variant that also takes a named parameter name; it uses the same handler constants as
     * wdCreateAction.
     */
    public IWDAction wdCreateNamedAction( WDActionEventHandler actionEventHandler, String name, String namedParamName );
    

    
}
