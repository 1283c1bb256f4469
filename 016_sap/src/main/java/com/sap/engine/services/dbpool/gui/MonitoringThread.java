/*
 * Polls a data source manager for the free and used connection counts of one named data source,
 * sleeping 100 ms between polls, and plots them as a green/red pair on a diagram. The constructor
 * resets that diagram, titles it, scales both series to the given maximum and adds it to the
 * container. Polling stops when kill clears the alive marker, when either count is negative, or
 * when the sleep or remote call throws, which shows an error dialog. The container is then emptied
 * and isDead starts returning non-null.
 */
package com.sap.engine.services.dbpool.gui;

import com.sap.engine.gui.diagram.DoubleDiagramPanel;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.awt.Color;
import java.awt.Frame;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class MonitoringThread implements Runnable {

  private DataSourceManager dsManager;
  private Frame frame;
  private String dsName;
  private DoubleDiagramPanel ddp;
  private JPanel diagramsPanel;
  /**
   * Used only as flags: isAlive stays non-null until kill, and isKilled stays null until run has
   * done its cleanup.
   */
  private Object isAlive;
  private Object isKilled;

  public MonitoringThread(Frame _frame, JPanel _diagramsPanel, DoubleDiagramPanel _ddp, DataSourceManager _dsManager, String _dsName, int max) {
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
      while (isAlive != null) {
        int freeConnCount = dsManager.getCurrentSize(dsName);
        int usedConnCount = dsManager.getUsedConnectionsCount(dsName);
        // A negative count from either call ends polling quietly, with no error dialog.
        if (freeConnCount > -1 && usedConnCount > -1) {
          ddp.setValue(freeConnCount, usedConnCount);
          Thread.sleep(100);
        } else {
          break;
        }
      }
    } catch (InterruptedException ie) {
      ErrorDialog.showErrorDialog(frame, "InterruptedException in MonitoringThread.", ie);
    } catch (RemoteException rex) {
      ErrorDialog.showErrorDialog(frame, "Error occured while getting status of connections for '" + dsName + "' DataSource.", rex);
    }
    diagramsPanel.removeAll();
    diagramsPanel.repaint();
    isKilled = new Object();
  }

  /**
   * Only clears the flag without interrupting the thread, so the loop stops after its current
   * calls and sleep.
   */
  public void kill() {
    isAlive = null;
  }

  public Object isDead() {
    return isKilled;
  }

}
