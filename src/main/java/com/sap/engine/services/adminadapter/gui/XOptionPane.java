/*
 * Shows a modal list dialog and returns the chosen index. The dialog is owned by the Dialog or
 * Frame that contains the parent component, if there is one. Enter or a double click closes it and
 * keeps the current selection, while Escape or closing the window clears the selection first.
 * Action items are drawn with their name, small icon and enabled state.
 */
package com.sap.engine.services.adminadapter.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public final class XOptionPane {
    
    /**
     * Only static use is possible.
     */
    private XOptionPane() {}
    
    /**
     * Only supports single selection.
     * A suggested index of a default selected item should be zero-based.
     * @return the selected index.
     */
    public static int showListDialog(
            Component parentComponent,
            String title,
            Object [] options,
            int selectedIndex) {
        
        // Finds the nearest Window ancestor of the parent component; the Class for java.awt.Window
        // is looked up once and cached in windowClass.
        Object window =
            SwingUtilities.getAncestorOfClass(
                windowClass == null ? (windowClass = loadClass("java.awt.Window")) : windowClass,
                parentComponent);
        
        final JDialog dialog;
        
        if (window instanceof Dialog) {
            dialog = new JDialog((Dialog) window, title, true);
        } else if (window instanceof Frame) {
            dialog = new JDialog((Frame) window, title, true);
        } else {
            // With no Dialog or Frame ancestor, the dialog has no owner.
            dialog = new JDialog((Frame) null, title, true);
        }
        
        final JList list = new JList(options);
        
        list.setCellRenderer(new DefaultListCellRenderer() {
            // An Action is shown with its NAME value in place of its toString, plus its SMALL_ICON
            // and enabled state. Other items are set enabled explicitly because the same renderer
            // instance is reused and would otherwise keep the previous cell's state.
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                boolean isAction = (value instanceof Action);
                Action action = null;
                if (isAction) {
                    action = (Action) value;
                    value = action.getValue(Action.NAME);
                }
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (isAction) {
                    super.setIcon((Icon) action.getValue(Action.SMALL_ICON));
                    super.setEnabled(action.isEnabled());
                } else {
                    super.setEnabled(true);
                }
                return this;
            }
        });
        
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // An out-of-range index, such as -1, leaves the list with nothing selected.
        if (selectedIndex >= 0 && selectedIndex < options.length) {
            list.setSelectedIndex(selectedIndex);  
        }
        
        list.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int code = e.getKeyCode();
                if (code == KeyEvent.VK_ENTER) {
                    dialog.hide();
                } else if (code == KeyEvent.VK_ESCAPE) {
                    list.clearSelection();
                    dialog.hide();
                }
            }
        });
        
        // Single clicks only move the selection; a double click for which locationToIndex gives -1
        // is ignored.
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() < 2) {
                    return;
                }
                int index = list.locationToIndex(e.getPoint());
                if (index == -1) {
                    return;
                }
                list.setSelectedIndex(index);
                dialog.hide();
            }
        });
        
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                list.clearSelection();
            }
        });
        
        dialog.setContentPane(list);
        
        dialog.pack();
        
        dialog.setLocationRelativeTo(parentComponent);
        
        // Because the dialog is modal, show blocks until a listener hides it, so the index read
        // next reflects how it was closed: -1 after Escape, after closing the window, or when
        // nothing was selected.
        dialog.show();
        
        return list.getSelectedIndex();
    }

    static Class windowClass;

    /**
     * Turns a missing class into a NoClassDefFoundError carrying the ClassNotFoundException's
     * message.
     */
    static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException x) {
          throw new NoClassDefFoundError(x.getMessage());
      }
      
    }
}
