-- The session failover table (com.sap.engine.services.failover.db), written from the statements of
-- its SQLStatements: one row per application and session id; a serialized session of up to 2000
-- bytes is in SESSION_DATA, a longer one in LONG_SESSION_DATA (read as a BLOB); a NULL EXPIRATION
-- never expires. The session storage (SessionPersistentStorageImpl) and DBCleaner work on it
-- through the data source they are given; it is created where absent.
CREATE TABLE IF NOT EXISTS "BC_SESSIONFAILOVER" (
  "APP_NAME" varchar(256) NOT NULL,
  "SESSION_ID" varchar(256) NOT NULL,
  "SESSION_DATA" bytea,
  "LONG_SESSION_DATA" bytea,
  "EXPIRATION" timestamp,
  PRIMARY KEY ("APP_NAME", "SESSION_ID")
);
