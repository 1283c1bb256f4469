-- Tables of the WS-ReliableMessaging service (com.sap.engine.services.wsrm.main.db), reached through
-- the data source jdbc/SAP/WSRM: the sequences a destination accepted, by sequence id and direction
-- ('Inbound'; ReliableMessagingHandler), the logical sequence ids of the consumer API mapped to the
-- technical ids of their sequences (SequenceMonitoringHandler) and the persisted message ids mapped to
-- the monitoring (WS-Addressing) message ids (MessageMonitoringHandler). The messages themselves are
-- kept by the messaging system (its table BC_MSG, protocol 'WS-RM'); a mapping whose message is gone
-- from there is removed when the messaging system reports deleted messages.
CREATE TABLE IF NOT EXISTS BC_WSRM_SEQUENCE (
  ID VARCHAR(255) NOT NULL,
  DIRECTION VARCHAR(10) NOT NULL,
  LOG_SEQ_ID VARCHAR(255),
  START_TIME BIGINT,
  EXPIRE_TIME BIGINT,
  CUR_MSG_NUM BIGINT,
  LAST_MSG_NUM BIGINT,
  ACKS_TO VARCHAR(1000),
  TERM_TO VARCHAR(1000),
  ACK_RANGES VARCHAR(4000),
  PRIMARY KEY (ID, DIRECTION)
);

CREATE TABLE IF NOT EXISTS BC_WSRM_SEQ_MAP (
  LOGICAL_ID VARCHAR(255) NOT NULL PRIMARY KEY,
  TECHNICAL_ID VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS BC_WSRM_MSG_ID (
  ID VARCHAR(255) NOT NULL PRIMARY KEY,
  MON_ID VARCHAR(255) NOT NULL
);
