package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Describes the layout of an ESN. getFormatI is expected to return Hexadecimal (1) or Decimal (2).
 * These are compile-time constants inlined into callers, so renumbering them changes meaning
 * without a recompile error. No getter here declares a checked exception.
 * getConversionESNConfigurationI returns this object when there is no conversion, so detect that
 * case by comparing references, not by testing for null.
 */
public interface ESNConfigurationI extends AbstractDomainObjectI {
    /**
     * Compile-time constant that callers inline.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/ESNConfigurationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Defines that  the ESN is stored  in hexadecimal format.
     */
    public int Hexadecimal=1;
    /**
     * Defines that  the ESN is stored  in decimal format.
     */
    public int Decimal=2;
    /**
     * Retrieves access to the format.
     * @return int - The format.
     */
    public int getFormatI();
    /**
     * Retrieves access to the Maximum length of the ESN.
     * @return int - The maximum length.
     */
    public int getMaxLengthI();
    /**
     * Retrieves access to the manufacturer code length of the ESN.
     * @return int - The manufacturer code length.
     */
    public int getManufacturerCodeLengthI();
    /**
     * Retrieves access to the serial number length of the ESN.
     * @return int - The serial number length.
     */
    public int getSNLengthI();
    /**
     * Retrieves access to the ESN manufacturer code.
     * @return String - The ESN manufacturer code.
     */
    public String getManufacturerCodeI();
    /**
     * Retrieves access to left boundary of the serial number of the ESN.
     * @return int - The lower boundary of the left side of the serial number.
     */
    public int getSNLeftBoundaryI();
    /**
     * Retrieves access to right boundary of the serial number of the ESN.
     * @return int - The lower boundary of the right side of the serial number.
     */
    public int getSNRightBoundaryI();
    /**
     * Retrieves access to the conversion ESNConfiguration.
     * @return ESNConfiguration If there is no ESNConfiguration for conversion it will return "this".
     */
    public ESNConfigurationI getConversionESNConfigurationI();
    /**
     * Retrieves access to the ESNManufacturername.
     * @return String  ESNManufacturername.
     */
    public String getManufacturerNameI();
    /**
     * Retrieves access to the ESNConfigurationType.
     * @return String  ESNConfigurationType.
     */
    public String getESNConfigurationTypeI();
}
