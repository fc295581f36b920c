/*
 * Singleton holder for prepaid profile lookups. A static method returns profile ids for a rate
 * plan code through a hand-written SQL query run on the current transaction's session. An instance
 * method reads the PrepaidProfile objects linked to a given composite product through an
 * EclipseLink expression.
 */
package com.welroro.inservices.ReferenceData;

import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DirectReadQuery;

public class ReferenceDataAdministrator extends AbstractDomainObject implements Singleton
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/ReferenceDataAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected static ReferenceDataAdministrator _instance;
    protected static final String RC_PREPAID_PROFILES_MISMATCH = "IN.id0033";
    

    /**
     * Returns the shared instance, creating it through newInstance only when _instance is still
     * null.
     */
    public static ReferenceDataAdministrator getInstance()
    {
        if (_instance == null)
        {
            _instance = newInstance();
        }
        return _instance;
    }

    /**
     * Each call replaces _instance with a new object, so later getInstance calls return the newest
     * one.
     */
    public static synchronized ReferenceDataAdministrator newInstance()
    {
        _instance = new ReferenceDataAdministrator();
        return _instance;
    }
    public static List<Number> getPrepaidProfiles(long tmcode)
    {
        // The subquery keeps, per profile, only the highest version whose DELETED_IND is null. A
        // profile with no such version makes MAX return null, the equality then fails, and that
        // profile is left out.
        String query = "SELECT PP.PREPAID_LC_PROFILE_ID " +
                " FROM PREPAID_LC_PROFILE PP, PREPAID_LC_PROFILE_VER PPV, RATEPLAN_LNK_PPLC_PROFILE TP, CompositeProductHandle T WHERE T.TMCODE = #TMCODE"
                + " AND T.TMCODE = TP.TMCODE" + " AND TP.PREPAID_LC_PROFILE_ID = PP.PREPAID_LC_PROFILE_ID"
                + " AND PP.PREPAID_LC_PROFILE_ID = PPV.PREPAID_LC_PROFILE_ID"
                + " AND PPV.VERSION = (SELECT MAX(PPV2.version) FROM PREPAID_LC_PROFILE_VER PPV2" + " WHERE PPV2.PREPAID_LC_PROFILE_ID = PPV.PREPAID_LC_PROFILE_ID AND PPV2.DELETED_IND IS NULL"
                + ")";
        DirectReadQuery lQuery = new DirectReadQuery(query);
        ArrayList<Long> argValues = new ArrayList<Long>(1);

        // The name TMCODE matches the #TMCODE placeholder, and argValues supplies its value at the
        // same position.
        lQuery.addArgument("TMCODE");
        argValues.add(Long.valueOf(tmcode));
        return (Vector<Number>) TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery, argValues);
    }
    public List<PrepaidProfile> getPrepaidProfiles(CompositeProductI pCompositeProduct)
    {
        Expression lExpression;
        ExpressionBuilder lExpressionBuilder;
        lExpressionBuilder = new ExpressionBuilder();
        // anyOf matches a profile when at least one of its composite product handles has _id equal
        // to the product's IDI.
        lExpression = lExpressionBuilder.anyOf("_compositeProductHandle").get("_id").equal(pCompositeProduct.getIDI());
        return AbstractFactory.readQueryObjects(PrepaidProfile.class, lExpression);
    }

}
