import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import core.security.authentication.Authentication;
import core.security.encrypted.Encrypted;
import core.ws.Ws;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.ws.WSClient;
import play.libs.ws.WSRequest;
import play.libs.ws.WSResponse;

/**
 * core (J4): token de aplicacion, llaves RSA en keystore/ y peticiones WS con sus cabeceras.
 */
public class CoreTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void authenticationDaUnTokenPorAplicacion() {
        String token = new Authentication().getAppToken();
        // The token is Base64 text for 32 bytes. Two instances give different tokens, so the value
        // is not a constant.
        assertEquals(32, Base64.getDecoder().decode(token).length);
        assertNotEquals(token, new Authentication().getAppToken());
    }

    @Test
    public void encryptedGuardaYLeeUnParDeLlavesRsa() throws Exception {
        Encrypted llaves = new Encrypted("coreTest");
        // The public key returned is the exact text of keystore/coreTest/public.key, so the key is
        // stored there as Base64 text.
        assertEquals(llaves.getPublicKey(), new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("keystore/coreTest/public.key")), "UTF-8"));
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // "RSA" with no mode or padding uses the provider defaults, and the same instance is used
        // on both sides.
        Cipher cifra = Cipher.getInstance("RSA");
        // The public key decodes as X.509 and the private key as PKCS#8. Encrypting with one and
        // decrypting with the other shows they form a pair.
        cifra.init(Cipher.ENCRYPT_MODE, rsa.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(llaves.getPublicKey()))));
        byte[] cifrado = cifra.doFinal("victima".getBytes("UTF-8"));
        cifra.init(Cipher.DECRYPT_MODE, rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(llaves.getPrivateKey()))));
        assertArrayEquals("victima".getBytes("UTF-8"), cifra.doFinal(cifrado));
    }

    @Test
    public void wsGetLlegaAlServicioConSusCabeceras() throws Exception {
        WSClient cliente = TestApp.start().injector().instanceOf(WSClient.class);
        // The arguments are the client, the URL, the user, the password and a value that the
        // request carries in the "pst" header.
        WSRequest peticion = Ws.get(cliente, "http://127.0.0.1:8090/sigejupe/catalogos/estados.json", "ceavem", "clave", "envio");
        // The header map holds a list of values per name, which prints as "[envio]".
        assertEquals("[envio]", peticion.getHeaders().get("pst").toString());
        assertEquals("ceavem", peticion.getUsername());
        WSResponse respuesta = peticion.get().toCompletableFuture().get();
        assertEquals(200, respuesta.getStatus());
        assertEquals("MÉXICO", respuesta.asJson().get("data").get(3).get("desEstado").asText());
    }
}
