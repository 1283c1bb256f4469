/*
 * Concrete runtime panel that plugs into the visual administrator. It sends toolbar clicks to the
 * matching action on the inherited tree panel and reloads that panel when the browser tab is
 * selected. The management interface passed to show is stored in a static field, and the tree
 * context reads that field to fetch bindings, so show must run before the tree can load data.
 */
package com.sap.engine.services.jndi.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.RuntimeControl;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.jndi.JNDIManagementInterface;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * This is the main container of the GUI.
 *
 */

public class JNDIRuntimeLogical extends JNDIRuntimeView implements RuntimeControl {
    protected Frame mainFrame;

    static final long serialVersionUID = 4494267120473619684L;

    /**
     * Shared by all instances and read by JNDITreeGrabberContext. It stays null until show
     * receives a non-null interface.
     */
    protected static JNDIManagementInterface jndiRuntimeInterface = null;

    public JNDIRuntimeLogical() {
        super();
    }

    public void actionPerformed(ActionEvent ae) {
        // Compares the event source by identity with the four buttons built in the superclass;
        // events from any other source are ignored.
        if (ae.getSource() == refreshButton)
            refreshButtonAction();
        else if (ae.getSource() == exportButton)
            exportButtonAction();
        else if (ae.getSource() == expandButton)
            expandButtonAction();
        else if (ae.getSource() == collapseButton)
            collapseButtonAction();
    }

    public void valueChanged(ListSelectionEvent lse) {
    }

    public void stateChanged(ChangeEvent se) {
        if (tabbedPane.getSelectedComponent().equals(jndiBrowser)) {
            Cursor saveCursor = this.getCursor();
            try {
                // Cursor type 3 is the wait cursor. The finally block restores the previous cursor
                // even if loading the tree throws.
                this.setCursor(Cursor.getPredefinedCursor(3));
                jndiBrowser.initPanel();
            } finally {
                this.setCursor(saveCursor);
            }
        }
    }

    public void valueChanged(TreeSelectionEvent e) {
    }

    public JComponent getRuntimeControlComponent() {
        return this;
    }

    public JMenu getRuntimeMenu() {
        return null;
    }

    public JButton[] getRuntimeButtons() {
        JButton buttons[] = null;
        buttons = browserButtons;
        // Returns the shared array itself, so buttons disabled here stay disabled for later
        // callers. isAccessible turns false once initPanel has found no tree.
        if (!jndiBrowser.isAccessible()) {
            for (int i = 0; i < buttons.length; i++)
                buttons[i].setEnabled(false);

        }
        return buttons;
    }

    public void setFrame(Frame f) {
        mainFrame = f;
    }

    public void setEnvironment(String s, Object obj) throws UnsupportedEditorException {
        // Only this environment name is accepted; any other name throws. obj is not used.
        if (!s.equals("SAPJ2EEEngineVisualAdministrator"))
            throw new UnsupportedEditorException("admin_0");
        else
            return;
    }

    public void setTaskManager(EditorViewManager t) {
    }

    public void freeResources() {
    }

    public void show(ManagementInterface ri) {
        // A null argument keeps the interface from an earlier call, and the tree is loaded again
        // either way.
        if (ri != null)
            jndiRuntimeInterface = (JNDIManagementInterface) ri;
        jndiBrowser.initPanel();
    }

    private void refreshButtonAction() {
        jndiBrowser.refreshAction();
    }

    private void exportButtonAction() {
        jndiBrowser.exportAction();
    }

    private void expandButtonAction() {
        jndiBrowser.expandAction();
    }

    private void collapseButtonAction() {
        jndiBrowser.collapseAction();
    }

    public static void main(String args[]) {
        JFrame frame = new JFrame("JNDI");
        frame.getContentPane().add(new JNDIRuntimeLogical());
        frame.pack();
        frame.show();
    }
}
