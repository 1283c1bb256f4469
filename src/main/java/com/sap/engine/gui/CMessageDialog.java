/*
 * Shows an error, warning or information message in a dialog with a title, an icon and read-only
 * message text, plus an optional details pane that a toggle button opens and closes. getInstance
 * keeps one shared dialog, built once through errorDialogInit. Each show method reuses it: it
 * resets the text, hides the details, and enables the toggle only when detail text was given, then
 * packs, centers on the parent frame and shows the dialog. The pending detail string is kept in
 * the detail field while hidden and in the text area while shown, and detailButton_actionPerformed
 * moves it between the two.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.lf.LookAndFeelListener;
import com.sap.engine.gui.resource.GuiResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/** Modal dialog showing an error, warning or information message
 *  with optional, collapsible details.
 */

public class CMessageDialog extends CEscapeDialog implements ActionListener, LookAndFeelListener {


   private JButton okButton;
   private JButton detailButton; 
   private JTextArea messageTextArea;
   private JScrollPane messageScrollPane;
   private JPanel messagePanel;     
   private JTextArea detailTextArea;
   private JScrollPane detailScrollPane; 
   private JPanel detailPanel;    
   private JPanel textPanel;   
   private JPanel scrollPanel;      
   private JPanel buttonsSubPanel;
   private JPanel buttonsPanel;
   private JPanel mainPanel; 
   private JPanel detailTextPanel;       
   /**
    * Holds the detail text while the details pane is hidden; while the pane is shown, the text
    * sits in detailTextArea instead.
    */
   private String detail;
   private JLabel iconLabel;
   private JPanel iconPanel;    
   private Frame parentFrame;
   private String detailsStr = GuiResourceManager.getResourceString("DetailsButton", "Details");
   private String noDetailsStr = GuiResourceManager.getResourceString("NoDetailsButton", "No Details");
   Border border = BorderFactory.createEmptyBorder(10,10,5,10);
   Border detailBorder = BorderFactory.createEmptyBorder(10,0,0,0);
   Border scrollBorder = BorderFactory.createEmptyBorder(10,10,5,25);
   Border borderButtonsPanel = BorderFactory.createEmptyBorder(5,60,5,60);  
   Border borderIconPanel = BorderFactory.createEmptyBorder(10,10,5,10);
   Border borderDetailPanel = BorderFactory.createEmptyBorder(10,0,5,0);
   Border etchedBorder = BorderFactory.createEtchedBorder();
   Border messageBorder = BorderFactory.createTitledBorder(etchedBorder, 
                                                           GuiResourceManager.getResourceString("MESSAGE_LABEL", 
                                                                                                "Message"));   
   Border detailsBorder = BorderFactory.createTitledBorder(etchedBorder, 
                                                           GuiResourceManager.getResourceString("DETAILS_LABEL", 
                                                                                                "Details"));
   Icon errorIcon = new ImageIcon(getClass().getResource("messagedialog/error.gif"));
   Icon warningIcon = new ImageIcon(getClass().getResource("messagedialog/warn.gif"));
   Icon informIcon = new ImageIcon(getClass().getResource("messagedialog/inform.gif"));
   /**
    * Shared instance, created on the first getInstance call.
    */
   protected static CMessageDialog aMessageDialog;

   protected CMessageDialog(Frame parentFrame) {
       super(parentFrame, true);
       this.parentFrame = parentFrame;
       errorDialogInit();
   }

   /**
    * The frame matters only on the first call; later calls return the existing dialog even when
    * given a different frame, and it keeps centering on the first one.
    */
   public static CMessageDialog getInstance(Frame parentFrame) {
       if (aMessageDialog == null) {
           aMessageDialog = new CMessageDialog(parentFrame);
       }
       return aMessageDialog;
   }
    
