/*
 * Keeps an application id and secret, either passed in or read from AppFactory, and turns them
 * into an app token through AppFactory the first time getAppToken is called. The token is cached
 * on the instance, so later calls reuse it and make no further AppFactory request.
 */
package core.security.authentication;

import core.security.util.AppFactory;

import java.security.NoSuchAlgorithmException;

import play.Logger;

public class Authentication {
    /**
     * Held per instance, so each instance keeps its own id and secret.
     */
    private String appId;
    private String appSecret;

    private String appToken;

    private String privateKey;
    private String publicKey;

    public Authentication(String appId, String appSecret){
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * If either lookup throws, any value not yet read stays null.
     */
    public Authentication() {
        // The id is read before the secret, so if the secret lookup throws, appId is set and
        // appSecret stays null.
        try {
            appId = AppFactory.getAppId();
            appSecret = AppFactory.getAppSecret("AES");
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            Logger.error("El Algoritmos no existe.");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("Error al generar las llaves.");
        }
    }

    /**
     * The token is only cached once generation succeeds; if generateToken swallowed an error,
     * appToken is still null, so this call returns null and the next call tries again.
     */
    public String getAppToken(){
        if(this.appToken == null){
            generateToken();
        }
        return this.appToken;
    }

    private void generateToken(){
        try{
            // The token is built from whatever appId and appSecret hold now, which may be null
            // after a failed no-argument construction.
            this.appToken = AppFactory.getAppToken(appId, appSecret);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
