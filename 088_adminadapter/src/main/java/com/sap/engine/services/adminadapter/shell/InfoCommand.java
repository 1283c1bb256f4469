/*
 * Implements the INFO shell command, which prints formatted reports on the running JVM. The
 * reports cover Java and OS properties, memory and thread counts, the engine version read from a
 * system property, the current time, and a before/after comparison of memory and threads across a
 * delay. exec stores the output writer and Runtime in fields and dispatches on the first argument;
 * every report writes through that shared writer, so exec must run first. Column widths come from
 * sorting label lengths and taking the largest, and rows are padded to that width with spaces().
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * A list command that shows system information.
 * Gives time, process data, Memory usage, compare info
 */
public class InfoCommand implements Command {

    public static final String VERSION_PROPERTY = "SAP_J2EE_Engine_Version";
    //String labels
    private final String [] sLabels = {"Current memory usage(Kb): ","Total memory available(Kb): ","Threads running: "};
    /**
     * listStatus snapshots: values before the delay, values after it, and their end-minus-start
     * differences.
     */
    private int [] sResult;
    private int [] eResult;
    private int [] dResult;
    /**
     * Order matches the seven property lookups in listJava.
     */
    private final String[] jLabels = {"Java version: ","Operating system: ","Operating system version: ","Java virtual machine version: ","Java virtual machine vendor: ","Java virtual machine name: ","Java user directory: "};
    /**
     * Writer over the stream from the latest exec call; every report prints through it.
     */
    private PrintWriter pw;
    private Runtime runtime= null;
    private int currentUsage = 0;
    private int maxUsage = 0;
    /**
     * Length arrays used only for alignment; after sorting, the last element is the widest entry.
     */
    private int [] lLens;
    private int [] rLens;
    private int [] sLens;
    private int [] lens;

