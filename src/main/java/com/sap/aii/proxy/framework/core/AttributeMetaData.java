package com.sap.aii.proxy.framework.core;

/**
 * An interface, designated for implementations that provide structural
 * information about the attribute in question, i.e. name, position etc. The
 * implementations of this interface will only be used in conjunction with XML as
 * transfer format.
 */
public interface AttributeMetaData extends MetaData {}
