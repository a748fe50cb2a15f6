/*
 * Tests the specialised defence service against the running application, calling the model
 * classes' static save, update and query methods directly with forms and multipart bodies built
 * the way a controller builds them. The class setup creates one subdirección, one coordinación, a
 * defender, a coordinator and a subdirector in that coordinación, and one service owned by the
 * defender. All tests share those users and that service. Most tests open their own Penal or
 * AsuntoDerivado subservice, so statuses changed in one test do not leak into another. Mail checks
 * read the recipient's mailbox after each step that should send one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.medioPrueba.MedioPrueba;
import models.app.catalogos.representacion.faseAsunto.FaseAsunto;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoSuspensionPatrocinioAsuntoDerivado;
import models.app.documento.defensoriaEspecializada.penal.DocumentoComparecencia;
import models.app.documento.defensoriaEspecializada.penal.DocumentoPatrocinio;
import models.app.documento.defensoriaEspecializada.penal.DocumentoSuspensionPatrocinioPenal;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.EvaluacionCoordinador;
import models.app.solicitud.servicio.defensoriaEspecializada.EvaluacionDefensor;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.defensoriaEspecializada.Meta;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.AsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.ConclusionAsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.Demandado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.Fase;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.HistoricoAsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.MedioImpugnacionRepresentacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Acusacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Comparecencia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ConclusionPenal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.HistoricoPenal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Imputado;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ImpugnacionLocal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.MinisterioPublicoDependencia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Penal;

import org.junit.BeforeClass;
import org.junit.Test;

import play.mvc.Http;

public class DefensoriaPenalTest extends DefensoriaFixture {

    /**
     * Set once in start and read by every test; the tests change subservices and catalogue rows
     * but never these users or the service.
     */
    static Usuario defensor, coordinador, subdirector;
    static Servicio servicio;

    @BeforeClass
    public static void start() throws Exception {
        // Started before any save below, since every step here goes through the models.
        TestApp.start();
        Subdireccion subdireccion = new Subdireccion();
        subdireccion.nombre = "Subdireccion " + U;
        subdireccion.save();
        Coordinacion coordinacion = new Coordinacion();
        coordinacion.coordinacion = "Coordinacion " + U;
        coordinacion.subdireccion = subdireccion;
        coordinacion.save();
        // None of these three roles starts with "responsable" or equals "primercontacto", so
        // creating these users takes no role away from anyone else.
        defensor = usuario("Defensor", "defensorEspecialista");
        coordinador = usuario("Coordinador", "coordinadorJuridico");
        subdirector = usuario("Subdirector", "subdirectorJuridico");
        for (Usuario u : new Usuario[] { defensor, coordinador, subdirector }) {
            u.coordinacion = coordinacion;
            u.update();
        }
        // The service and its solicitud get their own repository folders here, and the subservice
        // folders in the tests are expected to sit under servicio.pathEcm.
        servicio = servicio("Defensoría Especializada", defensor);
    }

    /** El subservicio turnado al defensor, como lo deja AsignacionSubservicio.save. */
    static HistoricoDefensoriaEspecializada asignado(HistoricoDefensoriaEspecializada historico) {
        // Stores an active assignment of the subservice's type and id to the defender. The
        // historico is returned unchanged, so a save call can be wrapped in this method.
        AsignacionSubservicio asignacion = new AsignacionSubservicio();
        asignacion.tipoSubservicio = historico.tipoSubservicio;
        asignacion.idSubservicio = historico.idSubservicio;
        asignacion.assignedTo = defensor;
        asignacion.activo = true;
        asignacion.save();
        return historico;
    }

    /**
     * Each call creates a new Penal subservice on the shared service, so two calls give two
     * independent Penals.
     */
    static HistoricoDefensoriaEspecializada penal() {
        return asignado(HistoricoDefensoriaEspecializada.savePenal(defensor, servicio));
    }

    @Test
    public void cadaSubservicioPenalGuardaSuDocumentoYQuedaEnElHistorico() throws Exception {
        // The subservice starts as "Pendiente de Turnar", with its folder named after its id, e.g.
        // id 57 gives servicio.pathEcm + "/Penal_57".
        HistoricoDefensoriaEspecializada historico = penal();
        Penal penal = Penal.show(historico.idSubservicio);
        assertEquals("Pendiente de Turnar", penal.estatus);
        assertEquals(servicio.pathEcm + "/Penal_" + penal.id, penal.pathEcm);
        MedioPrueba medio = new MedioPrueba();
        medio.medioPrueba = "Pericial " + U;
        medio.save();
        // Saved here so that ImpugnacionLocal can receive its id as the string argument of its
        // save.
        MinisterioPublicoDependencia juzgado = MinisterioPublicoDependencia.save(form(MinisterioPublicoDependencia.class,
                "nombre", "Juzgado " + U), defensor);

        String[] clases = { "Entrevista", "Determinacion", "ControlDetencion", "FormulacionImputacion", "Vinculacion",
                "MedidaCautelar", "InvestigacionComplementaria", "Acusacion", "AudienciaIntermedia",
                "AutoAperturaJuicioOral", "AudienciaJuicio", "AudienciaVistaOral", "AudienciaConclusion", "Sentencia",
                "ResolucionDefinitiva", "DeclaracionInicialMenor", "ImpugnacionLocal", "ImpugnacionFederal", "Recurso",
                "OtraAudiencia", "OtraIntervencion" };
        // One value per field, with array-style names. The same body is passed to every save that
        // takes a RequestBody, and Acusacion turns it into the witness "Ana Ruiz Paz".
        Http.RequestBody testigos = cuerpo(Collections.emptyList(), "nombreTestigo[]", "Ana", "paternoTestigo[]", "Ruiz",
                "maternoTestigo[]", "Paz");
        for (String nombre : clases) {
            Class<?> clase = Class.forName("models.app.solicitud.servicio.defensoriaEspecializada.penal." + nombre);
            Method save = null;
            // Finds the save method by name and return type only. If several match, the last one
            // found is used. Each listed class must have one, or save stays null and the next line
            // fails.
            for (Method m : clase.getMethods()) {
                if (m.getName().equals("save") && m.getReturnType() == HistoricoPenal.class) {
                    save = m;
                }
            }
            // Arguments are chosen by parameter type. A Form gets a form of that class bound with
            // the service, solicitud, investigation file, historico and penal ids. A Usuario gets
            // the defender, a List gets one file named "file-<class>", and a RequestBody gets the
            // witnesses. Any other parameter gets the medio id for Acusacion, the court id for
            // ImpugnacionLocal, and "" otherwise.
            Object[] args = new Object[save.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> tipo = save.getParameterTypes()[i];
                args[i] = tipo == play.data.Form.class
                        ? form(clase, "servicio.id", servicio.id, "servicio.solicitudAtencion.id", servicio.solicitudAtencion.id,
                                "servicio.solicitudAtencion.carpetaInvestigacion", "CI-" + U, "historicoDE.id", historico.id,
                                "penal.id", penal.id)
                        : tipo == Usuario.class ? defensor
                        : tipo == List.class ? archivos("file-" + nombre)
                        : tipo == Http.RequestBody.class ? testigos
                        : nombre.equals("Acusacion") ? medio.id.toString()
                        : nombre.equals("ImpugnacionLocal") ? juzgado.id.toString() : "";
            }
            // invoke takes null as the target because save is static. Each save is expected to
            // leave its history row "Atendido", with exactly the one uploaded document.
            HistoricoPenal historial = (HistoricoPenal) save.invoke(null, args);
            assertNotNull(nombre, historial);
            assertEquals(nombre, "Atendido", historial.getEstatusSubservicio());
            assertEquals(nombre, 1, historial.listDocuments().size());
        }
        assertEquals(clases.length, HistoricoPenal.list(servicio.id, historico.id).size());
        // The test expects this flag to be true once the saves above have run.
        assertTrue(penal.tieneDenunciaQuerella());
        // The investigation file number sent in the forms is copied onto the solicitud itself.
        assertEquals("CI-" + U, SolicitudAtencion.show(servicio.solicitudAtencion.id).carpetaInvestigacion);
        Acusacion acusacion = Acusacion.find.where().eq("servicio.id", servicio.id).findUnique();
        assertEquals("Ana Ruiz Paz", acusacion.testigo.get(0).getNombreCompleto());
        assertEquals(medio.id, acusacion.mediosprueba.get(0).id);
        assertEquals("Juzgado " + U, ImpugnacionLocal.find.where().eq("servicio.id", servicio.id).findUnique().juzgadoProcedencia.nombre);

        // Un formulario con errores no guarda nada.
        assertNull(Acusacion.save(form(Acusacion.class, "servicio.id", servicio.id, "fechaAudienciaIntermedia", "no es fecha"),
                defensor, "", testigos, archivos()));

        // Comparecencia is kept out of the loop because its save returns the Comparecencia rather
        // than a HistoricoPenal, and takes the files before the user.
        Comparecencia comparecencia = Comparecencia.save(form(Comparecencia.class, "servicio.id", servicio.id,
                "historicoDE.id", historico.id), archivos("file-Comparecencia"), defensor);
        assertEquals(servicio.pathEcm + "/Comparecencia_" + comparecencia.id, comparecencia.pathEcm);
        assertEquals(1, DocumentoComparecencia.find.where().eq("comparecencia.id", comparecencia.id).findRowCount());
        // listBySubservicio answers JSON nodes in which createdBy holds the user id as text.
        assertEquals(defensor.id + "", Comparecencia.listBySubservicio(historico.id).get(0).get("createdBy").asText());
    }

    @Test
    public void oficioDePatrocinioSolicitadoAdjuntadoYConFolio() throws Exception {
        // The steps run in order: request the oficio, attach it with one file and a date, then
        // assign its folio. The historico getters read the state each step leaves.
        HistoricoDefensoriaEspecializada historico = penal();
        Long id = historico.idSubservicio;
        assertFalse(historico.getOficioPatrocinio());
        assertTrue(HistoricoDefensoriaEspecializada.solicitarOficioPatrocinio("Penal", id));
        assertTrue(HistoricoDefensoriaEspecializada.adjuntarOficioPatrocinio("Penal", id, archivos("file-oficio"), new Date(), defensor));
        // The oficio is stored in the Penal's own folder, not in a folder of its own.
        assertEquals(Penal.show(id).pathEcm, historico.getPathEcmOficioPatrocinio());
        DocumentoPatrocinio oficio = DocumentoPatrocinio.find.where().eq("idSubservicio", id).findUnique();
        assertEquals("Penal", oficio.tipo);

        // Sin el campo folioOficio no se asigna folio.
        assertNull(HistoricoDefensoriaEspecializada.folioOficioPatrocinio("Penal", id, cuerpo(archivos())));
        // Once folioOficio is sent, the folio is stored and the way in is reported as "OFICIO DE
        // PATROCINIO".
        assertNotNull(HistoricoDefensoriaEspecializada.folioOficioPatrocinio("Penal", id, cuerpo(archivos(), "folioOficio", "OF-" + U)));
        assertEquals("OF-" + U, historico.getFolioOficio());
        assertEquals("OFICIO DE PATROCINIO", historico.formaIngreso());

        // La pagina del subdirector encuentra el penal de su subdireccion por el folio de la solicitud.
        List<Penal> pagina = HistoricoDefensoriaEspecializada
                .pagePenalBySubdirector(tabla(servicio.solicitudAtencion.folioSolicitud), subdirector).getList();
        assertTrue(pagina.stream().anyMatch(p -> p.id.equals(id)));
    }

    @Test
    public void conclusionRechazadaYAceptadaConSusCorreos() throws Exception {
        HistoricoDefensoriaEspecializada historico = penal();
        Long id = historico.idSubservicio;
        // Saving a conclusion leaves it "Pendiente", moves the Penal to "En autorización de
        // conclusión" and mails the coordinator. Mail bodies carry HTML entities, so the checks
        // search for "&oacute;".
        ConclusionPenal rechazada = ConclusionPenal.save(form(ConclusionPenal.class, "penal.id", id), defensor, archivos("file-conclusion"));
        assertEquals("Pendiente", rechazada.estatus);
        assertEquals("En autorización de conclusión", Penal.show(id).estatus);
        assertEquals(1, rechazada.listDocuments().size());
        assertTrue(correos(coordinador.email).contains("conclusi&oacute;n pendiente de autorizar"));

        // Rejecting returns the Penal to "En Proceso", so a new conclusion can be filed for the
        // same Penal.
        ConclusionPenal.update(ConclusionPenal.find.byId(rechazada.id), coordinador, "Rechazar");
        assertEquals("Rechazada", ConclusionPenal.find.byId(rechazada.id).estatus);
        assertEquals("En Proceso", Penal.show(id).estatus);
        assertTrue(correos(defensor.email).contains("Se ha rechazado la conclusi&oacute;n del servicio Penal"));

        // The second conclusion has no files. Accepting it closes both the Penal and its history
        // row as "Concluido".
        ConclusionPenal aceptada = ConclusionPenal.save(form(ConclusionPenal.class, "penal.id", id), defensor, archivos());
        ConclusionPenal.update(ConclusionPenal.find.byId(aceptada.id), coordinador, "Aceptar");
        assertEquals("Aceptada", ConclusionPenal.find.byId(aceptada.id).estatus);
        assertEquals("Concluido", Penal.show(id).estatus);
        assertEquals("Concluido", HistoricoDefensoriaEspecializada.show(historico.id).estatus);
        assertTrue(correos(defensor.email).contains("Se ha aceptado la conclusi&oacute;n del servicio Penal"));
    }

    @Test
    public void metasSinRepetirTipoPorMesEImputadosDeSuPenal() throws Exception {
        // The year is unique to the run, so metas saved by earlier runs do not hide any type or
        // month here.
        String anio = "M" + U;
        for (String tipo : new String[] { "Consulta e información", "Patrocinio", "Supervisión", "Asesoría" }) {
            // getTipo lists the types still free for that year and month, so each type drops out
            // once it is saved. After all four, the list is empty, Enero is no longer offered as a
            // month, and Febrero still is.
            assertNotNull(Meta.save(form(Meta.class, "anio", anio, "mes", "Enero", "tipo", tipo, "programado", 3), coordinador));
            assertFalse(Meta.getTipo(anio, "Enero").containsKey(tipo));
        }
        assertTrue(Meta.getTipo(anio, "Enero").isEmpty());
        assertFalse(Meta.getMes(anio).containsKey("Enero"));
        assertTrue(Meta.getMes(anio).containsKey("Febrero"));

        // Two Penals on the same service, so the imputado lists can be checked against the penal
        // that does not hold the imputado.
        Long penal = penal().idSubservicio, otro = penal().idSubservicio;
        Imputado imputado = Imputado.save(form(Imputado.class, "nombre", "Imputado" + U, "paterno", "P", "materno", "M",
                "servicio.id", servicio.id, "penal.id", penal), defensor);
        assertEquals(imputado.id, Imputado.list(servicio.id, penal).get(0).id);
        assertTrue(Imputado.list(servicio.id, otro).isEmpty());
        // The lowercase query still finds "Imputado" + U, and the option name joins nombre,
        // paterno and materno with spaces.
        assertEquals("Imputado" + U + " P M", Imputado.optionsTokenImputado("imputado" + U, penal).get(0).get("name").asText());
        assertEquals(0, Imputado.optionsTokenImputado("imputado" + U, otro).size());
    }

    @Test
    public void penalConAuxiliaresYSuspensionDePatrocinio() throws Exception {
        Long id = penal().idSubservicio;
        Usuario auxiliar = usuario("Auxiliar", "auxiliarDefensoria");
        // auxiliares.id takes a comma-separated list of user ids; two ids give two auxiliaries on
        // the Penal.
        Penal penal = Penal.update(form(Penal.class, "id", id, "estatus", "En Proceso", "auxiliares.id",
                auxiliar.id + "," + defensor.id), coordinador);
        assertNotNull(penal);
        assertEquals(2, Penal.show(id).auxiliares.size());
        // A date that does not parse is a form error, answered with null.
        assertNull(Penal.update(form(Penal.class, "id", id, "fechaTermino", "mañana"), coordinador));

        // The suspension folder ends in "/Penal/Penal_<id>". A second call reuses that folder and
        // adds a second document row instead of replacing the first.
        penal = Penal.updateSuspensionPatrocinio(form(Penal.class, "id", id, "estatus", "En Proceso"), coordinador,
                archivos("file-suspension"));
        assertTrue(penal.pathEcmSuspensionPatrocinio.endsWith("/Penal/Penal_" + id));
        assertEquals(1, DocumentoSuspensionPatrocinioPenal.find.where().eq("penal.id", id).findRowCount());
        // a second suspension document goes to the same folder
        penal = Penal.updateSuspensionPatrocinio(form(Penal.class, "id", id, "estatus", "En Proceso"), coordinador,
                archivos("file-suspension"));
        assertTrue(penal.pathEcmSuspensionPatrocinio.endsWith("/Penal/Penal_" + id));
        assertEquals(2, DocumentoSuspensionPatrocinioPenal.find.where().eq("penal.id", id).findRowCount());
    }

    @Test
    public void asuntoDerivadoConFaseMedioDeImpugnacionDemandadoConclusionYSuspension() throws Exception {
        // An asunto derivado gets its folder under the service the same way a Penal does, e.g.
        // "/AsuntoDerivado_<id>".
        HistoricoDefensoriaEspecializada historico = asignado(HistoricoDefensoriaEspecializada.saveAsuntoDerivado(defensor, servicio));
        Long id = historico.idSubservicio;
        assertEquals(servicio.pathEcm + "/AsuntoDerivado_" + id, AsuntoDerivado.show(id).pathEcm);
        FaseAsunto inicio = new FaseAsunto();
        inicio.nombreFase = "Inicio " + U;
        inicio.save();
        // Amparo is reused across runs when it exists, so only one row has that name, which
        // findUnique needs.
        FaseAsunto amparo = FaseAsunto.find.where().eq("nombreFase", "Amparo").findUnique();
        if (amparo == null) {
            amparo = new FaseAsunto();
            amparo.nombreFase = "Amparo";
            amparo.save();
        }
        // Phases and appeals are both recorded in the asunto's history, with the catalogue phase
        // name as tipoSubservicio. They are told apart by the "Fase" and "Medio" types.
        assertEquals(1, Fase.save(form(Fase.class, "faseAsunto.id", inicio.id, "asuntoDerivado.id", id, "historicoDE.id",
                historico.id), defensor, archivos("file-fase")).listDocuments().size());
        assertEquals(1, MedioImpugnacionRepresentacion.save(form(MedioImpugnacionRepresentacion.class, "faseAsunto.id", amparo.id,
                "historicoDE.id", historico.id), defensor, archivos("file-medio")).listDocuments().size());
        assertEquals("Inicio " + U, HistoricoAsuntoDerivado.listByTipo(servicio.id, id, "Fase").get(0).tipoSubservicio);
        assertEquals("Amparo", HistoricoAsuntoDerivado.listByTipo(servicio.id, id, "Medio").get(0).tipoSubservicio);
        Demandado.save(form(Demandado.class, "nombre", "Demandado", "asuntoDerivado.id", id, "servicio.id", servicio.id), defensor);
        assertEquals("Demandado", historico.getDemandadosAsuntoDerivado().get(0).nombre);

        // The conclusion flow mirrors the Penal one: pending authorisation after the save,
        // "Concluido" after the coordinator accepts, and a mail to the defender.
        ConclusionAsuntoDerivado conclusion = ConclusionAsuntoDerivado.save(form(ConclusionAsuntoDerivado.class,
                "asuntoDerivado.id", id), defensor, archivos("file-conclusion"));
        assertEquals("En autorización de conclusión", AsuntoDerivado.show(id).estatus);
        ConclusionAsuntoDerivado.update(ConclusionAsuntoDerivado.find.byId(conclusion.id), coordinador, "Aceptar");
        assertEquals("Concluido", AsuntoDerivado.show(id).estatus);
        assertTrue(correos(defensor.email).contains("Se ha aceptado la conclusi&oacute;n del servicio Asunto Derivado"));

        // Updating the asunto with an investigation file copies it onto the solicitud, as the
        // Penal subservice saves do.
        assertNotNull(AsuntoDerivado.update(form(AsuntoDerivado.class, "id", id, "estatus", "Concluido",
                "carpetaInvestigacion", "CAD-" + U), defensor, ""));
        assertEquals("CAD-" + U, SolicitudAtencion.show(servicio.solicitudAtencion.id).carpetaInvestigacion);
        AsuntoDerivado asunto = AsuntoDerivado.updateSuspensionPatrocinio(form(AsuntoDerivado.class, "id", id, "estatus",
                "Concluido"), coordinador, archivos("file-suspension"));
        assertTrue(asunto.pathEcmSuspensionPatrocinio.endsWith("/AsuntoDerivado/AsuntoDerivado_" + id));
        assertEquals(1, DocumentoSuspensionPatrocinioAsuntoDerivado.find.where().eq("asuntoDerivado.id", id).findRowCount());
    }

    @Test
    public void evaluacionesDelDefensorPorTrimestreYDelCoordinadorSinRepetirPeriodo() throws Exception {
        // A new defender, so no evaluation of any other test or run is counted.
        Usuario evaluado = usuario("Evaluado", "defensorEspecialista");
        // The pending quarters are copied into a list before the loop, because each save changes
        // what getTrimestresDefensor answers.
        List<String> trimestres = new java.util.ArrayList<>(EvaluacionDefensor.getTrimestresDefensor(evaluado.id).keySet());
        for (int i = 0; i < trimestres.size(); i++) {
            // The status stays "Tiene pendiente alguna evaluación" until the last pending quarter
            // is saved.
            EvaluacionDefensor.save(form(EvaluacionDefensor.class, "defensor.id", evaluado.id, "trimestre", trimestres.get(i)), coordinador);
            // Con el ultimo trimestre abierto el defensor queda evaluado.
            assertEquals(i == trimestres.size() - 1 ? "Evaluado" : "Tiene pendiente alguna evaluación",
                    Usuario.find.byId(evaluado.id).estatusEvaluacionStr);
        }
        assertTrue(EvaluacionDefensor.getTrimestresDefensor(evaluado.id).isEmpty());

        // The year is the current time in seconds modulo 10^9, e.g. 1,700,000,123 seconds gives
        // 700,000,123, so earlier runs have not used this period.
        Object[] periodo = { "coordinador.id", coordinador.id, "trimestreEvaluado", "Enero - Marzo", "anioEvaluado",
                System.currentTimeMillis() / 1000 % 1000000000 };
        assertNotNull(EvaluacionCoordinador.save(form(EvaluacionCoordinador.class, periodo), subdirector));
        // The same coordinator, quarter and year a second time answers null and saves nothing.
        assertNull(EvaluacionCoordinador.save(form(EvaluacionCoordinador.class, periodo), subdirector));
    }
}
