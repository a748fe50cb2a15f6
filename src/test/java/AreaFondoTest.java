/*
 * Exercises the fund support records and the account arithmetic on a new account built in start.
 * start adds three supports, two of them cancelled, and one other expense, each with its
 * documents. The first test checks statuses, documents and per-service lists. The second adds an
 * income, an expense and monthly yields, then checks the plain totals, the itemized breakdown, the
 * period reports and a closed accounting period. Every expected sum is derived from the amounts
 * set in start and in the second test, so changing any amount means redoing these figures.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import com.fasterxml.jackson.databind.JsonNode;

import models.App;
import models.app.catalogos.gasto.Gasto;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.fondo.DocumentoApoyoDerechoHumano;
import models.app.documento.fondo.DocumentoContabilidadFondo;
import models.app.documento.fondo.DocumentoOtroGasto;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;
import models.app.solicitud.servicio.fondo.ContabilidadFondo;
import models.app.solicitud.servicio.fondo.HistoricoFondo;
import models.app.solicitud.servicio.fondo.OtroGasto;
import models.app.solicitud.servicio.fondo.contabilidad.Egreso;
import models.app.solicitud.servicio.fondo.contabilidad.Fondo;
import models.app.solicitud.servicio.fondo.contabilidad.Ingreso;
import models.app.solicitud.servicio.fondo.contabilidad.Rendimiento;

import org.junit.BeforeClass;
import org.junit.Test;

/** J25 Fondo supports and J26 Fondo accounting, on a fund account of their own (dates of March 2031). */
public class AreaFondoTest extends AreaFixture {

    /**
     * Shared by both tests and filled once by start; the tests read these records but never reset
     * them.
     */
    static Usuario fondo;
    static Fondo cuenta;
    static Servicio delito, dh;
    static ApoyoVictimaDelito urgente, cancelado;
    static ApoyoVictimaDerechoHumano apoyoDh;
    static OtroGasto otroGasto;

    /** The account with 1000.00, and on it: supports 300 and 100 (urgent) and 80, the last two cancelled, other expense 40. */
    @BeforeClass
    public static void start() {
        TestApp.start();
        fondo = usuario("fondo");
        Fondo f = new Fondo();
        f.numCuenta = unico();
        f.montoInicial = new BigDecimal("1000.00");
        // Fondo.save stores the account with one contract file, which is one of the two accounting
        // documents counted later.
        cuenta = Fondo.save(f, archivos("documentos", "contrato.txt"), fondo);
        Gasto gasto = new Gasto();
        gasto.concepto = "Gastos funerarios";
        gasto.save();
        // Two services of the same type, so that support lists can be checked per service.
        delito = servicio("Fondo Estatal", fondo);
        dh = servicio("Fondo Estatal", fondo);
        // Fields every support shares: account, expense concept and date; campos appends the
        // fields of each support.
        String[] comun = { "fondoRecurso.id", cuenta.id.toString(), "gasto.id", gasto.id.toString(), "fecha", "12/03/2031" };
        // Saves the urgent 300 support, with clasificacion true and a receipt, then rereads it by
        // idSubservicio so that its stored status is what gets checked.
        urgente = ApoyoVictimaDelito.show(ApoyoVictimaDelito.save(form(ApoyoVictimaDelito.class, campos(comun,
                "servicio.id", delito.id.toString(), "monto", "300.00", "formaPago", "Transferencia", "clasificacion", "true")),
                fondo, archivos("documentos", "recibo.txt")).idSubservicio);
        // The 100 support is also urgent and is saved with no file parts, since archivos gets a
        // key but no names.
        cancelado = ApoyoVictimaDelito.show(ApoyoVictimaDelito.save(form(ApoyoVictimaDelito.class, campos(comun,
                "servicio.id", delito.id.toString(), "monto", "100.00", "formaPago", "Efectivo", "clasificacion", "true")), fondo, archivos("d")).idSubservicio);
        // A patch with a cancellation note and file cancels it, and its only document is then the
        // cancellation.
        ApoyoVictimaDelito.patch(form(ApoyoVictimaDelito.class, "id", cancelado.id.toString(), "observacionesCancelacion",
                "duplicado"), fondo, archivos("documentos", "cancelacion.txt"));
        apoyoDh = ApoyoVictimaDerechoHumano.show(ApoyoVictimaDerechoHumano.save(form(ApoyoVictimaDerechoHumano.class,
                campos(comun, "servicio.id", dh.id.toString(), "monto", "80.00", "formaPago", "Cheque")), fondo,
                archivos("documentos", "recibo.txt")).idSubservicio);
        // The 80 support first gets a place and a second evidence file, then a patch carrying only
        // its id cancels it.
        ApoyoVictimaDerechoHumano.update(form(ApoyoVictimaDerechoHumano.class, "id", apoyoDh.id.toString(),
                "lugarApoyo", "Toluca"), fondo, archivos("documentos", "comprobante.txt"));
        ApoyoVictimaDerechoHumano.patch(form(ApoyoVictimaDerechoHumano.class, "id", apoyoDh.id.toString()), fondo,
                archivos("documentos", "cancelacion.txt"));
        // The file keys decide the document type of the other expense: petition and proof of
        // expenses.
        java.util.List<play.mvc.Http.MultipartFormData.FilePart<java.io.File>> partes = archivos("file-PeticioncreateOtroGasto", "oficio.txt");
        partes.addAll(archivos("file-ComprobantecreateOtroGasto", "factura.txt"));
        // The other expense of 40, paid in cash, is charged to the same account.
        otroGasto = OtroGasto.save(form(OtroGasto.class, "conceptoGasto", "Papelería", "fechaGasto", "13/03/2031",
                "monto", "40.00", "formaPago", "Efectivo", "fondoRecurso.id", cuenta.id.toString()), fondo,
                cuerpo(partes));
    }

