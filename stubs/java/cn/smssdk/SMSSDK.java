// Stand-in for SMSSDK: the backend sends (POST /sms/send) and checks (POST /sms/verify) codes; base URL: property sms.url.
package cn.smssdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * The country is ignored here; the real SMSSDK sends the code to the number under that country
     * code.
     */
    public static void getVerificationCode(String country, String phone) {
        post(EVENT_GET_VERIFICATION_CODE, "/sms/send", phone, null);
    }

    /**
     * The country is ignored here as well; the real SMSSDK checks the code for that country and
     * number.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        post(EVENT_SUBMIT_VERIFICATION_CODE, "/sms/verify", phone, code);
    }

    /** Sends the request on a background thread and gives every registered handler the outcome. */
    private static void post(final int event, final String path, final String phone, final String code) {
        new Thread(() -> {
            int result = RESULT_ERROR;
            Object data;
            try {
                JSONObject body = new JSONObject().put("phone", phone);
                if (code != null) body.put("code", code);
                HttpURLConnection connection = (HttpURLConnection)
                        new URL(System.getProperty("sms.url", "http://localhost:1337") + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                int status = connection.getResponseCode();
                String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status / 100 == 2) {
                    result = RESULT_COMPLETE;
                    data = text;
                } else {
                    data = new Throwable(errorJson(status, text));
                }
            } catch (Exception e) {
                data = new Throwable(errorJson(0, String.valueOf(e.getMessage())));
            }
            for (EventHandler handler : handlers) handler.afterEvent(event, result, data);
        }).start();
    }

    /** The backend's JSON error as it is, or {"status", "detail"} made from the status and text. */
    private static String errorJson(int status, String text) {
        try {
            return new JSONObject(text).toString();
        } catch (Exception notJson) {
            try {
                return new JSONObject().put("status", status).put("detail", text).toString();
            } catch (Exception e) {
                return "{}";
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}
