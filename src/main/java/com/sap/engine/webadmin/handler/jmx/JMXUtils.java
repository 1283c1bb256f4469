/*
 * Static helpers for the JMX admin pages: finding the MBean server through JNDI, reading an
 * administrator object from the session, turning form strings into typed values, and checking
 * whether a type name is handled. isSupportedType checks names against the supportedTypes list,
 * while convertToType uses its own chain of comparisons, and any type that chain does not name
 * comes back as the unchanged string.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpSession;

public class JMXUtils {
  /**
   * Primitive names and their wrapper class names are both listed so either spelling matches;
   * String, CompositeData and TabularData have no branch in convertToType.
   */
  private static String supportedTypes[] = {
    "int", "java.lang.Integer",
    "boolean", "java.lang.Boolean",
    "char", "java.lang.Character",
    "float", "java.lang.Float",
    "double", "java.lang.Double",
    "short", "java.lang.Short",
    "byte", "java.lang.Byte",
    "long", "java.lang.Long",
    "java.math.BigDecimal",
    "java.math.BigInteger",
    "java.lang.Class",
    "java.io.File",
    "java.net.URL",
    "java.net.InetAddress",
    "java.lang.String",
    "java.util.Date",
    "javax.management.ObjectName",
    "javax.management.openmbean.CompositeData",
    "javax.management.openmbean.TabularData"
  };

  public static DefaultMBeanAdministrator getMBeanAdministrator(HttpSession session) {
    // Returns null when the session holds no such attribute.
    DefaultMBeanAdministrator server = (DefaultMBeanAdministrator) session.getAttribute ("com.sap.engine.webadmin.MBEAN_ADMINISTRATOR");

    return server;
  }

  public static MBeanServer getMBeanServer() {
    // A new context is created for each call and closed in the finally block, so no JNDI state is
    // kept between calls.
    Properties props = new Properties();
    props.put("domain", "true");
    InitialContext ctx = null;
    try {
      ctx = new InitialContext(props);
      return (MBeanServer) ctx.lookup("MBeanServer");
    } catch (NamingException e) {
      // Rethrown unchecked so callers' RuntimeException catches report a failed lookup.
      throw new RuntimeException(e.toString(), e);
    } finally {
      if (ctx != null) {
        try {
          // A close failure is ignored because the server reference has already been obtained.
          ctx.close();
        } catch (NamingException e) {
          // context could not be closed
        }
      }
    }
  }

  /**
   * Primitive and wrapper names give the same boxed type, e.g. ("42", "int") gives Integer 42; for
   * boolean, any text other than "true" in any case gives false. Number parse errors surface as
   * NumberFormatException.
   */
  public static Object convertToType(String value, String type){
    if (type.equals("boolean") || type.equals("java.lang.Boolean")){
      return new Boolean(value);
    } else if (type.equals("byte") || type.equals("java.lang.Byte")){
      return new Byte(value);
    } else if (type.equals("short") || type.equals("java.lang.Short")){
      return new Short(value);
    } else if (type.equals("int") || type.equals("java.lang.Integer")){
      return new Integer(value);
    } else if (type.equals("long") || type.equals("java.lang.Long")){
      return new Long(value);
    } else if (type.equals("float") || type.equals("java.lang.Float")){
      return new Float(value);
    } else if (type.equals("double") || type.equals("java.lang.Double")){
      return new Double(value);
    } else if (type.equals("char") || type.equals("java.lang.Character")){
      // Keeps only the first character, so "xyz" gives 'x', and an empty string throws
      // StringIndexOutOfBoundsException.
      return new Character(value.charAt(0));
    } else if (type.equals("java.math.BigDecimal")){
      return new BigDecimal(value);
    } else if (type.equals("java.math.BigInteger")){
      return new BigInteger(value);
    } else if (type.equals("java.lang.Class")){
      try {
        return Class.forName(value);
      } catch (ClassNotFoundException e){
        throw new RuntimeException(e.toString());
      }
    } else if (type.equals("java.util.Date")){
      // Parsed with the default locale's default date style, so the accepted text format depends
      // on the JVM's locale.
      DateFormat format = DateFormat.getDateInstance();
      try {
        return format.parse(value);
      } catch (ParseException e){
        throw new RuntimeException(e.toString());
      }
    } else if (type.equals("java.io.File")){
      try {
        // Returns the canonical form of the path; null is returned when it cannot be resolved.
        return (new File(value)).getCanonicalFile();
      } catch (IOException e){
        // canonical path cannot be resolved
        return null;
      }
    } else if (type.equals("java.net.InetAddress")){
      try {
        return InetAddress.getByName(value);
      } catch (UnknownHostException e){
        throw new RuntimeException(e.toString());
      }
    } else if (type.equals("java.net.URL")){
      try {
        return new URL(value);
      } catch (MalformedURLException e){
        throw new RuntimeException(e.toString());
      }
    } else if (type.equals("javax.management.ObjectName")){
      try {
        return new ObjectName(value);
      } catch (MalformedObjectNameException e){
        throw new RuntimeException(e.toString());
      }
    }

    return value;
  }

  /**
   * isAttribute widens the check to array types, which only the attribute pages accept.
   */
  public static boolean isSupportedType(String type, boolean isAttribute){
    for (int i = 0; i < supportedTypes.length; i++){
      if (supportedTypes[i].equals(type)) return true;
    }

    //check the possibility type to be an array and it's component to be in the list of supported types
    if (isAttribute && type.startsWith("[")){
      if (type.endsWith(";")){
        // Strips the "[L" prefix and the trailing ";", so "[Ljava.lang.String;" is checked as
        // "java.lang.String"; "[[Ljava.lang.String;" becomes "Ljava.lang.String", which is not in
        // the list.
        String componentType = type.substring(2, type.length() - 1);
        for (int i = 0; i < supportedTypes.length; i++){
          if (supportedTypes[i].equals(componentType))return true;
        }
      } else {
        //something like [Z is primitive array
        return true;
      }
    }

    return false;
  }
}
