/*
 * Loads a GIF with the given name from the "images" resource folder next to this class and wraps
 * its bytes in a Swing icon. The class object used for the lookup is resolved once and then kept
 * in a static field. A missing resource or a read failure returns null instead of throwing.
 */
package com.sap.engine.services.jndi.gui;

import com.sap.engine.services.jndi.JNDIFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class loads all icons used in the GUI.
 */

public class ImageLoader {
    static Class imageLoaderClass = null;

    public static Icon getIcon(String iconName) {
        // The name is relative, so it resolves against this class's package: "reset" becomes
        // images/reset.gif under the package path.
        InputStream in = (imageLoaderClass == null ? (imageLoaderClass = classForName("com.sap.engine.services.jndi.gui.ImageLoader")) : imageLoaderClass)
                .getResourceAsStream("images/" + iconName + ".gif");

        if (in == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;
        byte buffer[] = new byte[1024];
        try {
            // Reads in 1 KB chunks until read returns -1, and closes the stream on that
            // end-of-stream pass.
            do {
                i = in.read(buffer);
                if (i != -1)
                    baos.write(buffer, 0, i);
                else {
                    in.close();
                }
            } while (i != -1);
        } catch (IOException e) {
            JNDIFrame.log.logCatching(e);
            try {
                in.close();
            } catch (IOException closeException) {
                JNDIFrame.log.logCatching(e);
                return null;
            }
            return null;
        }

        return new ImageIcon(baos.toByteArray());
    }

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
