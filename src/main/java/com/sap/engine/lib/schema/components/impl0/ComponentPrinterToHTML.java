/*
 * Renders a schema's component graph as one HTML page, with a numbered table for each reachable
 * component and links for references between components. print seeds a list with the schema and
 * then prints the entry at counter, one after another. Printing a component formats its references
 * through formatRef, which appends components not seen before to that list. The loop therefore
 * walks the graph in discovery order until no new entries appear. The list, the counter, the
 * output stream and the built-in flag are instance fields shared by every helper, so one instance
 * handles one print at a time. createCSS separately writes a style sheet whose C_ class names
 * match the legend's anchors.
 */
package com.sap.engine.lib.schema.components.impl0;

import com.sap.engine.lib.schema.components.AttributeDeclaration;
import com.sap.engine.lib.schema.components.AttributeGroupDefinition;
import com.sap.engine.lib.schema.components.AttributeUse;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.Facet;
import com.sap.engine.lib.schema.components.FundamentalFacets;
import com.sap.engine.lib.schema.components.IdentityConstraintDefinition;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.ModelGroupDefinition;
import com.sap.engine.lib.schema.components.NotationDeclaration;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.QualifiedBase;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.SimpleTypeDefinition;
import com.sap.engine.lib.schema.components.TypeDefinitionBase;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.schema.validator.CommandLine;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Pretty-prints a Schema
 *
 */

public final class ComponentPrinterToHTML {

  /**
   * Prefix for the spec button's target; p appends the anchor looked up in HREFS_TO_W3C to it.
   */
  private static final String SPEC_BASE =
    CommandLine.getSpecBaseForJavaScript();

  /**
   * Marker printed in place of any missing value: italic "absent" framed by middle dots.
   */
  private static final String ABSENT = "<i>\u00b7absent\u00b7</i>";
  private static final String CSS;
  /**
   * Keys are Integer type codes as returned by getTypeOfComponent. Codes 11 and 12 have no entry,
   * so p gives their spec button an empty target.
   */
  private static final Hashtable HREFS_TO_W3C;
  /**
   * Each code here is used as an index into Base.SHORT_NAMES_OF_COMPONENTS and
   * Base.NAMES_OF_COMPONENTS, so it must be within both arrays.
   */
  private static int[] COMPONENTS;
  
  static {
    CSS = "";

    // component type -> anchor in the W3C specification
    HREFS_TO_W3C = new Hashtable();
    HREFS_TO_W3C.put(new Integer(4), "Attribute_Declaration_details");
    HREFS_TO_W3C.put(new Integer(3), "Element_Declaration_details");
    HREFS_TO_W3C.put(new Integer(1), "Complex_Type_Definition_details");
    HREFS_TO_W3C.put(new Integer(6), "AU_details");
    HREFS_TO_W3C.put(new Integer(5), "Attribute_Group_Definition_details");
    HREFS_TO_W3C.put(new Integer(8), "Model_Group_Definition_details");
    HREFS_TO_W3C.put(new Integer(7), "Model_Group_details");
    HREFS_TO_W3C.put(new Integer(9), "Particle_details");
    HREFS_TO_W3C.put(new Integer(10), "Wildcard_details");
    HREFS_TO_W3C.put(new Integer(13), "Identity-constraint_Definition_details");
    HREFS_TO_W3C.put(new Integer(14), "Notation_Declaration_details");
    HREFS_TO_W3C.put(new Integer(15), "Annotation_details");
    HREFS_TO_W3C.put(new Integer(2), "Simple_Type_Definition_details");
    HREFS_TO_W3C.put(new Integer(0), "Schema_details");


    // component types shown in the legend, in display order
    COMPONENTS = new int[] {
      0,
      3,
      4,
      5,
      6,
      2,
      1,
      8,
      7,
      9,
      10,
      11,
      13
    };
  }

