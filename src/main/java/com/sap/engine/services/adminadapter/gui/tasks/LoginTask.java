/*
 * Connects the admin GUI to a remote server on a worker thread and reports progress as a status
 * task item. The constructor copies transport-specific settings into a new broker Properties. run
 * then calls connectAction at most once per broker. connectAction starts the broker, builds a
 * RemoteLoginContext with this object as its CallbackHandler, creates the ping thread, logs in,
 * opens a JNDI InitialContext, posts an EventQueueTask to copy the security context to the event
 * thread, and hands the context and broker to the manager. During login, handle supplies the user
 * name and password and may ask for a new password. On failure, the exception is turned into a
 * user message, the broker is closed and the item is marked failed.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.connect.PasswordChangeDialog;
import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.lib.security.LoginExceptionDetails;
import com.sap.engine.lib.security.PasswordChangeCallback;
import com.sap.engine.services.adminadapter.gui.AdminViewManager;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.security.exceptions.BaseLoginException;
import com.sap.engine.services.security.remote.login.RemoteLoginContext;
import com.sap.exception.IBaseException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

/**
 * Task that makes connection to remote J2EE Server.
 */
public class LoginTask extends InfiniteTaskItem implements Runnable, CallbackHandler {

	private AdminViewManager manager;
  private String userName;
  private String password;
  private String url;
  private int port;
	private Properties brokerProperties;
	private String message;
  /**
   * init assigns this in connectAction, so it is non-null even if login fails later.
   */
  private P4ObjectBroker broker = null;
  private static final Location location = Location.getLocation(LoginTask.class);
  private static final Category category = EditorViewManager.category;
  /**
   * Holds the first new password entered, so later password-change callbacks in the same task
   * reuse it without another dialog.
   */
  private String newPasswordProvided = null;

  public LoginTask(AdminViewManager manager, 
                   String userName,
                   String password,
                   String url, 
                   int port,
                   Properties properties) {
    super(1,
        0, 
        "Connecting to " + url);
    this.manager = manager;
    this.userName = userName;
    this.password = password;
    this.url = url;
    this.port = port;
    brokerProperties = new Properties();
		// Defaults to "None" when the caller sets no transport.
		String transportLayer = properties.getProperty("TransportLayerQueue", "None");
		brokerProperties.setProperty("TransportLayerQueue", transportLayer);
    
    // For HTTP tunnelling or HTTPS, host and port fall back to the login values; for example, url
    // "host1" and port 50004 with neither property set give HTTP_Host "host1" and HTTP_Port
    // "50004".
    if (transportLayer.equals("httptunneling") || transportLayer.equals("https")) {
			String httpPort = properties.getProperty("HTTP_Port", String.valueOf(port));
			String httphost = properties.getProperty("HTTP_Host", url);
      brokerProperties.setProperty("HTTP_Port", httpPort);
      brokerProperties.setProperty("HTTP_Host", httphost);
      brokerProperties.setProperty("Port", String.valueOf(port));
    } else if (transportLayer.equals("SAPRouter")) {
      brokerProperties.setProperty("SAPRouterString", properties.getProperty("SAPRouterString"));
    }
    message = "Host : " + url + "\n"
            + "User name : " + userName + "\n"
            + "Port : " + port + "\n"
            + "Layer : " + transportLayer;
  }

  public void run() {
    // Once init has assigned the broker, a second run on the same task does nothing, including
    // after a failed login.
    if (broker == null) {
      connectAction();
    }
  }

