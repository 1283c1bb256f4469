package com.sap.engine.services.leakdetector.gui;

import com.sap.engine.services.leakdetector.gui.model.IntListener;
import com.sap.engine.services.leakdetector.gui.model.LDFilter;
import com.sap.engine.services.leakdetector.gui.model.LDFilterListener;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralListener;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralModel;
import com.sap.engine.services.leakdetector.gui.model.LDMeasureableStatus;
import com.sap.engine.services.leakdetector.gui.model.LDSnapshot;
import com.sap.engine.services.leakdetector.gui.model.LazyString;
import com.sap.engine.services.leakdetector.gui.util.JHistoryPanel;
import com.sap.engine.services.leakdetector.gui.util.LDAction;
import com.sap.engine.services.leakdetector.gui.util.LDContextMenuManager;
import com.sap.engine.services.leakdetector.gui.util.LDIcons;
import com.sap.engine.services.leakdetector.gui.util.LDIntegerManager;
import com.sap.engine.services.leakdetector.gui.util.LDTimeFormatter;
import com.sap.engine.services.leakdetector.gui.util.table.ColumnProvider;
import com.sap.engine.services.leakdetector.gui.util.table.JSortableTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Bottom part of the LeakDetectorPanel: the filter panel over a sortable table of the measureables
 * of the "To" snapshot, each compared with its status in the "From" snapshot when the diff model is
 * 1 (otherwise with nothing, so the delta is its size). A measureable only in "From" is listed with
 * new size 0. Rows the filter does not accept are left out. Largest growth first.
 */
final class LDTabularPanel extends JPanel implements LDGeneralListener, LDFilterListener, ChangeListener, IntListener, ActionListener {

	private static final ColumnProvider[] COLUMNS = {
		new ColumnProvider("Delta", false, 80) {
			public Object getCellValue(Object r) {
				return LDIntegerManager.getInteger(((MeasureableStatusDifference)r).getDelta());
			}
			public int compare(Object r1, Object r2) {
				return compareInts(((MeasureableStatusDifference)r1).getDelta(), ((MeasureableStatusDifference)r2).getDelta());
			}
		},
		new ColumnProvider("Size", false, 80) {
			public Object getCellValue(Object r) {
				return LDIntegerManager.getInteger(((MeasureableStatusDifference)r).getNewSize());
			}
			public int compare(Object r1, Object r2) {
				return compareInts(((MeasureableStatusDifference)r1).getNewSize(), ((MeasureableStatusDifference)r2).getNewSize());
			}
		},
		new ColumnProvider("Old size", false, 80) {
			public Object getCellValue(Object r) {
				return LDIntegerManager.getInteger(((MeasureableStatusDifference)r).getOldSize());
			}
			public int compare(Object r1, Object r2) {
				return compareInts(((MeasureableStatusDifference)r1).getOldSize(), ((MeasureableStatusDifference)r2).getOldSize());
			}
		},
		new ColumnProvider("Class") {
			public Object getCellValue(Object r) {
				return ((MeasureableStatusDifference)r).getRepresentativeStatus().getClassName();
			}
			public int compare(Object r1, Object r2) {
				return compareStrings(((MeasureableStatusDifference)r1).getRepresentativeStatus().getClassName(),
					((MeasureableStatusDifference)r2).getRepresentativeStatus().getClassName());
			}
		},
		new ColumnProvider("Allocated", true, 90) {
			public Object getCellValue(Object r) {
				return LDTimeFormatter.format(((MeasureableStatusDifference)r).getRepresentativeStatus().getAllocationTime());
			}
			public int compare(Object r1, Object r2) {
				long t1 = ((MeasureableStatusDifference)r1).getRepresentativeStatus().getAllocationTime();
				long t2 = ((MeasureableStatusDifference)r2).getRepresentativeStatus().getAllocationTime();
				return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
			}
		},
		new ColumnProvider("Allocation trace") {
			public Object getCellValue(Object r) {
				return ((MeasureableStatusDifference)r).getRepresentativeStatus().getAllocationTrace();
			}
			public int compare(Object r1, Object r2) {
				return compareStrings(((MeasureableStatusDifference)r1).getRepresentativeStatus().getAllocationTrace(),
					((MeasureableStatusDifference)r2).getRepresentativeStatus().getAllocationTrace());
			}
		},
	};

	private final LDGeneralModel generalModel;
	private final JSortableTable table = new JSortableTable(COLUMNS);
	private final JLabel statusLabel = new JLabel(" ");

	private Action actionFilterByClassName = new LDAction("Filter by _class name", LDIcons.FILTER, "Show only the measureables of the selected row's class", null, this);
	private Action actionFilterByAllocationTrace = new LDAction("Filter by allocation _trace", LDIcons.FILTER, "Show only the measureables allocated at the selected row's trace", null, this);
	private Action actionDisableFilter = new LDAction("_Disable filter", LDIcons.FILTER_UNDO, "Show all measureables", null, this);
	private Action actionHistory = new LDAction("_History", LDIcons.BIW_MONITOR, "Size of the selected measureable in every snapshot", new String[] { "ctrl H" }, this);