  /**
   * A component's position in this list is its number, used in the anchor id c<n>. Entries are
   * only appended during a print, so numbers stay stable.
   */
  private Vector indexer = new Vector();
  /**
   * Scratch list that the cases in p refill, after clearing it first. Each filling is used up by
   * qVector or a loop before the next case can touch it.
   */
  private Vector temp = new Vector();
  private PrintStream out;
  /**
   * Position in indexer of the next component to print; print stops when it reaches the list's
   * size.
   */
  private int counter;
  /**
   * When false, built-in components get no number and are shown only as italic text.
   */
  private boolean printBuiltIn;

  /**
   * Writes the whole page to out0 and flushes it; the stream is not closed.
   */
  public void print(Schema schema, OutputStream out0, boolean printBuiltIn) {

    // An existing PrintStream is used directly; any other stream is wrapped, and the final flush
    // pushes the wrapper's output through.
    if (out0 instanceof PrintStream)
      out = (PrintStream)out0;
    else
      out = new PrintStream(out0);
    
    this.printBuiltIn = printBuiltIn;

    // Clearing the index lets the same instance print again, and numbering restarts at zero with
    // the schema. If the schema itself is built-in and hidden, getIndex returns -1, the list stays
    // empty, and only the legend and page frame are written.
    indexer.clear();
    getIndex(schema);
    counter = 0;

    out.println("<html>");
    out.println("  <head>");
    out.println("    <style>" + "</style>");
    out.println("  </head>");
    out.println("  <body>");
    out.println("    <center>");
    out.println("      <h3>This is what the components of the schema look like</h3><br>");
    out.println("      <table border='0' id='legend'><caption><b>Legend</b></caption>");

    // Each legend row gives a '#' anchor the class C_<short name>, so that the matching createCSS
    // rule colours it the way that component type is coloured.
    for (int i = 0; i < COMPONENTS.length; i++) {
      out.println("        <tr>");
      out.println("          <td width='15'><a class='C_" + Base.SHORT_NAMES_OF_COMPONENTS[COMPONENTS[i]] + "'>#</td>");
      out.println("          <td>" + Base.NAMES_OF_COMPONENTS[COMPONENTS[i]] + "</td>");
      out.println("        </tr>");
    }

    out.println("      </table>");
    out.println("    </center>");

    // p() may append newly referenced components to the indexer
    while (counter < indexer.size())
      p((Base)indexer.get(counter));

    out.println("    <p align='right'><i>John Doe</i></p>");
    out.println("    <table height='1000' border='0'><tr><td>&nbsp;</td></tr></table><!-- to ensure some space at the end for scrolling -->");
    out.println("  </body>");
    out.println("</html>");
    // Needed because a wrapper created above does not flush on its own.
    out.flush();
  }

  private String getColourOf(Base x) {
    return getColourOf(x.getTypeOfComponent());
  }

  /**
   * Mirrors COLOURS_OF_COMPONENTS for the heading text. Codes without a case, such as 0 and 12,
   * fall through to gray.
   */
  private String getColourOf(int t) {
    switch (t) {
      case 1  : return "blue";
      case 2  : return "#0088FF";
      case 3  : return "white";
      case 4  : return "#FFFF99";
      case 5  : return "#CCFF99";
      case 6  : return "#FF9999";
      case 7  : return "red";
      case 8  : return "magenta";
      case 9  : return "brown";
      case 10 : return "#FF99FF";
      case 11 : return "gray";
      case 13 : return "gray";
      case 14 : return "gray";
    }
    return "gray";
  }

