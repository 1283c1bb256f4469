/*
 * Lays out a tree of methods on the left and, on the right, a method description, combo boxes for
 * the transaction attribute and isolation level, and a transaction description. The panel
 * registers itself as the tree's selection listener and as the action listener of both combo
 * boxes, which carry TRANSACTION_CMD and ISOLATION_CMD as their commands. A subclass implements
 * the abstract handlers. Three DefaultComboBoxModel fields hold alternative choice lists, but no
 * code in this class installs them on a combo box.
 */
package com.sap.engine.deploy.ejb.gui.visual;

import com.sap.engine.deploy.ejb.gui.additional.ImageHolder;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.additional.SecurityTreeRenderer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeSelectionModel;

public abstract class TransactionPanel extends BasicPanelView implements ActionListener, TreeSelectionListener, TreeWillExpandListener {

  //FIelds
  public static final String TRANSACTION_CMD = "TRANSACTION_CMD";
  public static final String ISOLATION_CMD = "ISOLATION_CMD";
  /**
   * Layouts
   */
  protected BorderLayout borderLayout1 = new BorderLayout();
  protected BorderLayout borderLayout2 = new BorderLayout();
  protected BorderLayout borderLayout3 = new BorderLayout();
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  /**
   * Panels
   */
  protected JSplitPane mainSplitPane = new JSplitPane();
  protected JPanel methodsPanel = new JPanel();
  protected JPanel propertiesPanel = new JPanel();
  protected JPanel transactionPanel = new JPanel();
  protected DescriptionPanel transactionDescrPanel = new DescriptionPanel();
  protected DescriptionPanel methodDescrPanel = new DescriptionPanel();
  /**
   * Scroll Panes
   */
  protected JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * GUI  components
   */
  protected JTree methodsTree = new JTree();
  protected JLabel transLabel = new JLabel();
  protected JLabel isolationLabel = new JLabel();

  /**
   * Every choice array begins with a single-space entry as its first item. combo1 holds the
   * isolation choices.
   */
  protected Object[] combo1 = {" ","Uncommitted","Repeatable"};
  /**
   * combo is the full attribute list shown by transactionComboBox initially and also wrapped by
   * oldModel. sessCombo and messCombo are shorter lists drawn from the same names.
   */
  protected Object[] combo = {" ","NotSupported","Never","Required","Supports","RequiresNew","Mandatory"};
  protected Object[] sessCombo = {" ","Required","RequiresNew","Mandatory"};
  protected Object[] messCombo = {" ","NotSupported","Required"};

  /**
   * Each combo box builds its own model from its array, so transactionComboBox's model is a
   * different object from oldModel even though both start with the entries of combo.
   */
  protected JComboBox transactionComboBox = new JComboBox(combo);
  protected JComboBox isolationComboBox = new JComboBox(combo1);
  /**
   * comboModel wraps messCombo, sessionModel wraps sessCombo and oldModel wraps combo, ready to be
   * swapped in with setModel.
   */
  protected DefaultComboBoxModel comboModel = new DefaultComboBoxModel(messCombo);
  protected DefaultComboBoxModel sessionModel = new DefaultComboBoxModel(sessCombo);
  protected DefaultComboBoxModel oldModel = new DefaultComboBoxModel(combo);

  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  /**
   * Labels and borders in this class are looked up in the "EJB" locale settings, with the given
   * English text as the fallback.
   */
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, LocaleSettings.getInstance("EJB").getResourceString("Methods_border", "Methods"));

  public TransactionPanel() {
    try {
      // If jbInit throws, an error dialog is shown instead, and the panel keeps whatever was added
      // before the failure.
      jbInit();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this,
              "Visualization of panels cannot be initialized properly\n" +
              "Reason: " +
              e.toString() +
              "\nRestart of the tool is recommended.\n " +
              "We are sorry for the inconvenience.",
              "Error in visualization",
              JOptionPane.ERROR_MESSAGE);
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    methodsPanel.setLayout(borderLayout2);
    propertiesPanel.setLayout(gridBagLayout2);
    transactionPanel.setLayout(gridBagLayout1);
    methodsPanel.setBorder(titledBorder1);

    transLabel.setText(LocaleSettings.getInstance("EJB").getResourceString("Transaction_TransactionAttributes", "Transaction Attribute:"));
    isolationLabel.setText(LocaleSettings.getInstance("EJB").getResourceString("Transaction_IsolationLevel", "Isolation Level:"));
    methodDescrPanel.setNewBorder(LocaleSettings.getInstance("EJB").getResourceString("MethodDescr_border", "Method Description"));
    transactionDescrPanel.setNewBorder(LocaleSettings.getInstance("EJB").getResourceString("Transaction_border", "Transaction Description"));

    this.add(mainSplitPane, BorderLayout.CENTER);
    mainSplitPane.add(methodsPanel, JSplitPane.LEFT);
    methodsPanel.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(methodsTree, null);
    mainSplitPane.add(propertiesPanel, JSplitPane.RIGHT);
    // The two description panels in rows 0 and 2 each have weighty 0.2 and share extra height
    // equally. The transaction panel in row 1 only stretches horizontally.
    propertiesPanel.add(methodDescrPanel,      new GridBagConstraints(0, 0, 1, 1, 0.1, 0.2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    propertiesPanel.add(transactionPanel,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    transactionPanel.add(transLabel,           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Only the transaction combo box has weightx, which widens column 1. The isolation combo box
    // in the same column fills horizontally, so both end up the same width.
    transactionPanel.add(transactionComboBox,  new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    transactionPanel.add(isolationLabel,       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    transactionPanel.add(isolationComboBox,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    propertiesPanel.add(transactionDescrPanel, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // This sets the initial width of the methods area to 200 pixels.
    mainSplitPane.setDividerLocation(200);

    // Single selection means valueChanged deals with at most one selected method node.
    methodsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    methodsTree.addTreeSelectionListener(this);
    // The tree's nodes are drawn by SecurityTreeRenderer, constructed with the enterprise bean
    // icon.
    methodsTree.setCellRenderer(new SecurityTreeRenderer(ImageHolder.anEJBeanIcon));
    // JComboBox fires an action event when its selection changes, so actionPerformed runs on user
    // choices and also on programmatic setSelectedItem calls, distinguished by these commands.
    transactionComboBox.addActionListener(this);
    transactionComboBox.setActionCommand(TRANSACTION_CMD);
    isolationComboBox.addActionListener(this);
    isolationComboBox.setActionCommand(ISOLATION_CMD);

  }

  /**
   * valueChanged is the handler registered on the tree. treeWillCollapse and treeWillExpand may
   * throw ExpandVetoException to stop a collapse or expansion when the panel is registered as a
   * TreeWillExpandListener.
   */
  public abstract void actionPerformed(ActionEvent e);
  public abstract void valueChanged(TreeSelectionEvent e);
  public abstract void treeWillCollapse(TreeExpansionEvent event)throws ExpandVetoException;
  public abstract void treeWillExpand(TreeExpansionEvent event)throws ExpandVetoException;

}
