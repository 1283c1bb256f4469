/*
 * Prints a text dump of an XML Schema component graph, one numbered block per component. print
 * seeds a shared index list with the schema, then walks that list by position while the list
 * grows. Each time formatRef names a component not yet seen, getIndex appends it, so that
 * component gets its own block later. A block starts with the component's reference and name,
 * followed by one line per property, with the absent marker standing in for missing values. The
 * stream, index list, loop position and scratch list are instance fields, so two prints running at
 * once on one printer would share them.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeGroupDefinition;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;
import com.sap.engine.lib.schema.components.NotationDeclaration;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public class ComponentPrinter {
    /**
     * Printed wherever a string or component property is null, and where a value constraint has
     * neither a default nor a fixed value.
     */
    public static final String ABSENT = "·absent·";

    /**
     * Assigned at the start of each print call and used by every helper after that.
     */
    private PrintStream out;
    /**
     * The loop position in print is kept as a field, but only print reads or writes it.
     */
    private int counter;
    /**
     * Position in this list is the number shown as [#n]. The list only grows during a print, so a
     * component keeps one number for the whole dump.
     */
    private Vector indexer = new Vector();
    /**
     * A scratch list that several cases refill with a component's children. Each case clears it
     * before filling it, and it is read before any other case runs.
     */
    private Vector temp = new Vector();

    /**
     * Prints all components to the given output stream.
     *
     * @param schema the Schema that may contain all other components
     */
    public void print(Schema schema, OutputStream out) {
        // An existing PrintStream is used as is. Any other stream is wrapped, and the wrapper is
        // not closed here.
        if (out instanceof PrintStream) {
            this.out = (PrintStream) out;
        } else {
            this.out = new PrintStream(out);
        }
        // Numbering restarts for each call, so the schema is always [#0] in every dump.
        indexer.clear();
        getIndex(schema);
        // The bound is read again on every pass. Components that printComponent appends through
        // getIndex or formatRef are visited in this same loop. It ends once no block names a
        // component that is not already in the list.
        for (counter = 0; counter < indexer.size(); counter++) {
            printComponent((Base) indexer.get(counter));
        }
    }

    private void printComponent(Base component) {
        int type = component.getTypeOfComponent();
        out.println();

        // The header uses formatRef, so a component is already listed before its properties are
        // printed.
        out.println(formatRef(component) + " " + component.getNameOfComponent());

        // A type code with no case here, for example 11 or 12, prints only the header line.
        switch (type) {
        case 0: { // schema
            Schema schema = (Schema) component;

            // The schema block lists no properties. It only enqueues the top-level components,
            // which get [#1], [#2] and so on in the order the schema returns them.
            temp.clear();
            schema.getTopLevelComponents(temp);
            Enumeration enumeration = temp.elements();

            while (enumeration.hasMoreElements()) {
                Base topLevel = (Base) enumeration.nextElement();
                getIndex(topLevel);
            }
            break;
        }
        case 1: { // complex type definition
            ComplexTypeDefinition complex = (ComplexTypeDefinition) component;
            printProperty("name", complex.getName());
            printProperty("target namespace", complex.getTargetNamespace());
            printProperty("base type definition", complex.getBaseTypeDefinition());
            printProperty("derivation method",
                    ((complex.isDerivationMethodExtension()) ? "extension" : "restriction"));
            printProperty("final", "{ " + (complex.isFinalExtension() ? "extension " : "")
                    + (complex.isFinalRestriction() ? "restriction " : "") + "}");
            printProperty("abstract", String.valueOf(complex.isAbstract()));

            printProperty("attribute uses");
            temp.clear();
            complex.getAttributeUses(temp);
            Enumeration enumeration = temp.elements();

            if (enumeration != null) {
                out.print("{ ");
                while (enumeration.hasMoreElements()) {
                    out.print(formatRef((Base) enumeration.nextElement()) + " ");
                }
                out.println("}");
            } else {
                out.println("null");
            }

            printProperty("attribute wildcard", complex.getAttributeWildcard());

            // A simple content type takes precedence over a content model. If both are null, the
            // null string overload prints the absent marker.
            SimpleTypeDefinition ctst = complex.getContentTypeSimpleTypeDefinition();
            Particle ctcm = complex.getContentTypeContentModel();
            if (ctst != null) {
                printProperty("content type", ctst);
            } else if (ctcm != null) {
                printProperty("content type", ctcm);
            } else {
                printProperty("content type", (String) null);
            }

            printProperty("prohibited substitutions", "{ "
                    + (complex.isProhibitedSubstitutionExtension() ? "extension " : "")
                    + (complex.isProhibitedSubstitutionRestriction() ? "restriction " : "")
                    + "}");
            break;
        }
        case 2: { // simple type definition
            SimpleTypeDefinition simple = (SimpleTypeDefinition) component;
            printProperty("name", simple.getName());
            printProperty("target namespace", simple.getTargetNamespace());
            printProperty("base type definition", simple.getBaseTypeDefinition());

            printProperty("facets", "???");

            printProperty("final", "{ " + (simple.isFinalExtension() ? "extension " : "")
                    + (simple.isFinalList() ? "list " : "")
                    + (simple.isFinalRestriction() ? "restriction " : "")
                    + (simple.isFinalUnion() ? "union " : "") + "}");

            // The variety checks run in order atomic, list, union. Only the first true one is
            // printed, together with the property that belongs to it.
            if (simple.isVarietyAtomic()) {
                printProperty("variety", "atomic");
                printProperty("primitive type definition", simple.getPrimitiveTypeDefinition());
            } else if (simple.isVarietyList()) {
                printProperty("variety", "list");
                printProperty("item type definition", simple.getItemTypeDefinition());
            } else if (simple.isVarietyUnion()) {
                printProperty("variety", "union");
                printProperty("member type definitions");
                out.print("{ ");
                temp.clear();
                simple.getMemberTypeDefinitions(temp);
                Enumeration members = temp.elements();
                while (members.hasMoreElements()) {
                    TypeDefinitionBase member = (TypeDefinitionBase) members.nextElement();
                    out.print(formatRef(member) + ' ');
                }
                out.println("}");
            } else {
                printProperty("variety", "???");
            }
            break;
        }
        case 3: { // element declaration
            ElementDeclaration element = (ElementDeclaration) component;
            printProperty("name", element.getName());
            printProperty("target namespace", element.getTargetNamespace());
            printProperty("type definition", element.getTypeDefinition());
            printProperty("scope", element.getScope());

            printProperty("value constraint");
            // A default value wins over a fixed value. When both are null the line reads ·absent·,
            // for example <5, default> or <5, fixed>.
            String vcd = element.getValueConstraintDefault();
            String vcf = element.getValueConstraintFixed();

            if (vcd != null) {
                out.println("<" + vcd + ", default>");
            } else if (vcf != null) {
                out.println("<" + vcf + ", fixed>");
            } else {
                out.println(ABSENT);
            }

            printProperty("nillable", String.valueOf(element.isNillable()));

            // Each constraint is referenced by number, so it is enqueued and later printed in its
            // own block.
            printProperty("identity-constraint definitions");
            out.print("{ ");
            temp.clear();
            element.getIdentityConstraintDefinitions(temp);
            Enumeration constraints = temp.elements();

            while (constraints.hasMoreElements()) {
                IdentityConstraintDefinition constraint = (IdentityConstraintDefinition) constraints
                        .nextElement();
                out.print(formatRef(constraint) + " ");
            }
            out.println("}");

            printProperty("substitution group affiliation",
                    element.getSubstitutionGroupAffiliation());
            printProperty("substitution group exclusions", "{ "
                    + (element.isSubstitutionGroupExclusionExtension() ? "extension " : "")
                    + (element.isSubstitutionGroupExclusionRestriction() ? "restriction " : "")
                    + "}");
            printProperty("disallowed substitutions", "{ "
                    + (element.isDisallowedSubstitutionSubstitution() ? "substitution " : "")
                    + (element.isDisallowedSubstitutionExtension() ? "extension " : "")
                    + (element.isDisallowedSubstitutionRestriction() ? "restriction " : "") + "}");
            printProperty("abstract", String.valueOf(element.isAbstract()));
            break;
        }
        case 4: { // attribute declaration
            AttributeDeclaration attribute = (AttributeDeclaration) component;
            printProperty("name", attribute.getName());
            printProperty("target namespace", attribute.getTargetNamespace());
            printProperty("type definition", attribute.getTypeDefinition());
            printProperty("scope", attribute.getScope());

            printProperty("value constraint");
            String vcd = attribute.getValueConstraintDefault();
            String vcf = attribute.getValueConstraintFixed();

            if (vcd != null) {
                out.println("<" + vcd + ", default>");
            } else if (vcf != null) {
                out.println("<" + vcf + ", fixed>");
            } else {
                out.println(ABSENT);
            }
            break;
        }
        case 5: { // attribute group definition
            AttributeGroupDefinition group = (AttributeGroupDefinition) component;
            printProperty("name", group.getName());
            printProperty("target namespace", group.getTargetNamespace());

            printProperty("attribute uses");
            temp.clear();
            group.getAttributeUses(temp);
            Enumeration enumeration = temp.elements();

            if (enumeration != null) {
                out.print("{ ");
                while (enumeration.hasMoreElements()) {
                    out.print(formatRef((Base) enumeration.nextElement()) + " ");
                }
                out.println("}");
            } else {
                out.println("null");
            }

            printProperty("attribute wildcard", group.getAttributeWildcard());
            break;
        }
        case 6: { // attribute use
            AttributeUse use = (AttributeUse) component;
            printProperty("required", String.valueOf(use.isRequired()));
            printProperty("attribute declaration", use.getAttributeDeclaration());

            // The same default-then-fixed rule as for declarations is used here.
            String vcd = use.getValueConstraintDefault();
            String vcf = use.getValueConstraintFixed();

            if (vcd != null) {
                out.println("<" + vcd + ", default>");
            } else if (vcf != null) {
                out.println("<" + vcf + ", fixed>");
            } else {
                out.println(ABSENT);
            }
            break;
        }
        case 7: { // model group
            ModelGroup group = (ModelGroup) component;
            // A model group that is neither all nor choice is reported as sequence.
            printProperty("compositor", group.isCompositorAll() ? "all"
                    : (group.isCompositorChoice() ? "choice" : "sequence"));
            printProperty("particles");

            out.print("{ ");
            temp.clear();
            group.getParticles(temp);
            Enumeration particles = temp.elements();
            while (particles.hasMoreElements()) {
                Particle particle = (Particle) particles.nextElement();
                out.print(formatRef(particle) + ' ');
            }
            out.println("}");
            break;
        }
        case 8: { // model group definition
            // The cast needs the implementation class, so any other ModelGroupDefinition here
            // would throw ClassCastException.
            ModelGroupDefinition definition = (ModelGroupDefinitionImpl) component;
            printProperty("name", definition.getName());
            printProperty("target namespace", definition.getTargetNamespace());
            printProperty("model group", definition.getModelGroup());
            break;
        }
        case 9: { // particle
            Particle particle = (Particle) component;
            int maxOccurs = particle.getMaxOccurs();
            printProperty("min occurs", String.valueOf(particle.getMinOccurs()));
            // Integer.MAX_VALUE stands for an unbounded maximum. Any other value is printed as a
            // number, for example 1 or 0.
            printProperty("max occurs", maxOccurs == Integer.MAX_VALUE ? "unbounded" : String
                    .valueOf(maxOccurs));
            printProperty("term", particle.getTerm());
            break;
        }
        case 10: { // wildcard
            Wildcard wildcard = (Wildcard) component;
            // Any takes precedence over a negated namespace, which is shown as <not, ns>.
            if (wildcard.isNamespaceConstraintAny()) {
                printProperty("namespace constraint", "any");
            } else if (wildcard.getNamespaceConstraintNegated() != null) {
                printProperty("namespace constraint", "<not, "
                        + wildcard.getNamespaceConstraintNegated() + ">");
            } else {
                printProperty("namespace constraint", "{ ??? }");
            }
            break;
        }
        case 13: { // identity-constraint definition
            IdentityConstraintDefinition constraint = (IdentityConstraintDefinition) component;
            printProperty("name", constraint.getName());
            printProperty("target namespace", constraint.getTargetNamespace());
            // Key is tested first, then keyref. Everything else is reported as unique.
            printProperty("identity-constraint category",
                    (constraint.isIdentityConstraintCategoryKey() ? "key" : constraint
                            .isIdentityConstraintCategoryKeyref() ? "keyref" : "unique"));
            printProperty("selector", constraint.getSelector());
            printProperty("referenced key", constraint.getReferencedKey());
            break;
        }
        case 14: { // notation declaration
            NotationDeclaration notation = (NotationDeclaration) component;
            printProperty("name", notation.getName());
            printProperty("target namespace", notation.getTargetNamespace());
            printProperty("system identifier", notation.getSystemIdentifier());
            printProperty("public identifier", notation.getPublicIdentifier());
            break;
        }
        }

    }

    /**
     * Prints the indented {name} label and pads it from the blank literal so that values line up
     * in one column. The name must be no longer than that literal, or substring throws. No newline
     * is written, so the caller finishes the line.
     */
    private void printProperty(String nameOfProperty) {
        out.print("    " + "{" + nameOfProperty + "}"
                + "                               ".substring(nameOfProperty.length()));
    }

    /**
     * Completes the label line with the value or the absent marker.
     */
    private void printProperty(String nameOfProperty, String value) {
        printProperty(nameOfProperty);
        out.println(orAbsent(value));
    }

    /**
     * Shows a component value as its reference, which also enqueues it for printing if it is new.
     */
    private void printProperty(String nameOfProperty, Base value) {
        printProperty(nameOfProperty);
        if (value == null) out.println(ABSENT);
        else out.println(formatRef(value));
    }

    /**
     * Maps null to the absent marker and returns any other string unchanged.
     */
    private String orAbsent(String s) {
        return (s == null) ? ABSENT : s;
    }

    /**
     * indexOf compares with equals, so two components that are equal share one number and are
     * printed once. A new component is appended, and its number is the list size before the add.
     */
    private int getIndex(Base component) {
        int index = indexer.indexOf(component);
        if (index == -1) {
            index = indexer.size();
            indexer.add(component);
        }
        return index;
    }

    /**
     * Produces text such as [#3]. Calling it has the side effect of registering the component, and
     * that is what drives the traversal in print.
     */
    private String formatRef(Base component) {
        return "[#" + getIndex(component) + "]";
    }

}