  private void connectAction() {
    long time = -1;
    Context ctx = null;

    try {
      broker = P4ObjectBroker.init(brokerProperties);
      // Publishes the properties through a static field of the broker class.
      P4ObjectBroker.props = brokerProperties;
      // The naming entries are added after init, so init sees only the transport settings, while
      // the InitialContext below gets both. The provider URL is host and port joined by a colon,
      // such as "host1:50004".
      brokerProperties.put("java.naming.factory.initial","com.sap.engine.services.jndi.InitialContextFactoryImpl");
      brokerProperties.put("java.naming.provider.url", url + ":" + String.valueOf(port));
      // Timing is measured only when debug tracing is on; otherwise time stays -1 and nothing is
      // logged.
      if (location.beDebug()) {
        time = System.currentTimeMillis();
      }
		  // Passing this as the handler means handle is called back during login().
		  manager.loginContext = new RemoteLoginContext(this, brokerProperties.getProperty("TransportLayerQueue", ""), url, port);
      manager.createPingThread();
      if (location.beDebug()) {
        location.debugT("Creation of remote login context took : "
                              + (System.currentTimeMillis() - time) + " ms");
        time = System.currentTimeMillis();
      }

      manager.loginContext.login();
      if (location.beDebug()) {
        location.debugT("Log into the server took : "
                              + (System.currentTimeMillis() - time) + " ms");
        time = System.currentTimeMillis();
      }
      
      ctx = new InitialContext(brokerProperties);
      if (location.beDebug()) {
        location.debugT("Creation of InitialContext took : "
                              + (System.currentTimeMillis() - time) + " ms");
      }
      // The no-argument EventQueueTask captures the security context of this worker thread now,
      // after login, and its run copies it onto the event dispatch thread.
      EventQueue.invokeLater(new EventQueueTask());
      manager.connectPerformed(ctx, broker, this);
    } catch (Exception ex) {
      String messageFromServer = null;
      boolean customMessage = false;
      // Cause codes 0–5 and 9 get fixed texts. Codes 6–8 leave customMessage false, so the item
      // shows ex.toString() and no dialog appears.
      if (ex instanceof LoginExceptionDetails) {
        byte cause = ((LoginExceptionDetails) ex).getExceptionCause();
        switch (cause) {
          case 0:
            message = "User authentication failed";
            customMessage = true;
            break;
          case 1:
            message = "Password has expired";
            customMessage = true;
            break;
          case 2:
            message = "User not in validity date";
            customMessage = true;
            break;
          case 3:
            message = "User locked";
            customMessage = true;
            break;
          case 4:
            message = "Certificate is not accepted";
            customMessage = true;
            break;
          case 5:
            message = "User for certificate could not be found";
            customMessage = true;
            break;
          case 6:
          case 7:
          case 8:
            break;
          case 9:
            message = "User SAP* is active, no other users can logon";
            customMessage = true;
            break;
          default:
            // Unknown codes use the text of the exception itself when it has no cause, or of a
            // P4IOException or LoginException cause. Any other cause gives no custom message.
            if (ex instanceof BaseLoginException) {
              Throwable t = ((BaseLoginException) ex).getCause();
              if (t == null) {
                message = ex.getMessage();
              } else if (t instanceof P4IOException || t instanceof LoginException) {
                message = t.getMessage();
              } else {
                message = null;
              }
              if (message != null) {
                messageFromServer = prepareMessage(message);
                customMessage = true;
              }
            }
        }
      } else if (ex instanceof UndeclaredThrowableException) {
        // Server-side failures can arrive wrapped; the nested cause's text is wrapped for the
        // dialog when present.
        Throwable t = ((UndeclaredThrowableException) ex).getUndeclaredThrowable();
        if (t instanceof IBaseException) {
          Throwable cause = ((IBaseException) t).getCause();
          if (cause != null) {
            String nestedMessage = cause.getMessage();
            if (nestedMessage != null) {
              messageFromServer = prepareMessage(nestedMessage);
              customMessage = true;
            }
          }
        }
      }
      // The broker is closed before the manager state is reset, and a failure to close is only
      // traced.
      try {
        broker.close();
      } catch (Exception e) {
        location.traceThrowableT(Severity.ERROR, "Error while trying to close connection to " + url + ": " + e.getMessage(), e);
      }
      manager.stateChanged(0);
      name = "Error while connecting";
      status = 2;
      // With a custom message, a dialog shows either the wrapped server text or the fixed cause
      // text, which then also stays as the item's info.
      if (!customMessage) {
        message = ex.toString();
      } else {
        if (messageFromServer == null) {
          messageFromServer = message;
        }
        javax.swing.JOptionPane.showMessageDialog(manager.getFrame(),
                                                  messageFromServer,
                                                  "Unable to logon to " + url, 
                                                  javax.swing.JOptionPane.ERROR_MESSAGE);
      }
       location.traceThrowableT(Severity.DEBUG, "Error while trying to login to " + url + ": " + ex.getMessage(), ex);
			 category.logThrowableT(Severity.ERROR, location, "Error while trying to login to " + url + ": " + ex.getMessage(), ex);	
      return;
    }
    message = message + "\nSuccessful !";
  }

