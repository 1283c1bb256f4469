/*
 * Scrolling multi-series line chart drawn over a grid on a black background. Each series keeps its
 * samples, shifted by that series' minimum, in its own DiagramBuffer. setValue adds one sample per
 * series and repaints, and paint draws the grid, then walks each buffer newest-first with a
 * DiagramIterator, putting the newest sample at the right edge. The constructor must call setStep,
 * because that is where the buffers are created.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DiagramGridPane extends JPanel {

  public static final int MAX_SCREEN_SIZE = 1024;

  protected int[] maxValue;
  protected int[] minValue;
  protected Color[] color;
  protected Color gridColor;
  protected int gridSizeX;
  protected int gridSizeY;
  private DiagramBuffer[] data;
  private int step;
  private int count;
  private int maxCount;
  private Dimension dim;

  public DiagramGridPane(int[] minValue, int[] maxValue, int gridSizeX, int gridSizeY, Color[] color) {
    this(minValue, maxValue, gridSizeX, gridSizeY, color, new Color(0, 127, 0));
  }

  public DiagramGridPane(int[] minValue, int[] maxValue, int gridSizeX, int gridSizeY, Color[] color, Color gridColor) {

    this.maxValue = maxValue;
    this.minValue = minValue;
    this.color = color;
    this.gridColor = gridColor;
    this.gridSizeX = gridSizeX;
    this.gridSizeY = gridSizeY;

    // The series count comes from maxValue's length, so minValue, color and every array passed to
    // setValue must be at least that long.
    count = maxValue.length;
    data = new DiagramBuffer[count];

    setStep(3);
  }

  public void setValue(int[] value) {

    for (int i = 0; i < count; i++) {
      data[i].add(value[i] - minValue[i]);
    }

    repaint();
  }

  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }

  public void setColor(Color[] color) {
    this.color = color;
  }

  public void setgridSizeX(int gridSizeX) {
    this.gridSizeX = gridSizeX;
  }

  public void setgridSizeY(int gridSizeY) {
    this.gridSizeY = gridSizeY;
  }

  /**
   * Each call replaces every buffer and drops the history; with step 3, maxCount is 341, enough
   * samples to span 1024 pixels.
   */
  public void setStep(int step) {
    this.step = step;
    maxCount = MAX_SCREEN_SIZE / step;

    for (int i = 0; i < count; i++) {
      data[i] = new DiagramBuffer(maxCount);
    }
  }

  public void setMaxValue(int[] maxValue) {
    this.maxValue = maxValue;
  }

  public void setMinValue(int[] minValue) {
    this.minValue = minValue;
  }

  protected void drowHorLine(Graphics g, int width, int height) {
    for (int i = height - 1; i > -gridSizeY; i -= gridSizeY) {
      g.drawLine(0, i, width, i);
    }
  }

  protected void drowVertLine(Graphics g, int width, int height) {
    for (int i = width - 1; i > -gridSizeX; i -= gridSizeX) {
      g.drawLine(i, 0, i, height);
    }
  }

  protected void drowPoints(Graphics g, int width, int height) {

    int x = width;
    int x1 = width;
    int y = height;
    int y1 = height;

    float range = 0.0F;

    for (int d = 0; d < count; d++) {

      // Pixels per unit of value; with height 200, min 0 and max 100 this is 2, so a stored 42
      // lands at y 116.
      range = (float) height / (maxValue[d] - minValue[d]);

      g.setColor(color[d]);

      DiagramIterator iterator = data[d].getIterator();

      x = width;
      if (iterator.hasMore()) {
        y = (int) (height - iterator.next() * range);

        // The newest sample sits at the right edge and each older one step pixels further left;
        // drawing stops when the buffer runs out or the line passes the left edge.
        for (int i = width - step; iterator.hasMore() && i > -step; i -= step) {
          y1 = (int) (height - iterator.next() * range);
          g.drawLine(i, y1 + 1, x, y);
          x = i;
          y = y1;
        }
      } else {
        // A series with no samples ends drawing for it and for every later series.
        return;
      }
    }
  }

  public void paint(Graphics g) {

    dim = getSize();

    g.setColor(Color.black);
    g.fillRect(0, 0, dim.width, dim.height);

    g.setColor(gridColor);
    drowHorLine(g, dim.width, dim.height);
    drowVertLine(g, dim.width, dim.height);

    drowPoints(g, dim.width, dim.height);
  }
}
