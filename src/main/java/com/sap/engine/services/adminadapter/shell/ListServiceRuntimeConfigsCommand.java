/*
 * Implements a shell command that prints the component name of each service whose monitor reports
 * a non-null runtime configuration, one tab-indented name per line. Passing any argument prints
 * the usage text instead. The only state is the system monitor supplied at construction, which is
 * read again on every run.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Command for listing the services with registered runtime configurations.
 */
public final class ListServiceRuntimeConfigsCommand implements Command {
    /**
     * Asked for its services on every listing, so each run reflects the services present at that
     * moment.
     */
    private final SystemMonitor systemMonitor;

    public ListServiceRuntimeConfigsCommand(SystemMonitor systemMonitor) {
        this.systemMonitor = systemMonitor;
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        // Auto-flush makes each println push output through to os at once; the stream is never
        // closed here.
        PrintWriter pw = new PrintWriter(os, true);

        // Even a single argument selects help, e.g. "list_rc x" prints usage and lists nothing.
        if(params.length >= 1) {
            pw.println(getHelpMessage());
        } else {
            listServiceRuntimeConfigurations(pw);
        }
    }

    private void listServiceRuntimeConfigurations(PrintWriter pw) {
        ServiceMonitor[] serviceMonitors = systemMonitor.getServices();

        for(int i = 0; i < serviceMonitors.length; ++i) {
            ServiceMonitor serviceMonitor = serviceMonitors[i];
            // Services without a runtime configuration are skipped, so no services or no
            // registered configurations both produce empty output.
            if(serviceMonitor.getRuntimeConfiguration() != null) {
                pw.print("\t");
                pw.print(serviceMonitor.getComponentName());
                pw.println();
            }
        }
    }

    public String getHelpMessage() {
        return "\nUsage:\n\tlist_rc\n\tLists services with registered runtime configurations.\n";
    }

    public String getGroup() {
        return "ADMIN";
    }

    public String getName() {
        return "LIST_RC";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }
}
