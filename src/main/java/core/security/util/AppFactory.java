package core.security.util;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Genera el id, el secreto y el token de una aplicacion.
 */
public class AppFactory {

    public static String getAppId() {
        return UUID.randomUUID().toString();
    }

    // El secreto es una llave nueva del algoritmo dado (p. ej. "AES") en Base64.
    public static String getAppSecret(String algorithm) throws NoSuchAlgorithmException {
        return Base64.getEncoder().encodeToString(KeyGenerator.getInstance(algorithm).generateKey().getEncoded());
    }

    // El token es la firma HMAC-SHA256 del id con el secreto, en Base64.
    public static String getAppToken(String appId, String appSecret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(appId.getBytes(StandardCharsets.UTF_8)));
    }
}
