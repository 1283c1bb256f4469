package com.sap.engine.services.appadmin.content;

/**
 * A functional unit for which content has been mapped; the content update listeners receive a list
 * of them when a mapping becomes available.
 */
public class MappedFunctionalUnit {
}
