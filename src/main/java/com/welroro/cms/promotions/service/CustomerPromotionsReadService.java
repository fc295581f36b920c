/*
 * Declares the remote command that reads a customer's promotion assignments and returns one entry
 * per assignment that passes the optional filters.
 */
package com.welroro.cms.promotions.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.promotions.service.dto.CustomerPromotionsReadInputDTO;
import com.welroro.cms.promotions.service.dto.CustomerPromotionsReadOutPutDTO;

import java.util.List;

@SOICommandAdapter
public interface CustomerPromotionsReadService {

    /**
     * An unknown customer yields an empty list, not null.
     */
    @SOICommand(name = "CUSTOMER_PROMOTIONS.READ", version = "CMD_2_0")
    List<CustomerPromotionsReadOutPutDTO> readCustomerPromotions(
            CustomerPromotionsReadInputDTO pCustomerPromotionsReadInputDTO);
}
