/*
 * Turns a locking admin form submission into a LockingEvent, or into null when there is nothing to
 * do. The 'actions' parameter picks the path. 'Execute' maps the chosen operation label to an
 * event built from the owner, area, key and type fields. 'Delete_Locks' collects every checked
 * lock row from encoded parameter names into one multi-entry event.
 */
package com.sap.engine.webadmin.handler.locking;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class LockingRequestHandler extends RequestHandlerBase {

    public Event parseRequest(HttpServletRequest request) {
        String action = request.getParameter("actions");
        
        if (action == null) {
            return null;
        }
        
        if (action.equals("Execute")) {
            String operation = request.getParameter("locking.operation");
            
            if (operation == null) {
                return null;
            }

            if (operation.equals(LockingConstants.OPERATIONS[0])) {
                // createEvent builds the event with a placeholder type, so setType must follow to
                // give it the real operation.
                LockingEvent event = createEvent(request);
                
                event.setType(LockingEvent.LOCK);
                
                return event;
            }
            else if (operation.equals(LockingConstants.OPERATIONS[1])) {
                LockingEvent event = createEvent(request);
                
                event.setType(LockingEvent.UNLOCK);
                
                return event;
            }
            else if (operation.equals(LockingConstants.OPERATIONS[2])) {
                // Only an owner is needed here. A missing or blank owner falls through to the
                // final return null, so no event runs.
                String owner = request.getParameter("locking_owner");

                if (owner != null && owner.trim().length() > 0) {
                    return new LockingEvent(LockingEvent.UNLOCK_ALL, owner, null, null, (char)0);
                }
            }
            else if (operation.equals(LockingConstants.OPERATIONS[3])) {
                LockingEvent event = createEvent(request);
                
                event.setType(LockingEvent.UNLOCK_MULTIPLE);
                
                return event;
            }
            else if (operation.equals(LockingConstants.OPERATIONS[4])) {
                String owner = request.getParameter("locking_owner");

                if (owner != null && owner.trim().length() > 0) {
                    return new LockingEvent(LockingEvent.UNLOCK_ALL_GENERIC, owner, null, null, (char)0);
                }
            }
        }
        else if (action.equals("Delete_Locks")) {
            Enumeration names = request.getParameterNames();
            ArrayList list = new ArrayList();
            String name;
            LockEntryModel[] models;
            
            while (names.hasMoreElements()) {
                // Parameter names carry the lock fields, so they are URL-decoded before parsing.
                // The one-argument decode uses the platform default encoding.
                name = URLDecoder.decode((String)names.nextElement());
                
                if (name.startsWith("lock_selected_")) {
                    list.add(stringToLockEntryModel(name));
                }
            }
            
            models = (LockEntryModel[])list.toArray(new LockEntryModel[0]);
            
            // When no rows are checked, no event is produced rather than an empty unlock.
            if (models.length == 0) {
                return null;
            }
            
            return new LockingEvent(LockingEvent.UNLOCK_MULTIPLE, models);
        }
        
        return null;
    }
    
    /**
     * Reads the four form fields used by single-lock operations. A missing locking_type throws
     * NullPointerException and an empty one throws StringIndexOutOfBoundsException, both out of
     * parseRequest.
     */
    private LockingEvent createEvent(HttpServletRequest request) {
        String owner = request.getParameter("locking_owner");
        String area = request.getParameter("locking_area");
        String key = request.getParameter("locking_key");
        char type = request.getParameter("locking_type").charAt(0);
        
        // The UNLOCK_ALL type is a placeholder that every caller overwrites with setType.
        return new LockingEvent(LockingEvent.UNLOCK_ALL, owner, area, key, type);
    }
    
    /**
     * Parses a name shaped like 'lock_selected_o=U1;a=AR;k=K9;t=X'. The owner runs from the first
     * '=' to ';a='. Each later step sets i two past a separator's start, onto its '=', so i+1
     * starts the next value; this yields area AR, then key K9, and the type is the first char
     * after ';t=', here X. Values must not contain these separators, and a missing separator makes
     * substring throw.
     */
    private LockEntryModel stringToLockEntryModel(String name) {
        int i = name.indexOf('=');
        int j = name.indexOf(";a=");
        String owner = name.substring(i+1, j);
        
        i = j + 2;
        j = name.indexOf(";k=", i);
        
        String area = name.substring(i+1, j);
        
        i = j + 2;
        j = name.indexOf(";t=", i);
        
        String key = name.substring(i+1, j);
        
        char type = name.substring(j+3).charAt(0);
        
        // Count is set to 0 because the unlock path reads only owner, area, key and type.
        return new LockEntryModel(owner, area, key, 0, type);
    }
}
