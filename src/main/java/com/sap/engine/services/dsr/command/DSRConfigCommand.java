/*
 * Adds the "dsr_config" shell command. Its first parameter either switches the handler between
 * trace mode and statistics mode or prints the handler's current feature flags.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dsr.DSRHandler;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DSRConfigCommand implements Command{

  private DSRHandler rootHandler;
  private PrintStream out;

  public DSRConfigCommand(DSRHandler _rootHandler){
    // Rejecting null here means exec can use the handler without a check.
    if(_rootHandler == null){
      throw new IllegalArgumentException("DSRConfigCommand: DSRHandlerJ2EENode reference can not be null");
    }

    rootHandler = _rootHandler;
  }

  public void exec(Environment _env, InputStream _in, OutputStream _out, String[] _params) {

    out = (_out instanceof PrintStream) ? (PrintStream) _out : new PrintStream(_out);

    // Only the first parameter is examined. Matching is case-insensitive and extra arguments are
    // ignored, so "dsr_config -STATE x" prints the states.
    int le = _params.length;

    if(le == 0){
      out.println(getHelpMessage());
    }else if(_params[0].equalsIgnoreCase("-all")){
      // "-all" turns trace mode on and "-default" turns it off. Both print "done" without checking
      // the result.
      rootHandler.setDsrInTraceMode(true);
      out.println("done");
    }else if(_params[0].equalsIgnoreCase("-default")){
      rootHandler.setDsrInTraceMode(false);
      out.println("done");
    }else if(_params[0].equalsIgnoreCase("-state")){
      //print the states
      if(rootHandler.isStatisticsOn()){
        out.println("statistics On");
      }else{
        out.println("statistics Off");
      }
      if(rootHandler.isAllocMemoryOn()){
        out.println("allocated memory On");
      }else{
        out.println("allocated memory Off");
      }
      if(rootHandler.isDbTimeOn()){
        out.println("DB time On");
      }else{
        out.println("DB time Off");
      }
      if(rootHandler.isDsrTraceOn()){
        out.println("DSR trace On");
      }else{
        out.println("DSr trace Off");
      }
      if(rootHandler.isP4InstrOn()){
        out.println("P4 stats On");
      }else{
        out.println("P4 stats Off");
      }
      if(rootHandler.isAsyncActionsOn()){
        out.println("Async actions On");
      }else{
        out.println("Async actions Off");
      }
      if(rootHandler.isJmsStatsOn()){
        out.println("JMS stats On");
      }else{
        out.println("JMS stats Off");
      }
      if(rootHandler.isXiStatsOn()){
        out.println("XI stats On");
      }else{
        out.println("XI stats Off");
      }
      if(rootHandler.isPassportStatsOn()){
        out.println("Passport stats On");
      }else{
        out.println("Passport stats Off");
      }
    }else{
      // An unknown option prints the help text and changes nothing.
      out.println(getHelpMessage());
    }

  }

  public String getName() {
    return "dsr_config";
  }

  public String getGroup() {
    return "dsr";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[]{"ZalmeFenShell"};
  }

  public String getHelpMessage(){
    String line = "\n";
    String command = "dsr_config";
    String use = "Use -all to switch on the trace mode and -default to switch on statistic mode ";
    
    // The text uses "\n" directly, unlike FlushCommand, which uses the platform line separator.
    return "Configure the DSR modes: trace or statistic in the moment "
    +line+"Usage: "+command+" -all/-default/-state"
    +line+use;
  }

}
