package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.JobRule;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;

/**
 * Implementation of the {@link JobRule} interface.
 *
 */
public class JobRuleImpl implements JobRule
{
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobRuleImpl.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);
  /**
   * serialVersionUID fixes the serialized form of this class, so it must stay the same across
   * builds for stored rules to be read back.
   */
  private static final long serialVersionUID = 42L;

  private String ruleId;
  private String jobId;
  private String ruleDefinition;
  
  /**
   * Creates a rule with the passed rule id.
   */
  public JobRuleImpl(String ruleId, String jobId, String ruleDefinition)
  {
    // The entering and exiting trace calls bracket the constructor. Exiting is not reached if
    // construction throws.
    final String SIGNATURE = "JobRuleImpl(String, String, String)";
    TRACE.entering(SIGNATURE, ruleId, jobId, ruleDefinition);

    // The values are stored as given, with no null checks, and ruleDefinition is not parsed here.
    this.ruleId = ruleId;
    this.jobId = jobId;
    this.ruleDefinition = ruleDefinition;

    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Creates a rule with a newly generated rule id.
   */
  public JobRuleImpl(String jobId, String ruleDefinition)
  {
    final String SIGNATURE = "JobRuleImpl(String, String)";
    TRACE.entering(SIGNATURE, jobId, ruleDefinition);

    // Every call creates a fresh GUID generator. The GUID's string form becomes the rule id, so
    // two rules built this way get different ids.
    IGUIDGenerator gen = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
    IGUID guid = gen.createGUID();
    this.ruleId = guid.toString();
    this.jobId = jobId;
    this.ruleDefinition = ruleDefinition;

    TRACE.exiting(SIGNATURE);
  }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.messaging.api.job.JobRule#getRuleDefinition()
     */
    public String getRuleDefinition() {
        return ruleDefinition;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.messaging.api.job.JobRule#getRuleId()
     */
    public String getRuleId() {
        return ruleId;
    }
  
    /**
     * Sets the rule definition expression for this rule.
     * 
     * @param string The rule definition expression for this rule.
     */
    public void setRuleDefinition(String string) {
        // Changing the definition does not update any JobRuleFilterImpl that was already built
        // from the old text.
        ruleDefinition = string;
    }
  
    /**
     * Returns the id of the Job this rule is assigned to.
     * 
     * @return The id of the Job this rule is assigned to.
     */
    public String getJobId() {
        return jobId;
    }
  
    /**
     * Sets the id of the Job this rule is assigned to.
     * 
     * @param string The id of the Job this rule is assigned to.
     */
    public void setJobId(String string) {
        jobId = string;
    }
  
}
