/*
 * Persists the application's settings: branding, contact data, mail server, document repository,
 * reports, alarms and several web service endpoints. Missing values are filled from the Play
 * Configuration held in a static field. That field is set through the constructor and must be set
 * before any save, update or reset runs. save() and update() are overridden to fill defaults and
 * to turn yes/no style fields into the strings "true" or "false" before writing. A static helper
 * also copies a custom report image into the report folder.
 */
package models.config;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.databind.JsonNode;

import core.util.Directory;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.apache.commons.io.FileUtils;

import play.Configuration;
import play.data.format.Formats;
import play.libs.Json;

@Entity
public class Configuracion extends Model {
    /**
     * Shared by every instance; fixInitialConfiguration reads it and fails with a
     * NullPointerException if no instance was ever constructed with a Configuration.
     */
    private static Configuration configuration;

    public static Configuracion config;
    public Configuracion(Configuration configuration){
        Configuracion.configuration = configuration;
    }
    @Id
    public Long id;
    /**
     * Overwritten from the application configuration on each default-filling pass, so the stored
     * value always follows the configuration file.
     */
    public boolean demo;
    public String companyName;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaCreacion;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaActualizacion;
    @Column(columnDefinition = "LONGBLOB")
    public String logo;
    @Column(columnDefinition = "LONGBLOB")
    public String favicon;
    public String copyright;
    public String telefono;
    public String contactEmail;
    public String website;

    public String emailOrigen;

    public String contrasenia;

    public String host;

    public String auth;

    public String port;

    public String starttls;

    public String typeServerSmtp;

    public String facebook;

    public String twitter;

    public String userAlfresco;
    public String passAlfresco;
    public String urlAlfresco;
    public String idAlfresco;
    public String folderBaseAlfresco;
    public String aspectosActivos;
    public String enviarAlarmas;
    public String debugAlarmas;

    public String folderAppLatex;

    public String borrarTemp;
    public String leyendaReport;

    public String wsActivo;

    public String userPGJ;
    public String passPGJ;
    public String urlPGJ;
    public String appSecret;
    public String appKey;

    public String userPJE;
    public String passPJE;
    public String urlPJE;
    public String responseTempPJE;


    public String urlSIGI;
    public String timeOut;

    public static Finder<Long, Configuracion> find = new Finder<>(Configuracion.class);

    public static JsonNode show(Long id) {
        Configuracion show;
        show = find.byId(id);
        return Json.toJson(show);
    }

    // Fills empty fields with the values from the application configuration
    private void fixInitialConfiguration(){

        // Boolean.valueOf is true only for "true" in any case; a missing key gives false.
        demo=Boolean.valueOf(configuration.getString("Evomatik.demo"));
        if ((companyName == null || companyName.equals(""))&&demo)
            companyName = configuration.getString("Evomatik.companyName");
        if ((copyright == null || copyright.equals(""))&&demo)
            copyright = configuration.getString("Evomatik.copyright");
        if ((emailOrigen == null || emailOrigen.equals("")))
            emailOrigen = configuration.getString("Mail.account");
        if ((contrasenia == null || contrasenia.equals("")))
            contrasenia = configuration.getString("Mail.password");
        if ((host == null || host.equals("")))
            host = configuration.getString("Mail.Smtp.host");
        if ((auth == null || auth.equals("")))
            auth = configuration.getString("Mail.Smtp.auth");
        if ((port == null || port.equals("")))
            port = configuration.getString("Mail.Smtp.port");
        if ((starttls == null || starttls.equals("")))
            starttls = configuration.getString("Mail.Smtp.Starttls.enable");

        configuration.getString("folder.pathApp");
        // Set once: an existing creation date is kept on later passes.
        if(fechaCreacion == null)
            fechaCreacion = new Date();


        if ((urlSIGI == null || urlSIGI.equals("")))
            urlSIGI = configuration.getString("Evomatik.ws.SIGI.url");

        if ((userAlfresco == null || userAlfresco.equals("")))
            userAlfresco = configuration.getString("repository.user");
        if ((passAlfresco == null || passAlfresco.equals("")))
            passAlfresco = configuration.getString("repository.pass");
        if ((urlAlfresco == null || urlAlfresco.equals("")))
            urlAlfresco = configuration.getString("repository.url");
        if ((idAlfresco == null || idAlfresco.equals("")))
            idAlfresco = configuration.getString("repository.id");
        if ((folderBaseAlfresco == null || folderBaseAlfresco.equals("")))
            folderBaseAlfresco = configuration.getString("repository.folderbase");
        if ((aspectosActivos == null || aspectosActivos.equals("")))
            aspectosActivos = configuration.getString("Evomatik.alfresco.aspectos");
        if ((folderAppLatex == null || folderAppLatex.equals("")))
            folderAppLatex = configuration.getString("folder.pathApp");
        if ((borrarTemp == null || borrarTemp.equals("")))
            borrarTemp = configuration.getString("Evomatik.reportes.borrarTemp");
        if ((leyendaReport == null || leyendaReport.equals("")))
            leyendaReport = configuration.getString("Evomatik.reportes.leyenda");

        if ((typeServerSmtp == null || typeServerSmtp.equals("")))
            typeServerSmtp = configuration.getString("Evomatik.email.type");
        if ((enviarAlarmas == null || enviarAlarmas.equals("")))
            enviarAlarmas = configuration.getString("Evomatik.alarmas.status");
        if ((debugAlarmas == null || debugAlarmas.equals("")))
            debugAlarmas = configuration.getString("Evomatik.alarmas.debug");

        if ((timeOut == null || timeOut.equals("")))
            timeOut = configuration.getString("Evomatik.security.timeout");

        if ((wsActivo == null || wsActivo.equals("")))
            wsActivo = configuration.getString("Evomatik.ws.activo");
        if ((userPGJ == null || userPGJ.equals("")))
            userPGJ = configuration.getString("Evomatik.ws.PGJ.user");
        if ((passPGJ == null || passPGJ.equals("")))
            passPGJ = configuration.getString("Evomatik.ws.PGJ.pass");
        if ((urlPGJ == null || urlPGJ.equals("")))
            urlPGJ = configuration.getString("Evomatik.ws.PGJ.url");
        if ((appKey == null || appKey.equals("")))
            appKey = configuration.getString("Evomatik.ws.PGJ.appKey");
        if ((appSecret == null || appSecret.equals("")))
            appSecret = configuration.getString("Evomatik.ws.PGJ.appSecret");
        if ((userPJE == null || userPJE.equals("")))
            userPJE = configuration.getString("Evomatik.ws.PJE.user");
        if ((passPJE == null || passPJE.equals("")))
            passPJE = configuration.getString("Evomatik.ws.PJE.pass");
        if ((urlPJE == null || urlPJE.equals("")))
            urlPJE = configuration.getString("Evomatik.ws.PJE.url");
        if ((responseTempPJE == null || responseTempPJE.equals("")))
            responseTempPJE = configuration.getString("Evomatik.ws.PJE.RESPONSE_TEMP");

    }

