/*
 * Shell command LSN, which prints the naming tree below a location, optionally with class names.
 * It parses the arguments, resolves the path against the shared working context in utl and creates
 * a directory context on first use. That context stays in utl for later commands. If the object at
 * the path is a context, it is listed through ClientContext.lsn. Naming failures go to the
 * environment's error stream; help and the listing go to the output stream.
 */
package com.sap.engine.services.jndi.shellcmd;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jndi.implclient.ClientContext;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class ListNamingServ implements Command {
    
    private PrintStream writer;
    private PrintStream errorStream;
    
    /**
     * Static, so the working path and the connected context are shared by every instance of this
     * command.
     */
    private static ServCLUtils utl=new ServCLUtils();    

    public void exec(Environment environment, InputStream is, OutputStream os, String[] args) {
        errorStream=new PrintStream(environment.getErrorStream());
        writer = new PrintStream(os);

        // A first argument of -h or -help in any case, or -?, prints help and returns before any
        // connection is made.
        if ((args.length>0) && (args[0].equalsIgnoreCase("-h") || args[0].equalsIgnoreCase("-help") || args[0].equals("-?"))) {
            writer.println(getHelpMessage());
            return;
        }
        // More than two arguments is a usage error and only prints help.
        if (args.length > 2) { 
            writer.println(getHelpMessage());
            return;
        }
        try {
            String loc=null;
            boolean listClassNames=false;
            // "-c" in any case sets the class-name flag, and every other argument becomes the
            // location, so with two locations the last one wins; e.g. {"x", "-C"} lists "x" with
            // class names.
            for (int cnt=0;cnt<args.length;cnt++) {
                if (args[cnt].equalsIgnoreCase("-C")) {
                    listClassNames=true;
                } else {
                    loc=args[cnt];
                }
            }
            // Without a location, the current working path kept in utl is used.
            if (loc==null) {
                loc=utl.relativePath;
            }
            loc=utl.modifyPath(loc);
            writer.println("[Shell -> LSN] Location : "+loc);
            // Connects only once; the context stays in utl.ctx and later calls reuse it.
            if (utl.ctx==null) {
                writer.println("Connecting... ");
                Properties prop = new Properties();
                prop.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
                utl.ctx=new InitialDirContext(prop);
                writer.println("ok.");
            }
            Object obj = utl.ctx.lookup(loc);
            // Only contexts can be listed; the path is looked up again and cast to ClientContext
            // to print the tree.
            if ((obj instanceof Context) || (obj instanceof DirContext)) {
                ((ClientContext)utl.ctx.lookup(loc)).lsn(writer, listClassNames);
            } else {
                errorStream.println("[Shell -> LSN] '"+loc+"' is not a context !");
            }
        } catch (NamingException eNaming) {
            // Only NamingException is caught here, and its explanation goes to the error stream.
            errorStream.println("[Shell -> LSN] NamingException");
            errorStream.println("[Shell -> LSN] Reason : "+eNaming.getExplanation());
        }
    }

    public String getName() {
        return "LSN";
    }

    public String getGroup() {
        return "NAMING";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }

    public String getHelpMessage() {
        return
        "  Displays the naming system as a tree." + utl.newLineSeparator +
        "    Usage: LSN [location] [-c]" +  utl.newLineSeparator +
        "    Parameters:" +  utl.newLineSeparator +
        "      [location] - the path to print." + utl.newLineSeparator + 
        "      [-c] - output class names" +  utl.newLineSeparator +
        "      If location is not specified, prints the working context."
        ;
    }
}
