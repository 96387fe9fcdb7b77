/*
 * Tests the network side against whatever gateway the HttpPoster.GATEWAY_URL system property
 * names. It covers raw form posts, the CSRF token task, uploading stored UStruct records, and
 * redeeming tokens for numbers through PhoneNumberAuthHelper. Answers are read from a Recorder,
 * and waitFor covers calls that answer on another thread.
 */
package com.mobile.auth.gatewayauth.network;

import com.auth.sdk.demo.AppTestBase;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.Recorder;
import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import org.junit.Test;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GatewayTest extends AppTestBase {
    public final Recorder recorder = new Recorder();

    @Test
    public void postSendsTheAcceptedPairsUrlEncoded() throws Exception {
        URL gateway = new URL(System.getProperty(HttpPoster.GATEWAY_URL));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "alibaba.aliqin.pns.csrf.token");
        // An empty package value is answered with isv.MISSING_PACKAGE.
        params.put("package", "");
        assertTrue(HttpPoster.post(gateway, params).contains("isv.MISSING_PACKAGE"));
        // The value contains & and =; the OK answer shows they were URL-encoded, rather than
        // splitting off an extra method pair that would replace the real one.
        params.put("package", "demo&method=none");
        assertTrue(HttpPoster.post(gateway, params).contains("\"code\":\"OK\""));
    }

    @Test
    public void csrfTokenTaskAnswersTheTokenOrAFailure() {
        AuthManager manager = AuthManager.getInstance(app);
        new CsrfTokenTask(manager, "session", recorder).run();
        // A success answer is a 36-character lowercase token of hex digits and dashes.
        assertTrue(recorder.last().matches("success:[0-9a-f-]{36}"));
        System.setProperty(HttpPoster.GATEWAY_URL, "https://localhost:1/router");
        new CsrfTokenTask(manager, "session", recorder).run();
        // An unreachable gateway gives onTokenFailed with a null message.
        assertEquals("failed:null", recorder.last());
    }

    @Test
    public void flushUploadsRecordsAndKeepsTheRefusedOne() {
        UStruct good = new UStruct();
        good.setStartTime(TimeUtils.getCurrentTime());
        UStruct refused = new UStruct();
        refused.setAction("no start time");
        UStructStorage.append(app, good);
        UStructStorage.append(app, refused);
        // The gateway refuses the record without a start time, so it stays stored; the accepted
        // one is removed, leaving exactly one.
        AuthManager.flushPendingData(AuthManager.getInstance(app), "session");
        List<UStruct> pending = UStructStorage.readAll(app);
        assertEquals(1, pending.size());
        assertNull(pending.get(0).getStartTime());
    }

    @Test
    public void tokensAreExchangedOnceForTheirNumber() throws Exception {
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(app);
        helper.init();
        helper.getAuthToken(5000, recorder);
        String token = recorder.last().substring("success:".length());
        // Verifying a number other than the token's own is rejected. Exchanging the same token for
        // a number then fails with isv.INVALID_TOKEN, because a token is redeemed only once.
        helper.verfiyNumber("13900139000", token, recorder);
        waitFor(() -> recorder.last().contains("REJECT"));
        helper.getMobileNumber(token, recorder);
        waitFor(() -> recorder.last().startsWith("failed:") && recorder.last().contains("isv.INVALID_TOKEN"));
        helper.getLoginToken(5000, recorder);
        // A fresh login token is exchanged for the SIM's full number.
        helper.getMobileNumber(recorder.last().substring("success:".length()), recorder);
        waitFor(() -> recorder.last().startsWith("success:") && recorder.last().contains("\"mobile\":\"" + NUMBER + "\""));
    }
}
