package com.sap.engine.services.ejb3.model;

/**
 * Where a model element's metadata came from.
 */
public enum MetadataSourceType
{
    /**
     * Metadata parsed from deployment descriptor files.
     */
    xml,
    /**
     * Metadata parsed from EJB 3 annotations.
     */
    annotation,
    /**
     * Metadata represents merged version of metadata from annotations and xml files.
     */
    merged,
    /**
     * Metadata obtained and configured through Application Server mbean model
     */
    mbean,
    /**
     * Unspecified type.
     */
    unknown;
}
