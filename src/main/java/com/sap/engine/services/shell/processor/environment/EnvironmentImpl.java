/*
 * Holds one shell session's state: the current input, output and error streams, the baseline
 * streams that the value SYSTEM restores, a variable context and a command context. Assigning
 * $STD_IN, $STD_OUT or $STD_ERR through setVariable redirects the matching stream to the baseline,
 * to a shared null stream, or to a newly opened file, and closes the previous stream only when it
 * was a file. load replaces the variables and user commands from a Properties object, applying
 * variables before commands so that $CLASSPATH is used. clone produces a non-console copy with
 * null streams that shares the command context and connection.
 */
package com.sap.engine.services.shell.processor.environment;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.common.CommandContextInterface;
import com.sap.engine.services.shell.processor.managers.PipeManager;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The <code>EnvironmentImpl</code> class is an implementation of the
 * <code>Environment</code> interface.
 *
 */
public class EnvironmentImpl implements Environment, EnvConstants {

  /**
   * Baseline streams: the process's standard input and the shared standard output and error
   * streams, unless the remote constructor supplies others.
   */
  protected InputStream stdIn = System.in;
  protected OutputStream stdOut = EnvConstants.STD_OUT;
  protected OutputStream stdErr = EnvConstants.STD_ERR;

  /**
   * The current streams start out as the baseline streams; setVariable and the setters replace
   * them.
   */
  protected InputStream is = stdIn;
  protected OutputStream os = stdOut;
  protected OutputStream es = stdErr;

  protected CommandContextInterface commandCtx = new CommandContext();
  protected VariableContext varCtx = new VariableContext();
  protected PipeManager pipeMan = new PipeManager(0L);
  /**
   * Static, so one process manager is shared by every environment.
   */
  protected static ProcessManager processMan = ProcessManager.sharedInstance();
  protected Object connection;

  protected Hashtable context = new Hashtable();

  /**
   * When false, prompts, login and run do nothing, and free leaves the command context alone.
   */
  public boolean isConsole = true;
  protected boolean isExited = false;
  protected boolean isRebooted = false;
  protected boolean isRemote = false;

  /**
   * Describes whether the environment is for remote console.
   * @param isConsole Shows if the environment is for console.
   */
  public EnvironmentImpl(boolean isConsole) {
    this.isConsole = isConsole;
  }

	/**
	 * The given streams become both the current streams and the SYSTEM baseline, and isRemote is
	 * set for password reading.
	 */
	public EnvironmentImpl(boolean isConsole, InputStream is, OutputStream os, OutputStream es) {
  	this.isConsole = isConsole;
  	this.isRemote = true;

    this.is = is;
    this.os = os;
    this.es = es;

  	this.stdIn = is;
  	this.stdOut = os;
  	this.stdErr = es;
  }

  /**
   * This method is called on every login of user.
   * If a script is identified as a login script, it is executed as a command.
   * Note: the command of executing it is NOT echoed out to the os!
   */
  public void login() {
  	if (!isConsole) return;

		// The script named by $AUTORUN is passed as the single argument to the RUN command; an
		// empty value skips it.
		String autorun = getVariable(SAUTORUN);
		if (!autorun.equals("")) { // NOI18N
			String[] args = new String[1];
			args[0] = autorun;
			Command command = commandCtx.getCommand("RUN"); // NOI18N
			command.exec(this, is, os, args);
		}
  }

