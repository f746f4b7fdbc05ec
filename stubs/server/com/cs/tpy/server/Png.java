// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Small placeholder pictures for the catalogue, encoded as PNG by hand (no AWT needed). */
final class Png {
    private Png() {
    }

    /** A {@code w} x {@code h} picture in colour {@code rgb} (e.g. "F5A623") with a lighter disc in the middle. */
    static byte[] picture(int w, int h, String rgb) {
        int c = Integer.parseInt(rgb, 16);
        int r = c >> 16 & 0xFF, g = c >> 8 & 0xFF, b = c & 0xFF;
        int radius = Math.min(w, h) / 3;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean disc = (x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) < radius * radius;
                raw.write(disc ? (r + 255) / 2 : r);
                raw.write(disc ? (g + 255) / 2 : g);
                raw.write(disc ? (b + 255) / 2 : b);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h);
            ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
