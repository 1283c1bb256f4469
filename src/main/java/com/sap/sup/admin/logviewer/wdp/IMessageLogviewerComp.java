/*
 * Declares an abstract interface with no members, so implementing it requires no methods.
 */
package com.sap.sup.admin.logviewer.wdp;

public abstract interface IMessageLogviewerComp  { 
	
 
 
   
}
