/*
 * Builds and drives the Web Dynpro view for editing one system's host name, system number, local
 * flag and client number, while the view's lifecycle and event behaviour lives in an
 * EditSystemView delegate. The constructor sets up a root context node with four attributes,
 * creates the delegate and registers the "Back" and "save" actions. wdCreateUITree then builds the
 * screen, binds its fields to those context attributes and attaches the two actions to buttons.
 * Framework callbacks (init, exit, modify, named event handlers) are logged and forwarded to the
 * delegate. Outbound navigation goes through the "toSetupView" plug.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.EditSystemView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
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

import java.util.Collections;
import java.util.Map;

/**
 * The following class represents the ALTER EGO of a corresponding view. 
 * 
 * This skeleton contains the private generated part of the alter ego for 
 * the view <code>EditSystemView</code>. 
 *
 * In addition this alter ego holds a delegate object
 * of type {@link com.sap.sup.admin.abapsystemsetup.EditSystemView}, which will
 * hold the remaining view lifecycle behaviour.
 */
public class InternalEditSystemView implements IPrivateEditSystemView, IGCIViewDelegate {

    /**
     * Resolves this class's Class object through the lazy cache field and loadClass. Static
     * initializers run in textual order, so this assignment happens first. The later declaration
     * of internalEditSystemViewClass has no initializer, so it keeps the value set here.
     */
    private static final Location logger = Location
            .getLocation(InternalEditSystemView.internalEditSystemViewClass == null ? (InternalEditSystemView.internalEditSystemViewClass = loadClass("com.sap.sup.admin.abapsystemsetup.wdp.InternalEditSystemView")) : InternalEditSystemView.internalEditSystemViewClass);
    
    
    /**
     * The alter ego instance holding view state and context 
     */
    private final IGCIView wdAlterEgo;
    
    /**
     * The delegate holding the remaining view lifecycle behaviour
     */
    private final EditSystemView delegate;
    
    /**
     * Describes the root node "Context" and its four attributes. HostName, SystemNumber and
     * ClientNumber use the dictionary string type, and SystemLocal uses the project's boolean
     * dictionary type. These attribute names are the binding paths used by the UI elements below.
     * As an instance field initializer it runs before the constructor body, so wdInitContextNode
     * can rely on it.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {
                                 GCIContext.createAttribute("HostName", "ddic:com.sap.dictionary.string", null, null, false, false),
                                 GCIContext.createAttribute("SystemNumber", "ddic:com.sap.dictionary.string", null, null, false, false),
                                 GCIContext.createAttribute("SystemLocal", "ddic:com.sap.sup.admin.abapsystemsetup.util.boolean", null, null, false, false),
                                 GCIContext.createAttribute("ClientNumber", "ddic:com.sap.dictionary.string", null, null, false, false)}, (IGCINodeInfo[])null);
    /**
     * Set once by wdInitContextNode during construction; both context getters return this same
     * object.
     */
    private IPrivateEditSystemView.IContextNode contextNode;
    
    // initialization of view context nodes and attributes 
    private void wdInitContextNode() {
        // A null parent makes this the root node of the view context, built from the infoContext
        // description.
        contextNode = new IPrivateEditSystemView.IContextNode(this, infoContext, (Node)null);
    }

    /**
     * Returns the same node as wdGetContext, typed only as IWDNode.
     */
    public IWDNode wdGetRootNode() {
        return contextNode;
    }

    /**
     * Typed access to the root node, which the delegate and the static wdDoModifyView use to read
     * and write the four attributes.
     */
    public IContextNode wdGetContext() {
        return contextNode;
    }
    
    // view action getters
    public IWDAction wdGetBackAction() {
        // Looks the action up by the exact name registered in the constructor. The case matters:
        // "Back" is capitalised but "save" is not.
        return wdAlterEgo.getAction("Back");
    }

    /**
     * The lowercase name "save" must match the constructor's registration and the getAction call
     * that wires the save button.
     */
    public IWDAction wdGetSaveAction() {
        return wdAlterEgo.getAction("save");
    }
    

