/*
 * Remote command-adapter interface for customer groups; it declares no commands.
 */
package com.welroro.cma.businesspartner.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

/**
 * Marks the interface for exposure as a command adapter.
 */
@SOICommandAdapter
public interface CustomerGroupService {

}
