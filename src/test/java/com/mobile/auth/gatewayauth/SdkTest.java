/*
 * Exercises the auth SDK below the UI. It checks how PhoneNumberAuthHelper.init picks a carrier
 * manager by SIM code and how TimeUtils round-trips the time. It also checks how the CUCC and CMCC
 * token listeners turn carrier answers into four outcomes: Base64 tokens, pre-login cache entries,
 * the login screen, or failure strings, all captured by one Recorder. The manager helper wires the
 * recorder into a freshly initialised manager and starts a request of the given type. The tests
 * then hand that manager's listener hand-written carrier JSON. Two further tests check
 * StreamCodec's block framing and AsmStringHelper's variable naming.
 */
package com.mobile.auth.gatewayauth;

import android.content.Intent;

import app.codegen.helpers.AsmStringHelper;

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory;
import com.alibaba.fastjson.util.FieldInfo;
import com.auth.sdk.demo.AppTestBase;
import com.auth.sdk.demo.LoginActivity;
import com.cmic.sso.sdk.codec.StreamCodec;
import com.cmic.sso.sdk.codec.StreamEndException;
import com.mobile.auth.gatewayauth.cmcc.CmccAuthManager;
import com.mobile.auth.gatewayauth.cmcc.CmccTokenListener;
import com.mobile.auth.gatewayauth.cucc.CuccAuthManager;
import com.mobile.auth.gatewayauth.cucc.CuccTokenListener;
import com.mobile.auth.gatewayauth.utils.TimeUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkTest extends AppTestBase {
    public final Recorder recorder = new Recorder();

    /**
     * Fails the test at once if init reports that 4G auth is impossible, so callers only get a
     * helper that init accepted for that SIM.
     */
    public PhoneNumberAuthHelper helper(String operator) {
        sim(operator);
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(app);
        assertTrue(helper.init().isCan4GAuth());
        return helper;
    }

    @Test
    public void initPicksTheManagerBySimAndNeedsMobileData() {
        assertTrue(helper("46000").manager instanceof CmccAuthManager);
        assertTrue(helper("46001").manager instanceof CuccAuthManager);
        // The SIM code 46011 selects neither manager: init reports false and leaves manager null,
        // and preLogin still answers, as a failure with a null vendor.
        sim("46011");
        assertFalse(PhoneNumberAuthHelper.getInstance(app).init().isCan4GAuth());
        assertNull(PhoneNumberAuthHelper.getInstance(app).manager);
        PhoneNumberAuthHelper.getInstance(app).preLogin(10, recorder);
        assertTrue(recorder.last().startsWith("failed:null:"));
        sim("46001");
        // A supported SIM is not enough; without mobile data, init also reports false.
        noNetwork();
        assertFalse(PhoneNumberAuthHelper.getInstance(app).init().isCan4GAuth());
    }

    @Test
    public void timeReadsBackWhatItWrites() {
        // Formatting the current time and parsing it back must land within one second, which
        // allows for any precision the text format drops.
        assertTrue(Math.abs(System.currentTimeMillis() - TimeUtils.parseTime(TimeUtils.getCurrentTime())) < 1000);
        // Unparsable text gives 0 rather than an exception.
        assertEquals(0, TimeUtils.parseTime("yesterday"));
    }

    /**
     * The listeners are set on the manager before startRequest, so every later callback goes to
     * recorder. The tests below use four request types: 1 and 3 give a token, 2 opens the login
     * screen, and 4 is pre-login.
     */
    public BaseAuthHelper manager(String operator, int type) {
        BaseAuthHelper manager = helper(operator).manager;
        manager.tokenResultListener = recorder;
        manager.preLoginResultListener = recorder;
        manager.startRequest(type);
        return manager;
    }

    public CuccTokenListener cucc(int type) {
        // Each call initialises and starts a new manager, so every listener below belongs to the
        // request type it was created for.
        return (CuccTokenListener) ((CuccAuthManager) manager("46001", type)).xiaowoListener;
    }

    @Test
    public void cuccResultsBecomeTokensPreLoginsOrTheLoginScreen() throws Exception {
        cucc(1).onAccessCodeReceived("{\"resultCode\":0,\"resultData\":{\"accessCode\":\"code1\"}}");
        // A success answer carries the token as Base64 of a JSON document; the carrier's access
        // code sits under request.accessCode.
        String token = new String(Base64.getDecoder().decode(recorder.last().substring("success:".length())), "UTF-8");
        assertEquals("code1", new JSONObject(token).getJSONObject("request").getString("accessCode"));
        // Type 3 reads access_token instead of accessCode, and the code still ends up inside the
        // token; substring(8) skips the prefix success:.
        cucc(3).onAccessCodeReceived("{\"resultCode\":0,\"resultData\":{\"access_token\":\"code3\"}}");
        assertTrue(new String(Base64.getDecoder().decode(recorder.last().substring(8)), "UTF-8").contains("code3"));
        CuccTokenListener preLogin = cucc(4);
        preLogin.onAccessCodeReceived("{\"resultCode\":0,\"resultData\":{\"accessCode\":\"c\",\"mobile\":\"138****8000\"}}");
        assertEquals("success:CUCC", recorder.last());
        // Pre-login keeps the masked number on the owning manager's cache; the recorder only gets
        // the vendor name.
        assertEquals("138****8000", preLogin.owner.preLoginCache.get("preLoginPhone"));
        // The cache entry must expire later than now plus 240000 ms, that is, more than four
        // minutes ahead.
        assertTrue((Long) preLogin.owner.preLoginCache.get("preLoginOverdueTime") > System.currentTimeMillis() + 4 * 60 * 1000);
        CuccTokenListener loginPhone = cucc(2);
        // Type 2 needs a context and an intent on the owner to start the login screen; NEW_TASK is
        // added because app is not an activity context.
        loginPhone.owner.loginContext = app;
        loginPhone.owner.loginIntent = new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginPhone.onAccessCodeReceived("{\"resultCode\":0,\"resultData\":{\"accessCode\":\"c\",\"mobile\":\"138****8000\"}}");
        // The started intent carries the masked number and the carrier's agreement name and https
        // URL as extras, and the recorder gets the masked number.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("138****8000", started.getStringExtra("number"));
        assertEquals("中国联通认证服务协议", started.getStringExtra("protocolName"));
        assertTrue(started.getStringExtra("protocolURL").startsWith("https://"));
        assertEquals("success:138****8000", recorder.last());
    }

    @Test
    public void cuccFailuresAreReported() {
        // A nonzero resultCode becomes a failure whose JSON names the vendor cu_xw and carries the
        // code as a string.
        cucc(1).onAccessCodeReceived("{\"resultCode\":1,\"resultMsg\":\"no\"}");
        assertTrue(recorder.last().contains("\"vendorName\":\"cu_xw\",\"code\":\"1\""));
        // Empty and malformed text both come back as a JSON parsing failure instead of escaping
        // the listener as an exception.
        cucc(1).onAccessCodeReceived("");
        assertTrue(recorder.last().contains("json解析失败"));
        cucc(3).onAccessCodeReceived("{not json");
        assertTrue(recorder.last().contains("json解析失败"));
        // A failed pre-login uses the two-argument onTokenFailed: the result is failed:CUCC:
        // followed by the raw carrier text.
        cucc(4).onAccessCodeReceived("{\"resultCode\":1}");
        assertEquals("failed:CUCC:{\"resultCode\":1}", recorder.last());
    }

    public CmccTokenListener cmcc(int type) {
        return (CmccTokenListener) ((CmccAuthManager) manager("46000", type)).tokenListener;
    }

    @Test
    public void cmccResultsBecomeTokensOrFailures() throws Exception {
        // A resultCode of 103000 is taken as success, and the token JSON names the vendorKey
        // cm_zyhl.
        cmcc(1).onGetTokenComplete(new JSONObject("{\"resultCode\":\"103000\",\"token\":\"code1\"}"));
        assertTrue(new String(Base64.getDecoder().decode(recorder.last().substring(8)), "UTF-8").contains("\"vendorKey\":\"cm_zyhl\""));
        cmcc(4).onGetTokenComplete(new JSONObject("{\"resultCode\":\"103000\",\"securityphone\":\"138****8000\"}"));
        assertEquals("success:CMCC", recorder.last());
        cmcc(3).onGetTokenComplete(new JSONObject("{\"resultCode\":\"200022\"}"));
        assertTrue(recorder.last().contains("\"vendorName\":\"cm_zyhl\",\"code\":\"200022\""));
        // A failed CMCC pre-login reports the vendor and the whole result object, rendered as JSON
        // text.
        cmcc(4).onGetTokenComplete(new JSONObject("{\"resultCode\":\"200022\"}"));
        assertEquals("failed:CMCC:{\"resultCode\":\"200022\"}", recorder.last());
    }

    @Test
    public void streamCodecWritesBlocksUntilTheInputEnds() throws IOException {
        StreamCodec codec = new StreamCodec() {
            public int getBlockLength() {
                return 3;
            }

            public int getTailLength() {
                return 8;
            }

            public void writeHeader(PushbackInputStream in, OutputStream out) {
                write(out, '[');
            }

            public void writeBlock(PushbackInputStream in, OutputStream out, int length) throws IOException {
                byte[] block = new byte[length];
                int read = readBytes(in, block, 0, length);
                // Only -1 ends the input, by throwing StreamEndException; a short read is still
                // written with its separator, as gh/ in the expected output shows.
                if (read == -1) {
                    throw new StreamEndException();
                }
                out.write(block, 0, read);
                write(out, '/');
            }

            public void writeBlockEnd(PushbackInputStream in, OutputStream out) {
                write(out, '|');
            }

            public void writeTail(PushbackInputStream in, OutputStream out) {
                write(out, ']');
            }

            // Wraps the checked IOException because the header, block-end and tail overrides
            // declare none.
            void write(OutputStream out, char c) {
                try {
                    out.write(c);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        // For the 10-byte input, the expected text reads: header [, blocks abc/, def/ and gh/, the
        // block end |, a further ij/, then the tail ].
        assertEquals("[abc/def/gh/|ij/]", new String(codec.encode("abcdefghij"), "ISO-8859-1"));
    }

    @Test
    public void asmHelperDeclaresTheAccumulatedName() {
        StringBuilder builder = new StringBuilder("_asm");
        ASMDeserializerFactory.Context context = new ASMDeserializerFactory.Context(4);
        // The field name and suffix are appended to the builder, and the resulting name is
        // declared in the context: as the first name in Context(4), it gets slot 4.
        assertEquals(4, AsmStringHelper.appendAndDeclareVar(new FieldInfo("id"), builder, "_flag", context));
        assertEquals("_asmid_flag", builder.toString());
        // A null middle part is joined as the text null, as Java string concatenation does.
        assertEquals("anullc", AsmStringHelper.concatTriple("a", null, "c"));
    }
}
