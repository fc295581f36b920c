/*
 * Service bean "customerGroupService" implementing the empty CustomerGroupService on top of
 * ServiceSupport.
 */
package com.welroro.cma.businesspartner.service.impl;

import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cma.businesspartner.service.CustomerGroupService;

import org.springframework.stereotype.Service;

/**
 * Registered under the name used to look up the customer group service.
 */
@Service( "customerGroupService" )
public class CustomerGroupServiceImpl
    extends ServiceSupport
    implements CustomerGroupService {


}
