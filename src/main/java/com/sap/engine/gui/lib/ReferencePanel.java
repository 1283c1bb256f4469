/*
 * Shows an editable single-selection list of names in a titled scroll pane, with Add, Remove and
 * Edit buttons and an "Add as library" check box. componentsVector is the backing model: initList
 * fills it, the button handlers change it through input dialogs and push it back into theList with
 * setListData, and getListData or getListDataArray read it out. Selection events turn Remove and
 * Edit on or off. An exactly empty input or a name already present is ignored without a message.
 */
package com.sap.engine.gui.lib;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 public class ReferencePanel extends JPanel implements ActionListener, ListSelectionListener
{
  /**
   * Each button gets one of these commands so that one actionPerformed can route all clicks.
   */
  public final static String ADD_CMD ="ADD_CMD";
  public final static String REMOVE_CMD ="REMOVE_CMD";
  public final static String EDIT_CMD ="EDIT_CMD";
 
  JScrollPane jScrollPane1 = new JScrollPane();
  JList theList = new JList();
  JButton addButton = new JButton();
  JButton removeButton = new JButton();
  JButton editButton = new JButton();
  Border border1 = new EtchedBorder(1,Color.white,new Color(134, 134, 134));
  TitledBorder titledBorder1;
  String title="Title";
  String newText="Enter name:";
  String editText="Edit name:";
  Frame frame=null;
  Vector componentsVector=null;
  /**
   * It starts checked, so new names get the "library:" prefix unless the user clears it.
   */
  private JCheckBox addAsLib =
      new JCheckBox("Add as library", true);

  

  public ReferencePanel()
  {
    try
    {
      init();
    }
    catch(Exception ex)
    {
    }
  }

  /**
   * The three strings must be set before init runs, because init builds the border from title and
   * the dialogs later read newText and editText.
   */
  public ReferencePanel(String title,String newText,String editText)
  {
    this.title=title;
    this.newText=newText;
    this.editText=editText;
    try
    {
      init();
    }
    catch(Exception ex)
    {
    }
  }

  private void init() throws Exception {
    setLayout(new GridBagLayout());
    addButton.setText("Add");
    addButton.setActionCommand(ADD_CMD);
    addButton.addActionListener(this);
    removeButton.setText("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    removeButton.addActionListener(this);
    editButton.setText("Edit");
    editButton.setActionCommand(EDIT_CMD);
    editButton.addActionListener(this);
    titledBorder1 = new TitledBorder(border1, title);
    jScrollPane1.setBorder(titledBorder1);
    // The list spans rows 0 to 2 of column 0 and is the only part that grows. The buttons stack in
    // column 1, and the check box sits in row 3 below the list.
    this.add(jScrollPane1,     new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(addButton,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 5, 5), 0, 0));

    this.add(removeButton,      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.add(editButton,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.add(addAsLib, new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0
        ,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(8, 5, 5, 5), 0, 0));

    jScrollPane1.getViewport().add(theList, null);
    theList.addListSelectionListener(this);
    theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }


  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  /**
   * Remove and Edit are enabled here only when enabling while an entry is selected, because they
   * only make sense once an entry is selected; valueChanged turns them on for later selections.
   */
  public void setEnabled(boolean isEnabled)
  {
    addButton.setEnabled(isEnabled);
    removeButton.setEnabled(isEnabled && !theList.isSelectionEmpty());
    editButton.setEnabled(isEnabled && !theList.isSelectionEmpty());
    theList.setEnabled(isEnabled);
  }

  public void initList(String [] listData)
  {
    // The existing Vector is cleared and refilled in place, so a Vector obtained earlier from
    // getListData changes too.
    if(componentsVector==null)
    {
      componentsVector=new Vector();
    }
    else
    {
      componentsVector.removeAllElements();
    }
    if(listData!=null)
    {
      for(int i=0;i<listData.length;i++)
      {
        componentsVector.add(listData[i]);
      }
    }
    theList.setListData(componentsVector);
  }

  public void initList(Vector listData)
  {
    if(listData!=null)
    {
      // The list works on a shallow copy, so later Add, Remove or Edit actions do not change the
      // caller's Vector.
      componentsVector=(Vector)listData.clone();
    }
    else
      componentsVector=new Vector();
    theList.setListData(componentsVector);
  }

  public String [] getListDataArray()
  {
    // Callers get null rather than an empty array when the list is empty.
    if(componentsVector==null || componentsVector.size()==0)
    {
      return null;
    }
    else
    {
      String [] res=new String[componentsVector.size()];
      componentsVector.copyInto(res);
      return res;
    }
  }

  public Vector getListData()
  {
    // Returns the live model, not a copy.
    return componentsVector;
  }


  public void actionPerformed(ActionEvent e) {
    String cmd=e.getActionCommand();
    if(cmd.equals(ADD_CMD))
    {
      addButtonAction();
    }
    else if (cmd.equals(REMOVE_CMD))
    {
      removeButtonAction();
    }
     else if (cmd.equals(EDIT_CMD))
    {
      editButtonAction();
    }
  }

  private void addButtonAction()
  {
    String component=JOptionPane.showInputDialog(this,newText,"Enter a name for new component",
        JOptionPane.PLAIN_MESSAGE);
    if(component==null || component.equals("") )
    {
      return;
    }
    else if(addAsLib.isSelected())
    {
      // When checked, "foo" becomes "library:foo". "x LIBRARY:foo" becomes "library:foo", since
      // the 8 characters of "library:" and everything before them are dropped. An exact
      // "library:foo" stays as it is.
      if(component.toLowerCase().indexOf("library:")==-1)
      {
        component="library:".concat(component);
      }
      else if(component.indexOf("library:")==-1)
      {
        component="library:".concat(component.substring(component.toLowerCase().indexOf("library:") + 8));
      }
    }
    else if(component.toLowerCase().indexOf("library:")!=-1 &&
        component.indexOf("library:")==-1)
    {
      component="library:".concat(component.substring(component.toLowerCase().indexOf("library:") + 8));
    }
    if(componentsVector==null)
      componentsVector=new Vector();
    // The prefix is added before trimming, so " foo" ends up as "library: foo" with the inner
    // space kept.
    if(componentsVector.contains(component.trim()))
    {
    }
    else
    {
      componentsVector.add(component.trim());
      theList.setListData(componentsVector);
    }
  }

  private void removeButtonAction()
  {
    if(!theList.isSelectionEmpty())
    {
      // The list index matches componentsVector because theList is reset from that Vector after
      // every change.
      int index=theList.getSelectedIndex();
      componentsVector.removeElementAt(index);
      theList.setListData(componentsVector);
    }
  }

  public void editButtonAction()
  {
    if(!theList.isSelectionEmpty())
    {
      int index=theList.getSelectedIndex();
      String value=(String)componentsVector.elementAt(index);
      // The dialog opens with the current value filled in. Cancel returns null.
      String name=(String)JOptionPane.showInputDialog(this, editText , "Edit the name of the component", JOptionPane.PLAIN_MESSAGE, null, null, value);
      if((name==null) || (name.equals("")))
      {
        return;
      }
      else
      {
        // Keeping the same name counts as a duplicate, so nothing changes. Unlike Add, the library
        // prefix rules are not applied here.
        if(componentsVector.contains(name.trim()))
        {
        }
        else
        {
          componentsVector.setElementAt(name.trim(),index);
        theList.setListData(componentsVector);
        }

      }
    }
  }

  /**
   * Keeps Remove and Edit enabled only while an entry is selected, so their handlers always have
   * an index.
   */
  public void valueChanged(ListSelectionEvent e) {
    if(!theList.isSelectionEmpty())
    {
      removeButton.setEnabled(true);
      editButton.setEnabled(true);
    }
    else
    {
      removeButton.setEnabled(false);
      editButton.setEnabled(false);
    }

  }
}
