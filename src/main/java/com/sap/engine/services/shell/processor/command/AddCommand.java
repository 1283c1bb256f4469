package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.common.CommandContextInterface;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The counterpart of REMOVE: activates a group of commands in the shell, so that the commands a
 * service registers in its group can be run.
 */
public class AddCommand implements Command {

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream ps = new PrintStream(os);
        PrintStream errorStr = new PrintStream(env.getErrorStream());
        CommandContextInterface cci = ((EnvironmentImpl)env).getCommandContext();
        if(params.length == 0){
            //List all known command groups
            int screenSize;
            try{
                screenSize = Integer.parseInt(env.getVariable(RemoveCommand.MAX_COLUMN));
            }catch(NumberFormatException nfEx){
                screenSize = RemoveCommand.DEFAULT_COLUMN;
            }
            ps.println("Groups of commands:");
            ps.println();
            Util.stringFormater(cci.getGroups(), screenSize, RemoveCommand.DEFAULT_SIZE, ps);
        }else{
            if(params[0].equalsIgnoreCase("-h") ||
                    params[0].equals("-?") ||
                    params[0].equalsIgnoreCase("-help")){
                errorStr.println(getHelpMessage());
                return;
            }
            try{
                cci.addGroup(params[0].toUpperCase());
            }catch(InterpreterException ie){
                errorStr.println(ie.getMessage());
            }
        }
    }

    public String getName() {
        return "ADD";
    }

    public String getGroup(){
        return "SYSTEM";
    }

    public String getHelpMessage(){
        return "Adds the specified group of commands, i.e. activates this group of commands."+
                " If no arguments are specified, all groups of commands are displayed.\n"+
                "Usage: ADD [groupName]\n"+
                "Parameter:\n"+
                "  [groupName] - The name of the group of commands to be activated.\n";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[] {"ZalmeFenShell"};
    }
}
