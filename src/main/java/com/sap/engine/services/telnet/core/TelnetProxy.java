package com.sap.engine.services.telnet.core;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.shell.processor.CloseListener;
import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * One telnet terminal: the client's input (cleaned by the terminal buffer), the output sent back
 * through its out proxy, and the shell that runs between them. A terminal opened on the gateway
 * asks for the user and password first; one opened on another node (after a jump) has them already.
 */
public class TelnetProxy implements Runnable, CloseListener {

  private TelnetOutProxy out;
  private TelnetInputStream in;
  private String url;
  private String user;
  private String pass;
  private boolean loggedIn;
  private byte[] autoMessage;
  private String autorunFileName;
  private LoginContext loginContext;
  private boolean echo = true;
  private int width = 80;
  private int height = 24;
  private ByteArrayOutputStream pending = new ByteArrayOutputStream();
  private boolean closed = false;

  /**
   * A terminal of a client connected from address, which logs in first.
   */
  public TelnetProxy(TelnetOutProxy out, String address) {
    this.out = out;
    this.url = address;
    this.in = new TelnetInputStream(this);
  }

  /**
   * A terminal whose user has already logged in at the gateway.
   */
  public TelnetProxy(TelnetOutProxy out, String url, String user, String pass) {
    this(out, url);
    this.user = user;
    this.pass = pass;
    this.loggedIn = true;
  }

  public void setAutoMessage(byte[] autoMessage) {
    this.autoMessage = autoMessage;
  }

  public void setAutorunFileName(String autorunFileName) {
    this.autorunFileName = autorunFileName;
  }

  /**
   * Logs the session's user in on this node, on the terminal's own thread as it starts; the shell
   * then runs for that user.
   */
  public void login(LoginContext loginContext, ThreadSystem threadSystem) throws LoginException {
    this.loginContext = loginContext;
  }

  public TelnetInputStream getInputStream() {
    return in;
  }

  public PoolContext getPoolContext() {
    return out.getPoolContext();
  }

  /**
   * The client's address, the user and the password, as a jump hands them to another node.
   */
  public String[] getLoginInfo() {
    return new String[] {url, user, pass};
  }

  public void jump(int destinationId) throws ClusterException {
    out.jump(destinationId);
  }

  public void run() {
    try {
      if (loginContext != null) {
        try {
          loginContext.login();
        } catch (LoginException e) {
          loginContext = null;
          writeText(e.getMessage() + "\r\n");
          flush();
          return;
        }
      }
      if (autoMessage != null) {
        writeText(new String(autoMessage));
        flush();
      }
      Shell shell = null;
      while (shell == null) {
        if (!loggedIn) {
          writeText("\r\nLogin: ");
          flush();
          user = readLine();
          if (user == null) {
            return;
          }
          writeText("Password: ");
          flush();
          boolean echoBefore = echo;
          echo = false;
          pass = readLine();
          echo = echoBefore;
          writeText("\r\n");
          flush();
          if (pass == null) {
            return;
          }
        }
        try {
          Runnable created = out.createShell(user, pass, "Telnet " + url, in, new ClientOutputStream());
          if (created == null) {
            // the shell service is stopping
            return;
          }
          shell = (Shell) created;
          loggedIn = true;
        } catch (Exception e) {
          // the client is told why: the node's refusal that the cluster's exceptions carry
          Throwable reason = e;
          while (reason.getCause() != null && reason.getCause() != reason) {
            reason = reason.getCause();
          }
          writeText((reason.getMessage() == null ? reason.toString() : reason.getMessage()) + "\r\n");
          flush();
          if (loggedIn) {
            return;
          }
        }
      }
      ((Hashtable) shell.getEnvironment().getContext()).put("TELNET", this);
      if (autorunFileName != null) {
        try {
          // the terminal's shell runs the service's autorun script at its start
          shell.getEnvironment().setVariable("$AUTORUN", autorunFileName);
        } catch (InterpreterException e) {
          writeText(e.getMessage() + "\r\n");
        }
      }
      shell.join();
    } catch (IOException e) {
      // the client is gone
    } finally {
      if (loginContext != null) {
        try {
          loginContext.logout();
        } catch (LoginException e) {
          // the session ends anyway
        }
      }
      try {
        if (!closed) {
          out.close();
        }
      } catch (IOException e) {
        // the client is gone
      }
    }
  }

  /**
   * A line of the client's input without its line end; null at the end of the input.
   */
  private String readLine() {
    StringBuffer line = new StringBuffer();
    int ch;
    while ((ch = in.read()) != -1) {
      if (ch == '\n') {
        return line.toString();
      }
      if (ch != '\r') {
        line.append((char) ch);
      }
    }
    return null;
  }

  /**
   * The client closed its connection: the shell reads the end of its input.
   */
  public void closePerformed() {
    closed = true;
    in.close();
  }

  public void setEcho(boolean echo) {
    this.echo = echo;
  }

  public void setWindowSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Echoes a character the client typed, while echo is on.
   */
  public void echo(int ch) throws IOException {
    if (echo) {
      write(ch);
      flush();
    }
  }

  public synchronized void write(int b) {
    pending.write(b);
  }

  private synchronized void writeText(String text) {
    byte[] bytes = text.getBytes();
    pending.write(bytes, 0, bytes.length);
  }

  /**
   * Sends what was written to the client.
   */
  public synchronized void flush() throws IOException {
    if (pending.size() > 0) {
      byte[] bytes = pending.toByteArray();
      pending.reset();
      out.flush(bytes, 0, bytes.length);
    }
  }

  /**
   * The shell's output: a line end goes to the terminal as CR LF.
   */
  private class ClientOutputStream extends OutputStream {
    private int last = -1;

    public void write(int b) throws IOException {
      if (b == '\n' && last != '\r') {
        TelnetProxy.this.write('\r');
      }
      TelnetProxy.this.write(b);
      last = b;
    }

    public void flush() throws IOException {
      TelnetProxy.this.flush();
    }
  }
}
