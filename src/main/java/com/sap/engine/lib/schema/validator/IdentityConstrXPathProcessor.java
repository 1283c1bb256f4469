/*
 * Checks identity-constraint selector and field expressions against a restricted XPath grammar,
 * then builds for each field the full path context + selector + field and a disperser that
 * recognizes that path. Validation is recursive descent over an XPathTokenizer, where each
 * alternative saves the tokenizer index and restores it on failure. During validation, match
 * drives a node's path steps through each field's disperser to tell which field, if any, the node
 * is.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.util.SchemaPrefixesMapping;
import com.sap.engine.lib.xml.Symbols;

import java.util.Properties;

class IdentityConstrXPathProcessor {
  private XPathObject selectorXPathObj;
  private XPathObject[] fieldsXPathObjs;
  
  private XPathObject[] xPathsObjs;
  private XPathDisperser[] dispersers;
  
  
  IdentityConstrXPathProcessor(XPathObject contextXPathObj, String selector, String[] fields, SchemaPrefixesMapping prefixesMapping) throws SchemaValidationException {
    if (!validatePath(new XPathTokenizer(selector))) {
      throw new SchemaValidationException("XPath expression " + selector + " is not supported by schema validation");
    }
    
    selectorXPathObj = new XPathObject(selector, prefixesMapping);
    // The selector is appended to the context once; each field then extends its own clone() of
    // that combined path, so field i yields context + selector + field i.
    XPathObject fieldsContextXPathObj = contextXPathObj.addXPathObj(selectorXPathObj);
    
    fieldsXPathObjs = new XPathObject[fields.length];
    xPathsObjs = new XPathObject[fields.length];
    dispersers = new XPathDisperser[fields.length];
    
    for (int i = 0; i < fields.length; i++) {
      if (!validatePath(new XPathTokenizer(fields[i]))) {
        throw new SchemaValidationException("XPath expression " + fields[i] + " is not supported by schema validation");
      }
      
      fieldsXPathObjs[i] = new XPathObject(fields[i], prefixesMapping);
      
      xPathsObjs[i] = ((XPathObject) fieldsContextXPathObj.clone()).addXPathObj(fieldsXPathObjs[i]);
      
      dispersers[i] = new XPathDisperser(xPathsObjs[i]);
    }
  }
  
  
  /**
   * Accepted shape: a step, then any number of "/" steps, with at most one "//" step, after which
   * only "/" steps may follow. So a/b//c/d passes, a//b//c fails at the second "//", and a leading
   * "//" fails because it is not a step.
   */
  private boolean validatePath(XPathTokenizer tokenizer) {
    if (!validateStep(tokenizer)) {
      return false;
    }
    
    while (true) {
      if (!tokenizer.hasMoreTokens()) {
        return true;
      }
      
      String token = tokenizer.nextToken();
      
      if (token.equals("/")) {
        if (!validateStep(tokenizer)) {
          return false;
        }
      } else if (token.equals("//")) {
        if (!validateStep(tokenizer)) {
          return false;
        }
        
        while (true) {
          if (!tokenizer.hasMoreTokens()) {
            break;
          }
          
          if (!tokenizer.nextToken().equals("/")) {
            return false;
          } else {
            if (!validateStep(tokenizer)) {
              return false;
            }
          }
        }
      } else {
        return false;
      }
    }
  }
  
  
  private boolean validateStep(XPathTokenizer tokenizer) {
    // A failed axis-plus-name-test attempt may have consumed tokens, so the index is restored
    // before the lone "." step is tried.
    int index = tokenizer.getIndex();
    
    if (validateAxisSpecifier(tokenizer) && validateNodeTest(tokenizer)) {
      return true;
    }

    tokenizer.setIndex(index);
    
    if (validateAbbriviatedStep(tokenizer)) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validateAxisSpecifier(XPathTokenizer tokenizer) {
    int index = tokenizer.getIndex();
    
    // Only the child and attribute axes are allowed, written as name then "::"; on failure the
    // index is restored and the abbreviated form is tried.
    if (validateAxisName(tokenizer) && tokenizer.nextToken().equals("::")) {
      return true;
    }
    
    tokenizer.setIndex(index);
    
    if (validateAbbriviatedAxisSpecifier(tokenizer)) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validateAxisName(XPathTokenizer tokenizer) {
    String token = tokenizer.nextToken();
    
    if (token.equals("attribute") || token.equals("child")) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validateNodeTest(XPathTokenizer tokenizer) {
    if (validateNameTest(tokenizer)) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validateAbbriviatedStep(XPathTokenizer tokenizer) {
    if (tokenizer.nextToken().equals(".")) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validateAbbriviatedAxisSpecifier(XPathTokenizer tokenizer) {
    // Never fails: an "@" is consumed and any other token is stepped back over, so an omitted axis
    // is accepted.
    if (!tokenizer.nextToken().equals("@")) {
      int index = tokenizer.getIndex();
      tokenizer.setIndex(index - 1);
    }
    
    return true;
  }
  
  
  private boolean validateNameTest(XPathTokenizer tokenizer) {
    int index = tokenizer.getIndex();
    String token = tokenizer.nextToken();
    
    // Alternatives in order: "*", then prefix ":" "*", then a QName; for p:e the second fails at
    // "e", the index is restored and the QName branch accepts it.
    if (token.equals("*")) {
      return true;
    }
    
    if (validateNCName(token) && tokenizer.nextToken().equals(":") && tokenizer.nextToken().equals("*")) {
      return true;
    }

    tokenizer.setIndex(index);
    
    if (validateQName(tokenizer)) {
      return true;
    }
    
    return false;
  }
  
  
  private boolean validateQName(XPathTokenizer tokenizer) {
    int index = tokenizer.getIndex();
    
    // Prefixed form first; if it fails, the index is restored and a single unprefixed name is
    // tried.
    if (validatePrefix(tokenizer.nextToken()) && tokenizer.nextToken().equals(":") && validateLocalPart(tokenizer.nextToken())) {
      return true;
    }

    tokenizer.setIndex(index);
    
    if (validateLocalPart(tokenizer.nextToken())) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validatePrefix(String token) {
    if (validateNCName(token)) {
      return true;
    }
    
    return false;
  }
  
  
  
  private boolean validateLocalPart(String token) {
    if (validateNCName(token)) {
      return true;
    }
    
    return false;
  }
  
  
  private boolean validateNCName(String token) {
    char[] chars = token.toCharArray();
    
    // The first character must be a letter or underscore; later ones may also be digits, ".", "-",
    // combining characters or extenders, as classified by Symbols.
    char firstChar = chars[0];
    
    if (!validateLetter(firstChar) && firstChar != '_') {
      return false;
    }
    
    for (int i = 1; i < chars.length; i++) {
      if (!validateNCNameChar(chars[i])) {
        return false;
      }
    }
    
    return true;
  }
  
  
  private boolean validateNCNameChar(char nCNameChar) {
    return validateLetter(nCNameChar) || validateDigit(nCNameChar) || nCNameChar == '.' || nCNameChar=='-' || nCNameChar=='_' || validateCombiningChar(nCNameChar) || validateExtender(nCNameChar);  
  }
  
  
  private boolean validateLetter(char letterChar) {
    return validateBaseChar(letterChar) || validateIdeographic(letterChar);
  }
  
  
  private boolean validateDigit(char digitChar) {
    return Symbols.isDigit(digitChar);
  }
  
  
  private boolean validateCombiningChar(char combiningChar) {
    return Symbols.isCombiningChar(combiningChar);
  }
  
  
  private boolean validateExtender(char extenderChar) {
    return Symbols.isExtender(extenderChar);
  }
  
  
  private boolean validateBaseChar(char baseChar) {
    return Symbols.isBaseChar(baseChar);
  }
  
  
  private boolean validateIdeographic(char ideographicChar) {
    return Symbols.isIdeographic(ideographicChar);
  }
  
  
  String match(XPathObject xPathObj) {
    StepObject[] steps = xPathObj.getSteps();
    
    // Fields are tried in declaration order and the first whose disperser accepts the path wins;
    // null means the node is none of the fields.
    for (int i = 0; i < dispersers.length; i++) {
      if (match(steps, dispersers[i])) {
        return fieldsXPathObjs[i].getXPathWithURIs();
      }
    }
    
    return null;
  }
  
  
  private boolean match(StepObject[] steps, XPathDisperser disperser) {
    for (int i = 0; i < steps.length; i++) {
      StepObject step = steps[i];
      String qName = step.getQNameWithoutPosition();
      
      // The disperser keeps state between calls, so it is reset on both exits; otherwise the next
      // path would start from a leftover state.
      if (!disperser.switchState(qName)) {
        disperser.reset();
        return false;
      }
    }
    
    // Accepting every step is not enough: the path must end in a final state, so a path stopping
    // partway through the field expression does not match.
    boolean result = disperser.isInFinalState();
    
    disperser.reset();
    
    return result;
  }
  
  
  XPathObject getSelectorXPathObj() {
    return selectorXPathObj;
  }
  
  
  XPathObject[] getFieldsXPathObjs() {
    return fieldsXPathObjs;
  }
  
  
  
  public static void main(String[] args) throws Exception {
    String[] fields = {"prefix3:e5", "prefix3:e6"};
    
    Properties prefixesMapping = new Properties();
    
    prefixesMapping.put("", "uri");
    prefixesMapping.put("prefix1", "uri1");
    prefixesMapping.put("prefix2", "uri2");
    prefixesMapping.put("prefix3", "uri3");
  }
}
