package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.ejb.runtime.gui.tree.BeansTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Shared layout for runtime controls: a bean tree and a right-hand pane in a split pane.
 * Subclasses supply the VisualRuntimeControl methods and react to tree selection through
 * valueChanged.
 */
public abstract class RuntimeControlView extends JPanel implements VisualRuntimeControl, TreeSelectionListener {

  protected BeansTree beansTree;
  protected JSplitPane splitPane;
  protected JPanel emptyPanel;

  /**
   * Null until the first bean is selected. Subclasses replace it with a new panel for each
   * selected bean.
   */
  protected RuntimeChangesPanel runtimeChangesPanel;

  public RuntimeControlView() {
    super();
    // initGui runs before subclass field initialisers, so an override must not rely on fields
    // declared in a subclass.
    initGui();
  }

  protected void initGui() {
    ((Container) this).setLayout(new BorderLayout());
    beansTree = new BeansTree();
    beansTree.addTreeSelectionListener(this);
    // Placeholder right component, reused whenever nothing with its own panel is selected.
    emptyPanel = new JPanel();
    // The flag turns on continuous layout while the divider is dragged.
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, new JScrollPane(beansTree),
        emptyPanel);
    ((Container) this).add(splitPane, BorderLayout.CENTER);
  }

  /**
   * Sets the task manager of the visual administrator.
   * @param manager the task manager
   */
  public abstract void setTaskManager(EditorViewManager manager);

  /**
   * This Runtime Control should free resources, that it uses.
   */
  public abstract void freeResources();

  /**
   * Sets the frame on which the component is placed.
   *
   * @param owner the owner frame of the component
   */
  public abstract void setFrame(Frame owner);

  /**
   * The main toolbar buttons for this <code>Editor</code>.
   * If this <code>Editor</code> does not provide any buttons, then <code>null</code> should be returned.
   * @return an array of <code>JButton</code>s that represents the Administrators toolbar buttons.
   */
  public abstract JButton[] getRuntimeButtons();

    /**
   * The main menu for this <code>Editor</code>.
   * If this <code>Editor</code> does not provide any menu, then <code>null</code> should be returned.
   * @return the <code>JMenu</code> of this editor.
   */
  public abstract JMenu getRuntimeMenu();

  /**
   * Return the component displayed in this editor.
   *
   * @return the component displayed in this editor
   */
  public abstract JComponent getRuntimeControlComponent();

  /**
   * Sets the environment of the editor tool that shows this control.
   *
   * @param editorToolName the name of the tool that shows this control
   * @param environment the environment associated with this component
   * @throws com.sap.engine.interfaces.visual_administration.UnsupportedEditorException
   *          when the specified environment is unknown or not supported by this method
   */
  public abstract void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException;

   /**
   * Set the Service Runtime Interface.
   * Usually this method should scan the ServiceRuntimeInterface and put
   * information in the visual control in the appropriate way.
   *
   * @param serviceRuntimeInterface the service runtime interface
   */
  public abstract void show(ManagementInterface serviceRuntimeInterface);

  public abstract void valueChanged(TreeSelectionEvent tse);
}
