/*
 * Builds the layout shared by runtime views: a bean tree in a scroll pane on the left of a
 * horizontal split pane, with an empty panel on the right. The view registers itself as the tree's
 * selection listener, so a subclass's `valueChanged` drives the right side. The visual
 * administration and selection methods are redeclared abstract, and the protected fields are
 * shared with the subclass.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.ejb.runtime.gui.tree.BeansTree;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public abstract class RuntimeControlView extends JPanel 
                                         implements VisualRuntimeControl,
                                                    TreeSelectionListener {
  
  protected BeansTree beansTree;
  protected JSplitPane splitPane;
  protected JPanel emptyPanel;
  /**
   * Null until the first bean is selected; the subclass replaces it on every bean selection.
   */
  protected RuntimeChangesPanel runtimeChangesPanel;
  
  public RuntimeControlView() {
    // Runs inside the superclass constructor, so subclass fields are still unset while it
    // executes. RuntimeControl builds its own widgets only after this returns.
    initGui();
  }
  
  protected void initGui() {
    setLayout(new BorderLayout());
    
    beansTree = new BeansTree();
    beansTree.addTreeSelectionListener(this);
    
    emptyPanel = new JPanel();
    
    // Continuous layout is on. `emptyPanel` is the initial right component and is shown again
    // whenever a selection is cleared.
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                               true,
                               new JScrollPane(beansTree),
                               emptyPanel);
            
    add(splitPane,BorderLayout.CENTER);
  }
  
  public abstract void setTaskManager(EditorViewManager tm);
  public abstract void freeResources();
  public abstract void setFrame(Frame frame);
  public abstract JButton[] getRuntimeButtons();
  public abstract JMenu getRuntimeMenu();
  public abstract JComponent getRuntimeControlComponent();
  public abstract void show(ManagementInterface serviceRuntimeInterface);
  public abstract void setEnvironment(String editorToolName,
                                      Object environment) throws UnsupportedEditorException ;

  public abstract void valueChanged(TreeSelectionEvent tse);
}
