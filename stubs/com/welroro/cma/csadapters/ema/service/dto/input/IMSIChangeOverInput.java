/* Stand-in for the charging system's EMA (HLR provisioning) adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.ema.service.dto.input;

/**
 * Changes the IMSI of an HLR subscriber (not configured in the stand-in's orchestration).
 */
public class IMSIChangeOverInput extends CommonEMAInput {

}
