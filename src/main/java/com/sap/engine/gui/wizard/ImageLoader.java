/*
 * Loads GIF icons from an images path relative to the runtime class's package, caching each icon
 * by its path.
 */
package com.sap.engine.gui.wizard;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class ImageLoader {

  Hashtable images=new Hashtable();
  
  public javax.swing.Icon getIcon(String icon) {
    javax.swing.Icon ic=(javax.swing.Icon) images.get("images/"+icon+".gif");
    if (ic==null) {     
      java.net.URL url=this.getClass().getResource("images/"+icon+".gif");
      // A missing resource returns null and is not cached, so each later call searches again.
      if (url==null) return null;
      ic=new ImageIcon(url);
      if (ic!=null) images.put("images/"+icon+".gif", ic);
    }
    return ic;
  }
}
