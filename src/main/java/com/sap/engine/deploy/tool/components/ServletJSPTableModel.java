package com.sap.engine.deploy.tool.components;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Three parallel vectors, one per column; every row operation must change all three at the same
 * index so they keep the same length.
 */
public class ServletJSPTableModel extends AbstractTableModel {

	// names of the columns
	protected String colnames[] = { "Include", "Servlet or Jsp file", "Servlet | Jsp name" };

	// vectores used to save the information for each row
	protected Vector include = new Vector();
	protected Vector servletJsp = new Vector();
	protected Vector displayName = new Vector();

	/**
	 * Return number of columns.
	 */
	public int getColumnCount() {
		return 3;
	}

	/**
	 * Return num of rows in vectores.
	 */
	public int getRowCount() {
		// Row count follows servletJsp, which assumes the other two vectors have the same size.
		return servletJsp.size();
	}

	/**
	 * Get value at cell [row, col].
	 */
	public Object getValueAt(int row, int col) {
		switch (col) {
			case 0:
				return include.elementAt(row);
			case 1:
				return servletJsp.elementAt(row);
			case 2:
				return displayName.elementAt(row);
			default:
				return null;
		}
	}

	/**
	 * Returns the name of this column.
	 * @param - column index
	 * @return - the name of this column
	 */
	public String getColumnName(int column) {
		return colnames[column];
	}

