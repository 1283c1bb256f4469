/*
 * Adapts the Web Dynpro view runtime to MainCategoryView. The constructor builds a context whose
 * TopCategory node is mapped onto NavigationController's TopCategory node, creates the delegate,
 * and then registers the ShowDetail action. Lifecycle calls, the tooltip accessors, the ShowDetail
 * event and the view modification hook are forwarded to MainCategoryView. Navigation out of the
 * view goes through a single outbound plug that carries a category name and id. The UI tree built
 * here is only a root container with a row layout.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.MainCategoryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.HashMap;
import java.util.Map;

public class InternalMainCategoryView implements IPrivateMainCategoryView, IGCIViewDelegate {
    private static final Location logger = Location.getLocation(InternalMainCategoryView.class);
    private final IGCIView wdAlterEgo; // alter ego of this view GCI
    private final MainCategoryView delegate;

    /**
     * id and name map onto same-named attributes of the source node. tooltip is the only local
     * attribute, and this class offers getTopCategoryTooltip and setTopCategoryTooltip for it,
     * both forwarding the element to the delegate.
     */
    IGCINodeInfo infoTopCategory = GCIContext.createMappedNode("TopCategory", null, true, false, false,
            ".NavigationController.TopCategory", true, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createMappedAttribute("id", "id", false),
                  GCIContext.createMappedAttribute("name", "name", false),
                  GCIContext.createAttribute("tooltip","ddic:com.sap.dictionary.string",null,null,false,true)
                }, (IGCINodeInfo[]) null); 

    /**
     * categoryId is typed as a plain Java Object rather than a dictionary type, matching the
     * Object id parameter of the outbound plug.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createAttribute("categoryId","java:java.lang.Object",null,null,false,false),
                  GCIContext.createAttribute("categoryName","ddic:com.sap.dictionary.string",null,null,false,false)
                }, new IGCINodeInfo[] { infoTopCategory } );

    private IPrivateMainCategoryView.IContextNode contextNode; // Root node 'Context'

    /* instantiate root node 'Context' */
    private void wdInitContextNode() {
        contextNode = new IPrivateMainCategoryView.IContextNode(this, infoContext, (Node) null);
    }
    
    public IWDNode wdGetRootNode() {
        return contextNode;
    }
    
    public IPrivateMainCategoryView.IContextNode wdGetContext() {
        return contextNode;
    }
   
    public IWDAction wdGetShowDetailAction() {
        // Looked up by the same name the constructor registers, so the two strings must stay
        // identical.
        return wdAlterEgo.getAction("ShowDetail");
    }

    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }
    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }
    
    public InternalMainCategoryView(IGCIView alterEgo) {
        wdAlterEgo = alterEgo;
        wdInitContextNode(); // Context node(s) should be present before view onInit is called
        delegate = new MainCategoryView(this);
        // Registered last, after the delegate exists, binding the ShowDetail name to the
        // SHOW_DETAIL handler constant with empty text.
        wdAlterEgo.createAction("ShowDetail", WDActionEventHandler.SHOW_DETAIL, "", "");
    }
    
    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }

    /* called once when view is created */
    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }

    /* called once when view is released */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }
    
    
    public String getTopCategoryTooltip(IPrivateMainCategoryView.ITopCategoryElement elem) { 
        return delegate.getTopCategoryTooltip(elem);
    }
    public void setTopCategoryTooltip(IPrivateMainCategoryView.ITopCategoryElement elem, String value) { 
        delegate.setTopCategoryTooltip(elem, value);
    }
    
    
    /* Callback method to execute specific eventhandler method at delegate */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName} );    
        try {
            // The handler name is matched exactly. The event's name parameter is read as a string
            // and passed as the second argument, and null is returned because the handler has no
            // result. Any other name falls through to NoSuchMethodException, and the finally block
            // still traces the exit.
            if ("onActionShowDetail".equals(handlerName))
            {   delegate.onActionShowDetail(event, event.getString("name"));
                return null;
            }   
            throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");    
        }
    }

    /* standard eventhandler(s) */
   
    public void onActionShowDetail(IWDCustomEvent wdEvent, String _name) {
        // Reaches the same delegate method as the dispatch in wdInvokeEventHandler, for callers
        // that already hold the event and the name.
        delegate.onActionShowDetail(wdEvent, _name );
    }

 
    /* controller usages access */
    

    public IPublicNavigationController wdGetNavigationControllerController() {
        return (IPublicNavigationController)(wdAlterEgo).getComponentGCI().getPublicInterface("NavigationController");
    }
   
    /* Controller plug methods */

    public void wdFirePlugMainCategoryCategorySelectionOut(String _name, Object _id) {
        // The map keys must match the plug's parameter names. The map is handed to navigate
        // together with the plug name.
        Map parameters = new HashMap();
        parameters.put("name", _name);
        parameters.put("id", _id);
        wdAlterEgo.navigate("MainCategoryCategorySelectionOut", parameters);
    }
                                                  
    
    /* view panel creation callback method */
    public IWDViewElement wdCreateUITree() {
        // The root container is created by interface type and given an ID. A row layout is
        // attached to it, and the container is returned as the tree root with no children added.
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
        IWDRowLayout _RootUIElementContainer__Layout = (IWDRowLayout)_RootUIElementContainer.createLayout(IWDRowLayout.class);
        return _RootUIElementContainer;
    }

    /* view modification callback method */
    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        // This is a static call and does not use the delegate instance, so this view and its
        // context are passed explicitly; firstTime is forwarded unchanged.
        MainCategoryView.wdDoModifyView(this, wdGetContext(), view, firstTime); 
        logger.pathT("exiting: doModifyView");
    }
}
