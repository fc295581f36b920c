/*
 * Declares an empty data-access contract for cost control services, with no methods of its own.
 */
package com.welroro.CostControl.bscs_core.dao;

public interface CostControlServiceDao
{

}
