/*
 * Builds a vertical, scrollable stack of diagram panels and drives them from a background feeder
 * thread. The constructor lays out the scroll pane, fills panelsVector with panelsCount panels of
 * one kind (DoubleDiagramPanel or SingleDiagramPanel, chosen by isDouble), then starts the feeder.
 * The public setters forward element i of their arrays to the panel at index i, and reset clears
 * each panel. The addNotify and removeNotify methods stop the feeder when the component leaves its
 * container and start a new one when it is added back.
 */
package com.sap.engine.gui.diagram;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Scrollable column of single or double diagram panels, fed by its own background thread started
 * in the constructor.
 */
public class RuntimeScrollablePanel extends JPanel implements Runnable {
  Border etchedBorder = BorderFactory.createEtchedBorder();
  GridBagLayout gridBagLayout = new GridBagLayout();
  BorderLayout borderLayout = new BorderLayout();
  JPanel panel = new JPanel();
  JScrollPane panelScrollPane = new JScrollPane(panel); //used to scroll the panel
  /**
   * Holds the inner diagram panels, not their bordered wrappers, in row order, so index i here is
   * both grid row i and element i of every setter array.
   */
  Vector panelsVector = new Vector();
  int panelsCount;
  boolean isDouble;
  /**
   * Non-null while a feeder is meant to run; removeNotify clears it so addNotify can tell that a
   * new thread is needed.
   */
  Thread feedThread;

