/*
 * Adds type-ahead search to a JTree. Once installed, each printable key press appends to a search
 * string and selects the first row, starting at the current selection and wrapping round, whose
 * node text begins with that string, ignoring case. A "Search for:" field showing the string is
 * added to a caller-given container while a search is active. It is removed when a navigation key,
 * a backspace that empties the string, or a permanent focus loss ends the search. Each instance
 * holds the state for one tree.
 */
package com.sap.engine.services.adminadapter.gui;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;

/**
 * Provides searching features for a tree.
 *
 */
public final class TreeSearcher {
    
    /**
     * Makes a second installOn call fail; there is no way to uninstall.
     */
    private boolean isInstalled = false;
    private JTree tree;
    private JComponent indicatorContainer;
    private Object indicatorConstraints;
    private JPanel indicatorWrapperPanel;
    private JTextField indicator;
    private boolean isIndicatorVisible = false;
    
    /**
     * Current search text; empty means no search is active.
     */
    private String sought = "";
    
    public TreeSearcher() {
        indicatorWrapperPanel = new JPanel(new BorderLayout());
        indicator = new JTextField();
        indicatorWrapperPanel.add(new JLabel("Search for: "), BorderLayout.WEST);
        indicatorWrapperPanel.add(indicator, BorderLayout.CENTER);
        indicatorWrapperPanel.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    }
    
    /**
     * Throws IllegalArgumentException if already installed or if the tree is null. The container
     * and constraints are kept so the indicator panel can later be added and removed.
     */
    public void installOn (
            final JTree tree,
            JComponent indicatorContainer,
            Object indicatorConstraints) {
        if (isInstalled) {
            throw new IllegalArgumentException();
        }
        
        if (tree == null) {
            throw new IllegalArgumentException();
        }
        
        this.tree = tree;
        
        tree.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                TreeSearcher.this.keyPressed(e);
            }
        });
        
        tree.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                TreeSearcher.this.focusLost(e);
            }
        });
        this.indicatorContainer = indicatorContainer;
        this.indicatorConstraints = indicatorConstraints;
        
        isInstalled = true;
    }
    
    final void keyPressed(KeyEvent e) {
        
        // Keys pressed with Control or Alt are left to the tree's own bindings.
        if (e.isControlDown() || e.isAltDown()) {
            return;
        }
        
        int code = e.getKeyCode();
        // Left, Right, Escape and Enter end the search, so the next typed character starts a new
        // one.
        if (code == KeyEvent.VK_LEFT    ||
            code == KeyEvent.VK_RIGHT   ||
            code == KeyEvent.VK_ESCAPE  ||
            code == KeyEvent.VK_ENTER) {
            
            sought = "";
            setIndicatorVisible(false);
            return;
        }
        
        char ch = e.getKeyChar();
        
        // Keys that produce no character, such as arrows or function keys, and Delete change
        // nothing.
        if (ch == KeyEvent.CHAR_UNDEFINED || code == KeyEvent.VK_DELETE) {
            return;
        }
        
        // Backspace drops the last character without searching again, and hides the indicator once
        // the string is empty.
        if (ch == '\b') {
            
            if (sought.length() > 0) {
                sought = sought.substring(0, sought.length() - 1);
                indicator.setText(sought);
                if (sought.length() == 0) {
                    setIndicatorVisible(false);
                }
            }
            
            return;
        }
        
        // A leading space is ignored, so a space never starts a search.
        if (    (sought.length() == 0) &&
                (ch == ' ')) {
            return;
        }
        
        sought += ch;
        
        int rowCount = tree.getRowCount();
        
        int [] rows = tree.getSelectionModel().getSelectionRows();
        int row;
        if (rows == null || rows.length == 0) {
            row = 0;
        } else {
            row = rows[0];
        }
        
        // With an empty tree rowCount is 0, so this returns before the indicator is updated,
        // though the character stays in the search text.
        if (row < 0 || row >= rowCount) {
            return;
        }
        
        // Checks each row once, beginning at the selected row itself, so the selection stays put
        // while a longer prefix still matches it. With 5 rows and row 3 selected, the order is 3,
        // 4, 0, 1, 2. If nothing matches, the selection is unchanged and the indicator still shows
        // the text.
        for (int i = 0; i < rowCount; i++) {
            int row1 = (row + i) % rowCount;
            Object x = tree.getPathForRow(row1).getLastPathComponent();
            if (startsWith(x, sought)) {
                tree.setSelectionRow(row1);
                tree.scrollRowToVisible(row1);
                break;
            }
        }
        
        indicator.setText(sought);
        setIndicatorVisible(true);
    }
    
    final void focusLost(FocusEvent e) {
        
        // A temporary focus loss, such as to a popup, keeps the search going.
        if (e.isTemporary()) {
            return;
        }
        
        setIndicatorVisible(false);
        sought = "";
    }
    
    private void setIndicatorVisible(boolean b) {
        
        // Tracking the state avoids adding or removing the wrapper panel twice.
        if (b == isIndicatorVisible) {
            return;
        }
        
        if (b) {
            indicatorContainer.add(
                indicatorWrapperPanel, indicatorConstraints);
        } else {
            indicatorContainer.remove(indicatorWrapperPanel);
        }
        
        isIndicatorVisible = b;
        
        indicatorContainer.revalidate();
        indicatorContainer.repaint();
        
    }
    
    /**
     * Compares both strings case-insensitively
     */
    private boolean startsWith(Object node, String prefix) {
        
        // The node's toString is the text compared, and a null result counts as empty. For
        // example, "Services" matches "sER", while "Se" fails "ser" on length.
        if (node == null) {
            return false;
        }
        
        String s = node.toString();
        
        s = s == null ? "" : s;
        
        char [] a = s.toCharArray();
        char [] b = prefix.toCharArray();
        
        if (a.length < b.length) {
            return false;
        }
        
        for (int i = 0; i < b.length; i++) {
            if (Character.toLowerCase(a[i]) != Character.toLowerCase(b[i])) {
                return false;
            }
        }
        return true;
    }
}
