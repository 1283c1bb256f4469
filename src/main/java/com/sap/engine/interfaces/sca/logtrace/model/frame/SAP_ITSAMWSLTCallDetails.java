/*
 * Groups what is held for one call: header pairs, log records, status and performance traces, and
 * processing steps, plus descriptive strings. The constructor fills the four arrays and the
 * strings; ProcessingSteps can only be filled through its setter. Arrays are stored and returned
 * as the same references, so changes made through a getter's result show up in this object.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTCallDetails {
    
    public SAP_ITSAMWSLTCallDetails() {}
    public SAP_ITSAMWSLTCallDetails(SAP_ITSAMWSLTHeader[] Headers,SAP_ITSAMWSLTLogRecord[] Logs,SAP_ITSAMWSLTStatusTrace[] StatusTraces,SAP_ITSAMWSLTPerfTrace[] PerfTraces,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.Headers=Headers; this.Logs=Logs; this.StatusTraces=StatusTraces; this.PerfTraces=PerfTraces; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    /**
     * This field has no initializer, so it is null after the no-argument constructor; check it
     * before iterating.
     */
    private SAP_ITSAMWSLTHeader[] Headers;
    private SAP_ITSAMWSLTLogRecord[] Logs;
    private SAP_ITSAMWSLTStatusTrace[] StatusTraces;
    private SAP_ITSAMWSLTPerfTrace[] PerfTraces;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    /**
     * Both constructors leave this field null; it stays null until setProcessingSteps is called.
     */
    private SAP_ITSAMWSLTProcessingStep[] ProcessingSteps;
    
    public SAP_ITSAMWSLTHeader[] getHeaders() { return Headers; }
    public SAP_ITSAMWSLTLogRecord[] getLogs() { return Logs; }
    public SAP_ITSAMWSLTStatusTrace[] getStatusTraces() { return StatusTraces; }
    public SAP_ITSAMWSLTPerfTrace[] getPerfTraces() { return PerfTraces; }
    public SAP_ITSAMWSLTProcessingStep[] getProcessingSteps() { return ProcessingSteps; }
    /**
     * Stores the caller's array itself, so later writes to that array also change this object's
     * steps.
     */
    public void setProcessingSteps(SAP_ITSAMWSLTProcessingStep[] ProcessingSteps) { this.ProcessingSteps=ProcessingSteps; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
