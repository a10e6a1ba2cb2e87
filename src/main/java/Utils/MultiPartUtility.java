/*
 * Builds a multipart/form-data POST to CallApi.baseUrl plus the call, writing each part to the
 * stream as it is added. The constructor opens the connection and its output stream. addFormField
 * and addFilePart append parts in call order. getResponse writes the closing boundary, closes the
 * stream and reads the answer through CallApi.readResponse, so no part can be added after it.
 */
package Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Sends form fields and files to the web service as multipart/form-data.
 */
public class MultiPartUtility {
    private static final String LINE_FEED = "\r\n";
    /**
     * The boundary separates parts in the body and is declared in the Content-Type header. It must
     * match in both places, so it is fixed per instance.
     */
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final String charset;
    /**
     * All writes share this connection and stream, so parts appear in the body in call order.
     */
    private final HttpURLConnection connection;
    private final OutputStream out;

    public MultiPartUtility(String call, String charset) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(CallApi.baseUrl + call).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Headers must be set before this point; getting the output stream begins the request.
        out = connection.getOutputStream();
    }

    public void addFormField(String name, String value) throws IOException {
        // Each part is "--boundary", its headers, a blank line, then the value and a CRLF.
        write("--" + boundary + LINE_FEED + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED
                + "Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED + value + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        write("--" + boundary + LINE_FEED + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
                + uploadFile.getName() + "\"" + LINE_FEED + "Content-Type: application/octet-stream" + LINE_FEED + LINE_FEED);
        // Reads the whole file into memory before writing it.
        out.write(Files.readAllBytes(uploadFile.toPath()));
        write(LINE_FEED);
    }

    public String getResponse() throws IOException {
        // The "--boundary--" delimiter ends the body, so it must follow the last part and precede
        // reading the response.
        write("--" + boundary + "--" + LINE_FEED);
        out.close();
        return CallApi.readResponse(connection);
    }

    private void write(String text) throws IOException {
        // Header text and field values are encoded in the charset given to the constructor.
        out.write(text.getBytes(charset));
    }
}
