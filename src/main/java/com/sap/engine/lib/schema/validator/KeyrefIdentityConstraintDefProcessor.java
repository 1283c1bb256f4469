/*
 * Checks a keyref: every collected field combination must be complete and must equal some
 * combination held by the referenced key's processor. process adds one message to errorsCollector
 * and returns false at the first combination that breaks either rule.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;

import java.util.Vector;

class KeyrefIdentityConstraintDefProcessor extends AbstractIdentityConstraintDefProcessor {
  private KeyIdentityConstraintDefProcessor keyIdentityConstraintDefProcessor;
  
  
  KeyrefIdentityConstraintDefProcessor(KeyIdentityConstraintDefProcessor keyIdentityConstraintDefProcessor, IdentityConstraintDefinition identityconstraintDef, XPathObject xPathObj, Vector errorsCollector) throws SchemaValidationException {
    super(identityconstraintDef, xPathObj, errorsCollector);
    
    this.keyIdentityConstraintDefProcessor = keyIdentityConstraintDefProcessor;
  }
  
  
  boolean process() {
    for (int i = 0; i < fieldsMappingStrsCollector.size(); i++) {
      FieldsMappingStructure structure = (FieldsMappingStructure) fieldsMappingStrsCollector.get(i);      
      
      // This check runs before the key lookup, which also ensures every slot is filled when the
      // representation strings are built below.
      if (!structure.isInitialized()) {
        errorsCollector.add("The combination of the elements, which are represented by the keyref identity constraint definition " + getIdentityConstrRepresentationStr() + " has to be present.");
        return false;
      }
      
      if (!keyIdentityConstraintDefProcessor.contains(structure)) {
        errorsCollector.add("Combination of the elements " + structure.getXPathsRepresentation() + " with values " + structure.getValuesRepresentation() + " does not match with any of combinations of the elements selected by the referenced key of keyref identity constraint definition " + getIdentityConstrRepresentationStr() + ".");
        return false;
      }
    }            
    
    return true;
  }
}
