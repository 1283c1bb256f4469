/*
 * Shows a modal error dialog with an icon, the message, an OK button and a Details toggle that
 * reveals the exception text in a scrollable area. The two static showErrorDialog methods are the
 * entry points; the Throwable form first prints the stack trace into a string. The constructor
 * builds, sizes, centers and shows the dialog. Because the dialog is modal, that call blocks until
 * the user closes it.
 */
package com.sap.engine.services.jmsconnector.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

class ErrorDialog extends JDialog implements ActionListener {

  private static final String OK_COMMAND = "ok";

  private static final String DETAILS_COMMAND = "det";

  private static final String PANEL_OPENED = "Details <<";

  private static final String PANEL_CLOSED = "Details >>";


  /**
   * Caps, in pixels, on the preferred size of the message label and the trace area; for example, a
   * message 1200 pixels wide is laid out 900 wide.
   */
  private static final int MAX_HEIGHT = 600;

  private static final int MAX_WIDTH = 900;


  private JButton detailsButton;
  private JPanel excPanel;
  /**
   * Empty placeholder that shares grid cell (0, 2) with the exception panel; one of the two is
   * shown at a time.
   */
  private JPanel addPanel;

  private ErrorDialog(Frame frame, String message, String exception) {
    super(frame, "Error", true);
    Container cont = getContentPane();
    cont.setLayout(new GridBagLayout());

    cont.add(new JLabel(new ImageIcon(getClass().getResource("images/error.gif"))), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
    // The label reports a preferred width of at most MAX_WIDTH, so a very long message cannot
    // widen the dialog past that bound.
    cont.add(new JLabel(message) {
      public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (size.width > MAX_WIDTH) size.width = MAX_WIDTH;
        return size;
      }
    }, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));

    JPanel buttons = new JPanel();
    JButton okButton = new JButton("OK");
    okButton.setActionCommand(OK_COMMAND);
    okButton.addActionListener(this);
    buttons.add(okButton);
    detailsButton = new JButton(PANEL_CLOSED);
    detailsButton.setActionCommand(DETAILS_COMMAND);
    detailsButton.addActionListener(this);
    buttons.add(detailsButton);
    cont.add(buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 4, 10), 0, 0));

    addPanel = new JPanel();
    cont.add(addPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Capping the viewport size makes the scroll pane show scroll bars instead of letting a long
    // trace grow the dialog.
    JTextArea text = new JTextArea(exception) {
      public Dimension getPreferredScrollableViewportSize() {
        Dimension size = super.getPreferredScrollableViewportSize();
        if (size.height > MAX_HEIGHT) size.height = MAX_HEIGHT;
        if (size.width > MAX_WIDTH) size.width = MAX_WIDTH;
        return size;
      }
    };
    text.setEditable(false);
    excPanel = new JPanel(new BorderLayout());
    // Hidden at first, so the dialog initially packs to the short form without the trace.
    excPanel.setVisible(false);
    excPanel.setBorder(BorderFactory.createTitledBorder("Exception"));
    excPanel.add(new JScrollPane(text));
    cont.add(excPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

    // Escape or Enter closes the dialog whichever component has the focus.
    getRootPane().registerKeyboardAction(this, OK_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    getRootPane().registerKeyboardAction(this, OK_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    pack();
    setLocationRelativeTo(frame);
    // For a modal dialog this call blocks, so the constructor returns only after the dialog is
    // closed.
    show();
  }

  /**
   * Closes the dialog when the typed character equals the Escape or Enter key code; other keys go
   * through normal handling.
   */
  protected void processKeyEvent(KeyEvent e) {
    if (e.getKeyChar() == KeyEvent.VK_ESCAPE || e.getKeyChar() == KeyEvent.VK_ENTER) {
      dispose();
    } else {
      super.processKeyEvent(e);
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals(OK_COMMAND)) {
      dispose();
    } else {
      // The button's current label records whether the details are open, so the two labels must
      // stay distinct.
      if (detailsButton.getLabel().equals(PANEL_CLOSED)) {
        detailsButton.setLabel(PANEL_OPENED);
        addPanel.setVisible(false);
        excPanel.setVisible(true);
      } else {
        detailsButton.setLabel(PANEL_CLOSED);
        excPanel.setVisible(false);
        addPanel.setVisible(true);
      }
      // Repacking resizes the window to fit whichever panel is now visible.
      pack();
    }
  }

  public static void showErrorDialog(Frame frame, String message, String exception) {
    new ErrorDialog(frame, message, exception);
  }

  public static void showErrorDialog(Frame frame, String message, Throwable exception) {
    StringWriter writer = new StringWriter();
    exception.printStackTrace(new PrintWriter(writer));
    new ErrorDialog(frame, message, writer.toString());
  }
}