  private void p(Base x) {

    // A hidden built-in returns here without output and without advancing counter.
    if (!printBuiltIn && x.isBuiltIn())
      return;

    final int tx = x.getTypeOfComponent();
    // x was taken from indexer, so this lookup returns its existing position and adds nothing.
    final int index = getIndex(x);
    // Null for type codes without a spec anchor.
    final String hrefToW3C0 = (String)HREFS_TO_W3C.get(new Integer(tx));


    out.println("            <br><br>");
    out.println("            <table id='c" + index + "' bordercolor='#444444' width='100%' border='1'>");
    out.println("              <tr>"); 
    out.println("                <td colspan='2'>");
    out.println("                  <table border='0' cellspacing='0' cellpadding='0' width='100%'>");
    out.println("                    <tr>");
    out.println("                      <td>");
    // The 'prev' button of #c0 points back to #c0. 'next' always points to index+1, so for the
    // last component it targets an id that no table carries.
    out.println("                        <button onClick='document.location=\"" + ((index == 0) ? "#c0" : ("#c" + (index - 1))) + "\";'>prev</button>");
    out.println("                      </td>");
    out.println("                      <td>");
    out.println("                        <button onClick='document.location=\"" + "#c" + (index + 1) + "\";'>next</button>");
    out.println("                      </td>");
    out.println("                      <td>");
    out.println("                        &nbsp;<button onClick='history.back(1);'>back</button>");
    out.println("                      </td>");
    out.println("                      <td width='100%' align='center'>");
    out.println("                        <big><b><font color='" + getColourOf(x) + "'>#c" + index + ": " + x.getNameOfComponent() + "</font></b></big>");
    out.println("                      </td>");
    out.println("                      <td>");
    // With no anchor the button's target is an empty string.
    out.println("                        <button onClick='document.location=\"" + ((hrefToW3C0 != null) ? (SPEC_BASE + hrefToW3C0) : "") + "\"'>spec</button>");
    out.println("                      </td>");
    out.println("                    </tr>");
    out.println("                  </table>");
    out.println("                </td>");
    out.println("              </tr>");

    // counter moves past this component before its property rows are written. print only reads
    // counter after p returns, so references enqueued below are printed later.
    counter++;


    // One case per type code; each writes that component's property rows. Codes without a case get
    // only the header row.
    switch (tx) {
      case 0: // schema
        Schema y = (Schema)x;

        Vector v_td = new Vector();
        Vector v_ad = new Vector();
        Vector v_ed = new Vector();
        Vector v_agd = new Vector();
        Vector v_mgd = new Vector();
        Vector v_nd = new Vector();

        // Each getter fills the vector passed in, rather than returning a new one.
        y.getTopLevelTypeDefinitions(v_td);
        y.getTopLevelAttributeDeclarations(v_ad);
        y.getTopLevelElementDeclarations(v_ed);
        y.getTopLevelAttributeGroupDefinitions(v_agd);
        y.getTopLevelModelGroupDefinitions(v_mgd);
        y.getTopLevelNotationDeclarations(v_nd);

        qVector("type definitions", v_td);
        qVector("attribute declarations", v_ad);
        qVector("element declarations", v_ed);
        qVector("attribute group definitions", v_agd);
        qVector("model group definitions", v_mgd);
        qVector("notation declarations", v_nd);

        break;

      case 1: // complex type definition
        ComplexTypeDefinition y5 = (ComplexTypeDefinition)x;

        qQualified(y5);
        q("base type definition", y5.getBaseTypeDefinition());
        q("derivation method", y5.isDerivationMethodExtension() ? "extension" : "restriction");

        // A set of flags is shown as words inside braces. Both flags true gives "{ extension
        // restriction }", and neither gives "{ }".
        q("final", "{ " +
           (y5.isFinalExtension() ? "extension " : "") +
           (y5.isFinalRestriction() ? "restriction " : "") +
        "}");

        q("abstract", String.valueOf(y5.isAbstract()));

        // Clearing discards the previous component's entries.
        temp.clear();
        y5.getAttributeUses(temp);
        y5.getAttributeUses(temp);
        qVector("attribute uses", temp);

        q("attribute wildcard", y5.getAttributeWildcard());

        // A simple type content is preferred. If there is none, the content model is shown with
        // its mixed or element-only mode, and if both are null the value is absent.
        SimpleTypeDefinition ctst = y5.getContentTypeSimpleTypeDefinition();
        Particle ctcm = y5.getContentTypeContentModel();

        if (ctst != null) {
          q("content type", ctst);
        } else if (ctcm != null) {
          // A content model is shown as <particle, mixed> or <particle, element-only>, as in the
          // spec's tuple notation. The "&lt;" and "&gt;" escapes keep the angle brackets visible
          // in HTML.
          q("content type",
            "&lt;" +
            formatRef(ctcm) +
            ", " +
            (y5.isMixed() ? "mixed&gt;" : "element-only&gt;"));
        } else {
          q("content type", ABSENT);
        }

        q("prohibited substitutions",
          "{ " +
          (y5.isProhibitedSubstitutionExtension() ? "extension " : "") +
          (y5.isProhibitedSubstitutionRestriction() ? "restriction " : "") +
          "}");

        break;

      case 2: // simple type definition


        SimpleTypeDefinition y2 = (SimpleTypeDefinition)x;

        qQualified(y2);
        q("base type definition", y2.getBaseTypeDefinition());

        temp.clear();
        y2.getFacets(temp);
        qVector("facets", temp);

        q("fundamental facets", y2.getFundamentalFacets());

        q("final",
           "{ " +
           (y2.isFinalExtension() ? "extension " : "") +
           (y2.isFinalList() ? "list " : "") +
           (y2.isFinalRestriction() ? "restriction " : "") +
           (y2.isFinalUnion() ? "union " : "") +
           "}");

        // The variety flags are tested in the order atomic, list, union. Each branch shows only
        // the property that belongs to that variety.
        if (y2.isVarietyAtomic()) {

          q("variety", "atomic");
          q("primitive type definition", y2.getPrimitiveTypeDefinition());

        } else if (y2.isVarietyList()) {

          q("variety", "list");
          q("item type definition", y2.getItemTypeDefinition());

        } else if (y2.isVarietyUnion()) {

          q("variety", "union");
          // Members are listed inside braces, separated by spaces. Each formatRef call also
          // enqueues that member so that it gets its own table.
          StringBuffer b = new StringBuffer();
          b.append("{ ");

          temp.clear();
          y2.getMemberTypeDefinitions(temp);
          Enumeration e = temp.elements();
          while (e.hasMoreElements()) {
            TypeDefinitionBase t = (TypeDefinitionBase)e.nextElement();
            b.append(formatRef(t) + ' ');
          }

          b.append("}");
          q("member type definitions", b.toString());

        } else {

          // Shown when none of the three variety flags is set.
          q("variety", "???");

        }

        break;

      case 3: // element declaration
        ElementDeclaration y3 = (ElementDeclaration)x;

        qQualified(y3);
        q("type definition", y3.getTypeDefinition());
        q("scope", y3.getScope());
        // The default value takes precedence over the fixed one; see qValueConstraint.
        qValueConstraint(y3.getValueConstraintDefault(), y3.getValueConstraintFixed());
        q("nillable", String.valueOf(y3.isNillable()));

        temp.clear();
        y3.getIdentityConstraintDefinitions(temp);
        qVector("identity-constraint definitions", temp);

        q("substitution group affiliation", y3.getSubstitutionGroupAffiliation());
        q("substitution group exclusions",
          "{ " +
          (y3.isSubstitutionGroupExclusionExtension() ? "extension " : "") +
          (y3.isSubstitutionGroupExclusionRestriction() ? "restriction " : "") +
          "}");

        q("disallowed substitutions",
           "{ " +
           (y3.isDisallowedSubstitutionSubstitution() ? "substitution " : "") +
           (y3.isDisallowedSubstitutionExtension() ? "extension " : "") +
           (y3.isDisallowedSubstitutionRestriction() ? "restriction " : "") +
           "}");

        q("abstract", String.valueOf(y3.isAbstract()));

        break;


      case 4: // attribute declaration
        AttributeDeclaration y4 = (AttributeDeclaration)x;

        qQualified(y4);
        q("type definition", y4.getTypeDefinition());
        q("scope", y4.getScope());
        qValueConstraint(y4.getValueConstraintDefault(), y4.getValueConstraintFixed());

        break;


      case 5: // attribute group definition
        AttributeGroupDefinition y0 = (AttributeGroupDefinition)x;

        qQualified(y0);

        temp.clear();
        y0.getAttributeUses(temp);
        qVector("attribute uses", temp);

        q("attribute wildcard", y0.getAttributeWildcard());

        break;


      case 6: // attribute use
        AttributeUse y6 = (AttributeUse)x;

        q("required", String.valueOf(y6.isRequired()));
        q("attribute declaration", y6.getAttributeDeclaration());
        qValueConstraint(y6.getValueConstraintDefault(), y6.getValueConstraintFixed());
        break;


      case 7: // model group
        ModelGroup y7 = (ModelGroup)x;

        // Anything that is neither 'all' nor 'choice' is reported as 'sequence'.
        q("compositor", y7.isCompositorAll() ? "all" : (y7.isCompositorChoice() ? "choice" : "sequence"));

        temp.clear();
        y7.getParticles(temp);
        qVector("particles", temp);

        break;


      case 8: // model group definition
        ModelGroupDefinition y8 = (ModelGroupDefinition)x;

        qQualified(y8);
        q("model group", y8.getModelGroup());
        break;


      case 9: // particle
        Particle y9 = (Particle)x;

        final int a = y9.getMaxOccurs();

        q("min occurs", String.valueOf(y9.getMinOccurs()));
        // Integer.MAX_VALUE is the value shown as "unbounded"; any other value is printed as a
        // number.
        q("max occurs", a == Integer.MAX_VALUE ? "unbounded" : String.valueOf(a));
        q("term", y9.getTerm());

        break;


      case 10: // wildcard
        Wildcard y10 = (Wildcard)x;

        // The constraint is shown as "any" or as a negation pair. Otherwise it is the set of
        // members, each quoted; two members a and b give { "a" "b" }.
        if (y10.isNamespaceConstraintAny()) {
          q("namespace constraint", "any");
        } else if (y10.getNamespaceConstraintNegated() != null) {
          q("namespace constraint", "<not, " + y10.getNamespaceConstraintNegated() + ">");
        } else if (y10.isNamespaceConstraintAny()) {
          q("namespace constraint", "any");
        } else if (y10.getNamespaceConstraintNegated() != null) {
          q("namespace constraint", "<not, \"" + y10.getNamespaceConstraintNegated() + "\"");
        } else {
          temp.clear();
          y10.getNamespaceConstraintMembers(temp);

          StringBuffer b = new StringBuffer("{ ");

          for (int i = 0; i < temp.size(); i++) {
            b.append("\"");
            b.append(temp.get(i));
            b.append("\" ");
          }

          b.append("}");
          q("namespace constraint", b.toString());
        }

        break;


      case 11: // facet
        Facet y11 = (Facet)x;

        q("name", y11.getName());
        // The value is wrapped in quotes and written without HTML escaping.
        q("value", "\"" + y11.getValue() + "\"");
        q("fixed", String.valueOf(y11.isFixed()));
        break;


      case 12: // fundamental facets
        FundamentalFacets y12 = (FundamentalFacets)x;

        q("ordered", String.valueOf(y12.isOrdered()));
        q("bounded", String.valueOf(y12.isBounded()));
        // A false flag is reported as "finite".
        q("cardinality", y12.isCardinalityCountablyInfinite() ? "countably infinite" : "finite");
        q("numeric", String.valueOf(y12.isNumeric()));

        break;


      case 13: // identity-constraint definition
        IdentityConstraintDefinition y13 = (IdentityConstraintDefinition)x;

        qQualified(y13);
        // Anything that is neither key nor keyref is reported as "unique".
        q("identity-constraint category", y13.isIdentityConstraintCategoryKey() ? "key" :
                                          (y13.isIdentityConstraintCategoryKeyref() ? "keyref" :
                                           "unique"));
        q("selector", y13.getSelector());
        q("referenced key", y13.getReferencedKey());
        break;


      case 14: // notation declaration
        NotationDeclaration y14 = (NotationDeclaration)x;

        qQualified(y14);
        q("target namespace", y14.getTargetNamespace());
        q("system identifier", y14.getSystemIdentifier());
        q("public identifier", y14.getPublicIdentifier());
        break;
    }
   

    // Closes the table whose header row was opened above.
    out.println("            </table>");
  }

