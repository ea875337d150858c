/*
 * Encrypts strings with RSA and PKCS#1 v1.5 padding under a public key read from a bundled file,
 * and returns Base64 text. init2 must run before encrypt, because cipher stays null until init2
 * creates it.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import java.util.Base64;
import com.badlogic.gdx.Gdx;

public final class RsaEncryptor {

  private Cipher cipher;

  private PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
    // The bytes are read from the application's internal files and must be an X.509
    // SubjectPublicKeyInfo DER encoding.
    var keyBytes = Gdx.files.internal("key/gamebox-public").readBytes();
    return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
  }

  public String encrypt(String data) throws BadPaddingException, IllegalBlockSizeException {
    // Plaintext is limited to the modulus length in bytes minus 11, for example 245 bytes for a
    // 2048-bit key; longer UTF-8 input throws IllegalBlockSizeException.
    var encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    return Base64.getEncoder().encodeToString(encrypted);
  }

  public void init2() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey());
  }
}
