/*
 * Implements a shell command that lists the configuration manager's blocking locks and can remove
 * one chosen by the user. exec accepts exactly one option: the list option only prints the locks,
 * while the remove option prints them and then reads a lock number from the input stream.
 * displayLockList returns the array it printed, or null when there are no locks or the lookup
 * fails. removeLock acts only on a non-null array and indexes into that same printed snapshot.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.configuration.exception.SAPConfigurationIllegalArgumentException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class InternalLocksCommand extends AbstractCommand {
    private static final String NAME                = "internal_locks";
    private static final String DESCRIPTION         = "List and/or remove internal locks of the configuration manager.";

    private static final String USAGE = "" + "Usage: " + NAME + " [options]\n"
                                            + "\n"
                                            + "where options include:\n"
                                            + "    -l -list     List all current internal locks\n"
                                            + "    -r -remove   First list all current internal locks, then pick one for removal\n"
                                            + "\n";

    /**
     * Set once in the constructor; each list and each removal asks it for a fresh controller.
     */
    private ConfigurationHandlerFactoryExtension m_factory;

    public InternalLocksCommand(ConfigurationRuntimeInterface runtime) {
        super(runtime);
        m_factory = getConfigurationRuntime().getConfigurationContext();

    }

    public String getUsage() {
        return USAGE;
    }

    public String getDescription() {
        return DESCRIPTION;
    }

    public void exec(Environment environment, InputStream input, OutputStream output, String[] params) {
        PrintStream out = new PrintStream(output);

        // Any count other than one argument, including none, prints the usage text.
        if (params.length != 1) {
            out.println(getUsage());
            return;
        }

        if (params[0].equalsIgnoreCase("-list") || params[0].equalsIgnoreCase("-l")) {
            displayLockList(output);
        } else if (params[0].equalsIgnoreCase("-remove") || params[0].equalsIgnoreCase("-r")) {
            // The printed array is passed on, so the number the user types refers to a line that
            // was shown.
            BlockingLock[] blockingLocks = displayLockList(output);
            removeLock(blockingLocks, input, output);
        } else {
            out.println(getUsage());
        }
    }

    public String getName() {
        return NAME;
    }

    private BlockingLock[] displayLockList(OutputStream os) {
        PrintStream out = new PrintStream(os);

        Controller controller = null;

        try {
            controller = m_factory.getConfigurationController();

            BlockingLock[] blockingLocks = controller.getBlockingLockInfo();
            // When there are no locks, a note is printed and null is returned, so removeLock
            // returns without prompting.
            if (blockingLocks.length == 0) {
                out.println("No internal locks.");
                return null;
            }
            out.println("\nLINE FORMAT: Lock #: ClusterNode ID, Owner transaction ID, Path of configuration, Access mode, Number of waiters, Time blocked\n");
            for (int i = 0; i < blockingLocks.length; i++) {
                // An access mode of 0 is shown as READ; any other value is shown as WRITE.
                String accessMode = blockingLocks[i].getAccessMode() == 0 ? "READ" : "WRITE";
                // The leading index i is the lock number the removal prompt expects.
                out.println(i + ": " + blockingLocks[i].getClusterNodeID() + ", " + blockingLocks[i].getLockOwnerTransactionID() + ", " + blockingLocks[i].getBlockedConfigurationPath() + ", " + accessMode + ", "+ blockingLocks[i].getNumberOfWaiters() + ", " + blockingLocks[i].getBlockingTime());
            }
            out.println();
            return blockingLocks;
        } catch (Exception e) {
            displayException(out, e);
            return null;
        }
    }

    private void removeLock(BlockingLock[] blockingLocks, InputStream is, OutputStream os) {
        if (blockingLocks == null) {
            return;
        }
        PrintStream out         = new PrintStream(os);
        BufferedReader in       = new BufferedReader(new InputStreamReader(is));
        Controller controller   = null;
        try {
            controller = m_factory.getConfigurationController();
            out.print("Enter lock # to be removed: ");
            // Blocks until a line is entered; at end of stream it returns null, which parseInt
            // rejects below.
            String lockNumber = in.readLine();
            if (lockNumber == "") {
                throw new SAPConfigurationIllegalArgumentException("configuration_1203");
            }
            int nrForDelete;
            try {
                // Non-numeric input becomes the configuration_1203 argument error.
                nrForDelete = Integer.parseInt(lockNumber);
            } catch (NumberFormatException e) {
                throw new SAPConfigurationIllegalArgumentException("configuration_1203");
            }
            // Valid numbers run from 0 to length-1; with 3 locks listed, "3" or "-1" raises
            // configuration_1204.
            if (nrForDelete < 0 || nrForDelete > blockingLocks.length -1) {
                throw new SAPConfigurationIllegalArgumentException("configuration_1204");
            }
            // Removes the lock object from the earlier snapshot, not from a newly fetched list.
            controller.removeBlockingLock(blockingLocks[nrForDelete]);
            out.println("\nLock removed.");
        } catch (Exception e) {
            displayException(out, e);
        }
    }
}
