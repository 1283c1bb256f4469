/*
 * Builds a modal dialog that lists every leaf of the runtime monitor tree as a row of path and
 * type, lets the user narrow that list, and on OK prunes matching nodes from one or all tree
 * panels. The constructor reads the leaves through getLeafCount, countLeafs and getData into
 * dataStr, then builds the table from it. Search, Enter and Remove Selected drop rows from the
 * table model, record each dropped path in monitorPathsForDel and copy the remaining rows back
 * into dataStr with setNewData, keeping array and table in step. OK either restores the default
 * tree or hands each recorded path to removeNode, which climbs through single-child parents via
 * checkParent.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
* 
* The main idea of this class is to provide to the
* final user ability to filter monitor data,
* shown in the tree view.
* User can filter by the path of the metric as
* well as by the metric type. User can chose
* whether he will remove metrics from the tree
* from all existing views or only from the 
* current one where dialog is started from.
*/

public class FilterDialog extends JDialog 
	implements ActionListener,
			   KeyListener,
			   ItemListener,
			   ChangeListener
{
  static String FILE_NAME_SEARCH_IMAGE = "search.gif"; 
  
  static String LABEL_BUTTON_SEARCH = "Search";
  static String LABEL_BUTTON_REMOVE_SELECTED = "Remove Selected";
  static String LABEL_FILTER_BY_WORD = "Filter by word:";
  
  static String ACTION_SEARCH = "actSearch";
  static String ACTION_REMOVE_SELECTED = "actRemove";
  static String ACTION_DONE = "actDone";
  static String ACTION_CANCEL = "actCancel";
  static String ACTION_DEFAULT = "actDefault";
  
  /**
   * Column positions in each dataStr row and in the table model; getData, searchByKey and
   * itemStateChanged all index rows by them.
   */
  static int FULL_NAME_COLUMN_INDEX = 0;
  static int TYPE_COLUMN_INDEX = 1;
  
  static String DIALOG_TITLE = "Customize monitor view ";
  
  static Object[] COLUMN_NAMES = new Object [] {"full path & name", "type"};
  
  JButton btnRemoveSelected = new JButton(LABEL_BUTTON_REMOVE_SELECTED);
  JButton btnSearch = new JButton(LABEL_BUTTON_SEARCH, MonitorRuntimeView.getIcon(FILE_NAME_SEARCH_IMAGE));
  JButton btnDone = new JButton("OK");
  JButton btnCancel = new JButton("Cancel");
  JLabel searchLabel = new JLabel(LABEL_FILTER_BY_WORD);
  JTextField txtSearch = new JTextField(12);
  JCheckBox defaultBox = new JCheckBox("no filter, default tree");
  JRadioButton radioTree = new JRadioButton("apply to the current tree");
  JRadioButton radioAllTrees = new JRadioButton("apply to all the trees");
  ButtonGroup group = new ButtonGroup();
  
  JTable table;
  DefaultTableModel tableModel;
  /**
   * Full paths of every row dropped from the table in this dialog; read only when OK is pressed
   * with the default box unchecked.
   */
  Vector monitorPathsForDel;
  /**
   * Mirror of the table rows as path/type pairs; first filled from the tree, later rebuilt by
   * setNewData so table row i and dataStr[i] refer to the same metric.
   */
  String [][] dataStr;
  /**
   * Next free row in dataStr while getData fills it; must be zero before retriveData runs.
   */
  int rows;
  MonitorRuntimeControlInterface m_runtimeInterface;
  IMonitorPanel currentPanel;
  IMonitorPanel[] panels;
  /**
   * Running total that countLeafs increments; getLeafCount resets it first, so repeated calls do
   * not add up.
   */
  private int numberOfLeafsInDefaultTree;

  
	public FilterDialog(MonitorRuntimeControlInterface mri, 
					 Frame mainFrame,
					 JPanel panel,
					 IMonitorPanel[] panels
					) 
   {  
      // The dialog is modal, so setVisible(true) at the end blocks until OK or Cancel hides it;
      // all changes are applied before the constructor returns.
      super(mainFrame, DIALOG_TITLE, true);
      
      m_runtimeInterface = mri;
      this.panels = panels;
      monitorPathsForDel = new Vector();      
      // currentPanel stays null unless the given panel is a MonitorPanelLogical; the current-tree
      // actions use it.
      if (panel instanceof MonitorPanelLogical) {
        currentPanel = (MonitorPanelLogical) panel;
      }      
      rows = 0;
      // The data must be read before createComponents, because createTablePanel loads dataStr into
      // the table model.
      retriveData();
      createComponents();
      setLocation(200, 200);
      pack();
      setVisible(true); 
    }
    
    private void retriveData() {
      // The array is sized by a separate leaf count, and getData writes one row per node with the
      // same test (no sub nodes or an empty array), so rows never passes the array length.
      // Example: root children A (children x, y) and B (none) give 3 rows: x, y, B.
      dataStr = new String [getLeafCount()][2];
      try {
        IMonitorNode[] nodes = m_runtimeInterface.getRootNode().getSubNodes();
        if (nodes != null && nodes.length != 0 ){
          for (int i = 0; i < nodes.length; i++ ) {
            getData(nodes[i]);      
          }
        } 
      } catch (RemoteException re) {
        re.printStackTrace();
      }
    }
    
    /**
     * Calculates how many leaf nodes has the default IMonitorNode tree.
     * @return an <code>int</code> representing the number of leaf nodes
     * in the default tree.
     */
    protected int getLeafCount(){
      numberOfLeafsInDefaultTree = 0;
      try {
        countLeafs(m_runtimeInterface.getRootNode());
      } catch (RemoteException e) {
        e.printStackTrace();
      }
      return numberOfLeafsInDefaultTree;
    }
    
    private void countLeafs(IMonitorNode node){
      // Only children are examined, so the node passed in is never counted itself; children with
      // sub nodes are descended into and the rest are counted.
      for(int i = 0; i < node.getSubNodes().length; i++){
        IMonitorNode tempNode = node.getSubNodes()[i];
        IMonitorNode[] children = tempNode.getSubNodes();
        if(children != null && children.length != 0){
          countLeafs(tempNode);
        } else {
          numberOfLeafsInDefaultTree++;
        }
      }
    }
    
    private void getData(IMonitorNode node) {
      IMonitorNode[] nodes = node.getSubNodes();
      if (nodes != null && nodes.length != 0){
        for (int i = 0; i < nodes.length; i++) {
          getData(nodes[i]);      
        }
        return;
      }
      // Traversal is depth first, so rows appear in sub node order; the type text comes from
      // MonitorUtils.getStringType.
      dataStr[rows][FULL_NAME_COLUMN_INDEX] = node.getPath();
      dataStr[rows][TYPE_COLUMN_INDEX] = MonitorUtils.getStringType(node.getTyp(), node);
      rows++;
    }
    
    protected void createComponents() {
      getContentPane().setLayout(new GridBagLayout());
      
      // The table spans both grid rows of column 0; the filter controls sit top right and
      // OK/Cancel bottom right.
      getContentPane().add(createTablePanel(), 
        new GridBagConstraints(0, 0, 1, 2, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      
      getContentPane().add(createBtnPanel(), 
        new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, 
        GridBagConstraints.NORTH, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      
      getContentPane().add(createBtn1Panel(), 
        new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, 
        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
    }
    
    protected JPanel createBtnPanel() {
      JPanel btnPanel = new JPanel();
      btnPanel.setLayout(new GridBagLayout());
      
      btnSearch.addActionListener(this);
      btnSearch.setActionCommand(ACTION_SEARCH);
      txtSearch.addKeyListener(this);
      btnRemoveSelected.addActionListener(this);
      btnRemoveSelected.setActionCommand(ACTION_REMOVE_SELECTED);
      defaultBox.addChangeListener(this);
      group.add(radioTree);
      group.add(radioAllTrees);
      // Both radio buttons share one group so only one applies; the current-tree choice starts
      // selected.
      radioTree.setSelected(true);
      btnDone.addActionListener(this);
      btnDone.setActionCommand(ACTION_DONE);
      btnCancel.addActionListener(this);
      btnCancel.setActionCommand(ACTION_CANCEL);
      
      btnPanel.add(searchLabel, 
        new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      btnPanel.add(txtSearch, 
        new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      btnPanel.add(btnSearch, 
        new GridBagConstraints(1, 3, 1, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      btnPanel.add(btnRemoveSelected, 
        new GridBagConstraints(0, 4, 1, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      btnPanel.add(defaultBox, 
        new GridBagConstraints(0, 5, 2, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      btnPanel.add(radioAllTrees, 
        new GridBagConstraints(0, 6, 2, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
      btnPanel.add(radioTree, 
        new GridBagConstraints(0, 7, 2, 1, 0.1, 0.0, 
        GridBagConstraints.WEST, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
        
      return btnPanel;
    }
    
    protected JPanel createTablePanel() {
      JPanel tablePanel = new JPanel();
      
      tableModel = new DefaultTableModel();
      table = new JTable();
      // setDataVector with arrays builds the model's own row vectors, so later row removals leave
      // dataStr untouched until setNewData copies them back.
      tableModel = new DefaultTableModel();
      tableModel.setDataVector(dataStr, COLUMN_NAMES);
      table.setRowSelectionAllowed(true);
      table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      table.setModel(tableModel);
      table.setPreferredScrollableViewportSize(new Dimension(400, 300));
      table.sizeColumnsToFit(FULL_NAME_COLUMN_INDEX);
      table.sizeColumnsToFit(TYPE_COLUMN_INDEX);
      tablePanel.add(new JScrollPane(table));  
      
      return tablePanel;
    }
    
    private JPanel createBtn1Panel() {
      JPanel btn1Panel = new JPanel(new GridLayout(1, 2));
      
      btn1Panel.add(btnDone);
      btn1Panel.add(btnCancel);
      
      return btn1Panel;
    }
    
  public void stateChanged(ChangeEvent che) {
    JCheckBox checkBox = (JCheckBox)che.getSource();
    // Checking "no filter" disables every filtering control, and the OK branch then restores the
    // default tree instead of deleting; recorded paths are kept but ignored.
    if (checkBox.isSelected()) {
      btnRemoveSelected.setEnabled(false);
      btnSearch.setEnabled(false);
      searchLabel.setEnabled(false);
      txtSearch.setEnabled(false);
      table.setEnabled(false);
    } else {
      btnRemoveSelected.setEnabled(true);
      btnSearch.setEnabled(true);
      searchLabel.setEnabled(true);
      txtSearch.setEnabled(true);
      table.setEnabled(true);
    }
  }
  
  public void itemStateChanged(ItemEvent ie) {
      String typeToSearch = (String) ie.getItem();
      int dataLength = dataStr.length;
      String dataS = null;
      // Reloads the model from dataStr, then drops each row whose type does not contain the item
      // text; rows with a null type stay. This filter records nothing in monitorPathsForDel and
      // does not rebuild dataStr.
      tableModel.setDataVector(dataStr, COLUMN_NAMES);
      for (int i = 0, j = 0; i < dataLength; i++) {
        dataS = dataStr[i][TYPE_COLUMN_INDEX];
        if (dataS != null) {
          if ((dataS.indexOf(typeToSearch) == -1)) {
            // j counts rows already removed, so i - j is row i's position in the shrinking model.
            // Example: rows 0 to 3 with rows 1 and 2 failing removes index 1, then index 2 - 1 =
            // 1.
            tableModel.removeRow(i-j);
            j++;
          }
        }
      }
      table.setModel(tableModel);
      table.validate();
  }
    
  public void actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();
    if(action.equals(ACTION_SEARCH)){
      String txtToSearch = txtSearch.getText();
      // The button clears the field after reading it; the Enter key in keyPressed searches with
      // the same text but leaves it in place.
      txtSearch.setText("");
      searchByKey(txtToSearch);
    } else if(action.equals(ACTION_REMOVE_SELECTED)){  
      int selectedRows [] = table.getSelectedRows();
      removeSelectedRows(selectedRows); 
    } else if(action.equals(ACTION_DONE)){
     // The check box picks restore versus delete, and the radio pair picks whether currentPanel or
     // every entry in panels is affected.
     if (defaultBox.isSelected()) {
       if (radioAllTrees.isSelected()) {
         restoreDefaultTrees();
       } else {
         restoreDefaultTree();
       }
     } else {
       if (radioAllTrees.isSelected()) {
         deletePathsFromAllViews();
       } else {
         deletePathsFromView();
       }     
     }
     setVisible(false);
    } else if(action.equals(ACTION_CANCEL)) {
      setVisible(false);
    }      
  }
    
  public void keyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_ENTER){
      String txtToSearch = txtSearch.getText();
      searchByKey(txtToSearch);
    }
  }
  
  public void keyTyped(KeyEvent ke) {
  }
  
  public void keyReleased(KeyEvent ke) {
  }
  

  private void searchByKey(String txtToSearch) {
    int dataLength = dataStr.length;
    // Starting from dataStr, which already holds earlier searches and removals, makes successive
    // searches narrow the list further. An empty search text matches every path, since indexOf("")
    // is 0, so nothing is removed.
    tableModel.setDataVector(dataStr, COLUMN_NAMES);
    String dataS = null;
    for (int i = 0, j = 0; i < dataLength; i++) {
      dataS = dataStr[i][FULL_NAME_COLUMN_INDEX];
      if (dataS != null) {
        if ((dataS.indexOf(txtToSearch) == -1)) {
          // The path comes from dataStr, which keeps its original indices during the loop, while
          // the model row is addressed through i - j.
          monitorPathsForDel.add(dataStr[i][FULL_NAME_COLUMN_INDEX]);
          tableModel.removeRow(i - j);
          j++;
        }
      }
    }
    // Copies the shrunken model back into dataStr so the next search or selection indexes the
    // right rows.
    setNewData();
    table.setModel(tableModel);
    table.validate();
  }
    
  private void removeSelectedRows(int[] selectedRows) {
    for(int i = 0; i < selectedRows.length; i++) {
      // JTable returns selected rows in ascending order and dataStr is not rebuilt until after the
      // loop, so selectedRows[i] still addresses dataStr directly. Example: selecting rows 1 and 3
      // removes model row 1, then model row 3 - 1 = 2.
      monitorPathsForDel.add(dataStr[selectedRows[i]][FULL_NAME_COLUMN_INDEX]);
      // earlier removals shift the remaining rows up
      tableModel.removeRow(selectedRows[i] - i); 
    }
    setNewData();
    table.setModel(tableModel);
    table.validate();
  }
  
  private void setNewData(){
    // Rebuilds dataStr with one entry per remaining model row, storing each cell as its toString
    // text; null cells stay null.
    Vector dataVector = tableModel.getDataVector();
    dataStr = new String[dataVector.size()][2];
    for (int i = 0; i < dataVector.size(); i++) {
      for (int j = 0; j < ((Vector)dataVector.elementAt(i)).size(); j++) {
        if (dataVector.elementAt(i) != null && ((Vector)dataVector.elementAt(i)).elementAt(j) != null) {
          dataStr[i][j] = ((Vector)dataVector.elementAt(i)).elementAt(j).toString();
        }
      }
    }
  }
  
  private void restoreDefaultTree() {
    currentPanel.restoreDefault();
  }
  
  private void restoreDefaultTrees() {
    for (int i = 0; i < panels.length; i++) {
      panels[i].restoreDefault();
    }
  }
  protected void deletePathsFromView() { 
    currentPanel.getDefaultTreeModel();
    // Each recorded path is resolved and removed one at a time, and removeNode reloads the tree
    // model after each removal.
    for (int i = 0; i < monitorPathsForDel.size(); i++) {
      removeNode(monitorPathsForDel.elementAt(i).toString(), currentPanel);
    } 
  }

  protected void deletePathsFromAllViews() {
    for (int i = 0; i < panels.length; i++) {
      panels[i].getDefaultTreeModel();
      for (int j = 0; j < monitorPathsForDel.size(); j++) {
        removeNode(monitorPathsForDel.elementAt(j).toString(), panels[i]);
      } 
    }
  }
  
  protected void removeNode(String path, IMonitorPanel iPanel) {
    TreePath treePath = null;
    try {
      // constructPathFromString follows names from the root and stops at the deepest node it can
      // match, so the last component is the node that gets removed.
      treePath = iPanel.constructPathFromString(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
    DefaultMutableTreeNode nodeDel = (DefaultMutableTreeNode) treePath.getLastPathComponent();
    checkParent(nodeDel, iPanel);
    iPanel.getTreeModel().reload();
  }
  
  protected void removeNode(TreePath treePath, IMonitorPanel iPanel) {
    DefaultMutableTreeNode nodeDel = (DefaultMutableTreeNode) treePath.getLastPathComponent();
    checkParent(nodeDel, iPanel);
    iPanel.getTreeModel().reload();
  }
  
  private void checkParent(DefaultMutableTreeNode nodeForDel, IMonitorPanel iPanel) {
    TreeNode parent = nodeForDel.getParent();
    // Climbs while the parent has only this one child, so removing a leaf also removes ancestors
    // that would be left empty. Example: with root holding A and C, A holding only B and B holding
    // only the leaf, the call climbs to A and removes A from root.
    if (parent.getChildCount() == 1){
      checkParent((DefaultMutableTreeNode)parent, iPanel);
   } else {
      iPanel.getTreeModel().removeNodeFromParent(nodeForDel);
   }    
  }
    
}
