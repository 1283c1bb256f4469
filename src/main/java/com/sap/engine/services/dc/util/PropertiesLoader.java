/*
 * Loads java.util.Properties either from a class-path resource or from a file path. Each loader
 * wraps the stream in a BufferedInputStream and closes it in a finally block.
 */
package com.sap.engine.services.dc.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertiesLoader {

  private PropertiesLoader() {
  }

  public static Properties load(String propsPath) throws IOException {
    Properties props = new Properties();
    InputStream is = null;

    try {
      InputStream resInputStream = PropertiesLoader.class.getClassLoader().getResourceAsStream(propsPath);
      // getResourceAsStream gives null for a resource it cannot find, so the missing resource is
      // reported as an IOException that names the path.
      if (resInputStream == null) {
        throw new IOException("The system could not get input stream from the specified resource '" + propsPath + "'.");
      }
      is = new BufferedInputStream(resInputStream);
      props.load(is);
    } finally {
      // If the failure happens before the stream is wrapped, is is still null and close does
      // nothing.
      close(is);
    }

    return props;
  }
  
  
  public static Properties loadFromFile(String propsPath) throws IOException {
	    Properties props = new Properties();
	    InputStream is = null;
	    
	    try {      
	      // A missing or unreadable file fails here with FileNotFoundException, which is an
	      // IOException.
	      InputStream resInputStream = new FileInputStream(propsPath);
	      is = new BufferedInputStream(resInputStream);
	      props.load(is);
	    } finally {
	      close(is);
	    }
	    
	    return props;
  }
  

  /**
   * An IOException thrown from close inside a finally block replaces any exception already thrown
   * from the try block.
   */
  private static void close(InputStream is) throws IOException {
    if (is != null) {
      is.close();
    }
  }

}
