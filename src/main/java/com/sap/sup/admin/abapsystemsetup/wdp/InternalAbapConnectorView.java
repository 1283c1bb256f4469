/*
 * Builds and runs one screen that shows a listener's image and name and offers start, close and
 * delete buttons plus a Home toolbar button, while handing every lifecycle call, action and
 * inbound event to a separate AbapConnectorView delegate. Field initializers first describe the
 * context tree: four child nodes (image, listener, user, action) under a fixed root, and the
 * constructor turns that description into the live root node. The constructor then builds the
 * delegate and registers the four named actions that the UI tree later looks up by name.
 * wdCreateUITree assembles the element hierarchy and binds images, captions and button enablement
 * to context paths, while wdInvokeEventHandler maps handler-name strings onto delegate methods.
 * Navigation out of the view happens only through the two wdFirePlug methods.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Framework-facing side of the view: the framework calls this class, and it forwards behaviour to
 * the delegate while owning the context, actions and UI construction itself.
 */
public class InternalAbapConnectorView implements IPrivateAbapConnectorView, IGCIViewDelegate
{
    /**
     * Cached Class object used only to name the logger; filled on first use by the conditional in
     * the logger initializer.
     */
    static Class internalAbapConnectorViewClass;

    /**
     * During static initialization the cache is still null, so loadClass runs once and the result
     * is stored before Location.getLocation sees it.
     */
    private static final Location logger = Location.getLocation(internalAbapConnectorViewClass == null?(internalAbapConnectorViewClass = loadClass("com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapConnectorView")):internalAbapConnectorViewClass);

    /**
     * Framework-side view object through which every action, UI element, localized text and
     * navigation request in this class is created or resolved.
     */
    private final IGCIView wdAlterEgo;
    /**
     * Receives all lifecycle calls and event handling; it is constructed with this instance so it
     * can reach the context and actions.
     */
    private final com.sap.sup.admin.abapsystemsetup.AbapConnectorView delegate;

