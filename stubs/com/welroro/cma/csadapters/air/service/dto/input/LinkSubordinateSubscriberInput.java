/* Stand-in for the charging system's AIR adapter (account information and refill): a plain bean exchanged with the stand-in behind the facades. */
package com.welroro.cma.csadapters.air.service.dto.input;

/**
 * Makes the subscriber a subordinate of the given master account (orchestration layer request).
 */
public class LinkSubordinateSubscriberInput extends LinkSubordinateSubscriber {

}
