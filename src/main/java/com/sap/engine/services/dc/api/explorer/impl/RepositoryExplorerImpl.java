/*
 * Adapts a remote repository explorer to the client-side model. Each lookup calls the remote
 * explorer, converts the remote Sda, Sca or Sdu objects into model objects with an
 * SduMapperVisitor, and wraps any RepositoryExploringException in a RepositoryExplorerException
 * with key da_250. The remote explorer is created once in the constructor and used by all lookups,
 * and each lookup first checks that it is present, throwing da_255 otherwise. createSdaInfo and
 * createScaInfo build readable descriptions that are written to the debug log when that log is
 * enabled.
 */
package com.sap.engine.services.dc.api.explorer.impl;

import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.explorer.RepositoryExplorerException;
import com.sap.engine.services.dc.api.model.Dependency;
import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.ScaId;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.SdaId;
import com.sap.engine.services.dc.api.model.Sdu;
import com.sap.engine.services.dc.api.model.impl.SduMapperVisitor;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.util.DAConstants;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.dc.api.util.DAUtils;
import com.sap.engine.services.dc.repo.explorer.RemoteRepositoryExplorerFactory;
import com.sap.engine.services.dc.repo.explorer.RepositoryExploringException;

import java.util.Iterator;
import java.util.Set;

/**
 * Concrete implementation of the <code>RepositoryExplorer</code>.
 *
 *
 */
final class RepositoryExplorerImpl implements RepositoryExplorer {

  private final DALog daLog;
	private final com.sap.engine.services.dc.repo.explorer.RepositoryExplorer remoteRepositoryExplorer;
  /**
   * Static and false unless set elsewhere; when false, internalMapSdus logs only how many Sdus
   * were mapped, and when true it lists each one.
   */
  private static boolean dumpInfo = false;

