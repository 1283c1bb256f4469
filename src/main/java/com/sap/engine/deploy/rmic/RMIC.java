/*
 * Generates and compiles P4 stubs and skeletons and IIOP stubs and ties for one remote class,
 * driven either from a Swing window or from command-line arguments. Both front ends fill the same
 * static settings: parseArgs() reads them from the console and run() copies them from the form.
 * main() calls generate() in this JVM only when -process is given. Otherwise generate_process()
 * starts a child JVM that runs this class with -process, so the generation happens in a generate()
 * call either here or in the child. In the window, two file trees feed the text fields, and status
 * text goes to stdout and to one shared static label.
 */
package com.sap.engine.deploy.rmic;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.lang.RunExec;
import com.sap.engine.rmic.ClassFilter;
import com.sap.engine.rmic.FileObject;
import com.sap.engine.rmic.JavaCompiler;
import com.sap.engine.services.iiop.server.generator.StubTieGenerator;
import com.sap.engine.services.rmi_p4.P4StubSkeletonGenerator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is the main class for compilation of remote classes and stubs. 
 * 
 */
public class RMIC extends JFrame implements ActionListener, Runnable {

  
  /* Start Common Fields */
  private static String where = ".";
  /**
   * Directory for compiled classes, set by -d or by the compiler field. The static where above
   * holds the directory for generated sources, set by -dc or by the generator field, and both
   * default to the working directory.
   */
  private static String whereClass = ".";
 
  /**
   * Default window title for the no-argument constructor, also shown as the large heading on the
   * help tab.
   */
  public static final String FRAME_TITLE = " RMI Improved Generator";
  public static final String MAINTAB_NAME = "Generator";
  public static final String HELPTAB_NAME = "Help";
  public static final String MAINTAB_TIP = "Generate Stub/Skeleton/Tie...";
  public static final String HELPTAB_TIP = "Help about options...";
  /**
   * Set only by main(), when the first argument contains "debug". parseArgs() then prints every
   * parsed setting.
   */
  public static boolean debug = false; 
  
  /* Start Logo Fields*/
  public static final String SAPLOGO_FILEPATH = "images/logo72.jpg";
  /**
   * Help text resources looked up next to this class with getResource(). The GUI one fills the
   * help tab; the console one is printed for ?, -help or an option that lacks its value.
   */
  private static final String guiHelp = "GUIHelp.txt";
  private static final String consoleHelp = "ConsoleHelp.txt";
  /* End Logo Fields */
  
  /* End Common Fields*/
  
  private String whereNow = ".";
  
  /* Start Tree fields */
  private JTree listDirectory = null;
  /**
   * Scroll pane around the path chooser, created by makeTree() and placed in the right-hand
   * column.
   */
  private JScrollPane treeScrollView = null;
  /**
   * Root node of the path chooser. makeTree() creates it for the first drive and changeDrive()
   * replaces it with the chosen drive.
   */
  private FileObject topTreeNode = null;
  /**
   * Model built by makeTree(). changeDrive() installs a new model on the tree without updating
   * this field.
   */
  private FileTreeModel fileModel = null;
  private File rootTreeFile = null;
  
  private File classRootFile = null;
  private FileTreeModel classModel = null;
  private JScrollPane classTreeView = null;
  private JTree classTree = null;
  /**
   * Root node of the class chooser. Its full name is the prefix addClassForGenerate() strips to
   * get a class name, and the entry setPathInClassTree() swaps out of the classpath text and list.
   */
  private FileObject topClassNode = null;
  
  /* End Tree Fields */
  
  /* Start Info Fields*/
  private JPanel infoPanel = null;
  /**
   * Returned by makeMainTab() as the content of the generator tab.
   */
  private JPanel basePanel = new JPanel();
  private ImageIcon sapLogo = null;
  private JLabel logoLabel = null;
  private JLabel toolName = null;
  /**
   * Read-only, line-wrapped area that shows the GUI help text or a fixed error message.
   */
  private JTextArea winHelpArea = null;
  private JScrollPane helpAreaScroll = null;
  
 /* End Info Tab Fields*/
  
 /* Start Main Tab Fields */
  
  /* Start Common String Fields*/
 
  public static final String JAVA_DEST_DIR = "Generator Directory:";
  public static final String COMPILER_DEST_DIR = "Compiler Directory:";
  public static final String CLASSNAME = "Class Name:"; 
  public static final String ADD_CLASSPATH = "Additional Classpath:";
  public static final String REMOTE_SUPPORT = " Remote Support ";
  public static final String SPEC_P4_SUPPORT = " RMI_P4 Support         ";
  public static final String SPEC_IIOP_SUPPORT = "RMI_IIOP Support";
  public static final String GEN_P4_SUPPORT = " P4 Support ";
  public static final String GEN_IIOP_SUPPORT = " IIOP Support ";
  public static final String ADDITIONAL_STUBS = "Additional Stubs";
  public static final String USE_P4_SECURITY = "Use RMI_P4 Security";
  public static final String KEEP_FILES = "Keep Java Files";
  public static final String APPLY_EXEC_CONTEXT = "Apply Execution Context";
  public static final String BUT_GENERATE = "Generate...";
  public static final String BUT_EXIT = "Exit";
  public static final String OPTIONS = "Options:";
  public static final String ADD_SETTINGS = " Additional Settings ";
  public static final String STATUS_LINE = "  Status :";
  public static final String DRIVE = "  Drive:";
  public static final String SET_PATH = "ClassPath:";
  public static final String CLASS_CHOOSER_TREE = "Class Chooser:";
  public static final String PATH_CHOOSER_TREE = "Path Chooser:";
  public static final String BUTTON_LABEL = " << "; 
  public static final String BUTTON_BACK_LABEL = " >> ";
  
  /* End Common String Fields */
  
  /* Start Common Components Fields*/
  private JTextField javaDestDirectory = new JTextField(); 
  /**
   * Read into whereClass by run().
   */
  private JTextField compilerDestDirectory = new JTextField(); 
  /**
   * Read into classFileName by run(); filled by hand or by addClassForGenerate().
   */
  private JTextField className = new JTextField();
  /**
   * Free text that the child JVM gets in front of its classpath; setPathInClassTree() and
   * addAdditionalPath() both edit it.
   */
  private JTextField classpathAdd = new JTextField();
  
 
  private JLabel javaDestDirLabel = new JLabel();
  private JLabel compilerDestDirLabel = new JLabel();
  private JLabel classNameLabel =  new JLabel();
  private JLabel classpathLabel = new JLabel();
  private JLabel driveLabel = new JLabel();
  
  /**
   * The << buttons copy the current selection from one of the two trees into the field on the same
   * row.
   */
  private JButton addJavaDestBut = new JButton(BUTTON_LABEL);
  private JButton addCompDestBut = new JButton(BUTTON_LABEL);
  private JButton addClassBut = new JButton(BUTTON_LABEL);
  private JButton addPathBut = new JButton(BUTTON_LABEL);
  /**
   * The >> button removes the selected entries from the classpath list through remoteClassPath().
   */
  private JButton removePathBut = new JButton(BUTTON_BACK_LABEL);
  /**
   * Rebuilds the class chooser from the path chooser's selection through setPathInClassTree(). Its
   * icon is loaded when the frame object is created.
   */
  private JButton setTreePath = new JButton(new ImageIcon(this.getClass().getResource("images/move_down.jpg")));
       
  /**
   * The checkbox states are read only when generation starts, when run() copies each one into its
   * static flag.
   */
  private JCheckBox isRmi_P4 = new JCheckBox();
  private JCheckBox isRmi_IIOP = new JCheckBox();
  private JCheckBox additionalStubs = new JCheckBox();
  private JCheckBox isSecuritySkel = new JCheckBox();
  private JCheckBox keepJava = new JCheckBox();
  private JCheckBox applyExecContext = new JCheckBox();
  
  private JScrollPane listPathScroll = null;
  
  private JLabel classChooserName = new JLabel(CLASS_CHOOSER_TREE);
  private JLabel pathChooserName = new JLabel(PATH_CHOOSER_TREE);
  /**
   * Holds the drive strings taken from allDrives; changeDrive() turns the selected string back
   * into a File.
   */
  private JComboBox driveChooser = null;
  
  private JPanel innerPanel1 = new JPanel();
  private JPanel innerPanel2 = new JPanel();
  private JPanel innerPanel3 = new JPanel();
  private JPanel innerPanel4 = new JPanel();
  private JPanel innerPanel5 = new JPanel();
  private JPanel innerPanel6 = new JPanel();
  private JPanel innerPanel7 = new JPanel();
  
  /**
   * Filled by makeTree(): the existing drive roots on Windows, otherwise only "/".
   */
  private File[] allDrives = null;
  /**
   * Backs the classpath list shown in listPath. It is created on first use and holds jar paths and
   * existing directories without duplicates.
   */
  private Vector classpathStored = null;

