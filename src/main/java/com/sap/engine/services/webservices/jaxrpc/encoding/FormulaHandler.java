/*
 * Evaluates a formula and returns the result, either in the parser's CharArray form or as a
 * String; the constants are property names plus the literal value "true".
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

public interface FormulaHandler {

  String HANDLER_PROPERTY = "FormulaHandler";
  String FORMULA_USE_PROPERTY = "FormulaUse";
  String FORMULA_USE_FLAG = "true";
  String FORMULA_HASH_PROPERTY = "FormulaHash";
  String PARENT_INSTANCE_PROPERTY = "ParentInstance";
  String PARENT_FIELD_PROPERTY = "ParentField";

  CharArray evaluateFormulaCA(CharArray formula);
  String evaluateFormula(String formula);

}
