/*
 * An abstract Swing panel that shows a web-container tree with View and Refresh buttons and opens
 * one reusable dialog for editing a deployment descriptor or one of its servlets, JSPs, filters or
 * listeners. The dialog is owned by a hidden frame. Its bottom strip holds the Save and Reset
 * buttons and a combo box that keeps a running history of status messages. updateDescriptorPanel
 * reports whether a web descriptor loaded and hands it to initDialog, which builds a
 * WebApplicationInformationProvider over that descriptor and picks the editor panel by a numeric
 * type. showErrorMessage and initDefaultValues tear that state down again. Subclasses supply every
 * event callback, and they must assign the original descriptor and alias fields before asking for
 * a component dialog.
 */
package com.sap.engine.services.servlets_jsp.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.deploy.gui.ImageHolder;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ListenerDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.gui.FilterPanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.gui.JSP_ServletPanel;
import com.sap.engine.services.servlets_jsp.descriptor.gui.ListenersPanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.gui.MainWebPanel;
import com.sap.engine.services.servlets_jsp.gui.tree.ServletJspTreeNode;
import com.sap.engine.services.servlets_jsp.gui.tree.ServletJspTreeRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;

public abstract class Servlet_JspRuntimeView extends JPanel implements ActionListener, ListSelectionListener, DocumentListener, VisualRuntimeControl, WindowListener, TreeWillExpandListener, TreeSelectionListener {

  protected JPanel buttonPanel = null;
  protected JButton viewButton = null;
  protected JButton refreshButton = null;
  protected JButton addJspButton = null;
  protected JButton addServletButton = null;
  protected JButton addFilterButton = null;
  protected JButton addListenerButton = null;
  protected JButton deleteComponentButton = null;
  protected JScrollPane buttonScroll = null;
  protected JTree tree;
  protected Frame frame;
  /**
   * Hidden owner of the dialog. It gets a per-type icon in initDialog. Because its close operation
   * is DO_NOTHING_ON_CLOSE and this view listens to it, a close request only reaches the
   * subclass's windowClosing.
   */
  protected JFrame dialogFrame = null;
  protected JDialog dialog;
  protected JButton save = null;
  protected JButton cancel = null;
  /**
   * Used as a status history rather than a chooser: every message is added as a new item and then
   * selected, so earlier messages stay available in the drop-down.
   */
  protected JComboBox statusLabel = null;
  protected JScrollPane scroll = null;
  protected JPanel saveCancelPanel = null;
  protected JPanel dialogPanel = null;
  protected MainWebPanel webPanel = null;
  protected JSP_ServletPanel servletPanel = null;
  protected FilterPanelLogical filterPanel = null;
  protected ListenersPanelLogical listenerPanel = null;
  /**
   * Alias handed to the WebApplicationInformationProvider that initDialog builds; cleared together
   * with usedApplicationName by initDefaultValues.
   */
  protected String usedAliasName = null;
  protected String usedApplicationName = null;
  /**
   * The original descriptors are what initDialog loads into the component panels: the servlet one
   * for types 1 and 4, the filter one for type 2, the listener one for type 3. They are nulled
   * again by initDefaultValues.
   */
  protected WebDeploymentDescriptor originalDeploymentDescriptor = null;
  protected ServletDescriptor originalServletDescriptor = null;
  protected FilterDescriptor originalFilterDescriptor = null;
  protected ListenerDescriptor originalListenerDescriptor = null;
  protected WebApplicationInformationProvider applicationProvider = null;
  /**
   * initDefaultValues restores these two flags to true and false.
   */
  protected boolean allowShowDescriptor = true;
  protected boolean loadFromGlobal = false;
  


