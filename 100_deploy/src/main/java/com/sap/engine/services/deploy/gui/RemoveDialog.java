/*
 * Builds the shared Swing layout for a remove dialog: an application name row on top, side-by-side
 * component and server lists in the middle, and OK/Cancel buttons at the bottom. The constructor
 * runs init and then pack, so the window is first sized from this layout. Both buttons report to
 * this object with the OK_CMD or CANCEL_CMD action command, and subclasses decide what those
 * commands do in actionPerformed. The two lists are filled by subclasses and only display data.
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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class RemoveDialog extends CEscapeDialog implements ActionListener {

  public final static String CHECK_CMD  = "CHECK_CMD";
  public final static String OK_CMD     = "OK";
  public final static String CANCEL_CMD = "CANCEL";

  protected JPanel mainPanel   = new JPanel();
  protected JPanel serverPanel = new JPanel();


  protected JPanel componentPanel = new JPanel();
  protected JLabel applLabel      = new JLabel();
  protected JTextField  applTextField   = new JTextField();

  protected JScrollPane jScrollPane1 = new JScrollPane();
  protected JScrollPane jScrollPane2 = new JScrollPane();

  protected  JPanel applPanel = new JPanel();

  protected JSeparator sep1 = new JSeparator();
  protected JSeparator sep2 = new JSeparator();

  FlowLayout flowLayout1 = new FlowLayout();
  JPanel buttonsPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JList compList  = new JList();
  JList servList  = new JList();

  TitledBorder titledBorder1;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();

  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;
  TitledBorder titledBorder2;

  /**
   * init runs from this constructor, so an override of init in a subclass executes before that
   * subclass's own field initializers have run.
   */
  public RemoveDialog(Frame frame, String title, boolean m) {
    super(frame, title, m);
    init();
    pack();
  }

  public RemoveDialog() {
     // Convenience form with no owner frame, an empty title and a false modality flag.
     this(null, "", false);
  }

  protected void init(){

    // One etched border is shared by both titled borders, so it must exist before they are built.
    border1   = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1,"Servers");
    getContentPane().add(mainPanel);
    mainPanel.setLayout(gridBagLayout3);
    titledBorder2   = new TitledBorder(border1,"Components");
    serverPanel.setBorder(titledBorder1);
    componentPanel.setBorder(titledBorder2);
    applLabel.setText("Application:");
    applTextField.setText("");
    // 0 is SwingConstants.CENTER.
    okButton.setHorizontalTextPosition(0);
    okButton.setText("OK");
    okButton.addActionListener(this);
    // The command string is what subclasses compare against in actionPerformed.
    okButton.setActionCommand(OK_CMD);

    buttonsPanel.setLayout(flowLayout1);
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand(CANCEL_CMD);
    serverPanel.setLayout(new GridBagLayout());
    // jScrollPane1 holds the server list and jScrollPane2 the component list; each scroll pane
    // fills its titled panel in both directions.
    serverPanel.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // the lists are display-only, so any selection is cleared immediately
    compList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged (ListSelectionEvent listSelectionEvent) {
        compList.clearSelection();
      }
    });

    jScrollPane2.getViewport().add(compList, null);
    servList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged (ListSelectionEvent listSelectionEvent) {
        servList.clearSelection();
      }
    });
    jScrollPane1.getViewport().add(servList, null);
    componentPanel.setLayout(new GridBagLayout());
    componentPanel.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Main grid: row 0 is the application row spanning both columns, row 1 holds components in
    // column 0 and servers in column 1 with equal weights so they share spare space evenly, and
    // row 2 holds the buttons spanning both columns.
    mainPanel.add(applPanel,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(componentPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.3,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(serverPanel, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.3,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    applPanel.setLayout(gridBagLayout1);
    // The text field has x weight 1.0 so it takes all spare width, while the label in column 0
    // keeps its preferred size, anchored toward the field.
    applPanel.add( applTextField,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    applPanel.add( applLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonsPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonsPanel.add(okButton, null);
    buttonsPanel.add(cancelButton, null);

  }

  /**
   * Receives OK_CMD from the OK button and CANCEL_CMD from the Cancel button.
   */
  public abstract void actionPerformed (ActionEvent actionEvent) ;

}
