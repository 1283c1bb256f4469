/*
 * Presents one cluster-wide view over the per-node transaction management MBeans registered in the
 * given MBeanServer, found by querying for their cimclass key property. Read operations visit
 * every matching node. Scalar statistics are folded into one TransactionStatisticsHolder,
 * per-resource-manager and per-classifier statistics are merged by entry name, and pending
 * transactions are concatenated behind a trailing status entry. Single-transaction operations
 * resolve exactly one node MBean from the node id and forward the call through invoke. Failures
 * are logged and turned into action-status objects instead of being thrown. The descriptive CIM
 * properties are plain fields, mostly left at their initial values.
 */
package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Every operation that talks to node MBeans catches all exceptions, so management clients get back
 * a value carrying an Error or Warning action status rather than an exception;
 * clearTransactionsStatistics reports failures only through the trace log.
 */
public class SAP_ITSAMTransactionServiceManagementCluster_Impl implements SAP_ITSAMTransactionServiceManagementCluster {

	/**
	 * Trace location used by every SimpleLogger call in this class, keyed by the class name.
	 */
	private final static Location location = Location.getLocation(SAP_ITSAMTransactionServiceManagementCluster_Impl.class.getName());
	
    /**
     * CIM-style properties exposed through the getters below. Most are never assigned after
     * construction, so their getters return null or the initial value. Only the owner name, owner
     * contact and EnabledDefault have setters, and RequestedState changes through
     * RequestStateChange.
     */
    private String SystemCreationClassName = null;
    private String SystemName = null;
    private String CreationClassName = null;
    private String Name = null;
    private String PrimaryOwnerName = null;
    private String PrimaryOwnerContact = null;
    private String StartMode = null;
    private boolean Started = false;
    private String OtherEnabledState = null;
    private short EnabledDefault = 2;
    private short RequestedState = 5;
    /**
     * Not changed anywhere in this class; RequestStateChange updates RequestedState only, so the
     * two values can differ after a request.
     */
    private short EnabledState = 5;
    private Date TimeOfLastStateChange = null;
    private Date InstallDate = null;
    private String Status = null;
    private short[] OperationalStatus = null;
    private String[] StatusDescriptions = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    /**
     * Server used for every node query, attribute read and operation call. It is not checked for
     * null, so a null server surfaces as an exception inside the query helpers, which the callers
     * turn into an error status.
     */
    private MBeanServer mBeanServer;
    
	/**
	 * Takes the MBeanServer in which the per-node MBeans are registered; no lookup happens until
	 * an operation is called.
	 */
	public SAP_ITSAMTransactionServiceManagementCluster_Impl(MBeanServer jmx) {
		mBeanServer = jmx;
	}