  /**
   * Writes one property row. The value is inserted as raw HTML, and null becomes ABSENT through
   * nn.
   */
  private void q(String nameOfProperty, String value) {
    out.print("                <tr><td width='50%'>{" + nameOfProperty + "}</td><td>");
    out.println(nn(value) + "</td></tr>");
  }

  /**
   * Writes a property row whose value refers to a component. Null shows ABSENT; otherwise
   * formatRef writes a link and enqueues the component if it is new.
   */
  private void q(String nameOfProperty, Base value) {
    out.print("                <tr><td width='50%'>{" + nameOfProperty + "}</td><td>");

    if (value == null) {
      out.print(ABSENT);
    } else {
      out.print(formatRef(value));
    }

    out.println("</td></tr>");
  }

  /**
   * An empty or null name is shown as absent. An empty or null target namespace is shown as "the
   * null uri"; other values are quoted.
   */
  private void qQualified(QualifiedBase x) {
    String name = x.getName();

    if (name == null || name.length() == 0) {
      q("name", ABSENT);
    } else {
      q("name", "\"" + name + "\"");
    }

    String tns = x.getTargetNamespace();

    if (tns == null || tns.length() == 0) {
      q("target namespace", "<i>the null uri</i>");
    } else {
      q("target namespace", "\"" + tns + "\"");
    }
  }

