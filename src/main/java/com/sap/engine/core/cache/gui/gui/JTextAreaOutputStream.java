package com.sap.engine.core.cache.gui.gui;

import java.io.OutputStream;

import javax.swing.JTextArea;

/**
 * Output stream whose bytes are appended to a text area, so that the console dialog shows what the
 * batch tasks print to System.out and System.err.
 */
public final class JTextAreaOutputStream extends OutputStream
{
    private final JTextArea area;

    public JTextAreaOutputStream(JTextArea area)
    {
        this.area = area;
    }

    public void write(int b)
    {
        this.write(new byte[] {(byte)b}, 0, 1);
    }

    public void write(byte[] b, int off, int len)
    {
        this.area.append(new String(b, off, len));
    }
}
