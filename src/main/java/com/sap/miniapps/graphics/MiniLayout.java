/*
 * Positions up to four registered components in a container: a title strip across the top, a
 * legend on one side, a chart in the remaining space, and a floating window at a stored point.
 * addLayoutComponent records each component from a constraint string, and those strings can also
 * set the legend side and the window point. layoutContainer then sizes only the registered
 * components that are visible. The title's height is subtracted before the legend and chart share
 * the rest, and the window is placed last and kept within the container's right and bottom edges.
 */
package com.sap.miniapps.graphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Point;

/**
 * This is a LayoutManager for a very simple format:
 * TITLE
 *   LEGEND CHART
 * 
 */
public class MiniLayout implements LayoutManager2 {

  /**
   * Version string for CVS/perforce
   */
  public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/MiniLayout.java#5 $";

  /**
   * -1 means the legend size comes from a fraction of the container, bounded below by the legend's
   * minimum size. Any other value is the legend's width (east/west) or height (north/south).
   */
  private int fixSize = -1;
  private Component legend;
  private Component chart;
  private Component title;
  private Component window;
  private Point windowPosition;
  /**
   * The default -1 equals EAST, so the legend sits on the right unless told otherwise.
   */
  private int legendPos = -1;
  private int titleHeight = 20;

  private final static int EAST = -1;
  private final static int SOUTH = 0;
  private final static int WEST = 1;
  private final static int NONE = 2;
  private final static int NORTH = 3;
  
  private final static int HORIZONTAL_LEGEND_FRACTION = 8;
  private final static int VERTICAL_LEGEND_FRACTION = 4;

  public MiniLayout() {
  }

  /**
   * This Constructor creates an MiniLayout with given legendsize
   * 
   * @param fixSize
   *          The size of the legend scroll or of the fixed legend
   */
  public MiniLayout(final int fixSize) {
    this();
    setFixSize(fixSize);
  }

  /**
   * This Constructor creates an MiniLayout with given legendsize
   * 
   * @param fixSize
   *          The size of the legend
   * @param legendPos
   *          position of the legend (East,South,West)
   */
  public MiniLayout(final int fixSize, final int legendPos) {
    this();
    setFixSize(fixSize);
    setLegendPosition(legendPos);
  }

  public void setTitleHeight(final int titleHeight) {
    this.titleHeight = titleHeight;
  }

  /**
   * Only EAST, SOUTH and WEST are accepted here. NORTH and NONE can only be set through constraint
   * strings.
   */
  public void setLegendPosition(final int legendPos) {
    if (legendPos != MiniLayout.EAST && legendPos != MiniLayout.SOUTH && legendPos != MiniLayout.WEST) {
      return;
    }
    this.legendPos = legendPos;
  }

