/*
 * Implements the INFO shell command, which prints JVM and OS properties, memory and thread counts,
 * the system time, or a before-and-after comparison of those counts across a pause. exec stores a
 * fresh PrintWriter and Runtime in fields before dispatching, so every list method, including the
 * public listStatus and list, depends on exec having set them first. Each block is framed by dash
 * rules whose width comes from the longest label, found by sorting an array of label lengths and
 * reading its last element. exec and listStatus are synchronized because they rebuild shared array
 * fields on each run.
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

public class InfoCommand implements Command {

	/**
	 * Shared by listSystem and listStatus; the index order matches the slots usageInfo fills: used
	 * memory, total memory, thread count.
	 */
	private final String[] sLabels = {
		"Current memory usage(Kb): ",
		"Total memory available(Kb): ",
		"Threads running: "};

	/**
	 * listStatus keeps the first snapshot here, the second in eResult and their per-slot
	 * difference in dResult.
	 */
	private int[] sResult;
	private int[] eResult;
	private int[] dResult;
	private final String[] jLabels = {
		"Java version: ",
		"Operating system: ",
		"Operating system version: ",
		"Java virtual machine version: ",
		"Java virtual machine vendor: ",
		"Java virtual machine name: ",
		"Java user directory: "};
	private PrintWriter pw;
	private Runtime runtime = null;
	private int currentUsage = 0;
	private int maxUsage = 0;
	/**
	 * Sorted length arrays whose last element gives a column width: lLens and rLens for listJava,
	 * sLens for listStatus, lens for listSystem.
	 */
	private int[] lLens;
	private int[] rLens;
	private int[] sLens;
	private int[] lens;
	
	public synchronized void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		pw = new PrintWriter(os,true);
		runtime = Runtime.getRuntime();
		// No parameters prints all three sections, and the help, -system, -java and -time flags
		// act on the first parameter whatever follows it.
		if(params.length==0) {
			list();
			return;
		} else if (params.length>0) {
			if(params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
			  pw.println(getHelpMessage());
			  return;
			} else if(params[0].equalsIgnoreCase("-system")) {
			  listSystem();
			  return;
			} else if(params[0].equalsIgnoreCase("-java")) {
			  listJava();
			  return;
			} else if(params[0].equalsIgnoreCase("-time")) {
			  listTime();
			  return;
			}
			// Only a two-parameter call can reach -status, so ["-status"] alone or an unknown
			// single flag falls through to the wrong-number message.
			if(params.length==2) {
			  if(params[0].equalsIgnoreCase("-status")) {
				listStatus(params[1]);
			  } else {
			  	new PrintWriter(env.getErrorStream(),true).println("\r\n[Shell -> INFO] Unknown parameter "+ params[0] +"\r\n");
			  }
				return;
			}
		}
	  new PrintWriter(env.getErrorStream(),true).println("\r\n[Shell -> INFO] Wrong number of parameters.\r\n");
	}

	private void listTime(){
		pw.print("\r\n");
		pw.println("System Time");

        SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        Date now = new Date();
        String strDate = sdfDate.format( now );
		
		for (int i = 0; i < 28; i++) {
			pw.print("-");
		}
		pw.print("\r\n");
        pw.println(strDate);
		for (int i = 0; i < 28; i++) {
			pw.print("-");
		}
		pw.println();
		
		
	}

	/**
	 * Sorting both length arrays separately breaks the label-to-value pairing, but only the maxima
	 * at index 6 are used: the rule is longest label plus longest value plus 2.
	 */
	private void listJava(){
		String [] jResult = {SystemProperties.getProperty("java.version"),
				SystemProperties.getProperty("os.name"),
				SystemProperties.getProperty("os.version"),
				SystemProperties.getProperty("java.vm.version"),
				SystemProperties.getProperty("java.vm.vendor"),
				SystemProperties.getProperty("java.vm.name"),
				SystemProperties.getProperty("user.dir")};
		pw.print("\r\n");
		pw.println("JavaVM Info");
		lLens = new int[7];
		rLens = new int[7];
		for(int i=0; i<7; i++) {
			lLens[i] = jLabels[i].length();
			rLens[i] = jResult[i].length();
		}
		Arrays.sort(lLens);
		Arrays.sort(rLens);
		for(int i=0; i<(lLens[6] + rLens[6] + spaces(2).length()); i++) pw.print("-");
		pw.print("\r\n");
		for(int i=0; i<7; i++) {
		  // Each value starts two columns past the longest label; "Java virtual machine version: "
		  // is 30 characters, so "Java version: " (14) gets 18 spaces and its value starts at
		  // column 32.
		  pw.println(jLabels[i] + spaces(lLens[6] - jLabels[i].length() + 2) + jResult[i]);
		}
		for(int i=0; i<(lLens[6] + rLens[6] + spaces(2).length()); i++) pw.print("-");
		pw.println();
	}

	/**
	 * The longest label, "Total memory available(Kb): ", is 28 characters, so rules are 56 dashes
	 * and values start at column 32; the 26-character "Current memory usage(Kb): " gets 6 spaces.
	 */
	private void listSystem(){
		sResult = new int[3];
		pw.print("\r\n");
		pw.println("System Info");
		lens = new int[3];
		for(int i=0; i<3; i++) {
			lens[i] = sLabels[i].length();
		}
		Arrays.sort(lens);
		sResult = usageInfo();
		for(int i=0; i<(lens[2] + 28); i++) pw.print("-");
		pw.print("\r\n");
		pw.println(sLabels[0] + spaces(lens[2] - sLabels[0].length() + 4) + sResult[0]);
		pw.println(sLabels[1] + spaces(lens[2] - sLabels[1].length() + 4) + sResult[1]);
		pw.print("\r\n");
		pw.println(sLabels[2] + spaces(lens[2] - sLabels[2].length() + 4) + sResult[2]);
		for(int i=0; i<(lens[2] + 28); i++) pw.print("-");
		pw.println();
 	}
	
	/**
	 * Memory is turned into kilobytes by float division truncated to int, e.g. 2,097,152 total
	 * bytes gives 2048; used memory is total minus free, and both also land in currentUsage and
	 * maxUsage.
	 */
	private int[] usageInfo() {
		int[] result = new int[3];
		float total = (float)runtime.totalMemory();
		maxUsage = (int)(total / (float)1024);
		float free = (float)runtime.freeMemory();
		currentUsage = (int)((total - free) / (float)1024);
		result[0] = currentUsage;
		result[1] = maxUsage;
		ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
	    while (threadGroup.getParent() != null) threadGroup = threadGroup.getParent();
		Thread[] array = new Thread[threadGroup.activeCount()];
		// enumerate copies at most array.length threads and returns how many it copied, so threads
		// started after activeCount are not counted.
		result[2] = threadGroup.enumerate(array);
		return result;
 	}
	
	public synchronized void listStatus(String time){
		sResult = new int[3];
		eResult = new int[3];
		dResult = new int[3];
		this.pw.print("\r\n");
	  	String com1 = "Status Compare:";
	  	String prev = "Previous";
	  	String now = "Current";
	  	String dif = "Compared";
		sLens = new int[3];
		for(int i=0; i<3; i++) {
			sLens[i] = sLabels[i].length();
		}
		Arrays.sort(sLens);
	  	// "Status Compare:" is padded to the longest label plus one (29 with these labels), the
	  	// same width the data rows use, so "Previous" sits above the first value column.
	  	String res = com1 + spaces(sLens[2] - com1.length() +1)+ prev + spaces(2)+ now + spaces(2) + dif;
		this.pw.println(res);
		sResult = usageInfo();
		try {
		  Thread.currentThread();
		  // A non-number or negative pause is reported to the user and no comparison is printed.
		  Thread.sleep(new Long(time).longValue());
		} catch(IllegalArgumentException ex) {
			this.pw.println("\r\n[Shell -> INFO] Invalid time " + time + "\r\n");
			return;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		eResult = usageInfo();
		dResult[0] = eResult[0] - sResult[0];
		dResult[1] = eResult[1] - sResult[1];
		dResult[2] = eResult[2] - sResult[2];
		for(int h=0; h<(res.length() + 1); h++) this.pw.print("-");
			this.pw.print("\r\n");
		// The end value is padded by the width of "Previous" minus the start value's digits plus
		// 2, so a 5-digit start value gets 5 spaces and the next value lands under "Current".
		this.pw.println(sLabels[0] + spaces(sLens[2] - sLabels[0].length()+1) + sResult[0] +
			spaces(prev.length() - Integer.toString(sResult[0]).length() + 2) +
			eResult[0] + spaces(now.length() - new Integer(eResult[0]).toString().length() + 2) + dResult[0]);
		this.pw.println(sLabels[1] + spaces(sLens[2] - sLabels[1].length()+1) + sResult[1] + 
			spaces(prev.length() - Integer.toString(sResult[1]).length() + 2) +
			eResult[1] + spaces(now.length() - new Integer(eResult[1]).toString().length() + 2) + dResult[1]);
		this.pw.print("\r\n");
		this.pw.println(sLabels[2] + spaces(sLens[2] - sLabels[2].length()+1) + sResult[2] +
			spaces(prev.length() - Integer.toString(sResult[2]).length() + 2) +
			eResult[2] + spaces(now.length() - new Integer(eResult[2]).toString().length() + 2) + dResult[2]);
		for(int h=0; h<(res.length() + 1); h++) this.pw.print("-");
		this.pw.println();
	}

	public void list(){
		listJava();
		listSystem();
		listTime();
	}

	/**
	 * Zero or negative counts return an empty string, so padding arithmetic that goes negative for
	 * long values just drops the gap instead of failing.
	 */
	private String spaces(int n) {
		if(n > 0) {
			StringBuffer ret = new StringBuffer(n);
		 	for(int i=0; i<n; i++) {
		 		ret.append(' ');
		 	}
		 	return ret.toString();
		} else {
			return "";
		}
	}

	public String getHelpMessage() {
		return "\r\nLists system information.\r\n"+
			"Usage: INFO [-java] | [-system] | [-status <time>]\r\n"+
			"Parameters:\r\n"+
			"  -java          - Lists javaVM information.\r\n"+
			"  -system        - Lists system information.\r\n"+
			"  -time          - Displays system time.\r\n"+
			"  -status <time> - Compares system information changes during \r\n                   this time lap (in milliseconds)\r\n";
	}
	
	public String getGroup() {
		return "ADMIN";
	}
	
	public String getName() {
		return "INFO";
	}
	
	public String[] getSupportedShellProviderNames() {
		return new String[] {  "ZalmeFenShell" };
	}

}