  /**
   * Joins the references with ", " inside braces. Hidden built-ins are only counted. For example,
   * with three entries where one is a hidden built-in, the result is "{ #c4("a"), #c5("b") }"
   * followed by "(1 built-in components were not shown)". An empty vector yields "{  }".
   */
  private void qVector(String nameOfProperty, Vector v) {
    StringBuffer b = new StringBuffer("{ ");

    int nv = v.size();

    boolean first = true;
    int nBuiltIn = 0;

    for (int i = 0; i < nv; i++) {
      Base x = (Base)v.get(i);

      if (x.isBuiltIn() && !printBuiltIn) {
        nBuiltIn ++;
        continue;
      }

      if (first) {
        first = false;
      } else {
        b.append(", ");
      }

      b.append(formatRef(x));
    }

    b.append(" }");

    if (nBuiltIn > 0) b.append("<i> (" + nBuiltIn + " built-in components were not shown)</i>");

    q(nameOfProperty, b.toString());
  }

  /**
   * When both values are non-null, only the default is shown, as <"value", default>, written with
   * escaped angle brackets.
   */
  private void qValueConstraint(String vcd, String vcf) {
    String vc;

    if (vcd != null) {
      vc = "&lt;\"" + vcd + "\", default&gt;";
    } else if (vcf != null) {
      vc = "&lt;\"" + vcf + "\", fixed&gt;";
    } else {
      vc = ABSENT;
    }

    q("value constraint", vc);
  }

