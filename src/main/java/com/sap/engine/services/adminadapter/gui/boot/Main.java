/*
 * Boots the admin GUI. It collects every .jar file found directly in a "lib" directory, leaving
 * out admin_boot.jar, and builds a URLClassLoader over those jars whose parent is this class's
 * loader. Through that loader it loads the frame class and reflectively calls its static main with
 * the same arguments.
 */
package com.sap.engine.services.adminadapter.gui.boot;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

public final class Main {
  private static final String MAIN_CLASS_NAME = "com.sap.engine.services.adminadapter.gui.AdminFrameView";

  private Main() {
  }
  
  public static void main(String[] args) throws Exception
  {
    // The relative path is resolved against the process working directory. If "lib" is missing,
    // the URL list stays empty and only the parent loader can supply the class.
    File libDir = new File("lib");
    ArrayList listOfURLs = new ArrayList();
    if((libDir.exists())&&(libDir.isDirectory()))
    {
      File[] children = libDir.listFiles();
      if (children != null)
      {
        for (int i = 0; i < children.length; i++)
        {
          // Subdirectories and the boot jar itself are skipped. The ".jar" suffix test is
          // case-sensitive.
          if((!children[i].getName().equals("admin_boot.jar"))&&(!children[i].isDirectory())&&(children[i].getName().endsWith(".jar")))
          {
            listOfURLs.add(children[i].toURL());
          }
        }
      }
    }
    URL[] urls = (URL[])listOfURLs.toArray(new URL[listOfURLs.size()]);
    ClassLoader loader = new URLClassLoader(urls,Main.class.getClassLoader());
    Class c = loader.loadClass(MAIN_CLASS_NAME);
    Method m = c.getDeclaredMethod("main",new Class[]{String[].class});
    m.setAccessible(true);
    m.invoke(null,new Object[]{args});
  }

}
