/*
 * Builds a settings panel from a Properties object, with three parts. A browser path field has a
 * button that opens a file chooser. A check box toggles transfer between tabs. Below them is one
 * check box per tab listed in AvailableTabs, pre-ticked when the tab also appears in DefaultTabs.
 * Callers read the user's choices back through the getters: the check box vector, the browser path
 * text and the transfer flag. With a null Properties, the panel shows only an empty browser field,
 * the transfer box ticked and no tabs.
 */
package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AdditionalTab extends JPanel implements ActionListener
{
  private JFrame frame;
  private JDialog dialog;
  private JDialog inputDialog;
  private JCheckBox checkBox;
  private Properties property;
  private int countOfCheckBoxes = 0;
  private String nameFromTextField;
  private String classFromTextField;
  private Vector allTabs; //allTabs - The vector with all check boxes. (Used to check for existing names)
  private JTextField nameTextField;
  private JTextField classPathTextField;
  private JTextField browserField;
  private JButton brwButton;
  private Vector tabPlusPath;
  private JPanel tabsPanel;
  private JPanel browserPanel;
  private JPanel transferPanel;
  private JCheckBox transferCheckBox;
  private CFileChooser chooser;
  private boolean adding;
  
  public AdditionalTab(Properties property, JFrame frame, JDialog dialog)
  {
    this.property = property;
    this.frame=frame;
    this.dialog=dialog;
    
    allTabs=new Vector();
    initialization(property);
  }
  
  private void initialization(Properties property)
  {
    setLayout(new BorderLayout());
    tabsPanel=new JPanel();
    browserPanel=new JPanel();
    transferPanel=new JPanel();
    transferPanel.setLayout(new BorderLayout());
    // Starts ticked, so a missing TransferBetweenTabs setting leaves transfer enabled.
    transferCheckBox=new JCheckBox("Enable transfer between tabs", true);
    transferPanel.add(transferCheckBox);
    brwButton = new JButton();
    brwButton.setText("...");
    brwButton.setPreferredSize(new Dimension(25, 25));
    brwButton.setActionCommand("Browser");
    brwButton.addActionListener(this);
    browserField = new JTextField();
    browserField.setPreferredSize(new Dimension(200, 25));
    browserPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Browser"));
    browserPanel.setLayout(new GridBagLayout());
    browserPanel.add(new JLabel("Path: "),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    browserPanel.add(browserField,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    browserPanel.add(brwButton,
        new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    chooser = new CFileChooser(frame);
    tabsPanel.setLayout(new GridBagLayout());
    tabsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Tabs"));
    
    //This property has the format:
    //AvailableTabs = name1;name2;name3;name4....nameN (N - number of check boxes)
    String availableTabs = "";
    if(property!=null)
    {
      availableTabs = property.getProperty("AvailableTabs");
      browserField.setText(property.getProperty("BrowserPath"));
    }
    
    tabPlusPath = new Vector();
    
    if (property!=null)
    {
      // Any value other than the exact string "true" unticks the box.
      if( property.getProperty("TransferBetweenTabs")!=null )
        if( property.getProperty("TransferBetweenTabs").equals("true") ) transferCheckBox.setSelected(true);
        else transferCheckBox.setSelected(false);
      // An absent or blank AvailableTabs list leaves the tabs panel empty.
      if ( availableTabs!=null && !availableTabs.equals(null) && !availableTabs.trim().equals("") && availableTabs.trim()!="" )
      {
        insertCheckBoxes(availableTabs);
      }
    }
    
    add(browserPanel, BorderLayout.NORTH);
    add(transferPanel, BorderLayout.SOUTH);
    add(tabsPanel, BorderLayout.CENTER);
  }
  
  //Checks whether the tab is listed in DefaultTabs (visible by default).
  private boolean isInDefaultTabs(String tab)
  {
    boolean result=false;
    String defaultTabs = property.getProperty("DefaultTabs");
    if(defaultTabs==null)
      return false;
    StringTokenizer dt = new StringTokenizer(defaultTabs, ";");
    while(dt.hasMoreTokens())
    {
      if(tab.equals(dt.nextToken()))
        result=true;
    }
    return result;
  }
  
  private void insertCheckBoxes(String availableTabs)
  {
    StringTokenizer at = new StringTokenizer(availableTabs, ";");
    // The token count is taken before the loop, so each iteration consumes exactly one token and
    // becomes grid row i.
    countOfCheckBoxes = at.countTokens();
    String curentTab = "";
    for (int i = 0; i < countOfCheckBoxes; i++)
    {
      curentTab = at.nextToken();
      // Inserts a space before a trailing "Components", so "UserComponents" becomes "User
      // Components" while "User Components" stays unchanged. The DefaultTabs lookup on the next
      // line uses this rewritten name, so DefaultTabs must list the spaced form.
      if(curentTab.endsWith("Components")&&!curentTab.endsWith(" Components"))
        curentTab=curentTab.substring(0, curentTab.indexOf("Components"))+" Components";
      checkBox = new JCheckBox(curentTab, isInDefaultTabs(curentTab));
      allTabs.add(checkBox);
      tabsPanel.add(checkBox, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }
  }
  
  public Vector getVector()
  {
    return allTabs;
  }
  
  public Vector getAddedTabs()
  {
    return tabPlusPath;
  }
  
  public String getBrowserPath()
  {
    return browserField.getText();
  }
  
  public boolean getTransferTabsStatus()
  {
    return transferCheckBox.isSelected();
  }
  
  private boolean checkExistance(String key)
  {
    // With no properties and no add in progress, every name is reported as new without looking at
    // the list.
    if(property==null&&!adding)
      return false;
    JCheckBox checkBoxTmp;
    for(int i=0; i<allTabs.size(); i++)
    {
      checkBoxTmp=new JCheckBox();
      checkBoxTmp=(JCheckBox)allTabs.elementAt(i);
      // The match is on the check box's visible text, so it compares against the normalised names
      // built in insertCheckBoxes.
      if(checkBoxTmp.getText().equals(key))
        return true;
    }
    return false;
  }
  
  public boolean hasSelectedTab()
  {
    boolean result=false;
    // Scans every check box, so the result is true as soon as any one of them is ticked.
    for(int i=0; i<allTabs.size(); i++)
    {
      JCheckBox cb = new JCheckBox();
      cb=(JCheckBox)allTabs.elementAt(i);
      if(cb.isSelected())
        result=true;
    }
    return result;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    String[] file = new String[1];
    // Only the browse button uses the "Browser" command.
    if(e.getActionCommand().equals("Browser"))
    {
      file = chooser.showFileDialog("Select Browser", false);
      // If the chooser returns null or an empty first path, such as after a cancel, the field
      // keeps its previous text.
      if(file != null && file[0] != null && !file[0].equals(""))
      {
        browserField.setText(file[0]);
      }
      
    }
    
  }
  
}
