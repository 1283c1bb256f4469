package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.exception.SchemaException;
import com.sap.engine.lib.schema.validator.ValidationContext;
import com.sap.engine.lib.schema.validator.xpath.XPathObject;
import com.sap.engine.lib.schema.validator.xpath.matcher.Matcher;
import com.sap.engine.lib.xml.dom.DOM;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Store all used identity constraint definitions, selectors, fields
 * for specific instance document.
 */
public class IdentityConstraintDefinitionsValidator {
    //key: IdentityConstraintDefinition -> value: AbstractIdentityConstraintDefinitionValidator.
    // Stores all possible IdentityConstraintDefinitions Validators, which
    // currently are not active.
    private Hashtable reusableValidators = new Hashtable();

    // stores vectors of vectors of AbstractIdentityConstraintDefinitionValidator.
    // Each vector (on the second level) contains IdentityConstraintDefinitionValidator, which
    // are currently active in some scope.
    private Vector activeValidators = new Vector();

    //key: IdentityConstraintDefinition -> value: Matcher[]
    private Hashtable reusableMatchers = new Hashtable();

    public IdentityConstraintDefinitionsValidator() {
    }

    /**
     * Activates a set of identity constraint definitions validators for some
     * specific scope.
     *
     * @param identityConstrDefs
     * @param context
     * @param xPathObj
     */
    public void activateValidators(IdentityConstraintDefinition[] identityConstrDefs,
                                   ValidationContext context, XPathObject xPathObj) {
        // Activation pushes one level onto the activeValidators stack; inactivateValidators must
        // pop it in matching order.
        Vector validators = new Vector();
        // We need to take this 'keyrefValidators' vector since some keyref identity
        // constraint definition can refer keys, which are defined later in the instance document.
        Vector keyrefValidators = new Vector();
        for (int i = 0; i < identityConstrDefs.length; i++) {
            IdentityConstraintDefinition identConstrDef = identityConstrDefs[i];
            AbstractIdentityConstraintDefinitionValidator validator = determineValidator(identConstrDef,
                            context, xPathObj);
            if (validator instanceof KeyrefIdentityConstraintDefinitionValidator) {
                keyrefValidators.add(validator);
            }
            validators.add(validator);
        }
        // The new level is pushed before keyrefs are resolved, so a keyref can find a key or
        // unique declared in this same scope.
        activeValidators.add(validators);
        // resolve the referenced validators of the collected keyref validators
        for (int i = 0; i < keyrefValidators.size(); i++) {
            KeyrefIdentityConstraintDefinitionValidator keyrefValidator =
                            (KeyrefIdentityConstraintDefinitionValidator) keyrefValidators.get(i);
            initReferedValidator(keyrefValidator);
        }
    }

    private AbstractIdentityConstraintDefinitionValidator
    determineValidator(IdentityConstraintDefinition identConstrDef, ValidationContext context,
                       XPathObject xPathObj) {
        // A pooled validator is taken out of the pool so that two active scopes never share one
        // instance.
        AbstractIdentityConstraintDefinitionValidator validator =
                        (AbstractIdentityConstraintDefinitionValidator) reusableValidators.get(identConstrDef);
        if (validator != null) {
            reusableValidators.remove(identConstrDef);
        } else {
            validator = createValidator(identConstrDef, context);
        }
        // The context path is cloned because the caller's XPathObject may change after this call.
        validator.setContextXPathObject(xPathObj.cloneXPathObject());
        return validator;
    }

    private AbstractIdentityConstraintDefinitionValidator createValidator(
                    IdentityConstraintDefinition identConstrDef, ValidationContext context) {
        Matcher[] matchers = determineMatchers(identConstrDef);
        if (identConstrDef.isIdentityConstraintCategoryKey()) {//key
            return new KeyIdentityConstraintDefinitionValidator(identConstrDef, matchers, context);
        }
        if (identConstrDef.isIdentityConstraintCategoryKeyref()) {//keyref
            return new KeyrefIdentityConstraintDefinitionValidator(identConstrDef, matchers, context);
        }
        return new UniqueIdentityConstraintDefinitionValidator(identConstrDef, matchers, context);
    }

    /**
     * Matchers depend only on the definition, so they are built once and shared by every validator
     * for it.
     */
    private Matcher[] determineMatchers(IdentityConstraintDefinition identConstrDef) {
        Matcher[] matchers = (Matcher[]) reusableMatchers.get(identConstrDef);
        if (matchers == null) {
            matchers = createMatchers(identConstrDef);
            reusableMatchers.put(identConstrDef, matchers);
        }
        return matchers;
    }

