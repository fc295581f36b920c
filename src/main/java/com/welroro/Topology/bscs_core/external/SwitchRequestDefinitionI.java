package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 *
 * @config.persistent
 * @system.UserRole (
 *      name="PartnerRole",
 *       description="The Role has all the privileges to execute operations of SwitchRequestDefinition.")
 * @system.Role (
 *      name="SystemRole",
 *       description="The Role has all the privileges to execute operations of SwitchRequestDefinition.")
 */
public interface SwitchRequestDefinitionI extends AbstractDomainObjectI {
    /**
     * No getter here declares a checked exception. In the command format, placeholders are text
     * between single quotes: a quoted MSISDN or IMSI is replaced by that value from the
     * subscription, and any other quoted text stays literal. For example, a format of ADD 'MSISDN'
     * 'IMSI' gets both subscription values substituted in place. Flag1 and flag2 each have a
     * Directory Number getter and a Port getter. The interface does not stop both from being true
     * for one flag, so callers have to decide which wins. isBatchUsageI is documented to return
     * false for network elements.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/SwitchRequestDefinitionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Retrieves access to the ID of the Switch Request Definition.
     * @return long Switch Req Def Id.
     */
    public long getSwitchReqDefIdI();
    /**
     * Retrieves access to the SwitchReqCmdKey of the Switch Request Definition.
     * @return long Switch Req Cmd Key.
     */
    public long getSwitchReqCmdKeyI();
    /**
     * Retrieves access to the SwitchReqCmd of the Switch Request Definition.
     * @return String Switch Req Cmd.
     */
    public String getSwitchReqCmdI();
    /**
     * Retrieves access to the ReplFlag1-Type of the Switch Request Definition.
     * @return String ReplFlag1-Type.
     */
    public String getReplFlag1TypeI();
    /**
     * Retrieves access to the ReplFlag2-Type of the Switch Request Definition.
     * @return String ReplFlag2-Type.
     */
    public String getReplFlag2TypeI();
    /**
     * Retrieves access to the Switch Command Description of the Switch Request Definition.
     * @return String Switch Command Description.
     */
    public String getSwitchCmdDescriptionI();
    /**
     *
     * Note: Any Network Element doesn't have a Batch Method and should always return "false".
     *
     * @return Returns true, if the switch command is used in batch otherwise false.
     */
    public boolean isBatchUsageI();
    /**
     * Retrieves  the format string for the switch command.
     *
     * All value of a switch command are encoded with backslash value.
     *
     * The format Strings may have sub strings delimited by '\'' where replacements can be made. The format
     * string might be one of the followings:
     * <UL>\'MSISDN\'
     * <LI>\'IMSI\'
     * </UL>Phrase
     * <P><B>Meaning</B>
     * <UL>
     * <LI>\'MSISDN\' the msisdn instance is taken from the subscription.
     * <LI>\'IMSI\' the imsi instance is taken from the subscription.
     * </UL>
     * Note: Any other using backslash value is taken literally.
     *
     * @return Returns the format string used to create the switch command.
     */
    public String getSwitchReqCmdFormatI();
    /**
     * The Replacement Flag1  is replaced with the DirectoryNumber.
     * @return boolean
     */
    public boolean isFlag1ReplaceWithDNI();
    /**
     * The Replacement Flag1  is replaced with Port.
     * @return boolean
     */
    public boolean isFlag1ReplaceWithPortI();
    /**
     * The Replacement Flag2 is replaced with the DirectoryNumber.
     * @return boolean
     */
    public boolean isFlag2ReplaceWithDNI();
/**
     * The Replacement Flag2 is replaced with Port.
     * @return boolean
     */
    public boolean isFlag2ReplaceWithPortI();

}
