/*
 * Runs a loop that asks its MonitorPanelLogical to refresh the tree every 60 seconds, until the
 * static running flag, shared by all instances, is cleared.
 */
package com.sap.engine.services.monitor.gui;

public class TreeThread extends Thread {

    static boolean running = true;
    MonitorPanelLogical mainFrame;
    
    public TreeThread(MonitorPanelLogical mainFrame){
        this.mainFrame = mainFrame;
    }

    public void run() {
        while(running){
            try {
                Thread.sleep(60000);
            } catch (InterruptedException ex) {
            }
            if(running){
                mainFrame.refreshTreeAction();
            }
        }
    }
    
}
