package platform.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The purchase check the remove-ads job rests on: only data signed with the key's private half
 * passes. The key pair is made here for the test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    private static final String PURCHASE = "{\"productIds\":[\"ads_removed_new\"],\"purchaseState\":1}";

    @Test
    public void onlyTheSignedPurchaseWithItsOwnKeyPasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(PURCHASE.getBytes());
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        assertTrue(SignatureVerifier.verifyPurchase(publicKey, PURCHASE, signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, PURCHASE.replace('1', '2'), signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, PURCHASE, "not base64 !"));
        // The billing stand-in signs nothing, and the launcher's key is a placeholder.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, PURCHASE, ""));
    }
}
