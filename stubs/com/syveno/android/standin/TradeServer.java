/*
 * Each table is an insertion-ordered map from row id to message. Seeded rows, and rows given to
 * add or update, get the next value of one shared uuid counter where their type has a uuid field;
 * rows created by an order are stored without a fresh uuid. Changes, deletes, logins and orders
 * all run under the server's monitor, so a client's lists after login and the pushes that follow
 * keep the order in which rows changed.
 */
package com.syveno.android.standin;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;
import com.syveno.android.core.net.common.coder.trade.IXTradeCmd;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ix.IxItemDeal;
import ix.IxItemOrder;
import ix.IxItemPosition;
import ix.IxProtoDeal;
import ix.IxProtoOrder;
import ix.IxProtoPosition;
import ix.IxProtoUser;

/**
 * Stands in for the trade server of the app's trade TCP channel (IXTCPManager; frame as in IXQuoteCmd, command ids in
 * IXTradeCmd); loopback only, bounded, daemon threads, as FrameServer says. Seeded from trade_seed.txt beside this
 * file (logins, accounts, rows of every table) and symbols.csv (shared with QuoteServer). A login (proto_user_login) is answered with proto_user_login_data_total, then every
 * table's list follows with the rows newer than the client's data version of that table (all rows for tables without
 * one); rows with an accountid only go to that account. Heartbeats are answered. add/update/delete change a row (a
 * new uuid each time) and push the change to the logged-in clients; kickOut sends proto_user_kickout. An order
 * (proto_order_add) is answered with the same message: a market order fills at QuoteServer's current price (status 2;
 * position add, deal add and the order's update follow), a limit or stop order stays pending (status 1), an
 * unknown symbol, a volume of 0 or another type is refused (RESULT_REFUSED, status 6).
 */
public class TradeServer extends FrameServer {

    static final int APP_TYPE = 7;
    //拒绝登录或下单的 result, 种子里有它的语言文字
    public static final int RESULT_REFUSED = 10;

    private static final String DIR = "stubs/com/syveno/android/standin/";
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(\"([^\"]*)\"|\\S+)");
    //登录后按此顺序下发列表
    private static final List<String> TABLES = Arrays.asList("account_group", "account", "account_group_symbol_cata",
            "company", "language", "symbol_cata", "symbol", "symbol_sub", "symbol_hot", "symbol_label", "symbol_margin_set",
            "quote_delay", "schedule_cata", "schedule", "schedule_margin", "holiday_cata", "holiday", "holiday_margin",
            "group_symbol_cata", "group_symbol", "lpchannel", "lpchacc", "lpchannel_symbol", "lpchacc_symbol", "lpib_bind",
            "kline_repair", "eod_time", "secure_dev", "order", "position", "deal");
    //表 -> item_data_version 里它的版本
    private static final Map<String, String> VERSIONS = new HashMap<>();

    static {
        String[] versions = {"symbol_hot", "ver_symhot", "symbol", "ver_sym", "account", "ver_account", "holiday_cata",
                "ver_holiday_cata", "holiday", "ver_holiday", "company", "ver_company", "symbol_sub", "ver_symsub",
                "symbol_cata", "ver_symcata", "account_group", "ver_accgroup", "account_group_symbol_cata",
                "ver_accgroup_symcata", "holiday_margin", "ver_holiday_margin", "language", "ver_language",
                "symbol_margin_set", "ver_margin_set", "schedule", "ver_schedule", "schedule_cata", "ver_schedule_cata",
                "schedule_margin", "ver_schedule_margin", "symbol_label", "ver_sym_label", "quote_delay",
                "ver_quote_delay", "kline_repair", "ver_kline_repair"};
        for (int i = 0; i < versions.length; i += 2) {
            VERSIONS.put(versions[i], versions[i + 1]);
        }
    }

    private final Map<String, Map<Long, Message>> tables = new HashMap<>();
    //用户名 -> {密码, 账号...}
    private final Map<String, String[]> users = new HashMap<>();
    private final AtomicLong uuid = new AtomicLong();
    private final AtomicLong ids = new AtomicLong(1000000);

