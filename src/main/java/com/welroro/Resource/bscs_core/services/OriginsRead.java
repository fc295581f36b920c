/*
 * Runs the ORIGINS.READ command: it reads origin records either by their own code, or by numbering
 * plan and/or technology, or all of them when no filter is set. execute takes the three input
 * values, readOrigins builds and runs the EclipseLink query, and getSvlObject turns each Origin
 * into one output entry of the "origins" list. getInstance keeps one lazily created shared
 * instance, and the constructor registers it for the command.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.Origin;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class OriginsRead extends DomainService implements DomainServiceAdapter {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/OriginsRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

  protected volatile static OriginsRead _instance;

  protected static final String COMMAND_NAME = "ORIGINS.READ";
  protected static final String CDF_ORIGINS = "origins";
  protected static final String CDF_ORIG_CODE = "ORIG_CODE";
  protected static final String CDF_SCCODE = "SCCODE";
  protected static final String CDF_ORIG_DESC = "ORIG_DESC";
  protected static final String CDF_ORIG_NPCODE = "ORIG_NPCODE"; 
  protected static final String CDF_ORIG_CGI = "ORIG_CGI";

  /**
   * Each construction registers this instance under CMD_1_0.
   */
  public OriginsRead() {
    initialize();
  }

  @Override
  public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion,
      SVLObject pInput, SVLObject pOutput) throws ComponentException {

    long lOrigCode = pInput.getLongValue(CDF_ORIG_CODE);
    long lSccode = pInput.getLongValue(CDF_SCCODE);
    long lNpcode = pInput.getLongValue(CDF_ORIG_NPCODE);
    
    Vector<Origin> origins = readOrigins(lOrigCode, lNpcode, lSccode);

    // The origins list is set in the output only when at least one origin was found.
    if (!origins.isEmpty()) {

      SVLObjectList lOriginsOut = xfactory.createSVLObjectList();
      pOutput.setValue(CDF_ORIGINS, lOriginsOut);

      for (Iterator<Origin> iter = origins.iterator(); iter.hasNext();) {
        Origin origin = iter.next();
        SVLObject lOriginOutEntry = getSvlObject(origin);
        lOriginsOut.add(lOriginOutEntry);
      }
    }
  }

  protected SVLObject getSvlObject(Origin origin) {
    SVLObject lOriginOutEntry = xfactory.createSVLObject();
    lOriginOutEntry.setValue(CDF_ORIG_CODE, origin.getIDI());
    lOriginOutEntry.setValue(CDF_ORIG_DESC, origin.getDescriptionI());
    lOriginOutEntry.setValue(CDF_ORIG_CGI, origin.getCGII());

    // SCCODE is written only for origins that have a technology; the other values are always set.
    if (origin.getTechnologyI() != null) {
      lOriginOutEntry.setValue(CDF_SCCODE, origin.getTechnologyI().getIDI());
    }

    lOriginOutEntry.setValue(CDF_ORIG_NPCODE, origin.getResRegulation());
    
    return lOriginOutEntry;
  }

  public void initialize() {
    // Register the command, this service is responsible for
    registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  }

  /**
   * Synchronized, so concurrent first calls create and register only one instance.
   */
  public static synchronized OriginsRead getInstance() {
    if (_instance == null) {
      _instance = new OriginsRead();
    }

    return _instance;
  }

  @SuppressWarnings("unchecked")
  protected Vector<Origin> readOrigins(long pOrigCode, long pNpCode, long pSccode)
      throws ComponentException {
    
    ExpressionBuilder exprBuilder = new ExpressionBuilder();
    Expression expr = null;

    // An origin code that NullConversion does not treat as null takes precedence, and the
    // numbering plan and technology filters are then ignored.
    if (!NullConversion.isNull(pOrigCode)) {
      expr = exprBuilder.get("_id").equal(pOrigCode);
    }
    else {
      // Without a code, the numbering plan and technology filters combine with AND. For example,
      // npcode 5 and sccode 7 give _originNpcode = 5 AND _technology._id = 7.
      if (!NullConversion.isNull(pNpCode)) {
        expr = exprBuilder.get("_originNpcode").equal(pNpCode);
      }
      if (!NullConversion.isNull(pSccode)) {
        if(expr == null){
          expr = exprBuilder.get("_technology").get("_id").equal(pSccode);
        } else{
          expr = expr.and(exprBuilder.get("_technology").get("_id").equal(pSccode));
        }
      }
    }

    Vector<Origin> lList;
    if (expr != null) {
      lList = (Vector<Origin>) AbstractFactory.readQueryObjects(Origin.class, expr);
    } else {
    	// No usable filter: every origin is read.
    	lList = (Vector<Origin>) AbstractFactory.readAllObjects(Origin.class);
    }
    return lList;
  }
}
