package com.welroro.cma.contract.manager;

/**
 * Business logic operating on contracted resources, e.g. directory numbers.
 */
public interface ContractedResourceManager {
    /**
     * A directory number change takes two calls, preparation and then cutover. Only the
     * preparation takes the contract id; the cutover is identified by the current number, the new
     * number and the service id alone, so both calls must pass the same values.
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/manager/ContractedResourceManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Preparation step for changing the contracted directory number.
     * 
     * @param aContractId The current contracts id.
     * @param aDoorNumber The current directory number.
     * @param aNewDoorNumber The desired new directory number.
     * @param aServiceId The services id.
     */
    void changeContractedDirectoryNumberPreparation(Long aContractId,
                                                    String aDoorNumber,
                                                    String aNewDoorNumber,
                                                    Long   aServiceId);

    /**
     * Cutover step for changing the contracted directory number.
     * 
     * @param aDoorNumber The current directory number.
     * @param aNewDoorNumber The desired new directory number.
     * @param aServiceId The services id.
     * 
     * @see #changeContractedDirectoryNumberPreparation(Long, String, String, Long)
     */
    void changeContractedDirectoryNumberCutover(String aDoorNumber,
                                                String aNewDoorNumber,
                                                Long aServiceId);

}
