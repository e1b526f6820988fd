// Stand-in for the quiz server behind mob-copa-displaytest.php, which can't be had here.
// It answers a form-encoded POST with {"apps":[...]}: the questions of the posted topid, read from
// stubs/server/questions.tsv (its first line names the keys). Start from the project root with
//   java stubs/server/quizserver/QuizServer.java [port]   (default 8080)
// and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package quizserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class QuizServer {

	public static HttpServer start(int port) throws IOException {
		List<String> rows = Files.readAllLines(Paths.get("stubs/server/questions.tsv"), UTF_8);
		String[] keys = rows.get(0).split("\t");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mob-copa-displaytest.php", exchange -> {
			String topid = null;
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				if (pair.startsWith("topid=")) {
					topid = URLDecoder.decode(pair.substring(6), UTF_8);
				}
			}
			StringJoiner apps = new StringJoiner(",", "{\"apps\":[", "]}");
			for (String row : rows.subList(1, rows.size())) {
				String[] values = row.split("\t", -1);
				if (values[0].equals(topid)) {
					StringJoiner question = new StringJoiner(",", "{", "}");
					for (int i = 0; i < keys.length; i++) {
						question.add(quote(keys[i]) + ":" + (values[i].matches("\\d+") ? values[i] : quote(values[i])));
					}
					apps.add(question.toString());
				}
			}
			byte[] body = apps.toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("Quiz server stand-in on 127.0.0.1:" + port);
	}
}
