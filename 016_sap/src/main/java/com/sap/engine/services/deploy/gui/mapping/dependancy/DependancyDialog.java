/*
 * Shows a modal dialog that lists dependency entries in a sortable table backed by
 * DependancyTableModel. The user can tick or clear all entries at once, and the dialog reports
 * whether it was confirmed. Callers fill the table with initData and optionally updateData, show
 * the dialog, and after it hides read isOk and getInfoObjects. The buttons, Enter and Escape all
 * go through actionPerformed or the key handlers into okAction or cancelAction, which set the isOk
 * flag and hide the window.
 */
package com.sap.engine.services.deploy.gui.mapping.dependancy;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.SortTable;
import com.sap.engine.lib.jar.InfoObject;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class DependancyDialog extends CEscapeDialog implements ActionListener, KeyListener{
    /**
     * Table model
     */
    private DependancyTableModel tableModel = new DependancyTableModel();
    /**
     * Parent frame
     */
    private Frame frame;
    /**
     * Components of dialog
     */
    private SortTable table;
    private JPanel panel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton selectAllBtn;
    private JButton deselectAllBtn;
    /**
     * Button action commands
     */
    private final String OK_CMD = "OK";
    private final String CANCEL_CMD = "CANCEL";
    private final String SELECT_ALL_CMD = "SELECT_ALL";
    private final String DESELECT_ALL_CMD = "DESELECT_ALL";
    /**
     * These variable shows that user press button ok or no
     */
    private boolean isOk = false;

    /**
     * The parent frame is stored before init runs because init centres the dialog on it with
     * setLocationRelativeTo.
     */
    public DependancyDialog(Frame frame) {
        super(frame);
        this.frame = frame;
        init();
        LookAndFeelHandler.add(this);
    }

    private void init() {
        addKeyListener(this);
        this.table = new SortTable(this.tableModel);
        this.table.setModel(tableModel);
        this.panel = new JPanel();
        this.buttonPanel = new JPanel();
        this.okButton = new JButton("OK");
        okButton.setActionCommand(OK_CMD);
        okButton.addActionListener(this);
        this.cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand(CANCEL_CMD);
        cancelButton.addActionListener(this);
        this.selectAllBtn = new JButton("Select All");
        selectAllBtn.setActionCommand(SELECT_ALL_CMD);
        selectAllBtn.addActionListener(this);
        this.deselectAllBtn = new JButton("Deselect All");
        deselectAllBtn.setActionCommand(DESELECT_ALL_CMD);
        deselectAllBtn.addActionListener(this);
        // Single selection limits only row highlighting; which entries are chosen is kept in the
        // table model and changed by Select All and Deselect All.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Assumes the model exposes at least two columns, since getColumn(1) throws otherwise; the
        // widths 70 and 400 give most of the room to the second column.
        table.getColumnModel().getColumn(0).setPreferredWidth(70);
        table.getColumnModel().getColumn(1).setPreferredWidth(400);
        buttonPanel.add(selectAllBtn);
        buttonPanel.add(deselectAllBtn);
        buttonPanel.add(new JSeparator());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Dependencies editor panel"));
        panel.setLayout(new GridBagLayout());
        // The table cell spans four grid columns with weight 1.0, so it takes nearly all extra
        // space on resize, while the button row below has weight 0.01.
        panel.add(new JScrollPane(table), new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        panel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        panel.setPreferredSize(new Dimension(300, 300));
        // Being modal, showing the dialog blocks the caller until okAction or cancelAction hides
        // it, so isOk is ready to read afterwards.
        setModal(true);
        setSize(new Dimension(640, 460));
        setResizable(true);
        setTitle("Dependencies");
        getContentPane().add(this.panel);
        setLocationRelativeTo(frame);
    }

    public void initData(InfoObject[] infos) {
        this.tableModel.initData(infos);
    }

    public void updateData(String[] servlJsp) {
        this.tableModel.updateData(servlJsp);
    }
    /**
     * Delegates to the model's getSelected with argument 1; the dialog adds no filtering of its
     * own.
     */
    public InfoObject[] getInfoObjects() {
        InfoObject[] infos = tableModel.getSelected(1);
        return infos;
    }

    public boolean isOk() {
        return isOk;
    }

    /**
     * Select All and Deselect All only change the model and leave the dialog open; only OK and
     * Cancel close it.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(OK_CMD)) {
            okAction();
        } else if (cmd.equals(CANCEL_CMD)) {
            cancelAction();
        } else if (cmd.equals(SELECT_ALL_CMD)) {
            tableModel.selectAll(true);
        } else if (cmd.equals(DESELECT_ALL_CMD)) {
            tableModel.selectAll(false);
        }
    }

    private void okAction() {
        isOk = true;
        setVisible(false);
    }

    /**
     * Enter confirms through okAction; Escape hides the dialog without calling cancelAction, so
     * isOk is left as it was.
     */
    public void keyPressed(KeyEvent keyEvent)
    {
      if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
        okAction();
      else if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
        setVisible(false);
    }
    public void keyReleased(KeyEvent keyEvent)
    {
    }
    public void keyTyped(KeyEvent keyEvent)
    {
    }
    private void cancelAction() {
        isOk = false;
        setVisible(false);
    }

    /**
     * The Enter and Escape hooks from the CEscapeDialog base map onto the same okAction and
     * cancelAction that the buttons use.
     */
    protected void performEnterAction(KeyEvent e) {
        okAction();
    }

    protected void performEscapeAction(KeyEvent e) {
        cancelAction();
    }
}