  public RuntimeScrollablePanel(int panelsCount, boolean isDouble) {
    this.panelsCount = panelsCount;
    this.isDouble = isDouble;
    try {
      // Any exception from the layout setup is printed, and construction continues with the panel
      // building and the thread start.
      initScrollablePanel(); //put the scroll pane in the center of this panel
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // The isDouble flag fixes the panel type in panelsVector; every setter casts to that type, so
    // calling the other overload is silently ignored.
    if (isDouble) {
      initDoublePanel();
    } else {
      initSinglePanel();
    }
    // The thread starts at the end of construction, after panelsVector is filled, so run sees all
    // panels.
    feedThread = new Thread(this);
    feedThread.setDaemon(true);
    feedThread.start();
  }

  private void initScrollablePanel() throws Exception { //Instance panel in the center
    this.setLayout(borderLayout);
    panel.setLayout(gridBagLayout);
    this.add(panelScrollPane, BorderLayout.CENTER);
    panel.setBorder(etchedBorder);
  }

  /**
   * Each diagram is wrapped in a raised bevel panel for its border, but only the inner diagram
   * panel is kept, so later casts in the setters reach it directly.
   */
  public void initDoublePanel() {
    Color c1 = new Color(0, 255, 0);
    Color c2 = new Color(255, 127, 127);

    for (int i = 0; i < panelsCount; i++) {
      DoubleDiagramPanel diagramPanel = new DoubleDiagramPanel(true);
      diagramPanel.setColors(c1, c2);
      // The 250x150 preferred size fixes each row's height, so the scroll pane scrolls once the
      // stacked rows are taller than the viewport.
      diagramPanel.setPreferredSize(new Dimension(250, 150));
      JPanel aPanel = new JPanel();
      aPanel.setLayout(new BorderLayout());
      aPanel.add(diagramPanel, BorderLayout.CENTER);
      aPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      // One panel per grid row; the 0.1 weightx lets panels stretch to the scroll pane width.
      panel.add(aPanel, new GridBagConstraints(0, i, 1, 1, 0.1, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      panelsVector.addElement(diagramPanel);
    }
  }

  public void initSinglePanel() {
    Color c = new Color(0, 255, 0);

    for (int i = 0; i < panelsCount; i++) {
      // Passing true gives each single diagram its vertical progress bar next to the grid.
      SingleDiagramPanel diagramPanel = new SingleDiagramPanel(true);
      diagramPanel.setColor(c);
      diagramPanel.setPreferredSize(new Dimension(250, 150));
      JPanel aPanel = new JPanel();
      aPanel.setLayout(new BorderLayout());
      aPanel.add(diagramPanel, BorderLayout.CENTER);
      aPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      panel.add(aPanel, new GridBagConstraints(0, i, 1, 1, 0.1, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      panelsVector.addElement(diagramPanel);
    }
  }

  /**
   * Each value goes to SingleDiagramPanel.setMaxValue, which also rescales that panel's bar and
   * grid, and Integer.MAX_VALUE is shown as "Max". A shorter array leaves the remaining panels
   * unchanged.
   */
  public void setMaxValues(int[] maxValues) {
    if (!isDouble) {
      // Iterates over the argument length, not panelsCount; a longer array throws
      // ArrayIndexOutOfBoundsException from elementAt.
      for (int i = 0; i < maxValues.length; i++) {
        SingleDiagramPanel singleDiagramPanel = (SingleDiagramPanel)panelsVector.elementAt(i);      
        singleDiagramPanel.setMaxValue(maxValues[i]);
        panelsVector.setElementAt(singleDiagramPanel, i);
      }
    }
  }

  /**
   * Pairs element i of both arrays for the two series of panel i.
   */
  public void setMaxValues(int[] maxValue1, int[] maxValue2) {
    // Arrays of unequal length are ignored without any error.
    if (isDouble && (maxValue1.length == maxValue2.length)) {
      for (int i = 0; i < maxValue1.length; i++) {
        DoubleDiagramPanel doubleDiagramPanel = (DoubleDiagramPanel)panelsVector.elementAt(i);
        doubleDiagramPanel.setMaxValues(maxValue1[i], maxValue2[i]);
        panelsVector.setElementAt(doubleDiagramPanel, i);
      }
    }
  }

  public void setNames(String[] name) {
    if (!isDouble) {
      for (int i = 0; i < name.length; i++) {
        SingleDiagramPanel singleDiagramPanel = (SingleDiagramPanel)panelsVector.elementAt(i);      
        singleDiagramPanel.setNameLabel(name[i]);
        panelsVector.setElementAt(singleDiagramPanel, i);
      }
    }
  }

  public void setNames(String[] name1, String[] name2) {
    if (isDouble && (name1.length == name2.length)) {
      for (int i = 0; i < name1.length; i++) {
        DoubleDiagramPanel doubleDiagramPanel = (DoubleDiagramPanel)panelsVector.elementAt(i);
        doubleDiagramPanel.setNameLabels(name1[i], name2[i]);
        panelsVector.setElementAt(doubleDiagramPanel, i);
      }
    }
  }

  /**
   * Each value replaces the panel's shown reading and appends one sample to its grid history. The
   * feeder thread keeps writing its own values every 100 ms, so values set here are mixed with the
   * generated ones.
   */
  public void addValues(int[] value) {
    if (!isDouble) {
      for (int i = 0; i < value.length; i++) {
        SingleDiagramPanel singleDiagramPanel = (SingleDiagramPanel)panelsVector.elementAt(i);      
        singleDiagramPanel.setValue(value[i]);
        panelsVector.setElementAt(singleDiagramPanel, i);
      }
    }

  }

  public void addValues(int[] value1, int[] value2) {
    if (isDouble && (value1.length == value2.length)) {
      for (int i = 0; i < value1.length; i++) {
        DoubleDiagramPanel doubleDiagramPanel = (DoubleDiagramPanel)panelsVector.elementAt(i);
        doubleDiagramPanel.setValue(value1[i], value2[i]);
        panelsVector.setElementAt(doubleDiagramPanel, i);
      }
    }
  }

  /**
   * For single panels only the grid history is cleared; the value and percentage labels keep their
   * last text until the next value arrives.
   */
  public void reset() {
    if (isDouble) {
      for (int i = 0; i < panelsVector.size(); i++) {
        DoubleDiagramPanel doubleDiagramPanel = (DoubleDiagramPanel)panelsVector.elementAt(i);
        doubleDiagramPanel.reset();    
      }
    } else {
      for (int i = 0; i < panelsVector.size(); i++) {
        SingleDiagramPanel singleDiagramPanel = (SingleDiagramPanel)panelsVector.elementAt(i);
        singleDiagramPanel.reset();
      }
    }
  }

  /**
   * On the first display the constructor's thread is still stored, so no second feeder starts;
   * after a removeNotify the field is null and a fresh feeder begins.
   */
  public void addNotify() {
    super.addNotify();
    if (feedThread == null) {
      feedThread = new Thread(this);
      feedThread.setDaemon(true);
      feedThread.start();
    }
  }

  public void removeNotify() {
    super.removeNotify();
    // Interrupting wakes the feeder from its sleep so run returns, and clearing the field lets a
    // later addNotify start a new one.
    if (feedThread != null) {
      feedThread.interrupt();
      feedThread = null;
    }
  }

  // Feeds all diagrams with random-walk values in [0, 100] every 100 ms
  public void run() {
    // isDouble is fixed at construction, so this branch is taken once for the life of the thread.
    if (isDouble) {
      int x1 = (int)(Math.random()* 100);
      int x2 = (int)(Math.random()* 100);
      int v1 = 0;
      int v2 = 0;
      int p = 0;

      while (true) {
        v1 = 50 - (int)(Math.random()* 100);
        v2 = 50 - (int)(Math.random()* 100);
        // Java's remainder keeps the dividend's sign, so each step lies in -7..7; for example v =
        // -13 gives -13 % 8 = -5.
        x1 = x1 + (v1 % 8);
        x2 = x2 + (v2 % 8);

        // Clamping keeps the walk inside 0..100 so it cannot drift beyond the default diagram
        // range.
        if (x1 > 100) { x1 = 100; }
        if (x2 > 100) { x2 = 100; }
        if (x1 < 0) { x1 = 0; }
        if (x2 < 0) { x2 = 0; }
        int value1 = x1;
        int value2 = x2;
        Thread.currentThread();      
        // The same value goes to every panel, so all diagrams show identical curves.
        for (int i = 0; i < panelsVector.size(); i++) {
          DoubleDiagramPanel doubleDiagramPanel = (DoubleDiagramPanel)panelsVector.elementAt(i);
          doubleDiagramPanel.setValue(value1, value2);    
        }
        // Interruption ends the loop.
        try { Thread.sleep(100); } catch (InterruptedException ex) { return; };
      }
    } else {
      // Same walk as the double branch, with one series that every single panel receives.
      int x = (int)(Math.random()* 100);
      int v = 0;
      int p = 0;
      while (true) {
        v = 50 - (int)(Math.random()* 100);
        x = x + (v % 8);
        if (x > 100) { x = 100; }
        if (x < 0) { x = 0; }
        int value = x;
        Thread.currentThread();      
        for (int i = 0; i < panelsVector.size(); i++) {
          SingleDiagramPanel singleDiagramPanel = (SingleDiagramPanel)panelsVector.elementAt(i);
          singleDiagramPanel.setValue(value);
        }
        try { Thread.sleep(100); } catch (InterruptedException ex) { return; };
      }
    }
  }
}
