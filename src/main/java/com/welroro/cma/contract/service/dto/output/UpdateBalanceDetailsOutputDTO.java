/*
 * Adds a list of SubDedicatedAccountDetailsDTO entries to whatever BalanceDTO holds, storing and
 * returning the list instance as given; the list stays null until the setter is called.
 */
package com.welroro.cma.contract.service.dto.output;

import com.welroro.cma.contract.service.dto.BalanceDTO;

import java.util.List;

public class UpdateBalanceDetailsOutputDTO extends BalanceDTO {

  private List<SubDedicatedAccountDetailsDTO> subDedicatedAccountDetails;

  public List<SubDedicatedAccountDetailsDTO> getSubDedicatedAccountDetails() {
    return subDedicatedAccountDetails;
  }

  public void setSubDedicatedAccountDetails(
    List<SubDedicatedAccountDetailsDTO> pSubDedicatedAccountDetails) {
    subDedicatedAccountDetails = pSubDedicatedAccountDetails;
  }

}
