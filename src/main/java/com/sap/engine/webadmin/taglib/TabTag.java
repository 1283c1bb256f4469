/*
 * Renders one tab header inside a TabGroupTag and registers the tab's page for the pane body. Its
 * parent must be the TabGroupTag and its grandparent the TabPaneTag. It reads the group's "first"
 * and "previous" values to choose the edge or separator image, and in doEndTag it sets them for
 * the next sibling. It also keeps the session's current and default tab keys and the request
 * attribute mapping each tab name to the page that TabPaneBodyTag includes.
 */
package com.sap.engine.webadmin.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TabTag extends TagSupport {
  protected String name = null;
  protected String defaultTag = null;
  protected String page   = null;
  protected String link   = null;
  
  private boolean isFirst = false;
  private boolean selected = false;
  private boolean isPreviousSelected = false;
  private String paneName = null;
  
  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  public String getDefault() {
    return this.defaultTag;
  }

  public void setDefault(String defaultTag) {
    this.defaultTag = defaultTag;
  }


  public String getPage() {
    return this.page;
  }

  public void setPage(String page) {
    this.page = page;
  }
  
  public String getLink() {
    return this.link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public  int doStartTag() throws JspException {
    HttpSession session = super.pageContext.getSession();
    
    TabPaneTag pane = (TabPaneTag) this.getParent().getParent();
    paneName = pane.getName();
    
    // A tab without a page is not drawn. If it was the stored current tab, that selection is
    // removed so the body falls back differently.
    if (page == null) {
      String currentTab = (String) session.getAttribute("pane." + paneName + ".currentTab");
      if ((currentTab != null) && (currentTab.equals(name))) {
        session.removeAttribute("pane." + paneName + ".currentTab");
      }
      return TagSupport.SKIP_BODY;
    } 
    
    TabGroupTag group = (TabGroupTag) this.getParent();
    // "first" is unset until the first drawn tab ends, so only that tab takes the first-tab
    // branch.
    if (group.getValue("first") == null) {
      this.isFirst = true;
    }
    if (group.getValue("previous") != null) {
      isPreviousSelected = true;
    }
    
    // Boolean parsing treats only "true", in any case, as true; null or other text is false. When
    // no current tab is stored, the default tab becomes current.
    if ((session.getAttribute("pane." + paneName + ".currentTab") == null) && (new Boolean(defaultTag).booleanValue())) {
      session.setAttribute("pane." + paneName + ".currentTab", name);
      this.selected = true;
    }
    
    if (new Boolean(defaultTag).booleanValue()) {
      // The default is recorded on every render so TabPaneBodyTag can fall back when the current
      // tab has no page.
      session.setAttribute("pane." + paneName + ".defaultTab", name);
    }
    String currentTab = (String) session.getAttribute("pane." + paneName + ".currentTab");
    if ((currentTab != null) && (currentTab.equals(name))) {
      this.selected = true;
    }
    HttpServletRequest request = (HttpServletRequest) super.pageContext.getRequest();
    // The first registration within a request wins, so a later tab with the same pane and name
    // keeps the earlier page.
    if (request.getAttribute("pane." + paneName + ".tab." + name) == null) {
      request.setAttribute("pane." + paneName + ".tab." + name, page);    
    }

    JspWriter out = super.pageContext.getOut();
    try {
      String globaFinaltResource = null;
      // Example with tabs A, B (selected) and C. B is not first and is selected, giving
      // "unselected_selected". C follows a selected tab, giving "selected_unselected". The
      // previous-selected check runs last, so it overrides the selected image.
      if (!isFirst) {
        // other tab
        globaFinaltResource = TagUtil.getResource("unselected_unselected", session);
        if (selected) {
          // current tab is selected
          globaFinaltResource = TagUtil.getResource("unselected_selected", session);
        }
        if (isPreviousSelected) {
          // previous tab is selected
          globaFinaltResource = TagUtil.getResource("selected_unselected", session);
        }
      } else {
        // first tab
        globaFinaltResource = TagUtil.getResource("left_unselected", session);
        if (selected) {
          // current tab is selected
          globaFinaltResource = TagUtil.getResource("left_selected", session);
        }
      } 
      
      String cssBgClass = TagUtil.getResource("unselected_bgcolor", session);
      if (selected) {
        cssBgClass = TagUtil.getResource("selected_bgcolor", session);
      }
      String cssColor = TagUtil.getResource("unselected_color", session);
      if (selected) {
        cssColor = TagUtil.getResource("selected_color", session);
      }
  
      // Only non-first tabs print the begin resource and the separator image cell before their own
      // cell.
      if (!isFirst) {
        out.print(TagUtil.getResource("tab.begin.1", session));
        out.print("<IMG src=\"" + globaFinaltResource + "\" border=0>");
        out.print("</td>");
      }
      out.print("<td class=\"" + cssBgClass + "\">");
      // Without submitForm, the link requests link with tab_<pane>=<name> as a query parameter,
      // which TabPaneTag then stores. With submitForm, the click goes through the onTabClick
      // script instead.
      if (group.getSubmitForm() == null) {
        out.print("<a class=\"tab\" href=\"" + link + "?tab_" + paneName + "=" + name + "\">" + name + "</a>");
      } else {
        out.print("<a class=\"tab\" href=\"javascript:onTabClick('" + name + "')\">" + name + "</a>");
        if (selected) {
          // Keeps the hidden field equal to the selected tab, so a form submit that is not a tab
          // click still carries the current selection.
          out.println("<SCRIPT>document.forms[1].tab_" + paneName + ".value = '" + name + "';</SCRIPT>");
        }
      }
    } catch (java.io.IOException ie) {}
    return TagSupport.EVAL_BODY_INCLUDE;
  }
  
  public  int doEndTag() throws JspException {
    if (page == null) return TagSupport.EVAL_PAGE;
        
    JspWriter out = super.pageContext.getOut();
    try {
      out.print(TagUtil.getResource("tab.end", super.pageContext.getSession()));
    } catch (java.io.IOException ie) {}
    
    // This hand-off tells the next sibling, and TabGroupTag's end, whether the preceding tab was
    // selected. Setting "first" marks every later tab as not first.
    if (selected) ((TabGroupTag) this.getParent()).setValue("previous", "true");
    else ((TabGroupTag) this.getParent()).removeValue("previous");
    ((TabGroupTag) this.getParent()).setValue("first", "true");
    
    // The per-tab flags are reset here because the same handler instance may draw the next tab
    // without release being called.
    this.isFirst = false;
    this.selected = false;
    this.isPreviousSelected = false;
    
    return TagSupport.EVAL_PAGE;
  }
  
  public void release() {
    super.release();
    this.name = null;
    this.defaultTag = null;
    this.page = null;
    this.isFirst = false;
    this.selected = false;
    this.isPreviousSelected = false;
  }

}
