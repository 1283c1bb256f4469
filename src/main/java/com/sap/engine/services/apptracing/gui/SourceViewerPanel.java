/*
 * Displays text in a read-only monospaced area inside a scroll pane, with a Close button below
 * that hides the enclosing window. The second constructor builds the panel and fills it through
 * setText, which can also replace the text later. Escape, Enter and Ctrl+Enter run Close from
 * anywhere inside the panel.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

final class SourceViewerPanel extends JPanel {
    private final JTextArea textArea;
    
    private final Action actionClose = new AbstractInternationalizedAction("CLOSE", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            final Window w = SwingUtilities.getWindowAncestor(SourceViewerPanel.this);
            w.hide();
        }
    };

    public SourceViewerPanel() {
        super(new BorderLayout(5, 5));

        final JButton buttonClose = GUIUtils.createJButton(actionClose);
        textArea = new JTextArea();
        textArea.setFont(new Font("monospaced", Font.PLAIN, 12));
        textArea.setEditable(false);
        // The scrolled text area takes grid row 0 and all spare space in both directions, while
        // the button stays at its natural size in row 1 below it.
        GUIUtils.configureGridBag(
            this,
            new Object[][] { 
                { 
                    buttonClose,
                    new GridBagConstraints(
                        0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.SOUTH,
                        GridBagConstraints.NONE,
                        GUIUtils.INSETS_2_2_2_2, 0, 0)
                },
                {
                    new JScrollPane(textArea),
                    new GridBagConstraints(
                        0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        GUIUtils.INSETS_2_2_2_2, 0, 0)
                }
            }
        );

        // Preferred size of 400 by 400 pixels sets the starting size of the window that packs this
        // panel.
        super.setPreferredSize(new Dimension(400, 400));

        final InputMap inputMap = super.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The three keys map to the action name "CLOSE", which is bound to actionClose below and
        // applies while focus is inside this panel.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CLOSE");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "CLOSE");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), "CLOSE");
        final ActionMap actionMap = super.getActionMap();
        actionMap.put("CLOSE", actionClose);
    }

    public SourceViewerPanel(String s) {
        this();
        setText(s);
    }

    /**
     * Replaces the whole text shown in the area.
     */
    public void setText(String s) {
        textArea.setText(s);
    }
}
