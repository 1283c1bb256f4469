package com.sap.engine.interfaces.visual_administration;

/**
 *  A task the administration tool shows in its status line while it runs: its name, status
 *  (1 running, 0 finished, 2 error), progress in percent and further information.
 */
public interface TaskItem {

    String getName();

    int getStatus();

    int getProgress();

    String getAdditionalInfo();
}
