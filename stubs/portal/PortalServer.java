/*
 * Stand-in for the portal server (https://app.portal.example), which cannot be reached here: serves
 * {"declarations":[...], "share":{"<content id>":[...]}, "video":{...}, "info":{...}} on 127.0.0.1.
 */
package portal;

import com.alibaba.fastjson.*;

import java.io.*;
import java.net.*;
import java.util.regex.*;

public class PortalServer implements AutoCloseable {

    /** Path, data and id parameter of each suggestion endpoint. */
    private static final String[][] SUGGESTIONS = {
            {"/mag/circle/v4/show/loadRecommendShortComment", "share", "content_id"},
            {"/mag/livevideo/v2/video/loadRecommendShortComment", "video", "content_id"},
            {"/mag/info/v3/info/loadRecommendShortComment", "info", "id"}};

    private final JSONObject data;
    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    public PortalServer(JSONObject data) throws IOException {
        this.data = data;
        new Thread(this::serve).start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                Object reply = reply(in.readLine().split(" ")[1]);
                while (!in.readLine().isEmpty()) {
                    // skips the headers
                }
                client.getOutputStream().write((reply == null ? "HTTP/1.1 404 Not Found\r\n\r\n"
                        : "HTTP/1.1 200 OK\r\n\r\n" + new JSONObject().fluentPut("success", true).fluentPut("data", reply)).getBytes("UTF-8"));
            } catch (IOException | RuntimeException e) {
                // closed, or an unreadable request
            }
        }
    }

    /** The data of the reply to a request target, or null when no endpoint has its path. */
    private Object reply(String target) throws IOException {
        String path = target.replaceAll("\\?.*", "").replaceAll("/+", "/");
        if (path.equals("/mag/circle/v2/contentDeclaration/list")) {
            return new JSONObject().fluentPut("list", data.get("declarations"));
        }
        for (String[] endpoint : SUGGESTIONS) {
            if (path.equals(endpoint[0])) {
                Matcher id = Pattern.compile("[?&]" + endpoint[2] + "=([^&]*)").matcher(target);
                Object found = id.find() ? data.getJSONObject(endpoint[1]).get(URLDecoder.decode(id.group(1), "UTF-8")) : null;
                return found == null ? new JSONArray() : found;
            }
        }
        return null;
    }
}
