/*
 * Draws a line graph of an integer series on black, with a dark green vertical grid line at each
 * sample and a yellow line joining the samples. setValues copies the series and records its range.
 * paint scales each value into the panel inside a five-pixel margin, with the largest value at the
 * top.
 */
package com.sap.engine.services.leakdetector.gui.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JPanel;

public final class JHistoryPanel 
  extends JPanel 
{
  private static final Color BACKGROUND_COLOR = Color.black;
  private static final Color GRID_COLOR = new Color(0x224422);
  private static final Color GRAPH_COLOR = Color.yellow;
  private static final int PADDING = 5;
  
  private int[] values;
  private int maxValue;
  private int minValue;
  
  public JHistoryPanel() 
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    super.setPreferredSize(new Dimension(screenSize.width / 2, screenSize.height / 2));
    
    super.setBackground(BACKGROUND_COLOR);
  }
  
  public JHistoryPanel(int[] values) 
  {
    this();
    
    setValues(values);
  }
  
  public void setValues(int[] values) 
  {
    // Null or empty input clears the graph, and paint then draws only the background.
    if ((values == null)||(values.length == 0)) {
      this.values = null;
      return;
    }

    this.values = (values.clone());
    this.minValue = (this.maxValue = values[0]);
    
    for (int i = 1; i < values.length; i++) {
      if (maxValue < values[i]) maxValue = values[i];
      else if (values[i] < minValue) minValue = values[i]; 
    }
    
    // When all values are equal the range is widened by one so paint never divides by zero; the
    // flat line then lies at the bottom edge.
    if (minValue == maxValue) maxValue++;
  }
  
  public void paint(Graphics g)
  {
    super.paint(g);

    if ((values == null)||(values.length == 0)) 
      return;
    
    int width = super.getWidth() - (2 * PADDING);
    int height = super.getHeight() - (2 * PADDING);
    
    //// Grid.
    
    g.setColor(GRID_COLOR);
    for (int i = 0; i < values.length; i++) {
      int x = (width * i) / values.length;
      x += PADDING;
      g.drawLine(x, 0, x, height);
    }
    
    //// Graph.
    
    g.setColor(GRAPH_COLOR);
    
    int prevX = 0;
    int prevY = 0;
    
    for (int i = 0; i < values.length; i++) {
      int x = (width * i) / values.length;
      // Inverts the value so larger values sit higher: with min 10, max 20 and height 100, the
      // value 15 maps to 50 and 20 maps to 0 before the padding is added.
      int y = (height * (maxValue - values[i])) / (maxValue - minValue); 
      x += PADDING;
      y += PADDING;
      
      if (i != 0)
        g.drawLine(prevX, prevY, x, y);
      
      prevX = x;
      prevY = y;
    }
  }
}
