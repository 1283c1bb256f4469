/*
 * Renders a paged table for a Hashtable that maps keys to names, for one of three data types:
 * business entities, services or tModels. doGet(MultiPageListData) dispatches on the type code to
 * one of the three typed methods. Each typed method records the type and table in newData and
 * turns the table into row vectors. It then calls the private doGet, which stores newData in the
 * page context under "SESSION_MULTIPAGE_LIST_DATA", lays out a header, the table and a new-search
 * button in a form posting to /uddiclient/process/, and renders. getListTable picks cell types and
 * alternating row styles, and starts the table at the visibleRow given to the constructor.
 */
package com.sap.engine.services.webservices.tools.uddiclient.viewers;

import com.sap.engine.services.webservices.tools.uddiclient.LinkRenderer;
import com.sap.engine.services.webservices.tools.uddiclient.types.MultiPageListData;
import com.torberel.htmlb.Component;
import com.torberel.htmlb.Container;
import com.torberel.htmlb.Document;
import com.torberel.htmlb.Form;
import com.torberel.htmlb.GridLayout;
import com.torberel.htmlb.Link;
import com.torberel.htmlb.enum_.TableCellStyle;
import com.torberel.htmlb.enum_.TableColumnType;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.table.DefaultTableViewModel;
import com.torberel.htmlb.table.TableView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class MultiPageListViewer extends Viewer {
  /**
   * Page size handed to setVisibleRowCount, so each page of the table shows 10 rows.
   */
  public static final int MULTIPAGE_LIST_VISIBLE_ROW_COUNT = 10;

  public static final String VIEW_ACTION = "VIEW";

  /**
   * Codes 0 to 2 choose the properties suffix and prefix each link id; UNDEFINED_DATA, like any
   * other unmatched value, makes doGet(MultiPageListData) throw a ServletException.
   */
  public static final int UNDEFINED_DATA = -1;

  public static final int BUSINESS_ENTITY_DATA = 0;

  public static final int SERVICE_DATA = 1;

  public static final int TMODEL_DATA = 2;

  /**
   * First visible table row, passed to setVisibleFirstRow when the table is built.
   */
  private int visibleRow;

  /**
   * State placed in the page context by the private doGet; each typed doGet overwrites its type
   * and table before that happens.
   */
  private MultiPageListData newData;

  // constructor
  public MultiPageListViewer(IPageContext myContext,
      HttpServlet processingServlet, boolean displayOnly, int visibleRow) {
    super(myContext, processingServlet);
    this.displayOnly = displayOnly;
    this.visibleRow = visibleRow;
    // Created once per viewer and given the displayOnly flag, so the stored state carries it.
    newData = new MultiPageListData();
    newData.setDisplayOnly(displayOnly);
  }

  public void doGet(MultiPageListData listData) throws ServletException,
      IOException {
    // Only the three known type codes reach a typed method; anything else fails before any state
    // or output changes.
    int typeOfData = listData.getTypeOfData();
    switch (typeOfData) {
    case BUSINESS_ENTITY_DATA:
      doGetBusinessEntities(listData.getData());
      break;
    case SERVICE_DATA:
      doGetServices(listData.getData());
      break;
    case TMODEL_DATA:
      doGetTModels(listData.getData());
      break;
    default:
      throw new ServletException("Unknown type of data: " + typeOfData);
    }
  }

  public void doGetTModels(Hashtable keyNameTable) throws ServletException,
      IOException {
    // Type and table must be set before the private doGet runs, because that method stores newData
    // in the context.
    newData.setTypeOfData(TMODEL_DATA);
    newData.setData(keyNameTable);
    doGet(getKeyNameTableVector(keyNameTable, TMODEL_DATA), TMODEL_DATA,
        new String[] { "View", "Name" });
  }

  public void doGetServices(Hashtable keyNameTable) throws ServletException,
      IOException {
    newData.setTypeOfData(SERVICE_DATA);
    newData.setData(keyNameTable);
    doGet(getKeyNameTableVector(keyNameTable, SERVICE_DATA), SERVICE_DATA,
        new String[] { "View", "Name" });
  }

  public void doGetBusinessEntities(Hashtable keyNameTable)
      throws ServletException, IOException {
    newData.setTypeOfData(BUSINESS_ENTITY_DATA);
    newData.setData(keyNameTable);
    doGet(getKeyNameTableVector(keyNameTable, BUSINESS_ENTITY_DATA),
        BUSINESS_ENTITY_DATA, new String[] { "View", "Name" });
  }

  /**
   * Builds one row per key in keySet order, which a Hashtable does not sort. With displayOnly set,
   * a row gets a view link whose id is type, "_VIEW_" and key, then the name. For example, type 2
   * and key "k1" give "2_VIEW_k1". Without displayOnly, no cells are added.
   */
  private Vector getKeyNameTableVector(Hashtable keyNameTable, int typeOfData) {
    Object keys[] = keyNameTable.keySet().toArray();
    Vector data = new Vector(keys.length);
    for (int i = 0; i < keys.length; i++) {
      Vector line = new Vector();
      String key = keys[i].toString();
      if (displayOnly) {
        line.addElement(getInternalLink("/uddiclient/images/view.gif", "View",
            typeOfData + "_" + VIEW_ACTION + "_" + key,
            "MULTIPAGE_LIST_PROCESSOR_ACTION"));
        line.addElement(keyNameTable.get(key));
      }

      data.addElement(line);
    }
    return data;
  }

  private void doGet(Vector data, int typeOfData, String columnNames[])
      throws ServletException, IOException {
    // The bundle must be loaded before any messages or getProperty lookup below.
    initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.MultiPageList");

    String titleProperty = getProperty(typeOfData, "titleProperty");
    getProperty(typeOfData, "createNewProperty");
    String newSearchButtonProperty = messages.getString("newSearchButtonProperty");

    // Stored before rendering, so the context holds the type, table and flag of the list now
    // shown.
    myContext.setAttribute("SESSION_MULTIPAGE_LIST_DATA", newData);

    // create a document
    Document doc = createDocument(titleProperty, null);

    // create a form
    Form myForm = myContext.createForm();
    ((Container) doc).addComponent(myForm);
    // set the form action URL
    myForm.setAction("/uddiclient/process/");

    // create physical gridlayout
    GridLayout layout = new GridLayout();
    ((Container) myForm).addComponent(layout);
    layout.setWidth("100%");
    layout.setCellPadding(5);

    // One-column grid: header in row 1, table in row 2, button in row 3.
    layout.addComponent(1, 1, getHeader(titleProperty));
    layout.addComponent(2, 1, getListTable(data, columnNames));
    layout.addComponent(3, 1, getButton("BUTTON_NEW_SEARCH",
        newSearchButtonProperty, "MULTIPAGE_LIST_PROCESSOR_ACTION"));

    // render the components on the page
    ((Component) doc).render(myContext);
  }

  /**
   * Column titles and the row vectors become the model. Each row whose first cell is a Link flips
   * the style, so such rows go GROUP_LEVEL2, GROUP_LEVEL3, GROUP_LEVEL2 and so on. A row that
   * starts with a String keeps the previous style.
   */
  private Component getListTable(Vector data, String[] columnNames) {
    // add column title vector
    Vector columns = new Vector();
    for (int i = 0; i < columnNames.length; i++)
      columns.addElement(columnNames[i]);

    // create new DefaultTableViewModel with dynamically filled column and row
    // data vectors
    DefaultTableViewModel listTableModel = new DefaultTableViewModel(data,
        columns);
    TableView table = new TableView("MULTIPAGE_TABLE", listTableModel);

    // render link cells with the user type renderer and alternate the row
    // styles
    TableCellStyle style = TableCellStyle.GROUP_LEVEL3;
    for (int i = 0; i < data.size(); i++) {
      Vector line = (Vector) data.elementAt(i);
      Object firstCell = line.elementAt(0);
      if (firstCell instanceof Link) {
        if (style.equals(TableCellStyle.GROUP_LEVEL3))
          style = TableCellStyle.GROUP_LEVEL2;
        else
          style = TableCellStyle.GROUP_LEVEL3;
        // Table rows and columns are 1-based, so data row i is table row i + 1.
        table.getColumn(1).setCellType(i + 1, TableColumnType.USER);
      } else if (firstCell instanceof String) {
        int colspan = 1;
        // An empty first cell counts every later empty String in the row. For example, ["", "a",
        // ""] yields a colspan of 2.
        if (firstCell.toString().length() == 0) {
          // possible colspan tag
          for (int j = 1; j < line.size(); j++) {
            Object element = line.elementAt(j);
            if (element instanceof String && element.toString().length() == 0)
              colspan++;
          }
        }
        if (colspan > 1)
          table.setColspanForCell(i, 1, colspan);
      }
      // Link cells in columns after the first are also marked USER, so they go to the user
      // renderer.
      for (int j = 1; j < line.size(); j++) {
        Object element = line.elementAt(j);
        if (element instanceof Link) {
          table.getColumn(j + 1).setCellType(i + 1, TableColumnType.USER);
        }
      }
      // Styles are applied to columns 1 to 3 whatever the number of columns.
      table.setStyleForCell(i + 1, 1, style);
      table.setStyleForCell(i + 1, 2, style);
      table.setStyleForCell(i + 1, 3, style);
    }
    table.setVisibleFirstRow(visibleRow);
    // The renderer gets the same row data that fills the cells marked USER above.
    table.setUserTypeCellRenderer(new LinkRenderer(data));
    table.setVisibleRowCount(MULTIPAGE_LIST_VISIBLE_ROW_COUNT);
    table.setOnNavigate("MULTIPAGE_LIST_PROCESSOR_ACTION");
    return table;
  }

  /**
   * Builds the bundle key from a prefix and a type suffix. For example, ("titleProperty", 1) gives
   * "titlePropertyServices". Unmatched codes return null.
   */
  private String getProperty(int typeOfData, String startingWith) {
    switch (typeOfData) {
    case BUSINESS_ENTITY_DATA:
      return messages.getString(startingWith + "BusinessEntities");
    case SERVICE_DATA:
      return messages.getString(startingWith + "Services");
    case TMODEL_DATA:
      return messages.getString(startingWith + "TModels");
    }
    return null;
  }
}
