package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Provides all other methods/controllers that are
 * meant to be used only inside the component. 
 *
 */
public interface IPrivateTDAWindowInterfaceView extends IPublicTDAWindowInterfaceView {
    
    /**
     * Called when the window is entered through the Default plug. All values arrive as strings,
     * including the dump number.
     */
    public void onPlugDefault(IWDCustomEvent wdEvent, String vMName,String dumpno,String dumpDisplayName, String currentGroupPrefix, String currentState, String ignoreString ) ;


    /**
     *  Returns the controller of the component TdaComp.
     *
     *  @return the TdaComp component controller.
     */
    public IPublicTdaComp wdGetTdaCompController();

    /**
     * Declares no constants, so this view defines no actions of its own.
     */
    public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    
    
        private WDActionEventHandler( String value, boolean isValidating, Object[] declaredParameters ) {
            super( value, isValidating, declaredParameters );
        }
    }
    public IWDAction wdCreateAction( WDActionEventHandler actionEventHandler, String name );
    public IWDAction wdCreateNamedAction( WDActionEventHandler actionEventHandler, String name, String namedParamName );

}
