/*
 * Checks a key constraint: every collected tuple must have all its fields, and no two tuples may
 * match. Each failure adds one error to the validation context and returns false at once, so only
 * the first problem is reported.
 */
package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.validator.ValidationContext;
import com.sap.engine.lib.schema.validator.xpath.matcher.Matcher;

class KeyIdentityConstraintDefinitionValidator
    extends ReferenceableIdentityConstraintDefinitionValidator {

    KeyIdentityConstraintDefinitionValidator(IdentityConstraintDefinition identityConstrDef,
        Matcher[] matchers, ValidationContext context) {
        super(identityConstrDef, matchers, context);
    }

    public boolean validate() {
        FieldsStructure structure, structureToMatch;
        int structuresCount = fieldsStructuresCollector.size();
        // Each tuple must be complete and unique. The outer loop checks every tuple for
        // completeness and compares it with the tuples after it.
        for (int i = 0; i < structuresCount; i++) {
            structure = (FieldsStructure) fieldsStructuresCollector.get(i);
            // An incomplete tuple fails here before it is compared, because match would read its
            // empty slots.
            if (!structure.isInitialized()) {
                context.addError_Identity(new StringBuffer().
                    append("the combination of the element information items ").
                    append(structure.getRepresentation()).
                    append(" which are represented by the key identity constraint definition with {").
                    append(identityConstrDef.getTargetNamespace()).append("}:").
                    append(identityConstrDef.getName()).append(" has to be present.").toString());
                return false;//structure is not initialized
            }
            // Each pair is compared once; for three tuples the pairs are (0,1), (0,2) and (1,2).
            for (int j = i + 1; j < structuresCount; j++) {
                structureToMatch = (FieldsStructure) fieldsStructuresCollector.get(j);
                // Later tuples are checked for completeness here as well, so match is never given
                // an incomplete partner.
                if (!structureToMatch.isInitialized()) {
                    context.addError_Identity(new StringBuffer().
                        append("the combination of the element information items ").
                        append(structureToMatch.getRepresentation()).
                        append(" which are represented by the key identity constraint definition with {").
                        append(identityConstrDef.getTargetNamespace()).append("}:").
                        append(identityConstrDef.getName()).append(" has to be present.").toString());
                    return false;//structure is not initialized
                }
                if (structure.match(structureToMatch)) {
                    context.addError_Identity(new StringBuffer().
                        append("the combination of the element information items ").
                        append(structureToMatch.getRepresentation()).
                        append(" has to be unique accordng to the key identity constraint definition {").
                        append(identityConstrDef.getTargetNamespace()).append("}:").
                        append(identityConstrDef.getName()).append(".").toString());
                    return false;
                }
            }
        }
        // No tuples, as for an element without matching fields, counts as valid.
        return true;
    }
}