    /**
     * Asks Directory for a reports/img/custom folder under path and a custom.png file there, then
     * overwrites it with the given file. An IOException is only printed, so callers cannot tell
     * that the copy failed.
     */
    public static void createReportCustom(String path,File file){
        new Directory();
        File currentDirectory = Directory.createDirectory(path + "/reports/img/custom");
        File reportFileCustom = Directory.createFile(currentDirectory, "custom.png");
        try {
            FileUtils.copyFile(file,reportFileCustom);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void resetAppConfValues() {
        this.companyName = "";
        this.copyright = "";
       this. emailOrigen = "";
        this.contrasenia = "";
       this.host = "";
      this.auth = "";
        this.port = "";
        this.starttls = "";
        this.logo = "";
        this.favicon = "";
        this.telefono = "";
        this.contactEmail = "";
        this.facebook = "";
        this.twitter = "";

        this.userAlfresco = "";
        this.passAlfresco = "";
        this.folderBaseAlfresco = "";
        this.aspectosActivos = "";

        this.folderAppLatex = "";

        this.typeServerSmtp = "";
        this.borrarTemp = "";
        this.borrarTemp = "";
        this.leyendaReport = "";

        this.enviarAlarmas = "";
        this.debugAlarmas = "";
        this.wsActivo = "";
        this.userPGJ = "";
        this.passPGJ = "";
        this.urlPGJ = "";
        this.appKey = "";
        this.appSecret = "";

        this.userPJE = "";
        this.passPJE = "";
        this.urlPJE = "";
        this.responseTempPJE = "";
        this.urlSIGI = "";
        this.timeOut = "";

        this.fixInitialConfiguration();
        this.update();
    }

    /**
     * Runs before the first insert: defaults are filled first, so the normalization below sees the
     * configuration values.
     */
    @PrePersist
    void beforeSave(){
        this.fixInitialConfiguration();

        // Only "NO" or "false" give "false", compared case-sensitively; "No", "yes" or "" give
        // "true", and a missing value defaults to "true". The result is the same on a second pass,
        // so running this twice is harmless.
        if(auth!=null) {
            if (auth.equals("NO") || auth.equals("false"))
                auth = "false";
            else
                auth = "true";
        }
        else
            auth="true";
        if(starttls!=null){
            if (starttls.equals("NO")||starttls.equals("false"))
                starttls="false";
            else
                starttls="true";
        }
        else
            starttls="true";

    }

    /**
     * Does not fill defaults, unlike beforeSave; it stamps the update time and normalizes a wider
     * set of flags.
     */
    @PreUpdate
    void beforeUpdate(){
        this.fechaActualizacion = new Date();
        if(auth!=null) {
            if (auth.equals("NO") || auth.equals("false"))
                auth="false";
            else
                auth="true";
        }
        else
            auth="true";
        if(starttls!=null){
            if (starttls.equals("NO")||starttls.equals("false"))
                starttls="false";
            else
                starttls="true";
        }
        else
            starttls="true";

        // Unlike auth and starttls, these flags stay null when null; a non-null value maps as
        // before: "NO" becomes "false", "si" becomes "true".
        if(enviarAlarmas!=null){
            if (enviarAlarmas.equals("NO")||enviarAlarmas.equals("false"))
                enviarAlarmas="false";
            else
                enviarAlarmas="true";
        }

        if(debugAlarmas!=null){
            if (debugAlarmas.equals("NO")||debugAlarmas.equals("false"))
                debugAlarmas="false";
            else
                debugAlarmas="true";
        }

        if(wsActivo!=null){
            if (wsActivo.equals("NO")||wsActivo.equals("false"))
                wsActivo="false";
            else
                wsActivo="true";
        }

        if(borrarTemp!=null){
            if (borrarTemp.equals("NO")||borrarTemp.equals("false"))
                borrarTemp="false";
            else
                borrarTemp="true";
        }
        if(aspectosActivos!=null){
            if (aspectosActivos.equals("NO")||aspectosActivos.equals("false"))
                aspectosActivos="false";
            else
                aspectosActivos="true";
        }

    }


    /**
     * Calls the hook directly so defaults and flag normalization are applied before the insert.
     */
    @Override
    public void save(){
        this.beforeSave();
        super.save();
    }
    /**
     * Calls beforeUpdate directly, so the update time and flags are set before the row is written.
     */
    @Override
    public void update(){
        this.beforeUpdate();
        super.update();
    }
}
