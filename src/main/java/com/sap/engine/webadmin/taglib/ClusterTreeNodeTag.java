/*
 * Renders one tree row from the values its parent tag publishes: status, link, name, isParent,
 * isLast, level and toClose. For browser type IE it writes markup from resources: ancestor
 * indentation, a parent's toggle or a leaf's connector, a linked or plain label, and for parents a
 * child-container start. Other browsers get one script resource filled with four values. A counter
 * kept in page scope numbers each row and replaces '$' in resources. At the end tag, a last leaf
 * prints closing markup.
 */
package com.sap.engine.webadmin.taglib;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ClusterTreeNodeTag extends TagSupport {
  /**
   * Parents with level below this value use the open resources, and deeper parents use the
   * ".closed" variants.
   */
  public static int OPEN_LEVELS = 2;

  public int doStartTag() throws JspException {
    int index = 0;
    String s = "\n";
    // The counter is stored as a string in page scope, so it counts rows across all instances on
    // the page: the first row is 0, the next is 1.
    String indexFromContext = (String)pageContext.getAttribute("tree.index");

    if (indexFromContext != null) {
      index = Integer.parseInt(indexFromContext);
      index++;
    }

    pageContext.setAttribute("tree.index", index + "");

    HttpSession session = pageContext.getSession();
    JspWriter Out = pageContext.getOut();

    try {
      String status = (String) ((TagSupport) getParent()).getValue("status");
      String link = (String) ((TagSupport) getParent()).getValue("link");
      String name = (String) ((TagSupport) getParent()).getValue("name");
      Boolean isParent = (Boolean) ((TagSupport) getParent()).getValue("isParent");
      Boolean isLast = (Boolean) ((TagSupport) getParent()).getValue("isLast");
      int level = ((Integer) ((TagSupport) getParent()).getValue("level")).intValue();

      // Only the browser type IE, in any case, gets the markup built here. Every other type gets
      // the script resource.
      if (TagUtil.getBrowserType(session).equalsIgnoreCase("IE")) {
        StringBuffer sb = new StringBuffer();
        char[] toClose = (char[]) ((TagSupport) getParent()).getValue("toClose");

        if (toClose != null) {
          // Each piece is inserted at position 0, so the output order reverses toClose, which
          // lists the parent first. For example, ['y','n'] prints begin.4 then begin.3.
          for (int i = 0; i < toClose.length; i++) {
            if (toClose[i] == 'y')
              sb.insert(0, TagUtil.getResource("treenode.begin.3", session) + s);
            else
              sb.insert(0, TagUtil.getResource("treenode.begin.4", session) + s);
          }
        }

        Out.print(sb);

        // isParent is unboxed here, so the parent tag must have set it.
        if (isParent) {
          if (level < OPEN_LEVELS) {
            Out.print(setIndexInString(TagUtil.getResource("treenode.begin.1", session), index) + s);
          } else
            Out.print(setIndexInString(TagUtil.getResource("treenode.begin.1.closed", session), index) + s);

          Out.print(setIndexInString(TagUtil.getResource("treenode.begin.2", session), index) + s);
        } else {
          if ((isLast != null) && isLast)
            Out.print(TagUtil.getResource("treenode.begin.6", session) + s);
          else
            Out.print(TagUtil.getResource("treenode.begin.5", session) + s);

          Out.print(TagUtil.getResource("treenode.begin.7", session) + s);
        }

        if ((link != null) && (link.length() > 0)) {
          Out.print(TagUtil.getResource("treenode.link.1", session));

          if (status != null)
            Out.print(status);

          Out.print(TagUtil.getResource("treenode.link.2", session));

          if (link != null)
            Out.print(link);

          Out.print(TagUtil.getResource("treenode.link.3", session));

          if (name != null)
            Out.print(name + s);
        } else {
          Out.print(TagUtil.getResource("treenode.nolink.1", session));

          if (status != null)
            Out.print(status);

          // The row index is inserted so that the plain-label resource can refer to this row.
          Out.print(setIndexInString(TagUtil.getResource("treenode.nolink.2", session), index));

          if (name != null)
            Out.print(name + s);
        }

        Out.print(TagUtil.getResource("treenode.end.1", session));

        if ((isParent != null) && (isParent)) {
          if (level < OPEN_LEVELS) {
            Out.print(setIndexInString(TagUtil.getResource("treenode.begin.8", session), index) + s);
          } else
            Out.print(setIndexInString(TagUtil.getResource("treenode.begin.8.closed", session), index) + s);
        }
      }
      else {
        String[] values = new String[4];
        // Unset name and link stay null in the values array.
        values[0] = isParent.toString();

        if (name != null)
          values[1] = name;

        if (link != null)
          values[2] = link;

        values[3] = Integer.toString(level);

        // The part count passed is one more than the number of values.
        String[] pres = TagUtil.getParsedResource("treenode.script", values.length + 1, session);
        Out.print(TagUtil.setValuesToAttributes(pres, values));
      }
    }
    catch (IOException ignore1) {
    }

    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException {
    HttpSession session = pageContext.getSession();

    if (TagUtil.getBrowserType(session).equals("IE")) {
      JspWriter Out = pageContext.getOut();
      Boolean isParent = (Boolean) ((TagSupport) getParent()).getValue("isParent");
      Boolean isLast = (Boolean) ((TagSupport) getParent()).getValue("isLast");
      char[] toClose = (char[]) ((TagSupport) getParent()).getValue("toClose");

      // Only leaves print closing markup. A last leaf prints one end.2, then one more for each
      // leading 'y' in toClose, stopping at the first 'n'. For example, ['y','y','n'] prints
      // three.
      if (!isParent) {
        try {
          if ((isLast != null) && (isLast)) {
            Out.print(TagUtil.getResource("treenode.end.2", session));

            for (int i = 0; i < toClose.length; i++) {
              if (toClose[i] == 'y')
                Out.print(TagUtil.getResource("treenode.end.2", session));
              else
                break;
            }
          }
        }
        catch (IOException ignore1) {
        }
      }
    }

    return EVAL_PAGE;
  }

  // replaces every '$' in the string with the node index
  private String setIndexInString(String str, int index) {
    StringBuffer buff = new StringBuffer(str.length());

    // For example, "x$y" with index 12 gives "x12y".
    for (int i = 0; i < str.length(); i++)
      if (str.charAt(i) == '$')
        buff.append(index + "");
      else
        buff.append(str.charAt(i));

    return buff.toString();
  }

}
