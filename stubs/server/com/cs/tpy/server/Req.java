// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One parsed request: query, url-encoded and multipart params (a name may repeat) and uploaded files. */
public final class Req {
    /** A multipart file part, saved in the server's upload folder. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final File file;
        /** Where the server serves it: {@code url() + "/uploads/<file>"}. */
        public final String url;

        Upload(String field, String filename, String contentType, File file, String url) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.file = file;
            this.url = url;
        }
    }

    public final ShopServer server;
    /** The endpoint name, the path after "/api/", e.g. "auth/login". */
    public final String name;
    public final String method;
    private final Map<String, List<String>> params;
    private final Map<String, List<Upload>> files;

    Req(ShopServer server, String name, String method, Map<String, List<String>> params,
        Map<String, List<Upload>> files) {
        this.server = server;
        this.name = name;
        this.method = method;
        this.params = params;
        this.files = files;
    }

    public Store store() {
        return server.store;
    }

    /** The first value of the param, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The first value trimmed, or {@code def} when it is missing or blank. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /** Every value of a repeated param (e.g. {@code f[]}), in order. */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.emptyList() : Collections.unmodifiableList(v);
    }

    public boolean has(String name) {
        return params.containsKey(name) || files.containsKey(name);
    }

    /** The param as an int; missing or not a number fails with "参数错误". */
    public int intParam(String name) {
        String v = param(name);
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new Reply.Fail(Reply.FAILED, "参数错误：" + name);
        }
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Upload file(String name) {
        List<Upload> v = files.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public List<Upload> files(String name) {
        List<Upload> v = files.get(name);
        return v == null ? Collections.emptyList() : Collections.unmodifiableList(v);
    }

    /** The signed-in user named by the {@code token} param; otherwise the code "4" reply. */
    public User user() {
        User u = userOrNull();
        if (u == null) throw new Reply.Fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    /** The signed-in user, or null when the token is empty or unknown (for endpoints open to guests). */
    public User userOrNull() {
        return store().userByToken(param("token"));
    }
}
