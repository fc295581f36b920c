/*
 * Describes a scheduled job type by its public key, description, numeric category and batch flag.
 */
package com.welroro.cms.commondomain.bscs_core.external;

public interface ScheduledJobTypeI {
  public abstract String getPublicKeyI();

  public abstract String getDescriptionI();

  public abstract long getCategory();

  public abstract boolean isBatch();
}