	RepositoryExplorerImpl(final Session session, final RemoteRepositoryExplorerFactory remoteRepoExplorerFactory) throws RepositoryExplorerException {
				this.daLog = session.getLog();
				if (this.daLog.isDebugTraceable()) {
					this.daLog.traceDebug("RepositoryExplorer created successfully");
				}
				try {
					// A failure of the remote factory is logged as an error and rethrown as da_250
					// with class name and message, keeping the original as the cause.
					this.remoteRepositoryExplorer = remoteRepoExplorerFactory.createRepositoryExplorer();
				} catch (RepositoryExploringException ree) {
					final String exceptionName = DAUtils.getThrowableClassName(ree);
					this.daLog.logError("ASJ.dpl_api.001093", "RepositoryExploringException during creating Repository Explorer.Cause=[{0}]", new Object[] {ree.getMessage()});
				throw new RepositoryExplorerException(this.daLog.getLocation(), "da_250", new String[] { exceptionName, ree.getMessage()}, ree);
			}
}


/**
 * Builds a one-line description of an Sda: name, vendor, location, version, software type, csn
 * component and its dependencies in brackets.
 */
private StringBuffer createSdaInfo(final Sda sda){
  final StringBuffer buffer = new StringBuffer();
  if (sda == null) {
    buffer.append("null");
  } else {
    buffer.append("name '").append(sda.getName()).append("', vendor '").append(sda.getVendor())
          .append("', location '").append(sda.getLocation()).append("', version '").append(sda.getVersion())
          .append("', software type (").append(sda.getSoftwareType()).append("), csn component '")
          .append(sda.getCsnComponent()).append("', dependencies :[");
     final Set deps = sda.getDependencies();
     // A null or empty dependency set prints as "[none]".
     if ((deps == null) || deps.isEmpty()) {
        buffer.append("none");
     } else {
      Iterator iter = deps.iterator() ;
      Dependency nextDep;
      // Puts ", " between entries but not before the first; dependencies a/x and b/y give "[( name
      // 'a', vendor 'x') , ( name 'b', vendor 'y') ]".
      boolean addComma = false;
      while (iter.hasNext()) {
        nextDep = (Dependency)iter.next();
        if (addComma) {
          buffer.append(", ");
        }
        buffer.append("( name '").append(nextDep.getName()).append("', vendor '").append(nextDep.getVendor()).append("') ");
        addComma = true;
      }
     }
    buffer.append("]");
  }
  return buffer ;
}


/**
 * Builds a multi-line description of an Sca: name, vendor, location and version, then one numbered
 * line for each contained Sda id.
 */
private StringBuffer createScaInfo(final Sca sca) {
  final StringBuffer buffer = new StringBuffer();
  if (sca == null) {
    buffer.append("null");
  } else {
      buffer.append("name '").append(sca.getName()).append("', vendor '").append(sca.getVendor())
            .append("', location '").append(sca.getLocation()).append("', version '").append(sca.getVersion())
            .append("'");
      buffer.append(DAConstants.EOL_INDENT).append("Contained DCs:");
      final Set set = sca.getSdaIds();
      int j = 0;
      java.util.Iterator iter = set.iterator();
      SdaId nextSda = null;
      while (iter.hasNext()) {
        // The counter rises before it is appended, so numbering starts at 1, giving lines such as
        // "1.name 'a', vendor 'x'".
        j++;
        nextSda = (SdaId)iter.next();
        buffer.append(DAConstants.EOL_INDENT).append(j).append(".").append("name '").append(nextSda.getName())
              .append("', vendor '").append(nextSda.getVendor()).append("'");
      }
  }
  return buffer ;
}


/**
   * @see com.sap.engine.services.dc.api.explorer.RepositoryExplorer#findSda(java.lang.String, java.lang.String)
   */
public Sda findSda(final String name, final String vendor) throws  RepositoryExplorerException {
    // The remote explorer is null only if the remote factory returned null; this check turns that
    // case into da_255 instead of a NullPointerException.
    if (this.remoteRepositoryExplorer == null) {
        throw new RepositoryExplorerException(this.daLog.getLocation(), "da_255", null);
    }
    // The start marker is logged before the try and the end marker in finally, so every exit,
    // including null results and exceptions, is bracketed.
    if (this.daLog.isPathLoggable()) {
      this.daLog.logPath("+++++ Starting  F I N D  S D A  action +++++");
    }
    try {
            final com.sap.engine.services.dc.repo.Sda remoteSda = this.remoteRepositoryExplorer.findSda(name, vendor);
            if (remoteSda == null) {
              if (this.daLog.isPathLoggable()) {
                this.daLog.logPath("sda name [{0}], vendor [{1}] not found", new Object[] { name, vendor});
              }
              return null;
            }
            // A new visitor for each call turns the remote Sda into a model object, which is read
            // from the visitor after accept.
            final SduMapperVisitor sduMapperVisitor = new SduMapperVisitor();
            remoteSda.accept(sduMapperVisitor);
            final Sdu localSdu = sduMapperVisitor.getGeneratedSdu();
            // If mapping yields anything other than an Sda, the caller gets null, just as for a
            // name and vendor that are not found.
            if (!(localSdu instanceof Sda)) {
              return null;
            } else {
              if (this.daLog.isDebugLoggable()) {
                this.daLog.logDebug("{0}", new Object[] {createSdaInfo((Sda)localSdu).toString()});
              }
              return (Sda)localSdu;
            }
    } catch (RepositoryExploringException e) {
            final String exceptionName = DAUtils.getThrowableClassName(e);
            this.daLog.logError("ASJ.dpl_api.001094", "Exploring exception during find sda( name [{0}], vendor [{1}] ) operation", new Object[] {name, vendor});
            // The arguments here are class name then message, the same order used
            // elsewhere for da_250.
            throw new RepositoryExplorerException(this.daLog.getLocation(), "da_250", new String[] {exceptionName , e.getMessage()}, e);
    } finally {
    if (this.daLog.isPathLoggable()) {
      this.daLog.logPath("+++++ End  F I N D  S D A  action +++++");
    }
  }
}


	/**
	 * Follows the same flow as findSda, but for an Sca: it returns null when the Sca is not found
	 * or mapping yields no Sca, throws da_255 without a remote explorer and da_250 on an exploring
	 * failure.
	 */
	public Sca findSca(final String name, final String vendor) throws  RepositoryExplorerException {
     if (this.remoteRepositoryExplorer == null) {
        throw new RepositoryExplorerException(this.daLog.getLocation(), "da_255", null);
    }
    try {
      if (this.daLog.isPathLoggable()) {
        this.daLog.logPath("+++++ Starting  F I N D  S C A  action +++++");
      }
      final com.sap.engine.services.dc.repo.Sca remoteSca = this.remoteRepositoryExplorer.findSca(name, vendor);
      // Unlike findSda, a missing Sca is returned as null without a path log entry.
      if (remoteSca == null) {
        return null;
      }
      final SduMapperVisitor sduMapperVisitor = new SduMapperVisitor();
      remoteSca.accept(sduMapperVisitor);
      final Sdu localSdu = sduMapperVisitor.getGeneratedSdu();
            if (!(localSdu instanceof Sca)) {
              return null;
            } else {
              if (this.daLog.isDebugLoggable()) {
                this.daLog.logDebug("{0}", new Object[] {createScaInfo((Sca)localSdu).toString()});
              }
              return (Sca)localSdu;
            }
    } catch (RepositoryExploringException e) {
            // Wrapped without an error log entry; the class name and the message are the message
            // arguments.
            throw new RepositoryExplorerException(this.daLog.getLocation(), "da_250", new String[] { DAUtils.getThrowableClassName(e), e.getMessage()}, e);
    } finally {
      if (this.daLog.isPathLoggable()) {
        this.daLog.logPath("+++++ End  F I N D  S C A  action +++++");
      }
    }
	}


