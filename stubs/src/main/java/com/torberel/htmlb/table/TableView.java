/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.table;

import com.torberel.htmlb.Component;
import com.torberel.htmlb.enum_.TableCellStyle;
import com.torberel.htmlb.enum_.TableColumnType;
import com.torberel.htmlb.enum_.TableNavigationMode;
import com.torberel.htmlb.enum_.TableSelectionMode;
import com.torberel.htmlb.rendering.IPageContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A table over a model, rows and columns counted from 1. It shows visibleRowCount rows from the
 * first visible one and keeps which rows are selected.
 */
public class TableView extends Component {

	private final TableViewModel model;
	private final Map columns = new HashMap();
	private final Set selectedRows = new HashSet();
	private final Map cellStyles = new HashMap();
	private final Map colspans = new HashMap();
	private int visibleFirstRow = 1;
	private int visibleRowCount = 10;
	private String onNavigate;
	private String emptyTableText;
	private TableSelectionMode selectionMode;
	private TableNavigationMode navigationMode;
	private boolean fillUpEmptyRows = true;
	private ICellRenderer userTypeCellRenderer;

	public TableView(String id, TableViewModel model) {
		super(id);
		this.model = model;
	}

	public TableViewModel getModel() {
		return model;
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public synchronized TableColumn getColumn(int index) {
		TableColumn c = (TableColumn) columns.get(Integer.valueOf(index));
		if (c == null) {
			c = new TableColumn();
			columns.put(Integer.valueOf(index), c);
		}
		return c;
	}

	public synchronized boolean isRowSelected(int row) {
		return selectedRows.contains(Integer.valueOf(row));
	}

	public synchronized void selectRow(int row, boolean select) {
		if (select) {
			selectedRows.add(Integer.valueOf(row));
		} else {
			selectedRows.remove(Integer.valueOf(row));
		}
	}

	/** Takes over the rows selected in the table of the previous page. */
	public synchronized void useRowSelection(TableView previous) {
		selectedRows.clear();
		if (previous != null) {
			for (int row = 1; row <= previous.getRowCount(); row++) {
				if (previous.isRowSelected(row)) {
					selectedRows.add(Integer.valueOf(row));
				}
			}
		}
	}

	public int getVisibleFirstRow() {
		return visibleFirstRow;
	}

	public void setVisibleFirstRow(int row) {
		this.visibleFirstRow = row;
	}

	public void setVisibleRowCount(int count) {
		this.visibleRowCount = count;
	}

	public int getVisibleLastRow() {
		return Math.min(visibleFirstRow + visibleRowCount - 1, getRowCount());
	}

	public synchronized void setStyleForCell(int row, int column, TableCellStyle style) {
		cellStyles.put(row + "," + column, style);
	}

	public synchronized void setColspanForCell(int row, int column, int colspan) {
		colspans.put(row + "," + column, Integer.valueOf(colspan));
	}

	public void setOnNavigate(String onNavigate) {
		this.onNavigate = onNavigate;
	}

	public void setEmptyTableText(String emptyTableText) {
		this.emptyTableText = emptyTableText;
	}

	public void setSelectionMode(TableSelectionMode selectionMode) {
		this.selectionMode = selectionMode;
	}

	public void setNavigationMode(TableNavigationMode navigationMode) {
		this.navigationMode = navigationMode;
	}

	public void setFillUpEmptyRows(boolean fillUpEmptyRows) {
		this.fillUpEmptyRows = fillUpEmptyRows;
	}

	public void setUserTypeCellRenderer(ICellRenderer renderer) {
		this.userTypeCellRenderer = renderer;
	}

	/** Hands the table to the page and lets the cell renderer place the controls of its visible cells. */
	public void render(IPageContext context) {
		super.render(context);
		if (userTypeCellRenderer == null) {
			return;
		}
		for (int row = visibleFirstRow; row <= getVisibleLastRow(); row++) {
			for (int column = 1; column <= model.getColumnCount(); column++) {
				TableColumn c = (TableColumn) columns.get(Integer.valueOf(column));
				if (c != null && c.getCellType(row) == TableColumnType.USER) {
					userTypeCellRenderer.renderCell(row, column, this, context);
				}
			}
		}
	}
}
