package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.JobRuleFilter;
import com.sap.engine.interfaces.messaging.api.job.SearchCondition;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Implementation of the {@link JobRuleFilter} interface.
 *
 */
public class JobRuleFilterImpl implements JobRuleFilter
{
  //Filter fields
  private final static String toPartyField = "TO_PARTY_NAME";
  private final static String fromPartyField = "FROM_PARTY_NAME";
  private final static String toServiceField = "TO_SERVICE_NAME";
  private final static String fromServiceField = "FROM_SERVICE_NAME";
  private final static String actionField = "ACTION_NAME";
  private final static String actionTypeField = "ACTION_TYPE";
  private final static String connectionField = "CONN_NAME";
  private final static String deliverySemanticsField = "DELIVERY_SEMANTICS";
  private final static String protocolField = "MSG_PROTOCOL";
  private final static String transportField = "TRANSPORT";
  private final static String sequenceIdField = "SEQUENCE_ID";
  private final static String scenarioIdField = "SCENARIO_ID";
  private final static String errorCodeField = "ERROR_CODE";
  private final static int NO_FIELD = 0;
  private final static int FIELD_TO_PARTY = 1;
  private final static int FIELD_FROM_PARTY = 2;
  private final static int FIELD_TO_SERVICE = 3;
  private final static int FIELD_FROM_SERVICE = 4;
  private final static int FIELD_ACTION = 5;
  private final static int FIELD_ACTION_TYPE = 6;
  private final static int FIELD_CONNECTION = 7;
  private final static int FIELD_DELIVERY_SEMANTICS = 8;
  private final static int FIELD_PROTOCOL = 9;
  private final static int FIELD_TRANSPORT = 10;
  private final static int FIELD_SEQUENCE_ID = 11;
  private final static int FIELD_SCENARIO_ID = 12;
  private final static int FIELD_ERROR_CODE = 13;

  //Filter operations
  private final static String equalsOp = "EQUALS";
  private final static String containsOp = "CONTAINS";
  private final static String notEqualsOp = "NOT_EQUALS";
  private final static int NO_OP = 0;
  private final static int OP_EQUALS = 1;
  private final static int OP_CONTAINS = 2;
  private final static int OP_NOT_EQUALS = 3;

  private LinkedList<SearchCondition> toParty = null;
  private LinkedList<SearchCondition> fromParty = null;
  private LinkedList<SearchCondition> toService = null;
  private LinkedList<SearchCondition> fromService = null;
  private LinkedList<SearchCondition> action = null;
  private LinkedList<SearchCondition> actionType = null;
  private LinkedList<SearchCondition> connection = null;
  private LinkedList<SearchCondition> deliverySemantics = null;
  private LinkedList<SearchCondition> protocol = null;
  private LinkedList<SearchCondition> transport = null;
  private LinkedList<SearchCondition> sequenceId = null;
  private LinkedList<SearchCondition> scenarioId = null;
  private LinkedList<SearchCondition> errorCode = null;

  /**
   * Sole constructor.
   * @param ruleDefinition The definition line from which the rule filter is created.
   */
  public JobRuleFilterImpl(String ruleDefinition)
  {
    // A null definition makes the StringTokenizer throw NullPointerException. An empty definition
    // leaves every condition list null.
    createFilter(ruleDefinition);
  }

  /**
   * Creates the filter for the passed rule definition.
   * 
   * @param ruleDefinition The definition line for which the filter is created.
   */
  private void createFilter(String ruleDefinition)
  {
    //Tokenize the filter based on " " separator
    StringTokenizer tokenizer = new StringTokenizer(ruleDefinition, " ");

    // Tokens are read in groups of field, operator and value. An unknown field token is dropped on
    // its own, so parsing resumes at the next token and may fall out of step with the groups. A
    // known field or operator with nothing after it makes nextToken throw NoSuchElementException,
    // so a truncated definition fails the constructor.
    while (tokenizer.hasMoreTokens()) {
      // Field names are matched case-insensitively, so "to_party_name" and "TO_PARTY_NAME" select
      // the same list.
      int fieldType = getFieldType(tokenizer.nextToken());
      if (fieldType != NO_FIELD) {
        // When the operator is unknown, the field and operator tokens are both consumed and the
        // following token is read as a new field name. For example "TO_PARTY LIKE X" gives no
        // condition, and "X" is then tested as a field.
        int opType = getOpType(tokenizer.nextToken());
        if (opType != NO_OP) {
          String value = tokenizer.nextToken();
          addField(fieldType, opType, value);
        }
      }
    }
  }