	public Sdu[] findAll() throws RepositoryExplorerException {
     if (this.remoteRepositoryExplorer == null) {
        throw new RepositoryExplorerException(this.daLog.getLocation(), "da_255", null);
     }
    if (this.daLog.isPathLoggable()) {
        this.daLog.logPath("+++++ Starting  F I N D  A L L  action +++++");
    }
    try {
        final com.sap.engine.services.dc.repo.Sdu[] remoteSdus = this.remoteRepositoryExplorer.findAll();
        // Mapping keeps the remote order, one model Sdu for each remote Sdu.
        return internalMapSdus(remoteSdus);
    } catch (RepositoryExploringException e) {
        final String exceptionName = DAUtils.getThrowableClassName(e);
			this.daLog.logError("ASJ.dpl_api.001095", "Exploring exception during find all operation.Cause=[{0}]", new Object[] { e.getMessage() });
		  throw new RepositoryExplorerException(this.daLog.getLocation(), "da_250", new String[] {exceptionName , e.getMessage()}, e);
    } finally {
        if (this.daLog.isPathLoggable()) {
            this.daLog.logPath("+++++ End  F I N D  A L L  action +++++");
        }
    }
	}

  //maps the remote sdus to the api model
  private Sdu[] internalMapSdus(com.sap.engine.services.dc.repo.Sdu[] remoteSdus) {
    // A null remote array yields an empty array, so findAll does not return a null array.
    if (remoteSdus != null) {
      final SduMapperVisitor sduMapperVisitor = new SduMapperVisitor();
      final Sdu[] localSdus = new Sdu[remoteSdus.length];
      // Header of the debug entry: "Sdu list:" when dumping, otherwise the count, for example "Sdu
      // count:3" for three Sdus.
      final StringBuffer buffer = new StringBuffer ((dumpInfo ? "Sdu list:" : new StringBuffer().append("Sdu count:").append(remoteSdus.length).toString()));
      buffer.append(DAConstants.EOL_SINGLE_INDENT);
      for (int i = 0; i < remoteSdus.length; i++) {
        // One visitor is reused; its generated Sdu is read right after each accept, before the
        // next element is visited, so each slot gets the mapping of its own remote Sdu.
        remoteSdus[i].accept(sduMapperVisitor);
        localSdus[i] = sduMapperVisitor.getGeneratedSdu();
        if (dumpInfo) {
          buffer.append(DAConstants.EOL_SINGLE_INDENT).append(i + 1).append(". ");
          if (localSdus[i] instanceof Sca) {
            buffer.append(" SCA :").append(createScaInfo((Sca)localSdus[i]));
          } else if (localSdus[i] instanceof Sda) {
            buffer.append(" SDA :").append(createSdaInfo((Sda)localSdus[i]));
          } else {
            // Anything that is neither an Sca nor an Sda is printed through its string form, or as
            // "null" for a null entry.
            buffer.append(new StringBuffer().append("unknown :").append(localSdus[i]).toString());
          }
        }
      }
      if (this.daLog.isDebugLoggable()) {
        this.daLog.logDebug("{0}", new Object[] {buffer.toString()});
      }
      return localSdus;
    }
    return new Sdu[0];
  }

  public Sdu[] fetchTopLevelComponents() throws RepositoryExplorerException {
    throw new UnsupportedOperationException("[ERROR CODE DPL.DCAPI.1052] the method fetchTopLevelComponents is not implemented yet.");
   }


  public Sda[] fetchChildren(ScaId scaId) throws RepositoryExplorerException {
    throw new UnsupportedOperationException("[ERROR CODE DPL.DCAPI.1053] the method fetchChildren is not implemented yet.");
  }



}
