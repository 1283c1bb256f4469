/*
 * Vertical segmented bar meter with a peak marker. setValue stores the value as an offset from the
 * minimum and tracks a held peak. paint fills cells from the bottom up in proportion to that
 * offset, and colors the peak cell separately when isMaxValue is set.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DiagramProgressBar extends JPanel {

  protected int maxValue;
  protected int minValue;
  protected Color color;
  protected Color bgColor;
  protected Color maxColor;
  protected int gridSize;
  protected int maxTact = 0;
  protected int delayTact = 5;
  protected boolean isMaxValue = true;
  private int currentMax;
  private int currentValue;
  private Dimension dim;

  public DiagramProgressBar() {
    this(0, 100, 10);
  }

  public DiagramProgressBar(int minValue, int maxValue, int gridSize) {
    this(minValue, maxValue, gridSize, true);
  }

  public DiagramProgressBar(int minValue, int maxValue, int gridSize, boolean isMaxValue) {
    this(minValue, maxValue, gridSize, isMaxValue, Color.green, new Color(0, 100, 0), new Color(200, 10, 10));
  }

  public DiagramProgressBar(int minValue, int maxValue, int gridSize, boolean isMaxValue, Color color, Color bgColor, Color maxColor) {

    this.maxValue = maxValue;
    this.minValue = minValue;
    currentMax = minValue;
    currentValue = minValue;
    this.color = color;
    this.bgColor = bgColor;
    this.maxColor = maxColor;
    this.isMaxValue = isMaxValue;
    this.gridSize = gridSize;
  }

  /**
   * maxTact counts calls since the last new peak; with delayTact 5, a peak of 80 followed by lower
   * values is held for five calls, and on the sixth currentMax drops to -1 so the current value
   * becomes the new peak.
   */
  public void setValue(int value) {
    currentValue = value - minValue;
    maxTact++;

    if (maxTact > delayTact) {
      currentMax = -1;
    }

    if (currentValue > currentMax) {
      currentMax = currentValue;
      maxTact = 0;
    }

    if (isShowing()) {
      repaint();
    }
  }

  public void setBgColor(Color bgColor) {
    this.bgColor = bgColor;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setDelayTact(int delayTact) {
    this.delayTact = delayTact;
  }

  public void setgridSize(int gridSize) {
    this.gridSize = gridSize;
  }

  public void setIsMaxValue(boolean isMaxValue) {
    this.isMaxValue = isMaxValue;
  }

  public void setMaxColor(Color maxColor) {
    this.maxColor = maxColor;
  }

  public void setMaxTact(int maxTact) {
    this.maxTact = maxTact;
  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
  }

  public void paint(Graphics g) {
    dim = getSize();

    g.setColor(Color.black);
    g.fillRect(0, 0, dim.width, dim.height);

    g.setColor(bgColor);

    // With height 100 and gridSize 5 there are 20 cells; a value of 42 in a range of 0 to 100
    // lights 8 cells, and a peak of 80 marks cell 16.
    int gridCount = (int) ((float) dim.height / gridSize + 0.5);
    int y = dim.height - gridSize + 1;
    int x2 = dim.width - 2;

    int value = (int) (((float) currentValue / (maxValue - minValue)) * gridCount);
    int max = (int) (((float) currentMax / (maxValue - minValue)) * gridCount);

    for (int i = 0; y > -gridSize; i++) {

      g.setColor(bgColor);
      if (i < value) {
        g.setColor(color);
      }

      if (isMaxValue) {
        if (i == max) {
          g.setColor(maxColor);
        }
      }

      // Cells are drawn bottom up, one pixel shorter than gridSize to leave a gap, until the next
      // cell would lie wholly above the top edge.
      g.fillRect(1, y, dim.width, gridSize - 1);
      y -= gridSize;
    }
  }
}
