/*
 * Loads Swing icons from class-relative classpath resources and caches each loaded icon by path;
 * missing or failing paths return null and are retried on every call.
 */
package com.sap.ip.mmr.cache;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class CacheImages {
	
	Map imageIcons = new HashMap(100);

	public ImageIcon getImageIcon(String path) {
		ImageIcon icon = null;
		if (this.imageIcons.containsKey(path))
			icon = (ImageIcon)(this.imageIcons.get(path));
		else {
			try {	
				URL iconURL = getClass().getResource(path);
				if (iconURL == null)
					icon = null;
				else {
					icon = new ImageIcon(iconURL);
					this.imageIcons.put(path,icon);								
				}
			}
			catch (Exception e) {
				icon = null;
			}
		}			
		return icon;
	}
}
