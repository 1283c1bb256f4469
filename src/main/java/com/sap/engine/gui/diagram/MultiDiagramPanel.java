/*
 * Shows several live charts in one shared grid pane, with name, raw value and percentage labels
 * for each chart below it and a column of per-chart maximum labels to its left. The constructor
 * sizes the min/max arrays. initDefaults then builds the labels, the default colors and the
 * MultiDiagramGridPane, and initView places them. This order is required because initView reads
 * the label arrays and the grid. Callers then set ranges, names and colors, and each setValue call
 * scales raw values to percentages of each chart's range, updates the labels and passes the
 * percentages to the grid.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MultiDiagramPanel extends JPanel {
  /**
   * Per-chart upper bounds, indexed like the label arrays; setMaxValues stores Integer.MAX_VALUE
   * wherever the caller passed -1.
   */
  protected int[] maxValues;
  protected int[] minValues;
  protected Color[] colors;
  protected int step = 5;
  /**
   * Read only when initDefaults builds the grid during construction, so calling setGridSize
   * afterwards leaves the existing grid's cell size unchanged.
   */
  protected int gridSize = 20;
  protected boolean isProgressBar = true;
  protected int diagramsCount = 0;

  protected MultiDiagramGridPane grid;
  /**
   * initDefaults fixes this at five, the size of the default colors array, so a diagramsCount
   * above five would make setColors index past that array.
   */
  protected int maxDiagramsCount;
  protected JLabel[] maxLabels;
  protected JLabel[] barLabels;
  protected JLabel[] valueLabels;
  protected JLabel[] nameLabels;

  public MultiDiagramPanel(int diagramsCount, boolean isProgressBar) {
    this.isProgressBar = isProgressBar;
    this.diagramsCount = diagramsCount;

    maxValues = new int[diagramsCount];
    minValues = new int[diagramsCount];
    initDefaults();

    initView();

  }

  protected void setMaxDiagramsCount(int maxDiagramsCount) {
    this.maxDiagramsCount = maxDiagramsCount;
  }

  protected void initView() {
    setBackground(Color.black);
    setLayout(new GridBagLayout());

    JPanel labelsPanel = new JPanel();
    labelsPanel.setLayout(new GridBagLayout());
    labelsPanel.setBackground(Color.black);

    JPanel maxLabelsPanel = new JPanel();
    maxLabelsPanel.setLayout(new GridBagLayout());
    maxLabelsPanel.setBackground(Color.black);

    // Two charts share each row of labelsPanel: chart 3, for example, lands in row (3-1)/2 = 1,
    // columns 3 to 5, beside chart 2 in columns 0 to 2.
    for (int i = 0; i < diagramsCount; i++) {
      // even diagrams go into the left half of a row, odd ones into the right half
      if (i % 2 == 0) {
        labelsPanel.add(nameLabels[i], new GridBagConstraints(0, i /2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 3), 0, 0));
        labelsPanel.add(valueLabels[i], new GridBagConstraints(1, i /2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 0, 25), 0, 0));
        labelsPanel.add(barLabels[i], new GridBagConstraints(2, i /2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 15), 0, 0));
      } else {
        labelsPanel.add(nameLabels[i], new GridBagConstraints(3, (i-1) /2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 10, 0, 3), 0, 0));
        labelsPanel.add(valueLabels[i], new GridBagConstraints(4, (i-1) /2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 0, 25), 0, 0));
        labelsPanel.add(barLabels[i], new GridBagConstraints(5, (i-1) /2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
      }
      maxLabelsPanel.add(maxLabels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 3, 0, 3), 0, 0));
    }

    add(maxLabelsPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    // The grid spans two columns and two rows with weight 1.0 in both directions, so it takes all
    // extra space when the panel is resized.
    add(grid, new GridBagConstraints(1, 0, 2, 2, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    add(labelsPanel, new GridBagConstraints(1, 2, 4, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 3), 0, 0));
  }

  public void setGridSize(int gridSize) {
    this.gridSize = gridSize;
  }

  /**
   * Keeps the caller's array and rewrites its -1 entries in place; the array must hold at least
   * diagramsCount entries.
   */
  public void setMaxValues(int[] maxValues) {
    this.maxValues = maxValues;
    for (int i = 0; i < diagramsCount; i++) {
      if (maxValues[i] != -1) {
        maxLabels[i].setText(maxValues[i] + "");
      } else {
        // -1 means no upper bound
        maxValues[i] = Integer.MAX_VALUE;
        maxLabels[i].setText("Max");
      }
    }

  }

  public void setMinValues(int[] minValues) {
    this.minValues = minValues;
  }

  public void setNameLabels(String[] names) {
    for (int i = 0; i < diagramsCount; i++) {
      nameLabels[i].setText(names[i]);
    }
  }

  public void setNameLabels(String name) {
    for (int i = 0; i < diagramsCount; i++) {
      nameLabels[i].setText(name);
    }
  }


  /**
   * The array must hold at least diagramsCount colors; the whole array goes to the grid, and each
   * chart's four labels take its own entry.
   */
  public void setColors(Color[] colors) {
    this.colors = colors;
    grid.setColor(colors);
    for (int i = 0; i < diagramsCount; i++) {      
      maxLabels[i].setForeground(colors[i]);
      nameLabels[i].setForeground(colors[i]);
      barLabels[i].setForeground(colors[i]);
      valueLabels[i].setForeground(colors[i]);
    }
  }

  /**
   * Values are scaled to a percentage of the range from minValues[i] to maxValues[i]; with min 20,
   * max 100 and value 70 the result is (70-20)/(100-20)*100 = 62.
   */
  public void setValue(int[] values) {
    int[] gridValues = new int[diagramsCount];
    for (int i = 0; i < diagramsCount; i++) {
      valueLabels[i].setText("" + values[i]);
      // The difference is cast to float before dividing so the fraction is not truncated by int
      // division, and the int cast then drops the fractional percent. A max of Integer.MAX_VALUE
      // shows 0% for ordinary values. If min equals max, the division gives Infinity or NaN, which
      // the cast turns into Integer.MAX_VALUE or 0.
      barLabels[i].setText("" + (int)((float)(values[i] - minValues[i])/ ((float)maxValues[i] - minValues[i]) * 100) + "%");
      gridValues[i] = (int)((float)(values[i] - minValues[i])/ ((float)maxValues[i] - minValues[i]) * 100);
    }
    grid.setValue(gridValues);

  }

  /**
   * Applies one raw value to every chart, each scaled against its own range: value 50 with ranges
   * 0-100 and 0-200 gives 50% and 25%.
   */
  public void setValue(int value) {
    int[] gridValues = new int[diagramsCount];
    for (int i = 0; i < diagramsCount; i++) {
      valueLabels[i].setText("" + value);
      barLabels[i].setText("" + (int)((float)(value - minValues[i])/ ((float)maxValues[i] - minValues[i]) * 100) + "%");
      gridValues[i] = (int)((float)(value - minValues[i])/ ((float)maxValues[i] - minValues[i]) * 100);
    }
    grid.setValue(gridValues);

  }



  protected void initDefaults() {
    setMaxDiagramsCount(5);
    colors = new Color[maxDiagramsCount];
    colors[0] = Color.green;
    colors[1] = new Color(255, 127, 127);
    colors[2] = Color.orange;
    colors[3] = Color.white;
    colors[4] = Color.lightGray;
    Font font = new Font("serif", Font.PLAIN, 10);

    maxLabels = new JLabel[diagramsCount];
    nameLabels = new JLabel[diagramsCount];
    barLabels = new JLabel[diagramsCount];
    valueLabels = new JLabel[diagramsCount];




    for (int i = 0; i < diagramsCount; i++) {
      // Every chart starts with the range 0 to 100, so its max label reads 100 until setMaxValues
      // changes it.
      maxValues[i] = 100;
      minValues[i] = 0;

      maxLabels[i] = new JLabel();
      maxLabels[i].setBackground(Color.black);
      maxLabels[i].setFont(font);
      if (maxValues[i] != Integer.MAX_VALUE) {
        maxLabels[i].setText(maxValues[i] + "");
      } else {
        maxLabels[i].setText("Max");
      }

      nameLabels[i] = new JLabel();
      nameLabels[i].setText(" ");
      nameLabels[i].setBackground(Color.black);

      barLabels[i] = new JLabel();
      barLabels[i].setText("0%");
      barLabels[i].setBackground(Color.black);
      barLabels[i].setVerticalAlignment(SwingConstants.TOP);
      barLabels[i].setFont(font);

      valueLabels[i] = new JLabel();
      valueLabels[i].setText("0");
      valueLabels[i].setBackground(Color.black);
      valueLabels[i].setVerticalAlignment(SwingConstants.TOP);

    }

    // The grid is built from the default min/max arrays and colors, and it must exist before
    // setColors below, which forwards the palette to it.
    grid = new MultiDiagramGridPane(minValues, maxValues, gridSize, gridSize, colors);
    setColors(colors);
  }

  /**
   * Delegates to the grid only; the labels keep their last text.
   */
  public void reset() {
    grid.reset();
  }


}
