/*
 * Checks a unique constraint: no two complete tuples may match. Unlike a key, tuples with missing
 * fields are allowed and simply take no part in the comparison. The first duplicate adds an error
 * to the context and returns false.
 */
package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.validator.ValidationContext;
import com.sap.engine.lib.schema.validator.xpath.matcher.Matcher;

class UniqueIdentityConstraintDefinitionValidator
    extends ReferenceableIdentityConstraintDefinitionValidator {

    UniqueIdentityConstraintDefinitionValidator(IdentityConstraintDefinition identityConstrDef,
        Matcher[] matchers, ValidationContext context) {
        super(identityConstrDef, matchers, context);
    }

    public boolean validate() {
        FieldsStructure structure, structureToMatch;
        // The last tuple has no later partner, so the outer loop stops one short; with zero or one
        // tuple the method returns true.
        for (int i = 0; i < (fieldsStructuresCollector.size() - 1); i++) {
            structure = (FieldsStructure) fieldsStructuresCollector.get(i);
            // Skipping incomplete tuples on both sides also keeps match away from empty slots.
            if (!structure.isInitialized())
                continue;//structure is not initialized
            for (int j = i + 1; j < fieldsStructuresCollector.size(); j++) {
                structureToMatch = (FieldsStructure) fieldsStructuresCollector.get(j);
                if (!structureToMatch.isInitialized())
                    continue;//structure is not initialized
                if (structure.match(structureToMatch)) {
                    context.addError_Identity(new StringBuffer().
                        append("the combination of element information items ").
                        append(structureToMatch.getRepresentation()).append(", represented by ").
                        append("the unique identity constraint definition {").
                        append(identityConstrDef.getTargetNamespace()).
                        append("}:").append(identityConstrDef.getName()).
                        append(", has to be unique.").toString());
                    return false;
                }
            }
        }
        return true;
    }
}
