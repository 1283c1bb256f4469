/*
 * Two-series form of the scrolling line chart, with scalar ranges and colors. Each series has its
 * own DiagramBuffer of values shifted by its minimum. setValue adds one sample to each buffer and
 * repaints only while the pane is showing, and paint draws the background, the grid and then both
 * lines newest-first from the right edge. setStep creates the buffers, so the constructor depends
 * on calling it.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DoubleDiagramGridPane extends JPanel {

  public static final int MAX_SCREEN_SIZE = 1024;

  protected int maxValue1;
  protected int maxValue2;
  protected int minValue1;
  protected int minValue2;
  protected Color color1;
  protected Color color2;
  protected Color gridColor;
  protected int gridSizeX;
  protected int gridSizeY;
  private DiagramBuffer data1;
  private DiagramBuffer data2;
  private int step;
  private int maxCount;
  private Dimension dim;

  public DoubleDiagramGridPane(int minValue1, int minValue2, int maxValue1, int maxValue2, int gridSizeX, int gridSizeY, Color color1, Color color2) {
    this(minValue1, minValue2, maxValue1, maxValue2, gridSizeX, gridSizeY, color1, color2, new Color(0, 127, 0));
  }

  public DoubleDiagramGridPane(int minValue1, int minValue2, int maxValue1, int maxValue2, int gridSizeX, int gridSizeY, Color color1, Color color2, Color gridColor) {

    this.maxValue1 = maxValue1;
    this.maxValue2 = maxValue2;
    this.minValue1 = minValue1;
    this.minValue2 = minValue2;
    this.color1 = color1;
    this.color2 = color2;
    this.gridColor = gridColor;
    this.gridSizeX = gridSizeX;
    this.gridSizeY = gridSizeY;

    setStep(3);
  }

  public void setValue(int value1, int value2) {

    data1.add(value1 - minValue1);
    data2.add(value2 - minValue2);

    if (isShowing()) {
      repaint();
    }
  }

  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }

  public void setColor(Color color1, Color color2) {
    this.color1 = color1;
    this.color2 = color2;
  }

  public void setgridSizeX(int gridSizeX) {
    this.gridSizeX = gridSizeX;
  }

  public void setgridSizeY(int gridSizeY) {
    this.gridSizeY = gridSizeY;
  }

  /**
   * Replaces both buffers and discards the history; step 3 gives 341 samples, enough to span 1024
   * pixels.
   */
  public void setStep(int step) {
    this.step = step;
    maxCount = MAX_SCREEN_SIZE / step;

    data1 = new DiagramBuffer(maxCount);
    data2 = new DiagramBuffer(maxCount);
  }

  public void setMaxValue(int maxValue1, int maxValue2) {
    this.maxValue1 = maxValue1;
    this.maxValue2 = maxValue2;
  }

  public void setMinValue(int minValue1, int minValue2) {
    this.minValue1 = minValue1;
    this.minValue2 = minValue2;
  }

  /**
   * Lines run upward from the bottom edge, gridSizeY apart, until the next one would fall wholly
   * above the top; vertical lines work the same way from the right edge.
   */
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

    float range1 = 0.0F;
    float range2 = 0.0F;

    // Pixels per unit for each series; with height 150, min 0 and max 50, a stored 20 lands at y
    // 90.
    range1 = (float) height / (maxValue1 - minValue1);
    range2 = (float) height / (maxValue2 - minValue2);

    g.setColor(color1);
    DiagramIterator iterator1 = data1.getIterator();

    x = width;
    if (iterator1.hasMore()) {
      y = (int) (height - iterator1.next() * range1);

      int i = 0;

      // Each older sample sits step pixels further left; the loop ends when the buffer is
      // exhausted or the line has passed the left edge.
      for (i = width - step; iterator1.hasMore() && i > -step; i -= step) {
        y1 = (int) (height - iterator1.next() * range1);
        g.drawLine(i, y1, x, y);
        x = i;
        y = y1;
      }

      // The second series is reached only when the first has at least one sample, so an empty
      // first buffer leaves both series undrawn.
      g.setColor(color2);
      DiagramIterator iterator2 = data2.getIterator();

      x = width;
      if (iterator2.hasMore()) {
        y = (int) (height - iterator2.next() * range2);

        for (i = width - step; iterator2.hasMore() && i > -step; i -= step) {
          y1 = (int) (height - iterator2.next() * range2);
          g.drawLine(i, y1, x, y);
          x = i;
          y = y1;
        }
      } else {
        return;
      }
    } else {
      return;
    }
  }

  /**
   * Rewinds both buffers without clearing their arrays; the iterators read only up to the rewound
   * cursor, so old samples no longer show.
   */
  public void reset() {
    data1.reset();
    data2.reset();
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
