/*
 * Collects PSVI items for a SchemaValidator, each tying a node to an outcome category, a bracketed
 * property name and a value. The sic methods turn results for elements, attributes and simple
 * types into such items, several of them skipping null inputs, and getPSVIItems hands the
 * collected list out. A nesting counter lets a tentative alternative be validated without keeping
 * its error items; clear empties the list and resets that counter.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Contributions {

  private static final boolean DEBUG = false;

  private SchemaValidator owner;
  /**
   * Items in the order they were added, which getPSVIItems keeps.
   */
  private Vector psviItems;
  /**
   * Depth of suppressErrors calls not yet matched by unsuppressErrors; any value above zero mutes
   * error items.
   */
  private int errorSuppressLevel;

  protected Contributions(SchemaValidator owner) {
    this.owner = owner;
    psviItems = new Vector();
  }

  protected void clear() {
    psviItems.clear();
    errorSuppressLevel = 0;
  }

  /**
   * Appends to v without clearing it, so items already in v stay in front.
   */
  protected void getPSVIItems(Vector v) {
    v.addAll(psviItems);
  }

  private void add(Node l, String oc, String an, Object v) {
    PSVIItem item = new PSVIItem(oc, an, l, v);
    // the errors of an alternative tried between suppressErrors and unsuppressErrors are muted
    if (errorSuppressLevel == 0 || !(item.isError() || item.isErrorDescription())) {
      psviItems.add(item);
    }
  }

  /**
   * Calls nest, so each needs one matching unsuppressErrors; two suppressErrors and one
   * unsuppressErrors still leave errors muted.
   */
  protected void suppressErrors() {
    errorSuppressLevel ++;
  }

  protected void unsuppressErrors() {
    errorSuppressLevel --;
  }

  /**
   * Records four items on the attribute under one category, with no null checks.
   */
  protected void sicAOutcome(Attr a, Element validationContext, String validity, String validationAttempted, String schemaSpecified) throws SchemaValidationException {
    add(a, "sic-a-outcome", "[validation context]", validationContext);
    add(a, "sic-a-outcome", "[validity]", validity);
    add(a, "sic-a-outcome", "[validation attempted]", validationAttempted);

    add(a, "sic-a-outcome", "[schema specified]", schemaSpecified);
 }

  protected void sicAttrDecl(Attr a, AttributeDeclaration ad) throws SchemaValidationException {
  }

  protected void sicAttrDefault(Attr a,
                                String defaultValue) throws SchemaValidationException {
  }

  protected void sicAttrErrorCode(Attr a,
                                  String errorCode, String errorDescription) throws SchemaValidationException {
    add(a, "sic-attr-error-code", "[schema error code]", errorCode);
    add(a, "sic-attr-error-code", "[zalmefen schema error code desciption]", errorDescription);
  }

  protected void sicAttrType() throws SchemaValidationException {
  }

  protected void sicCTErrorCode() throws SchemaValidationException {
  }

  /**
   * Records through owner.con; the declaration item is skipped when ed is null, but the nil flag
   * is recorded in both cases.
   */
  protected void sicEltDecl(Element e, ElementDeclaration ed, boolean nilled) throws SchemaValidationException {
    if (ed != null)
      owner.con.add(e, "sic-elt-decl", "[element declaration]", ed);
    owner.con.add(e, "sic-elt-decl", "[nil]", new Boolean(nilled));
  }

  protected void sicEltDefault(Element e,
                               String defaultValue) throws SchemaValidationException {
    // A default value yields two items naming the schema as source; without one only the infoset
    // is named.
    if (defaultValue != null) {
      owner.con.add(e, "sic-eltDefault", "[default value]", defaultValue);
      owner.con.add(e, "sic-eltDefault", "[schema specified]", "schema");
    } else {
      owner.con.add(e, "sic-eltDefault", "[schema specified]", "infoset");
    }
  }

  protected void sicEltErrorCode(Element e,
                                 String errorCode, String errorDescription) throws SchemaValidationException {
    add(e, "sic-elt-error-code", "[schema error code]", errorCode);
    add(e, "sic-elt-error-code", "[zalmefen schema error code desciption]", errorDescription);
  }

  /**
   * Each of norm, td and mtd adds nothing when null. For a type definition with no namespace and
   * no name the items are the type, its kind, an empty namespace and anonymous true, with no name
   * item.
   */
  protected void sicEltType(Element e, String norm, TypeDefinitionBase td, TypeDefinitionBase mtd)
             throws SchemaValidationException {

    if (norm != null) { // may be null
      add(e, "sic-eltType", "[schema normalized value]", norm);
    }
    if (td != null) { // may be null
      add(e, "sic-eltType", "[type definition]", td);
      // The kind item is simple when getTypeOfComponent returns 2 and complex for any other value.
      add(e, "sic-eltType", "[type definition type]", td.getTypeOfComponent() == 2 ? "simple" : "complex");

      String tdns = td.getTargetNamespace();
      // A null namespace becomes an empty string, so the namespace item is recorded for every type
      // definition and the anonymous test below can call length.
      tdns = tdns == null ? "" : tdns;

      if (tdns != null) {
        add(e, "sic-eltType", "[type definition namespace]", tdns);
      }

      String tdn = td.getName();
      if (tdn != null) { // may be null
        add(e, "sic-eltType", "[type definition name]", tdn);
      }

      add(e, "sic-eltType", "[type definition anonymous]", new Boolean(tdns.length() == 0 && tdn == null));
    }

    if (mtd != null) {
      add(e, "sic-eltType", "[member type definition]", mtd);
      String mtdns = mtd.getTargetNamespace();
      mtdns = mtdns == null ? "" : mtdns;
      if (mtdns != null) {
        add(e, "sic-eltType", "[member type definition namespace]", mtdns);
      }

      String mtdn = mtd.getName();
      if (mtdn != null) { // may be null
        add(e, "sic-eltType", "[member type definition name]", mtdn);
      }

      add(e, "sic-eltType", "[type definition anonymous]", new Boolean(mtdns.length() == 0 && mtdn == null));
    }
  }

  /**
   * Each of the three items is recorded only when its value is non-null.
   */
  protected void sicEOutcome(Element e, Element eContext, String validity, String validationAttempted) throws SchemaValidationException {
    if (eContext != null) {
      add(e, "sic-e-outcome", "[validation context]", eContext);
    }

    if (validity != null) {
      add(e, "sic-e-outcome", "[validity]", validity);
    }

    if (validationAttempted != null) {
      add(e, "sic-e-outcome", "[validation attempted]", validationAttempted);
    }
  }

  protected void sicId() throws SchemaValidationException {
  }

  protected void sicKey() throws SchemaValidationException {
  }

  protected void sicNotationUsed() throws SchemaValidationException {
  }

  protected void sicSchema() throws SchemaValidationException {
  }

  /**
   * Records code and description on any node kind, not only elements or attributes.
   */
  protected void sicSTErrorCode(Node node,
                                String errorCode, String errorDescription) throws SchemaValidationException {
    add(node, "sic-st-error-code", "[schema error code]", errorCode);
    add(node, "sic-st-error-code", "[zalmefen schema error code desciption]", errorDescription);
  }

  /**
   * Dispatches on node type; nodes that are neither elements nor attributes record nothing.
   */
  protected void errorCode(Node node,
                           String errorCode, String description) throws SchemaValidationException {
    int t = node.getNodeType();
    if (t == Node.ELEMENT_NODE) {
      sicEltErrorCode((Element)node, errorCode, description);
    } else if (t == Node.ATTRIBUTE_NODE) {
      sicAttrErrorCode((Attr)node, errorCode, description);
    }
  }

  /**
   * Trace items carry no node.
   */
  protected void zalmefenTrace(String s) {
    add(null, "[zalmefen trace]", "[zalmefen trace]", s);
  }
}
