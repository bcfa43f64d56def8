/*
 * Finds a newer software version in an XML manifest and downloads that version's resources into
 * the local cache. A constructor fetches and parses the manifest, either from the configured or
 * default server for the current OS or from a given stream. findUpdate then looks for the first
 * entry whose step matches and whose swversion is higher, keeping it in stepNode and foundVersion.
 * run walks that entry's resource elements, saves each file and records its name with the
 * manifest's md5 in a VersionConfig; if findUpdate found nothing, run downloads nothing.
 */
package com.fenvolio.propsbs.update;

import com.fenvolio.propsbs.settings.VersionConfig;
import com.fenvolio.propsbs.transaction.TransactionRunner;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Busca actualizaciones en el manifiesto xml del servidor y descarga
 * los recursos de la version encontrada.
 */
public class UpdateChecker implements Runnable {

    /**
     * Appended to the cache path on every OS except Windows, which writes straight into the cache.
     */
    public final static String UPDATE_DIR = "update/";
    /**
     * Local setting that holds the update server's address; without it DEFAULT_SERVER is used.
     */
    public final static String SERVER_KEY = "update server";
    public final static String DEFAULT_SERVER = "http://updates.example:11000";
    /**
     * Resolved once per instance from settings, and used for both the manifest and every resource
     * download.
     */
    private final String SERVER = serverAddress();
    private final String WINDOWS_MANIFEST = "/sfver.xml";
    private final String LINUX_MANIFEST = "/sfverlinux.xml";
    private final String STEP_ELEMENT = "step-swversions";
    private final String RESOURCE_ELEMENT = "resource";
    private final Element root;
    private Node stepNode;
    private URLConnection connection;
    /**
     * step and version describe the installed software and are compared against each manifest
     * entry.
     */
    private final int step;
    private final int version;
    private Integer foundVersion = null;
    
    /**
     * Created anew each time downloadResources runs with an entry found; maps each file name to
     * its manifest md5.
     */
    private VersionConfig resources;

    public UpdateChecker(int step, int version) throws IOException, ParserConfigurationException, SAXException {
        this.step = step;
        this.version = version;
        URL url;
        // Only the exact osName "Windows" picks the Windows manifest; any other value gets the
        // Linux one.
        if (TransactionRunner.osName.equals("Windows")) {
            url = new URL(SERVER + WINDOWS_MANIFEST);
        } else {
            url = new URL(SERVER + LINUX_MANIFEST);
        }
        connection = url.openConnection();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // evita entidades externas en el manifiesto
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Fetching and parsing happen here, so network or XML errors surface as constructor
        // exceptions.
        Document doc = db.parse(connection.getInputStream());
        root = doc.getDocumentElement();
        stepNode = null;
    }
    
    public UpdateChecker(int step, int version, InputStream is) throws SAXException, IOException, ParserConfigurationException {
        this.step = step;
        this.version = version;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // evita entidades externas en el manifiesto
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(is);
        root = doc.getDocumentElement();
        stepNode = null;   
    }

    private static String serverAddress() {
        String server = TransactionRunner.settings.getString(SERVER_KEY);
        // A missing or empty setting falls back to DEFAULT_SERVER.
        return server == null || server.isEmpty() ? DEFAULT_SERVER : server;
    }

    /**
     * Busca un step con una version mas nueva que la actual.
     * 
     * @param stableOnly si es true, solo acepta versiones estables
     * @return true si encontro una version nueva
     */
    public boolean findUpdate(boolean stableOnly) {
        return findStep(stableOnly, root.getFirstChild());
    }
    
