/*
 * Static helpers that call two remote services through Play's static WS client. Six methods issue
 * a GET for a catalog JSON file (offences, occupations, ethnic groups, courts, states,
 * municipalities) on the PJE base URL and hand back the parsed JSON asynchronously;
 * resumenSolicitud posts a JSON summary to the SIGI base URL and hands back the raw response. Base
 * URLs come from the loaded Configuracion.config when present, otherwise from the application
 * settings.
 */
package models;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import models.config.Configuracion;

import play.Configuration;
import play.Logger;
import play.libs.ws.WS;
import play.libs.ws.WSClient;
import play.libs.ws.WSResponse;

public class Ws {

    @Inject
    WSClient ws;

    @SuppressWarnings("Duplicates")
    public static CompletionStage<JsonNode> retriveDelitosPJE() {
        // The loaded Configuracion.config wins whenever it exists, and its urlPJE is taken as is;
        // only when config itself is null is the Evomatik.ws.PJE.url setting read.
        String URI = (Configuracion.config != null)?Configuracion.config.urlPJE:Configuration.root().getString("Evomatik.ws.PJE.url");
        // With base B the request goes to B/sigejupe/catalogos/delitos.json.
        URI += "/sigejupe/catalogos/delitos.json";

        // The GET waits up to 90000 ms; thenApply parses the body with asJson, so a parse failure
        // completes the returned stage exceptionally instead of throwing here.
        CompletionStage<JsonNode> response = WS.url(URI)
                .setHeader("content-type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .get()
                .thenApply(WSResponse::asJson);

        return response;
    }

    @SuppressWarnings("Duplicates")
    public static CompletionStage<JsonNode> retriveOcupacionPJE() {
        String URI = (Configuracion.config != null)?Configuracion.config.urlPJE:Configuration.root().getString("Evomatik.ws.PJE.url");
        // Same base URL rule as above, with the occupations catalog path.
        URI += "/sigejupe/catalogos/ocupaciones.json";

        CompletionStage<JsonNode> response = WS.url(URI)
                .setHeader("content-type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .get()
                .thenApply(WSResponse::asJson);

        return response;
    }

    @SuppressWarnings("Duplicates")
    public static CompletionStage<JsonNode> retriveEtniaPJE() {
        String URI = (Configuracion.config != null)?Configuracion.config.urlPJE:Configuration.root().getString("Evomatik.ws.PJE.url");
        // Ethnic group catalog path on the same PJE base.
        URI += "/sigejupe/catalogos/gruposEdnicos.json";

        CompletionStage<JsonNode> response = WS.url(URI)
                .setHeader("content-type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .get()
                .thenApply(WSResponse::asJson);

        return response;
    }

    @SuppressWarnings("Duplicates")
    public static CompletionStage<JsonNode> retriveOrganosSegundaInstanciaPJE() {
        String URI = (Configuracion.config != null)?Configuracion.config.urlPJE:Configuration.root().getString("Evomatik.ws.PJE.url");
        // The courts catalog file is what this method returns for second-instance bodies.
        URI += "/sigejupe/catalogos/juzgados.json";
        CompletionStage<JsonNode> response = WS.url(URI)
                .setHeader("content-type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .get()
                .thenApply(WSResponse::asJson);

        return response;
    }

    @SuppressWarnings("Duplicates")
    public static CompletionStage<JsonNode> retriveEstadosPJE() {
        String URI = (Configuracion.config != null)?Configuracion.config.urlPJE:Configuration.root().getString("Evomatik.ws.PJE.url");
        // States catalog path on the same PJE base.
        URI += "/sigejupe/catalogos/estados.json";

        CompletionStage<JsonNode> response = WS.url(URI)
                .setHeader("content-type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .get()
                .thenApply(WSResponse::asJson);

        return response;
    }

    @SuppressWarnings("Duplicates")
    public static CompletionStage<JsonNode> retriveMunicipiosPJE() {
        String URI = (Configuracion.config != null)?Configuracion.config.urlPJE:Configuration.root().getString("Evomatik.ws.PJE.url");
        // Municipalities catalog path on the same PJE base.
        URI += "/sigejupe/catalogos/municipios.json";

        CompletionStage<JsonNode> response = WS.url(URI)
                .setHeader("content-type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .get()
                .thenApply(WSResponse::asJson);

        return response;
    }

    @SuppressWarnings("Duplicates")
    public static CompletionStage<WSResponse> resumenSolicitud(JsonNode resumen) {
        // Unlike the PJE methods, a config whose urlSIGI is null falls back to the
        // Evomatik.ws.SIGI.url setting, so the setting is used when config is null or has no SIGI
        // URL.
        String URI = (Configuracion.config != null)?Configuracion.config.urlSIGI != null?Configuracion.config.urlSIGI:
                Configuration.root().getString("Evomatik.ws.SIGI.url")
                :Configuration.root().getString("Evomatik.ws.SIGI.url");

        URI += "/respuesta-sigi-victimas/send";
        Logger.debug("Url WS -> " + URI);
        // The JsonNode is sent as the POST body; the response is returned unparsed, so callers
        // must check its status and body themselves.
        CompletionStage<WSResponse> response = WS.url(URI)
                .setHeader("content-Type", "application/json;charset=UTF-8")
                .setRequestTimeout(90000)
                .post(resumen);

        return response;
    }
}
