/*
 * Asks the ad switch whether the ad path is on: an HTTP POST of the game's ids to the JAD's WWWD
 * address, whose reply body ("Yes" or another word) goes back to the caller.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HTTPPost {

    private static HTTPPost instance;

    public static HTTPPost instanse() {
        if (instance == null) {
            instance = new HTTPPost();
        }
        return instance;
    }

    /**
     * Posts SMID, ZID and IA-X-appID as form fields and returns the reply's body. Errors are
     * thrown to the caller.
     */
    public String HttpByPost() throws IOException {
        byte[] body = ("SMID=" + ConfigValue.SmId + "&ZID=" + ConfigValue.Zid
                + "&IA-X-appID=" + ConfigValue.innerID).getBytes();
        HttpConnection connection = (HttpConnection) Connector.open(ConfigValue.WwwPath);
        try {
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            OutputStream out = connection.openOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                reply.write(b);
            }
            in.close();
            return new String(reply.toByteArray());
        } finally {
            connection.close();
        }
    }
}
