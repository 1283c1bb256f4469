/*
 * Displays two value series side by side: a DoubleDiagramGridPane fills the upper right, each
 * series' maximum is shown to its left, and a row beneath holds each series' name, raw value and
 * percentage. The constructor runs initDefaults, which creates every label and the grid with
 * bounds 0 to 100 in green, before initView places them; the fields must exist before layout.
 * Callers then set bounds, names and colors and feed samples through setValue. setValue turns each
 * raw value into a percentage of its own min-max range and sends it to both the labels and the
 * grid.
 */
package com.sap.engine.gui.diagram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Represents a panel with two diagrams.
 */
public class DoubleDiagramPanel extends JPanel {

  /**
   * Upper bounds for the two series. setValue divides by these less the minimums, so a zero range
   * makes the percentages come out as Infinity cast to int, not an exception.
   */
  protected int maxValue1;
  protected int maxValue2;
  /**
   * Lower bounds subtracted from each value before setValue takes the percentage; both default to
   * 0.
   */
  protected int minValue1;
  protected int minValue2;

  protected Color color1;
  protected Color color2;

  protected int step=5;
  /**
   * The grid pane receives gridSize for both axes only when initDefaults builds it; setGridSize
   * afterwards changes just this field.
   */
  protected int gridSize=20;
  protected boolean isProgressBar=true;

  protected DoubleDiagramGridPane grid;
  protected JLabel maxLabel1;
  protected JLabel maxLabel2;
  protected JLabel barLabel1;
  protected JLabel barLabel2;
  protected JLabel valueLabel1;
  protected JLabel valueLabel2;
  protected JLabel nameLabel1;
  protected JLabel nameLabel2;

  public DoubleDiagramPanel(boolean isProgress) {
    super();
    isProgressBar=isProgress;
    initDefaults();
    initView();
  }