    @Override
    public SAP_ITSAMTransactionStatisticsData getTransactionStatistics() {
        // Passed unchanged to the conversion at the end, so the aggregated entry is built with
        // null name, caption, description and element name.
        String name = null;
        String caption = null;
        String description = null;
        String elementName = null;
        
        Set<ObjectName> names;
        // Accumulator for all nodes. When the query finds no node MBeans the loop adds nothing,
        // and the result comes straight from this untouched holder.
        TransactionStatisticsHolder statistics = new TransactionStatisticsHolder();
        try {
            names = queryPerNodeMBeansNames();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000285",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean names.", new Object[0]);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_transaction_statistics");
            status.setMessageParameters(new String[] {e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMTransactionStatisticsData res = new SAP_ITSAMTransactionStatisticsData();
            res.setActionStatus(status);
            return res;
        }
        
        
        // Each node contributes independently. InstanceNotFoundException and MBeanException record
        // a Warning and move on to the next node. AttributeNotFoundException, ReflectionException
        // and anything else record an Error and break, so nodes later in the set are never read
        // and only nodes visited before the failure are included.
        for (ObjectName objName : names) {
            try {
                // The cast is checked at run time; if a node returns some other type, the
                // ClassCastException is handled by the generic Exception branch below and ends the
                // loop with an Error.
                CompositeData attr_cd = (CompositeData)mBeanServer.getAttribute(objName, "TransactionStatistics"); 
                // Converts the open-type CompositeData into the typed data object before it is
                // added to the holder.
                SAP_ITSAMTransactionStatisticsData attr = SAP_ITSAMTransactionServiceManagementClusterWrapper.getSAP_ITSAMTransactionStatisticsDataForCData(attr_cd);
                statistics.addTransactionStatistics(attr);
            } catch (AttributeNotFoundException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000292",
                        "Cannot get TransactionStatistics attribute.", new Object[0]);
                
                // The Error is recorded on the holder, and the break below abandons the remaining
                // nodes.
                statistics.setActionStatus("Error", "Cannot_get_transaction_statistics", 
                        new String[] { e.toString() }, getStackTrace(e));
                break;
            } catch (InstanceNotFoundException e) {
                // The MBean is no longer registered even though the query returned its name, so
                // this node is skipped and the loop continues with a Warning.
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot get TransactionStatistics attribute for a server node. This node's statistics will be skipped.",
                        e);
                
                statistics.setActionStatus("Warning", "Transaction_statistics_may_not_be_full", 
                        new String[] { e.toString() }, getStackTrace(e));
            } catch (MBeanException e) {
                // An exception thrown by the node MBean's getter is treated like a missing node:
                // the node is skipped, a Warning is recorded and the loop continues.
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot get TransactionStatistics attribute for a server node. This node's statistics will be skipped.",
                        e);
                
                statistics.setActionStatus("Warning", "Transaction_statistics_may_not_be_full", 
                        new String[] { e.toString() }, getStackTrace(e));
            } catch (ReflectionException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000293",
                        "Cannot get TransactionStatistics attribute.", new Object[0]);
                
