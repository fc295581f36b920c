/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.output;

/**
 * Answer to a reset of usage thresholds.
 */
public class DeleteUsageThresholdsOutput extends CommonAIROutput {

}
