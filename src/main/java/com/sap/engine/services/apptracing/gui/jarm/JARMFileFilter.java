package com.sap.engine.services.apptracing.gui.jarm;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show the monitor's settings files (".jms", as the panel saves them) and the
 * directories leading to them.
 */
final class JARMFileFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".jms");
    }

    public String getDescription() {
        return "Monitor settings (*.jms)";
    }
}
