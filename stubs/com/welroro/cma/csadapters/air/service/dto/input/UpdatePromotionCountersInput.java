/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Changes promotion counters (not configured in the stand-in's orchestration).
 */
public class UpdatePromotionCountersInput extends CommonAIRInput {

}
