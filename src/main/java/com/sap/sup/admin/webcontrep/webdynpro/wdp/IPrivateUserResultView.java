/*
 * Declares the private API of a view controller: two validating actions, four outbound plugs with
 * no parameters, one inbound plug handler, accessors for two other controllers, and a typed tree
 * of context nodes and elements. The root IContextNode turns the framework's generic node and
 * element creation into these typed classes. It does this by comparing each node info by reference
 * against the info fields of InternalUserResultView, and falls back to the base Node behaviour
 * when nothing matches. Root shortcuts cache the direct children once they are found by name. The
 * grandchildren Columns and Response_getUserData are looked up again through their parents on
 * every call. Some element values live in fields of the element. The rest go through mapped or
 * model-backed storage by attribute position, so every switch index and position constant must
 * follow the attribute order in the node info.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.List;

/**
 * The view implementation reaches the context through wdGetContext and leaves the view through the
 * wdFirePlug methods. The nested static classes are concrete types with behaviour: the context
 * instantiates them for this view, even though they sit inside an interface.
 */
public interface IPrivateUserResultView
{


    /**
     * Typed set of this view's action handlers. Because the constructor is private, the two
     * constants below are the only instances, and these are the only values wdCreateAction and
     * wdCreateNamedAction accept.
     */
    public final static class WDActionEventHandler
        extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
    {
        /**
         * value is the name of the handler method. isValidating and declaredParameters go
         * unchanged to the enum base class.
         */
        private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
        {
            super(value, isValidating, declaredParameters);
        }

        /**
         * The string equals the name of onActionChangeGraphics declared below, so renaming that
         * method means changing this string too. It validates and takes no parameters.
         */
        public final static com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.WDActionEventHandler CHANGE_GRAPHICS =
            new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.WDActionEventHandler(
                "onActionChangeGraphics", true, NO_PARAMETERS
            );

        /**
         * Pairs with onActionBackButtonClicked in the same way. It is also validating and takes no
         * parameters.
         */
        public final static com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.WDActionEventHandler BACK_BUTTON_CLICKED =
            new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.WDActionEventHandler(
                "onActionBackButtonClicked", true, NO_PARAMETERS
            );
    }

    /**
     * Returns the typed root node; every other node in this view is reached through its accessors.
     */
    com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextNode wdGetContext();

    /**
     * None of the outbound plugs takes arguments, so nothing can be handed to the target through
     * the call itself.
     */
    void wdFirePlugGoBack();

    void wdFirePlugShowByHour();

    void wdFirePlugShowByDay();

    void wdFirePlugShowDefault();

