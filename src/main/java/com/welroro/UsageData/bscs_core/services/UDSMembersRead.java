/*
 * Serves the UDS_MEMBERS.READ command. It builds an optional EclipseLink query from two optional
 * input attributes, the member code and the type name. It then reads the matching UDSMember
 * objects, or all of them when neither attribute is set. Each member is mapped to an SVLObject,
 * and the members are returned as a list under UDS_MEMBERS. When both filters are present, they
 * are combined with AND. The constructor registers the command for version CMD_1_0, and
 * getInstance shares one instance.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.UsageData.bscs_core.UDSMember;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class UDSMembersRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/UDSMembersRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    protected static volatile UDSMembersRead _instance;
    protected static final String COMMAND_NAME = "UDS_MEMBERS.READ";

    protected static final String CDF_UDS_MEMBER_CODE = "UDS_MEMBER_CODE";
    protected static final String CDF_UDS_TYPE_NAME = "UDS_TYPE_NAME";
    protected static final String CDF_UDS_MEMBERS = "UDS_MEMBERS";
    protected static final String CDF_UDS_MEMBER_NAME = "UDS_MEMBER_NAME";
    protected static final String CDF_UDS_MEMBER_DES = "UDS_MEMBER_DES";

    /**
     * Constructor
     *
     */
    public UDSMembersRead() {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws com.welroro.ccb.sfw.application.CommandVersionNotSupportedException, com.welroro.ccb.func.ect.ComponentException {

        // expression stays null until a filter attribute is found; a null expression later selects
        // the unfiltered read.
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = null;

        // Filter by UDS member code if necessary.
        if (pInput.isAttributeSet(CDF_UDS_MEMBER_CODE)) {
            long memberCode = pInput.getLongValue(CDF_UDS_MEMBER_CODE);
            // Compares the mapped attribute _code of UDSMember, not a column name, with the input
            // code.
            expression = eb.get("_code").equal(memberCode);
        }

        // Filter by UDS type name if necessary.
        if (pInput.isAttributeSet(CDF_UDS_TYPE_NAME)) {
            String typeName = pInput.getStringValue(CDF_UDS_TYPE_NAME);
            // Follows the _type relation and compares the type's _name, so the match is on the
            // name of the member's type.
            Expression nameExpression = eb.get("_type").get("_name").equal(typeName);
            // The two filters are joined with AND. For example, code 5 with type name X returns
            // member 5 only if its type is named X, and otherwise returns an empty list.
            if (expression == null) {
                expression = nameExpression;
            } else {
                expression = expression.and(nameExpression);
            }
        }


        Vector<UDSMember> udsMembers;
        // With no filter attribute set, readAllObjects returns every UDS member.
        if (expression != null) {
            udsMembers = AbstractFactory.readQueryObjects(UDSMember.class, expression);
        } else {
            udsMembers = AbstractFactory.readAllObjects(UDSMember.class);
        }


        SVLObjectList svlObjectList = xfactory.createSVLObjectList();
        // The list is attached to the output before it is filled, so UDS_MEMBERS is always present
        // and is simply empty when nothing matches.
        pOutput.setValue(CDF_UDS_MEMBERS, svlObjectList);
        Iterator<UDSMember> iter = udsMembers.iterator();
        while (iter.hasNext()) {
            UDSMember udsMember = iter.next();
            SVLObject svlObject = getSvlObject(udsMember);
            svlObjectList.add(svlObject);
        }


    }

    /**
     * Maps the code, name, description and type name of one member. getType() is used directly, so
     * every member read here is expected to have a type.
     */
    protected SVLObject getSvlObject(UDSMember pUdsMember) {
        SVLObject svlObject = xfactory.createSVLObject();
        svlObject.setValue(CDF_UDS_MEMBER_CODE, pUdsMember.getCode());
        svlObject.setValue(CDF_UDS_MEMBER_NAME, pUdsMember.getName());
        svlObject.setValue(CDF_UDS_MEMBER_DES, pUdsMember.getDescription());
        svlObject.setValue(CDF_UDS_TYPE_NAME, pUdsMember.getType().getName());
        svlObject.setValue(CDF_UDS_MEMBER_NAME, pUdsMember.getName());
        return svlObject;
    }

    public void initialize() {
        // Runs from the constructor, so each new instance registers itself for CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);

    }

    public static UDSMembersRead getInstance() {
        // The instance is created on the first call and returned unchanged afterwards.
        if (_instance == null)
            _instance = new UDSMembersRead();
        return _instance;

    }
}
