/*
 * Draws a pie chart of integer values with optional labels and highlights the sector under the
 * mouse. setValues copies the data and precomputes each sector's start angle in whole degrees and
 * in radians, plus a color per sector. paint fills the arcs, pushes the selected sector outward
 * and draws label boxes at the rim. Mouse motion calls getSectorIndex, which maps a point back to
 * a sector using the same precomputed angles, and repaints only when the selection changes.
 */
package com.sap.engine.services.leakdetector.gui.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.swing.JComponent;

public final class JPieChart
  extends JComponent
  implements MouseMotionListener
{
  private static final double PI = 3.14159265358979323846;
  private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00%");
  private static final Color LABEL_BACKGROUND_COLOR = new Color(0xffffff);
  private static final Color LABEL_FOREGROUND_COLOR = new Color(0x888888);
  private static final Color LABEL_BORDER_COLOR = new Color(0x336699);
  private static final Font FONT = new Font("Sans serif", Font.PLAIN, 12);
  private static final int LABEL_BORDER_WIDTH = 2;
  private static final int LABEL_PADDING_WIDTH = 2;
  
  /**
   * Measured once for the fixed font in the constructor and used to size every label box.
   */
  private FontMetrics fontMetrics;
  private int fontHeight;
  private int fontLeadingPlusAscent;
  
  private int sum;
  private int[] values;
  private String[] labels;
  /**
   * Both arrays have one more entry than values: entry i is where sector i starts, entry i + 1 is
   * where it ends, and the last entry is 360 degrees.
   */
  private double[] sectorStartRadians;
  private int[] sectorStartDegrees;
  private Color[] colors;
  /**
   * Index of the sector under the mouse, or -1 when there is none.
   */
  private int selectionIndex = -1;
  
  public JPieChart()
  {
    fontMetrics = getFontMetrics(FONT);
    fontHeight = fontMetrics.getHeight();
    fontLeadingPlusAscent = fontMetrics.getLeading() + fontMetrics.getAscent();
    
    super.addMouseMotionListener(this);
  }
  
  public void setValues(int[] values, String[] labels)
  {
    // Any earlier selection is dropped because its index may not exist in the new data.
    selectionIndex = -1;
    if ((values == null)||(values.length == 0))
      this.values = null;
    else
      this.values = (values.clone());
    
    if (this.values == null)
      return;
    
    this.labels = (labels == null) ? null : (labels.clone());
    if ((this.labels != null)&&(this.labels.length != this.values.length))
      throw new IllegalArgumentException();
    
    sectorStartRadians = new double[values.length + 1];
    sectorStartDegrees = new int[values.length + 1];
    
    sum = 0;
    for (int i = 0; i < values.length; i++)
      sum += values[i];
    
    int partialSum = 0;
    // Starts are rounded to whole degrees because fillArc takes integer angles. The radians come
    // from those rounded degrees, so hit testing matches the drawn edges. For values 1, 1, 2 the
    // sum is 4, the factor is 90, and the starts are 0, 90, 180 and 360.
    double factor = 360d / sum;
    for (int i = 0; i < values.length; i++) {
      sectorStartDegrees[i] = round(partialSum * factor);
      sectorStartRadians[i] = sectorStartDegrees[i] * PI / 180d;
      partialSum += values[i];
    }
    sectorStartRadians[values.length] = 2 * PI;
    sectorStartDegrees[values.length] = 360;
    
    //// Compute the sectors' colors.
    
    //
    // The colors are n points spread evenly on a circle of radius r around the grey
    // point (1/2, 1/2, 1/2) in a plane normal to (1, 1, 1); the three coordinates are
    // cosines shifted by 120 degrees. Each coordinate is then mapped to 255 - round(256 * c).
    // Finally the colors are picked with a stride of n / 3 so that adjacent sectors differ.
    //
    
    int n = 3 * (values.length / 3) + 2;
    // For 4 values n is 3 * 1 + 2 = 5 palette colors, and the stride n / 3 is 1.
    colors = new Color[n];
    double sqrt2 = Math.sqrt(2.0);
    double aDiv2 = sqrt2 / 2.0;
    double r = Math.sqrt(6.0) / 6.0;
    double phiStep = (2 * PI) / n;
    
    for (int i = 0; i < n; i++) {
      double phi = i * phiStep;
      double x = (aDiv2 - r * Math.cos(phi)) / Math.sqrt(2.0);  
      double y = (aDiv2 - r * Math.cos(phi + (2 * PI / 3))) / Math.sqrt(2.0);  
      double z = (aDiv2 - r * Math.cos(phi + 2 * (2 * PI / 3))) / Math.sqrt(2.0);
      int red = 255 - round(256 * x);
      int green = 255 - round(256 * y);
      int blue = 255 - round(256 * z);
      colors[i] = new Color(red, green, blue);
    }
    
    Color[] oldColors = colors;
    colors = new Color[values.length];
    for (int i = 0; i < values.length; i++)
      colors[i] = oldColors[((n / 3) * i) % n];
    
    repaint();
  }
  
  public void paint(Graphics g) 
  {
    if (values == null)
      return;

    int width = super.getWidth();
    int height = super.getHeight();
    // The radius is nine twentieths of the shorter side; a 400 by 300 component gets radius 135.
    // getSectorIndex repeats this formula, so both must change together.
    int radius = (Math.min(width, height) * 9) / 20;
    int diameter = 2 * radius;
    int halfWidth = width / 2;
    int halfHeight = height / 2;
    int upperLeftX = halfWidth - radius;
    int upperLeftY = halfHeight - radius;
    
    for (int i = values.length - 1; i >= 0; i--) {
      //// Sectors.
      g.setColor(colors[i % colors.length]);
      
      int startAngle = sectorStartDegrees[i];
      int endAngle = sectorStartDegrees[i + 1];
    
      int x0 = upperLeftX;
      int y0 = upperLeftY;
      // The selected sector moves outward along its middle angle by a tenth of the radius. y is
      // subtracted because screen y grows downward while arc angles run counterclockwise from
      // three o'clock.
      if (i == selectionIndex) {
        double phi = (sectorStartRadians[i] + sectorStartRadians[i + 1]) / 2;
        x0 += round((radius * Math.cos(phi)) / 10d);
        y0 -= round((radius * Math.sin(phi)) / 10d);
      }
      g.fillArc(x0, y0, diameter, diameter, startAngle, endAngle - startAngle);
    }
    
    // Labels are drawn only for sectors larger than a fifteenth of the total, that is over 24
    // degrees, so small slices get text only when selected.
    if (labels != null)
      for (int i = Math.min(labels.length, values.length) - 1; i >= 0; i--)
        if ((labels[i] != null)&&((values[i] * 15) > sum))
          paintDescriptiveTextOf(i, halfWidth, halfHeight, radius, g);
    
    // Painted last so the selected sector's full text lies over the other labels.
    if (selectionIndex != -1)
      paintDescriptiveTextOf(selectionIndex, halfWidth, halfHeight, radius, g);
  }
  
  private void paintDescriptiveTextOf(int index, int halfWidth, int halfHeight, int radius, Graphics g)
  {
    // The box is centred horizontally on the point where the sector's middle angle meets the rim,
    // with the text baseline at that point.
    double phi = (sectorStartRadians[index] + sectorStartRadians[index + 1]) / 2;
    int x = round(halfWidth + (radius * Math.cos(phi)));
    int y = round(halfHeight - (radius * Math.sin(phi)));
    String text = (index == selectionIndex) ? getDescriptiveText(index) : labels[index];
    int stringWidth = fontMetrics.stringWidth(text);
    int halfStringWidth = stringWidth / 2;
    
    g.setColor((index == selectionIndex) ? Color.black : LABEL_BORDER_COLOR);
    // A smaller white rectangle is drawn over this outer one in the border color, leaving a
    // two-pixel frame around two pixels of padding.
    g.fillRect(x - halfStringWidth - LABEL_PADDING_WIDTH - LABEL_BORDER_WIDTH,
      y - fontLeadingPlusAscent - LABEL_PADDING_WIDTH  - LABEL_BORDER_WIDTH, 
      stringWidth + (2 * (LABEL_PADDING_WIDTH + LABEL_BORDER_WIDTH)),
      fontHeight + (2 * (LABEL_PADDING_WIDTH + LABEL_BORDER_WIDTH)));
    
    g.setColor(LABEL_BACKGROUND_COLOR);
    g.fillRect(x - halfStringWidth - LABEL_PADDING_WIDTH,
      y - fontLeadingPlusAscent - LABEL_PADDING_WIDTH, 
      stringWidth + (2 * LABEL_PADDING_WIDTH),
      fontHeight + (2 * LABEL_PADDING_WIDTH));
    
    g.setColor((index == selectionIndex) ? Color.black : LABEL_FOREGROUND_COLOR);
    g.drawString(text, x - halfStringWidth, y);
  }
  
  public int getSectorIndex(int x, int y)
  {
    int width = super.getWidth();
    int height = super.getHeight();
    int radius = (Math.min(width, height) * 9) / 20;

    // Moves the origin to the centre and flips y, so the atan2 angle follows the same
    // counterclockwise orientation as the arcs.
    x -= width / 2;
    y = (height / 2) - y;      
    
    if ((x * x) + (y * y) > radius * radius)
      return -1;
    
    double phi = Math.atan2(y, x);
    // atan2 returns -pi to pi; adding 2 pi maps this onto the 0 to 2 pi range of the stored
    // starts.
    if (phi < 0)
      phi += (2 * PI);

    // Scanning from the last sector returns the first one whose start does not exceed the angle.
    for (int i = values.length - 1; i >= 0; i--)
      if (phi >= sectorStartRadians[i])
        return i;
    
    return -1;
  }
  
  public String getDescriptiveText(int index)
  {
    StringBuffer buffer = new StringBuffer();
    
    if ((labels != null)&&(index < labels.length)&&
      (labels[index] != null)&&(labels[index].length() != 0))
      buffer.append(labels[index]).append(": ");
    
    // Label "Foo", value 25 and sum 100 give "Foo: 25 (25.00%)"; without a label the text is only
    // "25 (25.00%)".
    buffer.append(values[index]).append(" (").
      append(DECIMAL_FORMAT.format(values[index] / (double)sum)).
      append(")");
    
    return buffer.toString();
  }
  
  private static int round(double d)
  {
    // Adds 0.5 and truncates, which rounds halves up for non-negative input.
    return (int)(d + 0.5);
  }

  public void mouseDragged(MouseEvent e)
  {
    // Dragging updates the selection exactly as plain motion does.
    mouseMoved(e);
  }

  public void mouseMoved(MouseEvent e)
  {
    if (values == null)
      return;
    
    int oldSelectionIndex = selectionIndex;
    selectionIndex = getSectorIndex(e.getX(), e.getY());
    
    if (selectionIndex != oldSelectionIndex)
      repaint();
  }
}
