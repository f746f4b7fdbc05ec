// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

/** The JSON envelope {"code":"200","msg":"...","data":...}; code is always a string. */
public final class Reply {
    public static final String OK = "200";
    /** Generic failure code; the app treats every code but "200" (and a few special ones) as failure. */
    public static final String FAILED = "0";
    /** Token empty or unknown: the app logs out. */
    public static final String TOKEN_INVALID = "4";

    public final String code;
    public final String msg;
    public final Object data;

    public Reply(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data);
    }

    public static Reply ok(String msg) {
        return new Reply(OK, msg, null);
    }

    public static Reply fail(String code, String msg) {
        return new Reply(code, msg, null);
    }

    public static Reply fail(String msg) {
        return new Reply(FAILED, msg, null);
    }

    /** Stops the handler with a failure reply (code "0") unless {@code condition} holds. */
    public static void require(boolean condition, String msg) {
        if (!condition) throw new Fail(fail(msg));
    }

    /** Thrown to end a handler early with the given reply. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final Reply reply;

        public Fail(Reply reply) {
            super(reply.code + " " + reply.msg, null, false, false);
            this.reply = reply;
        }

        public Fail(String code, String msg) {
            this(fail(code, msg));
        }
    }
}
