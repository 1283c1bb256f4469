/*
 * Modal chooser dialog that wraps an ExplorerPanel and an optional ClassPathPanel. The public show
 * methods all funnel into showDialog, which resets and configures the explorer, adds or removes
 * the class-path panel, and shows the window. Once OK or Cancel hides it, showDialog returns the
 * explorer's selected paths or null. okAction closes only when the explorer reports a correct
 * selection, and may first offer to add the typed address to the class path. getInstance keeps one
 * shared chooser for the whole program.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.services.deploy.gui.sfilechooser.ClassPathPanel;
import com.sap.engine.services.deploy.gui.sfilechooser.ExplorerPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SFileChooser extends CEscapeDialog implements ActionListener, FocusListener{

    private ExplorerPanel explorer;
    private JFrame frame;
    private Dialog parentDialog;
    private ClassPathPanel classPath;
    /**
     * Tracks whether classPath is currently in the content pane, so showDialog adds or removes it
     * only when the requested state differs.
     */
    private boolean isAddedClassPath=false;
    
    private boolean displayClassPath;
    private boolean isOKPressed=false;
    /**
     * Only the first showDialog call jumps to the user directory.
     */
    private boolean firstStart=true;

    private static SFileChooser sfileChooser;

    public SFileChooser(JFrame parent) {
	super(parent,true);
	frame=parent;
	init();
    }


    public SFileChooser(Dialog parent) {
	super(parent,true);
	parentDialog=parent;
	init();
    }

    private void init(){
      explorer = new ExplorerPanel(this);
      classPath = new ClassPathPanel(this);
      JButton ok = new JButton("OK");
      ok.setActionCommand("OK");
      JButton cancel = new JButton("Cancel");
      cancel.setActionCommand("Cancel");
      ok.addActionListener(this);
      cancel.addActionListener(this);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(ok,null);
      buttonPanel.add(cancel,null);
      getContentPane().setLayout(new GridBagLayout());
      getContentPane().add(explorer,new GridBagConstraints(0, 0, 1, 1, 0.1,0.1,
							   GridBagConstraints.EAST ,GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0 ));
      // Buttons sit in grid row 2 so that row 1 stays free for the class-path panel added later.
      getContentPane().add(buttonPanel,new GridBagConstraints(0, 2, 1, 1, 0.1,0.0,
							      GridBagConstraints.EAST ,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0 ));
      
      addFocusListener(this);
      pack();
    }
    
    private void addClassPathPanel(){
      isAddedClassPath=true;
      // The class-path panel is linked to the explorer before it is placed in row 1.
      classPath.setExplorerPanel(explorer);
      getContentPane().add(classPath,new GridBagConstraints(0, 1, 1, 1, 0.1,0.1,
							    GridBagConstraints.EAST ,GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0 ));
    
    }


  public void actionPerformed(ActionEvent e){
    if (e.getActionCommand().equals("OK")){
      okAction();
    }else if (e.getActionCommand().equals("Cancel")){
      isOKPressed=false;
      setVisible(false);
    }else if (e.getActionCommand().equals("SHOW")){
      // SHOW comes from the test button built in main; it opens a single-selection file dialog and
      // discards the result.
      showFileDialog("Explorer Panel",false,false,false);
    }
  }

  public void okAction(){
    // The prompt appears only when an address is typed, the class-path panel is shown and the
    // address is not already in the class path; whatever the answer, the dialog then closes only
    // if the explorer accepts the selection.
    if (!explorer.isAddressFieldEmpty() && isAddedClassPath && !classPath.getValues().contains(explorer.getAddressField())){
      // When the chooser was built with a Dialog owner, frame is null and the prompt falls back to
      // Swing's default parent.
      int res = JOptionPane.showConfirmDialog(frame,
					      "You have selected value in files which is not in the class path.\n Do you wish to insert it?",
					      "Warning",JOptionPane.YES_NO_OPTION);
      if (res==JOptionPane.YES_OPTION){
	classPath.addFiles(explorer.getAddressField());
      }
    }
    if (explorer.isCorrectSelection()){
	    isOKPressed=true;
	    setVisible(false);
    }
  }
  
  public Vector getClassPath(){
    return classPath.getValues();
  }
  
  /**
   * Manual test harness: a frame with a SHOW button opens the chooser, and closing either window
   * ends the JVM.
   */
  public static void main(String args[]){
    JFrame frame = new JFrame("Explorer Panel");
    SFileChooser  dialog  = new SFileChooser(frame);

    frame.addWindowListener(new WindowAdapter (){
      public void windowClosing(WindowEvent e){
	System.exit(0);
      }
    }	
		 );
    
    dialog.addWindowListener(new WindowAdapter (){
      public void windowClosing(WindowEvent e){
	System.exit(0);
      }
    }	
			     );
    frame.getContentPane().setLayout(new BorderLayout());
    JButton b = new JButton("SHOW");
    b.setActionCommand("SHOW");
    b.addActionListener(dialog);
    frame.getContentPane().add(b,BorderLayout.CENTER);
    frame.pack();
    frame.setVisible(true);
		 
  }

  public boolean isDisplayClassPath(){
    return displayClassPath;
  }

  public void setDisplayClassPath(boolean displayClassPath){
    this.displayClassPath=displayClassPath;
    addClassPathPanel();
  }

  public void setFilters(String[] filters){
    explorer.setFilters(filters);
  }

  public void setProjectDir(String prDir){
    explorer.setProjectDirectory(prDir);
  }

  public void goToDir(String prDir){
    explorer.goTo(new File(prDir));
  }

  public String[] showClassPathDialog(String title){
    return showDialog(title,false,true,false,true,false);
  }

  public String[] showFileDialog(String title, boolean gotoWorkDir, boolean multiselection, boolean isNewFile){
    return showDialog(title,gotoWorkDir,multiselection,false,false,isNewFile);
  }
  
  public String[] showDirDialog(String title, boolean gotoWorkDir, boolean multiselection, boolean isNewFile){
    return showDialog(title,gotoWorkDir,multiselection,true,false,isNewFile);
  }

  public void setClassPath(String[] cp){
    classPath.setClassPath(cp);
  }
  
  private String[] showDialog(String title, boolean gotoWorkDir, boolean multiselection, boolean onlyDirectories, boolean displayclassPath, boolean isNewFile){
    // The explorer is cleared first so no state from the previous showing carries into this one.
    explorer.clear();
  
    explorer.setOnlyDirs(onlyDirectories);
    explorer.setMultiSelection(multiselection);
    explorer.setIsNewFile(isNewFile); 
    setTitle(title);
    setSize(new Dimension(512,502));
    explorer.setIsClassPathPanel(displayclassPath);
    if (displayclassPath && !isAddedClassPath){
      addClassPathPanel();
    }else if (!displayclassPath && isAddedClassPath){
      isAddedClassPath=false;
      // After the panel is removed, repaint and validate redo the layout without it.
      getContentPane().remove(classPath);
      repaint();
      validate();
    }
    if (firstStart){
      explorer.gotoUserDir();
      firstStart=false;
    }else if (gotoWorkDir) explorer.gotoWorkDir();
    // With a Dialog owner frame is null, so the window is centered on the screen.
    setLocationRelativeTo(frame);
    explorer.refreshAction();
    // This larger size is applied after positioning, so the window is placed using the 512x502
    // size.
    if (displayclassPath) setSize(new Dimension(800,700));
    
    // modal: blocks until OK or Cancel hides the dialog
    isOKPressed=false;
    setVisible(true); 
  
    // isOKPressed is reset before each showing, so a dialog closed without a button returns null.
    if (!isOKPressed){
      isOKPressed=false;
      return null;
    }else{
      return explorer.getSeleectedPaths();
    }
  }

  public String getFavourites(){
    return explorer.getFavourites();
  }

  public void setFavourites(String   fav){
    explorer.setFavourites(fav);
  }

  /**
   * Refreshes the explorer listing each time the dialog gains focus.
   */
  public void focusGained(FocusEvent e){
    explorer.refreshAction();
  }

  public void focusLost(FocusEvent e){

  }
  
  /**
   * Lazily creates the shared chooser on the first call; the argument is used only then, and both
   * overloads share one field, so a later call with another owner still returns the first chooser.
   */
  public static SFileChooser getInstance(JFrame frame){
    if (sfileChooser!=null){
      return sfileChooser;
    }else{
      return sfileChooser=new SFileChooser(frame);
    }
  }

  public static SFileChooser getInstance(Dialog dialog){
    if (sfileChooser!=null){
      return sfileChooser;
    }else{
      return sfileChooser=new SFileChooser(dialog);
    }
  }
  
  public void setVariables(Properties prop){
    classPath.setVariables(prop);
  }
  public Properties getVariables(){
    return classPath.getVariables();
  }
  
}
