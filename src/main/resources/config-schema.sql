-- Tables of the configuration manager's database persistence (PostgreSQL).
-- Derived from the statements of DBAccessDefault and PersistenceHandlerImpl
-- (com.sap.engine.core.configuration.impl.persistence.rdbms): names are quoted upper case as
-- the statements write them; byte columns are bytea. Lengths follow the limits the
-- configuration manager checks: paths and entry names up to 256 characters, the path prefix
-- is the first 84 characters of the path, strings over 1300 characters and byte values over
-- 2000 bytes go to FBLOB.

-- One row per configuration: CID is the key, PARENTCID the parent's CID, PATHHASH the hash
-- code of CPATH, CTYPE the configuration type and its flags.
CREATE TABLE IF NOT EXISTS "J2EE_CONFIG" (
  "CID"         BIGINT        NOT NULL,
  "PARENTCID"   BIGINT        NOT NULL,
  "CPATH"       VARCHAR(256)  NOT NULL,
  "LINKEDCPATH" VARCHAR(256),
  "PATHHASH"    INTEGER       NOT NULL,
  "CACHEMODE"   INTEGER       NOT NULL,
  "PATHPREFIX"  VARCHAR(84)   NOT NULL,
  "CTYPE"       INTEGER       NOT NULL,
  CONSTRAINT "J2EE_CONFIG_PK" PRIMARY KEY ("CID")
);
CREATE INDEX IF NOT EXISTS "J2EE_CONFIG_PATHHASH" ON "J2EE_CONFIG" ("PATHHASH");
CREATE INDEX IF NOT EXISTS "J2EE_CONFIG_PARENTCID" ON "J2EE_CONFIG" ("PARENTCID");
CREATE INDEX IF NOT EXISTS "J2EE_CONFIG_PATHPREFIX" ON "J2EE_CONFIG" ("PATHPREFIX" varchar_pattern_ops);

-- One row per entry or file of a configuration: ISFILE is 0 for an entry, 2 for an internal
-- entry, 1 for a file; NAMEHASH is the hash code of NAME; DTYPE holds the value type and its
-- flags; the value is in VBIGINT, VDOUBLE, VSTR, VBYTES or FBLOB (a file's content is in FBLOB).
CREATE TABLE IF NOT EXISTS "J2EE_CONFIGENTRY" (
  "CID"      BIGINT           NOT NULL,
  "NAMEHASH" INTEGER          NOT NULL,
  "NAME"     VARCHAR(256)     NOT NULL,
  "ISFILE"   INTEGER          NOT NULL,
  "DTYPE"    INTEGER          NOT NULL,
  "VBIGINT"  BIGINT,
  "VDOUBLE"  DOUBLE PRECISION,
  "VSTR"     VARCHAR(1300),
  "VBYTES"   BYTEA,
  "FBLOB"    BYTEA,
  CONSTRAINT "J2EE_CONFIGENTRY_PK" PRIMARY KEY ("CID", "NAMEHASH", "NAME", "ISFILE")
);

-- Key sequences: the next value of each sequence, changed only when unchanged since read.
CREATE TABLE IF NOT EXISTS "J2EE_KEYSEQUENCE" (
  "SEQUENCE_ID" BIGINT NOT NULL,
  "INC_VALUE"   BIGINT NOT NULL,
  CONSTRAINT "J2EE_KEYSEQUENCE_PK" PRIMARY KEY ("SEQUENCE_ID")
);
