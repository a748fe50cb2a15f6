/*
 * Creates a 2048-bit RSA key pair for each id and writes each key, Base64-encoded, under
 * keystore/<id> relative to the working directory. getKey reads such a file back as text without
 * decoding it.
 */
package core.security.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

/**
 * Llaves RSA guardadas en keystore/<id>/private.key y keystore/<id>/public.key.
 */
public class RSA {

    public static void generateKeys(String id) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        File dir = new File("keystore/" + id);
        dir.mkdirs();
        // Key files that already exist for the same id are overwritten; if the directory could not
        // be made, this write throws.
        Files.write(new File(dir, "private.key").toPath(),
                Base64.getEncoder().encode(pair.getPrivate().getEncoded()));
        Files.write(new File(dir, "public.key").toPath(),
                Base64.getEncoder().encode(pair.getPublic().getEncoded()));
    }

    public static String getKey(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }
}
