/*
 * Validates a key constraint over the field combinations held in the inherited
 * fieldsMappingStrsCollector, adding at most one message to errorsCollector per call to process.
 * process checks presence and uniqueness and stops at the first problem; contains searches the
 * same collection for one given combination.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;

import java.util.Vector;

/**
 * Enforces a key: every selected node needs all fields, and no two field combinations may match.
 */
class KeyIdentityConstraintDefProcessor extends AbstractIdentityConstraintDefProcessor {
  
  KeyIdentityConstraintDefProcessor(IdentityConstraintDefinition identityConstrDef, XPathObject xPathObj, Vector errorsCollector) throws SchemaValidationException {
    super(identityConstrDef, xPathObj, errorsCollector);
  }
  
  
  /**
   * An empty collector passes. Any failure adds exactly one message and returns false at once, so
   * later entries go unchecked.
   */
  public boolean process() {
    // Pairwise comparison; every entry, the last and a single one too, is checked for presence.
    for (int i = 0; i < fieldsMappingStrsCollector.size(); i++) {
      FieldsMappingStructure structure = (FieldsMappingStructure) fieldsMappingStrsCollector.get(i);
      
      if (!structure.isInitialized()) {
        errorsCollector.add("The combination of the elements, which are represented by the key identity constraint definition " + getIdentityConstrRepresentationStr() + " has to be present.");
        return false;
      }
      
      // Starting at i + 1 visits each unordered pair once; with three entries the pairs are (0,1),
      // (0,2) and (1,2).
      for (int j = i + 1; j < fieldsMappingStrsCollector.size(); j++) {
        FieldsMappingStructure structureToMatch = (FieldsMappingStructure) fieldsMappingStrsCollector.get(j);
        
        if (!structureToMatch.isInitialized()) {
          errorsCollector.add("The combination of the elements, which are represented by the key identity constraint definition " + getIdentityConstrRepresentationStr() + " has to be present.");
          return false;
        }
        
        if (structure.match(structureToMatch)) {
          // The message names the later entry of the matching pair, j, not i.
          errorsCollector.add("The combination of the elements " + structureToMatch.getXPathsRepresentation() + " with values " + structureToMatch.getValuesRepresentation() + " has to be unique.");
          return false;
        }
      }
    }
    
    return true;
  }
  
  
  /**
   * Used by keyrefs; incomplete combinations on either side never count as a match.
   */
  boolean contains(FieldsMappingStructure structureToContain) {
    if (!structureToContain.isInitialized()) {
      return false;
    }
    
    // This is a linear scan that returns at the first complete entry that matches; skipped
    // incomplete entries never cause a failure here.
    for (int i = 0; i < fieldsMappingStrsCollector.size(); i++) {
      FieldsMappingStructure structure = (FieldsMappingStructure) fieldsMappingStrsCollector.get(i);
      
      if (!structure.isInitialized()) {
        continue;
      }
      
      if (structureToContain.match(structure)) {
        return true;
      }        
    }
    
    return false;
  }
  
}