	public LDTabularPanel(LDGeneralModel generalModel) {
		super(new BorderLayout());
		this.generalModel = generalModel;

		super.add(new LDFilterPanel(generalModel.getFilterModel()), BorderLayout.NORTH);
		super.add(new JScrollPane(table), BorderLayout.CENTER);
		super.add(statusLabel, BorderLayout.SOUTH);

		Action[] rowActions = { actionFilterByClassName, actionFilterByAllocationTrace, actionDisableFilter, null, actionHistory };
		LDContextMenuManager.setContextMenu(table, rowActions);
		LDAction.setShortcuts(this, new Action[] { actionHistory });
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) showHistory();
			}
		});

		generalModel.addListener(this);
		generalModel.getFilterModel().addFilterListener(this);
		generalModel.getSliderModel0().addChangeListener(this);
		generalModel.getSliderModel1().addChangeListener(this);
		generalModel.getDiffModel().addIntListener(this);
		actionDisableFilter.setEnabled(generalModel.getFilterModel().isEnabled());
		updateTable();
	}

	public Action getActionFilterByClassName() {
		return actionFilterByClassName;
	}

	public Action getActionFilterByAllocationTrace() {
		return actionFilterByAllocationTrace;
	}

	public Action getActionDisableFilter() {
		return actionDisableFilter;
	}

	/** Fired on the loading thread. */
	public void dataChanged() {
		scheduleUpdate();
	}

	public void filterChanged(LDFilter filter, int how) {
		actionDisableFilter.setEnabled(generalModel.getFilterModel().isEnabled());
		scheduleUpdate();
	}

	public void stateChanged(ChangeEvent e) {
		scheduleUpdate();
	}

	public void valueChanged(int value) {
		scheduleUpdate();
	}

	/** The table is filled on the event thread; the model's changes may come from the loading thread. */
	private void scheduleUpdate() {
		if (SwingUtilities.isEventDispatchThread()) {
			updateTable();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateTable();
				}
			});
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		LDFilter filter = generalModel.getFilterModel();
		if (source == actionDisableFilter) {
			filter.setEnabled(false);
			return;
		}
		if (source == actionHistory) {
			showHistory();
			return;
		}
		LDMeasureableStatus status = getSelectedStatus();
		if (status == null) return;
		if (source == actionFilterByClassName) {
			filter.setClassNameMatchingType(LDFilter.MATCHING_TYPE_EQUALS);
			filter.setClassNamePattern(toString(status.getClassName()));
			filter.setEnabled(true);
		} else if (source == actionFilterByAllocationTrace) {
			filter.setAllocationTraceMatchingType(LDFilter.MATCHING_TYPE_EQUALS);
			filter.setAllocationTracePattern(toString(status.getAllocationTrace()));
			filter.setEnabled(true);
		}
	}

	private LDMeasureableStatus getSelectedStatus() {
		MeasureableStatusDifference row = (MeasureableStatusDifference)table.getDatumAtRow(table.getSelectedRow());
		return row == null ? null : row.getRepresentativeStatus();
	}

	/** The selected measureable's size in each snapshot (0 where it does not exist) as a graph. */
	private void showHistory() {
		LDMeasureableStatus status = getSelectedStatus();
		if (status == null) return;
		int n = generalModel.getNSnapshots();
		int[] sizes = new int[n];
		for (int i = 0; i < n; i++) {
			LDMeasureableStatus s = generalModel.getSnapshot(i).getMeasureableStatusByID(status.getId());
			sizes[i] = s == null ? 0 : s.getSize();
		}
		String sClose = "Close";
		JOptionPane.showOptionDialog(this, new JHistoryPanel(sizes), "History of " + toString(status.getClassName()),
			JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, new Object[] { sClose }, sClose);
	}

	private void updateTable() {
		int n = generalModel.getNSnapshots();
		int to = generalModel.getSliderModel1().getValue();
		if (n == 0 || to < 0 || to >= n) {
			table.setData(null);
			statusLabel.setText(" ");
			return;
		}
		LDSnapshot newSnapshot = generalModel.getSnapshot(to);
		LDSnapshot oldSnapshot = null;
		int from = generalModel.getSliderModel0().getValue();
		if (generalModel.getDiffModel().getValue(0) != 0 && from >= 0 && from < n) {
			oldSnapshot = generalModel.getSnapshot(from);
		}

		HashMap oldById = new HashMap();
		LDMeasureableStatus[] oldStata = oldSnapshot == null ? LDMeasureableStatus.EMPTY_ARRAY : oldSnapshot.getStata();
		for (int i = 0; i < oldStata.length; i++) {
			oldById.put(LDIntegerManager.getInteger(oldStata[i].getId()), oldStata[i]);
		}
		LDFilter filter = generalModel.getFilterModel();
		LDMeasureableStatus[] newStata = newSnapshot.getStata();
		ArrayList rows = new ArrayList();
		int total = 0;
		for (int i = 0; i < newStata.length; i++) {
			LDMeasureableStatus old = (LDMeasureableStatus)oldById.remove(LDIntegerManager.getInteger(newStata[i].getId()));
			total++;
			if (filter.accept(newStata[i])) rows.add(new MeasureableStatusDifference(old, newStata[i]));
		}
		// What is left was in "From" only.
		for (int i = 0; i < oldStata.length; i++) {
			if (oldById.containsKey(LDIntegerManager.getInteger(oldStata[i].getId()))) {
				total++;
				if (filter.accept(oldStata[i])) rows.add(new MeasureableStatusDifference(oldStata[i], null));
			}
		}
		table.setData(rows.toArray());
		statusLabel.setText(rows.size() + " of " + total + " measureables shown");
	}

	private static int compareInts(int a, int b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	private static int compareStrings(LazyString a, LazyString b) {
		return toString(a).compareTo(toString(b));
	}

	private static String toString(LazyString s) {
		return s == null ? "" : s.getString();
	}
}
