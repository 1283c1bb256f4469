package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * DBAccessDB2 is the DB2 specific implementation
 */
public class DBAccessDB2 extends DBAccessDefault {

  /**
   * Replaces the inherited subtree query with one that matches on the prefix column through LIKE,
   * using '#' as escape character so an escaped search path matches literally.
   */
  public static void buildPlatformSpecificStatements() {
    //   preparedStatements for selecting SubConfiguration
    SELECT_SUBCONFIG_TREE = "SELECT " + KEYCID_QUOTE + "," + PATH_QUOTE
                          + " FROM " + CONFIG_TABLE
                          + " WHERE " + PREFIX_QUOTE + " LIKE ? ESCAPE '#'";
  }

  
  /**
   * Read the configuration ids of the whole subtree below a given path.
   *
   * @param path the path for which we need the subtree
   * @return vector of Long values representing the configuration IDs
   * @exception SQLException for any databases error.
   */
  protected Vector getSubtree(ConfigurationPath path)
    throws SQLException {

    ResultSet CIDs = null;

    try {
      String parentPath = path.getPathString();
      // The prefix column holds at most PREFIX_LENGTH characters, so only that much of the path
      // can be matched in SQL; deeper paths are filtered again below.
      int substrLen = Math.min(PREFIX_LENGTH, parentPath.length());
      String searchPath = escapeSearchPath(
                          Utils.removeTrailingWhitespace(
                          parentPath.substring(0,substrLen)), "_");
      Vector result = new Vector();

      // The trailing % makes the query return every row whose prefix starts with the search path,
      // which may include siblings sharing a longer name.
      m_selectSubConfigTree.setString(1, searchPath + "%");
      CIDs = m_selectSubConfigTree.executeQuery();

      while (CIDs.next()) {
        String actualPath = CIDs.getString(PATH);
        // Appending "/" to both sides keeps only true descendants: for parent "a/b", "a/bc" is
        // rejected while "a/b/c" is kept; the length check excludes the parent itself.
        if (actualPath.length() > parentPath.length()
            && (actualPath + "/").startsWith(parentPath + "/")) {
          result.add(new Long(CIDs.getLong(KEYCID)));
        }
      }

      return result;
    } catch (SQLException sqle) {
      sqle.printStackTrace();
      throw sqle;
    } finally {
      if (CIDs != null) CIDs.close();
    }
  }
}
