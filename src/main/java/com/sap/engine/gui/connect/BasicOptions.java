/*
 * Persistent frame settings kept as a Properties file. They cover window bounds, the chosen
 * look-and-feel, and a most-recent-first list of up to MAX_RECONNECT connection entries stored
 * under indexed keys such as Name0, Host0 and Port0. The constructor loads the file, or writes
 * defaults when it cannot be read. Getters parse values and fall back to empty strings or 0;
 * callers change values and then call saveProperties to write the file. The LookAndFeelFactory
 * reads its own entries after loading and writes them back just before each save.
 */
package com.sap.engine.gui.connect;

import com.sap.engine.gui.lf.LookAndFeelFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class BasicOptions extends Properties {

    /**
     * Default frame size, also used to centre the default frame position.
     */
    public static int INITIAL_WIDTH = 510;
    public static int INITIAL_HEIGHT = 515;
    /**
     * Upper bound for the reconnect list; addReconnectInfo drops entries beyond it.
     */
    public static int MAX_RECONNECT = 4;
    private String fileName;
    private String optionsName = "Basic Frame Options";
    protected LookAndFeelFactory lfFactory = new LookAndFeelFactory();

    public BasicOptions(String fileName, String optionsName) {
        this.fileName = fileName;
        this.optionsName = optionsName;
        try {
            // On any IOException, such as a missing file, default values are set and saved
            // instead. lfFactory.load runs only after a successful load.
            FileInputStream propStream = new FileInputStream(fileName);
            load(propStream);
            propStream.close();
            lfFactory.load(this);
        } catch (IOException ex) {
            initDefaultProperties();
        } //end try
    } //end BasicOptions

    public void updateFrameLocation(Frame frame) {
        try {
            // All four values are parsed before the frame is touched, so a missing or non-numeric
            // value leaves the frame unchanged. The exception is swallowed.
            int locatX = Integer.parseInt(getProperty("FrameLocationX"));
            int locatY = Integer.parseInt(getProperty("FrameLocationY"));
            int width = Integer.parseInt(getProperty("FrameWidth"));
            int height = Integer.parseInt(getProperty("FrameHeight"));
            frame.setLocation(locatX, locatY);
            frame.setSize(width, height);
        } catch (Exception ex) {
        } //end try
    }

    public void setFrameProperties(Frame frame) {
        int locatX = frame.getLocation().x;
        int locatY = frame.getLocation().y;
        int width = frame.getSize().width;
        int height = frame.getSize().height;
        put("FrameLocationX", String.valueOf(locatX));
        put("FrameLocationY", String.valueOf(locatY));
        put("FrameWidth", String.valueOf(width));
        put("FrameHeight", String.valueOf(height));
    }

    public String getLookAndFeel() {
        return getProperty("LookAndFeel");
    }

    public void setLookAndFeel(String landf) {
        put("LookAndFeel", landf);
    }

    public void saveProperties() {
        try {
            // The factory writes its state into these properties first, so that state goes into
            // the file. Any failure is ignored, and the file may then stay unwritten.
            lfFactory.store(this);
            FileOutputStream propStream = new FileOutputStream(fileName);
            store(propStream, optionsName);
            propStream.close();
        } catch (Exception ex) {
        } //end try
    } //end saveProperties

    public int getReconnectCount() {
        try {
            // A missing or non-numeric value gives 0, so an absent list reads as no entries.
            return Integer.parseInt(getProperty("ReconnectCount"));
        } catch (Exception ex) {
            return 0;
        }
    }

    public void setReconnectCount(int count) {
        put("ReconnectCount", String.valueOf(count));
    }

    public int getMaxReconnectCount() {
        try {
            return Integer.parseInt(getProperty("MaxReconnectCount"));
        } catch (Exception ex) {
            return 0;
        }
    }

    public void setMaxReconnectCount(int count) {
        put("MaxReconnectCount", String.valueOf(MAX_RECONNECT));
    }

    public String getUserName(int i) {
        String res = getProperty("Name" + String.valueOf(i));
        if (res == null) {
            res = "";
        }
        return res;
    }

    public String getHostName(int i) {
        String res = getProperty("Host" + String.valueOf(i));
        if (res == null) {
            res = "";
        }
        return res;
    }

    public int getPortNumber(int i) {
        try {
            return Integer.parseInt(getProperty("Port" + String.valueOf(i)));
        } catch (Exception ex) {
            return 0;
        }
    }

    public int getLayer(int i) {
        String res = getProperty("TransportLayerQueue" + String.valueOf(i));
        if (res == null) {
            return 0;
        }
        // Maps the stored transport name to a code: httptunneling gives 1, ssl gives 2, and
        // anything else or a missing value gives 0.
        if (res.equals("httptunneling")) {
            return 1;
        } else if (res.equals("ssl")) {
            return 2;
        } else {
            return 0;
        }
    } //end getLayer

    public String getHTTPHost(int i) {
        String res = getProperty("HTTP_Host" + String.valueOf(i));
        if (res == null) {
            res = "";
        }
        return res;
    }

    public String getHTTPPort(int i) {
        String res = getProperty("HTTP_Port" + String.valueOf(i));
        if (res == null) {
            res = "";
        }
        return res;
    }

    public void addReconnectInfo(String userName, String hostName, int port, Properties transports) {
        // index starts at the current count, which marks a new entry. An existing entry with the
        // same user, host and port sets index to its slot, and the last such match wins.
        int index = getReconnectCount();
        for (int i = 0; i < getReconnectCount(); i++) {
            if ((getUserName(i).equals(userName)) &&
                    (getHostName(i).equals(hostName)) && (getPortNumber(i) == port)) {
                index = i;
            }
        }
        // Entries 0 to index-1 move one slot down, which frees slot 0; a moved entry's transport
        // field is stored as its getLayer code. Example with count 4 (the maximum) and a new
        // entry: index is 4, i=4 is skipped by the bound, then entries move 2→3, 1→2 and 0→1, so
        // the old slot 3 is dropped. With a match at slot 2, only 1→2 and 0→1 move, overwriting
        // the old copy.
        for (int i = index; i > 0; i--) {
            if (i < MAX_RECONNECT) {
                put("Name" + String.valueOf(i), getUserName(i - 1));
                put("Host" + String.valueOf(i), getHostName(i - 1));
                put("Port" + String.valueOf(i), String.valueOf(getPortNumber(i - 1)));
                put("TransportLayerQueue" + String.valueOf(i), String.valueOf(getLayer(i - 1)));
                put("HTTP_Host" + String.valueOf(i), getHTTPHost(i - 1));
                put("HTTP_Port" + String.valueOf(i), getHTTPPort(i - 1));
            }
        } //end for
        // The new or repeated entry always becomes slot 0, the most recent one. Its transport
        // values come straight from the given Properties.
        put("Name0", userName);
        put("Host0", hostName);
        put("Port0", String.valueOf(port));
        put("TransportLayerQueue0", transports.getProperty("TransportLayerQueue"));
        put("HTTP_Host0", transports.getProperty("HTTP_Host"));
        put("HTTP_Port0", transports.getProperty("HTTP_Port"));
        put("SSL_CertFile0", transports.getProperty("SSL_CertFile"));
        put("SSL_KeyFile0", transports.getProperty("SSL_KeyFile"));

        // The count grows only for a new entry and only while below MAX_RECONNECT. For example 3
        // becomes 4, but 4 stays 4, and a repeated entry leaves the count unchanged.
        if ((index == getReconnectCount()) && (getReconnectCount() < MAX_RECONNECT)) {
            put("ReconnectCount", String.valueOf(getReconnectCount() + 1));
        }
    } //end addReconnectInfo

    public LookAndFeelFactory getLookAndFeelFactory() {
        return lfFactory;
    }

    public void setLookAndFeelFactory(LookAndFeelFactory factory) {
        // Replacing the factory saves at once, so its state is written to the file.
        lfFactory = factory;
        saveProperties();
    }

    private void initDefaultProperties() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the default frame. On a 1920x1080 screen, x = 960 - 255 = 705 and y = 540 - 257
        // = 283.
        int locatX = screenSize.width / 2 - INITIAL_WIDTH / 2;
        int locatY = screenSize.height / 2 - INITIAL_HEIGHT / 2;
        put("Name0", "Administrator");
        put("Host0", "localhost");
        put("Port0", "3011");
        put("FrameLocationX", String.valueOf(locatX));
        put("FrameLocationY", String.valueOf(locatY));
        put("FrameWidth", String.valueOf(INITIAL_WIDTH));
        put("FrameHeight", String.valueOf(INITIAL_HEIGHT));
        put("LookAndFeel", "com.zalmefen.lf.ZalmeFenLookAndFeel");
        put("ReconnectCount", "1");
        put("MaxReconnectCount", "4");
        put("TransportLayerQueue", "None");
        // Saving here writes the defaults to the file, so the next start loads them from there.
        saveProperties();
    } //end initDefaultProperties
} //end of BasicOptions class
