/*
 * Renders every cell of a table from a vector of row vectors holding prebuilt Link objects.
 */
package com.sap.engine.services.webservices.tools.uddiclient;

import com.torberel.htmlb.Link;
import com.torberel.htmlb.rendering.IPageContext;
import com.torberel.htmlb.table.ICellRenderer;
import com.torberel.htmlb.table.TableView;

import java.util.Vector;

/**
 * The renderer for all columns.
 */
public class LinkRenderer implements ICellRenderer {
  private Vector data;

  public LinkRenderer(Vector data) {
    this.data = data;
  }

  public void renderCell(int row, int column, TableView tableView,
      IPageContext rendererContext) {
    // Row and column arrive 1-based, so row 2, column 3 renders element 1 of data, then element 2
    // of that row.
    Vector line = (Vector) this.data.elementAt(row - 1);
    Link link = (Link) line.elementAt(column - 1);
    link.render(rendererContext);
  }
}
