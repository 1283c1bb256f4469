-- Tables of the messaging system (com.sap.engine.messaging), written from the statements of its
-- message store, locks, flags, audit log, duplicate check, sequences, versions and status log.
-- The messaging service works on them through its data source or its direct JDBC settings
-- (messaging.jdbc); they are created where absent.

-- the messages of the store: one row per message id and direction
CREATE TABLE IF NOT EXISTS BC_MSG (
  MSG_ID varchar(100) NOT NULL,
  DIRECTION varchar(8) NOT NULL,
  MSG_BYTES bytea,
  PCI_KEY_NAME varchar(256),
  TIMES_FAILED integer DEFAULT 0,
  SENT_RECV_TIME timestamp,
  TRAN_DELV_TIME timestamp,
  STATUS varchar(20),
  CONN_NAME varchar(80),
  MSG_TYPE varchar(20),
  REF_TO_MSG_ID varchar(100),
  ADDRESS varchar(2000),
  TRANSPORT varchar(40),
  CREDENTIAL varchar(256),
  PP_USER varchar(256),
  PP_HASH bytea,
  TRAN_HEADER text,
  MSG_PROTOCOL varchar(40),
  CORRELATION_ID varchar(256),
  SEQUENCE_ID varchar(256),
  SCHEDULE_TIME timestamp,
  PERSIST_UNTIL timestamp,
  FROM_PARTY_NAME varchar(256),
  FROM_PARTY_TYPE varchar(256),
  TO_PARTY_NAME varchar(256),
  TO_PARTY_TYPE varchar(256),
  FROM_SERVICE_NAME varchar(256),
  FROM_SERVICE_TYPE varchar(256),
  TO_SERVICE_NAME varchar(256),
  TO_SERVICE_TYPE varchar(256),
  ACTION_NAME varchar(256),
  ACTION_TYPE varchar(256),
  SEQUENCE_NBR bigint,
  DELIVERY_SEMANTICS varchar(20),
  VALID_UNTIL timestamp,
  NODE integer,
  DSR_PASSPORT bytea,
  ERROR_CODE varchar(256),
  ERROR_CATEGORY varchar(256),
  RETRIES integer,
  RETRY_INTERVAL bigint,
  BYTES_LENGTH integer,
  BYTES_COMPRESSED varchar(1),
  UNCOMPRESSED_SIZE integer,
  VERS_NBR integer,
  VERS_WAS_EDITED varchar(1),
  VERS_CREATE_USER varchar(256),
  VERS_CREATE_DATE timestamp,
  VERS_CREATE_TYPE varchar(40),
  VERS_CREATE_SOURCE varchar(256),
  PRIORITY_TYPE varchar(1),
  PRIORITY integer,
  STAGE varchar(40),
  MSG_CLASS varchar(40),
  PARENT_MSG_ID varchar(100),
  RECV_ACTION_NAME varchar(256),
  RECV_ACTION_TYPE varchar(256),
  SCENARIO_ID varchar(256),
  SUB_SEQ integer,
  ROOT_MSG_ID varchar(100),
  PRIMARY KEY (MSG_ID, DIRECTION)
);

-- the earlier versions of the messages (VersionHandler), which the delete and archive jobs remove with them
CREATE TABLE IF NOT EXISTS BC_MSG_VERSION (
  MSG_ID varchar(100) NOT NULL,
  DIRECTION varchar(8) NOT NULL,
  STAGE varchar(40),
  VERS_NBR integer NOT NULL,
  VERS_CREATE_USER varchar(256),
  VERS_CREATE_DATE timestamp,
  VERS_CREATE_TYPE varchar(40),
  VERS_CREATE_SOURCE varchar(256),
  MSG_PROTOCOL varchar(40),
  TRAN_HEADER text,
  MSG_BYTES bytea,
  PCI_KEY_NAME varchar(256),
  BYTES_LENGTH integer,
  BYTES_COMPRESSED varchar(1),
  UNCOMPRESSED_SIZE integer,
  PRIMARY KEY (MSG_ID, DIRECTION, VERS_NBR)
);

