/*
 * Maps the content provider special access rights of a role onto RolesContentProviders records,
 * keyed by each right's CO_ID value. Adding fills a new record with the role id, the content
 * provider id and one current timestamp for both dates. Removing looks up the single record with
 * matching role id and CO_ID and deletes it when present. Listing converts every record of the
 * role into a right of type "contentProvider". Unlike the market manager, no last-modifying user
 * is recorded.
 */
package com.welroro.cms.ua.manager;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.SpecialAccessRight;
import com.ericsson.securityServer.manager.SpecialAccessRightManager;
import com.ericsson.securityServer.manager.impl.DefaultSpecialAccessRight;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.ua.domain.RolesContentProviders;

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
 * Content providers special access right manager.
 *
 */
@Component("rolesContentProvidersSpecialAccessRightManager")
public class RolesContentProvidersSpecialAccessRightManager extends ManagerSupport implements SpecialAccessRightManager {

   /**
    * Manager for content providers.
    */
   public static final String TYPE = "contentProvider";

   /**
    * Property name of the content provider.
    */
   public static final String RIGHT_KEY = "CO_ID";

   /**
    * Constructor.
    */
   public RolesContentProvidersSpecialAccessRightManager() {
      // do nothing
   }

   @Override
   public void addSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      final RolesContentProviders vRolesContentProviders = (RolesContentProviders) createObject(RolesContentProviders.class);
      vRolesContentProviders.setRoleId(pRole.getId());

      vRolesContentProviders.setCoId(getRightKeyValue(pAccessRight));

      final Date vNow = Calendar.getInstance().getTime();

      vRolesContentProviders.setEntryDate(vNow);
      vRolesContentProviders.setModifyDate(vNow);
   }

   @Override
   public void removeSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      // CO_ID is read the same way as when adding. A listed right, whose value is already a Long,
      // therefore selects the same record as one built from text such as "17".
      final long lCoId = getRightKeyValue(pAccessRight);

      final ExpressionBuilder vExp = new ExpressionBuilder();
      final Expression vEx = vExp.getField("ROLE_ID").equal(pRole.getId()).and(vExp.getField(RIGHT_KEY).equal(lCoId));

      final RolesContentProviders vRolesContentProviders = (RolesContentProviders) readByQuery(RolesContentProviders.class, vEx);
      // readByQuery yields one record or null; null means there is no such link, and the call
      // returns without change.
      if (vRolesContentProviders != null) {
         vRolesContentProviders.getInstanceForUpdate().delete();
      }
   }

   @Override
   public List<SpecialAccessRight> getAccessRights(final Role pRole) {
      // The query filters only on ROLE_ID, so a role with no content provider links gets an empty
      // list of rights.
      final List<RolesContentProviders> vValues = readListByQuery(RolesContentProviders.class,
            new ExpressionBuilder().getField("ROLE_ID").equal(pRole.getId()));

      final List<SpecialAccessRight> vRights = new ArrayList<>();
      for (final RolesContentProviders vRolesContentProviders : vValues) {
         final Map<String, Object> vRightMap = new HashMap<>();
         vRightMap.put(RIGHT_KEY, vRolesContentProviders.getCoId());
         vRights.add(new DefaultSpecialAccessRight(getType(), vRightMap));
      }

      return vRights;
   }

   @Override
   public String getType() {
      return TYPE;
   }

   private Long getRightKeyValue(final SpecialAccessRight pAccessRight) {
      // Returns a Long unchanged or parses a String, so "17" becomes 17L. A null or non-numeric
      // value ends in NumberFormatException, and any other type in ClassCastException.
      final Object vValue = pAccessRight.getValues().get(RIGHT_KEY);
      if (vValue instanceof Long) {
         return (Long) vValue;
      } else {
         return Long.valueOf((String) vValue);
      }
   }

}
