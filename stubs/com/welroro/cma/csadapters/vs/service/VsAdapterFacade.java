/* Stand-in for the charging system's voucher server adapter: reads vouchers from the charging system (its database tables). */
package com.welroro.cma.csadapters.vs.service;

import com.welroro.cma.csadapters.common.exception.CsAdapterException;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.vs.service.dto.input.GetVoucherDetailsInput;
import com.welroro.cma.csadapters.vs.service.dto.output.GetVoucherDetailsOutput;

import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * The voucher server adapter. Vouchers are loaded with
 * {@link ChargingSystem#addVoucher(GetVoucherDetailsOutput)} and used by AIR refills.
 */
@Component("vsAdapterFacade")
public class VsAdapterFacade {

   /** Error key of an unknown voucher. */
   public static final String VOUCHER_NOT_FOUND = "VS.VoucherNotFound";

   /**
    * Reads a voucher (orchestration layer "getVoucherDetails").
    *
    * @param pInput the serial number
    * @return the voucher, with whether it has expired
    * @throws CsAdapterException VS.VoucherNotFound for an unknown serial number
    */
   public GetVoucherDetailsOutput readVoucherDetails(final GetVoucherDetailsInput pInput) {
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         GetVoucherDetailsOutput voucher = cs.getVoucher(pInput.getSerialNumber());
         if (voucher == null) {
            throw new CsAdapterException(VOUCHER_NOT_FOUND, new Object[] {pInput.getSerialNumber()});
         }
         GetVoucherDetailsOutput result = ChargingSystem.copy(voucher);
         result.setVoucherExpired(Boolean.valueOf(voucher.getExpiryDate() != null && !voucher.getExpiryDate().after(new Date())));
         return result;
      }
   }
}