    private TradeServer() throws IOException {
        for (String table : TABLES) {
            tables.put(table, new LinkedHashMap<Long, Message>());
        }
        Map<String, String> symbolDefaults = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(DIR + "trade_seed.txt"))) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] words = line.trim().split("\\s+", 2);
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher m = FIELD.matcher(words.length > 1 ? words[1] : "");
            while (m.find()) {
                fields.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
            }
            if (words[0].equals("user")) {
                users.put(fields.get("name"), (fields.get("pwd") + "," + fields.get("accounts")).split(","));
            } else if (words[0].equals("symbol") && !fields.containsKey("id")) {
                symbolDefaults.putAll(fields);
            } else {
                put(words[0], item(words[0], fields));
            }
        }
        for (QuoteServer.Symbol symbol : QuoteServer.symbols()) {
            Map<String, String> fields = new LinkedHashMap<>(symbolDefaults);
            fields.put("id", String.valueOf(symbol.id));
            fields.put("name", symbol.name);
            fields.put("digits", String.valueOf(symbol.digits));
            put("symbol", item("symbol", fields));
        }
    }

    public static TradeServer start() throws IOException {
        TradeServer tradeServer = new TradeServer();
        tradeServer.start("trade");
        return tradeServer;
    }

    @Override
    Connection connection(Socket socket) throws IOException {
        return new Client(socket);
    }

    //新增一行 (表由 item 的类型而定) 并推送 proto_<表>_add
    public void add(Message item) {
        change(IXTradeCmd.ADD, item);
    }

    //修改一行并推送 proto_<表>_update; 平仓的持仓和不再挂着的订单从表中去掉
    public void update(Message item) {
        change(IXTradeCmd.UPDATE, item);
    }

    //删除一行并推送 proto_<表>_delete (订单: 撤单 proto_order_cancel)
    public synchronized void delete(String table, long id) {
        Message row = tables.get(table).remove(id);
        if (row != null) {
            push(table, IXTradeCmd.DELETE, row);
        }
    }

    public synchronized Message row(String table, long id) {
        return tables.get(table).get(id);
    }

    //向该账号所属用户的连接发送踢出
    public void kickOut(long accountId, int kickoutType) throws IOException {
        byte[] body = IxProtoUser.proto_user_kickout.newBuilder().setType(APP_TYPE).setAccountid(accountId)
                .setKickoutType(kickoutType).build().toByteArray();
        for (Connection connection : clients) {
            Client client = (Client) connection;
            if (client.user != null && Arrays.asList(users.get(client.user)).contains(String.valueOf(accountId))) {
                client.send(IXTradeCmd.CMD_USER_KICKOUT, 0, body);
            }
        }
    }

    private synchronized void change(int op, Message item) {
        String table = item.getDescriptorForType().getName().substring("item_".length());
        Message row = withUuid(item);
        if (stays(table, row)) {
            tables.get(table).put(id(row), row);
        } else {
            tables.get(table).remove(id(row));
        }
        push(table, op, row);
    }

    private static boolean stays(String table, Message row) {
        if (table.equals("order")) {
            return ((IxItemOrder.item_order) row).getStatus() == 1;
        }
        if (table.equals("position")) {
            return ((IxItemPosition.item_position) row).getStatus() != IxItemPosition.item_position.estatus.STATUS_CLOSED;
        }
        return true;
    }

    private void put(String table, Message row) {
        tables.get(table).put(id(row), withUuid(row));
    }

    private Message withUuid(Message row) {
        Descriptors.FieldDescriptor field = row.getDescriptorForType().findFieldByName("uuid");
        return field == null ? row : row.toBuilder().setField(field, uuid.incrementAndGet()).build();
    }

    private static long id(Message row) {
        return (Long) row.getField(row.getDescriptorForType().findFieldByName("id"));
    }

    private static Descriptors.Descriptor type(String outer, String table, String name) {
        StringBuilder camel = new StringBuilder();
        for (String part : table.split("_")) {
            camel.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            Descriptors.FileDescriptor file = (Descriptors.FileDescriptor) Class.forName("ix." + outer + camel)
                    .getMethod("getDescriptor").invoke(null);
            return file.findMessageTypeByName(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(table, e);
        }
    }

    private static int cmd(String table) {
        try {
            return IXTradeCmd.class.getField("CMD_" + table.toUpperCase()).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(table, e);
        }
    }

    //种子的一行: 按字段的类型解析
    private static Message item(String table, Map<String, String> fields) {
        Descriptors.Descriptor type = type("IxItem", table, "item_" + table);
        DynamicMessage.Builder builder = DynamicMessage.newBuilder(type);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            Descriptors.FieldDescriptor field = type.findFieldByName(e.getKey());
            String v = e.getValue();
            switch (field.getJavaType()) {
                case INT: builder.setField(field, Integer.parseInt(v)); break;
                case LONG: builder.setField(field, Long.parseLong(v)); break;
                case DOUBLE: builder.setField(field, Double.parseDouble(v)); break;
                case ENUM: builder.setField(field, field.getEnumType().findValueByName(v)); break;
                default: builder.setField(field, v); break;
            }
        }
        return builder.build();
    }

    //列表消息: 行放进第一个该 item 类型的 repeated 字段, 有 total 的填行数
    private static Message list(String table, Collection<Message> rows) {
        Descriptors.Descriptor type = type("IxProto", table, "proto_" + table + "_list");
        DynamicMessage.Builder builder = DynamicMessage.newBuilder(type);
        Descriptors.FieldDescriptor total = type.findFieldByName("total");
        if (total != null) {
            builder.setField(total, rows.size());
        }
        for (Descriptors.FieldDescriptor field : type.getFields()) {
            if (field.isRepeated() && field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                for (Message row : rows) {
                    builder.addRepeatedField(field, row);
                }
                break;
            }
        }
        return builder.build();
    }

    //变更消息 proto_<表>_add/update/delete (没有 _add 的表用 _list), result 为 0
    private static Message change(String table, int op, Message row) {
        String name = op == IXTradeCmd.ADD ? "add" : op == IXTradeCmd.UPDATE ? "update" : table.equals("order") ? "cancel" : "delete";
        Descriptors.Descriptor type = type("IxProto", table, "proto_" + table + "_" + name);
        if (type == null) {
            return list(table, Arrays.asList(row));
        }
        DynamicMessage.Builder builder = DynamicMessage.newBuilder(type);
        for (Descriptors.FieldDescriptor field : type.getFields()) {
            if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                if (field.isRepeated()) {
                    builder.addRepeatedField(field, row);
                } else {
                    builder.setField(field, row);
                }
            } else if (field.getName().equals("id")) {
                builder.setField(field, id(row));
            } else if (field.getName().equals("ids")) {
                builder.addRepeatedField(field, id(row));
            } else if (field.getName().equals("userid")) {
                builder.setField(field, row.getField(row.getDescriptorForType().findFieldByName("userid")));
            }
        }
        return builder.build();
    }

    private void push(String table, int op, Message row) {
        byte[] body = change(table, op, row).toByteArray();
        for (Connection client : clients) {
            if (((Client) client).owns(table, row)) {
                ((Client) client).sendQuietly(cmd(table) + op, 0, body);
            }
        }
    }

    private class Client extends Connection {
        private volatile String user;
        private volatile long accountId;

        Client(Socket socket) throws IOException {
            super(socket);
        }

        @Override
        void handle(int cmd, int seq, byte[] body) throws IOException {
            if (cmd == IXTradeCmd.CMD_USER_LOGIN) {
                //登录一个一个应答, 拒绝也一样: 测试持有服务器时登录等着
                synchronized (TradeServer.this) {
                    login(seq, IxProtoUser.proto_user_login.parseFrom(body));
                }
            } else if (user == null) {
                return;
            } else if (cmd == IXTradeCmd.CMD_HEART) {
                heartbeats.incrementAndGet();
                send(cmd, seq, new byte[0]);
            } else if (cmd == IXTradeCmd.CMD_ORDER_ADD) {
                order(seq, IxProtoOrder.proto_order_add.parseFrom(body).getOrder());
            }
        }

        private void login(int seq, IxProtoUser.proto_user_login login) throws IOException {
            String[] account = users.get(login.getName());
            IxProtoUser.proto_user_login_data_total.Builder reply = IxProtoUser.proto_user_login_data_total.newBuilder();
            if (account == null || !account[0].equals(login.getPwd())) {
                send(IXTradeCmd.CMD_USER_LOGIN, seq, reply.setResult(RESULT_REFUSED).setComment("wrong account or password").build().toByteArray());
                return;
            }
            synchronized (TradeServer.this) {
                accountId = Long.parseLong(account[1]);
                Message row = tables.get("account").get(accountId);
                long groupId = (Long) row.getField(row.getDescriptorForType().findFieldByName("account_groupid"));
                send(IXTradeCmd.CMD_USER_LOGIN, seq, reply.setAccountid(accountId).setAccountGroupid(groupId).build().toByteArray());
                user = login.getName();
                logins.incrementAndGet();
                for (String table : TABLES) {
                    String version = VERSIONS.get(table);
                    long since = version == null ? -1 : (Long) login.getDataVersion().getField(
                            IxProtoUser.item_data_version.getDescriptor().findFieldByName(version));
                    List<Message> rows = new ArrayList<>();
                    for (Message r : tables.get(table).values()) {
                        Descriptors.FieldDescriptor uuidField = r.getDescriptorForType().findFieldByName("uuid");
                        if (owns(table, r) && (uuidField == null || (Long) r.getField(uuidField) > since)) {
                            rows.add(r);
                        }
                    }
                    send(cmd(table) + IXTradeCmd.LIST, 0, list(table, rows).toByteArray());
                }
            }
        }

        //市价单按行情服务的当前价成交, 限价、停损单挂着
        private void order(int seq, IxItemOrder.item_order request) throws IOException {
            synchronized (TradeServer.this) {
                Message symbol = tables.get("symbol").get(request.getSymbolid());
                IxItemOrder.item_order.Builder order = request.toBuilder().setId(ids.incrementAndGet()).setAccountid(accountId)
                        .setCreateTime(System.currentTimeMillis() / 1000);
                IxProtoOrder.proto_order_add.Builder reply = IxProtoOrder.proto_order_add.newBuilder();
                if (symbol == null || request.getRequestVolume() <= 0 || request.getType() < 1 || request.getType() > 3) {
                    send(IXTradeCmd.CMD_ORDER_ADD, seq, reply.setResult(RESULT_REFUSED).setOrder(order.setStatus(6))
                            .setComment("order refused").build().toByteArray());
                    return;
                }
                if (request.getType() != 1) {
                    tables.get("order").put(order.getId(), order.setStatus(1).build());
                    send(IXTradeCmd.CMD_ORDER_ADD, seq, reply.setOrder(order).build().toByteArray());
                    return;
                }
                int digits = (Integer) symbol.getField(symbol.getDescriptorForType().findFieldByName("digits"));
                int prc = request.getDirection() == 1 ? QuoteServer.buyPrc(request.getSymbolid()) : QuoteServer.sellPrc(request.getSymbolid());
                double price = prc / Math.pow(10, digits);
                order.setStatus(2).setPrice(price).setExecTime(order.getCreateTime());
                send(IXTradeCmd.CMD_ORDER_ADD, seq, reply.setOrder(order).build().toByteArray());
                IxItemPosition.item_position position = IxItemPosition.item_position.newBuilder().setId(ids.incrementAndGet())
                        .setAccountid(accountId).setSymbolid(request.getSymbolid()).setVolume(request.getRequestVolume())
                        .setOpenPrice(price).setStatus(IxItemPosition.item_position.estatus.STATUS_OPENED).build();
                tables.get("position").put(position.getId(), position);
                pushAccount(IXTradeCmd.CMD_POSITION + IXTradeCmd.ADD, IxProtoPosition.proto_position_add.newBuilder().setPosition(position).build());
                IxItemDeal.item_deal deal = IxItemDeal.item_deal.newBuilder().setId(ids.incrementAndGet()).setAccountid(accountId)
                        .setStatus(1).setExecPrice(price).build();
                tables.get("deal").put(deal.getId(), deal);
                pushAccount(IXTradeCmd.CMD_DEAL + IXTradeCmd.ADD, IxProtoDeal.proto_deal_add.newBuilder().setDeal(deal).build());
                pushAccount(IXTradeCmd.CMD_ORDER + IXTradeCmd.UPDATE, IxProtoOrder.proto_order_update.newBuilder().setOrder(order).build());
            }
        }

        private void pushAccount(int cmd, Message message) {
            for (Connection client : clients) {
                if (((Client) client).accountId == accountId) {
                    ((Client) client).sendQuietly(cmd, 0, message.toByteArray());
                }
            }
        }

        //该连接的账号能看到的行: 带 accountid 的只给该账号, 账号表只给该用户的账号
        boolean owns(String table, Message row) {
            if (user == null) {
                return false;
            }
            if (table.equals("account")) {
                return Arrays.asList(users.get(user)).contains(String.valueOf(id(row)));
            }
            Descriptors.FieldDescriptor field = row.getDescriptorForType().findFieldByName("accountid");
            return field == null || (Long) row.getField(field) == accountId;
        }

        void sendQuietly(int cmd, int seq, byte[] body) {
            try {
                send(cmd, seq, body);
            } catch (IOException e) {
                close();
            }
        }
    }
}
