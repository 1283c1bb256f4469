/*
 * Resolves configuration values that contain arithmetic expressions or value links to entries of
 * other configurations. resolveValueLinks picks a base path, and substituteValueLinks then
 * rewrites a $parent reference into a $link aimed along the chain of derived configurations. It
 * next has substituteParametersInValueLinks expand parameters inside each $link{...} body, and
 * then replaces each $link{path#name} with the linked entry's value.
 * getLinkedValueFromConfiguration reads that value and, when its flags ask for it, calls
 * substituteValueLinks again, so the two recurse through chains of links. Configurations opened
 * along the way are closed through their open root, either before the next one is opened or in a
 * finally block.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.KernelFriend;
import com.sap.engine.lib.lang.expression.ExpressionCalculator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class KernelFriendImpl implements KernelFriend {
  
  private ExpressionCalculator m_calc = new ExpressionCalculator();
  private static final DecimalFormat m_df = new DecimalFormat();
  private static final Location LOCATION = Location.getLocation(KernelFriendImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

  static {
    // The decimal separator is forced to '.' whatever the default locale is, and grouping is
    // turned off, so 1234.5 formats as "1234.5" and never as "1,234.5".
    DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
    decimalSymbols.setDecimalSeparator('.');
    m_df.setDecimalFormatSymbols(decimalSymbols);
    m_df.setGroupingUsed(false);
  }

  /**
   * Evaluates the expression and formats the number with the shared format. A trailing ".0" is cut
   * so that whole results read as integers: 4.0 gives "4", while 4.5 stays "4.5".
   */
  public String resolveCalculatedValue(String value) {
    String result = m_df.format(m_calc.calculate(value));
    if (result.endsWith(".0")) {
      result = result.substring(0, result.length() - 2);
    }
    return result;
  }
  
  public String resolveValueLinks(String path, String propertyName, String value,
      int valueFlags) throws ConfigurationException {
    // Bit 1 is cleared, and then only bit 8 decides whether links are resolved. When bit 8 is
    // clear, the value comes back unchanged.
    valueFlags = valueFlags & ~1;
    if (value == null) { return null; }
    if ((valueFlags & 8) == 0) { return value; }
    ConfigurationPath cfgPath = null;
    if (path != null) {
      cfgPath = ConfigurationPath.getConfigurationPath(path);
    } else {
      cfgPath = ConfigurationPath.ROOT_CONFIG_PATH;
    }
    String strWithResolvedValueLinks = substituteValueLinks(propertyName, value, cfgPath);
    // Any $link left in the result is one whose linked value itself held a '$'. Renaming it to
    // $eval stops it being read as a link again.
    CharSequence link = "$link".subSequence(0, "$link".length());
    CharSequence eval = "$eval".subSequence(0, "$eval".length());
    return strWithResolvedValueLinks.replace(link, eval);
  }
  
  private String substituteValueLinks(String paramName, String paramValue, ConfigurationPath basePath) throws ConfigurationException {
    if (basePath == null) { return paramValue; }
    ConfigurationImpl linkedConfig = null;
    try {
      // resolve $parent through the chain of derived configurations
      if (paramValue.indexOf("$parent") != -1 && basePath != null) {
        // $parent is looked up by the entry's own name, so without a property name the value is
        // returned with nothing resolved.
        if (paramName == null) { return paramValue; }
        String link = null;
        linkedConfig = getLinkedConfig(basePath);
        if (linkedConfig instanceof DerivedConfiguration) {
          // tempPath starts as the link of the first derived configuration. If that configuration
          // holds the entry locally, $parent points to that link.
          ConfigurationPath tempPath = ConfigurationPath.getConfigurationPath(((DerivedConfiguration) linkedConfig).getLink());
          if (!isLocalConfigEntry(linkedConfig, paramName)) {
            // Each configuration in the walk is closed before the next is opened, so only the last
            // one is left for the finally block.
            linkedConfig.getOpenRoot().close();
            linkedConfig = getLinkedConfig(tempPath);
            tempPath = linkedConfig instanceof DerivedConfiguration ? ConfigurationPath.getConfigurationPath(((DerivedConfiguration) linkedConfig).getLink()) : null;
            // The walk goes on while the current configuration is derived and does not hold the
            // entry locally. tempPath is kept one step ahead as the link of the current
            // configuration.
            while (linkedConfig instanceof DerivedConfiguration && !isLocalConfigEntry(linkedConfig, paramName)) {
              linkedConfig.getOpenRoot().close();
              linkedConfig = getLinkedConfig(tempPath);
              tempPath = linkedConfig instanceof DerivedConfiguration ? ConfigurationPath.getConfigurationPath(((DerivedConfiguration) linkedConfig).getLink()) : null;
            }
          }
          // tempPath is the link of the configuration where the walk stopped; a walk that stops at
          // a configuration that is not derived gives no link, and $parent is left as it is.
          link = tempPath == null ? null : tempPath.toString();
        }
        if (link != null) {
          String replacement = null;
          // Only "parent" is replaced, so the '$' stays in front. With link "/a/b" and name "p",
          // "$parent" becomes "$link{/a/b#p}".
          replacement = "link{" + link + "#" + paramName + "}";
          paramValue = paramValue.replaceAll("parent", replacement);
        }
      }
      // Parameters inside link bodies are expanded first, so the path and name parsed below are
      // literal text.
      paramValue = substituteParametersInValueLinks(paramValue, basePath.getPathString());

      StringBuffer str = new StringBuffer();
      int idx = 0;
      while (idx != -1) {
        // Each pass copies the text before the next "$link{" into str and keeps the rest in
        // paramValue. For example, "x$link{/c#p}y" appends "x", resolves "/c#p", appends its value
        // and continues with "y".
        idx = paramValue.indexOf("$link{");
        if (idx != -1) {
          str.append(paramValue.substring(0, idx));
          paramValue = paramValue.substring(idx);
          idx = paramValue.indexOf('}');
          if (idx != -1) {
            String param = paramValue.substring(0, idx+1);
            // The last '#' splits the body, so everything before it is the path and only what
            // follows is the property name.
            int pointIdx = param.lastIndexOf('#');
            if (pointIdx == -1) { //data after link{ is invalid
              if (LOCATION.beWarning()) {
                SimpleLogger.trace(400,LOCATION, "ValueLinks can't be resolved in value [{0}]", new Object[] {paramValue});
              }
              return paramValue;
            }
            // Index 6 skips the "$link{" prefix, and the property name ends just before the
            // closing '}'.
            String configPath = param.substring(6, pointIdx);
            ConfigurationPath absPath = null;
            
            String propertyName = param.substring(pointIdx + 1, param.length() - 1);
            ConfigurationPath currentPath = null;
            String value = null;
            if (ConfigurationPath.isPathRelative(configPath)) {
              currentPath = basePath;
              // A relative path is resolved against the configuration holding the value. If it
              // cannot be made absolute, the method returns paramValue, which here starts at the
              // unresolved link.
              absPath = currentPath.getAbsolutePath(configPath);
              if (absPath == null) {     
                if (LOCATION.beWarning()) {
                  SimpleLogger.trace(400,LOCATION, "Invalid relative path [{0}] for [{1}]", new Object[] {configPath, currentPath});
                }
                return paramValue;
              }
            } else {
              absPath = ConfigurationPath.getConfigurationPath(configPath);
            }
                
            value = getLinkedValueFromConfiguration(absPath, propertyName);
            // avoid endless loop
            if (value != null && value.indexOf("$")!=-1) {
              // The value is wrapped back in $link{...} and placed in str instead of being scanned
              // again, so a value that refers back to itself cannot loop.
              str.append("$link{").append(value).append("}");
              paramValue = paramValue.substring(idx + 1);           
              continue;
            } else if (value != null) {
              str.append(value);
              paramValue = paramValue.substring(idx + 1);           
              continue;
            } else {
              // A link to an entry that does not exist fails the whole resolution instead of
              // leaving the link text in place.
              throw new ConfigurationException("kernel_1500", new Object[] { "[" + param + "] can not be substituted because [" + absPath + "#" + propertyName + "] could not be found" });
            }
          }
        } 
      } 
      str.append(paramValue);
      return str.toString();
     
    } finally {
      // Closes whatever configuration the $parent walk left open, on both normal return and
      // exception.
      if (linkedConfig != null) {
        linkedConfig.getOpenRoot().close();
      }
    }
  }
  
  private ConfigurationImpl getLinkedConfig(ConfigurationPath path) throws ConfigurationLockedException, ConfigurationException {
    // Opens the configuration through the handler implementation. The caller must close it through
    // getOpenRoot().close().
    return (ConfigurationImpl) ((ConfigurationHandlerImpl)Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler()).openConfiguration(path, 0, false, false);
  }
  
  private boolean isLocalConfigEntry(Configuration linkedConfig, String paramName)
      throws NameNotFoundException, InconsistentReadException, ConfigurationException {
    boolean result = false;
    try {
      // The entry is looked up first under the "#@" prefix. Only if that name is not found is the
      // "#~" prefix tried.
      if (((DerivedConfiguration) linkedConfig).isLocalConfigEntry("#@" + paramName)) {
        result = true;
      } else {
        result = false;
      }
    } catch (NameNotFoundException nnfe) {
      if (((DerivedConfiguration) linkedConfig).isLocalConfigEntry("#~" + paramName)) {
        result = true;
      } else {
        result = false;
      }
    }
    return result;
  }
  
  private String getLinkedValueFromConfiguration(ConfigurationPath cfgPath, String name) throws ConfigurationException {
    ConfigurationImpl linkedConfig = null;
    try {
      ValueEntry value = null;
      linkedConfig = (ConfigurationImpl) ((ConfigurationHandlerImpl)Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler()).openConfiguration(cfgPath, 0, false, false);
      if (linkedConfig == null) { return null; }
      // When bit 1 of the configuration type is set, entries are stored under prefixed names,
      // tried in the same order as isLocalConfigEntry. Otherwise the plain name is used.
      if ((linkedConfig.getConfigurationType() & 1) != 0) {
        value = linkedConfig.getValueEntry("#@" + name);
        if (value == null) {
          value = linkedConfig.getValueEntry("#~" + name);
        }
      } else {
        value = linkedConfig.getValueEntry(name);
      }
      if (value != null) {
        Object val = value.getRealValue();
        if ((value.getValueFlags() & 2) != 0) {
          // Value flag 2 asks for parameter substitution and flag 8 for link resolution, in that
          // order. Link resolution then uses cfgPath as its base, so relative links in the linked
          // value resolve against the configuration where that value lives.
          val = Environment.getInstance().substituteParams((String) val, null);
        }
        if ((value.getValueFlags() & 8) != 0) {
          val = substituteValueLinks(name, val.toString(), cfgPath);
        }
        return val.toString();
      } else {
        return null;
      }
    } finally {
      if (linkedConfig != null) {
        linkedConfig.getOpenRoot().close();
      }
    }
  }
  
  /**
   * Finds each "$link{" and counts braces, starting at one, until they balance. This lets a body
   * contain nested braces: "$link{a{b}c#p}" yields the body "a{b}c#p".
   */
  private String substituteParametersInValueLinks(String str, String pathStr) throws ConfigurationException {
    int linkIdx = str.indexOf("$link{");
    String resultStr = str;
    
    if (linkIdx == -1) { return resultStr; }
    int openingBrackets = 0;
    int closingBrackets = 0;
    HashMap resultMap = new HashMap();
    
    while (linkIdx != -1) {
      openingBrackets = 1;
      closingBrackets = 0;
      int nextLinkIdx = -1;
      for (int i = (linkIdx + 6); i < str.length(); i++) {
        if (str.charAt(i) == '{') {
          openingBrackets++; 
        }
        if (str.charAt(i) == '}') {
          closingBrackets++; 
        }
        if (openingBrackets != closingBrackets) {
          continue;
        }
        String temp = str.substring(linkIdx + 6, i);
        // If the body still reads as a parameter string after substitution, the parameters could
        // not be resolved and the whole value is rejected.
        String resolved = Environment.getInstance().substituteParams(temp, null);
        
        if (KernelUtils.isParamStr(resolved)) {
          String entryName = null;
          int idx = resolved.indexOf('#');
          if (idx != -1) {
            entryName = resolved.substring(idx);
          }
          throw new ConfigurationException("kernel_1500", new Object[] { "The entry '" + entryName + "' of configuration '" + pathStr + "' contains value link(s) with parameters which could not be resolved!" });
        }
        // The map pairs each raw body with its expanded form. Every pair is then replaced at all
        // its occurrences in the result.
        resultMap.put(temp, resolved);
          
        // continue with next link
        nextLinkIdx = str.indexOf("$link{", i);
        break;
      }
      // a link without closing bracket ends the search
      linkIdx = nextLinkIdx;
      
      for (Iterator iter = resultMap.entrySet().iterator(); iter.hasNext();) {
        Map.Entry elem = (Map.Entry) iter.next();
        String key = (String) elem.getKey();
        String val = (String) elem.getValue();
        CharSequence oldStr = key.subSequence(0, key.length());
        CharSequence newStr = val.subSequence(0, val.length());
        resultStr = resultStr.replace(oldStr, newStr);
      }
    }
    
    return resultStr;
  }

  /**
   * Parses the path string and delegates to the handler. The handler must be a
   * ConfigurationHandlerImpl, or the cast fails.
   */
  public String getParentConfigurationLink(ConfigurationHandler cfgHandler, String cfgPathString, String propName)
      throws ConfigurationLockedException, ConfigurationException {
    ConfigurationPath cfgPath = ConfigurationPath.getConfigurationPath(cfgPathString);
    return ((ConfigurationHandlerImpl)cfgHandler).getParentConfigurationLink(cfgPath, propName);
  }
}
