/*
 * Checks the common fields RequestParams fills from the manifest: version code, app version, and
 * channel "official" by default. A later addParams replaces a field, but a null value leaves the
 * manifest's version code in place.
 */
package com.app.starsage.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void commonFieldsComeFromTheManifestAndLaterParamsReplaceThem() {
        RequestParams params = new RequestParams();
        params.addParams("app_channel", "store");
        params.addParams("versioncode", null);
        Map<String, String> map = params.getMap();
        assertEquals("20260326", map.get("versioncode"));
        assertEquals("1.3.0", map.get("app_version"));
        assertEquals("store", map.get("app_channel"));
        assertEquals("official", new RequestParams().getMap().get("app_channel"));
    }
}