-- locks of the cluster nodes (a row is a lock; its key makes it exclusive)
CREATE TABLE IF NOT EXISTS BC_MSG_LOCK (
  LOCK_TYPE varchar(40) NOT NULL,
  LOCK_NAME varchar(256) NOT NULL,
  LOCK_USER varchar(256),
  TIME_STAMP timestamp,
  NODE_ID integer,
  PRIMARY KEY (LOCK_TYPE, LOCK_NAME)
);

-- named flags
CREATE TABLE IF NOT EXISTS BC_MSG_FLAGS (
  NAME varchar(256) PRIMARY KEY,
  FLAG_VALUE varchar(2000)
);

-- the audit log entries of the messages
CREATE TABLE IF NOT EXISTS BC_MSG_AUDIT (
  MSG_ID varchar(100) NOT NULL,
  MSG_EXISTS varchar(1),
  TIME_STAMP timestamp,
  STATUS varchar(20),
  TEXT_KEY varchar(256),
  PARAM_0 varchar(256),
  PARAM_1 varchar(256),
  PARAM_2 varchar(256),
  PARAM_3 varchar(256),
  PARAM_4 varchar(256),
  AUDIT_DATA bytea
);

-- the system problems of the status collector (SystemMatrixVectorImpl)
CREATE TABLE IF NOT EXISTS BC_MSG_SYSLOG (
  SOURCE varchar(256),
  ERROR_CODE varchar(32),
  ERROR_TEXT varchar(2048),
  ERROR_CATEGORY integer,
  CONNECTION_NAME varchar(80),
  CAUSE text,
  TIME_STAMP timestamp,
  CLUSTER_NODE_ID integer
);

-- messages that are not processed further
CREATE TABLE IF NOT EXISTS BC_MSG_BLIST (
  MSG_ID varchar(100) NOT NULL,
  DIRECTION varchar(8) NOT NULL,
  PRIMARY KEY (MSG_ID, DIRECTION)
);

-- ids of the messages already received, for the duplicate check
CREATE TABLE IF NOT EXISTS BC_MSG_DUP_CHECK (
  MSG_ID varchar(100) NOT NULL,
  DIRECTION varchar(8) NOT NULL,
  PERSISTED_AT timestamp,
  PRIMARY KEY (MSG_ID, DIRECTION)
);

-- the receiver count rules of the queues (ReceiverCountRule)
CREATE TABLE IF NOT EXISTS BC_MSG_RECV_RULE (
  RULE_ID varchar(100) PRIMARY KEY,
  RULE_NAME varchar(200),
  TO_PARTY_NAME varchar(200),
  TO_SERVICE_NAME varchar(200),
  ACTION_NAME varchar(200),
  ACTION_TYPE varchar(200),
  RECV_COUNT integer,
  ENABLED smallint
);

-- the background jobs (delete, recover, archive, ...) of the job controller
CREATE TABLE IF NOT EXISTS BC_MSG_JOB (
  JOB_ID varchar(100) PRIMARY KEY,
  JOB_NAME varchar(256),
  JOB_TYPE varchar(40),
  START_DATE timestamp,
  RUN_INTERVAL bigint,
  NEXT_RUN timestamp,
  LAST_RUN timestamp,
  STATUS varchar(40),
  ERROR_TXT varchar(1000),
  LAST_CNT bigint,
  TOTAL_CNT bigint,
  EXECUTION_CNT integer,
  ACTIVE integer,
  CHANGE_DATE timestamp,
  CHANGE_USER varchar(256),
  MODE_FLAG integer
);

-- the rules that select the messages of a job
CREATE TABLE IF NOT EXISTS BC_MSG_JOB_RULE (
  RULE_ID varchar(100) PRIMARY KEY,
  JOB_ID varchar(100),
  RULE_DEF text
);

-- the parameters of a job
CREATE TABLE IF NOT EXISTS BC_MSG_JOB_PARAM (
  JOB_ID varchar(100) NOT NULL,
  PARAM_NAME varchar(256) NOT NULL,
  PARAM_VALUE varchar(2000),
  PRIMARY KEY (JOB_ID, PARAM_NAME)
);

