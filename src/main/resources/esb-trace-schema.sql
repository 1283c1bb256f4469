-- Tables of the ESB call trace of the SCA interfaces (com.sap.engine.interfaces.sca.logtrace.impl), reached
-- through the data source /jdbc/SAP/WS_LOG_TRACE: a row of ESB_CALLS per traced call (DBController.flushToDB,
-- searchCallEntries, getDetails; statuses S/E/U and directions I/O as CallEntry writes them, NETTO_TIME the
-- call's duration in milliseconds) and its headers in ESB_CALL_HEADERS (keys of at most 64, values of at most
-- 512 characters); headers of calls deleted for age or count are removed with them (deleteCallEntries).
CREATE TABLE IF NOT EXISTS ESB_CALLS (
  ID VARCHAR(255) NOT NULL PRIMARY KEY,
  START_TRC_ID VARCHAR(255),
  END_TRC_ID VARCHAR(255),
  START_TIME TIMESTAMP,
  END_TIME TIMESTAMP,
  THREAD_NAME VARCHAR(1000),
  STATUS VARCHAR(1),
  CORRELATOR_ID BIGINT,
  IN_PAYLOAD_TRC_ID VARCHAR(255),
  OUT_PAYLOAD_TRC_ID VARCHAR(255),
  USER_NAME VARCHAR(255),
  SERVER_NODE INTEGER,
  INTERNAL_NAME VARCHAR(255),
  INTERFACE_NAME VARCHAR(255),
  INTERFACE_NS VARCHAR(1000),
  CONNECTIVITY_TYPE VARCHAR(64),
  TRANSACTION_ID VARCHAR(255),
  DIRECTION VARCHAR(1),
  SEMANTICS VARCHAR(64),
  REQ_MESSAGE_ID VARCHAR(255),
  RESP_MESSAGE_ID VARCHAR(255),
  NETTO_TIME BIGINT
);

CREATE TABLE IF NOT EXISTS ESB_CALL_HEADERS (
  CALL_ID VARCHAR(255) NOT NULL,
  HEADER_KEY VARCHAR(64) NOT NULL,
  HEADER_VALUE VARCHAR(512)
);
