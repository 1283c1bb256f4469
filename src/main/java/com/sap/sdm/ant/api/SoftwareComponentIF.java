package com.sap.sdm.ant.api;

/**
 * Interface for inclusion of depending Software Component data to SAP archive
 */
public interface SoftwareComponentIF {
}
