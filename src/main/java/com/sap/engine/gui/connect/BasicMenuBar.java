/*
 * Main menu bar of the frame. It holds a Main menu with connect, reconnect, look-and-feel and exit
 * entries, and a Help menu that is kept last. Every item sends its action command to the one
 * ActionListener given to the constructor. That listener tells items apart by the command
 * constants below; reconnect entries and look-and-feel radios add an index or a name after a
 * prefix. After construction, setReconnectMenu and setLookAndFeelMenu fill the submenus from
 * BasicOptions. addVector and addMenu insert extra menus before the hidden separator and Help.
 */
package com.sap.engine.gui.connect;

import com.sap.engine.gui.lf.LookAndFeelFactory;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.UIManager;

public class BasicMenuBar extends JMenuBar {

    public static final String MN_CONNECT_CMD = "MN_CONNECT_CMD";
    public static final String MN_RECONNECT_CMD = "MN_RECONNECT_CMD";
    public static final String MN_EXIT_CMD = "MN_EXIT_CMD";
    public static final String HL_HELP_CMD = "HL_HELP_CMD";
    public static final String HL_ABOUT_CMD = "HL_ABOUT_CMD";
    public static final String MN_COUNT_CMD = "MN_COUNT_CMD";
    public static final String LF_EXTERN_CMD = "LF_EXTERN_CMD";
    /**
     * Prefix for look-and-feel commands. The full command is LF_ followed by the look-and-feel
     * name, for example LF_Metal.
     */
    public static final String LF = "LF_";
    protected ActionListener action;
    /**
     * Read from BasicOptions.MAX_RECONNECT once, when the class is initialised. Later changes to
     * that field do not resize reconnectItems.
     */
    public static int maxReconnectCount = BasicOptions.MAX_RECONNECT;
    JMenu mainMenu = new JMenu();
    JMenu reconnectMenu = new JMenu();
    JMenu look_feel_Menu = new JMenu();
    JMenu helpMenu = new JMenu();
    JMenuItem connectMenuItem = new JMenuItem();
    JMenuItem[] reconnectItems = new JMenuItem[maxReconnectCount];
    JMenuItem exitMenuItem = new JMenuItem();
    JMenuItem aboutMenuItem = new JMenuItem();
    JMenuItem hlpMenuItem = new JMenuItem();
    JMenuItem externalMenuItem = new JMenuItem();
    /**
     * Invisible component. Together with helpMenu it stays after every menu added later, because
     * addVector and addMenu remove both and add them back.
     */
    JSeparator theSeparator = new JSeparator();
    ButtonGroup group = new ButtonGroup();
    /**
     * Radio for the look-and-feel stored in the options; resetLFRadio selects it again.
     */
    JRadioButtonMenuItem currentLF;
    /**
     * The single menu currently inserted by addMenu; the next call replaces it.
     */
    JMenu jumpMenu;

    public BasicMenuBar(ActionListener action) {
        this.action = action;
        initView();
        initActions();
    }

    protected void initView() {
        theSeparator.setVisible(false);
        mainMenu.setText(BasicSettings.getResourceString("main", "Main"));
        mainMenu.setMnemonic('M');
        connectMenuItem.setText(BasicSettings.getResourceString("connect", "Connect"));
        connectMenuItem.setMnemonic('C');
        look_feel_Menu.setText(BasicSettings.getResourceString("look_feel", "Look&Feel"));
        look_feel_Menu.setMnemonic('L');
        externalMenuItem.setText(BasicSettings.getResourceString("external_look_feel",
                "External Look and Feel"));
        externalMenuItem.setMnemonic('E');

        reconnectMenu.setText(BasicSettings.getResourceString("reconnect", "Reconnect"));
        reconnectMenu.setMnemonic('R');
        exitMenuItem.setText(BasicSettings.getResourceString("exit", "Exit"));
        exitMenuItem.setMnemonic('x');
        helpMenu.setText(BasicSettings.getResourceString("help", "Help"));
        helpMenu.setMnemonic('H');
        aboutMenuItem.setText(BasicSettings.getResourceString("about", "About"));
        aboutMenuItem.setMnemonic('A');
        hlpMenuItem.setText(BasicSettings.getResourceString("help", "Help"));
        hlpMenuItem.setMnemonic('l');
        mainMenu.add(connectMenuItem);
        mainMenu.add(reconnectMenu);
        mainMenu.addSeparator();
        mainMenu.add(look_feel_Menu);
        mainMenu.addSeparator();
        mainMenu.add(exitMenuItem);
        helpMenu.add(hlpMenuItem);
        helpMenu.addSeparator();
        helpMenu.add(aboutMenuItem);
        add(mainMenu);
        add(theSeparator);
        add(helpMenu);
    }

    protected void initActions() {
        connectMenuItem.setActionCommand(MN_CONNECT_CMD);
        connectMenuItem.addActionListener(action);
        exitMenuItem.setActionCommand(MN_EXIT_CMD);
        exitMenuItem.addActionListener(action);
        externalMenuItem.setActionCommand(LF_EXTERN_CMD);
        externalMenuItem.addActionListener(action);
        aboutMenuItem.setActionCommand(HL_ABOUT_CMD);
        aboutMenuItem.addActionListener(action);
        hlpMenuItem.setActionCommand(HL_HELP_CMD);
        hlpMenuItem.addActionListener(action);
    }

