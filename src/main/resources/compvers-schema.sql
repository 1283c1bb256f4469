-- The system component version store of the Deploy Controller (compvers.impl.CompVersManagerImpl):
-- one row per deployed component, COMPONENTTYPE DC for a development component (an SDA, with the
-- name and vendor of its software component in SCNAME and SCVENDOR, if it has one) or SC for a
-- software component (an SCA, SCNAME and SCVENDOR its own). Application administration reads the
-- development components of a software component from it.
CREATE TABLE IF NOT EXISTS BC_COMPVERS (
  NAME          VARCHAR(256) NOT NULL,
  VENDOR        VARCHAR(256) NOT NULL,
  COMPONENTTYPE VARCHAR(8)   NOT NULL,
  SCNAME        VARCHAR(256),
  SCVENDOR      VARCHAR(256)
);
