/*
 * Stand-in for the partner server, which cannot be had here (see README.md, stubs/). A small HTTP
 * server on 127.0.0.1 that answers the requests of the app's api/request package from its own data
 * file (stubs/server/partner-data.json) and does the work for real: it filters news by time and
 * state, pages presents, sends (prints) login codes and checks them, hands out tokens and the
 * client's cards for them, plans presents against the client card's score, and keeps push devices.
 * Every request is a POST of a JSON object; a failure answers 400 with an ErrorResponseBean.
 */
package partnerserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pro.quavavo.app.dto.ErrorCode;
import pro.quavavo.app.dto.response.ErrorResponseBean;
import pro.quavavo.app.dto.response.LoginMobileResponseBean;

public class PartnerServer {

    public static final Path DATA_FILE = Paths.get("stubs", "server", "partner-data.json");
    /** The answer when a present has none left to give. */
    public static final int PRESENT_USED_UP = 54;

    private final ObjectMapper mapper = new ObjectMapper();
    private final ObjectNode data;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> mailbox = new HashMap<>();
    private final Map<String, JsonNode> codes = new HashMap<>();
    private final Map<String, JsonNode> tokens = new HashMap<>();
    private final Map<String, JsonNode> devices = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    public PartnerServer(int port, Path dataFile) throws IOException {
        data = (ObjectNode) mapper.readTree(Files.readAllBytes(dataFile));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data the server answers from; changes take effect with the next request. */
    public ObjectNode data() {
        return data;
    }

    /** The last login code sent to each email. */
    public synchronized Map<String, String> mailbox() {
        return new HashMap<>(mailbox);
    }

    /** The registered push devices by their token. */
    public synchronized Map<String, JsonNode> devices() {
        return new LinkedHashMap<>(devices);
    }

    /** Logs the client of the email in as a right login code would, and gives the token. */
    public synchronized String logIn(String email) throws Exception {
        sendCode(email);
        return checkCode(mailbox.get(email)).getToken();
    }

    /** Each request so far as "path body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        requests.add(path + " " + new String(body, StandardCharsets.UTF_8));
        int status = 200;
        Object answer;
        try {
            JsonNode request = mapper.readTree(body);
            answer = answer(path, request == null ? mapper.createObjectNode() : request);
        } catch (ApiError e) {
            status = 400;
            ErrorResponseBean error = new ErrorResponseBean();
            error.setErrorCode(e.code);
            answer = error;
        } catch (UnknownPath e) {
            status = 404;
            answer = mapper.createObjectNode();
        }
        byte[] bytes = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, JsonNode request) throws ApiError, UnknownPath {
        checkPartner(request);
        switch (path) {
            case "partner/info":
                return partnerInfo();
            case "news/active":
                return news(request, true);
            case "news/disabled":
                return news(request, false);
            case "client/cards":
                return clientCards(client(request));
            case "presents":
                return presents(request);
            case "presents/planned":
                return plannedPresents(request);
            case "presents/plan":
                return planPresent(request);
            case "login":
                return sendCode(request.path("email").asText());
            case "login/code":
                return checkCode(request.path("code").asText());
            case "push/register":
                devices.put(request.path("device").path("deviceToken").asText(), request.path("device"));
                return mapper.createObjectNode();
            case "push/unregister":
                devices.remove(request.path("device").path("deviceToken").asText());
                return mapper.createObjectNode();
            default:
                throw new UnknownPath();
        }
    }

    private void checkPartner(JsonNode request) throws ApiError {
        JsonNode partner = data.path("partner");
        if (request.path("partnerId").asLong() != partner.path("id").asLong()) {
            throw new ApiError(ErrorCode.INVALID_PARTNER_ERROR);
        }
        if (!partner.path("enabled").asBoolean()) {
            throw new ApiError(ErrorCode.DISABLED_PARTNER_ERROR);
        }
    }

    private ObjectNode partnerInfo() throws ApiError {
        if (data.path("cards").size() == 0) {
            throw new ApiError(ErrorCode.CARD_NOT_EXISTS_ERROR);
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.set("cards", data.path("cards").deepCopy());
        return answer;
    }

    /** Active or disabled news changed after the request's "since". */
    private ObjectNode news(JsonNode request, boolean active) {
        long since = request.path("since").asLong();
        ArrayNode news = mapper.createArrayNode();
        for (JsonNode item : data.path("news")) {
            if (item.path("active").asBoolean() == active && item.path("modificationTimestamp").asLong() > since) {
                news.add(item.deepCopy());
            }
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.set("news", news);
        return answer;
    }

    private ObjectNode clientCards(JsonNode client) throws ApiError {
        ArrayNode cards = mapper.createArrayNode();
        for (JsonNode clientCard : client.path("clientCards")) {
            ObjectNode card = clientCard.deepCopy();
            card.remove("cardId");
            card.set("cardDto", card(clientCard.path("cardId").asLong()).deepCopy());
            cards.add(card);
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.set("cards", cards);
        return answer;
    }

    /** The card's presents that can be given, in the order of their ids, from "offset", at most "count". */
    private ObjectNode presents(JsonNode request) throws ApiError {
        long cardId = request.path("cardId").asLong();
        card(cardId);
        List<JsonNode> available = new ArrayList<>();
        for (JsonNode present : data.path("presents")) {
            if (present.path("cardId").asLong() == cardId && canGive(present)) {
                available.add(present);
            }
        }
        available.sort((a, b) -> Long.compare(a.path("id").asLong(), b.path("id").asLong()));
        int offset = Math.min(Math.max(request.path("offset").asInt(), 0), available.size());
        int end = Math.min(offset + Math.max(request.path("count").asInt(), 0), available.size());
        ArrayNode presents = mapper.createArrayNode();
        for (JsonNode present : available.subList(offset, end)) {
            presents.add(presentView(present));
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.set("presents", presents);
        return answer;
    }

    private ObjectNode plannedPresents(JsonNode request) throws ApiError {
        JsonNode clientCard = clientCard(client(request), request.path("clientCardId").asLong());
        ArrayNode purchases = mapper.createArrayNode();
        for (JsonNode purchase : data.path("purchases")) {
            if (purchase.path("clientCardId").asLong() == clientCard.path("id").asLong()) {
                purchases.add(purchaseView(purchase));
            }
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.set("purchases", purchases);
        return answer;
    }

    /** Takes the present's score from the client card and records the purchase. */
    private ObjectNode planPresent(JsonNode request) throws ApiError {
        ObjectNode clientCard = (ObjectNode) clientCard(client(request), request.path("clientCardId").asLong());
        ObjectNode present = null;
        for (JsonNode item : data.path("presents")) {
            if (item.path("id").asLong() == request.path("presentId").asLong()
                    && item.path("cardId").asLong() == clientCard.path("cardId").asLong()) {
                present = (ObjectNode) item;
            }
        }
        if (present == null) {
            throw new ApiError(ErrorCode.PRESENT_NOT_EXISTS_ERROR);
        }
        if (!canGive(present)) {
            throw new ApiError(PRESENT_USED_UP);
        }
        int score = present.path("score").asInt();
        double balance = clientCard.path("scoreBalance").asDouble();
        if (balance < score) {
            throw new ApiError(ErrorCode.NOT_ENOUGHT_SCORE_ERROR);
        }
        clientCard.put("scoreBalance", balance - score);
        present.put("remaining", present.path("remaining").asInt() - 1);
        long purchaseId = 1;
        for (JsonNode purchase : data.path("purchases")) {
            purchaseId = Math.max(purchaseId, purchase.path("purchaseId").asLong() + 1);
        }
        ObjectNode purchase = data.withArray("purchases").addObject();
        purchase.put("purchaseId", purchaseId);
        purchase.put("clientCardId", clientCard.path("id").asLong());
        purchase.put("presentId", present.path("id").asLong());
        purchase.put("timestamp", System.currentTimeMillis());
        purchase.put("amount", 0);
        purchase.put("score", score);
        purchase.put("clientEarnScore", 0);
        purchase.put("purchaseType", "PRESENT");
        purchase.put("purchaseStatus", "PLANNED");
        ObjectNode answer = mapper.createObjectNode();
        answer.set("purchase", purchaseView(purchase));
        return answer;
    }

    /** Sends a new code to a client that holds a card of the partner. */
    private ObjectNode sendCode(String email) throws ApiError {
        JsonNode client = null;
        for (JsonNode item : data.path("clients")) {
            if (item.path("email").asText().equalsIgnoreCase(email.trim())) {
                client = item;
            }
        }
        if (client == null || client.path("clientCards").size() == 0) {
            throw new ApiError(ErrorCode.PARTNER_CARD_NOT_EXISTS_ERROR);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(code, client);
        mailbox.put(client.path("email").asText(), code);
        System.out.println("partner server: login code for " + client.path("email").asText() + ": " + code);
        return mapper.createObjectNode();
    }

    private LoginMobileResponseBean checkCode(String code) throws ApiError {
        JsonNode client = codes.remove(code);
        if (client == null) {
            throw new ApiError(ErrorCode.CLIENT_LOGIN_CODE_NOT_EXISTS_ERROR);
        }
        LoginMobileResponseBean answer = new LoginMobileResponseBean();
        answer.setToken(UUID.randomUUID().toString());
        tokens.put(answer.getToken(), client);
        return answer;
    }

    private JsonNode client(JsonNode request) throws ApiError {
        JsonNode client = tokens.get(request.path("token").asText());
        if (client == null) {
            throw new ApiError(ErrorCode.INCORRECT_TOKEN_ERROR);
        }
        return client;
    }

    private JsonNode clientCard(JsonNode client, long clientCardId) throws ApiError {
        for (JsonNode clientCard : client.path("clientCards")) {
            if (clientCard.path("id").asLong() == clientCardId) {
                return clientCard;
            }
        }
        throw new ApiError(ErrorCode.CLIENT_CARD_NOT_EXISTS_ERROR);
    }

    private JsonNode card(long cardId) throws ApiError {
        for (JsonNode card : data.path("cards")) {
            if (card.path("id").asLong() == cardId) {
                return card;
            }
        }
        throw new ApiError(ErrorCode.CARD_NOT_EXISTS_ERROR);
    }

    /** Whether the present is active and has some left to give. */
    private static boolean canGive(JsonNode present) {
        return present.path("active").asBoolean() && present.path("remaining").asInt() > 0;
    }

    private ObjectNode presentView(JsonNode present) {
        ObjectNode view = present.deepCopy();
        view.remove("cardId");
        view.remove("remaining");
        return view;
    }

    private ObjectNode purchaseView(JsonNode purchase) {
        ObjectNode view = purchase.deepCopy();
        view.remove("clientCardId");
        view.remove("presentId");
        for (JsonNode present : data.path("presents")) {
            if (present.path("id").asLong() == purchase.path("presentId").asLong()) {
                view.set("present", presentView(present));
            }
        }
        return view;
    }

    private static class ApiError extends Exception {
        final int code;

        ApiError(ErrorCode errorCode) {
            this(errorCode.getErrorCode());
        }

        ApiError(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    private static class UnknownPath extends Exception {
    }
}
