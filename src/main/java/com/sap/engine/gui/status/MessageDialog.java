/*
 * One shared modal dialog for showing text. The first showDialog call builds it against the given
 * frame. Each call then replaces the text and title and shows the dialog, blocking until OK hides
 * it again.
 */
package com.sap.engine.gui.status;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a modal message dialog with an OK button.
 */
public class MessageDialog{

  static JDialog messageDialog;

  static JTextArea textArea;

  public static final String OK_CMD = "OK_CMD";

  public MessageDialog(){
    
  }
  
  public static void showDialog(Frame frame, String title, String message){
    // The dialog is built once and kept in the static fields, so later calls reuse it with the
    // first call's frame as owner and position.
    if(messageDialog == null){
      initDialog(frame);
    }
    
    textArea.setText(message);
    messageDialog.setTitle(title);
    messageDialog.setVisible(true);
  }

  private static void initDialog(Frame frame){
    messageDialog = new JDialog(frame, true);
    messageDialog.getContentPane().setLayout(new BorderLayout());

    textArea = new JTextArea();
    textArea.setEditable(false);
    textArea.setLineWrap(true);
        
    // Line wrap with no horizontal scrollbar keeps long messages within the 400 by 300 area, which
    // scrolls only vertically.
    JScrollPane scroll = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    
    scroll.setPreferredSize(new Dimension(400, 300));
    
    messageDialog.getContentPane().add(scroll, BorderLayout.CENTER);

    JButton okBtn = new JButton("OK");
    okBtn.setActionCommand(OK_CMD);
    
    ActionListener actionListener = new ActionListener(){
      public void actionPerformed(ActionEvent ae){
        String actionCmd = ae.getActionCommand();
        if(actionCmd.equals(OK_CMD)){
          // Hiding rather than disposing keeps the dialog for reuse and returns control to the
          // caller blocked in setVisible(true).
          messageDialog.setVisible(false);
	}
      }
    };

    okBtn.addActionListener(actionListener);

    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setLayout(new FlowLayout());
    buttonsPanel.add(okBtn);
    
    messageDialog.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
    
    messageDialog.pack();
    messageDialog.setLocationRelativeTo(frame);
  }
}
