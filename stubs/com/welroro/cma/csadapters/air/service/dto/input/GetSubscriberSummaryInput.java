/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Reads a summary of the subscriber (settings, accumulators, FaF numbers) used to recreate it elsewhere.
 */
public class GetSubscriberSummaryInput extends CommonAIRInput {

}