    /**
     * Depth-first: an element's children are searched before its later siblings, and the first
     * step-swversions element found ends the search with whatever findMatchingStep returns, so
     * later step-swversions elements are never examined.
     */
    private boolean findStep(boolean stableOnly, Node node) {
        if (node == null) {
            return false;
        }
        // nos movemos hacia adelante en los elementos.
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            if (node.getNodeName().equals(STEP_ELEMENT)) {
                return findMatchingStep(stableOnly, node.getFirstChild());
            } else if (findStep(stableOnly, node.getFirstChild())) {
                return true;
            }
        }
        node = node.getNextSibling();
        if (node != null) {
            return findStep(stableOnly, node);
        }
        return false;
    }

    private boolean findMatchingStep(boolean stableOnly, Node node) {
        // Scans sibling entries in document order and stops at the first match, which need not be
        // the highest version; each element child must carry numeric step and swversion attributes
        // and a type, or parsing throws.
        do {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap map = node.getAttributes();
                int stepVal = Integer.valueOf(map.getNamedItem("step").getNodeValue());
                int versionVal = Integer.valueOf(map.getNamedItem("swversion").getNodeValue());
                boolean isStable = map.getNamedItem("type").getNodeValue().equals("stable");
                // With stableOnly false any type is accepted; with it true the check reduces to
                // isStable. For step 3 and version 10, entries (3, 11, beta) then (3, 12, stable)
                // give 11 without stableOnly and 12 with it.
                if (step == stepVal && version < versionVal && (!stableOnly || stableOnly==isStable)) {
                    stepNode = node;
                    foundVersion = versionVal;
                    return true;
                }
            }
            node = node.getNextSibling();
        } while (node != null);
        return false;
    }

    /**
     * Descarga los recursos(disponibles) de la version actualizada.
     */
    private void downloadResources() throws IOException, MalformedURLException, InterruptedException {
        // With no entry found nothing is downloaded and resources keeps its previous value.
        if (stepNode != null) {
            resources = new VersionConfig();
            Node node = stepNode.getFirstChild();
            do {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Only resource elements are acted on; other children of the entry are
                    // ignored.
                    switch (node.getNodeName()) {
                        case RESOURCE_ELEMENT:
                            downloadResource(node);
                            break;
                        default:
                            break;
                    }
                }
                node = node.getNextSibling();
            } while (node != null);
        }
    }

    private void downloadResource(Node node) throws IOException, MalformedURLException, InterruptedException {
        if (node == null) {
            return;
        }
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            NamedNodeMap map = node.getAttributes();
            downloadFile(map.getNamedItem("name").getNodeValue(),
                    map.getNamedItem("sourceUrl").getNodeValue(),
                    map.getNamedItem("localUrl").getNodeValue(),
                    map.getNamedItem("md5").getNodeValue());
        }
    }

    /**
     * Descarga un archivo al cache y registra su md5.
     */
    private void downloadFile(String name, String sourceUrl, String localUrl, String md5) throws MalformedURLException, IOException, InterruptedException {
        String localDir = AppPaths.CACHE;
        if (!TransactionRunner.osName.equals("Windows")) {
            // mkdir creates a single directory level, so the cache directory itself must already
            // exist.
            localDir += UPDATE_DIR;
            
            File file = new File(localDir);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        String baseDir = localDir;
        // Plain concatenation: sourceUrl "/res/" and name "app.jar" fetch SERVER + "/res/app.jar"
        // and, with localUrl "lib/", write to localDir + "lib/app.jar".
        URL url = new URL(SERVER + sourceUrl + name);
        localDir += localUrl;
        // Checked before any directory is made or byte written, so a localUrl such as "../" that
        // leads out of the base directory stops the download with an IOException.
        if (!isInside(new File(baseDir), new File(localDir + name))) {
            throw new IOException("Ruta de recurso fuera del directorio de actualizacion: " + localUrl + name);
        }
        File file = new File(localDir);
        // Again a single mkdir, so a localUrl with several missing nested directories is not fully
        // created.
        if (!file.exists()) {
            file.mkdir();
        }
        connection = url.openConnection();
        InputStream is = connection.getInputStream();
               
        // Copies in 4 KiB chunks, overwriting any file already at that path.
        try (FileOutputStream os = new FileOutputStream(localDir + name)) {
            int read;
            final byte[] bytes = new byte[1024*4];
            while ((read = is.read(bytes)) != -1) {
                os.write(bytes, 0, read);
            }
        }
        // The md5 recorded is the one the manifest gives; nothing here computes it from the
        // downloaded bytes.
        resources.putText(name, md5);
    }

    private static boolean isInside(File base, File target) throws IOException {
        // Canonical paths resolve ".." and symbolic links; the added separator stops a base of
        // /cache/update from accepting /cache/update2/file.
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    @Override
    public void run() {
        // Errors are logged rather than thrown, so files saved before a failure stay on disk and
        // resources holds only the entries finished by then.
        try {
            downloadResources();
        } catch (IOException | InterruptedException ex) {
            Logger.getGlobal().log(Level.SEVERE, null, ex);
        }
    }

    public Integer getFoundVersion() {
        return foundVersion;
    }
}
