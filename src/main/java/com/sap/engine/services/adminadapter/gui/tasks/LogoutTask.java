/*
 * Ends the administrator's session as a background task item, either as a plain disconnect or as
 * part of closing the tool. run hands off to disconnectAction. On exit, that method logs out,
 * closes the P4 broker and reports closePerformed. Otherwise it reports disconnectPerformed first
 * and logs out afterwards. On success it queues an EventQueueTask, adds a success line to the text
 * that getAdditionalInfo returns, and finishes as "Disconnected"; any exception instead sets
 * status 2, renames the task and keeps the exception text.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.AdminViewManager;
import javax.security.auth.login.LoginException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.EventQueue;

/**
 * Task that disconnects the administrator from the server, or closes the connection on exit.
 */

public class LogoutTask extends InfiniteTaskItem implements Runnable {

    private AdminViewManager manager;
    private String message;
    private P4ObjectBroker broker = null;
    private boolean isExit = false;

    /**
     * The isExit flag chooses which of the two branches in disconnectAction runs; the message
     * starts empty so the success line can be appended to it.
     */
    public LogoutTask(AdminViewManager manager, P4ObjectBroker broker, boolean isExit) {
        super(1, 0, "Disconnecting");
        this.manager = manager;
        this.broker = broker;
        this.isExit = isExit;
        message = "";
    }

    public void run() {
        disconnectAction();
    }

    private void disconnectAction() {
        try {
            // On exit, a failed logout (a lost connection comes wrapped in a LoginException) is only logged so that the
            // broker is still closed and the close completes even when no server answers.
            if (isExit) {
                if (manager.loginContext != null) {
                    try {
                        manager.loginContext.logout();
                    } catch (LoginException e) {
                        location.traceThrowableT(Severity.ERROR, "Error while disconnecting Administrator: " + e.getMessage(), e);
                        AdminConfig.category.logT(Severity.ERROR, location, "Error while disconnecting Administrator: " + e.getMessage() + " The reason can be there is no running server.");
                    }
                }
                broker.close();
                manager.closePerformed();
            } else {
                // Here the manager is told about the disconnect before the logout, and a
                // LoginException from logout is not caught locally, so it reaches the outer catch
                // and marks the task failed.
                manager.disconnectPerformed(false, null);
                if (manager.loginContext != null) {
                    manager.loginContext.logout();
                }
            }
            // EventQueueTask is queued to run later on the AWT event dispatch thread rather than
            // in the current thread.
            EventQueue.invokeLater(new EventQueueTask());
            message = message + "\nSuccessful !";
            finished();
            location.logT(Severity.INFO, "Administrator disconnected.");
            AdminConfig.category.logT(Severity.INFO, location, "Administrator disconnected.");
        } catch (Exception ex) {
            // finished() is not reached on this path, so the name set here stays instead of
            // "Disconnected".
            status = 2;
            name = "Error while disconnecting";
            message = ex.toString();
            location.traceThrowableT(Severity.ERROR, "Error while disconnecting Administrator: " + message, ex);
            AdminConfig.category.logT(Severity.ERROR, location, "Error while disconnecting Administrator: " + message);
        } finally {
            // Runs after both success and failure, so the manager's state is updated either way.
            manager.stateChanged(0);
        }
    }

    public String getAdditionalInfo() {
        return message;
    }

    /**
     * Sets the display name before the base class marks completion.
     */
    public void finished() {
        name = "Disconnected";
        super.finished();
    }

    private static final Location location = Location.getLocation(LogoutTask.class);

}
