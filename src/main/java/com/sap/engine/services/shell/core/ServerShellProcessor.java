/*
 * Runs console shells in a loop on its own thread, each wrapped in a ShellWrapper. When a login is
 * required, the user name and password read from System.in are checked through
 * CheckPasswordInterface and then used to build a LoginContext for the wrapper, which is started
 * through the ThreadSystem. Otherwise the wrapper runs through doAsPrivileged. In both cases this
 * thread waits on the wrapper's monitor before looping, and after the first pass a login is always
 * required; stop() sets a flag and interrupts the thread.
 */
package com.sap.engine.services.shell.core;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.lib.security.BasicPasswordCallbackHandler;
import com.sap.engine.services.shell.ShellException;
import com.sap.engine.services.shell.processor.ShellWrapper;
import com.sap.engine.services.shell.processor.environment.EnvConstants;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.security.auth.login.LoginContext;

/**
 * Runs the console shell on the server, optionally behind a login.
 */
public class ServerShellProcessor implements Runnable {

  private CheckPasswordInterface checkPassword;
  /**
   * When false, only the first shell skips the login; run() sets it to true after each session.
   */
  private boolean isAutorize;
  private Thread thread;
  private boolean isStopped = false;
  private ThreadSystem threadSystem;
  private SecurityContext securityContext;
  private Properties props;
  private ShellWrapper wrapperThread;

  public ServerShellProcessor(CheckPasswordInterface checker, boolean isAutorize, Properties properties, ThreadSystem threadSys, SecurityContext lsc) {
    this.checkPassword = checker;
    this.isAutorize = isAutorize;
    props = properties;
    securityContext = lsc;
    threadSystem = threadSys;
  }

  public synchronized void stop() {
    isStopped = true;
    if (thread != null) {
      thread.interrupt();
    }
  }

  public void start() {
    thread = new Thread(this);
    thread.start();
  }

  public void run() {
    String login;
    String passw;
    boolean perm = false;
    try {
      login = "";
      passw = "";
      while (!isStopped) {
        if (isAutorize) {
          do {
            EnvConstants.STD_OUT.println();
            EnvConstants.STD_OUT.print("Login :");
            login = readLoginLine();
            // End of input or a stop request ends the thread.
            if ((login == null) || isStopped) {
              return;
            }
            passw = Util.getPassword(System.in, EnvConstants.STD_OUT, false);
            synchronized (this) {
              if (isStopped) {
                return;
              }
              try {
                if (checkPassword.verifyUser(login, passw)) {
                  perm = true;
                } else {
                  EnvConstants.STD_OUT.println("Incorrect User Name and/or Password. Access Denied!");
                }  
              } catch (ShellException e) {
                EnvConstants.STD_OUT.println(e.getMessage());
              }
            }
            
          } while (!perm);
        }
        perm = false;
        // The credentials read above are handed to the login through this callback handler.
        BasicPasswordCallbackHandler cbh = new BasicPasswordCallbackHandler(login, passw);
        LoginContext loginContext;
        if (isAutorize) {
          loginContext = securityContext.getAuthenticationContext().getLoginContext(null, cbh);
          wrapperThread = new ShellWrapper(props, loginContext);
          synchronized (wrapperThread) {
            if (isStopped) {
              return;
            }
            threadSystem.startThread(wrapperThread, false);
            try {
              // Waiting releases the wrapper's monitor; an interrupt from stop() is swallowed
              // here, and the outer loop then exits on isStopped.
              wrapperThread.wait();
            } catch (InterruptedException ie) { }
          }
        } else {
          wrapperThread = new ShellWrapper(props);
          synchronized (wrapperThread) {
            if (isStopped) {
              return;
            }
            securityContext.getAuthorizationContext().doAsPrivileged(wrapperThread);
            try {
              wrapperThread.wait();
            } catch (InterruptedException ie) { }
          }
        }
        // From now on every session starts with a login, even if the constructor passed false.
        isAutorize = true;
      }
    } catch (IOException ioe) {
    }
  }

  /**
   * Returns the wrapper of the latest session, or null before the first one.
   */
  public ShellWrapper getShellWrapper() {
    return wrapperThread;
  }

  /**
   * Reads one line from System.in byte by byte, so no bytes after the line are consumed.
   * Returns null at end of stream when nothing was read.
   */
  static String readLoginLine() throws IOException {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    int c;
    // Reading single bytes stops exactly at the newline, so the bytes after it, such as the
    // password, stay in System.in; carriage returns are dropped, so the bytes a, d, m, CR, LF
    // yield "adm".
    while ((c = System.in.read()) != -1 && c != '\n') {
      if (c != '\r') {
        line.write(c);
      }
    }
    // A final line without a newline is still returned; null comes only from end of stream with
    // nothing read.
    if (c == -1 && line.size() == 0) {
      return null;
    }
    // The bytes are turned into text with the platform default charset.
    return line.toString();
  }

}
