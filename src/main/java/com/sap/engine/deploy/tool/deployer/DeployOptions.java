/*
 * Wraps a Properties object holding the deploy tool's persisted settings: frame position and size,
 * look-and-feel name, reconnect counters and a short history of recent logins with their transport
 * settings. Most getters read a string from props and convert it, returning an empty string or 0
 * when the key is missing or unparsable; setters write strings back. The history lives in numbered
 * keys (Name0, Host0, Port0 and so on) with slot 0 newest, and addReconnectInfo shifts older slots
 * up and caps the list at MAX_RECONNECT entries. saveProperties passes props to the look-and-feel
 * factory's store, then writes them to fileName.
 */
package com.sap.engine.deploy.tool.deployer;

import com.sap.engine.gui.lf.LookAndFeelFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

public class DeployOptions {

  // default values
  public static int INITIAL_WIDTH = 510;
  public static int INITIAL_HEIGHT = 515;
  /**
   * Bound on history slots: indices run 0 to MAX_RECONNECT-1, and addReconnectInfo never raises
   * ReconnectCount past it. These statics are not final, so a change affects every instance.
   */
  public static int MAX_RECONNECT = 4;

  // options file
  private String fileName;

  private String optionsName = "Deploy Frame Options";
  /**
   * Holds the caller's own object, not a copy; every method reads and writes its entries directly.
   */
  public Properties props;

  protected LookAndFeelFactory lfFactory = new LookAndFeelFactory();

  public DeployOptions(Properties properties) {
    props = properties;
  }

  /*
  * Updates frame location and size
  */
  public void updateFrameLocation(Frame frame) {
    // All four keys must be present and integer. Since all four parses come before setLocation,
    // any missing or bad value throws before anything is applied, a warning dialog is shown, and
    // the frame keeps its current location and size.
    try {
      int locatX = Integer.parseInt(props.getProperty("FrameLocationX"));
      int locatY = Integer.parseInt(props.getProperty("FrameLocationY"));
      int width = Integer.parseInt(props.getProperty("FrameWidth"));
      int height = Integer.parseInt(props.getProperty("FrameHeight"));
      frame.setLocation(locatX, locatY);
      frame.setSize(width, height);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(frame, "Location and/or size for this frame is not correct. Default values will be set.\n" + ex.toString(), "Warning", JOptionPane.WARNING_MESSAGE);
    }
  }

  /*
  * Stores frame location and size
  */
  public void setFrameProperties(Frame frame) {
    // Writes the current bounds as decimal strings under the same four keys updateFrameLocation
    // reads, so a save and reload restores them.
    int locatX = frame.getLocation().x;
    int locatY = frame.getLocation().y;
    int width = frame.getSize().width;
    int height = frame.getSize().height;
    props.put("FrameLocationX", String.valueOf(locatX));
    props.put("FrameLocationY", String.valueOf(locatY));
    props.put("FrameWidth", String.valueOf(width));
    props.put("FrameHeight", String.valueOf(height));
  }

// look & feel

  /*
  * Gets look&feel name
  */
  public String getLookAndFeel() {
    return props.getProperty("LookAndFeel");
  }

  /*
  * Sets look&feel name
  */
  public void setLookAndFeel(String landf) {
    props.put("LookAndFeel", landf);
  }

// store properties

  public void saveProperties() {
    // The factory's store runs before the file is written, so its entries are included. Any
    // exception, including one from opening fileName, is caught here and the caller gets no sign
    // whether the file was written.
    try {
      lfFactory.store(props);
      FileOutputStream propStream = new FileOutputStream(fileName);
      props.store(propStream, optionsName);
      propStream.close();
    } catch (Exception ex) { }
  }

// login and reconnects info

  /*
  * Returns the count of the reconnect attempts
  */
  public int getReconnectCount() {
    try {
      // A missing or non-numeric value gives 0.
      return Integer.parseInt(props.getProperty("ReconnectCount"));
    } catch (Exception ex) { }
    return 0;
  }

  public void setReconnectCount(int count) {
    props.put("ReconnectCount", String.valueOf(count));
  }

  /*
  * Returns the max count of the reconnect attempts
  */
  public int getMaxReconnectCount() {
    try {
      return Integer.parseInt(props.getProperty("MaxReconnectCount"));
    } catch (Exception ex) { }
    return 0;
  }

  public void setMaxReconnectCount(int count) {
    props.put("MaxReconnectCount", String.valueOf(MAX_RECONNECT));
  }

  /*
  * Returns user name from the array of reconnect
  * user history
  */
  public String getUserName(int i) {
    String res = props.getProperty("Name" + String.valueOf(i));
    if (res == null)
      res = "";
    return res;
  }

  /*
  * Returns host name from the array of reconnect
  * user history
  */
  public String getHostName(int i) {
    String res = props.getProperty("Host" + String.valueOf(i));
    if (res == null)
      res = "";
    return res;
  }

  /*
  * Returns port number from the array of reconnect
  * user history
  */
  public int getPortNumber(int i) {
    try {
      return Integer.parseInt(props.getProperty("Port" + String.valueOf(i)));
    } catch(Exception ex) { }
    return 0;
  }

