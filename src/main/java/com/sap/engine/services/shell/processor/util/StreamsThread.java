/*
 * Copies bytes from one stream to another, flushing after every byte, until the input ends or a
 * read or write fails. A zero byte is held back for one step. If it is followed by a backspace and
 * camouflage is supported, the pair is swallowed and toggles a CamouflageThread on standard
 * output. Otherwise the held zero is written before the next byte. isCamouflage and cam keep the
 * masking state between toggles.
 */
package com.sap.engine.services.shell.processor.util;

import com.sap.engine.services.shell.processor.environment.EnvConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * Describes the IO thread
 * 
 */
public class StreamsThread implements Runnable {
    
    protected InputStream  inputStream;
    protected OutputStream outputStream;
    protected boolean      isCamouflage = false;
    protected boolean      supportCamouflage = false;
    protected CamouflageThread cam;//Contains camuflage thread
    
    public StreamsThread(InputStream inputStr, OutputStream outputStr) {
        inputStream = inputStr;
        outputStream = outputStr;
    }
    
    public StreamsThread(InputStream inputStr, OutputStream outputStr, boolean supportCamouflage) {
        this(inputStr, outputStr);
        this.supportCamouflage = supportCamouflage;
    }
    
    /**
     * Copies the input to the output; a zero byte followed by a backspace
     * toggles the password mask when camouflage is supported.
     */
    public void run() {
        // old is 0 exactly when a zero byte has been read but not yet written.
        int res = 0 , old = -1;
        try {
            while (true) {
                res = inputStream.read();
                if (res == 0) {
                    // With two zeros in a row the first is written and the second stays held, so
                    // the input 0, 0, 'a' comes out unchanged.
                    if (old == 0) {
                        outputStream.write(old);
                        outputStream.flush();
                    } else {
                        old = 0;
                    }
                } else if (res == -1) {
                    // A held zero is written before the loop stops, so no byte is dropped at end
                    // of stream.
                    if (old == 0) {
                        outputStream.write(old);
                        outputStream.flush();
                    }
                    break;
                } else if (res == '\b' && old == 0 && supportCamouflage) {
                    camouflage();
                    old = -1;
                } else {
                    if (old == 0) {
                        outputStream.write(old);
                        outputStream.flush();
                    }
                    outputStream.write(res);
                    outputStream.flush();
                    old = res; 
                }
            }
        } catch (IOException ex) {}
    }
    
    /**
     * Calls alternate: the first starts a new CamouflageThread and the next calls breakMask on it.
     * cam is only non-null once a thread has been started.
     */
    protected void camouflage() {
        if (isCamouflage) {
            isCamouflage = false;
            cam.breakMask();
        } else {
            isCamouflage = true;
            cam = new CamouflageThread(EnvConstants.STD_OUT, false);
            cam.start();
        }
    }
    
}
