/*
 * Extracts one class entry from a jar into the temporary directory named by
 * PersistancePropertyFactory. It then runs the external ./jad.exe tool on that file with the -p
 * option and returns the tool's standard output as one CRLF-separated string. The constructor
 * caches the Runtime that getFileAsString uses to start the process.
 */
package com.sap.engine.tools.refsviewer.utils;

import com.sap.engine.lib.jar.JarExtractor;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Decompiler {
	
	private Runtime runtime = null;
	
	
	public Decompiler(){
		runtime = Runtime.getRuntime();
	}
	
	public String getFileAsString(String fullPathToJar, String jarName, String packageStr, String className){
		String s = "";
				
		JarExtractor je = new JarExtractor(fullPathToJar, PersistancePropertyFactory.tempDirectory);
		
		try {
			// The dotted package becomes a slash path, so com.sap.engine.boot plus
			// CoreClassLoader.class gives com/sap/engine/boot/CoreClassLoader.class; an extraction
			// failure is only printed and the tool is still started.
			je.extractJarEntry(fullPathToJar+"/"+jarName, PersistancePropertyFactory.tempDirectory+"/"+jarName, packageStr.replace('.','/')+"/"+className);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Process p = null;
		try {
			
			String cmd = "./jad.exe -p "+PersistancePropertyFactory.tempDirectory+"/"+jarName+"/"+packageStr.replace('.','/')+"/"+className;
			
			p = runtime.exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The empty string is returned when the process could not be started.
		if (p == null) {
			return s;
		}
		
		BufferedReader inputReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		
		String tmpString = null; 
		int count = 4; //the first lines of the decompiler output are skipped
		
		try {
			while ((tmpString = inputReader.readLine()) != null) {
				// count starts at 4 and is decremented before the test, so lines one to four leave
				// it at 3 down to 0 and are dropped; the fifth line makes it -1 and is the first
				// one kept.
				if(--count<0){
					s += tmpString+"\r\n";
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		return s;
	}
	
	
	public static void main(String[] args) {
        Decompiler d = new Decompiler();
        System.out.println(d.getFileAsString("D:/develop/AppServer/dev/bin/cluster/server/bin/boot", "boot.jar", "com.sap.engine.boot", "CoreClassLoader.class"));

	}
	
}