	/**
	 * Returns the type of this column.
	 * @param - column index
	 * @return - the type of this column
	 */
	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			// Column classes are loaded once and cached; Boolean makes column 0 show as a
			// checkbox.
			return (booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass);
		case 1:
			return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		case 2:
			return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		default:
			return null;
		}
	}

	/**
	 * Checks if cell[row, col] is editable.
	 * @param - row index
	 * @param - column index
	 * @return - true if the cell is editable, false otherwise.
	 */
	public boolean isCellEditable(int row, int col) {
		switch (col) {
		case 0:
			return true;
		case 1:
			return false;
		case 2:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Sets value to cell[row, col].
	 * @param - value to be set to cell[row, col]
	 * @param - row index
	 * @param - column index
	 */
	public void setValueAt(Object aValue, int row, int column) {
		switch (column) {
			case 0:
				// Values of the wrong type are silently ignored; column 1 is read-only and never
				// reaches here.
				if (aValue instanceof Boolean) {
					include.setElementAt((Boolean) aValue, row);
				}
				break;
			case 2:
				if (aValue instanceof String) {
					displayName.setElementAt((String) aValue, row);
				}
		}
	}

	/**
	 * Adds new rows to tableModel.
	 * @param - true if the cell is selected,false otherwise
	 * @param - cell[i, 1]
	 * @param - cell[i, 2]
	 * @return void
	 */
	public void addRow(Boolean select, String cl_name, String cl_type) {
		if (cl_name == null || cl_name.trim().length() == 0) {
			return;
		}
		// The trimmed name is used for both lookup and storage, so a padded name is found again on a
		// later call.
		int nameIndex = servletJsp.indexOf(cl_name.trim());
		if (nameIndex < 0) {
			servletJsp.addElement(cl_name.trim());
			displayName.addElement(cl_type);
			include.addElement(select);
		} else { // the element is repeated - only its selection is updated
			// A repeated file keeps its first display name; only its include flag changes.
			include.setElementAt(select, nameIndex);
		}
		fireTableDataChanged();
	}

	/**
	 * Remove row from tableModel.
	 * @param row index
	 * @return void
	 */
	public void removeRow(int row) {
		servletJsp.removeElementAt(row);
		displayName.removeElementAt(row);
		include.removeElementAt(row);
		fireTableDataChanged();
	}

	/**
	 * Initialisation of the tableModel. All values are set to be true.
	 * @param Servlets and JSPs.
	 * @return void
	 */
	public void initData(String servlJsp[]) {
		// Null leaves the current rows unchanged; an empty array clears the table.
		if (servlJsp == null) {
			return;
		}

		this.servletJsp.clear();
		this.displayName.clear();
		this.include.clear();

		for (int i = 0; i < servlJsp.length; i++) {
			// Elements must not be null, or trim throws.
			String s = servlJsp[i].trim();
			this.servletJsp.add(s);
			displayName.add(getName(s));
			include.add(new Boolean(true));
		}

		fireTableDataChanged();
	}

	/**
	 * Update data in the table model.
	 * @param - updated Servlets and JSPs.
	 * @return void
	 */
	public void updateData(String[] servlJsp) {
		if (servlJsp == null) {
			return;
		}

		// First adds new entries with include set to true; existing rows keep their edited names
		// and flags.
		for (int i = 0; i < servlJsp.length; i++) {
			String s = servlJsp[i].trim();
			if (!servletJsp.contains(s)) {
				servletJsp.add(s);
				displayName.add(getName(s));
				include.add(new Boolean(true));
			}
		}

		// Then drops rows no longer in the input; i-- re-checks the index that the removal shifted
		// down.
		for (int i = 0; i < servletJsp.size(); i++) {
			if (!contains((String) servletJsp.elementAt(i), servlJsp)) {
				servletJsp.remove(i);
				include.remove(i);
				displayName.remove(i);
				i--;
			}
		}

		fireTableDataChanged();
	}

	/**
	 * Help method.
	 */
	private boolean contains(String s, String[] array) {
		if (s == null || array == null) {
			return false;
		}

		for (int i = 0; i < array.length; i++) {
			if (s.equals(array[i].trim())) {
				return true;
			}
		}

		return false;
	}

	// short name from a class name or a JSP path, without package, directories or extension
	private String getName(String s) {
		if (s == null) {
			return null;
		}

		String name = new String(s);
		// Both separator kinds become dots, so a JSP path and a class name are shortened alike.
		// Example: "pages/admin/Main.jsp" gives "Main", and "com.x.MyServlet" gives "MyServlet".
		name = name.replace('\\', '.');
		name = name.replace('/', '.');

		// The suffix check is case-sensitive here, while getDescriptors lowercases; "A.JSP" keeps
		// "JSP" as its name.
		if (name.endsWith(".jsp") || name.endsWith(".jsf")) {
			name = name.substring(0, name.length() - 4);
			name = name.substring(name.lastIndexOf(".") + 1);

		} else if (name.endsWith(".jspf")) {
			name = name.substring(0, name.length() - 5);
			name = name.substring(name.lastIndexOf(".") + 1);

		} else {
			name = name.substring(name.lastIndexOf(".") + 1);
		}

		return name;
	}

	/**
	 * Implements getSelected method.
	 * @param - column index
	 * @return - selected elements
	 */
	public String[] getSelected(int col) {
		// Any column other than 1 or 2 gives an empty array.
		Vector trueVal = new Vector();
		boolean flag;
		for (int i = 0; i < include.size(); i++) {
			flag = ((Boolean) include.elementAt(i)).booleanValue();
			if (flag)
				if (col == 1)
					trueVal.add(servletJsp.elementAt(i));
				else if (col == 2)
					trueVal.add(displayName.elementAt(i));
		}
		String selected[] = new String[trueVal.size()];
		trueVal.copyInto(selected);
		return selected;
	}

	/**
	 * Help method.
	 */
	public Vector hasRepeatable(int col) {
		// Returns each value that repeats among included rows, or null when none repeat or the
		// column is not 1 or 2. A value seen three times is listed twice.
		Vector temp = new Vector();
		Vector result = new Vector();
		String el = null;
		int size;
		if (col == 1)
			size = servletJsp.size();
		else if (col == 2)
			size = displayName.size();
		else
			return null;
		for (int i = 0; i < size; i++) {
			if (((Boolean) include.elementAt(i)).booleanValue()) {
				if (col == 1)
					el = (String) servletJsp.elementAt(i);
				else if (col == 2)
					el = (String) displayName.elementAt(i);
				if (temp.contains(el)) {
					result.addElement(el);
				} else {
					temp.add(el);
				}
			}
		}
		if (result.size() != 0)
			return result;
		return null;
	}

	/**
	 * Returns the selected elements, mapping each Servlet or JSP to its name.
	 * @return - selected elements
	 */
	public Hashtable getHashtable() {
		// Rows with equal files collapse to one key, with the later row's name winning.
		Hashtable table = new Hashtable();
		if (include.size() == 0)
			return table;
		boolean flag;

		for (int i = 0; i < include.size(); i++) {
			flag = ((Boolean) include.elementAt(i)).booleanValue();
			if (flag)
				table.put(servletJsp.elementAt(i), displayName.elementAt(i));
		}

		return table;
	}

	/**
	 * Help method.
	 */
	public void selectAll(boolean flag) {
		if (include == null)
			return;
		for (int i = 0; i < include.size(); i++) {
			include.setElementAt(new Boolean(flag), i);
		}
		fireTableDataChanged();
	}

	// cached column classes
	static Class booleanClass;
	static Class stringClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The classes are core Java types, so a failed lookup is turned into an Error rather
			// than a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
