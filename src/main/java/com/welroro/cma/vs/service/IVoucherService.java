/*
 * Exposes voucher-detail reading as the remote command VOUCHER_DETAIL.READ, version CMD_1_0,
 * taking a voucher serial number and returning its details.
 */
package com.welroro.cma.vs.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.vs.service.dto.output.VoucherReadOutputDTO;

@SOICommandAdapter
public interface IVoucherService
{

      @SOICommand(name = "VOUCHER_DETAIL.READ", version = "CMD_1_0")
      public VoucherReadOutputDTO voucherDetailRead( String pSerialNumber);


}
