/*
 * Builds and launches a standalone window around the leak detector panel, with a status line below
 * it, a toolbar above it and File, Filtering and Help menus. Most actions come from the panel and
 * appear in both the toolbar and the menus. Only Exit and About are created here, and LDAction
 * forwards their events to this frame's actionPerformed with the action itself as the source. main
 * creates the frame, sizes and centres it, and shows it.
 */
package com.sap.engine.services.leakdetector.gui.standalone;

import com.sap.engine.services.leakdetector.common.LDLogger;
import com.sap.engine.services.leakdetector.gui.LeakDetectorPanel;
import com.sap.engine.services.leakdetector.gui.util.LDAction;
import com.sap.engine.services.leakdetector.gui.util.LDIcons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

final class LeakDetectorApplicationFrame
  extends JFrame
  implements ActionListener 
{
  /**
   * Field initializers run in declaration order, so this must stay first: the action fields below
   * ask the panel for its actions.
   */
  private LeakDetectorPanel leakDetectorPanel = new LeakDetectorPanel();
  private JLabel statusLabel;
  private Action actionOpen = leakDetectorPanel.getActionOpen();
  /**
   * "E_xit" gives the menu text "Exit" with mnemonic X. Passing this frame as the listener routes
   * the action's events to actionPerformed below.
   */
  private Action actionExit = new LDAction("E_xit", null, null, new String[] { "alt F4" }, LeakDetectorApplicationFrame.this);
  private Action actionHelp = leakDetectorPanel.getActionHelp();
  private Action actionAbout = new LDAction("_About", null, null, new String[] { "shift F1" }, LeakDetectorApplicationFrame.this);
  private Action actionFilterByClassName = leakDetectorPanel.getActionFilterByClassName();
  private Action actionFilterByAllocationTrace = leakDetectorPanel.getActionFilterByAllocationTrace();
  private Action actionDisableFilter = leakDetectorPanel.getActionDisableFilter();
  
  private LeakDetectorApplicationFrame() 
  {
    super("SAP J2EE Leak Detector");
  
    //// Content pane.
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(leakDetectorPanel, BorderLayout.CENTER);
    
    // A single space keeps the label one text line high while there is no message.
    statusLabel = new JLabel(" ");
    statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    contentPanel.add(statusLabel, BorderLayout.SOUTH);
    
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(actionOpen);
    toolBar.add(actionHelp);
    contentPanel.add(toolBar, BorderLayout.NORTH);
    
    super.setContentPane(contentPanel);
  
    
    //// Menu bar.
    JMenuBar bar = new JMenuBar();
    JMenu menu;
    
    menu = new JMenu("File");
    menu.setMnemonic('f');
    menu.add(actionOpen);
    menu.add(actionExit);
    bar.add(menu);
            
    menu = new JMenu("Filtering");
    // 'i' is used because 'f' already belongs to the File menu.
    menu.setMnemonic('i');
    menu.add(actionFilterByClassName);
    menu.add(actionFilterByAllocationTrace);
    menu.add(actionDisableFilter);
    bar.add(menu);
    
    menu = new JMenu("Help");
    menu.setMnemonic('h');
    menu.add(actionHelp);
    menu.add(actionAbout);
    bar.add(menu);
    
    super.setJMenuBar(bar);
  }
  
  //// Interface ActionListener.
  
  public void actionPerformed(ActionEvent e) 
  {
    Object source = e.getSource();

    // LDAction re-fires each event with itself as the source, so comparing the source against the
    // action fields identifies the chosen action.
    if (source == actionAbout) {
      JOptionPane.showMessageDialog(this, "SAP J2EE Leak Detector", "About", JOptionPane.INFORMATION_MESSAGE, LDIcons.LOGO);
    }
    else if (source == actionExit) {
      super.hide();
      System.exit(0);
    }
  }
  
  //// Main.
  
  public static void main(String[] args) {
    LDLogger.log("Starting LeakDetector standalone viewer ... ");
    
    LeakDetectorApplicationFrame frame = new LeakDetectorApplicationFrame();

    // The window takes two thirds of the screen in each direction and is offset by one sixth,
    // which centres it; a 1920 by 1080 screen gives 1280 by 720 at (320, 180).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setSize((screenSize.width * 2) / 3, (screenSize.height * 2) / 3);
    frame.setLocation(screenSize.width / 6, screenSize.height / 6);
    // Closing the window ends the process, as Exit does.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    frame.show();
    
    LDLogger.log("Done");
  }
}
