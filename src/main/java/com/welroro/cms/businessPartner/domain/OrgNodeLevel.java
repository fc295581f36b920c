/*
 * Defines the read view of an organisation node level, together with enums for its one-letter
 * codes. Each enum stores its code and exposes it through getValue. Each also offers a static
 * lookup that scans values() for an equal code.
 */
package com.welroro.cms.businessPartner.domain;

import java.util.List;

public interface OrgNodeLevel {
    String getCsLevelCode();

    String getCsLevelDescription();

    NodeType getNodeType();

    StructureType getStructureType();

    boolean isContractAllowed();

    /**
     * Declared with a wildcard so that implementations can return a list of their own hierarchy
     * type, as OrgNodeRigidLevel does.
     */
    List<? extends OrgNodeLevelHierarchy> getLevelHierarchy();

    enum NodeType {
        ROOT("R"),
        NODE("N"),
        LEAF("L"),
        NONE(""),;

        private final String value;

        NodeType(final String pValue) {
            value = pValue;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns null rather than throwing when no constant's code equals pValue, including when
         * pValue is null, since equals on a non-null code is then false. For example, R gives ROOT
         * and X gives null.
         */
        public static NodeType getNodeType(String pValue) {
            for (NodeType type : NodeType.values()) {
                if (type.getValue().equals(pValue)) {
                    return type;
                }
            }
            return null;
        }
    }

    enum OrgNodeType {
        DEALER("D"),
        CUSTOMER("C"),;

        private final String value;

        OrgNodeType(final String pValue) {
            value = pValue;
        }

        public String getValue() {
            return value;
        }

        public static OrgNodeType getOrgNodeType(String pValue) {
            for (OrgNodeType type : OrgNodeType.values()) {
                if (type.getValue().equals(pValue)) {
                    return type;
                }
            }
            return null;
        }

    }

    enum StructureType {
        FLAT_SUBSCRIBER("F"),
        LA_ROOT("L"),
        NONE(""),;

        private final String value;

        StructureType(final String pValue) {
            value = pValue;
        }

        public String getValue() {
            return value;
        }

        public static StructureType getStructureType(String pValue) {
            for (StructureType type : StructureType.values()) {
                if (type.getValue().equals(pValue)) {
                    return type;
                }
            }
            return null;
        }

    }
}