    static String[] campos(String[] comun, String... mas) {
        // Copies comun and appends mas; 6 shared entries and 8 more give 14, still in name, value
        // pairs.
        String[] todos = java.util.Arrays.copyOf(comun, comun.length + mas.length);
        System.arraycopy(mas, 0, todos, comun.length, mas.length);
        return todos;
    }

    @Test
    public void apoyosActualizacionCancelacionYOtroGasto() {
        assertEquals("Atendido", urgente.estatus);
        assertTrue(Servicio.show(delito.id).gastoUrgente);
        // Three histories across the two services, matching the three supports saved.
        assertEquals(3, HistoricoFondo.list(delito.id).size() + HistoricoFondo.list(dh.id).size());
        ApoyoVictimaDelito.update(form(ApoyoVictimaDelito.class, "id", urgente.id.toString(), "lugarApoyo", "Toluca"),
                fondo, archivos("documentos", "comprobante.txt"));
        assertEquals("Toluca", ApoyoVictimaDelito.show(urgente.id).lugarApoyo);
        // Two documents: the receipt from the save and the proof from this update.
        assertEquals(2, urgente.listDocuments().size());
        assertEquals("Cancelado", ApoyoVictimaDelito.show(cancelado.id).estatus);
        // Cancelación comes first because this support was saved with no file.
        assertEquals("Cancelación", cancelado.listDocuments().get(0).tipo);
        assertEquals("Cancelado", ApoyoVictimaDerechoHumano.show(apoyoDh.id).estatus);
        assertEquals("Toluca", ApoyoVictimaDerechoHumano.show(apoyoDh.id).lugarApoyo);
        // Both evidence files, from the save and the update, keep the evidence type, and the patch
        // adds one Cancelación.
        assertEquals(2, DocumentoApoyoDerechoHumano.find.where().eq("apoyoVictimaDerechoHumano.id", apoyoDh.id)
                .eq("tipo", "Evidencia de Apoyo a Víctima de Derecho Humano").findRowCount());
        assertEquals(1, DocumentoApoyoDerechoHumano.find.where().eq("apoyoVictimaDerechoHumano.id", apoyoDh.id)
                .eq("tipo", "Cancelación").findRowCount());
        // list(idServicio) gives the supports of that service only.
        assertEquals(2, ApoyoVictimaDelito.list(delito.id).size());
        assertEquals(0, ApoyoVictimaDelito.list(dh.id).size());
        assertEquals(1, ApoyoVictimaDerechoHumano.list(dh.id).size());
        assertEquals(0, ApoyoVictimaDerechoHumano.list(delito.id).size());
        // Other expenses: one document of each kind, by the key of its file part.
        assertEquals(1, DocumentoOtroGasto.find.where().eq("otroGasto.id", otroGasto.id).eq("tipo", "Oficio de petición").findRowCount());
        assertEquals(1, DocumentoOtroGasto.find.where().eq("otroGasto.id", otroGasto.id).eq("tipo", "Comprobante de gastos").findRowCount());
    }

