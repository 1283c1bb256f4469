/*
 * Shell that drives one Lexer, Parser and Interpreter over an input stream, all sharing one
 * EnvironmentImpl. run and join register the shell with the shared ProcessManager under a mode
 * value. work logs in, prints $PROMPT, then parses and applies one statement at a time until an
 * exit flag, a reboot or end of input stops it. Because the lexer is shared with the parser, work
 * can peek at it between statements. free and close release the environment and streams unless the
 * shell is marked remote.
 */
package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.processor.common.CommandContextInterface;
import com.sap.engine.services.shell.processor.environment.EnvConstants;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.environment.ProcessManager;
import com.sap.engine.services.shell.processor.node.Statement;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Properties;

public class Shell implements Runnable {
	
	private Interpreter interpreter;
	private Lexer lexer; 
	private Parser parser;
	private EnvironmentImpl env;
	private InputStream is;
	private OutputStream os;
	/**
	 * Passed to ProcessManager as the process name.
	 */
	private String name = "Shell";
	private boolean isRemote = false;
	/**
	 * Set by exit and checked, together with the environment's own exit flag, before each
	 * statement.
	 */
	private boolean isExit = false;
	
	public Shell() {
		this(System.in);
	}
	
	public Shell(InputStream is) {
		this.is = is;
		env = new EnvironmentImpl(true);
		lexer = new Lexer(is);
		parser = new Parser(lexer, env);
		interpreter = new Interpreter(env);
	}
	
	/**
	 * Takes a caller's environment instead of creating one, so this shell shares that
	 * environment's state.
	 */
	public Shell(InputStream is, EnvironmentImpl env) {
		this.is = is;
		lexer = new Lexer(is);
		this.env = env;
		parser = new Parser(lexer, env);
		interpreter = new Interpreter(env);
	}
	
	public Shell(InputStream is, OutputStream os) {
		this.is = is;
		this.os = os;
		this.env = new EnvironmentImpl(true, is, os, os);
		lexer = new Lexer(is);
		parser = new Parser(lexer, env);
		interpreter = new Interpreter(env);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setProperties(Properties props) {
		env.load(props);
	}
	
	public void setCommandContext(CommandContextInterface commandCtx) {
		env.setCommandContext(commandCtx);
	}
	
	public CommandContextInterface getCommandContext() {
		return env.getCommandContext();
	}
	
	/**
	 * Any exception from creating the process is swallowed, so a failed start produces no output
	 * here.
	 */
	public void run() {
		
		try {
			// background process
			ProcessManager.sharedInstance().createProcess(name, 3,env, this);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Differs from run only in the mode value it passes.
	 */
	public void join() {
		try {
			// foreground process
			ProcessManager.sharedInstance().createProcess(name, 4,env, this);
		} catch (Exception ex) {
		}
		
	}
	
	/**
	 * A null statement is still passed to the interpreter and then triggers a fresh prompt. Any
	 * Throwable, including a ParserException thrown after the parser has reset the lexer, is
	 * printed and the loop goes on with the next input.
	 */
	public void work() {
		Statement stat;
		
		env.login();		
		env.printPrompt(env.getVariable("$PROMPT"));
		while (!isExit() &&
				!env.isReboot() &&
				lexer.peek() != null &&
				lexer.peek().getType() != 0
		) {
			try {
				stat = parser.getStatement();
				interpreter.apply(stat);
				if (stat == null) {
					env.printPrompt(env.getVariable("$PROMPT"));
				}
			} catch (Throwable t) {
			    env.printError(t.getMessage());
			}
		}
	}
	
	
	private boolean isExit() {
		return (env.isExit() || isExit);
	}
	public void exit() {
		isExit = true;
	}

	/**
	 * Remote shells keep their environment; errors while freeing are ignored.
	 */
	public void free() {
	    if (isRemote) {
			return;
		}
		try {
			env.free();
		} catch (Exception ex) {
		}
	}
	
	public void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}

	/**
	 * System.in, System.out and EnvConstants.STD_OUT are never closed, so a console shell does not
	 * close process-wide streams; close errors are ignored.
	 */
	public void close() {
		if (isRemote) {
			return;
		}
		try {
			if ((is != null) && is != System.in) {
			    is.close();
			}
			if ((os != null) && os != java.lang.System.out && os !=EnvConstants.STD_OUT) {
    			os.close();
			}
    	} catch (Exception ex) {}
	}
	
	/**
	 * A new auto-flushing PrintStream wraps the environment's stream on each call and is never
	 * closed, so the underlying stream stays open.
	 */
	protected void printMessage(String message) {
		(new PrintStream(env.getOutputStream(), true)).println(message);
	}
	
	public EnvironmentImpl getEnvironment() {
		return env;
	}
	
	/**
	 * Static: acts on every process held by the shared ProcessManager, not only on this shell.
	 */
	public static void killAll() {
		ProcessManager.sharedInstance().killAll();
	}
	
	/**
	 * Runs a console shell in the foreground and prints the exit line once join returns.
	 */
	public static void main(String[] args) { 
		Shell shell = new Shell();
		
		try {
			shell.join();
			EnvConstants.STD_OUT.println("Exit in Shell");
		} catch (Exception ex) {
			EnvConstants.STD_OUT.println(ex.getMessage());
		}
	}
}
