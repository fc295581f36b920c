package com.welroro.cma.contract.dao.toplink;

import com.welroro.Lifecycle.LifecycleState;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cma.contract.dao.LifecycleStateDao;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Repository;

/**
 * loads lifecycle state data from database with abstract factory
 */
@Repository("lifecycleStateDao")
public class AbstractFactoryLifecycleStateDao implements LifecycleStateDao
{
  /**
   * load lifecyclestate by its name
   *
   * @param pName life cycle state name
   * @return LifecycleState object
   */
  @Override
  public LifecycleState getLifecycleState(String pName)
  {
    ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
    Expression lExpression = lExpressionBuilder.get("_name").equal(pName);
    // Returns whatever readQueryObject yields. No exception is raised here when no state has this
    // name.
    return (LifecycleState) AbstractFactory.readQueryObject(LifecycleState.class, lExpression);
  }
}
