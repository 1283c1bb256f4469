/*
 * Collects, for one selected node, the value of every field of an identity constraint, one
 * ElementStructure per field slot, so whole field combinations can be compared. Slots are filled
 * through add by matching a field's URI-qualified path string, and isInitialized reports when
 * every slot is filled.
 */
package com.sap.engine.lib.schema.validator;

public class FieldsMappingStructure {
  private XPathObject[] fieldsXPathObjs; // each one represents a field
  private ElementStructure[] structures;
  
  /**
   * Number of filled slots; the constructor sets it to zero and each successful add raises it by
   * one.
   */
  private int count = -1;
  
  private String xPathsRepresentationStr;
  private String valuesRepresentationStr;
  
  
  FieldsMappingStructure(XPathObject[] fieldsXPathObjs) {
    this.fieldsXPathObjs = fieldsXPathObjs;
    
    structures = new ElementStructure[fieldsXPathObjs.length];
    count = 0;
  }
  
  
  boolean add(String field, ElementStructure structure) {
    for (int i = 0; i < fieldsXPathObjs.length; i++) {
      if (fieldsXPathObjs[i].getXPathWithURIs().equals(field)) {
        // A filled slot is never overwritten, so a second value for the same field makes add
        // return false, as does a field that matches no slot.
        if (structures[i] != null) {
          return false;
        }
        
        structures[i] = structure;
        count++;
        
        return true;
      }
    }
    
    return false;
  }
  
  
  XPathObject[] getFieldsXPathObjs() {
    return fieldsXPathObjs;
  }
  
  
  ElementStructure[] getStructures() {
    return structures;
  }
  
  
  boolean match(FieldsMappingStructure structureToMatch) {
    if (fieldsXPathObjs.length != structureToMatch.fieldsXPathObjs.length) {
      return false;
    }
    
    // Compares slot by slot, where slot i always holds field i, and stops at the first pair that
    // does not match.
    for (int i = 0; i < structureToMatch.fieldsXPathObjs.length; i++) {
      boolean isMatch = structures[i].match(structureToMatch.structures[i]);
      
      if (!isMatch) {
        return false;
      }
    }
    
    return true;
  }
  
  
  boolean isInitialized() {
    return count == fieldsXPathObjs.length;
  }
  
  
  private void initXPathsAndValues() {
    // Both strings are built together once and then reused. Every slot must be filled first,
    // because each structure is dereferenced; slots holding 1 and x give [1; x].
    xPathsRepresentationStr = valuesRepresentationStr = "[";
    
    for (int i = 0; i < structures.length; i++) {
      String finalToken = (i == structures.length - 1? "]" : "; ");
      
      xPathsRepresentationStr = xPathsRepresentationStr + structures[i].getXPathObj().getXPathWithURIs() + finalToken;
      valuesRepresentationStr = valuesRepresentationStr + structures[i].getValue() + finalToken;
    }
  }
  
  
  String getXPathsRepresentation() {
    if (xPathsRepresentationStr == null) {
      initXPathsAndValues();
    }
    
    return xPathsRepresentationStr;
  }
  
  
  String getValuesRepresentation() {
    if (valuesRepresentationStr == null) {
      initXPathsAndValues();
    }
    
    return valuesRepresentationStr;
  }
  
  
  
  public static void main(String[] args) {
    String[] fields = {"e1", "e2", "e3"};
    
    
  }
}