  private String nn(String s) {
    return s == null ? ABSENT : s;
  }

  /**
   * Returns a component's number, appending it at the end if it is new, or -1 for a built-in that
   * is hidden. indexOf searches linearly and uses equals, so each lookup costs time proportional
   * to the list's length.
   */
  private int getIndex(Base x) {
    if (!printBuiltIn && x.isBuiltIn()) {
      return -1;
    }

    int r = indexer.indexOf(x);
    if (r == -1) {
      r = indexer.size();
      indexer.add(x);
    }
    return r;
  }

  /**
   * Calling this has a side effect: any referenced component not yet numbered is queued for
   * printing.
   */
  private String formatRef(Base x) {
    int index = getIndex(x);

    // Hidden built-ins get no anchor and are shown as italic text with the component name, plus
    // the quoted name when the component is qualified.
    if (index == -1) {

      if (x instanceof QualifiedBase) {
        QualifiedBase q = (QualifiedBase)x;

        return "<i>" +
         "built-in " + x.getNameOfComponent() +
         " \"" + q.getName() + "\"" +
         "</i>";

      } else {

        return "<i>" +
         "built-in " + x.getNameOfComponent() +
         "</i>";

      }

    }

    // A qualified component numbered 3 and named foo becomes <a href='#c3'>#c3("foo")</a>.
    return
     "<a href='#c" + index + "'>" +
     "#c" + index +
     ((x instanceof QualifiedBase) ? "(\"" + ((QualifiedBase)x).getName() + "\")" : "") +
     "</a>";
  }

