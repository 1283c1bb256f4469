package com.sap.engine.services.monitor.agent.client;

import com.sap.tc.logging.Severity;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * Runs an agent call off the event dispatch thread: doNonUILogic() in a thread of its own, then
 * doUIUpdateLogic() on the event dispatch thread. The owner shows the wait cursor meanwhile.
 */
abstract class SwingWorker
{
    private final Component owner;

    SwingWorker(Component owner)
    {
        this.owner = owner;
    }

    protected abstract void doNonUILogic() throws RuntimeException;

    protected abstract void doUIUpdateLogic() throws RuntimeException;

    /**
     * Starts the worker's thread.
     */
    void start()
    {
        if (owner != null)
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        Thread thread = new Thread(new Runnable() {
            public void run()
            {
                try
                {
                    doNonUILogic();
                }
                catch (RuntimeException ex)
                {
                    CcmsAgentConfigurationPanel.location.traceThrowableT(Severity.ERROR, "SwingWorker:run()", ex);
                }
                finally
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run()
                        {
                            try
                            {
                                doUIUpdateLogic();
                            }
                            finally
                            {
                                if (owner != null)
                                    owner.setCursor(Cursor.getDefaultCursor());
                            }
                        }
                    });
                }
            }
        }, "CcmsAgentWorker");
        thread.start();
    }

}
