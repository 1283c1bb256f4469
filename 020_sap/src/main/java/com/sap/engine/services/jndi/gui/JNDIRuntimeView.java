/*
 * Sets up the Swing layout for the JNDI runtime view and leaves all listener and runtime-control
 * behaviour to subclasses through abstract methods. The constructor creates four 24x24 icon
 * buttons that report to this panel and stores them in browserButtons in a fixed order. It then
 * wraps a new JNDITreeGrabberContext in a JNDITreeGrabberPanel and adds it as the only "Browser"
 * tab of a bottom-tabbed pane that fills the panel. Any exception during construction is logged
 * and swallowed, so fields set after the failing step keep their defaults, such as a null
 * jndiBrowser.
 */
package com.sap.engine.services.jndi.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.jndi.JNDIFrame;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

abstract public class JNDIRuntimeView extends JPanel implements VisualRuntimeControl, ActionListener, ListSelectionListener, TreeSelectionListener, ChangeListener {

  /**
   * Stays null if the constructor throws before the browser panel is created.
   */
  protected JNDITreeGrabberPanel jndiBrowser = null;
  protected JButton refreshButton = new JButton();
  protected JButton exportButton = new JButton();
  protected JButton expandButton = new JButton();
  protected JButton collapseButton = new JButton();
  /**
   * Order is 0 refresh, 1 export, 2 expand, 3 collapse, and any slot not reached before a
   * construction failure stays null.
   */
  protected JButton[] browserButtons = new JButton[4];
  protected JTabbedPane tabbedPane = new JTabbedPane();
  static final long serialVersionUID = 428567510641346849L;

  public JNDIRuntimeView() {
    try {
      // One Dimension object is shared as the preferred size of all four buttons.
      Dimension dim = new Dimension(24, 24);
      refreshButton.setPreferredSize(dim);
      refreshButton.setToolTipText("Refresh Tree");
      // Registering this panel lets the subclass's actionPerformed decide what each click does.
      refreshButton.addActionListener(this);
      refreshButton.setIcon(ImageLoader.getIcon("reset"));
      browserButtons[0] = refreshButton;

      exportButton.setPreferredSize(dim);
      exportButton.setToolTipText("Export to File");
      exportButton.addActionListener(this);
      exportButton.setIcon(ImageLoader.getIcon("set"));
      browserButtons[1] = exportButton;

      expandButton.setPreferredSize(dim);
      expandButton.setToolTipText("Expand Tree");
      expandButton.addActionListener(this);
      expandButton.setIcon(ImageLoader.getIcon("expandtree"));
      browserButtons[2] = expandButton;

      collapseButton.setPreferredSize(dim);
      collapseButton.setToolTipText("Collapse Tree");
      collapseButton.addActionListener(this);
      collapseButton.setIcon(ImageLoader.getIcon("colapstree"));
      browserButtons[3] = collapseButton;

      JNDITreeGrabberContext jndiContext = new JNDITreeGrabberContext();
      jndiBrowser = new JNDITreeGrabberPanel(jndiContext);

      tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
      tabbedPane.addTab("Browser", jndiBrowser);
      // The listener is added after the first tab, so the selection change that addTab fires for
      // it does not call stateChanged during construction.
      tabbedPane.addChangeListener(this);

      // A 1x1 GridLayout makes the tabbed pane fill the whole panel.
      setLayout(new GridLayout(1,1));
      add(tabbedPane);
    } catch (Exception ex) {
      // The exception is only logged, and the view is returned partly built.
      JNDIFrame.log.logCatching(ex);
    }
  }

  /**
   * Listener callbacks are left abstract so each subclass decides how button, tab and selection
   * events are handled.
   */
  public abstract void stateChanged(ChangeEvent e);

  public abstract void actionPerformed(ActionEvent e);

  public abstract void valueChanged(ListSelectionEvent e);

  public abstract void valueChanged(TreeSelectionEvent e);

  public abstract void setTaskManager(EditorViewManager manager);

  public abstract void freeResources() ;

  public abstract void setFrame(Frame frame);

  /**
   * Subclasses supply the host's toolbar buttons, menu and embedded component.
   */
  public abstract JButton[] getRuntimeButtons();

  public abstract JMenu getRuntimeMenu();

  public abstract JComponent getRuntimeControlComponent();

  /**
   * Subclasses receive the management interface here and reload their view from it.
   */
  public abstract void show(ManagementInterface ri);

  /**
   * Subclasses reject unsupported editor tools by throwing UnsupportedEditorException.
   */
  public abstract void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException;

}
