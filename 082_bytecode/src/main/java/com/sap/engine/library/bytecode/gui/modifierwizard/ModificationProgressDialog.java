/*
 * Runs a modal progress dialog for a modification run, showing a blinking icon label, class and
 * method counts, elapsed seconds and classes per second. show records the start time and starts a
 * 500 ms Swing timer. Each tick toggles the label's opacity, recomputes elapsed time and refreshes
 * the speed. setNClasses and setNMethods may be called from any thread and post their label
 * updates with invokeLater. Cancel disables itself and runs whatever runnable setCancelAction last
 * stored; stopTimer and hide stop the ticks.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

final class ModificationProgressDialog extends JDialog {

  private final Frame frame;
  private final JLabel labelWithIcon;
  private final JLabel labelNClasses;
  private final JLabel labelNMethods;
  private final JLabel labelTime;
  private final JLabel labelSpeed;
  private final Timer timer;
  /**
   * Only its parity is used: even values make the icon label opaque, giving a one-second blink
   * cycle.
   */
  private int iconFlipCounter;
  private Runnable cancelRunnable;
  private long startTime; // when the dialog was shown
  /**
   * Last class count received; written and read only on the event thread.
   */
  private int currentNClasses;
  private long currentTime; // elapsed seconds

  /**
   * The action disables itself before running the runnable, and nothing here re-enables it, so
   * cancel fires at most once per dialog.
   */
  private final Action actionCancel = new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
    public void actionPerformed(ActionEvent e) {
      super.setEnabled(false);
      if (cancelRunnable != null) {
        cancelRunnable.run();
      }
    }
  };

  public ModificationProgressDialog(final Frame frame) {
    // Modal, so show blocks its caller until hide; a caller that must keep working shows it from
    // another thread.
    super(frame, "Progress", true);
    this.frame = frame;

    final GridBagLayout layout = new GridBagLayout();
    final Container contentPane = super.getContentPane();

    labelWithIcon = new JLabel(ResourceManager.get(51)
      + "...", IconLoader.load("general/time.gif"), JLabel.CENTER);
    labelWithIcon.setBackground(Color.white);
    labelWithIcon.setForeground(Color.black);
    contentPane.add(labelWithIcon);
    // RELATIVE rows stack the icon label, the counter grid and the button top to bottom in add
    // order.
    layout.setConstraints(labelWithIcon, new GridBagConstraints(0, GridBagConstraints.RELATIVE,
          1, 1, 1d, 1d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
          GUIUtils.INSETS_5_5_5_5, 10, 10));

    final JPanel innerPanel = new JPanel(new GridLayout(0, 2));
    innerPanel.setBorder(BorderFactory.createEtchedBorder());
    innerPanel.add(new JLabel(ResourceManager.get(90)));
    labelNClasses = new JLabel("0", JLabel.RIGHT);
    innerPanel.add(labelNClasses);
    innerPanel.add(new JLabel(ResourceManager.get(163)));
    labelNMethods = new JLabel("0", JLabel.RIGHT);
    innerPanel.add(labelNMethods);
    innerPanel.add(new JLabel(ResourceManager.get(173)));
    labelTime = new JLabel("0", JLabel.RIGHT);
    innerPanel.add(labelTime);
    innerPanel.add(new JLabel(ResourceManager.get(161)));
    labelSpeed = new JLabel("", JLabel.RIGHT);
    innerPanel.add(labelSpeed);
    contentPane.add(innerPanel);
    layout.setConstraints(innerPanel, new GridBagConstraints(0, GridBagConstraints.RELATIVE,
          1, 1, 1d, 0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          GUIUtils.INSETS_5_5_5_5, 5, 5));

    final JButton buttonCancel = GUIUtils.createJButton(actionCancel);
    contentPane.add(buttonCancel);
    layout.setConstraints(buttonCancel, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 0d,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, GUIUtils.INSETS_5_5_5_5, 0, 0));

    contentPane.setLayout(layout);

    // Swing timer ticks run on the event thread, so they touch the labels directly.
    timer = new Timer(500, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        iconFlipCounter++;
        labelWithIcon.setOpaque((iconFlipCounter & 1) == 0);
        labelWithIcon.repaint();

        // Whole seconds by integer division, so 2750 ms gives 2.
        currentTime = (System.currentTimeMillis() - startTime) / 1000;
        labelTime.setText(currentTime + " s");
        updateSpeedLabel();
      }
    });
  }

  /**
   * N/A covers the first second, when dividing by zero elapsed seconds is impossible. After that,
   * integer division applies, so 45 classes over 4 s shows 11 classes/s.
   */
  private void updateSpeedLabel() {
    if (currentTime == 0) {
      labelSpeed.setText("N/A");
    } else {
      long speed = currentNClasses / currentTime;
      labelSpeed.setText(speed + " classes/s");
    }
  }

  /**
   * The start time is set and the timer started before super.show, because that call blocks for a
   * modal dialog.
   */
  public void show() {
    startTime = System.currentTimeMillis();
    super.setLocationRelativeTo(frame);
    timer.start();
    super.show();
  }

  /**
   * Freezes the time and speed labels while leaving the dialog visible.
   */
  void stopTimer() {
    timer.stop();
  }

  public void hide() {
    timer.stop();
    super.hide();
  }

  /**
   * The count reaches the labels on the event thread, so currentNClasses is never touched
   * concurrently with the timer.
   */
  public void setNClasses(final int nClasses) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        labelNClasses.setText(Integer.toString(nClasses));
        currentNClasses = nClasses;
        updateSpeedLabel();
      }
    });
  }

  public void setNMethods(final int nMethods) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        labelNMethods.setText(Integer.toString(nMethods));
      }
    });
  }

  /**
   * Null clears the action, so a later Cancel click only disables the button.
   */
  public void setCancelAction(final Runnable runnable) {
    this.cancelRunnable = runnable;
  }

  protected void finalize() throws Throwable {
    timer.stop();
  }
}