  /**
   * Static and independent of print. It writes page and button styles, then one a.C_ rule per
   * component type.
   */
  public static void createCSS(PrintStream out) {
    out.println("/*");
    out.println("  Generated Example Corp's schema component visualizer");
    out.println("  Author: John Doe, john.doe@mail.example");
    out.println("*/");

    out.println("body {");
    out.println("  background-color: black;");
    out.println("  color: #449944;");
    out.println("}");

    out.println("button {");
    out.println("  background-color: black;");
    out.println("  color: #449944;");
    out.println("  border: solid green double;");
    out.println("  border-width: thin;");
    out.println("  font-weight: bold;");
    out.println("  font-family: courier new;");
    out.println("  padding:0");
    out.println("}");


    // The loop is bounded by NAMES_OF_COMPONENTS but also indexes SHORT_NAMES_OF_COMPONENTS and
    // COLOURS_OF_COMPONENTS, so all three must have at least that length.
    for (int i = 0; i < Base.NAMES_OF_COMPONENTS.length; i++) {
      out.println("a.C_" + Base.SHORT_NAMES_OF_COMPONENTS[i] + " {");
      out.println("  color: " + COLOURS_OF_COMPONENTS[i] + ";");
      out.println("}");
    }
  }

  // indexed by component type
  private static String[] COLOURS_OF_COMPONENTS = new String[Base.NAMES_OF_COMPONENTS.length];
  
  static {
      // Static initializers run in textual order when the class is initialized, before any static
      // method runs. The array is therefore filled before createCSS can read it, even though it is
      // declared further down.
      COLOURS_OF_COMPONENTS[4] = "#FFFF99"; 
      COLOURS_OF_COMPONENTS[4] = "#FFFF99"; 
      COLOURS_OF_COMPONENTS[5] = "#CCFF99"; 
      COLOURS_OF_COMPONENTS[6] = "#FF9999"; 
      COLOURS_OF_COMPONENTS[1] = "blue"; 
      COLOURS_OF_COMPONENTS[3] = "white"; 
      COLOURS_OF_COMPONENTS[11] = "gray"; 
      COLOURS_OF_COMPONENTS[13] = "gray"; 
      COLOURS_OF_COMPONENTS[7] = "red"; 
      COLOURS_OF_COMPONENTS[8] = "magenta"; 
      COLOURS_OF_COMPONENTS[14] = "gray"; 
      COLOURS_OF_COMPONENTS[9] = "brown"; 
      COLOURS_OF_COMPONENTS[2] = "#0088FF"; 
      COLOURS_OF_COMPONENTS[10] = "#FF99FF";
  }

}
