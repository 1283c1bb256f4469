/*
 * Shows one deployed application as a leaf node, with its label, icon, properties and actions
 * taken from the status code (0 started, 1 stopped, 2 unstoppable). The actions drive the
 * application's container to start and stop it. Before each start they set the bytecode-modified
 * flag in ApplicationContainerManager, and the stop action clears it.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.services.apptracing.common.ActionResponse;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.container.ApplicationInfo;

public final class ApplicationNode extends AbstractNode {
    private static final String ACTION_START_NORMALLY = "Start normally";
    private static final String ACTION_RESTART_NORMALLY = "Restart normally";
    private static final String ACTION_START_MODIFIED = "Start in modified mode";
    private static final String ACTION_RESTART_MODIFIED = "Restart in modified mode";
    private static final String ACTION_STOP = "Stop";

    /**
     * Source of the name, status and container for every label and action; the node never changes
     * which application it shows.
     */
    private final ApplicationInfo applicationInfo;

    public ApplicationNode(Tree tree, ApplicationInfo applicationInfo) {
        super(tree);
        this.applicationInfo = applicationInfo;
    }

    public AbstractNode[] getChildren() {
        return super.getChildren();
    }

    /**
     * Status 1 gets the stopped icon; every other status gets the started icon, whether modified
     * or not.
     */
    public String getIconName() {
        if (applicationInfo.getStatus() == 1) {
            return "j2ee/applicationstopped.gif";
        } else if (ApplicationContainerManager.isApplicationInModifiedMode(applicationInfo)) {
            return "j2ee/applicationstarted.gif";
        } else {
            return "j2ee/applicationstarted.gif";
        }
    }

    /**
     * Example label: "(<container info>) shop (Started)", meaning container info in parentheses,
     * then the name, then the status text.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer(256);
        buffer.append('(').append(applicationInfo.getContainer().getContainerInfo()).append(") ");

        buffer.append(applicationInfo.getName()).append(" (");
        buffer.append(getStatusAsString()).append(')');
        return buffer.toString();
    }

    /**
     * The modified check matters only for status 0; other statuses map directly to their text.
     */
    private String getStatusAsString() {
        int status = applicationInfo.getStatus();
        if (status == 0
                && ApplicationContainerManager.isApplicationInModifiedMode(applicationInfo)) {
            return "Bytecode-modified and started";
        } else if (status == 0) {
            return "Started";
        } else if (status == 1) {
            return "Stopped";
        } else if (status == 2) {
            return "Unstoppable";
        } else {
            return "Unknown";
        }
    }

    public boolean isLeaf() {
        return true;
    }

    public String[][] getProperties() {
        return new String[][]{
                {"", "ApplicationNode"},
                {"Application name", applicationInfo.getName()},
                {"Application status", getStatusAsString()},
                {"Is bytecode modified", ApplicationContainerManager.isApplicationInModifiedMode(applicationInfo)
                        ? "true" : "false"},
        };
    }

    /**
     * A started application offers a restart in the other mode plus stop. A stopped one offers
     * both start modes. Any other status offers no actions.
     */
    public String[] getActions() {
        int status = applicationInfo.getStatus();
        if (status == 0) {
            if (ApplicationContainerManager.isApplicationInModifiedMode(applicationInfo)) {
                return new String[]{ACTION_RESTART_NORMALLY, ACTION_STOP};
            } else {
                return new String[]{ACTION_RESTART_MODIFIED, ACTION_STOP};
            }
        } else if (status == 1) {
            return new String[]{ACTION_START_NORMALLY, ACTION_START_MODIFIED};
        } else {
            return new String[]{};
        }
    }

    /**
     * Restarts stop first, then change the mode flag, then start again. Plain starts set the flag
     * before starting. Unknown action names do nothing. The result is always null, so the caller
     * gets no message.
     */
    public ActionResponse performAction(String action) {
        super.performAction(action);
        String name = applicationInfo.getName();

        if (ACTION_START_NORMALLY.equals(action)) {
            ApplicationContainerManager.setApplicationInModifiedMode(applicationInfo, false);
            applicationInfo.getContainer().startApplication(name);
        } else if (ACTION_RESTART_NORMALLY.equals(action)) {
            applicationInfo.getContainer().stopApplication(name);
            ApplicationContainerManager.setApplicationInModifiedMode(applicationInfo, false);
            applicationInfo.getContainer().startApplication(name);
        } else if (ACTION_START_MODIFIED.equals(action)) {
            ApplicationContainerManager.setApplicationInModifiedMode(applicationInfo, true);
            applicationInfo.getContainer().startApplication(name);
        } else if (ACTION_RESTART_MODIFIED.equals(action)) {
            applicationInfo.getContainer().stopApplication(name);
            ApplicationContainerManager.setApplicationInModifiedMode(applicationInfo, true);
            applicationInfo.getContainer().startApplication(name);
        } else if (ACTION_STOP.equals(action)) {
            // Stop clears the modified flag, so the flag reads false while the application is
            // stopped until a start action sets it again.
            ApplicationContainerManager.setApplicationInModifiedMode(applicationInfo, false);
            applicationInfo.getContainer().stopApplication(name);
        }

        return null;
    }

    public boolean isAllowingActions() {
        return true;
    }

    public String getApplicationName() {
        return applicationInfo.getName();
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }
}