  /**
   * Uses EAST (-1) as the lower bound, so -1 (automatic sizing) and any non-negative size are
   * accepted.
   */
  public void setFixSize(final int fixSize) {
    if (fixSize < MiniLayout.EAST) {
      return;
    }
    this.fixSize = fixSize;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public void layoutContainer(Container parent) {

    boolean legendVisible = false;
    boolean chartVisible = false;
    boolean titleVisible = false;
    boolean windowVisible = false;

    int ncomponents = parent.getComponentCount();
    for (int i = 0; i < ncomponents; i++) {
      Component comp = parent.getComponent(i);
      if (comp.isVisible()) {
        if (legend != null && comp == legend) {
          legendVisible = true;
        }
        else if (chart != null && comp == chart) {
          chartVisible = true;
        }
        else if (title != null && comp == title) {
          titleVisible = true;
        }
        else if (window != null && comp == window) {
          windowVisible = true;
        }
      }
    }

    int width = parent.getSize().width;
    int height = parent.getSize().height;

    Dimension d = new Dimension(0, 0);

    // The title gets the full width and titleHeight, unless its preferred height is 0. When the
    // title is hidden, d stays 0x0, so the offsets below start at the top.
    if (titleVisible) {
      d = title.getPreferredSize();
      d.width = width;
      d.height = d.height == 0 ? 0 : titleHeight;
      title.setSize(d.width, d.height);
      title.setLocation(0, 0);
    }

    if (!legendVisible) {
      if (!chartVisible) {
        return;
      }
      chart.setSize(width, height - d.height);
      chart.setLocation(0, d.height);
      System.out.println("chart width: " + width + " height: " + chart.getSize().height);
    }
    else {
      Dimension minimumSize = legend.getMinimumSize();

      switch (legendPos) {
        case EAST:
          int legendWidth;
          if (fixSize != -1) {
            legendWidth = Math.min(fixSize, width);
          }
          else {
            // Example: width 400 and legend minimum width 80 give max(100, 80) = 100 for the
            // legend, and the chart gets 300.
            legendWidth = Math.max(width / VERTICAL_LEGEND_FRACTION, minimumSize.width);
          }
          int adjustedHeight = height - d.height;
          legend.setSize(legendWidth, adjustedHeight);
          legend.setLocation(width - legendWidth, d.height);

          if (!chartVisible) {
            return;
          }
          
          chart.setSize(width - legendWidth, adjustedHeight);
          chart.setLocation(0, d.height);
          break;
        case NORTH:
          int legendHeight;
          if (fixSize != -1) {
            legendHeight = Math.min(fixSize, height - d.height);
          }
          else {
            // Example: height 340 and titleHeight 20 give 320/8 = 40, unless the legend's minimum
            // height is larger.
            legendHeight = Math.max((height - titleHeight)
                / HORIZONTAL_LEGEND_FRACTION, minimumSize.height);
          }
          legend.setSize(width, legendHeight);
          legend.setLocation(0, d.height);
          
          if (!chartVisible) {
            return;
          }
          
          chart.setSize(width, height - d.height - legendHeight);
          chart.setLocation(0, d.height + legendHeight);
          break;
        case WEST:
          if (fixSize != -1) {
            legendWidth = Math.min(fixSize, width);
          }
          else {
            legendWidth = Math.max(width / VERTICAL_LEGEND_FRACTION, minimumSize.width);
          }
          adjustedHeight = height - d.height;
          legend.setSize(legendWidth, adjustedHeight);
          legend.setLocation(0, d.height);
          
          if (!chartVisible) {
            return;
          }
          
          chart.setSize(width - legendWidth, adjustedHeight);
          chart.setLocation(legendWidth, d.height);
          break;
        case SOUTH:
          if (fixSize != -1) {
            legendHeight = Math.min(fixSize, height - d.height);
          }
          else {
            legendHeight = Math.max((height - titleHeight)
                / HORIZONTAL_LEGEND_FRACTION, minimumSize.height);
          }
          legend.setSize(width, legendHeight);
          legend.setLocation(0, height - legendHeight);
          
          if (!chartVisible) {
            return;
          }
          
          chart.setSize(width, height - d.height - legendHeight);
          chart.setLocation(0, d.height);
          break;
        // The legend is left unsized and unplaced, and the chart takes all space below the title.
        case NONE:
          if (!chartVisible) {
            return;
          }
          
          chart.setSize(width, height - d.height);
          chart.setLocation(0, d.height);
          break;
      }
    }
    
    // Position is adjusted on a copy, so repeated layouts start again from the stored value.
    if (windowVisible) {
      Point windowPosition = new Point(this.windowPosition);
      Dimension windowDimension = window.getPreferredSize();
      
      // A Tooltip goes 22 px below the stored point, or is moved up by its own height when that
      // would pass the bottom edge. Other windows move up only on overflow.
      if (window instanceof Tooltip) {
        if (windowPosition.y + 22 + windowDimension.height > height) {
          windowPosition.y = Math.max(0, windowPosition.y - windowDimension.height);
        }
        else {
          windowPosition.y += 22;
        }
      }
      else {
        if (windowPosition.y + windowDimension.height > height) {
          windowPosition.y = Math.max(0, windowPosition.y - windowDimension.height);
        }
      }

      // Shifts left so the right edge fits, but not past x = 0.
      if (windowPosition.x + windowDimension.width > width) {
        windowPosition.x = Math.max(0, width - windowDimension.width);
      }

      window.setVisible(windowVisible);
      window.setSize(windowDimension.width, windowDimension.height);
      window.setLocation(windowPosition.x, windowPosition.y);
    }
  }

  /**
   * A fixed 10x10, which the preferred size also returns, so the container's own size drives the
   * layout.
   */
  public Dimension minimumLayoutSize(Container parent) {
    return new Dimension(10, 10);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return minimumLayoutSize(parent);
  }

  /**
   * Constraints are matched case-insensitively. Side names register the legend and set its side,
   * while "LEGEND" keeps the current side.
   */
  public void addLayoutComponent(Component comp, Object constraints) {

    if (!(constraints instanceof String)) {
      return;
    }

    String key = ((String) constraints).toUpperCase();

    if ("CENTER".equals(key) || "CHART".equals(key)) {
      chart = comp;
    }
    else if ("TITLE".equals(key)) {
      title = comp;
    }
    else if ("LEGEND".equals(key)) {
      legend = comp;
    }
    else if ("EAST".equals(key)) {
      legend = comp;
      legendPos = MiniLayout.EAST;
    }
    else if ("SOUTH".equals(key)) {
      legend = comp;
      legendPos = MiniLayout.SOUTH;
    }
    else if ("WEST".equals(key)) {
      legend = comp;
      legendPos = MiniLayout.WEST;
    }
    else if ("NORTH".equals(key)) {
      legend = comp;
      legendPos = MiniLayout.NORTH;
    }
    else if ("NONE".equals(key)) {
      legend = comp;
      legendPos = MiniLayout.NONE;
    }
    else if (key.startsWith("X=")) {

      int index = key.indexOf("Y=");
      int x = 0;
      int y = 0;

      try {
        x = Integer.parseInt(key.substring(2, index));
        y = Integer.parseInt(key.substring(index + 2));
      }
      catch (NumberFormatException e) {
        e.printStackTrace();
      }
      
      window = comp;
      windowPosition = new Point(x, y);
    }
  }

  public Dimension maximumLayoutSize(Container target) {
    return null;
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.0f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.0f;
  }

  public void invalidateLayout(Container target) {
  }

}
