package com.sap.engine.services.dbpool.gui;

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

/**
 * This class represents dialog that shows exception occured <br>
 * in readable format in runtime
 */
public class ErrorDialog extends JDialog implements ActionListener  {

  /**
   * Action commands that let actionPerformed tell the OK button from the Details toggle.
   */
  private final static String OK_COMMAND     = "ok";
  private final static String DETAILS_COMMAND   = "det";

  /**
   * The Details button label doubles as the panel state: actionPerformed compares it with
   * PANEL_CLOSED to decide whether to expand or collapse.
   */
  private final static String PANEL_OPENED      = "Details <<";
  private final static String PANEL_CLOSED      = "Details >>";

  /**
   * Pixel caps on the preferred size of the message label and the stack-trace view, so long text
   * scrolls instead of growing the dialog.
   */
  private final static int MAX_HEIGHT           = 300;
  private final static int MAX_WIDTH            = 700;

  private JButton detailsButton;
  private JPanel excPanel;
  private JPanel addPanel;

  /**
   * Modal dialog: show() at the end blocks the caller until the dialog is disposed.
   */
  private ErrorDialog(Frame parent, String messageToShow, String stacktraceToShow) {
    super(parent, "Error", true);

    Container cont = getContentPane();

    cont.setLayout(new GridBagLayout());

    cont.add(new JLabel(new ImageIcon(getClass().getResource("images/error.gif"))),
               new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
               GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

    /** this label is made special for controlling preferredsize and prevent easly layout destruction */
    cont.add(new JLabel(messageToShow) {
                         // Only the width is capped; a message wider than MAX_WIDTH is cut off by
                         // the layout rather than wrapped.
                         public Dimension getPreferredSize() {
                           Dimension d = super.getPreferredSize();
                           if (d.width > MAX_WIDTH) d.width = MAX_WIDTH;
                           return d;
                         }
                        },
               new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));

    JPanel okPanel = new JPanel();

    JButton okButton = new JButton("OK");
    okButton.setActionCommand(OK_COMMAND);
    okButton.addActionListener(this);
    okPanel.add(okButton);

    // The Details button and the exception panel exist only when there is a non-empty stack trace;
    // otherwise detailsButton and excPanel stay null.
    if(stacktraceToShow != null && stacktraceToShow.length() > 0) {
      detailsButton = new JButton(PANEL_CLOSED);
      detailsButton.setActionCommand(DETAILS_COMMAND);
      detailsButton.addActionListener(this);
      okPanel.add(detailsButton);
      cont.add(okPanel, new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets(2, 10, 4, 10), 0, 0));

      // addPanel and excPanel share grid cell (0,2) and only one is visible at a time; the empty
      // addPanel holds the space while details are hidden.
      addPanel = new JPanel();
      cont.add(addPanel, new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.EAST,
               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      JTextArea text = new JTextArea(stacktraceToShow) {
        public Dimension getPreferredScrollableViewportSize() {
          Dimension d = super.getPreferredScrollableViewportSize();
          if (d.height > MAX_HEIGHT) d.height = MAX_HEIGHT;
          if (d.width > MAX_WIDTH) d.width = MAX_WIDTH;
          return d;
        }
      };
      text.setEditable(false);

      excPanel = new JPanel(new BorderLayout());
      excPanel.setVisible(false);
      excPanel.setBorder(BorderFactory.createTitledBorder("Exception"));
      excPanel.add(new JScrollPane(text));
      cont.add(excPanel, new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.CENTER,
               GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

    } else {
      // With no details, addPanel still takes row 2 so the OK row keeps its place, and the OK
      // panel is centered instead of left-aligned.
      addPanel = new JPanel();
      cont.add(addPanel, new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.EAST,
               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

      cont.add(okPanel, new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.CENTER,
               GridBagConstraints.NONE, new Insets(2, 10, 4, 10), 0, 0));
    }

    // Escape or Enter closes the dialog whichever component has the focus.
    getRootPane().registerKeyboardAction(this, OK_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    getRootPane().registerKeyboardAction(this, OK_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    pack();

    setLocationRelativeTo(parent);
    show();
  }

  /**
   * Escape or Enter closes the dialog; all other keys go to the default handling.
   */
  protected void processKeyEvent(KeyEvent evt) {
    if (evt.getKeyChar() == KeyEvent.VK_ESCAPE ||
        evt.getKeyChar() == KeyEvent.VK_ENTER) {
      dispose();
    } else {
      super.processKeyEvent(evt);
    }
  }

  public void actionPerformed(ActionEvent _e) {
    if(_e.getActionCommand().equals(OK_COMMAND)) {
      dispose();
    } else {
      // Reached only by the Details command, which exists only when detailsButton was created.
      if(detailsButton.getLabel().equals(PANEL_CLOSED)) {
        detailsButton.setLabel(PANEL_OPENED);
        addPanel.setVisible(false);
        excPanel.setVisible(true);
      } else {
        detailsButton.setLabel(PANEL_CLOSED);
        excPanel.setVisible(false);
        addPanel.setVisible(true);
      }
      // Re-pack so the dialog resizes to the newly visible panel.
      pack();
    }
  }

  /**
   * Shows an error dialog and writes a message and stack-trace below <br>
   *
   * @param parent    The parent to relative to which this message will be shown. <br>
   *
   * @param message   The message which will be shown. <br>
   *
   * @param exception The stack-trace which will be shown below the message. <br>
   */
  public static void showErrorDialog(Frame parent, String message, String exception) {
    new ErrorDialog(parent, message, exception);
  }

  /**
   * Shows an error dialog and writes a message and stack-trace below <br>
   *
   * @param parent    The parent to relative to which this message will be shown. <br>
   *
   * @param message   The message which will be shown <br>
   *
   * @param exception The stack-trace which will be shown below the message. <br>
   */
  public static void showErrorDialog(Frame parent, String message, Throwable exception) {
    // The whole stack trace of the throwable, including its causes, becomes the details text.
    StringWriter sw = new StringWriter();
    exception.printStackTrace(new PrintWriter(sw));
    new ErrorDialog(parent, message, sw.toString());
  }
}
