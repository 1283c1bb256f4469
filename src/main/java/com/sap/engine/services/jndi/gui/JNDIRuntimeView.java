/*
 * Abstract base that builds the browser UI once, in its constructor. It creates four small toolbar
 * buttons with icons and tooltips, a tree panel over a new context, and a single "Browser" tab
 * that fills the panel. The buttons and the tab pane all register this object as their listener,
 * so the subclass's actionPerformed and stateChanged receive their events. The subclass supplies
 * the listener and runtime-control methods declared abstract here. If an exception occurs during
 * setup, it is logged and the remaining steps are skipped.
 */
package com.sap.engine.services.jndi.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.jndi.JNDIFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class JNDIRuntimeView extends JPanel implements VisualRuntimeControl, ActionListener, ListSelectionListener,
        TreeSelectionListener, ChangeListener {
    public abstract void stateChanged(ChangeEvent changeevent);

    public abstract void actionPerformed(ActionEvent actionevent);

    public abstract void valueChanged(ListSelectionEvent listselectionevent);

    public abstract void valueChanged(TreeSelectionEvent treeselectionevent);

    public abstract void setTaskManager(EditorViewManager editorviewmanager);

    public abstract void freeResources();

    public abstract void setFrame(Frame frame);

    public abstract JButton[] getRuntimeButtons();

    public abstract JMenu getRuntimeMenu();

    public abstract JComponent getRuntimeControlComponent();

    public abstract void show(ManagementInterface managementinterface);

    public abstract void setEnvironment(String s, Object obj) throws UnsupportedEditorException;

    public JNDIRuntimeView() {
        // jndiBrowser stays null if an exception is thrown before the panel is created below.
        jndiBrowser = null;
        refreshButton = new JButton();
        exportButton = new JButton();
        expandButton = new JButton();
        collapseButton = new JButton();
        // The array order is refresh, export, expand, collapse. getRuntimeButtons hands out this
        // array, so callers see the buttons in this order.
        browserButtons = new JButton[4];
        tabbedPane = new JTabbedPane();
        try {
            // All four buttons share this preferred size. ImageLoader.getIcon may return null,
            // which leaves a button without an icon.
            Dimension butDim = new Dimension(24, 24);
            refreshButton.setPreferredSize(butDim);
            refreshButton.setToolTipText("Refresh Tree");
            refreshButton.addActionListener(this);
            refreshButton.setIcon(ImageLoader.getIcon("reset"));
            browserButtons[0] = refreshButton;
            exportButton.setPreferredSize(butDim);
            exportButton.setToolTipText("Export to File");
            exportButton.addActionListener(this);
            exportButton.setIcon(ImageLoader.getIcon("set"));
            browserButtons[1] = exportButton;
            expandButton.setPreferredSize(butDim);
            expandButton.setToolTipText("Expand Tree");
            expandButton.addActionListener(this);
            expandButton.setIcon(ImageLoader.getIcon("expandtree"));
            browserButtons[2] = expandButton;
            collapseButton.setPreferredSize(butDim);
            collapseButton.setToolTipText("Collapse Tree");
            collapseButton.addActionListener(this);
            collapseButton.setIcon(ImageLoader.getIcon("colapstree"));
            browserButtons[3] = collapseButton;
            // The context's constructor declares NamingException, which the catch below logs.
            JNDITreeGrabberContext jndiContext = new JNDITreeGrabberContext();
            jndiBrowser = new JNDITreeGrabberPanel(jndiContext);
            // Placement 3 puts the tabs at the bottom of the pane.
            tabbedPane.setTabPlacement(3);
            tabbedPane.addTab("Browser",jndiBrowser);
            tabbedPane.addChangeListener(this);
            // A one-by-one grid makes the tab pane fill the whole panel.
            setLayout(new GridLayout(1, 1));
            add(tabbedPane);
        } catch (Exception ex) {
            JNDIFrame.log.logCatching(ex);
        }
    }

    protected JNDITreeGrabberPanel jndiBrowser;
    protected JButton refreshButton;
    protected JButton exportButton;
    protected JButton expandButton;
    protected JButton collapseButton;
    protected JButton browserButtons[];
    protected JTabbedPane tabbedPane;

    static final long serialVersionUID = 428567510641346849L;
}
