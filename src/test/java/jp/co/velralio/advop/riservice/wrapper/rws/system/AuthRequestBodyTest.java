/*
 * Checks that the admin auth request body reports a UTF-8 JSON content type and serializes its
 * credential as a nested object, keeping a quote in the password intact.
 */
package jp.co.velralio.advop.riservice.wrapper.rws.system;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import jp.co.velralio.advop.riservice.wrapper.common.GenericJsonDecoder;

/**
 * The JSON body that Auth sends.
 */
public class AuthRequestBodyTest {

    @Test
    public void bodyHoldsTheCredential() {
        GetAdminAuthRequestRequestBody body = new GetAdminAuthRequestRequestBody();
        body.getCredential().setUserID("admin");
        body.getCredential().setPassword("p\"w");

        assertEquals("application/json; charset=utf-8", body.getContentType());
        // Comparing the decoded maps makes key order and whitespace in the JSON irrelevant.
        assertEquals(Map.of("credential", Map.of("userID", "admin", "password", "p\"w")),
                GenericJsonDecoder.decodeToMap(body.toEntityString()));
    }
}