  protected void initView() {

    setBackground(Color.black);
    setLayout(new GridBagLayout());

    JPanel labelsPanel = new JPanel();
    labelsPanel.setLayout(new GridBagLayout());
    labelsPanel.setBackground(Color.black);

    labelsPanel.add(nameLabel1,new GridBagConstraints(0,0,1,1,0,0, GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,5,0,15),0,0));
    labelsPanel.add(valueLabel1,new GridBagConstraints(1,0,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,25),0,0));
    labelsPanel.add(nameLabel2,new GridBagConstraints(2,0,1,1,0,0, GridBagConstraints.NORTH,GridBagConstraints.NONE,new Insets(0,0,0,15),0,0));
    // Bottom row order is name1, value1, name2, value2, percent1, percent2; only value2 has
    // horizontal weight, so spare width opens after it and the two percentages sit at the right
    // end.
    labelsPanel.add(valueLabel2,new GridBagConstraints(3,0,1,1,0.1,0, GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
    labelsPanel.add(barLabel1,new GridBagConstraints(4,0,1,1,0,0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,3),0,0));
    labelsPanel.add(barLabel2,new GridBagConstraints(5,0,1,1,0,0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

    // The grid spans two rows so maxLabel1 in row 0 sits by its top and maxLabel2 in row 1 by its
    // lower half; with both weights at 1 it takes all spare space.
    add(grid,new GridBagConstraints(1,0,2,2,1,1, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,0,0,0),0,0));

    add(maxLabel1,new GridBagConstraints(0,0,1,1,0,0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(5,5,0,5),0,0));
    add(maxLabel2,new GridBagConstraints(0,1,1,1,0,0, GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,5,0,5),0,0));
    add(labelsPanel,new GridBagConstraints(1,2,4,1,1,0, GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

  }

  public void setGridSize(int gridSize)  {
    this.gridSize=gridSize;
  }

  /**
   * Only the left-hand labels change here, while setValue uses the new maxima. Integer.MAX_VALUE
   * for the first series shows the text Max instead of the number; for example setMaxValues(100,
   * 300) shows 100 and 300.
   */
  public void setMaxValues(int maxValue1, int maxValue2) {
    this.maxValue1=maxValue1;
    this.maxValue2=maxValue2;
    maxLabel2.setText(maxValue2+"");
    if (maxValue1!=Integer.MAX_VALUE) maxLabel1.setText(maxValue1+""); else maxLabel1.setText("Max");
  }

  /**
   * No label shows the minimum; these only shift the percentages computed in setValue.
   */
  public void setMinValues(int minValue1, int minValue2) {
    this.minValue1=minValue1;
    this.minValue2=minValue2;
  }

  public void setNameLabels(String name1, String name2) {
    nameLabel1.setText(name1);
    nameLabel2.setText(name2);
  }

  /**
   * Each series' color goes to its max, name, value and percent labels and then to the grid.
   */
  public void setColors(Color color1, Color color2) {
    this.color1=color1;
    this.color2=color2;
    maxLabel1.setForeground(color1);
    maxLabel2.setForeground(color2);
    nameLabel1.setForeground(color1);
    nameLabel2.setForeground(color2);
    barLabel1.setForeground(color1);
    barLabel2.setForeground(color2);
    valueLabel1.setForeground(color1);
    valueLabel2.setForeground(color2);

    grid.setColor(color1, color2);
  }

  /**
   * Percent is (value - min) / (max - min) * 100, truncated toward zero; for example value 60, min
   * 0, max 300 gives 20%. The range is min to max, so a value equal to max gives 100%.
   */
  public void setValue(int value1, int value2) {
    valueLabel1.setText(""+value1);
    valueLabel2.setText(""+value2);
    // Values outside the range are not clamped: 350 with min 0 and max 300 gives 116%, and a value
    // below min gives a negative percentage.
    barLabel1.setText("" + ((int)(((float)(value1-minValue1)/(float)(maxValue1-minValue1))*100)) +"%");
    barLabel2.setText("" + ((int)(((float)(value2-minValue2)/(float)(maxValue2-minValue2))*100)) +"%");
    // The grid receives the same truncated percentages, not the raw values.
    grid.setValue((int)(((float)(value1-minValue1)/(float)(maxValue1-minValue1))*100),
                  (int)(((float)(value2-minValue2)/(float)(maxValue2-minValue2))*100));
  }

  protected void initDefaults() {
    // Default bounds are set first because the grid built at the end of this method is constructed
    // from them.
    maxValue1=100;
    maxValue2=100;
    minValue1=0;
    minValue2=0;

    color1=Color.green;
    color2=Color.green;

    Font font = new Font("serif",Font.PLAIN,10);

    maxLabel1 = new JLabel();
    maxLabel2 = new JLabel();

    // With the defaults above both checks take the numeric branch, so the labels start as 100.
    if (maxValue1!=Integer.MAX_VALUE) maxLabel1.setText(maxValue1+""); else maxLabel1.setText("Max");
    if (maxValue2!=Integer.MAX_VALUE) maxLabel2.setText(maxValue2+""); else maxLabel2.setText("Max");

    maxLabel1.setBackground(Color.black);
    maxLabel2.setBackground(Color.black);
    maxLabel1.setFont(font);
    maxLabel2.setFont(font);

    // A single space gives the name labels text height before setNameLabels is called.
    nameLabel1 = new JLabel(" ");
    nameLabel2 = new JLabel(" ");
    nameLabel1.setBackground(Color.black);
    nameLabel2.setBackground(Color.black);

    barLabel1 = new JLabel();
    barLabel2 = new JLabel();
    barLabel1.setText("0%");
    barLabel2.setText("0%");
    barLabel1.setBackground(Color.black);
    barLabel2.setBackground(Color.black);
    barLabel1.setVerticalAlignment(SwingConstants.TOP);
    barLabel2.setVerticalAlignment(SwingConstants.TOP);
    barLabel1.setPreferredSize(new Dimension(17,10));
    barLabel2.setPreferredSize(new Dimension(17,10));
    barLabel1.setFont(font);
    barLabel2.setFont(font);
    // This later call replaces the 17x10 preferred size set above, so the percent labels end up
    // 25x30 like the value labels.
    barLabel1.setPreferredSize(new Dimension(25,30));
    barLabel2.setPreferredSize(new Dimension(25,30));

    valueLabel1 = new JLabel();
    valueLabel2 = new JLabel();
    valueLabel1.setPreferredSize(new Dimension(25,30));
    valueLabel2.setPreferredSize(new Dimension(25,30));
    valueLabel1.setText("0");
    valueLabel2.setText("0");
    valueLabel1.setBackground(Color.black);
    valueLabel2.setBackground(Color.black);
    valueLabel1.setVerticalAlignment(SwingConstants.TOP);
    valueLabel2.setVerticalAlignment(SwingConstants.TOP);

    // The grid must be created here because initView adds it; gridSize is passed for both spacing
    // arguments.
    grid = new DoubleDiagramGridPane(minValue1, minValue2, maxValue1, maxValue2, gridSize, gridSize, color1, color2);
  }

  public void reset() {
    // Only the grid's history is cleared; the labels keep their last text.
    grid.reset();
  }

  /* Only for testing !!!*/
  public static void main(String argv[]) {
    javax.swing.JFrame frame = new javax.swing.JFrame();
    frame.setSize(300,300);
    Color c1 = new Color(0,255,0);
    Color c2 = new Color(255,127,127);
    final DoubleDiagramPanel panel = new DoubleDiagramPanel(true);
    panel.setColors(c1, c2);
    panel.setNameLabels("Barbossa", "Quel");
    // With maxima 100 and 300 and minima 0, the samples 50 and 60 below show as 50% and 20%.
    panel.setMaxValues(100,300);
    frame.getContentPane().add(panel);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.show();
    Thread.currentThread();
    int i=0;
    // Runs on the main thread, pushing the same pair every 100 ms until the window-closing handler
    // exits the VM.
    while (true) {
      int value1 = 50;
      int value2 = 60;
      panel.setValue(value1, value2);
      try {
        Thread.sleep(100);
      } catch (Exception ex) {}
    }
  }

}