    /**
     * Creates an action with a null name, so it cannot be found later through getAction by name;
     * the caller must keep the returned reference.
     */
    public IWDAction wdCreateAction(IPrivateEditSystemView.WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null); 
    }
      
    /**
     * Same as wdCreateAction, but registers the action under the given name so getAction can find
     * it later.
     */
    public IWDAction wdCreateNamedAction(IPrivateEditSystemView.WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * Order matters here. The context node is built before the delegate so the delegate
     * constructor, which receives this, can already reach wdGetContext. The actions are registered
     * before wdCreateUITree runs, because that method fetches them by name to wire the buttons.
     */
    public InternalEditSystemView(final IGCIView view) {
        this.wdAlterEgo = view;
        wdInitContextNode();
        
        delegate = new EditSystemView((IPrivateEditSystemView)this);

        // Binds the action name "Back" to the BACK handler constant, with empty text and an empty
        // fourth argument. Incoming events for it are dispatched by wdInvokeEventHandler to
        // onActionBack.
        wdAlterEgo.createAction("Back", IPrivateEditSystemView.WDActionEventHandler.BACK, "", "");
        wdAlterEgo.createAction("save", IPrivateEditSystemView.WDActionEventHandler.SAVE, "", "");
    }
    
    
    /**
     * Exposes the alter ego itself as the public view controller API.
     */
    public IWDViewController wdGetAPI() {
        return wdAlterEgo;  
    }
    
    // Forwards view modification to the static EditSystemView.wdDoModifyView.
    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        EditSystemView.wdDoModifyView(this, wdGetContext(), view, firstTime);
        logger.pathT("exiting: doModifyView");
    }

    
    /**
     * 
     * 
     * See the delegate {@link com.sap.sup.admin.abapsystemsetup.EditSystemView#wdDoInit()} method for more details
     */
    public void wdDoInit() {
        // Trace logging brackets the delegate call so entry and exit can be matched in the log.
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }
    
    
    
    /**
     * 
     * 
     * See the delegate {@link com.sap.sup.admin.abapsystemsetup.EditSystemView#wdDoExit()} method for more details
     */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }
    
    
    /**
     * Forwarded with no trace logging, unlike the other lifecycle methods.
     */
    public void initialize() {
    	delegate.initialize();
    }
    
    /**
     * Dispatches by exact, case-sensitive handler name to one of three delegate methods, returning
     * null after any of them. An unknown name throws NoSuchMethodException whose message holds
     * both the handler name and the event's name.
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
        try {
              // The names compared here must match the delegate's method names, for example
              // "onActionsave" with a lowercase s to match the "save" action.
              if ("onPlugfromSystemSetupView".equals(handlerName)) {
                this.delegate.onPlugfromSystemSetupView(event);
                return null;
            }
              if ("onActionBack".equals(handlerName)) {
                this.delegate.onActionBack(event);
                return null;
            }
              if ("onActionsave".equals(handlerName)) {
                this.delegate.onActionsave(event);
                return null;
            }
            throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    

    /**
     * 
     * 
     * See the delegate {@link com.sap.sup.admin.abapsystemsetup.EditSystemView#onPlugfromSystemSetupView(IWDCustomEvent)} method for more details
     */
    
    public void onPlugfromSystemSetupView(IWDCustomEvent wdEvent) {
        // Direct entry point that reaches the same delegate method as the string dispatch in
        // wdInvokeEventHandler.
        delegate.onPlugfromSystemSetupView(wdEvent);
    }

    /**
     * 
     * 
     * See the delegate {@link com.sap.sup.admin.abapsystemsetup.EditSystemView#onActionBack(IWDCustomEvent)} method for more details
     */
    
    public void onActionBack(IWDCustomEvent wdEvent) {
        // Direct call path to the delegate's Back handler, equivalent to dispatching
        // "onActionBack" by name.
        delegate.onActionBack(wdEvent);
    }

    /**
     * 
     * 
     * See the delegate {@link com.sap.sup.admin.abapsystemsetup.EditSystemView#onActionsave(IWDCustomEvent)} method for more details
     */
    
    public void onActionsave(IWDCustomEvent wdEvent) {
        // Direct call path to the delegate's save handler, equivalent to dispatching
        // "onActionsave" by name.
        delegate.onActionsave(wdEvent);
    }

    
    
    // implementation of the 'UsingController' relationship which represents controller usage
    public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController() {
        // Fetches the used component controller by the name "AbapsystemSetupApp" and casts it. If
        // the returned object is not an IPublicAbapsystemSetupApp, the cast throws
        // ClassCastException.
        return (IPublicAbapsystemSetupApp) wdAlterEgo.getComponentGCI().getPublicInterface("AbapsystemSetupApp");
    }

    /**
     * Builds the root container with a flow layout and adds the toolbar group and then the info
     * group. The flow layout places them in that order, so the toolbar appears before the form.
     */
    public IWDViewElement wdCreateUITree() {
        // root element: RootUIElementContainer( <Container>)
        IWDTransparentContainer _RootUIElementContainer= (IWDTransparentContainer)
            wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
        IWDFlowLayout _RootUIElementContainer__Layout= (IWDFlowLayout)_RootUIElementContainer.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);

        _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
        _RootUIElementContainer.addChild(wdCreateUITreeForInfoGroup());

    
        return _RootUIElementContainer;
    }

    /**
     * Builds a full-width group holding a toolbar with a single Back button. The group's header
     * caption is created but hidden.
     */
    private IWDUIElement wdCreateUITreeForToolBarGroup() {
        // group: ToolBarGroup( <Group>)
        IWDGroup _ToolBarGroup= (IWDGroup)
            wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "ToolBarGroup");
        _ToolBarGroup.setWidth("100%");
        // The whole toolbar group, and thus the area holding the Back button, is created in the
        // disabled state.
        _ToolBarGroup.setEnabled(false);
        _ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.ToolBarGroup.tooltip"));
        IWDFlowData _ToolBarGroup__LayoutData= (IWDFlowData)_ToolBarGroup.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
        IWDGridLayout _ToolBarGroup__Layout= (IWDGridLayout)_ToolBarGroup.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);

        IWDCaption _Header0= (IWDCaption)
            wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Header0");
        _Header0.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.ToolBarGroup.Header.tooltip"));
        // The visibility "none" keeps the caption out of the rendered page while it is still set
        // as the group header.
        _Header0.setVisible(WDVisibility.valueOf("none"));
        IWDGridData _Header0__LayoutData= (IWDGridData)_Header0.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _ToolBarGroup.setHeader(_Header0);

        // ToolBar
        IWDToolBar _ToolBar= (IWDToolBar)
            wdAlterEgo.createElement(toolBarClass == null ? (toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : toolBarClass, "ToolBar");
        // ToolBarItem[0]
        IWDToolBarButton _Back= (IWDToolBarButton)
            wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "Back");
        _Back.setText(wdAlterEgo.getLocalizedText("view.EditSystemView.ToolBarGroup.ToolBar.ToolBarItem.Back.text"));
        _Back.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip"));
        // Wires the button to the action registered in the constructor. Its events then reach
        // onActionBack through wdInvokeEventHandler.
        _Back.setOnAction(wdAlterEgo.getAction("Back"));
        _ToolBar.addToolBarItem(_Back);
        _ToolBarGroup.setToolBar(_ToolBar);

    
        return _ToolBarGroup;
    }

    /**
     * Builds the form group. Its grid layout has two columns, and children fill the cells in the
     * order they are added.
     */
    private IWDUIElement wdCreateUITreeForInfoGroup() {
        // group: infoGroup
        IWDGroup _infoGroup= (IWDGroup)
            wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "infoGroup");
        _infoGroup.setWidth("100%");
        _infoGroup.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.tooltip"));
        IWDFlowData _infoGroup__LayoutData= (IWDFlowData)_infoGroup.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
        IWDGridLayout _infoGroup__Layout= (IWDGridLayout)_infoGroup.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
        // With two columns, the nine children fill the grid row by row. The first four rows each
        // hold a label and its field: host name, system number, local flag and client number. The
        // save button is the ninth child, so it sits alone in the first cell of a fifth row.
        _infoGroup__Layout.setColCount(2);

        IWDLabel _hostNameLabel= (IWDLabel)
            wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "hostNameLabel");
        // labelFor takes the id of the labelled element, not a context path. The ids here are
        // "HostName", "SystemNumber", "localDropDown" and "client".
        _hostNameLabel.setLabelFor("HostName");
        _hostNameLabel.setText(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.hostNameLabel.text"));
        _hostNameLabel.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.hostNameLabel.tooltip"));
        IWDGridData _hostNameLabel__LayoutData= (IWDGridData)_hostNameLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_hostNameLabel);
        IWDTextView _HostName= (IWDTextView)
            wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "HostName");
        _HostName.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.HostName.tooltip"));
        // A text view bound to the HostName attribute shows the host name as read-only text; only
        // the other three fields accept input.
        _HostName.bindText("HostName");
        IWDGridData _HostName__LayoutData= (IWDGridData)_HostName.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_HostName);
        IWDLabel _SystemNumberLabel= (IWDLabel)
            wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "SystemNumberLabel");
        _SystemNumberLabel.setLabelFor("SystemNumber");
        _SystemNumberLabel.setText(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.SystemNumberLabel.text"));
        _SystemNumberLabel.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.SystemNumberLabel.tooltip"));
        IWDGridData _SystemNumberLabel__LayoutData= (IWDGridData)_SystemNumberLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_SystemNumberLabel);
        IWDInputField _SystemNumber= (IWDInputField)
            wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "SystemNumber");
        _SystemNumber.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.SystemNumber.tooltip"));
        // The input field's value is bound to the SystemNumber context attribute, so user edits
        // are written back into the context.
        _SystemNumber.bindValue("SystemNumber");
        IWDGridData _SystemNumber__LayoutData= (IWDGridData)_SystemNumber.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_SystemNumber);
        IWDLabel _SystemLocalLabel= (IWDLabel)
            wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "SystemLocalLabel");
        // Points to the dropdown by its element id "localDropDown", not by the attribute name
        // SystemLocal.
        _SystemLocalLabel.setLabelFor("localDropDown");
        _SystemLocalLabel.setText(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.SystemLocalLabel.text"));
        _SystemLocalLabel.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.SystemLocalLabel.tooltip"));
        IWDGridData _SystemLocalLabel__LayoutData= (IWDGridData)_SystemLocalLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_SystemLocalLabel);
        IWDDropDownByKey _localDropDown= (IWDDropDownByKey)
            wdAlterEgo.createElement(dropDownByKeyClass == null ? (dropDownByKeyClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey")) : dropDownByKeyClass, "localDropDown");
        _localDropDown.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.localDropDown.tooltip"));
        // The selected key is bound to SystemLocal, so choosing an entry writes that attribute.
        // The entries offered come from the attribute's dictionary type.
        _localDropDown.bindSelectedKey("SystemLocal");
        IWDGridData _localDropDown__LayoutData= (IWDGridData)_localDropDown.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_localDropDown);
        IWDLabel _ClientnumberlLabel= (IWDLabel)
            wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "ClientnumberlLabel");
        // The target "client" is the id of the input field below, which is bound to ClientNumber.
        _ClientnumberlLabel.setLabelFor("client");
        _ClientnumberlLabel.setText(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.ClientnumberlLabel.text"));
        _ClientnumberlLabel.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.ClientnumberlLabel.tooltip"));
        IWDGridData _ClientnumberlLabel__LayoutData= (IWDGridData)_ClientnumberlLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_ClientnumberlLabel);
        IWDInputField _client= (IWDInputField)
            wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "client");
        _client.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.client.tooltip"));
        _client.bindValue("ClientNumber");
        IWDGridData _client__LayoutData= (IWDGridData)_client.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_client);
        IWDButton _save= (IWDButton)
            wdAlterEgo.createElement(buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "save");
        _save.setText(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.save.text"));
        _save.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.save.tooltip"));
        // Connects the save button to the "save" action, so clicks reach onActionsave through
        // wdInvokeEventHandler.
        _save.setOnAction(wdAlterEgo.getAction("save"));
        IWDGridData _save__LayoutData= (IWDGridData)_save.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
        _infoGroup.addChild(_save);
        IWDCaption _infoGroup_Header= (IWDCaption)
            wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "infoGroup_Header");
        _infoGroup_Header.setTooltip(wdAlterEgo.getLocalizedText("view.EditSystemView.infoGroup.Header.tooltip"));
        // Set as the group header rather than added as a child, so the caption takes no cell in
        // the two-column grid.
        _infoGroup.setHeader(_infoGroup_Header);

    
        return _infoGroup;
    }

    
    
    // navigates through the outbound plug "toSetupView" without parameters
    public void wdFirePlugToSetupView() {
        // The empty map means the "toSetupView" plug is fired with no parameters.
        Map parameters = Collections.EMPTY_MAP;
        wdAlterEgo.navigate("toSetupView", parameters);
    }
   
    /**
     * Class caches, each null until first used. Every use site fills it through loadClass with the
     * ternary pattern, so each class is looked up once and then reused.
     */
    static Class internalEditSystemViewClass;
    static Class transparentContainerClass;
    static Class flowLayoutClass;
    static Class groupClass;
    static Class flowDataClass;
    static Class gridLayoutClass;
    static Class captionClass;
    static Class gridDataClass;
    static Class toolBarClass;
    static Class toolBarButtonClass;
    static Class labelClass;
    static Class textViewClass;
    static Class inputFieldClass;
    static Class dropDownByKeyClass;
    static Class buttonClass;

    /**
     * Uses Class.forName and turns the checked ClassNotFoundException into a NoClassDefFoundError
     * carrying only the original message. Because it throws an Error, the ternary calls in field
     * initializers and methods need no try/catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
