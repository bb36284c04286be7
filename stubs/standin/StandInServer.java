// Stand-in for the app's backend (the gateway and its fmcgws/ path), which can't be had here.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 that serves the gateway's paths, at
 * the root and under fmcgws/, from an in-memory store. The store starts with seed.json and the
 * table routes.json, both read from stubs/standin/ under the working directory (the project root).
 *
 * <p>A path is an entity and an action: "customer/list" lists the collection "customer" (filtered
 * by the criteria posted or queried, paged by page/pageNumber (from 0) and size/recordsPerPage when
 * size is above 0); "customer/add" stores the body with a new id (and answers its id and success); "customer/edit" merges the body
 * into the stored item of its id (and answers the same); "customer/{id}" answers that item (a details row without {id}
 * takes the query's id, else the row's); "customer/approve" and "bulkApprove" set the approval field from the
 * body's isApproved; "x/cancel/{id}" and "x/close/{id}" set the status; "x/delete/{id}" removes the item; a last segment holding
 * "count" counts and one holding "total" sums the matching items; "file/upload" keeps the
 * multipart part "file" and serves it at file/{id}. Other paths answer 404 until they get a row.
 *
 * <p>routes.json maps a path pattern (numbers as {id}, without fmcgws/) or an entity to a row; an
 * entity's row applies to all its paths, a path's row on top of it. Row fields, with defaults:
 * kind (list, details, add, edit, save (add without an id, edit with one), approve, status, delete, count,
 * exists, total, self, selfEdit, upload; from the path), entity (from the path), key (the data field of the answer: content, the entity's last segment,
 * count, total or user; an add's id where its path's own row names it), totalKey (totalElements), bare (false; true makes data the answer
 * itself), approveField (isApproved), statusField (status), statusValue (CANCELLED, CLOSED),
 * dateField (date; fromDate, toDate and date filter it), sumField (amount), withCount (a total answers
 * the sum and the count as one object), distinct (a count counts the values of that field), where
 * (fixed filters, null meaning unset; an approval or status change refuses, success false, an item outside them), pick (a list answers that member of each item, as the
 * products of stock entries), own (a field that must hold the signed-in user's id), keep
 * (names kept as they are under fmcgws/), set (fields a details read writes to the item it
 * answers, as reading a notice marks it seen, or an add writes to the item it stores), by (a details
 * row's id is that field of the item, as a project's demand is found by its project's id; none
 * answers null), creator (the field an add stores the signed-in user in), and files, derive, count
 * and sum (what an added, edited or previewed item gets before it is stored: see prepare).
 * Kind group answers the lines of the matching items summed per value of one of their members, as
 * the ordered products of orders (by, lines, totals and measure: see there).
 * Kind preview ("x/preview") answers the posted item as an add would store it, without storing it.
 * Kind pdf answers the item of the path's id as a one-page PDF of its fields (a printable order).
 * Kind copy ("x/createInvoiceFromOrder/{id}") adds a copy of the item of that id of the entity the
 * row's from names, with that id in its link field (orderId), as an invoice is made of an order; an
 * add whose item names such an item in its link field (a copy too) sets the row's mark fields on it.
 * Kind selfEdit edits the signed-in user: check (body field
 * to the user's field it must equal), set (body field to the user's field it is copied to) and
 * refer (an entity whose item's url is copied instead of the body's id).
 *
 * <p>Under fmcgws/ names are upper camel case on the wire (orderId is "OrderId"); the store holds
 * them as the root does. A name posted there in lower case (a @SerializedName) is kept for that
 * entity's items. Sign-in takes the seeded users' username and password; every other path but a
 * file download needs a current access token, else 401.
 */
public class StandInServer {
    private static final Gson GSON = new Gson();
    private static final Set<String> PAGING = Set.of("page", "size", "pageNumber", "recordsPerPage",
            "sortBy", "sortOrder", "responseFields");
    private static final Map<String, String> ACTIONS = Map.of("list", "list", "add", "add", "edit", "edit",
            "approve", "approve", "bulkApprove", "approve", "upload", "upload", "cancel", "status", "close", "status",
            "preview", "preview", "delete", "delete");
    private static final List<DateTimeFormatter> DATES = Arrays.asList(DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("dd-MM-yyyy"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    private final HttpServer http;
    private final JsonObject routes;
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, Set<String>> keptNames = new HashMap<>();
    private final Map<Long, byte[]> files = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();

    /** The user and access token a refresh token was issued with. */
    private record Session(long userId, String accessToken) {
    }

    /** A part of a multipart body. */
    private record Part(String fileName, String contentType, byte[] bytes) {
    }

    /** A request answered with an error envelope: HTTP code and envelope status. */
    private static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int status;

        Failure(int code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    private StandInServer(int port, JsonObject seed, JsonObject routes) throws IOException {
        this.routes = routes;
        for (String entity : seed.keySet()) {
            seed.getAsJsonArray(entity).forEach(item -> add(entity, item.getAsJsonObject()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        Path dir = Paths.get("stubs", "standin");
        return new StandInServer(port, read(dir.resolve("seed.json")), read(dir.resolve("routes.json")));
    }

    /** Starts a server (on the port given as the argument, else a free one) and prints its URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** The gateway root, "http://127.0.0.1:port/"; the fmcgws/ clients add their path to it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Copies of the entity's stored items, in the root's field names. */
    public synchronized List<JsonObject> items(String entity) {
        List<JsonObject> copies = new ArrayList<>();
        collection(entity).forEach(item -> copies.add(item.deepCopy()));
        return copies;
    }

    /**
     * Stores a copy of the item, with a new id unless it has one (then it replaces the item of that
     * id), and returns its id.
     */
    public synchronized long add(String entity, JsonObject item) {
        JsonObject copy = item.deepCopy();
        List<JsonObject> items = collection(entity);
        if (!copy.has("id") || copy.get("id").isJsonNull()) {
            copy.addProperty("id", items.stream().mapToLong(other -> other.get("id").getAsLong()).max().orElse(0) + 1);
        } else {
            items.removeIf(other -> other.get("id").getAsLong() == copy.get("id").getAsLong());
        }
        items.add(copy);
        return copy.get("id").getAsLong();
    }

    /** Ends every access token, as when they expire; refresh tokens stay good. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** The bytes of an uploaded file, or null. */
    public synchronized byte[] file(long id) {
        return files.get(id);
    }

    private void handle(HttpExchange ex) throws IOException {
        boolean fmcg = ex.getRequestURI().getPath().startsWith("/fmcgws/");
        try {
            synchronized (this) {
                route(ex, fmcg);
            }
        } catch (Failure e) {
            reply(ex, fmcg, e.code, e.status, e.getMessage(), null, Set.of());
        } catch (RuntimeException e) {
            reply(ex, fmcg, 400, 400, String.valueOf(e), null, Set.of());
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, boolean fmcg) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+(fmcgws/)?", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (path.equals("auth/token")) {
            token(ex, form(new String(body, StandardCharsets.UTF_8)));
            return;
        }
        if (path.matches("file/\\d+") && ex.getRequestMethod().equals("GET")) {
            Long id = Long.valueOf(path.substring("file/".length()));
            JsonObject file = found(find("file", id), "file", id, 404);
            send(ex, 200, str(file, "contentType", "application/octet-stream"), files.get(id));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Long userId = auth == null ? null : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (userId == null) {
            throw new Failure(401, 401, "Unauthorized: no current access token");
        }
        String pattern = path.replaceAll("(^|/)\\d+(?=/|$)", "$1{id}");
        Matcher idMatch = Pattern.compile("/(\\d+)$").matcher(path);
        Long pathId = idMatch.find() ? Long.valueOf(idMatch.group(1)) : null;
        String[] shape = infer(pattern);
        JsonObject own = routes.has(pattern) ? routes.getAsJsonObject(pattern) : new JsonObject();
        String entity = str(own, "entity", shape[1]);
        JsonObject row = routes.has(entity) ? routes.getAsJsonObject(entity).deepCopy() : new JsonObject();
        own.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        String kind = str(row, "kind", shape[0]);

        Set<String> learned = keptNames.computeIfAbsent(entity, k -> new HashSet<>());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement posted = text.startsWith("{") ? JsonParser.parseString(text) : new JsonObject();
        JsonObject input = fmcg ? rootNames(posted, learned).getAsJsonObject() : posted.getAsJsonObject();
        JsonObject query = form(ex.getRequestURI().getRawQuery());
        JsonObject criteria = fmcg ? rootNames(query, learned).getAsJsonObject() : query;
        input.entrySet().forEach(e -> criteria.add(e.getKey(), e.getValue()));
        if (row.has("own")) {
            criteria.addProperty(str(row, "own", null), userId);
        }
        // The envelope and data names keep only the row's names; the items keep the learned ones too.
        Set<String> keep = new HashSet<>();
        if (row.has("keep")) {
            row.getAsJsonArray("keep").forEach(name -> keep.add(name.getAsString()));
        }
        Set<String> itemKeep = new HashSet<>(keep);
        itemKeep.addAll(learned);
        String key = str(row, "key", null);
        if ("save".equals(kind)) {
            kind = input.has("id") && !input.get("id").isJsonNull() ? "edit" : "add";
        }
        JsonElement answer;
        switch (kind == null ? "" : kind) {
            case "list": {
                List<JsonObject> found = select(entity, criteria, row);
                int size = num(criteria, "size", "recordsPerPage");
                int from = Math.min(num(criteria, "page", "pageNumber") * Math.max(size, 0), found.size());
                JsonArray page = new JsonArray();
                for (JsonObject item : size > 0 ? found.subList(from, Math.min(from + size, found.size())) : found) {
                    page.add(wire(row.has("pick") ? item.get(str(row, "pick", null)) : item, fmcg, itemKeep));
                }
                answer = data(row, fmcg, keep, key == null ? "content" : key, page,
                        str(row, "totalKey", "totalElements"), new JsonPrimitive(found.size()));
                break;
            }
            case "details": {
                Long id = pathId != null ? pathId : criteria.has("id") ? criteria.get("id").getAsLong()
                        : row.has("id") ? row.get("id").getAsLong() : null;
                JsonObject item = row.has("by") ? findBy(entity, str(row, "by", null), id)
                        : found(find(entity, id), entity, id, 200);
                if (row.has("set") && item != null) {
                    row.getAsJsonObject("set").entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
                }
                answer = data(row, fmcg, keep, key == null ? entity.substring(entity.lastIndexOf('/') + 1) : key,
                        item == null ? JsonNull.INSTANCE : wire(item, fmcg, itemKeep));
                break;
            }
            case "self":
                answer = data(row, fmcg, keep, key == null ? "user" : key,
                        wire(found(find("user", userId), "user", userId, 200), fmcg, itemKeep));
                break;
            case "selfEdit": {
                // The body's "check" fields must equal the user's; its "set" fields are copied to the
                // user's, each as the url of that item of "refer" when the row names one.
                JsonObject user = found(find("user", userId), "user", userId, 200);
                JsonObject check = row.has("check") ? row.getAsJsonObject("check") : new JsonObject();
                for (Map.Entry<String, JsonElement> e : check.entrySet()) {
                    if (!input.has(e.getKey()) || !same(field(user, e.getValue().getAsString()), input.get(e.getKey()))) {
                        throw new Failure(200, 400, "Wrong " + e.getKey());
                    }
                }
                JsonElement value = JsonNull.INSTANCE;
                for (Map.Entry<String, JsonElement> e : row.getAsJsonObject("set").entrySet()) {
                    value = input.get(e.getKey());
                    if (row.has("refer")) {
                        value = found(find(str(row, "refer", null), value.getAsLong()), "refer", value, 200).get("url");
                    }
                    user.add(e.getValue().getAsString(), value);
                }
                answer = data(row, fmcg, keep, key == null ? "success" : key, key == null ? new JsonPrimitive(true) : value);
                break;
            }
            case "preview":
                // What an add would store (files, derived and summed fields worked out), not stored.
                prepare(row, input);
                answer = data(row, fmcg, keep, key == null ? entity.substring(entity.lastIndexOf('/') + 1) : key,
                        wire(input, fmcg, itemKeep));
                break;
            case "copy": {
                String from = str(row, "from", null);
                JsonObject source = found(find(from, pathId), from, pathId, 200).deepCopy();
                source.remove("id");
                source.addProperty(str(row, "link", "orderId"), pathId);
                source.entrySet().forEach(e -> input.add(e.getKey(), e.getValue()));
            }
            // falls through: the copy is stored as an add
            case "add":
                if (row.has("set")) {
                    row.getAsJsonObject("set").entrySet().forEach(e -> input.add(e.getKey(), e.getValue()));
                }
                if (row.has("creator")) {
                    input.add(str(row, "creator", null), found(find("user", userId), "user", userId, 200).deepCopy());
                }
                prepare(row, input);
                JsonElement link = input.get(str(row, "link", "orderId"));
                JsonObject linked = row.has("mark") && link != null && !link.isJsonNull()
                        ? find(str(row, "from", null), link.getAsLong()) : null;
                if (linked != null) {
                    row.getAsJsonObject("mark").entrySet().forEach(e -> linked.add(e.getKey(), e.getValue()));
                }
                answer = data(row, fmcg, keep, str(own, "key", "id"), new JsonPrimitive(add(entity, input)),
                        "success", new JsonPrimitive(true));
                break;
            case "edit": {
                Long id = input.has("id") ? input.get("id").getAsLong() : null;
                JsonObject item = found(find(entity, id), entity, id, 200);
                input.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
                prepare(row, item);
                answer = data(row, fmcg, keep, "id", item.get("id"), "success", new JsonPrimitive(true));
                break;
            }
            case "approve":
            case "status": {
                // The id comes from the path or the body; a bulk body carries the ids as an array.
                List<Long> ids = new ArrayList<>();
                if (pathId != null || input.has("id")) {
                    ids.add(pathId != null ? pathId : input.get("id").getAsLong());
                }
                for (JsonElement value : ids.isEmpty() ? input.asMap().values() : List.<JsonElement>of()) {
                    if (value.isJsonArray()) {
                        value.getAsJsonArray().forEach(id -> ids.add(id.getAsLong()));
                    }
                }
                JsonElement approved = input.has("isApproved") ? input.get("isApproved") : input.get("approved");
                // An item outside the row's fixed filters (a challan no longer in progress) is refused as it is.
                boolean done = !ids.isEmpty();
                for (Long id : ids) {
                    JsonObject item = found(find(entity, id), entity, id, 200);
                    if (!fixed(item, row)) {
                        done = false;
                    } else if (kind.equals("approve")) {
                        item.add(str(row, "approveField", "isApproved"),
                                approved == null ? JsonNull.INSTANCE : approved);
                    } else {
                        item.addProperty(str(row, "statusField", "status"),
                                str(row, "statusValue", pattern.contains("close") ? "CLOSED" : "CANCELLED"));
                    }
                }
                answer = ids.size() == 1
                        ? data(row, fmcg, keep, "success", new JsonPrimitive(done), "id", new JsonPrimitive(ids.get(0)))
                        : data(row, fmcg, keep, "success", new JsonPrimitive(done));
                break;
            }
            case "delete": {
                Long id = pathId != null ? pathId : input.has("id") ? input.get("id").getAsLong() : null;
                collection(entity).remove(found(find(entity, id), entity, id, 200));
                answer = data(row, fmcg, keep, "success", new JsonPrimitive(true), "id", new JsonPrimitive(id));
                break;
            }
            case "count": {
                // With distinct, the items count once per value of that field (e.g. the customers who ordered).
                Set<JsonElement> values = new HashSet<>();
                List<JsonObject> found = select(entity, criteria, row);
                found.forEach(item -> values.add(field(item, str(row, "distinct", "id"))));
                values.remove(null);
                answer = data(row, fmcg, keep, key == null ? "count" : key,
                        new JsonPrimitive(row.has("distinct") ? values.size() : found.size()));
                break;
            }
            case "exists":
                answer = data(row, fmcg, keep, key == null ? "exists" : key,
                        new JsonPrimitive(!select(entity, criteria, row).isEmpty()));
                break;
            case "total": {
                BigDecimal sum = BigDecimal.ZERO;
                List<JsonObject> found = select(entity, criteria, row);
                for (JsonObject item : found) {
                    JsonElement value = field(item, str(row, "sumField", "amount"));
                    sum = value == null ? sum : sum.add(value.getAsBigDecimal());
                }
                // With withCount, the sum (under the sum field's name) and the count come as one object.
                JsonObject both = new JsonObject();
                both.addProperty(wireName(str(row, "sumField", "amount"), fmcg, keep), sum);
                both.addProperty(wireName("count", fmcg, keep), found.size());
                answer = data(row, fmcg, keep, key == null ? "total" : key,
                        row.has("withCount") ? both : new JsonPrimitive(sum));
                break;
            }
            case "group": {
                // The lines of the matching items, one entry per value of their member "by": that member
                // and the sums of the lines' fields named in "totals"; "measure" also sums a line field
                // under the name the by-member (as stored, else as posted) holds in the field it names.
                String by = str(row, "by", null);
                Map<JsonElement, JsonObject> groups = new LinkedHashMap<>();
                for (JsonObject item : select(entity, criteria, row)) {
                    JsonElement lines = item.get(str(row, "lines", null));
                    for (JsonElement element : lines instanceof JsonArray ? lines.getAsJsonArray() : new JsonArray()) {
                        JsonObject line = element.getAsJsonObject();
                        JsonElement byId = field(line, by + "Id");
                        JsonObject group = groups.computeIfAbsent(byId, k -> new JsonObject());
                        group.add(by, line.get(by));
                        JsonObject owner = byId == null ? null : find(by, byId.getAsLong());
                        JsonObject totals = row.getAsJsonObject("totals").deepCopy();
                        JsonObject measure = row.has("measure") ? row.getAsJsonObject("measure") : new JsonObject();
                        for (Map.Entry<String, JsonElement> m : measure.entrySet()) {
                            JsonObject given = line.get(by) instanceof JsonObject ? line.getAsJsonObject(by) : new JsonObject();
                            String name = str(owner != null ? owner : given, m.getValue().getAsString(), null);
                            if (name != null) totals.addProperty(name.toLowerCase(), m.getKey());
                        }
                        for (Map.Entry<String, JsonElement> total : totals.entrySet()) {
                            JsonElement value = field(line, total.getValue().getAsString());
                            BigDecimal sum = group.has(total.getKey()) ? group.get(total.getKey()).getAsBigDecimal() : BigDecimal.ZERO;
                            group.addProperty(total.getKey(), value == null ? sum : sum.add(value.getAsBigDecimal()));
                        }
                    }
                }
                JsonArray page = new JsonArray();
                groups.values().forEach(group -> page.add(wire(group, fmcg, itemKeep)));
                answer = data(row, fmcg, keep, key == null ? "content" : key, page,
                        str(row, "totalKey", "totalElements"), new JsonPrimitive(page.size()));
                break;
            }
            case "pdf": {
                JsonObject item = found(find(entity, pathId), entity, pathId, 404);
                send(ex, 200, "application/pdf", pdf(item));
                return;
            }
            case "upload": {
                long id = upload(body, ex.getRequestHeaders().getFirst("Content-Type"));
                answer = data(row, fmcg, keep, "id", new JsonPrimitive(id),
                        "url", new JsonPrimitive(url() + "file/" + id));
                break;
            }
            default:
                throw new Failure(404, 404, "The stand-in has no route for " + path);
        }
        reply(ex, fmcg, 200, 200, "OK", answer, keep);
    }

    /** The kind and entity the path's shape gives: entity/action, entity/{id} or entity/action/{id}. */
    private static String[] infer(String pattern) {
        boolean withId = pattern.endsWith("/{id}");
        String rest = withId ? pattern.substring(0, pattern.length() - "/{id}".length()) : pattern;
        String action = rest.substring(rest.lastIndexOf('/') + 1);
        String entity = rest.contains("/") ? rest.substring(0, rest.lastIndexOf('/')).replaceFirst("/list$", "") : "";
        String kind = ACTIONS.get(action);
        if (withId && !"status".equals(kind) && !"delete".equals(kind)) {
            return new String[] {"details", rest};
        }
        if (kind == null) {
            String lower = action.toLowerCase();
            kind = lower.contains("count") ? "count" : lower.contains("total") ? "total" : null;
        }
        return new String[] {kind, entity};
    }

    /** A one-page PDF that lists the item's fields, one "name: value" line each, in Helvetica. */
    private static byte[] pdf(JsonObject item) {
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 30 810 Td 12 TL");
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            String line = e.getKey() + ": " + (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue());
            text.append(" (").append(line.replaceAll("[()\\\\]", "\\\\$0")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(offset -> pdf.append(String.format("%010d 00000 n \n", offset)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Signs in (grant_type password) or refreshes (refresh_token), ending the old access token. */
    private void token(HttpExchange ex, JsonObject form) throws IOException {
        String grant = str(form, "grant_type", "");
        Long userId = null;
        if (grant.equals("password")) {
            for (JsonObject user : collection("user")) {
                if (str(user, "username", "").equals(str(form, "username", null))
                        && str(user, "password", "").equals(str(form, "password", null))) {
                    userId = user.get("id").getAsLong();
                }
            }
        } else if (grant.equals("refresh_token")) {
            Session session = refreshTokens.remove(str(form, "refresh_token", ""));
            if (session != null) {
                accessTokens.remove(session.accessToken());
                userId = session.userId();
            }
        }
        if (userId == null) {
            throw new Failure(401, 401, "Wrong username, password or refresh token");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, new Session(userId, access));
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        tokens.addProperty("token_type", "Bearer");
        tokens.addProperty("expires_in", 3600);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(tokens).getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the multipart part "file" as an item of "file" and its bytes; returns its id. */
    private long upload(byte[] body, String contentType) {
        Part part = parts(body, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).get("file");
        if (part == null) {
            throw new Failure(200, 400, "No multipart part named file");
        }
        return keep(part.fileName(), part.contentType(), part.bytes());
    }

    /** Keeps the bytes as an item of "file", served at file/{id}; returns its id. */
    private long keep(String fileName, String contentType, byte[] bytes) {
        JsonObject item = new JsonObject();
        item.addProperty("fileName", fileName);
        item.addProperty("contentType", contentType);
        item.addProperty("size", bytes.length);
        long id = add("file", item);
        find("file", id).addProperty("url", url() + "file/" + id);
        files.put(id, bytes);
        return id;
    }

    /**
     * What the row's fields "files", "derive", "count" and "sum" ask of an item that is stored: a files field
     * posted as Base64 text (an image with its type in nameType) is kept as a file and becomes its
     * URL; a derive field ("marketList": "customerMarketList.market") becomes the list of that
     * member of the other list's entries that are not deleted; a count field ("itemCount":
     * "orderDetails") becomes the number of that list's entries; a sum field ("totalAmount":
     * "orderDetails.totalAmount") becomes the sum of that member over the list's entries.
     */
    private void prepare(JsonObject row, JsonObject item) {
        for (JsonElement name : row.has("files") ? row.getAsJsonArray("files") : new JsonArray()) {
            try {
                byte[] bytes = Base64.getDecoder().decode(item.get(name.getAsString()).getAsString().replaceAll("\\s", ""));
                String type = str(item, name.getAsString() + "Type", "octet-stream").toLowerCase();
                if (bytes.length > 0) {
                    item.addProperty(name.getAsString(), url() + "file/" + keep(name.getAsString(), "image/" + type, bytes));
                }
            } catch (RuntimeException e) {
                // not Base64 text (a URL kept before, or none): it stays as it is
            }
        }
        JsonObject derive = row.has("derive") ? row.getAsJsonObject("derive") : new JsonObject();
        for (Map.Entry<String, JsonElement> rule : derive.entrySet()) {
            String[] from = rule.getValue().getAsString().split("\\.");
            JsonArray values = new JsonArray();
            if (item.get(from[0]) instanceof JsonArray) {
                for (JsonElement entry : item.getAsJsonArray(from[0])) {
                    JsonObject link = entry.getAsJsonObject();
                    if (link.has(from[1]) && !(link.has("deleted") && link.get("deleted").getAsBoolean())) {
                        values.add(link.get(from[1]));
                    }
                }
                item.add(rule.getKey(), values);
            }
        }
        JsonObject counts = row.has("count") ? row.getAsJsonObject("count") : new JsonObject();
        for (Map.Entry<String, JsonElement> rule : counts.entrySet()) {
            JsonElement list = item.get(rule.getValue().getAsString());
            item.addProperty(rule.getKey(), list instanceof JsonArray ? list.getAsJsonArray().size() : 0);
        }
        JsonObject sums = row.has("sum") ? row.getAsJsonObject("sum") : new JsonObject();
        for (Map.Entry<String, JsonElement> rule : sums.entrySet()) {
            String[] from = rule.getValue().getAsString().split("\\.");
            BigDecimal sum = BigDecimal.ZERO;
            if (item.get(from[0]) instanceof JsonArray) {
                for (JsonElement entry : item.getAsJsonArray(from[0])) {
                    JsonElement value = field(entry.getAsJsonObject(), from[1]);
                    sum = value == null ? sum : sum.add(value.getAsBigDecimal());
                }
            }
            item.addProperty(rule.getKey(), sum);
        }
    }

    private List<JsonObject> collection(String entity) {
        return store.computeIfAbsent(entity, k -> new ArrayList<>());
    }

    private JsonObject find(String entity, Long id) {
        for (JsonObject item : collection(entity)) {
            if (id != null && item.get("id").getAsLong() == id) {
                return item;
            }
        }
        return null;
    }

    /** The first item whose field holds the id (a project's demand by its project id), or null. */
    private JsonObject findBy(String entity, String field, Long id) {
        for (JsonObject item : collection(entity)) {
            if (id != null && same(field(item, field), new JsonPrimitive(id))) {
                return item;
            }
        }
        return null;
    }

    /** The item, or a Failure (the HTTP code given, envelope status 404) when there is none. */
    private static JsonObject found(JsonObject item, String entity, Object id, int code) {
        if (item == null) {
            throw new Failure(code, 404, "Not found: " + entity + " " + id);
        }
        return item;
    }

    /** The entity's items that match the criteria and the row's fixed filters, in stored order. */
    private List<JsonObject> select(String entity, JsonObject criteria, JsonObject row) {
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = collection(entity);
        for (JsonObject item : all) {
            if (matches(item, all, criteria, row) && fixed(item, row)) {
                found.add(item);
            }
        }
        return found;
    }

    /** Whether the item holds the row's fixed filters (where), null meaning unset. */
    private static boolean fixed(JsonObject item, JsonObject row) {
        JsonObject where = row.has("where") ? row.getAsJsonObject("where") : new JsonObject();
        boolean fits = true;
        for (Map.Entry<String, JsonElement> fixed : where.entrySet()) {
            JsonElement have = field(item, fixed.getKey());
            fits &= fixed.getValue().isJsonNull() ? have == null : same(have, fixed.getValue());
        }
        return fits;
    }

    /**
     * A criterion filters only collections whose items hold its field (an item without it has it false;
     * fooId also matches foo.id;
     * fooList matches foo against each value; notFoo leaves out the items whose foo is the value); dates
     * compare by day with the row's date field;
     * approveFilter APPROVED, PENDING, DISAPPROVED or REJECTED reads the approval field.
     */
    private static boolean matches(JsonObject item, List<JsonObject> all, JsonObject criteria, JsonObject row) {
        for (Map.Entry<String, JsonElement> criterion : criteria.entrySet()) {
            String name = criterion.getKey();
            JsonElement want = criterion.getValue();
            if (want.isJsonNull() || PAGING.contains(name)) {
                continue;
            }
            if (name.equals("approveFilter")) {
                JsonElement have = field(item, str(row, "approveField", "isApproved"));
                String state = have == null ? "PENDING" : have.getAsBoolean() ? "APPROVED" : "DISAPPROVED";
                String filter = want.getAsString().toUpperCase().replace("REJECTED", "DISAPPROVED");
                if (Set.of("APPROVED", "PENDING", "DISAPPROVED").contains(filter) && !filter.equals(state)) {
                    return false;
                }
            } else if (name.equals("fromDate") || name.equals("toDate") || name.equals("date")) {
                String dateField = str(row, "dateField", "date");
                LocalDate day = date(want);
                LocalDate have = date(item.get(dateField));
                if (day != null && known(all, dateField) && (have == null || (name.equals("fromDate")
                        ? have.isBefore(day) : name.equals("toDate") ? have.isAfter(day) : !have.equals(day)))) {
                    return false;
                }
            } else if (name.matches("not[A-Z].*")) {
                if (same(field(item, Character.toLowerCase(name.charAt(3)) + name.substring(4)), want)) return false;
            } else if (want.isJsonArray() || name.endsWith("List")) {
                JsonArray values = want.isJsonArray() ? want.getAsJsonArray() : new JsonArray();
                if (!want.isJsonArray()) {
                    values.add(want);
                }
                String base = name.endsWith("List") ? name.substring(0, name.length() - 4) : name;
                boolean any = values.isEmpty() || !known(all, base);
                for (JsonElement value : values) {
                    any |= same(field(item, base), value);
                }
                if (!any) return false;
            } else if (known(all, name) && !same(field(item, name), want)
                    && !(field(item, name) == null && want.isJsonPrimitive() && "false".equals(want.getAsString()))) {
                return false;
            }
        }
        return true;
    }

    /** Whether any item of the collection holds the field. */
    private static boolean known(List<JsonObject> all, String name) {
        return all.stream().anyMatch(item -> field(item, name) != null);
    }

    /** The item's value of the field (fooId may be foo.id), or null. */
    private static JsonElement field(JsonObject item, String name) {
        JsonElement value = item.get(name);
        String object = name.endsWith("Id") ? name.substring(0, name.length() - 2) : null;
        if (value == null && object != null && item.get(object) instanceof JsonObject) {
            value = item.getAsJsonObject(object).get("id");
        }
        return value == null || value.isJsonNull() ? null : value;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) {
            return a != null && a.equals(b);
        }
        try {
            return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(b.getAsString())) == 0;
        } catch (NumberFormatException e) {
            return a.getAsString().equalsIgnoreCase(b.getAsString());
        }
    }

    /** The day of a date string (yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy, time ignored) or epoch millis. */
    private static LocalDate date(JsonElement value) {
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        if (value.getAsJsonPrimitive().isNumber()) {
            return Instant.ofEpochMilli(value.getAsLong()).atZone(ZoneOffset.UTC).toLocalDate();
        }
        String text = value.getAsString();
        for (DateTimeFormatter format : DATES) {
            try {
                return LocalDate.parse(text.substring(0, Math.min(10, text.length())), format);
            } catch (RuntimeException e) {
                // tries the next format
            }
        }
        return null;
    }

    private static int num(JsonObject criteria, String name, String other) {
        JsonElement value = criteria.has(name) ? criteria.get(name) : criteria.get(other);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String str(JsonObject object, String name, String fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    /** The answer's data object from name/value pairs, or the first value when the row says bare. */
    private static JsonElement data(JsonObject row, boolean fmcg, Set<String> keep, Object... pairs) {
        if (row.has("bare") && row.get("bare").getAsBoolean()) {
            return (JsonElement) pairs[1];
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            data.add(wireName((String) pairs[i], fmcg, keep), (JsonElement) pairs[i + 1]);
        }
        return data;
    }

    /** A copy in the wire's names, without passwords. */
    private static JsonElement wire(JsonElement element, boolean fmcg, Set<String> keep) {
        return rename(element, name -> name.equals("password") ? null : wireName(name, fmcg, keep));
    }

    /** A copy of an element posted under fmcgws/ in the root's names; names in lower case are learned. */
    private static JsonElement rootNames(JsonElement element, Set<String> learned) {
        return rename(element, name -> {
            int at = firstLetter(name);
            if (at >= 0 && Character.isLowerCase(name.charAt(at))) {
                learned.add(name);
            }
            return at < 0 ? name
                    : name.substring(0, at) + Character.toLowerCase(name.charAt(at)) + name.substring(at + 1);
        });
    }

    /** A deep copy with each object member renamed (dropped where the new name is null). */
    private static JsonElement rename(JsonElement element, UnaryOperator<String> names) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(rename(e, names)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            String name = names.apply(e.getKey());
            if (name != null) {
                copy.add(name, rename(e.getValue(), names));
            }
        }
        return copy;
    }

    /** The name as Gson's UPPER_CAMEL_CASE writes it under fmcgws/, unless kept. */
    private static String wireName(String name, boolean fmcg, Set<String> keep) {
        int at = firstLetter(name);
        if (!fmcg || at < 0 || keep.contains(name)) {
            return name;
        }
        return name.substring(0, at) + Character.toUpperCase(name.charAt(at)) + name.substring(at + 1);
    }

    private static int firstLetter(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (Character.isLetter(name.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /** A query string or form body as an object of strings; a repeated name gives an array. */
    private static JsonObject form(String query) {
        JsonObject form = new JsonObject();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            String name = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
            JsonPrimitive value = new JsonPrimitive(
                    parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            JsonElement before = form.get(name);
            if (before == null) {
                form.add(name, value);
            } else {
                JsonArray values = before.isJsonArray() ? before.getAsJsonArray() : new JsonArray();
                if (!before.isJsonArray()) {
                    values.add(before);
                }
                values.add(value);
                form.add(name, values);
            }
        }
        return form;
    }

    /** The parts of a multipart body by name. */
    private static Map<String, Part> parts(byte[] body, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                        type.find() ? type.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange ex, boolean fmcg, int code, int status, String message,
                              JsonElement data, Set<String> keep) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty(wireName("status", fmcg, keep), status);
        envelope.addProperty(wireName("message", fmcg, keep), message);
        if (data != null) {
            envelope.add(wireName("data", fmcg, keep), data);
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