  /**
   * When true, generate() hands every generated source to the compiler.
   */
  private static boolean javac = true;
  /**
   * Generation settings shared by the console and GUI paths. Defaults: P4 on, IIOP off, generated
   * Java files kept, no additional stubs, no security skeletons, execution context not applied.
   */
  private static boolean rmi_p4 = true;
  private static boolean rmi_iiop = false;
  private static boolean keep = true;
  private static boolean additional = false;
  private static boolean securitySkel = false;
  private static boolean isApplied = false;
  /**
   * Additional classpath; generate_process() puts it in front of this JVM's classpath for the
   * child.
   */
  private static String classpath ="";
  /**
   * Fully qualified name of the remote class, which generate() loads with Class.forName().
   */
  private static String classFileName = "";
  /**
   * Set by -process. When true, main() generates in this JVM instead of starting a child.
   */
  private static boolean isProcess = false;
  
  /**
   * Passed to the P4 generator in both branches of generate(). Entries are added only in the
   * security branch.
   */
  private static Hashtable access = new Hashtable();
  /* End Common Components Fields*/
  
   /* Start Fields for main pane */
  private JPanel mainPanel = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JTextField destDir = new JTextField();
  private JButton destButton = new JButton();
  private JButton classpathButton = new JButton();
  private JPanel buttonsPanel = new JPanel();
  /**
   * goButton and close are re-enabled by run() once a generation attempt ends.
   */
  private JButton goButton = new JButton();
  private JButton close = new JButton();
  
  /**
   * Static so that the static dump methods can write to it from generate() and the console path.
   * The label exists even when no window is shown.
   */
  static JLabel log = new JLabel();
  
  private ImageIcon icon = null;
  
  /* End Fields for main pane */
  
  /* Start Tab Fields */
  private JTabbedPane basePane = null;
  /**
   * p1 holds the help tab and p2 the generator tab. p2 stays null if makeMainTab() throws.
   */
  private Component p1 = null;
  private Component p2 = null;
  private JPanel pp = null;
  
  /**
   * Shows classpathStored. It starts with a single empty row until setListData() replaces it.
   */
  private JList listPath = null;

  /* End Tab Fields */
  
/* End Main Tab Fields */
    