    @Test
    public void movimientosYTotalesDeLaCuenta() {
        // One income of 200 and one cash expense of 50, dated in the same March as the supports.
        Ingreso ingreso = new Ingreso();
        ingreso.fondoRecurso = cuenta;
        ingreso.fecha = App.parseStringDate("10/03/2031");
        ingreso.monto = new BigDecimal("200.00");
        Ingreso.save(ingreso);
        Egreso egreso = new Egreso();
        egreso.fondoRecurso = cuenta;
        egreso.fecha = App.parseStringDate("11/03/2031");
        egreso.monto = new BigDecimal("50.00");
        egreso.formaPago = "Efectivo";
        Egreso.save(egreso);
        // Yields of 10 for March and 7 for April, saved through the model method with the acting
        // user.
        for (String[] r : new String[][] { { "Marzo", "10.00" }, { "Abril", "7.00" } }) {
            Rendimiento rendimiento = new Rendimiento();
            rendimiento.fondoRecurso = cuenta;
            rendimiento.mes = r[0];
            rendimiento.anio = "2031";
            rendimiento.monto = new BigDecimal(r[1]);
            Rendimiento.save(fondo, rendimiento);
        }
        cuenta.descripcion = "Cuenta A7";
        // Updating the account adds its second document alongside the contract.
        Fondo.update(cuenta, archivos("documentos", "estado.txt"), fondo);
        assertEquals(2, DocumentoContabilidadFondo.find.where().eq("fondo.id", cuenta.id).findRowCount());

        // Egresos 300 + 100 + 80 + 40 + 50; ingresos 200 + the cancelled 100 + 80 + yields 10 + 7.
        JsonNode totales = Fondo.calculoTotales(cuenta.id, "plain");
        assertEquals(570, totales.get("egresos").asInt());
        assertEquals(397, totales.get("ingresos").asInt());
        // The remaining balance is the initial 1000, plus 397 of ingresos, less 570 of egresos:
        // 827.
        assertEquals(827, totales.get("remanente").asInt());
        BigDecimal ingresos = BigDecimal.ZERO, egresos = BigDecimal.ZERO;
        // Adding up the breakdown rows by tipo must give the same two sums as the totals.
        for (JsonNode fila : Fondo.getDesgloseCuenta(cuenta.id)) {
            if (fila.get("tipo").asText().equals("ingreso")) ingresos = ingresos.add(fila.get("monto").decimalValue());
            else egresos = egresos.add(fila.get("monto").decimalValue());
        }
        assertEquals(397, ingresos.intValue());
        assertEquals(570, egresos.intValue());

        // The March report: only the March 2031 yield; the cancelled supports go to their own totals.
        Rendimiento otroAnio = new Rendimiento();
        otroAnio.fondoRecurso = cuenta;
        otroAnio.mes = "Marzo";
        otroAnio.anio = "2030";
        otroAnio.monto = new BigDecimal("5.00");
        Rendimiento.save(fondo, otroAnio);
        JsonNode reporte = Fondo.calculoTotales(cuenta.id, "report_2031-03-01_2031-03-31");
        // 200 of income plus the March yield of 10; April's 7 and the other year's 5 stay out.
        assertEquals(210, reporte.get("ingresos").asInt());
        assertEquals(100, reporte.get("apoyosUrgentesCancelados").asInt());
        assertEquals(80, reporte.get("apoyosOrdinariosCancelados").asInt());
        // 400 counts both urgent supports, the 300 and the cancelled 100.
        assertEquals(400, reporte.get("apoyosUrgentes").asInt());
        // Cash: the cancelled 100 support, the 40 other expense and the 50 expense.
        assertEquals(190, reporte.get("egresoEfectivo").asInt());
        assertEquals(40, reporte.get("apoyosOtroGastos").asInt());
        // 820 fits 1000 + 210 − 390, where 390 is the 570 of egresos less the 180 cancelled.
        assertEquals(820, reporte.get("remanente").asInt());
        // A March to April report takes the yields of both months.
        assertEquals(217, Fondo.calculoTotales(cuenta.id, "report_2031-03-01_2031-04-30").get("ingresos").asInt());

        ContabilidadFondo periodo = new ContabilidadFondo();
        // The period refers to the account by its id as text.
        periodo.fondoRecurso = cuenta.id.toString();
        periodo.fechaInicial = App.parseStringDate("01/03/2031");
        periodo.fechaFinal = App.parseStringDate("31/03/2031");
        // A starting balance of 5000 for the period, apart from the account's own 1000.
        periodo.saldoInicial = new BigDecimal("5000.00");
        ContabilidadFondo.save(periodo, fondo, archivos("documentos", "cierre.txt"));
        assertEquals(1, DocumentoContabilidadFondo.find.where().eq("contabilidadFondo.id", periodo.id).findRowCount());
        // Four rows fit the three supports and the other expense, whose amounts add up to the 520
        // below.
        assertEquals(4, ContabilidadFondo.listByFondo(periodo.fondoRecurso, periodo.fechaInicial, periodo.fechaFinal).size());
        JsonNode remanente = ContabilidadFondo.calculoEgresosRemanente(periodo.fondoRecurso, periodo.fechaInicial,
                periodo.fechaFinal, periodo.saldoInicial);
        assertEquals(520, remanente.get("egresos").asInt());
        // 4480 is the 5000 starting balance less the 520.
        assertEquals(4480, remanente.get("remanente").asInt());
    }
}