    /**
     * Inbound plug handler; it receives the navigation as an IWDCustomEvent.
     */
    void onPlugFormIn( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

    /**
     * Handler named by WDActionEventHandler.CHANGE_GRAPHICS.
     */
    void onActionChangeGraphics( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

    /**
     * Handler named by WDActionEventHandler.BACK_BUTTON_CLICKED.
     */
    void onActionBackButtonClicked( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

    /**
     * The InputForm, Columns, WS_getUserData and Response_getUserData elements below cast their
     * mapped elements to types of this controller.
     */
    com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp wdGetWCRAppController();

    /**
     * UserRecord elements cast their mapped elements to IPublicUserController types, so that data
     * comes from this controller.
     */
    com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController wdGetUserControllerController();

    com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();

    /**
     * Returns the action created for CHANGE_GRAPHICS.
     */
    com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetChangeGraphicsAction();

    com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetBackButtonClickedAction();

    /**
     * Creates an action tied to one of the two handler constants. The named variant below also
     * takes an action name.
     */
    com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.WDActionEventHandler eventHandler, java.lang.String declaringPropertyName);

    com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.WDActionEventHandler eventHandler, java.lang.String actionName, java.lang.String declaringPropertyName);

    // explict interface definitions for each context node
    public static class IContextNode
        extends Node
    {
        /**
         * Supplies the node info objects that createNode and doCreateElement compare by reference.
         * Equal but distinct info objects would not match, so this must be the same instance whose
         * infos describe this context.
         */
        private InternalUserResultView gen_delegate;

        /**
         * Package-private, so these nodes are built by createNode here or by other code in this
         * package, and each passes the same delegate on.
         */
        IContextNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        /**
         * Called with the info of a node to build, and returns the typed class whose info field is
         * the same object. For example, gen_delegate.infoColumns yields an IColumnsNode. An info
         * matching none of the seven fields falls through to the base Node. A new node in the
         * metadata therefore needs a branch here and one in doCreateElement. Otherwise the typed
         * casts in the accessors below throw ClassCastException on the plain Node returned.
         */
        protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
        {
            // The root info is listed as well, so the root node itself comes back as an
            // IContextNode.
            if (nodeInfo == gen_delegate.infoContext) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextNode(gen_delegate, nodeInfo, parentNode);
            }
            if (nodeInfo == gen_delegate.infoInputForm) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormNode(gen_delegate, nodeInfo, parentNode);
            }
            if (nodeInfo == gen_delegate.infoColumns) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsNode(gen_delegate, nodeInfo, parentNode);
            }
            if (nodeInfo == gen_delegate.infoUserRecord) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordNode(gen_delegate, nodeInfo, parentNode);
            }
            if (nodeInfo == gen_delegate.infoGraphicsForm) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormNode(gen_delegate, nodeInfo, parentNode);
            }
            if (nodeInfo == gen_delegate.infoWS_getUserData) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataNode(gen_delegate, nodeInfo, parentNode);
            }
            if (nodeInfo == gen_delegate.infoResponse_getUserData) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataNode(gen_delegate, nodeInfo, parentNode);
            }
            // Any node info not listed above gets the base class's untyped node.
            return super.createNode(nodeInfo, parentNode, parentElement);
        }

        /**
         * Builds the typed element for a node info with the same reference tests as createNode.
         * Root and GraphicsForm elements keep their own values, so reference is not passed to
         * them. The other five pass reference on to MappedNodeElement. createWS_getUserDataElement
         * fills reference with its Request object, while createInputFormElement and
         * createUserRecordElement pass null.
         */
        protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
        {
            if (nodeInfo == gen_delegate.infoContext) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextElement(gen_delegate, nodeInfo);
            }
            if (nodeInfo == gen_delegate.infoInputForm) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement(gen_delegate, nodeInfo, reference);
            }
            if (nodeInfo == gen_delegate.infoColumns) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement(gen_delegate, nodeInfo, reference);
            }
            if (nodeInfo == gen_delegate.infoUserRecord) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement(gen_delegate, nodeInfo, reference);
            }
            if (nodeInfo == gen_delegate.infoGraphicsForm) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement(gen_delegate, nodeInfo);
            }
            if (nodeInfo == gen_delegate.infoWS_getUserData) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement(gen_delegate, nodeInfo, reference);
            }
            if (nodeInfo == gen_delegate.infoResponse_getUserData) {
                return new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement(gen_delegate, nodeInfo, reference);
            }
            return super.doCreateElement(nodeInfo, reference);
        }

        /**
         * Exposes the generic context API behind this typed root.
         */
        public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
        {
            return getContext();
        }

        /**
         * The cast relies on element creation for this node ending in the infoContext branch of
         * doCreateElement.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextElement createContextElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextElement)createElement();
        }

        /**
         * Wraps one element in a one-item list for the base bind. A null argument binds an empty
         * list, leaving the node with no elements.
         */
        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextElement element)
        {
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextElement currentContextElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IContextElement)getCurrentElement();
        }

        /**
         * Cache for nodeInputForm. It is set on the first lookup that finds the child and is never
         * cleared afterwards.
         */
        private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormNode gen_nodeInputForm;
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormNode nodeInputForm()
        {
            // A null lookup result is not stored, so a missing child is looked up again on the
            // next call.
            if (gen_nodeInputForm == null) {
                gen_nodeInputForm = (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormNode)this.getChildNode("InputForm");
            }
            return gen_nodeInputForm;
        }

        /**
         * There is no null check, so this requires the InputForm child to exist.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement currentInputFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement)nodeInputForm().getCurrentElement();
        }

        /**
         * Builds the element through this node's own doCreateElement with a null reference, so it
         * comes back as an IInputFormElement from the infoInputForm branch.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement createInputFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement)doCreateElement(gen_delegate.infoInputForm, null);
        }

        /**
         * Columns sits under InputForm, so it is reached through the parent's getChildNode with
         * index -1 and is not cached here. The result is null when InputForm is absent.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsNode nodeColumns()
        {
            IPrivateUserResultView.IInputFormNode parentNode = nodeInputForm();
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsNode)(parentNode != null ? parentNode.getChildNode("Columns", -1) : null);
        }

        /**
         * Returns null instead of throwing when either InputForm or Columns is missing.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement currentColumnsElement()
        {
            IPrivateUserResultView.IColumnsNode node = nodeColumns();
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement)(node != null ? node.getCurrentElement() : null);
        }

        /**
         * Lets the Columns node create its own element. It requires both InputForm and Columns to
         * exist, because nodeColumns() is dereferenced without a check.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement createColumnsElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement)nodeColumns().createElement();
        }

        /**
         * Same caching rule as gen_nodeInputForm: the first non-null child lookup is kept.
         */
        private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordNode gen_nodeUserRecord;
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordNode nodeUserRecord()
        {
            if (gen_nodeUserRecord == null) {
                gen_nodeUserRecord = (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordNode)this.getChildNode("UserRecord");
            }
            return gen_nodeUserRecord;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement currentUserRecordElement()
        {
            // Requires the UserRecord child to exist; there is no null check.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement)nodeUserRecord().getCurrentElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement createUserRecordElement()
        {
            // Null reference, so the element has no reference object of its own.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement)doCreateElement(gen_delegate.infoUserRecord, null);
        }

        /**
         * Cache for nodeGraphicsForm, filled on the first successful lookup.
         */
        private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormNode gen_nodeGraphicsForm;
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormNode nodeGraphicsForm()
        {
            if (gen_nodeGraphicsForm == null) {
                gen_nodeGraphicsForm = (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormNode)this.getChildNode("GraphicsForm");
            }
            return gen_nodeGraphicsForm;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement currentGraphicsFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement)nodeGraphicsForm().getCurrentElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement createGraphicsFormElement()
        {
            // The infoGraphicsForm branch ignores the reference, so none is passed.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement)doCreateElement(gen_delegate.infoGraphicsForm, null);
        }

        /**
         * Cache for nodeWS_getUserData, filled on the first successful lookup.
         */
        private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataNode gen_nodeWS_getUserData;
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataNode nodeWS_getUserData()
        {
            if (gen_nodeWS_getUserData == null) {
                gen_nodeWS_getUserData = (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataNode)this.getChildNode("WS_getUserData");
            }
            return gen_nodeWS_getUserData;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement currentWS_getUserDataElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement)nodeWS_getUserData().getCurrentElement();
        }

        /**
         * The Request object goes to doCreateElement as the element reference, which the
         * infoWS_getUserData branch hands on to MappedNodeElement.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement createWS_getUserDataElement(com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData model)
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement)doCreateElement(gen_delegate.infoWS_getUserData, model);
        }

        /**
         * Response_getUserData sits under WS_getUserData and is looked up through it with index -1
         * on every call, uncached. The result is null when the parent node is absent.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataNode nodeResponse_getUserData()
        {
            IPrivateUserResultView.IWS_getUserDataNode parentNode = nodeWS_getUserData();
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataNode)(parentNode != null ? parentNode.getChildNode("Response_getUserData", -1) : null);
        }

        /**
         * Null-tolerant like currentColumnsElement: a missing node at either level gives null.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement currentResponse_getUserDataElement()
        {
            IPrivateUserResultView.IResponse_getUserDataNode node = nodeResponse_getUserData();
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement)(node != null ? node.getCurrentElement() : null);
        }

        /**
         * Lets the Response_getUserData node wrap the Response object. Both that node and its
         * parent must exist, since neither is checked.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement createResponse_getUserDataElement(com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData model)
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement)nodeResponse_getUserData().createElement(model);
        }

    }

    /**
     * Root element with four attributes at positions 0 to 3. DownloadData (0) and exceptionOccured
     * (3) are stored in fields of this object. j2eeVersion (1) and webServiceUrl (2) live in
     * MappedAttribute wrappers that are created on first use. Every switch below dispatches on
     * these positions, so they must match the attribute order of the root node info.
     */
    public static class IContextElement
        extends NodeElement
    {
        private InternalUserResultView gen_delegate;

        public IContextElement(InternalUserResultView delegate, IGCINodeInfo info)
        {
            super(info);
            gen_delegate = delegate;
        }

        /**
         * Attribute names. The two mapped ones are also the exact strings passed to
         * getAttributeGCI below.
         */
        public final static String DOWNLOAD_DATA = "DownloadData";

        /**
         * Holds the caller's array itself, since Java assigns arrays by reference. Later changes
         * to that array show through this attribute without any change notice.
         */
        private byte[] _downloadData;
        public byte[] getDownloadData()
        {
            return _downloadData;
        }

        public void setDownloadData(byte[] value)
        {
            _downloadData = value;
            // Index 0 is the DownloadData position used in wdGetObject and wdSetObject. This
            // literal must move with it if the attribute order changes.
            this.changed(0);
        }

        public final static String J2EE_VERSION = "j2eeVersion";

        /**
         * Null until the first getter, setter or generic accessor touches j2eeVersion. It is then
         * bound to the node info attribute found by that name.
         */
        private MappedAttribute _j2eeVersion;

        public String getJ2eeVersion()
        {
            // This lazy construction is repeated at every access point in this class, so changing
            // the attribute name means changing each copy.
            if (_j2eeVersion == null) {
                _j2eeVersion =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("j2eeVersion"), this);
            }
            return _j2eeVersion.getString();
        }

        public void setJ2eeVersion(String value)
        {
            if (_j2eeVersion == null) {
                _j2eeVersion =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("j2eeVersion"), this);
            }
            // Writes through the wrapper and makes no changed call here, unlike the setters for
            // the field-backed attributes.
            _j2eeVersion.setString(value);
        }

        public final static String WEB_SERVICE_URL = "webServiceUrl";

        private MappedAttribute _webServiceUrl;

        public String getWebServiceUrl()
        {
            // Same lazy pattern as j2eeVersion, keyed by the webServiceUrl name.
            if (_webServiceUrl == null) {
                _webServiceUrl =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("webServiceUrl"), this);
            }
            return _webServiceUrl.getString();
        }

        public void setWebServiceUrl(String value)
        {
            if (_webServiceUrl == null) {
                _webServiceUrl =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("webServiceUrl"), this);
            }
            _webServiceUrl.setString(value);
        }

        public final static String EXCEPTION_OCCURED = "exceptionOccured";

        /**
         * Defaults to false until set by any of the setters.
         */
        private boolean _exceptionOccured;
        public boolean getExceptionOccured()
        {
            return _exceptionOccured;
        }

        public void setExceptionOccured(boolean value)
        {
            _exceptionOccured = value;
            // Index 3 must match the exceptionOccured position used in the switches below.
            this.changed(3);
        }

        /**
         * Generic read path keyed by attribute position. Positions 0 and 3 read fields, 1 and 2 go
         * through the mapped wrappers, and any other position goes to the base class. For example,
         * an info with index 2 returns webServiceUrl's value as an Object.
         */
        protected Object wdGetObject(IGCIAttributeInfo info)
        {
            switch (info.getIndex()){
            case 0: return _downloadData;
            case 1:
                if (_j2eeVersion == null) {
                    _j2eeVersion =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("j2eeVersion"), this);
                }
                return _j2eeVersion.getObject();
            case 2:
                if (_webServiceUrl == null) {
                    _webServiceUrl =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("webServiceUrl"), this);
                }
                return _webServiceUrl.getObject();
            // Boxes the field into a new Boolean on every call, so results compare equal with
            // equals but not with ==.
            case 3: return new Boolean(_exceptionOccured);
            default:    return super.wdGetObject(info);
            }
        }

        /**
         * The value must fit its slot: a byte[] or null for 0, and a non-null Boolean for 3. A
         * wrong type throws ClassCastException, and null at 3 throws NullPointerException when
         * unboxed.
         */
        protected void wdSetObject(IGCIAttributeInfo info, Object value)
        {
            switch (info.getIndex()){
            case 0:
                _downloadData = (byte[]) value;
                // Notifies with the info object, where the typed setter passes the raw index 0.
                changed(info);
                break;
            case 1:
                if (_j2eeVersion == null) {
                    _j2eeVersion =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("j2eeVersion"), this);
                }
                _j2eeVersion.setObject(value);
                break;
            case 2:
                if (_webServiceUrl == null) {
                    _webServiceUrl =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("webServiceUrl"), this);
                }
                _webServiceUrl.setObject(value);
                break;
            case 3:
                // Unboxing here is why position 3 cannot accept null.
                _exceptionOccured = ((Boolean) value).booleanValue();
                changed(info);
                break;
            default:    super.wdSetObject(info, value);
            }
        }

        /**
         * Only position 3 is a boolean; asking for any other position defers to the base class.
         */
        protected boolean wdGetBoolean(IGCIAttributeInfo info)
        {
            switch (info.getIndex()){
            case 3: return _exceptionOccured;
            default:    return super.wdGetBoolean(info);
            }
        }

        /**
         * The same field and notice as setExceptionOccured, reached through the generic boolean
         * path.
         */
        protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
        {
            switch (info.getIndex()){
            case 3:
                _exceptionOccured = value;
                changed(info);
                break;
            default:    super.wdSetBoolean(info, value);
            }
        }

        /**
         * Only the two mapped positions are strings. Positions 0 and 3 are not handled here and go
         * to the base class.
         */
        protected String wdGetString(IGCIAttributeInfo info)
        {
            switch (info.getIndex()){
            case 1:
                if (_j2eeVersion == null) {
                    _j2eeVersion =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("j2eeVersion"), this);
                }
                return _j2eeVersion.getString();
            case 2:
                if (_webServiceUrl == null) {
                    _webServiceUrl =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("webServiceUrl"), this);
                }
                return _webServiceUrl.getString();
            default:    return super.wdGetString(info);
            }
        }

        /**
         * The string write path, also limited to positions 1 and 2.
         */
        protected void wdSetString(IGCIAttributeInfo info, String value)
        {
            switch (info.getIndex()){
            case 1:
                if (_j2eeVersion == null) {
                    _j2eeVersion =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("j2eeVersion"), this);
                }
                _j2eeVersion.setString(value);
                break;
            case 2:
                if (_webServiceUrl == null) {
                    _webServiceUrl =  new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(this.wdGetNodeInfoGCI().getAttributeGCI("webServiceUrl"), this);
                }
                _webServiceUrl.setString(value);
                break;
            default:    super.wdSetString(info, value);
            }
        }

    }

    /**
     * Typed node for InputForm elements, with Columns as its child.
     */
    public static class IInputFormNode
        extends Node
    {
        private InternalUserResultView gen_delegate;

        IInputFormNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement createInputFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement)createElement();
        }

        /**
         * Null binds an empty list; otherwise a one-item list.
         */
        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement element)
        {
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement currentInputFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement)getCurrentElement();
        }

        /**
         * Positional access; the range check is left to the base getElementAt.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement getInputFormElementAt(int index)
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IInputFormElement)getElementAt(index);
        }

        /**
         * Caches Columns under this particular InputForm node once it is found.
         */
        private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsNode gen_nodeColumns;
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsNode nodeColumns()
        {
            if (gen_nodeColumns == null) {
                gen_nodeColumns = (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsNode)this.getChildNode("Columns");
            }
            return gen_nodeColumns;
        }

    }

    /**
     * Mapped element whose values are reached by attribute position: aggLevel 0, from 1, to 2 and
     * uniqueId 3, all strings. The name constants are not used by these accessors.
     */
    public static class IInputFormElement
        extends MappedNodeElement
    {
        private InternalUserResultView gen_delegate;

        public IInputFormElement(InternalUserResultView delegate, IGCINodeInfo info, Object reference)
        {
            super(info, reference);
            gen_delegate = delegate;
        }

        /**
         * Casts the mapped element to IPublicWCRApp's InputForm element.
         */
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IInputFormElement mappedInputFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IInputFormElement ) wdGetMappedElement();
        }

        public final static String AGG_LEVEL = "aggLevel";

        public String getAggLevel()
        {
            // Uses position 0, not the AGG_LEVEL name. Reordering the attributes in the node info
            // changes what this returns without any compile error.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setAggLevel(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

        public final static String FROM = "from";

        public String getFrom()
        {
            // Position 1. This from is a String, whereas the WS_getUserData element stores its own
            // from as a long.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setFrom(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }

        public final static String TO = "to";

        public String getTo()
        {
            // Position 2, also a String.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setTo(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
        }

        public final static String UNIQUE_ID = "uniqueId";

        public String getUniqueId()
        {
            // Position 3.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setUniqueId(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
        }

    }

    /**
     * Typed node for Columns, the child of InputForm.
     */
    public static class IColumnsNode
        extends Node
    {
        private InternalUserResultView gen_delegate;

        IColumnsNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement createColumnsElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement)createElement();
        }

        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement element)
        {
            // Null binds an empty list; otherwise a one-item list.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement currentColumnsElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement)getCurrentElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement getColumnsElementAt(int index)
        {
            // Positional access, with bounds left to the base node.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IColumnsElement)getElementAt(index);
        }

    }

    /**
     * Mapped element with text at position 0 (String) and checked at position 1 (boolean).
     */
    public static class IColumnsElement
        extends MappedNodeElement
    {
        private InternalUserResultView gen_delegate;

        public IColumnsElement(InternalUserResultView delegate, IGCINodeInfo info, Object reference)
        {
            super(info, reference);
            gen_delegate = delegate;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IColumnsElement mappedColumnsElement()
        {
            // Casts the mapped element to IPublicWCRApp's Columns element.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IColumnsElement ) wdGetMappedElement();
        }

        public final static String TEXT = "text";

        public String getText()
        {
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setText(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

        public final static String CHECKED = "checked";

        public boolean getChecked()
        {
            // Goes through the boolean path, so position 1 must be declared boolean in the node
            // info.
            return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setChecked(boolean value)
        {
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }

    }

    /**
     * Typed node for UserRecord elements.
     */
    public static class IUserRecordNode
        extends Node
    {
        private InternalUserResultView gen_delegate;

        IUserRecordNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement createUserRecordElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement)createElement();
        }

        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement element)
        {
            // Null binds an empty list; otherwise a one-item list.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement currentUserRecordElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement)getCurrentElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement getUserRecordElementAt(int index)
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IUserRecordElement)getElementAt(index);
        }

    }

    /**
     * Mapped to IPublicUserController's UserRecord element. It has six attributes by position: Day
     * 0 and DateTime 1 as strings, Named 2 and Anonymous 3 as ints, timestamp 4 as a long, and
     * timescatter_string 5 as a string.
     */
    public static class IUserRecordElement
        extends MappedNodeElement
    {
        private InternalUserResultView gen_delegate;

        public IUserRecordElement(InternalUserResultView delegate, IGCINodeInfo info, Object reference)
        {
            super(info, reference);
            gen_delegate = delegate;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController.IUserRecordElement mappedUserRecordElement()
        {
            // Casts to the UserRecord element type of IPublicUserController.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController.IUserRecordElement ) wdGetMappedElement();
        }

        public final static String DAY = "Day";

        public String getDay()
        {
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setDay(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

        public final static String DATE_TIME = "DateTime";

        public String getDateTime()
        {
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setDateTime(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }

        public final static String NAMED = "Named";

        public int getNamed()
        {
            // Int path at position 2, so that attribute must be an int in the node info.
            return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setNamed(int value)
        {
            wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(2), value);
        }

        public final static String ANONYMOUS = "Anonymous";

        public int getAnonymous()
        {
            // Int path at position 3.
            return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setAnonymous(int value)
        {
            wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
        }

        public final static String TIMESTAMP = "timestamp";

        public long getTimestamp()
        {
            // Long path at position 4.
            return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setTimestamp(long value)
        {
            wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(4), value);
        }

        public final static String TIMESCATTER__STRING = "timescatter_string";

        public String getTimescatter_string()
        {
            // Position 5, the last attribute of this element.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
        }

        public void setTimescatter_string(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
        }

    }

    /**
     * Typed node for GraphicsForm elements.
     */
    public static class IGraphicsFormNode
        extends Node
    {
        private InternalUserResultView gen_delegate;

        IGraphicsFormNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement createGraphicsFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement)createElement();
        }

        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement element)
        {
            // Null binds an empty list; otherwise a one-item list.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement currentGraphicsFormElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement)getCurrentElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement getGraphicsFormElementAt(int index)
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IGraphicsFormElement)getElementAt(index);
        }

    }

    /**
     * Element holding one string, graphics at position 0, in a field of its own.
     */
    public static class IGraphicsFormElement
        extends NodeElement
    {
        private InternalUserResultView gen_delegate;

        public IGraphicsFormElement(InternalUserResultView delegate, IGCINodeInfo info)
        {
            super(info);
            gen_delegate = delegate;
        }

        public final static String GRAPHICS = "graphics";

        private String _graphics;
        public String getGraphics()
        {
            return _graphics;
        }

        public void setGraphics(String value)
        {
            _graphics = value;
            // Index 0 matches the graphics position in the switches below.
            this.changed(0);
        }

        /**
         * Position 0 returns the field; any other position goes to the base class.
         */
        protected Object wdGetObject(IGCIAttributeInfo info)
        {
            switch (info.getIndex()){
            case 0: return _graphics;
            default:    return super.wdGetObject(info);
            }
        }

        /**
         * Casts to String, so a non-String value throws ClassCastException; null is accepted.
         */
        protected void wdSetObject(IGCIAttributeInfo info, Object value)
        {
            switch (info.getIndex()){
            case 0:
                _graphics = (String) value;
                changed(info);
                break;
            default:    super.wdSetObject(info, value);
            }
        }

        protected String wdGetString(IGCIAttributeInfo info)
        {
            switch (info.getIndex()){
            case 0: return _graphics;
            default:    return super.wdGetString(info);
            }
        }

        /**
         * Same field and notice as setGraphics, reached through the generic string path.
         */
        protected void wdSetString(IGCIAttributeInfo info, String value)
        {
            switch (info.getIndex()){
            case 0:
                _graphics = value;
                changed(info);
                break;
            default:    super.wdSetString(info, value);
            }
        }

    }

    /**
     * Node whose elements wrap Request_WcrSessWsViDocument_getUserData objects, with
     * Response_getUserData as its child node.
     */
    public static class IWS_getUserDataNode
        extends Node
    {
        private InternalUserResultView gen_delegate;

        IWS_getUserDataNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement createWS_getUserDataElement(com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData model)
        {
            // Passes the Request object to the base createElement as the element's model.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement)createElement(model);
        }

        /**
         * There are two single-argument bind overloads. A bare null literal matches both and does
         * not compile, so cast it to choose one.
         */
        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement element)
        {
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        /**
         * Binds a one-item list holding the Request object itself rather than an element. Null
         * binds an empty list.
         */
        public void bind(com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData model)
        {
            bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement currentWS_getUserDataElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement)getCurrentElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement getWS_getUserDataElementAt(int index)
        {
            // Positional access, with bounds left to the base node.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IWS_getUserDataElement)getElementAt(index);
        }

        /**
         * Caches Response_getUserData once it is found under this node.
         */
        private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataNode gen_nodeResponse_getUserData;
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataNode nodeResponse_getUserData()
        {
            if (gen_nodeResponse_getUserData == null) {
                gen_nodeResponse_getUserData = (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataNode)this.getChildNode("Response_getUserData");
            }
            return gen_nodeResponse_getUserData;
        }

    }

    /**
     * Model-backed element with five attributes by position: to 0 (long), aggLevel 1, from 2
     * (long), uId 3 and version 4. The order and the types differ from IInputFormElement, where
     * aggLevel is 0, from 1 and to 2, all strings. Copying values between the two by position
     * would therefore mix the fields up.
     */
    public static class IWS_getUserDataElement
        extends MappedNodeElement
    {
        private InternalUserResultView gen_delegate;

        public IWS_getUserDataElement(InternalUserResultView delegate, IGCINodeInfo info, Object reference)
        {
            super(info, reference);
            gen_delegate = delegate;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IWS_getUserDataElement mappedWS_getUserDataElement()
        {
            // Casts the mapped element to IPublicWCRApp's WS_getUserData element.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IWS_getUserDataElement ) wdGetMappedElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData modelObject()
        {
            // Casts the base model() result to the Request type that createWS_getUserDataElement
            // supplies.
            return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData) model();
        }

        public final static String TO = "to";

        public long getTo()
        {
            // Long path at position 0.
            return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setTo(long value)
        {
            wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

        public final static String AGG_LEVEL = "aggLevel";

        public String getAggLevel()
        {
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
        }

        public void setAggLevel(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
        }

        public final static String FROM = "from";

        public long getFrom()
        {
            // Long path at position 2.
            return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(2));
        }

        public void setFrom(long value)
        {
            wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(2), value);
        }

        public final static String U_ID = "uId";

        public String getUId()
        {
            // Position 3.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
        }

        public void setUId(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
        }

        public final static String VERSION = "version";

        public String getVersion()
        {
            // Position 4.
            return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
        }

        public void setVersion(String value)
        {
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
        }

    }

    /**
     * Node whose elements wrap Response_WcrSessWsViDocument_getUserData objects.
     */
    public static class IResponse_getUserDataNode
        extends Node
    {
        private InternalUserResultView gen_delegate;

        IResponse_getUserDataNode(InternalUserResultView delegate, IGCINodeInfo nodeInfo, Node parent)
        {
            super(nodeInfo, parent);
            gen_delegate = delegate;
        }
     
        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement createResponse_getUserDataElement(com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData model)
        {
            // Passes the Response object to the base createElement as the element's model.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement)createElement(model);
        }

        public void bind(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement element)
        {
            // A bare null matches both bind overloads here too, so cast it.
            bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
        }

        public void bind(com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData model)
        {
            // Binds a one-item list holding the Response object. Null binds an empty list.
            bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement currentResponse_getUserDataElement()
        {
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultView.IResponse_getUserDataElement)getCurrentElement();
        }

    }

    /**
     * Model-backed element exposing one attribute, Result, at position 0.
     */
    public static class IResponse_getUserDataElement
        extends MappedNodeElement
    {
        private InternalUserResultView gen_delegate;

        public IResponse_getUserDataElement(InternalUserResultView delegate, IGCINodeInfo info, Object reference)
        {
            super(info, reference);
            gen_delegate = delegate;
        }

        public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IResponse_getUserDataElement mappedResponse_getUserDataElement()
        {
            // Casts the mapped element to IPublicWCRApp's Response_getUserData element.
            return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.IResponse_getUserDataElement ) wdGetMappedElement();
        }

        public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData modelObject()
        {
            // Casts model() to the Response type.
            return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData) model();
        }

        public final static String RESULT = "Result";

        public List getResult()
        {
            // Reads position 0 through the generic object path and casts it to a raw List. A
            // stored value that is not a List throws ClassCastException here, while null passes
            // through.
            return (List)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
        }

        public void setResult(List value)
        {
            // Writes the list through the generic object path at position 0.
            wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
        }

    }

}