    /**
     * Single-element node holding the image's src, alt and tooltip strings; Image1 in
     * TransparentContainer2 binds to these three attributes via "image.*" paths.
     */
    IGCINodeInfo infoImage = GCIContext.createNode
    ( "image",
      null,
      true,//selectable
      true,//behaviourOfNew
      false,//multiple
      false,//isfixedarraysize
      false,//hasonewayfilternode
      true,//createvironment
      null,//annotation
      new IGCIAttributeInfo[]
        { GCIContext.createAttribute
          ( "src",
            "ddic:com.sap.dictionary.string",
            null,
            null,
            false,
            false)//bindable
        , GCIContext.createAttribute
          ( "alt",
            "ddic:com.sap.dictionary.string",
            null,
            null,
            false,
            false)//bindable
        , GCIContext.createAttribute
          ( "tooltip",
            "ddic:com.sap.dictionary.string",
            null,
            null,
            false,
            false)//bindable
        }
      , (IGCINodeInfo[])null
    );
    /**
     * Single-element node with a name and tooltip string; the caption "name" binds its text and
     * tooltip here, so filling these attributes sets the label beside the image.
     */
    IGCINodeInfo infoListener = GCIContext.createNode
    ( "listener",
      null,
      true,//selectable
      true,//behaviourOfNew
      false,//multiple
      false,//isfixedarraysize
      false,//hasonewayfilternode
      true,//createvironment
      null,//annotation
      new IGCIAttributeInfo[]
        { GCIContext.createAttribute
          ( "name",
            "ddic:com.sap.dictionary.string",
            null,
            null,
            false,
            false)//bindable
        , GCIContext.createAttribute
          ( "tooltip",
            "ddic:com.sap.dictionary.string",
            null,
            null,
            false,
            false)//bindable
        }
      , (IGCINodeInfo[])null
    );
    /**
     * Unlike the other children, this node is mapped: its login and password attributes come from
     * the node at ".AbapsystemSetupApp.abapSystemList", so reads and writes reach that component
     * node rather than local storage.
     */
    IGCINodeInfo infoUser = GCIContext.createMappedNode
    ( "user",
      null,
      true,//selectable
      false,//behaviourOfNew
      false,//multiple
      ".AbapsystemSetupApp.abapSystemList",//pathOfRef
      true,//createvironment
      true,
      null,
      new IGCIAttributeInfo[]
        { GCIContext.createMappedAttribute("login","login",false)
        , GCIContext.createMappedAttribute("password","password",false)
        }
      , (IGCINodeInfo[])null
    );
    /**
     * Three boolean flags that drive button enablement: start enables the start button, stop
     * enables the close button, and delete enables the delete button. Setting a flag to false
     * greys out the matching button.
     */
    IGCINodeInfo infoAction = GCIContext.createNode
    ( "action",
      null,
      true,//selectable
      true,//behaviourOfNew
      false,//multiple
      false,//isfixedarraysize
      false,//hasonewayfilternode
      true,//createvironment
      null,//annotation
      new IGCIAttributeInfo[]
        { GCIContext.createAttribute
          ( "start",
            "ddic:com.sap.dictionary.boolean",
            null,
            null,
            false,
            false)//bindable
        , GCIContext.createAttribute
          ( "stop",
            "ddic:com.sap.dictionary.boolean",
            null,
            null,
            false,
            false)//bindable
        , GCIContext.createAttribute
          ( "delete",
            "ddic:com.sap.dictionary.boolean",
            null,
            null,
            false,
            false)//bindable
        }
      , (IGCINodeInfo[])null
    );
    /**
     * Root description that lists the four nodes above as children; it must stay after them
     * because Java runs field initializers in textual order, and moving it earlier would pass null
     * entries into the child array.
     */
    IGCINodeInfo infoContext = GCIContext.createNode
    ( "Context",
      null,
      true,//selectable
      true,//behaviourOfNew
      false,//multiple
      true,//isfixedarraysize
      false,//hasonewayfilternode
      true,//createvironment
      null,//annotation
      (IGCIAttributeInfo[])null,
      new IGCINodeInfo[]{infoImage,
        infoListener,
        infoUser,
        infoAction}
    );
    /**
     * Live root node; null until wdInitContextNode runs in the constructor, so no context access
     * is valid before then.
     */
    private IPrivateAbapConnectorView.IContextNode contextNode;
    /**
     * Creates the root node from infoContext with no parent node; the typed accessors for image,
     * listener, user and action hang off this instance.
     */
    private void wdInitContextNode()
    {
        this.contextNode = new IPrivateAbapConnectorView.IContextNode(this, this.infoContext, (Node)null);
    }

    /**
     * Returns the same object as wdGetContext, typed as a generic node for framework use.
     */
    public IWDNode wdGetRootNode()
    {
        return this.contextNode;
    }

    /**
     * Typed access to the root node for the delegate and for wdDoModifyView.
     */
    public IPrivateAbapConnectorView.IContextNode wdGetContext()
    {
        return this.contextNode;
    }

