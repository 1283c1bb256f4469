/*
 * Shows the about logo in an undecorated window centred on the screen. The constructor that takes
 * a Frame also installs listeners, so a key press or a mouse click on the logo disposes the
 * window. The constructor with no arguments builds the same view but installs no listeners.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;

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
import javax.swing.JWindow;

// / A window diplaying the about information.
public class AboutWindow extends JWindow implements MouseListener, KeyListener {

  protected JLabel aboutLabel = new JLabel();
  protected Frame frame;


  /**
   * Unlike the Frame constructor, this one skips initActions, so key presses and clicks do not
   * close the window.
   */
  public AboutWindow() {
    LookAndFeelHandler.add(this);
    initView();
  }


  public AboutWindow(final Frame frame) {
    super(frame);
    this.frame = frame;
    initView();
    initActions();
  }


  protected void initView() {
    aboutLabel.setBackground(Color.black);
    aboutLabel.setIcon(new ImageIcon(getClass().getResource("images/aboutlogo.gif")));

    getContentPane().add(aboutLabel, BorderLayout.CENTER);
    pack();

    // The window is centred: with a 1280-pixel-wide screen and a 400-pixel-wide window, x = 640 -
    // 200 = 440. This must follow pack(), because getSize() is only meaningful after it.
    int locateX = 0;
    int locateY = 0;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    locateX = screenSize.width / 2 - getSize().width / 2;
    locateY = screenSize.height / 2 - getSize().height / 2;
    setLocation(locateX, locateY);
  }


  protected void initActions() {
    aboutLabel.addKeyListener(this);
    aboutLabel.addMouseListener(this);
  }


  protected void exitAction() {
    dispose();
  }


  public void keyTyped(KeyEvent e) {
  }


  /**
   * Every key press closes the window; keyTyped and keyReleased do nothing.
   */
  public void keyPressed(KeyEvent e) {
    exitAction();
  }


  public void keyReleased(KeyEvent e) {
  }


  public void mouseClicked(MouseEvent e) {
    exitAction();
  }


  public void mouseExited(MouseEvent e) {
  }


  public void mousePressed(MouseEvent evt) {
  }


  public void mouseEntered(MouseEvent evt) {
  }


  public void mouseReleased(MouseEvent evt) {
  }
}
