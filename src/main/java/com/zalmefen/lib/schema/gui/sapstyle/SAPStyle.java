/*
 * Shared static styling helpers: a fixed colour palette, a per-name cache of GIF icons loaded from
 * the "icons" folder next to this class, and modal message dialogs. The error, warning and info
 * dialogs get localized titles and cached icons. showException builds a StacktraceDialog, fills it
 * with init, shows it modally and disposes it after it closes. The icon constants are loaded
 * through getIcon while the class initializes.
 */
package com.zalmefen.lib.schema.gui.sapstyle;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * This class encapsulates several graphical tools: colors, icons and message dialogs.
 */
public final class SAPStyle {

    /**
     * The bundle name comes from this package, "com/zalmefen/lib/schema/gui/sapstyle/res", and
     * StacktraceDialog reads the same bundle.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle(SAPStyle.class.getPackage().getName().replace('.', '/') + "/res");

    public static final Color RED = new Color(0x993333);
    public static final Color DK_ORANGE = new Color(0xCC6600);
    public static final Color ORANGE = new Color(0xFF9900);
    public static final Color YELLOW = new Color(0xCC9933);
    public static final Color GREEN = new Color(0x999900);
    public static final Color LT_BLUE = new Color(0x6699CC);
    public static final Color BLUE = new Color(0x336699);
    public static final Color PURPLE = new Color(0x663366);
    public static final Color GRAY = new Color(0x666666);
    public static final Color WHITE = new Color(0xFFFFFF);

    /**
     * Static fields initialize in source order, so this cache must stay above the icon constants
     * below; placed after them, getIcon would find it null during class initialization.
     */
    private static Hashtable loadedIcons = new Hashtable();

    static final ImageIcon ICON_ERROR_MESSAGE = getIcon("S_M_ERRO");
    static final ImageIcon ICON_QUESTION_MESSAGE = getIcon("S_M_QUES");
    static final ImageIcon ICON_INFO_MESSAGE = getIcon("S_M_INFO");
    static final ImageIcon ICON_WARNING_MESSAGE = getIcon("S_M_WARN");
    public static final ImageIcon SAP_LOGO = getIcon("sap_logo");

    /**
     * Loads an icon.
     */
    public static ImageIcon getIcon(String name) {

        // Locking the cache means threads calling at the same time build at most one icon for each
        // name and all get the same instance.
        synchronized (loadedIcons) {
            ImageIcon icon = (ImageIcon) loadedIcons.get(name);
            if (icon == null) {
                // The path is relative to this class's package, so "S_M_ERRO" resolves to
                // "icons/S_M_ERRO.gif" beside SAPStyle.
                URL url = SAPStyle.class.getResource("icons/" + name + ".gif");
                icon = new ImageIcon(url);
                loadedIcons.put(name, icon);
            }
            return icon;
        }
    }


    /**
     * @see JOptionPane#showMessageDialog(Component, Object, String, int, Icon)
     */
    public static void showError(Component parentComponent, Object message) {

        JOptionPane.showMessageDialog(parentComponent, message, bundle.getString("error"), JOptionPane.ERROR_MESSAGE, ICON_ERROR_MESSAGE);
    }


    /**
     * @see JOptionPane#showMessageDialog(Component, Object, String, int, Icon)
     */
    public static void showWarning(Component parentComponent, Object message) {

        JOptionPane.showMessageDialog(parentComponent, message, bundle.getString("warning"), JOptionPane.WARNING_MESSAGE, ICON_WARNING_MESSAGE);
    }


    /**
     * @see JOptionPane#showMessageDialog(Component, Object, String, int, Icon)
     */
    public static void showInfo(Component parentComponent, Object message) {

        JOptionPane.showMessageDialog(parentComponent, message, bundle.getString("info"), JOptionPane.INFORMATION_MESSAGE, ICON_INFO_MESSAGE);
    }


    /**
     * @see JOptionPane#showMessageDialog(Component, Object, String, int, Icon)
     */
    public static void showQuestion(Component parentComponent, Object message) {

        // Unlike the other dialogs, this one passes a null title.
        JOptionPane.showMessageDialog(parentComponent, message, null, JOptionPane.QUESTION_MESSAGE, ICON_QUESTION_MESSAGE);
    }


    /**
     * @see JOptionPane#showInputDialog(Component, Object)
     */
    public static String showInputDialog(Component parentComponent, Object message) {
    
        // With null selection values the dialog shows a text field, so the result is the typed
        // String, or null if the user cancels.
        return (String)JOptionPane.showInputDialog(parentComponent, message, null, JOptionPane.QUESTION_MESSAGE, ICON_QUESTION_MESSAGE, null, null);
    }
    

    /**
     * Shows an exception dialog.
     */
    public static void showException(Component parentComponent, Throwable throwable) {

        // The dialog has no owner frame and is centred on parentComponent instead. It is modal, so
        // setVisible blocks until it is closed, and dispose then frees its native resources.
        StacktraceDialog exceptionDialog = new StacktraceDialog(null);
        exceptionDialog.init(throwable);
        exceptionDialog.setLocationRelativeTo(parentComponent);
        exceptionDialog.setVisible(true);
        exceptionDialog.dispose();
    }
    
    /**
     * Recurses x + 1 levels before throwing; th(100) stacks 101 th frames, giving main a long
     * trace to display.
     */
    private static void th(int x) {
        if (x == 0) throw new RuntimeException();
        th(x - 1);
    }

    /**
     * Test: shows the exception dialog for a deep stack trace.
     */
    public static void main(String[] args) throws Exception {
        
        try {
            th(100);
        } catch (Exception e) {
            showException(null, e);
        }
    }

}
