/*
 * Registers a cost control data-access bean under the Spring name costControlServiceDao; it adds
 * nothing and inherits all its behaviour from DaoSupport.
 */
package com.welroro.CostControl.bscs_core.dao.toplink;

import com.welroro.CostControl.bscs_core.dao.CostControlServiceDao;
import com.welroro.ccb.sfw.dao.support.DaoSupport;

import org.springframework.stereotype.Component;

@Component("costControlServiceDao")
public class CostControlServiceDaoImpl extends DaoSupport implements CostControlServiceDao
{

}
