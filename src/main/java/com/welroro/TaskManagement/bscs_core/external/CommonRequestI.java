/*
 * Read-only view of a common request. It gives when the request was inserted and last modified and
 * by whom, its action date, status, contract and contract id, customer org node, network and
 * technology, and its error text, base and details. Most getters return concrete bscs_core types
 * rather than this package's I-interfaces. The exception is getRequestDetails, which returns
 * BalanceAdjustmentRequestDetailsI.
 */
package com.welroro.TaskManagement.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.TaskManagement.bscs_core.CommonRequestAction;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.TaskManagement.bscs_core.CommonRequestErrorText;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

/**
 * Class: no Bridge or DBD tools
Not referenced by object model
 * PRAGMA PFILE CommonRequest
 * PRAGMA PCLASS CommonRequestI
 * PRAGMA CPP_DECLSPEC class
 * PRAGMA CPP_IMPLSPEC class
 */
public interface CommonRequestI
  extends AbstractDomainObjectI

{
  /**
   * @[SEC]core/java/bscs/generated
   */
  static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/external/CommonRequestI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public CommonRequestAction getAction();

  public Timestamp getActionDate();

  public Contract getContract();

  /**
   * Gives the contract as a plain long alongside the Contract object that getContract returns.
   */
  public long getContractID();

  public OrgNode getCustomerOrgNode();

  public CommonRequestErrorText getErrorText();

  public Timestamp getInsertionDate();

  public Timestamp getLastModificationDate();

  public String getLastModificationUser();

  public Network getNetwork();

  public CommonRequestBase getRequestBase();

  public BalanceAdjustmentRequestDetailsI getRequestDetails();

  public long getStatus();

  public Technology getTechnology();
}
