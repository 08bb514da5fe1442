// Stand-in for the photo-reading (OCR) service of the label reader (VizSeek: LabelReaderApi's token call and
// ImageUploadRequest's upload), served by the backend stand-in below "vizseek/"; the app reaches it through
// LabelReaderApi.setStoredUrl. It reads no picture: it answers with the text the uploaded PNG carries in its
// tEXt chunks, each "keyword=text" one extracted attribute (e.g. "Model_Number=ICE-5").
package com.belmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LabelReaderRoutes {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private LabelReaderRoutes() {
    }

    static void register(Backend backend) {
        Set<String> tokens = ConcurrentHashMap.newKeySet();
        // A password grant for any named account with a password gives a bearer token.
        backend.route("POST", "vizseek/token", call -> {
            if (!"password".equals(call.query("grant_type")) || isEmpty(call.query("username"))
                    || isEmpty(call.query("password"))) {
                return Reply.status(400, Reply.error("invalid_grant"));
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("refresh_token", UUID.randomUUID().toString());
            reply.addProperty("token_type", "bearer");
            reply.addProperty("expires_in", "3599");
            return Reply.json(reply);
        });
        // The text found on the uploaded picture; a picture without text (or no PNG) gives none.
        backend.route("PUT", "vizseek/FileBinaryDirect", call -> {
            String authorization = call.header("Authorization");
            if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                throw new Call.Refused(401, "no valid bearer token");
            }
            JsonObject reply = new JsonObject();
            reply.add("ExtractedAttributes", texts(call.body()));
            return Reply.json(reply);
        });
    }

    /** The tEXt chunks of a PNG as "keyword=text". */
    static JsonArray texts(byte[] png) {
        JsonArray texts = new JsonArray();
        if (png.length < 8 || !Arrays.equals(Arrays.copyOf(png, 8), PNG_SIGNATURE)) {
            return texts;
        }
        ByteBuffer in = ByteBuffer.wrap(png, 8, png.length - 8);
        while (in.remaining() >= 12) {
            int length = in.getInt();
            String type = new String(png, in.position(), 4, StandardCharsets.ISO_8859_1);
            int data = in.position() + 4;
            if (length < 0 || data + length + 4 > png.length) {
                break;
            }
            if (type.equals("tEXt")) {
                String chunk = new String(png, data, length, StandardCharsets.ISO_8859_1);
                texts.add(chunk.replaceFirst("\0", "="));
            }
            in.position(data + length + 4);
        }
        return texts;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
