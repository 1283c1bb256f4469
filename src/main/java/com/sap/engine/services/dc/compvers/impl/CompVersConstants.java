/*
 * Non-instantiable, package-private holder for the component version store's name.
 */
package com.sap.engine.services.dc.compvers.impl;

final class CompVersConstants {
    private CompVersConstants() { }
    
    static final String COMPVERS_NAME = "system component version store";
}
