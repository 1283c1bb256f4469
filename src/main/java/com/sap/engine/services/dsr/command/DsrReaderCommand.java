/*
 * Implements the dsr_reader shell command, which reads stored DSR statistics records from the
 * configured root directory and component and prints them as indented text. exec parses up to
 * three arguments, pulls records one at a time from a DsrDataReader, keeps those that pass the
 * transaction id and root context id filters, and then hands each kept record to printMainRecord.
 * printMainRecord prints the main record and any present portal, HTTP, passport, external and web
 * service parts, passing each external subrecord to printExternalSubrecord. The output stream, the
 * reused Date and both date formats are instance fields shared by these methods, so exec must
 * assign out before any printing starts.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.guid.GUIDFormatException;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.jdsr.passport.DSRPassportApplVarPart;
import com.sap.jdsr.statistics.DSRActionStaticData;
import com.sap.jdsr.statistics.DSRAdmin;
import com.sap.jdsr.statistics.DSRIExternalRecord;
import com.sap.jdsr.statistics.DSRIHttpRecord;
import com.sap.jdsr.statistics.DSRIMainRecord;
import com.sap.jdsr.statistics.DSRIPortalRecord;
import com.sap.jdsr.statistics.DSRIRecord;
import com.sap.jdsr.statistics.DSRIWSServerRecord;
import com.sap.jdsr.statistics.reader.DsrDataReader;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Prints stored DSR records
 */
public class DsrReaderCommand implements Command {

    /**
     * Assigned at the start of every exec call; both print methods write only through this field,
     * so they work only after exec has set it.
     */
    private PrintStream out;
    /**
     * Holds the record being printed; the local variable in exec's read loop and the parameter of
     * printMainRecord shadow it.
     */
    private DSRIRecord rec;
    /**
     * Upper bound for, and default of, the number of records read.
     */
    private final int DEFAULT_NUMBER = 1000;
    /**
     * Type codes of passport application variable parts, as compared in printMainRecord.
     */
    private static final int BYTE_TYPE = 1;
    private static final int INTEGER_TYPE = 2;
    private static final int GUID_TYPE = 3;
    private static final int STRING_TYPE = 4;
    /**
     * One Date reused for every record; printMainRecord overwrites its time before formatting, so
     * its initial value is never printed.
     */
    private Date d = new Date();
    /**
     * "HH" is the 24-hour clock, so 14:05 prints as 14:05:00.
     */
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm:ss");
    /**
     * Prints the year with four digits, then the month and day, separated by dots.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd");

  /**
   * Execute a shell command method
   * 
   * @param env  environment for executing commands
   * @param _in input stream
   * @param _out output stream
   * @param _params command arguments
   */
    public void exec(Environment env, InputStream _in, OutputStream _out, String[] _params) {
        // An existing PrintStream is used as is; any other stream is wrapped so println is
        // available.
        out = (_out instanceof PrintStream) ? (PrintStream) _out : new PrintStream(_out);
        int number = DEFAULT_NUMBER;
        // The root directory and component come from DSRAdmin and cannot be changed by arguments.
        String rootDir = DSRAdmin.getDsrRoot();
        String componentName = DSRAdmin.getComponent();
        String rootId = null;
        String transId = null;

        // Arguments are: count, root id (or "off" for none), transaction id. A root id cannot be
        // given without first giving a count.
        if (null != _params && _params.length > 0) {
            if (_params.length > 3) {
                out.println("DSR Reader: invalid arguments list- too many parameters");
                return;
            }

            String numberStr = _params[0];
            try {
                // A non-numeric first argument such as "abc" ends the command here; "0" or "-5"
                // parse but are rejected by the range check below.
                number = Integer.parseInt(numberStr);
            } catch (Exception e) {
                out.println("DSR Reader: invalid arguments list - integer parameter expected");
                return;
            }

            if (_params.length >= 2) {
                rootId = _params[1];
                // The match ignores case, so "OFF" also disables the root filter while still
                // letting a transaction id be given as the third argument.
                if (rootId.equalsIgnoreCase("off")) {
                    rootId = null;
                }
            }
            if (_params.length == 3) {
                transId = _params[2];
            }
        }

        // The count must be between 1 and DEFAULT_NUMBER.
        if ((DEFAULT_NUMBER < number) || (1 > number)) {
            out.println("DSR Reader: invalid arguments list- RECORDS_NUMBER must be between 1 and " + DEFAULT_NUMBER);
            return;
        }

        List<DSRIRecord> records = new ArrayList<DSRIRecord>();
        try {
            // Reads every record in the component directory, in the range 1 to Long.MAX_VALUE.
            DsrDataReader reader = new DsrDataReader(rootDir, componentName, 1L, Long.MAX_VALUE, null, true);
            // number limits the records read, not the records matched: with a count of 10 and a
            // filter, at most 10 records are examined, so fewer than 10 may print.
            for (int i = 0; i < number; i++) {
                // A null record means the store is exhausted, so the loop ends early when fewer
                // than number records exist.
                DSRIRecord rec = reader.getNextRecord();
                if (rec == null) {
                    break;
                }
                // When both filters are given, a record must pass both; both comparisons ignore
                // case, so upper or lower case hex ids match the same records.
                if (transId != null) {
                    DSRIMainRecord main = rec.getMainRecord();
                    // Assumes every record has a main record; a null one would throw, and that is
                    // reported by the catch below.
                    if (!transId.equalsIgnoreCase(main.getTransId())) {
                        continue;
                    }
                }
                if (rootId != null) {
                    DsrIPassport pass = rec.getPassportRecord();
                    // With a root filter active, records that carry no passport are skipped rather
                    // than treated as a match.
                    if ((pass == null) || (!rootId.equalsIgnoreCase(pass.getRootContextIdHex()))) {
                        continue;
                    }
                }

                records.add(rec);
            }
        } catch (Exception e) {
            // Any exception while reading or filtering prints only its message and returns, so
            // records already collected are not printed.
            out.println("DSR Reader: " + e.getMessage());
            return;
        }

        // Reached both when nothing is stored and when every record read was filtered out.
        if (records.size() == 0) {
            out.println("no records to display");
            return;
        }

        // Printed in reverse order of reading.
        for (int i = records.size() - 1; i >= 0; i--) {
            // The field is set before printing; printMainRecord itself reads only its parameter.
            this.rec = records.get(i);
            printMainRecord(this.rec);
        }
    }

