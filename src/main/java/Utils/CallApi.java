package Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the web service and returns its answer as text.
 */
public class CallApi {
    /**
     * The web service's address. It points at this machine; the system property "albumm.server"
     * or a test may point it elsewhere.
     */
    public static String baseUrl = System.getProperty("albumm.server", "http://127.0.0.1:8080/");
    /**
     * Image names the service hands out are fetched under this address.
     */
    public static String imageUrl = baseUrl;

    public static String getDataHttpPost(String call, HashMap<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return readResponse(connection);
    }

    /**
     * The body of the answer; "Internal Server Error" when the service fails.
     */
    static String readResponse(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            return "Internal Server Error";
        }
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
