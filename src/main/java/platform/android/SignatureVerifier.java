/*
 * Checks that a string was signed with a given RSA key. The Base64 public key is decoded into a
 * PublicKey, and the Base64 signature is then checked against the data with SHA1withRSA. Bad
 * signatures, bad signature encoding and unusable keys return false. A malformed key specification
 * throws IOException.
 */
package platform.android;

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

/**
 * Verifies RSA signatures of signed data.
 */
public class SignatureVerifier {
    public static PublicKey parsePublicKey(String encodedPublicKey) throws IOException {
        try {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure; Base64 input that
            // cannot be decoded throws IllegalArgumentException, which is not caught here.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide RSA, so a missing algorithm is treated as a fatal
            // runtime error rather than a verification failure.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            throw new IOException(msg);
        }
    }

    public static boolean verifySignature(PublicKey key, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // An undecodable signature is reported as a mismatch, not as an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            // The data must have been signed with SHA-1 and RSA; a signature made with another
            // digest does not verify.
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(key);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the signer
            // must have encoded the data the same way.
            signatureAlgorithm.update(signedData.getBytes());
            return signatureAlgorithm.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        }
    }

    /**
     * Verifies that the signature matches the data. Returns true if the data is
     * correctly signed.
     *
     * @param publicKey Base64-encoded public key
     * @param signedData signed data
     * @param signature Base64-encoded signature
     * @return true if the data and signature match
     */
    public static boolean verifyPurchase(String publicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for null or a zero-length string, so any missing input returns
        // false before the key is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = parsePublicKey(publicKey);
        return verifySignature(key, signedData, signature);
    }
}
