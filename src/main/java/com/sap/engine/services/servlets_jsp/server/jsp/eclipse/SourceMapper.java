/*
 * Wraps a JspLineMapping that is generated in the constructor, so read failures surface there.
 */
package com.sap.engine.services.servlets_jsp.server.jsp.eclipse;

import java.io.File;
import java.io.IOException;

public class SourceMapper {
    
    private JspLineMapping map;
    
    public SourceMapper(String jspFile, String javaFile)
	throws IOException
    {
	map = new JspLineMapping(new File(javaFile), new File(jspFile));
	map.generate();
    }
    
    public int getLineNumber(int number) {
	return map.getJspLine(number);
    }

    /**
     * Zero only when the Java file had no lines.
     */
    public int size() {
	return map.getJavaToJspList().size();
    }
}
