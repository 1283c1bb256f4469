package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.ArrayUtils;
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
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a panel for selecting a list of .jar files or/and directories.
 * The entries come in the order you've added them. The selected combination
 * of jar files or/and directories can be changed from the corresponding
 * buttons on the panel, or by the key strokes of the panel's actions
 * (INSERT adds entries).
 * 
 * @see com.sap.engine.library.bytecode.gui.filechooser.XFileChooser
 */
public final class ClasspathPanel extends JPanel {
	
	/**
	 *	List containing the names of the files or/and directories.
	 */
	private final JList list;
	
	/**
	 *	List model of the <code>list</code>.
	 */
	private final DefaultListModel model;
	
	/**
	 *	File chooser used by this panel.
	 */
	private XFileChooser chooser = null;
	
	// Actions used by this ClasspathPanel.
	private final Action actionAdd = new AbstractInternationalizedAction("ADD", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			if (chooser == null) {
				chooser = new XFileChooser();
			}
			// Detect current selection and set to the chooser, if not null.
			int index = list.getSelectedIndex();
			// With no selection the chooser gets null, so it starts without a preselected file.
			File file = index == -1? null : new File((String)model.getElementAt(index));
			chooser.setSelectedFile(file);
			// Show the chooser.
			int result = chooser.showOpenDialog(ClasspathPanel.this);
			if (result != JFileChooser.APPROVE_OPTION) {
				return;
			}
			// The selection is cleared first so that afterwards exactly the added entries, new or
			// already present, are selected.
			list.clearSelection();
			// Build the array of old filenames.
			Object[] oldFilenames = model.toArray();
			// Build the array of selected filenames.
			File[] addedFiles = chooser.getSelectedFiles();
			String[] addedFilenames = new String[addedFiles.length];
			// Add the filenames to the list, and select them.
			for (int i = 0; i < addedFiles.length; i++) {
				addedFilenames[i] = addedFiles[i].getAbsolutePath(); 
				// If the added file already exists, don't add it again.
				boolean mustAdd = true;
				for (int j = 0; j < oldFilenames.length; j++) {
					// Comparison is on absolute path strings, so the same file reached by a
					// different spelling is kept as a separate entry.
					if(addedFilenames[i].equals(oldFilenames[j])) {
						// An already listed entry is selected in place instead of being added
						// again.
						list.addSelectionInterval(j, j);
						mustAdd = false;
						break;
					}
				}
				if (mustAdd) {
					model.addElement(addedFilenames[i]);
					// New entries always go to the end, keeping the order in which they were
					// added.
					int lastIndex = model.size() - 1;
					list.addSelectionInterval(lastIndex, lastIndex);
				}
			}
			// Called explicitly because the selection listener fires before the list changes are
			// finished.
			updateActionEnabling();
		}
	};
	
	private final Action actionRemove = new AbstractInternationalizedAction("REMOVE", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int[] indices = list.getSelectedIndices();
			if (indices.length == 0) return;
			// Remove the selected values, starting from the end to ensure
			// accurate calculation of indices to be removed.
			for (int i = indices.length - 1; i >= 0; i--) {
				model.removeElementAt(indices[i]);
			}
			int nElements = model.size();
			if (nElements == 0) {
				list.setSelectedIndices(new int[0]);
			} else
			if (indices[0] < nElements) {
				list.setSelectedIndex(indices[0]);
			} else {
				list.setSelectedIndex(nElements - 1); 
			}
			updateActionEnabling();
		}
	};
	
	private final Action actionMoveUp = new AbstractInternationalizedAction("MOVE_UP", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			// Also covers -1 (no selection) and 0 (already at top).
			if (index < 1) return;
			Object temp = model.getElementAt(index);
			model.setElementAt(model.getElementAt(index - 1), index);
			model.setElementAt(temp, index - 1);
			list.setSelectedIndex(index - 1);
		}
	};

	private final Action actionMoveDown = new AbstractInternationalizedAction("MOVE_DOWN", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			// -1 means nothing is selected; the last entry cannot move further down.
			if (index == -1 || index == model.size() - 1) return;
			Object temp = model.getElementAt(index);
			model.setElementAt(model.getElementAt(index + 1), index);
			model.setElementAt(temp, index + 1);
			list.setSelectedIndex(index + 1);
		}
	};

	
	/**
	 *	Creates the panel.
	 */
	public ClasspathPanel() {
		super(new BorderLayout());
		model = new DefaultListModel();
		list = new JList(model);
		list.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					updateActionEnabling();
				}
			}
		);
		// Add the list with scrolling into this panel.
		super.add(new JScrollPane(list), BorderLayout.CENTER);
		// Create the corresponding JToolBar and the buttons.
		JToolBar toolBar = new JToolBar();
		toolBar.add(actionAdd);
		toolBar.add(actionRemove);
		toolBar.add(actionMoveUp);
		toolBar.add(actionMoveDown);
		toolBar.setFloatable(false);
		super.add(toolBar, BorderLayout.NORTH);
		// Set accelerator for the "add" action.
		actionAdd.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("INSERT"));
		// Register the key strokes of all actions.
		GUIUtils.setKeyStrokes(this, new Action[] { actionAdd, actionRemove, actionMoveUp, actionMoveDown });
	}
	
	/**
	 *	Enables/disables actions depending on current selection.
	 */
	private void updateActionEnabling() {
		int[] indices = list.getSelectedIndices();
		// Moving applies only to a single selection, matching the moves that act on
		// getSelectedIndex alone.
		actionMoveUp.setEnabled(indices.length == 1 && indices[0] > 0);
		actionMoveDown.setEnabled(indices.length == 1 && indices[0] < model.size() - 1);
		actionRemove.setEnabled(indices.length > 0);
	}

	/**
	 * Retrieves the current list of file or/and directories.
	 * 
	 * @return The current list of files and directories.
	 * @see #setData(String[])
	 */
	public String[] getData() {
		Object[] objects = model.toArray();
		String[] strings = new String[objects.length];			
		// The model holds only Strings, so this copy into a String array cannot fail on element
		// type.
		System.arraycopy(objects, 0, strings, 0, objects.length);
		return strings;
	}
	
	/**
	 *	Sets the list of file or/and directories.
	 * 
	 * @param filenames filenames to be placed in the list
	 * @see #getData()
	 */
	public void setData(String[] filenames) {
		// Replaces the whole list; a null array throws after the list has already been cleared.
		model.clear();
		for (int i = 0; i < filenames.length; i++) {
			// Stored as absolute paths so entries compare equal with those added through the
			// chooser.
			model.addElement(new File(filenames[i]).getAbsolutePath());
		}
		// Empty input leaves nothing selected.
		if (filenames.length > 0) {
			list.setSelectedIndex(0);
		}
		updateActionEnabling();
	}
	
	/**
	 * Test.
	 */
	public static void main(String[] args) throws Exception {
		ClasspathPanel pane = new ClasspathPanel();
		pane.setData(new String[] { "D:/temp/a.jar", "D:/temp/classes" });
		GUIUtils.createJDialog(null, pane, null, true).show();
		System.out.println("DUMP pane.getData() = " + ArrayUtils.toString(pane.getData()));
	}

}
