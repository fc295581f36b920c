package com.welroro.ccb.common.soi;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells which service object interfaces (SOIs) the server offers. An SOI is a name with versions;
 * a service accessor is opened for one SOI version and serves each command in the version that SOI
 * version selects.
 * <p>
 * The SOIs are the nodes below <code>/Server Settings/SOI</code>: one node per SOI name holding
 * one node per version. A version node may hold the entry <code>Active</code> (default
 * <code>true</code>) and, per command, an entry named like the command whose value is the command
 * version this SOI version serves; commands not named there are served in their highest version.
 */
public final class ServiceLayerIntrospector {

    /** Path of the SOI definitions in the settings. */
    public static final String SOI_SETTINGS = "/Server Settings/SOI";

    private static final String ACTIVE = "Active";

    private ServiceLayerIntrospector() {
    }

    /**
     * @param pActiveOnly <code>true</code> to list only SOIs with an active version
     * @return the SOI names, in the order of the settings
     */
    public static String[] getSOINames(boolean pActiveOnly) {
        List<String> lNames = new ArrayList<String>();
        for (RegistryNode lSoi : children(node(SOI_SETTINGS))) {
            if (!pActiveOnly || getSOIVersions(lSoi.getName(), true).length > 0) {
                lNames.add(lSoi.getName());
            }
        }
        return lNames.toArray(new String[lNames.size()]);
    }

    /**
     * @param pSoiName the SOI name
     * @param pActiveOnly <code>true</code> to list only active versions
     * @return the versions of the SOI, in the order of the settings; empty if the SOI is unknown
     */
    public static String[] getSOIVersions(String pSoiName, boolean pActiveOnly) {
        List<String> lVersions = new ArrayList<String>();
        for (RegistryNode lVersion : children(node(SOI_SETTINGS + '/' + pSoiName))) {
            RegistryEntry lActive = entry(lVersion, ACTIVE);
            if (!pActiveOnly || lActive == null || lActive.booleanValue()) {
                lVersions.add(lVersion.getName());
            }
        }
        return lVersions.toArray(new String[lVersions.size()]);
    }

    /**
     * @param pSoiName the SOI name
     * @param pSoiVersion the SOI version
     * @return <code>true</code> if the settings define that SOI version
     */
    public static boolean isSOIVersion(String pSoiName, String pSoiVersion) {
        return node(SOI_SETTINGS + '/' + pSoiName + '/' + pSoiVersion) != null;
    }

    /**
     * @param pSoiName the SOI name
     * @param pSoiVersion the SOI version
     * @param pCommandName the command name
     * @return the command version the settings of the SOI version name for the command, or
     *         <code>null</code> if they name none
     */
    public static String getConfiguredCommandVersion(String pSoiName, String pSoiVersion, String pCommandName) {
        RegistryNode lVersion = node(SOI_SETTINGS + '/' + pSoiName + '/' + pSoiVersion);
        RegistryEntry lEntry = lVersion == null ? null : entry(lVersion, pCommandName);
        return lEntry == null ? null : lEntry.getValue().trim();
    }

    private static RegistryNode node(String pPath) {
        return Registry.getInstance().getNode(pPath);
    }

    private static RegistryEntry entry(RegistryNode pNode, String pName) {
        return pNode.getEntry(pName);
    }

    private static RegistryNode[] children(RegistryNode pNode) {
        RegistryNode[] lChildren = pNode == null ? null : pNode.listNodes();
        return lChildren == null ? new RegistryNode[0] : lChildren;
    }
}
