/*
 * Shows a Swing form that collects telnet connection settings (host, port, user, password), an
 * engine type and the Leech host, port and directory, with the private fields below as the
 * starting values. main builds the frame, whose constructor already shows it, then calls run(),
 * which fills the form through init() and blocks in wait() on the frame's own monitor. Pressing OK
 * runs buttAdapOK: it parses both ports, copies every text field into the private fields through
 * the setters, maps the selected check box to an engine type, calls notifyAll to release run(),
 * and disposes the frame one second later. Other code then reads the settings through the getters,
 * while Exit ends the JVM and the Leech check box turns the three Leech fields on or off.
 */
package com.sap.engine.tools.analyseIt.support;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;

/**
* Class used for visual configuration of AnalyseIt Tool
*
*/
 
public class VisualConfigFrame extends JFrame
      implements Runnable, ActionListener {
   /**
    * Used only for placement arithmetic: the constructor pads the title with 700/28 = 25 spaces,
    * and setVisibles subtracts half of it (350) from the screen centre.
    */
   public int size1    = 700;
   
   // VisualConfigFrame properties 
  private String  telHost    = "localhost";
  /**
   * These values seed the text fields when init() runs, so calling a setter before init() changes
   * what the form first shows; buttAdapOK overwrites them all after a valid OK.
   */
  private int     telPort    = 2323;
   private String  user       = "Administrator";
   private String  pass       = "";
  private String  engType    = "cluster";
   private String  leechHost  = "localhost";
   private int     leechPort  = 7777;
   /**
    * Relative directory built with the platform separator, for example "leeched/" on Unix-like
    * systems and "leeched\" on Windows.
    */
   private String  rootDir    = "leeched"+File.separatorChar;
   public JPanel   mainPanel    = null;
   public JPanel   firstPanel    = null;
   public JPanel   middlePanel    = null;
   public JPanel   middle2Panel    = null;
   public JPanel   downPanel    = null;
   public JButton  exit_butt = null;
   public JButton  ok_butt = null;
   public JButton  print_butt = null;

   /**
    * Label texts are static and are read only when init() creates the labels, so changing them
    * afterwards leaves the shown form unchanged.
    */
   public static String fHostStr  = "host:";
   public static String fPortString   = "port:";
   public static String fUserString = "user:";
   public static String fPassString    = "password:";
   public static String gOptString = "Optional info";
   public static String fLHostString    = "host:";
   public static String fLPortString = "port:";
   public static String fLDirString    = "Dir:";
   
   public static String q1String    = "Fill system information:";
   public static String q2String    = "Fill account information:";
   public static String q3String    = "Choose your system:";
   public static String q4String    = "Configure LEECH option:";
   
   
   //Label section
   public JLabel fHostLabel = null;
   public JLabel fPortLabel = null;
   public JLabel fUserLabel =  null;
   public JLabel fPassLabel =   null;
   public JLabel fLHostLabel = null;
   public JLabel fLPortLabel = null;
   public JLabel fLDirLabel = null;
   public JLabel q1Label = null;
   public JLabel q2Label = null;
   public JLabel q3Label = null;
   public JLabel q4Label = null;
   
   //TextField section
   public JTextField fHost = null;
   public JTextField fPort = null;
   public JTextField fUser = null;
   public JTextField fPass = null;
   public JTextField fLHost = null;
   public JTextField fLPort = null;
   public JTextField fLDir = null;
  //CheckBox section
  public JCheckBox jCheckCluster = null;
  public JCheckBox jCheckAlone = null;
  public JCheckBox jCheckBoth = null;
  public JCheckBox jCheckLeech = null;

  //ButtonGroup for the engine type check boxes
  ButtonGroup group = null;
	
   
   /**
    * The frame is made visible here while still empty; init() later adds the components, packs the
    * frame and shows it again. Closing the window ends the whole JVM.
    */
   public VisualConfigFrame() {
      super("Visual Config");
      setLocation (300,200);
      setVisible(true);
      // Integer division gives 25 spaces of padding, which pushes the title text toward the middle
      // of the title bar.
      setTitle( makeString(size1/28,  " ") + "  .:: VISUAL CONFIG ::. ");
      setDefaultCloseOperation(EXIT_ON_CLOSE);
   }
   
   /**
   * Return HOST  parameter value for telnet connection
   */
   public String getHost() {
      // Until OK has been pressed with valid ports, each getter returns the default or the last
      // value passed to its setter.
      return telHost;
   }
   
   /**
   * Set HOST  parameter value for telnet connection
   */
   public void setHost(String telHost) {
      this.telHost = telHost;
   }
   
   /**
   * Return PORT parameter value for telnet connection
   */
   public int getPort() {
      return telPort;
   }
   
   /**
   * Set PORT parameter value for telnet connection
   */
   public void setPort(int telPort) {
      // No range check is made, so any int, including zero or a negative value, is stored as
      // given.
      this.telPort = telPort;
   }

   /**
   * Return USER name parameter for telnet connection
   */
   public String getUser() {
     return user;
   }

   /**
   * Set USER name parameter for telnet connection
   */
   public void setUser(String user) {
    this.user = user;
   }
   
   /**
   * Return PASSWORD parameter for telnet connection
   */
   public String getPassword() {
     return pass;
   }
  
   /**
   * Set PASSWORD parameter for telnet connection
   */
   public void setPassword(String pass) {
     this.pass = pass;
   }
   
   /**
   * Return Leech host parameter
   */
   public String getLeechHost() {
     return leechHost;
   }
   
   /**
   * Set Leech host parameter
   */
   public void setLeechHost(String leechHost) {
     this.leechHost = leechHost;
   }
   
   /**
   * Return Leech port parameter
   */
   public int getLeechPort() {
     return leechPort;
   }

   /**
   * Set Leech port parameter
   */
   public void setLeechPort(int leechPort) {
     this.leechPort = leechPort;
   }
   
   /**
   * Return Leech root directory parameter
   */
   public String getRootDir() {
     return rootDir;
   }
   
   /**
   * Set Leech root directory parameter
   */
   public void setRootDir(String rootDir) {
     this.rootDir = rootDir;
   }

   /**
   * Return Engine Type of current server
   */
   public String getEngType() {
     return engType;
   }

   /**
   * Set Engine Type of current server
   */
   public void setEngType(String engType) {
     this.engType = engType;
   }
   
   /**
   * Return whether the Leech check box is selected.
   */
   public boolean leech()
   {
   		// jCheckLeech exists only after init() has run; calling this earlier throws
   		// NullPointerException.
   		return jCheckLeech.isSelected();
   }

   /**
   * Help method - generates a string repeating s i times
   */
   public String makeString(int i, String s) {
     // Builds the result by repeated concatenation, so a count of zero or less returns an empty
     // string; makeString(3, "ab") returns "ababab".
     String res="";
     for(int k=0; k<i; k++) {
         res=res+s;
     }
   return res;
  }
  
  
  /**
   * In the code shown, only the Exit button registers this listener, and it carries the command
   * "disable", so the else branch is reached only by some other source with a different command.
   */
  public void actionPerformed(ActionEvent e){                 
    if (e.getActionCommand().equals("disable")) {
       //exit JVM 
       exit_butt.setEnabled(false);
       // System.exit does not return, so the disabled button is never seen again by the user.
       System.exit(0);
    } else {
       exit_butt.setEnabled(true); 
    }
  }
  
  /**
   * Passing false does nothing, so this method can show the frame but never hide it. The position
   * centres a 700x700 square rather than the 850x400 frame; on a 1920x1080 screen the top-left
   * corner goes to 960-350 = 610, 540-350 = 190.
   */
  public void setVisibles(boolean b) {           
    if (b==true ) {
      setSize(850,400);
      setResizable(false);
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();     
      int locatX = screenSize.width/2    -size1/2;
      int locatY = screenSize.height/2   -size1/2;
      setLocation (locatX,locatY);
      setVisible(true);
    }
  }
  
 /**
  * thread running method
  */
  public void run() {
     // The caller stays blocked here until buttAdapOK calls notifyAll, or until the thread is
     // interrupted, in which case the trace is printed and run() returns without any settings
     // having been applied.
     try { 
         init();
         synchronized(this) {
           // wait() releases the monitor, which lets the OK handler on the event thread enter its
           // own synchronized(this) block and wake this thread.
           wait();
         }
      } catch (InterruptedException ie) {
        ie.printStackTrace();
      }
  }
  
  /**
  * Method used to initialize VisualConfigFrame
  * All information is necessary for Leakage Analyze process is collected from here
  */
  
  public void init() {
    // Builds every widget from the current private fields; this must run before leech(),
    // buttAdapOK or buttCheckLeech, because each of them dereferences widgets created here. Any
    // exception is only printed, which can leave a partly built form.
    try {
	//label init
	fHostLabel = new JLabel(fHostStr);
	fPortLabel = new JLabel(fPortString);
	fUserLabel = new JLabel(fUserString);
    fPassLabel = new JLabel(fPassString);
    fLHostLabel = new JLabel(fLHostString);
    fLPortLabel = new JLabel(fLPortString);
    fLDirLabel = new JLabel(fLDirString);
    q1Label = new JLabel(q1String);
    q2Label = new JLabel(q2String);
    q3Label = new JLabel(q3String);
    q4Label = new JLabel(q4String);

	//textfield init
    fHost = new JTextField(telHost, 10);
    // Ports are turned into text by concatenation, so 2323 becomes "2323" and 7777 becomes "7777".
    fPort = new JTextField(telPort + "", 10);
    fUser = new JTextField(user, 10);
    fPass = new JTextField(pass, 10);
    fLHost = new JTextField(leechHost, 10);
    fLPort = new JTextField(leechPort + "", 10);
    fLDir = new JTextField(rootDir, 10);
    
    //checkzone init
    jCheckCluster = new JCheckBox("cluster");
    jCheckCluster.setMnemonic('c');
    // Starts with cluster selected to match the engType default "cluster".
    jCheckCluster.setSelected(true);
    
    jCheckAlone = new JCheckBox("alone");
    jCheckAlone.setMnemonic('a');
    jCheckAlone.setSelected(false);
    
    jCheckBoth = new JCheckBox("both");
    jCheckBoth.setMnemonic('b');
    jCheckBoth.setSelected(false);
    
    //group the checkzone together
    group = new ButtonGroup();
    // The ButtonGroup makes the three boxes mutually exclusive, so selecting one clears the others
    // and at most one is selected when OK is pressed.
    group.add(jCheckCluster);
    group.add(jCheckAlone);
    group.add(jCheckBoth);  
    
    jCheckLeech = new JCheckBox("Leech");
    jCheckLeech.setMnemonic('l');
    jCheckLeech.setSelected(true);
    jCheckLeech.addActionListener(new Leech_But(this));
    
    // Sets the starting enabled state of the Leech fields with the same rule as buttCheckLeech,
    // because the listener runs only on a user toggle and not on setSelected.
    if(jCheckLeech.isSelected()) {
          fLHost.setEnabled(true);   
          fLPort.setEnabled(true);   
          fLDir.setEnabled(true);
      } else {
          fLHost.setEnabled(false);  
          fLPort.setEnabled(false);  
          fLDir.setEnabled(false);
      }   
    
    //button init
    ok_butt = new JButton("OK");
    ok_butt.addActionListener(new OK_Butt(this));
    exit_butt = new JButton("Exit ");
    // actionPerformed matches this exact command string to exit the JVM.
    exit_butt.setActionCommand("disable");
    exit_butt.addActionListener(this);
    print_butt = new JButton("Print");
    
    //input
    mainPanel = new JPanel(new GridLayout(1,1));
    firstPanel = new JPanel (new GridBagLayout());
    firstPanel.setBorder(new CompoundBorder());
    // GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx and weighty,
    // then anchor, fill, insets and padding. Labels sit in columns 0 and 3, fields in columns 1
    // and 4, each spanning two cells. Rows 0 and 2 hold headings, rows 1 and 3 hold fields, row 5
    // holds q3, row 7 the check boxes, row 8 q4, rows 9 to 12 the Leech section and row 13 the
    // buttons. Rows 4 and 6 are empty and collapse.
    firstPanel.add(q1Label, new GridBagConstraints(2, 0, 3, 1, 0, 0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	firstPanel.add(q2Label, new GridBagConstraints(2, 2, 3, 1, 0, 0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    firstPanel.add(fHostLabel, new GridBagConstraints(0, 1, 1, 1, 0,
        0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5,
        5), 0, 0));
    firstPanel.add(fHost, new GridBagConstraints(1, 1, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    
    firstPanel.add(fUserLabel, new GridBagConstraints(0, 3, 1, 1, 0,
        0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5,
        5), 0, 0));
    firstPanel.add(fUser, new GridBagConstraints(1, 3, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fPortLabel, new GridBagConstraints(3, 1, 1, 1,
        0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
        5, 5, 5), 0, 0));
    firstPanel.add(fPort, new GridBagConstraints(4, 1, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    
    firstPanel.add(fPassLabel, new GridBagConstraints(3, 3, 1, 1, 0,
        0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fPass, new GridBagConstraints(4, 3, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
	
	//label q3
	firstPanel.add(q3Label, new GridBagConstraints(2, 5, 3, 1, 0, 0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    
    //engine type check boxes
    firstPanel.add(jCheckCluster, new GridBagConstraints(1, 7, 1, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(jCheckAlone, new GridBagConstraints(2, 7, 1, 1, 0.1, 0,
        GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(jCheckBoth, new GridBagConstraints(3, 7, 1, 1, 0.1, 0,
        GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
	
	//label q4
    firstPanel.add(q4Label, new GridBagConstraints(1, 8, 3, 1, 0, 0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        
    // Leech section
    firstPanel.add(jCheckLeech, new GridBagConstraints(1, 9, 1, 1, 0.1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fLHostLabel, new GridBagConstraints(1, 10, 1, 1, 0,
        0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fLHost, new GridBagConstraints(2, 10, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fLPortLabel, new GridBagConstraints(1, 11, 1, 1, 0,
        0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fLPort, new GridBagConstraints(2, 11, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fLDirLabel, new GridBagConstraints(1, 12, 1, 1, 0,
        0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5,
        5, 5), 0, 0));
    firstPanel.add(fLDir, new GridBagConstraints(2, 12, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5,
        5, 5), 0, 0));
      //buttons OK, Print, Exit
    firstPanel.add(ok_butt,    new GridBagConstraints(1, 13, 1, 1, 0.1, 0,
        GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5,
        5), 0, 0));
    firstPanel.add(print_butt, new GridBagConstraints(2, 13, 1, 1, 0.1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5,
        5), 0, 0));
    firstPanel.add(exit_butt,  new GridBagConstraints(3, 13, 1, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
        0, 0));
        
    mainPanel.add(firstPanel);
    //let's draw our VisualConfigFrame 
    
    getContentPane().add(mainPanel);
    
    // pack() sizes the frame to its components' preferred sizes; only setVisibles replaces this
    // with the fixed 850x400 size.
    pack();
    
    setVisible(true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
     try {
        // run() is called directly, so main itself blocks in wait() until OK is pressed; it is not
        // started on a new thread.
        VisualConfigFrame v = new VisualConfigFrame();
        v.run();
     } catch (Exception ex) {
       ex.printStackTrace();
     }
   }
   
  /**
   * Forwards OK clicks to buttAdapOK on the frame passed in, which is the same frame that built
   * the button in init().
   */
  class OK_Butt implements ActionListener{
    VisualConfigFrame adaptee;
    OK_Butt(VisualConfigFrame adaptee){
       this.adaptee=adaptee;
    }
    
    public void actionPerformed(ActionEvent e){                 
       adaptee.buttAdapOK(e);
    }
  }
  
  /**
  * The Leech check box listener
  * called every time the user toggles the Leech option
  */
  
  class Leech_But implements ActionListener{
    VisualConfigFrame adaptee;
    Leech_But(VisualConfigFrame adaptee){
       this.adaptee=adaptee;
    }
    
    /**
     * Each toggle re-reads the box state, so the fields always follow the current selection.
     */
    public void actionPerformed(ActionEvent e){                 
       adaptee.buttCheckLeech(e);
    }
  }
  
  /**
  * Method used to gather information for Leakage Analyze process.
  * Called by ok button
  */
  public void buttAdapOK(ActionEvent e) {
    try {  
      // Both ports are parsed before any setting changes; a non-numeric or empty port is reported
      // to the user and the frame stays open with the settings untouched.
      int port;
      int lPort;
      try {
        port = Integer.parseInt(fPort.getText());
        lPort = Integer.parseInt(fLPort.getText());
      } catch (NumberFormatException nfe) {
        JOptionPane.showMessageDialog(this, "Port values must be numbers.", "Visual Config",
            JOptionPane.ERROR_MESSAGE);
        return;
      }
      setHost(fHost.getText());
      setPort(port);
      setUser(fUser.getText());
      setPassword(fPass.getText());
      setLeechHost(fLHost.getText());
      // Parsed above together with the telnet port.
      setLeechPort(lPort);
      setRootDir(fLDir.getText());
      // The selected box decides the engine type. Note that "both" is stored as "all", not as
      // "both". Since the group allows at most one selection, at most one of these branches
      // applies; if none is selected, the previous engType is kept.
      if (jCheckCluster.isSelected()) {
          setEngType("cluster");
      }
      if (jCheckAlone.isSelected()) {
          setEngType("alone");
      }
      if (jCheckBoth.isSelected()) {
          setEngType("all");  
      }
    // The lock must be held to call notifyAll, or it throws IllegalMonitorStateException. The
    // setters above run before the lock is released, so the thread woken in run() sees the new
    // values.
    synchronized(this) {
      notifyAll(); 
    }
    // This sleeps on the calling thread, normally the event thread, so the form stays frozen for
    // one second before it is disposed.
    Thread.currentThread().sleep(1000);
    dispose();
    } catch (Exception ex) {
        ex.printStackTrace();
    }    
  }
  
  /**
   * Disabled fields keep their text, and buttAdapOK still reads and parses fLPort even when Leech
   * is unchecked, so a non-numeric Leech port still blocks OK.
   */
  public void buttCheckLeech(ActionEvent e) {
    try {
      if(jCheckLeech.isSelected()) {
          fLHost.setEnabled(true);   
          fLPort.setEnabled(true);   
          fLDir.setEnabled(true);
      } else {
          fLHost.setEnabled(false);  
          fLPort.setEnabled(false);  
          fLDir.setEnabled(false);
      }
    } catch (Exception ex) {
        ex.printStackTrace();
    }
  }
}
