/*
 * Implements the LP shell command, which prints byte-array pool statistics by calling getters on a
 * management object fetched under the name "PoolManager" when the command is built. Every getter
 * is reached through reflection in callMethod, so the object's runtime class must expose public
 * methods with these names and signatures. exec walks each size from getPossibleSizes and prints
 * entry counts and memory for it, then the overall totals. The writer field must be set by exec
 * before any call, because callMethod prints its own failure messages through it.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;

public class ListPools implements Command {

    private PrintWriter pw = null;
    /**
     * Held as a plain Object, so each operation is looked up by name at call time.
     */
    private Object mngInterface = null;

    public ListPools(ServiceContext sc) {
        mngInterface
		    = sc.getCoreContext().getCoreMonitor().getManagementInterface("PoolManager");
    }

    public void exec(Environment env, InputStream in, OutputStream out, String[] params) {

        pw = new PrintWriter(out, true);

        // Any argument at all prints the help text instead of the statistics.
        if (params.length > 0) {
            pw.println(getHelpMessage());
            return;
        }
        try {
            // Null type and argument arrays select and invoke the no-argument method.
            int[] sizes
                = (int[])callMethod("getPossibleSizes", null, null);
            for (int i=0; i<sizes.length; i++) {
                pw.println(
                    "Pool for byte arrays with size "
                    + sizes[i]
                    + "KB");
                
                // Each per-size getter takes the size as an int, so the Class array names the
                // primitive type and the value is boxed for invoke.
                int free 
                    = ((Integer)callMethod(
                        "getFreeEntriesForSize",
                        new Class[]{int.class},
                        new Object[]{new Integer(sizes[i])})
                    ).intValue();
                pw.println("  Free : " + free + " entries");
                
                int used 
                    = ((Integer)callMethod(
                        "getUsedEntriesForSize",
                        new Class[]{int.class},
                        new Object[]{new Integer(sizes[i])})
                    ).intValue();
                pw.println("  Used : " + used + " entries");

                int maxEntries
                    = ((Integer)callMethod(
                        "getTotalEntriesForSize",
                        new Class[]{int.class},
                        new Object[]{new Integer(sizes[i])})
                    ).intValue();
                pw.println("  Total: " + maxEntries + " entries");

                int size
                    = ((Integer)callMethod(
                        "getCurrentMemoryForSize",
                        new Class[]{int.class},
                        new Object[]{new Integer(sizes[i])})
                    ).intValue();
                int maxMemory
                    = ((Integer)callMethod(
                        "getMaxMemoryForSize",
                        new Class[]{int.class},
                        new Object[]{new Integer(sizes[i])})
                    ).intValue();
                // Current and maximum memory share one line, e.g. "  Size : 512 KB (of 2048 KB)".
                pw.println(
                    "  Size : "
                    + size
                    + " KB (of "
                    + maxMemory
                    + " KB)");
            }

            int totalUsed
                = ((Integer)callMethod(
                      "getTotalMemoryUsed",
                      null,
                      null)
                ).intValue();
            int totalAllocated
                = ((Integer)callMethod(
                      "getTotalMemoryAllocated",
                      null,
                      null)
                ).intValue();
            pw.println(
                "\r\nTotal memory used: "
                + totalUsed
                + " KB (of "
                + totalAllocated
                + " KB)"
            );
            pw.println();

        } catch (Exception e) {
            // Reached when a reflective call fails: callMethod prints the failing method and
            // returns null, and the following use of that null throws here, so a failure prints
            // both messages and ends the listing.
            pw.println("[Shell -> LP] Can not execute the command !");
			pw.println("[Shell -> LP] Reason :" + e.getLocalizedMessage());
        }
    }

    private Object callMethod(
        String methodName,
        Class[] parameterTypes,
        Object[] parameters) {
        try {
            // getMethod finds only public methods, inherited ones included, of the object's
            // runtime class; a missing name or mismatched signature throws and is handled below
            // like a failed invocation.
            Method mthd = mngInterface.getClass().getMethod(methodName, parameterTypes);
            return mthd.invoke(mngInterface, parameters);
        } catch (Exception e) {
            pw.println("[Shell -> LP] \"" + methodName + "\" can not be executed !");
			pw.println("[Shell -> LP] Reason :" + e.getLocalizedMessage());
			return null;
        }
    }

    public String getHelpMessage() {
        return 
            "Usage: LP" +
            "\r\n\r\n\tDisplays pools usage.\r\n";
    }

    public String getGroup() {
        return "ADMIN";
    }

    public String getName() {
        return "LP";
    }
    
    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }
}
