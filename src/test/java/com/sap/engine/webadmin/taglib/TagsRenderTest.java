package com.sap.engine.webadmin.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.webadmin.WebMock;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Test;

/**
 * A page's form, table and buttons as a JSP runs their tags (start, body, end, with the parent
 * set), written with the look and feel of the tag library.
 */
public class TagsRenderTest {

  private final StringBuilder html = new StringBuilder();
  private PageContext page;

  private void open(TagSupport tag, Tag parent) throws Exception {
    tag.setPageContext(page);
    tag.setParent(parent);
    tag.doStartTag();
  }

  private void cell(Tag row, String text) throws Exception {
    TableCellTag cell = new TableCellTag();
    open(cell, row);
    html.append(text);
    cell.doEndTag();
  }

  @Test
  public void formTableAndButtons() throws Exception {
    Map<String, Object> session = new HashMap<String, Object>();
    HttpServletRequest request = WebMock.request(session, "/locking", new HashMap<String, String>(), null);
    request.setAttribute("viewtype", "locking");
    page = new WebMock.Page(request, html);

    FormTag form = new FormTag();
    form.setName("locks");
    open(form, null);
    html.setLength(0); // the form's script
    TableTag table = new TableTag();
    table.setWidth("100%");
    table.setColumns("2");
    open(table, form);
    TableHeaderTag header = new TableHeaderTag();
    open(header, table);
    html.append("Locks");
    header.doEndTag();
    for (String[] values : new String[][] {{"owner1", "area1"}, {"owner2", "area2"}}) {
      TableRowTag row = new TableRowTag();
      open(row, table);
      cell(row, values[0]);
      cell(row, values[1]);
      row.doEndTag();
    }
    table.doEndTag();
    ButtonGroupTag group = new ButtonGroupTag();
    group.setFormName("locks");
    group.setAlign("right");
    open(group, form);
    for (String name : new String[] {"Refresh", "Unlock"}) {
      ButtonTag button = new ButtonTag();
      button.setName(name);
      button.setValue(name);
      button.setRequest("lock");
      open(button, group);
      button.doEndTag();
    }
    group.doEndTag();
    form.doEndTag();

    assertEquals("<table width=\"100%\" bgcolor=\"#4f556a\" align=\"\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">"
        + "<tr><th colspan=\"2\" align=\"left\">Locks</th></tr>"
        + "<tr><td bgcolor=\"#ebead8\" align=\"left\" valign=\"middle\" width=\"\">owner1</td>"
        + "<td bgcolor=\"#ebead8\" align=\"left\" valign=\"middle\" width=\"\">area1</td></tr>"
        + "<tr><td bgcolor=\"#f5f4e7\" align=\"left\" valign=\"middle\" width=\"\">owner2</td>"
        + "<td bgcolor=\"#f5f4e7\" align=\"left\" valign=\"middle\" width=\"\">area2</td></tr></table>"
        + "<div align=\"right\">"
        + "<button type=\"button\" class=\"button\" value=\"Refresh\" onclick=\"webadminSubmit('locks', 'locking', 'lock', 'Refresh')\">Refresh</button>"
        + "&nbsp;<button type=\"button\" class=\"button\" value=\"Unlock\" onclick=\"webadminSubmit('locks', 'locking', 'lock', 'Unlock')\">Unlock</button>"
        + "</div>\n</form>", html.toString());

    // the form starts with the script its buttons call, then the form itself
    html.setLength(0);
    open(form, null);
    String start = html.toString();
    assertTrue(start, start.contains("function webadminSubmit(form, view, request, name) {"));
    assertTrue(start, start.endsWith("</script>\n<form name=\"locks\" method=\"POST\" enctype=\"\" target=\"_self\">"));
  }

  /** The page a table's navigation shows on a request with these parameters, in the session. */
  private int tablePage(Map<String, Object> session, String tsId, String... params) {
    Map<String, String> values = new HashMap<String, String>();
    for (int i = 0; i < params.length; i += 2) {
      values.put(params[i], params[i + 1]);
    }
    TableSizeTag tag = new TableSizeTag();
    tag.setTsId(tsId);
    tag.setPageContext(new WebMock.Page(WebMock.request(session, "/locking", values, null), html));
    return tag.getCurrentPage();
  }

  @Test
  public void tablePageNotANumberIsNotKept() {
    Map<String, Object> session = new HashMap<String, Object>();
    for (String tsId : new String[] {"default", "locks"}) {
      try {
        tablePage(session, tsId, "tid", tsId, "currentPage", "next");
        fail(tsId);
      } catch (NumberFormatException expected) {
      }
      // the table's next request without a page shows its first page
      assertEquals(tsId, 1, tablePage(session, tsId, "tid", tsId));
    }
  }

  @Test
  public void namedTableKeepsItsPage() {
    Map<String, Object> session = new HashMap<String, Object>();
    assertEquals(3, tablePage(session, "locks", "tid", "locks", "currentPage", "3"));
    // a request paging another table, or none
    assertEquals(3, tablePage(session, "locks", "tid", "users", "currentPage", "2"));
    assertEquals(3, tablePage(session, "locks"));
  }
}
