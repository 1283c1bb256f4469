/*
 * Handles the LinkIn inbound plug of the view that shows a navigation URL. The view first finds
 * the selected URL element: it looks for a direct selection, and when there is none it walks down
 * the currently selected categories and subcategories. The element's NewWindow flag then decides
 * whether the URL opens in an external window or is shown inside the view. When shown inside, the
 * scroll mode is set from the entry name. The lifecycle hooks are empty.
 */
package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateUrlView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

public class UrlView {

    private static final Location logger = Location.getLocation(UrlView.class); //$JL-LOGGER$

    static {
        //@@begin static
        final String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
        //@@end
    }

    private final IPrivateUrlView    wdThis;
    private final IPrivateUrlView.IContextNode wdContext;

    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    /*========================================================================*/
    /* Constructor                                                            */
    /*========================================================================*/
    public UrlView(IPrivateUrlView wdThis) {
        //@@begin UrlView:constructor(...)
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();

        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();

        //@@end
    }

    /*========================================================================*/
    /* Lifecycle methods                                                      */
    /*========================================================================*/

    //@@begin javadoc:wdDoInit()
    /**
     * Hook method called to initialize controller.
     *
     */
    //@@end
    public void wdDoInit() {
        //@@begin wdDoInit()

        //@@end
    }

    //@@begin javadoc:wdDoExit()
    /**
     * Hook method called to clean up controller.
     *
     */
    //@@end
    public void wdDoExit() {
        //@@begin wdDoExit()

        //@@end
    }

    //@@begin javadoc:wdDoModifyView(IWDView, boolean)
    /**
     * Hook method called to modify view prior to rendering.
     *
     * @param view         the view being rendered
     * @param firstTime    true if this is rendering the view for the first time
     */
    //@@end
    public static void wdDoModifyView(IPrivateUrlView wdThis, IPrivateUrlView.IContextNode wdContext, IWDView view, boolean firstTime) {
        //@@begin wdDoModifyView(IWDView, boolean)

        //@@end
    }

    /*========================================================================*/
    /* Plug handler methods                                                   */
    /*========================================================================*/

    //@@begin javadoc:onPlugLinkIn(wdEvent)
    /**
     * Handle event LinkIn.
     */
    //@@end
    /**
     * Plug: LinkIn
     */
    
    
    
    public void onPlugLinkIn(IWDCustomEvent wdEvent) {
        //@@begin onPlugLinkIn(ServerEvent)
        IPrivateUrlView.IUrlElementElement element = getCurrentUrlElement();
         
        if (element != null) {
            
            
            logger.debugT("onPlugLinkIn: link = " + element.getUrl());
            String name = element.getName();
            String link = element.getUrl();
            String http_test = wdContext.currentContextElement().getHttpTest();
            
           
     
         // With no NewWindow value nothing is shown and the display URL keeps its previous value.
         if (element.getNewWindow() != null)
          {
                      
         	 // "y" or "j" in any case opens an external window; any other non-null value shows the
         	 // link inside the view.
         	 if (element.getNewWindow().equalsIgnoreCase("y") || (element.getNewWindow().equalsIgnoreCase("j")))
         	 {
         	   	
                        IWDWindow window = wdComponentAPI.getWindowManager().createExternalWindow(element.getUrl(), name, true);
			// The ShowEmptyOut plug fires before the external window opens, so the embedded area
			// leaves the previous page while the link opens separately.
			wdThis.wdFirePlugShowEmptyOut();
                        window.open();
         	 
         	}
         else
              	{
              	    
              	  // The URL is shown inside the view; only the three report names below switch
              	  // scrolling off, matched exactly and case-sensitively.
              	  wdContext.currentContextElement().setDisplayUrl(element.getUrl());
                        // The named reports are shown without scrolling; all other links scroll
                        // automatically.
                        if (("Software Change Reporting".compareTo(name) == 0) || 
                            ("Configuration Change Reporting".compareTo(name) == 0) ||
                            ("File Version Reporting".compareTo(name) == 0))
                        {
                            logger.debugT("onPlugLinkIn: set scroll mode to NONE");
                            wdContext.currentContextElement().setScrollMode(WDScrollingMode.NONE);
                         }
                         else 
                         {
                            logger.debugT("onPlugLinkIn: set scroll mode to AUTO");
                            wdContext.currentContextElement().setScrollMode(WDScrollingMode.AUTO);
                         }
                  }
          }         
       }
  
        //@@end
    }

    /*========================================================================*/
    /* Custom methods                                                         */
    /*========================================================================*/

    //@@begin others
    private IPrivateUrlView.IUrlElementElement getCurrentUrlElement() {
        IPrivateUrlView.IUrlElementElement element = wdContext.currentUrlElementElement();
        if (element != null) {
            return element;
        }
        else {
           
            // Without a direct selection the search falls back to the selected category's tree.
            return getCurrentUrlElement(wdContext.currentCategoryElement());
        }
    }

    private IPrivateUrlView.IUrlElementElement getCurrentUrlElement(IPrivateUrlView.ICategoryElement category) {
        if (category != null) {
            IPrivateUrlView.IUrlElementElement element = category.currentUrlElementElement();
            if (element != null) {
                return element;
            }
            else {
                // Descends one subcategory level at a time: if category A has no selected URL
                // element but its selected subcategory B has one, B's element is returned; the
                // search ends with null at the first level that has no current element.
                return getCurrentUrlElement(category.currentSubCategoriesElement());
            }
        }
        else {
            return null;
        }
    }
    

    //@@end
}
