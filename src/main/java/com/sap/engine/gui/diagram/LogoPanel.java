/*
 * Shows a title, seven lines of JVM and operating-system properties read through SystemProperties,
 * and a SingleDiagramPanel charting heap use. The constructor lays out the panel once. start then
 * launches a background thread whose run loop samples Runtime memory every 1.5 seconds, and stop
 * ends that loop through the volatile isStop flag. Memory readings are converted to kilobytes.
 * Before each used-memory value, the current total heap is set as the diagram's maximum.
 */
package com.sap.engine.gui.diagram;

import com.sap.engine.boot.SystemProperties;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * This class shows the engine title, the properties of the machine the
 * J2EE Engine is installed on and a memory usage diagram.
 */
public class LogoPanel extends JPanel
                      implements Runnable
{
  protected SingleDiagramPanel singleDiagramPanel = new SingleDiagramPanel(false);
  protected JLabel javaVersionLabel = new JLabel();
  protected JLabel osNameLabel = new JLabel();
  protected JLabel osVersionLabel = new JLabel();
  protected JLabel javaVMVersionLabel = new JLabel();
  protected JLabel javaVMVendorLabel = new JLabel();
  protected JLabel javaVMNameLabel = new JLabel();
  protected JLabel javaUserDirLabel = new JLabel();

  /* Private Variables */
  private volatile boolean isStop = false;
  private Thread thread;
  /**
   * Runtime.getRuntime() returns the single JVM-wide runtime, so readings cover the whole heap,
   * not just this panel.
   */
  private Runtime runtime = Runtime.getRuntime();

  /**
   * Constructor. Creates new panel.
   */
  public LogoPanel()
  {
    // Any exception while building the panel is swallowed, leaving whatever was added before it in
    // place.
    try {
      initMainPanel();
    } catch (Exception ex) {}
  }

  public void run() {
    float usage = 0.0f;
    float total = 0.0f;

    // isStop is checked once per pass, so stop takes effect only after the current sleep of up to
    // 1.5 s ends.
    while (!isStop) {
      total = runtime.totalMemory();
      // The maximum follows the current heap size, which can grow or shrink between samples; for
      // example a 64 MB heap gives 65536.
      singleDiagramPanel.setMaxValue((int)(total/1024));
      // Used memory is total minus free, also passed in kilobytes.
      usage = total - runtime.freeMemory();
      singleDiagramPanel.setValue((int)(usage/1024));

      try {
        // Sleeps 1.5 s, then requests a garbage collection before the next reading; an interrupt
        // throws out of sleep, skips the collection and the loop goes on.
        Thread.sleep(500*3);
        System.gc();
      } catch (Exception ex) {}
    }
  }

  public void stop() {
    // Only sets the flag; the thread is neither interrupted nor joined.
    isStop = true;
  }

  public void start() {
    // Each call makes a new thread; isStop is cleared before it starts so its loop runs.
    thread = new Thread(this);
    isStop = false;
    thread.start();
  }

  /**
   * Creates the panel.
   */
  private void initMainPanel()
  {
    // Property values are read once here, so these labels do not change while the panel exists.
    javaVersionLabel.setText(SystemProperties.getProperty("java.version"));
    osNameLabel.setText(SystemProperties.getProperty("os.name"));
    osVersionLabel.setText(SystemProperties.getProperty("os.version"));
    javaVMVersionLabel.setText(SystemProperties.getProperty("java.vm.version"));
    javaVMVendorLabel.setText(SystemProperties.getProperty("java.vm.vendor"));
    javaVMNameLabel.setText(SystemProperties.getProperty("java.vm.name"));
    javaUserDirLabel.setText(SystemProperties.getProperty("user.dir"));

    singleDiagramPanel.setNameLabel("Memory usage (Kbytes):");
    // Initial maximum, used until run sets the heap total.
    singleDiagramPanel.setMaxValue(100);

    JPanel diagramPanel = new JPanel();
    diagramPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    diagramPanel.setLayout(new BorderLayout());
    diagramPanel.add(singleDiagramPanel,BorderLayout.CENTER);

    JLabel ebServerText = new JLabel("SAP J2EE Engine Administrator Version 6.20");
    Font font = new Font("serif",Font.BOLD,16);
    ebServerText.setFont(font);
    JLabel javaVersionText = new JLabel("Java version: ");
    JLabel osNameText = new JLabel("Operating system: ");
    JLabel osVersionText = new JLabel("Operating system version: ");
    JLabel javaVMVersionText = new JLabel("Java virtual machine version:");
    JLabel javaVMVendorText = new JLabel("Java virtual machine vendor: ");
    JLabel javaVMNameText = new JLabel("Java virtual machine name: ");
    JLabel javaUserDirText = new JLabel("Java user directory: ");

    setLayout(new GridBagLayout());

    // Two-column grid: the title spans both columns, each following row pairs a right-aligned
    // caption with a left-aligned value, and the diagram at row 8 spans both columns and takes all
    // spare space.
    add(ebServerText,new GridBagConstraints(0,0,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,5,10,5),0,0));
    add(osNameText,new GridBagConstraints(0,1,1,1,0.1,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(osNameLabel,new GridBagConstraints(1,1,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(osVersionText,new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(osVersionLabel,new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVersionText,new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVersionLabel,new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVMNameText,new GridBagConstraints(0,4,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVMNameLabel,new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVMVersionText,new GridBagConstraints(0,5,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVMVersionLabel,new GridBagConstraints(1,5,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVMVendorText,new GridBagConstraints(0,6,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaVMVendorLabel,new GridBagConstraints(1,6,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaUserDirText,new GridBagConstraints(0,7,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5),0,0));
    add(javaUserDirLabel,new GridBagConstraints(1,7,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,10,5),0,0));
    add(diagramPanel,new GridBagConstraints(0,8,2,1,1,1,GridBagConstraints.EAST,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0));
  }

}
