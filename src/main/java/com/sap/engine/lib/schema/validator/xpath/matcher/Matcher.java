package com.sap.engine.lib.schema.validator.xpath.matcher;

import com.sap.engine.lib.schema.validator.xpath.XPathObject;
import com.sap.engine.lib.schema.validator.xpath.XPathStepObject;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Tells whether the path of an item below the scope element of an identity constraint is selected
 * by the constraint's selector followed by one of its fields. The expressions are those of the
 * XML Schema identity constraints: alternatives separated by '|', each an optional leading ".//",
 * then steps separated by '/': '.', a name test ("prefix:local", "local", "*", "prefix:*"),
 * optionally with the axis "child::", and for a field's last step "@" or "attribute::" before the
 * name test. Prefixes are resolved with the namespace mappings given; an unprefixed name is in no
 * namespace.
 */
public class Matcher {

  /** Stands for ".//": any number of element steps. */
  private static final Object DESCENDANTS = new Object();

  private static final String NO_URI = new String("");

  // Vector of Vector: each selector alternative followed by each field alternative.
  private Vector patterns = new Vector();

  public Matcher(String selectorXPath, String fieldXPath, Hashtable nsMappings) {
    Vector selectors = parse(selectorXPath, nsMappings);
    Vector fields = parse(fieldXPath, nsMappings);
    for (int i = 0; i < selectors.size(); i++) {
      for (int j = 0; j < fields.size(); j++) {
        Vector pattern = new Vector((Vector) selectors.get(i));
        pattern.addAll((Vector) fields.get(j));
        patterns.add(pattern);
      }
    }
  }

  public boolean matches(XPathObject xPathObj) {
    for (int i = 0; i < patterns.size(); i++) {
      if (matches((Vector) patterns.get(i), 0, xPathObj, 0)) {
        return true;
      }
    }
    return false;
  }

  private boolean matches(Vector pattern, int patternIndex, XPathObject xPathObj, int stepIndex) {
    if (patternIndex == pattern.size()) {
      return stepIndex == xPathObj.size();
    }
    Object test = pattern.get(patternIndex);
    if (test == DESCENDANTS) {
      for (int i = stepIndex; i <= xPathObj.size(); i++) {
        if (matches(pattern, patternIndex + 1, xPathObj, i)) {
          return true;
        }
        if (i < xPathObj.size() && xPathObj.getXPathStepObject(i).isAttribute()) {
          return false;
        }
      }
      return false;
    }
    return stepIndex < xPathObj.size()
           && ((NameTest) test).matches(xPathObj.getXPathStepObject(stepIndex))
           && matches(pattern, patternIndex + 1, xPathObj, stepIndex + 1);
  }

  private static Vector parse(String xPath, Hashtable nsMappings) {
    Vector alternatives = new Vector();
    StringTokenizer paths = new StringTokenizer(xPath, "|");
    while (paths.hasMoreTokens()) {
      String path = removeWhitespace(paths.nextToken());
      Vector pattern = new Vector();
      if (path.startsWith(".//")) {
        pattern.add(DESCENDANTS);
        path = path.substring(3);
      }
      StringTokenizer steps = new StringTokenizer(path, "/");
      while (steps.hasMoreTokens()) {
        String step = steps.nextToken();
        if (!step.equals(".")) {
          pattern.add(new NameTest(step, nsMappings));
        }
      }
      alternatives.add(pattern);
    }
    return alternatives;
  }

  private static String removeWhitespace(String s) {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
        buffer.append(c);
      }
    }
    return buffer.toString();
  }

  private static class NameTest {
    private boolean attribute;
    private String uri;         // null: any namespace
    private String localName;   // null: any name

    NameTest(String step, Hashtable nsMappings) {
      if (step.startsWith("@")) {
        attribute = true;
        step = step.substring(1);
      } else if (step.startsWith("attribute::")) {
        attribute = true;
        step = step.substring(11);
      } else if (step.startsWith("child::")) {
        step = step.substring(7);
      }
      if (step.equals("*")) {
        return;
      }
      int index = step.indexOf(':');
      if (index < 0) {
        uri = "";
        localName = step;
      } else {
        uri = (String) nsMappings.get(step.substring(0, index));
        if (uri == null) {
          uri = NO_URI;   // an unmapped prefix: a namespace no step has
        }
        String local = step.substring(index + 1);
        localName = local.equals("*") ? null : local;
      }
    }

    boolean matches(XPathStepObject step) {
      return step.isAttribute() == attribute
             && (uri == null || (uri != NO_URI && uri.equals(step.getUri())))
             && (localName == null || localName.equals(step.getLocalName()));
    }
  }
}
