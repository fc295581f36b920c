package com.welroro.ccb.func.reg;

import com.welroro.ccb.func.ect.SystemException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The settings tree of the server, read once from an XML file: the file named by the system
 * property {@value #PROPERTY_FILE}, otherwise the class path resource {@value #RESOURCE_NAME}.
 * <pre>
 * &lt;registry&gt;
 *   &lt;node name="CMS Settings"&gt;
 *     &lt;entry name="Application" value="CMS"/&gt;
 *     &lt;node name="Contract Settings"&gt;...&lt;/node&gt;
 *   &lt;/node&gt;
 * &lt;/registry&gt;
 * </pre>
 * Paths such as "/CMS Settings/Plugin Settings/PluginAdministrator" name nodes and, in the last
 * part, an entry; the leading '/' is optional. A path that names nothing yields null.
 */
public class Registry {

    /** System property naming the settings file. */
    public static final String PROPERTY_FILE = "cms.settings";

    /** Class path resource read when the system property is not set. */
    public static final String RESOURCE_NAME = "cms-settings.xml";

    /** Error code of a settings file that cannot be read. */
    public static final String RC_LOAD_FAILED = "Registry.LoadFailed";

    private static volatile Registry _instance;

    private final RegistryNode _root;

    /**
     * Creates a registry over a tree.
     *
     * @param pRoot the root node
     */
    protected Registry(RegistryNode pRoot) {
        _root = pRoot;
    }

    /**
     * Returns the registry, reading the settings file on the first call.
     *
     * @throws SystemException (code {@value #RC_LOAD_FAILED}) if the file cannot be read
     */
    public static Registry getInstance() {
        if (_instance == null) {
            synchronized (Registry.class) {
                if (_instance == null) {
                    _instance = new Registry(load());
                }
            }
        }
        return _instance;
    }

    /**
     * Returns a node.
     *
     * @param pPath the path, e.g. "/CMS Settings/Accounting Settings"
     * @return the node, or null if there is none
     */
    public RegistryNode getNode(String pPath) {
        return _root.getNode(pPath);
    }

    /**
     * Returns an entry.
     *
     * @param pPath the path, e.g. "/CMS Settings/Plugin Settings/PluginAdministrator"
     * @return the entry, or null if there is none
     */
    public RegistryEntry getEntry(String pPath) {
        return _root.getEntry(pPath);
    }

    private static RegistryNode load() {
        String lFile = System.getProperty(PROPERTY_FILE);
        String lSource = lFile != null ? lFile : "classpath:" + RESOURCE_NAME;
        try (InputStream lIn = open(lFile)) {
            if (lIn == null) {
                throw new IOException("not found");
            }
            Element lDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(lIn)
                                                      .getDocumentElement();
            RegistryNode lRoot = new RegistryNode("", "");
            read(lDocument, lRoot);
            return lRoot;
        } catch (Exception e) {
            throw new SystemException(RC_LOAD_FAILED, e, lSource);
        }
    }

    private static InputStream open(String pFile) throws IOException {
        if (pFile != null) {
            return new FileInputStream(new File(pFile));
        }
        ClassLoader lLoader = Thread.currentThread().getContextClassLoader();
        return (lLoader != null ? lLoader : Registry.class.getClassLoader()).getResourceAsStream(RESOURCE_NAME);
    }

    private static void read(Element pElement, RegistryNode pNode) {
        for (Node lChild = pElement.getFirstChild(); lChild != null; lChild = lChild.getNextSibling()) {
            if (lChild instanceof Element) {
                Element lElement = (Element) lChild;
                if ("node".equals(lElement.getTagName())) {
                    read(lElement, pNode.addNode(lElement.getAttribute("name")));
                } else if ("entry".equals(lElement.getTagName())) {
                    pNode.addEntry(lElement.getAttribute("name"), lElement.getAttribute("value"));
                }
            }
        }
    }
}
