/*
 * Validates DOM elements and attributes against XML Schema components, each cvc method returning
 * true or false and reporting failures with a rule code through the owner's con object. Element
 * checks run from cvcAssessElt through cvcElt and cvcType into cvcComplexType or cvcDatatypeValid,
 * and child lists are matched by cvcParticle using a greedy, non-backtracking matcher. Attribute
 * checks run through cvcAssessAttr and cvcAttribute into the same simple-type code. Component
 * lists such as facets, particles and attribute uses are pushed onto one shared stack, read from a
 * saved base index and popped back before returning, so nested and recursive calls can share it.
 * Compiled regular expressions are cached by pattern text.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.SchemaException;
import com.zalmefen.lib.schema.components.AttributeDeclaration;
import com.zalmefen.lib.schema.components.AttributeUse;
import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.ComplexTypeDefinition;
import com.zalmefen.lib.schema.components.ElementDeclaration;
import com.zalmefen.lib.schema.components.Facet;
import com.zalmefen.lib.schema.components.FundamentalFacets;
import com.zalmefen.lib.schema.components.ModelGroup;
import com.zalmefen.lib.schema.components.Particle;
import com.zalmefen.lib.schema.components.SimpleTypeDefinition;
import com.zalmefen.lib.schema.components.TypeDefinitionBase;
import com.zalmefen.lib.schema.components.Wildcard;
import com.zalmefen.lib.schema.regular.RegularExpression;
import com.zalmefen.lib.xml.dom.ElementOnlyNodeListImpl;
import com.zalmefen.lib.xml.dom.QNameResolver;
import com.zalmefen.lib.xml.util.ListSplitter;

import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Stack;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the per-validator scratch state: the owner gives access to the schema and the error
 * reporter, and the stack and regex cache are reused across calls.
 */
final class ValidationRules {

  /**
   * Supplies schema lookups through owner.schema and all reporting through owner.con.
   */
  private SchemaValidator owner;

  /**
   * Maps a pattern facet's string to its compiled RegularExpression, filled lazily by
   * getRegularExpression and never emptied.
   */
  private Hashtable regular = new Hashtable();
  /**
   * Scratch stack shared by every method that asks a component for a list; each caller records
   * size before and after the push, reads only its own slice, then calls setSize(before), which
   * keeps outer slices intact across recursion.
   */
  private Stack stack = new Stack();

  public static final boolean TRACE = false;

  protected ValidationRules(SchemaValidator owner) {
    this.owner = owner;
  }//ValidationRules(SchemaValidator)


  /**
   * Drops every stack entry; a SchemaException thrown between a push and its setSize leaves
   * entries behind, so this lets the owner start again from an empty stack.
   */
  protected void clear() {
    stack.clear();
  }//clear()


  /**
   * Uses the given declaration when present, otherwise looks up a top-level attribute declaration
   * by namespace and local name, then validates via cvcAttribute and adds a wrapping error code
   * when that fails.
   */
  protected boolean cvcAssessAttr(Attr attr, AttributeDeclaration ad)
  throws SchemaException
  {
    // A null namespace is turned into the empty string because the schema lookup keys no-namespace
    // declarations by the empty string.
    if (ad == null) {
      String uri = attr.getNamespaceURI();
      uri = (uri == null) ? "" : uri;
      String local = attr.getLocalName();
      ad = owner.schema.getTopLevelAttributeDeclaration(uri, local);
      if (ad == null) {
        owner.con.sicAttrErrorCode(attr, "cvc-assess-attr.1", "No declaration could be found for this attribute");
        return false;
      }//if
    }//if

    // cvcAttribute reports its own specific error first, so one failure leaves two error codes,
    // the specific one followed by cvc-assess-attr.2.
    boolean r = cvcAttribute(attr, ad);
    if (r == false)
      owner.con.sicAttrErrorCode(attr, "cvc-assess-attr.2", "Attribute not valid with respect to its declaration");
    return r;

  }//cvcAssessAttr(Attr, AttributeDeclaration)


  /**
   * Chooses what to validate against in a fixed order: a given declaration, then a top-level
   * declaration found by name, then the xsi:type attribute, then the given type. Exactly one
   * outcome is reported per element, and the context element reported is always null.
   */
  protected boolean cvcAssessElt(Element e, ElementDeclaration ed,
    boolean skip, TypeDefinitionBase td
  )
  throws SchemaException
  {
    Element eContext = null;

    // Callers may pass a declaration or a type but not both; a null element is equally rejected.
    if (e == null || (ed != null && td != null)) // (e == null) || NOT ((ed == null) || (td == null))
      throw new IllegalArgumentException();

    // The top-level lookup is skipped when skip is set or when xsi:type is present, so with
    // xsi:type the element is validated against that type alone and not against a global
    // declaration of the same name.
    if (ed == null && skip == false
    && e.hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type") == false) {
      String uri = e.getNamespaceURI();
      uri = (uri == null) ? "" : uri;
      String local = e.getLocalName();
      ed = owner.schema.getTopLevelElementDeclaration(uri, local);
    }//if

    // A declaration takes priority; cvcElt itself also honours xsi:type, so the type override
    // still applies on this path.
    if (ed != null) {
      boolean r = cvcElt(e, ed);
      if (r == false)
        owner.con.sicEltErrorCode(e, "cvc-assess-elt.1.1.2", "Element not valid with respect to to its declaration");
      owner.con.sicEOutcome(e, eContext, (r) ? "valid" : "invalid", "full");
      return r;
    }//if

    // When xsi:type is present it replaces any passed type; if the QName does not resolve, td
    // becomes null and the method falls through to the no-declaration error.
    if (e.hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type")) {
      String s = e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
      String uri = QNameResolver.qnameToURI(s, e);
      String local = QNameResolver.qnameToLocalName(s);
      TypeDefinitionBase tdLocal = owner.schema.getTopLevelTypeDefinition(uri, local);
      td = tdLocal;
    }//if

    if (td != null) {
      boolean r = cvcType(e, td);
      if (r == false)
        owner.con.sicEltErrorCode(e, "cvc-assess-elt.1.2.2", "Element not valid with respect to its type definition");
      owner.con.sicEOutcome(e, eContext, (r) ? "valid" : "invalid", "full");
      return r;
    }//if

    // Reached when no declaration and no type could be determined.
    owner.con.sicEltErrorCode(e, "cvc-assess-elt.1", "Could not find a declaration for this element");
    owner.con.sicEOutcome(e, eContext, "invalid", "full");
    return false;

  }//cvcAssessElt(Element, ElementDeclaration, boolean, TypeDefinitionBase)


