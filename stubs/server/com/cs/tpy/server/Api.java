// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

/**
 * One endpoint: takes the parsed request and returns a {@link Reply} (any other value is sent as
 * {@code ok("", value)}). Throwing {@link Reply.Fail} sends its reply; see {@link Reply#require}.
 */
@FunctionalInterface
public interface Api {
    Object handle(Req r) throws Exception;
}
