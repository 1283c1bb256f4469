/*
 * Shows text read from a file, or passed in as a string, in a read-only scrollable area inside a
 * modal dialog that its OK button closes. Each show method replaces the area's contents, centers
 * the dialog on the given window, and then blocks in setVisible(true) until the dialog is hidden.
 * Only the file variant calls pack, which sizes the dialog around the 640 by 480 area panel.
 */
package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This dialog receives a File object and shows it's contents in area.
 */
public class LogViewerDialog extends CEscapeDialog implements ActionListener {

  private Frame frame;
  private Dialog dialog;
  private JTextArea area;
  private File      logFile;

  public LogViewerDialog( Frame  aFrame, String aTitle ) {
    super(aFrame, aTitle,true  );
    init();
  }

  private void init(){
    // Registers the dialog so that a global look-and-feel change refreshes it.
    LookAndFeelHandler.add(this);

    getContentPane().setLayout(new BorderLayout());
    JPanel areaPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton("OK");
    area = new JTextArea();

    okButton.setActionCommand("OK");
    okButton.addActionListener(this);

    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(okButton, null);

    areaPanel.setLayout(new BorderLayout());
    JScrollPane scrollArea = new JScrollPane( area );
    areaPanel.add(scrollArea, BorderLayout.CENTER);
    areaPanel.setPreferredSize(new Dimension(640, 480));

    area.setEditable(false);

    getContentPane().add(areaPanel,BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

  }

  private void openAndReadLogFile() {

    BufferedReader in = null;
    try{
      in = new BufferedReader( new FileReader( logFile ) );
      String line;
      // readLine drops line terminators and one "\n" is appended per line, so a file with "\r\n"
      // endings is shown with "\n" only.
      while((line = in.readLine()) != null){
        area.append(line + "\n");
      }
    } catch ( IOException e ){
      // Lines read before the failure stay in the area, and the dialog still opens afterwards.
      JOptionPane.showMessageDialog(this,"Error in Log File", "Error", JOptionPane.ERROR_MESSAGE);
    } finally {
      if( in != null ){
        try{
          in.close();
        } catch ( IOException e ){
          // nothing more to release
        }
      }
    }

    pack();
  }

  public void show( Frame frame, File fileName ){
    // Only the first frame passed is kept; later calls leave the field as it is.
    if( this.frame == null ){
      this.frame = frame;
    }
    logFile = fileName;
    // Cleared first because openAndReadLogFile appends to the area rather than replacing its text.
    area.setText( "" );
    openAndReadLogFile();
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  public void show( Frame frame, String contents){
    if( this.frame == null ){
      this.frame = frame;
    }
    area.setText( contents );
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  public void show( Dialog frame, String contents){
    if( this.frame == null ){
      // The owner dialog is stored only while no frame has been recorded.
      dialog = frame;
    }
    area.setText( contents );
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent event) {
    if(event.getActionCommand().equals("OK")){
      setVisible(false);
    }
  }

  /**
   * Overrides the superclass hook; it hides the dialog just as OK does.
   */
  protected void performEnterAction(KeyEvent e) {
    setVisible(false);
  }

  /**
   * Left empty, so this hook does nothing and the dialog stays open.
   */
  protected void performEscapeAction(KeyEvent e) {
    //empty
  }

}
