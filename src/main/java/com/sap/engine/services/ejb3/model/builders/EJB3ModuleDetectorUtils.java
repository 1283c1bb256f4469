/*
 * Decides whether a JAR file is an EJB module. A JAR qualifies when it holds META-INF/ejb-jar.xml,
 * with the name matched ignoring case. It also qualifies when the annotation scan in the
 * ReadResult shows a stateful, stateless or message-driven class and the manifest names no
 * Main-Class. getModuleAnnotations finds this JAR's scan entry by comparing absolute paths.
 */
package com.sap.engine.services.ejb3.model.builders;

import com.sap.engine.services.ejb3.model.builders.annotation.AnnotationFilters;
import com.sap.lib.javalang.file.FileInfo;
import com.sap.lib.javalang.file.FolderInfo;
import com.sap.lib.javalang.file.JARFile;
import com.sap.lib.javalang.tool.ReadResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class EJB3ModuleDetectorUtils {
	
	/**
	 * Returns false for a null or nonexistent file; the JarFile is closed in the finally block
	 * even after an early return, and any failure to close is ignored.
	 */
	public static boolean detectModule(File jarFile, ReadResult annotationsMetadata) throws IOException{
		if(jarFile != null && jarFile.exists()){
			JarFile jar = null;
			try{
				jar = new JarFile(jarFile);
				ArrayList<? extends JarEntry> entries = Collections.list(jar.entries());
				for(JarEntry entry : entries){
					// A descriptor match returns at once, before annotations are consulted; for
					// example, META-INF/EJB-JAR.XML also counts.
					if("META-INF/ejb-jar.xml".equalsIgnoreCase(entry.getName())){
						return true;
					}
				}
				
				FileInfo moduleFile = getModuleAnnotations(annotationsMetadata, jarFile);
				if(moduleFile == null){
				   return false;
				}
				
				if(moduleFile.getClassLevelAnnotations(AnnotationFilters.STATEFUL).values().size() > 0
						|| moduleFile.getClassLevelAnnotations(AnnotationFilters.STATELESS).values().size() > 0
						|| moduleFile.getClassLevelAnnotations(AnnotationFilters.MESSAGE_DRIVEN).values().size() > 0){
					
					// For J2EE Web Client the jar containing the client main class and marked with annoted EJB class 
					// should not be considered as EJB module
					String mainClass = null;
					// With no manifest, getManifest returns null, and the NullPointerException it
					// causes is caught; mainClass then stays null and the JAR counts as a module.
					try {
						mainClass = jar.getManifest().getMainAttributes().getValue("Main-Class");
					} catch (NullPointerException exc) {
					}
					if (mainClass == null) {
						return true;
					}
				}
				return false;
			}
			finally{
				if(jar != null){
					try{
					jar.close();
					}catch(IOException ioexc){		  		
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Examines only the first processed file: for a folder, it searches the folder's files for the
	 * JAR's absolute path; for a JAR, it checks that entry's own path; otherwise it returns null.
	 */
	private static FileInfo getModuleAnnotations(ReadResult annotationsMetadata, File jar){
		if(annotationsMetadata.getProcessedFiles() != null
				&& annotationsMetadata.getProcessedFiles().length > 0){
			FileInfo firstEntry = annotationsMetadata.getProcessedFiles()[0];
			if(firstEntry instanceof FolderInfo){
				FileInfo[] files = ((FolderInfo)firstEntry).getFiles();
				FileInfo moduleFile = null;
				
				String moduleFullPath = jar.getAbsolutePath();				
				for(FileInfo fileInfo : files){
					if(moduleFullPath.equals(fileInfo.getFullPath())){
						moduleFile = fileInfo;
						break;
					}
				}
				return moduleFile;
			}
			else if(firstEntry instanceof JARFile){
				String moduleFullPath = jar.getAbsolutePath();
				if(moduleFullPath.equals(((JARFile)firstEntry).getFullPath())){
					return firstEntry;
				}
			}
		}
		return null;
	}
}
