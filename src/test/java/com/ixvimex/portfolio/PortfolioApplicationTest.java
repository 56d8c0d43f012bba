/*
 * Checks that the application, which Robolectric creates before the test, has its React host and
 * components set up and has stored a version code and a device user id in SharedPrefs.
 */
package com.ixvimex.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class PortfolioApplicationTest {

    @Test
    public void onCreateSetsUpTheApp() {
        PortfolioApplication app = (PortfolioApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getReactNativeHost());
        assertNotNull(app.getComponents());
        assertEquals(222030801, SharedPrefs.getInt("key_version_code"));
        assertNotNull(SharedPrefs.getString("device_user_id"));
    }
}
