package com.sap.engine.lib.schema.validator.xpath.matcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.schema.validator.xpath.XPathObject;

import java.util.Hashtable;

import org.junit.Test;

/**
 * The paths the identity constraint validators keep for the items of an instance and the matching
 * of a constraint's selector and fields against an item's path below the constraint's scope.
 */
public class IdentityXPathMatcherTest {

  private static final String NS = "urn:orders";

  private static XPathObject path(XPathObject scope, String[][] steps) {
    XPathObject p = scope.cloneXPathObject();
    for (int i = 0; i < steps.length; i++) {
      if (steps[i][0].startsWith("@")) {
        p.addXPathStep(steps[i][0], steps[i][1]);
      } else {
        p.addXPathStep(steps[i][0], i + 1, steps[i][1]);
      }
    }
    return p;
  }

  @Test
  public void pathBelowTheScopeIsMatchedBySelectorThenField() {
    XPathObject scope = new XPathObject();
    scope.addXPathStep("o:orders", 1, NS);
    XPathObject item = path(scope, new String[][] {{"o:item", NS}, {"@id", ""}});
    assertEquals("/o:orders[1]/o:item[1]/@id", item.getXPath());
    XPathObject sub = item.getSubXPathObject(scope);
    assertEquals("/o:item[1]/@id", sub.getXPath());
    assertEquals("@{}:id", sub.lastXPathStepObject().getQNameWithoutPosition());

    Hashtable ns = new Hashtable();
    ns.put("p", NS);
    ns.put("", NS);   // a default namespace does not apply to the names of the expressions
    assertTrue(new Matcher("p:item", "@id", ns).matches(sub));
    assertTrue(new Matcher("./p:item | other", " attribute::id ", ns).matches(sub));
    assertTrue(new Matcher("p:*", "@*", ns).matches(sub));
    assertFalse(new Matcher("item", "@id", ns).matches(sub));
    assertFalse(new Matcher("p:item", "id", ns).matches(sub));
    assertFalse(new Matcher("q:item", "@id", ns).matches(sub));   // unmapped prefix
    assertFalse(new Matcher("p:item", "@id", ns).matches(scope.getSubXPathObject(scope)));
  }

  @Test
  public void descendantsStepCrossesElementsOnly() {
    Hashtable ns = new Hashtable();
    ns.put("p", NS);
    XPathObject deep = path(new XPathObject(), new String[][] {{"p:a", NS}, {"p:b", NS}, {"p:item", NS}, {"p:code", NS}});
    assertTrue(new Matcher(".//p:item", "p:code", ns).matches(deep));
    assertTrue(new Matcher(".//p:code", ".", ns).matches(deep));
    assertFalse(new Matcher("p:item", "p:code", ns).matches(deep));
    XPathObject attr = path(new XPathObject(), new String[][] {{"p:item", NS}, {"@code", ""}});
    assertFalse(new Matcher(".//p:item", ".//code", ns).matches(attr));
    assertTrue(new Matcher(".//p:item", "@code", ns).matches(attr));
  }
}