  /**
   * Checks in order that a declaration and a simple type exist, that the value is valid for that
   * type, and that it equals any fixed value constraint; the first failure returns false with its
   * own code.
   */
  protected boolean cvcAttribute(Attr attr, AttributeDeclaration ad)
  throws SchemaException
  {

    if (ad == null) {
      owner.con.sicAttrErrorCode(attr, "cvc-attribute.1", "Missing attribute declaration");
      return false;
    }//if

    // An attribute declaration's type is cast to SimpleTypeDefinition without a check, so a
    // non-simple type here throws ClassCastException.
    SimpleTypeDefinition std = (SimpleTypeDefinition) ad.getTypeDefinition();
    if (std == null) {
      owner.con.sicAttrErrorCode(attr, "cvc-attribute.2", "Missing type definition in the attribute declaration");
      return false;
    }//if

    boolean r = cvcSimpleType(attr, attr.getValue(), std);
    if (r == false) {
      owner.con.sicAttrErrorCode(attr, "cvc-attribute.3", "Attribute not valid against its type definition");
      return false;
    }//if

    // Fixed values are compared as parsed values through the type's fundamental facets rather than
    // as strings; an unparsable actual value fails.
    String vcf = ad.getValueConstraintFixed();
    if (vcf != null) {
      FundamentalFacets ff = std.getFundamentalFacets();
      Object actualValue = ff.parse(attr.getNodeValue());
      Object fixedValue = ff.parse(vcf);
      if (actualValue == null || ff.equal(actualValue, fixedValue) == false) {
        owner.con.sicAttrErrorCode(attr, "cvc-attribute.4", "Actual value does not match fixed value");
        return false;
      }//if
    }//if

    return true;

  }//cvcAttribute(Attr, AttributeDeclaration)


  /**
   * Performs only the fixed-value part of cvcAttribute, skipping the null checks and the type
   * validation; the declaration and its type must both be non-null.
   */
  protected boolean cvcAU(Attr attr, AttributeDeclaration ad)
  throws SchemaException
  {
    String vcf = ad.getValueConstraintFixed();
    SimpleTypeDefinition std = (SimpleTypeDefinition) ad.getTypeDefinition();
    if (vcf != null) {
      FundamentalFacets ff = std.getFundamentalFacets();
      Object actualValue = ff.parse(attr.getNodeValue());
      Object fixedValue = ff.parse(vcf);
      if (actualValue == null || ff.equal(actualValue, fixedValue) == false) {
        owner.con.sicAttrErrorCode(attr, "cvc-attribute.4", "Actual value does not match fixed value");
        return false;
      }//if
    }//if
    return true;
  }//cvcAU(Attr,AttributeDeclaration)


  /**
   * Validates an element against a complex type: content rules first (skipped when the element is
   * nilled), then declared attribute uses, then leftover attributes against the attribute
   * wildcard. Every path returns on the first failure.
   */
  protected boolean cvcComplexType(Element e, ComplexTypeDefinition td)
  throws SchemaException
  {
    if (td == null)
      throw new IllegalArgumentException();

    if (td.isAbstract()) {
      owner.con.sicEltErrorCode(e, "cvc-complex-type.1", "Cannot validate an element with respect to an abstract type");
      return false;
    }//if

    // A nilled element has no content to check, but its attributes are still validated below.
    if (isNilled(e) == false) {

      // Any text child counts here, even whitespace only, so an element such as one containing
      // just a space fails an empty content type.
      if (td.isContentTypeEmpty()) {
        // Clause 2.1
        if (hasChildElementsOrContent(e)) {
          owner.con.sicEltErrorCode(e, "cvc-complex-type.2.1", "Element should be empty according to its type definition");
          return false;
        }//if
      } else if (td.getContentTypeSimpleTypeDefinition() != null) {
        // Clause 2.2
        if (hasChildElements(e)) {
          owner.con.sicEltErrorCode(e, "cvc-complex-type.2.2", "Element has children, but is of a complex type with simple content");
          return false;
        }//if
        if (cvcSimpleType(e, getContentOf(e), td.getContentTypeSimpleTypeDefinition()) == false) {
          owner.con.sicEltErrorCode(e, "cvc-complex-type.2.2", "Element not valid with respect to its (simple) type definition");
          return false;
        }//if
      } else {
        // Clause 2.3
        if (td.isMixed() == false && hasNonWhitespaceContent(e)) {
          owner.con.sicEltErrorCode(e, "cvc-complex-type.2.3", "Element has non-whitespace content but is not declared mixed");
          return false;
        }//if
        // Clause 2.4
        NodeList list = new ElementOnlyNodeListImpl(e.getChildNodes());
        boolean r = cvcParticle(list, 0, list.getLength(), td.getContentTypeContentModel(), e);
        if (r == false) {
          owner.con.sicEltErrorCode(e, "cvc-complex-type.2.4", "Element's child list is not valid with respect to the respective content model");
          return false;
        }//if
      }//if

    }//if

    // Clause 3
    NamedNodeMap attrs = e.getAttributes();
    // One flag per attribute records which ones a declared attribute use consumed, so clause 4
    // only looks at the rest.
    int nAttrs = attrs.getLength();
    boolean[] processed = new boolean[nAttrs];

    // The attribute uses occupy stack indices stack0 up to stack1 for the loop below.
    int stack0 = stack.size();
    td.getAttributeUses(stack);
    int stack1 = stack.size();

    boolean returnValue = true;
    for (int i = stack0; i < stack1; i++) {
      AttributeUse au = (AttributeUse) stack.get(i);
      AttributeDeclaration ad = au.getAttributeDeclaration();

      String uri = ad.getTargetNamespace();
      // DOM uses null, not the empty string, for no namespace, so an empty target namespace is
      // converted before getAttributeNodeNS.
      if (uri != null && uri.length() == 0) uri = null;
      Attr attr = e.getAttributeNodeNS(uri, ad.getName());
      if (attr != null) {
        returnValue = cvcAssessAttr(attr, ad);
        if (returnValue == false) {
          owner.con.sicEltErrorCode(e, "cvc-complex-type.3.1", "Attribute not valid");
          break;
        } else {
          // mark as processed
          for (int j = 0; j < nAttrs; j++) {
            // Matched by reference identity against the attribute map, since getAttributeNodeNS
            // returns the node that the map holds.
            if (attrs.item(j) == attr) {
              processed[j] = true;
              break;
            }//if
          }//for
        } //if-else
      } else if (au.isRequired()) {
        returnValue = false;
        owner.con.sicEltErrorCode(e, "cvc-complex-type.4", "A required attribute is missing");
        break;
      }//if-else
    }//for

    // Runs on both the normal and the break path, so the stack is restored before any early
    // return.
    stack.setSize(stack0);

    if (returnValue == false)
      return false;

    // Clause 4
    Wildcard w = td.getAttributeWildcard();
    // Each unconsumed attribute needs a matching wildcard unless it is in the xsi namespace or its
    // name starts with "xml", which covers xmlns declarations and xml-prefixed attributes.
    for (int i = 0; i < nAttrs; i++) {
      if (processed[i] == false) {
        Attr attr = (Attr) attrs.item(i);
        if ("http://www.w3.org/2001/XMLSchema-instance".equals(attr.getNamespaceURI()) == false
          && attr.getNodeName().startsWith("xml") == false) {
          if (w == null) {
            owner.con.sicAttrErrorCode(attr, "cvc-complex-type", "Attribute not declared and there is no wildcard");
            return false;
          } else {
            boolean r = cvcWildcard(attr, w);
            if (r == false) {
              owner.con.sicAttrErrorCode(attr, "cvc-complex-type", "Attribute not declared and the wildcard doesn't match it");
              return false;
            }//if
          }//if-else
        }//if
      }//if
    }//for

    return true;

  }//cvcComplexType(Element, ComplexTypeDefinition)


