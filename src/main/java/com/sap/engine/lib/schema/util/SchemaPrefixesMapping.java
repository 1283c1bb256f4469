package com.sap.engine.lib.schema.util;

import com.sap.engine.lib.xml.dom.DOM;

import java.util.Hashtable;

import org.w3c.dom.Node;

/**
 * Resolves QName prefixes to namespace URIs for a schema, honouring its elementFormDefault and
 * attributeFormDefault settings.
 */
public class SchemaPrefixesMapping {
  
  private boolean areAttribsQualified;
  private boolean areElemsQualified;
  
  private String targetNamespace;
  
  private Hashtable prefixesMapping;
  
  /** 
   * Constructor.
   * Note : In the current implementation if the Schema's elementForm and attributeForm are 'unqualified',
   *        the namespace mappings are not collected at all and no processing is made in the 'getURI' method.
   *        If in the future new methods are added in the class, which should use the mappings, then the way the mappings
   *        are collected could change, respectively the implementation of the 'getURI' method.
   * @param areAttribsQualified  - attributeForm of the Schema where the mappings where collected from.
   * @param areElemsQualified    - elementForm of the Schema where the mappings where collected from.
   * @param scope                - scope, from where the prefixes should be retrieved.
   * @param targetNamespace      - targetNamespace of the Schema where the mappings where collected from.
   * */
  public SchemaPrefixesMapping(boolean areAttribsQualified, boolean areElemsQualified, String targetNamespace, Node scope) {
    this.areAttribsQualified = areAttribsQualified;
    this.areElemsQualified = areElemsQualified;
    this.targetNamespace = targetNamespace;
    
    // The mapping table is built only when some form is qualified; getURI reads it only under that
    // same condition, so it is never dereferenced while null.
    if(areAttribsQualified || areElemsQualified) {
      this.prefixesMapping = DOM.getNamespaceMappingsInScope(scope);
      // The empty prefix is bound to the targetNamespace, so an unprefixed name such as "name"
      // resolves to the target namespace.
      this.prefixesMapping.put("", targetNamespace);
    }
  }
  
  /** 
   * Method to retrieve the namespace URI for a canonical lexical representation of a QName (e.g. "ns:name").
   * */
  public String getURI(String prefix, boolean isAttribute) {
    // When the relevant form is unqualified the answer is "" whatever the prefix; otherwise a
    // prefix with no binding in scope gives null.
    if((isAttribute && areAttribsQualified) || (!isAttribute && areElemsQualified)) {
      return (String)prefixesMapping.get(prefix);
    }
	else {
	  return "";
	}
  }
  
  public static void main(String[] args) {
    System.out.println(DOM.qnameToPrefix("@prefix:ergfd:name"));    
  }
}
