/*
 * Declares the remote command CUSTOMER_LEVELS.READ, version CMD_3_0, which takes a party type
 * string and returns a list of customer level read DTOs.
 */
package com.welroro.cms.businessPartner.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.customerLevels.dto.CustomerLevelsReadOutPutDTO;

import java.util.List;

@SOICommandAdapter
public interface OrgNodeLevelService {

    @SOICommand( name = "CUSTOMER_LEVELS.READ", version = "CMD_3_0" )
    List<CustomerLevelsReadOutPutDTO> readOrgNodeLevels( String partyType );

}
