/*
 * Each switch rewrites the shared IXConfig fields from IXEnvironment's getters, and switching back
 * to PRD restores the production quote host and port. The @After hook returns to PRD so later
 * tests start from production values.
 */
package com.syveno.android.core.common;

import static org.junit.Assert.assertEquals;

import com.syveno.android.core.config.IXConfig;

import org.junit.After;
import org.junit.Test;

public class IXEnvironmentTest {

    @After
    public void back() {
        IXEnvironment.switchPrd();
    }

    @Test
    public void switchRefillsTheSettings() {
        IXEnvironment.switchUat();
        assertEquals("UAT", IXEnvironment.ENVIRONNMENT);
        assertEquals(IXEnvironment.getHQ_Server_IP(), IXConfig.HQ_Server_IP);
        IXEnvironment.switchSIT();
        assertEquals("SIT", IXEnvironment.ENVIRONNMENT);
        assertEquals(IXEnvironment.getHQ_Server_IP(), IXConfig.HQ_Server_IP);
        IXEnvironment.switchPrd();
        assertEquals("quote.fxapp.example", IXConfig.HQ_Server_IP);
        assertEquals(10060, IXConfig.HQ_Port);
        assertEquals(IXEnvironment.getCompanyId(), IXConfig.CompanyId);
        assertEquals(IXEnvironment.getApiName(), IXConfig.loginName);
    }
}
