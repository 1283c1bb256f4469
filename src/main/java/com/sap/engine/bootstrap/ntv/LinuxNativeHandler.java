/*
 * Applies a chmod with the given mode string to one file when run, delegating to FileUtils.chmod.
 * An I/O failure or an interrupt is logged and swallowed, so run returns normally either way.
 */
package com.sap.engine.bootstrap.ntv;

import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.lib.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * This class is called for a file on LINUX
 * to do a chmod with the given mode.
 *
 */

public class LinuxNativeHandler implements Runnable {
	private String mode = null;
	private File f = null;
	boolean finished = false;
    public LinuxNativeHandler(File f, String mode) {
    	this.f = f;
    	this.mode = mode;
    } //  LinuxNativeHandler

    public boolean isFinished() {
    	return this.finished;
    } //  isFinished

    public void run() {
		try {
			// FileUtils.chmod declares both IOException and InterruptedException. The first is
			// logged with its stack trace, the second only as a message.
			FileUtils.chmod(this.f, this.mode);
	    } catch (IOException e) {
		    Logger.logThrowable(
		    		"chmod " + this.mode + " " + this.f.getName(),
		    		1,
		    		400,
		    		"ASJ.boostrp.000117",
		    		"Error during chmod [{0}] for file [{1}] for component [{2}] of type [{3}]",
		    		e,
		    		new Object[] {this.mode, this.f.getName()});
	    } catch (InterruptedException e) {
	    	Logger.log(
	    			400,
	    			"ASJ.boostrp.000022",
	    			"      Interrupted chmod [{0}] for file [{1}]",
	    			new Object[] {this.mode, this.f.getName()});
	    }
    } //  run

} //  LinuxNativeHandler