  /**
   * Validates a string against a simple type by variety: list values are split and each token
   * checked against the item type, unions try members in order until one passes, atomic values are
   * parsed and then checked against every facet.
   */
  protected boolean cvcDatatypeValid(Node node, String s, SimpleTypeDefinition td)
  throws SchemaException
  {
    if (td.isVarietyList()) {
      // Clause 1
      SimpleTypeDefinition itemTD = td.getItemTypeDefinition();
      if (itemTD == null)
        // no item type definition: accept any value
        return true;

      // Each whitespace-separated token must be valid for the item type before the list's own
      // facets are considered; an invalid token returns at once, before anything is pushed on the
      // stack.
      String[] tokens = ListSplitter.split(s);
      for (int i = 0; i < tokens.length; i++) {
        boolean b = cvcDatatypeValid(node, tokens[i], itemTD);
        if (b == false) {
          // Clause 1.1
          return false;
        }//if
      }//for

      // For lists the facets receive the token array as the parsed value, so length facets count
      // items: "a b c" gives 3 tokens and passes a length facet of 3.
      int stack0 = stack.size();
      td.getFacets(stack);
      int stack1 = stack.size();

      // Clause 2
      boolean r = true;
      for (int i = stack0; i < stack1; i++) {
        Facet f = (Facet) stack.get(i);
        r = cvcFacetValid(node, s, td, f, null, tokens);
        if (r == false) {
          // Clause 2.1
          // Clause 2.2
          // This rule will be used for a facet failure (explicit facet etc)
          owner.con.errorCode(node, "cvc-datatype-valid", "A facet failed for a list");
          break;
        }//if
      }//for

      stack.setSize(stack0);

      return r;

    } else if (td.isVarietyUnion()) {

      // Member types are tried in stack order and the first one that accepts the string ends the
      // search.
      int stack0 = stack.size();
      td.getMemberTypeDefinitions(stack);
      int stack1 = stack.size();

      // Member failures are expected while searching, so reporting is suppressed until the loop
      // ends; only one union error is emitted if every member fails.
      owner.con.suppressErrors();

      boolean ok = false;

      // Clause 1
      for (int i = stack0; i < stack1; i++) {
        SimpleTypeDefinition mtd = (SimpleTypeDefinition) stack.get(i);
        if (cvcDatatypeValid(node, s, mtd)) {
          ok = true;
          break;
        }//if
      }//for

      owner.con.unsuppressErrors();

      stack.setSize(stack0);

      if (ok == false) {
        // Clause 1.1 (or a facet failed)
        owner.con.errorCode(node, "cvc-datatype-valid", "Content not valid against its union simple type");
        return false;
      }//if

      return true;

    } else if (td.isVarietyAtomic()) {

      Object o = null;

      // When the type has fundamental facets the string must parse; the parsed object is then
      // handed to value-based facets such as length.
      FundamentalFacets ff = td.getFundamentalFacets();
      if (ff != null) {
        // Clause 1
        o = ff.parse(s);
        if (o == null) {
          // Clause 1.1
          owner.con.sicSTErrorCode(node, "cvc-datatype-valid", "Value '"+s+"' does not belong to the lexical space of its primitive type definition");
          return false;
        }//if
      }//if

      int stack0 = stack.size();
      td.getFacets(stack);
      int stack1 = stack.size();

      // Pattern and enumeration facets are disjunctive, so the value must match at least one
      // pattern and equal at least one enumeration value when present; all other facets must each
      // pass.
      boolean patternPresent = false, patternValid = false;
      boolean enumerationPresent = false, enumerationValid = false;
      boolean returnValue = true;

      // Clauses 2,3,4
      for (int i = stack0; i < stack1; i++) {
        Facet f = (Facet) stack.get(i);
        String fName = f.getName();
        // For two pattern facets a value matching only the second still passes, because
        // patternValid stays true once any pattern matches.
        if (fName.equals("pattern")) {
          patternPresent = true;
          patternValid = patternValid || getRegularExpression(f.getValue()).matches(s);
        } else if (fName.equals("enumeration")) {
          enumerationPresent = true;
          enumerationValid = enumerationValid || cvcEnumerationValid(node, s, td, f);
        } else {
          // Facets other than pattern and enumeration go through cvcFacetValid, and the first
          // failure stops the loop.
          boolean x = cvcFacetValid(node, s, td, f, ff, o);
          if (x == false) {
            // facets failure
            returnValue = false;
            break;
          }//if
        }//if
      }//for

      // The pattern error is reported only when other facets passed, so a value failing a length
      // facet does not also get a pattern error.
      if (returnValue && patternPresent && patternValid == false)
        owner.con.errorCode(node, "cvc-pattern-valid", "Value does not match its regular expression");

      returnValue = returnValue
        && (patternValid || (patternPresent == false))
        && (enumerationValid || (enumerationPresent == false));

      stack.setSize(stack0);

      return returnValue;

    } else {

      // unknown variety
      throw new SchemaValidationException("Unknown variety");

    }//if-else

  }//cvcDatatypeValid(Node,String,SimpleTypeDefinition)


