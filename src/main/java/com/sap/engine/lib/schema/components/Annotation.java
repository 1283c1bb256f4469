package com.sap.engine.lib.schema.components;

import org.w3c.dom.NamedNodeMap;

/**
 * An annotation of a schema component.
 */
public interface Annotation extends Base {

  NamedNodeMap getAttributes();

}
