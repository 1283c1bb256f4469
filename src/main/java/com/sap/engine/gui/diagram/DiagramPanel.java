/*
 * Dashboard that pairs a DiagramGridPane chart with one vertical DiagramProgressBar per series,
 * plus labels for each series' maximum, current value and percentage. initDefaults builds every
 * component with range 0 to 100 in green, and then initView places them in a GridBagLayout, so the
 * constructor's order matters. setValue fans one sample array out to the labels, the bars and the
 * chart.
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

public class DiagramPanel extends JPanel {

  protected int count;
  protected int[] maxValues;
  protected int[] minValues;
  protected Color[] colors;
  protected int step = 5;
  protected int gridSize = 20;
  protected boolean isProgressBar = true;
  protected DiagramGridPane grid;
  protected DiagramProgressBar[] bars;
  protected JLabel[] maxLabels;
  protected JLabel[] barLabels;
  protected JLabel[] valueLabels;

  public DiagramPanel(int count, boolean isProgress) {
    this.count = count;
    this.isProgressBar = isProgress;

    maxValues = new int[count];
    minValues = new int[count];
    colors = new Color[count];
    bars = new DiagramProgressBar[count];
    maxLabels = new JLabel[count];
    barLabels = new JLabel[count];
    valueLabels = new JLabel[count];

    initDefaults();
    initView();
  }

  protected void initView() {
    setBackground(Color.black);

    setLayout(new GridBagLayout());
    // With count 2 the chart spans columns 1 and 2 over rows 0 and 1, the bars take columns 3 and
    // 4, and the value and percent labels sit in row 3, leaving row 2 empty.
    add(grid, new GridBagConstraints(1, 0, count, count, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

    for (int i = 0; i < count; i++) {
      add(maxLabels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
              GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
              new Insets(0, 0, 0, 0), 0, 0));

      add(valueLabels[i], new GridBagConstraints(1 + i, count + 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(0, 0, 0, 0), 0, 0));

      add(bars[i], new GridBagConstraints(count + 1 + i, 0, 1, count, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
              new Insets(0, 0, 0, 0), 0, 0));

      add(barLabels[i], new GridBagConstraints(count + 1 + i, count + 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.NORTH, GridBagConstraints.NONE,
              new Insets(0, 0, 0, 0), 0, 0));
    }
  }

  /**
   * The value is only stored; the chart and bars built in initDefaults keep the size that was in
   * force at that time.
   */
  public void setGridSize(int gridSize) {
    this.gridSize = gridSize;
  }

  /**
   * Only the percent labels read the new array; the chart keeps the array it was built with, and
   * each bar keeps its own ints.
   */
  public void setMaxValues(int[] maxValues) {
    this.maxValues = maxValues;
  }

  /**
   * As with setMaxValues, only the percent labels see the new minimums.
   */
  public void setMinValues(int[] minValues) {
    this.minValues = minValues;
  }

  public void setColors(Color[] colors) {
    this.colors = colors;
    for (int i = 0; i < count; i++) {
      maxLabels[i].setForeground(colors[i]);

      barLabels[i].setForeground(colors[i]);

      valueLabels[i].setForeground(colors[i]);

      bars[i].setColor(colors[i]);
    }
    grid.setColor(colors);
  }

  public void setValue(int[] value) {
    for (int i = 0; i < count; i++) {
      valueLabels[i].setText("" + value[i]);
      // Percent is (value - min) / (max - min); with min 0 and max 100 a value
      // of 42 shows 42%.
      barLabels[i].setText("" + (int) (((float) (value[i] - minValues[i]) / (float) (maxValues[i] - minValues[i])) * 100) + "%");
      // The bars and the chart receive the raw value, and each subtracts its own minimum.
      bars[i].setValue(value[i]);
    }


    grid.setValue(value);

  }

  protected void initDefaults() {
    for (int i = 0; i < count; i++) {
      maxValues[i] = 100;
      minValues[i] = 0;
      colors[i] = Color.green;

      Font font = new Font("serif", 0, 10);

      maxLabels[i] = new JLabel();
      maxLabels[i].setText("" + maxValues[i] + "");
      maxLabels[i].setBackground(Color.black);

      barLabels[i] = new JLabel();
      barLabels[i].setText("0%");
      barLabels[i].setBackground(Color.black);
      barLabels[i].setFont(font);

      valueLabels[i] = new JLabel();
      valueLabels[i].setPreferredSize(new Dimension(40, 30));
      valueLabels[i].setText("0");
      valueLabels[i].setBackground(Color.black);
      valueLabels[i].setVerticalAlignment(JLabel.NORTH);

      // Bar cells are a quarter of the grid size, which is 5 pixels with the default of 20.
      bars[i] = new DiagramProgressBar(minValues[i], maxValues[i], gridSize / 4);
      bars[i].setPreferredSize(new Dimension(25, 20));
    }

    // The chart is given the same min, max and color arrays, so changes to their elements also
    // show in the chart.
    grid = new DiagramGridPane(minValues, maxValues, gridSize, gridSize, colors);
  }
}
