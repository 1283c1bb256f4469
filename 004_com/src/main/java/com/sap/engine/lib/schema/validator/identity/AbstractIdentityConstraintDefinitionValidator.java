/*
 * Collects the field values of one identity constraint into tuples as the document is read, and
 * leaves checking those tuples to each subclass's validate. IdentityConstraintDefinitionsValidator
 * creates or reuses an instance per scope and sets the context path on it. It then passes every
 * field value to add, where each matcher that fits the path relative to that context fills one
 * slot of the current FieldsStructure. clear empties the tuples before the instance goes back to
 * the reuse pool.
 */
package com.sap.engine.lib.schema.validator.identity;

import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.impl.ffacets.Value;
import com.sap.engine.lib.schema.exception.SchemaException;
import com.sap.engine.lib.schema.validator.ValidationContext;
import com.sap.engine.lib.schema.validator.xpath.XPathObject;
import com.sap.engine.lib.schema.validator.xpath.XPathStepObject;
import com.sap.engine.lib.schema.validator.xpath.matcher.Matcher;

import java.util.Vector;

abstract class AbstractIdentityConstraintDefinitionValidator {
    protected IdentityConstraintDefinition identityConstrDef;
    /**
     * Holds FieldsStructure tuples in arrival order, each with one slot per matcher; only the last
     * tuple is still being filled.
     */
    protected Vector fieldsStructuresCollector;
    protected Matcher[] matchers;
    protected ValidationContext context;
    /**
     * Must be set before add is called, since matching uses the value's path relative to this one.
     */
    protected XPathObject contextXPathObj;

    protected AbstractIdentityConstraintDefinitionValidator(
                    IdentityConstraintDefinition identityConstrDef,
                    Matcher[] matchers, ValidationContext context) {
        this.identityConstrDef = identityConstrDef;
        this.context = context;
        fieldsStructuresCollector = new Vector();
        this.matchers = matchers;
    }

    protected IdentityConstraintDefinition getIdentityConstraintDefintion() {
        return identityConstrDef;
    }

    /**
     * Records the value of a field matched by one of the field matchers.
     *
     * @param typeDefBase
     * @param value
     * @param xPathObj
     * @param isNillable
     */
    protected void add(TypeDefinitionBase typeDefBase, String value,
                       XPathObject xPathObj, boolean isNillable) throws SchemaException {
        // Each matcher index stands for one field, so a value that several matchers fit fills
        // several slots of the same tuple.
        XPathObject subXPathObj = xPathObj.getSubXPathObject(contextXPathObj);
        for (int i = 0; i < matchers.length; i++) {
            Matcher matcher = matchers[i];
            if (matcher.matches(subXPathObj)) {
                // A field value must come from a simple type that is not nillable; otherwise add
                // throws, while a null type skips this check.
                if (typeDefBase != null && (typeDefBase instanceof ComplexTypeDefinition
                                || isNillable)) {
                    throw new SchemaException();
                }
                SimpleTypeDefinition simpleTypeDef = (SimpleTypeDefinition) typeDefBase;
                FieldsStructure structure = null;
                // A new tuple starts when none exists, when the last is full, or when its slot is
                // already taken. For two fields, values f0, f1, f0 give [f0, f1] and then [f0,
                // empty]; values f0, f0 leave the first tuple incomplete.
                if (fieldsStructuresCollector.size() == 0) {
                    structure = new FieldsStructure(matchers.length);
                    fieldsStructuresCollector.add(structure);
                } else {
                    structure = (FieldsStructure) fieldsStructuresCollector.lastElement();
                    if (structure.isInitialized() || structure.isInitialized(i)) {
                        structure = new FieldsStructure(matchers.length);
                        fieldsStructuresCollector.add(structure);
                    }
                }
                XPathStepObject lastXPathStep = subXPathObj.lastXPathStepObject();
                // With no type there is no parsed value, so ValueStructure falls back to comparing
                // the raw strings.
                Value ffacetsValue = typeDefBase == null ?
                                null : simpleTypeDef.getFundamentalFacets().parse(value);
                structure.add(new ValueStructure(ffacetsValue, value,
                                lastXPathStep.getQNameWithoutPosition()), i);
            }
        }
    }

    protected void setContextXPathObject(XPathObject contextXPathObj) {
        this.contextXPathObj = contextXPathObj;
    }

    protected void clear() {
        fieldsStructuresCollector.clear();
    }

    public abstract boolean validate();
}
