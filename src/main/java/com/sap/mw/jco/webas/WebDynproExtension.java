/*
 * Creates a JCo client pool and proves it works by taking one client from it and releasing it
 * again. If that fails with a logon error (exception group 103), pool creation is retried with
 * each fallback language, then with an empty language. If every attempt fails, the first exception
 * is rethrown. The public method picks the language, writes the trace and drives the retries. The
 * private helper adds the pool, tests it and removes it again when the test fails.
 */
package com.sap.mw.jco.webas;

import com.sap.mw.jco.JCO;

import java.util.Properties;

/**
 * Extension class only for WebDynpro to create client pools, retrying with
 * fallback logon languages if the logon fails.
 * 
 * @see com.sap.mw.jco.JCO 
 */
public class WebDynproExtension
{

    public static JCO.Pool addClientPool(String pool_name,
                                     int external_concurrent_connections,
                                     Properties properties,
                                     String[] fallbackLanguages) 
    {
      boolean tryDefLang = true;
      // The language is looked up under "jco.client.lang", then "LANG", then "lang", and a missing
      // value becomes "". An empty language means the first attempt already used the default
      // language, so no extra empty-language retry is made later.
      String lang = properties.getProperty("jco.client.lang");
      if (lang == null) {
        lang = properties.getProperty("LANG");
        if (lang == null) {
          lang = properties.getProperty("lang");
        }
        if (lang == null) {
          lang = ""; //use R/3 default language as fallback
        }
      }
      if (lang.equals("")) {
        tryDefLang = false;
      }

      int traceLevel = JCO.getTraceLevel();
      // The message is built only if JCO tracing or the info log is on. For example, fallbacks
      // {"DE","FR"} are shown as "{DE,FR}".
      if (traceLevel > 0 || WebASTrace.isInfoWritten()) {
        StringBuffer langs = new StringBuffer();
        if (fallbackLanguages == null) {
          langs.append("null");
        } else if (fallbackLanguages.length == 0) {
          langs.append("{empty}");
        } else {
          langs.append("{");
          for (int i = 0; i < fallbackLanguages.length; i++) {
            if (i > 0) {
              langs.append(",");
            }
            langs.append(fallbackLanguages[i]);
          }
          langs.append("}");
        }
        String message = "[WD JCO API] WebDynproExtension.addClientPool(" + pool_name + ") with lang '" + lang + "' and languages vector " + langs.toString();
        if (traceLevel > 0) {
          JCO.fireTrace(1, message);
        }
        if (WebASTrace.isInfoWritten()) {
          WebASTrace.info(message);
        }
      }

      try {
        return WebDynproExtension.addClientPool(pool_name, external_concurrent_connections, properties);
      } catch(JCO.Exception ex) {
        // Only group 103 starts the language retries; any other failure is rethrown at once.
        if (ex.getGroup() != 103) {
          throw ex; //init failed for some other reason than logon problem
        }
        JCO.Exception firstException = ex;
        // The retries change a clone, so the caller's Properties are never modified.
        Properties props = (Properties)properties.clone();
        if (fallbackLanguages != null) {
          for (int i = 0; i < fallbackLanguages.length; i++) {
            props.setProperty("jco.client.lang", fallbackLanguages[i]);
            // A fallback of "" already covers the default language, so the final empty-language
            // attempt is skipped.
            if (tryDefLang && fallbackLanguages[i].equals("")) {
              tryDefLang = false; //no need to try default language explicitly
            }
            try {
              return WebDynproExtension.addClientPool(pool_name, external_concurrent_connections, props);
            } catch(JCO.Exception ex1) {
              if (ex1.getGroup() != 103) {
                throw ex1; //init failed for some other reason than logon problem
              }
            }
          }
        }
        // For example, with lang "EN" and fallbacks {"DE"}, the attempts are "EN", then "DE", then
        // "".
        if (tryDefLang) {
          props.setProperty("jco.client.lang", "");
          try {
            return WebDynproExtension.addClientPool(pool_name, external_concurrent_connections, props);
          } catch(JCO.Exception ex1) {
            if (ex1.getGroup() != 103) {
              throw ex1; //init failed for some other reason than logon problem
            }
          }
        }
        // The caller gets the failure for the language it first asked for, not for the last
        // fallback.
        throw firstException; //attempts with different languages failed too
      }
    }

    private static JCO.Pool addClientPool(String pool_name, int external_concurrent_connections, Properties properties) 
    {
      JCO.Client testClient = null;
      // Exceptions from adding the pool come out of this line directly, without the removal below.
      JCO.addClientPool(pool_name, external_concurrent_connections, properties);
      try {
        testClient = JCO.getClient(pool_name);
        try {
          JCO.releaseClient(testClient);
        } catch(JCO.Exception ex2) {
          if (JCO.getTraceLevel() > 0 || WebASTrace.isInfoWritten()) {
            String message = "[WD JCO API] Warning: WebDynproExtension.addClientPool(" + pool_name + ") in releaseClient throws " + ex2.toString();
            if (JCO.getTraceLevel() > 0) {
              JCO.fireTrace(1, message);
            }
            if (WebASTrace.isInfoWritten()) {
              WebASTrace.info(message);
            }
          }
        }
      } catch(JCO.Exception ex) {
        if (JCO.getTraceLevel() > 0 || WebASTrace.isInfoWritten()) {
          String message = "[WD JCO API] Warning: WebDynproExtension.addClientPool(" + pool_name + ") throws " + ex.toString();
          if (JCO.getTraceLevel() > 0) {
            JCO.fireTrace(1, message);
          }
          if (WebASTrace.isInfoWritten()) {
            WebASTrace.info(message);
          }
        }
        // The pool whose test failed is unregistered, so a later attempt can add a pool with the
        // same name again.
        JCO.removeClientPool(pool_name);
        throw ex;
      }
      return JCO.getClientPoolManager().getPool(pool_name);
    } //addClientPool(String, int, Properties)
}
