package com.sap.engine.services.shell.processor.environment;

import com.sap.engine.system.SystemEnvironment;

import java.io.PrintStream;

/**
 * The interface <code>EnvConstants</code> contains constants, used by the environment
 * implemented by the <code>EnvironmentImpl</code> class.
 *
 */
public interface EnvConstants {
  /**
   * The standard input stream.
   */
	public static final String SSTD_IN = "$STD_IN"; // NOI18N

  /**
   * The standard output stream.
   */
	public static final String SSTD_OUT = "$STD_OUT"; // NOI18N

  /**
   * The standard error stream.
   */
	public static final String SSTD_ERR = "$STD_ERR"; // NOI18N

  /**
   * The variable, used for storing the password for remote login.
   */
	public static final String SPASSWORD = "$PASSWORD"; // NOI18N

  /**
   * The variable, containing the shell prompt.
   */
	public static final String SPROMPT = "$PROMPT"; // NOI18N

	/**
	 * Name of the variable holding the continuation prompt; VSUBPROMPT is its value form.
	 */
	public static final String SSUBPROMPT = "$SUBPROMPT"; // NOI18N

  /**
   * This variable contains the value of the echo mode.
   */
	public static final String SECHO = "$ECHO"; // NOI18N

	public static final String SPATH = "$PATH"; // NOI18N

  /**
   * This variable represents the shell class path.
   */
	public static final String SCLASSPATH = "$CLASSPATH"; // NOI18N

	public static final String SAUTORUN = "$AUTORUN"; // NOI18N
	public static final String SNEEDSAUTHORIZATION = "$NEEDSAUTHORIZATION"; // NOI18N

  // ----------------------------------------------------------------------
  // variables below contain values (not names) of such variables. NOI18N
  // ----------------------------------------------------------------------

	public static final String VSYSTEM = "SYSTEM"; // NOI18N

	/**
	 * Value that sends a standard stream to a NullInputStream or NullOutputStream.
	 */
	public static final String VNULL = "NULL"; // NOI18N

	/**
	 * Values below are contents of variables, not variable names; VSYSTEM restores the original
	 * stream.
	 */
	public static final String VPROMPT = ">";	// NOI18N


	public static final String VSUBPROMPT = "-->"; // NOI18N

  /**
   * This variable contains the value of the echo mode.
   */
	public static final String VON = "ON"; // NOI18N

  /**
   * The name of the class to be recognized as the login command.
   */
	public static final String LOGIN_COMMAND_NAME = "com.sap.engine.services.shell.processor.command.LoginCommand"; // NOI18N

  /**
   * The shared standard output stream.
   */
	public static final PrintStream STD_OUT = SystemEnvironment.STD_OUT;

  /**
   * The shared standard error stream.
   */
	public static final PrintStream STD_ERR = SystemEnvironment.STD_ERR;
}
