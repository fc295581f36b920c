/*
 * Exposes a scheduled job's public key and description as strings.
 */
package com.welroro.cms.commondomain.bscs_core.external;

public interface ScheduledJobI {
    public String getPublicKeyI();

    public String getDescriptionI();
}
