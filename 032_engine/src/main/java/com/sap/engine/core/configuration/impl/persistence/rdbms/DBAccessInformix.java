package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * DBAccessInformix is the Informix specific implementation.
 *
 */
public class DBAccessInformix extends DBAccessDefault {

  /**
   * Build the SQL-statements specific to the Informix Database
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
      // Only the first PREFIX_LENGTH characters are stored in the prefix column, so the LIKE
      // search is limited to that length.
      int substrLen = Math.min(PREFIX_LENGTH, parentPath.length());
      String searchPath = escapeSearchPath(
                          Utils.removeTrailingWhitespace(
                          parentPath.substring(0,substrLen)), "_");
      Vector result = new Vector();

      // The % wildcard returns all rows starting with the search path, possibly including siblings
      // with longer names that need filtering.
      m_selectSubConfigTree.setString(1, searchPath + "%");
      CIDs = m_selectSubConfigTree.executeQuery();

      while (CIDs.next()) {
        String actualPath = CIDs.getString(PATH);
        // Matching on parentPath plus "/" accepts only real children: "a/b/c" passes for "a/b" but
        // "a/bc" does not, and the parent itself fails the length check.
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
