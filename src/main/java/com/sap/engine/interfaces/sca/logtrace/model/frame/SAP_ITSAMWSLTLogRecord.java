/*
 * Holds one log entry: its time, the processor and step that produced it, its record type, level
 * and status, a text with up to four parameter strings, and an IsRequest flag. All values come
 * from the eighteen-argument constructor and can only be read back afterwards, since there are no
 * setters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTLogRecord {
    
    public SAP_ITSAMWSLTLogRecord() {}
    /**
     * Several adjacent parameters are Strings, so passing them in the wrong order compiles. For
     * example, swapping ProcessorId and ProcessorName would go unnoticed.
     */
    public SAP_ITSAMWSLTLogRecord(Date Timestamp,String ProcessorId,String ProcessorName,String StepId,String RecordType,String StepName,byte LogLevel,String Status,String Text,String Param1,String Param2,String Param3,String Param4,boolean IsRequest,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.Timestamp=Timestamp; this.ProcessorId=ProcessorId; this.ProcessorName=ProcessorName; this.StepId=StepId; this.RecordType=RecordType; this.StepName=StepName; this.LogLevel=LogLevel; this.Status=Status; this.Text=Text; this.Param1=Param1; this.Param2=Param2; this.Param3=Param3; this.Param4=Param4; this.IsRequest=IsRequest; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    /**
     * getTimestamp returns this Date object itself, so a change made by a caller alters the
     * record.
     */
    private Date Timestamp = null;
    private String ProcessorId = null;
    private String ProcessorName = null;
    private String StepId = null;
    private String RecordType = null;
    private String StepName = null;
    /**
     * A byte holds -128 to 127; the field is 0 after the no-argument constructor.
     */
    private byte LogLevel = 0;
    private String Status = null;
    private String Text = null;
    /**
     * The four parameters are separate fields, so at most four values can be attached; the ones
     * not used stay null.
     */
    private String Param1 = null;
    private String Param2 = null;
    private String Param3 = null;
    private String Param4 = null;
    /**
     * Defaults to false, so after the no-argument constructor an unset flag looks the same as an
     * explicit false.
     */
    private boolean IsRequest = false;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public Date getTimestamp() { return Timestamp; }
    public String getProcessorId() { return ProcessorId; }
    public String getProcessorName() { return ProcessorName; }
    public String getStepId() { return StepId; }
    public String getRecordType() { return RecordType; }
    public String getStepName() { return StepName; }
    public byte getLogLevel() { return LogLevel; }
    public String getStatus() { return Status; }
    public String getText() { return Text; }
    public String getParam1() { return Param1; }
    public String getParam2() { return Param2; }
    public String getParam3() { return Param3; }
    public String getParam4() { return Param4; }
    /**
     * Uses a get prefix for a boolean, which JavaBeans naming also accepts alongside the is
     * prefix.
     */
    public boolean getIsRequest() { return IsRequest; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
