/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.sap.sup.admin.logmanager.wdp;

public interface IMessageLogManagerStart {}
