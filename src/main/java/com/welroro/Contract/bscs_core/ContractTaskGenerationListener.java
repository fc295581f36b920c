package com.welroro.Contract.bscs_core;

import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;

import java.util.List;

/**
 * Listener notified before task generation, after task generation and
 * after post task generation with the affected <code>ActionDetailsI</code>
 * objects.
 */
public interface ContractTaskGenerationListener
{
  /**
   * The three callbacks come before task generation, after it, and after post task generation,
   * each with the affected action details.
   */
  public void beforeTaskGeneration(List<ActionDetailsI> pActionDetails);

  public void afterTaskGeneration(List<ActionDetailsI> pActionDetails);

  public void afterPostTaskGeneration(List<ActionDetailsI> pActionDetails);
}
