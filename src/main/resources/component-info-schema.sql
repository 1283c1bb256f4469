-- Tables of the class to component map (com.sap.engine.component.info.per, PostgreSQL), written
-- from the statements of its repositories; names are unquoted as they write them. The handler
-- (ClassToComponentMapHandler) works on them over the connections it is given; they are created
-- where absent.

-- One row per component: CID is the key (from sequence 1 of BC_COMP_SEQ), name and vendor are
-- unique together, CTYPE is one of the TYPE_ values, CISRC one of the INFO_SOURCE_ values.
CREATE TABLE IF NOT EXISTS BC_COMP_INFO (
  CID    INTEGER      NOT NULL,
  CNAME  VARCHAR(256) NOT NULL,
  VENDOR VARCHAR(256) NOT NULL,
  CTYPE  INTEGER      NOT NULL,
  CISRC  INTEGER      NOT NULL,
  PRIMARY KEY (CID),
  UNIQUE (CNAME, VENDOR)
);

-- One row per class of a component: the MD5 of the class name's UTF-8 bytes, bytes 0-7 in
-- CLHASHA and 8-15 in CLHASHB.
CREATE TABLE IF NOT EXISTS BC_COMP_CLS (
  CID     INTEGER NOT NULL,
  CLHASHA BIGINT  NOT NULL,
  CLHASHB BIGINT  NOT NULL,
  PRIMARY KEY (CID, CLHASHA, CLHASHB)
);
CREATE INDEX IF NOT EXISTS BC_COMP_CLS_HASH ON BC_COMP_CLS (CLHASHA, CLHASHB);

-- The sequences: the last value given out, changed only when unchanged since read.
CREATE TABLE IF NOT EXISTS BC_COMP_SEQ (
  SEQUENCE_ID INTEGER NOT NULL,
  INC_VALUE   INTEGER NOT NULL,
  PRIMARY KEY (SEQUENCE_ID)
);
