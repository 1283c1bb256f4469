package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByDayGView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByDayGView.IByDayNode;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByDayGView.IContextElement;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserResultByDayGView.IUserRecordNode;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

// ------------------------------------------------------------------------------
public class UserResultByDayGView {
    private static final Location logger = Location.getLocation(UserResultByDayGView.class);

 // ********** Private members ********************
 /* Private access to the declarative WDP entities */

    private final IPrivateUserResultByDayGView wdThis;
    private final IPrivateUserResultByDayGView.IContextNode wdContext;

    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    //@@begin Members
    private static final Category CATEGORY = Category.getCategory(Category.APPLICATIONS,
        "AdminConsole");
    //@@end


//------------------------------------------------------------------------------------
    public UserResultByDayGView(IPrivateUserResultByDayGView wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }


/*------------------------------------------------------------------------------------                                 
 * The wdDoInit() method will be called once during the lifetime of a controller
 * instance, that is once for every client.
 * It initializes the context and those controller attributes that are needed
 * during the entire applicaton run.
*/
    public void wdDoInit() {
    //@@begin wdDoInit()
    //@@end
    }


/*------------------------------------------------------------------------------------                
 * The wdDoExit() method is called before an inactive session
 * is terminated. This callback can be used to clean up custom resources
 * that were allocated in wdDoInit().
 */    
    public void wdDoExit() {
    //@@begin wdDoExit()
    //@@end
    }


/*------------------------------------------------------------------------------------                                 
 *  This callback method is called each time a view controller is about to modify its view.
 */
    public static void wdDoModifyView(IPrivateUserResultByDayGView wdThis, IPrivateUserResultByDayGView.IContextNode wdContext, IWDView view, boolean firstTime) {
    //@@begin wdDoModifyView
        IUserRecordNode userRecordNode = wdContext.nodeUserRecord();
        IByDayNode byDayNode = wdContext.nodeByDay();

        IWDBusinessGraphics graph = (IWDBusinessGraphics) view.getElement("ByDay");
        IWDTextView textView30 = (IWDTextView) view.getElement("TextView30");
        IWDTextView textView26 = (IWDTextView) view.getElement("TextView26");

        // The chart is refreshed on every pass so that it picks up ByDay elements added since the
        // last render.
        graph.forceUpdate();

        if (logger.beDebug())
            logger.debugT("wdDoModifyView", "NodeByDay contains {0} elements now.",
                          new Object[] { new Integer(byDayNode.size()) });

        // With no weekday data, the chart and both text views are hidden together.
        if (byDayNode.size() == 0) {
            graph.setVisible(WDVisibility.NONE);
            textView30.setVisible(WDVisibility.NONE);
            textView26.setVisible(WDVisibility.NONE);
        } else {
            graph.setVisible(WDVisibility.VISIBLE);
            textView30.setVisible(WDVisibility.VISIBLE);
            textView26.setVisible(WDVisibility.VISIBLE);

            IContextElement contextElement = wdContext.currentContextElement();
            // The caption takes the first and last UserRecord rows as the range, so it assumes
            // that node is in time order. It also assumes UserRecord is not empty whenever ByDay
            // has elements; otherwise getUserRecordElementAt(0) fails.
            contextElement.setCaption("Accumulated data from " +
                      userRecordNode.getUserRecordElementAt(0).getDateTime() +
                      " to " +
                      userRecordNode.getUserRecordElementAt(userRecordNode.size()-1).getDateTime());
        }
    //@@end
    }


//------------------------------------------------------------------------------------
    public void onPlugchangeGraphics(IWDCustomEvent wdEvent ) {
    //@@begin onPlugchangeGraphics(ServerEvent)
    //@@end
    }


/*==================================================================================*
 * IPUBLIC USER RESULT BY DAY GRAPHICS CHECKSUM                                     *
 *==================================================================================*/

    //@@begin UserResultByDayGViewIPublicCheckSum

    static {
    //  Version identifier for correct interface / class pair versioning.

        Location.getLocation("ID.com.sap.tc.webdynpro").infoT("$Id$");
    }

    //@@end

}
