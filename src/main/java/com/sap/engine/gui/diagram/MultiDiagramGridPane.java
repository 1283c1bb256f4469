/*
 * Draws any number of line charts over one black background with grid lines. Each series keeps its
 * samples in a DiagramBuffer sized for MAX_SCREEN_SIZE pixels at the current step. setValue stores
 * each value minus its series minimum and repaints when showing. paint clears the area, draws
 * horizontal and vertical grid lines from the bottom-right corner, then lets drawPoints walk each
 * buffer's iterator from the right edge leftward, scaling samples by height over the series'
 * max-min range.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class MultiDiagramGridPane extends JPanel {

  public static final int MAX_SCREEN_SIZE = 1024;
  protected int[] maxValues;
  protected int[] minValues;
  protected Color[] colors;
  protected Color gridColor;
  protected int gridSizeX, gridSizeY;
  protected int diagramsCount=0;

  private DiagramBuffer[] data;

  private int step;
  private int maxCount;
  private Dimension dim;

  public MultiDiagramGridPane(int[] minValues, int[] maxValues, int gridSizeX, int gridSizeY, Color[] colors) {
    this(minValues, maxValues, gridSizeX, gridSizeY, colors, new Color(0,127,0));
  }

  public MultiDiagramGridPane(int[] minValues, int[] maxValues, int gridSizeX, int gridSizeY, Color[] colors, Color gridColor) {
    super();
    // The series count comes from maxValues.length; minValues and colors must be at least that
    // long because drawPoints indexes them per series.
    diagramsCount = maxValues.length;
    this.maxValues = new int[diagramsCount];
    this.minValues = new int[diagramsCount];
    // The caller's arrays are kept by reference, not copied, so later changes to them show in the
    // next paint.
    this.maxValues = maxValues;
    this.minValues = minValues;
    this.colors = colors;
    this.gridColor = gridColor;
    this.gridSizeX = gridSizeX;
    this.gridSizeY = gridSizeY;

    data = new DiagramBuffer[diagramsCount];
    // setStep creates the buffers, so data holds no buffers until this call.
    setStep(3);
  }

  public void setValue(int[] values) {
    // One value per series, in order; each is stored less its series minimum, so 75 with minimum
    // 25 is stored as 50.
    for (int i=0; i<values.length; i++)  data[i].add(values[i]-minValues[i]);
    if (isShowing())  repaint();
  }


  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }

  public void setColor(Color[] colors) {
    this.colors = colors;
  }

  public void setgridSizeX(int gridSizeX) {
    this.gridSizeX = gridSizeX;
  }

  public void setgridSizeY(int gridSizeY) {
    this.gridSizeY = gridSizeY;
  }

  public void setStep(int step) {
    this.step = step;
    // With the default step 3 each buffer holds 1024/3 = 341 samples; changing step replaces the
    // buffers and discards stored samples.
    maxCount = MAX_SCREEN_SIZE/step;
    for (int i=0; i<diagramsCount; i++) data[i] = new DiagramBuffer(maxCount);
  }

  public void setMaxValue(int[] maxValues) {
    this.maxValues = maxValues;
  }

  public void setMinValue(int[] minValues) {
    this.minValues = minValues;
  }

  protected void drawHorLine(Graphics g, int width, int height) {
    // Lines start at the bottom row height-1 and move up by gridSizeY until past the top.
    for (int i=height-1; i>-gridSizeY; i-=gridSizeY) {
      g.drawLine(0, i, width, i);
    }
  }

  protected void drawVertLine(Graphics g, int width, int height) {
    for (int i=width-1; i>-gridSizeX; i-=gridSizeX) {
      g.drawLine(i, 0, i, height);
    }
  }

  protected void drawPoints(Graphics g, int width, int height) {
    int x = width;
    int y = height;
    int y1 = height;
    int q, q1;
    float []range = new float[diagramsCount]; //height / (max-min)
    DiagramIterator[] iterators = new DiagramIterator[diagramsCount];
    for (int l=0; l<diagramsCount; l++) {
      // Pixels per unit: with height 200 and range 0 to 100 each unit is 2 pixels, so a stored 50
      // is drawn at y 100.
      range[l] = ((float)height / (maxValues[l]-minValues[l]));
      g.setColor(colors[l]);
      x = width;
      iterators[l] = data[l].getIterator();
      // An empty buffer ends drawing for this and every later series.
      if (!iterators[l].hasMore()) return;
      q = iterators[l].next();
      if (q != 0) {
        y = (int)(height - (q * range[l]));
      } else {
        y = height - 1;
      }
      // Each later sample steps step pixels left and is joined to the previous point; the loop
      // stops when the buffer runs out or x passes -step.
      for (int i=width-step; iterators[l].hasMore() && (i>-step); i-=step){
        q1 = iterators[l].next();
        if (q1 != 0) {
          y1 = (int)(height - (q1 * range[l]));
        } else {
          y1 = height - 1;
        }
        g.drawLine(i, y1, x, y);
        x=i;
        y=y1;
      }
    }
  }

  public void reset() {
    for (int i=0; i<data.length; i++) data[i].reset();
  }

  public void paint(Graphics g) {
    dim = getSize();

    //Clean the picture
    g.setColor(Color.black);
    g.fillRect(0,0,dim.width, dim.height);

    //Draw horizontal lines
    g.setColor(gridColor);
    drawHorLine(g, dim.width, dim.height);

    //Draw vertical lines
    drawVertLine(g, dim.width, dim.height);

    //Draw the diagram
    drawPoints(g, dim.width, dim.height);
  }

}