  /**
   * Validates an element against its declaration: abstractness, nil rules, xsi:type override, type
   * validity and fixed value. On success it records the declaration and, for non-nilled elements,
   * any default or fixed value through owner.con.
   */
  protected boolean cvcElt(Element e, ElementDeclaration ed)
  throws SchemaException
  {

    if (ed == null) {
      owner.con.sicEltErrorCode(e, "cvc-elt.1", "Missing element declaration");
      return false;
    }//if

    if (ed.isAbstract()) {
      // Clause 2
      owner.con.sicEltErrorCode(e, "cvc-elt.2", "Cannot validate with respect to an abstract element declaration");
      return false;
    }//if

    boolean clause32Applied = false;

    // xsi:nil on a non-nillable declaration fails whatever its value, since hasXsiNil checks
    // presence only; on a nillable one only the values "true" or "1" make it nilled.
    if (ed.isNillable() == false) {

      // Clause 3.1
      if (hasXsiNil(e)) {
        owner.con.sicEltErrorCode(e, "cvc-elt.3.1", "Element has xsi:nil, but is not declared nillable");
        return false;
      }//if

    } else {

      // A nilled element must have no element or text children at all, whitespace included, and
      // may not carry a fixed value.
      if (isNilled(e)) {
        if (hasChildElementsOrContent(e)) {
          // Clause 3.2.1
          owner.con.sicEltErrorCode(e, "cvc-elt.3.2.1", "Nilled elements should have no content");
          return false;
        }//if
        if (ed.getValueConstraintFixed() != null) {
          // Clause 3.2.1
          owner.con.sicEltErrorCode(e, "cvc-elt.3.2.1", "Fixed elements cannot be nilled");
          return false;
        }//if
        clause32Applied = true;
      }//if

    }//if-else

    // The declared type is the default, and a resolvable xsi:type replaces it; an unresolvable one
    // fails here rather than falling back.
    TypeDefinitionBase td = ed.getTypeDefinition();

    if (e.hasAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type")) {
      String s = e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
      String uri = QNameResolver.qnameToURI(s, e);
      String local = QNameResolver.qnameToLocalName(s);
      TypeDefinitionBase tdLocal = owner.schema.getTopLevelTypeDefinition(uri, local);
      if (tdLocal == null) {
        // Clause 4.2
        // This rule will be used for type not found
        owner.con.sicEltErrorCode(e, "cvc-elt.4.2", "Could not resolve xsi:type");
        return false;
      } else {
        td = tdLocal;
      }//if
    }//if

    String vcd = ed.getValueConstraintDefault();
    String vcf = ed.getValueConstraintFixed();

    // Type validation is skipped only for an element with no content, not nilled, whose
    // declaration has a default or fixed value; such an element takes that value instead.
    if (( vcd == null && vcf == null )
    || hasChildElementsOrContent(e)
    || clause32Applied) {
      boolean v = cvcType(e, td);
      if (v == false) {
        // Clause 5.2.1
        owner.con.sicEltErrorCode(e, "cvc-elt.5.2.1", "Element not valid with respect to its type definition");
        return false;
      }//if
      // A fixed element may not have child elements even when its type would allow them.
      if (vcf != null && clause32Applied == false
      && hasChildElements(e)) {
        // Clause 5.2.2.1
        owner.con.sicEltErrorCode(e, "cvc-elt.5.2.2.1", "Element has children, but is declared fixed");
        return false;
      }//if
      // The fixed check compares the element's text against vcf through the simple type that td
      // provides.
      if (vcf != null && clause32Applied == false
      && matchesFixed(e, td, vcf) == false) {
        // Clause 5.2.2.2
        owner.con.sicEltErrorCode(e, "cvc-elt.5.2.2.2", "Element content does not match its fixed value");
        return false;
      }//if
    }//if

    // Reached only on success, so the declaration is recorded for valid elements alone.
    owner.con.sicEltDecl(e, ed, clause32Applied);

    // A fixed value takes precedence over a default when both are set.
    String vc = (vcf == null) ? vcd : vcf;
    if (clause32Applied == false && vc != null)
      owner.con.sicEltDefault(e, vc);

    return true;

  }//cvcElt(Element, ElementDeclaration)


