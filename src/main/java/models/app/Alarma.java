/*
 * Builds Spanish HTML notification emails for case-management events and sends them over SMTP with
 * JavaMail. sendAlarma is the single sending routine. It checks an enable flag and reads SMTP
 * settings from the database-backed Configuracion.config when that is set, or from the application
 * configuration otherwise. It then wraps the caller's text in a fixed template with an inline logo
 * and transports it. Each public event method composes one message, finds recipients through
 * Usuario role queries or Servicio role mapping, and calls sendAlarma per recipient, sometimes
 * with a second address in copy. The event methods catch their own exceptions, so a failure stops
 * the remaining sends of that call without reaching the caller.
 */
package models.app;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.inject.Inject;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import models.App;
import models.app.actividadPrevencion.externo.PrevencionExterna;
import models.app.actividadPrevencion.interno.ActividadPrevencion;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.canalizacionExterna.CanalizacionExterna;
import models.app.solicitud.servicio.politicasPublicas.RecursoReconsideracion;
import models.config.Configuracion;

import play.Configuration;
import play.Logger;

/**
 * Every notification entry point is static and reads configuration globally, so callers use the
 * class without building an instance.
 */
public class Alarma {

    /**
     * Injected Play configuration kept on the instance. The static methods below read settings
     * through Configuration.root() and Configuracion.config rather than through this field.
     */
    private Configuration configuration;

