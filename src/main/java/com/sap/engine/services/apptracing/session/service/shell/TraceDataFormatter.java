/*
 * Writes management data to the shell's output stream as tab-separated text lines ending in CRLF,
 * flushing after each dump. Module state and filters are read through the
 * TraceManagementInterfaceImpl, while activity and property data come from the caller. Strings
 * become bytes in the platform default charset.
 */
package com.sap.engine.services.apptracing.session.service.shell;

import com.sap.engine.services.apptracing.session.service.TraceManagementInterfaceImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class TraceDataFormatter {

  private OutputStream out;
  private TraceManagementInterfaceImpl mgmt;

  public TraceDataFormatter(TraceManagementInterfaceImpl mgmt, OutputStream out) {
    this.out = out;
    this.mgmt = mgmt;
  }
  
  public void dumpGroup(String group) throws IOException {
  }

  /**
   * Writes, for example, HTTP Service, TAB, true, TAB, {user=Asterix}. The filter is the live one
   * in HashMap.toString form, so entry order is not fixed.
   */
  public void dumpModule(String group, String module) throws IOException {
    out.write(module.getBytes());
    out.write("\t".getBytes());
    out.write(String.valueOf(mgmt.getModuleState(group, module)).getBytes());
    out.write("\t".getBytes());
    HashMap temp = new HashMap();      
    mgmt.getModuleFilter(group, module, temp);
    out.write(temp.toString().getBytes());
    out.write(NL.getBytes());
    out.flush();    
  }
  
  public void dumpActivityHeader() throws IOException {
    out.write("Time".getBytes());
    out.write("\t".getBytes());
    out.write("Active".getBytes());
    out.write("\t".getBytes());    
    out.write("Scope".getBytes());
    out.write("\t".getBytes());    
    out.write("DSRGuid".getBytes());
    out.write("\t".getBytes());   
    out.write("HTTP Session".getBytes());
    out.write("\t".getBytes());
    out.write("Security Session".getBytes());
    out.write(NL.getBytes());
    out.flush();            
  }
  
  /**
   * scope 0 prints NONE, 1 prints ACTIVITY and any other value SESSION. A null dsr, http or sec
   * string makes getBytes throw NullPointerException.
   */
  public void dumpActivity(long ts, boolean active, int scope, String dsr, String http, String sec) throws IOException  {
    out.write(String.valueOf(ts).getBytes());
    out.write("\t".getBytes());
    out.write(String.valueOf(active).getBytes());
    out.write("\t".getBytes());
    String sc = scope == 0 ? "NONE" : (scope == 1) ? "ACTIVITY" : "SESSION";
    out.write(sc.getBytes());
    out.write("\t".getBytes());
    out.write(dsr.getBytes());
    out.write("\t".getBytes());
    out.write(http.getBytes());
    out.write("\t".getBytes());    
    out.write(sec.getBytes());
    out.write(NL.getBytes());
    out.flush();            
  }
  
  /**
   * Pads each key to 35 characters: enableSessionTrace (18 chars) is followed by 17 spaces and
   * then the value. A longer key makes getChars throw IndexOutOfBoundsException. Only keys stored
   * directly in p are listed, in hash order.
   */
  public void dumpProperties(Properties p) throws IOException {
    char [] line = new char[35];
    for (Enumeration en = p.keys(); en.hasMoreElements(); ) {
      String key = (String)en.nextElement();
      String val = p.getProperty(key);
      Arrays.fill(line, ' ');
      key.getChars(0, key.length(), line, 0);
      out.write(new String(line).getBytes());//ljust
      out.write(val.getBytes());
      out.write(NL.getBytes());
    }
    out.flush();          
  }
  
  
  
  private static final String NL = "\r\n";
  
}
