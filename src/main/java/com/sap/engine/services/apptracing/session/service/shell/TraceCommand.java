/*
 * Implements the trace shell command, turning its options into calls on the shared
 * TraceManagementInterfaceImpl and writing results or the usage text to the output stream. exec
 * dispatches on the first parameter. -on, -off and -filter stage changes and apply them at once
 * unless a transaction is open; -transaction opens one, and -commit applies everything staged and
 * closes it. Read-only options format their output through a TraceDataFormatter. The transaction
 * flag lives on the command instance, so it carries across separate exec calls.
 */
package com.sap.engine.services.apptracing.session.service.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.service.TraceManagementInterfaceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class TraceCommand implements Command {

  private TraceManagementInterfaceImpl mgmt;
  /**
   * Set by -transaction and cleared by -commit; while it is set, -on, -off and -filter only stage
   * changes.
   */
  private boolean transaction;

  public TraceCommand(TraceManagementInterfaceImpl mgmt) {
    this.mgmt = mgmt;
  }
	
	/**
	 * With no parameters, prints the usage text; an unrecognized first option writes nothing. An
	 * IOException while writing is printed and swallowed, and other exceptions reach the caller.
	 */
	public void exec(Environment env, InputStream in, OutputStream output, String[] params) {
    try {    
      TraceDataFormatter out = new TraceDataFormatter(getMgmtInterface(), output);    
      if (params.length == 0) {
        output.write(getHelpMessage().getBytes());
      } else if (params[0].equals("-state")) {
        // -state takes no extra arguments and returns silently if any are given. Otherwise it
        // prints one line per module of every config.
        if (params.length == 1) {
          for (Iterator it = getMgmtInterface().getConfigs().iterator(); it.hasNext(); ) {
            String group = (String)it.next();
            out.dumpGroup(group);
            for (Iterator it1 = getMgmtInterface().getConfigModules(group).iterator(); it1.hasNext(); ) {
              String module = (String)it1.next();
              out.dumpModule(group, module);
            }
          }
        } else {
          return;                  
        }
      } else if (params[0].equals("-filter")) {
        // Expects exactly option, target, key and value. For example, trace -filter * user Asterix
        // builds {user=Asterix} and merges it into the staged filter of every module in every
        // config.
        if (params.length != 4) {
          output.write(getHelpMessage().getBytes());
        } else {
          String temp = params[1];
          HashMap values = new HashMap();
          values.put(params[2], params[3]);
          if (temp.equals(TraceCommand.ALL)) {
            for (Iterator it = mgmt.getConfigs().iterator(); it.hasNext(); ) {
              String group = (String)it.next();
              for (Iterator it1 = mgmt.getConfigModules(group).iterator(); it1.hasNext(); ) {
                String module = (String)it1.next();
                mgmt.setModuleFilter(group, module, values);
              }
            }
          } else {
            // A single module name is resolved to the first config found that contains it.
            String module = params[1];
            String group = getModuleGroup(module);
            if (group == null) {
              output.write(("No such module: " + module + TraceCommand.NL).getBytes());
            } else {
              getMgmtInterface().setModuleFilter(group, module, values);
            }
          }
        }
        // Runs even after a usage message or an unknown module, applying whatever is already
        // staged.
        if (!transaction) {
          getMgmtInterface().apply();
        }
      } else if (params[0].equals("-transaction")) {
        transaction = true;
      } else if (params[0].equals("-commit")) {
        // Clears the flag and applies everything staged, even if no -transaction came before.
        transaction = false;
        getMgmtInterface().apply();
      } else if (params[0].equals("-on")) {
        if (params.length == 1) {
          output.write(getHelpMessage().getBytes());
        } else {
          setState(true, params, output);
        }
        if (!transaction) {
          getMgmtInterface().apply();
        }
      } else if (params[0].equals("-off")) {
        if (params.length == 1) {
          output.write(getHelpMessage().getBytes());
        } else {
          setState(false, params, output);
        }
        if (!transaction) {
          getMgmtInterface().apply();
        }
      } else if (params[0].equals("-activities")) {
        if (params.length == 1) {
          out.dumpActivityHeader();
          // One row per activity in the manager's history.
          Activity [] a = getMgmtInterface().getActivities();
          for (int i = 0; i < a.length; i++) {
            out.dumpActivity(a[i].getTimestamp(), a[i].isActive(), a[i].getScope(), a[i].getDsrGuid(), a[i].getHttpID(), a[i].getSecurityID());
          }
        } else {
          output.write(getHelpMessage().getBytes());
        }
      } else if (params[0].equals("-settings")) {
        if (params.length == 1) {
          Properties p = getMgmtInterface().getSessionTraceSettings();       
          out.dumpProperties(p);   
        } else if (params.length == 3) {
          Properties st = getMgmtInterface().getSessionTraceSettings(); 
          Properties p = new Properties();
          p.putAll(st);
          p.put(params[1], params[2]);
          getMgmtInterface().setSessionTraceSettings(p);                    
        } else {
          output.write(getHelpMessage().getBytes());
        }
      }
    } catch (IOException ignored) {
      ignored.printStackTrace();
    }
	}
  
  private TraceManagementInterfaceImpl getMgmtInterface() {
    return mgmt;
  }

  /**
   * Returns the first config whose module names contain the name, in the unspecified order of
   * getConfigs. A name present in several configs reaches only one of them.
   */
  private String getModuleGroup(String module) {
    for (Iterator it = mgmt.getConfigs().iterator(); it.hasNext(); ) {
      String group = (String)it.next();
      if (mgmt.getConfigModules(group).contains(module)) {
        return group;
      }
    }
    return null;
  }

  /**
   * Only params[1] is checked for *. In trace -on A * B, the * is looked up as a module name. Each
   * name is resolved and staged on its own, and unknown names are reported without stopping the
   * loop.
   */
  private void setState(boolean state, String[] params, OutputStream output) throws IOException {
    String temp = params[1];
    if (temp.equals(TraceCommand.ALL)) {
      for (Iterator it = mgmt.getConfigs().iterator(); it.hasNext(); ) {
        String group = (String)it.next();
        for (Iterator it1 = mgmt.getConfigModules(group).iterator(); it1.hasNext(); ) {
          String module = (String)it1.next();
          mgmt.setModuleState(group, module, state);
        }
      }
    } else {
      for (int i = 1; i < params.length; i++) {
        String module = params[i];
        String group = getModuleGroup(module);
        if (group == null) {
          output.write(("No such module: " + module + TraceCommand.NL).getBytes());          
        } else {
          getMgmtInterface().setModuleState(group, module, state);
        }
      }   
    }
  }

  /**
   * Line ending for every message, including the usage text.
   */
  private static final String NL = "\r\n";
  private static final String ALL = "*";
  
	/**
	 * Returns the name of the Command
	 *
	 * @return the name of the Command
	 */
	public String getName() {
		return "trace";
	}
	
	
	
	
	/**
	 * Returns the name of the group which this Command belongs to
	 *
	 * @return the name of the group which this Command belongs to
	 */
	public String getGroup() {
		return "trace";
	}
	
	
	
	
	/**
	 * Returns a array with the Names of the ShellProviders that support this Command
	 *
	 * @return a array with the Names of the ShellProviders that support this Command
	 */
	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	}
	
	
	
	
	/**
	 * Returns a help message about the Command.
	 *
	 * @return a help message about this Command.
	 */
	public String getHelpMessage() {
		return "Usage: " + NL +
            getName() + " -on  [*|<module list>]" + NL +
            getName() + " -off [*|<module list>]" + NL +
            getName() + " -state " + NL +
            getName() + " -activities " + NL +
            getName() + " -settings [name value]" + NL +
            getName() + " -filter *|<module> <param> <value>" + NL +
            NL + 
            " -on/off options swith on/off the modules enlisted as subsequent parameters of the command. * means all available modules." + NL +
            " -state dumps all available modules, their state (on/off) and the applied filer" + NL +
            " -activities dumps all active activities and the related to them attributes" + NL +
            " -settings in case no <name=value> pair is specified - dumps the current settings. Otherwise sets the specified value to the corresponding setting name. Allowed setting names are:" + NL +
            " " + "\t" + " enableSessionTrace=[yes|no]" + NL +
            " " + "\t" + " trackActivityCount=<string>"+ NL +
            " " + "\t" + " sessionTraceURLParam=<number>" + NL +
            " -filter sets the filter for the module specified in parameter 2. If * is specified as module the filter will be applied to all available trace modules." + NL +
            NL +
            "Examples: " + NL +
            "trace -on \"HTTP Service\"   - switches on the trace for module \"HTTP Service\"" + NL +
            "trace -settings enableSessionTrace yes - switches on the session trace" + NL +
            "trace -filter \"HTTP Service\" user Asterix   - sets a filter to the user Asterix in all trace modules regardless of their trace state (on/off)" + NL +
            "trace -filter * user \"\"   - removes the user-ID based filters for all trace modules\r\n";     
	}
}
