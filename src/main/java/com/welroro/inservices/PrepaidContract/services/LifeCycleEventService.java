package com.welroro.inservices.PrepaidContract.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.inservices.PrepaidContract.services.dto.input.LifeCycleEventWriteInputDTO;

/**
 * Interface of Life Cycle Event API to create or modify an existing Life Cycle Event for Contract.
 */
@SOICommandAdapter
public interface LifeCycleEventService {
	  
	 /**
     * <h3>Command definition</h3>
     * <table BORDER = 1>
     * <tr ALIGN = CENTER>
     * <th> Command Name </th>
     * <th> Version </th>
     * <th> Related SVOXML </th>
     * </tr>
     * <tr ALIGN = CENTER>
     * <td> LIFE_CYCLE_EVENT.WRITE </td>
     * <td> CMD_1_0 </td>
     * <td> {@link LifeCycleEventWriteInputDTO} </td>
     * </tr>
     * </table>
     * <h4>General Information</h4> Versions of command:
     * <ul>
     * <li>CMD_1_0</li>
     * </ul>
     * <h4>Detailed Description:</h4>
     * The function creates or modify life cycle event(s) of a contract based on the input parameters from pInput
     * LIFE_CYCLE_EVENT command dataformat. If the LIFE_CYCLE_EVENT_ID related to the mandatory keys is not setted,
     * input parameter sets with the CS_CONTRACT_ID specified fills the LIFE_CYCLE_EVENT_ID, THEN updates the data of that
     * specific LIFE_CYCLE_EVENT else creates a new LIFE_CYCLE_EVENT based on the parameters. Entity locked is contract.
     * <h4>Transactional Behavior:</h4>
     * When the given input is not correct or not enough then the method throws an ComponentException and all other changes that were made
     * within the transaction are rolled back. If the input was correct, a new entry is added to the GMD_PACKET.
     * <h4>Leaving Entities Loaded:</h4>
     * The method does not alter the underlying contract or its objects. It only reads their data. They shall remain in their original state.
     * <h4>Error Handling:</h4>
     * The following errors may occur:
     * <ul>
     * <li><b>PWS.id0011</b>-"Invalid Memo Code" "The MEMO_CODE_ID {0} does not exist in memo code table." 
     * <b>ERROR:</b> - MEMO_CODE_ID is invalid. <b>ACTION:</b> - Check in MEMO_CODE table for the valid MEMO_CODE_ID;
     * reissue the command using this ID.</li>
     * <li><b>PWS.id0012</b>-"One of Sever date and Time and offset cannot be sent alone."
     *<b>ERROR:</b> - LIFE_CYCLE_EVENT offset is provided without Sever Date and Time or only one of the Sever Date and Time and offset is being provided as input. <b>ACTION:</b> - Provide either both Sever Date and Time and offset or
     * none of them as input.</li>
     * <li><b>PWS.id0013</b>-"CS_CONTRACT_ID and LIFE_CYCLE_EVENT_ID cannot be sent."
     * <b>ERROR:</b> - CS_CONTRACT_ID or LIFE_CYCLE_EVENT_ID is provided as input <b>ACTION:</b> - Provide
     * CS_CONTRACT_ID or LIFE_CYCLE_EVENT_ID as input.</li>
     * <li><b>PWS.id0017</b>-"LIFE_CYCLE_EVENT_ID {0} is of contract {1} not of contract {2}.
     * <b>ACTION:</b> - LIFE_CYCLE_EVENT_ID should be of Charging System Contract.</li>
     * <li><b>PWS.id0538</b>-"BSS SNCode prohibits event {0} for {1} action."
     * <b>ERROR:</b> - The provided event is prohibited by the BSS Supplementary Code (SNCode). <b>ACTION:</b> -
     * Check if the appropriate Supplementary Code is available and provide an event which is not restricted by the
     * Supplementary Code.</li>
     * <li><b>PWS.id0539</b>-"CS_CONTRACT_ID {0} is Mobile Subscriber of contract {1}."
     * <b>ERROR:</b> - The input CS_CONTRACT_ID is a mobile subscriber of some other contract. <b>ACTION:</b> - Make
     * sure that the valid CS_CONTRACT_ID related to a mobile subscriber is provided.</li>
     * <li><b>PWS.id0540</b>-"CS not available."
     * <b>ERROR:</b> - The input CS_CONTRACT_ID is not available in Charging System. <b>ACTION:</b> - Make sure that the
     * valid  CS_CONTRACT_ID is provided as input.</li>
     * <li><b>PWS.id0541</b>-"Event name of memo code part of LIFE_CYCLE_EVENT_ID {0} is already modified once. Either
     * provide different name or continue with same name."
     * <b>ERROR:</b> -  Event name of memo code part of LIFE_CYCLE_EVENT_ID was already modified once. Either provide
     * different name or continue with same name. <b>ACTION:</b> - Maintain the same event name or provide different name.</li>
     * <li><b>PWS.id0542</b>-"Memo section is required to create LIFE_CYCLE_EVENT.\n"
     * <b>ERROR:</b> - Memo section is required to create LIFE_CYCLE_EVENT. <b>ACTION:</b> - Always create the LIFE_CYCLE_EVENT with memo section.</li>
     * <li><b>PWS.id0543</b>-"LIFE_CYCLE_EVENT_ID is null.\n"
     * <b>ERROR:</b> - Input LIFE_CYCLE_EVENT_ID is null. <b>ACTION:</b> - Provide correct LIFE_CYCLE_EVENT_ID as input.</li>
     * <li><b>PWS.id0544</b>-"Event name of MEMO_CODE {0} is already modified once.Either provide different
     * MEMO_CODE or continue with same MEMO_CODE."
     * <b>ERROR:</b> - Event name of MEMO_CODE was already modified once. Either provide different MEMO_CODE or continue
     * with same MEMO_CODE. <b>ACTION:</b> - Either change the LIFE_CYCLE_EVENT_ID or provide the same MEMO_CODE_ID.</li>
     * <li><b>PWS.id0549</b>-"Invalid Time Offset Value {0}. It should be seconds after midnight."
     * <b>ERROR:</b> - Invalid Time Offset Value. <b>ACTION:</b> - Provide the Time Offset Value in seconds after midnight.</li>
     * <li><b>PWS.id0555</b>-
     * "LIFE_CYCLE_EVENT not unique. There are {0} LIFE_CYCLE_EVENT entries in database with same CS_CONTRACT_ID and SOURCE_ID entries."
     * <b>ERROR:</b> - LIFE_CYCLE_EVENT not unique. Duplicate entries exist in the table LIFE_CYCLE_EVENT. <b>ACTION:</b> - Check if duplicate LIFE_CYCLE_EVENT exist.
     * </li>
     * <li><b>PWS.id0556</b>-"Modification of the SOURCE_ID of the LIFE_CYCLE_EVENT not permitted."
     *<b>ERROR:</b> - Modification of the SOURCE_ID of the LIFE_CYCLE_EVENT not permitted. <b>ACTION:</b> - Check if the SOURCE_ID of the LIFE_CYCLE_EVENT are correct.
     * </li>
     * <li><b>SYS.id0040</b>-
     * "No mandatory or incorrect parameter."
     * <b>ERROR:</b> - Invalid Input. <b>ACTION:</b> - Check and verify the input syntax.</li>
     * <li><b>SYS.id0010</b>-
     * "Entity locked."
     * <b>ERROR:</b> - Contract is locked from writing operations like a change of LifeCycle Event. <b>ACTION:</b> - Trigger the LifeCycle Event modification/creation for the contract at a later time.</li>
     * <li><b>SYS.id0578</b>- "Customer authorization attribute - Flex Allowed Indicator not allowed in Charging SystemContract."
     * <b>ERROR:</b> - Customer authorization attribute - Flex Allowed Indicator not allowed in Charging SystemContract.
     * <b>ACTION:</b> - Check if Customer authorization attribute - Flex Allowed Indicator is referenced in theInput.</li>
     * </ul>
     * @param pInput The LIFE_CYCLE_EVENT dataformat.
     * pInput.<b></b> Mandatory parameters and one of these
     * conditions shall be set to write LIFE_CYCLE_EVENT to database.<br>
     * <ul>
     * <li>LIFE_CYCLE_EVENT_ID and SOI_DATE_TIME and SOI_TIMEOFFSET parameters shall be set to write the Life Cycle Event to the
     * Contracts.</li>
     * <li>CS_CONTRACT_ID and other parameters shall be set to write the Life Cycle Event related to a Charging System Contract.
     * <br> Provide link to a contract: <br>
     * <b>Note</b>: The mandatory parameters is to be set to idetify the Contract (LIFE_CYCLE_EVENT_ID/ CS_CONTRACT_ID).</li>
     *</ul>
     * pInput.LIFE_CYCLE_EVENT_ID Mandatory.<br>
     * pInput.MEMO_CODE_ID used to identify life cycle event.<br> 
     * pInput.CS_CONTRACT_ID Mandatory.<br>
     * pInput.ACTION decides whether to make the incoming/outgoing calls allowed or not.<br>
     * pInput.SOI_DATE_TIME Mandatory if SOI_TIMEOFFSET is specified.<br>
     * pInput.SOI_TIMEOFFSET Mandatory if SOI_DATE_TIME is specified.<br>
     * pInput.FREEZE_TIMEOFFSET indicates the time offset from date of freezing.<br>
     * pInput.EWC_DATE indicates the early warning communication date.<br>
     * pInput.FREEZE_DATETIME indicates the date / time of freezing.<br>
     * pInput.REDISCOUNT_TIMEOFFSET indicates the time offset from re-discounting.<br>
     * pInput.REDISCOUNT_DATETIME indicates the re-discounting date and time.<br>
     * pInput.REMARKS specifies the remarks for audit consistency.<br>
    */
    @SOICommand(name = "LIFE_CYCLE_EVENT.WRITE", version = "CMD_1_0")
    public void modifyLifeCycleEvent(final LifeCycleEventWriteInputDTO pInput);
}