-- the runs of the jobs' tasks (JobLogEntryImpl)
CREATE TABLE IF NOT EXISTS BC_MSG_JOB_LOG (
  SUB_TASK_ID varchar(36) PRIMARY KEY,
  JOB_ID varchar(36),
  JOB_RUN integer,
  NODE integer,
  TASK text,
  SUB_TASK text,
  START_TIME timestamp,
  END_TIME timestamp,
  RESULT text
);

-- the sequences (serialization contexts) of in-order messages and their status
CREATE TABLE IF NOT EXISTS BC_MSG_SEQ_STAT (
  SEQ_HASH varchar(100) PRIMARY KEY,
  SEQ_DEF varchar(2000),
  MSG_PROTOCOL varchar(40),
  DIRECTION varchar(8),
  SEQUENCE_ID varchar(256),
  CREATED_AT timestamp,
  STATUS varchar(40),
  LAST_MODIFICATION timestamp,
  RESTART_MSG_ID varchar(100)
);

-- the last sequence number given in a serialization context
CREATE TABLE IF NOT EXISTS BC_MSG_SEQ_NBR (
  CTX_HASH varchar(100) PRIMARY KEY,
  CONTEXT varchar(2000),
  SEQ_NBR bigint,
  LAST_MODIFICATION timestamp
);

-- the sub-sequences of a parent message's sequence
CREATE TABLE IF NOT EXISTS BC_MSG_SUBSEQ_MAP (
  PARENT_SC varchar(2000),
  PARENT_SEQ_NBR bigint,
  PARENT_MSG_ID varchar(100),
  PARENT_MSG_DIR varchar(8),
  SUB_SC varchar(2000),
  CHILD_MSG_SEQ_NUM bigint,
  CHILD_MSG_ID varchar(100),
  CHILD_MSG_DIR varchar(8)
);

-- the message log: the versions of a message logged at a location (DBMessageLoggerFactory)
CREATE TABLE IF NOT EXISTS BC_MSG_LOG (
  MSG_ID varchar(100) NOT NULL,
  DIRECTION varchar(8) NOT NULL,
  LOG_LOCATION varchar(40) NOT NULL,
  TO_PARTY_NAME varchar(256),
  FROM_PARTY_NAME varchar(256),
  TO_SERVICE_NAME varchar(256),
  FROM_SERVICE_NAME varchar(256),
  ACTION_NAME varchar(256),
  ACTION_TYPE varchar(256),
  REF_TO_MSG_ID varchar(100),
  CORRELATION_ID varchar(256),
  MSG_PROTOCOL varchar(40),
  MSG_TYPE varchar(20),
  DELIVERY_SEMANTICS varchar(20),
  LOG_TIME timestamp,
  LOG_NBR integer NOT NULL,
  MSG_BYTES bytea,
  PCI_KEY_NAME varchar(256),
  BYTES_LENGTH integer,
  BYTES_COMPRESSED varchar(1),
  UNCOMPRESSED_SIZE integer,
  TRAN_HEADER text,
  SCENARIO_ID varchar(256),
  MSG_CLASS varchar(40),
  STATUS varchar(20),
  ERROR_CODE varchar(256),
  PERSIST_UNTIL timestamp,
  PROC_STATE varchar(1),
  LAST_VERSION varchar(1),
  CONN_NAME varchar(80),
  PRIMARY KEY (MSG_ID, DIRECTION, LOG_LOCATION, LOG_NBR)
);

-- the status of logged messages kept apart from their log (read and removed, not written, here)
CREATE TABLE IF NOT EXISTS BC_MSG_LOG_STAT (
  MSG_ID varchar(100) NOT NULL,
  DIRECTION varchar(8) NOT NULL,
  LOG_NBR integer,
  STATUS varchar(20),
  ERROR_CODE varchar(256),
  PROC_STATE varchar(1),
  PERSIST_UNTIL timestamp,
  PRIMARY KEY (MSG_ID, DIRECTION)
);
