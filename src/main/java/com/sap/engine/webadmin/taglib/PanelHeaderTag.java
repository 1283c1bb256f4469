/*
 * JSP tag that writes a panel header from "panelheader.begin.1", filled with the enclosing panel's
 * column count and the topic. At the end it writes the help fragment with the help id when one is
 * set, followed by "panelheader.end".
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PanelHeaderTag extends TagSupport {
    private String topic = null;
    private String helpId = null;

    private static String[] staticContent = null;
    private static String[] staticHelpContent = null;

    public String getTopic(){
      return this.topic;
    }

    public void setHelpId(String _helpId) {
	  this.helpId = _helpId;
    }

    public void setTopic(String _topic){
      this.topic = _topic;
    }

    public int doStartTag() throws JspException{
      String values[] = new String[2];
      String[] staticContent = TagUtil.getParsedResource("panelheader.begin.1",
					      values.length+1,
					      super.pageContext.getSession());
      // The direct parent is cast to PanelTag, so the header must sit directly inside a panel tag.
      String columns = ((PanelTag)getParent()).getColumns();
      JspWriter writer = super.pageContext.getOut();
      try{
	// Columns go in quoted, while the topic is inserted as given, without quotes.
	values[0] = "\"" + columns + "\"";
	values[1] = this.topic;
	writer.print(TagUtil.setValuesToAttributes(staticContent, values));
      } catch (IOException e) {
      }
      return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException{
      String values[] = new String[1];
      String[] staticHelpContent = TagUtil.getParsedResource("panelheader.help.1", values.length + 1, super.pageContext.getSession());
      JspWriter writer = super.pageContext.getOut();
      try {
	    // Without a helpId only the end fragment is written.
	    if (helpId != null) {
		  values[0] = helpId;
		  writer.print(TagUtil.setValuesToAttributes(staticHelpContent, values));
	    }
	    writer.print(TagUtil.getResource("panelheader.end", super.pageContext.getSession()));
      } catch (IOException e) {
      }
      return EVAL_PAGE;
    }

    public void release() {
      super.release();
    }
}
