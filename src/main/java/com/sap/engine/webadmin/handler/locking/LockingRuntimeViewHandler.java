/*
 * Prepares the data for the locking admin page. The tab comes from the request, else the session,
 * else 'Display Locks'. The locks tab lists current locks filtered by an area and key kept in the
 * session; the files tab lists described files and loads the selected one, capped in size; the
 * edit tab supplies the operation labels. Results travel as request attributes, and technical
 * locking failures become error messages while the same JSP is still returned.
 */
package com.sap.engine.webadmin.handler.locking;

import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.DescribedFileContent;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.locking.LockingRuntimeInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LockingRuntimeViewHandler extends ViewHandlerBase implements LockingConstants {
    /**
     * Byte limit for file content shown on the files tab; it is also passed to the content call.
     */
    private static final int MAX_FILE_LENGTH = 100000;
    
    public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
        try {
            HttpSession session = request.getSession(true); 
            LockingRuntimeInterface runtime;
            String tab = null;
            
            runtime = (LockingRuntimeInterface)session.getAttribute("runtime");
            tab = request.getParameter("tab_locking");
            
            if(tab == null) {
                // This method only reads the stored tab and never writes it.
                tab = (String)session.getAttribute("pane.locking.currentTab");;
            }
            
            if(tab == null) {
                tab = "Display Locks";
            }
            
            if(tab.equals("Display Locks")) {
                String action = request.getParameter("actions");
                
                // Only the Display_Locks action changes the filter, and other requests on this tab
                // reuse the area and key saved in the session. A null parameter removes that
                // session attribute, as setAttribute with null does under the Servlet API.
                if(action != null && action.equals("Display_Locks")) {
                    String area = request.getParameter("locking_area");
                    String key = request.getParameter("locking_key");
                    
                    session.setAttribute(LockingConstants.LOCKING_AREA, area);
                    session.setAttribute(LockingConstants.LOCKING_KEY, key);
                }
                
                String area = (String)session.getAttribute(LockingConstants.LOCKING_AREA);
                String key = (String)session.getAttribute(LockingConstants.LOCKING_KEY);
                
                // With neither filter set, no lookup happens and LOCKS stays unset, so the page
                // gets no lock list.
                if(area != null || key != null) {
                    LockEntryModel[] lockModels = getModels(runtime, area, key);
                    
                    request.setAttribute(LockingConstants.LOCKS, lockModels);
                }
            }
            else if(tab.equals("View Files")) {
                setViewFileInfo(request, runtime);
            }
            else if(tab.equals("Edit Locks")) {
                // These are the labels the request handler compares against when the form is
                // executed.
                request.setAttribute(LockingConstants.LOCKING_OPERATIONS, LockingConstants.OPERATIONS);
            }
        }
        catch(TechnicalLockException e) {
            controller.log("LockingRuntimeViewHandler",e);
            controller.setErrorMessage(e.toString(), e, request);
        }
        
        // This is reached on success, after a caught error, and for an unrecognized tab, which
        // sets no data.
        request.setAttribute("runtime.page","/administrator/locking/locking_tabs.jsp");
        return "/administrator/locking/locking_tabs.jsp";
    }
    
    /**
    * Requests the locking administration interface for information about the current locks having the specified
    * <code>area</code> and <code>key</code> parameters, and converts the result to 
    * com.sap.engine.webadmin.handler.locking.LockEntryModel objects array.
    */
    private LockEntryModel[] getModels(LockingRuntimeInterface runtime, String area, String key) throws TechnicalLockException {
        LockEntry[] locks = runtime.getLockingContext().getAdministrativeLocking().getLocks(area, key);
        // The output array keeps the runtime's order, with one model per entry.
        LockEntryModel lockModels[] = new LockEntryModel[locks.length];
        
        for(int i = 0; i < lockModels.length; i++){
            lockModels[i] = makeLockEntryModel(locks[i]);
        }
        
        return lockModels;
    }
    
    /**
     * The entry's name becomes the area, its argument the key and its mode the type. The runtime
     * count is kept here, unlike the count-0 models built for unlocking.
     */
    private LockEntryModel makeLockEntryModel(LockEntry entry) {
        return new LockEntryModel(
            entry.getOwner(),
            entry.getName(),
            entry.getArgument(),
            entry.getCount(),
            entry.getMode());
    }
    
    /**
     * Publishes every file description. Only for a Display_File action naming one of them does it
     * also publish that file's content, or a message explaining why the file cannot be shown.
     */
    private void setViewFileInfo(HttpServletRequest request, LockingRuntimeInterface runtime) throws TechnicalLockException {
        DescribedFile[] describedFiles = runtime.getLockingContext().getAdministrativeLocking().getDescribedFiles();
        String[] descriptions = new String[describedFiles.length];
        String selectedFileDesciption = null;
        String action = request.getParameter("actions");
        
        if(action != null && action.equals("Display_File")) {
            selectedFileDesciption = request.getParameter("locking.files");
        }
        
        int selectedIndex = -1;
        
        // The selection is matched by description text, so if two files share a description, the
        // later index wins.
        for(int i = 0; i < descriptions.length; i++){
            descriptions[i] = describedFiles[i].getDescription();
            
            if(selectedFileDesciption != null && selectedFileDesciption.equals(descriptions[i])) {
                selectedIndex = i;
            }
        } 
        
        request.setAttribute(LockingConstants.DESCRIBED_FILES, descriptions);
        
        if(selectedIndex > -1) {
            DescribedFileContent describedFileContent = runtime.getLockingContext().getAdministrativeLocking().getDescribedFileContent(
                                                            describedFiles[selectedIndex], MAX_FILE_LENGTH, -MAX_FILE_LENGTH);
            
            // The error flag is a code (1 missing, 2 not a file, 3 not readable), so only one
            // message appears.
            if (describedFileContent.getErrorFlag() == 1) {
                controller.setMessage ("The file '"+describedFiles[selectedIndex].getFile().getName()+"' does not exist", request);
            }
            else if (describedFileContent.getErrorFlag() == 2) {
                controller.setMessage ("The file '"+describedFiles[selectedIndex].getFile().getName()+"' points to a directory and not a file", request);
            }
            else if (describedFileContent.getErrorFlag() != 0) {
                controller.setMessage ("The file '"+describedFiles[selectedIndex].getFile().getName()+"' is not readable", request);
            }
            else {
                // The bytes are decoded with the platform default charset.
                String fileContent = new String(describedFileContent.getFileContent());
            
                // Oversized files still get their content attribute, with a notice added. For a
                // 250000-byte file, the message names 250000 bytes and says the last 100000 are
                // shown.
                if (describedFileContent.getFileLength() > MAX_FILE_LENGTH) {
                    controller.setMessage ("The file is too big to display completely. It " +
                        "has a length of "+describedFileContent.getFileLength()+" bytes, " +
                        "but only the last "+MAX_FILE_LENGTH+" bytes are displayed", request);
                }
                
                request.setAttribute(LockingConstants.DESCRIBED_FILE_CONTENT, fileContent);
            }
        }
    }
}
