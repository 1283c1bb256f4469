/*
 * Mirrors the files opened in a Perforce workspace under one branch path onto another branch path.
 * main reads the output of "P4 opened", keeps the lines containing the from text, and sync
 * classifies each as add, edit or delete by the text after its first '#'. The target path is
 * formed by replacing the first occurrence of from with to, and local files are copied with xcopy
 * below root; every command runs through execute, which echoes it and its output.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class P4Sync {
	
	public static void main(String[] args) {
		if (args.length!=3) {
	      System.out.println("Usage: P4Sync <root> <from> <to>");
	      System.out.println("e.g.: P4Sync S:\\ 350_SP_COR dev");
	      return;
		}
		
		P4Sync p4Sync = new P4Sync();
		List lines = p4Sync.opened(args[1]);
		p4Sync.sync(lines, args[0], args[1],args[2]);
	}
	
	private List opened(String from) {
		List lines = new ArrayList();
		Iterator i = execute("P4 opened",true).iterator();
		while (i.hasNext()) {
          String line = (String)i.next();
          // A plain substring match, so the from text may be found anywhere in the line, not only
          // in the branch segment.
          if (line.indexOf(from)>=0) lines.add(line);
		}
		return lines;
	}
	
	private void sync(List lines, String root, String from, String to) {
		Iterator i = lines.iterator();
		while (i.hasNext()) {
          String line = i.next().toString();
          String fileName = getFileName(line);
          // For an add the file is copied first so it exists when p4 add runs on the target; for
          // an edit the target is opened with p4 edit before the copy overwrites it. Deletes need
          // no copy, and add is tested before edit and delete.
          if (isAdd(line)) {
          	copy(fileName, root, from, to);
          	add(fileName, from, to);
          } else if (isEdit(line)) {
          	edit(fileName, from, to);
          	copy(fileName, root, from, to);
          } else if (isDelete(line)) {
          	delete(fileName, from, to);
          }
		}
	}
	
	private void add(String fileName, String from, String to) {
		String command = "P4 add "+replace(fileName, from, to);
		execute(command,false);		
	}
	
	private void edit(String fileName, String from, String to) {
		String command = "P4 edit "+replace(fileName, from, to);
		execute(command,false);		
	}
	
	private void delete(String fileName, String from, String to) {
		String command = "P4 delete "+replace(fileName, from, to);
		execute(command,false);		
	}

	private void copy(String fileName, String root, String from, String to) {
		String fromDosFileName = getQualifiedFileName(fileName, root);
		String toDosFileName = replace(fromDosFileName, from, to);
		// Cuts the target back to its directory because xcopy is given a destination folder; the
		// /T pass builds the folder structure and the /E pass copies the file, with /Y and /R
		// suppressing prompts and allowing read-only files to be overwritten.
		toDosFileName = toDosFileName.substring(0, toDosFileName.lastIndexOf('\\'));
		String command = "xcopy "+fromDosFileName+" "+toDosFileName+" /T /Y /R";
		execute(command,false);		
        command = "xcopy "+fromDosFileName+" "+toDosFileName+" /E /Y /R";
		execute(command,false);
	}
	
	private void setReadOnly(String fileName, String root, String from, String to) {
		String toDosFileName = replace(getQualifiedFileName(fileName, root), from, to);
		String command = "attrib +R "+toDosFileName;
		execute(command,false);
	}
	
	private boolean isAdd(String line) {
		int pos = line.indexOf('#');
		if (line.indexOf('#')>=0) {
			if (line.substring(pos).indexOf("add")>=0) return true;
			else return false;
		} else return false;
	}

    private boolean isEdit(String line) {
    	int pos = line.indexOf('#');
		if (line.indexOf('#')>=0) {
			if (line.substring(pos).indexOf("edit")>=0) return true;
			else return false;
		} else return false;
	}

    private boolean isDelete(String line) {
    	int pos = line.indexOf('#');
		if (line.indexOf('#')>=0) {
			if (line.substring(pos).indexOf("delete")>=0) return true;
			else return false;
		} else return false;
	}
	
	private String getFileName(String line) {
		int pos = line.indexOf('#');
		if (line.indexOf('#')>=0) return line.substring(0, pos);
		else return null;
	}
	
	private String getQualifiedFileName(String fileName, String root) {
		// Appends the part after the first "//" to root with slashes turned into backslashes,
		// adding a backslash after root if missing; e.g. root "S:" and "//depot/a/b.java" give
		// "S:\depot\a\b.java".
		String qualifiedFileName = ((root.charAt(root.length()-1)!='\\')? root+"\\":root)+fileName.substring(fileName.indexOf("//")+2).replace('/','\\');
		
		return qualifiedFileName;
	}
	
    /**
     * Reads the process's standard output to the end before waiting for it; on an IOException the
     * trace is printed and the lines read so far are returned.
     */
    public static List execute(String cmd, boolean getResult){
       List list=new ArrayList();
       
      try
        {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStream istr = proc.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(istr));
            String s;
          
            while ((s = br.readLine()) != null) list.add(s);
            try
            {
                proc.waitFor();
            }
            catch (InterruptedException e)
            {
                System.err.println("Process was interrupted");
            }
            br.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
      
      System.out.println(cmd);
      Iterator i = list.iterator();
      while (i.hasNext()) {
	      String line = (String)i.next();
	      System.out.println(line);
      }
      
      return list;
    }
    
    /**
     * Only the first match is replaced, and the result is null when find does not occur; e.g.
     * "//depot/350_SP_COR/x" with find "350_SP_COR" and replace "dev" gives "//depot/dev/x".
     */
    private String replace(String original, String find, String replace) {
    	StringBuffer buf = null;
    	int pos = original.indexOf(find);
    	if (pos>=0) {
    	  buf = new StringBuffer();
    	  buf.append(original.substring(0, pos));
    	  buf.append(replace);
    	  buf.append(original.substring(pos+find.length()));
    	}
    	if(buf!=null) return buf.toString();
    	else return null;
    }
}
