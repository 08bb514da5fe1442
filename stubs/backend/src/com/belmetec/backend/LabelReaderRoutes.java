// Stand-in for the photo-reading (OCR) service of the label reader (VizSeek: LabelReaderApi's token call and
// ImageUploadRequest's upload), served by the backend stand-in below "vizseek/"; the app reaches it through
// LabelReaderApi.setStoredUrl. It reads the uploaded picture (PNG or JPEG) with Debian's tesseract OCR and turns
// the label's lines into extracted attributes: a line naming a catalog manufacturer gives "Manufacturer=<name>",
// a "Model …" line "Model_Number=…", a "Serial …" or "S/N …" line "Serial_Number=…".
package com.belmetec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LabelReaderRoutes {
    private static final Pattern MODEL = Pattern.compile("(?i)model\\b[\\s:#.]*(\\S.*)");
    private static final Pattern SERIAL = Pattern.compile("(?i)(?:serial|s/n)\\b[\\s:#.]*(\\S.*)");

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
        // The text found on the uploaded picture; a picture without readable text gives none.
        backend.route("PUT", "vizseek/FileBinaryDirect", call -> {
            String authorization = call.header("Authorization");
            if (authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                throw new Call.Refused(401, "no valid bearer token");
            }
            JsonObject reply = new JsonObject();
            reply.add("ExtractedAttributes", attributes(read(call.body()), call.store.array("manufacturers")));
            return Reply.json(reply);
        });
    }

    /** The text tesseract reads on the image; empty when it reads nothing or can't open the image. */
    static String read(byte[] image) throws IOException, InterruptedException {
        Path file = Files.createTempFile("label", ".img");
        try {
            Files.write(file, image);
            ProcessBuilder command = new ProcessBuilder("tesseract", file.toString(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // One thread: tesseract's OpenMP threads spin for seconds on a machine busy with other work.
            command.environment().put("OMP_THREAD_LIMIT", "1");
            Process tesseract = command.start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
            return text;
        } finally {
            Files.delete(file);
        }
    }

    /** The label's lines as "Manufacturer=…", "Model_Number=…" and "Serial_Number=…". */
    static JsonArray attributes(String text, JsonArray manufacturers) {
        JsonArray attributes = new JsonArray();
        for (String line : text.split("\\R")) {
            line = line.trim();
            Matcher model = MODEL.matcher(line);
            Matcher serial = SERIAL.matcher(line);
            if (model.matches()) {
                attributes.add("Model_Number=" + model.group(1).trim());
            } else if (serial.matches()) {
                attributes.add("Serial_Number=" + serial.group(1).trim());
            } else {
                for (JsonElement m : manufacturers) {
                    String name = m.getAsJsonObject().get("name").getAsString();
                    if (Pattern.compile("(?i)\\b" + Pattern.quote(name) + "\\b").matcher(line).find()) {
                        attributes.add("Manufacturer=" + name);
                    }
                }
            }
        }
        return attributes;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
