/*
 * Carries the data for writing a port: hl, np and hm codes with their short descriptions, port id
 * and number, nd code, plus two license-gated attributes, externalState and resourceUnlock.
 * validate runs checkValidationExpressions. For each gated attribute that is set, that method
 * evaluates a SpEL license expression against a context rooted at this DTO. A non-true Boolean
 * result is raised through DTOExceptionBuilder. A non-blank String result is thrown as a
 * ValidationException with the attribute's upper-case name as argument. Unset gated attributes
 * skip their check entirely.
 */
package com.welroro.cms.service.port.dto;

import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;
import com.welroro.ccb.sfw.utilities.DTOExceptionBuilder;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

@DTO
public class PortWriteInputDTO
   implements ValidateableDTO
{
   protected Long hlCode;
   protected String hlShortDes;
   protected Long npCode;
   protected String npShortDes;
   protected Long portId;
   protected String portNum;
   /**
    * This expression text is repeated verbatim in checkValidationExpressions, which is where it is
    * evaluated, so any edit here must be made there too or the two will disagree.
    */
   @Value(value = "T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15293',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'EXTERNAL_STATE', 'LHS_BSCS_PC15293')")
   protected Character externalState;
   protected Long hmCode;
   protected String hmShortDes;
   protected String ndCode;
   /**
    * Same pairing as externalState: the string here must match the one parsed for resourceUnlock
    * in checkValidationExpressions.
    */
   @Value(value = "T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15204',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'UNLOCK_RESOURCE', 'LHS_BSCS_PC15204')")
   protected Boolean resourceUnlock;

   public Long getHlCode()
   {
      return hlCode;
   }

   public void setHlCode(Long hlCode)
   {
      this.hlCode = hlCode;
   }

   public String getHlShortDes()
   {
      return hlShortDes;
   }

   public void setHlShortDes(String hlShortDes)
   {
      this.hlShortDes = hlShortDes;
   }

   public Long getNpCode()
   {
      return npCode;
   }

   public void setNpCode(Long npCode)
   {
      this.npCode = npCode;
   }

   public String getNpShortDes()
   {
      return npShortDes;
   }

   public void setNpShortDes(String npShortDes)
   {
      this.npShortDes = npShortDes;
   }

   public Long getPortId()
   {
      return portId;
   }

   public void setPortId(Long portId)
   {
      this.portId = portId;
   }

   public String getPortNum()
   {
      return portNum;
   }

   public void setPortNum(String portNum)
   {
      this.portNum = portNum;
   }

   public Character getExternalState()
   {
      return externalState;
   }

   public void setExternalState(Character externalState)
   {
      this.externalState = externalState;
   }

   public Long getHmCode()
   {
      return hmCode;
   }

   public void setHmCode(Long hmCode)
   {
      this.hmCode = hmCode;
   }

   public String getHmShortDes()
   {
      return hmShortDes;
   }

   public void setHmShortDes(String hmShortDes)
   {
      this.hmShortDes = hmShortDes;
   }

   public String getNdCode()
   {
      return ndCode;
   }

   public void setNdCode(String ndCode)
   {
      this.ndCode = ndCode;
   }

   public Boolean getResourceUnlock()
   {
      return resourceUnlock;
   }

   /**
    * Returns the same field as getResourceUnlock, so both accessor styles see one value, including
    * null.
    */
   public Boolean isResourceUnlock()
   {
      return resourceUnlock;
   }

   public void setResourceUnlock(Boolean resourceUnlock)
   {
      this.resourceUnlock = resourceUnlock;
   }

   /**
    * Validation consists only of the license checks; no field is required and ordinary fields such
    * as portId or portNum are never inspected.
    */
   @Override
   public void validate()
   {
      checkValidationExpressions();
   }

   // Licensed attributes that are set are checked against their license expression.
   public void checkValidationExpressions()
   {
      // The root object is this DTO, but the shown expressions only reach static members through
      // T(), so the context mainly supplies the evaluation environment.
      StandardEvaluationContext context = new StandardEvaluationContext(this);
      // A new parser is created and both expressions are parsed afresh on every call; nothing is
      // cached between validations.
      ExpressionParser parser = new SpelExpressionParser();
      // A null attribute was not supplied by the caller, so no license is needed and no expression
      // is evaluated.
      if (externalState != null) {
         Object value = parser.parseExpression("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15293',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'EXTERNAL_STATE', 'LHS_BSCS_PC15293')").getValue(context);
         // Only Boolean and String results are acted on; a result of any other type, or null,
         // fails both instanceof tests and passes silently.
         if (value instanceof Boolean && !Boolean.TRUE.equals(value)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue", "EXTERNAL_STATE").setApplicationName("CMS").setAttributeName("externalState").setAttributeValue(externalState).setDtoName("PortWriteInputDTO").setErrorMessageSuffix("validationError").throwException();
         }
         // A blank or empty string counts as success; any other text is taken as the error to
         // throw.
         if (value instanceof String) {
            if (StringUtils.isNotBlank((String) value)) {
               throw new ValidationException((String) value, new Object[] { "EXTERNAL_STATE" });
            }
         }
      }
      // Runs independently of the externalState block, which comes first, so when both attributes
      // are set and both fail, only the externalState error is thrown.
      if (resourceUnlock != null) {
         Object value = parser.parseExpression("T(com.welroro.ccb.sfw.license.LicenseUtilsFacade).checkLicense('LHS_BSCS_PC15204',                                        T(com.welroro.ccb.sfw.license.LicenseUtils).RC_ATTRIBUTE_REQUIRES_LICENSE, 'UNLOCK_RESOURCE', 'LHS_BSCS_PC15204')").getValue(context);
         if (value instanceof Boolean && !Boolean.TRUE.equals(value)) {
            new DTOExceptionBuilder("FUNC_FRMWK_CMN.Service.invalidParameterValue", "UNLOCK_RESOURCE").setApplicationName("CMS").setAttributeName("resourceUnlock").setAttributeValue(resourceUnlock).setDtoName("PortWriteInputDTO").setErrorMessageSuffix("validationError").throwException();
         }
         if (value instanceof String) {
            if (StringUtils.isNotBlank((String) value)) {
               throw new ValidationException((String) value, new Object[] { "UNLOCK_RESOURCE" });
            }
         }
      }
   }
}
