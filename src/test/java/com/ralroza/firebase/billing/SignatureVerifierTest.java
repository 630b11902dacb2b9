/*
 * Checks that SignatureVerifier.verifyPurchase answers false for four inputs: a signature made by
 * another RSA key, a signature string that is not Base64, an empty key, and empty purchase data.
 * It also checks that a Base64 key which does not decode to a public key ends in an IOException,
 * not a false result. A fresh 2048-bit pair supplies the public key.
 */
package com.ralroza.firebase.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** SignatureVerifier refuses empty input, a key that is not one, and a signature not made with the key. */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    @Test
    public void refusals() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String key = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"com.ralroza.gpsspeedometer.pro\",\"purchaseState\":0}";
        // Signed by another key than the one given.
        Signature other = Signature.getInstance("SHA1withRSA");
        // generateKeyPair is called a second time, so the signing private key comes from a new
        // pair and does not match the public key encoded above.
        other.initSign(generator.generateKeyPair().getPrivate());
        other.update(data.getBytes());
        String signature = Base64.encodeToString(other.sign(), Base64.NO_WRAP);

        assertFalse(SignatureVerifier.verifyPurchase(key, data, signature));
        assertFalse(SignatureVerifier.verifyPurchase(key, data, "not base64!"));
        assertFalse(SignatureVerifier.verifyPurchase("", data, signature));
        assertFalse(SignatureVerifier.verifyPurchase(key, "", signature));
        try {
            SignatureVerifier.verifyPurchase("AAAA", data, signature);
            fail("a key that is not one must be refused");
        } catch (IOException expected) {
        }
    }
}
