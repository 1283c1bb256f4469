/*
 * Fixed set of six constants naming kinds of EJB object names.
 */
package com.sap.engine.services.ejb3.administraton.impl;

public enum ObjectNameType {
    
    CMP,
    BMP,
    MDB,
    Stateless, 
    Stateful,
    Module;
}
