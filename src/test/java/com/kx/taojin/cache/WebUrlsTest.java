package com.kx.taojin.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WebUrlsTest {

    @Test
    public void pagesAreBaseUrlPlusRelativePath() {
        assertTrue(WebUrls.baseUrl.endsWith("/"));
        for (String url : new String[] {WebUrls.newsFlashUrl, WebUrls.importDataUrl, WebUrls.newbieIndexUrl,
                WebUrls.activityPageUrl, WebUrls.userAgreementUrl, WebUrls.privacyPolicyUrl, WebUrls.aboutUrl,
                WebUrls.editViewUrl, WebUrls.newIntroductionUrl}) {
            assertTrue(url, url.startsWith(WebUrls.baseUrl));
            assertFalse(url, url.substring(WebUrls.baseUrl.length()).startsWith("/"));
        }
    }
}
