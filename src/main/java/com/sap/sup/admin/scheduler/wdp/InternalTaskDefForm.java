/*
 * Wraps the task definition form view: it declares the view context, registers the view's four
 * actions, builds the form's element tree and forwards every lifecycle hook and event handler to a
 * TaskDefForm delegate. The context has a root node with an UpdateMode flag and a Task node mapped
 * to SchedulerComp's TaskDef, with a TaskDefFreq child node; input fields bind to these by path
 * strings. The constructor must build the context before creating the delegate, and must register
 * the actions before the element tree asks for them. wdDoInit subscribes to SchedulerComp's
 * TabChangedEvent and wdDoExit removes that subscription with the same arguments. Element classes
 * are looked up by name once and cached in static fields.
 */
package com.sap.sup.admin.scheduler.wdp;

/**
 * Implements both the private view interface, which is what the TaskDefForm constructor receives
 * as this, and the view-delegate interface of the wrapping IGCIView; it keeps no behaviour of its
 * own beyond wiring and forwarding.
 */
public class InternalTaskDefForm implements com.sap.sup.admin.scheduler.wdp.IPrivateTaskDefForm, com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate {

    /**
     * Static initializers run in textual order, so internalTaskDefFormClass, declared further down
     * without an initializer, is still null here; loadClass therefore runs, its result is stored
     * in that field, and the later declaration does not reset it.
     */
    private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(com.sap.sup.admin.scheduler.wdp.InternalTaskDefForm.internalTaskDefFormClass == null ? (com.sap.sup.admin.scheduler.wdp.InternalTaskDefForm.internalTaskDefFormClass = loadClass("com.sap.sup.admin.scheduler.wdp.InternalTaskDefForm")) : com.sap.sup.admin.scheduler.wdp.InternalTaskDefForm.internalTaskDefFormClass);

    /**
     * Runtime view object behind this controller; action lookup and creation, element creation,
     * localized texts, event subscription, component access and navigation all go through it. Set
     * once in the constructor.
     */
    final private com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;
    /**
     * Holds the form's actual behaviour; every handler, wdDoInit and wdDoExit end up calling it.
     */
    final private com.sap.sup.admin.scheduler.TaskDefForm delegate;

