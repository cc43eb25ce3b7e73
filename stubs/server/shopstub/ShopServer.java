// Stand-in for the shop's web service, which can't be reached here: a small HTTP server on
// 127.0.0.1 port 80 that answers the app's requests by the file name at the end of the path,
// whatever the host and folder. It loads its customers, categories, products and past orders from
// stubs/shop-data.txt, serves stubs/images/NAME for ori_images/NAME, and keeps in memory the orders
// and feedback that the app sends, so that placed orders show in the customer's history.
// stubs/hosts, passed to the JVM with -Djdk.net.hosts.file, points the app's host names here.
package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {

    private static final Path DIR = Paths.get("stubs");

    private final List<String[]> customers = new ArrayList<>();
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> products = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String[]> feedback = new ArrayList<>();
    private int nextOrderId = 1;
    private HttpServer server;

    private static class Order {
        int id;
        String customerId, date, status, payment;
        List<String[]> items; // name, quantity, rate, package size
        double amount;
    }

    /** Loads the data file and starts answering on 127.0.0.1:80. */
    public static ShopServer start() throws IOException {
        ShopServer shop = new ShopServer();
        for (String line : Files.readAllLines(DIR.resolve("shop-data.txt"))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "customer": shop.customers.add(rest); break;
                case "category": shop.categories.add(rest); break;
                case "product": shop.products.add(rest); break;
                case "order":
                    List<String[]> items = new ArrayList<>();
                    for (String item : rest[5].split(";")) {
                        items.add(item.split(":"));
                    }
                    shop.addOrder(rest[1], rest[2], rest[3], rest[4], items);
                    break;
                default: throw new IOException("Unknown record: " + line);
            }
        }
        shop.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        shop.server.createContext("/", shop::handle);
        shop.server.start();
        return shop;
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback received, each as name, text and customer id. */
    public List<String[]> feedback() {
        return feedback;
    }

    private void addOrder(String customerId, String date, String status, String payment, List<String[]> items) {
        Order order = new Order();
        order.id = nextOrderId++;
        order.customerId = customerId;
        order.date = date;
        order.status = status;
        order.payment = payment;
        order.items = items;
        for (String[] item : items) {
            order.amount += Double.parseDouble(item[1]) * Double.parseDouble(item[2]);
        }
        orders.add(order);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        int code = 200;
        String type = "application/json";
        if (path.contains("/ori_images/")) {
            Path image = DIR.resolve("images").resolve(name);
            if (Files.isRegularFile(image)) {
                body = Files.readAllBytes(image);
                type = "image/png";
            } else {
                body = new byte[0];
                code = 404;
            }
        } else {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            try {
                JSONObject answer = answer(name, params);
                if (answer == null) {
                    code = 404;
                    body = new byte[0];
                } else {
                    body = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (JSONException | RuntimeException e) {
                code = 400;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JSONObject answer(String name, Map<String, String> p) throws JSONException {
        switch (name) {
            case "customer_login.php": return login(p.get("cust_phone_no"), p.get("cust_password"));
            case "product_category.php": return categories();
            case "product_list.php": return products(p.get("pro_cat_id"));
            case "customer_request_order.php": return placeOrder(p.get("cust_id"), p.get("order_list"));
            case "customer_history_data.php": return history(p.get("customers_id"));
            case "customer_feedback.php": return feedback(p.get("cust_name"), p.get("cust_description"), p.get("cust_userid"));
            default: return null;
        }
    }

    private String[] customer(String id) {
        for (String[] c : customers) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JSONObject login(String phone, String password) throws JSONException {
        JSONObject cust = new JSONObject().put("status", "fail");
        for (String[] c : customers) {
            if (c[1].equals(phone) && c[2].equals(password)) {
                // Orders are taken on the day before the delivery weekday.
                String tomorrow = LocalDate.now().plusDays(1).getDayOfWeek().toString();
                cust.put("status", "success").put("cust_id", c[0]).put("cust_name", c[3])
                        .put("delivery_day", tomorrow.equalsIgnoreCase(c[4]) ? "1" : "0")
                        .put("cust_day", c[4]).put("cust_time", c[5]);
            }
        }
        return new JSONObject().put("cust", cust);
    }

    private JSONObject categories() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] c : categories) {
            list.put(new JSONObject().put("pro_cat_id", c[0]).put("pro_cat_name", c[1]).put("pro_cat_img_name", c[2]));
        }
        return new JSONObject().put("category", list);
    }

    private JSONObject products(String categoryId) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] p : products) {
            if (!p[1].equals(categoryId)) {
                continue;
            }
            JSONArray sizes = new JSONArray();
            for (String size : p[5].split(",")) {
                if (size.isEmpty()) {
                    continue;
                }
                String[] s = size.split(":");
                sizes.put(new JSONObject().put("pro_quantity", s[0]).put("pro_rate", s[1]));
            }
            list.put(new JSONObject().put("pro_id", p[0]).put("pro_name", p[2]).put("pro_img_name", p[3])
                    .put("pro_status", p[4]).put("products_details", sizes));
        }
        return new JSONObject().put("products", list);
    }

    /** Each line is "name,quantity,rate,package size"; lines with no quantity are skipped. */
    private JSONObject placeOrder(String customerId, String lines) throws JSONException {
        List<String[]> items = new ArrayList<>();
        JSONArray array = new JSONArray(lines == null ? "[]" : lines);
        for (int i = 0; i < array.length(); i++) {
            String[] f = array.getString(i).split(",");
            int n = f.length;
            String item = String.join(",", Arrays.copyOf(f, n - 3));
            if (Double.parseDouble(f[n - 3]) > 0) {
                items.add(new String[]{item, f[n - 3], f[n - 2], f[n - 1]});
            }
        }
        boolean ok = customer(customerId) != null && !items.isEmpty();
        if (ok) {
            addOrder(customerId, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "1", "Unpaid", items);
        }
        return status(ok);
    }

    private JSONObject history(String customerId) throws JSONException {
        double paid = 0;
        double unpaid = 0;
        JSONArray list = new JSONArray();
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.customerId.equals(customerId)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparing((Order o) -> o.date).reversed());
        for (Order o : mine) {
            if (o.payment.equals("Paid")) {
                paid += o.amount;
            } else {
                unpaid += o.amount;
            }
            JSONArray items = new JSONArray();
            for (String[] i : o.items) {
                items.put(new JSONObject().put("purchase_id", String.valueOf(o.id)).put("purchase_item", i[0])
                        .put("purchase_quantity", i[1]).put("purchase_rate", i[2]).put("purchase_weight", i[3]));
            }
            list.put(new JSONObject().put("customers_purchase_id", String.valueOf(o.id))
                    .put("customers_purchase_amout", money(o.amount)).put("customer_purchase_status", o.status)
                    .put("customers_payment_status", o.payment).put("customers_purchase_current_date", o.date)
                    .put("order_details", items));
        }
        if (mine.isEmpty()) {
            return new JSONObject().put("Response", new JSONObject().put("status", "No orders yet"));
        }
        return new JSONObject().put("Response", new JSONObject().put("status", "success")
                .put("paid_amout", money(paid)).put("unpaid_amout", money(unpaid))).put("cust", list);
    }

    private JSONObject feedback(String name, String text, String customerId) throws JSONException {
        boolean ok = text != null && !text.trim().isEmpty() && customer(customerId) != null;
        if (ok) {
            feedback.add(new String[]{name, text, customerId});
        }
        return status(ok);
    }

    private static JSONObject status(boolean ok) throws JSONException {
        return new JSONObject().put("Response", new JSONArray().put(new JSONObject().put("status", ok ? "success" : "fail")));
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
