/*
 * Dumps a SOAP message to a new GUID-named XML file inside a given folder, for both consumer and
 * provider contexts. Each helper takes the message from the context, creates the folder, and
 * empties it once it holds more than MAX_FILE_COUNT entries before writing one file. The request
 * helper rebuilds the envelope piece by piece and then gives the message a fresh body reader,
 * because copying the body consumes the original reader. The response helper lets the message
 * serialize itself. Checked I/O and parser failures are traced and swallowed, so callers get no
 * exception from them.
 */
package com.sap.engine.services.wsrm.protocols.monitoring;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderFactory;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.messaging.SOAPMessage;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;

import org.w3c.dom.Element;

public class CommonMonitoringProtocol {

  public final static String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/protocols/monitoring/CommonMonitoringProtocol.java#1 $";
  // Trace object
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /**
   * Cleanup threshold for the output folder: a folder with 257 or more entries is emptied before
   * the next file is written. With 256 entries, a call adds the 257th file; the following call
   * deletes all 257 and writes one new file.
   */
  private static int MAX_FILE_COUNT = 256;
  
  /**
   * Only ClientConfigurationContext and ProviderContextHelper contexts yield a message. Any other
   * context type, or a failed lookup, leaves msg null, and the method returns without touching the
   * folder.
   */
  protected void monitorServerRequest(ConfigurationContext configurationContext, String outFolder)
  {
      String SIGNATURE = "monitorServerRequest(ConfigurationContext, String)";
      
      SOAPMessage msg = null;

      if (configurationContext instanceof ClientConfigurationContext) 
      {
          msg = (SOAPMessage) ((ClientConfigurationContext)configurationContext).getMessage();
      }
      else if (configurationContext instanceof ProviderContextHelper)
      {
          try 
          { 
              msg = (SOAPMessage)((ProviderContextHelper)configurationContext).getMessage();
          } 
          catch (RuntimeProcessException ex) 
          {
              // A failed provider lookup is only traced; msg stays null and nothing is written.
              TRACE.catching(SIGNATURE, ex);
          }
      }

      if (msg != null)
      {
          FileOutputStream output = null;

          File monitorDir = new File(outFolder);
          // mkdirs returns false both on failure and when the folder already exists, so its result
          // is ignored and existence is checked next instead.
          monitorDir.mkdirs();
            
          if (!monitorDir.exists())
          {
              TRACE.debugT(SIGNATURE, "\n[MONITORING OUTPUT FILE/FOLDER \"" + outFolder + "\" CANNOT BE CREATED]");
              return;        
          }
                    
          // too many monitoring files: wipe the whole folder
          File[] files = monitorDir.listFiles();
          // listFiles returns null when the path cannot be listed, and then no cleanup happens.
          // Deletion is all-or-nothing rather than oldest-first. Each delete result is ignored, so
          // entries that cannot be deleted, such as non-empty subfolders, stay.
          if (files != null && files.length > MAX_FILE_COUNT)
          {
              TRACE.debugT(SIGNATURE, "\n[MONITORING CLEANUP OUTPUT]");
              
              for (int i = 0; i < files.length; i++)
              {
                  files[i].delete();
              }
          }
          
          try 
          {            
              String outFile = RMU.GUID_GEN.createGUID().toString() + ".xml"; 
              
              TRACE.debugT(SIGNATURE, "\n[MONITORING USING OUTPUT FOLDER: " + outFolder + "]");
              TRACE.debugT(SIGNATURE, "\n[MONITORING USING OUTPUT FILE: " + outFile + "]");
              
              TRACE.debugT(SIGNATURE, "\n[MONITORING START]");
              
              output = new FileOutputStream(new File(monitorDir, outFile));
              StringBuffer stringBuffer = new StringBuffer();
              stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
              // The envelope start tag is built in memory so that every namespace declaration of
              // the message can be appended before the tag is closed with '>'.
              stringBuffer.append("<SOAP-ENV:Envelope");
              Enumeration en = msg.getEnvelopeNamespaces();
              boolean soapEnvBound = false;
              if (en.hasMoreElements()) 
              {
                  while (en.hasMoreElements()) 
                  {
                      String namespace = (String)en.nextElement();
                      String prefix = msg.getEnvelopeNamespacePrefix(namespace);
                      if ("SOAP-ENV".equals(prefix))
                      {
                          soapEnvBound = true;
                      }
                      // An empty prefix becomes a default namespace declaration, and any other
                      // prefix gets its own attribute. For example, namespace N with prefix "soap"
                      // yields xmlns:soap="N".
                      if (prefix.length() == 0) 
                      {
                          stringBuffer.append(" xmlns=\"");
                          stringBuffer.append(namespace);
                          stringBuffer.append("\"");
                      }
                      else 
                      {
                          stringBuffer.append(" xmlns:");
                          stringBuffer.append(prefix);
                          stringBuffer.append("=\"");
                          stringBuffer.append(namespace);
                          stringBuffer.append("\"");
                      }
                  }
                  // The Header and Body tags written below always use the SOAP-ENV prefix. If the
                  // message bound its envelope namespace to another prefix, such as "env",
                  // SOAP-ENV is declared here as well, bound to the message's SOAP version
                  // namespace.
                  if (!soapEnvBound)
                  {
                      stringBuffer.append(" xmlns:SOAP-ENV=\"");
                      stringBuffer.append(msg.getSOAPVersionNS());
                      stringBuffer.append("\"");
                  }
              }
              else
              {
                  // With no namespaces on the message, a fixed set is declared: the XML Schema and
                  // XML Schema instance prefixes, plus SOAP-ENV bound to the message's SOAP
                  // version namespace.
                  stringBuffer.append(" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"");
                  stringBuffer.append(" xmlns:");
                  stringBuffer.append("SOAP-ENV");
                  stringBuffer.append("=\"");
                  stringBuffer.append(msg.getSOAPVersionNS());
                  stringBuffer.append("\"");
                  stringBuffer.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
              }
              stringBuffer.append(">"); //done writting namespace definitions

              // write the envelope start
              output.write(stringBuffer.toString().getBytes("UTF-8"));
              String temp = null;
              
              // write the headers
              if (msg.getSOAPHeaders().size() > 0)
              {
                  // The Header element is written only when the message has at least one header;
                  // an empty header list produces no Header element at all.
                  temp = "<SOAP-ENV:Header>";
                  output.write(temp.getBytes("UTF-8"));
                                    
                  Element[] headerElements = msg.getSOAPHeaders().getHeaders();
                  for (int i = 0; i < headerElements.length; ++i) 
                  {
                      try
                      {
                          // Each header is written through the element's toString. Any failure is
                          // wrapped in an IOException, which the outer catch traces, leaving a
                          // partial file. The body reader has not been read at that point, so the
                          // message keeps its original body.
                          output.write(headerElements[i].toString().getBytes("UTF-8"));
                      }
                      catch (Exception ex) 
                      {
                          TRACE.catching(SIGNATURE, ex);
                          throw new IOException("Unable to serialize SOAPHeader content into SOAPMessage.");
                      }
                  }
          
                  temp = "</SOAP-ENV:Header>";
                  output.write(temp.getBytes("UTF-8"));
                  
              }
                            
              // write the body;
              temp = "<SOAP-ENV:Body>";
              
              output.write(temp.getBytes("UTF-8"));

              // The body is copied into memory first because the same bytes are needed twice: once
              // for the file and once to build the replacement body reader.
              ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
              try 
              {
                  // TODO: optimize this - and do not rely that the encoding is UTF-8. fix the ESP Base messaging.
                  msg.getBodyReader().writeTo(new OutputStreamWriter(bodyStream, "UTF-8"));
              }
              catch (ParserException ex) 
              {
                  // Parser and I/O errors while copying the body are only traced. Whatever bytes
                  // reached the buffer are still written to the file and used for the replacement
                  // reader.
                  TRACE.catching(SIGNATURE, ex);
              } 
              catch (IOException ex) 
              {
                  TRACE.catching(SIGNATURE, ex);
              }
              bodyStream.close();
              
              byte[] body = bodyStream.toByteArray();
              
              output.write(body);
              
              temp = "</SOAP-ENV:Body>";
              output.write(temp.getBytes("UTF-8"));

              temp = "</SOAP-ENV:Envelope>";  
              output.write(temp.getBytes("UTF-8"));

              // the body reader was consumed, so put a fresh one over the copied body back into the message
              XMLTokenReader newBodyReader = XMLTokenReaderFactory.newInstance();
              // TODO: optimize this - and do not rely that the encoding is UTF-8. fix the ESP Base messaging.
              newBodyReader.init(new ByteArrayInputStream(body));
              // This block runs only after all file writes succeed. The new reader is started and
              // advanced to its first element start before replaceBodyReader installs it in the
              // message.
              newBodyReader.begin();
              newBodyReader.moveToNextElementStart();
              msg.replaceBodyReader(newBodyReader);
            
              TRACE.debugT(SIGNATURE, "\n[MONITORING END]");
          } 
          catch (FileNotFoundException ex) 
          {
              TRACE.catching(SIGNATURE, ex);
          } 
          catch (IOException ex) 
          {
              TRACE.catching(SIGNATURE, ex);
          } 
          catch (ParserException ex) 
          {
              TRACE.catching(SIGNATURE, ex);
          }
          finally
          {
              // Closes the file on every path, including the parser and I/O failures caught above;
              // a failure while closing is traced as well.
              try 
              {
                  if (output != null)
                  {
                      output.flush();
                      output.close(); 
                  }
              }
              catch (IOException ex) 
              {
                  TRACE.catching(SIGNATURE, ex);
              }
          }
      }
  }
  
  /**
   * Uses the same message lookup, folder creation and cleanup as monitorServerRequest. Here
   * msg.writeTo serializes the whole message, so no envelope is rebuilt and no body reader is
   * replaced.
   */
  protected void monitorServerResponse(ConfigurationContext configurationContext, String outFolder)
  {
      String SIGNATURE = "monitorServerResponse(ConfigurationContext, String)";
      
      SOAPMessage msg = null;

      if (configurationContext instanceof ClientConfigurationContext) 
      {
          msg = (SOAPMessage) ((ClientConfigurationContext)configurationContext).getMessage();
      }
      else if (configurationContext instanceof ProviderContextHelper)
      {
          try 
          { 
              msg = (SOAPMessage)((ProviderContextHelper)configurationContext).getMessage();
          } 
          catch (RuntimeProcessException ex) 
          {
              TRACE.catching(SIGNATURE, ex);
          }
      }

      if (msg != null)
      {
          FileOutputStream output = null;

          File monitorDir = new File(outFolder);
          monitorDir.mkdirs();
            
          if (!monitorDir.exists())
          {
              TRACE.debugT(SIGNATURE, "\n[MONITORING OUTPUT FILE/FOLDER \"" + outFolder + "\" CANNOT BE CREATED]");
              return;        
          }

          // too many monitoring files: wipe the whole folder
          File[] files = monitorDir.listFiles();
          if (files != null && files.length > MAX_FILE_COUNT)
          {
              TRACE.debugT(SIGNATURE, "\n[MONITORING CLEANUP OUTPUT]");
              
              for (int i = 0; i < files.length; i++)
              {
                  files[i].delete();
              }
          }
          
          try 
          {            
              String outFile = RMU.GUID_GEN.createGUID().toString() + ".xml"; 
              
              TRACE.debugT(SIGNATURE, "\n[MONITORING USING OUTPUT FOLDER: " + outFolder + "]");
              TRACE.debugT(SIGNATURE, "\n[MONITORING USING OUTPUT FILE: " + outFile + "]");
              
              TRACE.debugT(SIGNATURE, "\n[MONITORING START]");

              output = new FileOutputStream(new File(monitorDir, outFile));
              
              msg.writeTo(output);
              
              output.flush();
              // The stream is closed here on success and again in finally. For FileOutputStream a
              // second close has no effect, and flush does nothing.
              output.close(); 
             
              TRACE.debugT(SIGNATURE, "\n[MONITORING END]");
 
          } 
          catch (FileNotFoundException ex) 
          {
              TRACE.catching(SIGNATURE, ex);
          } 
          catch (IOException ex) 
          {
              TRACE.catching(SIGNATURE, ex);
          }
          finally
          {
              try 
              {
                  if (output != null)
                  {
                      output.flush();
                      output.close(); 
                  }
              }
              catch (IOException ex) 
              {
                  TRACE.catching(SIGNATURE, ex);
              }
          }
      }
  }

}
