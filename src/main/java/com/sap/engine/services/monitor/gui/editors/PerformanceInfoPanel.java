/*
 * Shows the four color-changing thresholds of a performance monitor node in integer text fields
 * and writes edited values back through the runtime interface of the given MonitorPanelLogical.
 * fillComponents reads the node's thresholds into the fields and keeps them in a field, and
 * saveData compares the edited text with that snapshot. Changed values are checked in a fixed
 * order: calculateDirection sets m_direction, and checkConsistency then reads it. Only then are
 * the values sent and the node reloaded. Parse, validation and runtime errors are all reported in
 * JOptionPane error dialogs.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.services.monitor.config.PerformanceMonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class areates panel, where are grouped all thtesholds info.
 */
public class PerformanceInfoPanel extends JPanel {

  /**
   * Passed as the column count of each text field, so it sets the field's preferred width in
   * characters and does not limit how much can be typed.
   */
  public static final int SIZE_OF_THRESHOLD_TEXT_FIELD = 10;

  /**
   * Labels
   */
  JLabel titleLabel = new JLabel("Color changing thresholds:");

  JTextField greenToYellowTxt = new JTextField(SIZE_OF_THRESHOLD_TEXT_FIELD);
  JTextField yellowToRedTxt = new JTextField(SIZE_OF_THRESHOLD_TEXT_FIELD);
  JTextField redToYellowTxt = new JTextField(SIZE_OF_THRESHOLD_TEXT_FIELD);
  JTextField yellowToGreenTxt = new JTextField(SIZE_OF_THRESHOLD_TEXT_FIELD);
  static final String LABEL_GREEN_TO_YELLOW = "Changes from green to yellow:";
  static final String LABEL_YELLOW_TO_RED = "Changes from yellow to red:";
  static final String LABEL_RED_TO_YELLOW = "Changes from red to yellow:";
  static final String LABEL_YELLOW_TO_GREEN = "Changes from yellow to green:";

  IPerformanceMonitorNode i_monitorNode = null;

  /**
   * Snapshot taken by fillComponents; saveData copies it as the base of the new Thresholds object
   * and compares each edited field against it.
   */
  IThresholds thresholds = null;

  PerformanceMonitorConfigurationGroup configGroup = null;

  MonitorPanelLogical mPanel = null;

  public PerformanceInfoPanel(IPerformanceMonitorNode i_monitorNode,
      MonitorPanelLogical mPanel) {
    this.i_monitorNode = i_monitorNode;
    this.mPanel = mPanel;
    // The UI is built inside the constructor, so the node and panel must already be assigned when
    // createPerformanceInfoPanel reads them.
    createPerformanceInfoPanel();
  }

  /**
   * Creates panel with thresholds info
   */
  public void createPerformanceInfoPanel() {
    // Without a node the fields are left empty, but the layout is still built.
    if (i_monitorNode != null) {
      fillComponents();
    }
    setLayout(new BorderLayout());
    add(createThresholdsPanel(), BorderLayout.CENTER);
  }

  /**
   * fill fields
   */
  protected void fillComponents() {
    // The values are re-read from the node on each call, so calling this again replaces any
    // unsaved text in the fields.
    thresholds = i_monitorNode.getThresholds();
    // Appending "" turns the int into its decimal text, for example 80 becomes "80".
    greenToYellowTxt.setText(thresholds.getThresholdFromGreenToYellow() + "");
    yellowToRedTxt.setText(thresholds.getThresholdFromYellowToRed() + "");
    redToYellowTxt.setText(thresholds.getThresholdFromRedToYellow() + "");
    yellowToGreenTxt.setText(thresholds.getThresholdFromYellowToGreen() + "");
  }

