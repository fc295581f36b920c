/* Stand-in for the charging system's CRS (subscriber history) adapter: a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.crs.service.dto.output;

/**
 * Main account history (not configured in the stand-in's orchestration).
 */
public class RetrieveMainAccountHistoryOutput {

}