    public String getGroup() {

        return "dsr";
    }

    public String getHelpMessage() {

        return "Usage: dsr_reader <RECORDS_NUMBER> <RoorContextID> <TransactionID>\n   Displays the last RECORDS_NUMBER in number DSR records stored. If no RECORDS_NUMBER entered,a default value of "
                + DEFAULT_NUMBER + " is set";
    }

    public String getName() {
        return "dsr_reader";
    }

    public String[] getSupportedShellProviderNames() {
        // The command is offered only to the shell provider with this name.
        return new String[]{"ZalmeFenShell"};
    }

  /**
   *
   * @param rec main DSR record
   */
    private void printMainRecord(DSRIRecord rec) {

        // The main record fields are printed for every record; every later section prints only
        // when its part is present.
        DSRIMainRecord main = rec.getMainRecord();
        out.println("record : ");
        out.println("  -transaction id : " + main.getTransId());
        out.println("  -action : " + main.getAction());
        
        
        int actionType = main.getActionType();
        // Action type and service type are stored as numbers and turned into names by
        // DSRActionStaticData.
        out.println("  -action type : " + DSRActionStaticData.getActionName(actionType));
        
        int serviceNumber = main.getServiceType();
        out.println("  -service type : " + DSRActionStaticData.getServiceName(serviceNumber));
        
        // The start time is used as milliseconds since the epoch; the same instant is formatted
        // twice, once as date and once as time, in the formats' default time zone.
        d.setTime(main.getStartTime());
        out.println("  -date : " + sdfDate.format(d));
        out.println("  -start time : " + sdfHour.format(d));
        out.println("  -response time : " + main.getRespTime());

        out.println("  -CPU time : " + main.getCpuTime());
        out.println("  -DB time : " + main.getDbTime());
        out.println("  -DB calls : " + main.getDbCalls());
        out.println("  -DB IO : " + main.getDbIO());
        out.println("  -session size : " + main.getSessionSize());
        out.println("  -alloc men : " + main.getAllocMem());
        out.println("  -user id : " + main.getUserId());

      // portal record
        DSRIPortalRecord portalRec = rec.getPortalRecord();
        if (portalRec != null) {
            out.println("  -portal PCDID : " + portalRec.getPcdId());
        }

        //http subrecord
        DSRIHttpRecord httpRec = rec.getHttpRecord();
        if (httpRec != null) {
            out.println("  -HTTP session ID: " + httpRec.getHttpRequestId());
        }

      // incoming passport
        DsrIPassport pass = rec.getPassportRecord();
        if (pass != null) {
            out.println("  incoming passport : ");
            String rootIdStr;
            String connIdStr;
            int i;
            // The root id line is omitted when the bytes are null, but the connection id line is
            // always printed.
            byte[] rootId = pass.getRootContextIdBytes();
            // The counter is read before the null check on the root id, so it prints even when the
            // root id line is left out.
            int connCounter = pass.getConnectionCounter();
            if (rootId != null) {
                rootIdStr = ConvertHelper.byteArrayToHex(rootId);
                out.println("    -root context id : " + rootIdStr);
            }
            
            // The connection id is taken in hex form directly from the passport, while the root id
            // is converted from bytes with ConvertHelper.
            connIdStr = pass.getConnectionIdHex();
            out.println("    -connection id : " + connIdStr);
            out.println("    -connection counter : " + connCounter);
            out.println("    -tace flag : " + pass.getTraceFlag());
            out.println("    -system ID : " + pass.getCompName());
            out.println("    -service : " + pass.getService());
            out.println("    -user : " + pass.getUserId());
            out.println("    -action : " + pass.getAction());
            out.println("    -action type : " +  pass.getActionType());
            out.println("    -prev system ID : " + pass.getPrevCompName());
            
            DSRPassportApplVarPart[] applSection = pass.getVarItems();
            
            int number;
            // Assumes getVarItems never returns null.
            int length = applSection.length;
            // The section header is printed only when there is at least one variable part.
            if (length > 0) {
                out.println("    -application section : ");    
            }
            
            for(i = 0; i < length; i++){
                
                // Entries are numbered from 1, so the first variable part prints as "1.".
                number = i +1;
                out.println("      " + number + ". " + "Appl ID : " + applSection[i].getApplId());
                out.println("         Key : " + applSection[i].getKey());
                
                int type = applSection[i].getType();
                // A type code other than the four constants prints only the Appl ID and Key lines
                // for that entry.
                if (type == BYTE_TYPE) {
                    out.println("         Type : Byte type");
                    out.println("         Length : " + applSection[i].getLength());
                    out.print("         Byte array value : ");
                    byte[] byteArr = applSection[i].getBytes();
                    int byteLength = byteArr.length;
                    // Bytes are printed as signed decimals with no separator, e.g. {1, -2, 3}
                    // prints "1-23".
                    for (int j = 0; j < byteLength-1; j++) {                        
                        out.print(byteArr[j]);
                    }
                    // The last byte goes through println to end the line; an empty array prints
                    // just a newline, so the value line is still completed.
                    if (byteLength > 0) {
                        out.println(byteArr[byteLength-1]);
                    } else {
                        out.println();
                    }
                } else if (type == INTEGER_TYPE) {
                    out.println("         Type : Integer type");
                    out.println("         Length : " + applSection[i].getLength());
                    out.println("         Integer value : " + applSection[i].getIntValue());
                    
                } else if(type == GUID_TYPE)  {
                    out.println("         Type : GUID type");
                    out.println("         Length : " + applSection[i].getLength());
                    try {
                        // A new GUID generator is built for each entry; bytes that do not form a
                        // GUID print a note instead of failing the command.
                        String guid = GUIDGeneratorFactory.getInstance().createGUIDGenerator()
                                                      .createGUID(applSection[i].getBytes()).toHexString();
                        out.println("         GUID value : " + guid);
                    } catch (GUIDFormatException e) {
                        out.println("         GUID value : No well formed GUID.");
                    }
                    
                } else if (type == STRING_TYPE) {
                    out.println("         Type : String type");
                    out.println("         Length : " + applSection[i].getLength());
                    out.println("         String value : " + applSection[i].getStrValue());
                } 
            }
        }
      
      // external subrecords
        DSRIExternalRecord[] externalSubrecs = rec.getExternalRecords();
        // A null or empty array prints no header, so the external section disappears entirely.
        if (null != externalSubrecs && externalSubrecs.length > 0) {
            out.println("  external subrecords : ");
            // Each subrecord gets its own header and block from printExternalSubrecord, indented
            // under the shared header.
            for (DSRIExternalRecord externalRecord : externalSubrecs) {
                printExternalSubrecord(externalRecord);
            }
        }

      //wsServer Subrecord
        DSRIWSServerRecord wsServerSubrecs = rec.getWSServerRecord();
        // At most one web service server subrecord exists per record, so no loop is needed here.
        if (wsServerSubrecs != null) {
            out.println("  - wsServer subrecord : ");
            out.println("  -ws Name : " +  wsServerSubrecs .getWsName());
            out.println("  -ws Operation Name : " +  wsServerSubrecs.getWsOperationName());
            out.println("  -ws Response Code: " +  wsServerSubrecs.getResponseCode());
        }
    }

  /**
   * @param exRec external DSR subrecord
   */
    private void printExternalSubrecord(DSRIExternalRecord exRec) {
        String connIdStr = null;
        out.println("  - external subrecord : ");
        // The value printed as component name is the subrecord's system id.
        out.println("    component name : " + exRec.getSystemId());
        out.println("    component type : " + exRec.getTypeString());
        out.println("    destination : " + exRec.getDestination());
        out.println("    call time : " + exRec.getCallTime());
        out.println("    additional info : " + exRec.getAddInfo());
        // Converted to hex the same way as the passport root id, so connection ids can be compared
        // across sections.
        byte[] connId = exRec.getConnectionId();
        if (connId != null) {
            connIdStr = ConvertHelper.byteArrayToHex(connId);
        }
        // Prints "null" when the record has no connection id.
        out.println("    connection id : " + connIdStr);
        // The counter is printed even when the connection id is missing.
        out.println("    connection counter : " + exRec.getConnectionCounter());
        out.println("    WS name : " + exRec.getWsName());
        out.println("    WS OperariName : " + exRec.getWsOperationName());
        out.println("    Response Code : " + exRec.getResponseCode());
    }

  
}
