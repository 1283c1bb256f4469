/*
 * Runs console shells one after another on its own thread. The first shell starts without a login.
 * After each shell's join() returns, the next pass runs a login loop that prompts on
 * EnvConstants.STD_OUT, reads credentials from System.in and checks them through the supplied
 * CheckPasswordInterface. stop() sets a flag and interrupts the thread, and the loop checks that
 * flag before each step.
 */
package com.sap.engine.services.shell.core;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.shell.ShellException;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.processor.environment.EnvConstants;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.IOException;
import java.util.Properties;

/**
 * Runs the console shell on the dispatcher; after the first session ends, a login is required.
 */
public class DispShellProcessor implements Runnable {

  private Thread thread;
  private Properties props;
  private ThreadSystem threadSystem;
  private boolean isStopped = false;
  /**
   * False only until the first shell has been started; from then on every pass asks for a login.
   */
  private boolean isAutorize = false;
  private CheckPasswordInterface passwordCheck;

  public DispShellProcessor(Properties properties, ThreadSystem threadSys, CheckPasswordInterface interf) {
    props = properties;
    threadSystem = threadSys;
    passwordCheck = interf;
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
            login = ServerShellProcessor.readLoginLine();
            // End of input or a stop request ends the thread instead of retrying.
            if ((login == null) || isStopped) {
              return;
            }
            passw = Util.getPassword(System.in, EnvConstants.STD_OUT, false);
            // Holding this lock keeps stop(), which is synchronized too, from running between the
            // stop check and the credential check.
            synchronized (this) {
              if (isStopped) {
                return;
              }
              try {
                if (passwordCheck.verifyUser(login, passw)) {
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
        // Cleared so the next session must log in again.
        perm = false;
        isAutorize = true;
        Shell shell = new Shell();
        shell.setProperties(props);
        shell.join();
      }
    } catch (IOException ioe) {
    }
  }


}