    /**
     * Looks up by the name registered in the constructor; the name strings here and there must
     * match exactly or the lookup will not find the registered action.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetHomeAction()
    {
        return this.wdAlterEgo.getAction("home");
    }

    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCloseConnectionAction()
    {
        return this.wdAlterEgo.getAction("CloseConnection");
    }

    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDeleteConnectionAction()
    {
        return this.wdAlterEgo.getAction("DeleteConnection");
    }

    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetStartConnectionAction()
    {
        return this.wdAlterEgo.getAction("StartConnection");
    }

    /**
     * Passes a null name, so the resulting action can only be reached through the returned
     * reference, not by getAction.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(IPrivateAbapConnectorView.WDActionEventHandler eventHandler, String text)
    {
        return this.wdAlterEgo.createAction(null, eventHandler, text, (String)null);
    }

    /**
     * Same as wdCreateAction but registers a name, so the action can later be found with
     * getAction(name).
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(IPrivateAbapConnectorView.WDActionEventHandler eventHandler, String name, String text)
    {
        return this.wdAlterEgo.createAction(name, eventHandler, text, (String)null);
    }

    /**
     * Order matters: field initializers have already built infoContext, the context is created
     * before the delegate so the delegate constructor can reach it, and the actions are registered
     * only after the delegate exists, so the delegate's constructor runs before they are
     * registered.
     */
    public InternalAbapConnectorView(IGCIView alterEgo)
    {
        this.wdAlterEgo = alterEgo;
        this.wdInitContextNode();
        delegate = new com.sap.sup.admin.abapsystemsetup.AbapConnectorView(this);
        // Only Home receives a localized action text; the other three pass empty text because
        // their buttons set their own text when the UI tree is built.
        this.wdAlterEgo.createAction("home", IPrivateAbapConnectorView.WDActionEventHandler.HOME, this.wdAlterEgo.getLocalizedText("action.AbapConnectorView.home"), "");
        this.wdAlterEgo.createAction("CloseConnection", IPrivateAbapConnectorView.WDActionEventHandler.CLOSE_CONNECTION, "", "");
        this.wdAlterEgo.createAction("DeleteConnection", IPrivateAbapConnectorView.WDActionEventHandler.DELETE_CONNECTION, "", "");
        this.wdAlterEgo.createAction("StartConnection", IPrivateAbapConnectorView.WDActionEventHandler.START_CONNECTION, "", "");
    }

    /**
     * Exposes the framework-side controller so the delegate can call framework services directly.
     */
    public IWDViewController wdGetAPI()
    {
        return this.wdAlterEgo;
    }

    /**
     * Wraps the delegate's init in entry and exit trace lines; if the delegate throws, the exit
     * line is not written.
     */
    public void wdDoInit()
    {
        logger.pathT("entering: wdDoInit");

        delegate.wdDoInit();

        logger.pathT("exiting: wdDoInit");
    }

    /**
     * Same tracing pattern as wdDoInit, applied to the delegate's exit.
     */
    public void wdDoExit()
    {
        logger.pathT("entering: wdDoExit");

        delegate.wdDoExit();

        logger.pathT("exiting: wdDoExit");
    }

    /**
     * Dispatches on the handler name string: each known name calls the matching delegate method
     * and returns null, and any other name throws NoSuchMethodException. The finally block writes
     * the exit trace on both paths.
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException
    {
        // The handler name is passed as a trace argument so each dispatch can be told apart in the
        // log.
        logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});

        try
        {
            if ("onActionHome".equals(handlerName))
            {
                delegate.onActionHome(event);
                return null;
            }
            if ("onActionCloseConnection".equals(handlerName))
            {
                delegate.onActionCloseConnection(event);
                return null;
            }
            if ("onActionDeleteConnection".equals(handlerName))
            {
                delegate.onActionDeleteConnection(event);
                return null;
            }
            if ("onActionStartConnection".equals(handlerName))
            {
                delegate.onActionStartConnection(event);
                return null;
            }
            // The three plug handlers below receive inbound navigation from other views, unlike
            // the four action handlers above.
            if ("onPlugfromCCMSSetupView".equals(handlerName))
            {
                delegate.onPlugfromCCMSSetupView(event);
                return null;
            }
            if ("onPlugfromLoginView".equals(handlerName))
            {
                delegate.onPlugfromLoginView(event);
                return null;
            }
            if ("onPlugbackFromLoginView".equals(handlerName))
            {
                delegate.onPlugbackFromLoginView(event);
                return null;
            }

            // For handlerName "onFoo" and an event named "bar" the message reads "Eventhandler
            // onFoo not found for event bar"; the event's name is read here, so the event is
            // dereferenced only on this unknown-handler path.
            throw new NoSuchMethodException(new StringBuffer()
            .append("Eventhandler ")
            .append(handlerName)
            .append(" not found for event ")
            .append(event.getName()).toString());

        }
        finally
        {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    /**
     * Direct entry points that do the same forwarding as the string dispatch, without tracing.
     */
    public void onActionHome(IWDCustomEvent wdEvent)
    {
        delegate.onActionHome(wdEvent);
    }
    public void onActionCloseConnection(IWDCustomEvent wdEvent)
    {
        delegate.onActionCloseConnection(wdEvent);
    }
    public void onActionDeleteConnection(IWDCustomEvent wdEvent)
    {
        delegate.onActionDeleteConnection(wdEvent);
    }
    public void onActionStartConnection(IWDCustomEvent wdEvent)
    {
        delegate.onActionStartConnection(wdEvent);
    }
    public void onPlugfromCCMSSetupView(IWDCustomEvent wdEvent)
    {
        delegate.onPlugfromCCMSSetupView(wdEvent);
    }
    public void onPlugfromLoginView(IWDCustomEvent wdEvent)
    {
        delegate.onPlugfromLoginView(wdEvent);
    }
    public void onPlugbackFromLoginView(IWDCustomEvent wdEvent)
    {
        delegate.onPlugbackFromLoginView(wdEvent);
    }

