package com.sap.engine.examples.shop.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 *  Defines tag extra attributes for IteratorTag class
 */
public class IteratorTEI extends TagExtraInfo {

  /**
   *  Defines scripting variable
   *
   *@param  tagData  attributes defined for IteratorTag tag
   *@return          the declared scripting variable
   */
  public VariableInfo[] getVariableInfo(TagData tagData) {
    // NESTED scope limits the variable to the tag body, matching the per-element value the
    // iterator stores under the same id. The variable is declared with the type attribute as its
    // class.
    VariableInfo info = new VariableInfo
      (tagData.getAttributeString("id"), tagData.getAttributeString("type"),
      true, VariableInfo.NESTED);
    VariableInfo[] variables = {info};
    return variables;
  }

}