                statistics.setActionStatus("Error", "Cannot_get_transaction_statistics", 
                        new String[] { e.toString() }, getStackTrace(e));
                break;
            } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000294",
                        "Cannot get TransactionStatistics attribute.", new Object[0]);
                
                statistics.setActionStatus("Error", "Cannot_get_transaction_statistics", 
                        new String[] { e.toString() }, getStackTrace(e));
                break;
            }
        }
        
        // Converts the holder into the returned data object, using the null descriptive values
        // declared at the top.
        return statistics.toSAP_ITSAMTransactionStatisticsData(
                name, caption, description, elementName);
    }

    @Override
    public SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerRM() {
        String caption = null;
        String description = null;
        String elementName = null;
        
        // Delegates to the merge helper with the per-resource-manager attribute; entries from
        // different nodes that share a name are combined into one.
        return sumTransactionStatisticsArrays("TransactionStatisticsPerRM", 
                caption, description, elementName);
    }

    @Override
    public SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerTxClassifier() {
        String caption = null;
        String description = null;
        String elementName = null;
        
        // Same merge as the per-RM variant, reading the per-classifier attribute instead.
        return sumTransactionStatisticsArrays("TransactionStatisticsPerTxClassifier", 
                caption, description, elementName);
    }

    @Override
    public SAP_ITSAMPendingTransactionData[] getPendingTransactions() {
        Set<ObjectName> names;
        
        // One status shared by the whole call. It starts as Ok, and each failure overwrites code,
        // message, parameters and stack trace, so only the last failure is reported.
        SAP_ITSAMJ2eeActionStatus overallStatus = new SAP_ITSAMJ2eeActionStatus();
        overallStatus.setCode("Ok");
        // The capacity of 100 is only a sizing hint; the list grows as needed.
        List<SAP_ITSAMPendingTransactionData> result = new ArrayList<SAP_ITSAMPendingTransactionData>(100); 
        try {
            names = queryPerNodeMBeansNames();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000286",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean names.", new Object[0]);
            overallStatus.setCode("Error");
            overallStatus.setMessageId("Cannot_get_pending_transactions");
            overallStatus.setMessageParameters(new String[] {e.toString()});
            overallStatus.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMPendingTransactionData res = new SAP_ITSAMPendingTransactionData();
            res.setActionStatus(overallStatus);
            // Even on failure a one-element array is returned, whose sole entry is the status, so
            // callers can always read the status from the last element.
            return new SAP_ITSAMPendingTransactionData[] { res };
        }
        
        // Missing or failing node MBeans give a Warning and are skipped; any other error gives an
        // Error and stops the loop. Nothing overwrites an Error, but a Warning can be replaced by
        // a later Warning or Error.
        for (ObjectName objName : names) {
            try {
                // Unlike the scalar statistics, this attribute is an array of CompositeData,
                // converted below into one entry per pending transaction on that node.
                CompositeData[] attr_cd = (CompositeData[])mBeanServer.getAttribute(objName, "PendingTransactions"); 
                SAP_ITSAMPendingTransactionData[] attr = SAP_ITSAMTransactionServiceManagementClusterWrapper.getSAP_ITSAMPendingTransactionDataArrForCData(attr_cd);
                // Entries are appended in node iteration order, with no de-duplication across
                // nodes.
                result.addAll(Arrays.asList(attr));
                
            } catch (AttributeNotFoundException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000295",
                        "Cannot get PendingTransactions attribute.", new Object[0]);
                
                // Error status; the break keeps the transactions already gathered from earlier
                // nodes in the result.
                overallStatus.setCode("Error");
                overallStatus.setMessageId("Cannot_get_pending_transactions");
                overallStatus.setMessageParameters(new String[] {e.toString()});
                overallStatus.setStackTrace(getStackTrace(e));
                break;
            } catch (InstanceNotFoundException e) {
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot get PendingTransactions attribute for a server node. This node's pending transactions will be skipped.",
                        e);
                
                // This node's transactions are absent from the list, and the Warning tells the
                // caller the list may be incomplete.
                overallStatus.setCode("Warning");
                overallStatus.setMessageId("Pending_transactions_may_not_be_full");
                overallStatus.setMessageParameters(new String[] {e.toString()});
                overallStatus.setStackTrace(getStackTrace(e));
            } catch (MBeanException e) {
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot get PendingTransactions attribute for a server node. This node's pending transactions will be skipped.",
                        e);
                
                overallStatus.setCode("Warning");
                overallStatus.setMessageId("Pending_transactions_may_not_be_full");
                overallStatus.setMessageParameters(new String[] {e.toString()});
                overallStatus.setStackTrace(getStackTrace(e));
            } catch (ReflectionException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000296",
                        "Cannot get PendingTransactions attribute.", new Object[0]);
                
                overallStatus.setCode("Error");
                overallStatus.setMessageId("Cannot_get_pending_transactions");
                overallStatus.setMessageParameters(new String[] {e.toString()});
                overallStatus.setStackTrace(getStackTrace(e));
                break;
            } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000297",
                        "Cannot get PendingTransactions attribute.", new Object[0]);
                
                overallStatus.setCode("Error");
                overallStatus.setMessageId("Cannot_get_pending_transactions");
                overallStatus.setMessageParameters(new String[] {e.toString()});
                overallStatus.setStackTrace(getStackTrace(e));
                break;
            }
        }
        
        // The status entry is always appended last, so the array has at least one element.
        // Example: nodes with 3 and 2 pending transactions and no failures give 6 entries, the
        // last one carrying only the Ok status.
        SAP_ITSAMPendingTransactionData statusTx = new SAP_ITSAMPendingTransactionData();
        statusTx.setActionStatus(overallStatus);
        result.add(statusTx);
        
        // Typed toArray with an exactly sized array, so the list fills that array directly.
        return result.toArray(new SAP_ITSAMPendingTransactionData[result.size()]);
    }

	@Override
	public String getSystemCreationClassName() {
		return SystemCreationClassName;
	}
	@Override
	public String getSystemName() {
		return SystemName;
	}
	@Override
	public String getCreationClassName() {
		return CreationClassName;
	}
	@Override
	public String getName() {
		return Name;
	}
	@Override
	public String getPrimaryOwnerName() {
		return PrimaryOwnerName;
	}
	/**
	 * Setters exist only for the owner name, owner contact and EnabledDefault; values are stored
	 * as given, with no validation or null check.
	 */
	@Override
	public void setPrimaryOwnerName(String PrimaryOwnerName) {
		this.PrimaryOwnerName = PrimaryOwnerName;
	}
	@Override
	public String getPrimaryOwnerContact() {
		return PrimaryOwnerContact;
	}
	@Override
	public void setPrimaryOwnerContact(String PrimaryOwnerContact) {
		this.PrimaryOwnerContact = PrimaryOwnerContact;
	}
	@Override
	public String getStartMode() {
		return StartMode;
	}
	@Override
	public boolean getStarted() {
		return Started;
	}
	@Override
	public short getEnabledState() {
		return EnabledState;
	}
	@Override
	public String getOtherEnabledState() {
		return OtherEnabledState;
	}
	@Override
	public short getRequestedState() {
		return RequestedState;
	}
	@Override
	public short getEnabledDefault() {
		return EnabledDefault;
	}
	/**
	 * Any short is accepted; the value is not checked against RequestedState or EnabledState.
	 */
	@Override
	public void setEnabledDefault(short EnabledDefault) {
		this.EnabledDefault = EnabledDefault;
	}
	@Override
	public Date getTimeOfLastStateChange() {
		return TimeOfLastStateChange;
	}
	@Override
	public Date getInstallDate() {
		return InstallDate;
	}
	@Override
	public String getStatus() {
		return Status;
	}
	@Override
	public short[] getOperationalStatus() {
		return OperationalStatus;
	}
	@Override
	public String[] getStatusDescriptions() {
		return StatusDescriptions;
	}
	@Override
	public String getCaption() {
		return Caption;
	}
	@Override
	public String getDescription() {
		return Description;
	}
	@Override
	public String getElementName() {
		return ElementName;
	}

    /**
     * Looks up the single node MBean for nodeId and forwards all four identifiers unchanged,
     * nodeId included. Every failure path returns a data object holding only an Error status.
     */
    @Override
    public SAP_ITSAMExtendedPendingTransactionData retrievePendingTransactionInfo(
            String systemId, 
            int nodeId, 
            long tmStartupTime, 
            long transactionSeqNumber) {
        ObjectName mBeanName;
        
        try {
            // Throws IllegalStateException unless exactly one MBean matches, so an unknown node id
            // and a duplicate registration both end up in the catch below.
            mBeanName = queryMBeanForNode(nodeId);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000289",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean name for {0} cluster node.",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_extended_pending_transaction_info");
            // Message parameters are the transaction sequence number followed by the exception
            // text; the same pair is used in every error branch of this method.
            status.setMessageParameters(new String[] {
                    Long.toString(transactionSeqNumber), 
                    e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMExtendedPendingTransactionData res = new SAP_ITSAMExtendedPendingTransactionData();
            res.setActionStatus(status);
            return res;
        }
        
        try {
            // The signature array must match the node operation's parameter types. int and long
            // are given as primitive type names, while the arguments are autoboxed to Integer and
            // Long, and JMX matches them by that signature.
            CompositeData pti = (CompositeData)mBeanServer.invoke(mBeanName, "retrievePendingTransactionInfo", 
                    new Object[] {
                        systemId,
                        nodeId,
                        tmStartupTime,
                        transactionSeqNumber
                    }, new String[] {
                        String.class.getName(),
                        int.class.getName(),
                        long.class.getName(),
                        long.class.getName()
                    });
            
            // The node's CompositeData reply is converted into the typed extended data object and
            // returned without further checks.
            return SAP_ITSAMTransactionServiceManagementClusterWrapper.getSAP_ITSAMExtendedPendingTransactionDataForCData(pti);
        } catch (InstanceNotFoundException e) {
            // The node MBean was unregistered after the lookup, or (next branch) its operation
            // threw. Both are reported as Error, because there is no other node to fall back on.
            SimpleLogger.traceThrowable(100, location, 
                    "Cannot get pending transaction info for server node " + nodeId,
                    e);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_extended_pending_transaction_info");
            status.setMessageParameters(new String[] {
                    Long.toString(transactionSeqNumber), 
                    e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMExtendedPendingTransactionData res = new SAP_ITSAMExtendedPendingTransactionData();
            res.setActionStatus(status);
            return res;
        } catch (MBeanException e) {
            SimpleLogger.traceThrowable(100, location, 
                    "Cannot get pending transaction info for server node " + nodeId,
                    e);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_extended_pending_transaction_info");
            status.setMessageParameters(new String[] {
                    Long.toString(transactionSeqNumber), 
                    e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMExtendedPendingTransactionData res = new SAP_ITSAMExtendedPendingTransactionData();
            res.setActionStatus(status);
            return res;
        } catch (ReflectionException e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000298",
                    "Cannot get pending transaction info for server node {0}",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_extended_pending_transaction_info");
            status.setMessageParameters(new String[] {
                    Long.toString(transactionSeqNumber), 
                    e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMExtendedPendingTransactionData res = new SAP_ITSAMExtendedPendingTransactionData();
            res.setActionStatus(status);
            return res;
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000299",
                    "Cannot get pending transaction info for server node {0}",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_extended_pending_transaction_info");
            status.setMessageParameters(new String[] {
                    Long.toString(transactionSeqNumber), 
                    e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMExtendedPendingTransactionData res = new SAP_ITSAMExtendedPendingTransactionData();
            res.setActionStatus(status);
            return res;
        }
    }

    /**
     * Same lookup-then-invoke flow as retrievePendingTransactionInfo, but the node's reply is
     * itself a status, so it is converted and returned directly.
     */
    @Override
    public SAP_ITSAMJ2eeActionStatus abandonTransaction(
            String systemId, 
            int nodeId, 
            long tmStartupTime, 
            long transactionSeqNumber) {
        ObjectName mBeanName;
        
        try {
            mBeanName = queryMBeanForNode(nodeId);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000290",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean name for {0} cluster node.",
                    new Object[] { nodeId });
            
            // Unlike the invoke failures below, this status carries no stack trace, only the
            // sequence number and the exception text.
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            
            return status;
        }
        
        
        try {
            // The node answers with a CompositeData status, which the wrapper turns into the
            // returned action status.
            CompositeData error_cd = (CompositeData)mBeanServer.invoke(mBeanName, "abandonTransaction", 
                    new Object[] {
                        systemId,
                        nodeId,
                        tmStartupTime,
                        transactionSeqNumber
                    }, new String[] {
                        String.class.getName(),
                        int.class.getName(),
                        long.class.getName(),
                        long.class.getName()
                    });

            
            return SAP_ITSAMTransactionServiceManagementClusterWrapper.getSAP_ITSAMJ2eeActionStatusForCData(error_cd);
        } catch (InstanceNotFoundException e) {
            SimpleLogger.traceThrowable(100, location, 
                    "Cannot abandon transaction in server node " + nodeId,
                    e);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        } catch (MBeanException e) {
            SimpleLogger.traceThrowable(100, location, 
                    "Cannot abandon transaction in server node " + nodeId,
                    e);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        } catch (ReflectionException e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000300",
                    "Cannot abandon transaction in server node {0}",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000301",
                    "Cannot abandon transaction in server node {0}",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        }
    }
    
    /**
     * Mirrors abandonTransaction for the forgetTransaction node operation, with its own message ID
     * and trace IDs.
     */
    @Override
    public SAP_ITSAMJ2eeActionStatus forgetTransaction(
            String systemId, 
            int nodeId, 
            long tmStartupTime, 
            long transactionSeqNumber) {
        ObjectName mBeanName;
        
        try {
            mBeanName = queryMBeanForNode(nodeId);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000291",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean name for {0} cluster node.",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            return status;
        }
        
        
        try {
            // Uses the same four-argument signature as the other forwarded operations; a change to
            // the node operation's parameters must be repeated in all three.
            CompositeData error_cd = (CompositeData)mBeanServer.invoke(mBeanName, "forgetTransaction", 
                    new Object[] {
                        systemId,
                        nodeId,
                        tmStartupTime,
                        transactionSeqNumber
                    }, new String[] {
                        String.class.getName(),
                        int.class.getName(),
                        long.class.getName(),
                        long.class.getName()
                    });

            
            return SAP_ITSAMTransactionServiceManagementClusterWrapper.getSAP_ITSAMJ2eeActionStatusForCData(error_cd);
        } catch (InstanceNotFoundException e) {
            SimpleLogger.traceThrowable(100, location, 
                    "Cannot forget transaction in server node " + nodeId,
                    e);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        } catch (MBeanException e) {
            SimpleLogger.traceThrowable(100, location, 
                    "Cannot forget transaction in server node " + nodeId,
                    e);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        } catch (ReflectionException e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000302",
                    "Cannot forget transaction in server node {0}",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000303",
                    "Cannot forget transaction in server node {0}",
                    new Object[] { nodeId });
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("UNEXPECTED_EXCEPTION_DURING_FORGET_TRANSACTION_TXid");
            status.setMessageParameters(new String[] { Long.toString(transactionSeqNumber), e.toString() });
            status.setStackTrace(getStackTrace(e));
            
            return status;
        }
    }

    /**
     * Best effort: each node is cleared independently and nothing is returned, so callers cannot
     * tell whether every node was cleared.
     */
    @Override
    public void clearTransactionsStatistics() {
        Set<ObjectName> names;
        try {
            names = queryPerNodeMBeansNames();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000287",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean names.", new Object[0]);
            // Without the node list there is nothing to clear; the failure is only traced.
            return;
        }
        
        for (ObjectName objName : names) {
            try {
                // Unlike the read operations, no branch breaks the loop: every failure is traced
                // and the remaining nodes are still cleared.
                mBeanServer.invoke(objName, "clearTransactionsStatistics", new Object[0], new String[0]);                
                
                
            } catch (InstanceNotFoundException e) {
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot clear transaction statistics in a server node. This node's statistics will not be cleared.",
                        e);
            } catch (MBeanException e) {
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot clear transaction statistics in a server node. This node's statistics will not be cleared.",
                        e);
            } catch (ReflectionException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000304",
                        "Cannot clear transaction statistics in a server node. This node's statistics will not be cleared.", new Object[0]);
            } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000305",
                        "Cannot clear transaction statistics in a server node. This node's statistics will not be cleared.", new Object[0]);
            }
        }
    }

    /**
     * Has no effect; getStarted keeps returning false.
     */
    @Override
    public void StartService() {
    }

    /**
     * Has no effect on any field.
     */
    @Override
    public void StopService() {
    }

    /**
     * Records the requested state, which getRequestedState returns later. EnabledState is left as
     * is, TimeoutPeriod is not used and no job name is returned.
     */
    @Override
    public ObjectName RequestStateChange(short RequestedState, Date TimeoutPeriod) {
        this.RequestedState = RequestedState;
        return null;
    }

    /**
     * Property-list pattern: any domain and any other key properties, as long as cimclass equals
     * the node class. The null query expression adds no further filter, so an empty set is a
     * normal result when no node is registered.
     */
    private Set<ObjectName> queryPerNodeMBeansNames() {
        try {
            return mBeanServer.queryNames(new ObjectName("*:*,cimclass=SAP_ITSAMTransactionServiceManagementNode"), null);
        } catch (MalformedObjectNameException e) {
            // Both failures are wrapped in IllegalStateException with the cause attached; every
            // caller catches Exception around this call and converts it to a status or a trace.
            throw new IllegalStateException(
                "Cannot lookup SAP_ITSAMTransactionServiceManagementNode MBean.", e);
        } catch (NullPointerException e) {
            // Reached when the MBeanServer passed to the constructor was null.
            throw new IllegalStateException(
                "Cannot lookup SAP_ITSAMTransactionServiceManagementNode MBean.", e);
        }
    }

    
    /**
     * Narrows the node pattern by the cluster-node key property. Example: nodeId 12 yields a
     * pattern ending in SAP_J2EEClusterNode=12. Zero matches, or two or more, both throw
     * IllegalStateException.
     */
    private ObjectName queryMBeanForNode(int nodeId) {
        try {
            Set<ObjectName> names = mBeanServer.queryNames(new ObjectName("*:*,cimclass=SAP_ITSAMTransactionServiceManagementNode,SAP_J2EEClusterNode=" 
                    + nodeId), null);
            
            // Exactly one match is required, so the forwarded operation never picks arbitrarily
            // among several registrations.
            if (names.size() != 1) {
                throw new IllegalStateException(
                        "Cannot lookup single SAP_ITSAMTransactionServiceManagementNode MBean for node " + nodeId);
            }
            
            // This is the only element, since the size check above passed.
            return names.iterator().next();
        } catch (MalformedObjectNameException e) {
            throw new IllegalStateException(
                    "Cannot lookup single SAP_ITSAMTransactionServiceManagementNode MBean for node " + nodeId);
        } catch (NullPointerException e) {
            throw new IllegalStateException(
                    "Cannot lookup single SAP_ITSAMTransactionServiceManagementNode MBean for node " + nodeId);
        }
    }

    /**
     * Merges array-valued statistics from every node by entry name. Example: node A reports
     * entries db1 and db2, and node B reports db1. The map ends with db1 holding both
     * contributions and db2 holding one, so the result has two elements.
     */
    private SAP_ITSAMTransactionStatisticsData[] sumTransactionStatisticsArrays(String attributeName, 
            String caption, String description, String elementName) {
        Set<ObjectName> mBeansNames;
        // Keyed by the name each entry reports. It is a HashMap, so the order of the returned
        // array is unspecified.
        Map<String, TransactionStatisticsHolder> statistics = new HashMap<String, TransactionStatisticsHolder>();
        try {
            mBeansNames = queryPerNodeMBeansNames();
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, location, e, 
                    "ASJ.trans.000288",
                    "Error while trying to query SAP_ITSAMTransactionServiceManagementNode MBean names.", new Object[0]);
            
            SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
            status.setCode("Error");
            status.setMessageId("Cannot_get_transaction_statistics");
            status.setMessageParameters(new String[] {e.toString()});
            status.setStackTrace(getStackTrace(e));
            
            SAP_ITSAMTransactionStatisticsData res = new SAP_ITSAMTransactionStatisticsData();
            res.setActionStatus(status);
            // After a failed lookup the result is a one-element array holding only the Error
            // status, unlike the empty array returned when lookups succeed but no entries are
            // collected.
            return new SAP_ITSAMTransactionStatisticsData[] { res };
        }
        
        // Error kinds break out of the loop; InstanceNotFoundException and MBeanException only
        // skip the node.
        for (ObjectName objName : mBeansNames) {
            try {
                // The attribute name selects per-RM or per-classifier data; a reply that is not a
                // CompositeData array lands in the generic Exception branch.
                CompositeData[] attr_cd = (CompositeData[])mBeanServer.getAttribute(objName, attributeName); 
                SAP_ITSAMTransactionStatisticsData[] attributes = SAP_ITSAMTransactionServiceManagementClusterWrapper.getSAP_ITSAMTransactionStatisticsDataArrForCData(attr_cd);
                // An entry seen for the first time seeds a new holder from itself; later entries
                // with the same name are added to that holder.
                for (SAP_ITSAMTransactionStatisticsData attr : attributes) {
                    String statsName = attr.getName();
                    
                    if (statistics.containsKey(statsName)) {
                        statistics.get(statsName).addTransactionStatistics(attr);
                    } else {
                        statistics.put(statsName, new TransactionStatisticsHolder(attr));
                    }
                }
            } catch (AttributeNotFoundException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000306",
                        "Cannot get {0} attribute.", new Object[] { attributeName });
                
                String stackTrace = getStackTrace(e);
                // The status is set only on holders that exist at this point, so entries from
                // nodes not yet read never get one. If the failure happens on the first node, the
                // map is empty, the status is attached nowhere and an empty array is returned.
                for (TransactionStatisticsHolder stat : statistics.values()) {
                    stat.setActionStatus("Error", "Cannot_get_transaction_statistics", 
                            new String[] { e.toString() }, stackTrace);
                }
                break;
            } catch (InstanceNotFoundException e) {
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot get " + attributeName + " attribute. This node's statistics will be skipped.",
                        e);
                
                // The Warning for the skipped node is again applied only to holders collected so
                // far; holders created from later nodes do not receive it.
                String stackTrace = getStackTrace(e);
                for (TransactionStatisticsHolder stat : statistics.values()) {
                    stat.setActionStatus("Warning", "Transaction_statistics_may_not_be_full", 
                            new String[] { e.toString() }, stackTrace);
                }
            } catch (MBeanException e) {
                SimpleLogger.traceThrowable(100, location, 
                        "Cannot get " + attributeName + " attribute. This node's statistics will be skipped.",
                        e);
                
                String stackTrace = getStackTrace(e);
                for (TransactionStatisticsHolder stat : statistics.values()) {
                    stat.setActionStatus("Warning", "Transaction_statistics_may_not_be_full", 
                            new String[] { e.toString() }, stackTrace);
                }
            } catch (ReflectionException e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000307",
                        "Cannot get {0} attribute.", new Object[] { attributeName });
                
                String stackTrace = getStackTrace(e);
                for (TransactionStatisticsHolder stat : statistics.values()) {
                    stat.setActionStatus("Error", "Cannot_get_transaction_statistics", 
                            new String[] { e.toString() }, stackTrace);
                }
                break;
            } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, 
                        "ASJ.trans.000308",
                        "Cannot get {0} attribute.", new Object[] { attributeName });
                
                String stackTrace = getStackTrace(e);
                for (TransactionStatisticsHolder stat : statistics.values()) {
                    stat.setActionStatus("Error", "Cannot_get_transaction_statistics", 
                            new String[] { e.toString() }, stackTrace);
                }
                break;
            }
        }
        
        
        // One element per distinct name, each converted with its name plus the shared caption,
        // description and element name.
        SAP_ITSAMTransactionStatisticsData[] result = new SAP_ITSAMTransactionStatisticsData[statistics.size()];
        int i = 0;
        // Each key is looked up again; i ends equal to the array length because the map is not
        // modified during this loop.
        for (String statsName : statistics.keySet()) {
            result[i++] = statistics.get(statsName).toSAP_ITSAMTransactionStatisticsData(
                    statsName, caption, description, elementName);
        }
        return result;
    }

    /**
     * Renders the full stack trace, including chained causes, into a string for the action status;
     * ByteArrayOutputStream.toString decodes it with the platform default charset.
     */
    private static final String getStackTrace(Throwable e) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      e.printStackTrace(new PrintStream(baos));
      return baos.toString();
    }

}