    public boolean addVector(Vector target) {
        // Separator and Help are taken off and put back after the new menus, so they stay last.
        // Null entries are skipped. The result is true for any non-empty vector, even one that
        // holds only nulls.
        remove(theSeparator);
        remove(helpMenu);
        for (int i = 0; i < target.size(); i++) {
            if (target.elementAt(i) != null) {
                add((JMenu) target.elementAt(i));
            }
        }
        add(theSeparator);
        add(helpMenu);
        return !target.isEmpty();
    }

    public void addMenu(JMenu target) {
        // The previous jump menu is removed first, so at most one is shown. A null target only
        // removes the old one.
        removeMenu(jumpMenu);
        jumpMenu = target;
        if (target != null) {
            remove(theSeparator);
            remove(helpMenu);
            add(target);
            add(theSeparator);
            add(helpMenu);
            invalidate();
            validate();
            repaint();
        }
    }

    public void removeMenu(JMenu target) {
        if (target != null) {
            remove(target);
            invalidate();
            validate();
            repaint();
        }
    }

    public void switchConnect(boolean isConnect) {
        if (isConnect) {
            connectMenuItem.setText(BasicSettings.getResourceString("disconnect", "Disconnect"));
            // While connected, the reconnect menu is disabled and only the connect item, now
            // labelled Disconnect, stays usable.
            reconnectMenu.setEnabled(false);
        } else {
            connectMenuItem.setText(BasicSettings.getResourceString("connect", "Connect"));
            reconnectMenu.setEnabled(true);
        } //endif
        repaint();
        validate();
    }

    public void setReconnectMenu(BasicOptions options) {
        if (reconnectMenu.getMenuComponentCount() > 0) {
            reconnectMenu.removeAll();
        }
        for (int i = 0; i < options.getReconnectCount(); i++) {
            JMenuItem temp = new JMenuItem();
            // The label is host, user, a colon and the port, for example "myhost Administrator :
            // 3011". The command gets the slot index appended, as in MN_RECONNECT_CMD0, so the
            // listener can find the entry.
            temp.setText(options.getHostName(i) + " " + options.getUserName(i)
                    + " : " + options.getPortNumber(i));
            temp.setActionCommand(MN_RECONNECT_CMD + String.valueOf(i));
            temp.addActionListener(action);
            reconnectMenu.add(temp);
        }
        // The menu is enabled only when at least one entry exists. The Reconnect Count item is
        // added after this, so it can be reached only when the menu is enabled.
        reconnectMenu.setEnabled(options.getReconnectCount() > 0);
        JMenuItem conections = new JMenuItem(BasicSettings.
                getResourceString("ReconnectCount", "Reconnect Count"));
        conections.setActionCommand(MN_COUNT_CMD);
        conections.addActionListener(action);
        reconnectMenu.add(conections);
    }

    public void setLFRadio(JRadioButtonMenuItem radio) {
        currentLF = radio;
    }

    public void resetLFRadio() {
        if (currentLF != null) {
            currentLF.setSelected(true);
        }
    }

    public void setConnectProgress(boolean progress) {
        // Both entries are disabled while a connect is in progress. switchConnect later sets the
        // reconnect menu state again.
        connectMenuItem.setEnabled(!progress);
        reconnectMenu.setEnabled(!progress);
    }

    public void setLookAndFeelMenu(BasicOptions options) {
        LookAndFeelFactory lfFactory = options.getLookAndFeelFactory();
        look_feel_Menu.removeAll();
        // The group is emptied too, so radios from an earlier call no longer share selection with
        // the new ones.
        clearRadioGroup();
        Vector lf = lfFactory.getLookAndFeelNames();
        // The first getSystemLFCount names come before a separator. If that count is 0 the
        // separator comes first, and if it is at least the list size no separator is added.
        int defLF = lfFactory.getSystemLFCount();
        JRadioButtonMenuItem temp1 = null;
        String lfName = options.getLookAndFeel();
        String currentName = UIManager.getLookAndFeel().getName();
        for (int i = 0; i < lf.size(); i++) {
            if (i == defLF) {
                look_feel_Menu.addSeparator();
            }
            String name = (String) lf.elementAt(i);
            JRadioButtonMenuItem temp = new JRadioButtonMenuItem();
            temp.setText(name);
            temp.addActionListener(action);
            temp.setActionCommand(LF + name);
            group.add(temp);
            look_feel_Menu.add(temp);
            // Two matches are tracked: currentLF for the name stored in the options, and temp1 for
            // the look-and-feel that UIManager is using now.
            if (lfName.equals(name)) {
                currentLF = temp;
            }
            if (currentName.equals(name)) {
                temp1 = temp;
            }
        } //end for
        look_feel_Menu.addSeparator();
        look_feel_Menu.add(externalMenuItem);
        // Fallback when currentLF is still null after the loop: the active look-and-feel is
        // written back to the options and selected.
        if (currentLF == null) {
            options.setLookAndFeel(temp1.getText());
            currentLF = temp1;
        }
        currentLF.setSelected(true);
    } //end setLookAndFeelMenu

    private void clearRadioGroup() {
        // After each removal the enumeration is fetched again instead of advancing the old one, so
        // the loop never walks a list it has just changed. It ends when the group is empty.
        Enumeration elements = group.getElements();
        while (elements.hasMoreElements()) {
            group.remove((((AbstractButton) elements.nextElement())));
            elements = group.getElements();
        }
    } //end clearRadioGroup
} //end of BasicMenuBar class
