package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A <code>JPanel</code> which shows a <code>JList</code> of <code>File</code> entries, as well as "Add", "Remove",
 * "Move Up" and "Move Down" actions.
 */
public final class PathsEditorPanel extends JPanel {

	private XFileChooser chooser = new XFileChooser();	// To choose files
	private DefaultListModel model = new DefaultListModel();	// The model for the JList
	private JList list = new JList(model);				// The JList showing the entries

	// ----------------------------------- Actions --------------------------------------
	private final Action actionAdd = new AbstractInternationalizedAction("ADD", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			// Choose as many files as wanted
			int x = chooser.showDialog(PathsEditorPanel.this, ResourceManager.get(92));
			// Cancel or an error leaves the list unchanged.
			if (x != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File[] files = chooser.getSelectedFiles();
			if (files == null) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				// addPathEntry skips null and duplicate entries, so selecting a file that is
				// already listed adds nothing.
				addPathEntry(f);
			}
			// Make the new entry be selected
			list.setSelectedIndex(model.getSize() - 1);
		}
	};

	private Action actionRemove = new AbstractInternationalizedAction("REMOVE", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			// JList returns the selected indices in ascending order, which the descending removal
			// loop relies on.
			int[] indices = list.getSelectedIndices();
			if (indices == null) { return; }
			int nIndices = indices.length;

			// Remove from the highest index down so the remaining indices stay valid
			for (int i = nIndices - 1; i >= 0; i--) {
				model.removeElementAt(indices[i]);
			}
			// Make one of the entries be selected after those were removed
			if (model.getSize() != 0) {
				// After a single removal, the row just above the removed one is selected, or the
				// first row if the top row was removed. After a multiple removal, the last row is
				// selected.
				if (indices.length == 1) {
					if (indices[0] != 0) {
						list.setSelectedIndex(indices[0] - 1);
					} else {
						list.setSelectedIndex(0);
					}
				} else {
					list.setSelectedIndex(model.getSize() - 1);
				}
			} else {
				list.clearSelection();
			}
		}
	};

	private Action actionMoveUp = new AbstractInternationalizedAction("MOVE_UP", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			// The first row cannot move up. An index of -1 means no row is selected.
			if (index < 1) { return; }

			try {
				Object x = model.elementAt(index);
				// The entry is removed and then reinserted one position earlier, which swaps it
				// with its neighbour.
				model.removeElementAt(index); 		// < swap object index i with i-1 >
				model.add(index - 1, x);
			} catch (Exception e2) {}

			// Selecting the moved row keeps it selected, so repeated presses keep moving the same
			// entry.
			list.setSelectedIndex(index - 1);
		}
	};

	private Action actionMoveDown = new AbstractInternationalizedAction("MOVE_DOWN", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			if (index < 0 || index >= model.size()) {
				return;
			}

			try {
				Object x = model.elementAt(index);
				model.removeElementAt(index); 		// < swap object index i with i+1 >
				model.add(index + 1, x);
			} catch (Exception e2) {}

			list.setSelectedIndex(index + 1);
		}
	};

	/**
	 * Creates a new instance of this panel.
	 */
	public PathsEditorPanel() {
		super(new BorderLayout(5, 5));

		// Create the toolbar
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(actionAdd);
		toolBar.add(actionRemove);
		toolBar.add(actionMoveUp);
		toolBar.add(actionMoveDown);
		super.add(toolBar, BorderLayout.NORTH);

		// Set the initial enabled state of the actions
		actionAdd.setEnabled(true);
		actionRemove.setEnabled(false);
		actionMoveUp.setEnabled(false);
		actionMoveDown.setEnabled(false);

		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The move actions are enabled only for a single selection that is not already at that end
		// of the list. Remove is enabled for any non-empty selection.
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int[] indices = list.getSelectedIndices();
				if (indices == null || indices.length == 0) { 			// Nothing selected
					actionRemove.setEnabled(false);
					actionMoveUp.setEnabled(false);
					actionMoveDown.setEnabled(false);
				} else if (indices.length == 1) { 						// Only one item selected
					actionRemove.setEnabled(true);
					actionMoveUp.setEnabled(indices[0] > 0);
					actionMoveDown.setEnabled(indices[0] < model.size() - 1);
				} else {												// More than one item selected
					actionRemove.setEnabled(true);
					actionMoveUp.setEnabled(false);
					actionMoveDown.setEnabled(false);
				}
			}
		});
		super.add(new JScrollPane(list), BorderLayout.CENTER);
	}

	/**
	 * Returns the entries in this panel.
	 * @return an array of <code>File</code>s.
	 */
	public File[] getEntries() {
		// The model must hold only File objects, or this cast fails.
		Object[] items = model.toArray();
		File[] files = new File[items.length];
		for (int i = 0; i < files.length; i++) {
			files[i] = (File) items[i];
		}
		return files;
	}

	/**
	 * Sets the entries in this panel.
	 * @param entries an array of <code>File</code> objects.
	 * @param nEntries how many of the <code>File</code>s are valid.
	 */
	void setEntries(File[] entries, int nEntries) {

		// The old entries are cleared first, so this call replaces the list rather than adding to
		// it. nEntries must not exceed entries.length.
		model.removeAllElements();

		for (int i = 0; i < nEntries; i++) {
			model.addElement(entries[i]);
		}
	}

	/**
	 * Adds a <code>ListDataListener</code> to listen to when the list is changed.
	 * @param listener the listener (should not be null).
	 */
	public void addListDataListener(ListDataListener listener) {
		model.addListDataListener(listener);
	}

	/**
	 * Removes a <code>ListDataListener</code> from listening for changes in the list.
	 * @param listener the listener (should not be null).
	 */
	public void removeListDataListener(ListDataListener listener) {
		model.removeListDataListener(listener);
	}

	/**
	 * Adds a path entry to the file list, unless it is null or already present.
	 * @param f the path entry to add.
	 */
	public void addPathEntry(File f) {
		// contains compares with equals, so two File objects for the same path count as
		// duplicates.
		if (f != null && !model.contains(f)) {
			model.addElement(f);
		}
	}

// ------------------------------- main() -------------------------------------

	/**
	 * Just for debugging purposes. This <code>main</code> method instantiates this panel
	 * and shows it in a frame.
	 */
	public static void main(String[] args) throws Exception {
		GUIUtils.showInAFrame(new PathsEditorPanel());
	}
}
