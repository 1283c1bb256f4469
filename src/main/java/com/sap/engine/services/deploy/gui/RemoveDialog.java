/*
 * Abstract removal dialog with an Application text field across the top, a Components list and a
 * Servers list side by side below it, and OK/Cancel buttons at the bottom. Both lists clear any
 * selection at once, so they only display entries. Both buttons send their events to this dialog
 * with OK_CMD or CANCEL_CMD, for subclasses to handle in actionPerformed. The constructor runs
 * init and then pack.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class RemoveDialog extends CEscapeDialog implements ActionListener{

  /**
   * Plain strings used as action commands; OK_CMD and CANCEL_CMD are set on the two buttons in
   * init.
   */
  public final static String CHECK_CMD   = "CHECK_CMD";
  public final static String OK_CMD      = "OK";
  public final static String CANCEL_CMD  = "CANCEL";

  protected JPanel mainPanel = new JPanel();

  protected JPanel serverPanel = new JPanel();
  protected JPanel componentPanel = new JPanel();
  protected JLabel applLabel = new JLabel();
  protected JTextField applTextField = new JTextField();
  protected JScrollPane jScrollPane1 = new JScrollPane();
  protected JScrollPane jScrollPane2 = new JScrollPane();
  protected JPanel applPanel = new JPanel();
  protected JSeparator sep1 = new JSeparator();
  protected JSeparator sep2 = new JSeparator();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel buttonsPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JList compList = new JList();
  JList servList = new JList();
  TitledBorder titledBorder1;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;
  TitledBorder titledBorder2;

  /**
   * init runs before pack, so the dialog is sized to the finished layout. It also runs before a
   * subclass's field initializers, so an overriding init would see those fields unset.
   */
  public RemoveDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    init();
    pack();
  }

  public RemoveDialog() {
    this(null, "", false);
  }

  protected void init() {
    // One etched border backs both titled borders, so the two boxes look alike.
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1,"Servers");
    this.getContentPane().add(mainPanel);

    mainPanel.setLayout(gridBagLayout3);
    titledBorder2 = new TitledBorder(border1,"Components");
    serverPanel.setBorder(titledBorder1);
    componentPanel.setBorder(titledBorder2);
    applLabel.setText("Application:");
    applTextField.setText("");
    okButton.setHorizontalTextPosition(SwingConstants.CENTER);
    okButton.setText("OK");
    okButton.addActionListener(this);
    okButton.setActionCommand(OK_CMD);

    buttonsPanel.setLayout(flowLayout1);
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);
    serverPanel.setLayout(new GridBagLayout());

    // jScrollPane1 holds the server list and jScrollPane2 the component list; each fills its
    // titled panel completely.
    serverPanel.add(jScrollPane1,                                   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    compList.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          compList.clearSelection();
        }
      });

    jScrollPane2.getViewport().add(compList, null);

    servList.addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          servList.clearSelection();
        }
      });

    jScrollPane1.getViewport().add(servList, null);

    componentPanel.setLayout(new GridBagLayout());
    componentPanel.add(jScrollPane2,                                   new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
      ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Row 0: the application panel spans both columns and stretches only horizontally.
    mainPanel.add(applPanel,                                     new GridBagConstraints(0, 0, 2, 1, 0, 0
    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // Row 1: components in column 0 and servers in column 1 with equal weights, so they split the
    // width evenly and take all spare height.
    mainPanel.add(componentPanel,                           new GridBagConstraints(0, 1, 1, 1, 0.1, 0.3
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(serverPanel,                               new GridBagConstraints(1, 1, 1, 1, 0.1, 0.3
    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    applPanel.setLayout(gridBagLayout1);
    // Inside applPanel, the text field (weightx 1.0) takes all spare width to the right of the
    // label.
    applPanel.add(applTextField,                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    applPanel.add(applLabel,               new GridBagConstraints(0, 0, 1, 1, 0, 0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Row 2: the buttons panel spans both columns, and its FlowLayout centres OK and Cancel.
    mainPanel.add(buttonsPanel,          new GridBagConstraints(0, 2, 2, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonsPanel.add(okButton, null);
    buttonsPanel.add(cancelButton, null);
  }

  /**
   * Subclasses decide here what OK_CMD and CANCEL_CMD do.
   */
  public abstract void actionPerformed(ActionEvent e);

}
