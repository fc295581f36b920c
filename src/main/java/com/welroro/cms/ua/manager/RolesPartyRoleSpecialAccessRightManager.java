/*
 * Maps the party role special access rights of a role onto RolesPartyRole records, where each
 * right is identified by two values, PARTY_ROLE_ID and PARTY_TYPE_ID. Adding fills a new record
 * with the role id and both values, without any dates. Removing reads the single record matching
 * the role id and both values and deletes it if found. Listing turns every record of the role into
 * a right of type "partyRole" whose map holds both keys. The two key names serve both in the
 * rights' maps and as query field names.
 */
package com.welroro.cms.ua.manager;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.SpecialAccessRight;
import com.ericsson.securityServer.manager.SpecialAccessRightManager;
import com.ericsson.securityServer.manager.impl.DefaultSpecialAccessRight;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.cms.ua.domain.RolesPartyRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

/**
 * Party role special access right manager.
 *
 */
@Component("rolesPartyRoleSpecialAccessRightManager")
public class RolesPartyRoleSpecialAccessRightManager extends ManagerSupport implements SpecialAccessRightManager {

   /**
    * Manager for partyroles.
    */
   public static final String TYPE = "partyRole";

   /**
    * Property name of the partyroles.
    */
   public static final String RIGHT_KEY_1 = "PARTY_ROLE_ID";

   /**
    * Property name of the partyroles.
    */
   public static final String RIGHT_KEY_2 = "PARTY_TYPE_ID";

   /**
    * Constructor.
    */
   public RolesPartyRoleSpecialAccessRightManager() {
      // do nothing
   }

   @Override
   public void addSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      final RolesPartyRole vRolesPartyRole = (RolesPartyRole) createObject(RolesPartyRole.class);
      vRolesPartyRole.setRoleId(pRole.getId());

      // Each key is converted on its own, so a map holding PARTY_ROLE_ID "3" and PARTY_TYPE_ID 5L
      // gives 3L and 5L.
      vRolesPartyRole.setPartyRoleId(getRightKeyValueOne(pAccessRight));
      vRolesPartyRole.setPartyTypeId(getRightKeyValueTwo(pAccessRight));
   }

   @Override
   public void removeSpecialAccessRight(final Role pRole, final SpecialAccessRight pAccessRight) {
      // Both values are unboxed to long; neither helper returns null.
      final long lPartyRoleId = getRightKeyValueOne(pAccessRight);
      final long lPartyTypId = getRightKeyValueTwo(pAccessRight);

      final ExpressionBuilder vExp = new ExpressionBuilder();
      // All three conditions must hold, so a record with the same party role but a different party
      // type stays in place.
      final Expression vEx = vExp.getField("ROLE_ID").equal(pRole.getId()).and(vExp.getField(RIGHT_KEY_1).equal(lPartyRoleId))
            .and(vExp.getField(RIGHT_KEY_2).equal(lPartyTypId));

      final RolesPartyRole vRolesPartyRole = (RolesPartyRole) readByQuery(RolesPartyRole.class, vEx);
      // No matching record means nothing is deleted and no error is raised.
      if (vRolesPartyRole != null) {
         vRolesPartyRole.getInstanceForUpdate().delete();
      }
   }

   @Override
   public List<SpecialAccessRight> getAccessRights(final Role pRole) {
      final List<RolesPartyRole> vValues = readListByQuery(RolesPartyRole.class,
            new ExpressionBuilder().getField("ROLE_ID").equal(pRole.getId()));

      final List<SpecialAccessRight> vRights = new ArrayList<>();
      for (final RolesPartyRole vRolesPartyRole : vValues) {
         final Map<String, Object> vRightMap = new HashMap<>();
         vRightMap.put(RIGHT_KEY_1, vRolesPartyRole.getPartyRoleId());
         // Both keys go into one map per record, matching what the two helper methods read on
         // removal.
         vRightMap.put(RIGHT_KEY_2, vRolesPartyRole.getPartyTypeId());
         vRights.add(new DefaultSpecialAccessRight(getType(), vRightMap));
      }

      return vRights;
   }

   @Override
   public String getType() {
      return TYPE;
   }

   /**
    * Converts the RIGHT_KEY_1 entry: a Long passes through, a String is parsed, and a missing
    * value throws NumberFormatException.
    */
   private Long getRightKeyValueOne(final SpecialAccessRight pAccessRight) {
      final Object vValue = pAccessRight.getValues().get(RIGHT_KEY_1);
      if (vValue instanceof Long) {
         return (Long) vValue;
      } else {
         return Long.valueOf((String) vValue);
      }
   }

   /**
    * Same conversion for RIGHT_KEY_2, kept separate so each key is looked up by its own name.
    */
   private Long getRightKeyValueTwo(final SpecialAccessRight pAccessRight) {
      final Object vValue = pAccessRight.getValues().get(RIGHT_KEY_2);
      if (vValue instanceof Long) {
         return (Long) vValue;
      } else {
         return Long.valueOf((String) vValue);
      }
   }

}
