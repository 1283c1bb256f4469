/*
 * Draws GC memory data from a GCParser into an in-memory RGB image and writes it out as a GIF.
 * draw() reads the parser batch by batch, merges every batch into one Polyline, then paints the
 * grid, the allocated and used memory curves and the full GC marks. zoom() rebuilds the image at a
 * new size and rescales that same polyline, so it only works after draw() has produced one.
 * initImage() sets the grid sizes, image and graphics that the drawing methods share, and
 * saveImage() encodes whatever image is current. When removed from an HTTP session, the object
 * releases its state.
 */
package com.sap.engine.monitor.infoapp.flight_recorder.gcgraph;

import com.sap.engine.monitor.infoapp.flight_recorder.gcparser.GCParser;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class GCGraph implements HttpSessionBindingListener {

  public static final double NORMAL_ZOOM = 1;
  public static final double LARGE_ZOOM = 5.5;

  public static final String MEM_LABEL = "Memory (KB)";
  public static final String TOTAL_MEM_LABEL = "Allocated Memory";
  public static final String USED_MEM_LABEL = "Used Memory";
  public static final String GC_LABEL = "GC Timestamps";
  public static final String FULL_GC_LABEL = "Full GC";

  private static final int PADX = 50;
  private static final int PADY = 50;
  private static final int STRIPS_INTERVAL = 30;

   //the width in pixels of the X axis on NORMAL_ZOOM;
  private static final int GRID_WIDTH = 690;
   //the height in pixels of the Y axis on NORMAL_ZOOM;
  private static final int GRID_HEIGHT = 330;

  private int gridWidth;

  private int gridHeight;

  private int imageWidth;

  private int imageHeight;

  private static Image ball;

  private GCParser parser;
  private Graphics2D gr;
  private BufferedImage img;
  private Polyline line;
  private NumberFormat nf;

  /**
   * The number format is used only for the time labels on the X axis, which always show at least
   * three fraction digits.
   */
  public GCGraph(GCParser parser) {
    this.parser = parser;
    nf = NumberFormat.getInstance();
    nf.setMinimumFractionDigits(3);
  }

  /**
   * At zoom 3.5 the width is 690*3.5 = 2415 and the height is 330 + (int)(2.5*30) = 405; rounding
   * gives a 2400x390 grid and a 2500x490 image. At zoom 5.5 the height is 330*1.65 = 544, which
   * rounds to 540.
   */
  public void initImage(double zoomLevel) {
    gridWidth = (int) (GRID_WIDTH * zoomLevel);

    gridHeight = GRID_HEIGHT;
    if (zoomLevel > 4) {
      gridHeight = (int) ( GRID_HEIGHT * ( zoomLevel * 0.3) );
    } else {
      if (zoomLevel > 1) {
        gridHeight = GRID_HEIGHT + (int) (( zoomLevel - 1 ) * STRIPS_INTERVAL);
      }
    }

    // Rounding down to a multiple of 30 makes the last grid line drawn by drawGrid fall exactly on
    // the grid edge.
    gridHeight = (gridHeight / STRIPS_INTERVAL) * STRIPS_INTERVAL;
    gridWidth = (gridWidth / STRIPS_INTERVAL) * STRIPS_INTERVAL;

    imageWidth = gridWidth + PADX * 2;
    imageHeight = gridHeight + PADY * 2;

    // A new image and graphics are made on each call, so anything drawn before is discarded.
    img = new BufferedImage(imageWidth, imageHeight,
        BufferedImage.TYPE_INT_RGB);
    gr = img.createGraphics();
  }

  /**
   * Encoder failures, such as an image with more than 256 distinct colors, are rethrown as
   * IOException. The graphics are disposed afterwards, so drawing again needs initImage, which
   * draw and zoom both call.
   */
  public void saveImage(OutputStream out) throws IOException {
    img.flush();
    GifEncoder encoder = new GifEncoder();
    try {
      encoder.encode(img, out);
    } catch (AWTException e) {
      throw new IOException(e.toString());
    }
    gr.dispose();
  }

  public void draw() throws IOException {

      /* create buffered image for drawing */
    initImage(NORMAL_ZOOM);

      /* parse gc input stream */
    ArrayList data = parser.parse();

    // If the parser gives no data at all, the image stays blank and line stays null, so a later
    // zoom does nothing.
    if (data == null) {
      return;
    }

    line = new Polyline(data, gridWidth, gridHeight,
        PADX, PADY);

    int i = 1;
    while ((data = parser.parse()) != null) {
      Polyline poly = new Polyline(data, gridWidth, gridHeight,
          PADX, PADY);
      // Each later batch is appended to the first polyline, and its own copy is destroyed once
      // merged.
      line.appendPolyline(poly);
      poly.destroy();
    }

    // The grid is painted first so the curves and marks land on top of it.
    drawGrid(gr, line.getMinX(), line.getMaxX(),
        (int) line.getMinY(), (int) line.getMaxY(), Color.green);

    line.drawTotalMemory(gr, Color.red.brighter());

    line.drawUsedMemory(gr, Color.yellow.brighter());

    line.drawFullGCMarks(gr, ball);
  }

  public void zoom(double zoomLevel) throws IOException {

    if (line == null){
      return;
    }

      /* create buffered image for drawing */
    initImage(zoomLevel);

    // Each factor is the ratio of the new grid size to the polyline's current extent, which
    // stretches the curves to fill the new grid.
    double xzoom = ((double) gridWidth) / line.getWidth();
    double yzoom = ((double) gridHeight) / line.getHeight();

    line.zoom(xzoom, yzoom);

    drawGrid(gr, line.getMinX(), line.getMaxX(),
        (int) line.getMinY(), (int) line.getMaxY(), Color.green);

    line.drawTotalMemory(gr, Color.red.brighter());

    line.drawUsedMemory(gr, Color.yellow.brighter());

    line.drawFullGCMarks(gr, ball);
  }

  protected void drawGrid(Graphics gr, double mint, double maxt,
                          int minm, int maxm, Color color) {
    Font font = new Font("Sans Serif", Font.BOLD, 9);
    Color colord = color.darker().darker();

    gr.setFont(font);

    int nt = gridWidth / STRIPS_INTERVAL;
    int nm = gridHeight / STRIPS_INTERVAL;
    // With the normal 690x330 grid, nt is 23 and nm is 11. The memory step uses integer division:
    // for memory values 0 to 1000 it is 90, so the top label reads 990.
    double addt = (maxt - mint) / nt;
    int addm = (maxm - minm) / nm;

    for (int i = 0; i <= nt; i++) {
      gr.setColor(colord);
      // Every fifth vertical line reaches 5 px below the grid and carries a time label.
      if (i % 5 == 0) {
        gr.drawLine(STRIPS_INTERVAL * i + PADX, PADY,
            STRIPS_INTERVAL * i + PADX, gridHeight + PADY + 5);
        gr.setColor(color);
        gr.drawString(nf.format(mint + addt * i),
            STRIPS_INTERVAL * i + PADX - 5, gridHeight + PADY + 10 + 8);
      } else {
        gr.drawLine(STRIPS_INTERVAL * i + PADX, PADY,
            STRIPS_INTERVAL * i + PADX, gridHeight + PADY);
      }
    }

    // draw legend
    gr.setColor(color);
    gr.drawString(MEM_LABEL, 5, 41);
    // Each legend entry has a 35 px sample line, then its label 5 px later, and the next entry
    // starts 20 px after that label.
    int nextX = 5 + gr.getFontMetrics(font).stringWidth(MEM_LABEL) + 20;
    gr.setColor(Color.red.brighter());
    gr.drawLine(nextX, 37, (5 + nextX + 30), 37);

    gr.drawString(TOTAL_MEM_LABEL, (5 + nextX + 30) + 5, 41);
    nextX = (5 + nextX + 30) + 5 + gr.getFontMetrics(font).stringWidth(TOTAL_MEM_LABEL) + 20;
    gr.setColor(Color.yellow.brighter());
    gr.drawLine(nextX, 37, (5 + nextX + 30), 37);

    gr.drawString(USED_MEM_LABEL, (5 + nextX + 30) + 5, 41);
    nextX = (5 + nextX + 30) + 5 + gr.getFontMetrics(font).stringWidth(USED_MEM_LABEL) + 20;
    gr.setColor(Color.white.brighter());

    // These sizes are valid here only because the static block waited for the image to load.
    int imgw = ball.getWidth(null);
    int imgh = ball.getHeight(null);
    gr.drawImage(ball, nextX, 41 - imgh, imgw, imgh, null);

    gr.drawString(FULL_GC_LABEL, nextX + imgw + 5, 41);

    int maxStrWidth = gr.getFontMetrics(font).stringWidth(String.valueOf(maxm));

    // Memory labels start left of the grid by the width of the maxm text plus 7 px.
    int x = PADX - maxStrWidth - 7;

    for (int i = 0; i <= nm; i++) {
      gr.setColor(colord);
      // Counted from the bottom, every fifth line gets a 5 px tick left of the grid and carries
      // the memory label.
      if ((nm - i) % 5 == 0) {
        gr.drawLine(PADX - 5, STRIPS_INTERVAL * i + PADY,
            gridWidth + PADX, STRIPS_INTERVAL * i + PADY);
        gr.setColor(color);
        // This baseline works out to 4 px below the grid line it labels.
        gr.drawString(String.valueOf(minm + addm * (nm - i)), x,
            gridHeight + PADY - (STRIPS_INTERVAL * (nm - i) - 4));
      } else {
        if (i % 5 == 0) {
          gr.drawLine(PADX, STRIPS_INTERVAL * i + PADY,
              gridWidth + PADX, STRIPS_INTERVAL * i + PADY);
        } else {
          gr.drawLine(PADX, STRIPS_INTERVAL * i + PADY,
              gridWidth + PADX, STRIPS_INTERVAL * i + PADY);
        }
      }
    }

    gr.setColor(color);

    // draw stamps label
    int strWidth = gr.getFontMetrics(font).stringWidth(GC_LABEL);
    // The axis title is centered across the whole image, 14 px above its bottom edge.
    gr.drawString(GC_LABEL, (imageWidth - strWidth) / 2,
        imageHeight - 9 - 5);
  }

  public void valueBound(HttpSessionBindingEvent hsbe) {
  }

  /**
   * After unbinding, parser and image are gone, so the object must not be drawn or saved again.
   */
  public void valueUnbound(HttpSessionBindingEvent hsbe) {
    parser = null;
    gr.dispose();
    img = null;
    if (line != null) {
      line.destroy();
    }
    line = null;
    nf = null;
  }

  /**
   * Draws, zooms to 3.5, saves and prints the elapsed times in milliseconds.
   */
  public static void main(String args[]) {
    try {
      FileOutputStream out = new FileOutputStream("D:\\new folder\\gif\\img11.gif");
      GCParser parser = new GCParser(null);
      GCGraph graph = new GCGraph(parser);

      long l = System.currentTimeMillis();
      graph.draw();
      graph.zoom(3.5);
      System.out.println("draw " + (System.currentTimeMillis() - l));
      graph.saveImage(out);
      System.out.println("full time: " + (System.currentTimeMillis() - l));
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  static {
    URL ballurl;
    // MediaTracker blocks until the marker image is loaded, so its width and height are known when
    // drawGrid runs.
    ballurl = GCGraph.class.getResource("orange_ball_small.gif");
    ball = Toolkit.getDefaultToolkit().getImage(ballurl);
    MediaTracker m = new MediaTracker(new Container());
    m.addImage(ball, 0);
    try {
      m.waitForAll();
    } catch (InterruptedException e) {
    }
  }
}