  /**
   * Order matters here: the buttons, status panel and dialog are created before initView, because
   * getButtonPanel adds viewButton and refreshButton, and adding a null component to a Swing
   * container throws.
   */
  public Servlet_JspRuntimeView() {
    LookAndFeelHandler.add(this);

    // Save and Reset carry action commands so a shared actionPerformed can tell them apart. They
    // live in the dialog's bottom strip, not in the main panel.
    save = new JButton("Save");
    save.setActionCommand(GUIConstants.SAVE_ACTION);
    save.setVerticalAlignment(SwingConstants.TOP);
    save.setHorizontalAlignment(SwingConstants.LEFT);
    cancel = new JButton("Reset");
    cancel.setActionCommand(GUIConstants.REVERT_ACTION);
    cancel.setVerticalAlignment(SwingConstants.TOP);
    cancel.setHorizontalAlignment(SwingConstants.RIGHT);
    viewButton = new JButton("View");
    viewButton.addActionListener(this);
    viewButton.setActionCommand(GUIConstants.VIEW_ACTION);
    // View starts disabled; initDefaultValues turns it back on after a dialog is torn down.
    viewButton.setEnabled(false);   
    refreshButton = new JButton("Refresh");
    refreshButton.addActionListener(this);
    refreshButton.setActionCommand(GUIConstants.REFRESH_ACTION);
    refreshButton.setEnabled(true);   
    statusLabel = new JComboBox();
    statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    saveCancelPanel = new JPanel();
    saveCancelPanel.add(save);
    saveCancelPanel.add(cancel);
    dialogPanel = new JPanel();
    dialogPanel.setLayout(new GridBagLayout());
    dialogPanel.setBorder(BorderFactory.createEtchedBorder());
    // The Save/Reset row sits in grid row 0 and the status box in row 1. Both have weight 1 and
    // fill BOTH, so they share the strip's space. The strip is attached to the dialog's SOUTH side
    // by initDialog.
    dialogPanel.add(saveCancelPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    dialogPanel.add(statusLabel, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    dialogFrame = new JFrame();
    dialogFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialogFrame.addWindowListener(this);
    // A single dialog instance is reused for every editor; initDialog empties its content pane
    // before each use.
    dialog = new JDialog(dialogFrame);    
    initView();
  }

  protected void initView() {
    // initTree must run before getAliasesPanel, because that method wraps the current tree field
    // in a scroll pane. The aliases panel goes to CENTER, which is the default position for
    // BorderLayout.add.
    this.setLayout(new BorderLayout());
    initTree();
    this.add(getAliasesPanel());
    this.add(getButtonPanel(), BorderLayout.EAST);
  }

  /**
   * Each call creates a fresh scroll pane and overwrites the scroll field, so the field always
   * refers to the most recently built one.
   */
  public JPanel getAliasesPanel() {
    JPanel result = new JPanel(new BorderLayout());
    result.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Web Container "));
    scroll = new JScrollPane(tree);
    scroll.setPreferredSize(new Dimension(400, 400));
    result.add(scroll, BorderLayout.CENTER);
    return result;
  }


  /**
   * A fixed 100x100 column holding View in grid row 0 and Refresh in row 1, each stretched
   * horizontally with 5-pixel insets.
   */
  public JPanel getButtonPanel() {
    JPanel result = new JPanel();
    result.setPreferredSize(new Dimension(100, 100));
    GridBagLayout layout = new GridBagLayout();
    result.setLayout(layout);
    result.add(viewButton, new GridBagConstraints (0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    result.add(refreshButton, new GridBagConstraints (0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    return result;
  }

  public void setFrame(Frame frame){
    this.frame = frame;
  }

  /**
   * With a null descriptor, only an error status is recorded and no dialog opens. Otherwise,
   * revert chooses "reset" over "loaded" wording, and the global alias gets its own fixed text.
   * The dialog then opens as type 6 for the global alias (Save off) or type 5 otherwise. For a
   * non-null descriptor, aliasName must be non-null because equals is called on it. Example: alias
   * "shop" with revert false records "...web application shop loaded successfully." and calls
   * initDialog(5, "shop", dd).
   */
  public void updateDescriptorPanel(WebDeploymentDescriptor webDeploymentDescriptor, String applicationName, String aliasName, boolean revert) {
    if (webDeploymentDescriptor == null) {
      statusLabel.addItem(getMessage("The system cannot load the deployment descriptor of web application {0}", new Object[] {aliasName}));
      statusLabel.setSelectedItem(getMessage("The system cannot load the deployment descriptor of web application {0}", new Object[] {aliasName}));
      return;
    } else {
      if (revert == true) {
        if (aliasName.equals(GUIConstants.GLOBAL_ALIAS_NAME)) {
          statusLabel.addItem("The information from Global Web Descriptor reset successfully.");
          statusLabel.setSelectedItem("The information from Global Web Descriptor reset successfully.");
        } else {
          statusLabel.addItem(getMessage("The deployment descriptor of web application {0} reset successfully.", new Object[] {aliasName}));
          statusLabel.setSelectedItem(getMessage("The deployment descriptor of web application {0} reset successfully.", new Object[] {aliasName}));
        }
      } else {
        if (aliasName.equals(GUIConstants.GLOBAL_ALIAS_NAME)) { 
          statusLabel.addItem("The information from Global Web Descriptor loaded successfully.");
          statusLabel.setSelectedItem("The information from Global Web Descriptor loaded successfully.");
        } else {
          statusLabel.addItem(getMessage("The deployment descriptor of web application {0} loaded successfully.", new String[] {aliasName}));
          statusLabel.setSelectedItem(getMessage("The deployment descriptor of web application {0} loaded successfully.", new String[] {aliasName}));          
        }
      }
    }
    if (aliasName.equals(GUIConstants.GLOBAL_ALIAS_NAME)) {
      initDialog(6, aliasName, webDeploymentDescriptor);
    } else {
      initDialog(5, aliasName, webDeploymentDescriptor);
    }
  }

  
  /**
   * Reuses an existing tree instead of replacing it, so the scroll pane built around it stays
   * valid.
   */
  public void initTree(){
    if(tree == null){
      tree = new JTree();
    } else {
      tree.removeAll();
    }
    ((DefaultTreeModel)tree.getModel()).setRoot(new ServletJspTreeNode("Web Container", 0));
    ServletJspTreeRenderer treeRenderer = new ServletJspTreeRenderer();
    tree.setCellRenderer(treeRenderer);
    // A client property read by the Metal look and feel to draw angled connector lines between
    // nodes.
    tree.putClientProperty("JTree.lineStyle", "Angled");
    tree.addTreeWillExpandListener(this);
    tree.addTreeSelectionListener(this);
  }

  /**
   * Type: 1 servlet, 2 filter, 3 listener, 4 jsp, 5 web application, 6 global web descriptor.
   */
  protected void initDialog(int type, String title, WebDeploymentDescriptor webDeploymentDescriptor) {
    // Clears whatever editor was shown before, so only the panel chosen below plus the status
    // strip remain.
    dialog.getContentPane().removeAll();  
    dialog.setTitle(title);
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Removing before adding keeps exactly one registration of this view. Removing a listener that
    // was never added has no effect.
    dialog.removeWindowListener(this);
    dialog.addWindowListener(this);
    // The provider wraps the descriptor passed in here together with usedAliasName; the title
    // argument only labels the dialog.
    applicationProvider = new WebApplicationInformationProvider(webDeploymentDescriptor, usedAliasName);
    // Each case sets a size and icon, builds the matching editor panel, and wires it to the
    // provider. For the web-application and global cases, the descriptor comes from the parameter.
    // For the component cases, it comes from the original* fields. Save is enabled for types 1, 2,
    // 4 and 5 and disabled for 3 and 6. An unlisted type leaves only the status strip in the
    // dialog.
    switch(type) {
      case 1: {
        dialog.setSize(800, 600);
        dialogFrame.setIconImage(((ImageIcon)ImageHolder.aWebIcon).getImage());

        servletPanel = new JSP_ServletPanel(dialogFrame, 5);
        servletPanel.setApplicationInformationProvider(applicationProvider);
        servletPanel.setDescriptor(originalServletDescriptor);
        dialog.getContentPane().add(servletPanel, BorderLayout.CENTER);
        statusLabel.addItem(getMessage("The properties of servlet {0} loaded successfully.", new Object[] {title}));
        statusLabel.setSelectedItem(getMessage("The properties of servlet {0} loaded successfully.", new Object[] {title}));
        save.setEnabled(true);
        break;
      }
      case 2: {
        dialog.setSize(800, 500);
        dialogFrame.setIconImage(((ImageIcon)ImageHolder.filterIcon).getImage());

        filterPanel = new FilterPanelLogical(dialogFrame, 5);
        filterPanel.setApplicationInformationProvider(applicationProvider);
        filterPanel.setDescriptor(originalFilterDescriptor);
        dialog.getContentPane().add(filterPanel, BorderLayout.CENTER);
        statusLabel.addItem(getMessage("The properties of filter {0} loaded successfully.", new Object[] {title}));
        statusLabel.setSelectedItem(getMessage("The properties of filter {0} loaded successfully.", new Object[] {title}));
        save.setEnabled(true);
        cancel.setEnabled(true);
        break;
      }
      case 3: {
        dialog.setSize(600, 150);
        dialogFrame.setIconImage(((ImageIcon)ImageHolder.listenerIcon).getImage());

        listenerPanel = new ListenersPanelLogical(5);
        listenerPanel.setApplicationInformationProvider(applicationProvider);
        listenerPanel.setDescriptor(originalListenerDescriptor);
        dialog.getContentPane().add(listenerPanel, BorderLayout.CENTER);
        statusLabel.addItem(getMessage("The properties of listener {0} loaded successfully.", new Object[] {title}));
        statusLabel.setSelectedItem(getMessage("The properties of listener {0} loaded successfully.", new Object[] {title}));
        save.setEnabled(false);
        break;
      }
      case 4: {
        dialog.setSize(800, 600);
        dialogFrame.setIconImage(((ImageIcon)ImageHolder.servletJspIcon).getImage());

        servletPanel = new JSP_ServletPanel(dialogFrame, 5);
        servletPanel.setApplicationInformationProvider(applicationProvider);
        servletPanel.setDescriptor(originalServletDescriptor);
        dialog.getContentPane().add(servletPanel, BorderLayout.CENTER);
        statusLabel.addItem(getMessage("The properties of jsp {0} loaded successfully.", new Object[] {title}));
        statusLabel.setSelectedItem(getMessage("The properties of jsp {0} loaded successfully.", new Object[] {title}));
        save.setEnabled(true);
        break;
      }
      // No status message is added for types 5 and 6, because updateDescriptorPanel has already
      // recorded one.
      case 5: {
        dialog.setSize(900, 700);
        dialogFrame.setIconImage(((ImageIcon)ImageHolder.aWarIcon).getImage());

        webPanel = new MainWebPanel(dialogFrame, 5);
        webPanel.setApplicationInformationProvider(applicationProvider);
        webPanel.setDescriptor(webDeploymentDescriptor);
        
        dialog.getContentPane().add(webPanel, BorderLayout.CENTER);
        save.setEnabled(true);
        break;
      }
      case 6: {
        dialog.setSize(900, 700);
        dialogFrame.setIconImage(((ImageIcon)ImageHolder.globalWebXmlIcon).getImage());

        webPanel = new MainWebPanel(dialogFrame, 3);
        webPanel.setApplicationInformationProvider(applicationProvider);
        webPanel.setDescriptor(webDeploymentDescriptor);
        
        dialog.getContentPane().add(webPanel, BorderLayout.CENTER);
        save.setEnabled(false);
        break;
      }
    }
    // Added after the editor so the status strip always sits below whichever panel was chosen.
    dialog.getContentPane().add(dialogPanel, BorderLayout.SOUTH);
    dialog.pack();
    Dimension dialogDimension = dialog.getSize();
    Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the packed dialog on the screen. For example, a 900x700 dialog on a 1920x1080 screen
    // lands at (510, 190).
    dialog.setLocation((screenDimension.width - dialogDimension.width)/2, (screenDimension.height - dialogDimension.height)/2);
    dialog.setVisible(true);
    dialog.repaint();
  }
  
  /**
   * Formats the text with java.text.MessageFormat, substituting {0}, {1} and so on from args.
   * Single quotes in the text act as MessageFormat escapes. A String[] is accepted because Java
   * arrays are covariant.
   */
  protected String getMessage(String message, Object[] args) {
    MessageFormat formatter = new MessageFormat("");
    formatter.applyPattern(message);
    return formatter.format(args);
  }

  /**
   * Types 1, 2, 3 and 5 show a message box; the error text is used only for type 5. Any other type
   * shows nothing. Every path then resets the view through initDefaultValues.
   */
  protected void showErrorMessage(int type, String name, String error) {
    switch(type) {
      case 1: {
        JOptionPane.showMessageDialog(this, getMessage("The system cannot find information about servlet {0} in the deployment descriptor.", new Object[] {name}));
        break;
      }
      case 2: {
        JOptionPane.showMessageDialog(this, getMessage("The system cannot find information about filter {0} in the deployment descriptor.", new Object[] {name}));
        break;
      }
      case 3: {
        JOptionPane.showMessageDialog(this, getMessage("The system cannot find information about listener {0} in the deployment descriptor.", new Object[] {name}));
        break;
      }
      case 5: {
        JOptionPane.showMessageDialog(this, getMessage("The system cannot load the deployment descriptors of web application {0}. Error is: {1}", new Object[] {name, error}));
        break;
      }           
    }
    initDefaultValues();
  }
  
  /**
   * Returns the view to its idle state: it hides the dialog and its owner frame, empties the
   * dialog, drops the panels, provider and original descriptors, and re-enables View. The status
   * box is blanked by adding and selecting an empty entry, which leaves older messages in its
   * list.
   */
  protected void initDefaultValues() {
    allowShowDescriptor = true;
    loadFromGlobal = false;
    usedApplicationName = null;
    usedAliasName = null;
    servletPanel = null;
    filterPanel = null;
    webPanel = null;
    listenerPanel = null;
    viewButton.setEnabled(true);
    dialog.getContentPane().removeAll();
    dialogFrame.setVisible(false);
    statusLabel.addItem("");
    statusLabel.setSelectedItem("");
    applicationProvider = null;
    dialog.setVisible(false);
    originalServletDescriptor = null;
    originalFilterDescriptor = null;
    originalDeploymentDescriptor = null;
    originalListenerDescriptor = null;
  }

  /**
   * This view registers itself on the View and Refresh buttons, the tree, the dialog and the
   * dialog frame, so the subclass's implementations of these callbacks receive all of those
   * events.
   */
  public abstract void actionPerformed(ActionEvent event);

  public abstract void valueChanged(ListSelectionEvent event);

  public abstract void changedUpdate(DocumentEvent event);

  public abstract void removeUpdate(DocumentEvent event);

  public abstract void insertUpdate(DocumentEvent event);

  public abstract void setTaskManager(EditorViewManager manager);

  public abstract void freeResources();

  public abstract JButton[] getRuntimeButtons();

  public abstract JMenu getRuntimeMenu();

  public abstract JComponent getRuntimeControlComponent();

  public abstract void show(ManagementInterface managementInterface);

  public abstract void setEnvironment(String name,
      Object value) throws UnsupportedEditorException;

  public abstract void windowDeactivated(WindowEvent event);

  public abstract void windowActivated(WindowEvent event);

  public abstract void windowDeiconified(WindowEvent event);

  public abstract void windowIconified(WindowEvent event);

  public abstract void windowClosed(WindowEvent event);

  /**
   * Because the dialog and frame use DO_NOTHING_ON_CLOSE, this callback decides what closing
   * either window does.
   */
  public abstract void windowClosing(WindowEvent event);

  public abstract void windowOpened(WindowEvent event);

  /**
   * Throwing ExpandVetoException from either tree callback cancels the collapse or expansion in
   * Swing.
   */
  public abstract void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException;

  public abstract void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException;

  /**
   * The tree-selection overload; the list-selection valueChanged above is chosen by its different
   * event type.
   */
  public abstract void valueChanged(javax.swing.event.TreeSelectionEvent event);  


}
