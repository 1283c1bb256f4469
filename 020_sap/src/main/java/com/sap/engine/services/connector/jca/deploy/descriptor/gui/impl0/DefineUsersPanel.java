/*
 * Swing panel for choosing whether a name denotes a user or a group and for entering that name.
 * Only user mapping is accepted: selecting Group shows a warning and moves the selection back to
 * User, so isUser reads true after such an attempt. Callers attach document listeners to the name
 * field, read the entry through getName and isUser, and reset it with clear. isCorrect and
 * commitChange do no work.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

public class DefineUsersPanel extends JPanel implements ItemListener {

    protected JPanel radioPanel = new JPanel();

    protected ButtonGroup buttonGroup = new ButtonGroup();
    protected JRadioButton userRadio = new JRadioButton();
    protected JRadioButton groupRadio = new JRadioButton();

    protected JLabel nameLabel = new JLabel();
    protected JTextField nameTextField = new JTextField();

    protected TitledBorder titledBorder = null;

    /**
     * Parent for the warning dialog; when it is null, JOptionPane uses a default frame.
     */
    private Frame mainFrame = null;
    
    public DefineUsersPanel() {
        this(null);
    }

    /**
     * Errors from init are logged instead of thrown, so construction always completes.
     */
    public DefineUsersPanel(Frame mainFrame) {
        this.mainFrame = mainFrame;
        try {
            init();
        } catch (Exception e) {
            ConnectorServiceFrame.logException(e);
        }
    }

    
    public void setFrame(Frame mainFrame) {
        this.mainFrame = mainFrame;
    }
    
    
    /**
     * Lays the panel out on a three-column grid. Empty panels fill the left and right columns with
     * weight 1.0 to centre the middle column. That column holds the radio panel above the labelled
     * name field, padded above and below by empty panels. User is preselected and both buttons
     * share one group, so one of them is always selected.
     */
    private void init() throws Exception {
        setLayout(new GridBagLayout());
        titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                GuiSettings.getResourceString("Define Users","Define Users"));
        setBorder(titledBorder);
        radioPanel.setLayout(new GridBagLayout());
        radioPanel.setBorder(BorderFactory.createEtchedBorder());
        userRadio.setText(GuiSettings.getResourceString("User", "User"));
        groupRadio.setText(GuiSettings.getResourceString("Group", "Group"));
        userRadio.setSelected(true);
        buttonGroup.add(userRadio);
        buttonGroup.add(groupRadio);
        radioPanel.add(userRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        radioPanel.add(groupRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        nameLabel.setText(new StringBuffer(GuiSettings.getResourceString("Name", "Name")).append(":").toString());

        add(new JPanel(), new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new GridBagLayout());
        centerPanel.add(new JPanel(), new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        centerPanel.add(radioPanel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.7
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 10, 5), 0, 0));

        centerPanel.add(nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 8, 5), 0, 0));
        centerPanel.add(nameTextField, new GridBagConstraints(1, 2, 1, 1, 0.3, 0.4
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 8, 5), 0, 0));

        centerPanel.add(new JPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 8, 5), 0, 0));
        add(centerPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Listeners are added after User is preselected, so that initial selection triggers no
        // callback here.
        initListeners();
    }
    
    private void initListeners() {
        userRadio.addItemListener(this);
        groupRadio.addItemListener(this);
    }
    
    /**
     * Both radio buttons report selection and deselection, but only Group becoming selected acts.
     * The userRadio.setSelected call fires further events, and they are ignored because Group is
     * then deselected.
     */
    public void itemStateChanged(ItemEvent ie) {
        JRadioButton btn = (JRadioButton)ie.getSource();
        if (btn.equals(groupRadio)) {
            if (btn.isSelected()) {
                JOptionPane.showMessageDialog(mainFrame, "Group mapping not supported yet.", "Warning", JOptionPane.WARNING_MESSAGE);
                userRadio.setSelected(true);
            }
        }
    }
    
    public void addDocumentListener(DocumentListener listener) {
        nameTextField.getDocument().addDocumentListener(listener);
    }
    
    /**
     * Overrides Component.getName and returns the text field content rather than the component's
     * name.
     */
    public String getName() {
        return nameTextField.getText();
    }
    
    
    public boolean isUser() {
        return userRadio.isSelected();
    }
    
    public void clear() {
        userRadio.setSelected(true);
        nameTextField.setText("");
    }
    
    public boolean isCorrect() {
        return true;
    }
    
    public void commitChange() {
    }
    
    /**
     * Passes the flag on to each child, since disabling a JPanel does not disable its children.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        radioPanel.setEnabled(enable);
        userRadio.setEnabled(enable);
        groupRadio.setEnabled(enable);
        nameLabel.setEnabled(enable);
        nameTextField.setEnabled(enable);
    }
    
    
    /**
     * Stand-alone launch that shows the panel in an 800 by 600 window; closing the window exits
     * the JVM.
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame("TestFrame");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        DefineUsersPanel panel = new DefineUsersPanel(frame);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }

}
