/*
 * Checks a purchase by decoding a Base64 X.509 RSA public key and verifying a Base64 SHA1withRSA
 * signature over the signed data. Empty inputs and signatures that cannot be decoded or do not
 * match give false. An invalid key spec becomes an IOException, and a missing algorithm becomes an
 * unchecked exception.
 */
package com.ralroza.firebase.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {

    public static boolean verifyPurchase(String publicKey, String signedData, String signature)
            throws IOException {
        // TextUtils.isEmpty treats null and "" alike, so any missing input returns false before
        // anything is decoded.
        if (TextUtils.isEmpty(signedData)
                || TextUtils.isEmpty(publicKey)
                || TextUtils.isEmpty(signature)) {
            return false;
        }

        return verifySignature(parsePublicKey(publicKey), signedData, signature);
    }

    public static PublicKey parsePublicKey(String key) throws IOException {
        try {
            // A key that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
            // which this method does not catch.
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(new X509EncodedKeySpec(encoded));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    public static boolean verifySignature(
            PublicKey publicKey, String signedData, String signature) {

        byte[] signatureBytes;

        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            sig.update(signedData.getBytes());

            return sig.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // Key and signature processing errors are logged and fall through to false.
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }

        return false;
    }
}
