package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.Area;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Vector;

/**
 * @stereotype service
 * @shortdesc class represents command "AREAS.READ"
 */
public class AreasRead extends DomainService implements DomainServiceAdapter {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/AreasRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected static volatile AreasRead _instance;
    protected static final String COMMAND_NAME  = "AREAS.READ";
    protected static final String COMMAND_VERSION = "CMD_1_0";

    protected static final String CDF_LIST_OF_AREAS = "LIST_OF_AREAS";
    protected static final String CDF_AREA_CODE = "AREA_CODE";
    protected static final String CDF_AREA_DES = "AREA_DES";
    protected static final String CDF_AREA_CODE_DEF = "AREA_CODE_DEF";
    
    /**
     * The default constructor
     *
     */
    public AreasRead() {
        super();
        this.initialize();
    }

    /**
     * Executes the command
     * 
     * @param pContext  service context
     * @param pCommandName  command name
     * @param pCommandVersion  command version
     * @param pInput  command input
     * @param pOutput  commnad output
     * @throws ComponentException 
     */
    public void execute(
        ServiceContext pContext,
        String pCommandName,
        String pCommandVersion,
        SVLObject pInput,
        SVLObject pOutput)

        throws ComponentException {

        // Reads every Area without any filter.
        Vector<Area> l_areas = AbstractFactory.readAllObjects(Area.class);
        // With no areas the command returns at once. Neither LIST_OF_AREAS nor AREA_CODE_DEF is
        // set, so the caller sees the attributes missing rather than an empty list.
        if (l_areas.isEmpty()) {
            // no areas found
            return;
        }

        // add areas to output list
        SVLObjectList svl_areas = xfactory.createSVLObjectList(l_areas.size());
        // The list is created with the number of areas as its size and attached to the output
        // before it is filled.
        pOutput.setValue(CDF_LIST_OF_AREAS, svl_areas);

        for (Area lArea : l_areas) {
            svl_areas.add(this.getSvlObject(lArea));
        }
        
        // get default area
        AreaI l_area = Area.getDefault();
        // The default area code is reported only if at least one area exists and a default is
        // defined. It is not checked against the listed areas.
        if (l_area != null) {
            pOutput.setValue(CDF_AREA_CODE_DEF, l_area.getIDI());
        }
    }

    /**
     * Creates a SVL object from a given area
     * @param l_area  area
     * @return the SVL object of the area
     */
    protected SVLObject getSvlObject(AreaI l_area) {
        // Each entry holds just the area code and its description.
        SVLObject svl_area = xfactory.createSVLObject();
        svl_area.setValue(CDF_AREA_CODE, l_area.getIDI());
        svl_area.setValue(CDF_AREA_DES, l_area.getDescriptionI());
        return svl_area;
    }
    
    /**
     * Registers itself with the application
     */
     public void initialize() {
        // Binds AREAS.READ, version CMD_1_0, to this object.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, (DomainServiceAdapter) this);
     }

     /**
  * Returns the instance of the class. The method applies the singleton pattern to the class.
  * @return instance
  */
     public static AreasRead getInstance() {
         // The instance is created on the first call and reused afterwards. Creating it also
         // registers the command.
         if (_instance == null) {
             _instance = new AreasRead();
         }
         return _instance;
     }

}
