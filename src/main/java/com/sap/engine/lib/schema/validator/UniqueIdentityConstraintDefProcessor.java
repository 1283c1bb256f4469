package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;

import java.util.Vector;

/**
 * Enforces a unique constraint: no two selected nodes with all their fields present may have equal
 * field combinations; a node lacking a field is not counted.
 */
class UniqueIdentityConstraintDefProcessor extends AbstractIdentityConstraintDefProcessor {

  UniqueIdentityConstraintDefProcessor(IdentityConstraintDefinition identityConstrDef, XPathObject xPathObj, Vector errorsCollector) throws SchemaValidationException {
    super(identityConstrDef, xPathObj, errorsCollector);
  }


  boolean process() {
    for (int i = 0; i < fieldsMappingStrsCollector.size() - 1; i++) {
      FieldsMappingStructure structure = (FieldsMappingStructure) fieldsMappingStrsCollector.get(i);

      if (!structure.isInitialized()) {
        continue;
      }

      for (int j = i + 1; j < fieldsMappingStrsCollector.size(); j++) {
        FieldsMappingStructure structureToMatch = (FieldsMappingStructure) fieldsMappingStrsCollector.get(j);

        if (!structureToMatch.isInitialized()) {
          continue;
        }

        if (structure.match(structureToMatch)) {
          errorsCollector.add("The combination of the elements " + structureToMatch.getXPathsRepresentation() + " with values " + structureToMatch.getValuesRepresentation() + " has to be unique.");
          return false;
        }
      }
    }

    return true;
  }
}
