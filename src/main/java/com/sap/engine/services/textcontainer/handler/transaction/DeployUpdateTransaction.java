package com.sap.engine.services.textcontainer.handler.transaction;

import com.sap.engine.services.content.handler.api.ContentDeployItem;
import com.sap.engine.services.content.handler.api.ContentHandlerTransaction;
import com.sap.engine.services.content.handler.api.ContentOperationInfo;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerException;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerWarning;
import com.sap.engine.services.textcontainer.TextContainerService;
import com.sap.engine.services.textcontainer.dbaccess.BundleData;
import com.sap.engine.services.textcontainer.dbaccess.ComponentData;
import com.sap.engine.services.textcontainer.dbaccess.ContainerData;
import com.sap.engine.services.textcontainer.dbaccess.ContextData;
import com.sap.engine.services.textcontainer.dbaccess.Ctx;
import com.sap.engine.services.textcontainer.locking.TextContainerLocking;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Deploys (or deploys again) the texts of a component into the text container's tables, in one
 * database transaction on the system data source: the component (BC_TXV_COMPONENT), and from each
 * XLIFF file it brings, each &lt;file original=bundle target-language|source-language=locale&gt;
 * as a bundle of the component (BC_TXV_BUNDLE) whose &lt;trans-unit id=key&gt;s give their
 * &lt;target&gt; (else &lt;source&gt;) text in the locale's context (BC_TXV_CONTAINER; a new
 * context gets its ID under the context lock). The texts the component deployed before are
 * replaced. Commit or rollback ends the transaction.
 */
public class DeployUpdateTransaction implements ContentHandlerTransaction {

    private Connection connection;

    public DeployUpdateTransaction() {
    }

    /** The hash under which the text container keeps a component's or a bundle's name. */
    static byte[] hash(String name) throws Exception {
        return MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
    }

    public ContentOperationInfo begin(ContentDeployItem cItem) throws ContentHandlerException, ContentHandlerWarning {
        List<String> bundles = new ArrayList<String>();
        try {
            Ctx ctx = open();
            byte[] component = hash(cItem.getComponentName());
            ComponentData.modify(ctx, component, cItem.getComponentName());
            ContainerData.deleteWithDeployComponent(ctx, component);
            BundleData.delete(ctx, component);
            List<ContainerData> texts = new ArrayList<ContainerData>();
            for (File file : cItem.getFiles()) {
                NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("file");
                for (int i = 0; i < files.getLength(); i++) {
                    Element xlf = (Element) files.item(i);
                    String bundle = xlf.getAttribute("original");
                    String locale = xlf.hasAttribute("target-language") ? xlf.getAttribute("target-language") : xlf.getAttribute("source-language");
                    byte[] bundleHash = hash(bundle);
                    if (!BundleData.exists(ctx, bundleHash, component)) {
                        BundleData.insert(ctx, bundleHash, component, bundle, cItem.getComponentName());
                        bundles.add(bundle);
                    }
                    int contextId = contextId(ctx, new ContextData(locale, "", "", ""));
                    NodeList units = xlf.getElementsByTagName("trans-unit");
                    for (int j = 0; j < units.getLength(); j++) {
                        Element unit = (Element) units.item(j);
                        NodeList target = unit.getElementsByTagName("target");
                        String text = (target.getLength() > 0 ? target : unit.getElementsByTagName("source")).item(0).getTextContent();
                        texts.add(new ContainerData(component, texts.size(), component, bundleHash, contextId, unit.getAttribute("id"), text, locale));
                    }
                }
            }
            ContainerData.insert(ctx, texts.toArray(new ContainerData[texts.size()]));
        } catch (Exception e) {
            rollback();
            throw new ContentHandlerException("Cannot deploy the texts of " + cItem.getComponentName() + ": " + e, e);
        }
        return new ContentOperationInfo(bundles.toArray(new String[bundles.size()]));
    }

    /** Opens the transaction's connection to the system data source. */
    protected Ctx open() throws Exception {
        connection = TextContainerService.getDataSource().getConnection();
        connection.setAutoCommit(false);
        return new Ctx(connection);
    }

    /** The ID of the context; a new one is given under the context lock. */
    private static int contextId(Ctx ctx, ContextData context) throws Exception {
        int id = ContextData.contextToId(ctx, context);
        if (id == 0) {
            TextContainerLocking.lock(TextContainerLocking.LOCKING_CONTEXT_ID);
            try {
                id = ContextData.createNewContextId(ctx, context);
            } finally {
                TextContainerLocking.unlock(TextContainerLocking.LOCKING_CONTEXT_ID);
            }
        }
        return id;
    }

    public void commit() throws ContentHandlerWarning {
        end(true);
    }

    public void rollback() throws ContentHandlerWarning {
        end(false);
    }

    private void end(boolean commit) throws ContentHandlerWarning {
        if (connection == null) {
            return;
        }
        try {
            if (commit) {
                connection.commit();
            } else {
                connection.rollback();
                ComponentData.clear();
                ContextData.clear();
            }
            connection.close();
        } catch (Exception e) {
            throw new ContentHandlerWarning("Cannot " + (commit ? "commit" : "roll back") + " the texts' transaction: " + e, e);
        } finally {
            connection = null;
        }
    }
}
