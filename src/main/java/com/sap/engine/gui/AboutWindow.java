/*
 * Shows a borderless splash window holding a logo image and, when a progress bar is given, that
 * bar along its bottom edge, centred on the screen. The constructors store the frame and progress
 * bar before calling initView, which lays out and sizes the window. Only the frame-taking
 * constructors attach input listeners. Without a progress bar, any click or key press on the logo
 * closes the window; with one, the window stays open.
 */
package com.sap.engine.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class AboutWindow extends JWindow implements MouseListener, KeyListener
{
  
  protected JLabel aboutLabel = new JLabel();
  protected Frame frame;
  
  private JProgressBar progress = null;
  
  /**
   * Registers with LookAndFeelHandler but attaches no listeners, so clicks and keys on the logo do
   * not close it.
   */
  public AboutWindow()
  {
    LookAndFeelHandler.add(this);
    initView();
  }
  
  public AboutWindow(Frame frame)
  {
    super(frame);
    this.frame = frame;
    initView();
    initActions();
  }
  
  public AboutWindow(Frame frame, JProgressBar progress)
  {
    super(frame);
    this.frame = frame;
    // Must be assigned before initView, which reads progress to decide whether to add the bar.
    this.progress = progress;
    initView();
    initActions();
  }
  
  protected void initView()
  {
    aboutLabel.setBackground(Color.black);
    aboutLabel.setIcon(new ImageIcon(getClass().getResource("images/aboutlogo.gif")));
    getContentPane().add(aboutLabel, BorderLayout.CENTER);
    
    if(progress!=null)
    {
      progress.setStringPainted(false);
      getContentPane().add(progress, BorderLayout.SOUTH);
    }
    
    // Packing first gives the window its real size, which the centring below needs.
    pack();
    
    int locateX = 0;
    int locateY = 0;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the window; for example, a 1920x1080 screen and a 400x300 window give (760, 390).
    locateX = screenSize.width/2 - getSize().width/2;
    locateY = screenSize.height/2 - getSize().height/2;
    setLocation(locateX, locateY);
  }
  
  protected void initActions()
  {
    aboutLabel.addKeyListener(this);
    aboutLabel.addMouseListener(this);
  }
  
  protected void exitAction()
  {
    dispose();
  }
  
  public void keyPressed(KeyEvent e)
  {
    if(progress==null)
      exitAction();
  }
  
  public void keyReleased(KeyEvent e)
  {
  }
  
  public void keyTyped(KeyEvent e)
  {
  }
  
  public void mouseClicked(MouseEvent e)
  {
    if(progress==null)
      exitAction();
  }
  
  public void mouseExited(MouseEvent e)
  {
  }
  
  public void mousePressed(MouseEvent e)
  {
  }
  
  public void mouseEntered(MouseEvent e)
  {
  }
  
  public void mouseReleased(MouseEvent e)
  {
  }
}
