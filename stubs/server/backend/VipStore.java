/*
 * Stand-in (an area of the backend stand-in BackendServer): VIP products, their orders and
 * activation codes. Billing is not rebuilt: an order is created, but no payment is ever made here,
 * so pay/result answers "未支付成功" (status false) for it; only a test's own call
 * (markLatestOrderPaid) marks an order paid, which makes its user a VIP. Activation (redeem) codes
 * are always refused: no code is made.
 * Seed data from data.json: "products" (name, title, days of VIP, price in fen, limited offer).
 * State in memory: the orders (user, product, paid).
 * Endpoints (path tails): product/list, pay/order/create (a logged-in user's order of a product, in
 * the shape of the app's WechatPayBean), pay/result (the order's state), pay/convertCDkey.
 * Pictures: /files/shop/p<id>.png, a product card (title and price) that product/list names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;

public final class VipStore {
    /** One product of data.json's products.list. */
    static final class Product {
        int productId, days, curPrice, originPrice, limit;
        String productName, title, en;
    }

    /** An order of a product by a user; paid only by markLatestOrderPaid. */
    static final class Order {
        final String code;
        final User user;
        final Product product;
        boolean paid;

        Order(String code, User user, Product product) {
            this.code = code;
            this.user = user;
            this.product = product;
        }
    }

    private final BackendServer s;
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();

    VipStore(BackendServer server) {
        s = server;
        for (Product p : s.gson.fromJson(s.data.getAsJsonObject("products").get("list"), Product[].class)) {
            products.put(p.productId, p);
        }
        s.routes.put("product/list", c -> list());
        s.routes.put("pay/order/create", this::create);
        s.routes.put("pay/result", this::result);
        s.routes.put("pay/convertCDkey", c -> {
            throw new Fail(400, "激活码无效");
        });
        s.files("/files/shop/p", this::picture);
    }

    private Object list() {
        JsonArray records = new JsonArray();
        for (Product p : products.values()) {
            JsonObject o = s.gson.toJsonTree(p).getAsJsonObject();
            o.addProperty("pricePerDay", p.curPrice / p.days);
            o.addProperty("productType", 1);
            o.addProperty("img", s.baseUrl() + "/files/shop/p" + p.productId + ".png");
            records.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", records.size());
        return page;
    }

    private Object create(Call c) throws Fail {
        User u = c.user();
        Product p = products.get((int) c.params.get("productId").getAsDouble());
        if (p == null) {
            throw new Fail(400, "商品不存在");
        }
        Order order;
        synchronized (orders) {
            order = new Order(String.format("VIP%s%04d", u.id, orders.size() + 1), u, p);
            orders.add(order);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderCode", order.code);
        bean.put("orderAmount", p.curPrice);
        bean.put("productName", p.productName);
        bean.put("expiryDates", p.days);
        bean.put("appId", "");
        bean.put("partnerId", "");
        bean.put("prepayId", "");
        bean.put("packageValue", "Sign=WXPay");
        bean.put("nonceStr", "");
        bean.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.put("sign", "");
        return bean;
    }

    private Object result(Call c) throws Fail {
        User u = c.user();
        synchronized (orders) {
            for (Order o : orders) {
                if (o.code.equals(c.str("orderCode")) && o.user == u) {
                    if (!o.paid) {
                        throw new Fail(400, "未支付成功");
                    }
                    return Map.of("orderCode", o.code, "productName", o.product.productName, "paid", true);
                }
            }
        }
        throw new Fail(400, "订单不存在");
    }

    /** For tests only (no payment is made here): marks the latest order paid; its user becomes a VIP. */
    public void markLatestOrderPaid() {
        synchronized (orders) {
            Order o = orders.get(orders.size() - 1);
            o.paid = true;
            o.user.status = 1;
            o.user.vipStatus = 1;
            o.user.payStatus = 1;
        }
    }

    /** GET /files/shop/p<id>.png: the product's card, its number, price and days (the app shows the title). */
    private void picture(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().replaceAll("^/files/shop/p(\\d+)\\.png$", "$1");
        Product p = id.matches("\\d+") ? products.get(Integer.parseInt(id)) : null;
        s.send(ex, p == null ? null : DeerShop.card("No." + p.productId + "\n¥" + p.curPrice / 100 + "\n" + p.days + " days", p.productId * 0.15f, 240, 300), "image/png");
    }
}
