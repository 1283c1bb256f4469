/*
 * Accepts multipart uploads of WSD and VI files with their documentation, and reports whether a
 * WSD or VI file is already stored. doPost parses the request into sent files, passes WSD and VI
 * files to a ServletsHelper fetched through JNDI, and stores documentation under the id of the
 * accompanying WSD or VI. doGet asks the same helper about one GUID parameter and writes YES or
 * NO. Each request performs its own helper lookup.
 */
package com.sap.engine.services.webservices.tools.dtr.servlets;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.services.webservices.tools.dtr.helpers.MultipartRequest;
import com.sap.engine.services.webservices.tools.dtr.helpers.SentFile;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileUploadServlet extends HttpServlet{
  
  public static final String WSD_GUID = "wsdGUID";
  public static final String VI_GUID = "viGUID";
  public static final String DOCUMENTATION = "documentation";

  /**
   * Builds a new InitialContext with "domain" set to "true" on every call, so there is no cached
   * helper between requests.
   */
  private ServletsHelper getHelper() throws Exception {
    Hashtable env = new Hashtable();
    env.put("domain", "true");
    Context ctx = new InitialContext(env);
    return (ServletsHelper)ctx.lookup("/wsContext/ServletsHelper");
  }  
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    try {
      ServletsHelper helper = getHelper();
      MultipartRequest multipartRequest = new MultipartRequest(request);
      SentFile[] files = multipartRequest.getFiles();
      String wsdID = null;
      String viID = null;
      Vector documentationFiles = new Vector();
      // Files are handled in list order, so WSD or VI files already sent stay sent if a later file
      // has an invalid type.
      for (int i=0; i<files.length; i++) {
        SentFile f = files[i];
        String fileType = f.getType();
        if (WSD_GUID.equals(fileType)) {
          wsdID = f.getId();
          helper.sendFile(f.getId(), fileType, f.getData());
        } else if (VI_GUID.equals(fileType)) {
          viID = f.getId();
          helper.sendFile(f.getId(), fileType, f.getData());
        } else if (DOCUMENTATION.equals(fileType) || "".equals(fileType)) {
          // Documentation, including files with an empty type, is held back until the whole list
          // is scanned, so it can be keyed by a WSD or VI id appearing anywhere in the list.
          documentationFiles.addElement(f);
        } else {
          throw new ServletException("An invalid file type has been passed: "+fileType+". Valid ones are: "+WSD_GUID+", "+VI_GUID+"and "+DOCUMENTATION);
        }
      }
      // An empty upload passes this check and still answers OK.
      if (wsdID == null && viID == null && documentationFiles.size() > 0) {
        throw new ServletException("Cannot determine WSD/VI from the sent files. Maybe you are sending documentation files without the WSD/VI");
      }
      // documentation files are stored under the id of the WSD (or VI) they were sent with
      for (int i=0; i<documentationFiles.size(); i++) {
        SentFile f = (SentFile)documentationFiles.elementAt(i);
        // With WSD id "W1" and documentation id "Index.HTML", the key becomes "W1_index.html"; if
        // several WSD files arrive, the last one's id wins.
        if (wsdID != null) 
          helper.sendFile(wsdID+"_"+f.getId().toLowerCase(), WSD_GUID, f.getData());
        else helper.sendFile(viID+"_"+f.getId().toLowerCase(), VI_GUID, f.getData());
      }
      OutputStream out = response.getOutputStream();
      out.write("OK".getBytes());
      out.close();      
    } catch (IOException e) {
      throw e;
    } catch (ServletException e) {
      throw e;
    } catch (Exception e) {
      // Only other checked exceptions are wrapped; IOException and ServletException pass through
      // unchanged.
      throw new ServletException(e);
    }
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    String wsdGUID = request.getParameter(WSD_GUID);
    String viGUID = request.getParameter(VI_GUID);
    OutputStream out = response.getOutputStream();
    try {
      ServletsHelper helper = getHelper();
      boolean exists = false;
      // A non-empty WSD GUID takes precedence when both parameters are given.
      if (wsdGUID != null && wsdGUID.length() > 0) {
        exists = helper.fileExists(wsdGUID, WSD_GUID);
      } else if (viGUID != null && viGUID.length() > 0) {
        exists = helper.fileExists(viGUID, VI_GUID);
      } else {
        throw new ServletException("WSD GUID or VI GUID should be specified as a parameter.");
      }
      if (exists) out.write("YES".getBytes());
      else out.write("NO".getBytes());
    } catch (ServletException se) {
      throw se;
    } catch (Exception e) {
      throw new ServletException(e);
    }
    // Reached only on success; after an exception the stream is left open.
    out.close();
  }

} // end of class FileUploadServlet
