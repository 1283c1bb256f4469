package com.sap.sup.admin.management.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Interface for all messages of the component's message resource. 
 * Message entries of the message resource appear as {@link com.sap.tc.webdynpro.progmodel.api.IWDMessage message} constants in this interface.
 */
public interface IMessageWebAdminManagement {
    
    /*
     * Message Entry: error_deleting_landscape
     * Error message to indicate that an error occurred while deleting a landscape
     */
    public static final IWDMessage ERROR__DELETING__LANDSCAPE = new WDMessage(
        "com.sap.sup.admin.management.IMessageWebAdminManagement", /*$NON-NLS-0$*/
        "error_deleting_landscape", /*$NON-NLS-0$*/
        WDMessageType.ERROR);

    /*
     * Message Entry: error_deleting_solution
     * Error message to indicate that an error occurred while deleting a solution
     */
    public static final IWDMessage ERROR__DELETING__SOLUTION = new WDMessage(
        "com.sap.sup.admin.management.IMessageWebAdminManagement", /*$NON-NLS-0$*/
        "error_deleting_solution", /*$NON-NLS-0$*/
        WDMessageType.ERROR);

    /*
     * Message Entry: no_solution
     * Message which indicates that no solution exits
     */
    public static final IWDMessage NO__SOLUTION = new WDMessage(
        "com.sap.sup.admin.management.IMessageWebAdminManagement", /*$NON-NLS-0$*/
        "no_solution", /*$NON-NLS-0$*/
        WDMessageType.WARNING);

    /*
     * Message Entry: no_landscape
     * Message which indicates that no landscape exists for one solution
     */
    public static final IWDMessage NO__LANDSCAPE = new WDMessage(
        "com.sap.sup.admin.management.IMessageWebAdminManagement", /*$NON-NLS-0$*/
        "no_landscape", /*$NON-NLS-0$*/
        WDMessageType.WARNING);
}
