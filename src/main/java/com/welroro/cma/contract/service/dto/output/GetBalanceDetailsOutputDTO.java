/*
 * Groups the result of a balance lookup: currency references, a list of BalanceDetailsDTO rows, a
 * list of SubDedicatedAccountDetailsDTO entries and a logical quantity reference. It is a plain
 * mutable bean whose setters store each reference as given and whose getters return it, with no
 * copying, validation or defaults.
 */
package com.welroro.cma.contract.service.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

@DTO
public class GetBalanceDetailsOutputDTO {

  private ReferenceDTO                   _currency;
  private ReferenceDTO                   _secondaryCurrency;
  /**
   * The lists are held by reference, so changes to a returned list show up in this object; each
   * list is null until its setter runs, not empty.
   */
  private List<BalanceDetailsDTO>        _balanceDetails;
  private List<SubDedicatedAccountDetailsDTO> _subDedicatedAccountDetails;
  private ReferenceDTO                   _logicalQuantity;

  public GetBalanceDetailsOutputDTO() {
  }

  public ReferenceDTO getCurrency() {
    return _currency;
  }

  public void setCurrency(ReferenceDTO pCurrency) {
    _currency = pCurrency;
  }

  public ReferenceDTO getSecondaryCurrency() {
    return _secondaryCurrency;
  }

  public void setSecondaryCurrency(ReferenceDTO pSecondaryCurrency) {
    _secondaryCurrency = pSecondaryCurrency;
  }

  public List<BalanceDetailsDTO> getBalanceDetails() {
    return _balanceDetails;
  }

  public void setBalanceDetails(List<BalanceDetailsDTO> pBalanceDetails) {
    _balanceDetails = pBalanceDetails;
  }

  public List<SubDedicatedAccountDetailsDTO> getSubDedicatedAccountDetails() {
    return _subDedicatedAccountDetails;
  }

  public void setSubDedicatedAccountDetails(
    List<SubDedicatedAccountDetailsDTO> pSubDedicatedAccountDetails) {
    _subDedicatedAccountDetails = pSubDedicatedAccountDetails;
  }

  public ReferenceDTO getLogicalQuantity() {
    return _logicalQuantity;
  }

  public void setLogicalQuantity(ReferenceDTO pLogicalQuantity) {
    _logicalQuantity = pLogicalQuantity;
  }
}