   /*
   * Returns chosen layer for transport protocol from the
   * array of reconnect
   * user history
   */
  public int getLayer(int i) {
      // Maps the stored queue name to an index: "HTTP" gives 1, "SSL" gives 2, and a missing or
      // any other value gives 0; the match is case-sensitive.
      String res = props.getProperty("TransportLayerQueue" + String.valueOf(i));

      if (res == null)
          return 0;
      if (res.equals("HTTP"))
          return 1;

      if (res.equals("SSL"))
          return 2;

      return 0;
  }

  public String getHTTPHost(int i) {
      String res = props.getProperty("HTTP_Host" + String.valueOf(i));
      if(res == null)
          res = "";

      return res;
  }

  public String getHTTPPort(int i) {
      String res = props.getProperty("HTTP_Port" + String.valueOf(i));
      if(res == null)
          res = "";

      return res;
  }

  public String getCertFileName(int i) {
      String res = props.getProperty("SSL_CertFile" + String.valueOf(i));
      if(res == null)
          res = "";

      return res;
  }

  public String getKeyFileName(int i) {
      String res = props.getProperty("SSL_KeyFile" + String.valueOf(i));
      if(res == null)
          res = "";

      return res;
  }

  public void addReconnectInfo(String userName, String hostName, int port, Properties transports) {
    // Starts as the count, meaning a new entry. If a slot matches user, host and port exactly,
    // index becomes that slot (the last match wins), and slots above it stay where they are.
    int index = getReconnectCount();
    for (int i=0; i<getReconnectCount(); i++) {
      if (getUserName(i).equals(userName) &&
          getHostName(i).equals(hostName) &&
          getPortNumber(i) == port)
          index = i;
    }

    // Shifts slots index-1 down to 0 up by one, overwriting the matched slot or extending the
    // list. Example with count 3 and a new entry: index is 3, slots 2→3, 1→2 and 0→1 are copied,
    // slot 0 is rewritten and the count becomes 4. With count 4 and a new entry, index is 4, i=4
    // is skipped, and the old slot 3 is dropped.
    for (int i=index; i>0; i--) {
      // "MAX_RECONNECT-1" is max index for arrays
      // "MAX_RECONNECT-2" is max index for copying
      if (i < MAX_RECONNECT) {
        // Ports are copied through getPortNumber, so an unparsable port is stored as "0".
        props.put("Name" + String.valueOf(i), getUserName(i-1));
        props.put("Host" + String.valueOf(i), getHostName(i-1));
        props.put("Port" + String.valueOf(i), String.valueOf(getPortNumber(i-1)));
        // Every shifted slot keeps the transport settings it held before. A missing value is
        // stored as an empty string.
        props.put("TransportLayerQueue" + String.valueOf(i), props.getProperty("TransportLayerQueue" + String.valueOf(i-1), ""));
        props.put("HTTP_Host" + String.valueOf(i), getHTTPHost(i-1));
        props.put("HTTP_Port" + String.valueOf(i), getHTTPPort(i-1));
        props.put("SSL_CertFile" + String.valueOf(i), getCertFileName(i-1));
        props.put("SSL_KeyFile" + String.valueOf(i), getKeyFileName(i-1));

      }
    }
    // 0 always holds the most recent entry
    props.put("Name0", userName);
    props.put("Host0", hostName);
    props.put("Port0", String.valueOf(port));
    // Properties.put rejects null, so transports must carry all five keys; a missing one throws
    // NullPointerException after the shift has already been done.
    props.put("TransportLayerQueue0", transports.getProperty("TransportLayerQueue"));
    props.put("HTTP_Host0", transports.getProperty("HTTP_Host"));
    props.put("HTTP_Port0", transports.getProperty("HTTP_Port"));
    props.put("SSL_CertFile0", transports.getProperty("SSL_CertFile"));
    props.put("SSL_KeyFile0", transports.getProperty("SSL_KeyFile"));

    // The count grows only when no existing slot matched and the limit is not yet reached; reusing
    // an existing login leaves it unchanged.
    if (index == getReconnectCount() && getReconnectCount() < MAX_RECONNECT)
      props.put("ReconnectCount",String.valueOf(getReconnectCount()+1));
  }

  public LookAndFeelFactory getLookAndFeelFactory() {
    return lfFactory;
  }

  public void setLookAndFeelFactory(LookAndFeelFactory factory) {
    // The properties are saved at once, so the new factory's entries are written together with the
    // current settings.
    lfFactory = factory;
    saveProperties();
  }

  /**
   * Centres the default frame using integer division: on a 1920x1080 screen, X = 960 - 255 = 705
   * and Y = 540 - 257 = 283. It then seeds a single history slot with ReconnectCount 1 and saves.
   */
  private void initDefaultProperties() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int locatX = screenSize.width / 2 - INITIAL_WIDTH / 2;
    int locatY = screenSize.height / 2 - INITIAL_HEIGHT / 2;
    props.put("Name0", "Administrator");
    props.put("Host0", "localhost");
    props.put("Port0", "3011");
    props.put("FrameLocationX", String.valueOf(locatX));
    props.put("FrameLocationY", String.valueOf(locatY));
    props.put("FrameWidth", String.valueOf(INITIAL_WIDTH));
    props.put("FrameHeight", String.valueOf(INITIAL_HEIGHT));
    props.put("LookAndFeel", "Metal");
    props.put("ReconnectCount", "1");
    props.put("MaxReconnectCount", "4");
    props.put("TransportLayerQueue", "None");
    saveProperties();
  }
}