    /**
     * Creates a new RMI GUI tool.
     */  
    public RMIC () {
    	// init() builds both tabs and already shows the frame, so a later setVisible(true) only
    	// applies size and position again.
    	setTitle(FRAME_TITLE);
    	try {
    		init();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Creates a new RMI GUI tool with 
     * a given title. 
     * @param sTitle the title of the tool
     */    
    public RMIC (String sTitle) {
    	// this() builds and shows the frame with the default title before the title is replaced.
    	this();
    	setTitle(sTitle);
    }

    /**
     * Places the window with its top-left corner 250 px left of and 150 px above the screen
     * centre.
     */
    public void setVisible(boolean b) {
    	if(b) {
    		// The size is set again on every show, after any pack(). On a 1920x1080 screen the
    		// location is (960 - 250, 540 - 150) = (710, 390).
    		setSize(800, 570);
    		Dimension screenSize =
    		Toolkit.getDefaultToolkit().getScreenSize();
    		int locatX = screenSize.width/2 - 250;
    		int locatY = screenSize.height/2 - 150;
    		setLocation(locatX, locatY);
    	}
    	// Applied whether the frame is being shown or hidden.
    	innerPanel7.setPreferredSize(new Dimension(300,560));
    	super.setVisible(b);
    }
    /**
     * When the system property platform.notASCII equals "false", stderr is redirected to stdout
     * and each argument is re-decoded from its ISO8859_1 bytes using Cp1047. The array is changed
     * in place. If the conversion fails partway, the arguments already converted stay converted
     * and the rest are left as they were.
     */
    private static void ebcdicConvert(String args[]){
    	  
      String ASCII = "ISO8859_1";
      // Read through the engine's SystemProperties, not System.getProperty().
      String platform = com.sap.engine.boot.SystemProperties.getProperty("platform.notASCII");
      
      // Only the value false, in any case, starts the conversion. A missing property or any other
      // value leaves args and stderr untouched.
      if (platform != null && platform.equalsIgnoreCase("false")) {
	      // From here on, stack traces printed by dumpStErr() appear on stdout.
	      System.setErr(System.out);
	      
	      String EBCDIC = "Cp1047";

	      try {
	      	// reinterpret the argument bytes in the EBCDIC code page
	      	for (int i=0; i<args.length; i++) {
		      	args[i] = new String( args[i].getBytes(ASCII), EBCDIC );
	      	}
	      	
	      } catch (Exception ex) {
	      	//do nothing
	      }
     }
  }

    /**
     * A first argument that contains "debug" switches on debug output and is removed before any
     * other parsing. With no arguments left, the GUI opens. Otherwise the tool runs from the
     * console: with -process it generates in this JVM, and without it the work goes to a child
     * JVM.
     */
    public static void main(String args[]) throws java.io.IOException {
    	// indexOf() matches any first argument that contains the text, such as -debug.
    	if (args != null && args.length > 0 && args[0].indexOf("debug") != -1) {
    		RMIC.debug = true;
    		// The flag is dropped by copying the rest. For example {"-debug", "-d", "out", "a.B"}
    		// becomes {"-d", "out", "a.B"}.
    		String[] newArgs = new String[args.length - 1];
    		System.arraycopy(args, 1, newArgs, 0, args.length - 1);
    		args = newArgs;
    	}
    	// Runs after the debug check, so that check sees the first argument before any
    	// re-decoding.
    	ebcdicConvert(args);
    	// An argument list holding only the debug flag is empty by now, so it opens the GUI with
    	// debug output on.
    	if (args.length == 0) {
    		RMIC rmic = new RMIC();
    		rmic.setVisible(true);
    	} else {
	    	// parseArgs() can end the JVM itself when help is asked for or when an option lacks
	    	// its value.
	    	parseArgs(args);
	    	if (isProcess) {
	    		generate();
	    	} else {
	    		generate_process();
	    	}
    	}
    	
    }
    	

    
   
  /**
   * Button and checkbox events go to the inner listener classes below, and each of those forwards
   * to one method of this frame.
   */
  public void actionPerformed(ActionEvent event) {
    
    }
    

    /**
     * Runs on a worker thread started by generateButton(). It copies the form into the same static
     * settings that the console path uses. An empty directory field means ".".
     */
    public void run() {
            try {
            // The class name is used exactly as typed or as filled in by addClassForGenerate().
            classFileName = className.getText();
            where = "".equals(javaDestDirectory.getText()) ? "." : javaDestDirectory.getText();
            whereClass= "".equals(compilerDestDirectory.getText()) ? "." : compilerDestDirectory.getText();
            // Raw text of the classpath field, not the entries shown in the list.
            classpath = classpathAdd.getText();
            rmi_p4 = isRmi_P4.isSelected();
            keep = keepJava.isSelected();
            rmi_iiop = isRmi_IIOP.isSelected();
            additional = additionalStubs.isSelected();
            securitySkel = isSecuritySkel.isSelected();
            isApplied = applyExecContext.isSelected();
            // The GUI path always generates in a child JVM, so the additional classpath is in
            // effect when the class is loaded. 0 is the child's success status; any other value,
            // including -1 when waiting failed, is reported as an error.
            int returnValue = generate_process();
            if (returnValue == 0) {
              dump(" Status : Files generated succesfully!");
            } else {
              dump(" Status : Exception occurred during creating files.");
            }
           
          } catch (Exception e) {
             dump(" Status : Exception occurred during creating files. Message :" + e.getMessage());
          }
          // Runs after generation has finished, whatever its outcome.
          goButton.setEnabled(true);
          close.setEnabled(true);
    	
    }

    public void close_actionPerformed(ActionEvent event) {
    	// Writes to stdout and the status label before the JVM exits with status 0.
    	dump("....Exit");
        this.setVisible(false);
        System.exit(0);
    }
    
    /**
     * Run generation in a child JVM instead of in this one. The child gets "-process", so its
     * main() calls generate() directly and does not spawn another process. The child's output and
     * error streams are printed only after it finishes.
     */
    private static int generate_process() throws java.io.IOException {
      // Slots 0-9 hold the fixed part of the command. Option flags follow from slot 10, then the
      // class name, and the array is trimmed to i + 1 entries before it is run.
      String[] cmd  = new String[17];
      // Empty, so every value is passed without added quotes.
      String quote = "";
      cmd[0] = "java";
      // A system property for the child. It does not set RMIC.debug, which main() takes only from
      // the first argument.
      cmd[1] = "-Ddebug=true"; 
      cmd[2] = "-classpath";
      // The additional classpath goes in front of this JVM's own classpath. If it is empty, the
      // value starts with a bare path separator.
      cmd[3] = quote + classpath + java.io.File.pathSeparator + com.sap.engine.boot.SystemProperties.getProperty("java.class.path") + quote;
      // The child runs this same class, so its main() parses the options built here through
      // parseArgs().
      cmd[4] = "com.sap.engine.deploy.rmic.RMIC";
      cmd[5] = "-d";
      // The output directories come before the options; parseArgs() reads the value after -d as
      // whereClass and the value after -dc as where.
      cmd[6] = whereClass;
      cmd[7] = "-process";
      cmd[8] = "-dc";
      cmd[9] = where;
      // Next free slot; each enabled option moves it on by one.
      int i = 10;
      if (!rmi_p4) {
        cmd[i++] = "-nrmi_p4";
      }
      if (rmi_iiop) {
        cmd[i++] = "-iiop";
      }
      if (additional) {
        cmd[i++] = "-additional";
      }
      if (!keep) {
        cmd[i++] = "-nkeep";
      }
      if (securitySkel) {
        cmd[i++] = "-security";
      }
      if (!rmi_p4) {
        cmd[i++] = "-nrmi_p4";
      }
      if (isApplied) {
        cmd[i++] = "-apply";
      }
      // The class name goes last, where parseArgs() reads it.
      cmd[i] = classFileName;
      // Only the filled slots are kept. With only IIOP enabled, for example, i ends at 11 and the
      // command has 12 entries.
      String[] command = new String[i + 1];
      System.arraycopy(cmd, 0, command, 0, i + 1);
      System.out.println("Executing command:");
      for (int j = 0; j < command.length; j++) {
        System.out.print(command[j] + " ");
      }
      System.out.println();
      // RunExec starts the child with this array as its command; exec() returns before the child
      // ends and waitFor() below blocks.
      RunExec r = new RunExec(command);
      r.exec();
      // If waiting on the child fails, this stays -1, which run() reports as an error status.
      int returnValue = -1;
        try {
          returnValue = r.waitFor();
        } catch (Exception ex) {
          dumpStErr("Error occurs while RunExec instance wait.", ex);
        }
      System.out.println(r.getOutput());
      System.out.println(r.getError());
      return returnValue;
    }
    
    /**
     * Generate and compile stubs in this JVM. It uses the static settings that parseArgs() or
     * run() filled in, and the class is loaded with Class.forName(), so it must be on this JVM's
     * classpath. If the class is not found, nothing is generated.
     */
    private static void generate() throws java.io.IOException {
      
      // Stays null unless forName() succeeds; on failure the method returns before either protocol
      // block.
      Class objectClass = null;
      JavaCompiler javaComp = null;  
      
      try {
        // forName() also runs the class's static initialisers in this JVM.
        objectClass = Class.forName(classFileName);
      } catch (ClassNotFoundException ce) {
        // The status label and stdout get the short message, and the full exception goes through
        // dumpStErr().
        RMIC.dumpSt(" Status : ClassNotFoundException occurred.");
        RMIC.dumpStCons("Class not found:" + classFileName);
        RMIC.dumpStErr(ce.getMessage(), ce);
        return;
      }
       
      RMIC.dumpSt("generating stub and skeleton ...");
      
      // P4 and IIOP are handled in two independent blocks. Both run when both flags are set, each
      // with its own compiler instance.
      if(rmi_p4) {
        // The package is the text before the last dot: a.b.C gives a.b. A class in the default
        // package gives an empty string, so the directories below are the output roots themselves.
        String className = objectClass.getName();
        String aPackage = "";
        if (className.lastIndexOf('.') != -1 ) {
          aPackage = className.substring(0, className.lastIndexOf('.'));
        }
        // The package becomes a subdirectory. For example, class a.b.C with output "gen" gives
        // gen/a/b, which is created with its parents before the generators write into it.
        File dir = new File(where, aPackage.replace('.', File.separatorChar));
        File dirClass = new File(whereClass, aPackage.replace('.', File.separatorChar));
        // Sources go under where and compiled classes under whereClass, and both package trees are
        // created.
        dir.mkdirs();
        dirClass.mkdirs();
        // Compiles against this JVM's classpath. In a child started by generate_process(), that
        // classpath already begins with the additional classpath.
        javaComp = new JavaCompiler(com.sap.engine.boot.SystemProperties.getProperty("java.class.path"));
        javaComp.setDestination(whereClass);
        Class proxy = objectClass;
        Vector stubsANDskels = null;
        
        P4StubSkeletonGenerator p4Generate = null;
        // Both branches construct and run the generator the same way; the security branch only
        // puts the class into access first.
        if(securitySkel) {
          // generate If uses Security
          access.put(proxy,proxy.getName());
          p4Generate = new P4StubSkeletonGenerator(proxy, where, access);
          // Execution context is switched off unless -apply or its checkbox was set; in that case
          // the generator's own default stays.
          if (!isApplied) {
            p4Generate.setApplyExecutionContext(false);
          }
          stubsANDskels = p4Generate.generate();
        } else { 
           // generate without security
          p4Generate = new P4StubSkeletonGenerator(proxy, where, access);
          if (!isApplied) {
            p4Generate.setApplyExecutionContext(false);
          }
          stubsANDskels = p4Generate.generate();
        }

        // Each entry from the P4 generator goes to addClass() as returned, with where as its base
        // directory, while the IIOP block trims its entries first.
        if(javac) {
          for(int i=0; i<stubsANDskels.size(); i++) {
            javaComp.addClass(where, (String)stubsANDskels.elementAt(i) );
           
          }
        }
        
        try {
          RMIC.dumpSt("compiling stubs and skeletons for P4 ...");
          // Compilation comes first. The .java files are deleted only if compile() did not throw,
          // and an exception from either step is logged without stopping the IIOP block.
          javaComp.compile();
          if(!keep) {
            javaComp.delete();
           
          }
        } catch (Exception e) {
          RMIC.dumpStErr("There are problems with compiling stubs and skeletons for P4 or may be has a problem" + 
          			" with delete .java-files :" + e.getMessage(), e);
        }
      }
      
      

      if(rmi_iiop) { // Generate IIOP stubs and ties(skels)
        String className = objectClass.getName();
        String aPackage = "";
        if (className.lastIndexOf('.') != -1 ) {
          aPackage = className.substring(0, className.lastIndexOf('.'));
        }
        // Only the source package directory is created here; this block does not create the class
        // directory.
        File dir = new File(where, aPackage.replace('.', File.separatorChar));
        dir.mkdirs();
        Class proxyCls = objectClass;
        javaComp = new JavaCompiler(com.sap.engine.boot.SystemProperties.getProperty("java.class.path"));
        javaComp.setDestination(whereClass);
        try {
          // A new empty Hashtable is passed on each call, and additional chooses the extra IIOP
          // stubs.
          Vector stubsAndTies = new StubTieGenerator(proxyCls, where, new Hashtable(),additional).generate();
          
          if (javac) {
            for (int i = 0; i < stubsAndTies.size(); i++) {
              String tmp = (String)stubsAndTies.elementAt(i);
              // This assumes each returned path begins with the output directory plus one
              // separator. For example, "gen/a/B.java" with output "gen" becomes "a/B", the form
              // addClass() is given.
              String generated = tmp.substring(where.length() + 1, tmp.lastIndexOf('.'));
              javaComp.addClass(where,generated);
              
            }
           
          }
    
          // Compilation and deletion share one try block with generation, so a generator failure
          // skips both.
          javaComp.compile();
          if(!keep) {
            javaComp.delete();
            
          }
        } catch (Exception e) {
          RMIC.dumpStErr("There are problems with compiling iiop stub or skeletons : " + e.getMessage(), e);
          // The same message is logged a second time, together with a new IOException that carries
          // it.
          RMIC.dumpStErr(e.getMessage(), new IOException(e.getMessage()));
         }
      }
    

    }
    
    /**
     * The help resource's available() count is used as its full size, and reading repeats until
     * that many bytes are in. The JVM always exits afterwards, even when the resource cannot be
     * read.
     */
    private static void dumpHelpMessageAndExit() {
      try {
        // The resource is looked up in this class's package.
        java.io.InputStream in = com.sap.engine.deploy.rmic.RMIC.class.getResource(consoleHelp).openStream();
        int all = in.available();
        int current = 0;
        // The buffer is sized once from available(), and the loop below reads until exactly that
        // many bytes are in.
        byte[] arr = new byte[in.available()];
        current = in.read(arr);
        while (current < all) {
          current += in.read(arr, current, all - current);
        }
        // Bytes are decoded with the platform's default charset.
        System.out.println (new String(arr));
      } catch (Exception e) {
        RMIC.dumpStErr("There are problems with console help file", e);
      }
      // Reached after success and after failure alike.
      System.exit(0);
    }
    
    /**
     * Every argument but the last is an option, and the last is always taken as the class name. An
     * option that takes a value consumes the next argument, which must not be the last one.
     * Unknown options are reported and skipped. For example, with {"-d", "out", "-iiop", "a.B"},
     * -d takes out as whereClass, -iiop sets rmi_iiop and a.B becomes the class name.
     */
    private static void parseArgs(String args[]) {
      // Help ends the JVM here, so the loop below never sees an empty array.
      if (args.length == 0 || "?".equals(args[0]) || "-help".equals(args[0])) {
        dumpHelpMessageAndExit();
      }
      // Stops before the last argument, which is kept for the class name.
      for (int i = 0; i < args.length - 1; i++) {
        if (args[i].equals("-dc")) {
          // Steps past the option to its value, so the loop does not read the value as an option.
          i++;
          if (i < args.length - 1) {
            where = args[i];
          } else {
            System.out.println("Missing argument after -dc");
            dumpHelpMessageAndExit();
          }
        } else if (args[i].equals("-security")) {
          // This option always leaves security skeletons switched off.
          securitySkel = false;
          RMIC.dumpSt("The option for security skeleton does not work!");
        } else if (args[i].equals("-classpath")) {
          i++;
          if (i < args.length - 1) {
            classpath = args[i];
          } else {
            System.out.println("Missing argument after -classpath");
            dumpHelpMessageAndExit();
          }
        } else if (args[i].equals("-nkeep")) {
          keep = false;
        } else if (args[i].equals("-additional")) {
          additional = true;
        } else if (args[i].equals("-iiop")) { // Generate IIOP stubs and ties
          rmi_iiop = true;
        } else if (args[i].equals("-nrmi_p4")) { // Do not generate P4 stubs and skeleton
          rmi_p4 = false;
        } else if (args[i].equals("-process")) {
          isProcess = true;
        } else if (args[i].equals("-apply")) {
          isApplied = true;
        } else if (args[i].equals("-d")) {
          i++;
          if (i < args.length - 1) {
            whereClass = args[i];
          } else {
            System.out.println("Missing argument after -d");
            dumpHelpMessageAndExit();
          }
        } else {
          System.out.println("Invalid argument: " + args[i]);
        }
      }
      // Set from the final argument even when it looks like an option.
      classFileName = args[args.length - 1];
      
      if (debug) {
    	  // When where is null, the absolute working directory is printed in its place.
    	  System.out.println("\n\n[debug]\n" + 
    			  "[rmic output]: CONSOLE RMIC - SET PARAMETERS: " + "\n<output=" + ( (where != null) ? where : new File(".").getAbsolutePath()) + ">" + 
    			  "  \n<classpath=" + classpath + ">  " + "\n<compile path=" + whereClass + ">  " + "\n<use rmi_p4 protocol=" + rmi_p4 + 
    			  ">  " + "\n<generate Security Skels=" + securitySkel + ">  " + "\n<use rmi_iiop protocol=" + rmi_iiop + ">  " +
    			  "\n<additional iiop sutbs=" + additional + ">  " +  
    			  "\n<keep java files=" + keep + ">  " + "\n<apply execution context=" + isApplied + ">  " + "\n<class name=" + classFileName + ">\n\n");    	  
      }
      
    }

       protected Component makeInfoTab() {
        // The logo and the help text are both loaded as resources next to this class.
        sapLogo = new ImageIcon(this.getClass().getResource(SAPLOGO_FILEPATH));
        logoLabel = new JLabel(sapLogo);
        
        toolName = new JLabel(FRAME_TITLE);
        toolName.setFont(new Font("Verdana", Font.BOLD, 20));
        
        String help = null;
        try {
          // Same read loop as the console help: available() is used as the size, and reading goes
          // on until it is reached. If reading fails, a fixed message is shown in place of the
          // help text.
          java.io.InputStream in = this.getClass().getResource(guiHelp).openStream();
          int all = in.available();
          int current = 0;
          byte[] arr = new byte[in.available()];
          current = in.read(arr);
          while (current < all) {
            current += in.read(arr, current, all - current);
          }
          help = new String(arr);
        } catch (Exception e) {
          RMIC.dumpStErr("There are problems with GUIHelp.txt file", e);
        }
        // A failed read leaves help null, and the fixed message is shown instead.
        winHelpArea = new JTextArea(help != null ? help :
                         "There are problems with help file");
        winHelpArea.setColumns(40);
        winHelpArea.setWrapStyleWord(false);
        winHelpArea.setLineWrap(true);
        winHelpArea.setEditable(false);
        
        helpAreaScroll = new JScrollPane(winHelpArea);
        helpAreaScroll.setSize(100, 50);
        
         infoPanel = new JPanel(new GridBagLayout());
        
        // Row 0 holds the title on the left and the logo on the right. The help area spans both
        // columns below and takes the extra height.
        infoPanel.add(logoLabel, new GridBagConstraints(1, 0, 
        				1, 1, 0, 0, GridBagConstraints.EAST, 
        				GridBagConstraints.NORTH, 
        				new Insets(25, 5, 5, 5), 0, 0));
        infoPanel.add(toolName, new GridBagConstraints(0, 0, 
        				1, 1, 0, 0, GridBagConstraints.WEST, 
        				GridBagConstraints.NORTH, 
        				new Insets(25, 5, 5, 5), 0, 0));
        infoPanel.add(helpAreaScroll, new GridBagConstraints(0, 1,
        				2, 10, 0.2, 1.3, GridBagConstraints.EAST,
        				GridBagConstraints.BOTH,
        				new Insets(25, 5, 5, 5), 0, 0));
        
  return infoPanel;
    }
    
    
    /**
     * Builds the generator tab. makeTree() and makeClassTree() must run before the drive list and
     * tree listeners are set up, because those use allDrives, listDirectory and classTree.
     */
    protected Component makeMainTab() throws Exception {
        
        // basePanel is built here and returned as the generator tab.
        basePanel.setLayout(new GridBagLayout());
        
        /* Additional configure fields for generation */
        innerPanel1.setLayout(new GridBagLayout());
        innerPanel2.setLayout(new GridBagLayout());
        innerPanel3.setLayout(new GridBagLayout());
        innerPanel4.setLayout(new GridBagLayout());
        innerPanel5.setLayout(new GridBagLayout());
        innerPanel6.setLayout(new GridBagLayout());
        innerPanel7.setLayout(new GridBagLayout());
        
        javaDestDirLabel.setText(JAVA_DEST_DIR );
        javaDestDirectory.setColumns(28);

        
        compilerDestDirLabel.setText(COMPILER_DEST_DIR);
        compilerDestDirectory.setColumns(28);
        
        classNameLabel.setText(CLASSNAME);
        className.setColumns(28);
        
        classpathLabel.setText(ADD_CLASSPATH);
        classpathAdd.setColumns(28);
        
        addJavaDestBut.setToolTipText("Choose a directory for .java-files from Path Chooser"); 
        addCompDestBut.setToolTipText("Choose a directory for .class-files from Path Chooser"); 
        addClassBut.setToolTipText("Choose a remote class FROM CLASS CHOOSER");
        addPathBut.setToolTipText("Add directories or jar-files to classpath from Path Chooser");
        removePathBut.setToolTipText("Remove redundant directory or jar-files from List of Additional ClassPath");
        // Both output fields start at the working directory, the same default as the static where
        // and whereClass.
        javaDestDirectory.setText(whereNow);
        compilerDestDirectory.setText(whereNow);
         
        // Each listener forwards its event to one method of this frame.
        addJavaDestBut.addActionListener(new AddSelectedJavaDir(this));
        addCompDestBut.addActionListener(new AddSelectedClassDir(this));
        addClassBut.addActionListener(new AddClass(this));
        
        makeTree();
        makeClassTree();
        
        addPathBut.addActionListener(new SetAdditionalClassPath(this));
        // Starts with one empty row until the first classpath entry is added.
        listPath = new JList(new Object[]{""});
        listPath.setVisibleRowCount(2);
        listPathScroll = new JScrollPane(listPath);
        
        removePathBut.addActionListener(new RemoveResOrPath(this));
        
        // Rows of innerPanel1: 0 the generator directory, 1 the compiler directory, 2 and 3 the
        // classpath list with its add and remove buttons, 4 the class name.
        innerPanel1.add(javaDestDirLabel, new GridBagConstraints(0, 0, 
        				1, 1, 0, 0, GridBagConstraints.EAST, 
        				GridBagConstraints.NONE, 
        				new Insets(5, 5, 5, 5), 0, 0));
        innerPanel1.add(javaDestDirectory, new GridBagConstraints(1, 0,
        				1, 1, 0.1, 0, GridBagConstraints.WEST, 
                        GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
                        0, 0 )); 
        innerPanel1.add(addJavaDestBut, new GridBagConstraints(2, 0,
        				1, 1, 0, 0, GridBagConstraints.WEST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
        				0 , 0 ));
        
        innerPanel1.add(compilerDestDirLabel, new GridBagConstraints(0, 1,
        				1, 1, 0, 0,	GridBagConstraints.EAST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        				0, 0 )); 
        innerPanel1.add(compilerDestDirectory, new GridBagConstraints(1, 1,
        				1, 1, 0.1, 0, GridBagConstraints.WEST, 
                          GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
                          0, 0 ));
        innerPanel1.add(addCompDestBut,  new GridBagConstraints(2, 1,
        				1, 1, 0, 0, GridBagConstraints.WEST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        				0, 0 ));
                        
       
       
       
       
        innerPanel1.add(classNameLabel,  new GridBagConstraints(0, 4,
        				1, 1, 0, 0, GridBagConstraints.EAST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        				0, 0 ));
        innerPanel1.add(className, new GridBagConstraints(1, 4,
        				1, 1, 0.1, 0, GridBagConstraints.WEST, 
                         GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
                         0, 0 ));  
        innerPanel1.add(addClassBut,  new GridBagConstraints(2, 4,
        				1, 1, 0, 0,	GridBagConstraints.WEST,
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 
        				0, 0 ));
              
        innerPanel1.add(classpathLabel, new GridBagConstraints(0, 2,
        				1, 1, 0, 0, GridBagConstraints.EAST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        				0, 0 ));
        
        innerPanel1.add(listPathScroll, new GridBagConstraints(1, 2,	
        				1, 2, 0.1, 0, GridBagConstraints.WEST, 
        				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 
        				0, 0 ));
        innerPanel1.add(addPathBut, new GridBagConstraints(2, 2,
        				1, 1, 0, 0, GridBagConstraints.WEST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 
        				0, 0 ));
        innerPanel1.add(removePathBut, new GridBagConstraints(2, 3,
        				1, 1, 0, 0, GridBagConstraints.WEST, 
        				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 
        				0, 0 ));
        
        
        /* inner panels fillings */
        
     /* 
      * REMOTE support panel 
      */
      innerPanel2.setBorder(BorderFactory.createCompoundBorder(
      						BorderFactory.createTitledBorder(GEN_P4_SUPPORT), 
      						BorderFactory.createEmptyBorder(5, 5, 0, 5)));
      isRmi_P4.setText(SPEC_P4_SUPPORT );
      isRmi_P4.setToolTipText("Make Stub/Skeleton for P4 Provider");
      isRmi_P4.addActionListener(new P4CheckBut(this));
      isSecuritySkel.setText(USE_P4_SECURITY);
      isSecuritySkel.setToolTipText("Set security checks in the Skeleton");
      // Starts disabled and checkP4() keeps it that way, so it stays unchecked and run() reads
      // false for the security flag.
      isSecuritySkel.setEnabled(false);
      innerPanel2.add(isRmi_P4,  new GridBagConstraints(0, 0,
      				1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      innerPanel2.add(isSecuritySkel,  new GridBagConstraints(1, 0,
      				1, 1, 0.1, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0));
      
      
      isRmi_IIOP.setText(SPEC_IIOP_SUPPORT);
      isRmi_IIOP.setToolTipText("Make Tie/Stub for IIOP Provider");
      isRmi_IIOP.addActionListener(new IIOPCheckBut(this));
      additionalStubs.setText(ADDITIONAL_STUBS);
      // Enabled only while IIOP is selected, through checkIIOP().
      additionalStubs.setEnabled(false);
      
      
      
      innerPanel3.setBorder(BorderFactory.createCompoundBorder(
      						BorderFactory.createTitledBorder(GEN_IIOP_SUPPORT),
      						BorderFactory.createEmptyBorder(5, 5, 0, 5) ));
      innerPanel3.add(isRmi_IIOP,  new GridBagConstraints(0, 0,
      				1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      innerPanel3.add(additionalStubs, new GridBagConstraints(1, 0,
      				1, 1, 0.1, 0.0,	GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      
      innerPanel4.setBorder(BorderFactory.createCompoundBorder(
      						BorderFactory.createTitledBorder(REMOTE_SUPPORT), 
      						BorderFactory.createEmptyBorder(5, 5, 0, 5)));
      
      // innerPanel4 stacks the P4 group above the IIOP group.
      innerPanel4.add(innerPanel2,  new GridBagConstraints(0, 1,
      				2, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5),
      				0, 0 ));
      innerPanel4.add(innerPanel3, new GridBagConstraints(0, 2,
      				2, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5),
      				0, 0 ));
      
      /*
       * Additional features
       */
      
      keepJava.setText(KEEP_FILES);
      keepJava.setToolTipText("Keep Java Generated Stub/Tie/Skeleton Files ");
      // Clearing this box locks the Java output field through keepJavaFiles().
      keepJava.addActionListener(new KeepJava(this));
      applyExecContext.setText(APPLY_EXEC_CONTEXT);
      goButton.setText(BUT_GENERATE);
      goButton.setToolTipText("Generate and compile Stub/Tie/Skeleton");
      close.setText(BUT_EXIT);
      
      innerPanel5.setBorder(BorderFactory.createCompoundBorder(
      						BorderFactory.createTitledBorder(ADD_SETTINGS),
      						BorderFactory.createEmptyBorder(5, 5, 0, 5)));
      
      innerPanel5.add(keepJava,  new GridBagConstraints(0, 0,
      				1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      innerPanel5.add(applyExecContext, new GridBagConstraints(1, 0,
      			     1, 1, 0.1, 0.0, GridBagConstraints.CENTER, 
                     GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
                     0, 0 ));
      
       
      /* 
       * Tree drives header
       */
      String[] all = new String[allDrives.length];
      // The drive Files become strings for the combo box; changeDrive() turns the choice back into
      // a File.
      for(int i=0; i<all.length; i++) {
        all[i] = allDrives[i].toString();
      }
      driveChooser = new JComboBox(all); 
      driveChooser.addActionListener(new ChangeDrive(this));
      driveLabel.setText(DRIVE);
      setTreePath.addActionListener(new SetPathForClass(this));
      // The path chooser loads children only on expansion, while the class chooser is refreshed on
      // expansion and on collapse.
      listDirectory.addTreeExpansionListener(new TreeListener(this));
      classTree.addTreeExpansionListener(new ClassTreeListener(this));
      
     
      // innerPanel7 is the right-hand column: the path chooser label and tree in rows 0 and 1,
      // then the class-chooser label, move button, drive label and drive choice in row 2, and the
      // class tree in row 3.
      innerPanel7.add(pathChooserName, new GridBagConstraints(0, 0,
      				1, 1, 0, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      
      innerPanel7.add(treeScrollView, new GridBagConstraints(0, 1,
      				4, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
      				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5),
      				0, 0 ));
               
      innerPanel7.add(driveChooser, new GridBagConstraints(3, 2,
      				1, 1, 0, 0, GridBagConstraints.WEST, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      innerPanel7.add(driveLabel, new GridBagConstraints(2, 2,
      				1, 1, 0, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5),
      				0, 0));      
      innerPanel7.add(setTreePath, new GridBagConstraints(1, 2,
      				1, 1, 0, 0, GridBagConstraints.WEST, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0));
      
      innerPanel7.add(classChooserName, new GridBagConstraints(0, 2,
      				1, 1, 0, 0, GridBagConstraints.WEST, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      innerPanel7.add(classTreeView, new GridBagConstraints(0, 3,
      				4, 1, 0.1, 0.1, GridBagConstraints.CENTER, 
      				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5),
      				0, 0 ));
      
      
      
      
      /*
       * Others
       */
      basePanel.add(innerPanel1, new GridBagConstraints(0, 0, 
      				1, 1, 0.2, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      // Rows of the left column: 0 fields, 1 protocol options, 2 additional settings, 3 buttons.
      // The tree column fills rows 0 to 3 on the right.
      basePanel.add(innerPanel4, new GridBagConstraints(0, 1, 
      				1, 1, 0.2, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));
      basePanel.add(innerPanel5, new GridBagConstraints(0, 2,
      				1, 1, 0.2, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5),
      				0, 0 ));  
      basePanel.add(innerPanel7, new GridBagConstraints(1, 0,
      				1, 4, 0.1, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5),
      				0, 0 ));
    
      basePanel.add(buttonsPanel, new GridBagConstraints(0, 3,
      				1, 1, 0.2, 0, GridBagConstraints.CENTER, 
      				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5),
      				0, 0));
      // The status label spans the full width below everything else.
      basePanel.add(log, new GridBagConstraints(0, 4,
      				6, 1, 0.4, 0, GridBagConstraints.SOUTH, 
      				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 5),
      				0, 0));
      
      mainPanel.setLayout(gridBagLayout1);
      
      destDir.setToolTipText("Set the directory where the Stub/Skeleton will be generated");
      log.setText(STATUS_LINE);
      log.setBorder(BorderFactory.createLoweredBevelBorder());
            
      // init() later adds the tab panel to the content pane with no constraint, which BorderLayout
      // also treats as CENTER, so that panel takes this slot.
      this.getContentPane().add(mainPanel, BorderLayout.CENTER);
      destButton.setPreferredSize(new Dimension(19, 19));
      destButton.setText("...");
      classpathButton.setPreferredSize(new Dimension(19, 19));
      classpathButton.setText("...");
      
      
      buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 35, 0));
      buttonsPanel.add(goButton, null);
      buttonsPanel.add(close, null);
      
      
      /* Defaults for fields */
      
      innerPanel2.setVisible(true);
      innerPanel3.setVisible(true);
      // Form defaults match the static defaults: P4 on, IIOP and its extra stubs off, security
      // off, Java files kept, execution context off.
      isRmi_P4.setSelected(true);
      isRmi_IIOP.setSelected(false);
      additionalStubs.setSelected(false);
      isSecuritySkel.setSelected(false);
      keepJava.setSelected(true);
      applyExecContext.setSelected(false);
      

      /* Others */
      setResizable(false);
      // Closing the window hides the frame and exits the JVM.
      SymWindow aSymWindow = new SymWindow(this);
      this.addWindowListener(aSymWindow);
      
      // Generate reaches the worker thread through generateButton().
      goButton.addActionListener(new GenerateStub(this));
      goButton.setEnabled(true);
      close.addActionListener(new ExitBut(this));
      close.setEnabled(true);
      // The same size setVisible() applies on each call.
      innerPanel7.setPreferredSize(new Dimension(300,560));
      return basePanel;
      
      
      
    }
    


    /**
     * If building the main tab fails, the stack trace is printed and the tab is added with no
     * content.
     */
    public void init()    {  
    	try {
    		basePane = new JTabbedPane();
    		// The help tab is built first, but the generator tab is added first, so it sits at
    		// index 0 and is selected.
    		p1 = makeInfoTab();
    		try {
    			p2 = makeMainTab();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}    	
    		basePane.addTab(MAINTAB_NAME, null,  p2, "Generate Stubs/Skeletons/Ties");
    		basePane.addTab(HELPTAB_NAME, null, p1, "Some help");
    		basePane.setSelectedIndex(0);
    		// A 1x1 GridLayout lets the tab pane fill the whole content area.
    		pp = new JPanel(new GridLayout(1,1));
    		pp.add(basePane);
    		getContentPane().add(pp);
    		// pack() computes a size, but setVisible(true) goes through the override above and
    		// sets it to 800x570.
    		pack();
    		setVisible(true);
    		} 
    	catch(Exception e) {
    		e.printStackTrace();
    		}
    	}

    /**
     * Loads a directory node's children the first time it is expanded. A node that already has
     * children is left alone. Inserting through the model is what makes the JTree show the new
     * nodes.
     */
    public void treeExpanded(TreeExpansionEvent e) {
      // The last element of the path is the node that was just expanded.
      Object[] path = e.getPath().getPath();
      FileObject rr = (FileObject)path[path.length - 1];
      // A node that already has children was filled by makeTree() or by an earlier expansion, so
      // it is not listed again.
      if (path != null && rr.getChildCount() == 0)  {
          File cFile = new File(rr.getFullName());
          // No filter: the path chooser shows every entry, files included.
          File[] subD = listSorted(cFile, null);
          FileObject child = null;
          if(subD != null) {
            for(int j=0; j<subD.length; j++) {
              // New nodes get no children of their own; they are filled when they are expanded in
              // turn.
              child = new FileObject(false, subD[j].getAbsolutePath(), subD[j].getName());
              rr.add(child);
              FileTreeModel fff = (FileTreeModel)listDirectory.getModel();
              
              // Index j keeps the sorted order from listSorted().
              fff.insertNodeInto(child, rr, j);
            }
          } else {
              // Null means the directory could not be listed, and listSorted() has already
              // reported it.
              return;
          }
       }
    }
    
    /**
     * Fills a class-tree node with its filtered, sorted entries, but only while the node has no
     * children. Because of that, the collapse events that also reach this method change nothing
     * once the node is filled.
     */
    public void classTreeExpand(TreeExpansionEvent event) {
      Object[] nodes = event.getPath().getPath();
      FileObject last = (FileObject)nodes[nodes.length - 1];
      FileTreeModel mmm = null;
      if (nodes != null && last.getChildCount() == 0)  {
          // Same steps as treeExpanded(), except that entries pass through ClassFilter first.
          FilenameFilter filter = new ClassFilter();
          File selected = new File(last.getFullName());
          File[] listD = listSorted(selected, filter);
          if(listD != null) {
            for(int i=0; i<listD.length; i++) {
              FileObject child = new FileObject(false, listD[i].getAbsolutePath(), listD[i].getName());
              last.add(child); 
              mmm = (FileTreeModel)classTree.getModel();
              mmm.insertNodeInto(child, last, i);
              }
           } else {
              return;
           }
         }
    }

    
    

    /**
     * Generation runs on a separate thread so that the Swing event thread is not blocked. An empty
     * class name stops it before the thread starts.
     */
    public void generateButton(ActionEvent e) {
      // The wait message is shown before the class name check and is replaced below when the field
      // is empty.
      dump(" Status : Generating files ... Please wait!");
      if (className.getText() != null && !className.getText().equals("")) {
        goButton.setEnabled(false);
        close.setEnabled(false);
        // The thread runs this frame's run(), which reads the form and reports its own final
        // status.
        Thread th = new Thread(this);
        th.start();      
        goButton.setEnabled(true);
        close.setEnabled(true);
        dump("");
      } else {
        dump(" Select Class File");
        return;
      }
    }
    
    /**
     * Replaces the directory tree model with one rooted at the chosen drive and preloads two
     * levels, as makeTree() does.
     */
    public void changeDrive(ActionEvent e) {
      // The combo holds drive strings, so the File is built again from the selection.
      File newDrive = new File((String)(driveChooser.getSelectedItem()));
      File[] listDir = null;
      if(newDrive != null) {
        String root = (String)(driveChooser.getSelectedItem());
        // The drive string serves as both the node's full name and its label.
        topTreeNode = new FileObject(true, root, root);
        listDir = listSorted(newDrive, null);
        // A new local model; the fileModel field keeps the model built by makeTree().
        FileTreeModel fileModel = new FileTreeModel(topTreeNode);
        listDirectory.setModel(fileModel);
        for(int i=0; i<listDir.length; i++) {
          FileObject child = new FileObject(false, listDir[i].getAbsolutePath(), listDir[i].getName());
          topTreeNode.setChild(child);
          fileModel.insertNodeInto(child, topTreeNode, i);
          // Directories also get their entries loaded, two levels deep as in makeTree().
          if (listDir[i].isDirectory()) {
            File[] dd = listSorted(listDir[i], null);
            if(dd != null) {
              for(int k=0; k<dd.length; k++) {
                FileObject ff = new FileObject(false, dd[k].getAbsolutePath(), dd[k].getName());
                child.setChild(ff);
                fileModel.insertNodeInto(ff, child, k);
              }
            }
          }
        }
      } else {
        dump("This Device doesn't work!!! Choose new...");
        return;
      }
    }

    /**
     * Only a directory is accepted as the output location. With nothing selected, the cast or
     * getFullName() throws, and the catch block reports it.
     */
    public void addSelectedJavaDir(ActionEvent e) {
      try {
        // Does nothing while the field is locked, which keepJavaFiles() does when Keep Java Files
        // is cleared.
        if (javaDestDirectory.isEditable()) {
          FileObject examp = (FileObject)listDirectory.getLastSelectedPathComponent();
          File check = new File(examp.getFullName());
          // A file is refused with a message, and the field keeps its old text.
          if (check.isDirectory()) {
            javaDestDirectory.setText(examp.getFullName());
          } else {
            dump("SET JAVA OUTPUT -> [" + check.getAbsolutePath() + "] !!!This is not directory!!!");
          }
        } 
      } catch (Exception e1) {
        dump("!->Select a Direcory for the Java Output");
        log.setText("  Status : Select a Directory for Java Out");
      }
    }
    
    /**
     * Same as addSelectedJavaDir() for the class output field, but without the editability check.
     */
    public void addSelecetedCompilerDir(ActionEvent  e) {
      try {
        FileObject examp = (FileObject)listDirectory.getLastSelectedPathComponent();
        File check = new File(examp.getFullName());
        if(check.isDirectory()) {
          compilerDestDirectory.setText(examp.getFullName());
        } else {
          dump("SET COMPILER OUTPUT -> [" + check.getAbsolutePath() + "] !!!This is not directory!!!");
        }
      } catch (Exception e1) {
          dump("!->Select a Directory for the Compiler Output");
      }
    }
    
    /**
     * Makes the directory selected in the path chooser the new root of the class chooser. The old
     * root is swapped for it in the classpath text and the stored list, and the new root's
     * filtered entries are listed.
     */
    public void setPathInClassTree(ActionEvent e) {
      
      try {
        // Throws when nothing is selected, and the outer catch reports it.
        File classRoot = new File(((FileObject)listDirectory.getLastSelectedPathComponent()).getFullName());
        String currentClassPath = topClassNode.getFullName(); // Current classpath
        String curr = classpathAdd.getText(); // All previous pathes
        // The text is changed only when it contains the current class-tree root or is empty.
        if(curr != null && curr.length() > 0 && curr.indexOf(currentClassPath) != -1) {
          // Removes the previous class-tree root from the classpath text and appends the new root.
          // When the text contains a path separator, its first character is dropped as well.
          String s1 =  curr.substring((curr.indexOf(File.pathSeparator) != -1 ) ?  1 : 0, curr.indexOf(currentClassPath));
          // s2 is whatever follows the old root in the text.
          String s2 = curr.substring(curr.indexOf(currentClassPath) + currentClassPath.length());
          classpathAdd.setText(s1 + s2 + File.pathSeparator + classRoot.getAbsolutePath());
        } else if(curr.length() == 0) {
          // An empty field gets only the new root. Text that does not contain the old root is left
          // unchanged.
          classpathAdd.setText(classRoot.getAbsolutePath());
        }
        // Jar paths and existing directories are added to the stored classpath list, never twice.
        // The old class-tree root is then removed from that list.
        if(classpathStored == null) {
          classpathStored = new Vector();
        } 
        // Jar paths are accepted without a check on disk; other paths only when they are existing
        // directories.
        if(classpathStored.indexOf(classRoot.getAbsolutePath()) == -1) {
          if(classRoot.getAbsolutePath().endsWith(".jar")) {
            classpathStored.add(classRoot.getAbsolutePath());
          } else {
            File fff = new File(classRoot.getAbsolutePath());
            if(fff.isDirectory()) {
             classpathStored.add(classRoot.getAbsolutePath());
            }
          }
        }
        try {
          // Vector.remove(Object) returns false, without throwing, when the old root was never
          // stored.
          classpathStored.remove(topClassNode.getFullName());
        } catch(Exception exx) {
        	dump("Error occurs while removing top class node from stored classpaths.");
        }
        // The list view is refreshed from the stored vector.
        listPath.setListData(classpathStored);
        ClassFilter filter = new ClassFilter();
          if(classRoot != null && classRoot.isDirectory()) {
            // The class tree is rebuilt from scratch with the selected directory as its root,
            // showing one level of filtered entries.
            topClassNode = new FileObject(true, classRoot.getAbsolutePath(), classRoot.getAbsolutePath());
            // Only one level is listed; deeper levels are filled by classTreeExpand() when nodes
            // are opened.
            File listDir[] = classRoot.listFiles(filter);
            FileTreeModel fileModel = new FileTreeModel(topClassNode);
            FileObject current = null;
            classTree.setModel(fileModel);
            for(int i=0; i<listDir.length; i++) {
              current = new FileObject(false, listDir[i].getAbsolutePath(), listDir[i].getName());
              topClassNode.add(current);
              fileModel.insertNodeInto(current, topClassNode, i);
            }
          } else {
            dump("May be you are not select directory");
          }
        } catch(Exception e1) {
        	dump("Select Directory for Classes of ClassTree");
      }
      
    }
    
    
    /**
     * Adds every path selected in the path chooser to the stored list, and the last selected one
     * to the classpath text. With nothing selected, the exception is caught and reported.
     */
    public void addAdditionalPath(ActionEvent e) {
      
      try {
        TreePath[] all = listDirectory.getSelectionModel().getSelectionPaths();
        String[] allChooses = new String[all.length];
        String comp = "";
        Object[] aaa;
        // Each selected tree path is rebuilt into a file path by joining the node names with a
        // backslash, adding one only where the text so far does not already end with one.
        for(int i=0; i<all.length; i++) {
          // If the nodes print as "C:\", "dir" and "lib.jar", the joined path is "C:\dir\lib.jar",
          // with no doubled backslash after the drive.
          comp = "";
          aaa = all[i].getPath();
          for(int j=0; j<aaa.length; j++) {
            comp +=  ((!comp.equals("") && !comp.endsWith("\\"))? "\\" : "") + aaa[j].toString();
          }
            allChooses[i] = comp;
        }
        if(classpathStored == null) {
          classpathStored = new Vector();
        } 
        for(int j=0; j<allChooses.length; j++) {
          // Entries already in the list are skipped. Jar paths are taken as they are, other paths
          // only when they are existing directories.
          if(classpathStored.indexOf(allChooses[j]) == -1) {
            if(allChooses[j].endsWith(".jar")) {
              classpathStored.add(allChooses[j]);
            } else {
              File fff = new File(allChooses[j]);
              if(fff.isDirectory()) {
                classpathStored.add(allChooses[j]);
              }
            }
          }
                  
        }
        listPath.setListData(classpathStored);

          // Only the most recently selected node goes into the classpath text, while every
          // selected path went into the list above.
          File addpath = new File(((FileObject)listDirectory.getLastSelectedPathComponent()).getFullName());
          
          if(addpath != null && (addpath.isDirectory() || ( addpath.getAbsolutePath().endsWith(".jar")))) {
            // The classpath text is extended with ";" as the separator, whatever the platform.
            classpathAdd.setText(classpathAdd.getText() + ";" +  addpath.getAbsolutePath());
          } else {
            dump("choose directory or jar-file");
          }
        } catch(Exception e1) {
          dump("!->You are not select anything. Choose directory or jar-file");
        }
    }
    
    /**
     * Removes the selected list entries from classpathStored. Only the list changes; the classpath
     * text field that run() reads is left as it is.
     */
    public void remoteClassPath(ActionEvent e) {
      
      try {
        Object[] current = listPath.getSelectedValues();
        for(int i=0; i<current.length; i++) {
          try {
            // If nothing was ever added, classpathStored is null, so this throws and the message
            // is shown.
            classpathStored.remove(current[i]);
          } catch(Exception e1) {
            dump("!->Select some added classpath for remove");
          }
          listPath.setListData(classpathStored);
        }
      } catch(Exception e1) {
        dump("!->Select some added classpath for remove");
      }

    }

    /**
     * Turns the .class file selected in the class chooser into a fully qualified name in the class
     * name field.
     */
    public void addClassForGenerate(ActionEvent e) {
      String temp = null;
      try {
        FileObject remoteClass = (FileObject)classTree.getLastSelectedPathComponent();
        temp = remoteClass.getFullName();
        
        File remoteFile = new File(temp);
        if(remoteFile != null) {
         // Directories and files that are not class files leave the field unchanged.
         if (remoteFile.isFile() && temp.endsWith(".class")) {
          // The class name is the file path relative to the class-tree root, with separators
          // turned into dots and ".class" removed. For example, root /x/classes and file
          // /x/classes/a/b/C.class give a.b.C.
          String classPakage = temp.substring((temp.indexOf(topClassNode.getFullName()) + topClassNode.getFullName().length()) + 1,
                                              temp.indexOf(".class")).replace('\\','.').replace('/', '.'); 
          className.setText(classPakage); 
         }
        }
      } catch(Exception e1) {
        dump("!->Select Class File ! ");
      }
    }

    /**
     * The security checkbox stays disabled whichever way the P4 box is set.
     */
    public void checkP4(ActionEvent e) {
      if(isRmi_P4.isSelected()) {
        isSecuritySkel.setEnabled(false);
      } else {
        isSecuritySkel.setEnabled(false);
      }
    }

    /**
     * The additional-stubs option is available only while IIOP generation is selected.
     */
    public void checkIIOP(ActionEvent e) {
      if(isRmi_IIOP.isSelected()) {
        additionalStubs.setEnabled(true);
      } else {
        additionalStubs.setEnabled(false);
      }
    }
    
    /**
     * While "Keep Java Files" is cleared, the Java output directory field cannot be edited.
     */
    public void keepJavaFiles(ActionEvent e) {
      if(keepJava.isSelected()) {
          javaDestDirectory.setEditable(true);
      } else {
          javaDestDirectory.setEditable(false);
      }
    }
    
  /**
   * On Windows, every existing drive from C:\ to Z:\ can be chosen; otherwise only "/" is offered.
   * The first drive becomes the root, and two levels are loaded so that first-level directories
   * already show an expander.
   */
  private void makeTree() {
    // Closing the window ends the JVM.
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    String os = System.getProperty("os.name").toLowerCase();
    Vector allDr = new Vector();
    allDrives = null;
    
    //read all drives if win else only root
    if (os.indexOf("windows") != -1) {
      // Drive letters A and B are not probed.
      for(char c='C'; c<='Z'; c++) {
        char[] ac = {c, ':', '\\'};
        String s = new String(ac);
        File file = new File(s);
        // Only roots that exist become choices.
        if(file != null && file.exists() ) {
          allDr.addElement(file);
        }
      }
      allDrives = new File[allDr.size()];
      for(int i=0; i<allDrives.length; i++) {
        allDrives[i] = (File)allDr.elementAt(i);
      }
    } else {
      allDrives = new File[]{new File("/")};
    }

    // If no drive exists, the tree is rooted at the working directory.
    if(allDrives != null && allDrives.length > 0) {
      rootTreeFile = allDrives[0];
    } else {
      rootTreeFile = new File(whereNow);
    }
    
    topTreeNode = new FileObject(true, rootTreeFile.getAbsolutePath(), rootTreeFile.toString());
    fileModel = new FileTreeModel(topTreeNode);
    listDirectory = new JTree(fileModel);
    //the renderer gives the tree its icons
    RMICTreeRenderer rend = new RMICTreeRenderer();
    listDirectory.setCellRenderer(rend);
    // Several paths can be selected at once, and addAdditionalPath() uses all of them.
    listDirectory.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    File subCh[];
    // Two levels are loaded so that first-level directories can be expanded.
    File[] listDir = listSorted(rootTreeFile, null);
    for(int i=0; i<listDir.length; i++) {
      FileObject child = new FileObject(false, listDir[i].getAbsolutePath(), listDir[i].getName());
      topTreeNode.add(child);
      fileModel.insertNodeInto(child, topTreeNode, i);
      
      if (listDir[i].isDirectory()) {
        subCh = listSorted(listDir[i], null);
        if(subCh != null) {
          for(int k=0; k<subCh.length; k++) {
            FileObject ff = new FileObject(false, subCh[k].getAbsolutePath(), subCh[k].getName());
            child.add(ff);
            fileModel.insertNodeInto(ff, child, k);
          }
        }
      }
    }
    listDirectory.setName("Listed Drive");
    treeScrollView = new JScrollPane(listDirectory);
    treeScrollView.setFont(new Font("Verdana",Font.BOLD, 12));
    treeScrollView.setVisible(true);
  }
  /**
   * Builds the class tree rooted at the working directory, with two levels of entries passed
   * through ClassFilter. Only one node can be selected at a time.
   */
  public void makeClassTree() {
    // The class chooser starts at the working directory.
    classRootFile = new File(whereNow);
    // The root's label is its full absolute path, the same prefix addClassForGenerate() strips
    // from a selected file.
    topClassNode = new FileObject(true, classRootFile.getAbsolutePath(), classRootFile.getAbsolutePath());

    FilenameFilter filter = new ClassFilter();

    File children[];
    File[] listDir = listSorted(classRootFile, filter);    
    classModel = new FileTreeModel(topClassNode);
    classTree = new JTree(classModel);
    //the renderer gives the tree its icons
    RMICTreeRenderer rend = new RMICTreeRenderer();
    classTree.setCellRenderer(rend);
    // A further close listener that exits the JVM, like SymWindow and EXIT_ON_CLOSE.
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent evt){
          System.exit(0);
      }
    });
    FileObject curr;
    for(int i=0; i<listDir.length; i++) {
      FileObject child = new FileObject(false, listDir[i].getAbsolutePath(), listDir[i].getName());
      topClassNode.add(child);
      classModel.insertNodeInto(child, topClassNode, i);
      if (listDir[i].isDirectory())   {
        children = listSorted(listDir[i], filter);
        if(children != null) {
          for(int j=0; j<children.length; j++) {
              curr = new FileObject(false, children[j].getAbsolutePath(), children[j].getName());
              child.add(curr);
              classModel.insertNodeInto(curr, child, j);
          }
        }              
      }
    }
    classTree.setName("Classes List");
    // Single selection, since one class is generated at a time.
    classTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    classTreeView = new JScrollPane(classTree);
    classTreeView.setFont(new Font("Verdana",Font.BOLD, 12));
    classTreeView.setVisible(true);
  }
  /**
   * Status goes both to stdout and to the shared status label. The static variants exist so the
   * console path can report through the same label.
   */
  public void dump(String msg) {
    // Every message gets a prefix on stdout; the label shows the same text after its status
    // prefix.
    System.out.println("[rmic output]: " + msg);
    log.setText("  Status :" + msg);
  }
  /**
   * Console only; the status label is left alone.
   */
  public void dumpCons(String msg) {
    System.out.println("[rmic output]: " + msg);
  }
  public static void dumpSt(String msg) {
    System.out.println("[rmic output]: " + msg);
    log.setText("  Status :" + msg);
  }
  public static void dumpStCons(String msg) {
    System.out.println("[rmic output]: " + msg);
  }
  /**
   * The stack trace goes to stderr, which ebcdicConvert() may have redirected to stdout.
   */
  public static void dumpStErr(String msg, Throwable e) {
    System.out.println("[rmic output error]: " + msg);
    e.printStackTrace();
  }
  /**
   * Returns the entries sorted with FileComparator. Returns null when the directory cannot be
   * listed, so callers must check for null before iterating.
   */
  private File[] listSorted(File dir, FilenameFilter filter) {
    // A null filter lists every entry.
    File[] f = dir.listFiles(filter);
    if (f != null) {
      // FileComparator sets the order, and every tree builder uses this order for its insert
      // indices.
      Arrays.sort(f, new FileComparator(true));
    } else {
        dumpSt("Missing read permissions on directory " + dir.getAbsolutePath());
    }
    return f;
  }

  /**
   * Registered by makeMainTab(); hides the frame and exits the JVM when the window closes.
   */
  static class SymWindow extends WindowAdapter{
    private final RMIC rmic;

    SymWindow(RMIC rmic){
     this.rmic = rmic;
    }

    public void windowClosing(WindowEvent event) {
        rmic.setVisible(false);
        System.exit(0);
    }
  } 
   /**
    * Each listener class below holds the frame and forwards its one event to the matching method.
    */
   class IIOPCheckBut implements ActionListener {
    RMIC rmic = null;    
    public IIOPCheckBut(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.checkIIOP(e);
    }
   }
   
   class KeepJava implements ActionListener {
    RMIC rmic = null;    
    public KeepJava(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic. keepJavaFiles(e);
    }
   }

    class P4CheckBut implements ActionListener {
    RMIC rmic = null;    
    public P4CheckBut(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.checkP4(e);
    }
   }
  
  
  class AddClass implements ActionListener {
    RMIC rmic = null;    
    public AddClass(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.addClassForGenerate(e);
    }
   }
   
   class RemoveResOrPath implements ActionListener {
    RMIC rmic = null;    
    public RemoveResOrPath(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.remoteClassPath(e);
    }
   }
   

  
  class SetAdditionalClassPath implements ActionListener {
    RMIC rmic = null;    
    public SetAdditionalClassPath(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.addAdditionalPath(e);
    }
   }


  class SetPathForClass implements ActionListener {
    RMIC rmic = null;    
    public SetPathForClass(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.setPathInClassTree(e);
    }
   }
  
  class AddSelectedClassDir implements ActionListener {
    RMIC rmic = null;    
    public AddSelectedClassDir(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.addSelecetedCompilerDir(e);
    }
   }

   class AddSelectedJavaDir implements ActionListener {
    RMIC rmic = null;    
    public AddSelectedJavaDir(RMIC rmic) {
      this.rmic = rmic;
    }
    public void actionPerformed(ActionEvent e) {
      rmic.addSelectedJavaDir(e);
     }
   }
    
  class ChangeDrive implements ActionListener {
    RMIC rmic = null;
    public ChangeDrive(RMIC rmic){
      this.rmic = rmic;
    }
    
    public void actionPerformed(ActionEvent a) {
     rmic.changeDrive(a);
    }
  } 
    
  class GenerateStub implements ActionListener {
    RMIC rmic = null;
    
    public GenerateStub(RMIC rmic){
      this.rmic = rmic;
    }
    
    public void actionPerformed(ActionEvent a) {
     rmic.generateButton(a);
    }
  }
  
  /**
   * Registered on the class chooser by makeMainTab().
   */
  class ClassTreeListener implements TreeExpansionListener {
      RMIC rmic = null;
      
      public ClassTreeListener(RMIC rmic) { 
          this.rmic = rmic;
      }
      
      /**
       * Both collapse and expand events refresh the class tree; the refresh is a no-op for nodes
       * already filled.
       */
      public void treeCollapsed(javax.swing.event.TreeExpansionEvent treeExpansionEvent) {
          rmic.classTreeExpand(treeExpansionEvent);
      }
      
      public void treeExpanded(javax.swing.event.TreeExpansionEvent treeExpansionEvent) {
          rmic.classTreeExpand(treeExpansionEvent);
      }
  }
  
  class TreeListener implements TreeExpansionListener {
      RMIC rmic = null;
      
      public TreeListener(RMIC rmic) { 
          this.rmic = rmic;
      }
      
      /**
       * Collapsing a node in the path chooser needs no work, and loaded nodes stay loaded.
       */
      public void treeCollapsed(javax.swing.event.TreeExpansionEvent treeExpansionEvent) {
          ;
      }

      public void treeExpanded(javax.swing.event.TreeExpansionEvent treeExpansionEvent) {
          rmic.treeExpanded(treeExpansionEvent);
      }

      
  }

  

  
  /**
   * Forwards the Exit button to close_actionPerformed().
   */
  class ExitBut implements ActionListener {
    RMIC rmic = null;
      
      public ExitBut(RMIC rmic) {
      this.rmic = rmic;
      }
    
    public void actionPerformed(ActionEvent a) {
      rmic.close_actionPerformed(a);
    }
  }
  
}
