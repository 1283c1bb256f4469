/*
 * Declares the contract of one view controller, together with typed wrappers over its context. The
 * interface lists the outbound plug calls, the inbound plug and action handlers, accessors for
 * four used controllers and one action getter per action handler. The nested classes give each
 * context node and element typed getters, setters and child lookups on top of the framework's
 * generic Node and NodeElement. IContextNode picks the concrete class of each node and element by
 * comparing node infos by identity with fields of an InternalDisplayView delegate. Each wrapper
 * keeps that delegate, and the three tree element classes use it to compute IsLeaf. Attribute
 * positions tie the typed accessors, the generic switches and the changed calls together, so their
 * order must stay fixed.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.util.TreeNode;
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

import java.util.Collections;
import java.util.Date;

/**
 * Each onAction method is named by exactly one WDActionEventHandler constant at the end of this
 * interface, and each of those nineteen actions has a getter here. The onPlug methods and
 * prepareTXTTableDownload have no constant.
 */
public interface IPrivateDisplayView {

    /**
     * Returns the framework's generic view controller. The typed methods below cover only this
     * view's own context, actions and used controllers.
     */
    IWDViewController wdGetAPI();

    /**
     * Returns the typed root node. Every other node of this view is reached from it through the
     * nodeX accessors, which cache the child they look up.
     */
    IPrivateDisplayView.IContextNode wdGetContext();

    /**
     * Takes no event argument and has no action constant, so it is a plain method for other view
     * code to call rather than an action handler.
     */
    void prepareTXTTableDownload();
    
    /**
     * Fires navigation to the search view with the root TreeNode, the landscape name and three
     * flags. All three flags are boolean, so swapping isCC, deletedAttrs and attrsWithoutAlias at
     * a call site still compiles; callers must keep this order.
     */
    void wdFirePlugToSearchView( TreeNode rootNode,  String landscape,  boolean isCC,  boolean deletedAttrs,  boolean attrsWithoutAlias);
    
    /**
     * Each date travels twice, as a display string and as a Date. The pairs follow the parameter
     * order: ccDateString with ccDate, then fileDateString with fileDate, followed by the single
     * deletedAttrs flag.
     */
    void wdFirePlugToDualLandscapeView( String landscape,  String ccDateString,  Date ccDate,  String fileDateString,  Date fileDate,  boolean deletedAttrs);

    /**
     * Hands one tree node to the history view, together with the landscape, the date string and
     * the isCC flag.
     */
    void wdFirePlugToHistoryView( String landscape,  String date,  TreeNode nodeForHistory,  boolean isCC);

    /**
     * Inbound plug handler. The landscape and date strings arrive as plug parameters next to the
     * event.
     */
    void onPlugFromEntryView( IWDCustomEvent wdEvent ,  String landscape,  String date);

    /**
     * Runs for LOAD_CC_LANDSCAPE. The method name says Conf while the action constant says CC, so
     * a text search for one name will not find the other.
     */
    void onActionLoadConfLandscape( IWDCustomEvent wdEvent );

    /**
     * Runs for TOGGLE_LANDSCAPE_TRAY and takes no parameter beyond the event.
     */
    void onActionToggleLandscapeTray( IWDCustomEvent wdEvent );

    /**
     * Runs for LOAD_CHILDREN. That constant declares a parameter with the same name and type as
     * element. Because CCNode elements share the ICCTreeElement class, an element from any level
     * of the CC tree can arrive here.
     */
    void onActionLoadChildren( IWDCustomEvent wdEvent ,  IPrivateDisplayView.ICCTreeElement element);

    /**
     * Runs for LEAD_SELECT. The FV tree has its own handler, onActionLeadFVSelect, bound to
     * LEAD_FV_SELECT.
     */
    void onActionLeadSelect( IWDCustomEvent wdEvent );

    /**
     * Runs for TOGGEL_ELEMENT_TRAY. The spelling Toggel appears in the method, the constant and
     * the getter, and all three must stay identical.
     */
    void onActionToggelElementTray( IWDCustomEvent wdEvent );

    /**
     * Runs for ATTRIBUTE_HISTORY. It gets no parameter beyond the event, so anything it works on
     * must be read from the context.
     */
    void onActionAttributeHistory( IWDCustomEvent wdEvent );

    /**
     * Runs for SEARCH. FV_SEARCH goes to onActionFVSearch instead.
     */
    void onActionSearch( IWDCustomEvent wdEvent );

    /**
     * Inbound plug from the search view. It takes no parameter besides the event, so any returned
     * state has to come from elsewhere, such as the context.
     */
    void onPlugFromSearchView( IWDCustomEvent wdEvent );

    /**
     * Inbound plug from the history view. Like the search view plug, it carries only the event.
     */
    void onPlugFromHistoryView( IWDCustomEvent wdEvent );

    /**
     * Runs for SELECT_TAB. tab is the single String parameter that this constant declares.
     */
    void onActionSelectTab( IWDCustomEvent wdEvent ,  String tab);

    /**
     * Runs for LOAD_FV_LANDSCAPE. As with the CC handler, the method name uses File where the
     * action name uses FV.
     */
    void onActionLoadFileLandscape( IWDCustomEvent wdEvent );

    /**
     * Runs for FV_SEARCH, the FV counterpart of onActionSearch.
     */
    void onActionFVSearch( IWDCustomEvent wdEvent );

    /**
     * Runs for LOAD_FV_CHILDREN. The element type IFVTreeElement also covers FVNode elements at
     * every depth, because both node infos build the same element class.
     */
    void onActionLoadFVChildren( IWDCustomEvent wdEvent ,  IPrivateDisplayView.IFVTreeElement element);

    /**
     * Runs for LEAD_FV_SELECT.
     */
    void onActionLeadFVSelect( IWDCustomEvent wdEvent );

    /**
     * Runs for CC_COMPARE.
     */
    void onActionCCCompare( IWDCustomEvent wdEvent );

    /**
     * Inbound plug from the dual landscape view. showCC arrives as a plug parameter next to the
     * event.
     */
    void onPlugFromDualLandscapeView( IWDCustomEvent wdEvent ,  boolean showCC);

    /**
     * Runs for FV_COMPARE.
     */
    void onActionFVCompare( IWDCustomEvent wdEvent );

    /**
     * Runs for FV_LANDSCAPE_SELECT.
     */
    void onActionFVLandscapeSelect( IWDCustomEvent wdEvent );

    /**
     * Runs for CC_LANDSCAPE_SELECT.
     */
    void onActionCCLandscapeSelect( IWDCustomEvent wdEvent );

    /**
     * Runs for PREPARE_DOWNLOAD_CC. The root element has byte array attributes DownloadDataCC,
     * DownloadDataFV and DownloadDataElement, whose names pair with the three prepare handlers.
     */
    void onActionPrepareDownloadCC( IWDCustomEvent wdEvent );

    /**
     * Runs for PREPARE_DOWNLOAD_FV.
     */
    void onActionPrepareDownloadFV( IWDCustomEvent wdEvent );

    /**
     * Runs for PREPARE_ELEMENT_DOWNLOAD. The root element also has a PrepareElementDownloadVisible
     * attribute with a matching name.
     */
    void onActionPrepareElementDownload( IWDCustomEvent wdEvent );

    /**
     * Accessors for the used controllers. The mapped element types of the list and tree nodes come
     * from IPublicTreeCust, IPublicDateCust and IPublicLandscapeCust.
     */
    IPublicTreeCust wdGetTreeCustController();

    IPublicDateCust wdGetDateCustController();

    /**
     * No mapped element cast in this file names this controller.
     */
    IPublicCcrTreeComp wdGetCcrTreeCompController();

    IPublicLandscapeCust wdGetLandscapeCustController();

    /**
     * There is one getter per action, named after its constant. For example, LOAD_CC_LANDSCAPE
     * names the handler onActionLoadConfLandscape. The returned IWDAction is the object a UI
     * element binds to.
     */
    IWDAction wdGetLoadCCLandscapeAction();

    IWDAction wdGetToggleLandscapeTrayAction();

    IWDAction wdGetLoadChildrenAction();

    IWDAction wdGetLeadSelectAction();

    /**
     * Keeps the Toggel spelling of its constant and handler.
     */
    IWDAction wdGetToggelElementTrayAction();

    IWDAction wdGetAttributeHistoryAction();

    IWDAction wdGetSearchAction();

    /**
     * The action whose constant declares the tab parameter.
     */
    IWDAction wdGetSelectTabAction();

    IWDAction wdGetLoadFVLandscapeAction();

    IWDAction wdGetFVSearchAction();

    IWDAction wdGetLoadFVChildrenAction();

    IWDAction wdGetLeadFVSelectAction();

    IWDAction wdGetCCCompareAction();

    IWDAction wdGetFVCompareAction();

    IWDAction wdGetFVLandscapeSelectAction();

    IWDAction wdGetCCLandscapeSelectAction();

    IWDAction wdGetPrepareDownloadCCAction();

    IWDAction wdGetPrepareDownloadFVAction();

    IWDAction wdGetPrepareElementDownloadAction();

    /**
     * Creates an action at runtime for one of the WDActionEventHandler constants. The constant
     * decides which handler method runs.
     */
    IWDAction wdCreateAction(WDActionEventHandler eventHandler, String name);

    IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String bindingName);

    /**
     * Typed root node. It maps node infos to the concrete node and element classes of this file,
     * and the typed casts in all the accessors depend on that mapping.
     */
    class IContextNode extends Node {

        /**
         * The view's internal delegate. Its infoX fields are the identities that createNode and
         * doCreateElement compare against, and it is handed on to each node and element built
         * here.
         */
        private InternalDisplayView gen_delegate;

        /**
         * Package private, so code outside this package cannot build the root node.
         */
        IContextNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The framework calls this when it needs a child node. The class returned here decides
         * which typed casts succeed later, so each branch must name the node class that the
         * accessors for that node expect.
         */
        protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode,  NodeElement parentElement) {
          // Node infos are matched by identity against the delegate's fields, so each node info
          // yields exactly one node class; a node info that is not listed falls through to the
          // generic node at the end.
          if (nodeInfo == gen_delegate.infoContext) {
            // A node info equal to the root's own builds another IContextNode with the same
            // delegate.
            return new IContextNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoCCDateList) {
            // List and flat nodes hang under the parent node. Only the three recursive tree
            // children below are anchored on an element.
            return new ICCDateListNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoCCTree) {
            // Top level of the CC tree. Deeper levels come through the CCNode branch that follows.
            return new ICCTreeNode( gen_delegate, nodeInfo, parentNode);
          }

          // CCNode is the recursive child of CCTree, so it is built against its parent element
          // rather than the parent node, giving each tree element its own child list of the same
          // element type.
          if (nodeInfo == gen_delegate.infoCCNode) {
            return new ICCTreeNode( gen_delegate, nodeInfo, parentElement);
          }
          if (nodeInfo == gen_delegate.infoConfigStoreTxt) {
            // A flat list of text lines, built like the date and landscape lists.
            return new IConfigStoreTxtNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoFVDateList) {
            return new IFVDateListNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoFVTree) {
            // Top level of the FV tree, handled like CCTree.
            return new IFVTreeNode( gen_delegate, nodeInfo, parentNode);
          }

          // FVNode is recursive under FVTree in the same way as CCNode, so it gets the parent
          // element and reuses the FV tree node class.
          if (nodeInfo == gen_delegate.infoFVNode) {
            return new IFVTreeNode( gen_delegate, nodeInfo, parentElement);
          }
          if (nodeInfo == gen_delegate.infoCCLandscapeList) {
            return new ICCLandscapeListNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoCCCompareDateList) {
            return new ICCCompareDateListNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoFVLandscapeList) {
            return new IFVLandscapeListNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoFVCompareDateList) {
            return new IFVCompareDateListNode( gen_delegate, nodeInfo, parentNode);
          }

          if (nodeInfo == gen_delegate.infoXMLTree) {
            // Top level of the XML tree. Its elements use a different attribute layout from the CC
            // and FV trees.
            return new IXMLTreeNode( gen_delegate, nodeInfo, parentNode);
          }

          // XMLNode is recursive under XMLTree and reuses the XML tree node class with the parent
          // element as its anchor.
          if (nodeInfo == gen_delegate.infoXMLNode) {
            return new IXMLTreeNode( gen_delegate, nodeInfo, parentElement);
          }

          // Any node info not matched above gets the framework's generic node, which will fail the
          // typed casts in the accessors below.
          return super.createNode( nodeInfo, parentNode, parentElement);
        }

        /**
         * Must stay in step with createNode: every node info that gets a typed node here gets the
         * matching typed element, or the casts in the current and create accessors throw.
         */
        protected NodeElement doCreateElement( IGCINodeInfo nodeInfo,  Object reference) {

          if (nodeInfo == gen_delegate.infoContext) {
            // The root element holds its own values, so unlike the list and tree elements it takes
            // no reference to a mapped element.
            return new IContextElement( gen_delegate, nodeInfo);
          }

          if (nodeInfo == gen_delegate.infoCCDateList) {
            return new ICCDateListElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoCCTree) {
            return new ICCTreeElement( gen_delegate, nodeInfo, reference);
          }

          // CCNode elements share the CCTree element class, which is what lets nodeCCNode recurse
          // to any depth.
          if (nodeInfo == gen_delegate.infoCCNode) {
            return new ICCTreeElement( gen_delegate, nodeInfo, reference);
          }
          if (nodeInfo == gen_delegate.infoConfigStoreTxt) {
            return new IConfigStoreTxtElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoFVDateList) {
            return new IFVDateListElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoFVTree) {
            return new IFVTreeElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoFVNode) {
            return new IFVTreeElement( gen_delegate, nodeInfo, reference);
          }
          if (nodeInfo == gen_delegate.infoCCLandscapeList) {
            return new ICCLandscapeListElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoCCCompareDateList) {
            return new ICCCompareDateListElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoFVLandscapeList) {
            return new IFVLandscapeListElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoFVCompareDateList) {
            return new IFVCompareDateListElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoXMLTree) {
            return new IXMLTreeElement( gen_delegate, nodeInfo, reference);
          }

          if (nodeInfo == gen_delegate.infoXMLNode) {
            return new IXMLTreeElement( gen_delegate, nodeInfo, reference);
          }
          // Elements for node infos not listed above are left to the framework and do not carry
          // the typed getters.
          return super.doCreateElement( nodeInfo, reference);
        }

        /**
         * Returns the context that owns this root node.
         */
        public IWDContext wdGetAPI() {
          return getContext();
        }

        /**
         * The cast holds only because doCreateElement builds IContextElement for the root node
         * info.
         */
        public IPrivateDisplayView.IContextElement createContextElement() {
          return (IPrivateDisplayView.IContextElement)createElement();
        }

        /**
         * A null element binds an empty list, which leaves the node with no elements; anything
         * else binds exactly one element.
         */
        public void bind( IPrivateDisplayView.IContextElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        /**
         * If the framework gives no current element, null passes through the cast unchanged. The
         * cast fails only for an element of another class.
         */
        public IPrivateDisplayView.IContextElement currentContextElement() {
          return (IPrivateDisplayView.IContextElement)getCurrentElement();
        }

        // NodeBinding
        private ICCDateListNode gen_nodeCCDateList;

        /**
         * The child node is looked up by name once and then cached; if the lookup gives null it is
         * repeated on the next call.
         */
        public ICCDateListNode nodeCCDateList() {
          // The cast assumes createNode built the CCDateList child as an ICCDateListNode. A
          // generic node there throws ClassCastException.
          if (gen_nodeCCDateList == null)
            gen_nodeCCDateList = (ICCDateListNode)getChildNode("CCDateList");
          return gen_nodeCCDateList;
        }

        /**
         * Throws NullPointerException if the CCDateList child node does not exist.
         */
        public ICCDateListElement currentCCDateListElement() {
          return (ICCDateListElement )nodeCCDateList().getCurrentElement();
        }

        /**
         * Differs from ICCDateListNode.createCCDateListElement, which goes through the child
         * node's createElement. Here the root's doCreateElement is called directly with the list's
         * node info, so the element belongs to no node yet.
         */
        public ICCDateListElement createCCDateListElement() {
         // The element is only built, with no mapped reference, and is not added to the node; the
         // caller must bind or add it.
         return (ICCDateListElement)doCreateElement( gen_delegate.infoCCDateList, null);
        }
        // NodeBinding
        private ICCTreeNode gen_nodeCCTree;

        /**
         * Same lazy lookup as nodeCCDateList, for the top of the CC tree. Deeper levels are
         * reached through nodeCCNode on a tree node or tree element.
         */
        public ICCTreeNode nodeCCTree() {
          if (gen_nodeCCTree == null)
            gen_nodeCCTree = (ICCTreeNode)getChildNode("CCTree");
          return gen_nodeCCTree;
        }

        /**
         * Returns the current top level element only. Selection inside deeper levels lives in the
         * CCNode child of each element.
         */
        public ICCTreeElement currentCCTreeElement() {
          return (ICCTreeElement )nodeCCTree().getCurrentElement();
        }

        public ICCTreeElement createCCTreeElement() {
         // Builds a detached element for the top level of the CC tree; it is not placed in the
         // node until the caller adds or binds it.
         return (ICCTreeElement)doCreateElement( gen_delegate.infoCCTree, null);
        }
        // NodeBinding
        private IConfigStoreTxtNode gen_nodeConfigStoreTxt;

        /**
         * Cached the same way as the other child nodes. The cache belongs to this root node
         * instance.
         */
        public IConfigStoreTxtNode nodeConfigStoreTxt() {
          if (gen_nodeConfigStoreTxt == null)
            gen_nodeConfigStoreTxt = (IConfigStoreTxtNode)getChildNode("ConfigStoreTxt");
          return gen_nodeConfigStoreTxt;
        }

        /**
         * Throws NullPointerException if there is no ConfigStoreTxt child, as with the other
         * currentX methods of the root.
         */
        public IConfigStoreTxtElement currentConfigStoreTxtElement() {
          return (IConfigStoreTxtElement )nodeConfigStoreTxt().getCurrentElement();
        }

        public IConfigStoreTxtElement createConfigStoreTxtElement() {
         // Detached element with no mapped reference; it must be added to the ConfigStoreTxt node
         // before it shows in the view.
         return (IConfigStoreTxtElement)doCreateElement( gen_delegate.infoConfigStoreTxt, null);
        }
        // NodeBinding
        private IFVDateListNode gen_nodeFVDateList;

        /**
         * Same lazy lookup as nodeCCDateList, for the FV date list.
         */
        public IFVDateListNode nodeFVDateList() {
          if (gen_nodeFVDateList == null)
            gen_nodeFVDateList = (IFVDateListNode)getChildNode("FVDateList");
          return gen_nodeFVDateList;
        }

        public IFVDateListElement currentFVDateListElement() {
          return (IFVDateListElement )nodeFVDateList().getCurrentElement();
        }

        public IFVDateListElement createFVDateListElement() {
         // Detached element with no mapped reference; the caller adds it to FVDateList.
         return (IFVDateListElement)doCreateElement( gen_delegate.infoFVDateList, null);
        }
        // NodeBinding
        private IFVTreeNode gen_nodeFVTree;

        /**
         * Top of the FV tree. Levels below are reached through nodeFVNode.
         */
        public IFVTreeNode nodeFVTree() {
          if (gen_nodeFVTree == null)
            gen_nodeFVTree = (IFVTreeNode)getChildNode("FVTree");
          return gen_nodeFVTree;
        }

        /**
         * Only the current top level FV element. Each deeper level keeps its own current element
         * in its FVNode child.
         */
        public IFVTreeElement currentFVTreeElement() {
          return (IFVTreeElement )nodeFVTree().getCurrentElement();
        }

        public IFVTreeElement createFVTreeElement() {
         // Builds a detached top level element for the FV tree.
         return (IFVTreeElement)doCreateElement( gen_delegate.infoFVTree, null);
        }
        // NodeBinding
        private ICCLandscapeListNode gen_nodeCCLandscapeList;

        /**
         * Lazy, cached lookup of the CC landscape list.
         */
        public ICCLandscapeListNode nodeCCLandscapeList() {
          if (gen_nodeCCLandscapeList == null)
            gen_nodeCCLandscapeList = (ICCLandscapeListNode)getChildNode("CCLandscapeList");
          return gen_nodeCCLandscapeList;
        }

        public ICCLandscapeListElement currentCCLandscapeListElement() {
          return (ICCLandscapeListElement )nodeCCLandscapeList().getCurrentElement();
        }

        public ICCLandscapeListElement createCCLandscapeListElement() {
         // Detached element; the caller adds it to CCLandscapeList.
         return (ICCLandscapeListElement)doCreateElement( gen_delegate.infoCCLandscapeList, null);
        }
        // NodeBinding
        private ICCCompareDateListNode gen_nodeCCCompareDateList;

        /**
         * Lazy, cached lookup of the CC compare date list.
         */
        public ICCCompareDateListNode nodeCCCompareDateList() {
          if (gen_nodeCCCompareDateList == null)
            gen_nodeCCCompareDateList = (ICCCompareDateListNode)getChildNode("CCCompareDateList");
          return gen_nodeCCCompareDateList;
        }

        public ICCCompareDateListElement currentCCCompareDateListElement() {
          return (ICCCompareDateListElement )nodeCCCompareDateList().getCurrentElement();
        }

        public ICCCompareDateListElement createCCCompareDateListElement() {
         // Detached element; the caller adds it to CCCompareDateList.
         return (ICCCompareDateListElement)doCreateElement( gen_delegate.infoCCCompareDateList, null);
        }
        // NodeBinding
        private IFVLandscapeListNode gen_nodeFVLandscapeList;

        /**
         * Lazy, cached lookup of the FV landscape list.
         */
        public IFVLandscapeListNode nodeFVLandscapeList() {
          if (gen_nodeFVLandscapeList == null)
            gen_nodeFVLandscapeList = (IFVLandscapeListNode)getChildNode("FVLandscapeList");
          return gen_nodeFVLandscapeList;
        }

        public IFVLandscapeListElement currentFVLandscapeListElement() {
          return (IFVLandscapeListElement )nodeFVLandscapeList().getCurrentElement();
        }

        public IFVLandscapeListElement createFVLandscapeListElement() {
         // Detached element; the caller adds it to FVLandscapeList.
         return (IFVLandscapeListElement)doCreateElement( gen_delegate.infoFVLandscapeList, null);
        }
        // NodeBinding
        private IFVCompareDateListNode gen_nodeFVCompareDateList;

        /**
         * Lazy, cached lookup of the FV compare date list.
         */
        public IFVCompareDateListNode nodeFVCompareDateList() {
          if (gen_nodeFVCompareDateList == null)
            gen_nodeFVCompareDateList = (IFVCompareDateListNode)getChildNode("FVCompareDateList");
          return gen_nodeFVCompareDateList;
        }

        public IFVCompareDateListElement currentFVCompareDateListElement() {
          return (IFVCompareDateListElement )nodeFVCompareDateList().getCurrentElement();
        }

        public IFVCompareDateListElement createFVCompareDateListElement() {
         // Detached element; the caller adds it to FVCompareDateList.
         return (IFVCompareDateListElement)doCreateElement( gen_delegate.infoFVCompareDateList, null);
        }
        // NodeBinding
        private IXMLTreeNode gen_nodeXMLTree;

        /**
         * Top of the XML tree. Levels below are reached through nodeXMLNode.
         */
        public IXMLTreeNode nodeXMLTree() {
          if (gen_nodeXMLTree == null)
            gen_nodeXMLTree = (IXMLTreeNode)getChildNode("XMLTree");
          return gen_nodeXMLTree;
        }

        /**
         * Only the current top level XML element.
         */
        public IXMLTreeElement currentXMLTreeElement() {
          return (IXMLTreeElement )nodeXMLTree().getCurrentElement();
        }

        public IXMLTreeElement createXMLTreeElement() {
         // Builds a detached top level element for the XML tree.
         return (IXMLTreeElement)doCreateElement( gen_delegate.infoXMLTree, null);
        }
    }

    /**
     * Values of the root context element. Solution and Landscape are mapped attributes read
     * through MappedAttribute; all other attributes are stored in the fields of this element.
     */
    class IContextElement extends NodeElement {

        /**
         * Delegate passed in by doCreateElement. This class never calls it, because its attributes
         * live in fields or are reached through MappedAttribute.
         */
        private InternalDisplayView gen_delegate;

        /**
         * Public, and takes no reference argument, unlike the mapped list and tree elements.
         */
        public IContextElement( InternalDisplayView  delegate,  IGCINodeInfo info) {
          super(info);
          gen_delegate = delegate;
        }

        /**
         * Solution is mapped, so its value is read through the MappedAttribute rather than from a
         * field of this element.
         */
        public static final String SOLUTION = "Solution";
        /**
         * Null until Solution is first accessed by any path. Each getter, setter and index 0
         * switch branch creates it if missing and reuses it afterwards.
         */
        private MappedAttribute _solution;

        public String getSolution() {
          if( _solution == null ) {
            // The MappedAttribute is created on first use and then reused by every accessor for
            // Solution, including the switch branches below.
            _solution = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Solution"), this );
          }
          return _solution.getString();
        }

        /**
         * Solution and Landscape are the only two attributes of this element whose typed setters
         * do not call changed.
         */
        public void setSolution( String value ) {
          if( _solution == null ) {
            _solution = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Solution"), this );
          }
          // No changed call follows, unlike the stored attributes below; the write goes through
          // the MappedAttribute.
          _solution.setString( value );
        }
        /**
         * Index 1. Like Solution, its value lives outside this element and is reached through
         * _landscape.
         */
        public static final String LANDSCAPE = "Landscape";
        private MappedAttribute _landscape;

        public String getLandscape() {
          if( _landscape == null ) {
            // Created on first use and shared with the index 1 branches of the generic accessors.
            _landscape = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Landscape"), this );
          }
          return _landscape.getString();
        }

        public void setLandscape( String value ) {
          if( _landscape == null ) {
            _landscape = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Landscape"), this );
          }
          _landscape.setString( value );
        }
        /**
         * Index 2, the first attribute held in a field of this element. Boolean fields start as
         * false until a setter runs.
         */
        public static final String ELEMENT_TRAY_EXPAND = "ElementTrayExpand";
        private boolean _elementTrayExpand;

        public boolean getElementTrayExpand() {
          return _elementTrayExpand;
        }

        public void setElementTrayExpand( boolean value ) {
          _elementTrayExpand = value;
          // The number passed to changed is the attribute index, and it must equal the case label
          // used for this attribute in wdGetObject and wdSetObject. Attributes are numbered in the
          // order they are declared here, starting with Solution at 0.
          changed( 2 );
        }
        /**
         * Index 3. WDVisibility fields start as null, so a visibility bound in the view reads null
         * until its setter runs.
         */
        public static final String ELEMENT_TRAY_VISIBLE = "ElementTrayVisible";
        private WDVisibility _elementTrayVisible;

        public WDVisibility getElementTrayVisible() {
          return _elementTrayVisible;
        }

        public void setElementTrayVisible( WDVisibility value ) {
          _elementTrayVisible = value;
          changed( 3 );
        }
        /**
         * Index 4. setSearch("abc") stores the string and calls changed(4). wdGetObject and
         * wdGetString then return it through case 4, so all three numbers must agree.
         */
        public static final String SEARCH = "Search";
        private String _search;

        public String getSearch() {
          return _search;
        }

        public void setSearch( String value ) {
          _search = value;
          changed( 4 );
        }
        /**
         * Index 5. Its counterpart SaveCCFlagDisplayDeleted sits at index 18 in a separate field,
         * and setting one leaves the other unchanged.
         */
        public static final String CC_FLAG_DISPLAY_DELETED = "CCFlagDisplayDeleted";
        private boolean _cCFlagDisplayDeleted;

        public boolean getCCFlagDisplayDeleted() {
          return _cCFlagDisplayDeleted;
        }

        public void setCCFlagDisplayDeleted( boolean value ) {
          _cCFlagDisplayDeleted = value;
          changed( 5 );
        }
        public static final String DOWNLOAD_DATA_CC = "DownloadDataCC";
        /**
         * The array is stored and returned as the same reference, so changing its contents
         * afterwards does not call changed.
         */
        private byte[] _downloadDataCC;

        public byte[] getDownloadDataCC() {
          return _downloadDataCC;
        }

        /**
         * Replacing the array is what calls changed(6). Writing into the array already stored does
         * not.
         */
        public void setDownloadDataCC( byte[] value ) {
          _downloadDataCC = value;
          changed( 6 );
        }
        /**
         * Index 7, held as a String. Nothing here parses or checks its format.
         */
        public static final String LANDSCAPE_CONTAINER_HEIGHT = "LandscapeContainerHeight";
        private String _landscapeContainerHeight;

        public String getLandscapeContainerHeight() {
          return _landscapeContainerHeight;
        }

        public void setLandscapeContainerHeight( String value ) {
          _landscapeContainerHeight = value;
          changed( 7 );
        }
        /**
         * Index 8.
         */
        public static final String CC_LANDSCAPE_TRAY_EXPAND = "CCLandscapeTrayExpand";
        private boolean _cCLandscapeTrayExpand;

        public boolean getCCLandscapeTrayExpand() {
          return _cCLandscapeTrayExpand;
        }

        public void setCCLandscapeTrayExpand( boolean value ) {
          _cCLandscapeTrayExpand = value;
          changed( 8 );
        }
        /**
         * Index 9.
         */
        public static final String CONFIG_STORE_ICON = "ConfigStoreIcon";
        private String _configStoreIcon;

        public String getConfigStoreIcon() {
          return _configStoreIcon;
        }

        public void setConfigStoreIcon( String value ) {
          _configStoreIcon = value;
          changed( 9 );
        }
        /**
         * Index 10.
         */
        public static final String CONFIG_STORE_NAME = "ConfigStoreName";
        private String _configStoreName;

        public String getConfigStoreName() {
          return _configStoreName;
        }

        public void setConfigStoreName( String value ) {
          _configStoreName = value;
          changed( 10 );
        }
        /**
         * Index 11.
         */
        public static final String INPUT_TRAY_EXPAND = "InputTrayExpand";
        private boolean _inputTrayExpand;

        public boolean getInputTrayExpand() {
          return _inputTrayExpand;
        }

        public void setInputTrayExpand( boolean value ) {
          _inputTrayExpand = value;
          changed( 11 );
        }
        /**
         * Index 12. The FV flags sit at 12 and 13 and the CC flags at 5 and 14, so the indexes
         * cannot be derived from the names.
         */
        public static final String FV_FLAG_DISPLAY_WITHOUT_ALIAS = "FVFlagDisplayWithoutAlias";
        private boolean _fVFlagDisplayWithoutAlias;

        public boolean getFVFlagDisplayWithoutAlias() {
          return _fVFlagDisplayWithoutAlias;
        }

        public void setFVFlagDisplayWithoutAlias( boolean value ) {
          _fVFlagDisplayWithoutAlias = value;
          changed( 12 );
        }
        public static final String FV_FLAG_DISPLAY_DELETED = "FVFlagDisplayDeleted";
        private boolean _fVFlagDisplayDeleted;

        public boolean getFVFlagDisplayDeleted() {
          return _fVFlagDisplayDeleted;
        }

        public void setFVFlagDisplayDeleted( boolean value ) {
          _fVFlagDisplayDeleted = value;
          changed( 13 );
        }
        public static final String CC_FLAG_DISPLAY_WITHOUT_ALIAS = "CCFlagDisplayWithoutAlias";
        private boolean _cCFlagDisplayWithoutAlias;

        public boolean getCCFlagDisplayWithoutAlias() {
          return _cCFlagDisplayWithoutAlias;
        }

        public void setCCFlagDisplayWithoutAlias( boolean value ) {
          _cCFlagDisplayWithoutAlias = value;
          changed( 14 );
        }
        /**
         * Index 15.
         */
        public static final String FV_LANDSCAPE_TRAY_EXPAND = "FVLandscapeTrayExpand";
        private boolean _fVLandscapeTrayExpand;

        public boolean getFVLandscapeTrayExpand() {
          return _fVLandscapeTrayExpand;
        }

        public void setFVLandscapeTrayExpand( boolean value ) {
          _fVLandscapeTrayExpand = value;
          changed( 15 );
        }
        /**
         * Index 16. Starts as null like the other WDVisibility fields.
         */
        public static final String CC_LANDSCAPE_TRAY_VISIBLE = "CCLandscapeTrayVisible";
        private WDVisibility _cCLandscapeTrayVisible;

        public WDVisibility getCCLandscapeTrayVisible() {
          return _cCLandscapeTrayVisible;
        }

        public void setCCLandscapeTrayVisible( WDVisibility value ) {
          _cCLandscapeTrayVisible = value;
          changed( 16 );
        }
        /**
         * Index 17.
         */
        public static final String FV_LANDSCAPE_TRAY_VISIBLE = "FVLandscapeTrayVisible";
        private WDVisibility _fVLandscapeTrayVisible;

        public WDVisibility getFVLandscapeTrayVisible() {
          return _fVLandscapeTrayVisible;
        }

        public void setFVLandscapeTrayVisible( WDVisibility value ) {
          _fVLandscapeTrayVisible = value;
          changed( 17 );
        }
        /**
         * Indexes 18 to 21 hold the Save copies of the four display flags. Each copy has its own
         * field and changed number, and nothing here copies between a flag and its Save copy.
         */
        public static final String SAVE_CC_FLAG_DISPLAY_DELETED = "SaveCCFlagDisplayDeleted";
        private boolean _saveCCFlagDisplayDeleted;

        public boolean getSaveCCFlagDisplayDeleted() {
          return _saveCCFlagDisplayDeleted;
        }

        public void setSaveCCFlagDisplayDeleted( boolean value ) {
          _saveCCFlagDisplayDeleted = value;
          changed( 18 );
        }
        public static final String SAVE_FV_FLAG_DISPLAY_DELETED = "SaveFVFlagDisplayDeleted";
        private boolean _saveFVFlagDisplayDeleted;

        public boolean getSaveFVFlagDisplayDeleted() {
          return _saveFVFlagDisplayDeleted;
        }

        public void setSaveFVFlagDisplayDeleted( boolean value ) {
          _saveFVFlagDisplayDeleted = value;
          changed( 19 );
        }
        public static final String SAVE_CC_FLAG_DISPLAY_WITHOUT_ALIAS = "SaveCCFlagDisplayWithoutAlias";
        private boolean _saveCCFlagDisplayWithoutAlias;

        public boolean getSaveCCFlagDisplayWithoutAlias() {
          return _saveCCFlagDisplayWithoutAlias;
        }

        public void setSaveCCFlagDisplayWithoutAlias( boolean value ) {
          _saveCCFlagDisplayWithoutAlias = value;
          changed( 20 );
        }
        public static final String SAVE_FV_FLAG_DISPLAY_WITHOUT_ALIAS = "SaveFVFlagDisplayWithoutAlias";
        private boolean _saveFVFlagDisplayWithoutAlias;

        public boolean getSaveFVFlagDisplayWithoutAlias() {
          return _saveFVFlagDisplayWithoutAlias;
        }

        public void setSaveFVFlagDisplayWithoutAlias( boolean value ) {
          _saveFVFlagDisplayWithoutAlias = value;
          changed( 21 );
        }
        /**
         * Index 22.
         */
        public static final String XML_TABLE_VISIBLE = "XMLTableVisible";
        private WDVisibility _xMLTableVisible;

        public WDVisibility getXMLTableVisible() {
          return _xMLTableVisible;
        }

        public void setXMLTableVisible( WDVisibility value ) {
          _xMLTableVisible = value;
          changed( 22 );
        }
        /**
         * Index 23.
         */
        public static final String TXT_TABLE_VISIBLE = "TXTTableVisible";
        private WDVisibility _tXTTableVisible;

        public WDVisibility getTXTTableVisible() {
          return _tXTTableVisible;
        }

        public void setTXTTableVisible( WDVisibility value ) {
          _tXTTableVisible = value;
          changed( 23 );
        }
        /**
         * Index 24.
         */
        public static final String TXT_TABLE_LINE_COLUMN_VISIBLE = "TXTTableLineColumnVisible";
        private WDVisibility _tXTTableLineColumnVisible;

        public WDVisibility getTXTTableLineColumnVisible() {
          return _tXTTableLineColumnVisible;
        }

        public void setTXTTableLineColumnVisible( WDVisibility value ) {
          _tXTTableLineColumnVisible = value;
          changed( 24 );
        }
        /**
         * Index 25.
         */
        public static final String TXT_TABLE_KEY_COLUMN_VISIBLE = "TXTTableKeyColumnVisible";
        private WDVisibility _tXTTableKeyColumnVisible;

        public WDVisibility getTXTTableKeyColumnVisible() {
          return _tXTTableKeyColumnVisible;
        }

        public void setTXTTableKeyColumnVisible( WDVisibility value ) {
          _tXTTableKeyColumnVisible = value;
          changed( 25 );
        }
        /**
         * Index 26. Stored and returned as the same array reference, like DownloadDataCC.
         */
        public static final String DOWNLOAD_DATA_FV = "DownloadDataFV";
        private byte[] _downloadDataFV;

        public byte[] getDownloadDataFV() {
          return _downloadDataFV;
        }

        public void setDownloadDataFV( byte[] value ) {
          _downloadDataFV = value;
          changed( 26 );
        }
        /**
         * Index 27.
         */
        public static final String CC = "CC";
        private boolean _cC;

        public boolean getCC() {
          return _cC;
        }

        public void setCC( boolean value ) {
          _cC = value;
          changed( 27 );
        }
        /**
         * Index 28.
         */
        public static final String DOWNLOAD_DATA_ELEMENT = "DownloadDataElement";
        private byte[] _downloadDataElement;

        public byte[] getDownloadDataElement() {
          return _downloadDataElement;
        }

        public void setDownloadDataElement( byte[] value ) {
          _downloadDataElement = value;
          changed( 28 );
        }
        /**
         * Index 29.
         */
        public static final String PREPARE_ELEMENT_DOWNLOAD_VISIBLE = "PrepareElementDownloadVisible";
        private WDVisibility _prepareElementDownloadVisible;

        public WDVisibility getPrepareElementDownloadVisible() {
          return _prepareElementDownloadVisible;
        }

        public void setPrepareElementDownloadVisible( WDVisibility value ) {
          _prepareElementDownloadVisible = value;
          changed( 29 );
        }
        /**
         * Index 30, the only int attribute. An int field starts at 0, so a count read before any
         * set returns 0.
         */
        public static final String TXT_TABLE_COUNT = "TXTTableCount";
        private int _tXTTableCount;

        public int getTXTTableCount() {
          return _tXTTableCount;
        }

        /**
         * Any int is stored as given, including negative values; no range is checked.
         */
        public void setTXTTableCount( int value ) {
          _tXTTableCount = value;
          changed( 30 );
        }
        /**
         * Index 31.
         */
        public static final String CC_DOWNLOAD_ALL = "CCDownloadAll";
        private boolean _cCDownloadAll;

        public boolean getCCDownloadAll() {
          return _cCDownloadAll;
        }

        public void setCCDownloadAll( boolean value ) {
          _cCDownloadAll = value;
          changed( 31 );
        }
        /**
         * Index 32.
         */
        public static final String FV_DOWNLOAD_ALL = "FVDownloadAll";
        private boolean _fVDownloadAll;

        public boolean getFVDownloadAll() {
          return _fVDownloadAll;
        }

        public void setFVDownloadAll( boolean value ) {
          _fVDownloadAll = value;
          changed( 32 );
        }
        /**
         * Index 33.
         */
        public static final String INPUT_TRAY_HEADER = "InputTrayHeader";
        private String _inputTrayHeader;

        public String getInputTrayHeader() {
          return _inputTrayHeader;
        }

        public void setInputTrayHeader( String value ) {
          _inputTrayHeader = value;
          changed( 33 );
        }
        /**
         * Index 34, the last one. A new attribute would take 35 and need a case in each switch
         * that matches its type.
         */
        public static final String CONFIG_STORE_TOOLTIP = "ConfigStoreTooltip";
        private String _configStoreTooltip;

        public String getConfigStoreTooltip() {
          return _configStoreTooltip;
        }

        public void setConfigStoreTooltip( String value ) {
          _configStoreTooltip = value;
          changed( 34 );
        }

        /**
         * Generic read by attribute index. Primitive attributes are boxed into a new wrapper on
         * every call, so callers should compare the result with equals, not ==.
         */
        protected Object wdGetObject( IGCIAttributeInfo info) {

            // The case numbers are the attribute indexes of the node info. Adding, removing or
            // reordering an attribute means renumbering here, in wdSetObject, in the typed
            // switches and in every changed call.
            switch (info.getIndex()) {

              // Mapping
              case 0: {
                // Same lazy creation as getSolution. getObject is used instead of getString, so
                // the generic path returns the mapped value as an Object.
                if( _solution == null ) {
                  _solution = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Solution"), this );
                }
                return _solution.getObject();
              }

              // Mapping
              case 1: {
                if( _landscape == null ) {
                  _landscape = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Landscape"), this );
                }
                return _landscape.getObject();
              }
              // Each boolean case boxes into a fresh Boolean, so two reads of one flag are equal
              // but not the same object.
              case 2:
                return new Boolean(_elementTrayExpand );
              case 3:
                // Reference typed attributes are returned as the stored object itself, so a field
                // that was never set yields null.
                return _elementTrayVisible;
              case 4:
                return _search;
              case 5:
                return new Boolean(_cCFlagDisplayDeleted );
              case 6:
                return _downloadDataCC;
              case 7:
                return _landscapeContainerHeight;
              case 8:
                return new Boolean(_cCLandscapeTrayExpand );
              case 9:
                return _configStoreIcon;
              case 10:
                return _configStoreName;
              case 11:
                return new Boolean(_inputTrayExpand );
              case 12:
                return new Boolean(_fVFlagDisplayWithoutAlias );
              case 13:
                return new Boolean(_fVFlagDisplayDeleted );
              case 14:
                return new Boolean(_cCFlagDisplayWithoutAlias );
              case 15:
                return new Boolean(_fVLandscapeTrayExpand );
              case 16:
                return _cCLandscapeTrayVisible;
              case 17:
                return _fVLandscapeTrayVisible;
              case 18:
                return new Boolean(_saveCCFlagDisplayDeleted );
              case 19:
                return new Boolean(_saveFVFlagDisplayDeleted );
              case 20:
                return new Boolean(_saveCCFlagDisplayWithoutAlias );
              case 21:
                return new Boolean(_saveFVFlagDisplayWithoutAlias );
              case 22:
                return _xMLTableVisible;
              case 23:
                return _tXTTableVisible;
              case 24:
                return _tXTTableLineColumnVisible;
              case 25:
                return _tXTTableKeyColumnVisible;
              case 26:
                return _downloadDataFV;
              case 27:
                return new Boolean(_cC );
              case 28:
                return _downloadDataElement;
              case 29:
                return _prepareElementDownloadVisible;
              case 30:
                // Boxed into a new Integer on every call.
                return new Integer(_tXTTableCount );
              case 31:
                return new Boolean(_cCDownloadAll );
              case 32:
                return new Boolean(_fVDownloadAll );
              case 33:
                return _inputTrayHeader;
              case 34:
                return _configStoreTooltip;
              default:
                // Indexes not handled here are passed to the framework, which decides how to treat
                // them.
                return super.wdGetObject(info);
            }
        }

        /**
         * Generic write by attribute index. A null value for a boolean or int attribute throws
         * NullPointerException when it is unboxed, and a value of the wrong type throws
         * ClassCastException.
         */
        protected void wdSetObject( IGCIAttributeInfo info,  Object value) {

            switch (info.getIndex()) {

              // Mapping
              case 0: {

                if( _solution == null ) {
                // Creates the MappedAttribute lazily, exactly as getSolution does, so either entry
                // point may be the first to touch Solution.
                _solution = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Solution"), this );
                }
                // Written through the mapped attribute, with no changed call on this element,
                // matching setSolution.
                _solution.setObject(value);
                break;
              }

              // Mapping
              case 1: {

                if( _landscape == null ) {
                _landscape = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Landscape"), this );
                }
                _landscape.setObject(value);
                break;
              }
              case 2: {
                // The value is unboxed before changed is called, so a bad value leaves the old
                // value in place and sends no change notice.
                _elementTrayExpand = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 3: {
                // A cast of null succeeds, so null is stored for WDVisibility, String and byte[]
                // attributes, while the Boolean cases throw on null.
                _elementTrayVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 4: {
                _search = (String)value;
                changed(info);
                break;
              }
              case 5: {
                _cCFlagDisplayDeleted = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 6: {
                // The array is stored by reference; later writes into it do not reach changed.
                _downloadDataCC = (byte[])value;
                changed(info);
                break;
              }
              case 7: {
                _landscapeContainerHeight = (String)value;
                changed(info);
                break;
              }
              case 8: {
                _cCLandscapeTrayExpand = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 9: {
                _configStoreIcon = (String)value;
                changed(info);
                break;
              }
              case 10: {
                _configStoreName = (String)value;
                changed(info);
                break;
              }
              case 11: {
                _inputTrayExpand = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 12: {
                _fVFlagDisplayWithoutAlias = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 13: {
                _fVFlagDisplayDeleted = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 14: {
                _cCFlagDisplayWithoutAlias = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 15: {
                _fVLandscapeTrayExpand = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 16: {
                _cCLandscapeTrayVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 17: {
                _fVLandscapeTrayVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 18: {
                _saveCCFlagDisplayDeleted = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 19: {
                _saveFVFlagDisplayDeleted = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 20: {
                _saveCCFlagDisplayWithoutAlias = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 21: {
                _saveFVFlagDisplayWithoutAlias = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 22: {
                _xMLTableVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 23: {
                _tXTTableVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 24: {
                _tXTTableLineColumnVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 25: {
                _tXTTableKeyColumnVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 26: {
                _downloadDataFV = (byte[])value;
                changed(info);
                break;
              }
              case 27: {
                _cC = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 28: {
                _downloadDataElement = (byte[])value;
                changed(info);
                break;
              }
              case 29: {
                _prepareElementDownloadVisible = (WDVisibility)value;
                changed(info);
                break;
              }
              case 30: {
                // Any Number is accepted and intValue() cuts off the fraction, so 3.9 stores 3. A
                // long such as 4294967297 wraps to 1.
                _tXTTableCount = ((Number)value).intValue();
                // changed is reached only after the conversion, so a value that is not a Number
                // leaves the old count and sends no notice.
                changed(info);
                break;
              }
              case 31: {
                _cCDownloadAll = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 32: {
                _fVDownloadAll = ((Boolean)value).booleanValue();
                changed(info);
                break;
              }
              case 33: {
                _inputTrayHeader = (String)value;
                changed(info);
                break;
              }
              case 34: {
                _configStoreTooltip = (String)value;
                changed(info);
                break;
              }
              default:
                // Indexes outside 0 to 34 go to the framework unchanged.
                super.wdSetObject(info, value);
            }
        }

        /**
         * Typed boolean fast path. It must list the same boolean indexes as wdGetObject, or the
         * two paths would return different values for one attribute.
         */
        protected boolean wdGetBoolean( IGCIAttributeInfo info) {

            // Fifteen boolean attributes: 2, 5, 8, 11 to 15, 18 to 21, 27, 31 and 32. Any other
            // index is left to super.
            switch (info.getIndex()) {
              case 2:
                return _elementTrayExpand;
              case 5:
                return _cCFlagDisplayDeleted;
              case 8:
                return _cCLandscapeTrayExpand;
              case 11:
                return _inputTrayExpand;
              case 12:
                return _fVFlagDisplayWithoutAlias;
              case 13:
                return _fVFlagDisplayDeleted;
              case 14:
                return _cCFlagDisplayWithoutAlias;
              case 15:
                return _fVLandscapeTrayExpand;
              case 18:
                return _saveCCFlagDisplayDeleted;
              case 19:
                return _saveFVFlagDisplayDeleted;
              case 20:
                return _saveCCFlagDisplayWithoutAlias;
              case 21:
                return _saveFVFlagDisplayWithoutAlias;
              case 27:
                return _cC;
              case 31:
                return _cCDownloadAll;
              case 32:
                return _fVDownloadAll;
              default:
                return super.wdGetBoolean(info);
            }
        }

        /**
         * Boolean writes without boxing. Each case must set the same field as the matching case in
         * wdSetObject.
         */
        protected void wdSetBoolean( IGCIAttributeInfo info,  boolean value) {

            // Same fifteen indexes as wdGetBoolean. Each write calls changed with the attribute
            // info rather than a literal number.
            switch (info.getIndex()) {
              case 2: {
                _elementTrayExpand = value;
                changed(info);
                break;
              }
              case 5: {
                _cCFlagDisplayDeleted = value;
                changed(info);
                break;
              }
              case 8: {
                _cCLandscapeTrayExpand = value;
                changed(info);
                break;
              }
              case 11: {
                _inputTrayExpand = value;
                changed(info);
                break;
              }
              case 12: {
                _fVFlagDisplayWithoutAlias = value;
                changed(info);
                break;
              }
              case 13: {
                _fVFlagDisplayDeleted = value;
                changed(info);
                break;
              }
              case 14: {
                _cCFlagDisplayWithoutAlias = value;
                changed(info);
                break;
              }
              case 15: {
                _fVLandscapeTrayExpand = value;
                changed(info);
                break;
              }
              case 18: {
                _saveCCFlagDisplayDeleted = value;
                changed(info);
                break;
              }
              case 19: {
                _saveFVFlagDisplayDeleted = value;
                changed(info);
                break;
              }
              case 20: {
                _saveCCFlagDisplayWithoutAlias = value;
                changed(info);
                break;
              }
              case 21: {
                _saveFVFlagDisplayWithoutAlias = value;
                changed(info);
                break;
              }
              case 27: {
                _cC = value;
                changed(info);
                break;
              }
              case 31: {
                _cCDownloadAll = value;
                changed(info);
                break;
              }
              case 32: {
                _fVDownloadAll = value;
                changed(info);
                break;
              }
              default:
                super.wdSetBoolean(info, value);
            }
        }

        /**
         * Index 30, TXTTableCount, is the only int attribute of this element.
         */
        protected int wdGetInt( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 30:
                return _tXTTableCount;
              default:
                return super.wdGetInt(info);
            }
        }

        protected void wdSetInt( IGCIAttributeInfo info,  int value) {

            // Stores the int directly, without the Number conversion that wdSetObject applies, so
            // nothing is truncated on this path.
            switch (info.getIndex()) {
              case 30: {
                _tXTTableCount = value;
                changed(info);
                break;
              }
              default:
                super.wdSetInt(info, value);
            }
        }

        /**
         * String reads. Indexes 0 and 1 go through the mapped attributes; the others read fields.
         * The case numbers must match wdGetObject.
         */
        protected String wdGetString( IGCIAttributeInfo info) {

            switch (info.getIndex()) {

              // Mapping
              case 0: {
                if( _solution == null ) {
                  _solution = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Solution"), this );
                }
                return _solution.getString();
              }

              // Mapping
              case 1: {
                if( _landscape == null ) {
                  _landscape = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Landscape"), this );
                }
                return _landscape.getString();
              }
              // Stored string attributes are 4, 7, 9, 10, 33 and 34. Booleans, visibilities, byte
              // arrays and the count are not strings and fall to super.
              case 4:
                return _search;
              case 7:
                return _landscapeContainerHeight;
              case 9:
                return _configStoreIcon;
              case 10:
                return _configStoreName;
              case 33:
                return _inputTrayHeader;
              case 34:
                return _configStoreTooltip;
              default:
                return super.wdGetString(info);
            }
        }

        /**
         * String writes. Mapped attributes 0 and 1 are written through MappedAttribute with no
         * changed call; stored strings call changed like the setters above.
         */
        protected void wdSetString( IGCIAttributeInfo info,  String value) {

            switch (info.getIndex()) {

              // Mapping
              case 0: {

                if( _solution == null ) {
                _solution = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Solution"), this );
                }
                _solution.setString(value);
                break;
              }

              // Mapping
              case 1: {

                if( _landscape == null ) {
                _landscape = new MappedAttribute( wdGetNodeInfoGCI().getAttributeGCI("Landscape"), this );
                }
                _landscape.setString(value);
                break;
              }
              // Each stored string write calls changed, like the typed setters. Only the two
              // mapped cases above skip it.
              case 4: {
                _search = value;
                changed(info);
                break;
              }
              case 7: {
                _landscapeContainerHeight = value;
                changed(info);
                break;
              }
              case 9: {
                _configStoreIcon = value;
                changed(info);
                break;
              }
              case 10: {
                _configStoreName = value;
                changed(info);
                break;
              }
              case 33: {
                _inputTrayHeader = value;
                changed(info);
                break;
              }
              case 34: {
                _configStoreTooltip = value;
                changed(info);
                break;
              }
              default:
                super.wdSetString(info, value);
            }
        }
    }

    /**
     * List of CC dates. Its elements are mapped to the conf date list of the date controller.
     */
    class ICCDateListNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it itself.
         */
        private InternalDisplayView gen_delegate;

        /**
         * Package private. In this file only IContextNode.createNode builds it.
         */
        ICCDateListNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoCCDateList.
         */
        public IPrivateDisplayView.ICCDateListElement createCCDateListElement() {
          return (IPrivateDisplayView.ICCDateListElement)createElement();
        }

        /**
         * A null element empties the node; anything else replaces its contents with the single
         * element.
         */
        public void bind( IPrivateDisplayView.ICCDateListElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        /**
         * If the framework gives no current element, null passes through the cast.
         */
        public IPrivateDisplayView.ICCDateListElement currentCCDateListElement() {
          return (IPrivateDisplayView.ICCDateListElement)getCurrentElement();
        }

        /**
         * Throws if the element at that index is not an ICCDateListElement.
         */
        public IPrivateDisplayView.ICCDateListElement getCCDateListElementAt(int index)
        {
          return (IPrivateDisplayView.ICCDateListElement) getElementAt(index);
        }
    }

    /**
     * CC date entry read through its mapped element. The attributes are reached by position: 0 is
     * DateString and 1 is Date.
     */
    class ICCDateListElement extends MappedNodeElement {

        private InternalDisplayView gen_delegate;

        /**
         * The reference goes to MappedNodeElement unchanged. The root's create methods pass null
         * for it.
         */
        public ICCDateListElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        public IPublicDateCust.IConfDateListElement mappedConfDateListElement() {
          // The cast fails unless this node is mapped to the conf date list of the date
          // controller.
          return (IPublicDateCust.IConfDateListElement) wdGetMappedElement();
        }

        public static final String DATE_STRING = "DateString";
        public String getDateString() {
          // The read goes by attribute position 0, not by the DATE_STRING name, so the order of
          // the attributes in the node info must stay fixed.
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        /**
         * Goes to position 0 through the generic wdSetString, so any override of that method
         * applies to this write too.
         */
        public void setDateString( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String DATE = "Date";
        public Date getDate() {
          // The value at position 1 must be a Date or the cast throws.
          return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        /**
         * Any Date, or null, is handed on as an Object to position 1.
         */
        public void setDate( Date value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
    }

    /**
     * Node class shared by CCTree and its recursive child CCNode; the two constructors match the
     * two ways createNode anchors them.
     */
    class ICCTreeNode extends Node {

        /**
         * Delegate kept from createNode. The node class itself does not call it; the elements use
         * their own copy.
         */
        private InternalDisplayView gen_delegate;

        ICCTreeNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * Used for CCNode, which hangs under one tree element instead of under the parent node.
         */
        ICCTreeNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  NodeElement parentElement) {
          super(nodeInfo, parentElement);
          gen_delegate = delegate;
        }

        /**
         * Built through the framework's createElement. The cast needs doCreateElement to map this
         * node's info, CCTree or CCNode, to ICCTreeElement.
         */
        public IPrivateDisplayView.ICCTreeElement createCCTreeElement() {
          return (IPrivateDisplayView.ICCTreeElement)createElement();
        }

        /**
         * Binding one element to a level leaves that level with just that element, or with none
         * when null is passed.
         */
        public void bind( IPrivateDisplayView.ICCTreeElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.ICCTreeElement currentCCTreeElement() {
          return (IPrivateDisplayView.ICCTreeElement)getCurrentElement();
        }

        /**
         * Used at every tree level, because CCNode nodes are also ICCTreeNode.
         */
        public IPrivateDisplayView.ICCTreeElement getCCTreeElementAt(int index)
        {
          return (IPrivateDisplayView.ICCTreeElement) getElementAt(index);
        }

        // NodeBinding
        public ICCTreeNode nodeCCNode() {
          // Returns null when nothing is lead selected, so callers must check for null before
          // going down a level.
          IPrivateDisplayView.ICCTreeElement bindingElement = currentCCTreeElement();
          return bindingElement != null ? bindingElement.nodeCCNode() : null;
        }

        public ICCTreeNode nodeCCNode(int i) {
          // Returns null when there is no element at index i.
          IPrivateDisplayView.ICCTreeElement bindingElement = (IPrivateDisplayView.ICCTreeElement)getElementAt(i);
          // Each element returns its own CCNode child, so two indexes give two different child
          // nodes.
          return bindingElement != null ?  bindingElement.nodeCCNode() : null;
        }
    }

    /**
     * Element of the CC tree at every level. Its attributes are read by position 0 to 10, and
     * position 5, IsLeaf, is computed by the delegate rather than stored.
     */
    class ICCTreeElement extends MappedNodeElement {

        /**
         * Used only by getIsLeaf and setIsLeaf.
         */
        private InternalDisplayView gen_delegate;

        public ICCTreeElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless this element is mapped to the CC tree of
         * IPublicTreeCust.
         */
        public IPublicTreeCust.ICCTreeElement mappedCCTreeElement() {
          return (IPublicTreeCust.ICCTreeElement) wdGetMappedElement();
        }

        // NodeBinding
        private ICCTreeNode gen_nodeCCNode;

        /**
         * Cached after the first lookup; null until the element has a CCNode child, and the lookup
         * is repeated while it stays null.
         */
        public ICCTreeNode nodeCCNode() {
          if (gen_nodeCCNode == null)
            gen_nodeCCNode = (ICCTreeNode)wdGetChildNode("CCNode");
          return gen_nodeCCNode;
        }

        public ICCTreeElement currentCCNodeElement() {
          // Throws NullPointerException if this element has no CCNode child.
          return (ICCTreeElement )nodeCCNode().getCurrentElement();
        }

        /**
         * Throws NullPointerException when this element has no CCNode child, like
         * currentCCNodeElement.
         */
        public ICCTreeElement getCCNodeElementAt(int index) {
          return (ICCTreeElement)nodeCCNode().getElementAt(index);
        }
        public static final String HAS_CHILDREN = "HasChildren";
        public boolean getHasChildren() {
          // Position 0 must be HasChildren in the node info; every accessor of this class depends
          // on that fixed order.
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        /**
         * Goes through this class's wdSetBoolean, which sends only position 5 to the delegate.
         * Position 0 falls to super.
         */
        public void setHasChildren( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String ICON_SOURCE = "IconSource";
        /**
         * Position 1 holds the icon source as a plain string.
         */
        public String getIconSource() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setIconSource( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
        public static final String IS_EXPANDED = "IsExpanded";
        /**
         * IsExpanded at 2 is held by the element, while IsLeaf at 5 is not. Changing expansion
         * therefore never reaches the delegate.
         */
        public boolean getIsExpanded() {
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setIsExpanded( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2),value);
        }
        public static final String NODE_OBJECT = "nodeObject";
        public TreeNode getNodeObject() {
          // The value is whatever object was stored at position 3; any value that is not a
          // TreeNode makes the cast throw.
          return (TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setNodeObject( TreeNode value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3),value);
        }
        public static final String IS_LOADED = "IsLoaded";
        public boolean getIsLoaded() {
          // IsLoaded at 4 is separate from HasChildren at 0. Each is read and written on its own,
          // and nothing here keeps the two consistent.
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setIsLoaded( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(4),value);
        }
        public static final String IS_LEAF = "IsLeaf";
        public boolean getIsLeaf() {

          // IsLeaf is not stored in the element; every read asks the delegate, so the result can
          // change without a change notice from this element.
          return gen_delegate.getCCTreeIsLeaf( this );
        }

        public void setIsLeaf( boolean value) {

          // The write is passed to the delegate; whether and where it is kept is up to the
          // delegate.
          gen_delegate.setCCTreeIsLeaf( this , value );
        }
        public static final String ALIAS = "Alias";
        /**
         * Positions 6 to 10 are all strings, including Date at 7. Here Date is text, unlike the
         * java.util.Date in the date lists.
         */
        public String getAlias() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
        }

        public void setAlias( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6),value);
        }
        public static final String DATE = "Date";
        public String getDate() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
        }

        public void setDate( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7),value);
        }
        public static final String TYPE = "Type";
        public String getType() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(8));
        }

        public void setType( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(8),value);
        }
        public static final String CONFIG_TEXT = "configText";
        public String getConfigText() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(9));
        }

        public void setConfigText( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(9),value);
        }
        public static final String TOOLTIP = "Tooltip";
        public String getTooltip() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(10));
        }

        public void setTooltip( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(10),value);
        }


        /**
         * Routes the generic read of position 5 to the delegate so that bound UI elements see the
         * same IsLeaf value as getIsLeaf.
         */
        protected Object wdGetObject( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 5:
                // Boxed into a new Boolean on every read. The value comes from the delegate, not
                // from the mapped element.
                return new Boolean(getIsLeaf());
              default:
                return super.wdGetObject(info);
            }
        }

        /**
         * Position 5 writes go to the delegate; a null value throws when it is unboxed.
         */
        protected void wdSetObject( IGCIAttributeInfo info,  Object value) {

            switch (info.getIndex()) {
              case 5: {
                // A value that is not a Boolean throws ClassCastException before the delegate sees
                // anything.
                setIsLeaf(((Boolean)value).booleanValue());
                break;
              }
              default:
                super.wdSetObject(info, value);
            }
        }

        /**
         * Boolean reads of position 5 also go to the delegate, which keeps every path consistent.
         */
        protected boolean wdGetBoolean( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 5:
                return getIsLeaf();
              default:
                return super.wdGetBoolean(info);
            }
        }

        /**
         * Keeps boolean writes of position 5 on the same delegate path as setIsLeaf.
         */
        protected void wdSetBoolean( IGCIAttributeInfo info,  boolean value) {

            switch (info.getIndex()) {
              case 5: {
                setIsLeaf(value);
                break;
              }
              default:
                super.wdSetBoolean(info, value);
            }
        }
    }

    /**
     * Flat list of key and value lines for the selected config store, mapped to the tree
     * controller.
     */
    class IConfigStoreTxtNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        IConfigStoreTxtNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoConfigStoreTxt.
         */
        public IPrivateDisplayView.IConfigStoreTxtElement createConfigStoreTxtElement() {
          return (IPrivateDisplayView.IConfigStoreTxtElement)createElement();
        }

        public void bind( IPrivateDisplayView.IConfigStoreTxtElement element) {
          // One element or none, as with the other bind methods. A list of several lines needs the
          // framework's list form of bind.
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.IConfigStoreTxtElement currentConfigStoreTxtElement() {
          return (IPrivateDisplayView.IConfigStoreTxtElement)getCurrentElement();
        }

        public IPrivateDisplayView.IConfigStoreTxtElement getConfigStoreTxtElementAt(int index)
        {
          return (IPrivateDisplayView.IConfigStoreTxtElement) getElementAt(index);
        }
    }

    /**
     * A single text line: Key 0, Value 1, IconSource 2, TreeNode 3, LineNumber 4, StatusTooltip 5,
     * all read by position.
     */
    class IConfigStoreTxtElement extends MappedNodeElement {

        /**
         * Kept from doCreateElement. None of this element's accessors call it.
         */
        private InternalDisplayView gen_delegate;

        public IConfigStoreTxtElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless mapped to the config store text list of
         * IPublicTreeCust.
         */
        public IPublicTreeCust.IConfigStoreTxtElement mappedConfigStoreTxtElement() {
          return (IPublicTreeCust.IConfigStoreTxtElement) wdGetMappedElement();
        }

        public static final String KEY = "Key";
        public String getKey() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setKey( String value) {
          // Key and Value at 0 and 1 are both written through the generic string path.
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String VALUE = "Value";
        public String getValue() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setValue( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
        public static final String ICON_SOURCE = "IconSource";
        public String getIconSource() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setIconSource( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2),value);
        }
        public static final String TREE_NODE = "TreeNode";
        public TreeNode getTreeNode() {
          // Position 3 holds a TreeNode object. A stored value of any other type makes the cast
          // throw.
          return (TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setTreeNode( TreeNode value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3),value);
        }
        public static final String LINE_NUMBER = "LineNumber";
        public String getLineNumber() {
          // The line number is held as a string, so sorting on it compares text, not numbers.
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setLineNumber( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4),value);
        }
        public static final String STATUS_TOOLTIP = "StatusTooltip";
        public String getStatusTooltip() {
          // Position 5, the last attribute of this element.
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
        }

        public void setStatusTooltip( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5),value);
        }
    }

    /**
     * List of FV dates mapped to the file date list of the date controller.
     */
    class IFVDateListNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        IFVDateListNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoFVDateList.
         */
        public IPrivateDisplayView.IFVDateListElement createFVDateListElement() {
          return (IPrivateDisplayView.IFVDateListElement)createElement();
        }

        public void bind( IPrivateDisplayView.IFVDateListElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.IFVDateListElement currentFVDateListElement() {
          return (IPrivateDisplayView.IFVDateListElement)getCurrentElement();
        }

        public IPrivateDisplayView.IFVDateListElement getFVDateListElementAt(int index)
        {
          return (IPrivateDisplayView.IFVDateListElement) getElementAt(index);
        }
    }

    /**
     * FV date entry; position 0 is DateString and position 1 is Date, as in the CC date list.
     */
    class IFVDateListElement extends MappedNodeElement {

        /**
         * Kept from doCreateElement. Not used by this element's accessors.
         */
        private InternalDisplayView gen_delegate;

        public IFVDateListElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless mapped to the file date list of IPublicDateCust.
         */
        public IPublicDateCust.IFileDateListElement mappedFileDateListElement() {
          return (IPublicDateCust.IFileDateListElement) wdGetMappedElement();
        }

        public static final String DATE_STRING = "DateString";
        public String getDateString() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setDateString( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String DATE = "Date";
        public Date getDate() {
          // The value at position 1 must be a Date or null, or the cast throws.
          return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setDate( Date value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
    }

    /**
     * Node class shared by FVTree and its recursive child FVNode.
     */
    class IFVTreeNode extends Node {

        /**
         * Delegate kept from createNode. The node itself does not use it.
         */
        private InternalDisplayView gen_delegate;

        IFVTreeNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * Used for FVNode, which hangs under one FV tree element rather than under the parent
         * node.
         */
        IFVTreeNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  NodeElement parentElement) {
          super(nodeInfo, parentElement);
          gen_delegate = delegate;
        }

        public IPrivateDisplayView.IFVTreeElement createFVTreeElement() {
          return (IPrivateDisplayView.IFVTreeElement)createElement();
        }

        public void bind( IPrivateDisplayView.IFVTreeElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        /**
         * Current element of this level only. Each deeper level keeps its own current element.
         */
        public IPrivateDisplayView.IFVTreeElement currentFVTreeElement() {
          return (IPrivateDisplayView.IFVTreeElement)getCurrentElement();
        }

        /**
         * Works at every FV tree level, since FVNode nodes are also IFVTreeNode.
         */
        public IPrivateDisplayView.IFVTreeElement getFVTreeElementAt(int index)
        {
          return (IPrivateDisplayView.IFVTreeElement) getElementAt(index);
        }

        // NodeBinding
        public IFVTreeNode nodeFVNode() {
          // Returns null when there is no lead selection.
          IPrivateDisplayView.IFVTreeElement bindingElement = currentFVTreeElement();
          return bindingElement != null ? bindingElement.nodeFVNode() : null;
        }

        public IFVTreeNode nodeFVNode(int i) {
          // An element of another class at index i makes the cast throw before the null check is
          // reached.
          IPrivateDisplayView.IFVTreeElement bindingElement = (IPrivateDisplayView.IFVTreeElement)getElementAt(i);
          return bindingElement != null ?  bindingElement.nodeFVNode() : null;
        }
    }

    /**
     * Element of the FV tree at every level. The attribute layout matches ICCTreeElement, position
     * 5 IsLeaf is computed by the delegate, and the FV tree uses its own delegate methods.
     */
    class IFVTreeElement extends MappedNodeElement {

        /**
         * Used only by getIsLeaf and setIsLeaf.
         */
        private InternalDisplayView gen_delegate;

        public IFVTreeElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless mapped to the FV tree of IPublicTreeCust.
         */
        public IPublicTreeCust.IFVTreeElement mappedFVTreeElement() {
          return (IPublicTreeCust.IFVTreeElement) wdGetMappedElement();
        }

        // NodeBinding
        private IFVTreeNode gen_nodeFVNode;

        /**
         * Cached after the first lookup; the lookup is repeated while the result stays null.
         */
        public IFVTreeNode nodeFVNode() {
          if (gen_nodeFVNode == null)
            gen_nodeFVNode = (IFVTreeNode)wdGetChildNode("FVNode");
          return gen_nodeFVNode;
        }

        /**
         * Throws NullPointerException if this element has no FVNode child.
         */
        public IFVTreeElement currentFVNodeElement() {
          return (IFVTreeElement )nodeFVNode().getCurrentElement();
        }

        /**
         * Same rule as currentFVNodeElement: a missing FVNode child throws NullPointerException.
         */
        public IFVTreeElement getFVNodeElementAt(int index) {
          return (IFVTreeElement)nodeFVNode().getElementAt(index);
        }
        public static final String HAS_CHILDREN = "HasChildren";
        /**
         * Position 0, the same layout as the CC tree element.
         */
        public boolean getHasChildren() {
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setHasChildren( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String ICON_SOURCE = "IconSource";
        public String getIconSource() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setIconSource( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
        public static final String IS_EXPANDED = "IsExpanded";
        public boolean getIsExpanded() {
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setIsExpanded( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2),value);
        }
        public static final String NODE_OBJECT = "nodeObject";
        public TreeNode getNodeObject() {
          // Position 3 must hold a TreeNode, or the cast throws.
          return (TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setNodeObject( TreeNode value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3),value);
        }
        public static final String IS_LOADED = "IsLoaded";
        public boolean getIsLoaded() {
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setIsLoaded( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(4),value);
        }
        public static final String IS_LEAF = "IsLeaf";
        public boolean getIsLeaf() {

          // Computed by the delegate on every read and not kept in the element.
          return gen_delegate.getFVTreeIsLeaf( this );
        }

        public void setIsLeaf( boolean value) {

          // Writes go to setFVTreeIsLeaf. The CC tree's delegate methods are not involved.
          gen_delegate.setFVTreeIsLeaf( this , value );
        }
        public static final String ALIAS = "Alias";
        public String getAlias() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
        }

        public void setAlias( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6),value);
        }
        public static final String DATE = "Date";
        public String getDate() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
        }

        public void setDate( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7),value);
        }
        public static final String TYPE = "Type";
        public String getType() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(8));
        }

        public void setType( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(8),value);
        }
        public static final String CONFIG_TEXT = "configText";
        public String getConfigText() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(9));
        }

        public void setConfigText( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(9),value);
        }
        public static final String TOOLTIP = "Tooltip";
        public String getTooltip() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(10));
        }

        public void setTooltip( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(10),value);
        }


        /**
         * Sends generic access to position 5 to the delegate, as in the CC tree element.
         */
        protected Object wdGetObject( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 5:
                // Boxed into a new Boolean per read, using the value the delegate returns.
                return new Boolean(getIsLeaf());
              default:
                return super.wdGetObject(info);
            }
        }

        protected void wdSetObject( IGCIAttributeInfo info,  Object value) {

            switch (info.getIndex()) {
              case 5: {
                // A value that is not a Boolean throws before setFVTreeIsLeaf runs.
                setIsLeaf(((Boolean)value).booleanValue());
                break;
              }
              default:
                super.wdSetObject(info, value);
            }
        }

        protected boolean wdGetBoolean( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 5:
                // Boolean reads of other positions, such as HasChildren at 0, fall to super.
                return getIsLeaf();
              default:
                return super.wdGetBoolean(info);
            }
        }

        protected void wdSetBoolean( IGCIAttributeInfo info,  boolean value) {

            switch (info.getIndex()) {
              case 5: {
                // Same delegate path as setIsLeaf. Other positions are written by super.
                setIsLeaf(value);
                break;
              }
              default:
                super.wdSetBoolean(info, value);
            }
        }
    }

    /**
     * List of landscapes offered for CC, mapped to the landscape controller.
     */
    class ICCLandscapeListNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        ICCLandscapeListNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoCCLandscapeList.
         */
        public IPrivateDisplayView.ICCLandscapeListElement createCCLandscapeListElement() {
          return (IPrivateDisplayView.ICCLandscapeListElement)createElement();
        }

        public void bind( IPrivateDisplayView.ICCLandscapeListElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.ICCLandscapeListElement currentCCLandscapeListElement() {
          // If the framework gives no current element, null passes through the cast.
          return (IPrivateDisplayView.ICCLandscapeListElement)getCurrentElement();
        }

        public IPrivateDisplayView.ICCLandscapeListElement getCCLandscapeListElementAt(int index)
        {
          return (IPrivateDisplayView.ICCLandscapeListElement) getElementAt(index);
        }
    }

    /**
     * A single landscape name at position 0.
     */
    class ICCLandscapeListElement extends MappedNodeElement {

        /**
         * Kept from doCreateElement. Not used here.
         */
        private InternalDisplayView gen_delegate;

        public ICCLandscapeListElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless mapped to the CC landscape list of
         * IPublicLandscapeCust.
         */
        public IPublicLandscapeCust.ICCLandscapeListElement mappedCCLandscapeListElement() {
          return (IPublicLandscapeCust.ICCLandscapeListElement) wdGetMappedElement();
        }

        public static final String LANDSCAPE = "Landscape";
        public String getLandscape() {
          // Landscape is the only attribute, at position 0.
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setLandscape( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
    }

    /**
     * Dates offered for the CC comparison, mapped to the conf compare date list.
     */
    class ICCCompareDateListNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        ICCCompareDateListNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoCCCompareDateList.
         */
        public IPrivateDisplayView.ICCCompareDateListElement createCCCompareDateListElement() {
          return (IPrivateDisplayView.ICCCompareDateListElement)createElement();
        }

        public void bind( IPrivateDisplayView.ICCCompareDateListElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.ICCCompareDateListElement currentCCCompareDateListElement() {
          return (IPrivateDisplayView.ICCCompareDateListElement)getCurrentElement();
        }

        public IPrivateDisplayView.ICCCompareDateListElement getCCCompareDateListElementAt(int index)
        {
          return (IPrivateDisplayView.ICCCompareDateListElement) getElementAt(index);
        }
    }

    /**
     * Compare date entry; position 0 is DateString and position 1 is Date.
     */
    class ICCCompareDateListElement extends MappedNodeElement {

        /**
         * Kept from doCreateElement. Not used here.
         */
        private InternalDisplayView gen_delegate;

        public ICCCompareDateListElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless mapped to the conf compare date list of
         * IPublicDateCust.
         */
        public IPublicDateCust.IConfCompareDateListElement mappedConfCompareDateListElement() {
          return (IPublicDateCust.IConfCompareDateListElement) wdGetMappedElement();
        }

        public static final String DATE_STRING = "DateString";
        public String getDateString() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setDateString( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String DATE = "Date";
        public Date getDate() {
          // The value at position 1 must be a Date or null, or the cast throws.
          return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setDate( Date value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
    }

    /**
     * List of landscapes offered for FV.
     */
    class IFVLandscapeListNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        IFVLandscapeListNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoFVLandscapeList.
         */
        public IPrivateDisplayView.IFVLandscapeListElement createFVLandscapeListElement() {
          return (IPrivateDisplayView.IFVLandscapeListElement)createElement();
        }

        public void bind( IPrivateDisplayView.IFVLandscapeListElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.IFVLandscapeListElement currentFVLandscapeListElement() {
          return (IPrivateDisplayView.IFVLandscapeListElement)getCurrentElement();
        }

        public IPrivateDisplayView.IFVLandscapeListElement getFVLandscapeListElementAt(int index)
        {
          return (IPrivateDisplayView.IFVLandscapeListElement) getElementAt(index);
        }
    }

    /**
     * A single landscape name at position 0, mapped to the FV landscape list of
     * IPublicLandscapeCust.
     */
    class IFVLandscapeListElement extends MappedNodeElement {

        private InternalDisplayView gen_delegate;

        public IFVLandscapeListElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException if the mapped element is of another type.
         */
        public IPublicLandscapeCust.IFVLandscapeListElement mappedFVLandscapeListElement() {
          return (IPublicLandscapeCust.IFVLandscapeListElement) wdGetMappedElement();
        }

        public static final String LANDSCAPE = "Landscape";
        /**
         * Read by position 0, the same layout as the CC landscape element.
         */
        public String getLandscape() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setLandscape( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
    }

    /**
     * Dates offered for the FV comparison, mapped to the file compare date list.
     */
    class IFVCompareDateListNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        IFVCompareDateListNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built the element for infoFVCompareDateList.
         */
        public IPrivateDisplayView.IFVCompareDateListElement createFVCompareDateListElement() {
          return (IPrivateDisplayView.IFVCompareDateListElement)createElement();
        }

        public void bind( IPrivateDisplayView.IFVCompareDateListElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.IFVCompareDateListElement currentFVCompareDateListElement() {
          return (IPrivateDisplayView.IFVCompareDateListElement)getCurrentElement();
        }

        public IPrivateDisplayView.IFVCompareDateListElement getFVCompareDateListElementAt(int index)
        {
          return (IPrivateDisplayView.IFVCompareDateListElement) getElementAt(index);
        }
    }

    /**
     * FV compare date entry. Position 0 is DateString and position 1 is Date, mapped to the file
     * compare date list of IPublicDateCust.
     */
    class IFVCompareDateListElement extends MappedNodeElement {

        private InternalDisplayView gen_delegate;

        public IFVCompareDateListElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException if the mapped element is of another type.
         */
        public IPublicDateCust.IFileCompareDateListElement mappedFileCompareDateListElement() {
          return (IPublicDateCust.IFileCompareDateListElement) wdGetMappedElement();
        }

        public static final String DATE_STRING = "DateString";
        public String getDateString() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setDateString( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String DATE = "Date";
        public Date getDate() {
          // The value at position 1 must be a Date or null, or the cast throws.
          return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setDate( Date value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
    }

    /**
     * Node class shared by XMLTree and its recursive child XMLNode.
     */
    class IXMLTreeNode extends Node {

        /**
         * Delegate kept from createNode. This node class does not use it.
         */
        private InternalDisplayView gen_delegate;

        IXMLTreeNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  Node parent) {
          super(nodeInfo, parent);
          gen_delegate = delegate;
        }

        /**
         * Used for XMLNode, which hangs under one XML tree element.
         */
        IXMLTreeNode( InternalDisplayView  delegate,  IGCINodeInfo nodeInfo,  NodeElement parentElement) {
          super(nodeInfo, parentElement);
          gen_delegate = delegate;
        }

        /**
         * The cast holds only if doCreateElement built an IXMLTreeElement, which it does for both
         * XMLTree and XMLNode.
         */
        public IPrivateDisplayView.IXMLTreeElement createXMLTreeElement() {
          return (IPrivateDisplayView.IXMLTreeElement)createElement();
        }

        public void bind( IPrivateDisplayView.IXMLTreeElement element) {
          bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element) );
        }

        public IPrivateDisplayView.IXMLTreeElement currentXMLTreeElement() {
          return (IPrivateDisplayView.IXMLTreeElement)getCurrentElement();
        }

        public IPrivateDisplayView.IXMLTreeElement getXMLTreeElementAt(int index)
        {
          return (IPrivateDisplayView.IXMLTreeElement) getElementAt(index);
        }

        // NodeBinding
        public IXMLTreeNode nodeXMLNode() {
          // Returns null when nothing is lead selected.
          IPrivateDisplayView.IXMLTreeElement bindingElement = currentXMLTreeElement();
          return bindingElement != null ? bindingElement.nodeXMLNode() : null;
        }

        public IXMLTreeNode nodeXMLNode(int i) {
          // An element of another class at index i makes the cast throw before the null check.
          IPrivateDisplayView.IXMLTreeElement bindingElement = (IPrivateDisplayView.IXMLTreeElement)getElementAt(i);
          return bindingElement != null ?  bindingElement.nodeXMLNode() : null;
        }
    }

    /**
     * Element of the XML tree. Its layout differs from the CC and FV trees: isExpanded 0,
     * nodeObject 1, HasChildren 2, IconSource 3, text 4, IsLeaf 5 (computed by the delegate),
     * tooltip 6.
     */
    class IXMLTreeElement extends MappedNodeElement {

        /**
         * Used only by getIsLeaf and setIsLeaf.
         */
        private InternalDisplayView gen_delegate;

        public IXMLTreeElement( InternalDisplayView  delegate,  IGCINodeInfo info,  Object reference) {
          super(info, reference);
          gen_delegate = delegate;
        }

        /**
         * Throws ClassCastException unless mapped to the XML tree of IPublicTreeCust.
         */
        public IPublicTreeCust.IXMLTreeElement mappedXMLTreeElement() {
          return (IPublicTreeCust.IXMLTreeElement) wdGetMappedElement();
        }

        // NodeBinding
        private IXMLTreeNode gen_nodeXMLNode;

        /**
         * Cached after the first lookup, as in the CC and FV tree elements, and looked up again
         * while it stays null.
         */
        public IXMLTreeNode nodeXMLNode() {
          if (gen_nodeXMLNode == null)
            gen_nodeXMLNode = (IXMLTreeNode)wdGetChildNode("XMLNode");
          return gen_nodeXMLNode;
        }

        /**
         * Throws NullPointerException if this element has no XMLNode child.
         */
        public IXMLTreeElement currentXMLNodeElement() {
          return (IXMLTreeElement )nodeXMLNode().getCurrentElement();
        }

        /**
         * Same rule: a missing XMLNode child throws NullPointerException.
         */
        public IXMLTreeElement getXMLNodeElementAt(int index) {
          return (IXMLTreeElement)nodeXMLNode().getElementAt(index);
        }
        /**
         * The name constant is lower case here, unlike the CC and FV trees; the accessors read by
         * position, so only code that looks up the attribute by name depends on this spelling.
         */
        public static final String IS_EXPANDED = "isExpanded";
        public boolean getIsExpanded() {
          // Position 0 here, not 2 as in the CC and FV trees. Code that copies values between
          // trees by position would mix attributes.
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setIsExpanded( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0),value);
        }
        public static final String NODE_OBJECT = "nodeObject";
        public TreeNode getNodeObject() {
          // nodeObject sits at position 1, where the CC and FV trees keep IconSource.
          return (TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setNodeObject( TreeNode value) {
          wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1),value);
        }
        public static final String HAS_CHILDREN = "HasChildren";
        public boolean getHasChildren() {
          // HasChildren sits at 2 here rather than 0.
          return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setHasChildren( boolean value) {
          wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2),value);
        }
        public static final String ICON_SOURCE = "IconSource";
        public String getIconSource() {
          // IconSource at 3, where the CC and FV trees keep nodeObject.
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setIconSource( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3),value);
        }
        public static final String TEXT = "text";
        public String getText() {
          // The node text is a plain string at position 4.
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setText( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4),value);
        }
        public static final String IS_LEAF = "IsLeaf";
        public boolean getIsLeaf() {

          // Computed by the delegate on every read; a value set here is only kept if the delegate
          // keeps it.
          return gen_delegate.getXMLTreeIsLeaf( this );
        }

        public void setIsLeaf( boolean value) {

          // Writes go to setXMLTreeIsLeaf. The CC and FV delegate methods are not involved.
          gen_delegate.setXMLTreeIsLeaf( this , value );
        }
        /**
         * Lower case name, like text and isExpanded. The tooltip sits at position 6, right after
         * IsLeaf.
         */
        public static final String TOOLTIP = "tooltip";
        public String getTooltip() {
          return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
        }

        public void setTooltip( String value) {
          wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6),value);
        }

        /**
         * Routes generic access to position 5 to the delegate so that bound UI elements and
         * getIsLeaf agree.
         */
        protected Object wdGetObject( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 5:
                // Boxed into a new Boolean per read, using the value the XML delegate method
                // returns.
                return new Boolean(getIsLeaf());
              default:
                return super.wdGetObject(info);
            }
        }

        protected void wdSetObject( IGCIAttributeInfo info,  Object value) {

            switch (info.getIndex()) {
              case 5: {
                // A value that is not a Boolean throws before setXMLTreeIsLeaf runs.
                setIsLeaf(((Boolean)value).booleanValue());
                break;
              }
              default:
                super.wdSetObject(info, value);
            }
        }

        protected boolean wdGetBoolean( IGCIAttributeInfo info) {

            switch (info.getIndex()) {
              case 5:
                // Other boolean positions, isExpanded at 0 and HasChildren at 2, fall to super.
                return getIsLeaf();
              default:
                return super.wdGetBoolean(info);
            }
        }

        protected void wdSetBoolean( IGCIAttributeInfo info,  boolean value) {

            switch (info.getIndex()) {
              case 5: {
                // Same delegate path as setIsLeaf. Other positions are written by super.
                setIsLeaf(value);
                break;
              }
              default:
                super.wdSetBoolean(info, value);
            }
        }
    }

  /**  
    * Use these values to identify the modelled actions at runtime.
    */
  public final static class WDActionEventHandler extends GCIActionEventHandlerEnum {

    /**
     * The first argument must equal the name of the handler method declared above, for example
     * onActionLoadConfLandscape; the constant name and the action name may differ from it. true
     * marks the action as validating.
     */
    public static final WDActionEventHandler LOAD_CC_LANDSCAPE     = new WDActionEventHandler("onActionLoadConfLandscape", true, NO_PARAMETERS);
    /**
     * Validating and without parameters, like most constants here. NO_PARAMETERS is inherited from
     * GCIActionEventHandlerEnum.
     */
    public static final WDActionEventHandler TOGGLE_LANDSCAPE_TRAY = new WDActionEventHandler("onActionToggleLandscapeTray", true, NO_PARAMETERS);
    /**
     * The declared parameter pairs a name with a fully qualified type; they must stay in step with
     * onActionLoadChildren(wdEvent, element).
     */
    public static final WDActionEventHandler LOAD_CHILDREN         = new WDActionEventHandler("onActionLoadChildren", true, new Object[] {new String[] {"element","com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.ICCTreeElement"}});
    /**
     * Handler onActionLeadSelect. Only LOAD_CHILDREN, SELECT_TAB and LOAD_FV_CHILDREN declare
     * parameters; every other constant passes NO_PARAMETERS.
     */
    public static final WDActionEventHandler LEAD_SELECT           = new WDActionEventHandler("onActionLeadSelect", true, NO_PARAMETERS);
    public static final WDActionEventHandler TOGGEL_ELEMENT_TRAY   = new WDActionEventHandler("onActionToggelElementTray", true, NO_PARAMETERS);
    public static final WDActionEventHandler ATTRIBUTE_HISTORY     = new WDActionEventHandler("onActionAttributeHistory", true, NO_PARAMETERS);
    public static final WDActionEventHandler SEARCH                = new WDActionEventHandler("onActionSearch", true, NO_PARAMETERS);
    /**
     * The tab parameter is declared as a String and must match onActionSelectTab.
     */
    public static final WDActionEventHandler SELECT_TAB            = new WDActionEventHandler("onActionSelectTab", true, new Object[] {new String[] {"tab","java.lang.String"}});
    /**
     * The constant and action say FV, while the handler says File.
     */
    public static final WDActionEventHandler LOAD_FV_LANDSCAPE     = new WDActionEventHandler("onActionLoadFileLandscape", true, NO_PARAMETERS);
    public static final WDActionEventHandler FV_SEARCH             = new WDActionEventHandler("onActionFVSearch", true, NO_PARAMETERS);
    /**
     * The element parameter must match the type in onActionLoadFVChildren.
     */
    public static final WDActionEventHandler LOAD_FV_CHILDREN      = new WDActionEventHandler("onActionLoadFVChildren", true, new Object[] {new String[] {"element","com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.IFVTreeElement"}});
    /**
     * FV counterpart of LEAD_SELECT, with its own handler.
     */
    public static final WDActionEventHandler LEAD_FV_SELECT        = new WDActionEventHandler("onActionLeadFVSelect", true, NO_PARAMETERS);
    public static final WDActionEventHandler CC_COMPARE            = new WDActionEventHandler("onActionCCCompare", true, NO_PARAMETERS);
    public static final WDActionEventHandler FV_COMPARE            = new WDActionEventHandler("onActionFVCompare", true, NO_PARAMETERS);
    public static final WDActionEventHandler FV_LANDSCAPE_SELECT   = new WDActionEventHandler("onActionFVLandscapeSelect", true, NO_PARAMETERS);
    public static final WDActionEventHandler CC_LANDSCAPE_SELECT   = new WDActionEventHandler("onActionCCLandscapeSelect", true, NO_PARAMETERS);
    public static final WDActionEventHandler PREPARE_DOWNLOAD_CC   = new WDActionEventHandler("onActionPrepareDownloadCC", true, NO_PARAMETERS);
    public static final WDActionEventHandler PREPARE_DOWNLOAD_FV   = new WDActionEventHandler("onActionPrepareDownloadFV", true, NO_PARAMETERS);
    /**
     * The last of the nineteen constants, one for each onAction method.
     */
    public static final WDActionEventHandler PREPARE_ELEMENT_DOWNLOAD = new WDActionEventHandler("onActionPrepareElementDownload", true, NO_PARAMETERS);

    /**
     * Private, so the constants above are the only instances.
     */
    private WDActionEventHandler(  String value,  boolean isValidating,  Object[] declaredParameters) {
      // Hands the handler name, the validating flag and the parameter table to
      // GCIActionEventHandlerEnum unchanged.
      super(value, isValidating, declaredParameters);
    }

}
}
