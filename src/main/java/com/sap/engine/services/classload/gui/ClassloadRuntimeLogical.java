/*
 * Wraps the tree-and-diagram view in a runtime control panel for a visual administration tool,
 * with a single refresh button. The tool passes a management interface to show, which casts it to
 * RemoteLoadContext and draws the current snapshot. The refresh button later redraws from the
 * context held by the parent view. main runs the same panel on its own, looking up the remote
 * context over JNDI.
 */
package com.sap.engine.services.classload.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.classload.RemoteLoadContext;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

/**
 * ClassLoadServiceFrame GUI main class. This class represents the GUI Logical View main test panel.
 */
public class ClassloadRuntimeLogical extends ClassloadRuntimeView implements VisualRuntimeControl, ActionListener {

  private RemoteLoadContext loadContextGUI;
  private EditorViewManager taskManager;

  protected Frame mainFrame;
    
  protected JButton refreshButton = new JButton();

    /**
     * Constructs new View
     */
  public ClassloadRuntimeLogical() {
    // The button is 24x24 pixels and shows only an icon; if refresh.gif is not found, getIcon
    // returns null and the button has no icon.
    Dimension dim = new Dimension(24, 24);
        
    refreshButton.setPreferredSize(dim);
    refreshButton.setToolTipText("Refresh Tree");
    refreshButton.setIcon(getIcon("refresh.gif"));

    refreshButton.addActionListener(this);
  }

    /**
     * Returns the image ICON 
     *
     * @param imageFilename the image file name (form the images directory)
     * @return ImageIcon to the image 
     **/
  public static ImageIcon getIcon(String imageFilename) {

    // The Class object is resolved once and cached in loaderClass. Class.getResource resolves the
    // relative name "images/..." against this class's package, so the icons must sit in an images
    // folder beside the class.
    java.net.URL imURL = (loaderClass == null ? (loaderClass = classForName("com.sap.engine.services.classload.gui.ClassloadRuntimeLogical")) : loaderClass)
    .getResource("images/" + imageFilename);
    if (imURL != null) {
 	  return new ImageIcon(imURL);
    } else
      return null;
  }

  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == refreshButton) {
      // Uses the remoteLoadContext stored by the last updateView, so a refresh needs show to have
      // supplied a context first.
      updateView(remoteLoadContext);
    }
  }

  public void popUpMessage(String inform, String title) {
    JOptionPane.showMessageDialog(mainFrame, inform, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // Any other tool name is rejected; the accepted name gets no further setup.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }

  }

  public JComponent getRuntimeControlComponent() {
    return this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public JButton[] getRuntimeButtons() {
    return new JButton[]{refreshButton};
  }

  public void setFrame(Frame frame) {
    mainFrame = frame;
  }

  public void show(ManagementInterface runtimeControl) {
	  // A null interface is ignored and the current view stays as it is.
	  if (runtimeControl != null) {
		  loadContextGUI = (RemoteLoadContext)runtimeControl;
		  updateView(loadContextGUI);
	  }
  }

  public void freeResources() {}

  public void setUserTree(UserNode rootUserNode) {
  }


  public void setTaskManager(EditorViewManager manager) {
    this.taskManager = manager;
  }

  public static void main(String[] args) throws Exception {

    Hashtable env = new Hashtable();
    env.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    env.put("java.naming.security.principal", "Administrator");
    env.put("java.naming.security.credentials", "");

    javax.naming.InitialContext ctx = new javax.naming.InitialContext(env);
    // The "classload" JNDI name must be bound to a RemoteLoadContext, or this cast fails.
    RemoteLoadContext proxy = (RemoteLoadContext) ctx.lookup("classload");

    ClassloadRuntimeLogical panelLogical = new ClassloadRuntimeLogical();
    panelLogical.show(proxy);

    JFrame frame = new JFrame();
    frame.getContentPane().add(panelLogical);
    frame.setSize(600, 400);
    frame.setVisible(true);
    // Closing the window ends the whole JVM; the other window events are ignored.
    frame.addWindowListener(new java.awt.event.WindowListener() {
      public void windowOpened(java.awt.event.WindowEvent e) {
      }
      public void windowClosing(java.awt.event.WindowEvent e) {
        System.exit(0);
      }
      public void windowClosed(java.awt.event.WindowEvent e) {
      }
      public void windowIconified(java.awt.event.WindowEvent e) {
      }
      public void windowDeiconified(java.awt.event.WindowEvent e) {
      }
      public void windowActivated(java.awt.event.WindowEvent e) {
      }
      public void windowDeactivated(java.awt.event.WindowEvent e) {
      }
    });

  }

  static Class loaderClass;
  
  static Class classForName(String classN) {
    try {
      return Class.forName(classN);
    } catch (ClassNotFoundException exc) {
      // A missing class becomes NoClassDefFoundError, which is an Error, so callers of getIcon
      // need not handle a checked exception.
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }


}
