/*
 * Lets the user build an ordered list of files and folders. A toolbar adds entries through an
 * XFileChooser, removes the selected ones, and moves a single selected entry up or down. A
 * selection listener enables each button only when its action applies. Callers read and replace
 * the list through getEntries and setEntries, and can watch changes through the list data
 * listeners.
 */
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
 * A panel to specify, add and remove a list of pathes to support opening
 * file-paths.<br>
 * <br>
 * Requires: Common Components
 */
final public class PathsEditorPanel extends JPanel {

    // not singleton

    private XFileChooser chooser;
    /**
     * Holds only File objects, since getEntries casts each element.
     */
    private DefaultListModel model;
    private JList list;

    //////////////////////////////////////////////////////
    //
    // actions
    //
    //////////////////////////////////////////////////////

    final private Action actionAdd = new AbstractInternationalizedAction("ADD", ResourceManager.bundle) {
        public void actionPerformed(final ActionEvent e) {
            // Shows the chooser with the localized approve text for key 92; any result other than
            // approval leaves the list unchanged.
            int x = chooser.showDialog(
                PathsEditorPanel.this,
                ResourceManager.get(92)
            );
            if (x != JFileChooser.APPROVE_OPTION) {
                return;
            }
            final File[] files = chooser.getSelectedFiles();
            if (files == null) {
                // consistency
                return;
            }
            // Entries go through addPathEntry, so nulls and files already listed are skipped.
            for (int i = 0; i < files.length; i++) {
                final File f = files[i];
                addPathEntry(f);
            }
            // Selects the last row so the newest entry is highlighted, even if every chosen file
            // was already present.
            list.setSelectedIndex(model.getSize() - 1);
        }
    };

    private Action actionRemove = new AbstractInternationalizedAction("REMOVE", ResourceManager.bundle) {
        public void actionPerformed(final ActionEvent e) {
            final int[] indices = list.getSelectedIndices();
            if (indices == null) {
                // consistency
                return;
            }
            final int nIndices = indices.length;
            // remove from the highest index down so the remaining indices stay valid
            for (int i = nIndices - 1; i >= 0; i--) {
                model.removeElementAt(indices[i]);
            }
            // After removing one row, the selection moves to the row above it: removing row 3
            // selects row 2, and removing row 0 selects the new row 0. After a multi-row removal
            // the last row is selected.
            if (model.getSize() != 0) {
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
        public void actionPerformed(final ActionEvent e) {
            final int index = list.getSelectedIndex();
            // Covers both no selection (-1) and the top row (0), neither of which can move up.
            if (index < 1) {
                // consistency
                return;
            }
            try {
                // Removing the entry and reinserting it one slot earlier swaps it with its upper
                // neighbour; for example, index 2 moves to 1 and the selection follows it.
                Object x = model.elementAt(index);
                model.removeElementAt(index);
                model.add(index - 1, x);
            } catch (Exception ex) {
            }
            list.setSelectedIndex(index - 1);
        }
    };

    private Action actionMoveDown = new AbstractInternationalizedAction("MOVE_DOWN", ResourceManager.bundle) {

        public void actionPerformed(final ActionEvent e) {
            int index = list.getSelectedIndex();
            // The selection listener keeps this button disabled on the last row and for multi-row
            // selections; getSelectedIndex returns the lowest selected row.
            if (index < 0 || index >= model.size()) {
                return;
            }
            try {
                Object x = model.elementAt(index);
                model.removeElementAt(index);
                model.add(index + 1, x);
            } catch (Exception ex) {
            }

            list.setSelectedIndex(index + 1);
        }
    };

    //////////////////////////////////////////////////////
    //
    //
    //////////////////////////////////////////////////////

    public PathsEditorPanel() {
        super(new BorderLayout(5, 5));
        {
            chooser = new XFileChooser();
            model = new DefaultListModel();
            list = new JList(model);
        }
        {
            JToolBar toolBar = new JToolBar();
            toolBar.setFloatable(false);
            toolBar.add(actionAdd);
            toolBar.add(actionRemove);
            toolBar.add(actionMoveUp);
            toolBar.add(actionMoveDown);
            super.add(toolBar, BorderLayout.NORTH);
            // Only Add starts enabled because the list is empty and nothing is selected.
            actionAdd.setEnabled(true);
            actionRemove.setEnabled(false);
            actionMoveUp.setEnabled(false);
            actionMoveDown.setEnabled(false);
        }
        {
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            list.addListSelectionListener(new ListSelectionListener() {

                // Recomputes the button states on each selection change. With nothing selected,
                // everything but Add is disabled. One row enables Remove plus whichever moves its
                // position allows. Several rows enable only Remove.
                public void valueChanged(final ListSelectionEvent e) {
                    final int[] indices = list.getSelectedIndices();
                    if (indices == null || indices.length == 0) {
                        actionRemove.setEnabled(false);
                        actionMoveUp.setEnabled(false);
                        actionMoveDown.setEnabled(false);
                    } else if (indices.length == 1) {
                        actionRemove.setEnabled(true);
                        actionMoveUp.setEnabled(indices[0] > 0);
                        actionMoveDown.setEnabled(indices[0] < model.size() - 1);
                    } else {
                        actionRemove.setEnabled(true);
                        actionMoveUp.setEnabled(false);
                        actionMoveDown.setEnabled(false);
                    }
                }
            });
            super.add(new JScrollPane(list), BorderLayout.CENTER);
        }
    }

    //////////////////////////////////////////////////////
    //
    // methods
    //
    //////////////////////////////////////////////////////

    /**
     * Returns the list of entries of this panel.<br>
     * This method is useful to load or store persistent values.
     *
     * @return an array containing all the entries stored.
     */
    public File[] getEntries() {
        // Copies into a fresh array in list order; the cast fails if anything other than a File
        // was put into the model.
        final Object[] a = model.toArray();
        final File[] r = new File[a.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = (File) a[i];
        }
        return r;
    }

    /**
     * Replaces the whole list with the first nEntries items, so nEntries must not exceed
     * entries.length; unlike addPathEntry, this does not filter out duplicates or nulls.
     */
    void setEntries(final File[] entries, final int nEntries) {
        model.removeAllElements();
        for (int i = 0; i < nEntries; i++) {
            model.addElement(entries[i]);
        }
    }

    /**
     * @param listener
     * @see javax.swing.DefaultListModel#addListDataListener(javax.swing.event.ListDataListener)
     */
    public void addListDataListener(final ListDataListener listener) {
        model.addListDataListener(listener);
    }

    /**
     * @param listener
     * @see javax.swing.DefaultListModel#removeListDataListener(javax.swing.event.ListDataListener)
     */
    public void removeListDataListener(final ListDataListener listener) {
        model.removeListDataListener(listener);
    }

    public void addPathEntry(final File f) {
        if (f == null) {
            // consistency
            return;
        }
        // DefaultListModel.contains compares with equals, and File.equals compares abstract path
        // names, so the same file written as a different path can still be added twice.
        if (model.contains(f)) {
            return;
        }
        model.addElement(f);
    }

    // .test .................................................................................

    public static void main(String[] args)
    throws Exception {
        // Demo entry point that shows an empty editor in a frame.
        GUIUtils.showInAFrame(new PathsEditorPanel());
    }

}
