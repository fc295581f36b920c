/*
 * Maps the market special access rights of a role onto RoleMarket records. Adding fills a new
 * record with the role id, the right's SCCODE value, one current timestamp for both dates and the
 * current CMS user's name. Removing reads the single record matching role id and SC code and
 * deletes it if found. Listing turns every record of the role back into a right of type "market".
 * RIGHT_KEY serves both as the key in a right's value map and as the query field name, so all
 * three operations agree on one name.
 */
package com.welroro.cms.ua.manager;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.SpecialAccessRight;
import com.ericsson.securityServer.manager.SpecialAccessRightManager;
import com.ericsson.securityServer.manager.impl.DefaultSpecialAccessRight;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.ua.domain.RoleMarket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

/**
 * Market special access right manager.
 *
 */
@Component("roleMarketSpecialAccessRightManager")
public class RoleMarketSpecialAccessRightManager extends ManagerSupport implements SpecialAccessRightManager {

   /**
    * Manager for market.
    */
   public static final String TYPE = "market";

   /**
    * Property name of the market.
    */
   public static final String RIGHT_KEY = "SCCODE";

   /**
    * Constructor.
    */
   public RoleMarketSpecialAccessRightManager() {
      // do nothing
   }

   @Override
   public void addSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      final RoleMarket vRoleMarket = (RoleMarket) createObject(RoleMarket.class);
      vRoleMarket.setRoleId(pRole.getId());

      vRoleMarket.setScCode(getRightKeyValue(pAccessRight));

      // One Date object is reused for both fields, so a new record's entry and modify times are
      // identical.
      final Date vNow = Calendar.getInstance().getTime();

      vRoleMarket.setEntryDate(vNow);
      vRoleMarket.setModifyDate(vNow);
      vRoleMarket.setUserLastMod(CMSUser.getCMSUser().getName());
   }

   @Override
   public void removeSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      // getRightKeyValue returns a Long or throws, never null, so unboxing into long here cannot
      // fail.
      final long pScCode = getRightKeyValue(pAccessRight);

      final ExpressionBuilder vExp = new ExpressionBuilder();
      final Expression vEx = vExp.getField("ROLE_ID").equal(pRole.getId()).and(vExp.getField(RIGHT_KEY).equal(pScCode));

      final RoleMarket vRolesMarket = (RoleMarket) readByQuery(RoleMarket.class, vEx);
      // A right with no matching record is ignored, so removing twice, or removing an unknown
      // code, changes nothing.
      if (vRolesMarket != null) {
         vRolesMarket.getInstanceForUpdate().delete();
      }
   }

   @Override
   public List<SpecialAccessRight> getAccessRights(final Role pRole) {
      final List<RoleMarket> vValues = readListByQuery(RoleMarket.class,
            new ExpressionBuilder().getField("ROLE_ID").equal(pRole.getId()));

      final List<SpecialAccessRight> vRights = new ArrayList<>();
      for (final RoleMarket vRoleMarket : vValues) {
         final Map<String, Object> vRightMap = new HashMap<>();
         vRightMap.put(RIGHT_KEY, vRoleMarket.getScCode());
         // Each right carries a one-entry map holding the stored Long. getRightKeyValue accepts
         // that value unchanged, so a listed right can be passed straight to
         // removeSpecialAccessRight.
         vRights.add(new DefaultSpecialAccessRight(getType(), vRightMap));
      }

      return vRights;
   }

   @Override
   public String getType() {
      return TYPE;
   }

   /**
    * Accepts either a Long or a numeric String, so "42" becomes 42L. A missing key reaches
    * Long.valueOf with null and throws NumberFormatException; any other value type throws
    * ClassCastException.
    */
   private Long getRightKeyValue(final SpecialAccessRight pAccessRight) {
      final Object vValue = pAccessRight.getValues().get(RIGHT_KEY);
      if (vValue instanceof Long) {
         return (Long) vValue;
      } else {
         return Long.valueOf((String) vValue);
      }
   }

}
