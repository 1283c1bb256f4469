/*
 * Builds line maps between a generated Java source and its JSP by scanning marker comments in the
 * Java file. generate fills javaToJsp, indexed by Java line number, and then derives jspToJava
 * from it. Lookups only work after generate has run. Unmapped positions hold the shared
 * UNMAPPED_LINE_OBJECT, whose value is -1.
 */
package com.sap.engine.services.servlets_jsp.server.jsp.eclipse;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebIOException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class JspLineMapping {
    
    protected File jspFile;
    
    protected File javaFile;
    
    protected ArrayList jspToJava;
    
    protected ArrayList javaToJsp;
    
    /**
     * Unmapped entries are detected by reference comparison with this one instance, so every
     * unmapped slot must hold this object rather than another Integer of -1.
     */
    protected final Integer UNMAPPED_LINE_OBJECT = new Integer(-1);
    
    public static final int UNMAPPED_LINE = -1;
    
    public JspLineMapping(File javaFile, File jspFile) {
        this.javaFile = javaFile;
        this.jspFile = jspFile;
        
    }
    
    public ArrayList getJspToJavaList() {
        return jspToJava;
    }
    
    public ArrayList getJavaToJspList() {
        return javaToJsp;
    }
    
    protected void buildJspToJavaMapping() {
        int i = javaToJsp.size();
        for (int j = 0; j < i; j++) {
            if (javaToJsp.get(j) != this.UNMAPPED_LINE_OBJECT) {
                int k = ((Integer)javaToJsp.get(j)).intValue();
                
                int l = jspToJava.size();
                if (l <= k) {
                    for (; l < k; l++) {
                        jspToJava.add(UNMAPPED_LINE_OBJECT);
                    }
                    jspToJava.add(new Integer(j));
                } else {
                    if (jspToJava.get(k) == UNMAPPED_LINE_OBJECT) {
                        jspToJava.set(k, new Integer(j));
                    }
                    
                }
            }
        }
    }
    
    public void generate()
        throws IOException {
        
        javaToJsp = new ArrayList();
        jspToJava = new ArrayList();
        // read the java file
        BufferedReader in = null;
        try {
            // A block opens with a trimmed line that starts with the begin tag, ends with the end
            // tag, and carries from=(n,...) and to=(n,...). It closes at a line starting with the
            // end-of-file tag. Both numbers are shifted up by one.
            final String htmlTag = "// HTML ";
            final String beginTag = "// begin [file=";
            final String endTag = ")]";
            final String fromTag = ";from=(";
            final String toTag = ");to=(";
            final String endOfFileTag = "// end";
            
            in = new BufferedReader(new FileReader(javaFile));
            String line = in.readLine();
            if (line != null) {
                // Index 0 is filled so that each list index equals the one-based Java line number.
                javaToJsp.add(UNMAPPED_LINE_OBJECT);
                
                do {
                    javaToJsp.add(UNMAPPED_LINE_OBJECT);
                    
                    line = line.trim();
                    if (line.startsWith(beginTag) && line.endsWith(endTag)) {
                        int i = line.indexOf(fromTag);
                        int j = line.indexOf(toTag);
                        if ((i != -1) && (j != -1)) {
                            int k = line.indexOf(',', i);
                            String lineNumber = line.substring(i + fromTag.length(), k);
                            int l = Integer.parseInt(lineNumber) + 1;
                            k = line.indexOf(',', j);
                            lineNumber = line.substring(j + toTag.length(), k);
                            int i1 = Integer.parseInt(lineNumber) + 1;
                            
                            do {
                                line = in.readLine();
                                line = line.trim();
                                if (line.startsWith(endOfFileTag)) {
                                    javaToJsp.add(UNMAPPED_LINE_OBJECT);
                                    break;
                                }
                                
                                javaToJsp.add(new Integer(l));
                                if (l < i1) {
                                    l++;
                                }
                            } while (true);
                        }
                    }
                    line = in.readLine();
                } while (line != null);
                
            }
            
            buildJspToJavaMapping();
        } catch (Exception exc) {
            throw new WebIOException("servlet_jsp_0256", exc);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception exception2) {
                    throw new WebIOException("servlet_jsp_0251", exception2);
                }
            }
        }
    }
    
    /**
     * Unmapped Java lines are dropped, so the result can be shorter than the input and positions
     * no longer correspond. An index outside the list throws.
     */
    public int[] getJspLines(int[] lines) {
        int[] result = new int[lines.length];
        int j = 0;
        for (int k = 0; k < lines.length; k++) {
            Integer integer = (Integer)javaToJsp.get(lines[k]);
            if (integer != UNMAPPED_LINE_OBJECT) {
                result[j] = integer.intValue();
                j++;
            }
        }
        if (j != lines.length) {
            int[] newRes = new int[j];
            System.arraycopy(result, 0, newRes, 0, j);
            return newRes;
        }
        return result;
    }
    
    /**
     * Returns -1 both for an unmapped line and for any failed lookup, such as an out-of-range
     * index or a call before generate.
     */
    public int getJspLine(int i) {
        try {
            Integer integer = (Integer)javaToJsp.get(i);
            return integer.intValue();
        } catch (Exception exc) {
            exc.printStackTrace();
            return JspLineMapping.UNMAPPED_LINE;
        }
    }
    
    /**
     * Works like getJspLine in the other direction, indexed by JSP line.
     */
    public int getJavaLine(int i) {
        try {
            Integer integer = (Integer)jspToJava.get(i);
            return integer.intValue();
        } catch (Exception exc) {
            exc.printStackTrace();
            return JspLineMapping.UNMAPPED_LINE;
        }
    }
    
    /**
     * Returns the jspFile.
     * @return File
     */
    public File getJspFile() {
        return jspFile;
    }
    
    /**
     * Returns the javaFile.
     * @return File
     */
    public File getJavaFile() {
        return javaFile;
    }
    
}
