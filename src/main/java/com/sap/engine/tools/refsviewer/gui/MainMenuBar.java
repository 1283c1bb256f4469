/*
 * Builds a menu bar with one System menu holding Start and Exit items, both routed by action
 * command to this bar's own actionPerformed. Exit is handed to the frame manager passed to the
 * constructor. Start builds a new modal PropertiesDialog over the frame returned by
 * ClassloaderMonitorFrameManager.getClassloaderMonitorFrame().
 */
package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.ClassloaderMonitorFrameManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenuBar extends JMenuBar implements ActionListener {
    //Actions 
    private static final String PROPERTIES_ACTION = "PROPERTIES_ACTION";
    private static final String EXIT_ACTION = "EXIT_ACTION";

    /**
     * Set by casting the constructor argument, so that argument must be a
     * ClassloaderMonitorFrameManager or construction throws ClassCastException.
     */
    private ClassloaderMonitorFrameManager cmfm = null;
    //for dialog
    private PropertiesDialog pf = null;

    /**
     * Constructor
     * @param action listener
     */
    public MainMenuBar(ActionListener action) {
        // parent listener is mainFrameManager
        cmfm = (ClassloaderMonitorFrameManager) action;

        // System menu
        JMenu menu = new JMenu("System");
        menu.setMnemonic(KeyEvent.VK_S);
        menu.getAccessibleContext().setAccessibleDescription("System menu ...");

        // properties
        JMenuItem propertiesItem = new JMenuItem("Start", ImageHolder.propertiesIcon);
        propertiesItem.setActionCommand(PROPERTIES_ACTION);
        propertiesItem.addActionListener(this);
        menu.add(propertiesItem);
        menu.addSeparator();

        // exit
        JMenuItem exitItem = new JMenuItem("Exit");
        exitItem.setActionCommand(EXIT_ACTION);
        exitItem.addActionListener(this);
        menu.add(exitItem);


        add(menu);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(EXIT_ACTION)) {
            cmfm.exitAction();
        } else if (cmd.equals(PROPERTIES_ACTION)) {
            // A new dialog is built on each click, so it rereads its properties file every time.
            // Its own constructor has already packed it, so it is positioned using its real size.
            pf = new PropertiesDialog(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame());
            pf.setLocationRelativeTo(ClassloaderMonitorFrameManager.getClassloaderMonitorFrame());
            pf.pack();
            // Blocks until the dialog hides, because it is modal.
            pf.show();
        }
    }
}
