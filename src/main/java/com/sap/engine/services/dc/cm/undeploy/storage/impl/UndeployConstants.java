package com.sap.engine.services.dc.cm.undeploy.storage.impl;

/**
 * Class UndeployConstants holds all constants used by the configuration built by the {@link UndeployStorageUtil}
 */
final class UndeployConstants {
    /**
     * undeployment data constants *
     */
    static final String UD_ERROR_STRATEGY = "error_strategy"; //$NON-NLS-1$
    /**
     * Configuration entry names; changing any of them makes data stored earlier unreadable.
     */
    static final String UD_UNDEPLOYMENT_STRATEGY = "undeployment_strategy"; //$NON-NLS-1$
    static final String UD_PARALLELISM_STRATEGY = "parallelism_strategy"; //$NON-NLS-1$
    static final String UD_WORKFLOW_STRATEGY = "workflow_strategy"; //$NON-NLS-1$
    static final String UD_UI_SORTED = "sorted_ui"; //$NON-NLS-1$
    static final String UD_UI = "ui"; //$NON-NLS-1$
    static final String UD_USER = "user"; //$NON-NLS-1$
    static final String UD_CALLER_HOST = "caller_host"; //$NON-NLS-1$
    static final String UD_MEASUREMENTS = "measurements"; //$NON-NLS-1$
    /**
     * undeploy item constants *
     */
    static final String UI_DEP_ON_THIS = "depend_on_this"; //$NON-NLS-1$
    static final String UI_NAME = "Name"; //$NON-NLS-1$
    static final String UI_VENDOR = "Vendor"; //$NON-NLS-1$
    /**
     * Stored only in property sheets; the Configuration variant of setUndeployItemId does not
     * write it.
     */
    static final String UI_UNDEPLOYITEMID_COUNT = "IdCount"; //$NON-NLS-1$
    static final String UI_UNDEPLOY_ITEM_STATUS = "Undeploy Item Status"; //$NON-NLS-1$
    static final String UI_DESCRIPTION = "Description"; //$NON-NLS-1$
    static final String UI_SORTED_NUMBER = "Number"; //$NON-NLS-1$
}
