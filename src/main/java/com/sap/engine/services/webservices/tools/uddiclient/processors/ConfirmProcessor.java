/*
 * Runs the delete confirmation step for the business entity kept in the session. A request without
 * a button click shows the confirmation page. The yes button deletes the entity through the
 * registry held under SESSION_REGISTRY, then shows either the stored error or the entity list; any
 * other button goes straight to the list. If the Confirm properties cannot be loaded, the request
 * is redirected.
 */
package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ConfirmViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.torberel.htmlb.event.ButtonClickEvent;
import com.torberel.htmlb.event.Event;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <code>com.sap.engine.services.webservices.tools.uddiclient.processors.ConfirmProcessor</code> class deletes a business entity
 * from the registry
 *
 */
public class ConfirmProcessor extends Processor {
    /**
     * Set by deleteBusinessEntity only when the registry call throws. process checks it right
     * after that call to choose between the error page and the list.
     */
    private ErrorViewer deleteErrorViewer;

    public ConfirmProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
        super(processingServlet, request, response);
    }

    public void process() throws ServletException, IOException {
        if (!initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.Confirm")) {
            redirect();
        } else {
            Event event = myContext.getCurrentEvent();
            if (event instanceof ButtonClickEvent) {
                String buttonID = event.getComponentName();
                if ("CONFIRM_BUTTON_YES".equals(buttonID)) {
                    deleteBusinessEntity();
                    if (deleteErrorViewer != null) {
                        deleteErrorViewer.doGet();
                    } else {
                        displayEntityList();
                    }
                } else {
                    displayEntityList();
                }
            } else {
                new ConfirmViewer(myContext, processingServlet).doGet();
            }
        }
    }

    /**
     * Deletes the session entity from the registry by key. On failure the error viewer is created
     * and kept, so that it is rendered instead of the list.
     */
    public void deleteBusinessEntity() {
        BusinessEntity entity = (BusinessEntity)(myContext.getAttribute("SESSION_ENTITY"));
        UDDIRegistryProcessor registry = (UDDIRegistryProcessor)(myContext.getAttribute("SESSION_REGISTRY"));
        // Cleared before each attempt, so a failure from an earlier call on this instance is not
        // shown after a later successful delete.
        deleteErrorViewer = null;
        try {
            registry.deleteBusinessEntity(entity.getKey());
        } catch (Exception e) {
            deleteErrorViewer = new ErrorViewer(e, myContext, processingServlet);
        }
    }
}
