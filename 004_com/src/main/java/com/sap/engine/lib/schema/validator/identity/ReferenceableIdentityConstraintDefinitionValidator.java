/*
 * Base for key and unique validators, whose tuples a keyref can be checked against through
 * contains.
 */
package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.validator.ValidationContext;
import com.sap.engine.lib.schema.validator.xpath.matcher.Matcher;

public abstract class ReferenceableIdentityConstraintDefinitionValidator
    extends AbstractIdentityConstraintDefinitionValidator {

    protected ReferenceableIdentityConstraintDefinitionValidator(
        IdentityConstraintDefinition identityConstrDef,        Matcher[] matchers,
        ValidationContext context) {
        super(identityConstrDef, matchers, context);
    }

    boolean contains(FieldsStructure structure) {
        if (!structure.isInitialized())
            return false;//structure is not initialized
        for (int i = 0; i < fieldsStructuresCollector.size(); i++) {
            FieldsStructure ownStructure = (FieldsStructure) fieldsStructuresCollector.get(i);
            // Incomplete own tuples are skipped, so only complete tuples can satisfy a keyref; the
            // first match ends the search.
            if (ownStructure.isInitialized() && ownStructure.match(structure)) {
                return true;
            }
        }
        return false;
    }
}