  /**
   * The same as login but executes only the script passed as parameter.
   * @param fileName Autorun file name.
   */
  public void run(String fileName) {
  	if (!isConsole) return;

  	// Names that are empty or only whitespace are ignored.
  	if (!fileName.trim().equals("")) { // NOI18N
  		String[] args = new String[1];
  		args[0] = fileName;
  		Command command = commandCtx.getCommand("RUN"); // NOI18N
  		command.exec(this, is, os, args);
		}
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public InputStream getInputStream() {
    return is;
  }

  public void setInputStream(InputStream is) {
    this.is = is;
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public OutputStream getOutputStream() {
    return os;
  }

  public void setOutputStream(OutputStream os) {
    this.os = os;
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public OutputStream getErrorStream() {
    return es;
  }

  public void setErrorStream(OutputStream es) {
    this.es = es;
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public CommandContextInterface getCommandContext() {
    return commandCtx;
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public void setCommandContext(CommandContextInterface commandCtx) {
    this.commandCtx = commandCtx;
  }

	public PipeManager getPipeManager() {
		return pipeMan;
	}

	protected void setPipeManager(PipeManager pipeMan) {
		this.pipeMan = pipeMan;
	}

	public ProcessManager getProcessManager() {
		return processMan;
	}

	public Object getConnection() {
		return connection;
	}

	public void setConnection(Object connection) {
		this.connection = connection;
	}

  /*
   * (J2SDoc)
   * @see Environment
   */
	public boolean isExit() {
		return isExited;
	}

  /*
   * (J2SDoc)
   * @see Environment
   */
	public boolean isReboot() {
		return isRebooted;
	}

	public void exit() {
		isExited = true;
	}

	public void reboot() {
		isExited = true;
		isRebooted = true;
	}

  public void free() {
		// Only a console environment frees its command context; clones share the source's context
		// and skip this.
		if (isConsole) {
    	commandCtx.free();
		}

    try {
      // Setting the stream variables to NULL closes any file streams this environment opened;
      // errors are ignored.
      setVariable(SSTD_IN, VNULL); // NOI18N
      setVariable(SSTD_OUT, VNULL); // NOI18N
      setVariable(SSTD_ERR, VNULL); // NOI18N
	  } catch(Exception ex) {}
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public Object getContext() {
  	return context;
  }

  public Hashtable getVariableContext() {
  	return varCtx;
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public void printPrompt(String prompt) {
  	if (!isConsole) {
			return;
		}

    PrintStream printStr;
    // A stream that is already a PrintStream is reused; any other is wrapped with auto-flush so
    // the prompt appears at once.
    if (os instanceof PrintStream) {
      printStr = (PrintStream)os;
    } else {
      printStr = new PrintStream(os, true);
    }

    printStr.print(prompt);
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public void printMessage(String text) {
    // Writes the text and a line terminator to the current output stream, wrapping it as
    // printPrompt does.
    PrintStream printStr;
    if (os instanceof PrintStream) {
      printStr = (PrintStream)os;
    } else {
      printStr = new PrintStream(os, true);
    }

    printStr.println(text);
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public void printError(String text) {
    // Writes to the error stream, not the output stream.
    PrintStream printStr;
    if (es instanceof PrintStream) {
      printStr = (PrintStream)es;
    } else {
      printStr = new PrintStream(es, true);
    }

    printStr.println(text);
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public String getVariable(String name) {
    String result;

    // A null or empty name yields ""; $PASSWORD is never read from the variable context but
    // obtained through Util.getPassword on the current streams on each request.
    if ((name == null) || (name.equals(""))) { // NOI18N
      result = "";
    } else if (name.equalsIgnoreCase(SPASSWORD)) {
      result = Util.getPassword(is, os, isRemote);
    } else {
      result = varCtx.getVariable(name);
    }

    return result;
  }

  /*
   * (J2SDoc)
   * @see Environment
   */
  public void setVariable(String name, String value) throws InterpreterException {
    if ((name == null) || name.equals("")) { // NOI18N
      return;
    } else if (name.equalsIgnoreCase(SSTD_IN)) {
      // An empty or null value is ignored completely, so the stored variable is not changed
      // either.
      if ((value == null) || value.equals("")) { // NOI18N
        return;
      }
      // The stored old value shows whether the current stream is a file: only a path (neither
      // SYSTEM, NULL nor empty) closes it. For example, after "in.txt" and then "SYSTEM", the file
      // stream is closed and is becomes stdIn.
      String oldValue = getVariable(SSTD_IN);
      InputStream newis;
      if (value.equalsIgnoreCase(VSYSTEM)) {
        newis = stdIn;
      } else if (value.equalsIgnoreCase(VNULL)) {
        newis = NullInputStream.getShared();
      } else {
        try {
          // The new stream is opened before the old one is closed, so a failed open leaves the
          // current stream in place.
          newis = new FileInputStream(value);
        } catch(Exception e) {
          throw new InterpreterException("shell_14", new Object[]{e.getMessage()}, e);
        }
      }
      if (!((oldValue.equalsIgnoreCase(VSYSTEM) || oldValue.equalsIgnoreCase(VNULL) || oldValue.equals("")))) { // NOI18N
        try {
          is.close();
        } catch(Exception e) {
          throw new InterpreterException("shell_14", new Object[]{e.getMessage()}, e);
        }
      }
      is = newis;
    } else if (name.equalsIgnoreCase(SSTD_OUT)) {
      if ((value == null) || value.equals("")) { // NOI18N
        return;
      }
      // Same scheme as $STD_IN for the output stream; a file path is opened with FileOutputStream.
      String oldValue = getVariable(SSTD_OUT);
      OutputStream newos;
      if (value.equalsIgnoreCase(VSYSTEM)) {
        newos = stdOut;
      } else if (value.equalsIgnoreCase(VNULL)) {
        newos = NullOutputStream.getShared();
      } else {
        try {
          newos = new FileOutputStream(value);
        } catch(Exception e) {
          throw new InterpreterException("shell_14", new Object[]{e.getMessage()}, e);
        }
      }
      if (!((oldValue.equalsIgnoreCase(VSYSTEM) || oldValue.equalsIgnoreCase(VNULL) || oldValue.equals("")))) { // NOI18N
        try {
          os.close();
        } catch(Exception e) {
          throw new InterpreterException("shell_14", new Object[]{e.getMessage()}, e);
        }
      }
      os = newos;
    } else if (name.equalsIgnoreCase(SSTD_ERR)) {
      if ((value == null) || value.equals("")) { // NOI18N
        return;
      }
      // Same scheme for the error stream.
      String oldValue = getVariable(SSTD_ERR);
      OutputStream newes;
      if (value.equalsIgnoreCase(VSYSTEM)) {
        newes = stdErr;
      } else if (value.equalsIgnoreCase(VNULL)) {
        newes = NullOutputStream.getShared();
      } else {
        try {
          newes = new FileOutputStream(value);
        } catch(Exception e) {
          throw new InterpreterException("shell_14", new Object[]{e.getMessage()}, e);
        }
      }
      if (!((oldValue.equalsIgnoreCase(VSYSTEM) || oldValue.equalsIgnoreCase(VNULL) || oldValue.equals("")))) { // NOI18N
        try {
          es.close();
        } catch(Exception e) {
          throw new InterpreterException("shell_14", new Object[]{e.getMessage()}, e);
        }
      }
      es = newes;
    }
    // Every accepted name is stored, including the stream names; the stored value is what the next
    // redirect checks to decide whether to close.
    varCtx.setVariable(name, value);
  }

  public boolean isRemote() {
  	return isRemote;
  }

  /**
   * This method loads the properties passed as parameter.
   * Those properties with name beginning with the symbol '$'
   * are treated as environment variables, and the rest are
   * suppoused to be commands.
   * @param props The Object that encapsulates environment variables
   * and commands.
   */
	public void load(Properties props) {
    Enumeration enumeration = props.keys();
    String key, value;

    // The stream variables are saved before clearing and then restored, so the record of any open
    // file streams survives and a later redirect still closes them.
    String[] streamNames = {SSTD_IN, SSTD_OUT, SSTD_ERR};
    String[] streamValues = new String[streamNames.length];
    for (int i = 0; i < streamNames.length; i++) {
      streamValues[i] = varCtx.getVariable(streamNames[i]);
    }
    varCtx.clear();
    for (int i = 0; i < streamNames.length; i++) {
      if (!streamValues[i].equals("")) { // NOI18N
        varCtx.setVariable(streamNames[i], streamValues[i]);
      }
    }

    // Variables go through setVariable so that stream redirects take effect; each failure is
    // printed and loading continues.
    while(enumeration.hasMoreElements()) {
      key = (String)enumeration.nextElement();
      value = props.getProperty(key);
      if (isVariableName(key)) {
        try {
          setVariable(key, value);
        } catch(InterpreterException ex) {
          printError(ex.getMessage());
        }
      }
    }

		// The command context is cleared and refilled only after all variables are set, so the
		// class path read below reflects $CLASSPATH from props.
		commandCtx.clear();
    enumeration = props.keys();

		String classpath = getVariable(SCLASSPATH);

    while(enumeration.hasMoreElements()) {
      key = (String)enumeration.nextElement();
      value = props.getProperty(key);
      if (!isVariableName(key)) {
        try {
          // Failures are handled per command: a missing class is only logged, an instantiation
          // failure is reported as not a shell command, and other errors are printed.
          commandCtx.addCommand(key, value, classpath);
        } catch(ClassNotFoundException ex) {
          ShellResourceAccessor.location.logT(400, "Class not found: " + ex.getMessage()); // NOI18N
        } catch(InstantiationException ex) {
          printError("The folowing class: '" + value + "' is not recognized as a shell-command!"); // NOI18N
        } catch(Exception ex) {
          printError(ex.getMessage());
        }
      }
    }
  }

  /**
   * Keys starting with "$" are variables; all others are command names mapped to class names.
   */
  private static boolean isVariableName(String key) {
    return key.startsWith("$"); // NOI18N
  }

  public Object clone() {
    // The copy is built as non-console, so it prints no prompts and its free does not free the
    // shared command context.
    EnvironmentImpl result = new EnvironmentImpl(false);
    result.varCtx = (VariableContext)varCtx.clone();
    result.context = (Hashtable)context.clone();
    // The command context is shared with the source, not copied.
    result.commandCtx = commandCtx;
    try {
      result.stdIn = NullInputStream.getShared();
      result.stdOut = NullOutputStream.getShared();
      result.stdErr = NullOutputStream.getShared();
      // Writing NULL into the copied variables first makes the setVariable calls below see an old
      // value of NULL, so they never close the source's file streams or System.in. They then
      // switch the current streams to the shared null streams.
      result.varCtx.setVariable(SSTD_IN, VNULL);
      result.varCtx.setVariable(SSTD_OUT, VNULL);
      result.varCtx.setVariable(SSTD_ERR, VNULL);
      result.setVariable(SSTD_IN, VNULL);
      result.setVariable(SSTD_OUT, VNULL);
      result.setVariable(SSTD_ERR, VNULL);
    } catch(Exception ex) {}
    // The connection object is shared with the source environment.
    result.connection = connection;

    return result;
  }
}