    /**
     * Metadata for the TaskDefFreq node, mapped to the TaskDef.TaskDefFreq node of SchedulerComp
     * with three attributes mapped under their own names. It must stay above infoTask: instance
     * initializers run in textual order, and infoTask puts this field into its child array, which
     * would otherwise receive null.
     */
    com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoTaskDefFreq = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode("TaskDefFreq", null,
        false, true, false,
        ".SchedulerComp.TaskDef.TaskDefFreq",
        true, true, null,
        new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {      
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("CustomEnabled", "CustomEnabled", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Name", "Name", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Value", "Value", false)
        },
        (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null
    );

    /**
     * Metadata for the Task node, mapped to SchedulerComp's TaskDef with eight same-named
     * attributes and TaskDefFreq as its only child. The element tree binds to these as plain
     * strings such as "Task.Name" or "Task.TaskDefFreq.Name", so renaming an attribute here also
     * means editing those bind paths by hand, since nothing checks them at compile time.
     */
    com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoTask = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode("Task", null,
        true, false, false,
        ".SchedulerComp.TaskDef",
        true, true, null,
        new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {      
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Name", "Name", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Description", "Description", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Parameter", "Parameter", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Trial", "Trial", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("FrequencyCustom", "FrequencyCustom", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("FrequencyInternal", "FrequencyInternal", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("ExecutionDate", "ExecutionDate", false),
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("ExecutionTime", "ExecutionTime", false)
        },
        new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[] 
        {
            infoTaskDefFreq
        }
    );

    /**
     * Metadata for the root node: created with createNode, not as a mapping, so its UpdateMode
     * attribute (dictionary type boolean) is local to this view. It must follow infoTask, its
     * single child, for the same textual-order reason.
     */
    com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoContext = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode("Context", null,
        true, true, false, true, false,
        true, null,
        new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {      
            com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute("UpdateMode", "ddic:com.sap.dictionary.boolean", null, null, false, false)
        },
        new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[] 
        {
            infoTask
        }
    );

    /**
     * Root node instance built from infoContext; null until wdInitContextNode runs from the
     * constructor.
     */
    private IPrivateTaskDefForm.IContextNode contextNode;
 
    /**
     * Instance field initializers run before the constructor body, so infoContext and its children
     * are already built when the constructor calls this; the null argument leaves the root without
     * a parent node.
     */
    private void wdInitContextNode() {
        this.contextNode = new IPrivateTaskDefForm.IContextNode(
            this, this.infoContext, (com.sap.tc.webdynpro.progmodel.context.Node) null
            );
    }

    /**
     * Returns the same object as wdGetContext, typed as the generic node interface.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode() {
        return this.contextNode;
    }

    /**
     * Typed access to the root node; Task and TaskDefFreq are reached through it.
     */
    public IPrivateTaskDefForm.IContextNode wdGetContext() {
        return contextNode;
    }

    /**
     * Looks the action up by the name the constructor registered; the string here must match the
     * one passed to createAction exactly. The Submit button at the bottom of the form uses it.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSubmitAction() {
        return wdAlterEgo.getAction("Submit");
    }

    /**
     * The Frequency dropdown uses this action as its onSelect action, so choosing a frequency runs
     * the CheckCustomFrequency handler of the delegate.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCheckCustomFrequencyAction() {
        return wdAlterEgo.getAction("CheckCustomFrequency");
    }

    /**
     * Registered with the SUBMIT_CONFIRMED handler; no element built in this class is bound to it.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSubmitConfirmedAction() {
        return wdAlterEgo.getAction("SubmitConfirmed");
    }

    /**
     * Registered with the REFRESH handler; no element built in this class is bound to it.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetRefreshAction() {
        return wdAlterEgo.getAction("Refresh");
    }

    /**
     * Passes null as the action name and null as the last argument; wdCreateNamedAction below
     * differs only in supplying a name.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(IPrivateTaskDefForm.WDActionEventHandler eventHandler, String tooltipValue) {
        return this.wdAlterEgo.createAction(null, eventHandler, tooltipValue, null);
    }

    /**
     * Same call as wdCreateAction, with the caller's action name in place of null.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(IPrivateTaskDefForm.WDActionEventHandler eventHandler, String actionName, String tooltipValue) {
        return this.wdAlterEgo.createAction(actionName, eventHandler, tooltipValue, null);
    }

    /**
     * Order matters here: the view is stored first because everything else uses it, the context
     * node is built before the delegate so it already exists when the delegate receives this, and
     * the four actions are created only after the delegate, so anything the delegate's constructor
     * does runs before they are registered.
     */
    public InternalTaskDefForm(com.sap.tc.webdynpro.progmodel.gci.IGCIView gciView) {
        super();
        this.wdAlterEgo = gciView;
        wdInitContextNode();
        this.delegate = new com.sap.sup.admin.scheduler.TaskDefForm(this);
        // Each action is tied to its handler constant, with empty strings for the tooltip and the
        // last argument; the wdGet...Action methods fetch them back under these names.
        this.wdAlterEgo.createAction("Submit", IPrivateTaskDefForm.WDActionEventHandler.SUBMIT, "", "");
        this.wdAlterEgo.createAction("CheckCustomFrequency", IPrivateTaskDefForm.WDActionEventHandler.CHECK_CUSTOM_FREQUENCY, "", "");
        this.wdAlterEgo.createAction("SubmitConfirmed", IPrivateTaskDefForm.WDActionEventHandler.SUBMIT_CONFIRMED, "", "");
        this.wdAlterEgo.createAction("Refresh", IPrivateTaskDefForm.WDActionEventHandler.REFRESH, "", "");
    }

    /**
     * Exposes the same view object as the controller API that the delegate and other callers can
     * use.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }

    /**
     * The handler name "handleTabChangedEvent" must match the name tested in wdInvokeEventHandler,
     * otherwise delivery of SchedulerComp's TabChangedEvent ends in NoSuchMethodException. The
     * subscription is made before the delegate's own initialisation runs.
     */
    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        this.wdAlterEgo.subscribeSelfToEvent("handleTabChangedEvent", null, "SchedulerComp", "TabChangedEvent");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }

    /**
     * Unsubscribes with exactly the four arguments used in wdDoInit; if they ever diverge the
     * subscription made there is not removed. The delegate is told to exit only after that.
     */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        this.wdAlterEgo.unsubscribeSelfFromEvent("handleTabChangedEvent", null, "SchedulerComp", "TabChangedEvent");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }

    /**
     * Dispatches by exact, case-sensitive handler name to the same delegate method the matching
     * public forwarder calls, and returns null for each of the seven known names. For example
     * "onActionRefresh" runs delegate.onActionRefresh and returns null; any other name reaches the
     * throw below. The finally block logs the exit on both the normal and the exception path.
     */
    public Object wdInvokeEventHandler(String handlerName, com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
        try {
            if ("onActionSubmit".equals(handlerName)) {
                this.delegate.onActionSubmit(wdEvent);
                return null;
            } 
            if ("onActionCheckCustomFrequency".equals(handlerName)) {
                this.delegate.onActionCheckCustomFrequency(wdEvent);
                return null;
            } 
            if ("handleTabChangedEvent".equals(handlerName)) {
                this.delegate.handleTabChangedEvent(wdEvent);
                return null;
            } 
            if ("onPlugFromSchedulerAddTask".equals(handlerName)) {
                this.delegate.onPlugFromSchedulerAddTask(wdEvent);
                return null;
            } 
            if ("onPlugFromSchedulerUpdateTask".equals(handlerName)) {
                this.delegate.onPlugFromSchedulerUpdateTask(wdEvent);
                return null;
            } 
            if ("onActionSubmitConfirmed".equals(handlerName)) {
                this.delegate.onActionSubmitConfirmed(wdEvent);
                return null;
            } 
            if ("onActionRefresh".equals(handlerName)) {
                this.delegate.onActionRefresh(wdEvent);
                return null;
            } 
            // The message carries both the unmatched handler name and the event's own name;
            // callers get a checked NoSuchMethodException, not a runtime error.
            throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());

        } finally {
            // Runs whether a handler returned, threw, or no handler matched, so entry and exit
            // trace lines always pair up.
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    /**
     * Public forwarders offer a second route to the same delegate methods that
     * wdInvokeEventHandler reaches by name; both routes must be kept pointing at the same targets.
     */
    public void onActionSubmit(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.onActionSubmit(wdEvent);
        return;
    }
    public void onActionCheckCustomFrequency(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.onActionCheckCustomFrequency(wdEvent);
        return;
    }
    /**
     * Receives the TabChangedEvent to which wdDoInit subscribes this view.
     */
    public void handleTabChangedEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.handleTabChangedEvent(wdEvent);
        return;
    }
    /**
     * The two plug handlers are the entry points for the add and update cases; they pass the event
     * straight on to the delegate.
     */
    public void onPlugFromSchedulerAddTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.onPlugFromSchedulerAddTask(wdEvent);
        return;
    }
    public void onPlugFromSchedulerUpdateTask(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.onPlugFromSchedulerUpdateTask(wdEvent);
        return;
    }
    /**
     * Forwards to the handler behind the SubmitConfirmed action registered in the constructor.
     */
    public void onActionSubmitConfirmed(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.onActionSubmitConfirmed(wdEvent);
        return;
    }
    /**
     * Forwards to the handler behind the Refresh action registered in the constructor.
     */
    public void onActionRefresh(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
        this.delegate.onActionRefresh(wdEvent);
        return;
    }


