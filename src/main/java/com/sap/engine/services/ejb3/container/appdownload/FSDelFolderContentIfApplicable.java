/*
 * Deletes the content of a download context's target directory, but only when that context's
 * proceed flag is true at perform time; otherwise it changes nothing.
 */
package com.sap.engine.services.ejb3.container.appdownload;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.FSDelFolderContent;

import java.util.Collections;
import java.util.List;

public class FSDelFolderContentIfApplicable extends FSDelFolderContent {
      private DirDownloadContext dirDownloadContext;
      
      FSDelFolderContentIfApplicable(DirDownloadContext ddc) {
      	super(ddc.getDir());
          dirDownloadContext = ddc;
      }
      
 	public String getName(){
 	    // Reports the flag's value at the moment getName is called.
 	    return super.getName() + " on condition. Condition: " + dirDownloadContext.proceedWithDownload();
 	}
 	
    public List perform() throws ActionException {
        if(dirDownloadContext.proceedWithDownload()) {
            return super.perform();
        }
        // No deletion happened, so nothing is reported.
        return Collections.EMPTY_LIST;
	}
}
