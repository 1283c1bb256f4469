/*
 * Abstract Swing panel with a tree on the left and a descriptor editing area on the right of a
 * horizontal split, leaving every event handler to subclasses. The constructor gives the tree a
 * single container root, installs AppclientTreeRenderer, registers the panel itself as the tree's
 * mouse listener and the Save button's action listener, then calls initView. updateDescriptorPanel
 * replaces the right side's contents with a new button panel on the east and a new AppClientPanel
 * in the center. Subclasses therefore receive tree clicks and the "Save" command.
 */
package com.sap.engine.services.appclient.gui;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.descriptor.gui.AppClientPanel;
import com.sap.engine.services.appclient.gui.tree.AppclientObject;
import com.sap.engine.services.appclient.gui.tree.AppclientTreeRenderer;
import com.sap.engine.services.appclient.gui.tree.TreeNode;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;

public abstract class AppclientView extends JPanel implements ActionListener, MouseListener,
    ListSelectionListener { 
  private static final Location LOCATION = Location.getLocation(AppclientView.class);
  
  /**Appclient Object tree*/
  protected JTree tree;
  
  /**Upper Panel*/
  protected JPanel upperPanel = null;
  
  /**Frame for relatively placing the pupup dialogs*/
  private Frame frame;
  
  /**Button Change*/
  protected JButton change = null;
  
  /**Horizontal split panel*/
  protected JSplitPane split = null;
  
  /** Right component holding the descriptor panel */
  protected JPanel commonPanel = new JPanel();
  
  /**
   * Editor for the descriptor being shown; null until the first non-null descriptor arrives, then
   * replaced on each later one.
   */
  protected AppClientPanel appPanel = null;
  
  /**Constant for Save*/
  public static final String CHANGE = "Save";  
  
  /**Constructs the view*/
  public AppclientView() {
    super();
    LookAndFeelHandler.add(this);    

    tree = new JTree();
    
    // The root has type CONTAINER, so the renderer draws it with the container icon; subclasses
    // add applications below it.
    TreeNode node = new TreeNode("Application Client Container", AppclientObject.CONTAINER);
    DefaultTreeModel treeModel = (DefaultTreeModel)tree.getModel();
    treeModel.setRoot(node);
    
    AppclientTreeRenderer appclientRenderer = new AppclientTreeRenderer();
    tree.setCellRenderer(appclientRenderer);
    tree.putClientProperty("JTree.lineStyle", "Angled"); //$JL-ORTIN$
    // Clicks reach the subclass's mousePressed, which reads the tree's selection.
    tree.addMouseListener(this);

    change = new JButton("Save");
    change.setActionCommand(CHANGE);
    change.addActionListener(this);
    
    // initView runs inside the constructor, before any subclass field initializers, so an override
    // must not rely on subclass fields.
    initView();    
  }  
  
  /**Initializes the panel*/
  protected void initView() {
    try{      
      this.setLayout(new BorderLayout());
      
      this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Application Client Container "));
      JScrollPane scroll = new JScrollPane(tree);
      // Tree and scroll pane both prefer 300x300 while the right side prefers 500x500, which sets
      // the initial split.
      tree.setPreferredSize(new Dimension(300, 300));
      scroll.setPreferredSize(new Dimension(300, 300));
      
      // make two split pane
      split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      split.setLeftComponent(scroll);
      commonPanel.setLayout(new BorderLayout());
      commonPanel.setPreferredSize(new Dimension(500, 500));
      split.setRightComponent(commonPanel);

      add(split, BorderLayout.CENTER);
    }catch(Exception exc){
      // Layout failures are only traced at severity 300, so the panel may stay partly built.
      if (LOCATION.beLogged(300)) {
        LOCATION.traceThrowableT(300, "Error intiating view. ", exc);
      }
    }
    this.repaint();
  }   
  
  /**
  Used for setting a frame. Necesarry for the pop-up dialogs.
  @param frame the parent, relativ to which the pop-up dialogs are placed at the screen.
  **/
  public void setFrame(Frame frame) {
    this.frame = frame;
  }
  
    /**
     * A null descriptor returns before anything is removed. Otherwise the old button panel and
     * editor are removed first so the BorderLayout regions hold only the new ones; the shared Save
     * button is moved into each new upperPanel.
     */
    public void updateDescriptorPanel(ApplicationClientDescriptor appDeploymentDescriptor,
        String applicationName, String clName) {
        
    Vector additional = new Vector(); 
    if (appDeploymentDescriptor == null) {
      return;
    }
    
    if (appPanel != null){
      commonPanel.remove(appPanel);
    }
    
    if (upperPanel != null) {
      commonPanel.remove(upperPanel);
    } 
    
    upperPanel = new JPanel();

    upperPanel.setLayout(new GridBagLayout());
    upperPanel.add(change, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0)); 
    upperPanel.validate();
    
    commonPanel.add(upperPanel, BorderLayout.EAST);

    appPanel = new AppClientPanel(this.frame, additional, 6);
    appPanel.setDescriptor(appDeploymentDescriptor);
    commonPanel.add(appPanel, BorderLayout.CENTER);
    // Children were added and removed on a possibly visible container, so validate and repaint are
    // needed for the new layout to appear.
    commonPanel.validate();
    commonPanel.repaint();    
    

    
  }  
  
  //EventHandler Methods
  public abstract void actionPerformed(ActionEvent e);
  public abstract void mouseExited(MouseEvent e);
  public abstract void mouseEntered(MouseEvent e);
  public abstract void mouseReleased(MouseEvent e);
  public abstract void mousePressed(MouseEvent e);
  public abstract void mouseClicked(MouseEvent e);
  public abstract void valueChanged(ListSelectionEvent e);
}
