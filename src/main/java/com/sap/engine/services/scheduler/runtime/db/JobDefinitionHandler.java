package com.sap.engine.services.scheduler.runtime.db;

import com.sap.engine.services.scheduler.runtime.Environment;
import com.sap.scheduler.runtime.JobDefinition;
import com.sap.scheduler.runtime.JobDefinitionID;
import com.sap.scheduler.runtime.JobDefinitionName;
import com.sap.scheduler.runtime.JobParameterDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the deployed job definitions (BC_JOB_DEFINITIONS) and the parameters they declare
 * (BC_JOB_PARAM_DEFS).
 */
public class JobDefinitionHandler {

	private final Environment mEnvironment;

	public JobDefinitionHandler(Environment env) {
		mEnvironment = env;
	}

	/**
	 * The job definition of that id.
	 *
	 * @throws SQLException when there is none (SQL state 02000) or on a database error
	 */
	public JobDefinition getJobDefinitionById(JobDefinitionID id) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT NAME, APPLICATION_NAME FROM BC_JOB_DEFINITIONS WHERE ID = ?");
			try {
				ps.setBytes(1, id.getBytes());
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					throw new SQLException("Job definition with id \"" + id + "\" does not exist.", "02000");
				}
				JobDefinition definition = new JobDefinition(id, new JobDefinitionName(rs.getString(1)), rs.getString(2));
				definition.setParameters(getJobParameterDefinitions(conn, id));
				return definition;
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** The deployed (not removed) job definition of that name; null if there is none. */
	public JobDefinition getJobDefinitionByName(String name) throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT ID, APPLICATION_NAME FROM BC_JOB_DEFINITIONS WHERE NAME = ? AND REMOVE_DATE IS NULL");
			try {
				ps.setString(1, name);
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					return null;
				}
				JobDefinition definition = new JobDefinition(JobDefinitionID.parseID(rs.getBytes(1)), new JobDefinitionName(name), rs.getString(2));
				definition.setParameters(getJobParameterDefinitions(conn, definition.getJobDefinitionId()));
				return definition;
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** The deployed (not removed) job definitions, with their parameters, by name. */
	public JobDefinition[] getJobDefinitions() throws SQLException {
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT ID, NAME, APPLICATION_NAME FROM BC_JOB_DEFINITIONS WHERE REMOVE_DATE IS NULL ORDER BY NAME");
			try {
				ResultSet rs = ps.executeQuery();
				List<JobDefinition> definitions = new ArrayList<JobDefinition>();
				while (rs.next()) {
					JobDefinitionID id = JobDefinitionID.parseID(rs.getBytes(1));
					definitions.add(new JobDefinition(id, new JobDefinitionName(rs.getString(2)), rs.getString(3)));
				}
				for (JobDefinition definition : definitions) {
					definition.setParameters(getJobParameterDefinitions(conn, definition.getJobDefinitionId()));
				}
				return definitions.toArray(new JobDefinition[definitions.size()]);
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
	}

	/** Marks the deployed ones of the job definitions removed; those it marked. */
	public JobDefinition[] removeJobDefinitions(JobDefinitionID[] ids) throws SQLException {
		List<JobDefinition> removed = new ArrayList<JobDefinition>();
		Connection conn = mEnvironment.getDataSource().getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("UPDATE BC_JOB_DEFINITIONS SET REMOVE_DATE = ? WHERE ID = ? AND REMOVE_DATE IS NULL");
			try {
				for (int i = 0; i < ids.length; i++) {
					ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
					ps.setBytes(2, ids[i].getBytes());
					if (ps.executeUpdate() == 1) {
						removed.add(getJobDefinitionById(ids[i]));
					}
				}
			} finally {
				ps.close();
			}
		} finally {
			conn.close();
		}
		return removed.toArray(new JobDefinition[removed.size()]);
	}

	/**
	 * The parameters the job definition declares, by name, read on the caller's connection.
	 */
	public JobParameterDefinition[] getJobParameterDefinitions(Connection conn, JobDefinitionID id) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(
				"SELECT ARG_NAME, ARG_TYPE, ARG_DIRECTION, ARG_DEFAULT FROM BC_JOB_PARAM_DEFS WHERE JOB_DEFINITION_ID = ? ORDER BY ARG_NAME");
		try {
			ps.setBytes(1, id.getBytes());
			ResultSet rs = ps.executeQuery();
			ArrayList defs = new ArrayList();
			while (rs.next()) {
				defs.add(new JobParameterDefinition(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
			}
			return (JobParameterDefinition[]) defs.toArray(new JobParameterDefinition[defs.size()]);
		} finally {
			ps.close();
		}
	}
}
