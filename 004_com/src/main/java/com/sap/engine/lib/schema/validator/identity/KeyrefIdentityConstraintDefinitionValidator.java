/*
 * Checks a keyref constraint: each collected tuple must be complete and must equal some complete
 * tuple held by the validator of the referenced key or unique constraint. That validator is found
 * and set by IdentityConstraintDefinitionsValidator after a scope's validators are activated,
 * looking from the innermost active scope outward.
 */
package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.validator.ValidationContext;
import com.sap.engine.lib.schema.validator.xpath.matcher.Matcher;

class KeyrefIdentityConstraintDefinitionValidator
    extends AbstractIdentityConstraintDefinitionValidator {

    /**
     * Used by validate for every complete tuple; it is only set when an active scope holds a
     * validator for the referenced definition.
     */
    private ReferenceableIdentityConstraintDefinitionValidator referedValidator;

    KeyrefIdentityConstraintDefinitionValidator(IdentityConstraintDefinition identityConstraintDef,
        Matcher[] matchers, ValidationContext context) {
        super(identityConstraintDef, matchers, context);
    }

    /**
     * The result is compared by identity with each active validator's definition to find the
     * referenced validator.
     */
    protected IdentityConstraintDefinition getReferedIdentityConstraintDefinition() {
        return identityConstrDef.getReferencedKey();
    }

    protected void setReferedValidator(ReferenceableIdentityConstraintDefinitionValidator
        referedValidator) {
        this.referedValidator = referedValidator;
    }

    public boolean validate() {
        FieldsStructure structure;
        int structuresCount = fieldsStructuresCollector.size();
        for (int i = 0; i < structuresCount; i++) {
            structure = (FieldsStructure) fieldsStructuresCollector.get(i);
            if (!structure.isInitialized()) {
                context.addError_Identity(new StringBuffer().
                    append("combination of element information items, represented by ").
                    append("the keyref identity constraint definition {").
                    append(identityConstrDef.getTargetNamespace()).
                    append("}:").append(identityConstrDef.getName()).
                    append(", must be present.").toString());
                return false;//structure is not initialized
            }
            // A match needs every slot equal to the same slot of one tuple of the referenced
            // validator.
            if (!referedValidator.contains(structure)) {
                context.addError_Identity(new StringBuffer().
                    append("combination of element information items ").
                    append(structure.getRepresentation()).
                    append(" must be identical to some of ").
                    append("element information items combinations, represented by ").
                    append("the referenced key of keyref identity constraint definition {").
                    append(identityConstrDef.getTargetNamespace()).append("}:").
                    append(identityConstrDef.getName()).append(".").toString());
                return false;
            }
        }
        return true;
    }
}
