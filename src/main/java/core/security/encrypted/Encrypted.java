/*
 * Holds a private/public key pair as strings, either passed in directly or produced by RSA for an
 * id and then read back from that id's keystore folder.
 */
package core.security.encrypted;

import core.security.util.RSA;

import play.Logger;

public class Encrypted {

    private String privateKey;
    private String publicKey;

    public Encrypted(String privateKey, String publicKey){
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public Encrypted(String id){
       try {
           //Genera las llaves del id y las lee de keystore/<id>/private.key y keystore/<id>/public.key
           RSA.generateKeys(id);
           this.privateKey = RSA.getKey("keystore/" + id + "/private.key");
           this.publicKey = RSA.getKey("keystore/" + id + "/public.key");
       }catch(Exception e){
           e.printStackTrace();
           Logger.error("Error al generar las llaves.");
           // Rethrowing means a failed key setup ends construction, so no instance is returned
           // with keys that were not read.
           throw new IllegalStateException("Error al generar las llaves.", e);
       }
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
