/*
 * Builds the language dropdown used as a table cell editor, with language names read from a
 * resource bundle localized to the session language. The constructor splits the bundle into
 * parallel code and name vectors, holds the "N/A" entry apart, and keeps a sorted copy of the
 * names. getListBox walks the sorted names and finds each one's code through its position in the
 * unsorted vector. renderCell draws that dropdown in column 1, preselected to the row's stored
 * language, and an empty input field in every other column.
 */
package com.sap.engine.services.webservices.tools.uddiclient;

import com.torberel.htmlb.DropdownListBox;
import com.torberel.htmlb.InputField;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.table.ICellRenderer;
import com.torberel.htmlb.table.TableView;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LanguageRenderer implements ICellRenderer {
  private Vector selectedLanguage;
  private String listBoxID;
  private Vector codes;
  private Vector values;
  private Vector sortedValues;
  private String langIndepProperty;

  public LanguageRenderer(Vector selectedLanguage, String listBoxID,
      IPageContext myContext) {
    this.selectedLanguage = selectedLanguage;
    this.listBoxID = listBoxID;

    String language = null;
    if (myContext.getAttribute("SESSION_LANGUAGE") != null) {
      language = myContext.getAttribute("SESSION_LANGUAGE").toString();
    } else {
      language = "EN";
    }
    // When the page context has no SESSION_LANGUAGE, "EN" is used, and the bundle lookup falls
    // back by the usual ResourceBundle locale rules.
    Locale currentLocale = new Locale(language, "");
    ResourceBundle messages = ResourceBundle.getBundle(
        "com.sap.engine.services.webservices.tools."
        + "uddiclient.properties.Languages", currentLocale);
    Enumeration langCodes = messages.getKeys();
    codes = new Vector();
    values = new Vector();
    // read the language codes
    while (langCodes.hasMoreElements()) {
      String code = langCodes.nextElement().toString();
      // "N/A" stays out of the code and name vectors; its text is kept in langIndepProperty and
      // offered only as an empty-code item.
      if (!code.equals("N/A")) {
        codes.addElement(code);
        values.addElement(messages.getString(code));
      }
    }
    this.langIndepProperty = messages.getString("N/A");
    // Sorting a clone keeps codes and values aligned index by index, which the lookup in
    // getListBox depends on.
    this.sortedValues = (Vector) values.clone();
    Collections.sort(sortedValues);
  }
  public DropdownListBox getListBox(
      boolean includeLangIndep) {
    DropdownListBox ddlb = new DropdownListBox(listBoxID);
    if (includeLangIndep) {
      ddlb.addItem("", langIndepProperty);
    }
    for (int i = 0; i < sortedValues.size(); i++) {
      String value = sortedValues.elementAt(i).toString();
      // indexOf returns the first match, so if two codes share a display name, both items get the
      // first code.
      ddlb.addItem(codes.elementAt(values.indexOf(value)).toString(), value);
    }

    if (!includeLangIndep) {
      // Without the language-independent item the dropdown starts on "EN"; renderCell then
      // overrides this with the row's language.
      ddlb.setSelection("EN");
    }

    return ddlb;
  }

  public void renderCell(int row, int column,
      TableView tableView, IPageContext rendererContext) {
      if (column == 1) {
      DropdownListBox ddlb = getListBox(false);
      try {
        // Table rows are 1-based, so row 1 reads element 0. A row past the vector's end makes
        // elementAt throw ArrayIndexOutOfBoundsException, and that row shows "EN".
        ddlb.setSelection(selectedLanguage.elementAt(row - 1).toString().toUpperCase());
      } catch (ArrayIndexOutOfBoundsException ex) {
        ddlb.setSelection("EN");
      }
      ddlb.setWidth("100%");
      ddlb.render(rendererContext);
    } else {
      InputField field = new InputField("TABLE_INPUTFIELD");
      field.setWidth("150");
      field.render(rendererContext);
    }
  }

}
