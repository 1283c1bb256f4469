/*
 * Action command strings; FactoriesPanelLogical.actionPerformed compares CREATE, REMOVE, UPDATE
 * and RESET against them ignoring case.
 */
package com.sap.jms.gui;


public class JMSRuntimeConstants
{

	//commands
    public static final String CREATE = "CREATE";
    public static final String STOP = "STOP";
    public static final String START = "START";
    public static final String REMOVE = "REMOVE";
    public static final String UPDATE = "UPDATE";
    public static final String RESET = "RESET";

}