    /**
    * Executes the command.
    * @param env - the shell environment.
    * @param is - the input stream.
    * @param os - the output stream.
    * @param params - the command arguments.
    */
    public synchronized void exec(Environment env, InputStream is, OutputStream os, String [] params) {
        pw = new PrintWriter(os, true);
        runtime= Runtime.getRuntime();
        if (params.length == 0) {
            this.list();
            return;
        }
        if (params.length > 0) {
            if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
                this.pw.println(this.getHelpMessage());
                return;
            }
            if (params[0].equalsIgnoreCase("-system")) {
                this.listSystem();
                return;
            }
            if (params[0].equalsIgnoreCase("-java")) {
                this.listJava();
                return;
            }
            if (params[0].equalsIgnoreCase("-version")) {
            	this.listVersion();
            	return;
            }
            if (params[0].equalsIgnoreCase("-time")){
            	this.listTime();
            	return;
            }
            // A first word that matched no option above is accepted only as -status with exactly
            // one value; any other word with one value is an unknown parameter. A single unmatched
            // word, or more than two arguments, ends in the wrong-number error.
            if (params.length == 2) {
                if (params[0].equalsIgnoreCase("-status")) {
                    this.listStatus(params[1]);
                } else {
                    new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> INFO] Unknown parameter " + params[0] + "\r\n");
                }
                return;
            }
        }
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> INFO] Wrong number of parameters.\r\n");
    }

    private void listTime() {
    	pw.print("\r\n");
    	pw.println("System Time");
    	// The pattern always yields 19 characters, which fits inside the fixed 28-dash rules.
    	SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date now = new Date();
    	String strDate = sdfDate.format(now);
    	
    	for(int i = 0; i < 28; i++ ) {
    		this.pw.print("-");
    	}
    	
		pw.print("\r\n");
		pw.println(strDate);
   	
    	for(int i = 0; i < 28; i++ ) {
    		this.pw.print("-");
    	}
    	pw.println();
	}

	/**
	 * The longest label is 30 characters, so every label is padded to 32 columns; for example, the
	 * 14-character Java version label gets 18 spaces. The rule is the longest label plus the
	 * longest value plus 2.
	 */
	private void listJava() {
        String [] jResult = new String [] { SystemProperties.getProperty("java.version"),
                                            SystemProperties.getProperty("os.name"),
                                            SystemProperties.getProperty("os.version"),
                                            SystemProperties.getProperty("java.vm.version"),
                                            SystemProperties.getProperty("java.vm.vendor"),
                                            SystemProperties.getProperty("java.vm.name"),
                                            SystemProperties.getProperty("user.dir") };
        pw.print("\r\n");
        pw.println("JavaVM Info");
        this.lLens = new int [7];
        this.rLens = new int [7];
        for (int i = 0; i < 7; i++) {
            this.lLens[i] = this.jLabels[i].length();
            this.rLens[i] = jResult[i].length();
        }
        // Each array is sorted on its own; only the maxima at index 6 are used, so label and value
        // lengths need not stay paired.
        Arrays.sort(this.lLens);
        Arrays.sort(this.rLens);
        for(int i = 0; i < this.lLens[6] + this.rLens[6] + this.spaces(2).length(); i++ ) {
        	this.pw.print("-");
        }
        pw.print("\r\n");
        for (int i = 0; i < 7; i++) {
            this.pw.println(this.jLabels[i] + this.spaces(this.lLens[6] - this.jLabels[i].length() + 2) + jResult[i]);
        }
        for(int i = 0; i < this.lLens[6] + this.rLens[6] + this.spaces(2).length(); i++ ) {
        	this.pw.print("-");
        }
        pw.println();
    }

    /**
     * The longest system label is 28 characters, so the rules are 56 dashes and each value starts
     * 4 columns after that width; the 17-character thread label gets 15 spaces.
     */
    private void listSystem() {
        this.sResult = new int [3];
        pw.print("\r\n");
        pw.println("System Info");
        this.lens = new int [3];
        for (int i = 0; i < 3; i++) {
            this.lens[i] = this.sLabels[i].length();
        }
        Arrays.sort(this.lens);
        this.sResult = this.usageInfo();
        for(int i = 0; i < this.lens[2] + 28; i++ ) {
        	this.pw.print("-");
        }
        pw.print("\r\n");
        this.pw.println(this.sLabels[0] + this.spaces(this.lens[2] - this.sLabels[0].length() + 4) + this.sResult[0] );
        this.pw.println(this.sLabels[1] + this.spaces(this.lens[2] - this.sLabels[1].length() + 4) + this.sResult[1] );
        pw.print("\r\n");
        this.pw.println(this.sLabels[2] + this.spaces(this.lens[2] - this.sLabels[2].length() + 4) + this.sResult[2] );
        for(int i = 0; i < this.lens[2] + 28; i++ ) {
        	this.pw.print("-");
        }
        this.pw.println();
    }

    /**
     * Reuses the 56-dash rule of the system report. The version is split at its second and fourth
     * dots: for 1.2.3.4.5 the dots sit at 1, 3, 5 and 7, giving 1.2, patch level 3.4 and build 5.
     * Everything after the fourth dot, including further dots, becomes the build.
     */
    private void listVersion() {
        // the label widths are otherwise only computed by listSystem()
        if (this.lens == null) {
            this.lens = new int [3];
            for (int i = 0; i < 3; i++) {
                this.lens[i] = this.sLabels[i].length();
            }
            Arrays.sort(this.lens);
        }
    	this.pw.print("\r\n");
        this.pw.println("Version Info") ;
        
        for(int i = 0; i < this.lens[2] + 28; i++ ) {
        	this.pw.print("-");
        }
        
        pw.print("\r\n");
        
        String version = SystemProperties.getProperty(VERSION_PROPERTY);
        
        if (version == null) {
        	this.pw.print("Unknown: property [ " + VERSION_PROPERTY + " ] is null.");
        } else {
        	int secondDotIndex = version.indexOf('.', version.indexOf('.') + 1);
        	int thirdDotIndex = version.indexOf('.', secondDotIndex + 1);
        	int fourthDotIndex = version.indexOf('.', thirdDotIndex + 1);
        	// A missing dot makes the next search restart from index 0 or fail, so all three
        	// indexes are checked before any substring is taken.
        	if ((secondDotIndex == -1) || (thirdDotIndex == -1) || (fourthDotIndex == -1)) { 
        		// Last resort, cannot parse product version - print raw...
        		this.pw.print(version);        		
        	} else {
            	String majorAndMinor = version.substring(0, secondDotIndex);
            	String patchLevel = version.substring(secondDotIndex + 1, fourthDotIndex);
            	String build = version.substring(fourthDotIndex + 1, version.length());
            	
        		this.pw.print("SAP Java EE Application Server Version ");
        		this.pw.print(majorAndMinor);
            	pw.print("\r\n");
        		this.pw.print("Patchlevel ");
        		this.pw.print(patchLevel);
            	pw.print("\r\n");
        		this.pw.print("Build ");
        		this.pw.print(build);
        	}
        }
        pw.print("\r\n");
        for(int i = 0; i < this.lens[2] + 28; i++ ) {
        	this.pw.print("-");
        }
        pw.println();
        
	
	}
			
	/**
	 * Memory is bytes divided by 1024 and truncated: a total of 2,097,152 with 1,048,576 free
	 * gives 2048 KB total and 1024 KB used. Threads are counted from the root thread group, so the
	 * count spans the whole JVM. activeCount is only an estimate, and enumerate returns how many
	 * threads it stored, never more than the array length.
	 */
	private int [] usageInfo() {
        int [] result = new int [3];
        float total = this.runtime.totalMemory();
        this.maxUsage = (int)(total / 1024.0F);
        float free = this.runtime.freeMemory();
        this.currentUsage = (int)((total - free) / 1024.0F);
        result[0] = this.currentUsage;
        result[1] = this.maxUsage;
        ThreadGroup threadGroup;
        // All the work happens in the loop header, which climbs until the group has no parent.
        for (threadGroup = Thread.currentThread().getThreadGroup(); threadGroup.getParent() != null; threadGroup = threadGroup.getParent()) {
            ;
        }
        Thread [] threadArray = new Thread [threadGroup.activeCount()];
        int threadCount = threadGroup.enumerate(threadArray);
        result[2] = threadCount;
        return result;
    }

    /**
     * Uses pw and runtime, which only exec assigns. The header is 56 characters: the 15-character
     * title padded to 29, then the three column titles with two spaces between them; the dash
     * rules are one character longer.
     */
    public synchronized void listStatus(String time) {
        this.sResult = new int [3];
        this.eResult = new int [3];
        this.dResult = new int [3];
        this.pw.print("\r\n");
        String com1 = "Status Compare:";
        String prev = "Previous";
        String now = "Current";
        String dif = "Compared";
        this.sLens = new int [3];
        for (int i = 0; i < 3; i++) this.sLens[i] = this.sLabels[i].length();
        Arrays.sort(this.sLens);
        String res = com1 + this.spaces(this.sLens[2] - com1.length() + 1) +
                            prev + this.spaces(2) +
                            now + this.spaces(2) +
                            dif ;
        this.pw.println(res);
        // The first snapshot is taken before sleeping so the differences cover the whole delay.
        this.sResult = this.usageInfo();
        try {
            Thread.currentThread();
            // time is in milliseconds; a non-number or negative value is reported to the user
            // and no comparison is printed.
            Thread.sleep(new Long(time).longValue());
        } catch (IllegalArgumentException ex) {
            this.pw.println("\r\n[Shell -> INFO] Invalid time " + time + "\r\n");
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.eResult = this.usageInfo();
        // End minus start, so a drop in memory or threads shows as a negative number.
        this.dResult[0] = this.eResult[0] - this.sResult[0];
        this.dResult[1] = this.eResult[1] - this.sResult[1];
        this.dResult[2] = this.eResult[2] - this.sResult[2];

        for (int i = 0; i < res.length() + 1; i++) this.pw.print("-");
        this.pw.print("\r\n");
        // Each number is padded to its column title's width plus 2; a 4-digit previous value gets
        // 8 - 4 + 2 = 6 spaces, so the next value lines up under Current.
        this.pw.println(this.sLabels[0] + this.spaces(this.sLens[2] - this.sLabels[0].length() + 1) +
                        this.sResult[0] + this.spaces(prev.length() -Integer
                        .toString(this.sResult[0]).length() + 2) +
                          new Integer(eResult[0]) + this.spaces(now.length() -
                        new Integer(this.eResult[0]).toString().length() + 2) +
                        this.dResult[0] );
        this.pw.println(this.sLabels[1] + this.spaces(this.sLens[2] - this.sLabels[1].length() + 1) +
                        this.sResult[1] + this.spaces(prev.length() -
                        Integer.toString(this.sResult[1]).length() + 2) +
                          new Integer(eResult[1]) + this.spaces(now.length() -
                        new Integer(this.eResult[1]).toString().length() + 2) +
                        this.dResult[1] );
        this.pw.print("\r\n");
        this.pw.println(this.sLabels[2] + this.spaces(this.sLens[2] - this.sLabels[2].length() + 1) +
                        this.sResult[2] + this.spaces(prev.length() -
                        Integer.toString(this.sResult[2]).length() + 2) +
                          new Integer(eResult[2]) + this.spaces(now.length() -
                        new Integer(this.eResult[2]).toString().length() + 2) +
                        this.dResult[2] );
        for (int h = 0; h < res.length() + 1; h++) this.pw.print("-");

        this.pw.println();
    }

    /**
     * listSystem runs before listVersion, so the lens widths that listVersion reuses are already
     * set.
     */
    public void list() {
        this.listJava();
        this.listSystem();
        this.listVersion();
        this.listTime();
    }

    /**
     * Zero or negative lengths return an empty string, so a value wider than its column shifts the
     * row right instead of failing.
     */
    private String spaces(int len) {
        if (len > 0) {
            StringBuffer ret = new StringBuffer(len);

            for (int i = 0; i < len; i++)ret.append(' ');
            return ret.toString();
        }
        return "";
    }

    public String getHelpMessage() {
        String helpMessage = "\r\nLists system information.\r\n" +
        "Usage: INFO [-java] | [-system] | [-status <time>]\r\n" +
        "Parameters:\r\n" +
        "  -java          - Lists javaVM information.\r\n" +
        "  -system        - Lists system information.\r\n" +
        "  -version       - Lists engine version information.\r\n" +
        "  -time          - Displays system time.\r\n" +
        "  -status <time> - Compares system information changes during \r\n" +
        "                   this time lap (in milliseconds)\r\n";
        return helpMessage;
    }


    public String getGroup() {
        return "ADMIN";
    }


    public String getName() {
        return "INFO";
    }


    public String[] getSupportedShellProviderNames() {
        return new String[] {"ZalmeFenShell"};
    }    
}
