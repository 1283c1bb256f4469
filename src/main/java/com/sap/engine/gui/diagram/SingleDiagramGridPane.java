/*
 * Draws a scrolling line chart over a grid of cells. setValue stores each sample, offset by the
 * current minimum, in a DiagramBuffer sized by setStep. paint clears to black and draws grid lines
 * anchored at the bottom-right corner. It then joins the stored samples step pixels apart,
 * starting at the right edge.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class SingleDiagramGridPane extends JPanel {
  public static final int MAX_SCREEN_SIZE = 1024;

  protected int maxValue;
  protected int minValue;
  protected Color color;
  protected Color gridColor;
  protected int gridSizeX;
  protected int gridSizeY;
  private DiagramBuffer data;
  private int step;
  private int maxCount;

  private Dimension dim;

  public SingleDiagramGridPane(int minValue, int maxValue, int gridSizeX, int gridSizeY, Color color) {
    this(minValue, maxValue, gridSizeX, gridSizeY, color, new Color(0, 127, 0));
  }

  public SingleDiagramGridPane(int minValue, int maxValue, int gridSizeX, int gridSizeY, Color color, Color gridColor) {
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.color = color;
    this.gridColor = gridColor;
    this.gridSizeX = gridSizeX;
    this.gridSizeY = gridSizeY;
    setStep(3);
  }

  public void setValue(int value) {
    data.add(value - minValue);
    // The sample is stored either way; only the repaint waits until the pane is on screen.
    if (isShowing()) {
      repaint();
    }
  }

  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setgridSizeX(int gridSizeX) {
    this.gridSizeX = gridSizeX;
  }

  public void setgridSizeY(int gridSizeY) {
    this.gridSizeY = gridSizeY;
  }

  public void setStep(int step) {
    this.step = step;
    // Buffer capacity is MAX_SCREEN_SIZE / step, which is 341 samples for the default step 3;
    // replacing the buffer discards every sample taken before.
    maxCount = MAX_SCREEN_SIZE / step;
    data = new DiagramBuffer(maxCount);
  }

  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
  }

  protected void drowHorLine(Graphics g, int width, int height) {
    // Lines start one pixel above the bottom edge and move up by gridSizeY, which must be positive
    // or the loop never ends; height 100 and gridSizeY 20 give lines at 99, 79, 59, 39, 19 and -1.
    for (int i = height - 1; i > (-gridSizeY); i -= gridSizeY) {
      g.drawLine(0, i, width, i);
    }
  }

  protected void drowVertLine(Graphics g, int width, int height) {
    for (int i = width - 1; i > (-gridSizeX); i -= gridSizeX) {
      g.drawLine(i, 0, i, height);
    }
  }


  protected void drowPoints(Graphics g, int width, int height) {
    int x = width;
    int x1 = width;
    int y = height;
    int y1 = height;
    float range = 0;
    int q = 0;
    // Pixels per unit of value: height 200 with a range of 0 to 100 gives 2, so a stored 25 is
    // drawn at y = 200 - 50 = 150.
    range = ((float)height) / (maxValue - minValue);
    g.setColor(color);

    DiagramIterator iterator = data.getIterator();

    // draws from the right edge to the left, newest value first
    x = width;
    if (iterator.hasMore()) {
      q = iterator.next();
      if (q != 0) {
        y = (int)(height - q * range);
      } else {
        // A zero sample is drawn at height - 1 rather than at height, so it stays inside the
        // visible area.
        y = height - 1;
      }
      // The loop continues while i > -step, so the last segment may start left of 0 and the line
      // reaches the left edge.
      for (int i = width - step; ((iterator.hasMore()) && (i > (-step))); i = i - step) {
        q = iterator.next();
        y1 = (q != 0) ? (int)(height - q * range) : height - 1;
        g.drawLine(i, y1, x, y);
        x = i;
        y = y1;
      }
    }
  }

  public void reset() {
    data.reset();
  }

  public void paint(Graphics g) {
    dim = this.getSize();
    g.setColor(Color.black);
    g.fillRect(0, 0, dim.width, dim.height);
    g.setColor(gridColor);
    drowHorLine(g, dim.width, dim.height);
    drowVertLine(g, dim.width, dim.height);
    drowPoints(g, dim.width, dim.height);
  }
}
