/*
 * Draws a legend of colored symbols with text labels, laid out in as many columns as the panel's
 * width allows. Callers must set the data and the CustomFactory before the panel is sized or
 * painted, because getMinimumSize and paint read both. A resize or new data sets isInitial. The
 * next paint then reloads the font and calls init, which computes row height, column width, column
 * count, row count and column start points into fields. The fill loop in paint reads those fields,
 * walks down each column in turn, and draws "..." when entries outrun the available columns.
 */
package com.sap.miniapps.graphics;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class Legend extends Panel implements ComponentListener {

  /**
   * Version string for CVS/perforce
   */
  public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/Legend.java#5 $";

  private String[] data;
  private CustomFactory customFactory;
  private Point[] columnPositions;
  private int rowNumber;
  private int columnWidth;
  private int rowHeight;
  private int baseLine;
  private Rectangle border;
  /**
   * While true, the next paint reloads the font from the factory and reruns init. The
   * constructor's resize listener and setData set it, and init clears it.
   */
  private boolean isInitial = true;
  private Font font;
  /**
   * Cached result of getMinimumSize. It stays valid until setData clears it.
   */
  private Dimension minSize;

  private final static int BORDER_SIZE = 5;
  private final static int SYMBOL_HEIGHT = 8;
  private final static int SYMBOL_WIDTH = 12;
  private final static int MIN_FONT_SIZE = 9;

  public void componentResized(ComponentEvent ce) {
    isInitial = true;
    repaint();
  }

  public void componentMoved(ComponentEvent ce) {
    /** Do nothing */
  }

  public void componentShown(ComponentEvent ce) {
    /** Do nothing */
  }

  public void componentHidden(ComponentEvent ce) {
    /** Do nothing */
  }

  public Legend() {
    addComponentListener(this);
  }

  public void setData(String[] data) {
    this.data = data;
    // New labels change column width, so layout must be redone and minSize recomputed.
    isInitial = true;
    minSize = null;
  }

  public void setCustomFactory(CustomFactory factory) {
    customFactory = factory;
  }

  /**
   * The size fits a single row holding the widest label at MIN_FONT_SIZE, plus the symbol, the 4
   * px gap and a border on each side. A temporary Frame supplies a Graphics for font metrics
   * before this panel is displayed.
   */
  public Dimension getMinimumSize() {

    if (minSize != null) {
      return minSize;
    }

    Frame f = new Frame();
    f.addNotify();
    Graphics g = f.getGraphics();
    Font actFont = customFactory.getFont(3);
    FontMetrics fm = g.getFontMetrics(new Font(actFont.getName(), actFont
        .getStyle(), MIN_FONT_SIZE));
    int height = fm.getHeight() + 2 * BORDER_SIZE;

    int width = 0;
    for (int i = 0; i < data.length; i++) {
      width = Math.max(width, fm.stringWidth(data[i]));
    }
    width += SYMBOL_WIDTH + 4 + 2 * BORDER_SIZE;
    g.dispose();
    f.dispose();

    minSize = new Dimension(width, height);
    return minSize;
  }

  /**
   * Recursive. Each retry with a one-point-smaller font recomputes every field from scratch, and
   * it stops at MIN_FONT_SIZE.
   */
  private void init(int width, int height, Graphics g) {

    isInitial = false;

    FontMetrics fm = g.getFontMetrics(font);
    rowHeight = fm.getHeight();
    columnWidth = 0;

    for (int i = 0; i < data.length; i++) {
      columnWidth = Math.max(columnWidth, fm.stringWidth(data[i]));
    }
    columnWidth += SYMBOL_WIDTH + 4;

    // compute column number for fixed row number
    int rowFixNumber = (height - 2 * BORDER_SIZE) / rowHeight;
    int columnFixNumber = (width - columnWidth - 2 * BORDER_SIZE)
        / (columnWidth + BORDER_SIZE) + 1;

    // get total info
    if (rowFixNumber >= data.length) {
      columnFixNumber = 1;
    }
    rowNumber = data.length / columnFixNumber;
    rowNumber += (data.length % columnFixNumber == 0) ? 0 : 1;

    // When the grid cannot hold every entry, the font shrinks first. At the minimum size, rows are
    // capped at what fits vertically, and paint truncates with "...".
    if (columnFixNumber * rowFixNumber < data.length) {

      if (font.getSize() > MIN_FONT_SIZE) {
        // try smaller font
        font = new Font(font.getName(), font.getStyle(), font.getSize() - 1);
        init(width, height, g);
        return;
      }

      // this is the fixed position scenario
      rowNumber = rowFixNumber;
    }

    // start position
    baseLine = rowHeight - fm.getDescent();
    int startX = (int) Math
        .max((width - columnFixNumber * (columnWidth + BORDER_SIZE) - BORDER_SIZE) / 2.0,
            BORDER_SIZE);
    int startY = (int) Math.max((height - rowNumber * rowHeight) / 2.0,
        BORDER_SIZE);

    border = new Rectangle(Math.max(startX - BORDER_SIZE + 1, 1),
        Math.max(startY - BORDER_SIZE + 1, 1), columnFixNumber
            * (columnWidth + BORDER_SIZE), rowNumber * rowHeight + BORDER_SIZE);

    // A single column that is wider than the panel also shrinks the font. At the minimum size,
    // rowNumber 0 makes paint put every entry in that one column.
    if (columnFixNumber == 1 && border.x + border.width + BORDER_SIZE > getSize().width) {
      if (font.getSize() > MIN_FONT_SIZE) {
        // try smaller font
        font = new Font(font.getName(), font.getStyle(), font.getSize() - 1);
        init(width, height, g);
        return;
      }

      // this is the fixed position scenario
      rowNumber = 0;
    }

    // With fewer entries than columns, each entry fills one column. Shifting by half the unused
    // columns centres the group.
    if (data.length < columnFixNumber) {
      startX += (columnFixNumber - data.length) * (columnWidth + BORDER_SIZE) / 2;
    }
    columnPositions = new Point[columnFixNumber];
    for (int i = 0; i < columnFixNumber; i++) {
      columnPositions[i] = new Point(startX, startY);
      startX += columnWidth + BORDER_SIZE;
    }
  }

  public void paint(Graphics g) {

    if (data.length == 0) {
      return;
    }

    if (isInitial) {
      font = customFactory.getFont(3);
      init(getSize().width, getSize().height, g);
    }

    g.setColor(customFactory.getColor(4));
    g.fillRect(0, 0, getSize().width, getSize().height);

    if (columnPositions.length == 0) {
      return;
    }

    // Handles the zero set by init's width fallback, and also keeps the modulo below from dividing
    // by zero.
    if (rowNumber == 0 && data.length > 0 && columnPositions.length > 0) {
      rowNumber = data.length;
    }
    
    g.setFont(font);
    int actX = columnPositions[0].x;
    int actY = columnPositions[0].y + baseLine;

    for (int j = 0; j < data.length; j++) {

      // Before the last slot of the last column, if more entries remain, it draws "..." there
      // instead of the entry.
      if (j % rowNumber == rowNumber - 1 && j != data.length - 1) {
        int index = j / rowNumber + 1;
        if (index >= columnPositions.length) {
          // threshold reached
          g.setColor(customFactory.getColor(5));
          g.drawString("...", actX + SYMBOL_WIDTH + 4, actY);
          break;
        }
      }

      g.setColor(customFactory.computeColor(j));
      g.fillRect(actX, actY - SYMBOL_HEIGHT, SYMBOL_WIDTH, SYMBOL_HEIGHT);
      g.setColor(customFactory.getColor(5));
      g.drawRect(actX, actY - SYMBOL_HEIGHT, SYMBOL_WIDTH, SYMBOL_HEIGHT);
      g.drawString(data[j], actX + SYMBOL_WIDTH + 4, actY);

      if (j > rowNumber * columnPositions.length) {
        break;
      }

      // Example with rowNumber 3: entries 2 and 5 end columns 0 and 1, so the next entry starts at
      // the top of the following column.
      if (j % rowNumber == rowNumber - 1) {
        int index = j / rowNumber + 1;
        if (index >= columnPositions.length) {
          break;
        }
        actX = columnPositions[index].x;
        actY = columnPositions[0].y + baseLine;
      }
      else {
        actY += rowHeight;
      }
    }
  }
}