  /**
   * Maps the passed field string token to a field type constant;
   * 
   * @param token The field string token.
   * @return The constant type of the field or NO_FIELD if the token does
   *         not represent any of the supported fields.
   */
  private int getFieldType(String token)
  {
    // NO_FIELD is 0 and is the sentinel createFilter checks. A new field constant must be non-zero
    // and must also get a case in addField, or its conditions are silently dropped.
    int type = NO_FIELD;
    if (token.equalsIgnoreCase(toPartyField))
      type = FIELD_TO_PARTY;
    else if (token.equalsIgnoreCase(fromPartyField))
      type = FIELD_FROM_PARTY;
    else if (token.equalsIgnoreCase(toServiceField))
      type = FIELD_TO_SERVICE;
    else if (token.equalsIgnoreCase(fromServiceField))
      type = FIELD_FROM_SERVICE;
    else if (token.equalsIgnoreCase(actionField))
      type = FIELD_ACTION;
    else if (token.equalsIgnoreCase(actionTypeField))
      type = FIELD_ACTION_TYPE;
    else if (token.equalsIgnoreCase(connectionField))
      type = FIELD_CONNECTION;
    else if (token.equalsIgnoreCase(deliverySemanticsField))
      type = FIELD_DELIVERY_SEMANTICS;
    else if (token.equalsIgnoreCase(protocolField))
      type = FIELD_PROTOCOL;
    else if (token.equalsIgnoreCase(transportField))
      type = FIELD_TRANSPORT;
    else if (token.equalsIgnoreCase(sequenceIdField))
      type = FIELD_SEQUENCE_ID;
    else if (token.equalsIgnoreCase(scenarioIdField))
      type = FIELD_SCENARIO_ID;
    else if (token.equalsIgnoreCase(errorCodeField))
      type = FIELD_ERROR_CODE;
    return type;
  }

  /**
   * Maps the passed operation string token to an operation type constant;
   * 
   * @param token The operation string token.
   * @return The constant type of the operation or NO_OP if the token does
   *         not represent any of the supported operations.
   */
  private int getOpType(String token)
  {
    // NO_OP is 0 and makes createFilter skip the value token. The default in
    // SearchConditionImpl.getOperator is never reached for values produced by parsing.
    int type = NO_OP;
    if (token.equalsIgnoreCase(equalsOp))
      type = OP_EQUALS;
    else if (token.equalsIgnoreCase(containsOp))
      type = OP_CONTAINS;
    else if (token.equalsIgnoreCase(notEqualsOp))
      type = OP_NOT_EQUALS;
    return type;
  }