  /**
   * Parses both the facet value and the input with the type's fundamental facets and compares them
   * by value, so results depend on ff.equal rather than on string equality.
   */
  protected boolean cvcEnumerationValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    FundamentalFacets ff = std.getFundamentalFacets();
    Object obj0 = ff.parse(f.getValue());
    Object obj1 = ff.parse(s);
    boolean r = ff.equal(obj0, obj1);
    return r;
  }//cvcEnumerationValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * Dispatches one facet to its checker by facet name; the whitespace facet and any unrecognised
   * name are accepted without checking. A failure adds the generic cvc-facet-valid.1 after the
   * checker's own code.
   */
  protected boolean cvcFacetValid(Node node, String s, SimpleTypeDefinition std, Facet f, FundamentalFacets ff, Object o)
  throws SchemaException
  {
    String fName = f.getName();
    boolean r = true;
    if (fName.equals("length")) {
      r = cvcLengthValid(node, s, std, f, ff, o);
    } else if (fName.equals("minLength")) {
      r = cvcMinLengthValid(node, s, std, f, ff, o);
    } else if (fName.equals("maxLength")) {
      r = cvcMaxLengthValid(node, s, std, f, ff, o);
    } else if (fName.equals("minExclusive")) {
      r = cvcMinExclusiveValid(node, s, std, f);
    } else if (fName.equals("maxExclusive")) {
      r = cvcMaxExclusiveValid(node, s, std, f);
    } else if (fName.equals("minInclusive")) {
      r = cvcMinInclusiveValid(node, s, std, f);
    } else if (fName.equals("maxInclusive")) {
      r = cvcMaxInclusiveValid(node, s, std, f);
    } else if (fName.equals("totalDigits")) {
      r = cvcTotalDigitsValid(node, s, std, f);
    } else if (fName.equals("fractionDigits")) {
      r = cvcFractionDigitsValid(node, s, std, f);
    } else if (fName.equals("enumeration")) {
      r = cvcEnumerationValid(node, s, std, f);
    } else if (fName.equals("whitespace")) {
      // whitespace facet is not checked
    } else if (fName.equals("pattern")) {
      r = cvcPatternValid(node, s, std, f);
    }//if

    // Two errors are emitted for one failing facet, the specific one from the checker and this
    // generic one.
    if (r == false) {
      owner.con.errorCode(node, "cvc-facet-valid.1", "A facet did not apply");
    }//if
    return r;

  }//cvcFacetValid(Node, String, SimpleTypeDefinition, Facet, FundamentalFacets, Object)


  protected boolean cvcFractionDigitsValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    return true;
  }//cvcFractionDigitsValid(Node, String, SimpleTypeDefinition, Facet)


  protected boolean cvcId()
  throws SchemaException
  {
    return true;
  }//cvcId()


  protected boolean cvcIdentityConstraint()
  throws SchemaException
  {
    return true;
  }//cvcIdentityConstraint()


  /**
   * Lists and binary values are measured as arrays, so the length is the item or byte count;
   * anything else uses the character count of the parsed value's toString.
   */
  private static int getLengthDependingOnType(Object o, SimpleTypeDefinition std)
  throws SchemaException
  {
    // binary values and lists are measured as arrays
    int length;
    // Array.getLength throws IllegalArgumentException if a list type's value is not an array; list
    // callers pass the token array from cvcDatatypeValid.
    if ((o instanceof byte[]) || std.isVarietyList())
      length = Array.getLength(o);
    else
      length = o.toString().length();
    return length;
  }//getLengthDependingOnType(Object, SimpleTypeDefinition)


  /**
   * Passes when the measured length equals the facet value exactly; a non-integer facet value
   * throws NumberFormatException.
   */
  protected boolean cvcLengthValid(Node node, String s, SimpleTypeDefinition std, Facet f, FundamentalFacets ff, Object o)
  throws SchemaException
  {
    int l = getLengthDependingOnType(o, std);
    // Example: a string value "abcd" with facet value 4 gives l = 4 and passes.
    boolean r = l == Integer.parseInt(f.getValue());
    if (r == false) {
      owner.con.errorCode(node, "cvc-length-valid", "Facet xs:length failed");
    }//if
    return r;
  }//cvcLengthValid(Node, String, SimpleTypeDefinition, Facet, FundamentalFacets, Object)


  protected boolean cvcMinLengthValid(Node node, String s, SimpleTypeDefinition std, Facet f, FundamentalFacets ff, Object o)
  throws SchemaException
  {
    int l = getLengthDependingOnType(o, std);
    boolean r = l >= Integer.parseInt(f.getValue());
    if (r == false) {
      owner.con.errorCode(node, "cvc-length-valid", "Facet xs:minLength failed");
    }//if
    return r;
  }//cvcMinLengthValid(Node, String, SimpleTypeDefinition, Facet, FundamentalFacets, Object)


  protected boolean cvcMaxLengthValid(Node node, String s, SimpleTypeDefinition std, Facet f, FundamentalFacets ff, Object o)
  throws SchemaException
  {
    int l = getLengthDependingOnType(o, std);
    boolean r = l <= Integer.parseInt(f.getValue());
    if (r == false) {
      owner.con.errorCode(node, "cvc-length-valid", "Facet xs:maxLength failed");
    }//if
    return r;
  }//cvcMaxLengthValid(Node, String, SimpleTypeDefinition, Facet, FundamentalFacets, Object)


  /**
   * Counts every ASCII digit in the lexical string and passes when the count is at most the facet
   * value.
   */
  protected boolean cvcTotalDigitsValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    int v = Integer.parseInt(f.getValue());
    int c = 0;
    int ls = s.length();
    // Signs, decimal points and other characters are skipped while leading and trailing zeros are
    // counted, so "-012.50" counts 5 digits.
    for (int i = 0; i < ls; i++) {
      char ch = s.charAt(i);
      if (ch >= '0' && ch <= '9')
        c++;
    }//for
    boolean r = c <= v;
    if (r == false) {
      owner.con.errorCode(
        node, "cvc-totalDigits-valid.1", "The number of digits in the value"
          + " must be less than or equal to the limit specified in the"
          + " totalDigits facet"
      );
    }//if
    return r;
  }//cvcTotalDigitsValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * For numeric types the value must be strictly less than the facet bound; for non-numeric types
   * this check always passes.
   */
  protected boolean cvcMaxExclusiveValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    FundamentalFacets ff = std.getFundamentalFacets();
    if (ff.isNumeric()) {
      // Both the value and the bound are parsed anew on each call, then compared with ff.less.
      boolean r = ff.less(ff.parse(s), ff.parse(f.getValue()));
      if (r == false) {
        owner.con.errorCode(node, "cvc-maxInclusive-valid", "Facet xs:maxInclusive failed");
      }//if
      return r;
    } else {
      return true;
    }//if-else
  }//cvcMaxExclusiveValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * For numeric types the value passes unless the bound is less than it, so a bound of 10 accepts
   * 10 because less(10, 10) is false.
   */
  protected boolean cvcMaxInclusiveValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    FundamentalFacets ff = std.getFundamentalFacets();
    if (ff.isNumeric()) {
      boolean r = !ff.less(ff.parse(f.getValue()), ff.parse(s));
      if (r == false) {
        owner.con.errorCode(node, "cvc-maxInclusive-valid", "Facet xs:maxInclusive failed");
      }//if
      return r;
    } else {
      return true;
    }//if-else
  }//cvcMaxInclusiveValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * For numeric types the bound must be strictly less than the value, so a bound of 0 rejects 0
   * and accepts 1; non-numeric types always pass.
   */
  protected boolean cvcMinExclusiveValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    FundamentalFacets ff = std.getFundamentalFacets();
    if (ff.isNumeric()) {
      boolean r = ff.less(ff.parse(f.getValue()), ff.parse(s));
      if (r == false) {
        owner.con.errorCode(node, "cvc-maxInclusive-valid", "Facet xs:maxInclusive failed");
      }//if
      return r;
    } else {
      return true;
    }//if-else
  }//cvcMinExclusiveValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * For numeric types the value passes unless it is less than the bound, so the bound itself is
   * accepted.
   */
  protected boolean cvcMinInclusiveValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    FundamentalFacets ff = std.getFundamentalFacets();
    if (ff.isNumeric()) {
      boolean r = !ff.less(ff.parse(s), ff.parse(f.getValue()));
      if (r == false) {
        owner.con.errorCode(node, "cvc-minInclusive-valid", "Facet xs:minInclusive failed");
      }//if
      return r;
    } else {
      return true;
    }//if-else
  }//cvcMinInclusiveValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * Runs one greedy pass of the model group from start and succeeds only if it consumes exactly up
   * to end.
   */
  protected boolean cvcModelGroup(NodeList list, int start, int end, ModelGroup mg, Element node)
  throws SchemaException
  {
    int x = iterateGreedilyOneStep(list, start, end, mg, node);
    boolean r = (x == end);
    return r;
  }//cvcModelGroup(NodeList, int, int, ModelGroup, Element)


  /**
   * Validates the child elements in list positions start (inclusive) to end (exclusive) as
   * occurrences of one particle's term: for a wildcard or element term the range size must fit
   * minOccurs..maxOccurs and each child must match; for a model group the greedy matcher must
   * consume the whole range.
   */
  protected boolean cvcParticle(NodeList list, int start, int end, Particle p, Element node)
  throws SchemaException
  {
    Base term = p.getTerm();
    int minOccurs = p.getMinOccurs();
    int maxOccurs = p.getMaxOccurs();

    int tTerm = term.getTypeOfComponent();
    // For wildcard and element terms each element in the range is one occurrence, so the
    // occurrence count is end - start.
    if (tTerm == 10) { // wildcard

      // Clause 1
      if (end - start < minOccurs) {
        // Clause 1.1
        owner.con.sicEltErrorCode(node, "cvc-particle.1.1", "minOccurs for wildcard is not adhered to");
        return false;
      }//if
      // Integer.MAX_VALUE stands for an unbounded maxOccurs and skips the upper check.
      if (maxOccurs != Integer.MAX_VALUE && end - start > maxOccurs) {
        // Clause 1.2
        owner.con.sicEltErrorCode(node, "cvc-particle.1.2", "maxOccurs for wildcard is not adhered to");
        return false;
      }//if
      Wildcard w = (Wildcard) term;
      for (int i = start; i < end; i++) {
        boolean r = cvcWildcard(list.item(i), w);
        if (r == false) {
          // Clause 1.3
          owner.con.sicEltErrorCode((Element)list.item(i), "cvc-particle.1.3", "Element not valid with respect to the wildcard associated with it");
          return false;
        }//if
      }//for
      return true;

    } else if (tTerm == 3) { // element declaration

      // Clause 2
      if (end - start < minOccurs) {
        // Clause 1.1
        owner.con.sicEltErrorCode(node, "cvc-particle.1.1", "minOccurs for wildcard is not adhered to");
        return false;
      }//if
      if (maxOccurs != Integer.MAX_VALUE && end - start > maxOccurs) {
        // Clause 1.2
        owner.con.sicEltErrorCode(node, "cvc-particle.1.2", "maxOccurs for wildcard is not adhered to");
        return false;
      }//if
      // Callers pass ranges that iterateGreedilyOneStep has already matched by name, so this loop
      // checks full validity of each element against the declaration.
      ElementDeclaration ed = (ElementDeclaration) term;
      ed.getTargetNamespace();
      ed.getName();
      for (int i = start; i < end; i++) {
        Element e = (Element) list.item(i);
        boolean r = cvcAssessElt(e, ed, false, null);
        if (r == false) {
          owner.con.sicEltErrorCode(e, "cvc-particle.2.3", "Element not valid with respect to its declaration");
          return false;
        }//if
      }//for
      return true;

    } else if (tTerm == 7) { // model group

      // Clause 3
      int r = iterateGreedily(list, start, end, p, node);
      // Any shortfall or overrun of the greedy match, including -1, fails the particle.
      if (r != end) {
        owner.con.sicEltErrorCode(node, "cvc-particle.3", "Element child list not valid with respect to the particle associated with it (Check if the order of elements and minOccurs/maxOccurs are ok)");
        return false;
      }//if
      return true;

    } else {

      // any other kind of term is accepted
      return true;

    }//if-else

  }//cvcParticle(NodeList, int, int, Particle, Element)


  /**
   * Matches the particle's term repeatedly from start without backtracking and returns the
   * position after the last accepted occurrence, or -1 if fewer than minOccurs matched.
   */
  private int iterateGreedily(NodeList list, int start, int end, Particle p, Element node)
  throws SchemaException
  {
    int minOccurs = p.getMinOccurs();
    int maxOccurs = p.getMaxOccurs();
    int occurrences = 0;
    Base term = p.getTerm();

    // Example: min 1, max 2, element term "a", children a a a, start 0: steps reach 1, 2, then 3
    // with occurrences 3 > 2, so it returns 2 and the caller's check against end 3 fails.
    while (true) {
      int r = iterateGreedilyOneStep(list, start, end, term, node);
      if (r == -1) break;
      occurrences++;
      // start still holds the position before the extra occurrence, so the excess match is not
      // consumed.
      if (occurrences > maxOccurs) {
        return start;
      }//if
      // A match that consumed nothing would repeat forever; it is counted as meeting minOccurs and
      // the loop stops.
      if (r == start) {
        // An empty match can repeat up to minOccurs without consuming anything.
        occurrences = Math.max(occurrences, minOccurs);
        break;
      }//if
      start = r;
    }//while

    // With minOccurs 0 and no match at all, start is returned unchanged, meaning an empty match.
    if (occurrences >= minOccurs)
      return start;
    else
      return -1;

  }//iterateGreedily(NodeList, int, int, Particle, Element)


  /**
   * Tries to match one occurrence of a term at start and returns the position after it, or -1 on
   * no match. Element terms are matched by name only; full validation of matched elements is left
   * to cvcParticle, except in all groups, which validate here.
   */
  private int iterateGreedilyOneStep(NodeList list, int start, int end, Base term, Element node)
  throws SchemaException
  {
    int tTerm = term.getTypeOfComponent();
    // At the end of the list no further occurrence can start, so -1 is returned.
    if (tTerm == 10) { // wildcard

      // Clause 1
      if (start == end) {
        return -1;
      }//if
      boolean b = cvcWildcard(list.item(start), (Wildcard) term);
      return b ? start + 1 : -1;

    } else if (tTerm == 3) { // element declaration

      // Clause 2
      if (start == end) {
        return -1;
      }//if
      ElementDeclaration ed = (ElementDeclaration) term;
      String uri = ed.getTargetNamespace();
      String local = ed.getName();
      // The child's null namespace is normalised to "" before comparison; the declaration's
      // namespace is compared as returned, so a no-namespace declaration must report it as the
      // empty string to match.
      Node e = list.item(start);
      String eUri = e.getNamespaceURI();
      eUri = (eUri == null) ? "" : eUri;
      String eLocal = e.getLocalName();
      if (local.equals(eLocal) && uri.equals(eUri))
        return start + 1;
      else
        return -1;

    } else if (tTerm == 7) { // model group

      // Clause 3
      ModelGroup mg = (ModelGroup) term;

      // The group's particles occupy stack indices stack0 up to stack1 for all three compositor
      // branches.
      int stack0 = stack.size();
      mg.getParticles(stack);
      int stack1 = stack.size();

      int r;
      // In an all group each particle is cast to an element declaration and children may appear in
      // any order, each declaration matching at most one child.
      if (mg.isCompositorAll()) {
        // Clause 3.2
        int n = stack1 - stack0;
        boolean[] found = new boolean[n];
        ElementDeclaration[] eds = new ElementDeclaration[n];
        Particle[] particles = new Particle[n];
        String[] edUris = new String[n];
        String[] edLocals = new String[n];
        for (int i = 0; i < n; i++) {
          particles[i] = (Particle) stack.get(stack0 + i);
          eds[i] = (ElementDeclaration) particles[i].getTerm();
          edUris[i] = eds[i].getTargetNamespace();
          edLocals[i] = eds[i].getName();
        }//for

        // The scan stops at the first child that matches no declaration, repeats one already
        // found, or fails cvcElt; r then becomes the position reached.
        while (start < end) {
          Node currentNode = list.item(start);
          String currentUri = currentNode.getNamespaceURI();
          currentUri = (currentUri == null) ? "" : currentUri;
          String currentLocal = currentNode.getLocalName();
          boolean matched = false;
          for (int i = 0; i < n; i++) {
            if ((currentUri.equals(edUris[i])) && (currentLocal.equals(edLocals[i]))) {
              // A second child with an already-found name ends the scan at that child.
              if (found[i] == true)
                // This element cannot be found in this position
                // because it is repeated
                break;
              matched = true;
              found[i] = true;
              // we found the element, but it might not be valid
              boolean b = cvcElt((Element) currentNode, eds[i]);
              if (b == false) {
                // The element was found in the list and
                // it is not valid, so stop here
                r = -1;
                owner.con.sicEltErrorCode((Element)currentNode, "cvc-particle.3.3", "Element participates in an xs:all group and is invalid");
                matched = false;
              }//if
              break;
            }//if
          }//for i
          if (matched) {
            start++;
          } else {
            break;
          }//if-else
        }//while

        r = start;
        // Any declaration with minOccurs above zero and no matching child fails the whole group.
        for (int i = 0; i < n; i++) {
          if ((found[i] == false) && (particles[i].getMinOccurs() > 0)) {
            // Error because not all elements were found or invalid
            // and there is an element declaration with minOccurs > 0
            r = -1;
            owner.con.sicEltErrorCode(
              node, "cvc-particle.3.3"
                , "Element's children are not valid against an xs:all model"
                + " group - some element declaration in the group has"
                + " minOccurs = '1', but there is no corresponding element"
                + " info item among the children"
            );
            r = -1;
            break;
          }//if
        }//for

      } else if (mg.isCompositorChoice()) {
        // Clause 3.1
        r = -1;
        // Particles are tried in declared order and the first that matches greedily is chosen even
        // if a later one would consume more; its range is then fully validated.
        for (int i = stack0; i < stack1; i++) {
          Particle p = (Particle) stack.get(i);
          r = iterateGreedily(list, start, end, p, node);
          if (r != -1) {
            // And then clause 3
            boolean rr = cvcParticle(list, start, r, p, node);
            if (rr == false) r = -1;
            break;
          }//if
        }//for
      } else if (mg.isCompositorSequence()) {
        // Clause 3.1
        r = start;
        // Each particle starts where the previous one stopped and its greedy range is validated
        // before moving on, so with sequence (a, b) and children a b the ranges are 0..1 and 1..2.
        for (int i = stack0; i < stack1; i++) {
          Particle x = (Particle) stack.get(i);
          int r0 = r;
          r = iterateGreedily(list, r, end, x, node);
          if (r == -1) break;
          // And then clause 3
          boolean rr = cvcParticle(list, r0, r, x, node);
          if (rr == false) {r = -1; break;}
        }//for
      } else {
        r = -1;
      }//if-else

      // Every compositor branch reaches this line, so the particle slice is always popped before
      // returning.
      stack.setSize(stack0);
      return r;

    } else {

      // any other kind of term does not match
      return -1;

    }//if-else
  }//iterateGreedilyOneStep(NodeList, int, int, Base, Element)


  /**
   * Matches the whole value against the pattern through the cached compiled expression.
   */
  protected boolean cvcPatternValid(Node node, String s, SimpleTypeDefinition std, Facet f)
  throws SchemaException
  {
    boolean r = getRegularExpression(f.getValue()).matches(s);
    if (r == false) {
      owner.con.errorCode(node, "cvc-pattern-valid", "Value does not match its regular expression");
    }//if
    return r;
  }//cvcPatternValid(Node, String, SimpleTypeDefinition, Facet)


  /**
   * Looks up a top-level component by namespace, local name and component kind in the owner's
   * schema.
   */
  protected Base cvcResolveInstance(String uri, String local, int t)
  throws SchemaException
  {
    return owner.schema.getTopLevelComponent(uri, local, t);
  }//cvcResolveInstance(String, String, int)


  /**
   * Runs the datatype check and adds a cvc-simple-type error on top of whatever the datatype check
   * reported.
   */
  protected boolean cvcSimpleType(Node node, String s, SimpleTypeDefinition std)
  throws SchemaException
  {
    boolean r = cvcDatatypeValid(node, s, std);
    if (r == false) {
      owner.con.sicSTErrorCode(node, "cvc-simple-type", "Content not valid");
    }//if
    return r;
  }//cvcSimpleType(Node, String, SimpleTypeDefinition)


  /**
   * Reports the type used for the element first, even when it is null, then validates simple or
   * complex content.
   */
  protected boolean cvcType(Element e, TypeDefinitionBase td)
  throws SchemaException
  {
    owner.con.sicEltType(e, null, td, null);

    if (td == null) {
      owner.con.sicEltErrorCode(e, "cvc-type.1", "Missing type definition");
      return false;
    }//if

    // For a simple type the element may not have child elements and its concatenated text must be
    // valid for the type.
    if (td.getTypeOfComponent() == 2) { // simple type definition
      // Clause 3.1
      if (hasSpecialAttributes(e)) {
        // to do in pass 2
      } else {
        // Clause 3.1.1
      }//if
      if (hasChildElements(e)) {
        // Clause 3.1.2
        owner.con.sicEltErrorCode(e, "cvc-type.3.1.2", "Element is of a simple type, but has child elements");
        return false;
      }//if
      // Only direct text and CDATA children form the value, as built by getContentOf.
      boolean r = cvcDatatypeValid(e, getContentOf(e), (SimpleTypeDefinition) td);
      if (r == false) {
        // Clause 3.1.3
        owner.con.sicEltErrorCode(e, "cvc-type.3.1.3", "Content not valid");
        return false;
      }//if
      return true;
    }//if

    // Clause 2
    ComplexTypeDefinition ct = (ComplexTypeDefinition) td;
    // Abstract complex types are rejected here before cvcComplexType, which repeats the same
    // check.
    if (ct.isAbstract()) {
      owner.con.sicEltErrorCode(e, "cvc-type.2", "Cannot validate an element with respect to an abstract type");
      return false;
    }//if

    // Clause 3.2
    boolean r = cvcComplexType(e, ct);
    if (r == false) {
      owner.con.sicEltErrorCode(e, "cvc-type.3.2", "Element not valid with respect to its complex type");
      return false;
    }//if
    return true;

  }//cvcType(Element, TypeDefinitionBase)


  /**
   * The outcome depends only on the node's namespace fitting the wildcard's namespace constraint;
   * the processContents branches leave it unchanged.
   */
  protected boolean cvcWildcard(Node node, Wildcard w)
  throws SchemaException
  {
    boolean r = cvcWildcardNamespace(node, node.getNamespaceURI(), w);
    if (r == false) return false;

    if (w.isProcessContentsLax() || w.isProcessContentsStrict()) {
      // to do in pass 3
    } else if (w.isProcessContentsSkip()) {
      // to do in pass 2
    }//if-else

    return true;
  }//cvcWildcard(Node, Wildcard)


  /**
   * Accepts the namespace when the constraint is any; for a negated constraint it rejects the
   * negated namespace and no namespace; otherwise the namespace must be one of the listed members.
   */
  protected boolean cvcWildcardNamespace(Node node, String uri, Wildcard w)
  throws SchemaException
  {
    if (w.isNamespaceConstraintAny())
      return true;
    // Normalising null to "" lets no namespace be listed as the empty string among constraint
    // members.
    uri = (uri == null) ? "" : uri;
    String neg = w.getNamespaceConstraintNegated();
    // Example: a constraint negating one namespace rejects that namespace and unqualified nodes,
    // and accepts every other namespace.
    if (neg != null) {
      if (uri.equals(neg)) {
        owner.con.errorCode(node, "cvc-wildcard-namespace.2.2.2", "The namespace uri of this node is equal to the negated namespace constraint");
        return false;
      }//if
      if (uri.length() == 0) {
        owner.con.errorCode(node, "cvc-wildcard-namespace.2.2.3", "The presence of a negated namespace constraint disallows the null uri");
        return false;
      }//if
      return true;
    }//if

    // The members occupy the stack slice and are compared with String.equals against the
    // normalised namespace.
    int stack0 = stack.size();
    w.getNamespaceConstraintMembers(stack);
    int stack1 = stack.size();
    boolean r = false;
    for (int i = stack0; i < stack1; i++) {
      if (uri.equals(stack.get(i))) {
        r = true;
        break;
      }//if
    }//for
    stack.setSize(stack0);
    if (r == false) {
      owner.con.errorCode(node, "cvc-wildcard-namespace.3", "The namespace uri of this node is not among the members of the namespace constraint");
    }//if
    return r;

  }//cvcWildcardNamespace(Node, String, Wildcard)


  /**
   * Returns true as soon as any attribute falls outside the xsi set checked by isSpecialAttribute;
   * returns false when there are no attributes or only those.
   */
  private static boolean hasSpecialAttributes(Node element)
  throws SchemaException
  {
    NamedNodeMap attrs = element.getAttributes();
    int nAttrs = attrs.getLength();
    for (int i = 0; i < nAttrs; i++) {
      if (isSpecialAttribute(attrs.item(i)) == false)
        return true;
    }//for
    return false;
  }//hasSpecialAttributes(Node)


  /**
   * True only for attributes in the xsi namespace whose local name is type, nil, null,
   * schemaLocation or noNamespaceSchemaLocation.
   */
  private static boolean isSpecialAttribute(Node attr)
  throws SchemaException
  {
    String uri = attr.getNamespaceURI();
    uri = (uri == null) ? "" : uri;
    if ("http://www.w3.org/2001/XMLSchema-instance".equals(uri) == false)
      return false;
    String local = attr.getLocalName();
    return local.equals("type") || local.equals("nil")
      || local.equals("null") || local.equals("schemaLocation")
      || local.equals("noNamespaceSchemaLocation");
  }//isSpecialAttribute(Node)


  /**
   * True when any attribute is an xsi nil marker, whatever its value.
   */
  private static boolean hasXsiNil(Node element)
  throws SchemaException
  {
    NamedNodeMap attrs = element.getAttributes();
    int nAttrs = attrs.getLength();
    for (int i = 0; i < nAttrs; i++) {
      if (isXsiNil(attrs.item(i)))
        return true;
    }//for
    return false;
  }//hasXsiNil(Node)


  /**
   * Both the local names nil and null in the xsi namespace are treated as the nil marker.
   */
  private static boolean isXsiNil(Node attr)
  throws SchemaException
  {
    String uri = attr.getNamespaceURI();
    uri = (uri == null) ? "" : uri;
    if ("http://www.w3.org/2001/XMLSchema-instance".equals(uri) == false)
      return false;
    String local = attr.getLocalName();
    return local.equals("nil")
      || local.equals("null");
  }//isXsiNil(Node)


  /**
   * Reads only the first nil marker found and treats the element as nilled only for the exact
   * values "1" or "true"; values such as "TRUE" or " true" give false.
   */
  private static boolean isNilled(Node element)
  throws SchemaException
  {
    NamedNodeMap attrs = element.getAttributes();
    int nAttrs = attrs.getLength();
    for (int i = 0; i < nAttrs; i++) {
      if (isXsiNil(attrs.item(i))) {
        String v = attrs.item(i).getNodeValue();
        return v.equals("1") || v.equals("true");
      }//if
    }//for
    return false;
  }//isNilled(Node)


  /**
   * Checks direct children only, so elements nested deeper are not seen.
   */
  private static boolean hasChildElements(Node element)
  throws SchemaException
  {
    NodeList children = element.getChildNodes();
    int nChildren = children.getLength();
    for (int i = 0; i < nChildren; i++) {
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
        return true;
    }//for
    return false;
  }//hasChildElements(Node)


  /**
   * Whitespace-only text counts as content, while comments and processing instructions do not.
   */
  private static boolean hasChildElementsOrContent(Node element)
  throws SchemaException
  {
    NodeList children = element.getChildNodes();
    int nChildren = children.getLength();
    for (int i = 0; i < nChildren; i++) {
      int nt = children.item(i).getNodeType();
      if (nt == Node.ELEMENT_NODE
        || nt == Node.TEXT_NODE
        || nt == Node.CDATA_SECTION_NODE)
        return true;
    }//for
    return false;
  }//hasChildElementsOrContent(Node)


  /**
   * Only space, newline, carriage return and tab count as whitespace; any other character in a
   * direct text or CDATA child makes this true.
   */
  private static boolean hasNonWhitespaceContent(Node element)
  throws SchemaException
  {
    NodeList children = element.getChildNodes();
    int nChildren = children.getLength();
    for (int i = 0; i < nChildren; i++) {
      int nt = children.item(i).getNodeType();
      if (nt == Node.TEXT_NODE || nt == Node.CDATA_SECTION_NODE) {
        String s = children.item(i).getNodeValue();
        for (int j = 0; j < s.length(); j++) {
          char ch = s.charAt(j);
          if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t')
            return true;
        }//for
      }//if
    }//for
    return false;
  }//hasNonWhitespaceContent(Node)


  /**
   * Compiles each distinct pattern string once and reuses it; the cache keeps every pattern seen
   * for the life of this object.
   */
  private RegularExpression getRegularExpression(String pattern)
  throws SchemaException
  {
    RegularExpression re = (RegularExpression) regular.get(pattern);
    if (re == null) {
      re =  new RegularExpression(pattern);
      regular.put(pattern, re);
    }//if
    return re;
  }//getRegularExpression(String)


  /**
   * Compares the element's text with the fixed value through the simple type of td, or of its
   * simple content when td is complex.
   */
  private boolean matchesFixed(Element e, TypeDefinitionBase td, String vcf)
  throws SchemaException
  {
    String s = getContentOf(e);
    SimpleTypeDefinition std;
    // Component type 2 marks a simple type, as in cvcType; any other type is cast to a complex
    // type.
    if (td.getTypeOfComponent() == 2)
      std = (SimpleTypeDefinition) td;
    else
      std = ((ComplexTypeDefinition) td).getContentTypeSimpleTypeDefinition();
    FundamentalFacets ff = (std == null) ? null : std.getFundamentalFacets();
    // Without a simple type or fundamental facets the comparison is by exact string; otherwise
    // both sides are parsed and compared with ff.equal, and an unparsable element value fails.
    if (ff == null)
      return s.equals(vcf);
    Object actualValue = ff.parse(s);
    return actualValue != null && ff.equal(actualValue, ff.parse(vcf));
  }//matchesFixed(Element, TypeDefinitionBase, String)


  /**
   * Concatenates the values of direct text and CDATA children in document order; text inside child
   * elements, comments and processing instructions is left out.
   */
  private String getContentOf(Element e)
  throws SchemaException
  {
    NodeList children = e.getChildNodes();
    StringBuffer buffer = new StringBuffer();
    int nChildren = children.getLength();
    for (int i = 0; i < nChildren; i++) {
      int nt = children.item(i).getNodeType();
      if (nt == Node.CDATA_SECTION_NODE || nt == Node.TEXT_NODE) {
        buffer.append(children.item(i).getNodeValue());
      }//if
    }//for
    return buffer.toString();
  }//getContentOf(Element)


}//ValidationRules
