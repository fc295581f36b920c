/* Stand-in for the charging system's voucher server adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.vs.service.dto.input;

/**
 * Changes the state of a voucher (not configured in the stand-in's orchestration).
 */
public class UpdateVoucherStateInput {

}