  /**
   * Adds the search condition for the passed filter parameters.
   * 
   * @param field The field name.
   * @param operator The operator between the field and the value.
   * @param value The value to be searched for.
   */
  private void addField(int field, int operator, String value)
  {
    // Each field keeps its own list, and a list is created only when its first condition arrives.
    // A field that is never named therefore stays null rather than empty. Repeating a field
    // appends another condition, so "ACTION_NAME EQUALS a ACTION_NAME EQUALS b" gives a list of
    // two.
    switch(field) {
    case FIELD_TO_PARTY:
      if (toParty == null)
        toParty = new LinkedList<SearchCondition>();
      toParty.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_FROM_PARTY:
      if (fromParty == null)
        fromParty = new LinkedList<SearchCondition>();
      fromParty.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_TO_SERVICE:
      if (toService == null)
        toService = new LinkedList<SearchCondition>();
      toService.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_FROM_SERVICE:
      if (fromService == null)
        fromService = new LinkedList<SearchCondition>();
      fromService.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_ACTION:
      if (action == null)
        action = new LinkedList<SearchCondition>();
      action.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_ACTION_TYPE:
      if (actionType == null)
        actionType = new LinkedList<SearchCondition>();
      actionType.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_CONNECTION:
      if (connection == null)
        connection = new LinkedList<SearchCondition>();
      connection.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_DELIVERY_SEMANTICS:
      if (deliverySemantics == null)
        deliverySemantics = new LinkedList<SearchCondition>();
      deliverySemantics.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_PROTOCOL:
      if (protocol == null)
        protocol = new LinkedList<SearchCondition>();
      protocol.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_TRANSPORT:
      if (transport == null)
        transport = new LinkedList<SearchCondition>();
      transport.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_SEQUENCE_ID:
      if (sequenceId == null)
        sequenceId = new LinkedList<SearchCondition>();
      sequenceId.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_SCENARIO_ID:
      if (scenarioId == null)
        scenarioId = new LinkedList<SearchCondition>();
      scenarioId.add(new SearchConditionImpl(operator, value));
      break;
    case FIELD_ERROR_CODE:
      if (errorCode == null)
        errorCode = new LinkedList<SearchCondition>();
      errorCode.add(new SearchConditionImpl(operator, value));
      break;
    }
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getToPartyField()
   */
  public String getToPartyField()
  {
    // The field getters return the fixed column name, whether or not any condition exists for that
    // field.
    return toPartyField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getToParty()
   */
  public LinkedList<SearchCondition> getToParty()
  {
    // This returns null when no TO_PARTY_NAME condition was parsed or set. Callers treat null as
    // "no constraint on this field".
    return toParty;
  }

  /**
   * Sets the list of to party search conditions.
   * 
   * @param toParty The list of to party search conditions.
   */
  public void setToParty(LinkedList<SearchCondition> toParty)
  {
    // This replaces the parsed list outright. Passing null removes every condition for the field.
    this.toParty = toParty;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getFromPartyField()
   */
  public String getFromPartyField()
  {
    return fromPartyField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getFromParty()
   */
  public LinkedList<SearchCondition> getFromParty()
  {
    return fromParty;
  }

  /**
   * Sets the list of from party search conditions.
   * 
   * @param fromParty The list of from party search conditions.
   */
  public void setFromParty(LinkedList<SearchCondition> fromParty)
  {
    this.fromParty = fromParty;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getToServiceField()
   */
  public String getToServiceField()
  {
    return toServiceField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getToService()
   */
  public LinkedList<SearchCondition> getToService()
  {
    return toService;
  }

  /**
   * Sets the list of to service search conditions.
   * 
   * @param toService The list of to service search conditions.
   */
  public void setToService(LinkedList<SearchCondition> toService)
  {
    this.toService = toService;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getFromServiceField()
   */
  public String getFromServiceField()
  {
    return fromServiceField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getFromService()
   */
  public LinkedList<SearchCondition> getFromService()
  {
    return fromService;
  }

  /**
   * Sets the list of from service search conditions.
   * 
   * @param fromService The list of from service search conditions.
   */
  public void setFromService(LinkedList<SearchCondition> fromService)
  {
    this.fromService = fromService;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getActionField()
   */
  public String getActionField()
  {
    return actionField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getAction()
   */
  public LinkedList<SearchCondition> getAction()
  {
    return action;
  }

  /**
   * Sets the list of action search conditions.
   * 
   * @param action The list of action search conditions.
   */
  public void setAction(LinkedList<SearchCondition> action)
  {
    this.action = action;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getActionTypeField()
   */
  public String getActionTypeField()
  {
    return actionTypeField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getActionType()
   */
  public LinkedList<SearchCondition> getActionType()
  {
    return actionType;
  }

  /**
   * Sets the list of action type search conditions.
   * 
   * @param actionType The list of action type search conditions.
   */
  public void setActionType(LinkedList<SearchCondition> actionType)
  {
    this.actionType = actionType;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getConnectionField()
   */
  public String getConnectionField()
  {
    return connectionField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getConnection()
   */
  public LinkedList<SearchCondition> getConnection()
  {
    return connection;
  }

  /**
   * Sets the list of connection search conditions.
   * 
   * @param connection The list of connection search conditions.
   */
  public void setConnection(LinkedList<SearchCondition> connection)
  {
    this.connection = connection;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getDeliverySemanticsField()
   */
  public String getDeliverySemanticsField()
  {
    return deliverySemanticsField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getDeliverySemantics()
   */
  public LinkedList<SearchCondition> getDeliverySemantics()
  {
    return deliverySemantics;
  }

  /**
   * Sets the list of delivery semantics search conditions.
   * 
   * @param deliverySemantics The list of delivery semantics search conditions.
   */
  public void setDeliverySemantics(LinkedList<SearchCondition> deliverySemantics)
  {
    this.deliverySemantics = deliverySemantics;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getProtocolField()
   */
  public String getProtocolField()
  {
    return protocolField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getProtocol()
   */
  public LinkedList<SearchCondition> getProtocol()
  {
    return protocol;
  }

  /**
   * Sets the list of protocol search conditions.
   * 
   * @param protocol The list of protocol search conditions.
   */
  public void setProtocol(LinkedList<SearchCondition> protocol)
  {
    this.protocol = protocol;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getTransportField()
   */
  public String getTransportField()
  {
    return transportField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getTransport()
   */
  public LinkedList<SearchCondition> getTransport()
  {
    return transport;
  }

  /**
   * Sets the list of transport search conditions.
   * 
   * @param transport The list of transport search conditions.
   */
  public void setTransport(LinkedList<SearchCondition> transport)
  {
    this.transport = transport;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getSequenceIdField()
   */
  public String getSequenceIdField()
  {
    return sequenceIdField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getSequenceId()
   */
  public LinkedList<SearchCondition> getSequenceId()
  {
    return sequenceId;
  }

  /**
   * Sets the list of sequence id search conditions.
   * 
   * @param sequenceId The list of sequence id search conditions.
   */
  public void setSequenceId(LinkedList<SearchCondition> sequenceId)
  {
    this.sequenceId = sequenceId;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getScenarioId()
   */
  public LinkedList<SearchCondition> getScenarioId()
  {
    return scenarioId;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getScenarioIdField()
   */
  public String getScenarioIdField()
  {
    return scenarioIdField;
  }

  /**
   * Sets the list of scenario id search conditions.
   * 
   * @param scenarioId The list of scenario id search conditions.
   */
  public void setScenarioId(LinkedList<SearchCondition> scenarioId)
  {
    this.scenarioId = scenarioId;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getErrorCodeField()
   */
  public String getErrorCodeField()
  {
    return errorCodeField;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.messaging.api.job.JobRuleFilter#getErrorCode()
   */
  public LinkedList<SearchCondition> getErrorCode()
  {
    return errorCode;
  }

  /**
   * Sets the list of error code search conditions.
   * 
   * @param errorCode The list of error code search conditions.
   */
  public void setErrorCode(LinkedList<SearchCondition> errorCode)
  {
    this.errorCode = errorCode;
  }

  /**
   * This is an inner class, so each condition keeps a reference to its enclosing filter. The
   * operator holds one of the OP_ constants.
   */
  class SearchConditionImpl implements SearchCondition
  {
    int operator;
    String value;

    SearchConditionImpl(int operator, String value)
    {
      this.operator = operator;
      this.value = value;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.messaging.api.job.SearchCondition#getOperator()
     */
    public String getOperator()
    {
      String ret = null;
      // Each operator string includes surrounding spaces so it can be placed directly between a
      // column name and a quoted literal, as in "ACTION_NAME = 'x'".
      switch(operator) {
      case OP_EQUALS:
        ret = " = ";
        break;
      case OP_CONTAINS:
        ret = " LIKE ";
        break;
      case OP_NOT_EQUALS:
        ret = " <> ";
        break;
      default:
        ret = " = ";
      }
      return ret;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.interfaces.messaging.api.job.SearchCondition#getValue()
     */
    public String getValue()
    {
      // CONTAINS is turned into a LIKE pattern by wrapping the value in %. For example "abc"
      // becomes "%abc%". Any % or _ already in the value keeps its LIKE meaning. A null value
      // gives "%null%".
      if (operator == OP_CONTAINS)
        return "%" + value + "%";
      else
        return value;
    }
  }
}