    /**
     * Constructor for dependency injection: Play's injector passes in the application
     * Configuration.
     */
    @Inject
    public Alarma(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Escapes the five HTML-significant characters so user-entered text, such as names or
     * observations, can be embedded in the email body without being read as markup. For example,
     * "Ana & <Luis>" becomes "Ana &amp; &lt;Luis&gt;". Every other character, including accented
     * letters, is copied unchanged.
     */
    private static String escapeHtml(String texto) {
        // A null input gives null back, and string concatenation in the callers then inserts the
        // literal text "null" into the message.
        if (texto == null) {
            return null;
        }
        // The builder is presized to the input length. Escaped output is never shorter, so the
        // builder may still grow when entities are added.
        StringBuilder sb = new StringBuilder(texto.length());
        for (char c : texto.toCharArray()) {
            // Each special character expands to an entity of four to six characters. The
            // apostrophe uses the numeric form because it is needed inside single-quoted attribute
            // values as well as in text.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Send an alarm by email.
     *
     * @param mensaje --> Email message .
     * @param correo  --> Email of the recipent.
     * @param conCopia  --> Mail with a copy.
     * @throws SendFailedException .
     */
    public static void sendAlarma(String mensaje, String correo, String conCopia) throws Exception {

        //inicializamos si las alarmas estan activas o no
        Boolean alarmasEnabled = false;
        //verificamos si tenemos una configuracion de tipo Configuracion.config
        if (Configuracion.config != null) {
            //si el origen es la configuracion de tipo bd.. tomamos el campo de la base de datos para revisar si las alarmas están activas o no
            alarmasEnabled = Boolean.valueOf(Configuracion.config.enviarAlarmas);
        } else {
            //si el origen es la configuracion es de tipo application.conf... tomamos el campo del archivo
            alarmasEnabled = Boolean.valueOf(Configuration.root().getString("Evomatik.alarmas.status"));
        }

        String estatus = "";

        // The flag came from Boolean.valueOf on a string, which is true only for "true" in any
        // letter case. A null or any other value leaves alarms off and jumps to the debug log at
        // the end, without building a message.
        if (alarmasEnabled){

            // Only SendFailedException escapes this block, and it escapes as a new instance. Every
            // other failure is logged and swallowed, so the method returns normally.
            try {
                //los datos del servidor smtp se toman de la configuracion de la base de datos, o del archivo si no la hay
                Configuration archivo = Configuration.root();
                // All six SMTP settings follow the same test. With a database configuration they
                // come from its fields; otherwise they come from the Mail.* file keys. The two
                // sources are never mixed for these values.
                String emailOrigen = Configuracion.config != null ? Configuracion.config.emailOrigen : archivo.getString("Mail.account");
                String contraseña = Configuracion.config != null ? Configuracion.config.contrasenia : archivo.getString("Mail.password");
                String host = Configuracion.config != null ? Configuracion.config.host : archivo.getString("Mail.Smtp.host");
                String auth = Configuracion.config != null ? Configuracion.config.auth : archivo.getString("Mail.Smtp.auth");
                String port = Configuracion.config != null ? Configuracion.config.port : archivo.getString("Mail.Smtp.port");
                String starttls = Configuracion.config != null ? Configuracion.config.starttls : archivo.getString("Mail.Smtp.Starttls.enable");

                // These final copies exist because the anonymous Authenticator below captures
                // them. The original locals emailOrigen and contraseña are set to null later in
                // the method, so Java would not allow them to be captured directly.
                final String EMAIL = emailOrigen;
                final String PASS = contraseña;

                // create an instance of the properties class
                Properties props = new Properties();

                //setting the HOST.
                props.put("mail.smtp.host", host);
                //To enable SMTP authentication
                props.put("mail.smtp.auth", auth);
                //To configure the SMTP port.
                props.put("mail.smtp.port", port);
                // Enter username & password
                props.put("mail.smtp.user", EMAIL);
                // The same credentials also reach JavaMail through the Authenticator below, which
                // answers when the server asks for authentication because mail.smtp.auth is
                // enabled.
                props.put("mail.smtp.password", PASS);
                //To enable STARTTLS on connection.
                props.put("mail.smtp.starttls.enable", starttls);

                //create authentication object and authenticate
                Session session = Session.getInstance(props,
                        new Authenticator() {
                            // JavaMail calls this while connecting when authentication is
                            // required. It returns the sender account and password captured above.
                            protected PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication(EMAIL, PASS);
                            }

                        });

                //set session debug
                Boolean alarmasDebug = false;
                // Debug resolution differs from the enable flag. With a database configuration, a
                // null debugAlarmas falls back to the file key Evomatik.alarmas.debug instead of
                // defaulting to off.
                if (Configuracion.config != null) {
                    //si el origen es la configuracion de tipo bd.. tomamos los campos de la base de datos
                    if (Configuracion.config.debugAlarmas != null) {
                        alarmasDebug = Boolean.valueOf(Configuracion.config.debugAlarmas);
                    } else {
                        alarmasDebug = Boolean.valueOf(Configuration.root().getString("Evomatik.alarmas.debug"));
                    }

                }else{
                    //si el origen es la configuracion es de tipo application.conf... tomamos los campos del archivo
                    alarmasDebug = Boolean.valueOf(Configuration.root().getString("Evomatik.alarmas.debug"));
                }

                // Session debugging makes JavaMail print the whole SMTP exchange, including the
                // message content, to standard output by default.
                if(alarmasDebug){

                    //to mound the mail to console for debugging.
                    session.setDebug(true);
                }

                // create an instance of the message
                MimeMessage msg = new MimeMessage(session);
                //set message text. Setting who MAKE send the e-mail
                msg.setFrom(new InternetAddress(EMAIL, "Administrador Víctimas"));

                //sending to multiple recipients
                msg.setRecipients(Message.RecipientType.TO,
                        InternetAddress.parse(correo));

                // A copy recipient is added only for a non-null, non-empty conCopia, and the event
                // methods pass "" when there is none. Both TO and CC go through
                // InternetAddress.parse, which accepts a comma-separated list, so either argument
                // may name several addresses.
                if(conCopia != null && !conCopia.equals("")){

                    msg.addRecipients(Message.RecipientType.CC,
                            InternetAddress.parse(conCopia));
                }

                // The subject and sender display name are fixed, so alarms differ only in the body
                // text.
                msg.setSubject("Notificación Víctimas");
                // The sent date is the server's current time, which the mail client displays in
                // its own zone.
                msg.setSentDate(new Date());

                //create the body of the e-mail
                String email="";

                //Logo cabecera
                Logger.debug("El contenido del correo es -> "+mensaje);


                // The body is a single HTML string built in three sections: a header row with the
                // logo and title, the caller's message, and a footer label.
                email+="<div class='row' style='width:100%; border-bottom:3px solid #27ae60; padding-top:5px; padding-bottom:5px;'>";
                email+="<head>";
                email+="   <meta charset=utf-8>";
                email+="</head>";
                email+="<table style='border:none; width:100%'>";
                email+="   <tbody>";
                email+="       <tr>";
                email+="           <td width='20%' style='border:none;'>";
                // The cid:image source points at the inline part whose Content-ID is set to
                // <image> further down. Renaming one side without the other makes the logo
                // disappear from the email.
                email+="               <img src=\"cid:image\" width='100%' style='height:auto;'>";
                email+="           </td>";
                email+="           <td width='60%' style='border:none; text-align:center;'>";
                // Accented letters in the fixed template are written as entities such as &iacute;.
                // Caller messages mix entities with raw accented text, which displays correctly
                // because of the utf-8 charset declared on the HTML part.
                email+="               <h2 style='padding-top:2px; font-weight: 300; font-size: 40px; color:#555; margin:0px;'>V&iacute;ctimas del Delito</h2>";
                email+="           </td>";
                email+="           <td width='20%' style='border:none;'>";
                email+="           </td>";
                email+="       </tr>";
                email+="   </tbody>";
                email+="</table>";
                email+="</div>";
                //Mensaje
                email +="<div style='padding-top:50px; width:90%; padding-bottom:100px; padding-left:5%; font-size: 20px; line-height: 1.6;'>";
                email +="   <div><b>Le notificamos que:</b></div>";
                // The caller's message is inserted as HTML without escaping, so the <b> tags that
                // the event methods put around folios render as bold. The event methods pass user
                // names and observations through escapeHtml before building the message.
                email +="   <div style='padding-left:20px; padding-right:20px;'>" + mensaje + "</div>";
                email +="</div>";

                //Pie de pagina
                email+="<table style='border:none; width:100%'>";
                email+="   <tbody>";
                email+="       <tr>";
                email+="           <td width='100%' style='border:none;'>";
                email+="               <hr style='border:1px solid #DFB3E6'>";
                // Fixed footer text shown under a horizontal rule in every alarm.
                email+="               <label>Sistema Electr&oacute;nico de Atenci&oacute;n y Gesti&oacute;n Documental</label>";
                email+="           </td>";
                email+="       </tr>";
                email+="   </tbody>";
                email+="</table>";

                //first part of (email -> text)
                BodyPart texto = new MimeBodyPart();
                //add the information to the text
                texto.setContent(email, "text/html; charset=utf-8");

                //second part -> image/png
                BodyPart imagen = new MimeBodyPart();
                // The logo file path is built from a base folder plus a fixed relative path. Both
                // the base and the image chosen depend on the configuration source.
                String path="";
                if (Configuracion.config != null) {
                    // With a database configuration the base is folderAppLatex, and a non-null
                    // logo field selects the custom image under reports. For example, base
                    // "/srv/app" with a logo set gives "/srv/app/reports/img/custom/custom.png".
                    path+=Configuracion.config.folderAppLatex;
                    //los logos se guardan en la ruta del servidor
                    if(Configuracion.config.logo != null){

                        path+="/reports/img/custom/custom.png";

                    }else{

                        // If no custom logo is configured, the default vertical logo under the
                        // public theme folder of the same base is used.
                        path+="/public/theme/custom/img/company/LogoVertical.png";
                    }
                }else{

                    // Without a database configuration, the base comes from the folder.pathApp key
                    // and the image sits in a different public folder.
                    path+= Configuration.root().getString("folder.pathApp")+"/public/images/LogoVertical.png";
                }


                // FileDataSource does not open the file here. The logo is read when the message is
                // written out during Transport.send, so a missing file surfaces during sending and
                // lands in the general catch below.
                DataSource fds = new FileDataSource(path);

                imagen.setDataHandler(
                        new DataHandler(fds));
                // The Content-ID header value must be wrapped in angle brackets. The HTML refers
                // to the same id without them, as cid:image.
                imagen.setHeader("Content-ID", "<image>");

                // create the Multipart and add its parts to it
                MimeMultipart multiParte = new MimeMultipart();
                // The HTML part is added before the logo part it references. The no-argument
                // MimeMultipart uses JavaMail's default mixed subtype.
                multiParte.addBodyPart(texto);
                multiParte.addBodyPart(imagen);

                // add the Multipart to the message
                msg.setContent(multiParte);




                //finally send the e-mail
                Transport.send(msg);

                //---------------------

                email=null;
                msg=null;
                multiParte=null;
                imagen=null;
                texto=null;

                //print text
                Logger.debug( "Se ha enviado el correo de manera satisfactoria a la dirección: "+ correo );
                //---------------------

                //clean resources
                props=null;
                session=null;
                emailOrigen=null;
                contraseña=null;
                estatus="Correo enviado de manera exitosa";

            } catch (javax.mail.SendFailedException exc){

                // Rejected or invalid addresses are logged with a stack trace and then rethrown as
                // a new SendFailedException with no cause attached. The event method's catch block
                // receives it and skips any recipients still left in its loop.
                Logger.error("send failed, exception: " + exc);
                exc.printStackTrace();

                throw new SendFailedException();

            } catch (Exception mex) {

                // Any other failure, such as a connection, authentication or logo-file problem, is
                // only logged. The method returns normally, so a caller's loop continues with its
                // next recipient.
                Logger.error("send failed, exception: " + mex);
                estatus="Error al enviar el correo";
            }
        }else{

            // With alarms disabled, nothing is built or sent and no exception is raised. The event
            // methods still run all of their recipient queries and loops.
            Logger.debug("||LAS ALARMAS ESTAN DESACTIVADAS||");
        }
    }


    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param solicitud  --> objeto nuevo SolicitudAtencion con toda la informacion
     * @param servicios  --> nombres de los servicios turnados
     * **/
    public static void alarmaTurnadoResponsableArea(SolicitudAtencion solicitud, String [] servicios){

        // Sends one email per non-blank service name to the responsible user of that service's
        // area, and every message carries the same folio and observations. For example, servicios
        // {"Trabajo Social", "", null} gives exactly one lookup and at most one email. A null
        // array throws at the loop and is only logged.
        try {

            Logger.debug("Enviando alarmas de Turnado a Responsable de Área Cuando se Crea la solicitud");
            String mensaje = "";
            // The folio is wrapped in <b> tags here, and sendAlarma inserts those tags into the
            // body unchanged.
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";
            String observaciones = "";
            // Observations are escaped once and appended to every service message. The "\n" breaks
            // are plain whitespace in HTML, so the description renders on the same line as the
            // folio.
            if(solicitud.observaciones != null && !solicitud.observaciones.equals("")){
                observaciones += "\n con la siguiente descripci&oacute;n:\n";
                observaciones += escapeHtml(solicitud.observaciones);
            }

            for(String servicio : servicios){
                if(servicio != null && !servicio.equals("")){
                    // The message is rebuilt for each service so that the service name changes
                    // while the folio and observations stay the same.
                    mensaje = "Se le ha turnado el servicio de " + servicio + " de la solicitud con n&uacute;mero de folio " + folio;
                    mensaje += observaciones + ".";
                    // rolResponsableByServicio maps the display name to a role name, and
                    // findUserResponsable picks a user holding that role. A null user skips only
                    // this service; later services are still notified.
                    String rolResponsable = Servicio.rolResponsableByServicio(servicio);
                    Logger.debug("Enviando Alarma al Responsable " + rolResponsable);
                    Usuario usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                    if(usuarioResponsable != null){
                        Logger.debug("Enviando Alarma al Responsable " + usuarioResponsable);
                        // A SendFailedException here leaves the loop and reaches the catch below,
                        // so services after the failing one receive no email.
                        sendAlarma(mensaje, usuarioResponsable.email, "");
                    }
                }

            }
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }

    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param solicitud  --> objeto nuevo SolicitudAtencion con toda la informacion
     * @param tipoServicio  --> servicio asignado
     * @param email  --> correo del operador
     * **/
    public static void alarmaTurnadoOperador(SolicitudAtencion solicitud, String tipoServicio, String email){

        // Notifies the one operator whose address the caller supplies. The service name is
        // inserted as given, and the folio is bolded.
        try {

            Logger.debug("Enviando alarmas de turnar servicio a Operador.");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";

            // For example, tipoServicio "Psicología" with folio F-1 renders as "Se le ha asignado
            // el servicio de Psicología de la solicitud con número de folio F-1.", with the folio
            // in bold.
            mensaje = "Se le ha asignado el servicio de " + tipoServicio + " de la solicitud con n&uacute;mero de folio " + folio + ".";


            Logger.debug("Enviando Alarma... " + email);
            sendAlarma(mensaje, email, "");
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }


    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param solicitud  --> objeto nuevo SolicitudAtencion con toda la informacion
     * @param tipoServicio  --> servicio reasignado
     * @param nuevoOperador  --> operador al que se asigna el servicio
     * @param anteriorOperador  --> operador que tenia el servicio
     * **/
    public static void alarmaReturnarServicio(SolicitudAtencion solicitud, String tipoServicio, Usuario nuevoOperador, Usuario anteriorOperador){

        // Sends one email to the new operator with the previous operator in copy, so both learn of
        // the reassignment from the same message.
        try {

            Logger.debug("Enviando alarmas de returnar servicio a otro Operador.");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";

            mensaje = "Se le ha asignado el " + tipoServicio + " de la solicitud con n&uacute;mero de folio " + folio;
            // The new operator's full name comes from user data, so it is escaped before being
            // embedded.
            mensaje += " al usuario " + escapeHtml(nuevoOperador.getNombreCompleto()) + ".";

            // Both operators must be non-null: the previous operator's email is read here, before
            // any send. A null previous email address simply means no copy is added.
            Logger.debug("Enviando Alarma... " + nuevoOperador.email + " , " + anteriorOperador.email);
            sendAlarma(mensaje, nuevoOperador.email, anteriorOperador.email);
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }

    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param solicitud  --> objeto SolicitudAtencion
     * @param tipoServicio  --> subservicio asignado
     * @param email  --> correo de la coordinacion
     * **/
    public static void alarmaCambiarCoordinacionDE(SolicitudAtencion solicitud, String tipoServicio, String email){

        // Tells a coordination's mailbox, given by the caller, that a specialized-defense
        // subservice of the folio was assigned to it.
        try {

            Logger.debug("Enviando alarmas de cambio de coordinación de Subservicios de Defensoría Especializada.");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";

            // The subservice name is inserted as received, and the folio carries the bold tags
            // built above.
            mensaje = "Se le ha asignado a su coordinaci&oacute;n el subservicio " + tipoServicio
                    + " de la solicitud con n&uacute;mero de folio " + folio + ".";

            Logger.debug("Enviando Alarma... " + email);
            sendAlarma(mensaje, email, "");
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }


    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param solicitud  --> objeto SolicitudAtencion
     * @param tipoServicio  --> servicio con conclusion pendiente
     * @param email  --> correo del destinatario
     * **/
    public static void alarmaConclusionPendienteAutorizar(SolicitudAtencion solicitud, String tipoServicio, String email){

        // One email to the caller-supplied address announcing that a conclusion for the service is
        // waiting for authorization.
        try {

            Logger.debug("Enviando alarmas de conclusión pendiente de autorizar.");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";

            mensaje = "Se ha creado una conclusi&oacute;n pendiente de autorizar para el servicio " + tipoServicio
                    + " de la solicitud con n&uacute;mero de folio " + folio + ".";

            Logger.debug("Enviando Alarma... " + email);
            sendAlarma(mensaje, email, "");
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }


    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param solicitud  --> objeto SolicitudAtencion
     * @param tipoServicio  --> servicio concluido
     * @param email  --> correo del destinatario
     * @param aceptada  --> si la conclusion fue aceptada o rechazada
     * **/
    public static void alarmaConclusionAutorizadaRechazada(SolicitudAtencion solicitud, String tipoServicio, String email, Boolean aceptada){

        // One email to the caller-supplied address announcing whether a service conclusion was
        // accepted or rejected.
        try {

            Logger.debug("Enviando alarmas de conclusión pendiente de autorizar.");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";

            // aceptada is a boxed Boolean, so a null value throws while unboxing, before any
            // message is built; that case is only logged. The two texts differ only in the verb.
            if(aceptada){
                mensaje = "Se ha aceptado la conclusi&oacute;n del servicio " + tipoServicio
                        + " de la solicitud con n&uacute;mero de folio " + folio + ".";

            }else{
                mensaje = "Se ha rechazado la conclusi&oacute;n del servicio " + tipoServicio
                        + " de la solicitud con n&uacute;mero de folio " + folio + ".";

            }

            Logger.debug("Enviando Alarma... " + email);
            sendAlarma(mensaje, email, "");
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }

    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param areaQueja  --> String con area que se va notificar la queja
     * @param solicitud  --> objeto nuevo SolicitudAtencion con toda la informacion
     * **/
    public static void alarmaQuejaArea(String areaQueja, SolicitudAtencion solicitud){

        // Notifies the responsible user of the area named in areaQueja that a complaint was
        // created for the folio.
        try {

            Logger.debug("Enviando alarmas a Responsable de Área Cuando se Crea una queja");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";

            mensaje = "Se ha creado una queja para el/la " + areaQueja + " de la solicitud con n&uacute;mero de folio " + folio;

            // areaQueja serves both as display text and as the service name for the role lookup,
            // so it must use exactly the spelling that rolResponsableByServicio recognises.
            String rolResponsable = Servicio.rolResponsableByServicio(areaQueja);
            Logger.debug("Enviando Alarma al Responsable " + rolResponsable);
            Usuario usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
            // This call needs a responsible user to exist. A null result throws on the email field
            // access, which is caught below and only logged, so no complaint email goes out.
            Alarma.sendAlarma(mensaje, usuarioResponsable.email, "");
            folio=null;
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }


    /**
     ================================================================================================================
     * Nuevo Modelo de Alarmas
     *
     * @param areaQueja  --> String con area que respondio la queja
     * @param solicitud  --> objeto nuevo SolicitudAtencion con toda la informacion
     * **/
    public static void alarmaQuejaAreaRespuesta(String areaQueja, SolicitudAtencion solicitud){
        // Sends the reply notice to every user holding the secretariaTecnica role, one email each.
        // An empty result sends nothing.
        try {
            Logger.debug("Enviando alarmas de Queja Respondida para Secretaría Técnica");
            String mensaje = "";
            String folio = "<b>"+solicitud.folioSolicitud+"</b>";
            mensaje = "El responsable de &aacute;rea ha respondido la queja de " + areaQueja + " de la solicitud con n&uacute;mero de folio " + folio;

            // The filter runs through the user's roles association, so a user matches if any one
            // of their roles has this name.
            List<Usuario> usuariosST = Usuario.find.where().eq("roles.name", "secretariaTecnica").findList();
            for(Usuario usuario : usuariosST){
                sendAlarma(mensaje, usuario.email, "");
            }
            folio=null;
            mensaje=null;
        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }

    /**
     =============================================================================
     * Nuevo Modelo de Alarmas
     * Nueva Prevencion Externa
     *
     * @param prevencionExterna  --> objeto de tipo PrevencionExterna
     * **/
    public static void alarmaNuevaPrevencionExterna(PrevencionExterna prevencionExterna){

        // Each area flag on the PrevencionExterna is checked independently in a fixed order. Every
        // true flag produces its own message naming the activity type and the area, so several
        // flags mean several emails.
        try {

            Logger.debug("Enviando alarmas de Nueva Prevencion Externa a Responsables de área");
            String mensaje = "";
            Usuario usuarioResponsable = null;
            String rolResponsable = "";

            // For Primer Contacto, the role name is given directly instead of being mapped from a
            // service display name.
            if (prevencionExterna.primerContacto){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para Primer Contacto.";
                usuarioResponsable = Usuario.findUserResponsable("primercontacto");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.psicologia){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Atenci&oacute;n psicol&oacute;gica.";
                // The accented service display names passed to rolResponsableByServicio must match
                // its spelling exactly. An unmatched name leads to a null user, and that area is
                // skipped.
                rolResponsable = Servicio.rolResponsableByServicio("Atención Psicológica");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.trabajoSocial){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Trabajo Social.";
                rolResponsable = Servicio.rolResponsableByServicio("Trabajo Social");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.orientacionJuridica){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Orientaci&oacute;n Jur&iacute;dica.";
                rolResponsable = Servicio.rolResponsableByServicio("Orientación Jurídica");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.defensoriaEspecializada){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Defensor&iacute;a Especializada.";
                rolResponsable = Servicio.rolResponsableByServicio("Defensoría Especializada");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            // Human rights and gender have separate responsibles. One email goes to the
            // human-rights responsible with gender in copy, or to gender alone when no
            // human-rights responsible exists. If neither exists, nothing is sent for this flag.
            if (prevencionExterna.derechosHumanosGenero){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Derechos Humanos y G&eacute;nero.";
                String rolResponsableDH = Servicio.rolResponsableByServicio("Derechos Humanos");
                String rolResponsableG = Servicio.rolResponsableByServicio("Género");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsableDH + " Y "+ rolResponsableG);
                Usuario usuarioResponsableDH = Usuario.findUserResponsable(rolResponsableDH);
                Usuario usuarioResponsableG = Usuario.findUserResponsable(rolResponsableG);
                if(usuarioResponsableDH != null){
                    sendAlarma(mensaje, usuarioResponsableDH.email, usuarioResponsableG != null ? usuarioResponsableG.email : "");
                }else if(usuarioResponsableG != null){
                    sendAlarma(mensaje, usuarioResponsableG.email, "");
                }
            }

            if (prevencionExterna.fondo){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Fondo Estatal.";
                rolResponsable = Servicio.rolResponsableByServicio("Fondo Estatal");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.registro){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Registro Estatal de V&iacute;ctimas.";
                rolResponsable = Servicio.rolResponsableByServicio("Registro Estatal de Víctimas");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }

            }

            // The executive commission's head is found through the role name "comisionada".
            if (prevencionExterna.titularComision){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Titular de la Comisi&oacute;n Ejecutiva.";
                Logger.debug("Enviando Alarma al Responsable Titular de la comision");
                usuarioResponsable = Usuario.findUserResponsable("comisionada");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            // Jurídico Consultivo likewise uses its role name directly for the responsible lookup.
            if (prevencionExterna.juridicoConsultivo){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Jur&iacute;dico Consultivo.";
                Logger.debug("Enviando Alarma a juridicoConsultivo");
                usuarioResponsable = Usuario.findUserResponsable("juridicoConsultivo");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }

            }

            // For Políticas Públicas and Secretaría Técnica, every user holding the role is
            // notified in a separate email, not just one responsible.
            if (prevencionExterna.politicasPublicas){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Pol&iacute;ticas P&uacute;blicas.";
                Logger.debug("Enviando Alarma a politicasPublicas");
                String rol = "politicasPublicas";
                List<Usuario> usuarios = Usuario.find.where().eq("roles.name", rol).findList();
                for(Usuario usuario : usuarios){
                    sendAlarma(mensaje, usuario.email,"");
                }
            }

            if (prevencionExterna.secretariaTecnica){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Secretar&iacute;a. T&eacute;cnica";
                Logger.debug("Enviando Alarma a secretariaTecnica");
                String rol = "secretariaTecnica";
                List<Usuario> usuarios = Usuario.find.where().eq("roles.name", rol).findList();
                for(Usuario usuario : usuarios){
                    sendAlarma(mensaje, usuario.email,"");
                }
            }

            // Centro de Atención e Información notifies a single responsible found by role name.
            // This is the last flag checked.
            if (prevencionExterna.centroAtencionInformacion){
                mensaje = "Se ha turnado una prevenci&oacute;n externa de tipo " + prevencionExterna.tipoActividad +" para el &aacute;rea de Centro de Atenci&oacute;n e Informaci&oacute;n.";
                Logger.debug("Enviando Alarma a centroAtencionInformacion");
                usuarioResponsable = Usuario.findUserResponsable("centroAtencionInformacion");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }

    /**
     =============================================================================
     * Nuevo Modelo de Alarmas
     * Turnado Prevencion Externa
     *
     * @param emailPoliticasPublicas  --> correo de Politicas Publicas
     * @param operador  --> operador que atendera la actividad
     * @param tipo  --> area de la prevencion externa
     * **/
    public static void alarmaTurnarPrevencionExterna(String emailPoliticasPublicas, Usuario operador, String tipo){

        // Sends two emails in order: first to the Políticas Públicas address, naming the operator
        // and the area, then to the operator with a generic assignment notice.
        try {

            Logger.debug("Enviando alarmas Prevención Externa para Políticas Públicas y Operador");
            String mensaje = "";
            String area = "";

            // Maps the tipo key, which uses the same names as the PrevencionExterna flags, to a
            // display name. An unrecognised key leaves area empty, so the text ends with "área de
            // .". A null tipo throws in the switch, and nothing is sent.
            switch (tipo){
                case "derechosHumanosGenero":
                    area = "Derechos Humanos y G&eacute;nero";
                    break;

                case "fondo":
                    area = "Fondo Estatal";
                    break;

                case "registro":
                    area = "Registro Estatal de V&iacute;ctimas";
                    break;

                case "defensoriaEspecializada":
                    area = "Defensor&iacute;a Especializada";
                    break;

                case "orientacionJuridica":
                    area = "Orientaci&oacute;n Jur&iacute;dica";
                    break;

                case "trabajoSocial":
                    area = "Trabajo Social";
                    break;

                case "psicologia":
                    area = "Atenci&oacute;n Psicol&oacute;gica";
                    break;

                case "primerContacto":
                    area = "Primer Contacto";
                    break;

                case "titularComision":
                    area="Titular de la Comisi&oacute;n Ejecutiva";
                    break;

                case "juridicoConsultivo":
                    area = "Jur&iacute;dico Consultivo";
                    break;

                case "politicasPublicas":
                    area = "Pol&iacute;ticas P&uacute;blicas";
                    break;

                case "secretariaTecnica":
                    area = "Secretar&iacute;a T&eacute;cnica";
                    break;

                case "centroAtencionInformacion":
                    area = "Centro de Atenci&oacute;n e Informaci&oacute;n";
                    break;

            }

            // The operator's full name is escaped. "atenderá" is raw UTF-8 text while the rest
            // uses entities; both render under the charset set by sendAlarma.
            mensaje = "El operador "+ escapeHtml(operador.getNombreCompleto()) +" atenderá la Actividad de Prevenci&oacute;n Externa para el &aacute;rea de " + area + ".";
            sendAlarma(mensaje, emailPoliticasPublicas,"");

            mensaje = "Se le ha asignado una actividad de prevenci&oacute;n externa, favor de atenderla a la brevedad.";
            // The operator email goes out only if the first send did not throw
            // SendFailedException.
            sendAlarma(mensaje, operador.email,"");
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");
        }
    }

    /*
    Alarma Conclusion Actividad de Prevencion Externa
     */
    public static void alarmaConclusionActividad(String emailPoliticasPublicas, String nombreOperador, String tipo){

        // Maps tipo to an area display name and to a role. It then tells the Políticas Públicas
        // address and that area's responsible that the operator finished the external prevention
        // activity.
        try {

            Logger.debug("Enviando alarmas de Conclusión de Actividad de Prevención Externa.");
            String mensaje = "";
            String area = "";
            String rolResponsable = "";

            // These role names are fixed strings rather than rolResponsableByServicio results.
            // "derechosHumanosGenero" acts as a marker handled separately below, not as a role
            // that is looked up.
            switch (tipo){

                case "derechosHumanosGenero":
                    area = "Derechos Humanos y G&eacute;nero";
                    rolResponsable = "derechosHumanosGenero";
                    break;

                case "fondo":
                    area = "Fondo Estatal";
                    rolResponsable = "responsableFondo";
                    break;

                case "registro":
                    area = "Registro Estatal de V&iacute;ctimas";
                    rolResponsable = "responsableRegistro";
                    break;

                case "defensoriaEspecializada":
                    area = "Defensor&iacute;a Especializada";
                    rolResponsable = "responsableJuridico";
                    break;

                case "orientacionJuridica":
                    area = "Orientaci&oacute;n Jur&iacute;dica";
                    rolResponsable = "responsableOrientacion";
                    break;

                case "trabajoSocial":
                    area = "Trabajo Social";
                    rolResponsable = "responsableTrabajoSocial";
                    break;

                case "psicologia":
                    area = "Atenci&oacute;n Psicol&oacute;gica";
                    rolResponsable = "responsablePsicologia";
                    break;

                case "primerContacto":
                    area = "Primer Contacto";
                    rolResponsable = "primercontacto";
                    break;

                case "titularComision":
                    area="Titular de la Comisi&oacute;n Ejecutiva";
                    rolResponsable = "comisionada";
                    break;

                case "juridicoConsultivo":
                    area = "Jur&iacute;dico Consultivo";
                    rolResponsable = "juridicoConsultivo";
                    break;

                case "politicasPublicas":
                    area = "Pol&iacute;ticas P&uacute;blicas";
                    rolResponsable = "politicasPublicas";
                    break;

                case "secretariaTecnica":
                    area = "Secretar&iacute;a T&eacute;cnica";
                    rolResponsable = "secretariaTecnica";
                    break;

                case "centroAtencionInformacion":
                    area = "Centro de Atenci&oacute;n e Informaci&oacute;n";
                    rolResponsable = "centroAtencionInformacion";
                    break;
            }

            Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
            // The operator name comes from the caller as plain text and is escaped here before
            // being placed in the HTML.
            mensaje = "El operador "+ escapeHtml(nombreOperador) +" ha conclu&iacute;do la Actividad de Prevenci&oacute;n Externa del &aacute;rea "+area+".";

            // For human rights and gender there are two emails: first to Políticas Públicas alone,
            // then to the human-rights responsible with the gender responsible in copy. Both
            // responsibles must exist; a null one throws after the first email has already gone
            // out.
            if (rolResponsable.equals("derechosHumanosGenero")){
                Usuario usuarioResponsableDH = Usuario.findUserResponsable("responsableDerechosHumanos");
                Usuario usuarioResponsableG = Usuario.findUserResponsable("responsableGenero");
                sendAlarma(mensaje, emailPoliticasPublicas,"");
                sendAlarma(mensaje, usuarioResponsableDH.email,usuarioResponsableG.email);
            } else {
                // For every other area there is a single email to Políticas Públicas with the area
                // responsible in copy. The lookup must return a user, and an unrecognised tipo
                // leaves the role unset from the switch.
                Usuario usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                sendAlarma(mensaje, emailPoliticasPublicas,usuarioResponsable.email);
            }

            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     =============================================================================
     * Nuevo Modelo de Alarmas
     * Cancelar Prevencion Externa
     *
     * @param prevencionExterna  --> objeto de tipo PrevencionExterna
     * @param prevenciones  --> actividades de prevencion cuyos creadores se notifican
     * **/
    public static void alarmaCancelarPrevencionExterna(PrevencionExterna prevencionExterna, List<ActividadPrevencion> prevenciones){

        // Walks the same area flags as the creation alarm with cancellation texts, then notifies
        // the creator of each given ActividadPrevencion.
        try {

            Logger.debug("Enviando alarmas Prevencion Externa Cancelada a Responsables y Operadores Área.");
            String mensaje = "";
            Usuario usuarioResponsable = null;
            String rolResponsable = "";

            // As in the creation alarm, each true flag sends its own email, and a missing
            // responsible skips only that area.
            if (prevencionExterna.psicologia){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Atenci&oacute;n psicol&oacute;gica.";
                rolResponsable = Servicio.rolResponsableByServicio("Atención Psicológica");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.trabajoSocial){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Trabajo Social.";
                rolResponsable = Servicio.rolResponsableByServicio("Trabajo Social");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.orientacionJuridica){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Orientaci&oacute;n Jur&iacute;dica.";
                rolResponsable = Servicio.rolResponsableByServicio("Orientación Jurídica");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.defensoriaEspecializada){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Defensor&iacute;a Especializada.";
                rolResponsable = Servicio.rolResponsableByServicio("Defensoría Especializada");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            // Uses the same human-rights-then-gender fallback as the creation alarm: human rights
            // as recipient with gender in copy, or gender alone.
            if (prevencionExterna.derechosHumanosGenero){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Derechos Humanos y Género.";
                String rolResponsableDH = Servicio.rolResponsableByServicio("Derechos Humanos");
                String rolResponsableG = Servicio.rolResponsableByServicio("Género");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsableDH + " Y "+ rolResponsableG);
                Usuario usuarioResponsableDH = Usuario.findUserResponsable(rolResponsableDH);
                Usuario usuarioResponsableG = Usuario.findUserResponsable(rolResponsableG);
                if(usuarioResponsableDH != null){
                    sendAlarma(mensaje, usuarioResponsableDH.email, usuarioResponsableG != null ? usuarioResponsableG.email : "");
                }else if(usuarioResponsableG != null){
                    sendAlarma(mensaje, usuarioResponsableG.email, "");
                }
            }

            if (prevencionExterna.fondo){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Fondo Estatal.";
                rolResponsable = Servicio.rolResponsableByServicio("Fondo Estatal");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.registro){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Registro Estatal de V&iacute;ctimas.";
                rolResponsable = Servicio.rolResponsableByServicio("Registro Estatal de Víctimas");
                Logger.debug("Enviando Alarma al Responsable " +  rolResponsable);
                usuarioResponsable = Usuario.findUserResponsable(rolResponsable);
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }

            }

            // The recipient here is the user found by the "comisionada" role name.
            if (prevencionExterna.titularComision){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Titular de la Comisi&oacute;n Ejecutiva";
                rolResponsable = Servicio.rolResponsableByServicio("Titular de la Comisión Ejecutiva");
                Logger.debug("Enviando Alarma a Comisionada");
                usuarioResponsable = Usuario.findUserResponsable("comisionada");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email, "");
                }
            }

            if (prevencionExterna.juridicoConsultivo){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Jur&iacute;dico Consultivo";

                Logger.debug("Enviando Alarma a juridicoConsultivo");
                usuarioResponsable = Usuario.findUserResponsable("juridicoConsultivo");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.politicasPublicas){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Pol&iacute;ticas P&uacute;blicas";

                Logger.debug("Enviando Alarma a politicasPublicas");
                // On cancellation, Políticas Públicas and Secretaría Técnica each notify a single
                // responsible found by role. The creation alarm instead emails every user holding
                // those roles.
                usuarioResponsable = Usuario.findUserResponsable("politicasPublicas");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.secretariaTecnica){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Secretar&iacute;a. T&eacute;cnica";

                Logger.debug("Enviando Alarma a secretariaTecnica");
                usuarioResponsable = Usuario.findUserResponsable("secretariaTecnica");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            if (prevencionExterna.centroAtencionInformacion){
                mensaje = "Se ha cancelado la prevenci&oacute;n externa para el &aacute;rea de Centro de Atenci&oacute;n e Informaci&oacute;n.";

                Logger.debug("Enviando Alarma a centroAtencionInformacion");
                usuarioResponsable = Usuario.findUserResponsable("centroAtencionInformacion");
                if(usuarioResponsable != null){
                    sendAlarma(mensaje, usuarioResponsable.email,"");
                }
            }

            // Each activity's creator receives one email, so someone who created several
            // activities gets several identical emails; an empty list adds none. Every createdBy
            // must be non-null, or the remaining creators are skipped.
            for(ActividadPrevencion actividad : prevenciones){
                mensaje = "Se ha cancelado una prevenci&oacute;n externa de su &aacute;rea.";
                sendAlarma(mensaje, actividad.createdBy.email,"");
            }

            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * mandar observaciones de registro al operador
     *
     * @param servicio  --> objeto tipo Servicio
     * **/
    public static void alarmaSendObservacionRegistro(Servicio servicio){

        // Sends two emails about a Registro observation: first to the user who created the
        // service, then to that user's area responsible, naming the creator.
        try {

            Logger.debug("Enviando alarmas de observaciones de registro");
            // servicio.solicitudAtencion must be set, because the folio is read from it before
            // anything is sent.
            String folio = "<b>"+servicio.solicitudAtencion.folioSolicitud+"</b>";
            String mensaje = "El responsable del área de Registro Estatal de Víctimas le ha enviado una observación respecto a la canalización que realiz&oacute; de la solicitud con n&uacute;mero de folio "+folio;
            sendAlarma(mensaje, servicio.createdBy.email, "");
            // The creator's full name is escaped because it becomes part of the responsible's
            // message.
            String mensajeResponsable = "El responsable del área de Registro Estatal de Víctimas le ha enviado una observación al servidor p&uacute;blico "+escapeHtml(servicio.createdBy.getNombreCompleto())+" respecto a la canalización que realiz&oacute; de la solicitud con n&uacute;mero de folio "+folio;
            // getResponsableByUser must return a user. A null result throws after the creator's
            // email has already been sent.
            sendAlarma(mensajeResponsable, Usuario.getResponsableByUser(servicio.createdBy).email, "");
            folio = null;
            mensaje = null;
            mensajeResponsable = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * atender observaciones de registro
     *
     * @param servicio  --> objeto tipo Servicio
     * **/
    public static void alarmaAtenderObservacionRegistro(Servicio servicio){

        // Notifies the Registro responsible and then every user with the registro role that an
        // observation was attended.
        try {

            Logger.debug("Enviando alarmas de atención de observaciones de registro");
            String folio = "<b>"+servicio.solicitudAtencion.folioSolicitud+"</b>";
            String mensaje = "Se ha atendido la observación enviada por Registro Estatal de Víctimas respecto a la canalización que realiz&oacute; el servidor p&uacute;blico de la solicitud con n&uacute;mero de folio "+folio;
            // findUnique expects at most one user with this role. With none it gives null, and the
            // field access then throws before any email is sent.
            Usuario usuario = Usuario.find.where().eq("roles.name","responsableRegistro").findUnique();
            sendAlarma(mensaje, usuario.email, "");
            // A user holding both the responsible and the registro roles receives the message
            // twice.
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name","registro").findList();
            for(Usuario user : usuarios){
                sendAlarma(mensaje, user.email, "");
            }
            folio = null;
            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * nuevo Sesion de Comité Multidisciplinario
     *
     * @param folioSolicitud  --> String con folio
     * **/
    public static void alarmaNuevoComiteMultidisciplinario(String folioSolicitud){

        // Announces a new committee request to the holders of twelve roles.
        try {

            Logger.debug("Enviando alarma a los responsables@comité");
            String mensaje = "";
            mensaje = "Se ha generado una solicitud de Comité Multidisciplinario Evaluador con número de solicitud "+folioSolicitud+".";

            // The twelve role queries are appended into one list in this order. addAll keeps
            // duplicates, so a user holding two of these roles receives the message twice.
            List<Usuario> usuariosST = Usuario.find.where().eq("roles.name", "secretariaTecnica").findList();
            List<Usuario> usuariosTS = Usuario.find.where().eq("roles.name", "responsableTrabajoSocial").findList();
            List<Usuario> usuariosP = Usuario.find.where().eq("roles.name", "responsablePsicologia").findList();
            List<Usuario> usuariosOA = Usuario.find.where().eq("roles.name", "responsableOtroApoyo").findList();
            List<Usuario> usuariosJ = Usuario.find.where().eq("roles.name", "responsableJuridico").findList();
            List<Usuario> usuariosPC = Usuario.find.where().eq("roles.name", "primercontacto").findList();
            List<Usuario> usuariosM = Usuario.find.where().eq("roles.name", "responsableMedico").findList();
            List<Usuario> usuariosO = Usuario.find.where().eq("roles.name", "responsableOrientacion").findList();
            List<Usuario> usuariosD = Usuario.find.where().eq("roles.name", "director").findList();
            List<Usuario> usuariosF = Usuario.find.where().eq("roles.name", "responsableFondo").findList();
            List<Usuario> usuariosR = Usuario.find.where().eq("roles.name", "responsableRegistro").findList();
            List<Usuario> usuariosG = Usuario.find.where().eq("roles.name", "responsableGenero").findList();

            List<Usuario> usuariosResponsables = new ArrayList<Usuario>();
            usuariosResponsables.addAll(usuariosST);
            usuariosResponsables.addAll(usuariosTS);
            usuariosResponsables.addAll(usuariosP);
            usuariosResponsables.addAll(usuariosOA);
            usuariosResponsables.addAll(usuariosJ);
            usuariosResponsables.addAll(usuariosPC);
            usuariosResponsables.addAll(usuariosM);
            usuariosResponsables.addAll(usuariosO);
            usuariosResponsables.addAll(usuariosD);
            usuariosResponsables.addAll(usuariosF);
            usuariosResponsables.addAll(usuariosR);
            usuariosResponsables.addAll(usuariosG);

            // One email per list entry, in the order the roles were appended. A send rejection
            // ends the loop for everyone after it.
            for(Usuario usuario : usuariosResponsables){
                sendAlarma(mensaje, usuario.email, "");
            }
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * sesion de comite multidisciplinario
     *
     * @param folioSolicitud  --> String con folio
     * @param fecha  --> fecha de la sesion
     * **/
    public static void alarmaSesionComiteMultidisciplinario(String folioSolicitud, Date fecha){

        // Sends the assigned session date for the folio to the same twelve roles, in the same
        // order, as alarmaNuevoComiteMultidisciplinario.
        try {

            String mensaje = "";
            // The pattern dd-MM-yyyy gives a two-digit day and month and a four-digit year, joined
            // by hyphens, in the server's default time zone. A null fecha throws here, and nothing
            // is sent.
            String fechaSesion = new SimpleDateFormat("dd-MM-yyyy").format(fecha);
            mensaje = "Se asignó la siguiente fecha de sesión "+fechaSesion+" para la solicitud con número de folio "+folioSolicitud+".";

            List<Usuario> usuariosST = Usuario.find.where().eq("roles.name", "secretariaTecnica").findList();
            List<Usuario> usuariosTS = Usuario.find.where().eq("roles.name", "responsableTrabajoSocial").findList();
            List<Usuario> usuariosP = Usuario.find.where().eq("roles.name", "responsablePsicologia").findList();
            List<Usuario> usuariosOA = Usuario.find.where().eq("roles.name", "responsableOtroApoyo").findList();
            List<Usuario> usuariosJ = Usuario.find.where().eq("roles.name", "responsableJuridico").findList();
            List<Usuario> usuariosPC = Usuario.find.where().eq("roles.name", "primercontacto").findList();
            List<Usuario> usuariosM = Usuario.find.where().eq("roles.name", "responsableMedico").findList();
            List<Usuario> usuariosO = Usuario.find.where().eq("roles.name", "responsableOrientacion").findList();
            List<Usuario> usuariosD = Usuario.find.where().eq("roles.name", "director").findList();
            List<Usuario> usuariosF = Usuario.find.where().eq("roles.name", "responsableFondo").findList();
            List<Usuario> usuariosR = Usuario.find.where().eq("roles.name", "responsableRegistro").findList();
            List<Usuario> usuariosG = Usuario.find.where().eq("roles.name", "responsableGenero").findList();

            // Duplicates are kept here as well, so a user holding several of the listed roles gets
            // one email per role.
            List<Usuario> usuariosResponsables = new ArrayList<Usuario>();
            usuariosResponsables.addAll(usuariosST);
            usuariosResponsables.addAll(usuariosTS);
            usuariosResponsables.addAll(usuariosP);
            usuariosResponsables.addAll(usuariosOA);
            usuariosResponsables.addAll(usuariosJ);
            usuariosResponsables.addAll(usuariosPC);
            usuariosResponsables.addAll(usuariosM);
            usuariosResponsables.addAll(usuariosO);
            usuariosResponsables.addAll(usuariosD);
            usuariosResponsables.addAll(usuariosF);
            usuariosResponsables.addAll(usuariosR);
            usuariosResponsables.addAll(usuariosG);

            for(Usuario usuario : usuariosResponsables){
                sendAlarma(mensaje, usuario.email, "");
            }
            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Acuerdos de Sesión de Comité Multidisciplinario
     *
     * @param rolArea  --> String con rol del area involucrada
     * @param folioSolicitud  --> String con folio
     * **/
    public static void alarmaAcuerdosComiteMultidisciplinario(String rolArea, String folioSolicitud){

        // rolArea is a role name used directly in the query. Every holder of that role receives
        // the request for a response, and an unknown role finds no users and sends nothing.
        try {

            String mensaje = "";
            mensaje = "De la solicitud con folio "+folioSolicitud+" el Comité Multidisciplinario Evaluador solicita su respuesta.";
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name", rolArea).findList();

            for(Usuario usuario : usuarios){
                sendAlarma(mensaje, usuario.email, "");
            }
            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Ovservaciones de Sesión de Comité Multidisciplinario
     *
     * @param rolArea  --> String con rol del area involucrada
     * @param folioSolicitud  --> String con folio
     * **/
    public static void alarmaOvservacionesComiteMultidisciplinario(String rolArea, String folioSolicitud){

        // The text announces a new committee session for the folio to every holder of rolArea, one
        // email each.
        try {

            String mensaje = "";
            mensaje = "De la solicitud con folio "+folioSolicitud+ " se ha creado una nueva sesión del Comité Multidisciplinario Evaluador.";
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name", rolArea).findList();

            for(Usuario usuario : usuarios){
                sendAlarma(mensaje, usuario.email, "");
            }
            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Respuesta de Secretaria Tecnica
     *
     * @param area  --> String con area que respondio
     * @param folioSolicitud  --> String con folio
     * **/
    public static void alarmaRespuestaSecretariaTecnica(String area, String folioSolicitud){

        // Every secretariaTecnica user learns that the named area answered the request. The area
        // and folio are inserted as received.
        try {

            String mensaje = "";
            mensaje = "El área "+area+" respondió a la solicitud "+folioSolicitud+".";
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name", "secretariaTecnica").findList();
            for (Usuario usuario : usuarios){
                sendAlarma(mensaje, usuario.email, "");
            }
            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Avisa a Jurídico Consultivo cuando faltan tres días para la fecha máxima de atención de un recurso
     * **/
    public static void alarmaAtencionJuridicoConsultivo(){

        // Scans every RecursoReconsideracion. For each one whose deadline is exactly three whole
        // days after today, every juridicoConsultivo user receives a reminder. Run once a day,
        // this notifies each recurso once, on the day the difference reaches three.
        try {

            Date actual = new Date();
            // Recipients are fetched once and reused for every recurso. With no such users, the
            // scan still runs but sends nothing.
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name", "juridicoConsultivo").findList();
            String mensaje = "";
            List<RecursoReconsideracion> recursos = RecursoReconsideracion.find.all();
            for(RecursoReconsideracion recurso : recursos){

                Date fechaMaxima = recurso.fechaMaximAtencion;

                Date today = null;
                // The reference "today" comes from formatting the current time with
                // App.parseDateString and parsing it back with App.parseStringDate.
                String formatToday = App.parseDateString(actual);
                today = App.parseStringDate(formatToday);

                Logger.debug("today:" + today);
                Logger.debug("fecha máxima:" + fechaMaxima);

                // fechaMaximAtencion must be set on every recurso. A null value throws here and
                // stops the scan for all recursos after it.
                long diff = fechaMaxima.getTime() - today.getTime();
                Logger.debug("Diferencia MILLISECONDS:" + diff);
                // toDays truncates toward zero. A difference of 3 days 20 hours gives 3 and sends;
                // 2 days 23 hours gives 2 and does not. A deadline already past gives zero or a
                // negative count.
                long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
                Logger.debug("diffDays:"+diffDays);

                // Only an exact count of 3 triggers, so a run skipped on that day means no
                // reminder for that recurso.
                if(diffDays == 3){
                    for(Usuario usuario : usuarios){
                        // The recurso's solicitudAtencion must be non-null, because its folio is
                        // read for each recipient.
                        mensaje = "Faltan tres d&iacute;as para el vencimiento del recurso de reconsideraci&oacute;n de la solicitud con folio "+recurso.solicitudAtencion.folioSolicitud+".";
                        sendAlarma(mensaje, usuario.email, "");
                    }

                }

            }
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar recordatorio de evaluaciones
     *
     * @param mes  --> int con el mes que falta de evaluar
     * @param dia  --> int con el día máximo de evaluar
     * @param coordinador -->usuario con rol coordDefensores
     * **/
    public static void alarmaRecordatorioEvaluacion(int mes, int dia, Usuario coordinador){

        // Sends the monthly evaluation deadline reminder to the given coordinator.
        try {

            Logger.debug("Enviando alarma de recordatorio de evaluación a defensores");
            String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
            // mes is 1-based. mes 4 with dia 15 gives "Solo tiene hasta el día 15 de Abril ...
            // correspondiente al mes de Abril." A value outside 1..12 indexes past the array,
            // throws, and is only logged.
            String mensajeRecordatorio = "Solo tiene hasta el día "+ dia +" de "+ meses[mes - 1] + " del presente año para realizar la evaluación a los defensores correspondiente al mes de "+ meses[mes - 1] +".";
            sendAlarma(mensajeRecordatorio, coordinador.email, "");
            mensajeRecordatorio=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar recordatorio de evaluaciones por trimestre
     *
     * @param mes  --> int con el mes que falta de evaluar
     * @param dia  --> int con el día máximo de evaluar
     * @param coordinador -->usuario con rol coordDefensores
     * **/
    public static void alarmaRecordatorioEvaluacionTrimestre(int mes, int dia, Usuario coordinador){

        // Sends the quarterly evaluation deadline reminder to the given coordinator.
        try {

            Logger.debug("Enviando alarma de recordatorio de evaluación a defensores");
            String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
            // The quarter label spans meses[mes - 3] to meses[mes - 1], so mes 6 gives "Abril -
            // Junio". mes must be between 3 and 12; any other value throws an index error that is
            // caught and only logged.
            String mensajeRecordatorio = "Solo tiene hasta el día "+ dia +" de "+ meses[mes - 1] + " del presente año para realizar la evaluación a los defensores correspondiente al trimestre de "+ meses[mes - 3] + " - " + meses[mes - 1] +".";
            sendAlarma(mensajeRecordatorio, coordinador.email, "");
            mensajeRecordatorio=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar recordatorio de visibilidad para los botones
     *
     * @param contBoton  --> Int con el número de Botones de Asistencia pendientes
     * @param politicasPublicas  --> usuario de Políticas Públicas
     * @param fechaVig  --> fecha de la alarma
     * **/
    public static void alarmaRecordatorioBotones(int contBoton, Usuario politicasPublicas, String fechaVig){

        try {

            // The Usuario object is logged through its toString, not through its name or email.
            Logger.debug("Enviando alarma a perfil "+ politicasPublicas +".");

            String mensaje;
            // Only the exact counts are special-cased. 1 gives the singular text with the date,
            // and 0 gives a text without any date. Every other value, negatives included, uses the
            // plural: 3 gives "Usted tiene 3 Botones de Asistencia pendientes para la fecha "
            // followed by fechaVig.
            if(contBoton == 1){
                mensaje = "Usted tiene "+ 1 +" Botón de Asistencia pendiente para la fecha "+ fechaVig +".";
                Logger.debug("=== mensaje: " + mensaje);
            } else if (contBoton == 0){
                mensaje = "Usted no tiene Botones de Asistencia.";
                Logger.debug("=== mensaje: " + mensaje);
            } else {
                mensaje = "Usted tiene "+ contBoton +" Botones de Asistencia pendientes para la fecha "+ fechaVig +".";
                Logger.debug("=== mensaje: " + mensaje);
            }

            // The single recipient is the Políticas Públicas user passed in, even when the count
            // is zero.
            sendAlarma(mensaje, politicasPublicas.email, "");
            Logger.debug("Alarma de Botones de Asistencia enviada!");
            mensaje=null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }


    /**
     ==================================================================================================
     * Modelo de Alarmas
     * Notificar al administrador de Canalizaciones Externas cuando se crea o actualiza una canalizacion
     *
     * @param ce  -> objeto creado o actualizado
     * @param user  -> usuario que realizo el cambio
     * @param check  -> true si es actualizacion, false si es creacion
     * @param subdirector  -> usuario a notificar
     * **/
    public static void alarmaCanalizacionExterna(CanalizacionExterna ce, Usuario user, boolean check, Usuario subdirector){

        //seteamos con el formato necesario la fecha de notificacion
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        //variable que mapeara la fecha de notificacion
        String fechaCanalizacion = "";

        // Both branches format the same date and differ only in the verb and preposition, so
        // ce.fechaCanalizacion must be non-null. Failures here are printed to the error stream
        // only, not to the Logger.
        try {
            String mensaje;

            //verificamos si el form es de actualizacion o creacion
            if(check){
                // check true means the form updated an existing canalization; false means it
                // created one.
                Logger.debug("El form es de Actualizacion...");
                //con formato dd-mm-yyyy
                fechaCanalizacion = formatter.format(ce.fechaCanalizacion);
                //armamos mensaje
                mensaje = "El usuario "+ escapeHtml(user.getNombreCompleto()) +" ha actualizado una Canalización Externa con fecha "+ fechaCanalizacion +".";
            }else{
                Logger.debug("El form es de Creacion...");
                //con formato dd-mm-yyyy
                fechaCanalizacion = formatter.format(ce.fechaCanalizacion);
                //armamos mensaje
                mensaje = "El usuario "+ escapeHtml(user.getNombreCompleto()) +" ha creado una Canalización Externa para la fecha "+ fechaCanalizacion +".";

            }

            //notificar al administrador de canalizaciones externas
            sendAlarma(mensaje, subdirector.email,"");

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     =================================================================================================================
     * Modelo de Alarmas
     * Notificar al área correspondiente cuando turnen un dictamen
     *
     * @param turnado  --> String con el area a la cual se debe enviar la alarma
     * **/
    public static void alarmaDictamenSecretaria(String turnado){

        try{

            String mensaje = "El área de Secretaría Técnica ha enviado una solicitud de dictamen";
            // turnado is compared as an exact string, so only these two display names send
            // anything. Any other value sends nothing, and a null turnado throws and is caught
            // below.
            if(turnado.equals("Género y Derechos Humanos")){
                // Gender users are notified first and human-rights users second, each in separate
                // emails. A user holding both roles gets the message twice.
                List<Usuario> usuariosGenero = Usuario.find.where().eq("roles.name","responsableGenero").findList();
                List<Usuario> usuariosDh = Usuario.find.where().eq("roles.name","responsableDerechosHumanos").findList();
                for(Usuario user : usuariosGenero){
                    sendAlarma(mensaje, user.email, "");
                }
                for(Usuario user : usuariosDh){
                    sendAlarma(mensaje, user.email, "");
                }
            } else if (turnado.equals("Jurídico Consultivo")){
                // For Jurídico Consultivo, every holder of the role receives the dictamen request.
                List<Usuario> usuariosJc = Usuario.find.where().eq("roles.name","juridicoConsultivo").findList();
                for(Usuario user: usuariosJc){
                    sendAlarma(mensaje,user.email,"");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     =================================================================================================================
     * Modelo de Alarmas
     * Notificacion cuando se crea un amparo ==> Jurídico Consultivo
     *
     * @param folioSolicitud  --> String con el folio de la solicitud a la cual se le creo un amparo
     * **/
    public static void alarmaJuridicoAmparo(String folioSolicitud){

        // Every juridicoConsultivo user is told that an amparo was generated for the folio.
        try {

            String mensaje = "";
            mensaje = "De la solicitud de atención con folio "+folioSolicitud+" se ha generado un amparo.";
            List<Usuario> usuariosJc = Usuario.find.where().eq("roles.name","juridicoConsultivo").findList();
            for (Usuario user : usuariosJc){
                sendAlarma(mensaje,user.email,"");
            }

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }


    /**
     =================================================================================================================
     * Modelo de Alarmas
     * Notificacion cuando se crea un recurso ==> Jurídico Consultivo
     *
     * @param folioSolicitud  --> String con el folio de la solicitud a la cual se le creo un recurso
     * **/
    public static void alarmaJuridicoRecurso(String folioSolicitud){

        // Every juridicoConsultivo user is told that a reconsideration recurso was generated for
        // the folio.
        try {

            String mensaje = "";
            mensaje = "De la solicitud de atención con folio "+folioSolicitud+" se ha generado un recurso de reconsideración.";
            List<Usuario> usuariosJc = Usuario.find.where().eq("roles.name","juridicoConsultivo").findList();
            for (Usuario user : usuariosJc){
                sendAlarma(mensaje,user.email,"");
            }

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar recordatorio de Invitacion como auxiliar de trabajo social
     *
     * @param folioSolicitud  --> String con el numero de solicitud
     * @param usuarios  --> List con los usuarios de trabajo social
     * **/
    public static void auxiliarTrabajoSocial(String folioSolicitud, List<Usuario> usuarios){

        // The recipients are exactly the list the caller passes, and the text matches
        // auxiliarPsicologia word for word. An empty list sends nothing.
        try {

            String mensaje = "";
            mensaje = "Se le ha designado como auxiliar para dar seguimiento a la solicitud con folio "+folioSolicitud+".";

            for(Usuario user : usuarios){
                sendAlarma(mensaje,user.email,"");
            }

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }


    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar recordatorio de Invitacion como auxiliar de psicologia
     *
     * @param folioSolicitud  --> String con el numero de solicitud
     * @param usuarios  --> List con los usuarios de psicologia
     * **/
    public static void auxiliarPsicologia(String folioSolicitud, List<Usuario> usuarios){

        // Same text and behaviour as auxiliarTrabajoSocial, for the psychology auxiliaries the
        // caller passes.
        try {

            String mensaje = "";
            mensaje = "Se le ha designado como auxiliar para dar seguimiento a la solicitud con folio "+folioSolicitud+".";
            for(Usuario user : usuarios){
                sendAlarma(mensaje,user.email,"");
            }

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar notificacion por nueva solicitud de cancelacion del usuario al responsable del area
     *
     * @param folioSolicitud  --> String con el numero de solicitud
     * @param usuario  -->usuario que esta realizando la solicitud
     * **/
    public static void solicitudCancelacionOperador(String folioSolicitud, Usuario usuario){

        // Finds the requesting user's area responsible through getResponsableByUser and sends them
        // the cancellation request, naming the requester with an escaped full name. A null
        // responsible throws and is only logged.
        try {

            String mensaje = "";
            mensaje = "Tiene una nueva solicitud de cancelación para la solicitud de atención con folio "+folioSolicitud+" creada por el servidor público "+escapeHtml(usuario.getNombreCompleto())+".";
            Usuario userResonsable = Usuario.getResponsableByUser(usuario);
            sendAlarma(mensaje,userResonsable.email,"");
            Logger.debug("El mensaje a enviar al RESPONSABLE DE ÁREA ---> " + mensaje);

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }


    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar notificacion por nueva solicitud de cancelacion del responsable del area a Centro de Atencion e Informacion
     *
     * @param folioSolicitud  --> String con el numero de solicitud
     * @param area  --> Area del usuario que esta realizando la solicitud
     * **/
    public static void solicitudCancelacionResponsable(String folioSolicitud, String area){

        // Every centroAtencionInformacion user receives the responsible's cancellation request,
        // with the area and folio inserted as received.
        try {

            String mensaje = "";
            mensaje = "Tiene una nueva solicitud de cancelación para la solicitud de atención con folio "+folioSolicitud+" solicitada por el área de "+area+".";
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name","centroAtencionInformacion").findList();
            for (Usuario user : usuarios){
                sendAlarma(mensaje,user.email,"");
            }
            Logger.debug("El mensaje a enviar RESPONSABLE ---> " + mensaje);

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }

    /**
     ================================================================================================================
     * Modelo de Alarmas
     * Mandar notificacion por confirmacion de solicitud de cancelacion
     *
     * @param folioSolicitud  --> String con el numero de solicitud
     * @param area  --> area cuyos usuarios reciben la notificacion
     * @param cancelacion --> bool que indica si se acepta o rechaza la cancelacion
     * @param usuario  --> usuario relacionado con la solicitud
     * **/
    public static void confirmacionSolicitudCancelacion(String folioSolicitud, String area, boolean cancelacion, Usuario usuario){

        // Tells every user of the given area whether the cancellation request for the folio was
        // accepted or rejected.
        try {

            String mensaje = "";

            if (cancelacion){
                mensaje = "La solicitud de cancelación para la solicitud de atención con folio "+folioSolicitud+" ha sido aceptada.";
            } else {
                mensaje = "La solicitud de cancelación para la solicitud de atención con folio "+folioSolicitud+" ha sido rechazada.";
            }
            // The area string is turned into a role name by Usuario.getRolByRol, and every user
            // holding that role is notified in a separate email.
            String rol = Usuario.getRolByRol(area);
            List<Usuario> usuarios = Usuario.find.where().eq("roles.name", rol).findList();
            for(Usuario user : usuarios){
                // The username is logged before each send, which shows which recipients were
                // reached if a send rejection ends the loop early.
                Logger.debug(user.userName);
                sendAlarma(mensaje,user.email,"");
            }
            Logger.debug("El mensaje a enviar RESPONSABLE ---> " + mensaje);

            mensaje = null;

        }catch (Exception e){
            e.printStackTrace();
            Logger.error("Error al enviar la alerta");

        }
    }
}
