/*
 * Declares the scripting variables the iterator tag gives its body: one named by the tag id and
 * typed by the "type" attribute, plus a String variable named by "elementIndex" when that
 * attribute is present.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class IteratorTEI extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
	VariableInfo dataInfo = new VariableInfo(data.getId(),
					data.getAttributeString("type"),
					true, VariableInfo.NESTED);
	if(data.getAttributeString("elementIndex")!=null){
	  VariableInfo indexInfo = new VariableInfo(data.getAttributeString("elementIndex"),
							 "java.lang.String", true, VariableInfo.NESTED);
	  return new VariableInfo[] {dataInfo, indexInfo};
	}else
	  return new VariableInfo[] {dataInfo};
  }
}
