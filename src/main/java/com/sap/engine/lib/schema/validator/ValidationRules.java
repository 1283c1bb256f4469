/*
 * Validates DOM attributes and elements against schema components, following the XML Schema
 * validation rules named by the cvc- codes it reports. cvcAssessElt and cvcAssessAttr resolve a
 * declaration by top-level lookup or by xsi:type and descend. cvcElt applies the nil, fixed and
 * default rules and calls cvcType, which sends simple content to cvcDatatypeValid and complex
 * content to cvcComplexType; child lists go through cvcParticle and the greedy matchers. Each
 * check returns a boolean and reports failures to owner.con. A single scratch Stack is shared by
 * every method that lists components, and each one truncates it back to the size it found. When
 * canonicalizationProcessing is on, results are also stored as augmentations on the library's own
 * DOM nodes.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.exception.SchemaException;
import com.sap.engine.lib.schema.canonicalizator.AugmentationProps;
import com.sap.engine.lib.schema.components.Annotation;
import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.schema.regular.RegularExpression;
import com.sap.engine.lib.xml.dom.AttrImpl;
import com.sap.engine.lib.xml.dom.Base;
import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.dom.ElementImpl;
import com.sap.engine.lib.xml.dom.ElementOnlyNodeListImpl;
import com.sap.engine.lib.xml.dom.NodeImpl;
import com.sap.engine.lib.xml.util.ListSplitter;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ValidationRules implements AugmentationProps {
	/**
	 * Supplies the schema used for top-level lookups (owner.schema, owner.getSchema()) and the
	 * error and outcome sink owner.con that every check reports to.
	 */
	private SchemaValidator owner;
	/**
	 * Cache from pattern string to compiled RegularExpression. getRegularExpression fills it on
	 * first use. Nothing here empties it, so it persists across clear().
	 */
	private Hashtable regular = new Hashtable();
	/**
	 * Scratch space shared by recursive checks. A method records stack.size(), lets a component
	 * append its members, reads the entries between the two sizes, then calls setSize(start).
	 * Nested calls therefore push above the caller's entries and remove only their own. Skipping
	 * the truncation would shift every caller's index range.
	 */
	private Stack stack = new Stack();
	/**
	 * Off by default. When true, checks attach post-validation augmentations such as [type
	 * definition] and [normalized value] by casting nodes to Base, NodeImpl, AttrImpl or
	 * ElementImpl, so nodes from another DOM implementation would throw ClassCastException.
	 */
	private boolean canonicalizationProcessing = false;

	protected ValidationRules(SchemaValidator owner) {
		this.owner = owner;
	}

	/**
	 * Empties only the scratch stack. The regex cache and the canonicalization flag keep their
	 * state. Emptying it drops any entries left above the recorded sizes when an exception cut a
	 * check short.
	 */
	protected void clear() {
		stack.clear();
	}

	/**
	 * With no declaration given, looks up a top-level attribute declaration by namespace and local
	 * name, and fails with cvc-assess-attr.1 if there is none. Otherwise it delegates to
	 * cvcAttribute and adds cvc-assess-attr.2 on failure, so one invalid attribute produces at
	 * least two error reports.
	 */
	protected boolean cvcAssessAttr(Attr attr, AttributeDeclaration attrDecl)
		throws SchemaException {
		if (attrDecl == null) {
			String uri = attr.getNamespaceURI();
			// An attribute in no namespace has a null URI and is looked up under "".
			uri = (uri == null) ? "" : uri;
			String local = attr.getLocalName();
			attrDecl = owner.schema.getTopLevelAttributeDeclaration(uri, local);
			if (attrDecl == null) {
				owner.con.sicAttrErrorCode(
					attr,
					"cvc-assess-attr.1",
					"No declaration could be found for this attribute");
				return false;
			}
		}
		boolean result = cvcAttribute(attr, attrDecl);
		if (!result) {
			owner.con.sicAttrErrorCode(
				attr,
				"cvc-assess-attr.2",
				"Attribute not valid with respect to its declaration");
		}
		return result;
	}

	/**
	 * @param td - Informative. Should be null if elemDecl specifies an element declaration
	 * or if the element has an xsi:type attribute.
	 */
	protected boolean cvcAssessElt(
		Element element,
		ElementDeclaration elemDecl,
		boolean skip,
		TypeDefinitionBase td)
		throws SchemaException {
		// Resolution order: the given declaration; else a top-level declaration by name, but only
		// when skip is false and there is no xsi:type; else the type named by xsi:type; else the
		// given td. Every path ends with sicEOutcome reporting "valid" or "invalid" with "full".
		// eContext stays null and is passed as the context.
		Element eContext = null;
		// A declaration and an explicit type together are contradictory inputs and are rejected
		// before any lookup.
		if (element == null || (elemDecl != null && td != null)) {
			throw new IllegalArgumentException();
		}
		// With xsi:type present, the name lookup is skipped so that the element is assessed
		// against the named type below rather than against a declaration.
		if (elemDecl == null
			&& !skip
			&& !element.hasAttributeNS(
				"http://www.w3.org/2001/XMLSchema-instance",
				"type")) {
			String uri = element.getNamespaceURI();
			uri = (uri == null) ? "" : uri;
			String local = element.getLocalName();
			elemDecl = owner.schema.getTopLevelElementDeclaration(uri, local);
		}
		if (elemDecl != null) {
			boolean result = cvcElt(element, elemDecl);
			if (!result) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-assess-elt.1.1.2",
					"Element not valid with respect to to its declaration");
			}
			owner.con.sicEOutcome(
				element,
				eContext, 
				(result ? "valid" : "invalid"),
				"full");
			return result;
		}
		// xsi:type overrides any td passed in. If its QName names no top-level type, td becomes
		// null, and the element falls through to the cvc-assess-elt.1 "no declaration" report.
		if (element.hasAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance",
					"type")) {
			String typeName =
				element.getAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance",
					"type");
			// The QName is split into a namespace URI, resolved with the element as context, and a
			// local name, for the top-level type lookup.
			String uri = DOM.qnameToURI(typeName, element);
			String local = DOM.qnameToLocalName(typeName);
			TypeDefinitionBase tDef =
				owner.schema.getTopLevelTypeDefinition(uri, local);
			td = tDef;
		}
		if (td != null) { //if (elemDecl == null && (skip || xsi:type attribute exists)) ...
			boolean result = cvcType(element, td);
			if (!result) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-assess-elt.1.2.2",
					"Element not valid with respect to its type definition");
			}
			owner.con.sicEOutcome(
				element,
				eContext, 
				(result ? "valid" : "invalid"),
				"full");
			return result;
		}
		// Reached only when no declaration was given or found and neither xsi:type nor td yielded
		// a type.
		owner.con.sicEltErrorCode(
			element,
			"cvc-assess-elt.1",
			"Could not find a declaration for this element");
		owner.con.sicEOutcome(
			element,
			eContext, 
			"invalid",
			"full");
		return false;
	}

	/**
	 * Checks in order that the declaration exists, that it has a type, and that the value is valid
	 * against that simple type; it stops at the first failure with codes cvc-attribute.1 to .3. It
	 * then compares the fixed value constraint, if there is one.
	 */
	protected boolean cvcAttribute(Attr attr, AttributeDeclaration attrDecl)
		throws SchemaException {
		if (attrDecl == null) {
			owner.con.sicAttrErrorCode(
				attr,
				"cvc-attribute.1",
				"Missing attribute declaration");
			return false;
		}
		SimpleTypeDefinition simpleType =
			(SimpleTypeDefinition) attrDecl.getTypeDefinition();
		if (simpleType == null) {
			owner.con.sicAttrErrorCode(
				attr,
				"cvc-attribute.2",
				"Missing type definition in the attribute declaration");
			return false;
		}
		boolean result = cvcSimpleType(attr, attr.getValue(), simpleType);
		if (!result) {
			owner.con.sicAttrErrorCode(
				attr,
				"cvc-attribute.3",
				"Attribute not valid against its type definition");
			return false;
		}
		String fixedConstraint = attrDecl.getValueConstraintFixed();
		if (fixedConstraint != null) {
			FundamentalFacets facets = simpleType.getFundamentalFacets();
			// Both values go through the type's parser and are compared with facets.equal rather
			// than as strings. A value that fails to parse (null) counts as a mismatch.
			Object actualValue = facets.parse(attr.getNodeValue());
			Object fixedValue = facets.parse(fixedConstraint);
			if (actualValue == null || !facets.equal(actualValue, fixedValue)) {
				owner.con.sicAttrErrorCode(
					attr,
					"cvc-attribute.4",
					"Actual value does not match fixed value");
			}
		}
		// Both normalized-value augmentations receive the raw attribute value, as no whitespace
		// normalization is applied here.
		if (canonicalizationProcessing) {
			((Base) attr).setAugmentation("[attribute declaration]", attrDecl);
			((Base) attr).setAugmentation("[normalized value]", attr.getValue());
			((Base) attr).setAugmentation("[schema normalized value]", attr.getValue());
			Annotation annotation = attrDecl.getAnnotation();
			if (annotation != null) {
				((Base) attr).setAugmentation("[annotation]", annotation);
			}
		}
		return true;
	}

	//TODO make absolutely sure that this method is never called before clause 1 of cvc-attribute is checked
	protected boolean cvcAU(Attr attr, AttributeDeclaration attrDecl)
		throws SchemaException {
		// Performs only the fixed-value part of cvcAttribute and returns false on mismatch. It
		// dereferences attrDecl, and the type once a fixed value exists, without null checks, so
		// both must already be known to be present.
		String fixedConstraint = attrDecl.getValueConstraintFixed();
		SimpleTypeDefinition simpleType =
			(SimpleTypeDefinition) attrDecl.getTypeDefinition();
		if (fixedConstraint != null) {
			FundamentalFacets facets = simpleType.getFundamentalFacets();
			Object actualValue = facets.parse(attr.getNodeValue());
			Object fixedValue = facets.parse(fixedConstraint);
			if (actualValue == null || !facets.equal(actualValue, fixedValue)) {
				owner.con.sicAttrErrorCode(
					attr,
					"cvc-attribute.4",
					"Actual value does not match fixed value");
				return false;
			}
		}
		return true;
	}

	/**
	 * Order: abstract type, then content (skipped entirely when the element is nilled), then each
	 * declared attribute use, then the remaining attributes against the attribute wildcard. The
	 * first failure returns false. A nilled element thus still has its attributes checked.
	 */
	protected boolean cvcComplexType(Element element, ComplexTypeDefinition td)
		throws SchemaException {
		if (td == null) {
			throw new IllegalArgumentException();
		}
		if (td.isAbstract()) {
			owner.con.sicEltErrorCode(
				element,
				"cvc-complex-type.1",
				"Cannot validate an element with respect to an abstract type");
			return false;
		}
		if (!isNilled(element)) {
			// Empty content rejects any child element, text or CDATA node, including
			// whitespace-only text; comments and processing instructions are allowed.
			if (td.isContentTypeEmpty()) {
				if (hasChildElementsOrContent(element)) {
					owner.con.sicEltErrorCode(
						element,
						"cvc-complex-type.2.1",
						"Element should be empty according to its type definition");
					return false;
				}
			} else {
				// Simple content: child elements are rejected, and the concatenated text of the
				// direct text and CDATA children is validated against the content's simple type.
				if (td.getContentTypeSimpleTypeDefinition() != null) {
					if (hasChildElements(element)) {
						owner.con.sicEltErrorCode(
							element,
							"cvc-complex-type.2.2",
							"Element has children, but is of a complex type with simple content");
						return false;
					}
					if (!cvcSimpleType(
						element,
						getContentOf(element),
						td.getContentTypeSimpleTypeDefinition())) {
						owner.con.sicEltErrorCode(
							element,
							"cvc-complex-type.2.2",
							"Element not valid with respect to its (simple) type definition");
						return false;
					}
				} else {
					// Element-only content tolerates text made only of spaces, tabs, CR and LF; a
					// mixed type accepts any text.
					if (!td.isMixed() && hasNonWhitespaceContent(element)) {
						owner.con.sicEltErrorCode(
							element,
							"cvc-complex-type.2.3",
							"Element has non-whitespace content but is not declared mixed");
						return false;
					}
					// The particle matchers cast items of this wrapped list to Element, and the
					// whole range 0..length must be consumed by the content model.
					NodeList list =
						new ElementOnlyNodeListImpl(element.getChildNodes());
					Particle particle = td.getContentTypeContentModel();
					boolean result =
						cvcParticle(list, 0, list.getLength(), particle, element);
					if (!result) {
						owner.con.sicEltErrorCode(
							element,
							"cvc-complex-type.2.4",
							"Element's child list is not valid with respect to the respective content model");
						return false;
					}
					// [type definition] is recorded here only on this element-only or mixed path;
					// cvcType records it again after the whole check succeeds.
					if (canonicalizationProcessing) {
						((Base) element).setAugmentation("[type definition]", td);
					}
					//TODO write code concerning [schema specified] attributes
				}
			}
		}
		// processed[j] marks attributes matched by an attribute use, so that the wildcard pass
		// afterwards treats only the rest as undeclared.
		NamedNodeMap attrs = element.getAttributes();
		int nAttrs = attrs.getLength();
		boolean[] processed = new boolean[nAttrs];
		int stack0 = stack.size();
		td.getAttributeUses(stack);
		int stack1 = stack.size();
		boolean returnValue = true;
		for (int i = stack0; i < stack1; i++) {
			AttributeUse attrUse = (AttributeUse)stack.get(i);
			AttributeDeclaration attrDecl = attrUse.getAttributeDeclaration();
			String uri = attrDecl.getTargetNamespace();
			// The declaration stores "no namespace" as an empty string, while getAttributeNodeNS
			// is given null for that case.
			if(uri != null && uri.length() == 0) {
				uri = null;
			}
			Attr attr = element.getAttributeNodeNS(uri, attrDecl.getName());
			if (attr != null) {
				// Passing the use's declaration means cvcAssessAttr never falls back to a
				// top-level lookup here.
				returnValue = cvcAssessAttr(attr, attrDecl);
				if (!returnValue) {
					owner.con.sicEltErrorCode(element, "cvc-complex-type.3.1", "Attribute not valid");
					break;
				}
				// The attribute's index in the map is found by identity with a linear scan, since
				// getAttributeNodeNS returns the node and not its position.
				for (int j = 0; j < nAttrs; j++) {
					if (attrs.item(j) == attr) {
						processed[j] = true;
						break;
					}
				}
			} else if(attrUse.isRequired()) {
				returnValue = false;
				owner.con.sicEltErrorCode(element, "cvc-complex-type.4", "A required attribute is missing");
				break;
			}
		}
		// Runs on every exit from the loop, including breaks, so the caller's stack entries keep
		// their positions.
		stack.setSize(stack0);
		if(!returnValue) return false;
		Wildcard wildcard = td.getAttributeWildcard();
		for (int i = 0; i < nAttrs; i++) {
			if (!processed[i]) {
				Attr attr = (Attr) attrs.item(i);
				// xsi attributes and any attribute whose qualified name starts with "xml" are
				// exempt. That covers xmlns declarations and xml:lang, but also an attribute named
				// "xmlData".
				if("http://www.w3.org/2001/XMLSchema-instance".equals(attr.getNamespaceURI()) || attr.getNodeName().startsWith("xml")) {
					continue;
				}
				// With no wildcard, any other undeclared attribute fails, reported with an empty
				// message.
				if(wildcard == null) {
					owner.con.sicAttrErrorCode(attr, "cvc-complex-type", "");
					return false;
				}
				boolean result = cvcWildcard(attr, wildcard);
				if(!result) {
					owner.con.sicAttrErrorCode(attr, "cvc-complex-type", "Attribute not declared and the wildcard doesn't match it");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Dispatches on variety: a list validates each token and then the list's facets, a union
	 * accepts the first member type that accepts the text, and an atomic type parses the text and
	 * checks its facets. A type with no variety flag set throws SchemaValidationException.
	 */
	protected boolean cvcDatatypeValid(
		Node node,
		String text,
		SimpleTypeDefinition td)
		throws SchemaException {
		// These augmentations are written before validation, so they exist even for invalid
		// values. Recursive calls overwrite them on the same node: for a list, the last token and
		// the item type remain.
		if (canonicalizationProcessing) {
			((Base) node).setAugmentation("[type definition]", td);
			((Base) node).setAugmentation("[normalized value]", text);
		}
		if (td.isVarietyList()) {
			SimpleTypeDefinition itemTD = td.getItemTypeDefinition();
			if (itemTD == null) { //the item type may not be resolved yet
				return true;
			}
			// Each token is validated against the item type, and the first invalid token ends the
			// check before any list facet is looked at.
			String[] tokens = ListSplitter.split(text);
			for (int i = 0; i < tokens.length; i++) {
				boolean r = cvcDatatypeValid(node, tokens[i], itemTD);
				if (!r) {
					return false;
				}
			}
			// List facets receive the token array as the parsed value and null fundamental facets,
			// so length facets count items. For example, "a b c" yields 3 tokens, which
			// getLengthDependingOnType measures with Array.getLength.
			int stack0 = stack.size();
			td.getFacets(stack);
			int stack1 = stack.size();
			boolean result = true;
			for (int i = stack0; i < stack1; i++) {
				Facet facet = (Facet) stack.get(i);
				result = cvcFacetValid(node, text, td, facet, null, tokens);
				if (!result) {
					owner.con.errorCode(node, "cvc-datatype-valid", "A facet failed for a list");
					break;
				}
			}
			stack.setSize(stack0);
			return result;
		}
		if (td.isVarietyUnion()) {
			int stack0 = stack.size();
			td.getMemberTypeDefinitions(stack);
			int stack1 = stack.size();
			// Failures of non-matching members must not appear as errors of the union, so
			// reporting is suppressed while members are tried. The matching unsuppressErrors call
			// below must stay paired with it.
			owner.con.suppressErrors();
			boolean ok = false;
			for (int i = stack0; i < stack1; i++) {
				SimpleTypeDefinition memberType =
					(SimpleTypeDefinition) stack.get(i);
				boolean r = cvcDatatypeValid(node, text, memberType);
				if (r) {
					ok = true;
					// Records which member accepted the value; members are tried in the order
					// getMemberTypeDefinitions lists them.
					if (canonicalizationProcessing) {
						((Base) node).setAugmentation(
							"[member type definition]",
							memberType);
					}
					break;
				}
			}
			owner.con.unsuppressErrors();
			stack.setSize(stack0);
			if (!ok) {
				owner.con.errorCode(node, "cvc-datatype-valid", "Content not valid against its union simple type");
				return false;
			}
			return true;
		}
		// A null result of parse means the text is outside the lexical space. When the type has no
		// fundamental facets, nothing is parsed and parsed stays null for the facet checks.
		if (td.isVarietyAtomic()) {
			Object parsed = null;
			FundamentalFacets facets = td.getFundamentalFacets();
			if (facets != null) {
				parsed = facets.parse(text);
				if (parsed == null) {
					owner.con.sicSTErrorCode(
						node,
						"cvc-datatype-valid",
						"Value '"
							+ text
							+ "' does not belong to the lexical space of its primitive type definition");
					return false;
				}
			}
			int stack0 = stack.size();
			td.getFacets(stack);
			int stack1 = stack.size();
			// Maps a key such as "pattern0" (the type's own patterns) or "enumeration1" (those
			// inherited from the base) to whether any facet in that group has matched so far.
			Hashtable stepsValid = new Hashtable();
			boolean returnValue = true;
			// Pattern facets of one derivation step are combined with OR, as are enumeration
			// facets, while each step's and every other facet must hold. For example, patterns
			// "a+" and "b+" accept "bb", and enumerations {x, y} accept "y"; a restriction of
			// them by pattern "..." accepts "aaa" but neither "aa" nor "abc".
			for (int i = stack0; i < stack1; i++) {
				Facet facet = (Facet) stack.get(i);
				String facetName = facet.getName();
				if (facetName.equals("pattern") || facetName.equals("enumeration")) {
					String step = facetName + derivationStep(td, facet);
					// Once a group holds TRUE, later facets of that group are not evaluated, so no
					// further regex is run for that step.
					boolean valid = Boolean.TRUE.equals(stepsValid.get(step))
						|| (facetName.equals("pattern") ? getRegularExpression(facet.getValue()).matches(text) : cvcEnumerationValid(node, text, td, facet));
					stepsValid.put(step, Boolean.valueOf(valid));
				} else {
					// The first failing facet of another kind stops the loop, leaving later
					// pattern and enumeration groups unevaluated.
					boolean facetValid = cvcFacetValid(node, text, td, facet, facets, parsed);
					if (!facetValid) {
						returnValue = false;
						break;
					}
				}
			}
			// The pattern error is reported once, only when no pattern of a step matched.
			for (java.util.Enumeration steps = stepsValid.keys(); returnValue && steps.hasMoreElements();) {
				String step = (String) steps.nextElement();
				if (step.startsWith("pattern") && Boolean.FALSE.equals(stepsValid.get(step))) {
					owner.con.errorCode(node, "cvc-pattern-valid", "Value does not match its regular expression");
					break;
				}
			}
			// A FALSE group of either kind fails the value. An enumeration miss gets no error
			// report of its own from this method, unlike a pattern miss.
			returnValue = returnValue && !stepsValid.contains(Boolean.FALSE);
			stack.setSize(stack0);
			return returnValue;
		}
		throw new SchemaValidationException("Unknown variety");
	}

	/**
	 * Order: abstract declaration, the nil rules, the xsi:type override, then validation against
	 * the type. The type check is skipped only for an empty, non-nilled element whose declaration
	 * has a default or fixed value; that value is then reported as the content through
	 * sicEltDefault.
	 */
	protected boolean cvcElt(Element element, ElementDeclaration elemDecl)
		throws SchemaException {
		if (elemDecl == null) {
			owner.con.sicEltErrorCode(
				element,
				"cvc-elt.1",
				"Missing element declaration");
			return false;
		}
		if (elemDecl.isAbstract()) {
			owner.con.sicEltErrorCode(
				element,
				"cvc-elt.2",
				"Cannot validate with respect to an abstract element declaration");
			return false;
		}
		// Set when the declaration is nillable and xsi:nil is "true" or "1". It exempts the
		// element from the type-validation skip and the fixed checks below, and from default
		// insertion.
		boolean clause32Applied = false;
		if (!elemDecl.isNillable()) {
			// hasXsiNil looks only at presence, so even xsi:nil="false" fails on a non-nillable
			// declaration.
			if (hasXsiNil(element)) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-elt.3.1",
					"Element has xsi:nil, but is not declared nillable");
				return false;
			}
		} else {
			if (isNilled(element)) {
				if (hasChildElementsOrContent(element)) {
					owner.con.sicEltErrorCode(
						element,
						"cvc-elt.3.2.1",
						"Nilled elements should have no content");
					return false;
				}
				if (elemDecl.getValueConstraintFixed() != null) {
					owner.con.sicEltErrorCode(
						element,
						"cvc-elt.3.2.1",
						"Fixed elements cannot be nilled");
					return false;
				}
				clause32Applied = true;
			}
		}
		TypeDefinitionBase td = elemDecl.getTypeDefinition();
		// A resolvable xsi:type replaces the declared type for all checks below; an unresolvable
		// one fails with cvc-elt.4.2.
		if (
			element.hasAttributeNS(
				"http://www.w3.org/2001/XMLSchema-instance",
				"type")) {
			String typeName =
				element.getAttributeNS(
					"http://www.w3.org/2001/XMLSchema-instance",
					"type");
			String uri = DOM.qnameToURI(typeName, element);
			String local = DOM.qnameToLocalName(typeName);
			TypeDefinitionBase tDef =
				owner.schema.getTopLevelTypeDefinition(uri, local);
			if (tDef == null) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-elt.4.2",
					"Could not resolve xsi:type");
				return false;
			}
			td = tDef;
		}
		String defaultConstraint = elemDecl.getValueConstraintDefault();
		String fixedConstraint = elemDecl.getValueConstraintFixed();
		// && binds tighter than ||. For example, with a default value, no children and no nil, the
		// test is false || false || false, so the type check is skipped.
		if (defaultConstraint == null
			&& fixedConstraint == null
			|| hasChildElementsOrContent(element)
			|| clause32Applied) {
			boolean valid = cvcType(element, td);
			if (!valid) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-elt.5.2.1",
					"Element not valid with respect to its type definition");
				return false;
			}
			// A fixed value forbids child elements even when the type itself would allow them.
			if (fixedConstraint != null && !clause32Applied && hasChildElements(element)) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-elt.5.2.2.1",
					"Element has children, but is declared fixed");
				return false;
			}
			// The content must equal the fixed value, compared by value.
			if (fixedConstraint != null && !clause32Applied && !matchesFixed(element, td, fixedConstraint)) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-elt.5.2.2.2",
					"Element content does not match its fixed value");
				return false;
			}
		}
		owner.con.sicEltDecl(element, elemDecl, clause32Applied);
		// When both constraints are present, the fixed value takes precedence over the default.
		String constraint = (fixedConstraint == null) ? defaultConstraint : fixedConstraint;
		if (!clause32Applied && constraint != null) {
			owner.con.sicEltDefault(element, constraint);
		}
		if(canonicalizationProcessing) {
			//TODO (schema) NORMALIZE ATTRIBUTES AND NODES TOO
			if(!clause32Applied && defaultConstraint == null && 
				(td instanceof SimpleTypeDefinition ||
				 td instanceof ComplexTypeDefinition && 
				 ((ComplexTypeDefinition)td).getContentTypeSimpleTypeDefinition() != null)) {
				Node firstChild = element.getFirstChild();
				// Only the first child is read. Text split across nodes, such as text followed by
				// CDATA, contributes only its first piece, and a first child that is an element
				// yields null, so no augmentation is set.
				String value = (firstChild == null) ? null : firstChild.getNodeValue();
				if(value != null) {
					((Base)element).setAugmentation("[schema normalized value]", value);
				}
			}
			((Base)element).setAugmentation("[element declaration]", elemDecl);
			Annotation annotation = elemDecl.getAnnotation();
			if(annotation != null) {
				((Base)element).setAugmentation("[annotation]", annotation);
			}
		}
		return true;
	}

	/**
	 * Both the facet value and the text are parsed with the type's own parser and compared with
	 * facets.equal. No error is reported here; callers decide how a miss is reported.
	 */
	protected boolean cvcEnumerationValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		FundamentalFacets facets = simpleType.getFundamentalFacets();
		Object expected = facets.parse(facet.getValue());
		Object actual = facets.parse(text);
		return facets.equal(expected, actual);
	}

	/**
	 * Selects the check by facet name. A name matching none of the branches, including
	 * "whitespace" and a facet spelled "whiteSpace", passes. A failing check reports its own code
	 * and then cvc-facet-valid.1 as well.
	 */
	protected boolean cvcFacetValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet,
		FundamentalFacets facets,
		Object parsed)
		throws SchemaException {
		//TODO write code
		//TODO there is another work to be done: throw errors if some facets 
		//own some other facet on the same derivation step or are not allowed
		//to occur multiple times. This is done in the facet classes.
		String facetName = facet.getName();
		boolean result = true;
		if (facetName.equals("length")) {
			result = cvcLengthValid(node, text, simpleType, facet, facets, parsed);
		} else if (facetName.equals("minLength")) {
			result = cvcMinLengthValid(node, text, simpleType, facet, facets, parsed);
		} else if (facetName.equals("maxLength")) {
			result = cvcMaxLengthValid(node, text, simpleType, facet, facets, parsed);
		} else if (facetName.equals("minExclusive")) {
			result = cvcMinExclusiveValid(node, text, simpleType, facet);
		} else if (facetName.equals("maxExclusive")) {
			result = cvcMaxExclusiveValid(node, text, simpleType, facet);
		} else if (facetName.equals("minInclusive")) {
			result = cvcMinInclusiveValid(node, text, simpleType, facet);
		} else if (facetName.equals("maxInclusive")) {
			result = cvcMaxInclusiveValid(node, text, simpleType, facet);
		} else if (facetName.equals("totalDigits")) {
			result = cvcTotalDigitsValid(node, text, simpleType, facet);
		} else if (facetName.equals("fractionDigits")) {
			result = cvcFractionDigitsValid(node, text, simpleType, facet);
		} else if (facetName.equals("enumeration")) {
			result = cvcEnumerationValid(node, text, simpleType, facet);
		} else if (facetName.equals("whitespace")) {
			//the whitespace facet is not checked here
		} else if (facetName.equals("pattern")) {
			result = cvcPatternValid(node, text, simpleType, facet);
		}
		if (!result) {
			owner.con.errorCode(node, "cvc-facet-valid.1", "A facet did not apply");
		}
		return result;
	}

	protected boolean cvcFractionDigitsValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		//TODO reimplement if necessary. See cvcLengthValid
		return true;
	}

	protected boolean cvcId() throws SchemaException {
		//TODO write code
		return true;
	}

	protected boolean cvcIdentityConstraint() throws SchemaException {
		//TODO write code
		return true;
	}

	/**
	 * Byte arrays (binary values) and list values are measured by element count; anything else by
	 * the length of toString(), in UTF-16 units. For example, "abc" gives 3 and a list of two
	 * tokens gives 2.
	 */
	private static int getLengthDependingOnType(Object value, SimpleTypeDefinition simpleType) 
	throws SchemaException {
		if(value instanceof byte[] || simpleType.isVarietyList()) {
			return Array.getLength(value);
		}
		return value.toString().length();
	}

	/**
	 * The facet value is parsed with Integer.parseInt on each call, so a non-integer facet value
	 * throws NumberFormatException. The length must match exactly.
	 */
	protected boolean cvcLengthValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet,
		FundamentalFacets facets,
		Object parsed)
		throws SchemaException {
		int length = getLengthDependingOnType(parsed, simpleType);
		boolean result = length == Integer.parseInt(facet.getValue());
		if(!result) {
			owner.con.errorCode(node, "cvc-length-valid", "Facet xs:length failed");
		}
		return result;
	}

	/**
	 * Passes when the measured length is at least the facet value; for example, minLength 2
	 * accepts "ab".
	 */
	protected boolean cvcMinLengthValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet,
		FundamentalFacets facets,
		Object parsed)
		throws SchemaException {
		int length = getLengthDependingOnType(parsed, simpleType);
		boolean result = length >= Integer.parseInt(facet.getValue());
		if(!result) {
			owner.con.errorCode(node, "cvc-length-valid", "Facet xs:minLength failed");
		}
		return result;
	}

	/**
	 * Passes when the measured length is at most the facet value; list values are measured by item
	 * count.
	 */
	protected boolean cvcMaxLengthValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet,
		FundamentalFacets facets,
		Object parsed)
		throws SchemaException {
		int length = getLengthDependingOnType(parsed, simpleType);
		boolean result = length <= Integer.parseInt(facet.getValue());
		if(!result) {
			owner.con.errorCode(node, "cvc-length-valid", "Facet xs:maxLength failed");
		}
		return result;
	}

	protected boolean cvcTotalDigitsValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		// Counts the ASCII digits in the lexical text, skipping leading zeros of the integer part
		// and trailing zeros of the fraction. For example, "-012.50" counts 3 digits.
		int limit = Integer.parseInt(facet.getValue());
		int digitCount = 0;
		int point = text.indexOf('.');
		int textLength = text.length();
		// Trailing zeros are trimmed only when a '.' exists, and never past the character after
		// it. For example, "12.000" trims to "12." and counts 2, while "100" has no point and
		// counts 3.
		while (point >= 0 && textLength > point + 1 && text.charAt(textLength - 1) == '0') {
			textLength--;
		}
		boolean leading = true;
		for (int i = 0; i < textLength; i++) {
			char ch = text.charAt(i);
			if (ch >= '0' && ch <= '9') {
				// Only zeros before the point are skipped as leading. For example, "0.05" counts 2
				// digits, because the zero after the point is counted. Signs and other non-digit
				// characters are ignored.
				if (leading && ch == '0' && (point < 0 || i < point)) {
					continue;
				}
				leading = false;
				digitCount++;
			}
		}
		boolean result = digitCount <= limit;
		if(!result) {
			owner.con.errorCode(
				node,
				"cvc-totalDigits-valid.1",
				"The number of digits in the value must be less than or equal to the limit specified in the totalDigits facet");
		}
		return result;
	}

	/**
	 * Passes only when the value is strictly less than the facet value. Types whose fundamental
	 * facets are not numeric always pass. Both strings are reparsed on every call.
	 */
	protected boolean cvcMaxExclusiveValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		FundamentalFacets facets = simpleType.getFundamentalFacets();
		if (facets.isNumeric()) {
			boolean result = facets.less(facets.parse(text), facets.parse(facet.getValue()));
			if(!result) {
				owner.con.errorCode(node, "cvc-maxInclusive-valid", "Facet xs:maxInclusive failed");
			}
			return result;
		}
		return true;
	}

	/**
	 * Passes unless the facet value is less than the value, so a value equal to the limit passes.
	 * Non-numeric types always pass.
	 */
	protected boolean cvcMaxInclusiveValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		FundamentalFacets facets = simpleType.getFundamentalFacets();
		if (facets.isNumeric()) {
			boolean result = !facets.less(facets.parse(facet.getValue()), facets.parse(text));
			if(!result) {
				owner.con.errorCode(node, "cvc-maxInclusive-valid", "Facet xs:maxInclusive failed");
			}
			return result;
		}
		return true;
	}

	/**
	 * Passes only when the facet value is strictly less than the value; an equal value fails.
	 * Non-numeric types always pass.
	 */
	protected boolean cvcMinExclusiveValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		FundamentalFacets facets = simpleType.getFundamentalFacets();
		if (facets.isNumeric()) {
			boolean result = facets.less(facets.parse(facet.getValue()), facets.parse(text));
			if(!result) {
				owner.con.errorCode(node, "cvc-maxInclusive-valid", "Facet xs:maxInclusive failed");
			}
			return result;
		}
		return true;
	}

	/**
	 * Passes unless the value is less than the facet value, so a value equal to the limit passes.
	 * Non-numeric types always pass.
	 */
	protected boolean cvcMinInclusiveValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		FundamentalFacets facets = simpleType.getFundamentalFacets();
		if (facets.isNumeric()) {
			boolean result = !facets.less(facets.parse(text), facets.parse(facet.getValue()));
			if(!result) {
				owner.con.errorCode(node, "cvc-minInclusive-valid", "Facet xs:minInclusive failed");
			}
			return result;
		}
		return true;
	}

	/**
	 * Valid only when a single greedy match of the group consumes exactly the range up to end; a
	 * result of -1 never equals a valid end.
	 */
	protected boolean cvcModelGroup(NodeList list, int start, int end, ModelGroup modelGroup, Element node)
		throws SchemaException {
		int x = iterateGreedilyOneStep(list, start, end, modelGroup, node);
		return (x == end);
	}

	/**
	 * Applied after a range [start, end) has been assigned to a particle. For a wildcard or an
	 * element declaration, each item in the range is one occurrence, checked against minOccurs and
	 * maxOccurs and then validated fully. A model group is re-matched and must consume the range.
	 * Other term kinds pass.
	 */
	protected boolean cvcParticle(NodeList list, int start, int end, Particle particle, Element node)
		throws SchemaException {
		com.sap.engine.lib.schema.components.Base term = particle.getTerm();
		int minOccurs = particle.getMinOccurs();
		int maxOccurs = particle.getMaxOccurs();
		int termType = term.getTypeOfComponent();
		if(termType == 10) { // wildcard
			// For example, minOccurs 2 with a range holding one element fails with
			// cvc-particle.1.1.
			if(end - start < minOccurs) {
				owner.con.sicEltErrorCode(node, "cvc-particle.1.1", "minOccurs for wildcard is not adhered to");
				return false;
			}
			// Integer.MAX_VALUE stands for an unbounded maxOccurs and is never compared.
			if(maxOccurs != Integer.MAX_VALUE && end - start > maxOccurs) {
				owner.con.sicEltErrorCode(node, "cvc-particle.1.2", "maxOccurs for wildcard is not adhered to");
				return false;
			}
			Wildcard wildcard = (Wildcard)term;
			for(int i = start; i < end; i++) {
				boolean result = cvcWildcard(list.item(i), wildcard);
				if(!result) {
					owner.con.sicEltErrorCode((Element)list.item(i), "cvc-particle.1.3", "Element not valid with respect to the wildcard associated with it");
					return false;
				}
			}
			return true;
		}
		if(termType == 3) { // element declaration
			if(end - start < minOccurs) {
				owner.con.sicEltErrorCode(node, "cvc-particle.1.1", "minOccurs for element declaration is not adhered to");
				return false;
			}
			if(maxOccurs != Integer.MAX_VALUE && end - start > maxOccurs) {
				owner.con.sicEltErrorCode(node, "cvc-particle.1.2", "maxOccurs for element declaration is not adhered to");
				return false;
			}
			ElementDeclaration elemDecl = (ElementDeclaration)term;
			elemDecl.getTargetNamespace();
			elemDecl.getName();
			for(int i = start; i < end; i++) {
				Element element = (Element)list.item(i);
				// iterateGreedilyOneStep matched these elements only by namespace and name; the
				// full assessment against the declaration happens here.
				boolean result = cvcAssessElt(element, elemDecl, false, null);
				if(!result) {
					owner.con.sicEltErrorCode(element, "cvc-particle.2.3", "Element not valid with respect to its declaration");
					return false;
				}
			}
			return true;
		}
		if(termType == 7) { // model group
			// Nested particles of the group are validated during this matching, inside the
			// compositor branches of iterateGreedilyOneStep.
			int result = iterateGreedily(list, start, end, particle, node);
			if(result != end) {
				owner.con.sicEltErrorCode(node, "cvc-particle.3", "Element child list not valid with respect to the particle associated with it (Check if the order of elements and minOccurs/maxOccurs are ok)");
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Iterates greedily the particle's term (i.e. as if it is within a sequence together with its minOccurs and maxOccurs).
	 * @return The index in the list up to which the list is valid against this particle, or -1
	 * if the term matched fewer times than minOccurs.
	 */
	private int iterateGreedily(NodeList list, int start, int end, Particle particle, Element node)
		throws SchemaException {
		// There is no backtracking. For example, with maxOccurs 2 and three matching siblings, the
		// third step makes occurrences 3, and the method returns the index after the second
		// sibling, leaving the third for the next particle. A failing step returns the current
		// position if minOccurs was reached and -1 otherwise.
		int minOccurs = particle.getMinOccurs();
		int maxOccurs = particle.getMaxOccurs();
		int occurrences = 0;
		com.sap.engine.lib.schema.components.Base term = particle.getTerm();
		while(true) {
			int result = iterateGreedilyOneStep(list, start, end, term, node);
			if(result == -1) {
				return (occurrences >= minOccurs) ? start : -1;
			}
			if(++occurrences > maxOccurs) {
				return start;
			}
			// An empty match can repeat up to minOccurs without consuming anything, so it ends the loop.
			if(result == start) {
				return start;
			}
			start = result;
		}
	}

	//returns -1 if fails, the appropriate index if it is ok
	private int iterateGreedilyOneStep(NodeList list, int start, int end, com.sap.engine.lib.schema.components.Base term, Element node)
	throws SchemaException {
		// Matches the term once at start. Wildcards and element declarations consume exactly one
		// item; an element declaration compares namespace and local name only. Model groups are
		// matched by compositor: xs:all in any order, choice by its first viable alternative, and
		// sequence in order.
		int termType = term.getTypeOfComponent();
		if(termType == 10) { // wildcard
			if(start == end) return -1;
			boolean matches = cvcWildcard(list.item(start), (Wildcard)term);
			return matches ? start + 1 : -1;
		}
		if(termType == 3) { // element declaration
			// At the end of the range a single-item term cannot match.
			if(start == end) return -1;
			ElementDeclaration elemDecl = (ElementDeclaration)term;
			String uri = elemDecl.getTargetNamespace();
			String local = elemDecl.getName();
			Node item = list.item(start);
			String itemUri = item.getNamespaceURI();
			itemUri = (itemUri == null) ? "" : itemUri;
			String itemLocal = item.getLocalName();
			if(local.equals(itemLocal) && uri.equals(itemUri)) {
				return start + 1;
			}
			return -1;
		}
		if(termType == 7) { // model group
			ModelGroup modelGroup = (ModelGroup)term;
			int stack0 = stack.size();
			modelGroup.getParticles(stack);
			int stack1 = stack.size();
			int result;
			// Every particle of an xs:all group is cast to an element declaration. Each child is
			// matched against the declaration with its namespace and name and validated at once
			// with cvcElt. A repeated name ends matching: for decls a, b and children b, a, a, the
			// second a stops the loop at index 2.
			if(modelGroup.isCompositorAll()) {
				int count = stack1 - stack0;
				boolean[] found = new boolean[count];
				ElementDeclaration[] eds = new ElementDeclaration[count];
				Particle[] particles = new Particle[count];
				String[] edUris = new String[count];
				String[] edLocals = new String[count];
				for(int i = 0; i < count; i++) {
					particles[i] = (Particle)stack.get(stack0 + i);
					eds[i] = (ElementDeclaration)particles[i].getTerm();
					edUris[i] = eds[i].getTargetNamespace();
					edLocals[i] = eds[i].getName();
				}
				mainLoop:
				while(start < end) {
					Node currentNode = list.item(start);
					// The augmentation is set on every child examined, including one that then
					// matches no declaration.
					if(canonicalizationProcessing) {
						((Base)currentNode).setAugmentation("[validating model group all]", term);
					}
					String currentUri = currentNode.getNamespaceURI();
					currentUri = (currentUri == null) ? "" : currentUri;
					String currentLocal = currentNode.getLocalName();
					boolean matched = false;
					loop:
					for(int i = 0; i < count; i++) {
						if(currentUri.equals(edUris[i]) && currentLocal.equals(edLocals[i])) {
							if(found[i]) break loop;
							matched = true;
							found[i] = true;
							boolean valid = cvcElt((Element)currentNode, eds[i]);
							if(!valid) {
								result = -1;
								owner.con.sicEltErrorCode((Element)currentNode, "cvc-particle.3.3", "Element participates in an xs:all group and is invalid");
								break mainLoop;
							}
							break; //match found
						}
					}
					if(matched) {
						start++;
						continue;
					} else {
						break;
					}
				}
				// The index of the first child not consumed by the group; the loop below can still
				// replace it with -1.
				result = start;
				for(int i = 0; i < count; i++) {
					// After matching, every unmatched declaration with minOccurs above zero fails
					// the whole group.
					if(!found[i] && particles[i].getMinOccurs() > 0) {
						result = -1;
						owner.con.sicEltErrorCode(node, "cvc-particle.3.3", "Element's children are not valid against an xs:all model group - some element declaration in the group has minOccurs = '1', but there is no corresponding element info item among the children");
						result = -1;
						break;
					}
				}
				
			} else if(modelGroup.isCompositorChoice()) {
				// The first alternative whose greedy iteration does not fail is taken, and later
				// alternatives are not tried even if cvcParticle then rejects it. An alternative
				// with minOccurs 0 always succeeds with an empty match, so choice(a?, b) against
				// child b consumes nothing.
				result = -1;
				for(int i = stack0; i < stack1; i++) {
					Particle particle = (Particle)stack.get(i);
					result = iterateGreedily(list, start, end, particle, node);
					if(result != -1) {
						boolean partValid = cvcParticle(list, start, result, particle, node);
						if(!partValid) {
							result = -1;
						}
						break;
					}
				}
			} else if(modelGroup.isCompositorSequence()) {
				// Each particle matches from where the previous one ended and is validated over
				// exactly the range it consumed. The first failure makes the whole sequence -1.
				result = start;
				for(int i = stack0; i < stack1; i++) {
					Particle particle = (Particle)stack.get(i);
					int previous = result;
					result = iterateGreedily(list, result, end, particle, node);
					if(result == -1) {
						break;
					}
					boolean partValid = cvcParticle(list, previous, result, particle, node);
					if(!partValid) {
						result = -1;
						break;
					}
				}
			} else {
				// A group with no recognized compositor never matches.
				result = -1;
			}
			stack.setSize(stack0);
			return result;
		}
		return -1;
	}

	/**
	 * Compiles through the shared cache. Atomic types use the grouped pattern logic in
	 * cvcDatatypeValid instead, so this runs for facets routed through cvcFacetValid, such as
	 * those of a list type.
	 */
	protected boolean cvcPatternValid(
		Node node,
		String text,
		SimpleTypeDefinition simpleType,
		Facet facet)
		throws SchemaException {
		boolean result = getRegularExpression(facet.getValue()).matches(text);
		if(!result) {
			owner.con.errorCode(node, "cvc-pattern-valid", "Value does not match its regular expression");
		}
		return result;
	}

	protected com.sap.engine.lib.schema.components.Base cvcResolveInstance(
		String uri,
		String local,
		int componentType)
		throws SchemaException {
		// Delegates directly to the schema's top-level lookup with the given component type.
		return owner.schema.getTopLevelComponent(uri, local, componentType);
	}

	/**
	 * Wraps cvcDatatypeValid with an extra cvc-simple-type error. The augmentation is set
	 * afterwards, so the outer type overwrites the item or member types recorded by nested calls.
	 */
	protected boolean cvcSimpleType(
		Node node,
		String text,
		SimpleTypeDefinition simpleType)
		throws SchemaException {
		boolean result = cvcDatatypeValid(node, text, simpleType);
		if(!result) {
			owner.con.sicSTErrorCode(node, "cvc-simple-type", "Content not valid");
		}
		if(canonicalizationProcessing) {
			((Base)node).setAugmentation("[type definition]", simpleType);
		}
		return result;
	}

	/**
	 * Also assesses the attributes
	 */
	protected boolean cvcType(Element element, TypeDefinitionBase td)
		throws SchemaException {
		// The type is reported to sicEltType before the null check, so a missing type is reported
		// too.
		owner.con.sicEltType(element, null, td, null);
		if (td == null) {
			owner.con.sicEltErrorCode(
				element,
				"cvc-type.1",
				"Missing type definition");
			return false;
		}
		if (td.getTypeOfComponent() == 2) { // simple type definition
			if (hasSpecialAttributes(element)) {
				//TODO refer to schema document for instances
			}
			// A simple type rejects child elements, and its value is the concatenation of the
			// element's direct text and CDATA children.
			if (hasChildElements(element)) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-type.3.1.2",
					"Element is of a simple type, but has child elements");
				return false;
			}
			String value = getContentOf(element);
			boolean result =
				cvcDatatypeValid(element, value, (SimpleTypeDefinition) td);
			if (!result) {
				owner.con.sicEltErrorCode(
					element,
					"cvc-type.3.1.3",
					"Content not valid");
				return false;
			}
			return true;
		}
		ComplexTypeDefinition complexType = (ComplexTypeDefinition) td;
		// The abstract case is caught here with cvc-type.2 before cvcComplexType, which has its
		// own cvc-complex-type.1 report.
		if (complexType.isAbstract()) {
			owner.con.sicEltErrorCode(
				element,
				"cvc-type.2",
				"Cannot validate an element with respect to an abstract type");
			return false;
		}
		boolean result = cvcComplexType(element, complexType);
		if (!result) {
			owner.con.sicEltErrorCode(
				element,
				"cvc-type.3.2",
				"Element not valid with respect to its complex type");
			return false;
		}
		if(canonicalizationProcessing) {
			((Base)element).setAugmentation("[type definition]", td);
		}
		return true;
	}

	/**
	 * The namespace constraint is checked first. Then lax validates only when a top-level
	 * declaration exists, strict requires one through cvcAssessAttr or cvcAssessElt with a null
	 * declaration, and skip only walks the node to record augmentations.
	 */
	protected boolean cvcWildcard(Node node, Wildcard wildcard)
		throws SchemaException {
		boolean result =
			cvcWildcardNamespace(node, node.getNamespaceURI(), wildcard);
		if (!result) {
			return false;
		}
		if (wildcard.isProcessContentsLax()) {
			return processWildcardNode(node, wildcard.isAttribWildcard(), true);
		} else if (wildcard.isProcessContentsStrict()) {
			if (wildcard.isAttribWildcard()) {
				// The null declaration forces the top-level lookup, so an undeclared attribute
				// fails with cvc-assess-attr.1.
				return cvcAssessAttr((Attr) node, null);
			}
			return cvcAssessElt((Element)node, null, false, null);
		} else if (wildcard.isProcessContentsSkip()) {
			//TODO write code well.
			//TODO See if this is ok to be done in every such case
			processWildcardNode(node, wildcard.isAttribWildcard(), false);
		}
		return true;
	}

	/**
	 * In lax mode, a node with a top-level declaration is fully assessed and returned, and its
	 * children are not walked here. Otherwise the node is marked, and each child element is
	 * processed recursively as an element with the same mode. For example, an undeclared x holding
	 * a declared y under a lax wildcard marks x and validates y.
	 */
	private boolean processWildcardNode(Node node, boolean isAttribWildcard, boolean isLaxContent) throws SchemaException {
		//FIXME - maybe one more iteration for attributes of the node and their children
		String uri = node.getNamespaceURI();
		if (uri == null) {
			uri = "";
		}
		String localName = node.getLocalName();
		String value = DOM.getNodeValue(node);
		boolean validationAttempted = true;
		if (isLaxContent) {
			if (isAttribWildcard) {
				AttributeDeclaration attribDeclr = owner.getSchema().getTopLevelAttributeDeclaration(uri, localName);
				if (attribDeclr != null) {
					return cvcAssessAttr((Attr) node, attribDeclr);
				}
				validationAttempted = false;
			} else {
				ElementDeclaration elemDeclr = owner.getSchema().getTopLevelElementDeclaration(uri, localName);
				if (elemDeclr != null) {
					return cvcAssessElt((Element) node, elemDeclr, false, null);
				}
				validationAttempted = false;
			}
		}
		if (canonicalizationProcessing) {
			if (value != null) {
				((NodeImpl) node).setAugmentation("[normalized value]", value);
				((NodeImpl) node).setAugmentation("[schema normalized value]", value);
			}
			// Reached only when validation was not attempted, either in skip mode or in lax mode
			// without a declaration.
			if(!isLaxContent || !validationAttempted) {
				setValidationAttemptedAugToFalse(node);
			}
		}
		if (node instanceof Element) {
			NodeList nodeList = node.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node childNode = nodeList.item(i);
				if (childNode instanceof Element) {
					boolean result = processWildcardNode(childNode, false, isLaxContent);
					if (result == false) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Marks the node and every attribute on it, copying each attribute's value into both
	 * normalized-value augmentations. It then climbs the ancestors and stops at the document or at
	 * the first ancestor already marked, which also keeps repeated calls from re-walking the same
	 * chain.
	 */
	private void setValidationAttemptedAugToFalse(Node node) {
		((NodeImpl) node).setAugmentation("[validation attempted]", Boolean.FALSE);
		if (node.getAttributes() != null) {
			NamedNodeMap namedNodeMap = node.getAttributes();
			for (int i = 0; i < namedNodeMap.getLength(); i++) {
				AttrImpl attr = (AttrImpl) namedNodeMap.item(i);
				String value = attr.getValue();
				attr.setAugmentation("[normalized value]", value);
				attr.setAugmentation("[schema normalized value]", value);
				attr.setAugmentation("[validation attempted]", Boolean.FALSE);
			}
		}
		// An attribute has no parent node in DOM, so its owner element is used as the next level
		// up.
		Node parent = node instanceof Attr ? ((Attr)node).getOwnerElement() : node.getParentNode();
		if (parent != null && !(parent instanceof Document) && !((ElementImpl)parent).hasAugmentation("[validation attempted]")) {
			setValidationAttemptedAugToFalse((Element) parent);
		}
	}

	/**
	 * Any namespace passes. A negated constraint rejects its own namespace and also no namespace.
	 * Otherwise the URI must equal a listed member; for example, members {"urn:a"} against an
	 * element in no namespace compare "" and fail with cvc-wildcard-namespace.3.
	 */
	protected boolean cvcWildcardNamespace(
		Node node,
		String uri,
		Wildcard wildcard)
		throws SchemaException {
		if (wildcard.isNamespaceConstraintAny()) {
			return true;
		}
		// A null namespace is compared as "", so an absent namespace must appear as "" in the
		// member list to be accepted.
		uri = (uri == null) ? "" : uri;
		String negated = wildcard.getNamespaceConstraintNegated();
		if (negated != null) {
			if (uri.equals(negated)) {
				owner.con.errorCode(node, "cvc-wildcard-namespace.2.2.2", "The namespace uri of this node is equal to the negated namespace constraint");
				return false;
			}
			if (uri.length() == 0) {
				owner.con.errorCode(node, "cvc-wildcard-namespace.2.2.3", "The presence of a negated namespace constraint disallows the null uri");
				return false;
			}
			return true;
		}
		int stack0 = stack.size();
		wildcard.getNamespaceConstraintMembers(stack);
		int stack1 = stack.size();
		boolean result = false;
		for(int i = stack0; i < stack1; i++) {
			if(uri.equals(stack.get(i))) {
				result = true;
				break;
			}
		}
		stack.setSize(stack0);
		if(!result) {
			owner.con.errorCode(node, "cvc-wildcard-namespace.3", "The namespace uri of this node is not among the members of the namespace constraint");
		}
		return result;
	}

	/**
	 * The flag is read as each check runs, so a change applies to every later check on this
	 * instance.
	 */
	protected void setCanonicalizationProcessing(boolean canonicalizationProcessing) {
		this.canonicalizationProcessing = canonicalizationProcessing;
	}

	protected boolean getCanonicalizationProcessing() {
		return canonicalizationProcessing;
	}

	/**
	 * Returns true as soon as an attribute falls outside the xsi set accepted by
	 * isSpecialAttribute; an element with no attributes, or only such xsi attributes, gives false.
	 */
	private static boolean hasSpecialAttributes(Node element)
		throws SchemaException {
		NamedNodeMap attrs = element.getAttributes();
		int nAttrs = attrs.getLength();
		for (int i = 0; i < nAttrs; i++) {
			if (!isSpecialAttribute(attrs.item(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSpecialAttribute(Node attr)
		throws SchemaException {
		String uri = attr.getNamespaceURI();
		uri = (uri == null) ? "" : uri;
		if (!"http://www.w3.org/2001/XMLSchema-instance".equals(uri)) {
			return false;
		}
		String local = attr.getLocalName();
		// The accepted local names are type, nil, null, schemaLocation and
		// noNamespaceSchemaLocation, all in the XML Schema instance namespace.
		return local.equals("type")
			|| local.equals("nil")
			|| local.equals("null")
			|| local.equals("schemaLocation")
			|| local.equals("noNamespaceSchemaLocation");
	}

	/**
	 * True on the presence of xsi:nil or xsi:null with any value, unlike isNilled.
	 */
	private static boolean hasXsiNil(Node element)
		throws SchemaException {
		NamedNodeMap attrs = element.getAttributes();
		int nAttrs = attrs.getLength();
		for (int i = 0; i < nAttrs; i++) {
			if (isXsiNil(attrs.item(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isXsiNil(Node attr)
		throws SchemaException {
		String uri = attr.getNamespaceURI();
		uri = (uri == null) ? "" : uri;
		if (!"http://www.w3.org/2001/XMLSchema-instance".equals(uri)) {
			return false;
		}
		String local = attr.getLocalName();
		return local.equals("nil") || local.equals("null");
	}

	/**
	 * The first xsi:nil or xsi:null attribute decides, and only the exact values "1" and "true"
	 * count, so "TRUE" or " true" is not nilled.
	 */
	private static boolean isNilled(Node element)
		throws SchemaException {
		NamedNodeMap attrs = element.getAttributes();
		int nAttrs = attrs.getLength();
		for (int i = 0; i < nAttrs; i++) {
			if (isXsiNil(attrs.item(i))) {
				String v = attrs.item(i).getNodeValue();
				return v.equals("1") || v.equals("true");
			}
		}
		return false;
	}

	/**
	 * Only element children count; text, comments and processing instructions are ignored.
	 */
	private static boolean hasChildElements(Node element)
		throws SchemaException {
		NodeList children = element.getChildNodes();
		int nChildren = children.getLength();
		for (int i = 0; i < nChildren; i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any text node counts, even one holding only whitespace; comments and processing instructions
	 * do not.
	 */
	private static boolean hasChildElementsOrContent(Node element)
		throws SchemaException {
		NodeList children = element.getChildNodes();
		int nChildren = children.getLength();
		for (int i = 0; i < nChildren; i++) {
			int nodeType = children.item(i).getNodeType();
			if (nodeType == Node.ELEMENT_NODE
				|| nodeType == Node.TEXT_NODE
				|| nodeType == Node.CDATA_SECTION_NODE) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasNonWhitespaceContent(Node element)
		throws SchemaException {
		NodeList children = element.getChildNodes();
		int nChildren = children.getLength();
		for (int i = 0; i < nChildren; i++) {
			int nodeType = children.item(i).getNodeType();
			if (nodeType == Node.TEXT_NODE
				|| nodeType == Node.CDATA_SECTION_NODE) {
				String s = children.item(i).getNodeValue();
				for (int j = 0; j < s.length(); j++) {
					char ch = s.charAt(j);
					// These four characters are XML's whitespace set; any other character,
					// including a non-breaking space, counts as content.
					if (ch != ' '
						&& ch != '\n'
						&& ch != '\r'
						&& ch != '\t') {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * How many base types up a facet of the type is inherited from (0 for the type's own): a
	 * restriction of an atomic type holds its base's facets too.
	 */
	private int derivationStep(SimpleTypeDefinition td, Facet facet) {
		// Climbs the chain of atomic base types while each base's facet list still contains the
		// facet, compared with equals. For example, a pattern declared on A and inherited through
		// B by C gives 2 for C, when A's own base lacks it. The Vector is reused for each level.
		int step = 0;
		Vector facets = new Vector();
		for (SimpleTypeDefinition base = td.getBaseTypeDefinitionSimple(); base != null && base.isVarietyAtomic(); base = base.getBaseTypeDefinitionSimple()) {
			facets.clear();
			base.getFacets(facets);
			if (!facets.contains(facet)) {
				break;
			}
			step++;
		}
		return step;
	}

	private RegularExpression getRegularExpression(String pattern)
		throws SchemaException {
		// Each distinct pattern string is compiled once; the cache key is the exact string, so
		// patterns differing only in spacing compile separately.
		RegularExpression regex =
			(RegularExpression) regular.get(pattern);
		if (regex == null) {
			regex = new RegularExpression(pattern);
			regular.put(pattern, regex);
		}
		return regex;
	}

	/**
	 * Element-only or mixed content has no simple type, so the raw text is compared with the fixed
	 * string exactly. Otherwise both are parsed and compared by value, and an unparsable actual
	 * value never matches.
	 */
	private boolean matchesFixed(Element element, TypeDefinitionBase td, String fixedConstraint)
		throws SchemaException {
		String value = getContentOf(element);
		SimpleTypeDefinition simpleType = (td.getTypeOfComponent() == 2) ? (SimpleTypeDefinition) td : ((ComplexTypeDefinition) td).getContentTypeSimpleTypeDefinition();
		FundamentalFacets facets = (simpleType == null) ? null : simpleType.getFundamentalFacets();
		if (facets == null) {
			return value.equals(fixedConstraint);
		}
		Object actualValue = facets.parse(value);
		return actualValue != null && facets.equal(actualValue, facets.parse(fixedConstraint));
	}

	/**
	 * Concatenates only direct text and CDATA children without whitespace normalization; text
	 * inside child elements is ignored. For example, "a<!--c-->b" yields "ab".
	 */
	private String getContentOf(Element element)
		throws SchemaException {
		NodeList children = element.getChildNodes();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0, nChildren = children.getLength(); i < nChildren; i++) {
			int nodeType = children.item(i).getNodeType();
			if (nodeType == Node.CDATA_SECTION_NODE
				|| nodeType == Node.TEXT_NODE) {
				buffer.append(children.item(i).getNodeValue());
			}
		}
		return buffer.toString();
	}

	public static final boolean TRACE = false;

}
