/*
 * Maintains an editable list of classpath entries shown in a JList, fed from the items selected in
 * an ExplorerPanel and from strings or arrays passed in by callers. Entries live in fileVector,
 * and every change is pushed to the list with setListData. Paths under a directory bound in the
 * variables Properties can be stored in a variable form, and getClassPath expands them back to
 * real paths. setExplorerPanel and setVariables must be called before the Add button,
 * addFiles(String[]) or getClassPath are used, since those paths dereference explorer and
 * variables.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.FileListRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ClassPathPanel extends JPanel implements ActionListener,ListSelectionListener
{
   private JList fileList = new JList();
   /**
    * Backing store for the list, holding path strings that are either absolute paths or variable
    * forms; the add methods filter duplicates, setClassPath does not.
    */
   private Vector fileVector= new Vector();
   private ExplorerPanel explorer;
   private JButton minusButton;
   //store the variables
   private Properties variables;
   /**
    * Created once in init with dialog_parent as owner and reused for every Variables click.
    */
   private VariablesDialog varDialog;
   private Dialog dialog_parent;

    public ClassPathPanel(Dialog dialog_parent){
        this.dialog_parent = dialog_parent;
        init();
   }

    private void init(){
      FileListRenderer render = new FileListRenderer();
      fileList.setCellRenderer(render);
      // Built here, so the constructor must assign dialog_parent before calling init.
      varDialog = new VariablesDialog(dialog_parent);

   setLayout(new GridBagLayout());

   JPanel filePanel = new JPanel();
   JPanel buttonPanel = new JPanel(new GridBagLayout());

   filePanel.setLayout(new BorderLayout());
   filePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Classpath"));

   JButton plusButton = new JButton("Add");
   plusButton.addActionListener(this);
   plusButton.setActionCommand("add_classpath");
   minusButton = new JButton("Remove");
   minusButton.addActionListener(this);
   minusButton.setActionCommand("remove_classpath");

   JButton varButton = new JButton("Variables");
   varButton.addActionListener(this);
   varButton.setActionCommand("variables");

   buttonPanel.add(plusButton,new GridBagConstraints(0, 0,1, 1, 0.1, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0,0));
   buttonPanel.add(minusButton,new GridBagConstraints(0, 1,1, 1, 0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,0));
   buttonPanel.add(varButton,new GridBagConstraints(0, 2,1, 1, 0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,0));

   fileList.addListSelectionListener(this);
   filePanel.add(new JScrollPane(fileList),BorderLayout.CENTER);
   // The button column sits at grid x 2, to the right of the file panel, which spans columns 0 and
   // 1 and takes the horizontal weight.
   add(buttonPanel,new GridBagConstraints(2, 0, 2,1, 0.0, 0.1,
        GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0,0));
   add(filePanel,new GridBagConstraints(0, 0, 2, 2, 0.1, 0.1,
        GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0,0));

   // Nothing is selected at start; valueChanged enables Remove once a row is selected.
   minusButton.setEnabled(false);
   }

  /**
   * Dispatches on the action commands set in init: Add copies the explorer selection, Remove drops
   * the selected rows, and Variables edits the variable set.
   */
  public void actionPerformed(ActionEvent e){
     if (e.getActionCommand().equals("add_classpath")){
         if (explorer.getSeleectedItems()==null) return;
         Object[] obj = explorer.getSeleectedItems();
         String[] stupyFiles = null;
         stupyFiles = new String[obj.length];
         for(int i =0; i<stupyFiles.length; i++){
           if (obj[i] instanceof FileObject){
             // A path that getVariableUsed recognises is kept as typed so its variable form
             // survives, and any other file is made absolute; non-FileObject items are cast to
             // String.
             if (ApplicationInformationProvider.getVariableUsed(((FileObject)obj[i]).getPath())!=null)
                    stupyFiles[i] = ((FileObject)obj[i]).getPath();
             else
               stupyFiles[i] = ((FileObject)obj[i]).getAbsolutePath();
           }else{
               stupyFiles[i] = (String)obj[i];
           }
         }
          addFiles(stupyFiles);
     }else if (e.getActionCommand().equals("remove_classpath")){
            if (!fileList.isSelectionEmpty()){
              removeSelected(fileList.getSelectedValues());
            }
     }else if (e.getActionCommand().equals("variables")){
          // The dialog gets the current variables, and after setVisible returns they are replaced
          // only if the dialog reports OK, so any other outcome leaves them as they were.
          varDialog.setVariables(variables);
          ((JDialog)varDialog).setLocationRelativeTo(this.dialog_parent);
          ((Component)varDialog).setVisible(true);
          if (varDialog.isOKAction()){
            variables = varDialog.getVariables();
          }
    }
  }

  public void valueChanged(ListSelectionEvent listEvent){
    if (listEvent.getSource() == fileList){
        // Remove is enabled exactly while the list has a selection.
        minusButton.setEnabled(!fileList.isSelectionEmpty());
    }
  }

  /**
   * Adds the absolute path of each existing file and skips paths already listed; missing files are
   * dropped without notice.
   */
  public void addFiles(FileObject[] filesTemp){
      FileObject temporary= null;
      for (int i = 0; i < filesTemp.length; i++) {
          temporary = filesTemp[i];
          if (temporary.exists() && !fileVector.contains(temporary.getAbsolutePath())){
           fileVector.add(temporary.getAbsolutePath());
          } 
      }
      fileList.setListData(fileVector);
  }

  public void addFiles(String[] filesTemp){
      File temporary= null;
      for (int i = 0; i < filesTemp.length; i++) {
         // A string recognised as using a variable is stored verbatim, whether or not it resolves
         // to an existing file.
         if (ApplicationInformationProvider.getVariableUsed(filesTemp[i]) != null && !fileVector.contains(filesTemp[i])){
               fileVector.add(filesTemp[i]);
         }
         // Independently of the step above, an existing file is stored in variable form: with a
         // variable bound to C:\lib on Windows, C:\lib\a.jar is stored with
         // removePrefixPath_Variable of that key in place of C:\lib.
         temporary = new File(filesTemp[i]);
         // The duplicate check compares both the raw absolute path and its variable form, since
         // either may be the stored value.
         if (temporary.exists() && !fileVector.contains(temporary.getAbsolutePath())
                 && !fileVector.contains(switchPathWithVariable(temporary.getAbsolutePath())))
           fileVector.add(switchPathWithVariable(temporary.getAbsolutePath()));
      }
      fileList.setListData(fileVector);
  }

  //replace the input file path with the represented variable path
  private String switchPathWithVariable(String str){
    // Tries every variable, and each match rebuilds result from the original str, so when several
    // values prefix the path the last matching key in Hashtable enumeration order wins. Windows
    // compares case-insensitively and other systems compare exactly.
    String result = str;
    Enumeration enumeration = variables.keys();
    while (enumeration.hasMoreElements()){
        String element = (String)enumeration.nextElement();
        if (explorer.isWindowsOS()){
            if (str.toLowerCase().startsWith(variables.getProperty(element).toLowerCase()))
                    result = (new StringBuffer()).append(ApplicationInformationProvider.removePrefixPath_Variable(element)).append(str.substring(variables.getProperty(element).length())).toString();
        }else{  //linux unix - case sensitive
            if (str.startsWith(variables.getProperty(element))){
                result =(new StringBuffer()).append(ApplicationInformationProvider.removePrefixPath_Variable(element)).append(str.substring(variables.getProperty(element).length())).toString();
            }
        }
    }
    return result;
  }

  //replace the variable with represented actual path
  private String switchVariableWithPath(String str){
    // Works in the opposite direction: a stored entry that starts with a key has the key replaced
    // by its value, so key LIB bound to /opt/lib turns LIB/x.jar into /opt/lib/x.jar, and
    // unmatched entries come back unchanged.
    String result = str;
    Enumeration enumeration = variables.keys();
    while (enumeration.hasMoreElements()){
        String element = (String)enumeration.nextElement();
        if (str.startsWith(element)){
            result = (new StringBuffer()).append(variables.getProperty(element)).append(str.substring(element.length())).toString();
        }
    }
    return result;
  }


  /**
   * Removes entries by equality with the stored strings, then refreshes the list.
   */
  private void removeSelected(Object[] items){
      for (int i = 0; i < items.length; i++) {
          fileVector.remove(items[i]);
      }
      fileList.setListData(fileVector);
  }

  private String[] tokenizertoArray(String filesTemp){
    String[] result = null;
    Vector resultV = new Vector();
    // Splits on the platform path separator, and StringTokenizer skips empty tokens, so
    // a.jar::b.jar on Unix yields two entries.
    StringTokenizer st = new StringTokenizer(filesTemp,File.pathSeparator);
    while(st.hasMoreTokens()){
        resultV.add( st.nextToken());
    }
    result = new String[resultV.size()];
    resultV.copyInto((Object[])result);
    return result;
  }

  /**
   * Like the other overloads, this refreshes the JList after adding the entries.
   */
  public void addFiles(String filesStringTemp){
      File temporary= null;
      // Unlike the array overload, no variable substitution is done: each existing token is stored
      // as its absolute path, and duplicates are skipped.
      String[] filesTemp = tokenizertoArray(filesStringTemp);
      for (int i = 0; i < filesTemp.length; i++) {
          temporary = new File(filesTemp[i]);
          if (temporary == null) return;
          if (temporary.exists() && !fileVector.contains(temporary.getAbsolutePath()))
           fileVector.add(temporary.getAbsolutePath());
      }
      fileList.setListData(fileVector);
  }

  /**
   * Returns the backing vector itself, not a copy; its entries may be in variable form.
   */
  public Vector getValues(){
      return fileVector;
  }

  public void setExplorerPanel(ExplorerPanel exp){
      explorer = exp;
  }

  //returns array of modified classpath, where the variables properly applied
  public String[] getClassPath(){
     // Expands variable forms to real paths, keeping list order; this needs variables to be set.
     String[] result = new String[fileVector.size()];
     for (int i =0; i<result.length; i++){
       result[i]=switchVariableWithPath((String)fileVector.elementAt(i));
     }
    return result;
  }

  /**
   * Replaces all entries with cp as given, with no existence check, no duplicate filtering and no
   * variable substitution; null just empties the list.
   */
  public void setClassPath(String[] cp){
    fileVector.removeAllElements();
    if(cp == null){
      fileList.setListData(fileVector);
      return;
    }
    for (int i =0; i<cp.length; i++){
       fileVector.add(cp[i]);
    }
    fileList.setListData(fileVector);
  }

  //to set the current variables which are available in the properties screen
  //needed for displaying in the classpath panel relative paths against actual paths
  public void setVariables(Properties props){
    // Stores the reference, so later changes to props are seen by the switch methods.
    variables = props;
  }

  public Properties getVariables(){
    return variables;
  }

}
