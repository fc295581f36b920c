package com.welroro.cma.common.domain;

import com.welroro.Product.bscs_core.NetworkService;

import java.util.LinkedList;
import java.util.List;

/**
 * Warning codes used for Warning entries.
 */
public class WarningCode {

    /**
     * indicates the values on the Reference Data Import Warning Entities
     */
    public static enum ReferenceDataImport {
        /**
         * The constant names are the codes themselves, so renaming one changes the string that is
         * written or matched.
         */
        RSCEXISTS, RSCDACHG, RSCUACHG, RSCDESMIS, RDAREF, RUAREF;

        /**
         * Returns the String representation.
         *
         * @return String representation
         */
        public String toString() {
            // Returns name(), so a subclass override elsewhere cannot change the stored code.
            return name();
        }

        /**
         * Returns a List of all enum values.
         *
         * @return List of all enum values.
         */
        public static List<String> getAllValues() {
            // A new list in declaration order on each call; callers may change it without
            // affecting the enum.
            List<String> result = new LinkedList<String>();

            for (ReferenceDataImport v : values()) {
                result.add(v.toString());
            }

            return result;
        }
    }

    /**
     * indicates the values on the Product Mapping Inconsistencies Warning Entities
     *
     */
    public static enum ProductMappingInconsistencies {

        /**
         * The constant names are the stored codes; renaming one breaks the match with existing
         * entries.
         */
        MSC, MSO, MCOM, MAHR, MEOC, MCOV;


        /**
         * Returns the String representation.
         *
         * @return String representation
         */
        public String toString() {
            return name();
        }

        /**
         * Returns a List of all enum values.
         *
         * @return List of all enum values.
         */
        public static List<String> getAllValues() {
            List<String> result = new LinkedList<String>();

            for (ProductMappingInconsistencies v : values()) {
                result.add(v.toString());
            }

            return result;
        }

        /**
        * Retrieve the MappingInconsistencyType for a certain NetworkService
        *
        * @param pNetworkService
        * @return the mapping inconsistency type of a certain NetworkService
        */
        public static ProductMappingInconsistencies getMappingInconcistencyFromService(NetworkService pNetworkService) {
            // Accumulators, dedicated accounts and main accounts map to MSC, and every other
            // service maps to MCOV; the other constants are never returned here. A null service
            // throws NullPointerException.
            if (pNetworkService.isAccumulator() || pNetworkService.isDedicatedAccount() || pNetworkService.isMainAccount()) {
                return ProductMappingInconsistencies.MSC;
            } else {
                return ProductMappingInconsistencies.MCOV;
            }
        }
    }
}