  public JPanel createThresholdsPanel() {
    JPanel thresholdsPanel = new JPanel();
    thresholdsPanel.setLayout(new GridBagLayout());

    // The title spans both columns of row 0; rows 1 to 4 pair a right-aligned label in column 0
    // with a left-aligned field in column 1.
    thresholdsPanel.add(titleLabel, new GridBagConstraints(0, 0, 2, 1, 0.1,
        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        MonitorUtils.INSETS_LARGE, 0, 0));
    thresholdsPanel.add(new JLabel(LABEL_GREEN_TO_YELLOW),
        new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            MonitorUtils.INSETS, 0, 0));
    thresholdsPanel.add(greenToYellowTxt, new GridBagConstraints(1, 1, 1, 1,
        0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));
    thresholdsPanel.add(new JLabel(LABEL_YELLOW_TO_RED),
        new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            MonitorUtils.INSETS, 0, 0));
    thresholdsPanel.add(yellowToRedTxt, new GridBagConstraints(1, 2, 1, 1, 0.1,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));

    thresholdsPanel.add(new JLabel(LABEL_RED_TO_YELLOW),
        new GridBagConstraints(0, 3, 1, 1, 0.1, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            MonitorUtils.INSETS, 0, 0));
    thresholdsPanel.add(redToYellowTxt, new GridBagConstraints(1, 3, 1, 1, 0.1,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));

    thresholdsPanel.add(new JLabel(LABEL_YELLOW_TO_GREEN),
        new GridBagConstraints(0, 4, 1, 1, 0.1, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            MonitorUtils.INSETS, 0, 0));
    thresholdsPanel.add(yellowToGreenTxt, new GridBagConstraints(1, 4, 1, 1,
        0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));
    return thresholdsPanel;
  }

  /**
   * Saves thresholds data
   */
  public void saveData() {
    // Starting from a copy of the current values lets the four setters below overwrite every value
    // at once on the new object.
    Thresholds thresholdsNew = new Thresholds(
        thresholds.getThresholdFromGreenToYellow(),
        thresholds.getThresholdFromYellowToRed(),
        thresholds.getThresholdFromRedToYellow(),
        thresholds.getThresholdFromYellowToGreen());

    if (i_monitorNode != null) {
      try {
        // Text that is not an integer, including an empty field or one with spaces, throws
        // NumberFormatException; the matching catch shows the "must be integer" dialog, and
        // nothing is sent.
        int greenToYellowInt = Integer.parseInt(greenToYellowTxt.getText());
        int redToYellowInt = Integer.parseInt(redToYellowTxt.getText());
        int yellowToGreenInt = Integer.parseInt(yellowToGreenTxt.getText());
        int yellowToRedInt = Integer.parseInt(yellowToRedTxt.getText());
        // When all four values equal the stored ones, nothing is validated, sent or reported.
        if (!(thresholds.getThresholdFromGreenToYellow() == greenToYellowInt
            && thresholds.getThresholdFromYellowToRed() == yellowToRedInt
            && thresholds.getThresholdFromRedToYellow() == redToYellowInt && thresholds
            .getThresholdFromYellowToGreen() == yellowToGreenInt)) {

          thresholdsNew.setGreen2Yellow(greenToYellowInt);
          thresholdsNew.setRed2Yellow(redToYellowInt);
          thresholdsNew.setYellow2Green(yellowToGreenInt);
          thresholdsNew.setYellow2Red(yellowToRedInt);

          // Either check throws a plain Exception, which the outer catch turns into an error
          // dialog, so the runtime call is skipped.
          calculateDirection(greenToYellowInt, yellowToRedInt,
              yellowToGreenInt, redToYellowInt);
          checkConsistency(greenToYellowInt, yellowToRedInt, yellowToGreenInt,
              redToYellowInt);
          try {
            // The new thresholds are keyed by the node's configuration group. After the call,
            // reloadNode refreshes the display; a failure here is handled by the inner catch.
            mPanel.getRuntimeInterface().changeThresholds(
                ((IMonitorNode) i_monitorNode).getConfigurationGroup(),
                thresholdsNew);
            mPanel.reloadNode();
          } catch (Exception e) {

            JOptionPane.showMessageDialog(null,
                "Cannot Set Thresholds! Check the values!" + e.getMessage(),
                "Error", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();

          }
        }
      } catch (NumberFormatException nex) {
        JOptionPane.showMessageDialog(null,
            "Threshold values must be integer!", "Error",
            JOptionPane.ERROR_MESSAGE);
        nex.printStackTrace();
      } catch (Exception mex) {
        JOptionPane.showMessageDialog(null,
            "Cannot Set Thresholds!Check the values!" + mex.getMessage(),
            "Error", JOptionPane.ERROR_MESSAGE);
        mex.printStackTrace();
      }

    }
  }

  /**
   * Only enables or disables the fields; their text is left unchanged.
   */
  public void switchToEditMode(boolean mode) {
    greenToYellowTxt.setEnabled(mode);
    yellowToRedTxt.setEnabled(mode);
    redToYellowTxt.setEnabled(mode);
    yellowToGreenTxt.setEnabled(mode);
  }

  /**
   * Stays 0 until the first saveData with changed values reaches calculateDirection.
   */
  private int m_direction = 0;

  /**
   * A value indicating the setThr's threshold vector direction.
   */
  public final static int S_DIRECTION_UP = 1;

  public final static int S_DIRECTION_DOWN = -1;

  /**
   * The direction depends only on green-to-yellow against red-to-yellow: for example 70 and 90
   * give UP, 90 and 70 give DOWN, and equal values always throw. The other two values appear only
   * in the message.
   */
  protected void calculateDirection(int gTy, int yTr, int yTg, int rTy)
      throws java.lang.Exception {
    if (gTy < rTy)
      m_direction = S_DIRECTION_UP;
    else if (gTy > rTy)
      m_direction = S_DIRECTION_DOWN;
    else
      throw new java.lang.Exception(
          (new StringBuffer()).append(
              "\nThresholds:  \nreen to yellow: ")
              .append(gTy).append(" \nyellow to red: ")
              .append(yTr).append(" \nyellow to green: ")
              .append(yTg).append(" \nred to yellow: ")
              .append(rTy).append(" \nare inconsistent.")
              .toString());
  }

  /**
   * UP requires yTg <= gTy < rTy <= yTr; for example 60, 70, 90, 95 passes, but yTr of 85 fails.
   * DOWN mirrors this as yTg >= gTy > rTy >= yTr.
   */
  protected void checkConsistency(int gTy, int yTr, int yTg, int rTy)
      throws java.lang.Exception {
    boolean consistent = true;
    if (m_direction == S_DIRECTION_UP) {
      if (gTy < yTg || rTy <= gTy || yTr < rTy)
        consistent = false;
    } else { // direction == S_DIRECTION_DOWN
      if (gTy > yTg || rTy >= gTy || yTr > rTy)
        consistent = false;
    }
    if (!consistent)
      throw new java.lang.Exception(
          (new StringBuffer()).append(
              "\n Thresholds:  \ngreen to yellow: ")
              .append(gTy).append(" \nyellow to red: ")
              .append(yTr).append(" \nyellow to green: ")
              .append(yTg).append(" \nred to yellow: ")
              .append(rTy).append(" \nare inconsistent.")
              .toString());
  }
}
