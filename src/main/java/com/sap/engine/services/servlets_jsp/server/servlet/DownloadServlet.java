/*
 * Serves files over HTTP from one of two configured directories, chosen by the first segment of
 * the request's extra path. init reads both directory parameters, normalizes their separators,
 * ensures a trailing separator and publishes each as a system property under the parameter's name.
 * doGet maps the path onto the chosen directory, answers 404 for anything outside it, missing or a
 * directory, and streams the bytes in 4096-byte chunks; POST takes the same path.
 */
package com.sap.engine.services.servlets_jsp.server.servlet;

import com.sap.engine.boot.SystemProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownloadServlet extends HttpServlet {
  private static final String bin_dir_key = "Bin Directory";
  private static final String apps_dir_key = "Applications Directory";
  /**
   * Built from the platform separator, e.g. "/BIN" on Unix; request paths are normalized to that
   * separator before being compared with it.
   */
  private static final String bin_prefix = new StringBuffer().append(File.separator).append("BIN").toString();
  private static final String apps_prefix = new StringBuffer().append(File.separator).append("APPS").toString();
  private String binDirName = null;
  private String appsDirName = null;

  public DownloadServlet() {
  }

  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    binDirName = config.getInitParameter(bin_dir_key);
    if(binDirName == null) {
      config.getServletContext().log("DownloadServlet is not initialized properly. " +
        "The initial parameter \"" + bin_dir_key + "\" not found.", new NullPointerException());
    }

    binDirName = config.getInitParameter(bin_dir_key);
    if(binDirName == null) {
      // Without the parameter the directory falls back to "./", relative to the process working
      // directory.
      binDirName = new StringBuffer().append(".").append(File.separator).toString();
    }
    // Both slash kinds are converted so a configured path in either style resolves on any
    // platform.
    binDirName = binDirName.replace('/', File.separatorChar);
    binDirName = binDirName.replace('\\', File.separatorChar);
    if( !binDirName.endsWith( File.separator )) {
      binDirName = new StringBuffer().append(binDirName).append(File.separator).toString();
    }
    // Publishes the resolved directory so other code can read it by the same key as the init
    // parameter.
    SystemProperties.setProperty(bin_dir_key, binDirName);

    appsDirName = config.getInitParameter(apps_dir_key);
    if(appsDirName == null) {
      config.getServletContext().log("DownloadServlet is not initialized properly. " +
        "The initial parameter \"" + apps_dir_key + "\" not found.", new NullPointerException());
    }

    appsDirName = config.getInitParameter(apps_dir_key);
    if(appsDirName == null) {
      appsDirName = new StringBuffer().append(".").append(File.separator).toString();
    }
    appsDirName = appsDirName.replace('/', File.separatorChar);
    appsDirName = appsDirName.replace('\\', File.separatorChar);
    if( !appsDirName.endsWith(File.separator) ) {
      appsDirName = new StringBuffer().append(appsDirName).append(File.separator).toString();
    }
    SystemProperties.setProperty(apps_dir_key, appsDirName);
  }

  /**
   * Synchronized, so this servlet instance serves one download at a time.
   */
  public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    String jarFileName = request.getPathInfo();
    if(jarFileName == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "The requested jar file not specified.");
      return;
    }

    jarFileName = jarFileName.replace('/', File.separatorChar);
    jarFileName = jarFileName.replace('\\', File.separatorChar);
    String baseDir;
    if (jarFileName.startsWith(bin_prefix)) {
      baseDir = binDirName;
      // Example: path info "/BIN/lib/x.jar" with binDirName "/opt/bin/" becomes
      // "/opt/bin//lib/x.jar"; java.io.File collapses the doubled separator.
      jarFileName = new StringBuffer().append(binDirName).append(jarFileName.substring(bin_prefix.length())).toString();
    } else {
      if (jarFileName.startsWith(apps_prefix)) {
        baseDir = appsDirName;
        jarFileName = new StringBuffer().append(appsDirName).append(jarFileName.substring(apps_prefix.length())).toString();
      } else {
        response.sendError(HttpServletResponse.SC_NOT_FOUND,
          new StringBuffer().append("Requested resource type not specified. Use ").append(bin_prefix).append(" and ").append(apps_prefix).append(" prefixes!").toString());
        return;
      }
    }

    File file = new File(jarFileName);
    // only files inside the configured base directory may be served
    String basePath = new File(baseDir).getCanonicalPath();
    // The trailing separator stops a sibling such as "/opt/bin2" from passing a prefix test
    // against "/opt/bin".
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    // Canonical paths resolve ".." segments and symbolic links, so "/BIN/../x" that lands outside
    // the base directory gets the same 404 as a missing file.
    if(!file.getCanonicalPath().startsWith(basePath) || !file.exists() || file.isDirectory()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "The requested jar file does not exist.");
      return;
    }
    InputStream jarInputStream = new FileInputStream(jarFileName);
    try {
      long len = jarInputStream.available();
      response.setContentLength( (int) len );
      byte[] buf = new byte[4096];
      int ptr = 0;
      // Only the ptr bytes actually read are written, and each chunk is flushed right away.
      while ((ptr=jarInputStream.read(buf)) != -1 ){
        response.getOutputStream().write(buf, 0, ptr);
        response.getOutputStream().flush();
      }
    } finally {
      // Closing in finally releases the file handle even when writing to the client fails.
      jarInputStream.close();
    }
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    doGet(request, response);
  }
}
