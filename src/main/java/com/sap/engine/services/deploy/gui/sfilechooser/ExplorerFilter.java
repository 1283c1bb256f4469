/*
 * Decides which files a file browser shows: directories always pass, and files are matched against
 * either one filter string or an array of extensions, chosen by the constructor that ran (scndC
 * marks the string form). The wildcards *.* and .* accept every file.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import java.io.File;
import java.io.FileFilter;
import java.util.StringTokenizer;

public class ExplorerFilter implements FileFilter{
     private String[] filters;
     private String filter;
     private boolean onlyDirectories;
     private boolean scndC;

     public ExplorerFilter(String[] filters, boolean onlyDirectories){
          this.filters = filters;
          this.onlyDirectories=onlyDirectories;
          scndC = false;
     }

     public ExplorerFilter(String filter, boolean onlyDirectories){
          this.filter = filter;
          this.onlyDirectories=onlyDirectories;
          scndC = true;
     }

     public boolean accept(File file){
        if (file.isDirectory())
          return true;
        // In directory-only mode a plain file passes only under a *.* or .* filter.
        if (onlyDirectories ){
          if (this.filter != null && (this.filter.equals("*.*") || filter.equals(".*")))
            return true;
          return false;
        }

       if (this.filter != null && (this.filter.equals("*.*") || filter.equals(".*")) )
            return true;

        if (scndC){
        	int index = file.getName().lastIndexOf(".");
            if (this.filter == null || this.filter.equals("*.*") || filter.equals(".*")) return true;
        	if (index != -1){
                	// A filter that starts with '.' or '*' is a path-separator list of extensions,
                	// each compared with the name from its last dot onward, so .jar:.war on Unix
                	// accepts app.war; any other filter must equal the file name.
                	if ( this.filter.indexOf('.') == 0 || this.filter.charAt(0)=='*' ){
                		String extention = file.getName().substring(index, file.getName().length());
            			if (this.filter == null) return true;
            			String tempFilter = this.filter;
            			StringTokenizer strT = new StringTokenizer(tempFilter, File.pathSeparator);
            			while(strT.hasMoreTokens()){
            				tempFilter = strT.nextToken();
                            if (tempFilter.equals(extention)) return true;
            			}
                        return false;
                	}else{ //The filter is equal with the file name
                        return this.filter .equals(file.getName());
                	}
        	}else{
        		   return false;//returns false, because does not have extension
        	}
     }else{
         boolean result = false;
         int index = file.getName().lastIndexOf(".");
        if (index != -1){
            if ( this.filter == null || this.filter.indexOf('.') == 0 || this.filter.charAt(0)=='*' ){
              String extention = file.getName().substring(index, file.getName().length());
              // With no extensions given, any file with a dot passes; otherwise the extension, dot
              // included, must be listed, so {".ear"} accepts x.ear and rejects x.jar, and README,
              // having no dot, is rejected.
              if ((filters==null) || (filters.length==0)) return true;

              for(int i=0; i<filters.length; i++){
                 if (filters[i].equals(extention)) return true;
              }
              return false;
            }else{ //The filter is equal with the file name
                return this.filter .equals(file.getName());
            }
        }
       return result;
     }
  }
}