   void errorDialogInit() {

    textPanel        = new JPanel(new BorderLayout());    
    buttonsPanel     = new JPanel(new BorderLayout());
    // One row and two columns with a 20-pixel gap hold the OK and Details buttons side by side at
    // equal width.
    buttonsSubPanel  = new JPanel(new GridLayout(1,2,20,10));
    mainPanel        = new JPanel(new BorderLayout());
    detailTextPanel  = new JPanel(new GridLayout(2,1,0,0));
    detailTextPanel.setBorder(borderDetailPanel);    
    iconPanel        = new JPanel(new BorderLayout());
    iconLabel        = new JLabel();
    iconPanel.add(iconLabel,BorderLayout.NORTH);
    iconPanel.setBorder(borderIconPanel);
    buttonsPanel.setBorder(borderButtonsPanel);
    messageTextArea  = new JTextArea();
    detailTextArea = new JTextArea();
    textPanel.setBorder(border);
    messageTextArea.setEditable(false);
    // Non-opaque text areas show the surrounding panel's background.
    messageTextArea.setOpaque(false);
    detailTextArea.setEditable(false);
    detailTextArea.setOpaque(false);
    messageScrollPane = new JScrollPane(messageTextArea);
    messageScrollPane.setPreferredSize(new Dimension(250,60));
    messagePanel = new JPanel(new BorderLayout());
    messagePanel.setBorder(messageBorder);
    messagePanel.add(messageScrollPane,BorderLayout.CENTER);    
    okButton = new JButton();
    detailButton = new JButton();
    okButton.setText(GuiResourceManager.getResourceString("OK_Button", "OK"));
    okButton.addActionListener(this);    
    detailButton.setText( detailsStr );
    detailButton.addActionListener(this);
    buttonsSubPanel.add(okButton);
    buttonsSubPanel.add(detailButton);
    buttonsPanel.add(buttonsSubPanel,BorderLayout.CENTER);
    detailScrollPane  = new JScrollPane(detailTextArea);
    detailScrollPane.setPreferredSize(new Dimension(250,60));    
    detailPanel = new JPanel(new BorderLayout());    
    detailPanel.setBorder(detailsBorder); 
    detailPanel.add(detailScrollPane,BorderLayout.CENTER);
    scrollPanel = new JPanel(new BorderLayout());    
    scrollPanel.setBorder(scrollBorder);
    // The message sits at the top at its preferred height, while the details pane in the center
    // takes any extra height when it is shown.
    scrollPanel.add(messagePanel,BorderLayout.NORTH);
    scrollPanel.add(detailPanel,BorderLayout.CENTER);
    mainPanel.add(scrollPanel,BorderLayout.CENTER);
    mainPanel.add(buttonsPanel,BorderLayout.SOUTH);
    mainPanel.add(iconPanel,BorderLayout.WEST);                                                  
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainPanel,BorderLayout.CENTER);
  }
  
  /** Handles user events */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    
    if (obj == okButton) {
      okButton_actionPerformed();
    }else if (obj == detailButton) {
      detailButton_actionPerformed();
    }
  }

  void okButton_actionPerformed() {
    setVisible(false);
  }

  /** Toggles the details panel; an empty detail text area means the details are hidden */
  void detailButton_actionPerformed() { 
    // An empty text area is taken as the hidden state. For example, after showErrorDialog with
    // detail "stack" the area is empty, so the first click copies "stack" into it and shows it.
    // The second click saves the text back into detail and clears the area.
    String details = detailTextArea.getText();
    if (details.equals("")) {
      detailPanel.setVisible(true);
      detailScrollPane.setVisible(true);
      detailTextArea.setText(detail);
      detailButton.setText(noDetailsStr);
      pack();
    } else {
        detailPanel.setVisible(false);
        detailScrollPane.setVisible(false); 
        detail = details;
        detailTextArea.setText("");
        detailButton.setText(detailsStr);
        pack();
    }  
    detailTextArea.setEditable(false);
    // Validating and packing after either branch resizes the dialog to fit the pane that was just
    // shown or hidden.
    messageScrollPane.validate();
    detailScrollPane.validate();
    validate();
    pack();                  
  }
  
  public void showErrorDialog(String message, String detail) {
    setTitle(GuiResourceManager.getResourceString("ERROR", "Error"));
    iconLabel.setIcon(errorIcon); 
    // Clearing the area first returns the toggle to its hidden state, even if the dialog was last
    // closed with the details open.
    detailTextArea.setText("");
    messageTextArea.setText(message);
    messageScrollPane.validate();
    detailScrollPane.validate();
    validate();
    // A null or empty detail disables the toggle, so the details pane cannot be opened for this
    // message.
    if (detail != null && !detail.equals("")){
        detailPanel.setVisible(false); 
        detailScrollPane.setVisible(false);
        detailButton.setEnabled(true);
        this.detail = detail;
    } else {
        // This assigns the local parameter, so the detail field keeps its earlier content, but the
        // disabled toggle keeps that content from being displayed.
        detail = null;
        detailPanel.setVisible(false); 
        detailScrollPane.setVisible(false);
        detailButton.setEnabled(false);        
    }
    pack();
    // Centers on the frame passed when the shared instance was first created.
    setLocationRelativeTo(parentFrame); 
    // Resets the toggle label to the Details text, because an earlier showing may have left it
    // reading No Details.
    detailButton.setText(detailsStr);    
    messageTextArea.setEditable(false);
    detailTextArea.setEditable(false);
    // Shown last, after the dialog has been packed and placed.
    setVisible(true);
  }

  public void showWarningDialog( String message, String detail ) {
    setTitle(GuiResourceManager.getResourceString("WARNING", "Warning"));
    iconLabel.setIcon(warningIcon);
    messageTextArea.setText( message );
    // Follows the same sequence as showErrorDialog, but with the warning title and icon.
    detailTextArea.setText("");
    messageScrollPane.validate();
    detailScrollPane.validate();
    validate();
    if( detail != null && !detail.equals("") ){
        detailPanel.setVisible( false );
        detailScrollPane.setVisible( false );
        detailButton.setEnabled( true );
        this.detail = detail;
    } else {
        detail = null;
        detailPanel.setVisible( false );
        detailScrollPane.setVisible( false ); 
        detailButton.setEnabled( false );   
    }
    pack();
    setLocationRelativeTo( parentFrame );
    detailButton.setText( detailsStr );
    messageTextArea.setEditable( false );
    detailTextArea.setEditable( false );
    // Uses show() where the other two methods call setVisible(true); on a dialog both make it
    // visible.
    show();
  }  
  
  public void showInformDialog(String message, String detail) {
    // Follows the same sequence as showErrorDialog, but with the information title and icon.
    setTitle(GuiResourceManager.getResourceString("INFORM", "Information"));  
    iconLabel.setIcon(informIcon);
    detailTextArea.setText("");
    messageTextArea.setText(message);
    messageScrollPane.validate();
    detailScrollPane.validate();
    validate();
    if( detail != null && !detail.equals("") ){
        detailPanel.setVisible(false);
        detailScrollPane.setVisible(false);
        detailButton.setEnabled(true);
        this.detail = detail;
    } else {
        detail = null;
        detailPanel.setVisible(false);
        detailScrollPane.setVisible(false);
        detailButton.setEnabled(false);    
    }
    pack();
    setLocationRelativeTo(parentFrame); 
    detailButton.setText(detailsStr); 
    messageTextArea.setEditable(false);
    detailTextArea.setEditable(false);
    setVisible(true);
  }
  
  /** Called when user changes LookAndFeel */
  public void lookAndFeelChanged() {
        // Re-applies the UI delegates to every component in the dialog, including hidden ones such
        // as the details pane, so they all match the new look and feel.
        SwingUtilities.updateComponentTreeUI ( this );
  }        
}
