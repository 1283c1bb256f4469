package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * It is descriptor of an arbitrary structure inside the scope of <code>complexType</code>.
 * So it could be <code>sequence</code> which includes <code>field</code>-s, <code>all</code>
 * which includes <code>field</code>-s or <code>choice</code> which includes <code>field</code>-s.
 */
public interface DStructure {

  /**
   * The different kind of fields including <code>element</code> and other meaning <code>field</code>:
   * element, group, simpleType, any, attribute
   *
   * @return <code>fields</code> of the complexType structure
   */
  DField[] getFields();

  /**
   * @return the id under which the structure is registered in the type mapping (the id the generated
   *         serializers are given as their metadata id)
   */
  String getID();

}
