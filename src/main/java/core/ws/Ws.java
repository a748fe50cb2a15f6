/*
 * Builds an authenticated JSON request for a URL, stamping it with the current time and a
 * caller-supplied value in custom headers.
 */
package core.ws;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import play.Logger;
import play.libs.ws.WSAuthScheme;
import play.libs.ws.WSClient;
import play.libs.ws.WSRequest;

public class Ws {

	public static WSRequest get(WSClient ws, String url, String user, String pass, String send){
		Logger.info("=> WS GET");

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		String timestamp = df.format(new Date());

		// The request is only configured here, with a 10000 ms timeout and Basic auth; nothing is
		// sent until the caller runs it.
		WSRequest wsRequest = ws.url(url)
				.setRequestTimeout(10000)
				.setHeader("Content-Type", "application/json")
				.setHeader("Timestamp", timestamp)
				.setHeader("pst", send)
				.setAuth(user, pass, WSAuthScheme.BASIC);

		return wsRequest;
	}

}