    /**
     * Resolves the component's public controller interface by the name "AbapsystemSetupApp" and
     * casts it, giving the delegate access to application-level context and methods.
     */
    public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController()
    {
        return (IPublicAbapsystemSetupApp)wdAlterEgo.getComponentGCI().getPublicInterface("AbapsystemSetupApp");
    }


    /**
     * Root is a flow-layout container whose two children are added in display order: the toolbar
     * group first, then the button group.
     */
    public IWDViewElement wdCreateUITree()
    {
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)(wdAlterEgo.createElement(iwdTransparentContainerClass==null?(iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):iwdTransparentContainerClass, "RootUIElementContainer"));
            // The layout object is not used further here; creating it is what gives the root
            // container its flow layout.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)(_RootUIElementContainer.createLayout(iwdFlowLayoutClass==null?(iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):iwdFlowLayoutClass));

        _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
        _RootUIElementContainer.addChild(wdCreateUITreeForButtonGroup());

        return _RootUIElementContainer;
    }

    /**
     * Per-type Class caches for createElement, createLayout and createLayoutData; each one is
     * filled through loadClass the first time the conditional finds it null and is reused after
     * that.
     */
    static Class iwdTransparentContainerClass;
    static Class iwdFlowLayoutClass;
    static Class iwdGroupClass;
    static Class iwdFlowDataClass;
    static Class iwdGridLayoutClass;
    static Class iwdCaptionClass;
    static Class iwdGridDataClass;
    static Class iwdToolBarClass;
    static Class iwdToolBarButtonClass;
    static Class iwdImageClass;
    static Class iwdButtonClass;
    /**
     * Full-width group whose only visible content is a toolbar with the Home button; its header
     * caption is created but set invisible.
     */
    private IWDUIElement wdCreateUITreeForToolBarGroup()
    {
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _ToolBarGroup = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup)(wdAlterEgo.createElement(iwdGroupClass==null?(iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")):iwdGroupClass, "ToolBarGroup"));
            _ToolBarGroup.setWidth("100%");
            // The group is disabled as a whole and is given a localized tooltip.
            _ToolBarGroup.setEnabled(false);
            _ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.AbapConnectorView.ToolBarGroup.tooltip"));
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _ToolBarGroup__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_ToolBarGroup.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _ToolBarGroup__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)(_ToolBarGroup.createLayout(iwdGridLayoutClass==null?(iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):iwdGridLayoutClass));
                    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Header0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)(wdAlterEgo.createElement(iwdCaptionClass==null?(iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):iwdCaptionClass, "Header0"));
                        // Visibility "none" hides the header caption.
                        _Header0.setVisible(WDVisibility.valueOf("none"));
                        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Header0__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)(_Header0.createLayoutData(iwdGridDataClass==null?(iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):iwdGridDataClass));
                    _ToolBarGroup.setHeader(_Header0);

                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar _ToolBar = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar)(wdAlterEgo.createElement(iwdToolBarClass==null?(iwdToolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")):iwdToolBarClass, "ToolBar"));
                    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _Home = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton)(wdAlterEgo.createElement(iwdToolBarButtonClass==null?(iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):iwdToolBarButtonClass, "Home"));
                        _Home.setText(wdAlterEgo.getLocalizedText("view.AbapConnectorView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));
                        _Home.setTooltip(wdAlterEgo.getLocalizedText("view.AbapConnectorView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));
                        // Connects the button to the "home" action registered in the constructor;
                        // this lookup works only because UI creation happens after construction.
                        _Home.setOnAction(wdAlterEgo.getAction("home"));
                    _ToolBar.addToolBarItem(_Home);
            _ToolBarGroup.setToolBar(_ToolBar);

        return _ToolBarGroup;
    }
    /**
     * Full-width group in a grid layout holding two containers, the image and name row and the
     * button row, under a localized header caption.
     */
    private IWDUIElement wdCreateUITreeForButtonGroup()
    {
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _buttonGroup = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup)(wdAlterEgo.createElement(iwdGroupClass==null?(iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")):iwdGroupClass, "buttonGroup"));
            _buttonGroup.setWidth("100%");
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _buttonGroup__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_buttonGroup.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _buttonGroup__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout)(_buttonGroup.createLayout(iwdGridLayoutClass==null?(iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):iwdGridLayoutClass));
        // The children are added in this order, so the image and name row sits above the buttons.
        _buttonGroup.addChild(wdCreateUITreeForTransparentContainer2());

        _buttonGroup.addChild(wdCreateUITreeForTransparentContainer3());

                // The header is attached after the children; it is set separately and does not
                // take a place among them.
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _buttonGroup_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)(wdAlterEgo.createElement(iwdCaptionClass==null?(iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):iwdCaptionClass, "buttonGroup_Header"));
                        _buttonGroup_Header.setText(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.Header.text"));
                        _buttonGroup_Header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.Header.tooltip"));
                    _buttonGroup.setHeader(_buttonGroup_Header);

        return _buttonGroup;
    }
    /**
     * Flow container placing the listener image and its name caption side by side, both filled
     * from context data rather than fixed text.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer2()
    {
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)(wdAlterEgo.createElement(iwdTransparentContainerClass==null?(iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):iwdTransparentContainerClass, "TransparentContainer2"));
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TransparentContainer2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)(_TransparentContainer2.createLayoutData(iwdGridDataClass==null?(iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):iwdGridDataClass));

            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _TransparentContainer2__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)(_TransparentContainer2.createLayout(iwdFlowLayoutClass==null?(iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):iwdFlowLayoutClass));
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage _Image1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage)(wdAlterEgo.createElement(iwdImageClass==null?(iwdImageClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")):iwdImageClass, "Image1"));
                  // Paths are relative to the root context: "image.tooltip" means attribute
                  // tooltip of node image, so the image's tooltip, alt text and source all change
                  // as those node attributes change.
                  _Image1.bindTooltip("image.tooltip");
                  _Image1.bindAlt("image.alt");
                  _Image1.bindSource("image.src");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _Image__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_Image1.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                    _TransparentContainer2.addChild(_Image1);
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _name = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)(wdAlterEgo.createElement(iwdCaptionClass==null?(iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):iwdCaptionClass, "name"));
                      // The caption text and tooltip follow listener.name and listener.tooltip.
                      _name.bindText("listener.name");
                      _name.bindTooltip("listener.tooltip");
                    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _name__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_name.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                        // The 3px left padding keeps the name off the image edge.
                        _name__LayoutData.setPaddingLeft("3px");
                    _TransparentContainer2.addChild(_name);

        return _TransparentContainer2;
    }
    /**
     * Flow container with start, close and delete buttons; each one's enabled state is bound to a
     * boolean in the action node, and each triggers one registered action.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer3()
    {
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer)(wdAlterEgo.createElement(iwdTransparentContainerClass==null?(iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):iwdTransparentContainerClass, "TransparentContainer3"));
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TransparentContainer3__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)(_TransparentContainer3.createLayoutData(iwdGridDataClass==null?(iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):iwdGridDataClass));
                // 3px top padding separates the button row from the image row above it.
                _TransparentContainer3__LayoutData.setPaddingTop("3px");
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _TransparentContainer3__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)(_TransparentContainer3.createLayout(iwdFlowLayoutClass==null?(iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):iwdFlowLayoutClass));
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _start = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)(wdAlterEgo.createElement(iwdButtonClass==null?(iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):iwdButtonClass, "start"));
                    _start.setText(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.TransparentContainer3.start.text"));
                        _start.setTooltip(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.TransparentContainer3.start.tooltip"));
                        // Enabled only while action.start is true.
                        _start.bindEnabled("action.start");
                        // Pressing it fires StartConnection, which reaches the delegate's
                        // onActionStartConnection.
                        _start.setOnAction(wdAlterEgo.getAction("StartConnection"));
                    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _start__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_start.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                _TransparentContainer3.addChild(_start);

                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _close = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)(wdAlterEgo.createElement(iwdButtonClass==null?(iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):iwdButtonClass, "close"));
                    _close.setText(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.TransparentContainer3.close.text"));
                        _close.setTooltip(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.TransparentContainer3.close.tooltip"));
                        // The close button follows the attribute named stop, since the action node
                        // has no close attribute.
                        _close.bindEnabled("action.stop");
                        _close.setOnAction(wdAlterEgo.getAction("CloseConnection"));
                    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _close__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_close.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                        // The close and delete buttons both get 3px left padding so the three
                        // buttons are spaced evenly in the flow.
                        _close__LayoutData.setPaddingLeft("3px");
                _TransparentContainer3.addChild(_close);

                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _delete = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton)(wdAlterEgo.createElement(iwdButtonClass==null?(iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):iwdButtonClass, "delete"));
                    _delete.setText(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.TransparentContainer3.delete.text"));
                        _delete.setTooltip(wdAlterEgo.getLocalizedText("view.AbapConnectorView.buttonGroup.TransparentContainer3.delete.tooltip"));
                        // Enabled only while action.delete is true; pressing it fires
                        // DeleteConnection.
                        _delete.bindEnabled("action.delete");
                        _delete.setOnAction(wdAlterEgo.getAction("DeleteConnection"));
                    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _delete__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)(_delete.createLayoutData(iwdFlowDataClass==null?(iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
                        _delete__LayoutData.setPaddingLeft("3px");
                _TransparentContainer3.addChild(_delete);

        return _TransparentContainer3;
    }

    /**
     * Called by the framework on each rendering pass; firstTime distinguishes the first call, and
     * the static delegate method receives this view, the typed context and the live view so it can
     * change elements directly.
     */
    public void wdDoModifyView(IWDView view, boolean firstTime)
    {
      logger.pathT("entering: doModifyView");

      com.sap.sup.admin.abapsystemsetup.AbapConnectorView.wdDoModifyView(this, wdGetContext(), view, firstTime);

      logger.pathT("exiting: doModifyView");
    }

    /**
     * Leaves through the outbound plug "toCCMSSetupView" with no parameters; the shared empty map
     * is immutable, so it cannot carry data.
     */
    public void wdFirePlugToCCMSSetupView()
    {
       java.util.Map parameters = java.util.Collections.EMPTY_MAP;
       wdAlterEgo.navigate("toCCMSSetupView",parameters);
    }

    /**
     * Leaves through the outbound plug "toLoginView" in the same way, also without parameters.
     */
    public void wdFirePlugToLoginView()
    {
       java.util.Map parameters = java.util.Collections.EMPTY_MAP;
       wdAlterEgo.navigate("toLoginView",parameters);
    }

    // Resolves a class by name, turning a missing class into a linkage error.
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch( ClassNotFoundException e )
        {
            // Rethrowing as NoClassDefFoundError makes the failure an unchecked Error, so the
            // inline caching conditionals and the static logger initializer need no try/catch; the
            // message carries the missing class name.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
