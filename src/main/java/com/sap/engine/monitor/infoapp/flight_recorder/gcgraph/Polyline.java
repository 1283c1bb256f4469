package com.sap.engine.monitor.infoapp.flight_recorder.gcgraph;

import com.sap.engine.monitor.infoapp.flight_recorder.gcparser.GCEvent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * The collections of a garbage collection log (GCEvent) laid on a grid of width x height pixels
 * whose top left corner is at (padx, pady): the time from the first to the last collection across,
 * the memory from the least to the most figure of the log up.
 */
public class Polyline {

  private List events;
  private final int padx;
  private final int pady;
  private double width;
  private double height;
  private double minX;
  private double maxX;
  private double minY;
  private double maxY;

  public Polyline(List data, int width, int height, int padx, int pady) {
    this.events = new ArrayList(data);
    this.width = width;
    this.height = height;
    this.padx = padx;
    this.pady = pady;
    bounds();
  }

  private void bounds() {
    minX = Double.MAX_VALUE;
    maxX = -Double.MAX_VALUE;
    minY = Double.MAX_VALUE;
    maxY = -Double.MAX_VALUE;
    for (int i = 0; i < events.size(); i++) {
      GCEvent event = (GCEvent) events.get(i);
      minX = Math.min(minX, event.getTime());
      maxX = Math.max(maxX, event.getTime());
      minY = Math.min(minY, Math.min(event.getUsedAfter(), Math.min(event.getUsedBefore(), event.getAllocated())));
      maxY = Math.max(maxY, Math.max(event.getUsedAfter(), Math.max(event.getUsedBefore(), event.getAllocated())));
    }
  }

  /** Takes in the collections of poly; the extent of the grid stays. */
  public void appendPolyline(Polyline poly) {
    events.addAll(poly.events);
    bounds();
  }

  public void destroy() {
    events = new ArrayList();
  }

  public double getMinX() {
    return minX;
  }

  public double getMaxX() {
    return maxX;
  }

  public double getMinY() {
    return minY;
  }

  public double getMaxY() {
    return maxY;
  }

  /** The width in pixels the line takes now. */
  public double getWidth() {
    return width;
  }

  /** The height in pixels the line takes now. */
  public double getHeight() {
    return height;
  }

  /** Stretches the line by xzoom across and yzoom up. */
  public void zoom(double xzoom, double yzoom) {
    width *= xzoom;
    height *= yzoom;
  }

  private int x(double time) {
    return padx + (maxX > minX ? (int) Math.round((time - minX) * width / (maxX - minX)) : 0);
  }

  private int y(double memory) {
    return pady + (int) height - (maxY > minY ? (int) Math.round((memory - minY) * height / (maxY - minY)) : 0);
  }

  /** The memory allocated, from collection to collection. */
  public void drawTotalMemory(Graphics2D gr, Color color) {
    gr.setColor(color);
    for (int i = 1; i < events.size(); i++) {
      GCEvent from = (GCEvent) events.get(i - 1);
      GCEvent to = (GCEvent) events.get(i);
      gr.drawLine(x(from.getTime()), y(from.getAllocated()), x(to.getTime()), y(to.getAllocated()));
    }
  }

  /** The memory in use: down at each collection from before it to after it, up to the next one. */
  public void drawUsedMemory(Graphics2D gr, Color color) {
    gr.setColor(color);
    for (int i = 0; i < events.size(); i++) {
      GCEvent event = (GCEvent) events.get(i);
      int x = x(event.getTime());
      gr.drawLine(x, y(event.getUsedBefore()), x, y(event.getUsedAfter()));
      if (i + 1 < events.size()) {
        GCEvent next = (GCEvent) events.get(i + 1);
        gr.drawLine(x, y(event.getUsedAfter()), x(next.getTime()), y(next.getUsedBefore()));
      }
    }
  }

  /** The ball at the memory in use after each full collection. */
  public void drawFullGCMarks(Graphics2D gr, Image ball) {
    int w = ball.getWidth(null);
    int h = ball.getHeight(null);
    for (int i = 0; i < events.size(); i++) {
      GCEvent event = (GCEvent) events.get(i);
      if (event.isFull()) {
        gr.drawImage(ball, x(event.getTime()) - w / 2, y(event.getUsedAfter()) - h / 2, w, h, null);
      }
    }
  }
}
