package com.sap.sup.admin.connector.download;

import com.sap.mw.jco.JCO;
import com.sap.sup.admin.connector.AbapHelper;
import com.sap.sup.admin.connector.IConstants;
import com.sap.sup.admin.util.log.Log;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * This is the entry point in the downloader End Java Class.
 * <p>
 * It shows in the Monitoring the times and data volume of the primary
 * functional areas and returns the error code + message to the RFC call.
 * <p>
 * It handles all the parameter and table passings with the RFC caller.
 */
public class AbapDownloadBean implements SessionBean {

    @Override
    public void ejbRemove() {
    }

    @Override
    public void ejbActivate() {
    }

    @Override
    public void ejbPassivate() {
    }

    @Override
    public void setSessionContext(SessionContext context) {
    }

    public void ejbCreate() throws CreateException {
    }

    /**
     * This method processes the function. It takes it as parameter, reads the
     * call parameters and processes the result. A C-function call then outputs
     * the results to the RFC caller. Before returning, the method sends the
     * return code of the function.
     */
    public void processFunction(JCO.Function dpr)
            throws JCO.J2EEAbapException {
        IMonitor mon = TaskMonitor.getRequestMonitor("Administrator",
                "SUP:ADMIN:ABAPConnector.AbapDownload");
        // Starts as an error code, so any exception before a successful result still reports
        // CODE_ERROR.
        String exportCode = IConstants.CODE_ERROR;
        String exportMsg = "";
        StringBuffer outputBuff;
        try {
            JCO.ParameterList imports = dpr.getImportParameterList();
            // CONFIGURATION or SELFCHECK
            String dataType = imports.getString(IConstants.IMPORT_DATA_TYPE);

            if (IConstants.DATA_TYPE_CONFIG.equals(dataType)) {
                // TODO add selfcheck

                mon.startComponent("SUP:ADMIN:ABAPConnector.AbapDownload.getInput");
                String systemID = imports
                        .getString(IConstants.IMPORT_SYSTEM_ID);
                String instNr = imports
                        .getString(IConstants.IMPORT_INSTALL_NUMBER);
                // read input parameter
                JCO.ParameterList jcotables = dpr.getTableParameterList();
                JCO.Table table = jcotables
                        .getTable(IConstants.IMPORT_CONFIG_STORE);

                // The filter XML arrives as a table of fixed-width lines, which are joined back
                // into one string here.
                outputBuff = AbapHelper.getFilterTable(table,
                        IConstants.TABLE_BUFF_SIZE);
                mon.endComponent("SUP:ADMIN:ABAPConnector.AbapDownload.getInput",
                        outputBuff.length());
                mon.startComponent("SUP:ADMIN:ABAPConnector.AbapDownload.processFunction");
                // build the XML document and store the return code
                AbapDomDocument resultXML = new AbapDomDocument(systemID,
                        instNr, outputBuff);
                outputBuff = new StringBuffer(resultXML.getResult());
                mon.endComponent("SUP:ADMIN:ABAPConnector.AbapDownload.processFunction",
                        outputBuff.length());
                // The result table is filled only when the code is CODE_REQUEST_OK. Otherwise the
                // caller receives only the code.
                exportCode = resultXML.getReturnCode();

                // build the result return table
                if (exportCode == IConstants.CODE_REQUEST_OK) {
                    mon.startComponent("SUP:ADMIN:ABAPConnector.AbapDownload.setOutput");

                    // Both inserts go at position 0, so the XML header inserted second ends up
                    // first, ahead of the creation comment.
                    outputBuff.insert(0, "<!--Created by ABAP Download ["
                            + IConstants.SIMPLE_DATE.format(new Date(System
                                    .currentTimeMillis())) + "]-->");
                    outputBuff.insert(0, IConstants.XML_DOC_HEADER);

                    JCO.Table result = jcotables
                            .getTable(IConstants.EXPORT_TABLE);

                    // The result is split into rows of TABLE_BUFF_SIZE characters for the
                    // EXP_XML_FILE table.
                    AbapHelper.fillResultTable(result, outputBuff,
                            IConstants.TABLE_BUFF_SIZE);
                    mon.endComponent("SUP:ADMIN:ABAPConnector.AbapDownload.setOutput",
                            outputBuff.length());
                }
            } else {
                // Only CONFIGURATION is handled. Any other type, including null, returns code 3
                // with a message.
                exportCode = IConstants.CODE_TYPE_NOT_SUPPORTED;
                exportMsg = "Data type: '" + dataType
                        + "' not supported. You should call a valid data type.";
            }

        } catch (Exception e) {
            exportCode = IConstants.CODE_ERROR;
            exportMsg = e.getMessage();
            // Some exceptions carry no message, so the class name and details are sent instead.
            if (exportMsg == null) {
                exportMsg = e.toString();
            }
            Log.error(this, IConstants.BASE_CATEGORY,
                    "Cannot process function: " + dpr.getName(), e);
        } finally {
            // The return code and message are written on every path, whether it succeeded, was
            // unsupported or failed.
            try {
                // Sends the return code to the caller.
                JCO.ParameterList exports = dpr.getExportParameterList();

                exports.setValue(exportCode, IConstants.EXPORT_RETURN_CODE);
                exports.setValue(exportMsg, IConstants.EXPORT_RETURN_MESSAGE);

            } catch (Exception e) {
                Log.error(
                        this,
                        IConstants.BASE_CATEGORY,
                        "Cannot send return code parameter in function: "
                                + dpr.getName(), e);
                // Failing to set the export parameters is the only case that throws back to the
                // RFC caller.
                throw new JCO.J2EEAbapException(e.getMessage(), e.toString());
            } finally {
                // The monitor request is always closed, even when the export step throws.
                mon.endRequest("SUP:ADMIN:ABAPConnector.AbapDownload");
            }
        }
    }
} // end of the AbapDownload
