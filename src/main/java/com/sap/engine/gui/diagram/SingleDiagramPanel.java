/*
 * Shows one live line chart with an optional vertical progress bar to its right, a maximum label
 * to its left and name, value and percentage labels below. initDefaults creates the labels, the
 * SingleDiagramGridPane and, when isProgressBar is set, a DiagramProgressBar. initView then lays
 * them out and applies the default color through setColor, which needs those components to exist.
 * The setters forward range, color and value to the grid and, when there is one, to the bar.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SingleDiagramPanel extends JPanel {
  protected int maxValue;
  protected int minValue;
  protected Color color;
  protected int step = 5;
  /**
   * Read only in initDefaults during construction, so setGridSize does not resize the existing
   * grid or bar.
   */
  protected int gridSize = 20;
  protected boolean isProgressBar = true;

  protected SingleDiagramGridPane grid;
  /**
   * Null when isProgressBar is false; every use is guarded by that flag.
   */
  protected DiagramProgressBar bar;
  protected JLabel maxLabel;
  protected JLabel barLabel;
  protected JLabel valueLabel;
  protected JLabel nameLabel;

  public SingleDiagramPanel(boolean isProgressBar) {
    this.isProgressBar = isProgressBar;
    initDefaults();
    initView();
  }

  protected void initView() {
    setBackground(Color.black);
    setLayout(new GridBagLayout());

    JPanel labelsPanel = new JPanel();
    labelsPanel.setLayout(new GridBagLayout());
    labelsPanel.setBackground(Color.black);

    Color color = new Color(0, 255, 0);
    setColor(color);
    
    // the labels span the progress bar column as well when there is no bar
    int i = 4;
    if (isProgressBar) {
      i = 3;
    }

    labelsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 5, 0, 15), 0, 0));
    labelsPanel.add(valueLabel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 25), 0, 0));
    labelsPanel.add(barLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));

    add(maxLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
    // Weight 1.0 on both axes lets the grid take all extra space, while the bar beside it only
    // fills vertically.
    add(grid, new GridBagConstraints(1, 0, 2, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    if (isProgressBar) {
      add(bar, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(5, 3, 0, 5), 0, 0));
    }

    add(labelsPanel, new GridBagConstraints(1, 1, i, 1, 1.0, 0.0
        ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setGridSize(int gridSize) {
    this.gridSize = gridSize;

  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    if (isProgressBar) {
      bar.setMaxValue(maxValue);
    }
    grid.setMaxValue(maxValue);
    // Integer.MAX_VALUE is shown as Max instead of as a number.
    if (maxValue != Integer.MAX_VALUE) {
      maxLabel.setText(maxValue + "");
    } else {
      maxLabel.setText("Max");
    }

  }

  /**
   * Updates the bar and the grid only; the max label is untouched, and grid samples already stored
   * keep the offset of the old minimum.
   */
  public void setMinValues(int minValue) {
    this.minValue = minValue;
    if (isProgressBar) {
      bar.setMinValue(minValue);
    }
    grid.setMinValue(minValue);

  }

  public void setNameLabel(String name) {
    nameLabel.setText(name);
  }

  public void setColor(Color color) {
    this.color = color;
    maxLabel.setForeground(color);
    barLabel.setForeground(color);
    valueLabel.setForeground(color);
    nameLabel.setForeground(color);
    if (isProgressBar) {
      bar.setColor(color);
    }
    grid.setColor(color);

  }

  public void setValue(int value) {
    valueLabel.setText("" + value);
    // Percentage is taken over the range from minValue to maxValue: min 10, max 50, value 30
    // gives (30-10)/(50-10)*100 = 50%.
    barLabel.setText("" + (int)((float)(value - minValue)/ ((float)maxValue - minValue) * 100) + "%");
    if (isProgressBar) {
      bar.setValue(value);
    }
    // The grid gets the raw value and subtracts its own minimum when storing it.
    grid.setValue(value);

  }

  protected void initDefaults() {
    maxValue = 100;
    minValue = 0;
    color = Color.green;
    Font font = new Font("serif", Font.PLAIN, 10);
    maxLabel = new JLabel();
    if (maxValue != Integer.MAX_VALUE) {
      maxLabel.setText(maxValue + "");
    } else {
      maxLabel.setText("Max");
    }
    maxLabel.setBackground(Color.black);
    maxLabel.setFont(font);

    nameLabel = new JLabel(" ");
    nameLabel.setBackground(Color.black);

    barLabel = new JLabel();
    barLabel.setText("0%");
    barLabel.setBackground(Color.black);
    barLabel.setFont(font);

    valueLabel = new JLabel();
    // A fixed preferred size means GridBagLayout reserves the same space whatever the number of
    // digits in the text.
    valueLabel.setPreferredSize(new Dimension(40, 30));
    valueLabel.setText("0");
    valueLabel.setBackground(Color.black);
    valueLabel.setVerticalAlignment(SwingConstants.TOP);

    if (isProgressBar) {
      // The bar's last argument is gridSize/4, which is 5 with the default gridSize of 20.
      bar = new DiagramProgressBar(minValue, maxValue, gridSize/4);
      bar.setPreferredSize(new Dimension(15, 20));
    }
    grid = new SingleDiagramGridPane(minValue, maxValue, gridSize, gridSize, color);
  }

  public void reset() {
    grid.reset();
  }


}