  public String getAdditionalInfo() {
    return message;
  }

  //callback infrastructure
  public void handle(Callback[] callbacks) throws java.io.IOException, UnsupportedCallbackException {
    // Only the password-change branch fills firstPass, so the dialog loop runs at most once per
    // call.
    char[] firstPass = null;
    Dimension screenDimension = null;
    Dimension dialogDimension = null;
    PasswordChangeDialog dialog = null;
    for (int i = 0; i < callbacks.length; i++) {
      if (callbacks[i] instanceof NameCallback) {
        ((NameCallback) callbacks[i]).setName(userName);
      } else if (callbacks[i] instanceof PasswordChangeCallback) {
        if (newPasswordProvided == null) {
          // The task item is paused while the user is asked for the new password and resumed once
          // it is set.
          pause();
          screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
          dialog = new PasswordChangeDialog(manager.getFrame(), password.toCharArray());
          // The dialog reopens while getNewPassword returns null; cancelling aborts the login with
          // an IOException.
          while (firstPass == null) {
            dialog.pack();
            dialogDimension = dialog.getSize();
            dialog.setLocation((screenDimension.width - dialogDimension.width) / 2, 
                               (screenDimension.height - dialogDimension.height) / 2);
            dialog.show();
            if (dialog.isCanceled()) {
              throw new IOException("New password was not provided by user!");
            }
            firstPass = dialog.getNewPassword();
          }
          ((PasswordChangeCallback) callbacks[i]).setPassword(firstPass);
          newPasswordProvided = new String(firstPass);
          resume();
        } else {
          ((PasswordChangeCallback) callbacks[i]).setPassword(newPasswordProvided.toCharArray());
        }
      } else if (callbacks[i] instanceof PasswordCallback) {
        ((PasswordCallback) callbacks[i]).setPassword(password.toCharArray());
      } else {
        // Any callback type other than name, password change or password stops handling.
        throw new UnsupportedCallbackException(callbacks[i]);
      }
    }
  }

  /**
   * Wraps long text by starting a new line once the words on the current line exceed 50
   * characters, spaces not counted. Each word is prefixed with a space, so the result starts with
   * one. Text of at most 50 characters, or with no space, is returned as is. For example, six
   * 10-letter words separated by spaces reach 60 at the sixth word, giving " w1 w2 w3 w4 w5 w6\n".
   */
  private String prepareMessage(String html) {
    int maxLineLength = 50;
    if (html.length() <= maxLineLength || html.indexOf(" ") == -1) {
      return html;
    }
    StringBuffer buffer = new StringBuffer(0);
    StringTokenizer tokenizer = new StringTokenizer(html, " ");
    int lineLength = 0;
    while (tokenizer.hasMoreTokens()) {
      String part = tokenizer.nextToken();
      buffer.append(" " + part);
      lineLength += part.length();
      if (lineLength > maxLineLength) {
        buffer.append("\n");
        lineLength = 0;
      }
    }
    return buffer.toString();
  }
 
  /**
   * Marks the manager state 2 and renames the item to show the connected host before the base
   * finish runs.
   */
  public void finished() {
    manager.stateChanged(2);
    name = "Connected to " + url;
    super.finished();
  }
}
