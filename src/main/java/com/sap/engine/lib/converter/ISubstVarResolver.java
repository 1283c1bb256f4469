/*
 * The descriptor converter's substitution variable resolver, written from its callers: replaces substitution variables in a descriptor before it is read.
 */
package com.sap.engine.lib.converter;

import java.io.InputStream;

public interface ISubstVarResolver {

  InputStream substituteParamStream(InputStream in) throws DescriptorParseException;
}
