package com.welroro.ccb.func.reg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named node of the settings tree, holding entries and child nodes in file order. Paths given
 * to {@link #getNode(String)} and {@link #getEntry(String)} are relative to this node; their parts
 * are separated by '/', a leading '/' is ignored. A path that names nothing yields null.
 */
public class RegistryNode {

    private final String _name;
    private final String _path;
    private final Map<String, RegistryNode> _nodes = new LinkedHashMap<String, RegistryNode>();
    private final Map<String, RegistryEntry> _entries = new LinkedHashMap<String, RegistryEntry>();

    /**
     * Creates an empty node.
     *
     * @param pName the node's name
     * @param pPath the node's full path ("" for the root)
     */
    public RegistryNode(String pName, String pPath) {
        _name = pName;
        _path = pPath;
    }

    /** Returns the node's name. */
    public String getName() {
        return _name;
    }

    /**
     * Returns a node below this one.
     *
     * @param pPath the relative path, e.g. "Contract Settings" or "A/B"
     * @return the node, or null if there is none
     */
    public RegistryNode getNode(String pPath) {
        RegistryNode lNode = this;
        for (String lPart : split(pPath)) {
            lNode = lNode._nodes.get(lPart);
            if (lNode == null) {
                return null;
            }
        }
        return lNode;
    }

    /**
     * Returns an entry below this node.
     *
     * @param pPath the relative path; its last part names the entry, e.g. "Contract Settings/maxSIMCards"
     * @return the entry, or null if there is none
     */
    public RegistryEntry getEntry(String pPath) {
        List<String> lParts = split(pPath);
        if (lParts.isEmpty()) {
            return null;
        }
        RegistryNode lNode = this;
        for (String lPart : lParts.subList(0, lParts.size() - 1)) {
            lNode = lNode._nodes.get(lPart);
            if (lNode == null) {
                return null;
            }
        }
        return lNode._entries.get(lParts.get(lParts.size() - 1));
    }

    /** Returns the child nodes in file order. */
    public RegistryNode[] listNodes() {
        return _nodes.values().toArray(new RegistryNode[0]);
    }

    /** Returns the entries of this node in file order. */
    public RegistryEntry[] listEntries() {
        return _entries.values().toArray(new RegistryEntry[0]);
    }

    /**
     * Adds a child node, or returns the existing one of that name.
     *
     * @param pName the child's name
     * @return the child node
     */
    RegistryNode addNode(String pName) {
        return _nodes.computeIfAbsent(pName, n -> new RegistryNode(n, _path + "/" + n));
    }

    /**
     * Adds an entry, replacing one of the same name.
     *
     * @param pName the entry's name
     * @param pValue the value
     */
    void addEntry(String pName, String pValue) {
        _entries.put(pName, new RegistryEntry(pName, pValue, _path + "/" + pName));
    }

    private static List<String> split(String pPath) {
        List<String> lParts = new ArrayList<String>();
        for (String lPart : pPath.split("/")) {
            if (!lPart.isEmpty()) {
                lParts.add(lPart);
            }
        }
        return lParts;
    }

    @Override
    public String toString() {
        return _path.isEmpty() ? "/" : _path;
    }
}
