/*
 * Declares seven int constants numbered 0 through 6, so other code can refer to these codes by
 * name.
 */
package com.sap.engine.services.deploy.ear.common;

public interface MadeFromConstants {
	public static final int FROM_EDITALL = 0;	
	public static final int FROM_J2EEGENERATOR = 1;
	public static final int FROM_ASSEMBLER = 2;
	public static final int FROM_DEPLOYER = 3;
	public static final int FROM_ADMIN_DEPLOY = 4;	
	public static final int FROM_ADMIN = 5;
	public static final int NO_EJB_REFS = 6;
	
}// end MadeFromConstants