    private Matcher[] createMatchers(IdentityConstraintDefinition identConstrDef) {
        String selectorXPath = identConstrDef.getSelector();
        Vector fieldXPaths = new Vector();
        identConstrDef.getFields(fieldXPaths);
        Matcher[] matchers = new Matcher[fieldXPaths.size()];
        // Field and selector prefixes are resolved against the namespace mappings in scope at the
        // constraint's declaration node.
        Hashtable nsMappings = DOM.getNamespaceMappingsInScope(identConstrDef.getAssociatedDOMNode());
        for (int i = 0; i < fieldXPaths.size(); i++) {
            String fieldXPath = (String) fieldXPaths.get(i);
            matchers[i] = new Matcher(selectorXPath, fieldXPath, nsMappings);
        }
        return matchers;
    }

    //Try to find refered key validator.
    private void initReferedValidator(KeyrefIdentityConstraintDefinitionValidator keyrefValidator) {
        IdentityConstraintDefinition referedIdentConstrDef =
                        keyrefValidator.getReferedIdentityConstraintDefinition();
        // Searches from the innermost scope outwards and takes the first match, so the nearest
        // enclosing key or unique wins. If none is found, referedValidator stays null.
        for (int i = activeValidators.size() - 1; i >= 0; i--) {
            Vector validators = (Vector) activeValidators.get(i);
            for (int j = 0; j < validators.size(); j++) {
                AbstractIdentityConstraintDefinitionValidator validator =
                                (AbstractIdentityConstraintDefinitionValidator) validators.get(j);
                if ((validator instanceof ReferenceableIdentityConstraintDefinitionValidator) &&
                                (validator.getIdentityConstraintDefintion() == referedIdentConstrDef)) {
                    keyrefValidator.setReferedValidator(
                                    (ReferenceableIdentityConstraintDefinitionValidator) validator);
                    return;
                }
            }
        }
    }

    public void inactivateValidators() {
        Vector validators = (Vector) activeValidators.lastElement();
        for (int i = 0; i < validators.size(); i++) {
            AbstractIdentityConstraintDefinitionValidator validator =
                            (AbstractIdentityConstraintDefinitionValidator) validators.get(i);
            reuseValidator(validator);
        }
        // Pops the innermost scope after returning its validators to the pool.
        activeValidators.remove((activeValidators.size() - 1));
    }

    private void reuseValidator(AbstractIdentityConstraintDefinitionValidator validator) {
        IdentityConstraintDefinition identConstrDef = validator.getIdentityConstraintDefintion();
        // If a validator for the same definition is already pooled, this one is dropped instead of
        // replacing it.
        if (!reusableValidators.containsKey(identConstrDef)) {
            validator.clear();
            reusableValidators.put(identConstrDef, validator);
        }
    }

    /**
     * Validates all active (for the current scope) identity constraint validators
     * for this instance document.
     *
     * @return true if validation was succesful, otherwise false.
     */
    public boolean validate() {
        // Only the innermost scope is checked; it stops at the first failing validator.
        Vector validators = (Vector) activeValidators.lastElement();
        for (int i = 0; i < validators.size(); i++) {
            AbstractIdentityConstraintDefinitionValidator validator =
                            (AbstractIdentityConstraintDefinitionValidator) validators.get(i);
            if (!validator.validate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Add information for field in the current instance document (the corresponding
     * identity constraint definitions will be informed accordingly).
     *
     * @param typeDefBase
     * @param value
     * @param xPathObj
     * @param isNillable
     * @throws SchemaException
     */
    public void addStructure(TypeDefinitionBase typeDefBase, String value,
                             XPathObject xPathObj, boolean isNillable) throws SchemaException {
        // Every active scope on the stack receives the field, so the constraints of outer scopes
        // also collect values from nested elements.
        for (int i = 0; i < activeValidators.size(); i++) {
            Vector validators = (Vector) activeValidators.get(i);
            for (int j = 0; j < validators.size(); j++) {
                AbstractIdentityConstraintDefinitionValidator validator =
                                (AbstractIdentityConstraintDefinitionValidator) validators.get(j);
                validator.add(typeDefBase, value, xPathObj, isNillable);
            }
        }
    }

}