    /**
     * Fetches SchedulerComp's public interface from the component on each call and casts it; if
     * the returned object is not an IPublicSchedulerComp the cast throws ClassCastException.
     */
    public IPublicSchedulerComp wdGetSchedulerCompController() {
        return (IPublicSchedulerComp) this.wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp");
    }

     /**
      * Builds the root container with a grid layout and adds the field container before the button
      * container, so the form fields come first and the Submit button below them.
      */
     public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree() {
        // Each element class is resolved through the ternary cache: the first use calls loadClass
        // and stores the Class in the static field, and later uses, here and in the helper
        // methods, reuse it.
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) this.wdAlterEgo.createElement(transparentContainerClass == null ? ( transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
        _RootUIElementContainer.setTooltip(this.wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _RootUIElementContainer.createLayout(gridLayoutClass == null ? ( gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
        _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
        _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer2());
        return _RootUIElementContainer;
    }

/**
 * Builds the field container with a matrix layout that is not stretched in either direction. Each
 * label gets MatrixHeadData, which starts a new row, and its field gets MatrixData, so the eight
 * label and field pairs form eight rows in the order they are added: Name, Description, Parameter,
 * DateExecution, TimeExecution, Frequency, CustomFrequency, Trial.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransparentContainer1() {
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) this.wdAlterEgo.createElement(transparentContainerClass == null ? ( transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer1");
    _TransparentContainer1.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TransparentContainer1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _TransparentContainer1.createLayoutData(gridDataClass == null ? ( gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout _TransparentContainer1__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout) _TransparentContainer1.createLayout(matrixLayoutClass == null ? ( matrixLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")) : matrixLayoutClass);
    _TransparentContainer1__Layout.setStretchedHorizontally(false);
    _TransparentContainer1__Layout.setStretchedVertically(false);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _Name_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "Name_label");
    // setLabelFor names the element id, not a context path, so it must equal the id passed to
    // createElement for the field just below.
    _Name_label.setLabelFor("Name");
    _Name_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Name_label.text"));
    _Name_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Name_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _Name_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _Name_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    // Aligns the label to the top of its row; the same top alignment is applied to every label in
    // this container.
    _Name_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_Name_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _Name = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) this.wdAlterEgo.createElement(inputFieldClass == null ? ( inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "Name");
    _Name.setWidth("220px");
    _Name.bindValue("Task.Name");
    // Name is the only field whose read-only state is bound, to the root's UpdateMode flag: when
    // UpdateMode is true the name can't be edited, while all other fields remain editable.
    _Name.bindReadOnly("UpdateMode");
    _Name.bindTooltip("Task.Name");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _Name__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _Name.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_Name);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _Description_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "Description_label");
    _Description_label.setLabelFor("Description");
    _Description_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Description_label.text"));
    _Description_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Description_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _Description_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _Description_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _Description_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_Description_label);
    // Description and Parameter use TextEdit elements rather than single-line input fields, but
    // bind value and tooltip to their Task attributes the same way.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit _Description = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit) this.wdAlterEgo.createElement(textEditClass == null ? ( textEditClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit")) : textEditClass, "Description");
    _Description.bindValue("Task.Description");
    _Description.bindTooltip("Task.Description");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _Description__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _Description.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_Description);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _Parameter_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "Parameter_label");
    _Parameter_label.setLabelFor("Parameter");
    _Parameter_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Parameter_label.text"));
    _Parameter_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Parameter_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _Parameter_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _Parameter_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _Parameter_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_Parameter_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit _Parameter = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit) this.wdAlterEgo.createElement(textEditClass == null ? ( textEditClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit")) : textEditClass, "Parameter");
    _Parameter.bindValue("Task.Parameter");
    _Parameter.bindTooltip("Task.Parameter");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _Parameter__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _Parameter.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_Parameter);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _DateExecution_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "DateExecution_label");
    // Element ids such as DateExecution and TimeExecution differ from the attributes they bind
    // (ExecutionDate, ExecutionTime); the label refers to the id, the binding to the attribute.
    _DateExecution_label.setLabelFor("DateExecution");
    _DateExecution_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.DateExecution_label.text"));
    _DateExecution_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.DateExecution_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _DateExecution_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _DateExecution_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _DateExecution_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_DateExecution_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _DateExecution = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) this.wdAlterEgo.createElement(inputFieldClass == null ? ( inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "DateExecution");
    _DateExecution.bindValue("Task.ExecutionDate");
    _DateExecution.bindTooltip("Task.ExecutionDate");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _DateExecution__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _DateExecution.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_DateExecution);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _TimeExecution_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "TimeExecution_label");
    _TimeExecution_label.setLabelFor("TimeExecution");
    _TimeExecution_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.TimeExecution_label.text"));
    _TimeExecution_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.TimeExecution_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _TimeExecution_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _TimeExecution_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _TimeExecution_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_TimeExecution_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _TimeExecution = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) this.wdAlterEgo.createElement(inputFieldClass == null ? ( inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "TimeExecution");
    _TimeExecution.bindValue("Task.ExecutionTime");
    _TimeExecution.bindTooltip("Task.ExecutionTime");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _TimeExecution__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _TimeExecution.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_TimeExecution);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _Frequency_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "Frequency_label");
    _Frequency_label.setLabelFor("Frequency");
    _Frequency_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Frequency_label.text"));
    _Frequency_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Frequency_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _Frequency_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _Frequency_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _Frequency_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_Frequency_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex _Frequency = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex) this.wdAlterEgo.createElement(dropDownByIndexClass == null ? ( dropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : dropDownByIndexClass, "Frequency");
    // A DropDownByIndex shows the Name of each TaskDefFreq element, and its selected index follows
    // that node's lead selection, so picking an entry moves the lead selection before the
    // CheckCustomFrequency action fires.
    _Frequency.bindTooltip("Task.TaskDefFreq.Name");
    _Frequency.bindTexts("Task.TaskDefFreq.Name");
    _Frequency.setOnSelect(wdGetCheckCustomFrequencyAction());
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _Frequency__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _Frequency.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_Frequency);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _CustomFrequency_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "CustomFrequency_label");
    _CustomFrequency_label.setLabelFor("CustomFrequency");
    _CustomFrequency_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.CustomFrequency_label.text"));
    _CustomFrequency_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.CustomFrequency_label.tooltip"));
    // The label's enabled state follows CustomEnabled of the selected TaskDefFreq element, just
    // like the input field below, so choosing an entry whose CustomEnabled is false greys out
    // both.
    _CustomFrequency_label.bindEnabled("Task.TaskDefFreq.CustomEnabled");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _CustomFrequency_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _CustomFrequency_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _CustomFrequency_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_CustomFrequency_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _CustomFrequency = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) this.wdAlterEgo.createElement(inputFieldClass == null ? ( inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "CustomFrequency");
    // The custom value is stored on the Task node (FrequencyCustom), not on the TaskDefFreq
    // element, so it stays put when the selected frequency changes.
    _CustomFrequency.bindValue("Task.FrequencyCustom");
    _CustomFrequency.bindEnabled("Task.TaskDefFreq.CustomEnabled");
    _CustomFrequency.bindTooltip("Task.FrequencyCustom");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _CustomFrequency__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _CustomFrequency.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_CustomFrequency);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _Trial_label = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) this.wdAlterEgo.createElement(labelClass == null ? ( labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "Trial_label");
    _Trial_label.setLabelFor("Trial");
    _Trial_label.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Trial_label.text"));
    _Trial_label.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer1.Trial_label.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData _Trial_label__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData) _Trial_label.createLayoutData(matrixHeadDataClass == null ? ( matrixHeadDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData")) : matrixHeadDataClass);
    _Trial_label__LayoutData.setVAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign.valueOf("top"));
    _TransparentContainer1.addChild(_Trial_label);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _Trial = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) this.wdAlterEgo.createElement(inputFieldClass == null ? ( inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "Trial");
    // Trial is bound for value and tooltip like the other plain input fields; it has no read-only
    // or enabled binding.
    _Trial.bindValue("Task.Trial");
    _Trial.bindTooltip("Task.Trial");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _Trial__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData) _Trial.createLayoutData(matrixDataClass == null ? ( matrixDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")) : matrixDataClass);
    _TransparentContainer1.addChild(_Trial);
    return _TransparentContainer1;
}

/**
 * Builds the button container: it sits below the field container with 15px top padding and uses a
 * flow layout holding a single button.
 */
private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransparentContainer2() {
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) this.wdAlterEgo.createElement(transparentContainerClass == null ? ( transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer2");
    _TransparentContainer2.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer2.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TransparentContainer2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _TransparentContainer2.createLayoutData(gridDataClass == null ? ( gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _TransparentContainer2__LayoutData.setPaddingTop("15px");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _TransparentContainer2__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _TransparentContainer2.createLayout(flowLayoutClass == null ? ( flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _Button1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton) this.wdAlterEgo.createElement(buttonClass == null ? ( buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "Button1");
    _Button1.setText(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer2.Button1.text"));
    // Icon path from the framework's icon set, shown beside the localized button text.
    _Button1.setImageSource("~sapicons/s_f_okay.gif");
    _Button1.setTooltip(this.wdAlterEgo.getLocalizedText("view.TaskDefForm.TransparentContainer2.Button1.tooltip"));
    // The button triggers the Submit action; SubmitConfirmed and Refresh have no button in this
    // tree.
    _Button1.setOnAction(wdGetSubmitAction());
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _Button1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _Button1.createLayoutData(flowDataClass == null ? ( flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    _TransparentContainer2.addChild(_Button1);
    return _TransparentContainer2;
}


    /**
     * Lets TaskDefForm adapt the view.
     * @param view the view to adapt
     * @param firstTime true if this is the first adaption call, false otherwise
     */
    public void wdDoModifyView(com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        // Calls the static wdDoModifyView of TaskDefForm, not a method on the delegate instance,
        // handing it this controller, the root context node, the view and the firstTime flag.
        com.sap.sup.admin.scheduler.TaskDefForm.wdDoModifyView(this,this.wdGetContext(),view,firstTime);
        logger.pathT("exiting: doModifyView");
    }


    public void wdFirePlugToSchedulerView() {
        // Collections.EMPTY_MAP is shared and immutable, so the plug fires with no parameters and
        // the map can't be filled in here.
        java.util.Map parameters = java.util.Collections.EMPTY_MAP;
        // Navigation goes through the outbound plug named "ToSchedulerView", which must match the
        // plug's declared name.
        this.wdAlterEgo.navigate("ToSchedulerView", parameters);
    }

    
    /**
     * Lazy cache of element and layout classes, null until their first use in the ternary
     * expressions above. Nothing synchronises them, so two first uses at once may each call
     * loadClass, but each stores the Class that Class.forName returns for the same name.
     */
    static Class internalTaskDefFormClass;
    static Class transparentContainerClass;
    static Class gridLayoutClass;
    static Class gridDataClass;
    static Class matrixLayoutClass;
    static Class labelClass;
    static Class matrixHeadDataClass;
    static Class inputFieldClass;
    static Class matrixDataClass;
    static Class textEditClass;
    static Class dropDownByIndexClass;
    static Class flowLayoutClass;
    static Class buttonClass;
    static Class flowDataClass;

    /**
     * Resolves the class with Class.forName and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError carrying the same message, so the caller can use it inside field
     * initializers and expressions without a try block; the original exception is not attached as
     * the cause.
     */
    static Class loadClass(String name) {
        try { return Class.forName(name); } 
        catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
    }
}
