package com.sap.engine.examples.shop.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 *  Defines tag extra attributes to LookupTag tag
 */
public class LookupTEI extends TagExtraInfo {

  /**
   *  Defines scripting variable
   *
   *@param  tagData  attributes defined for LookupTag tag
   *@return          scripting variable defined in tagData
   */
  public VariableInfo[] getVariableInfo(TagData tagData) {
    // AT_END scope makes the variable visible only after the closing tag, to the end of the page.
    VariableInfo info = new VariableInfo(
      tagData.getAttributeString("id"), tagData.getAttributeString("type"),
      true, VariableInfo.AT_END);
    VariableInfo[] variables = {info};
    return variables;
  }

}
