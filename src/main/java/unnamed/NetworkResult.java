/*
 * Result of a network call: a status code plus a message, a JSON body or raw bytes, depending on
 * which constructor was used; the other fields stay null.
 */
package unnamed;

import org.json.JSONObject;

public class NetworkResult {

    public NetworkResult(int code) {
        this.code = code;
    }

    public NetworkResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A null throwable leaves message null.
     */
    public NetworkResult(int code, Throwable e) {
        this.code = code;
        if (e != null) {
            this.message = e.getMessage();
        }
    }

    public NetworkResult(int code, JSONObject json) {
        this.code = code;
        this.body = json;
    }

    public NetworkResult(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    private final int code;

    private String message;

    private JSONObject body;

    private byte[] data;

    /**
     * Every code except 207 counts as ok; e.g. 500 returns true.
     */
    public boolean isOk() {
        return this.code != 207;
    }

    public byte[] getData() {
        return data;
    }
}
