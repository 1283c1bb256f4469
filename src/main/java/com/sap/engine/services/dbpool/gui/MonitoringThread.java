/*
 * Polls a DataSourceManager every 100 ms for the free and used connection counts of one named data
 * source and plots them in a DoubleDiagramPanel added to a shared panel. The constructor resets
 * and labels the diagram and scales both values to max. run loops until kill clears the alive
 * marker or either count comes back negative, and shows an ErrorDialog on interruption or a remote
 * failure. On exit it empties the panel and sets the marker that isDead returns.
 */
package com.sap.engine.services.dbpool.gui;

import com.sap.engine.gui.diagram.DoubleDiagramPanel;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.awt.Color;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Periodically shows the free and used connections of a DataSource in a diagram.
 */
public class MonitoringThread implements Runnable {

  private DataSourceManager dsManager;
  private Frame frame;
  private String dsName;
  private DoubleDiagramPanel ddp;
  private JPanel diagramsPanel;
  /**
   * Non-null keeps run polling; volatile so that kill, called from another thread, is seen at the
   * next loop check.
   */
  private volatile Object isAlive;
  private volatile Object isKilled;

  public MonitoringThread(Frame _frame,
                          JPanel _diagramsPanel,
                          DoubleDiagramPanel _ddp,
                          DataSourceManager _dsManager,
                          String _dsName,
                          int max) {
    frame = _frame;
    diagramsPanel = _diagramsPanel;
    ddp = _ddp;
    dsManager = _dsManager;
    dsName = _dsName;
    ddp.reset();
    TitledBorder doubleBorder = new TitledBorder(" Connections for '" + dsName + "' DataSource: (green: free; red: used)");
    doubleBorder.setTitleColor(Color.yellow);
    ddp.setBorder(doubleBorder);
    ddp.setMaxValues(max, max);
    ddp.setColors(Color.green, Color.red);
    diagramsPanel.add(ddp);
    diagramsPanel.repaint();
    isAlive = new Object();
    isKilled = null;
  }

  public void run() {
    try {
      int freeConnCount, usedConnCount;
      while(isAlive != null) {
        freeConnCount = dsManager.getCurrentSize(dsName);
        usedConnCount = dsManager.getUsedConnectionsCount(dsName);
        // A negative count from either call ends monitoring quietly, with no dialog, and goes
        // straight to cleanup.
        if(freeConnCount > -1 && usedConnCount > -1) {
          ddp.setValue(freeConnCount, usedConnCount);
          // The loop notices kill only after this sleep, so it can keep running up to about 100 ms
          // after kill returns.
          Thread.sleep(100);
        } else {
          break;
        }
      }
    } catch(InterruptedException ie) {
      ErrorDialog.showErrorDialog(frame, "InterruptedException in MonitoringThread.", ie);
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while getting status of connections for '" + dsName + "' DataSource.", rex);
    }
    // removeAll clears every component of diagramsPanel, not only this diagram.
    diagramsPanel.removeAll();
    diagramsPanel.repaint();
    isKilled = new Object();
  }

  public void kill() {
    isAlive = null;
  }

  /**
   * Returns null until run has finished its cleanup, then a non-null object, so a caller can poll
   * it after kill.
   */
  public Object isDead() {
    return isKilled;
  }
}
